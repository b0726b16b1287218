/*
 * Starts the game the first time startApp runs: it builds GameCanvas, registers it as Tool's game
 * listener, makes it current and runs it on a new thread. Later startApp calls only re-show the
 * canvas when nothing is current. pauseApp saves system settings, and destroyApp sends the game
 * through its quit path unless it has already reached the quit stage.
 */
package com.hz;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import com.hz.main.GameCanvas;
import com.hz.main.GameStore;

/**
 * 游戏入口MIDlet: startApp只初始化一次(暂停后再次调用时只恢复显示), 建立GameCanvas,
 * 把它登记为Android端的GameListener, 显示出来并启动游戏主线程.
 */
public class GameMIDlet extends MIDlet {
	/** 当前MIDlet */
	public static GameMIDlet instance = null;
	/** 当前Display */
	public static Display display = null;

	/**
	 * Set on the first startApp; it separates the one-time setup from resumes and gates saving and
	 * quitting.
	 */
	private boolean isStarted = false;

	public GameMIDlet() {
	}

	protected void startApp() {
		if (isStarted) {
			// 从暂停中恢复: 重新显示画布(表单显示时保持不变)
			if (display != null && GameCanvas.instance != null && display.getCurrent() == null) {
				display.setCurrent(GameCanvas.instance);
			}
			return;
		}
		isStarted = true;
		// GameCanvas构造时要读getAppProperty("cp"), 所以先设置instance
		instance = this;
		display = Display.getDisplay(this);
		GameCanvas.instance = new GameCanvas();
		com.belteria.common.Tool.setGameListener(GameCanvas.instance);
		display.setCurrent(GameCanvas.instance);
		// The canvas itself is the game loop's Runnable, started here on its own thread after it
		// has become current.
		new Thread(GameCanvas.instance).start();
	}

	protected void pauseApp() {
		// 暂停时保存系统设置, 防止进程被杀掉后丢失
		if (isStarted) {
			GameStore.saveSystem();
		}
	}

	protected void destroyApp(boolean unconditional) {
		// 让游戏线程走正常的退出流程(保存数据, 关闭连接)
		if (isStarted && GameCanvas.gStage != GameCanvas.STAGE_QUIT) {
			GameCanvas.quitGameAndGoUrl(null);
		}
	}
}
