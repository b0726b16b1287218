/*
 * Part of the stand-in for the game's servers (see GameServer): the survey, the vote and the quiz that the
 * village's 调查员 (functions 10035, 10036, 10038) and the activity 有奖问答 open (type 0, 1, 2).
 * 14565 gives the character's question, 14566 takes its answer. The survey and the vote are answered once by
 * each character (then refused); votes are counted per option; the quiz goes through QUIZ in order, each
 * answer right or wrong, with the next question until the last.
 */
package standin.server;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class Surveys {
	static final int SURVEY = 10035, VOTE = 10036, QUIZ_NPC = 10038;
	/** {question id, question, answers...}: the survey and the vote. */
	private static final String[][] POLLS = { { "1", "你最常在什么时候玩？", "早上", "午休", "晚上" },
			{ "2", "下次活动想要什么？", "宠物大赛", "钓鱼比赛", "帮派战" } };
	/** {question id, question, right answer's index, answers...}. */
	private static final String[][] QUIZ = { { "11", "新手村的村长站在哪里？", "1", "村口", "村子中间", "城外" },
			{ "12", "在哪里能设置重生点？", "1", "商人", "村长", "铁匠" } };
	/** Votes per option of the vote. */
	private static final int[] votes = new int[3];
	/** Characters done with the survey (type 0) and the vote (type 1). */
	private static final Set<World.Char>[] done = new Set[] { new HashSet<>(), new HashSet<>() };
	/** The quiz question each character is at. */
	private static final Map<World.Char, Integer> quizAt = new HashMap<>();

	private Surveys() {
	}

	/** Whether the character sees the quiz activity (11043): it has filled the survey. */
	static boolean quizOpen(World.Char c) {
		return done[0].contains(c);
	}

	/** The question the character gets for this type, null when none is left. */
	private static String[] question(World.Char c, int type) {
		if (type == 2) {
			int at = quizAt.getOrDefault(c, 0);
			return at < QUIZ.length ? QUIZ[at] : null;
		}
		return type == 0 || type == 1 ? (done[type].contains(c) ? null : POLLS[type]) : null;
	}

	private static String refusal(int type) {
		return type == 2 ? "今天的题目都答完了，明天再来吧" : type == 1 ? "你已经投过票了" : "你已经填过这份问卷了，谢谢参与";
	}

	/** 14565 C: b type. ListPlayer.doOpenQuestion: b r (< 0: u err), s questionId, u question, b n, n x u answer. */
	static byte[] open(World.Session s, Payload.Reader in) throws IOException {
		int type = in.b();
		String[] q = s.playing == null ? null : question(s.playing, type);
		if (q == null) {
			return new Payload().b(-1).u(refusal(type)).frame(14565);
		}
		int first = type == 2 ? 3 : 2;
		Payload p = new Payload().b(0).s(Integer.parseInt(q[0])).u(q[1]).b(q.length - first);
		for (int i = first; i < q.length; i++) {
			p.u(q[i]);
		}
		return p.frame(14565);
	}

	/** 14566 C: b type, s questionId, b answer. ListPlayer.answerSelect: b r (< 0: u err), u info, z hasNext. */
	static byte[] answer(World.Session s, Payload.Reader in) throws IOException {
		int type = in.b(), id = in.s(), answer = in.b();
		World.Char c = s.playing;
		String[] q = c == null ? null : question(c, type);
		int first = type == 2 ? 3 : 2;
		if (q == null || Integer.parseInt(q[0]) != id || answer < 0 || answer >= q.length - first) {
			return new Payload().b(-1).u(q == null ? refusal(type) : "这道题已经换了").frame(14566);
		}
		String info;
		boolean next = false;
		if (type == 2) {
			int at = quizAt.getOrDefault(c, 0) + 1;
			quizAt.put(c, at);
			int right = Integer.parseInt(q[2]);
			info = answer == right ? "回答正确！" : "回答错误，正确答案是" + q[first + right];
			next = at < QUIZ.length;
		} else {
			done[type].add(c);
			if (type == 1) {
				votes[answer]++;
			}
			info = type == 1 ? "投票成功，「" + q[first + answer] + "」现有" + votes[answer] + "票" : "感谢你填写问卷！";
		}
		return new Payload().b(0).u(info).z(next).frame(14566);
	}
}
