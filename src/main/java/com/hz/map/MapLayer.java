/*
 * Abstract base for one layer of a map: each layer carries a kind code from the LAYER constants
 * and its owning map. Subclasses load their data from a stream, then draw either the visible
 * window at a map offset and screen size, or the small map.
 */
package com.hz.map;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public abstract class MapLayer {
	public static final byte LAYER_BLOCK = 1;// 地图阻挡层
	public static final byte LAYER_TILE = 2;// 地图砖块层
	public static final byte LAYER_PIXEL = 3;// Pixel->像素层
	public static final byte LAYER_PLAYER = 4;// 角色所在地图层
	public static final byte LAYER_ANIM = 5; // 动画所在地图层

	public int type = -1;
	public GameMap map = null;

	public MapLayer(int _type, GameMap _map) {
		type = _type;
		map = _map;
	}

	public abstract void draw(Graphics g, int mapX, int mapy, int screenw,
			int screenh, boolean canDrawSmallMap);

	public abstract void drawSmallMap(Graphics g);

	public abstract void fromBytes(DataInputStream dis) throws IOException;
}
