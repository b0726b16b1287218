/*
 * Holds per-monster skill choices for local battles: fromBytes reads a monster's skill-and-rate
 * pairs from a message, resolves each skill against an already loaded list and registers the
 * result in a shared static table keyed by monster id. getAI looks an entry up, and chooseSkill
 * maps a 0..99 roll onto cumulative rates.
 */
package com.hz.battle;

import java.util.Hashtable;
import java.util.Vector;

import com.hz.core.Skill;
import com.hz.net.Message;

/**
 * 怪物AI: 本地战斗中怪物每回合按几率使用的技能. 读入的AI按怪物id登记, 本地战斗按id取用.
 */
public class MonsterAI {
	/** 所有读入的AI, 键为怪物id */
	private static Hashtable aiTable = new Hashtable();

	/** 怪物id */
	public int id;
	/** 可用技能(Skill) */
	private Vector skillList = new Vector();
	/** 对应技能的使用几率(百分比) */
	private Vector rateList = new Vector();

	/**
	 * i monsterId, b n, n x {i skillId, b rate(百分比)}; 技能在skillList(同一消息里先读的技能)中按id查找
	 */
	public static MonsterAI fromBytes(Message msg, Vector skillList) {
		MonsterAI ai = new MonsterAI();
		ai.id = msg.getInt();
		byte n = msg.getByte();
		// All n entries are read even when a skill is not found, so the message stays aligned for
		// later reads. An unknown skill drops its rate too, which keeps skillList and rateList
		// index-parallel. A negative n reads no entries.
		for (int i = 0; i < n; i++) {
			int skillID = msg.getInt();
			byte rate = msg.getByte();
			Skill skill = findSkill(skillList, skillID);
			if (skill != null) {
				ai.skillList.addElement(skill);
				ai.rateList.addElement(new Integer(rate));
			}
		}
		// A later message for the same id replaces the earlier AI.
		aiTable.put(new Integer(ai.id), ai);
		return ai;
	}

	private static Skill findSkill(Vector list, int skillID) {
		if (list == null) {
			return null;
		}
		for (int i = 0; i < list.size(); i++) {
			Skill s = (Skill) list.elementAt(i);
			if (s != null && s.id == skillID) {
				return s;
			}
		}
		return null;
	}

	/** 取怪物的AI, 没有为null */
	static MonsterAI getAI(int monsterID) {
		return (MonsterAI) aiTable.get(new Integer(monsterID));
	}

	/**
	 * 按随机数(0~99)选择本回合使用的技能: 依次累加各技能几率, 落在哪个区间用哪个; 都不中返回null(普通攻击)
	 */
	Skill chooseSkill(int rand100) {
		// With rates 20 and 30, a roll of 15 picks the first skill, 35 picks the second (running
		// sum 50), and 60 returns null.
		int sum = 0;
		for (int i = 0; i < skillList.size(); i++) {
			sum += ((Integer) rateList.elementAt(i)).intValue();
			if (rand100 < sum) {
				return (Skill) skillList.elementAt(i);
			}
		}
		return null;
	}
}
