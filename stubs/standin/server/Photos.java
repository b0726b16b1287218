/*
 * Part of the stand-in for the game's servers (see GameServer). The game server's photo messages, on the photos the
 * photo server's stand-in keeps (standin.photo.PhotoServer): 11015 deletes one's own photo, 11016 顶 or 踩 a photo
 * (once a character), 11017 comments on it, 11018 暗恋 another's photo (once). Photo.doUpDown/doSay/doLove and
 * MsgHandler.processPhotoHandler read: b r (< 0: u err), then 11016 i top, i down; 11017 i comments; 11018 i love.
 * 11020 lists the players with an album (人气相册, layout 84; UIObject.requestPage): b r, i total, b n, n x {i id,
 * u name, b vipLevel, b vipLevel2}. 11019 (albums) has no sender in the client.
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.photo.PhotoServer;

final class Photos {
	private Photos() {
	}

	/**
	 * 11020 C: b type (0 人气排行, 3 本日人气, 4 最新上传, 1 search by id, 2 by name), u key (not for 0), i page,
	 * s size, b imgType. A page of the players whose album PhotoServer keeps, in its order.
	 */
	static byte[] albums(World world, Payload.Reader in) throws IOException {
		int type = in.b();
		String key = type != 0 ? in.u().trim() : "";
		int page = in.i(), size = in.s();
		List<World.Char> found = new ArrayList<>();
		for (int id : PhotoServer.albums(type)) {
			World.Char c = world.chars.get(id);
			if (c != null && (type == 1 ? key.equals(String.valueOf(id)) : type != 2 || c.name.contains(key))) {
				found.add(c);
			}
		}
		int from = Math.min(Math.max(0, page) * size, found.size()), to = Math.min(from + size, found.size());
		Payload p = new Payload().b(0).i(found.size()).b(to - from);
		for (World.Char c : found.subList(from, to)) {
			p.i(c.id).u(c.name).b(c.vip).b(c.vip2);
		}
		return p.frame(11020);
	}

	static byte[] handle(World.Session s, int type, Payload.Reader in) throws IOException {
		World.Char me = s.playing;
		int photoId = in.i();
		int[] counts = new int[2];
		String err;
		if (me == null) {
			err = "请先进入游戏";
		} else if (type == 11015) {
			err = PhotoServer.delete(photoId, me.id);
		} else if (type == 11016) {
			err = PhotoServer.vote(photoId, me.id, in.b(), counts);
		} else if (type == 11017) {
			err = PhotoServer.comment(photoId, me.name, in.u(), counts);
		} else {
			in.b();
			err = PhotoServer.love(photoId, me.id, counts);
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(type);
		}
		Payload p = new Payload().b(0);
		if (type == 11016) {
			p.i(counts[0]).i(counts[1]);
		} else if (type != 11015) {
			p.i(counts[0]);
		}
		return p.frame(type);
	}
}
