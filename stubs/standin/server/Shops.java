/*
 * Part of the stand-in for the game's servers (see GameServer). The NPC shops (jobs 54 and 55): the
 * item shops' lists (12004), buying (12005: the price is taken in the money the shop asks, 黄金, 金叶 or
 * 铜币, and the items go into the bag; selling to a shop, 12006, is Selling's); the point shops (integral 9200-9299, arena 9300-9399, sky arena 9400-9499 as
 * Define reads them): their lists (12020) and buying with the points the character holds (12021). The
 * shops and their goods are in SHOPS; an item sold is made as the starter bag makes it. Each answer is
 * written in the order the client's reader reads it (named at each answer).
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class Shops {
	/** The general shop GameWorld.doBrowseShop opens (also from the item list's "enter the shop"). */
	static final int GENERAL = 3;
	/** The point shops: 荣誉积分, 竞技积分, 天空挑战积分. */
	static final int INTEGRAL = 9201, ARENA = 9301, SKY_ARENA = 9401;

	/**
	 * {shop id, name, goods}. An item shop's goods: {item id, money1, money2, money3, hot (1 hot, 2 new)};
	 * a point shop's: {item id, points, maxBuy}.
	 */
	static final Object[][] SHOPS = {
			{ GENERAL, "杂货铺", new int[][] { { 3101, 0, 0, 10, 1 }, { 3102, 0, 0, 10, 0 }, { 3001, 0, 5, 0, 0 },
					{ 1001, 0, 0, 150, 2 }, { 1004, 200, 0, 0, 0 }, { Countries.BOOK, 0, 0, 500, 0 } } },
			{ INTEGRAL, "积分商店", new int[][] { { 3002, 100, 10 }, { 3101, 5, 99 } } },
			{ ARENA, "竞技商店", new int[][] { { 2001, 50, 10 } } },
			{ SKY_ARENA, "天空商店", new int[][] { { 3201, 80, 1 } } },
			{ Stars.SCROLL_SHOP, "升星商店", new int[][] { { Stars.UPGRADE_SCROLL, 0, 0, 500, 0 } } },
			{ PetTraining.SHOP, "宠物用品", new int[][] { { 40004, 0, 0, 200, 2 }, { 40005, 0, 0, 200, 2 },
					{ 40020, 0, 5, 0, 2 }, { 40301, 0, 0, 1000, 2 } } } };

	private Shops() {
	}

	/** The name an NPC's menu shows for a shop. */
	static String name(int shopId) {
		Object[] shop = shop(shopId);
		return shop == null ? SpecialShops.name(shopId) : (String) shop[1];
	}

	private static Object[] shop(int shopId) {
		for (Object[] shop : SHOPS) {
			if ((Integer) shop[0] == shopId) {
				return shop;
			}
		}
		return null;
	}

	private static int[] goods(int shopId, int itemId) {
		Object[] shop = shop(shopId);
		for (int[] g : shop == null ? new int[0][] : (int[][]) shop[2]) {
			if (g[0] == itemId) {
				return g;
			}
		}
		return null;
	}

	private static boolean isPointShop(int shopId) {
		return shopId >= 9200 && shopId <= 9499;
	}

	/**
	 * Item.fromBytesAtts2: i id, u name, b type, b grade, s bagIcon, s icon, s stackNum, i price, s reqLv,
	 * b reqJob, b useType, i status, s durMax, b setId, s atkMin, s atkMax, s def_str, s def_agi, s def_mag,
	 * 3 x {s power, s value}, i ownTime, u desc.
	 */
	static void writeAtts2(Payload p, Bags.Item t) {
		p.i(t.id).u(t.name).b(t.type).b(t.grade).s(t.icon).s(t.icon).s(t.stack).i(t.price).s(t.reqLv);
		p.b(t.reqJob).b(t.useType).i(t.status & ~Bags.BIND).s(t.durMax).b(0).s(t.atkMin).s(t.atkMax);
		p.s(t.defStr).s(t.defAgi).s(t.defMag).s(t.power1).s(t.value1).s(t.power2).s(t.value2).s(0).s(0);
		p.i(0).u(t.desc);
	}

	/**
	 * 12004 C: s shopId. processItemShopListMsg: b state (!= 0: u err); ShopItem.openItemShop: b n,
	 * n x {Item.fromBytesAtts2, i money1, i money2, i money3, b hotTypeOrNewItem}.
	 */
	static byte[] list(Payload.Reader in) throws IOException {
		int shopId = in.s();
		if (shop(shopId) == null || isPointShop(shopId)) {
			return new Payload().b(-1).u("这里没有这个商店").frame(12004);
		}
		int[][] goods = (int[][]) shop(shopId)[2];
		Payload p = new Payload().b(0).b(goods.length);
		for (int[] g : goods) {
			writeAtts2(p, Specials.template(g[0]));
			p.i(g[1]).i(g[2]).i(g[3]).b(g[4]);
		}
		return p.frame(12004);
	}

	/**
	 * 12005 C: s shopId, i itemId, b count, z isCountryBuy (then i money1, i money2, i money3). Read by
	 * ShopItem.doItemShopBuyMsg: b result (< 0: u err); i money1, i money2, i money3 (what is left),
	 * ADDITEMS.
	 */
	static byte[] buy(World.Session s, Payload.Reader in) throws IOException {
		int shopId = in.s(), itemId = in.i(), count = in.b();
		if (in.z()) {
			in.i();
			in.i();
			in.i();
		}
		World.Char c = s.playing;
		int[] g = isPointShop(shopId) ? null : goods(shopId, itemId);
		String err = null;
		if (c == null || g == null) {
			err = "商店里没有这件物品";
		} else if (count < 1) {
			err = "购买数量有误";
		} else if (c.money1 < g[1] * count) {
			err = "黄金不足";
		} else if (c.money2 < g[2] * count) {
			err = "金叶不足";
		} else if (c.money3 < g[3] * count) {
			err = "铜币不足";
		}
		Payload p = err == null ? new Payload().b(0).i(c.money1 - g[1] * count).i(c.money2 - g[2] * count)
				.i(c.money3 - g[3] * count) : null;
		if (err == null && !give(c, itemId, count, p)) {
			err = "背包已满";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(12005);
		}
		Lotteries.spend(c, g[1] * count, g[2] * count, g[3] * count);
		return p.frame(12005);
	}

	/**
	 * Puts n of the item into the bag and writes ADDITEMS (MsgHandler.processAddItemMsg): b n, n x {b flag,
	 * b gainNum, flag 1: b itemType, Item.fromBytes (a new stack); flag 2: i playerId, b slot (added to
	 * that stack)}. False, with nothing given or written, when the bag cannot take them.
	 */
	static boolean give(World.Char c, int itemId, int n, Payload p) {
		return give(c, Specials.template(itemId), n, p);
	}

	/** As give by id, for an item of this template. */
	static boolean give(World.Char c, Bags.Item t, int n, Payload p) {
		int[] uid = new int[Bags.SLOTS], had = new int[Bags.SLOTS];
		for (int i = Bags.BAG_START; i <= Bags.BAG_END; i++) {
			uid[i] = c.items[i] == null ? 0 : c.items[i].uid;
			had[i] = c.items[i] == null ? 0 : c.items[i].quantity;
		}
		if (!Bags.add(c, t, n, Bags.BAG_START, Bags.BAG_END)) {
			return false;
		}
		List<Integer> gained = new ArrayList<>();
		for (int i = Bags.BAG_START; i <= Bags.BAG_END; i++) {
			if (c.items[i] != null && (c.items[i].uid != uid[i] || c.items[i].quantity > had[i])) {
				gained.add(i);
			}
		}
		p.b(gained.size());
		for (int i : gained) {
			Bags.Item it = c.items[i];
			if (it.uid != uid[i]) {
				p.b(1).b(it.quantity).b(it.type);
				Bags.write(p, it);
			} else {
				p.b(2).b(it.quantity - had[i]).i(c.id).b(i);
			}
		}
		return true;
	}

	/** The points of the kind a point shop takes, as the character holds them. */
	private static int points(World.Char c, int shopId) {
		return shopId < 9300 ? c.integral : shopId < 9400 ? c.arenaPoint : c.skyarenaPoint;
	}

	/**
	 * 12020 C: s shopId. processMessage: b state (< 0: u err); GameWorld.doGetIntegralShopList: b n,
	 * n x {Item.fromBytesAtts2, i points, b status, s maxBuy, s allCount}.
	 */
	static byte[] pointList(Payload.Reader in) throws IOException {
		int shopId = in.s();
		if (shop(shopId) == null || !isPointShop(shopId)) {
			return new Payload().b(-1).u("这里没有这个商店").frame(12020);
		}
		int[][] goods = (int[][]) shop(shopId)[2];
		Payload p = new Payload().b(0).b(goods.length);
		for (int[] g : goods) {
			writeAtts2(p, Specials.template(g[0]));
			p.i(g[1]).b(0).s(g[2]).s(g[2]);
		}
		return p.frame(12020);
	}

	/**
	 * 12021 C: s shopId, i itemId, b count. GameWorld.doIntegralBuy: b result (< 0: u err); 0: i iconId,
	 * s slotPos, b count, i points (what is left), s maxBuy, s allCount. The points are taken, the items
	 * go into the bag.
	 */
	static byte[] pointBuy(World.Session s, Payload.Reader in) throws IOException {
		int shopId = in.s(), itemId = in.i(), count = in.b();
		World.Char c = s.playing;
		int[] g = isPointShop(shopId) ? goods(shopId, itemId) : null;
		String err = null;
		if (c == null || g == null) {
			err = "商店里没有这件物品";
		} else if (count < 1 || count > g[2]) {
			err = "每次最多兑换" + g[2] + "个";
		} else if (points(c, shopId) < g[1] * count) {
			err = (shopId < 9300 ? "荣誉积分" : shopId < 9400 ? "竞技积分" : "天空挑战积分") + "不足，需要" + g[1] * count;
		} else if (!give(c, itemId, count, new Payload())) {
			err = "背包已满";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(12021);
		}
		if (shopId < 9300) {
			c.integral -= g[1] * count;
		} else if (shopId < 9400) {
			c.arenaPoint -= g[1] * count;
		} else {
			c.skyarenaPoint -= g[1] * count;
		}
		Bags.Item t = Specials.template(itemId);
		return new Payload().b(0).i(t.icon).s(-1).b(count).i(points(c, shopId)).s(g[2]).s(g[2]).frame(12021);
	}
}
