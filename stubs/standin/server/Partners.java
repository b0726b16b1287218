/*
 * Part of the stand-in for the game's servers (see GameServer). Masters, partners and flying to them:
 * - 师徒 (掌门 in 新手村, function 11305 opens the master list): a character below level 40 applies to one of
 *   level 40 or more (13536) and is its apprentice at once (World.Char.master; nothing in the client answers
 *   an application); 11163 lists the masters to a character below 40 (its own flagged) and the apprentices
 *   to a master; 13537 ends the bond from either side. The resident 阿德 (of 阿福's account, offline) is of
 *   level 45, a master.
 * - 伴侣 (红娘 in 新手村, functions 10017 apply and 10018 dissolve): the leader of a team of two asks what a
 *   wedding tier costs (13557) and applies (13539): the 黄金 and the red packets' 铜币 are taken and the
 *   member consents at once; 13540 dissolves. Both are sent their detail (12003, BLOCKS bit 2), where the
 *   client reads its partner.
 * - Flying: to the partner (13538) or, for one 传送石, to a 密友 (13533), onto their cell.
 * Each answer is written in the order the client's reader reads it.
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class Partners {
	/** NPC functions: 伴侣申请, 伴侣解除, 师徒 (GameWorld.doSpecialShop). */
	static final int APPLY = 10017, DISSOLVE = 10018, MASTERS = 11305;
	/** The level from which a character takes apprentices. */
	static final int MASTER_LEVEL = 40;
	/** The teleport stone that flying to a 密友 uses up. */
	static final int STONE = 3701;
	/** The wedding tiers 1-5: 黄金 taken, 铜币 of the red packets, red packets. */
	private static final int[][] TIERS = { { 10, 1000, 5 }, { 30, 2000, 10 }, { 60, 3000, 15 }, { 100, 4000, 20 },
			{ 200, 5000, 25 } };

	/** The resident master: id, name, level. */
	static final int MASTER_ID = 20041, MASTER_RESIDENT_LEVEL = 45;
	static final String MASTER_RESIDENT = "阿德";

	private Partners() {
	}

	/** Puts the resident master 阿德 (job 1, male) into the world's characters, of the resident's account. */
	static void settleResident(World world, World.Account a) {
		World.Char m = new World.Char();
		m.id = MASTER_ID;
		m.name = MASTER_RESIDENT;
		m.account = a;
		m.job = 1;
		m.icon1 = 1000 + 10 + 3;
		m.level = MASTER_RESIDENT_LEVEL;
		Bags.starter(m);
		world.chars.put(m.id, m);
	}

	/** 13536 C: i playerId. STD: b r (< 0: u err). */
	static byte[] addMaster(World world, World.Session s, Payload.Reader in) throws IOException {
		World.Char me = s.playing, master = world.chars.get(in.i());
		String err = null;
		if (me == null || master == null || master.deleteAt != 0 || master == me) {
			err = "该玩家不存在";
		} else if (me.level >= MASTER_LEVEL) {
			err = MASTER_LEVEL + "级以上不能拜师";
		} else if (master.level < MASTER_LEVEL) {
			err = master.name + "未满" + MASTER_LEVEL + "级，不能收徒";
		} else if (me.master != null) {
			err = "你已经有师父了";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(13536);
		}
		me.master = master;
		return new Payload().b(0).frame(13536);
	}

	/** 13537 C: i playerId. The client reads nothing: b r (< 0: u err). */
	static byte[] delMaster(World world, World.Session s, Payload.Reader in) throws IOException {
		World.Char me = s.playing, other = world.chars.get(in.i());
		if (me != null && other != null && me.master == other) {
			me.master = null;
		} else if (me != null && other != null && other.master == me) {
			other.master = null;
		} else {
			return new Payload().b(-1).u("你们不是师徒").frame(13537);
		}
		return new Payload().b(0).frame(13537);
	}

	/**
	 * 11163 C: nothing. ListPlayer.loadMasterList: b r (< 0: u err), b n, n x {i id, u name, s level, b job,
	 * b sex, b vipLevel, b vipLevel2, z online, i flag (1: the own master)}.
	 */
	static byte[] masterList(World world, World.Session s) {
		World.Char me = s.playing;
		if (me == null) {
			return new Payload().b(-1).u("请先进入游戏").frame(11163);
		}
		List<World.Char> list = new ArrayList<>();
		for (World.Char c : world.chars.values()) {
			boolean listed = me.level < MASTER_LEVEL ? c.level >= MASTER_LEVEL : c.master == me;
			if (listed && c.deleteAt == 0 && c != me && list.size() < 127) {
				list.add(c);
			}
		}
		Payload p = new Payload().b(0).b(list.size());
		for (World.Char c : list) {
			p.i(c.id).u(c.name).s(c.level).b(c.job).b(c.sex).b(0).b(0).z(c.playedBy != null).i(me.master == c ? 1 : 0);
		}
		return p.frame(11163);
	}

	/** 13557 C: b marryType. GameWorld.doPartnerAdd: b moneyType1, i money1, b moneyType2, i money2, b num. */
	static byte[] cost(Payload.Reader in) throws IOException {
		int[] t = TIERS[Math.max(0, Math.min(TIERS.length - 1, in.b() - 1))];
		return new Payload().b(11).i(t[0]).b(13).i(t[1]).b(t[2]).frame(13557);
	}

	/** 13539 C: b marryType. STD: b r (< 0: u err). */
	static byte[] apply(World world, World.Session s, Payload.Reader in) throws IOException {
		int[] t = TIERS[Math.max(0, Math.min(TIERS.length - 1, in.b() - 1))];
		World.Char me = s.playing;
		List<World.Char> team = me == null ? new ArrayList<>() : Teams.team(world, me);
		World.Char other = team.size() == 2 ? team.get(1) : null;
		String err = null;
		if (me == null || me.leader != me || other == null) {
			err = "需与结婚对象组成2人队伍才可申请结婚！";
		} else if (me.partner != null) {
			err = "你已经有伴侣了";
		} else if (other.partner != null) {
			err = other.name + "已经有伴侣了";
		} else if (me.money1 < t[0]) {
			err = "黄金不足";
		} else if (me.money3 < t[1]) {
			err = "铜币不足";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(13539);
		}
		Lotteries.spend(me, t[0], 0, t[1]);
		bind(world, me, other);
		return new Payload().b(0).frame(13539);
	}

	/** 13540 C: nothing. STD: b r (< 0: u err). */
	static byte[] dissolve(World world, World.Session s) {
		World.Char me = s.playing;
		if (me == null || me.partner == null) {
			return new Payload().b(-1).u("你还没有结婚！").frame(13540);
		}
		World.Char other = me.partner;
		bind(world, me, null);
		bind(world, other, null);
		return new Payload().b(0).frame(13540);
	}

	/** Sets c's partner (and the partner's, when one) and sends them their detail. */
	private static void bind(World world, World.Char c, World.Char partner) {
		c.partner = partner;
		if (partner != null) {
			partner.partner = c;
			detail(world, partner);
		}
		detail(world, c);
	}

	/** 12003 BagRefresh: b 0, BLOCKS with bit 2 (the detail, its partner in it). */
	private static void detail(World world, World.Char c) {
		if (c.playedBy != null) {
			Payload p = new Payload().b(0);
			world.blocks(p, c, 2, null);
			c.playedBy.push(p.frame(12003));
		}
	}

	/** 13538 C: i 64. STD: b r (< 0: u err), then BLOCKS. */
	static byte[] partnerFly(World world, World.Session s, Payload.Reader in) throws IOException {
		int flag = in.i();
		World.Char me = s.playing;
		String err = me == null || me.partner == null ? "你还没有伴侣" : me.partner.playedBy == null ? "伴侣不在线" : null;
		if (err != null) {
			return new Payload().b(-1).u(err).frame(13538);
		}
		return fly(world, me, me.partner, flag, new Payload().b(0)).frame(13538);
	}

	/** 13533 C: i playerId, i 64. GameWorld.doRelationFlyAction: s slot (< 0: u err), b type 2, BLOCKS. */
	static byte[] friendFly(World world, World.Session s, Payload.Reader in) throws IOException {
		World.Char me = s.playing, to = world.chars.get(in.i());
		int flag = in.i();
		Bags.Item stone = me == null ? null : Bags.find(me, STONE, Bags.BAG_START, Bags.BAG_END);
		String err = null;
		if (me == null || to == null || !me.friends.containsKey(to.id) || !to.friends.containsKey(me.id)) {
			err = "只能传送到密友身边";
		} else if (to.playedBy == null) {
			err = to.name + "不在线";
		} else if (stone == null) {
			err = "没有传送石";
		}
		if (err != null) {
			return new Payload().s(-1).u(err).frame(13533);
		}
		int slot = stone.slot;
		Bags.take(me, slot, 1);
		return fly(world, me, to, flag, new Payload().s(slot).b(2)).frame(13533);
	}

	/** Moves c onto to's cell and writes the BLOCKS of the flag asked (with the map when it changes). */
	private static Payload fly(World world, World.Char c, World.Char to, int flag, Payload p) {
		World.Session s = c.playedBy;
		boolean newMap = c.mapId != to.mapId;
		if (newMap) {
			world.leaveWorld(s);
		}
		c.mapId = to.mapId;
		c.gx = to.gx;
		c.gy = to.gy;
		world.blocks(p, c, newMap ? flag | 256 : flag, null);
		if (newMap) {
			world.enterWorld(s, c);
		}
		return p;
	}
}
