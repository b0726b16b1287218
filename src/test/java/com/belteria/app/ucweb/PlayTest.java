package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hz.actor.ListPlayer;
import com.hz.actor.Player;
import com.hz.main.GameCanvas;
import com.hz.main.GameWorld;
import com.hz.gui.GWindow;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * From the start against the game server stand-in, as a new player: register, create, play, go back
 * to the character list, meet a taken name, delete a character and take it back.
 */
@RunWith(HostRunner.class)
public class PlayTest {
	@Test
	public void registerLogInCreateACharacterAndWalkIntoTheNextMap() throws Exception {
		Play play = new Play();
		try {
			play.register("hero01", "pass123");
			play.pickFirstArea();
			play.create("勇者");
			Player me = GameWorld.myPlayer;
			assertEquals("勇者", me.getName());
			assertEquals("新手村", GameWorld.gameMap.name);

			// By keys: one cell right.
			int gx = me.getGx();
			play.start.act("key", "6");
			play.expect("a step right", () -> me.getGx() == gx + 1, 3000);

			// By touch: a tap two cells below the player walks there round what blocks the way.
			int tx = me.getGx(), ty = me.getGy() + 2;
			int sx = tx * GameWorld.gameMap.tileWidth - GameWorld.gameMap.cameraX + GameWorld.gameMap.tileWidth / 2;
			int sy = ty * GameWorld.gameMap.tileHeight - GameWorld.gameMap.cameraY + GameWorld.gameMap.tileHeight / 2;
			play.start.act("tap", sx + " " + sy);
			play.expect("the tapped cell", () -> me.getGx() == tx && me.getGy() == ty, 8000);

			// Up to the exit's row, then right until the exit takes the player into the next map.
			for (int i = 0; i < 20 && me.getGy() > 7; i++) {
				play.start.act("key", "2");
			}
			for (int i = 0; i < 40 && !"城外".equals(GameWorld.gameMap.name); i++) {
				play.start.act("key", "6");
			}
			play.inWorld();
			assertEquals("城外", GameWorld.gameMap.name);

			// The system menu: back to the character list, which holds the new character.
			play.systemMenu(11228);
			play.expect("the character list", () -> Play.topType() == 216, 10000);
			GWindow slots = UIHandler.getTopUI().getGWindowByEventType(1);
			assertEquals(GameCanvas.STAGE_CHAR_LIST, GameCanvas.gStage);

			// An empty slot creates a character: a name already taken gets the server's answer.
			play.tap(slots.getJavaChild(1));
			play.expect("the create window", () -> Play.topType() == 300, 5000);
			play.tap(6);
			play.form("确定", "勇者");
			play.expect("the taken name answer", () -> Play.alertText() != null, 5000);
			assertEquals("该角色名已被使用", Play.alertText());
			play.start.act("key", "-7");
			// The name form comes back for another name: cancel it, and leave the create window.
			play.expect("the name form again", play::formShown, 5000);
			play.start.act("command", "取消");
			play.expect("the create window", () -> !play.formShown() && Play.topType() == 300, 5000);
			play.tap(998);
			play.expect("the character list", () -> Play.topType() == 216, 5000);

			// Delete the character, then take the deletion back.
			GWindow list = UIHandler.getTopUI().getGWindowByEventType(1);
			play.tap(list.getJavaChild(0));
			ListPlayer hero = GameCanvas.getCharListPlayer(0);
			assertEquals("勇者", hero.getName());
			play.tap(4);
			play.expect("the character marked deleted", () -> hero.isStatusBit(4), 5000);
			play.tap(4);
			play.expect("the deletion taken back", () -> !hero.isStatusBit(4), 5000);
		} finally {
			play.stop();
		}
	}
}
