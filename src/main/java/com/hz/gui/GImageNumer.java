/*
 * Draws a string as a row of image frames, one per decimal digit. setData stores the ImageSet plus
 * the first frame and the gap. setNumerString stores the text. paint first measures the digit run
 * to place it according to the alignment, then draws each digit centred in its own slot. Nothing
 * is drawn until both the image set and the string are set.
 */
package com.hz.gui;

import com.hz.image.ImageSet;
import com.hz.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * 图片数字: 字符 '0'..'9' 画图片集 numRes 的第 (起始帧 + 数字) 帧, 其他字符跳过.
 * vmData[24] 整串的对齐(0x1 居中, 0x8 靠右, 否则靠左; 竖直总是居中), [25] 每个数字的宽,
 * [26] 起始帧, [27] 数字间距. 例: 宽 10, 间距 2 的 "123" 共 34 像素宽.
 */
public class GImageNumer extends GWidget implements IGPaint {
	ImageSet numRes;
	String numer;

	public GImageNumer(int[] _vmd) {
		super(_vmd);
		setType(9);
	}

	public void setData(ImageSet res, int firstFrame, int gap) {
		numRes = res;
		vmData[VALUE_C] = firstFrame;
		vmData[VALUE_D] = gap;
	}

	public void setNumerString(String str) {
		numer = str;
	}

	public void paint() {
		Graphics g = GameCanvas.g;
		if (g == null || numRes == null || numer == null) {
			return;
		}
		int count = 0;
		// Only digits are counted, so skipped characters take no width. For example, "1,2" counts
		// 2.
		for (int i = 0; i < numer.length(); i++) {
			char c = numer.charAt(i);
			if (c >= '0' && c <= '9') {
				count++;
			}
		}
		int dw = vmData[VALUE_B];
		int gap = vmData[VALUE_D];
		// Gaps exist only between digits, hence count - 1, and an empty run has width 0.
		int total = count > 0 ? count * dw + (count - 1) * gap : 0;
		int x = vmData[ABS_X];
		int anchor = vmData[VALUE_A];
		if ((anchor & Graphics.HCENTER) != 0) {
			// A run wider than the widget gives a negative shift and starts left of the widget,
			// and the clip cuts it.
			x += (vmData[W] - total) / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x += vmData[W] - total;
		}
		int cy = vmData[ABS_Y] + vmData[H] / 2;
		int[] clip = getIntersect();
		g.setClip(clip[0], clip[1], clip[2], clip[3]);
		for (int i = 0; i < numer.length(); i++) {
			char c = numer.charAt(i);
			if (c >= '0' && c <= '9') {
				// Frames are drawn from their centre, half a digit width into each slot, so a
				// frame narrower or wider than dw stays centred on its slot.
				numRes.drawFrame(g, vmData[VALUE_C] + (c - '0'), x + dw / 2, cy, 0,
						Graphics.HCENTER | Graphics.VCENTER);
				x += dw + gap;
			}
		}
		g.setClip(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
	}

	public GWidget getClone() {
		GImageNumer com = new GImageNumer(getVMDataCopy());
		setCloneData(com);
		com.numRes = numRes;
		com.numer = numer;
		return com;
	}
}
