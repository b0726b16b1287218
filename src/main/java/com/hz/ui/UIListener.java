package com.hz.ui;

/**
 * 界面事件监听: 界面的动作和关闭都交给监听者处理
 */
public interface UIListener {
	/** 界面动作, type为动作类型 */
	public void processLayerAction(UIHandler uiHandler, int type);

	/** 界面关闭 */
	public void processLayerClose(UIHandler uiHandler);
}
