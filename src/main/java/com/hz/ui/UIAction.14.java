/*
 * Routes touch events from several game screens to the core game classes: the character purchase
 * list, achievements, the lottery, master lists, rankings, both arenas, team and country bosses,
 * and the shop. Each processXxxLayer callback first validates the handler and acts only when
 * actionType is 0 (the shop also accepts 151). It then reads the event type of the widget that was
 * acted on and passes it to a static doXxx dispatcher. The dispatchers switch on that ID, call
 * into ListPlayer, Achieve, LotteryDraw, InfoData, Arena, SkyArena, TeamBoss, CountryBoss or
 * GameWorld, and most pass unknown IDs to doMenuButton. Small static helpers find a list window by
 * its event type and return either its focusIndex or the object bound to its focusWidget, falling
 * back to 0 or null.
 */
package com.hz.ui;

import com.hz.actor.ListPlayer;
import com.hz.actor.Player;
import com.hz.core.Achieve;
import com.hz.core.Arena;
import com.hz.core.Boss;
import com.hz.core.CountryBoss;
import com.hz.core.InfoData;
import com.hz.core.LotteryDraw;
import com.hz.core.PetComposite;
import com.hz.core.ShopItem;
import com.hz.core.SkyArena;
import com.hz.core.TeamBoss;
import com.hz.core.UseByOneKey;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.sdkInterface.YouMiSDKInterface;

/**
 * The processXxxLayer methods are instance callbacks, while each doXxx dispatcher is static and
 * takes only a handler and an event ID, so it can be called directly without an instance of this
 * class.
 */
public class UIAction implements YouMiSDKInterface, UIListener {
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
}
