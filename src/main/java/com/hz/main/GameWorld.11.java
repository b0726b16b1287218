package com.hz.main;
import com.hz.actor.Model;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Define;
import com.hz.core.Item;
import com.hz.core.PlayerBag;
import com.hz.core.ShopItem;
import com.hz.net.Message;
import com.hz.string.PowerString;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;
import java.util.Vector;

public class GameWorld {

	//=========================================商店=========================================/	
	
	public static short shopID = -1;
	public static Player myPlayer = null;
	
	//------------------------物品合成---------------------
	/**
	 * 获取合成选中物品信息
	 * @param item 选中的背包物品
	 * @param isUpgradeItem 是否为进阶
	 * @return
	 */
	public static String getItemCombinSelectItemInfo(Item item, boolean isUpgradeItem) {
		if(item == null){
			return "";
		}

		String strinfo = "请选择合成材料，合成后不可恢复！\n%U（再次点击确认选择）";
		if(isUpgradeItem){
			strinfo = "请选择进阶材料，进阶后不可恢复！\n%U（再次点击确认选择）";
		}
		StringBuffer sb = new StringBuffer();
		
		Vector strList = new Vector();
		item.itemUpgradeDesc(strList);
		sb.append(Utilities.composeString(strList, -1, 2));
		
		strinfo = Utilities.manageString(strinfo, 
				item.getNameInfo() + "\n" + 
				item.getAllPowerDesc() + 
				item.getEnchantInfo() + "\n" + 
				sb + "\n");

		return strinfo;
	}

	/**
	 * 从合成物品菜单返回并合成确认
	 * @param parentUI
	 * @param item
	 */
	public static void doItemCombin_2_2(UIHandler parentUI, ShopItem item, Item citem) {
		if(parentUI == null || item == null){
			return;
		}
			
		UIObject uiObj = parentUI.getUIObject();
		if(uiObj != null){
			uiObj.setShopItem(item);
			uiObj.setItem(citem);
			//执行合成
			doItemCombin_3(parentUI, null);
		}
	}
	
	/**
	 * 合成确认
	 * @param parentUI
	 * @return
	 */
	public static boolean doItemCombin_3(UIHandler parentUI, UIHandler updateUI) {
		//如果没有Player对象
		if(myPlayer == null){
			return false;
		}		
		//玩家背包
		PlayerBag bag = myPlayer.bag;
		if(bag == null){
			return false;
		}
		if(parentUI == null){
			return false;
		}

		UIObject parentUIObj = parentUI.getUIObject();
		if(parentUIObj == null){
			return false;
		}
		ShopItem item = parentUIObj.getShopItem();
		if(item == null){
			return false;
		}

		boolean isUpgradeItem = (parentUI.getSubType() == 6);

		String strasktitle = "合成装备";
		String straskinfo = "即将合成 %U ！\n%U\n是否确认合成？";
		
		if(isUpgradeItem){
			strasktitle = "进阶装备";
			straskinfo = "即将进阶 %U ！\n%U\n是否确认进阶？";
		}
		
		int askResult = UIHandler.waitForTwiceSureUI(
				strasktitle, 
				Utilities.manageString(straskinfo, 
						new String[]{item.getNameInfo(), item.getCombinDesc(myPlayer, false)}), 
						6);
		// A result of 20 from the twice-sure dialog is treated as the player declining; nothing is
		// sent to the server in that case.
		if (askResult == 20) {
			return false;
		}

		// 检测是否有足够的钱
		int priceList[] = { item.getMoneyType(), item.getPrice() };
		priceList = getMoneyArrayValue(priceList);
		if (!Model.checkEnoughMoney(priceList[0], priceList[1], priceList[2])) {
			return false;
		}

		short bagSlotPos = -1;
		int bagItemID = -1;
		Item bagItem = parentUIObj.getItem();
		if(bagItem != null) {
			bagSlotPos = bagItem.slotPos;
			bagItemID = bagItem.id;
		}
		
		if(isUpgradeItem){
			Message msg = null;
			msg = new Message(11527);
			msg.putShort(shopID);
			msg.putInt(item.id);
			msg.putShort(bagSlotPos);
			msg.putInt(bagItemID);
			msg.putByte(item.combintype);
			
			// The upgrade request carries the shop id, shop item id, the selected bag slot and bag
			// item id (both -1 when no bag item is selected) and the combine type, in that order;
			// the reply is read back in the same fixed order.
			if(MsgHandler.waitForRequest(msg) == false){
				return false;
			}	
			msg = MsgHandler.getReceiveMsg();
			if (msg == null) {
				return false;
			}
			
			// For upgrades, any result of 0 or more is success: money and consumed materials are
			// applied first, then 1 carries a text message and any other value carries the updated
			// item.
			byte result = msg.getByte();		
			if (result >= 0){		
				//主玩家金钱数量变化
				Model.setPlayerMoney(msg.getInt(), msg.getInt(),msg.getInt(), null);
				
				//背包物品减少
				int icode;
				short islotPos;
				byte icount,iLen;
				iLen = msg.getByte();
				// Each consumed entry is an int code, a short slot and a byte count; the code must
				// still be read to keep the message position aligned even though it is not used.
				for (int i=0; i<iLen; i++) {
					icode = msg.getInt();
					islotPos = msg.getShort();
					icount = msg.getByte();
					bag.removeBagItemByPos(islotPos,icount);
				}
				
				if(result == 1){
					UIHandler.alertMessage(msg.getString());
				} else {
					try {
						// The upgraded item is read into the selected bag item in place, so
						// bagItem is assumed non-null on this path; a parse failure is only logged
						// and the old item data is still described below.
						Item.fromBytes(bagItem, msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					Vector strList = new Vector();
					bagItem.itemUpgradeDesc(strList);
					StringBuffer sb = new StringBuffer();
					sb.append(Utilities.composeString(strList, -1, 2));
					
					String comstr = "进阶获得：\n" 
						+ bagItem.getRewardDesc() + "\n"
						+ sb;
					UIHandler.alertMessage(comstr);
				}
				
				//操作成功，通知界面
				if(parentUI != null){
					parentUI.notifyLayerAction(151);
				}
			}else{			
				//进阶不成功
				UIHandler.alertMessage(msg.getString());
				return false;
			}
		}else{
			Message msg = MsgHandler.createCombinItem(shopID, item, bagSlotPos, bagItemID);		
			if(MsgHandler.waitForRequest(msg) == false){
				return false;
			}	
			msg = MsgHandler.getReceiveMsg();
			if (msg == null) {
				return false;
			}
			
			byte result = msg.getByte();		
			// For combining, a negative result is a failure whose reason string follows; result 1
			// means the price changed and the list must be reloaded instead of applying anything.
			if (result < 0){
				//合成不成功
				UIHandler.errorMessage(msg.getString());
				return false;
			}
			
			if(result != 1){
				//主玩家金钱数量变化
				Model.setPlayerMoney(msg.getInt(), msg.getInt(),msg.getInt(), null);
				
				//背包物品减少
				int icode;
				short islotPos;
				byte icount,iLen;
				iLen = msg.getByte();
				for (int i=0; i<iLen; i++) {
					icode = msg.getInt();
					islotPos = msg.getShort();
					icount = msg.getByte();
					bag.removeBagItemByPos(islotPos,icount);
				}
				
				//获得新物品type：0添加物品1替换属性,2替换五彩卡属性
				byte type = msg.getByte();
				Item newItem = Item.fromBytes(msg);

				//获得了新物品
				if(type == 0){
					// Type 0 adds a brand-new item to the bag and only shows a tip, with no
					// replacement dialog.
					bag.setItem(newItem);
					//发TIPS
					UIHandler.alertMessage(
							GameText.getText(15),
							Utilities.manageString("获得新物品%U", 
									newItem.getNameInfo() + "\n" + newItem.getDesc(myPlayer)), 
									6, true);
				}else if(type == 1){	
					bag.setItem(newItem);
					// Type 1 replaces the selected item, so the UI object is pointed at the new
					// item before the result dialog reads it back as the old item.
					parentUIObj.setItem(newItem);
					
					//装备属性变化，需要显示装备洗练属性菜单
					doItemCombin_4(parentUI, newItem, parentUIObj.getItem(), updateUI, (byte)1);
				}else if(type == 2){
					//增加属性标识
					boolean ishasaddpw = msg.getBoolean();
					//设置属性值
					newItem.setCombinAttribute(msg, ishasaddpw);
					
					//有属性丢失时保存在old物品中
					Item olditem = parentUIObj.getItem();		
					if(olditem != null){
						if(ishasaddpw){
							olditem.setCombinAttribute2(msg, ishasaddpw);
						}
					}
					
					//获取技能属性 
					newItem.skillDesc = msg.getString();
					
					doItemCombin_4(parentUI, newItem, olditem, updateUI, (byte)2);
				}
				//操作成功，通知界面
				if(parentUI != null){
					parentUI.notifyLayerAction(151);
				}

				return true;
			}else{
				//价格变动，刷新商店列表
				Vector itemList = doEnterCombinShop();
				// The shop list is refreshed before the tip so the player sees the new prices when
				// asked to review them.
				parentUIObj.setPageObjList(itemList);
				parentUI.notifyLayerAction(151);

				//发TIPS
				UIHandler.alertMessage("该国家管理员已经调整了税率导致价钱波动,请您重新过目!");
				return false;
			}
		}

		// Reached only by a successful upgrade; combine paths all return inside their branch.
		return true;
	}

	/**
	 * 合成成功对话框选择
	 * @param parentUI
	 * @param newItem
	 * @param oldItem
	 * @param updateUI
	 * @param type 1:显示新属性 2:属性比较
	 */
	public static void doItemCombin_4(UIHandler parentUI, Item newItem, Item oldItem, UIHandler updateUI, byte type){
		if(newItem == null){
			return;
		}
			
		//对话框，继续合成 替换属性 关闭
		if(updateUI == null){
			// A message window is created only when the caller has none, so repeated combines
			// reuse the same window.
			updateUI = UIHandler.createAreaMessageWin(
					null, 
					null,
					null,
					UIAction.getUIActionInstance(),
					(byte)28,
					parentUI);
		}
		
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		String info = "";
				
		info = info + 
			Utilities.manageString("合成获得：\n %U", 
						newItem.getNameInfo() + "\n");

		//添加继续合成按钮
		Tool.addChoiceMenu(menuList,"继续合成", eventList, 11185);
		
		// Type 1 shows only the new attributes; type 2 shows a comparison and offers the replace
		// options, each added only when the new item actually has attributes or a skill
		// description.
		if(type == 1){
			//显示新属性
			info += newItem.getAllPowerDesc();
			info += "（继续合成可生成新的随机属性和技能）";
		}else if(type == 2){
			//属性比较
			info += Item.getEquipCompareDesc(newItem, oldItem,(byte)2) + "\n";
			info += "（使用替换属性可获得新属性，否则保留原属性）";
			
			//替换方案：替换属性与技能 仅替换属性 仅替换技能
			Tool.addChoiceMenu(menuList, "替换属性与技能", eventList, 11186);
			
			if(newItem.isHasPower()){
				Tool.addChoiceMenu(menuList, "仅替换属性", eventList, 11188);
			}

			if(Tool.isNullText(newItem.skillDesc) == false){
				Tool.addChoiceMenu(menuList, "仅替换技能", eventList, 11189);
			}
		}

		// The close entry is always last and maps to event -1.
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		
		UIHandler.updateAreaMessageWindowInfo(updateUI, info, 
				Tool.getStringArrayByVector(menuList), eventList);
	}
	
	/**
	 * 替换属性
	 * @param parentUI
	 * @param updateUI
	 * @param type 确认类型
	 */
	public static void doItemCombin_5(UIHandler parentUI, UIHandler updateUI, byte type){
		if(parentUI == null){
			return;
		}
		UIObject uiObj = parentUI.getUIObject();
		if(uiObj == null){
			return;
		}
			
		// The confirm type chosen by the player is sent as-is; the server answers with the
		// resulting item.
		Message msg = MsgHandler.createCombinConfirm(type);
		if(MsgHandler.waitForRequest(msg) == false){
			return;
		}
		msg = MsgHandler.getReceiveMsg();

		if(msg == null){
			return;
		}
		
		//返回新物品
		Item newItem = Item.fromBytes(msg);
		
		if (myPlayer != null && myPlayer.bag != null) {
			// The bag is updated only if a player and bag exist, but the UI object is updated
			// regardless.
			myPlayer.bag.setItem(newItem);
		}
		uiObj.setItem(newItem);
		
		//产生消息窗口
		doItemCombin_4(parentUI, newItem, uiObj.getItem(), updateUI, (byte)1);

		return;
	}

	/**
	 * 拉积分商店列表
	 * @return
	 */
	public static Vector doGetIntegralShopList(){
		Vector itemList = null;
		Message msg = MsgHandler.createIntegralShop(shopID);
		
		if(MsgHandler.waitForRequest(msg) == false){
			return null;
		}
		msg = MsgHandler.getReceiveMsg();
		if(msg == null){
			return null;
		}
		
		// On a parse exception the items read so far are still returned, so a truncated reply
		// yields a partial list rather than null.
		itemList = new Vector();
		
		try {
			byte size = msg.getByte();
			
			for (int i = 0; i < size; i++) {
				ShopItem item = new ShopItem();
				ShopItem.fromBytesAtts2(item, msg);
				// Shop items are shown at full durability.
				item.durability = item.durMax;

				// 积分商店处理
				if (Define.isIntegralShop(shopID)) {
					// 获得对应荣誉积分
					item.integral = msg.getInt();
				} else if(Define.isArenaShop(shopID)){
					//获得对应竞技积分
					item.arenaPoint = msg.getInt();
				} else if(Define.isSkyArenaShop(shopID)){
					//获得对应天空挑战积分
					item.skyarenaPoint = msg.getInt();
				}
				
				item.status = msg.getByte();
				item.maxBuy = msg.getShort();
				item.allCount = msg.getShort();
				
				itemList.addElement(item);
			}
		} catch (Exception e) {
		}
		
		return itemList;
	}

	/**
	 * 积分商店购买
	 * @param uiHandler
	 * @param item
	 * @return
	 */
	public static boolean doIntegralBuy(UIHandler uiHandler, ShopItem item) {
		// 防盗号,密码确认
		if (SafeLock.doSafeLockVerify() == false) {
			return false;
		}
		
		if (item == null) {
			return false;
		}

		Player player = myPlayer;
		if (player == null) {
			return false;
		}

		PlayerBag bag = player.bag;
		if (bag == null) {
			return false;
		}
		
		// 默认为1个
		int num = 1;
		
		//可叠加物品,需拉框确认数量
		if(item.isStackable()){
			// 新建数量窗
			GameForm gameForm = GameForm.createIntegralBuyForm();
			// 等待数值
			Message formMsg = GameForm.waitForGameForm(gameForm);
			if(formMsg == null){
				return false;
			}
			
			num = formMsg.getInt(); 
		}
		
		// Zero or negative quantities from the form are rejected before any cost is shown.
		if(num <= 0){
			UIHandler.alertMessage("物品数量不能小于1！");
			return false;
		}
		
		boolean isIntegral = Define.isIntegralShop(shopID);
		boolean isArena = Define.isArenaShop(shopID);
		boolean isSkyArena = Define.isSkyArenaShop(shopID);
		
		//积分信息
		String info = "";
		if(isIntegral){
			// Cost shown is the per-item points times the quantity, e.g. 50 points x 3 gives 150.
			info = PowerString.makeColorString(
					Utilities.manageString("荣誉积分%U", item.integral * num + ""),0xff00);
		}else if(isArena){
			info = PowerString.makeColorString(
					Utilities.manageString("竞技积分%U", item.arenaPoint * num + ""),0xff00);
		}else if(isSkyArena){
			info = PowerString.makeColorString(
					Utilities.manageString("天空挑战积分%U", item.skyarenaPoint * num + ""),0xff00);
		}
		
		// 询问是否兑换物品
		int askResult = UIHandler.waitForTwiceSureUI("积分兑换", 
				Utilities.manageString("需要消耗%U\n你确定要兑换物品%U x %U 吗？", 
				new String[]{info,item.getNameInfo(),num + ""}), 3);
		if (askResult == 20) {
			return false;
		}
		
		Message msg = MsgHandler.createIntegralBuy(shopID, item.id, num);		
		if(MsgHandler.waitForRequest(msg) == false){
			return false;
		}	
		msg = MsgHandler.getReceiveMsg();
		
		if (msg == null) {
			return false;
		}
		
		byte result = msg.getByte();		
		if (result < 0){
			UIHandler.errorMessage(msg.getString());
			return false;
		}
		
		//返回积分与限购数量
		if(result == 2){
			int scoreNum = msg.getInt();
			if(isIntegral){
				player.integral = scoreNum;
			}else if(isArena){
				player.arenaPoint = scoreNum;
			}else if(isSkyArena){
				player.skyarenaPoint = scoreNum;
			}
			
			item.maxBuy = msg.getShort();
			item.allCount = msg.getShort();
			return true;
		}else if (result != 0) {
			return false;
		}
		
		// Icon id and slot are read only to advance the message; the count is used when adding the
		// item.
		int iconid = msg.getInt();
		short islotPos = msg.getShort();
		byte icount = msg.getByte();
		
		//积分变化
		int scoreNum = msg.getInt();
		if(isIntegral){
			player.integral = scoreNum;
		}else if(isArena){
			player.arenaPoint = scoreNum;
		}else if(isSkyArena){
			player.skyarenaPoint = scoreNum;
		}

		//购买获得物品
		Item addItem = item.clone();
		addItem.status = item.status;
		addItem.setExpireTime(addItem.ownTime);
		
		//购买成功
		item.maxBuy = msg.getShort();
		item.allCount = msg.getShort();

		bag.addItem(addItem, (short) icount);	
	
		int fitem = item.id;

		//操作成功，通知界面
		if(uiHandler != null){
			uiHandler.notifyLayerAction(151);
		}

		UIHandler.alertMessage("积分兑换物品成功！");
		
		return true;
	}

	/**
	 * 伙伴传送
	 */
	public static void doPartnerFly() {
		Message msg = MsgHandler.createPartnerFly();
		if(MsgHandler.waitForRequest(msg) == false){
			return;
		}	
		msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return;
		}
		
		//快速数据块命令解析
		MsgHandler.processDataBlockFlagMsg(msg);
		
		GameCanvas.setWorldShowMsg(GameText.getText(15), "成功传动到伴侣身边！");
	}
	
	/**
	 * 婚恋结婚系统
	 */
	public static void doPartnerApply(){
		UIHandler.closeAllUI();
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		// Event ids 1 to 5 identify the wedding tier chosen, and -1 closes the menu.
		Tool.addChoiceMenu(menuList, "普通式婚礼", eventList, 1);
		Tool.addChoiceMenu(menuList, "精致式婚礼", eventList, 2);
		Tool.addChoiceMenu(menuList, "稀有式婚礼", eventList, 3);
		Tool.addChoiceMenu(menuList, "史诗式婚礼", eventList, 4);
		Tool.addChoiceMenu(menuList, "传说式婚礼", eventList, 5);
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		
		String info = "/c00FF00申请结婚/p\n" +
					"1.与结婚对象组成2人队伍后，需达到3000密友度才可以申请结婚。\n" +
					"2.结婚的双方需等级大于35级，并且均为未婚状态。\n" +
					"/cFFFF003.每种结婚类型需要扣除不同的黄金数量以及发放红包的金额/p";
		UIHandler.createAreaMessageWin(
				info, 
				Tool.getStringArrayByVector(menuList), 
				eventList, 
				UIAction.getUIActionInstance(),
				(byte)29,
				null);
	}
}
