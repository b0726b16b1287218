/*
 * Holds one map NPC and drives its per-frame state and its interaction. parseNPCData reads the
 * binary block into an array, initNPCListData then builds sprites, welcome frames and visibility
 * for it, and logic() runs on each NPC every frame afterwards. Visibility combines three sources:
 * the task condition, a timed hide after a battle, and the static hideNPCs list of ids hidden by
 * level, which all NPCs share and which only clearHideNPCs empties. doNpc dispatches by npcType to
 * a map jump, a battle or a dialog; the dialog menu is built from a 14501 reply, and
 * handlerMissionNPCAction handles the choice.
 */
package com.hz.actor;

import java.util.Vector;

import com.hz.common.Tool;
import com.hz.core.MessageFrame;
import com.hz.core.Mission;
import com.hz.core.MonsterGroup;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.map.GameMap;
import com.hz.net.Message;
import com.hz.sprite.GameSprite;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 地图上的NPC(功能NPC, 明雷怪物, 跳图区域). 数据来自 BLOCKS 的 NPC 数据块(GZIP 后由 parseNPCData 解析),
 * 对话菜单(任务和功能)在对话时向服务器取(14501).
 */
public class NPC {
	// ---- npcType ----
	static final int TYPE_FUNCTION = 0;
	static final int TYPE_MONSTER = 1;
	static final int TYPE_JUMP = 8;

	// ---- flag ----
	static final int FLAG_GUIDE = 1;
	/**
	 * Wandering applies only to NPCs of the monster type.
	 */
	static final int FLAG_WANDER = 2;

	// ---- 任务相关的显示 relaType ----
	/** 有该任务时才显示 */
	static final byte RELA_HAS_MISSION = 1;
	/** 任务完成前显示 */
	static final byte RELA_BEFORE_FINISH = 2;
	/** 任务完成后显示 */
	static final byte RELA_AFTER_FINISH = 3;

	// ---- tabStatus ----
	/** 欢迎框可以再次显示 */
	static final int TAB_WELCOME = 8;
	/** 形象已建好 */
	static final int TAB_SPRITE = 4096;
	/** 没有形象, 用默认图 */
	static final int TAB_DEFAULT_IMAGE = 65536;

	// ---- 对话菜单 ----
	static final int MENU_MISSION = 1;
	static final int MENU_SHOP = 2;
	static final int MENU_LEAVE = 3;

	/** 打过的怪物重新出现的时间(毫秒) */
	private static final long HIDE_TIME = 30000;
	/** 离主角这么多格以内的怪物在主角离开前不触发战斗 */
	private static final int NEAR_DISTANCE = 2;
	/** 被隐藏(等级或任务条件)的NPC编号 */
	private static Vector hideNPCs = new Vector();

	/**
	 * Battle group ids; parseNPCData always leaves at least one element, which is 0 when none were
	 * read.
	 */
	public int[] battleID = new int[0];
	public int npcType;
	/**
	 * Spawn tile: hide(true) returns the NPC here, and wander picks targets around it.
	 */
	public int sourceGx;
	public int sourceGy;
	/**
	 * Created only for non-monster NPCs that have welcome text.
	 */
	public MessageFrame welcomeFrame;

	/**
	 * Read as a signed byte; it is the key in hideNPCs and is sent as a short in the dialog
	 * request.
	 */
	private int id;
	private String name = "";
	private int gx;
	private int gy;
	/**
	 * Pixel position; wander moves it step by step toward the gx/gy tile, so it can lag behind the
	 * grid position.
	 */
	private int px;
	private int py;
	private int icon;
	/**
	 * A value of 1 creates a mirrored sprite.
	 */
	private byte dir;
	private int flag;
	private String welcome;
	private byte sign;
	/**
	 * Bit set made of the TAB_* flags.
	 */
	private int tabStatus;
	private GameSprite sprite;
	/**
	 * Jump-area size, read only for the jump type.
	 */
	private int areaW;
	private int areaH;
	private int targetMap;
	private int targetGx;
	private int targetGy;
	private int relaMissionID;
	private byte relaType;
	private int hideLevel;
	/** 任务条件下是否显示 */
	private boolean isMissionVisible = true;
	/** 被打败后隐藏到此时间 */
	private long hideEndTime;
	/** 主角离开前不触发 */
	private boolean isDisable;
	/**
	 * Frames spent standing on the target tile since the last wander attempt.
	 */
	private int moveCounter;
	/**
	 * -1 differs from any computed position, so the first updateWelcome always lays out the frame.
	 */
	private int welcomeX = -1;
	private int welcomeY = -1;

	public NPC() {
	}

	// NPC数据块(GZIP解压后): b n, n×{b id, u name, b npcType, b gx, b gy, s icon, b dir, i flag, u welcome, b nBattle, nBattle×i groupID, [npcType 8: b areaW, b areaH, s targetMap, b targetGx, b targetGy], s relaMissionID, b relaType, s hideLevel}
	public static NPC[] parseNPCData(byte[] data) {
		// Empty or missing data gives null rather than an empty array.
		if (data == null || data.length <= 0) {
			return null;
		}
		Message msg = new Message((short) 0, data);
		// The count is unsigned, from 0 to 255.
		int n = msg.getByte() & 0xff;
		NPC[] list = new NPC[n];
		for (int i = 0; i < n; i++) {
			NPC npc = new NPC();
			npc.id = msg.getByte();
			npc.name = msg.getString();
			npc.npcType = msg.getByte();
			// Tile coordinates are single bytes, so the map positions they can express are
			// limited.
			npc.gx = msg.getByte();
			npc.gy = msg.getByte();
			npc.sourceGx = npc.gx;
			npc.sourceGy = npc.gy;
			npc.px = npc.gx * Model.TILE;
			npc.py = npc.gy * Model.TILE;
			npc.icon = msg.getShort();
			npc.dir = msg.getByte();
			npc.flag = msg.getInt();
			npc.welcome = msg.getString();
			int k = msg.getByte();
			// A count of 0 or less still leaves one element: k = 0 gives {0}.
			npc.battleID = new int[k > 0 ? k : 1];
			for (int j = 0; j < k; j++) {
				npc.battleID[j] = msg.getInt();
			}
			// Area and target fields exist in the stream only for jump NPCs, so this branch keeps
			// the remaining reads aligned.
			if (npc.npcType == TYPE_JUMP) {
				npc.areaW = msg.getByte();
				npc.areaH = msg.getByte();
				npc.targetMap = msg.getShort();
				npc.targetGx = msg.getByte();
				npc.targetGy = msg.getByte();
			}
			npc.relaMissionID = msg.getShort();
			npc.relaType = msg.getByte();
			npc.hideLevel = msg.getShort();
			list[i] = npc;
		}
		return list;
	}

	/** 新地图的NPC列表: 形象, 欢迎框, 任务显示 */
	public static void initNPCListData(NPC[] list) {
		if (list == null) {
			return;
		}
		for (int i = 0; i < list.length; i++) {
			NPC npc = list[i];
			if (npc == null) {
				continue;
			}
			// GameWorld.myPlayer must already be set for the task and level checks below to hide
			// anything.
			npc.createSprite();
			if (!Tool.isNullText(npc.welcome) && npc.npcType != TYPE_MONSTER) {
				npc.welcomeFrame = new MessageFrame(MessageFrame.WIDTH_MAX / 2, 2, true);
				npc.updateWelcome();
				npc.setTabStatus(true, TAB_WELCOME);
			}
			npc.checkRelaMissionVisible();
			npc.checkSetHidePlayer();
		}
	}

	private void createSprite() {
		if (icon > 0) {
			// TAB_SPRITE is set in both branches, so logic() doesn't rebuild the sprite each
			// frame.
			sprite = GameSprite.createPetSpriteByIcon(icon, dir == 1);
			setTabStatus(false, TAB_DEFAULT_IMAGE);
		} else {
			sprite = null;
			setTabStatus(true, TAB_DEFAULT_IMAGE);
		}
		setTabStatus(true, TAB_SPRITE);
	}

	/** 欢迎框跟着NPC在屏幕上的位置(位置变了才重排) */
	private void updateWelcome() {
		GameMap map = GameWorld.gameMap;
		if (welcomeFrame == null || map == null) {
			return;
		}
		// Anchors the frame at the horizontal middle of the NPC's tile top, in screen coordinates.
		int x = px + Model.TILE / 2 - map.cameraX;
		int y = py - map.cameraY;
		// The frame is laid out again only when the NPC or the camera has moved.
		if (x != welcomeX || y != welcomeY) {
			welcomeX = x;
			welcomeY = y;
			welcomeFrame.doUpdate(welcome, x, y, false, 2);
		}
	}

	// ======================== 数据 ========================

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getGx() {
		return gx;
	}

	public int getGy() {
		return gy;
	}

	public int getPx() {
		return px;
	}

	public int getPy() {
		return py;
	}

	public GameSprite getPlayerSprite() {
		return sprite;
	}

	/** 头顶的任务标记(服务器下发) */
	public void setSign(byte _sign) {
		sign = _sign;
	}

	public boolean isTabStatus(int bit) {
		return (tabStatus & bit) != 0;
	}

	public void setTabStatus(boolean isSet, int bit) {
		tabStatus = Tool.setBit(isSet, bit, tabStatus);
	}

	public boolean isGuide() {
		return (flag & FLAG_GUIDE) != 0;
	}

	public void clearGuide() {
		flag &= ~FLAG_GUIDE;
	}

	/** 服务器推送的引导指向这个NPC(GuideManager) */
	public void setGuide() {
		flag |= FLAG_GUIDE;
	}

	/** 跳图区域是否包含格子 */
	public boolean isInJumpMapArea(int _gx, int _gy) {
		// A size of zero is treated as 1; an area with areaW 0 and areaH 3 at (10, 5) covers x 10
		// and y 5 to 7.
		int w = areaW > 0 ? areaW : 1;
		int h = areaH > 0 ? areaH : 1;
		return _gx >= gx && _gx < gx + w && _gy >= gy && _gy < gy + h;
	}

	// ======================== 显示 ========================

	public boolean isVisible() {
		// contains compares by equals, so a new Integer matches the stored one.
		return isMissionVisible && hideEndTime == 0 && !hideNPCs.contains(new Integer(id));
	}

	/** 靠近主角出现的怪物在主角离开前不触发 */
	public boolean isEnable() {
		return !isDisable;
	}

	/**
	 * 隐藏: true 被打败后隐藏一段时间; false 仍然显示, 但在主角离开之前不触发战斗.
	 */
	public void hide(boolean isHide) {
		if (isHide) {
			// Hidden for HIDE_TIME and moved back to spawn; the false branch keeps the NPC visible
			// and only disables it.
			hideEndTime = System.currentTimeMillis() + HIDE_TIME;
			gx = sourceGx;
			gy = sourceGy;
			px = gx * Model.TILE;
			py = gy * Model.TILE;
		} else {
			isDisable = true;
		}
	}

	public static void clearHideNPCs() {
		hideNPCs.removeAllElements();
	}

	/** 重新按任务算显示 */
	public void resetVisibleData() {
		isMissionVisible = true;
		hideEndTime = 0;
		isDisable = false;
		// Clearing TAB_SPRITE makes the next logic() rebuild the sprite; the task condition itself
		// is recomputed only by checkRelaMissionVisible.
		setTabStatus(false, TAB_SPRITE);
	}

	/** 按主角的任务决定是否显示 */
	public void checkRelaMissionVisible() {
		Player player = GameWorld.myPlayer;
		// No linked task, or no player yet, means visible.
		if (relaMissionID <= 0 || player == null) {
			isMissionVisible = true;
			return;
		}
		switch (relaType) {
		case RELA_HAS_MISSION:
			isMissionVisible = player.getMissionById(relaMissionID) != null;
			break;
		case RELA_BEFORE_FINISH:
			isMissionVisible = !Mission.isMissionFinish(player, relaMissionID);
			break;
		case RELA_AFTER_FINISH:
			isMissionVisible = Mission.isMissionFinish(player, relaMissionID);
			break;
		default:
			isMissionVisible = true;
			break;
		}
	}

	/** 主角等级达到 hideLevel 后不再显示(如新手NPC) */
	public void checkSetHidePlayer() {
		Player player = GameWorld.myPlayer;
		// Ids are only added here; nothing in this class removes one except clearHideNPCs.
		if (hideLevel > 0 && player != null && player.getLevel() >= hideLevel) {
			Integer key = new Integer(id);
			if (!hideNPCs.contains(key)) {
				hideNPCs.addElement(key);
			}
		}
	}

	/** 每帧: 重建形象, 隐藏计时, 怪物游走, 欢迎框位置 */
	public void logic() {
		if (!isTabStatus(TAB_SPRITE)) {
			createSprite();
		}
		// When the hide time ends, the NPC reappears disabled, so a player standing nearby isn't
		// pulled into battle.
		if (hideEndTime > 0 && System.currentTimeMillis() >= hideEndTime) {
			// 重新出现时主角可能就在旁边, 先不触发
			hideEndTime = 0;
			isDisable = true;
		}
		Player player = GameWorld.myPlayer;
		if (isDisable && player != null) {
			// Grid distance: a player 2 across and 1 down is at distance 3 and re-enables the NPC,
			// while exactly 2 keeps it disabled.
			int dis = Math.abs(player.getGx() - gx) + Math.abs(player.getGy() - gy);
			if (dis > NEAR_DISTANCE) {
				isDisable = false;
			}
		}
		// Wandering pauses while the NPC is hidden.
		if (npcType == TYPE_MONSTER && (flag & FLAG_WANDER) != 0 && hideEndTime == 0) {
			wander();
		}
		if (sprite != null) {
			sprite.action();
		}
		if (welcomeFrame != null) {
			updateWelcome();
		}
	}

	/** 明雷怪在出生点附近随机走动 */
	private void wander() {
		int tx = gx * Model.TILE;
		int ty = gy * Model.TILE;
		if (px != tx || py != ty) {
			// Moves at most 2 pixels per frame along each axis toward the tile, and returns until
			// it gets there.
			px += px < tx ? Math.min(2, tx - px) : -Math.min(2, px - tx);
			py += py < ty ? Math.min(2, ty - py) : -Math.min(2, py - ty);
			return;
		}
		// A new step is tried only after 40 frames standing still.
		if (++moveCounter < 40) {
			return;
		}
		moveCounter = 0;
		int nx = sourceGx + Tool.rand(-2, 2);
		int ny = sourceGy + Tool.rand(-2, 2);
		GameMap map = GameWorld.gameMap;
		// The random target near spawn is taken only if it is passable and one orthogonal step
		// away; from (5, 5), (6, 5) is accepted and (6, 6) is not, and a rejected roll waits
		// another 40 frames.
		if (map != null && map.isCanPass(nx, ny) && (Math.abs(nx - gx) + Math.abs(ny - gy)) == 1) {
			if (sprite != null && nx != gx) {
				// Facing changes only on horizontal steps.
				sprite.setRotate(nx > gx);
			}
			gx = nx;
			gy = ny;
		}
	}

	// ======================== 对话 ========================

	/** 和NPC交互: 跳图区域跳图, 怪物进入战斗, 其他打开对话 */
	public static void doNpc(NPC npc) {
		if (npc == null || GameWorld.myPlayer == null) {
			return;
		}
		if (npc.npcType == TYPE_JUMP) {
			GameWorld.doJumpMap(npc.targetMap, npc.targetGx, npc.targetGy);
			return;
		}
		if (npc.npcType == TYPE_MONSTER) {
			// A battle starts only when the first group id is positive, the NPC is enabled and
			// toBattle succeeds; only then is the NPC hidden.
			if (npc.battleID.length > 0 && npc.battleID[0] > 0 && npc.isEnable()
					&& GameWorld.toBattle(npc.battleID[0], true)) {
				npc.hide(true);
			}
			return;
		}
		doTalk(npc);
	}

	// 14501 NPC对话数据: b state(<0: u err), u talk, b nFunc, nFunc×{u name, s shopID}, b nMission, nMission×B mission, b nGroup, nGroup×<MonsterGroup.fromBytes>, b nMonster, nMonster×<Monster.fromBytes>
	private static void doTalk(NPC npc) {
		Message msg = MsgHandler.createGetMissionDataMsg((short) npc.id);
		if (!MsgHandler.waitForRequest(msg)) {
			return;
		}
		Message rm = MsgHandler.getReceiveMsg();
		// The reply must be read strictly in format order; a negative state ends the dialog
		// without a message.
		if (rm == null || rm.getByte() < 0) {
			return;
		}
		Player player = GameWorld.myPlayer;
		String talk = rm.getString();
		Vector menuList = new Vector();
		Vector objList = new Vector();
		// 主角身上在此交付的任务
		if (player.missionList != null) {
			for (int i = 0; i < player.missionList.length; i++) {
				Mission m = player.missionList[i];
				if (m != null && m.getEndNpcID() == npc.id) {
					addMissionMenu(menuList, objList, m, player);
				}
			}
		}
		int nFunc = rm.getByte();
		// A negative count is treated as zero.
		String[] funcName = new String[nFunc > 0 ? nFunc : 0];
		short[] shopID = new short[funcName.length];
		for (int i = 0; i < funcName.length; i++) {
			funcName[i] = rm.getString();
			shopID[i] = rm.getShort();
		}
		int nMission = rm.getByte();
		for (int i = 0; i < nMission; i++) {
			Mission m = Mission.fromBytes(rm.getBytes());
			// Offered tasks the player already holds are skipped, since the loop above already
			// listed them.
			if (m != null && player.getMissionById(m.getId()) == null) {
				addMissionMenu(menuList, objList, m, player);
			}
		}
		int nGroup = rm.getByte();
		for (int i = 0; i < nGroup; i++) {
			// Groups and monsters from the reply are added to GameWorld before the menu opens.
			GameWorld.addMonsterGroup(MonsterGroup.fromBytes(rm));
		}
		int nMonster = rm.getByte();
		for (int i = 0; i < nMonster; i++) {
			GameWorld.addMonster(Monster.fromBytes(rm));
		}
		// Shop entries follow the task entries, and the leave entry is always last.
		for (int i = 0; i < funcName.length; i++) {
			menuList.addElement(new Object[] { funcName[i] });
			objList.addElement(new Object[] { new Integer(MENU_SHOP), new Short(shopID[i]) });
		}
		menuList.addElement(new Object[] { GameText.getText(9) });
		objList.addElement(new Object[] { new Integer(MENU_LEAVE) });
		UIObject uiObj = new UIObject(null);
		// Carries the NPC to the dialog so a menu choice can be handled for it.
		uiObj.object = npc;
		UIHandler.createMissionUI(npc.name, talk, menuList, objList, null, (byte) 1, uiObj);
	}

	private static void addMissionMenu(Vector menuList, Vector objList, Mission m, Player player) {
		// Each task entry carries the task's status for this player.
		menuList.addElement(new Object[] { m.name, new Integer(m.getMissionStatus(player)) });
		objList.addElement(new Object[] { new Integer(MENU_MISSION), m });
	}

	/** 对话菜单的选择: sub = {Integer 动作, 数据} */
	public static void handlerMissionNPCAction(NPC npc, Object[] sub) {
		if (sub == null || sub.length <= 0 || !(sub[0] instanceof Integer)) {
			return;
		}
		int action = ((Integer) sub[0]).intValue();
		switch (action) {
		case MENU_MISSION:
			if (sub.length > 1 && sub[1] instanceof Mission) {
				doMissionInfoView(GameWorld.myPlayer, (Mission) sub[1], npc, (byte) 3);
			}
			break;
		case MENU_SHOP:
			if (sub.length > 1 && sub[1] instanceof Short) {
				short shopID = ((Short) sub[1]).shortValue();
				// 7000-7999 技能商店
				if (shopID >= 7000 && shopID < 8000) {
					GameWorld.openShopSkill(shopID);
				} else {
					GameWorld.doBrowseShop(shopID, npc);
				}
			}
			break;
		default:
			break;
		}
	}

	public static void doMissionInfoView(Player player, Mission mission, NPC npc, byte tabType) {
		doMissionInfoView(player, mission, npc, tabType, null);
	}

	/**
	 * 任务对话框. tabType: 3 按状态自动选, 5 可接(直接提交), 7 可接, 8 进行中, 9 任务列表查看,
	 * 10 可提交, 13 一键完成提示, 14 详细说明.
	 */
	public static void doMissionInfoView(Player player, Mission mission, NPC npc, byte tabType, UIHandler parent) {
		// Without an NPC, the task's end NPC is looked up by id.
		if (npc == null && mission != null) {
			npc = GameWorld.getNpcByID(mission.getEndNpcID());
		}
		Mission.showInfoUI(player, mission, npc, tabType, parent);
	}
}
