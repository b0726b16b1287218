package com.hz.gui;

/**
 * 每帧逻辑: 需要按帧更新的控件(滚动文字, 动画, 提示计时)实现它, 容器在 cycleContainer 中调用.
 */
public interface IGCycle {
	public void cycle();
}
