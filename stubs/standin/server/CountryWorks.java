/*
 * Part of the stand-in for the game's servers (see GameServer). A country's works (kept beside Countries' state,
 * by country): its treasury (a new country starts with what the first level of one building costs), the land and
 * building slots its buildings take, its storage and welfare and the VIP items of 国库官 in 新手村
 * (4,13: functions 10009 国家仓库, 10010 国家福利, 10039 国家VIP道具). 15020/15021 upgrade or demolish a building,
 * 15024-15027 and 15075 work the storage, 15074 gives the VIP items.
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
	static final int STORAGE = 10009, WELFARE = 10010, VIP_ITEMS = 10039;
	/** A level's price per level reached (as Countries.info prices it): 黄金, 铜币, 木材, 石材, 铁矿; each level takes one land. */
	private static final int[] PRICE = { 100, 1000, 50, 50, 50 };
	private static final int LAND = 10, STORE = 30, MISSION_POINTS = 10, POTION = 3101;

	private static final class Works {
		final int[] treasury = PRICE.clone();
		final List<Stored> store = new ArrayList<>();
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

	private static Works of(Countries.Country k) {
		return WORKS.computeIfAbsent(k, x -> new Works());
	}

	private static byte[] err(int type, String text) {
		return new Payload().b(-1).u(text).frame(type);
	}

	static int freeLand(Countries.Country k) {
		int land = LAND;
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
		int[] t = k == null ? new int[5] : of(k).treasury;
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
		int[] t = of(k).treasury;
		int level = k.levels[b];
		for (int i = 0; i < PRICE.length; i++) {
			if (t[i] < (level + 1) * PRICE[i] || freeLand(k) < 1) {
				return err(15020, "国库资源不足，无法建造或升级");
			}
		}
		for (int i = 0; i < PRICE.length; i++) {
			t[i] -= (level + 1) * PRICE[i];
		}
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
}
