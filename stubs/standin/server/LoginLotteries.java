/*
 * Part of the stand-in for the game's servers (see GameServer): the login lottery and the invitation code, both
 * opt-in (each adds a system-menu entry). Each answer is written in the order the client's reader reads it.
 * - With -Dstandin.loginlottery=true a character entering the world gets 11115 (open, free draws left today):
 *   the client opens the lottery by itself while a free draw is left. 11120 lists PRIZES; 11121 draws one at
 *   random and hands it over, free FREE times a day, then for PAID_COST 元宝 (money1) each.
 * - With -Dstandin.invite=true entering sets loginSetting bit 128 (the system menu's 邀请码); 16018 tells the
 *   character's code. The register form (5015) then offers the invitation field; a registration (5001) with a
 *   character's code sends that character INVITE_REWARD 铜币 by mail, and the new account's first character the
 *   same when it is created; one with a code nobody has is refused.
 */
package standin.server;

import java.io.IOException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class LoginLotteries {
	static final int FREE = 1, PAID_COST = 60, INVITE_CODE = 128, INVITE_REWARD = 1000;
	/** 16 prizes: {0, item id, n} or {type (1 金叶, 2 铜币; image set 11 frame type-1), 0, amount}. */
	static final int[][] PRIZES = new int[16][];
	static {
		for (int i = 0; i < 16; i++) {
			int k = i / 4 + 1;
			PRIZES[i] = i % 4 == 0 ? new int[] { 0, 3101, k } : i % 4 == 1 ? new int[] { 1, 0, 10 * k }
					: i % 4 == 2 ? new int[] { 0, 3102, k } : new int[] { 2, 0, 500 * k };
		}
	}
	static final Random random = new Random();
	/** Each character's draws: {epoch day, draws that day}. */
	private static final Map<World.Char, long[]> draws = new HashMap<>();

	private LoginLotteries() {
	}

	private static long[] today(World.Char c) {
		long[] d = draws.computeIfAbsent(c, k -> new long[2]);
		if (d[0] != LocalDate.now().toEpochDay()) {
			d[0] = LocalDate.now().toEpochDay();
			d[1] = 0;
		}
		return d;
	}

	private static int freeLeft(World.Char c) {
		return (int) Math.max(0, FREE - today(c)[1]);
	}

	/** The loginSetting bits entering (2) adds. */
	static int loginSetting() {
		return Boolean.getBoolean("standin.invite") ? INVITE_CODE : 0;
	}

	/** On entering the world (opted in): 11115 z isOpen, b freeCount. */
	static void entered(World.Session s, List<byte[]> out) {
		if (s.playing != null && Boolean.getBoolean("standin.loginlottery")) {
			out.add(new Payload().z(true).b(freeLeft(s.playing)).frame(11115));
		}
	}

	/** 11120 C: nothing. LoginLotteryDraw.doEnter: b r (&lt; 0: u err), u vipdesc, u count, u allCount, b n, n x prize. */
	static byte[] info(World.Session s) {
		World.Char c = s.playing;
		if (c == null || !Boolean.getBoolean("standin.loginlottery")) {
			return new Payload().b(-1).u("登录抽奖活动未开启!").frame(11120);
		}
		Payload p = new Payload().b(0).u("每天免费抽" + FREE + "次，之后每次" + PAID_COST + "元宝")
				.u(String.valueOf(today(c)[1])).u(String.valueOf(FREE)).b(PRIZES.length);
		for (int[] r : PRIZES) {
			if (r[0] == 0) {
				Bags.write(p.z(true), Bags.copy(Specials.template(r[1]), r[2]));
			} else {
				p.z(false).b(r[0]).u((r[0] == 1 ? "金叶" : "铜币") + " " + r[2]);
			}
		}
		return p.frame(11120);
	}

	/**
	 * 11121 C: b type (0 free, 1 元宝). doDraw: b r (&lt; 0: u err), b prizeIndex, u count, u allCount, b freeCount,
	 * i money1, i money2, i money3, ADDITEMS.
	 */
	static byte[] draw(World.Session s, Payload.Reader in) throws IOException {
		int type = in.b();
		World.Char c = s.playing;
		if (c == null || !Boolean.getBoolean("standin.loginlottery")) {
			return new Payload().b(-1).u("登录抽奖活动未开启!").frame(11121);
		}
		int cost = type == 0 ? 0 : PAID_COST;
		if (type == 0 && freeLeft(c) == 0) {
			return new Payload().b(-1).u("今天的免费次数已用完").frame(11121);
		}
		if (c.money1 < cost) {
			return new Payload().b(-1).u("元宝不足，再抽一次需要" + PAID_COST + "元宝").frame(11121);
		}
		int i = random.nextInt(PRIZES.length);
		int[] r = PRIZES[i];
		long[] d = today(c);
		Payload p = new Payload().b(0).b(i).u(String.valueOf(d[1] + 1)).u(String.valueOf(FREE))
				.b(Math.max(0, FREE - (int) d[1] - 1)).i(c.money1 - cost).i(c.money2 + (r[0] == 1 ? r[2] : 0))
				.i(c.money3 + (r[0] == 2 ? r[2] : 0));
		if (r[0] != 0) {
			p.b(0);
		} else if (!Shops.give(c, r[1], r[2], p)) {
			return new Payload().b(-1).u("背包已满").frame(11121);
		}
		Lotteries.spend(c, cost, 0, 0);
		c.money2 += r[0] == 1 ? r[2] : 0;
		c.money3 += r[0] == 2 ? r[2] : 0;
		d[1]++;
		return p.frame(11121);
	}

	/** 5015's answer: z needIdCard (no), z isInvite, [u the invitation field's label]. */
	static Payload registerForm() {
		Payload p = new Payload().z(false).z(loginSetting() != 0);
		return loginSetting() != 0 ? p.u("邀请码(没有请填0)") : p;
	}

	/**
	 * 5001 with a friend's code: the inviter gets the reward 16018 promises, by mail (told by 11014 in the world);
	 * the new account keeps who invited it for its first character.
	 */
	static void invited(World.Char inviter, World.Account a) {
		Mails.Mail m = Mails.mail(inviter, Mails.PLAYER, "系统", "邀请奖励", a.user + "填写你的邀请码注册了，送上邀请奖励。");
		m.money3 = INVITE_REWARD;
		if (inviter.playedBy != null) {
			inviter.playedBy.push(new Payload().l(m.id).u(m.title).frame(11014));
		}
		a.invitedBy = inviter.name;
	}

	/** A character created: the first of an invited account gets the invited player's reward, by mail. */
	static void firstChar(World.Char c) {
		if (c.account.invitedBy != null) {
			Mails.mail(c, Mails.PLAYER, "系统", "邀请奖励", "你填写了" + c.account.invitedBy + "的邀请码注册，送上邀请奖励。")
					.money3 = INVITE_REWARD;
			c.account.invitedBy = null;
		}
	}

	/** 16018 C: nothing. GameWorld.doGetInvite: b r (&lt; 0: u err), u text. */
	static byte[] invite(World.Session s) {
		if (s.playing == null || loginSetting() == 0) {
			return new Payload().b(-1).u("邀请码未开放").frame(16018);
		}
		return new Payload().b(0).u("你的邀请码：" + s.playing.id + "\n好友注册时填写它，双方都可获得奖励。").frame(16018);
	}
}
