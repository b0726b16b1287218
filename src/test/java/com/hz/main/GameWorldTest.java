/*
 * Builds a tiny map in the byte layout GameMap.loadMap reads and checks GameWorld.searchPath on
 * it: it must route round a wall through a one-cell gap, and return an empty path when no route
 * exists or when the start is off the map. searchPath works on the static GameWorld.gameMap, so
 * each case assigns that first.
 */
package com.hz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belteria.app.ucweb.HostRunner;
import com.hz.map.GameMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HostRunner.class)
public class GameWorldTest {
	/** A 5x3 map of one block layer: column 2 is a wall except where gapRow is (-1: no gap). */
	private static GameMap map(int gapRow) throws Exception {
		// After three leading bytes come width 5 and height 3 as shorts, two more bytes, then the
		// 15 cells row by row, with 1 marking the wall.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(1);
		out.writeByte(0);
		out.writeByte(0);
		out.writeShort(5);
		out.writeShort(3);
		out.writeByte(1);
		out.writeByte(1);
		for (int y = 0; y < 3; y++) {
			for (int x = 0; x < 5; x++) {
				out.writeByte(x == 2 && y != gapRow ? 1 : 0);
			}
		}
		return GameMap.loadMap(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
	}

	@Test
	public void searchPathGoesThroughTheGapOrFindsNothing() throws Exception {
		GameWorld.gameMap = map(2);
		Vector path = GameWorld.searchPath(0, 0, 4, 0, false);
		// From (0,0) to (4,0) with the gap in row 2: two moves down, four right and two up make 8.
		assertEquals("shortest way round the wall", 8, path.size());
		// Moves: 0 left, 1 right, 2 up, 3 down.
		int x = 0, y = 0;
		boolean throughGap = false;
		for (int i = 0; i < path.size(); i++) {
			int move = ((Byte) path.elementAt(i)).intValue();
			x += move == 0 ? -1 : move == 1 ? 1 : 0;
			y += move == 2 ? -1 : move == 3 ? 1 : 0;
			// Replays the moves and checks that no step lands on column 2 outside the gap row.
			assertTrue("never on the wall", x != 2 || y == 2);
			throughGap |= x == 2;
		}
		assertTrue(throughGap);
		assertEquals(4, x);
		assertEquals(0, y);

		GameWorld.gameMap = map(-1);
		assertEquals(0, GameWorld.searchPath(0, 0, 4, 0, false).size());
		assertEquals("start off the map", 0, GameWorld.searchPath(-1, 0, 4, 0, false).size());
	}
}
