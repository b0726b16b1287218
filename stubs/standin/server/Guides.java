/*
 * Part of the stand-in for the game's servers (see GameServer, World). The new-player guide and what
 * the character's status shows:
 * - the guide push (11114, read by GuideManager.doGuidePush: b guideType, b npcId, z isPetGuide,
 *   z isMountGuide) on the first entry of a new player, a character still at level 1 (a registered
 *   account's characters start at World.START_LEVEL, past the guide): the first step (GameWorld
 *   GUIDE_START_NPC, the welcome and the hint to talk to the NPC) pointing at 村长 of 新手村;
 * - the buffs a character carries: a fight buff (Player.fromBytes: s power, s powerValue) and a
 *   monster-card transformation (BLOCKS bit 4194304, PlayerTurnMonster.doChangeTurnMonsterPush),
 *   both given at creation; the transformation lasts TURN_MONSTER_MS and ends when cancelled (14538).
 */
package standin.server;

import java.util.List;

final class Guides {
	/** GameWorld.GUIDE_START_NPC, and 村长's NPC id in 新手村 (GameMaps: the function NPCs count from 1). */
	static final int GUIDE_START_NPC = 1, VILLAGE_CHIEF = 1;
	/** The fight buff a new character carries: power 6 (力量, Define) +20. */
	static final short START_POWER = 6, START_POWER_VALUE = 20;
	/** The transformation a new character carries: its look (sprite id), name, power 29 (生命上限) +100. */
	static final int TURN_ICON = 3001, TURN_POWER = 29, TURN_POWER_VALUE = 100;
	static final String TURN_NAME = "狼妖";
	static final long TURN_MONSTER_MS = 2 * 3600 * 1000L;

	private Guides() {
	}

	/** After entering the world (2): a new player's first entry gets the guide push. */
	static void entered(World.Session s, List<byte[]> out) {
		World.Char c = s.playing;
		if (c == null || c.guided || c.level > 1) {
			return;
		}
		c.guided = true;
		out.add(new Payload().b(GUIDE_START_NPC).b(VILLAGE_CHIEF).z(false).z(false).frame(11114));
	}

	/** BLOCKS bit 4194304: z has, [s icon, u monsterName, i leftSeconds, s powerID, s powerValue]. */
	static void turnMonster(Payload p, World.Char c) {
		long left = c.turnMonsterEnd - System.currentTimeMillis();
		p.z(left > 0);
		if (left > 0) {
			p.s(TURN_ICON).u(TURN_NAME).i((int) (left / 1000)).s(TURN_POWER).s(TURN_POWER_VALUE);
		}
	}

	/** 14538 C: nothing. Cancels the transformation. PlayerTurnMonster.doCancelTurnMonsterCard: b r; r < 0: u err. */
	static byte[] cancelTurnMonster(World.Session s) {
		World.Char c = s.playing;
		if (c == null || c.turnMonsterEnd <= System.currentTimeMillis()) {
			return new Payload().b(-1).u("没有变身效果").frame(14538);
		}
		c.turnMonsterEnd = 0;
		return new Payload().b(0).frame(14538);
	}
}
