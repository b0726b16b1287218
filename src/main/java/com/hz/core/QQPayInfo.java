/*
 * Queues QQ purchase offers and payment callbacks in one shared Vector kept in
 * GameCanvas.qqPayInfo. Pushed offers (11152) and host-thread payment callbacks are appended to
 * it. On the game thread, doInit and logic first drain the callbacks by notifying the server, then
 * show the remaining offers one at a time in UI 187. doPay registers the order, launches payment
 * on the Android UI thread and closes the current UI; once the queue is empty, logic moves to the
 * world-connection-check stage.
 */
package com.hz.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import android.app.Activity;
import android.widget.Toast;

import com.belteria.app.ucweb.PipActivity;
import com.belteria.common.TxNetGameManager;
import com.hz.main.ChatMsg;
import com.hz.main.GameCanvas;
import com.hz.main.GameView;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * QQ充值（鲜花、黄钻）：服务器推送(11152)可购买的项目，世界里发现有项目时转到 STAGE_QQ_PAYINFO，
 * 逐项弹出界面187，付款走腾讯网游管家，到账回调(MSDKgetGold)后通知服务器(11089)
 */
public class QQPayInfo {
	/** 腾讯网游管家里的游戏编号 */
	private static final String GAME_ID = "1000";
	/** QQ充值界面 */
	private static final int UI_TYPE = 187;

	/** 等待显示的项目；到账回调也先放在这里，由游戏线程处理 */
	public Vector vQQPayInfo = new Vector();

	/**
	 * Offer fields: packID goes to the server, and the goods fields are passed to the payment call
	 * in doPay.
	 */
	int packID;
	String title = "";
	String goodsId = "";
	String goodsCount = "";
	String linkId = "";
	/** 到账回调的订单号，不为null时这一项是到账通知 */
	String orderId;

	/** 推送可购买的项目(11152) */
	public static void doPushPayInfo(Message msg) {
		// 11152 推送: b 项目数, 项目数×{i 礼包id, u 说明, u 计费代码, u 计费数量, u 计费id}
		QQPayInfo payInfo = getInstance();
		// The offer count is a signed byte; offers are appended to whatever is already queued.
		int size = msg.getByte();
		for (int i = 0; i < size; i++) {
			QQPayInfo info = new QQPayInfo();
			info.packID = msg.getInt();
			info.title = msg.getString();
			info.goodsId = msg.getString();
			info.goodsCount = msg.getString();
			info.linkId = msg.getString();
			payInfo.vQQPayInfo.addElement(info);
		}
	}

	/** 到账回调（宿主线程调用），记下订单，由游戏线程通知服务器 */
	public static void paySuccCallBack(String orderId) {
		QQPayInfo info = new QQPayInfo();
		// A null order id is stored as an empty string, because doPaySucc tells callbacks from
		// offers by orderId being non-null.
		info.orderId = orderId == null ? "" : orderId;
		getInstance().vQQPayInfo.addElement(info);
	}

	private static QQPayInfo getInstance() {
		// Created on first use and shared through GameCanvas, so pushes, callbacks and the stage
		// logic all use the same queue.
		if (GameCanvas.qqPayInfo == null) {
			GameCanvas.qqPayInfo = new QQPayInfo();
		}
		return GameCanvas.qqPayInfo;
	}

	/** 世界逻辑里有项目时调用：先处理到账通知，还有可购买项目时转到QQ充值画面 */
	public void doInit() {
		doPaySucc();
		// Skips the stage change when the QQ pay stage is already active.
		if (vQQPayInfo.size() > 0 && GameCanvas.gStage != GameCanvas.STAGE_QQ_PAYINFO) {
			GameWorld.changeStage(GameCanvas.STAGE_QQ_PAYINFO);
		}
	}

	/** 通知服务器到账(11089)并提示 */
	private void doPaySucc() {
		// Walks backwards so removing index i never skips the element after it.
		for (int i = vQQPayInfo.size() - 1; i >= 0; i--) {
			QQPayInfo info = (QQPayInfo) vQQPayInfo.elementAt(i);
			if (info.orderId != null) {
				vQQPayInfo.removeElementAt(i);
				MsgHandler.sendRequest(MsgHandler.createAndroidQQPay());
				ChatMsg.addChatSystemMsg("QQ充值成功，订单号：" + info.orderId);
			}
		}
	}

	/** QQ充值画面逻辑：界面关闭后显示下一项，没有项目时回到世界 */
	public void logic(int key) {
		doPaySucc();
		// Waits while a UI 187 is open, so offers appear one at a time.
		if (UIHandler.getUIByType(UI_TYPE) != null) {
			return;
		}
		if (vQQPayInfo.size() > 0) {
			QQPayInfo info = (QQPayInfo) vQQPayInfo.elementAt(0);
			// The offer is removed before it is shown, so each offer appears once.
			vQQPayInfo.removeElementAt(0);
			UIHandler ui = UIHandler.createUIFromXML(UI_TYPE);
			UIObject uiObj = UIObject.getUIObj(ui);
			uiObj.setQqPayInfo(info);
			ui.setDefaultListener();
			ui.show();
			UIHandler.updateQQPayInfoUI(ui);
			UIHandler.addUI(ui);
		} else {
			// With the queue empty, the game leaves the pay stage.
			GameWorld.changeStage(GameCanvas.STAGE_CONN_WORLD_CHECK);
		}
	}

	/** QQ充值画面的背景 */
	public void paint(Graphics g) {
		GameView.drawBorderString(g, 0, 0xffffff, "QQ充值", GameCanvas.SCREEN_WIDTH / 2, 10, Graphics.TOP | Graphics.HCENTER);
	}

	/** 界面上显示的说明 */
	public String getTitle() {
		return title;
	}

	/** 购买：向服务器登记订单(11032)，再打开网游管家的Q币支付 */
	public static void doPay(final QQPayInfo info, UIHandler uiHandler) {
		if (info == null) {
			return;
		}
		final Activity activity = PipActivity.DEFAULT_ACTIVITY;
		if (activity == null) {
			UIHandler.alertMessage("QQ充值暂不可用");
			return;
		}
		// Registers the order before payment starts; the reply is not awaited.
		MsgHandler.sendRequest(MsgHandler.createQQPay(info.packID));
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					TxNetGameManager manager = new TxNetGameManager(activity);
					manager.QBPay(String.valueOf(GameWorld.CP_ID), GAME_ID, info.goodsId, info.goodsCount, info.linkId,
							com.belteria.common.Tool.QQ_PAY_QB);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(activity, "QQ充值暂不可用", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Closing the UI lets logic show the next offer on its next call.
		if (uiHandler != null) {
			uiHandler.close();
		}
	}
}
