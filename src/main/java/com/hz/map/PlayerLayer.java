/*
 * Gathers the visible NPCs, the other models and the player each frame into one list ordered by
 * foot y, then draws them top to bottom so actors lower on screen cover those above. The arrow
 * guide is drawn first, under the actors. Each actor is drawn from its foot point; without sprite
 * data a coloured body box is drawn instead, and only non-NPC actors get a name above.
 */
package com.hz.map;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.hz.actor.Model;
import com.hz.actor.NPC;
import com.hz.actor.Player;
import com.hz.main.GameWorld;
import com.hz.sprite.GameSprite;

/**
 * 角色层: 地图上的NPC, 其他玩家和主角所在的层, 本身不带数据. 按脚下的y坐标从上到下画,
 * 每个角色画精灵(还没有精灵数据时画身体框)加名字; 也画寻路引导箭头.
 */
public class PlayerLayer extends MapLayer {
	/**
	 * Size of the box drawn when sprite data is missing, also used as the culling margin.
	 */
	private static final int BODY_W = 20;
	private static final int BODY_H = 32;

	public PlayerLayer(GameMap _map) {
		super(LAYER_PLAYER, _map);
	}

	/** 角色层没有数据 */
	public void fromBytes(DataInputStream dis) throws IOException {
	}

	public void draw(Graphics g, int mapX, int mapY, int screenw, int screenh, boolean canDrawSmallMap) {
		drawArrowGuide(g, mapX, mapY);
		Vector list = new Vector();
		NPC[] npcs = GameWorld.getNPCList();
		if (npcs != null) {
			for (int i = 0; i < npcs.length; i++) {
				if (npcs[i] != null && npcs[i].isVisible()) {
					addSorted(list, npcs[i]);
				}
			}
		}
		if (GameWorld.otherModels != null) {
			Enumeration en = GameWorld.otherModels.elements();
			while (en.hasMoreElements()) {
				Object o = en.nextElement();
				// The player is skipped here if the table holds it, and is added once below.
				if (o != null && o != GameWorld.myPlayer) {
					addSorted(list, o);
				}
			}
		}
		if (GameWorld.myPlayer != null) {
			addSorted(list, GameWorld.myPlayer);
		}
		for (int i = 0; i < list.size(); i++) {
			Object o = list.elementAt(i);
			int[] xy = getFootXY(o);
			int sx = xy[0] - mapX;
			int sy = xy[1] - mapY;
			// Culling uses the foot position with a margin of twice the box size at the sides and
			// bottom; a foot above the screen top is skipped.
			if (sx < -BODY_W * 2 || sx > screenw + BODY_W * 2 || sy < 0 || sy > screenh + BODY_H * 2) {
				continue;
			}
			drawActor(g, o, sx, sy);
		}
	}

	/** 脚下的地图像素坐标(格子底边中点) */
	private int[] getFootXY(Object o) {
		int tw = map.tileWidth;
		int th = map.tileHeight;
		if (o instanceof NPC) {
			NPC npc = (NPC) o;
			// NPCs and players use pixel positions, so their feet move smoothly between tiles;
			// other models are placed by tile.
			return new int[] { npc.getPx() + tw / 2, npc.getPy() + th };
		}
		if (o instanceof Player) {
			Player p = (Player) o;
			return new int[] { p.getPx() + tw / 2, p.getPy() + th };
		}
		Model m = (Model) o;
		return new int[] { m.getGx() * tw + tw / 2, m.getGy() * th + th };
	}

	private void addSorted(Vector list, Object o) {
		int y = getFootXY(o)[1];
		int i = list.size();
		// Insertion steps back only past entries with a larger foot y, so equal y keeps arrival
		// order: NPCs, then other models, then the player, drawn last at that y.
		while (i > 0 && getFootXY(list.elementAt(i - 1))[1] > y) {
			i--;
		}
		list.insertElementAt(o, i);
	}

	private void drawActor(Graphics g, Object o, int footX, int footY) {
		GameSprite sprite = null;
		String name = null;
		int color;
		if (o instanceof NPC) {
			NPC npc = (NPC) o;
			sprite = npc.getPlayerSprite();
			color = npc.npcType == 1 ? 0xc04040 : 0x40a040;
		} else {
			Model m = (Model) o;
			sprite = m.getPlayerSprite();
			name = m.getName();
			color = (o == GameWorld.myPlayer) ? 0xe0c020 : 0x4060c0;
		}
		int h = BODY_H;
		if (sprite != null && sprite.getWidth() > 0 && sprite.getHeight() > 0) {
			// 精灵以脚底中点为参考点
			h = Math.min(sprite.getHeight(), 100);
			sprite.draw(g, footX, footY);
		} else {
			// 精灵数据未到时画成身体框
			g.setColor(color);
			g.fillRect(footX - BODY_W / 2, footY - h, BODY_W, h);
			g.setColor(0x000000);
			g.drawRect(footX - BODY_W / 2, footY - h, BODY_W - 1, h - 1);
		}
		if (name != null && name.length() > 0) {
			g.setColor(0xffffff);
			// The name sits one pixel above the sprite or box top, centred on the foot.
			g.drawString(name, footX, footY - h - 1, Graphics.HCENTER | Graphics.BOTTOM);
		}
	}

	private void drawArrowGuide(Graphics g, int mapX, int mapY) {
		Vector guide = map.arrowGuideList;
		if (guide == null) {
			return;
		}
		int tw = map.tileWidth;
		int th = map.tileHeight;
		g.setColor(0xffff00);
		for (int i = 0; i < guide.size(); i++) {
			int[] cell = (int[]) guide.elementAt(i);
			int cx = cell[0] * tw + tw / 2 - mapX;
			int cy = cell[1] * th + th / 2 - mapY;
			// 箭头指向下一格
			int dx = 0, dy = 0;
			// The last cell has no next cell, so it falls through to the square marker.
			if (i + 1 < guide.size()) {
				int[] next = (int[]) guide.elementAt(i + 1);
				dx = next[0] - cell[0];
				dy = next[1] - cell[1];
			}
			// Arrow half-size is a quarter tile: 6 pixels with 24-pixel tiles.
			int s = tw / 4;
			// Only the sign of the step matters, since guide cells can be several tiles apart; a
			// step in x takes priority over y.
			if (dx > 0) {
				g.fillTriangle(cx + s, cy, cx - s, cy - s, cx - s, cy + s);
			} else if (dx < 0) {
				g.fillTriangle(cx - s, cy, cx + s, cy - s, cx + s, cy + s);
			} else if (dy < 0) {
				g.fillTriangle(cx, cy - s, cx - s, cy + s, cx + s, cy + s);
			} else if (dy > 0) {
				g.fillTriangle(cx, cy + s, cx - s, cy - s, cx + s, cy - s);
			} else {
				g.fillRect(cx - s / 2, cy - s / 2, s, s);
			}
		}
	}

	/** 小地图上的NPC(绿, 怪物红), 其他玩家(白)和主角(黄) */
	public void drawSmallMap(Graphics g) {
		int tw = map.tileWidth;
		int th = map.tileHeight;
		NPC[] npcs = GameWorld.getNPCList();
		if (npcs != null) {
			for (int i = 0; i < npcs.length; i++) {
				if (npcs[i] != null && npcs[i].isVisible()) {
					g.setColor(npcs[i].npcType == 1 ? 0xff4040 : 0x40ff40);
					// Pixel positions are divided by the tile size to find the cell.
					map.fillSmallMapCell(g, npcs[i].getPx() / tw, npcs[i].getPy() / th);
				}
			}
		}
		if (GameWorld.otherModels != null) {
			g.setColor(0xffffff);
			Enumeration en = GameWorld.otherModels.elements();
			while (en.hasMoreElements()) {
				// Every entry, the player included if present, gets a white cell; the player's
				// yellow cell is drawn last over it.
				Model m = (Model) en.nextElement();
				if (m != null) {
					map.fillSmallMapCell(g, m.getGx(), m.getGy());
				}
			}
		}
		if (GameWorld.myPlayer != null) {
			g.setColor(0xffff00);
			map.fillSmallMapCell(g, GameWorld.myPlayer.getGx(), GameWorld.myPlayer.getGy());
		}
	}
}
