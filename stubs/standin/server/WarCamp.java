/*
 * Part of the stand-in for the game's servers (see GameServer). The army camp (军营) and declaring war: at the
 * village's 军营统领 (functions 10014 军团雇佣, 10012 国家宣战). 15057 tells the camp of the character's country;
 * a member applies to be a soldier (15054); the king lists soldiers / applicants / helpers (15055), approves or
 * rejects (15056, -1 all) and removes (15059); three war buildings (15049) upgrade from the treasury (15050).
 * 15046 lists the other active countries to declare on (50 军力, 5 指令书), 15047 declares (正式: stakes from the
 * treasury; 演习: none), 15076 and 15022 sub 10 are the king's 强制攻击 (also 20 国库黄金); 15051 tells the
 * king the declaration his country has not answered, 15048 answers it (agreeing pays the same stakes).
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class WarCamp {
	static final int DECLARE = 10012, CAMP = 10014;
	/** What declaring takes (军力, 指令书) and 强制攻击's 国库黄金. */
	static final int ARMY_COST = 50, BOOK_COST = 5, FORCE_GOLD = 20;
	static final String[] BUILDS = { "军营", "城墙", "箭塔" };
	static final int MAX_LEVEL = 5, HELP_MAX = 5;

	private static final class Camp {
		final int[] levels = { 1, 1, 1 };
		final Set<Integer> applicants = new LinkedHashSet<>(), soldiers = new LinkedHashSet<>();
	}

	private static final Map<Countries.Country, Camp> CAMPS = new IdentityHashMap<>();

	private WarCamp() {
	}

	private static Camp of(Countries.Country k) {
		return CAMPS.computeIfAbsent(k, x -> new Camp());
	}

	/** The error answer: STD b -1, u text; the lists read whole: 15046/15076 i -1, u text; 15055 an empty page. */
	private static byte[] err(int type, String text) {
		return type == 15055 ? new Payload().s(0).b(0).frame(type) : (type == 15046 || type == 15076 ? new Payload().i(-1) : new Payload().b(-1)).u(text).frame(type);
	}

	/** The character's active country, or null. */
	private static Countries.Country country(World.Session s) {
		World.Char c = s.playing;
		return c == null || c.country == null || !c.country.active ? null : c.country;
	}

	private static Countries.Country kingdom(World.Session s) {
		Countries.Country k = country(s);
		return k != null && k.king == s.playing ? k : null;
	}

	static byte[] handle(World world, World.Session s, int type, Payload.Reader in) throws IOException {
		Countries.Country k = country(s);
		if (k == null) {
			return err(type, "你还没有加入已激活的国家");
		}
		if (type != 15057 && type != 15054 && type != 15049 && k.king != s.playing) {
			return err(type, "您不是国王没有权利操作!");
		}
		switch (type) {
		case 15057:
			return camp(world, k);
		case 15054:
			return apply(s, k);
		case 15055:
			return soldiers(world, k, in);
		case 15056:
			return deal(k, in);
		case 15059:
			return of(k).soldiers.remove(in.i()) ? new Payload().b(0).frame(type) : err(type, "该玩家不是士兵");
		case 15049:
			return builds(k);
		case 15050:
			return upgrade(k, in.b());
		case 15046:
		case 15076:
			return list(world, k, type, in);
		case 15047:
			return declare(world, k, in.i(), in.i(), in.i(), in.z(), false);
		case 15051:
			return answerInfo(world, k);
		default:
			return answer(world, k, in.b());
		}
	}

	/**
	 * 15057 doGetCampInfo: b 0, i id, u name, i kingId, u king, b campLevel, l league (0: none; else u name, b countries), i army, i military,
	 * s soldiers, s max, s helpers, s max, s wars, b winRate, i fightId (-1: none; else u name, l ms left, i m1, i m3),
	 * i money1, i money2, i money3, i wood, i stone, i iron, s books.
	 */
	private static byte[] camp(World world, Countries.Country k) {
		Camp c = of(k);
		int military = 0, wars = 0, won = 0;
		for (int id : c.soldiers) {
			World.Char m = world.chars.get(id);
			military += m == null ? 0 : m.level;
		}
		for (Wars.War w : world.wars) {
			if ((w.attacker == k || w.defender == k) && w.winner != null) {
				wars++;
				won += w.winner == k ? 1 : 0;
			}
		}
		Unions.Union u = Unions.of(world, k);
		Payload p = new Payload().b(0).i(k.id).u(k.name).i(k.king.id).u(k.king.name).b(c.levels[0]).l(u == null ? 0 : u.id);
		if (u != null) {
			p.u(u.name).b(u.members.size());
		}
		p.i(k.army).i(military).s(c.soldiers.size()).s(max(c)).s(0).s(HELP_MAX).s(wars).b(wars == 0 ? 0 : won * 100 / wars);
		Wars.War w = Wars.of(world, k, false);
		w = w != null ? w : Wars.of(world, k, true);
		if (w == null) {
			p.i(-1);
		} else {
			Countries.Country o = w.attacker == k ? w.defender : w.attacker;
			p.i(o.id).u(o.name).l(Math.max(0, w.declared + 24 * 3600_000L - System.currentTimeMillis())).i(w.money1).i(w.money3);
		}
		return p.i(k.money1).i(0).i(k.money3).i(k.wood).i(k.stone).i(k.iron).s(k.books).frame(15057);
	}

	private static int max(Camp c) {
		return 10 * c.levels[0];
	}

	private static byte[] apply(World.Session s, Countries.Country k) {
		Camp c = of(k);
		int id = s.playing.id;
		String e = c.soldiers.contains(id) ? "你已经是士兵了" : !c.applicants.add(id) ? "你已经申请过了，请耐心等待处理结果" : null;
		return e != null ? err(15054, e) : new Payload().b(0).frame(15054);
	}

	/**
	 * 15055 C: b pageSize, s page, b type (1 soldiers, 2 applicants, 3 helpers), b rank (-1 all). Read whole:
	 * s total, b n, n x {b 0, i id, u name, b level, b job, b sex, b rank, u country, z online [else i minutes]}.
	 */
	private static byte[] soldiers(World world, Countries.Country k, Payload.Reader in) throws IOException {
		int size = Math.max(1, in.b()), page = Math.max(0, in.s()), type = in.b(), rank = in.b();
		List<World.Char> all = new ArrayList<>();
		for (int id : type == 1 ? of(k).soldiers : type == 2 ? of(k).applicants : new LinkedHashSet<Integer>()) {
			World.Char m = world.chars.get(id);
			if (m != null && (rank < 0 || m.countryRank == rank)) {
				all.add(m);
			}
		}
		int from = Math.min(all.size(), page * size), to = Math.min(all.size(), from + size);
		Payload p = new Payload().s(all.size()).b(to - from);
		for (World.Char m : all.subList(from, to)) {
			p.b(0).i(m.id).u(m.name).b(m.level).b(m.job).b(m.sex).b(m.countryRank).u(k.name).z(m.playedBy != null);
			if (m.playedBy == null) {
				p.i(0);
			}
		}
		return p.frame(15055);
	}

	/** 15056 C: i id (-1: all), z agree, b type. */
	private static byte[] deal(Countries.Country k, Payload.Reader in) throws IOException {
		int id = in.i();
		boolean yes = in.z();
		Camp c = of(k);
		List<Integer> ids = new ArrayList<>(id == -1 ? c.applicants : List.of(id));
		if (ids.isEmpty() || !c.applicants.containsAll(ids)) {
			return err(15056, "没有这个申请");
		}
		if (yes && c.soldiers.size() + ids.size() > max(c)) {
			return err(15056, "士兵已满，请先升级军营");
		}
		c.applicants.removeAll(ids);
		if (yes) {
			c.soldiers.addAll(ids);
		}
		return new Payload().b(0).frame(15056);
	}

	/** WarBuild.formBytesToList: b pos, u name, b level, i hp, i hpMax, s army, s armyMax, u desc [next: 5 x i cost]. */
	private static void build(Payload p, int pos, int level, boolean next) {
		p.b(pos).u(BUILDS[pos]).b(level).i(1000 * level).i(1000 * level).s(0).s(5 * level).u(BUILDS[pos] + "守护国家，等级越高越坚固");
		if (next) {
			p.i(10 * level).i(100 * level).i(20 * level).i(20 * level).i(20 * level);
		}
	}

	private static void withNext(Payload p, int pos, int level) {
		p.z(level < MAX_LEVEL);
		if (level < MAX_LEVEL) {
			build(p, pos, level + 1, true);
		}
	}

	/** 15049: b 0, b n, n x {BUILD, z next [BUILD with its cost]}. */
	private static byte[] builds(Countries.Country k) {
		int[] lv = of(k).levels;
		Payload p = new Payload().b(0).b(lv.length);
		for (int i = 0; i < lv.length; i++) {
			build(p, i, lv[i], false);
			withNext(p, i, lv[i]);
		}
		return p.frame(15049);
	}

	/** 15050 C: b pos. b 0, z next [BUILD with its cost]; the treasury pays. */
	private static byte[] upgrade(Countries.Country k, int pos) {
		int[] lv = of(k).levels;
		if (pos < 0 || pos >= lv.length || lv[pos] >= MAX_LEVEL) {
			return err(15050, "该建筑不能再升级了");
		}
		int n = lv[pos] + 1;
		if (k.money1 < 10 * n || k.money3 < 100 * n || k.wood < 20 * n || k.stone < 20 * n || k.iron < 20 * n) {
			return err(15050, "国库资金或材料不足，无法升级");
		}
		k.money1 -= 10 * n;
		k.money3 -= 100 * n;
		k.wood -= 20 * n;
		k.stone -= 20 * n;
		k.iron -= 20 * n;
		lv[pos] = n;
		Payload p = new Payload().b(0);
		withNext(p, pos, n);
		return p.frame(15050);
	}

	private static String lacks(Countries.Country k, boolean force) {
		return k.army < ARMY_COST ? "国家军力不足" + ARMY_COST + "，不能宣战" : k.books < BOOK_COST ? "国家指令书不足" + BOOK_COST + "本，不能宣战"
				: force && k.money1 < FORCE_GOLD ? "国库黄金不足" + FORCE_GOLD + "，不能强制攻击" : null;
	}

	private static boolean atWar(World world, Countries.Country a, Countries.Country b) {
		for (Wars.War w : world.wars) {
			if (w.winner == null && (w.attacker == a && w.defender == b || w.attacker == b && w.defender == a)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 15046 / 15076 C: b building, b pageSize, s page. Read whole: i total (< 0: u err); 15046: b n, i army, b books,
	 * n x {i id, u name, b scale or the building's level}; 15076: i army, b books, i gold, b n, rows, u info.
	 */
	private static byte[] list(World world, Countries.Country k, int type, Payload.Reader in) throws IOException {
		int building = in.b(), size = Math.max(1, in.b()), page = Math.max(0, in.s());
		String e = lacks(k, type == 15076);
		if (e != null) {
			return err(type, e);
		}
		List<Countries.Country> all = new ArrayList<>();
		for (Countries.Country o : world.countries) {
			if (o != k && o.active) {
				all.add(o);
			}
		}
		int from = Math.min(all.size(), page * size), to = Math.min(all.size(), from + size);
		Payload p = new Payload().i(all.size());
		if (type == 15046) {
			p.b(to - from).i(ARMY_COST).b(BOOK_COST);
		} else {
			p.i(ARMY_COST).b(BOOK_COST).i(FORCE_GOLD).b(to - from);
		}
		for (Countries.Country o : all.subList(from, to)) {
			p.i(o.id).u(o.name).b(building <= 0 || building > Countries.BUILDINGS ? 0 : o.levels[building]);
		}
		if (type == 15076) {
			p.u("强制攻击：对方无法拒绝，需要消耗军力" + ARMY_COST + "、指令书" + BOOK_COST + "本和国库黄金" + FORCE_GOLD);
		}
		return p.frame(type);
	}

	/** 15047 C: i id, i money1, i money3, z drill; 15022 sub 10 (force) C: i id, i money1, i money3, z. */
	static byte[] declare(World world, Countries.Country k, int id, int m1, int m3, boolean drill, boolean force) {
		int type = force ? 15022 : 15047;
		Countries.Country o = id > 0 && id <= world.countries.size() ? world.countries.get(id - 1) : null;
		if (drill) {
			m1 = m3 = 0;
		}
		int gold = force ? FORCE_GOLD : 0;
		String e = o == null || o == k || !o.active ? "该国家不能宣战" : atWar(world, k, o) ? "你的国家已经和" + o.name + "处于战争状态"
				: lacks(k, force) != null ? lacks(k, force) : m1 < 0 || m3 < 0 ? "国战资金不能小于0"
				: k.money1 < m1 + gold || k.money3 < m3 ? "国库资金不足以支付国战资金" : force && Countries.cooling(k, 10) >= 0 ? "指令书冷却中,请耐心等待!" : null;
		if (e != null) {
			return err(type, e);
		}
		k.army -= ARMY_COST;
		k.books -= BOOK_COST;
		k.money1 -= m1 + gold;
		k.money3 -= m3;
		Wars.declare(world, k, o, m1, m3, drill);
		Payload p = new Payload().b(0);
		if (force) {
			k.cooling.put(10, System.currentTimeMillis());
			Countries.refresh(p.z(true), k);
		}
		return p.frame(type);
	}

	/** The declaration on the country not answered yet. */
	private static Wars.War pending(World world, Countries.Country k) {
		Wars.War w = Wars.of(world, k, false);
		return w != null && w.answer == 0 ? w : null;
	}

	/** 15051: b 0, i id, u name, b level (from 0), i money1, i money3, z drill. */
	private static byte[] answerInfo(World world, Countries.Country k) {
		Wars.War w = pending(world, k);
		if (w == null) {
			return err(15051, "没有需要答复的宣战");
		}
		return new Payload().b(0).i(w.attacker.id).u(w.attacker.name).b(0).i(w.money1).i(w.money3).z(w.drill).frame(15051);
	}

	/** 15048 C: b type (1 agree: the same stakes from the treasury, 2 refuse). */
	private static byte[] answer(World world, Countries.Country k, int type) {
		Wars.War w = pending(world, k);
		if (w == null || type != 1 && type != 2) {
			return err(15048, "没有需要答复的宣战");
		}
		if (type == 1 && (k.money1 < w.money1 || k.money3 < w.money3)) {
			return err(15048, "国库资金不足，无法支付国战资金");
		}
		if (type == 1) {
			k.money1 -= w.money1;
			k.money3 -= w.money3;
		}
		w.answer = type;
		return new Payload().b(0).frame(15048);
	}
}
