/*
 * Routes choices made in the game's popup menu windows to the feature handlers behind them. One
 * lazily created UIAction instance is shared. processAreaMessageWinLayer reads four things: the
 * focused row of the handler's menu window, the object attached to that window, the handler's
 * UIObject and the handler's sub type, which picks the branch. Most branches close the menu and
 * call a static handler in GameWorld, Country, ListPlayer or a similar class, usually passing the
 * parent handler. Other branches keep the menu open and rewrite its text area, and act only when
 * the same row is picked a second time.
 */
package com.hz.ui;

import com.hz.actor.ListPlayer;
import com.hz.actor.Model;
import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Achieve;
import com.hz.core.ActivityData;
import com.hz.core.Country;
import com.hz.core.Craftsman;
import com.hz.core.Define;
import com.hz.core.Enchant;
import com.hz.core.Escort;
import com.hz.core.Furnace;
import com.hz.core.GameUpGrade;
import com.hz.core.Item;
import com.hz.core.LoginLotteryDraw;
import com.hz.core.LotteryDraw;
import com.hz.core.Milestone;
import com.hz.core.Mission;
import com.hz.core.PetComposite;
import com.hz.core.PetSeal;
import com.hz.core.Photo;
import com.hz.core.PlayerCard;
import com.hz.core.PlayerRaiders;
import com.hz.core.PlayerTurnMonster;
import com.hz.core.ShopItem;
import com.hz.core.Skill;
import com.hz.core.Vitality;
import com.hz.core.WoAdd;
import com.hz.gui.GLabel;
import com.hz.gui.GWindow;
import com.hz.main.ChatMsg;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.sdkInterface.YouMiSDKInterface;
import com.hz.string.PowerString;
import java.util.Vector;
import com.hz.gui.GContainer;
import com.hz.gui.GWidget;
import com.hz.main.SafeLock;
import com.hz.core.Authentication;
import com.hz.core.MountRaiders;
import com.hz.core.NewArenaRank;
import com.hz.core.Raiders;
import com.hz.main.ServerInfo;
import com.hz.core.GuideManager;
import com.hz.core.MountGuide;
import com.hz.core.PetGuide;
import com.hz.core.PlayerBag;
import com.hz.core.SpriteGuide;
import com.hz.core.UseByOneKey;
import com.hz.main.GameForm;
import com.hz.core.ColorBox;
import com.hz.core.MessageFrame;
import com.hz.core.ObjectData;
import com.hz.core.PayInfo;
import com.hz.core.NewEscort;
import com.hz.main.GameStore;
import com.hz.main.WorldPanel;
import com.hz.core.InfoData;
import com.hz.core.Mail;
import com.hz.gui.GLinePanel;
import com.hz.actor.Mercenary;
import com.hz.gui.GIcon;
import java.util.Enumeration;
import com.hz.actor.NPC;
import com.hz.core.ActorLoginReward;
import com.hz.core.AutoSellItem;
import com.hz.core.City;
import com.hz.core.CreatPlayer;
import com.hz.core.GuessGame;
import com.belteria.common.YouMiManager;
import com.hz.core.CountryWar;
import com.hz.core.WarArmy;
import com.hz.core.WarBuild;
import com.hz.core.WarCommand;
import com.hz.core.Arena;
import com.hz.core.Boss;
import com.hz.core.CountryBoss;
import com.hz.core.SkyArena;
import com.hz.core.TeamBoss;
import com.hz.core.PayDescribe;
import com.hz.main.GameView;
import com.hz.gui.GPixelLabel;
import com.hz.gui.GTextArea;
import com.hz.core.ChatUp;
import com.hz.core.OnLineReWard;
import com.hz.core.PetEvolve;
import com.hz.core.PlayerRaidersComment;
import com.hz.core.ChargeActivity;
import com.hz.core.NewArena;
import com.hz.core.NewArenaReward;
import com.hz.core.CostReward;
import com.hz.core.MarryWish;
import com.hz.core.OpenVip;
import com.hz.core.QQPayInfo;
import com.hz.core.WaterPipeGame;

public class UIAction implements YouMiSDKInterface, UIListener {
	public static final byte STORAGETYPE1 = 1;
	public static final byte STORAGETYPE2 = 2;

	/**
	 * Shared instance; it is created by the first getUIActionInstance call and nothing in this
	 * class resets it.
	 */
	private static UIAction instance;

	/**
	 * The second label comes from GameText entry 4 and is read once, when the class loads; across
	 * the menu branches below, a label equal to that entry closes the menu without acting.
	 */
	public static String[] menuStr = { "分享到微博(带图)", GameText.getText(4) };

	public static boolean isRecoeding = false;

	int chatChannelType;

	/**
	 * Private, so getUIActionInstance is the only way to obtain an instance.
	 */
	private UIAction() {
	}

	/**
	 * The first call creates the instance and later calls return that same object; there is no
	 * locking around the null check.
	 */
	public static UIAction getUIActionInstance() {
		if (instance == null) {
			instance = new UIAction();
		}

		return instance;
	}

	/**
	 * Dispatches the selected entry of an area message menu window.
	 * actionType 0 confirms the selection, 4 and 5 only refresh the info text.
	 */
	private final void processAreaMessageWinLayer(UIHandler uiHandler,
			int actionType) {
		// A null handler makes the whole method do nothing.
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			UIHandler parentUI = uiHandler.getParent();
			// The menu list is the handler's widget registered for event type 2; if there is none,
			// the method returns without closing the handler.
			GWindow menuWindow = (GWindow) uiHandler
					.getGWidgetByEventType(2);

			if (menuWindow != null) {
				Object winObject = menuWindow.getObj();
				// A menu window with no attached object has nothing to act on, so the handler is
				// simply closed.
				if (winObject == null) {
					uiHandler.close();
				} else {
					Object o = null;
					// When the attached object is a Vector, its entries line up with the menu
					// rows, so the element at focusIndex is the chosen row's data. Any other
					// attached object leaves o null, and those branches work from winObject and
					// the label text instead.
					if (winObject instanceof Vector) {
						Vector vector = (Vector) winObject;
						// Checking the bounds first means a focus past the end leaves o null
						// instead of throwing. For example, focusIndex 3 on a three-element vector
						// yields null, and most branches then just close the menu.
						if (!Tool.isArrayIndexOutOfBounds(
								menuWindow.focusIndex, vector)) {
							o = vector.elementAt(menuWindow.focusIndex);
						}
					}

					// The focused widget is assumed to be a GLabel; its text is what the
					// label-matching branches compare against GameText entries and literal
					// strings.
					GLabel menuLabel = (GLabel) menuWindow.focusWidget;
					if (menuLabel != null) {
						String menuStr = menuLabel.getText();
						if (menuStr != null) {
							// The chain below tests subType one value at a time. A value that
							// matches no branch, or an actionType other than 0, 4 or 5, leaves the
							// menu exactly as it was.
							int subType = uiHandler.getSubType();
							if (actionType == 0) {
								// The menu is closed before the event runs. The row's Integer id
								// goes to doWarArmyEvent together with the parent handler, and a
								// non-Integer row only closes.
								if (subType == 21) {
									uiHandler.close();

									if (o instanceof Integer) {
										int eventID = ((Integer) o).intValue();

										doWarArmyEvent(parentUI, eventID);
									}
								} else if (subType == 22) {
									uiHandler.close();

									if (o instanceof Integer && uiObj != null) {
										Country country = uiObj.getCountry();
										if (country != null) {
											int eventType = ((Integer) o)
													.intValue();
											switch (eventType) {
											case 30105: {
												Country.doWinActionDo(country);
												break;
											}
											case 30106: {
												Country.doWinActionDo(country);
												break;
											}
											}
										}
									}
								} else if (subType == 20) {
									uiHandler.close();
									if (o instanceof Integer) {
										int eventType = ((Integer) o)
												.intValue();
										switch (eventType) {
										// Viewing a country uses the id held in uiObj.intValue1,
										// not the row value; the two declare options pass 1 and 2
										// respectively.
										case 30100: {
											Country.doViewCountryInfo(uiObj.intValue1);
											break;
										}
										case 30101: {
											Country.doWarDeclareAsk(1);
											break;
										}
										case 30102: {
											Country.doWarDeclareAsk(2);
											break;
										}
										}
									}
								} else if (subType == 19) {// 打开国家战争菜单
									// Here the event runs before close is called, the reverse of
									// the order used for subTypes 20 to 22.
									if (o instanceof Integer) {
										doCountryWarEvent(parentUI,
												((Integer) o).intValue());
									}
									
									uiHandler.close();
								} else if (subType == 15
										|| subType == 16) {
									if (o instanceof Integer) {
										doMenuButton(parentUI,
												((Integer) o).intValue());
									}
									
									uiHandler.close();
								} else if (subType == 13) {
									// A confirm does not close this menu. Every tap rewrites the
									// text area with the item's name and description. Only a tap
									// on the row that was already focused (oldFocusIndex equal to
									// focusIndex) also calls doPetSee with uiObj.intValue1.
									// Picking a row with no item closes the menu.
									Item viewItem = (Item) o;

									if (viewItem == null) {
										uiHandler.close();
									} else {
										String info = viewItem.getNameInfo()
												+ "\n" + viewItem.getDesc(null);
										// Pet items get one extra yellow line appended after the
										// description; other items show only the name line and the
										// description.
										if (viewItem.isPetType()) {
											info += "\n";
											info += PowerString
													.makeColorString(
															"（点击选项可查看详细）",
															0xffff00);
										}

										UIHandler.updateAreaMessageTextAreaInfo(
												uiHandler, info);

										if (menuWindow.oldFocusIndex == menuWindow.focusIndex) {
											ChatMsg.doPetSee(viewItem,
													uiObj.intValue1);
										}
									}
								} else if (subType == 14) {
									// A mission row only refreshes the text with
									// getDetails(false), so the menu stays open until a row
									// without a mission is picked.
									Mission mission = (Mission) o;
									if (mission == null) {
										uiHandler.close();
									} else {
										UIHandler
												.updateAreaMessageTextAreaInfo(
														uiHandler,
														mission.getDetails(false));
									}
								} else if (subType == 3) {// 打开查看玩家选中宠物的菜单
									// Here the attached object is an Object[] with the player at
									// index 0 and the item at index 1. The menu closes for any
									// label, but only the label equal to GameText 79 goes on to
									// the pet view.
									if (winObject instanceof Object[]) {
										uiHandler.close();
										if (menuStr.equals(GameText.getText(79))) {
											Player player = (Player) ((Object[]) winObject)[0];
											Item item = (Item) ((Object[]) winObject)[1];
											ListPlayer.doSeePlayerPet(player, item,
													uiHandler);
										}
									}
								} else if (subType == 56) {
									// Same Object[] shape as subType 3, but only the player and
									// the parent handler are passed on.
									if (winObject instanceof Object[]) {
										uiHandler.close();
										if (menuStr.equals(GameText.getText(79))) {
											Player player = (Player) ((Object[]) winObject)[0];
											Item item = (Item) ((Object[]) winObject)[1];
											PlayerRaiders.doSeePlayerRaidersPet(player, parentUI);
										}
									}
								} else if (subType == 10) {
									if (o instanceof Integer) {
										int eventID = ((Integer) o).intValue();

										// The menu closes only when doEscortEventMsg returns true,
										// so a refused event leaves it open for another pick.
										if (Escort.doEscortEventMsg(
												GameCanvas.getEscort(), eventID)) {
											uiHandler.close();
										}
									}
								} else if (subType == 7) {
									// The menu always closes here; the map jump happens only when
									// the label matches GameText 146 or 157.
									if (winObject instanceof ActivityData) {
										ActivityData activityData = (ActivityData) winObject;
										uiHandler.close();
										if (menuStr.equals(GameText.getText(146))
												|| menuStr.equals(GameText
														.getText(157))) {
											activityData.doJumpMap();
										}
									}
								} else if (subType == 4) {
									// Both Item and ShopItem attachments go to processShopItemMenu
									// with the label text, after the menu has closed.
									if (winObject instanceof Item
											|| winObject instanceof ShopItem) {
										uiHandler.close();
										processShopItemMenu(
												uiHandler.getParent(), winObject,
												menuStr);
									}
								} else if (subType == 72) {
									// Bit 19 of the parent's status flags records the identify
									// mode. The plain option clears it and the upgrade option sets
									// it, and subType 17 later reads it back to choose the display
									// mode and the request kind.
									Item item = (Item) winObject;
									if (uiObj != null && item != null) {
									
										uiObj.getItem();
										Player player = uiObj.getPlayer();
										byte b = (byte) uiObj.intValue1;

										if (menuStr.equals(GameText.getText(4))) {
											uiHandler.close();
										} else if (menuStr.equals("传统鉴定")) {
											// The flag is written before the identify action so
											// that the identify window opened from it sees the
											// chosen mode.
											parentUI.setStatusFlag(false, 1 << 19);
											GameWorld.doWorldIdentifyItemAction(
													parentUI, player, item, null,
													false);
											uiHandler.close();
										} else if (menuStr.equals("进阶鉴定")) {
											// Items without isUpgradeItem get an alert instead of
											// an identify action; the menu closes in both cases.
											if (!item.isUpgradeItem) {
												UIHandler
														.alertMessage("对不起，您的装备没有进阶，无法使用进阶鉴定。");
											} else {
												parentUI.setStatusFlag(true, 1 << 19);
												GameWorld
														.doWorldIdentifyItemAction(
																parentUI, player,
																item, null, false);
											}
											uiHandler.close();
										}
									} else {
										uiHandler.close();
									}
								} else if (subType == 17) {
									// In this menu, uiObj carries the candidate item from the
									// identify result, the player, and the check result in
									// intValue1. The attached window object is the item being
									// identified.
									Item item = (Item) winObject;
									if (uiObj != null && item != null) {
										Item newItem = uiObj.getItem();
										Player player = uiObj.getPlayer();
										byte checkRs = (byte) uiObj.intValue1;

										// The defaults are uiType 1 and a normal request. When bit
										// 19 was set by the upgrade option in subType 72, they
										// switch to uiType 3 and a graded request.
										boolean isIdentifyGrade = false;
										byte uiType = 1;
										if (parentUI != null) {
											if (parentUI
													.isStatusFlag(1 << 19)) {
												uiType = 3;

												isIdentifyGrade = true;
											}
										}

										if (menuStr.equals(GameText.getText(4))) {
											uiHandler.close();
										} else if (menuStr.equals(GameText
												.getText(152))) {
											// This re-runs the identify action and passes this
											// menu handler instead of the null that subType 72
											// passes; the menu is not closed.
											GameWorld.doWorldIdentifyItemAction(
													parentUI, player, item,
													uiHandler, false);
										} else if (menuStr.equals(GameText
												.getText(153))) {
											// The request is built from the check result, the
											// item's bag slot and its id. When waitForRequest
											// returns false, nothing below runs and the menu stays
											// open unchanged.
											Message msg = MsgHandler
													.createIdentifyAsk(
															checkRs,
															item.slotPos,
															item.id, true,
															isIdentifyGrade);
											if (MsgHandler
													.waitForRequest(msg)) {
												// The comparison text is built before either save,
												// so it compares newItem against the item as it was
												// before this confirm.
												String info = PowerString
														.makeColorString(
																"鉴定结果", 0x00ff00)
														+ "\n"
														+ Item.getEquipCompareDesc(
																newItem, item,
																uiType);
												// With checkRs equal to 1, newItem replaces the bag
												// slot outright and the parent is told through layer
												// action 50. With any other value, newItem's power
												// data is copied into the existing item object and
												// the bag slot keeps that object.
												if (checkRs == 1) {
													// 保存信息 --
													player.bag.setItem(newItem,
															item.slotPos);

													if (parentUI != null) {
														parentUI.notifyLayerAction(50);
													}
												} else {
													// 保存信息 --
													newItem.setItemPowerDataTo(item);
												}

												// The identify window is refreshed in place with
												// mode 2 and the comparison text, and this menu
												// stays open.
												UIHandler
														.updateIdentifyMessageUI(
																parentUI, item,
																player, uiHandler,
																newItem,
																2,
																info);
											}
										}

									} else {
										uiHandler.close();
									}
								} else if (subType == 50) {
									// The gem comes from the chosen row and the equipment from the
									// handler's own object. A row with no gem closes the menu.
									Item gemItem = (Item) o;
									Item attachItem = (Item) uiHandler.getObj();
									if (gemItem == null) {
										uiHandler.close();
									} else {
										GameWorld.doWorldAttachChangeGemSelect(
												gemItem, attachItem, uiHandler);
									}
								} else if (subType == 1) {
									// A row with no gem is a text-only entry. The gem-replace
									// label opens the change menu for the equipment, and every
									// such row then closes this menu.
									Item gemItem = (Item) o;
									Item attachItem = (Item) uiHandler.getObj();
									if (gemItem == null) {
										if (menuStr.equals("宝石替换")) {
											GameWorld.doWorldAttachChangeGemMenu(
													attachItem, parentUI);
										}

										uiHandler.close();
									} else {
										// Equipment flagged by isAttackBroken needs a second
										// confirmation. A result of 20 returns before anything is
										// attached and leaves the menu open.
										if (attachItem.isAttackBroken()) {
											int ask = UIHandler
													.waitForTwiceSureUI(
															GameText.getText(1),
															attachItem
																	.getAttackTwoSureInfo(),
															6);
											if (ask == 20) {
												return;// 完全取消
											}
										}

										// The attach action writes its result message into sb, and
										// that text is then shown in the attach window.
										StringBuffer sb = new StringBuffer();
										GameWorld.doWorldAttachItemAction(
												GameWorld.myPlayer, attachItem,
												gemItem, sb);

										// 更新数据 --
										UIHandler.updateAttachMessageUI(
												uiHandler, GameWorld.myPlayer,
												sb.toString(), false);
										// After attaching, the equip popup (UI type 4) and the
										// player equip screen (UI type 2) are refreshed as well,
										// so the open views match the player's state. The menu is
										// not closed, which allows several gems in a row.
										UIHandler equipPopUI = UIHandler
												.getUIByType(4);
										UIHandler.updateDataToEquipPopUI(
												equipPopUI, GameWorld.myPlayer,
												attachItem, false);
										UIHandler equipUI = UIHandler
												.getUIByType(2);
										UIHandler.updateDataToPlayerEquipUI(
												equipUI, GameWorld.myPlayer,
												false);
									}
								} else if (subType == 0) {
									// The attached array holds the item at index 0 and an int[] at
									// index 1; element 2 of that int[] is passed on separately,
									// alongside the whole array.
									if (winObject instanceof Object[]) {
										Object[] objectList = (Object[]) winObject;

										uiHandler.close();
										if (menuStr.equals(GameText.getText(125))) {// 拷贝部分数据到uiObject
											if (parentUI != null) {
												// The chosen item is stored both as the item and as
												// the order item on the parent's UIObject before the
												// goods page is reinitialised with GameText 114. A
												// parent without a UIObject makes this label do
												// nothing beyond closing.
												UIObject parentObj = (UIObject) parentUI
														.getObj();
												if (parentObj != null) {
													parentObj
															.setItem((Item) objectList[0]);
													parentObj
															.setOrderItem((Item) objectList[0]);

													processGoodsInitPage(
															parentUI,
															GameText.getText(114));
												}
											}
										} else if (menuStr
												.equals(GameText.getText(23))) {
											Item item = (Item) objectList[0];
											int[] money = (int[]) objectList[1];
											ShopItem.getGoodsProvideInfo(
													uiHandler.getParent(), item,
													money[2], money);
										}
									}
								} else if (subType == 23) {
									uiHandler.close();

									if (o instanceof Integer) {
										doWarUnionEvent(parentUI,
												((Integer) o).intValue());
									}
								} else if (subType == 24) {
									uiHandler.close();

									if (o instanceof Integer) {
										int id = ((Integer) o).intValue();
										// Negative ids are fixed rows mapped to war union events:
										// -10 to 30110, -11 to 902 and -12 to 903. Any other id is
										// treated as a country id and opens that country's info.
										if (id == -10) {
											doWarUnionEvent(parentUI, 30110);
										} else if (id == -11) {
											doWarUnionEvent(parentUI, 902);
										} else if (id == -12) {
											doWarUnionEvent(parentUI, 903);
										} else {
											Country.doViewCountryInfo(id);
										}
									}
								} else if (subType == 25) {
									uiHandler.close();

									if (o instanceof Integer) {
										doMenuButton(parentUI,
												((Integer) o).intValue());
									}
								} else if (subType == 26) {
									uiHandler.close();

									if (o instanceof Integer) {
										doShopEvent(parentUI,
												((Integer) o).intValue());
									}
								} else if (subType == 28) {
									// Only a non-Integer row closes this menu. The combine
									// handlers receive the menu handler itself, and the three
									// doItemCombin_5 ids differ only in the byte mode they pass:
									// 0, 1 or 2.
									if (!(o instanceof Integer)) {
										uiHandler.close();
									} else {
										int eventID = ((Integer) o).intValue();
										switch (eventID) {
										case 11185: {
											GameWorld.doItemCombin_3(parentUI,
													uiHandler);
											break;
										}
										case 11186: {
											GameWorld.doItemCombin_5(parentUI,
													uiHandler,
													(byte) 0);
											break;
										}
										case 11188: {
											GameWorld.doItemCombin_5(parentUI,
													uiHandler,
													(byte) 1);
											break;
										}
										case 11189: {
											GameWorld.doItemCombin_5(parentUI,
													uiHandler,
													(byte) 2);
											break;
										}
										}
									}
								} else if (subType == 29) {
									uiHandler.close();
									if (o instanceof Integer) {
										int eventID = ((Integer) o).intValue();
										GameWorld.doPartnerAdd((byte) eventID);
									}
								} else if (subType == 27) {
									// This uses the same two-tap pattern as subType 13. The first
									// tap on a row shows combine info for the bag item, and a
									// second tap on the same row combines it with uiObj's shop
									// item and closes. The boolean is true when the parent's sub
									// type is 6.
									if (o instanceof Item && parentUI != null
											&& uiObj != null) {
										Item bagItem = (Item) o;
										if (menuWindow.focusIndex == menuWindow.oldFocusIndex) {
											GameWorld.doItemCombin_2_2(parentUI,
													uiObj.getShopItem(), bagItem);
											uiHandler.close();
										} else {
											UIHandler
													.updateAreaMessageTextAreaInfo(
															uiHandler,
															GameWorld.getItemCombinSelectItemInfo(
																	bagItem,
																	parentUI.getSubType() == 6));
										}
									} else {
										uiHandler.close();
									}
								} else if (subType == 32) {// 竞技场面板事件
									if (o instanceof Integer && parentUI != null) {
										uiHandler.close();

										doArenaEvent(parentUI, (Integer) o);
									} else {
										uiHandler.close();
									}
								} else if (subType == 33) {
									// Rows here carry int[] data rather than Integer. vipSelect
									// receives the menu handler before the menu is closed.
									if (!(o instanceof int[])) {
										uiHandler.close();
									} else {
										ListPlayer.vipSelect(uiHandler,
												(int[]) o);

										uiHandler.close();
									}
								} else if (subType == 79) {
									// Unlike subType 33, this branch does not close the menu after
									// vipLevelUpSelect.
									if (!(o instanceof int[])) {
										uiHandler.close();
									} else {
										ListPlayer.vipLevelUpSelect(uiHandler,
												(int[]) o);
									}
								} else if (subType == 34) {// 知识问答
									if (!(o instanceof Integer)) {
										uiHandler.close();
									} else {
										int eventID = ((Integer) o).intValue();
										ListPlayer.answerSelect(eventID);

										uiHandler.close();
									}
								} else if (subType == 57) {// 宠物门派界面菜单
									if (!(o instanceof Integer)) {
										uiHandler.close();
									} else {
										int eventID = ((Integer) o).intValue();
										processPetRaidersLayer(parentUI, eventID);

										uiHandler.close();
									}
								}
								else if (subType == 58) {
									if (!(o instanceof Integer)) {
										uiHandler.close();
									} else {
										int eventID = ((Integer) o).intValue();
										processMountRaidersLayer(parentUI, eventID);

										uiHandler.close();
									}
								} else if (subType == 35) {// 师徒列表申请处理
									if (o instanceof Integer && parentUI != null) {
										ListPlayer.doMasterListAccept(parentUI,
												(Integer) o);

										uiHandler.close();
									} else {
										uiHandler.close();
									}
								} else if (subType == 36) {// 抽奖面板
									// The draw receives this menu handler rather than the parent,
									// and the menu is not closed here when the draw is started.
									if (o instanceof Integer && parentUI != null) {
										LotteryDraw.doLotteryDraw(uiHandler, (Integer) o);
									} else {
										uiHandler.close();
									}
								} else if (subType == 37) {
									if (o instanceof Integer && parentUI != null) {
										doLotteryDraw(parentUI, (Integer) o);

										uiHandler.close();
									} else {
										uiHandler.close();
									}
								} else if (subType == 41) {
									if (o instanceof Integer && parentUI != null) {
										ActivityData.doSelectPollList(parentUI, (Integer) o);

										uiHandler.close();
									} else {
										uiHandler.close();
									}
								} else if (subType == 40) {
									if (!(o instanceof Integer)) {
										uiHandler.close();
									} else {
										((Integer) o).intValue();

										uiHandler.close();
									}
								} else if (subType == 42) {// 照片
									// The attached array holds the model at index 0 and the photo
									// at index 1. The label picks delete, show or hide by matching
									// GameText 52, 209 or 210, and the menu closes whatever was
									// chosen.
									if (winObject instanceof Object[]
											&& parentUI != null) {
										Object[] objectList = (Object[]) winObject;
										Model model = (Model) objectList[0];
										Photo photo = (Photo) objectList[1];

										if (menuStr.equals(GameText.getText(52))) {
											Photo.doDeletePhotoSay(model, photo, parentUI);
										} else if (menuStr.equals(GameText
												.getText(209))) {
											Photo.doPhotoSayShow(model, photo, parentUI);
										} else if (menuStr.equals(GameText
												.getText(210))) {
											Photo.doPhotoSayHide(model, photo, parentUI);
										}

										uiHandler.close();
									} else {
										uiHandler.close();
									}
								} else if (subType == 43) {
									if (winObject instanceof Object[]
											&& parentUI != null) {
										Object[] objectList = (Object[]) winObject;
										Model model = (Model) objectList[0];
										PlayerCard playerCard = (PlayerCard) objectList[1];

										// Viewing the existing card reuses doMenuButton with event
										// 11036, this menu handler and the model. Regenerating
										// opens the card UI only when doPlayerCardGenerate returns
										// true.
										if (menuStr.equals("查看已有名片")) {
											doMenuButton(uiHandler,
													11036,
													model);
										} else if (menuStr.equals("重新生成名片")) {
											if (playerCard
													.doPlayerCardGenerate()) {
												UIHandler.createPlayerCardUI(
														model, playerCard);
											}
										}

										uiHandler.close();
									} else {
										uiHandler.close();
									}
								} else if (subType == 44) {// 技能洗点
									// Every label except GameText 4 is handed, with the menu
									// handler, to doPlayerSkillDropSelect, and the menu is not
									// closed here.
									if (winObject instanceof Object[]
											&& parentUI != null) {
										if (menuStr.equals(GameText.getText(4))) {
											uiHandler.close();
										} else {
											Object[] objectList = (Object[]) winObject;
											Player player = (Player) objectList[0];
											Skill skill = (Skill) objectList[1];

											Skill.doPlayerSkillDropSelect(player,
													skill, uiHandler, menuStr);
										}
									} else {
										uiHandler.close();
									}
								} else if (subType == 45) {// 宠物添加技能洗点选择
									// The attached array has five slots in a fixed order: the
									// item, the pet, the old and new skill vectors, and the item
									// that opened the menu.
									if (winObject instanceof Object[]) {
										if (menuStr.equals(GameText.getText(4))) {
											uiHandler.close();
										} else {
											Object[] object = (Object[]) winObject;
											Item item = (Item) object[0];
											MyPet pet = (MyPet) object[1];
											Vector oldSkill = (Vector) object[2];
											Vector newSkill = (Vector) object[3];
											Item openItem = (Item) object[4];

											GameWorld.doSelectPetAddSkillMenu(
													item, menuStr, uiHandler,
													pet, oldSkill, newSkill,
													openItem);
										}
									} else {
										uiHandler.close();
									}
								} else if (subType == 46) {
									// This is the shorter form of subType 45. The array holds only
									// the pet and the opening item, and this branch closes the
									// menu after the call.
									if (winObject instanceof Object[]) {
										if (menuStr.equals(GameText.getText(4))) {
											uiHandler.close();
										} else {
											Object[] object = (Object[]) winObject;
											MyPet pet = (MyPet) object[0];
											Item openItem = (Item) object[1];

											GameWorld.doSelectPetAddSkillMenu2(
													menuStr, pet, openItem);

											uiHandler.close();
										}
									} else {
										uiHandler.close();
									}
								} else if (subType == 47) {
									if (o instanceof Integer && parentUI != null) {
										doPlayerMissionListEvent(parentUI,
												(Integer) o, null);

										uiHandler.close();
									} else {
										uiHandler.close();
									}
								} else if (subType == 48) {
									// A non-cancel label goes to doPetUseResetItemMenuSelect, and
									// the menu is not closed afterwards.
									if (winObject instanceof Object[]) {
										if (menuStr.equals(GameText.getText(4))) {
											uiHandler.close();
										} else {
											Object[] object = (Object[]) winObject;
											MyPet openPet = (MyPet) object[0];
											Item openItem = (Item) object[1];

											GameWorld
													.doPetUseResetItemMenuSelect(
															openPet, openItem,
															menuStr);

										}
									} else {
										uiHandler.close();
									}
								} else if (subType == 49) {// 升星菜单选择
									// SubTypes 49, 75 and 74 share one shape. The array holds the
									// item and the player, GameText 4 closes, and any other label
									// goes with the menu handler to the matching GameWorld star
									// handler without the menu being closed here.
									if (winObject instanceof Object[]
											&& parentUI != null) {
										if (menuStr.equals(GameText.getText(4))) {
											uiHandler.close();
										} else {
											Object[] object = (Object[]) winObject;
											Item item = (Item) object[0];
											Player player = (Player) object[1];

											GameWorld.doItemStarMenuSelect(
													uiHandler, item, menuStr,
													player);
										}
									} else {
										uiHandler.close();
									}
								} else if (subType == 75) {// 升星合成菜单选择
									if (winObject instanceof Object[]
											&& parentUI != null) {
										if (menuStr.equals(GameText.getText(4))) {
											uiHandler.close();
										} else {
											Object[] object = (Object[]) winObject;
											Item item = (Item) object[0];
											Player player = (Player) object[1];

											GameWorld.doItemStar(uiHandler,
													item, menuStr, player);
										}
									} else {
										uiHandler.close();
									}
								} else if (subType == 74) {// 升星进阶菜单选择
									if (winObject instanceof Object[]
											&& parentUI != null) {
										if (menuStr.equals(GameText.getText(4))) {
											uiHandler.close();
										} else {
											Object[] object = (Object[]) winObject;
											Item item = (Item) object[0];
											Player player = (Player) object[1];

											GameWorld.doItemUpgradeStarMenuSelect(
													uiHandler, item, menuStr,
													player);
										}
									} else {
										uiHandler.close();
									}
								} else if (subType == 78) {// 抽奖面板
									if (menuStr.equals(GameText.getText(4))) {
										uiHandler.close();
									} else {
										LoginLotteryDraw.doPlayMenuSelect(
												uiHandler, menuStr);
									}
								} else if (subType == 51) {
									// Only the pay label and GameText 67 close the menu. GameText
									// 185 shows the achievement item on the parent and keeps the
									// menu open.
									if (winObject instanceof Achieve
											&& parentUI != null) {
										if (menuStr.equals(GameText.getText(4))) {
											uiHandler.close();
										} else {
											if (menuStr.equals("进行充值")) {
												UIHandler.createPayInfoListUI();

												uiHandler.close();
											} else if (menuStr
													.equals(GameText.getText(67))) {
												winObject = (Achieve) winObject;
												Achieve.doSeePayAchieveItemSelect(
														parentUI,
														(Achieve) winObject);
												uiHandler.close();
											} else if (menuStr
													.equals(GameText.getText(185))) {
												winObject = (Achieve) winObject;
												((Achieve) winObject)
														.doSeePayAchieveItem(
																parentUI,
																true);
											}
										}
									} else {
										uiHandler.close();
									}
								} else if (subType == 52) {
									if (winObject instanceof GameUpGrade
											&& parentUI != null) {
										if (menuStr.equals(GameText.getText(4))) {
											uiHandler.close();
										} else {
											GameUpGrade gameupgrade = (GameUpGrade) winObject;
											if (menuStr.equals(GameText
													.getText(157))) {
												// The parent window is closed before the jump to the
												// upgrade map, and this menu itself is not closed on
												// that path.
												parentUI.close();
												GameUpGrade
														.doGameUpgradeJumpMap(
																gameupgrade.id,
																gameupgrade.stonenum);
											}
										}
									} else {
										uiHandler.close();
									}
								} else if (subType == 55) {
									if (o instanceof PetComposite
											&& parentUI != null) {
										if (menuStr.equals(GameText.getText(4))) {
											uiHandler.close();
										} else {
											PetComposite petComposite = (PetComposite) o;
											PetComposite.doPetCompositeSelect(
													parentUI, petComposite);

											uiHandler.close();
										}
									} else {
										uiHandler.close();
									}
								} else if (subType == 59) {
									if (o instanceof Craftsman
											&& parentUI != null) {
										if (menuStr.equals(GameText.getText(4))) {
											uiHandler.close();
										} else {
											Craftsman craftsman = (Craftsman) o;
											Furnace.doOpenCraftsman(parentUI,
													craftsman);

											uiHandler.close();
										}
									} else {
										uiHandler.close();
									}
								} else if (subType == 60) {
									// Any label other than GameText 4 passes the row id to
									// processLoginLotteryDrawLayer before the menu closes.
									if (parentUI != null
											&& !menuStr
													.equals(GameText.getText(4))) {
										processLoginLotteryDrawLayer(parentUI,
												(Integer) o);

										uiHandler.close();
									} else {
										uiHandler.close();
									}
								} else if (subType == 61) {
									if (parentUI != null
											&& !menuStr
													.equals(GameText.getText(4))) {
										doMenuButton(parentUI,
												((Integer) o).intValue());

										uiHandler.close();
									} else {
										uiHandler.close();
									}
								} else if (subType == 62) {
									if (menuStr.equals(GameText.getText(4))) {
										uiHandler.close();
									} else {
										doMenuButton(parentUI,
												((Integer) o).intValue());
										uiHandler.close();
									}
								} else if (subType == 63) {
									// Buying takes two taps. A tap on a newly focused row shows
									// the price, the name in its grade colour and the description.
									// A second tap on the same row buys, unless the label is the
									// item-info entry. The menu stays open in both cases.
									if (o instanceof Enchant && parentUI != null
											&& !menuStr.equals(GameText.getText(4))) {
										Enchant enchant = (Enchant) o;
										if (enchant == null) {
											uiHandler.close();
										} else {
											if (menuWindow.oldFocusIndex != menuWindow.focusIndex) {
												if (enchant.item != null
														&& enchant.enchantshopitem != null) {
													UIHandler
															.updateAreaMessageTextAreaInfo(
																	uiHandler,
																	Utilities
																			.manageString(
																					"售价：%U\n二次点击确认购买！该操作不会消耗您的附魔值",
																					((ShopItem) enchant.enchantshopitem)
																							.getMoneyString())
																			+ "\n"
																			+ PowerString.makeColorString(
																					enchant.item.name,
																					Define.getGradeColor(enchant.item.grade))
																			+ "\n"
																			+ enchant.item.getDesc(GameWorld.myPlayer));
												}
											} else {
												if (!menuStr.equals("物品信息")) {
													// 执行购买动作
													Enchant.doEnchantShopBuy(
															enchant, uiHandler);
												}
											}
										}
									} else {
										uiHandler.close();
									}
								} else if (subType == 64) {
									if (parentUI != null
											&& !menuStr.equals(GameText.getText(4))) {
										doPlayerMissionListEvent(parentUI,
												(Integer) o, null);

										uiHandler.close();
									} else {
										uiHandler.close();
									}
								} else if (subType == 65) {
									// Only GameText 4 acts here, by closing; any other label
									// leaves the menu open and does nothing.
									if (menuStr.equals(GameText.getText(4))) {
										uiHandler.close();
									}
								} else if (subType == 66) {
									if (parentUI != null
											&& !menuStr.equals(GameText.getText(4))) {
										Vitality.doSeeInfoSelect(
												(Integer) o, parentUI);

										uiHandler.close();
									} else {
										uiHandler.close();
									}
								} else if (subType == 67) {// 手机二次注册
									// Any label other than GameText 4 starts registration with
									// mode 1 and closes.
									if (menuStr.equals(GameText.getText(4))) {
										uiHandler.close();
									} else {
										WoAdd.doRegistration((byte) 1);
										uiHandler.close();
									}
								} else if (subType == 68) {
									if (menuStr.equals(GameText.getText(4))) {
										uiHandler.close();
									} else {
										WoAdd.doIntoNet((byte) 1);
										uiHandler.close();
									}
								} else if (subType == 69) {// 里程碑组队零件详细
									if (o instanceof Milestone
											&& parentUI != null
											&& !menuStr.equals(GameText.getText(4))) {
										Milestone milestone = (Milestone) o;
										Milestone.doSeePartDetailsMenuSelect(
												milestone, parentUI);

										uiHandler.close();
									} else {
										uiHandler.close();
									}
								} else if (subType == 70) {// 里程碑领取奖励
									if (o instanceof Milestone
											&& parentUI != null
											&& !menuStr.equals(GameText.getText(4))) {
										Milestone milestone = (Milestone) o;
										Milestone.doGetReWard(milestone, parentUI);

										uiHandler.close();
									} else {
										uiHandler.close();
									}
								} else if (subType == 71) {
									if (menuStr.equals(GameText.getText(4))) {
										uiHandler.close();
									} else {
										if (menuStr.equals("取消变身卡效果")) {
											PlayerTurnMonster
													.doCancelTurnMonsterCard();

										}
										uiHandler.close();
									}
								} else if (subType == 73) {
									// doGetPetSealSelect receives both the menu handler and the
									// parent, and the menu is not closed here on that path.
									if (o instanceof PetSeal
											&& parentUI != null
											&& !menuStr.equals(GameText.getText(4))) {
										PetSeal petSeal = (PetSeal) o;
										if (petSeal != null) {
											MyPet.doGetPetSealSelect(petSeal,
													uiHandler, parentUI);
										}
									} else {
										uiHandler.close();
									}
								}else if (subType == 30 || subType == 31) {
									// SubTypes 30 and 31 share this handler; the menu closes first
									// and only Integer rows go on to doTeamBossEvent.
									uiHandler.close();
									if (o instanceof Integer) {
										doTeamBossEvent(parentUI,(Integer) o);
									}
								} else if (subType == 53 || subType == 54) {
									uiHandler.close();
									if (o instanceof Integer) {
										doCountryBossEvent(parentUI,
												((Integer) o).intValue());
									}
								}
							} else if(actionType == 4 || actionType == 5){
								if (subType == 13) {
									Item viewItem = (Item) o;
									if(viewItem != null){
										String info = viewItem.getNameInfo()
										+ "\n" + viewItem.getDesc(null);
										if (viewItem.isPetType()) {
											info += "\n";
											info += PowerString
													.makeColorString(
															"（点击选项可查看详细）",
															0xffff00);
										}
										UIHandler.updateAreaMessageTextAreaInfo(
												uiHandler, info);
									}
								} else if (subType == 14) {
									Mission mission = (Mission) o;
									if (mission != null) {
										UIHandler
												.updateAreaMessageTextAreaInfo(
														uiHandler,
														mission.getDetails(false));
									}
								} else if (subType == 27) {
									if (o instanceof Item && parentUI != null
											&& uiObj != null) {
										Item bagItem = (Item) o;
										UIHandler.updateAreaMessageTextAreaInfo(uiHandler,
													GameWorld.getItemCombinSelectItemInfo(
														bagItem,
														parentUI.getSubType() == 6));
									}
								}  else if (subType == 63) {
									if (o instanceof Enchant && parentUI != null) {
										Enchant enchant = (Enchant) o;
										if (enchant == null) {
											uiHandler.close();
										} else {
											if (enchant.item != null
													&& enchant.enchantshopitem != null) {
												String strname =  enchant.item.name;
												// Unlike the confirm path, upgraded items get a
												// yellow suffix on their name in this preview.
												if(enchant.item.isUpgradeItem){
													strname += PowerString.makeColorString("(进阶)", 0xffff00);
												}
												UIHandler
														.updateAreaMessageTextAreaInfo(
																uiHandler,
																Utilities
																		.manageString(
																				"售价：%U\n二次点击确认购买！该操作不会消耗您的附魔值",
																				((ShopItem) enchant.enchantshopitem)
																						.getMoneyString())
																		+ "\n"
																		+ PowerString.makeColorString(
																				strname,
																				Define.getGradeColor(enchant.item.grade))
																		+ "\n"
																		+ enchant.item.getDesc(GameWorld.myPlayer));
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}



    private final void processKeyTwiceSureLayer(UIHandler uiHandler, int actionType) {
    }

    private final void processTwiceSureLayer(UIHandler uiHandler, int actionType) {
        // Sub-type 1 never sends a reply: button event 2 moves to sub-type 10, while button event
        // 3 or a cancel moves to 20. Any other actionType falls through to the event-reply path
        // below.
        if (uiHandler.subType == 1) {
            if (actionType == 0) {
                GWidget actionGWidget = uiHandler.getActionGWidget();
                if (actionGWidget == null) {
                    return;
                }
                uiHandler.close();
                switch (actionGWidget.getEventType()) {
                    case 2:
                        uiHandler.setSubType((short) 10);
                        return;
                    case 3:
                        uiHandler.setSubType((short) 20);
                        return;
                    default:
                        return;
                }
            } else if (actionType == 1) {
                uiHandler.close();
                uiHandler.setSubType((short) 20);
                return;
            }
        }
        // Sub-type 7 follows the sub-type 1 rules, but confirming first opens the player mission
        // list.
        if (uiHandler.getSubType() == 7) {
            if (actionType == 0) {
                GWidget actionGWidget2 = uiHandler.getActionGWidget();
                if (actionGWidget2 != null) {
                    uiHandler.close();
                    switch (actionGWidget2.getEventType()) {
                        case 2:
                            UIHandler.createPlayerMissionListUI((byte) 0, 16);
                            uiHandler.setSubType((short) 10);
                            return;
                        case 3:
                            uiHandler.setSubType((short) 20);
                            return;
                        default:
                            return;
                    }
                }
                return;
            } else if (actionType == 1) {
                uiHandler.close();
                uiHandler.setSubType((short) 20);
                return;
            }
        }
        // The frame container's object must be the Integer event ID, because the cast below throws
        // for any other type.
        GWidget frameContainer = uiHandler.getFrameContainer();
        if (frameContainer == null || frameContainer.getObj() == null) {
            return;
        }
        int eventID = ((Integer) frameContainer.getObj()).intValue();
        Message sendMsg = null;
        if (actionType == 1) {
            uiHandler.close();
            // On cancel, only sub-type 3 answers with a refusal (code 2); other sub-types close
            // without sending anything, so the event stays registered.
            if (uiHandler.getSubType() == 3) {
                sendMsg = MsgHandler.createPlayerEvent(eventID, (byte) 2);
                uiHandler.setStatusFlag(false, 512);
                doTwiceSureSendMsg(sendMsg, uiHandler, eventID);
            }
            return;
        } else if (actionType == 0) {
            GWidget actionGWidget3 = uiHandler.getActionGWidget();
            if (actionGWidget3 == null) {
                return;
            }
            int eventType = actionGWidget3.getEventType();
            uiHandler.close();
            if (eventType == 2) {
                sendMsg = MsgHandler.createPlayerEvent(eventID, (byte) 1);
            } else if (eventType == 3) {
                // Refusing under sub-types 5 or 6 needs a passing safe lock check. If the check
                // fails, the method returns after the layer is already closed, with no message
                // sent.
                if ((uiHandler.getSubType() != 5 && uiHandler.getSubType() != 6) || SafeLock.doSafeLockVerify()) {
                    sendMsg = MsgHandler.createPlayerEvent(eventID, (byte) 2);
                    uiHandler.setStatusFlag(false, 512);
                } else {
                    return;
                }
            }
        }
        // A button event type other than 2 or 3 leaves sendMsg null, so nothing is sent and the
        // event is not removed.
        if (sendMsg != null) {
            doTwiceSureSendMsg(sendMsg, uiHandler, eventID);
        }
    }

    /**
     * Queues the reply as a sync message, sets MsgHandler.nextSyncTime to 0, drops the event from
     * GameWorld, and then notifies the parent handler with action 50.
     */
    private void doTwiceSureSendMsg(Message message, UIHandler uiHandler, int eventID) {
        // A refusal is sent instead when the safe lock check fails for a pending refusal
        if (uiHandler != null && (uiHandler.getSubType() == 3 || uiHandler.isStatusFlag(512)) && !SafeLock.doSafeLockVerify() && message != null) {
            message = MsgHandler.createPlayerEvent(eventID, (byte) 2);
        }
        MsgHandler.addSyncMessage(message);
        MsgHandler.nextSyncTime = 0L;
        GameWorld.removePlayerEvent(eventID);
        UIHandler parent = uiHandler.getParent();
        if (parent != null) {
            parent.notifyLayerAction(50);
        }
    }

    public void processWorldGridLayer(UIHandler uiHandler, int actionType) {
        // Only activation is handled. Every UI is closed before doMenuButton runs, and the
        // now-closed handler is passed to it.
        if (actionType == 0) {
            GWidget actionGWidget = uiHandler.getActionGWidget();
            if (actionGWidget != null) {
                int eventType = actionGWidget.getEventType();
                UIHandler.closeAllUI();
                doMenuButton(uiHandler, eventType, null);
            }
        }
    }

    public void processWorldPanelLayer(UIHandler uiHandler, int actionType) {
        if (uiHandler != null && actionType == 0) {
            GWidget actionGWidget = uiHandler.getActionGWidget();
            if (actionGWidget != null) {
                int eventType = actionGWidget.getEventType();
                // Events 8 and 18 collapse a panel and events 9 and 19 expand it; each pair names
                // the same frame window (3 or 10) and arrow label (9 or 19).
                switch (eventType) {
                    case 8:
                    case 9:
                        processWorldPanelShow(uiHandler, 3, 9, eventType);
                        return;
                    case 18:
                    case 19:
                        processWorldPanelShow(uiHandler, 10, 19, eventType);
                        return;
                    default:
                        doMenuButton(null, eventType, null);
                        return;
                }
            }
        }
    }

    /**
     * Swaps the window found by frameEvent with the label found by arrowEvent inside the frame
     * container. For example, eventType 8 removes window 3 and adds label 9, and eventType 9 does
     * the reverse.
     */
    public void processWorldPanelShow(UIHandler uiHandler, int frameEvent, int arrowEvent, int eventType) {
        GWindow gwindow = uiHandler.getGWindowByEventType(frameEvent);
        if (gwindow != null) {
            // The widget with arrowEvent must be a GLabel, or this cast throws.
            GLabel gLabel = (GLabel) uiHandler.getGWidgetByEventType(arrowEvent);
            if (gLabel != null) {
                GContainer frameContainer = uiHandler.getFrameContainer();
                if (frameContainer != null) {
                    if (eventType == 8 || eventType == 18) {
                        frameContainer.remove(gwindow, false);
                        frameContainer.add(gLabel);
                    } else if (eventType == 9 || eventType == 19) {
                        frameContainer.remove(gLabel, false);
                        frameContainer.add(gwindow);
                    }
                    // The container is shown again so that the swapped child is displayed.
                    frameContainer.show();
                }
            }
        }
    }

    public void processTitleChoiceMenu(UIHandler uiHandler, int actionType) {
        GWindow gwindow = uiHandler.getGWindowByEventType(2);
        if (gwindow != null) {
            Vector vector = (Vector) gwindow.getObj();
            // The window's object is the list of menu entries, and focusIndex must be a valid
            // index into it before elementAt is called.
            if (vector != null && vector.size() != 0 && !Tool.isArrayIndexOutOfBounds(gwindow.focusIndex, vector)) {
                Model model = null;
                // The model stays null when the handler has no UI object, and doMenuButton
                // receives it either way.
                if (uiHandler.getUIObject() != null) {
                    model = uiHandler.getUIObject().getModel();
                }
                Object elementAt = vector.elementAt(gwindow.focusIndex);
                // A null entry closes the menu for any actionType.
                if (elementAt == null) {
                    uiHandler.close();
                } else if (actionType == 0) {
                    uiHandler.close();
                    // On activation, only Integer entries trigger a menu action, dispatched with
                    // the parent handler; other entries just close the menu.
                    if (elementAt instanceof Integer) {
                        int intValue = ((Integer) elementAt).intValue();
                        doMenuButton(uiHandler.getParent(), intValue, model);
                    }
                }
            }
        }
    }

/**
 * The list dispatcher is an instance method because it works on a handler that carries the list
 * window. The button entry points are static so callers can use them without an instance.
 */
    /**
     * 处理从列表菜单中选择的对象
     *
     * @param uiHandler UIHandler 对象
     */
    public void processChoiceMenuByVectorList(UIHandler uiHandler, int actionType) {
        // The list window is looked up on the handler by event type 2. If it is absent there is
        // nothing to choose, and the method returns without closing the handler.
        GWindow gwindow = uiHandler.getGWindowByEventType(2);
        if (gwindow == null) return;
        // 选择列表
        Vector vector = (Vector) gwindow.getObj();
        if (vector == null || vector.size() == 0) return;
        // The focus index is checked against the vector by Tool before elementAt is called, so an
        // out-of-range focus returns quietly instead of throwing.
        if (Tool.isArrayIndexOutOfBounds(gwindow.focusIndex, vector)) return;
        Object object = null;
        // A null entry in the list dismisses the menu at once and dispatches nothing.
        if ((object = vector.elementAt(gwindow.focusIndex)) == null) {
            uiHandler.close();
            return;
        }

        // 模块类型
        int subType = uiHandler.getSubType();
        UIObject uiObj = (UIObject) uiHandler.getObj();
        UIHandler parentUI = uiHandler.getParent();
        UIObject parentObj = null;
        // 父界面类型
        int eventID = -1;
        // With no parent, eventID stays -1 and parentObj stays null. parentObj is also null when
        // the parent's object is not a UIObject, which is why the branches that write parent state
        // check it first.
        if (parentUI != null) {
            eventID = parentUI.getType();
            if (parentUI.getObj() != null) {
                if (parentUI.getObj() instanceof UIObject)
                    parentObj = parentUI.getUIObject();
            }
        }
        // 确定事件
        if (actionType == 0) {
            // 家族状态事件
            if (subType == 33) {
                // The menu is closed before the type checks, so an element of the wrong type still
                // dismisses it.
                uiHandler.close();
                if (!(object instanceof Integer) || uiObj == null || uiObj.getCountry() == null) return;
                doCountryStatusEvent(((Integer) object).intValue(), parentUI, uiObj.getCountry());
                //查看家族信息
            } else if (31 == subType) {
                uiHandler.close();
                if (!(object instanceof Integer)) return;
                Country.doViewCountryInfo(((Integer) object).intValue());
                //家族阵容
            } else if (29 == subType) {
                if (!(object instanceof Integer)) return;
                if (parentUI != null) {
                    if (parentObj != null && parentObj.getCountry() != null) {
                        // The chosen Integer is narrowed to a byte rank. The parent is notified
                        // with layer action 133 even when no country was available to store it.
                        parentObj.getCountry().soldierRank = ((Integer) object).byteValue();
                    }
                    parentUI.notifyLayerAction(133);
                }
            } else if (28 == subType) {
                if (!(object instanceof Integer)) return;
                if (parentUI != null) {
                    if (parentObj != null) {
                        // The choice goes into the parent's generic intValue1 slot, and layer
                        // action 121 then lets the parent react to it.
                        parentObj.intValue1 = ((Integer) object).intValue();
                    }
                    parentUI.notifyLayerAction(121);
                }
                //家族战阵容列表
            } else if (27 == subType) {
                if (!(object instanceof Integer)) return;
                // Auto-unboxing; the value is the event id handed on to the country-war army list
                // handler.
                int newEventID = (Integer) object;

                doCountryWarArmyListEvent(parentUI, newEventID);
                //家族战其它
            } else if (26 == subType) {
                if (!(object instanceof Integer)) return;
                doCountryWarOtherEvent(parentUI, (Integer) object);

            } else if (subType == 25) {
                if (!(object instanceof Integer)) return;
                doMenuButton(((Integer) object).intValue());
                // 称号选择
            } else if (subType == 21) {
                // Title entries are Object arrays whose first element is the Integer title id.
                if (!(object instanceof Object[]) || parentUI == null) return;
                Object[] titleData = (Object[]) object;
                // 称号id
                int titleID = ((Integer) titleData[0]).intValue();
                PlayerCard card = null;
                if (parentObj != null) card = parentObj.getPlayerCard();

                // When the parent is editing a player card, the title is changed on that card.
                // Otherwise the choice is sent as a use-title request, and the parent gets action
                // 114 only when Achieve reports success.
                if (card != null) {
                    card.titleID = (short) titleID;
                    // The id is stored as a short. -1 means no title, so the text is cleared
                    // instead of being read from the list.
                    if (card.titleID == -1) {
                        card.title = "";
                    } else {
                        // The title text comes from the focused GLabel's text, not from the entry
                        // data. If the focused widget is not a GLabel, the previous text is kept.
                        if (gwindow.focusWidget != null) {
                            if (gwindow.focusWidget instanceof GLabel)
                                card.title = ((GLabel) gwindow.focusWidget).getText();
                        }
                    }
                    parentUI.notifyLayerAction(50);
                } else { // 使用称号
                    if (Achieve.doAchieveUseTitleMsg(titleData))
                        parentUI.notifyLayerAction(114);

                }
                // 背景
            } else if (subType == 22) {
                // The chosen index is stored as a byte background value on the parent's card.
                parentObj.getPlayerCard().background = ((Integer) object).byteValue();
                parentUI.notifyLayerAction(50);

                // 风格
            } else if (subType == 24) {
                // The style is stored one higher than the list value: choosing entry 0 stores
                // style 1, and entry 2 stores 3.
                parentObj.getPlayerCard().style = (byte) (((Integer) object).byteValue() + 1);
                parentUI.notifyLayerAction(50);

                //家族职位调整
            } else if (subType == 23) {
                if (!(object instanceof Integer) || uiObj == null) return;

                int rank = ((Integer) object).intValue();
                // The model held by the menu's own UIObject is passed as the member whose rank is
                // being changed.
                Country.doCountryAdjustJob(parentUI, uiObj.getModel(), rank);

                //家族搜索条件
            } else if (subType == 18
                    || subType == 19
                    || subType == 20) {
                // Sub-types 18, 19 and 20 each set one search filter byte on the parent's country.
                // All three then reset the parent's page data so the listing is rebuilt with the
                // new filter.
                if (!(object instanceof Integer) || parentObj == null || parentObj.getCountry() == null)
                    return;
                int id = ((Integer) object).intValue();
                switch (subType) {
                    case 18:
                        parentObj.getCountry().searchBuildingID = (byte) id;
                        break;
                    case 19:
                        parentObj.getCountry().searchMemberStatus = (byte) id;
                        break;
                    case 20:
                        parentObj.getCountry().searchRankID = (byte) id;
                        break;
                }
                parentObj.doResetPageData();

                //穿戴装备
            } else if (subType == 3) {
                if (!(object instanceof Item) || uiObj == null) return;
                Item item = (Item) object;
                // The equipment slot travels in the menu object's intValue1 and is narrowed to a
                // byte here.
                byte equipPos = (byte) uiObj.intValue1;
                GameWorld.doEquipAction(GameWorld.myPlayer, item, equipPos);
                // After equipping, the parent equipment screen is refreshed from the local player
                // with a false flag.
                UIHandler.updateDataToPlayerEquipUI(uiHandler.getParent(), GameWorld.myPlayer, false);
                // 鉴定
            } else if (subType == 4) {
                if (!(object instanceof Item) || uiObj == null) return;
                Item item = (Item) object;
                Player player = uiObj.getPlayer();
                // 是否是好友装备
                if (parentUI != null) parentUI.setStatusFlag(false, 524288);
                // The parent is notified with 50 only when the identify action returns true.
                if (GameWorld.doWorldIdentifyItemAction(parentUI, player, item, null, false)) {
                    if (parentUI != null)
                        parentUI.notifyLayerAction(50);
                }
                //好友装备鉴定
            } else if (subType == 60) {
                if (!(object instanceof Item) || uiObj == null) return;
                Item item = (Item) object;
                Player player = uiObj.getPlayer();
                // 是否是好友装备
                parentUI.setStatusFlag(true, 524288);
                if (GameWorld.doWorldIdentifyItemAction(parentUI, player, item, null, false)) {
                    if (parentUI != null)
                        parentUI.notifyLayerAction(50);
                }
                //进阶升星
            } else if (subType == 62) {
                if (!(object instanceof Item)) return;
                GameWorld.doItemUpgradeStarMenu(parentUI, (Item) object, (byte) 1, true);
                //添加购买物品
            } else if (subType == 13) {
                // Sub-types 13, 14, 41, 42 and 43 share one pattern. The Byte choice is stored on
                // a parent widget found by its event type, then the parent is refreshed in a way
                // that depends on its type.
                if (!(object instanceof Byte) || parentUI == null) return;
                GWidget gwidget = parentUI.getGWidgetByEventType(6804);
                if (gwidget != null) gwidget.setObj(object);
                // Parent type 150 refreshes the key goods search and 151 the new search, which
                // also closes UI type 16. Types 68 and 207 refresh the goods buy view. For any
                // other parent only the widget value changes.
                if (eventID == 150) {
                    UIHandler.updateDataToKeyGoodSearchUI(parentUI);
                } else if (eventID == 68 ||
                        eventID == 207) {
                    // Here true is passed for the buy side. The last argument comes from the
                    // parent's status flag 1024.
                    UIHandler.updateDataToGoodsBuy(parentUI, true, parentUI.isStatusFlag(1024));
                } else if (eventID == 151) {
                    UIHandler.updateDataToKeyGoodNewSearchUI(parentUI);
                    UIHandler.closeUIByType(16);
                }
                //添加出售物品
            } else if (subType == 14) {
                if (!(object instanceof Byte) || parentUI == null) return;
                GWidget gwidget = parentUI.getGWidgetByEventType(6806);
                if (gwidget != null) gwidget.setObj(object);
                if (eventID == 150) {
                    UIHandler.updateDataToKeyGoodSearchUI(parentUI);
                } else if (eventID == 68 ||
                        eventID == 207) {
                    // Same routing as the buy branch, but false is passed for the sell side.
                    UIHandler.updateDataToGoodsBuy(parentUI, false, parentUI.isStatusFlag(1024));
                } else if (eventID == 151) {
                    UIHandler.updateDataToKeyGoodNewSearchUI(parentUI);
                    UIHandler.closeUIByType(16);
                }
                //购买选择
            } else if (subType == 41) {
                if (!(object instanceof Byte) || parentUI == null) return;
                GWidget gwidget = parentUI.getGWidgetByEventType(20701);
                if (gwidget != null) gwidget.setObj(object);
                // Only parent types 207 and 151 are refreshed here; type 68 is not handled in this
                // branch.
                if (eventID == 207) {
                    UIHandler.updateDataToGoodsBuy(parentUI, false, parentUI.isStatusFlag(1024));
                } else if (eventID == 151) {
                    UIHandler.updateDataToKeyGoodNewSearchUI(parentUI);
                    UIHandler.closeUIByType(16);
                }
                //确认购买出售
            } else if (subType == 42) {
                if (!(object instanceof Byte) || parentUI == null) return;
                GWidget gwidget = parentUI.getGWidgetByEventType(20702);
                if (gwidget != null) gwidget.setObj(object);
                UIHandler.updateDataToPurchaseList(parentUI);
                //发布购买选择
            } else if (subType == 43) {
                if (!(object instanceof Byte) || parentUI == null) return;
                GWidget gwidget = parentUI.getGWidgetByEventType(20703);
                if (gwidget != null) gwidget.setObj(object);
                // The publish list is refreshed only when the parent carries a UIObject, though
                // the widget value is stored either way.
                if (parentUI.getUIObject() != null) {
                    UIHandler.updateDataToPublishList(parentUI);
                }
                //附近玩家筛选
            } else if (subType == 15) {
                if (!(object instanceof Integer) || parentUI == null) return;
                // The filter value is stored only if the parent has a UIObject, but the nearby
                // player list is refreshed in every case.
                if (parentUI.getUIObject() != null)
                    parentUI.getUIObject().intValue1 = ((Integer) object).intValue();
                UIHandler.updateDataToNearPlayerUI(parentUI);

                //家族战排行
            } else if (subType == 34) {
                if (!(object instanceof Integer) || parentUI == null) return;
                doWarTopEvent(parentUI, ((Integer) object).intValue());

            } else if (subType == 35) {
                if (!(object instanceof Integer) || parentUI == null || parentObj == null) return;
                // This branch uses the focus index, narrowed to a byte, rather than the Integer
                // value. Picking the row already selected changes nothing, and UI type 16 is
                // closed only on a real change.
                byte newIndex = (byte) gwindow.focusIndex;
                if (newIndex != parentObj.getInfoData().typeIndex
                        && newIndex != -1) {
                    parentObj.getInfoData().setTypeIndex(newIndex);
                    parentObj.doResetPageData();
                    UIHandler.closeUIByType(16);
                }

            } else if (subType == 36) {
                if (!(object instanceof Integer) || parentUI == null || parentObj == null) return;
                byte newIndex = (byte) gwindow.focusIndex;
                if (newIndex != parentObj.getInfoData().subTypeIndex
                        && newIndex != -1) {
                    // Unlike typeIndex above, which goes through setTypeIndex, subTypeIndex is
                    // assigned directly.
                    parentObj.getInfoData().subTypeIndex = newIndex;
                    parentObj.doResetPageData();
                    UIHandler.closeUIByType(16);
                }

                // 锁
            } else if (subType == 37) {
                if (!(object instanceof Integer))
                    return;
                SafeLock.handlerLockMenuAction(((Integer) object).intValue());
            } else if (subType == 58) {
                if (!(object instanceof Integer))
                    return;
                Authentication.handlerLockMenuAction(((Integer) object).intValue());
            } else if (subType == 59) {
                if (parentUI == null || parentObj == null) return;
                // The parent's generic object is expected to be an Authentication here; if it is
                // null, only the closing steps run.
                Authentication authentication = (Authentication) parentObj.object;
                if (authentication != null) {
                    int newIndex = gwindow.focusIndex;
                    if (newIndex != authentication.selectindex) {
                        authentication.selectindex = (byte) newIndex;
                        UIHandler.updateDataToIdentifyUI(parentUI);
                    }
                }
                // UI type 16 is closed on every pass through this branch, even when the selection
                // is unchanged.
                UIHandler.closeUIByType(16);
                //大头职业选择
            } else if (subType == 38) {
                if (parentUI == null || parentObj == null) return;
                ListPlayer player = parentObj.getListPlayer();
                int newIndex = gwindow.focusIndex;
                // A reset also happens when the search type is not 1, even if the index is the
                // same. For example, with index 2 and search type 0, choosing 2 switches the type
                // to 1 and reloads the list.
                if (newIndex != player.actorBuyJobIndex
                        || player.actorSearchType != 1) {
                    player.actorSearchType = 1;
                    player.actorBuyJobIndex = (byte) newIndex;
                    parentObj.doResetPageData();
                    UIHandler.closeUIByType(16);
                }
                //大头性别选择
            } else if (subType == 39) {
                if (parentUI == null || parentObj == null) return;
                ListPlayer player = parentObj.getListPlayer();
                int newIndex = gwindow.focusIndex;
                if (newIndex != player.actorBuySexIndex
                        || player.actorSearchType != 1) {
                    player.actorSearchType = 1;
                    player.actorBuySexIndex = (byte) newIndex;
                    parentObj.doResetPageData();
                    UIHandler.closeUIByType(16);
                }
                //大头排序选择
            } else if (subType == 40) {
                if (parentUI == null || parentObj == null) return;
                ListPlayer player = parentObj.getListPlayer();
                int newIndex = gwindow.focusIndex;
                if (newIndex != player.actorBuySortIndex
                        || player.actorSearchType != 1) {
                    player.actorSearchType = 1;
                    player.actorBuySortIndex = (byte) newIndex;
                    parentObj.doResetPageData();
                    UIHandler.closeUIByType(16);
                }

                //大头职业选择
            } else if (subType == 44) {
                if (parentUI == null || parentObj == null) return;
                ListPlayer player = parentObj.getListPlayer();
                int newIndex = gwindow.focusIndex;
                // Sub-types 44 and 45 compare only the index, because they have no search type to
                // switch.
                if (newIndex != player.actorMasterJobIndex) {
                    player.actorMasterJobIndex = (byte) newIndex;
                    parentObj.doResetPageData();
                    UIHandler.closeUIByType(16);
                }
                //大头状态选择
            } else if (subType == 45) {
                if (parentUI == null || parentObj == null) return;
                ListPlayer player = parentObj.getListPlayer();
                int newIndex = gwindow.focusIndex;
                if (newIndex != player.actorMasterStatusIndex) {
                    player.actorMasterStatusIndex = ((byte) newIndex);
                    parentObj.doResetPageData();
                    UIHandler.closeUIByType(16);
                }
                //相册类型
            } else if (subType == 46) {
                if (parentUI == null || parentObj == null) return;
                int newIndex = gwindow.focusIndex;
                // The focus index and both parent references go to Photo, which handles the
                // album-type choice itself.
                Photo.doSearchAlbumsListMenuSelect(parentObj, parentUI, newIndex);
            } else if (subType == 48) {
                // 仓库更新
                if (!(object instanceof Integer) || parentUI == null) return;
                doStorageRefreshMenuSelect(parentUI, ((Integer) object).intValue());
                // 服务器选择
            } else if (subType == 49) {
                if (!(object instanceof ServerInfo)) {
                    uiHandler.close();
                    return;
                }
                ServerInfo serverinfo = (ServerInfo) object;
                // When the player-list request for the chosen server returns true, every open UI
                // is closed. On false the menu is closed by the common close below.
                if (doPlayerListMsg(null, serverinfo, true)) {
                    UIHandler.closeAllUI();
                }
                //宠物选择职位
            } else if (subType == 50) {
                if (parentUI == null || parentObj == null) return;
                Raiders raiders = parentObj.getRaiders();
                int newIndex = gwindow.focusIndex;
                // A new pet job index resets the page data but, unlike the mount and leader
                // branches, does not close UI type 16.
                if (newIndex != raiders.petJobIndex) {
                    raiders.petJobIndex = (byte) newIndex;
                    parentObj.doResetPageData();
                }
                //坐骑选择
            } else if (subType == 51) {
                if (parentUI == null || parentObj == null) return;
                MountRaiders mountraiders = parentObj.getMountraiders();
                int newIndex = gwindow.focusIndex;
                if (newIndex != mountraiders.mountIndex) {
                    mountraiders.mountIndex = (byte) newIndex;
                    parentObj.doResetPageData();
                    UIHandler.closeUIByType(16);
                }
                //leader排行类型
            } else if (subType == 52) {
                if (parentUI == null || parentObj == null) return;
                PlayerRaiders playerraiders = parentObj.getPlayerraiders();
                int newIndex = gwindow.focusIndex;
                if (newIndex != playerraiders.pjobindex) {
                    playerraiders.pjobindex = (byte) newIndex;
                    parentObj.doResetPageData();
                    UIHandler.closeUIByType(16);
                }
            } else if (subType == 53
                    || subType == 54) {
                if (!(object instanceof Integer) || parentUI == null) return;
                // Sub-types 53 and 54 share one handler, and UI type 16 is closed after it runs
                // whatever the outcome.
                processPlayerRaidersLayer(parentUI, (Integer) object);
                UIHandler.closeUIByType(16);
                // leader评论
            } else if (subType == 55) {
                if (!(object instanceof Integer) || parentUI == null) return;
                processPlayerRaidersCommentLayer(parentUI, (Integer) object);
                //切换商店类型
            } else if (subType == 56) {
                if (!(object instanceof Integer) || parentUI == null) return;
                Enchant.doChangeShopType(parentUI, (Integer) object);

            } else if (subType == 47) {
                if (parentUI == null || parentObj == null) return;
                int newIndex = gwindow.focusIndex;
                // The share target is given by the focus index, not the element value.
                doMicroBlogShareSelect(parentUI, newIndex);
                //切磋pk排行类型
            } else if (subType == 57) {
                if (parentUI == null || parentObj == null || !(object instanceof Integer)) return;

                NewArenaRank newArenaRank = parentObj.getNewArenaRank();
                int newIndex = gwindow.focusIndex;
                if (newIndex != newArenaRank.searchIndex) {
                    // The Integer value goes into intValue1 and the focus index into searchIndex,
                    // but both change only when a different row is picked.
                    parentObj.intValue1 = ((Integer) object).intValue();
                    newArenaRank.searchIndex = newIndex;
                    parentObj.doResetPageData();
                    UIHandler.closeUIByType(16);
                }
            } else if (subType == 61) {
                if (parentUI == null || parentObj == null || !(object instanceof Integer)) return;
                SafeLock safeLock = (SafeLock) parentObj.object;
                // The outer SafeLock's selectindex picks an inner SafeLock, and the focus index
                // becomes that inner lock's selectindex. For example, with outer selectindex 1,
                // focus 2 and an inner list of 3, the inner lock gets 2.
                if (safeLock != null && safeLock.vSafeLock != null
                        && safeLock.selectindex < safeLock.vSafeLock.size()) {
                    SafeLock tempsafeLock = (SafeLock) safeLock.vSafeLock.elementAt(safeLock.selectindex);
                    if (tempsafeLock != null && tempsafeLock.vSafeLock != null) {
                        int newIndex = gwindow.focusIndex;
                        if (newIndex != tempsafeLock.selectindex) {
                            if (newIndex < tempsafeLock.vSafeLock.size()) {
                                tempsafeLock.selectindex = (byte) newIndex;
                                // The inner lock is written back into the outer vector and the
                                // outer lock is put back on parentObj before the question screen
                                // is refreshed.
                                safeLock.vSafeLock.setElementAt(tempsafeLock, safeLock.selectindex);
                                parentObj.object = safeLock;
                                UIHandler.updateQQSaFeLoceQuestionUI(parentUI);
                                UIHandler.closeUIByType(16);
                            }
                        }
                    }
                }

            }

            // 关闭菜单
            uiHandler.close();
        }
    }


    /**
     * A null item is ignored. Event types 11117, 11118 and 11119 go to the matching GameWorld
     * stall or pet detail call, and any other event type does nothing.
     */
    public static void doItemMenuButton(UIHandler uiHandler, int eventType, Item item) {
        if (item == null) return;

        switch (eventType) {
            case 11117:
                GameWorld.doStallBuy(item, uiHandler);
                break;
            case 11118:
                GameWorld.doStallPetDetail(item, uiHandler);
                break;
            case 11119:
                GameWorld.doGoodPetDetail(item, uiHandler);
                break;
        }
    }

    /**
     * 处理按钮事件
     */
    public static final void doMenuButton(int eventType) {
        // Forwards to the three-argument form, passing null for both the handler and the item.
        doMenuButton(null, eventType, null);
    }

    /**
     * 处理按钮事件
     *
     * @param uiHandler UIHandler UI的一般性接口
     * @param eventType 引出该事件的事件编号
     */
    public static final void doMenuButton(UIHandler uiHandler, int eventType) {
        // Forwards to the three-argument form with the given handler and a null item.
        doMenuButton(uiHandler, eventType, null);
    }

    /**
     * 处理按钮事件：菜单、快捷键、世界面板图标和各界面未处理的按钮都由这里分派
     *
     * @param uiHandler UIHandler 发出事件的界面（可为null）
     * @param eventType 引出该事件的事件编号
     * @param model 事件作用的玩家或模型（可为null）
     */
    public static final void doMenuButton(UIHandler uiHandler, int eventType, Model model) {
        Player myPlayer = GameWorld.myPlayer;
        // 只在出错时才有回复的请求，不等待
        Message askMsg = null;

        switch (eventType) {
            // ---- 翻页 ----
            case 902:
            case 903:
                if (uiHandler != null && uiHandler.getUIObject() != null) {
                    uiHandler.getUIObject().doUpAndDownPageEvent(eventType);
                }
                break;
            case 959: // 退出观战(回复12509不设标记)
                askMsg = MsgHandler.createFightSeeQuitMsg();
                break;

            // ---- 世界菜单、世界面板图标 ----
            case 11200:
                UIHandler.createWorldGridMenu();
                break;
            case 11201: // 道具
                UIHandler.createWorldItemListUI(myPlayer, (byte) 0, null, null, null);
                break;
            case 11202: // 系统
                UIHandler.createSystemSetUI();
                break;
            case 926: // 宠物头像
            case 946:
            case 11203: // 宠物
                UIHandler.createMercenaryListUI(myPlayer, (byte) 2);
                break;
            case 11213: // 佣兵
                UIHandler.createMercenaryListUI(myPlayer, (byte) 1);
                break;
            case 936: // 新邮件
            case 11204: // 邮箱
                UIHandler.createMailUI((byte) 0);
                break;
            case 11205: // 聊天室(全部频道)
                UIHandler.createChatMsgUI(10);
                break;
            case 942: // 新私聊
                UIHandler.createChatMsgUI(5);
                break;
            case 11206: // 聊天输入
            case 11241: // 锁定同频道聊天: -1 沿用上次的频道
                GameForm.createChatForm(-1, false);
                break;
            case 11207: // 任务
                UIHandler.createPlayerMissionListUI((byte) 0, 0);
                break;
            case 937: // 耐久破碎
            case 11208: // 装备
                UIHandler.createWorldEquipUI(myPlayer, 0);
                break;
            case 922: // 玩家头像
            case 935: // 新属性点
            case 944:
            case 11209: // 人物
                GameWorld.doWorldTouristFiveLevel();
                break;
            case 11210: // 附近
            case 11225:
                UIHandler.createNearPlayerUI(0);
                break;
            case 938: // 队伍头像
            case 11226: // 队伍: 附近界面的队伍页签
                UIHandler.createNearPlayerUI(1);
                break;
            case 11211: // 国家
                Country.doViewCountryStatus(myPlayer.getCountryId());
                break;
            case 11005: // 查看城市: 没有对象时看自己的城市
            case 11212:
            case 11296:
                UIHandler.createCityInfoUI(City.doViewCityInfo(model != null ? model.getId() : GameWorld.getPlayerID()));
                break;
            case 11214: // 我的国家
            case 11297:
                Country.doViewCountryInfo(model != null ? model.getCountryId() : myPlayer.getCountryId());
                break;
            case 11215: // 国家战争
                UIHandler.createCountryArmyUI();
                break;
            case 11216: // 游戏活动
                UIHandler.createActivityListUI((byte) 0);
                break;
            case 11217: // 游戏攻略
            case 11261:
                UIHandler.createActivityListUI((byte) 1);
                break;
            case 11218: // 怪物图鉴
                UIHandler.createMonsterListUI();
                break;
            case 11219: // 好友
                UIHandler.createRelationListUI((byte) 0, null);
                break;
            case 11220: // 成就
                UIHandler.createAchieveManageUI();
                break;
            case 11221: // 人气相册
                UIHandler.createPhotoAlbumsListUI();
                break;
            case 11007: // 查看摊位
                ShopItem.openPlayerShop(model);
                break;
            case 11038: // 查看相册: 没有对象时看自己的
            case 11222:
                UIHandler.createPhotoListUI(model != null ? model : myPlayer);
                break;
            case 11223: // 名片
                UIHandler.createCreateCardUI();
                break;
            // 背包页签与背包快捷键一致: 0装备 1摆摊 2分解 3附魔
            case 11224: // 摆摊
                UIHandler.createWorldEquipUI(myPlayer, 1);
                break;
            case 11285: // 装备分解
                UIHandler.createWorldEquipUI(myPlayer, 2);
                break;
            case 11354: // 附魔
                UIHandler.createWorldEquipUI(myPlayer, 3);
                break;
            case 11356: // 附魔摆摊
                UIHandler.createKeyStallUI(myPlayer, (byte) 4);
                break;
            case 11182: // 全部分解
                GameWorld.doItemIntegral_2(uiHandler);
                break;
            case 11227: // 游戏公告
                GameCanvas.setWorldShowMsg("游戏公告", GameCanvas.gameNotice);
                break;
            case 11228: // 角色列表
                GameWorld.doLogOutMsg((byte) 1, true);
                break;
            case 11229: // 聊天设置
            case 11242:
                UIHandler.createChatMsgChannelUI();
                break;
            case 11230: // 脱离卡死
                GameWorld.doJumpRebornMap();
                break;
            case 11231: // 离开游戏
            case 11247:
                GameWorld.doQuitGame();
                break;
            case 11232: // 刷新
                MsgHandler.worldReflashType = MsgHandler.WORLD_REFLASH_ALL;
                break;
            case 11234: // 开始摆摊
                GameWorld.doStallStart(uiHandler);
                break;
            case 11235: // 收摊
                GameWorld.doStallEnd(uiHandler);
                break;
            case 11236: // 摆摊记录
                GameWorld.doStallRecord();
                break;
            case 11244: // 充值
                UIHandler.createPayInfoListUI();
                break;
            case 11245: // 进入拍照
                Photo.enterCamera((byte) 0);
                break;
            case 939: // 小地图
            case 11281: // 地图
                GameWorld.changeStage(GameCanvas.STAGE_WORLD_MAP);
                break;
            case 11282: // 战盟排名
                UIHandler.createWarTopUI((byte) 0);
                break;
            case 11283: // 宣战
                Country.doGetWarDeclareInfo();
                break;
            case 11284: { // 状态: 变身中可取消变身卡(区域菜单子类型71)
                String buffInfo = GameWorld.doViewMyPlayerBuffInfo();
                if (myPlayer != null && myPlayer.playerTurnMonster != null) {
                    buffInfo = (Tool.isNullText(buffInfo) ? "" : buffInfo + "\n") + myPlayer.playerTurnMonster.getDesc();
                    UIHandler.createAreaMessageWin(buffInfo, new String[] { "取消变身卡效果", GameText.getText(4) },
                            myPlayer, getUIActionInstance(), (byte) 71, null);
                } else if (!Tool.isNullText(buffInfo)) {
                    UIHandler.alertMessage("状态", buffInfo);
                }
                break;
            }
            case 11287: // 排行榜
                UIHandler.createRankListUI();
                break;
            case 11288: // 安全锁
                SafeLock.doSafeLockSetting();
                break;
            case 11290: // 查看成就(11291 商店方式)
            case 11291:
                UIHandler.createSeeAchieveUI(model != null ? model : myPlayer, eventType == 11291);
                break;
            case 11303: // vip特权
                ListPlayer.getVipInfo();
                break;
            case 11305: // 师徒
                UIHandler.createMasterListUI();
                break;
            case 11306: // 抽奖
                UIHandler.createLotteryDrawUI((byte) 0, 20902);
                break;
            case 11314: // 新护送列表
                UIHandler.createNewEscortRobListUI();
                break;
            case 11318: // 助手
                SpriteGuide.doOpenSpriteGuide();
                break;
            case 11319: // 取消自动战斗
                GameWorld.TAG_IS_AUTO_FIGHT_FLAG = false;
                UIHandler.updateWorldIconPoint();
                break;
            case 11320: // 充值成就
                UIHandler.createPayAchieveUI();
                break;
            case 11324: // 国家BOSS
                CountryBoss.doEnterCountryBoss();
                break;
            case 11344: // 登录抽奖
                LoginLotteryDraw.doEnter();
                break;
            case 11347: // 搭讪闪光
                ChatUp.doOpenChatUpList();
                break;
            case 11348: // 在线奖励
            case 11349:
                UIHandler.createOnLineRewardUI();
                break;
            case 11353: // 充值活动
                ChargeActivity.doOpenChargeActivity();
                break;
            case 11362: // 身份验证
                Authentication.doAuthenticationMenu();
                break;
            case 184: // 消费累积
            case 11367:
                CostReward.getCostRewardLists();
                break;
            case 943: // 世界菜单键
                KeyUIAction.createKeyLeftMenu();
                break;

            // ---- 登录界面 ----
            case 11238:
                GameForm.createLoginForm(GameWorld.tempUsername, GameWorld.tempPassword).setUI(uiHandler);
                break;
            case 11239:
                GameWorld.doRegisterFormControl(uiHandler);
                break;
            case 11240:
                UIHandler.createTouristUI();
                break;

            // ---- 账号与设置 ----
            case 11254: // 修改角色名
                GameWorld.doModifyActorName();
                break;
            case 11255: // 修改账号
                GameWorld.doModifyPlayerName();
                break;
            case 11256: // 游戏设置(没有角色时用存储的设置)
            case 11260:
                UIHandler.createSettingUI(myPlayer);
                break;
            case 11258: // 绑定手机
                GameWorld.doBindTelephone(true);
                break;
            case 11301: // 绑定邮箱
                GameWorld.doBindTelephone(false);
                break;
            case 11337: // 绑定身份证
                GameWorld.doBindIDCard();
                break;
            case 11259: // 用户管理
                GameWorld.doPlayerManage();
                break;
            case 11262: // 版本更新
                GameWorld.doVesionCheck();
                break;
            case 11264: // 重置密码
                GameWorld.doResetPassword();
                break;
            case 11265: // 找回密码
                GameWorld.doFindPassword();
                break;
            case 11266: // 解除绑定
                GameWorld.doCancelBind();
                break;
            case 11267: // 锁定人物
                GameWorld.doLockUser(true);
                break;
            case 11268: // 解锁人物
                GameWorld.doLockUser(false);
                break;
            case 11270: // 修改密码
                GameWorld.doChangePassword();
                break;
            case 11279: // 平台中心
                GameWorld.doCommunityLink();
                break;
            case 11339: // 交易平台
                GameWorld.doTradePlatSSOLink();
                break;
            case 11368: // 王者争霸竞技场(NPC功能)
                NewArena.doEnter(false);
                break;
            case 11370: // 交易所(NPC功能): 交易行主菜单
                KeyUIAction.gotoGoodMainMenu(false);
                break;
            case 11340: // 邀请码
                GameWorld.doGetInvite();
                break;
            case 11341: // 激活码兑换
                if (SafeLock.doSafeLockVerify()) {
                    GameForm.createSpecialCodeForm("激活码兑换");
                }
                break;

            // ---- 对玩家的操作 ----
            case 11000: // 私聊
                GameForm.createPrivateChatForm(model, false);
                break;
            case 11001: // 加为好友
                if (model != null && MsgHandler.waitForRequest(MsgHandler.createRelationAddById((byte) 0, model.getId()))) {
                    UIHandler.alertMessage("添加好友成功");
                }
                break;
            case 11011: // 删除好友: 关系列表把选中的玩家标为空行(120)
                if (model != null && MsgHandler.waitForRequest(MsgHandler.createRelationDel((byte) 0, model.getId()))
                        && uiHandler != null) {
                    uiHandler.notifyLayerAction(120);
                }
                break;
            case 11003: // 切磋
                if (model != null) {
                    askMsg = MsgHandler.createPKAskMsg(model.getId());
                }
                break;
            case 11004: // 招募成员
                if (model != null) {
                    askMsg = MsgHandler.createCountryInvite(model.getId());
                }
                break;
            case 11006: // 发私信(按名字)
                if (model != null) {
                    UIHandler.createMailSendUI(model.getName(), (byte) 2);
                }
                break;
            case 11246: // 按玩家id发私信
                if (model != null) {
                    UIHandler.createMailSendUI(String.valueOf(model.getId()), (byte) 1);
                }
                break;
            case 11008: // 招募队友(类型1邀请)
                if (model != null) {
                    askMsg = MsgHandler.createInviteTeamMsg((byte) 1, model.getId());
                }
                break;
            case 11009: // 申请组队(类型2申请)
                if (model != null) {
                    askMsg = MsgHandler.createInviteTeamMsg((byte) 2, model.getId());
                }
                break;
            case 11010: // 查看信息
            case 11292:
                if (model != null) {
                    ListPlayer seePlayer = new ListPlayer();
                    if (ListPlayer.doSeePlayerMsg(model, seePlayer)) {
                        UIHandler.createSeePlayerUI(seePlayer, uiHandler != null ? ListPlayer.getUIIntoType(uiHandler) : 0);
                    }
                }
                break;
            case 11012: // 解散(队伍设置类型3)
                if (MsgHandler.waitForRequest(MsgHandler.createSetTeamMsg((byte) 3, 0)) && uiHandler != null) {
                    uiHandler.notifyLayerAction(116);
                }
                break;
            case 11013: // 离队
                if (MsgHandler.waitForRequest(MsgHandler.createSelfLeaveTeamMsg()) && uiHandler != null) {
                    uiHandler.notifyLayerAction(116);
                }
                break;
            case 11014: // 踢出队员(队伍设置类型2)
                if (model != null && MsgHandler.waitForRequest(MsgHandler.createSetTeamMsg((byte) 2, model.getId()))
                        && uiHandler != null) {
                    uiHandler.notifyLayerAction(116);
                }
                break;
            case 11015: // 任命队长(队伍设置类型4)
                if (model != null && MsgHandler.waitForRequest(MsgHandler.createSetTeamMsg((byte) 4, model.getId()))
                        && uiHandler != null) {
                    uiHandler.notifyLayerAction(116);
                }
                break;
            case 11016: // 进入该玩家的国家
                if (model != null) {
                    Country enterCountry = new Country(model.getCountryId());
                    if (Country.getCountryInfo(enterCountry)) {
                        Country.doEnterCountry(enterCountry, uiHandler);
                    }
                }
                break;
            case 11017: // 申请加入该玩家的国家
                if (model != null) {
                    new Country(model.getCountryId()).doCountryApply();
                }
                break;
            case 11018: // 踢除成员
                Country.doCountryDelMem(uiHandler, model);
                break;
            case 11161: // 任免
                Country.doCountryAdjustJob(uiHandler, model);
                break;
            case 11162: // 国王让位
                Country.doCountryBecomeKing(uiHandler, model);
                break;
            case 11036: // 查看名片
                if (model instanceof Player) {
                    UIHandler.createPlayerCardUI(model, PlayerCard.doGetPlayerCard((Player) model));
                }
                break;
            case 11248: // 快捷飞行
                GameWorld.doRelationFlyAction(model);
                break;
            case 11249: // 请求列表
            case 941:
                UIHandler.createPlayerEventUI();
                break;
            case 11252: // 拜师
                if (model != null) {
                    MsgHandler.waitForRequest(MsgHandler.createRelationAddMaster(model.getId()));
                }
                break;
            case 11253: // 解除师徒
                if (model != null) {
                    MsgHandler.waitForRequest(MsgHandler.createRelationDelMaster(model.getId()));
                }
                break;
            default:
                break;
        }

        if (askMsg != null) {
            MsgHandler.addSyncMessage(askMsg);
            MsgHandler.nextSyncTime = 0L;
        }
    }

/**
 * Implements UIListener because the choice menus built below receive this instance as their
 * listener, so their selections come back through this class.
 */

	/**
	 * Returns true only when a connection opened and the first game-server request succeeded. Null
	 * servers, servers in state 4 (shown as under maintenance) and servers that need a
	 * verification code all return false. For a code-gated server no connection is tried; a form
	 * is opened instead.
	 */
	public static final boolean doPlayerListMsg(UIHandler uiHandler, ServerInfo serverInfo, boolean isEnterPlayerListUI){
		boolean isSuccess = false;
		if(serverInfo == null){
			UIHandler.alertMessage("服务器为空！");
		} else if(serverInfo.state == 4){
			UIHandler.alertMessage("服务器维护中！");
		} else {
			// The verification-code check reads the area server, but the connection below uses the
			// URLs of serverInfo itself.
			ServerInfo curServer = serverInfo.getAreaServer();
			if(curServer != null && curServer.isNeedSpecialCode){
				if(uiHandler != null){
					// The form gets the handler and the area server attached, and is only built
					// when a handler was supplied.
					GameForm gf = GameForm.createSpecialCodeForm("验证码");
					if(gf != null){
						gf.setUI(uiHandler);
						gf.setObj(curServer);
					}
				}
			} else if(!MsgHandler.openConnect(serverInfo.httpUrl,serverInfo.sockUrl)){
				UIHandler.alertMessage("连接失败，请稍候重试！");
			} else {
				// The text is set before the blocking wait so the loading screen names the step in
				// progress.
				MsgHandler.loadingText = "版本校验...";
				Message msg = MsgHandler.createFirstGameServerMsg();
				// The server is recorded as the last login only after the version-check request
				// succeeds, so a failed handshake is never remembered.
				if (MsgHandler.waitForRequest(msg)){
					if(isEnterPlayerListUI){
						doPlayerListUIMsg();
					}
					ServerInfo.setLastLogin(serverInfo);
					isSuccess = true;
				}
			}
		}
		return isSuccess;
	}
	
	/**
	 * Requests the character list and switches to stage 6 only when the request succeeds; on
	 * failure the current stage is kept.
	 */
	public static final void doPlayerListUIMsg()
	{
		MsgHandler.loadingText = "加载角色...";
		Message msg = MsgHandler.createPLayerListMsg();
		if (MsgHandler.waitForRequest(msg)){
			GameWorld.changeStage(6);
		}
	}
	
	/**
	 * 装备界面弹出层动作
	 * @param uiHandler 弹出层界面
	 * @param actionType 动作类型
	 */
	public void processEquipPopLayer(UIHandler uiHandler,int actionType){
		UIHandler parentUI = uiHandler.getParent();
		if(parentUI != null)
		{
			UIObject parentObj = parentUI.getUIObject();
			Player player = (Player)parentUI.getFrameContainer().getObj();
			if(player != null)
			{
				GWindow gwindow = (GWindow)uiHandler.getGWidgetByEventType(4);
				if(gwindow != null)
				{
					Item item = (Item)gwindow.getObj();
					if (item != null && actionType == 0)
					{
						SpriteGuide.clearSriteGuide(uiHandler);//点击之后引导清空
						GuideManager.clearGuide(uiHandler);//点击之后引导清空
						// The focused label is the chosen menu row, and its event type selects the
						// branch below.
						GLabel focusLabel = (GLabel)gwindow.focusWidget;
						if(focusLabel != null)
						{
							int labelType = focusLabel.getEventType();
							switch (labelType)
							{
								case 11096:{//穿上装备
									if(GameWorld.doEquipAction(player,item)){
										UIHandler.updateDataToPlayerEquipUI(parentUI,player,false);
										uiHandler.close();
									}
								}
								break;
								case 11097:{//绑定装备
									if(GameWorld.doWorldItemBind(player, item))
									{
										uiHandler.close();
									}
								}
								break;
								case 11098:{//更多操作
									// "More" and "return" (11110) swap the label's text and event
									// type, so one label toggles between the short list (false)
									// and the extended list (true).
									UIHandler.updateDataToEquipPopUI(uiHandler,player,item,true);
									focusLabel.setText(GameText.getText(9));
									focusLabel.setEventType(11110);
								}
								break;
								case 11099:{//装备鉴定
									if(GameWorld.doWorldIdentifyItemSelect(parentUI, player, item)){
										uiHandler.close();
									}
								}
								break;
								case 11104:{//使用道具
									// Every use-item branch needs the safe-lock check to pass; if
									// it fails nothing happens and the pop-up stays open.
									if(SafeLock.doSafeLockVerify()){
										// The scroll branches close the pop-up first and then
										// build their selection list with parentUI as parent.
										if (item.isIdentifyScrollItem() || item.isHighIdentifyScrollItem()){
											uiHandler.close();
											createCanIdentifyItemList(player,parentUI,item);
										} 
										//升级鉴定卷轴点击操作
										else if(item.isUpgradeIdentifyScrollItem()){
											uiHandler.close();
											createCanIdentifyUpgradeItemList(player,parentUI,item);
										}
										//装备升星卷轴点击操作
										else if(item.isUpgradeIntensifyScroll()){
											uiHandler.close();
											createCanIntensifyUpgradeItemList(player,parentUI,item);
										}
										//技能书
										else if(item.type == 31){
											Skill.doUseLearnSkillItem(uiHandler, item, false,null,null);
										}
										//图鉴书
										else if(179 == item.power1){
											PetGuide.doPetGuideList(item);
										}
										//坐骑图鉴
										else if(180 == item.power1){
											MountGuide.doGetMountGuideItemList(item);
										}
										//附魔图鉴
										else if(181 == item.power1){
											Enchant.doEnchantGetLists(item, false, null);
											uiHandler.close();
										}
										//阵法图鉴
										else if(182 == item.power1){
											Skill.doUseFormationBookItem(item, parentUI);
											uiHandler.close();
										}
										//兽魂卡
										else if(185 == item.power1){
											PlayerTurnMonster.doUseTurnMonsterCard(item);
											uiHandler.close();
										}
										else
										{
											//使用
											if(GameWorld.doWorldUseItemAction(player,item, true)){
												UIHandler.updateDataToPlayerEquipUI(parentUI,player,false);
												uiHandler.close();
											}
										}
									}
								}
								break;
								case 11100:{//附加道具
									GameWorld.doWorldAttachItemMenu(player, item, uiHandler);
								}
								break;
								case 11105:{
									UIHandler.alertMessage("功能尚在开发中！");
								}
								break;
								case 11106:{
									UIHandler.createWorldItemListUI(GameWorld.myPlayer, (byte)1, item, null, parentUI);
									uiHandler.close();
								}
								break;
								case 11102:{//丢弃装备
									if(GameWorld.doDelEquipAction(player, item))
									{
										// Layer action 50 makes processPlayerEquipLayer rebuild
										// the equipment UI, so the discarded item disappears from
										// the list.
										parentUI.notifyLayerAction(50);
										uiHandler.close();
									}
								}
								break;
								case 11103:{//脱下
									// Unequipping closes the pop-up first and then rebuilds the
									// parent's equipment data.
									if(GameWorld.doUnEquipAction(player, item)){
										uiHandler.close();
										UIHandler.updateDataToPlayerEquipUI(parentUI,player,false);
									}
								}
								break;
								case 11107:{//挂售
									if(GameWorld.doStallUpItem(item, parentUI))
									{
										parentUI.notifyLayerAction(50);
										uiHandler.close();
									}
								}
								break;
								case 11108:{//下架
									if(GameWorld.doStallDownItem(item))
									{
										parentUI.notifyLayerAction(50);
										uiHandler.close();
									}
								}
								break;
								case 11109:{//改价
									if(GameWorld.doStallChangePrice(item))
									{
										uiHandler.close();
									}
								}
								break;
								case 11110:{//返回
									UIHandler.updateDataToEquipPopUI(uiHandler,player,item,false);
									focusLabel.setText(GameText.getText(3));
									focusLabel.setEventType(11098);
								}
								break;
								case 11112:{
									// Both storage directions (operation 0 for 11112, 1 for 11111)
									// close the pop-up whether or not the call succeeds, and
									// refresh the parent only on success.
									if(GameWorld.doStorageOpeAction(player, item, 0))
									{
										parentUI.notifyLayerAction(50);
									}
									uiHandler.close();
								}
								break;
								case 11111:{
									if(GameWorld.doStorageOpeAction(player, item, 1))
									{
										parentUI.notifyLayerAction(50);
									}
									uiHandler.close();
								}
								break;
								case 11113:{//国库存入
									// The country storage cases need the parent's UIObject to
									// supply the country; without it the pop-up stays open and
									// nothing is sent.
									if(parentObj != null){
										if(Country.doCountryStoragePut(parentObj.getCountry(),player,item))
										{
											parentUI.notifyLayerAction(50);
										}
										uiHandler.close();
									}
								}
								break;
								case 11114:{//国库取出 
									if(parentObj != null){							
										if(Country.doCountryStoreGet(parentObj.getCountry(), item))
										{
											parentUI.notifyLayerAction(50);
										}
										uiHandler.close();
									}
								}
								break;
								case 11115:{//销毁物品 
									if(parentObj != null){
										if(Country.doCountryStoreDel(parentObj.getCountry(), item))
										{
											parentUI.notifyLayerAction(50);
										}
										uiHandler.close();
								    }
								}
								break;
								case 11338:{
								    Country.doSeeCountryStoragePet(item);
								}
								break;
								case 11116:{//更新背包物品
									if(GameWorld.doRefurseBag(parentUI)){
										uiHandler.close();
									}
								}
								break;
								case 11180:
								case 11181:{
									// 11180 and 11181 share one branch, and the flag is true only
									// for 11181.
									GameWorld.doItemIntegralOnUI(parentUI, item, labelType == 11181);
									uiHandler.close();
									break;
								}
								case 11190:{
									GameWorld.doItemStarSelectMenu(parentUI, item, (byte)1, false, true);
									uiHandler.close();
									break;
								}
								case 11191:{
									if(GameWorld.doVIPSellEquipAction(player, item))
									{
										parentUI.notifyLayerAction(50);
										uiHandler.close();
									}
									break;
								}
								case 11192:{
									if(GameWorld.doVIPStorageOpeAction(player, item, 1))
									{
										parentUI.notifyLayerAction(50);
									}
									uiHandler.close();
									break;
								}
								case 11193:{
									if(GameWorld.doVIPStorageOpeAction(player, item, 0))
									{
										parentUI.notifyLayerAction(50);
									}
									uiHandler.close();
									break;
								}
								case 11194:{
									// Passes the label type on to the storage refresh selection on
									// the parent UI, then closes.
									doStorageRefreshMenuSelect(parentUI,11194);
									uiHandler.close();
								}
								break;
								case 11198:{
									uiHandler.close();
									Enchant.doOpenEnchantUI(item);
									break;
								}
								case 11196:
								case 11197:{
									// The flag passed is true only for 11196.
									Enchant.doItemEnChantOnUI(parentUI, item, labelType == 11196);
									uiHandler.close();
									break;
								}
								case 11302:{
									// 11302 and 22208 both open VIP and differ only in the last
									// flag; neither closes the pop-up here.
									ListPlayer.doOpenVIP(item, uiHandler, false);
									break;
								}
								case 11303:{
									uiHandler.close();
									ListPlayer.getVipInfo();
									break;
								}
								case 11515:{
									ListPlayer.doOpenVIPLevelUp(item, uiHandler);
									break;
								}
								case 11519:{
									uiHandler.close();
									ListPlayer.getQQGameInfo();
									break;
								}
								case 22208:{
									ListPlayer.doOpenVIP(item, uiHandler, true);
									break;
								}
								case 11516:{
									// creatInputNumUI returns the entered count, and 0 is treated
									// as cancel, so nothing is used and the pop-up stays open.
									int num = UseByOneKey.creatInputNumUI();
									if(num != 0){
										//使用
										if(GameWorld.doWorldUseItemAction(player,item, true,null,null,num,true)){
											UIHandler.updateDataToPlayerEquipUI(parentUI,player,false);
											uiHandler.close();
										}
									}
								}
								break;	
								case 11518:{
									int itemacount = UseByOneKey.creatInputNumUI();
									if(itemacount != 0){
										// The entered count is narrowed to short before selling.
										if(GameWorld.doVIPSellEquipAction(player, item, (short)itemacount))
										{
											parentUI.notifyLayerAction(50);
											uiHandler.close();
										}
									}
								}
								break;
								// Unknown label types just close the pop-up.
								default:
									uiHandler.close();
								break;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * 此方法显示可以进行鉴定的装备列表
	 * @param player
	 */
	public void createCanIdentifyItemList(Player player,UIHandler parentUI,Item item){
	  if(item != null){
		  Player myplayer = GameWorld.myPlayer;
		  if(myplayer != null)
		  { 
			PlayerBag bag = myplayer.bag;
			if(bag != null)
			{ 
				Message msg = new Message(12041);
				msg.putInt(item.id);
				msg.putBoolean(false);
				if(MsgHandler.waitForRequest(msg))
				{
					msg = MsgHandler.getReceiveMsg();
					if(msg != null)
					{
						byte rs = msg.getByte();
						if(rs < 0)
						{
							UIHandler.alertMessage(msg.getString());
						}
						else
						{ 
							// The count is a signed byte, so a negative value fails this check and
							// shows the same "nothing to identify" message as an empty list.
							byte size = msg.getByte();
							if(size >= 1)
							{
							  Vector itemList = new Vector();
							  for(int i=0;i<size;i++)
							  {
								short tempslotpos = msg.getShort();
								Item tempitem = bag.getBagItemBySlotPos(tempslotpos);
								if(tempitem != null)
								{
								  itemList.addElement(tempitem);
								}

							  }
							  if(itemList != null && itemList.size() > 0)
							  {
								// A null placeholder sits at index 0, so the menu's entries are
								// offset by one from the items returned by the server.
								itemList.insertElementAt(null, 0);
								String []menuList = GameWorld.getItemNameInfo(itemList,true);
								UIHandler choiceUI = UIHandler.createChoiceMenu(
										menuList, itemList,
										-1, this, (short)4,
										parentUI);
								// The player is stored on the choice menu's UIObject so the
								// listener can find it when an entry is picked.
								UIObject uiObj = UIObject.getUIObj(choiceUI);
								uiObj.setPlayer(player);
							  }
							  else
							  {
									UIHandler.alertMessage("背包中没有可以被鉴定的物品!");
							  }
							}
							else
							{
								UIHandler.alertMessage("背包中没有可以被鉴定的物品!");
							}
						}
					}
				}
			}
		  }
	  }
	}
	
	/**
	 * 此方法显示可以进行升级鉴定的装备列表
	 * @param player
	 */
	public void createCanIdentifyUpgradeItemList(Player player,UIHandler parentUI,Item item){
	  if(item != null){
		  Player myplayer = GameWorld.myPlayer;
		  if(myplayer != null)
		  {
			PlayerBag bag = myplayer.bag;
			if(bag != null)
			{ 
				Message msg = new Message(12041);
				msg.putInt(item.id);
				msg.putBoolean(true);
				if(MsgHandler.waitForRequest(msg))
				{
					msg = MsgHandler.getReceiveMsg();
					if(msg != null)
					{
						byte rs = msg.getByte();
						if(rs < 0)
						{
							UIHandler.alertMessage(msg.getString());
						}
						else
						{ 
							byte size = msg.getByte();
							if(size >= 1)
							{
							  Vector itemList = new Vector();
							  for(int i=0;i<size;i++)
							  {
								short tempslotpos = msg.getShort();
								Item tempitem = bag.getBagItemBySlotPos(tempslotpos);
								if(tempitem != null)
								{
								  itemList.addElement(tempitem);
								}

							  }
							  if(itemList != null && itemList.size() > 0)
							  {
								itemList.insertElementAt(null, 0);
								String []menuList = GameWorld.getItemNameInfo(itemList,true);
								UIHandler choiceUI = UIHandler.createChoiceMenu(
										menuList, itemList,
										-1, this, (short)60,
										parentUI);
								UIObject uiObj = UIObject.getUIObj(choiceUI);
								uiObj.setPlayer(player);
							  }
							  else
							  {
									UIHandler.alertMessage("背包中没有可鉴定的进阶装备!");
							  }
							}
							else
							{
								UIHandler.alertMessage("背包中没有可鉴定的进阶装备!");
							}
						}
					}
				}
			}
		  }
	  }
	}
	
	/**
	 * 此方法显示可以进行进阶升星的装备列表
	 * @param player
	 */
	public void createCanIntensifyUpgradeItemList(Player player,UIHandler parentUI,Item item){
	  if(item != null){
		  Player myplayer = GameWorld.myPlayer;
		  if(myplayer != null)
		  {
			PlayerBag bag = myplayer.bag;
			if(bag != null)
			{ 
				Message msg = new Message(12041);
				msg.putInt(item.id);
				msg.putBoolean(true);
				if(MsgHandler.waitForRequest(msg))
				{
					msg = MsgHandler.getReceiveMsg();
					if(msg != null)
					{
						byte rs = msg.getByte();
						if(rs < 0)
						{
							UIHandler.alertMessage(msg.getString());
						}
						else
						{ 
							byte size = msg.getByte();
							if(size >= 1)
							{
							  Vector itemList = new Vector();
							  for(int i=0;i<size;i++)
							  {
								short tempslotpos = msg.getShort();
								Item tempitem = bag.getBagItemBySlotPos(tempslotpos);
								if(tempitem != null)
								{
								  itemList.addElement(tempitem);
								}

							  }
							  if(itemList != null && itemList.size() > 0)
							  {
								itemList.insertElementAt(null, 0);
								String []menuList = GameWorld.getItemNameInfo(itemList,true);
								UIHandler choiceUI = UIHandler.createChoiceMenu(
										menuList, itemList,
										-1, this, (short)62,
										parentUI);
								UIObject uiObj = UIObject.getUIObj(choiceUI);
								uiObj.setPlayer(player);
							  }
							  else
							  {
									UIHandler.alertMessage("背包中没有可进阶升星的进阶装备!");
							  }
							}
							else
							{
								UIHandler.alertMessage("背包中没有可进阶升星的进阶装备!");
							}
						}
					}
				}
			}
		  }
	  }
	}
	
	/**
	 * 角色装备动作
	 * @param uiHandler 角色装备界面
	 * @param actionType 动作类型
	 */
	public void processPlayerEquipLayer(UIHandler uiHandler,int actionType){
		Player player = (Player)uiHandler.getFrameContainer().getObj();
		if(player!=null)
		{
			GuideManager.clearGuide(uiHandler);//清除新手引导
			switch (actionType) {
				case 1:
				case 14:{
					// On close, item statuses 0 and 3 are cleared in the bag and both temp lists
					// are dropped. The shop list is kept only while the player is in shop mode.
					PlayerBag.clearBagAllItemStatus(player, 0);
					PlayerBag.clearBagAllItemStatus(player, 3);
					if(!player.isShopMode()){
						GameWorld.shopList = null;
					}
					GameWorld.tempList = null;
					GameWorld.tempEnChantList=null;
					uiHandler.close();
				}
				break;
				case 150:{
					// Actions 150, 50 and 107 all rebuild the equipment UI from the current player
					// data.
					UIHandler.updateDataToPlayerEquipUI(uiHandler,player,false);
				}
				break;
				case 50:
				case 107:{
					UIHandler.updateDataToPlayerEquipUI(uiHandler,player,false);
				}
				break;
				case 17:{//出售数量面板
					// Form 18's reply is read as three ints in order: id, price type and count.
					// The sale needs a nonzero id or price type and a positive count. The count is
					// narrowed to byte, so 300 is sent as 44 (300 − 256).
					Message formMsg = GameForm.getInputMsg(18);
					if(formMsg != null)
					{
						int id = formMsg.getInt();
						int priceType = formMsg.getInt();
						int itemNum = formMsg.getInt();
						if((id != 0||priceType!=0) && itemNum > 0)
						{
							Item item = ((UIObject)uiHandler.getObj()).getItem();
							if(ShopItem.doGoodsSellSubmitMsg(player,item,(byte)itemNum,id,priceType))
							{
								// After a sale the list is fetched again. UI type 41 takes it as
								// paged data and refreshes with action 108; any other type stores
								// it in GameWorld.shopList and rebuilds.
								Vector itemList = ShopItem.doGoodsSellListMsg();
								switch (uiHandler.getType()) {
									case 41:{
										((UIObject)uiHandler.getObj()).setPageObjList(itemList);
										uiHandler.notifyLayerAction(108);
									}
									break;
									default:{
										GameWorld.shopList = itemList;
										UIHandler.updateDataToPlayerEquipUI(uiHandler,player,false);
									}
									break;
								}
							}
						}
					}
				}
				break;
				case 0:{//点击
					// A click is routed first by the event type of the clicked widget, then by the
					// event type of its parent window.
					GWidget actionGWidget = uiHandler.getActionGWidget();
					if(actionGWidget != null){
						Item item = (Item)actionGWidget.getObj();
						if(actionGWidget.getEventType() == 11316){
							// Event type 11316 flips status flag 8192 and rebuilds the screen, so
							// each click alternates the flag.
							boolean isFlagOpe = uiHandler.isStatusFlag(8192);
							if(isFlagOpe){
								uiHandler.setStatusFlag(false, 8192);
							} else {
								uiHandler.setStatusFlag(true, 8192);
							}
							UIHandler.updateDataToPlayerEquipUI(uiHandler,player,false);
						} else if(actionGWidget.getEventType() == 38 || actionGWidget.getEventType() == 43){
							processEquipTextAction(uiHandler,((GLabel)actionGWidget).getText());
						} else if(actionGWidget.getEventType() == 11356){
							Enchant.doChangeShopTypeMenu(uiHandler, actionGWidget);
						} else {
							// Other clicks need the tab window (event type 240) to have a focused
							// label with text, because that text is passed to the pop-up menu.
							GWindow tabWindow = uiHandler.getGWindowByEventType(240);
							if(tabWindow != null){
								String tabStr = ((GLabel)tabWindow.focusWidget).getText();
								if(tabStr != null){
									GWindow actionWindow = actionGWidget.getParentWindow();
									if(actionWindow != null){
										int eventType = actionWindow.getEventType();
										// Clicks in window 32 clear the info display only for UI
										// types 68 and 207, and are ignored otherwise.
										if(eventType == 32){
											if(uiHandler.getType() == 68 || uiHandler.getType() == 207){
												processEquipMessageClear(uiHandler);
											}
										} else {
											switch (eventType) {
												// An occupied slot opens the item pop-up, and an
												// empty one goes to slot selection.
												case 30:{
													if(item != null){
														createPlayerEquipPopMenu(uiHandler,item,eventType,tabStr);
													} else {
														processEquipUISelectEquip(uiHandler,actionGWidget);
													}
												}
												break;
												case 34:
												case 41:{
													// UI type 68 shows item info in place of the pop-up;
													// other types open the pop-up only when an item is
													// present.
													if(uiHandler.getType() == 68){
														processEquipMessageShow(uiHandler, actionWindow, item);
													} else {
														if(item!=null){
															createPlayerEquipPopMenu(uiHandler,item,eventType,tabStr);
														}
													}
												}
												break;
												// Same flag flip as the widget-level 11316 case, but
												// it refreshes with layer action 108 instead of a
												// full rebuild.
												case 11316:{
													GLabel stateLabel = (GLabel)uiHandler.getGWidgetByEventType(11316);
													boolean isFlagOpe = uiHandler.isStatusFlag(8192);
													if(isFlagOpe){
														uiHandler.setStatusFlag(false, 8192);
													} else {
														uiHandler.setStatusFlag(true, 8192);
													}
													uiHandler.notifyLayerAction(108);
												}
												break;
												default:
												break;
											}
										}
									}
								}
							}
						}
					}
				}
				break;
				default:
				break;
			}
		}
	}
	
	//清除装备信息展示
	public static void processEquipMessageClear(UIHandler uiHandler){
		// Delegates with no window or item and the clear flag set to true.
		processEquipMessageAction(uiHandler, null, null, true);
	}
	
	//显示装备信息展示
	private static final void processEquipMessageShow(UIHandler uiHandler,GWindow gwindow,Item item){
		// Delegates with the clear flag false so the given item is shown in the given window.
		processEquipMessageAction(uiHandler, gwindow, item, false);
	}

    /**
     * Two-entry label array: a fixed literal, then GameText entry 4, resolved once when the class
     * initialises.
     */

    /**
     * Shows or clears the MessageFrame held at top-draw index 0 of the handler's frame container;
     * a null handler or a non-MessageFrame top draw makes it do nothing. With isClear it only
     * clears. Otherwise it needs a window whose focusWidget is set, and anchors the description at
     * that widget.
     */
    private static final void processEquipMessageAction(UIHandler uiHandler, GWindow gwindow, Item item, boolean isClear)
    {
        boolean isDown = false;
        if (uiHandler != null)
        {
            Object object = uiHandler.getFrameContainer().getJavaTopDraw(0);
            if (object != null && object instanceof MessageFrame)
            {
                MessageFrame msgFrame = (MessageFrame)object;
                if (isClear)
                {
                    msgFrame.doClear();
                }
                else
                {
                    if (gwindow != null)
                    {
                        GWidget gwidget = gwindow.focusWidget;
                        if (gwidget != null)
                        {
                            if (item instanceof ShopItem)
                            {
                                item = (ShopItem)item;
                            }

                            // isDown is true for every window except event type 34, the type the
                            // bag window is fetched by elsewhere in this class.
                            if (gwindow.getEventType() != 34)
                            {
                                isDown = true;
                            }

                            // The description is requested for GameWorld.myPlayer with frame
                            // attribute 8, and a null item gives null text; the draw count is then
                            // derived from that same text by getTimeByStr.
                            String s = (item == null) ? null : item.getDesc(GameWorld.myPlayer, msgFrame.getAttribute(8), true);
                            msgFrame.doUpdate(s, gwidget, isDown, 2);
                            msgFrame.setDrawCount(MessageFrame.getTimeByStr(s));
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches an equipment-screen text action; the first matching branch wins and an unknown
     * text just reaches the final clear. It returns without clearing when the container holds no
     * player, when the text fails Tool.isNullText, or when a sell, cancel or provide action finds
     * nothing selected.
     */
    private static final void processEquipTextAction(UIHandler uiHandler, String actionText)
    {
        Player player = (Player)uiHandler.getFrameContainer().getObj();
        if (player == null || Tool.isNullText(actionText))
        {
            return;
        }

        // Most branches compare against GameText entries (82, 160, 98, 83, 84, 113, 118, 114), so
        // which text triggers what follows the loaded text table; one branch compares a literal
        // and calls doItemEnChant with byte 1.
        if (actionText.equals(GameText.getText(82)))
        {
            GameWorld.doRefurseBag(uiHandler);
        }
        else if (actionText.equals(GameText.getText(160)))
        {
            GameWorld.doItemIntegral_1(uiHandler);
        }
        else if (actionText.equals("\u5438\u6536\u88c5\u5907"))
        {
            Enchant.doItemEnChant(uiHandler, (byte)1);
        }
        else if (actionText.equals(GameText.getText(98)))
        {
            // These three map to events 11236, 11234 and 11235; only the first uses the
            // doMenuButton form without the handler.
            doMenuButton(11236);
        }
        else if (actionText.equals(GameText.getText(83)))
        {
            doMenuButton(uiHandler, 11234);
        }
        else if (actionText.equals(GameText.getText(84)))
        {
            doMenuButton(uiHandler, 11235);
        }
        else if (actionText.equals(GameText.getText(113)))
        {
            // Selling needs a focused object in the window of event type 34; the alert and early
            // return keep the sell form from being created without an item.
            GWindow bagWindow = uiHandler.getGWindowByEventType(34);
            if (bagWindow == null || bagWindow.focusWidget.getObj() == null)
            {
                UIHandler.alertMessage("\u6ca1\u6709\u9009\u4e2d\u6302\u552e\u7269\u54c1\uff01");
                return;
            }

            Item item = (Item)bagWindow.focusWidget.getObj();
            // The form gets the item's whole quantity, then is bound to this handler and the item.
            GameForm.createGoodsHandSellForm(item.quantity).setUI(uiHandler).setItem(item);
        }
        else if (actionText.equals(GameText.getText(118)))
        {
            // Cancelling looks in window 41 instead, whose focused objects are cast to ShopItem;
            // the player's equipment UI is refreshed only when doGoodsSellRetrieveMsg returns
            // true.
            GWindow otherWindow = uiHandler.getGWindowByEventType(41);
            if (otherWindow == null || otherWindow.focusWidget.getObj() == null)
            {
                UIHandler.alertMessage("\u6ca1\u6709\u9009\u4e2d\u53d6\u6d88\u6302\u552e\u7269\u54c1\uff01");
                return;
            }

            ShopItem shopItem = (ShopItem)otherWindow.focusWidget.getObj();
            if (ShopItem.doGoodsSellRetrieveMsg(shopItem))
            {
                UIHandler.updateDataToPlayerEquipUI(uiHandler, player, false);
            }
        }
        else if (actionText.equals(GameText.getText(114)))
        {
            // Same selection check as selling, but the item goes to getGoodsProvideInfo rather
            // than a form.
            GWindow bagWindow = uiHandler.getGWindowByEventType(34);
            if (bagWindow == null || bagWindow.focusWidget.getObj() == null)
            {
                UIHandler.alertMessage("\u6ca1\u6709\u9009\u4e2d\u4f9b\u5e94\u7269\u54c1\uff01");
                return;
            }

            Item item = (Item)bagWindow.focusWidget.getObj();
            ShopItem.getGoodsProvideInfo(uiHandler, item);
        }

        // Reached by every branch that didn't return early, including texts that matched nothing.
        processEquipMessageClear(uiHandler);
    }

    /**
     * Opens a choice menu of items that fit the slot given by the tapped widget's event type. When
     * a handler is given, its container must hold the own player or no player; viewing another
     * player's gear does nothing. The event type is narrowed to a byte, so 17 stays 17 but 300
     * becomes 44.
     */
    private void processEquipUISelectEquip(UIHandler uiHandler, GWidget actionGWidget)
    {
        if (uiHandler != null)
        {
            Player player = (Player)uiHandler.getFrameContainer().getObj();
            if (player != null && player != GameWorld.myPlayer)
            {
                return;
            }
        }

        byte equipPos = (byte)actionGWidget.getEventType();
        Vector equipList = GameWorld.getCanEquipListByPos(equipPos);
        if (equipList != null && equipList.size() != 0)
        {
            // A null is inserted at index 0 of the list from getCanEquipListByPos, so the first
            // menu row carries no item and every item row sits one index lower than in the raw
            // list.
            equipList.insertElementAt(null, 0);

            String[] menuList = GameWorld.getItemNameInfo(equipList, true);
            int menuWidth = Utilities.getMenuWidth(menuList);
            // The menu is at least half the screen wide: names measuring 90 on a half-width of 120
            // give a 120-wide menu.
            if (menuWidth < GameCanvas.SCREEN_HALF_WIDTH)
            {
                menuWidth = GameCanvas.SCREEN_HALF_WIDTH;
            }
            // This instance listens with type 3, and the slot is stored in intValue1 of the menu's
            // UIObject so it travels with the menu.
            UIHandler choiceUI = UIHandler.createChoiceMenu(menuList, equipList, menuWidth, this, (short)3, uiHandler);
            UIObject.getUIObj(choiceUI).intValue1 = equipPos;
        }
    }

    /**
     * Decides what tapping an item does; it returns when the item or the container's object is
     * null, and the object is then cast to Player.
     */
    public static void createPlayerEquipPopMenu(UIHandler uiHandler, Item item, int eventType, String tabStr)
    {
        Object object = uiHandler.getFrameContainer().getObj();
        if (item == null || object == null)
        {
            return;
        }
        Player player = (Player)object;
        // Pet equipment of the own player opens the pet info screen
        if (item.isPetType() && item.isPetEquip() && (player == GameWorld.myPlayer))
        {
            // The item is set on the pet only when one exists, but createPetInfoUI is called even
            // with a null pet.
            MyPet myPet = (MyPet)GameWorld.myPlayer.getPet();
            if (null != myPet)
            {
                myPet.petItem = item;
            }
            UIHandler.createPetInfoUI(myPet, uiHandler);
        }
        else if (item.isColorBox() && tabStr.equals(GameText.getText(0)))
        {
            // Color boxes open the lookup only on the GameText 0 tab; on any other tab they get
            // the generic pop-up.
            ColorBox.doColorBoxLookUp(item, player);
        }
        else
        {
            // Item pop-up menu
            UIHandler xmlUI = UIHandler.createUIFromXML(4);
            // The parent must be set before filling, because updatePlayerEquipPopMenu reads
            // getParent() for status flag 262144 when building the shelf entry.
            xmlUI.setParent(uiHandler);
            updatePlayerEquipPopMenu(xmlUI, object, item, tabStr, eventType);
            xmlUI.setDefaultListener();
            UIHandler.addUI(xmlUI);
            UIHandler.updateDataToEquipPopUI(xmlUI, object, item, false);

            // Login-setting bit 8192 is consumed once: it is cleared and guide 9 starts, so later
            // pop-ups skip this.
            if (GameWorld.isLoginSetting(8192))
            {
                GameWorld.setLoginSetting(false, 8192);
                GameWorld.setGuide(9);
            }

            // Guide hints pointing at menu entries
            GWindow menuWindow = (GWindow)xmlUI.getGWidgetByEventType(4);
            // On the GameText 0 tab, when the parent has status flag 16384, each entry with event
            // 11096 gets a guide frame at its horizontal centre, 5 below its top. Event 11096 is
            // what unequipped class 1, 2 and 3 items receive. Status flag 16384 is then also set
            // on the pop-up.
            if (null != menuWindow && uiHandler.isStatusFlag(16384) && tabStr.equals(GameText.getText(0)))
            {
                for (int i = 0; i < menuWindow.getChildNum(); i++)
                {
                    GWidget gw = menuWindow.getJavaChild(i);
                    if (null != gw && gw.getEventType() == 11096)
                    {
                        String message = "\u70b9\u51fb\u8fd9\u91cc" + GameText.getText(0);
                        MessageFrame guideFrame = new MessageFrame(1);
                        guideFrame.doUpdateGuide(message, gw.getXX() + (gw.getW() / 2), gw.getYY() + 5, 4);
                        xmlUI.getFrameContainer().addTopDraw(guideFrame);
                        xmlUI.setStatusFlag(true, 16384);
                    }
                }
            }

            // Java precedence groups this as (pet guide and power1 179) or (mount guide and power1
            // 180); either one places a guide frame on the entry with event 11104, added for
            // usable class 4 items.
            if (GuideManager.isPetGuide && (179 == item.power1)
                    || GuideManager.isMountGuide && (180 == item.power1))
            {
                for (int i = 0; i < menuWindow.getChildNum(); i++)
                {
                    GWidget gw = menuWindow.getJavaChild(i);
                    if (null != gw && gw.getEventType() == 11104)
                    {
                        String message = "\u70b9\u51fb\u8fd9\u91cc" + GameText.getText(8);
                        MessageFrame guideFrame = new MessageFrame(1);
                        guideFrame.doUpdateGuide(message, gw.getXX() + (gw.getW() / 2), gw.getYY() + 5, 4);
                        xmlUI.getFrameContainer().addTopDraw(guideFrame);
                    }
                }
            }

            // Sprite guides on the calling handler are cleared only on this generic path; the pet
            // and color box branches leave them.
            SpriteGuide.clearSriteGuide(uiHandler);
        }
    }

    /**
     * Builds the parallel lists menuList and eventList, then writes them into the labels of the
     * window with event type 4 in the given handler. Entries depend on the tab text, item class (1
     * and 2, 3, 4, other), the source eventType and the own player's VIP state. It returns on a
     * null handler or object; item must not be null.
     */
    private final static void updatePlayerEquipPopMenu(UIHandler uiHandler, Object object, Item item, String tabStr,
                                                       int eventType)
    {
        if (uiHandler == null || object == null)
        {
            return;
        }

        Player player = (Player)object;
        Vector eventList = new Vector();
        Vector menuList = new Vector();
        int itemClass = item.getItemClass();
        boolean isEquip = item.isEquited();

        // On the GameText 0 tab with an operable item, another player's item gets only the
        // GameText 4 entry with event -1.
        if (tabStr.equals(GameText.getText(0)) && !item.isNotOperate())
        {
            if (player != GameWorld.myPlayer)
            {
                Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
            }
            else
            {
                // VIP slot
                if (item.slotPos == 17)
                {
                    String strVipMenu = "VIP\u6fc0\u6d3b";
                    if (player.getVipLevel() > 0)
                    {
                        strVipMenu = "VIP\u7eed\u671f";
                    }
                    Tool.addChoiceMenu(menuList, strVipMenu, eventList, 11302);
                    Tool.addChoiceMenu(menuList, "VIP\u7279\u6743", eventList, 11303);

                    // Slot 17 always gets 11302 and 11303; 11515 is added for an active VIP whose
                    // second level is below 9, so level 8 shows it and 9 does not.
                    if (GameWorld.isVip(GameWorld.myPlayer) && GameWorld.myPlayer.getVipLevel2() < 9)
                    {
                        Tool.addChoiceMenu(menuList, "\u5347\u7ea7VIP", eventList, 11515);
                    }
                }
                else
                {
                    boolean isOk;
                    switch (itemClass)
                    {
                        case 1:
                        case 2:
                        {
                            // isOk is reused per entry; a failed condition passes a null label
                            // with event -1 rather than skipping the call.
                            isOk = isEquip;
                            String str = (isOk ? "\u89e3\u9664\u88c5\u5907" : "\u88c5\u5907");
                            Tool.addChoiceMenu(menuList, str, eventList, isOk ? 11103 : 11096);

                            isOk = item.isCanAttach();
                            str = (isOk ? "\u5b9d\u77f3" : null);
                            Tool.addChoiceMenu(menuList, str, eventList, isOk ? 11100 : -1);

                            // Unbound items can be bound, bound ones can be starred up
                            isOk = (item.isBinded()) ? false : true;
                            if (isOk)
                            {
                                str = (isOk ? "\u88c5\u5907\u7ed1\u5b9a" : null);
                                Tool.addChoiceMenu(menuList, str, eventList, isOk ? 11097 : -1);
                            }
                            else
                            {
                                isOk = item.ascensionStar > 0;
                                str = (isOk ? "\u5347\u661f" : null);
                                Tool.addChoiceMenu(menuList, str, eventList, isOk ? 11190 : -1);
                            }

                            // Comparison (11098) is offered only for an unequipped item when
                            // getCompareEquip finds a bag item for the same type.
                            Item compareItem = PlayerBag.getCompareEquip(player.bag, item.type);
                            isOk = ((compareItem != null) && (isEquip == false)) ? true : false;
                            str = (isOk ? "\u88c5\u5907\u6bd4\u8f83" : null);
                            Tool.addChoiceMenu(menuList, str, eventList, isOk ? 11098 : -1);

                            isOk = item.isIdentifyItem();
                            Tool.addChoiceMenu(menuList, isOk ? "\u88c5\u5907\u9274\u5b9a" : null, eventList, isOk ? 11099 : -1);

                            isOk = !isEquip;
                            byte vipLevel2 = GameWorld.myPlayer.getVipLevel2();
                            // Entry 11518 here needs second VIP level above 7, active VIP and
                            // quantity above 1: a level 8 VIP with 3 pieces gets it, one with 1
                            // piece or level 7 does not.
                            if (vipLevel2 > 7 && GameWorld.isVip(GameWorld.myPlayer) && (item.quantity > 1))
                            {
                                Tool.addChoiceMenu(menuList, "\u4efb\u610f\u51fa\u552e", eventList, 11518);
                            }
                            // Entry 11191 with GameText 99 appears only when the item isn't
                            // equipped.
                            Tool.addChoiceMenu(menuList, isOk ? GameText.getText(99) : null, eventList, isOk ? 11191 : -1);

                            // 附魔: the enchant window (168), which nothing else opens
                            isOk = Enchant.isOepn();
                            Tool.addChoiceMenu(menuList, isOk ? "\u9644\u9b54" : null, eventList, isOk ? 11198 : -1);

                            break;
                        }

                        case 3:
                        {
                            // Class 3 toggles 11103 and 11096 on the equipped state like gear,
                            // always adds 11106, and adds 11102 only when not equipped.
                            isOk = isEquip;
                            String str = (isOk ? "\u4f11\u606f" : "\u51fa\u6218");
                            Tool.addChoiceMenu(menuList, str, eventList, isOk ? 11103 : 11096);

                            Tool.addChoiceMenu(menuList, "\u9053\u5177", eventList, 11106);

                            isOk = (isEquip) ? false : true;
                            str = (isOk ? "\u653e\u751f" : null);
                            Tool.addChoiceMenu(menuList, str, eventList, isOk ? 11102 : -1);
                            break;
                        }
                        case 4:
                        {
                            // Class 4 items usable with 1 that aren't pet items get 11104, plus
                            // 11516 for VIP level 8 or more when isCanUseByOneKeyItem holds;
                            // others get the inert GameText 4 entry.
                            if (item.isCanUse(1) && !item.isPetCanUseItem())
                            {
                                Tool.addChoiceMenu(menuList, "\u4f7f\u7528", eventList, 11104);
                                if (item.isCanUseByOneKeyItem())
                                {
                                    byte Viplevel = GameWorld.myPlayer.getVipLevel2();
                                    if (Viplevel > 7 && GameWorld.isVip(GameWorld.myPlayer))
                                    {
                                        Tool.addChoiceMenu(menuList, "\u4e00\u952e\u4f7f\u7528", eventList, 11516);
                                    }
                                }
                            }
                            else
                            {
                                Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
                            }

                            // Unlike gear, class 4 and other items need no quantity check for
                            // 11518 and always get 11191.
                            byte vipLevel2 = GameWorld.myPlayer.getVipLevel2();
                            if (vipLevel2 > 7 && GameWorld.isVip(GameWorld.myPlayer))
                            {
                                Tool.addChoiceMenu(menuList, "\u4efb\u610f\u51fa\u552e", eventList, 11518);
                            }

                            Tool.addChoiceMenu(menuList, GameText.getText(99), eventList, 11191);
                            break;
                        }
                        default:
                        {
                            Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);

                            byte vipLevel2 = GameWorld.myPlayer.getVipLevel2();
                            if (vipLevel2 > 7 && GameWorld.isVip(GameWorld.myPlayer))
                            {
                                Tool.addChoiceMenu(menuList, "\u4efb\u610f\u51fa\u552e", eventList, 11518);
                            }
                            Tool.addChoiceMenu(menuList, GameText.getText(99), eventList, 11191);
                            break;
                        }
                    }
                }
            }
        }
        else if (tabStr.equals(GameText.getText(116)))
        {
            // On the GameText 116 tab the caller's eventType selects modes 0 to 5. The slot
            // position, tested against storage, VIP storage or bag ranges, picks the move entry:
            // 11112 or 11111 in mode 0, 11193 or 11192 in mode 4.
            switch (eventType)
            {
                case 0:
                {
                    if (player.bag.isValidStoragePos(item.slotPos))
                    {
                        Tool.addChoiceMenu(menuList, "\u53d6\u51fa", eventList, 11112);
                    }
                    else if (player.bag.isValidBagPos(item.slotPos))
                    {
                        Tool.addChoiceMenu(menuList, "\u653e\u5165\u4ed3\u5e93", eventList, 11111);
                    }

                    Tool.addChoiceMenu(menuList, "\u4e22\u5f03", eventList, 11102);
                    break;
                }

                case 1:
                {
                    // Mode 1: bag items get 11113 and 11102; other items get 11114 and 11115,
                    // preceded by 11338 for class 3.
                    if (player.bag.isValidBagPos(item.slotPos))
                    {
                        Tool.addChoiceMenu(menuList, "\u653e\u5165\u56fd\u5e93", eventList, 11113);
                        Tool.addChoiceMenu(menuList, "\u4e22\u5f03", eventList, 11102);
                    }
                    else
                    {
                        if (itemClass == 3)
                        {
                            Tool.addChoiceMenu(menuList, "\u8be6\u7ec6", eventList, 11338);
                        }
                        Tool.addChoiceMenu(menuList, "\u5151\u6362", eventList, 11114);
                        Tool.addChoiceMenu(menuList, "\u5220\u9664", eventList, 11115);
                    }
                    break;
                }

                case 2:
                {
                    if (player.bag.isValidBagPos(item.slotPos))
                    {
                        Tool.addChoiceMenu(menuList, "\u4e22\u5f03", eventList, 11102);
                    }
                    else
                    {
                        Tool.addChoiceMenu(menuList, "\u5151\u6362", eventList, 11114);
                    }
                    break;
                }

                case 3:
                {
                    Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
                    break;
                }

                case 4:
                {
                    if (player.bag.isValidVipStoragePos(item.slotPos))
                    {
                        Tool.addChoiceMenu(menuList, "\u53d6\u51fa", eventList, 11193);
                    }
                    else if (player.bag.isValidBagPos(item.slotPos))
                    {
                        Tool.addChoiceMenu(menuList, "\u653e\u5165\u4ed3\u5e93", eventList, 11192);
                    }
                    Tool.addChoiceMenu(menuList, GameText.getText(2), eventList, 11102);
                    break;
                }

                case 5:
                {
                    Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
                    break;
                }
            }
        }
        else if (tabStr.equals(GameText.getText(117)) && !player.isShopMode())
        {
            // Skipped while the player is in shop mode. Window 41 gets 11108 and 11109; window 34
            // offers 11107 only for operable items that are neither integral nor enchant items.
            if (eventType == 41)
            {
                Tool.addChoiceMenu(menuList, "\u4e0b\u67b6", eventList, 11108);
                Tool.addChoiceMenu(menuList, "\u8c03\u6574\u5355\u4ef7", eventList, 11109);
            }
            else if (eventType == 34 && !item.isNotOperate() && !item.isIntegral() && !item.isEnchant())
            {
                // If the pop-up's parent has status flag 262144, only items with power1 181 get
                // 11107; without a parent or flag every qualifying item does.
                if (uiHandler.getParent() != null && uiHandler.getParent().isStatusFlag(262144))
                {
                    if (181 == item.power1)
                    {
                        Tool.addChoiceMenu(menuList, "\u4e0a\u67b6", eventList, 11107);
                    }
                }
                else
                {
                    Tool.addChoiceMenu(menuList, "\u4e0a\u67b6", eventList, 11107);
                }
            }
        }
        else if (tabStr.equals(GameText.getText(159)))
        {
            // GameText 159 tab: window 41 gets 11180; bag items need class 1 or 2, no shop mode
            // and not timed out to get 11181.
            if (eventType == 41)
            {
                Tool.addChoiceMenu(menuList, "\u53d6\u4e0b\u5206\u89e3", eventList, 11180);
            }
            else if (eventType == 34 && !item.isNotOperate() && !item.isIntegral() && !item.isEnchant()
                     && (itemClass == 1 || itemClass == 2)
                     && !player.isShopMode() && !item.isTimeItemTimeOut())
            {
                Tool.addChoiceMenu(menuList, "\u653e\u5165\u5206\u89e3", eventList, 11181);
            }
        }
        else if (tabStr.equals("\u9644\u9b54"))
        {
            // The literal-named tab mirrors this with 11197 and 11196, requiring isEquipClass
            // instead of class 1 or 2.
            if (eventType == 41)
            {
                Tool.addChoiceMenu(menuList, "\u53d6\u4e0b\u5438\u6536", eventList, 11197);
            }
            else if (eventType == 34 && !item.isNotOperate() && !item.isIntegral() && !item.isEnchant()
                     && item.isEquipClass())
            {
                Tool.addChoiceMenu(menuList, "\u653e\u5165\u5438\u6536", eventList, 11196);
            }
        }

        // Fill the menu labels; entries without text are hidden
        GWindow menuWindow = (GWindow)uiHandler.getGWidgetByEventType(4);
        // A focus is set before any label is hidden, so it is chosen from the full child list.
        if (menuWindow.focusWidget == null)
        {
            menuWindow.setFirstFocus();
        }
        int menuEvent = 0;
        // Label i gets menuList entry i; it is hidden when isArrayIndexOutOfBounds reports i
        // outside the list or the entry is null, so the child count caps how many entries can
        // show.
        for (int i = 0; i < menuWindow.getChildNum(); i++)
        {
            GLabel label = (GLabel)menuWindow.getJavaChild(i);

            // This local shadows the static menuStr field.
            String menuStr = null;
            if (!Tool.isArrayIndexOutOfBounds(i, menuList))
            {
                menuStr = (String)menuList.elementAt(i);
            }

            if (menuStr == null)
            {
                label.setShow(false);
            }
            else
            {
                label.setText(menuStr);

                // If an entry's event Integer is null, menuEvent keeps the previous shown label's
                // value (0 before any), and this label receives that.
                Integer eventInteger = (Integer)eventList.elementAt(i);
                if (eventInteger != null)
                {
                    menuEvent = (int)eventInteger;
                }
                label.setEventType(menuEvent);
            }
        }
    }

    /**
     * Action types 31 and 32 call doLoginServer with 0 and 1. Types 0 and 51 read the tapped
     * widget's event: 11238 opens the login form prefilled from GameWorld's temp username and
     * password, 11239 goes to doRegisterFormControl and 11240 to createTouristUI. Anything else is
     * ignored.
     */
    private final void processMainMenu(UIHandler uiHandler, int actionType)
    {
        if (uiHandler != null)
        {
            if (actionType == 31)
            {
                GameWorld.doLoginServer((byte)0);
            }
            else if (actionType == 32)
            {
                GameWorld.doLoginServer((byte)1);
            }
            else if (actionType == 0 || actionType == 51)
            {
                GWidget actionGWidget = uiHandler.getActionGWidget();
                if (actionGWidget != null)
                {
                    int eventType = actionGWidget.getEventType();
                    switch (eventType)
                    {
                        case 11238:
                        {
                            GameForm.createLoginForm(GameWorld.tempUsername, GameWorld.tempPassword).setUI(uiHandler);
                            break;
                        }
                        case 11239:
                        {
                            GameWorld.doRegisterFormControl(uiHandler);
                            break;
                        }
                        case 11240:
                        {
                            UIHandler.createTouristUI();
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Type 1 sends layer action 118 to the parent, if any, before closing this layer; type 0
     * passes the tapped widget's event to doCountryDonateEvent.
     */
    private void processCountryDonateLayer(UIHandler uiHandler, int actionType)
    {
        if (uiHandler != null)
        {
            if (actionType == 1)
            {
                UIHandler parentUI = uiHandler.getParent();
                if (parentUI != null)
                {
                    parentUI.notifyLayerAction(118);
                }
                uiHandler.close();
            }
            else if (actionType == 0)
            {
                GWidget actionGWidget = uiHandler.getActionGWidget();
                if (actionGWidget != null)
                {
                    int eventType = actionGWidget.getEventType();
                    doCountryDonateEvent(uiHandler, eventType);
                }
            }
        }
    }

    /**
     * Events 10301 to 10305 refresh the donate UI with true. Event 10306 submits the int[] held by
     * the focused entry of list window 10307. With subType 0 it goes to
     * doCountryPeopleDonateAction; with subType 1 it goes to doCountryResourseAction. The UI is
     * refreshed with false only when that call returns true.
     */
    public static void doCountryDonateEvent(UIHandler uiHandler, int eventType)
    {
        if (uiHandler != null)
        {
            short subType = uiHandler.getSubType();
            UIObject uiObj = uiHandler.getUIObject();
            if (uiObj != null)
            {
                Country country = uiObj.getCountry();
                switch (eventType)
                {
                    case 10301:
                    case 10302:
                    case 10303:
                    case 10304:
                    case 10305:
                    {
                        UIHandler.updateCountryDonateUI(uiHandler, true);
                        break;
                    }

                    case 10306:
                    {
                        // A missing list window, no focus, a non-int[] object or any other subType
                        // ends the event without an action or refresh.
                        GWindow listWindow = uiHandler.getGWindowByEventType(10307);
                        if (listWindow != null)
                        {
                            if (listWindow.focusWidget != null)
                            {
                                Object object = listWindow.focusWidget.getObj();
                                if (object != null)
                                {
                                    if (object instanceof int[])
                                    {
                                        if (subType == 0)
                                        {
                                            if (Country.doCountryPeopleDonateAction(country, (int[])object))
                                            {
                                                UIHandler.updateCountryDonateUI(uiHandler, false);
                                            }
                                        }
                                        else if (subType == 1)
                                        {
                                            if (Country.doCountryResourseAction(country, (int[])object))
                                            {
                                                UIHandler.updateCountryDonateUI(uiHandler, false);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

/**
 * Handlers that react to menu and list actions in the game panels (tourist,
 * player events, pay info, country members and missions, bag, storage and
 * server list).
 */


    /**
     * Only a menu action (type 0) reads an event code. Any other type leaves it at -1, which
     * matches no case, so the call has no effect. The method returns early if the handler, the
     * focused row or the action widget is missing.
     */
    private void processTouristLayer(UIHandler uiHandler, int type) {
        if (uiHandler == null) {
            return;
        }
        GWindow listWindow = uiHandler.getGWindowByEventType(10701);
        if (listWindow != null) {
            if (listWindow.focusWidget == null) {
                return;
            }
            // The cast expects list player rows in window 10701; any other bound object would
            // throw ClassCastException, while a null object skips the action.
            ListPlayer listPlayer = (ListPlayer) listWindow.focusWidget.getObj();
            if (listPlayer != null) {
                int eventType = -1;
                if (type == 0) {
                    GWidget actionGWidget = uiHandler.getActionGWidget();
                    if (actionGWidget == null) {
                        return;
                    } else {
                        eventType = actionGWidget.getEventType();//主菜单中触发的事件类型
                    }
                }

                switch (eventType) {
                    case 10705:
                        int temsex = listPlayer.getSex();
                        int temstyle = listPlayer.getModel();
                        // The chosen sex and model are stored in the GameWorld statics and also
                        // passed to doTourist, so both hold the same values after this case.
                        GameWorld.toursex = temsex;
                        GameWorld.tourstyle = temstyle;
                        GameWorld.doTourist(temsex, temstyle);
                        break;
                }
            }
        }
    }


    /**
     * Type 1 closes the panel, type 50 redraws the event list, and any other type acts on the
     * ObjectData bound to the focused row of window 10401.
     */
    private void processPlayerEventLayer(UIHandler uiHandler, int type) {
        if (uiHandler == null) {
            return;
        }
        if (type == 1) {
            /**关闭时计算地图座驾等信息*/
            UIHandler.updateWorldIconPoint();
        	// The world icon points are recomputed first, then the panel is closed.
        	uiHandler.close();
        } else if (type == 50) {
            UIHandler.updateDataToPlayerEventUI(uiHandler);
        } else {
            GWindow listWindow = uiHandler.getGWindowByEventType(10401);
            if (listWindow != null) {
                if (listWindow.focusWidget == null) {
                    return;
                }
                ObjectData playerEvent = (ObjectData) listWindow.focusWidget.getObj();
                if (playerEvent != null) {
                    int eventType = -1;
                    if (type == 0) {
                        GWidget actionGWidget = uiHandler.getActionGWidget();
                        if (actionGWidget == null) {
                            return;
                        } else {
                            eventType = actionGWidget.getEventType();//主菜单中触发的事件类型
                        }
                    }
                    switch (eventType) {
                        // The action branches on the event record's byte0. Values 100 and 102
                        // press menu buttons 11204 and 11216, then drop the event and redraw.
                        // Value 101 calls doModifyTourist. Every other value opens a two-step
                        // confirmation dialog built from the record.
                        case 10402:
                            if (playerEvent.byte0 == 100) {
                                doMenuButton(11204);
                                // The event is removed by its int0 before the list is redrawn, so
                                // the redrawn list no longer contains the event that was just
                                // handled.
                                GameWorld.removePlayerEvent(playerEvent.int0);
                                UIHandler.updateDataToPlayerEventUI(uiHandler);
                            } else if (playerEvent.byte0 == 101) {
                                GameWorld.doModifyTourist(true, true);
                            } else if (playerEvent.byte0 == 102) {
                                doMenuButton(11216);
                                GameWorld.removePlayerEvent(playerEvent.int0);
                                UIHandler.updateDataToPlayerEventUI(uiHandler);
                            } else {
                                // Panels of type 21 and 14 are closed, both with argument 2,
                                // before the confirmation dialog opens.
                                UIHandler.closeUIByType(21, 2);
                                UIHandler.closeUIByType(14,2);
                                // The dialog receives the record's four strings and long0; its
                                // last argument is the record's int0, boxed as an Integer.
                                UIHandler eventUI = UIHandler.createTwiceSureUI(playerEvent.str0, playerEvent.str1, playerEvent.str2,
                                        playerEvent.str3, playerEvent.long0,
                                        new Integer(playerEvent.int0));
                                // Subtype 2 is the default and is overwritten with 5 when byte0 is
                                // 6 and with 6 when byte0 is 7. The event list is set as the
                                // dialog's parent.
                                eventUI.setSubType((short) 2);
                                eventUI.setParent(uiHandler);
                                if (playerEvent.byte0 == 6) {
                                    eventUI.setSubType((short) 5);
                                } else if (playerEvent.byte0 == 7) {
                                    eventUI.setSubType((short) 6);
                                }
                                /**对于需要密保验证的进行更改*/
                                if (Define.isNeedLockVerify(playerEvent.byte0)) {
                                    // Status flag 512 is set on the dialog only when
                                    // Define.isNeedLockVerify accepts this record's byte0.
                                    eventUI.setStatusFlag(true, 512);
                                }
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * The type argument is ignored. Something happens only when the action widget's code is 10202
     * and the focused row of window 10201 holds a PayInfo; the work is then delegated to that
     * PayInfo's doMenuAction.
     */
    private void processPayInfoListLayer(UIHandler uiHandler, int type) {
        if (uiHandler != null) {
            GWindow listWindow = uiHandler.getGWindowByEventType(10201);
            if (listWindow != null && listWindow.focusWidget != null) {
                PayInfo foucsPayInfo = (PayInfo) listWindow.focusWidget.getObj();//选择交易事件
                GWidget actionGWidget = uiHandler.getActionGWidget();
                if (actionGWidget != null) {
                    if (actionGWidget.getEventType() == 10202 && foucsPayInfo != null) {
                        foucsPayInfo.doMenuAction();
                    }
                }
            }
        }
    }

    /**
     * Type 110 refreshes the task view for the panel's country. Type 0 with action 7608 passes the
     * focused row of window 7602 to doCountryMemberEvent; all other types do nothing here.
     */
    private void processCountryMemberLayer(UIHandler uiHandler, int type) {
        if (uiHandler != null) {
            UIObject uiObj = uiHandler.getUIObject();
            if (uiObj != null) {
                Country country = uiObj.getCountry();
                if (type == 110) {
                    /**更新请求可接任务*/
                    UIHandler.updateCountryInfoTaskUI(uiHandler, uiHandler.getUIObject().getCountry());
                } else {
                    GWindow listWindow = uiHandler.getGWindowByEventType(7602);
                    if (listWindow != null) {
                        if (type == 0) {
                            GWidget actionGWidget = uiHandler.getActionGWidget();
                            if (actionGWidget != null) {
                                if (actionGWidget.getEventType() == 7608) {
                                    // The focused row's object is passed uncast;
                                    // doCountryMemberEvent checks it with instanceof before using
                                    // it.
                                    UIAction.doCountryMemberEvent(7608, uiHandler, listWindow.focusWidget.getObj(), country);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理国家相关任务的按钮事件
     */
    public static void doCountryMemberEvent(int eventId, UIHandler uiHandler, Object operateObj, Country country) {
        // The outcome depends on the handler's subtype. Subtypes 0 and 1 only show the mission
        // description. Subtype 2 can act on the mission, and other subtypes do nothing.
        if (uiHandler != null) {


            short Subtype = uiHandler.getSubType();
            switch (eventId) {
            	case 7608:
            		// A null or non-ObjectData object fails the instanceof test, so the case ends
            		// without effect.
            		if(operateObj instanceof ObjectData)
            		{
            			ObjectData objectData = (ObjectData) operateObj;
            			String missionInfo = objectData.getCountryMissionDesc();
                    	if (Subtype == 0 || Subtype == 1) {
                    		/**仅查看任务信息*/
                    		UIHandler.alertMessage(missionInfo);
                    	} else if (Subtype == 2) {
                    		// Under subtype 2, the mission is handled through
                    		// Country.handleCountryMissionAction with its assigned ids only when
                    		// country.isMyMission is true; otherwise the description is shown as
                    		// with subtypes 0 and 1.
                    		boolean isAcceptMission = country.isMyMission;
                    		if (isAcceptMission) {
                                Country.handleCountryMissionAction(objectData.getCountryMission(), objectData.getCountryAssignIds(), uiHandler);
                    		} else {
                    			/**不是自己发布的任务不能执行操作*/
                    			UIHandler.alertMessage(missionInfo);
                    		}
                    	}
            		}
            		break;

            }
        }
    }

    /**
     * Type 1 tells the parent panel to refresh with action 50, clears the country's loaded
     * assignment data and closes the panel. Type 0 sends the action code to paging first and then
     * to doCountryAssignMemberEvent.
     */
    private void processCountryAssignMemLayer(UIHandler uiHandler, int type) {
        if (uiHandler != null) {
            UIObject obj = uiHandler.getUIObject();
            if (obj != null) {
                Country country = obj.getCountry();
                if (country != null) {
                    /**关闭时返回至国家任务列表*/
                    if (type == 1) {
                        /**只更新主页*/
                        UIHandler parentUI = uiHandler.getParent();
                        if (parentUI != null) {
                            parentUI.notifyLayerAction(50);
                        }
                        country.clearLoadAssign();
                        uiHandler.close();
                    }
                    // After a close (type 1) the method does not return, so the list window is
                    // still looked up, but only type 0 leads to an action.
                    GWindow listWindow = uiHandler.getGWindowByEventType(9805);
                    if (listWindow != null) {
                        ListPlayer focusListPlayer = (ListPlayer) listWindow.focusWidget.getObj();
                        if (type == 0) {
                            GWidget actionGWidget = uiHandler.getActionGWidget();
                            if (actionGWidget != null) {
                                int eventType = actionGWidget.getEventType();
                                // doUpAndDownPageEvent gets the first chance at the code. Only
                                // when it returns false is the code treated as an assignment
                                // action.
                                if (!obj.doUpAndDownPageEvent(eventType)) {
                                    UIAction.doCountryAssignMemberEvent(eventType, uiHandler);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The country is read from the handler's UIObject. Action 9802 assigns the mission whose id
     * the UIObject holds in intValue1, and action 9807 toggles the focused player in
     * country.assignModelList.
     */
    public static final void doCountryAssignMemberEvent(int eventId, UIHandler uiHandler) {
        if (uiHandler != null) {
            UIObject obj = uiHandler.getUIObject();
            if (obj != null) {
                Country country = obj.getCountry();
                if (country != null) {
                    switch (eventId) {
                        case 9802:
                            Country.doCountryAssignMission(obj.intValue1, country);
                            break;
                        case 9803:
                            UIHandler.alertMessage("功能尚在开发中！");
                            break;
                        case 9804:
                            UIHandler.alertMessage("功能尚在开发中！");
                            break;
                        case 9807:
                            GWindow listWindow = uiHandler.getGWindowByEventType(9805);
                            if (listWindow != null) {
                                ListPlayer listPlayer = (ListPlayer) listWindow.focusWidget.getObj();
                                if (listPlayer != null) {
                                    // The toggle is keyed by the player id boxed as an Integer.
                                    // For example, if id 42 is already in the map, it is removed;
                                    // otherwise the player is put under key 42. A second press
                                    // undoes the first, and either way a page update is requested.
                                    if (country.isAssignMem(listPlayer)) {
                                        country.assignModelList.remove(new Integer(listPlayer.getId()));
                                        obj.doRequestPageUpdate();
                                    } else {
                                        country.assignModelList.put(new Integer(listPlayer.getId()), listPlayer);
                                        obj.doRequestPageUpdate();
                                    }
                                }
                            }
                            break;
                    }
                }
            }
        }
    }


    /**
     * Handles closing (type 1), refresh (type 50) and actions (type 0) for mission list 9701.
     */
    private void processCountryMissionLayer(UIHandler uiHandler, int type) {
        if (uiHandler != null) {
            UIObject obj = uiHandler.getUIObject();
            Country country = obj.getCountry();
            if (country != null) {
                GWindow listWindow = uiHandler.getGWindowByEventType(9701);
                if (listWindow != null) {
                    /**关闭时返回至国家任务列表*/
                    if (type == 1) {
                        // When isSameIdPublicList reports a changed selection, a two-button dialog
                        // asks whether to publish. A result of 10 publishes through action 9709
                        // before the panel closes; any other result closes without publishing.
                        if (!country.isSameIdPublicList()) {
                            /**如果不同，询问是否需要发布*/
                            if (UIHandler.waitForTwiceSureUI("发布任务", "您选择的任务与操作前的有所不同，是否发布任务？", 3)
                                    == 10) {
                                doCountryMissionEvent(9709, uiHandler);
                            }
                        }
                        /**如果是加载，则清除加载状态*/
                        if (country.isLoad(2048)) {
                            // If load flag 2048 is set, it is cleared, the country main menu is
                            // fetched again and the parent is notified with 118. Otherwise
                            // usePoint is set from the UIObject's intValue1.
                            country.setLoadStatus(false, 2048);
                            /**获取主界面*/
                            Country.getCountryMainMenu(country, true);
                            /**通知加载*/
                            if (uiHandler.getParent() != null) {
                                uiHandler.getParent().notifyLayerAction(118);
                            }
                        } else {
                            country.usePoint = uiHandler.getUIObject().intValue1;
                        }
                        uiHandler.close();
                    } else if (type == 50) {
                        /**设置，然后刷新*/
                        ObjectData data = (ObjectData) listWindow.focusWidget.getObj();
                        // For a refresh, the current assignment map is copied into the focused
                        // mission before the mission list is redrawn.
                        if (data != null) {
                            data.setCountryAssignInfo(country.assignModelList);
                        }
                        /**更新任务*/
                        UIHandler.updateCountryMission(uiHandler);
                    } else if (type == 0) {
                        // For an action, the widget's code is handed to doCountryMissionEvent,
                        // which also serves the publish path on close.
                        GWidget actionGWidget = uiHandler.getActionGWidget();
                        if (actionGWidget != null) {
                            int eventType = actionGWidget.getEventType();
                            doCountryMissionEvent(eventType, uiHandler);
                        }
                    }
                }
            }
        }
    }

    /**
     * Every case needs mission list window 9701. Action 9709 publishes with the UIObject's
     * intValue2; 9714 shows the description; 9715 toggles selection; 9716 opens the member
     * assignment panel.
     */
    public static final void doCountryMissionEvent(int eventId, UIHandler uiHandler) {
        if (uiHandler != null) {
            UIObject obj = uiHandler.getUIObject();
            if (obj != null) {
                Country country = obj.getCountry();
                if (country != null) {
                    GWindow listWindow = uiHandler.getGWindowByEventType(9701);
                    if (listWindow != null) {
                        switch (eventId) {
                            case 9709:
                                Country.doCountryPublishMission(obj.intValue2, country);
                                break;
                            case 9714:/**任务描述*/
                                ObjectData objectData = (ObjectData) listWindow.focusWidget.getObj();
                                if (objectData != null) {
                                    UIHandler.alertMessage(objectData.getCountryMissionDesc());
                                }
                                break;
                            case 9715:/**选择任务*/
                                objectData = (ObjectData) listWindow.focusWidget.getObj();
                                if (objectData != null) {
                                    // Selection is status bit 1 and its cost is the mission's
                                    // byte0. For example, with usePoint 5 and an unselected
                                    // mission costing 3, usePoint becomes 8 and the bit is set;
                                    // pressing again returns usePoint to 5.
                                    boolean isSelect = objectData.isStatus(1);
                                    byte needSelectPoint = objectData.byte0;
                                    if (isSelect) {
                                        country.usePoint -= needSelectPoint;
                                    } else {
                                        country.usePoint += needSelectPoint;
                                    }
                                    // isSelect was read before usePoint changed, so the bit is
                                    // flipped to the opposite of the state that decided the sign
                                    // of the change.
                                    objectData.setStatus(!isSelect, 1); /**设置状态*/
                                    /**修改数据*/
                                    UIHandler.updateCountryMission(uiHandler);
                                }
                                break;
                            case 9716:
                                objectData = (ObjectData) listWindow.focusWidget.getObj();
                                if (objectData != null) {
                                    // The assignment panel gets the country, this panel as parent,
                                    // the mission's id and its right number.
                                    UIHandler.createCountryAssignMember(country, uiHandler, objectData.getCountryMission().getId(), objectData.getCountryRightNum());
                                }
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 打开背包操作处理
     */
    public static void processBagOperateLayer(UIHandler uiHandler, int type, GameForm form) {
        // Type 1 closes the bag and, when a form was given, makes that form current again. Type 50
        // redraws with argument true. Type 0 acts on the focused item in bag window 34.
        if (uiHandler != null) {
            int subType = uiHandler.getSubType();
            if (type == 1) {
                uiHandler.close();
                if (form != null) {
                    form.setCurrentForm();
                }
            } else if (type == 50) {
                /**界面更新*/
                UIHandler.updateDataToBagOperateUI(uiHandler, true);
            } else {
                // The widget found for event 34 is cast to GWindow so that its focused row can be
                // read.
                GWindow bagWindow = (GWindow) uiHandler.getGWidgetByEventType(34);
                if (bagWindow != null) {
                    if (type == 0) {
                        GWidget actionGWidget = uiHandler.getActionGWidget();
                        if (actionGWidget != null) {
                            Item item = (Item) bagWindow.focusWidget.getObj();
                            int eventType = actionGWidget.getEventType();//主菜单中触发的事件类型
                            switch (eventType) {
                                case 11150://选中
                                case 11151://获取方式
                                    // Subtype 2 means the bag was opened to pick an item for a
                                    // form. When a form is present, the bag closes and the item
                                    // goes into the form; without a form nothing happens. Other
                                    // subtypes go to doBagOperateMenu.
                                    if (subType == 2) {
                                        if (form != null) {
                                            uiHandler.close();
                                            form.doInsertItem(item);
                                        }
                                    } else {
                                        doBagOperateMenu(eventType, item, uiHandler);
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理背包操作
     */
    public static boolean doBagOperateMenu(int eventType, Item item, UIHandler uiHandler) {
        // A null item only raises an alert. Otherwise the action is taken only when the handler's
        // type is 96; action 11150 attaches the item to the parent and 11151 shows how to get it.
        if (item == null) {
            UIHandler.alertMessage("您还没有选择物品操作!");
        } else {
            /**如果是邮件包裹*/
            if (uiHandler.getType() == 96) {
                switch (eventType) {
                    case 11150:
                        int num = item.quantity;
                        /**如果数量>1，则需要设置发送的附件数量*/
                        if (num > 1) {
                            // A stack larger than 1 prompts for a count, and waitForGameForm
                            // returns the form's reply. A null reply ends the case without
                            // attaching anything. For example, a stack of 5 with a reply of 2
                            // attaches 2, while a single item skips the prompt.
                            GameForm gameForm = GameForm.createMailAttachItem(num);
                            Message formMsg = GameForm.waitForGameForm(gameForm);
                            if (formMsg != null) {
                                num = formMsg.getInt();
                            } else {
                                break;
                            }
                        }
                        // The count is set on the clone, which also receives the item's variable
                        // data; the bag item's own quantity is never assigned here.
                        Item mailItem = item.clone();
                        item.setVarItemDataTo(mailItem);
                        // The count is narrowed to short, so a reply above 32767 would wrap to a
                        // negative quantity.
                        mailItem.quantity = (short) num;
                        // The item is stored on the parent's UIObject before the parent is
                        // notified with 117, so the parent can read it during that action; this
                        // panel closes last.
                        uiHandler.getParent().getUIObject().setItem(mailItem);
                        uiHandler.getParent().notifyLayerAction(117);
                        uiHandler.close();
                        break;
                    case 11151:
                        ShopItem.getGoodsProvideInfo(uiHandler, item);
                        break;
                }
            }
        }
        return false;
    }

    /**
     * 仓库界面处理
     */
    private void processStorageLayer(UIHandler uiHandler, int type) {
        // The panel needs a player on its UIObject. On close, the storage and VIP storage lists
        // are cleared only when that player is GameWorld.myPlayer.
        if (uiHandler != null) {
            UIObject obj = uiHandler.getUIObject();
            if (obj != null) {
                Player player = obj.getPlayer();
                if (player != null) {
                    if (type == 1) {
                        uiHandler.close();
                        /**清空仓库*/
                        if (player == GameWorld.myPlayer) {
                            player.bag.clearStorageItem();
                            player.bag.clearVipStorageItem();
                        }
                    } else if (type == 50) {
                        UIHandler.updateDataToStorageUI(uiHandler, false);
                    } else {
                        short uisubtype = uiHandler.getSubType();
                        if (type == 0) {
                            GWidget actionGWidget = uiHandler.getActionGWidget();
                            if (actionGWidget != null) {
                                // The item comes from the action widget itself, not from a list's
                                // focused row; it can be null for buttons.
                                Item item = (Item) actionGWidget.getObj();
                                int eventAction = actionGWidget.getEventType();
                                switch (eventAction) {
                                    // Action 38 opens the arrange choice menu for subtypes 4 and
                                    // 0. For any other subtype it runs the bag arrange text action
                                    // with text 82 directly.
                                    case 38:
                                        if (uisubtype == 4 || uisubtype == 0) {
                                            doStorageRefreshMenu(uiHandler);
                                        } else {
                                            processEquipTextAction(uiHandler, GameText.getText(82));
                                        }
                                        break;
                                    case 11316:
                                        // Action 11316 flips status flag 8192 and redraws, so two
                                        // presses restore the original view.
                                        if (uiHandler.isStatusFlag(8192)) {
                                            uiHandler.setStatusFlag(false, 8192);
                                        } else {
                                            uiHandler.setStatusFlag(true, 8192);
                                        }
                                        UIHandler.updateDataToStorageUI(uiHandler, false);
                                        break;
                                    default:
                                        // For any other action, a widget that carries an item and
                                        // sits in window 34 or 9502 opens the equip pop-up menu
                                        // with text 116 and updates the item name shown for the
                                        // focused row.
                                        GWindow actionWindow = actionGWidget.getParentWindow();
                                        if (actionWindow != null && item != null) {
                                            int eventWindow = actionWindow.getEventType();
                                            switch (eventWindow) {
                                                case 34://包裹
                                                case 9502://仓库
                                                    UIAction.createPlayerEquipPopMenu(uiHandler, item, uiHandler.getSubType(), GameText.getText(116));
                                                    UIHandler.updateItemNameToBagUI(uiHandler, actionWindow.focusWidget);
                                                    break;
                                            }
                                        }
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The menu and event vectors are parallel: entry i's label pairs with event i. The first entry
     * uses text 4 with event -1, followed by 38 and 11194. The menu opens as choice menu 120 with
     * this class's shared instance as listener, subtype 48 and the given parent.
     */
    public static void doStorageRefreshMenu(UIHandler parentUI) {
        if (parentUI != null) {
            Player player = GameWorld.myPlayer;
            if (player != null) {
                Vector menuList = new Vector();
                Vector eventList = new Vector();

                Vector tempList = new Vector();
                // Event -1 matches no case in doStorageRefreshMenuSelect, so this first entry does
                // nothing when chosen there.
                Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
                Tool.addChoiceMenu(menuList, "整理背包", eventList, 38); //整理背包
                Tool.addChoiceMenu(menuList, "整理仓库", eventList, 11194); //整理仓库

                UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList), eventList, 120, UIAction.getUIActionInstance(),
                        (short) 48, parentUI);
            }
        }
    }

    /**
     * Maps the menu's codes: 38 arranges the bag with text 82 and 11194 arranges storage; other
     * codes are ignored.
     */
    public static void doStorageRefreshMenuSelect(UIHandler parentUI, int eventId) {
        if (parentUI != null) {
            switch (eventId) {
                case 38:/**整理背包*/
                    processEquipTextAction(parentUI, GameText.getText(82));
                    break;
                case 11194:/**整理仓库*/
                    doStorageRefresh(parentUI);
                    break;
            }
        }
    }

    /**
     * Sends request 12026 with refresh type 1, or 2 when the panel's subtype is 4, and waits for
     * the reply. A reply byte of 0 is followed by an item count and the items; any other value is
     * followed by an error text that is shown. Returns true only when the success path ran.
     */
    public static boolean doStorageRefresh(UIHandler uiHandler) {
        boolean isCompleteSort = false;
        if (uiHandler != null) {
            Player player = GameWorld.myPlayer;
            if (player != null) {
                PlayerBag bag = player.bag;
                if (bag != null) {
                    byte refreshtype = 1;
                    short uisubtype = uiHandler.getSubType();
                    if (uisubtype == 4) {
                        refreshtype = 2;
                    }
                    /**清空仓库*/
                    player.bag.clearStorageItem();
                    Message msg = new Message(12026);
                    msg.putByte(refreshtype);
                    if (MsgHandler.waitForRequest(msg)) {
                        msg = MsgHandler.getReceiveMsg();
                        if (msg != null) {
                            byte rs = msg.getByte();
                            if (rs == 0) {
                                if (uisubtype == 4) {
                                    // VIP storage is cleared only on success and only for subtype
                                    // 4, before the new items are loaded.
                                    player.bag.clearVipStorageItem();
                                }
                                // The count is a signed byte, so a value above 127 reads as
                                // negative and the loop adds no items.
                                byte size = msg.getByte();
                                Vector itemList = new Vector();
                                for (int i = 0; i < size; i++) {
                                    itemList.addElement(Item.fromBytes(msg));
                                }
                                // The received items go through initBagItem, then suit bonuses are
                                // worked out again from all bag equipment before the storage view
                                // is redrawn.
                                player.bag.initBagItem(itemList);
                                GameWorld.doGetItemSuit(player.getBagAllEquip());
                                /**更新UI*/
                                UIHandler.updateDataToStorageUI(uiHandler, false);
                                isCompleteSort = true;
                            } else {
                                UIHandler.alertMessage(msg.getString());
                            }
                        }
                    }
                }
            }
        }
        return isCompleteSort;
    }

    /**
     * Type 1 changes to stage 5. Type 35 is handled like a menu action (type 0). The focused
     * entries of the main, recommended and full server lists are read first, and any type other
     * than 0 leaves the action code at 0, which matches no case.
     */
    private void processServerListLayer(UIHandler uiHandler, int type) {
        if (uiHandler != null) {
            if (type == 1) {
                GameWorld.changeStage(5);
            } else {
                if (type == 35) {
                    type = 0;
                }
                GWindow listWindow = uiHandler.getGWindowByEventType(21402);
                ServerInfo serverInfo = null;
                ServerInfo serverInfo_recommend = null;
                ServerInfo serverInfo_all = null;
                if (listWindow != null) {
                    if (listWindow.focusWidget != null) {
                        serverInfo = (ServerInfo) listWindow.focusWidget.getObj();//选择登录区域
                    }
                }
                GWindow recommendlistWindow = uiHandler.getGWindowByEventType(21411);
                if (recommendlistWindow != null) {
                    if (recommendlistWindow.focusWidget != null) {
                        serverInfo_recommend = (ServerInfo) recommendlistWindow.focusWidget.getObj();//推荐登录区域
                    }
                }
                GWindow allListWindow = uiHandler.getGWindowByEventType(21412);
                if (allListWindow != null) {
                    if (allListWindow.focusWidget != null) {
                        serverInfo_all = (ServerInfo) allListWindow.focusWidget.getObj();//全部区域列表
                    }
                }
                int actionEvent = 0;
                if (type == 0) {
                    GWidget actionGWidget = uiHandler.getActionGWidget();
                    if (actionGWidget == null) {
                        return;
                    } else {
                        actionEvent = actionGWidget.getEventType();//主菜单中触发的事件类型
                    }
                }

                switch (actionEvent) {
                    case 21403:
                        // A single-line area logs in through its first line, and the panel closes
                        // when doPlayerListMsg returns true. A multi-line area toggles the list
                        // window's stored selection: choosing the same area twice sets it back to
                        // null, and the server list is then redrawn.
                        if (serverInfo.isSingleLineArea()) {
                            if (UIAction.doPlayerListMsg(uiHandler, (ServerInfo) serverInfo.getLineList().elementAt(0), true)) {
                                /**关闭登录界面*/
                                uiHandler.close();
                            }
                        } else {
                            /**被选中的数据为原数据，则设置为null*/
                            if (!serverInfo.equal(listWindow.getObj())) {
                                listWindow.setObj(serverInfo);
                            } else {
                                listWindow.setObj(null);
                            }
                            /**需要更新到ＵＩ上*/
                            UIHandler.updateDataToServerListUI(uiHandler, false);
                        }
                        break;
                    case 21407:
                        // Action 21407 logs in with the focused entry as it is, and 21410 with
                        // ServerInfo.getLastServerInfo(); in both cases the panel closes only when
                        // doPlayerListMsg returns true.
                        if (UIAction.doPlayerListMsg(uiHandler, serverInfo, true)) {
                            /**关闭登录界面*/
                            uiHandler.close();
                        }
                        break;
                    case 21410:
                        if (UIAction.doPlayerListMsg(uiHandler, ServerInfo.getLastServerInfo(), true)) {
                            /**关闭登录界面*/
                            uiHandler.close();
                        }
                        break;
                    case 21414:
                        // Entries from the recommended list (21414) and the full list (21415)
                        // follow the same rule. A single-line area logs in through its first line;
                        // otherwise the entry opens its own line selection menu.
                        if (serverInfo_recommend.isSingleLineArea()) {
                            if (UIAction.doPlayerListMsg(uiHandler, (ServerInfo) serverInfo_recommend.getLineList().elementAt(0), true)) {
                                /**关闭登录界面*/
                                uiHandler.close();
                            }
                        } else {
                            serverInfo_recommend.doSelectLineMenu();
                        }
                        break;
                    case 21415:
                        if (serverInfo_all.isSingleLineArea()) {
                            if (UIAction.doPlayerListMsg(uiHandler, (ServerInfo) serverInfo_all.getLineList().elementAt(0), true)) {
                                /**关闭登录界面*/
                                uiHandler.close();
                            }
                        } else {
                            serverInfo_all.doSelectLineMenu();
                        }
                        break;
                }
            }
        }
    }



/**
 * ui动作响应类
 */
	

	
	/**
	 * @category 处理点击成就列表按钮
	 */
	private void processAchieveListLayer(UIHandler opener,int action){
		// Every step is guarded, so a missing layer object, achievement or list window turns the
		// call into a silent no-op.
		if( opener!=null ){
			UIObject uiobj = (UIObject)opener.getObj();
			if( uiobj!=null ){
				Achieve achieve = uiobj.getAchieve();
				if( achieve!=null ){
					GWindow listjw = opener.getGWindowByEventType(9201);
					if( listjw!=null ){
						// The focused entry of list window 9201 is the achievement passed to the
						// list event handler, separate from the UIObject's own achievement.
						Achieve cheve = (Achieve)listjw.focusWidget.getObj();
						// On action 1 the manage message is sent only when intValue2 is 1, and the
						// parent manage screen is refreshed; the layer then closes whether or not
						// the message was sent.
						if( action==1 ){
							if( uiobj.intValue2==1 ){
								Achieve.doAchieveManageMsg(achieve);
								UIHandler.updateDataToAchieveManageUI( opener.getParent() );
							}
							opener.close();
						}else if( action==0 ){
							GWidget gw = opener.getActionGWidget();
							if( gw!=null ){
								int widgetEventType = gw.getEventType();
								// doUpAndDownPageEvent returns true when it consumed a page-turn
								// event; only unconsumed events are dispatched below.
								if( !uiobj.doUpAndDownPageEvent(widgetEventType) ){
									switch( widgetEventType ){
										// These three event types rebuild the list UI with its
										// third argument true instead of going to Achieve.
										case 9207:
										case 9208:
										case 9209:{
											UIHandler.updateDataToAchieveListUI(opener, null, true);
											break;}
										default:{//事件列表组
											Achieve.doEventAchieveList(widgetEventType,cheve,opener);
											break;}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * @category 处理点击成就管理按钮
	 */
	private void processAchieveManageLayer(UIHandler opener,int action){
		if( opener!=null ){
			UIObject uiobj = (UIObject)opener.getObj();
			if( uiobj!=null ){
				Achieve achieve = uiobj.getAchieve();
				if( achieve!=null ){
					GWindow changeW = opener.getGWindowByEventType(9103);
					if( changeW!=null ){
						// Action 114 copies the current player's title into the achievement and
						// redraws the manage screen.
						if( action==114 ){
							achieve.setNowTitle( GameWorld.myPlayer.getTitle() );
							UIHandler.updateDataToAchieveManageUI(opener);
						}else{
							// For any action other than 0 the event type stays -1, which matches
							// no case, so the switch does nothing.
							int widgetEventType = -1;
							if( action==0 ){
								GWidget gw = opener.getActionGWidget();
								if( gw==null )return;
								widgetEventType = gw.getEventType();
							}
							//事件列表组
							switch( widgetEventType ){
								case 9101:
								case 9102:{//修改称号
									achieve.doAchieveChangeTitle(opener);
									break;}
								case 9107:{//进入自由成就
									// The focused widget of window 9103 holds an Integer big type,
									// which selects the achievement group before the list UI is
									// created on top of this layer.
									int bigType = (Integer)changeW.focusWidget.getObj();
									achieve.setBigType(bigType);
									UIHandler.createAchieveListUI(achieve,opener);
									break;}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * @category 处理点击护送抢劫列表按钮
	 */
	private void processEscortRobLayer(UIHandler opener,int action){
		if( opener!=null ){
			UIObject uiobj = (UIObject)opener.getObj();
			if( uiobj!=null ){
				GWindow listjw = opener.getGWindowByEventType(8901);
				// Both the window and its focused widget must exist before the focused entry is
				// read as the Escort to act on.
				if( listjw!=null && listjw.focusWidget!=null ){
					Escort escort = (Escort)listjw.focusWidget.getObj();
					if( action==0 ){
						GWidget gw = opener.getActionGWidget();
						if( gw==null )return;
						int widgetEventType = gw.getEventType();
						//事件列表组
						if( !uiobj.doUpAndDownPageEvent(widgetEventType) ){
							Escort.doEventEscortRobList(widgetEventType,escort);
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * 处理点击新护送抢劫列表按钮</br>
	 * 
	 */
	private void processNewEscortRobLayer(UIHandler opener,int action){
		if( opener!=null ){
			UIObject uiobj = (UIObject)opener.getObj();
			if( uiobj!=null ){
				GWindow listjw = opener.getGWindowByEventType(11201);
				if( listjw!=null && listjw.focusWidget!=null ){
					// Same flow as the escort rob list, but it uses list window 11201 and
					// NewEscort entries.
					NewEscort escort = (NewEscort)listjw.focusWidget.getObj();
					if( action==0 ){
						GWidget gw = opener.getActionGWidget();
						if( gw==null )return;
						int widgetEventType = gw.getEventType();

						//事件列表组
						if( !uiobj.doUpAndDownPageEvent(widgetEventType) ){
							NewEscort.doEventEscortRobList(widgetEventType,escort);
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * @category 处理点击护送邀请队伍列表按钮
	 */
	private void processEscortTeamLayer(UIHandler opener,int action){
		if( opener!=null ){
				// No UIObject is read here; the focused entry is a Model, and the event goes
				// through doMenuButton with that model.
				GWindow listjw = opener.getGWindowByEventType(9301);
				if( listjw!=null && listjw.focusWidget!=null ){
					Model player = (Model)listjw.focusWidget.getObj();
					if( player!=null ){
						if( action==0 ){
							GWidget gw = opener.getActionGWidget();
							if( gw==null )return;
							int widgetEventType = gw.getEventType();
							//事件列表组
							doMenuButton(opener, widgetEventType, player);
						}
					}
				}
		}
	}
	
	/**
	 * @category 处理点击护送按钮
	 */
	private void processEscortLayer(UIHandler opener,int action){
		if( opener!=null ){
			UIObject uiobj = (UIObject)opener.getObj();
			if( uiobj!=null ){
				Escort escort = uiobj.getEscort();
				if( escort!=null ){
					GWindow listjw = opener.getGWindowByEventType(9001);
					if( listjw!=null ){
						// The focused row index of list window 9001 is passed as the selected
						// position to Escort.doEventEscort.
						int num = listjw.focusIndex;
						if( action==0 ){
							GWidget gw = opener.getActionGWidget();
							if( gw==null )return;
							int widgetEventType = gw.getEventType();
							//事件列表组
							Escort.doEventEscort(widgetEventType,escort,num);
						}
					}
				}
			}
		}
	}
	
	/**
	 * @category 处理点击护送按钮
	 */
	private void processNewEscortLayer(UIHandler opener, int action) {
		if (opener != null) {
			UIObject uiobj = (UIObject) opener.getObj();
			if (uiobj != null) {
				// The UIObject's escort is cast to NewEscort, so it must hold a NewEscort here or
				// the cast throws ClassCastException.
				Escort escort = (NewEscort) uiobj.getEscort();
				if (escort != null) {
					GWindow listjw = opener.getGWindowByEventType(9001);
					if (listjw == null)return;
					
					int num = listjw.focusIndex;
					if (action == 0) {
						GWidget gw = opener.getActionGWidget();
						if (gw == null)
							return;
						int widgetEventType = gw.getEventType();
						// Unlike the old escort layer, no row index is passed; the third argument
						// is null.
						NewEscort.doEventNewEscort(widgetEventType, (NewEscort)escort, null);

					}
					
				}
			}
		}
	}
	
	
	/**
	 * @category 处理游戏设置列表结果
	 */
	private void processSettingLayer(UIHandler opener, int action) {
		if( opener!=null ){
			UIObject uiobj = (UIObject)opener.getObj();
			if( uiobj!=null ){
				// intValue1 holds the working copy of the setting bits edited on this screen; it
				// is committed only by action 1.
				int setting = uiobj.intValue1;
				if( action==1 ){
					//提交修改
					Player player = uiobj.getPlayer();
					// A loaded player is submitted only when the edited value differs from its
					// current setting.
					if( player!=null && player.getSetting()!=setting ){
						int yes = UIHandler.waitForTwiceSureUI("游戏设定", "您确定要这样设置吗?\n",6);
						// The change request is sent only when the confirmation dialog returns 10.
						if( yes==10 ){
							Message message = MsgHandler.createChangeSettingMessgae(setting);
							// Local state changes only after waitForRequest reports that the
							// server accepted the message.
							if( MsgHandler.waitForRequest(message) ){
								// The same bit is read from the new value and from the player
								// before setSetting overwrites it. For example, if the old setting
								// lacks the bit and the new one has it, true and false differ, so
								// every player sprite is rebuilt.
								boolean yourChange = Tool.isBit(268435456, setting);
								boolean hideMyPlayer = player.isSettingBit(268435456);
								player.setSetting(setting);
								GameStore.saveSetting();
								if( yourChange!=hideMyPlayer ){
									player.refreshPlayerAllSprite();
								}
								
								// The world panel's icons are refreshed so they reflect the new
								// setting.
								UIHandler worldui = WorldPanel.gameworldPanelUI;
								UIHandler.updateWorldIconPoint(worldui);//通知主UI刷新
							}
						}
					}
					// With no player loaded, the value goes to the stored game setting instead and
					// is saved only when it changed.
					if( player==null ){//角色未加载
						if( GameStore.getGameSetting()!=setting ){
							GameStore.setGameSetting(setting);
							GameStore.saveSystem();
						}
					}
					// The layer closes after action 1 even if the dialog was declined.
					opener.close();//关闭本层
				}if( action==119 ){
					// Action 119 redraws the setting screen in its normal mode, with false.
					UIHandler.updateDataToSettingUI(opener, false);
				}else if( action==0 ){
					GWidget gw = opener.getActionGWidget();
					if( gw!=null ){
						int widgetEventType = gw.getEventType();
						if( widgetEventType==952 ){//宠物指令说明按钮
							UIHandler.alertMessage(GameText.getText(15), 
									"/cffff00宠物战斗指令/p\n" +
									"开启: 手动下达宠物指令\n" +
									"关闭: 宠物自动攻击" +
									"", 0x14, true);
						}else if( widgetEventType==953 ){//人名显示说明按钮
							UIHandler.alertMessage(GameText.getText(15), 
									"/cffff00人名显示/p\n" +
									"简单: 玩家名字默认显示\n" +
									"详细: 玩家名字高亮显示/cff0000(影响流畅)/p\n" +
									"关: 不显示玩家名字/c00ff00(流畅)/p\n"+
									"/cffff00小地图/p\n"+
									"简单: 不显示怪物\n" +
									"关: 不显示小地图/c00ff00(流畅)/p\n"+
									"/cffff00玩家显示/p\n" +
									"简单: 只显示自己周围的玩家\n" +
									"详细: 显示全部玩家/cff0000(影响流畅)/p\n" +
									" 关: 不显示其它玩家/c00ff00(流畅)/p\n" +
									"/cffff00地图资源/p\n" +
									"默认: 豪华的地图表现\n" +
									"简单: 简单的地图元素/c00ff00(省流量,流畅)/p\n" +
									" 关: 不显示地图元素/c00ff00(省流量,流畅)/p\n" +
									"/cffff00动画资源/p\n" +
									"默认: 丰富的NPC,怪物动画\n" +
									"简单: 节省版的动画/c00ff00(省流量,流畅)/p\n" +
									"/cffff0角色形象/p\n" +
									"默认: 丰富换装的形象\n" +
									"简单: 小比例,简单动作的形象/c00ff00(省内存,流畅)/p\n" +
									"/cffff00玩家数量/p\n" +
									"全部: 地图玩家全加载\n" +
									"50或20人: 加载地图不超过50或20个玩家(/c00ff00省流量/p,/cff0000但影响交互/p)\n" +
									"人多并需要交互时,可以设置<全部>,其它时候推荐设置<50/20>人" +
									"", 0x14, true);
						}else{//切换设置
							// Widgets inside the window with event type 240 switch the screen to
							// its help view and return without changing the setting.
							if( gw.getParentWindow().getEventType()==240 ){//帮助
								UIHandler.updateDataToSettingUI(opener, true);
								return;
							}
							// setSettingIndex derives the new bits from the pressed widget;
							// writing them back to intValue1 keeps the edit for the next toggle or
							// the final submit.
							setting = UIHandler.setSettingIndex(setting, widgetEventType);
							uiobj.intValue1 = setting;
							UIHandler.updateDataToSettingUI(opener, false);
						}
					}
				}
			}
		}
	} 
	
	/**
	 * @category 系统中的游戏设置列表界面
	 */
	private void processSystemSetLayer(UIHandler opener,int action){
			// Action 119 redraws the system set UI; action 0 handles the pressed widget.
			if( action==119 ){
				UIHandler.updateDataToSystemSetUI(opener,false,false);
			}else if( action==0 ){
				GWidget gw = opener.getActionGWidget();
				if( gw!=null ){
					int widgetEventType = gw.getEventType();
					// Event 8703 opens the chosen system menu entry; any other event goes to
					// doMenuButton with no model.
					if( widgetEventType==8703 ){// 进入系统界面
						processSystemMenu(opener);
						return;
					}
					//事件列表组
					doMenuButton(opener, widgetEventType, null);
				}	
			}
	}
	
	/**
	 * @category 处理点击系统按钮
	 */
	private final void processSystemMenu(UIHandler opener){
		// The opener is sent action 1 before the chosen entry runs.
		opener.notifyLayerAction(1);
		GWindow listjw = opener.getGWindowByEventType(8702);
		if( listjw!=null && listjw.focusWidget!=null ){
			// The list window's own object is an int array of menu event types parallel to its
			// rows. For example, focusIndex 2 sends menuList[2] to doMenuButton, and the layer
			// then closes.
			int[] menuList = (int[])listjw.getObj();
			if( menuList!=null ){
				int index = listjw.focusIndex;
				doMenuButton(opener, menuList[index], null);
				opener.close();
			}
		}
	}

	
	/**
	 * @category 处理点击相册列表按钮
	 */
	private void processPhotoAlbumsListLayer(UIHandler opener, int action) {
		if (opener != null) {
			UIObject uiobj = (UIObject) opener.getObj();
			if (uiobj != null) {
				GWindow listjw = opener.getGWindowByEventType(8403);
				if( listjw==null || listjw.focusWidget==null )return;
				
				Model player = (Model) listjw.focusWidget.getObj();
				if (action == 0) {
					GWidget gw = opener.getActionGWidget();
					if (gw == null)return;
					int widgetEventType = gw.getEventType();
					// 事件列表组
					if (!uiobj.doUpAndDownPageEvent(widgetEventType)) {
						doPhotoAlbumsListEvent(opener, widgetEventType, player);
					}
				}
			}
		}
	}
	
	/** 执行相册列表按钮操作 */
	public static void doPhotoAlbumsListEvent(UIHandler  opener,int eventType,Model player){
		// A null opener returns at once; event types not listed fall through and do nothing.
		if( opener == null )return;
		switch (eventType) {
			case 8402:{//玩家信息
				ListPlayer.doShowPlayerMenu(opener,player,13);
				break;}
			case 8405:{//查看照片列表
				// Viewing a player's photos is forwarded as menu event 11038 with the chosen
				// player.
				doMenuButton(opener, 11038, player);
				break;}
			case 8406:{//搜索
				Photo.doSearchAlbumsListMenu(opener.getUIObject(),opener);
				break;}
			case 8407:
			case 8408:
			// The three page-change events go to Photo.doChangePhotoAlbumList with the pressed
			// event type.
			case 8409:{//换页
				Photo.doChangePhotoAlbumList(opener, eventType);
				break;}
		}
	}


	/**
	 * @category 处理点击照片评论列表按钮
	 */
	private void processPhotoCommentListLayer(UIHandler opener, int action) {
		if (opener != null) {
			UIObject uiobj = opener.getUIObject();
			if (uiobj != null) {
				// Action 115 requests the current page again and passes 115 to the parent layer so
				// it can update as well.
				if( action==115 ){//评论删除,重新显示
					uiobj.doRequestPageUpdate();
					if( opener.getParent()!=null ){
						opener.getParent().notifyLayerAction(action);
					}
				}else{
					GWindow listjw = opener.getGWindowByEventType(8303);
					if( listjw==null || listjw.focusWidget==null )return;
					
					Model fmodel = (Model) listjw.focusWidget.getObj();
					if (action == 0) {
						GWidget gw = opener.getActionGWidget();
						if (gw == null)return;
						int widgetEventType = gw.getEventType();
						if (!uiobj.doUpAndDownPageEvent(widgetEventType)) {
							// Event 8302 shows the focused commenter's info in an alert and 11300
							// replies to that comment. Both need a non-null focused model; any
							// other event goes to Photo.doMenuButton with the UIObject's photo and
							// model.
							if( widgetEventType==8302
									|| widgetEventType==11300 ){
								if( fmodel!=null ){
									if( widgetEventType==8302 ){//-自己的评论信息
										UIHandler.alertMessage(
												Utilities.manageString("%U的评论", fmodel.getName()),
													fmodel.getInfo());
									}else{//对评论评论
										Photo.doMenuPhotoSay(fmodel,uiobj.getPhoto(),opener);
									}
								}
							}else {
								Photo.doMenuButton(opener, widgetEventType, uiobj.getPhoto(), uiobj.getModel());
							}
						}
					}
				}
			}
		}
	}


	/**
	 * @category 处理点击照片列表按钮
	 */
	private void processPhotoListLayer(UIHandler opener, int action) {
		if (opener != null ) {
			UIObject uiobj = opener.getUIObject();
			if (uiobj != null ) {
				Model player = uiobj.getModel();
				if( player != null ){
					// Action 115 redraws from the data already held; action 50 fetches the data
					// again.
					if( action==115 ){//当前
						UIHandler.updateDataToPhotoListUI(opener, false);
					}
					else if( action==50 ){//重新获取数据
						UIHandler.updateDataToPhotoListUI(opener, true);
					}
					else{
						GWindow listjw = opener.getGWindowByEventType(8602);
						if( listjw!=null ){
							GWidget gw = listjw.focusWidget;
							if( gw!=null ){
								Photo photo = (Photo) gw.getObj();
								if (photo != null ) {
									if (action == 0) {
										GWidget _gw = opener.getActionGWidget();
										if (_gw == null)return;
										int widgetEventType = _gw.getEventType();
										
										// Activating the focused list widget itself opens that
										// photo, which becomes the shown one (its counts too), and
										// the list redraws only when doViewPhoto returns true.
										if (_gw == gw) {//查看
											uiobj.setPhoto(photo);
											if( Photo.doViewPhoto(photo) ){
												UIHandler.updateDataToPhotoListUI(opener, false);
											}
										}else{//按钮操作
											if( widgetEventType==8608 ){//快速查看下一张
												// Focus moves to the next child and wraps after the
												// last one. For example, with 5 children and focus
												// 4, the next index is 0. setFocus updates
												// focusWidget before it is read; that photo becomes
												// the shown one, as a tapped row does.
												listjw.focusIndex = listjw.focusIndex<listjw.getChildNum()-1?listjw.focusIndex+1:0;
												listjw.setFocus(listjw.focusIndex);
												uiobj.setPhoto((Photo)listjw.focusWidget.getObj());
												if( Photo.doViewPhoto( uiobj.getPhoto() ) ){
													UIHandler.updateDataToPhotoListUI(opener, false);
												}
											}
											else{
												// Menu buttons act on the UIObject's photo, not on
												// the focused list entry.
												Photo.doMenuButton(opener, widgetEventType, uiobj.getPhoto(), player);
											}
										}	
									}
								}
							}
						}
					}
					
				}
			}
		}
	}


	/**
	 * @category 处理查看照片按钮
	 */
	private void processPhotoViewLayer(UIHandler opener, int action) {
		UIObject uiobj = (UIObject) opener.getObj();
		if( uiobj!=null ){
			Photo photo = uiobj.getPhoto();
			Model player = uiobj.getModel();
			
			// Only action 0 does anything, and only while window 8502 exists.
			GWindow listjw = opener.getGWindowByEventType(8502);
			if( listjw!=null && action==0){
				GWidget gw = opener.getActionGWidget();
				if( gw!=null ){
					int widgetEventType = gw.getEventType();
						switch( widgetEventType ){
							case 11222:{//护送
								// The layer closes first, and then the event goes to doMenuButton
								// with the UIObject's model.
								opener.close();
								doMenuButton(opener, widgetEventType, player);
								return;
							}
							case 11308:{//分享到微博
								try{
									// The UI is drawn into the map's back-buffer graphics and tag
									// 2 is set. Then a screenshot of that buffer at screen size is
									// taken, and its path is handed to the share menu.
									GameCanvas.g = GameWorld.gameMap.m_bbGraphics;
									UIHandler.drawAll(GameCanvas.g);
									
									GameWorld.gameMap.setTag((byte) 2, true);
									String strPicPath = com.belteria.common.Tool.dotakeScreenShot(GameWorld.gameMap.m_bbImage, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
									doMicroBlogShareMenu(opener, strPicPath);
								}catch(Exception e){
								}
								break;
							}
							default:{//照片
								// The layer closes only when Photo.doMenuButton returns true.
								if( Photo.doMenuButton(opener, widgetEventType, photo,player) ){
									opener.close();
								}
								break;
							}		
						}	
				}
			}
		}
	}


	/**
	 * @category 处理点击图鉴列表按钮
	 */
	private void processMonsterListLayer(UIHandler opener,int action){
		UIObject uiobj = (UIObject)opener.getObj();
		if( uiobj!=null ){
			GWindow listjw = opener.getGWindowByEventType(8201);
			if( listjw!=null ){
				GWidget gw = listjw.focusWidget;
				if( gw!=null ){
					// The focused entry of list window 8201 is the book item used by the detail
					// request.
					ListPlayer book = (ListPlayer) gw.getObj();
					// Actions other than 0 leave the event type at -1, so the switch does nothing.
					int widgetEventType = -1;
					if( action==0 ){
						gw = opener.getActionGWidget();
						if( gw==null )return;
						
						widgetEventType = gw.getEventType();
						if( uiobj.doUpAndDownPageEvent(widgetEventType) )return;
					}
						
					switch( widgetEventType ){
						case 8202:{
							// The detail request for the focused entry is made before the list is
							// redrawn.
							ListPlayer.doMonsterBookDetailMsg(book);
							UIHandler.updateDataToMonsterListUI(opener);
							break;
						}
						case 8205:{//切换图鉴,宠物  
							// intValue1 toggles between the two modes; a value of 1 becomes 2 and
							// any other value becomes 1, and page data is reset so the list is
							// fetched again.
							uiobj.intValue1 = uiobj.intValue1==1?2:1;
							uiobj.doResetPageData();//切换后,重新拉数据
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * @category 处理点击登陆有奖界面按钮
	 */
	private void processActorLoginRewardListLayer(UIHandler opener,int action){
		
		if(opener != null ){
			
			// Only action 0 is handled, and the pressed widget's event type is passed to
			// doActorLoginRewardListEvent.
			if (action==0) {
				GWidget gw = opener.getActionGWidget();
				if( gw == null)return;
				int eventID = gw.getEventType();
				doActorLoginRewardListEvent(opener,eventID);
				return;
			}
		}
	}
	
	
	/**
	 * desc :登陆有奖点击按钮事件
	 */
	public static void doActorLoginRewardListEvent(UIHandler opener,int event){
	}
	
	
	

/**
 * 功能描述:游戏逻辑操作类
 */

    /**
     * Two menu labels; the second is GameText entry 4, the same text that ends the option list of
     * the activity detail box below.
     */

    /**
     * 活动列表操作
     *
     * @param UIHandler ui
     * @param int type
     */
    private void processActivityListLayer(UIHandler ui, int type) {
        // The UIObject must exist even in the activity branch, because the help branch writes its
        // paging results into it.
        UIObject uio = (UIObject) ui.getObj();
        if (uio != null) {
            int st = ui.getSubType();
            // Window 8102 holds the list rows, and the object on the focused row is the selected
            // entry; without a focused row and an attached object nothing happens.
            GWindow activityListGWindow = ui.getGWindowByEventType(8102);
            if (activityListGWindow != null) {
                GWidget focusGWidget = activityListGWindow.focusWidget;
                if (focusGWidget != null) {
                    Object obj = focusGWidget.getObj();
                    if (obj != null) {
                        // Only type 0 is handled here; the handler's subtype picks the activity
                        // list (0) or the game help list (1).
                        if (type == 0) {
                            if (st == 0) {                //活动列表
                                ActivityData ad = (ActivityData) obj;
                                Vector<Object> v = new Vector<Object>();
                                // The button list is built per activity: the map option is added
                                // only when the activity has a map. An activity with a map gives
                                // [text 146, text 4]; one without gives only [text 4].
                                if (ad.isHasMap()) {
                                    v.addElement(GameText.getText(146));
                                }
                                v.addElement(GameText.getText(4));
                                // Passes the selected object, this listener and code 7, so the
                                // detail box reports its button choice back to this class.
                                UIHandler.createAreaMessageWin(ad.detailInfo, Tool.getStringArrayByVector(v), obj, this, (byte) 7, ui); //创建活动详细概述框
                            } else if (st == 1) {          //游戏百科列表
                                Object[] oo = null;
                                // Help rows carry either an Integer id, which browses a help list,
                                // or an InfoData, which views one help entry.
                                if (obj instanceof Integer) {
                                    int preID = ((Integer) obj).intValue();
                                    if (preID == -1) {
                                        ui.close();
                                    }
                                    oo = InfoData.doBrowseGameHelpList(preID);
                                } else if (obj instanceof InfoData) {
                                    InfoData id = (InfoData) obj;
                                    oo = id.doViewGameHelp();
                                    // A null result from viewing leaves the current list and
                                    // UIObject untouched.
                                    if (oo == null) {
                                        return;
                                    }
                                }
                                // The result array is read by position: [0] is the vector of rows,
                                // [1] an Integer kept in intValue1, and [2] an object kept in
                                // uio.object for later refreshes.
                                Vector<Object> datas = (Vector<Object>) oo[0];
                                uio.intValue1 = ((Integer) oo[1]).intValue();
                                uio.object = oo[2];

                                UIHandler.updateDataToActivityListUI(ui, datas);
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * 钥匙仓库操作
     *
     * @param UIHandler ui
     * @param int type
     */
    private void processKeyShopLayer(UIHandler ui, int type) {
    }

    /**
     * 技能商品项操作
     *
     * @param UIHandler ui:技能商品项的ui
     * @param int type:操作类型
     */
    private void processSkillShopLayer(UIHandler ui, int type) {
        // Type 109 refreshes the skill list and needs no selection; every other type needs the
        // list window 3601, a focused row with a Skill and a player.
        if (ui == null) {
            return;
        }
        UIObject uio = ui.getUIObject();
        if (uio == null) {
            return;
        }
        if (type == 109) {
            UIHandler.updateDataToSkillShopUI(ui, false);//刷新技能商品项列表
        } else {
            GWindow skillList = ui.getGWindowByEventType(3601);
            if (skillList == null) {
                return;
            }
            GLinePanel gl = (GLinePanel) skillList.focusWidget;
            if (gl == null) {
                return;
            }
            Skill skill = (Skill) gl.getObj();
            if (skill == null) {
                return;
            }
            Player player = uio.getPlayer();
            if (player == null) {
                return;
            }
            if (type == 0) {
                int eventType = 0;
                GWidget gw = ui.getActionGWidget();
                if (gw != null) { //动作响应的components
                    eventType = gw.getEventType();
                    // Event 3610 opens the skill shop menu for the selected skill with the flag
                    // set to true; the code then goes on to the tip handling below.
                    if (eventType == 3610) {
                        KeyUIAction.gotoSkillShopMenu(ui, player, skill, true);
                    }
                    // The top draw layer 0 of the frame container holds the floating tip. Setting
                    // its draw count to 0 hides any tip on every action, so only events 3605 and
                    // 3615 show it again.
                    MessageFrame mf = (MessageFrame) ui.getFrameContainer().getJavaTopDraw(0);
                    if (mf != null) { //关闭技能的飘屏提示
                        mf.setDrawCount(0);
                        if (eventType == 3605 || eventType == 3615) {
                            boolean isDown = false;
                            // The tip opens below a row in the upper half of the screen and above
                            // a row in the lower half. A row with absY 40 and height 30 on a
                            // 320-high screen gives isDown true and y = 70; with absY 200 it gives
                            // y = 200, drawn upward.
                            if (gl.getAbsY() < GameCanvas.SCREEN_HALF_HEIGHT) {
                                isDown = true;
                            }
                            String _message = skill.getDesc(true, mf.getMaxW());
                            mf.doUpdate(_message, GameCanvas.SCREEN_HALF_WIDTH + 30, gl.getAbsY() + (isDown ? gl.getH() : 0), isDown, 2);
                            // The display time comes from the message text, so a longer
                            // description stays on screen longer.
                            mf.setDrawCount(MessageFrame.getTimeByStr(_message));
                        }
                    }
                }
            }
        }
    }

    /**
     * 流程:关系列表
     *
     * @param int type:操作类型
     * @param UIHandler ui:关系列表UI
     */
    private void processRelationListLayer(UIHandler ui, int type) {
        if (ui == null) {
            return;
        }
        int st = ui.getSubType();
        UIObject u = (UIObject) ui.getObj();
        if (u == null) {
            return;
        }
        // Type 141 only loads page data; all other types need the tab window and the list window.
        if (type == 141) {
            u.getPageData();
        } else {
            // Tab window 240: the text of its focused label names the current tab and drives the
            // checks below.
            GWindow g = ui.getGWindowByEventType(240);
            if (g == null) {
                return;
            }
            GLabel gsl = (GLabel) g.focusWidget;
            String title = gsl.getText();
            if (title == null) {
                return;
            }
            // List window 6001: the Model on its focused row is the selected player and may be
            // null when the list is empty.
            GWindow g1 = ui.getGWindowByEventType(6001);
            if (g1 == null) {
                return;
            }
            Model m = (Model) g1.focusWidget.getObj();
            // True on the temporary list tab; those entries skip the tab-status update and the
            // online check.
            boolean b = title.equals(GameText.getText(145)); //是否临时列表
            // Type 120 sets bit 64 in the tab status of the selected model and asks for a page
            // update, except on the temporary list.
            if (type == 120) {
                if (m != null && !b) {
                    m.setTabStatus(true, 64);
                    u.doRequestPageUpdate();
                }
            } else if (type == 0) {
                GWidget gw = ui.getActionGWidget();
                if (gw == null) {
                    return;
                }
                int eventType = gw.getEventType(); //界面上组件事件类型
                int windowET = 0;
                GWindow parentGW = gw.getParentWindow();
                if (parentGW != null) {
                    windowET = parentGW.getEventType();
                }
                // The paging call returns true when it used the event as a page turn. Only
                // otherwise are the other buttons tried, so a page button never reaches the
                // branches below.
                boolean b1 = u.doUpAndDownPageEvent(eventType); //翻页操作
                if (!b1) {
                    // Events 905 and 906 move the tab left or right; the list is then rebuilt for
                    // the new tab.
                    if (eventType == 905) { //向左切换标签
                        g.doLRLeft(true);
                        UIHandler.updateDataToRelationListUI(ui);
                    } else if (eventType == 906) { //向右切换标签
                        g.doLRRight(true);
                        UIHandler.updateDataToRelationListUI(ui);
                    } else if (windowET == 240) { //切换标签
                        UIHandler.updateDataToRelationListUI(ui);
                    } else if (eventType == 6008) { //规则说明
                        if (title.equals("密友")) {
                            UIHandler.alertMessage(GameText.getText(15), "1、只有双方相互添加好友才可以成为密友，密友双方同时在线方可增加亲密度（一分钟累积一点亲密度）\n" + "2、当一方删除密友玩家，亲密度将会归零，重新添加成为密友则从零开始计算。\n" + "3、双方玩家必须同时使用33.10版本客户端在线才可以增加亲密度、结婚需要扣除相应的亲密度。", 20, true);
                        } else if (title.equals("导师")) {
                            UIHandler.alertMessage(GameText.getText(15), "1、“导师”指的是帮助新手玩家快速熟悉游戏，解答新手玩家的问题。\n" + "2、同时导师也是该游戏的玩家之一，通过申请审核并且得到官方的批准任命。\n" + "3、申请游戏导师方式可在游戏中联系客服邮件获取。\n" + "4、游戏导师在游戏中威胁、辱骂、卖金、刷屏等违规行为，可通过邮件或者客服电话进行举报。\n" + "5、导师有权对捣乱的玩家拒绝回答问题，屏蔽等操作！", 20, true);
                        }
                    } else if (eventType == 6005) { //加好友
                        GameWorld.doAddFriend(ui);
                    } else if (m != null) {
                        if (eventType == 6003) { //查看
                            // Status bit 1 is treated as online here: an offline player can't be
                            // viewed unless the entry comes from the temporary list.
                            if (!m.isStatusBit(1) && !b) {
                                UIHandler.alertMessage("请等玩家上线之后才能查看！");
                            } else {
                                // doSeePlayerMsg fills the new ListPlayer, and the view is opened
                                // only when it returns true.
                                ListPlayer p = new ListPlayer();
                                if (ListPlayer.doSeePlayerMsg(m, p)) { //查看好友
                                    UIHandler.createSeePlayerUI(p, ListPlayer.getUIIntoType(ui));
                                }
                            }
                        } else if (eventType == 6004) {
                            doMenuButton(ui, 11000, m);
                        } else if (windowET == 6001) {
                            // Subtype 0 is the normal relation list and shows the player menu.
                            // Subtype 1 means the list was opened to pick a mail recipient: it
                            // closes itself, writes the model's uid and send type 3 into the
                            // parent UI's Mail, and refreshes the send screen.
                            if (st == 0) {
                                ListPlayer.doShowPlayerMenu(ui, m, ListPlayer.getUIIntoType(ui));
                            } else if (st == 1) {
                                ui.close(); //关闭
                                UIHandler mailListUI = ui.getParent();
                                if (mailListUI != null && mailListUI.getObj() != null) {
                                    Mail mail = mailListUI.getUIObject().getMail();
                                    mail.setToName(m.getClientUid(false));
                                    mail.sendType = 3; //邮件类型
                                    UIHandler.updateDataToMailSendUI(mailListUI);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 查看好友UI层
     *
     * @param UIHandler ui
     * @param int type
     */
    private void processSeePlayerLayer(UIHandler ui, int type) {
        // Equipment window 30 must have a focused widget, or the method returns for every event,
        // not only for slot events.
        GWindow equipGWindow = ui.getGWindowByEventType(30);
        if (equipGWindow == null || equipGWindow.focusWidget == null) {
            return;
        }
        // The item may be null when the focused slot is empty.
        Item item = (Item) equipGWindow.focusWidget.getObj();

        Player p = (Player) ui.getObj();
        if (p == null) {
            return;
        }
        if (type == 0) {
            GWidget gw = ui.getActionGWidget();
            if (gw == null) {
                return;
            }
            if (gw.getEventType() == 11316) {
                // Event 11316 flips status flag 8192 and redraws the equipment. Its code is not in
                // 0..29, so it also reaches the menu-window check below.
                if (ui.isStatusFlag(8192)) { //切换显示状态
                    ui.setStatusFlag(false, 8192);
                } else {
                    ui.setStatusFlag(true, 8192);
                }

                UIHandler.updateDataToSeePlayerEquipItemUI(ui);
            }

            // Slot widgets use event types 0 to 29. A pet item opens the pet view, and any other
            // slot refreshes the player view.
            if (gw.getEventType() >= 0 && gw.getEventType() < 30) { //装备栏位
                if (item != null && item.isPetType()) {
                    ListPlayer.doSeePlayerPet(p, item, ui);
                } else {
                    UIHandler.updateDataToSeePlayerUI(ui);
                }
            } else {
                GWindow actionGWindow = gw.getParentWindow();
                // In menu window 7210 the focused widget's object is an Integer menu code, which
                // is passed on with the viewed Player.
                if (actionGWindow != null && actionGWindow.getEventType() == 7210) {
                    int eventType = ((Integer) actionGWindow.focusWidget.getObj()).intValue();
                    doMenuButton(ui, eventType, (Player) ui.getObj());
                }
            }
        }
    }

    /**
     * 附近玩家UI操作
     *
     * @param UIHandler ui
     * @param int type
     */
    private void processNearPlayerLayer(UIHandler ui, int type) {
        // Type 116 refreshes the list before any null check, so it works without a focused player.
        if (type == 116) {
            UIHandler.updateDataToNearPlayerUI(ui);
        } else {
            if (ui == null) {
                return;
            }
            UIObject u = (UIObject) ui.getObj();
            if (u == null) {
                return;
            }
            GWindow g1 = ui.getGWindowByEventType(7302);
            if (g1 == null) {
                return;
            }
            // The player is read from the child at the focus index of list window 7302.
            Model m = (Model) g1.getJavaChild(g1.focusIndex).getObj();
            if (type == 0) {
                GWidget gw = ui.getActionGWidget();
                if (gw == null) {
                    return;
                }
                int eventType = gw.getEventType();
                boolean b1 = u.doUpAndDownPageEvent(eventType); //翻页操作
                if (!b1) {
                    // The label text on button 7301 decides the action: text 19 sends 11012 and
                    // text 17 sends 11013, both for the own player, and any other text opens the
                    // filter menu.
                    if (eventType == 7301) {
                        String s = ((GLabel) gw).getText();
                        if (s.equals(GameText.getText(19))) {
                            doMenuButton(ui, 11012, GameWorld.myPlayer);
                        } else if (s.equals(GameText.getText(17))) {
                            doMenuButton(ui, 11013, GameWorld.myPlayer);
                        } else {
                            addUIByNearChoiceSelect(ui);
                        }
                    } else {
                        GWindow g = gw.getParentWindow();
                        if (g != null) {
                            int parentType = g.getEventType();
                            if (parentType == 240) { // 切换标签
                                UIHandler.updateDataToNearPlayerUI(ui);
                            } else if (parentType == 7302) {
                                // On a list row, event 7304 opens the player view with entry type
                                // 0; any other row event updates the sprite for the row and shows
                                // its player menu.
                                if (eventType == 7304) {
                                    ListPlayer p = new ListPlayer();
                                    if (ListPlayer.doSeePlayerMsg(m, p)) { //查看好友
                                        UIHandler.createSeePlayerUI(p, 0);
                                    }
                                } else {
                                    UIHandler.updateDataToNearPlayerSprite(m, ui);
                                    ListPlayer.doShowPlayerMenu(ui, m, 0);
                                }
                            } else if (parentType == 30008) {
                                doMenuButton(ui, eventType, m);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds two parallel vectors, index values and labels; index 0 is labelled "所有" and the rest
     * come from Define.getNearStr. With three NEARSTR entries this gives values [0,1,2] and labels
     * ["所有", getNearStr(1), getNearStr(2)]. Code 15 routes the choice back to this listener.
     */
    private void addUIByNearChoiceSelect(UIHandler ui) {
        Vector<Object> v = new Vector<Object>();
        Vector<Object> menu = new Vector<Object>();
        for (int i = 0; i < Define.NEARSTR.length; i++) {
            v.addElement(new Integer(i));
            if (i == 0) {
                menu.addElement("所有");
            } else {
                menu.addElement(Define.getNearStr(i));
            }
        }
        UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menu), v, -1, this, (short) 15, ui); //创建附近玩家筛选菜单
    }

    /**
     * 商品(所有)列表层
     *
     * @param int type:操作类型
     * @param UIHandler ui:界面
     */
    private void processGoodsLayer(UIHandler ui, int type) {
        if (ui == null) {
            return;
        }
        // Flag 1024 is read once; page turning only works when it is set and the custom-buy tab
        // (text 62) is open.
        boolean hasKey = ui.isStatusFlag(1024);
        UIObject u = (UIObject) ui.getObj();
        if (u == null) {
            return;
        }
        // Type 113 only asks for a page update.
        if (type == 113) {
            u.doRequestPageUpdate();
        } else {
            GWindow g = ui.getGWindowByEventType(240);
            if (g == null) {
                return;
            }
            GWidget gsl = g.focusWidget;
            if (gsl == null) {
                return;
            }
            String title = ((GLabel) gsl).getText();
            if (title == null) {
                return;
            }
            if (type == 0) {
                GWidget gw = ui.getActionGWidget();
                if (gw == null) {
                    return;
                }
                int eventType = gw.getEventType(); //界面上组件事件类型
                // Cases that end in return are buttons handled on their own. 902, 903 and unknown
                // events fall through to the parent-window checks.
                switch (eventType) {
                    case 902: //翻页
                    case 903: //翻页
                        if (hasKey && title.equals(GameText.getText(62))) {
                            u.doUpAndDownPageEvent(eventType);
                        }
                        break;
                    case 4222:
                    case 20707:
                    case 20708:
                        processShopItemLayer(ui, type);
                        return;
                    case 6802:
                    case 20706: //选择物品名
                        KeyUIAction.gotoGoodSelectName(ui);
                        return;
                    case 6803: //查找
                        processGoodsInitPage(ui, title);
                        return;
                    case 6805: //等级档次
                        KeyUIAction.gotoGoodNewSelectGrade(ui, gw);
                        return;
                    case 6807: //物品等级
                        KeyUIAction.gotoGoodNewSelectLevel(ui, gw);
                        return;
                    case 15005: //物品类型
                        KeyUIAction.gotoGoodNewSelectType(ui, gw);
                        return;
                    default:
                        break;
                }
                GWindow actionGW = gw.getParentWindow(); //事件窗口
                if (actionGW != null) {
                    eventType = actionGW.getEventType(); //事件type
                    // On a tab switch the shop list is reloaded for the tab. On the custom-buy
                    // tab, or an unknown one, vv stays the empty vector made above, so the shop
                    // list is emptied and the UI redrawn. Only a null result from a request leaves
                    // the list as it was.
                    if (eventType == 240) {
                        Vector<Object> vv = new Vector<Object>();
                        String s = ((GLabel) actionGW.focusWidget).getText();
                        if (s.equals(GameText.getText(113))) {
                            vv = ShopItem.doGoodsSellListMsg();
                        } else if (s.equals(GameText.getText(115))) {
                            vv = ShopItem.doGoodsPurchaseMyListMsg();
                        } else if (s.equals(GameText.getText(62))) { // 自定义购买
                            // intValue2 keeps 62 so later steps know the custom-buy tab is active.
                            u.intValue2 = 62;
                        }
                        if (vv != null) {
                            GameWorld.shopList = vv;
                            UIHandler.updateDataToGoodsUI(ui, true); //刷新商品界面列表
                        }
                        return;
                    } else if (eventType == 6801) {
                        processGoodsInitPage(ui, title);
                        return;
                    } else if (eventType == 6818) {
                        // Window 6818 clears the selected item before the search page is rebuilt.
                        u.setItem(null);
                        processGoodsInitPage(ui, title);
                        return;
                    } else if (eventType == 6825) {
                        UIHandler.updateDataToGoodsPurchase(ui, false); //刷新商品界面列表
                        return;
                    } else if (eventType == 6826) { //求购菜单类型
                        processGoodsPurchaseMenu(ui);
                        return;
                    }
                }
                // When no parent window matched, the panel on screen decides: the sell or purchase
                // list goes to the shop item handler, and the backpack panel 44 goes to the
                // equipment handler.
                GLinePanel gl1 = (GLinePanel) ui.getGWidgetByEventType(6812); //出售列表
                GLinePanel gl2 = (GLinePanel) ui.getGWidgetByEventType(6827); //求购
                if (ui.getFrameContainer().children.contains(gl1) || ui.getFrameContainer().children.contains(gl2)) {
                    processShopItemLayer(ui, type);
                } else {
                    GLinePanel gl3 = (GLinePanel) ui.getGWidgetByEventType(44); //背包
                    if (ui.getFrameContainer().children.contains(gl3)) {
                        processPlayerEquipLayer(ui, type);
                    }
                }
            } else if (type == 19) {
                processShopItemLayer(ui, type);
            } else if (type == 17) {
                processPlayerEquipLayer(ui, type);
            } else if (type == 16) {
                processGoodsSearchName(ui);
            }
        }
    }

    /**
     * 功能：查找物品名事件
     *
     * @param UIHandler ui
     */
    public static void processGoodsSearchName(UIHandler ui) {
        // Reads the text from input message 17; without a pending message nothing changes.
        Message m = GameForm.getInputMsg(17);
        if (m != null) {
            String name = m.getString();
            // The name is stored on both name widgets, 6802 and 20706, whichever exist, so either
            // screen layout shows it.
            GWidget gw = ui.getGWidgetByEventType(6802);
            if (gw != null) {
                gw.setObj(name);
            }
            gw = ui.getGWidgetByEventType(20706);
            if (gw != null) {
                gw.setObj(name);
            }
            // The refresh is chosen by screen type: 68 and 207 reload the buy list (with flag
            // 1024), 150 and 151 reload the key search screens, and other types only store the
            // name.
            if (ui.getType() == 68 || ui.getType() == 207) {
                UIHandler.updateDataToGoodsBuy(ui, false, ui.isStatusFlag(1024));
            } else if (ui.getType() == 150) {
                UIHandler.updateDataToKeyGoodSearchUI(ui);
            } else if (ui.getType() == 151) {
                UIHandler.updateDataToKeyGoodNewSearchUI(ui);
            }
        }
    }

    /**
     * The focused label of menu window 6826 picks the purchase action, and the focused row of
     * window 6825 gives the ShopItem it acts on.
     */
    public static void processGoodsPurchaseMenu(UIHandler ui) {
        GWindow actionMenuW = ui.getGWindowByEventType(6826);
        if (actionMenuW != null) {
            GLabel gl = (GLabel) actionMenuW.focusWidget;
            if (gl != null) {
                String s = gl.getText();
                if (s != null) {
                    GWindow purchaseW = ui.getGWindowByEventType(6825); //求购项
                    if (purchaseW == null) {
                        return;
                    }
                    ShopItem sItem = (ShopItem) purchaseW.focusWidget.getObj();
                    if (sItem == null) {
                        UIHandler.alertMessage("没有选中物品");
                        return;
                    }
                    // Text 123 and text 124 select the two requests; the goods list is refreshed
                    // only when the request method returns true.
                    if (s.equals(GameText.getText(123))) {
                        if (ShopItem.doGoodsPurchaseGetMsg(sItem)) {
                            UIHandler.updateDataToGoodsUI(ui, false); //刷新商品界面列表
                        }
                    } else if (s.equals(GameText.getText(124))) {
                        if (ShopItem.doGoodsPurchaseCancelMsg(sItem)) { //取消
                            UIHandler.updateDataToGoodsUI(ui, false); //刷新商品界面列表
                        }
                    }
                }
            }
        }
    }


/**
 * 
 * @ClassName: UIAction.java UI行为类
 */

	/**
	 * 
	 * 进入商品购买显示区
	 */
	public static void processGoodsInitPage(UIHandler uiHandler, String tabStr) {
		// The tab is matched against localized GameText strings, so the branch taken depends on
		// exact equality with those texts.
		if (uiHandler == null || tabStr == null) {
			return;
		}

		UIObject uiObj = (UIObject) uiHandler.getObj();
		if (uiObj == null) {
			return;
		}

		// Status flag 1024 is read once here and changes which label text and which list window
		// are used below.
		boolean isNew = uiHandler.isStatusFlag(1024);
		UIHandler handler;
		// Template 71 is loaded for the tab matching text 115 and template 69 for any other tab;
		// only its widgets are used, and the template handler is not stored.
		if (tabStr.equals(GameText.getText(115))) {
			handler = UIHandler.createUIFromXML(71);
		} else {
			handler = UIHandler.createUIFromXML(69);
		}

		if (isNew && handler.getType() == 69) {
			GLabel glabel = (GLabel) handler.getGWidgetByEventType(6815);
			if (glabel != null) {
				glabel.setText(GameText.getText(168));
			}
		}

		// Copies every template widget into the current handler except key 240, so the current
		// handler keeps its own widget for that event type.
		Enumeration _en = handler.getVMGWidgets().keys();
		while (_en.hasMoreElements()) {
			Integer key = (Integer) _en.nextElement();
			if (key.intValue() != 240) {
				uiHandler.addEventGWidget((GWidget) handler.getVMGWidgets()
						.get(key));
			}
		}

		// The list window's child count becomes the page size, so a window with 8 child rows shows
		// 8 items per page.
		GWindow listWindow = uiHandler.getGWindowByEventType(4212);
		if (isNew && tabStr.equals(GameText.getText(62))) {
			listWindow = uiHandler.getGWindowByEventType(20704);
		}

		if (listWindow != null) {
			uiObj.setPageDisplayNum(listWindow.getChildNum());

			// Tab 62 uses find data built by ShopItem. Paging is neither client-side nor
			// request-updated here.
			if (tabStr.equals(GameText.getText(62))) {
				uiObj.object = ShopItem.getGoodsFindDataByUI(uiHandler,
						uiHandler.isStatusFlag(1024));
				uiObj.intValue2 = 62;

				uiObj.setPageClientData(false);
				uiObj.setPageRequestUpdate(false);
			} else if (tabStr.equals(GameText.getText(114))) {
				GWindow purchaseListWindow = uiHandler
						.getGWindowByEventType(6818);
				if (purchaseListWindow == null) {
					return;
				}

				// The focused entry of window 6818 must carry a Byte purchase type, which is
				// stored in intValue1 for this tab.
				uiObj.intValue1 = ((Byte) purchaseListWindow.focusWidget
						.getObj()).byteValue();
				uiObj.intValue2 = 114;

				GLabel label = (GLabel) uiHandler.getGWidgetByEventType(20703);
				// The label text is set only when no object is attached to label 20703.
				if (label != null && label.getObj() == null) {
					label.setText(Define.getPurchaseTypeText(uiObj.intValue1));
				}

				uiObj.setPageClientData(false);
				uiObj.setPageRequestUpdate(false);
			} else if (tabStr.equals(GameText.getText(115))) {
				GWindow purchaseListWindow = uiHandler
						.getGWindowByEventType(6818);
				if (purchaseListWindow == null) {
					return;
				}

				// For tab 115, a Byte on label 20702 overrides the focused type. For example, with
				// 3 focused and 5 on the label, the list is built for type 5 and the label shows
				// type 5's text.
				byte type = ((Byte) purchaseListWindow.focusWidget.getObj())
						.byteValue();
				GLabel label = (GLabel) uiHandler.getGWidgetByEventType(20702);
				if (label != null) {
					if (label.getObj() != null) {
						type = ((Byte) label.getObj()).byteValue();
						label.setText(Define.getPurchaseTypeText(((Byte) label
								.getObj()).byteValue()));
					} else {
						label.setText(Define.getPurchaseTypeText(type));
					}
				}

				// The page list is element 0 of the returned array, and client data is enabled so
				// paging runs over this local list.
				uiObj.setPageObjList((Vector) ShopItem
						.doGoodsPurchaseTypeListMsg(type)[0]);

				uiObj.setPageClientData(true);
				uiObj.setPageRequestUpdate(false);
			}

			// Runs after the list and paging flags are set so the reset page reflects them.
			uiObj.doResetPageData();

			if (tabStr.equals(GameText.getText(115))) {
				UIHandler.delAndAddGWidgetToGoods(uiHandler, GameText
						.getText(120));
			} else {
				UIHandler.delAndAddGWidgetToGoods(uiHandler, GameText
						.getText(119));
			}
		}
	}

	/**
	 * 
	 * 频道设置层事件处理
	 */
	private void processChatMsgChannelLayer(UIHandler uiHandler,
			int actionType) {
		if (uiHandler == null) {
			return;
		}

		Player player = GameWorld.myPlayer;
		if (player == null) {
			return;
		}

		// Action 0 toggles a channel locally, and action 1 sends the whole setting to the server
		// and closes the layer.
		if (actionType == 0) {
			GWidget actionGWidget = uiHandler.getActionGWidget();
			if (actionGWidget == null) {
				return;
			}

			switch (actionGWidget.getEventType()) {
			case 4:
				GWindow listWindow = uiHandler.getGWindowByEventType(1);
				if (listWindow == null) {
					return;
				}

				GLabel label = (GLabel) actionGWidget;
				label.setFocus(!label.isFocus());

				// The focused row index maps through SELECT_CHANNEL2 to a setting bit. The label
				// focus and the player bit are flipped together so they stay in step.
				int index = listWindow.focusIndex;
				int bit = GameText.SELECT_CHANNEL2[index];

				if (player.isSettingBit(bit)) {
					player.clearSettingBit(bit);
				} else {
					player.setSettingBit(bit);
				}

				UIHandler.updateDataToChatMsgChannelUI(uiHandler, player);
				break;
			}
		} else if (actionType == 1) {
			Message sendMsg = MsgHandler.createChangeSettingMessgae(player
					.getSetting());
			MsgHandler.addSyncMessage(sendMsg);
			uiHandler.close();
		}
	}

	/**
	 * 
	 * 聊天信息层处理
	 */
	private void processChatMsgLayer(UIHandler uiHandler, int actionType) {
		if (uiHandler == null) {
			return;
		}

		// Without tab window 5, no chat event is handled.
		GWindow tabWindow = uiHandler.getGWindowByEventType(5);
		if (tabWindow == null) {
			return;
		}

		UIObject uiObj = uiHandler.getUIObject();

		if (actionType == 0) {
			GWidget actionGWidget = uiHandler.getActionGWidget();
			if (actionGWidget != null) {
				int eventType = actionGWidget.getEventType();
				// Fetched before the switch because the recording cases 10 to 13 show or hide it.
				GIcon buttonCurtain = (GIcon) uiHandler
						.getGWidgetByEventType(13);

				switch (eventType) {
				case 2: {
					doMenuButton(11219);
					break;
				}
				case 3: {
					doMenuButton(11242);
					break;
				}
				case 4: {
					// Unlike cases 2 and 3, this case uses the overload that also takes the
					// handler.
					doMenuButton(uiHandler, 11241);
					break;
				}
				case 8: {
					ChatMsg chatMsg = (ChatMsg) actionGWidget.getObj();

					// A line with item or mission links opens them instead of the sender's menu.
					if (chatMsg != null && !ChatMsg.doSeeLink(chatMsg, uiHandler)) {
						if (uiObj != null) {
							// The message is kept on the UIObject before a temporary Model is
							// built from the sender's id and name to open the player menu.
							uiObj.setChatMsg(chatMsg); // 保存此消息
						}

						Model temModel = new Model(chatMsg.getSenderId(),
								chatMsg.getName());
						temModel.setRemark(chatMsg.getRemark());

						ListPlayer.doShowPlayerMenu(uiHandler, temModel, 1,
								chatMsg.getText());
					}
					break;
				}
				case 9: {
					UIHandler.updateDataToChatMsgUI(uiHandler, -1);
					break;
				}
				case 10: {// 开始录音
					byte vipLevel2 = GameWorld.myPlayer.getVipLevel2();
					byte vipLevel = GameWorld.myPlayer.getVipLevel();

					// Voice is allowed with an unexpired vipLevel2 above 0, or any vipLevel above
					// 0. For example, vipLevel 0 with an expired vipLevel2 of 2 shows the alert
					// instead.
					if ((vipLevel2 > 0 && !GameWorld
							.isVipOverDue(GameWorld.myPlayer))
							|| vipLevel > 0) {
						processRecord(uiHandler, 10);
						buttonCurtain.setShow(true);
					} else {
						String s = "VIP等级1或以上才可以使用语音功能";
						UIHandler.alertMessage(s);
					}
					break;
				}
				case 11: {
					// Cases 11 and 12 pass their own code to processRecord and hide the curtain.
					processRecord(uiHandler, 11);
					buttonCurtain.setShow(false);
					break;
				}
				case 12: {
					processRecord(uiHandler, 12);
					buttonCurtain.setShow(false);
					break;
				}
				case 13: {
					buttonCurtain.setShow(true);
					break;
				}
				case 905: {// 左侧区域
					// Cases 905 and 906 shift the tab window left or right, then refresh the chat
					// list with -1.
					tabWindow.doLRLeft(true);
					UIHandler.updateDataToChatMsgUI(uiHandler, -1);
					break;
				}
				case 906: {// 右侧区域
					tabWindow.doLRRight(true);
					UIHandler.updateDataToChatMsgUI(uiHandler, -1);
					break;
				}
				}
			}
		}
	}

	/**
	 * 
	 * 雇佣列表层处理
	 */
	private void processMercenaryListLayer(UIHandler uiHandler, int actionType) {
		if (uiHandler == null) {
			return;
		}

		UIObject uiObj = uiHandler.getUIObject();
		if (uiObj == null) {
			return;
		}

		GWindow listWindow = uiHandler.getGWindowByEventType(6101);
		if (listWindow == null || listWindow.focusWidget == null) {
			return;
		}

		// The focused list object is read before dispatch. Actions 112 and 107 are the codes
		// doMerPetMenuButton sends after a deletion or a success.
		Object object = listWindow.focusWidget.getObj();
		if (actionType == 112) {
			uiObj.removePageObj(object);
		} else if (actionType == 107) {
			uiObj.doRequestPageUpdate();
		} else if (actionType == 0) {
			GWidget actionGWidget = uiHandler.getActionGWidget();
			if (actionGWidget != null) {
				int eventType = actionGWidget.getEventType();

				// Paging buttons are handled first. Otherwise a widget inside tab window 240
				// refreshes the list, and other labels go to the mercenary or pet menu.
				if (!uiObj.doUpAndDownPageEvent(eventType)) {
					GWindow tabWindow = actionGWidget.getParentWindow();

					if (tabWindow != null && tabWindow.getEventType() == 240) {
						UIHandler.updateDataToMercenaryListUI(uiHandler);
					} else if (actionGWidget instanceof GLabel) {
						doMerPetMenuButton(object, uiHandler, eventType);
					}
				}
			}
		}
	}

	/**
	 * 
	 * 雇佣、宠物菜单事件
	 */
	public static boolean doMerPetMenuButton(Object object, UIHandler uiHandler,
			int eventType) {
		// The object may be a Mercenary, a MyPet or neither. Events 11329, 11327 and 11328 use the
		// pet without a null check, so they need a MyPet.
		if (object == null) {
			return false;
		}

		Mercenary mercenary = null;
		MyPet pet = null;

		if (object instanceof Mercenary) {
			mercenary = (Mercenary) object;
		} else if (object instanceof MyPet) {
			pet = (MyPet) object;
		}

		boolean isSuccess = false;
		boolean isDel = false;

		if (eventType == 998) {
			if (uiHandler != null) {
				// Forwards layer action 1 to the handler.
				uiHandler.notifyLayerAction(1);
			}
		} else if (eventType == 11329) {
			UIHandler.alertMessage(pet.petraidersinfo);
		} else if (eventType == 11327) {
			PetComposite.doPetCompositeImmediately(uiHandler, pet);
		} else if (eventType == 11328) {
			UIHandler.createPetCompositeDataUI(pet);
		} else if (eventType == 11131) {// 出战
			if (mercenary != null) {
				isSuccess = Mercenary.doMercenarySetStatus(mercenary, (byte) 2);
			} else if (pet != null) {
				isSuccess = GameWorld.doEquipAction(GameWorld.myPlayer,
						pet.petItem, 1, pet, uiHandler);
			}
		} else if (eventType == 11132) {// 召回
			if (mercenary != null) {
				isSuccess = Mercenary.doMercenarySetStatus(mercenary, (byte) 1);
			} else if (pet != null) {
				isSuccess = GameWorld.doUnEquipAction(GameWorld.myPlayer,
						pet.petItem, pet, uiHandler);
			}
		} else if (eventType == 11133) {// 查看
			if (mercenary != null) {
				// A mercenary info view opens only when the info message succeeds, and it returns
				// true at once without sending 107 or 112.
				if (Mercenary.doMercenaryInfoMsg(mercenary, GameWorld
						.getPlayerID(), uiHandler.getSubType() == 0)) {
					UIHandler.createMercenaryInfoUI(mercenary, uiHandler
							.getSubType(), uiHandler);
					return true;
				}
			} else if (pet != null) {
				Player uiPlayer = null;

				UIObject uiObj = uiHandler.getUIObject();
				if (uiObj != null) {
					uiPlayer = uiObj.getPlayer();
				}

				// A pet shown for another player opens that seller's view instead of the player's
				// own pet info.
				if (uiPlayer != null && uiPlayer != GameWorld.myPlayer) {// 查看其他玩家寄卖宠物
					ListPlayer.doSeeSellActorInfo(uiPlayer, (byte) 5, pet);
					return true;
				}

				if (MyPet.doPetSeeMsg(pet)) {
					UIHandler.createPetInfoUI(pet, uiHandler);
					return true;
				}
			}
		} else if (eventType == 11136) {// 购买
			if (mercenary != null) {
				isSuccess = Mercenary.doMercenaryBuyMsg(mercenary, uiHandler);
				// A successful purchase also sets isDel, so the bought mercenary leaves the list.
				isDel = isSuccess;
			}
		} else if (eventType == 11134) {// 解雇
			if (mercenary != null) {
				isSuccess = Mercenary.doMercenaryDelMsg(mercenary);
			} else if (pet != null) {
				isSuccess = GameWorld.doDelEquipAction(GameWorld.myPlayer,
						pet.petItem);
			}

			// Dismissal success marks the entry for removal from the list.
			isDel = isSuccess;
		} else if (eventType == 11135) {
			// Events 11135 to 11139 open the world item list for the pet item with modes 1, 2, 3
			// and 4.
			if (pet != null) {
				UIHandler.createWorldItemListUI(GameWorld.myPlayer, (byte) 1,
						pet.petItem, pet, uiHandler);
			}
		} else if (eventType == 11137) {
			if (pet != null) {
				UIHandler.createWorldItemListUI(GameWorld.myPlayer, (byte) 2,
						pet.petItem, pet, uiHandler);
			}
		} else if (eventType == 11138) {
			if (pet != null) {
				UIHandler.createWorldItemListUI(GameWorld.myPlayer, (byte) 3,
						pet.petItem, pet, uiHandler);
			}
		} else if (eventType == 11139) {
			if (pet != null) {
				UIHandler.createWorldItemListUI(GameWorld.myPlayer, (byte) 4,
						pet.petItem, pet, uiHandler);
			}
		} else if (eventType == 11130) {// 更改名字
			if (pet != null) {
				isSuccess = MyPet.doPetChangeNameMsg(pet, uiHandler);
			}
		} else if (eventType == 11365) {
			if (pet != null) {
				isSuccess = MyPet.doGetPetSealDetails(pet, uiHandler);
			}
		} else if (eventType == 11263) {// 宠物说明
			if (pet != null) {
				String vipExplain = "";
				String strvipname = "VIP";

				// VIP text appears only when the pet's vip level is above 0, and text 177 with the
				// number is added only above 1. For example, level 3 gives "VIP" plus text 177
				// filled with "3", while level 1 gives just "VIP".
				if (pet.getVipLevel() > 0) {
					String strVipLevel = "";

					if (pet.getVipLevel() > 1) {
						strVipLevel = Utilities.manageString(GameText
								.getText(177), "" + pet.getVipLevel());
					}

					vipExplain = Utilities.manageString(
							(new StringBuilder("需要")).append("%U").append(
									"才可让宠物出战。").append("\n") + "",
							(new StringBuilder(String.valueOf(strvipname)))
									.append(strVipLevel).toString());
				}

				// manageString fills the %U slots in order: the VIP explanation, cp, then
				// growLevel.
				String explain = Utilities
						.manageString(
								"%U"
										+ "宠物当前成长经验为"
										+ " %U "
										+ "点。"
										+ "\n"
										+ "宠物当前成长等级为"
										+ "%U 级。"
										+ "\n"
										+ "成长等级提升会自动增强宠物属性。"
										+ "\n"
										+ "成长影响宠物的成长经验值，每次升级可随机获得1~3点经验值；领悟影响宠物领悟天赋技能的几率，天赋技能无法通过技能所获得。",
								new String[] {
										vipExplain,
										(new StringBuilder(String
												.valueOf(pet.cp))).toString(),
										(new StringBuilder(String
												.valueOf(pet.growLevel)))
												.toString() });
				UIHandler.alertMessage("宠物说明", explain);
			}
		}

		// isDel is true only after a mercenary or pet action succeeded. Tab status bit 64 is set
		// and 112 is sent before 107, so the entry is removed before the refresh request.
		if (isDel) {
			((Model) object).setTabStatus(true, 64);

			if (uiHandler != null) {
				uiHandler.notifyLayerAction(112);
			}
		}

		if (isSuccess) {
			if (uiHandler != null) {
				uiHandler.notifyLayerAction(107);
			}
		}

		// Reports only the isSuccess result; the view branches that open info return true earlier.
		return isSuccess;
	}

	/**
	 * 
	 * 服务邮件接收层处理
	 */
	private void processServiceMailReceLayer(UIHandler uiHandler, int actionType) {
		if (uiHandler == null) {
			return;
		}

		UIObject uiObj = uiHandler.getUIObject();
		if (uiObj == null) {
			return;
		}

		Mail mail = uiObj.getMail();
		if (mail == null) {
			return;
		}

		if (actionType == 0) {
			GWidget actionGWidget = uiHandler.getActionGWidget();
			if (actionGWidget != null) {
				int eventType = actionGWidget.getEventType();

				// Every widget event is passed unchanged to the mail's menu handler.
				Mail.doMenuButton(uiHandler, mail, eventType);
			}
		}
	}

	/**
	 * 
	 * 邮件接收层处理
	 */
	private void processMailReceLayer(UIHandler uiHandler, int actionType) {
		if (uiHandler == null) {
			return;
		}

		UIObject uiObj = uiHandler.getUIObject();
		if (uiObj == null) {
			return;
		}

		Mail mail = uiObj.getMail();
		if (mail == null) {
			return;
		}

		if (actionType == 0) {
			GWidget actionGWidget = uiHandler.getActionGWidget();
			if (actionGWidget == null) {
				return;
			}

			int eventType = actionGWidget.getEventType();
			switch (eventType) {
			case 5502: {
				// Widget 5502 maps to menu code 11083, while 11082 and 11298 pass through
				// unchanged.
				Mail.doMenuButton(uiHandler, mail, 11083);
				break;
			}
			case 11082: {
				Mail.doMenuButton(uiHandler, mail, 11082);
				break;
			}
			case 11298: {
				Mail.doMenuButton(uiHandler, mail, 11298);
				break;
			}
			case 5508: {// 单个附件物品
				// An attachment slot's parent panel holds the Item, which is passed with code 910.
				GLinePanel itemPanel = (GLinePanel) actionGWidget.getParent();
				if (itemPanel == null || itemPanel.getObj() == null) {
					return;
				}

				Item item = (Item) itemPanel.getObj();
				Mail.doMenuButton(uiHandler, mail, item, 910);
				break;
			}
			}

			// Runs for every event after the switch: a click inside popup window 5511 runs the
			// Integer menu code stored on its focused label.
			GContainer container = actionGWidget.getParent();
			if (container != null && container instanceof GWindow
					&& container.getEventType() == 5511) {
				GWindow menuWindow = (GWindow) container;
				GLabel menuLabel = (GLabel) menuWindow.focusWidget;

				if (menuLabel != null) {
					int menuEvent = ((Integer) menuLabel.getObj()).intValue();
					Mail.doMenuButton(uiHandler, mail, menuEvent);
				}
			}
		}
	}

	/**
	 * 
	 * 邮件发送事件处理
	 */
	private void processMailSendLayer(UIHandler uiHandler, int actionType) {
		if (uiHandler == null) {
			return;
		}

		UIObject uiObj = uiHandler.getUIObject();
		if (uiObj == null) {
			return;
		}

		Mail mail = uiObj.getMail();
		if (mail == null) {
			return;
		}

		if (actionType == 1 || actionType == 14) {
			// Actions 1 and 14 clear status 1 on all bag items before closing.
			PlayerBag.clearBagAllItemStatus(GameWorld.myPlayer, 1);

			uiHandler.close();
		} else if (actionType == 117) {
			// The picked item is taken from the UIObject and cleared so it is used only once. An
			// item already attached is reset in its own slot. Otherwise, action widget 15 appends
			// it, and any other widget places it at window 1's focused slot; for example, focus
			// index 2 gives setAttachItem(item, 2).
			Item item = uiObj.getItem();
			if (item != null) {
				uiObj.setItem(null);

				int flag = mail.isSameAttachItem(item);
				if (flag >= 0) {
					mail.setAttachItem(item, flag);
					UIHandler.updateDataToMailSendUI(uiHandler);
				} else {
					boolean isSuccess = false;

					if (uiHandler.getActionGWidget().getEventType() == 15) {
						isSuccess = mail.addAttachItem(item);
					} else {
						GWindow listWindow = uiHandler.getGWindowByEventType(1);
						int index = listWindow.getFocusIndex();
						isSuccess = mail.setAttachItem(item, index);
					}

					if (isSuccess) {
						UIHandler.updateDataToMailSendUI(uiHandler);
					}
				}
			}
		} else if (actionType == 0) {
			GWidget actionGWidget = uiHandler.getActionGWidget();
			if (actionGWidget != null) {
				doMailSendMenu(actionGWidget.getEventType(), mail, uiHandler);
			}
		}
	}

	/**
	 * 
	 * 邮件发送菜单处理
	 */
	public static boolean doMailSendMenu(int eventType, Mail mail,
			UIHandler uiHandler) {
		// Returns whether the event was handled, and false for a null mail.
		if (mail == null) {
			return false;
		}

		boolean isHandle = false;

		switch (eventType) {
		case 2:
		case 3: {// 索取金额
			// The money cases need safe lock verification first, and they return false without
			// opening the form when it fails.
			if (!SafeLock.doSafeLockVerify()) { // 安全锁检测
				return false;
			}

			// The form message is read in field order, reqMoney1 then reqMoney3. A null result
			// leaves the mail unchanged.
			Message formMsg = GameForm.waitForGameForm(GameForm
					.createSendMailReqMoney(mail.reqMoney1, mail.reqMoney3));
			if (formMsg != null) {
				mail.reqMoney1 = formMsg.getInt();
				mail.reqMoney3 = formMsg.getInt();
				UIHandler.updateDataToMailSendUI(uiHandler);
				isHandle = true;
			}
			break;
		}
		case 4: {
			UIHandler.createRelationListUI((byte) 1, uiHandler);
			isHandle = true;
			break;
		}
		case 5: {// 输入玩家名称
			Message formMsg = GameForm.waitForGameForm(GameForm
					.createSendMailName(mail.getToName(), mail.sendType));
			if (formMsg != null) {
				mail.setToName(formMsg.getString());
				mail.sendType = (byte) formMsg.getInt();
				UIHandler.updateDataToMailSendUI(uiHandler);
				isHandle = true;
			}
			break;
		}
		case 6: {// 输入空
			// Case 6 clears the recipient name and refreshes the view.
			mail.setToName("");
			UIHandler.updateDataToMailSendUI(uiHandler);
			isHandle = true;
			break;
		}
		case 7:
		case 8: {
			if (!SafeLock.doSafeLockVerify()) { // 安全锁检测
				return false;
			}

			Message formMsg = GameForm.waitForGameForm(GameForm
					.createSendMailMoney(mail.money1, mail.money3));

			if (formMsg != null) {
				mail.money1 = formMsg.getInt();
				mail.money3 = formMsg.getInt();
				UIHandler.updateDataToMailSendUI(uiHandler);
				isHandle = true;
			}
			break;
		}
		case 9: {// 编辑邮件内容
			Message formMsg = GameForm.waitForGameForm(GameForm
					.createSendMailContent(mail.getContent()));
			if (formMsg != null) {
				mail.setContent(formMsg.getString());
				UIHandler.updateDataToMailSendUI(uiHandler);
				isHandle = true;
			}
			break;
		}
		case 10: {
			Mail.doMenuButton(uiHandler, mail, 11085);
			isHandle = true;
			break;
		}
		case 11: // 添加
		case 15: {
			// Handled only if the bag UI was created. The 117 branch of processMailSendLayer
			// checks for event type 15 to append instead of replacing.
			UIHandler uiHandler2 = UIHandler.createBagOperateUI((byte) 0,
					uiHandler, mail.attachItem);
			if (uiHandler2 != null) {
				isHandle = true;
			}
			break;
		}
		case 14: {// 删除按钮删除当前物品事件
			// The focused attachment is removed only if it is found among the attachments. The
			// event counts as handled either way.
			GWindow itemWindow = uiHandler.getGWindowByEventType(1);
			Item item = (Item) itemWindow.focusWidget.getObj();

			int index = mail.isSameAttachItem(item);
			if (index >= 0) {
				mail.setAttachItem(null, index);
				UIHandler.updateDataToMailSendUI(uiHandler);
			}

			isHandle = true;
			break;
		}
		}

		return isHandle;
	}

/**
 * The private process methods are instance methods. The public static handlers and the
 * getXByWindow helpers can be called without an instance, and the layer code passes
 * getUIActionInstance() as the listener for message windows it opens.
 */

	/** 处理邮件列表界面 */
	public static void doMailListLayer(UIHandler uiHandler, int actionType) {
		// Action 10 opens the focused mail's detail view. Only if that call returns true and the
		// UIObject holds a Mail does it pass intValue1 to removeNewMailNum. Action 16 sends mail
		// to GM, and every other action falls through to doMenuButton.
		if (uiHandler != null) {
			UIObject uiObject = uiHandler.getUIObject();
			if (uiObject != null) {
				Mail mail = uiObject.getMail();
				GWindow mailGWindow = uiHandler
						.getGWindowByEventType(2);
				if (mailGWindow != null) {

					// The focused widget of window type 2 holds the selected mail. It is read
					// before the switch, but only case 10 casts it to Mail.
					Object mailObject = mailGWindow.focusWidget.getObj();
					switch (actionType) {
					case 10:
						boolean delOk = Mail.doMailDetailMsg((Mail) mailObject);
						if (delOk && mail != null)
							mail.removeNewMailNum(uiObject.intValue1);
						break;
					case 16:
						Mail.doMailSendGM();
						break;

					default:
						doMenuButton(uiHandler, actionType);
						break;
					}
				}
			}
		}
	}

	/** 处理邮件列表界面 */
	private void processMailListLayer(UIHandler uiHandler, int actionType) {
		// Action 1 notifies the parent with 50 before this layer closes. processMailLayer treats
		// 50 as a request to reload its own data.
		if (uiHandler != null) {
			UIObject uiObject = uiHandler.getUIObject();
			if (uiObject != null) {
				Mail mail = uiObject.getMail();
				if (actionType == 1) {
					UIHandler parentUI = uiHandler.getParent();
					if (parentUI != null) {
						parentUI.notifyLayerAction(50);
					}
					uiHandler.close();
				} else if (actionType == 111) {
					// Action 111 asks the UIObject to update the page. It does not touch the list
					// window.
					uiObject.doRequestPageUpdate();
				} else {
					GWindow mailGWindow = uiHandler
							.getGWindowByEventType(2);
					if (mailGWindow != null) {
						Object mailObject = mailGWindow.focusWidget.getObj();
						if (actionType == 0) {
							GWidget gwidget = uiHandler.getActionGWidget();
							if (gwidget != null) {
								int event = gwidget.getEventType();
								// doUpAndDownPageEvent runs first. When it returns true the event
								// counts as page navigation and none of the mail events below run.
								boolean pageEvent = uiObject
										.doUpAndDownPageEvent(event);
								if (!pageEvent) {
									if (event == 10) // 邮件列表邮件详细信息
									{
										boolean delOk = Mail
												.doMailDetailMsg((Mail) mailObject);
										if (delOk && mail != null)
											mail.removeNewMailNum(uiObject.intValue1);
									} else if (event == 15)// 邮件列表一键领取附件
										Mail.doAllAttach(
												uiObject.getCurObjList(),
												uiObject.intValue1);
									else if (event == 16)// 发送邮件给GM
										Mail.doMailSendGM();
								}
							}
						}
					}
				}
			}
		}
	}

	/** 处理邮件界面 */
	private void processMailLayer(UIHandler uiHandler, int actionType) {
		// Does nothing unless the UIObject holds a Mail. Each folder button (11273 to 11278) opens
		// a mail list with its own numeric filter and caption and passes this handler as parent.
		// Closing that list therefore comes back here as action 50.
		if (uiHandler != null) {
			UIObject uiObject = uiHandler.getUIObject();
			if (uiObject != null) {
				Mail mail = uiObject.getMail();
				if (mail != null) {
					if (actionType == 50) {
						UIHandler.updateDataToMailUI(uiHandler);
					} else if (actionType == 0) {
						GWidget gwidget = uiHandler.getActionGWidget();
						if (gwidget != null) {
							int event = gwidget.getEventType();
							if (event == 11271) // 发送邮件信息
								UIHandler.createMailSendUI(null, (byte) -1);
							else if (event == 11272) // 发送邮件给GM
								Mail.doMailSendGM();
							else if (event == 11273)
								UIHandler.createMailListUI((byte) 0,
										32, "玩家邮件",
										uiHandler);
							else if (event == 11274)
								UIHandler.createMailListUI((byte) 0,
										8, "任务奖励",
										uiHandler);
							else if (event == 11275)
								UIHandler.createMailListUI((byte) 0,
										4, "充值邮件",
										uiHandler);
							else if (event == 11276)
								UIHandler.createMailListUI((byte) 0,
										18, "客服/系统邮件",
										uiHandler);
							else if (event == 11277)
								UIHandler.createMailListUI((byte) 0,
										1, "已发邮件",
										uiHandler);
							else if (event == 11278)
								UIHandler.createMailListUI((byte) 0,
										192, "退回/回执邮件",
										uiHandler);
						}
					}
				}
			}
		}
	}

	/** 处理任务界面 */
	private void processMissionLayer(UIHandler uiHandler, int actionType) {
		// Handles only actions 0 and 6. When the fired widget has event 9 and a UIObject exists,
		// the widget's Item becomes the current item and is viewed. Otherwise the focused entry of
		// window type 6 is routed by the handler's subtype.
		if (actionType == 0
				|| actionType == 6) {
			UIObject uiObject = (UIObject) uiHandler.getObj();
			NPC npc = null;
			Mail mail = null;
			SpriteGuide sprite = null;
			if (uiObject != null) {
				npc = uiObject.getNpc();
				mail = uiObject.getMail();
				uiObject.getItem();
				sprite = uiObject.getSpriteguide();
			}
			GWindow missionGWin = uiHandler
					.getGWindowByEventType(6);
			if (missionGWin != null) {
				GWidget gwidget = uiHandler.getActionGWidget();
				if (gwidget != null
						&& gwidget.getEventType() == 9 && uiObject != null) {
					Item newItem = (Item) gwidget.getObj(); // 获得详细
					uiObject.setItem(newItem); // 设置当前的物品
					newItem.doViewItem(); // 查看物品
				} else {
					// What the focused entry holds depends on the subtype. Subtype 1 holds an
					// Object[] for the NPC, subtype 2 a Mission, and subtypes 3 to 15 an Integer
					// action id.
					Object missionObject = missionGWin.focusWidget.getObj();
					Item tmpItem = null;
					if (uiObject != null)
						tmpItem = uiObject.getItem();
					short subType = uiHandler.getSubType();
					switch (subType) {
					case 1: // npc 菜单选项
					{
						// The menu closes before the NPC action runs, so any window that action
						// opens is not covered by this menu.
						uiHandler.close();
						if (missionObject != null) {
							Object sub[] = (Object[]) missionObject;
							NPC.handlerMissionNPCAction(npc, sub);
						}
					}
						break;
					case 2: // 任务菜单选项
					{
						uiHandler.close();
						Mission mission = (Mission) missionObject;
						NPC.doMissionInfoView(GameWorld.myPlayer, mission, npc,
								(byte) 3);
					}
						break;
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 12:
					case 13:
					case 14:
					{
						// 子类型 4 需先通过安全锁验证
						if (subType != 4
								|| SafeLock.doSafeLockVerify()) {
							int actionID = (Integer) missionObject;
							// Mission.doMenuButton returns whether the menu should close. The
							// current item and the NPC come from the UIObject read above.
							boolean isClose = Mission.doMenuButton(uiHandler,
									npc, tmpItem, actionID, null);
							if (isClose)
								uiHandler.close();
						}
					}
						break;
					case 11: // 邮件菜单选项
					{
						int actionID = (Integer) missionObject;
						// The mail and guide branches never close the menu here. Any closing is
						// left to the called doMenuButton.
						Mail.doMenuButton(uiHandler, mail, tmpItem, actionID);
					}
						break;
					case 15: // 引导菜单选项
					{
						int actionID = (Integer) missionObject;
						SpriteGuide.doMenuButton(uiHandler, sprite, actionID);
					}
						break;

					} // END switch(subType)
				}

			}
		}
	}

	/** 处理玩家任务列表界面 */
	public static void processPlayerMissionListLayer(UIHandler uiHandler,
			int actionType, GameForm gameForm) {
		// Action 1 closes the list and makes gameForm current again when one was given. Action 110
		// reloads the list; doPlayerMissionListEvent sends that same code after a successful
		// mission menu action. Action 0 passes the fired widget's event on.
		if (uiHandler != null) {
			if (actionType == 1) {
				uiHandler.close();
				if (gameForm != null)
					gameForm.setCurrentForm();
			} else if (actionType == 110) {
				UIHandler.updateDataToPlayerMissionListUI(uiHandler, true);
			} else if (actionType == 0) {
				GWidget gwidget = uiHandler.getActionGWidget();
				if (gwidget != null) {
					int event = gwidget.getEventType();
					doPlayerMissionListEvent(uiHandler, event, gameForm);
				}
			}
		}
	}

	/** 玩家任务列表界面事件 */
	public static void doPlayerMissionListEvent(UIHandler uiHandler, int event,
			GameForm gameForm) {
		// Acts only on handlers of type 37 that have a UIObject. useDetail starts false, and only
		// event 6 outside subtype 1 sets it true.
		if (uiHandler != null
				&& uiHandler.getType() == 37) {
			UIObject uiObject = uiHandler.getUIObject();
			if (uiObject != null) {
				boolean useDetail = false;
				int subtype = uiHandler.getSubType();
				switch (event) {
				case 1: {
					UIHandler.updateDataToPlayerMissionInfo(uiHandler,
							useDetail);
				}
					break;
				case 6: {
					// In subtype 1 the list serves as a picker: it closes and the focused mission
					// goes to gameForm.doInsertMission. Without a gameForm, event 6 does nothing
					// in this mode.
					if (subtype == 1) {
						if (gameForm != null) {
							uiHandler.close();
							gameForm.doInsertMission(getMissionByWindow(uiHandler));
						}
					} else {
						useDetail = true;
						UIHandler.updateDataToPlayerMissionInfo(uiHandler,
								useDetail);
					}
				}
					break;
				case 9: {
					NPC.doMissionInfoView(GameWorld.myPlayer,
							getMissionByWindow(uiHandler), null,
							(byte) 9, uiHandler);
					UIHandler.updateDataToPlayerMissionInfo(uiHandler, false);
				}
					break;

				case 12:
				case 13:
				case 16:
				case 17:
				case 18:
				case 19: {
					// Event 13 loads the activity list only once and stores it in uiObject.object.
					// It sets status bit 1 so later visits reuse that list. Events 16 to 19 fetch
					// their data again each time. Every tab then reloads the list, and only event
					// 12 shows info in detail mode.
					if (event == 13
							&& !uiObject.isStatusBit(1)) {
						uiObject.object = ActivityData.doBrowseActivityList();
						uiObject.setStatusBit(true, 1);
					}
					if(event == 17) {
						uiObject.setGameupgrade(GameUpGrade.doGameUpgradeGetData((byte) 1));
					}
					if(event == 18) {
						uiObject.setGameupgrade(GameUpGrade.doGameUpgradeGetData((byte) 2));
					}	 
					if(event == 16) {
						uiObject.setVitality(Vitality.doEnter());
						uiObject.setActorloginreward(ActorLoginReward.doActorLoginRewardList());
					}	
					if(event == 19) {
						uiObject.setMilestone(Milestone.doMilestoneEnter());
					}	
					UIHandler.updatePlayerMissionListUI(uiHandler, true);
					UIHandler.updateDataToPlayerMissionInfo(uiHandler,
							event == 12);
				}
					break;
				case 8103: // 进入活动地图
				{
					ActivityData activityGoto = getActivityByWindow(uiHandler);
					if (activityGoto != null) {
						// An activity with poll ids opens the questionnaire and breaks out of the
						// switch. The menu is never built in that case.
						if (activityGoto.pollIDList.length > 0) {
							ActivityData.doPollList(activityGoto, uiHandler); // 进入调查问卷
							break;
						}
						// The menu has at most one action entry: text 146 if the activity has a
						// map, otherwise text 157 if it has a shop. Text 4 is always last. For
						// example, an activity with both a map and a shop gets [146, 4].
						Vector menuList = new Vector();
						if (activityGoto.isHasMap())
							menuList.addElement(GameText.getText(146));
						else if (activityGoto.isHasShop())
							menuList.addElement(GameText.getText(157));
						menuList.addElement(GameText.getText(4));
						UIHandler.createAreaMessageWin(activityGoto.detailInfo,
								Tool.getStringArrayByVector(menuList),
								activityGoto, getUIActionInstance(),
								(byte) 7, uiHandler);
					}
				}
					break;
				case 11023:
				case 11026:
				{
					// If the mission action succeeds, notifyLayerAction(110) reloads the list
					// first. For 11023 the mission is then read again from the focused widget
					// after the reload and shown in view mode 9.
					if (Mission.doMenuButton(uiHandler, null, null, event,
							getMissionByWindow(uiHandler))) {
						uiHandler
								.notifyLayerAction(110);
						if (event == 11023) {
							NPC.doMissionInfoView(GameWorld.myPlayer,
									getMissionByWindow(uiHandler), null,
									(byte) 9, uiHandler);
							UIHandler.updateDataToPlayerMissionInfo(uiHandler,
									false);
						}
					}
				}
					break;
				case 11029: {
					// Shows the focused mission in view mode 14, then redraws the info panel
					// without detail.
					NPC.doMissionInfoView(GameWorld.myPlayer,
							getMissionByWindow(uiHandler), null,
							(byte) 14, uiHandler);
					UIHandler.updateDataToPlayerMissionInfo(uiHandler, false);
				}
					break;
				case 11304: {
					ActorLoginReward actorLoginReward = getActorLoginRewarByWindow(uiHandler);
					// Passes the focused login reward, or null if there is no focus, to the reward
					// menu.
					ActorLoginReward.doActorLoginRewardMenu(actorLoginReward,
							uiHandler);
				}
					break;
				case 11305: { // 登陆送好礼功能
					updateLoginRewardDataToMsgFrame(uiHandler);
				}
					break;
				case 11313: {// 登陆送好礼功能领取好礼按钮
					ActorLoginReward actorLoginRewarddata = getActorLoginRewarByWindow(uiHandler);
					ActorLoginReward.doActorLoginRewardGet(uiHandler,
							actorLoginRewarddata);
				}
					break;
				case 11902:
					UIHandler.updateDataToGameUpGradeUIInfo(uiHandler,
							getGameUpGradeByWindow(uiHandler));
					break;
				case 11903: {
					GameUpGrade gameUpGrade = getGameUpGradeByWindow(uiHandler);
					if (gameUpGrade != null) {
						Vector menuList = new Vector();
						// Works like the activity menu: text 157 is offered only when mapid is
						// positive, text 4 is always added, and the window type is 52.
						if (gameUpGrade.mapid > 0)
							menuList.addElement(GameText.getText(157));
						menuList.addElement(GameText.getText(4));
						UIHandler.createAreaMessageWin(gameUpGrade.desc,
								Tool.getStringArrayByVector(menuList),
								gameUpGrade, getUIActionInstance(),
								(byte) 52, uiHandler);
					}
				}
					break;
				case 11912: {
					GameUpGrade gameUpGrade = getGameUpGradeByWindow(uiHandler);
					// Jumps only for an upgrade entry with a positive mapid and status 0, passing
					// its id and stonenum.
					if (gameUpGrade != null && gameUpGrade.mapid > 0
							&& gameUpGrade.status == 0) {
						GameUpGrade.doGameUpgradeJumpMap(gameUpGrade.id,
								gameUpGrade.stonenum);
					}
				}
					break;
				case 16904:
				case 16909:
				{
					GWindow conGWin = uiHandler
							.getGWindowByEventType(16902);
					
					if (conGWin != null && conGWin.focusWidget != null) {
						GLinePanel item = (GLinePanel) conGWin.focusWidget;
						if (item != null) {	
							Vitality viatlity = (Vitality) item.getObj();	
							if (viatlity != null) {
									
								if (event == 16904) {
									// Event 16904 walks every row of window 16902. It gives focus
									// to the row icon with event 16904 only at focusIndex and
									// clears it on all other rows, so exactly one icon looks
									// selected. It then shows the focused row's reward. Event
									// 16909 claims the reward using the same focus index.
									for (int i = 0; i < conGWin.getChildNum(); i++) {											
										GLinePanel item1 = (GLinePanel) conGWin
											.getJavaChild(i);											
										if (item1 != null) {
											GIcon gicon = (GIcon) item1
												.getJavaChildByEvent(16904);											
											if (gicon != null) {											
												if (i == conGWin.focusIndex) // 当前选中的
												{
													gicon.setFocus(true);												
												} else												
													gicon.setFocus(false);
												}
										}
									}
									Vitality.doSeeReward(viatlity,
											uiHandler);
								} else if (event == 16909) {
									Vitality.doGetReward(viatlity, uiHandler, conGWin.focusIndex); 
								}		
							}
						}
					}	
				}
					break;
				case 16908:
					// Opens the vitality info menu with no selected item.
					Vitality.doSeeInfoMenu(uiHandler);
					break;
				case 16911:
				{
					GWindow conGWin = uiHandler
							.getGWindowByEventType(16910);
					if (conGWin != null && conGWin.focusWidget != null) {
						GLinePanel item = (GLinePanel) conGWin.focusWidget;
						if (item != null) {
							Vitality viatlity = (Vitality) item
									.getObj();
							if (viatlity != null) {
								// Shows contribution details for the focused row of window 16910.
								Vitality.doSeeCon(viatlity,
										uiHandler);
							}
						}
					}
				}
					break;
				case 17003:
				{
					GWindow conGWin = uiHandler
							.getGWindowByEventType(17002);	 
					if (conGWin != null && conGWin.focusWidget != null) {
						
						GLabel item = (GLabel) conGWin.focusWidget;
						if (item != null) {
							Milestone milest = (Milestone) item.getObj();
							if (milest != null) {
								// Opens the chapter of the milestone on the focused label of
								// window 17002.
								Milestone.doSeeChapter(milest.chapterId,
										uiHandler);
							}
						}
					}
				}
					break;				
				case 17004:
				case 17006: {
					GWindow conGWin = uiHandler
							.getGWindowByEventType(17002);
					if (conGWin != null && conGWin.focusWidget != null) {
						GLinePanel item = (GLinePanel) conGWin.focusWidget;
						if (item != null) {
							Milestone milest = (Milestone) item.getObj();
							if (milest != null) {								 
								boolean isSee = true;								
								GLabel inU = (GLabel) item.getJavaChildByEvent(17006);
								// A child label with event 17006 reading "奖励" switches the row to
								// reward mode. Any other text, or no such label, opens the
								// part-details menu instead.
								if(inU!=null && inU.getText().equals("奖励")) {
									isSee=false;								 
								}
								
								if (isSee) {
									Milestone.doSeePartDetailsMenu(milest, uiHandler);
								} else {
									Milestone.doSeeRewardMenu(milest, uiHandler);
								}
							}

						}
					}
				}
					break;								
				} // END switch(event)
			}
		}
	}

	public static Mission getMissionByWindow(UIHandler uiHandler) {
		// Returns the Mission on the focused widget of window type 1, or null when that window or
		// its focus is missing. uiHandler must not be null. The three helpers below follow the
		// same pattern for windows 8102, 11303 and 11901.
		GWindow missionGWindow = uiHandler
				.getGWindowByEventType(1);
		if (missionGWindow != null && missionGWindow.focusWidget != null)
			return (Mission) missionGWindow.focusWidget.getObj();
		return null;
	}

	public static ActivityData getActivityByWindow(UIHandler uiHandler) {
		GWindow missionGWindow = uiHandler
				.getGWindowByEventType(8102);
		if (missionGWindow != null && missionGWindow.focusWidget != null)
			return (ActivityData) missionGWindow.focusWidget.getObj();
		return null;
	}

	// 获取 登陆送好礼物品
	public static ActorLoginReward getActorLoginRewarByWindow(UIHandler uiHandler) {

		GWindow actorLoginRewagGWindow = uiHandler
				.getGWindowByEventType(11303);
		if (actorLoginRewagGWindow != null
				&& actorLoginRewagGWindow.focusWidget != null) {			
			return (ActorLoginReward) actorLoginRewagGWindow.focusWidget.getObj();		
		}
		return null;
	}
	
	public static GameUpGrade getGameUpGradeByWindow(UIHandler uiHandler) {

		GWindow gameUpGradeGWindow = uiHandler
				.getGWindowByEventType(11901);
		 
		if (gameUpGradeGWindow != null
				&& gameUpGradeGWindow.focusWidget != null) {			
			return (GameUpGrade) gameUpGradeGWindow.focusWidget.getObj();		
		}
		return null;
	}

	/** 处理 登陆送好礼领取 功能 */
	public static void updateLoginRewardDataToMsgFrame(UIHandler uiHandler) {
		// Updates the top message frame only when the focused login reward has rewItemSize above 0
		// and a non-empty itemList. Only the first item's description is shown.
		if (uiHandler != null) {
			Item item = null;
			GWidget gwidget = null;
			GWindow actorLoginGWindow = uiHandler
					.getGWindowByEventType(11303);
			if (actorLoginGWindow != null) {
				gwidget = actorLoginGWindow.focusWidget;
			}
		
			if (gwidget != null) {
				ActorLoginReward actorLoginRewardgift = (ActorLoginReward) gwidget
						.getObj();

				if (actorLoginRewardgift != null
						&& actorLoginRewardgift.rewItemSize > 0) {
					if (actorLoginRewardgift.itemList.size() > 0) {
						item = ((Item) actorLoginRewardgift.itemList
								.elementAt(0));
					}

					// forwardDirect is true for rows in the first half of the window. For example,
					// with 7 children, 7/2 = 3, so focus indices 0 to 2 give true and indices 3 to
					// 6 give false.
					boolean forwardDirect = actorLoginGWindow.focusIndex < (actorLoginGWindow
							.getChildNum() / 2);
					if (item != null && uiHandler.getFrameContainer() != null) {
						Object obj = uiHandler.getFrameContainer()
								.getJavaTopDraw(0);

						// Only a MessageFrame drawn at index 0 of the frame container is updated.
						// Its draw count comes from getTimeByStr of the new message, so the
						// display time follows the text.
						if (obj != null && obj instanceof MessageFrame) {

							MessageFrame msgFrame = (MessageFrame) obj;
							String _message = item.getDesc(GameWorld.myPlayer,
									msgFrame.getAttribute(8));
							msgFrame.doUpdate(_message, gwidget,
									forwardDirect,
									2);
							msgFrame.setDrawCount(MessageFrame
									.getTimeByStr(_message));
						}
					}
				}
			}
		}
	}

	/** 处理商城界面 */
	private void processShopItemLayer(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			UIObject uiObject = (UIObject) uiHandler.getObj();
			if (uiObject != null) {
				// Status flag 1024 marks the new shop layout. There, the tab whose label equals
				// text 62 reads its entries from window 20704 instead of 4212.
				boolean isNew = uiHandler
						.isStatusFlag(1024);
				if (actionType == 108) // 刷新物品列表
				{
					// Action 108 only reloads the shop data and reads no widget.
					UIHandler.updateDataToShopItemUI(uiHandler);
				} else {
					GWidget gwidget = uiHandler.getActionGWidget();
					if (gwidget != null) {
						int event = gwidget.getEventType();
						GWindow menuGWindow = uiHandler
								.getGWindowByEventType(240); // 获得菜单标签窗口
						if (menuGWindow != null) {

							String tabStr = ((GLabel) menuGWindow.focusWidget)
									.getText();
							GWindow listGWindow = uiHandler
									.getGWindowByEventType(4212);

							if (isNew && tabStr.equals(GameText.getText(62))) {
								listGWindow = uiHandler
										.getGWindowByEventType(20704);
							}

							if (listGWindow != null) {
								// The focused list entry is read before the action type is
								// checked. Both the action-0 events and action 19 (publishing an
								// order) use it.
								Object listObj = listGWindow.focusWidget
										.getObj();
								if (actionType == 0) {
									switch (event) {
									case 902:
									case 903:
									{
										uiObject.doUpAndDownPageEvent(event);
									}
										break;
									case 4208:
									case 4210:
									case 4211:
									case 6813:
									case 6814:
									case 6816:
									case 6828:
									case 20707:
									case 20708:
										// For menu-option events the clicked GLabel's text selects
										// the option, and processShopItemMenu applies it to the
										// focused entry.
										String curSelectStr = ((GLabel) gwidget)
												.getText();
										processShopItemMenu(uiHandler,
												listObj, curSelectStr);
										break;
									case 4220:
									case 4221:
									{
										UIHandler
												.updateDataToShopItemUI(uiHandler);
									}
										break;
									case 4222: // 物品信息
										// Shows item info for the focused entry. The tab text is
										// passed so the info view matches the active tab.
										UIHandler.updateDataToShopItemInfo(
												uiHandler, tabStr,
												(Item) listObj);
										break;
									case 6815:
									{
										UIHandler.updateDataToGoodsUI(
												uiHandler, false);
									}
										break;
									case 11090: {
										// Events 11090 and 11121 open the same new-type menu and
										// differ only in the mode byte, 42 or 43.
										KeyUIAction.gotoGoodNewTypeMenu(
												uiHandler,
												(byte) 42,
												gwidget);
									}
										break;
									case 11121: {
										KeyUIAction.gotoGoodNewTypeMenu(
												uiHandler,
												(byte) 43,
												gwidget);
									}
										break;
									}// end switch
								} else if (actionType == 19)
								{
									// Action 19 hands the focused list entry to
									// ShopItem.doGoodPublishOrder without any event check.
									ShopItem.doGoodPublishOrder(listObj,
											uiHandler);
								}
							}
						}
					}
				}
			}
		}
	}

// END class

/**
 * Routes UI layer actions (shop, item, login, player list, create-player, tips and city layers)
 * to the game logic.
 */

	/**
	 * Branches by comparing cmd with texts from GameText rather than with ids, so a branch fires
	 * only if the menu used the same GameText entry. The two refresh commands (122, 167) are
	 * handled before the player and selection checks, so they work with nothing selected.
	 */
	public void processShopItemMenu(UIHandler uiHandler, Object obj, String cmd) {
		if (uiHandler == null || cmd == null) {
			return;
		}

		UIObject uiObject = (UIObject) uiHandler.getObj();
		if (uiObject == null) {
			return;
		}

		int type = uiHandler.getType();
		int subType = uiHandler.getSubType();
		if (cmd.equals(GameText.getText(122)) || cmd.equals(GameText.getText(167))) {
			GameWorld.shopList = ShopItem.doGoodsPurchaseMyListMsg();
			if (GameWorld.shopList != null) {
				UIHandler.updateDataToGoodsUI(uiHandler, false);
			}

			return;
		}

		Player player = GameWorld.myPlayer;
		if (player == null) {
			return;
		}

		if (obj == null) {
			UIHandler.warnMessage("没有选中物品");
			return;
		}

		// obj is either a ShopItem or an Item; the other variable stays null, so each branch below
		// depends on the menu offering only commands that fit the selected kind.
		ShopItem shopItem = null;
		if (obj instanceof ShopItem) {
			shopItem = (ShopItem) obj;
		}

		Item item = null;
		if (obj instanceof Item) {
			item = (Item) obj;
		}

		if (cmd.equals(GameText.getText(59))) {
			// Buys 99 at once; on success, layer action 108 redraws the shop.
			if (ShopItem.doItemShopBuyMsg(player, shopItem, 99, uiHandler)) {
				uiHandler.notifyLayerAction(108);
			}
		}
		else if (cmd.equals(GameText.getText(60))) {
			if (ShopItem.doItemShopBuyMsg(player, shopItem, 30, uiHandler)) {
				uiHandler.notifyLayerAction(108);
			}
		}
		else if (cmd.equals(GameText.getText(61)) || cmd.equals(GameText.getText(62)) || cmd.equals("选择装备")) {
			// For layer types 41 and 42, subType picks the mode: 0 buys one, 1 buys from a stall,
			// 3 opens the enchant list; any other subType does nothing.
			if (type == 42 || type == 41) {
				if (subType == 0) {
					if (ShopItem.doItemShopBuyMsg(player, shopItem, 1, uiHandler)) {
						uiHandler.notifyLayerAction(108);
					}
				}
				else if (subType == 1) {
					GameWorld.doStallBuy(shopItem, uiHandler);
				}
				else if (subType == 3) {
					Enchant.doEnchantGetLists(shopItem, true, uiHandler);
				}
			}
			else if (type == 68 || type == 207) {
				// For types 68 and 207, a successful goods trade sets status bit 512 on the shop
				// item before the layer is told with action 113.
				if (ShopItem.doGoodsSellBuyMsg(shopItem)) {
					shopItem.setStatusBit(true, 512);
					uiHandler.notifyLayerAction(113);
				}
			}
		}
		else if (cmd.equals("智能出售")) {
			AutoSellItem.doGetItemLists();
		}
		else if (cmd.equals(GameText.getText(38))) {
			// Sells the whole stack by passing item.quantity, while the branch below always sells
			// exactly one.
			if (ShopItem.doItemshopSellMsg(player, item, item.quantity)) {
				uiHandler.notifyLayerAction(108);
			}
		}
		else if (cmd.equals(GameText.getText(36)) || cmd.equals(GameText.getText(63))) {
			if (ShopItem.doItemshopSellMsg(player, item, 1)) {
				uiHandler.notifyLayerAction(108);
			}
		}
		else if (cmd.equals(GameText.getText(114))) {
			ShopItem.doGoodsProvideMsg(uiHandler, shopItem, 0);
		}
		else if (cmd.equals(GameText.getText(121))) {
			GameForm.createGoodsPurchaseForm().setUI(uiHandler);
		}
		else if (cmd.equals(GameText.getText(79))) {
			// The same command goes to doItemMenuButton with a different code and target depending
			// on layer type: the Item for 68 and 207, the ShopItem for 42.
			if (uiHandler.getType() == 68 || uiHandler.getType() == 207) {
				doItemMenuButton(uiHandler, 11119, item);
			}
			else if (uiHandler.getType() == 42) {
				doItemMenuButton(uiHandler, 11118, shopItem);
			}
		}
	}

	/**
	 * Works on the item behind the focused row of the list window whose event type is 5. action
	 * stays -1 unless actionType is 0, so any other actionType ends after the lookups without
	 * doing anything.
	 */
	private void processWorldItemLayer(UIHandler uiHandler, int actionType) {
		if (uiHandler == null) {
			return;
		}

		int subType = uiHandler.getSubType();
		UIObject uiObject = uiHandler.getUIObject();
		if (uiObject == null) {
			return;
		}

		GWindow listWindow = uiHandler.getGWindowByEventType(5);
		if (listWindow == null) {
			return;
		}

		GLinePanel panel = (GLinePanel) listWindow.focusWidget;
		if (panel == null) {
			return;
		}

		Item item = (Item) panel.getObj();
		if (item == null) {
			return;
		}

		int action = -1;
		if (actionType == 0) {
			GWidget actionWidget = uiHandler.getActionGWidget();
			if (actionWidget == null) {
				return;
			}

			// Activating the row that already had focus (old and new focus index equal) counts as
			// a use, the same as the event-type-3 button; event type 4 only shows the item's info.
			if (listWindow.oldFocusIndex == listWindow.focusIndex || actionWidget.getEventType() == 3) {
				action = 3;
			}
			else if (actionWidget.getEventType() == 4) {
				action = 4;
			}
		}

		switch (action) {
		case 3:
			// isShowAlert is true when the last unit is used (quantity 1), which later suppresses
			// the "used, N left" line; isShowSuccess, passed to the use call, is also true for
			// chest items.
			boolean isShowAlert = false;
			if (item.quantity == 1) {
				isShowAlert = true;
			}

			boolean isShowSuccess = isShowAlert;
			if (item.isChestItem()) {
				isShowSuccess = true;
			}

			boolean isSuccess = false;
			if (subType == 0) {
				// These negative ids are handled as special rows instead of inventory use: -10000
				// quick-adds HP, while -10001 and -10002 open menus 11318 and 11321 and close this
				// layer without a refresh.
				if (item.id == -10000) {
					GameWorld.doQuickAddHP(GameWorld.myPlayer);
					isShowAlert = true;
					isSuccess = true;
				}
				else if (item.id == -10001) {
					doMenuButton(11318);
					isShowAlert = false;
					isSuccess = false;
					uiHandler.close();
				} else if (item.id == -10002) {
					doMenuButton(11321);

					isShowAlert = false;
					isSuccess = false;
					uiHandler.close();
				} else {
					// Scroll items close this layer and open a list for picking the target,
					// returning at once so no refresh runs against the closed layer.
					if (item.isIdentifyScrollItem() || item.isHighIdentifyScrollItem()) {
						uiHandler.close();
						createCanIdentifyItemList(GameWorld.myPlayer, null, item);
						return;
					}

					if (item.isUpgradeIdentifyScrollItem()) {
						uiHandler.close();
						createCanIdentifyUpgradeItemList(GameWorld.myPlayer, uiHandler, item);
						return;
					}

					if (item.isUpgradeIntensifyScroll()) {
						uiHandler.close();
						createCanIntensifyUpgradeItemList(GameWorld.myPlayer, uiHandler, item);
						return;
					}
					else if (item.isSkillBook()) {
						isSuccess = Skill.doUseLearnSkillItem(uiHandler, item, false, null, null);
					}
					else {
						isSuccess = GameWorld.doWorldUseItemAction(GameWorld.myPlayer, item, isShowSuccess);
					}
				}
			}
			else if (subType == 1) {
				if (item.isPetSkillBook()) {
					isSuccess = Skill.doUseLearnSkillItem(uiHandler, item, true, uiObject.getMyPet(), uiObject.getItem());
				}
				else if (item.isPetSealSkillBook()) {
					isSuccess = Skill.doUsePetSealItemLearnSkill(uiHandler, item, true, uiObject.getMyPet(), uiObject.getItem());
				}
				else if (item.isPetExpBook() && panel.getIsCanBatchUse() == 1) {
					byte vipLevel = GameWorld.myPlayer.getVipLevel2();
					if (vipLevel > 7 && !GameWorld.isVipOverDue(GameWorld.myPlayer) && item.quantity > 1) {
						int num = UseByOneKey.creatInputNumUI();
						if (num != 0) {
							isSuccess = GameWorld.doWorldUseItemAction(GameWorld.myPlayer, item, isShowSuccess, uiObject.getItem(), uiObject.getMyPet(), num, true);
						}
					}
					else {
						UIHandler.alertMessage("VIP等级8以上可以使用一键功能");
					}
				}
				else {
					isSuccess = GameWorld.doWorldUseItemAction(GameWorld.myPlayer, item, isShowSuccess, uiObject.getItem(), uiObject.getMyPet());
				}
			}
			else if (subType == 3) {
				// subTypes 2 to 5 all make the same use call with the UIObject's item and pet.
				isSuccess = GameWorld.doWorldUseItemAction(GameWorld.myPlayer, item, isShowSuccess, uiObject.getItem(), uiObject.getMyPet());
			}
			else if (subType == 2) {
				isSuccess = GameWorld.doWorldUseItemAction(GameWorld.myPlayer, item, isShowSuccess, uiObject.getItem(), uiObject.getMyPet());
			}
			else if (subType == 4) {
				isSuccess = GameWorld.doWorldUseItemAction(GameWorld.myPlayer, item, isShowSuccess, uiObject.getItem(), uiObject.getMyPet());
			}
			else if (subType == 5) {
				isSuccess = GameWorld.doWorldUseItemAction(GameWorld.myPlayer, item, isShowSuccess, uiObject.getItem(), uiObject.getMyPet());
			}

			// After a successful use, the parent layer gets action 50 and the list is reloaded;
			// the info line then shows item.quantity as it stands after the use call.
			if (isSuccess) {
				if (uiHandler.getParent() != null) {
					uiHandler.getParent().notifyLayerAction(50);
				}

				UIHandler.updateDataToWorldItemListUI(uiHandler, GameWorld.myPlayer);
				if (!isShowAlert) {
					String s = Utilities.manageString("/cFF0000已使用(剩%U)/p", String.valueOf(item.quantity));
					UIHandler.updateDataToWorldItemInfo(uiHandler, item, s);
				}
			}
			break;
		case 4:
			UIHandler.updateDataToWorldItemInfo(uiHandler, item, null);
			break;
		}
	}

	/**
	 * actionType 1 opens menu 11247 and 31 redraws. For widget events, 2 flips GameWorld.isSave
	 * and redraws, 1 and 3 open the login form prefilled with the temp credentials, 5 and 7 log in
	 * with mode byte 2 or 0, and any other event type goes to doMenuButton.
	 */
	private final void processLoginUIAction(UIHandler uiHandler, int actionType) {
		if (actionType == 1) {
			doMenuButton(11247);
		}
		else if (actionType == 31) {
			UIHandler.updateDataToLoginUI(uiHandler);
		}
		else {
			GWidget actionWidget = uiHandler.getActionGWidget();
			if (actionWidget != null && actionType == 0) {
				int eventType = actionWidget.getEventType();
				switch (eventType) {
				case 2:
					GameWorld.isSave = !GameWorld.isSave ? true : false;
					UIHandler.updateDataToLoginUI(uiHandler);
					break;
				case 1:
				case 3:
					GameForm.createLoginForm(GameWorld.tempUsername, GameWorld.tempPassword).setUI(uiHandler);
					break;
				case 5:
					GameWorld.doLoginServer((byte) 2);
					break;
				case 7:
					GameWorld.doLoginServer((byte) 0);
					break;
				default:
					doMenuButton(uiHandler, eventType);
				}
			}
		}
	}

	/**
	 * Needs safe-lock verification first. The reply's short is a count of minutes, turned into an
	 * absolute deadline: a reply of 30 gives now + 30*60*1000 = now + 1,800,000 ms. Even 32767
	 * minutes, 1,966,020,000 ms, stays inside int before the widening to long. Status bit 4 marks
	 * the pending deletion that doPlayerListEnterGame checks.
	 */
	public static final void doDelPlayerMsg(UIHandler uiHandler, ListPlayer curPlayer) {
		if (SafeLock.doSafeLockVerify()) {
			Message msg = MsgHandler.createDelPlayerMsg(curPlayer.getId());
			if (MsgHandler.waitForRequest(msg)) {
				msg = MsgHandler.getReceiveMsg();
				if (msg != null) {
					curPlayer.setStatusBit(4);
					long times = System.currentTimeMillis() + (msg.getShort() * 60 * 1000);
					curPlayer.setTimes(times);
					UIHandler.updatePlayerListInfo(uiHandler, curPlayer);
				}
			}
		}
	}

	/**
	 * Unlike deletion, cancelling skips the safe lock; bit 4 is cleared only after the request
	 * succeeds.
	 */
	public static final void doCancelDelPlayerMsg(UIHandler uiHandler, ListPlayer curPlayer) {
		Message msg = MsgHandler.createCancelDelPlayerMsg(curPlayer.getId());
		if (MsgHandler.waitForRequest(msg)) {
			curPlayer.clearStatusBit(4);
			UIHandler.updatePlayerListInfo(uiHandler, curPlayer);
		}
	}

	public static final void doPlayerListEnterGame(ListPlayer curPlayer) {
		if (curPlayer == null) {
			UIHandler.alertMessage(GameText.getText(14), "该位置没有角色可以登入!", true);
		}
		else if (curPlayer.isStatusBit(4)) {
			UIHandler.alertMessage(GameText.getText(14), "该角色处于临时删除状态，需要先恢复删除!", true);
		}
		else {
			// An offline task is still running: logging in cancels it, so ask first
			if (curPlayer.isTabStatus(512) && curPlayer.getLongLeaveTime() > 0
					&& UIHandler.waitForTwiceSureUI("离线任务执行中", "离线任务还在继续，继续登录将会取消离线任务，是否继续？", 6) == 20) {
				// A result of 20 from the confirm dialog stops the login and leaves the offline
				// task running.
				return;
			}

			// Builds the player from the list id before switching to stage 11.
			GameWorld.createMyPlayer(curPlayer.getId());
			GameWorld.changeStage(11);
		}
	}

	/**
	 * Works as a toggle: a character already marked for deletion is restored, any other is sent
	 * for deletion.
	 */
	public static final void doPlayerListDelete(UIHandler uiHandler, ListPlayer curPlayer) {
		if (curPlayer == null) {
			UIHandler.alertMessage(GameText.getText(14), "该位置没有角色可以操作!", true);
		}
		else if (curPlayer.isStatusBit(4)) {
			doCancelDelPlayerMsg(uiHandler, curPlayer);
		}
		else {
			doDelPlayerMsg(uiHandler, curPlayer);
		}
	}

	/**
	 * Saves the slot index in GameCanvas.gAction before building UI 300; after the server accepts
	 * the new character, processCreatePlayerAction reads the character back from that slot. A
	 * tourist check ends this early.
	 */
	public static final void doPlayerListCreate(int index) {
		if (GameWorld.checkTourist()) {
			return;
		}

		GameCanvas.gAction = index;

		UIHandler uiHandler = UIHandler.createUIFromXML(300);
		uiHandler.setDefaultListener();
		uiHandler.show();
		UIHandler.addUI(uiHandler);

		// The form opens already filled with a random starting character.
		ListPlayer newPlayer = ListPlayer.getRandomCreatePlayer();
		CreatPlayer.updateDataToCreatePlayerUI(uiHandler, newPlayer);
	}

	private final void processPlayerListAction(UIHandler uiHandler, int actionType) {
		if (uiHandler == null) {
			return;
		}

		GWindow gWindow = uiHandler.getGWindowByEventType(1);
		if (gWindow == null) {
			return;
		}

		// The focused row of the event-type-1 window picks the character; this is null for an
		// empty slot.
		ListPlayer curPlayer = GameCanvas.getCharListPlayer(gWindow.focusIndex);
		// actionType 1 switches to stage 5 without returning, but nothing below runs since
		// actionType is not 0.
		if (actionType == 1) {
			GameWorld.changeStage(5);
		}

		if (actionType == 0) {
			GWidget actionWidget = uiHandler.getActionGWidget();
			if (actionWidget == null) {
				return;
			}

			int eventType = actionWidget.getEventType();
			// Event 3 enters the game and first passes the character id as a string to
			// YouMiManager.YouMiLogin when there is one; event 4 deletes or restores.
			if (eventType == 3) {
				if (curPlayer != null) {
					YouMiManager.YouMiLogin(new StringBuilder(String.valueOf(curPlayer.getId())).toString());
				}
				doPlayerListEnterGame(curPlayer);
			}
			else if (eventType == 4) {
				doPlayerListDelete(uiHandler, curPlayer);
			}
			else {
				GWindow parentWindow = actionWidget.getParentWindow();
				if (parentWindow != null) {
					// Parent window 1 is the slot list: an existing character shows its info and
					// an empty slot opens creation. Window 2 holds paging buttons, index 0 for the
					// previous page and 1 for the next.
					switch (parentWindow.getEventType()) {
					case 1:
						if (curPlayer != null) {
							UIHandler.updatePlayerListInfo(uiHandler, curPlayer);
						}
						else {
							doPlayerListCreate(gWindow.focusIndex);
						}
						break;
					case 2:
						if (parentWindow.focusIndex == 0) {
							processPlayerChangePageAction(uiHandler, 902);
						}
						else if (parentWindow.focusIndex == 1) {
							processPlayerChangePageAction(uiHandler, 903);
						}
						break;
					}
				}
			}
		}
	}

	public static void processPlayerChangePageAction(UIHandler uiHandler, int actionType) {
		if (uiHandler == null) {
			return;
		}

		boolean isUpdate = false;
		switch (actionType) {
		case 902:
			if (GameCanvas.prevPlayerListPage()) {
				isUpdate = true;
			}
			break;
		case 903:
			if (GameCanvas.nextPlayerListPage()) {
				isUpdate = true;
			}
			break;
		}

		// Redraws only when GameCanvas reports the page actually changed.
		if (isUpdate) {
			UIHandler.updateDataToPlayerListUI(uiHandler);
		}
	}

	private final void processCreatePlayerAction(UIHandler uiHandler, int actionType) {
		if (actionType == 1) {
			UIHandler.closeTopUI();
			return;
		}

		// The character being built is kept as the frame container's object.
		ListPlayer curPlayer = (ListPlayer) uiHandler.getFrameContainer().getObj();
		if (curPlayer == null) {
			return;
		}

		if (actionType == 51) {
			GameForm.createPlayerNameForm(curPlayer.getName()).setUI(uiHandler);
		}
		else if (actionType == 30 || actionType == 29) {
			Message inputMsg = GameForm.getInputMsg(3);
			if (inputMsg != null) {
				curPlayer.setName(inputMsg.getString());
				if (actionType == 30) {
					if (SafeLock.doSafeLockVerify()) {
						Message msg = MsgHandler.createAddPlayerMsg(curPlayer);
						if (MsgHandler.waitForRequest(msg)) {
							ListPlayer cur = GameCanvas.getCharListPlayer(GameCanvas.gAction);
							doPlayerListEnterGame(cur);
						}
					}
				}
			}
		}
		else if (actionType == 0) {
			GWidget actionWidget = uiHandler.getActionGWidget();
			if (actionWidget == null) {
				return;
			}

			// Event 6 reopens the name form behind the safe lock. Any other event passes its
			// parent window's event type and focus index to CreatPlayer.doCreatePlayerAction.
			if (actionWidget.getEventType() == 6) {
				if (SafeLock.doSafeLockVerify()) {
					GameForm.createPlayerNameForm(curPlayer.getName()).setUI(uiHandler);
				}
			}
			else {
				GWindow gWindow = actionWidget.getParentWindow();
				if (gWindow != null) {
					CreatPlayer.doCreatePlayerAction(uiHandler, curPlayer, gWindow.getEventType(), gWindow.focusIndex);
				}
			}
		}
	}

	/**
	 * The parent window's event type picks the attribute and the focus index, cast to byte, is its
	 * value: 2 sex, 3 race with job reset to index 0, 4 job, 5 model. The form is redrawn after
	 * every call, even for an unknown event.
	 */
	private static final void doCreatePlayerAction(UIHandler uiHandler, ListPlayer curPlayer, int event, int index) {
		switch (event) {
		case 2:
			curPlayer.setSex((byte) index);
			break;
		case 3:
			curPlayer.setRace((byte) index);
			curPlayer.initJobByRace(0);
			break;
		case 4:
			curPlayer.initJobByRace(index);
			break;
		case 5:
			curPlayer.setModel((byte) index);
			break;
		}

		UIHandler.updateDataToCreatePlayerUI(uiHandler, curPlayer);
	}

	/**
	 * Only actionType 1 does anything: the tip closes, and if it has a parent that layer gets
	 * action 51 and nothing more happens. Otherwise subType is the follow-up id; a negative id
	 * does nothing, and any id not listed below is passed to changeStage as a stage number.
	 */
	public void processTipsInfoChangeState(UIHandler uiHandler, int actionType) {
		if (actionType != 1) {
			return;
		}

		uiHandler.close();
		UIHandler parent = uiHandler.getParent();
		if (parent != null) {
			parent.notifyLayerAction(51);
			return;
		}

		int id = uiHandler.getSubType();
		if (id < 0) {
			return;
		}

		switch (id) {
		case 0:
		case 105:
			break;
		case 101:
			GameWorld.doModifyActorName();
			break;
		case 102:
			GameWorld.doModifyPlayerName();
			break;
		case 103:
			GameCanvas.quitGameAndGoUrl(GameWorld.quitUrl);
			break;
		case 104:
			if (LoginLotteryDraw.closeGameNotice()) {
				// isHasOpen is set before doEnter and only when closeGameNotice returns true.
				LoginLotteryDraw.isHasOpen = true;
				LoginLotteryDraw.doEnter();
			}
			break;
		case 106:
			SafeLock.doSafeLockSetting();
			break;
		case 107:
			GuessGame.doGuessGameExit(false);
			break;
		case 108:
			GuessGame.doShowResultInfo();
			break;
		default:
			GameWorld.changeStage(id);
			break;
		}
	}

	public void processCityInfoLayer(UIHandler uiHandler, int actionType) {
		if (uiHandler == null) {
			return;
		}

		// Closing is refused with an alert while status bit 16 is set on the UIObject.
		if (actionType == 1) {
			UIObject uiObject = uiHandler.getUIObject();
			if (uiObject != null && uiObject.isStatusBit(16)) {
				UIHandler.alertMessage("请先进入城市!");
			}
			else {
				uiHandler.close();
			}
		}
		else {
			UIObject uiObject = uiHandler.getUIObject();
			City city = uiObject.getCity();
			if (city == null) {
				return;
			}

			if (actionType == 50) {
				UIHandler.updateCityInfoUI(uiHandler, city, false);
			}
			else {
				// Refresh (50) works for any city, but widget actions are ignored when
				// city.isOtherPlayer, so another player's city is view-only here.
				if (city.isOtherPlayer) {
					return;
				}

				if (actionType == 0) {
					GWidget gWidget = uiHandler.getActionGWidget();
					if (gWidget != null) {
						City.doCityMenuButton(gWidget.getEventType(), city, uiHandler);
					}
				}
			}
		}
	}

/**
 * The static do methods need only a handler and an event code, so they can also be called from
 * outside a process method; choice menus they open report back to the shared UIAction instance.
 */

	/** 国家界面事件处理 **/
	public void processCountryStatusLayer(UIHandler uiHandler, int actionType) {
		// Every lookup below is checked for null, and if the handler, the 7442 tab window, the
		// UIObject or the country is missing, the action is dropped without any message.
		if(uiHandler != null) {
			// tabEvent is the event type of the focused tab; while it is 7449, most actions are
			// sent to processCityInfoLayer instead of being handled here.
			GWindow tabWindow = uiHandler.getGWindowByEventType(7442);
			if(tabWindow != null) {
				int tabEvent = tabWindow.focusWidget.getEventType();
				UIObject uiObj = uiHandler.getUIObject();
				if(uiObj != null) {
					Country country = uiObj.getCountry();
					if(country != null) {
						// Actions 50 and 118 redraw with false as the last argument; 152 also
						// stores the text from input message 77 and redraws with true.
						if(actionType == 50) {
							UIHandler.updateCountryStatusUI(uiHandler,country,false);
						}else if(actionType == 118) {
							UIHandler.updateCountryStatusUI(uiHandler,country,false);
						}else if(actionType == 152) {
							Message inputMsg = GameForm.getInputMsg(77);
							if(inputMsg != null) {	
								String name = inputMsg.getString();
								// This field is static, so the search text stays in place for
								// later redraws until action 1 sets it to the empty string.
								Country.SEARCH_COUNTRY_NAME = name;
								UIHandler.updateCountryStatusUI(uiHandler,country,true);
								uiObj.getPageData();
							}
						}else {
							// Closing clears the search first; if tab 7449 is focused, the close
							// goes to processCityInfoLayer and this handler is left open.
							if(actionType == 1) {
								Country.SEARCH_COUNTRY_NAME = "";
								if(tabEvent == 7449) {
									processCityInfoLayer(uiHandler,actionType);
									return;
								}
								uiHandler.close();
							}
							if(actionType == 0) {
								GWidget gwidget = uiHandler.getActionGWidget();
								if(gwidget == null) return;
									
								int gwidgetEvent = gwidget.getEventType();	
								// While tab 7449 is focused, only a click on tab 7449 itself stays
								// here; every other widget counts as a city-screen action.
								if(tabEvent == 7449) {
									if(gwidgetEvent != 7449) {
										processCityInfoLayer(uiHandler,actionType);
										return;
									}
								}
								// Page up and page down are checked first and end the action when
								// they apply.
								if(uiObj.doUpAndDownPageEvent(gwidgetEvent)){//执行上下翻页事件
									return;
								}
								GWindow window = gwidget.getParentWindow();
								int windowEvent = -1;
								if(window != null) windowEvent = window.getEventType();
								// A click on the tab strip is refused while a city exists and
								// status bit 16 is set: focus goes back to tab 7449 and an alert
								// is shown. Otherwise the tab event read on entry is dispatched.
								if(windowEvent == 7442){//标签条
									if(uiObj.getCity() != null && uiObj.isStatusBit(16)) {
										GWidget cityTab = uiHandler.getGWidgetByEventType(7449);
										if(cityTab != null) window.setFocus(cityTab);
										UIHandler.alertMessage("请先进入城市!");
										return;
									}
									doCountryStatusEvent(tabEvent,uiHandler, null);
									return;
								}
								switch(gwidgetEvent) {
									case 8006:
									case 8007:
									case 8010:	{//列表中选中的国家
										// For 8006, 8007 and 8010 the parent window's focusIndex
										// picks the row in countryList, and an index outside the
										// list ends the action. For example, focusIndex 2 with a
										// 5-element list selects the third country.
										if(Tool.isArrayIndexOutOfBounds(window.focusIndex,country.countryList)) return;
										Country c = (Country)country.countryList.elementAt(window.focusIndex);
										doCountryStatusEvent(gwidgetEvent,uiHandler,c);
										break;
									}
									default:
										doCountryStatusEvent(gwidgetEvent,uiHandler,null);
										break;
								}			
							}
							// Guides are cleared only when action-0 handling reaches this point;
							// the early returns above leave them in place.
							if(actionType == 0) {
								//清除所有的操作指引
								SpriteGuide.clearSriteGuide(uiHandler);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Dispatches one status-screen event code. libCountry is the country from the selected list
	 * row (used by 8006, 8007, 8010, 30111 and 30112) and is null otherwise. Nothing happens while
	 * country.sellPlayer is non-null.
	 */
	public static void doCountryStatusEvent(int eventType,UIHandler uiHandler,Country libCountry) {
		if(uiHandler != null) {
			int subType = uiHandler.getSubType();
			UIObject uiObj = uiHandler.getUIObject();
			if(uiObj != null) {
				Country country = uiObj.getCountry();
				if(country != null && country.sellPlayer==null) {
					switch(eventType) {
					
						// The screen is redrawn only when the modify call returns true.
						case 7429:{//修改国家公告
							if(country.doCountryAfficheModify()) 
								UIHandler.updateCountryStatusUI(uiHandler,country,false);
							break;
						}
						case 7432:{
							// Unlike 7429, this case redraws whatever the activation call did.
							Country.doCountryActive(country.id,country);
							UIHandler.updateCountryStatusUI(uiHandler,country,false);
							break;
						}
						case 7443:{
							UIHandler.updateCountryStatusUI(uiHandler,country,true);
							break;
						}
						case 7444:{
							if(subType == 0) {
								UIHandler.updateCountryStatusUI(uiHandler,country,true);
								uiObj.doLoadPageData();
							}
							break;
					    }
						case 7449:{//城市状态标签 
							if(uiObj.getCity() == null) {
								UIHandler.alertMessage("你还未拥有自已的城市!");
							}else {
								UIHandler.updateCountryStatusUI(uiHandler,country,true);
							}
							break;
						}
						// Builds a choice menu with one line per Define.buildingText entry, each
						// paired with its index, plus a last line from GameText.getText(4) paired
						// with null. With three building texts, objList is [0, 1, 2, null]. Menu
						// id 18 tells the listener which menu answered.
						case 8002: {
							Vector menuList = new Vector();
							Vector objList = new Vector();
							for(int i=0;i<Define.buildingText.length;i++) {
								menuList.addElement(Define.buildingText[i]);
								objList.addElement(new Integer(i));
							}
							menuList.addElement(GameText.getText(4));
							objList.addElement(null);
							UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList),objList,-1,UIAction.getUIActionInstance(),(short)18,uiHandler);
							break;
						}
						case 8006: {//查看国家
							if(libCountry != null) Country.doViewCountryInfo(libCountry.id);
							break;
						}
						case 8007: {//进入国家
							Country.doEnterCountry(libCountry,uiHandler);
							break;
						}
						case 7446:{//输入国家名称后创建国家
							// The form starts with the current name filled in. If waitForGameForm
							// returns a message, the typed name is stored and 7441 is dispatched,
							// which creates the country with that name.
							GameForm gameForm = GameForm.createCountryNameForm("创建国家",country.name);
							Message formMsg = GameForm.waitForGameForm(gameForm);
							if(formMsg != null) {
								country.name = formMsg.getString();
								doCountryStatusEvent(7441,uiHandler,null);
							}
							break;
						}
						case 8013:{//搜索国家
							GameForm form = GameForm.createCountrySearch();
							form.setUI(uiHandler);
							break;
						}
						case 7441:{//创建国家
							int countryId = Country.doCreateCountry(country.name);
							// A negative id from doCreateCountry means nothing is changed; on
							// success the new id is stored, the info is fetched again and the
							// screen is redrawn.
							if(countryId >= 0) {
								country.id = countryId;
								Country.getCountryInfo(country);
								UIHandler.updateCountryStatusUI(uiHandler,country,false);
							}
							break;
						}
						case 11016: {//进入国家
							Country.doEnterCountry(country,uiHandler);
							break;
						}
						case 11018: {//离开国家
							Country.doLeaveCountry(country);
							break;
						}
						case 11140:
						case 11141:
						case 11142: {
							// uiObj.getCity() is passed as it is, so City.doCityMenuButton may
							// receive null.
							City.doCityMenuButton(eventType,uiObj.getCity(),uiHandler);
							break;
						}
						case 11214: {
							UIHandler.createCountryInfo(country,uiHandler,(byte)0);
							break;
						}
						case 11215: {
							UIHandler.createCountryArmyUI();
							break;
						}
						case 8011: {
							// The identification text is shown only when Tool.isNullText reports
							// it as not empty.
							if(Tool.isNullText(country.idefinecationInfo)) {
								break;
							}
							UIHandler.alertMessage(country.idefinecationInfo);
							break;
						}
						case 8010: {
							// With subType 3 the declaration is made straight through the
							// country's command call; other subtypes open the declaration UI for
							// the selected country.
							if(subType == 3) {
								country.doCommandCreateWarDeclare(libCountry);
							}else {
								UIHandler.createWarDeclare(uiHandler,libCountry);
							}
							break;
						}
						default:{
							// 30111 and 30112 differ only in the boolean passed to doWarDeclare;
							// every other unknown code goes to doMenuButton.
							if(eventType == 30111) {
								Country.doWarDeclare(libCountry,false);
							}else if(eventType == 30112) {
								Country.doWarDeclare(libCountry,true);
							}else doMenuButton(uiHandler,eventType);
							break;
						}
					}
				}
			}
		}
	}

	/** 国家详细信息界面事件处理 **/
	public void processCountryInfoLayer(UIHandler uiHandler, int actionType) {
		if(uiHandler != null) {
			UIObject uiObj = (UIObject)uiHandler.getObj();
			if(uiObj != null) {
				Country country = uiObj.getCountry();
				if(country != null) {
					// Before closing, the parent layer gets action 50, which
					// processCountryStatusLayer handles as a redraw, so the screen underneath
					// shows current data.
					if(actionType==1) {//UI层关闭
						UIHandler parent = uiHandler.getParent();
						if(parent != null) parent.notifyLayerAction(50);
						uiHandler.close();
					}
					else if(actionType==50) {
						uiObj.doLoadPageData();
					}
					else if(actionType == 118) {
						GWindow tabWindow = uiHandler.getGWindowByEventType(7402);
						doCountryInfoEvent(tabWindow.focusWidget.getEventType(),uiHandler,null);
					}
					else if(actionType == 0) {
						GWidget actionGWidget = uiHandler.getActionGWidget();
						if(actionGWidget != null) {
							int eventType = actionGWidget.getEventType();
							if(!uiObj.doUpAndDownPageEvent(eventType)) {//执行上下翻页事件
								GWindow window = actionGWidget.getParentWindow();
								int windowEvent = -1;
								if(window != null) windowEvent = window.getEventType();
								if(windowEvent == 7402) {//标签条
									// A tab click is dispatched only when it is a different widget
									// from the last action, so tapping the same tab again does not
									// reload it.
									if(actionGWidget != uiHandler.getOldActionGWidget()) {
										doCountryInfoEvent(eventType,uiHandler, null);
									}
									return;
								}
								if(windowEvent == 7702) {//国家成员列表
									// The member row is picked by focusIndex, and an out-of-range
									// index ends the action. Only the four player events get the
									// ListPlayer, and none of them appears in the later switches,
									// so each one is dispatched exactly once.
									if(Tool.isArrayIndexOutOfBounds(window.focusIndex,country.memberList)) return;
									ListPlayer listPlayer = (ListPlayer)country.memberList.elementAt(window.focusIndex);
									switch(eventType) {
										case 7703:
										case 7704:
										case 30035:
										case 30036:{
											doCountryInfoEvent(eventType,uiHandler,listPlayer);
											break;
										}
										default:{
											break;
										}
									}
								}
								// 7910 in window 7907 is dispatched on its own. All other events
								// go through the building-list check for window 7504 and then the
								// general switch.
								if(windowEvent == 7907 && eventType == 7910) {
									doCountryInfoEvent(eventType,uiHandler,null);
								} else {
									if(windowEvent == 7504) {//建筑列表
										switch(eventType) {
											case 7507:
											case 7508:
											case 7509: {
												doCountryInfoEvent(eventType,uiHandler,null);
												break;
											}
											default: {
												break;
											}
										}
									}
									// Both case groups forward with a null object, and codes that
									// are not listed are ignored.
									switch(eventType) {
										case 7429:
										case 7430:
										case 7431:
										case 7447:
										case 7714:
										case 7715:
										case 7718:
										case 7719:
										case 7720:
										case 7721:
										case 7722:
										case 7723:
										case 7903:
										case 7904:
										case 7905:
										case 7906:
										case 8012:{
											doCountryInfoEvent(eventType,uiHandler,null);
											break;
										}
										case 10501:
										case 10502:
										case 10503:	
										case 10508:{
											doCountryInfoEvent(eventType,uiHandler,null);
											break;
										}
										default:{
											break;
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/** 国家详细信息界面事件 **/
	public static final void doCountryInfoEvent(int eventType, UIHandler uiHandler,Object operateObj) {
		// Cases 7507 to 7509 use buildWindow.focusIndex as the building index, and 10508 reads the
		// focused widget of taskTypeWindow.
		if(uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if(uiObj != null) {
				Country country = uiObj.getCountry();
				if(country != null) {
					GWindow buildWindow = uiHandler.getGWindowByEventType(7504);
					GWindow taskTypeWindow = uiHandler.getGWindowByEventType(10504);
					switch(eventType) {
						// Tab events 7403 to 7407 rebuild the detail screen with true. Some first
						// fetch data: building info for 7404, building info plus info type 2 for
						// 7407, and the main menu for 7406.
						case 7403:{
							UIHandler.updateCountryInfoUI(uiHandler, country, true);
							break;
						}
						case 7404:{
							Country.getCountryBuildingInfo(country);
							UIHandler.updateCountryInfoUI(uiHandler,country,true);
							break;
						}
						case 7405 :{
							UIHandler.updateCountryInfoUI(uiHandler, country, true);
							uiObj.doLoadPageData();
							break;
						}
						case 7407       :{
							Country.getCountryBuildingInfo(country);
							Country.getCountryInfo(country,(byte)2);
							UIHandler.updateCountryInfoUI(uiHandler,country,true);
							break;
						}
						case 7406       :{
							Country.getCountryMainMenu(country,false);	
							UIHandler.updateCountryInfoUI(uiHandler,country,true);
							break;
						}
						case 7429: {//修改国家公告
							if(country.doCountryAfficheModify()) 
								UIHandler.updateCountryInfoUI(uiHandler,country,false);
							break;
						}
						case 7447: {
							UIHandler.createCountryDonateUI(uiHandler,country,(byte)0);
							break;
						}
						case 7509: {
							int index = buildWindow.focusIndex;
							String info = country.getBuildingInfo(index,false);
							UIHandler.alertMessage("建筑信息",info,6,(byte)-1,true);
							break;
						}
						case 7508: {
							int index = buildWindow.focusIndex;
							if(country.doCountryBuildingUpgrade(index)) UIHandler.updateCountryInfoUI(uiHandler,country,false);
							break;
						}
						case 7507: {
							int index = buildWindow.focusIndex;
							if(country.doCountryBuildingRemove(index)) UIHandler.updateCountryInfoUI(uiHandler,country,false);
							break;
						}
						case 7430: {//加入国家
							Country.doEnterCountry(country,uiHandler);
							break;
						}
						case 7431: {
							country.doCountryApply();
							break;
						}
						case 7703: {
							// The player's own row is ignored. The menu is shown with rights value
							// 5 when the viewer belongs to this country and 8 otherwise, while
							// 7704 always uses 6.
							if(operateObj != null && ((ListPlayer)operateObj).getId() != GameWorld.getPlayerID()) {
								int forRight = 8;
								if(GameWorld.myPlayer.getCountryId() == country.id)forRight = 5;
								ListPlayer.doShowPlayerMenu(uiHandler,(ListPlayer)operateObj,forRight);
							}
							break;
						}
						case 7704://玩家菜单事件
						{
							ListPlayer.doShowPlayerMenu(uiHandler,(ListPlayer)operateObj,6);
							break;
						}
						case 30035: {//申请处理
							Country.doCountryApplyDeal(uiHandler,country,(ListPlayer)operateObj,true);
							break;
						}
						case 30036: {
							Country.doCountryApplyDeal(uiHandler,country,(ListPlayer)operateObj,false);
							break;
						}
						case 7714: {
							Vector menuList = new Vector();
							Vector objList = new Vector();
							for(int i=0;i<Define.searchMemText.length;i++) {
								// Index 3 is skipped unless the player is in this country, but the
								// remaining entries keep their original indices. With five texts,
								// a foreign country gives objList [0, 1, 2, 4, null].
								if(i==3 && !country.isMyCountry(GameWorld.myPlayer))continue;
								menuList.addElement(Define.searchMemText[i]);
								objList.addElement(new Integer(i));
							}
							menuList.addElement(GameText.getText(4));
							objList.addElement(null);
							UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList),objList,-1,UIAction.getUIActionInstance(),(short)19,uiHandler);
							break;
						}
						case 7715: {
							Vector menuList = new Vector();
							Vector eventList = new Vector();
							// Each menu line is paired with the number passed alongside it: 0 for
							// the first line, rank numbers in the order 1 to 4, 10, 11, then 5 to
							// 9, and -1 for the last line. A choice therefore reports its rank,
							// not its position. Menu id 20.
							menuList.addElement("无限制");
							eventList.addElement(new Integer(0));
							Tool.addChoiceMenu(menuList,Define.getRankString((byte)1),eventList,1);
							Tool.addChoiceMenu(menuList,Define.getRankString((byte)2),eventList,2);
							Tool.addChoiceMenu(menuList,Define.getRankString((byte)3),eventList,3);
							Tool.addChoiceMenu(menuList,Define.getRankString((byte)4),eventList,4);
							
							Tool.addChoiceMenu(menuList,Define.getRankString((byte)10),eventList,10);
							Tool.addChoiceMenu(menuList,Define.getRankString((byte)11),eventList,11);
							
							Tool.addChoiceMenu(menuList,Define.getRankString((byte)5),eventList,5);
							Tool.addChoiceMenu(menuList,Define.getRankString((byte)6),eventList,6);
							Tool.addChoiceMenu(menuList,Define.getRankString((byte)7),eventList,7);
							Tool.addChoiceMenu(menuList,Define.getRankString((byte)8),eventList,8);
							Tool.addChoiceMenu(menuList,Define.getRankString((byte)9),eventList,9);
							
							Tool.addChoiceMenu(menuList,GameText.getText(4),eventList,-1);
							UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList),eventList,-1,UIAction.getUIActionInstance(),(short)20,uiHandler);
							break;
						}
						case 7718: {
							// Cases 7718 to 7721 set searchMemberStatus to 0, 1, 2 and 3 and then
							// reset the page data so the member list is reloaded with the new
							// filter.
							country.searchMemberStatus = 0;
							uiObj.doResetPageData();
							break;
						}
						case 7719: {
							country.searchMemberStatus = 1;
							uiObj.doResetPageData();
							break;
						}
						case 7720: {
							country.searchMemberStatus = 2;
							uiObj.doResetPageData();
							break;
						}
						case 7721: {
							country.searchMemberStatus = 3;
							uiObj.doResetPageData();
							break;
						}
						case 7722: {//全部同意申请
							Country.doCountryApplyAllDeal(uiHandler,country,true);
							break;
						}
						case 7723: {
							Country.doCountryApplyAllDeal(uiHandler,country,false);
							break;
						}
						case 10503: {
							UIHandler.createCountryMission(country,uiHandler,(byte)1,-1);
							break;
						}
						case 10508 : {
							if(taskTypeWindow != null && taskTypeWindow.focusWidget != null) {
								// The focused task-type widget carries an int array whose first
								// element is passed as the last argument, while 10503 passes -1
								// and mode 1.
								UIHandler.createCountryMission(country,uiHandler,(byte)0,((int[])taskTypeWindow.focusWidget.getObj())[0]);
							}
							break;
						}
						case 10501 : {
							UIHandler.createCountryMemberMission(country,(byte)0);
							break;
						}
						
						case 10502 : {
							UIHandler.createCountryMemberMission(country,(byte)1);
							break;
						}
						case 8012: {
							// Both toggles ask for the opposite of the current flag and redraw
							// only when the call returns true; 7903 works the same way for
							// recruitment.
							if(country.doCountrySetOnlineNotify( !country.onlineNotify)) UIHandler.updateCountryInfoUI(uiHandler,country,false);
							break;
						}
						case 7903: {//开放招募
							if(country.doCountryRecruit(!country.isOpenRecruit)) UIHandler.updateCountryInfoUI(uiHandler,country,false);
							break;
						}
						case 7904:
						{
							// Safe-lock verification must pass before anything else. After that,
							// only the king is moved to tab 7405, and the screen is reloaded the
							// same way as in the 7405 tab case.
							if(SafeLock.doSafeLockVerify()) {
								if(country.isKing(GameWorld.myPlayer)){
									GWindow tabWindow = uiHandler.getGWindowByEventType(7402);
									if(tabWindow != null){
										GWidget tabWidget = uiHandler.getGWidgetByEventType(7405);
										tabWindow.setFocus(tabWidget);
										UIHandler.updateCountryInfoUI(uiHandler, country,true);
										uiObj.doLoadPageData();
									}
								}else {
									UIHandler.alertMessage("您不是国王没有权利操作!");
								}
							}
							break;
						}
						case 7905://设置国家税收比例
						{
							if(country.doCountryTaxRateModify()){
								UIHandler.updateCountryInfoUI(uiHandler, country,false);
							}
							break;
						}
						case 7906: {
							if(country.doCountryEnterRateModify()){
								UIHandler.updateCountryInfoUI(uiHandler, country,false);
							}
						}
						break;
						case 7910: {//使用指令书
							GWindow commandWindow = uiHandler.getGWindowByEventType(7907);
							// The focused command row carries a Boolean cooldown flag that is
							// unboxed here; true shows an alert and stops.
							boolean isCool = (Boolean)commandWindow.getJavaChild(commandWindow.focusIndex).getObj();
							if(isCool){
								UIHandler.alertMessage("指令书冷却中,请耐心等待!");
								break;
							}
							// The command type of the focused row picks the call: 1
							// doCountryChangeName, 3 the donate UI in mode 1, 9
							// doCountryKingCommand, 10 doCountryCreateWarCommand, and any other
							// value doCountryBookUse. Each of these calls is followed by a full
							// redraw when it returns true.
							byte commandNum = country.getCommandType(commandWindow.focusIndex);
							if(commandNum == 1) {
								if(country.doCountryChangeName(commandNum)) UIHandler.updateCountryInfoUI(uiHandler,country,true);
							}else if(commandNum == 3) {
								UIHandler.createCountryDonateUI(uiHandler,country,(byte)1);
							}else if(commandNum == 9) {
								if(country.doCountryKingCommand(commandNum)) UIHandler.updateCountryInfoUI(uiHandler, country,true);
							}else if(commandNum == 10) {
								if(country.doCountryCreateWarCommand(commandNum)) UIHandler.updateCountryInfoUI(uiHandler, country,true);
							}else if(country.doCountryBookUse(commandNum)) UIHandler.updateCountryInfoUI(uiHandler,country,true);
							break;
						}
						default: {
							// Unknown codes reach doMenuButton only when a ListPlayer was
							// supplied; otherwise they are ignored.
							if(operateObj instanceof ListPlayer)doMenuButton(uiHandler, eventType,(Model)operateObj);
							break;
						}
					}
				}
			}
		}
	}

	public void processWarTopLayer(UIHandler uiHandler, int actionType) {
		if(uiHandler != null) {
			// Only widget actions (type 0) are handled; closes and refreshes are ignored, and the
			// widget's event code goes to doWarTopEvent.
			if(actionType==0) {
				GWidget gwidget = uiHandler.getActionGWidget();
				if(gwidget == null) return; 
				int eventID = gwidget.getEventType();
				doWarTopEvent(uiHandler,eventID);
			}
		}
	}

/**
 * The per-screen entry points are instance methods, while the do…Event dispatchers and item
 * getters are static, so they can also be called with just a handler and an event ID.
 */
    /**
     * Holds two menu labels, the second taken from GameText entry 4; a local String in
     * processCountryWarArmyListLayer uses the same name and hides this field there.
     */

    /**
     * Does nothing unless the handler, its UIObject and that object's Country are all present.
     * Events 902 and 903 go to doMenuButton, and IDs this switch does not list are ignored.
     */
    public static void doWarTopEvent(UIHandler uiHandler, int eventID) {
        if (uiHandler == null) {
            return;
        }
        UIObject uiObj = uiHandler.getUIObject();
        if (uiObj == null) {
            return;
        }
        Country country = uiObj.getCountry();
        if (country == null) {
            return;
        }
        switch (eventID) {
            case 902:
            case 903:
                doMenuButton(uiHandler, eventID);
                return;
            case 14002:
            case 14003:
            case 14004:
                // For tab events 14002–14004, the screen is redrawn first and then data for the
                // chosen tab is requested by passing the same event ID to getMultipleData.
                UIHandler.updateWarTopUI(uiHandler, country, true);
                uiObj.getMultipleData(eventID);
                return;
            case 14008:
                // The kind of object in the 14007 list depends on which tab is focused in window
                // 14001. Tabs 14002 and 14003 hold ListPlayer entries, shown with player menu mode
                // 12, and tab 14004 holds Country entries. For example, with tab 14003 focused,
                // the focused list object is cast to ListPlayer. The cast must match the tab, or
                // it throws.
                GWindow tabWindow = uiHandler.getGWindowByEventType(14001);
                if (tabWindow != null && tabWindow.focusWidget != null) {
                    int tabEvent = tabWindow.focusWidget.getEventType();
                    if (tabEvent == 14002 || tabEvent == 14003) {
                        ListPlayer.doShowPlayerMenu(uiHandler, (ListPlayer) getWarTopObjectByWindow(uiHandler), 12);
                        return;
                    } else if (tabEvent == 14004) {
                        UIHandler.createWarTopCountryMenu(uiHandler, (Country) getWarTopObjectByWindow(uiHandler));
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 14090:
                // Casts the focused entry to Country, so it only works while the list shows
                // countries.
                Country c = (Country) getWarTopObjectByWindow(uiHandler);
                if (c != null) {
                    Country.doViewCountryInfo(c.id);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Returns the object behind the focused widget of list window 14007, or null if that window is
     * not open or nothing in it is focused. uiHandler must not be null, because it is dereferenced
     * without a check.
     */
    public static Object getWarTopObjectByWindow(UIHandler uiHandler) {
        GWindow listWindow = uiHandler.getGWindowByEventType(14007);
        if (listWindow == null || listWindow.focusWidget == null) {
            return null;
        }
        return listWindow.focusWidget.getObj();
    }

    /**
     * actionType 134 redraws the union screen with the flag false, and 0 dispatches the fired
     * widget's event. The country is not null-checked here, so the 134 path can pass null on to
     * updateWarUnionUI.
     */
    public void processWarUnionLayer(UIHandler uiHandler, int actionType) {
        if (uiHandler == null) {
            return;
        }
        UIObject uiObj = uiHandler.getUIObject();
        if (uiObj == null) {
            return;
        }
        Country country = uiObj.getCountry();
        if (actionType == 134) {
            UIHandler.updateWarUnionUI(uiHandler, country, false);
        } else if (actionType == 0) {
            GWidget actionGWidget = uiHandler.getActionGWidget();
            if (actionGWidget != null) {
                int eventType = actionGWidget.getEventType();
                doWarUnionEvent(uiHandler, eventType);
            }
        }
    }

    /**
     * Works like doWarTopEvent, but for the union screen. It needs a handler, a UIObject and a
     * Country before any event is handled.
     */
    public static void doWarUnionEvent(UIHandler uiHandler, int eventID) {
        if (uiHandler == null) {
            return;
        }
        UIObject uiObj = uiHandler.getUIObject();
        if (uiObj == null) {
            return;
        }
        Country country = uiObj.getCountry();
        if (country == null) {
            return;
        }
        switch (eventID) {
            case 902:
            case 903:
                doMenuButton(uiHandler, eventID);
                return;
            case 14102:
                // Fetches the player's own union for the country before the redraw, so the redraw
                // follows the request.
                Country.doGetMyUnion(country);
                UIHandler.updateWarUnionUI(uiHandler, country, true);
                return;
            case 14103:
            case 14104:
            case 14105:
                UIHandler.updateWarUnionUI(uiHandler, country, true);
                // Unlike the war-ranking tabs, this passes true as the second argument to
                // getMultipleData.
                uiObj.getMultipleData(eventID, true);
                return;
            case 14204:
                Country.doQuitUnion(country, uiHandler);
                return;
            case 14209:
                Country.doCreateUnion(country, uiHandler);
                return;
            case 14210:
                UIHandler.createUnionWarListMenu(getUnionWarListByUI(uiHandler), uiHandler);
                return;
            case 14215:
                UIHandler.createUnionMyUnionMenu(getMyUnionCountryByUI(uiHandler), uiHandler, country);
                return;
            case 14218:
                // 14218 and 14219 make the same doDealApplyUnion call on the focused member
                // country and differ only in the boolean flag.
                Country.doDealApplyUnion(country, getMyUnionCountryByUI(uiHandler), true, uiHandler);
                return;
            case 14219:
                Country.doDealApplyUnion(country, getMyUnionCountryByUI(uiHandler), false, uiHandler);
                return;
            case 14220:
                Country myUnionCountry = getMyUnionCountryByUI(uiHandler);
                if (myUnionCountry != null) {
                    Country.doViewCountryInfo(myUnionCountry.id);
                    return;
                }
                return;
            case 14223:
                UIHandler.createUnionListCountry(getUnionListByUI(uiHandler));
                return;
            case 14224:
                // Joining uses the country focused in union list 14206. Nothing happens if no
                // entry is focused.
                Country union = getUnionListByUI(uiHandler);
                if (union != null) {
                    Country.doAddUnion(union, country);
                    return;
                }
                return;
            case 14290:
                // 14290 opens the info of the focused member's fightID, while 14220 uses its id.
                Country myUnionCountry2 = getMyUnionCountryByUI(uiHandler);
                if (myUnionCountry2 != null) {
                    Country.doViewCountryInfo(myUnionCountry2.fightID);
                    return;
                }
                return;
            case 30107:
                Country.doUnionDelMember(country, getMyUnionCountryByUI(uiHandler), uiHandler);
                return;
            case 30108:
                Country.doUnionChange(country, getMyUnionCountryByUI(uiHandler), uiHandler);
                return;
            case 30110:
                Country.doUnionApplyHelp(getMyUnionCountryByUI(uiHandler));
                return;
            default:
                return;
        }
    }

    /**
     * Reads list window 14202. This getter and the next two differ only in the window's event type
     * (14202, 14206, 14205). Each returns null when the window or its focus is missing. Each
     * throws ClassCastException if the focused object is not a Country.
     */
    public static Country getMyUnionCountryByUI(UIHandler uiHandler) {
        GWindow listWindow = uiHandler.getGWindowByEventType(14202);
        if (listWindow == null || listWindow.focusWidget == null) {
            return null;
        }
        return (Country) listWindow.focusWidget.getObj();
    }

    public static Country getUnionListByUI(UIHandler uiHandler) {
        GWindow listWindow = uiHandler.getGWindowByEventType(14206);
        if (listWindow == null || listWindow.focusWidget == null) {
            return null;
        }
        return (Country) listWindow.focusWidget.getObj();
    }

    public static Country getUnionWarListByUI(UIHandler uiHandler) {
        GWindow listWindow = uiHandler.getGWindowByEventType(14205);
        if (listWindow == null || listWindow.focusWidget == null) {
            return null;
        }
        return (Country) listWindow.focusWidget.getObj();
    }

    /**
     * Needs a handler, a UIObject and a Country. actionType 131 redraws the army-build part and
     * 132 redraws the soldier part, both with the flag false. 133 loads page data, and 0
     * dispatches the fired widget's event.
     */
    public void processWarArmyLayer(UIHandler uiHandler, int actionType) {
        Country country;
        if (uiHandler == null) {
            return;
        }
        UIObject uiObj = uiHandler.getUIObject();
        if (uiObj == null || (country = uiObj.getCountry()) == null) {
            return;
        }
        if (actionType == 131) {
            UIHandler.updateCountryArmyBuildUI(uiHandler, country, false);
        } else if (actionType == 132) {
            UIHandler.updateCountryArmySoldierUI(uiHandler, country, false);
        } else if (actionType == 133) {
            uiObj.getPageData();
        } else if (actionType == 0) {
            GWidget actionGWidget = uiHandler.getActionGWidget();
            if (actionGWidget != null) {
                int eventType = actionGWidget.getEventType();
                doWarArmyEvent(uiHandler, eventType);
            }
        }
    }

    public static void doWarArmyEvent(UIHandler uiHandler, int eventID) {
        // Acts only for handlers of type 136, so a call from another screen is ignored even with a
        // valid event ID.
        if (uiHandler == null || uiHandler.getType() != 136) {
            return;
        }
        UIObject uiObj = uiHandler.getUIObject();
        if (uiObj == null) {
            return;
        }
        Country country = uiObj.getCountry();
        if (country == null) {
            return;
        }
        switch (eventID) {
            case 13623:
                UIHandler.updateCountryArmyUI(uiHandler, country, true);
                return;
            case 13624:
                // 13624 redraws the screen and then has the UIObject load page data, while 13623
                // only redraws.
                UIHandler.updateCountryArmyUI(uiHandler, country, true);
                uiObj.doLoadPageData();
                return;
            case 13625:
                // The build list for the country is requested before the army screen is redrawn.
                Country.doGetBuildList(country);
                UIHandler.updateCountryArmyUI(uiHandler, country, true);
                return;
            case 13626:
                UIHandler.createWarUnionUI();
                // After opening the union UI, the focus of tab window 13630 is set back to its
                // oldFocusIndex, if that window exists.
                GWindow tabWindow = uiHandler.getGWindowByEventType(13630);
                if (tabWindow != null) {
                    tabWindow.setFocus(tabWindow.oldFocusIndex);
                    return;
                }
                return;
            case 13628:
                Country.doSoldierApply();
                return;
            case 13629:
                UIHandler.createCountryStatusUI(country, (byte) 1);
                return;
            case 13803:
                UIHandler.createSoldierRankSelect(uiHandler);
                return;
            case 13805:
                Country.doSoldierDealApply(country, true, uiHandler);
                return;
            case 13806:
                Country.doSoldierDealApply(country, false, uiHandler);
                return;
            case 13807:
                ListPlayer.doShowPlayerMenu(uiHandler, getModelBySoldierWindow(uiHandler), 10);
                return;
            case 13808:
                ListPlayer.doShowPlayerMenu(uiHandler, getModelBySoldierWindow(uiHandler), 11);
                return;
            case 13810:
                // 13810–13812 store soldierType 1, 2 or 3 on the shared Country and then reset the
                // UIObject's page data. Each event maps to exactly one value, for example 13811 to
                // 2.
                country.soldierType = 1;
                uiObj.doResetPageData();
                return;
            case 13811:
                country.soldierType = 2;
                uiObj.doResetPageData();
                return;
            case 13812:
                country.soldierType = 3;
                uiObj.doResetPageData();
                return;
            case 13904:
                WarBuild warBuild = getWarBuildByListWindow(uiHandler);
                if (warBuild != null) {
                    // Shows the focused build's info from getArmyBuildInfo(false) in an alert
                    // titled with GameText entry 15. Nothing happens when no build is focused.
                    UIHandler.alertMessage(GameText.getText(15), warBuild.getArmyBuildInfo(false), 6, true);
                    return;
                }
                return;
            case 13905:
                UIHandler.createArmyBuildUpdateUI(uiHandler, getWarBuildByListWindow(uiHandler));
                return;
            case 30035:
                Country.doSoldierDealApply(country, getModelBySoldierWindow(uiHandler), true, uiHandler);
                return;
            case 30036:
                Country.doSoldierDealApply(country, getModelBySoldierWindow(uiHandler), false, uiHandler);
                return;
            case 30103:
                Country.doBuildUpdateLevel(country, getWarBuildByListWindow(uiHandler), uiHandler);
                return;
            case 30104:
                Country.doSoldierDelete(getModelBySoldierWindow(uiHandler), uiHandler);
                return;
            default:
                // Any event this switch does not list goes to doMenuButton together with the
                // focused soldier Model, which may be null.
                doMenuButton(uiHandler, eventID, getModelBySoldierWindow(uiHandler));
                return;
        }
    }

    /**
     * Returns the focused WarBuild of list window 13901, or null. The build actions above may pass
     * that null on unchecked.
     */
    private static WarBuild getWarBuildByListWindow(UIHandler uiHandler) {
        GWindow listWindow = uiHandler.getGWindowByEventType(13901);
        if (listWindow == null || listWindow.focusWidget == null) {
            return null;
        }
        return (WarBuild) listWindow.focusWidget.getObj();
    }

    /**
     * Returns the focused Model of soldier list 13801, or null if that window or its focus is
     * missing.
     */
    private static Model getModelBySoldierWindow(UIHandler uiHandler) {
        GWindow listWindow = uiHandler.getGWindowByEventType(13801);
        if (listWindow == null || listWindow.focusWidget == null) {
            return null;
        }
        return (Model) listWindow.focusWidget.getObj();
    }

    /**
     * Dispatches only for actionType 0. Every other value is ignored.
     */
    private void processCountryWarStatusLayer(UIHandler uiHandler, int actionType) {
        if (uiHandler != null && actionType == 0) {
            GWidget actionGWidget = uiHandler.getActionGWidget();
            if (actionGWidget != null) {
                int eventType = actionGWidget.getEventType();
                doCountryWarStatusEvent(uiHandler, eventType);
            }
        }
    }

    /**
     * Needs a CountryWar on the UIObject. 14307 and 14316 each request their list first and then
     * redraw. 14306 only redraws.
     */
    public static void doCountryWarStatusEvent(UIHandler uiHandler, int eventID) {
        if (uiHandler == null) {
            return;
        }
        UIObject uiObj = uiHandler.getUIObject();
        if (uiObj == null) {
            return;
        }
        CountryWar countryWar = uiObj.getCountryWar();
        if (countryWar == null) {
            return;
        }
        switch (eventID) {
            case 14306:
                UIHandler.updateCountryWarStatusUI(uiHandler);
                return;
            case 14307:
                CountryWar.doGetViewArmyList(countryWar);
                UIHandler.updateCountryWarStatusUI(uiHandler);
                return;
            case 14315:
                // Finds the army focused in list 14304 and watches the battle of its leader via
                // getLeaderID. It does nothing when nothing is focused.
                WarArmy warArmy = null;
                GWindow listWindow = uiHandler.getGWindowByEventType(14304);
                if (listWindow != null && listWindow.focusWidget != null) {
                    warArmy = (WarArmy) listWindow.focusWidget.getObj();
                }
                if (warArmy != null) {
                    GameWorld.doBattleSeeInter(warArmy.getLeaderID());
                    return;
                }
                return;
            case 14316:
                CountryWar.doGetReportList(countryWar);
                UIHandler.updateCountryWarStatusUI(uiHandler);
                return;
            default:
                return;
        }
    }

    public void processCountryWarCommandLayer(UIHandler uiHandler, int actionType) {
        if (uiHandler != null && actionType == 0) {
            GWidget actionGWidget = uiHandler.getActionGWidget();
            if (actionGWidget != null) {
                int eventType = actionGWidget.getEventType();
                doCountryWarCommandEvent(uiHandler, eventType);
            }
        }
    }

    public static void doCountryWarCommandEvent(UIHandler uiHandler, int eventID) {
        // Acts only for handlers of type 135. The focused WarCommand of list 13501 is read before
        // the switch and stays null if nothing is focused.
        if (uiHandler == null || uiHandler.getType() != 135) {
            return;
        }
        WarCommand warCommand = null;
        GWindow listWindow = uiHandler.getGWindowByEventType(13501);
        if (listWindow != null && listWindow.focusWidget != null) {
            warCommand = (WarCommand) listWindow.focusWidget.getObj();
        }
        switch (eventID) {
            case 30066:
                // The command goes to doUseCommand even when it is null. Only the info path
                // (30067) checks for null first.
                CountryWar.doUseCommand(warCommand);
                return;
            case 30067:
                if (warCommand != null) {
                    UIHandler.alertMessage(GameText.getText(15), warCommand.getInfo(), 20, true);
                }
                return;
            default:
                return;
        }
    }

    /**
     * For actionType 0, a missing action widget stops processing. Every other actionType goes
     * straight to the list check.
     */
    public void processCountryWarBuild(UIHandler uiHandler, int actionType) {
        if (uiHandler == null) {
            return;
        }
        UIObject uiObj = uiHandler.getUIObject();
        if (uiObj == null) {
            return;
        }
        UIHandler parentUI = uiHandler.getParent();
        if (actionType == 0) {
            GWidget actionGWidget = uiHandler.getActionGWidget();
            if (actionGWidget == null) {
                return;
            }
        }
        GWindow listWindow = uiHandler.getGWindowByEventType(13201);
        if (listWindow != null && listWindow.focusWidget != null) {
            // The focused row's index in list 13201 becomes the build position. The UIObject's
            // army is inserted there through the parent handler, and then this handler closes
            // itself. With no focused row, nothing is inserted and the handler stays open.
            int buildPos = listWindow.focusIndex;
            CountryWar.doInsertArmy(parentUI, buildPos, uiObj.getWarArmy());
            uiHandler.close();
        }
    }

    public void processMyTeamLayer(UIHandler uiHandler, int actionType) {
        if (uiHandler != null && actionType == 0) {
            GWidget actionGWidget = uiHandler.getActionGWidget();
            if (actionGWidget != null) {
                int eventType = actionGWidget.getEventType();
                doMyTeamEvent(uiHandler, eventType);
            }
        }
    }

    /**
     * 30057 leaves the country war only when SafeLock.doSafeLockVerify() returns true, unlike the
     * same event in doCountryWarEvent. Every other event goes to doMenuButton with the Model
     * focused in list 13301, or null.
     */
    public static void doMyTeamEvent(UIHandler uiHandler, int eventID) {
        if (uiHandler == null) {
            return;
        }
        UIObject uiObj = uiHandler.getUIObject();
        if (uiObj == null) {
            return;
        }
        switch (eventID) {
            case 30057:
                if (SafeLock.doSafeLockVerify()) {
                    CountryWar.doQuitCountryWar(uiObj.getCountryWar());
                    return;
                }
                return;
            default:
                GWindow listWindow = uiHandler.getGWindowByEventType(13301);
                // If team list 13301 is not open, the event is dropped without reaching
                // doMenuButton.
                if (listWindow != null) {
                    doMenuButton(uiHandler, eventID,
                            listWindow.focusWidget != null ? (Model) listWindow.focusWidget.getObj() : null);
                    return;
                }
                return;
        }
    }

    public void processCountryWarArmyListLayer(UIHandler uiHandler, int actionType) {
        if (uiHandler == null) {
            return;
        }
        UIObject uiObj = uiHandler.getUIObject();
        if (uiObj == null) {
            return;
        }
        // actionType 121 loads page data and 122 redraws the army list with the flag false. For 0,
        // paging events are consumed by doUpAndDownPageEvent first, and only events it rejects are
        // dispatched.
        if (actionType == 121) {
            uiObj.getPageData();
        } else if (actionType == 122) {
            UIHandler.updateCountryWarArmyListUI(uiHandler, false);
        } else if (actionType == 0) {
            GWidget actionGWidget = uiHandler.getActionGWidget();
            if (actionGWidget != null) {
                int eventType = actionGWidget.getEventType();
                if (!uiObj.doUpAndDownPageEvent(eventType)) {
                    // Popup menu entries are matched by their label text
                    if (actionGWidget instanceof GLabel) {
                        String menuStr = ((GLabel) actionGWidget).getText();
                        if (menuStr.equals(GameText.getText(79))) {
                            eventType = 30051;
                        } else if (menuStr.equals(GameText.getText(155))) {
                            eventType = 30063;
                        } else if (menuStr.equals(GameText.getText(156))) {
                            eventType = 30064;
                        } else if (menuStr.equals(GameText.getText(154))) {
                            eventType = 30062;
                        }
                    }
                    // This check runs after the label mapping, so a label whose text matched keeps
                    // its mapped ID. Otherwise event 13105 opens the army popup menu as 30068.
                    if (eventType == 13105) {
                        eventType = 30068;
                    }
                    doCountryWarArmyListEvent(uiHandler, eventType);
                }
            }
        }
    }

    public static void doCountryWarArmyListEvent(UIHandler uiHandler, int eventID) {
        // Acts only for handlers of type 131. The army focused in list 13104 is read before the
        // switch and may be null for every case.
        if (uiHandler == null || uiHandler.getType() != 131) {
            return;
        }
        // The subtype is set when the list UI is created. doCountryWarEvent creates it with 0 for
        // a chosen build, and doCountryWarOtherEvent creates it with 1.
        int subType = uiHandler.getSubType();
        UIObject uiObj = uiHandler.getUIObject();
        if (uiObj == null) {
            return;
        }
        CountryWar countryWar = uiObj.getCountryWar();
        WarArmy warArmy = null;
        GWindow listWindow = uiHandler.getGWindowByEventType(13104);
        if (listWindow != null && listWindow.focusWidget != null) {
            warArmy = (WarArmy) listWindow.focusWidget.getObj();
        }
        switch (eventID) {
            case 13111:
            case 13112:
                UIHandler.updateCountryWarArmyListUI(uiHandler, true);
                return;
            case 30050:
                // Adds the army at the position in uiObj.intValue1, while an insert for subtype 0
                // uses intValue2.
                CountryWar.doAddArmy(uiHandler, countryWar, uiObj.intValue1);
                return;
            case 30051:
                if (warArmy != null) {
                    // The sprite is refreshed before the model array is read for the escort team
                    // UI.
                    warArmy.refreshSprite();
                    UIHandler.createEscortTeamUI(warArmy.getModelArray(), (byte) 1);
                    return;
                }
                return;
            case 30058:
                UIHandler.createWarBuildSelectMenu(uiHandler);
                return;
            case 30062:
                CountryWar.doRemoveArmy(uiHandler, warArmy);
                return;
            case 30063:
                // With subtype 0, the army is inserted directly at intValue2. With subtype 1, a
                // build-selection UI opens instead, and processCountryWarBuild later performs the
                // insert. Any other subtype does nothing.
                if (subType == 0) {
                    CountryWar.doInsertArmy(uiHandler, uiObj.intValue2, warArmy);
                    return;
                } else if (subType == 1) {
                    UIHandler.createCountryWarOpeBuild(countryWar, warArmy, uiHandler);
                    return;
                } else {
                    return;
                }
            case 30064:
                CountryWar.doDeleteArmy(uiHandler, warArmy);
                return;
            case 30068:
                UIHandler.createWarArmyPopupMenu(uiHandler, warArmy);
                return;
            default:
                doMenuButton(uiHandler, eventID);
                return;
        }
    }

    public void processCountryWarLayer(UIHandler uiHandler, int actionType) {
        if (uiHandler != null && actionType == 0) {
            GWidget actionGWidget = uiHandler.getActionGWidget();
            if (actionGWidget != null) {
                int eventType = actionGWidget.getEventType();
                doCountryWarEvent(uiHandler, eventType);
            }
        }
    }

    /**
     * Needs a CountryWar. The build position comes from build window 13001 before the switch, so
     * every case sees the same position.
     */
    public static void doCountryWarEvent(UIHandler uiHandler, int eventID) {
        if (uiHandler == null) {
            return;
        }
        UIObject uiObj = uiHandler.getUIObject();
        if (uiObj == null) {
            return;
        }
        CountryWar countryWar = uiObj.getCountryWar();
        if (countryWar == null) {
            return;
        }
        GWindow buildWindow = uiHandler.getGWindowByEventType(13001);
        int buildPos = CountryWar.getWindowBuildPos(buildWindow);
        switch (eventID) {
            // Events 1–12, 13009 and 13010 all act on the touched build at buildPos. The event ID
            // itself does not pick the build.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13009:
            case 13010:
                CountryWar.doUIOpeTouchBuild(uiHandler, countryWar, buildPos);
                return;
            case 30050:
                CountryWar.doAddArmy(uiHandler, countryWar, buildPos);
                return;
            case 30055:
                UIHandler.createMyTeamUI(countryWar);
                return;
            case 30056:
                UIHandler.createWarPowerMenu(uiHandler);
                return;
            case 30057:
                CountryWar.doQuitCountryWar(countryWar);
                return;
            case 30069:
                // Opens the army list with subtype 0 at the current build position. It then breaks
                // instead of returning, so the event also reaches doMenuButton.
                UIHandler.createCountryWarArmyListUI(countryWar, (byte) 0, buildPos, -1);
                break;
        }
        // Reached by 30069 and by every ID the switch does not list. All other listed cases return
        // before this point.
        doMenuButton(uiHandler, eventID);
    }

    /**
     * Reads the current war from the static GameCanvas.countryWar instead of from the handler's
     * UIObject, and opens the matching screen for each ID.
     */
    public static void doCountryWarOtherEvent(UIHandler uiHandler, int eventID) {
        switch (eventID) {
            case 30052:
                UIHandler.createMyTeamUI(GameCanvas.countryWar);
                return;
            case 30053:
                // 30053 and 30060 open the same army list with subtype 1 and differ only in the
                // last argument, -1 or 13112.
                UIHandler.createCountryWarArmyListUI(GameCanvas.countryWar, (byte) 1, -1, -1);
                return;
            case 30054:
                UIHandler.createWarTopUI((byte) 1);
                return;
            case 30059:
                UIHandler.createCountryWarStatusUI(GameCanvas.countryWar);
                return;
            case 30060:
                UIHandler.createCountryWarArmyListUI(GameCanvas.countryWar, (byte) 1, -1, 13112);
                return;
            case 30061:
                UIHandler.createCountryWarCommandListUI(GameCanvas.countryWar);
                return;
            case 30070:
                // Shows the war info of the local player's country, and does nothing before
                // myPlayer is set.
                if (GameWorld.myPlayer != null) {
                    Country.doViewWarCountryInfo(GameWorld.myPlayer.getCountryId());
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Acts only when list window 20301 is open and has a focused entry, whose object is cast to
     * Player.
     */
    public void processActorSellMyList(UIHandler uiHandler, int actionType) {
        GWidget actionGWidget;
        if (uiHandler != null) {
            GWindow listWindow = uiHandler.getGWindowByEventType(20301);
            if (listWindow != null) {
                GWidget foucsLib = listWindow.focusWidget;
                if (foucsLib != null) {
                    Player focusPlayer = (Player) foucsLib.getObj();
                    // Only action events 11190 and 11191 reach doActorSellMyMenuAction, with the
                    // focused player. Other events and nonzero actionTypes are ignored.
                    if (actionType == 0 && (actionGWidget = uiHandler.getActionGWidget()) != null) {
                        int eventID = actionGWidget.getEventType();
                        switch (eventID) {
                            case 11190:
                            case 11191:
                                ListPlayer.doActorSellMyMenuAction(uiHandler, focusPlayer, eventID);
                                return;
                            default:
                                return;
                        }
                    }
                }
            }
        }
    }

/**
 * The processXxxLayer methods are instance callbacks, while each doXxx dispatcher is static and
 * takes only a handler and an event ID, so it can be called directly without an instance of this
 * class.
 */
	/**
	 * Does nothing unless the window with event type 20408 exists and the handler carries a
	 * UIObject. The event ID then comes from the acted-on widget, and only actionType 0 is
	 * handled.
	 */
	public void processActorBuyList(UIHandler uiHandler,int actionType) {
		if(uiHandler == null)return;
		GWindow window = uiHandler.getGWindowByEventType(20408);
		if(window == null)return;
		UIObject uiObj=(UIObject)uiHandler.getObj();
		if(uiObj == null)return;
		
		if(actionType == 0){
			GWidget actionGWidget = uiHandler.getActionGWidget();
			if(actionGWidget == null)return;
			
			// If the focus index has not changed since the previous event, an event 20414 becomes
			// 20409. A repeated tap on the focused row therefore runs doSeeActorSell and then
			// refreshes the list, instead of only refreshing it.
			int eventID = actionGWidget.getEventType();
			
			// 再次点击同一焦点项时按打开处理
			if(window.oldFocusIndex == window.focusIndex){
				if(actionGWidget.getEventType() == 20414)
					eventID = 20409;
			}
			doActorBuyEvent(uiHandler,eventID);	
		}
	}
	
	/**处理拍卖行按钮交互*/
	public static void doActorBuyEvent(UIHandler uiHandler,int eventID){
		// listplayer is taken from the UIObject once and shared by every branch. isSucess is set
		// only by the search (20413) and purchase (11289) branches, and it alone triggers the
		// reload after the switch.
		if(uiHandler == null)return;
		UIObject uiObj = uiHandler.getUIObject();
		if(uiObj == null)return;
		ListPlayer listplayer = uiObj.getListPlayer();
		GWidget actionGWidget;
		boolean isSucess = false;
		switch(eventID){
		case 20413:
			isSucess = listplayer.doActorSearchType(uiHandler);
			break;
			
		case 20402:
			actionGWidget = uiHandler.getGWidgetByEventType(20402);
			ListPlayer.doActorSelectJob(uiHandler,listplayer, actionGWidget);
			break;
			
		case 20404:
			actionGWidget = uiHandler.getGWidgetByEventType(20404);
			ListPlayer.doActorSelectSex(uiHandler,listplayer, actionGWidget);	
			break;
		
		case 20406:
			actionGWidget = uiHandler.getGWidgetByEventType(20406);
			ListPlayer.doActorSelectSort(uiHandler,listplayer, actionGWidget);	
			break;
				
		case 20414:
			// Redraws the purchase list with false, without asking for new data.
			UIHandler.updateActorBuyListUI(uiHandler,false);
			break;
			
		case 20409:
			// Shows the focused character and then redraws the list. Event 20401 below does the
			// same lookup but skips the redraw.
			ListPlayer.doSeeActorSell(uiHandler,listplayer, getActorSellBuyWindowFocusIndex(uiHandler));
			UIHandler.updateActorBuyListUI(uiHandler,false);
			break;
		case 20401://查看购买角色
			ListPlayer.doSeeActorSell(uiHandler,listplayer, getActorSellBuyWindowFocusIndex(uiHandler));
			break;
		case 11289://售卖角色购买
			// The purchase targets the row at the list window's focus index. For example, with row
			// 3 focused, doActorSellBuy(3) runs; if it returns true, the alert is shown and the
			// reload below follows.
			isSucess = listplayer.doActorSellBuy(getActorSellBuyWindowFocusIndex(uiHandler));
			if(isSucess == true){
				UIHandler.alertMessage("\u5df2\u6210\u529f\u8d2d\u4e70\u89d2\u8272\uff0c/c00ff00\u8fd4\u56de\u89d2\u8272\u5217\u8868\u540e\u53ef\u4f7f\u7528\u65b0\u89d2\u8272\u3002/p");
			}
			break;
		default:
			doMenuButton(uiHandler,eventID);
			break;
		}
		
		// After a successful search or purchase, page data is requested through the UIObject and
		// the list is redrawn. Other branches do their own refresh or none.
		if(isSucess){
			if(uiHandler != null){
	    		//通知服务器客户端更新数据
				uiObj.getPageData();
				UIHandler.updateActorBuyListUI(uiHandler,false);
			}
		}
	}
    
	/**购买角色栏 - 角色列表包 焦点位置*/
    public static  int getActorSellBuyWindowFocusIndex(UIHandler uiHandler){
    	// Returns 0 when the 20408 window is absent, which cannot be told apart from the first row
    	// being focused. Callers therefore act on row 0 in that case.
    	GWindow listWindow = uiHandler.getGWindowByEventType(20408);
    	if(listWindow == null)return 0 ;
    	return listWindow.focusIndex;
    }
   
   /**查看成就列表*/
   public void processSeeAchieveListLayer(UIHandler uiHandler,int actionType) {
		// Checks the handler and its UIObject, then forwards the acted-on widget's event type for
		// actionType 0 only.
		if(uiHandler == null)return;
		UIObject uiObj=(UIObject)uiHandler.getObj();
		if(uiObj == null)return;
		
		if(actionType == 0){
			GWidget actionGWidget = uiHandler.getActionGWidget();
			if(actionGWidget == null)return;
			
			int eventID = actionGWidget.getEventType();
			doSeeAchieveEvent(uiHandler,eventID);
		}
	}
   /**查看成就事件*/
   public static void doSeeAchieveEvent(UIHandler uiHandler,int eventID){
	   // Events 20602 and 20603 set the Achieve check type (1 or 2) before doResetPageData and the
	   // UI update, so both of those steps work with the new type.
	   if(uiHandler == null)return;
	   UIObject uiObj = uiHandler.getUIObject();
	   if(uiObj == null)return;
	   
	   Achieve achieve = uiObj.getAchieve();
	   switch(eventID){
	   case 20602:
		   achieve.setCheckType((byte)1);
		   uiObj.doResetPageData();
		   UIHandler.updatedataToSeeAchieveUI(uiHandler);
		   break;
		   
	   case 20603:
		   // isOtherAchieveFirstRequest is cleared after the alert, so this tip appears only on
		   // the first 20603 for a given Achieve. Event 20605 shows the same text on every tap.
		   if(achieve.isOtherAchieveFirstRequest){//弹出对比TIPS
			   UIHandler.alertMessage("\u5bf9\u6bd4\u6210\u5c31\uff1a\u4e0e\u8be5\u73a9\u5bb6\u5bf9\u6bd4\uff0c\u4f60\u8fd8\u6709\u4ee5\u4e0b\u6210\u5c31\u6ca1\u6709\u8fbe\u6210\u3002");
			   achieve.isOtherAchieveFirstRequest = false;
		   }
		   achieve.setCheckType((byte)2);
		   uiObj.doResetPageData();
		   UIHandler.updatedataToSeeAchieveUI(uiHandler);
		   break;
		   
       //弹出成就TIPS
	   case 20607:
		   // Despite its name, this helper returns nothing; it shows the tip for the focused
		   // achievement.
		   UIAction.getSeeAchieveWindowFocusIndex(uiHandler);
		   break;
		   
		   
	   /*对比成就 弹出TIPS*/
	   case 20605:
		   UIHandler.alertMessage("\u5bf9\u6bd4\u6210\u5c31\uff1a\u4e0e\u8be5\u73a9\u5bb6\u5bf9\u6bd4\uff0c\u4f60\u8fd8\u6709\u4ee5\u4e0b\u6210\u5c31\u6ca1\u6709\u8fbe\u6210\u3002");
		   break;
	   default:
		   UIAction.doMenuButton(uiHandler,eventID);
		   break;
	  }
   }
   
    /**查看成就列表 - 弹出焦点成就信息*/
   public static void getSeeAchieveWindowFocusIndex(UIHandler uiHandler){
	   // Follows the 20606 window, its focused widget and the widget's bound object, cast to
	   // Achieve. It shows that achievement's name and short description in an alert with
	   // arguments 20 and true. If any link in the chain is missing, it returns silently.
	   GWindow listWindow = uiHandler.getGWindowByEventType(20606);
       if(listWindow != null){
          GWidget focusLib = listWindow.focusWidget;
          if(focusLib != null){
        	  Achieve focusAchieve = (Achieve)focusLib.getObj();
        	  if(focusAchieve != null){
        		  UIHandler.alertMessage(focusAchieve.getName(), focusAchieve.getSimpleDesc(), 20, true);
        	  }
          }
		}
	}
   
   /**元宝抽奖界面*/
   public void processLotteryDrawLayer(UIHandler uiHandler,int actionType) {
		// Unlike the other layers, this one does no UIObject check; doLotteryDraw checks for it
		// itself.
		if(uiHandler == null)return;
		
		if(actionType == 0){
			GWidget actionGWidget = uiHandler.getActionGWidget();
			if(actionGWidget == null)return;
			
			int eventID = actionGWidget.getEventType();
			doLotteryDraw(uiHandler,eventID);
		}
	}
   /**元宝抽奖事件*/
   public static void doLotteryDraw(UIHandler uiHandler,int eventID){
	   // Runs only when the handler's type is 209 and a LotteryDraw exists on its UIObject.
	   if(uiHandler == null || uiHandler.getType() != 209)return;
	   
	   UIObject uiObject = uiHandler.getUIObject();
	   if(uiObject == null)return;
	   
	   LotteryDraw lotteryDraw = uiObject.getLotteryDraw();
	   if(lotteryDraw == null)return;
	   
	   uiHandler.getSubType();
	   
	   // Only 902 and 903 reach doMenuButton here; any other unknown ID is ignored.
	   switch(eventID){
	   case 902:
	   case 903:
		   doMenuButton(uiHandler,eventID);
		   break;
		//查看当前角色排名
	   case 20908:
		   // Current rankings use the 20911 window's focus index, while the winner lookup for
		   // 21002 below uses the 21005 history window. Each returns 0 if its window is absent.
		   LotteryDraw.doSeeLotteryDrawNowPlayerInfo(uiHandler,lotteryDraw,getLotteryDrawWindowFocusIndex(uiHandler));
		   break;
		//查看历史奖励信息
       case 20910:
    	   String strRewardInfo = lotteryDraw.doSeeHistoryReward(lotteryDraw,getLotteryDrawWindowFocusIndex(uiHandler));
    	   UIHandler.alertMessage(strRewardInfo);
		   break;
		//查看领奖者个人信息
       case 21002:
    	   LotteryDraw.doSeeLotteryDrawHistoryPlayerInfo(uiHandler, lotteryDraw,getLotteryDrawHistoryWindowFocusIndex(uiHandler));
		   break;
       
		//预览物品信息
        case 20905:
        	// The preview item can be null, and then the button does nothing.
        	if(lotteryDraw.item != null){
        		lotteryDraw.item.doViewItem();
        	}
        	break;
        	
		//购买 
		case 20902:
		case 20903:
    		// Both buy buttons redraw with true and then pass their own event ID to
    		// getMultipleData, so the request says which button was pressed.
    		UIHandler.updateDataToLotteryDrawUI(uiHandler,true);
    		uiObject.getMultipleData(eventID,true);
			break;
			//开始摇奖
        case 11307:
        	// An openStatus of -3 shows an alert instead of starting the draw; every other status
        	// starts it with false.
        	if(lotteryDraw.openStatus == -3){//未开启活动
    			UIHandler.alertMessage("\u672a\u5230\u8fbe\u8bd5\u624b\u6c14\u65f6\u95f4");
    		}else{
    			lotteryDraw.doLotteryDrawView(uiHandler,false);
    		}
			break;
		default:
			break;
		}
   }
   
   /**元宝抽奖 - 窗口焦点位置*/
   public static int getLotteryDrawWindowFocusIndex(UIHandler uiHandler){
   	   // Same lookup as the other focus helpers: the 20911 window's focusIndex, or 0 when that
   	   // window is absent.
   	   GWindow listWindow = uiHandler.getGWindowByEventType(20911);
   	   if(listWindow == null)return 0 ;
   	   return listWindow.focusIndex;
   }
   
   /**元宝抽奖历史 - 窗口焦点位置*/
   public static int getLotteryDrawHistoryWindowFocusIndex(UIHandler uiHandler){
   	   // Reads the 21005 history window, giving 0 when it is absent.
   	   GWindow listWindow = uiHandler.getGWindowByEventType(21005);
   	   if(listWindow == null)return 0 ;
   	   return listWindow.focusIndex;
   }
   
   /** 师门列表         */
	public void processMasterListLayer(UIHandler uiHandler,int actionType) {
		// Requires the 20809 list window, the same window whose focus index
		// getMasterWindowFocusIndex reads, as well as a UIObject.
		if(uiHandler == null)return;
		GWindow window = uiHandler.getGWindowByEventType(20809);
		if(window == null)return;
		
		UIObject uiObj=(UIObject)uiHandler.getObj();
		if(uiObj == null)return;
		
		if(actionType == 0){
			GWidget actionGWidget = uiHandler.getActionGWidget();
			if(actionGWidget == null)return;
			
			int eventID = actionGWidget.getEventType();
			doMasterList(uiHandler,eventID);
		}
	}
	
	/**处理师门界面按钮交互*/
	public static void doMasterList(UIHandler uiHandler,int eventID){
		// Buttons act on the shared ListPlayer. Job and status filters look up the menu widget
		// that has the button's own event type, and info lookups use the focused row.
		if(uiHandler == null)return;
		UIObject uiObj = uiHandler.getUIObject();
		if(uiObj == null)return;
		ListPlayer listplayer = uiObj.getListPlayer();
		GWidget actionGWidget;
		switch(eventID){
			case 20805:		//查看师门
				ListPlayer.doSeeMasterInfo(uiHandler, listplayer, getMasterWindowFocusIndex(uiHandler));
				break;
				
			case 11304:		//师门任务回复
				ListPlayer.doMasterListAcceptInfo(uiHandler);
				break;
			
			case 20802:		//职业菜单
				// The widget is looked up again by event type rather than taken from the action,
				// which is the same widget when the event came from processMasterListLayer.
				actionGWidget = uiHandler.getGWidgetByEventType(20802);
				ListPlayer.doMasterSelectJob(uiHandler,listplayer, actionGWidget);	
				break;
			
			case 20804:		//查找师门类别
				actionGWidget = uiHandler.getGWidgetByEventType(20804);
				ListPlayer.doMasterSelectStatus(uiHandler,listplayer, actionGWidget);	
				break;
	
			default:
				doMenuButton(uiHandler,eventID);
				break;
		}
	}
	
	/**师门列表 - 窗口焦点位置*/
	public static int getMasterWindowFocusIndex(UIHandler uiHandler){
		// Returns 0 when the 20809 window is absent.
		GWindow listWindow = uiHandler.getGWindowByEventType(20809);
		if(listWindow == null)return 0 ;
		return listWindow.focusIndex;
	}
	
	/**排行榜列表*/
	public void processRankListLayer(UIHandler uiHandler,int actionType) {
		// The widget with event type 20209 only has to exist; the window is not used again here.
		if(uiHandler == null)return;
		GWindow window = (GWindow)uiHandler.getGWidgetByEventType(20209);
		if(window == null)return;
		UIObject uiObj=(UIObject)uiHandler.getObj();
		if(uiObj == null)return;
		
		if(actionType == 0){
			GWidget actionGWidget = uiHandler.getActionGWidget();
			if(actionGWidget == null)return;
			
			int eventID = actionGWidget.getEventType();
			doRankEvent(uiHandler,eventID);
		}
	}
	
	/**排行榜交互事件*/
	public static void doRankEvent(UIHandler uiHandler,int eventID){
	   // Unlike the actor and master screens, the type selectors read a different widget from the
	   // button: 20202 reads 20203, and 20204 reads 20205.
	   if(uiHandler == null)return;
	   UIObject uiObj = uiHandler.getUIObject();
	   if(uiObj == null)return;
	   
	   InfoData infoData = uiObj.getInfoData();
	   GWidget actionGWidget;
	   switch(eventID){
		//选择排行榜类别
	   case 20202:
		   actionGWidget = uiHandler.getGWidgetByEventType(20203);
		   InfoData.doRankSelectType(uiHandler,infoData,actionGWidget);
		   break;
		   
	   //选择排行榜子类别
       case 20204:
    	   actionGWidget = uiHandler.getGWidgetByEventType(20205);
    	   InfoData.doRankSelectSubType(uiHandler,infoData,actionGWidget);
		   break;
		   
		//查看个人排行
       case 20206:
    	   InfoData.doSeeMyRank(infoData);
    	   break;
    	   
		//查看排行榜上玩家信息
       case 20210:
    	   // The player lookup uses the focus index of the 20209 window, or 0 if it is absent.
    	   InfoData.doSeeRankPlayer(uiHandler,infoData,getRankWindowFocusIndex(uiHandler));
    	   break;
    	   
	   default:  
		   doMenuButton(uiHandler,eventID);
		   break;
	  }
	}
	
	/**排行榜 - 窗口焦点位置*/
	public static int getRankWindowFocusIndex(UIHandler uiHandler){
		GWindow listWindow = uiHandler.getGWindowByEventType(20209);
		if(listWindow == null)return 0 ;
		return listWindow.focusIndex;
	}
	
	/**天空夺宝竞技场*/
	public void processSkyArenaLayer(UIHandler uiHandler,int actionType) {
		// Forwards to doSkyArenaEvent only for actionType 0 with a non-null acted-on widget.
		if(uiHandler == null)return;
		
		if(actionType == 0){
			GWidget actionGWidget = uiHandler.getActionGWidget();
			if(actionGWidget == null)return;
			
			int eventID = actionGWidget.getEventType();
			doSkyArenaEvent(uiHandler,eventID);
		}
	}
	
	/**天空夺宝竞技场交互事件*/
	public static void doSkyArenaEvent(UIHandler uiHandler,int eventID){
	   if(uiHandler == null)return;
	   UIObject uiObj = uiHandler.getUIObject();
	   if(uiObj == null)return;
	   
	   // The SkyArena instance is fetched only so the method can stop when it is null. All the
	   // SkyArena calls below are static and take no instance.
	   SkyArena arena = uiObj.getSkyarena();
	   if(arena == null)return;
	  
	   switch(eventID)
	   {
		   //竞技场PK
	   case 11709:
		   SkyArena.doSkyArenaPK();
		   break;
		   //旁观竞技场
       case 11710:
    	   // Both watch buttons call doSkyArenaWatchInfo, with 2 for event 11710 and 1 for event
    	   // 11711.
    	   SkyArena.doSkyArenaWatchInfo((byte)2);
		   break;
		   //旁观竞技场
       case 11711:
    	   SkyArena.doSkyArenaWatchInfo((byte)1);
		   break;
		   //退出竞技场
       case 11713:
    	   SkyArena.doSkyArenaExit();
    	   break;
	   default:  
		   doMenuButton(uiHandler,eventID);
		   break;
	  }
	}
	
	/**竞技场界面*/
	public void processArenaLayer(UIHandler uiHandler,int actionType) {
		// Forwards to doArenaEvent only for actionType 0.
		if(uiHandler == null)return;
		
		if(actionType == 0){
			GWidget actionGWidget = uiHandler.getActionGWidget();
			if(actionGWidget == null)return;
			
			int eventID = actionGWidget.getEventType();
			doArenaEvent(uiHandler,eventID);
		}
	}

	/**竞技场界面按钮*/
	public static void doArenaEvent(UIHandler uiHandler,int eventID){
		// Stops unless the UIObject has an Arena. Most branches then call static Arena methods;
		// only the points menu receives the instance.
		if(uiHandler == null)return;
		UIObject uiObj = uiHandler.getUIObject();
		if(uiObj == null)return;
		Arena arena = uiObj.getArena();
		if(arena == null)return;
		switch(eventID){
			case 20503://退出
				Arena.doArenaExit();
				break;
			case 20515:		//刷新列表
				Arena.doUpdateArenaNearActorList();
				break;
			// Toggles uiObj.intValue1 between STATUS_NONE and STATUS_PK, leaving any other value
			// unchanged. The page data is then reset with the new value.
			case 20518:
				if(uiObj.intValue1 == Arena.STATUS_NONE){
					uiObj.intValue1 = Arena.STATUS_PK;
				}else if(uiObj.intValue1 == Arena.STATUS_PK){
					uiObj.intValue1 = Arena.STATUS_NONE;
				}
				uiObj.doResetPageData();
				break;
				
			// The focused player's arenaStutas picks the action: STATUS_NONE calls doArenaPK with
			// that player and its id, STATUS_PK calls GameWorld.doBattleSeeInter with its id, and
			// any other status does nothing.
			case 20513:
				Player touchplayer = getArenaBossByWindow(uiHandler);
				if(touchplayer != null){
					if(touchplayer.arenaStutas == Arena.STATUS_NONE){
						Arena.doArenaPK(touchplayer,touchplayer.getId());
					}else if(touchplayer.arenaStutas == Arena.STATUS_PK){
						GameWorld.doBattleSeeInter(touchplayer.getId());
					}
				}
				break;
			case 20506:						//开启菜单
				touchplayer = getArenaBossByWindow(uiHandler);
				// The player menu opens with menu type 18, and only for a focused player whose
				// status is not STATUS_NONE.
				if(touchplayer != null && touchplayer.arenaStutas != Arena.STATUS_NONE){
					ListPlayer.doShowPlayerMenu(uiHandler,touchplayer,18);
				}
				break;
			case 20502://详细积分
				Arena.doPointMenu(arena);
				break;
			case 20516:
				// Calls doArenaPK with no target player and an id of -1, unlike event 20513, which
				// passes the focused player.
				Arena.doArenaPK(null, -1);
				break;
			case 20517:
				Arena.doArenaWatch();
				break;
			default:
				doMenuButton(uiHandler,eventID);
				break;
		}
	}
	
	/**竞技场 - 窗口焦点玩家*/
	public static Player getArenaBossByWindow(UIHandler uiHandler){
		// Returns the Player bound to the focused row of the 20501 window, or null when the
		// handler, the window or the focused widget is missing.
		Player player = null;
		if(uiHandler == null)return player;
		GWindow listWindow = uiHandler.getGWindowByEventType(20501);
		if(listWindow != null && listWindow.focusWidget != null){
			player = (Player)listWindow.focusWidget.getObj();
		}
		
		return player;
	}
	
	//组队BOSS页面
	public void processTeamBossLayer(UIHandler uiHandler,int actionType) {
		// Forwards to doTeamBossEvent only for actionType 0.
		if(uiHandler == null)return;
		if(actionType == 0){
			GWidget actionGWidget = uiHandler.getActionGWidget();
			if(actionGWidget == null)return;
			int eventID = actionGWidget.getEventType();
			doTeamBossEvent(uiHandler,eventID);
		}
	}
	
	/**组队BOSS页面按钮*/
	public static void doTeamBossEvent(UIHandler uiHandler,int eventID){
		// Stops unless a TeamBoss exists. Fight buttons target the boss focused in the 20001
		// window, which may be null.
		if(uiHandler == null)return;
		UIObject uiObj = uiHandler.getUIObject();
		if(uiObj == null)return;
		TeamBoss teamboss = uiObj.getTeamBoss();
		if(teamboss == null)return;
		switch(eventID){
			case 20003://离开本次战斗
				TeamBoss.doTeamBossQuit();
				break;
			case 20002:
				UIHandler.alertMessage(teamboss.getIntegralInfo());
				break;
			case 20007:
				// Event 20007 goes through doFight_1 with the handler, while 30201 and 30202 both
				// call doFight_2 with the TeamBoss instance and the same focused boss.
				TeamBoss.doFight_1(uiHandler, getBossByUIWindow(uiHandler));
				break;
			case 30201:
				TeamBoss.doFight_2(teamboss, getBossByUIWindow(uiHandler));
				break;
			case 30202:
				TeamBoss.doFight_2(teamboss, getBossByUIWindow(uiHandler));
				break;
			case 30203: //撤离战斗
				TeamBoss.doQuitFight();
				break;
			default: 
				doMenuButton(uiHandler,eventID);
				break;
		}
	}
	
    public static Boss getBossByUIWindow(UIHandler uiHandler){
    	// Returns the Boss bound to the focused widget of the 20001 window, or null when there is
    	// no window or no focus.
    	GWindow listWindow = uiHandler.getGWindowByEventType(20001);
		if(listWindow != null && listWindow.focusWidget != null){
		   return (Boss)listWindow.focusWidget.getObj();
		}
		
    	return null;
    } 
	
	/**跨国BOSS*/
	public void processCountryBossLayer(UIHandler uiHandler,int actionType) {
		// Forwards to doCountryBossEvent only for actionType 0.
		if(uiHandler == null)return;
		
		if(actionType == 0){
			GWidget actionGWidget = uiHandler.getActionGWidget();
			if(actionGWidget == null)return;
			
			int eventID = actionGWidget.getEventType();
			doCountryBossEvent(uiHandler,eventID);
		}
	}
	
	/**跨服boss战斗信息*/
	public static void doCountryBossEvent(UIHandler uiHandler,int eventID){
		// Has the same shape as doTeamBossEvent, but uses CountryBoss and the 12001 window. 12013
		// asks through doFightAsk with the handler, and 30201 and 30202 both call doFight.
		if(uiHandler == null)return;
		UIObject uiObj = uiHandler.getUIObject();
		if(uiObj == null)return;
		CountryBoss countryBoss = uiObj.getCountryBoss();
		if(countryBoss == null)return;
		switch(eventID){
			case 12003:
				CountryBoss.doCountryBossQuit();
				break;
			case 12002:	//战斗记录
				UIHandler.alertMessage(countryBoss.getBattleLog());
				break;
			case 12014://奖励信息
				UIHandler.alertMessage(countryBoss.getBattleResource());
				break;
			case 12013:	//挑战确认
				CountryBoss.doFightAsk(uiHandler,getCountryBossByUIWindow(uiHandler));
				break;
			case 30201:
				CountryBoss.doFight(countryBoss,getCountryBossByUIWindow(uiHandler));
				break;
			case 30202:
				CountryBoss.doFight(countryBoss,getCountryBossByUIWindow(uiHandler));
				break;
			case 30203: //撤离战斗
				CountryBoss.doQuitFight();
				break;
			default:
				doMenuButton(uiHandler,eventID);
				break;
		}
	}
	
    public static Boss getCountryBossByUIWindow(UIHandler uiHandler){
    	// Returns the Boss focused in the 12001 window, or null.
    	GWindow listWindow = uiHandler.getGWindowByEventType(12001);
		if(listWindow != null && listWindow.focusWidget != null){
		   return (Boss)listWindow.focusWidget.getObj();
		}
		
    	return null;
    } 
    
    /**商店*/
	public void processShopLayer(UIHandler uiHandler,int actionType) {
		// actionType 151 redraws the shop with false and returns without reading any widget;
		// actionType 0 dispatches the acted-on event.
		if(uiHandler == null)return;
		
		if(actionType == 151){
			UIHandler.updateShopUI(uiHandler, false);
			return;
		}	
		
		if(actionType == 0){
			GWidget actionGWidget = uiHandler.getActionGWidget();
			if(actionGWidget == null)return;
			
			int eventID = actionGWidget.getEventType();
			doShopEvent(uiHandler,eventID);
		}
	}
	
	/**商店按钮*/
	public static void doShopEvent(UIHandler uiHandler,int eventID){
		// Runs only for handlers of type 201. The subtype test that follows has no effect.
		if(uiHandler == null || uiHandler.getType() != 201)return;
		if(uiHandler.getSubType() == 6){
		}
		// As in the lottery, only 902 and 903 reach doMenuButton; other unknown IDs are ignored.
		switch(eventID){
			case 902:
			case 903:
				doMenuButton(uiHandler,eventID);
				break;
			case 20108://刷新商店列表信息
				UIHandler.updateShopUI(uiHandler, false);
				break;
			case 11183: //用于宝石合成
				// Both combine steps and the integral purchase receive the focused ShopItem, which
				// is null when the focused row holds something else.
				GameWorld.doItemCombin_1(uiHandler, getShopItemByWindow(uiHandler));
				break;
			case 11184://用于宝石合成确定 
				GameWorld.doItemCombin_2(uiHandler, getShopItemByWindow(uiHandler));
				break;
			case 11517: //一键合成
				// creatInputNumUI supplies the count; a result of 0 cancels the one-key combine.
				int combinnum = UseByOneKey.creatInputNumUI();
				if(combinnum != 0)
				    GameWorld.doItemCombinByOneKey_2(uiHandler, getShopItemByWindow(uiHandler),combinnum);
				break;
			case 11187://用于积分购买
				GameWorld.doIntegralBuy(uiHandler, getShopItemByWindow(uiHandler));
				break;
			case 11195:
				PetComposite.doPetCompositeSelectMenu(uiHandler,getPetCompositeByWindow(uiHandler));
				break;
			default:
				break;
		}
	}
	
	/**返回待选项物品信息*/
	public static ShopItem getShopItemByWindow(UIHandler uiHandler)
	{
		// The 20102 list can hold ShopItem or PetComposite objects, so the type is checked with
		// instanceof and null is returned for anything else.
		GWindow listWindow = uiHandler.getGWindowByEventType(20102);
		if(listWindow != null && listWindow.focusWidget != null){
			Object object = listWindow.focusWidget.getObj();
			if(object instanceof ShopItem)
			   return (ShopItem)object;
		}
		
		return null;
	}
	
	/**返回待选宠物合成信息*/
	public static PetComposite getPetCompositeByWindow(UIHandler uiHandler)
	{
		// Reads the same 20102 list as getShopItemByWindow, but keeps only a PetComposite.
		GWindow listWindow = uiHandler.getGWindowByEventType(20102);
		if(listWindow != null && listWindow.focusWidget != null){
			Object object = listWindow.focusWidget.getObj();
			if(object instanceof PetComposite)
			   return (PetComposite)object;
		}
		
		return null;
	}

	
	/**
	 * Labels for the share choice menu. Their positions are the event indexes 0 and 1 built in
	 * doMicroBlogShareMenu, so doMicroBlogShareSelect sees the first entry as index 0 and the
	 * second as index 1.
	 */
	
	/**
	 * actionType 1 clears the cached player card images and then closes the layer. actionType 0
	 * passes the fired widget's event to doPlayerCard. Any other actionType is ignored.
	 */
	public void processPlayerCardLayer(UIHandler uiHandler, int actionType) {
		if (actionType == 1) {
			GameView.clearPlayerCardImageSet();
			uiHandler.close();
		} else if (actionType == 0) {
			GWidget widget = uiHandler.getActionGWidget();
			if (widget != null) {
				int eventID = widget.getEventType();
				doPlayerCard(uiHandler, eventID);
			}
		}
	}
	
	
	
	/**
	 * Event 11308 captures the screen and opens the share menu. Every other event goes to
	 * doMenuButton. Nothing happens when uiHandler is null.
	 */
	public static void doPlayerCard(UIHandler uiHandler, int eventID) {
		if (uiHandler != null) {
			switch (eventID) {
			
			 case 11308:
			 {
				 String strPicPath = "";
				 // Capture only happens when the map has both a back-buffer image and its
				 // graphics. Otherwise no screenshot is taken, but the share menu still opens.
				 if (GameWorld.gameMap.m_bbGraphics != null && GameWorld.gameMap.m_bbImage != null){
					 // redraw the UI into the map back buffer before capturing it
					 try{
						 // This repoints the shared static GameCanvas.g at the map's back buffer
						 // and leaves it there, so the UI is drawn into the image that is captured
						 // next.
						 GameCanvas.g = GameWorld.gameMap.m_bbGraphics;
						 UIHandler.drawAll(GameCanvas.g);
						 GameWorld.gameMap.setTag((byte) 2, true);
					 }catch (Exception e) {
					 }
					 strPicPath = com.belteria.common.Tool.dotakeScreenShot(GameWorld.gameMap.m_bbImage, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
				 }
				 // Message frames in the layer's frame container are cleared before the choice
				 // menu is created on top of it.
				 MessageFrame.clearUIMsgFrame(uiHandler.getFrameContainer());
				 doMicroBlogShareMenu(uiHandler, strPicPath);
			 }
				break;
			default:
				doMenuButton(uiHandler, eventID);
				break;
			}
		}
	}
	
	
	/**
	 * The picture path is stored on the calling layer's UIObject, not on the menu. The selection
	 * handler must therefore be given this same parent layer to find the path. Nothing happens if
	 * the handler or its UIObject is null.
	 */
	public static void doMicroBlogShareMenu(UIHandler uiHandler, String strPicPath) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				uiObj.strValue = strPicPath;
				Vector<String> titleVector = new Vector<String>();
				Vector<Integer> m_choiceMenuiEventList = new Vector<Integer>();
				Vector<Integer> m_choiceMenuiKeyList = new Vector<Integer>();
				// This builds event ids 0 and 1, one for each label in menuStr. If menuStr grows,
				// this count must grow with it.
				for(int i = 0;i < 2; i++) {
					m_choiceMenuiEventList.addElement(new Integer(i));
					m_choiceMenuiKeyList.addElement(new Integer(-1));
				}
				// The menu width is the widest label's width plus 20 pixels of padding. For
				// example, labels measuring 120 give a width of 140.
				int getWidth = Utilities.getMenuWidth(menuStr) + 20;
				UIHandler.createChoiceMenu(menuStr, m_choiceMenuiEventList, getWidth, getUIActionInstance(), (short) 47, uiHandler);
			}
		}
	}
	
	
	/**
	 * Index 0, the share entry, posts the stored picture path. Index 1 and any other index fall to
	 * default and do nothing here. Nothing happens when the parent layer or its UIObject is null.
	 */
	public static void doMicroBlogShareSelect(UIHandler parentUI, int index) {
		if (parentUI != null) {
			  UIObject uiObj = parentUI.getUIObject();
			  if (uiObj != null) {
				  switch (index) {
					case 0:
						com.belteria.common.Tool.microBlogShare(index, uiObj.strValue);
						break;
					default:
						break;
					}
			  }
		}
	}
	
	
	/**
	 * The layer type decides which handler runs. Types 68 and 207 share a handler, as do 215 and
	 * 217. Types 18 and 300 both go to processCreatePlayerAction. Unknown types fall to default
	 * and are ignored.
	 */
	public void processLayerAction(UIHandler uiHandler, int actionType) {
		switch (uiHandler.getType()) {
		case 2:// 角色装备
			processPlayerEquipLayer(uiHandler, actionType);
			break;
		case 4:
			processEquipPopLayer(uiHandler, actionType);
			break;
		case 7://tips改变状态
			processTipsInfoChangeState(uiHandler, actionType);
			break;
		case 13://称号
			processTitleChoiceMenu(uiHandler, actionType);
			break;
		case 14://二次确认
			processTwiceSureLayer(uiHandler, actionType);
			break;
		case 15:
			processAreaMessageWinLayer(uiHandler, actionType);
			break;
		case 16:
			processChoiceMenuByVectorList(uiHandler, actionType);
			break;
		case 18:
			processCreatePlayerAction(uiHandler, actionType);
			break;
		case 21://键盘二次确认
			processKeyTwiceSureLayer(uiHandler, actionType);
			break;
		case 35://物品
			processWorldItemLayer(uiHandler, actionType);
			break;
		case 36:
			processSkillShopLayer(uiHandler, actionType);
			break;
		case 37://任务列表
			// The mission list handler takes a third argument, passed here as null.
			processPlayerMissionListLayer(uiHandler, actionType, null);
			break;
		case 41:
			processKeyShopLayer(uiHandler, actionType);
			break;
		case 42:
			processShopItemLayer(uiHandler, actionType);
			break;
		case 43://邮件
			processMailLayer(uiHandler, actionType);
			break;
		case 44://邮件列表
			processMailListLayer(uiHandler, actionType);
			break;
		case 46:// 任务
			processMissionLayer(uiHandler, actionType);
			break;
		case 54:
			processMailSendLayer(uiHandler, actionType);
			break;
		case 55:
			processMailReceLayer(uiHandler, actionType);
			break;
		case 60://好友列表
			processRelationListLayer(uiHandler, actionType);
			break;
		case 61://佣兵列表
			processMercenaryListLayer(uiHandler, actionType);
			break;
		case 63://城镇
			processCityInfoLayer(uiHandler, actionType);
			break;
		case 64:// 角色聊天
			processChatMsgLayer(uiHandler, actionType);
			break;
		case 66:
			processChatMsgChannelLayer(uiHandler, actionType);
			break;
		case 68://物品信息
		case 207:
			processGoodsLayer(uiHandler, actionType);
			break;
		case 72://相关信息
			processSeePlayerLayer(uiHandler, actionType);
			break;
		case 73://附近玩家
			processNearPlayerLayer(uiHandler, actionType);
			break;
		case 74://国家信息
			processCountryInfoLayer(uiHandler, actionType);
			break;
		case 76://国家成员列表
			processCountryMemberLayer(uiHandler, actionType);
			break;
		case 79://国家状态
			processCountryStatusLayer(uiHandler, actionType);
			break;
		case 81:
			processActivityListLayer(uiHandler, actionType);
			break;
		case 82:
			processMonsterListLayer(uiHandler, actionType);
			break;
		case 83:
			processPhotoCommentListLayer(uiHandler, actionType);
			break;
		case 84:
			processPhotoAlbumsListLayer(uiHandler, actionType);
			break;
		case 85:
			processPhotoViewLayer(uiHandler, actionType);
			break;
		case 86:
			processPhotoListLayer(uiHandler, actionType);
			break;
		case 87://系统设置列表
			processSystemSetLayer(uiHandler, actionType);
			break;
		case 88://设置
			processSettingLayer(uiHandler, actionType);
			break;
		case 89:
			processEscortRobLayer(uiHandler, actionType);
			break;
		case 90://镖局领取
			processEscortLayer(uiHandler, actionType);
			break;
		case 91://成就
			processAchieveManageLayer(uiHandler, actionType);
			break;
		case 92:
			processAchieveListLayer(uiHandler, actionType);
			break;
		case 93://创建镖车队伍
			processEscortTeamLayer(uiHandler, actionType);
			break;
		case 94:// 玩家名片
			processPlayerCardLayer(uiHandler, actionType);
			break;
		case 95:
			processStorageLayer(uiHandler, actionType);
			break;
		case 96://背包
			// The bag handler also takes a third argument, passed here as null.
			processBagOperateLayer(uiHandler, actionType, null);
			break;
		case 97://国家任务列表
			processCountryMissionLayer(uiHandler, actionType);
			break;
		case 98://官职任命
			processCountryAssignMemLayer(uiHandler, actionType);
			break;
		case 102:
			processPayInfoListLayer(uiHandler, actionType);
			break;
		case 103://国家捐赠
			processCountryDonateLayer(uiHandler, actionType);
			break;
		case 104:
			processPlayerEventLayer(uiHandler, actionType);
			break;
		case 107:
			processTouristLayer(uiHandler, actionType);
			break;
		case 111:
			processNewEscortLayer(uiHandler, actionType);
			break;
		case 112:
			processNewEscortRobLayer(uiHandler, actionType);
			break;
		case 113:
			processActorLoginRewardListLayer(uiHandler, actionType);
			break;
		case 114:
			processServiceMailReceLayer(uiHandler, actionType);
			break;
		case 115:
			processPayAchieve(uiHandler, actionType);
			break;
		case 116:
			processPayDescribe(uiHandler, actionType);
			break;
		case 117:
			processSkyArenaLayer(uiHandler, actionType);
			break;
		case 118:
			processOpenVip(uiHandler, actionType);
			break;
		case 119:
			processCopy(uiHandler, actionType);
			break;
		case 120:
			processCountryBossLayer(uiHandler, actionType);
			break;
		case 121:
			processPetCompostieData(uiHandler, actionType);
			break;
		case 122:
			processAdvertisement(uiHandler, actionType);
			break;
		case 123:
			processPetRaiders(uiHandler, actionType);
			break;
		case 124:
			processMountRaiders(uiHandler, actionType);
			break;
		case 125:
			processPlayerRaiders(uiHandler, actionType);
			break;
		case 126:
			processPlayerRaidersComment(uiHandler, actionType);
			break;
		case 128:
			processFurnace(uiHandler, actionType);
			break;
		case 129:
			processFurnaceItemList(uiHandler, actionType);
			break;
		case 130:
			processCountryWarLayer(uiHandler, actionType);
			break;
		case 131:
			processCountryWarArmyListLayer(uiHandler, actionType);
			break;
		case 132:
			processCountryWarBuild(uiHandler, actionType);
			break;
		case 133:
			processMyTeamLayer(uiHandler, actionType);
			break;
		case 135:
			processCountryWarCommandLayer(uiHandler, actionType);
			break;
		case 136:
			processWarArmyLayer(uiHandler, actionType);
			break;
		case 140:
			processWarTopLayer(uiHandler, actionType);
			break;
		case 141:
			processWarUnionLayer(uiHandler, actionType);
			break;
		case 143:
			processCountryWarStatusLayer(uiHandler, actionType);
			break;
		case 160:
			processLoginLotteryDraw(uiHandler, actionType);
			break;
		case 161:
			processChatUp(uiHandler, actionType);
			break;
		case 162:
			processOnLineReWard(uiHandler, actionType);
			break;
		case 163:
			processPetGuide(uiHandler, actionType);
			break;
		case 164:
			processMountGuide(uiHandler, actionType);
			break;
		case 165:
			processPetEvolve(uiHandler, actionType);
			break;
		case 166:
			processAutoSell(uiHandler, actionType);
			break;
		case 167:
			processChangeActivity(uiHandler, actionType);
			break;
		case 168:
			processEnchant(uiHandler, actionType);
			break;
		case 171:
			processColorBox(uiHandler, actionType);
			break;
		case 173:
			processNewArena(uiHandler, actionType);
			break;
		case 174:
			processIdentify(uiHandler, actionType);
			break;
		case 175:
			processNewArenaRank(uiHandler, actionType);
			break;
		case 176:
			processNewArenaReward(uiHandler, actionType);
			break;
		case 177:
			processQQSaFeLoceQuestion(uiHandler, actionType);
			break;
		case 183:
			processGuessGame(uiHandler, actionType);
			break;
		case 184:
			processCostReward(uiHandler, actionType);
			break;
		case 185:
			processwaterPipeGame(uiHandler, actionType);
			break;
		case 187:
			processQQPayInfo(uiHandler, actionType);
			break;
		case 200:
			processTeamBossLayer(uiHandler, actionType);
			break;
		case 201://商店
			processShopLayer(uiHandler, actionType);
			break;
		case 202:
			processRankListLayer(uiHandler, actionType);
			break;
		case 203://我的出售列表
			processActorSellMyList(uiHandler, actionType);
			break;
		case 204://我的求购列表
			processActorBuyList(uiHandler, actionType);
			break;
		case 205:
			processArenaLayer(uiHandler, actionType);
			break;
		case 206:
			processSeeAchieveListLayer(uiHandler, actionType);
			break;
		case 208://师徒
			processMasterListLayer(uiHandler, actionType);
			break;
		case 209:
			processLotteryDrawLayer(uiHandler, actionType);
			break;
		case 211://场景内面板
			processWorldPanelLayer(uiHandler, actionType);
			break;
		case 212:
			processWorldGridLayer(uiHandler, actionType);
			break;
		case 213:
			processMainMenu(uiHandler, actionType);
			break;
		case 214://区信息列表
			processServerListLayer(uiHandler, actionType);
			break;
		case 215://登陆界面
		case 217:
			processLoginUIAction(uiHandler, actionType);
			break;	
		case 216://玩家列表
			processPlayerListAction(uiHandler, actionType);
			break;
		case 222:
			processQQVip(uiHandler, actionType);
			break;
		case 223:
			processMarryWishLayer(uiHandler, actionType);
			break;
		case 300:
			processCreatePlayerAction(uiHandler, actionType);
			break;
		default:
			break;
		}
	}
	

	/**
	 * Closing always goes straight to uiHandler.close(), whatever the layer type.
	 */
	public void processLayerClose(UIHandler uiHandler) {
		uiHandler.close();
	}


	
	/**
	 * Works on the layer's PayDescribe. The first element of its achievementInfo vector is treated
	 * as the next reward to claim, and it stays null when the vector is empty. Nothing happens if
	 * the handler or its UIObject is null.
	 */
	public static void processPayDescribeLayer(UIHandler uiHandler, int eventID) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				Player player = GameWorld.myPlayer;
				PayDescribe paydescribe = uiObj.getPaydescribe();
				Vector vector = paydescribe.achievementInfo;
				PayDescribe paydes = null;
				if (!vector.isEmpty()){
					paydes = (PayDescribe)vector.elementAt(0);
				}
				switch (eventID) {
				case 11608:
				{
					// The level gate comes first. A player below reqLevel only gets an alert
					// naming the required level, even when enough has been charged.
					if (player.getLevel() < paydescribe.reqLevel) {
						UIHandler.alertMessage(Utilities.manageString("领取奖励需要达到%U级", ""+paydescribe.reqLevel));
					}else {
						// A claim needs a first entry whose gainValue is positive and no more than
						// chargeMoney. For example, chargeMoney 50 against gainValue 100 fails,
						// and the player is asked to top up instead.
						if (paydes != null && paydescribe.chargeMoney >= paydes.gainValue && !vector.isEmpty() && paydes.gainValue > 0) {
							boolean isSuccess = Achieve.doAchieveGainRewardMsg(paydes.achieveID, paydes.category);
							if (isSuccess) {
								// The entry is removed only after doAchieveGainRewardMsg reports
								// success. The view is then refreshed with event 0 and false, so
								// the next element becomes the new head.
								paydescribe.achievementInfo.removeElement(paydes);
								UIHandler.updateDataToPayDescribe(uiHandler, 0, false);
							}
						}else {
							// A return value of 10 from the two-button confirm is taken as yes.
							// All UI is then closed before the pay info list opens, so this layer
							// does not stay underneath it.
							if (UIHandler.waitForTwiceSureUI(GameText.getText(15), "您目前还不可以领取充值成就，是否要进行充值？", "是", "否", 3) == 10) {
								//去充值界面
								UIHandler.closeAllUI();
								UIHandler.createPayInfoListUI();
							}
						}
					}
				}
					break;
				case 11603:
				case 11611:
				case 11612:
				{
					// These three events only refresh the view, passing the event id and true to
					// updateDataToPayDescribe.
					UIHandler.updateDataToPayDescribe(uiHandler, eventID, true);
				}
					break;
				case 11320:
				{
					// The new screen is created before this layer closes. Event 11610 below
					// follows the same order.
					UIHandler.createPayAchieveUI();
					uiHandler.close();
				}
					break;
				case 11610:
				{
					UIHandler.createPayInfoListUI();
					uiHandler.close();
				}
					break;
				case 11617:
				{
					// Acts on whatever entry is focused in the list window with event type 11616.
					// Nothing happens when no entry is focused.
					PayDescribe paydescribedata = getPayDescribeUIWindow(uiHandler);
					if (paydescribedata != null) {
						// A claimable entry is claimed, and the list is rebuilt only on success.
						// Otherwise, if the entry has an item, its name is shown in the colour for
						// its grade with its description on the next line.
						if (paydescribedata.isCanGet()) {
							boolean isSuccess = Achieve.doAchieveGainRewardMsg(paydescribedata.achieveID, paydescribedata.category);
							if (isSuccess) {
								PayDescribe.doPayDesList(uiHandler);
							}
						}else {
							if (paydescribedata.item != null) {
								String strItemName=PowerString.makeColorString(paydescribedata.item.name, Define.getGradeColor(paydescribedata.item.grade));
								UIHandler.alertMessage(strItemName+"\n"+paydescribedata.item.getDesc(null));
							}
						}
					}
				}
					break;
				}
			}
		}
	}
	
	
	/**
	 * Returns the object behind the focused widget of window 11616, cast to PayDescribe. It
	 * returns null when that window is absent or has no focus. A non-PayDescribe object there
	 * would throw ClassCastException.
	 */
	public static PayDescribe getPayDescribeUIWindow(UIHandler uiHandler) {
		GWindow listWindow = uiHandler.getGWindowByEventType(11616);
		return (listWindow != null && listWindow.focusWidget != null) ? (PayDescribe)listWindow.focusWidget.getObj() : null;
	}


	/**
	 * Only actionType 0 with a fired widget is handled. The widget's event type goes to
	 * processPayDescribeLayer, and other action types are ignored.
	 */
	public void processPayDescribe(UIHandler uiHandler,
			int actionType) {
		if (uiHandler != null) {
			if (actionType ==0) {
				GWidget widget=uiHandler.getActionGWidget();
				if (widget!=null) {
					int eventID=widget.getEventType();
					processPayDescribeLayer(uiHandler, eventID);
				}
			}
		}
	}


	/**
	 * Like processPayDescribe, only actionType 0 is handled. The fired widget's event type is
	 * forwarded to processPayAchieveLayer.
	 */
	public static void processPayAchieve( UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			if (actionType == 0) {
				GWidget widget=uiHandler.getActionGWidget();
				if (widget!=null) {
					int eventID=widget.getEventType();
					processPayAchieveLayer(uiHandler, eventID);
				}
			}
		}
		
	}


	/**
	 * Events 902 and 903 are shared menu buttons handled by doMenuButton. The other cases act on
	 * the focused achievement in list window 11501: 11502 opens it with false, while 11506 and
	 * 11513 both open it with true. Unlisted events are ignored.
	 */
	public static void processPayAchieveLayer( UIHandler uiHandler, int eventID) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				switch (eventID) {
				case 902:
				case 903:
					doMenuButton(uiHandler, eventID);
					break;
				case 11502:
					Achieve achieve=getPayAchieveUIWindow(uiHandler);
					if (achieve != null) {
						achieve.doSeePayAchieveItem(uiHandler, false);
					}
					break;
				case 11506:
				{
					Achieve achieveItem = getPayAchieveUIWindow(uiHandler);
					if (achieveItem != null)
					{
						achieveItem.doSeePayAchieveItem(uiHandler, true);
					}
				}
					break;
				case 11513:
				{
					Achieve achieveItem = getPayAchieveUIWindow(uiHandler);
					if (achieveItem != null)
					{
						achieveItem.doSeePayAchieveItem(uiHandler, true);
					}
				}
					break;
				}
			}
		}
	}
	
	/**
	 * Reads the focused widget of window 11501 and casts its object to Achieve. It returns null
	 * when the window is missing or nothing is focused.
	 */
	public static Achieve getPayAchieveUIWindow(UIHandler uiHandler) {
		GWindow listWindow = uiHandler.getGWindowByEventType(
				11501);
		return (listWindow != null && listWindow.focusWidget != null)
		   				? ((Achieve) listWindow.focusWidget.getObj())
		   				: null;
	}
	
	/**
	 * Uses the same pattern as the other pay screens. Only actionType 0 with a fired widget is
	 * forwarded, by event type, to processOpenVipLayer.
	 */
	public static void processOpenVip(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			if (actionType ==0) {
				GWidget widget=uiHandler.getActionGWidget();
				if (widget!=null) {
					int eventID=widget.getEventType();
					processOpenVipLayer(uiHandler, eventID);
				}
			}
		}
	}



/**
 * Every member shown is static, so callers use the class without creating an instance.
 */

	/**
	 * Takes an event ID directly; no wrapper in this class feeds it. The VIP window 11801, text
	 * area 11815 and label 11816 are looked up before the switch, whichever case then runs.
	 */
	public static void processOpenVipLayer(UIHandler uiHandler, int eventID){

		if(uiHandler != null) {
			GWindow _gWindow = uiHandler.getGWindowByEventType(11801);
			GTextArea explain = (GTextArea) uiHandler.getGWidgetByEventType(11815);
			GPixelLabel gWidgetByEventType = (GPixelLabel)uiHandler.getGWidgetByEventType(11816);
			Item item = null;
			if(_gWindow != null) {
				// The focused widget's object is cast to Item, so the focus in window 11801 must
				// hold an Item or the cast throws ClassCastException.
				item = (Item)_gWindow.focusWidget.getObj();//打开当前选中的该页物品
			}
			switch(eventID) 
			{
			case 11802:
			{
				if(item != null) 
				{
					if(item.isVipSignItem())
					{
						// This window passes true to getVipSignItemInfo, while the QQ VIP window
						// passes false for the same kind of item.
						UIHandler.alertMessage(item.getVipSignItemInfo(true));
					}
					else 
					{
						UIHandler.alertMessage(item.getDesc(null));
					}
				}
			}
			break;
			case 11805://VIP说明按钮
			{
				// Rules that apply to all tiers go to a popup alert, whereas the per-tier cases
				// below write into the text area instead.
				String s = "1.开通世界VIP特权后玩家账号下所有角色均可享受/c00ff00VIP1特权/p。"+"\n";
				s += "2./c00ff00VIP2以上/p特权需要该账号已经开通/c00ff00世界VIP1才可升级为VIP2/p。"+"\n";
				s += "3./c00ff00VIP2及VIP2以上的VIP/p只有当前升级的该角色享有特权，同账号下其他角色不享有。"+"\n";
				s += "4./c00ff00VIP2及VIP2以上的VIP/p续期需要在特权/c00ff00剩余24小时或者过期后/p才可续费。"+"\n";
				s += "5./c00ff00VIP2及VIP2以上的VIP/p过期/c00ff004天后开始扣除经验/p；/c00ff00每天扣除1000经验/p，不足经验扣除的情况下VIP等级会出现掉级情况，请注意。"+"\n";
				UIHandler.alertMessage(s);
				
			}
			break;
			case 11808: //显示VIP2说明
			{
				String tem = "VIP2特权（仅限本角色）:"+"\n";
				tem +="1.拥有/c00ff00VIP1/p所有特权。"+"\n";
				tem +="2.在VIP1原有基础上/c00ff00增加VIP答题次数/p。"+"\n";
				tem +="3.拥有/c00ff00VIP2每日登陆礼包/p。"+"\n";
				tem +="4.在VIP1原有基础上/c00ff00增加VIP熔炼次数/p。"+"\n";
				tem +="5.拥有/c00ff00专属VIP商店/p。"+"\n";
				tem +="6.提升好友、屏蔽名单上限。"+"\n";
				tem +="VIP3特权（仅限本角色）:"+"\n";
				tem +="1.拥有/c00ff00VIP2/p所有特权。"+"\n";
				tem +="2.在VIP2原有基础上/c00ff00增加VIP答题次数/p。"+"\n";
				tem +="3.拥有/c00ff00VIP3每日登陆礼包/p。"+"\n";
				tem +="4.在VIP2原有基础上/c00ff00增加VIP熔炼次数/p。"+"\n";
				// setText replaces the previous content, so only the tier block clicked last is
				// visible.
				explain.setText(tem);
			}
			break;
			case 11809:
			{
				String tem ="VIP4特权（仅限本角色）:"+"\n";
				tem +="1.拥有/c00ff00VIP3/p所有特权。"+"\n";
				tem +="2.拥有/c00ff00VIP4专享称号成就/p。"+"\n";
				tem +="VIP5特权（仅限本角色）:"+"\n";
				tem +="1.拥有/c00ff00VIP4/p所有特权。"+"\n";
				tem +="2.拥有/c00ff00VIP5专享称号成就/p。"+"\n";
				tem +="3.拥有/c00ff00VIP5专享VIP钻石颜色识别/p。"+"\n";
				tem +="4.拥有/c00ff00专属VIP商店/p。"+"\n";
				tem +="5.提升好友、屏蔽名单上限。"+"\n";
				tem +="VIP6特权（仅限本角色）:"+"\n";
				tem +="1.拥有/c00ff00VIP5/p所有特权。"+"\n";
				tem +="2.拥有/c00ff00VIP6专享称号成就/p。"+"\n";
				tem +="3.拥有/c00ff00VIP6专享VIP钻石颜色识别/p。"+"\n";
				tem +="4.拥有/c00ff00交易所税率减免/p。"+"\n";
				tem +="5./c00ff00聊天免除小喇叭/p。"+"\n";
				tem +="6.缩短/c00ff00世界频道/p每次聊天时间间隔。"+"\n";
				explain.setText(tem);
			}
			break;
			case 11810:
			{
				String tem = "VIP7特权（仅限本角色）:"+"\n";
				tem +="1.拥有/c00ff00VIP6/p所有特权。"+"\n";
				tem +="2.拥有/c00ff00VIP7专享称号成就/p。"+"\n";
				tem +="3.拥有/c00ff00VIP7专享VIP钻石颜色识别/p。"+"\n";
				tem +="4.在原有VIP权限VIP仓库基础上/c00ff00增加仓库格数（12格）/p。"+"\n";
				tem +="VIP8特权（仅限本角色）:"+"\n";
				tem +="1.拥有/c00ff00VIP7/p所有特权。"+"\n";
				tem +="2.拥有/c00ff00VIP8专享称号成就/p。"+"\n";
				tem +="3.拥有/c00ff00VIP8专享VIP钻石颜色识别/p。"+"\n";
				tem +="4.拥有/c00ff00一键道具使用、合成、出售功能/p。"+"\n";
				tem +="5.拥有专属/c00ff00VIP商店/p。"+"\n";
				tem +="6.拥有/c00ff00VIP商店道具价格优惠/p。"+"\n";
				tem +="7.提升好友、屏蔽名单上限。"+"\n";

				explain.setText(tem);
			}
			break;
			case 11811:
			{
				String tem = "VIP9特权（仅限本角色）:"+"\n";
				tem +="1.拥有/c00ff00VIP8/p所有特权。"+"\n";
				tem +="2.拥有/c00ff00VIP9专享称号成就/p。"+"\n";
				tem +="3.拥有/c00ff00VIP9专享VIP钻石颜色识别/p。"+"\n";
				tem +="4.拥有/c00ff00频道聊天字体变色/p。"+"\n";
				explain.setText(tem);
			}
			break;
			case 11816:
			{
				String tem = "本账号所有角色均拥有VIP特权:"+"\n";
				tem +="1.拥有/c00ff00VIP精灵/p，专享守护精灵属性加成。"+"\n";
				tem +="2.拥有/c00ff00VIP尊贵身份标识/p显示。"+"\n";
				tem +="3.拥有/c00ff00VIP商店/p购买权限。"+"\n";
				tem +="4.拥有/c00ff00VIP道具和装备/p使用特权。"+"\n";
				tem +="5.拥有/c00ff00VIP专享成就/p。"+"\n";
				tem +="6.进行/c00ff00VIP答题/p，每天获取丰富奖励。"+"\n";
				tem +="7.拥有/c00ff00VIP私人仓库/p。"+"\n";
				tem +="8.每天登录，均可获赠/c00ff00VIP专享礼物/p。"+"\n";
				tem += "9.使用熔炉商店时，拥有更多的熔炼次数。"+"\n";
				tem +="10.每日活跃度+100。"+"\n";
				explain.setText(tem);
			}
			break;
			default:
			break;
			}
		}
	}

	//根据点中事件执行相应的动作
	public static void processQQVip(UIHandler uiHandler, int actionType) {
		// Only actionType 0, a click, is dispatched; every other action type is ignored.
		if(uiHandler != null) {
			if(actionType == 0){
				//鼠标点击事件
				GWidget eventGWidget = uiHandler.getActionGWidget();
				if(eventGWidget != null) {
					int eventID = eventGWidget.getEventType();
					processQQVipLayer(uiHandler, eventID);
				}
			}
		}
	}
	/**
	 * Handles QQ VIP window 22201. Event 22202 describes the focused item and event 22205 opens
	 * the VIP purchase flow.
	 */
	public static void processQQVipLayer(UIHandler uiHandler, int eventID){

		if(uiHandler != null) {
			GWindow _gWindow = uiHandler.getGWindowByEventType(22201);
			Item item = null;
			if(_gWindow != null) {
				item = (Item)_gWindow.focusWidget.getObj();//打开当前选中的该页物品
			}
			switch(eventID) 
			{
				case 22202:
				{
					if(item != null) 
					{
						if(item.isVipSignItem())
						{
							UIHandler.alertMessage(item.getVipSignItemInfo(false));
						}
						else 
						{
							UIHandler.alertMessage(item.getDesc(null));
						}
					}
				}
				break;
				case 22205:
				{
					// Uses no state from uiHandler, and the window stays open afterwards.
					ListPlayer.doOpenVIP(null,null,true);
				}
				break;
				default:
				break;
			}
		}
	}
	
	//根据点中事件执行相应的动作
	public static void processPetCompostieData(UIHandler uiHandler, int actionType) {
		if(uiHandler != null) {
			if(actionType == 0){
				//鼠标点击事件
				GWidget eventGWidget = uiHandler.getActionGWidget();
				if(eventGWidget != null) {
					int eventID = eventGWidget.getEventType();
					processPetCompostieDataLayer(uiHandler, eventID);
				}
			}
		}
	}
	/**
	 * Returns silently if the player, bag, composite window 12101, UIObject or its PetComposite is
	 * missing, so the cases below can use them without checks. Two kinds of PetComposite are
	 * involved: the one on UIObject holds the whole composite session (type, grade, costs, list),
	 * and each focused row is a separate entry.
	 */
	public static void processPetCompostieDataLayer(UIHandler uiHandler, int eventID){
		if(uiHandler != null) {
			Player player = GameWorld.myPlayer;
			if(player == null){
				return;
			}
			PlayerBag playerbag = player.bag;
			if(playerbag == null){
				return;
			}
			GWindow _gWindow = uiHandler.getGWindowByEventType(12101);
			if(_gWindow == null){
				return;
			}

			UIObject uiobject = uiHandler.getUIObject();
			if(uiobject == null){
				return;
			}
			PetComposite petcomposite = uiobject.getPetcomposite();
			if( petcomposite == null){
				return;
			}

			switch(eventID) 
			{
				case 12105:
				{
					PetComposite petcompositedetail = getPetCompositeDataUIWindow(uiHandler);
					if( petcompositedetail == null){
						return;
					}
					// petslotpos is a bag slot index, so a slot emptied since the list was built
					// gives null and the click does nothing.
					Item item = playerbag.getItem(petcompositedetail.petslotpos);
					if(item == null){
						return;
					}
					// A temporary MyPet wraps the bag item so the pet info UI (mode 4) can show
					// it. If doPetSeeMsg returns false, no UI is opened.
					MyPet tempPet = new MyPet(player);
					tempPet.petItem = item;
					if(!MyPet.doPetSeeMsg(tempPet)){
						return;
					}
					UIHandler.createPetInfoUI(tempPet,uiHandler, (byte)4);
				}
				break;

				case 12106:
				{
					// Sends all session data in one call. The window closes only on success, so
					// after a failure the user can adjust and retry.
					boolean isSuccess = PetComposite.doPetCompositeEnSure(
											petcomposite.pettype,
											petcomposite.petgrade,
											petcomposite.getSelectslotposArray(),
											petcomposite.getEnSureSelectInfo(),
											petcomposite.petneedmoney1,
											petcomposite.petneedmoney2,
											petcomposite.petneedmoney3,
											petcomposite.petid);
					
					if(isSuccess){
						uiHandler.close();
					}
				}
				break;
				case 12103:
				{
					PetComposite petcompositedata = getPetCompositeDataUIWindow(uiHandler);
					if( petcompositedata == null){
						return;
					}
					// Flips the selection flag on the focused row object first, so
					// updateVcompositeList sees the new state. The page list and composite are
					// then written back to UIObject and the UI is redrawn. If vcompositeList is
					// null, the flag still flips but nothing is redrawn.
					if(petcompositedata.ischoice){
						petcompositedata.ischoice = false;
					}else{
						petcompositedata.ischoice = true;
					}
					if(petcomposite.vcompositeList != null){
						petcomposite.updateVcompositeList(petcompositedata);
						//跟新界面内容
						uiobject.setPageObjList(petcomposite.vcompositeList);
						uiobject.setPetcomposite(petcomposite);
						UIHandler.updateDataToPetCompositeDataUI(uiHandler);
					}

				}
				break;

				default://全屏UI相应的事件响应
					// Unlike the advertisement layer, this call passes the handler to
					// doMenuButton.
					doMenuButton(uiHandler, eventID);
				break;
			}
		}
	}

	/**
	 * Returns null when window 12101 or its focus is absent, so callers must check the result. The
	 * cast assumes the focus holds a PetComposite row.
	 */
	public static PetComposite getPetCompositeDataUIWindow(UIHandler uiHandler){
		GWindow _gWindow = uiHandler.getGWindowByEventType(12101);
		PetComposite petcomposite = null;
		if(_gWindow != null && _gWindow.focusWidget != null) {
			petcomposite = (PetComposite)_gWindow.focusWidget.getObj();
		}

		return petcomposite;
	}

	//广告
	//根据点中事件执行相应的动作
	public static void processAdvertisement(UIHandler uiHandler, int actionType) {
		if(uiHandler != null) {
			if(actionType == 0){
				//鼠标点击事件
				GWidget eventGWidget = uiHandler.getActionGWidget();
				if(eventGWidget != null) {
					int eventID = eventGWidget.getEventType();
					processAdvertisementLayer(uiHandler, eventID);
				}
			}
		}
	}
	/**
	 * Needs no window or UIObject. Events 12206 and 5 both call doLoginServer, with arguments 0
	 * and 2 respectively. Event 998 quits, 12203 opens the current ad's URL, and 12207 switches to
	 * stage 5.
	 */
	public static void processAdvertisementLayer(UIHandler uiHandler, int eventID){
		if(uiHandler != null) {
			switch(eventID) 
			{
				case 12206:
				{
					GameWorld.doLoginServer((byte)0);
				}
				break;
				case 998://退出
				{
					GameWorld.doQuitGame();
				}
				break;
				case 5:
				{
					GameWorld.doLoginServer((byte)2);
				}
				break;
				case 12203://跳转
				{
					// Both the advertisement and its current ad are checked, because either may be
					// absent, before adUrl is passed to Tool.platformRequest.
					if(GameCanvas.advertisement != null && GameCanvas.advertisement.adcurrentad != null){
						Tool.platformRequest(GameCanvas.advertisement.adcurrentad.adUrl);
					}
				}
				break;
				case 12207:
				{
					GameWorld.changeStage(5);
				}
				break;
				default://全屏UI相应的事件响应
					// Uses the one-argument doMenuButton, whereas the other layers pass the
					// handler.
					doMenuButton(eventID);
				break;
			}
		}
	}

	//根据点中事件执行相应的动作
	public static void processPetRaiders(UIHandler uiHandler, int actionType) {
		// Requires raiders window 12301 and a non-null getObj result before any click is
		// dispatched. Note that this wrapper reads getObj, while the layer method reads
		// getUIObject.
		if(uiHandler != null) {
			GWindow _gWindow = uiHandler.getGWindowByEventType(12301);
			if(_gWindow == null) {
				return;
			}
			UIObject uiobject = (UIObject)uiHandler.getObj();
			if(uiobject == null){
				return;
			}
			uiobject.getRaiders();
			if(actionType == 0){
				//鼠标点击事件
				GWidget eventGWidget = uiHandler.getActionGWidget();
				if(eventGWidget != null) {
					int eventID = eventGWidget.getEventType();
					processPetRaidersLayer(uiHandler, eventID);
				}
			}
		}
	}
	public static void processPetRaidersLayer(UIHandler uiHandler, int eventID){
		if(uiHandler != null) {

			UIObject uiobject = uiHandler.getUIObject();
			if(uiobject == null){
				return;
			}
			Raiders raiders = uiobject.getRaiders();
			switch(eventID) 
			{
				case 12302://说明
				{
					// Refreshes the raiders UI before reading the focused row, so the alert
					// reflects the refreshed data.
					UIHandler.updateDataToPetRaidersUI(uiHandler);
					Raiders petRaidersData = getRaidersByWindow(uiHandler);
					if(petRaidersData == null || petRaidersData.pet == null){
						return;
					}
					UIHandler.alertMessage(petRaidersData.pet.petraidersinfo);
				}
				break;

				case 12306://详述
				{
					Raiders petRaidersData = getRaidersByWindow(uiHandler);
					if(petRaidersData == null || petRaidersData.pet == null){
						return;
					}

					// Fetches the pet by the row's ID and stops if null comes back. It copies
					// petraidersinfo from the list entry onto the fetched pet and calls
					// refreshWorldSprite before showing the pet in info mode 5.
					MyPet temPet = MyPet.doSeeRaidersPet(petRaidersData.pet.getId());
					if(temPet == null){
						return;
					}

					temPet.petraidersinfo = petRaidersData.pet.petraidersinfo;
					temPet.refreshWorldSprite();
					UIHandler.createPetInfoUI(temPet,uiHandler, (byte)5);

				}
				break;

				case 12307://选择
				{
					// Finds the select button by its own event ID and passes it, together with the
					// session Raiders, to the selection job.
					GWidget actionGWidget = uiHandler.getGWidgetByEventType(12307);
					Raiders.doPetRaidersSelectJob(uiHandler,raiders,actionGWidget);
				}
				break;


				default://全屏UI相应的事件响应
					doMenuButton(uiHandler, eventID);
				break;
			}
		}
	}

	/**
	 * Follows the same lookup pattern as getPetCompositeDataUIWindow, but also accepts a null
	 * handler. It returns null when the handler, window or focus is missing.
	 */
	public static Raiders getRaidersByWindow(UIHandler uiHandler){
		Raiders petRaidersData = null;
		if(uiHandler == null) {
			return petRaidersData;
		}
		GWindow _gWindow = uiHandler.getGWindowByEventType(12301);
		if(_gWindow == null) {
			return petRaidersData;
		}

		if( _gWindow.focusWidget != null){
			petRaidersData = (Raiders)_gWindow.focusWidget.getObj();
		}
		
		return petRaidersData;
	}

	//坐骑出征
	//根据点中事件执行相应的动作
	public static void processMountRaiders(UIHandler uiHandler, int actionType) {
		if(uiHandler != null) {
			GWindow _gWindow = uiHandler.getGWindowByEventType(12401);
			if(_gWindow == null) {
				return;
			}
			UIObject uiobject = (UIObject)uiHandler.getObj();
			if(uiobject == null){
				return;
			}
			uiobject.getMountraiders();
			if(actionType == 0){
				//鼠标点击事件
				GWidget eventGWidget = uiHandler.getActionGWidget();
				if(eventGWidget != null) {
					int eventID = eventGWidget.getEventType();
					processMountRaidersLayer(uiHandler, eventID);
				}
			}
		}
	}
	/**
	 * Mirrors the pet raiders layer for window 12401: 12402 refreshes and then alerts strInfo,
	 * 12406 describes the row's item, and 12407 selects a level.
	 */
	public static void processMountRaidersLayer(UIHandler uiHandler, int eventID){
		if(uiHandler != null) {

			UIObject uiobject = uiHandler.getUIObject();
			if(uiobject == null){
				return;
			}
			MountRaiders mountraiders = uiobject.getMountraiders();
			switch(eventID) 
			{
				case 12402://说明
				{
					UIHandler.updateDataToMountRaidersUI(uiHandler);
					MountRaiders mountpetRaidersData = getMountRaidersByWindow(uiHandler);
					if(mountpetRaidersData != null) {
						UIHandler.alertMessage(mountpetRaidersData.strInfo);
					}

				}
				break;

				case 12406://详细属性
				{
					// The two debug lines only trace which check passes. The alert needs both the
					// row and its item to be non-null.
					MountRaiders mountraidersdetail = getMountRaidersByWindow(uiHandler);
					if(mountraidersdetail != null){
						Tool.debug("mountraidersdetail != null");
					}
					if(mountraidersdetail != null && mountraidersdetail.item != null){
						Tool.debug(" mountraidersdetail.item != null");
					}
					if(mountraidersdetail != null && mountraidersdetail.item != null){
						UIHandler.alertMessage(mountraidersdetail.item.getDesc(null));
					}

				}
				break;

				case 12407://选择
				{
					GWidget actionGWidget = uiHandler.getGWidgetByEventType(12407);
					MountRaiders.doMountRaidersSelectLevel(uiHandler,mountraiders,actionGWidget);
				}
				break;


				default://全屏UI相应的事件响应
					doMenuButton(uiHandler, eventID);
				break;
			}
		}
	}

	/**
	 * Returns null when the handler, window 12401 or its focus is missing, and otherwise casts the
	 * focused object to MountRaiders.
	 */
	public static MountRaiders getMountRaidersByWindow(UIHandler uiHandler){
		MountRaiders mountraidersdata = null;
		if(uiHandler == null) {
			return mountraidersdata;
		}
		GWindow _gWindow = uiHandler.getGWindowByEventType(12401);
		if(_gWindow == null) {
			return mountraidersdata;
		}
		if( _gWindow.focusWidget != null){
			mountraidersdata = (MountRaiders)_gWindow.focusWidget.getObj();
		}
		
		return mountraidersdata;
	}

	//根据点中事件执行相应的动作
	public static void processPlayerRaiders(UIHandler uiHandler, int actionType) {
		// Unlike the pet and mount wrappers, this one checks no window before dispatching; it only
		// requires getObj to be non-null.
		if(uiHandler != null) 
		{
			UIObject uiobject = (UIObject)uiHandler.getObj();
			if(uiobject == null){
				return;
			}
			if(actionType == 0){
				//鼠标点击事件
				GWidget eventGWidget = uiHandler.getActionGWidget();
				if(eventGWidget != null) {
					int eventID = eventGWidget.getEventType();
					processPlayerRaidersLayer(uiHandler, eventID);
				}
			}
		}
	}


/**
 * The methods shown are static and keep no instance state; each call works only from the UIHandler
 * passed in and from static game fields.
 */
	/**
	 * Two data sources are in play: cases 12509 and 12510 read the entry focused in list window
	 * 12501, while 12523 and 12524 use the nested playerraiders of the guide held by the UIObject.
	 */
	public static void processPlayerRaidersLayer(UIHandler uiHandler, int eventID)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				PlayerRaiders playerraiders = uiObj.getPlayerraiders();
				
				switch (eventID)
				{
					case 12402: //查看坐骑攻略
						// The mount guide UI is refreshed first, and only then is its focused
						// entry read; when no entry is found, no alert is shown.
						UIHandler.updateDataToMountRaidersUI(uiHandler);
						MountRaiders mountpetraidersdata = getMountRaidersByWindow(uiHandler);
						if (mountpetraidersdata != null)
							UIHandler.alertMessage(mountpetraidersdata.strInfo);
						break;
					case 12509://评论坐骑攻略
						PlayerRaiders mountraiderslibcom = getPlayerRaidersByWindow(uiHandler);
						if (mountraiderslibcom != null)
						{
							UIHandler.createPlayerRaidersCommentUI(mountraiderslibcom, uiHandler);
						}
						break;
					case 12510:
						PlayerRaiders mountraiderslib = getPlayerRaidersByWindow(uiHandler);
						if (mountraiderslib != null)
						{
							// Opens the author's details using the job and id stored on the
							// focused entry.
							PlayerRaiders.doSeePlayerInfo(mountraiderslib.pjob, mountraiderslib.pid);
						}
						break;
					case 12523:
						if (playerraiders != null && playerraiders.playerraiders != null)
							UIHandler.createPlayerRaidersCommentUI(playerraiders.playerraiders, uiHandler);
						break;
					case 12524:
						if (playerraiders != null && playerraiders.playerraiders != null)
							PlayerRaiders.doSeePlayerInfo(playerraiders.playerraiders.pjob, playerraiders.playerraiders.pid);
						break;
					case 12525:
						// Unlike 12523 and 12524, playerraiders is passed on without a null check,
						// so doPlayerraidersSelectJob receives whatever the UIObject holds,
						// together with the widget that carries event 12525.
						GWidget actionGWidget = uiHandler.getGWidgetByEventType(12525);
						PlayerRaiders.doPlayerraidersSelectJob(uiHandler, playerraiders, actionGWidget);
						break;
					default:
						doMenuButton(uiHandler, eventID);
						break;
				}
			}
		}
	}
	
	/**
	 * Returns the object attached to the focused widget of list window 12501, or null when the
	 * handler, the window or the focus is missing; an attached object of another type makes the
	 * cast throw ClassCastException.
	 */
	public static PlayerRaiders getPlayerRaidersByWindow(UIHandler uiHandler)
	{
		PlayerRaiders mountraiderslib = null;
		
		if (uiHandler != null)
		{
			GWindow listWindow = uiHandler.getGWindowByEventType(12501);
			if (listWindow != null && listWindow.focusWidget != null)
			{
				mountraiderslib = (PlayerRaiders)listWindow.focusWidget.getObj();
			}
		}
		
		return mountraiderslib;
	}

	/**
	 * Only actionType 0 is handled; any other value does nothing, and so does a missing action
	 * widget.
	 */
	public static void processPlayerRaidersComment(UIHandler uiHandler, int actionType)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				if (actionType == 0)
				{
					GWidget actionGWidget = uiHandler.getActionGWidget();
					if (actionGWidget != null)
					{
						int eventID = actionGWidget.getEventType();
						processPlayerRaidersCommentLayer(uiHandler, eventID);
					}
				}	
			}
		}
	}
	
	public static void processPlayerRaidersCommentLayer(UIHandler uiHandler, int eventID)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				// The comment held by the UIObject is used by 12604 and 12605, while 12602 reads
				// the entry focused in list window 12601.
				PlayerRaidersComment playerraiderscomment = uiObj.getPlayerraidersComment();
				switch (eventID)
				{
					case 12602:
						PlayerRaidersComment playerraiderscommentdata = getPlayerRaidersCommentByWindow(uiHandler);
						if (playerraiderscommentdata != null)
						{
							// The alert reads "name : text"; String.valueOf turns a null
							// publishname into the text "null" rather than throwing.
							UIHandler.alertMessage(new StringBuilder(String.valueOf(playerraiderscommentdata.publishname)).append(" : ").append(playerraiderscommentdata.conent).toString());
						}
						break;
					case 12604:
						if (playerraiderscomment != null)
							UIHandler.alertMessage(playerraiderscomment.gmcomment);
						break;
					case 12605:
						if (playerraiderscomment != null)
							playerraiderscomment.doCommentPlayer(uiHandler);
						break;
					default:
						doMenuButton(uiHandler, eventID);
						break;
				}			
			}
		}
	}
		
	/**
	 * Same lookup pattern as getPlayerRaidersByWindow, but it reads window 12601 and casts to
	 * PlayerRaidersComment.
	 */
	public static PlayerRaidersComment getPlayerRaidersCommentByWindow(UIHandler uiHandler)
	{
		PlayerRaidersComment playerraiderscomment = null;
		
		if (uiHandler != null)
		{
			GWindow listWindow = uiHandler.getGWindowByEventType(12601);
			if (listWindow != null && listWindow.focusWidget != null)
			{
				playerraiderscomment = (PlayerRaidersComment)listWindow.focusWidget.getObj();
			}
		}
		
		return playerraiderscomment;
	}
	
	/**
	 * Dispatch needs list window 12812 to be present; without it every event, including menu
	 * buttons, is ignored.
	 */
	public static void processFurnace(UIHandler uiHandler, int actionType)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				GWindow listWindow = uiHandler.getGWindowByEventType(12812);
				if (listWindow != null)
				{
					if (actionType == 0)
					{
						GWidget actionGWidget = uiHandler.getActionGWidget();
						if (actionGWidget != null)
						{
							int eventID = actionGWidget.getEventType();
							processFurnaceLayer(uiHandler, eventID);
						}
					}
				}
			}
		}
	}
	
	public static void processFurnaceLayer(UIHandler uiHandler, int eventID)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				// When the UIObject holds no Furnace, the switch is skipped completely, so even
				// the doMenuButton fallback does not run.
				Furnace furance = uiObj.getFurnace();
				if (furance != null)
				{
					switch (eventID)
					{
						case 12807://开始锻造或者获得锻造物品
							// The recipe operated on comes from the focus of window 12811, while
							// 12814 reads the craftsman from window 12812.
							GWindow listWindow = uiHandler.getGWindowByEventType(12811);
							if (listWindow != null && listWindow.focusWidget != null)
							{
								Furnace.doOperateFurnace(uiHandler, (Furnace)listWindow.focusWidget.getObj());
							}
							break;
						case 12808://查看所需材料
							Furnace.doSeeFurnaceItemLists();
							break;
						case 12809://查看锻造物品
							if (furance.item != null)
								UIHandler.alertMessage(new StringBuilder(String.valueOf(furance.item.getRewardDesc())).append("\n").append(furance.item.getDesc(null)).toString());
							break;
						case 12814://查看铁匠详情
							Craftsman craftsman = getCraftsmanByWindow(uiHandler);
							if (craftsman != null)
							{
								Furnace.doOpenCraftsmanMenu(uiHandler, craftsman);
							}
							break;
						default:
							doMenuButton(uiHandler, eventID);
							break;
					}
				}
			}
		}
	}
	
	/**
	 * Returns the focused entry of window 12812 cast to Craftsman, or null when there is no
	 * handler, window or focus.
	 */
	public static Craftsman getCraftsmanByWindow(UIHandler uiHandler)
	{
		Craftsman craftsman = null;
		
		if (uiHandler != null)
		{
			GWindow listWindow = uiHandler.getGWindowByEventType(12812);
			if (listWindow != null && listWindow.focusWidget != null)
			{
				craftsman = (Craftsman)listWindow.focusWidget.getObj();
			}
		}
		
		return craftsman;
	}
	
	public static void processFurnaceItemList(UIHandler uiHandler, int actionType)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				if (actionType == 0)
				{
					GWidget actionGWidget = uiHandler.getActionGWidget();
					if (actionGWidget != null)
					{
						int eventID = actionGWidget.getEventType();
						processFurnaceItemListLayer(uiHandler, eventID);
					}
				}
			}
		}
	}
	
	/**
	 * Each of the four ids 12904 to 12907 finds the child of the focused row that carries that
	 * same event id, so each id stands for one icon slot in the row.
	 */
	public static void processFurnaceItemListLayer(UIHandler uiHandler, int eventID)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				GWindow listWindow = uiHandler.getGWindowByEventType(12901);
				if (listWindow != null)
				{
					switch (eventID)
					{
						case 12904:
						case 12905:
						case 12906:
						case 12907:
							// With no focus this yields null and the case does nothing; a focused
							// widget that is not a GLinePanel would make the cast throw.
							GLinePanel linepanel = (GLinePanel)listWindow.focusWidget;
							if (linepanel != null)
							{
								GWidget gicon = linepanel.getJavaChildByEvent(eventID);
								if (gicon != null)
								{
									Item gitem = (Item)gicon.getObj();
									if (gitem != null)
									{
										UIHandler.alertMessage(new StringBuilder(String.valueOf(gitem.getRewardDesc())).append("\n").append(gitem.getDesc(null)).toString());
									}
								}
							}
							break;
						default:
							doMenuButton(uiHandler, eventID);
							break;
					}
				}
			}
		}
	}
	
	/**
	 * Dispatch needs lottery window 16001 to be present, and only actionType 0 is forwarded.
	 */
	public static void processLoginLotteryDraw(UIHandler uiHandler, int actionType)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				GWindow listWindow = uiHandler.getGWindowByEventType(16001);
				if (listWindow != null)
				{
					if (actionType == 0)
					{
						GWidget actionGWidget = uiHandler.getActionGWidget();
						if (actionGWidget != null)
						{
							int eventID = actionGWidget.getEventType();
							processLoginLotteryDrawLayer(uiHandler, eventID);
						}
					}
				}
			}
		}
	}
	
	public static void processLoginLotteryDrawLayer(UIHandler uiHandler, int eventID)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				// Both the LoginLotteryDraw on the UIObject and window 16001 must exist before any
				// event is handled.
				LoginLotteryDraw loginLotteryDraw = uiObj.getLoginLotterDraw();
				if (loginLotteryDraw != null)
				{
					GWindow listWindow = uiHandler.getGWindowByEventType(16001);
					if (listWindow != null)
					{
						switch (eventID)
						{
							case 998:
								// 998 clears the static GameCanvas.loginLotteryDraw and then moves
								// the game to stage 20.
								GameCanvas.loginLotteryDraw = null;
								GameWorld.changeStage(20);
								break;
							case 11345:
								// The draw is started with the byte argument 0.
								LoginLotteryDraw.doPlay((byte) 0);
								break;
							case 16002:
							case 16003:
							case 16004:
							case 16005:
							case 16006:
							case 16007:
							case 16008:
							case 16009:
							case 16010:
							case 16011:
							case 16012:
							case 16013:
							case 16014:
							case 16015:
							case 16016:
							case 16017:
								// The sixteen ids 16002 to 16017 are the prize icons. Each is
								// found by its own event id, and its object is used only if it is
								// a LoginLotteryDraw. An item prize shows the item name coloured
								// by grade, a newline and the description, or an empty alert when
								// the item is null; any other prize shows desc2.
								GIcon gicon = (GIcon)uiHandler.getGWidgetByEventType(eventID);
								if (gicon != null)
								{
									Object tempObj = gicon.getObj();
									if (tempObj != null && tempObj instanceof LoginLotteryDraw)
									{
										LoginLotteryDraw loginLotteryDrawdata = (LoginLotteryDraw)gicon.getObj();
										if (loginLotteryDrawdata.isItem)
											UIHandler.alertMessage(loginLotteryDrawdata.item != null ?new StringBuilder(String.valueOf(PowerString.makeColorString(loginLotteryDrawdata.item.name, Define.getGradeColor(loginLotteryDrawdata.item.grade)))).append("\n").append(loginLotteryDrawdata.item.getDesc(null)).toString() : "");
										else 
											UIHandler.alertMessage(loginLotteryDrawdata.desc2);
									}
								}
								// After any alert, the static LoginLotteryDraw.index is set to the
								// window's focus index, even when the icon carried no lottery
								// data.
								if (listWindow.focusWidget != null)
								{
									LoginLotteryDraw.index = listWindow.focusIndex;
								}
								break;
							default:
								doMenuButton(uiHandler, eventID);
								break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Forwards the action widget's event type for actionType 0; the chat layer itself checks for
	 * list window 16101.
	 */
	public static void processChatUp(UIHandler uiHandler, int actionType)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				if (actionType == 0)
				{
					GWidget actionGWidget = uiHandler.getActionGWidget();
					if (actionGWidget != null)
					{
						int eventID = actionGWidget.getEventType();
						processChatUpLayer(uiHandler, eventID);
					}
				}
			}
		}
	}
	
	public static void processChatUpLayer(UIHandler uiHandler, int eventID)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				GWindow listWindow = uiHandler.getGWindowByEventType(16101);
				if (listWindow != null)
				{
					switch (eventID)
					{
						case 16105:
							if (listWindow.focusWidget != null)
							{
								// Opens a private chat form with the player of the focused entry,
								// passing false as the second argument; nothing happens without a
								// focus or a player.
								ChatUp chatup = (ChatUp)listWindow.focusWidget.getObj();
								if (chatup != null && chatup.player != null)
									GameForm.createPrivateChatForm(chatup.player, false);
							}
							break;
						default:
							doMenuButton(uiHandler, eventID);
							break;
					}
				}
			}
		}
	}
	
	public static void processOnLineReWard(UIHandler uiHandler, int actionType)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				if (actionType == 0)
				{
					GWidget actionGWidget = uiHandler.getActionGWidget();
					if (actionGWidget != null)
					{
						int eventID = actionGWidget.getEventType();
						processOnLineReWardLayer(uiHandler, eventID);
					}
				}
			}
		}
	}
	
	public static void processOnLineReWardLayer(UIHandler uiHandler, int eventID)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				// The generic uiObj.object is cast to OnLineReWard; a null object passes the cast,
				// and every case then checks it for null.
				OnLineReWard onlineReward = (OnLineReWard)uiObj.object;

				switch (eventID)
				{
					case 16201://查看要领取的物品信息
						if (onlineReward != null && onlineReward.item != null)
							UIHandler.alertMessage(new StringBuilder(String.valueOf(PowerString.makeColorString(onlineReward.item.name, Define.getGradeColor(onlineReward.item.grade)))).append("\n").append(onlineReward.item.getDesc(null)).toString());
						break;
					case 16205://领取奖励
						if (onlineReward != null)
							onlineReward.doGetReward();
						break;
					default:
						doMenuButton(uiHandler, eventID);
						break;
				}
			}
		}
	}
	
	/**
	 * Dispatch needs pet list window 16301 to be present.
	 */
	public static void processPetGuide(UIHandler uiHandler, int actionType)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				GWindow listWindow = uiHandler.getGWindowByEventType(16301);
				if (listWindow != null)
				{
					if (actionType == 0)
					{
						GWidget actionGWidget = uiHandler.getActionGWidget();
						if (actionGWidget != null)
						{
							int eventID = actionGWidget.getEventType();
							processPetGuideLayer(uiHandler, eventID);
						}
					}
				}
			}
		}
	}
	
	public static void processPetGuideLayer(UIHandler uiHandler, int eventID)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				// The guide data comes from uiObj.object; when it is null, all events are ignored.
				PetGuide petguide = (PetGuide)uiObj.object;
				if (petguide != null)
				{
					GWindow listWindow = uiHandler.getGWindowByEventType(16301);
					if (listWindow != null)
					{
						switch (eventID)
						{
							case 16302:
								if (listWindow.focusWidget != null)
								{
									MyPet pet = (MyPet)listWindow.focusWidget.getObj();
									// Sends the guide item's slot position, its item id and the
									// chosen pet's id. The window then closes even when no pet was
									// focused.
									if (pet != null)
										PetGuide.doPetGuideSelect(petguide.itemslotPos, petguide.itemid, pet.getId());
								}
								uiHandler.close();
								break;
							default:
								doMenuButton(uiHandler, eventID);
								// After any other event has gone through doMenuButton, the pet
								// guide UI is refreshed so the window shows the current data.
								UIHandler.updateDatatoPetGuideUI(uiHandler);
								break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Unlike processPetGuide, no window is checked before dispatch; the layer checks for window
	 * 16401 itself.
	 */
	public static void processMountGuide(UIHandler uiHandler, int actionType)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				if (actionType == 0)
				{
					GWidget actionGWidget = uiHandler.getActionGWidget();
					if (actionGWidget != null)
					{
						int eventID = actionGWidget.getEventType();
						processMountGuideLayer(uiHandler, eventID);
					}
				}
			}
		}
	}	
	
	public static void processMountGuideLayer(UIHandler uiHandler, int eventID)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				MountGuide mountguide = (MountGuide)uiObj.object;
				if (mountguide != null)
				{
					GWindow listWindow = uiHandler.getGWindowByEventType(16401);
					if (listWindow != null)
					{
						switch (eventID)
						{
							case 16402:
								if (listWindow.focusWidget != null)
								{
									Item item = (Item)listWindow.focusWidget.getObj();
									if (item != null)
										MountGuide.doMountGuideSelect(mountguide.itemslotPos, mountguide.itemid, item.id);
								}
								uiHandler.close();
								break;
							default:
								doMenuButton(uiHandler, eventID);
								// Any other event is handled as a menu button, and then the mount
								// guide UI is refreshed.
								UIHandler.updateDatatoMountGuideUI(uiHandler);
								break;
						}
					}
				}
			}
		}
	}
	
	public static void processPetEvolve(UIHandler uiHandler, int actionType)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				if (actionType == 0)
				{
					GWidget actionGWidget = uiHandler.getActionGWidget();
					if (actionGWidget != null)
					{
						int eventID = actionGWidget.getEventType();
						processPetEvolveLayer(uiHandler, eventID);
					}
				}
			}
		}
	}
	
	public static void processPetEvolveLayer(UIHandler uiHandler, int eventID)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				// The evolution data comes from uiObj.object, and window 16501 must exist before
				// any event is handled.
				PetEvolve petEvolve = (PetEvolve)uiObj.object;
				if (petEvolve != null)
				{
					GWindow listWindow = uiHandler.getGWindowByEventType(16501);
					if (listWindow != null)
					{
						switch (eventID)
						{
							case 16502://确认宠物进化
								// The handler, the pet slot position and the cost stored on the
								// PetEvolve are passed together to confirm the evolution.
								PetEvolve.doGetPetEvolveSure(uiHandler, petEvolve.petsoltpos, petEvolve.costmoney);
								break;
							default:
								doMenuButton(uiHandler, eventID);
								break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Dispatch needs auto-sell window 16601 to be present.
	 */
	public static void processAutoSell(UIHandler uiHandler, int actionType)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				GWindow listWindow = uiHandler.getGWindowByEventType(16601);
				if (listWindow != null)
				{
					if (actionType == 0)
					{
						GWidget actionGWidget = uiHandler.getActionGWidget();
						if (actionGWidget != null)
						{
							int eventID = actionGWidget.getEventType();
							processAutoSellLayer(uiHandler, eventID);
						}
					}
				}
			}
		}
	}
	
	public static void processAutoSellLayer(UIHandler uiHandler, int eventID)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				// The current player is needed because item descriptions here are built for that
				// player.
				Player player = GameWorld.myPlayer;
				if (player != null)
				{
					AutoSellItem autoSellItem = (AutoSellItem)uiObj.object;
					if (autoSellItem != null)
					{
						GWindow listWindow = uiHandler.getGWindowByEventType(16601);
						if (listWindow != null)
						{
							switch (eventID)
							{
								case 16603://查看详情
									if (listWindow.focusWidget != null)
									{
										Item item = (Item)listWindow.focusWidget.getObj();
										if (item != null)
											UIHandler.alertMessage(item.getDesc(player));
									}
									break;
								case 16604://取消一个出售
									Item tempItem;
									// The focused index must be inside vItemLists before anything
									// is removed. The price is subtracted only for a non-null
									// element, but the element is removed either way. Example:
									// items priced 100 and 50 with allpices 150 and focus 0 leave
									// allpices at 50 and one item. An invalid focus only refreshes
									// the UI.
									if (autoSellItem.vItemLists != null && listWindow.focusWidget != null && !Tool.isArrayIndexOutOfBounds(listWindow.focusIndex, autoSellItem.vItemLists))
									{
										tempItem = (Item)autoSellItem.vItemLists.elementAt(listWindow.focusIndex);
										if (tempItem != null) 
											autoSellItem.allpices -= tempItem.price;
										autoSellItem.vItemLists.removeElementAt(listWindow.focusIndex);
										if (autoSellItem.vItemLists.size() < 1)
										{
											uiHandler.close();
											// This break leaves the switch, so the refresh below
											// is skipped once the emptied list has closed the
											// window.
											break;
										}
									}
									UIHandler.updateDatatoAutoSellUI(uiHandler);
									break;
								case 16606://确定出售
									// The sale is sent first, then the window is closed.
									autoSellItem.doSellItem();
									uiHandler.close();
									break;
								default:
									doMenuButton(uiHandler, eventID);
									break;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Dispatch needs activity window 16701 to be present, and only actionType 0 is forwarded.
	 */
	public static void processChangeActivity(UIHandler uiHandler, int actionType)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				GWindow listWindow = uiHandler.getGWindowByEventType(16701);
				if (listWindow != null)
				{
					if (actionType == 0)
					{
						GWidget actionGWidget = uiHandler.getActionGWidget();
						if (actionGWidget != null)
						{
							int eventID = actionGWidget.getEventType();
							processChangeActivityLayer(uiHandler, eventID);
						}
					}
				}
			}
		}
	}
	

/**
 * The listener interfaces let an instance, from getUIActionInstance, be handed to dialogs such as
 * the area message window, while all screen handling stays in static methods.
 */

	/**
	 * 充值活动层操作
	 * 
	 * @param uiHandler
	 * @param eventID
	 */
	public static void processChangeActivityLayer(UIHandler uiHandler, int eventID) {
		// The nested checks turn the call into a no-op when the handler, its UIObject, the player,
		// the screen's ChargeActivity or the list window 16701 is missing.
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				Player player = GameWorld.myPlayer;
				if (player != null) {
					// The screen's own ChargeActivity sends the claim request, while each list row
					// carries its own ChargeActivity entry whose item and status describe that
					// row.
					ChargeActivity chargeActivity = (ChargeActivity) uiObj.object;
					if (chargeActivity != null) {
						GWindow listWindow = uiHandler.getGWindowByEventType(16701);
						if (listWindow != null)
						{
							switch (eventID) {
								// Both IDs only show a tooltip for the focused row: the item name
								// coloured by its grade, a newline, then the item's description.
								case 16702:
								case 16703: {
									if (listWindow.focusWidget != null) {
										ChargeActivity tempchargeActivitydata = (ChargeActivity) listWindow.focusWidget.getObj();
										// 显示Tips
										if (tempchargeActivitydata != null && tempchargeActivitydata.item != null) {
											UIHandler.alertMessage(PowerString.makeColorString(tempchargeActivitydata.item.name, Define.getGradeColor(tempchargeActivitydata.item.grade)) + "\n"
													+ tempchargeActivitydata.item.getDesc(null));
										}
									}
								}
									break;
								case 16704: {
									if (listWindow.focusWidget != null) {
										ChargeActivity tempchargeActivitydata = (ChargeActivity) listWindow.focusWidget.getObj();
										// A claim is sent only when the focused row has an item
										// and status is 1; any other status does nothing.
										// focusIndex is narrowed to a byte, so rows 0 to 127 keep
										// their value, e.g. row 3 is sent as 3, while 128 would
										// wrap to -128.
										if (tempchargeActivitydata != null && tempchargeActivitydata.item != null&& tempchargeActivitydata.status == 1) {
											chargeActivity.doGetChargeActivityItem(uiHandler, tempchargeActivitydata.item.id, (byte) (listWindow.focusIndex));
										}
									}
								}
									break;
								case 16708: {
									// Event 16708 runs menu button 11244 first and only then
									// closes this handler, so the new action starts while this
									// screen is still open.
									doMenuButton(11244);
									uiHandler.close();
								}
									break;
								default: {
									// IDs not handled here go to the shared menu-button handling
									// together with this handler.
									doMenuButton(uiHandler, eventID);
								}
									break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 物品强化
	 * 
	 * @param uiHandler
	 * @param actionType
	 */
	public static void processEnchant(UIHandler uiHandler, int actionType) {
		// Only action type 0 is acted on, and only while list window 20102 exists; the layer
		// method fetches that window again itself.
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				GWindow listWindow = uiHandler.getGWindowByEventType(20102);
				if (listWindow != null) {
					if (actionType == 0) {
						GWidget actionGWidget = uiHandler.getActionGWidget();
						if (actionGWidget != null) {
							int eventID = actionGWidget.getEventType();
							processEnchantLayer(uiHandler, eventID);
						}
					}
				}
			}
		}
	}

	/**
	 * 物品强化
	 * 
	 * @param uiHandler
	 * @param eventID
	 */
	public static void processEnchantLayer(UIHandler uiHandler, int eventID) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				Player player = GameWorld.myPlayer;
				if (player != null) {
					// The screen's Enchant holds the item being worked on. The focused row
					// supplies the second item, and doEnchantItemUse gets them in that order along
					// with the handler.
					Enchant enchant = uiObj.getEnchant();
					if (enchant != null) {
						GWindow listWindow = uiHandler.getGWindowByEventType(20102);
						if (listWindow != null) {
							switch (eventID) {
								case 20105: {
									// Both the focused widget and its object are checked before
									// the cast, so an empty list or an unfocused window skips the
									// call.
									if (listWindow.focusWidget != null && listWindow.focusWidget.getObj() != null) {
										Item item = (Item) listWindow.focusWidget.getObj();
										if (item != null && enchant.item != null) {
											Enchant.doEnchantItemUse(enchant.item, item, uiHandler);
										}
									}
								}
									break;
								case 20108: {
									// Event 20108 only refreshes the enchant window and sends
									// no enchant request.
									UIHandler.updateDatatoEnchantUI(uiHandler);
								}
									break;
								default: {
									doMenuButton(uiHandler, eventID);
								}
									break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 副本
	 * 
	 * @param uiHandler
	 * @param actionType
	 */
	public static void processCopy(UIHandler uiHandler, int actionType) {
		// Same gate as the other entry methods: action type 0 and list window 11901 present, then
		// the fired widget's event type is forwarded.
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				GWindow listWindow = uiHandler.getGWindowByEventType(11901);
				if (listWindow != null) {
					if (actionType == 0) {
						GWidget actionGWidget = uiHandler.getActionGWidget();
						if (actionGWidget != null) {
							int eventID = actionGWidget.getEventType();
							processCopyLayer(uiHandler, eventID);
						}
					}
				}
			}
		}
	}

	/**
	 * 副本
	 * 
	 * @param uiHandler
	 * @param eventID
	 */
	public static void processCopyLayer(UIHandler uiHandler, int eventID) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				Player player = GameWorld.myPlayer;
				if (player != null) {
					// No window check is made here; each case reads the selected GameUpGrade
					// through getGameUpGradeByWindow.
					switch (eventID) {
						case 11902: {
							// The info panel is refreshed with the current selection even when
							// that selection is null.
							UIHandler.updateDataToGameUpGradeUIInfo(uiHandler, getGameUpGradeByWindow(uiHandler));
						}
							break;
						case 11903: {
							GameUpGrade gameupgrademin = getGameUpGradeByWindow(uiHandler);
							if (gameupgrademin != null) {
								Vector menuList = new Vector();
								// The menu is built per entry: an entry with mapid above 0 gets
								// text 157 first and text 4 second. An entry with mapid 0 gets
								// only text 4, so the dialog shows one choice or two.
								if (gameupgrademin.mapid > 0) {
									menuList.addElement(GameText.getText(157));
								}
								menuList.addElement(GameText.getText(4));
								// The entry's description becomes the message, the entry is the
								// payload, and type 52 with this class's listener instance decides
								// how the chosen option is handled.
								UIHandler.createAreaMessageWin(gameupgrademin.desc, Tool.getStringArrayByVector(menuList), gameupgrademin, getUIActionInstance(), (byte) 52, uiHandler);
							}
						}
							break;
						case 11912: {
							GameUpGrade gameupgrade = getGameUpGradeByWindow(uiHandler);
							if (gameupgrade != null) {
								// A map jump is requested only when the entry has a map (mapid
								// above 0) and status is 0. The entry id and its stonenum are
								// passed on.
								if (gameupgrade.mapid > 0 && gameupgrade.status == 0) {
									GameUpGrade.doGameUpgradeJumpMap(gameupgrade.id, (gameupgrade.stonenum));
								}
							}
						}
							break;
						default:
							break;
					}
				}
			}
		}
	}

	/**
	 * 累计登录礼盒
	 * 
	 * @param uiHandler
	 * @param actionType
	 */
	public static void processColorBox(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				GWindow listWindow = uiHandler.getGWindowByEventType(17103);
				if (listWindow != null) {
					if (actionType == 0) {
						GWidget actionGWidget = uiHandler.getActionGWidget();
						if (actionGWidget != null) {
							int eventID = actionGWidget.getEventType();
							processColorBoxLayer(uiHandler, eventID);
						}
					}
				}
			}
		}
	}

	/**
	 * 累计登录礼盒
	 * 
	 * @param uiHandler
	 * @param eventID
	 */
	public static void processColorBoxLayer(UIHandler uiHandler, int eventID) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				Player player = GameWorld.myPlayer;
				if (player != null) {
					// The cast ColorBox may be null; only the use and sell cases check it, and the
					// tooltip case reads rows instead.
					ColorBox colorBox = (ColorBox) uiObj.object;
					GWindow listWindow = uiHandler.getGWindowByEventType(17103);
					if (listWindow != null) {
						// The equipment UI of type 2 is looked up in advance so a successful use
						// or sale can refresh it; it may be null when that UI is not open.
						UIHandler xmlEquip = UIHandler.getUIByType(2);
						switch (eventID) {
							case 17104:
							case 17105: {
								if (listWindow.focusWidget != null) {
									// The focused row is taken as a GLinePanel, and only the first
									// item in its vItemsData is shown, with its quantity, e.g.
									// "Name X 5".
									GLinePanel linePanel = (GLinePanel) listWindow.focusWidget;
									if (linePanel != null) {
										ColorBox tempcolorBox = (ColorBox) linePanel.getObj();
										if (tempcolorBox != null && tempcolorBox.vItemsData != null) {
											Item tempitem = (Item) tempcolorBox.vItemsData.elementAt(0);
											if (tempitem != null) {
												String stritemname = PowerString.makeColorString(tempitem.name + " X " + tempitem.quantity, Define.getGradeColor(tempitem.grade))
														+ "\n";
												UIHandler.alertMessage(stritemname + tempitem.getDesc(null));
											}
										}
									}
									// 只让选中行的图标获得焦点
									for (int i = 0; i < listWindow.getChildNum(); i++) {
										GLinePanel rowPanel = (GLinePanel) listWindow.getJavaChild(i);
										if (rowPanel != null) {
											GIcon gicon = (GIcon) rowPanel.getJavaChildByEvent(17105);
											if (gicon != null) {
												gicon.setFocus(i == listWindow.focusIndex);
											}
										}
									}
								}
							}
								break;
							case 17109: {
								if (colorBox != null && colorBox.item != null) {
									// Before day maxDay the player must confirm. Once thatDay has
									// reached maxDay the box item is used directly without a
									// prompt.
									if (colorBox.thatDay < colorBox.maxDay) {
										String stritem = "";
										String strnowitem = "";
										boolean ishasitem = false;
										if (colorBox.vColorBox != null) {
											// The last entry of vColorBox names the final reward
											// that the prompt promises for reaching maxDay.
											ColorBox tempcolorBox = (ColorBox) colorBox.vColorBox.lastElement();
											if (tempcolorBox != null && tempcolorBox.vItemsData != null) {
												Item tempitem = (Item) tempcolorBox.vItemsData.firstElement();
												if (tempitem != null) {
													stritem = PowerString.makeColorString(tempitem.name, Define.getGradeColor(tempitem.grade));
												}
											}
											// The scan stops at the first entry flagged isCanGet.
											// That entry's item is named in the prompt, and
											// ishasitem switches the message from the default text
											// to the confirm question.
											for (int i = 0; i < colorBox.vColorBox.size(); i++) {
												ColorBox tempnowcolorBox = (ColorBox) colorBox.vColorBox.elementAt(i);
												if (tempnowcolorBox != null && tempnowcolorBox.isCanGet) {
													Item tempnowitem = (Item) tempnowcolorBox.vItemsData.firstElement();
													if (tempnowitem != null) {
														strnowitem = PowerString.makeColorString(tempnowitem.name, Define.getGradeColor(tempnowitem.grade));
													}
													ishasitem = true;
													break;
												}
											}
										}
										String strinfo = "当前天数不符合领奖要求。";
										if (ishasitem) {
											strinfo = Utilities.manageString("您确定要开启累计%U天的奖励：%U吗？\n ", new String[] { String.valueOf(colorBox.thatDay), strnowitem });
										}
										// Example: thatDay 3 and maxDay 7 give a prompt with 3 and
										// the claimable item, followed by 7 and the final item.
										// Any result other than 10 cancels.
										int askResult = UIHandler.waitForTwiceSureUI(GameText.getText(15), Utilities.manageString("%U累计登录/cFF0000 %U 天/p即可获得“%U”哦！", new String[] { strinfo, String.valueOf(colorBox.maxDay), stritem }), 3);
										if (askResult != 10) {
											// This break leaves the whole switch, so the item is
											// not used when the player declines.
											break;
										}
									}
									// The equipment UI is refreshed and this screen closed only
									// when the use succeeds; on failure the screen stays open.
									if (GameWorld.doWorldUseItemAction(player, colorBox.item, true)) {
										if (xmlEquip != null) {
											UIHandler.updateDataToPlayerEquipUI(xmlEquip, player, false);
										}
										uiHandler.close();
									}
								}
							}
								break;
							case 17110:// 出售
							{
								if (colorBox != null && colorBox.item != null) {
									// A sale that succeeds notifies the equipment UI with layer
									// action 50 before closing this screen; on failure nothing
									// changes.
									if (GameWorld.doVIPSellEquipAction(player, colorBox.item)) {
										if (xmlEquip != null) {
											xmlEquip.notifyLayerAction(50);
										}
										uiHandler.close();
									}
								}
							}
								break;
							default:
								break;
						}
					}
				}
			}
		}
	}

	/**
	 * 竞技场
	 * 
	 * @param uiHandler
	 * @param actionType
	 */
	public static void processNewArena(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				GWindow listWindow = uiHandler.getGWindowByEventType(17307);
				if (listWindow != null) {
					if (actionType == 0) {
						GWidget actionGWidget = uiHandler.getActionGWidget();
						if (actionGWidget != null) {
							int eventID = actionGWidget.getEventType();
							processNewArenaLayer(uiHandler, eventID);
						}
					}
				}
			}
		}
	}

	/**
	 * 竞技场
	 * 
	 * @param uiHandler
	 * @param eventID
	 */
	public static void processNewArenaLayer(UIHandler uiHandler, int eventID) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				Player player = GameWorld.myPlayer;
				if (player != null) {
					// The UIObject's NewArena holds the player's own values (costs, cooldown,
					// rank). The focused list row of window 17307 supplies a separate NewArena for
					// the challenge.
					NewArena newArena = uiObj.getNewArena();
					GWindow listWindow = uiHandler.getGWindowByEventType(17307);
					if (listWindow != null) {
						switch (eventID) {
							case 17302:// 清除冷却时间
							{
								NewArena.doClearInterval(uiHandler);
							}
								break;
							case 17305:// 保存调整
							{
								NewArena.doSaveAdjust();
							}
								break;
							case 17306:// 查看排行信息
							{
								NewArenaRank.doGetRankSearchType();
							}
								break;
							case 17314: {
								if (newArena != null) {
									// The cost is read from the player's own data and the focused
									// row is passed unchanged, so a null selection still reaches
									// doChallenge. While isInCool is true only the alert is shown.
									int tempValue = newArena.firstCost;
									if (!newArena.isInCool()) {
										NewArena.doChallenge(getNewArenaByWindow(uiHandler), tempValue);
									} else {
										UIHandler.alertMessage("冷却中,无法进行挑战操作!");
									}
								}
							}
								break;
							case 17315:// 刷新列表
							{
								NewArena.doRefresh(uiHandler);
							}
								break;
							case 17316:// 退出
							{
								NewArena.doExit();
							}
								break;
							case 17317:// 购买挑战次数
							{
								NewArena.doAddSurplus(uiHandler);
							}
								break;
							case 17319:// 清除冷却时间
							{
								// Event 17319 leads to the same clear-interval request as 17302,
								// just as 17320 and 17317 both buy challenge counts.
								NewArena.doClearInterval(uiHandler);
							}
								break;
							case 17320:// 购买挑战次数
							{
								NewArena.doAddSurplus(uiHandler);
							}
								break;
							case 17322:// 查看自己信息
							{
								if (newArena != null) {
									// Only values already held on the client are shown: fight
									// value, rank and score, one per line.
									UIHandler.alertMessage("战力值:" + newArena.fightValue + "\n排名:" + newArena.rank + "\n积分:" + newArena.score);
								}
							}
								break;
							case 17323:// 查看状态
							{
								NewArena.doSeeState();
							}
								break;
							default: {
								doMenuButton(uiHandler, eventID);
							}
								break;
						}
					}
				}
			}
		}
	}

	/**
	 * 通过指定窗口获得竞技场选中的对象
	 * 
	 * @param uiHandler
	 * @return
	 */
	public static NewArena getNewArenaByWindow(UIHandler uiHandler) {
		// Null is returned when the window is missing, nothing is focused, or the focused object
		// is not a NewArena; instanceof also rejects a null object.
		NewArena newArena = null;
		GWindow listWindow = uiHandler.getGWindowByEventType(17307);
		if (listWindow != null && listWindow.focusWidget != null) {
			Object object = listWindow.focusWidget.getObj();
			if (object instanceof NewArena) {
				newArena = (NewArena) object;
			}
		}
		return newArena;
	}

	/**
	 * 竞技场排行榜层操作
	 * 
	 * @param uiHandler
	 * @param actionType
	 */
	public static void processNewArenaRank(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				GWindow listWindow = uiHandler.getGWindowByEventType(17502);
				if (listWindow != null) {
					if (actionType == 0) {
						GWidget actionGWidget = uiHandler.getActionGWidget();
						if (actionGWidget != null) {
							int eventID = actionGWidget.getEventType();
							processNewArenaRankLayer(uiHandler, eventID);
						}
					}
				}
			}
		}
	}

	/**
	 * 竞技场排行榜层操作
	 * 
	 * @param uiHandler
	 * @param eventID
	 */
	public static void processNewArenaRankLayer(UIHandler uiHandler, int eventID) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				Player player = GameWorld.myPlayer;
				if (player != null) {
					// The rank data may be null and is passed unchanged to doNewArenaSelectType
					// together with the 17510 widget, whose state decides the selection.
					NewArenaRank newArenaRank = uiObj.getNewArenaRank();
					GWindow listWindow = uiHandler.getGWindowByEventType(17502);
					if (listWindow != null) {
						switch (eventID) {
							case 17507:// 查看自己排名
							{
								NewArenaRank.doSeeMyRank();
							}
								break;
							case 17508: {
								// The rank screen's 17508 button opens the score-reward check
								// through NewArenaReward rather than NewArenaRank.
								NewArenaReward.checkScoreReward(uiHandler);
							}
								break;
							case 17510: {
								GWidget actionGWidget = uiHandler.getGWidgetByEventType(17510);
								NewArenaRank.doNewArenaSelectType(uiHandler, newArenaRank, actionGWidget);
							}
								break;
							default: {
								doMenuButton(uiHandler, eventID);
							}
								break;
						}
					}
				}
			}
		}
	}

	/**
	 * 竞技场领取层操作
	 * 
	 * @param uiHandler
	 * @param actionType
	 */
	public static void processNewArenaReward(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				GWindow listWindow = uiHandler.getGWindowByEventType(17602);
				if (listWindow != null) {
					if (actionType == 0) {
						GWidget actionGWidget = uiHandler.getActionGWidget();
						if (actionGWidget != null) {
							int eventID = actionGWidget.getEventType();
							processNewArenaRewardLayer(uiHandler, eventID);
						}
					}
				}
			}
		}
	}

	/**
	 * 竞技场领取层操作
	 * 
	 * @param uiHandler
	 * @param eventID
	 */
	public static void processNewArenaRewardLayer(UIHandler uiHandler, int eventID) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				Player player = GameWorld.myPlayer;
				if (player != null) {
					NewArenaReward object = (NewArenaReward) uiObj.object;
					GWindow listWindow = uiHandler.getGWindowByEventType(17602);
					if (listWindow != null) {
						switch (eventID) {
							case 17606: // 积分领取
							{
								// The focused row's own NewArenaReward makes the claim and also
								// receives the focused widget.
								NewArenaReward tempNAP = getNewArenaRewardByWindow(uiHandler);
								if (tempNAP != null) {
									tempNAP.doGetScoreReward(uiHandler, listWindow.focusWidget);
								}
							}
								break;
							case 17607: {
								// The focused row is taken as a GLinePanel, and its label child
								// with event 17607 carries the Item whose tooltip is shown.
								GLinePanel linepanel = (GLinePanel) listWindow.focusWidget;
								if (linepanel != null) {
									GLabel glabel = (GLabel) linepanel.getJavaChildByEvent(17607);
									if (glabel != null) {
										Item item = (Item) glabel.getObj();
										if (item != null) {
											UIHandler.alertMessage(PowerString.makeColorString(item.name, Define.getGradeColor(item.grade)) + "\n" + item.getDesc(null));
										}
									}
								}
							}
								break;
							default: {
								doMenuButton(uiHandler, eventID);
							}
								break;
						}
					}
				}
			}
		}
	}

	/**
	 * 通过指定窗口获得竞技场领取积分奖励的对象
	 * 
	 * @param uiHandler
	 * @return
	 */
	public static NewArenaReward getNewArenaRewardByWindow(UIHandler uiHandler) {
		// Same lookup as getNewArenaByWindow but on window 17602 and for NewArenaReward rows; it
		// returns null under the same conditions.
		NewArenaReward newArenaReward = null;
		GWindow listWindow = uiHandler.getGWindowByEventType(17602);
		if (listWindow != null && listWindow.focusWidget != null) {
			Object object = listWindow.focusWidget.getObj();
			if (object instanceof NewArenaReward) {
				newArenaReward = (NewArenaReward) object;
			}
		}
		return newArenaReward;
	}

	/**
	 * 身份认证
	 * 
	 * @param uiHandler
	 * @param actionType
	 */
	public static void processIdentify(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			// Action type 36 refreshes the identify screen without needing a UIObject; otherwise
			// only action type 0 is forwarded by event ID.
			if (actionType == 36) {
				UIHandler.updateDataToIdentifyUI(uiHandler);
			} else {
				UIObject uiObj = uiHandler.getUIObject();
				if (uiObj != null) {
					if (actionType == 0) {
						GWidget actionGWidget = uiHandler.getActionGWidget();
						if (actionGWidget != null) {
							int eventID = actionGWidget.getEventType();
							processIdentifyLayer(uiHandler, eventID);
						}
					}
				}
			} 
		}
	}

	/**
	 * 身份认证
	 * 
	 * @param uiHandler
	 * @param eventID
	 */
	public static void processIdentifyLayer(UIHandler uiHandler, int eventID) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				Authentication authentication = (Authentication) uiObj.object;
				switch (eventID) {
					case 3304: {
						// Event 3304 enters the camera with mode 1 and does not touch the
						// Authentication data.
						Photo.enterCamera((byte) 1);
					}
						break;
					case 17404:
					// Both IDs open the same form built from the Authentication. When a message
					// comes back, two strings are read in order, first the card number and then
					// the card date, so the order must match the form's reply; a null reply
					// changes nothing.
					case 17403: {
						if (authentication != null) {
							GameForm gameForm = GameForm.createIdentifyForm(authentication);
							Message formMsg = GameForm.waitForGameForm(gameForm);
							if (formMsg != null) {
								authentication.cardNum = formMsg.getString();
								authentication.cardDate = formMsg.getString();
								UIHandler.updateDataToIdentifyUI(uiHandler);
							}
						}
					}
						break;
					case 17407: {
						GWidget actionGWidget = uiHandler.getGWidgetByEventType(17407);
						// The 17407 widget itself is handed to KeyUIAction, which works out the
						// selection from it.
						KeyUIAction.gotoIdentifySelectType(uiHandler, actionGWidget);
					}
						break;
					default: {
						// Unlike the other screens, unhandled IDs here reach the three-argument
						// doMenuButton with null for both the handler and the last argument.
						doMenuButton(null, eventID, null);
					}
						break;
				}
			}
		}
	}

	/**
	 * QQ安全锁问题操作
	 * 
	 * @param uiHandler
	 * @param actionType
	 */
	public static void processQQSaFeLoceQuestion(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				uiHandler.getGWindowByEventType(17702);
				// As with the other screens, only action type 0 is forwarded, carrying the event
				// type of the widget that fired.
				if (actionType == 0) {
					GWidget actionGWidget = uiHandler.getActionGWidget();
					if (actionGWidget != null) {
						int eventID = actionGWidget.getEventType();
						processQQSaFeLoceQuestionLayer(uiHandler, eventID);
					}
				}
			}
		}
	}



	/**
	 * Static flag, set true by the start action (10) in processRecord and false by stop (11) or
	 * cancel (12); it is shared by every instance.
	 */
	/**
	 * Chat channel taken from the focused tab label when recording stops; onResult reads it when
	 * the clip arrives, so it keeps its old value (0 at first) if the tab window had no object at
	 * stop time.
	 */
	
	/**
	 * Handles the safe-lock question screen; uiObj.object is cast to SafeLock, and a null object
	 * passes the cast, which is why later branches check safeLock.
	 */
	public static void processQQSaFeLoceQuestionLayer(UIHandler uiHandler, int eventType)
	{
		if(uiHandler == null) return;
		UIObject uiObj = uiHandler.getUIObject();
		if(uiObj == null) return;
		

		SafeLock safeLock = (SafeLock)uiObj.object;

		GWindow listWindow = uiHandler.getGWindowByEventType(17702);
		short subType = uiHandler.getSubType();
		switch(eventType)
        {
		case 17707:
			switch(subType)
            {
	            case 0:
					if((safeLock!=null)&&(listWindow!=null)&&(listWindow.focusWidget != null))
					{
						// Each entry takes two rows in list window 17702, so the focus index is
						// halved: focusIndex 5 gives selectindex 2.
						safeLock.selectindex=(byte)(listWindow.focusIndex/2);
						safeLock.focusindex=listWindow.focusIndex;
						uiObj.object=safeLock;
					}
	            	// The menu is built from the SafeLock on the focused row, not from the
	            	// screen-wide safeLock.
	            	SafeLock.doCreateQQSafeLockQuestionMenu(getQQSafeLockByWindow(uiHandler),uiHandler);
	            	break;
            }
		break;
		case 17710:
			{
				SafeLock tempSafeLock = getQQSafeLockByWindow(uiHandler);
				
				if(tempSafeLock!=null)
				{
					// The form is prefilled with the question and current answer; a null reply
					// from waitForGameForm ends this branch without changing anything.
					GameForm gameForm = GameForm.createQQSafeLockQuestionAnswer(tempSafeLock.strquestion,tempSafeLock.stranswer);
					if(gameForm != null)
					{
						Message formMsg = GameForm.waitForGameForm(gameForm);
						if(formMsg!=null)
						{
							String stranswer =formMsg.getString();
							tempSafeLock.stranswer=stranswer;
							// The halved focus index is checked against safeLock.vSafeLock before
							// elementAt reads it.
							if((listWindow!=null)&&(listWindow.focusWidget != null)&&(!Tool.isArrayIndexOutOfBounds(listWindow.focusIndex/2, safeLock.vSafeLock)))
							{
								SafeLock tempSafeLockdata = (SafeLock)safeLock.vSafeLock.elementAt(listWindow.focusIndex/2);
								
								if(tempSafeLockdata!=null)
								{
									// Copies the new answer into every child of the focused entry,
									// then writes the entry back at the same halved index, so all
									// its children share one answer.
									for (int i = 0; i < tempSafeLockdata.vSafeLock.size(); i++) {
										SafeLock tempSafeLockdatachild = (SafeLock)tempSafeLockdata.vSafeLock.elementAt(i);
										if (tempSafeLockdata != null)
										{
											tempSafeLockdatachild.stranswer=stranswer;
											tempSafeLockdata.vSafeLock.setElementAt(tempSafeLockdatachild, i);
										}
									}
									safeLock.vSafeLock.setElementAt(tempSafeLockdata, listWindow.focusIndex/2);
									safeLock.focusindex=listWindow.focusIndex;
									uiObj.object=safeLock;

									// The view is refreshed only after the edited entry has been
									// stored back into uiObj.object.
									UIHandler.updateQQSaFeLoceQuestionUI(uiHandler);
								}
							}
						}
					}
				}

			}
			break;
        case 17711:
			if(safeLock!=null)
			{
				switch(subType)
	            {
	            case 0:
	            	// Subtype 0 submits the answers; subtype 1 resets them.
	            	SafeLock.doQQSafeLockQuestionAnswer(safeLock,uiHandler);
	                break;
	            case 1:
	            	//reSet Again.
	            	SafeLock.doQQSafeLockResetQuestionAnswer(safeLock,uiHandler);
	            	break;
	            }
			}
			break;
			default:
				// Unmatched events go to the generic menu handler with no handler or object
				// passed.
				doMenuButton(null, eventType, null);
		 break;
        }
	}

	/**
	 * Returns the SafeLock attached to the focused widget of list window 17702, or null when the
	 * window, the focus or a SafeLock object is missing.
	 */
	public static SafeLock getQQSafeLockByWindow(UIHandler uiHandler) {
		GWindow listWindow = uiHandler.getGWindowByEventType(17702);

		if ((listWindow != null) && (listWindow.focusWidget != null))
		{
			Object object = listWindow.focusWidget.getObj();
			if (object instanceof SafeLock)
			{
				return (SafeLock)object;
			}
		}
		return null;
	}

	/**
	 * Only actionType 0 dispatches; other action types are ignored.
	 */
	public static void processGuessGame(UIHandler uiHandler,int actionType)
	{
		if(uiHandler == null) return;
		UIObject uiObj = uiHandler.getUIObject();
		if(uiObj == null) return;
		if(actionType == 0)
		{
			GWidget actionGWidget = uiHandler.getActionGWidget();
			if(actionGWidget != null)
			{
				int eventType = actionGWidget.getEventType();
				{
					processGuessGameLayer(uiHandler,eventType);// Handle the first layer of Windows
				}
			}
		}
	}
	public static void processGuessGameLayer(UIHandler uiHandler,int eventType)
	{
		if(uiHandler == null) return;
		UIObject uiObj = uiHandler.getUIObject();
		if(uiObj == null) return;
		Player player = GameWorld.myPlayer;
		if(player == null) return;
		GuessGame guessGame = uiObj.getGuessGame();
		GWindow listWindow = uiHandler.getGWindowByEventType(18302);
		if(listWindow == null) return;
		switch(eventType)
        {
            case 18305:
			   break;
			case 18306:
				{
					if(GameCanvas.guessGame!=null)
					{
						// Slot edits are accepted only while the game is not over and no result
						// window is shown.
						if (!GameCanvas.guessGame.isGameOver&& !GameCanvas.guessGame.isshowwindow) {
							GWindow listWindow2 = uiHandler.getGWindowByEventType(18303);
							if (listWindow2 != null) {
								// Finds the current round by nowindex, then the slot at the focus
								// index of window 18303; setting both selections to -1 empties
								// that slot.
								GuessGame tempGuessGame = guessGame.getGuessFromViewByIndex(guessGame.nowindex);
								if (tempGuessGame == null)	return;
								int index = listWindow2.focusIndex;
								GuessGame tempGuessGamedata = tempGuessGame.getGuessFromVByIndex(index);

								if (tempGuessGamedata != null) {
									tempGuessGamedata.iconindexsel = -1;
									tempGuessGamedata.iconcolorindexsel = -1;
									// The model is stored on GameCanvas and the UIObject before
									// the redraw so both hold the same object.
									GameCanvas.guessGame=guessGame;
									uiObj.setGuessGame(guessGame);
									UIHandler.updateDatatoGuessGame(uiHandler, false);
								}
							}
						}
					}

	            	break;
				}
			case 18307:
				if(GameCanvas.guessGame!=null)
				{
					if (!GameCanvas.guessGame.isGameOver&& !GameCanvas.guessGame.isshowwindow) {
						GWindow listWindow2 = uiHandler.getGWindowByEventType(18304);
						if (listWindow2 != null) {
							// The picked icon comes from the focused widget of palette window
							// 18304 (type 3); the loop fills the first empty slot and then breaks,
							// so one press fills exactly one slot.
							GuessGame tempGuessGame = getGuessGameByWindow(uiHandler,3);
							if (tempGuessGame != null) {
								GuessGame tempGuessGamedata = guessGame.getGuessFromViewByIndex(guessGame.nowindex);
								if (tempGuessGamedata != null) {

									int i = 0;
									if(tempGuessGamedata.vGuessGame.size()>0)
									{
											for (i = 0; i < tempGuessGamedata.vGuessGame.size(); i++)
											{
												GuessGame tempGuessGamedata2 = (GuessGame) tempGuessGamedata.vGuessGame.elementAt(i);
												if(tempGuessGamedata2!=null)
												{
													if(tempGuessGamedata2.isSelectNull())
													{
														tempGuessGamedata2.iconindexsel=tempGuessGame.iconindex;
														tempGuessGamedata2.iconcolorindexsel=tempGuessGame.iconcolorindex;
														GameCanvas.guessGame=guessGame;
														uiObj.setGuessGame(guessGame);
														UIHandler.updateDatatoGuessGame(uiHandler, false);
														break;
													}
												}
											}
									}
								}
							}
						}
					}
				}
				break;
			case 18308:
				{
							// isNext stays true unless some slot lacks an icon or a color; with
							// four slots where slot 2 has color -1, the loop stops there and the
							// alert fires. If window 18303 is absent the check is skipped and the
							// result is shown.
							boolean isNext = true;
							int index = 0;
							GWindow listWindow2 = uiHandler.getGWindowByEventType(18303);
							if(listWindow2!=null)
							{
								GuessGame tempGuessGame = guessGame.getGuessFromViewByIndex(guessGame.nowindex);
									for(index=0;index<listWindow2.getChildNum();index++)
									{
										
										GuessGame tempGuessGamedata = tempGuessGame.getGuessFromVByIndex(index);
										if(tempGuessGamedata!=null&&(tempGuessGamedata.iconindexsel==-1||tempGuessGamedata.iconcolorindexsel==-1))
										{
											isNext =false;
											break;
										}
									}
							}

				if (isNext == true) {
					// The result is shown on the GameCanvas copy rather than the UIObject's model.
					GameCanvas.guessGame.doShowResult(true);
				} else {
					UIHandler.alertMessage("你还没选择足够的图标!");
					return;
				}
				break;
			}

			case 18310:
				guessGame.doGuessGameFinish(false,true);
				break;
			default:
				doMenuButton(uiHandler,eventType);
			break;
        }
	}
	/**
	 * Maps type to a list window: 2 gives 18303, 3 gives 18304, anything else 18302.
	 */
	public static GuessGame getGuessGameByWindow(UIHandler uiHandler,int type) {
		GWindow listTowerWindow = null;
		int tempeventType=18302;

		if(2==type)
			tempeventType=18303;
		else
			if(3==type)
				tempeventType=18304;

		listTowerWindow= uiHandler.getGWindowByEventType(tempeventType);
		if ((listTowerWindow != null) && (listTowerWindow.focusWidget != null))
		{
			Object object = listTowerWindow.focusWidget.getObj();
			if (object instanceof GuessGame)
			{
				return (GuessGame)object;
			}
		}
		return null;
	}
	
	public static void processCostReward(UIHandler uiHandler,int actionType)
	{
		if(uiHandler == null) return;
		UIObject uiObj = uiHandler.getUIObject();
		if(uiObj == null) return;
		if(actionType == 0)
		{
			GWidget actionGWidget = uiHandler.getActionGWidget();
			if(actionGWidget != null)
			{
				int eventType = actionGWidget.getEventType();
				{
					processCostRewardLayer(uiHandler,eventType);// Handle the first layer of Windows
				}
			}
		}
	}
	public static void processCostRewardLayer(UIHandler uiHandler,int eventType)
	{
		if(uiHandler == null) return;
		UIObject uiObj = uiHandler.getUIObject();
		if(uiObj == null) return;
		Player player = GameWorld.myPlayer;
		if(player == null) return;
		CostReward costReward = uiObj.getCostReward();
		GWindow listWindow = uiHandler.getGWindowByEventType(18404);
		// Every event on this screen, including the default menu path, requires list window 18404.
		if(listWindow == null) return;
		switch(eventType)
        {
            case 18406:
	            {
	            	CostReward costRewarddata = getCostRewardByWindow(uiHandler);
	            	if(costRewarddata!=null)
	            	{
	            		// rewardtype above zero is an item reward shown with its grade-coloured
	            		// name and description; zero or below is currency, where -1, -2 and -3
	            		// pick a name and any other value leaves an empty prefix before the count.
	            		if(costRewarddata.rewardtype>0)
	            		{
	            			if(costRewarddata.rewarItem!=null)
	            				UIHandler.alertMessage(PowerString.makeColorString(costRewarddata.rewarItem.name, Define.getGradeColor(costRewarddata.rewarItem.grade)) +"\n" +costRewarddata.rewarItem.getDesc(null));
	            		}
	            		else
						{
							String strmoney="";
							if(costRewarddata.rewardtype==-1)
								strmoney="黄金";
							if(costRewarddata.rewardtype==-2)
								strmoney="金叶";
							if(costRewarddata.rewardtype==-3)
								strmoney="铜币";
							UIHandler.alertMessage(strmoney+costRewarddata.count);
						}
	            	}

	            }
	            break;
	        case 18410:
				if(listWindow.focusWidget != null)
				{
					int index = listWindow.focusIndex;
					CostReward costRewarddata = costReward.getVCostRewardByIndex(index);
					if(costRewarddata!=null)
					{
						// Status 0 only alerts when the same type id was already claimed; status 1
						// claims through doGetReward and reloads the list on success; other
						// statuses do nothing.
						if(costRewarddata.status==0)
						{
							if(costReward.getFromTypeArrayIsCanGet((byte)costRewarddata.rewardtypeid))
							{
								UIHandler.alertMessage("你已领取过同类型的奖励，不能重复领取。");
							}
						}
						
						if(costRewarddata.status==1)
						{	
							if(costReward.doGetReward(costRewarddata))
								CostReward.getCostRewardLists();
						}
							
					}
					
				}
				
	            break;
			default:
				doMenuButton(uiHandler,eventType);
			break;
        }
	}
	public static CostReward getCostRewardByWindow(UIHandler uiHandler) {
		GWindow listTowerWindow = uiHandler.getGWindowByEventType(18404);
		if ((listTowerWindow != null) && (listTowerWindow.focusWidget != null))
		{
			Object object = listTowerWindow.focusWidget.getObj();
			if (object instanceof CostReward)
			{
				return (CostReward)object;
			}
		}
		return null;
	}
	
	public static void processwaterPipeGame(UIHandler uiHandler,int actionType)
	{
		if(uiHandler == null) return;
		UIObject uiObj = uiHandler.getUIObject();
		if(uiObj == null) return;
		if(actionType == 0)
		{
			GWidget actionGWidget = uiHandler.getActionGWidget();
			if(actionGWidget != null)
			{
				int eventType = actionGWidget.getEventType();
				{
					processwaterPipeGameLayer(uiHandler,eventType);// Handle the first layer of Windows
				}
			}
		}
	}
	public static void processwaterPipeGameLayer(UIHandler uiHandler,int eventType)
	{
		if(uiHandler == null) return;
		UIObject uiObj = uiHandler.getUIObject();
		if(uiObj == null) return;
		Player player = GameWorld.myPlayer;
		if(player == null) return;
		WaterPipeGame waterPipeGame = uiObj.getWaterPipeGame();
		
		// rownum 5 or 7 picks the grid window; any other size leaves listWindow null, so the place
		// event does nothing.
		int type=0;
		if(waterPipeGame!=null)
			type=waterPipeGame.rownum;

		GWindow listWindow =null;
		if(type==5)
			listWindow = uiHandler.getGWindowByEventType(18502);
		else
		if(type==7)
			listWindow = uiHandler.getGWindowByEventType(18503);
		
		switch(eventType)
        {
	        case 18505:
				if(listWindow != null && listWindow.focusWidget != null)
				{
					int selectindex = listWindow.focusIndex;
					// Only an empty cell takes a piece: the head of the vWaterPipeGame queue is
					// placed there and removed. The refresh runs even when the queue was empty.
					WaterPipeGame waterPipeGamdedata = waterPipeGame.getVWaterPipeGameByArrayIndex(selectindex);
					if (waterPipeGamdedata == null)
					{
						if (waterPipeGame.vWaterPipeGame != null && waterPipeGame.vWaterPipeGame.size() > 0)
						{
							WaterPipeGame tempwaterPipeGamde = (WaterPipeGame)waterPipeGame.vWaterPipeGame.elementAt(0);

							if (tempwaterPipeGamde != null)
							{
								waterPipeGame.setVWaterPipeGameByArrayIndex(selectindex, tempwaterPipeGamde);
								waterPipeGame.vWaterPipeGame.removeElementAt(0);
							}
						}

						if(GameCanvas.waterPipeGame!=null)
						{
							// Copies the grid and pass number into the GameCanvas instance so it
							// matches the UIObject's model.
							GameCanvas.waterPipeGame.waterArray=waterPipeGame.waterArray;
							GameCanvas.waterPipeGame.nowpassnum=waterPipeGame.nowpassnum;
						}
						uiObj.setWaterPipeGame(waterPipeGame);
						UIHandler.updateDatatoWaterPipeGameUI(uiHandler,false);
					}
				}
				break;
			case 18508:
				if(waterPipeGame!=null)
					waterPipeGame.doWaterPipeGameExit(true);
		    break;
			default:
				doMenuButton(uiHandler,eventType);
			break;
        }
	}
	public static WaterPipeGame getWaterPipeGameByWindow(UIHandler uiHandler,int type) {
		GWindow listWindow =null;
		if(type==5)
			listWindow = uiHandler.getGWindowByEventType(18502);
		else
		if(type==7)
			listWindow = uiHandler.getGWindowByEventType(18503);

		if ((listWindow != null) && (listWindow.focusWidget != null))
		{
			Object object = listWindow.focusWidget.getObj();
			if (object instanceof WaterPipeGame)
			{
				return (WaterPipeGame)object;
			}
		}
		return null;
	}

	public static void processQQPayInfo(UIHandler uiHandler,int actionType)
	{
		if(uiHandler == null) return;
		UIObject uiObj = uiHandler.getUIObject();
		if(uiObj == null) return;
		if(actionType == 0)
		{
			GWidget actionGWidget = uiHandler.getActionGWidget();
			if(actionGWidget != null)
			{
				int eventType = actionGWidget.getEventType();
				{
					processwaterQQPayInfoLayer(uiHandler,eventType);// Handle the first layer of Windows
				}
			}
		}
	}
	
	/**
	 * Only event 18702 acts; unlike the other screens, unknown events are ignored rather than
	 * passed to doMenuButton.
	 */
	public static void processwaterQQPayInfoLayer(UIHandler uiHandler,int eventType)
	{
		if(uiHandler == null) return;
		UIObject uiObj = uiHandler.getUIObject();
		if(uiObj == null) return;
		Player player = GameWorld.myPlayer;
		if(player == null) return;
		QQPayInfo qqPayInfo= uiObj.getQqPayInfo();
		
		switch(eventType)
        {
	        case 18702:
	        	QQPayInfo.doPay(qqPayInfo,uiHandler);
	            break;
			default:
			break;
        }
	}

	//==================================================================== 开通蓝钻
	public static void createOpenQQGameUI(OpenVip openvip) {
		
		// Builds the screen from layout 222, shows it, fills it, then registers it with UIHandler.
		UIHandler xmlUI = UIHandler.createUIFromXML(222);
		xmlUI.setDefaultListener();
		xmlUI.show();
		updateDataToOpenQQGameUI(xmlUI,openvip);
		UIHandler.addUI(xmlUI);
	}
	public static void updateDataToOpenQQGameUI(UIHandler uiHandler,OpenVip openvip) {
		if (uiHandler == null) return;
		
		// Any exception while filling is swallowed, leaving the rows filled so far.
		try
		{
			GTextArea gtextarea = (GTextArea) uiHandler.getGWidgetByEventType(22206);
			if(gtextarea!=null)
				gtextarea.setText((openvip!=null?openvip.strInfo:""));

			GLabel label = (GLabel) uiHandler.getGWidgetByEventType(22207);
			if(label!=null)
				label.setText("开通蓝钻");

			label = (GLabel) uiHandler.getGWidgetByEventType(22205);
			if(label!=null)
				label.setText("开通蓝钻");
		
			GWindow listWindow = uiHandler.getGWindowByEventType(22201);
			if (listWindow != null)
			{
				// Gives the list a focus if none is set, so later reads of focusWidget find a row.
				if (listWindow.focusWidget == null) listWindow.setFirstFocus();

				for (int i = 0; i < listWindow.getChildNum(); i++)
				{
					GContainer container = (GContainer) listWindow.getJavaChild(i);
					if (container != null)
					{
						// Row i shows element i of itemVector; the container's object is set only
						// for a non-null item, and a null item shows icon -1 and an empty name.
						Item item = (Item)openvip.itemVector.elementAt(i);
						if(item!=null)
							container.setObj(item);

						GIcon gicon = (GIcon) container.getJavaChildByEvent(22203);
						if(gicon!=null)
							gicon.setIconIndex(item!=null?item.bagIcon:-1, item!=null?item.grade:-1);

						label = (GLabel) container.getJavaChildByEvent(22204);
						if(label!=null)
							label.setText(item!=null?item.name:"");
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Reads the UIObject through getObj; page up and down events are consumed by
	 * doUpAndDownPageEvent, and any other event goes to MarryWish with the focused wish.
	 */
	private void processMarryWishLayer(UIHandler uiHandler, int actionType) {
		if(uiHandler == null) return;
		UIObject uiObj = (UIObject)uiHandler.getObj();
		if(uiObj == null) return;
		GWindow listWindow = uiHandler.getGWindowByEventType(22301);
		if((listWindow == null) || listWindow.focusWidget == null)
			return;
		MarryWish marryWish = (MarryWish)listWindow.focusWidget.getObj();

		if(actionType == 0)
		{
			GWidget actionGWidget = uiHandler.getActionGWidget();
			if(actionGWidget != null)
			{
				int eventType = actionGWidget.getEventType();
				if(!uiObj.doUpAndDownPageEvent(eventType))
				{
					MarryWish.doEventMarrayWishList(eventType,marryWish);
				}
			}
		}
	}

	/**
	 * Action 10 starts recording, 11 stops it and 12 cancels it; the widgets are found by event
	 * types 10 to 16, with the "Fake" icons toggled alongside their real counterparts.
	 */
	private void processRecord(UIHandler uiHandler, int actionType) {

		GIcon startRecordIcon = (GIcon) uiHandler.getGWidgetByEventType(10);
		GIcon stopRecordIcon = (GIcon) uiHandler.getGWidgetByEventType(11);
		GIcon cancelRecordIcon = (GIcon) uiHandler.getGWidgetByEventType(12);
		GIcon stopRecordIconFake = (GIcon) uiHandler.getGWidgetByEventType(14);
		GIcon cancelRecordIconFake = (GIcon) uiHandler.getGWidgetByEventType(15);
		GLinePanel isRecording = (GLinePanel)uiHandler.getGWidgetByEventType(16);
		
		if(actionType==10)
		{
			// Start hides the start icon and shows stop, cancel and the recording panel; stop and
			// cancel reverse this.
			isRecoeding=true;
			startRecordIcon.setShow(false);
			stopRecordIcon.setShow(true);
			stopRecordIconFake.setShow(true);
			cancelRecordIcon.setShow(true);
			cancelRecordIconFake.setShow(true);
			isRecording.setShow(true);
			
			YouMiManager.YouMiStartAudioSpeech();
		}
		else if(actionType==11)
		{
			isRecoeding=false;
			startRecordIcon.setShow(true);
			stopRecordIcon.setShow(false);
			stopRecordIconFake.setShow(false);
			cancelRecordIcon.setShow(false);
			cancelRecordIconFake.setShow(false);
			isRecording.setShow(false);
			
			GWindow tabWindow = uiHandler.getGWindowByEventType(5);
			if (tabWindow != null)
			{
				if (tabWindow.getObj() != null)
				{
					// The channel is read from the focused tab label's text before speech is
					// stopped, so it is ready when onResult fires; stop is only called when the
					// tab window has an object.
					GLabel selectIndex = (GLabel) tabWindow.focusWidget;
					chatChannelType=GameForm.getChatChannel(selectIndex.getText());
					YouMiManager.YouMiStopAudioSpeech();
				}
			}
			
		}
		else if(actionType==12)
		{
			isRecoeding=false;
			startRecordIcon.setShow(true);
			stopRecordIcon.setShow(false);
			stopRecordIconFake.setShow(false);
			cancelRecordIcon.setShow(false);
			cancelRecordIconFake.setShow(false);
			isRecording.setShow(false);
			// Cancel discards the clip instead of stopping it, so no result is expected.
			YouMiManager.YouMicancleAudioMessage();
		}
	}
	@Override
	public void onResult(String url, int time,String id) {
		
		// Clips longer than 60 are rejected with an alert instead of being sent.
		if(time>60)
		{
			UIHandler.alertMessage("语音消息过长，请确保录音时间在1分钟内");
		}
		else
		{
			// The payload is pipe-joined with a trailing pipe: url "a", time 12, id "x" gives
			// "a|12|x|".
			String str = url + "|" + time + "|" + id + "|";
			int targetID = -1;			
			// Sent on the channel stored at stop time with target -1, then queued through
			// addSyncMessage.
			Message msg = MsgHandler.createChatMsg(chatChannelType, str, targetID, 1);
			MsgHandler.addSyncMessage(msg);
		}
	}

}
