/*
 * Runs the pipe-laying mini game on stage STAGE_WATERPIPE_GAME with UI 185. doEnterWaterPipeGame
 * requests pass 0 with 14578 and stores the game in GameCanvas.waterPipeGame; logic then runs each
 * frame, keeps the UI open, ends the pass on timeout and moves the water one cell every flowStep
 * milliseconds through doFlow. doFlow walks the grid using four-bit opening masks, and
 * doPassResult reports 14576 and either loads the next pass into the same object with copyPass or
 * leaves the stage through clearGame. The class also serves as a single pipe, for which only imgid
 * and iscanpass are used.
 */
package com.hz.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.hz.common.Tool;
import com.hz.main.ChatMsg;
import com.hz.main.GameCanvas;
import com.hz.main.GameView;
import com.hz.main.GameWorld;
import com.hz.net.Message;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 水管小游戏（画面73，界面185）：把待放水管(vWaterPipeGame)放到空格里，
 * 水从起点开始按时前进，流到终点即过关。
 * 游戏本身和每个水管都是WaterPipeGame：游戏用格子数组waterArray，水管用imgid、iscanpass。
 * imgid（从1开始）：1横 2竖 3上右 4右下 5下左 6左上 7十字，8~11起点(出口上右下左)，12~15终点(入口上右下左)
 */
public class WaterPipeGame {
	/** 开始/下一关 */
	private static final int MSG_START = 14578;
	/** 提交本关结果 */
	private static final int MSG_RESULT = 14576;
	/** 退出 */
	private static final int MSG_EXIT = 14577;
	/** 界面类型 */
	private static final int UI_TYPE = 185;

	/**
	 * Each direction is one bit, so a pipe's openings combine into one mask and getOpposite maps
	 * each bit to its opposite.
	 */
	private static final int DIR_UP = 1;
	private static final int DIR_RIGHT = 2;
	private static final int DIR_DOWN = 4;
	private static final int DIR_LEFT = 8;
	/** 各imgid的开口，下标为imgid */
	private static final int[] PIPE_MASK = { 0, 10, 5, 3, 6, 12, 9, 15, 1, 2, 4, 8, 1, 2, 4, 8 };

	public String gamename = "";
	public String gameinfo = "";
	/** 当前关数 */
	public int nowpassnum;
	/** 每行格子数，5或7 */
	public int rownum;
	/** 格子，空格为null */
	public WaterPipeGame[] waterArray;
	/** 待放的水管 */
	public Vector vWaterPipeGame;
	/** 剩余时间、积分的绘制位置，由界面初始化时填写 */
	public int[][] drawXY;
	public UIHandler waterPipeGameUI;

	// 水管
	public int imgid;
	/** 水已流过 */
	public boolean iscanpass;

	int integral;
	long endTime;
	/** 水开始流动的时间和每格间隔 */
	long nextFlowTime;
	int flowStep;
	/**
	 * -1 means the water has not reached the start yet; flowFrom is the direction bit through
	 * which water entered the current cell, 0 at the start.
	 */
	int flowIndex = -1;
	int flowFrom;
	/**
	 * Set once the pass is decided, so logic stops timing and stepping the water while the result
	 * is reported.
	 */
	boolean isOver;
	long lastLogicTime;

	/**
	 * 开始水管游戏：请求第一关(14578)并转到水管游戏画面
	 */
	public static void doEnterWaterPipeGame() {
		WaterPipeGame game = requestPass(0);
		if (game != null) {
			GameCanvas.waterPipeGame = game;
			GameWorld.changeStage(GameCanvas.STAGE_WATERPIPE_GAME);
		}
	}

	/** 请求某一关(14578) */
	private static WaterPipeGame requestPass(int passnum) {
		Message msg = new Message(MSG_START);
		msg.putInt(passnum);
		Message rec = Tool.waitForReply(msg);
		if (rec == null) {
			return null;
		}
		WaterPipeGame game = new WaterPipeGame();
		game.fromBytes(rec);
		return game;
	}

	/** 读取一关的数据 */
	private void fromBytes(Message msg) {
		// 14578 回复(结果字节之后): u 名称, u 说明, i 关数, b 每行格子数, i 限时秒数, i 开始流水前毫秒, i 每格毫秒, i 积分, 格子数×{b imgid(0为空)}, b 待放数, 待放数×{b imgid}
		drawXY = new int[2][2];
		gamename = msg.getString();
		gameinfo = msg.getString();
		nowpassnum = msg.getInt();
		rownum = msg.getByte();
		long now = System.currentTimeMillis();
		// Both deadlines are absolute times from the local clock at parse time, e.g. a limit of 60
		// and a delay of 3000 end the pass 60 s and start flowing 3 s after parsing.
		endTime = now + msg.getInt() * 1000L;
		nextFlowTime = now + msg.getInt();
		flowStep = msg.getInt();
		// A step of zero or less would advance every frame, so it falls back to one second.
		if (flowStep <= 0) {
			flowStep = 1000;
		}
		integral = msg.getInt();
		// The grid is rownum by rownum cells in row-major order, e.g. rownum 5 reads 25 cell
		// bytes, and a 0 byte leaves that cell null.
		waterArray = new WaterPipeGame[rownum * rownum];
		for (int i = 0; i < waterArray.length; i++) {
			int id = msg.getByte();
			if (id > 0) {
				waterArray[i] = createPipe(id);
			}
		}
		vWaterPipeGame = new Vector();
		int size = msg.getByte();
		for (int i = 0; i < size; i++) {
			vWaterPipeGame.addElement(createPipe(msg.getByte()));
		}
		flowIndex = -1;
		isOver = false;
	}

	private static WaterPipeGame createPipe(int id) {
		WaterPipeGame pipe = new WaterPipeGame();
		pipe.imgid = id;
		return pipe;
	}

	/** 格子里的水管，没有时返回null */
	public WaterPipeGame getVWaterPipeGameByArrayIndex(int index) {
		if (waterArray == null || index < 0 || index >= waterArray.length) {
			return null;
		}
		return waterArray[index];
	}

	/** 在格子里放水管 */
	public void setVWaterPipeGameByArrayIndex(int index, WaterPipeGame pipe) {
		if (waterArray == null || index < 0 || index >= waterArray.length) {
			return;
		}
		waterArray[index] = pipe;
	}

	/** 退出水管游戏(14577)，isAsk为true时先确认 */
	public void doWaterPipeGameExit(boolean isAsk) {
		if (isAsk && UIHandler.waitForTwiceSureUI("退出游戏", "确定要退出水管游戏吗？") != 10) {
			return;
		}
		Message msg = new Message(MSG_EXIT);
		msg.putInt(nowpassnum);
		// 14577 回复: b 结果(<0 时 u 错误)；失败也离开游戏
		Tool.waitForReply(msg);
		clearGame();
	}

	private void clearGame() {
		if (waterPipeGameUI != null) {
			waterPipeGameUI.close();
		}
		GameCanvas.waterPipeGame = null;
		if (GameCanvas.gStage == GameCanvas.STAGE_WATERPIPE_GAME) {
			GameWorld.changeStage(GameCanvas.STAGE_CONN_WORLD_CHECK);
		}
	}

	/** 水管游戏画面逻辑：保持界面打开，按时让水前进，过关或失败后提交结果 */
	public void logic(int key) {
		long now = System.currentTimeMillis();
		if (waterPipeGameUI == null || UIHandler.getUIByType(UI_TYPE) == null) {
			// 玩家在游戏里关闭了界面（两帧之间）时，重开界面并询问是否退出
			boolean isUserClose = waterPipeGameUI != null && now - lastLogicTime < 2000;
			createUI();
			lastLogicTime = now;
			if (isUserClose) {
				doWaterPipeGameExit(true);
				return;
			}
		}
		lastLogicTime = now;
		if (isOver) {
			return;
		}
		if (now >= endTime) {
			doPassResult(false);
			return;
		}
		if (now >= nextFlowTime) {
			nextFlowTime = now + flowStep;
			doFlow();
		}
	}

	/** 水前进一格 */
	private void doFlow() {
		if (flowIndex < 0) {
			// 找起点
			for (int i = 0; i < waterArray.length; i++) {
				// The first cell with a start imgid 8 to 11 becomes current with no entry
				// direction; a grid without a start fails the pass on the first flow step.
				if (waterArray[i] != null && waterArray[i].imgid >= 8 && waterArray[i].imgid <= 11) {
					flowIndex = i;
					flowFrom = 0;
					waterArray[i].iscanpass = true;
					break;
				}
			}
			if (flowIndex < 0) {
				doPassResult(false);
			}
			updateUI();
			return;
		}
		WaterPipeGame pipe = waterArray[flowIndex];
		int mask = getMask(pipe.imgid);
		int exit;
		// A start cell exits through its whole mask, a cross (mask 15) passes straight to the side
		// opposite the entry, and any other pipe exits through its openings minus the entry, e.g.
		// mask 10 entered from DIR_LEFT leaves through DIR_RIGHT.
		if (flowFrom == 0) {
			exit = mask;
		} else if (mask == 15) {
			exit = getOpposite(flowFrom);
		} else {
			exit = mask & ~flowFrom;
		}
		int row = flowIndex / rownum;
		int col = flowIndex % rownum;
		if (exit == DIR_UP) {
			row--;
		} else if (exit == DIR_RIGHT) {
			col++;
		} else if (exit == DIR_DOWN) {
			row++;
		} else if (exit == DIR_LEFT) {
			col--;
		} else {
			doPassResult(false);
			return;
		}
		if (row < 0 || col < 0 || row >= rownum || col >= rownum) {
			doPassResult(false);
			return;
		}
		// With rownum 5, cell 7 is row 1 column 2; exiting DIR_DOWN reaches row 2 column 2, index
		// 12, entered from DIR_UP.
		int next = row * rownum + col;
		WaterPipeGame nextPipe = waterArray[next];
		int from = getOpposite(exit);
		// 下一格没有水管、水管不通或流回起点都算失败
		if (nextPipe == null || nextPipe.imgid >= 8 && nextPipe.imgid <= 11 || (getMask(nextPipe.imgid) & from) == 0) {
			doPassResult(false);
			return;
		}
		nextPipe.iscanpass = true;
		flowIndex = next;
		flowFrom = from;
		// imgid 12 or above is an end cell and passes the level without adding score; every other
		// cell reached adds 10 points.
		if (nextPipe.imgid >= 12) {
			doPassResult(true);
			return;
		}
		integral += 10;
		updateUI();
	}

	/** 提交本关结果(14576)，过关且还有下一关时进入下一关，否则结束 */
	private void doPassResult(boolean isPass) {
		isOver = true;
		updateUI();
		Message msg = new Message(MSG_RESULT);
		msg.putInt(nowpassnum);
		msg.putBoolean(isPass);
		msg.putInt(integral);
		Message rec = Tool.waitForReply(msg);
		if (rec == null) {
			clearGame();
			return;
		}
		// 14576 回复: b 结果(<0 时 u 错误), u 提示, z 有下一关
		String info = rec.getString();
		boolean hasNext = rec.getBoolean();
		if (!Tool.isNullText(info)) {
			ChatMsg.addChatSystemMsg(info);
		}
		// Only a passed level with hasNext true continues; a failed pass, the last pass or a
		// failed request for the next pass all end in clearGame.
		if (isPass && hasNext) {
			if (!Tool.isNullText(info)) {
				UIHandler.alertMessage(info);
			}
			WaterPipeGame game = requestPass(nowpassnum + 1);
			if (game != null) {
				copyPass(game);
				UIHandler.updateDatatoWaterPipeGameUI(waterPipeGameUI, false);
				return;
			}
		}
		clearGame();
	}

	/**
	 * The new pass is moved into this object so GameCanvas.waterPipeGame and the open UI keep the
	 * same instance; drawXY and waterPipeGameUI are kept as they are.
	 */
	private void copyPass(WaterPipeGame game) {
		gamename = game.gamename;
		gameinfo = game.gameinfo;
		nowpassnum = game.nowpassnum;
		rownum = game.rownum;
		endTime = game.endTime;
		nextFlowTime = game.nextFlowTime;
		flowStep = game.flowStep;
		integral = game.integral;
		waterArray = game.waterArray;
		vWaterPipeGame = game.vWaterPipeGame;
		flowIndex = -1;
		isOver = false;
	}

	private static int getMask(int id) {
		// Out-of-range ids give 0, no openings, so water can neither enter nor leave such a cell.
		if (id < 0 || id >= PIPE_MASK.length) {
			return 0;
		}
		return PIPE_MASK[id];
	}

	private static int getOpposite(int dir) {
		switch (dir) {
			case DIR_UP:
				return DIR_DOWN;
			case DIR_RIGHT:
				return DIR_LEFT;
			case DIR_DOWN:
				return DIR_UP;
			case DIR_LEFT:
				return DIR_RIGHT;
		}
		return 0;
	}

	/** 在界面标签的位置画剩余时间和积分 */
	public void paint(Graphics g) {
		// Remaining seconds are truncated, and 0 is shown after timeout or once the pass is over.
		int left = (int) ((endTime - System.currentTimeMillis()) / 1000);
		if (left < 0 || isOver) {
			left = 0;
		}
		GameView.drawBorderString(g, 0, 0xffffff, String.valueOf(left), drawXY[0][0], drawXY[0][1], Graphics.TOP | Graphics.LEFT);
		GameView.drawBorderString(g, 0, 0xffffff, String.valueOf(integral), drawXY[1][0], drawXY[1][1], Graphics.TOP | Graphics.LEFT);
	}

	private void createUI() {
		UIHandler ui = UIHandler.createUIFromXML(UI_TYPE);
		UIObject uiObj = UIObject.getUIObj(ui);
		uiObj.setWaterPipeGame(this);
		ui.setDefaultListener();
		ui.show();
		waterPipeGameUI = ui;
		UIHandler.updateDatatoWaterPipeGameUI(ui, true);
		UIHandler.updateWorldPlayerInfoUI(ui, (byte) 0, true);
		UIHandler.addUI(ui);
	}

	private void updateUI() {
		if (waterPipeGameUI != null) {
			UIHandler.updateDatatoWaterPipeGameUI(waterPipeGameUI, false);
		}
	}

}
