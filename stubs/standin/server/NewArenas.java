/*
 * Part of the stand-in for the game's servers (see GameServer). The ranked arena (the client's NewArena, stages
 * 68-70, windows 173/175/176): 争霸使者 in 新手村 (8,13) offers 王者争霸 (function 11368, 12517). The ladder holds
 * its own three fighters, the resident 阿福 and each character that entered, in rank order (a newcomer joins at
 * the end). A character may challenge the three ranked just before it (12519): the fight is computed at once as
 * Battles' blows (each side strikes in turn, at most 10 rounds, the one still standing wins, the defender when
 * both are) and sent as its replay; a win swaps the two places and gives 10 points (a loss 2), the loser in the
 * arena is pushed its new place (12531). Each challenge takes one of 5 tries a day and starts a cooldown of 5
 * minutes; 12520 clears it for 10 黄金, 12521 buys a try (10 黄金 more each time). 12522 keeps the line-up, 12523
 * tells the state, 12524 leaves. The ranking (12525 types, 16012 pages of window 175, 12528 one's place) and the
 * point rewards (12529 list, 12530 claim once when the points are reached).
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class NewArenas {
	static final int FUNCTION = 11368;
	static final int TRIES = 5, COOL_S = 300, CLEAR_COST = 10, ADD_COST = 10, WIN_SCORE = 10, LOSS_SCORE = 2;
	/** Point rewards: points, 黄金, 金叶, 铜币. */
	static final int[][] REWARDS = { { 10, 0, 0, 1000 }, { 30, 0, 50, 0 }, { 100, 10, 0, 0 } };

	static final class Seat {
		int score, tries = TRIES, bought, lineup = -1;
		long coolUntil;
		boolean inside;
		final List<Integer> claimed = new ArrayList<>();
	}

	private static final List<World.Char> LADDER = new ArrayList<>();
	private static final Map<Integer, Seat> SEATS = new HashMap<>();

	private NewArenas() {
	}

	private static World.Char fighter(int id, String name, int job, int level, int con) {
		World.Char c = new World.Char();
		c.id = id;
		c.name = name;
		c.job = (byte) job;
		c.icon1 = 1000 + job * 10 + 3;
		c.level = level;
		c.attr[1] = (short) con;
		c.hp = Attributes.hpMax(c);
		return c;
	}

	private static Seat seat(World.Char c) {
		Seat t = SEATS.get(c.id);
		if (t == null) {
			SEATS.put(c.id, t = new Seat());
		}
		return t;
	}

	/** The ladder, started with its own fighters and 阿福; the character joins at the end. */
	private static int rank(World world, World.Char c) {
		if (LADDER.isEmpty()) {
			LADDER.add(fighter(20011, "独孤剑", 1, 14, 8));
			LADDER.add(fighter(20012, "燕南飞", 2, 12, 7));
			for (World.Char r : world.chars.values()) {
				if (r.name.equals(Nearby.RESIDENT_NAME)) {
					LADDER.add(r);
				}
			}
			LADDER.add(fighter(20013, "小石头", 3, 3, 1));
		}
		if (!LADDER.contains(c)) {
			LADDER.add(c);
		}
		return LADDER.indexOf(c) + 1;
	}

	private static int fightValue(World.Char c) {
		int sum = 0;
		for (short a : c.attr) {
			sum += a;
		}
		return c.level * 100 + sum * 10;
	}

	/** ARENAINFO: u fightValue, u rank, u score, i firstCost, i coolSeconds, i clearCost, b surplus, i addCost, b n, n x ROW. */
	private static Payload info(World world, World.Char c, Payload p) {
		Seat t = seat(c);
		int rank = rank(world, c);
		long cool = Math.max(0, t.coolUntil - System.currentTimeMillis());
		p.u("" + fightValue(c)).u("" + rank).u("" + t.score).i(0).i((int) ((cool + 999) / 1000)).i(CLEAR_COST);
		p.b(t.tries).i(ADD_COST * (t.bought + 1));
		int from = Math.max(0, rank - 4);
		p.b(rank - 1 - from);
		for (int i = from; i < rank - 1; i++) {
			World.Char o = LADDER.get(i);
			// ROW: i id, u name, b job, s level, s leve2, i icon1, u rank, u fightValue, z isLead
			p.i(o.id).u(o.name).b(o.job).s(o.level).s(0).i(o.icon1).u("" + (i + 1)).u("" + fightValue(o)).z(false);
		}
		return p;
	}

	/** 12517 enter / 12518 refresh, C: nothing. b r (< 0: u err), ARENAINFO. */
	static byte[] enter(World world, World.Session s, int type) {
		World.Char c = s.playing;
		if (c == null || c.fight != null) {
			return new Payload().b(-1).u("正在战斗中，不能进入竞技场").frame(type);
		}
		seat(c).inside = true;
		return info(world, c, new Payload().b(0)).frame(type);
	}

	private static byte[] money(World.Char c, Payload p, int type) {
		return p.i(c.money1).i(c.money2).i(c.money3).frame(type);
	}

	/** 12520 C: nothing. b r (< 0: u err), i money1, i money2, i money3. */
	static byte[] clearCool(World.Session s) {
		World.Char c = s.playing;
		Seat t = seat(c);
		if (t.coolUntil <= System.currentTimeMillis()) {
			return new Payload().b(-1).u("当前没有冷却时间!").frame(12520);
		}
		if (c.money1 < CLEAR_COST) {
			return new Payload().b(-1).u("黄金不足").frame(12520);
		}
		Lotteries.spend(c, CLEAR_COST, 0, 0);
		t.coolUntil = 0;
		return money(c, new Payload().b(0), 12520);
	}

	/** 12521 C: nothing. b r (< 0: u err), b surplus, i addCost, i money1, i money2, i money3. */
	static byte[] addTry(World.Session s) {
		World.Char c = s.playing;
		Seat t = seat(c);
		int cost = ADD_COST * (t.bought + 1);
		if (c.money1 < cost) {
			return new Payload().b(-1).u("黄金不足").frame(12521);
		}
		Lotteries.spend(c, cost, 0, 0);
		t.bought++;
		t.tries++;
		return money(c, new Payload().b(0).b(t.tries).i(ADD_COST * (t.bought + 1)), 12521);
	}

	/** 12522 C: nothing. b r, u info: the line-up kept is the character and its hired mercenaries. */
	static byte[] saveLineup(World.Session s) {
		World.Char c = s.playing;
		seat(c).lineup = c.mercs.size();
		return new Payload().b(0).u("竞技场阵容已保存：" + c.name + (c.mercs.isEmpty() ? "" : " 和 " + c.mercs.size() + " 名佣兵"))
				.frame(12522);
	}

	/** 12523 C: nothing. b r, u info. */
	static byte[] state(World world, World.Session s) {
		World.Char c = s.playing;
		Seat t = seat(c);
		return new Payload().b(0).u("王者争霸：第" + rank(world, c) + "名，积分" + t.score + "，今日还可挑战" + t.tries + "次"
				+ (t.lineup < 0 ? "，尚未保存阵容" : "，阵容已保存")).frame(12523);
	}

	/** 12524 C: nothing. b r. */
	static byte[] leave(World.Session s) {
		seat(s.playing).inside = false;
		return new Payload().b(0).frame(12524);
	}

	/**
	 * 12519 C: i targetId, z isLead. b r (< 0: u err), b battleType, b n, n x BMODEL, b rounds, rounds x ROUND, u info;
	 * ROUND = b result, b round, i planTime, i waitStatus, b k, k x {b pos, i hp, i mp, i bstatus}, b c, c x B control.
	 */
	static void challenge(World world, World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		int targetId = in.i();
		in.z();
		World.Char c = s.playing;
		Seat t = seat(c);
		int rank = rank(world, c);
		World.Char foe = null;
		for (int i = Math.max(0, rank - 4); i < rank - 1; i++) {
			foe = LADDER.get(i).id == targetId ? LADDER.get(i) : foe;
		}
		long cool = t.coolUntil - System.currentTimeMillis();
		String err = foe == null ? "只能挑战排名在你之前的三名对手" : cool > 0 ? "冷却中,无法进行挑战操作!"
				: t.tries <= 0 ? "今天的挑战次数已用完，可以购买挑战次数!" : c.fight != null ? "正在战斗中" : null;
		if (err != null) {
			out.add(new Payload().b(-1).u(err).frame(12519));
			return;
		}
		t.tries--;
		t.coolUntil = System.currentTimeMillis() + COOL_S * 1000L;
		byte[] models = Battles.rbattle(new Payload(), c, foe).toBytes();
		Payload p = new Payload().b(0).b(0).raw(models, 19, models.length - 19);
		int myHp = c.hp, foeHp = foe.hp, result = Battles.NONE;
		List<Payload> rounds = new ArrayList<>();
		for (int round = 1; round <= 10 && result == Battles.NONE; round++) {
			List<byte[]> controls = new ArrayList<>();
			int damage = Math.max(1, Battles.blow(c, foe));
			foeHp = Math.max(0, foeHp - damage);
			Battles.control(controls, Battles.ATTACK, Battles.POS_ME, 0, Battles.POS_MONSTER, -damage, foeHp == 0 ? 4 : 0);
			if (foeHp == 0) {
				result = Battles.WIN;
			} else {
				damage = Math.max(1, Battles.blow(foe, c));
				myHp = Math.max(0, myHp - damage);
				Battles.control(controls, Battles.ATTACK, Battles.POS_MONSTER, 0, Battles.POS_ME, -damage, myHp == 0 ? 4 : 0);
				result = myHp == 0 || round == 10 ? Battles.LOSE : Battles.NONE;
			}
			Payload r = new Payload().b(result).b(round + 1).i(Battles.PLAN_MS).i(0).b(2);
			r.b(Battles.POS_ME).i(myHp).i(c.mp).i(0).b(Battles.POS_MONSTER).i(foeHp).i(foe.mp).i(0);
			r.b(controls.size());
			for (byte[] control : controls) {
				r.bytes(control);
			}
			rounds.add(r);
		}
		p.b(rounds.size());
		for (Payload r : rounds) {
			byte[] b = r.toBytes();
			p.raw(b, 0, b.length);
		}
		boolean won = result == Battles.WIN;
		t.score += won ? WIN_SCORE : LOSS_SCORE;
		String info;
		if (won) {
			int at = LADDER.indexOf(foe);
			LADDER.set(rank - 1, foe);
			LADDER.set(at, c);
			info = "你战胜了" + foe.name + "，排名升至第" + (at + 1) + "名，积分+" + WIN_SCORE;
			if (foe.playedBy != null && seat(foe).inside) {
				foe.playedBy.push(info(world, foe, new Payload()).frame(12531));
			}
		} else {
			info = "你败给了" + foe.name + "，排名不变，积分+" + LOSS_SCORE;
		}
		out.add(p.u(info).frame(12519));
	}

	/** 12525 C: nothing. b r, b n, n x {b ranktype, u searchName, u valueName}. */
	static byte[] rankTypes() {
		return new Payload().b(0).b(2).b(1).u("竞技排名").u("积分").b(2).u("战力排名").u("战力值").frame(12525);
	}

	/** The ladder in the order of a ranking type: 1 by place, 2 by fight value. */
	private static List<World.Char> order(World world, World.Char c, int type) {
		rank(world, c);
		List<World.Char> list = new ArrayList<>(LADDER);
		if (type == 2) {
			list.sort((a, b) -> fightValue(b) - fightValue(a));
		}
		return list;
	}

	/** 16012 (window 175's pages) C: s uiType, i ranktype, s size, i page. b r, i total, b n, n x {u rank, u name, b vip, u value}. */
	static byte[] rankPage(World world, World.Session s, Payload.Reader in) throws IOException {
		in.s();
		int type = in.i(), size = in.s(), page = in.i();
		List<World.Char> list = order(world, s.playing, type);
		int from = Math.min(list.size(), Math.max(0, page) * size), to = Math.min(list.size(), from + size);
		Payload p = new Payload().b(0).i(list.size()).b(to - from);
		for (int i = from; i < to; i++) {
			World.Char o = list.get(i);
			p.u("第" + (i + 1) + "名").u(o.name).b(0).u(type == 2 ? "" + fightValue(o) : "" + (SEATS.containsKey(o.id) ? seat(o).score : 0));
		}
		return p.frame(16012);
	}

	/** 12528 C: b ranktype. b r, u info. */
	static byte[] myRank(World world, World.Session s, Payload.Reader in) throws IOException {
		int type = in.b();
		int place = order(world, s.playing, type).indexOf(s.playing) + 1;
		return new Payload().b(0).u((type == 2 ? "你的战力排名：第" : "你的竞技排名：第") + place + "名").frame(12528);
	}

	/** 12529 C: nothing. b r, b n, n x {i score, b state (1 not reached, 2 claimed, 3 to claim), i money1-3, b 0}. */
	static byte[] rewards(World.Session s) {
		Seat t = seat(s.playing);
		Payload p = new Payload().b(0).b(REWARDS.length);
		for (int[] r : REWARDS) {
			int state = t.claimed.contains(r[0]) ? 2 : t.score >= r[0] ? 3 : 1;
			p.i(r[0]).b(state).i(r[1]).i(r[2]).i(r[3]).b(0);
		}
		return p.frame(12529);
	}

	/** 12530 C: i score. b r (< 0: u err), i money1, i money2, i money3, ADDITEMS (b 0). */
	static byte[] claim(World.Session s, Payload.Reader in) throws IOException {
		int score = in.i();
		World.Char c = s.playing;
		Seat t = seat(c);
		for (int[] r : REWARDS) {
			if (r[0] != score) {
				continue;
			}
			if (t.claimed.contains(score)) {
				return new Payload().b(-1).u("奖励已经领取过了!").frame(12530);
			}
			if (t.score < score) {
				return new Payload().b(-1).u("积分不足，还不能领取!").frame(12530);
			}
			t.claimed.add(score);
			c.money1 += r[1];
			c.money2 += r[2];
			c.money3 += r[3];
			return new Payload().b(0).i(c.money1).i(c.money2).i(c.money3).b(0).frame(12530);
		}
		return new Payload().b(-1).u("没有这一档奖励").frame(12530);
	}
}
