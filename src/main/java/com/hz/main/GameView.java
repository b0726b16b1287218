/*
 * Holds shared image resources and the common drawing helpers for the canvas. initImage fills the
 * public ImageSet fields through getImageSet, which loads a PNG and its optional rectangle table
 * once per id and keeps the set in imageSetHash until clearAllImage or clearPlayerCardImageSet
 * drops it. Pointer, NPC-frame and level-up effects run on counters: a set call loads the counter,
 * and each draw call paints one frame and decrements it, so an effect lasts as many draw calls as
 * its starting count. Several draw methods reset the clip to the full screen first, so an earlier
 * UI clip does not cut them off.
 */
package com.hz.main;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.hz.actor.Player;
import com.hz.common.Utilities;
import com.hz.image.ImageSet;
import com.hz.sprite.GameSprite;

/**
 * 公共图片资源与通用绘制：图片集按编号从 /imageset/编号.png 读取(可选帧表 /imageset/编号.fr：
 * short 帧数，每帧 short x,y,w,h)，另有清屏、加载画面、边框文字、方框、触摸指针与升级效果。
 */
public class GameView {
	/* 通用图片集编号 */
	private static final int SET_LEVEL = 1;
	private static final int SET_MONEY = 2;
	private static final int SET_ICON = 3;
	private static final int SET_SIGN = 4;
	private static final int SET_GM = 5;
	private static final int SET_VIP_LEVEL = 6;
	private static final int SET_QQ_SUPER = 7;
	private static final int SET_UI_BACKGROUND = 8;
	private static final int SET_GAME_UPGRADE = 9;
	private static final int SET_CRAFTSMAN = 10;
	private static final int SET_LOGIN_LOTTERY = 11;
	private static final int SET_WATER_PIPE_1 = 12;
	private static final int SET_WATER_PIPE_2 = 13;
	/** 名片界面(94)所用图片集的编号范围 */
	private static final int PLAYER_CARD_SET_MIN = 9400;
	/**
	 * Inclusive range, 9400 through 9499, removed by clearPlayerCardImageSet.
	 */
	private static final int PLAYER_CARD_SET_MAX = 9499;
	/** VIP动画(7个)与超级QQ动画的精灵编号 */
	private static final int VIP_SPRITE_ID = 900;
	/**
	 * The seven VIP sprites use ids 900 to 906, so the super QQ sprite takes the next id.
	 */
	private static final int SUPER_QQ_SPRITE_ID = 907;

	public static ImageSet levelSet;
	public static ImageSet moneySet;
	public static ImageSet iconSet;
	public static ImageSet signSet;
	public static ImageSet gmSet;
	public static ImageSet vipLevelSet;
	public static ImageSet qqsuper;
	public static ImageSet uiBackgroundSet;
	public static ImageSet gameUpGradeSet;
	public static ImageSet craftsman;
	public static ImageSet loginLottery;
	public static ImageSet waterPipeGame1;
	public static ImageSet waterPipeGame2;
	public static Image defaultNpcImg;
	/**
	 * initImage fills slot i with sprite VIP_SPRITE_ID + i.
	 */
	public static GameSprite[] vipSprite = new GameSprite[7];
	public static GameSprite superQQSprite;

	/** 标题画面图片 */
	public static Image mainMenuBack;
	public static Image mainTipMenuBack;
	public static Image mainTipEnter;

	/** 是否绘制世界(没有全屏UI时) */
	public static boolean forcePaintWorld = true;
	/** 服务器数据加载中时显示加载画面 */
	public static boolean isLoading;
	public static int uiMaxWidth;
	public static int uiMaxHeight;

	/** 按编号缓存的图片集 */
	private static Hashtable imageSetHash = new Hashtable();

	/* 触摸指针 */
	private static int pointerX;
	private static int pointerY;
	private static int pointerType;
	private static int pointerCount;
	/* NPC选中框 */
	private static int[] npcRect = new int[4];
	/**
	 * Draw calls left for the NPC frame in npcRect ({x, y, w, h}).
	 */
	private static int npcPointerCount;
	/* 升级效果剩余帧数 */
	private static int levelUpCount;

	/**
	 * Number of draw calls each effect lasts after its set call.
	 */
	private static final int POINTER_FRAMES = 6;
	private static final int NPC_POINTER_FRAMES = 10;
	private static final int LEVEL_UP_FRAMES = 24;

	/** 加载游戏通用图片 */
	public static void initImage() {
		// Each set is read through the cache; a missing PNG leaves its field null.
		levelSet = getImageSet(SET_LEVEL);
		moneySet = getImageSet(SET_MONEY);
		iconSet = getImageSet(SET_ICON);
		signSet = getImageSet(SET_SIGN);
		gmSet = getImageSet(SET_GM);
		vipLevelSet = getImageSet(SET_VIP_LEVEL);
		qqsuper = getImageSet(SET_QQ_SUPER);
		uiBackgroundSet = getImageSet(SET_UI_BACKGROUND);
		gameUpGradeSet = getImageSet(SET_GAME_UPGRADE);
		craftsman = getImageSet(SET_CRAFTSMAN);
		loginLottery = getImageSet(SET_LOGIN_LOTTERY);
		waterPipeGame1 = getImageSet(SET_WATER_PIPE_1);
		waterPipeGame2 = getImageSet(SET_WATER_PIPE_2);
		defaultNpcImg = Utilities.readPNGFile("/common/npc.png");
		for (int i = 0; i < vipSprite.length; i++) {
			// Slot 0 is sprite 900, slot 6 is sprite 906.
			vipSprite[i] = new GameSprite(VIP_SPRITE_ID + i);
		}
		superQQSprite = new GameSprite(SUPER_QQ_SPRITE_ID);
	}

	/** 按编号取图片集(带缓存)，资源不存在时返回null */
	public static ImageSet getImageSet(int id) {
		Integer key = new Integer(id);
		ImageSet set = (ImageSet) imageSetHash.get(key);
		// A hit returns the same ImageSet instance every time until the cache is cleared.
		if (set != null) {
			return set;
		}
		Image img = Utilities.readPNGFile("/imageset/" + id + ".png");
		// A missing PNG is not cached, so every later call for that id tries the read again.
		if (img == null) {
			return null;
		}
		// The rectangle table is null when the .fr file is absent or unreadable, and ImageSet
		// receives that null.
		set = new ImageSet(img, readFrameTable("/imageset/" + id + ".fr"));
		imageSetHash.put(key, set);
		return set;
	}

	/** 帧表：short 帧数，每帧 short x,y,w,h；没有时返回null */
	private static int[] readFrameTable(String path) {
		byte[] data = Utilities.getFileByte(path);
		if (data == null) {
			return null;
		}
		try {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
			// n frames take 4n shorts in x, y, w, h order, e.g. n = 2 reads 8 values; any read
			// error discards the whole table.
			int n = dis.readShort();
			int[] rects = new int[n * 4];
			for (int i = 0; i < rects.length; i++) {
				rects[i] = dis.readShort();
			}
			return rects;
		} catch (Exception e) {
			return null;
		}
	}

	/** 释放按编号缓存的图片集(通用图片集仍由各字段持有) */
	public static void clearAllImage() {
		// Sets still referenced by the public fields stay in memory; only the id lookup is
		// emptied, so getImageSet reloads on the next request.
		imageSetHash.clear();
	}

	/** 释放名片界面所用的图片集 */
	public static void clearPlayerCardImageSet() {
		// Walks the cached ids and removes those inside the player-card range.
		Enumeration keys = imageSetHash.keys();
		while (keys.hasMoreElements()) {
			Integer key = (Integer) keys.nextElement();
			int id = key.intValue();
			if (id >= PLAYER_CARD_SET_MIN && id <= PLAYER_CARD_SET_MAX) {
				imageSetHash.remove(key);
			}
		}
	}

	/** 黑色清屏 */
	public static void clearScreen(Graphics g) {
		// The clip is reset so a clip left by earlier drawing cannot hide part of the fill.
		g.setClip(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
		g.setColor(0x000000);
		g.fillRect(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
	}

	/** 加载画面：屏幕中间的框内显示"加载中"和跳动的点 */
	public static void drawLoading(Graphics g) {
		// The dot count changes every 4 ticks and cycles 0..3, e.g. gCounter 13 gives 3 dots and
		// 16 gives none.
		String text = "加载中" + "...".substring(0, (GameCanvas.gCounter >> 2) % 4);
		// The width comes from the full "加载中..." so the box keeps its size while the dots change,
		// and it is never narrower than a third of the screen.
		int w = Math.max(GameCanvas.SCREEN_WIDTH / 3, Utilities.FONT.stringWidth("加载中...") + 20);
		int h = Utilities.FONT_HEIGHT + 12;
		int x = (GameCanvas.SCREEN_WIDTH - w) / 2;
		int y = (GameCanvas.SCREEN_HEIGHT - h) / 2;
		g.setClip(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
		g.setFont(Utilities.FONT);
		// A fill colour plus one border colour gives a one-pixel ring, with no shade bands,
		// rounding or corner images.
		drawFrameBox(g, x, y, w, h, new int[] { 0x202020, 0xC0C0C0 }, null, null, null, -1, -1);
		g.setColor(0xFFFFFF);
		// Centring on the full-text width keeps the first character still as dots appear and
		// vanish.
		g.drawString(text, x + (w - Utilities.FONT.stringWidth("加载中...")) / 2, y + 6, Graphics.TOP | Graphics.LEFT);
	}

	/** 带四周描边的文字 */
	public static void drawBorderString(Graphics g, int borderColor, int color, String str, int x, int y, int anchor) {
		if (str == null) {
			return;
		}
		g.setColor(borderColor);
		// The four one-pixel offsets form the outline; the main colour is drawn last so it sits on
		// top.
		g.drawString(str, x - 1, y, anchor);
		g.drawString(str, x + 1, y, anchor);
		g.drawString(str, x, y - 1, anchor);
		g.drawString(str, x, y + 1, anchor);
		g.setColor(color);
		g.drawString(str, x, y, anchor);
	}

	/** 带右下阴影的文字 */
	public static void drawSimpleBorderString(Graphics g, int borderColor, int color, String str, int x, int y, int anchor) {
		if (str == null) {
			return;
		}
		g.setColor(borderColor);
		g.drawString(str, x + 1, y + 1, anchor);
		g.setColor(color);
		g.drawString(str, x, y, anchor);
	}

	/**
	 * 多行文字('\n'分行)，锚点作用于整段文字：BOTTOM时末行底边在y，VCENTER时整段居中，否则首行顶边在y。
	 */
	public static void drawText(Graphics g, int color, String text, int x, int y, int anchor) {
		if (text == null) {
			return;
		}
		// A trailing newline would leave an empty last line, which would shift BOTTOM and VCENTER
		// placement, so it is dropped below.
		String[] lines = Utilities.splitString(text, g.getFont(), GameCanvas.SCREEN_WIDTH);
		if (text.endsWith("\n") && lines.length > 1 && lines[lines.length - 1].length() == 0) {
			String[] t = new String[lines.length - 1];
			System.arraycopy(lines, 0, t, 0, t.length);
			lines = t;
		}
		int lineH = g.getFont().getHeight();
		int top = y;
		if ((anchor & Graphics.BOTTOM) != 0) {
			// Three lines of height 16 anchored BOTTOM at y = 100 start at top = 52.
			top = y - lineH * lines.length;
		} else if ((anchor & Graphics.VCENTER) != 0) {
			top = y - lineH * lines.length / 2;
		}
		// Vertical bits are removed because each line is drawn TOP-anchored at its computed row.
		int hAnchor = anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT);
		if (hAnchor == 0) {
			hAnchor = Graphics.LEFT;
		}
		g.setColor(color);
		for (int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], x, top + i * lineH, hAnchor | Graphics.TOP);
		}
	}

	/**
	 * 画方框。colorTable[0]为底色，其后为由外向内的边框色(边框厚度为长度-1)；shadeTable(int[])不为null时底色改为
	 * 自上而下的色带；fragmentTable(int[]/short[]/byte[])为上下各行两端缩进的像素数(圆角)；cornerRes不为null时
	 * 在四角画角图(上角cornerIndex，下角bottomIndex，右侧镜像)。
	 */
	public static void drawFrameBox(Graphics g, int x, int y, int w, int h, int[] colorTable, Object shadeTable,
			Object fragmentTable, ImageSet cornerRes, int cornerIndex, int bottomIndex) {
		if (w <= 0 || h <= 0) {
			return;
		}
		int[] shade = toIntArray(shadeTable);
		int[] cut = toIntArray(fragmentTable);
		if (colorTable != null && colorTable.length > 0 || shade != null) {
			// {fill, c1, c2} gives a two-pixel border with c1 outermost; with no colour table the
			// border is 0.
			int border = colorTable == null ? 0 : colorTable.length - 1;
			int innerH = Math.max(1, h - 2 * border);
			for (int row = 0; row < h; row++) {
				// dv is the distance to the nearer top or bottom edge; the box is painted as
				// one-pixel-tall rows.
				int dv = Math.min(row, h - 1 - row);
				int c = 0;
				// cut[dv] indents both ends of rows that close to an edge, and deeper rows are not
				// indented, e.g. cut {2, 1} indents row 0 by 2 and row 1 by 1, and the bottom rows
				// mirror this.
				if (cut != null && dv < cut.length) {
					c = cut[dv];
				}
				int left = x + c;
				int width = w - 2 * c;
				if (width <= 0) {
					continue;
				}
				// Rows within the border thickness of the top or bottom are filled entirely with
				// that ring's colour.
				if (dv < border) {
					g.setColor(colorTable[dv + 1]);
					g.fillRect(left, y + row, width, 1);
					continue;
				}
				// Side pixels for each ring; 2*i < width stops the rings from crossing on very
				// narrow rows.
				for (int i = 0; i < border && 2 * i < width; i++) {
					g.setColor(colorTable[i + 1]);
					g.fillRect(left + i, y + row, 1, 1);
					g.fillRect(left + width - 1 - i, y + row, 1, 1);
				}
				int fillW = width - 2 * border;
				if (fillW > 0) {
					if (shade != null && shade.length > 0) {
						// Band index = (row - border) * bands / innerH, capped at the last band;
						// with h = 20, border 2 (innerH 16) and 4 bands, row 2 gets band 0, row 10
						// band 2 and row 17 band 3.
						g.setColor(shade[Math.min(shade.length - 1, (row - border) * shade.length / innerH)]);
					} else {
						g.setColor(colorTable[0]);
					}
					g.fillRect(left + border, y + row, fillW, 1);
				}
			}
		}
		if (cornerRes != null) {
			if (cornerIndex >= 0) {
				// The right-hand corners are anchored at x + w so they end on the box edge.
				cornerRes.drawFrame(g, cornerIndex, x, y, 0, Graphics.TOP | Graphics.LEFT);
				cornerRes.drawFrame(g, cornerIndex, x + w, y, 2, Graphics.TOP | Graphics.RIGHT);
			}
			if (bottomIndex >= 0) {
				cornerRes.drawFrame(g, bottomIndex, x, y + h, 0, Graphics.BOTTOM | Graphics.LEFT);
				cornerRes.drawFrame(g, bottomIndex, x + w, y + h, 2, Graphics.BOTTOM | Graphics.RIGHT);
			}
		}
	}

	private static int[] toIntArray(Object table) {
		// An int[] is returned as is; short and byte values are widened with sign, so a byte 0xFF
		// becomes -1.
		if (table instanceof int[]) {
			return (int[]) table;
		}
		if (table instanceof short[]) {
			short[] s = (short[]) table;
			int[] r = new int[s.length];
			for (int i = 0; i < s.length; i++) {
				r[i] = s[i];
			}
			return r;
		}
		if (table instanceof byte[]) {
			byte[] b = (byte[]) table;
			int[] r = new int[b.length];
			for (int i = 0; i < b.length; i++) {
				r[i] = b[i];
			}
			return r;
		}
		return null;
	}

	/**
	 * 画方框内的横线：每个颜色一行，isUnder时从下边向上排，否则从上边向下排；isFocus时上下两边都画。
	 */
	public static void drawBoxLines(Graphics g, int[] lineColors, int x, int y, int w, int h, boolean isUnder, boolean isFocus) {
		if (lineColors == null || w <= 0 || h <= 0) {
			return;
		}
		// At most h lines are drawn; each spans x to x + w.
		for (int i = 0; i < lineColors.length && i < h; i++) {
			g.setColor(lineColors[i]);
			if (isUnder || isFocus) {
				g.drawLine(x, y + h - 1 - i, x + w, y + h - 1 - i);
			}
			if (!isUnder || isFocus) {
				g.drawLine(x, y + i, x + w, y + i);
			}
		}
	}

	/** 记录一次触摸(屏幕坐标)，随后几帧在该处画一个扩散的圆圈；type 1为释放 */
	public static void setPointer(int x, int y, int type) {
		pointerX = x;
		pointerY = y;
		pointerType = type;
		pointerCount = POINTER_FRAMES;
	}

	public static void drawPointer(Graphics g) {
		if (pointerCount <= 0) {
			return;
		}
		// The radius grows 3 px per call: counts 6 down to 1 give radii 4, 7, 10, 13, 16, 19.
		int r = (POINTER_FRAMES - pointerCount) * 3 + 4;
		g.setClip(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
		// Type 1 draws yellow, any other type white.
		g.setColor(pointerType == 1 ? 0xFFFF00 : 0xFFFFFF);
		g.drawArc(pointerX - r, pointerY - r, r * 2, r * 2, 0, 360);
		pointerCount--;
	}

	/** 记录被点中的NPC的范围，随后几帧画出选中框 */
	public static void setPointerNPC(int x, int y, int w, int h) {
		npcRect[0] = x;
		npcRect[1] = y;
		npcRect[2] = w;
		npcRect[3] = h;
		npcPointerCount = NPC_POINTER_FRAMES;
	}

	public static void drawPointerNPC(Graphics g) {
		if (npcPointerCount <= 0) {
			return;
		}
		g.setClip(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
		// The colour alternates between yellow and orange on each call by the counter's parity.
		g.setColor((npcPointerCount & 1) == 0 ? 0xFFFF00 : 0xFF8000);
		g.drawRect(npcRect[0], npcRect[1], npcRect[2], npcRect[3]);
		npcPointerCount--;
	}

	/** 清除触摸指针与NPC选中框 */
	public static void clearPointer() {
		// Zeroing both counters makes the next draw calls return at once.
		pointerCount = 0;
		npcPointerCount = 0;
	}

	/** 开始升级效果 */
	public static void setLevelUPEffect() {
		levelUpCount = LEVEL_UP_FRAMES;
	}

	/**
	 * 当前玩家效果：升级时在画面中间(镜头跟随玩家)上方显示上升的"升级"字样及新等级。
	 */
	public static void drawMyPlayerEffect(Graphics g, Player player) {
		if (player == null || levelUpCount <= 0) {
			return;
		}
		// The text rises 2 px per call, from 40 px above the screen centre at the first call to 86
		// px above it at the 24th.
		int rise = (LEVEL_UP_FRAMES - levelUpCount) * 2;
		int y = GameCanvas.SCREEN_HALF_HEIGHT - 40 - rise;
		// The caller's font is restored afterwards.
		Font old = g.getFont();
		g.setClip(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
		g.setFont(Utilities.FONT);
		drawBorderString(g, 0x000000, 0xFFFF00, "升级 Lv." + player.getLevel(), GameCanvas.SCREEN_HALF_WIDTH, y,
				Graphics.HCENTER | Graphics.BOTTOM);
		g.setFont(old);
		levelUpCount--;
	}
}
