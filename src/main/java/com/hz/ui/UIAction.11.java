/*
 * Dispatches events from the shop, world-item, login, character-list, create-character, tip and
 * city layers into game logic. Each handler reads what it needs from the UIHandler: its type and
 * subType, the widget that fired (getActionGWidget and its event type) and the focused window or
 * row. It then calls into ShopItem, GameWorld, Skill, MsgHandler and similar classes, and finishes
 * by redrawing the layer through UIHandler update methods or notifyLayerAction. An actionType of 0
 * means a widget fired and 1 closes or goes back in most handlers. Shared state lives in statics
 * such as GameWorld.myPlayer, GameWorld.isSave and GameCanvas.gAction, which carries the chosen
 * slot from character creation to entering the game.
 */
package com.hz.ui;

import com.hz.actor.ListPlayer;
import com.hz.actor.Player;
import com.hz.common.Utilities;
import com.hz.core.AutoSellItem;
import com.hz.core.City;
import com.hz.core.CreatPlayer;
import com.hz.core.Enchant;
import com.hz.core.GuessGame;
import com.hz.core.Item;
import com.hz.core.LoginLotteryDraw;
import com.hz.core.ShopItem;
import com.hz.core.Skill;
import com.hz.core.UseByOneKey;
import com.hz.gui.GLinePanel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameForm;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.main.SafeLock;
import com.hz.net.Message;
import com.hz.sdkInterface.YouMiSDKInterface;
import com.belteria.common.YouMiManager;

/**
 * Routes UI layer actions (shop, item, login, player list, create-player, tips and city layers)
 * to the game logic.
 */
public class UIAction implements YouMiSDKInterface, UIListener {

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
}
