/*
 * Part of the stand-in for the game's servers (see GameServer, World). Gems set in equipment (the
 * client's GameWorld.doWorldAttachItemAction / doWorldAttachChangeGemSelect) and equipment suits
 * (GameWorld.doGetItemSuit):
 * - an item with the can-attach status bit holds gems of one power: attachDone gems, attachPower, and
 *   attachValue = attachDone x the gem's value; it holds grade + 1 gems at most;
 * - 12001 operation 6: sets one gem from the bag (same power as those already set) into the item; the
 *   gem leaves the bag. A full item, a gem of another power, an item that takes no gems, or a slot that
 *   holds no such item gets the error answer;
 * - 11507 / 11508: replaces the gems' power by another gem's (once the value reached 20): it costs
 *   2 x attachDone of the new gem, which 11507 names and 11508 takes; too few gets the error answer;
 * - 11501: the suits (SUITS) of the items asked for.
 */
package standin.server;

import java.io.IOException;
import java.util.List;

final class Gems {
	/** The value the gems must reach before another gem can replace them (UIHandler.updateAttachMessageUI). */
	static final int REPLACE_FROM = 20;
	/** Suits: {suit id, item ids...}, and per suit its bonuses {pieces, power, value}. */
	static final int[][] SUITS = { { 1, 1001, 1002 } };
	static final int[][][] SUIT_BONUS = { { { 2, Bags.STR, 5 } } };

	private Gems() {
	}

	/** The suit of an item template, 0 when none. */
	static int suitOf(int id) {
		for (int[] s : SUITS) {
			for (int k = 1; k < s.length; k++) {
				if (s[k] == id) {
					return s[0];
				}
			}
		}
		return 0;
	}

	/**
	 * 12001 operation 6 (the gem in gemSlot into the item). Answer: b 6, z success, b attachDone,
	 * b attachPower, s attachValue, b 1 gem used, s its slot, i its id.
	 */
	static void attach(World.Char c, Bags.Item it, int gemSlot, List<byte[]> out) {
		Bags.Item gem = Bags.at(c, gemSlot);
		String err = null;
		if ((it.status & Bags.CAN_ATTACH) == 0 || it.type >= Bags.USE) {
			err = "该物品不能镶嵌宝石";
		} else if (gem == null || gem.type != Bags.GEM || gemSlot < Bags.BAG_START || gemSlot > Bags.BAG_END) {
			err = "宝石不存在";
		} else if (it.attachDone >= it.grade + 1) {
			err = "宝石孔已满，不能再镶嵌";
		} else if (it.attachDone > 0 && gem.power1 != it.attachPower) {
			err = "只能镶嵌同种属性的宝石";
		}
		if (err != null) {
			out.add(new Payload().b(-1).u(err).frame(12001));
			return;
		}
		it.attachDone++;
		it.attachPower = gem.power1;
		it.attachValue = it.attachDone * gem.value1;
		Bags.take(c, gemSlot, 1);
		out.add(new Payload().b(6).z(true).b(it.attachDone).b(it.attachPower).s(it.attachValue).b(1).s(gemSlot)
				.i(gem.id).frame(12001));
	}

	/** The item in slot with this id that holds gems another gem can replace, else the error. */
	private static String checkChange(Bags.Item it, int id) {
		if (it == null || it.id != id) {
			return "物品不存在";
		}
		return it.attachValue >= REPLACE_FROM ? null : "宝石属性达到20后才可替换";
	}

	/** 11507 C: s slot, i id, s gemSlot. Answer: b 0, b 1, s gemSlot, b count (2 x attachDone); or b -1, u err. */
	static byte[] changeAsk(World.Session s, Payload.Reader in) throws IOException {
		World.Char c = s.playing;
		int slot = in.s(), id = in.i(), gemSlot = in.s();
		Bags.Item it = c == null ? null : Bags.at(c, slot);
		Bags.Item gem = c == null ? null : Bags.at(c, gemSlot);
		String err = checkChange(it, id);
		if (err == null && (gem == null || gem.type != Bags.GEM || gem.power1 == it.attachPower)) {
			err = "请选择另一种宝石";
		} else if (err == null && Bags.count(c, gem.id) < 2 * it.attachDone) {
			err = "宝石数量不足，替换需要" + gem.name + "x" + (2 * it.attachDone);
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(11507);
		}
		int need = 2 * it.attachDone;
		Payload p = new Payload().b(0);
		int n = 0;
		for (int i = Bags.BAG_START; i <= Bags.BAG_END && need > 0; i++) {
			if (c.items[i] != null && c.items[i].id == gem.id) {
				need -= Math.min(need, c.items[i].quantity);
				n++;
			}
		}
		p.b(n);
		need = 2 * it.attachDone;
		for (int i = Bags.BAG_START; i <= Bags.BAG_END && need > 0; i++) {
			if (c.items[i] != null && c.items[i].id == gem.id) {
				int k = Math.min(need, c.items[i].quantity);
				p.s(i).b(k);
				need -= k;
			}
		}
		return p.frame(11507);
	}

	/**
	 * 11508 C: s slot, i id, b n, n x {s gemSlot, b count}, z agree. Takes the gems and gives the item
	 * their power. Answer: b 0, Item.fromBytes of the item; or b -1, u err.
	 */
	static byte[] change(World.Session s, Payload.Reader in) throws IOException {
		World.Char c = s.playing;
		int slot = in.s(), id = in.i(), n = in.b();
		int[] slots = new int[n], counts = new int[n];
		for (int k = 0; k < n; k++) {
			slots[k] = in.s();
			counts[k] = in.b();
		}
		in.z();
		Bags.Item it = c == null ? null : Bags.at(c, slot);
		String err = checkChange(it, id);
		Bags.Item gem = n > 0 && c != null ? Bags.at(c, slots[0]) : null;
		int sum = 0;
		for (int k = 0; err == null && k < n; k++) {
			Bags.Item g = Bags.at(c, slots[k]);
			if (g == null || gem == null || g.id != gem.id || g.quantity < counts[k]) {
				err = "宝石数量不足";
			}
			sum += counts[k];
		}
		if (err == null && (gem == null || gem.type != Bags.GEM || gem.power1 == it.attachPower)) {
			err = "请选择另一种宝石";
		} else if (err == null && sum != 2 * it.attachDone) {
			err = "宝石数量不足";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(11508);
		}
		int power = gem.power1, value = gem.value1;
		for (int k = 0; k < n; k++) {
			Bags.take(c, slots[k], counts[k]);
		}
		it.attachPower = power;
		it.attachValue = it.attachDone * value;
		Payload p = new Payload().b(0);
		Bags.write(p, it);
		return p.frame(11508);
	}

	/** 11501 C: b n, n x b suitId. Answer: b n, n x {b suitId, b k, k x {b pieces, b power, s value, b 0, b 0}}. */
	static byte[] suits(Payload.Reader in) throws IOException {
		int n = in.b();
		Payload p = new Payload();
		int[] ids = new int[n];
		int known = 0;
		for (int k = 0; k < n; k++) {
			ids[k] = in.b();
			known += ids[k] >= 1 && ids[k] <= SUITS.length ? 1 : 0;
		}
		p.b(known);
		for (int id : ids) {
			if (id >= 1 && id <= SUITS.length) {
				int[][] bonus = SUIT_BONUS[id - 1];
				p.b(id).b(bonus.length);
				for (int[] b : bonus) {
					p.b(b[0]).b(b[1]).s(b[2]).b(0).b(0);
				}
			}
		}
		return p.frame(11501);
	}
}
