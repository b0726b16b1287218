/*
 * Handles identity verification. The entry menu first queries the status (11062) and keeps it in
 * static fields, then offers upload, modify or view status depending on that status. Upload or
 * modify opens UI 174 with a new Authentication object, which the UI fills with card type, number
 * and date. After a photo is taken, doUploadIdentify reads that object back from the open UI and
 * sends it with the image (11055). Modifying takes two uploads: the first, with isUpdate set,
 * checks the old data; then the fields are cleared and isModify is set for the new data.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.main.GameText;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 身份验证(界面174): 证件类型、号码、有效期和证件照片上传, 已通过验证后的修改流程.
 */
public class Authentication {

	// 查询验证状态, 上传验证资料 (协议自定)
	public static final int			MSG_STATUS				= 11062;
	public static final int			MSG_UPLOAD				= 11055;

	public static final int			UI_TYPE					= 174;

	// 验证状态
	public static final byte		STATUS_NONE				= 0;
	public static final byte		STATUS_WAIT				= 1;
	public static final byte		STATUS_PASS				= 2;
	public static final byte		STATUS_REFUSE			= 3;

	// 入口菜单事件
	public static final int			EVENT_UPLOAD			= 1;
	public static final int			EVENT_MODIFY			= 2;
	public static final int			EVENT_STATUS			= 3;

	public static boolean			isAuthenticationShow;

	public static String[]			identifyCard			= { "身份证", "护照", "军官证", "港澳通行证", "台胞证" };
	private static final String[]	identifyDesc			= { "请填写本人居民身份证号码及有效期, 并上传身份证正面照片。",
			"请填写本人护照号码及有效期, 并上传护照个人资料页照片。", "请填写本人军官证号码及有效期, 并上传军官证照片。",
			"请填写本人港澳通行证号码及有效期, 并上传通行证照片。", "请填写本人台胞证号码及有效期, 并上传台胞证照片。" };

	/**
	 * Last status from doGetStatus. It is also set to STATUS_WAIT locally after a successful final
	 * upload.
	 */
	private static byte				status;
	private static String			statusInfo				= "";

	/**
	 * Index into identifyCard, sent as the card type.
	 */
	public byte						selectindex;
	public String					cardNum					= "";
	public String					cardDate				= "";
	public boolean					isUpdate;
	public boolean					isModify;

	/** 证件类型名称(isName)或填写说明 */
	public static String getIdentifyTypeByIndex(byte index, boolean isName) {
		// Out-of-range indexes fall back to index 0 instead of throwing.
		if (index < 0 || index >= identifyCard.length) {
			index = 0;
		}
		return isName ? identifyCard[index] : identifyDesc[index];
	}

	/** 查询验证状态(11062). 发: 空. 回: b status(<0: u err), u info */
	private static boolean doGetStatus() {
		if (MsgHandler.waitForRequest(new Message(MSG_STATUS))) {
			Message msg = MsgHandler.getReceiveMsg();
			if (msg != null) {
				byte r = msg.getByte();
				if (r < 0) {
					UIHandler.alertMessage(msg.getString());
					return false;
				}
				// A non-negative result byte is the status itself.
				status = r;
				statusInfo = msg.getString();
				return true;
			}
		}
		return false;
	}

	/** 身份验证入口菜单(选择菜单 subType 58) */
	public static void doAuthenticationMenu() {
		if (!doGetStatus()) {
			return;
		}
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		// Upload is offered when the status is none or refused, and modify only when passed. While
		// waiting, only the status entry and the closing entry with event -1 appear.
		if (status == STATUS_NONE || status == STATUS_REFUSE) {
			Tool.addChoiceMenu(menuList, "上传身份验证", eventList, EVENT_UPLOAD);
		} else if (status == STATUS_PASS) {
			Tool.addChoiceMenu(menuList, "修改身份验证", eventList, EVENT_MODIFY);
		}
		Tool.addChoiceMenu(menuList, "查看验证状态", eventList, EVENT_STATUS);
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		String[] menu = Tool.getStringArrayByVector(menuList);
		UIHandler.createChoiceMenu(menu, eventList, Utilities.getMenuWidth(menu) + 40, UIAction.getUIActionInstance(), (short) 58, null);
	}

	/** 入口菜单的选择 */
	public static void handlerLockMenuAction(int event) {
		switch (event) {
		case EVENT_UPLOAD: {
			Authentication a = new Authentication();
			UIHandler.createIdentifyUI(a);
			break;
		}
		case EVENT_MODIFY: {
			Authentication a = new Authentication();
			a.isUpdate = true;
			UIHandler.createIdentifyUI(a);
			break;
		}
		case EVENT_STATUS: {
			String[] text = { "未验证", "审核中", "已通过", "未通过" };
			// A status outside the four texts shows as an empty string.
			String s = status >= 0 && status < text.length ? text[status] : "";
			UIHandler.alertMessage("身份验证", Utilities.manageString("当前状态: %U\n", s) + (statusInfo == null ? "" : statusInfo));
			break;
		}
		}
	}

	/**
	 * 拍照后上传证件照片和当前界面填写的资料(11055).
	 * 发: b cardType, u cardNum, u cardDate, z isUpdate, z isModify, b imgType, B imgData. 回: b r(<0: u err), u info
	 */
	public static void doUploadIdentify(Object imgData, Object imgType) {
		UIHandler ui = UIHandler.getUIByType(UI_TYPE);
		UIObject uiObj = ui != null ? ui.getUIObject() : null;
		// Nothing is sent unless UI 174 is open and holds an Authentication object.
		Authentication a = uiObj != null ? (Authentication) uiObj.object : null;
		if (a == null) {
			return;
		}
		// The card number and date are checked before the image, so missing fields are reported
		// first.
		if (Tool.isNullText(a.cardNum) || Tool.isNullText(a.cardDate)) {
			UIHandler.alertMessage("请先填写证件号码和有效期!");
			return;
		}
		if (!(imgData instanceof byte[]) || ((byte[]) imgData).length == 0) {
			UIHandler.alertMessage("照片数据错误, 请重新拍照!");
			return;
		}
		// An image type that is not a Number is sent as 0.
		byte type = imgType instanceof Number ? ((Number) imgType).byteValue() : 0;
		Message sender = new Message(MSG_UPLOAD);
		sender.putByte(a.selectindex);
		sender.putString(a.cardNum);
		sender.putString(a.cardDate);
		sender.putBoolean(a.isUpdate);
		sender.putBoolean(a.isModify);
		sender.putByte(type);
		sender.putBytes((byte[]) imgData);
		if (MsgHandler.waitForRequest(sender)) {
			Message msg = MsgHandler.getReceiveMsg();
			if (msg != null) {
				byte r = msg.getByte();
				String info = msg.getString();
				if (r < 0) {
					UIHandler.alertMessage(info);
				} else if (a.isUpdate && !a.isModify) {
					// 旧资料核对通过, 继续填写新的资料
					a.isModify = true;
					a.cardNum = "";
					a.cardDate = "";
					UIHandler.updateDataToIdentifyUI(ui);
					UIHandler.alertMessage(info);
				} else {
					// On final success, the status is set to waiting locally without a new query,
					// and the UI is closed before the server's message is shown.
					status = STATUS_WAIT;
					ui.close();
					UIHandler.alertMessage(info);
				}
			}
		}
	}
}
