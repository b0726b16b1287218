/*
 * Draws full-screen weather over the map. update accepts only the types 1 to 3, treats any other
 * byte as none, and scatters 60 particles at random over the screen. run is called each frame: it
 * moves and draws rain or snow particles, or, for fog, draws bands whose position comes from the
 * canvas frame counter.
 */
package com.hz.main;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * 地图天气效果(地图数据中的天气字节)：0 无，1 下雨，2 下雪，3 雾；run 每帧移动并画出粒子。
 */
public class Weather {
	private static final byte NONE = 0;
	private static final byte RAIN = 1;
	private static final byte SNOW = 2;
	private static final byte FOG = 3;
	private static final int MAX_PARTICLE = 60;

	private static byte type = NONE;
	/** 粒子 x,y 坐标 */
	private static int[] px = new int[MAX_PARTICLE];
	private static int[] py = new int[MAX_PARTICLE];
	private static final Random random = new Random();

	/** 换地图时设置天气，粒子重新随机分布 */
	public static void update(byte weather) {
		type = (weather == RAIN || weather == SNOW || weather == FOG) ? weather : NONE;
		// Math.max keeps the bound passed to nextInt positive even if the screen size is still 0.
		int w = Math.max(1, GameCanvas.SCREEN_WIDTH);
		int h = Math.max(1, GameCanvas.SCREEN_HEIGHT);
		for (int i = 0; i < MAX_PARTICLE; i++) {
			px[i] = random.nextInt(w);
			py[i] = random.nextInt(h);
		}
	}

	/** 移动并绘制天气 */
	public static void run(Graphics g) {
		if (type == NONE) {
			return;
		}
		int w = Math.max(1, GameCanvas.SCREEN_WIDTH);
		int h = Math.max(1, GameCanvas.SCREEN_HEIGHT);
		g.setClip(0, 0, w, h);
		if (type == FOG) {
			// 雾：几条缓慢横移的浅灰色带
			g.setColor(0xC8C8C8);
			// The offset grows with gCounter, so the bands drift one pixel per frame and wrap
			// around every w frames.
			int offset = GameCanvas.gCounter % w;
			for (int i = 0; i < 4; i++) {
				int y = h * (i + 1) / 5;
				// Each band is half the screen wide and offset by a quarter width from the
				// previous one. Subtracting w/2 lets a band start off the left edge.
				g.fillRect((offset + i * w / 4) % w - w / 2, y, w / 2, 2);
			}
			return;
		}
		g.setColor(type == RAIN ? 0x9AB4D8 : 0xFFFFFF);
		for (int i = 0; i < MAX_PARTICLE; i++) {
			if (type == RAIN) {
				g.drawLine(px[i], py[i], px[i] - 2, py[i] + 6);
				px[i] -= 2;
				// Rain moves 12 pixels down and 2 pixels left per frame. Snow moves 2 pixels down
				// with a random sideways step of -1, 0 or 1.
				py[i] += 12;
			} else {
				g.fillRect(px[i], py[i], 2, 2);
				px[i] += random.nextInt(3) - 1;
				py[i] += 2;
			}
			// A particle that leaves through the bottom or a side comes back at the top, at a
			// random x.
			if (py[i] > h || px[i] < 0 || px[i] > w) {
				px[i] = random.nextInt(w);
				py[i] = 0;
			}
		}
	}
}
