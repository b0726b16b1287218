package com.hz.core;

import javax.microedition.lcdui.Image;

import com.hz.actor.Player;
import com.hz.common.Utilities;
import com.hz.gui.GContainer;
import com.hz.main.GameWorld;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;

/**
 * 小精灵助手：达到等级后出现在世界菜单里（"助手"），打开的菜单是任务界面子类型15，
 * 每一项的对象是要打开的功能事件
 */
public class SpriteGuide {
	/** 助手出现的等级 */
	private static final int REACH_LEVEL = 10;
	/** 助手的形象图片 */
	private static final String IMAGE_PATH = "/common/npc.png";

	/** 助手形象，任务界面子类型15用它代替NPC形象 */
	public static Image srpiteGuide;

	/** 玩家是否达到出现助手的等级；达到时载入助手形象 */
	public static boolean isSpriteGuideReach() {
		Player player = GameWorld.myPlayer;
		if (player == null) {
			return false;
		}
		boolean isReach = player.getLevel() >= REACH_LEVEL;
		if (isReach && srpiteGuide == null) {
			srpiteGuide = Utilities.readPNGFile(IMAGE_PATH);
		}
		return isReach;
	}

	/** 点击之后清除界面上的引导提示框 */
	public static void clearSriteGuide(UIHandler uiHandler) {
		if (uiHandler == null) {
			return;
		}
		GContainer frame = uiHandler.getFrameContainer();
		if (frame == null) {
			return;
		}
		Object object = frame.getJavaTopDraw(0);
		if (object instanceof MessageFrame) {
			((MessageFrame) object).doClear();
		}
	}

	/** 助手菜单的选择：关闭助手界面并打开选中的功能 */
	public static void doMenuButton(UIHandler uiHandler, SpriteGuide sprite, int actionID) {
		clearSriteGuide(uiHandler);
		if (uiHandler != null) {
			uiHandler.close();
		}
		if (actionID > 0) {
			UIAction.doMenuButton(actionID);
		}
	}
}
