/*
 * Builds a map from a layered binary stream, owns its decoded images, camera and path search
 * tables, and draws it each frame. loadMap creates the layers in stream order; init then decodes
 * images, sizes the back buffer to the screen, clears the search table, places the camera on the
 * player and sets TAG_INIT. draw repaints the tile and pixel layers into the back buffer only when
 * the camera moved or TAG_REDRAW is set, then copies the buffer and draws the other layers and the
 * small map over it. logic advances the animation counter and trims the arrow guide as the player
 * walks along it.
 */
package com.hz.map;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.hz.actor.Player;
import com.hz.common.Utilities;
import com.hz.core.Escort;
import com.hz.gui.GWidget;
import com.hz.main.GameCanvas;
import com.hz.main.GameWorld;
import com.hz.main.ResourceHandler;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 游戏地图: 由若干层(MapLayer)组成, 格子大小默认24像素. 砖块层和像素层先画到屏幕大小的
 * 后台缓冲(m_bbImage)里, 镜头移动或被标记重画时才重画缓冲; 角色层和动画层每帧直接画.
 * 还负责寻路用的搜索表, 引导箭头, 小地图和押镖界面.
 */
public class GameMap {
	/** 默认格子像素 */
	public static final int TILE_SIZE = 24;

	/** 标记: 已初始化(图片就绪), 回到世界时不必再进地图图片阶段 */
	public static final byte TAG_INIT = 8;
	/** 标记: 后台缓冲被别处画过, 需要重画 */
	public static final byte TAG_REDRAW = 2;
	/** 标记: 标出阻挡格(调试) */
	public static final byte TAG_SHOW_BLOCK = 4;

	/** 地图信息文件: s n, n x {s mapId, UTF name} */
	private static final String MAP_INFO_FILE = "/map/mapinfo.bin";
	/** 地图id -> 地图名 */
	private static Hashtable mapNameTable = new Hashtable();

	/** 小地图区域(世界面板中的小地图组件), 宽为0时不画 */
	private static int smallMapX, smallMapY, smallMapW, smallMapH;

	public String name = "";
	public int mapColumns = 0;
	public int mapRows = 0;
	public int tileWidth = TILE_SIZE;
	public int tileHeight = TILE_SIZE;

	/** 寻路: 每格到起点的步数, -1为未到达; [y][x] */
	public byte[][] searchStep = null;
	/** 寻路队列 */
	public byte[] nextSearchPosX = null;
	/**
	 * Queue entries are bytes, so each stored coordinate ranges from -128 to 127.
	 */
	public byte[] nextSearchPosY = null;

	/** 后台缓冲 */
	public Image m_bbImage = null;
	/**
	 * Drawing surface of m_bbImage; init replaces both together when the screen size changes.
	 */
	public Graphics m_bbGraphics = null;

	/** 引导箭头经过的格子(int[]{gx, gy}) */
	public Vector arrowGuideList = null;

	/** 镜头(屏幕左上角)的地图像素坐标 */
	public int cameraX = 0;
	public int cameraY = 0;

	/**
	 * Stays -1 until setMapID, which may also fill an empty name from the map info table.
	 */
	private int mapID = -1;
	/**
	 * Bit set of the TAG_ constants, changed only through setTag.
	 */
	private int tag = 0;
	private Vector layers = new Vector();
	private BlockLayer blockLayer = null;
	/** 已解码的图片: Integer(id) -> Image */
	private Hashtable imageTable = new Hashtable();
	/**
	 * Camera position last painted into the back buffer; the Integer.MIN_VALUE start makes the
	 * first draw see a camera change and repaint.
	 */
	private int bbCameraX = Integer.MIN_VALUE;
	private int bbCameraY = Integer.MIN_VALUE;
	/**
	 * Advanced by logic and read by AnimLayer to pick frames.
	 */
	private int animCounter = 0;
	/**
	 * Escort screen open on this map, or null; both create methods close any previous one first.
	 */
	private UIHandler escortUI = null;

	public GameMap() {
	}

	/** 读取地图信息文件(没有文件时为空表) */
	public static void initGameMapData() {
		// The table is replaced before reading, so a missing file leaves it empty and a read error
		// keeps only the entries read so far.
		mapNameTable = new Hashtable();
		byte[] data = Utilities.getFileByte(MAP_INFO_FILE);
		if (data == null || data.length == 0) {
			return;
		}
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
		try {
			int n = dis.readShort();
			for (int i = 0; i < n; i++) {
				int id = dis.readShort();
				String mapName = dis.readUTF();
				mapNameTable.put(new Integer(id), mapName);
			}
		} catch (IOException e) {
		}
		try {
			dis.close();
		} catch (IOException e) {
		}
	}

	/**
	 * 地图数据: b version, b tileWidth, b tileHeight(0为24), s columns, s rows,
	 * b layerCount, layerCount x {b layerType(1阻挡 2砖块 3像素 4角色 5动画), 该层数据(见各层)}
	 */
	public static GameMap loadMap(DataInputStream dis) throws IOException {
		GameMap map = new GameMap();
		// The version byte is skipped.
		dis.readByte();
		int tw = dis.readUnsignedByte();
		int th = dis.readUnsignedByte();
		map.tileWidth = tw > 0 ? tw : TILE_SIZE;
		map.tileHeight = th > 0 ? th : TILE_SIZE;
		map.mapColumns = dis.readShort();
		map.mapRows = dis.readShort();
		// Negative sizes are refused before any layer allocates arrays from them; a size of zero
		// passes.
		if (map.mapColumns < 0 || map.mapRows < 0) {
			throw new IOException("bad map size");
		}
		int layerCount = dis.readUnsignedByte();
		for (int i = 0; i < layerCount; i++) {
			int type = dis.readByte();
			MapLayer layer;
			switch (type) {
			// Only the last block layer in the stream is kept for isCanPass, though every layer
			// joins the list.
			case MapLayer.LAYER_BLOCK:
				layer = new BlockLayer(map);
				map.blockLayer = (BlockLayer) layer;
				break;
			case MapLayer.LAYER_TILE:
				layer = new TileLayer(map);
				break;
			case MapLayer.LAYER_PIXEL:
				layer = new PixelLayer(map);
				break;
			case MapLayer.LAYER_PLAYER:
				layer = new PlayerLayer(map);
				break;
			case MapLayer.LAYER_ANIM:
				layer = new AnimLayer(map);
				break;
			// An unknown type stops the load, since its data length cannot be known and the rest
			// of the stream could not be read.
			default:
				throw new IOException("unknown layer " + type);
			}
			// Each layer's data follows its type byte directly and is read by that layer alone, so
			// layers must be read in stream order.
			layer.fromBytes(dis);
			// List order is the drawing order within each of the static and dynamic passes.
			map.layers.addElement(layer);
		}
		// 先取一次图片, 缺少的由ResourceHandler记下, 进地图图片阶段时向服务器请求
		short[] ids = map.getImageIDs();
		for (int i = 0; i < ids.length; i++) {
			map.getImage(ids[i]);
		}
		return map;
	}

	static short[] readImageIDs(DataInputStream dis) throws IOException {
		// The count is an unsigned byte, so a layer lists at most 255 images.
		int n = dis.readUnsignedByte();
		short[] ids = new short[n];
		for (int i = 0; i < n; i++) {
			ids[i] = dis.readShort();
		}
		return ids;
	}

	/** 各层用到的图片id(不重复) */
	public short[] getImageIDs() {
		// Vector.contains compares Short values with equals, so ids repeated across layers appear
		// once, in first-seen order.
		Vector v = new Vector();
		for (int i = 0; i < layers.size(); i++) {
			short[] ids = null;
			Object layer = layers.elementAt(i);
			// Block and player layers have no images, leave ids null and are skipped.
			if (layer instanceof TileLayer) {
				ids = ((TileLayer) layer).getImageIDs();
			} else if (layer instanceof PixelLayer) {
				ids = ((PixelLayer) layer).getImageIDs();
			} else if (layer instanceof AnimLayer) {
				ids = ((AnimLayer) layer).getImageIDs();
			}
			if (ids == null) {
				continue;
			}
			for (int j = 0; j < ids.length; j++) {
				Short s = new Short(ids[j]);
				if (!v.contains(s)) {
					v.addElement(s);
				}
			}
		}
		short[] result = new short[v.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = ((Short) v.elementAt(i)).shortValue();
		}
		return result;
	}

	public int getMapID() {
		return mapID;
	}

	public void setMapID(int id) {
		mapID = id;
		// A table name is used only while name is still empty, so a name set earlier wins.
		if ((name == null || name.length() == 0) && mapNameTable != null) {
			String n = (String) mapNameTable.get(new Integer(id));
			if (n != null) {
				name = n;
			}
		}
	}

	public void setTag(byte bit, boolean value) {
		if (value) {
			// Example: tag 8 becomes 10 with setTag(TAG_REDRAW, true), and setTag(TAG_REDRAW,
			// false) then restores 8.
			tag |= bit;
		} else {
			tag &= ~bit;
		}
	}

	public boolean isTag(byte bit) {
		return (tag & bit) != 0;
	}

	int getAnimCounter() {
		return animCounter;
	}

	/** 取图片: 先查本地图已持有的, 再向ResourceHandler取(没有时由它记为需要向服务器请求) */
	Image getImage(short id) {
		// Masking maps a negative short id to 32768..65535, and the same masked value is passed to
		// ResourceHandler.
		Integer key = new Integer(id & 0xFFFF);
		Image img = (Image) imageTable.get(key);
		if (img == null) {
			img = ResourceHandler.getMapImage(id & 0xFFFF);
			// A null result is not cached, so later calls ask ResourceHandler again.
			if (img != null) {
				imageTable.put(key, img);
			}
		}
		return img;
	}

	/** 沿用旧地图已解码的图片 */
	public void copyOldImage(GameMap oldMap) {
		if (oldMap == null || oldMap == this) {
			return;
		}
		// Only ids this map uses are copied, and images this map already holds are kept.
		short[] ids = getImageIDs();
		for (int i = 0; i < ids.length; i++) {
			Integer key = new Integer(ids[i] & 0xFFFF);
			Object img = oldMap.imageTable.get(key);
			if (img != null && imageTable.get(key) == null) {
				imageTable.put(key, img);
			}
		}
	}

	/** 进入地图: 解码图片, 建立后台缓冲和寻路表 */
	public void init() {
		short[] ids = getImageIDs();
		for (int i = 0; i < ids.length; i++) {
			getImage(ids[i]);
		}
		// A screen size of zero or less is taken as 1 so createImage gets a positive size.
		int w = GameCanvas.SCREEN_WIDTH > 0 ? GameCanvas.SCREEN_WIDTH : 1;
		int h = GameCanvas.SCREEN_HEIGHT > 0 ? GameCanvas.SCREEN_HEIGHT : 1;
		// The buffer is rebuilt only when missing or when the screen size differs, so init reuses
		// it otherwise.
		if (m_bbImage == null || m_bbImage.getWidth() != w || m_bbImage.getHeight() != h) {
			m_bbImage = Image.createImage(w, h);
			m_bbGraphics = m_bbImage.getGraphics();
		}
		// Needs the map size, which loadMap has already set; the tables are reallocated if the
		// size changed.
		clearSearchTable();
		// Forces the next draw to repaint the back buffer, which may still hold an older picture.
		setTag(TAG_REDRAW, true);
		if (GameWorld.myPlayer != null) {
			setCameraToPlayer(GameWorld.myPlayer);
		}
		setTag(TAG_INIT, true);
	}

	/** 寻路表置为未搜索 */
	public void clearSearchTable() {
		// Tables are reused when their shape matches; row 0 is checked only when there is a row.
		if (searchStep == null || searchStep.length != mapRows
				|| (mapRows > 0 && searchStep[0].length != mapColumns)) {
			searchStep = new byte[mapRows][mapColumns];
			nextSearchPosX = new byte[mapRows * mapColumns + 1];
			nextSearchPosY = new byte[mapRows * mapColumns + 1];
		}
		for (int y = 0; y < mapRows; y++) {
			byte[] row = searchStep[y];
			for (int x = 0; x < mapColumns; x++) {
				row[x] = -1;
			}
		}
	}

	public boolean isCanPass(int gx, int gy) {
		if (gx < 0 || gy < 0 || gx >= mapColumns || gy >= mapRows) {
			return false;
		}
		// Without a block layer, every in-range tile is passable.
		return blockLayer == null || blockLayer.isCanPass(gx, gy);
	}

	/** 镜头以角色为中心, 不超出地图(地图比屏幕小时居中) */
	public void setCameraToPlayer(Player player) {
		if (player == null) {
			return;
		}
		int sw = GameCanvas.SCREEN_WIDTH;
		int sh = GameCanvas.SCREEN_HEIGHT;
		int mapW = mapColumns * tileWidth;
		int mapH = mapRows * tileHeight;
		// Aims at the middle of the player's tile: a 240-pixel screen, player pixel x 500 and
		// 24-pixel tiles give 500 + 12 - 120 = 392.
		int x = player.getPx() + tileWidth / 2 - sw / 2;
		int y = player.getPy() + tileHeight / 2 - sh / 2;
		if (mapW <= sw) {
			// A map narrower than the screen gives a negative camera x that centres it: map 200
			// and screen 240 give -20.
			x = (mapW - sw) / 2;
		} else {
			// Otherwise the camera is clamped to 0..mapW - sw so nothing beyond the map edge
			// shows.
			x = Math.max(0, Math.min(x, mapW - sw));
		}
		if (mapH <= sh) {
			y = (mapH - sh) / 2;
		} else {
			y = Math.max(0, Math.min(y, mapH - sh));
		}
		cameraX = x;
		cameraY = y;
	}

	/** 地图逻辑: 动画计数, 走过的引导箭头去掉 */
	public void logic() {
		animCounter++;
		// Wrapping keeps the counter non-negative for the frame arithmetic in AnimLayer.
		if (animCounter > 0x7fff) {
			animCounter = 0;
		}
		Player p = GameWorld.myPlayer;
		if (arrowGuideList != null && p != null) {
			for (int i = 0; i < arrowGuideList.size(); i++) {
				int[] cell = (int[]) arrowGuideList.elementAt(i);
				if (cell[0] == p.getGx() && cell[1] == p.getGy()) {
					// Reaching a guide cell drops it together with every cell before it, so i + 1
					// head elements are removed.
					for (int j = 0; j <= i; j++) {
						arrowGuideList.removeElementAt(0);
					}
					break;
				}
			}
			// An empty guide becomes null, which PlayerLayer reads as no guide.
			if (arrowGuideList.size() == 0) {
				arrowGuideList = null;
			}
		}
	}

	/**
	 * 从(gx, gy)到(endGx, endGy)的引导箭头: 沿寻路路线每隔step格放一个, 终点总有一个
	 */
	public void makeArrowGuide(Player player, int gx, int gy, int endGx, int endGy, int step) {
		Vector path = GameWorld.searchPath(gx, gy, endGx, endGy, false);
		// An empty or missing path clears any previous guide.
		if (path == null || path.size() == 0) {
			arrowGuideList = null;
			return;
		}
		if (step < 1) {
			step = 1;
		}
		Vector list = new Vector();
		int x = gx;
		int y = gy;
		for (int i = 0; i < path.size(); i++) {
			byte dir = ((Byte) path.elementAt(i)).byteValue();
			// Path entries are direction bytes: 0 left, 1 right, 2 up, anything else down.
			switch (dir) {
			case 0:
				x--;
				break;
			case 1:
				x++;
				break;
			case 2:
				y--;
				break;
			default:
				y++;
				break;
			}
			// Example: step 3 on a 7-step path keeps the cells after steps 3, 6 and 7, the last
			// being the end cell.
			if ((i + 1) % step == 0 || i == path.size() - 1) {
				list.addElement(new int[] { x, y });
			}
		}
		arrowGuideList = list;
	}

	/** 画地图. canDrawSmallMap为真时在小地图区域画小地图 */
	public void draw(Graphics g, boolean canDrawSmallMap) {
		int sw = GameCanvas.SCREEN_WIDTH;
		int sh = GameCanvas.SCREEN_HEIGHT;
		g.setClip(0, 0, sw, sh);
		// Without a back buffer, as before init, both passes draw straight to the screen every
		// frame.
		if (m_bbImage == null) {
			g.setColor(0x000000);
			g.fillRect(0, 0, sw, sh);
			drawLayers(g, true, false);
			drawLayers(g, false, canDrawSmallMap);
		} else {
			// Repaints only when flagged or when the camera moved since the last paint; otherwise
			// the buffer is reused as is.
			if (isTag(TAG_REDRAW) || bbCameraX != cameraX || bbCameraY != cameraY) {
				m_bbGraphics.setClip(0, 0, sw, sh);
				m_bbGraphics.setColor(0x000000);
				m_bbGraphics.fillRect(0, 0, sw, sh);
				drawLayers(m_bbGraphics, true, false);
				// The camera is recorded and the flag cleared only after a full repaint.
				bbCameraX = cameraX;
				bbCameraY = cameraY;
				setTag(TAG_REDRAW, false);
			}
			g.drawImage(m_bbImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			drawLayers(g, false, canDrawSmallMap);
		}
		// Needs a small map area from initSmallMapWidth and a non-empty map; the latter also keeps
		// fillSmallMapCell from dividing by zero.
		if (canDrawSmallMap && smallMapW > 0 && smallMapH > 0 && mapColumns > 0 && mapRows > 0) {
			drawSmallMap(g);
		}
		// Restores the full-screen clip that drawSmallMap narrowed.
		g.setClip(0, 0, sw, sh);
	}

	/** isStatic为真画砖块和像素层(进后台缓冲), 否则画阻挡, 角色和动画层 */
	private void drawLayers(Graphics g, boolean isStatic, boolean canDrawSmallMap) {
		int sw = GameCanvas.SCREEN_WIDTH;
		int sh = GameCanvas.SCREEN_HEIGHT;
		boolean hasPlayerLayer = false;
		for (int i = 0; i < layers.size(); i++) {
			MapLayer layer = (MapLayer) layers.elementAt(i);
			boolean layerStatic = layer.type == MapLayer.LAYER_TILE || layer.type == MapLayer.LAYER_PIXEL;
			if (layer.type == MapLayer.LAYER_PLAYER) {
				hasPlayerLayer = true;
			}
			if (layerStatic == isStatic) {
				layer.draw(g, cameraX, cameraY, sw, sh, canDrawSmallMap);
			}
		}
		// 没有角色层的地图(如空地图)也要画出角色
		if (!isStatic && !hasPlayerLayer) {
			new PlayerLayer(this).draw(g, cameraX, cameraY, sw, sh, canDrawSmallMap);
		}
	}

	private void drawSmallMap(Graphics g) {
		// The clip keeps cell fills inside the small map box.
		g.setClip(smallMapX, smallMapY, smallMapW, smallMapH);
		g.setColor(0x102010);
		g.fillRect(smallMapX, smallMapY, smallMapW, smallMapH);
		for (int i = 0; i < layers.size(); i++) {
			((MapLayer) layers.elementAt(i)).drawSmallMap(g);
		}
		g.setColor(0xffffff);
		g.drawRect(smallMapX, smallMapY, smallMapW - 1, smallMapH - 1);
	}

	/** 在小地图上填一个格子(当前颜色) */
	void fillSmallMapCell(Graphics g, int gx, int gy) {
		if (gx < 0 || gy < 0 || gx >= mapColumns || gy >= mapRows) {
			return;
		}
		// Both edges are scaled so neighbouring cells meet without gaps: a 120-pixel box and 50
		// columns put column 3 at offsets 7 to 9, drawn 2 wide.
		int x0 = smallMapX + gx * smallMapW / mapColumns;
		int x1 = smallMapX + (gx + 1) * smallMapW / mapColumns;
		int y0 = smallMapY + gy * smallMapH / mapRows;
		int y1 = smallMapY + (gy + 1) * smallMapH / mapRows;
		// At least 1 pixel each way, so cells smaller than a pixel still show.
		g.fillRect(x0, y0, Math.max(1, x1 - x0), Math.max(1, y1 - y0));
	}

	/** 小地图区域取世界面板中小地图组件(事件939)的位置大小, 没有该组件时不画小地图 */
	public static void initSmallMapWidth(UIHandler worldUI) {
		// The size is reset first, so a missing or hidden widget turns the small map off.
		smallMapW = 0;
		smallMapH = 0;
		if (worldUI == null) {
			return;
		}
		GWidget w = worldUI.getGWidgetByEventType(UIHandler.EVENT_ALL_INFO_SMALL_MAP);
		if (w != null && w.isShow()) {
			smallMapX = w.getAbsX();
			smallMapY = w.getAbsY();
			smallMapW = w.getW();
			smallMapH = w.getH();
		}
	}

	// ================= 押镖界面 =================

	public UIHandler getEscortUI() {
		return escortUI;
	}

	/** 押镖界面(布局90) */
	public void createEscortUI(Escort escort) {
		clearEscortUI();
		escortUI = UIHandler.createUIFromXML(90);
		if (escortUI == null) {
			return;
		}
		// The escort is set on the UI object before the screen is shown and filled.
		UIObject uiObj = UIObject.getUIObj(escortUI);
		uiObj.setEscort(escort);
		escortUI.setDefaultListener();
		escortUI.show();
		UIHandler.updateDataToEscortUI(true);
	}

	/** 押运界面(布局111) */
	public void createNewEscortUI(Escort escort) {
		clearEscortUI();
		escortUI = UIHandler.createUIFromXML(111);
		if (escortUI == null) {
			return;
		}
		UIObject uiObj = UIObject.getUIObj(escortUI);
		uiObj.setEscort(escort);
		escortUI.setDefaultListener();
		escortUI.show();
		UIHandler.updateDataToNewEscortUI(true);
	}

	public void clearEscortUI() {
		if (escortUI != null) {
			escortUI.close();
			escortUI = null;
		}
	}
}
