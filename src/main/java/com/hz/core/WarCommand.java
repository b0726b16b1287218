/*
 * Represents one stratagem from the 15044 list: fromBytes reads id, name, description, remaining
 * uses and cooldown seconds, getInfo builds the detail text and getNameInfo the colored list
 * label.
 */
package com.hz.core;

import com.hz.common.Utilities;
import com.hz.net.Message;
import com.hz.string.PowerString;

/**
 * 国战战场计谋（指令书）：计谋列表15044里的一条
 */
public class WarCommand {
	/** 计谋编号，使用时发送(15045) */
	public short id;
	String name = "";
	String info = "";
	/** 剩余可用次数 */
	int count;
	/** 冷却剩余秒数，0表示可用 */
	int coolTime;

	/**
	 * 读取一条计谋（CountryWar读取15044计谋列表时调用）
	 */
	public static WarCommand fromBytes(Message msg) {
		// 顺序: s id, u 名称, u 说明, b 剩余次数, i 冷却秒数
		WarCommand command = new WarCommand();
		command.id = msg.getShort();
		command.name = msg.getString();
		command.info = msg.getString();
		command.count = msg.getByte();
		command.coolTime = msg.getInt();
		return command;
	}

	/** 计谋说明 */
	public String getInfo() {
		StringBuffer sb = new StringBuffer();
		sb.append(name).append("\n");
		sb.append(info);
		sb.append("\n").append(Utilities.manageString("剩余次数：%U", String.valueOf(count)));
		if (coolTime > 0) {
			// Cooldown seconds are shown as whole minutes plus one, e.g. 90 s gives 2 and 30 s
			// gives 1.
			sb.append("\n").append(Utilities.manageString("冷却中：%U", Utilities.getTimeStrByMin(coolTime / 60 + 1, false)));
		}
		return sb.toString();
	}

	/** 列表里显示的名称，不可用时为灰色 */
	public String getNameInfo() {
		String str = name + "(" + count + ")";
		// Grey marks an entry that cannot be used now, either with no uses left or still cooling
		// down.
		if (count <= 0 || coolTime > 0) {
			return PowerString.makeColorString(str, 0x808080);
		}
		return PowerString.makeColorString(str, 0xffffff);
	}
}
