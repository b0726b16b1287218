package com.hz.main;
import com.hz.actor.Model;
import com.hz.actor.Monster;
import com.hz.actor.MyPet;
import com.hz.actor.NPC;
import com.hz.actor.Player;
import com.hz.battle.Battle;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Define;
import com.hz.core.MonsterGroup;
import com.hz.core.ShopItem;
import com.hz.core.Skill;
import com.hz.map.GameMap;
import com.hz.net.Message;
import com.hz.sprite.GameSprite;
import com.hz.ui.UIHandler;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class GameWorld {
	public static int loginSetting = 0;

	public static String username = "";
	public static Player myPlayer = null;
	public static int battleSend;
	public static GameMap gameMap = null;
	public static Hashtable otherModels = new Hashtable();

	/** 全局控制列表 */
	public static Vector globalControlList = new Vector();

	private static Hashtable suitList = new Hashtable();

	public static Hashtable monsterGroupList = new Hashtable();
	public static Hashtable monsterList = new Hashtable();

	public static Vector playerEventList = new Vector();

	public static long nextBattleTime;

	private final static boolean checkGuideKeyPress(int key, int key2) {
		int gkey = GameCanvas.gkey;
		if (gkey == 0) {
			return false;

		} else if (key == 9999 && (gkey == '2' || gkey == '8' || gkey == '4' || gkey == '6')) {
			return true;

		} else if (key != 0 && key == gkey) {
			return true;

		} else if (key2 != 0 && key2 == gkey) {
			return true;

		} else {
			GameCanvas.cleanKey();
			if (WorldMessage.isPromptEmtry()) {
				WorldMessage.addPromptMsg("请先按指引操作!");
			}
			guideError();
		}

		return false;
	}

	public static boolean isLoginSetting(int _setting) {
		return (loginSetting & _setting) != 0;
	}

	public static void setLoginSetting(boolean add, int _setting) {
		loginSetting = Tool.setBit(add, _setting, loginSetting);
	}

	public static int getPlayerID() {
		return myPlayer != null ? myPlayer.getId() : -1;
	}

	public static int getPlayerLevel() {
		return myPlayer != null ? (int) myPlayer.getLevel() : -1;
	}

	public static boolean isShowResolveMenu() {
		return getPlayerLevel() >= 20;
	}

	public static MyPet getPlayerPet() {
		if (myPlayer == null) {
			return null;
		}
		MyPet myPet = (MyPet) myPlayer.getPet();
		if (myPet == null) {
			return null;
		}
		// If the pet has no item yet, bag slot 1 is attached lazily as its item.
		if (myPet.petItem == null && myPlayer.bag != null) {
			myPet.petItem = myPlayer.bag.getItem(1);
		}
		return myPet;
	}

	public static void createMyPlayer(int id) {
		myPlayer = new Player();
		myPlayer.setId(id);
	}

	public static Vector loginNoticeList;

	public static void createLoginNoticeListUI() {
		if (loginNoticeList == null || loginNoticeList.size() <= 0) {
			return;
		}
		// Only the first notice is shown, and it needs at least three fields even though just two
		// are displayed.
		String[] msg = (String[]) loginNoticeList.elementAt(0);
		if (msg == null || msg.length < 3) {
			return;
		}
		UIHandler.alertMessage(msg[0],
				msg[1]);
	}

	public static void clearLoginNoticeList() {
		loginNoticeList = null;
	}

	public static boolean isHasUserName() {
		boolean result = true;
		int checkMode = 0;

		switch (checkMode) {
		case 0:
			if (Tool.isNullText(username)) {
				result = false;
			}
			break;

		case 1:
			result = true;
			break;

		default:
			result = false;
			break;

		}

		return result;
	}

	public static boolean removeShopListItem(Vector itemList, int slot, int quantity) {
		boolean remove = false;
		if (itemList != null) {
			for (int i = 0; i < itemList.size(); i++) {
				ShopItem shopItem = (ShopItem) itemList.elementAt(i);
				if (shopItem != null && shopItem.slotPos == slot) {
					// Quantity is only taken off when enough is in stock. A short stack is left
					// untouched and false is returned. A stack that reaches zero is removed from
					// the list.
					if (shopItem.quantity >= quantity) {
						shopItem.quantity -= quantity;
						if(shopItem.quantity <= 0) itemList.removeElement(shopItem);
						remove = true;
					}
					break;
				}
			}
		}
		return remove;
	}

	public static Vector shopList;

	/** 返回护送UI */
	public static UIHandler getEscortUI() {
		if (gameMap == null) {
			return null;
		}
		return gameMap.getEscortUI();
	}

	public static int getCurMapID() {
		int curMapID = -1;
		if (gameMap != null) {
			curMapID = gameMap.getMapID();
		}
		return curMapID;
	}

	public static short[] getSuit(int id) {
		return (short[]) suitList.get(new Integer(id));
	}

	public static void addSuit(int suitID, short[] suitInfo) {
		if (suitInfo != null) {
			suitList.put(new Integer(suitID), suitInfo);
		}
	}

	public static MonsterGroup getMonsterGroup(int id) {
		// IDs of zero or below are never looked up.
		if (id <= 0) {
			return null;
		}
		return (MonsterGroup) monsterGroupList.get(new Integer(id));
	}

	public static void addMonsterGroup(MonsterGroup group) {
		if (group != null) {
			Integer key = new Integer(group.groupId);
			monsterGroupList.put(key, group);
		}
	}

	public static Monster getMonster(int id) {
		return (Monster) monsterList.get(new Integer(id));
	}

	public static void addMonster(Monster monster) {
		if (monster != null) {
			Integer key = new Integer(monster.getId());
			monsterList.put(key, monster);
		}
	}

	public static int executeGlobalControlList() {
		if (globalControlList == null || globalControlList.size() <= 0) {
			return 0;
		}
		Control c = (Control) globalControlList.elementAt(0);
		c.execute();
		// Only the head of the list runs, so controls run one at a time in the order they were
		// added. Status 2 marks a control as finished; the caller then gets its stage, and 0 means
		// there is nothing to switch to.
		if (c.isStatus(2)) {
			globalControlList.removeElement(c);
			return c.controlStage;
		}

		return 0;
	}

	public static void addGlobelControl(Control c) {
		if (c != null) {
			globalControlList.addElement(c);
		}
	}

	public static boolean isHaveGlobelControl(int type) {
		if (globalControlList != null) {
			for (int i = 0; i < globalControlList.size(); i++) {
				Control control = (Control) globalControlList.elementAt(i);
				if (control != null && control.type == type) {
					return true;
				}
			}
		}
		return false;
	}

	public static void changeStage(int newStage) {
		// Any change-stage control (type 81) that is still queued is dropped first, so only the
		// latest requested stage is applied.
		Control.removeControlByType(globalControlList, 81);
		Control c = Control.createChangeStage(newStage);
		GameWorld.addGlobelControl(c);
	}

	/** 将整个游戏中数据清空 */

	public static void clearAllData() {
		Model.myHeadSprite = null;
		myPlayer = null;
		gameMap = null;

		clearUIData();
		playerEventList = new Vector();
		shopList = null;
		suitList.clear();

		ChatMsg.allChatMsg = new Vector();
		ChatMsg.tempTalkMsgList = new Vector();
		MsgHandler.allClear();
		GameCanvas.clearEscort();
		GameCanvas.countryWar = null;
		GameCanvas.teamBoss = null;
		GameCanvas.arena = null;
		GameCanvas.countryBoss = null;
		GameCanvas.skyarena = null;
		GameCanvas.loginLotteryDraw = null;
		GameCanvas.newArena = null;
		GameCanvas.vNewAreanbattle = null;
		GameCanvas.waterPipeGame = null;
		GameCanvas.guessGame = null;
		GameCanvas.qqPayInfo = null;
		ResourceHandler.allClear();

		GameCanvas.cleanBattleData();
		allClear();
		WorldPanel.gameworldPanelUI = null;
		// The game state is dropped before this point so that the garbage collector can reclaim
		// it.
		System.gc();
	}

	public static void clearUIData() {
	}

	public static void allClear() {
		NPC.clearHideNPCs();
		npcList = null;
		otherModels.clear();
		WorldPanel.myMoveVector.removeAllElements();
		if (monsterGroupList == null) {
			monsterGroupList = new Hashtable();
		}
		if (monsterList == null) {
			monsterList = new Hashtable();
		}
		monsterGroupList.clear();
		monsterList.clear();
	}

	public static void addModel(Model p) {
		if (otherModels == null || p == null) {
			return;
		}
		// The own player is never stored among the other models. getModel returns myPlayer for
		// that ID instead.
		if (myPlayer != null && p.getId() == myPlayer.getId()) {
			return;
		}
		otherModels.put(new Integer(p.getId()), p);
	}

	public static Model getModel(int id) {
		if (myPlayer != null && id == myPlayer.getId()) {
			return myPlayer;
		}
		if (otherModels == null) {
			return null;
		}
		return (Model) otherModels.get(new Integer(id));
	}

	public static void removeModel(int id) {
		if (otherModels == null) {
			return;
		}
		otherModels.remove(new Integer(id));
	}

	/**逻辑刷怪 等 排除Player */
	public static void logicOtherModels() {
		if(otherModels == null) return;
		Enumeration _en = otherModels.elements();
		Model m;
		while (_en.hasMoreElements()) {
			m = (Model) _en.nextElement();
			if(m != null) m.logicPlayer();
		}
	}

	/** 大地图上 所有存在的NPC */
	private static NPC[] npcList;

	public static void checkNPCRelaMissions(boolean isWait) {
		checkNPCRelaMissions(false, isWait);
	}

	/** 大地图上 所有NPC与我身上的任务做检查 显示/隐藏  */

	public static void checkNPCRelaMissions(boolean isReset, boolean isWait) {
		NPC.clearHideNPCs();
		if (npcList != null) {
			int length = npcList.length;
			for (int i = 0; i < length; i++) {
				NPC npc = npcList[i];
				if (npc != null) {
					if (isReset) {
						npc.resetVisibleData();
					}
					npc.checkRelaMissionVisible();
					npc.checkSetHidePlayer();
				}
			}
			// A reset also clears the arrow guides. The sprite request is sent only when the NPC
			// list is set.
			if (isReset) {
				hideMonsterNearMyPlayer();
				if (gameMap != null) {
					gameMap.arrowGuideList = null;
				}
			}
			FragmentData.doMapSpriteRequest(isWait, false);
		}

	}

	public static boolean logicNPCs() {
		boolean result = false;
		// NPC logic is skipped entirely while any UI is open or while escorting, so no battle and
		// no welcome frame is triggered then.
		if (npcList != null && myPlayer != null && !UIHandler.hasUI() && !GameCanvas.isEscortStatus()) {
			boolean isMember = myPlayer.isMember();
			boolean isShopModel = myPlayer.isShopMode();
			int length = npcList.length;
			for (int i = 0; i < length; i++) {
				NPC npc = npcList[i];
				if (npc != null) {
					npc.logic();
					if (npc.isVisible() && npc.isEnable()) {
						if (npc.npcType == 1) {
							int battleID = npc.battleID[0];
							// Distance is Manhattan distance in pixels. 24 px appears to be one
							// tile, given the px/24 conversion used for NPC hit tests, so a
							// monster NPC fights when it is within about one tile.
							int distance = Math.abs(myPlayer.getPx() - npc.getPx()) 
							+ Math.abs(myPlayer.getPy() - npc.getPy());
							// Members and players in shop mode never start a battle by touching a
							// monster. The break stops the loop, so at most one NPC starts a
							// battle per call.
							if (battleID > 0 && !isMember && !isShopModel && distance <= 24 
									&& toBattle(battleID, true)) {
								if (npc.isGuide()) {
									npc.clearGuide();
									// Bit 16384 of loginSetting is set only while guide setting 2
									// is still off. doJumpMap turns that setting on, so after any
									// jump to another map this bit is no longer set here.
									if(!GameStore.isGuideSetting(2)) 
										setLoginSetting(true, 16384);
								}
								npc.hide(true);
								result = true;
								break;
							}
						} else if (npc.welcomeFrame != null) {
							int distance = Math.abs(myPlayer.getPx() - npc.getPx())+ Math.abs(myPlayer.getPy() - npc.getPy());
							if (distance <= 48) {
								if (npc.isTabStatus(8)) {
									npc.setTabStatus(false, 8);
									npc.welcomeFrame.setDrawCount(40);
								}
							} else {
								npc.welcomeFrame.setDrawCount(-1);
								npc.setTabStatus(true, 8);
							}
						}
					}
				}
			}
		}

		return result;
	}

	public static void hideMonsterNearMyPlayer() {
		if (npcList == null || myPlayer == null) {
			return;
		}
		int gx = myPlayer.getGx();
		int gy = myPlayer.getGy();
		for (int i = 0; i < npcList.length; i++) {
			// Reveals monster NPCs whose spawn cell lies within 2 cells (Manhattan distance) of
			// the player, using the source cell rather than the current position.
			NPC npc = npcList[i];
			if (npc != null && npc.npcType == 1) {
				int disX = Math.abs(gx - npc.sourceGx);
				int disY = Math.abs(gy - npc.sourceGy);
				if ((disX + disY) <= 2) {
					npc.hide(false);
				}
			}
		}
	}

	public final static void doJumpRebornMap() {
		doJumpMap(-1, 0, 0);
	}

	public final static void doJumpMap(int mapID, int gx, int gy) {
		doJumpMap(mapID, gx, gy, false);
	}

	public final static void doJumpMap(int mapID, int gx, int gy, boolean isMini) {
		if (myPlayer == null) {
			return;
		}

		if (myPlayer.isShopMode()) {
			UIHandler.alertMessage("摆摊中不能跳图");
			return;
		}

		// Jumping to the current map only moves the player, and a team member is not moved at all.
		// Shop mode blocks any jump.
		if (getCurMapID() == mapID) {
			if (!myPlayer.isMember()) {
				myPlayer.setPosition(gx, gy);
			}
			return;
		}
		
		if(!GameStore.isGuideSetting(2)){
			GameStore.setGuideSetting(true, 2);
			GameStore.saveSystem();
		}

		// gx and gy are sent as bytes, so grid coordinates above 127 wrap around to negative
		// values.
		MsgHandler.jumpMapMsg = MsgHandler.createJumpMapMessage(mapID, (byte) gx, (byte) gy, 64);
		GameWorld.changeStage(12);
	}

	public static void setNPCList(NPC[] _npcList) {
		NPC.clearHideNPCs();
		cleanGuide();
		if (_npcList == null) {
			// A null list becomes an empty array, which keeps the later array loops free of null
			// checks.
			npcList = new NPC[0];
		} else {
			npcList = _npcList;
			NPC.initNPCListData(_npcList);
		}
	}

	public static NPC[] getNPCList() {
		return npcList;
	}

	public static NPC getNpcByID(int _id, boolean isCheckVisible) {
		if (npcList == null) {
			return null;
		}
		int length = npcList.length;
		for (int i = 0; i < length; i++) {
			NPC npc = npcList[i];
			if (npc != null && (!isCheckVisible || npc.isVisible())) {
				if (npc.getId() == _id) {
					return npc;
				}
			}
		}
		return null;
	}

	public static NPC getNpcByID(int _id) {
		return getNpcByID(_id, false);
	}

	public static NPC getNPC(int gx, int gy) {
		if (npcList == null) {
			return null;
		}
		int length = npcList.length;
		for (int i = 0; i < length; i++) {
			NPC npc = npcList[i];
			if (npc != null && npc.isVisible()) {
				if (npc.npcType == 8) {
					if (npc.isInJumpMapArea(gx, gy)) {
						return npc;
					}
				} else if (gx == npc.getGx() && gy == npc.getGy()) {
					return npc;
				}
			}
		}

		return null;

	}

	public static NPC getPointCheckNPC(int px, int py) {
		if (npcList == null) {
			return null;
		}
		int length = npcList.length;
		for (int i = 0; i < length; i++) {
			NPC npc = npcList[i];
			if (npc != null && npc.isVisible()) {
				if (npc.npcType == 1 || npc.npcType == 4) {
					continue;
				}

				int width = 24;
				int height = 24;
				GameSprite s = npc.getPlayerSprite();
				if (s != null) {
					width = s.getWidth();
					height = s.getHeight();
				} else if (npc.isTabStatus(65536)) {
					Image img = GameView.defaultNpcImg;
					if (img != null) {
						width = img.getWidth();
						height = img.getHeight();
					}
				}
				if (width > 48) {
					width = 48;
				}
				if (height > 100) {
					height = 100;
				}
				int centerX = npc.getPx() + 12;
				int centerY = npc.getPy() + 24;
				int x = centerX - width / 2;
				// Only sprite-backed and default-image NPCs register a pointer highlight area.
				int y = centerY - height;
				if (npc.npcType == 8) {
					// A jump-area NPC is tested in grid cells, so the pointer position is divided
					// by the 24 px cell size.
					if (npc.isInJumpMapArea(px/24, py/24)) {
						return npc;
					}
				} else if (Tool.rectIn(x, y, width, height, px, py)) {
					if (s == null && !npc.isTabStatus(65536)) {
						return npc;
					} else {
						GameView.setPointerNPC(x, y, width, height);
						return npc;
					}
				}
			}
		}

		return null;
	}

	/** 为带引导标记的NPC生成箭头引导 */
	public static void guideToNPC() {
		if (npcList == null) {
			return;
		}
		NPC guidNPC = null;
		int length = npcList.length;
		for (int i = 0; i < length; i++) {
			NPC npc = npcList[i];
			if (npc != null && npc.isGuide() && npc.npcType != 1) {
				guidNPC = npc;
				break;
			}
		}
		if (guidNPC == null || gameMap == null || myPlayer == null) {
			return;
		}
		gameMap.makeArrowGuide(myPlayer, myPlayer.getGx(), myPlayer.getGy(), guidNPC.getGx(),
				guidNPC.getGy(),4);
	}

	public static Skill getSkillById(Vector skillList, int id, int level) {
		if (skillList == null) {
			return null;
		}
		for (int i = 0; i < skillList.size(); i++) {
			Skill skill = (Skill) skillList.elementAt(i);
			if (skill != null && skill.id == id) {
				if (skill.level == level) {
					return skill;
				}
			}
		}
		return null;
	}

	/** 按第二列的ID把AI配置行分组 */
	public static Hashtable createMonsterAIHash(Vector xlsDataList) {
		Hashtable hashtable = new Hashtable();
		if (xlsDataList != null) {
			for (int i = 0; i < xlsDataList.size(); i++) {
				String[] xlsData = (String[]) xlsDataList.elementAt(i);
				// Rows need at least two columns. A row of length 1 passes this check and then
				// fails on xlsData[1].
				if (xlsData == null || xlsData.length <= 0) {
					continue;
				}
				int id = Tool.parseInt(xlsData[1]);
				Integer key = new Integer(id);
				Vector aiVector = (Vector) hashtable.get(key);
				if (aiVector == null) {
					aiVector = new Vector();
					hashtable.put(key, aiVector);
				}

				aiVector.addElement(xlsData);
			}
		}

		return hashtable;
	}

	public static Battle getBattleByGroupID(int groundID) {
		MonsterGroup group = GameWorld.getMonsterGroup(groundID);
		if (group == null) {
			ChatMsg.addChatSystemMsg(Utilities.manageString("找不到本地怪物组%U", String.valueOf(groundID)));
			return null;
		}

		Player[] playerList = MonsterGroup.getLocalBattlePlayerList(GameWorld.myPlayer, group);

		// Moves the battle seed on each time, so two local battles in a row never share a seed
		// value.
		GameWorld.battleSend = Tool.nextSeed(battleSend);
		Battle battle = Battle.createLocalBattle(battleSend, playerList , group);
		return battle;
	}

	public static void toBattle(int groudID) {
		toBattle(groudID, false);
	}

	public static boolean toBattle(int groudID, boolean isCheckTime) {
		// With the time check on, no battle starts within 5000 ms of the last one. This keeps an
		// NPC that the player is still touching from starting a second battle on every logic tick.
		if (isCheckTime && System.currentTimeMillis() < nextBattleTime) {
			return false;
		}

		boolean isRemoteBattle = false;

		// myPlayer must not be null here. This method reads it without checking.
		if (GameWorld.myPlayer.isLeader() && GameWorld.myPlayer.isHasPlayerMember()) {
			isRemoteBattle = true;
		}

		if (Define.isNetBattleID(groudID)) {
			isRemoteBattle = true;
		}

		if (GameCanvas.isEscortStatus()) {
			isRemoteBattle = true;
		}
		Battle battle = null;
		if (!isRemoteBattle) {
			battle = GameWorld.getBattleByGroupID(groudID);
			if (battle == null) {
				isRemoteBattle = true;
			}
		}

		// Sends the pending movement before the battle request, so the server sees the position
		// where the battle began.
		MsgHandler.syncMoveTo();

		Message msg;
		if (isRemoteBattle) {
			msg = MsgHandler.createEnterRemoteBattle(groudID);
			MsgHandler.waitForRequest(msg);

		} else {
			msg = MsgHandler.createEnterLocalBattle();
			MsgHandler.addSyncMessage(msg);
			// Setting nextSyncTime to 0 makes the soft sync that follows send the local-battle
			// entry at once instead of waiting for the next sync interval.
			MsgHandler.nextSyncTime = 0;
			MsgHandler.doSoftSync();
			GameCanvas.battle = battle;
			changeStage(30);
		}
		nextBattleTime = System.currentTimeMillis() + 5000;
		return true;
	}

	public static void doBattleSeeInter(int targetID) {
		Message msg = MsgHandler.createFightSeeInterMsg(targetID);
		MsgHandler.waitForRequest(msg);
	}

	private static void findPath(int gx, int gy, int endGX, int endGY, byte step, Vector moveVector) {
		// Uses gameMap.searchStep, mapColumns and mapRows, so gameMap must be set and searchStep
		// must already be filled for this start point. searchStep is indexed [row][column], that
		// is [y][x].
		int x = endGX;
		int y = endGY;
		// Walks back from the end cell toward the start, each pass seeking a neighbour whose
		// searchStep value is one less. The move codes are inserted at index 0, so the vector
		// reads from start to end (0 left, 1 right, 2 up, 3 down). Example: step 3 visits cells
		// stamped 2, 1 and 0, which adds three moves.
		while (step > 0) {
			step--;
			int leftX = x - 1;
			int rightX = x + 1;
			int upY = y - 1;
			int downY = y + 1;

			// 左
			if (leftX >= 0) {
				if (gameMap.searchStep[y][leftX] == step) {
					x = leftX;
					moveVector.insertElementAt(new Byte((byte) 0), 0);
					continue;
				}
			}
			// 右
			if (rightX < gameMap.mapColumns) {
				if (gameMap.searchStep[y][rightX] == step) {
					x = rightX;
					moveVector.insertElementAt(new Byte((byte) 1), 0);
					continue;
				}
			}
			// 上
			if (upY >= 0) {
				if (gameMap.searchStep[upY][x] == step) {
					y = upY;
					moveVector.insertElementAt(new Byte((byte) 2), 0);
					continue;
				}
			}
			// 下
			if (downY < gameMap.mapRows) {
				if (gameMap.searchStep[downY][x] == step) {
					y = downY;
					moveVector.insertElementAt(new Byte((byte) 3), 0);
					continue;
				}
			}
		}
	}

	private static boolean canSearchCross(int dgx, int dgy, int endX, int endY, boolean isCheckNpc) {
		// 可行走

		if (gameMap.isCanPass(dgx, dgy)) {
			return true;
		}

		return false;
	}
}
