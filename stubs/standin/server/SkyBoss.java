/*
 * Part of the stand-in for the game's servers (see GameServer). The sky arena (或龙阵, the client's SkyArena,
 * window 117) and the team boss (大军团战, TeamBoss, window 200), both fought as Battles' PK.
 * - 或龙阵守将 in 新手村 (6,12) offers 或龙阵 (function SKY). The client has no request of its own to enter: 12512
 *   is a push (one of the types that end any wait), so the function's shop-list request (12004) is answered
 *   with it. Each character climbs three floors, each kept by a guardian; it has TRIES challenges (12513,
 *   then the PK as 12504). A win takes it a floor up, counts a guardian beaten, gives 10 x floor 天空挑战积分 and
 *   makes it the last winner all see; 11004 takes it back in (12512). 12516 refreshes, 12510 tells the progress
 *   (1) or the guardian (2), 12514 leaves.
 * - 军团长 in 新手村 (10,11) offers 大军团战 (10019, 14518). Its bosses (by icon) and their hp are shared by all who
 *   fight them; a boss beaten counts one fewer of its kind. 14520 fights the boss of the icon sent (refused
 *   while resting COOL_S after a fight, or when none of it is left); the damage done is the score. When the
 *   last is beaten, all in it get 14523 and the bosses are back. 14519 refreshes, 14524 withdraws, 14522 leaves.
 */
package standin.server;

import java.io.IOException;
import java.util.List;

final class SkyBoss {
	static final int SKY = 10041, BOSS = 10019;
	/** Sky arena: challenges per character, points per floor. Team boss: rest after a fight (s), its length (s). */
	static final int TRIES = 3, FLOOR_POINTS = 10, COOL_S = 30, RAID_S = 1800;
	/** The bosses' look: image set 14's frames (4: beaten). */
	static final int IMAGE_SET = 14;
	/** How many of each boss there are. */
	static final int[] LEFT = { 2, 1, 1 };
	/** The guardians, floor by floor. */
	static final World.Char[] GUARDIANS = { fighter(21001, "守阵兵", 1, 1013, 1, 2),
			fighter(21002, "守阵将", 2, 1023, 8, 4), fighter(21003, "或龙", 3, 1033, 12, 6) };

	/** A character's climb. */
	static final class Sky {
		int floor = 1, kills, tries = TRIES;
		boolean in;
	}

	/** A character in the team boss: its score, when it may fight again, the boss's hp as its fight began. */
	static final class Raider {
		int score, foeHp;
		long readyAt;
	}

	/** What all share: the sky arena's last winner, the bosses (icon = index) and how many of each are left. */
	static final class Shared {
		World.Char lastWinner;
		int lastKills;
		final World.Char[] bosses = { fighter(22001, "先锋", 1, 1011, 1, 1), fighter(22002, "副将", 2, 1021, 8, 5),
				fighter(22003, "大将", 3, 1031, 12, 8) };
		final int[] left = LEFT.clone();
		long raidEnd;
	}

	private SkyBoss() {
	}

	/** A fighter of the stand-in's own (a guardian or a boss), its hp full. */
	static World.Char fighter(int id, String name, int job, int icon, int level, int con) {
		World.Char c = new World.Char();
		c.id = id;
		c.name = name;
		c.job = (byte) job;
		c.icon1 = icon;
		c.level = level;
		c.attr[1] = (short) con;
		c.hp = Attributes.hpMax(c);
		return c;
	}

	/** 12004 C: s shopId. SKY enters the sky arena (12512), any other is Shops'. */
	static byte[] shopOrSky(World world, World.Session s, Payload.Reader in) throws IOException {
		int id = in.s();
		if (id != SKY) {
			return Shops.list(new Payload.Reader(new Payload().s(id).toBytes()));
		}
		World.Char c = s.playing;
		if (c == null || c.fight != null) {
			return new Payload().b(-1).u("正在战斗中，不能进入或龙阵").frame(12512);
		}
		if (c.sky == null) {
			c.sky = new Sky();
		}
		c.sky.in = true;
		return sky(world, c, new Payload().b(0)).frame(12512);
	}

	/**
	 * SkyArena.fromBytes: z hasGuardian, [i id, u name, b sex, b job, b level, i points, i icon1, i icon2,
	 * i icon3], u lastWinner, b job, i kills, i icon1, i icon2, i icon3, i floor.
	 */
	private static Payload sky(World world, World.Char c, Payload p) {
		World.Char g = guardian(c);
		p.z(g != null);
		if (g != null) {
			p.i(g.id).u(g.name).b(g.sex).b(g.job).b(g.level).i(g.skyarenaPoint).i(g.icon1).i(g.icon2).i(g.icon3);
		}
		World.Char w = world.skyBoss.lastWinner;
		p.u(w == null ? "" : w.name).b(w == null ? 0 : w.job).i(world.skyBoss.lastKills);
		return p.i(w == null ? 0 : w.icon1).i(w == null ? 0 : w.icon2).i(w == null ? 0 : w.icon3).i(c.sky.floor);
	}

	/** The guardian of the character's floor, null once all are beaten. */
	private static World.Char guardian(World.Char c) {
		return c.sky.kills >= GUARDIANS.length ? null : GUARDIANS[c.sky.floor - 1];
	}

	private static String notInSky(World.Char c) {
		return c == null || c.sky == null || !c.sky.in ? "你不在或龙阵中" : null;
	}

	/** 12516 C: nothing. doSkyArenaRefresh: b r (< 0: u err), the arena. */
	static byte[] skyRefresh(World world, World.Session s) {
		String err = notInSky(s.playing);
		return err != null ? new Payload().b(-1).u(err).frame(12516)
				: sky(world, s.playing, new Payload().b(0)).frame(12516);
	}

	/** 12510 C: b type (1 progress, 2 the guardian). Read raw by Tool.waitForReply: b r (< 0: u err), u text. */
	static byte[] skyInfo(World.Session s, Payload.Reader in) throws IOException {
		int type = in.b();
		World.Char c = s.playing;
		String err = notInSky(c);
		if (err != null) {
			return new Payload().b(-1).u(err).frame(12510);
		}
		World.Char g = guardian(c);
		String text = type == 1
				? "第" + c.sky.floor + "层，已击败守护者" + c.sky.kills + "名，剩余挑战次数" + c.sky.tries
				: g == null ? "各层守护者都已被你击败" : g.name + "，等级" + g.level + "，生命" + Attributes.hpMax(g);
		return new Payload().b(0).u(text).frame(12510);
	}

	/** 12513 C: nothing. As 12510: b r, u note; the PK with the floor's guardian starts as 12504. */
	static void skyChallenge(World.Session s, List<byte[]> out) {
		World.Char c = s.playing;
		String err = notInSky(c);
		World.Char g = err == null ? guardian(c) : null;
		if (err == null) {
			err = c.fight != null ? "你正在战斗中" : c.sky.tries <= 0 ? "挑战次数已经用完了" : g == null ? "各层守护者都已被你击败" : null;
		}
		if (err != null) {
			out.add(new Payload().b(-1).u(err).frame(12513));
			return;
		}
		c.sky.tries--;
		g.hp = Attributes.hpMax(g);
		out.add(new Payload().b(0).u("").frame(12513));
		start(c, g, out);
	}

	private static void start(World.Char c, World.Char foe, List<byte[]> out) {
		c.fight = new Battles.Fight();
		c.fight.foe = foe;
		c.fight.monsterHp = foe.hp;
		out.add(Battles.rbattle(new Payload(), c, foe).frame(12504));
	}

	/** 12514 C: nothing. As 12510: b r. */
	static byte[] skyLeave(World.Session s) {
		World.Char c = s.playing;
		String err = notInSky(c);
		if (err == null && c.fight != null) {
			err = "你正在战斗中";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(12514);
		}
		c.sky.in = false;
		return new Payload().b(0).frame(12514);
	}

	/** 12506 as Arenas' (then Battles'); a fight's end against a guardian or a boss is counted here. */
	static void update(World world, World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		World.Char c = s.playing;
		Battles.Fight f = c == null ? null : c.fight;
		out.add(Arenas.update(s, in));
		if (f == null || f.foe == null || c.fight != null) {
			return;
		}
		Shared sh = world.skyBoss;
		int kind = indexOf(sh.bosses, f.foe);
		if (indexOf(GUARDIANS, f.foe) >= 0 && f.result == Battles.WIN) {
			c.sky.kills++;
			c.skyarenaPoint += FLOOR_POINTS * c.sky.floor;
			c.sky.floor = Math.min(GUARDIANS.length, c.sky.floor + 1);
			sh.lastWinner = c;
			sh.lastKills = c.sky.kills;
		} else if (kind >= 0 && c.raid != null) {
			c.raid.readyAt = System.currentTimeMillis() + COOL_S * 1000L;
			c.raid.score += Math.max(0, c.raid.foeHp - f.monsterHp);
			if (f.result == Battles.WIN) {
				sh.left[kind]--;
				f.foe.hp = Attributes.hpMax(f.foe);
				if (remaining(sh) == 0) {
					over(world, c, "大军团战胜利！首领都已被击败，你的积分" + c.raid.score, out);
				}
			}
		}
	}

	private static int indexOf(World.Char[] all, World.Char o) {
		for (int i = 0; i < all.length; i++) {
			if (all[i] == o) {
				return i;
			}
		}
		return -1;
	}

	private static int remaining(Shared sh) {
		int n = 0;
		for (int left : sh.left) {
			n += left;
		}
		return n;
	}

	/** 14523 to all in the team boss (u the outcome); the bosses are back for the next. */
	private static void over(World world, World.Char by, String text, List<byte[]> out) {
		for (World.Char o : world.chars.values()) {
			if (o.raid != null && o.playedBy != null) {
				byte[] frame = new Payload().u(o == by ? text : "大军团战结束，首领都已被击败").frame(14523);
				if (o == by) {
					out.add(frame);
				} else {
					o.playedBy.push(frame);
				}
			}
			o.raid = null;
		}
		System.arraycopy(LEFT, 0, world.skyBoss.left, 0, LEFT.length);
		world.skyBoss.raidEnd = 0;
	}

	/** 11004 (the battle stage left): back in the sky arena (12512) or the team boss (14518). */
	static void back(World world, World.Session s, List<byte[]> out) {
		World.Char c = s.playing;
		if (c != null && c.fight == null && c.sky != null && c.sky.in) {
			out.add(sky(world, c, new Payload().b(0)).frame(12512));
		} else if (c != null && c.fight == null && c.raid != null) {
			out.add(raid(world, c, new Payload().b(0)).frame(14518));
		}
	}

	/** 14518 C: nothing. processTeamBoss: b r (< 0: u err), the team boss. */
	static byte[] bossEnter(World world, World.Session s) {
		World.Char c = s.playing;
		if (c == null || c.fight != null) {
			return new Payload().b(-1).u("正在战斗中，不能进入大军团战").frame(14518);
		}
		if (c.raid == null) {
			c.raid = new Raider();
		}
		return raid(world, c, new Payload().b(0)).frame(14518);
	}

	/**
	 * TeamBoss.fromBytes: s imageSet, i secondsLeft, i bossesLeft, i score, u scoreNote, b n, n x {i icon,
	 * i left}. The team boss runs RAID_S from its first entry.
	 */
	private static Payload raid(World world, World.Char c, Payload p) {
		Shared sh = world.skyBoss;
		long now = System.currentTimeMillis();
		if (sh.raidEnd < now) {
			sh.raidEnd = now + RAID_S * 1000L;
		}
		p.s(IMAGE_SET).i((int) ((sh.raidEnd - now) / 1000)).i(remaining(sh)).i(c.raid.score)
				.u("对首领每造成1点伤害得1积分").b(sh.bosses.length);
		for (int i = 0; i < sh.bosses.length; i++) {
			p.i(i).i(sh.left[i]);
		}
		return p;
	}

	/** 14519 C: nothing. doRefresh: as 14518. */
	static byte[] bossRefresh(World world, World.Session s) {
		World.Char c = s.playing;
		return c == null || c.raid == null ? new Payload().b(-1).u("你不在大军团战中").frame(14519)
				: raid(world, c, new Payload().b(0)).frame(14519);
	}

	/** 14520 C: b icon (the boss chosen). STD: b r (< 0: u err); the PK with it starts as 12504. */
	static void bossFight(World world, World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		int kind = in.b();
		World.Char c = s.playing;
		Shared sh = world.skyBoss;
		long wait = c == null || c.raid == null ? 0 : (c.raid.readyAt - System.currentTimeMillis() + 999) / 1000;
		String err = c == null || c.raid == null ? "你不在大军团战中"
				: kind < 0 || kind >= sh.bosses.length || sh.left[kind] <= 0 ? "该首领已被击败"
						: c.fight != null ? "你正在战斗中" : wait > 0 ? "休整中，还需" + wait + "秒才能再次挑战" : null;
		if (err != null) {
			out.add(new Payload().b(-1).u(err).frame(14520));
			return;
		}
		out.add(new Payload().b(0).frame(14520));
		c.raid.foeHp = sh.bosses[kind].hp;
		start(c, sh.bosses[kind], out);
	}

	/** 14524 C: nothing. STD. Withdrawing keeps the score and the rest. */
	static byte[] bossWithdraw(World.Session s) {
		World.Char c = s.playing;
		return c == null || c.raid == null ? new Payload().b(-1).u("你不在大军团战中").frame(14524)
				: new Payload().b(0).frame(14524);
	}

	/** 14522 C: nothing. STD. */
	static byte[] bossLeave(World.Session s) {
		World.Char c = s.playing;
		if (c == null || c.raid == null) {
			return new Payload().b(-1).u("你不在大军团战中").frame(14522);
		}
		c.raid = null;
		return new Payload().b(0).frame(14522);
	}
}
