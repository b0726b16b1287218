/*
 * Part of the stand-in for the game's servers (see GameServer). Two social features:
 * - The partners' wish wall (许愿墙: 月老 in 新手村, function 12000, MarryWish): a wish is kept on the
 *   character that made it (World.Char.wish; its id is the character's id) with its partner's name, its text
 *   and the characters that blessed it. 13555 lists the wishes a page at a time, 13556 blesses one (once a
 *   character; a wish no longer there or one's own refused). Nothing in the first commit's client puts a wish
 *   up (no message carries one), so the wall holds the resident 阿福's wish, made at the start.
 * - Chat-up (搭讪, ChatUp): the resident 阿福 greets a stranger on his map (one not on his friend list) when a
 *   test asks (GameServer.residentChatsUp): 11110 carries him to the character. Nothing in the client asks
 *   for chat-ups, and nothing says when the whole list (11112) would come, so it is not sent.
 * Each answer is written in the order the client's reader reads it.
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class Social {
	/** The NPC function that opens the wish wall (GameWorld.doSpecialShop). */
	static final int WISH_WALL = 12000;

	/** A wish on the wall. */
	static final class Wish {
		final String partner;
		final String text;
		final Set<Integer> blessedBy = new HashSet<>();

		Wish(String partner, String text) {
			this.partner = partner;
			this.text = text;
		}
	}

	private Social() {
	}

	/** The resident's wish. */
	static void settleResident(World.Char c) {
		c.wish = new Wish("小翠", "愿我们白头偕老");
	}

	/** The characters with a wish on the wall, by id. */
	private static List<World.Char> wishes(World world) {
		List<World.Char> list = new ArrayList<>();
		for (World.Char c : world.chars.values()) {
			if (c.wish != null && c.deleteAt == 0) {
				list.add(c);
			}
		}
		list.sort((a, b) -> Integer.compare(a.id, b.id));
		return list;
	}

	/**
	 * 13555 C: b pageSize, s pageNum. MarryWish.doGetWishList: b r (< 0: u err), s total, b n,
	 * n x {i wishId, u name, u partnerName, u wish, i blessCount}.
	 */
	static byte[] wishList(World world, World.Session s, Payload.Reader in) throws IOException {
		int size = in.b();
		int page = in.s();
		if (s.playing == null || size <= 0 || page < 0) {
			return new Payload().b(-1).u("无效的请求").frame(13555);
		}
		List<World.Char> all = wishes(world);
		int from = Math.min(all.size(), page * size), to = Math.min(all.size(), from + size);
		Payload p = new Payload().b(0).s(all.size()).b(to - from);
		for (World.Char c : all.subList(from, to)) {
			p.i(c.id).u(c.name).u(c.wish.partner).u(c.wish.text).i(c.wish.blessedBy.size());
		}
		return p.frame(13555);
	}

	/** 13556 C: i wishId. MarryWish.doBless: b r (< 0: u err), i blessCount. */
	static byte[] bless(World world, World.Session s, Payload.Reader in) throws IOException {
		World.Char owner = world.chars.get(in.i());
		World.Char me = s.playing;
		String err = null;
		if (me == null) {
			err = "请先进入游戏";
		} else if (owner == null || owner.wish == null || owner.deleteAt != 0) {
			err = "这个愿望已经不在了";
		} else if (owner == me) {
			err = "不能祝福自己的愿望";
		} else if (owner.wish.blessedBy.contains(me.id)) {
			err = "你已经祝福过这个愿望了";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(13556);
		}
		owner.wish.blessedBy.add(me.id);
		return new Payload().b(0).i(owner.wish.blessedBy.size()).frame(13556);
	}

	/**
	 * The resident 阿福 chats up the character of this name, a stranger on his map. ChatUp.fromBytes (11110):
	 * i id, u name, b sex, b level, b job, i icon1. False when it is not in the world, not on his map or on
	 * his friend list.
	 */
	static boolean residentChatsUp(World world, String name) {
		World.Char fu = null, to = null;
		for (World.Char c : world.chars.values()) {
			if (c.name.equals(Nearby.RESIDENT_NAME)) {
				fu = c;
			} else if (c.name.equals(name) && c.playedBy != null) {
				to = c;
			}
		}
		if (fu == null || to == null || to.mapId != fu.mapId || fu.friends.containsKey(to.id)) {
			return false;
		}
		to.playedBy.push(new Payload().i(fu.id).u(fu.name).b(fu.sex).b(fu.level).b(fu.job).i(fu.icon1).frame(11110));
		return true;
	}
}
