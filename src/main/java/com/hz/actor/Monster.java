package com.hz.actor;

import com.hz.battle.MonsterAI;
import com.hz.net.Message;
import com.hz.sprite.GameSprite;

/**
 * 怪物: 地图数据块中的怪物模板(按编号存在 GameWorld.monsterList), 也是远程战斗中的敌方.
 */
public class Monster extends Player {
	/** 出生状态(战斗开始时的状态位) */
	public int bornStatus;

	private MonsterAI monsterAI;

	public Monster() {
		type = TYPE_MONSTER;
	}

	// Monster.fromBytes: i id, u name, b type, s level, i hpMax, i mpMax, i icon1, i icon2, i icon3, s iconPet1, i bornStatus
	public static Monster fromBytes(Message msg) {
		Monster m = new Monster();
		m.id = msg.getInt();
		m.name = msg.getString();
		m.type = msg.getByte();
		m.level = msg.getShort();
		m.hpMax = msg.getInt();
		m.mpMax = msg.getInt();
		m.hp = m.hpMax;
		m.mp = m.mpMax;
		m.setIcon1(msg.getInt());
		m.icon2 = msg.getInt();
		m.icon3 = msg.getInt();
		m.setIconpet1(msg.getShort());
		m.bornStatus = msg.getInt();
		return m;
	}

	public void setType(byte _type) {
		type = _type;
	}

	public void setAI(MonsterAI ai) {
		monsterAI = ai;
	}

	/** 换形象时同时换战斗形象 */
	public void setIcon1(int icon) {
		super.setIcon1(icon);
		battleSprite = icon > 0 ? GameSprite.createPetSpriteByIcon(getShowIcon(), false) : null;
	}

	public void setIconpet1(short icon) {
		super.setIconpet1(icon);
		if (getShowIcon() > 0) {
			battleSprite = GameSprite.createPetSpriteByIcon(getShowIcon(), false);
		}
	}
}
