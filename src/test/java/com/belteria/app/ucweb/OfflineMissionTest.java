package com.belteria.app.ucweb;

import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Offline missions (job 99): the village's 挂机人 (9,13) offers 离线任务 (function 10006, Mission.doOffLineList,
 * 14512); 采集草药 is started after the confirm (14513); the list then shows it running, and a second one is
 * refused while it runs.
 */
@RunWith(HostRunner.class)
public class OfflineMissionTest {
	@Test
	public void listStartAndRefuse() throws Exception {
		Play play = new Play();
		try {
			play.register("ofl01", "pass123");
			play.pickFirstArea();
			play.create("挂机者");

			pick(play, "采集草药", "看守仓库");
			play.expect("the confirm", () -> Play.topType() != 16 && UIHandler.getTopUI() != null
					&& Play.find(UIHandler.getTopUI().getFrameContainer(), "确定") != null, 10000);
			play.tapText("确定");
			play.expect("started", () -> "已开始离线任务「采集草药」，需要30分钟".equals(Play.alertText()), 10000);
			play.closeAlert();

			pick(play, "看守仓库", "采集草药(进行中)");
			play.tapText("确定");
			play.expect("refused", () -> "已经有一个离线任务了".equals(Play.alertText()), 10000);
			play.closeAlert();
		} finally {
			play.stop();
		}
	}

	/** Talks to 挂机人, opens 离线任务, which lists this too, and picks the row. */
	private static void pick(Play play, String row, String listed) throws Exception {
		play.closeAll(5000);
		play.tapCell(9, 13);
		play.expect("挂机人's talk", () -> Play.topType() == 46, 15000);
		play.tapText("离线任务");
		play.expect("the list", () -> Play.topType() == 16
				&& Play.find(UIHandler.getTopUI().getFrameContainer(), listed) != null, 10000);
		play.tapText(row);
	}
}
