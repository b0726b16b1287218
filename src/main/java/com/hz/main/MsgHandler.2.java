package com.hz.main;
import com.hz.actor.Mercenary;
import com.hz.core.Arena;
import com.hz.core.ChatUp;
import com.hz.core.CountryBoss;
import com.hz.core.CountryWar;
import com.hz.core.GuideManager;
import com.hz.core.LoginLotteryDraw;
import com.hz.core.NewArena;
import com.hz.core.OnLineReWard;
import com.hz.core.PlayerTurnMonster;
import com.hz.core.QQPayInfo;
import com.hz.core.Skill;
import com.hz.core.SkyArena;
import com.hz.core.TeamBoss;
import com.hz.core.Vitality;
import com.hz.net.Message;
import com.hz.ui.UIHandler;

public class MsgHandler {
	/**
	 * Entry point for every decoded server message: it chooses one handler by msg.getType(), runs
	 * it, and returns. A null message is ignored without any alert. A type with no matching case
	 * falls to the default branch and is dropped silently. The dispatch keeps no state of its own,
	 * so anything a handler needs to remember must live in that handler.
	 */
	private static final void handleMessage(Message msg) {
		if (msg != null) {
			// The try wraps the whole switch, so a handler that throws part-way keeps whatever
			// state it had already changed before the throw. Nothing is rolled back.
			try {
				switch (msg.getType()) {
				case 1:
					processFirstGameServerMsg(msg);
					break;
				case 2:
					processPlayerEnterMsg(msg);
					break;
				case 3:
					processPlayerLogoutMsg(msg);
					break;
				case 5:
					processGameServerErrorNotify(msg);
					break;
				case 5000:
					processCheckEditionMsg(msg);
					break;
				case 5001:
					processUserRegisterMsg(msg);
					break;
				case 5002:
					processUserLoginMsg(msg);
					break;
				// message types without a dedicated handler
				case 5003:
				case 5015:
				case 5017:
				case 5018:
				case 10006:
				case 10007:
				case 10011:
				case 10519:
				case 10521:
				case 10534:
				case 10535:
				case 11028:
				case 11038:
				case 11039:
				case 11042:
				case 11043:
				case 11050:
				case 11053:
				case 11055:
				case 11062:
				case 11063:
				case 11064:
				case 11065:
				case 11067:
				case 11071:
				case 11073:
				case 11077:
				case 11080:
				case 11083:
				case 11097:
				case 11098:
				case 11099:
				case 11102:
				case 11103:
				case 11106:
				case 11107:
				case 11109:
				case 11111:
				case 11113:
				case 11120:
				case 11121:
				case 11125:
				case 11126:
				case 11130:
				case 11146:
				case 11147:
				case 11148:
				case 11149:
				case 11150:
				case 11151:
				case 11160:
				case 11161:
				case 11162:
				case 11506:
				case 11508:
				case 11509:
				case 11519:
				case 11520:
				case 11521:
				case 11524:
				case 11527:
				case 11528:
				case 12005:
				case 12026:
				case 12032:
				case 12033:
				case 12034:
				case 12035:
				case 12036:
				case 12037:
				case 12039:
				case 12040:
				case 12041:
				case 12042:
				case 12044:
				case 12510:
				case 12511:
				case 12513:
				case 12514:
				case 12517:
				case 12518:
				case 12519:
				case 12520:
				case 12521:
				case 12522:
				case 12523:
				case 12524:
				case 12525:
				case 12527:
				case 12528:
				case 12529:
				case 12530:
				case 12532:
				case 13001:
				case 13533:
				case 13537:
				case 13548:
				case 13551:
				case 13552:
				case 14001:
				case 14002:
				case 14012:
				case 14013:
				case 14015:
				case 14534:
				case 14551:
				case 14553:
				case 14554:
				case 14556:
				case 14557:
				case 14558:
				case 14559:
				case 14565:
				case 14566:
				case 14567:
				case 14568:
				case 14569:
				case 14570:
				case 14571:
				case 14572:
				case 14573:
				case 14574:
				case 14576:
				case 14577:
				case 14578:
				case 14582:
				case 14583:
				case 14586:
				case 15009:
				case 15012:
				case 15016:
				case 15031:
				case 15038:
				case 15505:
				case 15514:
				case 15515:
				case 15516:
				case 15517:
				case 16008:
				case 16009:
				case 16010:
				case 16011:
				case 16012:
				case 16013:
				case 16014:
				case 16015:
				case 16016:
				case 16017:
				case 17001:
				case 17002:
				case 17006:
				case 17007:
				case 17008:
				case 17501:
				case 17502:
				case 17503:
				case 17504:
				case 17505:
					// Listing these types explicitly routes them to processNoHandlerMesssgae
					// rather than to the silent default. To give one of them real handling, take
					// it out of this list first: a duplicate case label does not compile.
					processNoHandlerMesssgae(msg);
					break;
				case 5007:
					processAreaLineListMsg(msg);
					break;
				case 5008:
					processCheckHttpMsg(msg);
					break;
				case 5009:
				case 5010:
				case 5011:
				case 5012:
				case 10005:
				case 10008:
				case 10010:
				case 10014:
				case 11029:
				case 11030:
				case 11031:
				case 11033:
				case 11059:
				case 11066:
				case 11068:
				case 11069:
				case 11072:
				case 11081:
				case 11090:
				case 11092:
				case 11105:
				case 11510:
				case 11511:
				case 11512:
				case 11513:
				case 11514:
				case 11515:
				case 11516:
				case 11517:
				case 11518:
				case 12017:
				case 12018:
				case 12019:
				case 12024:
				case 12025:
				case 12029:
				case 12030:
				case 13534:
				case 13535:
				case 13536:
				case 13544:
				case 13545:
				case 13546:
				case 13547:
				case 14007:
				case 14008:
				case 14009:
				case 14010:
				case 14016:
				case 14017:
				case 15018:
				case 15019:
				case 15023:
				case 15024:
				case 15025:
				case 15026:
				case 15028:
				case 15029:
				case 15030:
				case 15032:
				case 15033:
				case 15036:
				case 15037:
				case 16006:
				case 16007:
				case 16018:
					// Many types share processMessage, and it receives the whole msg. It has to
					// tell them apart by msg.getType() itself. Moving a type into or out of this
					// list changes which code sees it.
					processMessage(msg);
					break;
				case 10001:
					processListPlayerMsg(msg);
					break;
				case 10002:
					processAddPlayerMsg(msg);
					break;
				case 10003:
					processDelPlayerMsg(msg);
					break;
				case 10004:
					processCancelDelPlayerMsg(msg);
					break;
				case 10009:
				case 10522:
				case 10523:
				case 10524:
				case 11034:
				case 11040:
				case 11041:
				case 11044:
				case 11045:
				case 11048:
				case 11049:
				case 11051:
				case 11052:
				case 11054:
				case 11056:
				case 11057:
				case 11060:
				case 11078:
				case 11502:
				case 11503:
				case 11505:
				case 11507:
				case 12020:
				case 12022:
				case 13538:
				case 13539:
				case 13540:
				case 14520:
				case 14522:
				case 14524:
				case 14528:
				case 14531:
				case 14532:
				case 14533:
				case 14543:
				case 14544:
				case 14546:
				case 15042:
				case 15047:
				case 15048:
				case 15049:
				case 15050:
				case 15051:
				case 15052:
				case 15053:
				case 15054:
				case 15056:
				case 15057:
				case 15058:
				case 15059:
				case 15060:
				case 15061:
				case 15062:
				case 15065:
				case 15067:
				case 15068:
				case 15069:
				case 15070:
					// This second group goes to the same processMessage as the group above, so a
					// type behaves the same in either list.
					processMessage(msg);
					break;
				case 10012:
					processAdvertisement(msg);
					break;
				case 10501: {
					processSendEnterMap(msg);
				} break;
				case 10502: {
					processSendLeaveMap(msg);
				} break;
				case 10503: {
					processWorldDataMsg(msg);
				} break;
				case 10505: {
					processOtherMoveTo(msg);
				} break;
				case 10506: {
					processJumpMapMsg(msg);
				} break;
				case 10507: {
					processIconChangeMessage(msg);
				} break;
				case 10508: {
					processPlayerEventMsg(msg);
				} break;
				case 10509:
					processShowTextMsg(msg);
					break;
				case 10510:
					processJumpCityMsg(msg);
					break;
				case 10511:
					processBrowseCityInfoMsg(msg);
					break;
				case 10512:
				case 10513:
				case 10514:
					// Three types share one handler. processCityHandlerMsg must switch on
					// msg.getType() internally to tell them apart.
					processCityHandlerMsg(msg);
					break;
				case 10515:
				case 15017:
					// Types 10515 and 15017 come from different number ranges but are handled
					// identically. Changing this handler affects both.
					processCityCountryReflashMsg(msg);
					break;
				case 10516:
					processMapUpdateMsg(msg);
					break;
				case 10517:
					processSetRebornMapMsg(msg);
					break;
				case 10518:
				case 10525:
				case 11504:
				case 11529:
				case 12021:
				case 14527:
				case 14536:
				case 14537:
				case 14538:
				case 14539:
				case 14541:
				case 14549:
				case 14550:
				case 15041:
				case 15044:
				case 15045:
				case 15046:
				case 15055:
				case 15063:
				case 15064:
				case 15066:
				case 15071:
				case 15072:
				case 15073:
				case 15074:
				case 15075:
				case 15076:
					// A second list for processNoHandlerMesssgae, with the same rules as the
					// first. A type must appear in only one case list across the whole switch.
					processNoHandlerMesssgae(msg);
					break;
				case 10520:
					processGetSpriteMessage(msg);
					break;
				case 10527:
					// Some cases call static methods on other classes directly instead of a local
					// process method. Any exception they throw is still caught by the same handler
					// at the end of this method.
					GameWorld.doAutoMove(msg);
					break;
				case 11003:
					processAttributeAddMsg(msg);
					break;
				case 11004:
					processAttributeUpdateMsg(msg);
					break;
				case 11005:
					processModeChangeMessage(msg);
					break;
				case 11006:
					processSettingChangeMessage(msg);
					break;
				case 11007:
					processMailListMsg(msg);
					break;
				case 11008:
					processMailDetailMsg(msg);
					break;
				case 11009:
					processMailSendMsg(msg);
					break;
				case 11010:
					processMailSendGMMsg(msg);
					break;
				case 11011:
					processMailAttachMsg(msg);
					break;
				case 11012:
					processMailBackMsg(msg);
					break;
				case 11013:
					processMailDeleteMsg(msg);
					break;
				case 11014:
					processMailNotifyMsg(msg);
					break;
				case 11015:
				case 11016:
				case 11017:
				case 11018:
				case 11019:
				case 11021:
				case 11022:
					// Every photo type except 11020 shares processPhotoHandler. 11020 is routed to
					// the album-list handler below instead.
					processPhotoHandler(msg);
					break;
				case 11020:
					processGetAlbumsListMsg(msg);
					break;
				case 11023:
					processAchieveGetInfo(msg);
					break;
				case 11024:
					processAchieveList(msg);
					break;
				case 11025:
					processAchieveGainReward(msg);
					break;
				case 11026:
					processAchieveTitleList(msg);
					break;
				case 11027:
					processAchieveUseTitle(msg);
					break;
				case 11037:
					processAttributeUpdateMsg2(msg);
					break;
				case 11047:
				case 13541:
				case 13542:
				case 13543:
				case 16004:
				case 16005:
					// Unlike most handlers, setMsgTag receives the type as a separate argument.
					// Every type listed here shares it and is told apart only by that value.
					setMsgTag(msg.getType(), msg);
					break;
				case 11058:
					processVipChangeMessage(msg);
					break;
				case 11075:
					processLoginRewardMsg(msg);
					break;
				case 11108:
					OnLineReWard.doPushOnLineReWardInfo(msg);
					break;
				case 11110:
				case 11112:
					ChatUp.doChatUpRefresh(msg);
					break;
				case 11114: {
					GuideManager.doGuidePush(msg);
					break;
				}
				case 11115: {
					LoginLotteryDraw.doPushIsOpen(msg);
					break;
				}
				case 11116: {
					GameWorld.doGetIsOpen(msg);
					break;
				}
				case 11142: {
					PlayerTurnMonster.doChangeTurnMonsterPush(msg);
					break;
				}
				case 11152: {
					QQPayInfo.doPushPayInfo(msg);
					break;
				}
				case 11163: {
					processRelationTutorList(msg);
					break;
				}
				case 11501: {
					processGetSuitInfoMsg(msg);
					break;
				}
				case 11522: {
					processPlayerEnchantShopStartMsg(msg);
					break;
				}
				case 11523: {
					processPlayerEnchantShopEndMsg(msg);
					break;
				}
				case 11525: {
					processPlayerEnchantShopItemListMsg(msg);
					break;
				}
				case 11526: {
					processPlayerEnchantShopRecordMsg(msg);
					break;
				}
				case 12001: {
					processPlayerBagMsg(msg);
					break;
				}
				case 12003: {
					processBagRefreshMsg(msg);
					break;
				}
				case 12004: {
					processItemShopListMsg(msg);
					break;
				}
				case 12006: {
					processItemShopSell(msg);
					break;
				}
				case 12007: {
					processPlayerShopStartMsg(msg);
					break;
				}
				case 12008: {
					processPlayerShopEndMsg(msg);
					break;
				}
				case 12010: {
					processPlayerShopItemListMsg(msg);
					break;
				}
				case 12011: {
					processPlayerShopBuyMsg(msg);
					break;
				}
				case 12012: {
					processPlayerShopRecordMsg(msg);
					break;
				}
				case 12013: {
					processPlayerShopNotifyMsg(msg);
					break;
				}
				case 12014: {
					processPlayerShopHasNotifyMsg(msg);
					break;
				}
				case 12015: {
					processIdentifyAsk(msg);
					break;
				}
				case 12016: {
					processItemInfoMsg(msg);
					break;
				}
				case 12023: {
					processBagRepaitByTeam(msg);
					break;
				}
				case 12027: {
					GameWorld.doAutoEquipUpdatedata(msg);
					break;
				}
				case 12031: {
					processTaskGetPetMessage(msg);
					break;
				}
				case 12043: {
					processPlayerTrunMonsterNotifyMsg(msg);
					break;
				}
				case 12049: {
					processCombatPointMsg(msg);
					break;
				}
				case 12502: {
					processLocalBattleReward(msg);
					break;
				}
				case 12503:
				case 12508: {
					// Types 12503 and 12508 both enter a remote battle through the same handler.
					processEnterRemoteBattle(msg);
					break;
				}
				case 12504: {
					processRemoteBattleNotify(msg);
					break;
				}
				case 12506: {
					processBattleUpdate(msg);
					break;
				}
				case 12507:
				case 13501:
				case 15010: {
					// Types 12507, 13501 and 15010 come from unrelated ranges and all go to
					// processReqAskMsg, which must read the type itself to know which request is
					// meant.
					processReqAskMsg(msg);
					break;
				}
				case 12509: {
					processBattleSeeExit(msg);
					break;
				}
				case 12512: {
					// Calls from this method pass false for the flag. Other callers of
					// doEnterSkyArena may pass a different value.
					SkyArena.doEnterSkyArena(msg, false);
					break;
				}
				case 12515: {
					// The clear needs no payload, so the message body is not read at all for this
					// type.
					SkyArena.doclearSkyArena(false);
					break;
				}
				case 12516: {
					SkyArena.doSkyArenaRefresh(msg);
					break;
				}
				case 12531: {
					NewArena.doPushRefresh(msg);
					break;
				}
				case 13002: {
					processMonsterBookDetailMsg(msg);
					break;
				}
				case 13502: {
					processJoinTeamMsg(msg);
					break;
				}
				case 13503: {
					processLeaveTeamMsg(msg);
					break;
				}
				case 13504: {
					processChangeLeaderMsg(msg);
					break;
				}
				case 13505: {
					processDismissTeamMsg(msg);
					break;
				}
				case 13506: {
					processTeamSetMsg(msg);
					break;
				}
				case 13507: {
					processSelfLeaveTeamMsg(msg);
					break;
				}
				case 13508: {
					processDataTeamMsg(msg);
					break;
				}
				case 13509: {
					processChatSubmit(msg);
					break;
				}
				case 13510:
				case 13511:
				case 13512:
				case 13513:
				case 13514:
				case 13515:
				case 13550:
				{
					// All chat channel types, plus 13550, arrive through one receiver.
					// Server-originated chat (13554) uses a separate handler.
					processChatMessageReceive(msg);
					break;
				}
				case 13516: {
					processGoodsSellFind(msg);
					break;
				}
				case 13517: {
					processGoodsSellBuy(msg);
					break;
				}
				case 13518: {
					processGoodsSellSubmit(msg);
					break;
				}
				case 13519: {
					processGoodsSellRetrieve(msg);
					break;
				}
				case 13520: {
					processGoodsSellList(msg);
					break;
				}
				case 13521: {
					processGoodsPurchaseSubmit(msg);
					break;
				}
				case 13522: {
					processGoodsPurchaseCancel(msg);
					break;
				}
				case 13523: {
					processGoodsPurchaseGet(msg);
					break;
				}
				case 13524: {
					processGoodsPurchaseMyList(msg);
					break;
				}
				case 13525: {
					processGoodsPurchaseList(msg);
					break;
				}
				case 13526: {
					processGoodsProvideMsg(msg);
					break;
				}
				case 13527: {
					processGoodsAutoProvide(msg);
					break;
				}
				case 13528: {
					processGoodsPurchaseTypeList(msg);
					break;
				}
				case 13529: {
					processRelationList(msg);
					break;
				}
				case 13530: {
					processRelationAdd(msg);
					break;
				}
				case 13531: {
					processRelationDel(msg);
					break;
				}
				case 13532: {
					processPlayerSee(msg);
					break;
				}
				case 13554: {
					processServerChatMessageReceive(msg);
					break;
				}
				case 13555: {
					processMarryWishList(msg);
					break;
				}
				case 13556: {
					processWishList(msg);
					break;
				}
				case 13557: {
					processMarryList(msg);
					break;
				}
				case 13558: {
					processRedPacket(msg);
					break;
				}
				case 14003:
				case 14006: {
					// Types 14003 and 14006 share the drop-skill path, and types 14004 and 14005
					// share the auto-skill path below.
					processDropSkill(msg);
					break;
				}
				case 14004:
				case 14005: {
					processAutoSkill(msg);
					break;
				}
				case 14011:{
					Skill.updatePlayerSkill(msg);
					break;
				}
				case 14014: {
					Skill.doUpdateFormation(msg);
					break;
				}
				case 14501: {
					processGetMissionDataMsg(msg);
					break;
				}
				case 14502: {
					processTastAcceptMsg(msg);
					break;
				}
				case 14503: {
					processTaskDeliverMsg(msg);
					break;
				}
				case 14504: {
					processTaskAbandonMsg(msg);
					break;
				}
				case 14505: {
					processMissionNPCStatus(msg);
					break;
				}
				case 14506: {
					processMissionTeamMemberAccept(msg);
					break;
				}
				case 14507: {
					processMissionTeamDeliver(msg);
					break;
				}
				case 14508: {
					processEscortStartMsg(msg);
					break;
				}
				case 14509: {
					processEscortPostQuit(msg);
					break;
				}
				case 14510: {
					processEscortMoveMsg(msg);
					break;
				}
				case 14511: {
					processEscortRefreshMsg(msg);
					break;
				}
				case 14512: {
					processTaskOffLineListMsg(msg);
					break;
				}
				case 14513: {
					processTaskOffLineActivateMsg(msg);
					break;
				}
				case 14514: {
					processEscortEventMsg(msg);
					break;
				}
				case 14515: {
					processEscortRobList(msg);
					break;
				}
				case 14516: {
					processEscortRob(msg);
					break;
				}
				case 14517:{
					processEscortListPlayer(msg);
					break;
				}
				case 14518:{
					TeamBoss.processTeamBoss(msg);
					break;
				}
				case 14519: {
					TeamBoss.doRefresh(msg);
					break;
				}
				case 14523:{
					TeamBoss.doOverNotice(msg);
					break;
				}
				case 14526:{
					Arena.doArenaRefresh(msg);
					break;
				}
				case 14529:{
					Arena.doOverNotice(msg);
					break;
				}
				case 14535:{
					processNewEscortRobList(msg);
					break;
				}
				case 14540:{
					Arena.doprocessEnteryArena(msg);
					break;
				}
				case 14542:{
					CountryBoss.doRefresh(msg);
					break;
				}
				case 14545:{
					CountryBoss.doCountryBossEnd(msg);
					break;
				}
				case 14547:{
					// Calls from this method pass false for the first argument.
					CountryBoss.processCountryBoss(false, msg);
					break;
				}
				case 14548:{
					CountryBoss.doCountryBossGetScore(msg);
					break;
				}
				case 14555:{
					Vitality.doGetPush(msg);
					break;
				}
				case 15001:
				case 15002:
				case 15003:
				case 15005:
				case 15006:
				case 15007:
				case 15008:
				case 15011:
				case 15013:
				case 15014:
				case 15015:
				case 15020:
				case 15021:
				case 15022:
				case 15034:
				case 15077:	{
					// Most country types go through processCountryHandler, which must branch on
					// msg.getType(). The list, storage, notify and war-entry types have their own
					// cases.
					processCountryHandler(msg);
					break;
				}
				case 15004:{
					processCountryListHandler(msg);
					break;
				}
				case 15027:{
					processCountryStorageGet(msg);
					break;
				}
				case 15035:{
					processCountryNotify(msg);
					break;
				}
				case 15039:{
					processCountryWarEnter(msg);
					break;
				}
				case 15040:{
					CountryWar.doRefresh(msg);
					break;
				}
				case 15043:{
					CountryWar.doRoundNotice(msg);
					break;
				}
				case 15501:{
					processPetChangeNotifyMsg(msg);
					break;
				} 
				case 15502:{
					processPetSeeMsg(msg);
					break;
				}
				case 15503:{
					processMercenaryListMsg(msg);
					break;
				}
				case 15504:{
					processMercenaryInfoMsg(msg);
					break;
				}
				case 15506:{
					processMercenaryMyListMsg(msg);
					break;
				}
				case 15507:{
					processMercenaryMyInfoMsg(msg);
					break;
				}
				case 15508:{
					processMercenarySetStatusMsg(msg);
					break;
				}
				case 15509:{
					processMercenaryNotifyMsg(msg);
					break;
				}
				case 15510:{
					processMercenaryDelMsg(msg);
					break;
				}
				case 15511:{
					processPetChangeName(msg);
					break;
				}
				case 15512:{
					processPetInfoMsg(msg);
					break;
				}
				case 15513:{
					Mercenary.doClearMyActivityMercenary(msg);
					break;
				}
				case 16019:
				{
					GameWorld.updatePlayerMoney(msg);
					break;
				}
				default:
					// Unknown or future message types are discarded here without reaching
					// processNoHandlerMesssgae.
					break;
				}
			} catch (Exception e) {
				// Any Exception thrown by any handler lands here, so one failing message cannot
				// stop the caller from dispatching the next one. The user sees the same fixed
				// alert whatever the type or cause, and the exception itself is not logged or
				// rethrown. Errors are not Exceptions, so they are not caught and still propagate.
				UIHandler.alertMessage("请检查版本是否最新或者联系客服！\n客服电话：010-55550100\n邮箱:service@mail.example");
			}
		}
	}

}
