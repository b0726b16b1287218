/*
 * Reads whole images placed at map pixel positions and draws each one that overlaps the screen, in
 * list order, so later entries cover earlier ones. GameMap paints this layer into its back buffer
 * along with the tile layer.
 */
package com.hz.map;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 像素层(按像素摆放的整张图片, 如房屋树木): b nImg, nImg x s imageId, s n, n x {b imgIndex, s x, s y}
 * (x, y为图片左上角在地图上的像素坐标).
 */
public class PixelLayer extends MapLayer {
	private short[] imageIDs = new short[0];
	private byte[] imgIndex = new byte[0];
	private short[] posX = new short[0];
	private short[] posY = new short[0];

	public PixelLayer(GameMap _map) {
		super(LAYER_PIXEL, _map);
	}

	public void fromBytes(DataInputStream dis) throws IOException {
		imageIDs = GameMap.readImageIDs(dis);
		// A negative count is read as an empty layer.
		int n = dis.readShort();
		if (n < 0) {
			n = 0;
		}
		imgIndex = new byte[n];
		posX = new short[n];
		posY = new short[n];
		for (int i = 0; i < n; i++) {
			imgIndex[i] = dis.readByte();
			posX[i] = dis.readShort();
			posY[i] = dis.readShort();
		}
	}

	short[] getImageIDs() {
		return imageIDs;
	}

	public void draw(Graphics g, int mapX, int mapY, int screenw, int screenh, boolean canDrawSmallMap) {
		for (int i = 0; i < imgIndex.length; i++) {
			// The index byte is read unsigned, 0..255; entries past the id list, or whose image is
			// not loaded yet, are skipped in this paint.
			int k = imgIndex[i] & 0xff;
			if (k >= imageIDs.length) {
				continue;
			}
			Image img = map.getImage(imageIDs[k]);
			if (img == null) {
				continue;
			}
			int x = posX[i] - mapX;
			int y = posY[i] - mapY;
			// Example: an image 64 wide at x = -64 ends at 0 and is skipped; at x = -63 one column
			// shows.
			if (x >= screenw || y >= screenh || x + img.getWidth() <= 0 || y + img.getHeight() <= 0) {
				continue;
			}
			g.drawImage(img, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	/** 小地图上标出摆放物所在的格子 */
	public void drawSmallMap(Graphics g) {
		g.setColor(0x806040);
		for (int i = 0; i < imgIndex.length; i++) {
			map.fillSmallMapCell(g, posX[i] / map.tileWidth, posY[i] / map.tileHeight);
		}
	}
}
