/*
 * Part of the stand-in for the game's servers (see GameServer). Teams (队伍): each member keeps its leader
 * (World.Char.leader; a leader is its own). The resident 阿福 takes an invitation or an application at
 * once; an invitation to a player comes to it as a player event (10508, type 2 邀请) that it answers. Every
 * change goes to each member in the world: 13502 joined, 13503 left, 13504 new leader, 13505 dismissed.
 * Leaving the world leaves the team. Each answer is written in the order the client's reader reads it.
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Teams {
	/** A team's size with its leader (the client's Model.TEAM_MAX). */
	static final int MAX = 5;
	/** How long a player event waits for its answer (ms). */
	static final int EVENT_MS = 60000;

	/** Invitations waiting for the invited player's answer (10508), by event id: leader, member. */
	private static final Map<Integer, World.Char[]> invitations = new HashMap<>();
	private static int nextEvent = 1;

	private Teams() {
	}

	/** The team of c's leader, the leader first; empty when c is in none. */
	static List<World.Char> team(World world, World.Char c) {
		List<World.Char> team = new ArrayList<>();
		if (c.leader != null) {
			team.add(c.leader);
			for (World.Char o : world.chars.values()) {
				if (o.leader == c.leader && o != c.leader) {
					team.add(o);
				}
			}
		}
		return team;
	}

	private static void pushAll(List<World.Char> team, byte[] frame) {
		for (World.Char o : team) {
			if (o.playedBy != null) {
				o.playedBy.push(frame);
			}
		}
	}

	private static boolean isResident(World.Char c) {
		return c.name.equals(Nearby.RESIDENT_NAME);
	}

	/**
	 * 13501 C: i memberId, b type (1 invite them to my team, 2 apply to theirs). ReqAskMsg: b r (≠ 0: u
	 * err, shown in the chat). 阿福 answers at once (13502); a player gets the invitation as 10508.
	 */
	static byte[] ask(World world, World.Session s, Payload.Reader in) throws IOException {
		World.Char me = s.playing;
		World.Char other = world.chars.get(in.i());
		byte type = in.b();
		String err = null;
		if (me == null || other == null || other.playedBy == null) {
			err = "该玩家不在线";
		} else if (type == 1 && me.leader != null && me.leader != me) {
			err = "只有队长才能邀请队员";
		} else if (type == 1 && other.leader != null) {
			err = other.name + "已经有队伍了";
		} else if (type == 1 && team(world, me).size() >= MAX) {
			err = "队伍已满";
		} else if (type == 2 && (me.leader != null || other.leader != other)) {
			err = "无法申请加入该队伍";
		} else if (type == 2 && team(world, other).size() >= MAX) {
			err = "队伍已满";
		} else if (type != 1 && type != 2) {
			err = "无效的请求";
		}
		if (err != null) {
			return new Payload().b(1).u(err).frame(13501);
		}
		if (type == 2 || isResident(other)) {
			join(world, type == 1 ? me : other, type == 1 ? other : me);
		} else {
			invite(me, other);
		}
		return new Payload().b(0).frame(13501);
	}

	/** The leader invites the player: a player event (10508 type 2) waits for its answer. */
	static void invite(World.Char leader, World.Char member) {
		int event = nextEvent++;
		invitations.put(event, new World.Char[] { leader, member });
		member.playedBy.push(new Payload().i(event).b(2).i(leader.id).u(leader.name + "邀请你加入队伍")
				.u("接受").u("拒绝").i(EVENT_MS).frame(10508));
	}

	/** 10508 C: i eventId, b choice (1 yes, 2 no). No answer; a yes to an invitation joins the team. */
	static void answer(World world, World.Session s, Payload.Reader in) throws IOException {
		World.Char[] inv = invitations.remove(in.i());
		byte choice = in.b();
		if (inv != null && choice == 1 && inv[1] == s.playing && inv[1].leader == null
				&& inv[0].playedBy != null && (inv[0].leader == null || inv[0].leader == inv[0])
				&& team(world, inv[0]).size() < MAX) {
			join(world, inv[0], inv[1]);
		}
	}

	/** JoinTeamMsg 13502: i memberId, i leaderId, to the whole team. */
	static void join(World world, World.Char leader, World.Char member) {
		leader.leader = leader;
		member.leader = leader;
		pushAll(team(world, leader), new Payload().i(member.id).i(leader.id).frame(13502));
	}

	/**
	 * 13506 C: b type (2 kick: i id, 3 dismiss, 4 promote: i id). TeamSetMsg: b r (≠ 0: u err). Only the
	 * leader sets; the team is told by 13503 (kicked), 13505 (dismissed) or 13504 (new leader).
	 */
	static byte[] set(World world, World.Session s, Payload.Reader in) throws IOException {
		World.Char me = s.playing;
		byte type = in.b();
		World.Char other = type == 2 || type == 4 ? world.chars.get(in.i()) : null;
		List<World.Char> team = me == null ? new ArrayList<>() : team(world, me);
		String err = null;
		if (me == null || me.leader != me) {
			err = "只有队长才能这样做";
		} else if ((type == 2 || type == 4) && (other == null || other == me || !team.contains(other))) {
			err = "该玩家不在队伍中";
		} else if (type != 2 && type != 3 && type != 4) {
			err = "无效的设置";
		}
		if (err != null) {
			return new Payload().b(1).u(err).frame(13506);
		}
		if (type == 2) {
			leave(world, other);
		} else if (type == 3) {
			dismiss(team);
		} else {
			// ChangeLeaderMsg: i oldLeaderId, then the team as DataTeamMsg (s 1, i leaderId, b n, n x i memberId)
			Payload p = new Payload().i(me.id).s(1).i(other.id).b(team.size() - 1);
			for (World.Char o : team) {
				o.leader = other;
				if (o != other) {
					p.i(o.id);
				}
			}
			pushAll(team, p.frame(13504));
		}
		return new Payload().b(0).frame(13506);
	}

	/** 13507 C: nothing. SelfLeaveTeamMsg: b r (≠ 0: u err). A leader that leaves dismisses the team. */
	static byte[] selfLeave(World world, World.Session s) throws IOException {
		World.Char me = s.playing;
		if (me == null || me.leader == null) {
			return new Payload().b(1).u("你不在队伍中").frame(13507);
		}
		leave(world, me);
		return new Payload().b(0).frame(13507);
	}

	/**
	 * c leaves its team (a leader's leaving dismisses it): LeaveTeamMsg 13503 (i leaderId, i memberId,
	 * b gx, b gy) to the team with c; a leader left alone has no team.
	 */
	static void leave(World world, World.Char c) {
		List<World.Char> team = team(world, c);
		if (team.isEmpty()) {
			return;
		}
		if (c.leader == c) {
			dismiss(team);
			return;
		}
		pushAll(team, new Payload().i(c.leader.id).i(c.id).b(c.gx).b(c.gy).frame(13503));
		c.leader = null;
		if (team.size() == 2) {
			team.get(0).leader = null;
		}
	}

	/** DismissTeamMsg 13505: i leaderId, to the team. */
	private static void dismiss(List<World.Char> team) {
		pushAll(team, new Payload().i(team.get(0).id).frame(13505));
		for (World.Char o : team) {
			o.leader = null;
		}
	}

	/**
	 * The resident 阿福, leading a team, repairs its members' worn equipment, each paying its own repair
	 * (as 12019 counts it) and told by BagRepaitByTeam 12023 (i 铜币 now). False when 阿福 leads no team.
	 */
	static boolean residentRepairsTeam(World world) {
		World.Char resident = null;
		for (World.Char o : world.chars.values()) {
			if (isResident(o)) {
				resident = o;
			}
		}
		if (resident == null || resident.leader != resident) {
			return false;
		}
		for (World.Char o : team(world, resident)) {
			int cost = Storage.repairCost(o, -1);
			if (o != resident && o.playedBy != null && cost > 0 && o.money3 >= cost) {
				Storage.repairAll(o, cost, -1);
				o.playedBy.push(new Payload().i(o.money3).frame(12023));
			}
		}
		return true;
	}
}
