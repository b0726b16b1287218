/*
 * Part of the stand-in for the game's servers (see GameServer). War rankings (战盟排名, layout 140): the
 * characters by their kills in country wars (15071: all who are in a country or fought; 15073: the asker's
 * country's members) and the active countries by the wars they won (15072, from World.wars: a war counts
 * once it has a winner). Each character keeps its counters (World.Char.warKills, warDeaths); the war's
 * battles add to them by count. The residents 阿福 and 阿强 carry a record of earlier wars. Each request
 * carries b flag (the page size) and s len (the page, from 0); each answer is written in the order the
 * client's reader (Country.doGetWarTop*) reads it.
 */
package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class WarTops {
	private WarTops() {
	}

	/** For the war's battles: c killed an enemy (died false) or was killed (died true) in a country war. */
	static void count(World.Char c, boolean died) {
		if (died) {
			c.warDeaths++;
		} else {
			c.warKills++;
		}
	}

	/** The residents' record: 阿福 12 kills, 3 deaths; 阿强 5 kills, 7 deaths. */
	static void settleResident(World world, World.Char c) {
		c.warKills = 12;
		c.warDeaths = 3;
		World.Char a = world.chars.get(Countries.APPLICANT_ID);
		a.warKills = 5;
		a.warDeaths = 7;
	}

	/** 15071 / 15073 C: b flag, s len. i allSize (< 0: u err), b n, n x {i id, u name, b level, b job, s|i kill, s|i die}. */
	static byte[] players(World world, World.Session s, int type, Payload.Reader in) throws IOException {
		int size = Math.max(1, in.b()), page = Math.max(0, in.s());
		World.Char me = s.playing;
		List<World.Char> found = new ArrayList<>();
		if (type == 15073) {
			if (me == null || me.country == null) {
				return new Payload().i(-1).u("你还没有加入国家").frame(type);
			}
			found.addAll(me.country.members);
		} else {
			for (World.Char c : world.chars.values()) {
				if (c.country != null || c.warKills > 0 || c.warDeaths > 0) {
					found.add(c);
				}
			}
		}
		found.sort(Comparator.comparingInt((World.Char c) -> -c.warKills).thenComparingInt(c -> c.warDeaths).thenComparingInt(c -> c.id));
		int from = Math.min(found.size(), page * size), to = Math.min(found.size(), from + size);
		Payload p = new Payload().i(found.size()).b(to - from);
		for (World.Char c : found.subList(from, to)) {
			p.i(c.id).u(c.name).b(c.level).b(c.job);
			if (type == 15073) {
				p.i(c.warKills).i(c.warDeaths);
			} else {
				p.s(c.warKills).s(c.warDeaths);
			}
		}
		return p.frame(type);
	}

	/** 15072 C: b flag, s len. i allSize, b n, n x {i id, u name, b scale, s win, s count}: the active countries, most wins first. */
	static byte[] countries(World world, Payload.Reader in) throws IOException {
		int size = Math.max(1, in.b()), page = Math.max(0, in.s());
		List<int[]> found = new ArrayList<>();
		for (Countries.Country k : world.countries) {
			int win = 0, count = 0;
			for (Wars.War w : world.wars) {
				if (w.winner != null && (w.attacker == k || w.defender == k)) {
					count++;
					win += w.winner == k ? 1 : 0;
				}
			}
			if (k.active) {
				found.add(new int[] { k.id, win, count });
			}
		}
		found.sort(Comparator.comparingInt((int[] r) -> -r[1]).thenComparingInt(r -> r[2]).thenComparingInt(r -> r[0]));
		int from = Math.min(found.size(), page * size), to = Math.min(found.size(), from + size);
		Payload p = new Payload().i(found.size()).b(to - from);
		for (int[] r : found.subList(from, to)) {
			p.i(r[0]).u(world.countries.get(r[0] - 1).name).b(0).s(r[1]).s(r[2]);
		}
		return p.frame(15072);
	}
}
