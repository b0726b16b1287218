/*
 * Part of the stand-in for the game's servers (see GameServer, World). Buying and selling whole characters
 * (the client's ListPlayer: the NPC functions 10031 出售角色 and 10032 购买角色, offered by 角色交易员 in 新手村):
 * - 15514 lists the account's characters that can be sold (all but the one played and those being
 *   deleted), each with whether it is for sale and its price, and the price range allowed;
 * - 15515 puts one of them up for sale at a price in 黄金 (the money the client shows) or takes it off;
 *   the sale is kept on the character (World.Char.salePrice, and saleTo, the character played when it
 *   was put up, who is paid);
 * - 15516 lists the characters for sale on every account, filtered, sorted and a page at a time;
 * - 15517 buys one: the buyer's 黄金 are taken, the seller's character is paid (and told by 16019 when in
 *   the world) and the character moves to the buyer's account, no longer for sale. A character no longer
 *   for sale, one of the buyer's own account, one being played, too little 黄金 or a full account
 *   (World.MAX_CHARS) are refused.
 * The resident 阿福's account (Nearby) has two characters for sale, 阿贵 (60 黄金) and 阿宝 (500 黄金), and
 * 阿福 buys a character for sale when a test asks (GameServer.residentBuysCharacter).
 * Each answer is written in the order the client's reader reads it (named at each answer).
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ActorTrade {
	/** The NPC functions (shop ids GameWorld.doSpecialShop reads). */
	static final int SELL = 10031, BUY = 10032;
	/** The prices allowed, in 黄金. */
	static final int MIN_PRICE = 10, MAX_PRICE = 99999;
	/** The resident's characters for sale: {name, price in 黄金, job, sex, level}. */
	static final Object[][] RESIDENT_SALES = { { "阿贵", 60, 1, 0, 8 }, { "阿宝", 500, 2, 1, 9 } };

	private ActorTrade() {
	}

	/** The resident's account puts characters of its own up for sale, paid to the resident. */
	static void settleResident(World world, World.Account a, World.Char resident) {
		for (Object[] r : RESIDENT_SALES) {
			int job = (Integer) r[2], sex = (Integer) r[3];
			// the client's own look formula (ListPlayer.setStyleDataToIcon), style 0
			World.Char c = world.newChar(a, (String) r[0], (byte) sex, (byte) 0, (byte) job, 1000 + job * 10 + sex * 3, 0, 0);
			c.level = (Integer) r[4];
			c.salePrice = (Integer) r[1];
			c.saleTo = resident;
		}
	}

	/**
	 * 15514 C: nothing. ListPlayer.doActorSellList: b r (< 0: u err), i minPrice, i maxPrice, b n, n x SELLPLAYER.
	 */
	static byte[] myList(World.Session s) {
		List<World.Char> list = new ArrayList<>();
		for (World.Char c : s.account.chars) {
			if (c != s.playing && c.deleteAt == 0) {
				list.add(c);
			}
		}
		Payload p = new Payload().b(0).i(MIN_PRICE).i(MAX_PRICE).b(list.size());
		for (World.Char c : list) {
			write(p, c);
		}
		return p.frame(15514);
	}

	/** SELLPLAYER (ListPlayer.readSellPlayer): i id, u name, s level, b job, b sex, i icon1, i icon2, i icon3, z isSell, i price. */
	private static void write(Payload p, World.Char c) {
		p.i(c.id).u(c.name).s(c.level).b(c.job).b(c.sex).i(c.icon1).i(c.icon2).i(c.icon3);
		p.z(c.salePrice > 0).i(c.salePrice);
	}

	/** 15515 C: b op (1 put up, 2 take off), i playerId, i price (黄金). RAW: b r (< 0: u err), u info. */
	static byte[] operate(World.Session s, Payload.Reader in) throws IOException {
		int op = in.b(), id = in.i(), price = in.i();
		World.Char c = null;
		for (World.Char o : s.account.chars) {
			if (o.id == id && o != s.playing && o.deleteAt == 0) {
				c = o;
			}
		}
		String err = null;
		if (c == null) {
			err = "该角色不能出售";
		} else if (op == 1 && c.salePrice > 0) {
			err = "该角色已在出售中";
		} else if (op == 1 && (price < MIN_PRICE || price > MAX_PRICE)) {
			err = "价格不在允许的范围内";
		} else if (op == 2 && c.salePrice <= 0) {
			err = "该角色没有在出售";
		} else if (op != 1 && op != 2) {
			err = "操作错误";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(15515);
		}
		if (op == 1) {
			c.salePrice = price;
			c.saleTo = s.playing;
			return new Payload().b(0).u("角色" + c.name + "已挂售，售价黄金" + price).frame(15515);
		}
		c.salePrice = 0;
		c.saleTo = null;
		return new Payload().b(0).u("角色" + c.name + "已下架").frame(15515);
	}

	/**
	 * 15516 C: b searchType (0 all, 1 by job/sex/sort, 2 by name, 3 by id), b job (0 all), b sex (0 all,
	 * 1 男, 2 女), b sort (0 as put up, 1 price up, 2 price down, 3 level down), u key, s pageSize, i page.
	 * ListPlayer.loadActorBuyList: b r (< 0: u err), i total, b n, n x SELLPLAYER.
	 */
	static byte[] buyList(World world, Payload.Reader in) throws IOException {
		int type = in.b(), job = in.b(), sex = in.b(), sort = in.b();
		String key = in.u().trim();
		int size = Math.max(1, in.s()), page = Math.max(0, in.i());
		List<World.Char> list = new ArrayList<>();
		for (World.Char c : world.chars.values()) {
			if (c.salePrice <= 0 || (type == 1 && ((job > 0 && c.job != job) || (sex > 0 && c.sex != sex - 1)))
					|| (type == 2 && !c.name.contains(key)) || (type == 3 && !String.valueOf(c.id).equals(key))) {
				continue;
			}
			list.add(c);
		}
		list.sort(Comparator.comparingInt(c -> c.id));
		if (type == 1 && sort == 1) {
			list.sort(Comparator.comparingInt(c -> c.salePrice));
		} else if (type == 1 && sort == 2) {
			list.sort(Comparator.comparingInt(c -> -c.salePrice));
		} else if (type == 1 && sort == 3) {
			list.sort(Comparator.comparingInt(c -> -c.level));
		}
		int from = Math.min(list.size(), page * size), to = Math.min(list.size(), from + size);
		Payload p = new Payload().b(0).i(list.size()).b(to - from);
		for (World.Char c : list.subList(from, to)) {
			write(p, c);
		}
		return p.frame(15516);
	}

	/** 15517 C: i playerId. ListPlayer.doActorSellBuy: b r (< 0: u err), i money1, i money2, i money3, u info. */
	static byte[] buy(World world, World.Session s, Payload.Reader in) throws IOException {
		World.Char c = world.chars.get(in.i());
		World.Char buyer = s.playing;
		String err = sell(c, buyer);
		if (err != null) {
			return new Payload().b(-1).u(err).frame(15517);
		}
		return new Payload().b(0).i(buyer.money1).i(buyer.money2).i(buyer.money3).u("购买角色" + c.name + "成功").frame(15517);
	}

	/**
	 * The buyer's account takes the character for sale: the price leaves the buyer, the seller's character
	 * is paid and told (16019: i money1, i money2, i money3). Returns the refusal, null when sold.
	 */
	private static String sell(World.Char c, World.Char buyer) {
		if (c == null || c.salePrice <= 0) {
			return "该角色已售出或已下架";
		}
		if (c.account == buyer.account) {
			return "不能购买自己的角色";
		}
		if (c.playedBy != null) {
			return "该角色正在游戏中，暂时不能购买";
		}
		if (buyer.money1 < c.salePrice) {
			return "黄金不足,需要黄金" + c.salePrice;
		}
		if (buyer.account.chars.size() >= World.MAX_CHARS) {
			return "角色数量已满";
		}
		World.Char seller = c.saleTo;
		buyer.money1 -= c.salePrice;
		if (seller != null) {
			seller.money1 += c.salePrice;
			if (seller.playedBy != null) {
				seller.playedBy.push(new Payload().i(seller.money1).i(seller.money2).i(seller.money3).frame(16019));
			}
		}
		c.account.chars.remove(c);
		c.account = buyer.account;
		buyer.account.chars.add(c);
		c.salePrice = 0;
		c.saleTo = null;
		return null;
	}

	/** The resident 阿福 buys the character of this name that is for sale; false when it cannot. */
	static boolean residentBuys(World world, String name) {
		World.Char resident = null, c = null;
		for (World.Char o : world.chars.values()) {
			if (o.name.equals(Nearby.RESIDENT_NAME)) {
				resident = o;
			} else if (o.name.equals(name)) {
				c = o;
			}
		}
		return resident != null && sell(c, resident) == null;
	}
}
