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

}
