/*
 * Holds guide state pushed by the server. doGuidePush stores a pending step, the target NPC id and
 * the pet/mount flags. The world calls doCheckGuide each frame, which starts the pending step only
 * when no UI is open and then clears it. doClearGuideManager resets everything when entering the
 * game.
 */
package com.hz.core;

import com.hz.actor.NPC;
import com.hz.main.GameWorld;
import com.hz.net.Message;
import com.hz.ui.UIHandler;

/**
 * 服务器推送的新手引导(11114): 要开始的引导步骤(GameWorld.GUIDE_*), 引导指向的NPC,
 * 以及宠物/坐骑图鉴引导(物品菜单"使用"上的提示框, 见 UIAction.createPlayerEquipPopMenu).
 * 推送的步骤等世界里没有打开的界面时才开始: GameWorld.setGuide 的各步在世界面板上找控件.
 */
public class GuideManager {

	public static boolean		isPetGuide;
	public static boolean		isMountGuide;

	/** 等待开始的引导步骤, GUIDE_NONE 为没有 */
	private static int			guideType		= GameWorld.GUIDE_NONE;

	/** 11114 引导推送: b guideType(GameWorld.GUIDE_*), b npcID(引导指向的NPC, <=0 没有), z isPetGuide, z isMountGuide */
	public static void doGuidePush(Message msg) {
		guideType = msg.getByte();
		int npcID = msg.getByte();
		isPetGuide = msg.getBoolean();
		isMountGuide = msg.getBoolean();
		// An npcID of 0 or less keeps the previously stored GameWorld.guideNPCID.
		if (npcID > 0) {
			GameWorld.guideNPCID = npcID;
		}
	}

	/** 世界中每帧: 没有打开的界面时开始推送的引导, 指向的NPC带上引导标记(GameWorld.guideToNPC 找它) */
	public static void doCheckGuide() {
		// Waiting for an empty UI stack matters because the guide steps look for controls on the
		// world panel.
		if (guideType == GameWorld.GUIDE_NONE || UIHandler.hasUI()) {
			return;
		}
		NPC npc = GameWorld.getNpcByID(GameWorld.guideNPCID);
		if (npc != null) {
			npc.setGuide();
		}
		GameWorld.setGuide(guideType);
		// Cleared after starting, so each push starts its step only once.
		guideType = GameWorld.GUIDE_NONE;
	}

	/** 点击之后清除该界面上图鉴引导的提示框 */
	public static void clearGuide(UIHandler ui) {
		// Frames are cleared only while a pet or mount guide flag is set.
		if ((isPetGuide || isMountGuide) && ui != null) {
			MessageFrame.clearUIMsgFrame(ui.getFrameContainer());
		}
	}

	/** 进入游戏时清空所有引导 */
	public static void doClearGuideManager() {
		guideType = GameWorld.GUIDE_NONE;
		isPetGuide = false;
		isMountGuide = false;
	}
}
