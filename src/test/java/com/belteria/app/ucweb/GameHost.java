package com.belteria.app.ucweb;

import com.hz.main.GameStore;

import javax.microedition.rms.RecordStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the host activity, and with it the game, for a test: as a later start of the app, whose
 * first start already sent the first-install notice, so no server is asked. stop ends the game
 * thread, so that no game outlives its test.
 */
public class GameHost {
	public static ActivityController<PipActivity> start() {
		RecordStore.setDirectory(RuntimeEnvironment.getApplication().getFilesDir());
		GameStore.readSystem();
		GameStore.isFirstInstance = true;
		GameStore.saveSystem();
		return Robolectric.buildActivity(PipActivity.class).setup();
	}

	public static void stop(ActivityController<PipActivity> app) throws InterruptedException {
		app.pause().stop().destroy();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement e : t.getStackTrace()) {
				if (e.getClassName().equals("com.hz.main.GameCanvas") && e.getMethodName().equals("run")) {
					t.join(10000);
					break;
				}
			}
		}
	}
}
