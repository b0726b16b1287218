/*
 * Shows a sprite and/or an image in a cell, both shifted by the offset in vmData. setSprite and
 * setData choose between two anchoring rules for the sprite. setRotate and setAction store flags
 * that are reapplied to each new sprite or used by cycle on every frame. setShow can drop the
 * content when the cell is hidden. paint draws the frame, which depends on focus, then the image,
 * then the sprite, clipped to the visible area.
 */
package com.hz.gui;

import com.hz.main.GameCanvas;
import com.hz.main.GameView;
import com.hz.sprite.GameSprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 形象格: 显示一个精灵(角色, 宠物, 坐骑)或一张图片. 精灵脚底中点落在格子内边距以内的底边中点;
 * 由整张图片生成的精灵(setData 第二参数 true)改为图片左上角对齐格子左上角; 图片居中画.
 * setOffsetXY 的偏移(存于 vmData[17]/[18])把画面向左上移. 精灵可每帧播放动作(setAction).
 * isClear 为 true 时, 控件被隐藏就丢掉精灵与图片.
 */
public class GGameIcon extends GWidget implements IGPaint, IGCycle {
	public boolean isClear;
	GameSprite sprite;
	Image image;
	boolean isAction;
	boolean isRotate;
	/** 精灵由整张图片生成(setData 第二参数), 按图片左上角对齐格子左上角 */
	boolean isImageSprite;

	public GGameIcon(int[] _vmd) {
		super(_vmd);
		setType(7);
	}

	public void setSprite(GameSprite s) {
		sprite = s;
		isImageSprite = false;
		if (s != null) {
			// A replacement sprite takes on the flip state already set on the cell.
			s.setRotate(isRotate);
		}
	}

	public void setData(GameSprite s, boolean imageSprite) {
		setSprite(s);
		// setSprite resets isImageSprite to false, so the flag has to be assigned after it.
		isImageSprite = imageSprite;
	}

	public void setImage(Image img) {
		image = img;
	}

	public void setOffsetXY(int x, int y) {
		vmData[OFF_X] = x;
		vmData[OFF_Y] = y;
	}

	/** 精灵左右翻转 */
	public void setRotate(boolean v) {
		isRotate = v;
		if (sprite != null) {
			sprite.setRotate(v);
		}
	}

	/** 每帧播放精灵动作 */
	public void setAction(boolean v) {
		isAction = v;
	}

	public void setShow(boolean v) {
		super.setShow(v);
		if (!v && isClear) {
			sprite = null;
			image = null;
		}
	}

	public void cycle() {
		if (isAction && sprite != null) {
			// When enabled, the sprite advances one action step per cycle call.
			sprite.action();
		}
	}

	public void paint() {
		Graphics g = GameCanvas.g;
		if (g == null) {
			return;
		}
		int[] clip = getIntersect();
		g.setClip(clip[0], clip[1], clip[2], clip[3]);
		int x = vmData[ABS_X];
		int y = vmData[ABS_Y];
		int w = vmData[W];
		int h = vmData[H];
		if (isFocus() && focusColorTable != null) {
			GameView.drawFrameBox(g, x, y, w, h, focusColorTable, focusShadeColorTable,
					focusFragmentTable, null, 0, 0);
		} else if (colorTable != null) {
			GameView.drawFrameBox(g, x, y, w, h, colorTable, shadeColorTable, fragmentTable, null, 0, 0);
		}
		if (image != null) {
			g.drawImage(image, x + w / 2 - vmData[OFF_X], y + h / 2 - vmData[OFF_Y],
					Graphics.HCENTER | Graphics.VCENTER);
		}
		if (sprite != null) {
			if (isImageSprite) {
				// The draw point is half the sprite's width and its full height away from the
				// cell's top-left corner. A sprite drawn from its foot middle therefore has its
				// top-left at the cell corner.
				sprite.draw(g, x + sprite.getWidth() / 2 - vmData[OFF_X], y + sprite.getHeight() - vmData[OFF_Y]);
			} else {
				// The foot point is the horizontal centre of the full width, resting on the bottom
				// inset. The left and right insets are not used here.
				sprite.draw(g, x + w / 2 - vmData[OFF_X], y + h - vmData[INS_B] - vmData[OFF_Y]);
			}
		}
		g.setClip(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
	}

	public GWidget getClone() {
		GGameIcon com = new GGameIcon(getVMDataCopy());
		setCloneData(com);
		com.isClear = isClear;
		// The clone holds the same sprite object, so a flip or action step on one cell is visible
		// in the other.
		com.sprite = sprite;
		com.image = image;
		com.isAction = isAction;
		com.isRotate = isRotate;
		com.isImageSprite = isImageSprite;
		return com;
	}
}
