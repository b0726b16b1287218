/*
 * Part of the stand-in for the game's servers (see GameServer). Countries (国家, Country): the resident 阿福's
 * 阿福国 (active, open to applications) and any a character creates at the village's 国务官 (function 10002)
 * or on its country screen, with it as king (rank 1). 15004 lists the active ones (filtered by name and
 * by a building's level), 15002 tells one (its base, buildings and commands), 15001 creates (a name taken or
 * too few 铜币 refused), 15003 activates (10 黄金, as the enter answer tells the client), 15011 applies to
 * join, 15015 leaves, and the king sets tax (15007), entry tax (15008), notice (15034), recruiting
 * (15005/15006), the online alert (15077) and the name (15022 sub 1). Each answer is written in the order
 * the client's reader reads it.
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class Countries {
	/** The NPC function that creates a country (GameWorld.doSpecialShop). */
	static final int CREATE = 10002;
	/** Creating takes 铜币 (type 13); activating takes 黄金 (type 11), as the enter answer (2) tells. */
	static final int CREATE_COST = 10000, ACTIVATE_TYPE = 11, ACTIVATE_COST = 10;
	/** Building levels by id (Define.buildingText: 1 建筑1 ... 5 建筑5). */
	static final int BUILDINGS = 5;
	/** The king's commands (Country.getComandList: 1 修改国名 ... 10), none cooling; each cools 60 minutes. */
	static final int COMMANDS = 10;

	static final class Country {
		final int id;
		String name;
		final World.Char king;
		boolean active, recruit, onlineNotify;
		int tax, entry1, entry3;
		String affiche = "";
		final long created = System.currentTimeMillis();
		final int[] levels = new int[BUILDINGS + 1];
		final Set<Integer> applicants = new LinkedHashSet<>();
		final List<World.Char> members = new ArrayList<>();

		Country(int id, String name, World.Char king) {
			this.id = id;
			this.name = name;
			this.king = king;
			members.add(king);
		}
	}

	private Countries() {
	}

	/** 阿福国: the resident's, active and recruiting, 民居 at level 2. */
	static void settleResident(World world, World.Char c) {
		Country k = found(world, "阿福国", c);
		k.active = k.recruit = true;
		k.tax = 5;
		k.affiche = "欢迎加入阿福国";
		k.levels[3] = 2;
	}

	private static Country found(World world, String name, World.Char king) {
		Country k = new Country(world.countries.size() + 1, name, king);
		world.countries.add(k);
		king.country = k;
		king.countryRank = 1;
		return k;
	}

	private static Country byId(World world, int id) {
		return id > 0 && id <= world.countries.size() ? world.countries.get(id - 1) : null;
	}

	private static byte[] err(int type, String text) {
		return new Payload().b(-1).u(text).frame(type);
	}

	/**
	 * 15004 C: b building, s pageSize, i page, u name. CountryListHandler/doCountryList: i total (< 0: u err),
	 * s n, n x {i id, u name, i entry1, i entry3, b scale or the building's level, z identified}, u info.
	 */
	static byte[] list(World world, Payload.Reader in) throws IOException {
		int building = in.b(), size = in.s(), page = in.i();
		String name = in.u().trim();
		List<Country> found = new ArrayList<>();
		for (Country k : world.countries) {
			if (k.active && (name.isEmpty() || k.name.contains(name)) && (building <= 0 || building > BUILDINGS || k.levels[building] > 0)) {
				found.add(k);
			}
		}
		int from = Math.min(found.size(), Math.max(0, page) * Math.max(1, size)), to = Math.min(found.size(), from + Math.max(1, size));
		Payload p = new Payload().i(found.size()).s(to - from);
		for (Country k : found.subList(from, to)) {
			p.i(k.id).u(k.name).i(k.entry1).i(k.entry3).b(building <= 0 || building > BUILDINGS ? 0 : k.levels[building]).z(false);
		}
		return p.u("").frame(15004);
	}

	/**
	 * 15002 C: i countryId, b infoType. CountryHandler: b r (< 0: u err), then Country.fromBytes: b infoType;
	 * 0: s myBooks, i id (-1: none, the screen to create one), u name, l created, b status, i tax, i entry1,
	 * i entry3, u king, u affiche, u union, s wars, b winRate, i applicants, REFRESH, b kingCool, i honour;
	 * 1: b n, n x {b id, b level, i money1, i money3, i wood, i stone, i iron, i land, b scale, i prosperity};
	 * 2: b n, n x {b type, z cooling, i minutes}, z onlineNotify. REFRESH (fromBytesReflash): b scale,
	 * i prosperity, i army, i populace, i maxPeople, i people, i freeLand, l league, s books, z recruit,
	 * i money1, i money2, i money3, i wood, i stone, i iron, b freeBuild, b issuePoint, i prosperityMax, i populaceMax.
	 */
	static byte[] info(World world, World.Session s, Payload.Reader in) throws IOException {
		int id = in.i(), type = in.b();
		Country k = byId(world, id);
		if (k == null && (id > 0 || type != 0)) {
			return err(15002, "该国家不存在");
		}
		Payload p = new Payload().b(0).b(type);
		if (type == 1 && k != null) {
			p.b(BUILDINGS);
			for (int b = 1; b <= BUILDINGS; b++) {
				int next = k.levels[b] + 1;
				p.b(b).b(k.levels[b]).i(next * 100).i(next * 1000).i(next * 50).i(next * 50).i(next * 50).i(1).b(0).i(0);
			}
		} else if (type == 2 && k != null) {
			p.b(COMMANDS);
			for (int t = 1; t <= COMMANDS; t++) {
				p.b(t).z(false).i(60);
			}
			p.z(k.onlineNotify);
		} else if (type == 3 && k != null) {
			CountryWorks.missions(p, k);
		} else if (k == null) {
			p.s(0).i(-1).u("").l(0).b(0).i(0).i(0).i(0).u("").u("").u("").s(0).b(0).i(0);
			refresh(p, null);
			p.b(0).i(-1);
		} else {
			p.s(0).i(k.id).u(k.name).l(k.created).b(k.active ? 1 : 2).i(k.tax).i(k.entry1).i(k.entry3);
			p.u(k.king.name).u(k.affiche).u("").s(0).b(0).i(k.applicants.size());
			refresh(p, k);
			p.b(0).i(-1);
		}
		return p.frame(15002);
	}

	private static void refresh(Payload p, Country k) {
		int people = k == null ? 0 : k.members.size();
		p.b(0).i(100).i(0).i(500).i(k == null ? 0 : 20).i(people).i(CountryWorks.freeLand(k)).l(0).s(0).z(k != null && k.recruit);
		CountryWorks.treasury(p, k);
		p.i(1000).i(1000);
	}

	/** 15001 C: u name. CountryHandler: b r (< 0: u err); doCreateCountry: i id, s moneyType, i balance. */
	static byte[] create(World world, World.Session s, Payload.Reader in) throws IOException {
		String name = in.u().trim();
		World.Char c = s.playing;
		String e = c == null ? "请先进入游戏" : c.country != null ? "你已经有国家了" : name.isEmpty() ? "请输入国家名" : null;
		for (Country k : world.countries) {
			if (e == null && k.name.equals(name)) {
				e = "国家名称已经存在";
			}
		}
		if (e == null && c.money3 < CREATE_COST) {
			e = "铜币不足，创建国家需要" + CREATE_COST + "铜币";
		}
		if (e != null) {
			return err(15001, e);
		}
		c.money3 -= CREATE_COST;
		Country k = found(world, name, c);
		return new Payload().b(0).i(k.id).s(13).i(c.money3).frame(15001);
	}

	/** 15003 C: i countryId. CountryHandler: b r (< 0: u err); doCountryActive: b moneyType, i balance. */
	static byte[] activate(World world, World.Session s, Payload.Reader in) throws IOException {
		Country k = byId(world, in.i());
		World.Char c = s.playing;
		String e = k == null || c == null ? "该国家不存在" : k.king != c ? "只有国王才能激活国家" : k.active ? "国家已经激活了"
				: c.money1 < ACTIVATE_COST ? "黄金不足" : null;
		if (e != null) {
			return err(15003, e);
		}
		c.money1 -= ACTIVATE_COST;
		k.active = true;
		return new Payload().b(0).b(ACTIVATE_TYPE).i(c.money1).frame(15003);
	}

	/** 15011 C: i countryId. CountryHandler: b r (< 0: u err). */
	static byte[] apply(World world, World.Session s, Payload.Reader in) throws IOException {
		Country k = byId(world, in.i());
		World.Char c = s.playing;
		String e = k == null || c == null ? "该国家不存在" : c.country != null ? "你已经有国家了" : !k.recruit ? "该国家没有开放招募"
				: !k.applicants.add(c.id) ? "你已经申请过了，请等待国王确认" : null;
		return e != null ? err(15011, e) : new Payload().b(0).frame(15011);
	}

	/**
	 * 15009 C: i countryId, i blockFlag, i gold, i copper. Read whole (processNoHandlerMesssgae) by doEnterCountry:
	 * b infoType (< 0: u err). The stand-in has no country's map, so entering is refused.
	 */
	static byte[] enter(World world, Payload.Reader in) throws IOException {
		Country k = byId(world, in.i());
		return err(15009, k == null ? "该国家不存在" : k.name + "的领地还没有开放");
	}

	/** 15015 C: nothing. CountryHandler: b r (< 0: u err). The king cannot leave his country. */
	static byte[] leave(World.Session s) {
		World.Char c = s.playing;
		Country k = c == null ? null : c.country;
		String e = k == null ? "你还没有加入国家" : k.king == c ? "国王不能离开国家" : null;
		if (e != null) {
			return err(15015, e);
		}
		k.members.remove(c);
		c.country = null;
		c.countryRank = 0;
		return new Payload().b(0).frame(15015);
	}

	/**
	 * The king's settings, each a CountryHandler answer (b r, < 0: u err): 15007 C: i id, s tax;
	 * 15008 C: i id, i gold, i copper; 15034 C: u affiche; 15005/15006 C: i id (recruit on/off);
	 * 15077 C: z notify; 15022 C: b sub, sub 1: u name (other subs are later jobs).
	 */
	static byte[] set(World world, World.Session s, int type, Payload.Reader in) throws IOException {
		World.Char c = s.playing;
		Country k = c == null ? null : c.country;
		if (k == null || k.king != c) {
			return err(type, "您不是国王没有权利操作!");
		}
		switch (type) {
		case 15007: {
			in.i();
			int tax = in.s();
			if (tax < 0 || tax > 100) {
				return err(type, "税率只能在0到100之间");
			}
			k.tax = tax;
			break;
		}
		case 15008: {
			in.i();
			int gold = in.i(), copper = in.i();
			if (gold < 0 || gold > 100 || copper < 0 || copper > 100000) {
				return err(type, "入境税超出范围");
			}
			k.entry1 = gold;
			k.entry3 = copper;
			break;
		}
		case 15034:
			k.affiche = in.u();
			break;
		case 15005:
		case 15006:
			k.recruit = type == 15005;
			break;
		case 15077:
			k.onlineNotify = in.z();
			break;
		default: {
			if (in.b() != 1) {
				return err(type, "该指令暂未开放");
			}
			String name = in.u().trim();
			for (Country o : world.countries) {
				if (o.name.equals(name)) {
					return err(type, "国家名称已经存在");
				}
			}
			k.name = name;
		}
		}
		return new Payload().b(0).frame(type);
	}

	/**
	 * 15016 C: i countryId, b rank, s pageSize, i page, b status. Read whole (processNoHandlerMesssgae) by
	 * doCountryMemberList: i total (< 0: u err), fromBytesMemberList: s n, n x {b vip2, i id, u name, b level, b job, b sex,
	 * b rank, i honour, s books, z online [else i minutes], b status, b newStatus}.
	 */
	static byte[] members(World world, Payload.Reader in) throws IOException {
		Country k = byId(world, in.i());
		in.b();
		int size = Math.max(1, in.s()), page = Math.max(0, in.i());
		if (k == null) {
			return new Payload().i(-1).u("该国家不存在").frame(15016);
		}
		int from = Math.min(k.members.size(), page * size), to = Math.min(k.members.size(), from + size);
		Payload p = new Payload().i(k.members.size()).s(to - from);
		for (World.Char m : k.members.subList(from, to)) {
			p.b(0).i(m.id).u(m.name).b(m.level).b(m.job).b(m.sex).b(m.countryRank).i(0).s(0).z(m.playedBy != null);
			if (m.playedBy == null) {
				p.i(0);
			}
			p.b(0).b(0);
		}
		return p.frame(15016);
	}

	/** 15037 C: nothing. processMessage: b r (< 0: u err); getCountryMainMenu: b usePoint, b issuePoint, b n, n x {b building, b status}. */
	static byte[] missionMenu(World.Session s) {
		Country k = s.playing == null ? null : s.playing.country;
		if (k == null) {
			return err(15037, "你还没有加入国家");
		}
		Payload p = new Payload().b(0).b(CountryWorks.usePoint(k)).b(10).b(BUILDINGS);
		for (int b = 1; b <= BUILDINGS; b++) {
			p.b(b).b(k.levels[b]);
		}
		return p.frame(15037);
	}
}
