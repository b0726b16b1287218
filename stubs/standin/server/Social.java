/*
 * Part of the stand-in for the game's servers (see GameServer). Two social features:
 * - The partners' wish wall (许愿墙: 月老 in 新手村, function 12000, MarryWish): a wish is kept on the
 *   character that made it (World.Char.wish; its id is the character's id) with its partner's name, its text
 *   and the characters that blessed it. 13555 lists the wishes a page at a time, 13556 blesses one (once a
 *   character; a wish no longer there or one's own refused). Nothing in the first commit's client puts a wish
 *   up (no message carries one), so the wall holds the resident 阿福's wish, made at the start.
 * - Chat-up (搭讪, ChatUp): the resident 阿福 greets a stranger on his map (one not on his friend list) who
 *   blesses his wish: 11110 carries him to the character, which keeps him (World.Char.chatUps) and is sent
 *   the whole list (11112) on entering the world. The first private line it sends him answers him: he
 *   invites it to his team (Teams, 10508), when both are free to team up.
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

	/** The characters that 阿福 invited for answering his chat-up, by id. */
	private static final Set<Integer> invited = new HashSet<>();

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
		if (owner.name.equals(Nearby.RESIDENT_NAME) && owner.playedBy != null && owner.mapId == me.mapId
				&& !owner.friends.containsKey(me.id)) {
			me.chatUps.remove(owner);
			me.chatUps.add(0, owner);
			me.playedBy.push(chatUp(new Payload(), owner).frame(11110));
		}
		return new Payload().b(0).i(owner.wish.blessedBy.size()).frame(13556);
	}

	/** ChatUp.fromBytes: i id, u name, b sex, b level, b job, i icon1. */
	private static Payload chatUp(Payload p, World.Char c) {
		return p.i(c.id).u(c.name).b(c.sex).b(c.level).b(c.job).i(c.icon1);
	}

	/** After entering the world (2): the whole chat-up list, 11112 (b n, n x ChatUp.fromBytes). */
	static void entered(World.Session s, List<byte[]> out) {
		World.Char c = s.playing;
		if (c == null) {
			return;
		}
		Payload p = new Payload().b(c.chatUps.size());
		for (World.Char o : c.chatUps) {
			chatUp(p, o);
		}
		out.add(p.frame(11112));
	}

	/**
	 * A private line from c to the resident 阿福: the first after he chatted c up brings his invitation to his
	 * team (10508), when c is in none and on his map, and he leads a team with room or is in none.
	 */
	static void answered(World world, World.Char c, World.Char fu) {
		if (c.chatUps.contains(fu) && c.leader == null && c.mapId == fu.mapId && (fu.leader == null || fu.leader == fu)
				&& Teams.team(world, fu).size() < Teams.MAX && invited.add(c.id)) {
			Teams.invite(fu, c);
		}
	}
}
