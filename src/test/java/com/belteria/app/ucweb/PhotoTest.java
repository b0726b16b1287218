package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.hz.core.Photo;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWindow;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Photos and albums (job 77): the hot menu's 人物 → 进入拍照 takes a picture through the camera stand-in, the preview's 上传
 * sends it to the photo server's stand-in (type 1), twice; 人物 → 照片 opens the own album (layout 86; type 3, the first
 * photo's picture with it), the second row fetches its picture (type 4) and is the photo shown, as is the next one the picture (8608) shows; 顶 counts (11016) and a
 * second 顶 is refused; 评论 (11017) counts; 查看 (layout 85) refuses 暗恋 of one's own photo (11018); 删除, asked first,
 * deletes it (11015) and the album shows the photo left; 人物 → 人气相册 (layout 84, 11020) lists the player, whose 照片
 * opens the album.
 */
@RunWith(HostRunner.class)
public class PhotoTest {
	@Test
	public void uploadBrowseVoteCommentDelete() throws Exception {
		Play play = new Play();
		try {
			play.register("photo01", "pass123");
			play.pickFirstArea();
			play.create("摄影师");

			for (int i = 0; i < 2; i++) {
				player(play, UIHandler.EVENT_ALL_MENU_ENTER_CAMERA);
				play.form("上传");
				play.expect("uploaded", () -> "照片上传成功！".equals(Play.alertText()), 10000);
				play.closeAlert();
			}

			// 照片: the own album, newest first, the first with its picture; the second row fetches its own.
			player(play, UIHandler.EVENT_ALL_MENU_MY_ALBUMS);
			play.expect("the album", () -> Play.topType() == 86 && rows().getChildNum() == 2, 10000);
			assertEquals("我的相册", ((GLabel) UIHandler.getTopUI().getGWidgetByEventType(8601)).getText());
			assertNotNull(((Photo) rows().getJavaChild(0).getObj()).viewImage);
			Photo second = (Photo) rows().getJavaChild(1).getObj();
			assertNull(second.viewImage);
			play.tap(rows().getJavaChild(1));
			play.expect("the second picture", () -> second.viewImage != null, 10000);
			assertSame(second, UIHandler.getUIByType(86).getUIObject().getPhoto());

			// 顶 once; a second time is refused. 评论 counts.
			play.tap(11031);
			play.expect("顶 counted", () -> second.getCountTop() == 1, 10000);
			play.tap(11031);
			play.expect("refused", () -> "你已经评价过这张照片了".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.tap(11034);
			play.form("确定", "拍得真好");
			play.expect("commented", () -> "评论成功！".equals(Play.alertText()), 10000);
			play.closeAlert();
			assertEquals(1, second.getCountComment());

			// The picture (8608) shows the next photo, wrapping to the first, which becomes the shown one.
			Photo first = (Photo) rows().getJavaChild(0).getObj();
			play.tap(8608);
			play.expect("the first shown", () -> UIHandler.getUIByType(86).getUIObject().getPhoto() == first, 10000);
			play.tap(rows().getJavaChild(1));
			play.expect("the second again", () -> UIHandler.getUIByType(86).getUIObject().getPhoto() == second, 10000);

			// 查看: the photo window; 暗恋 of one's own photo is refused.
			play.tap(11030);
			play.expect("the photo", () -> Play.topType() == 85, 5000);
			play.tap(11033);
			play.expect("refused", () -> "不能暗恋自己的照片".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.tap(998);
			play.expect("the album again", () -> Play.topType() == 86, 5000);

			// 删除, asked first: one photo left.
			play.tap(11029);
			play.tapText("确定");
			play.expect("deleted", () -> "照片已删除".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.expect("one photo", () -> rows().getChildNum() == 1 && rows().getJavaChild(0).getObj() != second, 5000);
			// The shown photo is the one left (its counts, not the deleted one's 顶 1).
			Photo left = (Photo) rows().getJavaChild(0).getObj();
			assertSame(left, UIHandler.getUIByType(86).getUIObject().getPhoto());

			// 人物 → 人气相册 (11020): the player with an album listed; the row's 照片 opens that album.
			play.closeAll(5000);
			player(play, UIHandler.EVENT_ALL_MENU_ALBUMS_LIST);
			play.expect("the album list", () -> Play.topType() == 84
					&& "1、摄影师".equals(((GLabel) albumRow().getJavaChildByEvent(8404)).getText()), 10000);
			play.tap(albumRow().getJavaChildByEvent(8405));
			play.expect("its album", () -> Play.topType() == 86 && rows().getChildNum() == 1, 10000);
		} finally {
			play.stop();
		}
	}

	/** The hot menu's 人物 and this entry. */
	private static void player(Play play, int entry) throws Exception {
		play.start.act("key", "-6");
		play.expect("the hot menu", () -> Play.menuEntry(1) != null, 5000);
		play.tap(Play.menuEntry(1));
		play.expect("人物's menu", () -> Play.menuEntry(entry) != null, 5000);
		play.tap(Play.menuEntry(entry));
	}

	/** 人气相册's first row. */
	private static GContainer albumRow() {
		return (GContainer) UIHandler.getTopUI().getGWindowByEventType(8403).getJavaChild(0);
	}

	/** The album's photo rows. */
	private static GWindow rows() {
		return UIHandler.getUIByType(86).getGWindowByEventType(8602);
	}
}
