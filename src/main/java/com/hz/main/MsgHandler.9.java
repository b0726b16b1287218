package com.hz.main;
import com.hz.actor.Model;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Escort;
import com.hz.core.Item;
import com.hz.core.NewEscort;
import com.hz.core.PlayerBag;
import com.hz.map.GameMap;
import com.hz.net.Message;
import com.hz.sprite.GameSprite;
import com.hz.string.PowerString;
import com.hz.ui.UIHandler;
import java.util.Vector;

/**
 * Builds outgoing requests and parses server replies for many game features. Each create method
 * writes fields in an exact order, and each process method reads them back in the order the server
 * sends them. Reordering, adding or dropping a put or get shifts every field after it.
 */
public class MsgHandler {
    
    /**
     * 登陆奖励
     * @param msg
     */
    public static String getLoginRewardInfo(Message msg){
    	if(msg==null) return "";
    	StringBuffer sb=new StringBuffer();
    	byte size=msg.getByte();
    	if(size>0){
    		for (int i = 0; i < size; i++) {
    			 // An empty slot has no body, so the item fields are read only when the flag is
    			 // set.
    			 boolean ishasitem=msg.getBoolean();
    			 if(ishasitem){
    				 Item item=new Item();
        			 item.name = msg.getString();//道具名称
               	     item.bagIcon = msg.getByte();//道具图标ID
               	     item.grade = msg.getByte();
               	     item.quantity = msg.getShort();//道具数量
               	     sb.append(item.getRewardDesc()+"\n");
				}
			}
    	}else{
    		 int tiger =msg.getInt();
    	     int rabbit =msg.getInt();
    	     // A zero or negative amount adds no line, so the text can end up empty.
    	     if (tiger > 0) sb.append(tiger + PowerString.makeColorString("金叶", 0x9ACAFF) + "\n");
             if (rabbit > 0) sb.append(rabbit + PowerString.makeColorString("铜币", 0xC45712) + "\n");
    	}
    	return sb.toString();
    }
    public static Message createMonsterBookList(int type,int pagesize,int pagenum){
    	Message msg=new Message(13001);
    	msg.putByte((byte)type);
    	msg.putShort((short)pagesize);
    	msg.putInt(pagenum);
    	return msg;
    }
    public static Message createMonsterBookDetail(short monsterid){
    	Message msg=new Message(13002);
    	msg.putShort(monsterid);    		
    	return msg;
    }
    public static final void processMonsterBookDetailMsg(Message msg){
		// A negative flag means an error text follows. Any other value leaves the message for the
		// listener registered under its type.
		byte flag = msg.getByte();
		if(flag<0){
			UIHandler.errorMessage(msg.getString());
		}else{
			 setMsgTag(msg.getType() ,msg);
		}
    }
    
    /** 玩家头像上传 */
    public static Message createPhotoUpLoad(byte imgType, int length) {
        Player player = GameWorld.myPlayer;
        // With no local player there is nothing to report, so callers must handle a null message.
        if (player == null) return null;
        Message msg = new Message(1);
        msg.putInt(player.getId());
        msg.putString(player.getName());
        msg.putByte(player.getSex());
        msg.putByte(imgType);
        msg.putInt(length);
        msg.putShort(ServerInfo.lastLoginLineId);
        return msg;
    }
   
    
    /** 头像列表请求 */
    public static Message createPhotoViewList(int playerID, boolean isGetFirst) {
        Message msg = new Message(3);
        msg.putInt(playerID);
        msg.putBoolean(isGetFirst);
        return msg;
    }
    /** 获取头像信息 */
    public static Message createPhotoView(int photoID) {
        Message msg = new Message(4);
        msg.putInt(photoID);
        return msg;
    }
    

    /** 获取留言列表 */
    public static Message createPhotoCommentListMsg(int photoid, int pageSize, int pageNum) {
        Message msg = new Message(5);
        msg.putInt(photoid);
        msg.putInt(pageNum);
        msg.putShort((short) pageSize);
        msg.putBoolean(true);
        // This fixed value is always sent after the flag.
        msg.putInt(340300);
        return msg;
    }
    /** 获取玩家头像列表 */
    public static Message createGetAlbumsListMsg(int searchType, String searchKey, int pageSize, int pageNum, byte imgType) {
        Message msg = new Message(11020);
        msg.putByte((byte) searchType);
        // The search key goes on the wire only for a non-zero search type. With type 0 the next
        // field is the page number.
        if (searchType != 0)
            msg.putString(searchKey);
        msg.putInt(pageNum);
        msg.putShort((short) pageSize);
        msg.putByte(imgType);
        return msg;
    }

    private final static void processGetAlbumsListMsg(Message msg) {
        setMsgTag(msg.getType(), msg);
    }

    public static Message createPlayerCardGenerateMsg(short titleID, byte background, byte style, String sign) {
        Message msg = new Message(11021);
        msg.putShort(titleID);
        msg.putByte(background);
        msg.putByte(style);
        msg.putString(sign);

        return msg;
    }

    public static Message createPlayerCardViewMsg(int playerID) {
        Message msg = new Message(11022);
        msg.putInt(playerID);
        return msg;
    }

    /** 删除我的头像 */
    public static Message createPhotoDel(int photoID) {
        Message msg = new Message(11015);
        msg.putInt(photoID);
        return msg;
    }

    /** 头像赞踩消息 */
    public static Message createPhotoUpDownMsg(int photoID, byte type) {
        Message msg = new Message(11016);
        msg.putInt(photoID);
        msg.putByte(type);
        return msg;
    }

    /** 更新签名 */
    public static Message createPhotoContentMsg(int photoID, String note) {
        Message msg = new Message(11017);
        msg.putInt(photoID);
        msg.putString(note);
        return msg;
    }

    /** 喜欢他的头像 */
    public static Message createPhotoLoveMsg(int photoID, boolean isAdd) {
        Message msg = new Message(11018);
        msg.putInt(photoID);
        msg.putBoolean(isAdd);
        return msg;
    }

    /** 他喜欢的头像 */
    public static Message createPhotoAlbumsMsg(int playerID) {
        Message msg = new Message(11019);
        msg.putInt(playerID);
        return msg;
    }

    /** 头像相关的操作回调 */
    public final static void processPhotoHandler(Message msg) {
        int result = msg.getByte();
        if (result < 0) {
            UIHandler.errorMessage(msg.getString());
        } else {
            setMsgTag(msg.getType(), msg);
        }
    }
    /**
     * 请求道具详细信息 
     * **/
    public static Message createItemInfoMsg(int id) {
        Message msg = new Message(12016);
        msg.putInt(id);
        return msg;
    }

    /**
     * 道具详细信息
     * 
     * @param msg
     */
    public final static void processItemInfoMsg(Message msg) {
        byte result = msg.getByte();
        if (result < 0) {
            UIHandler.errorMessage(msg.getString());
        } else {
            setMsgTag(msg.getType(), msg);
        }
    }
    
    
    public static Message createGetSuitInfoMsg(byte[] suitIDList){
    	Message msg = new Message(11501);
    	// A null list is sent as a count of zero. The count is one byte, so the list must fit
    	// within a byte's range.
    	if(suitIDList == null){
    		msg.putByte((byte)0);
    	}else{
    		msg.putByte((byte)suitIDList.length);
    		for(int i = 0; i < suitIDList.length; i++){
    			msg.putByte(suitIDList[i]);
    		}
    	}
    	
    	return msg;
    }
    /**
     * Each suit record is its byte id, an item count, then that many entries. Each entry becomes
     * five shorts in a flat array. For example, 3 items give an array of 15, and entry k starts at
     * index k*5.
     */
    public final static void processGetSuitInfoMsg(Message msg){
    	byte suitCount = (byte)msg.getByte();
    	for(int i = 0; i < suitCount; i++){
			byte byteSuitID = msg.getByte();
			// The id arrives as one byte and is widened through Tool.byte2short before use as a
			// suit key.
			short suitID = Tool.byte2short(byteSuitID);
			byte itemCount = msg.getByte();
			// 每个条目占五个值
			short[] items = new short[itemCount * 5];
			int pos = 0;
			for (int j = 0; j < itemCount; j++) {
				// The five slots are filled in read order: byte, converted byte id, short, byte,
				// byte. Code that reads the array depends on these positions.
				items[pos++] = msg.getByte();
				byte byteItemID = msg.getByte();
				items[pos++] = Tool.byte2short(byteItemID);
				items[pos++] = msg.getShort();
				items[pos++] = msg.getByte();
				items[pos++] = msg.getByte();
			}
			GameWorld.addSuit(suitID, items);
		}

    }
    /**
     * 请求收集任务信息
     * @return
     */
    public static Message createTaskOffLineListMsg(){
    	Message msg=new Message(14512);
    	return msg;
    }
    /**收集任务信息回调
     * 
     * @param msg
     */
    public final static void processTaskOffLineListMsg(Message msg){
    	setMsgTag(msg.getType() ,msg);
    }
    /**
     * 确认开始收集任务
     * @param taskId
     * @return
     */
    public static Message createTaskOffLineActivateMsg(int taskId){
    	Message msg=new Message(14513);
    	msg.putShort((short)taskId);
    	return msg;
    }
    /**收集任务确认信息回调
     * 
     * @param msg
     */
    public final static void processTaskOffLineActivateMsg(Message msg){
         // The listener is notified even when the flag is negative, after the error is shown, so
         // it must handle the failure case too.
         byte flag = msg.getByte();
         if(flag<0){
        	 UIHandler.errorMessage(msg.getString());
         }
         setMsgTag(msg.getType() ,msg);
    }
    /**
     *团队修理所有道具消息返回
     */
    public final static void processBagRepaitByTeam(Message msg) {
        
        Player player = GameWorld.myPlayer;
        if (player == null) return;
        // 当前的铜币
        int money = msg.getInt();        
        // 消耗的铜币
        int outMoney = player.money3 - money;
        // 设置新的铜币
        player.money3 = money;
        player.setMoneyByType(13, money);
        PlayerBag.repairEquip(player, (short) -1, false);
        UIHandler.updateWorldIconPoint();
        String str = "身上装备全部修理成功!";
        // A negative difference, meaning the balance went up, leaves the cost out of the prompt.
        if (outMoney  >= 0) {
            str = str + Utilities.manageString("共花费%U铜币", outMoney  + "");
        }
        WorldMessage.addPromptMsg(str);
        
    }
    public static Message createEscortPostQuit(){
    	Message msg=new Message(14509);
    	return msg;
    }
    /**
     * 押解放弃
     * @param msg
     */
    private final static void processEscortPostQuit(Message msg){
        byte flag = msg.getByte();
        if(flag<0){
            UIHandler.errorMessage(msg.getString());
       }else{
        setMsgTag(14509 ,msg);
       }
    }
    /**
     * 押解开始
     * @param msg
     */
    public final static void processEscortStartMsg(Message msg){
        Player savePlayer = GameWorld.myPlayer;
        if (savePlayer == null) return;
        // A map is created if none exists yet, before the escort is set up.
        if (GameWorld.gameMap == null) {
            GameWorld.gameMap = new GameMap();
        }
        // The three balances come first, then the escort type, then the escort body, which is read
        // by the type-specific parser.
        savePlayer.setMoneyByType(11, msg.getInt());
        savePlayer.setMoneyByType(12, msg.getInt());
        savePlayer.setMoneyByType(13, msg.getInt());
        byte escortType = msg.getByte();
        Escort.escortType = escortType;
        GameSprite leaderSprite = null;
        // A team member shows the leader's sprite when the leader's model is loaded. Otherwise the
        // player's own sprite is cloned.
        if (savePlayer.isInTeam()) {
        	Model leader = GameWorld.getModel(savePlayer.getLeaderID());
        	if (leader != null) {
        		leaderSprite = GameSprite.cloneSprite(leader.getPlayerSprite());
        	}
        }
        if (leaderSprite == null) {
        	leaderSprite = GameSprite.cloneSprite(savePlayer.getPlayerSprite());
        }
        Escort escort = null;
        // Only types 0 and 1 are parsed. Any other type leaves the escort null when it is passed
        // on.
        if (escortType == 0) {
            escort = Escort.fromBytes(msg,leaderSprite);
        } else if (escortType == 1) {
            escort = NewEscort.fromBytes(msg,leaderSprite);
        }
        GameCanvas.createEscort(escort,escortType);
    }
    /**
     * 押解移动
     * @param line
     * @param station
     * @return
     */
    public static Message createEscortMoveMsg(int line,int station){
    	Message msg=new Message(14510);
    	msg.putByte((byte)line);
    	msg.putByte((byte)station);
    	return msg;
    }
	/**
	 * 处理押解移动
	 * @param msg
	 */
    private final static void processEscortMoveMsg(Message msg){
        byte flag = msg.getByte();
        if(flag<0){
            UIHandler.errorMessage(msg.getString());
       }else{
           // The read position is rewound so the listener parses from the start, flag included.
           msg.reset();
           setMsgTag(14510 ,msg);
       }
    }
    /**
     * 押解刷新
     * @param round
     * @return
     */
    
    public static Message createEscortRefreshMsg(int round){
    	Message msg=new Message(14511);
    	msg.putShort((short)round);
    	return msg;
    }
    /**
     * 处理押解刷新
     * @param msg
     */
    private final static void processEscortRefreshMsg(Message msg){
        // The tag is set before Escort parses the body. Both use the same message object.
        setMsgTag(14511 ,msg);
        Escort.processEscortRefreshMsg(msg, GameCanvas.getEscort());
    }
    /**
     * 押解事件开始
     * @param eventID
     * @return
     */
    public static Message createEscortEventMsg(int eventID){
    	Message msg=new Message(14514);
    	msg.putShort((short)eventID);
    	return msg;
    }
    /**
     * 押解事件开始回调
     * @param msg
     */
    private final static void processEscortEventMsg(Message msg){
        byte flag = msg.getByte();
        if(flag<0){
            UIHandler.errorMessage(msg.getString());
       }else{
         setMsgTag(14514 ,msg);
       }
    }
    /**
     * 请求押镖劫镖信息
     * @param maxPerPage 每一页的列表大小
     * @param pageNum 起始的 页数
     * @return
     */
    public static Message createEscortRobList(int maxPerPage,int pageNum){
    	Message msg=new Message(14515);
    	msg.putByte((byte)maxPerPage);
    	msg.putShort((short)pageNum);
    	return msg;
    }
    public static Message createMarryWishList(int pageSize,int pageNum){
    	Message msg=new Message(13555);
    	msg.putByte((byte)pageSize);
    	msg.putShort((short)pageNum);
    	return msg;
    }
    
    
    /**
     * 请求劫镖信息
     * @param maxPerPage 每一页的列表大小
     * @param pageNum 起始的 页数
     * @return
     */
    public static Message createNewEscortRobList(int maxPerPage,int pageNum){
    	Message msg=new Message(14535);
    	msg.putByte((byte)maxPerPage);
    	msg.putShort((short)pageNum);
    	return msg;
    }
    /**
     * 请求押镖劫镖信息回调
     * param msg
     */
    private  static void processEscortRobList(Message msg){
        setMsgTag(14515 ,msg);
    }
    private  static void processMarryWishList(Message msg){
    	setMsgTag(13555,msg);
    }
    private  static void processRedPacket(Message msg){
    	setMsgTag(13558,msg);
    }

    private  static void processWishList(Message msg){
    	setMsgTag(13556 ,msg);
    }
    /**
     * 请求劫镖信息回调
     * param msg
     */
    private  static void processNewEscortRobList(Message msg){
        setMsgTag(14535 ,msg);
    }
    /**
     * 劫镖
     * @param id 角色ID
     * @return
     */
    
    public static Message createEscortRob(int id){
    	Message msg=new Message(14516);
    	msg.putInt(id);
    	return msg;
    }
    /**
     * 劫镖回调
     * @param msg
     */
    private  static void processEscortRob(Message msg){
        byte flag = msg.getByte();
        if(flag<0){
            UIHandler.errorMessage(msg.getString());
       }else{
         setMsgTag(14516 ,msg);
       }
    }
    /**
     * 请求成就信息
     * @return
     */
    public static Message createAchieveGetInfo(){
    	Message msg= new Message(11023);
    	return msg;
    }
    /**
     * 请求成就信息
     * @param msg
     */
    private static void processAchieveGetInfo(Message msg){
    	setMsgTag(11023,msg);
    }
    
    

    private static void processMarryList(Message msg){
    	Tool.debug("MsgHandler.processMarryList() !!!");
    	setMsgTag(13557,msg);
    }
    
    /**
     * 请求成就列表
     * @param type 成就类型
     * @param tabType 列表类型
     * @param part 页号
     * @param maxPerPage 记录数
     * @return
     */
    public static Message createAchieveList(int type, int tabType, int part, int maxPerPage){
    	Message msg = new Message(11024);
    	msg.putByte((byte)type);
    	msg.putByte((byte)tabType);
    	msg.putInt(part);
    	msg.putShort((short)maxPerPage);
    	return msg;
    }
    /**
     * 请求成就列表
     * @param msg
     */
    public static void processAchieveList(Message msg){
    	// This reply starts with an int rather than a byte. The reset lets the listener reread
    	// that int.
    	int flag = msg.getInt();
    	if(flag < 0){
    		UIHandler.alertMessage(msg.getString());
    	}else{
    		msg.reset();
    		setMsgTag(11024, msg);
    	}
	}
    
    /**
     * 请求成就奖励
     * @param achieveId
     * @param type 成就类型
     * @return
     */
    public static Message createAchieveGainReward(int achieveId,int type){
    	Message msg = new Message(11025);
    	msg.putShort((short)achieveId);
    	msg.putByte((byte)type);
    	return msg;
    }
    /**
     * 请求成就奖励
     * @param msg
     */
    public static void processAchieveGainReward(Message msg){
    	byte flag = msg.getByte();
    	if(flag < 0){
    		UIHandler.alertMessage(msg.getString());
    	}else{
    		Player player = GameWorld.myPlayer;
    		if(player == null)return;
    		StringBuffer sb = new StringBuffer();
    		// A non-negative flag also serves as the number of rewards claimed.
    		byte size = flag;
    		sb.append(Utilities.manageString("你一共领取了%U个成就奖励!\n", size+""));
    		// After the count come three currency amounts in fixed order. Each positive amount is
    		// added to the player and listed.
    		int tiger = msg.getInt();
    		if(tiger > 0){
    			player.addValue(11, tiger);
    			sb.append(Model.getMoneyText(11)+tiger+"\n");
    		}
    		int rabbit = msg.getInt();
    		if(rabbit > 0){
    			player.addValue(12, rabbit);
    			sb.append(Model.getMoneyText(12)+rabbit+"\n");
    		}
    		int resale = msg.getInt();
    		if(resale > 0){
    			player.addValue(13, resale);
    			sb.append(Model.getMoneyText(13)+resale+"\n");
    		}
    		// The level-up block sits between the currencies and the achievement points, so it
    		// must be consumed here to keep the later reads aligned.
    		processUpLevelMsg(msg, player, sb);
    		int point = msg.getInt();
    		if(point > 0){
    			sb.append(Utilities.manageString("获得成就点数/cFFFF00%U/p\n", point+""));
    		}
    		// The byte count is reused for the title list that follows.
    		size = msg.getByte();
    		for(int i = 0; i < size; i++){
    			String title = msg.getString();
    			sb.append(Utilities.manageString("获得成就称号:/c00FF00%U/p\n", title));
    		}
    		boolean bagFull = msg.getBoolean();
    		if(bagFull){
    			sb.append("你的背包已满,部分奖励无法领取,请重新整理背包再领取!");
    		}
    		// Items come last, after the bag-full flag. The text they produce is appended through
    		// getMsgInfo.
    		processAddItemMsg(msg, 0);
    		sb.append(msg.getMsgInfo());
    		UIHandler.alertMessage("成就奖励", sb.toString());
    		UIHandler.updateWorldPlayerInfoUI();
    		setMsgTag(11025, msg);
    	}
    }
    
    /**
     * 请求称号列表
     * @return
     */
    public static Message createAchieveTitleList(){
    	Message msg = new Message(11026);
    	return msg;
    }
    /**
     * 请求称号列表
     * @param msg
     */
    public static void processAchieveTitleList(Message msg){
    		setMsgTag(11026, msg);
	}
    
    /**
     * 使用成就称号
     * @param achieveId
     * @return
     */
    public static Message createAchieveUseTitle(int achieveId){
    	Message msg = new Message(11027);
    	msg.putShort((short)achieveId);
    	return msg;
    }
    /**
     * 使用成就称号
     * @param msg
     */
    public static void processAchieveUseTitle(Message msg){
    	byte flag = msg.getByte();
    	if(flag < 0){
    		UIHandler.alertMessage(msg.getString());
    	}else{
    		setMsgTag(11027, msg);
    	}
	}
    
    
    /**
     * 押解列表
     * @return
     */
    public static Message createEscortListPlayer() {
		Message message = new Message(14517);
		return message;
	}
    
    /**
     * 押解列表回调
     * @param msg
     */
    public static void processEscortListPlayer(Message msg) {
		byte flag = msg.getByte();
		if(flag < 0) {
			UIHandler.alertMessage(msg.getString());
		}
		else {
			// As with the achievement list, the listener receives the message rewound to its flag.
			msg.reset();
			setMsgTag(14517, msg);
		}
	}

    /**自动移动请求:移动到指定的NPC
     * 
     * @param mapID
     * @param npcID
     * @return
     */
    public static Message createAutoMoveMsg(int mapID,int npcID){
        Message msg = new Message(10518);
        // The first byte selects the request form. 1 is followed by a map id and an NPC id, and 2
        // is followed by a mission id.
        msg.putByte((byte)1);
        msg.putShort((short)mapID);
        msg.putByte((byte)npcID);
        return msg;
    }
    public static Message createAutoMoveMsg(int missionID){
        Message msg = new Message(10518);
        msg.putByte((byte)2);
        msg.putShort((short)missionID);
        return msg;
    	
    }
    /** 获取NPC对话中的数据 */
    public static Message createGetNPCData(byte[] npcIDList) {
        Message msg = new Message(10519);
        // A null list is sent as a count of zero.
        if (npcIDList == null) {
            msg.putByte((byte) 0);
        } else {
            msg.putByte((byte) npcIDList.length);
            for (int i = 0; i < npcIDList.length; i++) {
                msg.putByte(npcIDList[i]);
            }
        }
        return msg;
    }

    /** 获取任务中的动画信息 */
    public static Message createGetSpriteMessage(short[] sprIDList, short[] skipFrIDList) {
        Message msg = new Message(10520);
        // Two counted lists are sent in sequence. Each null list still writes a zero count so the
        // second list stays in place.
        if (sprIDList == null) {
            msg.putByte((byte) 0);
        } else {
            msg.putByte((byte) sprIDList.length);
            for (int i = 0; i < sprIDList.length; i++) {
                msg.putShort(sprIDList[i]);
            }
        }
        if (skipFrIDList == null) {
            msg.putByte((byte) 0);
        } else {
            msg.putByte((byte) skipFrIDList.length);
            for (int i = 0; i < skipFrIDList.length; i++) {
                msg.putShort(skipFrIDList[i]);
            }
        }
        return msg;
    }

    private final static void processGetSpriteMessage(Message msg) {
        // A leading flag chooses which of the two FragmentData layouts parses the rest.
        boolean isSimpleList = msg.getBoolean();
        if (isSimpleList) {
            FragmentData.fromSimpleData(msg);
        } else {
            FragmentData.fromNormalData(msg);
        }
    }

    /**VIP仓库获得物品列表*/
    public static Message createVIPStorageListMsg(){
    	Message msg=new Message(12024);
    	return msg;    	
    }
    /**
     * VIP仓库操作
     * @param type 操作类型
     */
    public static Message createVIPStorageOperateMsg(int type, int id){
    	Message msg=new Message(12025);
    	msg.putByte((byte)type);
		msg.putShort((short)id);
		return msg;    	
    }
    /**仓库获得物品列表*/
    public static Message createStorageListMsg(){
    	Message msg=new Message(12017);
    	return msg;    	
    }
    
    /**仓库操作*/
    public static Message createStorageOperateMsg(int type,int id){
    	Message msg=new Message(12018);
    	msg.putByte((byte)type);
    	msg.putShort((short)id);    	
    	return msg;    	
    }
    /**放入国库*/
    public static Message createCountryStoragePut(int index, int amount, int itemID,int contribution){
		Message msg = new Message(15024);
		msg.putShort((short) index);
		msg.putByte((byte) amount);
		msg.putInt(itemID);
		msg.putInt(contribution);
		return msg;
	}
    /**
	 * 删除国库物品
	 */
    public static Message createCountryStorageDel(long ID){
		Message msg = new Message(15025);
		msg.putLong(ID);
		return msg;
	}
    /**
	 * 国库物品列表
	 * @param isSystem 是否系统道具
	 * @return
	 */
    public static Message createCountryStorageList(boolean isSystem) {
		Message msg = new Message(15026);
		msg.putBoolean(isSystem);
		return msg;
	}
    /**
	 * 领取国库物品
	 * @param isSystem 是否系统道具
	 * @return
	 */
    public static Message createCountryStorageGet(boolean isSystem, long ID){
		Message msg = new Message(15027);
		msg.putBoolean(isSystem);
		msg.putLong(ID);
		return msg;
	}
	private static void processCountryStorageGet(Message msg){
		byte flag = msg.getByte();
		if(flag < 0){
			UIHandler.errorMessage(msg.getString());
		}else{
			// Granted items come before the honor value, so they must be read first.
			processAddItemMsg(msg);
			int honor = msg.getInt();			
			Player player = GameWorld.myPlayer;
			if(player != null){
				player.countryHonor = honor;
			}
			setMsgTag(msg.getType(), msg);
		}
	}
    /**
     * 校验消息
     * @return
     */
   public static  Message createCheckHttpMsg(){    	
    	Message msg=new Message(5008);
    	return msg;    	
   }
   private final static void processCheckHttpMsg(Message msg){
	  // The result byte is skipped so the listener starts after it.
	  msg.getByte();
	  setMsgTag(msg.getType() ,msg);
   }
   
   public static Message createCountryAdjustJobMessage(int playerId, int job) {
	   Message msg = new Message(15018);
	   msg.putInt(playerId);
	   msg.putByte((byte)job);
	   return msg;
   }	
   public static Message createCountryBecomeKingMessage(int playerId) {
	   Message msg = new Message(15019);
	   msg.putInt(playerId);
	   return msg;
   }
    public static Message createCountryGetMission(int type) {
        Message msg = new Message(15028);
        msg.putByte((byte) type);
        return msg;
    }
    /** 玩家申请任务 */
    public static Message createCountryAssingMission() {
        Message msg = new Message(15030);
        return msg;
    }
    /** 国家发布任务 */
    public static Message createCountryPublishMission(int type, Vector rewardList) {
        // A null list yields no message. Each element must be an Integer, and it is sent as a
        // short.
        if (rewardList == null) return null;
        Message msg = new Message(15029);
        msg.putByte((byte) type);
        msg.putByte((byte) rewardList.size());
        for (int i = 0; i < rewardList.size(); i++) {
            msg.putShort(((Integer) rewardList.elementAt(i)).shortValue());
        }
        return msg;
    }
    
    // 请求可安排任务的成员列表
    public static Message createCountryAssignMem(int pageSize,int part,int missionID,boolean isFirst){
    	 Message msg = new Message(15031);
         msg.putShort((short)missionID);
         msg.putShort((short) pageSize);
         msg.putInt(part);
         msg.putBoolean(isFirst);
         return msg;
    }
    
    public static Message createCountryAssignMission(int id,Vector players){
    	// A null player list yields no message. Elements must be Integer ids, and they are unboxed
    	// to int. The count is sent as one byte.
    	if(players == null){
    		return null;
    	}
    	Message msg = new Message(15032);
        msg.putShort((short)id);
        msg.putByte((byte)players.size());
        for(int i = 0; i < players.size(); i++){
        	msg.putInt((Integer)players.elementAt(i));
        }
        return msg;
    }

    public static Message createPayInfoList() {
    	Message msg = new Message(11028);
        return msg;
    }
    
    
    //UC充值
    public static Message createUCPayInfoList() {
    	Message msg = new Message(11067);
    	// The item type byte for this request is fixed at 2.
    	byte itemtype=0x02;
    	msg.putByte(itemtype);
        return msg;
    }
    
    //三星充值
    public static Message createSamSungPayInfoList() {
    	Message msg = new Message(11098);
        return msg;
    }
}
