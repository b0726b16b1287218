package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;

import com.hz.actor.Player;
import com.hz.core.Country;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A country's works (jobs 121, 124, 125, 126): 国务官 (3,12) creates 丁国, activated; 国家信息 → 建设 (layout 75): 民居
 * built from the new country's treasury (15020), then 建筑1 refused (the treasury spent); 国库官 (4,13): 国家仓库
 * (function 10009, layout 95 subtype 1, 15026) takes two 小红药 (15024) and gives them back (15027); 国家VIP道具
 * (function 10039, 15074) once a day; 民居 demolished (15021); 任务 (layout 105): 民居's 巡逻 published (layout 97, 15028/15029)
 * and assigned to the king (15030, layout 98, 15031/15032), as 明日任务 (15036) and 今日任务 (15002 type 3) show (layout 76);
 * 国库官's 国家任务 (function 10003, 15033): the king takes it and delivers it (14502/14503); its 100 experience raise
 * the level.
 */
@RunWith(HostRunner.class)
public class CountryWorksTest {
	@Test
	public void buildStoreAndClaim() throws Exception {
		Play play = new Play();
		try {
			play.register("ctryworks1", "pass123");
			play.pickFirstArea();
			play.create("国库甲");
			Player me = GameWorld.myPlayer;

			// 国务官: 丁国, activated on its screen.
			play.closeAll(5000);
			play.tapCell(3, 12);
			play.expect("国务官's talk", () -> Play.topType() == 46, 15000);
			play.tapText("创建国家");
			play.form("确定", "丁国");
			play.expect("created", () -> me.getCountryId() > 0, 10000);
			status(play);
			play.expect("丁国", () -> UIHandler.getTopUI().getGWidgetByEventType(7432).isShow(), 10000);
			play.tap(7432);
			play.tapText("确定");
			play.expect("activated", () -> !UIHandler.getTopUI().getGWidgetByEventType(7432).isShow(), 10000);

			// 建设: 民居 (the third row) built; 建筑1 refused, the treasury spent.
			buildings(play);
			building(play, 2, 7508);
			play.expect("民居 built", () -> "1/5".equals(label(7503)) && "9".equals(label(7502)), 10000);
			building(play, 0, 7508);
			play.expect("refused", () -> "国库资源不足，无法建造或升级".equals(Play.alertText()), 10000);
			play.closeAlert();

			// 国库官's 国家仓库: two 小红药 put in (no 贡献度 asked), then taken back.
			int potions = me.bag.getItemNumByID(3101);
			npc(play, "国家仓库");
			play.expect("the country storage", () -> Play.topType() == 95 && "国家仓库".equals(label(9504)), 10000);
			GWindow bag = UIHandler.getTopUI().getGWindowByEventType(34);
			play.tap(bag.getJavaChild(slotOf(me, 3101) - 30));
			play.expect("the item's menu", () -> Play.topType() == 4, 5000);
			play.tapText("放入国库");
			play.form("确定", "2", "0");
			play.expect("stored", () -> Play.topType() == 95 && me.bag.getItemNumByID(3101) == potions - 2
					&& country().getStoreItem(0) != null, 10000);
			play.tap(UIHandler.getTopUI().getGWindowByEventType(9502).getJavaChild(0));
			play.expect("the item's menu", () -> Play.topType() == 4, 5000);
			play.tapText("兑换");
			play.tapText("确定");
			play.expect("taken back", () -> me.bag.getItemNumByID(3101) == potions && country().getStoreItem(0) == null, 10000);

			// 国家VIP道具: 100 铜币 and a 小红药 (one level built), then refused for the day.
			int copper = me.money3;
			npc(play, "国家VIP道具");
			play.expect("claimed", () -> Play.alertText() != null && me.money3 == copper + 100
					&& me.bag.getItemNumByID(3101) == potions + 1, 10000);
			play.closeAlert();
			npc(play, "国家VIP道具");
			play.expect("refused", () -> "今天已经领取过国家VIP道具了".equals(Play.alertText()), 10000);
			play.closeAlert();

			// 民居 demolished by the king.
			status(play);
			buildings(play);
			building(play, 2, 7507);
			play.expect("民居 demolished", () -> "0/5".equals(label(7503)) && "10".equals(label(7502)), 10000);

			// 任务: 民居's 巡逻 published (2 of the 10 points), then assigned to the king.
			play.tap(7406);
			play.expect("the mission menu", () -> window(10504) != null && window(10504).getChildNum() == 5, 10000);
			row(play, 10504, 2, 10508);
			play.expect("民居's missions", () -> Play.topType() == 97 && window(9701).getChildNum() == 2, 10000);
			row(play, 9701, 0, 9715);
			play.tap(9709);
			play.expect("published", () -> "操作任务成功".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.back(() -> Play.topType() == 97, System.currentTimeMillis() + 5000);
			play.expect("the points", () -> Play.topType() == 74 && "任务点:2/10".equals(label(10506)), 10000);
			play.tap(10503);
			play.expect("the published", () -> Play.topType() == 97 && window(9701).getChildNum() == 1, 10000);
			row(play, 9701, 0, 9716);
			play.expect("the members", () -> Play.topType() == 98 && "国库甲".equals(((GLabel) ((GContainer) window(9805).getJavaChild(0))
					.getJavaChildByEvent(30001)).getText()), 10000);
			row(play, 9805, 0, 9807);
			play.expect("picked", () -> "已选1/5".equals(label(9801)), 10000);
			play.tap(9802);
			play.expect("assigned", () -> "指派成员任务成功!".equals(Play.alertText()), 10000);
			play.closeAlert();

			// Back to the info (the client asks to publish the assignment list's picks: 取消); 明日任务 and 今日任务.
			play.back(() -> Play.topType() == 98, System.currentTimeMillis() + 5000);
			play.back(() -> Play.topType() == 97, System.currentTimeMillis() + 5000);
			play.expect("the info", () -> Play.topType() == 74 || Play.topType() == 14, 5000);
			if (Play.topType() == 14) {
				play.tapText("取消");
			}
			for (int ev : new int[] { 10502, 10501 }) {
				play.expect("the info", () -> Play.topType() == 74, 5000);
				play.tap(ev);
				play.expect("巡逻, assigned", () -> Play.topType() == 76 && window(7602).getChildNum() == 3
						&& ((GLabel) ((GContainer) window(7602).getJavaChild(2)).getJavaChildByEvent(7606)).getText().startsWith("巡逻"), 10000);
				play.back(() -> Play.topType() == 76, System.currentTimeMillis() + 5000);
			}

			// 国库官's 国家任务 (function 10003, layout 76, 15033): 巡逻, assigned to the king, taken (14502) and delivered (14503).
			int copper2 = me.money3;
			npc(play, "国家任务");
			play.expect("the missions to take", () -> Play.topType() == 76 && window(7602).getChildNum() == 3, 10000);
			row(play, 7602, 2, 7608);
			play.tapText("接受");
			play.expect("taken", () -> me.getMissionById(931) != null && Play.topType() == 76, 10000);
			row(play, 7602, 2, 7608);
			play.tapText("提交");
			play.expect("delivered", () -> Play.alertText() != null && Play.alertText().contains("完成任务"), 10000);
			play.closeAlert();
			assertEquals(copper2 + 500, me.money3);
			// Its 100 experience fill level 10's 100: level 11, 5 attribute points and a skill point more.
			assertEquals(11, me.getLevel());
			assertEquals(0, me.get(0));
			assertEquals(50, me.cp);
			assertEquals(6, me.sp);
			assertEquals(1, me.getCountryRank());
		} finally {
			play.stop();
		}
	}

	/** Hot menu, 领地, 国家: the country screen (layout 79), its 国家 tab. */
	private static void status(Play play) throws Exception {
		CountryTest.status(play);
		// A king's screen opens on his city's tab (7449): the 国家 tab.
		play.tap(7443);
		play.expect("the 国家 tab", () -> UIHandler.getTopUI().getGWidgetByEventType(11214).isShow(), 10000);
	}

	/** 国家信息, its 建设 tab: five buildings. */
	private static void buildings(Play play) throws Exception {
		play.tap(11214);
		play.expect("the info", () -> Play.topType() == 74, 10000);
		play.tap(7404);
		play.expect("the buildings", () -> UIHandler.getTopUI().getGWindowByEventType(7504) != null
				&& UIHandler.getTopUI().getGWindowByEventType(7504).getChildNum() == 5, 10000);
	}

	/** Taps this row's button and confirms. */
	private static void building(Play play, int row, int ev) throws Exception {
		row(play, 7504, row, ev);
		play.tapText("确定");
	}

	/** Walks to 国库官 (4,13) and picks this function. */
	private static void npc(Play play, String function) throws Exception {
		play.closeAll(5000);
		play.tapCell(4, 13);
		play.expect("国库官's talk", () -> Play.topType() == 46, 15000);
		play.tapText(function);
	}

	private static GWindow window(int ev) {
		return UIHandler.getTopUI().getGWindowByEventType(ev);
	}

	/** Taps the widget with this event id in this row of the list window. */
	private static void row(Play play, int list, int row, int ev) throws Exception {
		play.tap(((GContainer) window(list).getJavaChild(row)).getJavaChildByEvent(ev));
	}

	private static String label(int ev) {
		return ((GLabel) UIHandler.getTopUI().getGWidgetByEventType(ev)).getText();
	}

	private static Country country() {
		return ((UIObject) UIHandler.getTopUI().getObj()).getCountry();
	}

	private static int slotOf(Player me, int id) {
		for (int i = 30; i < 90; i++) {
			if (me.bag.getItem(i) != null && me.bag.getItem(i).id == id) {
				return i;
			}
		}
		throw new AssertionError("no item " + id);
	}
}
