package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.GameServer;

/** A tourist plays without an account, where sockets do not get through: the game falls back to HTTP. */
@RunWith(HostRunner.class)
public class TouristOverHttpTest {
	@Test
	public void aTouristEntersTheWorldOverHttp() throws Exception {
		GameServer.startHttpOnly();
		Play play = new Play(false);
		try {
			play.tap(11240);
			play.expect("the tourist window", () -> Play.topType() == 107, 5000);
			play.tap(10705);
			play.inWorldPastTheGuide(60000);
			assertEquals(MsgHandler.HTTP, MsgHandler.connMode);
			assertTrue(GameWorld.myPlayer.getName().startsWith("游客"));
		} finally {
			play.stop();
		}
	}
}
