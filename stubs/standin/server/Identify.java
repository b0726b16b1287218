/*
 * Part of the stand-in for the game's servers (see GameServer, World). Identifying equipment with
 * scrolls (the client's GameWorld.doWorldIdentifyItemSelect / doWorldIdentifyItemAction /
 * doIdentifyUseHighKey, UIAction.createCanIdentifyItemList):
 * - an item with the can-identify status bit has hidden powers (its second and third power), which
 *   identifying reveals; the item then loses the bit, and one scroll is used up;
 * - 12041: the bag items a scroll can identify (none for an upgrade scroll: the stand-in has no
 *   advanced equipment);
 * - 12001 operation 5: identifies with a 鉴定卷轴; without one but with a 高级鉴定卷轴 the answer -49 asks
 *   whether to use that (the client then sends 12040, which uses it on the item asked about); without
 *   either, or on an item that is equipped, already identified or not held, the error answer.
 * The identify answer is result 2 (identified at once), read by doWorldIdentifyItemAction.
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

	private Identify() {
	}

	/**
	 * 12041 C: i scrollId, z upgrade. Answer: b rs; rs < 0: u err; else b n, n x s slot of a bag item
	 * the scroll can identify.
	 */
	static byte[] candidates(World.Session s, Payload.Reader in) throws IOException {
		int scrollId = in.i();
		boolean upgrade = in.z();
		World.Char c = s.playing;
		if (c == null || Bags.count(c, scrollId) == 0) {
			return new Payload().b(-1).u("没有鉴定卷轴").frame(12041);
		}
		List<Integer> slots = new ArrayList<>();
		for (int i = Bags.BAG_START; i <= Bags.BAG_END && !upgrade; i++) {
			if (c.items[i] != null && (c.items[i].status & Bags.CAN_IDENTIFY) != 0) {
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
			return "该物品已经鉴定过或不能鉴定";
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
	 * Gives the item its hidden powers, takes the scroll and writes the answer: b 5, b result 2,
	 * b 1 scroll used, s its slot, i its id, s slot, i success rate, z false, s power1 value1 power2
	 * value2 power3 value3, z false.
	 */
	private static void reveal(Payload p, World.Char c, Bags.Item it, Bags.Item scroll) {
		int k = 0;
		for (int n = 0; n < 2; k++) {
			if (HIDDEN[k] != it.power1) {
				if (n++ == 0) {
					it.power2 = HIDDEN[k];
					it.value2 = 2 * (it.grade + 1);
				} else {
					it.power3 = HIDDEN[k];
					it.value3 = it.grade + 1;
				}
			}
		}
		it.status &= ~Bags.CAN_IDENTIFY;
		int scrollSlot = scroll.slot;
		Bags.take(c, scrollSlot, 1);
		p.b(5).b(2).b(1).s(scrollSlot).i(scroll.id);
		p.s(it.slot).i(100).z(false);
		p.s(it.power1).s(it.value1).s(it.power2).s(it.value2).s(it.power3).s(it.value3);
		p.z(false);
	}
}
