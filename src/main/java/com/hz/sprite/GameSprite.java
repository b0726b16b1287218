/*
 * Draws either an animation built from fragment images or a single image, placed by its
 * bottom-centre point. Frame lists and fragment images are looked up in FragmentData by sprite id
 * on every call. A sprite whose data is missing draws nothing and reports zero-sized bounds.
 * action advances the frame once every FRAME_TICKS calls. draw and getBounds walk the current
 * frame's list of fragment-id, dx, dy triples.
 */
package com.hz.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.hz.common.Tool;
import com.hz.main.FragmentData;

/**
 * 游戏精灵：按精灵编号使用 FragmentData 中的帧数据(每帧由若干碎片图拼成)逐帧播放，或直接显示一张PNG。
 * 参考点在精灵的脚底中点，碎片偏移相对于参考点。
 */
public class GameSprite {
	/** 普通动画精灵 */
	private static final byte KIND_ANIM = 0;
	/** 头像：只显示第一帧 */
	private static final byte KIND_HEAD = 1;
	/** 单张PNG */
	private static final byte KIND_PNG = 2;
	/** 每帧显示的逻辑次数 */
	private static final int FRAME_TICKS = 2;
	/** 镜像翻转(Sprite.TRANS_MIRROR) */
	private static final int TRANS_MIRROR = 2;

	private int spriteID;
	/**
	 * One of KIND_ANIM, KIND_HEAD or KIND_PNG; it decides which frame is shown and whether action
	 * advances.
	 */
	private byte kind;
	private Image image;
	private int frame;
	private int tick;
	private boolean isRotate;
	private boolean isVisible = true;

	/** 按精灵编号创建动画精灵，数据未到时先登记到待请求列表 */
	public GameSprite(int id) {
		this(id, KIND_ANIM);
	}

	private GameSprite(int id, byte _kind) {
		spriteID = id;
		kind = _kind;
		FragmentData.needSprite(id);
	}

	private GameSprite() {
	}

	/**
	 * Copies field by field through the private no-argument constructor, so needSprite is not
	 * called again; the Image reference is shared.
	 */
	public static GameSprite cloneSprite(GameSprite s) {
		if (s == null) {
			return null;
		}
		GameSprite c = new GameSprite();
		c.spriteID = s.spriteID;
		c.kind = s.kind;
		c.image = s.image;
		c.frame = s.frame;
		c.tick = s.tick;
		c.isRotate = s.isRotate;
		c.isVisible = s.isVisible;
		return c;
	}

	/** 其他玩家的头像精灵(形象编号的第一帧) */
	public static GameSprite createOtherHeadSpriteByIcon(int icon) {
		return new GameSprite(icon, KIND_HEAD);
	}

	/** 宠物精灵(形象编号即精灵编号) */
	public static GameSprite createPetSpriteByIcon(int icon, boolean isRotate) {
		if (icon <= 0) {
			return null;
		}
		GameSprite s = new GameSprite(icon, KIND_ANIM);
		s.isRotate = isRotate;
		return s;
	}

	/** 从已加载的精灵中随机取一个(加载画面用)，没有时返回null */
	public static GameSprite createRandomSprite() {
		int id = FragmentData.getRandomSpriteID();
		if (id < 0) {
			return null;
		}
		GameSprite s = new GameSprite(id, KIND_ANIM);
		s.isRotate = Tool.rand(0, 1) == 1;
		return s;
	}

	/** 单张图片做成的精灵 */
	public static GameSprite createSimplePngSprite(Image img) {
		if (img == null) {
			return null;
		}
		GameSprite s = new GameSprite();
		// The id -1 marks that there is no frame data; the PNG kind never looks in FragmentData.
		s.spriteID = -1;
		s.kind = KIND_PNG;
		s.image = img;
		return s;
	}

	public int getnameID() {
		return spriteID;
	}

	public void setRotate(boolean rotate) {
		isRotate = rotate;
	}

	public void setSpriteVisible(boolean visible) {
		isVisible = visible;
	}

	/** 当前帧的碎片表 {碎片编号, dx, dy, ...}，没有数据时为null */
	private int[] getFrameParts() {
		int[][] frames = FragmentData.getSpriteFrames(spriteID);
		if (frames == null || frames.length == 0) {
			return null;
		}
		// Heads stay on frame 0; other kinds take the frame modulo the count, so a stale index
		// stays in range: frame 5 with 3 frames shows frame 2.
		int f = kind == KIND_HEAD ? 0 : frame % frames.length;
		return frames[f];
	}

	/** 当前帧相对参考点的范围 {left, top, right, bottom} */
	public int[] getBounds() {
		int[] b = new int[4];
		if (kind == KIND_PNG) {
			// Bottom-centred box; for example, a 20x30 image gives {-10, -30, 10, 0}.
			b[0] = -image.getWidth() / 2;
			b[1] = -image.getHeight();
			b[2] = b[0] + image.getWidth();
			b[3] = 0;
			return b;
		}
		int[] parts = getFrameParts();
		if (parts == null) {
			// With no frame data the result is {0,0,0,0}, so getWidth and getHeight return 0.
			return b;
		}
		boolean first = true;
		// Stops at the last complete triple; fragments with no loaded image are skipped and do not
		// widen the box.
		for (int i = 0; i + 2 < parts.length; i += 3) {
			Image img = FragmentData.getFragment(parts[i]);
			if (img == null) {
				continue;
			}
			int l = parts[i + 1];
			int t = parts[i + 2];
			int r = l + img.getWidth();
			int d = t + img.getHeight();
			if (first) {
				b[0] = l; b[1] = t; b[2] = r; b[3] = d;
				first = false;
			} else {
				b[0] = Math.min(b[0], l);
				b[1] = Math.min(b[1], t);
				b[2] = Math.max(b[2], r);
				b[3] = Math.max(b[3], d);
			}
		}
		return b;
	}

	public int getWidth() {
		int[] b = getBounds();
		return b[2] - b[0];
	}

	public int getHeight() {
		int[] b = getBounds();
		return b[3] - b[1];
	}

	/** 播放下一帧(头像和单张图片不动) */
	public void action() {
		if (kind != KIND_ANIM) {
			return;
		}
		int[][] frames = FragmentData.getSpriteFrames(spriteID);
		if (frames == null || frames.length <= 1) {
			return;
		}
		tick++;
		// With FRAME_TICKS at 2, three frames play as 0,0,1,1,2,2,0 across successive calls.
		if (tick >= FRAME_TICKS) {
			tick = 0;
			frame = (frame + 1) % frames.length;
		}
	}

	/** 以脚底中点(x,y)为参考点画当前帧；rotate时水平镜像 */
	public void draw(Graphics g, int x, int y) {
		if (!isVisible || g == null) {
			return;
		}
		if (kind == KIND_PNG) {
			g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), isRotate ? TRANS_MIRROR : 0, x, y,
					Graphics.HCENTER | Graphics.BOTTOM);
			return;
		}
		int[] parts = getFrameParts();
		if (parts == null) {
			return;
		}
		for (int i = 0; i + 2 < parts.length; i += 3) {
			Image img = FragmentData.getFragment(parts[i]);
			if (img == null) {
				continue;
			}
			int dx = parts[i + 1];
			int dy = parts[i + 2];
			if (isRotate) {
				// Mirroring around x: a fragment at dx with width w covers x-dx-w to x-dx; for
				// example, dx 4 and w 10 starts at x-14.
				g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), TRANS_MIRROR, x - dx - img.getWidth(), y + dy,
						Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawImage(img, x + dx, y + dy, Graphics.TOP | Graphics.LEFT);
			}
		}
	}
}
