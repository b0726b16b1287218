package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hz.actor.Player;
import com.hz.core.Mail;
import com.hz.core.ObjectData;
import com.hz.core.LoginLotteryDraw;
import com.hz.gui.GLabel;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.URL;

import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The login lottery, the invitation code and the gift code used twice (jobs 142, 150, 149), with
 * -Dstandin.loginlottery=true and -Dstandin.invite=true: registered with 阿福's code, the first character finds the
 * invited player's reward in its mail (玩家邮件); entering the world opens the lottery by itself (stage 67,
 * layout 160, 16 prizes); 抽奖 draws the free one (11121) and hands the prize over; then, asked, one for 60 元宝,
 * and one more is refused for want of 元宝. 离开 goes back to the world, the system window's 登录抽奖 opens it
 * again, its 邀请码 tells the character's code (16018), which a friend registering on another phone enters in the
 * register form's invitation field (offered with invitations on): the inviter gets the reward's mail (a code nobody
 * has is refused); 村长's 领取礼包 takes PET2026 once, then refuses it.
 */
@RunWith(HostRunner.class)
public class LoginLotteryTest {
	@Test
	public void loginLotteryInviteAndGiftCode() throws Exception {
		System.setProperty("standin.loginlottery", "true");
		System.setProperty("standin.invite", "true");
		Play play = new Play();
		try {
			// The register form offers the invitation field (5015): 阿福's code (his ID).
			play.tap(11239);
			play.expect("the invitation field", () -> play.formShown() && "邀请码(没有请填0)".equals(
					((Form) play.start.activity.getMidpDisplay().getCurrent()).get(2).getLabel()), 5000);
			play.form("确定", "llot01", "pass123", "10001");
			play.serverList();
			play.pickFirstArea();
			play.expect("the create window", () -> Play.topType() == 300, 10000);
			play.tap(6);
			play.form("确定", "抽奖者");
			play.expect("the login lottery", () -> GameCanvas.gStage == GameCanvas.STAGE_LOGIN_LOTTERYDRAW
					&& Play.topType() == 160 && text(16021).equals("每天免费抽奖次数：0/1"), 20000);
			Player me = GameWorld.myPlayer;
			assertEquals(16, UIHandler.getTopUI().getGWindowByEventType(16001).getChildNum());

			// The free draw: the prize it stops on is handed over.
			int[] before = { me.get(12), me.get(13), Play.count(me, "小红药"), Play.count(me, "小蓝药") };
			play.tap(11345);
			draw(play);
			LoginLotteryDraw prize = GameCanvas.loginLotteryDraw.getLoginLotteryDraw(LoginLotteryDraw.index);
			if (prize.isItem) {
				int i = prize.item.name.equals("小红药") ? 2 : 3;
				assertEquals(before[i] + prize.item.quantity, Play.count(me, prize.item.name));
			} else {
				int amount = Integer.parseInt(prize.desc2.split(" ")[1]);
				assertEquals(before[prize.type - 1] + amount, me.get(11 + prize.type));
			}
			play.closeAlert();
			play.expect("no free draw left", () -> text(16021).equals("每天免费抽奖次数：1/1"), 5000);
			assertFalse(WorldPanel.gameworldPanelUI.getGWidgetByEventType(11344).isShow());

			// Then for 元宝: one for 60, one more refused.
			int gold = me.get(11);
			play.tap(11345);
			play.tapText("抽奖");
			draw(play);
			assertEquals(gold - 60, me.get(11));
			play.closeAlert();
			play.tap(11345);
			play.tapText("抽奖");
			play.expect("refused", () -> "元宝不足，再抽一次需要60元宝".equals(Play.alertText()), 10000);
			play.closeAlert();

			// 离开 (the fire key on it). 关系 → 邮箱 → 玩家邮件: the invited player's reward.
			leave(play);
			MailTest.relations(play);
			play.tapText("玩家邮件");
			play.expect("the invited player's reward", () -> Play.topType() == 44 && "邀请奖励".equals(mail().title)
					&& mail().money3 == 1000, 10000);
			play.closeAll(10000);

			// Back in the lottery from the system window.
			systemEntry(play, "登录抽奖");
			play.expect("the lottery again", () -> Play.topType() == 160 && text(16021).equals("每天免费抽奖次数：2/1"), 10000);
			leave(play);

			// 邀请码: the character's code.
			systemEntry(play, "邀请码");
			play.expect("the code", () -> Play.alertText() != null && Play.alertText().startsWith("你的邀请码：" + me.getId()), 10000);
			play.closeAlert();

			// A friend registers on another phone: a code nobody has is refused, this code sends the inviter the
			// reward's mail, which the game tells of (11014).
			assertEquals(-3, registerElsewhere("llot02", 99999));
			assertEquals(0, registerElsewhere("llot02", me.getId()));
			play.expect("the reward's mail", () -> {
				for (int i = 0; i < GameWorld.playerEventList.size(); i++) {
					if ("邀请奖励".equals(((ObjectData) GameWorld.playerEventList.elementAt(i)).str1)) {
						return true;
					}
				}
				return false;
			}, 10000);
			for (int i = 0; i < 3 && UIHandler.hasUI(); i++) {
				play.back(UIHandler::hasUI, System.currentTimeMillis() + 3000);
			}
			play.inWorld(5000);

			// 村长's 领取礼包: PET2026 once, then refused.
			for (String answer : new String[] { "操作成功，请到邮箱领取奖励！", "礼包码已经使用过了" }) {
				play.tapCell(6, 6);
				play.expect("the village head's talk", () -> Play.topType() == 46, 15000);
				play.tapText("领取礼包");
				play.form("确定", "PET2026");
				play.expect(answer, () -> answer.equals(Play.alertText()), 10000);
				play.closeAlert();
				play.inWorld(10000);
			}
		} finally {
			System.clearProperty("standin.loginlottery");
			System.clearProperty("standin.invite");
			play.stop();
		}
	}

	/** Another phone's registration (5001, as the game sends it to the login server) with an inviter's code: its result. */
	private static int registerElsewhere(String user, int inviter) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(buf);
		d.writeShort(0);
		d.writeShort(5001);
		for (String u : new String[] { user, "pass123", "", "abc", "", "", "" }) {
			d.writeUTF(u);
		}
		d.writeInt(inviter);
		byte[] frame = buf.toByteArray();
		frame[0] = (byte) (frame.length >> 8);
		frame[1] = (byte) frame.length;
		StringBuilder hex = new StringBuilder();
		for (byte b : frame) {
			hex.append(String.format("%02x", b));
		}
		try (DataInputStream in = new DataInputStream(new URL("http://127.0.0.1:8079/A?D=" + hex).openStream())) {
			in.readInt(); // time stamp, count, the frame's size and type
			in.readShort();
			in.readShort();
			in.readShort();
			return in.readByte();
		}
	}

	/** 抽奖 sent: the highlight runs and stops on the prize, which the alert names. */
	private static void draw(Play play) throws Exception {
		play.expect("the prize", () -> !LoginLotteryDraw.isRun && Play.alertText() != null, 60000);
		assertTrue(Play.alertText().length() > 0);
	}

	/** 离开 (998): tapped it is the back key, which the lottery ignores; the fire key on it leaves. */
	private static void leave(Play play) throws Exception {
		play.tap(998);
		play.start.pump(300);
		play.start.act("key", "5");
		play.inWorld(10000);
	}

	/** The system window's entry with this text, reached by the down key (the list is longer than the window). */
	private static void systemEntry(Play play, String text) throws Exception {
		play.systemMenu(11202);
		play.expect("the system window", () -> Play.topType() == 87, 5000);
		GWindow list = UIHandler.getTopUI().getGWindowByEventType(8702);
		int index = -1;
		for (int i = 0; i < list.getChildNum(); i++) {
			index = text.equals(((GLabel) list.getJavaChild(i)).getText()) ? i : index;
		}
		assertTrue("no entry " + text, index >= 0);
		play.start.pump(300);
		for (int i = 1; i <= index; i++) {
			final int at = i;
			play.start.act("key", "8");
			play.expect("the focus on " + text, () -> list.focusIndex == at, 3000);
		}
		play.start.act("key", "5");
	}

	/** The mail list's first row. */
	private static Mail mail() {
		return (Mail) UIHandler.getTopUI().getGWindowByEventType(2).getJavaChild(0).getObj();
	}

	private static String text(int ev) {
		return ((GLabel) UIHandler.getTopUI().getGWidgetByEventType(ev)).getText();
	}
}
