/*
 * Part of the stand-in for the game's servers (see GameServer). Skills (jobs 91-93): the skill shop of
 * 技能导师 in 新手村 (shop 7001, NPC.handlerMissionNPCAction opens 7000-7999 as skill shops), forgetting a
 * skill or one level of it, and the auto-battle skill. A character keeps its skill points (sent in
 * Player.fromBytes), the level of each skill it knows (World.Char.skillLevels, 1 when not set) and its
 * auto skill. Each level of a shop skill costs its points and money; forgetting gives the points of the
 * levels forgotten back and costs the 铜币 that entering the world names (DROP_COST). Each answer is
 * written in the order the client's reader reads it (named at each answer).
 */
package standin.server;

import java.io.IOException;
import java.util.List;

final class Skills {
	static final int SHOP = 7001;
	/** Forgetting costs this many 铜币 (2: b 13, i DROP_COST); a new character has START_SP skill points. */
	static final int DROP_COST = 1000, START_SP = 5;
	/** The most skills the shop counts (its "n/max"). */
	static final int MAX_SKILLS = 10;
	/** The shop's skills (names in Specials.SKILLS): {id, reqLevel, sp a level, 黄金 a level, 铜币 a level, max level}. */
	static final int[][] GOODS = { { 1, 5, 2, 0, 500, 3 }, { 2, 8, 3, 0, 800, 3 }, { 3, 10, 8, 0, 1000, 3 },
			{ 4, 10, 1, 200, 0, 1 } };

	private Skills() {
	}

	static int level(World.Char c, int id) {
		return c.skills.contains(id) ? c.skillLevels.getOrDefault(id, 1) : 0;
	}

	private static int[] good(int id) {
		for (int[] g : GOODS) {
			if (g[0] == id) {
				return g;
			}
		}
		return null;
	}

	/**
	 * 14001 C: s shopId. getShopSkillList: s shopId, b n (< 0: u err), b maxSkills, n x {Skill.fromShopBytes:
	 * Skill.fromBytes, s reqLevel, i sp, i money1, i money2, i money3; b maxLevel}. Each skill is offered at
	 * the level after the one known (at its last level once that is known).
	 */
	static byte[] shop(World.Session s, Payload.Reader in) throws IOException {
		int shop = in.s();
		World.Char c = s.playing;
		if (c == null || shop != SHOP || !GameMaps.get(c.mapId).offers(SHOP)) {
			return new Payload().s(shop).b(-1).u("这里没有这个技能商店").frame(14001);
		}
		Payload p = new Payload().s(shop).b(GOODS.length).b(MAX_SKILLS);
		for (int[] g : GOODS) {
			Specials.skill(p, c, g[0], Math.min(level(c, g[0]) + 1, g[5]));
			p.s(g[1]).i(g[2]).i(g[3]).i(0).i(g[4]).b(g[5]);
		}
		return p.frame(14001);
	}

	/**
	 * 14002 C: s shopId, i id, b level, z isCountryLearn [i money1, i money2, i money3]. Skill.doMenuButton:
	 * b r (< 0: u err), i sp, i money1, i money2, i money3. Then 14011 (Skill.updatePlayerSkill: b 0, the
	 * skills as BLOCKS bit 32 writes them).
	 */
	static void learn(World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		int shop = in.s();
		int id = in.i();
		int lv = in.b();
		World.Char c = s.playing;
		int[] g = good(id);
		String err = null;
		if (c == null || shop != SHOP || g == null) {
			err = "这里学不到这个技能";
		} else if (lv != level(c, id) + 1 || lv > g[5]) {
			err = lv <= level(c, id) ? "你已经学会了这一级" : "请先学会前一级";
		} else if (c.level < g[1]) {
			err = "需要等级" + g[1] + "才能学习";
		} else if (c.sp < g[2]) {
			err = "技能点不足";
		} else if (c.money1 < g[3] || c.money3 < g[4]) {
			err = "金钱不足";
		}
		if (err != null) {
			out.add(new Payload().b(-1).u(err).frame(14002));
			return;
		}
		c.sp -= g[2];
		Lotteries.spend(c, g[3], 0, g[4]);
		if (!c.skills.contains(id)) {
			c.skills.add(id);
		}
		c.skillLevels.put(id, lv);
		out.add(new Payload().b(0).i(c.sp).i(c.money1).i(c.money2).i(c.money3).frame(14002));
		Payload p = new Payload().b(0);
		Specials.writeSkills(p, c);
		out.add(p.frame(14011));
	}

	/**
	 * 14003 (the whole skill) and 14006 (one level; the last level forgets it) C: i skillId, b skillType (1 a
	 * pet's, which no character here has). processDropSkill: b r (< 0: u err); doPlayerSkillDropSelect: i sp.
	 */
	static byte[] drop(World.Session s, int type, Payload.Reader in) throws IOException {
		int id = in.i();
		int skillType = in.b();
		World.Char c = s.playing;
		int lv = c == null ? 0 : level(c, id);
		String err = null;
		if (c == null || skillType != 0 || lv == 0) {
			err = "没有这个技能";
		} else if (c.money3 < DROP_COST) {
			err = "铜币不足,需要铜币" + DROP_COST;
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(type);
		}
		int levels = type == 14006 ? 1 : lv;
		int[] g = good(id);
		c.sp += g == null ? 0 : g[2] * levels;
		Lotteries.spend(c, 0, 0, DROP_COST);
		if (levels == lv) {
			c.skills.remove((Integer) id);
			c.skillLevels.remove(id);
			if (c.autoSkill == id) {
				c.autoSkill = 0;
			}
		} else {
			c.skillLevels.put(id, lv - 1);
		}
		return new Payload().b(0).i(c.sp).frame(type);
	}

	/**
	 * 14004 (set) and 14005 (clear) C: b skillType, i skillId. processAutoSkill: b r (< 0: u err). The auto
	 * skill is the one an auto battle uses; only a known skill can be it, and only it can be cleared.
	 */
	static byte[] auto(World.Session s, int type, Payload.Reader in) throws IOException {
		int skillType = in.b();
		int id = in.i();
		World.Char c = s.playing;
		String err = null;
		if (c == null || skillType != 0 || level(c, id) == 0) {
			err = "没有这个技能";
		} else if (type == 14004 && c.autoSkill == id) {
			err = "已经是自动技能了";
		} else if (type == 14005 && c.autoSkill != id) {
			err = "这不是自动技能";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(type);
		}
		c.autoSkill = type == 14004 ? id : 0;
		return new Payload().b(0).frame(type);
	}
}
