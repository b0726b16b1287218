package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hz.actor.ListPlayer;
import com.hz.actor.Player;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.GameServer;

/**
 * Buying and selling whole characters at 角色交易员: the account's other character put up for sale (出售角色,
 * a price in 黄金), taken off and put up again; the characters for sale (购买角色) with the own one refused,
 * a look at one, too little 黄金 refused, the resident's 阿贵 bought; the resident 阿福 buys the character
 * put up (its price paid to the seller), and buying it from the list seen before is refused as sold; the
 * character list then holds the bought character and not the sold one.
 */
@RunWith(HostRunner.class)
public class ActorTradeTest {
	private static final int MONEY1 = 11;

	@Test
	public void sellAndBuyCharacters() throws Exception {
		Play play = new Play();
		try {
			play.register("atrade1", "pass123");
			play.pickFirstArea();
			play.create("卖家甲");
			play.systemMenu(11228);
			play.expect("the character list", () -> Play.topType() == 216, 10000);
			play.tap(UIHandler.getTopUI().getGWindowByEventType(1).getJavaChild(1));
			play.create("卖家乙");
			Player me = GameWorld.myPlayer;

			// 出售角色 lists the account's other character, not yet for sale; 挂售角色 puts it up for 30 黄金,
			// 角色下架 (asked first) takes it off, and it is put up again.
			talk(play, "出售角色");
			play.expect("the sell list", () -> Play.topType() == 203 && sellRow("卖家甲") != null, 10000);
			assertEquals(1, UIHandler.getTopUI().getGWindowByEventType(20301).getChildNum());
			assertEquals("未出售", label(sellRow("卖家甲"), 11192));
			putUp(play);
			play.tap(Play.find(sellRow("卖家甲"), "角色下架"));
			play.expect("the question", () -> Play.find(UIHandler.getTopUI().getFrameContainer(), "确定") != null, 5000);
			play.tapText("确定");
			play.expect("the answer", () -> Play.alertText() != null, 10000);
			assertEquals("角色卖家甲已下架", Play.alertText());
			play.closeAlert();
			assertEquals("未出售", label(sellRow("卖家甲"), 11192));
			putUp(play);
			play.tap(998);
			play.inWorld(5000);

			// 购买角色: the resident's 阿贵 and 阿宝 and the own 卖家甲 for sale; the own one is refused.
			talk(play, "购买角色");
			play.expect("the buy list", () -> Play.topType() == 204 && buyRow("卖家甲") != null, 10000);
			assertEquals("黄金60", label(buyRow("阿贵"), 20411));
			assertEquals("黄金500", label(buyRow("阿宝"), 20411));
			assertEquals("黄金30", label(buyRow("卖家甲"), 20411));
			buy(play, "卖家甲");
			assertEquals("不能购买自己的角色", Play.alertText());
			play.closeAlert();

			// 查看 shows the character; 阿宝 for 500 黄金 is refused to a character holding 100.
			choose(play, "阿宝");
			play.tap(20401);
			play.expect("the look at 阿宝", () -> Play.topType() == 72
					&& "阿宝".equals(((Player) UIHandler.getTopUI().getObj()).getName()), 10000);
			play.start.act("key", "-7");
			play.expect("the buy list", () -> Play.topType() == 204, 5000);
			buy(play, "阿宝");
			assertEquals("黄金不足,需要黄金500", Play.alertText());
			play.closeAlert();
			assertEquals(100, me.get(MONEY1));

			// 阿贵 bought for 60 黄金; the list is fetched again behind the answer, without it.
			buy(play, "阿贵");
			assertTrue(Play.alertText(), Play.alertText().startsWith("已成功购买角色"));
			play.expect("the list without it", () -> buyRow("阿贵") == null && buyRow("卖家甲") != null, 10000);
			play.closeAlert();
			assertEquals(40, me.get(MONEY1));

			// 阿福 buys 卖家甲: its 30 黄金 come to this character; the list still shows it, and buying it is
			// refused as sold.
			assertTrue(GameServer.residentBuysCharacter("卖家甲"));
			play.expect("the price paid", () -> me.get(MONEY1) == 70, 10000);
			buy(play, "卖家甲");
			assertEquals("该角色已售出或已下架", Play.alertText());
			play.closeAlert();
			assertEquals(70, me.get(MONEY1));
			play.tap(998);
			play.inWorld(5000);

			// The character list: 卖家乙 and the bought 阿贵; 卖家甲 has gone to 阿福's account.
			play.systemMenu(11228);
			play.expect("the character list", () -> Play.topType() == 216, 10000);
			assertEquals("卖家乙", GameCanvas.getCharListPlayer(0).getName());
			assertEquals("阿贵", GameCanvas.getCharListPlayer(1).getName());
			assertNull(GameCanvas.getCharListPlayer(2));
		} finally {
			play.stop();
		}
	}

	/** Walks to 角色交易员 (right of the village, behind the folded side buttons) and taps his function. */
	private static void talk(Play play, String function) throws Exception {
		if (WorldPanel.gameworldPanelUI.getGWidgetByEventType(18) != null
				&& WorldPanel.gameworldPanelUI.getGWidgetByEventType(18).isShow()) {
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(18));
		}
		Player me = GameWorld.myPlayer;
		if (me.getGx() != 14 || me.getGy() != 10) {
			play.tapCell(14, 10);
			play.expect("a walk near him", () -> me.getGx() == 14 && me.getGy() == 10, 15000);
		}
		play.tapCell(16, 10);
		play.expect("the talk of 角色交易员", () -> Play.topType() == 46, 15000);
		play.tapText(function);
	}

	/** 挂售角色 on 卖家甲's row, for 30 黄金. */
	private static void putUp(Play play) throws Exception {
		play.tap(Play.find(sellRow("卖家甲"), "挂售角色"));
		play.form("确定", "30");
		play.expect("the answer", () -> Play.alertText() != null, 10000);
		assertEquals("角色卖家甲已挂售，售价黄金30", Play.alertText());
		play.closeAlert();
		assertEquals("挂售中", label(sellRow("卖家甲"), 11192));
		assertEquals("黄金30", label(sellRow("卖家甲"), 11193));
	}

	/** Taps the row of the character for sale, then 购买 and the question's 确定, and waits for the answer. */
	private static void buy(Play play, String name) throws Exception {
		choose(play, name);
		play.tap(11289);
		play.expect("the question", () -> Play.find(UIHandler.getTopUI().getFrameContainer(), "确定") != null, 5000);
		play.tapText("确定");
		play.expect("the answer", () -> Play.alertText() != null, 10000);
	}

	/** Taps the row of the character for sale and waits for it to be the one chosen. */
	private static void choose(Play play, String name) throws Exception {
		play.expect(name + "'s row", () -> Play.topType() == 204 && buyRow(name) != null, 5000);
		GWindow list = UIHandler.getTopUI().getGWindowByEventType(20408);
		if (list.focusWidget != buyRow(name)) {
			play.tap(buyRow(name));
		}
		play.expect(name + " chosen", () -> UIHandler.getTopUI().getGWindowByEventType(20408).focusWidget == buyRow(name), 5000);
	}

	private static GWidget sellRow(String name) {
		return row(20301, name);
	}

	private static GWidget buyRow(String name) {
		return row(20408, name);
	}

	private static GWidget row(int window, String name) {
		GWindow list = UIHandler.getUIByType(window / 100).getGWindowByEventType(window);
		for (int i = 0; list != null && i < list.getChildNum(); i++) {
			Object o = list.getJavaChild(i).getObj();
			if (o instanceof ListPlayer && name.equals(((ListPlayer) o).getName())) {
				return list.getJavaChild(i);
			}
		}
		return null;
	}

	private static String label(GWidget row, int eventId) {
		return ((GLabel) ((com.hz.gui.GContainer) row).getJavaChildByEvent(eventId)).getText();
	}

}
