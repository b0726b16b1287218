/*
 * Holds advertisements in two roles: a container object with vadList and the current entry, used
 * by the full-screen login ad stage, and single entries copied from AndAdvertisement records. The
 * login stage calls initUI2 to open UI 122, then calls logic every frame to rotate ads on a timer
 * or on keys '4' and '6', and calls paint to draw the current entry. In the world, doLoadAd sends
 * request 10012 once and shows the first cached in-game ad for 30 seconds through the panel widget
 * with event type 51. doClearGameAd hides that ad when its time runs out, and the 10012 reply
 * saves the received list to the cache.
 */
package com.hz.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.belteria.common.AndAdvertisement;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.gui.GWidget;
import com.hz.main.GameCanvas;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.main.WorldPanel;
import com.hz.net.Message;
import com.hz.ui.UIHandler;

/**
 * 广告: 登录广告(缓存于SQLite, 界面122或全屏广告阶段), 游戏内世界面板广告.
 * 容器对象持有 vadList 和当前广告 adcurrentad, 列表中每项是一条广告.
 */
public class Advertisement {

	public static final int		SCREEN_LOGIN		= 0;				// 登录广告
	public static final int		SCREEN_GAME			= 1;				// 游戏内广告
	public static final long	GAME_AD_SHOW_TIME	= 30000;			// 游戏内广告显示时长
	public static final long	AD_SWITCH_TIME		= 5000;				// 广告轮换间隔

	/**
	 * Size of the ad area set by setUIWH. A value of zero or less makes paint fall back to the
	 * full screen size.
	 */
	private static int			uiW;
	private static int			uiH;
	/**
	 * Time in milliseconds at which doClearGameAd hides the in-game ad. loadGameAd sets it to now
	 * plus GAME_AD_SHOW_TIME.
	 */
	private static long			gameAdEndTime;
	/**
	 * Set by the first doLoadAd call and not cleared in this class, so request 10012 goes out at
	 * most once.
	 */
	private static boolean		isRequestAd;

	// 一条广告
	public byte[]				adImgData;
	public String				adDesc				= "";
	public String				adUrl				= "";
	public byte					adtype;
	private Image				image;

	// 容器
	public Vector				vadList;
	public Advertisement		adcurrentad;
	private int					adIndex;
	private long				switchTime;

	public Advertisement() {
	}

	/** 广告区域大小(加载界面) */
	public static void setUIWH(int w, int h) {
		uiW = w;
		uiH = h;
	}

	/** 登录广告界面(122), 没有广告返回false */
	public boolean initUI2() {
		// An empty or missing list returns false before any UI is created, so callers can skip the
		// ad stage.
		if (vadList == null || vadList.size() <= 0) {
			return false;
		}
		adIndex = 0;
		adcurrentad = (Advertisement) vadList.elementAt(0);
		switchTime = System.currentTimeMillis();
		UIHandler.createAdvertisementUI(this);
		// Success is judged by whether UI 122 actually exists after creation.
		return UIHandler.getUIByType(122) != null;
	}

	private void changeAd(int step) {
		if (vadList == null || vadList.size() <= 0) {
			return;
		}
		// Adding the size before the modulo keeps the index non-negative when stepping back. With
		// 3 ads at index 0 and step -1, the result is (0 - 1 + 3) % 3 = 2.
		adIndex = (adIndex + step + vadList.size()) % vadList.size();
		adcurrentad = (Advertisement) vadList.elementAt(adIndex);
		// Resetting switchTime means a manual switch also restarts the 5 second rotation timer.
		switchTime = System.currentTimeMillis();
		UIHandler ui = UIHandler.getUIByType(122);
		if (ui != null) {
			UIHandler.updateDataToAdvertisement(ui, this);
		}
	}

	/** 全屏广告阶段: 定时轮换, 左右键切换, 确定键打开链接, 返回键离开 */
	public void logic(int key) {
		if (key == '4') {
			changeAd(-1);
		} else if (key == '6') {
			changeAd(1);
		} else if (key == '5') {
			if (adcurrentad != null && !Tool.isNullText(adcurrentad.adUrl)) {
				Tool.platformRequest(adcurrentad.adUrl);
			}
		} else if (key == -7) {
			// Key -7 drops the canvas reference to this container and moves to the world
			// connection check. The early return skips the timed switch for this frame.
			GameCanvas.advertisement = null;
			GameWorld.changeStage(GameCanvas.STAGE_CONN_WORLD_CHECK);
			return;
		}
		// Checked after the keys. A frame that already switched by key has just reset switchTime,
		// so it does not switch a second time.
		if (System.currentTimeMillis() - switchTime >= AD_SWITCH_TIME) {
			changeAd(1);
		}
	}

	public void paint(Graphics g) {
		if (adcurrentad == null) {
			return;
		}
		// w and h only position the caption and the counter; the image itself is always centred on
		// the screen.
		int w = uiW > 0 ? uiW : GameCanvas.SCREEN_WIDTH;
		int h = uiH > 0 ? uiH : GameCanvas.SCREEN_HEIGHT;
		Image img = adcurrentad.getImage();
		if (img != null) {
			g.drawImage(img, GameCanvas.SCREEN_HALF_WIDTH, GameCanvas.SCREEN_HALF_HEIGHT, Graphics.HCENTER | Graphics.VCENTER);
		}
		if (!Tool.isNullText(adcurrentad.adDesc)) {
			g.setColor(0xFFFFFF);
			// The caption sits just above the bottom edge of the ad area: the centre plus half the
			// height, minus one font line and 2 pixels.
			g.drawString(adcurrentad.adDesc, GameCanvas.SCREEN_HALF_WIDTH, GameCanvas.SCREEN_HALF_HEIGHT + h / 2 - Utilities.FONT_HEIGHT - 2, Graphics.HCENTER | Graphics.TOP);
		}
		// The counter, for example 2/3 for adIndex 1 of 3 ads, appears at the top right only when
		// there is more than one ad.
		if (vadList != null && vadList.size() > 1) {
			g.setColor(0xFFFF00);
			g.drawString((adIndex + 1) + "/" + vadList.size(), GameCanvas.SCREEN_HALF_WIDTH + w / 2 - 4, GameCanvas.SCREEN_HALF_HEIGHT - h / 2 + 2, Graphics.RIGHT | Graphics.TOP);
		}
	}

	private Image getImage() {
		// The image is decoded on first use and cached in image. Entries without image data return
		// null, so paint draws only their text.
		if (image == null && adImgData != null && adImgData.length > 0) {
			image = Utilities.loadColorImage(adImgData, null);
		}
		return image;
	}

	private static Advertisement fromAnd(AndAdvertisement ad) {
		Advertisement a = new Advertisement();
		a.adImgData = ad.adImgData;
		a.adDesc = ad.adDesc;
		a.adUrl = ad.adUrl;
		a.adtype = (byte) ad.adtype;
		return a;
	}

	/** 进入世界时: 向服务器更新广告缓存(10012, 发: i cpId, 不等待), 再从缓存中取游戏内广告显示 */
	public static void doLoadAd() {
		if (!isRequestAd) {
			isRequestAd = true;
			Message sender = new Message(10012);
			sender.putInt(GameWorld.CP_ID);
			MsgHandler.sendRequest(sender);
		}
		loadGameAd();
	}

	private static void loadGameAd() {
		// Reads the in-game ads for this cpId from the cache, and only the first one is shown.
		Vector v = com.belteria.common.Tool.doInitAd(GameWorld.CP_ID, SCREEN_GAME);
		if (v != null && v.size() > 0) {
			AndAdvertisement ad = (AndAdvertisement) v.elementAt(0);
			GameCanvas.advertisementgame = fromAnd(ad);
			GameCanvas.isshowgamead = true;
			gameAdEndTime = System.currentTimeMillis() + GAME_AD_SHOW_TIME;
			showGameAd(true);
		} else {
			// With no cached ad, the canvas reference is cleared and the panel slot is hidden.
			GameCanvas.advertisementgame = null;
			GameCanvas.isshowgamead = false;
			showGameAd(false);
		}
	}

	private static void showGameAd(boolean isShow) {
		// Nothing happens when the world panel or its widget with event type 51 is not present.
		UIHandler ui = WorldPanel.gameworldPanelUI;
		if (ui != null) {
			GWidget gw = ui.getGWidgetByEventType(51);
			if (gw != null) {
				gw.setShow(isShow);
			}
		}
	}

	/** 每帧: 游戏内广告到时关闭 */
	public static void doClearGameAd() {
		if (GameCanvas.isshowgamead && System.currentTimeMillis() > gameAdEndTime) {
			GameCanvas.isshowgamead = false;
			GameCanvas.advertisementgame = null;
			showGameAd(false);
		}
	}

	/** 10012 回复: b n, n×{b screen, b adtype, u desc, u url, B imgData}, 存入广告缓存 */
	public static void doAdvertisementGetData(Message msg) {
		Vector list = new Vector();
		// The count is a single byte. Entries with empty image data are still read so the message
		// stays aligned, but they are not saved.
		int n = msg.getByte();
		for (int i = 0; i < n; i++) {
			AndAdvertisement ad = new AndAdvertisement();
			ad.adscreen = msg.getByte();
			ad.adtype = msg.getByte();
			ad.adDesc = msg.getString();
			ad.adUrl = msg.getString();
			ad.adImgData = msg.getBytes();
			ad.adcpid = GameWorld.CP_ID;
			if (ad.adImgData != null && ad.adImgData.length > 0) {
				list.addElement(ad);
			}
		}
		com.belteria.common.Tool.doSaveDataToTable(list);
		// The cache is saved in every stage, but the in-game ad and the panel are refreshed only
		// while in the world stage.
		if (GameCanvas.gStage == GameCanvas.STAGE_WORLD) {
			loadGameAd();
			UIHandler.upateDataToGameAdvertisement(WorldPanel.gameworldPanelUI);
		}
	}
}
