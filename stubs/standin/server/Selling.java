/*
 * Part of the stand-in for the game's servers (see GameServer, World). Selling to the system and the colour
 * box (the client's GameWorld.doVIPSellEquipAction, AutoSellItem, ColorBox):
 * - 12006 sells a bag item, in any shop or anywhere (shop 3): the item leaves the bag and its price for
 *   each piece is paid in 铜币; an item not held, an equipped one or more pieces than held is refused.
 *   Selling anywhere is not gated on VIP (the client offers 出售 to every player; its VIP-only 任意出售
 *   stays hidden below VIP8, which no character of the stand-in can afford);
 * - the colour box (彩盒, Bags.COLOR_BOX): 11065 shows its day rewards (DAYS), 12001 use opens it: the box
 *   is gone and the reward of the last day the character has reached goes into the bag, which is sent back
 *   as a 12003 bag refresh, with a 10509 alert naming it. The day reached is the number of dates the
 *   character has opened a colour box (its window or the box) on, today counted.
 */
package standin.server;

import java.io.IOException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Selling {
	/** The colour box's rewards: {day, template id, quantity}. */
	static final int[][] DAYS = { { 1, 3101, 5 }, { 2, 3102, 5 }, { 3, 2001, 1 } };
	/** The dates each character opened a colour box on. */
	private static final Map<World.Char, Set<LocalDate>> opened = new HashMap<>();

	private Selling() {
	}

	/** The day the character's colour box has reached, today's opening kept. */
	private static int thatDay(World.Char c) {
		Set<LocalDate> dates = opened.computeIfAbsent(c, k -> new HashSet<>());
		dates.add(LocalDate.now());
		return dates.size();
	}

	/** 12006 C: s shopID, i itemID, s slotPos, b count. ItemShopSell: b state (< 0: u err), i money3. */
	static byte[] sell(World.Session s, Payload.Reader in) throws IOException {
		in.s();
		int id = in.i(), slot = in.s(), n = in.b();
		World.Char c = s.playing;
		Bags.Item it = c == null ? null : Bags.at(c, slot);
		String err = null;
		if (it == null || it.id != id) {
			err = "物品不存在";
		} else if (slot < Bags.BAG_START || slot > Bags.BAG_END) {
			err = "已装备物品不能出售,请先卸下装备！";
		} else if (n < 1 || n > it.quantity) {
			err = "物品数量不足";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(12006);
		}
		Bags.take(c, slot, n);
		c.money3 += it.price * n;
		return new Payload().b(0).i(c.money3).frame(12006);
	}

	/** 11065 C: s slotPos, i itemId. Answer: b r (< 0: u err), b thatDay, b maxDay, b n, n x {b day, z canGet, b k, k x Item.fromBytes}. */
	static byte[] lookUp(World.Session s, Payload.Reader in) throws IOException {
		int slot = in.s(), id = in.i();
		World.Char c = s.playing;
		Bags.Item box = c == null ? null : Bags.at(c, slot);
		if (box == null || box.id != id || box.power1 != Bags.COLOR_BOX) {
			return new Payload().b(-1).u("物品不存在").frame(11065);
		}
		int thatDay = thatDay(c);
		Payload p = new Payload().b(0).b(thatDay).b(DAYS[DAYS.length - 1][0]).b(DAYS.length);
		for (int[] d : DAYS) {
			Bags.Item t = Specials.template(d[1]);
			t.quantity = d[2];
			t.slot = -1;
			p.b(d[0]).z(d[0] <= thatDay).b(1);
			Bags.write(p, t);
		}
		return p.frame(11065);
	}

	/** 12001 use on a colour box in the bag: the reward of the last day reached; null, or the error. */
	static String openColorBox(World.Session s, World.Char c, Bags.Item box, List<byte[]> out) {
		if (box.slot < Bags.BAG_START || box.slot > Bags.BAG_END) {
			return "物品不存在";
		}
		int[] day = null;
		int thatDay = thatDay(c);
		for (int[] d : DAYS) {
			if (d[0] <= thatDay) {
				day = d;
			}
		}
		Bags.Item t = Specials.template(day[1]);
		if (!Bags.add(c, t, day[2], Bags.BAG_START, Bags.BAG_END)) {
			return "背包已满";
		}
		Bags.take(c, box.slot, 1);
		// BagRefreshMsg: b 0, then the blocks with the bag (i mapId, b gx, b gy, i 16, the bag)
		Payload p = new Payload().b(0).i(c.mapId).b(c.gx).b(c.gy).i(16);
		Bags.writeBag(p, c);
		out.add(p.frame(12003));
		out.add(new Payload().b(3).u("打开" + box.name + "，获得" + t.name + "×" + day[2]).frame(10509));
		return null;
	}
}
