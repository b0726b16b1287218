/*
 * Part of the stand-in for the game's servers (see GameServer): the lottery draw and the rewards for online
 * time, recharges and spending. Each answer is written in the order the client's reader reads it (named at
 * each answer).
 * - 试试手气 (LotteryDraw; 彩票员 in 新手村 offers it, function 11306): each try costs DRAW_COST 黄金 and picks
 *   a number 0-9 at random; the day's lucky number wins PRIZE (金叶, 铜币). The day's players and winners are
 *   the window's two lists (16012 for layout 209, told from the help list's 16012 by its length).
 * - With -Dstandin.rewards=true a character entering the world gets the 在线奖励 and 充值活动 entries (11116
 *   types 1 and 4). Online time is counted while the character is in the world; ONLINE's rewards come one
 *   after another (11108, 11109), each once; after the last the entry closes (11116 type 1).
 * - 充值活动 and 消费累积 list their tiers by what the character paid (World.Char.paid: 0 while billing is unpaid)
 *   and spent (spend, where the character's money is charged); a tier reached is claimed once (11064, 11073).
 */
package standin.server;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Lotteries {
	/** The NPC function that opens 试试手气 (GameWorld.doSpecialShop hands 11201-11500 to doMenuButton). */
	static final int DRAW = 11306;
	static final int DRAW_COST = 10;
	/** 金叶 and 铜币 the lucky number wins. */
	static final int[] PRIZE = { 20, 2000 };
	/** Online rewards: {seconds online, item id, quantity}, in order. */
	static final int[][] ONLINE = { { 5, 3101, 2 }, { 600, 3102, 2 } };
	/** 充值活动's tiers: {yuan paid, item id, quantity}. */
	static final int[][] CHARGE = { { 10, 3101, 5 }, { 50, 3001, 2 } };
	/** 消费累积's tiers: {reward type id, money type (-1..-3), amount spent, reward type (item id, or -1..-3), count}. */
	static final int[][] COST = { { 1, -1, 100, 3102, 5 }, { 2, -3, 5000, -3, 500 } };

	static final Random random = new Random();
	private static LocalDate day;
	private static int lucky;
	/** Today's players (in order) and the numbers each drew; winners: {name, id, date}. */
	private static final Map<World.Char, String> numbers = new HashMap<>();
	private static final List<World.Char> players = new ArrayList<>();
	private static final List<Object[]> winners = new ArrayList<>();
	/** Online ms banked before the current stay, the stay's start, and the online rewards claimed. */
	private static final Map<World.Char, long[]> online = new HashMap<>();
	private static final Map<World.Char, Integer> onlineClaimed = new HashMap<>();
	private static final Set<World.Char> rewardsOpen = new HashSet<>();
	/** 黄金, 金叶 and 铜币 each character spent; the 充值活动 tiers (indexes) and 消费累积 types (ids) claimed. */
	private static final Map<World.Char, int[]> spent = new HashMap<>();
	private static final Map<World.Char, Set<Integer>> chargeClaimed = new HashMap<>(), costClaimed = new HashMap<>();

	private Lotteries() {
	}

	private static void today() {
		if (!LocalDate.now().equals(day)) {
			day = LocalDate.now();
			lucky = random.nextInt(10);
			numbers.clear();
			players.clear();
		}
	}

	/** 11125 C: nothing. LotteryDraw.doLoadInfo: b r, b openStatus, i cost, u lucky, u myResult, i 金叶, i 铜币, z hasItem. */
	static byte[] info(World.Session s) {
		today();
		return new Payload().b(0).b(0).i(DRAW_COST).u(String.valueOf(lucky)).u(numbers.getOrDefault(s.playing, ""))
				.i(PRIZE[0]).i(PRIZE[1]).z(false).frame(11125);
	}

	/** 11126 C: b times. LotteryDraw.doLotteryDraw: b r (&lt; 0: u err), u myResult, i money1, i money2, i money3. */
	static byte[] draw(World.Session s, Payload.Reader in) throws IOException {
		today();
		int times = in.b();
		World.Char c = s.playing;
		if (c == null || times != 1 && times != 10) {
			return new Payload().b(-1).u("抽奖次数不对").frame(11126);
		}
		if (c.money1 < times * DRAW_COST) {
			return new Payload().b(-1).u("黄金不足，每次需要" + DRAW_COST + "黄金").frame(11126);
		}
		spend(c, times * DRAW_COST, 0, 0);
		StringBuilder drawn = new StringBuilder();
		for (int i = 0; i < times; i++) {
			int n = random.nextInt(10);
			drawn.append(i > 0 ? "," : "").append(n);
			if (n == lucky) {
				c.money2 += PRIZE[0];
				c.money3 += PRIZE[1];
				winners.add(0, new Object[] { c.name, c.id, day.toString() });
			}
		}
		if (!players.contains(c)) {
			players.add(c);
		}
		numbers.put(c, drawn.toString());
		return new Payload().b(0).u(drawn.toString()).i(c.money1).i(c.money2).i(c.money3).frame(11126);
	}

	/** 11130 C: b index. LotteryDraw.doSeeHistoryReward: b r, u info. */
	static byte[] winnerReward(Payload.Reader in) throws IOException {
		int i = in.b();
		if (i < 0 || i >= winners.size()) {
			return new Payload().b(-1).u("没有这位中奖者").frame(11130);
		}
		Object[] w = winners.get(i);
		return new Payload().b(0).u(w[0] + "于" + w[2] + "抽中幸运号码，获得金叶" + PRIZE[0] + "、铜币" + PRIZE[1]).frame(11130);
	}

	/**
	 * 16012 (UIObject.requestCommonPage) C: s uiType, i key, s size, i page. b r (&lt; 0: u err), i total, b n,
	 * n x {i id, u name, u date}: for layout 209, key 20902 today's players, 20903 the winners.
	 */
	static byte[] page(Payload.Reader in) throws IOException {
		today();
		int type = in.s(), key = in.i(), size = in.s(), page = in.i();
		if (type != 209 || key != 20902 && key != 20903 || size <= 0 || page < 0) {
			return new Payload().b(-1).u("没有这个列表").frame(16012);
		}
		List<Object[]> rows = new ArrayList<>();
		if (key == 20902) {
			for (World.Char c : players) {
				rows.add(new Object[] { c.name, c.id, numbers.get(c) });
			}
		} else {
			rows = winners;
		}
		int from = Math.min(rows.size(), page * size), to = Math.min(rows.size(), from + size);
		Payload p = new Payload().b(0).i(rows.size()).b(to - from);
		for (Object[] r : rows.subList(from, to)) {
			p.i((Integer) r[1]).u((String) r[0]).u((String) r[2]);
		}
		return p.frame(16012);
	}

	/** On entering the world (with -Dstandin.rewards=true): 11116 types 1 and 4 open, and 11108 the next online reward. */
	static void entered(World.Session s, List<byte[]> out) {
		World.Char c = s.playing;
		if (c == null) {
			return;
		}
		online.computeIfAbsent(c, k -> new long[2])[1] = System.currentTimeMillis();
		if (Boolean.getBoolean("standin.rewards")) {
			rewardsOpen.add(c);
		}
		if (rewardsOpen.contains(c)) {
			out.add(new Payload().s(1).z(true).frame(11116));
			out.add(new Payload().s(4).z(true).frame(11116));
			out.add(nextOnline(new Payload(), c).frame(11108));
		}
	}

	/** The character leaves the world: its stay is banked. */
	static void left(World.Char c) {
		long[] t = online.get(c);
		if (t != null && t[1] > 0) {
			t[0] += System.currentTimeMillis() - t[1];
			t[1] = 0;
		}
	}

	private static long onlineSeconds(World.Char c) {
		long[] t = online.get(c);
		return t == null ? 0 : (t[0] + (t[1] > 0 ? System.currentTimeMillis() - t[1] : 0)) / 1000;
	}

	/** z has, [i seconds left, Item.fromBytes]: the first online reward not claimed. */
	private static Payload nextOnline(Payload p, World.Char c) {
		int next = onlineClaimed.getOrDefault(c, 0);
		if (next >= ONLINE.length) {
			return p.z(false);
		}
		int[] r = ONLINE[next];
		return item(p.z(true).i((int) Math.max(0, r[0] - onlineSeconds(c))), r[1], r[2]);
	}

	/** 11109 C: nothing. OnLineReWard.doGetReward: b r (&lt; 0: u err), ADDITEMS, z hasNext, [i seconds left, Item]. */
	static void claimOnline(World.Session s, List<byte[]> out) {
		World.Char c = s.playing;
		int next = c == null ? ONLINE.length : onlineClaimed.getOrDefault(c, 0);
		if (c == null || !rewardsOpen.contains(c) || next >= ONLINE.length) {
			out.add(new Payload().b(-1).u("没有可以领取的在线奖励").frame(11109));
			return;
		}
		int[] r = ONLINE[next];
		Payload p = new Payload().b(0);
		if (onlineSeconds(c) < r[0]) {
			out.add(new Payload().b(-1).u("在线时间未到，请稍后再来领取!").frame(11109));
		} else if (!Shops.give(c, r[1], r[2], p)) {
			out.add(new Payload().b(-1).u("背包已满").frame(11109));
		} else {
			onlineClaimed.put(c, next + 1);
			out.add(nextOnline(p, c).frame(11109));
			if (next + 1 == ONLINE.length) {
				out.add(new Payload().s(1).z(false).frame(11116));
			}
		}
	}

	/** Item.fromBytes of n of this item. */
	private static Payload item(Payload p, int id, int n) {
		Bags.write(p, Bags.copy(Specials.template(id), n));
		return p;
	}

	/** What the character paid (yuan). */
	private static int paid(World.Char c) {
		return c.paid;
	}

	/** Charges the character 黄金, 金叶 and 铜币 (its caller checked it holds them), counted as spent for 消费累积. */
	static void spend(World.Char c, int money1, int money2, int money3) {
		c.money1 -= money1;
		c.money2 -= money2;
		c.money3 -= money3;
		int[] t = spent.computeIfAbsent(c, k -> new int[3]);
		t[0] += money1;
		t[1] += money2;
		t[2] += money3;
	}

	/**
	 * 11063 C: nothing. ChargeActivity.doGetChargeActivity: b r, i chargeTotal, i maxChargeTotal, u desc, b n,
	 * n x {i demand, b status (0 unreached, 1 claimable, 2 claimed), z hasItem, Item}.
	 */
	static byte[] chargeList(World.Session s) {
		World.Char c = s.playing;
		if (c == null || !rewardsOpen.contains(c)) {
			return new Payload().b(-1).u("充值活动未开启").frame(11063);
		}
		Payload p = new Payload().b(0).i(paid(c)).i(CHARGE[CHARGE.length - 1][0]).u("活动期间累计充值达到各档金额即可领取奖励。")
				.b(CHARGE.length);
		Set<Integer> got = chargeClaimed.getOrDefault(c, Set.of());
		for (int i = 0; i < CHARGE.length; i++) {
			item(p.i(CHARGE[i][0]).b(got.contains(i) ? 2 : paid(c) >= CHARGE[i][0] ? 1 : 0).z(true), CHARGE[i][1], CHARGE[i][2]);
		}
		return p.frame(11063);
	}

	/** 11064 C: i itemId, b index. b r (&lt; 0: u err), ADDITEMS: the tier's item into the bag. */
	static byte[] chargeClaim(World.Session s, Payload.Reader in) throws IOException {
		in.i();
		int i = in.b();
		World.Char c = s.playing;
		Set<Integer> got = c == null ? null : chargeClaimed.computeIfAbsent(c, k -> new HashSet<>());
		String err = c == null || i < 0 || i >= CHARGE.length ? "没有这一档奖励" : got.contains(i) ? "该奖励已经领取过了"
				: paid(c) < CHARGE[i][0] ? "累计充值金额不足" : null;
		Payload p = new Payload().b(0);
		if (err == null && !Shops.give(c, CHARGE[i][1], CHARGE[i][2], p)) {
			err = "背包已满";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(11064);
		}
		got.add(i);
		return p.frame(11064);
	}

	/**
	 * 11071 C: nothing. CostReward.doGetCostReward: b r, u start, u end, i spent1, i spent2, i spent3, b n,
	 * n x {b typeId, b status (0: not claimable, 1: claimable), b needType, i need, b rewardType, i count,
	 * [rewardType &gt; 0: Item]}, b k, k x b typeId claimed.
	 */
	static byte[] costList(World.Session s) {
		if (s.playing == null) {
			return new Payload().b(-1).u("消费累积未开启").frame(11071);
		}
		int[] t = spent.getOrDefault(s.playing, new int[3]);
		Set<Integer> got = costClaimed.getOrDefault(s.playing, Set.of());
		Payload p = new Payload().b(0).u(LocalDate.now().withDayOfMonth(1).toString())
				.u(LocalDate.now().withDayOfMonth(1).plusMonths(1).minusDays(1).toString()).i(t[0]).i(t[1]).i(t[2]).b(COST.length);
		for (int[] r : COST) {
			p.b(r[0]).b(!got.contains(r[0]) && t[-r[1] - 1] >= r[2] ? 1 : 0).b(r[1]).i(r[2]).b(r[3] > 0 ? 1 : r[3]).i(r[4]);
			if (r[3] > 0) {
				item(p, r[3], r[4]);
			}
		}
		p.b(got.size());
		for (int id : got) {
			p.b(id);
		}
		return p.frame(11071);
	}

	/**
	 * 11073 C: b typeId, b needType, i need. b r (&lt; 0: u err), i money1, i money2, i money3 (the money given),
	 * ADDITEMS: the tier of that type whose spending is reached, claimed once.
	 */
	static byte[] costClaim(World.Session s, Payload.Reader in) throws IOException {
		int type = in.b();
		World.Char c = s.playing;
		int[] r = null;
		for (int[] t : COST) {
			r = t[0] == type ? t : r;
		}
		Set<Integer> got = c == null ? null : costClaimed.computeIfAbsent(c, k -> new HashSet<>());
		String err = c == null || r == null ? "没有这一档奖励" : got.contains(type) ? "你已领取过同类型的奖励，不能重复领取。"
				: spent.getOrDefault(c, new int[3])[-r[1] - 1] < r[2] ? "累计消费金额不足" : null;
		Payload p = new Payload().b(0);
		if (err == null && r[3] > 0 && !Shops.give(c, r[3], r[4], p.i(0).i(0).i(0))) {
			err = "背包已满";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(11073);
		}
		if (r[3] < 0) {
			int[] m = new int[3];
			m[-r[3] - 1] = r[4];
			c.money1 += m[0];
			c.money2 += m[1];
			c.money3 += m[2];
			p.i(m[0]).i(m[1]).i(m[2]).b(0);
		}
		got.add(type);
		return p.frame(11073);
	}
}
