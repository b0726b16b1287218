/*
 * Moves the player in the world stage. handleKey is called once per frame and does nothing while
 * any UI is open. Input is resolved in this order: escort mode, taps on panel buttons, taps on the
 * map, the soft keys and '5', and then a direction taken from the pressed key, the held key or the
 * head of the queued path in myMoveVector. Map taps fill that queue from GameWorld.searchPath and
 * may set targetNPC; checkTargetNPC talks to that NPC once the queue is empty and the player is
 * close. moveCounter paces steps to one tile every tileWidth/speed frames.
 */
package com.hz.main;

import java.util.Vector;

import com.hz.actor.NPC;
import com.hz.actor.Player;
import com.hz.gui.GContainer;
import com.hz.gui.GWidget;
import com.hz.map.GameMap;
import com.hz.ui.KeyUIAction;
import com.hz.ui.UIHandler;

/**
 * 世界画面的面板(布局211)和主角的操作: 方向键走动, 点地图寻路, 点面板按钮,
 * 左软键快捷菜单, 右软键系统菜单, 确定键和附近NPC对话.
 */
public class WorldPanel {
	/** 世界面板 */
	public static UIHandler gameworldPanelUI = null;
	/** 主角待走的方向(Byte: 0左 1右 2上 3下) */
	public static Vector myMoveVector = new Vector();

	/** 点到NPC后走到旁边再对话 */
	private static NPC targetNPC = null;
	private static int moveCounter = 0;

	/** 世界画面每帧调用: key为本帧按下的键, pressingKey为按住的键 */
	public static void handleKey(int key, int pressingKey) {
		Player player = GameWorld.myPlayer;
		GameMap map = GameWorld.gameMap;
		if (player == null || UIHandler.hasUI()) {
			return;
		}
		// 押镖时输入交给押镖界面
		if (GameCanvas.isEscortStatus()) {
			UIHandler escortUI = GameWorld.getEscortUI();
			if (escortUI != null) {
				if (handlePanelPointer(escortUI)) {
					return;
				}
				if (key != 0) {
					escortUI.handleKey(key);
				}
			}
			return;
		}
		if (handlePanelPointer(gameworldPanelUI)) {
			return;
		}
		int pointer = GameCanvas.pointReleasedFlag;
		// A tap's screen position is turned into a map pixel by adding the camera offset.
		if (pointer != GameCanvas.POINTER_NO && map != null) {
			handleMapPointer(player, map, GameCanvas.getXFromPointer(pointer) + map.cameraX,
					GameCanvas.getYFromPointer(pointer) + map.cameraY);
		}
		switch (key) {
		case -6:
			KeyUIAction.createKeyLeftMenu();
			return;
		case -7:
			KeyUIAction.doHotKeyMainMenu(7, 0, GameCanvas.SCREEN_HEIGHT);
			return;
		case '5':
			// When no NPC is near, '5' falls through to the movement code, which ignores it.
			if (talkToNearNPC(player)) {
				return;
			}
			break;
		}
		int dir = getDir(key);
		if (dir < 0) {
			dir = getDir(pressingKey);
		}
		if (dir >= 0) {
			// 手动移动取消寻路
			myMoveVector.removeAllElements();
			targetNPC = null;
			if (player.isAutoMove()) {
				player.clearAutoMoveList();
			}
		} else if (key != 0 && key != '5' && gameworldPanelUI != null) {
			// 其它键(快捷键等)交给面板
			gameworldPanelUI.handleKey(key);
		}
		if (!canMove(player, map)) {
			return;
		}
		// With no direction key, the head of the tapped path gives the direction.
		if (dir < 0 && myMoveVector.size() > 0) {
			dir = ((Byte) myMoveVector.elementAt(0)).byteValue();
		}
		if (dir < 0) {
			// When idle, the counter resets so that the next move steps at once.
			moveCounter = 0;
			checkTargetNPC(player);
			return;
		}
		// 每格所需帧数 = 格子宽 / 速度
		int speed = GameWorld.getSpeed(player);
		// Example: tileWidth 16 and speed 4 give 4 frames, so moveCounter is set to 3 and a step
		// happens every 4th frame. A speed of 0 or less, or one above the tile width, gives one
		// step per frame.
		int frames = speed > 0 ? map.tileWidth / speed : 1;
		if (moveCounter > 0) {
			moveCounter--;
			return;
		}
		moveCounter = frames > 1 ? frames - 1 : 0;
		// The path head is removed only when the step came from the path; a key press has already
		// cleared the path.
		if (myMoveVector.size() > 0 && getDir(key) < 0 && getDir(pressingKey) < 0) {
			myMoveVector.removeElementAt(0);
		}
		step(player, map, dir);
	}

	private static int getDir(int key) {
		switch (key) {
		case '4':
			return 0;
		case '6':
			return 1;
		case '2':
			return 2;
		case '8':
			return 3;
		}
		return -1;
	}

	private static boolean canMove(Player player, GameMap map) {
		return map != null && !player.isMember() && !player.isShopMode();
	}

	/** 向dir走一格; 走进跳转区时触发跳图NPC */
	private static void step(Player player, GameMap map, int dir) {
		int gx = player.getGx();
		int gy = player.getGy();
		switch (dir) {
		case 0:
			gx--;
			break;
		case 1:
			gx++;
			break;
		case 2:
			gy--;
			break;
		default:
			gy++;
			break;
		}
		// A blocked tile stops the player and drops the rest of the path.
		if (!map.isCanPass(gx, gy)) {
			myMoveVector.removeAllElements();
			return;
		}
		player.setPosition(gx, gy);
		NPC npc = GameWorld.getNPC(gx, gy);
		// Stepping onto an NPC of type 8 runs it immediately and drops the path and the target.
		if (npc != null && npc.npcType == 8) {
			myMoveVector.removeAllElements();
			targetNPC = null;
			NPC.doNpc(npc);
		}
	}

	/** 点到面板上的按钮: 交给面板的监听处理 */
	private static boolean handlePanelPointer(UIHandler ui) {
		int pointer = GameCanvas.pointReleasedFlag;
		if (ui == null || pointer == GameCanvas.POINTER_NO) {
			return false;
		}
		GContainer frame = ui.getFrameContainer();
		if (frame == null) {
			return false;
		}
		GWidget w = frame.searchPressGWidget(GameCanvas.getXFromPointer(pointer), GameCanvas.getYFromPointer(pointer));
		// The frame itself and widgets with an event type of 0 or less are not treated as buttons,
		// so the tap goes on to the map handler.
		if (w == null || w == frame || w.getEventType() <= 0) {
			return false;
		}
		UIHandler.setWindowFoucsGWidget(w);
		ui.setActionGWidget(w);
		ui.notifyLayerAction(0);
		// The tap is cleared so that the map handler does not act on it again.
		GameCanvas.cleanPointerKey();
		return true;
	}

	/** 点地图: 点到NPC走过去对话, 否则寻路到点击的格子 */
	private static void handleMapPointer(Player player, GameMap map, int px, int py) {
		NPC npc = GameWorld.getPointCheckNPC(px, py);
		// Example: px 100 with tileWidth 16 is tile 6.
		int tx = px / map.tileWidth;
		int ty = py / map.tileHeight;
		targetNPC = null;
		if (npc != null) {
			// An NPC within two tiles is talked to at once, without walking.
			if (isNear(player, npc)) {
				NPC.doNpc(npc);
				myMoveVector.removeAllElements();
				return;
			}
			targetNPC = npc;
			tx = npc.getGx();
			ty = npc.getGy();
		}
		if (!canMove(player, map)) {
			return;
		}
		Vector path = GameWorld.searchPath(player.getGx(), player.getGy(), tx, ty, true);
		// NPC所在格不能走时走到它旁边
		if (path.size() == 0 && npc != null) {
			int[][] around = { { tx, ty + 1 }, { tx - 1, ty }, { tx + 1, ty }, { tx, ty - 1 } };
			for (int i = 0; i < around.length && path.size() == 0; i++) {
				path = GameWorld.searchPath(player.getGx(), player.getGy(), around[i][0], around[i][1], true);
			}
		}
		myMoveVector.removeAllElements();
		for (int i = 0; i < path.size(); i++) {
			myMoveVector.addElement(path.elementAt(i));
		}
		if (player.isAutoMove()) {
			player.clearAutoMoveList();
		}
	}

	/** 走到目标NPC旁边后对话 */
	private static void checkTargetNPC(Player player) {
		if (targetNPC != null && myMoveVector.size() == 0) {
			NPC npc = targetNPC;
			targetNPC = null;
			if (isNear(player, npc)) {
				NPC.doNpc(npc);
			}
		}
	}

	private static boolean isNear(Player player, NPC npc) {
		// This is the Manhattan distance, so a diagonal neighbour (1+1) counts as near.
		return Math.abs(player.getGx() - npc.getGx()) + Math.abs(player.getGy() - npc.getGy()) <= 2;
	}

	/** 确定键: 和身边的NPC对话 */
	private static boolean talkToNearNPC(Player player) {
		NPC[] npcs = GameWorld.getNPCList();
		if (npcs == null) {
			return false;
		}
		NPC best = null;
		// Starting at 3 accepts only NPCs at distance 2 or less. Among equal distances, the first
		// in the array wins. Hidden NPCs and types 1 and 8 are skipped.
		int bestDis = 3;
		for (int i = 0; i < npcs.length; i++) {
			NPC npc = npcs[i];
			if (npc == null || !npc.isVisible() || npc.npcType == 1 || npc.npcType == 8) {
				continue;
			}
			int dis = Math.abs(player.getGx() - npc.getGx()) + Math.abs(player.getGy() - npc.getGy());
			if (dis < bestDis) {
				bestDis = dis;
				best = npc;
			}
		}
		if (best != null) {
			NPC.doNpc(best);
			return true;
		}
		return false;
	}
}
