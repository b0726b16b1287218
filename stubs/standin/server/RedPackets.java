/*
 * Part of the stand-in for the game's servers (see GameServer): red packets (红包, GameForm.createLuckMoneyForm).
 * 13558 takes the packet's 黄金 from the sender and tells the channel by a chat line that carries the packet's
 * id (Chat, flag 32768). Nothing in the client grabs a packet, so it stays whole. Refused: an amount or count
 * not above 0, fewer 黄金 than the packet, and the channels chat refuses (no country; 队伍 out of a team).
 */
package standin.server;

import java.io.IOException;
import java.util.List;

final class RedPackets {
	private static long lastId;

	private RedPackets() {
	}

	/**
	 * 13558 C: b 1, s money, b count, b channel, b type (1 拼运气, 2 绕口令, 3 平均分), u phrase. GameForm.logicSendLuckMoney:
	 * b r; r &lt; 0: u err; else i money1 (the 黄金 left).
	 */
	static void send(World world, World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		in.b();
		int money = in.s(), count = in.b(), channel = in.b(), type = in.b();
		String phrase = in.u();
		World.Char me = s.playing;
		List<World.Char> team = me == null ? null : Teams.team(world, me);
		String err = me == null ? "请先进入游戏"
				: money <= 0 || count <= 0 ? "红包金额和数量都要大于0"
				: money < count ? "每个红包至少1黄金"
				: me.money1 < money ? "黄金不足，不能派发红包"
				: channel == 3 || channel == 7 ? "你还没有加入国家，不能在国家频道派发红包"
				: channel == 4 && team.isEmpty() ? "你还没有队伍，不能在队伍频道派发红包"
				: channel != 1 && channel != 2 && channel != 4 ? "无效的频道" : null;
		if (err != null) {
			out.add(new Payload().b(-1).u(err).frame(13558));
			return;
		}
		me.money1 -= money;
		out.add(new Payload().b(0).i(me.money1).frame(13558));
		String how = type == 2 ? "，口令：" + phrase : type == 3 ? "，平均分" : "，拼运气";
		Chat.deliver(world, me, channel, "派发了" + count + "个红包，共" + money + "黄金" + how, null, team, out, ++lastId);
	}
}
