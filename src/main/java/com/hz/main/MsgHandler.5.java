package com.hz.main;

import com.hz.actor.ListPlayer;
import com.hz.actor.Mercenary;
import com.hz.actor.Model;
import com.hz.actor.Monster;
import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.battle.MonsterAI;
import com.hz.common.Tool;
import com.hz.core.Item;
import com.hz.core.Mission;
import com.hz.core.MonsterGroup;
import com.hz.core.Skill;
import com.hz.map.GameMap;
import com.hz.net.GZIP;
import com.hz.net.Message;
import com.hz.sprite.GameSprite;
import com.hz.string.PowerString;
import com.hz.ui.UIHandler;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Builds outgoing messages and processes incoming ones for map, monster,
 * player, team, item, skill, city and battle traffic.
 */
public class MsgHandler {

    public static byte WORLD_REFLASH_BASE = 2;
    
    public static byte worldReflashType = MsgHandler.WORLD_REFLASH_NONE;
	
	private static boolean isShowMapImageTag = true;
	
	private static final GameMap parseMapData(byte[] datas,String mapName,String jumpMapTip,int _mapID) {

		
		GameText.setTip(jumpMapTip);
		
		GameMap map = null;
    	if(datas == null || datas.length <= 0){
    		map = new GameMap();
    		map.setMapID(_mapID);
    		map.name = mapName;
    		return map;
    	}else{
    		// An empty or missing payload still yields a usable map carrying the id and name, so
    		// callers never get null for "no data".
    		try{
    			// Inflate failures are swallowed and the raw bytes are parsed as-is, so
    			// uncompressed payloads also load.
    			datas = GZIP.inflate(datas);
    		}catch(Exception e){}
        	ByteArrayInputStream bais = new ByteArrayInputStream(datas);
        	DataInputStream dis = new DataInputStream(bais);
        	try{
	            map = GameMap.loadMap(dis);
	            if(map != null){
	            	map.setMapID(_mapID);
	            	map.name = mapName;
	            }
        	}catch(Exception e){
        		map = null;
        	}finally{
        		Tool.safeCloseInputStream(bais);
        		Tool.safeCloseInputStream(dis);
        	}
    	}
    	return map;
	}
	
	private final static void processDataMapImageMsg(Message msg) {
		
		short[] id;
		byte[] data;
		// Count is read unsigned, so 0..255 entries; each entry is a short id followed by a byte
		// block.
		int num = msg.getByte()&0xFF;
		int imageDataCount = 0;
		for(int i = 0; i < num;i++){
			id = new short[1];
			id[0] = (short)msg.getShort();
			data = msg.getBytes();
			if (data != null && data.length>0) {
				imageDataCount += data.length;
				// Ids are stored unsigned, so a wire value of -1 becomes key 65535; empty blocks
				// are skipped but still consumed.
				ResourceHandler.mapImage.put(new Integer(id[0]&0xFFFF), data);
			}
		}
		
		// The hint is shown once per run: the flag is cleared on first display and never set again
		// here.
		if(isShowMapImageTag && imageDataCount >= 28000){
			isShowMapImageTag = false;
			GameCanvas.setWorldShowMsg(null,"跳图加载资源过大，建议在/cffff00'系统'/p->/cffff00'游戏设置'/p->/cffff00'画面设置'/p里将/cffff00<地图资源>/p设置为/cffff00简单/关闭/p，既省流量又流畅！");
		}
	}
	
	public static boolean processDataMonsterMsg(Message msg){
		byte monsterSize = msg.getByte();
		// A signed byte count: values above 127 arrive negative and are treated like zero,
		// returning false.
		if(monsterSize > 0){
			for(int i = 0; i < monsterSize; i++){
				GameWorld.addMonster(Monster.fromBytes(msg));
			}
			return true;
		}
		return false;
	}

	public static void processDataMonsterAIMsg(Message msg) {
		// Skills are read first because each AI entry below resolves its skills against this list.
		byte skillSize = msg.getByte();
		Vector skillList = new Vector();
		for(int i = 0; i < skillSize; i++){
			skillList.addElement(Skill.fromBytes(msg));
		}
		byte monsterAISize = msg.getByte();
		MonsterAI ai;
		Monster monster;
		for(int i = 0; i < monsterAISize; i++){
			ai = MonsterAI.fromBytes(msg, skillList);
			if(ai != null){
				// AI for a monster not already in the world is read and discarded, keeping the
				// stream aligned.
				monster = GameWorld.getMonster(ai.id);
				if(monster != null){
					monster.setAI(ai);
				}
			}
		}
	}
	
	public static void processDataMonsterGroupMsg(Message msg){
		byte size = msg.getByte();
		MonsterGroup group;
		for(int i = 0; i < size; i++){
			group = MonsterGroup.fromBytes(msg);
			if(group != null){
				GameWorld.addMonsterGroup(group);
			}
		}
	}

	public static void processDataPlayerDetail(Message msg,Player player){
		// With a null player the data is parsed into a throwaway object, so the stream is still
		// consumed.
		if(player == null){
			player = new Player();
		}
		// Clearing first makes this a full replace; the read order below (base, pet, mercenaries,
		// mail flag) must match the sender.
		player.clearData();
		Player.fromBytes(msg, player);
		
		MyPet pet = MyPet.fromBytesMyPlayer(msg, player);
		player.setPet(pet);
	    byte size = msg.getByte();
	    for(int i = 0; i < size; i++){
	        player.addMercenary(Mercenary.fromBytesFull(msg));
	    }
	    
	    boolean isNewMailNotice = msg.getBoolean();
	    if(isNewMailNotice){
	    	player.setTabStatus(true,8192);
	    }
			
		player.refreshPlayerAllSprite();
		UIHandler.updateWorldPlayerInfoUI();
		GameWorld.updateMyMoveSpeed();
	}

	private final static void processDataPlayerMission(Message msg,Player player){
		if(player == null)return;
		// Replaces the list wholesale with ten empty slots before adding, so stale missions never
		// survive a refresh.
		player.missionList = new Mission[10];
		byte size = msg.getByte();
		for(int i = 0; i < size; i++){
			Mission mission = Mission.fromBytes(msg.getBytes());
			player.addMission(mission);
		}
	}


	public final static Model processDataPlayerListBase(Message msg,Model model){
		// A null model returns null without reading, so the stream is left unconsumed for this
		// entry.
		if(model == null){
			model = null;
		}else{
			Model.fromBytes(msg,model);
			
			model.setPet(MyPet.fromBytesOtherPlayer(msg,model));
			byte size = msg.getByte();
		    for(int i = 0; i < size; i++){
		        model.addMercenary(Mercenary.fromBytesSimple(msg));
		    }
			model.setRemark(msg.getString());
			model.setEnchantValue(msg.getInt());
			model.setIconpet1(msg.getShort());
		}
		return model;
	}

	/**
	 * Rebuilds the other-player table from scratch; players absent from the new list drop out.
	 */
	private static void handlePlayerListBase(Model[] newModelList) {
		if(newModelList == null)return;
		Hashtable newAllModelHashtable = new Hashtable();
		
		Model model = null; 
		Model oldModel = null;
		GameSprite oldPetSprite = null;
		for(int k = 0; k < newModelList.length;k++){
			model = newModelList[k];
			if(model != null){
				oldModel = GameWorld.getModel(model.getId());
				if(oldModel != null){
		// 原有精灵，直接先装配上
					model.setPlayerSprite(oldModel.getPlayerSprite());
					// A pet sprite is reused only when the icon matches, otherwise a new one must
					// be loaded.
					if(oldModel.getPet() != null && model.getPet() != null){
						oldPetSprite = oldModel.getPet().getPlayerSprite();
						if(oldPetSprite != null && oldModel.getPet().getIcon1() == model.getPet().getIcon1()){
							model.getPet().setPlayerSprite(oldPetSprite);
							model.getPet().setSpriteRotateByDir();
						}
					}
				}
				newAllModelHashtable.put(new Integer(
						model.getId()),
						model);
			}
		}
		// The table is swapped in before queueing work so workers look up the new models.
		GameWorld.otherModels = newAllModelHashtable;
		
		// Second pass queues sprite loading only for models that could not inherit one.
		for(int k = 0; k < newModelList.length;k++){
			model = newModelList[k];
			if(model != null){
				if(model.getPet() != null && model.getPet().getPlayerSprite() == null){
					Worker.addWork(64, model);
				}
				if(model.getPlayerSprite() == null){
					Worker.addWork(32, model);
				}
			}
		}
	}

	private final static void processDataTeamMsg(Message msg){
		short teamSize = msg.getShort();
		Model leader, member;
		byte memberNum;
		int m;
		
		int myPlayerID = GameWorld.getPlayerID(), leaderID, memberID;
		//检查是否在队伍中,在的话要刷新状态栏UI,否则不刷新.
		boolean isUpdateUI = false;
		
		for(int n = 0; n < teamSize; n++){			
			leaderID = msg.getInt();
			leader = GameWorld.getModel(leaderID);
			memberNum = msg.getByte();
			for(m = 0; m < memberNum; m++){
				memberID = msg.getInt();
				member = GameWorld.getModel(memberID);
				// Members of an unknown leader are still read, to keep the stream aligned, but are
				// dropped.
				if(leader != null){
					leader.addMember(member);
					//判断条件是 当队长的ID等于我的ID,或者队员的ID 等于我的ID时候才刷新.
					if(leaderID == myPlayerID || memberID == myPlayerID)
						isUpdateUI = true;
				}
			}
		}
		
		if(isUpdateUI)
			UIHandler.updateWorldIconPoint();
		
	}

    public static Vector processDataPlayerItemMsg(Message msg){
        short size = msg.getShort();
        Vector itemList = new Vector();
        for(int i = 0; i < size; i++){
            Item item = Item.fromBytes(msg);
            itemList.addElement(item);
        }
        return itemList;
    }

    public static Vector processDataPlayerSkillMsg(Message msg, boolean isPlayer){
        short size = msg.getShort();
        Vector skillList = new Vector();
        for(int i = 0; i < size; i++){
            Skill skill = Skill.fromBytes(msg);
            if(isPlayer){
            	skill.addLevel = msg.getByte();
            }
            skillList.addElement(skill);
        }
        return skillList;
    }
	
	private final static void processDelPlayerMsg(Message msg){
		
		byte result = msg.getByte();
		if(result != 0){
			UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
		} else{
			//取出deleteTime从msg中 上层.
			
			short deleteTime = msg.getShort();
			Message recieveMsg= new Message(msg.getType());
			recieveMsg.putShort(deleteTime);
			recieveMsg.reset();
			
			setMsgTag(10003, recieveMsg);
		}
		
	}
	
	private final static void processCancelDelPlayerMsg(Message msg){
		
		byte result = msg.getByte();
		if(result != 0){
			UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
		}else{
			setMsgTag(10004, msg);
		}
	}

	private static ListPlayer getMessagePlayer(Message msg){
		ListPlayer listPlayer = new ListPlayer();
		listPlayer.setId(msg.getInt());
		listPlayer.setName(msg.getString());
		listPlayer.setSex(msg.getByte());
		listPlayer.setRace(msg.getByte());
		listPlayer.setJob(msg.getByte());
		listPlayer.setLevel(msg.getByte());
		listPlayer.setVipLevel2(msg.getByte());
		listPlayer.setMapName(msg.getString());
		listPlayer.setIcon1(msg.getInt());
		listPlayer.setIcon2(msg.getInt());
		listPlayer.setIcon3(msg.getInt());		
		listPlayer.setStatus(msg.getInt());
		
		//检查删除角色的时间设置
		if(listPlayer.isStatusBit(4)){
			// The short is minutes; e.g. 30 gives now + 1,800,000 ms.
			listPlayer.setTimes(System.currentTimeMillis() + msg.getShort() * 60000);
		}
		
		//检查是否有离线任务完成通知
		if(listPlayer.isStatusBit(512)){
			// The extra fields are present only when the flag reads false; when true nothing more
			// follows.
			boolean isOffLineMissionFinish = msg.getBoolean();
			if(!isOffLineMissionFinish){
				listPlayer.setTabStatus(true,512);
				// Same minutes-to-milliseconds conversion as above, overwriting any deletion time
				// already set.
				listPlayer.setTimes(System.currentTimeMillis() + msg.getShort() * 60000);
				listPlayer.setInfo(msg.getString());
			}
		}
		
		if(listPlayer.isStatusBit(1024)){
			listPlayer.setVipLevel((byte)1);
		}
		if(listPlayer.isStatusBit(524288)){
			listPlayer.setSuperQqLevel((byte)1);
		}
		return listPlayer;
	}

	// 手游客戶端請求
	public static Message createSystemHeartMsg(){
		Message msg = new Message(16001);
		msg.putShort((short)GameWorld.getCurMapID());
		return msg;
	}
	
	public static Message createCheckEditionMsg(byte flag){
		Message msg = new Message(5000);
		//	服务器版本号
		msg.putShort((short)1000);
		//	客户端版本号
		msg.putInt(340300);
		msg.putShort(GameWorld.CP_ID);
		// 定义为空
		msg.putByte((byte)0);
		//	手机类型
		msg.putString(GameWorld.handset);
		msg.putByte(flag);
		byte type = 2;
		msg.putByte(type);
    	return msg;
	}
	
	//@desc 省网cmcc的账号登陆
	public static Message createCmccLoginMsg(){
		Message msg = new Message(5002);
		return msg;
	}
	
	//@desc 新cmcc登陆	
	public static Message createNewCmccLoginMsg(){
		Message msg = new Message(5002);
		return msg;
	}
	
	//@desc 摩格账号登陆	
	public static Message createMoGeLoginMsg(){
		Message msg = new Message(5002);
		return msg;
	}
	
	// 趣迅找登录
	public static Message createQxzLoginMsg(){
		Message msg = new Message(5002);
		return msg;
	} 
	
	// OPPO 登录
	public static Message createOPPOLoginMsg() {
		Message msg = new Message(5002);
		return msg;
	}
	
	public static Message createUserLoginMsg(String username, String password){
		Message msg = new Message(5002);
		String _username = username;
		String _password = password;
		msg.putString(_username);
		msg.putString(_password);
		msg.putString(GameWorld.handset);
		// Empty string and the two trailing bytes fill fixed slots the server reads after the
		// handset.
		msg.putString("");
		msg.putByte((byte)0);
		msg.putByte((byte)1);
		return msg;
	}
	
	/**
	 * <p>Description: 登陆后，点击区服务器地址，选线路</p>
	 */
	public static Message createAreaLineListMsg() {
		Message msg = new Message(5007);
		return msg;
	}
	
	/**
	 * <p>Description:点击线路ID，跳转游戏角色列表选择 </p>
	 */
	public static Message createGameLineMsg(long lineID) {
		Message msg = new Message(5006);
		msg.putLong(lineID);
		return msg;
	}
	
	public static Message createFirstGameServerMsg(){
		

		Message msg = new Message(1);
		msg.putLong(GameWorld.ukey);
		msg.putInt(GameWorld.sessionID);
		msg.putByte((byte)0);
		msg.putInt(340300);
		byte type = 2;
		msg.putByte(type);
		return msg;
	}
	
	public static Message createPLayerListMsg(){
		Message msg = new Message(10001);
		return msg;
	}
	
	public static Message createAddPlayerMsg(ListPlayer listPlayer){
		if(listPlayer == null)
			return null;
		byte sex = listPlayer.getSex();
		byte race = listPlayer.getRace();
		byte job = listPlayer.getJob();
		int icon1 = listPlayer.getIcon1();
		int icon2 = listPlayer.getIcon2();
		int icon3 = listPlayer.getIcon3();
		String name = listPlayer.getName();
		Message msg = new Message(10002);
		msg.putByte(sex);
		msg.putByte(race);
		msg.putByte(job);
		msg.putInt(icon1);
		msg.putInt(icon2);
		msg.putInt(icon3);
		msg.putString(name);
		return msg;
	}
	
	public static Message createDelPlayerMsg(int playerID){
		Message msg = new Message(10003);
		msg.putInt(playerID);
		return msg;
	}
	
	public static Message createCancelDelPlayerMsg(int playerID){
		Message msg = new Message(10004);
		msg.putInt(playerID);
		return msg;
	}
	
	/**
	 * <p>Description:发送特殊代码到服务器</p>
	 * @param code
	 * @return Message
	 */
	public static Message createSpecialCodeMsg(String code){
		Message msg = new Message(16006);
		msg.putString(code);
		return msg;
	}
	
	
	public static Message createPlayerEnterMsg(int playerID, String strImg){
		// 玩家进入
		
		int loginSetting = GameStore.getLoginSetting();
		GameCanvas.qqPayInfo = null;
		
		Message msg = new Message(2);
		msg.putInt(playerID);
		msg.putInt(5308478);		
		msg.putInt(loginSetting);
		msg.putString("");
		byte type = 2;
		msg.putByte(type);
		msg.putString(strImg);
		
		String strphone="";
        // This value is overwritten on the next line; only the phone value is sent, in the first
        // of the two slots.
        String strcode = com.belteria.common.Tool.getgetDeviceId();
        strcode=com.belteria.common.Tool.getPhone();
        msg.putString(strcode);
        msg.putString(strphone);
		return msg;
	}
	
	public static Message createPlayerLoginOutMsg(byte loginOutType){
		// 玩家退出
		Message msg = new Message(3);
		msg.putByte(loginOutType);
		return msg;
	}
	
	public static Message createUserRegisterMsg(String username, String password, String phoneNumber, String realname, String idcard, int invite){
		// 发送注册用户请求
		Message msg = new Message(5001);
		msg.putString(username);
		msg.putString(password);
		msg.putString(phoneNumber);
		msg.putString(GameWorld.strImgCreate);
		msg.putString("");
		msg.putString(realname);
		msg.putString(idcard);
		//推荐人ID
		msg.putInt(invite);
		return msg;
	}

	

	public static Message createMoveMessage(byte gx, byte gy){
		// 发送玩家移动请求
		Message msg = new Message(10504);
		msg.putByte(gx);
		msg.putByte(gy);
		return msg;
	}

	public static Message createOtherMoveMessage(){
		// 移动取消
		Message msg = new Message(10505);
		return msg;
	}

	// 世界数据处理
	public static Message createWorldDataReflashMsg(){
		// A base set of data flags; the 0x400 bit is added only while no NPC list is loaded yet.
		int blockFlag = 5243006;
		if(GameWorld.getNPCList() == null){
			blockFlag |= 0x400;
		}
		return createWorldDataMessage(blockFlag, true);
	}
	
	public static Message createWorldDataMessage(int dataFlag, boolean isCheckBattle){
//		  对应字段：当前地图，是否判断战斗，系统需要的标记 ,需要阻塞卸载的地图 需要阻塞卸载的怪物组 
//		  数量： s,b,i , b, b
		Message msg = new Message(10503);
		int curMapID = GameWorld.getCurMapID();
		msg.putShort((short)curMapID);
		msg.putBoolean(isCheckBattle);
		msg.putInt(dataFlag);
		short[] imgList = null;
		// Image ids are requested only when bit 0x2000 is set; otherwise a zero count is written.
		if((dataFlag & 0x2000) != 0)
		{
			imgList = ResourceHandler.getRequireMapImageAndPlList();
		}
		if(imgList == null)
		{
			msg.putByte((byte)0);
		}
		else
		{
			// The count is written as one byte, so the list must stay under 256 entries to be read
			// back correctly.
			msg.putByte((byte)imgList.length);
			for(int i = 0; i < imgList.length;i++)
			{
				msg.putShort(imgList[i]);
			}
		}
		// Trailing zero count for the second block list named in the field layout above.
		msg.putByte((byte)0);
		return msg;
	}
	
	// 玩家重生设置
	public static Message createSetRebornMapMsg(int mapID){
		Message msg = new Message(10517);
		msg.putShort((short)mapID);
		return msg;
	}
	
	private static final void processSetRebornMapMsg(Message msg){
		byte result = msg.getByte();
		// Only negative results are reported; zero and positive pass silently.
		if(result < 0){
			UIHandler.errorMessage(msg.getString());
		}
	}

	// 目标地图
	public static Message createJumpMapMessage(int mapID, byte gx, byte gy, int blockFlag){
		Message msg = new Message(10506);
		msg.putShort((short)mapID);
		msg.putByte(gx);
		msg.putByte(gy);
		msg.putInt(blockFlag);
		return msg;
	}
	
	public static Message createJumpCityMessage(int targetID, int blockFlag){
		Message msg = new Message(10510);
		msg.putInt(targetID);
		msg.putInt(blockFlag);
		return msg;
	}
	
	public static Message createBrowseCityInfoMsg(int targetID){
		Message msg = new Message(10511);
		msg.putInt(targetID);
		return msg;
	}
	
	
	private static final void processBrowseCityInfoMsg(Message msg){
		byte result = msg.getByte();
		// 显示当前发生的错误
		if(result < 0){
			WorldMessage.addPromptMsg(PowerString.makeColorString(msg.getString(), 0xFF0000));
		}else{
			setMsgTag(msg.getType(), msg);
		}
	}
	
	public static Message createModifyCityNameMsg(int cityMasterId, String name){
		Message msg = new Message(10513);
		msg.putInt(cityMasterId);
		msg.putString(name);
		return msg;
	}
	
	public static Message createModifyCitySignMsg(int cityMasterId, String sign){
		Message msg = new Message(10514);
		msg.putInt(cityMasterId);
		msg.putString(sign);
		return msg;
	}
	
	public static Message createGetCityMoneyMsg(int cityMasterId){
		Message msg = new Message(10512);
		msg.putInt(cityMasterId);
		return msg;
	}
	
	private static final void processCityHandlerMsg(Message msg){
		byte result = msg.getByte();
		if(result < 0){
			UIHandler.errorMessage(msg.getString());
		}else{
			setMsgTag(msg.getType(), msg);
		}
	}	
	
	private final static void processCityCountryReflashMsg(Message msg){
		int cityCountryMapID = msg.getInt();
		if(GameWorld.getCurMapID() == cityCountryMapID)
			worldReflashType = WORLD_REFLASH_BASE;
	}	

	
	private static final void processMapUpdateMsg(Message msg){
		int mapID = msg.getInt();
		// Grid coordinates are sign-extended bytes, so 128..255 arrive negative.
		int gx = (int)msg.getByte();
		int gy = (int)msg.getByte();
		
		
		// On the current map only the position moves; any other map triggers a base world refresh.
		if(GameWorld.getCurMapID() == mapID){
			Player p = GameWorld.myPlayer;
			if(p != null){
				p.setPosition(gx, gy);
			}
		}else{
			worldReflashType = WORLD_REFLASH_BASE;
		}
	}

	// 玩家处理
	public static Message createAttrAddMessage(Vector dataV){
		if(dataV == null){
			return null;
		}else{
		// 添加属性点
		Message msg = new Message(11003);
		// The byte count includes null entries, but nothing is written for them, so a null entry
		// makes the count exceed the data.
		msg.putByte((byte)dataV.size());
		short[] att;
		for(int i = 0; i < dataV.size(); i++){
			att = (short[])dataV.elementAt(i);
			if(att != null){
				// Each entry is an attribute id short and an amount int, read from the first two
				// slots of the array.
				msg.putShort(att[0]);
				msg.putInt(att[1]);
			}
		}
		return msg;
		}
	}
	
	public static Message createPlayerBagMessage(byte waitType,byte type, Item item, short equipPos){
		return createPlayerBagMessage(waitType, type, item, equipPos, false);
	}
	
	public static Message createPlayerBagMessage(byte waitType,byte type, Item item, short equipPos, boolean isIdentifyUpgrade){
		return createPlayerBagMessage(waitType, type, item, equipPos, isIdentifyUpgrade, 1);
	}
	
	public static Message createPlayerBagMessage(byte waitType,byte type, Item item, short equipPos, boolean isIdentifyUpgrade, int num){
		if(item == null)
			return null;
		Message msg = new Message(12001);

		msg.putByte(waitType);
		msg.putByte(type);
		msg.putShort(item.slotPos);
		// The extra field depends on type: 1 writes a byte slot, 4 the item id, 6 or a pet-usable
		// item a short.
		if(type == 1){
			msg.putByte((byte)equipPos);
		}else if(type == 4){
			msg.putInt(item.id);
		}else if(type == 6){
			msg.putShort(equipPos);
		}else if(item.isPetCanUseItem()){  //给宠物用
			msg.putShort(equipPos);
		}
		msg.putBoolean(isIdentifyUpgrade);
		// A quantity is sent only for type 8; other calls default it to 1 but never write it.
		if(type == 8){
			msg.putInt(num);
		}

		return msg;
	}	
	
    public static Message createIdentifyAsk(byte rsIype,short soltPos,int itemId,
    		boolean askResult ,boolean isIdentifyGrade){
		Message msg = new Message(12015);

		msg.putByte(rsIype);
		msg.putShort(soltPos);
		msg.putInt(itemId);
		msg.putBoolean(askResult);
		msg.putBoolean(isIdentifyGrade);
		return msg;
	}
	
	private static final void processIdentifyAsk(Message msg){
		
		byte result = msg.getByte();
		if(result < 0){
			UIHandler.errorMessage(msg.getString());
		}else{
			setMsgTag(msg.getType(),msg);
		}
	}
    
	// ****************************************************
	// **** 战斗接口 ********************************
	// ****************************************************
	public static Message createEnterLocalBattle(){
		Message msg = new Message(12501);
		return msg;
	}
	
	public static Message createEnterRemoteBattle(int groupID){
		Message msg = new Message(12503);
		msg.putShort((short)groupID);
		return msg;
	}
	
	//请求观察某个战斗.
	public static Message createFightSeeInterMsg(int targetID){
		Message msg = new Message(12508);
		msg.putInt(targetID);
		return msg;
	}
	
	public static Message createFightSeeQuitMsg(){
		Message msg = new Message(12509);
		return msg;
	}
	
	
	public static Message createBattlePlan(byte round, byte[] playerPlanData, byte[] petPlanData){
		Message msg = new Message(12505);
		msg.putByte(round);
		msg.putBytes(playerPlanData);
		// A flag precedes the optional pet plan so the server knows whether another block follows.
		if(petPlanData == null){
			msg.putBoolean(false);
		}else {
			msg.putBoolean(true);
			msg.putBytes(petPlanData);
		}
		return msg;
	}
	
	public static Message createBattleUpdate(byte round){
		// 战斗刷新
		Message msg = new Message(12506);
		msg.putByte(round);
		return msg;
	}
	
	// ****************************************************
	// **** 队伍处理接口 ********************************
	// ****************************************************
	public static Message createInviteTeamMsg(byte type, int memberID) {
		// 组队请求
		Message msg = new Message(13501);
		msg.putInt(memberID);
		msg.putByte(type);
		return msg;
	}
	
	public static Message createPKAskMsg(int targetID){
		Message msg = new Message(12507);
		msg.putInt(targetID);
		return msg;
	}
	
	public static Message createSelfLeaveTeamMsg() {
		// 离开队伍
		Message msg = new Message(13507);
		return msg;
	}
	

}
