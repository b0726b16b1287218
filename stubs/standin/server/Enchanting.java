/*
 * Part of the stand-in for the game's servers (see GameServer, World). Enchanting (the client's Enchant):
 * - on entering the world, GameWorld.doGetIsOpen (11116, type 5) opens enchanting, which shows the bag's
 *   附魔 entry and the equipment window's 附魔 tab;
 * - the character's enchant value, kept on the character (World.Char.enchantValue): absorbing equipment
 *   (11520) takes the pieces out of the bag and adds VALUE_PER_GRADE for each grade step of each piece;
 * - enchanting a piece of equipment: 11521 names the bag's enchant materials (MATERIALS) for it, and
 *   11524 takes one material and COST of the enchant value and sets the piece's enchant power and value
 *   to the material's. A request on an item not held, not equipment, or without the value gets the error
 *   answer the client shows.
 */
package standin.server;

import java.io.IOException;
import java.util.List;

final class Enchanting {
	/** Template ids of the enchant materials; a material enchants with its power1 and value1. */
	static final int[] MATERIALS = { 4001 };
	static final int COST = 10, VALUE_PER_GRADE = 10;
	/** GameWorld.doGetIsOpen's type for enchanting. */
	static final int OPEN_TYPE = 5;

	private Enchanting() {
	}

	/** On entering the world: 11116 s type, z open. */
	static void entered(World.Session s, List<byte[]> out) {
		if (s.playing != null) {
			out.add(new Payload().s(OPEN_TYPE).z(true).frame(11116));
		}
	}

	static boolean isEquipment(Bags.Item it) {
		return it.type >= 1 && it.type <= 24;
	}

	static boolean isMaterial(Bags.Item it) {
		for (int id : MATERIALS) {
			if (it.id == id) {
				return true;
			}
		}
		return false;
	}

	/** The item in this slot when it has this id, else null. */
	private static Bags.Item held(World.Char c, int slot, int id) {
		Bags.Item it = c == null ? null : Bags.at(c, slot);
		return it != null && it.id == id && slot <= Bags.BAG_END ? it : null;
	}

	/** 11520 C: b type, b n, n x {i id, s slotPos}. Answer: b r (< 0: u err), i the enchant value after. */
	static byte[] absorb(World.Session s, Payload.Reader in) throws IOException {
		in.b();
		int n = in.b();
		World.Char c = s.playing;
		int[] slots = new int[n];
		int add = 0;
		String err = null;
		for (int k = 0; k < n; k++) {
			int id = in.i();
			slots[k] = in.s();
			Bags.Item it = held(c, slots[k], id);
			if (it == null || slots[k] < Bags.BAG_START) {
				err = err != null ? err : "物品不存在";
			} else if (!isEquipment(it)) {
				err = err != null ? err : "只有装备才能被吸收！";
			} else {
				add += VALUE_PER_GRADE * (it.grade + 1);
			}
		}
		if (err != null || n == 0) {
			return new Payload().b(-1).u(err != null ? err : "请先将需要吸收的装备放入吸收栏！").frame(11520);
		}
		for (int slot : slots) {
			Bags.remove(c, slot);
		}
		c.enchantValue += add;
		return new Payload().b(0).i(c.enchantValue).frame(11520);
	}

	/** 11521 C: s slotPos, i itemId (the equipment). Answer: b r (< 0: u err), s n, n x s the materials' slots. */
	static byte[] materials(World.Session s, Payload.Reader in) throws IOException {
		int slot = in.s(), id = in.i();
		World.Char c = s.playing;
		Bags.Item it = held(c, slot, id);
		if (it == null) {
			return new Payload().b(-1).u("物品不存在").frame(11521);
		}
		if (!isEquipment(it)) {
			return new Payload().b(-1).u("只有装备才能附魔").frame(11521);
		}
		Payload p = new Payload().b(0);
		int n = 0;
		for (int i = Bags.BAG_START; i <= Bags.BAG_END; i++) {
			if (c.items[i] != null && isMaterial(c.items[i])) {
				n++;
			}
		}
		p.s(n);
		for (int i = Bags.BAG_START; i <= Bags.BAG_END; i++) {
			if (c.items[i] != null && isMaterial(c.items[i])) {
				p.s(i);
			}
		}
		return p.frame(11521);
	}

	/**
	 * 11524 C: s targetSlot, i targetId, s materialSlot, i materialId. Answer: b r (< 0: u err), u info,
	 * Item.fromBytes (the enchanted equipment).
	 */
	static byte[] enchant(World.Session s, Payload.Reader in) throws IOException {
		int slot = in.s(), id = in.i(), mSlot = in.s(), mId = in.i();
		World.Char c = s.playing;
		Bags.Item it = held(c, slot, id), m = held(c, mSlot, mId);
		String err = null;
		if (it == null || m == null || mSlot < Bags.BAG_START) {
			err = "物品不存在";
		} else if (!isEquipment(it)) {
			err = "只有装备才能附魔";
		} else if (!isMaterial(m)) {
			err = "该物品不是附魔材料";
		} else if (c.enchantValue < COST) {
			err = "附魔值不足，附魔需要" + COST + "点，当前" + c.enchantValue + "点";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(11524);
		}
		Bags.take(c, mSlot, 1);
		c.enchantValue -= COST;
		it.enchantPower = m.power1;
		it.enchantValue = m.value1;
		Payload p = new Payload().b(0).u(it.name + "附魔成功！消耗附魔值" + COST + "点，剩余" + c.enchantValue + "点");
		Bags.write(p, it);
		return p.frame(11524);
	}
}
