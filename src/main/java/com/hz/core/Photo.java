/*
 * Handles a player's photos: taking and uploading one, listing an album, loading a picture with
 * its counters, votes, secret-love marks, comments, and the album-list search. Album-server calls
 * post a Message's bytes over HTTP through sendPhotoRequest, which blocks with repaints until a
 * reply or the timeout and consumes the result byte. Other actions go through
 * MsgHandler.waitForRequest. A Photo is both a list entry filled by fromBytes and the camera
 * listener whose captured bytes doUploadPhoto sends. The open list screen keeps the photo Vector
 * in its UIObject, which upload and delete edit in place.
 */
package com.hz.core;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import com.belteria.common.CameraListener;
import com.hz.actor.Model;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameForm;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.HttpRequest;
import com.hz.net.HttpThread;
import com.hz.net.Message;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 照片和相册：拍照上传、浏览相册、查看照片、顶踩暗恋评论、删除，评论的删除和隐藏，相册搜索。
 * 上传、列表、查看和评论操作走相册服务器（MsgHandler.PHOTO_IP + ":28080"，POST一个消息帧，
 * 回复由 HttpRequest.parsePhoto 解析）；删除、顶踩、暗恋、评论走游戏服务器(11015~11018)。
 * 拍照时本对象作为 CameraListener 交给 com.belteria.common.Tool.enterCamera，宿主拿到照片后调用 cameraCallBack
 */
public class Photo implements CameraListener {
	/** 相册服务器：评论删除 */
	private static final short PHOTO_SAY_DELETE = 6;
	/** 相册服务器：评论显示/隐藏 */
	private static final short PHOTO_SAY_HIDE = 7;
	/** 照片列表界面 */
	private static final int UI_PHOTO_LIST = 86;
	/** 相册列表界面 */
	private static final int UI_ALBUMS_LIST = 84;
	/** 相册服务器等待时间(毫秒) */
	private static final long PHOTO_TIME_OUT = 60000;

	/** 拍照用途：0 上传到相册，1 身份认证 */
	public static int phototype;

	/** 图片格式，0 为jpg */
	public byte imgType;
	/** 照片图片，未取得时为null */
	public Image viewImage;

	/**
	 * The counters and caption are filled by fromBytes and replaced in place by the vote, love and
	 * comment replies, so open screens show the new values on their next refresh.
	 */
	int photoID;
	int playerID;
	int countTop;
	int countDown;
	int countLove;
	int countComment;
	String info = "";
	/**
	 * Raw picture bytes as received or captured. They are kept even when they cannot be decoded
	 * into viewImage.
	 */
	byte[] imgData;

	/** 读取一张照片的数据 */
	private void fromBytes(Message msg) {
		// 顺序: i 照片id, i 玩家id, b 图片格式, i 顶, i 踩, i 暗恋, i 评论数, u 说明, B 图片(可为空)
		photoID = msg.getInt();
		// The reads must follow the server's field order exactly. The picture bytes come last and
		// are decoded only when non-empty, so an entry without a picture leaves viewImage and
		// imgData as they were.
		playerID = msg.getInt();
		imgType = msg.getByte();
		countTop = msg.getInt();
		countDown = msg.getInt();
		countLove = msg.getInt();
		countComment = msg.getInt();
		info = msg.getString();
		byte[] data = msg.getBytes();
		if (data != null && data.length > 0) {
			setImgData(data);
		}
	}

	private void setImgData(byte[] data) {
		imgData = data;
		try {
			// A decode failure leaves viewImage null while imgData still holds the bytes. Callers
			// test viewImage to tell whether a picture is usable.
			viewImage = Image.createImage(data, 0, data.length);
		} catch (Exception e) {
			viewImage = null;
		}
	}

	// =================================================================== 拍照上传

	/** 打开相机拍照，type是拍照用途(phototype) */
	public static void enterCamera(byte type) {
		// phototype is static, so it holds the purpose of the latest camera request. A fresh Photo
		// is created for each capture to receive the callback.
		phototype = type;
		if (!com.belteria.common.Tool.enterCamera(new Photo())) {
			UIHandler.alertMessage("无法打开相机");
		}
	}

	/**
	 * 宿主拍照完成后调用（压缩后的jpg数据），显示预览表单，确认后上传
	 */
	public void cameraCallBack(byte[] data) {
		// Empty data is ignored silently, while data that cannot be decoded shows an error and
		// opens no preview.
		if (data == null || data.length <= 0) {
			return;
		}
		// Captured pictures are always marked as type 0.
		imgType = 0;
		setImgData(data);
		if (viewImage == null) {
			UIHandler.alertMessage("照片读取失败");
			return;
		}
		// The preview form is given this same Photo as its object, so the captured bytes stay with
		// it.
		GameForm form = GameForm.createPhotoPreviewForm(this);
		form.setObj(this);
	}

	/** 上传到相册（相册服务器类型1，图片数据接在消息帧后面） */
	public void doUploadPhoto() {
		// Nothing is sent when no picture is held.
		if (imgData == null) {
			return;
		}
		// The frame carries only the image type and byte length. The raw bytes are appended after
		// the frame by sendPhotoRequest, not written into the message.
		Message msg = MsgHandler.createPhotoUpLoad(imgType, imgData.length);
		Message rec = sendPhotoRequest(msg, imgData);
		if (rec != null) {
			// 类型1 回复: b 结果(<0 时 u 错误), i 照片id, u 提示
			photoID = rec.getInt();
			// After the result byte, the reply gives the new photo id, then an optional prompt
			// that replaces the default success text.
			String str = rec.getString();
			UIHandler.alertMessage(Tool.isNullText(str) ? "照片上传成功！" : str);
			UIHandler ui = UIHandler.getUIByType(UI_PHOTO_LIST);
			// Only when the photo list screen is open is this photo put first in its list and the
			// screen sent layer action 50; otherwise only the alert is shown.
			if (ui != null && ui.getUIObject() != null && ui.getUIObject().object instanceof Vector) {
				((Vector) ui.getUIObject().object).insertElementAt(this, 0);
				ui.notifyLayerAction(50);
			}
		}
	}

	public byte[] getImgData() {
		return imgData;
	}

	public int getDataLength() {
		return imgData != null ? imgData.length : 0;
	}

	// =================================================================== 浏览

	/** 取玩家的照片列表（相册服务器类型3），返回照片列表界面用的UIObject，没有照片时返回null */
	public static UIObject doViewPhotoAlbums(Model model) {
		if (model == null) {
			return null;
		}
		// The reply has a signed byte count, then entries in which only the first carries picture
		// data.
		Message msg = MsgHandler.createPhotoViewList(model.getId(), true);
		Message rec = sendPhotoRequest(msg, null);
		if (rec == null) {
			return null;
		}
		// 类型3 回复: b 结果(<0 时 u 错误), b 照片数, 照片数×照片数据(只有第一张带图片)
		Vector photoList = new Vector();
		int size = rec.getByte();
		for (int i = 0; i < size; i++) {
			Photo photo = new Photo();
			photo.fromBytes(rec);
			photoList.addElement(photo);
		}
		// An empty album still yields a UIObject when it is the player's own, so their screen can
		// open. For anyone else it ends with an alert and null.
		boolean isMe = model.getId() == GameWorld.getPlayerID();
		if (photoList.size() == 0 && !isMe) {
			UIHandler.alertMessage("该玩家还没有上传照片！");
			return null;
		}
		UIObject uiObject = new UIObject(null);
		uiObject.object = photoList;
		uiObject.setModel(model);
		// The first photo becomes the screen's current photo, since it is the one that came with
		// its picture.
		if (photoList.size() > 0) {
			uiObject.setPhoto((Photo) photoList.elementAt(0));
		}
		return uiObject;
	}

	/** 取照片图片和计数（相册服务器类型4），已有图片时不再请求；有图片时返回true */
	public static boolean doViewPhoto(Photo photo) {
		if (photo == null) {
			return false;
		}
		// A photo that already has a decoded picture is not requested again, so its counters are
		// refreshed only when the picture is missing.
		if (photo.viewImage == null) {
			Message msg = MsgHandler.createPhotoView(photo.photoID);
			Message rec = sendPhotoRequest(msg, null);
			// On success, fromBytes overwrites every field of this photo from the reply, including
			// its id.
			if (rec != null) {
				// 类型4 回复: b 结果(<0 时 u 错误), 照片数据
				photo.fromBytes(rec);
			}
		}
		return photo.viewImage != null;
	}

	public int getCountTop() {
		return countTop;
	}

	public int getCountDown() {
		return countDown;
	}

	public int getCountLove() {
		return countLove;
	}

	public int getCountComment() {
		return countComment;
	}

	/** 照片说明 */
	public String getInfo() {
		return info;
	}

	// =================================================================== 菜单

	/**
	 * 照片按钮和菜单事件，返回true时调用方关闭查看界面
	 */
	public static boolean doMenuButton(UIHandler uiHandler, int eventType, Photo photo, Model model) {
		// 照片列表界面按钮作用在焦点照片上
		Photo focus = getFocusPhoto(uiHandler);
		// getFocusPhoto also records the focused photo as the screen's current photo. On any other
		// screen it returns null, and the argument stays in use.
		if (focus != null) {
			photo = focus;
		}
		// Only deletion can return true; every other event keeps the caller's screen open.
		switch (eventType) {
			case 11028: // 上传
				enterCamera((byte) 0);
				return false;
			case 11029: // 删除
				return doDeletePhoto(photo);
			case 11030: // 查看
				if (photo != null) {
					UIHandler.createPhotoViewUI(model, photo, uiHandler);
				}
				return false;
			case 11031: // 顶
				doUpDown(photo, (byte) 1, uiHandler);
				return false;
			case 11032: // 踩
				doUpDown(photo, (byte) 2, uiHandler);
				return false;
			case 11033: // 暗恋
				doLove(photo, uiHandler);
				return false;
			case 11034: // 评论
				doSay(photo, uiHandler);
				return false;
			case 11035: // 更多评论
				if (photo != null && model != null && uiHandler != null) {
					UIHandler.createPhotoCommentListUI(model, uiHandler);
				}
				return false;
			case 11038: // 查看该玩家的照片
				if (model != null) {
					UIHandler.createPhotoListUI(model);
				}
				return false;
			case 11300: // 评论的更多操作
				doMenuPhotoSay(model, photo, uiHandler);
				return false;
			default:
				return false;
		}
	}

	/** 照片列表界面(86)的焦点照片，并把它设为界面当前照片 */
	private static Photo getFocusPhoto(UIHandler uiHandler) {
		// Works only on screen 86, and only when window 8602 has a focused widget holding a Photo;
		// otherwise it returns null and the current photo is left alone.
		if (uiHandler == null || uiHandler.getType() != UI_PHOTO_LIST) {
			return null;
		}
		GWindow window = uiHandler.getGWindowByEventType(8602);
		if (window == null || window.focusWidget == null || !(window.focusWidget.getObj() instanceof Photo)) {
			return null;
		}
		Photo photo = (Photo) window.focusWidget.getObj();
		UIObject uiObj = uiHandler.getUIObject();
		if (uiObj != null) {
			uiObj.setPhoto(photo);
		}
		return photo;
	}

	/** 删除自己的照片(11015)，成功后从照片列表里去掉 */
	private static boolean doDeletePhoto(Photo photo) {
		if (photo == null) {
			return false;
		}
		// A photo whose playerID is 0 passes this check, as do the player's own photos.
		if (photo.playerID != GameWorld.getPlayerID() && photo.playerID != 0) {
			UIHandler.alertMessage("只能删除自己的照片");
			return false;
		}
		// Continues only when the confirm dialog returns 10.
		if (UIHandler.waitForTwiceSureUI(GameText.getText(15), "确定要删除这张照片吗？") != 10) {
			return false;
		}
		// Deletion goes to the game server. A failed request leaves the list untouched and returns
		// false.
		if (!MsgHandler.waitForRequest(MsgHandler.createPhotoDel(photo.photoID))) {
			return false;
		}
		// The photo is removed from the open list by identity. The current photo is then reset to
		// whatever is focused afterwards, which is null when nothing is, and the album screen is
		// refreshed.
		UIHandler ui = UIHandler.getUIByType(UI_PHOTO_LIST);
		if (ui != null && ui.getUIObject() != null && ui.getUIObject().object instanceof Vector) {
			((Vector) ui.getUIObject().object).removeElement(photo);
			ui.notifyLayerAction(50);
			// 当前照片换成焦点上还在的那张
			ui.getUIObject().setPhoto(getFocusPhoto(ui));
			UIHandler.updatePhotoAlbumsUI(ui);
		}
		UIHandler.alertMessage("照片已删除");
		return true;
	}

	/** 顶(1)或踩(2)(11016) */
	private static void doUpDown(Photo photo, byte type, UIHandler uiHandler) {
		if (photo == null) {
			return;
		}
		// The reply is read only after a successful request. If no reply message is available the
		// counts stay as they were, but the screens are still refreshed.
		if (MsgHandler.waitForRequest(MsgHandler.createPhotoUpDownMsg(photo.photoID, type))) {
			Message rec = MsgHandler.getReceiveMsg();
			if (rec != null) {
				// 11016 回复(结果字节之后): i 顶, i 踩
				photo.countTop = rec.getInt();
				// Both counts are replaced with the server's totals rather than adjusted locally.
				photo.countDown = rec.getInt();
			}
			updateCount(uiHandler);
		}
	}

	/** 暗恋(11018) */
	private static void doLove(Photo photo, UIHandler uiHandler) {
		if (photo == null) {
			return;
		}
		// The love request is sent with the flag true, and the reply's total replaces countLove.
		if (MsgHandler.waitForRequest(MsgHandler.createPhotoLoveMsg(photo.photoID, true))) {
			Message rec = MsgHandler.getReceiveMsg();
			if (rec != null) {
				// 11018 回复(结果字节之后): i 暗恋数
				photo.countLove = rec.getInt();
			}
			updateCount(uiHandler);
		}
	}

	/** 评论(11017) */
	private static void doSay(Photo photo, UIHandler uiHandler) {
		if (photo == null) {
			return;
		}
		GameForm form = GameForm.createInputForm(GameForm.TYPE_PHOTO_COMMENT, "评论照片", "请输入评论内容", "", GameForm.MAX_PHOTO_COMMENT,
				TextField.ANY);
		// A cancelled form (null) or blank text stops before anything is sent.
		Message formMsg = GameForm.waitForGameForm(form);
		if (formMsg == null) {
			return;
		}
		String note = formMsg.getString();
		if (Tool.isNullText(note)) {
			return;
		}
		if (MsgHandler.waitForRequest(MsgHandler.createPhotoContentMsg(photo.photoID, note))) {
			Message rec = MsgHandler.getReceiveMsg();
			if (rec != null) {
				// 11017 回复(结果字节之后): i 评论数
				photo.countComment = rec.getInt();
			}
			updateCount(uiHandler);
			UIHandler.alertMessage("评论成功！");
		}
	}

	/** 刷新界面上的计数，菜单打开时刷新它的上层界面 */
	private static void updateCount(UIHandler uiHandler) {
		if (uiHandler == null) {
			return;
		}
		UIHandler.updatePhotoAlbumsUI(uiHandler);
		if (uiHandler.getParent() != null) {
			UIHandler.updatePhotoAlbumsUI(uiHandler.getParent());
		}
	}

	// =================================================================== 评论操作

	/** 评论的操作菜单：删除、显示、隐藏（区域窗口子类型42），调用方只对相册主人打开 */
	public static void doMenuPhotoSay(Model model, Photo photo, UIHandler uiHandler) {
		if (model == null || photo == null || uiHandler == null) {
			return;
		}
		// The labels come from GameText. The model and photo travel together as the action object
		// for area subtype 42.
		String[] menu = new String[] { GameText.getText(52), GameText.getText(209), GameText.getText(210), GameText.getText(4) };
		// The title is the model's name formatted into the text, followed on the next line by
		// model.getInfo().
		String str = Utilities.manageString("%U的评论", model.getName()) + "\n" + model.getInfo();
		UIHandler.createAreaMessageWin(str, menu, new Object[] { model, photo }, UIAction.getUIActionInstance(), (byte) 42, uiHandler);
	}

	/** 删除评论（相册服务器类型6） */
	public static void doDeletePhotoSay(Model model, Photo photo, UIHandler uiHandler) {
		if (model == null || photo == null) {
			return;
		}
		// The frame holds the photo id and then the model's id, and goes to the album server, not
		// the game server.
		Message msg = new Message(PHOTO_SAY_DELETE);
		msg.putInt(photo.photoID);
		msg.putInt(model.getId());
		doPhotoSayAction(msg, photo, uiHandler, true);
	}

	/** 显示评论（相册服务器类型7） */
	public static void doPhotoSayShow(Model model, Photo photo, UIHandler uiHandler) {
		doPhotoSayHide(model, photo, uiHandler, false);
	}

	/** 隐藏评论（相册服务器类型7） */
	public static void doPhotoSayHide(Model model, Photo photo, UIHandler uiHandler) {
		doPhotoSayHide(model, photo, uiHandler, true);
	}

	/**
	 * Show and hide build the same frame and differ only in the trailing boolean: true hides and
	 * false shows.
	 */
	private static void doPhotoSayHide(Model model, Photo photo, UIHandler uiHandler, boolean isHide) {
		if (model == null || photo == null) {
			return;
		}
		Message msg = new Message(PHOTO_SAY_HIDE);
		msg.putInt(photo.photoID);
		msg.putInt(model.getId());
		msg.putBoolean(isHide);
		doPhotoSayAction(msg, photo, uiHandler, false);
	}

	/** 发送评论操作，成功后评论列表重新读取(115) */
	private static void doPhotoSayAction(Message msg, Photo photo, UIHandler uiHandler, boolean isDelete) {
		Message rec = sendPhotoRequest(msg, null);
		if (rec == null) {
			return;
		}
		// 类型6、7 回复: b 结果(<0 时 u 错误), u 提示
		String str = rec.getString();
		// Only deletion changes the local count, and it never drops below zero.
		if (isDelete && photo.countComment > 0) {
			photo.countComment--;
		}
		if (!Tool.isNullText(str)) {
			UIHandler.alertMessage(str);
		}
		if (uiHandler != null) {
			// After success, the given screen receives layer action 115.
			uiHandler.notifyLayerAction(115);
		}
	}

	// =================================================================== 相册列表

	/** 相册列表的查找菜单（UIAction 子类型46） */
	public static void doSearchAlbumsListMenu(UIObject uiObj, UIHandler uiHandler) {
		if (uiHandler == null) {
			return;
		}
		// menuList and objList are built in step, so menu entry i maps to objList element i. The
		// final cancel entry carries null.
		Vector menuList = new Vector();
		Vector objList = new Vector();
		menuList.addElement("搜索相册");
		objList.addElement(new Integer(0));
		menuList.addElement("人气排行");
		objList.addElement(new Integer(1));
		menuList.addElement("本日人气");
		objList.addElement(new Integer(2));
		menuList.addElement("最新上传");
		objList.addElement(new Integer(3));
		menuList.addElement(GameText.getText(4));
		objList.addElement(null);
		String[] menu = Tool.getStringArrayByVector(menuList);
		// The menu width is the widest label plus 40.
		UIHandler.createChoiceMenu(menu, objList, Utilities.getMenuWidth(menu) + 40, UIAction.getUIActionInstance(), (short) 46, uiHandler);
	}

	/** 查找菜单的选择：0 按名字或ID搜索，1 人气排行，2 本日人气，3 最新上传 */
	public static void doSearchAlbumsListMenuSelect(UIObject uiObj, UIHandler uiHandler, int index) {
		if (uiObj == null) {
			return;
		}
		// Each choice sets intValue1 and object and then reloads the paged data. The default case
		// returns before the reload.
		switch (index) {
			case 0: {
				GameForm form = GameForm.createSearchAlbums();
				Message msg = GameForm.waitForGameForm(form);
				if (msg == null) {
					return;
				}
				// 表单内容: i 搜索类型(1 ID, 2 名字), u 关键字
				uiObj.intValue1 = msg.getInt();
				// A keyword search keeps the form's type (1 or 2) in intValue1 and the keyword in
				// object. These values are distinct from the tab types 0, 3 and 4 set below.
				uiObj.object = msg.getString();
				break;
			}
			case 1:
				// Menu options 1, 2 and 3 map to search types 0, 3 and 4, the same values tabs
				// 8407, 8408 and 8409 use in doChangePhotoAlbumList.
				setAlbumsSearch(uiObj, 0);
				break;
			case 2:
				setAlbumsSearch(uiObj, 3);
				break;
			case 3:
				setAlbumsSearch(uiObj, 4);
				break;
			default:
				return;
		}
		uiObj.doResetPageData();
	}

	/** 相册列表换页签：8407 人气排行，8408 本日人气，8409 最新上传 */
	public static void doChangePhotoAlbumList(UIHandler uiHandler, int eventType) {
		if (uiHandler == null || uiHandler.getType() != UI_ALBUMS_LIST) {
			return;
		}
		UIObject uiObj = uiHandler.getUIObject();
		if (uiObj == null) {
			return;
		}
		int searchType;
		switch (eventType) {
			case 8407:
				searchType = 0;
				break;
			case 8408:
				searchType = 3;
				break;
			case 8409:
				searchType = 4;
				break;
			default:
				return;
		}
		// Choosing the tab already shown does not reload. After a keyword search intValue1 is 1 or
		// 2, so any tab reloads.
		if (uiObj.intValue1 == searchType) {
			return;
		}
		setAlbumsSearch(uiObj, searchType);
		uiObj.doResetPageData();
	}

	/** 相册列表的查找条件：intValue1 搜索类型，object 关键字 */
	private static void setAlbumsSearch(UIObject uiObj, int searchType) {
		uiObj.intValue1 = searchType;
		// Clearing the keyword stops an earlier search text from carrying into the ranking lists.
		uiObj.object = "";
	}

	// =================================================================== 相册服务器

	/**
	 * 向相册服务器POST一个消息帧（可带附加数据）并等待回复，读掉结果字节；失败返回null
	 */
	private static Message sendPhotoRequest(Message msg, byte[] appendData) {
		// The POST body is the frame bytes, followed by appendData when it is non-empty.
		if (msg == null) {
			return null;
		}
		// An empty album-server address stops every album request with an alert.
		if (Tool.isNullText(MsgHandler.PHOTO_IP)) {
			UIHandler.alertMessage("相册服务器暂不可用");
			return null;
		}
		byte[] head = msg.getDataBytes();
		byte[] postData = head;
		if (appendData != null && appendData.length > 0) {
			postData = new byte[head.length + appendData.length];
			System.arraycopy(head, 0, postData, 0, head.length);
			System.arraycopy(appendData, 0, postData, head.length, appendData.length);
		}
		HttpRequest request = new HttpRequest("http://" + MsgHandler.PHOTO_IP + MsgHandler.PHOTO_PROT_HTTP + "/");
		request.setPostData(postData);
		long endTime = System.currentTimeMillis() + PHOTO_TIME_OUT;
		// Both waiting fields are set for the whole wait and cleared after the loop, whether it
		// ended by reply or by timeout.
		MsgHandler.isRequestWaiting = true;
		MsgHandler.waitingStartTime = System.currentTimeMillis();
		// 发送线程一次只收一个请求
		boolean isSend = false;
		// addHttpSend is retried each pass until it accepts the request. Once accepted, the loop
		// ends when the response-received status is set or after 60 seconds, repainting and
		// sleeping 50 ms per pass.
		while (System.currentTimeMillis() < endTime) {
			if (!isSend) {
				isSend = HttpThread.addHttpSend(request);
			} else if (request.isTabStatus(HttpRequest.IS_RESPONSE_RECEIVED)) {
				break;
			}
			GameCanvas.instance.doRepaint();
			Tool.sleep(50);
		}
		MsgHandler.isRequestWaiting = false;
		// Parsing runs even after a timeout. A null result, or a reply whose type differs from the
		// request, shows the connection alert.
		Message rec = request.parsePhoto();
		if (rec == null || rec.getType() != msg.getType()) {
			UIHandler.alertMessage("连接相册服务器失败，请稍候重试！");
			return null;
		}
		// The result byte is consumed here, so callers start reading at the first payload field. A
		// negative result shows the server's error text and returns null.
		byte result = rec.getByte();
		if (result < 0) {
			UIHandler.errorMessage(rec.getString());
			return null;
		}
		return rec;
	}
}
