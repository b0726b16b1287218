/*
 * Part of the stand-in for the game's servers (see GameServer). The one mission: 信使 (新手村 12,13)
 * sends the character to 商人 (a talk mission, no kills or items), paid in 铜币 and experience on
 * delivery. The character keeps whether it holds the mission and whether it is done. Accepting
 * (14502), delivering (14503), abandoning (14504); talking (14501) offers it and the auto-path
 * (10518 b 2) leads to 商人. Each answer is written in the order the client's reader reads it.
 * Step missions, offered by 信使 too: 清剿野狼 (beat two 野狼 outside; a battle won counts; delivered wherever the
 * character is once done: Mission's direct-submit flag, whose 接受 also delivers at once, refused while not done)
 * and 收集狼牙 (bring two 狼牙 to 商人, taken from the bag on delivery, refused while the bag lacks them).
 * Offline missions: 挂机人 (新手村 9,13, function 10006) lists them (14512) and starts one (14513); the
 * character keeps the one it started and when, one at a time, each once.
 * The challenge mission (挑战任务, RandomMission; the mission log shows it from level 30): 14536 tells its state,
 * 14537 accepts it, CHALLENGES a day; held, it is a step mission (beat two 野狼, delivered wherever the character
 * is, abandoned as they are), and delivering it cools the next for COOL minutes.
 */
package standin.server;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

	/** A step mission: beat `need` of a monster (kill) or bring `need` of an item to its end NPC. */
	static final class Step {
		final int id, flag, endNpc, target, need, exp, money;
		final boolean kill;
		final String name, what, desc, doing, done;

		Step(int id, String name, int flag, int endNpc, boolean kill, int target, String what, int need, int exp,
				int money, String desc, String doing, String done) {
			this.id = id;
			this.name = name;
			this.flag = flag;
			this.endNpc = endNpc;
			this.kill = kill;
			this.target = target;
			this.what = what;
			this.need = need;
			this.exp = exp;
			this.money = money;
			this.desc = desc;
			this.doing = doing;
			this.done = done;
		}

		/** The blob as Mission.readData reads it, with the kills counted so far. */
		byte[] blob(int have) {
			Payload p = new Payload().s(id).u(name).b(0).i(flag).s(1).s(0).s(START_NPC).s(endNpc)
					.s(kill ? Battles.MAP : GameMaps.VILLAGE.id).u(desc).u(desc).u("").u(doing).u(done);
			if (kill) {
				p.b(1).s(target).u(what).b(need).b(have).b(0);
			} else {
				p.b(0).b(1).i(target).u(what).b(need);
			}
			return p.i(exp).i(0).i(money).b(0).z(false).toBytes();
		}

		boolean finished(World.Char c) {
			return kill ? c.stepKills.get(id) >= need : Bags.count(c, target) >= need;
		}
	}

	static final Step[] STEPS = {
			new Step(2, "清剿野狼", 4, START_NPC, true, Battles.MONSTER, Battles.MONSTER_NAME, 2, 40, 150,
					"城外的野狼越来越多，去打败两只。", "城外还有野狼，再去打几只。", "野狼少了，村子安全多了！"),
			new Step(3, "收集狼牙", 0, END_NPC, false, Battles.DROP_ID, "狼牙", 2, 30, 120, "商人想收两颗狼牙，城外的野狼身上就有。",
					"狼牙还不够，城外的野狼身上有。", "两颗狼牙，正好！") };

	/** The challenge mission: Mission's direct-submit and random flags (4 | 8). */
	static final Step CHALLENGE = new Step(4, "挑战：狼群", 4 | 8, START_NPC, true, Battles.MONSTER, Battles.MONSTER_NAME, 2,
			60, 300, "城外的狼群又来了，击败两只野狼。", "还有野狼没有击败。", "狼群退走了，挑战完成！");
	/** Challenge missions a day, the level they open at, and the minutes the next cools after a delivery. */
	static final int CHALLENGES = 2, CHALLENGE_LEVEL = 30, COOL = 10;

	static Step step(int id) {
		for (Step t : STEPS) {
			if (t.id == id) {
				return t;
			}
		}
		return id == CHALLENGE.id ? CHALLENGE : null;
	}

	/** A battle won: each kill mission held counts one more monster. */
	static void won(World.Char c) {
		for (Map.Entry<Integer, Integer> e : c.stepKills.entrySet()) {
			Step t = step(e.getKey());
			if (t.kill) {
				e.setValue(Math.min(t.need, e.getValue() + 1));
			}
		}
	}

	/** The challenge missions accepted today (a new day starts at none). */
	private static int challenges(World.Char c) {
		if (c.challengeDay != LocalDate.now().toEpochDay()) {
			c.challengeDay = LocalDate.now().toEpochDay();
			c.challenges = 0;
		}
		return c.challenges;
	}

	/**
	 * 14536 C: nothing. RandomMission.doRandomMissionInfo: b r (< 0: u err), b status (0 held, 1 held and done, 2 cooling,
	 * 3 free to accept, 4 all done today), b count, b countMax, i coolSeconds, z hasMission, [B mission (the held one)].
	 */
	static byte[] challenge(World.Session s) {
		World.Char c = s.playing;
		if (c == null || c.level < CHALLENGE_LEVEL) {
			return new Payload().b(-1).u(CHALLENGE_LEVEL + "级才能接受挑战任务").frame(14536);
		}
		Integer kills = c.stepKills.get(CHALLENGE.id);
		long cool = Math.max(0, c.challengeCool - System.currentTimeMillis());
		int count = challenges(c), status = kills != null ? (kills >= CHALLENGE.need ? 1 : 0)
				: count >= CHALLENGES ? 4 : cool > 0 ? 2 : 3;
		Payload p = new Payload().b(0).b(status).b(count).b(CHALLENGES).i((int) ((cool + 999) / 1000)).z(kills != null);
		return (kills != null ? p.bytes(CHALLENGE.blob(kills)) : p).frame(14536);
	}

	/** 14537 C: nothing. RandomMission.doAccept: b r (< 0: u err), B mission. */
	static byte[] acceptChallenge(World.Session s) {
		World.Char c = s.playing;
		String err = c == null || c.level < CHALLENGE_LEVEL ? CHALLENGE_LEVEL + "级才能接受挑战任务"
				: c.stepKills.containsKey(CHALLENGE.id) ? "已经接了挑战任务" : challenges(c) >= CHALLENGES ? "今天的挑战任务已经全部完成"
						: c.challengeCool > System.currentTimeMillis() ? "挑战任务冷却中" : null;
		if (err != null) {
			return new Payload().b(-1).u(err).frame(14537);
		}
		c.challenges++;
		c.stepKills.put(CHALLENGE.id, 0);
		return new Payload().b(0).bytes(CHALLENGE.blob(0)).frame(14537);
	}

	/** The NPC where a held mission is delivered (10518 b 2), -1 when not held. */
	static int endNpc(World.Char c, int id) {
		Step t = step(id);
		return c == null ? -1 : id == ID && c.missionHeld ? END_NPC
				: t != null && c.stepKills.containsKey(id) ? t.endNpc : -1;
	}

	/** A mission the character holds, as Mission.readData reads it (a step mission's kills so far); null when not held. */
	static byte[] held(World.Char c, int id) {
		return endNpc(c, id) < 0 ? null : id == ID ? blob() : step(id).blob(c.stepKills.get(id));
	}

	/** 14501's missions part: b n, n x B mission (offered by its NPC until taken or done). */
	static void offer(World.Char c, int npcId, Payload p) {
		List<byte[]> list = new ArrayList<>();
		if (npcId == START_NPC && c.mapId == GameMaps.VILLAGE.id) {
			if (!c.missionHeld && !c.missionDone) {
				list.add(blob());
			}
			for (Step t : STEPS) {
				if (!c.stepKills.containsKey(t.id) && !c.stepsDone.contains(t.id)) {
					list.add(t.blob(0));
				}
			}
		}
		p.b(list.size());
		for (byte[] b : list) {
			p.bytes(b);
		}
	}

	/** 14502 C: s npcId, s missionId. processTastAcceptMsg: b state (!= 0: u err), NPCSTAT (b n). */
	static void accept(World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		int npcId = in.s(), id = in.s();
		World.Char c = s.playing;
		if (step(id) != null && c != null) {
			String err = npcId != START_NPC || c.mapId != GameMaps.VILLAGE.id ? "这里没有这个任务"
					: c.stepKills.containsKey(id) ? "已经接了这个任务" : c.stepsDone.contains(id) ? "这个任务已经完成了" : null;
			if (err == null) {
				c.stepKills.put(id, 0);
			}
			out.add((err != null ? new Payload().b(-1).u(err) : new Payload().b(0).b(0)).frame(14502));
			return;
		}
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
		if (step(id) != null && c != null) {
			deliverStep(c, step(id), npcId, out);
			return;
		}
		String err = c == null || id != ID || !c.missionHeld ? "你没有这个任务"
				: npcId != END_NPC || c.mapId != GameMaps.VILLAGE.id ? "要到商人那里交任务" : null;
		if (err != null) {
			out.add(new Payload().b(-1).u(err).frame(14503));
			return;
		}
		c.missionHeld = false;
		c.missionDone = true;
		c.money3 += MONEY;
		out.add(Attributes.gain(new Payload().b(0).b(0).z(true).s(0).i(0).i(0).i(0).i(MONEY), c, EXP).z(false).b(0).b(0)
				.z(false).z(false).frame(14503));
	}

	/** 14503 for a step mission: the items brought are taken (b nRemoved, n x {i itemId, b slot, b num}). */
	private static void deliverStep(World.Char c, Step t, int npcId, List<byte[]> out) {
		String err = !c.stepKills.containsKey(t.id) ? "你没有这个任务"
				: (t.flag & 4) == 0 && (npcId != t.endNpc || c.mapId != GameMaps.VILLAGE.id) ? "要到商人那里交任务"
						: !t.finished(c) ? "任务还没有完成，" + t.doing : null;
		if (err != null) {
			out.add(new Payload().b(-1).u(err).frame(14503));
			return;
		}
		c.stepKills.remove(t.id);
		if (t == CHALLENGE) {
			c.challengeCool = System.currentTimeMillis() + COOL * 60000L;
		} else {
			c.stepsDone.add(t.id);
		}
		c.money3 += t.money;
		Payload p = Attributes.gain(new Payload().b(0).b(0).z(true).s(0).i(0).i(0).i(0).i(t.money), c, t.exp).z(false);
		List<int[]> removed = new ArrayList<>();
		for (int i = Bags.BAG_START, left = t.kill ? 0 : t.need; i <= Bags.BAG_END && left > 0; i++) {
			Bags.Item it = c.items[i];
			if (it != null && it.id == t.target) {
				int k = Math.min(left, it.quantity);
				Bags.take(c, i, k);
				removed.add(new int[] { i, k });
				left -= k;
			}
		}
		p.b(removed.size());
		for (int[] r : removed) {
			p.i(t.target).b(r[0]).b(r[1]);
		}
		out.add(p.b(0).z(false).z(false).frame(14503));
	}

	/** 14504 C: s missionId. processTaskAbandonMsg: b state (!= 0: u err), NPCSTAT. */
	static void abandon(World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		int id = in.s();
		World.Char c = s.playing;
		if (c != null && c.stepKills.remove(id) != null) {
			out.add(new Payload().b(0).b(0).frame(14504));
			return;
		}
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
