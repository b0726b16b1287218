/*
 * Part of the stand-in for the game's servers (see GameServer). The enchant stall (附魔摆摊; the client's
 * MsgHandler.createPlayerEnchantShop*, chosen on the equipment window's 摆摊 tab): a stall of enchant books
 * (附魔图鉴, items of power BOOK), kept on the character like an item stall (Stalls.Stall, marked enchant),
 * each book listed needing its value1 of the character's enchant value (Enchanting). Opened (11522) when
 * every item is a book held and the enchant value covers them, closed (11523) and its record asked (11526)
 * with the enchant value its sales took; a sale (Stalls.sell) takes a book's value1 from the seller's
 * enchant value and tells it in 12013. The others see it as shop type 1 (12014, Stalls.writeMark) and list
 * it by 11525 (Stalls.list). A second resident, 阿禄, keeps an enchant stall in the capital of 阿福's country
 * (settleResident).
 */
package standin.server;

import java.io.IOException;
import java.util.List;

final class EnchantStalls {
	/** Item.power1 of an enchant book (附魔图鉴), the only items an enchant stall takes. */
	static final int BOOK = 181;

	/** The second resident: its name, its stall's name, where it stands in the capital, its enchant value,
	 * and {id, quantity, 黄金, 铜币} of the 附魔图鉴 (1301) it lists. */
	static final String RESIDENT_NAME = "阿禄", RESIDENT_STALL = "阿禄的附魔摊";
	static final int RESIDENT_GX = 8, RESIDENT_GY = 1, RESIDENT_ENCHANT = 50;
	static final int[] RESIDENT_BOOKS = { 1301, 3, 0, 30 };

	private EnchantStalls() {
	}

	/** Puts 阿禄 into the capital of this king's country with its enchant stall of the starter bag's 附魔图鉴;
	 * its pushes go nowhere. */
	static void settleResident(World world, World.Account a, World.Char king) {
		// the client's own look formula (ListPlayer.setStyleDataToIcon): job 1, male, style 0
		World.Char c = world.newChar(a, RESIDENT_NAME, (byte) 0, (byte) 0, (byte) 1, 1000 + 1 * 10, 0, 0);
		c.level = 8;
		c.mapId = GameMaps.capital(king.country.id, king.country.name + "都城").id;
		c.gx = RESIDENT_GX;
		c.gy = RESIDENT_GY;
		c.enchantValue = RESIDENT_ENCHANT;
		c.stall = Stalls.stock(c, RESIDENT_STALL, RESIDENT_BOOKS);
		c.stall.enchant = true;
		Nearby.enter(world, a, c);
	}

	/**
	 * 11522 C: u shopName, i the enchant value the client counts left, b n, n x {i id, b quantity, s slotPos,
	 * i money1, i money3}. STD: b r (< 0: u err).
	 */
	static void open(World world, World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		World.Char c = s.playing;
		String name = in.u();
		in.i();
		Stalls.Stall st = new Stalls.Stall();
		String err = Stalls.listings(c, name, in, st);
		int need = 0;
		for (Stalls.Listing l : st.listed) {
			Bags.Item it = Bags.at(c, l.slot);
			if (err == null && it.power1 != BOOK) {
				err = "附魔摊位只能摆附魔图鉴";
			}
			need += err == null ? it.value1 * l.quantity : 0;
		}
		if (err == null && need > c.enchantValue) {
			err = "摆摊失败！身上附魔值不够。";
		}
		if (err != null) {
			out.add(new Payload().b(-1).u(err).frame(11522));
			return;
		}
		st.enchant = true;
		c.stall = st;
		out.add(new Payload().b(0).frame(11522));
		Stalls.tell(world, c);
	}

	/** 11523 C: nothing. processPlayerEnchantShopEndMsg: b r (< 0: u err), i money1, i money3, SHOPREC, i enchant value used. */
	static byte[] close(World.Session s) {
		World.Char c = s.playing;
		if (c.stall == null || !c.stall.enchant) {
			return new Payload().b(-1).u("你不是处于附魔摆摊状态").frame(11523);
		}
		Payload p = new Payload().b(0).i(c.money1).i(c.money3);
		Stalls.writeRecord(p, c.stall);
		p.i(c.stall.enchantUsed);
		c.stall = null;
		return p.frame(11523);
	}

	/** 11526 C: nothing. RAW, doStallRecord: SHOPREC, i enchant value used. */
	static byte[] record(World.Session s) {
		World.Char c = s.playing;
		Payload p = new Payload();
		if (c.stall == null || !c.stall.enchant) {
			return p.s(0).i(0).frame(11526);
		}
		Stalls.writeRecord(p, c.stall);
		return p.i(c.stall.enchantUsed).frame(11526);
	}
}
