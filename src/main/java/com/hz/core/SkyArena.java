/*
 * Holds the client-side state of the sky arena while the player is on its stage. The single
 * instance lives in GameCanvas.skyarena: doEnterSkyArena creates it and doclearSkyArena drops it.
 * fromBytes is the one reader shared by the 12512 entry push and the 12516 refresh reply. On each
 * tick, logic keeps UI type 117 open and sends a refresh request every REFRESH_TIME milliseconds,
 * whose reply returns through doSkyArenaRefresh. Challenge, watch and exit are blocking requests
 * made from the arena menu.
 */
package com.hz.core;

import javax.microedition.lcdui.Graphics;

import com.hz.actor.ListPlayer;
import com.hz.actor.Model;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.main.GameCanvas;
import com.hz.main.GameView;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.KeyUIAction;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 天空竞技场（或龙阵）：服务器推送进入(12512)和离开(12515)，场内每隔一段时间刷新(12516)，
 * 界面117可以挑战、查看敌情和进度、退出
 */
public class SkyArena {
	/** 查看进度/敌情 */
	private static final int MSG_WATCH_INFO = 12510;
	/** 挑战守护者 */
	private static final int MSG_PK = 12513;
	/** 退出 */
	private static final int MSG_EXIT = 12514;
	/** 界面类型 */
	private static final int UI_TYPE = 117;
	/** 自动刷新间隔(毫秒) */
	private static final long REFRESH_TIME = 10000;

	/** 当前守护者（最新挑战者），没有时为null */
	public Model leadPlayer;
	// 上次战胜者
	public String name = "";
	/**
	 * job, killNumber and the three icons describe the last winner named in name; they are read
	 * right after it.
	 */
	public byte job;
	public int killNumber;
	public int icon1;
	public int icon2;
	public int icon3;
	/** 当前层数 */
	public int tier;

	/**
	 * Null until the first logic call creates the UI.
	 */
	UIHandler skyArenaUI;
	/**
	 * Starts at 0, so the first logic call sends a refresh at once.
	 */
	long nextRefreshTime;
	/**
	 * Time of the previous logic call, used to tell a UI the player just closed from one that was
	 * never opened.
	 */
	long lastLogicTime;

	/** 读取竞技场数据（12512、12516共用） */
	private void fromBytes(Message msg) {
		// 顺序: z 有守护者, [有: i id, u 名字, b 性别, b 职业, b 等级, i 积分, i icon1, i icon2, i icon3], u 上次战胜者, b 职业, i 击杀数, i icon1, i icon2, i icon3, i 层数
		leadPlayer = null;
		// leadPlayer is reset first, so a message without a guardian leaves it null.
		if (msg.getBoolean()) {
			ListPlayer lead = new ListPlayer();
			lead.setId(msg.getInt());
			lead.setName(msg.getString());
			lead.setSex(msg.getByte());
			lead.setJob(msg.getByte());
			lead.setLevel(msg.getByte());
			lead.skyarenaPoint = msg.getInt();
			lead.setIcon1(msg.getInt());
			lead.setIcon2(msg.getInt());
			lead.setIcon3(msg.getInt());
			leadPlayer = lead;
		}
		name = msg.getString();
		job = msg.getByte();
		killNumber = msg.getInt();
		icon1 = msg.getInt();
		icon2 = msg.getInt();
		icon3 = msg.getInt();
		tier = msg.getInt();
	}

	/**
	 * 进入竞技场(12512推送)：isUpdate为true且已在场内时只更新数据，否则新建并转到竞技场画面
	 */
	public static void doEnterSkyArena(Message msg, boolean isUpdate) {
		// 12512 推送: b 结果(<0 时 u 错误), 竞技场数据
		byte result = msg.getByte();
		// A negative result carries only an error string; the arena state is left untouched.
		if (result < 0) {
			UIHandler.errorMessage(msg.getString());
			return;
		}
		SkyArena arena = GameCanvas.skyarena;
		// An update reuses the existing arena; otherwise a fresh one replaces it, and its UI is
		// created by the first logic call on the new stage.
		if (isUpdate && arena != null) {
			arena.fromBytes(msg);
			arena.updateUI(true);
		} else {
			arena = new SkyArena();
			arena.fromBytes(msg);
			GameCanvas.skyarena = arena;
			GameWorld.changeStage(GameCanvas.STAGE_SKY_ARENA_START);
		}
		// 进入请求也用12512时，等待的一方据此返回成功
		MsgHandler.setMsgTag(msg.getType(), msg);
	}

	/** 离开竞技场(12515推送或退出成功)：清掉数据回到世界 */
	public static void doclearSkyArena(boolean isAlert) {
		// The UI is closed before the global is cleared; the stage changes only if the game is
		// currently on an arena stage, so a call from elsewhere does not move the player.
		SkyArena arena = GameCanvas.skyarena;
		if (arena != null && arena.skyArenaUI != null) {
			arena.skyArenaUI.close();
		}
		GameCanvas.skyarena = null;
		if (GameCanvas.gStage == GameCanvas.STAGE_SKY_ARENA || GameCanvas.gStage == GameCanvas.STAGE_SKY_ARENA_START) {
			GameWorld.changeStage(GameCanvas.STAGE_CONN_WORLD_CHECK);
		}
		if (isAlert) {
			UIHandler.alertMessage("你已离开天空竞技场");
		}
	}

	/** 刷新回复(12516) */
	public static void doSkyArenaRefresh(Message msg) {
		// 12516 回复: b 结果(<0 时 u 错误), 竞技场数据
		byte result = msg.getByte();
		if (result < 0) {
			UIHandler.errorMessage(msg.getString());
			return;
		}
		SkyArena arena = GameCanvas.skyarena;
		if (arena == null) {
			return;
		}
		// -1 stands for no guardian. Example: old 1001 and new 1001 only refreshes the data, while
		// null to 1001 also rebuilds the sprites.
		int oldLead = arena.leadPlayer != null ? arena.leadPlayer.getId() : -1;
		arena.fromBytes(msg);
		int newLead = arena.leadPlayer != null ? arena.leadPlayer.getId() : -1;
		// 守护者换人时才重建形象
		arena.updateUI(oldLead != newLead);
	}

	/** 挑战守护者(12513)，战斗由服务器推送开始 */
	public static void doSkyArenaPK() {
		// Only a confirmation result of 10 sends the challenge.
		if (UIHandler.waitForTwiceSureUI("挑战", "确定要挑战本层的守护者吗？") != 10) {
			return;
		}
		Message rec = Tool.waitForReply(new Message(MSG_PK));
		// The text is read straight from the reply and shown only when it is non-empty.
		if (rec != null) {
			// 12513 回复: b 结果(<0 时 u 错误), u 提示
			String info = rec.getString();
			if (info != null && info.length() > 0) {
				UIHandler.alertMessage(info);
			}
		}
	}

	/** 查看进度(1)或敌情(2)(12510) */
	public static void doSkyArenaWatchInfo(byte type) {
		// Type 1 asks for progress; any other value is titled as enemy information in the alert.
		Message msg = new Message(MSG_WATCH_INFO);
		msg.putByte(type);
		Message rec = Tool.waitForReply(msg);
		if (rec != null) {
			// 12510 回复: b 结果(<0 时 u 错误), u 内容
			UIHandler.alertMessage(type == 1 ? "进度" : "敌情", rec.getString());
		}
	}

	/** 退出竞技场(12514) */
	public static void doSkyArenaExit() {
		if (UIHandler.waitForTwiceSureUI("退出竞技场", "确定要离开天空竞技场吗？") != 10) {
			return;
		}
		// The arena is cleared only when a reply arrives; no alert is shown because the player
		// chose to leave.
		if (Tool.waitForReply(new Message(MSG_EXIT)) != null) {
			// 12514 回复: b 结果(<0 时 u 错误)
			doclearSkyArena(false);
		}
	}

	/** 竞技场画面逻辑：保持界面打开，定时刷新 */
	public void logic(int key) {
		long now = System.currentTimeMillis();
		// The UI is recreated whenever it is missing, whether it was never opened or has been
		// closed.
		if (skyArenaUI == null || UIHandler.getUIByType(UI_TYPE) == null) {
			// 玩家在场内关闭了界面（两帧之间）时，重开界面并弹出竞技场菜单
			boolean isUserClose = skyArenaUI != null && now - lastLogicTime < 2000;
			// Example: last tick at 5000 ms and now at 5040 ms with a UI previously set means the
			// player closed it, so the arena menu is opened on the new UI.
			createUI();
			if (isUserClose) {
				KeyUIAction.gotoSkyArenaMenu(skyArenaUI);
			}
		}
		if (now >= nextRefreshTime) {
			// The next refresh is scheduled before sending, so requests go out at most once every
			// 10 seconds.
			nextRefreshTime = now + REFRESH_TIME;
			MsgHandler.sendRequest(MsgHandler.createSkyArenaRefresh());
		}
		lastLogicTime = now;
	}

	/** 竞技场画面背景：层数 */
	public void paint(Graphics g) {
		// Example: tier 3 draws "第3层" centred at the top of the screen.
		String str = Utilities.manageString("第%U层", String.valueOf(tier));
		GameView.drawBorderString(g, 0, 0xffffff, str, GameCanvas.SCREEN_WIDTH / 2, 4, Graphics.TOP | Graphics.HCENTER);
	}

	private void createUI() {
		// The UI object is linked back to this instance so its handlers can reach the arena; the
		// data is filled in, including sprites, before the UI is added.
		UIHandler ui = UIHandler.createUIFromXML(UI_TYPE);
		UIObject uiObj = UIObject.getUIObj(ui);
		uiObj.object = this;
		ui.setDefaultListener();
		ui.show();
		skyArenaUI = ui;
		UIHandler.updateDataToSkyArenaUI(ui, true);
		UIHandler.addUI(ui);
	}

	private void updateUI(boolean isUpdateSprite) {
		if (skyArenaUI != null) {
			UIHandler.updateDataToSkyArenaUI(skyArenaUI, isUpdateSprite);
		}
	}

}
