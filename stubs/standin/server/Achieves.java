/*
 * Part of the stand-in for the game's servers (see GameServer): achievements, titles and the monster book.
 * ACHIEVES are done from the character's state (entering the game, its level, the wolf beaten); a character
 * keeps those it claimed and the title it wears (World.Char.claimed, titleId: an achievement's id, -1 none).
 * 11023 the summary, 11024 a page of one kind and tab (1 new: done, not claimed; 2 done; 3 not done), 11025
 * claims one or all of a kind (money and points; one not done or claimed already is refused), 11026 the titles
 * of the achievements claimed, 11027 wears one (the detail, with the title, pushed first as 12003).
 * The pay achievements (kind 7, 11042; claimed by 11025) are reached by the 元 the character paid (World.Char.paid).
 * The monster book (13001, 13002): type 1 the monsters (the wolf, counted once beaten: World.Char.beaten),
 * type 2 the pets (counted when the character has one of its kind); only a counted one has details.
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class Achieves {
	/** The pay achievements' kind (11042 lists them; the summary and 11024 list kinds 1-6); 充值成就 at 充值使者. */
	static final int PAY_KIND = 7, PAY_ACHIEVE = 11320;
	/** {id, kind (1-6), name, description, points, 铜币, title ("" none)}. */
	private static final Object[][] ACHIEVES = { { 1, 1, "初入江湖", "第一次进入游戏", 5, 100, "" },
			{ 2, 2, "小有所成", "等级达到10级", 10, 500, "小有名气" }, { 3, 2, "名扬四海", "等级达到30级", 20, 2000, "名扬四海" },
			{ 4, 3, "初战告捷", "战胜一只野狼", 10, 300, "猎狼人" },
			{ 11, PAY_KIND, "首充奖励", "充值满10元", 10, 1000, "" }, { 12, PAY_KIND, "充值达人", "充值满100元", 20, 5000, "" } };
	/** Monster book {id, number, name, map, info, skill}: type 1 monsters, type 2 pets (id: the pet's item id). */
	private static final Object[][][] BOOK = {
			{ { 1, 1, Battles.MONSTER_NAME, "城外", "城外游荡的野狼，成群出没。", "撕咬" } },
			{ { (Integer) Pets.STARTER_PET[0], 1, (String) Pets.STARTER_PET[1], "新手村", "忠心的小狗。", "护主" } } };

	private Achieves() {
	}

	private static boolean done(World.Char c, Object[] a) {
		switch ((Integer) a[0]) {
		case 2:
			return c.level >= 10;
		case 3:
			return c.level >= 30;
		case 4:
			return c.beaten.contains(Battles.MONSTER);
		case 11:
			return c.paid >= 10;
		case 12:
			return c.paid >= 100;
		default:
			return true;
		}
	}

	private static int points(World.Char c) {
		int n = 0;
		for (Object[] a : ACHIEVES) {
			n += c.claimed.contains(a[0]) ? (Integer) a[4] : 0;
		}
		return n;
	}

	/** The title worn, "" for none (Player.fromBytes' title). */
	static String title(World.Char c) {
		for (Object[] a : ACHIEVES) {
			if ((Integer) a[0] == c.titleId) {
				return (String) a[6];
			}
		}
		return "";
	}

	/** 11023: u nowTitle, i points, u rank, i done, b 6, 6 x {u "done/all", s new (done, not claimed)}. */
	static byte[] summary(World world, World.Session s) {
		World.Char c = s.playing;
		int mine = points(c), rank = 1, count = 0;
		for (World.Char o : world.chars.values()) {
			rank += points(o) > mine ? 1 : 0;
		}
		Payload p = new Payload();
		for (Object[] a : ACHIEVES) {
			count += done(c, a) ? 1 : 0;
		}
		p.u(title(c)).i(mine).u("第" + rank + "名").i(count).b(6);
		for (int kind = 1; kind <= 6; kind++) {
			int all = 0, got = 0, fresh = 0;
			for (Object[] a : ACHIEVES) {
				if ((Integer) a[1] == kind) {
					all++;
					got += done(c, a) ? 1 : 0;
					fresh += done(c, a) && !c.claimed.contains(a[0]) ? 1 : 0;
				}
			}
			p.u(got + "/" + all).s(fresh);
		}
		return p.frame(11023);
	}

	/** 11024 C: b kind, b tab, i page, s size. i total, b n, n x {s id, u name, u desc, i points, z claimed}. */
	static byte[] list(World.Session s, Payload.Reader in) throws IOException {
		World.Char c = s.playing;
		int kind = in.b(), tab = in.b(), page = in.i(), size = in.s();
		List<Object[]> rows = new ArrayList<>();
		for (Object[] a : ACHIEVES) {
			boolean d = done(c, a), got = c.claimed.contains(a[0]);
			if ((Integer) a[1] == kind && (tab == 1 ? d && !got : tab == 2 ? d : !d)) {
				rows.add(a);
			}
		}
		Payload p = new Payload().i(rows.size());
		List<Object[]> shown = rows.subList(Math.min(rows.size(), page * size), Math.min(rows.size(), (page + 1) * size));
		p.b(shown.size());
		for (Object[] a : shown) {
			p.s((Integer) a[0]).u((String) a[2]).u((String) a[3]).i((Integer) a[4]).z(c.claimed.contains(a[0]));
		}
		return p.frame(11024);
	}

	/**
	 * 11025 C: s id (-1: all done of the kind), b kind. b n claimed (< 0: u err), i 黄金, i 金叶, i 铜币, UPLEVEL
	 * (i exp, b 0, i exp2, b 0), i points, b n, n x {u title}, z bagFull, ADDITEMS (b 0).
	 */
	static byte[] claim(World.Session s, Payload.Reader in) throws IOException {
		World.Char c = s.playing;
		int id = in.s(), kind = in.b();
		List<Object[]> take = new ArrayList<>();
		String err = null;
		for (Object[] a : ACHIEVES) {
			if (id == -1 ? (Integer) a[1] == kind && done(c, a) && !c.claimed.contains(a[0]) : (Integer) a[0] == id) {
				err = id == -1 ? null : !done(c, a) ? "还没有达成该成就, 无法领取奖励!"
						: c.claimed.contains(a[0]) ? "该成就奖励已经领取过了!" : null;
				take.add(a);
			}
		}
		if (err == null && take.isEmpty()) {
			err = id == -1 ? "没有可以领取的成就奖励" : "没有这个成就";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(11025);
		}
		int money = 0, points = 0;
		List<String> titles = new ArrayList<>();
		for (Object[] a : take) {
			c.claimed.add((Integer) a[0]);
			money += (Integer) a[5];
			points += (Integer) a[4];
			if (!((String) a[6]).isEmpty()) {
				titles.add((String) a[6]);
			}
		}
		c.money3 += money;
		Payload p = new Payload().b(take.size()).i(0).i(0).i(money).i(0).b(0).i(0).b(0).i(points).b(titles.size());
		for (String t : titles) {
			p.u(t);
		}
		return p.z(false).b(0).frame(11025);
	}

	/**
	 * 11042 C: i page, s size. b 0, i total, b n, n x {s id, b kind, u name, u desc, b status (0 not reached, 1 to
	 * claim, 2 claimed), i points, i exp, i 黄金, i 铜币, i power1, z hasItem, z hasPet} (Achieve.fromBytesPay).
	 */
	static byte[] payList(World.Session s, Payload.Reader in) throws IOException {
		World.Char c = s.playing;
		int page = in.i(), size = in.s();
		List<Object[]> rows = new ArrayList<>();
		for (Object[] a : ACHIEVES) {
			if ((Integer) a[1] == PAY_KIND) {
				rows.add(a);
			}
		}
		List<Object[]> shown = rows.subList(Math.min(rows.size(), page * size), Math.min(rows.size(), (page + 1) * size));
		Payload p = new Payload().b(0).i(rows.size()).b(shown.size());
		for (Object[] a : shown) {
			int status = c.claimed.contains(a[0]) ? 2 : done(c, a) ? 1 : 0;
			p.s((Integer) a[0]).b(PAY_KIND).u((String) a[2]).u((String) a[3]).b(status).i((Integer) a[4]).i(0).i(0)
					.i((Integer) a[5]).i(0).z(false).z(false);
		}
		return p.frame(11042);
	}

	/** 11026: b n, n x {s id, u title}: the titles of the achievements claimed. */
	static byte[] titles(World.Session s) {
		World.Char c = s.playing;
		List<Object[]> held = new ArrayList<>();
		for (Object[] a : ACHIEVES) {
			if (c.claimed.contains(a[0]) && !((String) a[6]).isEmpty()) {
				held.add(a);
			}
		}
		Payload p = new Payload().b(held.size());
		for (Object[] a : held) {
			p.s((Integer) a[0]).u((String) a[6]);
		}
		return p.frame(11026);
	}

	/** 11027 C: s id (-1: none). STD b r (< 0: u err); before it 12003 (b 0, BLOCKS bit 2: the detail with the title). */
	static void wear(World world, World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		World.Char c = s.playing;
		int id = in.s();
		boolean held = false;
		for (Object[] a : ACHIEVES) {
			held |= (Integer) a[0] == id && c.claimed.contains(a[0]) && !((String) a[6]).isEmpty();
		}
		if (id != -1 && !held) {
			out.add(new Payload().b(-1).u("你还没有这个称号").frame(11027));
			return;
		}
		c.titleId = (short) id;
		Payload p = new Payload().b(0);
		world.blocks(p, c, 2, null);
		out.add(p.frame(12003));
		out.add(new Payload().b(0).frame(11027));
	}

	private static boolean counted(World.Char c, int type, Object[] m) {
		if (type == 1) {
			return c.beaten.contains(Battles.MONSTER);
		}
		for (Bags.Item it : c.items) {
			if (it != null && it.id == (Integer) m[0]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 13001 C: b type (1 monsters, 2 pets), s size, i page. b 0, i total, i entries, i counted, b n, n x {i id (0:
	 * not counted), s number, u name, u map, u info}.
	 */
	static byte[] book(World.Session s, Payload.Reader in) throws IOException {
		World.Char c = s.playing;
		int type = in.b() == 2 ? 2 : 1, size = in.s(), page = in.i();
		Object[][] all = BOOK[type - 1];
		int counted = 0;
		for (Object[] m : all) {
			counted += counted(c, type, m) ? 1 : 0;
		}
		Payload p = new Payload().b(0).i(all.length).i(all.length).i(counted);
		int from = Math.min(all.length, page * size), to = Math.min(all.length, from + size);
		p.b(to - from);
		for (int i = from; i < to; i++) {
			Object[] m = all[i];
			p.i(counted(c, type, m) ? (Integer) m[0] : 0).s((Integer) m[1]).u((String) m[2]).u((String) m[3]).u((String) m[4]);
		}
		return p.frame(13001);
	}

	/** 13002 C: s id. b r (< 0: u err), u info, u skill, B png. */
	static byte[] detail(World.Session s, Payload.Reader in) throws IOException {
		int id = in.s();
		for (int type = 1; type <= 2; type++) {
			for (Object[] m : BOOK[type - 1]) {
				if ((Integer) m[0] == id && counted(s.playing, type, m)) {
					return new Payload().b(0).u((String) m[4]).u((String) m[5]).bytes(Png.solid(32, 32, Png.colourFor(id)))
							.frame(13002);
				}
			}
		}
		return new Payload().b(-1).u("你还没有收集到这个怪物").frame(13002);
	}
}
