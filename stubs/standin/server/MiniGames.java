/*
 * Part of the stand-in for the game's servers (see GameServer). The furnace and the puzzle game (jobs 146,
 * 147): 炉匠 (新手村 3,8) offers the furnace shop (FURNACE, Define.isFurnaceShop) and the puzzle shop
 * (PUZZLE, Define.isGuessGameShop). The furnace (11080 open, 11083 refine or take the forged item, 11509
 * the materials of each level, 12042 open a craftsman) is kept on the character: its level, the refines
 * done and today's, the craftsmen opened (each from a furnace level on). A refine costs the money chosen and needs the level's materials
 * held in the bag (the client reads no items taken in 11083, so they stay there); MAX_REFINE refines forge
 * the level's item, which the next 11083 puts into the bag and the furnace goes up a level. The puzzle
 * (14582 hand out, 14583 finish): a random board of rounds of icons, kept until the finish, whose moves
 * (the icon and colour picked for each cell) are checked against it. Each answer is written in the order
 * the client's reader reads it (Furnace, GuessGame).
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

final class MiniGames {
	static final int FURNACE = 9601, PUZZLE = 9851;
	static final int MAX_REFINE = 2, MAX_TODAY = 10;
	/** The refine's price in 黄金, 金叶, 铜币 (0: not offered). */
	private static final int[] COST = { 0, 5, 500 };
	/** Per level: {materials {id, count}...}, the forged item's row (as Bags.STARTER). */
	private static final Object[][] LEVELS = {
			{ new int[][] { { 2003, 2 } }, new Object[] { 3701, "熔炼精铁", Combine.MATERIAL, 2, 0, 20, 300, 1, 0, 0, 0, 0,
					0, 0, 0, 0, 1, "熔炉炼出的精铁。" } },
			{ new int[][] { { 3701, 1 }, { 2002, 4 } }, new Object[] { 3702, "熔炼玄铁", Combine.MATERIAL, 3, 0, 20, 800, 1,
					0, 0, 0, 0, 0, 0, 0, 0, 1, "熔炉炼出的玄铁。" } } };
	/** The craftsmen: the furnace level that opens them, description. */
	private static final Object[][] CRAFTSMEN = { { 2, "铁匠甲：熔炉2档可开启，开启后熔炉品质+10" },
			{ 3, "铁匠乙：熔炉3档可开启，开启后熔炉品质+20" } };
	private static final int ROUNDS = 2, CELLS = 2, ICONS = 8, COLORS = 4;
	private static final Random RANDOM = new Random();

	/** What the character keeps of these games. */
	static final class State {
		int level = 1, refines, today;
		boolean[] opened = new boolean[CRAFTSMEN.length];
		/** The puzzle handed out: rounds x cells x {icon, colour}; null when none. */
		int[][][] board;
	}

	private MiniGames() {
	}

	private static State state(World.Char c) {
		if (c.miniGames == null) {
			c.miniGames = new State();
		}
		return c.miniGames;
	}

	private static byte[] error(int type, String err) {
		return new Payload().b(-1).u(err).frame(type);
	}

	private static Bags.Item item(Object[] row) {
		Bags.Item t = Bags.template(row);
		t.quantity = (Integer) row[16];
		return t;
	}

	/**
	 * Furnace.fromBytes: i refineNum, i maxRefineNum, i todayRefineNum, i maxTodayRefineNum, i quality, b level,
	 * u tips, i cost1, i cost2, i cost3, z hasItem, [Item.fromBytes], b n, n x {b id, z isOpen, u desc}.
	 */
	private static void write(Payload p, State f) {
		int quality = 10;
		for (int i = 0; i < CRAFTSMEN.length; i++) {
			quality += f.opened[i] ? 10 * (i + 1) : 0;
		}
		boolean full = f.refines >= MAX_REFINE && f.level <= LEVELS.length;
		p.i(f.refines).i(MAX_REFINE).i(f.today).i(MAX_TODAY).i(quality).b(f.level);
		p.u(f.level > LEVELS.length ? "熔炉已炼到最高档" : full ? "锻造完成，点炼制领取锻造物品" : "每次炼制需本档材料，炼满" + MAX_REFINE + "次得锻造物品");
		p.i(COST[0]).i(COST[1]).i(COST[2]).z(full);
		if (full) {
			Bags.write(p, item((Object[]) LEVELS[f.level - 1][1]));
		}
		p.b(CRAFTSMEN.length);
		for (int i = 0; i < CRAFTSMEN.length; i++) {
			p.b(i + 1).z(f.opened[i]).u((String) CRAFTSMEN[i][1]);
		}
	}

	/** 11080 C: s shopId. Furnace.doOpenFurnaceShop: b r (< 0: u err), the furnace. */
	static byte[] furnace(World.Session s, Payload.Reader in) throws IOException {
		if (in.s() != FURNACE || s.playing == null) {
			return error(11080, "这里没有熔炉");
		}
		Payload p = new Payload().b(0);
		write(p, state(s.playing));
		return p.frame(11080);
	}

	/**
	 * 11083 C: s shopId, b moneyType (0 黄金, 1 金叶, 2 铜币; -1 take the forged item). Furnace.doOperateFurnace:
	 * b r (< 0: u err), u info, i money1, i money2, i money3, ADDITEMS, the furnace.
	 */
	static byte[] operate(World.Session s, Payload.Reader in) throws IOException {
		int shopId = in.s(), type = in.b();
		World.Char c = s.playing;
		if (shopId != FURNACE || c == null) {
			return error(11083, "这里没有熔炉");
		}
		State f = state(c);
		if (f.level > LEVELS.length) {
			return error(11083, "熔炉已炼到最高档");
		}
		if (f.refines >= MAX_REFINE) {
			Bags.Item forged = item((Object[]) LEVELS[f.level - 1][1]);
			Payload p = new Payload().b(0).u("领取了锻造物品" + forged.name + "，熔炉升到" + (f.level + 1) + "档");
			if (!Shops.give(c, forged, 1, p.i(c.money1).i(c.money2).i(c.money3))) {
				return error(11083, "背包已满");
			}
			f.level++;
			f.refines = 0;
			write(p, f);
			return p.frame(11083);
		}
		int cost = type >= 0 && type < 3 ? COST[type] : 0;
		int held = type == 0 ? c.money1 : type == 1 ? c.money2 : c.money3;
		String err = f.today >= MAX_TODAY ? "今天的炼制次数已经用完了" : cost == 0 ? "不能用这种金钱炼制"
				: held < cost ? (type == 1 ? "金叶" : "铜币") + "不足" : null;
		for (int[] m : (int[][]) LEVELS[f.level - 1][0]) {
			if (err == null && Bags.count(c, m[0]) < m[1]) {
				err = "材料不足，本档需要" + template(m[0]).name + "×" + m[1];
			}
		}
		if (err != null) {
			return error(11083, err);
		}
		if (type == 1) {
			Lotteries.spend(c, 0, cost, 0);
		} else {
			Lotteries.spend(c, 0, 0, cost);
		}
		f.refines++;
		f.today++;
		Payload p = new Payload().b(0).u("炼制成功（" + f.refines + "/" + MAX_REFINE + "）").i(c.money1).i(c.money2)
				.i(c.money3).b(0);
		write(p, f);
		return p.frame(11083);
	}

	/** A material or forged item by id. */
	private static Bags.Item template(int id) {
		for (Object[] l : LEVELS) {
			if ((Integer) ((Object[]) l[1])[0] == id) {
				return item((Object[]) l[1]);
			}
		}
		return Specials.template(id);
	}

	/** 11509 C: s shopId. Furnace.doSeeFurnaceItemLists: b r (< 0: u err), b n, n x {b level, b k, k x Item.fromBytes}. */
	static byte[] materials(Payload.Reader in) throws IOException {
		if (in.s() != FURNACE) {
			return error(11509, "这里没有熔炉");
		}
		Payload p = new Payload().b(0).b(LEVELS.length);
		for (int l = 0; l < LEVELS.length; l++) {
			int[][] ms = (int[][]) LEVELS[l][0];
			p.b(l + 1).b(ms.length);
			for (int[] m : ms) {
				Bags.Item t = template(m[0]);
				t.quantity = m[1];
				Bags.write(p, t);
			}
		}
		return p.frame(11509);
	}

	/** 12042 C: s shopId, b craftsmanId. Furnace.doOpenCraftsman: b r (< 0: u err), u info, the furnace. */
	static byte[] craftsman(World.Session s, Payload.Reader in) throws IOException {
		int shopId = in.s(), id = in.b();
		World.Char c = s.playing;
		if (shopId != FURNACE || c == null || id < 1 || id > CRAFTSMEN.length) {
			return error(12042, "没有这个铁匠");
		}
		State f = state(c);
		int level = (Integer) CRAFTSMEN[id - 1][0];
		if (f.opened[id - 1]) {
			return error(12042, "该铁匠已经开启");
		}
		if (f.level < level) {
			return error(12042, "熔炉" + level + "档才能开启这个铁匠");
		}
		f.opened[id - 1] = true;
		Payload p = new Payload().b(0).u("铁匠已开启，熔炉品质提升");
		write(p, f);
		return p.frame(12042);
	}

	/**
	 * 14582 C: s shopId. GuessGame.doGetSimpleGameInfo: b r (< 0: u err), u name, u info, i seconds, s showSeconds,
	 * b rounds, rounds x {b n, n x {b icon, b colour}}, b c, c x {b icon, b colour} (the choices).
	 */
	static byte[] puzzle(World.Session s, Payload.Reader in) throws IOException {
		if (in.s() != PUZZLE || s.playing == null) {
			return error(14582, "这里没有拼装游戏");
		}
		int[][][] board = new int[ROUNDS][CELLS][];
		List<int[]> choices = new ArrayList<>();
		Payload p = new Payload().b(0).u("拼装").u("记住每轮图标的顺序和颜色，再从下面按顺序拼出来").i(120).s(2).b(ROUNDS);
		for (int[][] round : board) {
			p.b(CELLS);
			for (int i = 0; i < CELLS; i++) {
				int[] cell = round[i] = new int[] { RANDOM.nextInt(ICONS), 1 + RANDOM.nextInt(COLORS) };
				p.b(cell[0]).b(cell[1]);
				if (choices.stream().noneMatch(x -> x[0] == cell[0] && x[1] == cell[1])) {
					choices.add(cell);
				}
			}
		}
		while (choices.size() < 6) {
			int[] x = { RANDOM.nextInt(ICONS), 1 + RANDOM.nextInt(COLORS) };
			if (choices.stream().noneMatch(y -> y[0] == x[0] && y[1] == x[1])) {
				choices.add(x);
			}
		}
		Collections.shuffle(choices, RANDOM);
		p.b(choices.size());
		for (int[] x : choices) {
			p.b(x[0]).b(x[1]);
		}
		state(s.playing).board = board;
		return p.frame(14582);
	}

	/**
	 * 14583 C: s shopId, z isComplete, b rounds, rounds x {b n, n x {b icon, b colour}} (the player's picks).
	 * GuessGame.doGuessGameFinish: b r, u info, r >= 0: ADDITEMS. The board is checked, then dropped.
	 */
	static byte[] finish(World.Session s, Payload.Reader in) throws IOException {
		in.s();
		boolean complete = in.z();
		World.Char c = s.playing;
		int[][][] board = c == null ? null : state(c).board;
		boolean right = board != null && complete && in.b() == board.length;
		for (int r = 0; right && r < board.length; r++) {
			right = in.b() == board[r].length;
			for (int i = 0; right && i < board[r].length; i++) {
				right = in.b() == board[r][i][0] & in.b() == board[r][i][1];
			}
		}
		if (board == null) {
			return error(14583, "没有进行中的拼装游戏");
		}
		state(c).board = null;
		Payload p = new Payload().b(0).u("全部拼装正确，获得奖励");
		if (!complete || !right || !Shops.give(c, 3101, 2, p)) {
			return error(14583, !complete ? "游戏没有完成，没有奖励" : !right ? "拼装有错误，没有奖励" : "背包已满");
		}
		return p.frame(14583);
	}
}
