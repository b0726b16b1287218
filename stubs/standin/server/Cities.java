/*
 * Part of the stand-in for the game's servers (see GameServer). Cities (城市, City): a city is a character's
 * (the client asks by its master's id, 10511, and knows no city id). The king of an active country holds its
 * capital, founded when first asked for: named after the country, its treasury holding the first tax (1000
 * 铜币, 5 黄金); anyone else has none. The master renames it (10513; another capital's name refused), signs
 * it (10514) and cashes the treasury (10512: the money goes to the purse, the treasury is emptied; an empty
 * one refused); a rename names its map, and a rename or a sign is pushed (10515, i mapId) to those on that map, whose
 * refresh then carries the city (block 32768, World.blocks). Entering a country (15009) or its city (10510) takes the character to its capital's map.
 * Each answer is written in the order the client's reader reads it.
 */
package standin.server;

import java.io.IOException;

final class Cities {
	static final class City {
		final World.Char master;
		String name, sign = "";
		int money1 = 5, money2, money3 = 1000;

		City(World.Char master, String name) {
			this.master = master;
			this.name = name;
		}
	}

	private Cities() {
	}

	/** c's city: the capital of the active country it is king of, null when none. */
	private static City of(World world, World.Char c) {
		Countries.Country k = c == null ? null : c.country;
		if (k == null || k.king != c || !k.active) {
			return null;
		}
		return world.cities.computeIfAbsent(c.id, id -> new City(c, k.name + "都城"));
	}

	private static byte[] err(int type, String text) {
		return new Payload().b(-1).u(text).frame(type);
	}

	/**
	 * 10511 C: i targetId. BrowseCityInfoMsg: b r (< 0: u err), City.fromBytes: i masterId, u name, u scale,
	 * u status, i prosperity, i army (its country's), u masterName, b masterLevel, i masterIcon1, u sign, u country, u union,
	 * i money1, i money2, i money3.
	 */
	static byte[] view(World world, World.Session s, Payload.Reader in) throws IOException {
		World.Char c = world.chars.get(in.i());
		City city = of(world, c);
		if (city == null) {
			return err(10511, c != null && c == s.playing ? "你还未拥有自已的城市!" : "对方还没有城市");
		}
		return new Payload().b(0).i(c.id).u(city.name).u("小城").u("和平").i(c.country.prosperity).i(c.country.army).u(c.name).b(c.level).i(c.icon1)
				.u(city.sign).u(c.country.name).u("").i(city.money1).i(city.money2).i(city.money3).frame(10511);
	}

	/**
	 * 10512 C: i masterId; 10513 C: i masterId, u name; 10514 C: i masterId, u sign. CityHandlerMsg: b r (< 0:
	 * u err); 10512 then i money1, i money2, i money3 (what was cashed).
	 */
	static byte[] master(World world, World.Session s, int type, Payload.Reader in) throws IOException {
		World.Char c = s.playing;
		City city = in.i() == (c == null ? -1 : c.id) ? of(world, c) : null;
		if (city == null) {
			return err(type, "只有城主才能进行此操作!");
		}
		Payload p = new Payload().b(0);
		if (type == 10513) {
			String name = in.u().trim();
			if (name.isEmpty() || name.length() > 8) {
				return err(type, "城市名称须为1到8个字");
			}
			for (Countries.Country k : world.countries) {
				City o = of(world, k.king);
				if (o != null && o != city && o.name.equals(name)) {
					return err(type, "城市名称已经存在");
				}
			}
			city.name = name;
			GameMaps.capital(c.country.id, name);
		} else if (type == 10514) {
			String sign = in.u();
			if (sign.length() > 50) {
				return err(type, "城市签名不能超过50个字");
			}
			city.sign = sign;
		} else {
			if (city.money1 <= 0 && city.money2 <= 0 && city.money3 <= 0) {
				return err(type, "城市资金为空, 没有可以领取的资金");
			}
			c.money1 += city.money1;
			c.money2 += city.money2;
			c.money3 += city.money3;
			p.i(city.money1).i(city.money2).i(city.money3);
			city.money1 = city.money2 = city.money3 = 0;
		}
		for (World.Char o : world.chars.values()) {
			if (type != 10512 && o.playedBy != null && o.mapId == GameMaps.CAPITAL + c.country.id) {
				o.playedBy.push(new Payload().i(o.mapId).frame(10515));
			}
		}
		return p.frame(type);
	}

	/** Block 32768 (processDataBlockFlagMsg) on a capital's map: i masterId (its king), u name (the map's), i prosperity, i army (its country's), b scale, b level. */
	static void block(World world, Payload p, GameMaps.MapInfo map) {
		Countries.Country k = world.countries.get(map.id - GameMaps.CAPITAL - 1);
		p.i(k.king.id).u(map.name).i(k.prosperity).i(k.army).b(0).b(0);
	}

	/**
	 * 15009 C: i countryId, i blockFlag, i gold, i copper (the entry tax the client knows). Read whole by
	 * doEnterCountry: b infoType (< 0: u err; 1: the tax changed, i entry1, i entry3); 0: i money1, i money3, BLOCKS.
	 * The character goes to the country's capital (GameMaps.capital); its king and members enter free, anyone else
	 * pays the entry tax (黄金 entry1, 铜币 entry3) into the country's treasury, or is refused when short of it.
	 */
	static byte[] enterCountry(World world, World.Session s, Payload.Reader in) throws IOException {
		int id = in.i(), flag = in.i(), gold = in.i(), copper = in.i();
		Countries.Country k = id > 0 && id <= world.countries.size() ? world.countries.get(id - 1) : null;
		World.Char c = s.playing;
		boolean pays = c != null && k != null && c.country != k;
		String e = c == null || k == null ? "该国家不存在" : !k.active ? k.name + "还没有激活" : !pays ? null
				: c.money1 < k.entry1 ? "黄金不足，入境需要" + k.entry1 + "黄金" : c.money3 < k.entry3 ? "铜币不足，入境需要" + k.entry3 + "铜币" : null;
		if (e != null) {
			return err(15009, e);
		}
		if (pays && (gold != k.entry1 || copper != k.entry3)) {
			return new Payload().b(1).i(k.entry1).i(k.entry3).frame(15009);
		}
		if (pays) {
			Lotteries.spend(c, k.entry1, 0, k.entry3);
			k.money1 += k.entry1;
			k.money3 += k.entry3;
		}
		GameMaps.MapInfo to = GameMaps.capital(k.id, k.name + "都城");
		Payload p = new Payload().b(0).i(c.money1).i(c.money3);
		world.jump(s, c, to.id, to.startX, to.startY, p, flag);
		return p.frame(15009);
	}

	/**
	 * 10510 C: i masterId, i blockFlag. JumpCityMsg: b r (!= 0: u err, alerted), else BLOCKS. A city is its country's
	 * capital: the character goes to that map, under the city's name.
	 */
	static byte[] enter(World world, World.Session s, Payload.Reader in) throws IOException {
		World.Char m = world.chars.get(in.i()), c = s.playing;
		int flag = in.i();
		City city = of(world, m);
		if (city == null || c == null) {
			return err(10510, "该城市不存在");
		}
		GameMaps.MapInfo to = GameMaps.capital(m.country.id, city.name);
		Payload p = new Payload().b(0);
		world.jump(s, c, to.id, to.startX, to.startY, p, flag);
		return p.frame(10510);
	}
}
