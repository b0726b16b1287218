package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;

import com.hz.gui.GLabel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWidget;
import com.hz.main.ChatMsg;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The city (job 127): a country created at 国务官 and activated gives its king the capital; 领地 → 城市 (11212,
 * 10511) shows it (layout 63): renamed (10513; 阿福国's capital's name refused), signed (10514), its treasury
 * cashed into the purse (10512), once more refused as empty; 进入城市 (10510) to its map, renamed there (the map's name
 * follows: 10515, the refresh's city block); the country screen opens
 * on its city tab (7449). Then 插入国家 (job 64) puts the country into a line on 国家, back with its name and id.
 */
@RunWith(HostRunner.class)
public class CityTest {
	@Test
	public void cityAndCountryLink() throws Exception {
		Play play = new Play();
		try {
			play.register("city01", "pass123");
			play.pickFirstArea();
			play.create("城主甲");

			// 国务官 (3,12): 丙国, activated on its screen.
			play.closeAll(5000);
			play.tapCell(3, 12);
			play.expect("国务官's talk", () -> Play.topType() == 46, 15000);
			play.tapText("创建国家");
			play.form("确定", "丙国");
			play.expect("created", () -> GameWorld.myPlayer.getCountryId() > 0, 10000);
			territory(play, 11211);
			play.expect("丙国", () -> Play.topType() == 79 && UIHandler.getTopUI().getGWidgetByEventType(7432).isShow(), 10000);
			play.tap(7432);
			play.tapText("确定");
			play.expect("activated", () -> !UIHandler.getTopUI().getGWidgetByEventType(7432).isShow(), 10000);

			// 领地 → 城市: the capital, its treasury 5 黄金 and 1000 铜币.
			territory(play, 11212);
			play.expect("the city", () -> Play.topType() == 63 && "丙国都城".equals(label(1)) && "城主甲".equals(label(7))
					&& "5".equals(label(15)) && "1000".equals(label(17)), 10000);
			play.tap(11140);
			play.form("确定", "阿福国都城");
			play.expect("a name taken", () -> "城市名称已经存在".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.tap(11140);
			play.form("确定", "丙城");
			play.expect("renamed", () -> "丙城".equals(label(1)), 10000);
			play.tap(11141);
			play.form("确定", "欢迎来丙城");
			play.expect("signed", () -> "欢迎来丙城".equals(text(10)), 10000);

			// 领取资金: into the purse, the treasury emptied; once more refused.
			int gold = GameWorld.myPlayer.money1, copper = GameWorld.myPlayer.money3;
			play.tap(11142);
			play.expect("cashed", () -> Play.alertText() != null && Play.alertText().startsWith("领取了城市资金")
					&& GameWorld.myPlayer.money1 == gold + 5 && GameWorld.myPlayer.money3 == copper + 1000, 10000);
			play.closeAlert();
			play.expect("emptied", () -> "0".equals(label(15)) && "0".equals(label(17)), 5000);
			play.tap(11142);
			play.expect("empty", () -> "城市资金为空, 没有可以领取的资金".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.tap(11143);
			play.expect("in the city", () -> GameWorld.getCurMapID() == 100 + GameWorld.myPlayer.getCountryId()
					&& "丙城".equals(GameWorld.gameMap.name), 15000);

			// Renamed again while on its map: those on it are told (10515), and their refresh brings the new name.
			territory(play, 11212);
			play.expect("the city", () -> Play.topType() == 63 && "丙城".equals(label(1)), 10000);
			play.tap(11140);
			play.form("确定", "丙都");
			play.expect("the map renamed", () -> "丙都".equals(label(1)) && "丙都".equals(GameWorld.gameMap.name), 10000);

			// 领地 → 国家: it opens on the city tab, the city as kept.
			territory(play, 11211);
			play.expect("the city tab", () -> Play.topType() == 79 && "丙都".equals(label(1)) && "0".equals(label(17)), 10000);

			// 插入国家 in a line on 国家.
			int id = GameWorld.myPlayer.getCountryId();
			play.closeAll(5000);
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(UIHandler.EVENT_ALL_MENU_WORLD_CHAT_ROOM));
			play.expect("the chat window", () -> Play.topType() == 64, 5000);
			play.tap(4);
			play.expect("the chat form", play::formShown, 5000);
			play.start.act("command", "国家");
			play.start.act("text", "来");
			play.start.act("command", "插入国家");
			play.expect("the country inserted", () -> ("来/n" + String.format("%05d", id)).equals(field(play)), 5000);
			play.start.act("command", "发送");
			play.expect("the line", () -> ChatMsg.getChatMsgVector(3).size() > 0
					&& "来/c00ff00[丙国]/p".equals(last().getText()), 10000);
			assertEquals(id, last().countryID);
		} finally {
			play.stop();
		}
	}

	/** Hot menu, 领地, then this entry (11212 城市, 11211 国家). */
	static void territory(Play play, int entry) throws Exception {
		play.closeAll(5000);
		play.start.act("key", "-6");
		play.expect("the hot menu", () -> Play.menuEntry(5) != null, 5000);
		play.start.pump(300);
		play.tap(Play.menuEntry(5));
		play.expect("the 领地 menu", () -> Play.menuEntry(entry) != null, 5000);
		play.start.pump(300);
		play.tap(Play.menuEntry(entry));
	}

	private static String label(int ev) {
		GWidget w = UIHandler.getTopUI().getGWidgetByEventType(ev);
		return w instanceof GLabel ? ((GLabel) w).getText() : null;
	}

	private static String text(int ev) {
		GTextArea t = (GTextArea) UIHandler.getTopUI().getGWidgetByEventType(ev);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < t.getChildNum(); i++) {
			if (t.getJavaChild(i) instanceof GLabel) {
				sb.append(((GLabel) t.getJavaChild(i)).getText());
			}
		}
		return sb.toString();
	}

	private static String field(Play play) {
		return ((TextField) ((Form) play.start.activity.getMidpDisplay().getCurrent()).get(0)).getString();
	}

	/** The newest line on 国家. */
	private static ChatMsg last() {
		return (ChatMsg) ChatMsg.getChatMsgVector(3).elementAt(0);
	}
}
