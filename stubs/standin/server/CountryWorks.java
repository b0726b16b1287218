/*
 * Part of the stand-in for the game's servers (see GameServer). A country's works (kept beside Countries' state,
 * by country): its treasury (a new country starts with what the first level of one building costs), the land and
 * building slots its buildings take, its storage and welfare, its missions and the VIP items of 国库官 in 新手村
 * (4,13: functions 10009 国家仓库, 10010 国家福利, 10039 国家VIP道具). 15020/15021 upgrade or demolish a building,
 * 15024-15027 and 15075 work the storage, 15028-15032 publish
 * missions (two a building: 巡逻 and 采集, paid from the country's 10 mission points) and assign them, 国库官's
 * 10003 (15033) lists those a member may take, taken and delivered as missions (14502-14504), 15074 gives the VIP items.
 * Each answer is written in the order the client's reader reads it.
 */
package standin.server;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

final class CountryWorks {
	static final int STORAGE = 10009, WELFARE = 10010, MISSIONS = 10003, VIP_ITEMS = 10039;
	/** A level's price per level reached (as Countries.info prices it): 黄金, 铜币, 木材, 石材, 铁矿; each level takes one land. */
	private static final int[] PRICE = { 100, 1000, 50, 50, 50 };
	private static final int LAND = 10, STORE = 30, MISSION_POINTS = 10, POTION = 3101;

	private static final class Works {
		final List<Stored> store = new ArrayList<>();
		/** Published missions by id, each with the ids of the members it is assigned to. */
		final Map<Integer, List<Integer>> missions = new HashMap<>();
		final Map<Integer, LocalDate> welfareTaken = new HashMap<>(), vipTaken = new HashMap<>();
	}

	private static final class Stored {
		final long uid;
		final int honor, owner;
		final Bags.Item item;

		Stored(long uid, int honor, int owner, Bags.Item item) {
			this.uid = uid;
			this.honor = honor;
			this.owner = owner;
			this.item = item;
		}
	}

	private static final Map<Countries.Country, Works> WORKS = new IdentityHashMap<>();
	private static long nextUid = 1;

	private CountryWorks() {
	}

	/** A new country's treasury (Countries keeps it, donations add to it): what the first level of one building costs. */
	static void grant(Countries.Country k) {
		k.money1 += PRICE[0];
		k.money3 += PRICE[1];
		k.wood += PRICE[2];
		k.stone += PRICE[3];
		k.iron += PRICE[4];
	}

	/** The treasury in PRICE's order. */
	private static int[] stock(Countries.Country k) {
		return k == null ? new int[5] : new int[] { k.money1, k.money3, k.wood, k.stone, k.iron };
	}

	private static Works of(Countries.Country k) {
		return WORKS.computeIfAbsent(k, x -> new Works());
	}

	private static byte[] err(int type, String text) {
		return new Payload().b(-1).u(text).frame(type);
	}

	static int freeLand(Countries.Country k) {
		int land = k == null ? LAND : k.land;
		for (int b = 1; k != null && b <= Countries.BUILDINGS; b++) {
			land -= k.levels[b];
		}
		return land;
	}

	private static int freeBuild(Countries.Country k) {
		int n = 0;
		for (int b = 1; b <= Countries.BUILDINGS; b++) {
			n += k.levels[b] == 0 ? 1 : 0;
		}
		return n;
	}

	/** Countries' REFRESH part from the money on: i money1, i money2, i money3, i wood, i stone, i iron, b freeBuild, b issuePoint. */
	static void treasury(Payload p, Countries.Country k) {
		int[] t = stock(k);
		p.i(t[0]).i(0).i(t[1]).i(t[2]).i(t[3]).i(t[4]).b(k == null ? 3 : freeBuild(k)).b(MISSION_POINTS);
	}

	/** fromBytesBuildingAttr: what the level after this one costs: i money1, i money3, i wood, i stone, i iron, i land, b scale, i prosperity. */
	private static Payload price(Payload p, int level) {
		for (int r : PRICE) {
			p.i((level + 1) * r);
		}
		return p.i(1).b(0).i(0);
	}

	/**
	 * 15020 C: b building. CountryHandler: b r (< 0: u err); doCountryBuildingUpgrade: s freeBuild, the next level's
	 * price, b issuePoint. The king or his deputy (rank 1, 2) builds from the treasury.
	 */
	static byte[] upgrade(World.Session s, Payload.Reader in) throws IOException {
		int b = in.b();
		World.Char c = s.playing;
		Countries.Country k = c == null ? null : c.country;
		if (k == null || c.countryRank < 1 || c.countryRank > 2 || b < 1 || b > Countries.BUILDINGS) {
			return err(15020, "您没有权限建造或升级建筑");
		}
		int[] t = stock(k);
		int level = k.levels[b];
		for (int i = 0; i < PRICE.length; i++) {
			if (t[i] < (level + 1) * PRICE[i] || freeLand(k) < 1) {
				return err(15020, "国库资源不足，无法建造或升级");
			}
		}
		k.money1 -= (level + 1) * PRICE[0];
		k.money3 -= (level + 1) * PRICE[1];
		k.wood -= (level + 1) * PRICE[2];
		k.stone -= (level + 1) * PRICE[3];
		k.iron -= (level + 1) * PRICE[4];
		k.levels[b]++;
		return price(new Payload().b(0).s(freeBuild(k)), k.levels[b]).b(MISSION_POINTS).frame(15020);
	}

	/** 15021 C: b building. CountryHandler: b r (< 0: u err); doCountryBuildingRemove: i freeLand, s freeBuild, level 1's price. The king only. */
	static byte[] remove(World.Session s, Payload.Reader in) throws IOException {
		int b = in.b();
		World.Char c = s.playing;
		Countries.Country k = c == null ? null : c.country;
		if (k == null || k.king != c) {
			return err(15021, "您没有权限拆除建筑");
		}
		if (b < 3 || b > Countries.BUILDINGS || k.levels[b] == 0) {
			return err(15021, "该建筑不能拆除!");
		}
		k.levels[b] = 0;
		return price(new Payload().b(0).i(freeLand(k)).s(freeBuild(k)), 0).frame(15021);
	}

	/**
	 * 15026 C: z isSystem. processMessage: b r (< 0: u err); doCountryStorageList: b numStore, s n,
	 * n x {l uid, i honor, Item}. The welfare (system) store holds a 小红药 per level of each building built.
	 */
	static byte[] storeList(World.Session s, Payload.Reader in) throws IOException {
		boolean system = in.z();
		Countries.Country k = s.playing == null ? null : s.playing.country;
		if (k == null) {
			return err(15026, "你还没有加入国家");
		}
		List<Stored> list = system ? welfare(k) : of(k).store;
		Payload p = new Payload().b(0).b(STORE).s(list.size());
		for (Stored st : list) {
			Bags.write(p.l(st.uid).i(st.honor), st.item);
		}
		return p.frame(15026);
	}

	private static List<Stored> welfare(Countries.Country k) {
		List<Stored> list = new ArrayList<>();
		for (int b = 1; b <= Countries.BUILDINGS; b++) {
			if (k.levels[b] > 0) {
				list.add(new Stored(-b, 0, 0, Bags.copy(Specials.template(POTION), k.levels[b])));
			}
		}
		return list;
	}

	/** 15024 C: s slot, b amount, i itemId, i honor (what a taker pays). processMessage: b r (< 0: u err); doCountryStoragePut: l uid, u name. */
	static byte[] storePut(World.Session s, Payload.Reader in) throws IOException {
		int slot = in.s(), n = in.b(), id = in.i(), honor = in.i();
		World.Char c = s.playing;
		Countries.Country k = c == null ? null : c.country;
		Bags.Item it = c == null ? null : Bags.at(c, slot);
		String e = k == null ? "你还没有加入国家" : it == null || it.id != id || slot < Bags.BAG_START || slot > Bags.BAG_END ? "物品不存在"
				: n < 1 || n > it.quantity ? "物品数量不对" : honor < 0 ? "贡献度不能为负" : of(k).store.size() >= STORE ? "国家仓库已满" : null;
		if (e != null) {
			return err(15024, e);
		}
		Bags.Item put = Bags.copy(it, n);
		Bags.take(c, slot, n);
		Stored st = new Stored(nextUid++, honor, c.id, put);
		of(k).store.add(st);
		return new Payload().b(0).l(st.uid).u(put.name).frame(15024);
	}

	/**
	 * 15027 C: z isSystem, l uid. processCountryStorageGet: b r (< 0: u err), ADDITEMS, i honor. The stand-in keeps
	 * no 贡献度 (0), so only what was put at 0 can be taken; a welfare item once a day.
	 */
	static byte[] storeGet(World.Session s, Payload.Reader in) throws IOException {
		boolean system = in.z();
		long uid = in.l();
		World.Char c = s.playing;
		Countries.Country k = c == null ? null : c.country;
		if (k == null) {
			return err(15027, "你还没有加入国家");
		}
		Works w = of(k);
		Stored st = null;
		for (Stored o : system ? welfare(k) : w.store) {
			st = o.uid == uid ? o : st;
		}
		String e = st == null ? "该物品已经不在仓库里了" : st.honor > 0 ? "你的贡献度不够,需要" + st.honor + "贡献度!"
				: system && LocalDate.now().equals(w.welfareTaken.get(c.id)) ? "今天已经领取过福利了" : null;
		Payload p = new Payload().b(0);
		if (e == null && !Shops.give(c, st.item, st.item.quantity, p)) {
			e = "背包已满";
		}
		if (e != null) {
			return err(15027, e);
		}
		if (system) {
			w.welfareTaken.put(c.id, LocalDate.now());
		} else {
			w.store.remove(st);
		}
		return p.i(0).frame(15027);
	}

	/** 15025 C: l uid. processMessage: b r (< 0: u err). The king or whoever put it destroys it. */
	static byte[] storeDel(World.Session s, Payload.Reader in) throws IOException {
		long uid = in.l();
		World.Char c = s.playing;
		Countries.Country k = c == null ? null : c.country;
		Stored st = null;
		for (Stored o : k == null ? new ArrayList<Stored>() : of(k).store) {
			st = o.uid == uid ? o : st;
		}
		String e = st == null ? "该物品已经不在仓库里了" : k.king != c && st.owner != c.id ? "只有国王或存入者才能删除" : null;
		if (e != null) {
			return err(15025, e);
		}
		of(k).store.remove(st);
		return new Payload().b(0).frame(15025);
	}

	/** 15075 C: l uid. doSeeCountryStoragePet: b r (< 0: u), MyPet.fromBytesDetail of the stored pet. */
	static byte[] storePet(World.Session s, Payload.Reader in) throws IOException {
		long uid = in.l();
		Countries.Country k = s.playing == null ? null : s.playing.country;
		for (Stored o : k == null ? new ArrayList<Stored>() : of(k).store) {
			if (o.uid == uid && o.item.type == SpecialShops.PET_TYPE) {
				Payload p = new Payload().b(0);
				Pets.detail(p, o.item);
				return p.frame(15075);
			}
		}
		return err(15075, "宠物不存在");
	}

	/**
	 * 15074 C: nothing. doCountryGetVipItem: b r (< 0: u), i money1, i money2, i money3, ADDITEMS. A member of an
	 * active country takes, once a day, 100 铜币 and a 小红药 per level of its buildings (at least one).
	 */
	static byte[] vipItems(World.Session s) {
		World.Char c = s.playing;
		Countries.Country k = c == null ? null : c.country;
		String e = k == null ? "你还没有加入国家" : !k.active ? "国家还没有激活" : LocalDate.now().equals(of(k).vipTaken.get(c.id))
				? "今天已经领取过国家VIP道具了" : null;
		if (e != null) {
			return err(15074, e);
		}
		int n = 0;
		for (int b = 1; b <= Countries.BUILDINGS; b++) {
			n += k.levels[b];
		}
		Payload p = new Payload().b(0).i(0).i(0).i(100);
		if (!Shops.give(c, POTION, Math.max(1, n), p)) {
			return err(15074, "背包已满");
		}
		c.money3 += 100;
		of(k).vipTaken.put(c.id, LocalDate.now());
		return p.frame(15074);
	}

	private static final String[] MISSION = { "巡逻", "采集" };
	/** A country mission's id: MISSION_BASE + building * 10 + 1 (巡逻) or 2 (采集). */
	private static final int MISSION_BASE = 900, MISSION_EXP = 100, MISSION_MONEY = 500;
	/** The country missions each character holds, and has done. */
	private static final Map<World.Char, List<Integer>> HELD = new IdentityHashMap<>(), DONE = new IdentityHashMap<>();

	/** Mission.fromBytes of this mission: the building's patrol or gathering, nothing to kill or bring. */
	private static byte[] mission(int id) {
		String name = MISSION[id % 10 - 1] + "任务(" + (id - MISSION_BASE) / 10 + ")";
		return new Payload().s(id).u(name).b(0).i(0).s(1).s(0).s(0).s(0).s(GameMaps.VILLAGE.id).u("为国家" + name + "。").u("").u("")
				.u("").u("").b(0).b(0).i(MISSION_EXP).i(0).i(MISSION_MONEY).b(0).z(false).toBytes();
	}

	private static int points(int id) {
		return id % 10 + 1;
	}

	private static int used(Works w) {
		int n = 0;
		for (int id : w.missions.keySet()) {
			n += points(id);
		}
		return n;
	}

	/** Countries' mission menu: the points the published missions take. */
	static int usePoint(Countries.Country k) {
		return used(of(k));
	}

	/** ObjectData.fromCountryMissionBytes: B mission, b needPoint, i rightNum (members it may be assigned to), i upperNum. */
	private static Payload missionRow(Payload p, int id) {
		return p.bytes(mission(id)).b(points(id)).i(Countries.BUILDINGS).i(Countries.BUILDINGS);
	}

	/** 15028 C: b building. processMessage: b r (< 0: u err); doCountryMissionList: b n, n x {mission row, z published}, b usePoint, b issuePoint. */
	static byte[] missionList(World.Session s, Payload.Reader in) throws IOException {
		int b = in.b();
		Countries.Country k = s.playing == null ? null : s.playing.country;
		if (k == null) {
			return err(15028, "你还没有加入国家");
		}
		Works w = of(k);
		Payload p = new Payload().b(0).b(MISSION.length);
		for (int j = 1; j <= MISSION.length; j++) {
			missionRow(p, MISSION_BASE + b * 10 + j).z(w.missions.containsKey(MISSION_BASE + b * 10 + j));
		}
		return p.b(used(w)).b(MISSION_POINTS).frame(15028);
	}

	/** 15029 C: b building, b n, n x s missionId (what stays published of that building's). processMessage: b r (< 0: u err). */
	static byte[] publish(World.Session s, Payload.Reader in) throws IOException {
		int b = in.b(), n = in.b();
		World.Char c = s.playing;
		Countries.Country k = c == null ? null : c.country;
		if (k == null || c.countryRank < 1 || c.countryRank > 2) {
			return err(15029, "您没有权限发布任务");
		}
		Map<Integer, List<Integer>> next = new HashMap<>(of(k).missions);
		next.keySet().removeIf(id -> id - id % 10 == MISSION_BASE + b * 10);
		for (int i = 0; i < n; i++) {
			int id = in.s();
			if (id - id % 10 != MISSION_BASE + b * 10 || id % 10 < 1 || id % 10 > MISSION.length) {
				return err(15029, "该任务不存在");
			}
			next.put(id, of(k).missions.getOrDefault(id, new ArrayList<>()));
		}
		Works w = of(k);
		Map<Integer, List<Integer>> old = new HashMap<>(w.missions);
		w.missions.clear();
		w.missions.putAll(next);
		if (used(w) > MISSION_POINTS) {
			w.missions.clear();
			w.missions.putAll(old);
			return err(15029, "任务点不足");
		}
		return new Payload().b(0).frame(15029);
	}

	/** 15030 C: nothing. processMessage: b r (< 0: u err); doCountryMissionAppointList: b n, n x {mission row, b m, m x i memberId}. */
	static byte[] published(World.Session s) {
		Countries.Country k = s.playing == null ? null : s.playing.country;
		if (k == null) {
			return err(15030, "你还没有加入国家");
		}
		Payload p = new Payload().b(0).b(of(k).missions.size());
		new java.util.TreeMap<>(of(k).missions).forEach((id, m) -> {
			missionRow(p, id).b(m.size());
			m.forEach(p::i);
		});
		return p.frame(15030);
	}

	/**
	 * 15036 C: nothing. processMessage: b r (< 0: u err); getCountryMissionInfo: the published missions, as Countries'
	 * 15002 type 3 tells them too (the stand-in has no change of day: today's are tomorrow's).
	 */
	static byte[] all(World.Session s) {
		Countries.Country k = s.playing == null ? null : s.playing.country;
		return k == null ? err(15036, "你还没有加入国家") : missions(new Payload().b(0), k).frame(15036);
	}

	/** b n, n x {mission row, b m, m x i memberId} of the missions nobody is assigned to, then the same of the assigned ones. */
	static Payload missions(Payload p, Countries.Country k) {
		for (boolean assigned : new boolean[] { false, true }) {
			Map<Integer, List<Integer>> part = new java.util.TreeMap<>();
			of(k).missions.forEach((id, m) -> {
				if (m.isEmpty() != assigned) {
					part.put(id, m);
				}
			});
			p.b(part.size());
			part.forEach((id, m) -> {
				missionRow(p, id).b(m.size());
				m.forEach(p::i);
			});
		}
		return p;
	}

	/** ListPlayer.fromBytesToCountryAssingMem: i id, u name, b level, b job, b rank, z online [else i minutes]. */
	private static void member(Payload p, World.Char m) {
		p.i(m.id).u(m.name).b(m.level).b(m.job).b(m.countryRank).z(m.playedBy != null);
		if (m.playedBy == null) {
			p.i(0);
		}
	}

	/**
	 * 15031 C: s missionId, s pageSize, i page, z isFirst. Read whole by doCountryAssignMemList: i total (< 0: u err),
	 * s n, n x member, z isFirst, [b m, m x member already assigned].
	 */
	static byte[] assignable(World.Session s, Payload.Reader in) throws IOException {
		int id = in.s(), size = Math.max(1, in.s()), page = Math.max(0, in.i());
		boolean first = in.z();
		Countries.Country k = s.playing == null ? null : s.playing.country;
		List<Integer> assigned = k == null ? null : of(k).missions.get(id);
		if (assigned == null) {
			return new Payload().i(-1).u("该任务没有发布").frame(15031);
		}
		int from = Math.min(k.members.size(), page * size), to = Math.min(k.members.size(), from + size);
		Payload p = new Payload().i(k.members.size()).s(to - from);
		k.members.subList(from, to).forEach(m -> member(p, m));
		p.z(first);
		if (first) {
			p.b(assigned.size());
			k.members.stream().filter(m -> assigned.contains(m.id)).forEach(m -> member(p, m));
		}
		return p.frame(15031);
	}

	/** 15032 C: s missionId, b n, n x i memberId. processMessage: b r (< 0: u err). Officials (rank 1-4) assign members. */
	static byte[] assign(World.Session s, Payload.Reader in) throws IOException {
		int id = in.s(), n = in.b();
		World.Char c = s.playing;
		Countries.Country k = c == null ? null : c.country;
		List<Integer> assigned = k == null ? null : of(k).missions.get(id);
		if (assigned == null || c.countryRank < 1 || c.countryRank > 4) {
			return err(15032, assigned == null ? "该任务没有发布" : "您没有权限指派成员");
		}
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			int m = in.i();
			if (k.members.stream().noneMatch(x -> x.id == m)) {
				return err(15032, "该成员不在国家里");
			}
			ids.add(m);
		}
		if (ids.size() > Countries.BUILDINGS) {
			return err(15032, "指派人数超过上限");
		}
		assigned.clear();
		assigned.addAll(ids);
		return new Payload().b(0).frame(15032);
	}

	/** 15033 C: nothing. processMessage: b r (< 0: u err); getCountryValidMission: s n, n x {row, b m, m x i}, s n (assigned to it), z isMyMission. */
	static byte[] valid(World.Session s) {
		World.Char c = s.playing;
		Countries.Country k = c == null ? null : c.country;
		if (k == null) {
			return err(15033, "你还没有加入国家");
		}
		Payload p = new Payload().b(0);
		for (boolean assigned : new boolean[] { false, true }) {
			Map<Integer, List<Integer>> part = new java.util.TreeMap<>();
			of(k).missions.forEach((id, m) -> {
				if (assigned ? m.contains(c.id) : m.isEmpty()) {
					part.put(id, m);
				}
			});
			p.s(part.size());
			part.forEach((id, m) -> {
				missionRow(p, id).b(m.size());
				m.forEach(p::i);
			});
		}
		return p.z(true).frame(15033);
	}

	/**
	 * 14502 (accept), 14503 (deliver), 14504 (abandon) of a country mission; false (nothing read) for another mission.
	 * 14502 C: s npcId, s id; 14503 C: s npcId, s id, i item; 14504 C: s id. Answers as Missions' (b state, != 0: u err;
	 * NPCSTAT b 0; the deliver's reward part).
	 */
	static boolean mission(World.Session s, int type, byte[] payload, List<byte[]> out) throws IOException {
		Payload.Reader in = new Payload.Reader(payload);
		if (type != 14504) {
			in.s();
		}
		int id = in.s();
		if (id <= MISSION_BASE || id > MISSION_BASE + Countries.BUILDINGS * 10 + MISSION.length) {
			return false;
		}
		World.Char c = s.playing;
		Countries.Country k = c == null ? null : c.country;
		List<Integer> assigned = k == null ? null : of(k).missions.get(id);
		List<Integer> held = HELD.computeIfAbsent(c, x -> new ArrayList<>()), done = DONE.computeIfAbsent(c, x -> new ArrayList<>());
		String e = type != 14502 ? (held.contains(id) ? null : "你没有这个任务") : assigned == null ? "该任务没有发布"
				: !assigned.isEmpty() && !assigned.contains(c.id) ? "该任务没有指派给您!" : held.contains(id) ? "已经接了这个任务"
				: done.contains(id) ? "这个任务已经完成了" : null;
		Payload p = new Payload();
		if (e != null) {
			p.b(-1).u(e);
		} else if (type == 14502) {
			held.add(id);
			p.b(0).b(0);
		} else {
			held.remove((Integer) id);
			if (type == 14503) {
				done.add(id);
				c.money3 += MISSION_MONEY;
				Attributes.gain(p.b(0).b(0).z(true).s(0).i(0).i(0).i(0).i(MISSION_MONEY), c, MISSION_EXP).z(false).b(0).b(0).z(false).z(false);
			} else {
				p.b(0).b(0);
			}
		}
		out.add(p.frame(type));
		return true;
	}
}
