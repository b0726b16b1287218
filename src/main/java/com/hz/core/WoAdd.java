/*
 * Drives two value-added mobile offers: woAddIsOpen and woAddIsChargeRewardShow decide which icons
 * show, and doRegistration and doIntoNet each work in two steps, type 0 only opening an
 * explanation window and type 1 sending the request. The registration reply supplies SMS text that
 * is sent from the phone, and the into-net reply supplies an address that is opened.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.common.Tool;
import com.hz.main.GameText;
import com.hz.net.Message;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;

/**
 * 沃增值业务：手机二次注册和入网活动。开关由11116类型7推送（GameWorld.doGetIsOpen）
 */
public class WoAdd {
	/** 二次注册请求 */
	private static final int MSG_REGISTRATION = 11160;
	/** 入网请求 */
	private static final int MSG_INTO_NET = 11161;

	/** 活动是否开放 */
	public static boolean woAddIsOpen = false;
	/** 是否显示充值奖励 */
	public static boolean woAddIsChargeRewardShow = false;

	/** 是否显示充值奖励图标 */
	public static boolean isShowChargeReward() {
		// The reward icon needs both flags, while the activity icon needs only the open flag.
		return woAddIsOpen && woAddIsChargeRewardShow;
	}

	/** 是否显示充值活动图标 */
	public static boolean isShowChargeActivity() {
		return woAddIsOpen;
	}

	/**
	 * 手机二次注册：type 0 弹出说明窗口(子类型67)，type 1 向服务器要注册短信并发送
	 */
	public static void doRegistration(byte type) {
		if (type == 0) {
			createAskWin("使用本机号码进行二次注册，注册成功后可领取沃奖励（将发送一条免费短信）。", (byte) 67);
			return;
		}
		Message msg = new Message(MSG_REGISTRATION);
		msg.putByte(type);
		Message rec = Tool.waitForReply(msg);
		if (rec == null) {
			return;
		}
		// 11160 回复: b 结果(<0 时 u 错误), u 短信内容, u 提示
		String smsText = rec.getString();
		String info = rec.getString();
		if (!Tool.isNullText(smsText)) {
			// An empty SMS text sends nothing, but the alert still appears, falling back to the
			// default notice when the reply has no prompt.
			com.belteria.common.Tool.doSendMsg(smsText);
		}
		UIHandler.alertMessage(Tool.isNullText(info) ? "注册短信已发送，请留意短信通知。" : info);
	}

	/**
	 * 入网：type 0 弹出说明窗口(子类型68)，type 1 向服务器要入网地址并打开
	 */
	public static void doIntoNet(byte type) {
		if (type == 0) {
			createAskWin("办理沃入网业务，成功后可领取沃奖励，是否前往办理？", (byte) 68);
			return;
		}
		Message msg = new Message(MSG_INTO_NET);
		msg.putByte(type);
		Message rec = Tool.waitForReply(msg);
		if (rec == null) {
			return;
		}
		// 11161 回复: b 结果(<0 时 u 错误), u 入网地址, u 提示
		String url = rec.getString();
		String info = rec.getString();
		if (!Tool.isNullText(url)) {
			com.belteria.common.Tool.doUrlRequest(url);
		}
		if (!Tool.isNullText(info)) {
			UIHandler.alertMessage(info);
		}
	}

	/** 说明窗口：第一个选项确定，GameText 4 取消 */
	private static void createAskWin(String info, byte subType) {
		String[] menu = new String[] { GameText.getText(23), GameText.getText(4) };
		Vector menuObj = new Vector();
		menuObj.addElement(new Integer(1));
		menuObj.addElement(new Integer(-1));
		UIHandler.createAreaMessageWin(info, menu, menuObj, UIAction.getUIActionInstance(), subType, null);
	}

}
