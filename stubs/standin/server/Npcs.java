/*
 * Part of the stand-in for the game's servers (see GameServer). The answers about the maps' function
 * NPCs (GameMaps): talking to one (14501), setting the rebirth point at one (10517, kept on the
 * character; 10506 to map -1 goes back to it), walking to one by the auto-path (10518, then 10527),
 * and the activity list that names where to go (11043). Each answer is written in the order the
 * client's reader reads it (named at each answer).
 */
package standin.server;

import java.io.IOException;
import java.util.List;

final class Npcs {
	/** The one daily activity: {title, date, detail, map id, NPC id}. */
	static final Object[] PATROL = { "城外巡逻", "每天", "到城外找守卫报到，一起看守城门。", GameMaps.OUTSIDE.id, 1 };

	private Npcs() {
	}

	/**
	 * 14501 C: s npcId, b n, n x s monsterGroupId, b m, m x s monsterId (those the client has).
	 * NPC.doTalk: b state (< 0: u err), u talk, b nFunc, nFunc x {u name, s shopId}, b nMission,
	 * b nGroup, b nMonster. The NPC is looked up on the character's map.
	 */
	static void talk(World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		int id = in.s();
		World.Char c = s.playing;
		Object[] npc = c == null ? null : GameMaps.get(c.mapId).npc(id);
		if (npc == null) {
			out.add(new Payload().b(-1).u("这里没有这个人").frame(14501));
			return;
		}
		int[] functions = (int[]) npc[6];
		Payload p = new Payload().b(0).u((String) npc[5]).b(functions.length);
		for (int f : functions) {
			p.u(GameMaps.functionName(f)).s(f);
		}
		Missions.offer(c, id, p);
		out.add(p.b(0).b(0).frame(14501));
		Escorts.talked(c, id, out);
	}

	/**
	 * 10517 C: s mapId (the map the character is on). processSetRebornMapMsg: b r (< 0: u err). On
	 * success a 10509 (b 3: an alert, u text) tells where the rebirth point now is.
	 */
	static void setRebornMap(World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		int mapId = in.s();
		World.Char c = s.playing;
		String err = null;
		if (c == null || c.mapId != mapId) {
			err = "只能在所在的地图设置重生点";
		} else if (!GameMaps.get(mapId).offers(GameMaps.SET_REBORN)) {
			err = "这里不能设置重生点";
		} else if (c.rebornMap == mapId) {
			err = "重生点已经在这里了";
		}
		if (err != null) {
			out.add(new Payload().b(-1).u(err).frame(10517));
			return;
		}
		c.rebornMap = mapId;
		out.add(new Payload().b(0).frame(10517));
		out.add(new Payload().b(3).u("重生点已设在" + GameMaps.get(mapId).name).frame(10509));
	}

	/**
	 * 10518 C: b 1, s mapId, b npcId (to an NPC) or b 2, s missionId (to a mission's target).
	 * Answer (read by its sender): b r (< 0: u err). Then 10527 (GameWorld.doAutoMove): BLOCKS (the
	 * new map when the NPC is on another one: the character is taken to that map's start cell),
	 * b r, Player.fromBytesByAutoMove: b targetGx, b targetGy, b npcId.
	 */
	static void autoMove(World world, World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		int kind = in.b();
		World.Char c = s.playing;
		GameMaps.MapInfo to = null;
		Object[] npc = null;
		int npcId = -1;
		if (kind == 1) {
			to = GameMaps.get(in.s());
			npcId = in.b();
			npc = to == null ? null : to.npc(npcId);
		} else if (kind == 2 && (npcId = Missions.endNpc(c, in.s())) > 0) {
			to = GameMaps.VILLAGE;
			npc = to.npc(npcId);
		}
		if (c == null || npc == null) {
			out.add(new Payload().b(-1).u("找不到要去的地方").frame(10518));
			return;
		}
		out.add(new Payload().b(0).frame(10518));
		Payload p = new Payload();
		if (to.id != c.mapId) {
			world.leaveWorld(s);
			c.mapId = to.id;
			c.gx = to.startX;
			c.gy = to.startY;
			world.blocks(p, c, 64 | 256, null);
			world.enterWorld(s, c);
		} else {
			world.blocks(p, c, 0, null);
		}
		out.add(p.b(0).b((Integer) npc[1]).b((Integer) npc[2]).b(npcId).frame(10527));
		if (to == GameMaps.OUTSIDE) {
			Vitality.patrol(c, out);
		}
	}

	/**
	 * 11043 C: nothing. ActivityData.doBrowseActivityList: b n (< 0: u err), n x {u title, u dateInfo,
	 * u detailInfo, s mapId, b npcId, s shopId, b nPoll, nPoll x b pollType}. Surveys' quiz follows the patrol
	 * once the character has filled the survey.
	 */
	static void activities(World.Session s, List<byte[]> out) {
		boolean quiz = Surveys.quizOpen(s.playing);
		Payload p = new Payload().b(quiz ? 2 : 1);
		p.u((String) PATROL[0]).u((String) PATROL[1]).u((String) PATROL[2]).s((Integer) PATROL[3]).b((Integer) PATROL[4]);
		p.s(0).b(0);
		if (quiz) {
			p.u("有奖问答").u("每天").u("填过问卷的玩家可以投票，也可以答题。").s(0).b(0).s(0).b(2).b(1).b(2);
		}
		out.add(p.frame(11043));
	}
}
