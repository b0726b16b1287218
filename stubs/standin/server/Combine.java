/*
 * Part of the stand-in for the game's servers (see GameServer). The compose shop (合成商店, shop ids
 * 9100-9199 as Define.isComposeShop; the village's 铁匠 offers SHOP): its list (11503), composing one
 * (11504), choosing which rolled attributes and skill an equipment keeps (11505), and one-key compose
 * (11529). The recipes are the small RECIPES table: a product, its price and the ingredients taken from
 * the bag. A recipe whose base item is the product itself (洗练) rolls new attributes and a skill for the
 * chosen equipment, kept on the character (World.Char.combineRoll) until 11505 takes them. Each answer is
 * written in the order the client's reader reads it (named at each answer).
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class Combine {
	/** The compose shop's id; Item.TYPE_MATERIAL. */
	static final int SHOP = 9100, MATERIAL = 34;
	/** Money types (ShopItem.setMoney): 黄金, 金叶, 铜币. */
	static final int GOLD = 11, LEAF = 12, COPPER = 13;

	/**
	 * {product id, product row (as Bags.STARTER: id, name, type, grade, useType, stack, price, reqLv,
	 * durability, atkMin, atkMax, def, power1, value1, status, ascensionStar, quantity, desc) or null for a
	 * starter item of that id, money type, price, base item id (0: none; the product's id: 洗练 of the
	 * chosen one), int[][] {ingredient id, count}}.
	 */
	static final Object[][] RECIPES = {
			{ 2011, new Object[] { 2011, "精炼红宝石", Bags.GEM, 3, 0, 20, 1000, 1, 0, 0, 0, 0, Bags.STR, 10, 0, 0, 1,
					"镶嵌到装备上，力量+10。" }, COPPER, 1000, 0, new int[][] { { 2001, 3 } } },
			{ 1001, null, GOLD, 60, 1001, new int[][] { { 3601, 1 } } }, };

	/** The attributes and the skills a 洗练 rolls, taken in turn. */
	static final int[][] ROLLS = { { Bags.STR, 6, Bags.AGI, 3 }, { Bags.CON, 8, Bags.STR, 2 }, { Bags.AGI, 5, Bags.CON, 4 } };
	static final String[] SKILLS = { "重击：攻击时有10%几率造成双倍伤害", "吸血：攻击时回复造成伤害的5%生命", "坚韧：受到的伤害减少5%" };

	private Combine() {
	}

	/** The template of an item id: a product, else a starter item. */
	static Bags.Item item(int id) {
		for (Object[] r : RECIPES) {
			if ((Integer) r[0] == id && r[1] != null) {
				return Bags.template((Object[]) r[1]);
			}
		}
		for (Object[] r : Bags.STARTER) {
			if ((Integer) r[0] == id) {
				return Bags.template(r);
			}
		}
		return null;
	}

	static Object[] recipe(int id) {
		for (Object[] r : RECIPES) {
			if ((Integer) r[0] == id) {
				return r;
			}
		}
		return null;
	}

	static int money(World.Char c, int type) {
		return type == GOLD ? c.money1 : type == LEAF ? c.money2 : c.money3;
	}

	static void pay(World.Char c, int type, int amount) {
		if (type == GOLD) {
			Lotteries.spend(c, amount, 0, 0);
		} else if (type == LEAF) {
			Lotteries.spend(c, 0, amount, 0);
		} else {
			Lotteries.spend(c, 0, 0, amount);
		}
	}

	/**
	 * 11503 C: s shopId. STD, then doEnterCombinShop: b n, n x {Item.fromBytesAtts2: i id, u name, b type,
	 * b grade, s bagIcon, s icon, s stackNum, i price, s reqLv, b reqJob, b useType, i status, s durMax,
	 * b setId, s atkMin, s atkMax, s def_str, s def_agi, s def_mag, 3 x {s power, s value}, i ownTime,
	 * u desc; b moneyType, i price, b nNeed, nNeed x {u name, b grade, i quantity, i id}, i combinItemID,
	 * b combintype}.
	 */
	static byte[] list(World.Session s, Payload.Reader in) throws IOException {
		int shop = in.s();
		if (SpecialShops.recipes(shop) != null) {
			return SpecialShops.list(s, shop);
		}
		if (s.playing == null || shop != SHOP) {
			return new Payload().b(-1).u("这里没有合成商店").frame(11503);
		}
		Payload p = new Payload().b(0).b(RECIPES.length);
		for (Object[] r : RECIPES) {
			Bags.Item t = item((Integer) r[0]);
			p.i(t.id).u(t.name).b(t.type).b(t.grade).s(t.icon).s(t.icon).s(t.stack).i(t.price).s(t.reqLv).b(t.reqJob)
					.b(t.useType).i(t.status).s(t.durMax).b(0).s(t.atkMin).s(t.atkMax).s(t.defStr).s(t.defAgi)
					.s(t.defMag).s(t.power1).s(t.value1).s(t.power2).s(t.value2).s(0).s(0).i(0).u(t.desc);
			int[][] need = (int[][]) r[5];
			p.b((Integer) r[2]).i((Integer) r[3]).b(need.length);
			for (int[] n : need) {
				Bags.Item it = item(n[0]);
				p.u(it.name).b(it.grade).i(n[1]).i(n[0]);
			}
			p.i((Integer) r[4]).b(0);
		}
		return p.frame(11503);
	}

	/**
	 * What composing n of a recipe lacks (null: nothing): the base equipment chosen, the ingredients, the
	 * money, the bag room for the product.
	 */
	static String lacks(World.Char c, Object[] r, Bags.Item base, int n) {
		int baseId = (Integer) r[4];
		if (baseId != 0 && (base == null || base.id != baseId || base.slot < Bags.BAG_START || base.slot > Bags.BAG_END)) {
			return "请选择要合成的装备";
		}
		for (int[] need : (int[][]) r[5]) {
			if (Bags.count(c, need[0]) < need[1] * n) {
				return "合成材料不足";
			}
		}
		if (money(c, (Integer) r[2]) < (Integer) r[3] * n) {
			return "金钱不足";
		}
		if (baseId == 0 && roomFor(c, (Integer) r[0], n) < 0) {
			return "背包已满";
		}
		return null;
	}

	/** The bag slot n of a product go to: a stack of it with room, else a free slot; -1 when none. */
	static int roomFor(World.Char c, int id, int n) {
		for (int i = Bags.BAG_START; i <= Bags.BAG_END; i++) {
			Bags.Item o = c.items[i];
			if (o != null && o.id == id && (o.status & Bags.BIND) == 0 && o.quantity + n <= o.stack) {
				return i;
			}
		}
		return Bags.freeSlot(c, Bags.BAG_START, Bags.BAG_END);
	}

	/** Takes the ingredients of n and the money; writes the taken {i id, s slot, b count} with b n first. */
	static void consume(World.Char c, Object[] r, int n, Payload p) {
		List<int[]> taken = new ArrayList<>();
		for (int[] need : (int[][]) r[5]) {
			int left = need[1] * n;
			for (int i = Bags.BAG_START; i <= Bags.BAG_END && left > 0; i++) {
				Bags.Item o = c.items[i];
				if (o != null && o.id == need[0]) {
					int k = Math.min(left, o.quantity);
					Bags.take(c, i, k);
					taken.add(new int[] { need[0], i, k });
					left -= k;
				}
			}
		}
		pay(c, (Integer) r[2], (Integer) r[3] * n);
		p.i(c.money1).i(c.money2).i(c.money3).b(taken.size());
		for (int[] t : taken) {
			p.i(t[0]).s(t[1]).b(t[2]);
		}
	}

	/** Puts n of the product into the bag; returns the stack it is in. */
	private static Bags.Item give(World.Char c, int id, int n) {
		int slot = roomFor(c, id, n);
		Bags.Item o = c.items[slot];
		if (o != null) {
			o.quantity += n;
			return o;
		}
		Bags.Item it = Bags.copy(item(id), n);
		Bags.put(c, it, slot);
		return it;
	}

	/**
	 * 11504 C: s shopId, i itemId, s bagSlot, i bagItemId (-1 -1: none chosen), b moneyType, i price.
	 * doItemCombin_3: b r; r < 0: u err; r 1: the price changed (the client reloads the list); else
	 * i money1, i money2, i money3, b n, n x {i id, s slot, b count} taken, b kind, Item.fromBytes, and for
	 * kind 2 (洗练: the chosen equipment with its rolled attributes to compare) z hasAdd (false), 3 x {s power,
	 * s value}, u skill. Kind 0 is a new item in the bag.
	 */
	static byte[] compose(World.Session s, Payload.Reader in) throws IOException {
		int shop = in.s(), id = in.i(), slot = in.s(), baseId = in.i(), moneyType = in.b(), price = in.i();
		if (SpecialShops.recipes(shop) != null) {
			return SpecialShops.compose(s, shop, id, moneyType, price);
		}
		World.Char c = s.playing;
		Object[] r = shop == SHOP ? recipe(id) : null;
		if (c == null || r == null) {
			return new Payload().b(-1).u("没有这个合成").frame(11504);
		}
		if ((Integer) r[2] != moneyType || (Integer) r[3] != price) {
			return new Payload().b(1).frame(11504);
		}
		Bags.Item base = Bags.at(c, slot);
		if (base != null && base.id != baseId) {
			base = null;
		}
		String err = lacks(c, r, base, 1);
		if (err != null) {
			return new Payload().b(-1).u(err).frame(11504);
		}
		Payload p = new Payload().b(0);
		consume(c, r, 1, p);
		if ((Integer) r[4] == 0) {
			p.b(0);
			Bags.write(p, give(c, id, 1));
			return p.frame(11504);
		}
		int[] roll = ROLLS[c.combineRolls % ROLLS.length];
		Bags.Item next = base.copy();
		next.power1 = roll[0];
		next.value1 = roll[1];
		next.power2 = roll[2];
		next.value2 = roll[3];
		next.skill = SKILLS[c.combineRolls % SKILLS.length];
		c.combineRolls++;
		c.combineRoll = next;
		p.b(2);
		Bags.write(p, base);
		p.z(false).s(next.power1).s(next.value1).s(next.power2).s(next.value2).s(0).s(0).u(next.skill);
		return p.frame(11504);
	}

	/**
	 * 11505 C: b which (0 the rolled attributes and skill, 1 the attributes only, 2 the skill only). STD,
	 * then doItemCombin_5: Item.fromBytes, the equipment as it now is.
	 */
	static byte[] replace(World.Session s, Payload.Reader in) throws IOException {
		int which = in.b();
		World.Char c = s.playing;
		Bags.Item next = c == null ? null : c.combineRoll;
		Bags.Item it = next == null ? null : Bags.at(c, next.slot);
		if (it == null || it.uid != next.uid) {
			return new Payload().b(-1).u("没有可替换的属性").frame(11505);
		}
		if (which == 0 || which == 1) {
			it.power1 = next.power1;
			it.value1 = next.value1;
			it.power2 = next.power2;
			it.value2 = next.value2;
		}
		if (which == 0 || which == 2) {
			it.skill = next.skill;
		}
		c.combineRoll = null;
		Payload p = new Payload().b(0);
		Bags.write(p, it);
		return p.frame(11505);
	}

	/**
	 * 11529 C: s shopId, i itemId, s bagSlot, i bagItemId, i quantity, b moneyType, i price. Composes as
	 * many as asked that the ingredients, the money and the bag allow. doItemCombinByOneKey_3: b r; r < 0:
	 * u err; else i money1, i money2, i money3, b n, n x {i id, s slot, b count} taken, b itemClass, b count
	 * made, Item.fromBytes (the product's stack).
	 */
	static byte[] composeMany(World.Session s, Payload.Reader in) throws IOException {
		int shop = in.s(), id = in.i();
		in.s();
		in.i();
		int quantity = in.i(), moneyType = in.b(), price = in.i();
		World.Char c = s.playing;
		Object[] r = shop == SHOP ? recipe(id) : null;
		if (c == null || r == null || (Integer) r[4] != 0) {
			return new Payload().b(-1).u("该物品不能一键合成").frame(11529);
		}
		if ((Integer) r[2] != moneyType || (Integer) r[3] != price) {
			return new Payload().b(-1).u("价格已变动，请重新打开商店").frame(11529);
		}
		String err = quantity < 1 ? "请输入合成数量" : lacks(c, r, null, 1);
		int n = 0;
		while (err == null && n < quantity && lacks(c, r, null, n + 1) == null) {
			n++;
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(11529);
		}
		Payload p = new Payload().b(0);
		consume(c, r, n, p);
		Bags.Item made = give(c, id, n);
		p.b(made.type).b(n);
		Bags.write(p, made);
		return p.frame(11529);
	}
}
