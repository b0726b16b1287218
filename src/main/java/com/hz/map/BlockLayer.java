/*
 * Stores one byte per tile in row order and answers whether a tile is walkable from bit 0.
 * GameMap.isCanPass delegates here, and the same test drives the debug outlines and the grey cells
 * on the small map.
 */
package com.hz.map;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * 阻挡层: 每格一个字节, 第0位为1表示不可通行. 数据: columns x rows 个字节(按行).
 */
public class BlockLayer extends MapLayer {
	private byte[] blocks = new byte[0];

	public BlockLayer(GameMap _map) {
		super(LAYER_BLOCK, _map);
	}

	public void fromBytes(DataInputStream dis) throws IOException {
		// The byte count comes from the map size, so GameMap must read columns and rows before
		// this layer; readFully throws if the stream is shorter.
		blocks = new byte[map.mapColumns * map.mapRows];
		dis.readFully(blocks);
	}

	/** 格子可以通行 */
	public boolean isCanPass(int gx, int gy) {
		if (gx < 0 || gy < 0 || gx >= map.mapColumns || gy >= map.mapRows) {
			return false;
		}
		// Example: with 10 columns, tile (3, 2) is byte 23.
		return (blocks[gy * map.mapColumns + gx] & 1) == 0;
	}

	/** 阻挡层不画在地图上, 只在调试时标出不可通行的格子 */
	public void draw(Graphics g, int mapX, int mapY, int screenw, int screenh, boolean canDrawSmallMap) {
		if (!map.isTag(GameMap.TAG_SHOW_BLOCK)) {
			return;
		}
		int tw = map.tileWidth;
		int th = map.tileHeight;
		int c0 = Math.max(0, mapX / tw);
		int r0 = Math.max(0, mapY / th);
		int c1 = Math.min(map.mapColumns - 1, (mapX + screenw) / tw);
		int r1 = Math.min(map.mapRows - 1, (mapY + screenh) / th);
		g.setColor(0xff0000);
		for (int r = r0; r <= r1; r++) {
			for (int c = c0; c <= c1; c++) {
				if (!isCanPass(c, r)) {
					g.drawRect(c * tw - mapX, r * th - mapY, tw - 1, th - 1);
				}
			}
		}
	}

	/** 小地图上不可通行的格子画成灰色 */
	public void drawSmallMap(Graphics g) {
		g.setColor(0x707070);
		for (int r = 0; r < map.mapRows; r++) {
			for (int c = 0; c < map.mapColumns; c++) {
				if (!isCanPass(c, r)) {
					map.fillSmallMapCell(g, c, r);
				}
			}
		}
	}
}
