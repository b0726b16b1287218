package com.hz.core;

import java.util.Vector;

/**
 * 开通VIP / 开通蓝钻界面的数据：说明文字、VIP经验进度和可获得的物品列表(Item)。
 * 由取VIP信息的一方填好后交给 UIHandler.createOpenVIPUI / UIAction.createOpenQQGameUI。
 */
public class OpenVip {
	public String strInfo;		// 说明文字
	public int curExp;			// 当前VIP经验
	public int maxExp;			// 升级所需经验
	public Vector itemVector;	// 特权物品(Item)
}
