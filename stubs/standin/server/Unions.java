/*
 * Part of the stand-in for the game's servers (see GameServer). Alliances (国家联盟/势力) of countries, at the
 * village's 联盟使者 (function 10015): a king creates one (15062, a name taken refused) and leads it; 阿福国
 * applies to each new one it is not in; the leader's king approves or rejects (15067), kicks (15068) and hands the
 * lead over (15070); a member's king quits (15069: the last one out ends it) or asks its allies for help in its war
 * (15058, refused when not at war); 15063 lists the alliances, 15064 tells the own one, 15065 applies to join
 * one, 15066 lists the wars (World.wars) of the own alliance's members (type 1) or all (2).
 * Each answer is written in the order the client's Country.do* reader reads it.
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class Unions {
	/** The NPC function that opens the alliances' screen (GameWorld.doSpecialShop). */
	static final int FUNCTION = 10015;

	static final class Union {
		final int id;
		final String name;
		/** The member countries, the leader first. */
		final List<Countries.Country> members = new ArrayList<>();
		final Set<Countries.Country> applicants = new LinkedHashSet<>();

		Union(int id, String name, Countries.Country leader) {
			this.id = id;
			this.name = name;
			members.add(leader);
		}
	}

	private Unions() {
	}

	/** The alliance the country is a member of, null when none. */
	static Union of(World world, Countries.Country k) {
		for (Union u : world.unions) {
			if (u.members.contains(k)) {
				return u;
			}
		}
		return null;
	}

	private static Union byId(World world, int id) {
		for (Union u : world.unions) {
			if (u.id == id) {
				return u;
			}
		}
		return null;
	}

	private static byte[] err(int type, String text) {
		return new Payload().b(-1).u(text).frame(type);
	}

	/** The king's country, or null; leader: also the leader of its alliance. */
	private static String check(World world, World.Session s, boolean leader) {
		World.Char c = s.playing;
		Countries.Country k = c == null ? null : c.country;
		Union u = k == null ? null : of(world, k);
		return k == null ? "你还没有加入国家" : k.king != c ? "只有国王才能操作势力" : !leader ? null
				: u == null ? "你的国家还没有加入势力" : u.members.get(0) != k ? "只有盟主才能操作" : null;
	}

	/** 15062 C: u name. STD: b r (< 0: u err), i newLeagueId. 阿福国 applies to the new alliance. */
	static byte[] create(World world, World.Session s, Payload.Reader in) throws IOException {
		String name = in.u().trim(), e = check(world, s, false);
		Countries.Country k = e == null ? s.playing.country : null;
		if (e == null && of(world, k) != null) {
			e = "你的国家已经加入势力了";
		}
		for (Union u : world.unions) {
			if (e == null && u.name.equals(name)) {
				e = "势力名称已经存在";
			}
		}
		if (e != null) {
			return err(15062, e);
		}
		Union u = new Union(world.unions.isEmpty() ? 1 : world.unions.get(world.unions.size() - 1).id + 1, name, k);
		world.unions.add(u);
		Countries.Country resident = world.countries.get(0);
		if (of(world, resident) == null) {
			u.applicants.add(resident);
		}
		return new Payload().b(0).i(u.id).frame(15062);
	}

	/** 15063 C: b pageSize, s page. RAW: i total (< 0: u err), b scale, b n, n x {i id, u name, b m, m x {i country, u name, b scale}}. */
	static byte[] list(World world, Payload.Reader in) throws IOException {
		int size = Math.max(1, in.b()), page = Math.max(0, in.s());
		int from = Math.min(world.unions.size(), page * size), to = Math.min(world.unions.size(), from + size);
		Payload p = new Payload().i(world.unions.size()).b(0).b(to - from);
		for (Union u : world.unions.subList(from, to)) {
			p.i(u.id).u(u.name).b(u.members.size());
			for (Countries.Country m : u.members) {
				p.i(m.id).u(m.name).b(0);
			}
		}
		return p.frame(15063);
	}

	/** The war not over the country fights, null when none. */
	private static Wars.War war(World world, Countries.Country k) {
		Wars.War w = Wars.of(world, k, true);
		return w != null ? w : Wars.of(world, k, false);
	}

	/**
	 * 15064 C: nothing. RAW: b scale (-1: u err), z has, has: i id, u name, b n, n x {i country, u name, b scale,
	 * b status (0 normal, 2 war, 3 drill), war or drill: u enemy, i enemyId, u time, z attacking, i money1, i money3,
	 * b answer}, b m, m x {i applicant, u name, b scale}.
	 */
	static byte[] mine(World world, World.Session s) {
		Countries.Country k = s.playing == null ? null : s.playing.country;
		if (k == null) {
			return new Payload().b(-1).u("你还没有加入国家").frame(15064);
		}
		Union u = of(world, k);
		Payload p = new Payload().b(0).z(u != null);
		if (u != null) {
			p.i(u.id).u(u.name).b(u.members.size());
			for (Countries.Country m : u.members) {
				Wars.War w = war(world, m);
				p.i(m.id).u(m.name).b(0).b(w == null ? 0 : w.drill ? 3 : 2);
				if (w != null) {
					Countries.Country enemy = w.attacker == m ? w.defender : w.attacker;
					p.u(enemy.name).i(enemy.id).u("正在开战中").z(w.attacker == m).i(w.money1).i(w.money3).b(w.answer);
				}
			}
			p.b(u.applicants.size());
			for (Countries.Country a : u.applicants) {
				p.i(a.id).u(a.name).b(0);
			}
		}
		return p.frame(15064);
	}

	/** 15065 C: i leagueId. STD. The king of a country in no alliance applies to join one. */
	static byte[] apply(World world, World.Session s, Payload.Reader in) throws IOException {
		Union u = byId(world, in.i());
		String e = check(world, s, false);
		if (e == null) {
			Countries.Country k = s.playing.country;
			e = u == null ? "该势力不存在" : of(world, k) != null ? "你的国家已经加入势力了" : !u.applicants.add(k) ? "你已经申请过了，请等待对方处理" : null;
		}
		return e != null ? err(15065, e) : new Payload().b(0).frame(15065);
	}

	/**
	 * 15066 C: b type (1 the own alliance's wars, 2 all), b pageSize, s page. RAW: i total (< 0: u err), b n,
	 * n x {u time, i attacker, u name, i defender, u name, i warId, i money1, i money3, b answer, z drill}.
	 */
	static byte[] wars(World world, World.Session s, Payload.Reader in) throws IOException {
		int type = in.b(), size = Math.max(1, in.b()), page = Math.max(0, in.s());
		Countries.Country k = s.playing == null ? null : s.playing.country;
		Union u = k == null ? null : of(world, k);
		if (type == 1 && u == null) {
			return new Payload().i(-1).u("你的国家还没有加入势力").frame(15066);
		}
		List<Wars.War> found = new ArrayList<>();
		for (Wars.War w : world.wars) {
			if (w.winner == null && (type != 1 || u.members.contains(w.attacker) || u.members.contains(w.defender))) {
				found.add(w);
			}
		}
		int from = Math.min(found.size(), page * size), to = Math.min(found.size(), from + size);
		Payload p = new Payload().i(found.size()).b(to - from);
		for (Wars.War w : found.subList(from, to)) {
			p.u("正在开战中").i(w.attacker.id).u(w.attacker.name).i(w.defender.id).u(w.defender.name).i(world.wars.indexOf(w) + 1);
			p.i(w.money1).i(w.money3).b(w.answer).z(w.drill);
		}
		return p.frame(15066);
	}

	private static Countries.Country country(World world, int id) {
		return id > 0 && id <= world.countries.size() ? world.countries.get(id - 1) : null;
	}

	/**
	 * The leader's king: 15067 C: i country, z allow (an applicant joins or is rejected); 15068 C: i country (a
	 * member put out); 15070 C: i country (a member leads). STD each.
	 */
	static byte[] lead(World world, World.Session s, int type, Payload.Reader in) throws IOException {
		Countries.Country m = country(world, in.i());
		boolean allow = type == 15067 && in.z();
		String e = check(world, s, true);
		Union u = e == null ? of(world, s.playing.country) : null;
		if (e == null && type == 15067) {
			e = !u.applicants.contains(m) ? "该国家没有申请加入势力" : allow && of(world, m) != null ? "该国家已经加入其它势力" : null;
		} else if (e == null) {
			e = m == null || !u.members.contains(m) ? "该国家不是本势力成员" : m == s.playing.country ? "不能对自己操作" : null;
		}
		if (e != null) {
			return err(type, e);
		}
		if (type == 15067) {
			u.applicants.remove(m);
			if (allow) {
				u.members.add(m);
			}
		} else {
			u.members.remove(m);
			if (type == 15070) {
				u.members.add(0, m);
			}
		}
		return new Payload().b(0).frame(type);
	}

	/** 15069 C: nothing. STD. A member's king quits; a leader's lead passes on, the last one out ends the alliance. */
	static byte[] quit(World world, World.Session s) {
		String e = check(world, s, false);
		Union u = e == null ? of(world, s.playing.country) : null;
		if (e == null && u == null) {
			e = "你的国家还没有加入势力";
		}
		if (e != null) {
			return err(15069, e);
		}
		u.members.remove(s.playing.country);
		if (u.members.isEmpty()) {
			world.unions.remove(u);
		}
		return new Payload().b(0).frame(15069);
	}

	/** 15058 C: i country. STD. A member at war asks its allies for help; refused when it is not at war. */
	static byte[] help(World world, World.Session s, Payload.Reader in) throws IOException {
		Countries.Country m = country(world, in.i());
		String e = check(world, s, false);
		Union u = e == null ? of(world, s.playing.country) : null;
		if (e == null) {
			e = u == null || m == null || !u.members.contains(m) ? "该国家不是本势力成员" : war(world, m) == null ? "该国家没有在国战中" : null;
		}
		return e != null ? err(15058, e) : new Payload().b(0).frame(15058);
	}
}
