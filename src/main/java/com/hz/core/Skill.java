/*
 * Models a skill that belongs to the player or a pet, is sold in a skill shop, or is a formation
 * skill, and handles the messages that create, learn, drop and display such skills. Three readers
 * parse skills from server messages in one shared field order. The 14011 and 14014 handlers
 * replace the local player's or pet's skill and formation lists, then refresh the UI. Shop
 * learning, skill dropping and book use follow one blocking pattern: local checks, a confirmation,
 * waitForRequest, getReceiveMsg, then the reply is applied to the player. getDesc builds the
 * multi-line tooltip from these fields and from the current player's level, job and skill points.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.actor.Model;
import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.common.Utilities;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.string.PowerString;
import com.hz.ui.UIHandler;

/**
 * 技能: 人物/宠物技能, 技能商店条目, 阵法技能.
 */
public class Skill {

	// 技能类型
	static final byte TYPE_ACTIVE = 0;
	/**
	 * getDesc labels every type value other than 1, 2 or 3 as an active skill, including
	 * TYPE_ACTIVE.
	 */
	static final byte TYPE_PASSIVE = 1;
	static final byte TYPE_ADD = 2; // 装备或潜能石附加的技能
	static final byte TYPE_FORMATION = 3;

	// 学习技能书时 12001 的等待类型(服务器原样返回在回复首字节)
	static final byte WAIT_PLAYER_BOOK = 27;
	/**
	 * These are passed to createPlayerBagMessage as the wait type; useBook and
	 * doUseFormationBookItem read the echoed first reply byte and discard it.
	 */
	static final byte WAIT_PET_BOOK = 28;
	static final byte WAIT_PET_SEAL_BOOK = 29;
	static final byte WAIT_FORMATION_BOOK = 30;

	/**
	 * doMenuButton ignores every other menu event and returns false for it.
	 */
	static final int EVENT_LEARN = 11021;

	/** 遗忘技能费用 {金钱类型, 数值}, 登录时下发 */
	public static int[] DELETE_SKILL_MONEY;
	/** 阵法功能是否开放 */
	public static boolean isformationopen;

	public int id;
	public String name;
	public int level;
	/** 装备附加等级 */
	public byte addLevel;
	public int reqJob;
	/** 学习消耗技能点 */
	public int sp;
	/**
	 * Only one price is expected to be positive; getMoney and getMoneyType take the first positive
	 * one in the order money1, money2, money3.
	 */
	public int money1;
	public int money2;
	public int money3;

	/**
	 * Set only by fromBytes, by fromByteFormationSkill (forced to TYPE_FORMATION) and by copy.
	 */
	private byte type;
	/** 需要的武器类型位掩码(1<<武器类型), 0为不限 */
	private int reqWeapon;
	private short mpCost;
	/**
	 * Filled only by fromShopBytes; elsewhere it stays 0, so getDesc and doMenuButton skip the
	 * level requirement.
	 */
	private short reqLevel;
	private String desc;

	// ======================== 读取 ========================

	// Skill.fromBytes: i id, u name, b level, b type(0主动 1被动 2附加 3阵法), b reqJob, i reqWeapon, s mpCost, u desc
	public static Skill fromBytes(Message msg) {
		// level and reqJob are read as signed bytes; addLevel, reqLevel, sp and the prices stay 0
		// unless a caller reads them afterwards.
		Skill skill = new Skill();
		skill.id = msg.getInt();
		skill.name = msg.getString();
		skill.level = msg.getByte();
		skill.type = msg.getByte();
		skill.reqJob = msg.getByte();
		skill.reqWeapon = msg.getInt();
		skill.mpCost = msg.getShort();
		skill.desc = msg.getString();
		return skill;
	}

	// Skill.fromShopBytes: <Skill.fromBytes>, s reqLevel, i sp, i money1, i money2, i money3
	public static Skill fromShopBytes(Message msg) {
		// Shop entries carry the base skill fields first, then the learning requirements and
		// prices in exactly this order.
		Skill skill = fromBytes(msg);
		skill.reqLevel = msg.getShort();
		skill.sp = msg.getInt();
		skill.money1 = msg.getInt();
		skill.money2 = msg.getInt();
		skill.money3 = msg.getInt();
		return skill;
	}

	// Skill.fromByteFormationSkill: i id, u name, b level, u desc
	public static Skill fromByteFormationSkill(Message msg) {
		Skill skill = new Skill();
		skill.id = msg.getInt();
		skill.name = msg.getString();
		skill.level = msg.getByte();
		skill.desc = msg.getString();
		// Formation skills carry no type byte on the wire, so the type is set here and getDesc
		// shows them as formations.
		skill.type = TYPE_FORMATION;
		return skill;
	}

	// Skill.doGetFormation: b n, n×<Skill.fromByteFormationSkill>
	public static Vector doGetFormation(Message msg) {
		Vector list = new Vector();
		// The count is a signed byte; a count of 0 or below reads nothing and returns an empty
		// list.
		int size = msg.getByte();
		for (int i = 0; i < size; i++) {
			list.addElement(fromByteFormationSkill(msg));
		}
		return list;
	}

	// 14014 阵法刷新: <Skill.doGetFormation>, z hasSkill, [<Skill.fromByteFormationSkill>]
	public static void doUpdateFormation(Message msg) {
		// The whole message is parsed before the player check so the reads stay in wire order;
		// with no local player the parsed data is dropped.
		Vector list = doGetFormation(msg);
		Skill formation = null;
		if (msg.getBoolean()) {
			formation = fromByteFormationSkill(msg);
		}
		Player player = GameWorld.myPlayer;
		if (player == null) {
			return;
		}
		player.formationList = list;
		player.formationSkill = formation;
		// The pet gets the same current formation only when it is a Player instance; other pet
		// models are left untouched.
		Model pet = player.getPet();
		if (pet instanceof Player) {
			((Player) pet).formationSkill = formation;
		}
		UIHandler.updateWorldIconPoint();
	}

	// 14011 技能刷新: b skillType(0人物 1宠物), s n, n×{<Skill.fromBytes>, b addLevel}
	public static void updatePlayerSkill(Message msg) {
		byte skillType = msg.getByte();
		// Each entry is a full fromBytes skill followed by an addLevel byte, which fromBytes
		// itself does not read.
		short size = msg.getShort();
		Vector list = new Vector();
		for (int i = 0; i < size; i++) {
			Skill skill = fromBytes(msg);
			skill.addLevel = msg.getByte();
			list.addElement(skill);
		}
		Player player = GameWorld.myPlayer;
		if (player == null) {
			return;
		}
		// A skillType of 1 targets the pet; every other value replaces the player's own list.
		if (skillType == 1) {
			Model pet = player.getPet();
			if (pet instanceof Player) {
				((Player) pet).skillList = list;
			}
		} else {
			player.skillList = list;
		}
		UIHandler.updateWorldPlayerInfoUI();
	}

	/**
	 * Field-by-field copy; doMenuButton uses it so the player's learned skill can have its prices
	 * cleared while the shop entry keeps them.
	 */
	private Skill copy() {
		Skill s = new Skill();
		s.id = id;
		s.name = name;
		s.level = level;
		s.addLevel = addLevel;
		s.reqJob = reqJob;
		s.sp = sp;
		s.money1 = money1;
		s.money2 = money2;
		s.money3 = money3;
		s.type = type;
		s.reqWeapon = reqWeapon;
		s.mpCost = mpCost;
		s.reqLevel = reqLevel;
		s.desc = desc;
		return s;
	}

	// ======================== 属性 ========================

	public boolean isAddSkill() {
		return type == TYPE_ADD;
	}

	public String getName() {
		// Example: name "火球" with level 3 gives "火球(3级)"; a null name gives "(3级)".
		return (name == null ? "" : name) + "(" + level + "级)";
	}

	public int getMoney() {
		// Example: money1 = 0, money2 = 500, money3 = 200 returns 500, and getMoneyType returns 12
		// for the same entry.
		if (money1 > 0) {
			return money1;
		} else if (money2 > 0) {
			return money2;
		}
		return money3;
	}

	/** 金钱类型 11黄金 12金叶 13铜币 */
	public int getMoneyType() {
		// With all three prices at 0 this falls through to 13, so getMoneyIcon returns 2.
		if (money1 > 0) {
			return 11;
		} else if (money2 > 0) {
			return 12;
		}
		return 13;
	}

	/** 金钱图标 0黄金 1金叶 2铜币 */
	public int getMoneyIcon() {
		// Maps money type 11, 12 or 13 to icon 0, 1 or 2.
		return getMoneyType() - 11;
	}

	/** 左右手武器类型是否满足技能需要 */
	public static boolean isValidSkillWeapon(int leftWeapon, int rightWeapon, Skill skill) {
		if (skill == null) {
			return false;
		}
		// A zero mask means no weapon restriction, even with both hands empty.
		if (skill.reqWeapon == 0) {
			return true;
		}
		int mask = 0;
		// Weapon types outside 1..30 add no bit, which keeps the shift inside the positive range
		// of an int. Example: left 3 and right 0 give mask 8; reqWeapon 0x18 then gives 8 & 0x18
		// != 0, so the result is true.
		if (leftWeapon > 0 && leftWeapon < 31) {
			mask |= 1 << leftWeapon;
		}
		if (rightWeapon > 0 && rightWeapon < 31) {
			mask |= 1 << rightWeapon;
		}
		return (mask & skill.reqWeapon) != 0;
	}

	public String getDesc(boolean isShop, Object width) {
		// Any width that is not an Integer, including null, is treated as 0.
		return getDesc(isShop, width instanceof Integer ? ((Integer) width).intValue() : 0);
	}

	/**
	 * 技能说明
	 * @param isShop 技能商店中, 显示学习条件和费用
	 * @param width 显示宽度, 用于分隔线
	 */
	public String getDesc(boolean isShop, int width) {
		StringBuffer sb = new StringBuffer();
		// The name line is yellow; later lines are added only when their field is set, each ending
		// in a newline.
		sb.append(PowerString.makeColorString(getName(), 0xffff00)).append('\n');
		String typeText;
		switch (type) {
		case TYPE_PASSIVE:
			typeText = "被动技能";
			break;
		case TYPE_ADD:
			typeText = "附加技能";
			break;
		case TYPE_FORMATION:
			typeText = "阵法";
			break;
		default:
			typeText = "主动技能";
			break;
		}
		sb.append(typeText).append('\n');
		if (addLevel > 0) {
			sb.append(PowerString.makeColorString("装备加成: +" + addLevel + "级", 0x00ff00)).append('\n');
		}
		if (mpCost > 0) {
			sb.append("消耗魔法: ").append(mpCost).append('\n');
		}
		Player player = GameWorld.myPlayer;
		if (reqJob > 0) {
			// With no local player the job counts as matching; a mismatch is shown in orange with
			// the cross-job mark.
			boolean isOk = player == null || player.getJob() == reqJob;
			sb.append(PowerString.makeColorString("职业: " + Define.getJobString((byte) reqJob) + (isOk ? "" : "(跨职)"),
					isOk ? 0xffffff : 0xff8000)).append('\n');
		}
		if (reqWeapon != 0) {
			StringBuffer w = new StringBuffer();
			// Walks bits 1..30, bounded by the length of Item.TYPE_NAME, skipping empty names.
			// Example: reqWeapon = (1<<2)|(1<<5) gives TYPE_NAME[2] + "/" + TYPE_NAME[5].
			for (int t = 1; t < Item.TYPE_NAME.length && t < 31; t++) {
				if ((reqWeapon & (1 << t)) != 0 && Item.TYPE_NAME[t].length() > 0) {
					if (w.length() > 0) {
						w.append('/');
					}
					w.append(Item.TYPE_NAME[t]);
				}
			}
			sb.append("需要武器: ").append(w.toString()).append('\n');
		}
		// Level, skill point and cost lines appear only in the shop; an unmet level or skill-point
		// requirement turns its line red.
		if (isShop) {
			if (reqLevel > 0) {
				boolean isOk = player == null || player.getLevel() >= reqLevel;
				sb.append(PowerString.makeColorString(Utilities.manageString("需要等级: %U", String.valueOf(reqLevel)),
						isOk ? 0xffffff : 0xff0000)).append('\n');
			}
			if (sp > 0) {
				boolean isOk = player == null || player.sp >= sp;
				sb.append(PowerString.makeColorString("消耗技能点: " + sp, isOk ? 0xffffff : 0xff0000)).append('\n');
			}
			if (getMoney() > 0) {
				sb.append("学习费用: ").append(Model.getMoneyText(getMoneyType())).append(getMoney()).append('\n');
			}
		}
		if (desc != null && desc.length() > 0) {
			// The separator from Item.getLine depends on width and is omitted when it comes back
			// empty.
			String line = Item.getLine(width);
			if (line.length() > 0) {
				sb.append(line).append('\n');
			}
			sb.append(desc);
		}
		String s = sb.toString();
		// Without a description the last line still ends in '\n'; only that one trailing newline
		// is removed.
		if (s.endsWith("\n")) {
			s = s.substring(0, s.length() - 1);
		}
		return s;
	}

	// ======================== 技能商店 ========================

	/**
	 * 技能商店菜单, 11021学习.
	 * 14002 回复: b result, <0: u err; 否则 i sp(学习者剩余技能点), i money1, i money2, i money3 (余额)
	 * @return true 学习成功, 需刷新菜单
	 */
	public static boolean doMenuButton(UIHandler uiHandler, Player player, Skill skill, int menuEvent) {
		// Returns false for other events or missing arguments, so the caller does not refresh the
		// menu.
		if (menuEvent != EVENT_LEARN || player == null || skill == null) {
			return false;
		}
		// These local checks stop the request before anything is sent; the level and skill-point
		// failures alert here, while a failed money check returns without an alert in this method.
		if (skill.reqLevel > 0 && player.getLevel() < skill.reqLevel) {
			UIHandler.alertMessage(Utilities.manageString("需要等级%U才能学习!", String.valueOf(skill.reqLevel)));
			return false;
		}
		if (player.sp < skill.sp) {
			UIHandler.alertMessage("技能点不足!");
			return false;
		}
		if (!Model.checkEnoughMoney(skill.money1, skill.money2, skill.money3)) {
			return false;
		}
		// Blocks until the request completes; the reply is then fetched separately with
		// getReceiveMsg.
		Message msg = MsgHandler.createLearnSkill(GameWorld.shopID, skill);
		if (msg == null || !MsgHandler.waitForRequest(msg)) {
			return false;
		}
		msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return false;
		}
		// A negative result is followed by an error string and leaves the local player unchanged.
		byte result = msg.getByte();
		if (result < 0) {
			UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
			return false;
		}
		// The reply is read in wire order: remaining skill points, then the three money balances,
		// which replace the local values.
		player.sp = msg.getInt();
		Model.setPlayerMoney(msg.getInt(), msg.getInt(), msg.getInt(), null);
		// The learned skill is a copy with its costs zeroed, so the shop entry shown in the menu
		// keeps its prices.
		Skill learned = skill.copy();
		learned.sp = 0;
		learned.money1 = 0;
		learned.money2 = 0;
		learned.money3 = 0;
		player.learnSkill(learned);
		UIHandler.updateWorldPlayerInfoUI();
		// Action 109 goes to the parent layer so it can refresh the shop list.
		if (uiHandler != null && uiHandler.getParent() != null) {
			uiHandler.getParent().notifyLayerAction(109);
		}
		return true;
	}

	/**
	 * 技能洗点菜单: 菜单文字含"一级"时降一级, 否则遗忘整个技能; 费用为 DELETE_SKILL_MONEY.
	 * 14003/14006 回复(状态字节之后): i sp (返还后技能点)
	 */
	public static void doPlayerSkillDropSelect(Player player, Skill skill, UIHandler uiHandler, String menuStr) {
		if (player == null || skill == null) {
			return;
		}
		// The menu label alone decides between dropping one level and forgetting the whole skill.
		boolean isOneLevel = menuStr != null && menuStr.indexOf("一级") >= 0;
		// Without a usable DELETE_SKILL_MONEY the action is free: money type 13 with value 0.
		int moneyType = 13;
		int moneyValue = 0;
		if (DELETE_SKILL_MONEY != null && DELETE_SKILL_MONEY.length >= 2) {
			moneyType = DELETE_SKILL_MONEY[0];
			moneyValue = DELETE_SKILL_MONEY[1];
		}
		String cost = moneyValue > 0 ? Model.getMoneyText(moneyType) + moneyValue : "";
		String ask = isOneLevel ? Utilities.manageString("确定将%U降低一级吗?", skill.getName())
				: Utilities.manageString("确定遗忘%U吗?", skill.getName());
		if (moneyValue > 0) {
			ask += "\n" + Utilities.manageString("需要花费%U", PowerString.makeColorString(cost, 0xff0000));
		}
		// A confirmation result of 20 aborts before any money check or request.
		if (UIHandler.waitForTwiceSureUI(GameText.getText(15), ask, 3) == 20) {
			return;
		}
		// The first three entries of the returned array are passed to checkEnoughMoney as the
		// three money amounts; a null array skips the check.
		int[] money = GameWorld.getMoneyArrayValue(new int[] { moneyType, moneyValue });
		if (money != null && !Model.checkEnoughMoney(money[0], money[1], money[2])) {
			return;
		}
		// A Player of type 4 is sent as skill type 1, the same value that 14011 uses for pet
		// skills.
		byte skillType = (byte) (player.getType() == 4 ? 1 : 0);
		Message msg = isOneLevel ? MsgHandler.createDropSkillOneLevel(skill.id, skillType)
				: MsgHandler.createDropSkill(skill.id, skillType);
		if (!MsgHandler.waitForRequest(msg)) {
			return;
		}
		// If no reply message arrives, skill points stay unchanged, but the cost is still deducted
		// and the skill is still changed locally below.
		msg = MsgHandler.getReceiveMsg();
		if (msg != null) {
			player.sp = msg.getInt();
		}
		if (moneyValue > 0 && GameWorld.myPlayer != null) {
			// The cost is always taken from the logged-in player, even when the skill belonged to
			// a pet.
			GameWorld.myPlayer.addValue(moneyType, -moneyValue);
		}
		// Dropping one level from a level-1 skill removes it instead. Removal relies on
		// Vector.removeElement, which falls back to identity because Skill does not override
		// equals.
		if (isOneLevel && skill.level > 1) {
			skill.level--;
		} else if (player.skillList != null) {
			player.skillList.removeElement(skill);
		}
		UIHandler.alertMessage(isOneLevel ? "技能已降低一级!" : "技能已遗忘!");
		if (uiHandler != null) {
			// The parent is captured before close so it can still receive action 50 after this UI
			// is gone.
			UIHandler parent = uiHandler.getParent();
			uiHandler.close();
			if (parent != null) {
				parent.notifyLayerAction(50);
			}
		}
	}

	// ======================== 技能书 ========================

	/**
	 * 使用技能书学习技能(人物或宠物).
	 * 12001 回复: b waitType, <Skill.fromBytes>
	 */
	public static boolean doUseLearnSkillItem(UIHandler uiHandler, Item book, boolean isPet, MyPet pet, Item petItem) {
		// Only the wait type differs between player and pet books; the reply handling is shared in
		// useBook.
		return useBook(book, isPet ? WAIT_PET_BOOK : WAIT_PLAYER_BOOK, isPet, pet, petItem);
	}

	/**
	 * 使用封印卡让宠物学会封印的技能.
	 * 12001 回复: b waitType, <Skill.fromBytes>
	 */
	public static boolean doUsePetSealItemLearnSkill(UIHandler uiHandler, Item sealItem, boolean isPet, MyPet pet,
			Item petItem) {
		// The seal card always uses the pet-seal wait type, but isPet still chooses who learns the
		// skill.
		return useBook(sealItem, WAIT_PET_SEAL_BOOK, isPet, pet, petItem);
	}

	private static boolean useBook(Item book, byte waitType, boolean isPet, MyPet pet, Item petItem) {
		Player player = GameWorld.myPlayer;
		if (book == null || player == null || player.bag == null) {
			return false;
		}
		if (book.isNotOperate()) {
			UIHandler.alertMessage("摆摊中的物品不能使用!");
			return false;
		}
		// For a pet target, an explicit pet is preferred and the fighting pet is the fallback;
		// without either, the book is not used.
		Player target = player;
		if (isPet) {
			target = pet;
			if (target == null) {
				target = Item.getFightPet(player);
			}
			if (target == null) {
				UIHandler.alertMessage("你还没有选择出战的宠物!");
				return false;
			}
		}
		if (UIHandler.waitForTwiceSureUI(GameText.getText(15),
				Utilities.manageString("确定使用%U吗?", book.getNameInfo()), 3) == 20) {
			return false;
		}
		// The slot is -1 unless a pet item is given, in which case its bag slot is sent with the
		// request.
		short usePos = -1;
		if (isPet && petItem != null) {
			usePos = petItem.slotPos;
		}
		Message msg = MsgHandler.createPlayerBagMessage(waitType, (byte) 3, book, usePos);
		if (!MsgHandler.waitForRequest(msg)) {
			return false;
		}
		msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return false;
		}
		// Skips the echoed wait type; the learned skill follows it.
		msg.getByte();
		Skill skill = fromBytes(msg);
		// One unit of the book is removed locally by slot only after a successful reply, so a
		// failed request leaves the bag unchanged.
		player.bag.removeBagItemByPos(book.slotPos, 1);
		target.learnSkill(skill);
		UIHandler.alertMessage(GameText.getText(15), Utilities.manageString("学会了技能%U",
				PowerString.makeColorString(skill.getName(), 0x00ff00)), true);
		UIHandler.updateWorldPlayerInfoUI();
		return true;
	}

	/**
	 * 使用阵法图鉴学习阵法.
	 * 12001 回复: b waitType, <Skill.doGetFormation>
	 */
	public static void doUseFormationBookItem(Item item, UIHandler uiHandler) {
		Player player = GameWorld.myPlayer;
		if (item == null || player == null || player.bag == null) {
			return;
		}
		// The book is rejected locally while formations are closed, and no request is sent.
		if (!isformationopen) {
			UIHandler.alertMessage("阵法功能尚未开放!");
			return;
		}
		Message msg = MsgHandler.createPlayerBagMessage(WAIT_FORMATION_BOOK, (byte) 3, item, (short) -1);
		if (!MsgHandler.waitForRequest(msg)) {
			return;
		}
		msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return;
		}
		msg.getByte();
		// Replaces the whole formation list; the current formationSkill is left as it was.
		Vector list = doGetFormation(msg);
		player.formationList = list;
		player.bag.removeBagItemByPos(item.slotPos, 1);
		// The alert lists every formation now known, not just the new one.
		StringBuffer sb = new StringBuffer("已掌握阵法:\n");
		for (int i = 0; i < list.size(); i++) {
			sb.append(((Skill) list.elementAt(i)).getName()).append('\n');
		}
		UIHandler.alertMessage(GameText.getText(15), sb.toString(), true);
		if (uiHandler != null) {
			uiHandler.notifyLayerAction(50);
		}
	}
}
