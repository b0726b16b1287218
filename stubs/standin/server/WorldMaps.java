/*
 * Part of the stand-in for the game's servers (see GameServer). The world map (the client's WorldMap,
 * stage 60): it lists the stand-in's maps, tells a map's exits and moves a character to a listed map,
 * answered in the order WorldMap reads them:
 * - 10521 C: nothing. b r (<0: u err), b n, n x {i mapId, u name};
 * - 10522 C: i mapId. STD, then u info (the map's exits);
 * - 10523 C: i mapId, i blockFlag. STD, then BLOCKS of the new map as 10506 answers them: the character
 *   lands on the map's start cell;
 * - 10524 C: i activeid (the map id), i blockFlag. VIP travel: as 10523 for a VIP (Vips), refused to
 *   others.
 * Every method runs under the world's lock.
 */
package standin.server;

import java.io.IOException;

final class WorldMaps {
	/** The maps the world map lists. */
	static final GameMaps.MapInfo[] LISTED = { GameMaps.VILLAGE, GameMaps.OUTSIDE };

	static byte[] list() {
		Payload p = new Payload().b(0).b(LISTED.length);
		for (GameMaps.MapInfo map : LISTED) {
			p.i(map.id).u(map.name);
		}
		return p.frame(10521);
	}

	static byte[] info(Payload.Reader in) throws IOException {
		GameMaps.MapInfo map = listed(in.i());
		if (map == null) {
			return new Payload().b(-1).u("世界地图上没有该地图").frame(10522);
		}
		return new Payload().b(0).u("出口：" + map.exitName).frame(10522);
	}

	static byte[] enter(World world, World.Session s, Payload.Reader in) throws IOException {
		return enter(world, s, in, 10523);
	}

	private static byte[] enter(World world, World.Session s, Payload.Reader in, int type) throws IOException {
		GameMaps.MapInfo to = listed(in.i());
		int flag = in.i();
		World.Char c = s.playing;
		if (c == null) {
			return new Payload().b(-1).u("角色不在游戏中").frame(type);
		}
		if (to == null) {
			return new Payload().b(-1).u("世界地图上没有该地图").frame(type);
		}
		if (to.id == c.mapId) {
			return new Payload().b(-2).u("你已在" + to.name).frame(type);
		}
		Payload p = new Payload().b(0);
		world.jump(s, c, to.id, to.startX, to.startY, p, flag);
		return p.frame(type);
	}

	static byte[] vipEnter(World world, World.Session s, Payload.Reader in) throws IOException {
		if (s.playing == null || !Vips.is(s.playing)) {
			return new Payload().b(-1).u("只有VIP玩家才能使用VIP传送").frame(10524);
		}
		return enter(world, s, in, 10524);
	}

	private static GameMaps.MapInfo listed(int mapId) {
		for (GameMaps.MapInfo map : LISTED) {
			if (map.id == mapId) {
				return map;
			}
		}
		return null;
	}
}
