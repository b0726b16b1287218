package com.hz.ui;

import com.hz.actor.ListPlayer;
import com.hz.actor.Model;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Define;
import com.hz.core.Item;
import com.hz.core.MessageFrame;
import com.hz.gui.GContainer;
import com.hz.gui.GGameIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.ChatMsg;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.sprite.GameSprite;
import com.hz.string.PowerString;
import java.util.Vector;

public class UIHandler {

	/**
	 * Refreshes the relation list window. With isInit it only chooses the data source for the
	 * focused tab and requests a page; otherwise it fills each row of window 6001 from objList,
	 * one element per child index. Exceptions are swallowed.
	 */
	private static void updateDataToRelationListUI(UIHandler uiHandler,
			Vector objList, boolean isInit) {
		if (uiHandler == null)
			return;
		try {
			UIObject uiObj = (UIObject) uiHandler.getObj();
			if (uiObj == null)
				return;
			GWindow tabWindow = uiHandler.getGWindowByEventType(240);
			if (tabWindow == null)
				return;
			if (tabWindow.focusWidget == null)
				tabWindow.setFirstFocus();
			tabWindow.setLRContent(GameText.RELATION_TEXT);
			tabWindow.setLRShowArrow(uiHandler);
			// The focused tab label's text selects which list is shown; the comparisons below
			// depend on it matching the tab texts exactly.
			String tabStr = ((GLabel) tabWindow.focusWidget).getText();
			if (Tool.isNullText(tabStr))
				return;
			if (isInit) {
				GWidget addFriendWidget = uiHandler
						.getGWidgetByEventType(6005);
				if (addFriendWidget != null)
					addFriendWidget.setShow(tabStr.equals(GameText.getText(126)));
				GWidget friendExplainWidget = uiHandler
						.getGWidgetByEventType(6008);
				if (friendExplainWidget != null)
					friendExplainWidget.setShow(tabStr.equals("密友")
							|| tabStr.equals("导师"));
				// The temporary-chat tab pages through the local ChatMsg.tempTalkMsgList on the
				// client; every other tab turns client paging and update requests off before
				// getPageData runs.
				if (tabStr.equals(GameText.getText(145))) {
					uiObj.setPageClientData(true);
					uiObj.setPageObjList(ChatMsg.tempTalkMsgList);
				} else {
					uiObj.setPageClientData(false);
					uiObj.setPageRequestUpdate(false);
				}
				uiObj.getPageData();
			} else {
				GWindow listWindow = uiHandler.getGWindowByEventType(6001);
				if (listWindow == null)
					return;
				if (listWindow.focusWidget == null)
					listWindow.setFirstFocus();
				boolean isTempTab = tabStr.equals(GameText.getText(145));
				boolean isCloseTab = tabStr.equals("密友");
				int size = listWindow.getChildNum();
				for (int i = 0; i < size; i++) {
					Model model = null;
					// Rows beyond the end of objList get a null model, which clears the row
					// instead of leaving stale data from a previous page.
					if (!Tool.isArrayIndexOutOfBounds(i, objList)) {
						model = (Model) objList.elementAt(i);
						if (model != null) {
							// A model with tab status 64 is treated as an empty slot except on the
							// temporary-chat tab, so its row shows no name or icons and holds a
							// null object.
							if (model.isTabStatus(64)
									&& !isTempTab) {
								model = null;
							}
						}
					}
					GLinePanel linePanel = (GLinePanel) listWindow
							.getJavaChild(i);
					if (linePanel == null)
						continue;
					linePanel.setObj(model);
					GLabel label = (GLabel) linePanel
							.getJavaChildByEvent(6002);
					GLabel labelNotOnline = (GLabel) linePanel
							.getJavaChildByEvent(6006);
					GLabel closeLabel = (GLabel) linePanel
							.getJavaChildByEvent(6007);
					if (label != null) {
						// Both icon settings are cleared before each row is filled, so an icon
						// from the previous occupant of the row never carries over.
						label.setSetting(16384,
								false);
						label.setSetting(32768,
								false);
						label.setShow(true);
						if (labelNotOnline != null) {
							labelNotOnline.setSetting(
									16384, false);
							labelNotOnline.setSetting(
									32768, false);
							labelNotOnline.setShow(false);
						}
						String name = "";
						if (isTempTab && model != null) {
							name = model.getName();
							if (model.getVipLevel() > 0) {
								label.setIconValue(model.getVipLevel2(),
										16384);
							}
						} else if (model != null) {
							if (model instanceof ListPlayer) {
								// Flag 4 is checked before flag 2, so a player with both gets icon
								// value 1; the VIP icon is only set when neither flag is present.
								if (((ListPlayer) model)
										.isFlag(4)) {
									label
											.setIconValue3(
													(byte) 1,
													32768);
								} else if (((ListPlayer) model)
										.isFlag(2)) {
									label
											.setIconValue3(
													(byte) 0,
													32768);
								} else {
									if (model.getVipLevel2() > 1) {
										label
												.setIconValue(
														model.getVipLevel2(),
														16384);
									}
									if (model.getVipLevel2() == 1) {
										label
												.setIconValue(
														model.getVipLevel2(),
														16384);
									}
								}

								name = ((ListPlayer) model).getListDesc(true);
								// Without status bit 1 the player is shown through the 6006 label
								// instead of the normal one; both labels get the same name text
								// below.
								if (!model
										.isStatusBit(1)) {
									label.setShow(false);
									if (labelNotOnline != null)
										labelNotOnline.setShow(true);
								}
							} else {
								name = model.getName();
							}

						}
						boolean isshowremarks = false;
						if (model instanceof ListPlayer) {
							if (!Tool.isNullText(model.getRemark()))
								isshowremarks = true;
						}
						// Players that have a remark get their list text drawn in 0xffff00.
						if (isshowremarks) {
							label.setPowerText(PowerString.makeColorString(name,
									0xffff00));
						} else {
							label.setPowerText(name);
						}
						if (labelNotOnline != null) {
							labelNotOnline.setText(name);
						}
					}
					GLabel iconLabel = (GLabel) linePanel
							.getJavaChildByEvent(6003);
					if (iconLabel != null) {
						iconLabel.setShow(model != null);
					}
					label = (GLabel) linePanel.getJavaChildByEvent(6004);
					if (label != null) {
						label.setShow(model != null);
					}
					// 密友栏状态设置
					GLabel closeIconPar = (GLabel) linePanel
							.getJavaChildByEvent(6009);
					GLabel closeIconFri = (GLabel) linePanel
							.getJavaChildByEvent(6010);
					// On the "密友" tab closeLabel is dereferenced without a null check, and a
					// non-null model is cast to ListPlayer, so the tab's rows must contain the
					// 6007 label and hold ListPlayer entries; any failure here is swallowed by the
					// outer catch and leaves the remaining rows unrefreshed.
					if (isCloseTab) {
						if (model != null) {
							closeLabel.setShow(true);
							closeLabel.setText(((ListPlayer) model)
									.getCloseness()
									+ "");
							if (closeIconPar != null && closeIconFri != null) {
								if (((ListPlayer) model).isPartner()) {
									closeIconPar.setShow(true);
									closeIconFri.setShow(false);
								} else {
									closeIconPar.setShow(false);
									closeIconFri.setShow(true);
								}
							}
						} else {
							if (closeIconPar != null && closeIconFri != null) {
								closeIconPar.setShow(false);
								closeIconFri.setShow(false);
								closeLabel.setShow(false);
							}
						}
					} else {
						closeIconPar.setShow(false);
						closeIconFri.setShow(false);
						closeLabel.setShow(false);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	public static void createSeePlayerUI(Player player, int uiIntoType) {
		if (player == null)
			return;
		UIHandler xmlUI = createUIFromXML(72);
		xmlUI.setObj(player);
		xmlUI.setDefaultListener();
		xmlUI.show();
		GContainer container = xmlUI.getFrameContainer();
		// The message frame is added as top draw 0, where the non-init refresh looks for it to
		// show the focused item's description.
		MessageFrame topDraw = new MessageFrame(GameCanvas.SCREEN_WIDTH / 3 * 2,
				2, true);
		container.addTopDraw(topDraw);
		updateDataToSeePlayerUI(xmlUI, uiIntoType);
		addUI(xmlUI);
	}

	public static void updateDataToSeePlayerUI(UIHandler uiHandler) {
		updateDataToSeePlayerUI(uiHandler, false, -1);
	}

	public static void updateDataToSeePlayerUI(UIHandler uiHandler,
			int uiIntoType) {
		updateDataToSeePlayerUI(uiHandler, true, uiIntoType);
	}

	/**
	 * The init pass fills the fixed player fields, equipment icons and menu; later passes only
	 * update whatever is in top draw 0, either the description of the focused equipment item or
	 * the selection rectangle position.
	 */
	public static void updateDataToSeePlayerUI(UIHandler uiHandler,
			boolean isInit, int uiIntoType) {
		if (uiHandler == null)
			return;
		try {
			ListPlayer player = (ListPlayer) uiHandler.getObj();
			if (player == null)
				return;
			GWindow equipWindow = uiHandler.getGWindowByEventType(30);
			if (equipWindow == null)
				return;
			if (isInit) {
				GLabel nameLabel = (GLabel) uiHandler.getGWidgetByEventType(7202);
				if (nameLabel != null)
					nameLabel
							.setText(player.getName() + player.getClientUid(true));
				GLabel levelLabel = (GLabel) uiHandler.getGWidgetByEventType(7203);
				if (levelLabel != null)
					levelLabel.setText(player.getLevel() + "");
				GLabel jobLabel = (GLabel) uiHandler.getGWidgetByEventType(7204);
				if (jobLabel != null)
					jobLabel.setText(Define.getJobString(player.getJob()));
				GLabel partnerLabel = (GLabel) uiHandler
						.getGWidgetByEventType(7205);
				if (partnerLabel != null)
					partnerLabel
							.setText(!Tool.isNullText(player.partnerName) ? player.partnerName
									: "无");
				GLabel combatLabel = (GLabel) uiHandler.getGWidgetByEventType(7214);
				if (combatLabel != null)
					combatLabel.setText((player.combatPoint) + "");
				GLabel countryLabel = (GLabel) uiHandler
						.getGWidgetByEventType(7207);
				if (countryLabel != null) {
					String countryName = player.getCountryName();
					if (Tool.isNullText(countryName))
						countryName = "无";
					countryLabel.setText(countryName);
				}
				GLabel pkLabel = (GLabel) uiHandler.getGWidgetByEventType(7208);
				if (pkLabel != null)
					pkLabel.setText(player.getPKWin());
				GLabel killLabel = (GLabel) uiHandler.getGWidgetByEventType(7209);
				if (killLabel != null)
					killLabel.setText(player.killCount + "");
				GLabel titleLabel = (GLabel) uiHandler.getGWidgetByEventType(7211);
				if (titleLabel != null) {
					String title = player.getTitle();
					if (Tool.isNullText(title))
						title = "无";
					titleLabel.setText(title);
				}
				GLabel levelJobLabel = (GLabel) uiHandler.getGWidgetByEventType(7212);
				if (levelJobLabel != null)
					levelJobLabel.setText(Utilities.manageString(GameText
							.getText(177), player.getLevel() + "")
							+ Define.getJobString(player.getJob()));
				GLabel level2Label = (GLabel) uiHandler.getGWidgetByEventType(7213);
				if (level2Label != null)
					level2Label
							.setText(Utilities.manageString(GameText
									.getText(177), player.getLevel2() + ""));
				GGameIcon sprieIcon = (GGameIcon) uiHandler
						.getGWidgetByEventType(33);
				if (sprieIcon != null)
					sprieIcon.setSprite(GameSprite.cloneSprite(player
							.getPlayerSprite()));

				// 装备
				updateBagEquipItemToGIcon(uiHandler, player.bag);
				// 第一个激活
				if (equipWindow.focusWidget == null)
					equipWindow.setFirstFocus();
				// 菜单
				GWindow menuWindow = uiHandler.getGWindowByEventType(7210);
				if (menuWindow != null) {
					Vector eventList = ListPlayer
							.doShowPlayerMenu(player, uiIntoType);
					// Every menu entry is hidden first, so only the entries returned for this
					// player and entry type end up visible.
					for (int i = 0; i < menuWindow.getChildNum(); i++) {
						GWidget gwidget = (GLabel) menuWindow.getJavaChild(i);
						gwidget.setShow(false);
					}
					for (int i = 0; i < eventList.size(); i++) {
						int eventType = ((Integer) eventList.elementAt(i))
								.intValue();
						GWidget gwidget = null;
						// Event 11011 has no widget of its own: it reuses widget 11002 as "取消屏蔽"
						// when uiIntoType is 3, or widget 11001 as "删除好友" when it is 2 or 19, and
						// nothing is shown for any other type.
						if (eventType == 11011) {
							String menu = null;
							if (uiIntoType == 3) {
								gwidget = menuWindow
										.getJavaChildByEvent(11002);
								menu = "取消屏蔽";
							} else if (uiIntoType == 2
									|| uiIntoType == 19) {
								gwidget = menuWindow
										.getJavaChildByEvent(11001);
								menu = "删除好友";
							}
							if (gwidget != null) {
								gwidget.setShow(true);
								((GLabel) gwidget).setText(menu);
								gwidget.setObj(new Integer(eventType));
							}
						} else {
							gwidget = menuWindow.getJavaChildByEvent(eventType);
							if (gwidget != null) {
								gwidget.setShow(true);
								gwidget.setObj(new Integer(eventType));
							}
						}

					}
				}
			}
			if (!isInit) {
				Object object = uiHandler.getFrameContainer().getJavaTopDraw(0);
				if (object instanceof MessageFrame) {
					// 消息框
					MessageFrame msgFrame = (MessageFrame) object;
					GWidget focusWidget = equipWindow.focusWidget;
					if (focusWidget != null) {
						Item item = (Item) focusWidget.getObj();
						int index = equipWindow.focusIndex;
						// A focused slot with no item passes null to alertMessage.
						alertMessage(item == null ? null : item.getDesc(
								player, msgFrame.getAttribute(8), true));
					}
				}
			} else {
				Object drawRect = uiHandler.getFrameContainer().getJavaTopDraw(0);
				if (drawRect != null && drawRect instanceof UISelectRect) {
					GWidget focusGWidget = equipWindow.getJavaChild(equipWindow.focusIndex);
					((UISelectRect) drawRect).setBounds(focusGWidget);
				}
			}
		} catch (Exception e) {

		}
	}

	public static void updateDataToSeePlayerEquipItemUI(UIHandler uiHandler) {
		if (uiHandler == null)
			return;
		ListPlayer player = (ListPlayer) uiHandler.getObj();
		if (player == null)
			return;
		GLabel glabel = (GLabel) uiHandler.getGWidgetByEventType(11316);
		if (glabel != null) {
			// Status flag 8192 toggles the button text between closing and starting the query.
			if (uiHandler.isStatusFlag(8192)) {
				glabel.setText("关闭查询");
			} else {
				glabel.setText("查询");
			}
			updateBagEquipItemToGIcon(uiHandler, player.bag);
		}
	}

	public static void createKeyTeamUI() {
	}

	public static void updateDataToKeyTeamUI(UIHandler uiHandler,
			boolean isInit) {
		if (uiHandler == null)
			return;
		try {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			Vector modelList = (Vector) uiObj.object;
			// An empty or missing team list returns before the focus detail panel is touched.
			if (modelList == null || modelList.size() <= 0)
				return;
			GWindow listWindow = uiHandler.getGWindowByEventType(15401);
			if (listWindow == null)
				return;
			if (listWindow.focusWidget == null)
				listWindow.setFirstFocus();
			if (isInit) {
				// Moves the first leader to index 0 so the leader always fills the first row;
				// break stops the scan after the Vector is modified.
				for (int i = 0; i < modelList.size(); i++) {
					Model model = (Model) modelList.elementAt(i);
					if (model != null && model.isLeader()) {
						modelList.removeElement(model);
						modelList.insertElementAt(model, 0);
						break;
					}
				}
				for (int i = 0; i < listWindow.getChildNum(); i++) {
					Model model = null;
					if (!Tool.isArrayIndexOutOfBounds(i, modelList))
						model = (Model) modelList.elementAt(i);
					GContainer container = (GContainer) listWindow
							.getJavaChild(i);
					container.setObj(model);
					updateDataToModelInfo(container, model);
				}
			}
			GContainer container = (GContainer) uiHandler
					.getGWidgetByEventType(15403);
			// The detail panel always shows the focused row's model, on init and on later
			// refreshes.
			Model model = (Model) listWindow.focusWidget.getObj();
			updateDataToModelInfo(container, model);
		} catch (Exception e) {
		}
	}

	public static void createNearPlayerUI(int tabIndex) {
		// With no other models nearby only an alert is shown and no UI is created.
		if(GameWorld.otherModels.size() <= 0){
			alertMessage("周围玩家","附近没有其他玩家！");
		}else{
			UIHandler xmlUI = createUIFromXML(73);
			UIObject uiObj = new UIObject(xmlUI);
			uiObj.setPageClientData(true);
			uiObj.setPageRequestUpdate(true);
			uiObj.intValue1 = 0;
			xmlUI.setDefaultListener();
			xmlUI.show();
			GWindow listWindow = xmlUI.getGWindowByEventType(7302);
			if (listWindow == null)
				return;
			// One page holds as many players as the list window has rows.
			uiObj.setPageDisplayNum(listWindow.getChildNum());
			GWindow tabWindow = xmlUI.getGWindowByEventType(240);
			if (tabWindow != null)
				tabWindow.setFocus(tabIndex);
			updateDataToNearPlayerUI(xmlUI);
			addUI(xmlUI);
		}
		
	}

	public static void updateDataToNearPlayerUI(UIHandler uiHandler) {
		updateDataToNearPlayerUI(uiHandler, null, true);
	}

	public static void updateDataToNearPlayerUI(UIHandler uiHandler,
			Vector objList) {
		updateDataToNearPlayerUI(uiHandler, objList, false);
	}
}
