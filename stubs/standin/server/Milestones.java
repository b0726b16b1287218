/*
 * Part of the stand-in for the game's servers (see GameServer). The mission log's 里程碑 tab (Milestone): two
 * chapters, each opening at a level, whose parts are done by what the character did (寻找商人 delivered, its level,
 * the patrol); a chapter with all parts done pays its reward once. Entering (11146), a chapter's parts (11147), a
 * part's detail (11149), the reward (11148). The log's 练级 and 副本 tabs (GameUpGrade): the guides of a type (11077)
 * and the jump to a guide's map (11151, for its 传送石).
 */
package standin.server;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Milestones {
	/** Chapters: {name, level it opens at, reward (a row of Bags.STARTER's form), reward count}. */
	private static final Object[][] CHAPTERS = {
			{ "初入江湖", 1, new Object[] { 3103, "中红药", Bags.USE, 2, Bags.IN_WORLD | Bags.IN_FIGHT, 20, 30, 1, 0, 0, 0,
					0, Bags.HP, 150, 0, 0, 1, "恢复150点生命。" }, 2 },
			{ "小有名气", 20, new Object[] { 3104, "大红药", Bags.USE, 3, Bags.IN_WORLD | Bags.IN_FIGHT, 20, 80, 1, 0, 0, 0,
					0, Bags.HP, 400, 0, 0, 1, "恢复400点生命。" }, 2 } };
	/** Each chapter's parts: {name, detail}. */
	private static final String[][][] PARTS = {
			{ { Missions.NAME, "到新手村找信使接下寻找商人，给商人捎个口信。" }, { "升到10级", "角色达到10级。" } },
			{ { "城外巡逻", "到城外找守卫报到，一起看守城门。" }, { "升到20级", "角色达到20级。" } } };
	/** Guides {id, type (1 练级, 2 副本), title, desc, map id, level, 传送石}. */
	private static final Object[][] GUIDES = {
			{ 1, 1, "新手村历练", "在新手村帮信使跑腿，熟悉村子里的人。", GameMaps.VILLAGE.id, 1, 0 },
			{ 2, 1, "城外练级", "到城外打野狼，狼牙可以卖给商人。", GameMaps.OUTSIDE.id, 5, 0 },
			{ 3, 1, "荒野历练", "荒野里的妖兽更强，二十级再去。", GameMaps.OUTSIDE.id, 20, 0 },
			{ 11, 2, "野狼谷", "野狼聚集的山谷，狼王守在深处。", GameMaps.OUTSIDE.id, 10, 1 } };
	private static final Map<World.Char, Set<Integer>> claimed = new HashMap<>();

	private Milestones() {
	}

	/** A part's state: 0 not open, 1 under way, 2 done. */
	private static int state(World.Char c, int ch, int part) {
		if (c.level < (Integer) CHAPTERS[ch][1]) {
			return 0;
		}
		boolean done = ch == 0 ? (part == 0 ? c.missionDone : c.level >= 10) : part == 0 ? c.patrolled : c.level >= 20;
		return done ? 2 : 1;
	}

	private static boolean complete(World.Char c, int ch) {
		for (int k = 0; k < PARTS[ch].length; k++) {
			if (state(c, ch, k) != 2) {
				return false;
			}
		}
		return true;
	}

	/** PART list: b k, k x {b partId, u partName, b misState}. */
	private static Payload parts(World.Char c, int ch, Payload p) {
		p.b(PARTS[ch].length);
		for (int k = 0; k < PARTS[ch].length; k++) {
			p.b(k + 1).u(PARTS[ch][k][0]).b(state(c, ch, k));
		}
		return p;
	}

	/** The chapter of a 1-based id, -1 when none. */
	private static int chapter(int id) {
		return id >= 1 && id <= CHAPTERS.length ? id - 1 : -1;
	}

	/**
	 * 11146 C: nothing. Milestone.doMilestoneEnter: b r (< 0: u err), b defaultChapter, b n, n x {b chapterId,
	 * u name, z open, z claimed, i rTime (1: a reward to claim), s level, u rewardDesc, PART list}. Only the
	 * chapter shown (the last open one) carries its parts; the client asks 11147 for the others.
	 */
	static byte[] enter(World.Session s) {
		World.Char c = s.playing;
		if (c == null) {
			return new Payload().b(-1).u("请先进入游戏").frame(11146);
		}
		int shown = 0;
		while (shown + 1 < CHAPTERS.length && c.level >= (Integer) CHAPTERS[shown + 1][1]) {
			shown++;
		}
		Payload p = new Payload().b(0).b(shown + 1).b(CHAPTERS.length);
		for (int ch = 0; ch < CHAPTERS.length; ch++) {
			Object[] r = CHAPTERS[ch];
			boolean open = c.level >= (Integer) r[1];
			p.b(ch + 1).u((String) r[0]).z(open).z(got(c).contains(ch)).i(open && complete(c, ch) ? 1 : 0).s((Integer) r[1]);
			p.u(((Object[]) r[2])[1] + "×" + r[3]);
			if (ch == shown) {
				parts(c, ch, p);
			} else {
				p.b(0);
			}
		}
		return p.frame(11146);
	}

	private static Set<Integer> got(World.Char c) {
		return claimed.computeIfAbsent(c, k -> new HashSet<>());
	}

	/** 11147 C: b chapterId. Milestone.doSeeChapter: b r (< 0: u err), PART list. */
	static byte[] chapterParts(World.Session s, Payload.Reader in) throws IOException {
		int ch = chapter(in.b());
		World.Char c = s.playing;
		if (c == null || ch < 0) {
			return new Payload().b(-1).u("没有这一章").frame(11147);
		}
		return parts(c, ch, new Payload().b(0)).frame(11147);
	}

	/** 11149 C: b chapterId, b partId. Milestone.doSeePartDetailsMenu: b r (< 0: u err), u desc, s missionId (0: none). */
	static byte[] part(World.Session s, Payload.Reader in) throws IOException {
		int ch = chapter(in.b()), k = in.b() - 1;
		World.Char c = s.playing;
		if (c == null || ch < 0 || k < 0 || k >= PARTS[ch].length) {
			return new Payload().b(-1).u("没有这一节").frame(11149);
		}
		if (state(c, ch, k) == 0) {
			return new Payload().b(-1).u("这一章尚未开启").frame(11149);
		}
		// Only the mission held has a target to walk to (10518 b 2).
		int mission = ch == 0 && k == 0 && c.missionHeld ? Missions.ID : 0;
		return new Payload().b(0).u(PARTS[ch][k][1]).s(mission).frame(11149);
	}

	/** 11148 C: b chapterId. Milestone.doGetReWard: b r (< 0: u err), ADDITEMS (b n, n x {b 1, b gainNum, b type, Item}). */
	static byte[] reward(World.Session s, Payload.Reader in) throws IOException {
		int ch = chapter(in.b());
		World.Char c = s.playing;
		Object[] r = ch < 0 ? null : CHAPTERS[ch];
		Bags.Item t = r == null ? null : Bags.template((Object[]) r[2]);
		String err = c == null || r == null ? "没有这一章"
				: got(c).contains(ch) ? "本章奖励已经领取过了！"
				: c.level < (Integer) r[1] || !complete(c, ch) ? "本章还没有完成，不能领取奖励！"
				: !Bags.add(c, t, (Integer) r[3], Bags.BAG_START, Bags.BAG_END) ? "背包已满" : null;
		if (err != null) {
			return new Payload().b(-1).u(err).frame(11148);
		}
		got(c).add(ch);
		Payload p = new Payload().b(0).b(1).b(1).b((Integer) r[3]).b(0);
		Bags.write(p, Bags.find(c, t.id, Bags.BAG_START, Bags.BAG_END));
		return p.frame(11148);
	}

	/** A guide's status: 0 open, 1 locked (level), 2 done (新手村历练 once 寻找商人 is delivered). */
	private static int status(World.Char c, Object[] g) {
		return c.level < (Integer) g[5] ? 1 : (Integer) g[0] == 1 && c.missionDone ? 2 : 0;
	}

	/**
	 * 11077 C: b type. GameUpGrade.doGameUpgradeGetData: b r (< 0: u err), b n, n x {i id, u title, u desc,
	 * i mapId, b status, s level, s stonenum, b icon}.
	 */
	static byte[] guides(World.Session s, Payload.Reader in) throws IOException {
		int type = in.b();
		World.Char c = s.playing;
		if (c == null || type < 1 || type > 2) {
			return new Payload().b(-1).u("没有这类指南").frame(11077);
		}
		int n = 0;
		for (Object[] g : GUIDES) {
			n += (Integer) g[1] == type ? 1 : 0;
		}
		Payload p = new Payload().b(0).b(n);
		for (Object[] g : GUIDES) {
			if ((Integer) g[1] == type) {
				p.i((Integer) g[0]).u((String) g[2]).u((String) g[3]).i((Integer) g[4]).b(status(c, g));
				p.s((Integer) g[5]).s((Integer) g[6]).b(0);
			}
		}
		return p.frame(11077);
	}

	/** 11151 C: i id. GameUpGrade.doGameUpgradeJumpMap: b r (< 0: u err), BLOCKS (the map's start cell; the bag when stones were taken). */
	static byte[] jump(World world, World.Session s, Payload.Reader in) throws IOException {
		int id = in.i();
		World.Char c = s.playing;
		Object[] g = null;
		for (Object[] o : GUIDES) {
			g = (Integer) o[0] == id ? o : g;
		}
		int stones = g == null ? 0 : (Integer) g[6];
		Bags.Item stone = c == null ? null : Bags.find(c, Partners.STONE, Bags.BAG_START, Bags.BAG_END);
		String err = c == null || g == null ? "没有这个地方"
				: status(c, g) != 0 ? "还不能前往这里"
				: stones > 0 && (stone == null || stone.quantity < stones) ? "传送石不足，需要" + stones + "个传送石"
				: c.leader != null && c.leader != c ? "组队中只有队长才能传送!" : null;
		if (err != null) {
			return new Payload().b(-1).u(err).frame(11151);
		}
		if (stones > 0) {
			Bags.take(c, stone.slot, stones);
		}
		GameMaps.MapInfo to = GameMaps.get((Integer) g[4]);
		world.leaveWorld(s);
		c.mapId = to.id;
		c.gx = to.startX;
		c.gy = to.startY;
		Payload p = new Payload().b(0);
		world.blocks(p, c, 64 | 256 | (stones > 0 ? 16 : 0), null);
		world.enterWorld(s, c);
		return p.frame(11151);
	}
}
