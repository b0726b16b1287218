/*
 * Holds the enemy lineup of one local battle, read from a message, and builds the slot-indexed
 * participant array for that battle. fromBytes fills parallel arrays of monster ids and enemy
 * slots. getLocalBattlePlayerList places the own player, the pet if alive, and clones of living
 * mercenaries, then adds fresh copies of each monster's template, shifted onto the enemy side.
 */
package com.hz.core;

import com.hz.actor.Mercenary;
import com.hz.actor.Model;
import com.hz.actor.Monster;
import com.hz.actor.Player;
import com.hz.battle.Battle;
import com.hz.main.GameWorld;
import com.hz.net.Message;

/**
 * 怪物组: 地图上一场本地战斗的敌方阵容(怪物id和站位).
 */
public class MonsterGroup {
	public int groupId;
	/** 怪物id */
	public int[] monsterIDs = new int[0];
	/** 怪物在敌方的格位(0~16) */
	public byte[] slots = new byte[0];

	/**
	 * s groupId, b n, n x {i monsterId, b slot(敌方格位0~16)}
	 */
	public static MonsterGroup fromBytes(Message msg) {
		MonsterGroup group = new MonsterGroup();
		group.groupId = msg.getShort();
		// A negative count is treated as an empty group, so the two arrays are never allocated
		// with a negative size.
		int n = msg.getByte();
		if (n < 0) {
			n = 0;
		}
		group.monsterIDs = new int[n];
		group.slots = new byte[n];
		for (int i = 0; i < n; i++) {
			group.monsterIDs[i] = msg.getInt();
			group.slots[i] = msg.getByte();
		}
		return group;
	}

	/**
	 * 本地战斗的参战列表(下标为站位): 己方为主角, 宠物和佣兵(佣兵用复制品, 保留worldMer),
	 * 敌方为怪物组中怪物的复制品.
	 */
	public static Player[] getLocalBattlePlayerList(Player myPlayer, MonsterGroup group) {
		Player[] list = new Player[Battle.POS_NUM];
		if (myPlayer != null) {
			myPlayer.position = Battle.POS_MY_PLAYER;
			list[Battle.POS_MY_PLAYER] = myPlayer;
			Player pet = (Player) myPlayer.getPet();
			if (pet != null && pet.hp > 0) {
				pet.position = Battle.POS_MY_PET;
				list[Battle.POS_MY_PET] = pet;
			}
			Model[] merList = myPlayer.getMerList();
			if (merList != null) {
				int k = 0;
				// k counts filled mercenary slots and ends the loop once all POS_MERCENARY
				// positions are used; skipped entries use no slot, so merList [dead, A, B] puts A
				// at POS_MERCENARY[0] and B at POS_MERCENARY[1].
				for (int i = 0; i < merList.length && k < Battle.POS_MERCENARY.length; i++) {
					Mercenary mer = (Mercenary) merList[i];
					if (mer == null || mer.hp <= 0) {
						continue;
					}
					Mercenary battleMer = mer.getClone();
					if (battleMer == null) {
						continue;
					}
					// The battle clone keeps a link back to the world mercenary it came from.
					battleMer.worldMer = mer;
					battleMer.position = Battle.POS_MERCENARY[k];
					list[battleMer.position] = battleMer;
					k++;
				}
			}
		}
		if (group != null) {
			for (int i = 0; i < group.monsterIDs.length; i++) {
				Monster template = GameWorld.getMonster(group.monsterIDs[i]);
				// Slots are relative to the enemy side, so slot 3 becomes SIDE_SIZE + 3; a
				// negative slot falls below SIDE_SIZE and is rejected, and an already filled
				// position keeps the earlier monster.
				int pos = Battle.SIDE_SIZE + group.slots[i];
				if (template == null || pos < Battle.SIDE_SIZE || pos >= Battle.POS_NUM || list[pos] != null) {
					continue;
				}
				Monster m = copyMonster(template);
				m.position = (byte) pos;
				list[pos] = m;
			}
		}
		return list;
	}

	/** 复制一个怪物(满血参战) */
	private static Monster copyMonster(Monster t) {
		Monster m = new Monster();
		m.setType((byte) t.getType());
		m.setId(t.getId());
		m.setName(t.getName());
		m.hpMax = t.hpMax;
		// The copy starts at full hp and mp unless the template's maximum is zero or less, in
		// which case the template's current value is taken.
		m.hp = t.hpMax > 0 ? t.hpMax : t.hp;
		m.mpMax = t.mpMax;
		m.mp = t.mpMax > 0 ? t.mpMax : t.mp;
		m.bStatus = 0;
		m.setIcon1(t.getIcon1());
		m.setIcon2(t.getIcon2());
		m.setIcon3(t.getIcon3());
		m.bornStatus = t.bornStatus;
		m.keepout_atk_time = t.keepout_atk_time;
		m.formationSkill = t.formationSkill;
		m.skillList = t.skillList;
		return m;
	}
}
