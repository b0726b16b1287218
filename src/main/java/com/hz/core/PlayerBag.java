/*
 * Keeps every item the player holds in one array indexed by slot position, covering the equipment,
 * bag, storage and VIP storage ranges, and decides which positions are open. Equipment placement
 * follows TYPE_POS and the weapon-type tests in Item. Moves between areas stack onto a matching
 * item before taking the first free slot. setItem writes each item's slotPos, which the move,
 * equip and unequip methods read to find where an item came from. The remaining methods scan the
 * bag range up to bagEnd to build filtered lists and counts.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.actor.Player;
import com.hz.main.GameWorld;

/**
 * 玩家包裹. store 按格子位置存放物品:
 * 0-29 装备栏(0武器 1宠物 2副手 3头 4身 5腰 6腿 7鞋 8手 9项链 10,11戒指 12护符 13时装 14翅膀 15坐骑 17VIP卡),
 * 30-bagEnd 背包(每页30格), 90-149 仓库, 150-275 VIP仓库.
 */
public class PlayerBag {

	static final int EQUIP_START = 0;
	static final int EQUIP_END = 29;
	static final int BAG_START = 30;
	static final int BAG_END = 89;
	static final int STORE_START = 90;
	static final int STORE_END = 149;
	static final int VIP_STORE_START = 150;
	static final int VIP_STORE_END = 275;
	/**
	 * One storage page of 30 slots, the number open when numStroe is not set.
	 */
	static final int STORE_DEFAULT_NUM = 30;

	static final byte POS_WEAPON = 0;
	static final byte POS_PET = 1;
	static final byte POS_OFF_HAND = 2;
	static final byte POS_VIP = 17;

	// 装备类型 -> 可装备位置
	private static final byte[][] TYPE_POS = { { Item.TYPE_HEAD, 3 }, { Item.TYPE_BODY, 4 }, { Item.TYPE_BELT, 5 },
			{ Item.TYPE_LEG, 6 }, { Item.TYPE_SHOES, 7 }, { Item.TYPE_HAND, 8 }, { Item.TYPE_NECKLACE, 9 },
			{ Item.TYPE_RING, 10, 11 }, { Item.TYPE_AMULET, 12 }, { Item.TYPE_FASHION, 13 }, { Item.TYPE_WING, 14 },
			{ Item.TYPE_MOUNT, 15 }, { Item.TYPE_VIP_CARD, POS_VIP }, { Item.TYPE_PET, POS_PET },
			{ Item.TYPE_OFF_HAND, POS_OFF_HAND } };

	/**
	 * Length 276 covers every range up to VIP_STORE_END; empty slots are null.
	 */
	public Item[] store = new Item[VIP_STORE_END + 1];
	/** 背包最后一格 */
	public int bagEnd = BAG_END;

	/**
	 * Read only for numStroe and the VIP level when sizing storage. When it is null, the default
	 * sizes apply.
	 */
	private Player player;

	public PlayerBag(Player player) {
		this.player = player;
	}

	// ======================== 位置 ========================

	public static boolean isValidEquipPos(short pos) {
		return pos >= EQUIP_START && pos <= EQUIP_END;
	}

	public boolean isValidBagPos(short pos) {
		// The upper bound follows bagEnd rather than the fixed 89.
		return pos >= BAG_START && pos <= bagEnd;
	}

	/** 仓库开放格数由 numStroe 决定, 未设置时开放一页 */
	public boolean isValidStoragePos(int pos) {
		// Open slots run from 90 for num slots, capped at 149. With numStroe unset that is
		// 90..119, and any value above 60 still stops at 149.
		int num = STORE_DEFAULT_NUM;
		if (player != null && player.numStroe > 0) {
			num = player.numStroe;
		}
		return pos >= STORE_START && pos < STORE_START + num && pos <= STORE_END;
	}

	/** VIP仓库格数随VIP等级: 7级102, 8级114, 9级126, 其余90 */
	public boolean isValidVipStoragePos(int pos) {
		// For example, VIP level 8 opens 150..263 and level 9 opens 150..275, the whole range.
		int size = 90;
		if (player != null) {
			byte vipLevel2 = player.getVipLevel2();
			if (vipLevel2 == 7) {
				size = 102;
			} else if (vipLevel2 == 8) {
				size = 114;
			} else if (vipLevel2 == 9) {
				size = 126;
			}
		}
		return pos >= VIP_STORE_START && pos < VIP_STORE_START + size && pos <= VIP_STORE_END;
	}

	public static boolean isValidWeaponPos(byte pos) {
		return pos == POS_WEAPON || pos == POS_OFF_HAND;
	}

	/** 装备类型可放的位置 */
	static byte[] getEquipPosByType(byte type) {
		// Weapons are tested before TYPE_POS, so every one-hand or two-hand type maps only to
		// position 0.
		if (Item.isOneHandWeapon(type) || Item.isTwoHandWeapon(type)) {
			return new byte[] { POS_WEAPON };
		}
		for (int i = 0; i < TYPE_POS.length; i++) {
			if (TYPE_POS[i][0] == type) {
				// Each row is the type followed by its positions, and a new array of the positions
				// is returned. A ring gives {10, 11}, and a type with no row gives null.
				byte[] pos = new byte[TYPE_POS[i].length - 1];
				System.arraycopy(TYPE_POS[i], 1, pos, 0, pos.length);
				return pos;
			}
		}
		return null;
	}

	/** 位置可装备的类型列表(Byte) */
	public static Vector getTypeByEquipPos(byte equipPos) {
		Vector v = new Vector();
		// Position 0 lists every type from TYPE_ONE_HAND_MIN to TYPE_TWO_HAND_MAX. Other positions
		// collect every type whose row names them; for 10 or 11 that is the ring type.
		if (equipPos == POS_WEAPON) {
			for (byte t = Item.TYPE_ONE_HAND_MIN; t <= Item.TYPE_TWO_HAND_MAX; t++) {
				v.addElement(new Byte(t));
			}
			return v;
		}
		for (int i = 0; i < TYPE_POS.length; i++) {
			for (int j = 1; j < TYPE_POS[i].length; j++) {
				if (TYPE_POS[i][j] == equipPos) {
					v.addElement(new Byte(TYPE_POS[i][0]));
				}
			}
		}
		return v;
	}

	/**
	 * 武器类型能否与当前武器搭配, 返回要装备的位置, -1为不能装备.
	 * 副手需要主手是单手武器.
	 */
	public int isSameWeaponType(byte type) {
		// An off-hand item needs a one-hand weapon already at position 0. Weapon types map to
		// position 0 whatever is equipped.
		if (type == Item.TYPE_OFF_HAND) {
			Item main = store[POS_WEAPON];
			if (main != null && Item.isOneHandWeapon(main.type)) {
				return POS_OFF_HAND;
			}
			return -1;
		}
		if (Item.isOneHandWeapon(type) || Item.isTwoHandWeapon(type)) {
			return POS_WEAPON;
		}
		return -1;
	}

	// ======================== 存取 ========================

	public Item getItem(int pos) {
		if (pos < 0 || pos >= store.length) {
			return null;
		}
		return store[pos];
	}

	/** 背包或装备栏中的物品 */
	public Item getBagItemBySlotPos(short pos) {
		// Storage ranges are not reachable through this lookup, though getItem reaches them.
		if (isValidBagPos(pos) || isValidEquipPos(pos)) {
			return store[pos];
		}
		return null;
	}

	public void setItem(Item item) {
		if (item != null) {
			setItem(item, item.slotPos);
		}
	}

	public void setItem(Item item, short pos) {
		if (item == null || pos < 0 || pos >= store.length) {
			return;
		}
		// Writing slotPos here keeps the item's own position in step with its index.
		item.slotPos = pos;
		store[pos] = item;
	}

	public void removeItem(short pos) {
		if (pos >= 0 && pos < store.length) {
			store[pos] = null;
		}
	}

	/** 减少格子中物品数量, 减完移除. 返回1成功, -1格子为空或数量不足(不减) */
	public int removeBagItemByPos(short pos, int num) {
		Item item = getItem(pos);
		if (item == null) {
			return -1;
		}
		// A count of zero or less is treated as one. For example, quantity 3 with num 3 empties
		// the slot, while num 4 changes nothing and returns -1.
		if (num <= 0) {
			num = 1;
		}
		if (item.quantity < num) {
			return -1;
		}
		item.quantity -= num;
		if (item.quantity <= 0) {
			store[pos] = null;
		}
		return 1;
	}

	public void initBagItem(Vector itemList) {
		if (itemList == null) {
			return;
		}
		for (int i = 0; i < itemList.size(); i++) {
			Item item = (Item) itemList.elementAt(i);
			// Items with an out-of-range slot are skipped. The array is not cleared first, so
			// entries at other positions stay.
			if (item != null && item.slotPos >= 0 && item.slotPos < store.length) {
				store[item.slotPos] = item;
			}
		}
	}

	/** 获得物品: 服务器指定背包格子时直接放入, 否则叠加或放入第一个空格 */
	public void addItem(Item item, short num) {
		if (item == null) {
			return;
		}
		// quantity is taken from num only when the item arrives with none.
		if (item.quantity <= 0) {
			item.quantity = num;
		}
		// A server-chosen bag slot is overwritten without stacking.
		if (isValidBagPos(item.slotPos)) {
			store[item.slotPos] = item;
			return;
		}
		// Stacking adds num to the first bag item with the same id and bind state that stays
		// within its stackNum. For example, 18 of 20 plus 2 merges, while plus 3 falls through to
		// a free slot.
		if (item.stackNum > 1) {
			for (int i = BAG_START; i <= bagEnd; i++) {
				Item old = store[i];
				if (old != null && old.id == item.id && old.isBinded() == item.isBinded()
						&& old.quantity + num <= old.stackNum) {
					old.quantity += num;
					return;
				}
			}
		}
		// With no free bag slot, nothing is stored.
		int pos = getFreePos(BAG_START, bagEnd);
		if (pos >= 0) {
			setItem(item, (short) pos);
		}
	}

	private int getFreePos(int start, int end) {
		// The store.length test stops an end past the array from indexing beyond it.
		for (int i = start; i <= end && i < store.length; i++) {
			if (store[i] == null) {
				return i;
			}
		}
		return -1;
	}

	public int countFreePos() {
		int n = 0;
		// Counts only empty bag slots up to bagEnd; equipment and storage are not included.
		for (int i = BAG_START; i <= bagEnd; i++) {
			if (store[i] == null) {
				n++;
			}
		}
		return n;
	}

	public int getItemNumByID(int id) {
		int n = 0;
		for (int i = BAG_START; i <= bagEnd; i++) {
			Item item = store[i];
			if (item != null && item.id == id) {
				n += item.quantity;
			}
		}
		return n;
	}

	public static Vector getBagItemByID(Player player, int id) {
		Vector v = new Vector();
		if (player == null || player.bag == null) {
			return v;
		}
		PlayerBag bag = player.bag;
		for (int i = BAG_START; i <= bag.bagEnd; i++) {
			Item item = bag.store[i];
			// Items marked not operable are left out here, though getItemNumByID still counts
			// them.
			if (item != null && item.id == id && !item.isNotOperate()) {
				v.addElement(item);
			}
		}
		return v;
	}

	/** 出售页: 背包中可操作的物品 */
	public static Vector getPagItemVector(Player player) {
		Vector v = new Vector();
		if (player == null || player.bag == null) {
			return v;
		}
		PlayerBag bag = player.bag;
		for (int i = BAG_START; i <= bag.bagEnd; i++) {
			Item item = bag.store[i];
			if (item != null && !item.isNotOperate()) {
				v.addElement(item);
			}
		}
		return v;
	}

	public void clearEquipAndBagItem() {
		// Clears positions 0..89, equipment plus the full bag range regardless of bagEnd.
		clearRange(EQUIP_START, BAG_END);
	}

	public void clearStorageItem() {
		clearRange(STORE_START, STORE_END);
	}

	public void clearVipStorageItem() {
		clearRange(VIP_STORE_START, VIP_STORE_END);
	}

	private void clearRange(int start, int end) {
		for (int i = start; i <= end && i < store.length; i++) {
			store[i] = null;
		}
	}

	/** 清除所有物品的一种客户端标记: 0上架 1邮件选中 2摆摊中 3分解 */
	public static void clearBagAllItemStatus(Player player, int type) {
		if (player == null || player.bag == null) {
			return;
		}
		int bit;
		// Each type selects one status bit. An unknown type returns without clearing anything.
		switch (type) {
		case 0:
			bit = Item.STATUS_SELLING;
			break;
		case 1:
			bit = Item.STATUS_MAIL;
			break;
		case 2:
			bit = Item.STATUS_STALL;
			break;
		case 3:
			bit = Item.STATUS_INTEGRAL;
			break;
		default:
			return;
		}
		Item[] items = player.bag.store;
		// The bit is cleared on every slot, including storage and VIP storage.
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				items[i].setStatusBit(false, bit);
			}
		}
	}

	// ======================== 仓库 ========================

	/** 从仓库取出到背包 */
	public void getItemByStorage(Item storageItem) {
		moveItem(storageItem, BAG_START, bagEnd);
	}

	/** 从背包存入仓库 */
	public void putItemByStorage(Item bagItem) {
		// end becomes the last open storage position. Because isValidStoragePos opens at least 30
		// slots, it is never below 119.
		int end = STORE_START - 1;
		for (int i = STORE_START; i <= STORE_END; i++) {
			if (isValidStoragePos(i)) {
				end = i;
			}
		}
		moveItem(bagItem, STORE_START, end);
	}

	public void getItemByVIPStorage(Item storageItem) {
		moveItem(storageItem, BAG_START, bagEnd);
	}

	public void putItemByVIPStorage(Item bagItem) {
		int end = VIP_STORE_START - 1;
		for (int i = VIP_STORE_START; i <= VIP_STORE_END; i++) {
			if (isValidVipStoragePos(i)) {
				end = i;
			}
		}
		moveItem(bagItem, VIP_STORE_START, end);
	}

	/** 把物品移到目标区域: 可叠加的先叠加, 否则放入第一个空格 */
	private void moveItem(Item item, int start, int end) {
		// The source position comes from item.slotPos, so an item whose slotPos is out of range is
		// not moved.
		if (item == null || item.slotPos < 0 || item.slotPos >= store.length) {
			return;
		}
		short from = item.slotPos;
		if (item.stackNum > 1) {
			for (int i = start; i <= end && i < store.length; i++) {
				Item old = store[i];
				// An item is never merged with itself, and its whole quantity must fit in the
				// target stack. On a merge, the moved object is dropped from the store.
				if (old != null && old != item && old.id == item.id && old.isBinded() == item.isBinded()
						&& old.quantity + item.quantity <= old.stackNum) {
					old.quantity += item.quantity;
					store[from] = null;
					return;
				}
			}
		}
		// The source slot is cleared only when a free target exists, so a full area leaves the
		// item where it was.
		int pos = getFreePos(start, end);
		if (pos >= 0) {
			store[from] = null;
			setItem(item, (short) pos);
		}
	}

	// ======================== 装备 ========================

	/** 装备背包中的物品到默认位置, 返回装备位置, 失败-1 */
	public int equipItem(short slotPos) {
		Item item = getItem(slotPos);
		if (item == null) {
			return -1;
		}
		byte[] poses = getEquipPosByType(item.type);
		if (poses == null) {
			return -1;
		}
		// Prefers the first empty allowed position and otherwise replaces the first one. A ring
		// with 10 taken and 11 free goes to 11; with both taken it replaces 10.
		byte pos = poses[0];
		for (int i = 0; i < poses.length; i++) {
			if (store[poses[i]] == null) {
				pos = poses[i];
				break;
			}
		}
		return equipItem(slotPos, new byte[] { pos });
	}

	/** 装备到指定位置(equipPos[0]), 原位置上的装备换回背包 */
	public int equipItem(short slotPos, byte[] equipPos) {
		Item item = getItem(slotPos);
		// Only items in the bag range can be equipped, and the target must be one of the positions
		// allowed for the item's type.
		if (item == null || equipPos == null || equipPos.length == 0 || !isValidBagPos(slotPos)) {
			return -1;
		}
		byte pos = equipPos[0];
		byte[] poses = getEquipPosByType(item.type);
		boolean isOk = false;
		for (int i = 0; poses != null && i < poses.length; i++) {
			if (poses[i] == pos) {
				isOk = true;
			}
		}
		if (!isOk) {
			return -1;
		}
		if (item.type == Item.TYPE_OFF_HAND && isSameWeaponType(item.type) < 0) {
			return -1;
		}
		// 双手武器需要卸下副手, 背包要有空位
		Item offHand = null;
		// For a two-hand weapon, the off-hand item is taken out before the swap and given a free
		// bag slot afterwards.
		if (Item.isTwoHandWeapon(item.type) && store[POS_OFF_HAND] != null) {
			if (getFreePos(BAG_START, bagEnd) < 0 && store[pos] != null) {
				return -1;
			}
			offHand = store[POS_OFF_HAND];
			store[POS_OFF_HAND] = null;
		}
		// The item's bag slot is freed first, so the replaced equipment lands in that same slot.
		Item old = store[pos];
		store[slotPos] = null;
		setItem(item, pos);
		if (old != null) {
			setItem(old, slotPos);
		}
		if (offHand != null) {
			setItem(offHand, (short) getFreePos(BAG_START, bagEnd));
		}
		return pos;
	}

	/** 卸下装备到背包, 返回背包位置, 失败-1 */
	public int unequipItem(Item item) {
		// The item must be the exact object stored at its equipment position; another object with
		// the same slotPos is refused.
		if (item == null || !isValidEquipPos(item.slotPos) || store[item.slotPos] != item) {
			return -1;
		}
		int free = getFreePos(BAG_START, bagEnd);
		if (free < 0) {
			return -1;
		}
		short from = item.slotPos;
		store[from] = null;
		setItem(item, (short) free);
		// 主手卸下后副手也要卸下
		if (from == POS_WEAPON && store[POS_OFF_HAND] != null) {
			// Removing the main weapon also moves the off-hand item to a second free slot. The
			// off-hand item stays equipped when the bag has no more room.
			int free2 = getFreePos(BAG_START, bagEnd);
			if (free2 >= 0) {
				Item offHand = store[POS_OFF_HAND];
				store[POS_OFF_HAND] = null;
				setItem(offHand, (short) free2);
			}
		}
		return free;
	}

	/** 当前装备的同类物品, 用于比较 */
	public static Item getCompareEquip(PlayerBag bag, byte type) {
		if (bag == null) {
			return null;
		}
		byte[] poses = getEquipPosByType(type);
		if (poses == null) {
			return null;
		}
		// Returns the first filled position allowed for the type, so for rings the item at 10 wins
		// over 11.
		for (int i = 0; i < poses.length; i++) {
			Item item = bag.store[poses[i]];
			if (item != null) {
				return item;
			}
		}
		return null;
	}

	/** 已装备的某套装件数 */
	public int getEquipItemSetNum(int setID) {
		// A set id of zero or less always gives zero.
		if (setID <= 0) {
			return 0;
		}
		int n = 0;
		for (int i = EQUIP_START; i <= EQUIP_END; i++) {
			if (store[i] != null && store[i].getItemSetID() == setID) {
				n++;
			}
		}
		return n;
	}

	/** 过期的限时装备卸回背包(VIP卡留在原位显示遮罩) */
	public void checkEquipTimeItem() {
		for (int i = EQUIP_START; i <= EQUIP_END; i++) {
			Item item = store[i];
			// Position 17 is skipped. Any other expired time item goes through unequipItem, which
			// leaves it equipped when the bag is full.
			if (item != null && i != POS_VIP && item.isTimeItemTimeOut()) {
				unequipItem(item);
			}
		}
	}

	/** 战斗后扣耐久: 胜利武器减1, 失败全部装备减最大值的10% */
	public void handlePlayerDurability(boolean win) {
		for (int i = EQUIP_START; i <= EQUIP_END; i++) {
			Item item = store[i];
			// Only equipment-class items with a positive maximum durability are affected.
			if (item == null || item.durMax <= 0 || !item.isEquipClass()) {
				continue;
			}
			int lose = 0;
			if (!win) {
				// A loss takes a tenth of durMax, at least 1: durMax 55 loses 5 and durMax 8 loses
				// 1. A win costs 1 on position 0 and nothing elsewhere.
				lose = item.durMax / 10;
				if (lose < 1) {
					lose = 1;
				}
			} else if (i == POS_WEAPON) {
				lose = 1;
			}
			int dur = item.durability - lose;
			// Durability is clamped at zero before the cast back to short.
			item.durability = (short) (dur < 0 ? 0 : dur);
		}
	}

	/** 是否有耐久为0的装备, onlyWeapon 只看武器 */
	public boolean isDestroyEquip(boolean onlyWeapon) {
		for (int i = EQUIP_START; i <= EQUIP_END; i++) {
			// With onlyWeapon, only positions 0 and 2 are checked.
			if (onlyWeapon && !isValidWeaponPos((byte) i)) {
				continue;
			}
			Item item = store[i];
			if (item != null && item.durMax > 0 && item.durability <= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 修理装备, pos为-1时修理全部已装备物品. 返回修理费(铜币).
	 * 每点耐久费用 1+需求等级/10.
	 * @param isOnlyCount true只计算费用
	 */
	public static int repairEquip(Player player, short pos, boolean isOnlyCount) {
		if (player == null || player.bag == null) {
			return 0;
		}
		PlayerBag bag = player.bag;
		int cost = 0;
		for (int i = EQUIP_START; i <= EQUIP_END; i++) {
			// pos -1 means every equipment slot. Any other value checks only that slot, and a
			// value outside 0..29 matches nothing and costs 0.
			if (pos != -1 && pos != i) {
				continue;
			}
			Item item = bag.store[i];
			if (item == null || item.durMax <= 0 || item.durability >= item.durMax) {
				continue;
			}
			// Uses integer division: durMax 100, durability 60 and reqLv 25 cost 40 × (1 + 2) =
			// 120.
			cost += (item.durMax - item.durability) * (1 + item.reqLv / 10);
			if (!isOnlyCount) {
				item.durability = item.durMax;
			}
		}
		return cost;
	}

	// ======================== 分类列表 ========================

	/** 可镶嵌的宝石: 已镶嵌时只能用同属性宝石 */
	public Vector getAttachGemItemList(Item item) {
		Vector v = new Vector();
		if (item == null) {
			return v;
		}
		// The limit applies only when the item already holds a gem (attachDone and attachPower
		// positive) and isAttackBroken is false. Otherwise any operable gem in the bag is listed.
		boolean isLimit = item.attachDone > 0 && item.attachPower > 0 && !item.isAttackBroken();
		for (int i = BAG_START; i <= bagEnd; i++) {
			Item gem = store[i];
			if (gem != null && gem.type == Item.TYPE_GEM && !gem.isNotOperate()) {
				if (!isLimit || gem.power1 == item.attachPower) {
					v.addElement(gem);
				}
			}
		}
		return v;
	}

	/** 可替换的宝石: 与已镶嵌属性不同 */
	public Vector getCanChangeAttachGemItemList(Item item) {
		Vector v = new Vector();
		if (item == null) {
			return v;
		}
		for (int i = BAG_START; i <= bagEnd; i++) {
			Item gem = store[i];
			// Keeps gems whose power1 differs from the current attachPower and that
			// Item.isReplaceInlayGem accepts.
			if (gem != null && gem.type == Item.TYPE_GEM && !gem.isNotOperate() && gem.power1 != item.attachPower
					&& Item.isReplaceInlayGem(gem.power1)) {
				v.addElement(gem);
			}
		}
		return v;
	}

	/** 可在世界(where=1)中对自己使用的道具 */
	public Vector getCanUseItemList(int where) {
		Vector v = new Vector();
		for (int i = BAG_START; i <= bagEnd; i++) {
			Item item = store[i];
			// Items a pet can use are excluded here, so they appear only in the pet lists.
			if (item != null && !item.isNotOperate() && item.isCanUse(where) && !item.isPetCanUseItem()) {
				v.addElement(item);
			}
		}
		return v;
	}

	/** 宠物道具(经验,技能书), 不含洗点,潜能石,寿命道具 */
	public Vector getCanUsePetItemList2() {
		Vector v = new Vector();
		for (int i = BAG_START; i <= bagEnd; i++) {
			Item item = store[i];
			if (item != null && !item.isNotOperate() && item.isPetCanUseItem() && !item.isPetResetItem()
					&& !item.isPetAddSkill() && !item.isPetAgeItem()) {
				v.addElement(item);
			}
		}
		return v;
	}

	/** 宠物洗髓石(成长/领悟) */
	public Vector getPetItemReset1() {
		return getItemListByPower(Item.POWER_PET_RESET1);
	}

	/** 宠物洗点道具 */
	public Vector getPetItemReset2() {
		return getItemListByPower(Item.POWER_PET_RESET2);
	}

	/** 宠物潜能石 */
	public Vector getPetItemAddSkillList() {
		return getItemListByPower(Item.POWER_PET_ADD_SKILL);
	}

	public Vector getPetAgeItem() {
		return getItemListByPower(Item.POWER_PET_AGE);
	}

	private Vector getItemListByPower(short power) {
		Vector v = new Vector();
		for (int i = BAG_START; i <= bagEnd; i++) {
			Item item = store[i];
			// Matches item class 4 with the given power1; power2 is not checked.
			if (item != null && !item.isNotOperate() && item.getItemClass() == 4 && item.power1 == power) {
				v.addElement(item);
			}
		}
		return v;
	}

	private int getNumByPower(short power) {
		int n = 0;
		// Totals quantities, not entries, so stacks of 3 and 5 give 8.
		Vector v = getItemListByPower(power);
		for (int i = 0; i < v.size(); i++) {
			n += ((Item) v.elementAt(i)).quantity;
		}
		return n;
	}

	/** 我的背包中潜能石数量, 没有玩家时-1 */
	public static int getMyBagPetItemAddSkillNum() {
		// -1 signals a missing player or bag, which is distinct from a real count of zero.
		Player p = GameWorld.myPlayer;
		if (p == null || p.bag == null) {
			return -1;
		}
		return p.bag.getNumByPower(Item.POWER_PET_ADD_SKILL);
	}

	public int getIdentifyScrollNum() {
		return getNumByPower(Item.POWER_IDENTIFY);
	}

	public int getHighIdentifyScrollNum() {
		return getNumByPower(Item.POWER_HIGH_IDENTIFY);
	}

	public int getUpgradeIdentifyScrollNum() {
		return getNumByPower(Item.POWER_UPGRADE_IDENTIFY);
	}

	/** 可在世界中使用的回血道具 */
	public static Vector getQuickHPItemVector(Player player) {
		Vector v = new Vector();
		if (player == null || player.bag == null) {
			return v;
		}
		PlayerBag bag = player.bag;
		for (int i = BAG_START; i <= bag.bagEnd; i++) {
			Item item = bag.store[i];
			// Matches POWER_HP in either power field, among operable items usable with USE_WORLD.
			if (item != null && !item.isNotOperate() && item.isCanUse(Item.USE_WORLD)
					&& (item.power1 == Item.POWER_HP || item.power2 == Item.POWER_HP)) {
				v.addElement(item);
			}
		}
		return v;
	}
}
