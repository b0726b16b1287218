/*
 * A label that uses the small font and resets its minimum width whenever the text changes. The new
 * minimum is kept between a stored floor and the maximum width.
 */
package com.hz.gui;

import javax.microedition.lcdui.Font;

/**
 * 小字标签(页码, 数值): 默认用小号字体. 换文字时最小宽度按新文字重算, 可以变窄回界面文件给的
 * 宽度(存于 vmData[24]), 而 GLabel 的最小宽度只增不减.
 */
public class GPixelLabel extends GLabel {
	public GPixelLabel(int[] _vmd) {
		super(_vmd);
		setType(10);
		// A zero floor means none was given, so the layout minimum width becomes the floor.
		if (vmData[VALUE_A] == 0) {
			vmData[VALUE_A] = vmData[MIN_W];
		}
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	}

	public void setText(String str) {
		int w = str == null ? 0 : font.stringWidth(str);
		// A null or short text still keeps the floor width. For example, floor 30 with max 40
		// gives 30 for a 10-pixel text and 40 for a 50-pixel text.
		if (w < vmData[VALUE_A]) {
			w = vmData[VALUE_A];
		}
		setMinWidth(w < getMaxW() ? w : getMaxW());
		super.setText(str);
	}

	public GWidget getClone() {
		GPixelLabel com = new GPixelLabel(getVMDataCopy());
		setCloneData(com);
		getLabelData(com);
		return com;
	}
}
