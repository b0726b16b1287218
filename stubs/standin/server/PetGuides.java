/*
 * Part of the stand-in for the game's servers (see GameServer). The pet and mount guides (PetGuide, MountGuide):
 * the gift code CODE at 村长 (16006) sends 阿福's mail with a 宠物图鉴 (power1 179) and a 坐骑图鉴 (power1 180),
 * once a character (used again: refused);
 * used from the bag, the book lists what it offers (11160 pets, 11162 mounts) and one is claimed for the book
 * (11161, 11099). Each answer is written in the order the client's reader reads it (named at each answer).
 */
package standin.server;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

final class PetGuides {
	static final String CODE = "PET2026";
	static final int PET_BOOK = 179, MOUNT_BOOK = 180, MOUNT = 21;
	/** The books, rows as Bags.STARTER. */
	static final Object[][] BOOKS = {
			{ 1401, "宠物图鉴", Bags.USE, 3, Bags.IN_WORLD, 1, 1000, 1, 0, 0, 0, 0, PET_BOOK, 1, 0, 0, 1,
					"打开后从三只宠物中选一只领取。" },
			{ 1402, "坐骑图鉴", Bags.USE, 3, Bags.IN_WORLD, 1, 1000, 1, 0, 0, 0, 0, MOUNT_BOOK, 1, 0, 0, 1,
					"打开后从两匹坐骑中选一匹领取。" } };
	/** What the books offer: pets (as Pets.STARTER_PET) and mounts. */
	static final Object[][] PETS = {
			{ 1231, "小火龙", SpecialShops.PET_TYPE, 3, 0, 1, 1000, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, "喷着小火苗的幼龙。" },
			{ 1232, "水灵龟", SpecialShops.PET_TYPE, 2, 0, 1, 1000, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, "背壳坚硬的灵龟。" },
			{ 1233, "风翼鹰", SpecialShops.PET_TYPE, 2, 0, 1, 1000, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, "飞得又高又快的鹰。" } };
	static final Object[][] MOUNTS = {
			{ 1601, "白马", MOUNT, 2, 0, 1, 2000, 1, 100, 0, 0, 5, Bags.AGI, 5, 0, 0, 1, "脚力稳健的白马。" },
			{ 1602, "黑风驹", MOUNT, 3, 0, 1, 3000, 1, 100, 0, 0, 8, Bags.AGI, 8, 0, 0, 1, "快如黑风的骏马。" } };

	/** The characters that used CODE. */
	private static final Set<World.Char> used = new HashSet<>();

	private PetGuides() {
	}

	/** 16006 with CODE in the world: 阿福's mail with both books; doSpecialCode: b 0, z hasMail (used: b -1, u err). */
	static byte[] gift(World.Char c) {
		if (!used.add(c)) {
			return new Payload().b(-1).u("礼包码已经使用过了").frame(16006);
		}
		Mails.Mail m = Mails.mail(c, Mails.PLAYER, Nearby.RESIDENT_NAME, "宠物礼包", "两本图鉴送给你，挑一只宠物、一匹坐骑吧。");
		for (Object[] r : BOOKS) {
			m.items.add(Bags.copy(Bags.template(r), 1));
		}
		return new Payload().b(0).z(true).frame(16006);
	}

	/** The book in the slot the client names (s slot, i itemId), if it is a book of this power. */
	private static Bags.Item book(World.Char c, Payload.Reader in, int power) throws IOException {
		Bags.Item it = Bags.at(c, in.s());
		int id = in.i();
		return it != null && it.id == id && it.power1 == power && it.slot >= Bags.BAG_START ? it : null;
	}

	private static Object[] row(Object[][] rows, int id) {
		for (Object[] r : rows) {
			if ((Integer) r[0] == id) {
				return r;
			}
		}
		return null;
	}

	/** 11160 C: s slot, i itemId. b r (< 0: u err), b n, n x MyPet.fromBytesDetail (the id its template's). */
	static byte[] petList(World.Session s, Payload.Reader in) throws IOException {
		if (book(s.playing, in, PET_BOOK) == null) {
			return new Payload().b(-1).u("图鉴书不存在").frame(11160);
		}
		Payload p = new Payload().b(0).b(PETS.length);
		for (Object[] r : PETS) {
			Bags.Item t = Bags.template(r);
			t.uid = t.id;
			Pets.detail(p, t);
		}
		return p.frame(11160);
	}

	/** 11162 C: s slot, i itemId. b r (< 0: u err), b n, n x Item.fromBytes. */
	static byte[] mountList(World.Session s, Payload.Reader in) throws IOException {
		if (book(s.playing, in, MOUNT_BOOK) == null) {
			return new Payload().b(-1).u("图鉴书不存在").frame(11162);
		}
		Payload p = new Payload().b(0).b(MOUNTS.length);
		for (Object[] r : MOUNTS) {
			Bags.write(p, Bags.template(r));
		}
		return p.frame(11162);
	}

	/**
	 * 11161 (a pet) and 11099 (a mount) C: s slot, i itemId, i chosen id. b r (< 0: u err), ADDITEMS; the book
	 * is used up (the client takes one off its slot).
	 */
	static byte[] claim(World.Session s, Payload.Reader in, int type) throws IOException {
		World.Char c = s.playing;
		boolean pet = type == 11161;
		Bags.Item b = book(c, in, pet ? PET_BOOK : MOUNT_BOOK);
		Object[] r = row(pet ? PETS : MOUNTS, in.i());
		if (b == null || r == null) {
			return new Payload().b(-1).u(b == null ? "图鉴书不存在" : pet ? "没有这只宠物" : "没有这匹坐骑").frame(type);
		}
		Bags.take(c, b.slot, 1);
		Payload p = new Payload().b(0);
		Shops.give(c, Bags.template(r), 1, p);
		return p.frame(type);
	}
}
