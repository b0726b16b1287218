/*
 * A container row that adds one integer flag; its clone copies the container data and the flag.
 */
package com.hz.gui;

/**
 * 一行面板: 列表里的一行, 由几个控件横向排成(排列方式由界面文件给出, 默认横向).
 * isCanBatchUse 标记该行的物品可批量使用(1).
 */
public class GLinePanel extends GContainer {
	int isCanBatchUse;

	public GLinePanel(int[] _vmd) {
		super(_vmd);
		setType(3);
	}

	public int getIsCanBatchUse() {
		return isCanBatchUse;
	}

	public void setIsCanBatchUse(int v) {
		isCanBatchUse = v;
	}

	public GWidget getClone() {
		GLinePanel com = new GLinePanel(getVMDataCopy());
		setContainerCloneData(com);
		com.isCanBatchUse = isCanBatchUse;
		return com;
	}
}
