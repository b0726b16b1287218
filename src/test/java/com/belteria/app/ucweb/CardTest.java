package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;

import com.hz.core.PlayerCard;
import com.hz.gui.GLabel;
import com.hz.gui.GTextArea;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The business card (job 78): the hot menu's 人物 → 名片 opens my card (layout 155); its 名片设置 menu picks a
 * title, background and style, changes the signature, makes the card (11021, shown in layout 94), and views
 * the saved card (11022).
 */
@RunWith(HostRunner.class)
public class CardTest {
	@Test
	public void designAndViewTheCard() throws Exception {
		Play play = new Play();
		try {
			play.register("card01", "pass123");
			play.pickFirstArea();
			play.create("名片客");

			play.start.act("key", "-6");
			play.expect("the hot menu", () -> Play.menuEntry(1) != null, 5000);
			play.tap(Play.menuEntry(1));
			play.expect("人物's menu", () -> Play.menuEntry(UIHandler.EVENT_ALL_MENU_MY_CARD) != null, 5000);
			play.tap(Play.menuEntry(UIHandler.EVENT_ALL_MENU_MY_CARD));
			play.expect("my card", () -> Play.topType() == 155 && "名片客".equals(label(1)), 10000);
			UIHandler mine = UIHandler.getTopUI();
			PlayerCard card = UIObject.getUIObj(mine).getPlayerCard();
			assertEquals(-1, card.titleID);

			// A level-10 character holds two titles; the second, background 3 and style 2.
			menu(play, "选择称号");
			play.tapText("小有名气");
			play.expect("the title", () -> card.titleID == 2 && "小有名气".equals(card.title), 5000);
			menu(play, "选择背景");
			play.tapText("背景3");
			play.expect("the background", () -> card.background == 2, 5000);
			menu(play, "选择风格");
			play.tapText("风格2");
			play.expect("the style", () -> card.style == 2, 5000);
			menu(play, "修改签名");
			play.form("确定", "以武会友");
			play.expect("the signature", () -> "以武会友".equals(card.signature), 5000);

			// 生成名片: the server keeps it and the card shows.
			menu(play, "生成名片");
			play.expect("the card made", () -> Play.topType() == 94 && "小有名气".equals(label(9412)), 10000);
			assertEquals("以武会友", area(9411));
			assertEquals("名片客", label(9405));
			play.back(() -> Play.topType() == 94, System.currentTimeMillis() + 5000);
			play.expect("my card again", () -> UIHandler.getTopUI() == mine, 5000);

			// 查看名片: the saved card comes back from the server.
			card.titleID = -1;
			card.signature = "";
			menu(play, "查看名片");
			play.expect("the saved card", () -> Play.topType() == 94 && "小有名气".equals(label(9412))
					&& "以武会友".equals(area(9411)), 10000);
			PlayerCard shown = UIObject.getUIObj(UIHandler.getTopUI()).getPlayerCard();
			assertEquals(2, shown.background);
			assertEquals(2, shown.style);
		} finally {
			play.stop();
		}
	}

	/** Opens my card's 名片设置 menu and taps this entry. */
	private static void menu(Play play, String entry) throws Exception {
		play.tapText("名片设置");
		play.tapText(entry);
	}

	private static String label(int ev) {
		return ((GLabel) UIHandler.getTopUI().getGWidgetByEventType(ev)).getText();
	}

	private static String area(int ev) {
		GTextArea a = (GTextArea) UIHandler.getTopUI().getGWidgetByEventType(ev);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < a.getChildNum(); i++) {
			if (a.getJavaChild(i) instanceof GLabel) {
				sb.append(((GLabel) a.getJavaChild(i)).getText());
			}
		}
		return sb.toString();
	}
}
