/*
 * UIAction handles events for the game's UI layers: the shop goods pages, chat channel settings,
 * the chat message list, mercenary and pet lists, received mail and mail composition. Each layer
 * handler takes the UIHandler and an actionType: 0 means a widget was activated and is read
 * through getActionGWidget, while codes such as 1, 14, 107, 112 and 117 arrive as layer actions.
 * The public static doMerPetMenuButton reports its outcome back to the list layer through
 * notifyLayerAction(112) to drop the entry and notifyLayerAction(107) to request a page refresh.
 * State is shared through GameWorld.myPlayer and the UIObject on each handler, which holds paging
 * data, the current mail and a picked item.
 */
package com.hz.ui;

import com.hz.actor.ListPlayer;
import com.hz.actor.Mercenary;
import com.hz.actor.Model;
import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.common.Utilities;
import com.hz.core.Define;
import com.hz.core.Item;
import com.hz.core.Mail;
import com.hz.core.PetComposite;
import com.hz.core.PlayerBag;
import com.hz.core.ShopItem;
import com.hz.gui.GContainer;
import com.hz.gui.GIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.ChatMsg;
import com.hz.main.GameForm;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.main.SafeLock;
import com.hz.net.Message;
import com.hz.sdkInterface.YouMiSDKInterface;

import java.util.Enumeration;
import java.util.Vector;

/**
 * 
 * @ClassName: UIAction.java UI行为类
 */
public class UIAction implements YouMiSDKInterface, UIListener {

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

					if (chatMsg != null) {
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
}
