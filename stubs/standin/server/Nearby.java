/*
 * Part of the stand-in for the game's servers (see GameServer). The other players a character meets:
 * a resident, a character of the stand-in's own account that always stands in the world near the
 * start cell of 新手村 (so every map list, 10505 and 10501 of that map names it), and the look at a
 * player (13532). Each answer is written in the order the client's reader reads it.
 */
package standin.server;

import java.io.IOException;
import java.util.List;

final class Nearby {
	static final String RESIDENT_NAME = "阿福";
	/** The user of the stand-in's own accounts, whose characters are residents. */
	static final String RESIDENT_USER = "resident";
	static final int RESIDENT_GX = 11, RESIDENT_GY = 8;

	private Nearby() {
	}

	/** Puts the resident into the world; its pushes go nowhere. */
	static void settle(World world) {
		World.Account a = new World.Account(RESIDENT_USER, "");
		// the client's own look formula (ListPlayer.setStyleDataToIcon): job 2, female, style 1
		World.Char c = world.newChar(a, RESIDENT_NAME, (byte) 1, (byte) 0, (byte) 2, 1000 + 2 * 10 + 1 * 3 + 1, 0, 0);
		c.level = 12;
		c.gx = RESIDENT_GX;
		c.gy = RESIDENT_GY;
		Stalls.settleResident(c);
		Orders.settleResident(c);
		Market.settleResident(c);
		ActorTrade.settleResident(world, a, c);
		Social.settleResident(c);
		Arenas.settleResident(c);
		Escorts.settleResident(c);
		Countries.settleResident(world, c);
		WarTops.settleResident(world, c);
		Partners.settleResident(world, a);
		enter(world, a, c);
		// on an account of its own: 阿福's holds as many characters as any (ActorTrade's buying counts them)
		EnchantStalls.settleResident(world, new World.Account(RESIDENT_USER, ""), c);
	}

	/** A resident of this account enters the world; its pushes go nowhere. */
	static void enter(World world, World.Account a, World.Char c) {
		World.Session s = new World.Session();
		s.account = a;
		s.link = new World.Link(true, true) {
			@Override
			boolean send(byte[] frame) {
				return true;
			}
		};
		world.enterWorld(s, c);
	}

	/**
	 * 13532 C: i playerId. ListPlayer.doSeePlayerMsg: b r (< 0: u err), i id, u name, b sex, b race,
	 * b job, s level, b level2, b vipLevel, b vipLevel2, i icon1, i icon2, i icon3, s iconPet1,
	 * i status, u title, i countryId, u countryName, b countryRank, i countryHonor, i combatPoint,
	 * u partnerName, s pkWin, s pkLose, u killCount, s n, n x Item.fromBytes (worn; none here).
	 */
	static void see(World world, Payload.Reader in, List<byte[]> out) throws IOException {
		World.Char c = world.chars.get(in.i());
		if (c == null) {
			out.add(new Payload().b(-1).u("该玩家不存在").frame(13532));
			return;
		}
		Payload p = new Payload().b(0).i(c.id).u(c.name).b(c.sex).b(c.race).b(c.job).s(c.level).b(0).b(0).b(0);
		p.i(c.icon1).i(c.icon2).i(c.icon3).s(0).i(0).u("").i(0).u("").b(0).i(0).i(0);
		p.u("").s(0).s(0).u("0").s(0);
		out.add(p.frame(13532));
	}
}
