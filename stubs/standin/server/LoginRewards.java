/*
 * Part of the stand-in for the game's servers (see GameServer): daily login rewards. A character that enters
 * the world while -Dstandin.loginreward is set keeps the day's date; the days in a row up to today count
 * towards the rewards. While a reward its days reach is unclaimed, entering pushes 11075 (the client asks
 * 是否现在领取). 11050 lists the rewards with the days in a row and what is claimed; 11053 claims a reward once
 * (then refused).
 */
package standin.server;

import java.io.IOException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class LoginRewards {
	/** {days in a row, level, 金叶, 铜币} of each reward. */
	private static final int[][] REWARDS = { { 1, 1, 20, 1000 }, { 3, 1, 50, 3000 } };
	/** Login dates of the characters that opted in, and the rewards (days) each has claimed. */
	private static final Map<World.Char, Set<LocalDate>> dates = new HashMap<>();
	private static final Map<World.Char, Set<Integer>> claimed = new HashMap<>();

	private LoginRewards() {
	}

	/** On entering the world: 11075 z has, [u text, LOGINREWARD (b 0, i 金叶, i 铜币)] for the first reward due. */
	static void entered(World.Session s, List<byte[]> out) {
		World.Char c = s.playing;
		if (c != null && Boolean.getBoolean("standin.loginreward")) {
			dates.computeIfAbsent(c, k -> new HashSet<>()).add(LocalDate.now());
		}
		int[] r = due(c);
		if (r != null) {
			out.add(new Payload().z(true).u("连续登录" + r[0] + "天，可领取登录奖励：").b(0).i(r[2]).i(r[3]).frame(11075));
		}
	}

	/** The days in a row the character logged in on, up to today. */
	private static int days(World.Char c) {
		Set<LocalDate> d = dates.getOrDefault(c, Set.of());
		int n = 0;
		while (d.contains(LocalDate.now().minusDays(n))) {
			n++;
		}
		return n;
	}

	/** The first reward the character's login days reach and it has not claimed, null when none. */
	private static int[] due(World.Char c) {
		for (int[] r : REWARDS) {
			if (r[0] <= days(c) && !claimed.computeIfAbsent(c, k -> new HashSet<>()).contains(r[0])) {
				return r;
			}
		}
		return null;
	}

	/** 11050 ActorLoginReward.doActorLoginRewardList: b 0, i days, b n, n×{i day, i level, z claimed, i 金叶, i 铜币, b 0}. */
	static byte[] list(World.Session s) {
		World.Char c = s.playing;
		Payload p = new Payload().b(0).i(days(c)).b(REWARDS.length);
		for (int[] r : REWARDS) {
			p.i(r[0]).i(r[1]).z(claimed.getOrDefault(c, Set.of()).contains(r[0])).i(r[2]).i(r[3]).b(0);
		}
		return p.frame(11050);
	}

	/** 11053 C: i reqDay. ActorLoginReward.doActorLoginRewardGet: b r (< 0: u err), i 金叶, i 铜币, ADDITEMS (b 0). */
	static byte[] claim(World.Session s, Payload.Reader in) throws IOException {
		int day = in.i();
		World.Char c = s.playing;
		for (int[] r : REWARDS) {
			if (c == null || r[0] != day) {
				continue;
			}
			Set<Integer> got = claimed.computeIfAbsent(c, k -> new HashSet<>());
			if (got.contains(day)) {
				return new Payload().b(-1).u("该奖励已经领取过了!").frame(11053);
			}
			if (days(c) < day || c.level < r[1]) {
				return new Payload().b(-1).u("还不能领取该奖励").frame(11053);
			}
			got.add(day);
			c.money2 += r[2];
			c.money3 += r[3];
			return new Payload().b(0).i(r[2]).i(r[3]).b(0).frame(11053);
		}
		return new Payload().b(-1).u("没有该奖励").frame(11053);
	}
}
