/*
 * Part of the stand-in for the game's servers (see GameServer). The one mission: 信使 (新手村 12,13)
 * sends the character to 商人 (a talk mission, no kills or items), paid in 铜币 and experience on
 * delivery. The character keeps whether it holds the mission and whether it is done. Accepting
 * (14502), delivering (14503), abandoning (14504); talking (14501) offers it and the auto-path
 * (10518 b 2) leads to 商人. Each answer is written in the order the client's reader reads it.
 * Offline missions: 挂机人 (新手村 9,13, function 10006) lists them (14512) and starts one (14513); the
 * character keeps the one it started and when, one at a time, each once.
 */
package standin.server;

import java.io.IOException;
import java.util.List;

final class Missions {
	static final int ID = 1, START_NPC = 15, END_NPC = 2, MONEY = 100, EXP = 20;
	static final String NAME = "寻找商人";

	private Missions() {
	}

	/**
	 * Mission.readData: s id, u name, b type, i flag, s reqLevel, s preMissionID, s startNpcID, s endNpcID,
	 * s mapID, u desc, u dialogNotStart, u dialogNotStartNotReady, u dialogStartNotFinish, u dialogStartFinish,
	 * b nKill, b nItem, i exp, i money2, i money3, b nReward, z isSelectReward.
	 */
	static byte[] blob() {
		return new Payload().s(ID).u(NAME).b(0).i(0).s(1).s(0).s(START_NPC).s(END_NPC).s(GameMaps.VILLAGE.id)
				.u("信使托你给商人捎个口信。").u("商人就在村子东边，帮我跟他说一声货到了。").u("")
				.u("去村子东边找商人。").u("货到了？好，辛苦你跑一趟！").b(0).b(0).i(EXP).i(0).i(MONEY).b(0).z(false)
				.toBytes();
	}

	/** 14501's missions part: b n, n x B mission (offered by its NPC until taken or done). */
	static void offer(World.Char c, int npcId, Payload p) {
		if (npcId == START_NPC && c.mapId == GameMaps.VILLAGE.id && !c.missionHeld && !c.missionDone) {
			p.b(1).bytes(blob());
		} else {
			p.b(0);
		}
	}

	/** 14502 C: s npcId, s missionId. processTastAcceptMsg: b state (!= 0: u err), NPCSTAT (b n). */
	static void accept(World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		int npcId = in.s(), id = in.s();
		World.Char c = s.playing;
		String err = c == null || id != ID || npcId != START_NPC || c.mapId != GameMaps.VILLAGE.id ? "这里没有这个任务"
				: c.missionHeld ? "已经接了这个任务" : c.missionDone ? "这个任务已经完成了" : null;
		if (err != null) {
			out.add(new Payload().b(-1).u(err).frame(14502));
			return;
		}
		c.missionHeld = true;
		out.add(new Payload().b(0).b(0).frame(14502));
	}

	/**
	 * 14503 C: s npcId, s missionId, i selectItemId. processTaskDeliverMsg: b state (!= 0: u err), NPCSTAT,
	 * processMissionReward: z finished, s i i costs, i money2, i money3, UPLEVEL (i exp, b gainLv, i exp2,
	 * b gainLv2), z hasPet, b nRemoved, ADDITEMS (b n), z cityUpgrade, z countryReward.
	 */
	static void deliver(World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		int npcId = in.s(), id = in.s();
		World.Char c = s.playing;
		String err = c == null || id != ID || !c.missionHeld ? "你没有这个任务"
				: npcId != END_NPC || c.mapId != GameMaps.VILLAGE.id ? "要到商人那里交任务" : null;
		if (err != null) {
			out.add(new Payload().b(-1).u(err).frame(14503));
			return;
		}
		c.missionHeld = false;
		c.missionDone = true;
		c.money3 += MONEY;
		c.exp += EXP;
		out.add(new Payload().b(0).b(0).z(true).s(0).i(0).i(0).i(0).i(MONEY).i(EXP).b(0).i(0).b(0).z(false).b(0).b(0)
				.z(false).z(false).frame(14503));
	}

	/** 14504 C: s missionId. processTaskAbandonMsg: b state (!= 0: u err), NPCSTAT. */
	static void abandon(World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		int id = in.s();
		World.Char c = s.playing;
		if (c == null || id != ID || !c.missionHeld) {
			out.add(new Payload().b(-1).u("你没有这个任务").frame(14504));
			return;
		}
		c.missionHeld = false;
		out.add(new Payload().b(0).b(0).frame(14504));
	}

	static final int OFFLINE = 10006;
	/** The offline missions: name, description, minutes. The id is the row's index + 1. */
	private static final String[][] OFFLINE_LIST = { { "采集草药", "下线后在村外采集草药，换些经验。", "30" },
			{ "看守仓库", "下线后替仓库管理员看守仓库，换些铜币。", "120" } };

	/** 14512 C: nothing. Answer: b n, n x {s id, u name, u desc, s minutes, b status (0 free, 1 running, 2 done)}. */
	static byte[] offlineList(World.Session s) {
		World.Char c = s.playing;
		Payload p = new Payload().b(c == null ? 0 : OFFLINE_LIST.length);
		for (int i = 0; c != null && i < OFFLINE_LIST.length; i++) {
			int min = Integer.parseInt(OFFLINE_LIST[i][2]);
			p.s(i + 1).u(OFFLINE_LIST[i][0]).u(OFFLINE_LIST[i][1]).s(min).b(c.offlineId != i + 1 ? 0
					: System.currentTimeMillis() < c.offlineStart + min * 60000L ? 1 : 2);
		}
		return p.frame(14512);
	}

	/**
	 * 14513 C: s id. Answer: b flag (< 0: u err, which MsgHandler shows), else a second b (>= 0) and u info, which
	 * Mission.doOffLineActivate reads after the handler has read the flag.
	 */
	static byte[] offlineStart(World.Session s, Payload.Reader in) throws IOException {
		int id = in.s();
		World.Char c = s.playing;
		String err = c == null || id < 1 || id > OFFLINE_LIST.length ? "没有这个离线任务"
				: c.offlineId == id ? "这个离线任务已经接过了" : c.offlineId != 0 ? "已经有一个离线任务了" : null;
		if (err != null) {
			return new Payload().b(-1).u(err).frame(14513);
		}
		c.offlineId = id;
		c.offlineStart = System.currentTimeMillis();
		return new Payload().b(0).b(0).u("已开始离线任务「" + OFFLINE_LIST[id - 1][0] + "」，需要" + OFFLINE_LIST[id - 1][2] + "分钟")
				.frame(14513);
	}
}
