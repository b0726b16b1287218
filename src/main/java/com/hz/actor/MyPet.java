/*
 * Builds pet objects from server messages at three levels of detail, and runs the pet request
 * flows: listing bag pets, fetching details, renaming and sealing. fromBytesDetail fills an
 * existing pet in place, so the see and info requests update the object the caller already holds
 * and then refresh its world sprite. Bag pets are first built from item data only and keep their
 * Item in petItem, whose slotPos is what the see, rename and seal requests send. Sealing is split
 * over two calls that share the static sealOptions and sealPet: doGetPetSealDetails fills them,
 * and doGetPetSealSelect then reads them and clears them.
 */
package com.hz.actor;

import java.util.Vector;

import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Item;
import com.hz.core.PetSeal;
import com.hz.core.Skill;
import com.hz.main.GameForm;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.string.PowerString;
import com.hz.ui.UIHandler;

/**
 * 宠物: 主角出战的宠物(装备栏1)和背包里的宠物物品, 也用于查看别人的宠物.
 */
public class MyPet extends Player {
	/** 宠物改名费用 {金钱类型, 数值}, 登录时下发 */
	public static int[] PET_CHANGE_NAME_MONEY;
	/** 封印宠物时的选项及对应技能 {PetSeal, Skill} */
	private static Vector sealOptions = new Vector();
	/** 正在封印的宠物 */
	private static MyPet sealPet;

	/** 寿命到期时间(本地毫秒), 0为无限 */
	public long ageTime;
	/** 领悟率 */
	public int compre;
	/** 品阶 */
	public int grade;
	/** 成长率 */
	public int grow;
	/** 成长等级 */
	public int growLevel;
	/** 主人, 别人的或没有主人时为空 */
	public Player owner;
	/** 对应的宠物物品 */
	public Item petItem;

	/**
	 * Free text from the detail message; getDescribe appends the lifespan line to it.
	 */
	private String describe;

	/**
	 * The owner may be null; renaming and sealing compare it with GameWorld.myPlayer, so a pet
	 * built without that owner is refused there.
	 */
	public MyPet(Player _owner) {
		owner = _owner;
		type = TYPE_PET;
	}

	// ======================== 数据读取 ========================

	// MyPet.fromBytesDetail: i id(<=0 没有宠物, 后面没有数据), u name, s level, b job, b grade, b vipLevel, i icon1, s iconPet1, i exp, i expMax, i hp, i hpMax, i mp, i mpMax, s cp, i sp, s str, s con, s agi, s ilt, s wis, i grow, i compre, i growLevel, l ageLeft(毫秒, 0 无限), u describe, s n, n×{<Skill.fromBytes>, b addLevel}, b k, k×{s attType, i value}
	public static void fromBytesDetail(Message msg, MyPet pet) {
		if (msg == null) {
			return;
		}
		if (pet == null) {
			pet = new MyPet(null);
		}
		pet.id = msg.getInt();
		// An id of 0 or less ends the record, so every later field keeps whatever value it had
		// before this call.
		if (pet.id <= 0) {
			return;
		}
		pet.name = msg.getString();
		pet.level = msg.getShort();
		pet.job = msg.getByte();
		pet.grade = msg.getByte();
		pet.vipLevel = msg.getByte();
		// The icons are assigned directly rather than through the setters, so no sprite is rebuilt
		// here; the request methods call refreshWorldSprite afterwards.
		pet.icon1 = msg.getInt();
		pet.iconPet1 = msg.getShort();
		pet.values[ATTR_EXP] = msg.getInt();
		pet.values[ATTR_EXP_MAX] = msg.getInt();
		pet.hp = msg.getInt();
		pet.hpMax = msg.getInt();
		pet.mp = msg.getInt();
		pet.mpMax = msg.getInt();
		pet.cp = msg.getShort();
		pet.sp = msg.getInt();
		pet.str = msg.getShort();
		pet.con = msg.getShort();
		pet.agi = msg.getShort();
		pet.ilt = msg.getShort();
		pet.wis = msg.getShort();
		pet.grow = msg.getInt();
		pet.compre = msg.getInt();
		pet.growLevel = msg.getInt();
		long ageLeft = msg.getLong();
		// The lifespan arrives as milliseconds left and becomes a local deadline: 7,200,000 left
		// at local time T gives T + 7,200,000, while 0 or a negative value gives 0, meaning
		// unlimited.
		pet.ageTime = ageLeft > 0 ? System.currentTimeMillis() + ageLeft : 0;
		pet.describe = msg.getString();
		short n = msg.getShort();
		Vector skills = new Vector();
		for (int i = 0; i < n; i++) {
			Skill skill = Skill.fromBytes(msg);
			// Each skill record is followed by one byte of extra level that the pet adds to it,
			// and this byte must be read before the next skill.
			skill.addLevel = msg.getByte();
			skills.addElement(skill);
		}
		// The whole skill list is replaced, so skills that are no longer sent disappear.
		pet.skillList = skills;
		readValues(msg, pet);
		// The item's required level follows the pet's current level.
		if (pet.petItem != null) {
			pet.petItem.reqLv = pet.level;
		}
	}

	/** 主角出战宠物: 宠物详细数据, 没有宠物时为空 */
	public static MyPet fromBytesMyPlayer(Message msg, Player player) {
		MyPet pet = new MyPet(player);
		fromBytesDetail(msg, pet);
		if (pet.id <= 0) {
			return null;
		}
		if (player != null && player.bag != null) {
			// Equipment slot 1 holds the fighting pet, so its item comes from bag slot 1.
			pet.petItem = player.bag.getItem(1);
		}
		if (player != null) {
			pet.setPosition(player.getGx(), player.getGy());
		}
		return pet;
	}

	// MyPet.fromBytesOtherPlayer: z hasPet, [i id, u name, s level, b grade, i icon1, s iconPet1]
	public static Model fromBytesOtherPlayer(Message msg, Model model) {
		// A false flag means no pet and no further pet fields to read; the owner is set only when
		// the model is a Player.
		if (!msg.getBoolean()) {
			return null;
		}
		MyPet pet = new MyPet(model instanceof Player ? (Player) model : null);
		pet.id = msg.getInt();
		pet.name = msg.getString();
		pet.level = msg.getShort();
		pet.grade = msg.getByte();
		pet.icon1 = msg.getInt();
		pet.iconPet1 = msg.getShort();
		if (model != null) {
			pet.setPosition(model.getGx(), model.getGy());
		}
		return pet;
	}

	// ======================== 数据 ========================

	public String getDescribe() {
		StringBuffer sb = new StringBuffer();
		if (!Tool.isNullText(describe)) {
			sb.append(describe).append('\n');
		}
		if (ageTime > 0) {
			long left = ageTime - System.currentTimeMillis();
			if (left <= 0) {
				sb.append(PowerString.makeColorString("寿命已尽", 0xff0000));
			} else {
				// Remaining time is shown in whole minutes: 5,400,000 ms left gives 90.
				sb.append("寿命剩余: ").append(Utilities.getTimeStrByMin((int) (left / 60000), true));
			}
		}
		return sb.toString();
	}

	/**
	 * Linear search that returns the first skill with the given id, or null.
	 */
	public Skill getSkillByID(short skillID) {
		if (skillList != null) {
			for (int i = 0; i < skillList.size(); i++) {
				Skill s = (Skill) skillList.elementAt(i);
				if (s != null && s.id == skillID) {
					return s;
				}
			}
		}
		return null;
	}

	/** 去掉技能(潜能石替换技能后) */
	public void removeSkillSure(Skill skill) {
		if (skill == null || skillList == null) {
			return;
		}
		// Walks backwards so that removals don't shift unvisited entries; it removes the same
		// object and also any other skill with the same id.
		for (int i = skillList.size() - 1; i >= 0; i--) {
			Skill s = (Skill) skillList.elementAt(i);
			if (s == skill || (s != null && s.id == skill.id)) {
				skillList.removeElementAt(i);
			}
		}
	}

	// ======================== 背包宠物 ========================

	/**
	 * 玩家的宠物列表: 出战宠物(装备栏1)和背包中的宠物物品. 出战宠物用玩家身上的对象,
	 * 背包宠物按物品数据建简单的宠物, 详细数据查看时再取.
	 */
	public static Vector doGetBagPetItem(Player player) {
		Vector list = new Vector();
		if (player == null || player.bag == null) {
			return list;
		}
		Item[] store = player.bag.store;
		// Slot 0 is never examined, and the scan stops at bagEnd or at the array end, whichever
		// comes first.
		for (int i = 1; i < store.length && i <= player.bag.bagEnd; i++) {
			// 装备栏1(出战宠物)和背包格(30起)
			if (i > 1 && i < 30) {
				continue;
			}
			Item item = store[i];
			if (item == null || !item.isPetType()) {
				continue;
			}
			MyPet pet;
			// Slot 1 reuses the player's live pet object so its loaded details stay; other slots,
			// or slot 1 when the player's pet isn't a MyPet, get a light pet built from the item's
			// name, icon, level and grade.
			if (i == 1 && player.getPet() instanceof MyPet) {
				pet = (MyPet) player.getPet();
			} else {
				pet = new MyPet(player);
				pet.name = item.name;
				pet.icon1 = item.icon;
				pet.level = item.reqLv;
				pet.grade = item.grade;
			}
			pet.petItem = item;
			// The sprite is built only when missing, so a pet that already has one isn't rebuilt
			// on each listing.
			if (pet.getPlayerSprite() == null) {
				pet.refreshWorldSprite();
			}
			list.addElement(pet);
		}
		return list;
	}

	/** 查看宠物详细(15502 按背包位置): 回复 b r, <MyPet.fromBytesDetail> */
	public static boolean doPetSeeMsg(MyPet pet) {
		if (pet == null || pet.petItem == null) {
			return false;
		}
		// A failed request or a missing reply leaves the pet unchanged.
		if (!MsgHandler.waitForRequest(MsgHandler.createPetSeeMsg(pet.petItem.slotPos))) {
			return false;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return false;
		}
		fromBytesDetail(rm, pet);
		pet.refreshWorldSprite();
		return true;
	}

	/** 查看宠物(15512, getType 1 主人id+背包位置, 2 寄售id, 3 uid+位置, 4/5 模板id): 回复 b r, <MyPet.fromBytesDetail> */
	public static boolean doPetInfoMsg(MyPet pet, int getType, Object[] params) {
		if (pet == null) {
			return false;
		}
		Message msg = MsgHandler.createPetInfoMsg(getType, params);
		if (msg == null || !MsgHandler.waitForRequest(msg)) {
			return false;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return false;
		}
		fromBytesDetail(rm, pet);
		// fromBytesDetail stops silently on an id of 0 or less, so the missing pet is reported
		// here.
		if (pet.id <= 0) {
			UIHandler.alertMessage("宠物不存在");
			return false;
		}
		pet.refreshWorldSprite();
		return true;
	}

	/** 宠物攻略中的宠物(按宠物模板编号) */
	public static MyPet doSeeRaidersPet(int petModelID) {
		MyPet pet = new MyPet(null);
		if (!doPetInfoMsg(pet, 4, new Object[] { new Integer(petModelID) })) {
			return null;
		}
		return pet;
	}

	/** 宠物改名: 输入名字, 确认费用, 15511 */
	public static boolean doPetChangeNameMsg(MyPet pet, UIHandler uiHandler) {
		// Only the player's own pets that have an item can be renamed.
		if (pet == null || pet.petItem == null || pet.owner != GameWorld.myPlayer) {
			return false;
		}
		Message input = GameForm.waitForGameForm(GameForm.createPetChangeNameForm(pet.name));
		if (input == null) {
			return false;
		}
		String newName = input.getString();
		// An empty or unchanged name ends the flow before any cost prompt or request.
		if (Tool.isNullText(newName) || newName.equals(pet.name)) {
			return false;
		}
		int[] cost = PET_CHANGE_NAME_MONEY;
		// The cost prompt appears only when a positive amount is configured, and any result other
		// than 10 abandons the rename.
		if (cost != null && cost.length >= 2 && cost[1] > 0) {
			int ret = UIHandler.waitForTwiceSureUI("宠物改名", Utilities.manageString("改名需要%U,确定吗?",
					getMoneyText(cost[0]) + cost[1]));
			if (ret != 10) {
				return false;
			}
			if (cost[0] >= ATTR_MONEY1 && cost[0] <= ATTR_MONEY3) {
				int[] need = new int[3];
				// The money type selects one of three slots: a cost of {ATTR_MONEY1 + 1, 500}
				// gives need {0, 500, 0}; types outside that range skip the local balance check.
				need[cost[0] - ATTR_MONEY1] = cost[1];
				if (!checkEnoughMoney(need[0], need[1], need[2])) {
					return false;
				}
			}
		}
		if (!MsgHandler.waitForRequest(MsgHandler.createPetChangeName(pet.petItem.slotPos, newName))) {
			return false;
		}
		// Local names change only after the server has accepted the request.
		pet.name = newName;
		pet.petItem.name = newName;
		if (cost != null && cost.length >= 2 && GameWorld.myPlayer != null) {
			// The fee is deducted locally from the attribute named by cost[0].
			GameWorld.myPlayer.addValue(cost[0], -cost[1]);
		}
		UIHandler.alertMessage("改名成功");
		UIHandler.updateWorldPlayerInfoUI();
		return true;
	}

	// 14539 封印宠物选项: C→ s petSlotPos; S← b r(<0: u err), u info, b n, n×<Skill.fromBytes>(可封印的技能)
	public static boolean doGetPetSealDetails(MyPet pet, UIHandler uiHandler) {
		if (pet == null || pet.petItem == null || pet.owner != GameWorld.myPlayer) {
			return false;
		}
		Message msg = new Message(14539);
		msg.putShort(pet.petItem.slotPos);
		if (!MsgHandler.waitForRequest(msg)) {
			return false;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return false;
		}
		// A negative result byte is followed by an error text, which is shown.
		if (rm.getByte() < 0) {
			UIHandler.alertMessage(rm.getString());
			return false;
		}
		String info = rm.getString();
		int n = rm.getByte();
		sealOptions.removeAllElements();
		// The shared seal state is reset for this pet; it is read later when a menu entry is
		// picked.
		sealPet = pet;
		Vector objList = new Vector();
		// Menu entries 0 to n-1 are seal options, and entry n is the extra last entry, paired with
		// a null object.
		String[] menu = new String[n + 1];
		for (int i = 0; i < n; i++) {
			Skill skill = Skill.fromBytes(rm);
			// Each option gets a new PetSeal that serves only as a key, matched by reference in
			// doGetPetSealSelect.
			PetSeal seal = new PetSeal();
			sealOptions.addElement(new Object[] { seal, skill });
			objList.addElement(seal);
			menu[i] = "封印" + skill.getName();
		}
		menu[n] = GameText.getText(4);
		objList.addElement(null);
		UIHandler.createAreaMessageWin(info, menu, objList, com.hz.ui.UIAction.getUIActionInstance(), (byte) 73,
				uiHandler);
		return true;
	}

	// 14549 封印宠物: C→ s petSlotPos, i skillID; S← b r(<0: u err), u info, ADDITEMS(得到的封印技能书)
	public static void doGetPetSealSelect(PetSeal petSeal, UIHandler menuUI, UIHandler parentUI) {
		MyPet pet = sealPet;
		Skill skill = null;
		for (int i = 0; i < sealOptions.size(); i++) {
			Object[] o = (Object[]) sealOptions.elementAt(i);
			// Options are matched by reference, and if several match, the last one wins.
			if (o[0] == petSeal) {
				skill = (Skill) o[1];
			}
		}
		if (menuUI != null) {
			// The menu closes before any check, so it closes even when no option matches.
			menuUI.close();
		}
		if (pet == null || skill == null || pet.petItem == null) {
			return;
		}
		int ret = UIHandler.waitForTwiceSureUI("宠物封印", Utilities.manageString(
				"封印后宠物/cff0000%U/p将消失,得到技能%U的封印书,确定吗?", new String[] { pet.name, skill.getName() }));
		if (ret != 10) {
			return;
		}
		Message msg = new Message(14549);
		msg.putShort(pet.petItem.slotPos);
		msg.putInt(skill.id);
		if (!MsgHandler.waitForRequest(msg)) {
			return;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return;
		}
		if (rm.getByte() < 0) {
			UIHandler.alertMessage(rm.getString());
			return;
		}
		String info = rm.getString();
		Player player = GameWorld.myPlayer;
		if (player != null && player.bag != null) {
			// If the sealed pet is the one fighting, it is detached before its item is removed.
			if (player.getPet() == pet) {
				player.setPet(null);
			}
			player.bag.removeItem(pet.petItem.slotPos);
			UIHandler.updateWorldPlayerInfoUI();
		}
		// Reads the granted items from the rest of the reply, so this must come after the info
		// string has been read.
		MsgHandler.processAddItemMsg(rm, 2);
		// The shared state is cleared only on success; the earlier returns leave it in place.
		sealOptions.removeAllElements();
		sealPet = null;
		UIHandler.alertMessage("宠物封印", info + "\n" + rm.getMsgInfo());
		if (parentUI != null) {
			parentUI.notifyLayerAction(112);
			parentUI.notifyLayerAction(107);
		}
	}
}
