/*
 * Part of the stand-in for the game's servers (see GameServer). Friends (好友): each character keeps the
 * characters it added, each with its remark for them (World.Char.friends; "" for none; nothing the client
 * sends sets one). A friend is added by id or by name (13530); the resident 阿福 accepts a request at once
 * and adds the asker back, and two characters that added each other are also 密友 (relation type 1). 13529
 * lists a relation a page at a time, 13531 deletes a friend. Each answer is written in the order the
 * client's reader reads it.
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class Friends {
	/** Relation types as the list's tabs number them (GameText.RELATION_TEXT): 好友, 密友. */
	static final byte FRIEND = 0, CLOSE = 1;

	private Friends() {
	}

	/** The characters of relation type on c's list (other relations hold none here). */
	private static List<World.Char> list(World world, World.Char c, byte type) {
		List<World.Char> list = new ArrayList<>();
		for (int id : c.friends.keySet()) {
			World.Char o = world.chars.get(id);
			if (o != null && (type == FRIEND || type == CLOSE && o.friends.containsKey(c.id))) {
				list.add(o);
			}
		}
		return list;
	}

	/**
	 * 13529 C: b relationType, b pageSize, s pageNum. UIObject.requestRelationList: b r (< 0: u err),
	 * i total, b n, n x {i id, u name, b level, b job, b sex, b vip, b vip2, z online, i flag, u remark}.
	 */
	static byte[] list(World world, World.Session s, Payload.Reader in) throws IOException {
		byte type = in.b();
		int size = in.b();
		int page = in.s();
		World.Char me = s.playing;
		if (me == null || size <= 0 || page < 0) {
			return new Payload().b(-1).u("无效的请求").frame(13529);
		}
		List<World.Char> all = type == FRIEND || type == CLOSE ? list(world, me, type) : new ArrayList<>();
		int from = Math.min(all.size(), page * size), to = Math.min(all.size(), from + size);
		Payload p = new Payload().b(0).i(all.size()).b(to - from);
		for (World.Char o : all.subList(from, to)) {
			p.i(o.id).u(o.name).b(o.level).b(o.job).b(o.sex).b(0).b(0).z(o.playedBy != null).i(0);
			p.u(me.friends.get(o.id));
		}
		return p.frame(13529);
	}

	/** 13530 C: b relationType, b addType (1: i id, 2: u name, 3: u uid). STD: b r (< 0: u err). */
	static byte[] add(World world, World.Session s, Payload.Reader in) throws IOException {
		byte type = in.b();
		byte addType = in.b();
		World.Char other = null;
		if (addType == 1) {
			other = world.chars.get(in.i());
		} else if (addType == 2 || addType == 3) {
			String key = in.u();
			for (World.Char o : world.chars.values()) {
				if (o.deleteAt == 0 && (addType == 2 ? o.name.equals(key) : String.valueOf(o.id).equals(key))) {
					other = o;
				}
			}
		}
		World.Char me = s.playing;
		String err = null;
		if (me == null || type != FRIEND) {
			err = "无效的请求";
		} else if (other == null || other.deleteAt != 0) {
			err = "该玩家不存在";
		} else if (other == me) {
			err = "不能添加自己为好友";
		} else if (me.friends.containsKey(other.id)) {
			err = other.name + "已经是你的好友了";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(13530);
		}
		me.friends.put(other.id, "");
		if (other.name.equals(Nearby.RESIDENT_NAME)) {
			other.friends.putIfAbsent(me.id, "");
		}
		return new Payload().b(0).frame(13530);
	}

	/** 13531 C: b relationType, i id. STD: b r (< 0: u err). */
	static byte[] delete(World.Session s, Payload.Reader in) throws IOException {
		byte type = in.b();
		int id = in.i();
		World.Char me = s.playing;
		if (me == null || type != FRIEND && type != CLOSE || !me.friends.containsKey(id)) {
			return new Payload().b(-1).u("该玩家不是你的好友").frame(13531);
		}
		me.friends.remove(id);
		return new Payload().b(0).frame(13531);
	}
}
