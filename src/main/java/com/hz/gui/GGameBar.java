/*
 * Paints a progress bar from two numbers held in the widget and colours held in vmData. setValue
 * stores max and value, and paint reads them together with the size and insets on every frame. The
 * optional frame box is drawn first, then the background over the inner area, then the
 * proportional fill, then the text. The clip is set to the visible rectangle and restored to the
 * full screen afterwards.
 */
package com.hz.gui;

import com.hz.main.GameCanvas;
import com.hz.main.GameView;

import javax.microedition.lcdui.Graphics;

/**
 * 进度条(血, 蓝, 经验, 资源): 内边距内画底色, 按 value/max 画填充色, vmData[23] 不为 -1 时居中写
 * "value/max". vmData[21] 填充色, [22] 底色. 例: 宽 100, max 200, value 50 填 25 像素.
 */
public class GGameBar extends GWidget implements IGPaint {
	int max;
	int value;

	public GGameBar(int[] _vmd) {
		super(_vmd);
		setType(8);
	}

	/** value 限在 [0, max] */
	public void setValue(int _max, int _value) {
		// Negative max becomes 0 before value is clamped against it, so a negative max forces
		// value to 0.
		max = _max < 0 ? 0 : _max;
		value = _value < 0 ? 0 : (_value > max ? max : _value);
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
		if (colorTable != null) {
			GameView.drawFrameBox(g, x, y, vmData[W], vmData[H], colorTable, shadeColorTable, fragmentTable,
					null, 0, 0);
		}
		int bx = x + vmData[INS_L];
		int by = y + vmData[INS_T];
		int bw = vmData[W] - vmData[INS_L] - vmData[INS_R];
		int bh = vmData[H] - vmData[INS_T] - vmData[INS_B];
		g.setColor(vmData[COLOR_B]);
		g.fillRect(bx, by, bw, bh);
		// The max > 0 test avoids dividing by zero, and a zero value draws no fill.
		if (max > 0 && value > 0) {
			g.setColor(vmData[COLOR_A]);
			// Widening to long keeps bw * value from overflowing int. For example, bw 100 with
			// value 50 and max 200 gives 5000 / 200 = 25.
			g.fillRect(bx, by, (int) ((long) bw * value / max), bh);
		}
		if (vmData[COLOR_C] != -1) {
			g.setFont(font);
			g.setColor(vmData[COLOR_C]);
			// The y position centres the font height inside the whole widget height, not the inner
			// area.
			g.drawString(value + "/" + max, x + vmData[W] / 2, y + (vmData[H] - font.getHeight()) / 2,
					Graphics.TOP | Graphics.HCENTER);
		}
		g.setClip(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
	}

	public GWidget getClone() {
		GGameBar com = new GGameBar(getVMDataCopy());
		setCloneData(com);
		com.max = max;
		com.value = value;
		return com;
	}
}
