/*
 * Part of the stand-in for the game's servers (see GameServer). The storekeeper's and the smith's
 * functions: the personal storage (12017 list, 12018 put in and take out, 12026 arrange), kept in the
 * character's storage slots (Bags.STORE_START on, SIZE of them open); the VIP storage (12024, 12025, and
 * 12026's type 2), a VIP's only, in Bags.VIP_START on; and repairing the equipment worn (12019), paid in
 * 铜币 by the damage as the client counts it (PlayerBag.repairEquip). A new character's weapon and
 * armour come worn (wear). Each answer is written in the order the client's reader reads it (named at
 * each answer).
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class Storage {
	/** Open storage slots, sent as the character's numStore (PlayerBag.isValidStoragePos). */
	static final int SIZE = 6;
	/** The starter items that come worn: {id, durability}. */
	static final int[][] WORN = { { 1001, 70 }, { 1003, 50 } };

	private Storage() {
	}

	/** A new character's worn starter equipment. */
	static void wear(World.Char c) {
		for (int[] w : WORN) {
			Bags.Item it = Bags.find(c, w[0], Bags.BAG_START, Bags.BAG_END);
			if (it != null) {
				it.durability = w[1];
			}
		}
	}

	/** 12017 C: nothing. doStorageListAction: b r (< 0: u err), b n, n x Item.fromBytes. */
	static byte[] list(World.Session s) {
		World.Char c = s.playing;
		if (c == null) {
			return new Payload().b(-1).u("角色不在游戏中").frame(12017);
		}
		return write(new Payload().b(0), c, Bags.STORE_START, Bags.STORE_START + SIZE - 1).frame(12017);
	}

	private static Payload write(Payload p, World.Char c, int from, int to) {
		List<Bags.Item> list = new ArrayList<>();
		for (int i = from; i <= to; i++) {
			if (c.items[i] != null) {
				list.add(c.items[i]);
			}
		}
		p.b(list.size());
		for (Bags.Item it : list) {
			Bags.write(p, it);
		}
		return p;
	}

	/**
	 * 12018 C: b type (0 take out into the bag, 1 put into the storage), s slot. doStorageOpeAction:
	 * b r (< 0: u err). The item goes onto a stack of its kind that holds it all, else into the first
	 * free slot, as PlayerBag.moveItem does.
	 */
	static byte[] operate(World.Session s, Payload.Reader in) throws IOException {
		int type = in.b(), slot = in.s();
		World.Char c = s.playing;
		Bags.Item it = c == null ? null : Bags.at(c, slot);
		String err;
		if (type == 1 && it != null && slot >= Bags.BAG_START && slot <= Bags.BAG_END) {
			err = move(c, it, Bags.STORE_START, Bags.STORE_START + SIZE - 1) ? null : "仓库已满";
		} else if (type == 0 && it != null && slot >= Bags.STORE_START && slot <= Bags.STORE_END) {
			err = move(c, it, Bags.BAG_START, Bags.BAG_END) ? null : "背包已满";
		} else {
			err = "物品不存在";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(12018);
		}
		return new Payload().b(0).frame(12018);
	}

	private static boolean move(World.Char c, Bags.Item it, int from, int to) {
		for (int i = from; i <= to && it.stack > 1; i++) {
			Bags.Item o = c.items[i];
			if (o != null && o.id == it.id && (o.status & Bags.BIND) == (it.status & Bags.BIND)
					&& o.quantity + it.quantity <= o.stack) {
				o.quantity += it.quantity;
				Bags.remove(c, it.slot);
				return true;
			}
		}
		int free = Bags.freeSlot(c, from, to);
		if (free < 0) {
			return false;
		}
		Bags.put(c, Bags.remove(c, it.slot), free);
		return true;
	}

	/**
	 * 12026 C: b refreshType (1 the storage, 2 the VIP storage). doStorageRefresh: b r; != 0: u err;
	 * else b n, n x Item.fromBytes: the storage arranged, stacks of one kind joined, by type and id.
	 */
	static byte[] arrange(World.Session s, Payload.Reader in) throws IOException {
		int type = in.b();
		World.Char c = s.playing;
		if (c == null || type != 1 && (type != 2 || !Vips.is(c))) {
			return new Payload().b(-1).u(c == null ? "角色不在游戏中" : "您还不是VIP，无法使用VIP仓库").frame(12026);
		}
		int from = type == 1 ? Bags.STORE_START : Bags.VIP_START, to = type == 1 ? from + SIZE - 1 : vipEnd(c);
		List<Bags.Item> list = new ArrayList<>();
		for (int i = from; i <= to; i++) {
			if (c.items[i] != null) {
				list.add(Bags.remove(c, i));
			}
		}
		list.sort((a, b) -> a.type != b.type ? a.type - b.type : a.id != b.id ? a.id - b.id : a.uid - b.uid);
		int slot = from;
		for (Bags.Item it : list) {
			Bags.Item last = slot > from ? c.items[slot - 1] : null;
			if (last != null && last.id == it.id && (last.status & Bags.BIND) == (it.status & Bags.BIND)
					&& last.quantity + it.quantity <= last.stack) {
				last.quantity += it.quantity;
			} else {
				Bags.put(c, it, slot++);
			}
		}
		return write(new Payload().b(0), c, from, to).frame(12026);
	}

	/**
	 * 12024 C: nothing; 12025 C: b type (0 take out into the bag, 1 put into the VIP storage), s slot.
	 * doVIPStorageListAction: b r, b n, n x Item.fromBytes; b r (< 0: u err). A VIP's storage moves
	 * items as 12018 does. An empty list for a character that is not a VIP makes the client offer VIP
	 * instead; its VIP storage is empty and takes nothing.
	 */
	static byte[] vip(World.Session s, int type, Payload.Reader in) throws IOException {
		World.Char c = s.playing;
		if (c == null || !Vips.is(c)) {
			if (type == 12024) {
				return new Payload().b(0).b(0).frame(12024);
			}
			return new Payload().b(-1).u("您还不是VIP，无法使用VIP仓库").frame(12025);
		}
		if (type == 12024) {
			return write(new Payload().b(0), c, Bags.VIP_START, vipEnd(c)).frame(12024);
		}
		int op = in.b(), slot = in.s();
		Bags.Item it = Bags.at(c, slot);
		String err;
		if (op == 1 && it != null && slot >= Bags.BAG_START && slot <= Bags.BAG_END) {
			err = move(c, it, Bags.VIP_START, vipEnd(c)) ? null : "VIP仓库已满";
		} else if (op == 0 && it != null && slot >= Bags.VIP_START && slot <= vipEnd(c)) {
			err = move(c, it, Bags.BAG_START, Bags.BAG_END) ? null : "背包已满";
		} else {
			err = "物品不存在";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(12025);
		}
		return new Payload().b(0).frame(12025);
	}

	/** The last open VIP storage slot: 90 open, 12 more a tier from VIP7 (PlayerBag.isValidVipStoragePos). */
	private static int vipEnd(World.Char c) {
		return Bags.VIP_START + 89 + Math.max(0, c.vip2 - 6) * 12;
	}

	/**
	 * 12019 C: s pos (-1: all the equipment worn). doRepairEquip: b r (< 0: u err), i money3 (the 铜币
	 * left). Each point of durability lost costs 1 + reqLv / 10 铜币.
	 */
	static byte[] repair(World.Session s, Payload.Reader in) throws IOException {
		int pos = in.s();
		World.Char c = s.playing;
		int cost = c == null ? 0 : repairCost(c, pos);
		String err = null;
		if (cost == 0) {
			err = "没有需要修理的装备";
		} else if (c.money3 < cost) {
			err = "铜币不足，修理需要" + cost + "铜币";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(12019);
		}
		repairAll(c, cost, pos);
		return new Payload().b(0).i(c.money3).frame(12019);
	}

	/** What repairing the worn equipment at pos (-1: all) costs: 1 铜币 a point, more for higher levels. */
	static int repairCost(World.Char c, int pos) {
		int cost = 0;
		for (int i = Bags.EQUIP_START; i <= Bags.EQUIP_END; i++) {
			Bags.Item it = c.items[i];
			if (it != null && (pos == -1 || pos == i) && it.durMax > 0 && it.durability < it.durMax) {
				cost += (it.durMax - it.durability) * (1 + it.reqLv / 10);
			}
		}
		return cost;
	}

	/** Repairs the worn equipment at pos (-1: all) for this cost. */
	static void repairAll(World.Char c, int cost, int pos) {
		Lotteries.spend(c, 0, 0, cost);
		for (int i = Bags.EQUIP_START; i <= Bags.EQUIP_END; i++) {
			Bags.Item it = c.items[i];
			if (it != null && (pos == -1 || pos == i)) {
				it.durability = it.durMax;
			}
		}
	}
}
