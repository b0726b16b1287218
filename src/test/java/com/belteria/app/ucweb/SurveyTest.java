package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Surveys, votes and the quiz (job 108): the village's 调查员 (12,6) offers 问卷调查, 投票 and 知识问答
 * (functions 10035/10036/10038, ListPlayer.doOpenQuestion, area subtype 34). The survey is answered once, a
 * second time refused; the vote is counted; the quiz: a wrong answer, the next question answered right;
 * the quiz done, 知识问答 is refused.
 */
@RunWith(HostRunner.class)
public class SurveyTest {
	@Test
	public void surveyVoteAndQuiz() throws Exception {
		Play play = new Play();
		try {
			play.register("svy01", "pass123");
			play.pickFirstArea();
			play.create("答题者");

			ask(play, "问卷调查", "晚上");
			play.expect("the survey filled", () -> "感谢你填写问卷！".equals(Play.alertText()), 10000);
			play.closeAlert();
			ask(play, "问卷调查", null);
			play.expect("the survey refused", () -> "你已经填过这份问卷了，谢谢参与".equals(Play.alertText()), 10000);
			play.closeAlert();

			ask(play, "投票", "钓鱼比赛");
			play.expect("the vote counted", () -> "投票成功，「钓鱼比赛」现有1票".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.closeAll(5000);

			// A wrong answer: the next question opens over the answer's alert; answered right, then both alerts.
			ask(play, "知识问答", "城外");
			play.tapText("村长");
			play.expect("a right answer", () -> "回答正确！".equals(Play.alertText()), 10000);
			play.back(() -> "回答正确！".equals(Play.alertText()), System.currentTimeMillis() + 5000);
			play.expect("the wrong answer before", () -> "回答错误，正确答案是村子中间".equals(Play.alertText()), 5000);
			play.closeAlert();
			play.closeAll(5000);

			ask(play, "知识问答", null);
			play.expect("the quiz done", () -> "今天的题目都答完了，明天再来吧".equals(Play.alertText()), 10000);
			play.closeAlert();
		} finally {
			play.stop();
		}
	}

	/** Talks to 调查员 (unless its talk is open), picks the function and, when given, the answer. */
	private static void ask(Play play, String function, String answer) throws Exception {
		if (Play.topType() != 46) {
			play.closeAll(5000);
			play.tapCell(12, 6);
			play.expect("调查员's talk", () -> Play.topType() == 46, 15000);
		}
		play.tapText(function);
		if (answer != null) {
			play.tapText(answer);
		}
	}

}
