/*
 * Part of the stand-in for the game's servers (see GameServer, World). The character's attributes and
 * the free points it allocates (the client's PlayerInfoUIAction, MsgHandler.createAttrAddMessage):
 * - the five attributes 力量 体质 敏捷 智力 精神 (Player.str, con, agi, ilt, wis; attribute ids 6-10),
 *   START_VALUE each at creation, and the free points (Player.cp), POINTS_PER_LEVEL for each level above 1
 *   (a registered account's new character at World.START_LEVEL has some, a tourist's none); all kept on
 *   the character (World.Char) and sent in its detail (World.playerDetail);
 * - what follows from them: the maximum life (体质) and mana (精神) and the combat point;
 * - levelling: each EXP_MAX of experience won (battles, missions) raises the level, for POINTS_PER_LEVEL free
 *   points and SP_PER_LEVEL skill points, sent with the experience (gain);
 * - 11003: spends points on attributes; asking for more than the character holds, or for no points or
 *   an attribute that is not one of the five, gets the error answer the client shows. After the answer
 *   the new maxima come as the push 11004.
 */
package standin.server;

import java.io.IOException;
import java.util.List;

final class Attributes {
	static final short START_VALUE = 5;
	static final int POINTS_PER_LEVEL = 5, SP_PER_LEVEL = 1, EXP_MAX = 100;
	/** Model.ATTR_STR (the first of the five; ATTR_WIS = 10), and Model.SET_BASE + ATTR_HP_MAX / ATTR_MP_MAX. */
	static final int ATTR_STR = 6, SET_HP_MAX = 10029, SET_MP_MAX = 10030;

	private Attributes() {
	}

	/** The free points a new character of this level starts with. */
	static short startPoints(int level) {
		return (short) (POINTS_PER_LEVEL * (level - 1));
	}

	/**
	 * UPLEVEL (MsgHandler.processUpLevelMsg): i exp, b gainLv (&gt; 0: i curExp, i expMax, s gainSP, b gainCP),
	 * i exp2, b gainLv2. The experience won; a level raised fills the life and mana, as the client does.
	 */
	static Payload gain(Payload p, World.Char c, int exp) {
		c.exp += exp;
		int levels = c.exp / EXP_MAX;
		p.i(exp).b(levels);
		if (levels > 0) {
			c.exp %= EXP_MAX;
			c.level += levels;
			c.cp += POINTS_PER_LEVEL * levels;
			c.sp += SP_PER_LEVEL * levels;
			c.hp = hpMax(c);
			c.mp = mpMax(c);
			p.i(c.exp).i(EXP_MAX).s(SP_PER_LEVEL * levels).b(POINTS_PER_LEVEL * levels);
		}
		return p.i(0).b(0);
	}

	static int hpMax(World.Char c) {
		return 50 + 10 * c.attr[1];
	}

	static int mpMax(World.Char c) {
		return 25 + 5 * c.attr[4];
	}

	static int combatPoint(World.Char c) {
		int sum = 0;
		for (short v : c.attr) {
			sum += v;
		}
		return 10 * sum + 20 * c.level;
	}

	/**
	 * 11003 C: b n, n x {s attType, i points}. AttributeAddMsg: b r; r != 0: u err; else s cp, i hp, i mp,
	 * s str, s con, s agi, s ilt, s wis, i money1, i money2, i money3, i combatPoint. Then the push
	 * AttributeUpdateMsg (11004): b 1, {s SET_HP_MAX, i hpMax}, s SET_MP_MAX, i mpMax.
	 */
	static void add(World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		World.Char c = s.playing;
		int n = in.b();
		int[] add = new int[c.attr.length];
		long sum = 0;
		for (int i = 0; i < n; i++) {
			int type = in.s() - ATTR_STR;
			int points = in.i();
			if (type < 0 || type >= add.length || points <= 0) {
				out.add(new Payload().b(-1).u("无效的加点").frame(11003));
				return;
			}
			add[type] += points;
			sum += points;
		}
		if (sum == 0) {
			out.add(new Payload().b(-1).u("请先分配属性点").frame(11003));
			return;
		}
		if (sum > c.cp) {
			out.add(new Payload().b(-2).u("属性点不足，只有" + c.cp + "点").frame(11003));
			return;
		}
		c.cp -= sum;
		for (int i = 0; i < add.length; i++) {
			c.attr[i] += add[i];
		}
		Payload p = new Payload().b(0).s(c.cp).i(c.hp).i(c.mp);
		for (short v : c.attr) {
			p.s(v);
		}
		p.i(c.money1).i(c.money2).i(c.money3).i(combatPoint(c));
		out.add(p.frame(11003));
		out.add(new Payload().b(1).s(SET_HP_MAX).i(hpMax(c)).s(SET_MP_MAX).i(mpMax(c)).frame(11004));
	}
}
