/*
 * Handles the world-map stage. logic builds the panel on demand: load blocks on the map-list
 * reply, fills the list window with one cloned label per map that carries the map's id and name,
 * and registers the panel. If no reply arrives, the stage returns to the world. One shared
 * LISTENER serves both the panel and the travel menu it opens, and tells them apart by comparing
 * with worldMapUI. clean closes the panel and clears the reference, so the next visit loads the
 * list again.
 */
package com.hz.main;

import javax.microedition.lcdui.Graphics;

import com.hz.common.Tool;
import com.hz.gui.GLabel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.net.Message;
import com.hz.ui.UIHandler;
import com.hz.ui.UIListener;

/**
 * 世界地图(stage 60, GameCanvas.doWorldMap). 进入时向服务器取世界地图(10521, 回: b r(<0: u err), b n,
 * n×{i mapId, u name}), 在界面110中列出. 选中一张地图时取它的信息(10522, 回: STD, u info), 并给出
 * 前往(10523)与VIP传送(10524)的菜单; 两者成功的回复与换图(10506)一样是新地图的数据块, 读完即进入地图加载.
 * 返回键与返回按钮回到游戏世界.
 */
public class WorldMap {
	private static UIHandler worldMapUI;

	public static void logic(int key) {
		// After a successful load, worldMapUI is non-null and later frames do nothing here; the
		// key is not used because the panel handles input.
		if (worldMapUI == null && !load()) {
			GameWorld.changeStage(GameCanvas.STAGE_WORLD);
		}
	}

	/** 取世界地图并打开界面, 取不到时返回false */
	private static boolean load() {
		Message rm = Tool.waitForReply(MsgHandler.createWorldMapMsg());
		if (rm == null) {
			return false;
		}
		UIHandler ui = UIHandler.createUIFromXML(UIHandler.TYPE_WORLD_MAP_PANEL);
		ui.setListener(LISTENER);
		GWindow list = ui.getGWindowByEventType(UIHandler.EVENT_WORLD_MAP_WINDOW);
		GWidget lib = ui.getGWidgetByEventType(UIHandler.EVENT_WORLD_MAP_LIB);
		int n = rm.getByte();
		for (int i = 0; i < n; i++) {
			int mapId = rm.getInt();
			String name = rm.getString();
			GLabel label = (GLabel) lib.getClone();
			// The current map's label gets the "(当前)" suffix, while the stored object keeps the
			// plain name for the info header.
			label.setText(mapId == GameWorld.getCurMapID() ? name + "(当前)" : name);
			label.setObj(new Object[] { new Integer(mapId), name });
			list.add(label);
		}
		list.setFirstFocus();
		ui.show();
		UIHandler.addUI(ui);
		worldMapUI = ui;
		return true;
	}

	/** 选中地图: 显示它的信息, 打开前往菜单 */
	private static void selectMap(Object[] map) {
		int mapId = ((Integer) map[0]).intValue();
		// If the request fails, the header, the text and the menu all stay unchanged.
		if (!MsgHandler.waitForRequest(MsgHandler.createWorldMapListMsg(mapId))) {
			return;
		}
		Message rm = MsgHandler.getReceiveMsg();
		((GLabel) worldMapUI.getGWidgetByEventType(UIHandler.EVENT_WORLD_MAP_NAME)).setText((String) map[1]);
		((GTextArea) worldMapUI.getGWidgetByEventType(UIHandler.EVENT_WORLD_MAP_INFO)).setText(rm.getString());
		// The menu's object is the boxed map id, which the listener reads back. The options appear
		// in this order: go, VIP transfer, cancel.
		UIHandler.createChoiceMenu(new String[] { GameText.getText(146), "VIP传送", GameText.getText(4) }, map[0], -1,
				LISTENER, (short) 0, worldMapUI);
	}

	/** 前往或VIP传送: 成功时读新地图的数据块, 随后进入地图加载 */
	private static void travel(Message sender) {
		if (MsgHandler.waitForRequest(sender)) {
			MsgHandler.processDataBlockFlagMsg(MsgHandler.getReceiveMsg());
		}
	}

	private static final UIListener LISTENER = new UIListener() {
		public void processLayerAction(UIHandler ui, int type) {
			// Only action type 0 is handled; other action types are ignored.
			if (type != 0) {
				return;
			}
			if (ui == worldMapUI) {
				GWidget row = ui.getGWindowByEventType(UIHandler.EVENT_WORLD_MAP_WINDOW).focusWidget;
				if (row != null) {
					selectMap((Object[]) row.getObj());
				}
				return;
			}
			// 前往菜单: 依次是前往, VIP传送, 取消
			GWindow menu = ui.getGWindowByEventType(2);
			int mapId = ((Integer) menu.getObj()).intValue();
			// The focus index is read before close. Index 2 (cancel) only closes the menu.
			int index = menu.focusIndex;
			ui.close();
			if (index == 0) {
				travel(MsgHandler.createWorldMapEnterMsg(mapId));
			} else if (index == 1) {
				travel(MsgHandler.createWroldMapVIPEnterMsg(mapId));
			}
		}

		public void processLayerClose(UIHandler ui) {
			ui.close();
			// Closing the travel menu leaves the panel open; only closing the panel itself leaves
			// the stage.
			if (ui == worldMapUI) {
				GameWorld.changeStage(GameCanvas.STAGE_WORLD);
			}
		}
	};

	public static void clean() {
		if (worldMapUI != null) {
			worldMapUI.close();
			worldMapUI = null;
		}
	}

	/**
	 * Only clears the screen; the list panel is not drawn here.
	 */
	public static void paint(Graphics g) {
		GameView.clearScreen(g);
	}
}
