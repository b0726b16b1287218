/*
 * Holds one short per tile and draws only the tiles within the camera view, cutting each one from
 * a sheet of tile-sized cells. GameMap paints it into the back buffer, and the small map marks
 * every non-empty tile.
 */
package com.hz.map;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 砖块层: b nImg, nImg x s imageId, 然后 columns x rows 个 s cell(按行);
 * cell为-1表示空, 否则高8位为图片序号, 低8位为该图中按tileWidth x tileHeight切分后(按行)的格子序号.
 */
public class TileLayer extends MapLayer {
	private short[] imageIDs = new short[0];
	private short[] cells = new short[0];

	public TileLayer(GameMap _map) {
		super(LAYER_TILE, _map);
	}

	public void fromBytes(DataInputStream dis) throws IOException {
		imageIDs = GameMap.readImageIDs(dis);
		// The cell count comes from the map size, so columns and rows must be read before this
		// layer.
		cells = new short[map.mapColumns * map.mapRows];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = dis.readShort();
		}
	}

	short[] getImageIDs() {
		return imageIDs;
	}

	public void draw(Graphics g, int mapX, int mapY, int screenw, int screenh, boolean canDrawSmallMap) {
		int tw = map.tileWidth;
		int th = map.tileHeight;
		int c0 = Math.max(0, mapX / tw);
		int r0 = Math.max(0, mapY / th);
		// The last column may be partly off screen: camera x 30, screen 240 and 24-pixel tiles
		// give columns 1 through 11.
		int c1 = Math.min(map.mapColumns - 1, (mapX + screenw) / tw);
		int r1 = Math.min(map.mapRows - 1, (mapY + screenh) / th);
		for (int r = r0; r <= r1; r++) {
			for (int c = c0; c <= c1; c++) {
				int cell = cells[r * map.mapColumns + c];
				if (cell < 0) {
					continue;
				}
				int imgIndex = (cell >> 8) & 0xff;
				int frame = cell & 0xff;
				if (imgIndex >= imageIDs.length) {
					continue;
				}
				Image img = map.getImage(imageIDs[imgIndex]);
				if (img == null) {
					continue;
				}
				int perRow = img.getWidth() / tw;
				if (perRow <= 0) {
					continue;
				}
				// Example: a 96-pixel-wide sheet holds 4 tiles per row, so tile index 6 is cut at
				// (48, 24).
				int sx = (frame % perRow) * tw;
				int sy = (frame / perRow) * th;
				// Indexes past the sheet's last full row are skipped.
				if (sy + th > img.getHeight()) {
					continue;
				}
				g.drawRegion(img, sx, sy, tw, th, 0, c * tw - mapX, r * th - mapY, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	/** 小地图上有砖块的格子画成地面色 */
	public void drawSmallMap(Graphics g) {
		g.setColor(0x406030);
		for (int r = 0; r < map.mapRows; r++) {
			for (int c = 0; c < map.mapColumns; c++) {
				if (cells[r * map.mapColumns + c] >= 0) {
					map.fillSmallMapCell(g, c, r);
				}
			}
		}
	}
}
