/*
 * Part of the stand-in for the game's servers (see GameServer). The game server's photo messages, on the photos the
 * photo server's stand-in keeps (standin.photo.PhotoServer): 11015 deletes one's own photo, 11016 顶 or 踩 a photo
 * (once a character), 11017 comments on it, 11018 暗恋 another's photo (once). Photo.doUpDown/doSay/doLove and
 * MsgHandler.processPhotoHandler read: b r (< 0: u err), then 11016 i top, i down; 11017 i comments; 11018 i love.
 * 11019 and 11020 (albums and the album list) have no sender in the client.
 */
package standin.server;

import java.io.IOException;

import standin.photo.PhotoServer;

final class Photos {
	private Photos() {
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
