/*
 * Part of the stand-in for the game's servers (see GameServer, World). Identifying equipment with
 * scrolls (the client's GameWorld.doWorldIdentifyItemSelect / doWorldIdentifyItemAction /
 * doIdentifyUseHighKey, UIAction.createCanIdentifyItemList):
 * - an item with the can-identify status bit has hidden powers (its second and third power), which
 *   identifying reveals, and one scroll is used up; it keeps the bit: identifying it again (with a scroll too)
 *   rolls new values for them, shown beside the old and kept apart until 12015 saves them onto the item;
 * - 12041: the bag items a scroll can identify, or for a 升星卷轴 (upgrade) the advanced pieces it can raise
 *   (Stars.ADVANCED; UIAction.createCanIntensifyUpgradeItemList), none for an upgrade identify scroll;
 * - 12001 operation 5: identifies with a 鉴定卷轴; without one but with a 高级鉴定卷轴 the answer -49 asks
 *   whether to use that (the client then sends 12040, which uses it on the item asked about); without
 *   either, or on an item that is equipped, cannot be identified or not held, the error answer.
 * The identify answer is result 2 (identified at once) or, identified again, result 3 (the new powers to confirm),
 * read by doWorldIdentifyItemAction.
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class Identify {
	/** Item.POWER_HIGH_IDENTIFY: the 高级鉴定卷轴. */
	static final int HIGH_IDENTIFY = 170;
	/** The powers an identified item may reveal (力量, 体质, 敏捷). */
	private static final int[] HIDDEN = { Bags.STR, Bags.CON, Bags.AGI };
	/** The second and third power's values an identified item gets when identified again, in turn, times its grade + 1. */
	private static final int[][] ROLLS = { { 1, 3 }, { 3, 2 }, { 2, 2 } };

	private Identify() {
	}

	/**
	 * 12041 C: i scrollId, z upgrade. Answer: b rs; rs < 0: u err; else b n, n x s slot of a bag item
	 * the scroll can identify (a 升星卷轴: raise).
	 */
	static byte[] candidates(World.Session s, Payload.Reader in) throws IOException {
		int scrollId = in.i();
		boolean upgrade = in.z();
		World.Char c = s.playing;
		if (c == null || Bags.count(c, scrollId) == 0) {
			return new Payload().b(-1).u("没有鉴定卷轴").frame(12041);
		}
		boolean intensify = upgrade
				&& Bags.find(c, scrollId, Bags.BAG_START, Bags.BAG_END).power1 == Bags.UPGRADE_INTENSIFY;
		List<Integer> slots = new ArrayList<>();
		for (int i = Bags.BAG_START; i <= Bags.BAG_END && (!upgrade || intensify); i++) {
			if (c.items[i] != null && (upgrade ? c.items[i].upgrade : (c.items[i].status & Bags.CAN_IDENTIFY) != 0)) {
				slots.add(i);
			}
		}
		Payload p = new Payload().b(0).b(slots.size());
		for (int slot : slots) {
			p.s(slot);
		}
		return p.frame(12041);
	}

	/** 12001 operation 5 on the item in the bag: answers into out (see the top comment). */
	static void identify(World.Char c, Bags.Item it, boolean upgrade, List<byte[]> out) {
		String err = check(it, upgrade);
		Bags.Item scroll = scroll(c, Bags.IDENTIFY);
		if (err == null && scroll == null && scroll(c, HIGH_IDENTIFY) != null) {
			c.identifyAsk = it.slot;
			out.add(new Payload().b(-49).u("没有鉴定卷轴了，是否使用高级鉴定卷轴进行鉴定？").s(it.slot).frame(12001));
			return;
		}
		if (err == null && scroll == null) {
			err = "没有鉴定卷轴";
		}
		if (err != null) {
			out.add(new Payload().b(-1).u(err).frame(12001));
			return;
		}
		Payload p = new Payload();
		reveal(p, c, it, scroll);
		out.add(p.frame(12001));
	}

	/** 12040 C: nothing. Uses a 高级鉴定卷轴 on the item 12001 asked about. Answer: b code (< 0: u err), then the identify answer. */
	static byte[] highKey(World.Session s) {
		World.Char c = s.playing;
		Bags.Item it = c == null ? null : Bags.at(c, c.identifyAsk);
		Bags.Item scroll = c == null ? null : scroll(c, HIGH_IDENTIFY);
		String err = it == null ? "物品不存在" : check(it, false);
		if (err == null && scroll == null) {
			err = "没有高级鉴定卷轴";
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(12040);
		}
		c.identifyAsk = -1;
		Payload p = new Payload().b(0);
		reveal(p, c, it, scroll);
		return p.frame(12040);
	}

	private static String check(Bags.Item it, boolean upgrade) {
		if (it.slot < Bags.BAG_START || it.slot > Bags.BAG_END) {
			return "解除装备后才可进行鉴定!";
		}
		if ((it.status & Bags.CAN_IDENTIFY) == 0) {
			return "该物品不能鉴定";
		}
		return upgrade ? "对不起，您的装备没有进阶，无法使用进阶鉴定。" : null;
	}

	private static Bags.Item scroll(World.Char c, int power) {
		for (int i = Bags.BAG_START; i <= Bags.BAG_END; i++) {
			Bags.Item o = c.items[i];
			if (o != null && o.type == Bags.USE && o.power1 == power) {
				return o;
			}
		}
		return null;
	}

	/**
	 * Gives the item its hidden powers (identified: rolls new ones, kept apart), takes the scroll and writes the
	 * answer: b 5, b result (2, identified: 3), b 1 scroll used, s its slot, i its id, s slot, i success rate,
	 * z false, s power1 value1 power2 value2 power3 value3, and for result 2 z false.
	 */
	private static void reveal(Payload p, World.Char c, Bags.Item it, Bags.Item scroll) {
		Bags.Item next = it.identified ? it.copy() : it;
		int[] roll = it.identified ? ROLLS[c.identifyRolls++ % ROLLS.length] : new int[] { 2, 1 };
		int k = 0;
		for (int n = 0; n < 2; k++) {
			if (HIDDEN[k] != it.power1) {
				if (n++ == 0) {
					next.power2 = HIDDEN[k];
					next.value2 = roll[0] * (it.grade + 1);
				} else {
					next.power3 = HIDDEN[k];
					next.value3 = roll[1] * (it.grade + 1);
				}
			}
		}
		c.identifyRoll = next == it ? null : next;
		it.identified = true;
		int scrollSlot = scroll.slot;
		Bags.take(c, scrollSlot, 1);
		p.b(5).b(next == it ? 2 : 3).b(1).s(scrollSlot).i(scroll.id);
		p.s(it.slot).i(100).z(false);
		p.s(next.power1).s(next.value1).s(next.power2).s(next.value2).s(next.power3).s(next.value3);
		if (next == it) {
			p.z(false);
		}
	}

	/**
	 * 12015 C: b result (of the identify answer confirmed), s slot, i itemId, z save, z upgrade. processIdentifyAsk:
	 * b r (< 0: u err). Saving puts the powers identifying the item again rolled onto it.
	 */
	static byte[] save(World.Session s, Payload.Reader in) throws IOException {
		in.b();
		int slot = in.s(), id = in.i();
		World.Char c = s.playing;
		Bags.Item next = c == null ? null : c.identifyRoll;
		Bags.Item it = next == null ? null : Bags.at(c, slot);
		if (it == null || it.uid != next.uid || it.id != id) {
			return new Payload().b(-1).u("没有可以保存的鉴定结果").frame(12015);
		}
		if (in.z()) {
			it.power2 = next.power2;
			it.value2 = next.value2;
			it.power3 = next.power3;
			it.value3 = next.value3;
		}
		c.identifyRoll = null;
		return new Payload().b(0).frame(12015);
	}
}
