package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hz.actor.Model;
import com.hz.actor.Player;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.GameServer;

/**
 * The team (关系 → 附近 / 队伍): 阿福 invited and made leader, his repair for the team paid, the team left; 阿福
 * kicked out, and a team dismissed. 阿福's own invitation is in WishWallAndChatUpTest (he sends it to one he
 * chatted up).
 */
@RunWith(HostRunner.class)
public class TeamTest {
	@Test
	public void inviteLeadRepairLeaveKickDismiss() throws Exception {
		Play play = new Play();
		try {
			play.register("team12", "pass123");
			play.pickFirstArea();
			play.create("领队");
			Player me = GameWorld.myPlayer;

			// Wearing the worn 青铜剑 (70/100).
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(UIHandler.EVENT_ALL_MENU_WORLD_EQUIP));
			play.expect("the equipment window", () -> Play.topType() == 2, 5000);
			play.tap(UIHandler.getTopUI().getGWindowByEventType(34).getJavaChild(0));
			play.tapText("装备");
			play.expect("the sword worn", () -> me.bag.getItem(0) != null && me.bag.getItem(0).durability == 70, 10000);
			play.tap(998);
			play.inWorld(5000);

			// 附近 → 阿福 → 邀请组队: he joins at once; the 队伍 tab lists him, the button is 解散.
			relations(play, 11225);
			invite(play);
			teamTab(play, "解散");
			Model fu = (Model) row().getObj();
			assertEquals("阿福", fu.getName());
			assertTrue(fu.isMember());

			// 任命队长: 阿福 leads, the button becomes 离队. His repair for the team takes the sword's 30 铜币.
			play.tap(row());
			play.tapText("任命队长");
			play.expect("阿福 leading", () -> fu.isLeader() && me.isMember() && "离队".equals(button().getText()), 10000);
			int money = me.money3;
			assertTrue(GameServer.residentRepairsTeam());
			play.expect("repaired", () -> me.bag.getItem(0).durability == 100, 10000);
			assertEquals(money - 30, me.money3);

			// 离队 leaves the team.
			play.tap(button());
			play.expect("out of the team", () -> !me.isPlayerTeam() && !fu.isPlayerTeam(), 10000);

			// Invited again, 阿福 is kicked out (踢出队员); invited once more, the team is dismissed (解散).
			play.tapText("附近");
			invite(play);
			teamTab(play, "解散");
			play.tap(row());
			play.tapText("踢出队员");
			play.expect("阿福 kicked out", () -> !me.isPlayerTeam() && !fu.isPlayerTeam(), 10000);
			play.tapText("附近");
			invite(play);
			teamTab(play, "解散");
			play.tap(button());
			play.expect("the team dismissed", () -> !me.isPlayerTeam() && !fu.isPlayerTeam(), 10000);
		} finally {
			play.stop();
		}
	}

	/** Hot menu, 关系, and this entry (11225 附近): the nearby players' window. */
	private static void relations(Play play, int entry) throws Exception {
		play.start.act("key", "-6");
		play.expect("the hot menu", () -> Play.menuEntry(3) != null, 5000);
		play.start.pump(300);
		play.tap(Play.menuEntry(3));
		play.expect("the relations menu", () -> Play.menuEntry(entry) != null, 5000);
		play.start.pump(300);
		play.tap(Play.menuEntry(entry));
	}

	/** On the 附近 tab, 阿福's row → 邀请组队: he joins this character's team. */
	private static void invite(Play play) throws Exception {
		play.expect("阿福 nearby", () -> Play.topType() == 73
				&& Play.find(UIHandler.getTopUI().getFrameContainer(), "阿福的杂货摊") != null, 10000);
		play.tap(row());
		play.tapText("邀请组队");
		play.expect("阿福 in the team", () -> GameWorld.myPlayer.isLeader(), 10000);
	}

	private static void teamTab(Play play, String button) throws Exception {
		play.tapText("队伍");
		play.expect("the 队伍 tab", () -> row().getObj() != null && button.equals(button().getText()), 10000);
	}

	private static GWidget row() {
		GWindow list = UIHandler.getUIByType(73).getGWindowByEventType(7302);
		return list.getJavaChild(0);
	}

	private static GLabel button() {
		return (GLabel) UIHandler.getUIByType(73).getGWidgetByEventType(7301);
	}
}
