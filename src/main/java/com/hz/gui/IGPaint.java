package com.hz.gui;

/**
 * 绘制: 控件用 GameCanvas.g 画自己, 容器在 paintContainer 中按子控件顺序调用.
 */
public interface IGPaint {
	public void paint();
}
