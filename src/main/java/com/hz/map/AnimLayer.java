/*
 * Keeps animated placements, each a horizontal strip of equal frames at a map pixel position, and
 * draws the current frame of those that overlap the screen. The frame comes from the map's shared
 * counter, which GameMap.logic advances each tick, so all animations on a map stay in step.
 */
package com.hz.map;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 动画层(如水面, 火把): b nImg, nImg x s imageId, s n, n x {b imgIndex, b frames, b delay, s x, s y};
 * 图片横向等分为frames帧, 每帧显示delay个游戏帧, (x, y)为左上角的地图像素坐标.
 */
public class AnimLayer extends MapLayer {
	private short[] imageIDs = new short[0];
	private byte[] imgIndex = new byte[0];
	private byte[] frames = new byte[0];
	private byte[] delays = new byte[0];
	private short[] posX = new short[0];
	private short[] posY = new short[0];

	public AnimLayer(GameMap _map) {
		super(LAYER_ANIM, _map);
	}

	public void fromBytes(DataInputStream dis) throws IOException {
		imageIDs = GameMap.readImageIDs(dis);
		// A negative count yields an empty layer rather than a failed array allocation.
		int n = dis.readShort();
		if (n < 0) {
			n = 0;
		}
		imgIndex = new byte[n];
		frames = new byte[n];
		delays = new byte[n];
		posX = new short[n];
		posY = new short[n];
		for (int i = 0; i < n; i++) {
			imgIndex[i] = dis.readByte();
			frames[i] = dis.readByte();
			delays[i] = dis.readByte();
			posX[i] = dis.readShort();
			posY[i] = dis.readShort();
		}
	}

	short[] getImageIDs() {
		return imageIDs;
	}

	public void draw(Graphics g, int mapX, int mapY, int screenw, int screenh, boolean canDrawSmallMap) {
		int counter = map.getAnimCounter();
		for (int i = 0; i < imgIndex.length; i++) {
			int k = imgIndex[i] & 0xff;
			if (k >= imageIDs.length) {
				continue;
			}
			Image img = map.getImage(imageIDs[k]);
			if (img == null) {
				continue;
			}
			// Zero or negative frame counts and delays are read as 1, which also keeps the
			// division and modulo below from failing.
			int n = frames[i] > 0 ? frames[i] : 1;
			int delay = delays[i] > 0 ? delays[i] : 1;
			int fw = img.getWidth() / n;
			int fh = img.getHeight();
			int x = posX[i] - mapX;
			int y = posY[i] - mapY;
			if (fw <= 0 || x >= screenw || y >= screenh || x + fw <= 0 || y + fh <= 0) {
				continue;
			}
			// Example: delay 4 and 3 frames at counter 20 give (20 / 4) % 3 = 2, the third frame.
			int frame = (counter / delay) % n;
			g.drawRegion(img, frame * fw, 0, fw, fh, 0, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	/** 小地图上标出动画所在的格子 */
	public void drawSmallMap(Graphics g) {
		g.setColor(0x3060c0);
		for (int i = 0; i < imgIndex.length; i++) {
			map.fillSmallMapCell(g, posX[i] / map.tileWidth, posY[i] / map.tileHeight);
		}
	}
}
