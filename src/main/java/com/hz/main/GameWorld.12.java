package com.hz.main;
import com.hz.actor.Model;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Item;
import com.hz.core.PlayerBag;
import com.hz.net.Message;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;
import java.util.Vector;

public class GameWorld {
	
	public static int[] PARTNER_ADD_MONEY;				/** 两个值，第一个值为货币类型，第二个值为结婚队长需提交的货币值 **/
	
	/** 玩家 **/
	public static Player myPlayer; //当前游戏的玩家
	
	/**
	 * 请求 结婚
	 */
	public static void doPartnerAdd(byte marryType){
		if(!SafeLock.doSafeLockVerify()) return;
		if(GameWorld.myPlayer == null) return;
		if(!GameWorld.myPlayer.isPlayerTeam()){
			UIHandler.alertMessage("需与结婚对象组成2人队伍才可申请结婚！");
			return;
		}
		if(GameWorld.myPlayer.getMembers() == null || GameWorld.myPlayer.getMembers().isEmpty()){ //队伍中没有队员
			return;
		}
		Message msg = new Message(13557);
		msg.putByte(marryType);
		if(MsgHandler.waitForRequest(msg)){// 等待服务器返回数据
			Message receiveMsg	= MsgHandler.getReceiveMsg(); // 获取从服务器端返回的信息
			if(null == receiveMsg) return;
			// The reply fields are read in a fixed order: type and value for the leader, a second
			// type and value, then a count. Reading them in any other order misaligns every later
			// field.
			byte moneyType1		= receiveMsg.getByte();
			int moneyValue1		= receiveMsg.getInt();
			byte moneyType2		= receiveMsg.getByte();
			int moneyValue2		= receiveMsg.getInt(); // 领队方需扣除的货币值
			byte num       = receiveMsg.getByte();	// 可发红包数量
			
			// Only the first type/value pair is kept. getPartnerAddMoney builds the text for the
			// dialog from this array, so it must be set before the dialog string is made.
			GameWorld.PARTNER_ADD_MONEY = new int[]{(int)moneyType1, moneyValue1}; //存储队长需提交的货币信息
			Model partnerModel = null;
			// The first member whose type is 3 becomes the partner. Other members are skipped, and
			// if none match, nothing further is sent.
			for(int i = 0; i < GameWorld.myPlayer.getMembers().size(); i++){
				Model model = (Model)GameWorld.myPlayer.getMembers().elementAt(i);
				if(model != null && model.getType() == 3){
					partnerModel = model;
					break;
				}
			}
			if(partnerModel == null){
				return;
			}
			// The four %U slots are filled in order: partner name, leader amount, count, and
			// second amount with its money text. Changing either the string or this array shifts
			// every value.
			String log = Utilities.manageString(
					"\u4f60\u662f\u5426\u613f\u610f\u4e0e/c00FF00%U/p\u7ed3\u4e3a\u4f34\u4fa3\uff1f\n1.\u4f34\u4fa3\u540c\u65f6\u5728\u7ebf\u65f6\uff0c\u53ef\u6839\u636e\u4e0d\u540c\u7ea7\u522b\u7684\u5a5a\u793c\u83b7\u5f97\u4e0d\u540c\u7ea7\u522b\u5c5e\u6027\u7684\u52a0\u6210\uff0c\u5a5a\u793c\u7b49\u7ea7\u8d8a\u9ad8\u589e\u52a0\u5c5e\u6027\u8d8a\u591a\u3002\n2.\u4f34\u4fa3\u95f4/cFFFF00\u4f20\u9001/p\u65e0\u9700\u4f7f\u7528\u4f20\u9001\u77f3\u3002\n3.\u7ed3\u5a5a\u961f\u957f\u9700\u63d0\u4ea4\uff1a/cFFFF00%U/p\u3002\n4.\u8be5\u7ed3\u5a5a\u6a21\u5f0f\u53ef\u53d1\u653e%U\u7ea2\u5305\u6570\u91cf\u7ed9\u597d\u53cb\uff0c\u9700\u8981\u6263\u9664\u9886\u961f\u65b9%U\u3002",
					new String[]{
							partnerModel.getName(),
							GameWorld.getPartnerAddMoney(),
							num+"",
							moneyValue2 + Model.getMoneyText(moneyType2)});
			
			int ret = UIHandler.waitForTwiceSureUI("结婚",	// 结婚提示
					log, 6);
			// A result of 20 ends the request here, so the second message is never sent.
			if(ret == 20){
				return;
			}
			// This second message carries the same marryType as the first request, so both refer
			// to the same kind of marriage.
			msg	= MsgHandler.createPartnerAdd();
			msg.putByte(marryType);
			if(MsgHandler.waitForRequest(msg)){// 等待服务器返回数据
				UIHandler.alertMessage("申请结婚成功，请耐心等待对方回应！");
			}
		}
	}
	
	/**
	 * 请求 离婚
	 */
	public static void doPartnerDel(){
		if(!SafeLock.doSafeLockVerify()) return;
		if(GameWorld.myPlayer == null) return;
		// A negative partnerId counts as not married, and the dialog is not shown.
		if(GameWorld.myPlayer.partnerId < 0){
			UIHandler.alertMessage("你还没有结婚！");
			return;
		}
		// All open windows are closed before the confirmation dialog is shown.
		UIHandler.closeAllUI();
		int ret	= UIHandler.waitForTwiceSureUI(
				"离婚",	// 离婚提示
				Utilities.manageString(
					"\u4f60\u662f\u5426\u51b3\u5b9a\u4e0e/c00FF00%U/p\u89e3\u9664\u4f34\u4fa3\u5173\u7cfb\uff1f\n\u89e3\u9664\u4f34\u4fa3\u540e\u5c06\u5931\u53bb\u4ee5\u4e0b\u6548\u679c\uff1a\n1.\u4f34\u4fa3\u540c\u65f6\u5728\u7ebf\u65f6\uff0c\u83b7\u5f97\u7ecf\u9a8c/cFFFF001.1/p\u500d\uff08\u5305\u62ec\u4efb\u52a1\u6240\u83b7\u5f97\u7ecf\u9a8c\uff09\u3002\n2.\u4f34\u4fa3\u95f4/cFFFF00\u4f20\u9001/p\u65e0\u9700\u4f7f\u7528\u4f20\u9001\u77f3\u3002",
					GameWorld.myPlayer.partnerName
				), 6);
		if(ret == 20){
			return;
		}
		Message msg	= MsgHandler.createPartnerDel();
		if(MsgHandler.waitForRequest(msg)){// 等待服务器返回数据
			UIHandler.alertMessage("离婚成功！");
		}
	}

	/**
	 * 判断是否VIP
	 */
	public static boolean isVip(Player player){
		// For the current player, a VIP level of 1 or more still counts only while the card has
		// not expired. For any other player, the level alone decides.
		return player != null && player.getVipLevel() >= 1 
				&& !(player == GameWorld.myPlayer && GameWorld.isVipOverDue(player)); // 月卡时间已过期
	}
	/**
	 * 月卡时间是否过期
	 * @return true:过期  false:未过期
	 */
	public static boolean isVipOverDue(Player player){
		// With no player or no bag, the card is treated as expired.
		if(player==null || player.bag==null)
			return true;
		Item card	= player.bag.getItem(17);
		// An expiry time equal to the current time already counts as expired, because the test is
		// <= 0.
		return card == null || card.expireTime - System.currentTimeMillis() <= 0;
	}
	
	/**
	 * 打开转职
	 * @return 输入ok确认时为true
	 */
	public static boolean doChangeJobCheck(){
		boolean isReqChangeJob = false;
		if(!SafeLock.doSafeLockVerify()) return isReqChangeJob;
		GameForm form = GameForm.createInputForm(60, 
					GameText.getText(15), "请输入ok确认:", "", 6, 0);
		form.append(" 敬告：\n1.转职后角色将会自动洗点，自动洗点不会消耗任何金钱。\n2.转职后将会删除所有角色技能，所有技能的sp点会全部返还，但学习技能已消耗的金钱包括黄金、金叶、铜币均不返还。\n3.角色背包、仓库及所有装备物品不会发生变更。");
		Message msg = GameForm.waitForGameForm(form);
		if(msg != null){
			String inputText = msg.getString();
			// Surrounding spaces and letter case are ignored, so " OK " is accepted as well.
			if(inputText.trim().toLowerCase().equals("ok")) { // 转职
				isReqChangeJob = true;
			}
		}
		return isReqChangeJob;
	}
	
	
	// 升星
	public static String doItemStarSelectMenu( final UIHandler ownerUI , final Item item , final byte type,final boolean isUpdate , 
			final boolean isFirst ){
		if(item == null) 										return "";
		final Player 	myPlayer 	= GameWorld.myPlayer;
		if(myPlayer == null)									return "";					// 未载入的玩家
		final PlayerBag bag 		= myPlayer.bag;
		if(bag == null)											return "";				// 未载入的包裹
		
		// The safe lock is checked only for type 2. Type 1 is a query and skips the check.
		if(type == 2 && !SafeLock.doSafeLockVerify( ))			return "";	// 操作类型
		
		boolean isHasNextStarInfo = true; 
		// Type 2 never shows a menu here. It refreshes the equipment view and then reopens the
		// query through doItemStarMenu with type 1 and isFirst false.
		if(type == 2){
			UIHandler.updateWorldPlayerInfoUI();
			if(ownerUI == null) return "";
			UIHandler uiParent = ownerUI.getParent();
			if(uiParent != null){
				uiParent.notifyLayerAction( 50 );		// 返回至父层
			}
			UIHandler uiPlayerEquip = UIHandler.getUIByType( 2 );
			UIHandler.updateDataToPlayerEquipUI(uiPlayerEquip, GameWorld.myPlayer, false);
			doItemStarMenu( ownerUI , item , (byte)1, true ,  false );						// 查询
			return "";
		}
		
		if(isHasNextStarInfo){
			final int starGoodID 		= 	40021;
			final int starGoodHasNumber	= bag.getItemNumByID(starGoodID);
			
			// 下一级升星 信息
			String 	sznNextStarInfo;
			// On the first showing, the text comes from the item itself. Later showings build it
			// without a server reply, since null is passed as the message.
			if( isFirst ){
				// 只有 查询 对话框中 会显示
				final String 	sznRewardAttri	= item.getRewardDesc();
				final String 	sznAppendAttri	= item.getDesc( myPlayer );
				sznNextStarInfo = sznRewardAttri + "\n" + sznAppendAttri;
			}else{
				sznNextStarInfo	= doGetNextStarInfo( item, null ,
						starGoodHasNumber  , type ,false);
			}
			
			if(type == 1){ 															// 查询
				final Vector menuVector 	= new Vector();
				final String firstStr		= GameText.getText(4); 
				         menuVector.addElement(firstStr);
				         menuVector.addElement("传统升星");
				// The extra choice appears only on the first showing and only for items that can
				// be upgraded.
				if(isFirst&&item.isUpgradeItem)
					menuVector.addElement("进阶升星");
				         
				         
				// The first and later showings differ only in the action code passed to the
				// window, 49 or 75.
				if(isFirst){
					UIHandler.createAreaMessageWin(sznNextStarInfo,Tool.getStringArrayByVector(menuVector) ,
							new Object[]{item,myPlayer},UIAction.getUIActionInstance(),(byte)49,ownerUI 
							);
				}else{
					UIHandler.createAreaMessageWin(sznNextStarInfo,Tool.getStringArrayByVector(menuVector) ,
							new Object[]{item,myPlayer},UIAction.getUIActionInstance(),(byte)75,ownerUI 
							);
				}
				
			}
			return sznNextStarInfo;
		}
		return "";
	}
	// 请求升星
	public static String doItemStarMenu( final UIHandler ownerUI , final Item item , final byte type,final boolean isUpdate , 
			final  boolean isFirst ){
		if(item == null) 										return "";
		final Player 	myPlayer 	= GameWorld.myPlayer;
		if(myPlayer == null)									return "";					// 未载入的玩家
		final PlayerBag bag 		= myPlayer.bag;
		if(bag == null)											return "";				// 未载入的包裹
		
		if(type == 2 && !SafeLock.doSafeLockVerify( ))			return "";	// 操作类型

		// The request body is slot position, item id, and type, in that order.
		final Message msg = new Message(11506);
		{
			msg.putShort(item.slotPos);
			msg.putInt(item.id);			
			msg.putByte(type);
		}
		if(!MsgHandler.waitForRequest(msg)) 					return "";	// 通信失败		

		final Message receiveMsg	= MsgHandler.getReceiveMsg();		
		if(receiveMsg == null)									return "";				// 通信失败
		// A negative first byte means failure, and the rest of the reply depends on its value.
		byte rs	= receiveMsg.getByte();
		if(rs < 0){ //失败
			// For -10, the reply goes on with item names and a shop id. A result of 10 from the
			// dialog closes all windows and opens that shop.
			if(rs == -10){
				final String itemNames = receiveMsg.getString();
				final short shopID		= receiveMsg.getShort();
				int ret = UIHandler.waitForTwiceSureUI(
						GameText.getText(15),	// 提示
						Utilities.manageString("%U\n是否进入商店购买?",itemNames), 3);	// 是否进入商店购买
					if(ret == 10){	
						UIHandler.closeAllUI();
						doBrowseShop(shopID, null);
					}
			}else if(rs == -7){
				// For -7, the window of type 15 and action 49 is closed before the message is
				// shown.
				UIHandler.closeUIByType(15, 49);
				UIHandler.alertMessage(receiveMsg.getString());
				
			}else{
				UIHandler.alertMessage(receiveMsg.getString());	
			}
			return "";		
	
		}else{
			if( type ==  2){ // 升星
				// A successful star-up reply holds slot, count to remove, an int that is read and
				// discarded so that later fields line up, and then a flag.
				final short itemsolotPos		= receiveMsg.getShort();
				final byte itemdelnum		= receiveMsg.getByte();
				receiveMsg.getInt();	
				// Items are removed from the bag only when the count is positive.
				if(itemdelnum > 0){
					bag.removeBagItemByPos( itemsolotPos,  itemdelnum);
				}
				
				String strsucceeInfo ="装备/c00ff00升星成功/p！\n";

				 // 返回消息
				if(receiveMsg.getBoolean()){
					// When the flag is set, the item is refilled in place from the rest of the
					// reply and then written back to its slot.
					Item.fromBytes(item,receiveMsg);
					if(item != null){
						myPlayer.bag.setItem(item,item.slotPos);
					}
				}else{
					strsucceeInfo ="装备/cff0000升星失败/p！\n";
				}
				// The old prompt is removed first, so only the newest result is shown.
				WorldMessage.delPromptMsg();
				WorldMessage.addPromptMsg(
						strsucceeInfo
				);
				
				UIHandler.updateWorldPlayerInfoUI();
				if(ownerUI == null) return "";
				UIHandler uiParent = ownerUI.getParent();
				if(uiParent != null){
					uiParent.notifyLayerAction( 50 );		// 返回至父层
				}
				UIHandler uiPlayerEquip = UIHandler.getUIByType( 2 );
				UIHandler.updateDataToPlayerEquipUI(uiPlayerEquip, GameWorld.myPlayer, false);
				// After the star-up finishes, the query is sent again with type 1 so the window
				// shows the new state.
				doItemStarMenu( ownerUI , item , (byte)1, true ,  false );						// 查询
				return "";
			}else{
				// 返回消息
				if(receiveMsg.getBoolean()){
					int starGoodHasNumber = 0;
					{
						// Item 40021 is counted here, matching the count in doItemStarSelectMenu.
						starGoodHasNumber = bag.getItemNumByID(40021);
				
					}
					// 只有 查询 对话框中 会显示
					// 下一级升星 信息
					String 	sznNextStarInfo;
					
					if( isFirst ){
						sznNextStarInfo = item.getRewardDesc() + "\n" + item.getDesc( myPlayer );
					}else{
						// Unlike doItemStarSelectMenu, the server reply is passed on here so the
						// next-star text can read from it.
						sznNextStarInfo	= doGetNextStarInfo( item, receiveMsg ,
								starGoodHasNumber  , type ,false);
					}
					
					if(type == 1){ 															// 查询
						final Vector menuVector 	= new Vector();
						final String firstStr		= GameText.getText(4); 
						         menuVector.addElement(firstStr);
						         menuVector.addElement("传统升星");
						         if(isFirst&&item.isUpgradeItem)
						        		menuVector.addElement("进阶升星");
						         
						if(isFirst){
							UIHandler.createAreaMessageWin(
									sznNextStarInfo,
									Tool.getStringArrayByVector(menuVector) ,
									new Object[]{item,myPlayer},
									UIAction.getUIActionInstance(),
									(byte)49,
									ownerUI 
							);
						}else{
							UIHandler.createAreaMessageWin(
									sznNextStarInfo,
									Tool.getStringArrayByVector(menuVector) ,
									new Object[]{item,myPlayer},
									UIAction.getUIActionInstance(),
									(byte)75,
									ownerUI 
							);
						}
					}
					return sznNextStarInfo;
				}else{
					return "";
				}
			}
		}
	}
	// 请求进阶升星
	public static String doItemUpgradeStarMenu( final UIHandler ownerUI , final Item item , final byte type,final boolean isUpdate
		   ){
		if(item == null) 										return "";
		final Player 	myPlayer 	= GameWorld.myPlayer;
		if(myPlayer == null)									return "";					// 未载入的玩家
		final PlayerBag bag 		= myPlayer.bag;
		if(bag == null)											return "";				// 未载入的包裹
		
		if(type == 2 && !SafeLock.doSafeLockVerify( ))			return "";	// 操作类型
		
		// This works like doItemStarMenu but uses a different message id and the action code 74.
		final Message msg = new Message(11528);
		{
			msg.putShort(item.slotPos);
			msg.putInt(item.id);			
			msg.putByte(type);
		}
		if(!MsgHandler.waitForRequest(msg)) 					return "";	// 通信失败		

		final Message receiveMsg	= MsgHandler.getReceiveMsg();		
		if(receiveMsg == null)									return "";				// 通信失败
		byte rs	= receiveMsg.getByte();
		if(rs < 0){ //失败
			if(rs == -10){
				final String itemNames = receiveMsg.getString();
				final short shopID		= receiveMsg.getShort();
				int ret = UIHandler.waitForTwiceSureUI(
						GameText.getText(15),	// 提示
						Utilities.manageString("%U\n是否进入商店购买?",itemNames), 3);	// 是否进入商店购买
					if(ret == 10){	
						UIHandler.closeAllUI();
						doBrowseShop(shopID, null);
					}
			}else if(rs == -7){
				// For -7, the window of type 15 and action 74 is closed.
				UIHandler.closeUIByType(15, 74);
				UIHandler.alertMessage(receiveMsg.getString());
				
			}else{
				UIHandler.alertMessage(receiveMsg.getString());	
			}
			return "";		
	
		}else{
			if( type ==  2){ // 升星
				final short itemsolotPos		= receiveMsg.getShort();
				final byte itemdelnum		= receiveMsg.getByte();
				receiveMsg.getInt();	
				if(itemdelnum > 0){
					bag.removeBagItemByPos( itemsolotPos,  itemdelnum);
				}
				
				String strsucceeInfo ="装备/c00ff00进阶升星成功/p！\n";

				 // 返回消息
				if(receiveMsg.getBoolean()){
					try{
						// Any exception while parsing the upgrade info is swallowed, and the item
						// is still written back to its slot.
						Item.fromItemAscensionUpgradeStarInfo(item,receiveMsg);
					}catch(Exception e) {}
					if(item != null){
						myPlayer.bag.setItem(item,item.slotPos);
					}
				}else{
					strsucceeInfo ="装备/cff0000进阶升星失败/p！\n";
				}
				ownerUI.close();
				WorldMessage.delPromptMsg();
				WorldMessage.addPromptMsg(
						strsucceeInfo
				);
				
				UIHandler.updateWorldPlayerInfoUI();
				if(ownerUI == null) return "";
				UIHandler uiParent = ownerUI.getParent();
				if(uiParent != null){
					uiParent.notifyLayerAction( 50 );		// 返回至父层
				}
				UIHandler uiPlayerEquip = UIHandler.getUIByType( 2 );
				UIHandler.updateDataToPlayerEquipUI(uiPlayerEquip, GameWorld.myPlayer, false);
				doItemUpgradeStarMenu( ownerUI , item , (byte)1, true  );						// 查询
				return "";
			}else{
				// 返回消息
				if(receiveMsg.getBoolean()){
					int starGoodHasNumber = 0;
					{
						// The count adds up two item ids, 40026 and 40027.
						starGoodHasNumber = bag.getItemNumByID(40026)
						+bag.getItemNumByID(40027);
				
					}
					// 只有 查询 对话框中 会显示
					// 下一级升星 信息
					String 	sznNextStarInfo;
					
					
						sznNextStarInfo	= doGetNextUpgradeStarInfo( item, receiveMsg ,
								starGoodHasNumber  , type );
					
					
					if(type == 1){ // 查询
						final Vector menuVector 	= new Vector();
						final String firstStr		= GameText.getText(4); 
						         menuVector.addElement(firstStr);
						         // The upgrade choice is listed only when isUpgradeItem is set.
						         if(item.isUpgradeItem)
						        		menuVector.addElement("进阶升星");
						
							UIHandler.createAreaMessageWin(
									sznNextStarInfo,
									Tool.getStringArrayByVector(menuVector) ,
									new Object[]{item,myPlayer},
									UIAction.getUIActionInstance(),
									(byte)74,
									ownerUI 
							);
						
					}
					return sznNextStarInfo;
				}else{
					return "";
				}
			}
		}
	}
	
	// 物品升星菜单事件
		public static void doItemStarMenuSelect( final UIHandler ownerUI , final Item item , 
				final String menuStr,final Player player ){
			
			if(ownerUI == null) return;
			if( item == null) return ;
			if(player == null) return;
			// Each query option runs the matching query with type 1 and then closes the calling
			// window. Any other text does nothing.
			if( menuStr.equals("传统升星")){	// 传统升星查询
				doItemStarMenu( ownerUI , item , (byte)1, true ,false );
				ownerUI.close();
				return ;
			}
			if( menuStr.equals("进阶升星")){				// 进阶升星查询
				doItemUpgradeStarMenu( ownerUI , item , (byte)1, true  );
				ownerUI.close();
				return ;
			}
		}
	public static void doItemStar(final UIHandler ownerUI , final Item item , 
			final String menuStr,final Player player ){
		
		if(ownerUI == null) return;
		if( item == null) return ;
		if(player == null) return;
		// Only "传统升星" starts a star-up, with type 2.
		if( menuStr.equals("传统升星")){	// 升星
			doItemStarMenu( ownerUI , item , (byte)2, true ,false );
			ownerUI.close();
			return ;
		}
	}	
	
	public static void doItemUpgradeStarMenuSelect( final UIHandler ownerUI , final Item item , 
			final String menuStr,final Player player ){
		
		if(ownerUI == null) return;
		if( item == null) return ;
		if(player == null) return;
		
		// This window is not closed here, because doItemUpgradeStarMenu closes ownerUI itself
		// after a type 2 reply.
		if( menuStr.equals("进阶升星")){		// 进阶升星
			doItemUpgradeStarMenu( ownerUI , item , (byte)2, true  );
			return ;
		}
	}
	
}
