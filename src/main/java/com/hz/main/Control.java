/*
 * Represents one control step (a stage change, a walk to a grid cell, or a battle action
 * animation) that execute advances once per frame. Status bits record whether the step has started
 * and finished. execute uses the missing START bit to run one-time setup on the first call and
 * does nothing once END is set. A walk computes its path on the first frame and then moves the
 * model one cell every few frames, a battle action counts BATTLE_FRAMES frames, and any other type
 * finishes on its first call.
 */
package com.hz.main;

import java.util.Vector;

import com.hz.actor.Model;
import com.hz.net.Message;

/**
 * 控制指令: 全局的切换场景(类型81), 模型走到某格(类型1), 战斗中一个动作的动画(类型2).
 * execute每帧调用一次, 完成后isStatus(STATUS_END)为真.
 */
public class Control {
	/** 走到指定格子 */
	public static final int TYPE_MOVE_TO = 1;
	/** 战斗动作 */
	public static final int TYPE_BATTLE = 2;
	/** 切换场景 */
	public static final int TYPE_CHANGE_STAGE = 81;

	/** 状态位: 已开始 */
	public static final int STATUS_START = 1;
	/** 状态位: 已结束 */
	public static final int STATUS_END = 2;

	/** 战斗动作: 普通攻击 */
	public static final byte ACTION_ATTACK = 1;
	/** 战斗动作: 技能 */
	public static final byte ACTION_SKILL = 2;
	/** 战斗动作: 使用物品 */
	public static final byte ACTION_ITEM = 3;
	/** 战斗动作: 防御 */
	public static final byte ACTION_DEFEND = 4;
	/** 战斗动作: 逃跑(hpChange[0]为1表示成功) */
	public static final byte ACTION_ESCAPE = 5;

	/** 效果位: 未命中 */
	public static final byte EFFECT_MISS = 1;
	/** 效果位: 暴击 */
	public static final byte EFFECT_CRITICAL = 2;
	/** 效果位: 死亡 */
	public static final byte EFFECT_DEAD = 4;
	/** 效果位: 复活 */
	public static final byte EFFECT_REVIVE = 8;

	/** 战斗动作动画帧数 */
	public static final int BATTLE_FRAMES = 12;

	public int type = 0;
	/** 切换场景的目标stage */
	public int controlStage = 0;

	private int status = 0;
	/** 动画计数 */
	public int counter = 0;

	// 移动
	private int modelID;
	private int targetGx;
	private int targetGy;
	private Vector movePath = null;

	// 战斗动作
	public byte action;
	public byte actorPos;
	public short skillID;
	public byte[] targetPos = new byte[0];
	public int[] hpChange = new int[0];
	public int[] mpChange = new int[0];
	public byte[] effect = new byte[0];

	public Control(int _type) {
		type = _type;
	}

	public static Control createChangeStage(int stage) {
		Control c = new Control(TYPE_CHANGE_STAGE);
		c.controlStage = stage;
		return c;
	}

	public static Control createMoveTo(int id, byte gx, byte gy) {
		Control c = new Control(TYPE_MOVE_TO);
		c.modelID = id;
		// The byte coordinates are widened to int.
		c.targetGx = gx;
		c.targetGy = gy;
		return c;
	}

	/**
	 * 战斗动作: b action(1攻击 2技能 3物品 4防御 5逃跑), b actorPos, s skillID, b n,
	 * n x {b targetPos, i hpChange(负为伤害), i mpChange, b effect(1未命中 2暴击 4死亡 8复活)}
	 */
	public static Control fromBytes(byte[] data) {
		Control c = new Control(TYPE_BATTLE);
		// Empty data marks the control as both started and ended, so execute does nothing and it
		// counts as complete at once.
		if (data == null || data.length == 0) {
			c.status = STATUS_START | STATUS_END;
			return c;
		}
		Message msg = new Message((short) TYPE_BATTLE, data);
		c.action = msg.getByte();
		c.actorPos = msg.getByte();
		c.skillID = msg.getShort();
		// getByte returns a signed value, and a negative count is treated as 0.
		int n = msg.getByte();
		if (n < 0) {
			n = 0;
		}
		// All four arrays are allocated to n before the loop and are indexed in parallel.
		c.setTargetSize(n);
		for (int i = 0; i < n; i++) {
			c.targetPos[i] = msg.getByte();
			c.hpChange[i] = msg.getInt();
			c.mpChange[i] = msg.getInt();
			c.effect[i] = msg.getByte();
		}
		return c;
	}

	/** 设置目标个数(本地战斗生成动作时用) */
	public void setTargetSize(int n) {
		// Replaces all four arrays with zero-filled ones, discarding any earlier targets.
		targetPos = new byte[n];
		hpChange = new int[n];
		mpChange = new int[n];
		effect = new byte[n];
	}

	public boolean isStatus(int bit) {
		return (status & bit) != 0;
	}

	public void setStatus(boolean value, int bit) {
		if (value) {
			status |= bit;
		} else {
			status &= ~bit;
		}
	}

	/** 执行一帧 */
	public void execute() {
		if (isStatus(STATUS_END)) {
			return;
		}
		// Read before START is set, so it is true on the first call only.
		boolean isFirst = !isStatus(STATUS_START);
		setStatus(true, STATUS_START);
		switch (type) {
		case TYPE_MOVE_TO:
			executeMoveTo(isFirst);
			break;
		case TYPE_BATTLE:
			// The counter reaches BATTLE_FRAMES on the twelfth call, which sets END on that same
			// frame.
			counter++;
			if (counter >= BATTLE_FRAMES) {
				setStatus(true, STATUS_END);
			}
			break;
		default:
			// 切换场景等一次完成
			setStatus(true, STATUS_END);
			break;
		}
	}

	private void executeMoveTo(boolean isFirst) {
		Model model = GameWorld.getModel(modelID);
		if (model == null) {
			// If the model is missing, the control ends.
			setStatus(true, STATUS_END);
			return;
		}
		int gx = model.getGx();
		int gy = model.getGy();
		if (isFirst) {
			// The path is computed once, from the cell the model occupies on the first frame, as a
			// list of Byte directions.
			movePath = GameWorld.searchPath(gx, gy, targetGx, targetGy, false);
			// 走不过去的直接到达
			if ((gx != targetGx || gy != targetGy) && movePath.size() == 0) {
				model.setPosition(targetGx, targetGy);
				setStatus(true, STATUS_END);
				return;
			}
		}
		if (movePath == null || movePath.size() == 0) {
			setStatus(true, STATUS_END);
			return;
		}
		// 每格所需帧数 = 格子宽度 / 移动速度
		int speed = GameWorld.getSpeed(model);
		// Example: speed 6 gives 4 frames per cell. A speed above 24 gives 0, which is raised to
		// 1, and a speed of 0 or less uses 1.
		int frames = speed > 0 ? 24 / speed : 1;
		if (frames < 1) {
			frames = 1;
		}
		counter++;
		// The counter counts frames since the last step and is reset when a step is taken.
		if (counter < frames) {
			return;
		}
		counter = 0;
		byte dir = ((Byte) movePath.elementAt(0)).byteValue();
		movePath.removeElementAt(0);
		// Direction 0 decreases gx, 1 increases gx, 2 decreases gy, and any other value increases
		// gy.
		switch (dir) {
		case 0:
			gx--;
			break;
		case 1:
			gx++;
			break;
		case 2:
			gy--;
			break;
		default:
			gy++;
			break;
		}
		model.setPosition(gx, gy);
		// The control ends on the same frame the last cell is reached.
		if (movePath.size() == 0) {
			setStatus(true, STATUS_END);
		}
	}

	/** 从列表中删除指定类型的控制 */
	public static void removeControlByType(Vector list, int _type) {
		if (list == null) {
			return;
		}
		// Iterates backwards so removals don't skip entries.
		for (int i = list.size() - 1; i >= 0; i--) {
			Control c = (Control) list.elementAt(i);
			if (c != null && c.type == _type) {
				list.removeElementAt(i);
			}
		}
	}
}
