/*
 * Handles player actions coming from the login flow, the equipment screen and that screen's item
 * pop-up menu. On login it opens a connection, runs the version check and loads the character
 * list, and `MsgHandler.loadingText` labels each blocking wait. The pop-up menu reads the Player
 * from its parent UI's frame container and the Item from the pop-up window. It then chooses a
 * `GameWorld`, `Country`, `Enchant`, `ListPlayer` or `Skill` call from the focused label's event
 * type, and often asks the parent to refresh with layer action 50. Scroll items send request
 * 12041, map the returned bag slot positions to local items, and open a choice menu with this
 * object as its listener.
 */
package com.hz.ui;

import com.hz.actor.ListPlayer;
import com.hz.actor.Player;
import com.hz.core.Country;
import com.hz.core.Enchant;
import com.hz.core.GuideManager;
import com.hz.core.Item;
import com.hz.core.MountGuide;
import com.hz.core.PetGuide;
import com.hz.core.PlayerBag;
import com.hz.core.PlayerTurnMonster;
import com.hz.core.ShopItem;
import com.hz.core.Skill;
import com.hz.core.SpriteGuide;
import com.hz.core.UseByOneKey;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameForm;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.main.SafeLock;
import com.hz.main.ServerInfo;
import com.hz.net.Message;
import com.hz.sdkInterface.YouMiSDKInterface;
import java.util.Vector;

/**
 * Implements UIListener because the choice menus built below receive this instance as their
 * listener, so their selections come back through this class.
 */
public class UIAction implements YouMiSDKInterface, UIListener {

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
										-1, this, (short)60,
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
}
