package com.hz.main;

import com.hz.actor.ListPlayer;
import com.hz.actor.Model;
import com.hz.actor.MyPet;
import com.hz.actor.NPC;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.AniResourceSave;
import com.hz.core.Item;
import com.hz.core.Mission;
import com.hz.core.ObjectData;
import com.hz.core.ShopItem;
import com.hz.net.Message;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;
import java.util.Vector;

public class GameWorld {
	public static int sessionID;

	/** 摆摊物品集合 */
	public static Vector shopList = null;

	public static long ukey;
	public static String quitUrl = "";  //游戏中点击返回,退出游戏时地址
	public static String username = "";
	public static String password = "";
	public static String phoneNumber = "";
	public static String tempUsername = "";
	public static String tempPassword = "";
	public static String tempPhoneNumber = "";
	public static String tempRealName = "";
	public static String tempIDCard = "";
	public static int tempInvite = 0;

	/** 当前玩家 */
	public static Player myPlayer = null;
	
	/** 玩家事件提醒集合 */
	public static Vector playerEventList = new Vector();
	
	public static boolean isConsumerAccumulated() {
		return  true;
	}

	public static boolean isShowPlayerEvent() {
			boolean rs = false;
			// A pending tourist account change always shows the reminder, even when the list is
			// empty.
			if(doModifyTourist(false, true))
				rs = true;
			else if(!isNewPlayerEvent())
				rs = false;
			else {
				for(int i = 0; i < playerEventList.size(); i ++) {
					ObjectData od = (ObjectData)playerEventList.elementAt(i);
					if(od == null)
						continue;
					// Events whose byte0 is 100 do not count on their own; at least one of another
					// type is needed to show the reminder.
					if(od.byte0 != 100) {
						rs = true;
						break;
					}
				}
			}
			
			return rs;
	}

	public static boolean isNewPlayerEvent() {
		return playerEventList != null && !playerEventList.isEmpty();
	}
	public static void addPlayerEvent(ObjectData playerEvent) {
		if (playerEvent == null) {
			return;
		}
		if (playerEventList == null) {
			playerEventList = new Vector();
		}
		// Keeps at most 20 events: drops from the tail until there is room, so with 20 entries one
		// is removed before the new one goes in, leaving 20.
		while (playerEventList.size() >= 20) {
			playerEventList.removeElementAt(19);
		}
		// Newest event goes to the front, so the tail entries removed above are the oldest.
		playerEventList.insertElementAt(playerEvent, 0);
		UIHandler.updateWorldIconPoint();
	}

	public static void refreshPlayerEvent() {
		// Any existing tourist event (id -1) is removed first, so refreshing never leaves two of
		// them in the list.
		removePlayerEvent(-1);
		if (doModifyTourist(false, true)) {
			// The tourist reminder is set to expire 86400000 ms (24 hours) from now, so the expiry
			// pass below keeps it until then.
			ObjectData playerEvent = ObjectData.fromPlayerEventBytes(-1, 0, (byte) 101,
					System.currentTimeMillis() + 86400000L, "游客(推荐)", "修改账号信息", "", "");
			addPlayerEvent(playerEvent);
		}
		//移除空的、已过期的及对应模型已不存在的事件
		for (int i = playerEventList.size() - 1; i >= 0; i--) {
			ObjectData playerEvent = (ObjectData) playerEventList.elementAt(i);
			if (playerEvent == null) {
				playerEventList.removeElementAt(i);
			} else if (System.currentTimeMillis() > playerEvent.long0) {
				// removeElement drops the first equal element, not necessarily index i; walking
				// backwards means earlier duplicates are still to be visited either way.
				playerEventList.removeElement(playerEvent);
			} else {
				byte type = playerEvent.byte0;
				// Types 1 to 3 point at a model through int1; once getModel finds nothing for it,
				// the event is dropped.
				if ((type == 1 || type == 2 || type == 3) && getModel(playerEvent.int1) == null) {
					playerEventList.removeElement(playerEvent);
				}
			}
		}
	}

	public static void removePlayerEvent(int id) {

		// Removes only the first event with a matching int0; the null check on the list is
		// repeated each pass.
		for (int count = 0; playerEventList != null && count < playerEventList.size(); count++) {
			ObjectData playerEvent = (ObjectData) playerEventList.elementAt(count);
			if (playerEvent != null && playerEvent.int0 == id) {
				playerEventList.removeElement(playerEvent);
				return;
			}
		}
	}

	public static boolean doStallUpItem(Item item, UIHandler uiHandler) {
		boolean rs = false;
		if (!SafeLock.doSafeLockVerify()) {
			return false;
		}
		if (item == null || uiHandler == null) {
			return false;
		} else if (myPlayer == null) {
			return false;
		} else if (GameCanvas.isEscortStatus()) {
			UIHandler.alertMessage("押镖中物品不能上架！");
			return rs;
		} else if (item.isBinded()) {
			UIHandler.alertMessage("绑定物品不能上架！");
			return rs;
		} else if (shopList != null && shopList.size() >= 30) {
			UIHandler.alertMessage("摆摊上架物品已满!");
			return rs;
		}
		boolean isEnchantShop = uiHandler.isStatusFlag(262144);
		// The form is never given a zero price; a price of 0 or less is offered as 1.
		int price0  = item.price > 0 ? item.price : 1; //价格不能为0
		GameForm form = GameForm.createPlayerShopSellForm(price0, item.quantity, isEnchantShop, item.powerValue1);
		Message rdm = GameForm.waitForGameForm(form);
		if (rdm == null) {
			return rs;
		}
		int att = rdm.getInt();
		int price = rdm.getInt();
		int qn = rdm.getInt();
		// The quantity entered is capped at what the item holds.
		if (qn > item.quantity) {
			qn = item.quantity;
		}
		//判断附魔值
		if(isEnchantShop) {
			// Each listing counts at least once: a quantity of 0 or 1 weighs as 1, so the total is
			// powerValue1 times max(1, quantity).
			int count = 1;
			if(count < qn) {
				count = qn;
			}
			// The total covers the new item plus every item already on the stall; with powerValue1
			// 5 and quantity 3 this item alone needs 15.
			int enchantValue = item.powerValue1 * count;
			if(shopList != null){
				for(int i = 0;i< shopList.size(); i++) {
					Item temp = (Item)shopList.elementAt(i);
					if(temp == null) {
						continue;
					}
					count = 1;
					if(count < temp.quantity) {
						count = temp.quantity;
					}
					enchantValue += temp.powerValue1 * count;
				}
			}
			if(myPlayer.getEnchantValue() < enchantValue) {
				UIHandler.alertMessage("上架失败！身上附魔值不够。");
				return rs;
			}
		}

		if (shopList == null) {
			shopList = new Vector();
		}
		ShopItem shopItem = new ShopItem();
		item.setItemDataTo(shopItem);
		item.setVarItemDataTo(shopItem);
		shopItem.quantity = (short) qn;
		// Only attribute 11 and 13 set a price; any other value lists the item with no price field
		// set.
		if (att == 11) {
			shopItem.money1 = price;
		} else if (att == 13) {
			shopItem.money3 = price;
		}
		shopList.addElement(shopItem);
		// Marks the bag item so it is shown as being on sale until doStallDownItem clears it.
		item.setSelling(true);
		rs = true;
		return rs;
	}

	public static boolean doStallDownItem(Item item){
		boolean rs = false;
		if (item == null) {
			return rs;
		} 
		if (shopList != null) {
			shopList.removeElement(item);
		}
		if (myPlayer != null && myPlayer.bag != null) {
			// The bag item is found again by slot, since the item passed in may be the stall copy
			// rather than the bag item.
			Item bagItem = myPlayer.bag.getItem(item.slotPos);
			if (bagItem != null) {
				bagItem.setSelling(false);
			}
		}
		rs = true;
		return rs;
	}

	public static boolean doStallChangePrice(Item item) {
		boolean rs = false;
		if (item == null) {
			return rs;
		}
		if (!(item instanceof ShopItem)) {
			return rs;
		}
		// The form opens with the item's current currency and price.
		GameForm form = GameForm.createPlayerShopPriceForm(((ShopItem) item).getMoneyIconIndex() + 0 , ((ShopItem) item).getPrice());
		Message rdm = GameForm.waitForGameForm(form);
		if (rdm == null) {
			return rs;
		}
		int price = 0;
		int att = rdm.getInt();
		price = rdm.getInt();

		((ShopItem) item).money1 = 0;
		((ShopItem) item).money2 = 0;
		((ShopItem) item).money3 = 0;
		switch (att) {
		case 11:
			((ShopItem) item).money1 = price;
			break;
		case 12:
			((ShopItem) item).money2 = price;
			break;
		case 13:
			((ShopItem) item).money3 = price;
			break;
		}
		rs = true;
		return rs;
	}

	public static boolean doStallStart(UIHandler uiHandler) {
		boolean rs = false;
		if (!SafeLock.doSafeLockVerify()) {
			return rs;
		}
		// myPlayer is used here without a null check, so this needs a current player.
		if (myPlayer.isShopMode()) {
			return rs;
		}
		if (GameCanvas.isEscortStatus()) {
			UIHandler.alertMessage("押镖中物品不能上架！");
			return rs;
		}
		//判断是否有物品上架
		if (shopList == null || shopList.isEmpty()) {
			UIHandler.alertMessage(GameText.getText(83), "请先选择上架物品后再开始摆摊！");
			return rs;
		}
		GameForm form = GameForm.createPlayerShopNameForm(Utilities.manageString("%U的摊位", myPlayer.getName()));
		Message rdm = GameForm.waitForGameForm(form);
		if (rdm == null) {
			return rs;
		}
        String name = rdm.getString();
        // uiHandler is read here before its null check below, so it must not be null.
        boolean isenchantshop = uiHandler.isStatusFlag(262144);
        rs = ShopItem.doPlayerShopStartMsg(name, myPlayer,isenchantshop);
		if (rs) {
			if(uiHandler != null) {
				uiHandler.notifyLayerAction(50);
			}
		}
		return rs;
	}
	
	public static boolean doStallEnd(UIHandler uiHandler) {
		boolean rs = false;
		if (myPlayer == null) {
			return rs;
		}
		Message sam = null;
		//区分普通摆摊与附魔摆摊
		if(myPlayer.getShoptype() == 0) {
			sam = MsgHandler.createPlayerShopEndMsg();
		}else if(1 == myPlayer.getShoptype()) {
			sam = MsgHandler.createPlayerEnchantShopEndMsg();
		}
		if (sam == null) {
			return rs;
		}
		rs = MsgHandler.waitForRequest(sam);
		if (!rs) {
			return rs;
		}
		if(uiHandler != null) {
			uiHandler.notifyLayerAction(50);
		}
		return rs;
	}
	public static boolean doStallRecord(){
		boolean rs = false;
		if (myPlayer == null) {
			return rs;
		}
		if (!myPlayer.isShopMode()) {
			UIHandler.alertMessage("你不是处于摆摊状态");
			return rs;
		}
		
		Message sam = null;
		//区分普通摆摊与附魔摆摊
		if(myPlayer.getShoptype() == 0) {
			sam = MsgHandler.createPlayerShopRecordMsg();
		}else if(1 == myPlayer.getShoptype()) {
			sam = MsgHandler.createPlayerEnchantShopRecordMsg();
		}
		
		if (sam == null) {
			return rs;
		}
		rs = MsgHandler.waitForRequest(sam);
		if (!rs) {
			return rs;
		}
		Message rdm = MsgHandler.getReceiveMsg();
		if (rdm == null) {
			return false;
		}
		String info = MsgHandler.showPlayerShopRecordMsg(rdm);
		//显示附魔值消耗总量
		if(1 == myPlayer.getShoptype()) {
			// For the enchant stall the total enchant value used follows the record text in the
			// same reply, so it is read after showPlayerShopRecordMsg.
			int tempEnchant = rdm.getInt();
			if(tempEnchant > 0) {
				info +=  Utilities.manageString( "消耗附魔值: %U", String.valueOf(tempEnchant));
			}
		}
		if (Tool.isNullText(info)) {
			info = "你的摆摊物品还没有售出过!";
		}
		UIHandler.alertMessage(GameText.getText(98), info, 20 , true);
		rs = true;
		return rs;
	}

	public static boolean doStallBuy(Item item, UIHandler uiHandler) {
		boolean rs = false;
		if (!SafeLock.doSafeLockVerify()) {
			return false;
		}
		if (item == null || uiHandler == null) {
			return rs;
		}
		//数量
		int number = 1;
		// With a single unit no form is shown and one is bought.
		if (item.quantity > 1) {
			GameForm form = GameForm.createPlayerShopBuyForm(item.name, item.quantity);
			Message rdm = GameForm.waitForGameForm(form);
			if (rdm == null) {
				return rs;
			}
			number = rdm.getInt();
			
		}
		
		if (item instanceof ShopItem) {
			// Totals are quantity times unit price for each of the three currencies, e.g. 3 at 20
			// in money1 gives 60.
			int localmoney1 = number * ((ShopItem) item).money1;
			int localmoney2 = number * ((ShopItem) item).money2;
			int localmoney3 = number * ((ShopItem) item).money3;
			if (!Model.checkEnoughMoney(localmoney1, localmoney2, localmoney3)) {
				return rs;
			}
			// Only purchases costing at least 40 in money1 ask for a second confirmation.
			if (localmoney1 >= 40
					) {
				StringBuffer moneysb = new StringBuffer();
				if (localmoney1 > 0) {
					moneysb.append("黄金" + localmoney1);
				}
				if (localmoney2 > 0) {
					moneysb.append(" 金叶" + localmoney2);
				}
				if (localmoney3 > 0) {
					moneysb.append(" 铜币" + localmoney3);
				}
				int age = UIHandler.waitForTwiceSureUI(GameText.getText(15), Utilities.manageString("购买/cFFFF00%U/p个,需消耗/cff0000%U/p ,是否确定？", new String[] { item.name + " " + number, moneysb.toString() }), 3);
				// 20 is the answer that cancels the purchase.
				if (age == 20) {
					return rs;
				}
			}
		}
		UIObject obj = (UIObject)uiHandler.getObj();
		if (obj == null) {
			return rs;
		}
		Vector itemList = obj.getPageObjList();
		Model model = obj.getModel();


        rs = ShopItem.doPlayerShopBuyMsg(model, item, number);
		if (!rs) {
			return rs;
		}
		// The local stock is reduced only after the server accepts, and an emptied entry leaves
		// the page list.
		item.quantity -= number;
		if (item.quantity <= 0) {
			itemList.removeElement(item);
		}
		UIHandler.alertMessage(Utilities.manageString("成功买进摆摊物品%U", item.getNameInfo() + GameText.getText(64) + number));
		uiHandler.notifyLayerAction(108);
		rs = true;
		return rs;
	}
//摆摊宠物
	public static boolean doStallPetDetail(Item item, UIHandler uiHandler) {
		boolean rs = false;
        
		if (item == null || uiHandler == null) {
			return rs;
		}
		UIObject obj = uiHandler.getUIObject();
		if (obj == null) {
			return rs;
		}
		Model model = obj.getModel();
		if (model == null) {
			return rs;
		}
		MyPet pet = new MyPet(null);
		pet.petItem = item;
        //查看主人,背包位置
		Object[] parm = new Object[]{
			new Integer(model.getId()),
			new Short(item.slotPos)
		};
		rs = MyPet.doPetInfoMsg(pet, 1, parm);
		if (rs) {
			UIHandler.createPetInfoUI(pet, uiHandler);
		}
		return rs;
	}
//商品宠物
	public static boolean doGoodPetDetail(Item item, UIHandler uiHandler) {
		boolean rs = false;
		if (item == null || !(item instanceof ShopItem)) {
			return rs;
		}
		MyPet pet = new MyPet(null);
		pet.petItem = item;
        //查看商品,商品ID
		Object[] parm = new Object[]{new Long(((ShopItem) item).goodId)};
		rs = MyPet.doPetInfoMsg(pet, 2, parm);
		if (rs) {
			UIHandler.createPetInfoUI(pet, uiHandler);
		}
		return rs;
	}

    /*******************************************************************************************************************
     * 登录操作
     */
	public static void doVesionCheck(){
		// Reuses an open login connection and only opens one when none is open.
		if (!MsgHandler.isOpenLoginConn()) {
			if(!MsgHandler.openLoginServer()){
				UIHandler.alertMessage("连接失败，请稍候重试！");
				return;
			} 
		}
		Message rdm = MsgHandler.createCheckEditionMsg((byte)1);
		MsgHandler.waitForRequest(rdm);
	}
    public static void doTourist(int sex,int face) {
    	if(!MsgHandler.openLoginServer()){
			UIHandler.alertMessage("连接失败，请稍候重试！");
			return;
		}
    	Message rdm = MsgHandler.createCheckEditionMsg((byte)0);
    	boolean rs = MsgHandler.waitForRequest(rdm);
		if (rs){
			rs = MsgHandler.waitForRequest(MsgHandler.createAutoCreatePlayer());
		}
		if (!rs) {
			return;
		}
		rdm = MsgHandler.getReceiveMsg();

		if (rdm == null) {
			return;
		}
		byte act = rdm.getByte();
		if (act < 0) {
			String error = rdm.getString();
			if(act == -13)	{
				doImgCheckLogin(rdm.getBytes(), (byte) 3);
			}else {
				UIHandler.alertMessage(error);
			}
			return ;
		}
		
		// Tourist credentials come from the server and become both the saved and the temporary
		// account.
		tempUsername = username = rdm.getString();
		tempPassword =password = rdm.getString();

		ukey = rdm.getLong();
		sessionID = rdm.getInt();
		MsgHandler.PHOTO_IP = rdm.getString();
		
		ServerInfo areaInfo = ServerInfo.fromTouristBytes(rdm);
		GameStore.saveSystem();
		
		//选择第一条线路,进入游戏
		rs = UIAction.doPlayerListMsg(null, (ServerInfo)(areaInfo.lineList.elementAt(0)), false);
		if(rs){
			Message autc = MsgHandler.createAutoCreateActor(sex,face);
			rs = MsgHandler.waitForRequest(autc);
			if(rs){ //获取服务器返回消息数据
				rdm = MsgHandler.getReceiveMsg();
				if(rdm != null){
					int actorId  = rdm.getInt();
					ListPlayer actor = new ListPlayer();
					actor.setId(actorId);
					
					UIAction.doPlayerListEnterGame(actor);
				}
			}
		}
    }
    
    public static void doLoginServer(byte loginType){
		if (!MsgHandler.openLoginServer()) {
			UIHandler.alertMessage("连接失败，请稍候重试！");
			return ;
		}
       	MsgHandler.loadingText = "连接服务器...";
		Message rdm = MsgHandler.createCheckEditionMsg((byte)0);
		boolean rs = MsgHandler.waitForRequest(rdm);
		if (!rs) {
			return ;
		}
		// Copies the temp fields before the requests so the values stored afterwards are those
		// that were sent.
		String userName = tempUsername;
		String password = tempPassword;
		String phoneNumber = tempPhoneNumber;
		String realname = tempRealName;
		String idcard = tempIDCard;
		int invite = tempInvite;
        if (loginType == 1) { //注册
        	rs = MsgHandler.waitForRequest(MsgHandler.createUserRegisterMsg(userName, password, phoneNumber, realname, idcard, invite));
			if (!rs) {
				return ;
			}
			GameWorld.username = userName;
			GameWorld.password = password;
			GameWorld.phoneNumber = phoneNumber;
			GameStore.saveSystem();
        }
        
        MsgHandler.loadingText = "正在登录...";
		// Login always uses the temp fields, after registering too.
		rs = MsgHandler.waitForRequest(MsgHandler.createUserLoginMsg(tempUsername, tempPassword));
		if (!rs) {
			return;
		}
        GameWorld.username = userName;
        GameWorld.password = password;
        GameWorld.phoneNumber = phoneNumber;
		GameStore.saveSystem();
		
		AniResourceSave.strAniFilePath = com.belteria.common.Tool.doCheckHasFold(false);
		
		MsgHandler.loadingText = "加载区列表...";
		rs = MsgHandler.waitForRequest(MsgHandler.createAreaLineListMsg());
		if (!rs) {
			return ;
		} 
		// Login type 2 tries the last server first; changeStage(8) runs only when that is not type
		// 2 or does not succeed.
		if(loginType == 2){
			rs = UIAction.doPlayerListMsg(null, ServerInfo.getLastServerInfo(), true);
			if (rs) {
				return ;
			}
		}
        changeStage(8);
		
    }

    public static void doRelationFlyAction(Model obj){
        if(obj == null || myPlayer == null || myPlayer.bag == null)
            return ;
        // Flying to the partner takes a separate path with no safe lock check.
        if(myPlayer.partnerId == obj.getId()){//伙伴传飞
            doPartnerFly();
            return ;
        }
        //是否安全锁
        if(!SafeLock.doSafeLockVerify()){
            return ;
        }
        //挚友传飞
        Message rdm = MsgHandler.createRelationFly(obj.getId());
        // This request is sent with the extra arguments 90 and 180, unlike the other requests
        // here.
        boolean rs = MsgHandler.waitForRequest(rdm, 90, 180);
        if(!rs){
            return ;
        }
        rdm = MsgHandler.getReceiveMsg();
        if(rdm == null){
            return ;
        }
        short slotPos = rdm.getShort();
        // A negative slot means failure, and the reply then carries the error text.
        if(slotPos < 0){
            UIHandler.alertMessage(rdm.getString());
            return ;
        }
        // One item at the returned slot is used up by the flight.
        myPlayer.bag.removeBagItemByPos(slotPos, 1);
        UIHandler.closeAllUI();
        byte type = rdm.getByte();
        // Type 1 carries a target position and type 2 a data block; other types just report
        // success.
        if(type == 1){
            //传送X,Y
            byte row = rdm.getByte();
            byte col = rdm.getByte();
            myPlayer.setPosition(row, col);
        }else if (type == 2) {
        	MsgHandler.processDataBlockFlagMsg(rdm);
		}
        GameCanvas.setWorldShowMsg(GameText.getText(15), "传送成功");
    }

    public static void doQuitGame() {

    	String askInfo = "您确定要退出游戏吗?";

    	int age = UIHandler.waitForTwiceSureUI("离开游戏", askInfo, 3);

		
		System.out.println("login()====doExitn= ");
		// 20 is the cancel answer; any other answer leaves the game and goes to quitUrl.
		if(age != 20){

		GameCanvas.quitGameAndGoUrl(quitUrl);
		}
	}

	public static int[] getMoneyArrayValue(int[] cost) {
		return getMoneyArrayValue(cost, Integer.MAX_VALUE);
	}

	public static int[] getMoneyArrayValue(int[] cost, int maxValue) {
		int[] rs = null;
		// Needs at least a currency code and an amount; otherwise returns null. Codes 11, 12, 13
		// fill slots 0, 1, 2, and any other code gives all zeros.
		if (cost != null && cost.length >= 2) {
			rs = new int[3];
			switch (cost[0]) {
			case 11:
				rs[0] = Tool.sumValue(rs[0], cost[1], 0, maxValue);
				break;
			case 12:
				rs[1] = Tool.sumValue(rs[1], cost[1], 0, maxValue);
				break;
			case 13:
				rs[2] = Tool.sumValue(rs[2], cost[1], 0, maxValue);
				break;
			}
		}
		return rs;
	}

    /**
     * 设置模型的标签状态,部分状态需刷新世界图标提示
     */
	public static void setModelSetting(Model model, int status, boolean isAndTempStatus) {
		if(model == null)
			return;
		
		model.setTabStatus(isAndTempStatus, status);
		// Only these three status bits change the world icon hint.
		if(status == 8192 || status == 16384 || status == 32768)
			UIHandler.updateWorldIconPoint();
	}

	public static void checkOneKeyMissionFinish(boolean isAutoMove){
		// Members never get one-key completion prompts.
		if (myPlayer == null || myPlayer.isMember()) {
			return ;
		} else if(isAutoMove && myPlayer.isAutoMove()){
            return ;
        } else if(GameCanvas.isEscortStatus()){
			return;
		} else if(myPlayer.missionList != null){
			Mission[] mission = myPlayer.missionList;
			if(mission != null){
				for(int i = 0; i < mission.length; i++){	
					Mission m = mission[i];
					// Shows the first completed one-key mission not yet shown, then stops; the
					// rest wait for later calls.
					if (m == null || !m.isOneKeyMission() || m.isOneKeyShow()) {
						continue;
					} 
					if(!m.isComplete(myPlayer)) {
						continue;
					}
					m.setOneKeySHow();
					UIHandler.closeAllUI();
					// Manual checks clear the auto move path so the player does not walk on after
					// the dialog opens.
					if(!isAutoMove){
						myPlayer.clearAutoMoveList();
					}
					NPC.doMissionInfoView(myPlayer, m, null, (byte) 13);
					return;
				}
			}
		}
	}

}
