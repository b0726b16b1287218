/*
 * Part of the stand-in for the game's servers (see GameServer). The trading market's purchase orders
 * (交易所 求购, offered by 交易所管理员 in 新手村): a character publishes an order for an item (13521), its
 * whole price paid up front, and keeps it on itself (World.Char.orders); it lists its orders (13524),
 * takes what was supplied into its bag (13523) and cancels an order, getting back the price of what was
 * not supplied (13522); what it takes is no longer wanted. The others see the open orders (13525, highest unit price first) and supply
 * them from their bags (13526 one order, 13527 at the best prices): the items leave the supplier's bag
 * and wait in the order, the price comes to the supplier. 13528 lists the items an order can ask for,
 * by type. The resident 阿福 keeps an order for 小蓝药. Each answer is written in the order the client's
 * reader reads it (named at each answer).
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class Orders {
	/** 交易所管理员's function: the goods main menu (UIAction.doMenuButton). */
	static final int MARKET = 11370;
	/** How long an order stands, in minutes. */
	static final int MINUTES = 24 * 60;
	/** Items only the market deals in (the others an order asks for are the starter ones). */
	static final Object[][] GOODS = {
			{ 1501, "狼皮", 35, 1, 0, 20, 40, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, "城外狼妖身上剥下的皮。" },
			{ 1502, "精铁矿", 35, 2, 0, 20, 80, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, "打造兵器用的矿石。" }, };
	/** Ids of what an order can ask for. */
	static final int[] ORDERABLE = { 1001, 1006, 1004, 3101, 3102, 2001, 1501, 1502 };
	/** The resident's order: item, quantity, 黄金 and 铜币 a piece. */
	static final int[] RESIDENT_ORDER = { 3102, 5, 0, 30 };

	private static long nextId = 1;

	static final class Order {
		long id;
		World.Char owner;
		Bags.Item item;
		/** What is still wanted, and how much of it was supplied and waits to be taken. */
		int quantity, supplied, money1, money3;
		long since = System.currentTimeMillis();

		int open() {
			return quantity - supplied;
		}
	}

	private Orders() {
	}

	/** The template of an item an order can ask for, null when none. */
	static Bags.Item template(int id) {
		for (Object[] r : GOODS) {
			if ((Integer) r[0] == id) {
				return Bags.template(r);
			}
		}
		for (int o : ORDERABLE) {
			if (o == id) {
				return Specials.template(id);
			}
		}
		return null;
	}

	/** Define.purchaseType: 1 装备, 2 道具, 3 宠物, 4 其他 (0 all). */
	private static int kind(Bags.Item t) {
		return t.type <= Bags.OFF_HAND ? 1 : t.type == Bags.USE || t.type == Bags.GEM || t.type == Bags.SKILL_BOOK ? 2 : 4;
	}

	/** The resident publishes its order (paid from its money, as anyone's). */
	static void settleResident(World.Char c) {
		publish(c, RESIDENT_ORDER[0], RESIDENT_ORDER[1], RESIDENT_ORDER[2], RESIDENT_ORDER[3]);
	}

	private static String publish(World.Char c, int itemId, int quantity, int money1, int money3) {
		Bags.Item t = template(itemId);
		if (t == null) {
			return "交易所不收购这种物品";
		}
		if (quantity < 1 || money1 < 0 || money3 < 0 || money1 + money3 < 1) {
			return "请输入正确的单价和数量";
		}
		if ((long) money1 * quantity > c.money1) {
			return "黄金不足，无法预付订单";
		}
		if ((long) money3 * quantity > c.money3) {
			return "铜币不足，无法预付订单";
		}
		c.money1 -= money1 * quantity;
		c.money3 -= money3 * quantity;
		Order o = new Order();
		o.id = nextId++;
		o.owner = c;
		o.item = t;
		o.quantity = quantity;
		o.money1 = money1;
		o.money3 = money3;
		c.orders.add(o);
		return null;
	}

	/** ShopItem.fromGoodsPurchaseBytes: Item.fromBytesAtts2, l goodId, i money1, i money3, s quantity, s supplied, i minutes left. */
	private static void write(Payload p, Order o) {
		Shops.writeAtts2(p, o.item);
		long left = MINUTES - (System.currentTimeMillis() - o.since) / 60000;
		p.l(o.id).i(o.money1).i(o.money3).s(o.quantity).s(o.supplied).i((int) Math.max(left, 0));
	}

	private static Order find(World world, long id) {
		for (World.Char c : world.chars.values()) {
			for (Order o : c.orders) {
				if (o.id == id) {
					return o;
				}
			}
		}
		return null;
	}

	/** 13521 C: i itemId, s quantity, i money1, i money3 (a piece). STD; then i money1, i money3 left. */
	static byte[] submit(World.Session s, Payload.Reader in) throws IOException {
		int itemId = in.i(), quantity = in.s(), money1 = in.i(), money3 = in.i();
		World.Char c = s.playing;
		String err = c == null ? "没有角色" : publish(c, itemId, quantity, money1, money3);
		if (err != null) {
			return new Payload().b(-1).u(err).frame(13521);
		}
		return new Payload().b(0).i(c.money1).i(c.money3).frame(13521);
	}

	/** 13522 C: l orderId. STD; then i money1, i money3 after the refund of what was not supplied. */
	static byte[] cancel(World world, World.Session s, Payload.Reader in) throws IOException {
		Order o = find(world, in.l());
		World.Char c = s.playing;
		String err = null;
		if (o == null || o.owner != c) {
			err = "订单不存在";
		} else if (o.supplied > 0) {
			err = "请先提取订单收购到的物品";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(13522);
		}
		c.money1 += o.money1 * o.open();
		c.money3 += o.money3 * o.open();
		c.orders.remove(o);
		return new Payload().b(0).i(c.money1).i(c.money3).frame(13522);
	}

	/** 13523 C: l orderId. processGoodsPurchaseGet: s number (< 0: u err), ADDITEMS. */
	static byte[] get(World world, World.Session s, Payload.Reader in) throws IOException {
		Order o = find(world, in.l());
		World.Char c = s.playing;
		int n = o == null ? 0 : o.supplied;
		String err = null;
		if (o == null || o.owner != c) {
			err = "订单不存在";
		} else if (n < 1) {
			err = "该订单还没有收购到物品";
		}
		Payload p = new Payload().s(n);
		if (err == null && !Shops.give(c, o.item.id, n, p)) {
			err = "背包已满";
		}
		if (err != null) {
			return new Payload().s(-1).u(err).frame(13523);
		}
		o.quantity -= n;
		o.supplied = 0;
		if (o.quantity == 0) {
			c.orders.remove(o);
		}
		return p.frame(13523);
	}

	/** 13524 C: nothing. b n, n x order (write). */
	static byte[] myList(World.Session s) {
		World.Char c = s.playing;
		List<Order> list = c == null ? new ArrayList<Order>() : c.orders;
		Payload p = new Payload().b(list.size());
		for (Order o : list) {
			write(p, o);
		}
		return p.frame(13524);
	}

	/** The open orders of the others for this item (or of this kind when itemId is 0), highest price first. */
	private static List<Order> open(World world, World.Char asker, int kind, int itemId) {
		List<Order> list = new ArrayList<>();
		for (World.Char c : world.chars.values()) {
			if (c == asker) {
				continue;
			}
			for (Order o : c.orders) {
				if (o.open() > 0 && (itemId > 0 ? o.item.id == itemId : kind == 0 || kind(o.item) == kind)) {
					list.add(o);
				}
			}
		}
		list.sort((a, b) -> (b.money1 * 1000 + b.money3) - (a.money1 * 1000 + a.money3));
		return list;
	}

	/**
	 * 13525 C: b type, i itemId, b sortObj, b sortType, s pageSize, i page. processGoodsPurchaseList: i reply
	 * (< 0: u err); the reader reads again: i reply, i total, b n, n x order (write).
	 */
	static byte[] list(World world, World.Session s, Payload.Reader in) throws IOException {
		int kind = in.b(), itemId = in.i();
		in.b();
		in.b();
		int size = Math.max(in.s(), 1), page = in.i();
		List<Order> list = open(world, s.playing, kind, itemId);
		Payload p = new Payload().i(0).i(list.size());
		int from = Math.min(page * size, list.size()), to = Math.min(from + size, list.size());
		p.b(to - from);
		for (Order o : list.subList(from, to)) {
			write(p, o);
		}
		return p.frame(13525);
	}

	/**
	 * Moves n of the order's item from the supplier's bag (this slot first) into the order and pays the
	 * supplier; writes b size, size x {s slot, b quantity, i itemId} of what left the bag.
	 */
	private static void supply(World.Char c, Order o, int n, int firstSlot, Payload p) {
		List<int[]> taken = new ArrayList<>();
		for (int i = -1; i <= Bags.BAG_END && n > 0; i++) {
			int slot = i < 0 ? firstSlot : i;
			Bags.Item it = Bags.at(c, slot);
			if (slot < Bags.BAG_START || it == null || it.id != o.item.id || (i >= 0 && slot == firstSlot)) {
				continue;
			}
			int k = Math.min(n, it.quantity);
			Bags.take(c, slot, k);
			taken.add(new int[] { slot, k });
			n -= k;
		}
		p.b(taken.size());
		for (int[] t : taken) {
			p.s(t[0]).b(t[1]).i(o.item.id);
		}
	}

	/** 13526 C: l orderId, s amount. b reply (< 0: u err), b size, size x {s slot, b quantity, i itemId}, i gold, i copper. */
	static byte[] provide(World world, World.Session s, Payload.Reader in) throws IOException {
		Order o = find(world, in.l());
		int n = in.s();
		World.Char c = s.playing;
		String err = null;
		if (o == null || o.open() < 1 || o.owner == c) {
			err = "订单不存在或已收购完成";
		} else if (n < 1 || n > o.open()) {
			err = "供应数量有误";
		} else if (Bags.count(c, o.item.id) < n) {
			err = "背包中没有足够的" + o.item.name;
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(13526);
		}
		Payload p = new Payload().b(0);
		supply(c, o, n, -1, p);
		o.supplied += n;
		c.money1 += o.money1 * n;
		c.money3 += o.money3 * n;
		return p.i(o.money1 * n).i(o.money3 * n).frame(13526);
	}

	/**
	 * 13527 C: s slot, b amount, i itemId, i gold, i copper (the best unit price the client was shown).
	 * processGoodsAutoProvide: b reply (< 0: u err); the reader reads again: b reply, b size, size x {s slot,
	 * b quantity, i itemId}, i gold, i copper. Supplies the open orders for the item, the best first.
	 */
	static byte[] autoProvide(World world, World.Session s, Payload.Reader in) throws IOException {
		int slot = in.s(), n = in.b(), itemId = in.i();
		in.i();
		in.i();
		World.Char c = s.playing;
		Bags.Item held = c == null ? null : Bags.at(c, slot);
		List<Order> list = open(world, c, 0, itemId);
		int open = 0;
		for (Order o : list) {
			open += o.open();
		}
		String err = null;
		if (held == null || held.id != itemId || Bags.count(c, itemId) < n) {
			err = "背包中没有足够的这种物品";
		} else if (n < 1) {
			err = "供应数量有误";
		} else if (open < n) {
			err = "没有足够的收购订单";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(13527);
		}
		List<int[]> taken = new ArrayList<>();
		int gold = 0, copper = 0;
		for (Order o : list) {
			int k = Math.min(n, o.open());
			if (k < 1) {
				break;
			}
			Payload part = new Payload();
			supply(c, o, k, slot, part);
			Payload.Reader r = new Payload.Reader(part.toBytes());
			for (int m = r.b(); m > 0; m--) {
				taken.add(new int[] { r.s(), r.b() });
				r.i();
			}
			o.supplied += k;
			gold += o.money1 * k;
			copper += o.money3 * k;
			n -= k;
		}
		c.money1 += gold;
		c.money3 += copper;
		Payload p = new Payload().b(0).b(taken.size());
		for (int[] t : taken) {
			p.s(t[0]).b(t[1]).i(itemId);
		}
		return p.i(gold).i(copper).frame(13527);
	}

	/** The resident supplies n to the first open order of the character of this name; false when it cannot. */
	static boolean residentSupplies(World world, String owner, int n) {
		World.Char resident = null;
		Order o = null;
		for (World.Char c : world.chars.values()) {
			if (c.name.equals(Nearby.RESIDENT_NAME)) {
				resident = c;
			}
			for (Order k : c.orders) {
				if (o == null && c.name.equals(owner) && k.open() >= n) {
					o = k;
				}
			}
		}
		if (resident == null || o == null || Bags.count(resident, o.item.id) < n) {
			return false;
		}
		supply(resident, o, n, -1, new Payload());
		o.supplied += n;
		resident.money1 += o.money1 * n;
		resident.money3 += o.money3 * n;
		return true;
	}

	/** 13528 C: b type. b n, n x Item.fromBytesAtts2 of what an order can ask for. */
	static byte[] typeList(Payload.Reader in) throws IOException {
		int kind = in.b();
		List<Bags.Item> list = new ArrayList<>();
		for (int id : ORDERABLE) {
			Bags.Item t = template(id);
			if (kind == 0 || kind(t) == kind) {
				list.add(t);
			}
		}
		Payload p = new Payload().b(list.size());
		for (Bags.Item t : list) {
			Shops.writeAtts2(p, t);
		}
		return p.frame(13528);
	}
}
