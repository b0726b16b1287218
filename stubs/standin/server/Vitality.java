/*
 * Part of the stand-in for the game's servers (see GameServer). Vitality (the mission log's 活跃度 tab):
 * points come from what the character has done — the patrol (城外巡逻: reaching 城外 by the auto-path)
 * and the mission 寻找商人 delivered; a box opens at its points and is claimed once, its reward into the bag.
 * Entering (14553), claiming (14554), and the push when the patrol is done (14555).
 */
package standin.server;

import java.io.IOException;
import java.util.List;

final class Vitality {
	/** Boxes: {points needed, what it holds, its item id, quantity}. Sources: {name, points, note}. */
	private static final Object[][] BOXES = { { 20, "小活跃宝箱：小红药×3", 3101, 3 }, { 50, "大活跃宝箱：小蓝药×5", 3102, 5 } };
	private static final Object[][] SOURCES = { { "城外巡逻", 20, "到城外找守卫报到" }, { Missions.NAME, 30, "帮信使给商人捎口信" } };

	private Vitality() {
	}

	private static boolean done(World.Char c, int source) {
		return source == 0 ? c.patrolled : c.missionDone;
	}

	private static int points(World.Char c) {
		int sum = 0;
		for (int i = 0; i < SOURCES.length; i++) {
			sum += done(c, i) ? (Integer) SOURCES[i][1] : 0;
		}
		return sum;
	}

	/**
	 * The vitality data (Vitality.fromBytes): i total, b n, n x {i points needed, b status (0 not yet,
	 * 1 claimable, 2 claimed), u info}, b m, m x {u name, i done, i needed, i points, u info}.
	 */
	private static Payload data(World.Char c, Payload p) {
		int all = points(c);
		p.i(all).b(BOXES.length);
		for (int i = 0; i < BOXES.length; i++) {
			int need = (Integer) BOXES[i][0];
			p.i(need).b((c.vitalityClaimed & 1 << i) != 0 ? 2 : all >= need ? 1 : 0).u((String) BOXES[i][1]);
		}
		p.b(SOURCES.length);
		for (int i = 0; i < SOURCES.length; i++) {
			p.u((String) SOURCES[i][0]).i(done(c, i) ? 1 : 0).i(1).i((Integer) SOURCES[i][1]).u((String) SOURCES[i][2]);
		}
		return p;
	}

	/** 14553 C: nothing. Vitality.doEnter: b r (< 0: u err), the data. */
	static void enter(World.Session s, List<byte[]> out) {
		World.Char c = s.playing;
		out.add(c == null ? new Payload().b(-1).u("请先进入游戏").frame(14553) : data(c, new Payload().b(0)).frame(14553));
	}

	/** 14554 C: b index, i points needed. Vitality.doGetReward: b r (< 0: u err), ADDITEMS: the box's item. */
	static void claim(World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		int index = in.b(), need = in.i();
		World.Char c = s.playing;
		String err = c == null || index < 0 || index >= BOXES.length || need != (Integer) BOXES[index][0] ? "没有这个奖励"
				: (c.vitalityClaimed & 1 << index) != 0 ? "该奖励已经领取过了！"
				: points(c) < need ? "活跃度达到" + need + "才可以领取！" : null;
		Payload p = new Payload().b(0);
		if (err == null && !Shops.give(c, (Integer) BOXES[index][2], (Integer) BOXES[index][3], p)) {
			err = "背包已满";
		}
		if (err != null) {
			out.add(new Payload().b(-1).u(err).frame(14554));
			return;
		}
		c.vitalityClaimed |= 1 << index;
		out.add(p.frame(14554));
	}

	/** The patrol done the first time: 14555 (Vitality.doGetPush): u note, the data. */
	static void patrol(World.Char c, List<byte[]> out) {
		if (!c.patrolled) {
			c.patrolled = true;
			out.add(data(c, new Payload().u("城外巡逻完成，活跃度+20")).frame(14555));
		}
	}
}
