/*
 * Part of the stand-in for the game's servers (see GameServer). The country boss (国家BOSS, the client's
 * CountryBoss, stages 61/62, window 120), fought as Battles' PK.
 * - 国家护卫 in 新手村 (7,11) offers 国家BOSS: function ENTER (11324), which GameWorld.doSpecialShop hands to
 *   UIAction.doMenuButton (CountryBoss.doEnterCountryBoss, 14541, answered as 14547). Only members of a country
 *   enter. The bosses (by icon) and their hp are shared by all; a boss beaten counts one fewer of its kind.
 * - 14543 fights the first boss left (the client sends only the buff; refused while resting COOL_S after a
 *   fight or when none is left); 鼓舞 (buff 1) takes BUFF of each of the country's resources and doubles the
 *   score. The damage done is the score, told as 14548 once 11004 has taken the character back in (14547, a
 *   new window). When the last is beaten, all in it get 14545 and the bosses are back. 14542 refreshes, 14546
 *   withdraws, 14544 leaves.
 */
package standin.server;

import java.io.IOException;
import java.util.List;

final class CountryBosses {
	static final int ENTER = 11324;
	/** Rest after a fight (s), the boss's length (s), resources a 鼓舞 takes, the resources' full bar. */
	static final int COOL_S = 30, RAID_S = 1800, BUFF = 10, FULL = 1000;
	/** How many of each boss there are. */
	static final int[] LEFT = { 2, 1 };

	/** A character in the country boss: its score, when it may fight again, the boss's hp as its fight began. */
	static final class Fighter {
		int score, foeHp;
		boolean buff;
		long readyAt;
		/** The last fight's 14548, told once back in (the client makes its window anew). */
		byte[] told;
	}

	/** What all share: the bosses (icon = index), how many of each are left, when it ends. */
	static final class Shared {
		final World.Char[] bosses = { SkyBoss.fighter(23001, "敌国先锋", 1, 1011, 1, 1),
				SkyBoss.fighter(23002, "敌国大将", 3, 1031, 12, 8) };
		final int[] left = LEFT.clone();
		long end;
	}

	private CountryBosses() {
	}

	/** 14541 C: nothing. processCountryBoss (14547): b r (< 0: u err), the boss. */
	static byte[] enter(World world, World.Session s) {
		World.Char c = s.playing;
		String err = c == null || c.country == null ? "你还没有加入国家，不能参加国家BOSS"
				: c.fight != null ? "正在战斗中，不能进入国家BOSS" : null;
		if (err != null) {
			return new Payload().b(-1).u(err).frame(14547);
		}
		if (c.countryBoss == null) {
			c.countryBoss = new Fighter();
		}
		return data(world, c, new Payload().b(0)).frame(14547);
	}

	/**
	 * CountryBoss.fromBytes: i secondsLeft, z isFighting, i iron, i allIron, i rock, i allRock, i wood, i allWood,
	 * i money1, i allMoney1, b n, n x {b icon, s left}. It runs RAID_S from its first entry.
	 */
	private static Payload data(World world, World.Char c, Payload p) {
		Shared sh = world.countryBoss;
		long now = System.currentTimeMillis();
		if (sh.end < now) {
			sh.end = now + RAID_S * 1000L;
		}
		Countries.Country k = c.country;
		p.i((int) ((sh.end - now) / 1000)).z(c.fight != null).i(k.iron).i(FULL).i(k.stone).i(FULL).i(k.wood).i(FULL)
				.i(k.money1).i(FULL).b(sh.bosses.length);
		for (int i = 0; i < sh.bosses.length; i++) {
			p.b(i).s(sh.left[i]);
		}
		return p;
	}

	private static String notIn(World.Char c) {
		return c == null || c.countryBoss == null || c.country == null ? "你不在国家BOSS中" : null;
	}

	/** 14542 C: nothing. doRefresh: the boss (no result byte); nothing while not in it. */
	static void refresh(World world, World.Session s, List<byte[]> out) {
		if (notIn(s.playing) == null) {
			out.add(data(world, s.playing, new Payload()).frame(14542));
		}
	}

	/** 14543 C: b buffType. STD: b r (< 0: u err); the PK with the first boss left starts as 12504. */
	static void fight(World world, World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		boolean buff = in.b() == 1;
		World.Char c = s.playing;
		Shared sh = world.countryBoss;
		String err = notIn(c);
		int kind = 0;
		while (kind < sh.left.length && sh.left[kind] <= 0) {
			kind++;
		}
		long wait = err != null ? 0 : (c.countryBoss.readyAt - System.currentTimeMillis() + 999) / 1000;
		Countries.Country k = err != null ? null : c.country;
		if (err == null) {
			err = kind >= sh.left.length ? "BOSS都已被击败" : c.fight != null ? "你正在战斗中"
					: wait > 0 ? "休整中，还需" + wait + "秒才能再次挑战"
							: buff && Math.min(Math.min(k.iron, k.stone), Math.min(k.wood, k.money1)) < BUFF ? "国家资源不足，不能鼓舞"
									: null;
		}
		if (err != null) {
			out.add(new Payload().b(-1).u(err).frame(14543));
			return;
		}
		if (buff) {
			k.iron -= BUFF;
			k.stone -= BUFF;
			k.wood -= BUFF;
			k.money1 -= BUFF;
		}
		World.Char foe = sh.bosses[kind];
		c.countryBoss.buff = buff;
		c.countryBoss.foeHp = foe.hp;
		out.add(new Payload().b(0).frame(14543));
		c.fight = new Battles.Fight();
		c.fight.foe = foe;
		c.fight.monsterHp = foe.hp;
		out.add(Battles.rbattle(new Payload(), c, foe).frame(12504));
	}

	/** 12506's end of a fight against a boss: 14548 (i score, i total, u info) kept; 14545 once all are beaten. */
	static void ended(World world, World.Char c, Battles.Fight f, List<byte[]> out) {
		Shared sh = world.countryBoss;
		int kind = -1;
		for (int i = 0; i < sh.bosses.length; i++) {
			kind = sh.bosses[i] == f.foe ? i : kind;
		}
		if (kind < 0 || c.countryBoss == null) {
			return;
		}
		Fighter me = c.countryBoss;
		int add = Math.max(0, me.foeHp - f.monsterHp) * (me.buff ? 2 : 1);
		me.score += add;
		me.readyAt = System.currentTimeMillis() + COOL_S * 1000L;
		boolean won = f.result == Battles.WIN;
		me.told = new Payload().i(add).i(me.score)
				.u((won ? "击败了" : "挑战了") + f.foe.name + "，造成" + (me.foeHp - f.monsterHp) + "点伤害").frame(14548);
		if (won) {
			sh.left[kind]--;
			f.foe.hp = Attributes.hpMax(f.foe);
			int n = 0;
			for (int left : sh.left) {
				n += left;
			}
			if (n == 0) {
				for (World.Char o : world.chars.values()) {
					if (o.countryBoss != null && o.playedBy != null && o != c) {
						o.playedBy.push(new Payload().u("国家BOSS结束，BOSS都已被击败").frame(14545));
					}
					o.countryBoss = o == c ? o.countryBoss : null;
				}
				System.arraycopy(LEFT, 0, sh.left, 0, LEFT.length);
				sh.end = 0;
			}
		}
	}

	/** 11004 (the battle stage left): back in the country boss (14547), or 14545 when it ended meanwhile. */
	static void back(World world, World.Session s, List<byte[]> out) {
		World.Char c = s.playing;
		if (c != null && c.fight == null && c.countryBoss != null) {
			out.add(world.countryBoss.end == 0
					? new Payload().u("国家BOSS胜利！BOSS都已被击败，你的积分" + c.countryBoss.score).frame(14545)
					: data(world, c, new Payload().b(0)).frame(14547));
			if (c.countryBoss.told != null && world.countryBoss.end != 0) {
				out.add(c.countryBoss.told);
			}
			c.countryBoss.told = null;
			c.countryBoss = world.countryBoss.end == 0 ? null : c.countryBoss;
		}
	}

	/** 14546 C: nothing. STD. Withdrawing keeps the score and the rest. */
	static byte[] withdraw(World.Session s) {
		String err = notIn(s.playing);
		return err != null ? new Payload().b(-1).u(err).frame(14546) : new Payload().b(0).frame(14546);
	}

	/** 14544 C: nothing. STD. */
	static byte[] leave(World.Session s) {
		String err = notIn(s.playing);
		if (err != null) {
			return new Payload().b(-1).u(err).frame(14544);
		}
		s.playing.countryBoss = null;
		return new Payload().b(0).frame(14544);
	}
}
