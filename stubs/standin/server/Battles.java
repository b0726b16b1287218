/*
 * Part of the stand-in for the game's servers (see GameServer). The turn-based battle against the monster
 * that stands outside the village (an NPC of type 1 whose battle group, GROUP, is a net battle id, so the
 * client asks this server to fight it: Define.isNetBattleID). Each round is computed here from the order
 * the client sends: 12503 enters (RBATTLE), 12505 gives the order of a round (no answer), 12506 fetches the
 * round (the hp of each position and what each did, and at the end the reward), 11004 on leaving the battle.
 * The character's hp and its worn equipment's durability stay changed afterwards; a win gives experience,
 * money and the monster's drop.
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class Battles {
	/** The monster's battle group (>= 10000: fought on the server) and the monster. */
	static final int GROUP = 10001, MONSTER = 90001, MONSTER_LEVEL = 1, MONSTER_HP = 60;
	static final String MONSTER_NAME = "野狼";
	/** The map (城外, GameMaps.OUTSIDE), the cells where two of them stand, and their look. */
	static final int MAP = 2, ICON = 2007;
	static final int[][] CELLS = { { 15, 11 }, { 15, 3 } };
	/** Positions (Battle): the character on its side (0-16), the monster on the other (17-33). */
	static final int POS_ME = 7, POS_MONSTER = 24;
	/** Control.ACTION_*: attack, skill, defend, escape. */
	static final int ATTACK = 1, SKILL = 2, DEFEND = 4, ESCAPE = 5;
	/** Battle results: none, win, lose, escaped. */
	static final int NONE = 0, WIN = 1, LOSE = 2, ESCAPED = 3;
	/** The reward of a win, and its drop (a row of Bags.STARTER's form). */
	static final int EXP = 30, MONEY = 25;
	static final Object[] DROP = { 3701, "狼牙", Combine.MATERIAL, 1, 0, 20, 30, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1,
			"野狼的牙，商人会收。" };
	static final int PLAN_MS = 30000;

	/** One battle: the round asked for next, the monster's hp, and the round computed from the order. */
	static final class Fight {
		int round = 1, monsterHp = MONSTER_HP, result = NONE;
		byte[] update;
	}

	private static final Random RANDOM = new Random();

	private Battles() {
	}

	/** The monster NPCs of a map: {name, gx, gy, icon, group}. */
	static Object[][] monsters(int mapId) {
		Object[][] list = new Object[mapId == MAP ? CELLS.length : 0][];
		for (int i = 0; i < list.length; i++) {
			list[i] = new Object[] { MONSTER_NAME, CELLS[i][0], CELLS[i][1], ICON, GROUP };
		}
		return list;
	}

	/** 12503 C: s groupId. processEnterRemoteBattle: b r (< 0: u err), RBATTLE. */
	static byte[] enter(World.Session s, Payload.Reader in) throws IOException {
		int group = in.s();
		World.Char c = s.playing;
		if (c == null || group != GROUP || c.mapId != MAP) {
			return new Payload().b(-1).u("这里没有这场战斗").frame(12503);
		}
		c.fight = new Fight();
		// RBATTLE: i ?, b type, b result, b round, i planTime, i waitStatus, i nextGroupId, b n, n x BMODEL
		Payload p = new Payload().b(0).i(0).b(0).b(NONE).b(1).i(PLAN_MS).i(0).i(0).b(2);
		// BMODEL: i id, b type, u name, b pos, i hp, i hpMax, i mp, i mpMax, i bStatus, icons (type 1: i icon1;
		// else 3), i status, i keepAtk, z hasForm, s iconPet
		p.i(c.id).b(3).u(c.name).b(POS_ME).i(c.hp).i(Attributes.hpMax(c)).i(c.mp).i(Attributes.mpMax(c)).i(0);
		p.i(c.icon1).i(c.icon2).i(c.icon3).i(0).i(0).z(false).s(0);
		p.i(MONSTER).b(1).u(MONSTER_NAME).b(POS_MONSTER).i(MONSTER_HP).i(MONSTER_HP).i(0).i(0).i(0);
		p.i(ICON).i(0).i(0).z(false).s(0);
		return p.frame(12503);
	}

	/**
	 * 12505 C: b round, B playerPlan (b action, b target, i skillId), z hasPet, [B petPlan]. No answer: the
	 * round is computed now and kept for 12506. The character strikes (a skill costs 10 mp and hits harder,
	 * defending halves the blow it takes, escaping works for a character above the monster's level), then the
	 * monster answers. A character that falls gets back up as the client's GameWorld.hpRecover has it.
	 */
	static void plan(World.Session s, Payload.Reader in) throws IOException {
		int round = in.b();
		byte[] plan = in.bytes();
		World.Char c = s.playing;
		Fight f = c == null ? null : c.fight;
		if (f == null || round != f.round || f.update != null || plan.length < 6) {
			return;
		}
		Payload.Reader order = new Payload.Reader(plan);
		int action = order.b();
		order.b(); // the target: the one wolf
		int skill = order.i();
		List<byte[]> controls = new ArrayList<>();
		if (action == ESCAPE) {
			boolean away = c.level > MONSTER_LEVEL;
			control(controls, ESCAPE, POS_ME, 0, POS_ME, away ? 1 : 0, 0);
			if (away) {
				f.result = ESCAPED;
			}
		} else if (action == DEFEND) {
			control(controls, DEFEND, POS_ME, 0, POS_ME, 0, 0);
		} else {
			boolean useSkill = action == SKILL && c.mp >= 10;
			int damage = 8 + c.level * 2 + c.attr[0] + RANDOM.nextInt(5);
			if (useSkill) {
				c.mp -= 10;
				damage = damage * 3 / 2;
			}
			f.monsterHp = Math.max(0, f.monsterHp - damage);
			control(controls, useSkill ? SKILL : ATTACK, POS_ME, useSkill ? skill : 0, POS_MONSTER, -damage,
					f.monsterHp == 0 ? 4 : 0);
			if (f.monsterHp == 0) {
				f.result = WIN;
			}
		}
		if (f.result == NONE) {
			int damage = 5 + MONSTER_LEVEL * 3 + RANDOM.nextInt(3);
			if (action == DEFEND) {
				damage /= 2;
			}
			c.hp = Math.max(0, c.hp - damage);
			control(controls, ATTACK, POS_MONSTER, 0, POS_ME, -damage, c.hp == 0 ? 4 : 0);
			if (c.hp == 0) {
				f.result = LOSE;
			}
		}
		f.update = update(c, f, controls);
		if (c.hp == 0) {
			c.hp = c.level < 10 ? Attributes.hpMax(c) : 1;
		}
	}

	/** Control.fromBytes: b action, b actorPos, s skillId, b n, n x {b targetPos, i hpChange, i mpChange, b effect}. */
	private static void control(List<byte[]> list, int action, int actor, int skill, int target, int hp, int effect) {
		list.add(new Payload().b(action).b(actor).s(skill).b(1).b(target).i(hp).i(0).b(effect).toBytes());
	}

	/**
	 * processBattleUpdate: b 1, b battleResult, b round, i planTime, i waitStatus, b n, n x {b pos, i hp, i mp,
	 * i bStatus, i intValue, i keepAtk}, b k, k x B control; at the end z hasReward, [b rewardType, BREWARD,
	 * NPCSTAT], z buffState, z countryBuffState, MERCCHK.
	 */
	private static byte[] update(World.Char c, Fight f, List<byte[]> controls) {
		Payload p = new Payload().b(1).b(f.result).b(f.round + 1).i(PLAN_MS).i(0).b(2);
		p.b(POS_ME).i(c.hp).i(c.mp).i(0).i(0).i(0);
		p.b(POS_MONSTER).i(f.monsterHp).i(0).i(0).i(0).i(0);
		p.b(controls.size());
		for (byte[] control : controls) {
			p.bytes(control);
		}
		if (f.result != NONE) {
			if (f.result == WIN) {
				p.z(true).b(1);
				reward(p, c);
				p.b(0); // NPCSTAT
			} else {
				p.z(false);
			}
			p.z(c.power > 0).z(false).b(0); // buff, country buff, MERCCHK
			wearOut(c);
		}
		return p.frame(12506);
	}

	/**
	 * BREWARD: i money, UPLEVEL (i exp, b gainLv, i exp2, b gainLv2), z bagFull, z hasPet, b k, k x {s monsterId,
	 * b num}, z escortReward, ADDITEMS (b n, n x {b flag 1, b gainNum, b itemType, Item.fromBytes}).
	 */
	private static void reward(Payload p, World.Char c) {
		c.money3 += MONEY;
		c.exp += EXP;
		Bags.Item drop = Bags.template(DROP);
		boolean added = Bags.add(c, drop, 1, Bags.BAG_START, Bags.BAG_END);
		p.i(MONEY).i(EXP).b(0).i(0).b(0).z(!added).z(false).b(1).s(MONSTER).b(1).z(false);
		Bags.Item held = added ? Bags.find(c, drop.id, Bags.BAG_START, Bags.BAG_END) : null;
		if (held == null) {
			p.b(0);
		} else {
			p.b(1).b(1).b(1).b(0);
			Bags.write(p, held);
		}
	}

	/** As the client's PlayerBag.handlePlayerDurability(false): each worn piece loses a tenth of its most. */
	private static void wearOut(World.Char c) {
		for (int i = Bags.EQUIP_START; i <= Bags.EQUIP_END; i++) {
			Bags.Item it = c.items[i];
			if (it != null && it.durMax > 0) {
				it.durability = Math.max(0, it.durability - Math.max(1, it.durMax / 10));
			}
		}
	}

	/**
	 * 12506 C: b round. The round computed from the order; while none has come: b 0, b roundState (not 4),
	 * i waitStatus. After the last round the battle is over.
	 */
	static byte[] update(World.Session s, Payload.Reader in) throws IOException {
		int round = in.b();
		World.Char c = s.playing;
		Fight f = c == null ? null : c.fight;
		if (f == null) {
			return new Payload().b(-1).u("战斗已经结束").frame(12506);
		}
		if (f.update == null || round != f.round) {
			return new Payload().b(0).b(1).i(0).frame(12506);
		}
		byte[] out = f.update;
		f.update = null;
		f.round++;
		if (f.result != NONE) {
			c.fight = null;
		}
		return out;
	}

	/** 11004 C: nothing (leaving the battle stage). processAttributeUpdateMsg: b n, n x {s attType, i value}, s, i. */
	static byte[] left(World.Session s) {
		// Model.addValue: 10000 + an attribute sets it (2 hp, 3 mp).
		World.Char c = s.playing;
		return c == null ? new Payload().b(0).s(0).i(0).frame(11004)
				: new Payload().b(1).s(10003).i(c.mp).s(10002).i(c.hp).frame(11004);
	}
}
