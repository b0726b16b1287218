/*
 * Runs a memory-assembly minigame. doGetSimpleGameInfo decodes the rounds and choice bar into a
 * container GuessGame, opens its UI, starts round 0, stores it in GameCanvas.guessGame and
 * switches stages. From then on, each frame logic hides the answer when the show time ends, ends
 * the game when the overall timer runs out, and refreshes the time and score labels. Submitting a
 * round goes through doShowResult, then doShowResultInfo, which moves on or calls
 * doGuessGameFinish. That method sends every cell's choices to the server once, guarded by
 * isGameOver, and doGuessGameExit later closes the UI and returns to the world. The same class is
 * used for the container, a round (vGuessGame) and a single cell (answer and selected
 * icon/colour).
 */
package com.hz.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 拼装小游戏(阶段72, 界面183): 每一轮先显示一组图标(带颜色), 隐藏后玩家从选择栏中按顺序拼出来.
 * 全部轮次完成后把拼装结果交给服务器领奖(14583). 游戏数据由拼装商店读取(14582).
 * 容器对象持有各轮 vGuessGameView 和选择栏 vGuessGameChoice; 一轮也是 GuessGame(vGuessGame 为各格);
 * 一格也是 GuessGame(iconindex/iconcolorindex 为答案, iconindexsel/iconcolorindexsel 为玩家所选).
 */
public class GuessGame {

	// 游戏数据, 完成游戏 (协议自定)
	public static final int		MSG_INFO		= 14582;
	public static final int		MSG_FINISH		= 14583;

	public static final int		UI_TYPE			= 183;

	// 提示框关闭后的动作(UIAction.processTipsInfoChangeState)
	public static final byte	TIP_EXIT		= 107;
	public static final byte	TIP_NEXT		= 108;

	// 容器
	public UIHandler			guessGameUI;
	public int[][]				drawXY			= new int[2][2];	// 0 剩余时间, 1 积分
	public String				gamename		= "";
	public String				gameinfo		= "";
	public Vector				vGuessGameView;
	public Vector				vGuessGameChoice;
	/**
	 * Index into vGuessGameView of the round currently being shown or assembled.
	 */
	public int					nowindex;
	/**
	 * Set once at the start of doGuessGameFinish and never cleared, so the finish request goes out
	 * at most once, whether it comes from the timer, the last round or the player's exit.
	 */
	public boolean				isGameOver;
	/**
	 * True while the answer icons are on show. logic clears it when showEndTime passes, and
	 * doShowResult sets it again to reveal the answer.
	 */
	public boolean				isshowwindow;
	private short				shopId;
	/**
	 * Absolute deadline in milliseconds, computed once from the server's game time; showTime, by
	 * contrast, is a duration re-added at each round start.
	 */
	private long				endTime;
	private long				showTime;
	private long				showEndTime;
	private int					integral;
	/**
	 * Starts at -1, which no real second count equals, so the first frame always draws the labels.
	 */
	private int					lastShowSecond	= -1;
	private boolean				isUIInit;

	// 一轮
	public Vector				vGuessGame;

	// 一格
	public int					iconindex		= -1;
	/**
	 * -1 marks an unset value; a cell counts as unselected while either selected value is still
	 * -1.
	 */
	public int					iconcolorindex	= -1;
	public int					iconindexsel	= -1;
	public int					iconcolorindexsel	= -1;

	public GuessGame getGuessFromViewByIndex(int index) {
		if (Tool.isArrayIndexOutOfBounds(index, vGuessGameView)) {
			return null;
		}
		return (GuessGame) vGuessGameView.elementAt(index);
	}

	public GuessGame getGuessFromVByIndex(int index) {
		if (Tool.isArrayIndexOutOfBounds(index, vGuessGame)) {
			return null;
		}
		return (GuessGame) vGuessGame.elementAt(index);
	}

	public boolean isSelectNull() {
		return iconindexsel == -1 || iconcolorindexsel == -1;
	}

	/** 一格: b icon, b color */
	private static GuessGame fromBytesIcon(Message msg) {
		GuessGame g = new GuessGame();
		g.iconindex = msg.getByte();
		g.iconcolorindex = msg.getByte();
		return g;
	}

	/** 本轮是否全部拼对 */
	private boolean isRight() {
		if (vGuessGame == null) {
			return false;
		}
		// A round is right only if every cell matches both icon and colour. An empty round passes,
		// and a container without vGuessGame fails.
		for (int i = 0; i < vGuessGame.size(); i++) {
			GuessGame g = (GuessGame) vGuessGame.elementAt(i);
			if (g.iconindexsel != g.iconindex || g.iconcolorindexsel != g.iconcolorindex) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 读取游戏(14582, 发: s shopId).
	 * 回: b r(<0: u err), u gamename, u gameinfo, i gameTime(秒), s showTime(秒), b rounds, rounds×{b n, n×一格},
	 * b c, c×一格(选择栏)
	 */
	public static void doGetSimpleGameInfo(short shopId) {
		Message sender = new Message(MSG_INFO);
		sender.putShort(shopId);
		if (!MsgHandler.waitForRequest(sender)) {
			return;
		}
		Message msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return;
		}
		byte r = msg.getByte();
		if (r < 0) {
			UIHandler.alertMessage(msg.getString());
			return;
		}
		GuessGame gg = new GuessGame();
		gg.shopId = shopId;
		gg.gamename = msg.getString();
		gg.gameinfo = msg.getString();
		// The game time is in seconds, e.g. 120 gives a deadline of now + 120,000 ms. The 1000L
		// literal keeps the product in long arithmetic.
		gg.endTime = System.currentTimeMillis() + msg.getInt() * 1000L;
		// Stored as a duration because each round adds it to the time that round starts.
		gg.showTime = msg.getShort() * 1000L;
		gg.vGuessGameView = new Vector();
		int rounds = msg.getByte();
		for (int i = 0; i < rounds; i++) {
			GuessGame round = new GuessGame();
			round.vGuessGame = new Vector();
			int n = msg.getByte();
			for (int j = 0; j < n; j++) {
				round.vGuessGame.addElement(fromBytesIcon(msg));
			}
			gg.vGuessGameView.addElement(round);
		}
		gg.vGuessGameChoice = new Vector();
		int c = msg.getByte();
		for (int i = 0; i < c; i++) {
			gg.vGuessGameChoice.addElement(fromBytesIcon(msg));
		}
		// Zero rounds would leave nothing to show or submit, so the game is not opened.
		if (gg.vGuessGameView.size() == 0) {
			UIHandler.alertMessage("游戏数据错误");
			return;
		}
		gg.guessGameUI = UIHandler.createUIFromXML(UI_TYPE);
		if (gg.guessGameUI != null) {
			// Attaching the game to the UI object lets the UI handlers reach this container.
			UIObject.getUIObj(gg.guessGameUI).setGuessGame(gg);
			gg.guessGameUI.setDefaultListener();
			gg.guessGameUI.show();
		}
		// Round 0 starts before the stage switch, so the answer timer is running by the first
		// logic frame.
		gg.startRound(0);
		GameCanvas.guessGame = gg;
		GameWorld.changeStage(GameCanvas.STAGE_GUESS_GAME);
	}

	/** 开始一轮: 先显示答案 */
	private void startRound(int index) {
		nowindex = index;
		isshowwindow = true;
		showEndTime = System.currentTimeMillis() + showTime;
		updateUI(false);
	}

	private void updateUI(boolean isInit) {
		if (guessGameUI != null) {
			UIHandler.updateDatatoGuessGame(guessGameUI, isInit);
		}
	}

	/** 提交本轮: 显示答案和结果, 提示框关闭后进入下一轮 */
	public void doShowResult(boolean isShow) {
		GuessGame round = getGuessFromViewByIndex(nowindex);
		if (round == null || isGameOver) {
			return;
		}
		// The score only rises here, by one for each round that doShowResult judges correct.
		boolean right = round.isRight();
		if (right) {
			integral++;
		}
		if (isShow) {
			isshowwindow = true;
			// With the deadline at Long.MAX_VALUE, logic never hides the revealed answer; it stays
			// visible until the result alert closes and the flow moves on.
			showEndTime = Long.MAX_VALUE;
			updateUI(false);
			UIHandler.alertMessage(GameText.getText(15), right ? "恭喜你, 拼装正确!" : "很遗憾, 拼装错误!", TIP_NEXT, true);
		} else {
			doShowResultInfo();
		}
	}

	/** 结果提示关闭后: 下一轮或完成游戏 */
	public static void doShowResultInfo() {
		GuessGame gg = GameCanvas.guessGame;
		if (gg == null || gg.isGameOver) {
			return;
		}
		// Example: with 3 rounds, finishing round 1 starts round 2, and finishing round 2 calls
		// doGuessGameFinish(true, false).
		if (gg.nowindex + 1 < gg.vGuessGameView.size()) {
			gg.startRound(gg.nowindex + 1);
		} else {
			gg.doGuessGameFinish(true, false);
		}
	}

	/**
	 * 完成或放弃游戏(14583). 发: s shopId, z isComplete, b rounds, rounds×{b n, n×{b iconSel, b colorSel}}.
	 * 回: b r(<0: u err), u info, ADDITEMS. 提示框关闭后离开游戏
	 */
	public void doGuessGameFinish(boolean isComplete, boolean isAsk) {
		if (isGameOver) {
			return;
		}
		// Confirmation is asked only when isAsk is set, and only the confirm result 10 continues.
		if (isAsk && UIHandler.waitForTwiceSureUI(GameText.getText(15), "确定要结束游戏吗? 未完成的轮次不计成绩。") != 10) {
			return;
		}
		// Set before the request so that timer frames and repeated calls return early while the
		// blocking request is in progress.
		isGameOver = true;
		Message sender = new Message(MSG_FINISH);
		sender.putShort(shopId);
		sender.putBoolean(isComplete);
		sender.putByte((byte) vGuessGameView.size());
		for (int i = 0; i < vGuessGameView.size(); i++) {
			GuessGame round = (GuessGame) vGuessGameView.elementAt(i);
			sender.putByte((byte) round.vGuessGame.size());
			for (int j = 0; j < round.vGuessGame.size(); j++) {
				GuessGame g = (GuessGame) round.vGuessGame.elementAt(j);
				// Every round is sent, including ones not played, whose cells still hold -1 and go
				// out as the byte -1.
				sender.putByte((byte) g.iconindexsel);
				sender.putByte((byte) g.iconcolorindexsel);
			}
		}
		// The default text is shown when the request fails or no reply arrives. For a negative
		// result byte the server string is the error, and no items are read.
		String info = "游戏结束";
		if (MsgHandler.waitForRequest(sender)) {
			Message msg = MsgHandler.getReceiveMsg();
			if (msg != null) {
				byte r = msg.getByte();
				info = msg.getString();
				if (r >= 0) {
					String items = MsgHandler.processAddItemMsg(msg, -1);
					if (!Tool.isNullText(items)) {
						info += "\n" + items;
					}
				}
			}
		}
		// TIP_EXIT leaves leaving the game to whatever handles the alert's closing.
		UIHandler.alertMessage(GameText.getText(15), info, TIP_EXIT, true);
	}

	/** 离开游戏, 回到世界 */
	public static void doGuessGameExit(boolean isAsk) {
		GuessGame gg = GameCanvas.guessGame;
		if (gg == null) {
			return;
		}
		// Exiting a running game with isAsk set goes through the finish confirmation and returns
		// without leaving.
		if (isAsk && !gg.isGameOver) {
			gg.doGuessGameFinish(false, true);
			return;
		}
		if (gg.guessGameUI != null) {
			gg.guessGameUI.close();
		}
		// The global game is cleared before the stage change, so later calls to doShowResultInfo
		// or doGuessGameExit find no game and return.
		GameCanvas.guessGame = null;
		GameWorld.changeStage(GameCanvas.STAGE_CONN_WORLD_CHECK);
	}

	public void logic(int key) {
		if (guessGameUI == null) {
			return;
		}
		// The closed state is read before Arena.keepStageUI runs, so the exit below reacts to how
		// the UI stood at the start of the frame.
		boolean wasClosed = guessGameUI.isClosed();
		// The UI is refreshed in init mode on the first frame and whenever Arena.keepStageUI
		// reports true.
		if (Arena.keepStageUI(guessGameUI) || !isUIInit) {
			isUIInit = true;
			updateUI(true);
		}
		if (wasClosed) {
			doGuessGameExit(true);
			return;
		}
		long now = System.currentTimeMillis();
		// The answer is hidden only while the game is still running; after the game ends, the last
		// state stays on screen.
		if (isshowwindow && !isGameOver && now >= showEndTime) {
			isshowwindow = false;
			updateUI(false);
		}
		// When the overall time runs out, the game is submitted as incomplete without asking.
		if (!isGameOver && now >= endTime) {
			doGuessGameFinish(false, false);
			return;
		}
		// Labels are redrawn only when the whole-second count changes, e.g. 59,400 ms left gives
		// 59, so a frame at 59,010 ms changes nothing.
		int second = (int) ((endTime - now) / 1000);
		if (second != lastShowSecond) {
			lastShowSecond = second;
			setLabel(18312, Arena.getTimeText(endTime));
			setLabel(18311, Utilities.manageString("积分:%U", String.valueOf(integral)));
		}
	}

	private void setLabel(int event, String text) {
		GWidget gw = guessGameUI.getGWidgetByEventType(event);
		// The label is set only if the widget with that event type exists and is a GLabel;
		// otherwise the call does nothing.
		if (gw instanceof GLabel) {
			((GLabel) gw).setText(text);
		}
	}

	/** 背景, 界面由界面栈绘制 */
	public void paint(Graphics g) {
		g.setColor(0x18203A);
		g.fillRect(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
		// The memorise hint is drawn only while the answer is on show in a running game.
		if (isshowwindow && !isGameOver) {
			g.setColor(0xFFFF00);
			g.drawString("请记住图标的顺序和颜色", GameCanvas.SCREEN_HALF_WIDTH, 4, Graphics.HCENTER | Graphics.TOP);
		}
	}
}
