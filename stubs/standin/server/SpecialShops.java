/*
 * Part of the stand-in for the game's servers (see GameServer). The special shops of 奇货商 in 新手村 (job
 * 55; the shop ids as Define reads them):
 * - the pet compose shop (宠物合成商店, 9500-9599, layout 201 subtype 4): its goods (11097) and making one
 *   (11150: its price is taken, the pet it is made from, if any, is taken from the bag, and the new pet is put
 *   in the bag);
 * - the enchant item shop (附魔道具商店, 9700-9749, subtype 5): its goods (11503, with the enchant points each
 *   needs) and composing one (11504: the ingredients and money are taken and the product put in the bag; the
 *   enchant points are needed, not taken);
 * - the advanced shop (进阶商店, 9800-9849, subtype 6): what it advances (11503, with the advanced powers)
 *   and advancing a piece of equipment in the bag (11527: the materials and money are taken and the piece
 *   gets the powers).
 * Recipes have Combine.RECIPES' form, so Combine's checks and taking serve them. Not enough money, a missing
 * ingredient or pet, or a full bag gets the error answer the client shows. Each answer is written in the
 * order the client's reader reads it (named at each answer).
 */
package standin.server;

import java.io.IOException;

final class SpecialShops {
	static final int PET = 9501, ENCHANT = 9701, ADVANCED = 9801;
	/** Item.TYPE_PET; PetComposite's enchantType that asks for enchant points. */
	static final int PET_TYPE = 32, NEEDS_POINTS = 121;

	/**
	 * The pet shop's goods: {pet (as Bags.STARTER), pettype, money1, money2, money3, the pet it is made from
	 * (0: none)}.
	 */
	static final Object[][] PETS = {
			{ new Object[] { 1211, "小狼", PET_TYPE, 1, 0, 1, 800, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1,
					"忠诚的小狼崽。\n售价：800铜币" }, 1, 0, 0, 800, 0 },
			{ new Object[] { 1212, "灰狼", PET_TYPE, 2, 0, 1, 2000, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1,
					"由一只小狼合成。\n需要：小狼×1\n费用：50金叶" }, 1, 0, 50, 0, 1211 },
			{ new Object[] { 1213, "雪狐", PET_TYPE, 3, 0, 1, 5000, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1,
					"稀有的雪狐。\n售价：300黄金" }, 2, 300, 0, 0, 0 } };

	/**
	 * The enchant item shop: Combine.RECIPES' rows (base id 0) with {enchantType, enchantNeed} after them.
	 */
	static final Object[][] ENCHANTS = {
			{ 4001, null, Combine.COPPER, 300, 0, new int[0][], 0, 0 },
			{ 1201, new Object[] { 1201, "强化附魔石", Bags.USE, 3, 0, 20, 400, 1, 0, 0, 0, 0, Bags.STR, 16, 0, 0, 1,
					"给装备附魔，力量+16。" }, Combine.LEAF, 50, 0, new int[][] { { 4001, 2 } }, NEEDS_POINTS, 10 },
			{ 1202, new Object[] { 1202, "附魔宝珠", Bags.USE, 4, 0, 20, 1000, 1, 0, 0, 0, 0, Bags.CON, 20, 0, 0, 1,
					"给装备附魔，体质+20。" }, Combine.GOLD, 300, 0, new int[0][], 0, 0 } };

	/**
	 * The advanced shop: Combine.RECIPES' rows whose base is the equipment itself, with the advanced powers
	 * {power4, value4, power5, value5} after them.
	 */
	static final Object[][] ADVANCES = {
			{ 1003, null, Combine.LEAF, 20, 1003, new int[][] { { 2001, 3 } }, Bags.CON, 8, Bags.STR, 4 },
			{ 1004, null, Combine.GOLD, 200, 1004, new int[][] { { 2002, 2 } }, Bags.AGI, 8, 0, 0 } };

	private SpecialShops() {
	}

	/** The name an NPC's menu shows for a shop (Shops.name asks for one not its own). */
	static String name(int shopId) {
		return shopId == PET ? "宠物合成商店" : shopId == ENCHANT ? "附魔道具商店" : shopId == ADVANCED ? "进阶商店" : "商店";
	}

	/** This shop's compose-like recipes (11503/11504/11527), null when it is not one of these shops. */
	static Object[][] recipes(int shopId) {
		return shopId == ENCHANT ? ENCHANTS : shopId == ADVANCED ? ADVANCES : null;
	}

	private static Object[] recipe(int shopId, int id) {
		for (Object[] r : recipes(shopId) == null ? new Object[0][] : recipes(shopId)) {
			if ((Integer) r[0] == id) {
				return r;
			}
		}
		return null;
	}

	/** The template of a recipe's product: its own row, else the starter item. */
	private static Bags.Item item(Object[] r) {
		return r[1] == null ? Combine.item((Integer) r[0]) : Bags.template((Object[]) r[1]);
	}

	/**
	 * 11097 C: nothing. PetComposite.doGetPetCompositeShopData: b r (< 0: u err), b n, n x {i petid,
	 * i pettype, i petbackicon, u name, b grade, i icon1, u desc}.
	 */
	static byte[] petList(World.Session s) {
		if (s.playing == null) {
			return new Payload().b(-1).u("这里没有宠物商店").frame(11097);
		}
		Payload p = new Payload().b(0).b(PETS.length);
		for (Object[] g : PETS) {
			Bags.Item t = Bags.template((Object[]) g[0]);
			p.i(t.id).i((Integer) g[1]).i(t.icon).u(t.name).b(t.grade).i(t.id).u(t.desc);
		}
		return p.frame(11097);
	}

	/**
	 * 11150 C: i petid, i pettype. PetComposite.doPetCompositeSelect: b r (< 0: u err); i money1, i money2,
	 * i money3 (what is left), b k, k x s slot of a pet used, ADDITEMS (the new pet).
	 */
	static byte[] petMake(World.Session s, Payload.Reader in) throws IOException {
		int petId = in.i(), petType = in.i();
		World.Char c = s.playing;
		Object[] g = null;
		String fromName = null;
		for (Object[] o : PETS) {
			if ((Integer) ((Object[]) o[0])[0] == petId && (Integer) o[1] == petType) {
				g = o;
			}
		}
		for (Object[] o : PETS) {
			if (g != null && ((Object[]) o[0])[0].equals(g[5])) {
				fromName = (String) ((Object[]) o[0])[1];
			}
		}
		int m1 = g == null ? 0 : (Integer) g[2], m2 = g == null ? 0 : (Integer) g[3], m3 = g == null ? 0 : (Integer) g[4];
		Bags.Item from = c == null || g == null || (Integer) g[5] == 0 ? null : Bags.find(c, (Integer) g[5], Bags.BAG_START, Bags.BAG_END);
		String err = null;
		if (c == null || g == null) {
			err = "商店里没有这只宠物";
		} else if (c.money1 < m1) {
			err = "黄金不足，需要" + m1 + "黄金";
		} else if (c.money2 < m2) {
			err = "金叶不足，需要" + m2 + "金叶";
		} else if (c.money3 < m3) {
			err = "铜币不足，需要" + m3 + "铜币";
		} else if ((Integer) g[5] != 0 && from == null) {
			err = "背包里没有合成所需的" + fromName;
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(11150);
		}
		Payload p = new Payload().b(0).i(c.money1 - m1).i(c.money2 - m2).i(c.money3 - m3);
		p.b(from == null ? 0 : 1);
		if (from != null) {
			p.s(from.slot);
			Bags.remove(c, from.slot);
		}
		// A pet made from another takes the slot that one leaves, so only a bought pet finds the bag full.
		if (!Shops.give(c, Bags.template((Object[]) g[0]), 1, p)) {
			return new Payload().b(-1).u("背包已满").frame(11150);
		}
		Lotteries.spend(c, m1, m2, m3);
		return p.frame(11150);
	}

	/**
	 * 11503 C: s shopId (one of these shops; Combine hands it over). STD, then GameWorld.doEnterCombinShop:
	 * b n, n x {Item.fromBytesAtts2, b moneyType, i price, b nNeed, nNeed x {u name, b grade, i quantity,
	 * i id}, i combinItemID, enchant shop: {b enchantType, i enchantNeed}, b combintype, advanced shop:
	 * {z isUpgradeItem, 4 x {s power, s value}}}.
	 */
	static byte[] list(World.Session s, int shopId) {
		Object[][] recipes = recipes(shopId);
		if (s.playing == null || recipes == null) {
			return new Payload().b(-1).u("这里没有这个商店").frame(11503);
		}
		Payload p = new Payload().b(0).b(recipes.length);
		for (Object[] r : recipes) {
			Shops.writeAtts2(p, item(r));
			int[][] need = (int[][]) r[5];
			p.b((Integer) r[2]).i((Integer) r[3]).b(need.length);
			for (int[] n : need) {
				Bags.Item it = Combine.item(n[0]);
				p.u(it.name).b(it.grade).i(n[1]).i(n[0]);
			}
			p.i((Integer) r[4]);
			if (shopId == ENCHANT) {
				p.b((Integer) r[6]).i((Integer) r[7]);
			}
			p.b(0);
			if (shopId == ADVANCED) {
				p.z(true).s((Integer) r[6]).s((Integer) r[7]).s((Integer) r[8]).s((Integer) r[9]).s(0).s(0).s(0).s(0);
			}
		}
		return p.frame(11503);
	}

	/**
	 * 11504 C (the enchant item shop; Combine hands it over): s shopId, i itemId, s bagSlot, i bagItemId,
	 * b moneyType, i price. doItemCombin_3: b r (< 0: u err; 1: the price changed); i money1, i money2,
	 * i money3, b n, n x {i id, s slot, b count} taken, b kind 0, Item.fromBytes (the product's stack).
	 */
	static byte[] compose(World.Session s, int shopId, int id, int moneyType, int price) {
		World.Char c = s.playing;
		Object[] r = recipe(shopId, id);
		if (c == null || r == null || shopId != ENCHANT) {
			return new Payload().b(-1).u("没有这个合成").frame(11504);
		}
		if ((Integer) r[2] != moneyType || (Integer) r[3] != price) {
			return new Payload().b(1).frame(11504);
		}
		String err = (Integer) r[6] == NEEDS_POINTS && c.enchantValue < (Integer) r[7]
				? "附魔点不足，需要" + r[7] + "点附魔点" : Combine.lacks(c, r, null, 1);
		if (err != null) {
			return new Payload().b(-1).u(err).frame(11504);
		}
		int slot = Combine.roomFor(c, id, 1);
		Payload p = new Payload().b(0);
		Combine.consume(c, r, 1, p);
		Bags.Item made = c.items[slot];
		if (made != null) {
			made.quantity++;
		} else {
			made = Bags.copy(item(r), 1);
			Bags.put(c, made, slot);
		}
		p.b(0);
		Bags.write(p, made);
		return p.frame(11504);
	}

	/**
	 * 11527 C: s shopId, i itemId, s bagSlot, i bagItemId, b combintype. doItemCombin_3 (进阶): b r (< 0:
	 * u err); i money1, i money2, i money3, b n, n x {i id, s slot, b count} taken, Item.fromBytes (the
	 * piece as advanced).
	 */
	static byte[] advance(World.Session s, Payload.Reader in) throws IOException {
		int shopId = in.s(), id = in.i(), slot = in.s(), baseId = in.i();
		in.b();
		World.Char c = s.playing;
		Object[] r = shopId == ADVANCED ? recipe(shopId, id) : null;
		Bags.Item base = c == null ? null : Bags.at(c, slot);
		if (base != null && base.id != baseId) {
			base = null;
		}
		String err = c == null || r == null ? "这件装备不能进阶" : base != null && base.upgrade ? "这件装备已经进阶"
				: Combine.lacks(c, r, base, 1);
		if (err != null) {
			return new Payload().b(-1).u(err.replace("合成", "进阶")).frame(11527);
		}
		Payload p = new Payload().b(0);
		Combine.consume(c, r, 1, p);
		base.upgrade = true;
		base.power4 = (Integer) r[6];
		base.value4 = (Integer) r[7];
		base.power5 = (Integer) r[8];
		base.value5 = (Integer) r[9];
		Bags.write(p, base);
		return p.frame(11527);
	}
}
