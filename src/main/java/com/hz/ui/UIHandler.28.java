package com.hz.ui;

import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.City;
import com.hz.core.Country;
import com.hz.core.Define;
import com.hz.core.Item;
import com.hz.core.MessageFrame;
import com.hz.core.ShopItem;
import com.hz.gui.GContainer;
import com.hz.gui.GGameIcon;
import com.hz.gui.GIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameStore;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.string.PowerString;

public class UIHandler
{
	private Object obj;

	//--------------------------------通用方法处理-------------------------------- 
	/**
	 * 通用方法 |*|更新物品名称到背包操作UI中|*|
	 */
	public static final void updateItemNameToBagUI(UIHandler uiHandler, GWidget sender)
	{
		if (sender == null)
		{
			return;
		}
		if (uiHandler.getFrameContainer() != null)
		{
			// Moves the selection rectangle, if it is the top overlay, onto the widget just
			// selected.
			Object obj = uiHandler.getFrameContainer().getJavaTopDraw(0);
			if (obj != null && obj instanceof UISelectRect)
			{
				UISelectRect uiSelectRect = (UISelectRect) obj;
				uiSelectRect.setBounds(sender);
			}
		}

		Object obj = sender.getObj();

		GWidget gwidget = uiHandler.getGWidgetByEventType(31);
		if (gwidget != null && gwidget instanceof GLabel)
		{
			GLabel lb = (GLabel) gwidget;
			if (obj != null && obj instanceof Item)
			{
				Item item = (Item) obj;
				{
					String strError = "";
					if (item.isUpgradeItem)
					{
						strError = PowerString.makeColorString("(进阶)", 16776960);
					}
					// Quantity is shown as at least 1, so an item with quantity 0 still reads as
					// one unit.
					lb.setPowerText(item.name + strError + GameText.getText(64) + (item.quantity >= 1 ? (int) item.quantity : 1));
				}
			}
			else
			{
				lb.setText("--");
			}
			// These two UI types also refresh their dependent views whenever the selected item
			// changes.
			switch (uiHandler.getType())
			{
				case 96:
					updateDataToBagOperateUI(uiHandler, false);
				break;

				case 41:
					updateKeyShopView(uiHandler);
				break;
			}
		}
	}


	/**
	 * 获得GWidget控件中obj的整型数值 |*| isSetObj是否把obj设为控件文本
	 */
	public static int getIntByGWidgetEvent(UIHandler uiHandler, int eventType, boolean isSetObj)
	{
		int obj = 0;
		String tempObj = getStringByGWidgetEvent(uiHandler, eventType, isSetObj);
		if (tempObj != null && tempObj.length() > 0)
		{
			// Throws NumberFormatException if the widget holds a string that is not a whole
			// number; an empty or missing value gives 0.
			obj = Integer.parseInt(tempObj);
		}
		return obj;
	}

	/**
	 * 获得GWidget控件中obj的字符串 |*| isSetObj是否把obj设为控件文本
	 */
	public static String getStringByGWidgetEvent(UIHandler uiHandler, int eventType, boolean isSetObj)
	{
		GWidget gwidget = uiHandler.getGWidgetByEventType(eventType);
		String obj = "";
		if (gwidget != null && gwidget.getObj() != null)
		{
			Object objectsource = gwidget.getObj();
			if (objectsource instanceof String)
			{
				obj = (String) gwidget.getObj();
			}
			else if (objectsource instanceof Integer)
			{
				// Integer objects are turned into text so both object kinds can be read through
				// one path; any other object type yields an empty string.
				obj = "" + ((Integer) gwidget.getObj()).intValue();
			}
		}
		if (obj != null && isSetObj)
		{
			if (gwidget instanceof GLabel)
			{
				((GLabel) gwidget).setText(obj);
			}
			if (gwidget instanceof GTextArea)
			{
				((GTextArea) gwidget).setText(obj);
			}
		}
		return obj;
	}


	/**
	 * 
	 *设置角色金钱数据到容器中
	 * 
	 * @param uiHandler
	 * @param p
	 */
	public static void updateDataToPlayerMoney(UIHandler uiHandler, Player p)
	{
		updateDataToPlayerMoney(uiHandler, p, false);
	}

	/**
	 * 
	 *设置角色金钱数据到容器中
	 * 
	 * @param uiHandler
	 * @param p
	 * @param types
	 */
	public static void updateDataToPlayerMoney(UIHandler uiHandler, Player p, boolean types)
	{
		if (uiHandler == null || p == null)
		{
			return;
		}

		// The default event types address the normal money labels; with types set, the alternate
		// set 954..956 is used. Both sets map to the same three player values 11, 12 and 13.
		int event1 = 907;
		int event2 = 908;
		int event3 = 909;
		if (types)
		{
			event1 = 954;
			event2 = 955;
			event3 = 956;
		}

		boolean showTab = false;
		// These two UI types show money per tab page, so the labels are looked up inside the panel
		// of the focused tab rather than on the whole UI.
		if (uiHandler.getType() == 68 || uiHandler.getType() == 207)
		{
			showTab = true;
		}

		GContainer container = null;
		if (showTab)
		{
			GWindow pageTab = uiHandler.getGWindowByEventType(240);
			if (pageTab == null)
			{
				return;
			}
			GLabel pageTabLabel = (GLabel) pageTab.focusWidget;
			if (pageTabLabel == null)
			{
				return;
			}
			boolean isNew = uiHandler.isStatusFlag(1024);
			String focusText = pageTabLabel.getText();
			// Tabs are told apart by comparing the focused label's text with game texts 62, 114
			// and 115, so renaming those texts changes which panel gets updated.
			if (focusText.equals(GameText.getText(62)))
			{
				if (isNew)
				{
					container = (GContainer) uiHandler.getGWidgetByEventType(20709);
				}
				else
				{
					container = (GContainer) uiHandler.getGWidgetByEventType(20710);
				}
			}
			else if (focusText.equals(GameText.getText(114)))
			{
				container = (GContainer) uiHandler.getGWidgetByEventType(20710);
				// This tab updates two panels: the one with event 45 here and the one with event
				// 20710 below.
				GContainer tempContainer = (GContainer) uiHandler.getGWidgetByEventType(45);
				updatePanelPlayerMoney(tempContainer, p, event1, event2, event3);
			}
			else if (focusText.equals(GameText.getText(115)))
			{
				container = (GContainer) uiHandler.getGWidgetByEventType(20711);
			}

			if (container != null)
			{
				updatePanelPlayerMoney(container, p, event1, event2, event3);
			}
		}

		// Falls back to labels found anywhere in the UI when no tab panel applies or the panel was
		// not found.
		if (container == null)
		{
			GLabel lb = (GLabel) uiHandler.getGWidgetByEventType(event1);
			if (lb != null)
			{
				String lbStr = Tool.getMoneyText(p.get(11), 1);
				lb.setText(lbStr);
			}
			GLabel lb1 = (GLabel) uiHandler.getGWidgetByEventType(event2);
			if (lb1 != null)
			{
				String lb1Str = Tool.getMoneyText(p.get(12), 1);
				lb1.setText(lb1Str);
			}
			GLabel lb2 = (GLabel) uiHandler.getGWidgetByEventType(event3);
			if (lb2 != null)
			{
				String lb2Str = Tool.getMoneyText(p.get(13), 1);
				lb2.setText(lb2Str);
			}
		}


		GLabel lb3 = (GLabel) uiHandler.getGWidgetByEventType(960);
		if (lb3 != null)
		{
			String jingjiStr = Tool.getMoneyText(p.get(68), 1);
			lb3.setText(jingjiStr);
		}

		GLabel lb4 = (GLabel) uiHandler.getGWidgetByEventType(963);
		if (lb4 != null)
		{
			String lb4Str = Tool.getMoneyText(p.arenaPoint, 1);
			lb4.setText(lb4Str);
		}

		GLabel lb5 = (GLabel) uiHandler.getGWidgetByEventType(965);
		if (lb5 != null)
		{
			String lb5Str = Tool.getMoneyText(p.skyarenaPoint, 1);
			lb5.setText(lb5Str);
		}
	}

	private static final void updatePanelPlayerMoney(GContainer container, Player p, int event1, int event2, int event3)
	{
		if (container != null)
		{
			GLabel lb = (GLabel) container.getJavaChildByEvent(event1);
			if (lb != null)
			{
				String lbStr = Tool.getMoneyText(p.get(11), 1);
				lb.setText(lbStr);
			}
			GLabel lb1 = (GLabel) container.getJavaChildByEvent(event2);
			if (lb1 != null)
			{
				String lb1Str = Tool.getMoneyText(p.get(12), 1);
				lb1.setText(lb1Str);
			}
			GLabel lb2 = (GLabel) container.getJavaChildByEvent(event3);
			if (lb2 != null)
			{
				String lb2Str = Tool.getMoneyText(p.get(13), 1);
				lb2.setText(lb2Str);
			}
		}
	}

	/**
	 * 设置物品价格到金钱标签中
	 */
	public static void updateDataToItemMoney(UIHandler uiHandler, Item item)
	{
		if (uiHandler == null)
		{
			return;
		}

		boolean isShopItem = false;
		if (item instanceof ShopItem)
		{
			isShopItem = true;
		}

		GLabel lb = (GLabel) uiHandler.getGWidgetByEventType(911);
		if (lb != null)
		{
			// Only a shop item carries its first two prices; any other item shows 0 for them.
			lb.setText(item != null ? "" + (isShopItem ? ((ShopItem) item).money1 : 0) : "0");
		}
		GLabel lb1 = (GLabel) uiHandler.getGWidgetByEventType(912);
		if (lb1 != null)
		{
			lb1.setText(item != null ? "" + (isShopItem ? ((ShopItem) item).money2 : 0) : "0");
		}
		GLabel lb2 = (GLabel) uiHandler.getGWidgetByEventType(913);
		if (lb2 != null)
		{
			// The third label falls back to the item's own price when it is not a shop item; a
			// null item shows "0".
			lb2.setText(item != null ? "" + (isShopItem ? ((ShopItem) item).money3 : item.price) : "0");
		}
	}

	/**
	 * 更新角色背包当前页的物品图标
	 */
	public static void updateDataToMyPlayerBag(UIHandler uiHandler, Player player)
	{
		GWindow bagTabWindow = (GWindow) uiHandler.getGWidgetByEventType(32);
		if (bagTabWindow == null)
		{
			return;
		}
		// Only tabs 0 and 1 are valid; any other focus index leaves the bag view unchanged.
		int bagIndex = bagTabWindow.focusIndex;
		if (bagIndex < 0 || bagIndex >= 2)
		{
			return;
		}
		bagTabWindow.setFocus(bagTabWindow.focusIndex);

		GWindow bagWindow = (GWindow) uiHandler.getGWidgetByEventType(34);
		if (bagWindow != null)
		{
			// 每页30格,背包格子从第30格开始
			int startBagPos = bagIndex * 30 + 30;
			for (int pos = 0; pos < bagWindow.getChildNum(); pos++)
			{
				GIcon icon = (GIcon) bagWindow.getJavaChild(pos);
				updateItemToGIcon(player.bag.getItem(startBagPos + pos), icon, uiHandler.isStatusFlag(8192));
			}
			updateDataToPlayerMoney(uiHandler, player);
		}
	}

	//--------------------------------城市信息-------------------------------- 
	public static void updateCityInfoUI(UIHandler uiHandler, City city, boolean first)
	{
		if (uiHandler == null || city == null)
		{
			return;
		}
		try
		{
			// The city guide is shown only once: the guide flag is saved before the hint is drawn,
			// so a later open of the same city skips it even if the hint widget is missing.
			if (first && GameWorld.isLoginSetting(131072) && !GameStore.isGuideSetting(1) && city.getMasterId() == GameWorld.getPlayerID())
			{
				GameStore.setGuideSetting(true, 1);
				GameStore.saveSystem();
				GWidget directWidget = uiHandler.getGWidgetByEventType(11143);
				if (directWidget != null)
				{
					int drawX = directWidget.getAbsX() + directWidget.getW() / 2;
					int drawY = directWidget.getAbsY();
					MessageFrame helpLabel = new MessageFrame(1);
					helpLabel.doUpdateGuide("按这里可直接进入城市", drawX, drawY, 4);
					uiHandler.getFrameContainer().addTopDraw(helpLabel);

					GWidget but = uiHandler.getGWidgetByEventType(998);
					if (but != null)
					{
						but.setShow(false);
					}
					// Hides the button with event 998 and sets status bit 16 while the guide hint
					// is on screen.
					uiHandler.getUIObject().setStatusBit(true, 16);
				}
			}

			GLabel tempLabel = (GLabel) uiHandler.getGWidgetByEventType(1);
			if (tempLabel != null)
			{
				tempLabel.setText(city.cityName);
			}
			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(3);
			if (tempLabel != null)
			{
				tempLabel.setText(city.cityScaleName);
			}
			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(4);
			if (tempLabel != null)
			{
				tempLabel.setText(city.cityStatusName);
			}
			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(5);
			if (tempLabel != null)
			{
				tempLabel.setText(city.prosperityDegree + "");
			}
			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(6);
			if (tempLabel != null)
			{
				tempLabel.setText(city.armyStrength + "");
			}
			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(7);
			if (tempLabel != null)
			{
				tempLabel.setText(city.masterName);
			}
			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(8);
			if (tempLabel != null)
			{
				tempLabel.setText((int) city.masterLevel + "");
			}
			GGameIcon gameIcon = (GGameIcon) uiHandler.getGWidgetByEventType(9);
			if (gameIcon != null)
			{
				gameIcon.setSprite(city.getMasterSprite());
			}
			GTextArea textArea = (GTextArea) uiHandler.getGWidgetByEventType(10);
			if (textArea != null)
			{
				textArea.setText(city.citySign);
			}
			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(13);
			if (tempLabel != null)
			{
				tempLabel.setText(Tool.isNullText(city.masterCountryName) ? "无" : city.masterCountryName);
			}
			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(14);
			if (tempLabel != null)
			{
				tempLabel.setText(Tool.isNullText(city.masterUnionName) ? "无" : city.masterUnionName);
			}
			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(15);
			if (tempLabel != null)
			{
				tempLabel.setText(city.money1 + "");
			}
			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(16);
			if (tempLabel != null)
			{
				tempLabel.setText(city.money2 + "");
			}
			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(17);
			if (tempLabel != null)
			{
				tempLabel.setText(city.money3 + "");
			}
			//----------------------仅城主可见的控件  
			boolean isOk = city.getMasterId() == GameWorld.getPlayerID();

			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(11140);
			if (tempLabel != null)
			{
				tempLabel.setShow(isOk);
			}
			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(11141);
			if (tempLabel != null)
			{
				tempLabel.setShow(isOk);
			}
			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(11142);
			if (tempLabel != null)
			{
				tempLabel.setShow(isOk);
			}
		}
		catch (Exception e)
		{
		}
	}

	//--------------------------------国家信息-------------------------------- 
	public static void updateCountryInfoUI(UIHandler uiHandler, Country country, boolean first)
	{
		if (uiHandler == null)
		{
			return;
		}
		try
		{
			GContainer frameContainer = uiHandler.getFrameContainer();

			if (first)
			{
				GWidget gwidget = uiHandler.getGWidgetByEventType(7401);
				// Every tab panel is detached from the frame first, so exactly one of them is
				// attached after the switch below; without this, panels from earlier tabs would
				// stay drawn on top of each other.
				frameContainer.remove(gwidget, false);
				gwidget = uiHandler.getGWidgetByEventType(7901);
				frameContainer.remove(gwidget, false);
				gwidget = uiHandler.getGWidgetByEventType(7501);
				frameContainer.remove(gwidget, false);
				gwidget = uiHandler.getGWidgetByEventType(7701);
				frameContainer.remove(gwidget, false);
				gwidget = uiHandler.getGWidgetByEventType(10509);
				frameContainer.remove(gwidget, false);
			}

			GWindow tabWindow = uiHandler.getGWindowByEventType(7402);
			// Defaults to the base-info tab when the tab window or its focused child is absent, so
			// a first open always shows some panel.
			int eventType = 7403;
			if (tabWindow != null && tabWindow.focusWidget != null)
			{
				eventType = tabWindow.focusWidget.getEventType();
			}

			if (first)
			{
				switch (eventType)
				{
					case 7403:
					{
						GWidget gwidget = uiHandler.getGWidgetByEventType(7401);
						frameContainer.add(gwidget);
					}
					break;

					case 7404:
					{
						GWidget gwidget = uiHandler.getGWidgetByEventType(7501);
						if (gwidget == null)
						{
							// The building panel is built from its layout only on first use and
							// registered with this handler, so the lookup on the next line can
							// then find it.
							UIHandler dynamicLoadUI = createUIFromXML(75);
							uiHandler.addEventGWidget(dynamicLoadUI);
						}
						gwidget = uiHandler.getGWidgetByEventType(7501);
						frameContainer.add(gwidget);
					}
					break;

					case 7405:
					{
						GWidget gwidget = uiHandler.getGWidgetByEventType(7701);
						if (gwidget == null)
						{
							UIHandler dynamicLoadUI = createUIFromXML(77);
							uiHandler.addEventGWidget(dynamicLoadUI);
						}
						gwidget = uiHandler.getGWidgetByEventType(7701);
						frameContainer.add(gwidget);
					}
					break;

					case 7406:
					{
						GWidget gwidget = uiHandler.getGWidgetByEventType(10509);
						if (gwidget == null)
						{
							// Unlike the other tabs, the lookup is repeated only inside the
							// branch; the result is the same, since an existing panel is reused as
							// found.
							UIHandler dynamicLoadUI = createUIFromXML(105);
							uiHandler.addEventGWidget(dynamicLoadUI);
							gwidget = uiHandler.getGWidgetByEventType(10509);
						}
						frameContainer.add(gwidget);
					}
					break;

					case 7407:
					{
						GWidget gwidget = uiHandler.getGWidgetByEventType(7901);
						if (gwidget == null)
						{
							UIHandler dynamicLoadUI = createUIFromXML(78);
							uiHandler.addEventGWidget(dynamicLoadUI);
						}
						gwidget = uiHandler.getGWidgetByEventType(7901);
						frameContainer.add(gwidget);
					}
					break;

					default:
					break;
				}
				// Must run after the single add above so the frame lays out only the chosen panel.
				frameContainer.show();
			}

			switch (eventType)
			{
				case 7403:
					updateCountryInfoBaseUI(uiHandler, country, first);
				break;

				case 7404:
					updateCountryInfoBuildingUI(uiHandler, country, first);
				break;

				case 7405:
					updateCountryInfoMemberUI(uiHandler, country, first);
				break;

				case 7406:
					updateCountryTaskMainMenuUI(uiHandler, country);
				break;

				case 7407:
					updateCountryInfoPowerUI(uiHandler, country, first);
				break;
			}

			// Focus is set after the panel update so the tab strip reflects the tab whose data was
			// just filled in.
			if (tabWindow != null)
			{
				GWidget gwidget = tabWindow.getJavaChildByEvent(eventType);
				tabWindow.setFocus(gwidget);
			}
		}
		catch (Exception e)
		{
		}
	}

	public static void updateCountryTaskMainMenuUI(UIHandler uiHandler, Country country) throws Exception
	{
		if (uiHandler == null || country == null)
		{
			return;
		}

		Player player = GameWorld.myPlayer;

		GLabel gLabel = (GLabel) uiHandler.getGWidgetByEventType(10503);
		if (gLabel != null)
		{
			gLabel.setShow(country.isAssignMission(player));
		}

		GWindow wind = uiHandler.getGWindowByEventType(10504);
		if (wind != null)
		{
			// Clears the rows added by the previous call; without it every refresh would append a
			// duplicate set of task rows.
			wind.takeAway();

			// The widget with this event type acts as a row template: each task entry gets its own
			// clone, and the template itself is never added to the list.
			GContainer cloneCon = (GContainer) uiHandler.getGWidgetByEventType(10505);
			if (cloneCon != null)
			{
				for (int i = 0; i < country.taskMainType.size(); i++)
				{
					// Each entry is an int array whose first element selects the building text and
					// whose second is shown in brackets, e.g. {3, 5} shows the text for 3 followed
					// by "(5)". Null entries are skipped.
					int[] tempData = (int[]) country.taskMainType.elementAt(i);
					if (tempData != null)
					{
						GContainer tempCon = (GContainer) cloneCon.getClone();
						if (tempCon != null)
						{
							tempCon.setObj(tempData);

							gLabel = (GLabel) tempCon.getJavaChildByEvent(10507);
							if (gLabel != null)
							{
								gLabel.setText(Define.getBuildingText2(tempData[0]) + "(" + tempData[1] + ")");
							}

							gLabel = (GLabel) tempCon.getJavaChildByEvent(10508);
							if (gLabel != null)
							{
								gLabel.setShow(country.isPublishMission(player));
							}

							wind.add(tempCon);
						}
					}
				}
				wind.show();
				// Keeps an existing focus across refreshes; the first row gets focus only when
				// none is set yet.
				if (wind.focusWidget == null)
				{
					wind.setFirstFocus();
				}

				gLabel = (GLabel) uiHandler.getGWidgetByEventType(10506);
				if (gLabel != null)
				{
					// Shows used over issued points, e.g. 2 used of 10 gives "2/10".
					gLabel.setText(Utilities.manageString("任务点:%U", ("" + country.usePoint) + "/" + country.issuePoint));
				}
			}
		}
	}

}
