package com.hz.main;

import com.hz.battle.BattleAniEngine;
import com.hz.core.Advertisement;
import com.hz.core.CountryWar;
import com.hz.core.ShopItem;
import com.hz.net.Message;
import com.hz.ui.UIHandler;

// Factory methods that build outgoing network messages, plus a few handlers for incoming ones.
public class MsgHandler {

	public static Message createAutoCreateActor(int sex, int style) 
	{
		Message msg = new Message(10005);
		msg.putByte((byte)sex);				//性别
		msg.putByte((byte)style);			//型号
		
		return msg;
	}

	public static Message createPayInfoBill(int packID, String xlCardNum,
			String xlCardPwd) {
		Message msg = new Message(11029);
		msg.putInt(packID);
		msg.putString(xlCardNum);
		msg.putString(xlCardPwd);
		return msg;
	}

	public static Message createPayInfoZhiFuBao(int packID) {
		Message msg = new Message(11030);
		msg.putInt(packID);
		return msg;
	}
	
	
	public static Message createQQPay(int packID) {
		Message msg = new Message(11032);
		msg.putInt(packID);
		
		return msg;
	}

	public static Message createAndroidQQPay() {
		Message msg = new Message(11089);
		return msg;
	}

	public static Message createQiHooPay(int packID) {
		Message msg = new Message(11090);
		msg.putInt(packID);
		msg.putString(GameWorld.REF_TOKEN);
		// The flag is always sent as 0 here, after the token taken from GameWorld.REF_TOKEN.
		byte isHD = 0;
		msg.putByte(isHD);
		return msg;
	}
	
	public static Message createCountryGetAllMission()
	{
		Message msg = new Message(15036);
		return msg;
	}
	
	public static Message createCountryPeopleDonate(int type,int count)
	{
		Message msg = new Message(15023);
		msg.putByte((byte)type);
		msg.putInt(count);
		return msg;
	}

	public static Message createMailNewNotice() {
		Message msg = new Message(11031);
		return msg;
	}

	public static Message createRelationFly(int playerID) {
		Message msg = new Message(13533);
		msg.putInt(playerID);
		// The fixed 64 goes out as a full int after the player ID; the fly, map-enter and
		// VIP-enter requests all append this same constant.
		msg.putInt(64);
		return msg;
	}

	public static Message createChatSeeItem(int playerID, short[] itemIDList) {
		Message msg = new Message(13534);
		msg.putInt(playerID);
		// A null list is sent as a zero count with no entries, the same bytes as an empty array.
		if(itemIDList == null) {
			msg.putByte((byte)0);
		} else {
			// Only the low byte of the length is written, so a list of 256 or more IDs sends a
			// count modulo 256 while every ID is still written after it; for example, 300 items
			// send a count of 44 followed by 300 entries.
			msg.putByte((byte)itemIDList.length);
			for(int i=0; i<itemIDList.length; i++) {
				// Each item ID is narrowed from short to byte, keeping only its low 8 bits, so an
				// ID of 300 goes out as 44. Mission IDs below keep the full short.
				msg.putByte((byte)itemIDList[i]);
			}
		}
		return msg;
	}

	public static Message createChatSeeMission(int playerID,
			short[] MissionIDList) {
		Message msg = new Message(13535);
		msg.putInt(playerID);
		if(MissionIDList == null) {
			msg.putByte((byte)0);
		} else {
			// As with the item list, the count is one byte while the entries are shorts, so the
			// count and the number of entries only agree for lists shorter than 256.
			msg.putByte((byte)MissionIDList.length);
			for(int i=0; i<MissionIDList.length; i++) {
				msg.putShort(MissionIDList[i]);
			}
		}
		return msg;
	}
	
	public static Message createCountryMainMenu()
	{
		Message msg = new Message(15037);
		return msg;
	}

	/**
	 * 添加导师
	 */
	public static Message createRelationAddMaster(int playerID) {
		Message msg = new Message(13536);
		msg.putInt(playerID);
		return msg;
	}

	public static Message createRelationDelMaster(int playerID) {
		Message msg = new Message(13537);
		msg.putInt(playerID);
		return msg;
	}
	
	
	public static Message createAutoCreatePlayer()
	{
		Message msg = new Message(5003);
		msg.putString(GameWorld.handset);
		msg.putString(GameWorld.strImgAutoCheck);
		// The third string is always sent empty, after the handset and image check fields.
		msg.putString("");
		return msg;
	}
	
	public static Message createModifyActorName(String newName) 
	{
		Message msg = new Message(10007);
		msg.putString(newName);		//新主角名字
		
		return msg;
	}
	
	
	/**
	 * 携带道具改名
	 */
	public static Message createModifyActorNameByItem(String newName,int soltPos) 
	{
		Message msg = new Message(11038);			
		// The slot comes before the new name, the reverse of the parameter order.
		msg.putShort((short)soltPos);
		msg.putString(newName);		//新主角名字
		return msg;
	}
	
	public static Message createModifyPlayerName(String oldName,String oldPass,String newName,String newPass) 
	{
		Message msg = new Message(10006);
		msg.putString(oldName);	
		msg.putString(oldPass);
		msg.putString(newName);
		msg.putString(newPass);	
		return msg;
	}
	
	
	/**
	 * 绑定手机或邮箱
	 * @param isTelePhoto 是否是手机
	 */
	public static Message createBindPhone(String username,String password,String telephone,boolean isTelePhoto) {
		// The same three string fields serve both bindings; only the message type tells the
		// receiver whether the third field is a phone number (10008) or an email address (10010).
		int messgeType = 10008;
		if (!isTelePhoto) {
			messgeType = 10010;
		}
		Message msg = new Message(messgeType);
		msg.putString(username);
		msg.putString(password);
		msg.putString(telephone);
		return msg;
	}
	
	/**
	 * 重置密码
	 */
	public static Message createResetPassword(String username, String bindPhone){
		Message msg = new Message(5009);
		msg.putString(username);
		msg.putString(bindPhone);
		return msg;
	}
	/**
	 * 找回密码
	 * @param bindPhone 手机或者邮箱
	 */
	public static Message createFindPassword(String bindPhone){
		Message msg = new Message(5010);
		msg.putString(bindPhone);
		return msg;
	}
	
	/**
	 * 取消绑定
	 */
	public static Message createCancelBind(String username,String password) {
		Message msg = new Message(5011);
		msg.putString(username);
		msg.putString(password);
		return msg;
	}
	/**
	 *这个是用来玩家锁定账号或解锁账号的
	 */
	public static Message createLockPlayer(boolean isLock,String username,String bindPhone) {
		Message msg = new Message(5012);
		// The lock flag leads the message, before the username and the bound phone.
		msg.putBoolean(isLock);
		msg.putString(username);
		msg.putString(bindPhone);
		return msg;
	}

	public static Message createCountryExchargeData()
	{
		Message msg = new Message(15038);
		return msg;
	}

	public static Message createCountryValidMission()
	{
		Message msg = new Message(15033);
		return msg;
	}
	
	public static Message create91Pay(int packID) {
		Message msg = new Message(11033);
		msg.putInt(packID);
		return msg;
	}
	
	public static Message createUCPay_Java(int packID) {
		Message msg = new Message(11081);
		msg.putInt(packID);
		
		return msg;
	}
	
	public static Message createUCPay_Android(int packID) {
		Message msg = new Message(11072);
		msg.putInt(packID);
		return msg;
	}
	
	/**
	 * This overload carries order details under type 11066, while the one-argument version sends
	 * only a pack ID under 11072.
	 */
	public static Message createUCPay_Android(int orderAmount, String orderId, int getPayType) {
		Message msg = new Message(11066);
		msg.putInt(orderAmount);
		msg.putString(orderId);
		msg.putInt(getPayType);
		return msg;
	}

	public static void processAdvertisement(Message msg) {
		// The advertisement data is read first, then the message is tagged with 10012, so the tag
		// applies to a message whose payload has already been consumed.
		Advertisement.doAdvertisementGetData(msg);
		 setMsgTag(10012,msg);
	}

	public static Message createCountryWarEnter(boolean isNotView) {
		Message msg = new Message(15039);
		msg.putBoolean(isNotView);
		return msg;
	}

	public static void processCountryWarEnter(Message msg) {
		// A negative result means the entry was refused and is followed by an error string instead
		// of war data; zero or above means the war state follows.
		byte result = msg.getByte();
		
		if(result < 0) {
			UIHandler.errorMessage(msg.getString());
			return;
		}
		
		// The war state is parsed into a new object and only installed on GameCanvas after fromMsg
		// succeeds, so a failed parse leaves the previous countryWar and stage unchanged.
		CountryWar countryWar = new CountryWar();
		if(!countryWar.fromMsg(msg)) {
			UIHandler.errorMessage("进入国战初始化失败！");
			return;
		}
		
		GameCanvas.countryWar = countryWar;
		// The stage switch comes last so the new stage always finds the freshly installed
		// countryWar.
		GameWorld.changeStage(50);
	}

	public static Message createCountryWarUpdate() {
		Message msg = new Message(15040);
		return msg;
	}

	public static Message createCountryWarArmyList(int buildPos, int flag, int len) {
		Message msg = new Message(15041);
		msg.putByte((byte)buildPos);
		msg.putByte((byte)flag);
		// len is sent as a short after two single-byte fields; the other paged list requests use
		// the same layout.
		msg.putShort((short)len);
		return msg;
	}

	public static Message createCountryWarOperArmy(int buildPos, int flag) {
		Message msg = new Message(15042);
		msg.putByte((byte)buildPos);
		// The flag goes out as a full int, while the list request above packs its flag into one
		// byte.
		msg.putInt(flag);
		return msg;
	}

	public static Message createCountryWarCommandList() {
		Message msg = new Message(15044);
		return msg;
	}

	public static Message createCountryWarUseCommand(int flag) {
		Message msg = new Message(15045);
		// The command flag is narrowed to a short, so values beyond its range wrap.
		msg.putShort((short)flag);
		return msg;
	}
	
	/********************************	宣战 ******************************************/
	/**
	 * 获取可宣战/被宣战列表
	 */
	public static Message createWarDeclareList(int type, int flag, int len) {
		Message msg = new Message(15046);
		msg.putByte((byte)type);
		msg.putByte((byte)flag);
		msg.putShort((short)len);
		return msg;
	}
	
	/**
	 * 军团长获取可宣战/被宣战列表
	 */
	public static Message createCommandCreateWarDeclareList(int type, int flag, int len) {
		Message msg = new Message(15076);
		msg.putByte((byte)type);
		msg.putByte((byte)flag);
		msg.putShort((short)len);
		return msg;
	}
	
	/**
	 * 宣战别国
	 */
	public static Message createWarDeclare(int countryID, int money1, int money3, boolean isTest) {
		Message msg = new Message(15047);
		msg.putInt(countryID);
		msg.putInt(money1);
		msg.putInt(money3);
		// The boolean follows the three ints, making it the last field the receiver reads.
		msg.putBoolean(isTest);
		return msg;
	}
	
	/**
	 * 请求响应宣战信息
	 */
	public static Message createWarAnswerInfo(){
		Message msg = new Message(15051);
		return msg;
	}
	
	/**
	 * 请求宣战倒计时
	 */
	public static Message createWarDeclareAsk(int type){
		Message msg = new Message(15048);
		msg.putByte((byte)type);
		return msg;
	}
	
	/**
	 * 请求战报本方其他战报
	 */
	public static Message createWarBattleList(){
		Message msg = new Message(15052);
		return msg;
	}
	
	/********************************	建筑 ******************************************/
	/**
	 * 获取建筑升级信息
	 */
	public static Message createWarBuildList(){
		Message msg = new Message(15049);
		return msg;
	}
	
	/**
	 * 建筑升级
	 */
	public static Message createWarBuildLevel(byte buildId){
		Message msg = new Message(15050);
		// buildId is already a byte, so the cast changes nothing.
		msg.putByte((byte)buildId);
		return msg;
	}
	
	/********************************	世界地图 ******************************************/
	/**
	 * 世界地图
	 */
	public static Message createWorldMapMsg(){
		Message msg = new Message(10521);
		return msg;
	}
	
	/**
	 * 世界地图某地图信息
	 */
	public static Message createWorldMapListMsg(int mapId){
		Message msg = new Message(10522);
		msg.putInt(mapId);
		return msg;
	}
	
	/**
	 * 世界地图某子地图进入
	 */
	public static Message createWorldMapEnterMsg(int mapId){
		Message msg = new Message(10523);
		msg.putInt(mapId);
		msg.putInt(64);
		return msg;
	}
	
	/**
	 * VIP地图进入
	 */
	public static Message createWroldMapVIPEnterMsg(int activeid){
		Message msg = new Message(10524);
		msg.putInt(activeid);
		msg.putInt(64);
		return msg;
	}
	
	public static Message createWarTextInfo(int id){
		Message msg = new Message(15053);
		msg.putByte((byte)id);
		return msg;
	}
	
	/********************************	军团 ******************************************/
	/**
	 * 申请加入阵营
	 */
	public static Message createSoldierApply() {
		Message msg = new Message(15054);
		return msg;
	}
	
	/**
	 * 获取军团列表
	 */
	public static Message createSoldierList(int type, int rank, int pageSize, int pageNum) {
		// The fields go out in the order pageSize, pageNum, type, rank, not the parameter order;
		// the reader depends on this byte order, so keep it when changing the signature.
		Message msg = new Message(15055);
		// pageSize and type are cast to byte and pageNum to short, so out-of-range values wrap
		// silently instead of failing.
		msg.putByte((byte)pageSize);
		msg.putShort((short)pageNum);
		msg.putByte((byte)type);
		msg.putByte((byte)rank);
		return msg;
	}
	
	/**
	 * 通过/拒绝加入军团
	 */
	public static Message createSoldierDealApply(int id, boolean isAlow, byte commandType) {
		Message msg = new Message(15056);
		msg.putInt(id);
		msg.putBoolean(isAlow);
		msg.putByte(commandType);
		return msg;
	}
	
	/**
	 * 获取军团详细信息
	 */
	public static Message createCampInfo(){
		Message msg = new Message(15057);
		return msg;
	}
	
	/**
	 * 解散/开除 军团成员
	 */
	public static Message createDeleteSoldier(int id){
		Message msg = new Message(15059);
		msg.putInt(id);
		return msg;
	}
	
	public static Message createWinActionInfo(){
		Message msg = new Message(15060);
		return msg;
	}
	
	public static Message createWinActionDo(int countryID, int buildID, int warnID){
		Message msg = new Message(15061);
		msg.putInt(countryID);
		msg.putByte((byte)buildID);
		msg.putByte((byte)warnID);
		return msg;
	}
	
	/********************************	联盟 ******************************************/
	/**
	 * 创立联盟
	 */
	public static Message createWarUnionCreate(String name) {
		Message msg = new Message(15062);
		msg.putString(name);
		return msg;
	}
	
	public static Message createWarUnionList(int flag, int len) {
		Message msg = new Message(15063);
		msg.putByte((byte)flag);
		msg.putShort((short)len);
		return msg;
	}
	
	/**
	 * 查看盟友国家
	 */
	public static Message createWarUnionMy() {
		Message msg = new Message(15064);
		return msg;
	}
	
	/**
	 * 发送盟约
	 */
	public static Message createWarUnionApply(int id) {
		Message msg = new Message(15065);
		msg.putInt(id);
		return msg;
	}
	
	public static Message createWarUnionWarList(int type, int flag, int len) {
		Message msg = new Message(15066);
		msg.putByte((byte)type);
		msg.putByte((byte)flag);
		msg.putShort((short)len);
		return msg;
	}
	
	/**
	 * 处理加盟
	 */
	public static Message createWarUnionDealApply(int id, boolean isAlow) {
		Message msg = new Message(15067);
		msg.putInt(id);
		msg.putBoolean(isAlow);
		return msg;
	}
	
	public static Message createWarUnionDelMember(int id) {
		Message msg = new Message(15068);
		msg.putInt(id);
		return msg;
	}
	
	/**
	 * 退出联盟
	 */
	public static Message createWarUnionQuit() {
		Message msg = new Message(15069);
		return msg;
	}
	
	public static Message createWarUnionChange(int flag) {
		Message msg = new Message(15070);
		msg.putInt(flag);
		return msg;
	}

	/**
	 * 请求联盟援助
	 */
	public static Message createWarUnionApplyHelp(int flag) {
		Message msg = new Message(15058);
		msg.putInt(flag);
		return msg;
	}
	
	public static Message createWarTopPlayer(int flag, int len) {
		Message msg = new Message(15071);
		msg.putByte((byte)flag);
		msg.putShort((short)len);
		return msg;
	}

	public static Message createWarTopCountryPlayer(int flag, int len) {
		Message msg = new Message(15073);
		msg.putByte((byte)flag);
		msg.putShort((short)len);
		return msg;
	}
	public static Message createWarTopCountry(int flag, int len) {
		Message msg = new Message(15072);
		msg.putByte((byte)flag);
		msg.putShort((short)len);
		return msg;
	}

	public static Message createMailSeeItem(long mailID,byte slotPos) {
		Message msg = new Message(11034);
		msg.putLong(mailID);
		msg.putByte(slotPos);
		return msg;
	}

	/********************************	组合道具 ******************************************/
	/**
	 * 合成道具显示
	 */
	public static Message createCombinShop(short shopID) {
		Message msg = new Message(11503);
		msg.putShort(shopID);
		return msg;
	}
	
	/**
	 * 选择合成道具
	 */
	public static Message createCombinItem(short shopID, ShopItem shopItem, short bagSlotPos, int bagItemID) {
		// A null item yields no message at all, so callers must check the result before sending.
		if(shopItem == null) return null;
		
		// Price and currency are read from the shop item when the message is built, so the message
		// carries the values the item holds at that moment.
		int money = shopItem.getPrice();
		int moneyType = shopItem.getMoneyType();
		
		Message msg = new Message(11504);
		msg.putShort(shopID);
		msg.putInt(shopItem.id);
		msg.putShort(bagSlotPos);
		msg.putInt(bagItemID);
		msg.putByte((byte)moneyType);
		msg.putInt(money);
		
		return msg;
	}

	/**
	 * 合成道具确认 - 合成/分解
	 */
	public static Message createCombinConfirm(byte type) {
		Message msg = new Message(11505);
		// Only 1 and 2 are listed for the type byte; it is passed through unchecked.
		msg.putByte(type);		//1：合成  2：分解
		return msg;
	}
	
	/********************************	积分商店 ******************************************/
	/**
	 * 商店请求
	 */
	public static Message createIntegralShop(short type) {
		Message msg = new Message(12020);
		msg.putShort(type);
		return msg;
	}
	
	/**
	 * 商品购买
	 */
	public static Message createIntegralBuy(short type, int id, int count) {
		Message msg = new Message(12021);
		msg.putShort(type);
		msg.putInt(id);
		// The purchase count is narrowed to one byte, so counts above 127 arrive negative or
		// wrapped.
		msg.putByte((byte)count);
		return msg;
	}
	
	/********************************	组队BOSS ******************************************/
	/**
	 * 组队BOSS开始战斗
	 */
	public static Message createTeamBossStart() {
		Message msg = new Message(14518);
		return msg;
	}
	
	/**
	 * 组队BOSS刷新
	 */
	public static Message createTeamBossRefresh() {
		Message msg = new Message(14519);
		return msg;
	}

	public static Message createCountryBossRefresh() {
		Message msg = new Message(14542);
		return msg;
	}

	/**
	 * 	飞到伙伴旁边
	 */
	public static Message createPartnerFly() {
		Message msg = new Message(13538);
		msg.putInt(64);
		return msg;
	}

	public static Message createSendLuckMoney(int luckMoney,int luckMoneyCount,int chatChannelType,int luckMoneyType,String StrRkl)
	{
		Message msg = new Message(13558);
		// The first byte is always 0x01. The amount is cut to a short and the count, channel and
		// type each to a byte, so larger values wrap; an amount of 70000, for example, is sent as
		// 4464.
		msg.putByte((byte)0x01);
		msg.putShort((short)luckMoney);
		msg.putByte((byte)luckMoneyCount);
		msg.putByte((byte)chatChannelType);
		msg.putByte((byte)luckMoneyType);
		msg.putString(StrRkl);
		return msg;
	}
	
	/**
	 * 	添加自己为队友，其他人与我组队
	 */
	public static Message createPartnerAdd() {
		Message msg = new Message(13539);
		return msg;
	}
	
	/**
	 * 	删除自己队友
	 */
	public static Message createPartnerDel() {
		Message msg = new Message(13540);
		return msg;
	}
	
	public static Message createCountryBossQuit() {
		Message msg = new Message(14544);
		return msg;
	}
	
	public static Message createCountryBossFight(int buffType) {
		Message msg = new Message(14543);
		msg.putByte((byte)buffType);
		return msg;
	}
	
	public static Message createCountryBossNotFight() {
		Message msg = new Message(14546);
		return msg;
	}
	
	/**
	 * 	退出组队Boss
	 */
	public static Message createTeamBossQuit() {
		Message msg = new Message(14522);
		return msg;
	}
	
	/**
	 * 发起组队BOSS战斗BUFF
	 */
	public static Message createTeamBossFight(int buffType) {
		Message msg = new Message(14520);
		msg.putByte((byte)buffType);
		return msg;
	}
	
	public static Message createTeamBossNotFight() {
		Message msg = new Message(14524);
		return msg;
	}

	public static Message createArenaEnter(int modelNum) {
		Message msg = new Message(14525);
		msg.putByte((byte)modelNum);
		return msg;
	}

	public static Message createArenaRefresh() {
		Message msg = new Message(14526);
		return msg;
	}

	public static Message createArenaFight(int gridID) {
		Message msg = new Message(14527);
		msg.putByte((byte)gridID);
		return msg;
	}

	public static Message createArenaExit() {
		Message msg = new Message(14528);
		return msg;
	}

	/**
	 * 创建请求天空竞技场刷新的信息
	 */
	public static Message createSkyArenaRefresh(){
		Message msg = new Message(12516);
		return msg;
	}
	
	public static void processBattleSeeExit(Message msg) {
		// Both checks just return, so a missing message or a battle animation that is not running
		// is ignored without error.
		if(msg == null) return;
		BattleAniEngine battleAni = GameCanvas.battleAni;
		if(battleAni == null) return;
		
		battleAni.doExit();
	}

	public static Message createPayDescribe() {
		Message msg = new Message(11078);
		return msg;
	}
}
