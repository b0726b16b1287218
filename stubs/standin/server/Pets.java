/*
 * Part of the stand-in for the game's servers (see GameServer). Pets and mercenaries (the client's MyPet
 * and Mercenary): a new character's pet (a pet item fighting in equipment slot 1) and hired mercenary,
 * the pet going to rest or fighting (12001 on a pet, from Bags), its details (15502, 15512) and new
 * name (15511); the own mercenaries (15506, 15507), fight or rest (15508, with 15509 to the others on the map) and
 * dismissal (15510); the soldier shop of 佣兵队长 (15503 goods, 15504 one, 15505 hire). Each answer is
 * written in the order the client's reader reads it (named at each answer).
 */
package standin.server;

import java.io.IOException;
import java.util.List;

final class Pets {
	static final int SOLDIER_SHOP = 9001, PET_SLOT = 1;
	/** The starter pet, a row as Bags.STARTER. */
	static final Object[] STARTER_PET = { 1210, "旺财", SpecialShops.PET_TYPE, 2, 0, 1, 600, 1, 0, 0, 0, 0, 0, 0, 0,
			0, 1, "跟着主人东奔西跑的小狗。" };
	/** The mercenaries: {groupId, name, monstertype, level, job, money1, money2, money3, hire minutes, hp, mp}. */
	static final Object[][] MERCENARIES = { { 1, "铁卫", 1, 5, 1, 0, 0, 2000, 600, 300, 50 },
			{ 2, "神射手", 2, 8, 2, 0, 0, 3000, 600, 260, 80 }, { 3, "龙骑将", 3, 20, 1, 500, 0, 0, 1440, 900, 200 } };

	/** A hired mercenary: its row, fighting or resting, its strength and the end of its hire (ms). */
	static final class Merc {
		Object[] row;
		boolean fighting;
		int strength = 100;
		long hireEnd;
	}

	private Pets() {
	}

	/** A new character's pet, fighting, and its first mercenary (铁卫), resting. */
	static void starter(World.Char c) {
		Bags.Item pet = Bags.copy(Bags.template(STARTER_PET), 1);
		pet.slot = PET_SLOT;
		c.items[PET_SLOT] = pet;
		hire(c, MERCENARIES[0]);
	}

	private static void hire(World.Char c, Object[] row) {
		Merc m = new Merc();
		m.row = row;
		m.hireEnd = System.currentTimeMillis() + (Integer) row[8] * 60000L;
		c.mercs.add(m);
	}

	private static Merc merc(World.Char c, int groupId) {
		for (Merc m : c.mercs) {
			if ((Integer) m.row[0] == groupId) {
				return m;
			}
		}
		return null;
	}

	/**
	 * MyPet.fromBytesDetail: i id (0: none, nothing more), u name, s level, b job, b grade, b vipLevel, i icon1,
	 * s iconPet1, i exp, i expMax, i hp, i hpMax, i mp, i mpMax, s cp, i sp, s str, s con, s agi, s ilt, s wis,
	 * i grow, i compre, i growLevel, l ageLeft, u describe, s n skills, b k values.
	 */
	static void detail(Payload p, Bags.Item pet) {
		if (pet == null || pet.type != SpecialShops.PET_TYPE) {
			p.i(0);
			return;
		}
		int lv = pet.reqLv, hp = 60 + 10 * lv, mp = 30 + 5 * lv;
		p.i(pet.uid).u(pet.name).s(lv).b(0).b(pet.grade).b(0).i(pet.icon).s(0).i(0).i(100);
		p.i(hp).i(hp).i(mp).i(mp).s(0).i(0).s(8).s(8).s(8).s(8).s(8);
		PetTraining.detail(p, pet);
		p.b(0);
	}

	/**
	 * 12001 on a pet (from Bags.operate). Fight (type 1, waitType 2): into slot 1, the one there going to its
	 * bag slot; answer b 2, MyPet.fromBytesDetail. Rest (type 2, waitType 3): b 3, s the bag slot it goes to.
	 */
	static void fight(World.Char c, Bags.Item it, boolean fight, int wait, List<byte[]> out) {
		String err = null;
		int free = Bags.freeSlot(c, Bags.BAG_START, Bags.BAG_END);
		if (fight && it.slot < Bags.BAG_START) {
			err = "宠物已经出战";
		} else if (!fight && it.slot != PET_SLOT) {
			err = "宠物没有出战";
		} else if (!fight && free < 0) {
			err = "背包已满";
		}
		if (err != null) {
			out.add(new Payload().b(-1).u(err).frame(12001));
			return;
		}
		int from = it.slot;
		Bags.Item was = c.items[PET_SLOT];
		Bags.remove(c, from);
		if (fight) {
			if (was != null) {
				Bags.remove(c, PET_SLOT);
				Bags.put(c, was, from);
			}
			Bags.put(c, it, PET_SLOT);
			Payload p = new Payload().b(wait);
			detail(p, it);
			out.add(p.frame(12001));
		} else {
			Bags.put(c, it, free);
			out.add(new Payload().b(wait).s(free).frame(12001));
		}
	}

	/** 15502 C: s slot. b r (< 0: u err), MyPet.fromBytesDetail of the own pet in that slot. */
	static byte[] see(World.Session s, Payload.Reader in) throws IOException {
		Bags.Item it = Bags.at(s.playing, in.s());
		if (it == null || it.type != SpecialShops.PET_TYPE) {
			return new Payload().b(-1).u("宠物不存在").frame(15502);
		}
		Payload p = new Payload().b(0);
		detail(p, it);
		return p.frame(15502);
	}

	/**
	 * 15512 C: b getType, then 1/5: i playerId, s slot; 2: l uid; 3: l uid, s slot; 4: i petModelId. b r
	 * (< 0: u err), MyPet.fromBytesDetail (i 0 when there is no such pet). Answered: 1, a character's pet.
	 */
	static byte[] info(World world, Payload.Reader in) throws IOException {
		int type = in.b();
		Bags.Item it = null;
		if (type == 1) {
			World.Char c = world.chars.get(in.i());
			it = c == null ? null : Bags.at(c, in.s());
		}
		Payload p = new Payload().b(0);
		detail(p, it);
		return p.frame(15512);
	}

	/** 15511 C: s slot, u name. b r (< 0: u err). It costs the 100 铜币 the login (2) names as the pet rename cost. */
	static byte[] rename(World.Session s, Payload.Reader in) throws IOException {
		Bags.Item it = Bags.at(s.playing, in.s());
		String name = in.u().trim();
		String err = it == null || it.type != SpecialShops.PET_TYPE ? "宠物不存在"
				: name.isEmpty() || name.length() > 6 ? "名字须为1到6个字" : s.playing.money3 < 100 ? "铜币不足" : null;
		if (err != null) {
			return new Payload().b(-1).u(err).frame(15511);
		}
		it.name = name;
		Lotteries.spend(s.playing, 0, 0, 100);
		return new Payload().b(0).frame(15511);
	}

	/**
	 * Mercenary.fromBytesSimple: s groupId, i id, u name, b monstertype, s level, b job, i icon1, s iconPet1,
	 * i money1, i money2, i money3, i strength, i hireMinutes.
	 */
	private static void simple(Payload p, Object[] r, int strength) {
		simpleData(p.s((Integer) r[0]), r, strength);
	}

	private static void simpleData(Payload p, Object[] r, int strength) {
		p.i((Integer) r[0]).u((String) r[1]).b((Integer) r[2]).s((Integer) r[3]).b((Integer) r[4]);
		p.i(2003).s(0).i((Integer) r[5]).i((Integer) r[6]).i((Integer) r[7]).i(strength).i((Integer) r[8]);
	}

	/**
	 * Mercenary.fromBytesFull: the simple data, i hp, i hpMax, i mp, i mpMax, i leftMinutes, i coolSeconds,
	 * s n skills, z hasPet.
	 */
	private static void full(Payload p, Object[] r, Merc m) {
		simple(p, r, m == null ? 100 : m.strength);
		int left = m == null ? 0 : (int) Math.max(0, (m.hireEnd - System.currentTimeMillis()) / 60000);
		p.i((Integer) r[9]).i((Integer) r[9]).i((Integer) r[10]).i((Integer) r[10]).i(left).i(0).s(0).z(false);
	}

	/** 15503 C: s shopId, b size, s page. b r (< 0: u err), i total, b n, n x Mercenary.fromBytesSimple. */
	static byte[] shop(Payload.Reader in) throws IOException {
		int shop = in.s(), size = in.b(), page = in.s();
		if (shop != SOLDIER_SHOP) {
			return new Payload().b(-1).u("这里没有佣兵").frame(15503);
		}
		Payload p = new Payload().b(0).i(MERCENARIES.length);
		int from = Math.min(page * size, MERCENARIES.length), to = Math.min(from + size, MERCENARIES.length);
		p.b(to - from);
		for (int k = from; k < to; k++) {
			simple(p, MERCENARIES[k], 100);
		}
		return p.frame(15503);
	}

	private static Object[] row(int groupId) {
		for (Object[] r : MERCENARIES) {
			if ((Integer) r[0] == groupId) {
				return r;
			}
		}
		return null;
	}

	/** 15504 C: s groupId. i r (< 0: u err), Mercenary.fromBytesFull. */
	static byte[] shopInfo(Payload.Reader in) throws IOException {
		Object[] r = row(in.s());
		if (r == null) {
			return new Payload().i(-1).u("没有这个佣兵").frame(15504);
		}
		Payload p = new Payload().i(0);
		full(p, r, null);
		return p.frame(15504);
	}

	/**
	 * 15505 C: s shopId, s groupId, z isNeed, z isCountryBuy [i money1, i money2, i money3]. Read whole:
	 * b r (< 0: u err), i money1, i money2, i money3 (what is left), u info.
	 */
	static byte[] buy(World.Session s, Payload.Reader in) throws IOException {
		int shop = in.s();
		Object[] r = row(in.s());
		World.Char c = s.playing;
		String err = shop != SOLDIER_SHOP || r == null ? "没有这个佣兵"
				: merc(c, (Integer) r[0]) != null ? "你已经雇佣了" + r[1]
						: c.money1 < (Integer) r[5] ? "黄金不足" : c.money2 < (Integer) r[6] ? "金叶不足"
								: c.money3 < (Integer) r[7] ? "铜币不足" : null;
		if (err != null) {
			return new Payload().b(-1).u(err).frame(15505);
		}
		Lotteries.spend(c, (Integer) r[5], (Integer) r[6], (Integer) r[7]);
		hire(c, r);
		return new Payload().b(0).i(c.money1).i(c.money2).i(c.money3)
				.u("成功雇佣" + r[1] + "，雇佣时间" + (Integer) r[8] / 60 + "小时").frame(15505);
	}

	/** 15506 C: nothing. MERCCHK (b n: none has ended), b n, n x Mercenary.fromBytesFull (all hired). */
	static byte[] mine(World.Session s) {
		World.Char c = s.playing;
		Payload p = new Payload().b(0).b(c.mercs.size());
		for (Merc m : c.mercs) {
			full(p, m.row, m);
		}
		return p.frame(15506);
	}

	/** The fighting mercenaries, as the world data has them: b n, n x Mercenary.fromBytesFull. */
	static void fighting(Payload p, World.Char c) {
		int n = 0;
		for (Merc m : c.mercs) {
			n += m.fighting ? 1 : 0;
		}
		p.b(n);
		for (Merc m : c.mercs) {
			if (m.fighting) {
				full(p, m.row, m);
			}
		}
	}

	/** 15507 C: i playerId, s groupId. b r (< 0: u err), Mercenary.fromBytesFull. */
	static byte[] myInfo(World world, Payload.Reader in) throws IOException {
		World.Char c = world.chars.get(in.i());
		Merc m = c == null ? null : merc(c, in.s());
		if (m == null) {
			return new Payload().b(-1).u("没有这个佣兵").frame(15507);
		}
		Payload p = new Payload().b(0);
		full(p, m.row, m);
		return p.frame(15507);
	}

	/**
	 * 15508 C: s groupId, z isNeed, b status (2 fight, 1 rest). b r (< 0: u err). The map is told (15509:
	 * i playerId, i groupId, b dataType: 2 fights with Mercenary.fromBytesSimpleData after it, else rests).
	 */
	static void setStatus(World world, World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		World.Char c = s.playing;
		Merc m = merc(c, in.s());
		in.z();
		boolean fight = in.b() == 2;
		String err = m == null ? "没有这个佣兵" : m.fighting == fight ? (fight ? "佣兵已经出战" : "佣兵已在休息")
				: fight && m.strength <= 0 ? "佣兵体力不足,不能出战" : null;
		if (err != null) {
			out.add(new Payload().b(-1).u(err).frame(15508));
			return;
		}
		m.fighting = fight;
		out.add(new Payload().b(0).frame(15508));
		Payload p = new Payload().i(c.id).i((Integer) m.row[0]).b(fight ? 2 : 1);
		if (fight) {
			simpleData(p, m.row, m.strength);
		}
		byte[] told = p.frame(15509);
		for (World.Char o : world.othersOnMap(c)) {
			o.playedBy.push(told);
		}
	}

	/** 15510 C: s groupId. b r (< 0: u err). */
	static byte[] dismiss(World.Session s, Payload.Reader in) throws IOException {
		World.Char c = s.playing;
		Merc m = merc(c, in.s());
		if (m == null) {
			return new Payload().b(-1).u("没有这个佣兵").frame(15510);
		}
		c.mercs.remove(m);
		return new Payload().b(0).frame(15510);
	}
}
