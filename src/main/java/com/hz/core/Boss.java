package com.hz.core;

/**
 * 团队/国家副本中的一个BOSS: 图标、剩余数量和在界面BOSS窗口中的位置.
 */
public class Boss {
	public int	icon;		// 图标索引
	public int	num;		// 剩余数量, 0 表示已被击败
	public byte	uiPos;		// 在BOSS窗口中的格子
}
