/*
 * Routes user actions from the game's UI layers to per-screen handlers and implements a few of
 * them: the player card with its screenshot-and-share menu, the pay-describe reward screen, the
 * pay-achievement list and the open-VIP entry. processLayerAction picks a handler from the layer
 * type reported by the UIHandler. Most handlers act only when actionType is 0, read the event type
 * of the widget that fired, and switch on it. The share flow runs across two calls:
 * doMicroBlogShareMenu stores the screenshot path in the layer's UIObject.strValue, and
 * doMicroBlogShareSelect later reads it back from that same object when a menu entry is chosen.
 */
package com.hz.ui;
import com.hz.actor.Player;
import com.hz.common.Utilities;
import com.hz.core.Achieve;
import com.hz.core.Define;
import com.hz.core.MessageFrame;
import com.hz.core.PayDescribe;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameView;
import com.hz.main.GameWorld;
import com.hz.sdkInterface.YouMiSDKInterface;
import com.hz.string.PowerString;
import java.util.Vector;

public class UIAction implements YouMiSDKInterface,UIListener {
	
	/**
	 * Labels for the share choice menu. Their positions are the event indexes 0 and 1 built in
	 * doMicroBlogShareMenu, so doMicroBlogShareSelect sees the first entry as index 0 and the
	 * second as index 1.
	 */
	public static String[] menuStr = {"分享到微博(带图)", GameText.getText(4)};
	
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


}
