package com.hz.ui;

import com.hz.actor.ListPlayer;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.City;
import com.hz.core.Country;
import com.hz.core.Define;
import com.hz.core.Mission;
import com.hz.core.ObjectData;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import java.util.Vector;

/**
 * Static helpers that fill the country screens. Each looks up widgets by event type and skips any
 * that the current layout does not contain.
 */
public class UIHandler {
	/**
	 * Fills the basic country info page. isInit is not read here.
	 */
	public static void updateCountryInfoBaseUI(UIHandler uiHandler, Country country, boolean isInit)
			throws Exception {
		boolean isCompetence = true;
		GLabel label = (GLabel) uiHandler.getGWidgetByEventType(7408);
		if (label != null) {
			label.setText(country.name);
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7409);
		if (label != null) {
			label.setText(Utilities.manageString(GameText.getText(177),
					(country.scale + 1) + ""));
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7410);
		if (label != null) {
			label.setText(country.kingName);
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7411);
		if (label != null) {
			label.setText( country.getUnionName());
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7412);
		if (label != null) {
			label.setText(country.armyStrength + "");
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7413);
		if (label != null) {
			label.setText(country.prosperity + " / " + country.prosperityMax);
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7435);
		if (label != null) {
			label.setText(country.bookNum+"");
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7414);
		if (label != null) {
			label.setText((int) country.warCount + "");
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7415);
		if (label != null) {
			label.setText(country.warWinRate + "%");
		}

		label = (GLabel) uiHandler.getGWidgetByEventType(7416);
		if (label != null) {
			label.setText(country.populaceNum + "");
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7417);
		if (label != null) {
			label.setText(country.allPeopleNum + "/" + country.maxPeopleNum);
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7450);
		if (label != null) {
			label.setText(country.applyPeopleNum + "");
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7418);
		if (label != null) {
			label.setText(country.freeLand + "");
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7420);
		if (label != null) {
			label.setText(country.taxRate + "%");
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7421);
		if (label != null) {
			label.setText(Tool.getMoneyText(country.entryTaxMoney1,
					1));
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7422);
		if (label != null) {
			label.setText(Tool.getMoneyText(country.entryTaxMoney3,
					1));
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7423);
		if (label != null) {
			label.setText(Tool.getMoneyText(country.money1, 1));
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7448);
		if (label != null) {
			label.setText(Tool.getMoneyText(country.money2, 1));
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7424);
		if (label != null) {
			label.setText(Tool.getMoneyText(country.money3, 1));
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7425);
		if (label != null) {
			label.setText(Tool.getMoneyText(country.wood, 1));
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7426);
		if (label != null) {
			label.setText(Tool.getMoneyText(country.stone, 1));
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7427);
		if (label != null) {
			label.setText(Tool.getMoneyText(country.iron, 1));
		}
		GTextArea textArea = (GTextArea) uiHandler
				.getGWidgetByEventType(7428);
		if (textArea != null) {
			textArea.setText(country.affiche);
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7429);
		if (label != null) {
			label.setShow(country.isKing(GameWorld.myPlayer));
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7431);
		if (label != null) {
			// Only a member of this country gets the donate text, and the label is re-bound to
			// event 7447 so a press triggers donating instead of its original action.
			isCompetence = (country.id == GameWorld.myPlayer.getCountryId());
			if (isCompetence) {
				label.setText("捐赠物资");
				label.setEventType(7447);
			}
		}
	}

	/**
	 * Rebuilds the building list from a row template and fills the land and building count labels.
	 */
	public static void updateCountryInfoBuildingUI(UIHandler uiHandler,
			Country country, boolean isInit) throws Exception {
		int haveBuildingNum = country.getHaveBuildNum();
		// The building capacity is free slots plus built ones, so the label shows, for example, 3
		// built with 2 free as "3/5".
		int maxBuilding = country.freeBuild + haveBuildingNum;

		Player player = GameWorld.myPlayer;
		GWindow window = (GWindow) uiHandler.getGWidgetByEventType(7504);
		GLinePanel contain = (GLinePanel) uiHandler.getGWidgetByEventType(7505);
		if (window != null && contain != null) {
			// The scroll offset is read before clear() so the rebuilt list stays where the user
			// was scrolled.
			int pos = 0;
			if (window.getScrollBar() != null) {
				pos = window.getScrollBar().getScrollPos();
			}
			window.clear();
			for (int i = 0; i < country.getBuildingListNum(); i++) {
				int buildingID = country.getBuildingAttrByIndex(i,
						0);
				int buildingLevel = country.getBuildingAttrByIndex(i,
						1);
				boolean isCanDelete = Country.isBuildingCanDelete(buildingID,
						buildingLevel);
				// Each row is a clone of the template panel, so the template itself is never
				// filled or added.
				GLinePanel panel = (GLinePanel) contain.getClone();
				GLabel label = (GLabel) panel.getJavaChildByEvent(7506);
				if (label != null) {
					label.setPowerText(country.getBuildingName(buildingID,
							buildingLevel));
				}
				label = (GLabel) panel.getJavaChildByEvent(7507);
				if (label != null) {
					// The remove option is shown only if the building type and level allow
					// deletion and this player has the right to remove buildings.
					label.setShow(isCanDelete && country.isRemoveBuild(player));
				}
				label = (GLabel) panel.getJavaChildByEvent(7508);
				if (label != null) {
					// A level of zero or below picks text 142; any built level picks text 140.
					if(buildingLevel<=0) {
						label.setText(GameText.getText(142));
					}else {
						label.setText(GameText.getText(140));	
					}
					label.setShow(country.isCreateBuild(player));
				}
				window.add(panel);
			}
			window.show();
			if (window.focusWidget == null) {
				window.setFirstFocus();
			}
			window.setChildrenOffset(0, -pos);
		}
		GLabel label = (GLabel) uiHandler.getGWidgetByEventType(7502);
		if (label != null) {
			label.setText(country.freeLand + "");
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7503);
		if (label != null) {
			label.setText(haveBuildingNum + "/" + maxBuilding);
		}

	}

	/**
	 * Rebuilds the mission list as two sections, common missions and appointed missions. Any
	 * missing widget stops the update, and exceptions are swallowed so a failed refresh leaves the
	 * screen as it was.
	 */
	public static void updateCountryInfoTaskUI(UIHandler uiHandler,
			Country country) {
		GWindow window = null;
		GContainer contain = null;
		if (country == null) {
			return;
		}
		try {
			window = uiHandler.getGWindowByEventType(7602);
			if (window == null) {
				return;
			}
			contain = (GContainer) uiHandler.getGWidgetByEventType(7603);
			if (contain == null) {
				return;
			}
			GContainer containTemp = (GContainer) uiHandler
					.getGWidgetByEventType(7604);
			if (containTemp == null) {
				return;
			}
			GContainer containCur = (GContainer) uiHandler
					.getGWidgetByEventType(7605);
			if (containCur == null) {
				return;
			}
			int pos = 0;
			if (window.getScrollBar() != null) {
				pos = window.getScrollBar().getScrollPos();
			}
			// The add order sets the layout: common header, common rows, appointed header,
			// appointed rows.
			window.takeAway();
			window.add(contain);
			// Both sections use containCur as the row template; containTemp only serves as the
			// second section header.
			updateCountryInfoTaskUI(uiHandler, window, containCur,
					country.missionCommonList, country);
			window.add(containTemp);
			updateCountryInfoTaskUI(uiHandler, window, containCur,
					country.missionAppointList, country);
			window.show();
			if (window.focusWidget == null) {
				window.setFirstFocus();
			}
			window.setChildrenOffset(0, -pos);
		} catch (Exception e) {

		}
	}

	/**
	 * Appends one cloned row per mission in v. A null v, null entries and entries without a
	 * country mission add nothing.
	 */
	public static void updateCountryInfoTaskUI(UIHandler uiHandler,
			GWindow window, GContainer contain, Vector v, Country country)
			throws Exception {
		ObjectData objectData = null;
	
		Player player = GameWorld.myPlayer;
		short uiType = uiHandler.getSubType();
		for (int i = 0; v != null && i < v.size(); i++) {
			objectData = (ObjectData) v.elementAt(i);
			if (objectData == null)
				continue;
			Mission mission = objectData.getCountryMission();
			if (mission == null) {
				continue;
			}
			// 官员任务，已经接任务显示后，执行完任务不显示
			if (uiType == 2) {
				if (country.isMyMission && Mission.isMissionFinish(player, mission.getId())) {
						continue;
					}
			}			
			GContainer contain2 = (GContainer) contain.getClone();
			// The row and its action label both carry the ObjectData so a press can find the
			// mission.
			contain2.setObj(objectData);
			GLabel name = (GLabel) contain2.getJavaChildByEvent(7606);
			if (name != null) {
				name.setText(mission.name + "(" + objectData.byte0 + ")");
			}
			if (uiHandler.getType() == 76) {
				byte missionStatus = mission.getMissionStatus(player);
				name.setIconValue(missionStatus,1024);
			}
			GLabel descName = (GLabel) contain2.getJavaChildByEvent(7607);
			if (descName != null) {
				descName.setText(objectData.getUpperBoundDesc());
			}
			GLabel actionName = (GLabel) contain2.getJavaChildByEvent(7608);
			if (actionName != null) {
				actionName.setObj(objectData);
					// Only sub type 2 on the player's own country mission list offers "操作"; every
					// other case is view only ("查看").
					if(uiType==2 && country.isMyMission){
						actionName.setText("操作");
					}else{
						actionName.setText("查看");
					
					}

			}
			window.add(contain2);

		}
	}
	/**
	 * Fills the member list page. isInit picks and shows the normal or the apply panel, based on
	 * searchMemberStatus 3.
	 */
	public static void updateCountryInfoMemberUI(UIHandler uiHandler,Country country, boolean isInit) throws Exception {
		if (country == null) {
			return;
		}
		boolean isSearchList = false;
		if (country.searchMemberStatus == 3) {
			isSearchList = true;
		} 
		GLinePanel pane = null;
		if (isInit) {
			GLinePanel norPanel = (GLinePanel) uiHandler.getGWidgetByEventType(7716);
			if (norPanel != null) {
				norPanel.setShow(!isSearchList);
			}
			GLinePanel applyPanel = (GLinePanel) uiHandler.getGWidgetByEventType(7717);
			if (applyPanel != null) {
				applyPanel.setShow(isSearchList);
			}
			if(isSearchList) {
				pane = (GLinePanel)uiHandler.getGWidgetByEventType(7704);
			} else {
				pane =(GLinePanel)uiHandler.getGWidgetByEventType(7703);
			}
		}
		GWindow window = (GWindow) uiHandler.getGWidgetByEventType(7702);
		if (window == null) {
			return;
		}
		window.updateJavaChild(pane);
		UIObject obj = uiHandler.getUIObject();
		if (obj == null) {
			return;
		}
		// The page size equals the number of row widgets, so the list is paged by the window and
		// not by memberList size.
		obj.setPageDisplayNum(window.getChildNum());
		obj.setStatusBit(false, 4);
		Vector vectorList = null;
		vectorList = country.memberList;
		if (vectorList == null) {
			return;
		}
		ListPlayer listPlayer = null;
		// Rows beyond the end of memberList, and members with tab status 64, are bound to null so
		// the row shows as empty.
		for (int i = 0; i < window.getChildNum(); i++) {
			listPlayer = null;
			if (!Tool
					.isArrayIndexOutOfBounds(i, vectorList)) {
				listPlayer = (ListPlayer) vectorList
						.elementAt(i);
				if(listPlayer.isTabStatus(64)){
					listPlayer = null;
				}
			
			} 
			GContainer child = (GContainer) window
					.getJavaChild(i);
			if (child != null) {
				child.setObj(listPlayer);
				updateDataToModelInfo(child, listPlayer);
			}
		}
		if (window.focusWidget==null) {
			window.setFirstFocus();
		}
		GLabel label = (GLabel) uiHandler.getGWidgetByEventType(7713);
		if (label != null) {
			label.setText(Utilities.manageString("%U人", obj.getTotalNum() + ""));
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7715);
		if (label != null) {
			String text = "筛选";
			// A rank ID of 0 or below keeps the default "筛选" text; a positive ID indexes
			// Define.rankText.
			if (country.searchRankID > 0) {
				text = Define.rankText[country.searchRankID];
			}
			label.setText(text);
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7725);
		if (label != null) {
			String text = "所有";
			// A status of 0 keeps "所有"; a positive status indexes Define.searchMemText.
			if(country.searchMemberStatus>0) {
				text = Define.searchMemText[country.searchMemberStatus];
			}
			label.setText(text);
		}
        
		GWindow rightWindow = uiHandler.getGWindowByEventType(7724);
		// Players outside this country never see the button with event 7721.
		if(!country.isMyCountry(GameWorld.myPlayer)&&rightWindow!=null) {
			GWidget btLabel = rightWindow.getJavaChildByEvent(7721);
			if(btLabel!=null) {
				btLabel.setShow(false);
			}
		}

	}
	/**
	 * Builds the command list only on init, resetting the scroll to the top, then refreshes the
	 * tax, book and setting labels on every call.
	 */
	public static void updateCountryInfoPowerUI(UIHandler uiHandler,
			Country country, boolean isInit) throws Exception {
		if (isInit) {
			GWindow window = (GWindow) uiHandler.getGWidgetByEventType(7907);
			GLinePanel contain = (GLinePanel) uiHandler.getGWidgetByEventType(7908);
			if (window != null && contain != null) {
				window.clear();
				if (window.getScrollBar() != null) {
					window.getScrollBar().setScrollPos(0);
				}
				byte[] commonList  = country.getComandList();
				for (int i = 0; i < commonList.length; i++) {
					GLinePanel panel = (GLinePanel) contain.getClone();
					GLabel label = (GLabel) panel.getJavaChildByEvent(7909);
					if (label != null) {
						label.setText(Define
								.getCountryBookText(commonList[i]));
					}
					Object[] coolList = null;
					boolean isCool = false;
					// commandCoolList runs parallel to the command list by index. Each entry holds
					// a Boolean for cooling and an Integer count of minutes, and a command without
					// an entry is treated as ready with no time shown.
					if (country.commandCoolList != null && i >= 0
							&& i < country.commandCoolList.length) {
						coolList = country.commandCoolList[i];
						isCool = ((Boolean) coolList[0]).booleanValue();
					}
					label = (GLabel) panel.getJavaChildByEvent(7910);
					if (label != null) {
						label.setText(isCool ? "冷却中" : "执行");
					}
					label = (GLabel) panel.getJavaChildByEvent(7911);
					if (label != null) {
						label.setShow(coolList != null);
						if (coolList != null) {
							String time = Utilities.getTimeStrByMin(
									((Integer) coolList[1]).intValue(), true);
							label
									.setText(isCool ?

									Utilities
											.manageString("剩余%U",
													(time)) :

									Utilities.manageString("%U冷却",
											(time)));
						}
					}
					// The row stores its cooling flag so the press handler can refuse a command
					// that is still cooling.
					panel.setObj(new Boolean(isCool));

					window.add(panel);
				}
				window.show();
				if (window.focusWidget == null) {
					window.setFirstFocus();
				}
			}
		}
		GLabel label  ;
		label = (GLabel) uiHandler.getGWidgetByEventType(7912);
		if (label != null) {
			label.setText(country.taxRate + "%");
		}
        label = (GLabel)uiHandler.getGWidgetByEventType(7435);
  		if (label != null) {
  			label.setText(country.bookNum+"");
  		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7913);
		if (label != null) {
			label.setText(country.entryTaxMoney1 + "");
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7914);
		if (label != null) {
			label.setText(country.entryTaxMoney3 + "");
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7903);
		if (label != null) {
			// A label with focus fragments acts as a toggle; without them it shows "X" as a check
			// mark.
			if (label.getFocusFragmentTable() != null) {
				label.setFocus(country.isOpenRecruit);
			} else {
				label.setText(GameWorld.isSave  ? "X" : "");
			}
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(8012);
		if (label != null) {
			if (label.getFocusFragmentTable() != null) {
				label.setFocus(country.onlineNotify);
			} else {
				label.setText(GameWorld.isSave  ? "X" : "");
			}
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7902);
		if (label != null) {
			// Zero or fewer days left means a king change can be done now.
			label.setText(country.coolKingChange <= 0?"可执行": Utilities.manageString("%U天冷却", country.coolKingChange+""));
		}

	}

	/**
	 * Shows the country status tab that has focus. On init the three tab panels are all removed
	 * from the frame and only the focused one is added back.
	 */
	public static void updateCountryStatusUI(UIHandler uiHandler,
			Country country, boolean isInit) {
		if (uiHandler == null) {
			return;
		}
		try {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null) {
				return;
			}
			GWidget gw;
			City city  = uiObj.getCity() ;
			GContainer frame = uiHandler.getFrameContainer();
			if (isInit) {
				gw = (GWidget) uiHandler.getGWidgetByEventType(
						19);
				frame.remove(gw, false);
				gw = (GWidget) uiHandler.getGWidgetByEventType(
						7445);
				frame.remove(gw, false);
				gw = (GWidget) uiHandler.getGWidgetByEventType(
						8001);
				frame.remove(gw, false);
			}
			
			GWindow window = uiHandler.getGWindowByEventType(7442);
			// With no focused tab the base tab 7443 is the default.
			int eventType = 7443;
			if (window != null && window.focusWidget != null) {
				eventType = window.focusWidget.getEventType();
			}
			if (isInit) {
				switch (eventType) {
				case 7443:
					gw = (GWidget) uiHandler
							.getGWidgetByEventType(7445);
					frame.add(gw);
					break;
				case 7444:
					gw = (GWidget) uiHandler
							.getGWidgetByEventType(8001);
					// The list and city panels are built from XML the first time they are needed
					// and then kept in the handler for later lookups.
					if (gw == null) {
						UIHandler handler = createUIFromXML(80);
						uiHandler.addEventGWidget(handler);
					}
					gw = (GWidget) uiHandler
							.getGWidgetByEventType(8001);
					frame.add(gw);
					break;
				case 7449:
					gw = (GWidget) uiHandler.getGWidgetByEventType(
							19);
					if (gw == null) {
						UIHandler handler = createUIFromXML(63);
						uiHandler.addEventGWidget(handler);
						gw = (GWidget) uiHandler.getGWidgetByEventType(
								19);
					}
					// The city panel is added only when a city exists, but updateCityInfoUI still
					// runs with that null city.
					if(city!=null) {
						frame.add(gw);
					}
				
					break;
				default:
					break;
				}
				frame.show();
			}
			switch (eventType) {
			case 7443:
				updateCountryStatusBaseUI(uiHandler, country, isInit);
				break;
			case 7444:
				updateCountryStatusListUI(uiHandler, country, isInit);
				break;
			case 7449:
				updateCityInfoUI(uiHandler, city, isInit);
				break;
			default:
				break;
			}
		
			// Focus is set again on the tab so the highlight matches the panel shown.
			if (window != null) {
				GWidget w = window.getJavaChildByEvent(eventType);
				window.setFocus(w);
			}
		
		} catch (Exception e) {

		}
	}

	
	
}
