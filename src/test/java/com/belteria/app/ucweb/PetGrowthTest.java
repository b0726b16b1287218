package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.core.Item;
import com.hz.core.Mail;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The pet and mount guides (job 88): 村长's 领取礼包 with the code PET2026 (the area's code 8888 refused) sends 阿福's mail
 * 宠物礼包; its 宠物图鉴 and 坐骑图鉴 taken, each used from the bag opens its guide (layouts 163, 164), where 水灵龟 and
 * 白马 are claimed for the book.
 */
@RunWith(HostRunner.class)
public class PetGrowthTest {
	@Test
	public void claimAPetAndAMountFromTheGuides() throws Exception {
		Play play = new Play();
		try {
			play.register("pgrow01", "pass123");
			play.pickFirstArea();
			play.create("图鉴客");
			Player me = GameWorld.myPlayer;

			// 村长 → 领取礼包: the area's code 8888 is no gift code and is refused, PET2026 sends the mail.
			play.tapCell(6, 6);
			play.expect("the village head's talk", () -> Play.topType() == 46, 15000);
			play.tapText("领取礼包");
			play.form("确定", "8888");
			play.expect("the refusal", () -> "验证码错误".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.inWorld(10000);
			play.tapCell(6, 6);
			play.expect("the village head's talk", () -> Play.topType() == 46, 15000);
			play.tapText("领取礼包");
			play.form("确定", "PET2026");
			play.expect("the mail sent", () -> "操作成功，请到邮箱领取奖励！".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.inWorld(10000);

			// 关系 → 邮箱 → 玩家邮件: 宠物礼包 on top; 收取附件 puts both books in the bag.
			play.start.act("key", "-6");
			play.expect("the hot menu", () -> Play.menuEntry(3) != null, 5000);
			play.start.pump(300);
			play.tap(Play.menuEntry(3));
			play.expect("the relations menu", () -> Play.menuEntry(11204) != null, 5000);
			play.start.pump(300);
			play.tap(Play.menuEntry(11204));
			play.expect("the mailbox", () -> Play.topType() == 43 && box() != null, 10000);
			play.tap(box());
			play.expect("the mail list", () -> Play.topType() == 44 && mailRow().getObj() != null, 10000);
			assertEquals("宠物礼包", ((Mail) mailRow().getObj()).title);
			play.tap(mailRow());
			play.expect("the mail", () -> Play.topType() == 55, 10000);
			play.tap(5502);
			play.expect("taken", () -> Play.alertText() != null && Play.count(me, "宠物图鉴") == 1
					&& Play.count(me, "坐骑图鉴") == 1, 10000);
			play.closeAlert();
			while (Play.topType() >= 0) {
				int top = Play.topType();
				play.back(() -> Play.topType() == top, System.currentTimeMillis() + 5000);
			}
			play.inWorld(5000);

			// 装备 → 宠物图鉴 → 使用: the three pets (11160); 水灵龟 chosen and claimed (11161).
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(UIHandler.EVENT_ALL_MENU_WORLD_EQUIP));
			play.expect("the equipment and bag window", () -> Play.topType() == 2, 5000);
			play.tapText("第2页");
			SpecialItemsTest.use(play, "宠物图鉴");
			play.expect("the pet guide", () -> Play.topType() == 163 && choice(16301, 2) != null, 10000);
			assertEquals("小火龙", ((MyPet) choice(16301, 0).getObj()).getName());
			play.tap(choice(16301, 1));
			play.expect("水灵龟 chosen", () -> UIHandler.getTopUI().getGWindowByEventType(16301).focusWidget == choice(16301, 1), 5000);
			play.tap(16302);
			play.expect("the pet claimed", () -> Play.alertText() != null && Play.count(me, "水灵龟") == 1, 10000);
			assertTrue(Play.alertText(), Play.alertText().contains("水灵龟"));
			play.closeAlert();
			assertEquals(0, Play.count(me, "宠物图鉴"));
			if (Play.topType() == 4) {
				play.back(() -> Play.topType() == 4, System.currentTimeMillis() + 5000);
			}

			// 坐骑图鉴 → 使用: the two mounts (11162); 白马 claimed (11099).
			SpecialItemsTest.use(play, "坐骑图鉴");
			play.expect("the mount guide", () -> Play.topType() == 164 && choice(16401, 1) != null, 10000);
			assertEquals("黑风驹", ((Item) choice(16401, 1).getObj()).name);
			play.tap(choice(16401, 0));
			play.expect("白马 chosen", () -> UIHandler.getTopUI().getGWindowByEventType(16401).focusWidget == choice(16401, 0), 5000);
			play.tap(16402);
			play.expect("the mount claimed", () -> Play.alertText() != null && Play.count(me, "白马") == 1, 10000);
			play.closeAlert();
			assertEquals(0, Play.count(me, "坐骑图鉴"));
		} finally {
			play.stop();
		}
	}

	/** The mailbox's 玩家邮件 (11273). */
	private static GWidget box() {
		GWindow w = UIHandler.getTopUI().getGWindowByEventType(1);
		for (int i = 0; w != null && i < w.getChildNum(); i++) {
			if (w.getJavaChild(i).getEventType() == 11273) {
				return w.getJavaChild(i);
			}
		}
		return null;
	}

	private static GWidget mailRow() {
		return UIHandler.getUIByType(44).getGWindowByEventType(2).getJavaChild(0);
	}

	/** The guide's i-th choice when it holds one. */
	private static GWidget choice(int ev, int i) {
		GWindow w = UIHandler.getTopUI().getGWindowByEventType(ev);
		return w == null || w.getChildNum() <= i || w.getJavaChild(i).getObj() == null ? null : w.getJavaChild(i);
	}
}
