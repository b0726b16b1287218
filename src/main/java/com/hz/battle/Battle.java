/*
 * Keeps the state of one battle: 34 positions split into two sides of 17, the round, the result,
 * and a queue of Control actions for playback. createLocalBattle and createRemoteBattle are the
 * only constructors and choose the mode. Remote battles only store data set from outside, while
 * doLocalRound resolves a whole round on the client from a seeded generator and queues the
 * resulting actions. takeAniControls hands the queued actions to the player code and starts a new
 * queue.
 */
package com.hz.battle;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import com.hz.actor.Model;
import com.hz.actor.Monster;
import com.hz.actor.Player;
import com.hz.core.MonsterGroup;
import com.hz.core.Skill;
import com.hz.main.Control;
import com.hz.main.GameWorld;
import com.hz.net.Message;

/**
 * 一场战斗的数据: 34个站位(0~16己方, 17~33敌方), 回合, 结果和待播放的动作(Control).
 * 远程战斗由服务器结算(12505出招, 12506取结果), 本地战斗(打地图怪物组)在本地按种子结算.
 */
public class Battle {
	/** 站位总数 */
	public static final int POS_NUM = 34;
	/** 每方站位数 */
	public static final int SIDE_SIZE = 17;
	/** 本地战斗主角站位 */
	public static final byte POS_MY_PLAYER = 7;
	/** 本地战斗宠物站位 */
	public static final byte POS_MY_PET = 2;
	/** 本地战斗佣兵站位 */
	public static final byte[] POS_MERCENARY = { 6, 8, 1, 3 };

	/** 战斗结果: 进行中 */
	public static final int RESULT_NONE = 0;
	/** 战斗结果: 胜利 */
	public static final int RESULT_WIN = 1;
	/** 战斗结果: 失败 */
	public static final int RESULT_LOSE = 2;
	/** 战斗结果: 逃跑 */
	public static final int RESULT_ESCAPE = 3;

	/** 出招时限(毫秒) */
	public static final int PLAN_TIME = 30000;

	public int waitStatus = 0;
	public byte round = 1;
	public long roundEndTime = 0;
	public int nextBattleGroupID = -1;

	/**
	 * The index is the position: 0-16 is side 0 and 17-33 is side 1.
	 */
	private Player[] playerList = new Player[POS_NUM];
	private byte type = 0;
	private int battleResult = RESULT_NONE;
	private boolean isRemote = true;
	private boolean isRemoteWaiting = false;
	private long battleID = 0;
	/**
	 * Local battles advance this LCG state on every random roll, so the same seed and the same
	 * plans replay the same battle.
	 */
	private int seed = 0;
	private MonsterGroup group = null;
	private Vector aniControlList = new Vector();

	private Battle() {
	}

	/** 本地战斗 */
	public static Battle createLocalBattle(int seed, Player[] list, MonsterGroup group) {
		Battle b = new Battle();
		b.isRemote = false;
		b.seed = seed;
		b.group = group;
		b.setPlayerList(list);
		b.round = 1;
		b.roundEndTime = System.currentTimeMillis() + PLAN_TIME;
		return b;
	}

	/** 服务器结算的战斗 */
	public static Battle createRemoteBattle(long id, Player[] list, MonsterGroup group) {
		Battle b = new Battle();
		b.isRemote = true;
		b.battleID = id;
		b.group = group;
		b.setPlayerList(list);
		return b;
	}

	private void setPlayerList(Player[] list) {
		// Entries beyond POS_NUM are dropped, and a null list leaves every position empty.
		playerList = new Player[POS_NUM];
		if (list != null) {
			for (int i = 0; i < list.length && i < POS_NUM; i++) {
				playerList[i] = list[i];
			}
		}
	}

	public Player getPlayerByPos(byte pos) {
		if (pos < 0 || pos >= POS_NUM) {
			return null;
		}
		return playerList[pos];
	}

	public void setBattleResult(int result) {
		battleResult = result;
	}

	public int getBattleResult() {
		return battleResult;
	}

	public boolean isEnd() {
		return battleResult != RESULT_NONE;
	}

	public void setRemoteWaiting(boolean value) {
		isRemoteWaiting = value;
	}

	public boolean isRemoteWaiting() {
		return isRemoteWaiting;
	}

	public void setType(byte _type) {
		type = _type;
	}

	public byte getType() {
		return type;
	}

	public boolean isRemote() {
		return isRemote;
	}

	public long getBattleID() {
		return battleID;
	}

	public void addAniControl(Control c) {
		if (c != null) {
			aniControlList.addElement(c);
		}
	}

	/** 取出待播放的动作 */
	Vector takeAniControls() {
		Vector v = aniControlList;
		// Swapping in a new Vector means actions added during playback go into the next batch.
		aniControlList = new Vector();
		return v;
	}

	/** 主角所在的一方(0或1), 主角不在战斗中为-1(观战) */
	public int getMySide() {
		Player my = GameWorld.myPlayer;
		if (my == null) {
			return -1;
		}
		for (int i = 0; i < POS_NUM; i++) {
			if (playerList[i] == my) {
				// The side comes from integer division; position 20 gives 20 / 17 = 1.
				return i / SIDE_SIZE;
			}
		}
		return -1;
	}

	/** 主角的宠物站位, 没有为-1 */
	public int getMyPetPos() {
		Player my = GameWorld.myPlayer;
		if (my == null || my.getPet() == null) {
			return -1;
		}
		Model pet = my.getPet();
		for (int i = 0; i < POS_NUM; i++) {
			if (playerList[i] == pet) {
				return i;
			}
		}
		return -1;
	}

	public static boolean isAlive(Player p) {
		return p != null && p.hp > 0;
	}

	/** 某方还有活着的 */
	public boolean hasAlive(int side) {
		// Side 1 scans positions 17 through 33.
		for (int i = side * SIDE_SIZE; i < (side + 1) * SIDE_SIZE; i++) {
			if (isAlive(playerList[i])) {
				return true;
			}
		}
		return false;
	}

	/** 对方第一个活着的站位, 没有为-1 */
	public int getFirstAliveEnemy(int side) {
		int enemySide = 1 - side;
		for (int i = enemySide * SIDE_SIZE; i < (enemySide + 1) * SIDE_SIZE; i++) {
			if (isAlive(playerList[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 出招数据(12505的playerPlanData/petPlanData): b action(Control.ACTION_), b targetPos, i skillID
	 */
	public static byte[] createPlanData(byte action, byte targetPos, int skillID) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeByte(action);
			dos.writeByte(targetPos);
			dos.writeInt(skillID);
			// Six bytes are written, matching the length >= 6 check in doLocalRound. An exception
			// yields an empty array, which that check treats as no plan.
			dos.close();
			return baos.toByteArray();
		} catch (Exception e) {
			return new byte[0];
		}
	}

	// ================= 本地结算 =================

	private int nextRand(int range) {
		seed = seed * 1103515245 + 12345;
		if (range <= 0) {
			return 0;
		}
		// 23 bits of the state are kept and reduced modulo range, so range 21 gives values 0-20. A
		// range of 0 or less still advances the seed.
		return ((seed >>> 8) & 0x7fffff) % range;
	}

	private int getLevel(Player p) {
		int level = p.getLevel();
		if (level <= 0 && p instanceof Monster) {
			Monster template = GameWorld.getMonster(p.getId());
			if (template != null) {
				level = template.getLevel();
			}
		}
		// A monster with no level of its own uses its template's level, and the result is at least
		// 1.
		return level > 0 ? level : 1;
	}

	private int randomAliveEnemy(int side) {
		int enemySide = 1 - side;
		int count = 0;
		for (int i = enemySide * SIDE_SIZE; i < (enemySide + 1) * SIDE_SIZE; i++) {
			if (isAlive(playerList[i])) {
				count++;
			}
		}
		if (count == 0) {
			return -1;
		}
		// The index counts only living enemies; with 3 alive, k = 1 picks the second living one in
		// position order.
		int k = nextRand(count);
		for (int i = enemySide * SIDE_SIZE; i < (enemySide + 1) * SIDE_SIZE; i++) {
			if (isAlive(playerList[i])) {
				if (k == 0) {
					return i;
				}
				k--;
			}
		}
		return -1;
	}

	/**
	 * 本地结算一回合: 按站位顺序出手. 主角和宠物按出招数据, 其它己方普通攻击随机敌人, 怪物按AI.
	 * 伤害 = (8 + 等级 x 4)的90%~110%, 技能1.5倍(耗10法力), 暴击(10%)1.5倍, 未命中5%, 防御减半.
	 * 生成的动作加入动画列表, 回合结束时判断胜负.
	 */
	public void doLocalRound(byte[] playerPlan, byte[] petPlan) {
		if (isRemote || isEnd()) {
			return;
		}
		int myPos = -1;
		Player my = GameWorld.myPlayer;
		for (int i = 0; i < POS_NUM; i++) {
			if (playerList[i] != null && playerList[i] == my) {
				myPos = i;
			}
		}
		int petPos = getMyPetPos();
		boolean[] defend = new boolean[POS_NUM];
		byte[][] plans = new byte[POS_NUM][];
		if (myPos >= 0) {
			plans[myPos] = playerPlan;
		}
		if (petPos >= 0) {
			plans[petPos] = petPlan;
		}
		// 防御先生效
		for (int i = 0; i < POS_NUM; i++) {
			if (plans[i] != null && plans[i].length > 0 && plans[i][0] == Control.ACTION_DEFEND) {
				defend[i] = true;
			}
		}
		for (int i = 0; i < POS_NUM && !isEnd(); i++) {
			Player actor = playerList[i];
			if (!isAlive(actor)) {
				continue;
			}
			int side = i / SIDE_SIZE;
			byte action = Control.ACTION_ATTACK;
			int target = -1;
			Skill skill = null;
			// Only the local player's and pet's positions carry plans; everyone else defaults to a
			// plain attack.
			if (plans[i] != null && plans[i].length >= 6) {
				Message plan = new Message((short) 0, plans[i]);
				action = plan.getByte();
				target = plan.getByte();
				int skillID = plan.getInt();
				if (action == Control.ACTION_SKILL) {
					skill = findSkill(actor, skillID);
				}
			} else if (actor instanceof Monster) {
				MonsterAI ai = MonsterAI.getAI(actor.getId());
				if (ai != null) {
					// The AI gets a roll from 0 to 99; a null skill leaves a plain attack.
					skill = ai.chooseSkill(nextRand(100));
					if (skill != null) {
						action = Control.ACTION_SKILL;
					}
				}
			}
			if (action == Control.ACTION_DEFEND) {
				Control c = new Control(Control.TYPE_BATTLE);
				c.action = Control.ACTION_DEFEND;
				c.actorPos = (byte) i;
				addAniControl(c);
				continue;
			}
			if (action == Control.ACTION_ESCAPE) {
				Control c = new Control(Control.TYPE_BATTLE);
				c.action = Control.ACTION_ESCAPE;
				c.actorPos = (byte) i;
				c.setTargetSize(1);
				c.targetPos[0] = (byte) i;
				// Each escape has a 50% chance. hpChange[0] carries the outcome as 1 or 0, and
				// only the local player's success ends the battle.
				boolean success = nextRand(100) < 50;
				c.hpChange[0] = success ? 1 : 0;
				addAniControl(c);
				if (success && i == myPos) {
					setBattleResult(RESULT_ESCAPE);
				}
				continue;
			}
			// A missing skill or less than 10 MP downgrades the action to a plain attack.
			if (action == Control.ACTION_SKILL && (skill == null || actor.mp < 10)) {
				action = Control.ACTION_ATTACK;
				skill = null;
			}
			// An out-of-range, same-side or dead target is replaced by a random living enemy.
			if (target < 0 || target >= POS_NUM || target / SIDE_SIZE == side || !isAlive(playerList[target])) {
				target = randomAliveEnemy(side);
			}
			if (target < 0) {
				// With no enemies left, the remaining positions do not act.
				break;
			}
			Player defender = playerList[target];
			Control c = new Control(Control.TYPE_BATTLE);
			c.action = action;
			c.actorPos = (byte) i;
			c.skillID = (short) (skill != null ? skill.id : 0);
			c.setTargetSize(1);
			c.targetPos[0] = (byte) target;
			int base = 8 + getLevel(actor) * 4;
			// Example at level 5: base is 8 + 5 × 4 = 28, and a roll of 10 gives 28 × 100 / 100 =
			// 28. A skill raises it to 42, a critical to 63, and a defending target takes 31.
			int damage = base * (90 + nextRand(21)) / 100;
			byte effect = 0;
			if (skill != null) {
				damage = damage * 3 / 2;
				actor.mp -= 10;
			}
			// A roll of 0-4 is a miss and 5-14 is a critical, giving 5% and 10%.
			int r = nextRand(100);
			if (r < 5) {
				damage = 0;
				effect |= Control.EFFECT_MISS;
			} else if (r < 15) {
				damage = damage * 3 / 2;
				effect |= Control.EFFECT_CRITICAL;
			}
			if (defend[target] && damage > 0) {
				damage = damage / 2;
			}
			defender.hp -= damage;
			if (defender.hp <= 0) {
				defender.hp = 0;
				effect |= Control.EFFECT_DEAD;
			}
			c.hpChange[0] = -damage;
			c.effect[0] = effect;
			addAniControl(c);
			if (!hasAlive(1 - side)) {
				// Wiping out the other side ends the loop at once, as a win for a side-0 actor and
				// a loss for a side-1 actor.
				setBattleResult(side == 0 ? RESULT_WIN : RESULT_LOSE);
			}
		}
		if (!isEnd()) {
			if (!hasAlive(1)) {
				setBattleResult(RESULT_WIN);
			} else if (!hasAlive(0) || (my != null && myPos >= 0 && !isAlive(my))) {
				setBattleResult(RESULT_LOSE);
			}
		}
		// The round counter and the plan deadline advance even when the battle has just ended.
		round++;
		roundEndTime = System.currentTimeMillis() + PLAN_TIME;
	}

	private static Skill findSkill(Player p, int skillID) {
		Vector list = p.skillList;
		if (list == null) {
			return null;
		}
		for (int i = 0; i < list.size(); i++) {
			Object o = list.elementAt(i);
			// Entries that are not Skill objects are skipped, and the first match by ID is
			// returned.
			if (o instanceof Skill && ((Skill) o).id == skillID) {
				return (Skill) o;
			}
		}
		return null;
	}
}
