package com.hz.ui;
import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.AutoSellItem;
import com.hz.core.Item;
import com.hz.core.MessageFrame;
import com.hz.core.PlayerBag;
import com.hz.core.ShopItem;
import com.hz.gui.GGameIcon;
import com.hz.gui.GIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GPixelLabel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.sprite.GameSprite;
import com.hz.string.PowerString;
import java.util.Vector;

/**
 * <p>Description: 用户界面管理</p>
 */
public class UIHandler {

	//用作事件动作的响应GWidget对象
	private GWidget actionGWidget;

	//更新单个快速比较界面
	public static void updateKeyShopView(UIHandler uiHandler) {
		// Any exception here is swallowed, so the method either completes or leaves the message
		// frame as it was; it never reports failure to the caller.
		try {
			Object obj = uiHandler.getFrameContainer()
					.getJavaTopDraw(1);

			// The top draw at index 1 is used only when it is a MessageFrame; otherwise nothing is
			// shown or cleared.
			if (obj != null && obj instanceof MessageFrame) {
				MessageFrame msgFrame = (MessageFrame) obj;

				GWindow win = uiHandler
						.getGWindowByEventType(4102);
				// Every branch that cannot produce a compare sprite clears the frame, so a stale
				// comparison never stays on screen after focus moves.
				if (win != null && win.canCatchKey() == true) {
					//当当前窗体中有焦点项目对象，并且焦点项目有对应对象时
					GWidget focusGWidget = win.focusWidget;
					if (focusGWidget != null && focusGWidget.getObj() != null) {
						Item item = (Item) focusGWidget.getObj();
						//如果当前对象是装备类道具
						GameSprite sp = null;
						// Only equipment with a positive icon gets a compare sprite; an icon of 0
						// or less counts as having nothing to compare.
						if (item.isEquipClass() == true && item.icon > 0) {							
							sp = Player.getCompareSprite(
									GameWorld.myPlayer, item);
							
							// The frame is placed at the first child's position, so the window
							// must have at least one child here.
							GWidget firstGWidget = win.getJavaChild(0);
							int x = firstGWidget.getAbsX();
							int y = firstGWidget.getAbsY();
							
							//当当前封装控件的坐标在屏幕左边的时候
							if (focusGWidget.getAbsX() < GameCanvas.SCREEN_HALF_WIDTH)
								x =GameCanvas.SCREEN_WIDTH;
							
							msgFrame.doUpdateKeyShopView(x,y,sp);
							
						} else
							msgFrame.doClear();
					} else
						msgFrame.doClear();
				} else
					msgFrame.doClear();
			}

		} catch (Exception e) {
		}
	}

	//更新数据到商店界面
	public static void updateDataToShopItemUI(UIHandler uiHandler) {
		// The no-list overload means an initial build: the list comes from the tab's own data
		// instead of from the caller.
		updateDataToShopItemUI(uiHandler, null, true);
	}

	public static void updateDataToShopItemUI(UIHandler uiHandler, Vector itemList) {
		updateDataToShopItemUI(uiHandler, itemList, false);
	}

	/**
	 * Any exception, including a bad cast or a null tab label, is swallowed, so a partly updated
	 * shop view can remain.
	 */
	private static void updateDataToShopItemUI(UIHandler uiHandler,
			Vector itemList,boolean isInit) {
		if (uiHandler == null)
			return;
		try {
			// Status flag 1024 selects the new purchase layout, whose list window and role icon
			// use different event types.
			boolean isNew = uiHandler.isStatusFlag(1024);
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				GWindow tabWin = uiHandler
						.getGWindowByEventType(240);
				if (tabWin != null) {
					//第一个焦点
					if (tabWin.focusWidget == null) {
						tabWin.setFirstFocus();
					}

					//获得标题
					String tabStr = ((GLabel) tabWin.focusWidget).getText();

					// Only type 42 gets the initial fill from the tab's source; other types fall
					// through to render the given list.
					if (isInit == true && uiHandler.getType() == 42) {
						// The tab matching text 101 deliberately loads nothing.
						if (tabStr.equals(GameText.getText(101)) == true) {
							
						} else {
							
							Vector objList = null;
							if (tabStr.equals(GameText.getText(62)) == true
									|| tabStr.equals(GameText.getText(100)) == true) {
								objList = uiObj.tempObjList;
							} else if (tabStr.equals(GameText.getText(99)) == true) {
								objList = PlayerBag.getPagItemVector(GameWorld.myPlayer);
								
								// The auto-sell list is fetched once after entering the sell tab,
								// then the flag is cleared so later refreshes skip it.
								if(ShopItem.isEnterAutoSell == true)
								{
									AutoSellItem.doGetItemLists();
									ShopItem.isEnterAutoSell = false;
								}
							}
							// When no tab text matches, a null list is passed to the page object.
							uiObj.setPageObjList(objList);
							uiObj.getPageData();
						}
						
					} else {
						int listWindowEventType = 4212;
						if (isNew && tabStr.equals(GameText.getText(62)) == true) {
							//新购买系统
							listWindowEventType = 20704;
						}
						
						//从物品列表中取列信息
						GWindow itemListWindow = (GWindow)uiHandler.getGWidgetByEventType(listWindowEventType);

						if (itemListWindow != null) {
							//第一个焦点
							if (itemListWindow.focusWidget == null) {
								itemListWindow.setFirstFocus();
							}

							// Every row of the window is refreshed, even past the end of the list,
							// so leftover rows are emptied rather than showing old items.
							for (int i = 0; i < itemListWindow.getChildNum(); i++) {
								Item item = null;
								
								// A null list or an index past its end leaves the row's item null.
								if (Tool.isArrayIndexOutOfBounds(i, itemList) == false) {
									item = (Item) itemList.elementAt(i);
									
									// Items with status bit 512 are shown as empty rows.
									if(item.isStatusBit(512) == true)
										item = null;
								}
									

								//获得子项(项目线性排队)
								GLinePanel panel = (GLinePanel) itemListWindow
										.getJavaChild(i);
								panel.setObj(item);

								//道具名称
								GLabel itemNameLabel = (GLabel) panel
										.getJavaChildByEvent(4218);
								if (itemNameLabel != null) {
									String stritemname = "";
									if (item != null) {
										stritemname = item.name;
										
										// Upgrade items get a coloured suffix after their name.
										if(item.isUpgradeItem == true)
											stritemname += PowerString.makeColorString("(进阶)",16776960);
									}
										
									itemNameLabel.setPowerText(stritemname);
								}
								//道具图标
								GIcon itemIcon = (GIcon) panel
										.getJavaChildByEvent(4219);
								if (itemIcon != null) {

									// -1 for icon and grade is the empty-slot value used
									// throughout for rows without an item.
									itemIcon.setIconIndex(
											item != null ? (int) item.bagIcon : -1,item != null ? (int) item.grade : -1);

									//叠放数目
									itemIcon
											.setNumber(item != null && item.quantity > 1 ? (int) item.quantity : 0);

									// Only shop items with no remaining purchasable count are
									// masked; other item types are never masked.
									boolean ismask = false;
									if (item instanceof ShopItem)
									{
										//可购买数是0时遮罩
										if(((ShopItem)item).allCount == 0)
											ismask = true;
									}
										
									itemIcon.setMask(ismask);
								}

								//折扣标示
								GIcon hotIcon_hot = (GIcon) panel
										.getJavaChildByEvent(4230);
								GIcon hotIcon_new = (GIcon) panel
										.getJavaChildByEvent(4231);
								if (hotIcon_hot != null && hotIcon_new != null) {

									// Both markers are hidden first so a row reused for another
									// item does not keep an old marker; value 1 shows the hot
									// icon, 2 shows the new icon.
									hotIcon_hot.setShow(false);
									hotIcon_new.setShow(false);
									if (item instanceof ShopItem == true) {
										if (((ShopItem) item).hotTypeOrNewItem == 1) {
											hotIcon_hot.setShow(true);
										} else if (((ShopItem) item).hotTypeOrNewItem == 2) {
											hotIcon_new.setShow(true);
										}
									}

								}

								//金币数目
								itemIcon = (GIcon) panel
										.getJavaChildByEvent(4224);
								if (itemIcon != null) {
									// Types 68 and 207 cast every item to ShopItem and read
									// money1, so their lists must hold only ShopItem entries.
									if (uiHandler.getType() == 68
											|| uiHandler.getType() == 207)
									{
										itemIcon
												.setIconIndex(item != null && ((ShopItem) item).money1 > 0 ? 0 : -1);
									}
									else
									{
										itemIcon
												.setIconIndex(item != null && item
														.getPrice() > 0 ? item
														.getMoneyIconIndex() : -1);
									}
										
								}

								// An empty string is shown when the price is zero or less, hiding
								// the price rather than printing 0.
								GLabel priceLabel = (GPixelLabel) panel
										.getJavaChildByEvent(4217);
								if (priceLabel != null) {
									if (uiHandler.getType() == 68
											|| uiHandler.getType() == 207)
									{
										priceLabel
												.setText(item != null && ((ShopItem) item).money1 > 0 ? ""
														+ ((ShopItem) item).money1
														: "");
									}
									else
									{
										priceLabel.setText(item != null && item
												.getPrice() > 0 ? ""
												+ item.getPrice() : "");
									}									
								}

								//礼券
								if (uiHandler.getType() == 68
										|| uiHandler.getType() == 207) {
									// Types 68 and 207 also show a second currency from money3,
									// with icon index 2 when it is positive.
									itemIcon = (GIcon) panel
											.getJavaChildByEvent(4227);
									if (itemIcon != null) {
										itemIcon
												.setIconIndex(item != null && ((ShopItem) item).money3 > 0 ? 2
														: -1);
									}
									priceLabel = (GPixelLabel) panel
											.getJavaChildByEvent(4226);
									if (priceLabel != null) {

										priceLabel
												.setText(item != null && ((ShopItem) item).money3 > 0 ? ""
														+ ((ShopItem) item).money3
														: "");
									}

									priceLabel = (GLabel) panel
											.getJavaChildByEvent(4210);
									// This label is shown only on rows that hold an item.
									if (priceLabel != null) {
										if (item == null)
											priceLabel.setShow(false);
										else
											priceLabel.setShow(true);
									}
								}
							}

							//更新商品信息
							updateDataToShopItemInfo(uiHandler, tabStr,
									(Item) itemListWindow.focusWidget.getObj());
							
							//更新金钱信息
							updateDataToPlayerMoney(uiHandler,GameWorld.myPlayer);
						}
					}

				}
			}

		} catch (Exception e) {
		}
	}

	//更新商品信息
	public static void updateDataToShopItemInfo(UIHandler uiHandler,
			String tabStr, Item shopItem) {

		String clientMailInitData = "";
		String selectedItemStr;

		// Types 68 and 207 use the tab text as the seller name, and the client info panels are
		// shown only for type 207.
		if (uiHandler.getType() == 68
				|| uiHandler.getType() == 207) {
			GLabel sellerLabel = (GLabel) uiHandler
					.getGWidgetByEventType(6816);
			if (sellerLabel != null) {
				sellerLabel.setText(tabStr);
			}
			GLabel clientInfoLabel = (GLabel) uiHandler
					.getGWidgetByEventType(6828);
			if (clientInfoLabel != null) {
				clientInfoLabel.setShow((shopItem == null || shopItem
						.isPetType() == false) ? false : true);
			}
			GLabel clientSubmitLabel = (GLabel) uiHandler
					.getGWidgetByEventType(20707);
			if (clientSubmitLabel != null) {

				clientSubmitLabel
						.setShow((shopItem == null || shopItem.isPetType() == false) ? false
								: true);
			}
			GLinePanel clientInfoPanel = (GLinePanel) uiHandler
					.getGWidgetByEventType(11121);
			if (clientInfoPanel != null) {
				clientInfoPanel
						.setShow(uiHandler.getType() == 207 ? true
								: false);
			}
			clientInfoPanel = (GLinePanel) uiHandler
					.getGWidgetByEventType(11090);
			if (clientInfoPanel != null) {
				clientInfoPanel
						.setShow(uiHandler.getType() == 207 ? true
								: false);
			}
			GLabel dataNameLabel = (GLabel) uiHandler
					.getGWidgetByEventType(6813);
			if (dataNameLabel != null) {
				dataNameLabel.setShow(false);
			}
			dataNameLabel = (GLabel) uiHandler
					.getGWidgetByEventType(6814);
			if (dataNameLabel != null) {
				dataNameLabel.setShow(false);
			}
		}

		// This null check comes after uiHandler was already used above, so a null handler would
		// fail before reaching it.
		if (uiHandler != null) {
			boolean isNew = uiHandler.isStatusFlag(1024);
			
			if (shopItem != null && shopItem instanceof ShopItem)
				shopItem = (ShopItem) shopItem;

			//是否需要显示角色
			boolean isHasSprite;
			//当有可装备的商品时
			if (shopItem != null && shopItem.isCanEquip()== true)
				isHasSprite = true;
			else
				isHasSprite = false;

			GGameIcon roleIcon = (GGameIcon) uiHandler
					.getGWidgetByEventType(4228);
			
			if (isNew && tabStr.equals(GameText.getText(62)) == true) {
				//新购买系统
				roleIcon = (GGameIcon) uiHandler
						.getGWidgetByEventType(20705);
			}
			
			if (roleIcon != null) {
				//商品是角色装备时角色显示装备
				roleIcon.setShow(isHasSprite);

				roleIcon
						.setSprite(isHasSprite ? Player.getCompareSprite(
								GameWorld.myPlayer, shopItem)
								: null);
			}

			//为了把角色模处空出来而移位
			GLinePanel normalPanel = (GLinePanel) uiHandler
					.getGWidgetByEventType(4229);
			if (normalPanel != null) {
				// With a preview shown the panel starts just right of the role icon; otherwise it
				// sits at x = 3.
				int x = 3;
				if (roleIcon != null && isHasSprite == true)
					x = roleIcon.getX() + roleIcon.getW();

				normalPanel.setPos(x,normalPanel.getY());
			}

			//商品价格
			GPixelLabel priceLabel = (GPixelLabel) uiHandler
					.getGWidgetByEventType(4206);
			if (priceLabel != null) {
				String strmoney;
				if (shopItem != null) {
					// The total is the unit price times quantity when quantity is positive; for
					// example a price of 20 with quantity 5 shows 100.
					strmoney = "" + shopItem.getPrice();
					
					if (shopItem.quantity > 0)
						strmoney = "" + (shopItem.getPrice() * shopItem.quantity);
				} else
					strmoney = "";
				priceLabel.setText(strmoney);
			}
			//道具图标
			GIcon itemIcon = (GIcon) uiHandler
					.getGWidgetByEventType(4207);
			if (itemIcon != null) {
				itemIcon.setIconIndex((shopItem != null ? (int)shopItem.bagIcon : -1),(shopItem != null ? (int)shopItem.grade : -1));
			}

			//道具名称
			GLabel nameLabel = (GLabel) uiHandler
					.getGWidgetByEventType(4209);
			if (nameLabel != null) {
				nameLabel.setText(shopItem != null ? shopItem.name : "");
			}

			//货币图标
			itemIcon = (GIcon) uiHandler
					.getGWidgetByEventType(4223);
			if (itemIcon != null) {
				itemIcon.setIconIndex(shopItem != null ? shopItem
						.getMoneyIconIndex() : -1);
			}

			//command
			GWindow commandWindow = uiHandler
					.getGWindowByEventType(4225);
			GPixelLabel shopArm1 = (GPixelLabel) uiHandler
					.getGWidgetByEventType(4208);
			GPixelLabel shopArm2 = (GPixelLabel) uiHandler
					.getGWidgetByEventType(4210);
			GPixelLabel shopArm3 = (GPixelLabel) uiHandler
					.getGWidgetByEventType(4211);

			if (commandWindow != null) {
				// The command list is rebuilt from scratch on every update, so the buttons always
				// match the current tab and item.
				commandWindow.clear();

				if (shopItem != null) {

					if (tabStr.equals(GameText.getText(62)) == true) {
						// Items that stack above 1 get three purchase commands; single items get
						// one.
						if (shopItem.stackNum > 1) {
							commandWindow.add(shopArm1);
							shopArm1.setText(GameText.getText(59));

							commandWindow.add(shopArm2);
							shopArm2.setText(GameText.getText(60));

							commandWindow.add(shopArm3);
							shopArm3.setText(GameText.getText(61));

						} else {
							commandWindow.add(shopArm3);
							shopArm3.setText(GameText.getText(62));
						}
					}
					else if (tabStr.equals(GameText.getText(99)) == true) {
						if (shopItem.stackNum > 1) {
							commandWindow.add(shopArm2);
							shopArm2.setText(GameText.getText(38));

							commandWindow.add(shopArm3);
							shopArm3.setText(GameText.getText(36));
						} else {
							commandWindow.add(shopArm3);
							shopArm3.setText(GameText.getText(63));
						}
					}
					else if (tabStr.equals(GameText.getText(100)) == true) {

						// The extra command on tab 100 appears only for pet items.
						if (shopItem.isPetType() == true) {
							commandWindow.add(shopArm2);
							shopArm2.setText(GameText.getText(79));
						}

						commandWindow.add(shopArm3);
						// Subtype 3 changes the single command's text to an equipment selection.
						if (3 == uiHandler.getSubType())
							shopArm3.setText("选择装备");
						else
							shopArm3.setText(GameText.getText(62));
					}

				}
			}

			//更新信息
			MessageFrame msgFrame = (MessageFrame) uiHandler
					.getFrameContainer().getJavaTopDraw(0);
			if (msgFrame != null) {
				GWindow shopitemlistWin = uiHandler
						.getGWindowByEventType(4212);
				
				if (isNew && tabStr.equals(GameText.getText(62)) == true) {
					//新购买系统
					shopitemlistWin = uiHandler
							.getGWindowByEventType(20704);
				}
				
				if (shopitemlistWin != null) {
					GLinePanel panel = (GLinePanel) shopitemlistWin
							.getJavaChild(shopitemlistWin.focusIndex);

					if (panel != null) {
						GIcon icon = (GIcon) panel
								.getJavaChildByEvent(4219);
						if (icon != null) {
							if (shopitemlistWin.focusIndex < shopitemlistWin
									.getChildNum() / 2)
								;

							//当有VIP时，才显示
							if (uiHandler.isStatusFlag(4096)
									&& tabStr.equals(GameText.getText(62))) {
								String strVip = "VIP";

								String vipStr = Utilities.manageString(
										"%U才可购买\n", strVip);

								clientMailInitData = PowerString
										.makeColorString(vipStr, 16711680);
							}

							//当是超Q时，才显示
							if (uiHandler.isStatusFlag(32768)
									&& tabStr.equals(GameText.getText(62))) {

								Player myPlayer = GameWorld.myPlayer;
								if (myPlayer != null) {

									String superQQStr = "";
									if (myPlayer.getSuperQqLevel() > 0) {
										superQQStr = "/cFF0000该价格已享受超Q会员9折优惠。/p\n";
									} else {
										superQQStr = "/cFF0000超Q会员可享受9折优惠。/p\n";
									}

									clientMailInitData = superQQStr;
								}

							}

							//商品说明
							selectedItemStr = shopItem != null ? clientMailInitData
									+ shopItem.getDesc(GameWorld.myPlayer, msgFrame
											.getAttribute(8))
									: null;

							GWidget actionGWidget = uiHandler.getActionGWidget();
							if (actionGWidget != null) {
								int eventID = actionGWidget.getEventType();
								if (eventID == 4222) {
									alertMessage(selectedItemStr);
								}
							}
						}
					}
				}
			}
		}
	}

	//创建在世界中使用道具的列表界面，没有可用道具时给出提示
	public static void createWorldItemListUI(Player player, byte subType,
			Item useItem, MyPet usePet, UIHandler parentUI) {
		try {
			PlayerBag bag = player.bag;
			if (bag != null) {
				Vector itemList = null;
				// Subtypes 0 to 5 each pick a different bag list; any other subtype leaves the
				// list null and goes to the no-item branch.
				if (subType == 0)
					itemList = bag.getCanUseItemList(1);
				else if (subType == 1)
					itemList = bag.getCanUsePetItemList2();
				else if (subType == 3)
					itemList = bag.getPetItemReset1();
				else if (subType == 2)
					itemList = bag.getPetItemReset2();
				else if (subType == 4)
					itemList = bag.getPetItemAddSkillList();
				else if (subType == 5)
					itemList = bag.getPetAgeItem();

				// The list UI is created only when at least one usable item exists.
				if (itemList != null && itemList.size() > 0) {
					UIHandler xmlUI = createUIFromXML(35);
					UIObject uiObj = UIObject.getUIObj(xmlUI);
					uiObj.setItem(useItem);
					uiObj.setMyPet(usePet);
					xmlUI.setSubType(subType);

					//设置默认事件
					xmlUI.setDefaultListener();

					//显示
					xmlUI.show();
					// The parent is set and the UI registered before the data fill, so the fill
					// runs on a UI that is already shown and tracked.
					xmlUI.setParent(parentUI);
					addUI(xmlUI);

					updateDataToWorldItemListUI(xmlUI, player);
				} else if (subType != 3 && subType != 2 && subType != 4 && subType != 5) {
					alertMessage("\u80cc\u5305\u4e2d\u6ca1\u6709\u53ef\u5728\u4e16\u754c\u4e2d\u4f7f\u7528\u7684\u9053\u5177\uff01");
				} else if (waitForTwiceSureUI(GameText.getText(15),
						"\u60a8\u8eab\u4e0a\u6ca1\u6709\u8be5\u9053\u5177\uff0c\u53ef\u4ee5\u8fdb\u5165\u5546\u5e97\u8d2d\u4e70\uff0c\u662f\u5426\u8fdb\u5165?",
						3) == 10) {
					//进入商店购买
					GameWorld.doBrowseShop((short) 3, null);
				}
			}
		} catch (Exception e) {
		}
	}
}
