/*
 * Draws a two-pixel selection frame in one color over a widget's rectangle, which setBounds copies
 * from the widget and paint then draws.
 */
package com.hz.ui;

import com.hz.gui.GWidget;

import javax.microedition.lcdui.Graphics;

/**
 * 选择框: 作为容器的顶层绘制物, 在选中控件的矩形上画一个两像素宽的框.
 * setBounds 移到控件上并显示, setShow(false) 隐藏.
 */
public class UISelectRect {
	int x;
	int y;
	int w;
	int h;
	boolean isShow;
	int color;

	public UISelectRect(int _color) {
		color = _color;
	}

	/** null 时隐藏 */
	public void setBounds(GWidget gwidget) {
		if (gwidget == null) {
			isShow = false;
			return;
		}
		x = gwidget.getXX();
		y = gwidget.getYY();
		w = gwidget.getW();
		h = gwidget.getH();
		isShow = true;
	}

	public void setShow(boolean v) {
		isShow = v;
	}

	public void paint(Graphics g) {
		// Both rectangles need w and h above 3 so the inner size stays positive; drawRect(x, y, w
		// - 1, h - 1) covers exactly w by h pixels, and the inner one sits one pixel inside it.
		if (isShow && w > 3 && h > 3) {
			g.setColor(color);
			g.drawRect(x, y, w - 1, h - 1);
			g.drawRect(x + 1, y + 1, w - 3, h - 3);
		}
	}
}
