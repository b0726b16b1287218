/*
 * Part of the stand-in for the game's servers (see GameServer). Countries (国家, Country): the resident 阿福's
 * 阿福国 (active, open to applications) and any a character creates at the village's 国务官 (function 10002)
 * or on its country screen, with it as king (rank 1). 15004 lists the active ones (filtered by name and
 * by a building's level), 15002 tells one (its base, buildings and commands), 15001 creates (a name taken or
 * too few 铜币 refused), 15003 activates (10 黄金, as the enter answer tells the client), 15011 applies to
 * join, 15015 leaves, and the king sets tax (15007), entry tax (15008), notice (15034), recruiting
 * (15005/15006), the online alert (15077) and the name (15022 sub 1). Members: 阿强 applies to each new country;
 * applicants (15012, 15013), inviting (15010), kicking (15014), officials (15018), the throne (15019), donations (15023) and
 * 资源兑换 (15038, 15022 sub 3); the commands (15022 sub 2, 4-9) spend its 指令书 and cool 60 minutes from their use; the
 * 国家指令书 item (sold in 杂货铺) used from the bag adds to them. Each answer is written in the order the client's reader reads it.
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Countries {
	/** The NPC function that creates a country (GameWorld.doSpecialShop). */
	static final int CREATE = 10002;
	/** Creating takes 铜币 (type 13); activating takes 黄金 (type 11), as the enter answer (2) tells. */
	static final int CREATE_COST = 10000, ACTIVATE_TYPE = 11, ACTIVATE_COST = 10;
	/** Building levels by id (Define.buildingText: 1 建筑1 ... 5 建筑5). */
	static final int BUILDINGS = 5;
	/** The king's commands (Country.getComandList: 1 修改国名 ... 10), none cooling; each cools COOL minutes from its use. */
	static final int COMMANDS = 10, COOL = 60;
	/** The 国家指令书 (Item.POWER_COUNTRY_BOOK: GameWorld uses it with wait type 8), a row as Bags.STARTER; 杂货铺 sells it. */
	static final int BOOK = 3801, BOOK_POWER = 152;
	static final Object[] BOOK_ITEM = { BOOK, "国家指令书", Bags.USE, 3, Bags.IN_WORLD, 20, 500, 1, 0, 0, 0, 0, BOOK_POWER, 1, 0, 0, 1,
			"国家指令书+1，贡献度+100。" };

	static final class Country {
		final int id;
		String name;
		World.Char king;
		boolean active, recruit, onlineNotify;
		int tax, entry1, entry3, money1, money3, wood, stone, iron;
		/** The base the commands raise; 指令书 (books) the country keeps, 20 from the start; when each command was used (cooling). */
		int prosperity = 100, army, populace = 500, land = 10, books = 20;
		final Map<Integer, Long> cooling = new HashMap<>();
		/** Each member's contribution (贡献度) by id, raised by donating and by the 国家指令书. */
		final Map<Integer, Integer> honour = new HashMap<>();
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

	/** The second resident, offline and in no country, who applies to each country a character creates. */
	static final String APPLICANT = "阿强";
	static final int APPLICANT_ID = 20031;

	/** 阿福国: the resident's, active and recruiting, 民居 at level 2; and 阿强, of the resident's account. */
	static void settleResident(World world, World.Char c) {
		World.Char a = new World.Char();
		a.id = APPLICANT_ID;
		a.name = APPLICANT;
		a.account = c.account;
		a.job = 1;
		a.icon1 = 1000 + 10 + 3;
		a.level = 9;
		Bags.starter(a);
		world.chars.put(a.id, a);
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
		CountryWorks.grant(k);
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
	 * 0: s myBooks (the 指令书 of the asker's country), i id (-1: none, the screen to create one), u name, l created,
	 * b status, i tax, i entry1, i entry3, u king, u affiche, u union, s wars, b winRate, i applicants, REFRESH, b kingCool, i honour (the
	 * asker's 贡献度 in its own country, else -1: the client keeps its own);
	 * 1: b n, n x {b id, b level, i money1, i money3, i wood, i stone, i iron, i land, b scale, i prosperity};
	 * 2: b n, n x {b type, z cooling, i minutes (left while cooling, else COOL)}, z onlineNotify. REFRESH (fromBytesReflash): b scale,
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
				int left = cooling(k, t);
				p.b(t).z(left >= 0).i(left >= 0 ? left : COOL);
			}
			p.z(k.onlineNotify);
		} else if (type == 3 && k != null) {
			CountryWorks.missions(p, k);
		} else if (k == null) {
			p.s(0).i(-1).u("").l(0).b(0).i(0).i(0).i(0).u("").u("").u("").s(0).b(0).i(0);
			refresh(p, null);
			p.b(0).i(-1);
		} else {
			p.s(s.playing != null && s.playing.country != null ? s.playing.country.books : 0).i(k.id).u(k.name).l(k.created)
					.b(k.active ? 1 : 2).i(k.tax).i(k.entry1).i(k.entry3);
			p.u(k.king.name).u(k.affiche).u("").s(0).b(0).i(k.applicants.size());
			refresh(p, k);
			p.b(0).i(s.playing != null && s.playing.country == k ? k.honour.getOrDefault(s.playing.id, 0) : -1);
		}
		return p.frame(15002);
	}

	static void refresh(Payload p, Country k) {
		int people = k == null ? 0 : k.members.size();
		p.b(0).i(k == null ? 100 : k.prosperity).i(k == null ? 0 : k.army).i(k == null ? 500 : k.populace).i(k == null ? 0 : 20).i(people);
		p.i(CountryWorks.freeLand(k)).l(0).s(k == null ? 0 : k.books).z(k != null && k.recruit);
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
		Lotteries.spend(c, 0, 0, CREATE_COST);
		Country k = found(world, name, c);
		World.Char a = world.chars.get(APPLICANT_ID);
		if (a != null && a.country == null) {
			k.applicants.add(a.id);
		}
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
		Lotteries.spend(c, ACTIVATE_COST, 0, 0);
		k.active = true;
		Wars.declare(world, world.countries.get(0), k, Wars.RESIDENT_MONEY1, Wars.RESIDENT_MONEY3, false);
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
	 * 15077 C: z notify; 15022 C: b sub, sub 1: u name (sub 3: exchange; 2, 4-9: command).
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
			int sub = in.b();
			if (sub == 3) {
				return exchange(k, in.b());
			}
			if (sub == 10) {
				return WarCamp.declare(world, k, in.i(), in.i(), in.i(), in.z(), true);
			}
			if (sub != 1) {
				return command(k, sub, in);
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
		int rank = in.b(), size = Math.max(1, in.s()), page = Math.max(0, in.i());
		if (k == null) {
			return new Payload().i(-1).u("该国家不存在").frame(15016);
		}
		List<World.Char> found = new ArrayList<>();
		for (World.Char m : k.members) {
			if (rank <= 0 || m.countryRank == rank) {
				found.add(m);
			}
		}
		int from = Math.min(found.size(), page * size), to = Math.min(found.size(), from + size);
		Payload p = new Payload().i(found.size()).s(to - from);
		for (World.Char m : found.subList(from, to)) {
			p.b(0).i(m.id).u(m.name).b(m.level).b(m.job).b(m.sex).b(m.countryRank).i(k.honour.getOrDefault(m.id, 0)).s(0).z(m.playedBy != null);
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

	/** The resources by the donation's type (Define.getResourseText). */
	static final String[] RESOURCES = { "", "铜币", "黄金", "木材", "石材", "铁矿" };

	/** 资源兑换 (command 3) by the tab it shows on (木材, 石材, 铁矿): {id, type paid, amount, type got, amount}; 1 铜币 ... 5 铁矿. */
	static final short[][][] EXCHANGES = { { { 1, 1, 1000, 3, 10 }, { 2, 2, 1, 3, 10 } }, { { 3, 1, 1000, 4, 10 }, { 4, 2, 1, 4, 10 } },
			{ { 5, 1, 1000, 5, 10 }, { 6, 2, 1, 5, 10 } } };

	/** The member, rank 1-4 to handle applications and kick (Country.isDealApply), or the error text. */
	private static String official(World.Session s, int most) {
		World.Char c = s.playing;
		return c == null || c.country == null ? "你还没有加入国家" : c.countryRank < 1 || c.countryRank > most ? "你的官阶不够，无权操作" : null;
	}

	/**
	 * 15012 C: s pageSize, i page. Read whole by doCountryMemberList: i total (< 0: u err), fromBytesMemberList
	 * (applicants): s n, n x {b vip2, i id, u name, b level, b job, b sex, i minutes, b status, b newStatus}.
	 */
	static byte[] applicants(World world, World.Session s, Payload.Reader in) throws IOException {
		int size = Math.max(1, in.s()), page = Math.max(0, in.i());
		String e = official(s, 4);
		if (e != null) {
			return new Payload().i(-1).u(e).frame(15012);
		}
		List<Integer> ids = new ArrayList<>(s.playing.country.applicants);
		int from = Math.min(ids.size(), page * size), to = Math.min(ids.size(), from + size);
		Payload p = new Payload().i(ids.size()).s(to - from);
		for (int id : ids.subList(from, to)) {
			World.Char a = world.chars.get(id);
			p.b(0).i(a.id).u(a.name).b(a.level).b(a.job).b(a.sex).i(0).b(0).b(0);
		}
		return p.frame(15012);
	}

	/** 15013 C: i applicantId (-1: all), z agree. CountryHandler: b r. Agreed, one in no country joins as 国民 (5). */
	static byte[] deal(World world, World.Session s, Payload.Reader in) throws IOException {
		int id = in.i();
		boolean agree = in.z();
		String e = official(s, 4);
		Country k = e == null ? s.playing.country : null;
		if (e == null && id != -1 && !k.applicants.contains(id)) {
			e = "该玩家没有申请加入本国";
		}
		if (e != null) {
			return err(15013, e);
		}
		for (int a : new ArrayList<>(k.applicants)) {
			World.Char c = world.chars.get(a);
			if (id != -1 && a != id) {
				continue;
			}
			k.applicants.remove(a);
			if (agree && c.country == null) {
				join(k, c, 5);
			}
		}
		return new Payload().b(0).frame(15013);
	}

	/** Invitations waiting for the invited player's answer (10508), by event id (from 2000, apart from Teams' and Escorts'): inviter, invited. */
	private static final Map<Integer, World.Char[]> invitations = new HashMap<>();
	private static int nextEvent = 2000;

	/**
	 * 15010 C: i playerId. ReqAskMsg: b r (≠ 0: u err, shown in the chat). An official (rank 1-4) invites a player in no
	 * country: a resident answers at once and joins as 国民 (5); a player gets the invitation as a player event (10508
	 * type 2 邀请) and joins when it accepts.
	 */
	static byte[] invite(World world, World.Session s, Payload.Reader in) throws IOException {
		String e = invite(world, s, world.chars.get(in.i()));
		return (e != null ? new Payload().b(1).u(e) : new Payload().b(0)).frame(15010);
	}

	private static String invite(World world, World.Session s, World.Char other) {
		String e = official(s, 4);
		boolean resident = other != null && other.account.user.equals(Nearby.RESIDENT_USER);
		if (e == null) {
			e = other == null ? "该玩家不存在" : other.country != null ? other.name + "已经加入" + other.country.name
					: !resident && other.playedBy == null ? "该玩家不在线" : null;
		}
		if (e != null) {
			return e;
		}
		Country k = s.playing.country;
		if (resident) {
			k.applicants.remove(other.id);
			join(k, other, 5);
		} else {
			invitations.put(nextEvent, new World.Char[] { s.playing, other });
			other.playedBy.push(new Payload().i(nextEvent++).b(2).i(s.playing.id).u(s.playing.name + "邀请你加入" + k.name)
					.u("接受").u("拒绝").i(Teams.EVENT_MS).frame(10508));
		}
		return null;
	}

	/**
	 * 10508 C: i eventId, b choice (1 yes). False when the event is not an invitation here. A yes from the invited, still
	 * in no country, joins the inviter's as 国民; a no is told to the inviter (15010).
	 */
	static boolean answer(World.Session s, Payload.Reader in) throws IOException {
		World.Char[] inv = invitations.remove(in.i());
		if (inv == null) {
			return false;
		}
		Country k = inv[0].country;
		if (in.b() != 1) {
			if (inv[0].playedBy != null) {
				inv[0].playedBy.push(new Payload().b(1).u(inv[1].name + "拒绝了你的邀请").frame(15010));
			}
		} else if (inv[1] == s.playing && inv[1].country == null && k != null) {
			k.applicants.remove(inv[1].id);
			join(k, inv[1], 5);
		}
		return true;
	}

	/** The resident 阿福 invites the character of this name into 阿福国 (as 15010 does); false when refused. */
	static boolean residentInvites(World world, String name) {
		for (World.Char c : world.chars.values()) {
			if (c.name.equals(name)) {
				return invite(world, world.countries.get(0).king.playedBy, c) == null;
			}
		}
		return false;
	}

	/** Puts c into k (rank 0: out of it) and tells it by 15035 (i countryId, u name, b rank). */
	private static void join(Country k, World.Char c, int rank) {
		if (k != null) {
			k.members.add(c);
		} else if (c.country != null) {
			c.country.members.remove(c);
		}
		c.country = k;
		c.countryRank = (byte) rank;
		if (c.playedBy != null) {
			c.playedBy.push(new Payload().i(k == null ? 0 : k.id).u(k == null ? "" : k.name).b(rank).frame(15035));
		}
	}

	/** 15014 C: i memberId. CountryHandler: b r. A member of a lower rank (greater number) is put out. */
	static byte[] kick(World world, World.Session s, Payload.Reader in) throws IOException {
		World.Char m = world.chars.get(in.i());
		String e = official(s, 4);
		if (e == null && (m == null || m.country != s.playing.country)) {
			e = "该玩家不是本国成员";
		} else if (e == null && m.countryRank <= s.playing.countryRank) {
			e = "不能踢除官阶不低于你的成员";
		}
		if (e != null) {
			return err(15014, e);
		}
		join(null, m, 0);
		return new Payload().b(0).frame(15014);
	}

	/** 15018 C: i memberId, b rank (-1: 罢免, back to 国民). processMessage: b r, then b the new rank. The king appoints 2-4. */
	static byte[] job(World world, World.Session s, Payload.Reader in) throws IOException {
		World.Char m = world.chars.get(in.i());
		int rank = in.b();
		String e = official(s, 1);
		if (e == null && (m == null || m.country != s.playing.country || m == s.playing)) {
			e = "该玩家不是本国成员";
		} else if (e == null && rank != -1 && (rank < 2 || rank > 4)) {
			e = "没有这个官职";
		}
		if (e != null) {
			return err(15018, e);
		}
		m.countryRank = (byte) (rank == -1 ? 5 : rank);
		return new Payload().b(0).b(m.countryRank).frame(15018);
	}

	/** 15019 C: i memberId. processMessage: b r, then b the old king's new rank (国民), b cooling. The king hands the throne over. */
	static byte[] throne(World world, World.Session s, Payload.Reader in) throws IOException {
		World.Char m = world.chars.get(in.i());
		String e = official(s, 1);
		if (e == null && (m == null || m.country != s.playing.country || m == s.playing)) {
			e = "该玩家不是本国成员";
		}
		if (e != null) {
			return err(15019, e);
		}
		m.country.king = m;
		m.countryRank = 1;
		s.playing.countryRank = 5;
		return new Payload().b(0).b(5).b(0).frame(15019);
	}

	/**
	 * 15023 C: b type (1 铜币, 2 黄金, 3-5 木材/石材/铁矿: items 1000-1002), i count. processMessage: b r, then
	 * b n, n x {s slot, b count, i itemId} (the items taken), i contribution, i money1, i money3. The country gets
	 * what the member gives; each 1000 铜币, 1 黄金 or 10 of an item is 1 contribution point.
	 */
	static byte[] donate(World.Session s, Payload.Reader in) throws IOException {
		int type = in.b(), n = in.i();
		World.Char c = s.playing;
		Country k = c == null ? null : c.country;
		int have = c == null ? 0 : type == 1 ? c.money3 : type == 2 ? c.money1 : Bags.count(c, 999 + type);
		String e = k == null ? "你还没有加入国家" : type < 1 || type > 5 || n <= 0 ? "捐赠数据出错"
				: have < n ? "捐赠的数量不够，还差" + (n - have) + RESOURCES[type] : null;
		if (e != null) {
			return err(15023, e);
		}
		Payload items = new Payload();
		int taken = 0, points = type == 1 ? n / 1000 : type == 2 ? n : n / 10;
		if (type == 1) {
			c.money3 -= n;
			k.money3 += n;
		} else if (type == 2) {
			c.money1 -= n;
			k.money1 += n;
		} else {
			for (int i = Bags.BAG_START, left = n; i <= Bags.BAG_END && left > 0; i++) {
				Bags.Item it = c.items[i];
				if (it != null && it.id == 999 + type) {
					int t = Math.min(left, it.quantity);
					Bags.take(c, i, t);
					items.s(i).b(t).i(999 + type);
					left -= t;
					taken++;
				}
			}
			k.wood += type == 3 ? n : 0;
			k.stone += type == 4 ? n : 0;
			k.iron += type == 5 ? n : 0;
		}
		k.honour.merge(c.id, points, Integer::sum);
		return new Payload().b(0).b(taken).raw(items.toBytes(), 0, items.toBytes().length).i(k.honour.get(c.id)).i(c.money1).i(c.money3).frame(15023);
	}

	/** 15038 C: nothing. Read whole by getLoadResourseData: 3 x {b n, n x {s id, s typePaid, s amount, s typeGot, s amount}}. */
	static byte[] exchanges() {
		Payload p = new Payload();
		for (short[][] tab : EXCHANGES) {
			p.b(tab.length);
			for (short[] row : tab) {
				for (short v : row) {
					p.s(v);
				}
			}
		}
		return p.frame(15038);
	}

	/** 15022 sub 3, b id: the king trades the country's resources. CountryHandler: b r, then z updated, REFRESH. */
	private static byte[] exchange(Country k, int id) {
		for (short[][] tab : EXCHANGES) {
			for (short[] r : tab) {
				if (r[0] == id) {
					int[] res = { 0, k.money3, k.money1, k.wood, k.stone, k.iron };
					if (res[r[1]] < r[2]) {
						return err(15022, "国家的" + RESOURCES[r[1]] + "不足");
					}
					res[r[1]] -= r[2];
					res[r[3]] += r[4];
					k.money3 = res[1];
					k.money1 = res[2];
					k.wood = res[3];
					k.stone = res[4];
					k.iron = res[5];
					Payload p = new Payload().b(0).z(true);
					refresh(p, k);
					return p.frame(15022);
				}
			}
		}
		return err(15022, "没有这种兑换");
	}

	/**
	 * 15022 sub 2, 4-8 (a 指令书 used: Country.doCountryBookUse) and sub 9 (繁荣增幅, b books: doCountryKingCommand).
	 * CountryHandler: b r (< 0: u err), then z updated, REFRESH; sub 9 then s power (2% a book). Each takes its
	 * books and cools; sub 2 adds 繁荣度 (90% of the cap at scale 0), 4 民众 (300 + (民居 - 1) x 50, capped),
	 * 5 土地 300, 6 军力 50 (5% of 1000), 7 half the land to 军力, 8 (使用指令书, the client tells no effect) nothing more;
	 * sub 10 (强制攻击) is WarCamp's.
	 */
	private static byte[] command(Country k, int sub, Payload.Reader in) throws IOException {
		int n = sub == 9 ? in.b() : 1;
		String e = sub != 2 && (sub < 4 || sub > 8) && sub != 9 ? "该指令暂未开放"
				: cooling(k, sub) >= 0 ? "指令书冷却中,请耐心等待!" : k.books < n ? "国家指令书不足，还差" + (n - k.books) + "本" : null;
		if (e != null) {
			return err(15022, e);
		}
		k.books -= n;
		k.cooling.put(sub, System.currentTimeMillis());
		k.prosperity = Math.min(1000, k.prosperity + (sub == 2 ? 900 : 0));
		k.populace = Math.min(1000, k.populace + (sub == 4 ? 300 + (k.levels[3] - 1) * 50 : 0));
		k.army += sub == 6 ? 50 : sub == 7 ? k.land / 2 : 0;
		k.land += sub == 5 ? 300 : sub == 7 ? -(k.land / 2) : 0;
		Payload p = new Payload().b(0).z(true);
		refresh(p, k);
		if (sub == 9) {
			p.s(2 * n);
		}
		return p.frame(15022);
	}

	/** The whole minutes command t of k still cools, -1 when it is free (never used, or its COOL minutes over). */
	static int cooling(Country k, int t) {
		long left = k.cooling.getOrDefault(t, 0L) + COOL * 60000L - System.currentTimeMillis();
		return left > 0 ? (int) (left / 60000) : -1;
	}

	/**
	 * 12001 type 3 or 8 (Bags.operate) of num 国家指令书: each adds a book to the character's country and 100 to its
	 * 贡献度, as GameWorld's alert tells (您的国家指令书 +N。个人贡献度 +N); one in no country is refused.
	 */
	static String useBooks(World.Char c, Bags.Item it, int num) {
		String e = c.country == null ? "你还没有加入国家" : Bags.use(c, it, num);
		if (e == null) {
			c.country.books += num;
			c.country.honour.merge(c.id, 100 * num, Integer::sum);
		}
		return e;
	}
}
