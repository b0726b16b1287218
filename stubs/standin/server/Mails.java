/*
 * Part of the stand-in for the game's servers (see GameServer). Mail (邮件, Mail): each character keeps its
 * mailbox (World.Char.mails), made when first looked at with the resident 阿福's welcome mail in it (text,
 * 铜币 and 小红药). Type bits as the client names them: 1 sent (the sender's copy), 2 a customer-service reply,
 * 32 from a player, 64 returned; a box (11007's list type, 11031's counts) holds the mails
 * sharing a bit with it. Status bits: 1 read, 2 attachments taken. 11009 sends by id or name (the sender pays
 * the money and items attached; a recipient in the world is told by 11014), 11011 takes the attachments
 * (paying a money request to the sender), 11012 takes a sent mail back while unread (it comes back as a
 * returned mail with its attachments), 11013 deletes, 11010 asks customer service, which answers at once
 * with a reply mail. Each answer is written in the order the client's reader reads it.
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class Mails {
	static final int SENT = 1, SERVICE = 2, PLAYER = 32, RETURNED = 64;
	static final int READ = 1, TAKEN = 2;
	/** The boxes 11031 counts, in the client's order (Mail.BOX_TYPE). */
	private static final int[] BOXES = { 32, 8, 4, 18, 192 };
	private static final String[] GM_TABS = { "咨询", "申诉", "充值问题", "建议反馈" };
	private static long nextId = 1;

	static final class Mail {
		final long id = nextId++;
		int type, status;
		/** The other side's name (the sender; for a sent copy, the recipient), title, text, the question answered. */
		String name, title, content, sendcontent = "";
		int money1, money2, money3, req1, req2, req3;
		final List<Bags.Item> items = new ArrayList<>();
		/** The sender (paid a money request); for a sent copy, the mail the recipient got. */
		World.Char from;
		Mail sent;
		World.Char owner;

		boolean hasAttach() {
			return (status & TAKEN) == 0 && (money1 > 0 || money2 > 0 || money3 > 0 || !items.isEmpty());
		}
	}

	private Mails() {
	}

	/** c's mailbox, first made with 阿福's welcome mail. */
	static List<Mail> box(World.Char c) {
		if (c.mails == null) {
			c.mails = new ArrayList<>();
			if (!c.name.equals(Nearby.RESIDENT_NAME)) {
				Mail m = mail(c, PLAYER, Nearby.RESIDENT_NAME, "新手礼物", "欢迎来到新手村！送你一点铜币和两瓶小红药，路上用得着。");
				m.money3 = 500;
				m.items.add(Bags.copy(Specials.template(3101), 2));
			}
		}
		return c.mails;
	}

	static Mail mail(World.Char owner, int type, String name, String title, String content) {
		Mail m = new Mail();
		m.owner = owner;
		m.type = type;
		m.name = name;
		m.title = title;
		m.content = content;
		box(owner).add(0, m);
		return m;
	}

	private static Mail find(World.Char c, long id) {
		for (Mail m : box(c)) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}

	/**
	 * 11007 C: b listType, b pageSize, s pageNum. UIObject.requestMailList: s r (< 0: u err), i total, b n,
	 * n x Mail.fromListBytes {l id, u title, i type, b status, i money1, i money2, i money3, b k, k x Item}.
	 */
	static byte[] list(World.Session s, Payload.Reader in) throws IOException {
		int type = in.b(), size = in.b(), page = in.s();
		if (s.playing == null || size <= 0 || page < 0) {
			return new Payload().s(-1).u("无效的请求").frame(11007);
		}
		List<Mail> all = new ArrayList<>();
		for (Mail m : box(s.playing)) {
			if ((m.type & type) != 0) {
				all.add(m);
			}
		}
		int from = Math.min(all.size(), page * size), to = Math.min(all.size(), from + size);
		Payload p = new Payload().s(0).i(all.size()).b(to - from);
		for (Mail m : all.subList(from, to)) {
			p.l(m.id).u(m.title).i(m.type).b(m.status).i(m.money1).i(m.money2).i(m.money3).b(m.items.size());
			for (Bags.Item it : m.items) {
				Bags.write(p, it);
			}
		}
		return p.frame(11007);
	}

	/** 11031 C: nothing. Mail.newMailNoticeAction: b r, b n, n x s unread mails of each box. */
	static byte[] newCounts(World.Session s) {
		if (s.playing == null) {
			return new Payload().b(-1).u("请先进入游戏").frame(11031);
		}
		Payload p = new Payload().b(0).b(BOXES.length);
		for (int box : BOXES) {
			int n = 0;
			for (Mail m : box(s.playing)) {
				n += (m.type & box) != 0 && (m.status & READ) == 0 ? 1 : 0;
			}
			p.s(n);
		}
		return p.frame(11031);
	}

	/**
	 * 11008 C: l id. Mail.doMailDetailMsg: b r (< 0: u err), i type, b status, u name, u title, u content,
	 * u sendcontent, i money1..3, i reqMoney1..3, b n, n x Item. The mail is read from now on.
	 */
	static byte[] detail(World.Session s, Payload.Reader in) throws IOException {
		Mail m = s.playing == null ? null : find(s.playing, in.l());
		if (m == null) {
			return new Payload().b(-1).u("邮件不存在").frame(11008);
		}
		m.status |= READ;
		Payload p = new Payload().b(0).i(m.type).b(m.status).u(m.name).u(m.title).u(m.content).u(m.sendcontent);
		p.i(m.money1).i(m.money2).i(m.money3).i(m.req1).i(m.req2).i(m.req3).b(m.items.size());
		for (Bags.Item it : m.items) {
			Bags.write(p, it);
		}
		return p.frame(11008);
	}

	/**
	 * 11009 C: u content, i money1..3, i reqMoney1..3, b n, n x {s slot, i itemId, b quantity}, b sendType
	 * (1: i toId, 2: u toName). STD: b r (< 0: u err), i money1, i money2, i money3 (what is left).
	 */
	static byte[] send(World world, World.Session s, Payload.Reader in) throws IOException {
		String content = in.u();
		int[] money = { in.i(), in.i(), in.i(), in.i(), in.i(), in.i() };
		int n = in.b();
		int[][] attach = new int[Math.max(n, 0)][];
		for (int i = 0; i < attach.length; i++) {
			attach[i] = new int[] { in.s(), in.i(), in.b() };
		}
		int sendType = in.b();
		World.Char to = null;
		if (sendType == 1) {
			to = world.chars.get(in.i());
		} else if (sendType == 2) {
			String name = in.u().trim();
			for (World.Char o : world.chars.values()) {
				to = o.name.equals(name) ? o : to;
			}
		}
		World.Char me = s.playing;
		String err = null;
		if (me == null) {
			err = "请先进入游戏";
		} else if (to == null || to.deleteAt != 0) {
			err = "收件人不存在";
		} else if (to == me) {
			err = "不能给自己发邮件";
		} else if (money[0] < 0 || money[1] < 0 || money[2] < 0 || money[3] < 0 || money[4] < 0 || money[5] < 0) {
			err = "金额有误";
		} else if (money[0] > me.money1 || money[1] > me.money2 || money[2] > me.money3) {
			err = "金钱不足";
		}
		for (int[] a : attach) {
			Bags.Item it = err == null ? Bags.at(me, a[0]) : null;
			if (err == null && (it == null || it.id != a[1] || a[2] < 1 || it.quantity < a[2]
					|| (it.status & Bags.BIND) != 0 || a[0] < Bags.BAG_START || a[0] > Bags.BAG_END)) {
				err = "附件物品有误";
			}
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(11009);
		}
		me.money1 -= money[0];
		me.money2 -= money[1];
		me.money3 -= money[2];
		Mail got = mail(to, PLAYER, me.name, "来自" + me.name + "的邮件", content);
		Mail copy = mail(me, SENT, to.name, "给" + to.name + "的邮件", content);
		for (Mail m : new Mail[] { got, copy }) {
			m.money1 = money[0];
			m.money2 = money[1];
			m.money3 = money[2];
			m.req1 = money[3];
			m.req2 = money[4];
			m.req3 = money[5];
		}
		for (int[] a : attach) {
			Bags.Item it = Bags.copy(Bags.at(me, a[0]), a[2]);
			Bags.take(me, a[0], a[2]);
			got.items.add(it);
			copy.items.add(it);
		}
		got.from = me;
		copy.sent = got;
		copy.status = READ;
		if (to.playedBy != null) {
			to.playedBy.push(new Payload().l(got.id).u(got.title).frame(11014));
		}
		return new Payload().b(0).i(me.money1).i(me.money2).i(me.money3).frame(11009);
	}

	/**
	 * 11011 C: l id, z isReturned, z true, i itemId (-1: all). processMailAttachMsg: b r (< 0: u err),
	 * i money1, i money2, i money3 (what the character has now), ADDITEMS. A money request is paid to the
	 * sender first; one item taken leaves the rest.
	 */
	static byte[] take(World.Session s, Payload.Reader in) throws IOException {
		World.Char me = s.playing;
		Mail m = me == null ? null : find(me, in.l());
		in.z();
		in.z();
		int itemId = in.i();
		List<Bags.Item> items = new ArrayList<>();
		for (Bags.Item it : m == null ? items : m.items) {
			if (itemId == -1 || it.id == itemId) {
				items.add(it);
			}
		}
		String err = null;
		if (m == null || (m.type & SENT) != 0 || !m.hasAttach()) {
			err = "没有可以领取的附件";
		} else if (m.req1 > me.money1 || m.req2 > me.money2 || m.req3 > me.money3) {
			err = "金钱不足，无法支付";
		} else if (!fits(me, items)) {
			err = "背包已满";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(11011);
		}
		if (itemId == -1) {
			me.money1 += m.money1 - m.req1;
			me.money2 += m.money2 - m.req2;
			me.money3 += m.money3 - m.req3;
			if (m.from != null) {
				m.from.money1 += m.req1;
				m.from.money2 += m.req2;
				m.from.money3 += m.req3;
			}
		}
		Payload p = new Payload().b(0).i(me.money1).i(me.money2).i(me.money3);
		int[] uid = new int[Bags.SLOTS], had = new int[Bags.SLOTS];
		for (int i = Bags.BAG_START; i <= Bags.BAG_END; i++) {
			uid[i] = me.items[i] == null ? 0 : me.items[i].uid;
			had[i] = me.items[i] == null ? 0 : me.items[i].quantity;
		}
		for (Bags.Item it : items) {
			Bags.add(me, it, it.quantity, Bags.BAG_START, Bags.BAG_END);
			m.items.remove(it);
		}
		List<Integer> gained = new ArrayList<>();
		for (int i = Bags.BAG_START; i <= Bags.BAG_END; i++) {
			if (me.items[i] != null && (me.items[i].uid != uid[i] || me.items[i].quantity > had[i])) {
				gained.add(i);
			}
		}
		p.b(gained.size());
		for (int i : gained) {
			Bags.Item it = me.items[i];
			if (it.uid != uid[i]) {
				p.b(1).b(it.quantity).b(it.type);
				Bags.write(p, it);
			} else {
				p.b(2).b(it.quantity - had[i]).i(me.id).b(i);
			}
		}
		if (itemId == -1 || m.items.isEmpty() && m.money1 == 0 && m.money2 == 0 && m.money3 == 0) {
			m.status |= TAKEN;
		}
		return p.frame(11011);
	}

	/** Whether the bag takes all these items (each into a free slot at worst). */
	private static boolean fits(World.Char c, List<Bags.Item> items) {
		int free = 0;
		for (int i = Bags.BAG_START; i <= Bags.BAG_END; i++) {
			free += c.items[i] == null ? 1 : 0;
		}
		return free >= items.size();
	}

	/**
	 * 11012 C: l id of a sent mail. STD: b r (< 0: u err). The recipient's mail goes, unread and untouched;
	 * the copy comes back as a returned mail holding its money and items.
	 */
	static byte[] takeBack(World.Session s, Payload.Reader in) throws IOException {
		Mail copy = s.playing == null ? null : find(s.playing, in.l());
		Mail got = copy == null ? null : copy.sent;
		String err = null;
		if (copy == null || (copy.type & SENT) == 0 || got == null) {
			err = "邮件不存在";
		} else if (!got.owner.mails.contains(got) || (got.status & (READ | TAKEN)) != 0) {
			err = "对方已读过这封邮件，无法取回";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(11012);
		}
		got.owner.mails.remove(got);
		copy.type = RETURNED;
		copy.status = 0;
		copy.title = "退回:" + copy.title;
		copy.req1 = copy.req2 = copy.req3 = 0;
		copy.sent = null;
		return new Payload().b(0).frame(11012);
	}

	/** 11013 C: l id. STD: b r (< 0: u err). */
	static byte[] delete(World.Session s, Payload.Reader in) throws IOException {
		Mail m = s.playing == null ? null : find(s.playing, in.l());
		if (m == null) {
			return new Payload().b(-1).u("邮件不存在").frame(11013);
		}
		s.playing.mails.remove(m);
		return new Payload().b(0).frame(11013);
	}

	/** 11034 C: l id, b slot. STD: b r (< 0: u err), Item (the attachment in that place). */
	static byte[] seeItem(World.Session s, Payload.Reader in) throws IOException {
		Mail m = s.playing == null ? null : find(s.playing, in.l());
		int slot = in.b();
		if (m == null || slot < 0 || slot >= m.items.size()) {
			return new Payload().b(-1).u("附件不存在").frame(11034);
		}
		Payload p = new Payload().b(0);
		Bags.write(p, m.items.get(slot));
		return p.frame(11034);
	}

	/**
	 * 11010 C: b tab (咨询, 申诉, 充值问题, 建议反馈), u content. STD: b r (< 0: u err). Customer service
	 * answers at once: a reply mail (type 2) holding the question, the character told by 11014.
	 */
	static byte[] askService(World.Session s, Payload.Reader in) throws IOException {
		int tab = in.b();
		String question = in.u().trim();
		World.Char me = s.playing;
		if (me == null || tab < 0 || tab >= GM_TABS.length || question.isEmpty()) {
			return new Payload().b(-1).u("问题内容不能为空").frame(11010);
		}
		Mail m = mail(me, SERVICE, "客服", "客服回复:" + GM_TABS[tab],
				"您好，您的" + GM_TABS[tab] + "我们已收到，客服会尽快处理，请留意邮件。");
		m.sendcontent = question;
		s.push(new Payload().l(m.id).u(m.title).frame(11014));
		return new Payload().b(0).frame(11010);
	}

	/** 11105 C: l id (举报 a player's mail). STD: b r (< 0: u err). */
	static byte[] report(World.Session s, Payload.Reader in) throws IOException {
		Mail m = s.playing == null ? null : find(s.playing, in.l());
		if (m == null || (m.type & PLAYER) == 0) {
			return new Payload().b(-1).u("只能举报玩家邮件").frame(11105);
		}
		return new Payload().b(0).frame(11105);
	}
}
