/*
 * Part of the stand-in for the game's servers (see GameServer). Escorts (押镖): 镖头 (新手村 13,13) asks the
 * character who talks to it without a cart whether to take one (a player event, 10508 type 5 押镖任务); a yes
 * starts it (14508, type 0: ROAD, 3 lines of 4 stations). The character keeps its cart: where
 * it is, the roadside event waiting for a choice, when it left, and who robbed it. It moves one station on
 * (14510; a station out of reach or blocked is refused), a station with an event asks what to do (14514), the
 * last station ends it and pays REWARD 铜币 (16019); 14511 refreshes it, 14517 lists its team, 14509 gives it up.
 * The resident 阿福 has a cart on the road too: 镖头's 劫镖 (10005) lists the others' carts (14515), and robbing
 * one (14516) starts a fight with its owner (Battles.start); a cart already robbed is refused. 押运官 (11,13) asks
 * the same way for a 押运 (type 1, NewEscort): it goes on by itself (14511 its progress), and 押运劫镖 (11314)
 * lists the others' (14535).
 * Each answer is written in the order the client's reader reads it.
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Escorts {
	static final int NPC = 22, ROB_LIST = 10005, REWARD = 200, TOLL = 50, SECONDS = 600;
	/** 押运 (type 1): 押运官 asks; the cart goes on by itself for HAUL_SECONDS; its rob list is the function 11314. */
	static final int HAUL_NPC = 23, HAUL_ROB_LIST = 11314, HAUL_SECONDS = 120;
	/** The road: per line, the event at each station (-1 blocked, 0 none, 1 山贼拦路). */
	static final byte[][] ROAD = { { 0, 0, -1, 0 }, { 0, 0, 1, 0 }, { 0, -1, 0, 0 } };
	/** 山贼拦路's choices: {id, text}. */
	static final String[][] CHOICES = { { "1", "交出" + TOLL + "铜币买路" }, { "2", "硬闯过去" } };

	static final class Cart {
		int line = 1, station, event;
		final long start = System.currentTimeMillis();
		boolean haul;
		World.Char robbedBy;

		int left() {
			return (int) Math.max(0, (haul ? HAUL_SECONDS : SECONDS) - (System.currentTimeMillis() - start) / 1000);
		}

		int progress() {
			return 100 - left() * 100 / HAUL_SECONDS;
		}
	}

	/** Carts offered and waiting for the answer (10508), by event id: the character, and whether it is a 押运. */
	private static final Map<Integer, Object[]> asked = new HashMap<>();
	private static int nextEvent = 1000;

	private Escorts() {
	}

	/** 阿福's cart, on its way (two stations along). */
	static void settleResident(World.Char c) {
		c.cart = new Cart();
		c.cart.station = 1;
	}

	/**
	 * After 14501 with 镖头 or 押运官: without a cart, the player event (processPlayerEventMsg: i eventId, b type 5, i sendId,
	 * u info, u yes, u no, i ms); with one (left on logging out), the escort again.
	 */
	static void talked(World.Char c, int npcId, List<byte[]> out) {
		if (npcId != NPC && npcId != HAUL_NPC || c.mapId != GameMaps.VILLAGE.id) {
			return;
		}
		if (c.cart != null) {
			out.add(start(c));
			return;
		}
		asked.put(nextEvent, new Object[] { c, npcId == HAUL_NPC });
		out.add(new Payload().i(nextEvent++).b(5).i(0).u(npcId == HAUL_NPC ? "有一车货要押运到城外，镖车自己走，"
				+ HAUL_SECONDS / 60 + "分钟到，到了给" + REWARD + "铜币。接下吗？" : "镖局有一车货要送到城外，限时" + SECONDS / 60
						+ "分钟，送到给" + REWARD + "铜币。接下这趟镖吗？").u("接镖").u("不接").i(Teams.EVENT_MS).frame(10508));
	}

	/** 10508 C: i eventId, b choice (1 yes). False when the event is not a cart offered here. */
	static boolean answer(World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		Object[] ask = asked.remove(in.i());
		if (ask == null) {
			return false;
		}
		World.Char c = (World.Char) ask[0];
		if (in.b() == 1 && c == s.playing && c.cart == null) {
			c.cart = new Cart();
			c.cart.haul = (Boolean) ask[1];
			out.add(start(c));
		}
		return true;
	}

	/**
	 * 14508: i money1, i money2, i money3, b type 0, Escort.fromBytes: i leaderId, u leaderName, i leftTime,
	 * b lines, lines x 4 b event, b line, b station, ROB, b n, n x MEMBER; type 1, NewEscort.fromBytes: i leaderId,
	 * u leaderName, i leftTime, b progress, z robbed, b n, n x MEMBER.
	 */
	private static byte[] start(World.Char c) {
		if (c.cart.haul) {
			return new Payload().i(c.money1).i(c.money2).i(c.money3).b(1).i(c.id).u(c.name).i(c.cart.left())
					.b(c.cart.progress()).z(c.cart.robbedBy != null).b(0).frame(14508);
		}
		Payload p = new Payload().i(c.money1).i(c.money2).i(c.money3).b(0).i(c.id).u(c.name).i(c.cart.left()).b(ROAD.length);
		for (byte[] line : ROAD) {
			for (byte e : line) {
				p.b(e);
			}
		}
		return rob(p.b(c.cart.line).b(c.cart.station), c.cart).b(0).frame(14508);
	}

	/** ROB: z robbed, [b line, b station, u robber, i robber's icon1] (the robber stands at the cart). */
	private static Payload rob(Payload p, Cart cart) {
		World.Char r = cart.robbedBy;
		return r == null ? p.z(false) : p.z(true).b(cart.line).b(cart.station).u(r.name).i(r.icon1);
	}

	/**
	 * 14510 C: b line, b station (one station on, on its line or the next). Escort.doMove: b flag (< 0: u err;
	 * 0 moved, 1 event: u desc, b n, n x {s id, u text}; 2 arrived: u info), b line, b station, i leftTime.
	 */
	static void move(World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		int line = in.b(), station = in.b();
		World.Char c = s.playing;
		Cart cart = c == null ? null : c.cart;
		String err = cart == null || cart.haul ? "你没有在押镖" : cart.event != 0 ? "先处理路上的事"
				: line < 0 || line >= ROAD.length || station != cart.station + 1 || Math.abs(line - cart.line) > 1
						|| ROAD[line][station] < 0 ? "镖车走不到那里" : null;
		if (err != null) {
			out.add(new Payload().b(-1).u(err).frame(14510));
			return;
		}
		cart.line = line;
		cart.station = station;
		cart.event = ROAD[line][station];
		boolean end = station == ROAD[line].length - 1;
		Payload p = new Payload().b(end ? 2 : cart.event > 0 ? 1 : 0).b(line).b(station).i(cart.left());
		if (end) {
			c.cart = null;
			c.money3 += REWARD;
			out.add(p.u("镖车送到了城外镖局，得到" + REWARD + "铜币").frame(14510));
			out.add(new Payload().i(c.money1).i(c.money2).i(c.money3).frame(16019));
			return;
		}
		if (cart.event > 0) {
			p.u("一伙山贼拦住了镖车，要买路钱。").b(CHOICES.length);
			for (String[] ch : CHOICES) {
				p.s(Integer.parseInt(ch[0])).u(ch[1]);
			}
		}
		out.add(p.frame(14510));
	}

	/** 14514 C: s choice. Answer: b flag (< 0: u err, MsgHandler shows it), u info (Escort shows it on the road). */
	static byte[] event(World.Session s, Payload.Reader in) throws IOException {
		int choice = in.s();
		World.Char c = s.playing;
		Cart cart = c == null ? null : c.cart;
		String err = cart == null || cart.event == 0 ? "现在没有要处理的事"
				: choice == 1 && c.money3 < TOLL ? "铜币不够" : choice != 1 && choice != 2 ? "没有这个选择" : null;
		if (err != null) {
			return new Payload().b(-1).u(err).frame(14514);
		}
		cart.event = 0;
		if (choice == 1) {
			Lotteries.spend(c, 0, 0, TOLL);
		}
		return new Payload().b(0).u(choice == 1 ? "交了" + TOLL + "铜币，山贼放行了" : "镖师打退了山贼").frame(14514);
	}

	/**
	 * 14511 C: s round. Escort.readRefresh: s round, b line, b station, i leftTime, ROB; NewEscort.readRefresh: s round,
	 * b progress, i leftTime, z robbed (at 100 it has arrived: paid, 16019).
	 */
	static void refresh(World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		int round = in.s();
		World.Char c = s.playing;
		Cart cart = c == null ? null : c.cart;
		if (cart == null) {
			out.add(new Payload().s(round).b(0).b(0).i(0).z(false).frame(14511));
			return;
		}
		if (cart.haul) {
			out.add(new Payload().s(round).b(cart.progress()).i(cart.left()).z(cart.robbedBy != null).frame(14511));
			if (cart.left() == 0) {
				c.cart = null;
				c.money3 += REWARD;
				out.add(new Payload().i(c.money1).i(c.money2).i(c.money3).frame(16019));
			}
			return;
		}
		out.add(rob(new Payload().s(round).b(cart.line).b(cart.station).i(cart.left()), cart).frame(14511));
	}


	/** 14509 C: nothing. processEscortPostQuit: b flag (< 0: u err). The cart is given up. */
	static byte[] quit(World.Session s) {
		World.Char c = s.playing;
		if (c == null || c.cart == null) {
			return new Payload().b(-1).u("你没有在押镖").frame(14509);
		}
		c.cart = null;
		return new Payload().b(0).frame(14509);
	}

	/** 14517 C: nothing. Escort.doEscortListPlayer: b flag (< 0: u err), b n, n x MEMBER (the team's others). */
	static byte[] team(World world, World.Session s) {
		World.Char c = s.playing;
		if (c == null || c.cart == null) {
			return new Payload().b(-1).u("你没有在押镖").frame(14517);
		}
		List<World.Char> others = Teams.team(world, c);
		others.remove(c);
		return members(new Payload().b(0), others).frame(14517);
	}

	/** b n, n x MEMBER (i id, u name, b level, b job, i icon1). */
	private static Payload members(Payload p, List<World.Char> list) {
		p.b(list.size());
		for (World.Char m : list) {
			p.i(m.id).u(m.name).b(m.level).b(m.job).i(m.icon1);
		}
		return p;
	}

	/**
	 * 14515 / 14535 C: b size, s page (from 0). Escort.doEscortRobListMsg / NewEscort.doNewEscortRobListMsg: s total,
	 * b n, n x {i leaderId, u leaderName, i leftTime, b line, b station / b progress, b n, n x MEMBER (the owner)}:
	 * the others' carts (押镖 / 押运) in the world.
	 */
	static byte[] robList(World world, World.Session s, Payload.Reader in, int type) throws IOException {
		int size = Math.max(1, in.b()), page = in.s();
		List<World.Char> carts = new ArrayList<>();
		for (World.Char o : world.chars.values()) {
			if (o.cart != null && o.cart.haul == (type == 14535) && o != s.playing && o.playedBy != null) {
				carts.add(o);
			}
		}
		int from = Math.min(carts.size(), page * size), to = Math.min(carts.size(), from + size);
		Payload p = new Payload().s(carts.size()).b(to - from);
		for (World.Char o : carts.subList(from, to)) {
			p.i(o.id).u(o.name).i(o.cart.left());
			if (o.cart.haul) {
				p.b(o.cart.progress());
			} else {
				p.b(o.cart.line).b(o.cart.station);
			}
			members(p, List.of(o));
		}
		return p.frame(type);
	}

	/** 14516 C: i leaderId. processEscortRob: b flag (< 0: u err). Then the fight with the owner (12504). */
	static void rob(World world, World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		World.Char c = s.playing, owner = world.chars.get(in.i());
		Cart cart = owner == null ? null : owner.cart;
		String err = c == null || cart == null || owner.playedBy == null ? "镖车已经走远了"
				: owner == c ? "不能劫自己的镖车" : c.cart != null ? "押镖时不能劫镖"
						: cart.robbedBy != null ? "这车镖已经被" + cart.robbedBy.name + "劫过了" : c.fight != null ? "正在战斗中" : null;
		if (err != null) {
			out.add(new Payload().b(-1).u(err).frame(14516));
			return;
		}
		cart.robbedBy = c;
		out.add(new Payload().b(0).frame(14516));
		out.add(Battles.start(c, owner));
	}
}
