/*
 * Part of the stand-in for the game's servers (see GameServer). Raising the star level of a piece of
 * equipment (11506, 升星: GameWorld.doItemStarMenu) and decomposing equipment (11502, 分解:
 * GameWorld.doItemIntegral_2). A bound piece whose ascensionStar (its star cap) is above 0 can be raised
 * one star a time, up to the cap, for one 装备升星卷轴 (STAR_SCROLL, the item the client counts); each star
 * adds 12% of the template's attack and armour (the client adds the same to the power values,
 * Item.getpowerValueAdd). Decomposing takes the listed bag equipment, charges half their summed price in
 * 铜币 (what the client takes off), adds their points (grade + 1 + star each) to the character's integral
 * and gives as many 炼化精华 (ESSENCE). The advanced star (11528, 进阶升星: GameWorld.doItemUpgradeStarMenu):
 * an advanced piece (Item.isUpgradeItem; ADVANCED) once bound can be raised one advanced star a time, up to
 * its advanced cap, for one 进阶升星卷轴 (UPGRADE_SCROLL); each advanced star adds 12% to its advanced power
 * (the client adds it, Item.getpowerValueAdd). Without a scroll the answer names it and the shop selling it
 * (SCROLL_SHOP, in Shops). On entering the world 11116 opens the advanced pieces' lines in the item details.
 * Each answer is written in the order the client's reader reads it.
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class Stars {
	/** The star scroll GameWorld.doItemStarSelectMenu/doItemStarMenu counts (40021). */
	static final int STAR_SCROLL = 40021;
	/** The material decomposing gives. */
	static final int ESSENCE = 4101;
	/** Percent of the template's attack and armour each star adds (a bound piece, Item.getpowerValueAdd). */
	static final int STAR_RATE = 12;
	/** Percent a star-up succeeds. */
	static final int SUCCESS_RATE = 100;
	/** The advanced star scroll (GameWorld.doItemUpgradeStarMenu counts 40026 and 40027; the stand-in has the first). */
	static final int UPGRADE_SCROLL = 40026;
	/** The item shop the refusal for want of a scroll offers (GameWorld.doBrowseShop). */
	static final int SCROLL_SHOP = 41;
	/** The advanced pieces: {item id, advanced power (power4), its value, advanced star cap}. */
	static final int[][] ADVANCED = { { 1101, Bags.STR, 20, 2 } };
	/** GameWorld.doGetIsOpen's type for the advanced pieces (Item.isUpgradeItemOpen). */
	static final int OPEN_TYPE = 10;

	private Stars() {
	}

	// ======================== 11506 ========================

	/**
	 * 11506 C: s slotPos, i id, b type (1 the next star's values, 2 raise the star, 3 the values the bind
	 * dialogue shows). RAW: b rs; rs < 0: u err (-7 also closes the star window); type 2: s scrollSlot,
	 * b scrollsTaken, i scrollId, z raised, Item.fromBytes; else z true, NEXTSTAR (next).
	 */
	static byte[] star(World.Session s, Payload.Reader in) throws IOException {
		int slot = in.s(), id = in.i(), type = in.b();
		World.Char c = s.playing;
		Bags.Item it = c == null ? null : Bags.at(c, slot);
		String err = null;
		if (it == null || it.id != id || slot > Bags.BAG_END) {
			err = "物品不存在";
		} else if (it.type < 1 || it.type > Bags.OFF_HAND || it.ascensionStar <= 0) {
			err = "该物品不能升星";
		} else if (type != 3 && (it.status & Bags.BIND) == 0) {
			err = "装备绑定后才能升星";
		} else if (type != 3 && it.star >= it.ascensionStar) {
			return new Payload().b(-7).u("该装备已达到最高星级").frame(11506);
		}
		Bags.Item scroll = c == null ? null : Bags.find(c, STAR_SCROLL, Bags.BAG_START, Bags.BAG_END);
		if (err == null && type == 2 && scroll == null) {
			err = "没有装备升星卷轴";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(11506);
		}
		Payload p = new Payload().b(0);
		if (type == 2) {
			int scrollSlot = scroll.slot;
			Bags.take(c, scrollSlot, 1);
			it.star++;
			raise(it);
			p.s(scrollSlot).b(1).i(STAR_SCROLL).z(true);
			Bags.write(p, it);
		} else {
			p.z(true);
			next(p, it);
		}
		return p.frame(11506);
	}

	// ======================== 11528 ========================

	/** On entering the world: 11116 s type, z open. */
	static void entered(World.Session s, List<byte[]> out) {
		if (s.playing != null) {
			out.add(new Payload().s(OPEN_TYPE).z(true).frame(11116));
		}
	}

	/** Marks a template of ADVANCED as an advanced piece. */
	static void advanced(Bags.Item t) {
		for (int[] a : ADVANCED) {
			if (a[0] == t.id) {
				t.upgrade = true;
				t.power4 = a[1];
				t.value4 = a[2];
				t.upgradeAscensionStar = a[3];
			}
		}
	}

	/**
	 * 11528 C: s slotPos, i id, b type (1 the next advanced star's values, 2 raise it). RAW: b rs; rs < 0:
	 * -10 u itemNames, s shopId; else u err (-7 also closes the advanced star window); type 2: s scrollSlot,
	 * b scrollsTaken, i scrollId, z raised, Item.fromItemAscensionUpgradeStarInfo; else z true, NEXTSTAR.
	 */
	static byte[] upgradeStar(World.Session s, Payload.Reader in) throws IOException {
		int slot = in.s(), id = in.i(), type = in.b();
		World.Char c = s.playing;
		Bags.Item it = c == null ? null : Bags.at(c, slot);
		String err = null;
		if (it == null || it.id != id || slot > Bags.BAG_END) {
			err = "物品不存在";
		} else if (!it.upgrade) {
			err = "该装备不能进阶升星";
		} else if ((it.status & Bags.BIND) == 0) {
			err = "装备绑定后才能进阶升星";
		} else if (it.upgradeStar >= it.upgradeAscensionStar) {
			return new Payload().b(-7).u("该装备已达到最高进阶星级").frame(11528);
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(11528);
		}
		Bags.Item scroll = Bags.find(c, UPGRADE_SCROLL, Bags.BAG_START, Bags.BAG_END);
		if (type == 2 && scroll == null) {
			return new Payload().b(-10).u("进阶升星卷轴").s(SCROLL_SHOP).frame(11528);
		}
		Payload p = new Payload().b(0);
		if (type == 2) {
			int scrollSlot = scroll.slot;
			Bags.take(c, scrollSlot, 1);
			it.upgradeStar++;
			p.s(scrollSlot).b(1).i(UPGRADE_SCROLL).z(true);
			p.b(it.upgradeStar).b(it.upgradeAscensionStar).s(it.value4).s(0).s(0).s(0);
		} else {
			// NEXTSTAR with the star, armour, powers and attack as they are, the advanced power after one more
			int bonus = it.value4 * (it.upgradeStar + 1) * STAR_RATE / 100;
			p.z(true).b(it.star).b(SUCCESS_RATE).s(it.defStr).s(it.defAgi).s(it.defMag);
			p.s(it.value1).s(it.value2).s(0).s(0).s(0);
			boolean weapon = it.type >= 1 && it.type <= 10;
			p.z(weapon);
			if (weapon) {
				p.s(it.atkMin).s(it.atkMax);
			}
			p.s(it.value4 + bonus).s(0).s(0).s(0).b(it.upgradeAscensionStar).b(it.upgradeStar);
		}
		return p.frame(11528);
	}

	/** Sets the attack and armour to the template's plus STAR_RATE% a star. */
	private static void raise(Bags.Item it) {
		Object[] t = template(it.id);
		if (t != null) {
			it.atkMin = starred((Integer) t[9], it.star);
			it.atkMax = starred((Integer) t[10], it.star);
			it.defStr = it.defAgi = it.defMag = starred((Integer) t[11], it.star);
		}
	}

	private static int starred(int v, int star) {
		return v + v * star * STAR_RATE / 100;
	}

	private static Object[] template(int id) {
		for (Object[] r : Bags.STARTER) {
			if ((Integer) r[0] == id) {
				return r;
			}
		}
		return null;
	}

	/**
	 * NEXTSTAR (GameWorld.doGetNextStarInfo): b nextStar, b successRate, s def_str, s def_agi, s def_mag,
	 * s powerValue1..3, s bindPowerValue1..2, z isWeapon, [s atkMin, s atkMax], s powerValue4..7,
	 * b upgradeAscensionStar, b upgradeStar; the values after one more star.
	 */
	private static void next(Payload p, Bags.Item it) {
		int star = Math.min(it.star + 1, it.ascensionStar);
		Object[] t = template(it.id);
		int def = t == null ? it.defStr : starred((Integer) t[11], star);
		p.b(star).b(SUCCESS_RATE).s(def).s(def).s(def);
		p.s(it.value1 + it.value1 * star * STAR_RATE / 100).s(it.value2 + it.value2 * star * STAR_RATE / 100).s(0);
		p.s(0).s(0);
		boolean weapon = it.type >= 1 && it.type <= 10;
		p.z(weapon);
		if (weapon) {
			p.s(t == null ? it.atkMin : starred((Integer) t[9], star)).s(t == null ? it.atkMax : starred((Integer) t[10], star));
		}
		p.s(it.value4).s(0).s(0).s(0).b(it.upgradeAscensionStar).b(it.upgradeStar);
	}

	// ======================== 11502 ========================

	/**
	 * 11502 C: b n, n x {i id, s slot}. STD: b r; r < 0: u err; else ADDITEMS: b n, n x {b flag 1,
	 * b gained, b type, Item.fromBytes (the whole stack in its slot)}.
	 */
	static byte[] decompose(World.Session s, Payload.Reader in) throws IOException {
		int n = in.b();
		World.Char c = s.playing;
		List<Bags.Item> list = new ArrayList<>();
		String err = c == null ? "角色不在游戏中" : n <= 0 ? "请先将需要分解的装备放入分解栏！" : null;
		int fee = 0, points = 0;
		for (int k = 0; k < n; k++) {
			int id = in.i(), slot = in.s();
			Bags.Item it = c == null ? null : Bags.at(c, slot);
			if (err != null) {
				continue;
			}
			if (it == null || it.id != id || slot < Bags.BAG_START || slot > Bags.BAG_END || list.contains(it)) {
				err = "物品不存在";
			} else if (it.type < 1 || it.type > Bags.OFF_HAND || it.type == 23) {
				err = "分解栏中不能有非装备的物品！";
			} else {
				list.add(it);
				fee += it.price;
				points += it.grade + 1 + it.star;
			}
		}
		fee /= 2;
		if (err == null && c.money3 < fee) {
			err = "铜币不足，分解需要" + fee + "铜币";
		}
		Bags.Item essence = essence();
		if (err == null && !fits(c, list, essence, points)) {
			err = "背包已满";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(11502);
		}
		for (Bags.Item it : list) {
			Bags.remove(c, it.slot);
		}
		Lotteries.spend(c, 0, 0, fee);
		c.integral += points;
		Bags.add(c, essence, points, Bags.BAG_START, Bags.BAG_END);
		Bags.Item stack = Bags.find(c, ESSENCE, Bags.BAG_START, Bags.BAG_END);
		Payload p = new Payload().b(0).b(1).b(1).b(points).b(stack.type);
		Bags.write(p, stack);
		return p.frame(11502);
	}

	/** Whether the essence fits once the listed items are out (into their slots or onto a stack). */
	private static boolean fits(World.Char c, List<Bags.Item> list, Bags.Item essence, int n) {
		int free = list.size();
		for (int i = Bags.BAG_START; i <= Bags.BAG_END; i++) {
			Bags.Item o = c.items[i];
			if (o == null) {
				free++;
			} else if (o.id == ESSENCE) {
				return o.quantity + n <= o.stack;
			}
		}
		return free > 0;
	}

	/** The template of 炼化精华. */
	private static Bags.Item essence() {
		Bags.Item t = new Bags.Item();
		t.id = ESSENCE;
		t.name = "炼化精华";
		t.type = 34;
		t.grade = 1;
		t.icon = Bags.icon(ESSENCE);
		t.stack = 99;
		t.price = 20;
		t.reqLv = 1;
		t.desc = "分解装备得到的材料。";
		return t;
	}
}
