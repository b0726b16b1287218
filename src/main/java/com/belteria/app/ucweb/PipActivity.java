package com.belteria.app.ucweb;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

/**
 * The Android start of the game: it keeps the current activity, the display size and a Handler on
 * the UI thread for the code that runs on the game thread.
 */
public class PipActivity extends Activity {
	/** 当前的Activity */
	public static Activity DEFAULT_ACTIVITY = null;
	/** 屏幕宽度 */
	public static int displayWidth;
	/** 屏幕高度 */
	public static int displayHeight;

	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DEFAULT_ACTIVITY = this;
		handler = new Handler(getMainLooper());
		DisplayMetrics dm = getResources().getDisplayMetrics();
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;
	}

	public Handler getHandler() {
		return handler;
	}
}
