/*
 * Part of the stand-in for the game's servers (see GameServer). VIP (ListPlayer's VIP part), each answer
 * in the order its reader reads it: every character wears the VIP badge in the VIP slot (17), its time run
 * out until VIP is bought, where the equipment window's pop-up offers VIP激活 (VIP续期 for a VIP), VIP特权 and
 * 升级VIP. 14550 the privileges (its tier of the nine), 14556/14557 the months to buy (paid with 铜币 or 黄金,
 * charged here and refused without enough; the badge keeps when the time bought ends, and the character is a VIP
 * until then), 14558/14559 the next tier (铜币).
 * QQ membership is not served.
 */
package standin.server;

import java.io.IOException;

final class Vips {
	/** The VIP slot of the equipment, the VIP sign function (Item.POWER_VIP_SIGN), the money attributes. */
	static final int SLOT = 17, VIP_SIGN = 175, MONEY1 = 11, MONEY3 = 13, TOP = 9, DAY = 1440;
	/** The months on offer: months, money attribute, price. */
	static final int[][] MONTHS = { { 1, MONEY3, 10000 }, { 3, MONEY1, 1000 } };
	static final Object[] BADGE = { 9301, "VIP令牌", 23, 4, 0, 1, 0, 1, 0, 0, 0, 0, VIP_SIGN, 0, Bags.BIND, 0, 1,
			"VIP的身份令牌，戴在VIP栏上。" };

	private Vips() {
	}

	/** A new character's badge, its time run out (no VIP yet). */
	static void badge(World.Char c) {
		Bags.Item b = Bags.copy(Bags.template(BADGE), 1);
		b.slot = SLOT;
		c.items[SLOT] = b;
	}

	/** 14550 C: nothing. b r (&lt; 0: u err), u info, i curExp, i maxExp, b n, n x Item (the privileges). */
	static byte[] info(World.Session s) {
		World.Char c = s.playing;
		if (c == null) {
			return new Payload().b(-1).u("请先进入游戏").frame(14550);
		}
		String info = is(c) ? "VIP" + c.vip2 + "，剩余" + (c.items[SLOT].ends - System.currentTimeMillis()) / (DAY * 60000L) + "天"
				: "还没有开通VIP";
		Payload p = new Payload().b(0).u(info).i(c.vip2).i(TOP).b(1);
		Bags.write(p, Bags.copy(Bags.template(BADGE), 1));
		return p.frame(14550);
	}

	/** 14556 C: z isQQ, s slotPos. b r (&lt; 0: u err), u info, b n, n x {u name, i months, b moneyType, i price}. */
	static byte[] options(World.Session s, Payload.Reader in) throws IOException {
		if (in.z() || s.playing == null) {
			return new Payload().b(-1).u("没有开通QQ会员的服务").frame(14556);
		}
		Payload p = new Payload().b(0).u("选择开通VIP的时长").b(MONTHS.length);
		for (int[] m : MONTHS) {
			p.u(m[0] + "个月(" + (m[1] == MONEY1 ? "黄金" : "铜币") + m[2] + ")").i(m[0]).b(m[1]).i(m[2]);
		}
		return p.frame(14556);
	}

	/** 14557 C: z isQQ, s slotPos, i months. b r (&lt; 0: u err), u info, b vipLevel, b vipLevel2, i money1, i money2, i money3. */
	static byte[] open(World.Session s, Payload.Reader in) throws IOException {
		in.z();
		in.s();
		int months = in.i();
		World.Char c = s.playing;
		int[] offer = null;
		for (int[] m : MONTHS) {
			offer = m[0] == months ? m : offer;
		}
		String err = c == null || offer == null ? "没有这个时长" : pay(c, offer[1], offer[2]);
		if (err != null) {
			return new Payload().b(-1).u(err).frame(14557);
		}
		c.vip = Math.max(c.vip, 1);
		c.vip2 = Math.max(c.vip2, 1);
		if (c.items[SLOT] == null) {
			badge(c);
		}
		c.items[SLOT].ends = Math.max(c.items[SLOT].ends, System.currentTimeMillis()) + months * 30 * DAY * 60000L;
		return new Payload().b(0).u("VIP已开通" + months + "个月").b(c.vip).b(c.vip2).i(c.money1).i(c.money2).i(c.money3)
				.frame(14557);
	}

	/** 14558 C: s slotPos. b r (&lt; 0: u err), u info, b n, n x {u name, b level, b moneyType, i price}: the next tier. */
	static byte[] upOptions(World.Session s) {
		World.Char c = s.playing;
		if (c == null || !is(c) || c.vip2 >= TOP) {
			return new Payload().b(-1).u(c != null && is(c) ? "已是最高等级" : "请先开通VIP").frame(14558);
		}
		int next = c.vip2 + 1;
		return new Payload().b(0).u("升级到下一等级").b(1).u("VIP" + next + "(铜币" + next * 2000 + ")").b(next).b(MONEY3)
				.i(next * 2000).frame(14558);
	}

	/** 14559 C: s slotPos, b level. b r (&lt; 0: u err), u info, b vipLevel2, i money1, i money2, i money3. */
	static byte[] up(World.Session s, Payload.Reader in) throws IOException {
		in.s();
		int level = in.b();
		World.Char c = s.playing;
		String err = c == null || !is(c) || level != c.vip2 + 1 || level > TOP ? "不能升级到这个等级" : pay(c, MONEY3, level * 2000);
		if (err != null) {
			return new Payload().b(-1).u(err).frame(14559);
		}
		c.vip2 = level;
		return new Payload().b(0).u("VIP已升级到VIP" + level).b(c.vip2).i(c.money1).i(c.money2).i(c.money3).frame(14559);
	}

	/** A VIP: VIP bought and its time not run out (the client's GameWorld.isVip). */
	static boolean is(World.Char c) {
		return c.vip > 0 && c.items[SLOT] != null && c.items[SLOT].ends > System.currentTimeMillis();
	}

	/** Takes the price, or the refusal when the character has not enough. */
	private static String pay(World.Char c, int money, int price) {
		if ((money == MONEY1 ? c.money1 : c.money3) < price) {
			return (money == MONEY1 ? "黄金" : "铜币") + "不足，需要" + price;
		}
		if (money == MONEY1) {
			Lotteries.spend(c, price, 0, 0);
		} else {
			Lotteries.spend(c, 0, 0, price);
		}
		return null;
	}
}
