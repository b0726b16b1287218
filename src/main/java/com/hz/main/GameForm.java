/*
 * Builds and runs the game's text-entry screens on the MIDP LCDUI Form, one instance per screen,
 * with the kind of screen held in type. Static create methods lay out text fields, choice groups
 * and wrapped hint text, and then setListener or the chat and photo builders attach commands and
 * show the form through setCurrentForm. A pressed command is only recorded by commandAction;
 * logic() later takes it and dispatches on type to a handler that reads the entries through
 * Utilities.getForm, checks them and writes them into the shared static inputMsg. Each handler
 * ends the screen in one of two ways: okToGame keeps that message and passes an action code to the
 * attached UIHandler, while backToGame drops it and passes 29. Callers either poll with
 * waitForGameForm and read the result through getInputMsg, or react to the action code; only the
 * most recently constructed form owns inputMsg, and only one form is current at a time.
 */
package com.hz.main;

import com.hz.GameMIDlet;
import com.hz.actor.Model;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Authentication;
import com.hz.core.Country;
import com.hz.core.Define;
import com.hz.core.Mission;
import com.hz.core.PayInfo;
import com.hz.core.Photo;
import com.hz.gui.GWindow;
import com.hz.net.Message;
import com.hz.string.PowerString;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;
import com.hz.ui.UIListener;
import com.hz.ui.UIObject;

import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Also implements UIListener, so the bag, mission and face pickers opened from a chat form report
 * their events back to this form through processLayerAction.
 */
public class GameForm extends Form implements UIListener,
		CommandListener, ItemStateListener {
	/**
	 * Only the numeric values matter to the chat code below: the chat helpers map 1, 2, 3, 4, 7
	 * and 8 to the six channel names and treat 5 (FORM_CHANNEL_SERVER) as private chat.
	 */
	public static final int FORM_CHANNEL_WORLD = 0;
	public static final int FORM_CHANNEL_MAP = 1;
	public static final int FORM_CHANNEL_COUNTRY = 2;
	public static final int FORM_CHANNEL_TEAM = 3;
	public static final int FORM_CHANNEL_UNION = 4;
	public static final int FORM_CHANNEL_SERVER = 5;
	/**
	 * Maximum character counts passed to TextField as maxSize. MIDP rejects initial text longer
	 * than the maximum, so some builders trim or clear prefilled text first.
	 */
	public static final int MAX_USERNAME_LENGTH = 20;
	public static final int MAX_NAME_LENGTH = 12;
	public static final int MAX_CHAT_LEN = 120;
	public static final int MAX_MASTER_MANIFESTO = 100;
	public static final int MAX_COUNTRY_AFFICHE_LEN = 100;
	public static final int MAX_MAIL_CONTENT_LEN = 100;
	public static final int MAX_SAFELOCK_PWD_LEN = 6;
	public static final int MAX_COUNTRY_NAME_LEN = 12;
	public static final int MAX_CITY_NAME_LEN = 20;
	public static final int MAX_CITY_SIGN_LEN = 100;
	public static final int MAX_PET_NAME_LEN = 12;
	public static final int MAX_BIND_PHONE = 12;
	public static final int MAX_PLAYER_CARD_SIGN_COMMENT = 50;
	public static final int MAX_PHOTO_COMMENT = 50;
	public static final int MAX_FRIEND_REMARDS = 14;
	public static final int MAX_ACTOR_PRICE_MAX = 6;
	public static final int MAX_OTHER_PRICE_MAX = 8;
	public static final int MAX_LUCKMONEY_LEN = 5;
	public static final int MAX_LUCKMONEY_COUNT_LEN = 2;
	public static final int MAX_SPECIAL_CODE_LEN = 30;

	/**
	 * The form kind is stored in type, tags the Message the constructor creates, selects the
	 * handler in logic() and must match in getInputMsg. Kinds with no case in logic(), such as
	 * TYPE_CREATE_UNION or TYPE_SAFELOCK_SET, go to logicInputStringForm. A few kinds are also
	 * reused as action codes passed to okToGame.
	 */
	public static final int TYPE_NONE = 0;
	public static final int TYPE_LOGIN = 1;
	public static final int TYPE_REGISTER = 2;
	public static final int TYPE_PLAYER_NAME = 3;
	public static final int TYPE_CHAT = 4;
	public static final int TYPE_MAIL_REQMONEY = 6;
	public static final int TYPE_MAIL_MONEY = 7;
	public static final int TYPE_MAIL_CONTENT = 8;
	public static final int TYPE_MAIL_NAME = 9;
	public static final int TYPE_MAIL_GM_SEND = 10;
	public static final int TYPE_CITY_NAME = 11;
	public static final int TYPE_CITY_SIGN = 12;
	public static final int TYPE_PLAYER_SHOP_SELL = 13;
	public static final int TYPE_PLAYER_SHOP_BUY = 14;
	public static final int TYPE_PLAYER_SHOP_PRICE = 15;
	public static final int TYPE_PLAYER_SHOP_NAME = 16;
	public static final int TYPE_GOODS_NAME = 17;
	public static final int TYPE_GOODS_HAND_SELL = 18;
	public static final int TYPE_GOODS_AUTO_PROVIDE = 19;
	public static final int TYPE_GOODS_PURCHASE = 20;
	public static final int TYPE_COUNTRY_NAME = 21;
	public static final int TYPE_PET_CHANGE_NAME = 22;
	public static final int TYPE_COUNTRY_AFFICHE = 23;
	public static final int TYPE_COUNTRY_taxRate = 24;
	public static final int TYPE_COUNTRY_enterRate = 25;
	public static final int TYPE_GOODS_PROVIDE = 26;
	public static final int TYPE_PHOTO_COMMENT = 27;
	public static final int TYPE_PLAYER_CARD_SIGN = 28;
	public static final int TYPE_PHOTO_ALBUMS_SEARCH = 29;
	public static final int TYPE_COUNTRY_STORE_PUT = 30;
	public static final int TYPE_MAIL_ATTACH_ITEM = 31;
	public static final int TYPE_WAR_DECLARE = 32;
	public static final int TYPE_WIN_ACTION_WARN = 33;
	public static final int TYPE_CREATE_UNION = 34;
	public static final int TYPE_WIN_ACTION_DO = 35;
	public static final int TYPE_ADD_FRIEND = 36;
	public static final int TYPE_INTEGRAL_BUY = 37;
	public static final int TYPE_SPECIAL_CODE = 40;
	public static final int TYPE_BILL = 41;
	public static final int TYPE_MODIFY_ACTOR = 42;
	public static final int TYPE_MODIFY_PLAYER = 43;
	public static final int TYPE_BIND_PHONE = 44;
	public static final int TYPE_RESET_PASSWORD = 45;
	public static final int TYPE_FIND_PASSWORD = 46;
	public static final int TYPE_CANCEL_BIND = 47;
	public static final int TYPE_LOCK_USER = 48;
	public static final int TYPE_CHANGE_PASSWORD = 49;
	public static final int TYPE_PHOTO_PREVIEW = 50;
	public static final int TYPE_ACTOR_SELL = 51;
	public static final int TYPE_SAFELOCK_SET = 52;
	public static final int TYPE_SAFELOCK_MODIFY = 53;
	public static final int TYPE_SAFELOCK_REMOVE = 54;
	public static final int TYPE_SAFELOCK_VERIFY = 56;
	public static final int TYPE_ACTOR_SELL_SEARCH = 57;
	public static final int TYPE_BIND_MAIL = 58;
	public static final int TYPE_MASTER_ACCEPT = 59;
	public static final int TYPE_CHANGE_JOB = 60;
	public static final int TYPE_BECOME_KING = 61;
	public static final int TYPE_ARMY_LAND = 62;
	public static final int TYPE_KING_CMD = 63;
	public static final int TYPE_IMG_CHECK = 64;
	public static final int TYPE_PLAYER_RAIDERS = 65;
	public static final int TYPE_PRAIDERS_COM = 66;
	public static final int TYPE_FRIEND_REMARDS = 67;
	public static final int TYPE_BIND_IDCARD = 68;
	public static final int TYPE_REGISTER_INVITE = 69;
	public static final int TYPE_REGISTER_INVITE_IDCARD = 70;
	public static final int TYPE_PLAYER_IDENTIFY = 71;
	public static final int TYPE_QQ_SAFELOCK_QUESTION = 72;
	public static final int TYPE_MOBILE_TRAFFIC_CARD = 73;
	public static final int TYPE_MOBILE_CMCC_BIND_ACCOUNT = 74;
	public static final int TYPE_LUCKMONEY = 75;
	public static final int TYPE_CHOICE_LUCKMONEY = 76;
	public static final int TYPE_COUNTRY_LIST_SEARCH=77;

	/**
	 * Bit flags kept in status. They are distinct powers of two so several can be set together;
	 * for example, a refreshed image-check form ends with 1|4 = 5.
	 */
	private static final int STATUS_IS_CLOSE = 1;
	public static final int STATUS_IS_BACK = 2;
	public static final int STATUS_IS_REFLASH = 4;

	/**
	 * The form now on screen. setCurrentForm sets it, and okToGame and backToGame clear it.
	 */
	public static GameForm currentForm = null;

	/**
	 * Result buffer shared by all forms. Each constructor replaces it with a new Message tagged
	 * with the new form's type, handlers append the entered values, and backToGame sets it to
	 * null. Building another form before the previous result is read discards that result.
	 */
	private static Message inputMsg = null;

	/**
	 * Chat channel last chosen, in the chat numbering; it starts at 2. It survives between chat
	 * forms so a new form preselects the same channel, and the luck-money flow reads it when
	 * sending.
	 */
	static int chatChannelType = FORM_CHANNEL_COUNTRY;
	/**
	 * Luck-money state carried from the amount form to the phrase form. The mode is 1-based (1, 2
	 * or 3 for the three choices), and the amount and count are stored only after they pass their
	 * range checks.
	 */
	static int luckMoneyType = 1;
	static int luckMoney = 0;
	static  int luckMoneyCount = 0;
	/**
	 * Unsent chat text. It is saved when a chat form is closed with Back and restored into the
	 * next chat form, and it is cleared after a message is sent.
	 */
	static String chatTempString = "";

	public int type;
	int status;
	/**
	 * Command recorded by commandAction and consumed by logic(); null when nothing is pending.
	 */
	Command actionCmd;
	public int getType() {
		return type;
	}

	/**
	 * Sets or clears the statusType bits in status through Tool.setBit, leaving the other bits as
	 * they were.
	 */
	void setStatus(boolean isSet, int statusType) {
		status = Tool.setBit(isSet, statusType, status);
	}

	public boolean isStatus(int statusType) {
		return Tool.isBit(statusType, status);
	}

	/**
	 * Attaches the UIHandler that notifyFormQuit informs when the form closes. Returns its
	 * UIObject, or null when no handler is given.
	 */
	public UIObject setUI(UIHandler _ui) {
		ui = _ui;
		return _ui != null ? _ui.getUIObject() : null;
	}

	/**
	 * Context object for the handlers: logicPhotoForm casts it to Photo, and logicSpecialCodeForm
	 * checks whether it is a ServerInfo.
	 */
	public void setObj(Object _obj) {
		obj = _obj;
	}

	/**
	 * Returns the shared result only when it was created for a form of this type, calling reset()
	 * on it first. Returns null after backToGame has cleared it, or after a form of another type
	 * was constructed.
	 */
	public static Message getInputMsg(int type) {
		Message msg = null;
		if (inputMsg != null && inputMsg.getType() == type) {
			inputMsg.reset();
			msg = inputMsg;
		}
		return msg;
	}

	private static final void setChatChannel(int _chatType) {
		chatChannelType = _chatType;
	}

	private static final void setLuckMoneyType(int _luckMoneyType) {
		luckMoneyType = _luckMoneyType;
	}

	/**
	 * Commands are built per instance. setListener adds only cmdOK and cmdBack; the chat, photo
	 * and image-check builders add the others themselves.
	 */
	Command cmdOK;
	Command cmdMenu;
	Command cmdCancel;
	Command cmdBack;
	Command cmdSend;
	Command cmdFace;
	Command cmdAddItem;
	Command cmdAddMission;
	Command cmdAddLuckMoney;
	Command cmdAddCountry;
	Command cmdRefresh;
	Command cmdUpload;
	/**
	 * Text field of a chat form, kept so Back can save its text and the insert methods can append
	 * to it; null on every other form.
	 */
	TextField chatField;
	/**
	 * Listener informed by notifyFormQuit when the form closes; set through setUI.
	 */
	UIHandler ui;
	Object obj;
	/**
	 * Conversation partner of a private chat form. It is used for the title and to resolve the
	 * chosen recipient when sending.
	 */
	Model chatPrivateModel;
	GameForm oldForm;

	/**
	 * Creates the commands and replaces the shared inputMsg with a fresh Message for _type.
	 * Constructing any form, even one that is never shown, therefore discards the result of the
	 * previous one. The form is not displayed until setListener or setCurrentForm runs.
	 */
	public GameForm(int _type, String title) {
		super(title);
		cmdOK = new Command(GameText.getText(23), Command.STOP, 1);
		cmdMenu = new Command("菜单", Command.STOP, 1);
		cmdCancel = new Command("取消", Command.BACK, 1);
		cmdBack = new Command(GameText.getText(4), Command.SCREEN, 1);
		cmdSend = new Command("发送", Command.STOP, 1);
		cmdFace = new Command("插入表情", Command.SCREEN, 2);
		cmdAddItem = new Command("插入背包物品", Command.SCREEN, 2);
		cmdAddMission = new Command("插入任务", Command.SCREEN, 2);
		cmdAddLuckMoney = new Command("插入红包", Command.SCREEN, 2);
		cmdAddCountry = new Command("插入国家", Command.SCREEN, 2);
		cmdRefresh = new Command("刷新", Command.SCREEN, 2);
		cmdUpload = new Command("上传", Command.STOP, 1);
		type = _type;
		inputMsg = new Message(_type);
	}

	public GameForm(int _type) {
		this(_type, "");
	}

	/**
	 * Adds the standard OK and Back commands, routes commands to this form and shows it. Builders
	 * call it last so the form is complete before it appears.
	 */
	public void setListener() {
		addCommand(cmdOK);
		addCommand(cmdBack);
		setCommandListener(this);
		setCurrentForm();
	}

	ChoiceGroup aChoiceGroup = null;

	/**
	 * Blocks the calling thread. After clearing pending key and pointer input, it runs the canvas
	 * logic every 50 ms until this form carries the close bit, which okToGame, backToGame or
	 * another form's setCurrentForm sets. Returns the form's Message after OK, or null after Back
	 * or when a newer form has replaced inputMsg with one of another type. Returns null at once
	 * for a null form.
	 */
	public static Message waitForGameForm(GameForm gameForm) {
		if (gameForm != null) {
			GameCanvas.cleanKey();
			GameCanvas.cleanPointerKey();
			while (true) {
				GameCanvas.instance.logic();
				if (gameForm.isStatus(STATUS_IS_CLOSE)) {
					break;
				} else {
					Tool.sleep(50);
				}
			}
			return GameForm.getInputMsg(gameForm.getType());
		}
		return null;
	}

	/**
	 * One numeric field of at most two digits, prefilled with 1. logicInputIntForm sends it as an
	 * int, or 0 when it does not parse.
	 */
	public static GameForm createIntegralBuyForm() {
		GameForm form = new GameForm(TYPE_INTEGRAL_BUY, "积分兑换");
		TextField textField = new TextField("请输入购买的物品数量：", "1", 2,
				TextField.NUMERIC);
		form.append(textField);
		form.setListener();
		return form;
	}

	/**
	 * A text entry plus an ID/name switch: choice index 0 is ID and index 1 is name, with name
	 * preselected. logicAddFriend turns the index into the search type.
	 */
	public static GameForm createAddFriend() {
		GameForm gameForm = new GameForm(TYPE_ADD_FRIEND, "添加好友");
		TextField textField;
		ChoiceGroup choiceGroup;
		textField = new TextField(null, "", 20, TextField.ANY);
		gameForm.append(textField);
		int selectIndex;
		choiceGroup = new ChoiceGroup("输入好友的名称或ID:", ChoiceGroup.EXCLUSIVE);
		choiceGroup.append("ID", null);
		selectIndex = choiceGroup.append("名字", null);
		choiceGroup.setSelectedIndex(selectIndex, true);
		gameForm.append(choiceGroup);
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Sends a byte search type, then the text. The type is the choice index plus one, so ID gives
	 * 1 and name gives 2. An ID that Define.checkID rejects raises an alert and leaves the form
	 * open. Any entry count other than two closes the form as if Back were pressed.
	 */
	private void logicAddFriend(Command cmd) {
		if (cmd == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 2) {
				backToGame();
				return;
			}
			String teamName = inputText[0];
			byte searchType = (byte) (Tool.parseInt(inputText[1], 0) + 1);
			if (searchType == 1 && !Define.checkID(teamName)) {
				Utilities.alertForm("没有此ID", this);
				return;
			}
			inputMsg.putByte(searchType);
			inputMsg.putString(teamName);
			okToGame();
		} else if (cmd == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Builds two single-choice lists from the country. The first has one row per non-null building
	 * entry, labelled name(level) from its [id, level] bytes. The second has one row per warning,
	 * taken from element 1 of each warnInfoList array. Null building entries are skipped, so a row
	 * position need not equal the position in buildingList.
	 */
	public static GameForm createWinActionDo(Country country) {
		GameForm gameForm = new GameForm(TYPE_WIN_ACTION_DO, "执行惩罚");
		ChoiceGroup choiceGroup;
		byte[] building;
		byte buildingID;
		byte buildingLevel;
		String buildingName;
		int i;
		choiceGroup = new ChoiceGroup("选择降低建筑一个等级：",
				ChoiceGroup.EXCLUSIVE);
		for (i = 0; i < country.buildingList.size(); i++) {
			building = (byte[]) country.buildingList.elementAt(i);
			if (building == null) {
				continue;
			}
			buildingID = building[0];
			buildingLevel = building[1];
			buildingName = Define.getBuildingText(buildingID) + "("
					+ buildingLevel + ")";
			choiceGroup.append(buildingName, null);
		}
		choiceGroup.setSelectedIndex(0, true);
		gameForm.append(choiceGroup);
		choiceGroup = new ChoiceGroup("选择警告对方一句话：", ChoiceGroup.EXCLUSIVE);
		for (i = 0; i < country.warnInfoList.size(); i++) {
			Object[] objs = (Object[]) country.warnInfoList.elementAt(i);
			String warn = (String) objs[1];
			choiceGroup.append(warn, null);
		}
		choiceGroup.setSelectedIndex(0, true);
		gameForm.append(choiceGroup);
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Sends the two selected row indices as ints, building row first and warning row second. These
	 * are row positions, not building IDs.
	 */
	private void logicWinActionDo(Command cmd) {
		if (cmd == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 2) {
				backToGame();
				return;
			}
			inputMsg.putInt(Tool.parseInt(inputText[0], 0));
			inputMsg.putInt(Tool.parseInt(inputText[1], 0));
			okToGame();
		} else if (cmd == cmdBack) {
			backToGame();
		}
	}

	/**
	 * No case in logic() handles TYPE_CREATE_UNION, so the name goes through logicInputStringForm
	 * and must be non-empty.
	 */
	public static GameForm createUnionCreate() {
		GameForm gameForm = new GameForm(TYPE_CREATE_UNION, "创建势力");
		TextField textField;
		textField = new TextField("创建势力的名称:", "", 20, TextField.ANY);
		gameForm.append(textField);
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Also handled by logicInputStringForm, so an empty warning keeps the form open.
	 */
	public static GameForm createWarWinWarn() {
		GameForm gameForm = new GameForm(TYPE_WIN_ACTION_WARN, "国战惩罚-警告");
		TextField textField;
		textField = new TextField("向对方发出警告:", "", 100, TextField.ANY);
		gameForm.append(textField);
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Two numeric fields for the two currencies, prefilled with 0, followed by wrapped hint text.
	 * logicWarDeclare expects exactly two values back.
	 */
	public static GameForm createWarDeclare() {
		GameForm gameForm = new GameForm(TYPE_WAR_DECLARE, "国战资金");
		TextField textField;
		textField = new TextField("黄金", "0", 12, TextField.NUMERIC);
		gameForm.append(textField);
		textField = new TextField("铜币", "0", 12, TextField.NUMERIC);
		gameForm.append(textField);
		appendString(gameForm, "注意：请输入国战资金，对方必须支付与你对等的国战资金。（如对方拒绝支付，战败后另有惩罚）");
		appendString(gameForm, "国战资金由系统暂时扣除，在国战结束后，由战胜国获得全部国战资金。");
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Sends both amounts as ints in field order; an empty or unparsable field becomes 0.
	 */
	private void logicWarDeclare(Command cmd) {
		if (cmd == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 2) {
				backToGame();
				return;
			}
			String money1 = inputText[0];
			String money3 = inputText[1];
			inputMsg.putInt(Tool.parseInt(money1, 0));
			inputMsg.putInt(Tool.parseInt(money3, 0));
			okToGame();
		} else if (cmd == cmdBack) {
			backToGame();
		}
	}

	/**
	 * With userStatus 1 the second field takes a bound phone number or mail address. Otherwise it
	 * takes only a mail address, and userTag is shown as extra text. Either way the handler sends
	 * the account and the second field as two strings.
	 */
	public static GameForm createResetPassword(byte userStatus,
			String userTag) {
		GameForm gameForm = new GameForm(TYPE_RESET_PASSWORD, "重置密码");
		gameForm.append(new TextField("请输入云帆游戏账号(4～12位字母或数字)", "", 20,
				TextField.ANY));
		if (userStatus == 1) {
			gameForm.append(new TextField("请输入绑定手机号码或邮箱地址", "", 100,
					TextField.ANY));
			appendString(gameForm, "系统将验证账号信息和绑定手机号或绑定邮箱地址，验证成功后会以短信或邮件方式将新密码发送到手机或邮箱中");
			appendString(gameForm, "请先确认账号已绑定手机或邮箱");
		} else {
			gameForm.append(new TextField("请输入邮箱地址", "", 100, TextField.ANY));
			appendString(gameForm, "系统将核对账号和邮箱地址，正确输入后系统将通过邮件方式发送新密码到邮箱。");
			appendString(gameForm, userTag);
		}
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Sends the account, then the contact string, exactly as typed; no format check is made here.
	 */
	private void logicResetPassword(Command cmd) {
		if (cmd == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 2) {
				backToGame();
				return;
			}
			String username = inputText[0];
			String code = inputText[1];
			inputMsg.putString(username);
			inputMsg.putString(code);
			okToGame();
		} else if (cmd == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Same userStatus switch as the reset form but with only the contact field, so the handler
	 * expects a single value.
	 */
	public static GameForm createFindPassword(byte userStatus,
			String userTag) {
		GameForm gameForm = new GameForm(TYPE_FIND_PASSWORD, "寻回账号");
		if (userStatus == 1) {
			gameForm.append(new TextField("请输入绑定手机号码或邮箱地址", "", 100,
					TextField.ANY));
			appendString(gameForm, "系统将会把账号以短信或邮件方式发送到账号的绑定手机或绑定邮箱中");
			appendString(gameForm, "请先确认账号已绑定手机或邮箱");
		} else {
			gameForm.append(new TextField("请输入邮箱地址", "", 100, TextField.ANY));
			appendString(gameForm, "系统通过邮箱方式将账号信息发送到您的绑定邮箱中。");
			appendString(gameForm, userTag);
		}
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Sends the single contact string; any other entry count closes the form as Back.
	 */
	private void logicFindPassword(Command cmd) {
		if (cmd == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 1) {
				backToGame();
				return;
			}
			String code = inputText[0];
			inputMsg.putString(code);
			okToGame();
		} else if (cmd == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Three fields of up to 20 characters: account, current password and new password.
	 */
	public static GameForm createChangePassword() {
		GameForm gameForm = new GameForm(TYPE_CHANGE_PASSWORD, "修改密码");
		TextField textField;
		textField = new TextField("请输入云帆游戏账号(4～12位字母或数字)", "", 20,
				TextField.ANY);
		gameForm.append(textField);
		textField = new TextField("请输入密码", "", 20, TextField.ANY);
		gameForm.append(textField);
		textField = new TextField("请输入新密码", "", 20, TextField.ANY);
		gameForm.append(textField);
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Sends account, old password and new password as three strings. Only the new password is
	 * checked for emptiness, and an empty one raises an alert and keeps the form open.
	 */
	private void logicChangePassword(Command cmd) {
		if (cmd == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 3) {
				backToGame();
				return;
			}
			String username = inputText[0];
			String password = inputText[1];
			String code = inputText[2];
			if (Tool.isNullText(code)) {
				Utilities.alertForm("新密码不能为空", this);
				return;
			}
			inputMsg.putString(username);
			inputMsg.putString(password);
			inputMsg.putString(code);
			okToGame();
		} else if (cmd == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Account and password fields, with hint text chosen by userStatus as in the reset form.
	 */
	public static GameForm createCancelBind(byte userStatus,
			String userTag) {
		GameForm gameForm = new GameForm(TYPE_CANCEL_BIND, "取消绑定");
		gameForm.append(new TextField("请输入云帆游戏账号(4～12位字母或数字)", "", 20,
				TextField.ANY));
		gameForm.append(new TextField("请输入密码", "", 20, TextField.ANY));
		if (userStatus == 1) {
			appendString(gameForm, "系统将验证账号和密码信息。验证成功后会发送解绑信息到已绑定手机或邮箱上，请根据短信或邮件提示内容进行操作");
			appendString(gameForm, "请先确认账号已绑定手机或邮箱");
		} else {
			appendString(gameForm,
					"系统将核对账号和密码信息。验证成功后会发送解绑信息到您的邮箱，请根据邮件提示内容进行操作");
			appendString(gameForm, userTag);
		}
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Sends the account, then the password, as two strings.
	 */
	private void logicCancelBind(Command cmd) {
		if (cmd == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 2) {
				backToGame();
				return;
			}
			String username = inputText[0];
			String code = inputText[1];
			inputMsg.putString(username);
			inputMsg.putString(code);
			okToGame();
		} else if (cmd == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Account plus a numeric phone field of up to 12 digits.
	 */
	public static GameForm createLockUser() {
		GameForm gameForm = new GameForm(TYPE_LOCK_USER, "冻结账号");
		gameForm.append(new TextField("请输入云帆游戏账号(4～12位字母或数字)", "", 20,
				TextField.ANY));
		gameForm.append(new TextField("请输入绑定手机号码", "", 12, TextField.NUMERIC));
		appendString(gameForm, "系统将验证账号和绑定号码。验证成功后会发送信息到绑定手机上，请根据短信提示内容进行操作。");
		appendString(gameForm, "请先确认账号已绑定手机。");
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Sends the account and phone number as two strings without further checks.
	 */
	private void logicLockUser(Command cmd) {
		if (cmd == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 2) {
				backToGame();
				return;
			}
			String username = inputText[0];
			String code = inputText[1];
			inputMsg.putString(username);
			inputMsg.putString(code);
			okToGame();
		} else if (cmd == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Serves both phone and mail binding: isTelePhoto false switches the title, label and type to
	 * TYPE_BIND_MAIL. titleTepath prefills the field, which allows 100 characters.
	 */
	public static GameForm createBindPhone(String titleTepath, boolean isTelePhoto) {
		String title = "绑定手机号码";
		String phone = "请输入手机号码";
		int type = TYPE_BIND_PHONE;
		if(!isTelePhoto){
			title = "绑定邮箱";
			phone = "请输入邮箱地址";
			type = TYPE_BIND_MAIL;
		}
		GameForm gameForm = new GameForm(type, title);
		gameForm.append(new TextField(phone, titleTepath, 100, TextField.ANY));
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Only TYPE_BIND_PHONE input goes through Tool.isPhoneString, which fills buf with the text
	 * shown in the alert on failure. Mail input is sent as typed.
	 */
	private void logicBindPhone(Command cmd) {
		if (cmd == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 1) {
				backToGame();
				return;
			}
			String phone = inputText[0];
			StringBuffer buf = new StringBuffer();
			if(type==TYPE_BIND_PHONE){
				if (!Tool.isPhoneString(phone, buf)) {
					Utilities.alertForm(buf.toString(), this);
					return;
				}
			}
			inputMsg.putString(phone);
			okToGame();
		} else if (cmd == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Trims an existing name to MAX_NAME_LENGTH before using it as initial text, since a TextField
	 * refuses initial text longer than its maximum size.
	 */
	public static GameForm createModifyActorName(String name) {
		if (!Tool.isNullText(name) && (name.length() > MAX_NAME_LENGTH)) {
			name = name.substring(0, MAX_NAME_LENGTH);
		}
		GameForm gameForm = new GameForm(TYPE_MODIFY_ACTOR, "修改角色信息");
		TextField textField;
		textField = new TextField(
				"请输入角色名(2~12个字符,中文不超过6个)", name,
				MAX_NAME_LENGTH, TextField.ANY);
		gameForm.append(textField);
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Rejects names that GameWorld.isTouristActorName flags, keeping the form open; otherwise
	 * sends the name.
	 */
	private void logicModifyActorName(Command cmd) {
		if (cmd == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 1) {
				backToGame();
				return;
			}
			String actorName = inputText[0];
			if (GameWorld.isTouristActorName(actorName)) {
				Utilities.alertForm("角色名输入不符合规则", this);
				return;
			}
			inputMsg.putString(actorName);
			okToGame();
		} else if (cmd == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Shows GameWorld.tempChangeNameInfo once, between the two fields, and then clears it so the
	 * note does not appear on the next form.
	 */
	public static GameForm createModifyPlayerName(String name,
			String pwd) {
		GameForm gameForm = new GameForm(TYPE_MODIFY_PLAYER, "修改账号信息");
		TextField textField;
		textField = new TextField("请输入云帆游戏账号(4～12位字母或数字)", name, 20,
				TextField.ANY);
		gameForm.append(textField);
		if (!Tool.isNullText(GameWorld.tempChangeNameInfo)) {
			gameForm.append(GameWorld.tempChangeNameInfo);
			GameWorld.tempChangeNameInfo = "";
		}
		textField = new TextField("请输入密码(4~12位字母或数字)", pwd, 20,
				TextField.ANY);
		gameForm.append(textField);
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Amount and count are parsed with Integer.parseInt, so blank or non-digit text throws and
	 * ends in the number alert. The amount must lie in 0..10000 and the count in 0..20. Any failed
	 * check closes the form before the alert. The valid values are stored in the static luck-money
	 * fields for the later send.
	 */
	private void logicSendLuckMoney(Command cmd) {
		if (cmd == cmdOK) {
			String[] inputText = Utilities.getForm(this);

			if (inputText == null || inputText.length != 3) {
				backToGame();
				return;
			}
			// 禁止输入小数
			String luckMoney = inputText[0];
			String luckMoneyCount=inputText[1];
			try {
				int inputLuckMoney=Integer.parseInt(luckMoney);
				int inputLuckMoneyCount=Integer.parseInt(luckMoneyCount);
				if(inputLuckMoney<0||inputLuckMoney>10000){
					backToGame();
					UIHandler.alertMessage("红包金额最多10000");
					return;
				}
				if(inputLuckMoneyCount<0||inputLuckMoneyCount>20){
					backToGame();
					UIHandler.alertMessage("红包数量最多20");
					return;
				}
				GameForm.luckMoney=inputLuckMoney;
				GameForm.luckMoneyCount=inputLuckMoneyCount;
			} catch (Exception e) {
				backToGame();
				UIHandler.alertMessage("请输入正确的数字");
				return;
			}

			// Item 2 is the mode choice group after the two text fields. Choosing the second entry
			// (index 1, mode 2) opens a phrase form and sends nothing yet, while modes 1 and 3
			// send at once with the phrase "123".
			ChoiceGroup chgroup=(ChoiceGroup)get(2);
			setLuckMoneyType(chgroup.getSelectedIndex()+1);
			if(2==luckMoneyType){
				creatChoiceLuckMoneyType();
			}
			else{
				Message msg = MsgHandler.createSendLuckMoney(GameForm.luckMoney,GameForm.luckMoneyCount,chatChannelType,luckMoneyType,"123");
				// waitForRequest blocks until the exchange ends; when it fails or no reply
				// arrives, the form stays open. A negative result byte is followed by an error
				// text; otherwise an int follows that replaces the player's money1.
				if (MsgHandler.waitForRequest(msg) ) {
					Message res = MsgHandler.getReceiveMsg();
					if (res != null) {
						byte result = res.getByte();
						if (result < 0) {
							String str = res.getString();
							UIHandler.errorMessage(str);
							okToGame();
						} else {
							int money = res.getInt();
							GameWorld.myPlayer.money1 = money;
							backToGame();
						}
					}
				}
			}

		} else if (cmd == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Second step of mode 2. It reads the phrase and trims it, and on OK with a non-empty phrase
	 * sends the request using the amount, count, channel and mode stored by logicSendLuckMoney.
	 * Both reply outcomes close the form with okToGame. An empty phrase or a failed request leaves
	 * the form open.
	 */
	private void logicChoiceRKLTYpe(Command cmd) {
		String[] inputText = Utilities.getForm(this);
		if (inputText == null || inputText.length != 1) return;
		String str = inputText[0];
		if (str == null) return;
		str = str.trim();
		if (cmd == cmdOK) {
			if(!str.equals("")){
				Message msg = MsgHandler.createSendLuckMoney(luckMoney,luckMoneyCount,chatChannelType,luckMoneyType,str);
				if (MsgHandler.waitForRequest(msg) ) {
					Message res = MsgHandler.getReceiveMsg();
					if (res != null) {
						byte result = res.getByte();
						if (result < 0) {
							String str1 = res.getString();
							UIHandler.alertMessage(str1);
							okToGame();
						} else {
							int money = res.getInt();
							GameWorld.myPlayer.money1 = money;
							okToGame();
						}
					}
				}
			}
		} else if (cmd == cmdBack) {
			backToGame();
			return;
		}
	}

	/**
	 * Rejects account names that GameWorld.isTouristPlayerName flags; otherwise sends the account,
	 * then the password.
	 */
	private void logicModifyPlayerName(Command cmd) {
		if (cmd == cmdOK) {
			String[] inputText = Utilities.getForm(this);

			if (inputText == null || inputText.length != 2) {
				backToGame();
				return;
			}
			String modifyPlayerName = inputText[0];
			String modifyPassWord = inputText[1];
			if (GameWorld.isTouristPlayerName(modifyPlayerName)) {
				Utilities.alertForm("游客账号输入不符合规则", this);
				return;
			}
			inputMsg.putString(modifyPlayerName);
			inputMsg.putString(modifyPassWord);
			okToGame();
		} else if (cmd == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Card number and card password fields of up to 32 characters each. infor, when not empty, is
	 * appended as wrapped text.
	 */
	public static GameForm createBillForm(String title, String infor) {
		GameForm gameForm = new GameForm(TYPE_BILL, Utilities.manageString(
				"充值%U", "-" + title));
		gameForm.append(new TextField("输入卡号:", "", 32, TextField.ANY));
		gameForm.append(new TextField("输入卡密:", "", 32, TextField.ANY));
		if (!Tool.isNullText(infor)) {
			appendString(gameForm, infor);
		}
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Sends the card number, then the password. Back also calls PayInfo.doMo9Show() after closing
	 * the form.
	 */
	private void logicBill(Command cmd) {
		if (cmd == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 2) {
				backToGame();
				return;
			}
			String cardID = inputText[0];
			String cardPassWord = inputText[1];
			inputMsg.putString(cardID);
			inputMsg.putString(cardPassWord);
			okToGame();
		} else if (cmd == cmdBack) {
			backToGame();
			PayInfo.doMo9Show();
		}
	}

	/**
	 * Splits str into lines that fit the screen width with Utilities.FONT and appends them two at
	 * a time as a StringItem label and text. Three lines a, b and c give StringItem(a, b) and
	 * StringItem(c, ""). Nothing is appended for a null form or when splitString returns null.
	 */
	public static final void appendString(GameForm gameForm, String str) {
		if (gameForm != null) {
			int lineWidth = GameCanvas.SCREEN_WIDTH;
			String[] labels;
			if ((labels = Utilities.splitString(str, Utilities.FONT, lineWidth)) != null) {
				int i = 0;
				while (i < labels.length) {
					String info1;
					String info2;
					if (i < labels.length) {
						info1 = labels[i];
						i++;
					} else {
						info1 = "";
					}
					if (i < labels.length) {
						info2 = labels[i];
						i++;
					} else {
						info2 = "";
					}
					gameForm.append(new StringItem(info1, info2));
				}
			}
		}
	}

	/**
	 * Count field prefilled with num and limited to two digits.
	 */
	public static GameForm createMailAttachItem(int num) {
		GameForm gameForm = new GameForm(TYPE_MAIL_ATTACH_ITEM, "附件物品数量");
		gameForm.append(new TextField("输入物品数量:", num + "",
				2, TextField.NUMERIC));
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Sends the count as an int, or 1 when it does not parse.
	 */
	private void logicMailAttachItem(Command cmd) {
		if (cmd == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 1) {
				backToGame();
				return;
			}
			inputMsg.putInt(Tool.parseInt(inputText[0], 1));
			okToGame();
		} else if (cmd == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Two numeric fields: the item count (two digits, prefilled with num) and the contribution
	 * value (five digits, prefilled with 1).
	 */
	public static GameForm createCountryStorePut(int num) {
		GameForm gameForm = new GameForm(TYPE_COUNTRY_STORE_PUT, "放入国家仓库");
		gameForm.append(new TextField("输入物品数量:", num + "", 2,
				TextField.NUMERIC));
		gameForm.append(new TextField("输入兑换贡献值:", "1",
				5, TextField.NUMERIC));
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Sends the count and contribution as ints, 0 when unparsable. A wrong entry count returns
	 * without closing the form.
	 */
	private void logicCountryStorePut(Command cmd) {
		if (cmd == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 2) {
				return;
			}
			inputMsg.putInt(Tool.parseInt(inputText[0], 0));
			inputMsg.putInt(Tool.parseInt(inputText[1], 0));
			okToGame();
		} else if (cmd == cmdBack) {
			backToGame();
		}
	}
	
	
	/**
	 * 创建国家列表搜索表单
	 */
	public static GameForm createCountrySearch(){
		// The single untitled field allows 12 characters, the same as MAX_COUNTRY_NAME_LEN.
		GameForm gameForm = new GameForm(TYPE_COUNTRY_LIST_SEARCH, "请输入搜索国家名");
		gameForm.append(new TextField("", "",
				12, TextField.ANY));
		gameForm.setListener();
		return gameForm;
	}
	
	/**
	 * 处理国家列表搜索表单的命令
	 */
	private void logicCountrySearch(Command cmd){
		// Sends the text, which may be empty, and closes with action 152 instead of the default
		// 30.
		if (cmd == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null) {
				backToGame();
				return;
			}
				inputMsg.putString(inputText[0]);
			okToGame(152);
		} else if (cmd == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Choice index 0 is name and index 1 is ID, with ID preselected. logicActorSellSearch adds 2,
	 * giving 2 for name and 3 for ID.
	 */
	public static GameForm createActorSellSearch() {
		GameForm gameForm = new GameForm(TYPE_ACTOR_SELL_SEARCH, "搜索出售角色");
		TextField textField;
		ChoiceGroup choiceGroup;
		textField = new TextField("", "", 20, TextField.ANY);
		gameForm.append(textField);
		choiceGroup = new ChoiceGroup("输入角色名称或ID:", ChoiceGroup.EXCLUSIVE);
		choiceGroup.append("名字", null);
		int select = choiceGroup.append("ID", null);
		choiceGroup.setSelectedIndex(select, true);
		gameForm.append(choiceGroup);
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Sends a byte search type, then the text, with no check on the text.
	 */
	private void logicActorSellSearch(Command cmd) {
		if (cmd == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 2) {
				backToGame();
				return;
			}
			byte searchType = (byte) (Tool.parseInt(inputText[1], 0) + 2);
			inputMsg.putByte(searchType);
			inputMsg.putString(inputText[0]);
			okToGame();
		} else if (cmd == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Choice index 0 is name (preselected) and index 1 is ID.
	 */
	public static GameForm createSearchAlbums() {
		GameForm gameForm = new GameForm(TYPE_PHOTO_ALBUMS_SEARCH, "搜索相册");
		TextField textField;
		ChoiceGroup choiceGroup;
		textField = new TextField("请输入相册主人:", "", 20, TextField.ANY);
		gameForm.append(textField);
		choiceGroup = new ChoiceGroup(null, ChoiceGroup.EXCLUSIVE);
		int selectIndex = choiceGroup.append("名字", null);
		choiceGroup.append("ID", null);
		choiceGroup.setSelectedIndex(selectIndex, true);
		gameForm.append(choiceGroup);
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Empty owner text or a missing choice leaves the form open. Index 0 sends type 2 with the
	 * text. Index 1 sends type 1 and replaces the text with the number Define.getIdByAreaID
	 * derives from it and the player's ID. The type goes out as an int, unlike the byte used by
	 * the friend and actor searches.
	 */
	private void logicSearchAlbums(Command cmd) {
		if (cmd == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 2) {
				return;
			}
			String teamName = inputText[0];
			if (teamName == null || teamName.equals("")) {
				return;
			}
			String value2 = inputText[1];
			if (value2 == null || value2.equals("")) {
				return;
			}
			int searchType = Tool.parseInt(value2, 0);
			switch (searchType) {
			case 0:
				searchType = 2;
				break;
			case 1:
				searchType = 1;
				teamName = Define.getIdByAreaID(teamName, GameWorld
						.getPlayerID())
						+ "";
				break;
			}
			inputMsg.putInt(searchType);
			inputMsg.putString(teamName);
			okToGame();
		} else if (cmd == cmdBack) {
			backToGame();
		}
	}

	/**
	 * A single text field built by createInputForm; logic() sends it through logicInputStringForm.
	 */
	public static GameForm createPetChangeNameForm(String name) {
		return createInputForm(TYPE_PET_CHANGE_NAME, "宠物改名", "请输入宠物的新名字",
				name, MAX_PET_NAME_LEN, TextField.ANY);
	}

	/**
	 * Returns null without building anything when SafeLock.doSafeLockVerify() fails. The leading
	 * plain string is display text only. logicGoodsPurchase expects three values back: the two
	 * unit prices and a count prefilled with 1.
	 */
	public static GameForm createGoodsPurchaseForm() {
		if (!SafeLock.doSafeLockVerify()) {
			return null;
		}
		GameForm gameForm = new GameForm(TYPE_GOODS_PURCHASE, "收购表单");
		gameForm.append("请输入物品单价:");
		TextField textField;
		textField = new TextField(Model.getMoneyText(11) + ":",
				"", 8, TextField.NUMERIC);
		gameForm.append(textField);
		textField = new TextField(Model.getMoneyText(13) + ":",
				"", 8, TextField.NUMERIC);
		gameForm.append(textField);
		textField = new TextField("请输入收购数量:", "1", 3, TextField.NUMERIC);
		gameForm.append(textField);
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Sends the two prices (0 when unparsable) and the count (1 when unparsable) as ints, then
	 * closes with TYPE_GOODS_AUTO_PROVIDE as the action code.
	 */
	private void logicGoodsPurchase(Command cmd) {
		if (cmd == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 3) {
				return;
			}
			int money1 = Tool.parseInt(inputText[0], 0);
			int money3 = Tool.parseInt(inputText[1], 0);
			int num = Tool.parseInt(inputText[2], 1);
			inputMsg.putInt(money1);
			inputMsg.putInt(money3);
			inputMsg.putInt(num);
			okToGame(TYPE_GOODS_AUTO_PROVIDE);
		} else if (cmd == cmdBack) {
			backToGame();
		}
	}

	/**
	 * type selects the handler: TYPE_GOODS_PROVIDE and TYPE_GOODS_AUTO_PROVIDE both go to
	 * logicInputIntForm with default 1. money is the initial text and max the field length.
	 */
	public static GameForm createGoodsProvideForm(int money, int type,
			int max) {
		return createInputForm(type, "交易所", "请输入供应物品的数量(系统会自动匹配最高价钱出售)",
				money + "", max, TextField.NUMERIC);
	}

	/**
	 * Returns null when the safe lock check fails. The count field appears only when num exceeds
	 * 1, so the form yields two or three values, and the handler treats a missing count as 1.
	 */
	public static GameForm createGoodsHandSellForm(int num) {
		if (!SafeLock.doSafeLockVerify()) {
			return null;
		}
		GameForm gameForm = new GameForm(TYPE_GOODS_HAND_SELL, "挂售表单(输入总价)");
		gameForm.append(new TextField(Model.getMoneyText(11)
				+ "(输入总价):", "", 8, TextField.NUMERIC));
		gameForm.append(new TextField(Model.getMoneyText(13)
				+ "(输入总价):", "", 8, TextField.NUMERIC));
		if (num > 1) {
			gameForm
					.append(new TextField(Utilities.manageString(
							"请输入物品数量(最多%U个):", num + ""), num + "", 2,
							TextField.NUMERIC));
		}
		gameForm.append("注意：挂售价格为道具总价，非单价，请谨慎输入！");
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Sends both total prices and the count as ints, then closes with TYPE_GOODS_NAME as the
	 * action code.
	 */
	private void logicGoodsHandSell(Command cmd) {
		if (cmd == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length < 2) {
				return;
			}
			int money1 = Tool.parseInt(inputText[0], 0);
			int money3 = Tool.parseInt(inputText[1], 0);
			int num = 1;
			if (inputText.length == 3) {
				num = Tool.parseInt(inputText[2], 1);
			}
			inputMsg.putInt(money1);
			inputMsg.putInt(money3);
			inputMsg.putInt(num);
			okToGame(TYPE_GOODS_NAME);
		} else if (cmd == cmdBack) {
			backToGame();
		}
	}

	public static GameForm createGoodsNameForm(String name) {
		return createInputForm(TYPE_GOODS_NAME, "交易所", "请输入搜索物品的关键字",
				name, 20, TextField.ANY);
	}

	/**
	 * Sends the keyword, even when it is empty, and closes with TYPE_PLAYER_SHOP_NAME as the
	 * action code.
	 */
	private void logicGoodsName(Command cmd) {
		if (cmd == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 1) {
				return;
			}
			String keyword = inputText[0];
			inputMsg.putString(keyword);
			okToGame(TYPE_PLAYER_SHOP_NAME);
		} else if (cmd == cmdBack) {
			backToGame();
		}
	}

	/**
	 * TYPE_PLAYER_SHOP_NAME has no case in logic(), so logicInputStringForm handles it and
	 * requires a non-empty name.
	 */
	public static GameForm createPlayerShopNameForm(String shopname) {
		return createInputForm(TYPE_PLAYER_SHOP_NAME, "摆摊", "请输入摆摊名称",
				shopname, 20, TextField.ANY);
	}

	/**
	 * A unit price field and a currency choice: index 0 is the code-11 currency (preselected) and
	 * index 1 the code-13 one. A count field follows only when num exceeds 1. For an enchant shop,
	 * the enchant cost per item is shown as text.
	 */
	public static GameForm createPlayerShopSellForm(int money, int num, boolean isEnchantShop,
			short enchantValue) {
		GameForm gameForm = new GameForm(TYPE_PLAYER_SHOP_SELL, "摆摊售出表单");
		TextField textField;
		ChoiceGroup choiceGroup;
		textField = new TextField("请输入物品单价:", money + "", 8, TextField.NUMERIC);
		gameForm.append(textField);
		choiceGroup = new ChoiceGroup(null, ChoiceGroup.EXCLUSIVE);
		int selectIndex = choiceGroup.append(Model
				.getMoneyText(11), null);
		choiceGroup.setSelectedIndex(selectIndex, true);
		choiceGroup.append(Model.getMoneyText(13), null);
		gameForm.append(choiceGroup);
		if (num > 1) {
			textField = new TextField(Utilities.manageString(
					"请输入物品数量(最多%U个):", num + ""), num + "", 2,
					TextField.NUMERIC);
			gameForm.append(textField);
		}
		if (isEnchantShop) {
			appendString(gameForm, Utilities.manageString("每个物品消耗附魔值： %U",
					enchantValue + ""));
		}
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Turns the choice index back into the currency code that labelled it, 0 to 11 and 1 to 13. It
	 * requires a positive price and, when the count field exists, a positive count. Failed checks
	 * return silently and keep the form open. Sends currency, price and count as ints.
	 */
	private final void logicPlayerShopSellForm(Command cmd) {
		if (cmd == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length < 2) {
				return;
			}
			String value1 = inputText[1];
			if (value1 == null || value1.equals("")) {
				return;
			}
			int teamid = Integer.parseInt(value1);
			switch (teamid) {
			case 0:
				teamid = 11;
				break;
			case 1:
				teamid = 13;
				break;
			}

			int money = Tool.parseInt(inputText[0], 0);
			if (money <= 0) {
				return;
			}
			int num = 1;
			if (inputText.length == 3) {
				num = Tool.parseInt(inputText[2], 0);
				if (num <= 0) {
					return;
				}
			}
			inputMsg.putInt(teamid);
			inputMsg.putInt(money);
			inputMsg.putInt(num);
			okToGame();
		} else if (cmd == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Count field prefilled with num and limited to two digits; the label names the item and the
	 * maximum.
	 */
	public static GameForm createPlayerShopBuyForm(String name, int num) {
		GameForm gameForm = new GameForm(TYPE_PLAYER_SHOP_BUY, "摊位物品买入表单");
		TextField textField;
		textField = new TextField(Utilities.manageString(
				"请输入购买物品[%U]的数量(最多%U个):", new String[] { name, num + "" }), num
				+ "", 2, TextField.NUMERIC);
		gameForm.append(textField);
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Sends the count as an int, or 1 when it does not parse. Empty text keeps the form open.
	 */
	private final void logicPlayerShopBuyForm(Command cmd) {
		if (cmd == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 1) {
				return;
			}
			String value1 = inputText[0];
			if (value1 == null || value1.equals("")) {
				return;
			}
			int num = Tool.parseInt(value1, 1);
			inputMsg.putInt(num);
			okToGame();
		} else if (cmd == cmdBack) {
			backToGame();
		}
	}

	/**
	 * The currency choice starts on index 1 when money is positive, otherwise on index 0.
	 * moneyDelaut prefills the price.
	 */
	public static GameForm createPlayerShopPriceForm(int money,
			int moneyDelaut) {
		GameForm gameForm = new GameForm(TYPE_PLAYER_SHOP_PRICE, "修改单价");
		TextField textField;
		ChoiceGroup choiceGroup;
		textField = new TextField("请输入物品单价:", moneyDelaut + "", 8,
				TextField.NUMERIC);
		gameForm.append(textField);
		choiceGroup = new ChoiceGroup(null, ChoiceGroup.EXCLUSIVE);
		choiceGroup.append(Model.getMoneyText(11), null);
		choiceGroup.append(Model.getMoneyText(13), null);
		choiceGroup.setSelectedIndex(money > 0 ? 1 : 0, true);
		gameForm.append(choiceGroup);
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Maps index 0 or 1 to currency 11 or 13, as the sell form does, and sends the currency, then
	 * the price. Unparsable price text becomes 1, and blank text keeps the form open.
	 */
	private final void logicPlayerShopPriceForm(Command cmd) {
		if (cmd == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 2) {
				return;
			}
			String value1 = inputText[1];
			if (value1 == null || value1.equals("")) {
				return;
			}
			int teamid = Integer.parseInt(value1);
			switch (teamid) {
			case 0:
				teamid = 11;
				break;
			case 1:
				teamid = 13;
				break;
			}
			String money = inputText[0];
			if (money == null || money.trim().equals("")) {
				return;
			}
			inputMsg.putInt(teamid);
			inputMsg.putInt(Tool.parseInt(money, 1));
			okToGame();
		} else if (cmd == cmdBack) {
			backToGame();
		}
	}

	/**
	 * The title names the channel: 1 to 4, 7 and 8 map to fixed names, and 5 shows the private
	 * partner's remark when set, or else the partner's name. Any other value leaves the name
	 * empty.
	 */
	private final void chatFormTitleUpdate(int _chatType) {
		String name = "";
		switch (_chatType) {
		case 1:
			name = "世界";
			break;
		case 2:
			name = "区域";
			break;
		case 3:
			name = "国家";
			break;
		case 4:
			name = "队伍";
			break;
		case 5:
			if (chatPrivateModel != null) {
				String strname = chatPrivateModel.getName();
				if(!Tool.isNullText(chatPrivateModel.getRemark())){
					strname = chatPrivateModel.getRemark();
				}
				name = strname;
			}
			break;
		case 7:
			name = "盟国";
			break;
		case 8:
			name = "跨服";
			break;
		}
		setTitle(Utilities.manageString("发起聊天%U", "-" + name));
	}

	/**
	 * Opens the chat form on the private channel value 5 with model as the partner. A null model
	 * returns null.
	 */
	public static GameForm createPrivateChatForm(Model model,
			boolean isCleanAll) {
		if (model == null) {
			return null;
		}
		return GameForm.createChatForm(FORM_CHANNEL_SERVER, model, isCleanAll);
	}

	/**
	 * A request for channel 5 with queued private conversations opens the first queued partner.
	 * Otherwise -1 means the last used channel, and 5 or 6 fall back to 2, so the private layout
	 * is built only with a partner. Example: createChatForm(-1, false) after a world message
	 * reopens on channel 1.
	 */
	public static GameForm createChatForm(int chatType, boolean isCleanAll) {
		GameForm form = null;
		if (chatType == FORM_CHANNEL_SERVER
				&& ChatMsg.tempTalkMsgList.size() > 0) {
			Model talkModel = (Model) ChatMsg.tempTalkMsgList.elementAt(0);
			form = createPrivateChatForm(talkModel, isCleanAll);
		} else {
			if (chatType == -1) {
				chatType = chatChannelType;
			}
			if (chatType == 6
					|| chatType == FORM_CHANNEL_SERVER) {
				chatType = FORM_CHANNEL_COUNTRY;
			}
			form = GameForm.createChatForm(chatType, null, isCleanAll);
		}
		return form;
	}

	/**
	 * Optionally closes all other UI and stores the channel, then builds the text field from the
	 * saved draft. Private chat lists the partners from ChatMsg.chatPrivateList and preselects
	 * through chatPrivateSelect; other channels list the six channel names and preselect from
	 * chatChannelType. Commands are added directly rather than through setListener because chat
	 * uses Send instead of OK.
	 */
	private static final GameForm createChatForm(int chatType,
			Model privateModel, boolean isCleanAll) {
		if (isCleanAll) {
			UIHandler.closeAllUI();
		}
		GameForm gameForm = new GameForm(TYPE_CHAT);
		setChatChannel(chatType);
		gameForm.chatPrivateModel = privateModel;
		gameForm.chatFormTitleUpdate(chatType);
		String text = chatTempString;
		// A draft of MAX_CHAT_LEN or more characters is dropped, which keeps the initial text
		// within the field's maximum size.
		if (text != null && text.length() >= MAX_CHAT_LEN) {
			text = "";
		}
		gameForm.chatField = new TextField("输入", text,
				MAX_CHAT_LEN, TextField.ANY);
		gameForm.append(gameForm.chatField);
		gameForm.addCommand(gameForm.cmdSend);
		ChoiceGroup choice;
		String[] choiceText;
		int selectIndex;
		if (chatType == FORM_CHANNEL_SERVER) {
			// Returns null without showing the form when no partner is given, although the channel
			// has already been stored.
			if (privateModel == null) {
				return null;
			}
			String strtemp;
			Vector vect = ChatMsg.chatPrivateList(privateModel);
			Model chatModel;
			choice = new ChoiceGroup("请选择私聊对象:", ChoiceGroup.EXCLUSIVE);
			for (int i = 0; i < vect.size(); i++) {
				chatModel = (Model) vect.elementAt(i);
				strtemp = chatModel.getName();
				// A partner with a remark is listed as remark(name). The selected label is what
				// logicChatForm later passes back to ChatMsg.chatPrivateModel.
				if (!Tool.isNullText(chatModel.getRemark())) {
					strtemp = chatModel.getRemark() + "("
							+ chatModel.getName() + ")";
				}
				choice.append(strtemp, null);
			}
			selectIndex = ChatMsg.chatPrivateSelect(privateModel, vect);
		} else {
			choiceText = getChatChannelList();
			choice = new ChoiceGroup("请选择发送频道:", ChoiceGroup.EXCLUSIVE, choiceText,
					null);
			selectIndex = getFormSelectIndexByChannel(chatChannelType);
			// getFormSelectIndexByChannel returns 0..5 against six names, so this guard matters
			// only if the list becomes shorter.
			if (selectIndex >= choiceText.length) {
				selectIndex = 0;
			}
		}
		choice.setSelectedIndex(selectIndex, true);
		gameForm.append(choice);
		gameForm.addCommand(gameForm.cmdFace);
		gameForm.addCommand(gameForm.cmdAddItem);
		gameForm.addCommand(gameForm.cmdAddMission);
		gameForm.addCommand(gameForm.cmdAddLuckMoney);
		// The country insert command is offered only to a player whose country ID is above 0.
		if (GameWorld.myPlayer != null
				&& GameWorld.myPlayer.getCountryId() > 0) {
			gameForm.addCommand(gameForm.cmdAddCountry);
		}
		gameForm.addCommand(gameForm.cmdBack);
		gameForm.setCommandListener(gameForm);
		gameForm.setCurrentForm();
		return gameForm;
	}

	/**
	 * Returns null when the safe lock is not verified. Otherwise it closes other UI, stores the
	 * channel and preselects the mode used last. luckMoney and luckMoneyCount are zeroed so values
	 * from an earlier flow are not reused.
	 */
	private static final GameForm createLuckMoneyForm(int chatType) {
		if (!SafeLock.doSafeLockVerify()) {
			return null;
		}
		UIHandler.closeAllUI();
		GameForm gameForm = new GameForm(TYPE_LUCKMONEY, "派发红包");
		setChatChannel(chatType);
		gameForm.append(new TextField("请输入需要派发的红包金额", "", MAX_LUCKMONEY_LEN,
				TextField.ANY));
		gameForm.append(new TextField("请输入需要派发的红包数量", "", MAX_LUCKMONEY_COUNT_LEN,
				TextField.ANY));
		String[] choiceText = {
				"拼运气",
				"绕口令",
				"平均分"
		};
		ChoiceGroup choice = new ChoiceGroup("请选择需要派发红包的模式",
				ChoiceGroup.EXCLUSIVE, choiceText, null);

		// luckMoneyType is 1-based, so mode 1 selects index 0.
		choice
				.setSelectedIndex(luckMoneyType - 1, true);
		gameForm.append(choice);
		GameForm.luckMoney = 0;
		GameForm.luckMoneyCount = 0;
		gameForm.setListener();
		return gameForm;
	}


	/**
	 * Closes other UI and opens the phrase entry for luck-money mode 2, which logicChoiceRKLTYpe
	 * handles.
	 */
	private static final GameForm creatChoiceLuckMoneyType() {

		UIHandler.closeAllUI();
		return createInputForm(TYPE_CHOICE_LUCKMONEY, "创建角色","请输入绕口令", ""
				, MAX_CHAT_LEN, TextField.ANY);
	}

	/**
	 * Builds one text field per label, matching the arrays by position, and shows the form.
	 * Returns null when any array is null or their lengths differ, so callers that add text
	 * afterwards must allow for null; appendString does.
	 */
	public static GameForm createInputForm(int type, String title,
			String[] labels, String[] defauts, int[] lens, int[] constraints) {
		GameForm gameForm = null;
		if (labels == null || defauts == null || lens == null
				|| constraints == null || labels.length != defauts.length
				|| labels.length != lens.length
				|| labels.length != constraints.length) {
			return gameForm;
		}
		gameForm = new GameForm(type, title);
		for (int i = 0; i < labels.length; i++) {
			TextField textField = new TextField(labels[i], defauts[i], lens[i],
					constraints[i]);
			gameForm.append(textField);
		}
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Single-field shortcut. Its one-element arrays always agree, so it never returns null.
	 */
	public static GameForm createInputForm(int type, String title,
			String label, String defaut, int len, int constraints) {
		return createInputForm(type, title, new String[] { label },
				new String[] { defaut }, new int[] { len },
				new int[] { constraints });
	}

	/**
	 * All work runs inside a catch-all that ignores any exception, so a failure leaves the form as
	 * it was. Send needs two entries and non-blank text. For a private form, the selected label is
	 * resolved to a partner whose ID becomes the target. Otherwise the label sets chatChannelType
	 * (for example, "队伍" gives 4) and the target stays -1.
	 */
	private void logicChatForm(Command command) {
		try {
			if (command == cmdSend) {
				String[] inputText = Utilities.getForm(this);
				if (inputText == null || inputText.length != 2) {
					return;
				}
				String msg = inputText[0];
				if (msg == null || msg.trim().equals("")) {
					return;
				}
				ChoiceGroup aChoiceGroup = (ChoiceGroup) get(1);
				int selectIndex = aChoiceGroup.getSelectedIndex();
				String teamName = aChoiceGroup.getString(selectIndex);
				int targetID = -1;
				Model targetModel = null;
				if (chatChannelType == FORM_CHANNEL_SERVER
						&& chatPrivateModel != null) {
					targetModel = ChatMsg.chatPrivateModel(chatPrivateModel,
							teamName);
					if (targetModel != null) {
						targetID = targetModel.getId();
					}
				} else {
					chatChannelType = getChatChannel(teamName);
				}
				Player p = GameWorld.myPlayer;
				if (p == null) {
					return;
				}
				// Clears the player setting bit paired with the channel before sending: 8, 16, 32,
				// 64 and 128 for channels 1 to 5, 65536 for channel 7, and bit 31
				// (Integer.MIN_VALUE) for channel 8. Private chat also queues the partner with
				// ChatMsg.addTempTalkModel.
				switch (chatChannelType) {
				case 1: // 世界
					p.clearSettingBit(8);
					break;
				case 2: // 区域
					p.clearSettingBit(16);
					break;
				case 3: // 国家
					p.clearSettingBit(32);
					break;
				case 4: // 队伍
					p.clearSettingBit(64);
					break;
				case 5: // 私聊
					p.clearSettingBit(128);
					ChatMsg.addTempTalkModel(targetModel);
					break;
				case 7: // 盟国
					p.clearSettingBit(65536);
					break;
				case 8: // 跨服
					p.clearSettingBit(Integer.MIN_VALUE);
					break;
				}
				// The message is queued with addSyncMessage rather than waited for, so the form
				// closes at once.
				Message send = MsgHandler.createChatMsg(chatChannelType, msg,
						targetID);
				MsgHandler.addSyncMessage(send);
				chatTempString = "";
				okToGame();
			} else if (command == cmdAddCountry) {
				doInsertCountry();
			} else if (command == cmdAddItem) {
				// The picker gets this form as its listener, and the form is then closed with
				// okToGame. processLayerAction hands the picker's events on, and the insert
				// methods show the form again with setCurrentForm.
				UIHandler ui = UIHandler.createBagOperateUI(
						(byte) 2, null, null);
				if (ui != null) {
					ui.setListener(this);
				}
				okToGame();
			} else if (command == cmdAddMission) {
				UIHandler ui = UIHandler.createPlayerMissionListUI(
						(byte) 1, 12);
				if (ui != null)
					ui.setListener(this);
				okToGame();
			} else if (command == cmdAddLuckMoney) {
				// Reads the channel currently selected in item 1 and opens the luck-money form on
				// it. This form is not closed here; the new form replaces it through
				// setCurrentForm unless the safe lock check refuses.
				ChoiceGroup aChoiceGroup = (ChoiceGroup) get(1);
				int selectIndex = aChoiceGroup.getSelectedIndex();
				String teamName = aChoiceGroup.getString(selectIndex);
				chatChannelType=getChatChannel(teamName);
				createLuckMoneyForm(getChatChannel(teamName));
			} else if (command == cmdFace) {
				UIHandler ui = UIHandler.createFaceUI();
				if (ui != null) {
					ui.setListener(this);
				}
				okToGame();
			} else if (command == cmdBack) {
				// Back keeps the typed text as the draft for the next chat form.
				if (chatField != null) {
					chatTempString = chatField.getString();
				}
				backToGame();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * money prefills the three-digit rate field. TYPE_COUNTRY_taxRate has no case in logic(), so
	 * logicInputStringForm sends the rate as text.
	 */
	public static GameForm createCountryTaxRate(int money) {
		GameForm gameForm = new GameForm(TYPE_COUNTRY_taxRate, "修改税率");
		TextField textField;
		textField = new TextField("国家税率(0-100)", money + "", 3, TextField.NUMERIC);
		gameForm.append(textField);
		appendString(gameForm,
				"国家消费价格：原价+原价×国家税率×折扣=总价\n" +
						"例：国家税率80%，贵族购买原价100的道具，则" +
						" 100（原价）+100（原价）×80%（税率）×50%（折扣）=140（总价）" +
				"其中40作为税收纳入国库\n"+
		        "各阶级折扣：\n"+
				"非本国民 100%\n"+
				"普通国民 75%\n"+
				"本国贵族 50%\n"+
				"本国领主 20%\n"+
				"本国子爵 15%\n"+
				"本国伯爵 10%\n"+
				"将军以上阶级消费只需支付原价");
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Closes the form with action -1 before calling GameWorld.doSpecialCode, so the canvas is
	 * shown while the code is checked. On success, a ServerInfo context is marked as no longer
	 * needing a code and the listener receives 35.
	 */
	private void logicSpecialCodeForm(Command command) {
		if (command == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length < 1) {
				return;
			}
			String key = inputText[0];
			if (key == null || key.equals(""))
				return;

			okToGame(-1);
			boolean isSuccess = GameWorld.doSpecialCode(key);
			if (isSuccess) {
				if (obj != null && obj instanceof ServerInfo) {
					ServerInfo server = (ServerInfo) obj;
					server.isNeedSpecialCode = false;
				}
				notifyFormQuit(35);
			}
		} else if (command == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Default handler: sends the first entry as a string and requires it to be non-empty; any
	 * extra entries are ignored.
	 */
	private void logicInputStringForm(Command command) {
		if (command == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length < 1) {
				return;
			}
			String key = inputText[0];
			if (key == null || key.equals("")) {
				return;
			}
			inputMsg.putString(key);
			okToGame();
		} else if (command == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Sends the single entry as an int, using defaut when it does not parse.
	 */
	private void logicInputIntForm(Command command, int defaut) {
		if (command == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 1) {
				return;
			}
			int money = Tool.parseInt(inputText[0], defaut);
			inputMsg.putInt(money);
			okToGame();
		} else if (command == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Handled by logicInputIntForm with default 0. The hint text is appended after the form has
	 * been shown.
	 */
	public static GameForm createkingCommandForm() {
		GameForm gameForm = createInputForm(TYPE_KING_CMD, "使用指令书",
				"请输入指令书数量(数字)", "", 12, TextField.NUMERIC);
		appendString(gameForm, "国家通过任务获得的繁荣度，会根据您输入的指令书数量获得提升，最多可提升200%。增幅效果维持24小时。");
		return gameForm;
	}

	public static GameForm createPlayerNameForm(String name) {
		return createInputForm(TYPE_PLAYER_NAME, "创建角色",
				"请输入角色名(2~12个字符,中文不超过6个)", name,
				MAX_NAME_LENGTH, TextField.ANY);
	}

	/**
	 * A null name is passed as empty initial text.
	 */
	public static GameForm createCountryNameForm(String title, String name) {
		return createInputForm(TYPE_COUNTRY_NAME, title, "请输入国家名",
				name == null ? "" : name, MAX_COUNTRY_NAME_LEN,
				TextField.ANY);
	}

	/**
	 * A blank name keeps the form open without an alert, and a name that Utilities.checkName
	 * rejects raises one. A wrong entry count closes the form as Back.
	 */
	private void logicCountryName(Command command) {
		if (command == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 1) {
				backToGame();
				return;
			}
			String name = inputText[0];
			if (name == null || name.trim().equals("")) {
				return;
			}
			if (!Utilities.checkName(name)) {
				Utilities.alertForm("不能输入非法字符", this);
				return;
			}
			inputMsg.putString(name);
			okToGame();
		} else if (command == cmdBack) {
			backToGame();
		}
	}

	/**
	 * title becomes the field label; the form title is fixed.
	 */
	public static GameForm createSpecialCodeForm(String title) {
		return createInputForm(TYPE_SPECIAL_CODE, "输入", title, "",
				MAX_SPECIAL_CODE_LEN, TextField.ANY);
	}

	/**
	 * Reads and trims the name before looking at the command. OK requires a non-empty name that
	 * Utilities.checkName accepts.
	 */
	private void logicPlayerName(Command command) {
		String[] inputText = Utilities.getForm(this);
		if (inputText == null || inputText.length != 1) {
			return;
		}
		String name = inputText[0];
		if (name == null)
			return;
		name = name.trim();
		if (command == cmdOK) {
			if (name.equals("") || !Utilities.checkName(name)) {
				Utilities.alertForm("不能输入非法字符", this);
				return;
			}
			inputMsg.putString(name);
			okToGame();
		} else if (command == cmdBack) {
			inputMsg.putString(name);
			backToGame();
		}
	}

	/**
	 * Prefills the account and password fields; the account field uses MAX_USERNAME_LENGTH.
	 */
	public static GameForm createLoginForm(String name, String pwd) {
		GameForm gameForm = new GameForm(TYPE_LOGIN, "登录");
		TextField textField;
		textField = new TextField("云帆账号", name, MAX_USERNAME_LENGTH,
				TextField.ANY);
		gameForm.append(textField);
		textField = new TextField("密码", pwd, 20, TextField.ANY);
		gameForm.append(textField);
		appendString(gameForm, "请输入您的云帆游戏账号、密码。");
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Writes nothing into inputMsg. The trimmed account and password go to GameWorld.tempUsername
	 * and tempPassword, and the listener gets action 31. The temp fields are written before the
	 * emptiness check, so even rejected input prefills the register forms.
	 */
	private void logicLogin(Command command) {
		if (command == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 2) {
				backToGame();
				return;
			}
			String username = inputText[0].trim();
			GameWorld.tempUsername = username;
			if (Tool.isNullText(GameWorld.tempUsername)) {
				Utilities.alertForm("输入内容不能为空", this);
				return;
			}
			String pwd = inputText[1].trim();
			GameWorld.tempPassword = pwd;
			if (Tool.isNullText(GameWorld.tempPassword)) {
				Utilities.alertForm("输入内容不能为空", this);
				return;
			}
			okToGame(31);
		} else if (command == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Issue text plus a category choice: consultation, appeal, payment issue and feedback, at
	 * indices 0 to 3.
	 */
	public static GameForm createSendGMMail() {
		GameForm gameForm = new GameForm(TYPE_MAIL_GM_SEND, "联系客服");
		TextField textField;
		ChoiceGroup choiceGroup;
		textField = new TextField("问题标签:", "", 100,
				TextField.ANY);
		gameForm.append(textField);
		choiceGroup = new ChoiceGroup(null, ChoiceGroup.EXCLUSIVE);
		int selectIndex = choiceGroup.append("咨询", null);
		choiceGroup.append("申诉", null);
		choiceGroup.append("充值问题", null);
		choiceGroup.append("建议反馈", null);
		choiceGroup.setSelectedIndex(selectIndex, true);
		gameForm.append(choiceGroup);
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Sends the category index as an int, then the text, which must not be empty.
	 */
	private void logicMailGM(Command command) {
		if (command == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 2) {
				return;
			}
			String value2 = inputText[1];
			if (value2 == null || value2.equals("")) {
				return;
			}
			int teamid = Tool.parseInt(value2, 0);
			String teamName = inputText[0];
			if (teamName == null || teamName.equals("")) {
				Utilities.alertForm("问题内容不能为空！", this);
				return;
			}
			inputMsg.putInt(teamid);
			inputMsg.putString(teamName);
			okToGame();
		} else if (command == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Choice index 0 is name and index 1 is ID; type 3 preselects ID.
	 */
	public static GameForm createSendMailName(String name, int type) {
		GameForm gameForm = new GameForm(TYPE_MAIL_NAME, "收件人");
		TextField textField;
		ChoiceGroup choiceGroup;
		textField = new TextField("请输入收件人:", name, MAX_USERNAME_LENGTH,
				TextField.ANY);
		gameForm.append(textField);
		choiceGroup = new ChoiceGroup(null, ChoiceGroup.EXCLUSIVE);
		choiceGroup.append("名字", null);
		choiceGroup.append("ID", null);
		int selectIndex = 0;
		if (type == 3) {
			selectIndex = 1;
		}
		choiceGroup.setSelectedIndex(selectIndex, true);
		gameForm.append(choiceGroup);
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Index 0 becomes type 2, and index 1 becomes type 3 once Define.checkID accepts the text.
	 * Sends the text, then the type as an int; the order is the reverse of the friend search.
	 */
	private void logicMailName(Command command) {
		if (command == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 2) {
				backToGame();
				return;
			}
			String teamName = inputText[0];
			int teamid = Tool.parseInt(inputText[1], 0);
			switch (teamid) {
			case 0:
				teamid = 2;
				break;
			case 1:
				if (!Define.checkID(teamName)) {
					Utilities.alertForm("没有此ID", this);
					return;
				}
				teamid = 3;
				break;
			}
			inputMsg.putString(teamName);
			inputMsg.putInt(teamid);
			okToGame();
		} else if (command == cmdBack) {
			backToGame();
		}
	}

	public static GameForm createSendMailContent(String content) {
		return createInputForm(TYPE_MAIL_CONTENT, "邮件内容", "请输入内容:", content,
				MAX_MAIL_CONTENT_LEN, TextField.ANY);
	}

	/**
	 * Sends the content exactly as typed, empty text included.
	 */
	private void logicMailContent(Command command) {
		if (command == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 1)
				return;
			String content = inputText[0];
			inputMsg.putString(content);
			okToGame();
		} else if (command == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Two numeric fields labelled with the code-11 and code-13 currency names, each up to 20
	 * characters, prefilled with money1 and money3.
	 */
	public static GameForm createSendMailMoney(int money1, int money3) {
		return createInputForm(TYPE_MAIL_MONEY, "赠送金钱", new String[] {
				Utilities.manageString("请输入%U", Model
						.getMoneyText(11)
						+ ":"),
				Utilities.manageString("请输入%U", Model
						.getMoneyText(13)
						+ ":") }, new String[] { money1 + "", money3 + "" },
				new int[] { 20, 20 }, new int[] {
						TextField.NUMERIC, TextField.NUMERIC });
	}

	/**
	 * Sends both amounts as ints, 0 when unparsable.
	 */
	private void logicMailMoney(Command command) {
		if (command == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 2)
				return;
			int money1 = Tool.parseInt(inputText[0], 0);
			int money3 = Tool.parseInt(inputText[1], 0);
			inputMsg.putInt(money1);
			inputMsg.putInt(money3);
			okToGame();
		} else if (command == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Same layout as the gift form but with TYPE_MAIL_REQMONEY, which logicMailReqMoney handles.
	 */
	public static GameForm createSendMailReqMoney(int money1, int money3) {
		return createInputForm(TYPE_MAIL_REQMONEY, "付费金钱", new String[] {
				Utilities.manageString("请输入%U", Model
						.getMoneyText(11)
						+ ":"),
				Utilities.manageString("请输入%U", Model
						.getMoneyText(13)
						+ ":") }, new String[] { money1 + "", money3 + "" },
				new int[] { 20, 20 },
				new int[] { TextField.NUMERIC, TextField.NUMERIC });
	}

	private void logicMailReqMoney(Command command) {
		if (command == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 2)
				return;
			int money1 = Tool.parseInt(inputText[0], 0);
			int money3 = Tool.parseInt(inputText[1], 0);
			inputMsg.putInt(money1);
			inputMsg.putInt(money3);
			okToGame();
		} else if (command == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Without a photo, the title shows null and no image is added. The form uses Upload instead of
	 * OK, so it adds its own commands.
	 */
	public static GameForm createPhotoPreviewForm(Photo photo) {
		GameForm gameForm = new GameForm(TYPE_PHOTO_PREVIEW);
		if (photo == null) {
			gameForm.setTitle(Utilities.manageString("拍照预览(%U)", "null"));
		} else {
			Image preImage = photo.viewImage;
			int size = photo.getDataLength();
			// The size is shown in K with one digit taken from the remainder. For example, 2560
			// bytes gives 2560/1024 = 2 and 512*10/1024 = 5, which is shown as "2.5K".
			String info = preImage.getWidth() + "x" + preImage.getHeight()
					+ "," + (size / 1024) + "." + ((size % 1024) * 10 / 1024) + "K";
			gameForm.setTitle(Utilities.manageString("拍照预览(%U)", info));
			ImageItem imageItem = new ImageItem("", preImage,
					ImageItem.LAYOUT_DEFAULT, "(空)");
			gameForm.append(imageItem);
		}
		gameForm.addCommand(gameForm.cmdUpload);
		gameForm.addCommand(gameForm.cmdBack);
		gameForm.setCommandListener(gameForm);
		gameForm.setCurrentForm();
		return gameForm;
	}

	/**
	 * Closes the form first, then uploads obj as a Photo. Photo.phototype 0 uses
	 * photo.doUploadPhoto, 1 passes the image bytes and type to Authentication.doUploadIdentify,
	 * and other values upload nothing.
	 */
	private void logicPhotoForm(Command command) {
		if (command == cmdUpload) {
			okToGame();
			Photo photo = (Photo) obj;
			if (Photo.phototype == 0) {
				photo.doUploadPhoto();
			} else {
				if(1 == Photo.phototype){
					Authentication.doUploadIdentify(photo.getImgData(), photo.imgType);
				}
			}
		} else if (command == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Account and password are prefilled from GameWorld.tempUsername and tempPassword, so values
	 * typed earlier carry over. GameWorld.tempRegisterInfo is shown once between the two fields
	 * and then cleared.
	 */
	public static GameForm createRegisterForm() {
		GameForm gameForm = new GameForm(TYPE_REGISTER, "注册");
		TextField textField;
		textField = new TextField("请输入云帆游戏账号(4～12位字母或数字)",
				GameWorld.tempUsername, MAX_NAME_LENGTH, TextField.ANY);
		gameForm.append(textField);
		if (!Tool.isNullText(GameWorld.tempRegisterInfo)) {
			gameForm.append(GameWorld.tempRegisterInfo);
			GameWorld.tempRegisterInfo = "";
		}
		textField = new TextField("请输入密码(4～12位字母或数字)", GameWorld.tempPassword,
				MAX_NAME_LENGTH, TextField.ANY);
		gameForm.append(textField);
		appendString(gameForm, "请务必正确填写信息，以便您能顺利注册成为云帆游戏的用户！");
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Adds a nine-digit invite code field after the password; under TYPE_REGISTER_INVITE the code
	 * is read as the third value.
	 */
	public static GameForm createRegisterInviteForm(String inviteNum) {
		GameForm gameForm = new GameForm(TYPE_REGISTER_INVITE, "注册");
		TextField textField;
		textField = new TextField("请输入云帆游戏账号(4～12位字母或数字)",
				GameWorld.tempUsername, MAX_NAME_LENGTH, TextField.ANY);
		gameForm.append(textField);
		if (!Tool.isNullText(GameWorld.tempRegisterInfo)) {
			gameForm.append(GameWorld.tempRegisterInfo);
			GameWorld.tempRegisterInfo = "";
		}
		textField = new TextField("请输入密码(4～12位字母或数字)", GameWorld.tempPassword,
				MAX_NAME_LENGTH, TextField.ANY);
		gameForm.append(textField);
		textField = new TextField(inviteNum, "", 9, TextField.NUMERIC);
		gameForm.append(textField);
		appendString(gameForm, "请务必正确填写信息，以便您能顺利注册成为云帆游戏的用户！");
		appendString(gameForm, "如果你收到其他人的邀请，输入邀请码可获得一定的奖励哦。\n" +
				"(注意：错误的邀请码会导致注册失败,若无邀请码请不要输入或输入0。)");
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Adds real-name and ID-card fields prefilled from GameWorld but keeps TYPE_REGISTER, so
	 * logicRegister reads four values.
	 */
	public static GameForm createRegisterForm2(String idName,
			String idNum) {
		GameForm gameForm = new GameForm(TYPE_REGISTER, "注册");
		TextField textField;
		textField = new TextField("请输入云帆游戏账号(4～12位字母或数字)",
				GameWorld.tempUsername, MAX_NAME_LENGTH, TextField.ANY);
		gameForm.append(textField);
		if (!Tool.isNullText(GameWorld.tempRegisterInfo)) {
			gameForm.append(GameWorld.tempRegisterInfo);
			GameWorld.tempRegisterInfo = "";
		}
		textField = new TextField("请输入密码(4～12位字母或数字)", GameWorld.tempPassword,
				MAX_NAME_LENGTH, TextField.ANY);
		gameForm.append(textField);
		textField = new TextField(idName, GameWorld.tempRealName, 100,
				TextField.ANY);
		gameForm.append(textField);
		textField = new TextField(idNum, GameWorld.tempIDCard, 18,
				TextField.ANY);
		gameForm.append(textField);
		appendString(gameForm, "请务必正确填写信息，以便您能顺利注册成为云帆游戏的用户！");
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * The real-name, ID-card and invite fields give five values, which logicRegisterInviteIDcard
	 * reads.
	 */
	public static GameForm createRegisterInviteForm2(String idName,
			String idNum, String inviteNum) {
		GameForm gameForm = new GameForm(TYPE_REGISTER_INVITE_IDCARD, "注册");
		TextField textField;
		textField = new TextField("请输入云帆游戏账号(4～12位字母或数字)",
				GameWorld.tempUsername, MAX_NAME_LENGTH, TextField.ANY);
		gameForm.append(textField);
		if (!Tool.isNullText(GameWorld.tempRegisterInfo)) {
			gameForm.append(GameWorld.tempRegisterInfo);
			GameWorld.tempRegisterInfo = "";
		}
		textField = new TextField("请输入密码(4～12位字母或数字)", GameWorld.tempPassword,
				MAX_NAME_LENGTH, TextField.ANY);
		gameForm.append(textField);
		textField = new TextField(idName, GameWorld.tempRealName, 100,
				TextField.ANY);
		gameForm.append(textField);
		textField = new TextField(idNum, GameWorld.tempIDCard, 18,
				TextField.ANY);
		gameForm.append(textField);
		textField = new TextField(inviteNum, "", 9, TextField.NUMERIC);
		gameForm.append(textField);
		appendString(gameForm, "请务必正确填写信息，以便您能顺利注册成为云帆游戏的用户！");
		appendString(gameForm, "如果你收到其他人的邀请，输入邀请码可获得一定的奖励哦。\n" +
				"(注意：错误的邀请码会导致注册失败,若无邀请码请不要输入或输入0。)");
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Handles both register layouts. Values 0 and 1 are the account and password; values 2 and 3,
	 * when present, are the real name and an ID number that must be 18 characters. Each trimmed
	 * value is stored in its GameWorld temp field before its check, so the form can be rebuilt
	 * with it. The listener then receives 32, and nothing is written to inputMsg.
	 */
	private void logicRegister(Command command) {
		if (command == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length < 2) {
				backToGame();
				return;
			}
			String username = inputText[0].trim();
			GameWorld.tempUsername = username;
			if (Tool.isNullText(GameWorld.tempUsername)) {
				Utilities.alertForm("输入内容不能为空", this);
				return;
			}
			String pwd = inputText[1].trim();
			GameWorld.tempPassword = pwd;
			if (Tool.isNullText(GameWorld.tempPassword)) {
				Utilities.alertForm("输入内容不能为空", this);
				return;
			}
			if (inputText.length > 2) {
				String realname = inputText[2].trim();
				GameWorld.tempRealName = realname;
				if (Tool.isNullText(GameWorld.tempRealName)) {
					Utilities.alertForm("输入内容不能为空", this);
					return;
				}
			}
			if (inputText.length > 3) {
				String IDCard = inputText[3].trim();
				GameWorld.tempIDCard = IDCard;
				if (Tool.isNullText(GameWorld.tempIDCard)) {
					Utilities.alertForm("输入内容不能为空", this);
					return;
				} else if (!Tool.isNullText(GameWorld.tempIDCard)
						&& GameWorld.tempIDCard.length() != 18) {
					Utilities.alertForm("请输入正确的身份证号(18位)", this);
					return;
				}
			}
			okToGame(32);
		} else if (command == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Same checks as logicRegister, plus a fifth value parsed as the invite code (0 when blank or
	 * unparsable) and stored in GameWorld.tempInvite.
	 */
	private void logicRegisterInviteIDcard(Command command) {
		if (command == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length < 2) {
				backToGame();
				return;
			}
			String username = inputText[0].trim();
			GameWorld.tempUsername = username;
			if (Tool.isNullText(GameWorld.tempUsername)) {
				Utilities.alertForm("输入内容不能为空", this);
				return;
			}
			String pwd = inputText[1].trim();
			GameWorld.tempPassword = pwd;
			if (Tool.isNullText(GameWorld.tempPassword)) {
				Utilities.alertForm("输入内容不能为空", this);
				return;
			}
			if (inputText.length > 2) {
				String realname = inputText[2].trim();
				GameWorld.tempRealName = realname;
				if (Tool.isNullText(GameWorld.tempRealName)) {
					Utilities.alertForm("输入内容不能为空", this);
					return;
				}
			}
			if (inputText.length > 3) {
				String IDCard = inputText[3].trim();
				GameWorld.tempIDCard = IDCard;
				if (Tool.isNullText(GameWorld.tempIDCard)) {
					Utilities.alertForm("输入内容不能为空", this);
					return;
				} else if (!Tool.isNullText(GameWorld.tempIDCard)
						&& GameWorld.tempIDCard.length() != 18) {
					Utilities.alertForm("请输入正确的身份证号(18位)", this);
					return;
				}
			}
			if (inputText.length > 4) {
				String inviteNum = inputText[4].trim();
				int value = Tool.parseInt(inviteNum, 0);
				if(value>=Integer.MAX_VALUE){
					value=Integer.MAX_VALUE;
				}
				GameWorld.tempInvite = value;
			}
			okToGame(32);
		} else if (command == cmdBack) {
			backToGame();
		}
	}

	/**
	 * The third value is the invite code, stored in GameWorld.tempInvite; it is 0 when blank or
	 * unparsable.
	 */
	private void logicRegisterInvite(Command command) {
		if (command == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length < 2) {
				backToGame();
				return;
			}
			String username = inputText[0].trim();
			GameWorld.tempUsername = username;
			if (Tool.isNullText(GameWorld.tempUsername)) {
				Utilities.alertForm("输入内容不能为空", this);
				return;
			}
			String pwd = inputText[1].trim();
			GameWorld.tempPassword = pwd;
			if (Tool.isNullText(GameWorld.tempPassword)) {
				Utilities.alertForm("输入内容不能为空", this);
				return;
			}
			if (inputText.length > 2) {
				String inviteNum = inputText[2].trim();
				int value = Tool.parseInt(inviteNum, 0);
				if(value>=Integer.MAX_VALUE){
					value=Integer.MAX_VALUE;
				}
				GameWorld.tempInvite = value;
			}
			okToGame(32);
		} else if (command == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Two numeric fields of ten characters each, prefilled with rate1 and rate3; the labels show
	 * maxima of 100 and 100000.
	 */
	public static GameForm createCountryEnterRateModify(int rate1,
			int rate3) {
		return createInputForm(TYPE_COUNTRY_enterRate, "修改入境税",
				new String[] {
						Utilities.manageString("%U(最多%U):", new String[] {
								Model.getMoneyText(11), "100" }),
						Utilities
								.manageString("%U(最多%U):", new String[] {
										Model.getMoneyText(13),
										"100000" }) }, new String[] {
						rate1 + "", rate3 + "" }, new int[] { 10, 10 },
				new int[] { TextField.NUMERIC, TextField.NUMERIC });
	}

	/**
	 * Sends both rates as the typed strings, not as ints.
	 */
	private void logicCountryEnterRateModify(Command command) {
		if (command == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 2)
				return;
			String rate1 = inputText[0];
			String rate3 = inputText[1];
			inputMsg.putString(rate1);
			inputMsg.putString(rate3);
			okToGame();
		} else if (command == cmdBack) {
			backToGame();
		}
	}

	/**
	 * When the flag is set, the hint omits the line about binding first. TYPE_SAFELOCK_SET has no
	 * case in logic(), so the code goes through logicInputStringForm.
	 */
	public static GameForm createSafeLockSetForm(boolean isQQVip) {
		GameForm gameForm = new GameForm(TYPE_SAFELOCK_SET, "设置安全锁");
		TextField textField;
		String strtemp = "设置安全码必须先绑定手机或者邮箱\n";
		if(isQQVip){
			strtemp = "";
		}
		textField = new TextField("请设置安全锁密码(4~6位数字)", "",
				MAX_SAFELOCK_PWD_LEN, TextField.NUMERIC);
		gameForm.append(textField);
		appendString(gameForm,
				strtemp + "安全锁对账号下的所有角色有效。\n账号每次登录后均需输入安全码才可对角色执行与财产相关的重要操作。\n"
						+ "例如：输入安全码之前，无法丢弃装备或使用黄金进行交易买卖。\n");
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Reuses TYPE_SAFELOCK_SET, so the quantity goes through logicInputStringForm as text. The
	 * field holds up to MAX_SAFELOCK_PWD_LEN digits.
	 */
	public static GameForm createUseByOneKayForm() {
		GameForm gameForm = new GameForm(TYPE_SAFELOCK_SET, "");
		TextField textField;
		textField = new TextField("数量：", "", MAX_SAFELOCK_PWD_LEN,
				TextField.NUMERIC);
		gameForm.append(textField);
		gameForm.setListener();
		return gameForm;
	}

	public static GameForm createSafeLockModifForm() {
		GameForm gameForm = new GameForm(TYPE_SAFELOCK_MODIFY, "修改安全锁");
		TextField textField;
		textField = new TextField("请输入旧的安全锁密码", "", MAX_SAFELOCK_PWD_LEN,
				TextField.NUMERIC);
		gameForm.append(textField);
		textField = new TextField("请设置新的安全锁密码(4~6位数字)", "",
				MAX_SAFELOCK_PWD_LEN, TextField.NUMERIC);
		gameForm.append(textField);
		appendString(gameForm, "安全锁对账号下的所有角色有效。\n账号每次登录后均需输入安全码才可对角色执行与财产相关的重要操作。\n"
						+ "例如：输入安全码之前，无法丢弃装备或使用黄金进行交易买卖。\n");
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Sends the old code, then the new one, as strings; it needs at least two values.
	 */
	private void logicSafeLockModifyForm(Command command) {
		if (command == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length < 2)
				return;
			String pwdOld = inputText[0];
			String pwdNew = inputText[1];
			inputMsg.putString(pwdOld);
			inputMsg.putString(pwdNew);
			okToGame();
		} else if (command == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Handled by logicInputStringForm, so an empty code keeps the form open.
	 */
	public static GameForm createSafeLockRemoveForm() {
		GameForm gameForm = new GameForm(TYPE_SAFELOCK_REMOVE, "解除安全锁");
		TextField textField;
		textField = new TextField("请输入安全锁密码", "", MAX_SAFELOCK_PWD_LEN,
				TextField.NUMERIC);
		gameForm.append(textField);
		appendString(gameForm, "解除安全锁后，所有角色进行任何操作均不会受到安全码限制。");
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Also handled by logicInputStringForm.
	 */
	public static GameForm createSafeLockVerifyForm() {
		GameForm gameForm = new GameForm(TYPE_SAFELOCK_VERIFY, "安全锁");
		TextField textField;
		textField = new TextField("请输入安全锁密码", "", MAX_SAFELOCK_PWD_LEN,
				TextField.NUMERIC);
		gameForm.append(textField);
		appendString(
				gameForm,
				"账号已设置安全锁，必须输入安全码才能继续操作。\n注：账号解除手机或者邮箱绑定后，安全锁会自动解除。");
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * The image bytes are decoded with Utilities.loadColorImage for display. cmdRefresh is added
	 * before setListener adds OK and Back.
	 */
	public static GameForm createImgCheckLoginForm(byte[] imgData,
			byte title) {
		GameForm gameForm = new GameForm(TYPE_IMG_CHECK, "验证码验证");
		Image image = Utilities.loadColorImage(imgData, null);
		ImageItem imageItem = new ImageItem("", image, ImageItem.LAYOUT_DEFAULT,
				"(空)");
		gameForm.append(imageItem);
		TextField textField;
		textField = new TextField("请输入上图所示验证码:", "", 30, TextField.ANY);
		gameForm.append(textField);
		gameForm.addCommand(gameForm.cmdRefresh);
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * OK sends the typed code. Refresh and Back both close without a result, because backToGame
	 * clears inputMsg. They then set STATUS_IS_REFLASH or STATUS_IS_BACK, so a caller can tell
	 * them apart through isStatus.
	 */
	private void logicImgCheckLoginForm(Command command) {
		if (command == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 1)
				return;
			String content = inputText[0];
			inputMsg.putString(content);
			okToGame();
		} else if (command == cmdRefresh) {
			backToGame();
			setStatus(true, STATUS_IS_REFLASH);
		} else if (command == cmdBack) {
			backToGame();
			setStatus(true, STATUS_IS_BACK);
		}
	}

	/**
	 * Handled by logicFriendsRemards, which sends the text even when it is empty; the hint says an
	 * empty text clears the remark.
	 */
	public static GameForm createFriendsRemards() {
		GameForm gameForm = createInputForm(TYPE_FRIEND_REMARDS, "好友备注",
				"请输入对该玩家的备注，不超过14个字符或7个中文字", "",
				MAX_FRIEND_REMARDS, TextField.ANY);
		appendString(gameForm, "清空备注内容时，表示不对该玩家添加备注。");
		return gameForm;
	}

	public void logicFriendsRemards(Command command) {
		if (command == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 1)
				return;
			String content = inputText[0];
			inputMsg.putString(content);
			okToGame();
		} else if (command == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Real-name and ID-number fields are prefilled from the GameWorld temp fields used by
	 * registration.
	 */
	public static GameForm createBindIDCard() {
		GameForm gameForm = new GameForm(TYPE_BIND_IDCARD, "绑定身份证");
		TextField textField;
		textField = new TextField("请输入名字(真实姓名)", GameWorld.tempRealName, 100,
				TextField.ANY);
		gameForm.append(textField);
		textField = new TextField("请输入身份证号(18位)", GameWorld.tempIDCard, 18,
				TextField.ANY);
		gameForm.append(textField);
		appendString(gameForm, "强烈建议为您的游戏账号绑定身份证。当您的游戏账号丢失、被盗时，" +
				"身份证号可作为寻回账号的参考凭证。请务必输入自身正确的身份证号码，身份证一" +
				"旦与账号绑定，不可解绑。");
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * Both values must be non-empty; sends the name, then the number. The number's length is not
	 * checked here.
	 */
	public void logicBindIDCard(Command command) {
		if (command == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 2)
				return;
			String name = inputText[0];
			String idNum = inputText[1];
			if (Tool.isNullText(name)) {
				Utilities.alertForm("输入内容不能为空", this);
				return;
			}
			if (Tool.isNullText(idNum)) {
				Utilities.alertForm("输入内容不能为空", this);
				return;
			}
			inputMsg.putString(name);
			inputMsg.putString(idNum);
			okToGame();
		} else if (command == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Sends the card ID, then the validity date, as strings; both must be non-empty.
	 */
	public void logicIdentity(Command command) {
		if (command == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 2)
				return;
			String id = inputText[0];
			String date = inputText[1];
			if (Tool.isNullText(id)) {
				Utilities.alertForm("输入内容不能为空", this);
				return;
			}
			if (Tool.isNullText(date)) {
				Utilities.alertForm("输入内容不能为空", this);
				return;
			}
			inputMsg.putString(id);
			inputMsg.putString(date);
			okToGame();
		} else if (command == cmdBack) {
			backToGame();
		}
	}

	/**
	 * Takes the pending command and clears it first, so each press is handled once even if a
	 * handler builds another form. When no command is pending, cmd is null and the handlers do
	 * nothing, apart from logicPlayerName and logicChoiceRKLTYpe reading the form. Types without a
	 * case fall to logicInputStringForm.
	 */
	public void logic() {
		Command cmd = actionCmd;
		actionCmd = null;
		switch (type) {
		case TYPE_LOGIN: {
			logicLogin(cmd);
		}
			break;
		case TYPE_REGISTER: {
			logicRegister(cmd);
		}
			break;
		case TYPE_PLAYER_NAME: {
			logicPlayerName(cmd);
		}
			break;
		case TYPE_CHAT: {
			logicChatForm(cmd);
		}
			break;
		case TYPE_COUNTRY_NAME: {
			logicCountryName(cmd);
		}
			break;
		case TYPE_MAIL_CONTENT: {
			logicMailContent(cmd);
		}
			break;
		case TYPE_MAIL_MONEY: {
			logicMailMoney(cmd);
		}
			break;
		case TYPE_MAIL_REQMONEY: {
			logicMailReqMoney(cmd);
		}
			break;
		case TYPE_MAIL_ATTACH_ITEM: {
			logicMailAttachItem(cmd);
		}
			break;
		case TYPE_MAIL_NAME: {
			logicMailName(cmd);
		}
			break;
		case TYPE_MAIL_GM_SEND: {
			logicMailGM(cmd);
		}
			break;
		case TYPE_PLAYER_SHOP_SELL: {
			logicPlayerShopSellForm(cmd);
		}
			break;
		case TYPE_PLAYER_SHOP_BUY: {
			logicPlayerShopBuyForm(cmd);
		}
			break;
		case TYPE_PLAYER_SHOP_PRICE: {
			logicPlayerShopPriceForm(cmd);
		}
			break;
		case TYPE_GOODS_PURCHASE: {
			logicGoodsPurchase(cmd);
		}
			break;
		case TYPE_GOODS_AUTO_PROVIDE:
		case TYPE_GOODS_PROVIDE: {
			logicInputIntForm(cmd, 1);
		}
			break;
		case TYPE_GOODS_HAND_SELL: {
			logicGoodsHandSell(cmd);
		}
			break;
		case TYPE_GOODS_NAME: {
			logicGoodsName(cmd);
		}
			break;
		case TYPE_LUCKMONEY: {
			logicSendLuckMoney(cmd);
		}
			break;
		case TYPE_CHOICE_LUCKMONEY:{
			logicChoiceRKLTYpe(cmd);
		}
			break;
		case TYPE_PET_CHANGE_NAME:
		case TYPE_CITY_NAME:
		case TYPE_CITY_SIGN:
			logicInputStringForm(cmd);
			break;
		case TYPE_COUNTRY_enterRate: {
			logicCountryEnterRateModify(cmd);
		}
			break;
		case TYPE_COUNTRY_STORE_PUT: {
			logicCountryStorePut(cmd);
		}
			break;
		case TYPE_PHOTO_PREVIEW:
			logicPhotoForm(cmd);
			break;
		case TYPE_PHOTO_ALBUMS_SEARCH:
			logicSearchAlbums(cmd);
			break;
		case TYPE_WAR_DECLARE:
			logicWarDeclare(cmd);
			break;
		case TYPE_WIN_ACTION_DO:
			logicWinActionDo(cmd);
			break;
		case TYPE_ADD_FRIEND:
			logicAddFriend(cmd);
			break;
		case TYPE_INTEGRAL_BUY:
			logicInputIntForm(cmd, 0);
			break;
		case TYPE_SPECIAL_CODE:
			logicSpecialCodeForm(cmd);
			break;
		case TYPE_KING_CMD:
			logicInputIntForm(cmd, 0);
			break;
		case TYPE_BILL:
			logicBill(cmd);
			break;
		case TYPE_MODIFY_ACTOR:
			logicModifyActorName(cmd);
			break;
		case TYPE_MODIFY_PLAYER:
			logicModifyPlayerName(cmd);
			break;
		case TYPE_BIND_PHONE:
		case TYPE_BIND_MAIL:
			logicBindPhone(cmd);
			break;
		case TYPE_RESET_PASSWORD:
			logicResetPassword(cmd);
			break;
		case TYPE_FIND_PASSWORD:
			logicFindPassword(cmd);
			break;
		case TYPE_CANCEL_BIND:
			logicCancelBind(cmd);
			break;
		case TYPE_LOCK_USER:
			logicLockUser(cmd);
			break;
		case TYPE_CHANGE_PASSWORD:
			logicChangePassword(cmd);
			break;
		case TYPE_ACTOR_SELL:
			logicInputIntForm(cmd, 0);
			break;
		case TYPE_SAFELOCK_MODIFY:
			logicSafeLockModifyForm(cmd);
			break;
		case TYPE_ACTOR_SELL_SEARCH:
			logicActorSellSearch(cmd);
			break;
		case TYPE_IMG_CHECK:
			logicImgCheckLoginForm(cmd);
			break;
		case TYPE_FRIEND_REMARDS:
			logicFriendsRemards(cmd);
			break;
		case TYPE_BIND_IDCARD:
			logicBindIDCard(cmd);
			break;
		case TYPE_REGISTER_INVITE:
			logicRegisterInvite(cmd);
			break;
		case TYPE_REGISTER_INVITE_IDCARD:
			logicRegisterInviteIDcard(cmd);
			break;
		case TYPE_PLAYER_IDENTIFY:
			logicIdentity(cmd);
			break;
		case TYPE_QQ_SAFELOCK_QUESTION:
			logicQQSafeLockQuestionAnswer(cmd);
			break;
		case TYPE_MOBILE_CMCC_BIND_ACCOUNT:
			logicCmccBindAccount(cmd);
			break;
		case TYPE_COUNTRY_LIST_SEARCH:
			logicCountrySearch(cmd);
			break;
		default:
			logicInputStringForm(cmd);
			break;
		}
	}

	/**
	 * Returns the display to the game canvas and marks this form closed. It also drops the shared
	 * result so getInputMsg yields null, and notifies the listener with 29.
	 */
	protected void backToGame() {
		GameMIDlet.display.setCurrent(GameCanvas.instance);
		setStatus(true, STATUS_IS_CLOSE);
		currentForm = null;
		inputMsg = null;
		notifyFormQuit(29);

	}

	/**
	 * Like backToGame, but it keeps inputMsg for the caller and passes action to the listener.
	 */
	protected void okToGame(int action) {
		GameMIDlet.display.setCurrent(GameCanvas.instance);
		setStatus(true, STATUS_IS_CLOSE);
		currentForm = null;
		notifyFormQuit(action);
	}

	/**
	 * The default OK action code is 30.
	 */
	protected void okToGame() {
		okToGame(30);
	}

	private void notifyFormQuit(int action) {
		if (ui != null) {
			ui.notifyLayerAction(action);
		}
	}

	/**
	 * Only records the command; the work happens in the next logic() call. A second command before
	 * that call overwrites the first.
	 */
	public void commandAction(Command command, Displayable displayable) {
		actionCmd = command;
	}

	public void itemStateChanged(Item arg0) {
	}

	/**
	 * Maps a chat channel value to its row in getChatChannelList: 2 to 1, 3 to 2, 4 to 3, 7 to 4
	 * and 8 to 5. Anything else, including 1, gives row 0.
	 */
	private static final int getFormSelectIndexByChannel(int channel) {
		int index = 0;
		switch (channel) {
		case FORM_CHANNEL_COUNTRY:
			index = 1;
			break;
		case FORM_CHANNEL_TEAM:
			index = 2;
			break;
		case FORM_CHANNEL_UNION:
			index = 3;
			break;
		case 7:
			index = 4;
			break;
		case 8:
			index = 5;
			break;
		}
		return index;
	}

	/**
	 * Reverse lookup by name: 跨服 gives 8, 世界 1, 国家 3, 队伍 4 and 盟国 7. Any other name, including 区域,
	 * gives 2. A null name throws.
	 */
	public static final short getChatChannel(String name){
		int index = 2;
		if(name.equals("跨服")){
			index = 8;
		}else if (name.equals("世界")) {
			index = 1;
		} else if (name.equals("国家")) {
			index = 3;
		} else if (name.equals("队伍")) {
			index = 4;
		} else if (name.equals("盟国")) {
			index = 7;
		}
		return (short) index;
	}
	/**
	 * Builds a new array on each call; its order is the row order getFormSelectIndexByChannel
	 * relies on.
	 */
	public static final String[] getChatChannelList(){
		final String[] chatChannelList = {
				"世界","区域","国家","队伍","盟国","跨服"
		};
		return chatChannelList;
	}

	/**
	 * Appends msg only when the result stays under MAX_CHAT_LEN. With 100 characters typed, a
	 * 15-character tag passes 100 < 105 and is appended, while a 20-character tag fails 100 < 100
	 * and is dropped silently. When isThreadSet is true, the update goes through a setTextField
	 * helper instead of setting the string directly.
	 */
	private final void insertChatMsg(String msg, boolean isThreadSet) {
		if (Tool.isNullText(msg)) {
			return;
		}
		if (chatField != null) {
			String chatStr = chatField.getString();
			if (chatStr.length() < (MAX_CHAT_LEN - msg.length())) {
				if (isThreadSet) {
					com.belteria.common.Tool.setTextField(chatField, chatStr + msg);
				} else {
					chatField.setString(chatStr + msg);
				}
			}
		}
	}

	/**
	 * Marks any other current form closed, which ends a waitForGameForm loop waiting on it, then
	 * makes this form current and displays it.
	 */
	public void setCurrentForm() {
		if (currentForm != null && currentForm != this) {
			currentForm.setStatus(true, STATUS_IS_CLOSE);
		}
		currentForm = this;
		GameMIDlet.display.setCurrent(this);
	}

	/**
	 * Appends a tag for the mission's ID and shows the form again; a null mission does nothing.
	 */
	public void doInsertMission(Mission mission) {
		if (mission == null) {
			return;
		}
		String msg = PowerString.makeMissionString(mission.getId());
		insertChatMsg(msg, false);
		setCurrentForm();
	}

	/**
	 * A null item shows an alert instead; otherwise the tag is built from the item's bag slot.
	 */
	public void doInsertItem(com.hz.core.Item item) {
		if (item == null) {
			UIHandler.alertMessage("您还没有选择物品操作!");
			return;
		}
		String msg = PowerString.makeBagString(item.slotPos);
		insertChatMsg(msg, false);
		setCurrentForm();
	}

	public void doInsertFace(int id) {
		String msg = PowerString.makeFaceString(id);
		insertChatMsg(msg, false);
		setCurrentForm();
	}

	/**
	 * Unlike the other insert methods it does not call setCurrentForm, since it is called from the
	 * chat form's own command while that form is still shown.
	 */
	public void doInsertCountry() {
		String msg = PowerString.makeCountryString();
		insertChatMsg(msg, true);
	}

	/**
	 * Action 1 closes the face picker and returns to the form. Action 0 inserts the face at the
	 * focus of the picker window found by event type 10601, and does nothing if that window is
	 * missing.
	 */
	private final void processFaceLayer(UIHandler ui, int action) {
		if (action == 1) {
			ui.close();
			setCurrentForm();
		} else if (action == 0) {
			GWindow gw = (GWindow) ui.getGWidgetByEventType(10601);
			if (gw != null) {
				ui.close();
				doInsertFace(gw.focusIndex);
			}
		}
	}

	/**
	 * Routes picker events by handler type: 37 to the mission-list action, 96 to the bag action
	 * and 106 to the face picker. Other types are ignored.
	 */
	public void processLayerAction(UIHandler handler, int action) {
		switch (handler.getType()) {
		case 37:
			UIAction.processPlayerMissionListLayer(handler, action, this);
			break;
		case 96:
			UIAction.processBagOperateLayer(handler, action, this);
			break;
		case 106:
			processFaceLayer(handler, action);
			break;
		}
	}

	public void processLayerClose(UIHandler handler) {
		handler.close();
	}
	
	
	/**
	 * The title depends on authentication.isUpdate. Both fields are prefilled from it, and
	 * logicIdentity handles the result.
	 */
	public final static GameForm createIdentifyForm(Authentication authentication){
		GameForm gameForm = null;
		if(authentication.isUpdate){
			gameForm = new GameForm(TYPE_PLAYER_IDENTIFY, "修改身份验证");
		}else{
			gameForm = new GameForm(TYPE_PLAYER_IDENTIFY, "身份验证");
		}
		gameForm.append(new TextField("请输入证件ID", authentication.cardNum, 100, TextField.ANY));
		gameForm.append(new TextField("请输入证件有效期", authentication.cardDate, 100, TextField.ANY));
		appendString(gameForm, "注：证件有效期格式如yyyy-mm-dd");
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * strQuestion is the field label and strAnswer the initial text, limited to 10 characters.
	 */
	public static GameForm createQQSafeLockQuestionAnswer(String strQuestion,String strAnswer) {
		GameForm gameForm = new GameForm(TYPE_QQ_SAFELOCK_QUESTION, "问题回答");
		TextField textField;
		textField = new TextField(strQuestion, strAnswer, 10, TextField.ANY);
		gameForm.append(textField);
		appendString(gameForm,
						"安全锁一旦设置不能取消，只能通过安全问题重置；如果忘记安全问题答案，请联系致电客服申请重置。");
		gameForm.setListener();
		return gameForm;
	}

	/**
	 * The answer must be non-empty. A wrong entry count closes the form as Back.
	 */
	private void logicQQSafeLockQuestionAnswer(Command command) {
		if (command == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 1) {
				backToGame();
				return;
			}
			String strAnswer = inputText[0];
			if (Tool.isNullText(strAnswer)) {
				Utilities.alertForm("输入内容不能为空", this);
				return;
			}
			inputMsg.putString(strAnswer);
			okToGame();
		} else if (command == cmdBack) {
			backToGame();
		}
	}
	
	public static GameForm createCmccBindAccount(String username, String password){
		GameForm gameForm = new GameForm(TYPE_MOBILE_CMCC_BIND_ACCOUNT, "绑定账号");
		gameForm.append(new TextField("请输入要绑定的云帆账号", username, 20, TextField.ANY));
		gameForm.append(new TextField("密码", password, 20, TextField.ANY));
		appendString(gameForm, "温馨提示：\n1、之前使用云帆账号登录游戏的，一定要绑定之前使用的云帆账号登录游戏才会显示之前的角色信息；\n2、如果是新进入游戏的玩家则不用绑定，直接进入游戏创建角色即可。");
		gameForm.setListener();
		return gameForm;
	}
	
	/**
	 * Like logicLogin, it stores the trimmed account and password in the GameWorld temp fields
	 * before checking them. Unlike logicLogin, it also writes both into inputMsg and closes with
	 * the default action.
	 */
	private void logicCmccBindAccount(Command command) {
		if (command == cmdOK) {
			String[] inputText = Utilities.getForm(this);
			if (inputText == null || inputText.length != 2) {
				backToGame();
				return;
			}
			String username = inputText[0].trim();
			GameWorld.tempUsername = username;
			if (Tool.isNullText(GameWorld.tempUsername)) {
				Utilities.alertForm("输入内容不能为空", this);
				return;
			}
			String pwd = inputText[1].trim();
			GameWorld.tempPassword = pwd;
			if (Tool.isNullText(GameWorld.tempPassword)) {
				Utilities.alertForm("输入内容不能为空", this);
				return;
			}
			inputMsg.putString(username);
			inputMsg.putString(pwd);
			okToGame();
		} else if (command == cmdBack) {
			backToGame();
		}
	}
}
