/*
 * Part of the stand-in for the game's servers (see GameServer): account security and real-name
 * checks, kept on World.Account. The login server answers what the login menu's 用户管理 sends
 * (10011 op 1-3, 5009 reset password, 5010 find account, 5011 cancel bind, 5012 lock, and 10006 for a
 * password change, in World.modifyAccount); the game line answers the system menu's bindings (10011
 * op 4, 10008 phone, 10010 e-mail, 10014 ID card) and the real-name screen (11062 status, 11055
 * upload). Text messages and mails are not sent: the stand-in does at once what their links would do
 * (unbinding) and keeps the last text it would have sent in lastSent (a new password, an account name).
 * The real-name review passes an upload whose number and date are well formed and not expired.
 */
package standin.server;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class Accounts {
	/** Real-name status as Authentication reads it (0 none, 1 waiting, 2 passed, 3 refused): passed. */
	static final byte STATUS_PASS = 2;
	/** Answer of 5009/5010/5011 after the STD byte: 1 sent by text message, 2 sent by mail. */
	static final byte BY_PHONE = 1, BY_MAIL = 2;

	private static final Random random = new Random();
	/** The last text message or mail the stand-in would have sent. */
	private static volatile String lastSent;

	private Accounts() {
	}

	/** The last text message or mail the stand-in would have sent (a new password, an account name). */
	public static String lastSent() {
		return lastSent;
	}

	private static void send(String to, String text) {
		lastSent = text;
		System.err.println("[standin server] to " + to + ": " + text);
	}

	/**
	 * 10011 C: b op (1 reset password, 2 find account, 3 cancel bind: on the login server; 4 is the phone
	 * bound: on the game line). Answer: b kind; kind 2: u text. For 1-3 kind 1 lets the form take a phone
	 * or an e-mail; for 4 kind 2 says the phone is bound and the text is shown instead of the form.
	 */
	static byte[] bindKind(World.Session s, Payload.Reader in) throws IOException {
		byte op = in.b();
		if (op == 4 && s != null && s.account.phone != null) {
			return new Payload().b(2).u("您已绑定手机" + s.account.phone + "，如需更换请先解除绑定。").frame(10011);
		}
		return new Payload().b(1).frame(10011);
	}

	/** 10008 (phone) and 10010 (e-mail) C: u user, u pass, u phone or e-mail. STD. */
	static byte[] bind(World.Session s, Payload.Reader in, boolean phone, Map<String, World.Account> accounts)
			throws IOException {
		int type = phone ? 10008 : 10010;
		String user = in.u(), pass = in.u(), to = in.u().trim();
		World.Account a = s.account;
		if (!a.user.equals(user) || !a.pass.equals(pass)) {
			return new Payload().b(-1).u("账号或密码错误").frame(type);
		}
		if (phone ? !to.matches("1\\d{10}") : !to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return new Payload().b(-2).u(phone ? "请输入正确的11位手机号码" : "请输入正确的邮箱地址").frame(type);
		}
		if (boundTo(accounts, to) != null && boundTo(accounts, to) != a) {
			return new Payload().b(-3).u(phone ? "该手机号码已绑定其他账号" : "该邮箱已绑定其他账号").frame(type);
		}
		if (phone) {
			a.phone = to;
		} else {
			a.mail = to;
		}
		return new Payload().b(0).frame(type);
	}

	/** The account whose bound phone or e-mail this is, null when none. */
	private static World.Account boundTo(Map<String, World.Account> accounts, String to) {
		for (World.Account a : accounts.values()) {
			if (to.equals(a.phone) || to.equals(a.mail)) {
				return a;
			}
		}
		return null;
	}

	/** 10014 C: u realName, u idCard. STD. An ID card once bound stays bound. */
	static byte[] bindIdCard(World.Session s, Payload.Reader in) throws IOException {
		String name = in.u().trim(), idCard = in.u().trim();
		World.Account a = s.account;
		if (a.idCard != null) {
			return new Payload().b(-1).u("该账号已绑定身份证，无法更改").frame(10014);
		}
		if (name.isEmpty() || !idCard.matches("\\d{17}[\\dXx]")) {
			return new Payload().b(-2).u("请输入真实姓名和18位身份证号").frame(10014);
		}
		a.realName = name;
		a.idCard = idCard;
		return new Payload().b(0).frame(10014);
	}

	/** 5009 C: u user, u bound phone or e-mail. STD, then b BY_PHONE or BY_MAIL: a new password is sent there. */
	static byte[] resetPassword(Payload.Reader in, Map<String, World.Account> accounts) throws IOException {
		World.Account a = accounts.get(in.u().trim());
		String to = in.u().trim();
		if (a == null || to.isEmpty() || !(to.equals(a.phone) || to.equals(a.mail))) {
			return new Payload().b(-1).u("账号与绑定手机或邮箱不符").frame(5009);
		}
		a.pass = String.valueOf(100000 + random.nextInt(900000));
		send(to, "账号" + a.user + "的新密码是" + a.pass);
		return new Payload().b(0).b(to.equals(a.phone) ? BY_PHONE : BY_MAIL).frame(5009);
	}

	/** 5010 C: u bound phone or e-mail. STD, then b BY_PHONE or BY_MAIL: the account name is sent there. */
	static byte[] findAccount(Payload.Reader in, Map<String, World.Account> accounts) throws IOException {
		String to = in.u().trim();
		World.Account a = to.isEmpty() ? null : boundTo(accounts, to);
		if (a == null) {
			return new Payload().b(-1).u("没有账号绑定该手机或邮箱").frame(5010);
		}
		send(to, "您的账号是" + a.user);
		return new Payload().b(0).b(to.equals(a.phone) ? BY_PHONE : BY_MAIL).frame(5010);
	}

	/** 5011 C: u user, u pass. STD, then b BY_PHONE or BY_MAIL: the phone and e-mail are unbound. */
	static byte[] cancelBind(Payload.Reader in, Map<String, World.Account> accounts) throws IOException {
		World.Account a = accounts.get(in.u().trim());
		String pass = in.u();
		if (a == null || !a.pass.equals(pass)) {
			return new Payload().b(-1).u("账号或密码错误").frame(5011);
		}
		if (a.phone == null && a.mail == null) {
			return new Payload().b(-2).u("该账号未绑定手机或邮箱").frame(5011);
		}
		byte by = a.phone != null ? BY_PHONE : BY_MAIL;
		send(by == BY_PHONE ? a.phone : a.mail, "账号" + a.user + "已解除绑定");
		a.phone = null;
		a.mail = null;
		return new Payload().b(0).b(by).frame(5011);
	}

	/** 5012 C: z lock, u user, u bound phone. STD. A locked account cannot log in (5002). */
	static byte[] lock(Payload.Reader in, Map<String, World.Account> accounts) throws IOException {
		boolean lock = in.z();
		World.Account a = accounts.get(in.u().trim());
		String phone = in.u().trim();
		if (a == null || a.phone == null || !a.phone.equals(phone)) {
			return new Payload().b(-1).u("账号与绑定手机不符").frame(5012);
		}
		a.locked = lock;
		return new Payload().b(0).frame(5012);
	}

	/** On entering the world: GameWorld.doGetIsOpen (11116: s 9, z open) shows the 身份验证 entry. */
	static void entered(World.Session s, List<byte[]> out) {
		if (s.playing != null) {
			out.add(new Payload().s(9).z(true).frame(11116));
		}
	}

	/** 11062 C: nothing. Answer: b status, u text. */
	static byte[] identifyStatus(World.Session s) {
		World.Account a = s.account;
		String text = a.identifyStatus == STATUS_PASS ? "证件: " + a.identifyNum + " (有效期至" + a.identifyDate + ")" : "";
		return new Payload().b(a.identifyStatus).u(text).frame(11062);
	}

	/**
	 * 11055 C: b cardType, u cardNum, u cardDate, z isUpdate, z isModify, b imgType, B picture. Answer:
	 * b r (< 0 refused), u text. An update first sends the passed details again (isModify false), then
	 * the new ones (isModify true).
	 */
	static byte[] identifyUpload(World.Session s, Payload.Reader in) throws IOException {
		byte type = in.b();
		String num = in.u().trim(), date = in.u().trim();
		boolean update = in.z(), modify = in.z();
		in.b();
		byte[] picture = in.bytes();
		World.Account a = s.account;
		if (update && !modify) {
			if (a.identifyStatus != STATUS_PASS || type != a.identifyType || !num.equals(a.identifyNum)
					|| !date.equals(a.identifyDate)) {
				return new Payload().b(-1).u("与已通过验证的证件资料不符").frame(11055);
			}
			a.identifyChecked = true;
			return new Payload().b(0).u("核对通过，请填写新的证件资料并拍照上传。").frame(11055);
		}
		String err = null;
		if (update && !a.identifyChecked) {
			err = "请先核对已通过验证的证件资料";
		} else if (type == 0 && !num.matches("\\d{17}[\\dXx]")) {
			err = "请输入18位身份证号码";
		} else if (num.length() < 5) {
			err = "证件号码不正确";
		} else if (picture.length == 0) {
			err = "请上传证件照片";
		} else {
			try {
				if (LocalDate.parse(date).isBefore(LocalDate.now())) {
					err = "证件已过有效期";
				}
			} catch (DateTimeParseException e) {
				err = "证件有效期格式如yyyy-mm-dd";
			}
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(11055);
		}
		a.identifyType = type;
		a.identifyNum = num;
		a.identifyDate = date;
		a.identifyStatus = STATUS_PASS;
		a.identifyChecked = false;
		return new Payload().b(0).u("证件资料已提交，审核通过。").frame(11055);
	}
}
