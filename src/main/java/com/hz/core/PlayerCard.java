/*
 * Builds a player's name card and lets the player edit it. doGetPlayerCard fills a card from the
 * local Player, then asks the server (11022) for the saved card and its selectable titles.
 * fromBytes reads the card block that both replies share, so a successful reply overwrites the
 * local values. The doChange* methods only open choice menus whose selections are applied under
 * UIAction subtypes 21, 22 and 24. doEnterSignModify edits the signature directly, and
 * doPlayerCardGenerate sends title, background, style and signature (11021) and takes back the
 * server's copy.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.actor.ListPlayer;
import com.hz.actor.Model;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.main.GameForm;
import com.hz.main.GameText;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.sprite.GameSprite;
import com.hz.ui.PlayerInfoUIAction;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 玩家名片：称号、背景、风格、签名，生成(11021)和查看(11022)
 */
public class PlayerCard {
	/** 可选背景数 */
	private static final int BG_NUM = 5;
	/** 可选风格数，风格从1开始 */
	private static final int STYLE_NUM = 3;

	public String actorname = "";
	public int level;
	public byte job;
	public String countryName = "";
	public String title = "";
	/** -1 表示不使用称号 */
	public short titleID = -1;
	public byte background;
	public byte style = 1;
	public String signature = "";
	public String weaponInfoName = "";
	public String achievementName = "";

	/**
	 * Package-private card data: playerID, sex and the icons feed getActorSprite, petIcon feeds
	 * getPetSprite and desc feeds getDesc.
	 */
	int playerID;
	String desc = "";
	byte sex;
	int icon1;
	int icon2;
	int icon3;
	int petIcon;
	/** 可选称号，每项 Object[]{Integer 称号id, String 称号} */
	Vector titleList = new Vector();

	/**
	 * 取玩家的名片：先用本地数据填好，再向服务器请求(11022)已保存的名片
	 */
	public static PlayerCard doGetPlayerCard(Player player) {
		// A null player gives a null card, so callers must check the result.
		if (player == null) {
			return null;
		}
		PlayerCard card = new PlayerCard();
		card.playerID = player.getId();
		card.actorname = player.getName();
		card.level = player.getLevel();
		card.job = player.getJob();
		card.sex = player.getSex();
		card.countryName = player.getCountryName();
		card.title = player.getTitle();
		card.icon1 = player.getIcon1();
		card.icon2 = player.getIcon2();
		card.icon3 = player.getIcon3();
		// The pet is optional; without one petIcon stays 0, which getPetSprite treats as no pet.
		Model pet = player.getPet();
		if (pet != null) {
			card.petIcon = pet.getIcon1();
		}
		Message msg = MsgHandler.createPlayerCardViewMsg(player.getId());
		// If the request fails or no reply arrives, the card keeps only the local values and
		// titleList stays empty, so doChangeTitle offers just "no title" and cancel.
		if (MsgHandler.waitForRequest(msg)) {
			Message rec = MsgHandler.getReceiveMsg();
			if (rec != null) {
				// 11022 回复(结果字节之后): 名片数据, b 称号数, 称号数×{s 称号id, u 称号}
				card.fromBytes(rec);
				// The title count follows the card block and is read as a signed byte; these reads
				// must follow fromBytes in exactly this order or every later field shifts.
				int size = rec.getByte();
				// Cleared before filling so the list holds only this reply's titles.
				card.titleList.removeAllElements();
				for (int i = 0; i < size; i++) {
					short id = rec.getShort();
					String name = rec.getString();
					// The id is wrapped as Integer for the Vector; doChangeTitle passes these same
					// arrays as menu objects, with the id at index 0 and the name at index 1.
					card.titleList.addElement(new Object[] { new Integer(id), name });
				}
			}
		}
		return card;
	}

	/** 读取名片数据（11021、11022回复共用） */
	void fromBytes(Message msg) {
		// 顺序: s 称号id, u 称号, b 背景, b 风格, u 签名, u 名字, i 等级, b 职业, u 国家, u 武器名, u 成就, u 说明, b 性别, i icon1, i icon2, i icon3, i 宠物icon
		titleID = msg.getShort();
		title = msg.getString();
		background = msg.getByte();
		style = msg.getByte();
		signature = msg.getString();
		actorname = msg.getString();
		level = msg.getInt();
		job = msg.getByte();
		countryName = msg.getString();
		weaponInfoName = msg.getString();
		achievementName = msg.getString();
		desc = msg.getString();
		sex = msg.getByte();
		icon1 = msg.getInt();
		icon2 = msg.getInt();
		icon3 = msg.getInt();
		petIcon = msg.getInt();
	}

	/**
	 * 按当前的称号、背景、风格、签名生成名片(11021)，成功后名片数据以服务器返回为准
	 */
	public boolean doPlayerCardGenerate() {
		// A null signature is sent as an empty string.
		String sign = signature == null ? "" : signature;
		Message msg = MsgHandler.createPlayerCardGenerateMsg(titleID, background, style, sign);
		// Returns false only when the request itself fails; a missing reply still counts as
		// success and leaves the fields unchanged.
		if (!MsgHandler.waitForRequest(msg)) {
			return false;
		}
		Message rec = MsgHandler.getReceiveMsg();
		if (rec != null) {
			// 11021 回复(结果字节之后): 名片数据
			fromBytes(rec);
		}
		return true;
	}

	/** 选择称号：菜单对象是 Object[]{Integer 称号id}，由 UIAction 子类型21处理 */
	public void doChangeTitle(UIHandler uiHandler) {
		Vector menuList = new Vector();
		Vector objList = new Vector();
		// The first entry carries id -1, the "no title" value; its array holds only the id, while
		// real titles carry {id, name}, so the handler can rely on index 0 in every case.
		menuList.addElement("不使用称号");
		objList.addElement(new Object[] { new Integer(-1) });
		for (int i = 0; i < titleList.size(); i++) {
			Object[] data = (Object[]) titleList.elementAt(i);
			menuList.addElement(data[1]);
			objList.addElement(data);
		}
		// Cancel entry; its null object lets the menu close without a choice.
		menuList.addElement(GameText.getText(4));
		objList.addElement(null);
		String[] menu = Tool.getStringArrayByVector(menuList);
		// Menu width is the widest label plus 40.
		UIHandler.createChoiceMenu(menu, objList, Utilities.getMenuWidth(menu) + 40, UIAction.getUIActionInstance(), (short) 21, uiHandler);
	}

	/** 选择背景：选中序号就是背景值，由 UIAction 子类型22处理 */
	public void doChangeBG(UIHandler uiHandler) {
		Vector menuList = new Vector();
		Vector objList = new Vector();
		for (int i = 0; i < BG_NUM; i++) {
			// Labels count from 1 while the object is the 0-based index, e.g. label 3 carries
			// Integer 2, which becomes the background value.
			menuList.addElement(Utilities.manageString("背景%U", String.valueOf(i + 1)));
			objList.addElement(new Integer(i));
		}
		menuList.addElement(GameText.getText(4));
		objList.addElement(null);
		String[] menu = Tool.getStringArrayByVector(menuList);
		UIHandler.createChoiceMenu(menu, objList, Utilities.getMenuWidth(menu) + 40, UIAction.getUIActionInstance(), (short) 22, uiHandler);
	}

	/** 选择风格：选中序号加1是风格值，由 UIAction 子类型24处理 */
	public void doChangeSytle(UIHandler uiHandler) {
		Vector menuList = new Vector();
		Vector objList = new Vector();
		for (int i = 0; i < STYLE_NUM; i++) {
			// As with backgrounds the object is 0-based; the handler adds 1, so the third entry
			// gives style 3.
			menuList.addElement(Utilities.manageString("风格%U", String.valueOf(i + 1)));
			objList.addElement(new Integer(i));
		}
		menuList.addElement(GameText.getText(4));
		objList.addElement(null);
		String[] menu = Tool.getStringArrayByVector(menuList);
		UIHandler.createChoiceMenu(menu, objList, Utilities.getMenuWidth(menu) + 40, UIAction.getUIActionInstance(), (short) 24, uiHandler);
	}

	/** 修改签名：输入框确定后保存并刷新名片界面 */
	public void doEnterSignModify(UIHandler uiHandler) {
		// The form starts with the current signature and is limited to
		// MAX_PLAYER_CARD_SIGN_COMMENT characters.
		GameForm form = GameForm.createInputForm(GameForm.TYPE_PLAYER_CARD_SIGN, "修改签名", "请输入签名", signature == null ? "" : signature,
				GameForm.MAX_PLAYER_CARD_SIGN_COMMENT, javax.microedition.lcdui.TextField.ANY);
		Message msg = GameForm.waitForGameForm(form);
		// A null result means the form was dismissed, and the signature stays unchanged.
		if (msg == null) {
			return;
		}
		// Only the local field changes here; it reaches the server when doPlayerCardGenerate sends
		// it.
		signature = msg.getString();
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null && uiObj.getPlayer() != null) {
				// Redraws the photo UI so the edited signature shows at once.
				PlayerInfoUIAction.updatePlayerPhotoUI(uiHandler, uiObj.getPlayer(), false);
			}
		}
	}

	/** 名片上的角色形象 */
	public GameSprite getActorSprite() {
		// A throwaway ListPlayer built from the card's stored look, so the sprite matches the card
		// rather than the live player.
		ListPlayer player = new ListPlayer();
		player.setId(playerID);
		player.setName(actorname);
		player.setSex(sex);
		player.setJob(job);
		player.setIcon1(icon1);
		player.setIcon2(icon2);
		player.setIcon3(icon3);
		return player.createSprite(false);
	}

	/** 名片上的宠物形象，没有宠物时为null */
	public GameSprite getPetSprite() {
		// A petIcon of 0 (no pet, or none in the reply) or below yields no sprite.
		if (petIcon <= 0) {
			return null;
		}
		return GameSprite.createPetSpriteByIcon(petIcon, false);
	}

	/** 名片说明 */
	public String getDesc() {
		// A description from the server wins. Otherwise one is composed with the country always
		// present and the title and achievement lines only when not empty, e.g. country plus title
		// gives two lines.
		if (!Tool.isNullText(desc)) {
			return desc;
		}
		StringBuffer sb = new StringBuffer();
		sb.append(Utilities.manageString("国家：%U", countryName == null ? "" : countryName));
		if (!Tool.isNullText(title)) {
			sb.append("\n").append(Utilities.manageString("称号：%U", title));
		}
		if (!Tool.isNullText(achievementName)) {
			sb.append("\n").append(Utilities.manageString("成就：%U", achievementName));
		}
		return sb.toString();
	}
}
