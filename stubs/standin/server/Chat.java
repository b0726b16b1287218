/*
 * Part of the stand-in for the game's servers (see GameServer). Chat (聊天): a line sent on a channel (13509)
 * goes to each character in the world that the channel reaches and that has not blocked it by its setting
 * bits (11006, Systems; the client's GameText.SELECT_CHANNEL2), the sender too: 世界 (13510) everyone, 区域
 * (13511) the same map, 队伍 (13513) the team (Teams), 私聊 (13514) the one named and the sender, 跨服 (13554)
 * everyone with the area's name, 国家 (13512) the sender's country (Countries). 盟国 is refused (no alliances),
 * as are 国家 out of a country, 队伍 out of a team, an empty line and a private line to nobody in the world or
 * to one who blocked private chat; a refusal is a chat-system text (10509 b 5), which the client puts in the
 * 系统 channel and prompts. The resident 阿福 answers a private line from what his stall holds (the first from one
 * he chatted up brings his invitation to his team, Social), and speaks on
 * 世界 or 区域 when a test asks
 * (GameServer.residentSays). A bag link in a line (/bNNN, GameForm.doInsertItem) becomes the item's name and the
 * line carries its slot (flag 4); a link to a mission held (/mNNNNN, doInsertMission) becomes its name and the
 * line carries its id (flag 8); a country link (/nNNNNN, doInsertCountry) becomes its name and the line carries
 * its id (flag 128); faces (/fNN) the client draws itself. A red packet (RedPackets) is told by a
 * line with its id (flag 32768). Opening a line's links (13534 items, 13535 missions) answers what its sender
 * holds of them now. Each answer is written in the order the client's reader reads it.
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Chat {
	/** The area's name that a cross-server line carries (the area list's only area). */
	static final String SERVER_NAME = "测试区";

	private Chat() {
	}

	/** The setting bit that blocks a channel (GameText.SELECT_CHANNEL2, GameForm.logicChatForm), 0 when none. */
	private static int blockBit(int channel) {
		switch (channel) {
		case 1:
			return 8;
		case 2:
			return 16;
		case 3:
			return 32;
		case 4:
			return 64;
		case 5:
			return 128;
		case 7:
			return 65536;
		case 8:
			return Integer.MIN_VALUE;
		}
		return 0;
	}

	/**
	 * 13509 C: b channel, u text, b type, [channel 5: i targetId]. ChatSubmit: s pos (the bag slot of a
	 * horn used, -1: none). The line goes out as ChatMessageReceive (13510-13515, 13550) or
	 * ServerChatMessageReceive (13554); a refusal is 10509 (b 5, u text).
	 */
	static void send(World world, World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		World.Char me = s.playing;
		int channel = in.b();
		String text = in.u();
		in.b();
		World.Char to = channel == 5 ? world.chars.get(in.i()) : null;
		List<World.Char> team = me == null ? new ArrayList<>() : Teams.team(world, me);
		String err = null;
		if (me == null) {
			err = "请先进入游戏";
		} else if (text.trim().isEmpty()) {
			err = "不能发送空消息";
		} else if (channel == 3 && me.country == null || channel == 7) {
			err = "你还没有加入国家，不能在" + (channel == 3 ? "国家" : "盟国") + "频道发言";
		} else if (channel == 4 && team.isEmpty()) {
			err = "你还没有队伍，不能在队伍频道发言";
		} else if (channel == 5 && (to == null || to.playedBy == null)) {
			err = "对方不在线";
		} else if (channel == 5 && to == me) {
			err = "不能和自己私聊";
		} else if (channel == 5 && (to.setting & blockBit(5)) != 0) {
			err = to.name + "屏蔽了私聊";
		} else if (channel != 1 && channel != 2 && channel != 3 && channel != 4 && channel != 5 && channel != 8) {
			err = "无效的频道";
		}
		if (err != null) {
			out.add(new Payload().b(5).u(err).frame(10509));
			return;
		}
		// Sending on a channel unblocks it for the sender, as the client does.
		me.setting &= ~blockBit(channel);
		out.add(new Payload().s(-1).frame(13509));
		deliver(world, me, channel, text, to, team, out, 0);
		if (channel == 5 && to.name.equals(Nearby.RESIDENT_NAME)) {
			out.add(line(world, 5, to, residentAnswer(to, text), 0));
			Social.answered(world, me, to);
		}
	}

	/**
	 * The line goes to those the channel reaches who have not blocked it (the sender's own copy into out
	 * when out is given).
	 */
	static void deliver(World world, World.Char me, int channel, String text, World.Char to,
			List<World.Char> team, List<byte[]> out, long packet) {
		List<World.Char> heard = new ArrayList<>();
		if (channel == 4) {
			heard.addAll(team);
		} else if (channel == 5) {
			heard.add(me);
			heard.add(to);
		} else {
			for (World.Char o : world.chars.values()) {
				if (o.playedBy != null && (channel != 2 || o.mapId == me.mapId) && (channel != 3 || o.country == me.country)) {
					heard.add(o);
				}
			}
		}
		byte[] line = line(world, channel, me, text, packet);
		for (World.Char o : heard) {
			if (o == me && out != null) {
				out.add(line);
			} else if (o.playedBy != null && (o.setting & blockBit(channel)) == 0) {
				o.playedBy.push(line);
			}
		}
	}

	/** The resident 阿福 says a line on 世界 (1) or 区域 (2, his map). False for another channel. */
	static boolean residentSays(World world, int channel, String text) {
		World.Char fu = null;
		for (World.Char c : world.chars.values()) {
			if (c.name.equals(Nearby.RESIDENT_NAME)) {
				fu = c;
			}
		}
		if (fu == null || (channel != 1 && channel != 2) || text.trim().isEmpty()) {
			return false;
		}
		deliver(world, fu, channel, text, null, null, null, 0);
		return true;
	}

	/**
	 * One line from c. ChatMessageReceive: b n, n x {i playerId, u name, s flag (0: no vip byte, no links),
	 * u text, b vip2, u remark}; ServerChatMessageReceive: b n, n x {u serverName, i playerId, u name, u text,
	 * b vip2, u remark, s flag}. ChatMessageReceive's links follow: flag 4: b k, k x b bag slot; flag 32768:
	 * l red packet id; flag 8: b k, k x s mission id; flag 128: i country id.
	 */
	private static byte[] line(World world, int channel, World.Char c, String text, long packet) {
		if (channel == 8) {
			return new Payload().b(1).u(SERVER_NAME).i(c.id).u(c.name).u(text).b(0).u("").s(0).frame(13554);
		}
		int type = channel == 1 ? 13510 : channel == 2 ? 13511 : channel == 3 ? 13512 : channel == 4 ? 13513 : 13514;
		StringBuilder t = new StringBuilder();
		List<Integer> slots = new ArrayList<>(), missions = new ArrayList<>();
		Countries.Country country = null;
		Matcher m = LINK.matcher(text);
		while (m.find()) {
			String name = null;
			if (m.group(1) != null) {
				int slot = Integer.parseInt(m.group(1));
				Bags.Item it = slot < c.items.length ? c.items[slot] : null;
				if (it != null) {
					name = it.name;
					slots.add(slot);
				}
			} else if (m.group(3) != null) {
				int id = Integer.parseInt(m.group(3));
				for (Countries.Country k : world.countries) {
					if (k.id == id) {
						country = k;
						name = k.name;
					}
				}
			} else if (Missions.held(c, Integer.parseInt(m.group(2))) != null) {
				int id = Integer.parseInt(m.group(2));
				name = id == Missions.ID ? Missions.NAME : Missions.step(id).name;
				missions.add(id);
			}
			m.appendReplacement(t, name == null ? "" : Matcher.quoteReplacement("/c00ff00[" + name + "]/p"));
		}
		m.appendTail(t);
		int flag = (slots.isEmpty() ? 0 : 4) | (packet != 0 ? 32768 : 0) | (missions.isEmpty() ? 0 : 8) | (country == null ? 0 : 128);
		Payload p = new Payload().b(1).i(c.id).u(c.name).s(flag).u(t.toString()).b(0).u("");
		if (!slots.isEmpty()) {
			p.b(slots.size());
			slots.forEach(p::b);
		}
		if (packet != 0) {
			p.l(packet);
		}
		if (!missions.isEmpty()) {
			p.b(missions.size());
			missions.forEach(p::s);
		}
		if (country != null) {
			p.i(country.id);
		}
		return p.frame(type);
	}

	/**
	 * 13534 C: i playerId, b n, n x b bag slot (a line's item links). b r (&lt; 0: u err), b k, k x Item.fromBytes
	 * (what the sender holds in those slots now).
	 */
	static byte[] seeItems(World world, Payload.Reader in) throws IOException {
		World.Char c = world.chars.get(in.i());
		List<Bags.Item> items = new ArrayList<>();
		for (int n = in.b(); n > 0 && c != null; n--) {
			Bags.Item it = Bags.at(c, in.b() & 0xff);
			if (it != null) {
				items.add(it);
			}
		}
		if (items.isEmpty()) {
			return new Payload().b(-1).u("物品已不存在").frame(13534);
		}
		Payload p = new Payload().b(0).b(items.size());
		items.forEach(it -> Bags.write(p, it));
		return p.frame(13534);
	}

	/**
	 * 13535 C: i playerId, b n, n x s mission id (a line's mission links). b r (&lt; 0: u err), b k, k x B
	 * (Mission.fromBytes: those of them the sender holds).
	 */
	static byte[] seeMissions(World world, Payload.Reader in) throws IOException {
		World.Char c = world.chars.get(in.i());
		List<byte[]> held = new ArrayList<>();
		for (int n = in.b(); n > 0 && c != null; n--) {
			byte[] b = Missions.held(c, in.s());
			if (b != null) {
				held.add(b);
			}
		}
		if (held.isEmpty()) {
			return new Payload().b(-1).u("任务不存在").frame(13535);
		}
		Payload p = new Payload().b(0).b(held.size());
		held.forEach(p::bytes);
		return p.frame(13535);
	}

	/** A bag link (/bNNN, the bag slot), a mission link (/mNNNNN, the mission's id) or a country link (/nNNNNN, its id). */
	private static final Pattern LINK = Pattern.compile("/b(\\d{3})|/m(\\d{5})|/n(\\d{5})");

	/** 阿福's answer: the price of a good of his stall the line names, else what his stall holds. */
	private static String residentAnswer(World.Char fu, String text) {
		if (fu.stall == null || fu.stall.listed.isEmpty()) {
			return "我现在没有摆摊";
		}
		StringBuilder goods = new StringBuilder();
		for (Stalls.Listing l : fu.stall.listed) {
			Bags.Item it = fu.items[l.slot];
			if (it == null) {
				continue;
			}
			if (text.contains(it.name)) {
				return it.name + "还有" + l.quantity + "个，每个" + (l.money1 > 0 ? l.money1 + "黄金" : "")
						+ (l.money3 > 0 ? l.money3 + "铜币" : "") + "，来" + fu.stall.name + "买吧";
			}
			goods.append(goods.length() > 0 ? "、" : "").append(it.name);
		}
		return fu.stall.name + "有" + goods + "，想要哪样？";
	}
}
