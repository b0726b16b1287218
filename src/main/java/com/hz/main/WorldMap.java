package com.hz.main;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.hz.common.Utilities;

/**
 * 世界地图画面：显示 /common/worldmap.png，方向键('2','4','6','8')滚动，返回键(-7)回到游戏世界；
 * 顶部显示当前地图名。
 */
public class WorldMap {
	private static final int KEY_BACK = -7;
	private static final int SCROLL_STEP = 16;

	private static Image mapImage;
	private static boolean isLoaded;
	private static int offsetX;
	private static int offsetY;

	private static void load() {
		if (!isLoaded) {
			isLoaded = true;
			mapImage = Utilities.readPNGFile("/common/worldmap.png");
			if (mapImage != null) {
				// 初始时图片居中
				offsetX = Math.max(0, (mapImage.getWidth() - GameCanvas.SCREEN_WIDTH) / 2);
				offsetY = Math.max(0, (mapImage.getHeight() - GameCanvas.SCREEN_HEIGHT) / 2);
			}
		}
	}

	public static void logic(int key) {
		load();
		switch (key) {
		case KEY_BACK:
			GameWorld.changeStage(GameCanvas.STAGE_WORLD);
			return;
		case '2':
			offsetY -= SCROLL_STEP;
			break;
		case '8':
			offsetY += SCROLL_STEP;
			break;
		case '4':
			offsetX -= SCROLL_STEP;
			break;
		case '6':
			offsetX += SCROLL_STEP;
			break;
		}
		if (mapImage != null) {
			offsetX = Math.max(0, Math.min(offsetX, mapImage.getWidth() - GameCanvas.SCREEN_WIDTH));
			offsetY = Math.max(0, Math.min(offsetY, mapImage.getHeight() - GameCanvas.SCREEN_HEIGHT));
		}
	}

	/** 离开画面时释放图片 */
	public static void clean() {
		mapImage = null;
		isLoaded = false;
		offsetX = 0;
		offsetY = 0;
	}

	public static void paint(Graphics g) {
		load();
		GameView.clearScreen(g);
		if (mapImage != null) {
			g.drawImage(mapImage, -offsetX, -offsetY, Graphics.TOP | Graphics.LEFT);
		}
		String name = GameWorld.gameMap != null && GameWorld.gameMap.name != null ? GameWorld.gameMap.name : "世界地图";
		g.setFont(Utilities.FONT);
		GameView.drawBorderString(g, 0x000000, 0xFFFF00, name, GameCanvas.SCREEN_HALF_WIDTH, 2, Graphics.TOP | Graphics.HCENTER);
		GameView.drawBorderString(g, 0x000000, 0xFFFFFF, "返回", GameCanvas.SCREEN_WIDTH - 2, GameCanvas.SCREEN_HEIGHT - 2,
				Graphics.BOTTOM | Graphics.RIGHT);
	}
}
