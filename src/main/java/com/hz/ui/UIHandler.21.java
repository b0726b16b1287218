package com.hz.ui;
import com.hz.actor.Model;
import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.core.Define;
import com.hz.core.Item;
import com.hz.core.MessageFrame;
import com.hz.core.PetComposite;
import com.hz.core.ShopItem;
import com.hz.gui.GContainer;
import com.hz.gui.GGameIcon;
import com.hz.gui.GIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.sprite.GameSprite;
import java.util.Vector;

public class UIHandler {
	short subType = -1; //子类型
	protected int type = 0; //UI的主类型

	private static boolean updateDataToMercenaryListUI(UIHandler uiHandler, Vector mercenaryList, boolean isInit){
		if(uiHandler == null){
			return false;
		}

		try{
			int subType = uiHandler.getSubType();
			UIObject uiObj = uiHandler.getUIObject();
			if(uiObj == null){
				return false;
			}

			GWindow listWindow = uiHandler.getGWindowByEventType(6101);
			if(listWindow == null){
				return false;
			}

			if(listWindow.focusWidget == null){
				listWindow.setFirstFocus();
			}

			GWindow tabWindow = uiHandler.getGWindowByEventType(240);
			// This only changes the local subType copy; the handler's own subType is left
			// untouched, so the tab mapping is redone on every call.
			if(tabWindow != null && subType != 0){
				if(tabWindow.focusWidget == null){
					tabWindow.setFirstFocus();
				}
				// focusWidget is read without a null check; if setFirstFocus leaves it null, the
				// exception is swallowed by the outer catch and the method returns true.
				int tabEvent = tabWindow.focusWidget.getEventType();
				if(tabEvent == 11203){
					if(subType != 4){
						// The 11203 tab selects the pet list (subType 2), but subType 4 (the other
						// player's pets) is kept so the list is not switched back to our own pets.
						subType = 2;
					}
				}else if(tabEvent == 11213){
					subType = 1;
				}
			}

			if(isInit){
				GWidget libPanel = null;
				if(subType == 2 || subType == 4){
					libPanel = uiHandler.getGWidgetByEventType(6103);
				}else if(subType == 1 || subType == 0){
					libPanel = uiHandler.getGWidgetByEventType(6102);
				}

				if(libPanel == null){
					return false;
				}
				listWindow.updateJavaChild(libPanel);

				Vector objList = null;
				if(subType == 1){
					objList = uiObj.tempObjList;
				} else if(subType == 2){
					objList = MyPet.doGetBagPetItem(GameWorld.myPlayer);
				} else if(subType == 4){
					//对方宠物数据
					objList = MyPet.doGetBagPetItem(uiObj.getPlayer());
				}
				uiObj.setPageObjList(objList);

				GLabel title2 = (GLabel)uiHandler.getGWidgetByEventType(6106);
				if(subType == 2 || subType == 1 || subType == 4){
					if(title2 != null){
						title2.setText("状态");
					}
				}
				else{
					if(title2 != null){
						title2.setText("实力");
					}
				}

				// Only the hire list (subType 0) treats an empty first page as a failure; pet and
				// temp lists may be empty without an alert.
				if(uiObj.getPageData() == false && subType == 0){
					alertMessage("佣兵商店暂时没有可以雇佣的佣兵!");
					return false;
				}

				return true;
			}

			// The display type passed to updateDataToModelInfo comes from subType: 0→4, 1→3, 2 and
			// 4→2; any other subType leaves 0.
			int type = 0;
			switch(subType){
				case 0: // 可雇佣佣兵
					type = 4;
					break;
				case 1:
					type = 3;
					break;
				case 2:
				case 4: //填入对方数据
					type = 2;
					break;
				default:
					break;
			}
			// Every panel in the list window is refreshed; indexes beyond the end of mercenaryList
			// get a null player, which clears that panel.
			for(int i=0;i<listWindow.getChildNum();i++){
				Player player = null;
				if(!Tool.isArrayIndexOutOfBounds(i, mercenaryList)){
					player = (Player)mercenaryList.elementAt(i);
				}
				// Entries with tab status 64 are shown as empty slots, so the panel at index i is
				// cleared rather than skipped and later rows do not shift up.
				if(player != null && player.isTabStatus(64)){
					player = null;
				}

				GContainer mercenaryPanel = (GContainer)listWindow.getJavaChild(i);
				mercenaryPanel.setObj(player);

				updateDataToModelInfo(mercenaryPanel, player, type);
			}
		}catch(Exception e){
		}

		// Returns true even when the loop throws part way, because the catch is empty.
		return true;
	}

	public static void updateDataToMerPetInnerUI(UIHandler uiHandler){

	}

	public static void createShopUI(byte subType){
		UIHandler xmlUI = createUIFromXML(201);
		xmlUI.setSubType(subType);

		UIObject uiObj = UIObject.getUIObj(xmlUI);
		uiObj.object = new Vector();

		GWindow listWindow = (GWindow)xmlUI.getGWindowByEventType(20102);
		if(listWindow == null){
			return;
		}
		// Page size equals the number of slots in the list window, so one page fills exactly the
		// visible rows.
		uiObj.setPageDisplayNum(listWindow.getChildNum()); //暂时记录显示的道具个数

		boolean isNeedFrame = false;
		Vector itemList = null;
		// Any subType outside 0–6 loads no list and draws no message frame, but the UI is still
		// built and shown.
		switch(subType){
			case 0:
			case 5:
			case 6:
				itemList = GameWorld.doEnterCombinShop();
				if(itemList == null || itemList.isEmpty()){
					return;
				}

				GameWorld.doGetItemSuit(itemList);
				uiObj.setPageObjList(itemList);
				uiObj.setPageClientData(true);
				uiObj.setItem(null);
				uiObj.setShopItem(null);
				isNeedFrame = true;
				break;
			case 1: // 积分商店
			case 3: // 天空商店
			case 2:
				itemList = GameWorld.doGetIntegralShopList();
				if(itemList == null || itemList.isEmpty()){
					return;
				}

				GameWorld.doGetItemSuit(itemList);
				uiObj.setPageObjList(itemList);
				uiObj.setPageClientData(true);
				isNeedFrame = true;
				break;
			// 宠物合成商店
			case 4:
				itemList = PetComposite.doGetPetCompositeShopData();
				if(itemList == null || itemList.isEmpty()){
					return;
				}

				uiObj.setPageObjList(itemList);
				uiObj.setPageClientData(true);
				isNeedFrame = true;
				break;
		}

		if(isNeedFrame){
			// The message frame is two thirds of the screen width, e.g. 240 on a 360-wide screen;
			// integer division runs first, so 360/3*2 = 240.
			xmlUI.getFrameContainer().addTopDraw(new MessageFrame(GameCanvas.SCREEN_WIDTH/3*2, 2, true));
		}
		updateShopUI(xmlUI, true);
		// This first call fetches page data after the update fills the rows from uiObj.object; the
		// order is kept as written.
		uiObj.getPageData(); //第一次请求一次

		xmlUI.setDefaultListener();
		xmlUI.show();
		addUI(xmlUI);
	}

	public static void updateShopUI(UIHandler uiHandler, boolean isInit){
		if(uiHandler == null){
			return;
		}
		try{
			short subType = uiHandler.getSubType();

			UIObject uiObj = uiHandler.getUIObject();
			if(uiObj == null){
				return;
			}

			if(isInit){

				GWidget integralPanel = (GWidget)uiHandler.getGWidgetByEventType(20104); //显示积分
				if(integralPanel != null){
					integralPanel.setShow(false);
				}

				GWidget moneyPanel = (GWidget)uiHandler.getGWidgetByEventType(20103);
				if(moneyPanel != null){
					moneyPanel.setShow(false);
				}

				GWidget arenaPanel = (GWidget)uiHandler.getGWidgetByEventType(20109);//显示竞技积分
				if(arenaPanel != null){
					arenaPanel.setShow(false);
				}
				GWidget skyarenaPanel = (GWidget)uiHandler.getGWidgetByEventType(20110);//显示天空积分
				if(skyarenaPanel != null){
					skyarenaPanel.setShow(false);
				}
				GLabel title = (GLabel) uiHandler.getGWidgetByEventType(20101);
				GLabel menu1 = (GLabel) uiHandler.getGWidgetByEventType(20105);
				switch(subType){
					case 0: // 合成商店
					case 5: // 附魔道具商店
						if(title != null){
							title.setText("合成商店");
							// Subtypes 0 and 5 share this branch; subtype 5 only swaps the title,
							// and the menu event stays 11183.
							if(5 == subType){
								title.setText("附魔道具商店");
							}
						}
						if(menu1 != null){
							menu1.setText("合成");
							uiHandler.changeEventGWidget(menu1, 11183);
						}

						// moneyPanel (and integralPanel, arenaPanel and skyarenaPanel below) is
						// used without a null check; a missing widget throws and ends the whole
						// update silently.
						moneyPanel.setShow(true);
					break;
					case 1: // 积分商店
						if(title != null){
							title.setText("积分商店");
						}
						if(menu1 != null){
							menu1.setText("兑换");
							uiHandler.changeEventGWidget(menu1, 11187);
						}
						integralPanel.setShow(true);
						break;
					case 2: // 竞技商店
						if(title != null){
							title.setText("竞技商店");
						}
						if(menu1 != null){
							menu1.setText("兑换");
							uiHandler.changeEventGWidget(menu1, 11187);
						}
						arenaPanel.setShow(true);
						break;
					case 3: // 天空商店
						if(title != null){
							title.setText("天空商店");
						}
						if(menu1 != null){
							menu1.setText("兑换");
							uiHandler.changeEventGWidget(menu1, 11187);
						}
						skyarenaPanel.setShow(true);
						break;
					case 4: // 宠物合成商店
						if(title != null){
							title.setText("宠物合成商店");
						}
						if(menu1 != null){
							menu1.setText("合成");
							uiHandler.changeEventGWidget(menu1, 11195);
						}

						moneyPanel.setShow(true);
						break;
					case 6:
						if(title != null){
							title.setText("进阶商店");
						}
						if(menu1 != null){
							menu1.setText("进阶");
							uiHandler.changeEventGWidget(menu1, 11183);
						}

						moneyPanel.setShow(true);
						break;
				}
			}
			// The pet composite shop keeps PetComposite entries instead of ShopItem entries, so it
			// has its own refresh path.
			if(subType == 4){
				updateDatatoPetComposite(uiHandler);
			}
			else{
				Vector itemList = (Vector)uiObj.object;

				GWindow listWindow = (GWindow)uiHandler.getGWindowByEventType(20102);
				if(listWindow == null){
					return;
				}
				for(int i=0;i<listWindow.getChildNum();i++){
					GContainer container = (GContainer)listWindow.getJavaChild(i);
					if(container == null){
						continue;
					}

					ShopItem item = null;
					if(!Tool.isArrayIndexOutOfBounds(i, itemList)){
						item = (ShopItem)itemList.elementAt(i);
					}
					
					container.setObj(item);
					updateDataToItemInfo(container, item);
				}

				if(listWindow.focusWidget == null){ //设置默认的选中
					listWindow.setFirstFocus();
				}

				// A null focus object after setFirstFocus is allowed: the description, frame and
				// sprite are then cleared.
				ShopItem item = (ShopItem) listWindow.focusWidget.getObj();

				GContainer msgContainer = (GContainer)uiHandler.getGWidgetByEventType(20107);//右边道具描述
				updateDataToItemInfo(msgContainer, item);
				updateDataToMsgFrame(uiHandler, listWindow);

				boolean canEquip = false;
				if(item != null){
					if(item.isCanEquip()){
						canEquip = true;
					}
				}
				GGameIcon spriteicon = (GGameIcon)uiHandler.getGWidgetByEventType(20111);
				if(spriteicon != null){
					if(canEquip){
						spriteicon.setSprite(Player.getCompareSprite(GameWorld.myPlayer, item));
					}
					// The comparison sprite is shown only for equippable items; the old sprite is
					// left set but hidden otherwise.
					spriteicon.setShow(canEquip);
				}
				updateDataToPlayerMoney(uiHandler, GameWorld.myPlayer);
			}
		}catch(Exception e){
		}
	}
	//刷新消息框
	public static void updateDataToMsgFrame(UIHandler uiHandler, GWindow listWindow){
		if(uiHandler == null || listWindow == null){
			return;
		}
		if(uiHandler.getFrameContainer() == null){
			return;
		}
		Object object = uiHandler.getFrameContainer().getJavaTopDraw(0);//取出消息框
		if(object != null && object instanceof MessageFrame){
			MessageFrame msgFrame = (MessageFrame)object;
			Item item = null;
			GWidget focusWidget = listWindow.focusWidget;
			if(focusWidget != null){
				item = (Item) listWindow.focusWidget.getObj();
			}
			// isDown is computed here but never passed on; this method only alerts the description
			// when the action widget is 20108.
			boolean isDown = true;
			if(listWindow.focusIndex < listWindow.getChildNum()/2){
				isDown = true;
			}
			String _message = null;
			if(item != null){
				_message = item.getDesc(GameWorld.myPlayer, msgFrame.getAttribute(8));
			}

			GWidget tempactionGWidget = uiHandler.getActionGWidget();
			if(tempactionGWidget != null){
				if(tempactionGWidget.getEventType() == 20108){
					alertMessage(_message);
				}
			}
		}
	}


	//获得宠物合成信息的更新
	public static void updateDatatoPetComposite(UIHandler uiHandler){
		if(uiHandler == null){
			return;
		}
		try{
			UIObject uiObj = uiHandler.getUIObject();
			if(uiObj == null){
				return;
			}
			Vector petcompositeList = (Vector)uiObj.object;
			// An empty or missing list returns before any slot is touched, so rows keep their old
			// contents.
			if(petcompositeList == null || petcompositeList.size() <= 0){
				return;
			}

			GWindow listWindow = (GWindow)uiHandler.getGWindowByEventType(20102);
			if(listWindow == null){
				return;
			}

			GLabel info = (GLabel) uiHandler.getGWidgetByEventType(15104);

			for(int i=0;i<listWindow.getChildNum();i++){
				GContainer container = (GContainer)listWindow.getJavaChild(i);
				if(container == null){
					continue;
				}
				PetComposite petcompositedata = null; //某一个合成商店物品数据
				if(!Tool.isArrayIndexOutOfBounds(i, petcompositeList)){
					petcompositedata = (PetComposite)petcompositeList.elementAt(i);
				}
				container.setObj(petcompositedata);
				//更新图标的宠物选定
				updateDataToPetCompositeInfo(container, petcompositedata);
			}
			if(listWindow.focusWidget == null){ //设置默认的选中
				listWindow.setFirstFocus();
			}
			
			GameSprite petsprite = null;
			// If setFirstFocus still leaves focusWidget null, this throws; the catch then skips
			// the sprite and money refresh.
			if(listWindow.focusWidget.getObj() != null){
				PetComposite petcomposite = (PetComposite) listWindow.focusWidget.getObj();
				GContainer msgContainer = (GContainer)uiHandler.getGWidgetByEventType(20107);//右边道具描述
				updateDataToPetCompositeInfo(msgContainer, petcomposite);
				updateDataToPetCompoisteMsgFrame(uiHandler, listWindow);

				//获取更新到右边窗口
				if(petcomposite != null){
					if(petcomposite.petcompositepet != null){
						petsprite = GameSprite.createPetSpriteByIcon(petcomposite.petcompositepet.getIcon1(), false);
					}
				}
			}
			GGameIcon spriteicon = (GGameIcon)uiHandler.getGWidgetByEventType(20111);
			if(spriteicon != null){
				spriteicon.setSprite(petsprite);
				spriteicon.setShow(petsprite != null);
			}
			updateDataToPlayerMoney(uiHandler, GameWorld.myPlayer);

		}catch(Exception e){
		}
	}

	//刷新右边
	public static void updateDataToPetCompoisteMsgFrame(UIHandler uiHandler, GWindow listWindow){
		if(uiHandler == null || listWindow == null){
			return;
		}
		if(uiHandler.getFrameContainer() == null){
			return;
		}
		Object object = uiHandler.getFrameContainer().getJavaTopDraw(0);//取出消息框
		if(object != null && object instanceof MessageFrame){
			MessageFrame msgFrame = (MessageFrame)object;
			PetComposite petcomposite = null;
			GWidget focusWidget = listWindow.focusWidget;
			if(focusWidget != null){
				petcomposite = (PetComposite) listWindow.focusWidget.getObj();
			}
			// The frame is drawn below the focused row when that row is in the upper half, e.g.
			// index 2 of 6 children opens downward.
			boolean isDown = false;
			if(listWindow.focusIndex < listWindow.getChildNum()/2){
				isDown = true;
			}
			String _message = null;
			if(petcomposite != null){
				// petcompositepet is not null-checked here, unlike the icon code in
				// updateDataToPetCompositeInfo.
				_message = petcomposite.petcompositepet.getPetCompositeDesc();
			}
			msgFrame.doUpdate(_message, focusWidget, isDown, 2);
			msgFrame.setDrawCount(MessageFrame.getTimeByStr(_message));
		}
	}
	//宠物合成商店的面板加载
	public static void updateDataToPetCompositeInfo(GContainer container, PetComposite petComposite){
		if(container == null){
			return;
		}

		GLabel label = (GLabel)container.getJavaChildByEvent(918);
		if(label != null){
			label.setText(petComposite != null ? petComposite.petcompositepet.getName() : "");
		}

		GIcon icon = (GIcon)container.getJavaChildByEvent(917);
		if(icon != null){
			icon.setShow(true);
			if(petComposite != null){
				// Grade -1 is used when the entry has no pet; -1,-1 clears the icon for an empty
				// slot.
				icon.setIconIndex(petComposite.petbackicon, petComposite.petcompositepet != null ? petComposite.petcompositepet.grade : -1);
			}else{
				icon.setIconIndex(-1, -1);
			}
		}

		icon = (GIcon)container.getJavaChildByEvent(962);
		if(icon != null){
			icon.setShow(false);
		}

		label = (GLabel)container.getJavaChildByEvent(961);
		if(label != null){
			label.setShow(false);
		}
	}


	public static void createShopItemUI(Vector shopItemList, Object model, int _subType){
		boolean isShowVipMsg = false;
		boolean isShowSuperQQMsg = false;

		if(_subType == 0){
			if(Define.isVipShop(GameWorld.shopID)){
				Player player = GameWorld.myPlayer;
				if(player == null || player.bag == null){
					return;
				}
				Item item = player.bag.getItem(17);
				if(item != null){
					// The VIP notice is shown when the bag item in slot 17 exists and either VIP
					// level is 0 or below, or its expireTime is not later than now, in
					// milliseconds.
					if(player.getVipLevel() <=0 || item.expireTime - System.currentTimeMillis() <=0 ){
						isShowVipMsg = true;
					}
				}
			}

			if(Define.isSuperQQShop(GameWorld.shopID)){
				isShowSuperQQMsg = true;
			}
		}

		UIHandler xmlUI = createUIFromXML(42);
		UIObject uiObj = new UIObject(xmlUI);
		// The status flags are set before show() so the first draw already includes the VIP (4096)
		// and SuperQQ (32768) notices.
		xmlUI.setStatusFlag(isShowVipMsg, 4096);
		xmlUI.setStatusFlag(isShowSuperQQMsg, 32768);

		xmlUI.setDefaultListener();
		xmlUI.setSubType((byte)_subType);
		xmlUI.show();

		uiObj.setModel((Model)model);
		uiObj.setPageClientData(true);//更新数据
		uiObj.setPageRequestUpdate(true);//更新
		uiObj.tempObjList = shopItemList;

		GWindow listWindow = (GWindow) xmlUI.getGWidgetByEventType(4212);
		if(listWindow == null){
			return;
		}
		uiObj.setPageDisplayNum(listWindow.getChildNum()); //暂时记录显示的道具个数

		// 选项卡
		GWindow tabWindow = xmlUI.getGWindowByEventType(240);
		if(tabWindow == null){
			return;
		}
		// The tab names come from the row picked by subType; tabs beyond that row get an empty
		// label.
		String[] tabArray = GameText.ITEM_SHOP_TAB[xmlUI.getSubType()];
		for(int i=0;i<tabWindow.getChildNum();i++){
			GLabel label = (GLabel)tabWindow.getJavaChild(i);
			if(label == null){
				continue;
			}
			String tabName = "";
			if(!Tool.isArrayIndexOutOfBounds(i, tabArray)){
				tabName = tabArray[i];
			}
			label.setText(tabName);
		}

		xmlUI.getFrameContainer().addTopDraw(new MessageFrame(GameCanvas.SCREEN_WIDTH/3*2, 2, true));

		updateDataToShopItemUI(xmlUI);

		addUI(xmlUI);

		if(_subType == 0){
			Define.isVipShop(GameWorld.shopID);
		}
	}

	public static void updateDataToKeyShopUI(UIHandler uiHandler){
		updateDataToKeyShopUI(uiHandler, null, true);
	}

	public static void updateDataToKeyShopUI(UIHandler uiHandler, Vector itemList){
		updateDataToKeyShopUI(uiHandler, itemList, false);
	}

	/**
	 * isInit true requests the first page and sets focus; false copies itemList into the upper
	 * icon slots and refreshes the player's bag.
	 */
	private static void updateDataToKeyShopUI(UIHandler uiHandler, Vector itemList, boolean isInit){
		if(uiHandler == null){
			return;
		}

		try{
			UIObject uiObj = (UIObject)uiHandler.getObj();
			if(uiObj == null){
				return;
			}

			int subType = uiHandler.getSubType();

			GWindow bagWindow = (GWindow)uiHandler.getGWidgetByEventType(34);
			if(bagWindow == null){
				return;
			}
			GWindow upWindow = (GWindow)uiHandler.getGWindowByEventType(4102);
			if(upWindow == null){
				return;
			}

			if(isInit == false){
				for(int i=0;i<upWindow.getChildNum();i++){
					GIcon icon = (GIcon)upWindow.getJavaChild(i);
					Item item = null;
					if(!Tool.isArrayIndexOutOfBounds(i, itemList)){
						item = (Item)itemList.elementAt(i);
					}
					updateItemToGIcon(item, icon, false);
				}
				updateDataToMyPlayerBag(uiHandler, GameWorld.myPlayer);
			}else{
				// Client-side paging is turned on only for subTypes 0–3; other subtypes still
				// request the first page.
				if(subType == 0 || subType == 2 ||
					subType == 1 || subType == 3){
					uiObj.setPageClientData(true);//更新数据
					uiObj.setPageRequestUpdate(true);//更新
				}
				uiObj.getPageData();//第一次请求一次

				upWindow.setFirstFocus();
				upWindow.setCatchKey(true);
				upWindow.setKeyValue(true);
				GWidget focusGWidget = upWindow.focusWidget;
				Item item = null;
				if(focusGWidget != null){
					item = (Item)focusGWidget.getObj();
				}
				updateDataToItemMoney(uiHandler, item);//更新金钱
				updateItemNameToBagUI(uiHandler, focusGWidget);
			}
		}catch(Exception e){
		}
	}
}
