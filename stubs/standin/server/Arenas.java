/*
 * Part of the stand-in for the game's servers (see GameServer). The classic arena (the client's Arena, window
 * 205): 竞技场管理员 in 新手村 (10,13) offers 单人竞技 and 组队竞技 (functions 10033/10034, 14525 answered by
 * 14540). Its entrants are the characters in it (the resident 阿福 always is) and two fighters of its own, 小虎
 * and 小龙, whose bout is always running and can be watched (12508, its rounds computed as the watcher's client
 * fetches them with 12506, 12509 to stop). A challenge (14527) starts a PK fought as in Battles; its end moves
 * the arena points (a win +10, a loss -5) and, when the client has left the battle (11004), takes the
 * character back into the arena (14540). 14526 refreshes the list, 14528 leaves.
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class Arenas {
	static final int SINGLE = 10033, TEAM = 10034;
	/** Challenges a day, the time an entry lasts (s), and the points a win gives and a loss takes. */
	static final int TRIES = 5, STAY_S = 1800, WIN_POINTS = 10, LOSS_POINTS = 5;

	/** A character's place in the arena: its mode, wins, losses, challenges left, and the bout it watches. */
	static final class Seat {
		int mode, wins, losses, tries = TRIES;
		long until = System.currentTimeMillis() + STAY_S * 1000L;
		boolean watching;
	}

	/** The bout between the arena's own two fighters (not in the world): their hp is kept in their Chars. */
	static final World.Char[] PAIR = { fighter(20001, "小虎", 1, 1013), fighter(20002, "小龙", 3, 1033) };

	private Arenas() {
	}

	private static World.Char fighter(int id, String name, int job, int icon) {
		World.Char c = new World.Char();
		c.id = id;
		c.name = name;
		c.job = (byte) job;
		c.icon1 = icon;
		c.level = 11;
		c.arenaPoint = 100;
		c.arena = new Seat();
		c.hp = Attributes.hpMax(c);
		return c;
	}

	/** The resident stays in the arena. */
	static void settleResident(World.Char c) {
		c.arena = new Seat();
	}

	/** 14525 C: b modelNum. Answer 14540: b r (< 0: u err), then as enterFrame. */
	static byte[] enter(World world, World.Session s, Payload.Reader in) throws IOException {
		int mode = in.b();
		World.Char c = s.playing;
		if (c == null || c.fight != null) {
			return new Payload().b(-1).u("正在战斗中，不能进入竞技场").frame(14540);
		}
		if (c.arena == null) {
			c.arena = new Seat();
		}
		c.arena.mode = mode;
		return enterFrame(world, c);
	}

	/** Arena.doprocessEnteryArena: b 0, b modelNum, i arenaPoint, i winCount, i loseCount, then the list. */
	private static byte[] enterFrame(World world, World.Char c) {
		Payload p = new Payload().b(0).b(c.arena.mode).i(c.arenaPoint).i(c.arena.wins).i(c.arena.losses);
		return list(world, c, p).frame(14540);
	}

	/** 14526 C: nothing. Arena.doArenaRefresh: b r (< 0: u err), i arenaPoint, the list. */
	static byte[] refresh(World world, World.Session s) {
		World.Char c = s.playing;
		if (c == null || c.arena == null) {
			return new Payload().b(-1).u("你不在竞技场中").frame(14526);
		}
		return list(world, c, new Payload().b(0).i(c.arenaPoint)).frame(14526);
	}

	/**
	 * The list part (Arena.fromBytesList): i leftTime (s), b fightNum, s n, n x {i id, u name, b job, b level,
	 * i icon1, i arenaPoint, b winRate, b status (0 free, 1 fighting)}.
	 */
	private static Payload list(World world, World.Char c, Payload p) {
		List<World.Char> all = entrants(world, c);
		p.i((int) Math.max(0, (c.arena.until - System.currentTimeMillis()) / 1000)).b(c.arena.tries).s(all.size());
		for (World.Char o : all) {
			int games = o.arena.wins + o.arena.losses;
			p.i(o.id).u(o.name).b(o.job).b(o.level).i(o.icon1).i(o.arenaPoint)
					.b(games == 0 ? 0 : o.arena.wins * 100 / games).b(fighting(world, o) ? 1 : 0);
		}
		return p;
	}

	/** The others in the arena, by id, then the bout's two. */
	private static List<World.Char> entrants(World world, World.Char c) {
		List<World.Char> all = new ArrayList<>();
		for (World.Char o : world.chars.values()) {
			if (o != c && o.arena != null && o.playedBy != null) {
				all.add(o);
			}
		}
		all.sort((a, b) -> a.id - b.id);
		all.add(PAIR[0]);
		all.add(PAIR[1]);
		return all;
	}

	private static boolean fighting(World world, World.Char o) {
		if (o.fight != null || o.id == PAIR[0].id || o.id == PAIR[1].id) {
			return true;
		}
		for (World.Char x : world.chars.values()) {
			if (x.fight != null && x.fight.foe == o) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 14527 C: b gridID (the place in the list, -1 any free one). Answer (read by its sender): b r (< 0: u err);
	 * then the PK starts as Battles' (12504 RBATTLE).
	 */
	static void challenge(World world, World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		int grid = in.b();
		World.Char c = s.playing;
		World.Char foe = null;
		String err = null;
		if (c == null || c.arena == null) {
			err = "你不在竞技场中";
		} else {
			List<World.Char> all = entrants(world, c);
			for (int i = 0; i < all.size() && foe == null; i++) {
				if ((grid < 0 || grid == i) && !fighting(world, all.get(i))) {
					foe = all.get(i);
				}
			}
			if (c.fight != null) {
				err = "你正在战斗中";
			} else if (c.arena.tries <= 0) {
				err = "今天的挑战次数已经用完了!";
			} else if (foe == null) {
				err = grid < 0 ? "现在没有可以挑战的对手" : "对方正在战斗中";
			} else if (c.hp * 20 < Attributes.hpMax(c)) {
				err = "你的生命太低，不能挑战";
			}
		}
		if (err != null) {
			out.add(new Payload().b(-1).u(err).frame(14527));
			return;
		}
		c.arena.tries--;
		out.add(new Payload().b(0).frame(14527));
		c.fight = new Battles.Fight();
		c.fight.foe = foe;
		c.fight.monsterHp = foe.hp;
		out.add(Battles.rbattle(new Payload(), c, foe).frame(12504));
	}

	/** 12506 in the arena: the watched bout's next round, or the PK's (Battles) whose end moves the points. */
	static byte[] update(World.Session s, Payload.Reader in) throws IOException {
		World.Char c = s.playing;
		if (c != null && c.arena != null && c.arena.watching) {
			return watchRound(c, in.b());
		}
		Battles.Fight f = c == null ? null : c.fight;
		byte[] out = Battles.update(s, in);
		if (f != null && f.foe != null && c.arena != null && c.fight == null) {
			score(c, f.foe, f.result);
		}
		return out;
	}

	private static void score(World.Char c, World.Char foe, int result) {
		if (result == Battles.WIN || result == Battles.LOSE) {
			World.Char winner = result == Battles.WIN ? c : foe, loser = winner == c ? foe : c;
			winner.arenaPoint += WIN_POINTS;
			loser.arenaPoint = Math.max(0, loser.arenaPoint - LOSS_POINTS);
			winner.arena.wins++;
			loser.arena.losses++;
		}
	}

	/** 12508 C: i targetID. processEnterRemoteBattle: b r (< 0: u err), RBATTLE of the bout, watched. */
	static byte[] watch(World.Session s, Payload.Reader in) throws IOException {
		int target = in.i();
		World.Char c = s.playing;
		String err = c == null || c.arena == null ? "你不在竞技场中"
				: c.fight != null ? "你正在战斗中"
						: target != PAIR[0].id && target != PAIR[1].id ? "这场战斗已经结束" : null;
		if (err != null) {
			return new Payload().b(-1).u(err).frame(12508);
		}
		c.arena.watching = true;
		return Battles.rbattle(new Payload().b(0), PAIR[0], PAIR[1]).frame(12508);
	}

	/**
	 * A round of the bout for a watcher's 12506 (round r): each fighter strikes the other as in Battles; the
	 * answer is Battles' update with no reward. When one falls the bout's points move and it starts again.
	 */
	private static byte[] watchRound(World.Char c, int round) {
		World.Char a = PAIR[0], b = PAIR[1];
		List<byte[]> controls = new ArrayList<>();
		int hit = Battles.blow(a, b);
		b.hp = Math.max(0, b.hp - hit);
		Battles.control(controls, Battles.ATTACK, Battles.POS_ME, 0, Battles.POS_MONSTER, -hit, b.hp == 0 ? 4 : 0);
		int result = b.hp == 0 ? Battles.WIN : Battles.NONE;
		if (result == Battles.NONE) {
			hit = Battles.blow(b, a);
			a.hp = Math.max(0, a.hp - hit);
			Battles.control(controls, Battles.ATTACK, Battles.POS_MONSTER, 0, Battles.POS_ME, -hit, a.hp == 0 ? 4 : 0);
			result = a.hp == 0 ? Battles.LOSE : Battles.NONE;
		}
		byte[] out = watched(c, a, b, controls, result, round);
		if (result != Battles.NONE) {
			score(a, b, result);
			a.hp = Attributes.hpMax(a);
			b.hp = Attributes.hpMax(b);
			c.arena.watching = false;
		}
		return out;
	}

	/** A watched round (a at POS_ME, b at POS_MONSTER) for watcher c: Battles' update with no reward. */
	static byte[] watched(World.Char c, World.Char a, World.Char b, List<byte[]> controls, int result, int round) {
		Payload p = new Payload().b(1).b(result).b(round + 1).i(Battles.PLAN_MS).i(0).b(2);
		p.b(Battles.POS_ME).i(a.hp).i(a.mp).i(0).i(0).i(0).b(Battles.POS_MONSTER).i(b.hp).i(b.mp).i(0).i(0).i(0);
		p.b(controls.size());
		for (byte[] control : controls) {
			p.bytes(control);
		}
		if (result != Battles.NONE) {
			p.z(false).z(c.power > 0).z(false).b(0); // no reward, buff, country buff, MERCCHK
			Battles.wearOut(c); // as the client's handleMyPlayerDurability at a battle's end
		}
		return p.frame(12506);
	}

	/** 12509 C: nothing. processBattleSeeExit: nothing read. */
	static byte[] stopWatching(World.Session s) {
		World.Char c = s.playing;
		if (c != null && c.arena != null) {
			c.arena.watching = false;
		}
		return new Payload().frame(12509);
	}

	/** 11004 (the battle stage left): back in the arena, the client's stage 54 again (14540). */
	static void back(World world, World.Session s, List<byte[]> out) {
		World.Char c = s.playing;
		if (c != null && c.arena != null && c.fight == null) {
			out.add(enterFrame(world, c));
		}
	}

	/** 14528 C: nothing. STD: b r (< 0: u err). The character is back in the world where it stood. */
	static byte[] leave(World.Session s) {
		World.Char c = s.playing;
		if (c == null || c.arena == null) {
			return new Payload().b(-1).u("你不在竞技场中").frame(14528);
		}
		if (c.fight != null) {
			return new Payload().b(-1).u("你正在战斗中").frame(14528);
		}
		c.arena = null;
		return new Payload().b(0).frame(14528);
	}
}
