/*
 * Part of the stand-in for the game's servers (see GameServer). The safe lock (the client's SafeLock): an
 * account's lock code and its security questions and answers (kept on the Account), and whether the code
 * was given in this login (kept on the Session). The client learns both as the loginSetting bits
 * IS_LOCK_SET (2, a code is set) and IS_LOCK_OPEN (4, the lock is on: the code is still to be given) in
 * the login (5002) and enter (2) answers. Every answer starts
 * with b r; r < 0: u err, which the client shows.
 */
package standin.server;

import java.io.IOException;

final class SafeLocks {
	static final int IS_LOCK_SET = 2, IS_LOCK_OPEN = 4;

	/** The questions to choose from, one list per question asked; a question's id is 10 * (its list + 1) + its place. */
	static final String[][] QUESTIONS = {
			{ "您的出生地是？", "您母亲的名字是？", "您小学的名字是？" },
			{ "您最喜欢的颜色是？", "您的宠物叫什么？", "您最喜欢的书是？" } };

	private SafeLocks() {
	}

	/** The lock bits of loginSetting for this session. */
	static int loginSetting(World.Session s) {
		if (s.account.lockCode == null) {
			return 0;
		}
		return IS_LOCK_SET | (s.codeGiven ? 0 : IS_LOCK_OPEN);
	}

	/** 16008 C: b op (1 set, 2 change, 3 remove), u code, [op 2: u new code]. */
	static byte[] lock(World.Session s, Payload.Reader in) throws IOException {
		World.Account a = s.account;
		int op = in.b();
		String code = in.u();
		if (op == 1) {
			if (a.lockCode != null) {
				return error(16008, "已设置安全锁");
			}
			a.lockCode = code;
			s.codeGiven = true;
		} else if (a.lockCode == null) {
			return error(16008, "尚未设置安全锁");
		} else if (!a.lockCode.equals(code)) {
			return error(16008, op == 2 ? "原安全码错误" : "安全码错误");
		} else if (op == 2) {
			a.lockCode = in.u();
			s.codeGiven = true;
		} else {
			a.lockCode = null;
			s.codeGiven = false;
		}
		return new Payload().b(0).frame(16008);
	}

	/** 16010 C: u code. */
	static byte[] verify(World.Session s, Payload.Reader in) throws IOException {
		String code = in.u();
		if (s.account.lockCode != null && !s.account.lockCode.equals(code)) {
			return error(16010, "安全码错误");
		}
		s.codeGiven = true;
		return new Payload().b(0).frame(16010);
	}

	/**
	 * 16009 C: b type (0 to set the questions, 1 to answer them). S: b r, b n, n x {b m, m x {s id, u question}}:
	 * to set, every list; to answer, the one question chosen from each.
	 */
	static byte[] questions(World.Session s, Payload.Reader in) throws IOException {
		World.Account a = s.account;
		Payload p = new Payload().b(0).b(QUESTIONS.length);
		if (in.b() == 0) {
			for (int i = 0; i < QUESTIONS.length; i++) {
				p.b(QUESTIONS[i].length);
				for (int j = 0; j < QUESTIONS[i].length; j++) {
					p.s(10 * (i + 1) + j).u(QUESTIONS[i][j]);
				}
			}
		} else {
			if (a.lockCode == null) {
				return error(16009, "尚未设置安全锁");
			}
			if (a.questionIds == null) {
				return error(16009, "尚未设置安全问题，请联系客服");
			}
			for (int i = 0; i < QUESTIONS.length; i++) {
				p.b(1).s(a.questionIds[i]).u(QUESTIONS[i][a.questionIds[i] % 10]);
			}
		}
		return p.frame(16009);
	}

	/** 16011 C: b type (0 set, 1 answer), b n, n x {s id, u answer}. Answered right, the lock is reset. */
	static byte[] answers(World.Session s, Payload.Reader in) throws IOException {
		World.Account a = s.account;
		int type = in.b();
		int n = in.b();
		short[] ids = new short[n];
		String[] answers = new String[n];
		for (int i = 0; i < n; i++) {
			ids[i] = in.s();
			answers[i] = in.u();
		}
		if (a.lockCode == null) {
			return error(16011, "尚未设置安全锁");
		}
		if (type == 0) {
			if (!s.codeGiven) {
				return error(16011, "请先输入安全码");
			}
			if (n != QUESTIONS.length) {
				return error(16011, "请回答全部问题");
			}
			for (int i = 0; i < n; i++) {
				if (ids[i] / 10 != i + 1 || ids[i] % 10 >= QUESTIONS[i].length) {
					return error(16011, "问题不存在");
				}
			}
			a.questionIds = ids;
			a.answers = answers;
		} else {
			if (a.questionIds == null) {
				return error(16011, "尚未设置安全问题，请联系客服");
			}
			if (n != a.questionIds.length) {
				return error(16011, "安全问题答案错误");
			}
			for (int i = 0; i < n; i++) {
				if (ids[i] != a.questionIds[i] || !a.answers[i].equals(answers[i])) {
					return error(16011, "安全问题答案错误");
				}
			}
			a.lockCode = null;
			s.codeGiven = false;
		}
		return new Payload().b(0).frame(16011);
	}

	private static byte[] error(int type, String err) {
		return new Payload().b(-1).u(err).frame(type);
	}
}
