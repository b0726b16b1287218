/*
 * Wraps one image with a table of frame rectangles, four ints per frame, and draws single frames
 * through Graphics.drawRegion with an optional Sprite transform. The constructor builds the table
 * once. Later calls read it only by frame index: an out-of-range frame has width and height 0 and
 * draws nothing.
 */
package com.hz.image;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 图片集：一张PNG加一组帧矩形。没有帧表时，图片按高度切成正方形的横条帧(宽小于高时整张为一帧)。
 */
public class ImageSet {
	private final Image image;
	/** 帧矩形，每帧4个值 x,y,w,h */
	private final int[] rects;

	/**
	 * @param img 图片
	 * @param frameRects 帧矩形(每帧 x,y,w,h)；为null时按正方形横条切分
	 */
	public ImageSet(Image img, int[] frameRects) {
		image = img;
		if (frameRects == null || frameRects.length < 4) {
			int w = img.getWidth();
			int h = img.getHeight();
			// Example: a 96x32 image gives 3 frames of 32x32 at x = 0, 32 and 64. A 20x32 image,
			// or one of zero height, gives a single frame covering the whole image.
			int n = (w >= h && h > 0) ? w / h : 1;
			int fw = n == 1 ? w : h;
			frameRects = new int[n * 4];
			for (int i = 0; i < n; i++) {
				frameRects[i * 4] = i * fw;
				frameRects[i * 4 + 1] = 0;
				frameRects[i * 4 + 2] = fw;
				frameRects[i * 4 + 3] = h;
			}
		}
		rects = frameRects;
	}

	/** 帧数 */
	public int getFrameNum() {
		return rects.length / 4;
	}

	public int getFrameWidth(int frame) {
		return isFrame(frame) ? rects[frame * 4 + 2] : 0;
	}

	public int getFrameHeight(int frame) {
		return isFrame(frame) ? rects[frame * 4 + 3] : 0;
	}

	private boolean isFrame(int frame) {
		return frame >= 0 && frame < getFrameNum();
	}

	/**
	 * 画第frame帧，(x,y)为锚点位置，transform为Sprite翻转值(0不翻转，2水平镜像等)，anchor为Graphics锚点；
	 * 帧号越界时不画。
	 */
	public void drawFrame(Graphics g, int frame, int x, int y, int transform, int anchor) {
		if (g == null || !isFrame(frame)) {
			return;
		}
		int i = frame * 4;
		// An anchor of 0 is replaced with top-left.
		if (anchor == 0) {
			anchor = Graphics.TOP | Graphics.LEFT;
		}
		// drawRegion accepts transforms 0..7 only, so any other value falls back to no transform.
		if (transform < 0 || transform > 7) {
			transform = 0;
		}
		g.drawRegion(image, rects[i], rects[i + 1], rects[i + 2], rects[i + 3], transform, x, y, anchor);
	}
}
