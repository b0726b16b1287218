/*
 * Part of the stand-in for the game's servers (see GameServer). Country wars (国战): a war stands between the
 * country that declared it (attacker) and the one it was declared on (defender), on both sides' lists, from the
 * declaration until it is over. 阿福国 declares war on each country a character activates (its king answers at
 * the village's NPC); a king declares on another country himself.
 */
package standin.server;

final class Wars {
	static final class War {
		final Countries.Country attacker, defender;
		/** The war's stakes (国战资金) in 黄金 and 铜币; a drill (国战演习) has none and costs nothing. */
		final int money1, money3;
		final boolean drill;
		/** The defender's answer: 0 none yet, 1 pays the same stakes, 2 refuses. */
		int answer;
		/** The country that won, null while the war is fought. */
		Countries.Country winner;
		/** When it was declared (the camp tells the time left of a day). */
		final long declared = System.currentTimeMillis();

		War(Countries.Country attacker, Countries.Country defender, int money1, int money3, boolean drill) {
			this.attacker = attacker;
			this.defender = defender;
			this.money1 = money1;
			this.money3 = money3;
			this.drill = drill;
		}
	}

	/** The stakes 阿福国 declares with. */
	static final int RESIDENT_MONEY1 = 10, RESIDENT_MONEY3 = 10000;

	private Wars() {
	}

	static War declare(World world, Countries.Country attacker, Countries.Country defender, int money1, int money3, boolean drill) {
		War w = new War(attacker, defender, money1, money3, drill);
		world.wars.add(w);
		return w;
	}

	/** The war not yet over in which the country attacks (attacking) or defends, the latest first; null when none. */
	static War of(World world, Countries.Country k, boolean attacking) {
		for (int i = world.wars.size() - 1; i >= 0; i--) {
			War w = world.wars.get(i);
			if (w.winner == null && (attacking ? w.attacker : w.defender) == k) {
				return w;
			}
		}
		return null;
	}
}
