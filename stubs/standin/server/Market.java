/*
 * Part of the stand-in for the game's servers (see GameServer). The trading market's consigned goods
 * (交易所 寄售, offered by 交易所管理员 in 新手村): a character consigns an item from its bag for a total price
 * in 黄金 and 铜币 (13518); the item leaves the bag and is kept on the character (World.Char.goods) until it
 * is taken back into the bag (13519) or bought. 13520 lists the character's own goods. Anyone searches the
 * goods of all characters by the filters the client sends (13516: money, kind, level range, quality up to,
 * a part of the name) and buys one (13517): the price goes from the buyer to the owner, the item into the
 * buyer's bag. The resident 阿福 keeps goods on the market (RESIDENT_GOODS). A player consigns and takes back
 * on the equipment window's 托售 tab. Each answer is written in the order the client's reader reads it
 * (named at each answer).
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class Market {
	/** The resident's goods: item id, quantity, 黄金 and 铜币 (the total price). */
	static final int[][] RESIDENT_GOODS = { { 1006, 1, 50, 0 }, { 1003, 1, 0, 800 }, { 3501, 1, 200, 0 } };
	/** How many goods a character may have on the market at once. */
	static final int MAX_GOODS = 8;

	private static long nextId = 1;

	static final class Good {
		long id;
		World.Char owner;
		/** The consigned item, out of any slot, with the quantity consigned. */
		Bags.Item item;
		int money1, money3;
	}

	private Market() {
	}

	/** The resident consigns its goods from its bag, as anyone does. */
	static void settleResident(World.Char c) {
		for (int[] g : RESIDENT_GOODS) {
			Bags.Item it = Bags.find(c, g[0], Bags.BAG_START, Bags.BAG_END);
			consign(c, it.slot, g[1], g[0], g[2], g[3]);
		}
	}

	private static String consign(World.Char c, int slot, int n, int itemId, int money1, int money3) {
		Bags.Item it = Bags.at(c, slot);
		if (it == null || slot < Bags.BAG_START || slot > Bags.BAG_END || it.id != itemId || n < 1 || it.quantity < n) {
			return "背包中没有这件物品";
		}
		if ((it.status & Bags.BIND) != 0) {
			return "绑定物品不能挂售";
		}
		if (money1 < 0 || money3 < 0 || money1 + money3 < 1) {
			return "请输入挂售价格";
		}
		if (c.goods.size() >= MAX_GOODS) {
			return "挂售的物品已达上限";
		}
		Good g = new Good();
		g.id = nextId++;
		g.owner = c;
		g.item = Bags.copy(it, n);
		g.money1 = money1;
		g.money3 = money3;
		Bags.take(c, slot, n);
		c.goods.add(g);
		return null;
	}

	/** 13518 C: s slotPos, b num, i id, i goldPrice, i couplePrice (the total). STD: b reply (< 0: u err). */
	static byte[] submit(World.Session s, Payload.Reader in) throws IOException {
		int slot = in.s(), n = in.b(), itemId = in.i(), money1 = in.i(), money3 = in.i();
		World.Char c = s.playing;
		String err = c == null ? "没有角色" : consign(c, slot, n, itemId, money1, money3);
		if (err != null) {
			return new Payload().b(-1).u(err).frame(13518);
		}
		return new Payload().b(0).frame(13518);
	}

	/** 13520 C: nothing. ShopItem.doGoodsSellListMsg: b n, n x {Item.fromBytes, l goodId, i money1, i money3}. */
	static byte[] list(World.Session s) {
		List<Good> list = s.playing == null ? new ArrayList<Good>() : s.playing.goods;
		Payload p = new Payload().b(list.size());
		for (Good g : list) {
			Bags.write(p, g.item);
			p.l(g.id).i(g.money1).i(g.money3);
		}
		return p.frame(13520);
	}

	private static Good find(World world, long id) {
		for (World.Char c : world.chars.values()) {
			for (Good g : c.goods) {
				if (g.id == id) {
					return g;
				}
			}
		}
		return null;
	}

	/** Puts the good's item into the character's bag and writes ADDITEMS (Shops.give); false when the bag
	 * cannot take it. */
	private static boolean give(World.Char c, Good g, Payload p) {
		return Shops.give(c, g.item, g.item.quantity, p);
	}

	/** Takes the good back into its owner's bag; the refusal, null when done. */
	private static String retrieve(World.Char c, Good g, Payload p) {
		if (g == null || g.owner != c) {
			return "该物品已经不在交易所了";
		}
		if (!give(c, g, p)) {
			return "背包已满";
		}
		c.goods.remove(g);
		return null;
	}

	/** 13519 C: l goodId. processGoodsSellRetrieve: b reply (< 0: u err), ADDITEMS. */
	static byte[] retrieve(World world, World.Session s, Payload.Reader in) throws IOException {
		Good g = find(world, in.l());
		Payload p = new Payload().b(0);
		String err = s.playing == null ? "没有角色" : retrieve(s.playing, g, p);
		if (err != null) {
			return new Payload().b(-1).u(err).frame(13519);
		}
		return p.frame(13519);
	}

	/** The resident takes back all its goods; false when it has none. */
	static boolean residentRetrieves(World world) {
		for (World.Char c : world.chars.values()) {
			if (c.name.equals(Nearby.RESIDENT_NAME) && !c.goods.isEmpty()) {
				while (!c.goods.isEmpty()) {
					if (retrieve(c, c.goods.get(0), new Payload()) != null) {
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}

	/** Define.goodsTypeText: 1 装备, 2 道具, 3 宠物, 4 材料, 5 其他. */
	private static int kind(Bags.Item t) {
		if (t.type <= Bags.OFF_HAND) {
			return 1;
		}
		if (t.type == Bags.USE || t.type == Bags.SKILL_BOOK) {
			return 2;
		}
		return t.type == Bags.GEM || t.type == Combine.MATERIAL ? 4 : 5;
	}

	/** Define.goodsLevelText: 0 all, 1 1-20, 2 21-40, ..., 5 81 and above, by the level the item asks. */
	private static boolean inLevel(Bags.Item t, int level) {
		if (level <= 0) {
			return true;
		}
		int from = (level - 1) * 20 + 1, to = level >= 5 ? Integer.MAX_VALUE : level * 20;
		return t.reqLv >= from && t.reqLv <= to;
	}

	/**
	 * 13516 C: b moneyType (0 any, 11 黄金, 13 铜币), b itemType, b level, b quality, b sortType, u itemName,
	 * s pageSize, i page. UIObject.requestGoods: i reply (< 0: u err), i total, b n, n x {l goodId,
	 * Item.fromBytes, i money1, i money3}. Cheapest first (黄金 counted as 100 铜币).
	 */
	static byte[] find(World world, World.Session s, Payload.Reader in) throws IOException {
		int money = in.b(), kind = in.b(), level = in.b(), quality = in.b();
		in.b();
		String name = in.u();
		int size = Math.max(in.s(), 1), page = Math.max(in.i(), 0);
		List<Good> list = new ArrayList<>();
		for (World.Char c : world.chars.values()) {
			for (Good g : c.goods) {
				Bags.Item t = g.item;
				if ((money == 11 ? g.money1 > 0 : money != 13 || g.money3 > 0) && (kind == 0 || kind(t) == kind)
						&& inLevel(t, level) && t.grade <= quality && t.name.contains(name == null ? "" : name)) {
					list.add(g);
				}
			}
		}
		list.sort((a, b) -> (a.money1 * 100 + a.money3) - (b.money1 * 100 + b.money3));
		Payload p = new Payload().i(0).i(list.size());
		int from = Math.min(page * size, list.size()), to = Math.min(from + size, list.size());
		p.b(to - from);
		for (Good g : list.subList(from, to)) {
			p.l(g.id);
			Bags.write(p, g.item);
			p.i(g.money1).i(g.money3);
		}
		return p.frame(13516);
	}

	/**
	 * 13517 C: l goodId. processGoodsSellBuy: b reply (< 0: u err), ADDITEMS, i money1, i money3 (what the
	 * buyer has left). The price goes to the good's owner.
	 */
	static byte[] buy(World world, World.Session s, Payload.Reader in) throws IOException {
		Good g = find(world, in.l());
		World.Char c = s.playing;
		Payload p = new Payload().b(0);
		String err = null;
		if (c == null || g == null) {
			err = "该物品已经被买走或取回了";
		} else if (g.owner == c) {
			err = "不能购买自己挂售的物品";
		} else if (c.money1 < g.money1) {
			err = "黄金不足";
		} else if (c.money3 < g.money3) {
			err = "铜币不足";
		} else if (!give(c, g, p)) {
			err = "背包已满";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(13517);
		}
		g.owner.goods.remove(g);
		c.money1 -= g.money1;
		c.money3 -= g.money3;
		g.owner.money1 += g.money1;
		g.owner.money3 += g.money3;
		return p.i(c.money1).i(c.money3).frame(13517);
	}
}
