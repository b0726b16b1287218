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
	static final int DROP_ID = 3701;
	static final Object[] DROP = { DROP_ID, "狼牙", Combine.MATERIAL, 1, 0, 20, 30, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1,
			"野狼的牙，商人会收。" };
	static final int PLAN_MS = 30000;

	/** One battle: the round asked for next, the monster's hp, and the round computed from the order. */
	static final class Fight {
		int round = 1, monsterHp = MONSTER_HP, result = NONE;
		byte[] update;
		/** In a PK (切磋), the character fought (its hp is monsterHp while it lasts); null against the wolf. */
		World.Char foe;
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
		return rbattle(new Payload().b(0), c, null).frame(12503);
	}

	/** RBATTLE: i ?, b type, b result, b round, i planTime, i waitStatus, i nextGroupId, b n, n x BMODEL. */
	static Payload rbattle(Payload p, World.Char c, World.Char foe) {
		p.i(0).b(0).b(NONE).b(1).i(PLAN_MS).i(0).i(0).b(2);
		// BMODEL: i id, b type, u name, b pos, i hp, i hpMax, i mp, i mpMax, i bStatus, icons (type 1: i icon1;
		// else 3), i status, i keepAtk, z hasForm, s iconPet
		p.i(c.id).b(3).u(c.name).b(POS_ME).i(c.hp).i(Attributes.hpMax(c)).i(c.mp).i(Attributes.mpMax(c)).i(0);
		p.i(c.icon1).i(c.icon2).i(c.icon3).i(0).i(0).z(false).s(0);
		if (foe != null) {
			p.i(foe.id).b(3).u(foe.name).b(POS_MONSTER).i(foe.hp).i(Attributes.hpMax(foe)).i(foe.mp)
					.i(Attributes.mpMax(foe)).i(0).i(foe.icon1).i(foe.icon2).i(foe.icon3);
		} else {
			p.i(MONSTER).b(1).u(MONSTER_NAME).b(POS_MONSTER).i(MONSTER_HP).i(MONSTER_HP).i(0).i(0).i(0).i(ICON);
		}
		return p.i(0).i(0).z(false).s(0);
	}

	/**
	 * 12507 C: i targetId (切磋 in a player menu). ReqAskMsg: b r (≠ 0: u err, shown in the chat). The resident
	 * 阿福 accepts at once: the PK starts as 12504 (RemoteBattleNotify: RBATTLE) and is fought as the wolf is,
	 * a blow being 8 + 2 x level + 力量 less twice the other's 体质. Only 阿福 answers a challenge here.
	 */
	static void pkAsk(World world, World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		World.Char c = s.playing, foe = world.chars.get(in.i());
		String err = null;
		if (c == null || foe == null || foe.playedBy == null || foe.mapId != c.mapId) {
			err = "对方不在附近";
		} else if (!foe.name.equals(Nearby.RESIDENT_NAME)) {
			err = foe.name + "没有接受切磋";
		} else if (c.fight != null || foe.fight != null) {
			err = "正在战斗中";
		} else if (c.hp * 20 < Attributes.hpMax(c)) {
			err = "你的生命太低，不能切磋";
		}
		if (err != null) {
			out.add(new Payload().b(1).u(err).frame(12507));
			return;
		}
		out.add(new Payload().b(0).frame(12507));
		out.add(start(c, foe));
	}

	/** A fight with foe that the server starts (a PK, robbing a cart): 12504 RemoteBattleNotify, RBATTLE. */
	static byte[] start(World.Char c, World.Char foe) {
		c.fight = new Fight();
		c.fight.foe = foe;
		c.fight.monsterHp = foe.hp;
		return rbattle(new Payload(), c, foe).frame(12504);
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
		World.Char foe = f.foe;
		if (action == ESCAPE) {
			boolean away = c.level > (foe == null ? MONSTER_LEVEL : foe.level);
			control(controls, ESCAPE, POS_ME, 0, POS_ME, away ? 1 : 0, 0);
			if (away) {
				f.result = ESCAPED;
			}
		} else if (action == DEFEND) {
			control(controls, DEFEND, POS_ME, 0, POS_ME, 0, 0);
		} else {
			boolean useSkill = action == SKILL && c.mp >= 10;
			int damage = blow(c, foe);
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
			int damage = foe == null ? 5 + MONSTER_LEVEL * 3 + RANDOM.nextInt(3) : blow(foe, c);
			if (action == DEFEND) {
				damage /= 2;
			}
			c.hp = Math.max(0, c.hp - damage);
			control(controls, ATTACK, POS_MONSTER, 0, POS_ME, -damage, c.hp == 0 ? 4 : 0);
			if (c.hp == 0) {
				f.result = LOSE;
			}
		}
		if (foe != null) {
			foe.hp = f.monsterHp;
			c.pkWin += f.result == WIN ? 1 : 0;
			c.pkLose += f.result == LOSE ? 1 : 0;
		}
		f.update = update(c, f, controls);
		getUp(c);
		getUp(foe);
	}

	/** A character's blow: 8 + 2 x level + 力量, in a PK less twice the 体质 of the one struck. */
	static int blow(World.Char by, World.Char at) {
		return 8 + by.level * 2 + by.attr[0] + RANDOM.nextInt(5) - (at == null ? 0 : 2 * at.attr[1]);
	}

	/** A fallen character gets up as the client's GameWorld.hpRecover has it. */
	private static void getUp(World.Char c) {
		if (c != null && c.hp == 0) {
			c.hp = c.level < 10 ? Attributes.hpMax(c) : 1;
		}
	}

	/** Control.fromBytes: b action, b actorPos, s skillId, b n, n x {b targetPos, i hpChange, i mpChange, b effect}. */
	static void control(List<byte[]> list, int action, int actor, int skill, int target, int hp, int effect) {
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
			if (f.foe != null && f.result != ESCAPED) {
				p.z(true).b(4).i(c.pkWin).i(c.pkLose); // the PK's reward: the wins and losses
			} else if (f.result == WIN) {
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
		c.beaten.add(MONSTER);
		Missions.won(c);
		Bags.Item drop = Bags.template(DROP);
		boolean added = Bags.add(c, drop, 1, Bags.BAG_START, Bags.BAG_END);
		Attributes.gain(p.i(MONEY), c, EXP).z(!added).z(false).b(1).s(MONSTER).b(1).z(false);
		Bags.Item held = added ? Bags.find(c, drop.id, Bags.BAG_START, Bags.BAG_END) : null;
		if (held == null) {
			p.b(0);
		} else {
			p.b(1).b(1).b(1).b(0);
			Bags.write(p, held);
		}
	}

	/** As the client's PlayerBag.handlePlayerDurability(false): each worn piece loses a tenth of its most. */
	static void wearOut(World.Char c) {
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
