/*
 * Part of the stand-in for the game's servers (see GameServer). Training and sealing pets (jobs 85, 89): the
 * pet stones 驯兽师 sells (洗髓石 rolls the growth and comprehension again, 重生石 takes a pet back
 * to level 1, 潜能石 rolls two extra skills) used on a pet (12001 with the pet's slot, from Bags), the rolled
 * skills taken in place of the old ones (12022), and sealing a pet's extra skill into a seal book (14539,
 * 14549). A pet's growth, comprehension and extra skills are kept here by the pet item's uid.
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class PetTraining {
	/** The item shop of 驯兽师 in 新手村 (7,13): the stones and the pet 小黄. */
	static final int SHOP = 43;
	static final int ADD_SKILL = 154, RESET1 = 156, RESET2 = 157, SEAL_BOOK = 177;
	/** The stones and a pet, rows as Bags.STARTER (sold in SHOP). */
	static final Object[][] ITEMS = {
			{ 40004, "宠物洗髓石", Bags.USE, 2, Bags.IN_WORLD, 20, 200, 1, 0, 0, 0, 0, RESET1, 1, 0, 0, 1,
					"重新生成宠物的成长率和领悟率。" },
			{ 40005, "宠物重生石", Bags.USE, 2, Bags.IN_WORLD, 20, 200, 1, 0, 0, 0, 0, RESET2, 1, 0, 0, 1,
					"宠物回到1级，重新分配属性。" },
			{ 40020, "宠物潜能石", Bags.USE, 3, Bags.IN_WORLD, 20, 500, 1, 0, 0, 0, 0, ADD_SKILL, 1, 0, 0, 1,
					"宠物领悟两个额外技能。" },
			{ 40301, "小黄", SpecialShops.PET_TYPE, 1, 0, 1, 1000, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, "一只黄色的小狗。" } };
	/** The extra skills a pet can learn: {id, name, mpCost, desc}. */
	static final Object[][] SKILLS = { { 101, "撕咬", 4, "扑上去撕咬敌人。" }, { 102, "狂暴", 6, "攻击提升，防御下降。" },
			{ 103, "坚韧", 0, "受到的伤害减少。" }, { 104, "灵巧", 0, "闪避提升。" }, { 105, "嗜血", 8, "攻击时吸取生命。" } };
	/** Skill.WAIT_PET_SEAL_BOOK: the answer to a seal book used on a pet starts with it. */
	private static final int WAIT_SEAL_BOOK = 29;
	private static final Random RANDOM = new Random();
	private static final Map<Integer, Trained> PETS = new HashMap<>();

	/** A pet's growth and comprehension, its extra skills {row, level} and the ones rolled but not taken. */
	static final class Trained {
		int grow, compre;
		List<Object[]> skills = new ArrayList<>(), rolled;
	}

	private PetTraining() {
	}

	/** A stone's template, null for another id. */
	static Bags.Item template(int id) {
		for (Object[] r : ITEMS) {
			if ((Integer) r[0] == id) {
				return Bags.template(r);
			}
		}
		return null;
	}

	static Trained of(Bags.Item pet) {
		Trained t = PETS.get(pet.uid);
		if (t == null) {
			t = new Trained();
			t.grow = 500 + 100 * pet.grade;
			t.compre = 200 + 50 * pet.grade;
			PETS.put(pet.uid, t);
		}
		return t;
	}

	/** MyPet.fromBytesDetail's part from grow: i grow, i compre, i growLevel, l ageLeft, u describe, s n skills. */
	static void detail(Payload p, Bags.Item pet) {
		Trained t = of(pet);
		p.i(t.grow).i(t.compre).i(1).l(0).u(pet.desc).s(t.skills.size());
		for (Object[] k : t.skills) {
			skill(p, k).b(0);
		}
	}

	/** Skill.fromBytes: i id, u name, b level, b type (1, a pet's), b reqJob, i reqWeapon, s mpCost, u desc. */
	private static Payload skill(Payload p, Object[] k) {
		Object[] r = (Object[]) k[0];
		return p.i((Integer) r[0]).u((String) r[1]).b((Integer) k[1]).b(1).b(0).i(0).s((Integer) r[2]).u((String) r[3]);
	}

	/**
	 * 12001 use (type 3) of a stone on the pet in petSlot; false for another item. 洗髓石/重生石: b 13,
	 * Item.fromBytes of the pet item, MyPet.fromBytesDetail. 潜能石: b 19, b n, n x s the old skill ids (-1
	 * when the pet has none), b n, n x Skill.fromBytes; a pet without extra skills gets them at once, else they
	 * wait for 12022. A seal book (Skill.useBook): b 29, Skill.fromBytes of the skill it teaches. Errors: b -1,
	 * u err.
	 */
	static boolean use(World.Char c, Bags.Item it, int petSlot, List<byte[]> out) {
		if (it.power1 != ADD_SKILL && it.power1 != RESET1 && it.power1 != RESET2 && it.power1 != SEAL_BOOK) {
			return false;
		}
		Bags.Item pet = Bags.at(c, petSlot);
		String err = pet == null || pet.type != SpecialShops.PET_TYPE ? "宠物不存在"
				: it.power1 == RESET2 && pet.reqLv <= 1 ? "宠物已是1级，不需要重生"
						: it.power1 == SEAL_BOOK && known(of(pet), it.value1) ? "宠物已经学会了这个技能" : null;
		if (err != null) {
			out.add(new Payload().b(-1).u(err).frame(12001));
			return true;
		}
		Bags.take(c, it.slot, 1);
		Trained t = of(pet);
		Payload p;
		if (it.power1 == SEAL_BOOK) {
			Object[] k = { row(it.value1), it.value2 };
			t.skills.add(k);
			p = skill(new Payload().b(WAIT_SEAL_BOOK), k);
		} else if (it.power1 == ADD_SKILL) {
			List<Object[]> rolled = new ArrayList<>();
			List<Integer> ids = new ArrayList<>();
			while (rolled.size() < 2) {
				Object[] r = SKILLS[RANDOM.nextInt(SKILLS.length)];
				if (!ids.contains(r[0])) {
					ids.add((Integer) r[0]);
					rolled.add(new Object[] { r, 1 + RANDOM.nextInt(3) });
				}
			}
			p = new Payload().b(19).b(rolled.size());
			for (int k = 0; k < rolled.size(); k++) {
				p.s(k < t.skills.size() ? (Integer) ((Object[]) t.skills.get(k)[0])[0] : -1);
			}
			p.b(rolled.size());
			for (Object[] k : rolled) {
				skill(p, k);
			}
			if (t.skills.isEmpty()) {
				t.skills = rolled;
			} else {
				t.rolled = rolled;
			}
		} else {
			if (it.power1 == RESET1) {
				t.grow = 20 + RANDOM.nextInt(80 + 10 * pet.grade);
				t.compre = 20 + RANDOM.nextInt(80 + 10 * pet.grade);
			}
			pet.reqLv = 1;
			p = new Payload().b(13);
			Bags.write(p, pet);
			Pets.detail(p, pet);
		}
		out.add(p.frame(12001));
		return true;
	}

	private static boolean known(Trained t, int id) {
		for (Object[] k : t.skills) {
			id = (Integer) ((Object[]) k[0])[0] == id ? -1 : id;
		}
		return id < 0;
	}

	private static Object[] row(int id) {
		for (Object[] r : SKILLS) {
			if ((Integer) r[0] == id) {
				return r;
			}
		}
		return null;
	}

	/** The own pet whose uid, cut to a byte as the client sends it, is this. */
	private static Bags.Item pet(World.Char c, int id) {
		for (Bags.Item it : c.items) {
			if (it != null && it.type == SpecialShops.PET_TYPE && (byte) it.uid == id) {
				return it;
			}
		}
		return null;
	}

	/** 12022 C: b petId, z replace. b r (< 0: u err). The rolled skills take the old ones' place. */
	static byte[] replace(World.Session s, Payload.Reader in) throws IOException {
		Bags.Item pet = pet(s.playing, in.b());
		boolean replace = in.z();
		Trained t = pet == null ? null : of(pet);
		if (t == null || t.rolled == null || !replace) {
			return new Payload().b(-1).u("没有可替换的技能").frame(12022);
		}
		t.skills = t.rolled;
		t.rolled = null;
		return new Payload().b(0).frame(12022);
	}

	/** 14539 C: s petSlot. b r (< 0: u err), u info, b n, n x Skill.fromBytes (the skills it can be sealed with). */
	static byte[] sealList(World.Session s, Payload.Reader in) throws IOException {
		Bags.Item pet = Bags.at(s.playing, in.s());
		if (pet == null || pet.type != SpecialShops.PET_TYPE || of(pet).skills.isEmpty()) {
			return new Payload().b(-1).u("宠物没有可以封印的技能").frame(14539);
		}
		List<Object[]> skills = of(pet).skills;
		Payload p = new Payload().b(0).u("封印" + pet.name + "，得到它一个技能的封印书。").b(skills.size());
		for (Object[] k : skills) {
			skill(p, k);
		}
		return p.frame(14539);
	}

	/**
	 * 14549 C: s petSlot, i skillId. b r (< 0: u err), u info, ADDITEMS (the seal book: power 177, its value1
	 * the skill, its value2 the level). The pet is gone.
	 */
	static byte[] seal(World.Session s, Payload.Reader in) throws IOException {
		World.Char c = s.playing;
		int slot = in.s(), id = in.i();
		Bags.Item pet = Bags.at(c, slot);
		Object[] k = null;
		for (Object[] o : pet == null || pet.type != SpecialShops.PET_TYPE ? new ArrayList<Object[]>() : of(pet).skills) {
			k = (Integer) ((Object[]) o[0])[0] == id ? o : k;
		}
		Bags.Item book = template(40020);
		if (k != null) {
			book.id = 40100 + id;
			book.name = "封印书·" + ((Object[]) k[0])[1];
			book.power1 = SEAL_BOOK;
			book.value1 = id;
			book.value2 = (Integer) k[1];
			book.stack = 1;
			book.desc = "宠物学会技能" + ((Object[]) k[0])[1] + "。";
		}
		Bags.Item gone = k == null ? null : Bags.remove(c, slot);
		Payload p = new Payload().b(0).u(pet == null ? "" : pet.name + "已被封印。");
		if (k == null || !Shops.give(c, book, 1, p)) {
			if (gone != null) {
				Bags.put(c, gone, slot);
			}
			return new Payload().b(-1).u(k == null ? "宠物没有这个技能" : "背包已满").frame(14549);
		}
		PETS.remove(pet.uid);
		return p.frame(14549);
	}
}
