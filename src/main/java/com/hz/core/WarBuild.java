/*
 * Models one country army building, parsed by formBytesToList from the 15049 list and also shown
 * as a building on the war map. A building may carry nextWarBuild, a second WarBuild parsed with
 * isNext true that holds the next level's stats plus its upgrade cost, and its presence is what
 * isCanUpdate reports. After a successful 15050 upgrade, exeDeductUpdateLevel must run before
 * doUpdateLevel, because doUpdateLevel clears nextWarBuild and the deduction reads the cost from
 * there.
 */
package com.hz.core;

import com.hz.actor.Model;
import com.hz.common.Utilities;
import com.hz.net.Message;

/**
 * 国家军队建筑（15049建筑列表、15050升级），也用作国战战场上的建筑
 */
public class WarBuild {
	/** 建筑位置（升级时发送） */
	public byte buildPos;
	/** 建筑名称 */
	public String buildName = "";
	/** 当前耐久 */
	public int buildHP;
	int hpMax;
	byte level;
	short armyNum;
	short armyMax;
	String desc = "";
	// 升级到这一级的消耗，只有下一级数据才有
	int money1;
	int money3;
	int wood;
	int stone;
	int iron;
	/** 下一级建筑数据，为null表示已到最高级 */
	public WarBuild nextWarBuild;

	/**
	 * 读取一个建筑；isNext为true时是下一级数据，带升级消耗
	 */
	public static WarBuild formBytesToList(Message msg, boolean isNext) {
		// 顺序: b 位置, u 名称, b 等级, i 耐久, i 耐久上限, s 军队数, s 军队上限, u 说明, [isNext: i 金币, i 铜币, i 木材, i 石料, i 铁矿]
		WarBuild build = new WarBuild();
		build.buildPos = msg.getByte();
		build.buildName = msg.getString();
		build.level = msg.getByte();
		build.buildHP = msg.getInt();
		build.hpMax = msg.getInt();
		build.armyNum = msg.getShort();
		build.armyMax = msg.getShort();
		build.desc = msg.getString();
		// The five cost fields exist in the message only for next-level data, so a wrong isNext
		// shifts every field read after this one.
		if (isNext) {
			build.money1 = msg.getInt();
			build.money3 = msg.getInt();
			build.wood = msg.getInt();
			build.stone = msg.getInt();
			build.iron = msg.getInt();
		}
		return build;
	}

	/** 升级成功：本建筑换成下一级的数据 */
	public void doUpdateLevel() {
		// buildPos is kept and the cost fields are not copied; afterwards nextWarBuild is null, so
		// isCanUpdate returns false until new next-level data is attached.
		WarBuild next = nextWarBuild;
		if (next == null) {
			return;
		}
		level = next.level;
		buildName = next.buildName;
		buildHP = next.buildHP;
		hpMax = next.hpMax;
		armyNum = next.armyNum;
		armyMax = next.armyMax;
		desc = next.desc;
		nextWarBuild = null;
	}

	/** 升级成功：从国家资源里扣除升级消耗 */
	public void exeDeductUpdateLevel(Country country) {
		WarBuild next = nextWarBuild;
		if (country == null || next == null) {
			return;
		}
		// Each resource is reduced by the next level's cost, e.g. money1 500 with a cost of 200
		// leaves 300.
		country.money1 -= next.money1;
		country.money3 -= next.money3;
		country.wood -= next.wood;
		country.stone -= next.stone;
		country.iron -= next.iron;
	}

	/** 建筑说明；isNext为true时是升级确认用的下一级说明，带消耗 */
	public String getArmyBuildInfo(boolean isNext) {
		StringBuffer sb = new StringBuffer();
		sb.append(getBuildName()).append("\n");
		sb.append(desc);
		// With isNext false the text adds durability and army count; with isNext true it lists
		// only the costs above zero, read from this object's own cost fields, which are filled
		// only on next-level data.
		if (!isNext) {
			sb.append("\n").append(getHPInfo());
			sb.append("\n").append(getArmyNumInfo());
		} else {
			sb.append("\n").append("升级需要：");
			if (money1 > 0) sb.append("\n").append(Model.getMoneyText(11)).append("：").append(money1);
			if (money3 > 0) sb.append("\n").append(Model.getMoneyText(13)).append("：").append(money3);
			if (wood > 0) sb.append("\n").append(Utilities.manageString("木材：%U", String.valueOf(wood)));
			if (stone > 0) sb.append("\n").append(Utilities.manageString("石料：%U", String.valueOf(stone)));
			if (iron > 0) sb.append("\n").append(Utilities.manageString("铁矿：%U", String.valueOf(iron)));
		}
		return sb.toString();
	}

	public String getArmyNumInfo() {
		return armyNum + "/" + armyMax;
	}

	public String getBuildName() {
		return Utilities.manageString("%U(%U级)", new String[] { buildName, String.valueOf(level) });
	}

	public String getHPInfo() {
		return buildHP + "/" + hpMax;
	}

	/** 战场上选中建筑时显示的信息 */
	public String getInfo() {
		StringBuffer sb = new StringBuffer();
		sb.append(getBuildName());
		sb.append("\n").append(Utilities.manageString("耐久度：%U", getHPInfo()));
		sb.append("\n").append(Utilities.manageString("驻守军队：%U", getArmyNumInfo()));
		if (desc != null && desc.length() > 0) {
			sb.append("\n").append(desc);
		}
		return sb.toString();
	}

	/** 还有下一级数据时可以升级 */
	public boolean isCanUpdate() {
		return nextWarBuild != null;
	}
}
