package com.hz.core;

import java.util.Vector;

import com.hz.gui.GContainer;
import com.hz.gui.GWidget;
import com.hz.main.WorldPanel;
import com.hz.net.Message;
import com.hz.ui.UIHandler;

/**
 * 服务器推送的功能引导(11114): 在指定界面的指定控件上显示提示框, 点击后清除;
 * 图鉴引导(宠物/坐骑)在物品菜单上提示.
 */
public class GuideManager {

	public static final byte	TYPE_PET		= 1;		// 宠物图鉴引导
	public static final byte	TYPE_MOUNT		= 2;		// 坐骑图鉴引导
	public static final byte	TYPE_UI			= 3;		// 界面控件引导

	public static final int		WORLD_PANEL_UI	= 211;

	public static boolean		isPetGuide;
	public static boolean		isMountGuide;

	private static Vector		guideList		= new Vector();	// 等待显示的 {Integer 界面, Integer 控件事件, String 提示}
	private static Object[]		nowGuide;
	private static UIHandler	nowGuideUI;

	/** 11114 引导推送: b type, u message, [type 3: s uiType, i eventType] */
	public static void doGuidePush(Message msg) {
		byte type = msg.getByte();
		String message = msg.getString();
		switch (type) {
		case TYPE_PET:
			isPetGuide = true;
			break;
		case TYPE_MOUNT:
			isMountGuide = true;
			break;
		case TYPE_UI:
			int uiType = msg.getShort();
			int eventType = msg.getInt();
			guideList.addElement(new Object[] { new Integer(uiType), new Integer(eventType), message });
			break;
		}
	}

	/** 世界中每帧: 引导的界面打开时在控件上显示提示 */
	public static void doCheckGuide() {
		if (nowGuide != null) {
			if (nowGuideUI != null && nowGuideUI.isClosed()) {
				// 界面关闭后等待再次打开
				guideList.insertElementAt(nowGuide, 0);
				nowGuide = null;
				nowGuideUI = null;
			}
			return;
		}
		if (guideList.isEmpty()) {
			return;
		}
		Object[] guide = (Object[]) guideList.elementAt(0);
		int uiType = ((Integer) guide[0]).intValue();
		UIHandler ui = uiType == WORLD_PANEL_UI ? WorldPanel.gameworldPanelUI : UIHandler.getTopUI();
		if (ui == null || ui.getType() != uiType) {
			return;
		}
		GWidget gw = ui.getGWidgetByEventType(((Integer) guide[1]).intValue());
		GContainer frame = ui.getFrameContainer();
		if (gw == null || frame == null) {
			return;
		}
		MessageFrame helpLabel = new MessageFrame(1);
		helpLabel.doUpdateGuide((String) guide[2], gw.getAbsX() + gw.getW() / 2, gw.getAbsY(), 4);
		frame.addTopDraw(helpLabel);
		guideList.removeElementAt(0);
		nowGuide = guide;
		nowGuideUI = ui;
	}

	/** 点击后清除该界面上的引导 */
	public static void clearGuide(UIHandler ui) {
		if (ui == null || nowGuide == null || ui != nowGuideUI) {
			return;
		}
		GContainer frame = ui.getFrameContainer();
		if (frame != null) {
			MessageFrame.clearUIMsgFrame(frame);
		}
		nowGuide = null;
		nowGuideUI = null;
	}

	/** 进入游戏时清空所有引导 */
	public static void doClearGuideManager() {
		guideList.removeAllElements();
		nowGuide = null;
		nowGuideUI = null;
		isPetGuide = false;
		isMountGuide = false;
	}
}
