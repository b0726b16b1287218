/*
 * Part of the stand-in for the game's servers (see GameServer). Players' stalls (摆摊): a character's
 * stall, kept on the character (World.Char.stall: its name, the bag items listed with their prices and
 * the sales record), opened (12007) and closed (12008) by its owner, who asks for the sales record
 * (12012); another player looks at it (12010) and buys from it (12011): the item moves from the
 * seller's bag into the buyer's, the money from the buyer to the seller, the sale is recorded and the
 * seller is told (12013). The others on the map learn of a stall opened by 12014 and see it in the
 * players they are sent (Model.fromBytes: isShop, shopType, shopName). The resident 阿福 keeps a stall
 * with a few of its starter items, and buys from another's stall when the tests ask (GameServer). An
 * enchant stall (EnchantStalls) is kept and sold from the same way.
 * Each answer is written in the order the client's reader reads it (named at each answer).
 */
package standin.server;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class Stalls {
	/** The resident's stall: its name, and {item id, quantity, 黄金, 铜币 each} for the items it lists. */
	static final String RESIDENT_STALL = "阿福的杂货摊";
	static final int[][] RESIDENT_GOODS = { { 3101, 4, 0, 20 }, { 1004, 1, 300, 0 }, { 2001, 3, 0, 500 } };

	static final class Stall {
		String name;
		final List<Listing> listed = new ArrayList<>();
		final List<Sale> sales = new ArrayList<>();
		/** EnchantStalls: an enchant stall (shop type 1), and the enchant value its sales took. */
		boolean enchant;
		int enchantUsed;
	}

	/** A bag item listed: its slot in the seller's bag, the quantity offered, the unit prices. */
	static final class Listing {
		int slot, id, quantity, money1, money3;
	}

	static final class Sale {
		String name, time, buyer;
		int num, gold, money;
	}

	private Stalls() {
	}

	/** The resident opens its stall with some of its starter items. */
	static void settleResident(World.Char c) {
		c.stall = stock(c, RESIDENT_STALL, RESIDENT_GOODS);
	}

	/** A resident's stall of this name listing its bag's items: each {id, quantity, money1, money3}. */
	static Stall stock(World.Char c, String name, int[]... goods) {
		Stall st = new Stall();
		st.name = name;
		for (int[] g : goods) {
			Bags.Item it = Bags.find(c, g[0], Bags.BAG_START, Bags.BAG_END);
			Listing l = new Listing();
			l.slot = it.slot;
			l.id = it.id;
			l.quantity = Math.min(g[1], it.quantity);
			l.money1 = g[2];
			l.money3 = g[3];
			st.listed.add(l);
		}
		return st;
	}

	/** Model.fromBytes after the life: z isShop, then b shopType (0 an item stall, 1 an enchant stall), u shopName. */
	static void writeMark(Payload p, World.Char c) {
		p.z(c.stall != null);
		if (c.stall != null) {
			p.b(c.stall.enchant ? 1 : 0).u(c.stall.name);
		}
	}

	/**
	 * 12007 C: u shopName, b n, n x {i id, b quantity, s slotPos, i money1, i money3}. STD: b r (< 0: u err).
	 * Each item must be in the bag at its slot, unbound, with as many as listed, and have a price; the
	 * others on the map get 12014 (i playerId, u shopName, b shoptype).
	 */
	static void open(World world, World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		World.Char c = s.playing;
		Stall st = new Stall();
		String err = listings(c, in.u(), in, st);
		if (err != null) {
			out.add(new Payload().b(-1).u(err).frame(12007));
			return;
		}
		c.stall = st;
		out.add(new Payload().b(0).frame(12007));
		tell(world, c);
	}

	/** Reads the stall's items (b n, n x {i id, b quantity, s slotPos, i money1, i money3}) into st; the refusal, null when none. */
	static String listings(World.Char c, String name, Payload.Reader in, Stall st) throws IOException {
		name = name.trim();
		int n = in.b();
		st.name = name.isEmpty() ? c.name + "的摊位" : name;
		String err = c.stall != null ? "你已经在摆摊了" : n <= 0 ? "请先选择上架物品" : null;
		for (int i = 0; i < n; i++) {
			Listing l = new Listing();
			l.id = in.i();
			l.quantity = in.b();
			l.slot = in.s();
			l.money1 = in.i();
			l.money3 = in.i();
			Bags.Item it = Bags.at(c, l.slot);
			if (err != null) {
				continue;
			}
			if (it == null || it.id != l.id || l.slot < Bags.BAG_START || l.slot > Bags.BAG_END
					|| it.quantity < l.quantity || l.quantity <= 0) {
				err = "上架的物品不存在";
			} else if ((it.status & Bags.BIND) != 0) {
				err = "绑定物品不能上架！";
			} else if (l.money1 <= 0 && l.money3 <= 0) {
				err = "请给上架物品定价";
			}
			st.listed.add(l);
		}
		return err;
	}

	/** The others on the map are told of the stall opened: 12014 (i playerId, u shopName, b shoptype). */
	static void tell(World world, World.Char c) {
		byte[] told = new Payload().i(c.id).u(c.stall.name).b(c.stall.enchant ? 1 : 0).frame(12014);
		for (World.Char o : world.othersOnMap(c)) {
			o.playedBy.push(told);
		}
	}

	/** 12008 C: nothing. processPlayerShopEndMsg: b r (< 0: u err), i money1, i money3, SHOPREC. */
	static byte[] close(World.Session s) {
		World.Char c = s.playing;
		if (c.stall == null) {
			return new Payload().b(-1).u("你不是处于摆摊状态").frame(12008);
		}
		Payload p = new Payload().b(0).i(c.money1).i(c.money3);
		writeRecord(p, c.stall);
		c.stall = null;
		return p.frame(12008);
	}

	/** 12012 C: nothing. RAW, doStallRecord: SHOPREC. */
	static byte[] record(World.Session s) {
		World.Char c = s.playing;
		Payload p = new Payload();
		if (c.stall == null) {
			return p.s(0).frame(12012);
		}
		writeRecord(p, c.stall);
		return p.frame(12012);
	}

	/** SHOPREC: s n, n x {u name, b num, i gold, i money, u time, u buyer}. */
	static void writeRecord(Payload p, Stall st) {
		p.s(st.sales.size());
		for (Sale sale : st.sales) {
			p.u(sale.name).b(sale.num).i(sale.gold).i(sale.money).u(sale.time).u(sale.buyer);
		}
	}

	/**
	 * 12010 (an enchant stall: 11525) C: i playerId. RAW, ShopItem.openPlayerShop: b r (< 0: u err), b n,
	 * n x {Item.fromBytes (the seller's slot, the quantity listed), i money1, i money3}.
	 */
	static byte[] list(World world, Payload.Reader in, int type) throws IOException {
		World.Char seller = world.chars.get(in.i());
		if (seller == null || seller.playedBy == null || seller.stall == null) {
			return new Payload().b(-1).u("该玩家没有摆摊").frame(type);
		}
		Payload p = new Payload().b(0).b(seller.stall.listed.size());
		for (Listing l : seller.stall.listed) {
			Bags.Item it = Bags.at(seller, l.slot).copy();
			it.quantity = l.quantity;
			Bags.write(p, it);
			p.i(l.money1).i(l.money3);
		}
		return p.frame(type);
	}

	/**
	 * 12011 C: i sellerId, s slotPos, b quantity, i itemId. processPlayerShopBuyMsg: b r (< 0: u err),
	 * i money1, i money3 (the buyer's balances), then ShopItem.doPlayerShopBuyMsg: ADDITEMS.
	 */
	static byte[] buy(World world, World.Session s, Payload.Reader in) throws IOException {
		World.Char seller = world.chars.get(in.i());
		int slot = in.s(), n = in.b(), id = in.i();
		World.Char c = s.playing;
		int[] gained = new int[Bags.SLOTS];
		String err = sell(c, seller, slot, n, id, gained);
		if (err != null) {
			return new Payload().b(-1).u(err).frame(12011);
		}
		Payload p = new Payload().b(0).i(c.money1).i(c.money3);
		List<Integer> slots = new ArrayList<>();
		for (int i = Bags.BAG_START; i <= Bags.BAG_END; i++) {
			if (gained[i] != 0) {
				slots.add(i);
			}
		}
		// ADDITEMS: b n, n x {b flag, b gainNum, flag 1: b itemType, Item.fromBytes; flag 2: i playerId, b slot}
		p.b(slots.size());
		for (int i : slots) {
			Bags.Item it = c.items[i];
			if (gained[i] < 0) {
				p.b(1).b(it.quantity).b(it.type);
				Bags.write(p, it);
			} else {
				p.b(2).b(gained[i]).i(c.id).b(i);
			}
		}
		return p.frame(12011);
	}

	/**
	 * The buyer takes n of the item listed at this slot of the seller's stall: the money goes to the
	 * seller, the item into the buyer's bag (gained: per bag slot, the quantity added to a stack, or -1
	 * for a new stack), the sale into the record, and the seller in the world is sent 12013 (s slotPos,
	 * i id, b quantity, i gold, i copper, z hasEnchant, and at an enchant stall i the enchant value taken:
	 * the item's value1 each, from the seller's). Returns the refusal, null when sold.
	 */
	static String sell(World.Char c, World.Char seller, int slot, int n, int id, int[] gained) {
		Listing l = null;
		if (seller == null || seller.stall == null) {
			return "该玩家已经收摊";
		}
		if (seller == c) {
			return "不能购买自己摊位上的物品";
		}
		for (Listing o : seller.stall.listed) {
			if (o.slot == slot && o.id == id) {
				l = o;
			}
		}
		Bags.Item it = Bags.at(seller, slot);
		if (l == null || it == null || it.id != id || n <= 0 || l.quantity < n || it.quantity < n) {
			return "摊位上已经没有这么多该物品了";
		}
		int gold = l.money1 * n, copper = l.money3 * n;
		if (c.money1 < gold) {
			return "黄金不足";
		}
		if (c.money3 < copper) {
			return "铜币不足";
		}
		int enchant = seller.stall.enchant ? it.value1 * n : 0;
		if (seller.enchantValue < enchant) {
			return "摊主的附魔值不够";
		}
		int[] before = new int[Bags.SLOTS], had = new int[Bags.SLOTS];
		for (int i = Bags.BAG_START; i <= Bags.BAG_END; i++) {
			before[i] = c.items[i] == null ? 0 : c.items[i].uid;
			had[i] = c.items[i] == null ? 0 : c.items[i].quantity;
		}
		if (!Bags.add(c, it, n, Bags.BAG_START, Bags.BAG_END)) {
			return "背包已满";
		}
		for (int i = Bags.BAG_START; i <= Bags.BAG_END; i++) {
			if (c.items[i] != null && c.items[i].uid != before[i]) {
				gained[i] = -1;
			} else if (c.items[i] != null && c.items[i].quantity > had[i]) {
				gained[i] = c.items[i].quantity - had[i];
			}
		}
		String name = it.name;
		Bags.take(seller, slot, n);
		l.quantity -= n;
		if (l.quantity <= 0) {
			seller.stall.listed.remove(l);
		}
		c.money1 -= gold;
		c.money3 -= copper;
		seller.money1 += gold;
		seller.money3 += copper;
		seller.enchantValue -= enchant;
		seller.stall.enchantUsed += enchant;
		Sale sale = new Sale();
		sale.name = name;
		sale.num = n;
		sale.gold = gold;
		sale.money = copper;
		sale.time = new SimpleDateFormat("HH:mm").format(new Date());
		sale.buyer = c.name;
		seller.stall.sales.add(sale);
		if (seller.playedBy != null) {
			Payload told = new Payload().s(slot).i(id).b(n).i(gold).i(copper).z(seller.stall.enchant);
			if (seller.stall.enchant) {
				told.i(enchant);
			}
			seller.playedBy.push(told.frame(12013));
		}
		return null;
	}

	/** The resident buys one of the first item listed at the stall of the character of this name; false when it cannot. */
	static boolean residentBuys(World world, String sellerName) {
		World.Char resident = null, seller = null;
		for (World.Char o : world.chars.values()) {
			if (o.name.equals(Nearby.RESIDENT_NAME)) {
				resident = o;
			} else if (o.name.equals(sellerName)) {
				seller = o;
			}
		}
		if (resident == null || seller == null || seller.stall == null || seller.stall.listed.isEmpty()) {
			return false;
		}
		Listing l = seller.stall.listed.get(0);
		return sell(resident, seller, l.slot, 1, l.id, new int[Bags.SLOTS]) == null;
	}
}
