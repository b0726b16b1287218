package com.hz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belteria.app.ucweb.HostRunner;

import java.io.File;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostRunner.class)
public class GameStoreTest {
	@Test
	public void theSystemRecordOutlivesARestart() {
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		RecordStore.setDirectory(dir);
		// The start reads the record first, which makes the store that saving writes to.
		GameStore.readSystem();
		GameWorld.username = "hero";
		GameWorld.password = "secret";
		GameWorld.isSave = true;
		GameWorld.lastPlayerID = 4711;
		GameStore.saveSystem();

		// What a new start of the app finds: nothing in memory, the record on disk.
		GameWorld.username = "";
		GameWorld.password = "";
		GameWorld.lastPlayerID = 0;
		RecordStore.setDirectory(dir);
		GameStore.readSystem();
		assertEquals("hero", GameWorld.username);
		assertEquals("secret", GameWorld.password);
		assertEquals(4711, GameWorld.lastPlayerID);

		GameWorld.isSave = false;
		GameStore.saveSystem();
		GameWorld.password = "";
		GameStore.readSystem();
		assertEquals("an unsaved password is not kept", "", GameWorld.password);
		assertFalse(GameWorld.isSave);
	}
}
