/*
 * Part of the stand-in for the game's servers (see GameServer). The items a character holds and its
 * money, kept on the character (World.Char.items, laid out as the client's PlayerBag.store: 0-29 the
 * equipment slots, 30-89 the bag, 90-149 the storage, 150-275 the VIP storage), the starter bag a new
 * character gets (STARTER), an item written as Item.fromBytes reads it, and the bag messages: 12001
 * (use, equip, unequip, drop, bind) and 12003 (tidy the bag). Each answer is written in the order the
 * client's reader reads it (named at each answer).
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Bags {
	/** Slots of PlayerBag.store. */
	static final int EQUIP_START = 0, EQUIP_END = 29, BAG_START = 30, BAG_END = 89, STORE_START = 90,
			STORE_END = 149, VIP_START = 150, VIP_END = 275, SLOTS = 276;
	/** Equipment slots PlayerBag names: weapon, off hand. */
	static final int POS_WEAPON = 0, POS_OFF_HAND = 2;

	/** Item types as Item.TYPE_*: 1-5 one-hand, 6-10 two-hand weapons, 11-23 armour and more, 24 off hand. */
	static final int SWORD = 1, HEAD = 11, BODY = 12, RING = 18, OFF_HAND = 24, USE = 30, SKILL_BOOK = 31, GEM = 33;
	/** Attribute numbers (Define) and the function powers of usable items (Item.POWER_*). */
	static final int HP = 2, MP = 3, STR = 6, CON = 7, AGI = 8, CHANGE_NAME = 168, IDENTIFY = 169,
			UPGRADE_INTENSIFY = 172, COLOR_BOX = 174;
	/** Item status bits (Item.STATUS_*): bound, a gem can be set in, can be identified. */
	static final int BIND = 1, CAN_ATTACH = 4, CAN_IDENTIFY = 8;
	/** useType bits: usable in the world, in a fight. */
	static final int IN_WORLD = 1, IN_FIGHT = 2;

	/** One item: its template's fields, and what each held item has of its own (slot, quantity, status...). */
	static final class Item implements Cloneable {
		/** The stand-in's own number for this item; the client knows an item by its slot and template id. */
		int uid;
		int id;
		String name;
		int type, grade, icon, stack, price, reqLv, reqJob, useType, durMax, atkMin, atkMax, defStr, defAgi,
				defMag, power1, value1, power2, value2;
		/** Identify: the third power; Gems: the suit and the gems set in it. */
		int power3, value3, setId, attachDone, attachPower, attachValue;
		String desc;
		int slot = -1, quantity = 1, status, durability, star, ascensionStar;
		/** When it expires (ms), 0 for never: sent as the minutes left (Item.setExpireTime); the VIP badge's bought time (Vips). */
		long ends;
		/** The skill an equipment has (Item.skillDesc; 洗练 at the compose shop gives one). */
		String skill = "";
		/** Enchanting (Enchanting): the enchant power and value set on a piece of equipment. */
		int enchantPower, enchantValue;
		/** Stars and the advanced shop (SpecialShops): an advanced piece (Item.isUpgradeItem), its advanced powers (power4,
		 * power5) and values, its advanced star and cap. */
		boolean upgrade;
		int power4, value4, power5, value5, upgradeStar, upgradeAscensionStar;
		/** Identify: its hidden powers revealed; identifying it again rolls new ones (Identify). */
		boolean identified;

		Item copy() {
			try {
				return (Item) clone();
			} catch (CloneNotSupportedException e) {
				throw new AssertionError(e);
			}
		}

		/** Item.getItemClass 4, usable where useType says. */
		boolean isUsable() {
			return (type == USE || type == SKILL_BOOK) && (useType & IN_WORLD) != 0;
		}

		/** Item.isPetCanUseItem: the client sends a pet's slot after the slot of such an item (12001). */
		boolean isPetItem() {
			return (type == USE || type == SKILL_BOOK) && (power1 >= 154 && power1 <= 158 || power1 == 167
					|| power1 == 173 || power1 == 176 || power1 == 177);
		}
	}

	/**
	 * The starter bag of a new character: {id, name, type, grade, useType, stack, price, reqLv, durability,
	 * atkMin, atkMax, def, power1, value1, status, ascensionStar, quantity, desc}; each row is one stack.
	 */
	static final Object[][] STARTER = {
			{ 1001, "青铜剑", SWORD, 1, 0, 1, 120, 1, 100, 8, 12, 0, STR, 2, CAN_ATTACH | CAN_IDENTIFY, 5, 1,
					"青铜打造的单手剑。" },
			{ 1002, "布帽", HEAD, 0, 0, 1, 40, 1, 60, 0, 0, 3, 0, 0, 0, 0, 1, "粗布缝的帽子。" },
			{ 1003, "皮甲", BODY, 2, 0, 1, 200, 1, 80, 0, 0, 10, CON, 3, CAN_IDENTIFY, 3, 1, "鞣制皮革做的护甲。" },
			{ 1004, "玉戒指", RING, 3, 0, 1, 500, 1, 50, 0, 0, 0, AGI, 4, 0, 0, 1, "温润的玉石戒指。" },
			{ 2001, "红宝石", GEM, 2, 0, 20, 300, 1, 0, 0, 0, 0, STR, 5, 0, 0, 3, "镶嵌到装备上，力量+5。" },
			{ 2002, "蓝宝石", GEM, 3, 0, 20, 600, 1, 0, 0, 0, 0, CON, 10, 0, 0, 3, "镶嵌到装备上，体质+10。" },
			{ 2003, "绿宝石", GEM, 3, 0, 20, 600, 1, 0, 0, 0, 0, AGI, 10, 0, 0, 4, "镶嵌到装备上，敏捷+10。" },
			{ 1006, "铁剑", SWORD, 2, 0, 1, 300, 1, 120, 12, 18, 0, STR, 3, CAN_IDENTIFY, 0, 1, "精铁打造的单手剑。" },
			{ 3003, "高级鉴定卷轴", USE, 3, IN_WORLD, 20, 500, 1, 0, 0, 0, 0, Identify.HIGH_IDENTIFY, 1, 0, 0, 1,
					"没有鉴定卷轴时用它鉴定装备。" },
			{ 3001, "鉴定卷轴", USE, 1, IN_WORLD, 20, 50, 1, 0, 0, 0, 0, IDENTIFY, 1, 0, 0, 1, "鉴定一件装备的附加属性。" },
			{ 3002, "升星卷轴", USE, 2, IN_WORLD, 20, 200, 1, 0, 0, 0, 0, UPGRADE_INTENSIFY, 1, 0, 0, 3,
					"为一件绑定的装备升星。" },
			{ 3101, "小红药", USE, 1, IN_WORLD | IN_FIGHT, 20, 10, 1, 0, 0, 0, 0, HP, 50, 0, 0, 4, "恢复50点生命。" },
			{ 3102, "小蓝药", USE, 1, IN_WORLD | IN_FIGHT, 20, 10, 1, 0, 0, 0, 0, MP, 30, 0, 0, 5, "恢复30点法力。" },
			{ 3201, "改名卡", USE, 3, IN_WORLD, 1, 1000, 1, 0, 0, 0, 0, CHANGE_NAME, 1, 0, 0, 1, "修改角色的名字。" },
			{ 3202, "彩盒", USE, 4, IN_WORLD, 1, 800, 1, 0, 0, 0, 0, COLOR_BOX, 1, 0, 0, 1, "打开可得到随机物品。" },
			{ 3301, "技能书·重击", SKILL_BOOK, 2, IN_WORLD, 1, 500, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, "学会技能重击。" },
			{ 3302, "技能书·旋风斩", SKILL_BOOK, 3, IN_WORLD, 1, 800, 1, 0, 0, 0, 0, 0, 2, 0, 0, 1, "学会技能旋风斩。" },
			{ 5003, "职业3", USE, 4, IN_WORLD, 1, 2000, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, "转职道具：转职为职业3。" },
			{ 3501, "狼妖卡", USE, 3, IN_WORLD, 1, 600, 1, 0, 0, 0, 0, Specials.TURN_MONSTER, 2, 0, 0, 1, "变身为狼妖两小时。" },
			{ 3401, "宝箱", USE, 2, IN_WORLD, 5, 100, 1, 0, 0, 0, 0, Specials.CHEST, 1, 0, 0, 2, "用铜钥匙开启。" },
			{ Specials.HIGH_KEY, "万能钥匙", USE, 3, 0, 20, 300, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, "没有铜钥匙时开启宝箱。" },
			{ 3101, "小红药", USE, 1, IN_WORLD | IN_FIGHT, 20, 10, 1, 0, 0, 0, 0, HP, 50, 0, 0, 3, "恢复50点生命。" },
			{ 1005, "精钢头盔", HEAD, 4, 0, 1, 2000, 20, 120, 0, 0, 12, CON, 6, CAN_IDENTIFY, 0, 1, "二十级才能戴上的头盔。" },
			{ 1001, "青铜剑", SWORD, 1, 0, 1, 120, 1, 100, 8, 12, 0, STR, 2, CAN_ATTACH | CAN_IDENTIFY, 5, 1,
					"青铜打造的单手剑。" },
			{ 3601, "洗练石", Combine.MATERIAL, 2, 0, 20, 100, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, "洗练装备时消耗。" },
			{ 4001, "附魔石", USE, 2, 0, 20, 100, 1, 0, 0, 0, 0, STR, 8, 0, 0, 2, "给装备附魔，力量+8。" },
			{ 40021, "装备升星卷轴", 34, 2, 0, 20, 200, 1, 0, 0, 0, 0, 0, 0, 0, 0, 3, "为一件绑定的装备升一星。" },
			{ 1101, "疾风靴", 15, 3, 0, 1, 400, 1, 80, 0, 0, 6, AGI, 5, 0, 3, 1, "可以进阶升星的靴子。" },
			{ Stars.UPGRADE_SCROLL, "进阶升星卷轴", 34, 3, 0, 20, 500, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1,
					"为一件绑定的进阶装备升一颗进阶星。" },
			{ 1301, "附魔图鉴", USE, 2, 0, 20, 300, 1, 0, 0, 0, 0, EnchantStalls.BOOK, 5, 0, 0, 3,
					"记载附魔之法的图鉴，摆在附魔摊位上每本需附魔值5。" },
			{ 3303, "阵法图鉴·锋矢阵", USE, 3, IN_WORLD, 1, 1000, 1, 0, 0, 0, 0, Specials.FORMATION_BOOK, 1, 0, 0, 1,
					"学会阵法锋矢阵。" }, };
	/** The starter money: 黄金, 金叶, 铜币. */
	static final int START_MONEY1 = 100, START_MONEY2 = 500, START_MONEY3 = 20000;

	private static int nextUid = 1;
	/** The icon (Item.icon, sent as bagIcon and icon) of each template id, numbered from 1 as first met: the
	 * client's icon code (PowerString /iTTNNN) carries three digits, too few for an id. */
	private static final Map<Integer, Integer> ICONS = new HashMap<>();

	private Bags() {
	}

	/** The item template of a row of STARTER's form (its quantity, r[16], not taken). */
	static Item template(Object[] r) {
		Item t = new Item();
		t.id = (Integer) r[0];
		t.name = (String) r[1];
		t.type = (Integer) r[2];
		t.grade = (Integer) r[3];
		t.useType = (Integer) r[4];
		t.stack = (Integer) r[5];
		t.price = (Integer) r[6];
		t.reqLv = (Integer) r[7];
		t.durability = t.durMax = (Integer) r[8];
		t.atkMin = (Integer) r[9];
		t.atkMax = (Integer) r[10];
		t.defStr = t.defAgi = t.defMag = (Integer) r[11];
		t.power1 = (Integer) r[12];
		t.value1 = (Integer) r[13];
		t.status = (Integer) r[14];
		t.ascensionStar = (Integer) r[15];
		t.desc = (String) r[17];
		t.icon = icon(t.id);
		return t;
	}

	/** The icon of this template id (ICONS). */
	static int icon(int id) {
		return ICONS.computeIfAbsent(id, k -> ICONS.size() + 1);
	}

	/** A new character's bag and money. */
	static void starter(World.Char c) {
		for (Object[] r : STARTER) {
			Item t = template(r);
			t.setId = Gems.suitOf(t.id);
			Stars.advanced(t);
			t.quantity = 0;
			Item held = copy(t, (Integer) r[16]);
			held.slot = freeSlot(c, BAG_START, BAG_END);
			c.items[held.slot] = held;
		}
		c.money1 = START_MONEY1;
		c.money2 = START_MONEY2;
		c.money3 = START_MONEY3;
	}

	/** A new item of this template (a held item or a template), quantity n, in no slot. */
	static Item copy(Item t, int n) {
		Item it = t.copy();
		it.uid = nextUid++;
		it.quantity = n;
		it.slot = -1;
		return it;
	}

	/** The item in this slot, null when none. */
	static Item at(World.Char c, int slot) {
		return slot >= 0 && slot < SLOTS ? c.items[slot] : null;
	}

	/** The first item of this template id in the slots from..to, null when none. */
	static Item find(World.Char c, int id, int from, int to) {
		for (int i = from; i <= to; i++) {
			if (c.items[i] != null && c.items[i].id == id) {
				return c.items[i];
			}
		}
		return null;
	}

	/** How many of this template id the bag holds. */
	static int count(World.Char c, int id) {
		int n = 0;
		for (int i = BAG_START; i <= BAG_END; i++) {
			if (c.items[i] != null && c.items[i].id == id) {
				n += c.items[i].quantity;
			}
		}
		return n;
	}

	static int freeSlot(World.Char c, int from, int to) {
		for (int i = from; i <= to; i++) {
			if (c.items[i] == null) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Puts n of this template into the slots from..to: onto stacks of the same id and bind state first,
	 * then into free slots. Returns false, and changes nothing, when they do not fit.
	 */
	static boolean add(World.Char c, Item t, int n, int from, int to) {
		int room = 0;
		for (int i = from; i <= to; i++) {
			Item o = c.items[i];
			room += o == null ? Math.max(t.stack, 1) : sameStack(o, t) ? o.stack - o.quantity : 0;
		}
		if (room < n) {
			return false;
		}
		for (int i = from; i <= to && n > 0; i++) {
			Item o = c.items[i];
			if (o != null && sameStack(o, t) && o.quantity < o.stack) {
				int k = Math.min(n, o.stack - o.quantity);
				o.quantity += k;
				n -= k;
			}
		}
		for (int i = from; i <= to && n > 0; i++) {
			if (c.items[i] == null) {
				Item it = copy(t, Math.min(n, Math.max(t.stack, 1)));
				it.slot = i;
				c.items[i] = it;
				n -= it.quantity;
			}
		}
		return true;
	}

	private static boolean sameStack(Item a, Item b) {
		return a.id == b.id && (a.status & BIND) == (b.status & BIND) && a.stack > 1;
	}

	/** Takes n from the item in this slot (all of it goes when none is left); false when it has fewer. */
	static boolean take(World.Char c, int slot, int n) {
		Item it = at(c, slot);
		if (it == null || it.quantity < n) {
			return false;
		}
		it.quantity -= n;
		if (it.quantity <= 0) {
			remove(c, slot);
		}
		return true;
	}

	/** Takes the item out of its slot and returns it. */
	static Item remove(World.Char c, int slot) {
		Item it = at(c, slot);
		if (it != null) {
			c.items[slot] = null;
			it.slot = -1;
		}
		return it;
	}

	/** Moves the item into the slot (which must be free). */
	static void put(World.Char c, Item it, int slot) {
		c.items[slot] = it;
		it.slot = slot;
	}

	/** BLOCKS bit 16: s n, n x Item.fromBytes, the equipment and the bag. */
	static void writeBag(Payload p, World.Char c) {
		List<Item> list = new ArrayList<>();
		for (int i = EQUIP_START; i <= BAG_END; i++) {
			if (c.items[i] != null) {
				list.add(c.items[i]);
			}
		}
		p.s(list.size());
		for (Item it : list) {
			write(p, it);
		}
	}

	/**
	 * Item.fromBytes: i id, u name, b type, b grade, s bagIcon, s icon, s slotPos, s quantity, s stackNum,
	 * i price, s reqLv, b reqJob, b useType, i status, s durability, s durMax, b setId, z isUpgradeItem,
	 * s atkMin, s atkMax, s def_str, s def_agi, s def_mag, 7 x s (power1..3 and values, powerValue3add),
	 * 4 x s (bind powers), 8 x s (power4..7 and values), b star, b ascensionStar, b upgradeStar,
	 * b upgradeAscensionStar, b attachDone, b attachPower, s attachValue, s enchantPower, s enchantValue,
	 * i ownTime, i leftTime, u skillDesc, u desc.
	 */
	static void write(Payload p, Item it) {
		p.i(it.id).u(it.name).b(it.type).b(it.grade).s(it.icon).s(it.icon).s(it.slot).s(it.quantity).s(it.stack);
		p.i(it.price).s(it.reqLv).b(it.reqJob).b(it.useType).i(it.status).s(it.durability).s(it.durMax);
		p.b(it.setId).z(it.upgrade).s(it.atkMin).s(it.atkMax).s(it.defStr).s(it.defAgi).s(it.defMag);
		p.s(it.power1).s(it.value1).s(it.power2).s(it.value2).s(it.power3).s(it.value3).s(0);
		p.s(0).s(0).s(0).s(0);
		p.s(it.power4).s(it.value4).s(it.power5).s(it.value5).s(0).s(0).s(0).s(0);
		p.b(it.star).b(it.ascensionStar).b(it.upgradeStar).b(it.upgradeAscensionStar).b(it.attachDone).b(it.attachPower).s(it.attachValue).s(it.enchantPower).s(it.enchantValue);
		p.i(0).i((int) Math.max(0, (it.ends - System.currentTimeMillis()) / 60000)).u(it.skill).u(it.desc);
	}

	// ======================== 12001 ========================

	/**
	 * 12001 C (MsgHandler.createPlayerBagMessage): b waitType, b type, s slotPos, then by type: 1 b equipPos,
	 * 4 i itemId, 6 s pos, else for an item used on a pet s petSlot; z isIdentifyUpgrade, 8: i num.
	 * Types: 1 equip, 2 unequip, 3 use one, 4 drop, 5 identify (Identify), 6 set a gem (Gems), 7 bind, 8 use num
	 * (one-key). PlayerBagMsg: b result;
	 * result < 0: u err (GameWorld.doErrorJumpShop shows it); else the caller reads result as the waitType
	 * it sent. A request with waitType 0 is not waited for: it is answered only when it fails.
	 */
	static void operate(World.Session s, Payload.Reader in, List<byte[]> out) throws IOException {
		int wait = in.b(), type = in.b(), slot = in.s();
		World.Char c = s.playing;
		Item it = c == null ? null : at(c, slot);
		int equipPos = -1, id = 0, num = 1, extra = -1;
		if (type == 1) {
			equipPos = in.b();
		} else if (type == 4) {
			id = in.i();
		} else if (type == 6 || (it != null && it.isPetItem())) {
			extra = in.s();
		}
		boolean upgrade = in.z();
		if (type == 8) {
			num = in.i();
		}
		if (type == 3 && it != null && (Specials.use(c, it, wait, out) || extra >= 0 && PetTraining.use(c, it, extra, out))) {
			return;
		}
		if (it != null && type == 5) {
			Identify.identify(c, it, upgrade, out);
			return;
		}
		if (it != null && type == 6) {
			Gems.attach(c, it, extra, out);
			return;
		}
		if (it != null && it.type == SpecialShops.PET_TYPE && (type == 1 || type == 2)) {
			Pets.fight(c, it, type == 1, wait, out);
			return;
		}
		String err;
		if (it == null || (type == 4 && it.id != id)) {
			err = "物品不存在";
		} else if (type == 1) {
			err = equip(c, it, equipPos);
		} else if (type == 2) {
			err = unequip(c, it);
		} else if (type == 3 && it.power1 == COLOR_BOX) {
			err = Selling.openColorBox(s, c, it, out);
		} else if ((type == 3 || type == 8) && it.power1 == Countries.BOOK_POWER) {
			err = Countries.useBooks(c, it, num);
		} else if (type == 3 || type == 8) {
			err = use(c, it, num);
		} else if (type == 4) {
			err = slot >= BAG_START ? null : "已装备物品不能丢弃"; // the bag or a storage
			if (err == null) {
				remove(c, slot);
			}
		} else if (type == 7) {
			err = (it.status & BIND) != 0 ? "该物品已经绑定" : null;
			if (err == null) {
				it.status |= BIND;
			}
		} else {
			err = "暂不支持该操作";
		}
		if (err != null) {
			out.add(new Payload().b(-1).u(err).frame(12001));
		} else if (wait == 9) {
			// equipping a suit item (GameWorld.doEquipAction): no values set, no skill levels
			out.add(new Payload().b(wait).b(0).b(0).frame(12001));
		} else if (wait != 0) {
			out.add(new Payload().b(wait).frame(12001));
		}
	}

	/** Equipment slots an item type goes to (PlayerBag.TYPE_POS). */
	static int[] slotsFor(int type) {
		if (type >= 1 && type <= 10) {
			return new int[] { POS_WEAPON };
		}
		int[][] map = { { 11, 3 }, { 12, 4 }, { 13, 5 }, { 14, 6 }, { 15, 7 }, { 16, 8 }, { 17, 9 }, { 18, 10, 11 },
				{ 19, 12 }, { 20, 13 }, { 22, 14 }, { 21, 15 }, { 23, 17 }, { 32, 1 }, { OFF_HAND, POS_OFF_HAND } };
		for (int[] m : map) {
			if (m[0] == type) {
				int[] slots = new int[m.length - 1];
				System.arraycopy(m, 1, slots, 0, slots.length);
				return slots;
			}
		}
		return null;
	}

	/**
	 * Into the slot asked (or the type's first free slot, else its first); what was there goes back to the
	 * item's bag slot. A two-hand weapon takes the off hand off; an off hand needs a one-hand weapon.
	 */
	static String equip(World.Char c, Item it, int pos) {
		int[] slots = slotsFor(it.type);
		if (it.slot < BAG_START || it.slot > BAG_END || slots == null || it.type == 32) {
			return "该物品不能装备";
		}
		if (it.reqLv > c.level) {
			return "需要等级" + it.reqLv;
		}
		if (pos < 0) {
			pos = slots[0];
			for (int sl : slots) {
				if (c.items[sl] == null) {
					pos = sl;
					break;
				}
			}
		} else if (!contains(slots, pos)) {
			return "不能装备在这个位置";
		}
		Item main = c.items[POS_WEAPON];
		if (it.type == OFF_HAND && (main == null || main.type > 5)) {
			return "请先装备1把单手武器，再装备副手";
		}
		int from = it.slot;
		Item offHand = it.type >= 6 && it.type <= 10 ? c.items[POS_OFF_HAND] : null;
		if (offHand != null && c.items[pos] != null && freeSlot(c, BAG_START, BAG_END) < 0) {
			return "背包已满";
		}
		Item old = remove(c, pos);
		remove(c, from);
		put(c, it, pos);
		if (old != null) {
			put(c, old, from);
		}
		if (offHand != null) {
			remove(c, POS_OFF_HAND);
			put(c, offHand, freeSlot(c, BAG_START, BAG_END));
		}
		return null;
	}

	/** Back into the first free bag slot; taking off the weapon takes off the off hand too. */
	static String unequip(World.Char c, Item it) {
		if (it.slot > EQUIP_END) {
			return "该物品没有装备";
		}
		int free = freeSlot(c, BAG_START, BAG_END);
		if (free < 0) {
			return "背包已满";
		}
		int from = it.slot;
		remove(c, from);
		put(c, it, free);
		Item offHand = c.items[POS_OFF_HAND];
		if (from == POS_WEAPON && offHand != null && freeSlot(c, BAG_START, BAG_END) >= 0) {
			remove(c, POS_OFF_HAND);
			put(c, offHand, freeSlot(c, BAG_START, BAG_END));
		}
		return null;
	}

	/** Uses num of a usable bag item: its HP and MP powers heal the character, and the items used are gone. */
	static String use(World.Char c, Item it, int num) {
		if (it.slot < BAG_START || it.slot > BAG_END || !it.isUsable()) {
			return "不能在世界中使用！";
		}
		if (num < 1 || it.quantity < num) {
			return "物品数量不足";
		}
		if (it.reqLv > c.level) {
			return "需要等级" + it.reqLv;
		}
		take(c, it.slot, num);
		for (int k = 0; k < num; k++) {
			heal(c, it.power1, it.value1);
			heal(c, it.power2, it.value2);
		}
		return null;
	}

	private static void heal(World.Char c, int power, int value) {
		if (power == HP) {
			c.hp = Math.min(Attributes.hpMax(c), c.hp + value);
		} else if (power == MP) {
			c.mp = Math.min(Attributes.mpMax(c), c.mp + value);
		}
	}

	private static boolean contains(int[] a, int v) {
		for (int x : a) {
			if (x == v) {
				return true;
			}
		}
		return false;
	}

	// ======================== 12003 ========================

	/**
	 * 12003 C: i blockFlag (16). Tidies the bag: stacks of one id and bind state are joined up to their
	 * stack size, and the items are laid from the bag's first slot on, by type and id. BagRefreshMsg:
	 * b state; != 0: u err; else BLOCKS with the asked blocks.
	 */
	static byte[] tidy(World w, World.Session s, Payload.Reader in) throws IOException {
		int flag = in.i();
		World.Char c = s.playing;
		if (c == null) {
			return new Payload().b(-1).u("角色不在游戏中").frame(12003);
		}
		List<Item> list = new ArrayList<>();
		for (int i = BAG_START; i <= BAG_END; i++) {
			Item it = remove(c, i);
			if (it != null) {
				list.add(it);
			}
		}
		list.sort((a, b) -> a.type != b.type ? a.type - b.type : a.id != b.id ? a.id - b.id : a.uid - b.uid);
		int slot = BAG_START;
		for (Item it : list) {
			Item last = slot > BAG_START ? c.items[slot - 1] : null;
			while (last != null && sameStack(last, it) && last.quantity < last.stack && it.quantity > 0) {
				int k = Math.min(it.quantity, last.stack - last.quantity);
				last.quantity += k;
				it.quantity -= k;
			}
			if (it.quantity > 0) {
				put(c, it, slot++);
			}
		}
		Payload p = new Payload().b(0);
		w.blocks(p, c, flag, null);
		return p.frame(12003);
	}
}
