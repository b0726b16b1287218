/*
 * Part of the stand-in for the game's servers (see GameServer): the player business card (名片, PlayerCard).
 * A character's card is kept on it (World.Char.card): the title chosen (-1 none), background (0-4), style
 * (1-3) and signature. The titles a character holds come with its level (TITLES). 11021 saves a card, 11022
 * shows one (a character that never made one shows no title, background 0, style 1, no signature). The rest of
 * the card comes from the character: name, level, job, its weapon's name; nobody here is in a country or has
 * achievements or pets, so those are empty.
 */
package standin.server;

import java.io.IOException;

final class Cards {
	/** Titles: {id, level that gives it, name}. */
	private static final Object[][] TITLES = { { 1, 1, "初入江湖" }, { 2, 10, "小有名气" }, { 3, 30, "名扬四海" } };

	/** A saved card. */
	static final class Card {
		short titleId = -1;
		byte background, style = 1;
		String sign = "";
	}

	private Cards() {
	}

	private static String title(World.Char c, int id) {
		for (Object[] t : TITLES) {
			if ((Integer) t[0] == id && c.level >= (Integer) t[1]) {
				return (String) t[2];
			}
		}
		return null;
	}

	/**
	 * PlayerCard.fromBytes: s titleId, u title, b background, b style, u sign, u name, i level, b job,
	 * u countryName, u weaponName, u achievementName, u desc, b sex, i icon1, i icon2, i icon3, i petIcon.
	 */
	private static Payload card(World.Char c) {
		Card k = c.card != null ? c.card : new Card();
		String title = k.titleId == -1 ? "" : title(c, k.titleId);
		Bags.Item weapon = c.items[Bags.POS_WEAPON];
		return new Payload().b(0).s(k.titleId).u(title == null ? "" : title).b(k.background).b(k.style).u(k.sign)
				.u(c.name).i(c.level).b(c.job).u("").u(weapon == null ? "" : weapon.name).u("").u("").b(c.sex)
				.i(c.icon1).i(c.icon2).i(c.icon3).i(0);
	}

	/** 11021 C: s titleId, b background, b style, u sign. b r (< 0: u err), the card. */
	static byte[] generate(World.Session s, Payload.Reader in) throws IOException {
		World.Char me = s.playing;
		short titleId = in.s();
		byte background = in.b(), style = in.b();
		String sign = in.u();
		String err = me == null ? "请先进入游戏"
				: titleId != -1 && title(me, titleId) == null ? "你还没有这个称号"
				: background < 0 || background > 4 || style < 1 || style > 3 ? "无效的名片样式"
				: sign.length() > 50 ? "签名太长了" : null;
		if (err != null) {
			return new Payload().b(-1).u(err).frame(11021);
		}
		Card k = new Card();
		k.titleId = titleId;
		k.background = background;
		k.style = style;
		k.sign = sign;
		me.card = k;
		return card(me).frame(11021);
	}

	/** 11022 C: i playerId. b r (< 0: u err), the card, b n, n x {s titleId, u title} (the titles it may choose). */
	static byte[] view(World world, World.Session s, Payload.Reader in) throws IOException {
		World.Char c = world.chars.get(in.i());
		if (s.playing == null || c == null || c.deleteAt != 0) {
			return new Payload().b(-1).u("找不到这个玩家").frame(11022);
		}
		Payload p = card(c);
		int n = 0;
		for (Object[] t : TITLES) {
			n += c.level >= (Integer) t[1] ? 1 : 0;
		}
		p.b(n);
		for (Object[] t : TITLES) {
			if (c.level >= (Integer) t[1]) {
				p.s((Integer) t[0]).u((String) t[2]);
			}
		}
		return p.frame(11022);
	}
}
