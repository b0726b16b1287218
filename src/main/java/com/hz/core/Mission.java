/*
 * Holds one quest: readData parses it from a byte block in a fixed field order, and the player's
 * quest list plus the missionStatus bit array give its state. showInfoUI picks a view type from
 * the tab or from that state, then builds two index-aligned vectors, menu labels and Integer
 * actions, and stores the quest on the UIObject. The UI later passes the chosen action to
 * doMenuButton, which finds the quest again and runs blocking server requests. On success these
 * change the player's quest list, mark finished quests, refresh NPC quest markers and show
 * messages. doOffLineList separately lists offline tasks and starts one after a confirmation.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.actor.NPC;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.string.PowerString;
import com.hz.ui.UIHandler;
import com.hz.ui.UIListener;

/**
 * 任务: 名字、对话、杀怪和收集目标、奖励. 主角身上最多 Player.MISSION_MAX 个,
 * 已完成的任务记在 Player.missionStatus 的位上. 任务界面(布局46)的菜单动作在 doMenuButton.
 */
public class Mission {
	// ---- 对主角的状态(也是菜单图标) ----
	static final byte STATUS_NONE = 0;
	static final byte STATUS_CAN_ACCEPT = 1;
	static final byte STATUS_DOING = 2;
	static final byte STATUS_COMPLETE = 3;
	/**
	 * FINISHED means the bit is set in missionStatus; COMPLETE means the quest is held and every
	 * target is met.
	 */
	static final byte STATUS_FINISHED = 4;

	// ---- 标记 flag ----
	static final int FLAG_ONE_KEY = 1;
	static final int FLAG_GUIDE = 2;
	static final int FLAG_DIRECT_SUBMIT = 4;
	/**
	 * Bit flags tested by the isXxx methods; isRandomMission is also true for any RandomMission
	 * instance.
	 */
	static final int FLAG_RANDOM = 8;

	// ---- 任务界面的菜单动作 ----
	static final int ACTION_CLOSE = 0;
	/**
	 * Stored as Integer in objList by addMenu and handed back to doMenuButton as its action.
	 */
	static final int ACTION_ACCEPT = 1;
	static final int ACTION_DELIVER = 2;
	static final int ACTION_ABANDON = 3;
	static final int ACTION_AUTO_MOVE = 4;
	static final int ACTION_DIRECT_SUBMIT = 5;
	/** 任务列表界面: 寻路(挑战任务为接受) */
	static final int EVENT_LIST_GO = 11023;
	/** 任务列表界面: 放弃 */
	static final int EVENT_LIST_ABANDON = 11026;

	/** 正在提交的任务编号, 14503 回复按它结算 */
	public static int doingMissionID;

	public String name;
	public String desc;
	public String dialogNotStartNotReady;
	public String dialogStartFinish;

	protected short id;
	protected byte missionType;
	protected int flag;
	protected short reqLevel;
	protected short preMissionID;
	protected short startNpcID;
	protected short endNpcID;
	protected short mapID;
	protected String dialogNotStart;
	protected String dialogStartNotFinish;
	/**
	 * The arrays start empty, so a quest with no parsed targets counts as complete. The kill
	 * arrays share one index per target.
	 */
	protected short[] killID = new short[0];
	protected String[] killName = new String[0];
	protected byte[] killNeed = new byte[0];
	protected byte[] killHave = new byte[0];
	/**
	 * The item arrays share one index; progress is counted from the bag on each call, not stored.
	 */
	protected int[] itemID = new int[0];
	protected String[] itemName = new String[0];
	protected byte[] itemNeed = new byte[0];
	protected int rewardExp;
	protected int rewardMoney2;
	protected int rewardMoney3;
	protected Item[] rewardItems = new Item[0];
	/**
	 * When set, delivering needs one chosen reward item.
	 */
	protected boolean isSelectReward;
	/** 一键完成的提示已弹过 */
	private boolean isOneKeyShow;

	// Mission.fromBytes(任务数据块): s id, u name, b type, i flag, s reqLevel, s preMissionID, s startNpcID, s endNpcID, s mapID, u desc, u dialogNotStart, u dialogNotStartNotReady, u dialogStartNotFinish, u dialogStartFinish, b nKill, nKill×{s monsterID, u name, b need, b have}, b nItem, nItem×{i itemID, u name, b need}, i rewardExp, i rewardMoney2, i rewardMoney3, b nReward, nReward×<Item.fromBytes>, z isSelectReward
	public static Mission fromBytes(byte[] data) {
		// Null or empty data gives null instead of a quest.
		if (data == null || data.length <= 0) {
			return null;
		}
		// Wrapped in a Message so the usual readers parse the block.
		Message msg = new Message((short) 0, data);
		Mission m = new Mission();
		m.readData(msg);
		return m;
	}

	/**
	 * The read order must match the byte layout given above fromBytes exactly; every list count is
	 * a single byte.
	 */
	void readData(Message msg) {
		id = msg.getShort();
		name = msg.getString();
		missionType = msg.getByte();
		flag = msg.getInt();
		reqLevel = msg.getShort();
		preMissionID = msg.getShort();
		startNpcID = msg.getShort();
		endNpcID = msg.getShort();
		mapID = msg.getShort();
		desc = msg.getString();
		dialogNotStart = msg.getString();
		dialogNotStartNotReady = msg.getString();
		dialogStartNotFinish = msg.getString();
		dialogStartFinish = msg.getString();
		int n = msg.getByte();
		killID = new short[n];
		killName = new String[n];
		killNeed = new byte[n];
		killHave = new byte[n];
		for (int i = 0; i < n; i++) {
			killID[i] = msg.getShort();
			killName[i] = msg.getString();
			killNeed[i] = msg.getByte();
			killHave[i] = msg.getByte();
		}
		n = msg.getByte();
		itemID = new int[n];
		itemName = new String[n];
		itemNeed = new byte[n];
		for (int i = 0; i < n; i++) {
			itemID[i] = msg.getInt();
			itemName[i] = msg.getString();
			itemNeed[i] = msg.getByte();
		}
		rewardExp = msg.getInt();
		rewardMoney2 = msg.getInt();
		rewardMoney3 = msg.getInt();
		n = msg.getByte();
		rewardItems = new Item[n];
		for (int i = 0; i < n; i++) {
			// Item.fromBytes reads from the same message, so how much it consumes moves every
			// later field.
			rewardItems[i] = Item.fromBytes(msg);
		}
		isSelectReward = msg.getBoolean();
	}

	// ======================== 数据 ========================

	public int getId() {
		return id;
	}

	public boolean isOneKeyMission() {
		return (flag & FLAG_ONE_KEY) != 0;
	}

	public boolean isOneKeyShow() {
		return isOneKeyShow;
	}

	public void setOneKeySHow() {
		isOneKeyShow = true;
	}

	public boolean isGuideMission() {
		return (flag & FLAG_GUIDE) != 0;
	}

	/** 接了就能提交(不用再回NPC) */
	public boolean isDirectSubmit() {
		return (flag & FLAG_DIRECT_SUBMIT) != 0;
	}

	public boolean isRandomMission() {
		return (flag & FLAG_RANDOM) != 0 || this instanceof RandomMission;
	}

	/** 交任务的NPC */
	public int getEndNpcID() {
		return endNpcID;
	}

	// ======================== 主角的任务状态 ========================

	/** 任务 id 是否已完成 */
	public static boolean isMissionFinish(Player player, int missionID) {
		if (player == null || player.missionStatus == null || missionID < 0) {
			return false;
		}
		// Eight quests per byte: id 19 is byte 2 (19 >> 3), bit 3 (19 & 7).
		int index = missionID >> 3;
		// Ids past the array are treated as not finished.
		if (index >= player.missionStatus.length) {
			return false;
		}
		return (player.missionStatus[index] & (1 << (missionID & 7))) != 0;
	}

	/** 记下任务已完成 */
	public static void finishMission(Player player, short missionID) {
		if (player == null || missionID < 0) {
			return;
		}
		int index = missionID >> 3;
		// Grows the array to index + 1 bytes, copying the old bits.
		if (player.missionStatus == null || index >= player.missionStatus.length) {
			byte[] status = new byte[index + 1];
			if (player.missionStatus != null) {
				System.arraycopy(player.missionStatus, 0, status, 0, player.missionStatus.length);
			}
			player.missionStatus = status;
		}
		player.missionStatus[index] |= (byte) (1 << (missionID & 7));
	}

	public boolean isCanAccept(Player player) {
		if (player == null) {
			return false;
		}
		// A held or finished quest can't be taken again.
		if (player.getMissionById(id) != null || isMissionFinish(player, id)) {
			return false;
		}
		if (player.getLevel() < reqLevel) {
			return false;
		}
		// A preMissionID of 0 or less means there is no prerequisite.
		return preMissionID <= 0 || isMissionFinish(player, preMissionID);
	}

	/** 目标都达成了 */
	public boolean isComplete(Player player) {
		for (int i = 0; i < killID.length; i++) {
			if (killHave[i] < killNeed[i]) {
				return false;
			}
		}
		for (int i = 0; i < itemID.length; i++) {
			if (getItemHave(player, i) < itemNeed[i]) {
				return false;
			}
		}
		// A quest with no targets is complete at once.
		return true;
	}

	public byte getMissionStatus(Player player) {
		if (player == null) {
			return STATUS_NONE;
		}
		// Checked in order: held, then finished, then acceptable.
		if (player.getMissionById(id) != null) {
			return isComplete(player) ? STATUS_COMPLETE : STATUS_DOING;
		}
		if (isMissionFinish(player, id)) {
			return STATUS_FINISHED;
		}
		return isCanAccept(player) ? STATUS_CAN_ACCEPT : STATUS_NONE;
	}

	private int getItemHave(Player player, int index) {
		if (player == null || player.bag == null) {
			return 0;
		}
		return player.bag.getItemNumByID(itemID[index]);
	}

	/** 杀了 num 个怪 monsterID: 计入杀怪目标, 返回进度文字, 不相关时为null */
	public String addKillCount(int monsterID, int num) {
		for (int i = 0; i < killID.length; i++) {
			// Only the first unmet target for that monster is credited, capped at the need: have
			// 4, need 5, num 3 gives 5.
			if (killID[i] == monsterID && killHave[i] < killNeed[i]) {
				killHave[i] = (byte) Math.min(killNeed[i], killHave[i] + num);
				return name + ": " + killName[i] + " " + killHave[i] + "/" + killNeed[i];
			}
		}
		return null;
	}

	/** 获得物品 itemID 后的收集进度文字, 不相关时为null */
	public String getItemProgress(Player player, int _itemID) {
		for (int i = 0; i < itemID.length; i++) {
			if (itemID[i] == _itemID) {
				int have = getItemHave(player, i);
				// The shown count is capped: 7 owned with 5 needed reads "5/5".
				return name + ": " + itemName[i] + " " + Math.min(have, itemNeed[i]) + "/" + itemNeed[i];
			}
		}
		return null;
	}

	// ======================== 文字 ========================

	/** 任务列表中的名字, 完成的标绿 */
	public String getNameInfo() {
		Player player = GameWorld.myPlayer;
		if (player != null && player.getMissionById(id) != null && isComplete(player)) {
			return PowerString.makeColorString(name + "(完成)", 0x00ff00);
		}
		return name;
	}

	/** 目标进度 */
	protected String getTargetDesc(Player player) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < killID.length; i++) {
			boolean isOk = killHave[i] >= killNeed[i];
			// Met targets are green, others white; each line ends with a newline that trim
			// removes.
			sb.append(PowerString.makeColorString("击败" + killName[i] + " " + killHave[i] + "/" + killNeed[i],
					isOk ? 0x00ff00 : 0xffffff)).append('\n');
		}
		for (int i = 0; i < itemID.length; i++) {
			int have = Math.min(getItemHave(player, i), itemNeed[i]);
			sb.append(PowerString.makeColorString("收集" + itemName[i] + " " + have + "/" + itemNeed[i],
					have >= itemNeed[i] ? 0x00ff00 : 0xffffff)).append('\n');
		}
		return sb.toString();
	}

	/** 奖励 */
	protected String getRewardDesc() {
		StringBuffer sb = new StringBuffer();
		if (rewardExp > 0) {
			sb.append("经验").append(rewardExp).append('\n');
		}
		if (rewardMoney2 > 0) {
			sb.append(com.hz.actor.Model.getMoneyText(12)).append(rewardMoney2).append('\n');
		}
		if (rewardMoney3 > 0) {
			sb.append(com.hz.actor.Model.getMoneyText(13)).append(rewardMoney3).append('\n');
		}
		if (rewardItems.length > 0) {
			sb.append(isSelectReward ? "选择一件奖励:\n" : "物品:\n");
		}
		return sb.toString();
	}

	/** 进行中的说明: 对话加目标进度 */
	public String getDoingDesc(boolean isHasName) {
		Player player = GameWorld.myPlayer;
		StringBuffer sb = new StringBuffer();
		if (isHasName) {
			sb.append(PowerString.makeColorString(name, 0xffff00)).append('\n');
		}
		if (player != null && isComplete(player)) {
			if (!Tool.isNullText(dialogStartFinish)) {
				sb.append(dialogStartFinish).append('\n');
			}
		} else if (!Tool.isNullText(dialogStartNotFinish)) {
			sb.append(dialogStartNotFinish).append('\n');
		}
		sb.append(getTargetDesc(player));
		return trim(sb);
	}

	/** 完整说明; isFull 时带奖励 */
	public String getDetails(boolean isFull) {
		Player player = GameWorld.myPlayer;
		StringBuffer sb = new StringBuffer();
		sb.append(PowerString.makeColorString(name, 0xffff00)).append('\n');
		if (!Tool.isNullText(desc)) {
			sb.append(desc).append('\n');
		}
		// A level requirement of 1 or less is not shown.
		if (reqLevel > 1) {
			sb.append(Utilities.manageString("需要等级%U", String.valueOf(reqLevel))).append('\n');
		}
		sb.append(getTargetDesc(player));
		if (isFull) {
			String reward = getRewardDesc();
			if (reward.length() > 0) {
				sb.append(PowerString.makeColorString("奖励:", 0xffff00)).append('\n').append(reward);
			}
		}
		return trim(sb);
	}

	private static String trim(StringBuffer sb) {
		String s = sb.toString();
		while (s.endsWith("\n")) {
			s = s.substring(0, s.length() - 1);
		}
		return s;
	}

	// ======================== 任务界面 ========================

	/** 任务界面(布局46)的对话文字和菜单, tabType 见 NPC.doMissionInfoView */
	public static void showInfoUI(Player player, Mission mission, NPC npc, byte tabType, UIHandler parent) {
		if (player == null || mission == null) {
			return;
		}
		byte type = tabType;
		// Tab 3 picks the view from state: held and complete gives 10, held gives 8, acceptable
		// gives 5 if direct-submit or else 7; otherwise it alerts and opens no UI.
		if (type == 3) {
			// 从NPC菜单来: 按状态选
			if (player.getMissionById(mission.id) != null) {
				type = (byte) (mission.isComplete(player) ? 10 : 8);
			} else if (mission.isCanAccept(player)) {
				type = (byte) (mission.isDirectSubmit() ? 5 : 7);
			} else {
				UIHandler.alertMessage(mission.name, Tool.isNullText(mission.dialogNotStartNotReady) ? "条件不足!"
						: mission.dialogNotStartNotReady);
				return;
			}
		}
		Vector menuList = new Vector();
		Vector objList = new Vector();
		String text;
		Item[] items = null;
		switch (type) {
		case 5:
		case 7:
			text = (Tool.isNullText(mission.dialogNotStart) ? mission.desc : mission.dialogNotStart) + "\n"
					+ mission.getTargetDesc(player) + mission.getRewardDesc();
			// Both views use the same label; only the action differs.
			addMenu(menuList, objList, GameText.getText(172), type == 5 ? ACTION_DIRECT_SUBMIT : ACTION_ACCEPT);
			items = mission.rewardItems;
			break;
		case 10:
		case 13:
			text = (Tool.isNullText(mission.dialogStartFinish) ? "" : mission.dialogStartFinish + "\n")
					+ mission.getRewardDesc();
			addMenu(menuList, objList, GameText.getText(170), ACTION_DELIVER);
			items = mission.rewardItems;
			break;
		// Details view: only the close entry is added.
		case 14:
			text = mission.getDetails(true);
			items = mission.rewardItems;
			break;
		// Covers view 8 and any other type: the deliver entry appears only for a complete
		// direct-submit quest, and entries appear only while the quest is held.
		default:
			text = mission.getDoingDesc(false);
			if (player.getMissionById(mission.id) != null) {
				if (mission.isComplete(player) && mission.isDirectSubmit()) {
					addMenu(menuList, objList, GameText.getText(170), ACTION_DELIVER);
				}
				addMenu(menuList, objList, "自动寻路", ACTION_AUTO_MOVE);
				addMenu(menuList, objList, "放弃任务", ACTION_ABANDON);
			}
			break;
		}
		// Close is always the last entry.
		addMenu(menuList, objList, GameText.getText(9), ACTION_CLOSE);
		com.hz.ui.UIObject uiObj = new com.hz.ui.UIObject(null);
		uiObj.object = npc;
		// getUIMission reads the quest back from the first element of this list.
		uiObj.tempObjList = new Vector();
		uiObj.tempObjList.addElement(mission);
		UIHandler.createMissionUI(mission.name, text, menuList, objList, items, type, uiObj, parent);
	}

	private static void addMenu(Vector menuList, Vector objList, String text, int action) {
		// Labels are one-element Object arrays; the action at the same index in objList belongs to
		// that label.
		menuList.addElement(new Object[] { text });
		objList.addElement(new Integer(action));
	}

	/** 任务界面上的任务 */
	private static Mission getUIMission(UIHandler uiHandler) {
		if (uiHandler == null) {
			return null;
		}
		Object o = uiHandler.getObj();
		if (o instanceof com.hz.ui.UIObject) {
			com.hz.ui.UIObject uiObj = (com.hz.ui.UIObject) o;
			// Prefers the stored quest and falls back to the UIObject's own quest.
			if (uiObj.tempObjList != null && uiObj.tempObjList.size() > 0
					&& uiObj.tempObjList.elementAt(0) instanceof Mission) {
				return (Mission) uiObj.tempObjList.elementAt(0);
			}
			return uiObj.getMission();
		}
		return null;
	}

	/**
	 * 任务菜单动作. 返回true时调用者关闭界面(任务界面)或刷新列表(任务列表界面).
	 * item 为选中的奖励物品, mission 为空时取界面上的任务.
	 */
	public static boolean doMenuButton(UIHandler uiHandler, NPC npc, Item item, int action, Mission mission) {
		Player player = GameWorld.myPlayer;
		if (mission == null) {
			mission = getUIMission(uiHandler);
		}
		if (player == null || mission == null) {
			// Returning true with no player or quest lets the caller close the screen.
			return true;
		}
		// Without an NPC the requests carry -1.
		short npcID = (short) (npc != null ? npc.getId() : -1);
		switch (action) {
		case ACTION_ACCEPT:
			return doAccept(player, mission, npcID);
		case ACTION_DIRECT_SUBMIT:
			// Delivers only if the accept succeeded, but returns true either way.
			if (doAccept(player, mission, npcID)) {
				doDeliver(player, mission, npcID, item);
			}
			return true;
		case ACTION_DELIVER:
			// Returns false so the screen stays open for the player to pick a reward.
			if (mission.isSelectReward && mission.rewardItems.length > 0 && item == null) {
				UIHandler.alertMessage("请先选择一件奖励物品!");
				return false;
			}
			doDeliver(player, mission, npcID, item);
			return true;
		case ACTION_ABANDON:
		case EVENT_LIST_ABANDON:
			return doAbandon(player, mission);
		case ACTION_AUTO_MOVE:
			doAutoMove(mission);
			return true;
		case EVENT_LIST_GO:
			// For a RandomMission the list's go button accepts instead of pathing.
			if (mission instanceof RandomMission) {
				return RandomMission.doAccept((RandomMission) mission);
			}
			return doAutoMove(mission);
		default:
			return true;
		}
	}

	private static boolean doAccept(Player player, Mission mission, short npcID) {
		// Checked locally first, so no request is sent for an ineligible quest.
		if (!mission.isCanAccept(player)) {
			UIHandler.alertMessage(Tool.isNullText(mission.dialogNotStartNotReady) ? "条件不足!" : mission.dialogNotStartNotReady);
			return false;
		}
		Message msg = MsgHandler.createTastAcceptMsg(npcID, mission.id);
		if (!MsgHandler.waitForRequest(msg)) {
			return false;
		}
		// Changed only after the server accepts, then NPC markers are refreshed.
		player.addMission(mission);
		GameWorld.checkNPCRelaMissions(false);
		com.hz.main.ChatMsg.addChatSystemMsg(Utilities.manageString("【接取任务/c00ff00%U/p】", mission.name));
		return true;
	}

	private static void doDeliver(Player player, Mission mission, short npcID, Item item) {
		// Set for the duration of the request and always reset to -1 afterwards, success or not.
		doingMissionID = mission.id;
		// 0 is sent when no reward item is chosen.
		Message msg = MsgHandler.createTaskDeliverMsg(npcID, mission.id, item != null ? item.id : 0);
		if (MsgHandler.waitForRequest(msg)) {
			// The bit is set before removal, so getMissionStatus then reports FINISHED and not
			// CAN_ACCEPT.
			finishMission(player, mission.id);
			player.deleteMission(mission);
			GameWorld.checkNPCRelaMissions(false);
			UIHandler.alertMessage(GameText.getText(15), Utilities.manageString("完成任务/c00ff00%U/p", mission.name));
			UIHandler.updateWorldPlayerInfoUI();
		}
		doingMissionID = -1;
	}

	private static boolean doAbandon(Player player, Mission mission) {
		// A quest that isn't held returns false with no dialog.
		if (player.getMissionById(mission.id) == null) {
			return false;
		}
		int ret = UIHandler.waitForTwiceSureUI(GameText.getText(15),
				Utilities.manageString("确定放弃任务/c00ff00%U/p吗?", mission.name));
		// Any result other than 10 cancels without a request.
		if (ret != 10) {
			return false;
		}
		if (!MsgHandler.waitForRequest(MsgHandler.createTaskAbandonMsg(mission.id))) {
			return false;
		}
		player.deleteMission(mission);
		GameWorld.checkNPCRelaMissions(false);
		return true;
	}

	// 10518 自动寻路(按任务): 回复 b r(<0: u err), 之后服务器推送 10527
	private static boolean doAutoMove(Mission mission) {
		Player player = GameWorld.myPlayer;
		// A null player or a team member can't path, so the method alerts and returns false.
		if (player == null || player.isMember()) {
			UIHandler.alertMessage("队员不能自动寻路");
			return false;
		}
		if (!MsgHandler.waitForRequest(MsgHandler.createAutoMoveMsg(mission.id))) {
			return false;
		}
		Message rm = MsgHandler.getReceiveMsg();
		// A missing reply counts as success; a negative byte shows the server's error.
		if (rm != null && rm.getByte() < 0) {
			UIHandler.alertMessage(rm.getString());
			return false;
		}
		UIHandler.closeAllUI();
		return true;
	}

	// ======================== 离线任务 ========================

	// 14512 离线任务列表: b n, n×{s taskID, u name, u desc, s minutes, b status(0 可开始 1 进行中 2 已完成)}
	public static void doOffLineList(NPC npc) {
		if (!MsgHandler.waitForRequest(MsgHandler.createTaskOffLineListMsg())) {
			return;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return;
		}
		int n = rm.getByte();
		if (n <= 0) {
			UIHandler.alertMessage("暂时没有离线任务");
			return;
		}
		// Final so the anonymous listener can read them after this method returns.
		final short[] ids = new short[n];
		final String[] descs = new String[n];
		// One extra slot for the close entry at index n.
		String[] menu = new String[n + 1];
		for (int i = 0; i < n; i++) {
			ids[i] = rm.getShort();
			String taskName = rm.getString();
			String taskDesc = rm.getString();
			short minutes = rm.getShort();
			byte status = rm.getByte();
			// Status 0 adds no suffix, 1 marks in progress, and any other value marks finished.
			String statusText = status == 0 ? "" : (status == 1 ? "(进行中)" : "(已完成)");
			menu[i] = taskName + statusText;
			descs[i] = taskDesc + "\n" + Utilities.manageString("需要时间: %U", Utilities.getTimeStrByMin(minutes, true));
		}
		menu[n] = GameText.getText(9);
		UIHandler.createChoiceMenu(menu, null, -1, new UIListener() {
			public void processLayerAction(UIHandler ui, int type) {
				// Any type other than 0 just closes the menu.
				if (type != 0) {
					ui.close();
					return;
				}
				com.hz.gui.GWindow w = ui.getGWindowByEventType(2);
				// The focus index is read before close.
				int index = w != null ? w.focusIndex : -1;
				ui.close();
				// The close entry's index n is outside ids, so choosing it does nothing.
				if (index >= 0 && index < ids.length) {
					int ret = UIHandler.waitForTwiceSureUI("离线任务", descs[index] + "\n确定开始该任务吗?");
					if (ret == 10) {
						doOffLineActivate(ids[index]);
					}
				}
			}

			public void processLayerClose(UIHandler ui) {
			}
		}, (short) 0, null);
	}

	// 14513 开始离线任务: 回复 b flag(<0: u err), u info
	private static void doOffLineActivate(short taskID) {
		if (MsgHandler.waitForRequest(MsgHandler.createTaskOffLineActivateMsg(taskID))) {
			Message rm = MsgHandler.getReceiveMsg();
			// The info text is shown only for a non-negative flag; an error reply shows nothing.
			if (rm != null && rm.getByte() >= 0) {
				UIHandler.alertMessage(rm.getString());
			}
		}
	}
}
