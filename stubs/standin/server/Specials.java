/*
 * Part of the stand-in for the game's servers (see GameServer). The special items used from the bag
 * (job 36): the rename card (11038), and through 12001 (use, Bags.operate) the skill book (wait type
 * 27), the change-job item (18), the monster card (31) and the chest with its keys (4; 12039 opens it
 * with the high key) and the formation book (30; formations are open: 11116 type 6 on entering the
 * world). The character's skills are kept on it (World.Char.skills) and sent in BLOCKS bit 32, its
 * formations on World.Char.formations. Each answer is written in the order the client's reader reads it (named at each answer).
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class Specials {
	/** Wait types of 12001 (GameWorld.doWorldUseItemAction, Skill, PlayerTurnMonster). */
	static final int WAIT_CHEST = 4, WAIT_CHANGE_JOB = 18, WAIT_SKILL_BOOK = 27, WAIT_FORMATION_BOOK = 30,
			WAIT_TURN_MONSTER = 31;
	/** Item powers (Item.POWER_*, the pop-up's 阵法图鉴 and 兽魂卡): chest, rename card, formation book, monster card. */
	static final int CHEST = 151, CHANGE_NAME = 168, FORMATION_BOOK = 182, TURN_MONSTER = 185;
	/** GameWorld.doGetIsOpen's type for formations. */
	static final int FORMATIONS_OPEN_TYPE = 6;
	/** Define.isChangeJobItem: 5000-5009, the new job is the id's last digit. */
	static final int CHANGE_JOB_FIRST = 5000, CHANGE_JOB_LAST = 5009;
	/** The chest's keys: the plain key it takes, and the high key that opens it when there is none. */
	static final int KEY = 3402, HIGH_KEY = 3403;
	/** What a chest holds: {item id, number}. */
	static final int[][] CHEST_CONTENTS = { { 3101, 2 }, { 2001, 1 } };
	/** The skills: {id, name, mpCost, desc}; a skill book's value1 is the id of the skill it teaches. */
	static final Object[][] SKILLS = { { 1, "重击", 5, "用力一击，造成较高伤害。" }, { 2, "旋风斩", 12, "挥舞武器，攻击周围的敌人。" },
			{ 3, "破军", 20, "全力一击，无视部分防御。" }, { 4, "战意", 8, "激发战意，提升攻击。" } };
	/** The formations: {id, name, desc}; a formation book's value1 is the id of the formation it teaches. */
	static final Object[][] FORMATIONS = { { 1, "锋矢阵", "全队攻击+10%。" }, { 2, "鱼鳞阵", "全队防御+10%。" } };
	/** Skills a new character knows. */
	static final List<Integer> START_SKILLS = Arrays.asList(1);

	private Specials() {
	}

	/** On entering the world: 11116 s type, z open. */
	static void entered(World.Session s, List<byte[]> out) {
		if (s.playing != null) {
			out.add(new Payload().s(FORMATIONS_OPEN_TYPE).z(true).frame(11116));
		}
	}

	/** BLOCKS bit 32: s n, n x {Skill.fromBytes: i id, u name, b level, b type, b reqJob, i reqWeapon, s mpCost, u desc; b addLevel}. */
	static void writeSkills(Payload p, World.Char c) {
		p.s(c.skills.size());
		for (int id : c.skills) {
			skill(p, c, id, Skills.level(c, id)).b(0);
		}
	}

	static Payload skill(Payload p, World.Char c, int id, int level) {
		Object[] r = skillRow(id);
		return p.i(id).u((String) r[1]).b(level).b(0).b(c.job).i(0).s((Integer) r[2]).u((String) r[3]);
	}

	private static Object[] skillRow(int id) {
		for (Object[] r : SKILLS) {
			if ((Integer) r[0] == id) {
				return r;
			}
		}
		return null;
	}

	/**
	 * 11038 C: s slotPos, u newName. The rename card in that bag slot renames the character and is gone.
	 * doModifyActorName: b r; r < 0: u err.
	 */
	static byte[] rename(World w, World.Session s, Payload.Reader in) throws IOException {
		int slot = in.s();
		String name = in.u().trim();
		World.Char c = s.playing;
		Bags.Item card = c == null || slot < Bags.BAG_START || slot > Bags.BAG_END ? null : Bags.at(c, slot);
		String err = null;
		if (card == null || card.power1 != CHANGE_NAME) {
			err = "没有改名卡";
		} else if (name.isEmpty()) {
			err = "角色名不能为空";
		} else if (name.equals(c.name)) {
			err = "新名字不能与原名字相同";
		} else {
			for (World.Char o : w.chars.values()) {
				if (o.name.equals(name)) {
					err = "该角色名已被使用";
				}
			}
		}
		if (err != null) {
			return new Payload().b(-1).u(err).frame(11038);
		}
		Bags.take(c, slot, 1);
		c.name = name;
		return new Payload().b(0).frame(11038);
	}

	/**
	 * 12001 type 3 (one item used) with a special item's wait type: answers it and returns true; false
	 * leaves the use to Bags. PlayerBagMsg: b result; result < 0: u err; else the answers below.
	 */
	static boolean use(World.Char c, Bags.Item it, int wait, List<byte[]> out) {
		String err;
		Payload p = new Payload().b(wait);
		if (wait == WAIT_SKILL_BOOK && it.type == Bags.SKILL_BOOK) {
			err = learn(c, it, p);
		} else if (wait == WAIT_CHANGE_JOB && it.id >= CHANGE_JOB_FIRST && it.id <= CHANGE_JOB_LAST) {
			err = changeJob(c, it, p);
		} else if (wait == WAIT_FORMATION_BOOK && it.power1 == FORMATION_BOOK) {
			err = learnFormation(c, it, p);
		} else if (wait == WAIT_TURN_MONSTER && it.power1 == TURN_MONSTER) {
			err = turnMonster(c, it, p);
		} else if (wait == WAIT_CHEST && it.power1 == CHEST) {
			err = openChest(c, it, p);
		} else {
			return false;
		}
		if (err != null) {
			out.add(new Payload().b(err == CHEST_HIGH_KEY ? -48 : -1).u(err).frame(12001));
		} else {
			out.add(p.frame(12001));
		}
		return true;
	}

	/** Skill.useBook: b 27, Skill.fromBytes. The book teaches the skill its value1 names. */
	private static String learn(World.Char c, Bags.Item book, Payload p) {
		Object[] r = skillRow(book.value1);
		if (r == null) {
			return "该技能书无法使用";
		}
		if (c.skills.contains(book.value1)) {
			return "你已经学会了" + r[1];
		}
		Bags.take(c, book.slot, 1);
		c.skills.add(book.value1);
		skill(p, c, book.value1, 1);
		return null;
	}

	/**
	 * Skill.doUseFormationBookItem: b 30, Skill.doGetFormation (b n, n x {i id, u name, b level, u desc}).
	 * The book teaches the formation its value1 names; the answer lists all the character knows.
	 */
	private static String learnFormation(World.Char c, Bags.Item book, Payload p) {
		Object[] r = null;
		for (Object[] f : FORMATIONS) {
			if ((Integer) f[0] == book.value1) {
				r = f;
			}
		}
		if (r == null) {
			return "该阵法图鉴无法使用";
		}
		if (c.formations.contains(book.value1)) {
			return "你已经掌握了" + r[1];
		}
		Bags.take(c, book.slot, 1);
		c.formations.add(book.value1);
		p.b(c.formations.size());
		for (Object[] f : FORMATIONS) {
			if (c.formations.contains((Integer) f[0])) {
				p.i((Integer) f[0]).u((String) f[1]).b(1).u((String) f[2]);
			}
		}
		return null;
	}

	/**
	 * doWorldUseItemAction, wait 18: b 18, processDataPlayerDetail, processDataPlayerSkillMsg. The new job
	 * resets the attributes to their start and gives back the points spent, and the skills are gone.
	 */
	private static String changeJob(World.Char c, Bags.Item it, Payload p) {
		int job = it.id - CHANGE_JOB_FIRST;
		if (job == c.job) {
			return "你已经是这个职业了";
		}
		Bags.take(c, it.slot, 1);
		c.job = (byte) job;
		Arrays.fill(c.attr, Attributes.START_VALUE);
		c.cp = Attributes.startPoints(c.level);
		c.hp = Math.min(c.hp, Attributes.hpMax(c));
		c.mp = Math.min(c.mp, Attributes.mpMax(c));
		c.skills.clear();
		World.playerDetail(p, c);
		writeSkills(p, c);
		return null;
	}

	/**
	 * PlayerTurnMonster.doUseTurnMonsterCard: b 31, s icon, u monsterName, i leftSeconds, s powerID,
	 * s powerValue. The card (value1 hours) turns the character into the monster (Guides) from now.
	 */
	private static String turnMonster(World.Char c, Bags.Item card, Payload p) {
		Bags.take(c, card.slot, 1);
		long ms = card.value1 * 3600 * 1000L;
		c.turnMonsterEnd = System.currentTimeMillis() + ms;
		p.s(Guides.TURN_ICON).u(Guides.TURN_NAME).i((int) (ms / 1000)).s(Guides.TURN_POWER).s(Guides.TURN_POWER_VALUE);
		return null;
	}

	/** The refusal (-48) that offers the high key; doErrorJumpShop then sends 12039. */
	private static final String CHEST_HIGH_KEY = "没有铜钥匙，是否使用万能钥匙开启宝箱？";

	/**
	 * doWorldUseItemAction, wait 4: b 4, b keysTaken, [s keySlot, i 0], ADDITEMS. A chest takes a plain
	 * key; without one, a high key held is offered (-48), and the chest is kept for 12039.
	 */
	private static String openChest(World.Char c, Bags.Item chest, Payload p) {
		Bags.Item key = Bags.find(c, KEY, Bags.BAG_START, Bags.BAG_END);
		if (key == null) {
			if (Bags.find(c, HIGH_KEY, Bags.BAG_START, Bags.BAG_END) == null) {
				return "需要铜钥匙才能开启宝箱";
			}
			c.chestSlot = chest.slot;
			return CHEST_HIGH_KEY;
		}
		int keySlot = key.slot;
		Bags.take(c, chest.slot, 1);
		Bags.take(c, keySlot, 1);
		p.b(1).s(keySlot).i(0);
		giveContents(c, p);
		return null;
	}

	/**
	 * 12039 C: nothing. The chest kept by the last refusal opens with a high key. doChestUseHighKey: b rs;
	 * rs < 0: u err; else s keySlot, b keysTaken, i 0, s chestSlot, ADDITEMS.
	 */
	static byte[] openChestWithHighKey(World.Session s) {
		World.Char c = s.playing;
		Bags.Item chest = c == null ? null : Bags.at(c, c.chestSlot);
		Bags.Item key = c == null ? null : Bags.find(c, HIGH_KEY, Bags.BAG_START, Bags.BAG_END);
		if (chest == null || chest.power1 != CHEST) {
			return new Payload().b(-1).u("没有要开启的宝箱").frame(12039);
		}
		if (key == null) {
			return new Payload().b(-1).u("没有万能钥匙").frame(12039);
		}
		int keySlot = key.slot, chestSlot = chest.slot;
		Bags.take(c, keySlot, 1);
		Bags.take(c, chestSlot, 1);
		c.chestSlot = -1;
		Payload p = new Payload().b(0).s(keySlot).b(1).i(0).s(chestSlot);
		giveContents(c, p);
		return p.frame(12039);
	}

	/**
	 * Puts the chest's contents into the bag and writes ADDITEMS: b n, n x {b flag, b gainNum, flag 1:
	 * b itemType, Item.fromBytes (a new stack); flag 2: i playerId, b slot (added to that stack)}. What
	 * the full bag cannot take is lost.
	 */
	private static void giveContents(World.Char c, Payload p) {
		int[] before = new int[Bags.SLOTS];
		for (int i = Bags.BAG_START; i <= Bags.BAG_END; i++) {
			before[i] = c.items[i] == null ? 0 : c.items[i].uid;
		}
		int[] had = new int[Bags.SLOTS];
		for (int i = Bags.BAG_START; i <= Bags.BAG_END; i++) {
			had[i] = c.items[i] == null ? 0 : c.items[i].quantity;
		}
		for (int[] k : CHEST_CONTENTS) {
			Bags.Item t = template(k[0]);
			if (t != null) {
				Bags.add(c, t, k[1], Bags.BAG_START, Bags.BAG_END);
			}
		}
		List<Integer> gained = new ArrayList<>();
		for (int i = Bags.BAG_START; i <= Bags.BAG_END; i++) {
			if (c.items[i] != null && (c.items[i].uid != before[i] || c.items[i].quantity > had[i])) {
				gained.add(i);
			}
		}
		p.b(gained.size());
		for (int i : gained) {
			Bags.Item it = c.items[i];
			if (it.uid != before[i]) {
				p.b(1).b(it.quantity).b(it.type);
				Bags.write(p, it);
			} else {
				p.b(2).b(it.quantity - had[i]).i(c.id).b(i);
			}
		}
	}

	/** The item of this id as the starter bag makes it (or PetTraining's, or Countries' 国家指令书), null when none has it. */
	static Bags.Item template(int id) {
		World.Char scratch = new World.Char();
		Bags.starter(scratch);
		Bags.Item t = Bags.find(scratch, id, Bags.BAG_START, Bags.BAG_END);
		return t != null ? t : id == Countries.BOOK ? Bags.template(Countries.BOOK_ITEM) : PetTraining.template(id);
	}
}
