/*
 * Gates a helper menu on the player reaching level 10 and loads the helper image the first time
 * that check passes. doOpenSpriteGuide builds parallel lists, with {name, count} entries and
 * action IDs at matching indexes, and opens them as mission UI subtype 15. When an entry is
 * chosen, doMenuButton clears the hint, closes the helper, runs the chosen action and flags the
 * resulting top UI with FLAG_IS_SHOW_SPRITE_GUIDE.
 */
package com.hz.core;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import com.hz.actor.Player;
import com.hz.common.Utilities;
import com.hz.gui.GContainer;
import com.hz.main.GameWorld;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 小精灵助手：达到等级后出现在世界菜单和世界面板里（"助手"），打开的菜单是任务界面子类型15，
 * 每一项是 {名字, 待处理的数目}，对象是要打开的功能事件；打开的界面带上 FLAG_IS_SHOW_SPRITE_GUIDE
 * （背包的物品菜单据此提示"点击这里装备"）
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
		// The image is read only while still null, so a failed read is retried on the next call.
		if (isReach && srpiteGuide == null) {
			srpiteGuide = Utilities.readPNGFile(IMAGE_PATH);
		}
		return isReach;
	}

	/** 打开助手菜单(事件11318) */
	public static void doOpenSpriteGuide() {
		if (!isSpriteGuideReach()) {
			return;
		}
		Player player = GameWorld.myPlayer;
		Vector menuList = new Vector();
		Vector objList = new Vector();
		// Chat-up and new-message entries show pending counts (0 when there is no event list);
		// tasks and equipment always show 0.
		addMenu(menuList, objList, "搭讪", ChatUp.vChatUp.size(), 11347);
		addMenu(menuList, objList, "新消息", GameWorld.playerEventList == null ? 0 : GameWorld.playerEventList.size(), 11249);
		addMenu(menuList, objList, "任务", 0, 11207);
		addMenu(menuList, objList, "装备", 0, 11208);
		// The status entry appears only when at least one of these three conditions holds.
		if (player.isPower() || player.isHasCountrypower() || player.playerTurnMonster != null) {
			addMenu(menuList, objList, "状态", 0, 11284);
		}
		UIObject uiObj = new UIObject(null);
		// A fresh instance serves as the UI object; SpriteGuide has no instance fields.
		uiObj.object = new SpriteGuide();
		UIHandler.createMissionUI("小精灵", "有什么需要帮忙的吗?", menuList, objList, null, (byte) 15, uiObj);
	}

	private static void addMenu(Vector menuList, Vector objList, String name, int num, int actionID) {
		// The two lists stay aligned by index; for example, "任务" is the third entry and maps to
		// action 11307's neighbour 11207 in objList.
		menuList.addElement(new Object[] { name, new Integer(num) });
		objList.addElement(new Integer(actionID));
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
		// Only the top draw at index 0 is checked; anything that is not a MessageFrame is left
		// alone.
		Object object = frame.getJavaTopDraw(0);
		if (object instanceof MessageFrame) {
			((MessageFrame) object).doClear();
		}
	}

	/** 助手菜单的选择：关闭助手界面并打开选中的功能 */
	public static void doMenuButton(UIHandler uiHandler, SpriteGuide sprite, int actionID) {
		// The hint is cleared before close so the frame container is still reachable.
		clearSriteGuide(uiHandler);
		if (uiHandler != null) {
			uiHandler.close();
		}
		// An action ID of 0 or below only closes the helper; otherwise the flag goes on whichever
		// UI is on top after the action runs.
		if (actionID > 0) {
			UIAction.doMenuButton(actionID);
			UIHandler top = UIHandler.getTopUI();
			if (top != null) {
				top.setStatusFlag(true, UIHandler.FLAG_IS_SHOW_SPRITE_GUIDE);
			}
		}
	}
}
