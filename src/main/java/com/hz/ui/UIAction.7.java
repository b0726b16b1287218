/*
 * Routes actions raised by game UI layers to the code that handles them. The screens covered are
 * achievements, escort and rob lists, escort teams, settings, the system menu, photo albums,
 * comments and views, the monster book and the login reward list. Each process method receives the
 * UIHandler layer and an action code. Action 0 means a widget was activated, and its event type is
 * read through getActionGWidget; other codes such as 1, 50, 114, 115 and 119 submit a change or
 * redraw. The usual path reads the layer's UIObject, finds a list window by a fixed event type and
 * takes the object on its focused widget. It then lets doUpAndDownPageEvent handle page turns and
 * dispatches only the events that call leaves.
 */
package com.hz.ui;

import com.hz.actor.ListPlayer;
import com.hz.actor.Model;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Achieve;
import com.hz.core.Escort;
import com.hz.core.NewEscort;
import com.hz.core.Photo;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameStore;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.main.WorldPanel;
import com.hz.net.Message;
import com.hz.sdkInterface.YouMiSDKInterface;


/**
 * ui动作响应类
 */
public class UIAction implements YouMiSDKInterface,UIListener{
	

	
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
										// photo, and the list redraws only when doViewPhoto
										// returns true.
										if (_gw == gw) {//查看
											if( Photo.doViewPhoto(photo) ){
												UIHandler.updateDataToPhotoListUI(opener, false);
											}
										}else{//按钮操作
											if( widgetEventType==8608 ){//快速查看下一张
												// Focus moves to the next child and wraps after the
												// last one. For example, with 5 children and focus
												// 4, the next index is 0. setFocus updates
												// focusWidget before it is read.
												listjw.focusIndex = listjw.focusIndex<listjw.getChildNum()-1?listjw.focusIndex+1:0;
												listjw.setFocus(listjw.focusIndex);
												if( Photo.doViewPhoto( (Photo)listjw.focusWidget.getObj() ) ){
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
	
	
	
}
