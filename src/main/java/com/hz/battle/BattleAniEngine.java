/*
 * Runs one battle screen, driven once per frame by logic(key) and paint(g). A participant picks an
 * action through the bottom menu, an optional skill list and a target. submitPlan then either
 * sends the plan to the server and polls for the round result, or settles the round locally. The
 * resulting Control actions are queued in aniList and played one at a time. When the battle ends,
 * a result screen is held for a few frames before doExit leaves. The state field selects which
 * logic and overlay run, and makeBattleAni can switch it to STATE_ANI whenever new actions arrive.
 */
package com.hz.battle;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.hz.actor.Mercenary;
import com.hz.actor.Player;
import com.hz.common.Utilities;
import com.hz.core.Skill;
import com.hz.main.Control;
import com.hz.main.GameCanvas;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.map.GameMap;
import com.hz.net.Message;

/**
 * 战斗画面: 出招菜单和目标选择, 把出招交给服务器(远程)或本地结算, 逐个播放动作(Control)
 * 的动画, 战斗结束后显示结果并退出到世界. 主角不在战斗中时只观看.
 */
public class BattleAniEngine {
	/** 标记: 已发出取结果请求(12506), 等待回复 */
	public static final int TAG_WAIT_UPDATE = 64;

	/**
	 * Screen states handled by the switch in logic() and in paint(): PLAN, TARGET and SKILL take
	 * player input, WAIT polls or idles, ANI plays queued actions and END shows the result.
	 */
	private static final int STATE_PLAN = 0;
	private static final int STATE_TARGET = 1;
	private static final int STATE_SKILL = 2;
	private static final int STATE_WAIT = 3;
	private static final int STATE_ANI = 4;
	private static final int STATE_END = 5;

	/**
	 * Entry order must match the MENU_* indexes below, because doMenu switches on the index of the
	 * highlighted entry.
	 */
	private static final String[] MENU = { "攻击", "技能", "防御", "逃跑", "自动" };
	private static final int MENU_ATTACK = 0;
	private static final int MENU_SKILL = 1;
	private static final int MENU_DEFEND = 2;
	private static final int MENU_ESCAPE = 3;
	private static final int MENU_AUTO = 4;

	/** 结束画面停留帧数 */
	private static final int END_FRAMES = 30;
	/** 取结果请求的间隔 */
	private static final int POLL_TIME = 1000;
	/** 取结果请求无回复时重发 */
	private static final int POLL_RESEND_TIME = 5000;

	/**
	 * Half-width of a fighter's box: fighters are drawn as a BOX_SIZE square centred on getPosXY,
	 * and a touch counts as a hit within BOX_SIZE of that centre on each axis.
	 */
	private static final int BOX_SIZE = 28;

	private Battle battle;
	private GameMap map;
	private int tag = 0;
	private int state = STATE_PLAN;
	private int menuIndex = 0;
	private int targetPos = -1;
	private int skillIndex = 0;
	private Vector skillList = null;
	private boolean isAuto = false;
	private boolean isGuide = false;
	private boolean isViewer = false;
	private boolean isExit = false;
	private boolean isSeeQuitSent = false;
	private int endCounter = -1;
	private long nextPollTime = 0;
	private long pollSendTime = 0;
	private Vector aniList = new Vector();
	private Control curControl = null;

	public BattleAniEngine(Battle _battle, GameMap _map) {
		battle = _battle;
		map = _map;
		// A null battle or a negative side counts as a viewer, and viewers never get the menu.
		isViewer = battle == null || battle.getMySide() < 0;
		if (battle != null && battle.roundEndTime <= 0) {
			// Sets the plan deadline only when the battle has none yet; logic() auto-attacks once
			// the current time passes battle.roundEndTime.
			battle.roundEndTime = System.currentTimeMillis() + Battle.PLAN_TIME;
		}
		// 进入时已有结果的战斗(如观战)直接播放
		makeBattleAni();
		// makeBattleAni already switches to STATE_ANI if actions were queued or the battle has
		// ended, so a new round is started only when there is nothing to play.
		if (aniList.size() == 0) {
			startRound();
		}
	}

	public void setTag(int bit, boolean value) {
		if (value) {
			tag |= bit;
		} else {
			tag &= ~bit;
		}
	}

	public boolean isTag(int bit) {
		return (tag & bit) != 0;
	}

	/** 新手引导模式: 提示选择攻击和目标 */
	public void setGuide() {
		isGuide = true;
		// If the menu is not showing yet, the hint is set later by startRound instead.
		if (state == STATE_PLAN) {
			GameWorld.setGuide(GameWorld.GUIDE_BATTLE_ATTACK_MENU);
		}
	}

	/** 进入收尾阶段: 播完动画后停留一会儿 */
	public void setEndCounter() {
		// Only the first call arms the counter, so repeated calls do not restart the 30-frame
		// hold.
		if (endCounter < 0) {
			endCounter = END_FRAMES;
		}
	}

	public boolean isEndCounter() {
		return endCounter >= 0;
	}

	/** 把战斗中新到的动作加入播放队列 */
	public void makeBattleAni() {
		if (battle == null) {
			return;
		}
		Vector v = battle.takeAniControls();
		for (int i = 0; i < v.size(); i++) {
			aniList.addElement(v.elementAt(i));
		}
		// Any arrival of actions, or an ended battle, ends the wait for the polled update and
		// forces the animation state, even if the player was still choosing a move.
		if (aniList.size() > 0 || battle.isEnd()) {
			setTag(TAG_WAIT_UPDATE, false);
			state = STATE_ANI;
		}
	}

	/** 战斗结束时把佣兵复制品的血和法力写回世界中的佣兵 */
	public void updateMercenaryHpMP() {
		if (battle == null) {
			return;
		}
		// Copies back every Mercenary in the battle that is linked to a world mercenary; other
		// fighters are skipped.
		for (byte i = 0; i < Battle.POS_NUM; i++) {
			Player p = battle.getPlayerByPos(i);
			if (p instanceof Mercenary) {
				Mercenary mer = (Mercenary) p;
				if (mer.worldMer != null) {
					mer.worldMer.hp = mer.hp;
					mer.worldMer.mp = mer.mp;
				}
			}
		}
	}

	/** 离开战斗回到世界 */
	public void doExit() {
		// Guards against a second exit, because the STATE_END branch of logic() can call this on
		// several frames.
		if (isExit) {
			return;
		}
		isExit = true;
		if (isGuide) {
			GameWorld.cleanGuide();
		}
		// Only local battles write HP back here; the lose flag is true only for RESULT_LOSE.
		if (battle != null && !battle.isRemote()) {
			updateMercenaryHpMP();
			GameWorld.handeBattleEndHp(battle.getBattleResult() == Battle.RESULT_LOSE);
		}
		// 连续战斗: 胜利后进入下一组
		if (battle != null && !isViewer && battle.getBattleResult() == Battle.RESULT_WIN
				&& battle.nextBattleGroupID > 0) {
			GameWorld.toBattle(battle.nextBattleGroupID);
			return;
		}
		// Reached for viewers, losses, escapes and wins without a next group.
		GameWorld.changeStage(GameCanvas.STAGE_CONN_WORLD_CHECK);
	}

	public void clear() {
		aniList.removeAllElements();
		curControl = null;
		skillList = null;
		if (isGuide) {
			GameWorld.cleanGuide();
		}
		// After this, logic() returns immediately and paint() draws only the plain background
		// fill.
		battle = null;
		map = null;
	}

	// ================= 逻辑 =================

	private void startRound() {
		if (battle == null) {
			return;
		}
		// For an ended battle, skip planning and go straight to the held result screen.
		if (battle.isEnd()) {
			state = STATE_END;
			setEndCounter();
			return;
		}
		if (isViewer || !Battle.isAlive(GameWorld.myPlayer)) {
			// 观战或主角阵亡: 等待服务器结果
			if (battle.isRemote()) {
				state = STATE_WAIT;
			} else {
				// A local battle cannot wait for a server, so an idle defend plan is submitted so
				// the round still resolves.
				submitPlan(Control.ACTION_DEFEND, -1, 0);
			}
			return;
		}
		state = STATE_PLAN;
		menuIndex = 0;
		targetPos = -1;
		// Auto mode stays on once chosen, so every later round plans itself without showing the
		// menu.
		if (isAuto) {
			autoPlan();
		} else if (isGuide) {
			GameWorld.setGuide(GameWorld.GUIDE_BATTLE_ATTACK_MENU);
		}
	}

	private void autoPlan() {
		int side = battle.getMySide();
		// The target is the first living enemy; a negative side is treated as side 0.
		submitPlan(Control.ACTION_ATTACK, battle.getFirstAliveEnemy(side < 0 ? 0 : side), 0);
	}

	/** 出招: 远程发给服务器并等待结果, 本地直接结算 */
	private void submitPlan(byte action, int target, int skillID) {
		byte[] playerPlan = Battle.createPlanData(action, (byte) target, skillID);
		byte[] petPlan = null;
		// The pet always attacks; it follows the player's target for attack or skill, and
		// otherwise picks the first living enemy.
		if (battle.getMyPetPos() >= 0) {
			// 宠物跟随主角攻击同一目标, 主角防御逃跑时宠物攻击
			byte petAction = Control.ACTION_ATTACK;
			int petTarget = target;
			if (action != Control.ACTION_ATTACK && action != Control.ACTION_SKILL) {
				int side = battle.getMySide();
				petTarget = battle.getFirstAliveEnemy(side < 0 ? 0 : side);
			}
			petPlan = Battle.createPlanData(petAction, (byte) petTarget, 0);
		}
		// Submitting any plan ends guide mode for the rest of the battle.
		if (isGuide) {
			GameWorld.cleanGuide();
			isGuide = false;
		}
		if (battle.isRemote()) {
			MsgHandler.sendRequest(MsgHandler.createBattlePlan(battle.round, playerPlan, petPlan));
			battle.setRemoteWaiting(true);
			state = STATE_WAIT;
			setTag(TAG_WAIT_UPDATE, false);
			// The flag is cleared and the first update request is delayed by POLL_TIME, so
			// logicWait sends it about one second after the plan.
			nextPollTime = System.currentTimeMillis() + POLL_TIME;
		} else {
			battle.doLocalRound(playerPlan, petPlan);
			makeBattleAni();
		}
	}

	private void logicWait() {
		// 竞技场回放(stage 70)的回合由GameCanvas送来, 不向服务器取
		if (!battle.isRemote() || GameCanvas.gStage == GameCanvas.STAGE_ARENA_NEW_BATTLE) {
			return;
		}
		long now = System.currentTimeMillis();
		boolean isWaiting = isTag(TAG_WAIT_UPDATE);
		// Sends a new request every POLL_TIME while no reply is pending, and re-sends one when a
		// pending request has had no reply for POLL_RESEND_TIME. For example, with a request sent
		// at t=0 and no reply, the next send is at t=5000 rather than t=1000.
		if ((!isWaiting && now >= nextPollTime) || (isWaiting && now - pollSendTime >= POLL_RESEND_TIME)) {
			Message msg = MsgHandler.createBattleUpdate(battle.round);
			MsgHandler.sendRequest(msg);
			setTag(TAG_WAIT_UPDATE, true);
			pollSendTime = now;
			nextPollTime = now + POLL_TIME;
		}
	}

	public void logic(int key) {
		if (battle == null || isExit) {
			return;
		}
		// The pointer release is read once per frame and passed to the input handlers, which treat
		// it like a confirm key when it hits a control.
		int pointer = GameCanvas.pointReleasedFlag;
		// 观战时按返回退出观看
		if (isViewer && key == -7 && !isSeeQuitSent && GameCanvas.gStage != GameCanvas.STAGE_ARENA_NEW_BATTLE) {
			// The quit request is sent at most once per battle, through isSeeQuitSent.
			isSeeQuitSent = true;
			MsgHandler.sendRequest(MsgHandler.createFightSeeQuitMsg());
		}
		switch (state) {
		case STATE_PLAN:
			logicPlan(key, pointer);
			break;
		case STATE_TARGET:
			logicTarget(key, pointer);
			break;
		case STATE_SKILL:
			logicSkill(key, pointer);
			break;
		case STATE_WAIT:
			logicWait();
			break;
		case STATE_ANI:
			logicAni();
			break;
		case STATE_END:
			// endCounter starts at END_FRAMES (30) and drops by one per frame. A confirm key is
			// accepted once it falls below 25, that is, after about six frames. At 0 the screen
			// exits on its own, except in the arena stage, which stays until another caller
			// changes the stage.
			if (endCounter > 0) {
				endCounter--;
			}
			if (endCounter == 0 || (endCounter < END_FRAMES - 5 && (key == '5' || key == -6))) {
				if (GameCanvas.gStage != GameCanvas.STAGE_ARENA_NEW_BATTLE) {
					doExit();
				}
			}
			break;
		}
		// 出招超时自动攻击
		if ((state == STATE_PLAN || state == STATE_TARGET || state == STATE_SKILL)
				&& System.currentTimeMillis() >= battle.roundEndTime) {
			autoPlan();
		}
	}

	private void logicAni() {
		// Actions play strictly in arrival order: one Control is taken from the head of the queue
		// and executed every frame until it reports STATUS_END.
		if (curControl == null) {
			if (aniList.size() == 0) {
				if (battle.isEnd()) {
					state = STATE_END;
					setEndCounter();
				} else if (endCounter >= 0) {
					// 观战收尾
					endCounter = endCounter > 0 ? endCounter - 1 : 0;
				} else {
					startRound();
				}
				return;
			}
			curControl = (Control) aniList.elementAt(0);
			aniList.removeElementAt(0);
		}
		curControl.execute();
		if (curControl.isStatus(Control.STATUS_END)) {
			curControl = null;
		}
	}

	private void logicPlan(int key, int pointer) {
		int count = MENU.length;
		if (pointer != GameCanvas.POINTER_NO) {
			int px = GameCanvas.getXFromPointer(pointer);
			int py = GameCanvas.getYFromPointer(pointer);
			int index = getMenuIndexAt(px, py);
			// A tap on the menu bar both selects the entry and confirms it.
			if (index >= 0) {
				menuIndex = index;
				key = '5';
			}
		}
		if (key == '4') {
			// Adding count before the modulo keeps the index non-negative; with 5 entries,
			// pressing '4' on index 0 gives (0+5-1)%5 = 4.
			menuIndex = (menuIndex + count - 1) % count;
		} else if (key == '6') {
			menuIndex = (menuIndex + 1) % count;
		} else if (key == '5' || key == -6) {
			doMenu(menuIndex);
		}
	}

	private void doMenu(int index) {
		int side = battle.getMySide();
		switch (index) {
		case MENU_ATTACK:
			state = STATE_TARGET;
			// menuIndex stays MENU_ATTACK, which logicTarget later reads to decide between a plain
			// attack and a skill.
			targetPos = battle.getFirstAliveEnemy(side);
			if (isGuide) {
				GameWorld.setGuide(GameWorld.GUIDE_BATTLE_ATTACK_TARGET);
			}
			break;
		case MENU_SKILL:
			skillList = getMySkills();
			if (skillList.size() == 0) {
				// With no skills, the message is shown and the state stays at PLAN.
				com.hz.main.ChatMsg.addChatSystemMsg("没有可用的技能");
			} else {
				skillIndex = 0;
				state = STATE_SKILL;
			}
			break;
		case MENU_DEFEND:
			submitPlan(Control.ACTION_DEFEND, -1, 0);
			break;
		case MENU_ESCAPE:
			submitPlan(Control.ACTION_ESCAPE, -1, 0);
			break;
		case MENU_AUTO:
			isAuto = true;
			autoPlan();
			break;
		}
	}

	private Vector getMySkills() {
		Vector v = new Vector();
		Player my = GameWorld.myPlayer;
		if (my != null && my.skillList != null) {
			for (int i = 0; i < my.skillList.size(); i++) {
				Object o = my.skillList.elementAt(i);
				// Only Skill instances are kept; any other element of the player's skillList is
				// ignored.
				if (o instanceof Skill) {
					v.addElement(o);
				}
			}
		}
		return v;
	}

	private void logicSkill(int key, int pointer) {
		int count = skillList == null ? 0 : skillList.size();
		// Falls back to the menu if the list is missing or empty.
		if (count == 0) {
			state = STATE_PLAN;
			return;
		}
		if (key == '2') {
			skillIndex = (skillIndex + count - 1) % count;
		} else if (key == '8') {
			skillIndex = (skillIndex + 1) % count;
		} else if (key == -7) {
			state = STATE_PLAN;
		} else if (key == '5' || key == -6) {
			// menuIndex is still MENU_SKILL here, so a confirm in logicTarget submits
			// skillList[skillIndex].
			state = STATE_TARGET;
			targetPos = battle.getFirstAliveEnemy(battle.getMySide());
		}
	}

	private void logicTarget(int key, int pointer) {
		int side = battle.getMySide();
		// Assumes exactly two sides numbered 0 and 1; the loop below scans only the enemy side's
		// slots, from enemySide*SIDE_SIZE up to but not including (enemySide+1)*SIDE_SIZE.
		int enemySide = 1 - side;
		if (pointer != GameCanvas.POINTER_NO) {
			int px = GameCanvas.getXFromPointer(pointer);
			int py = GameCanvas.getYFromPointer(pointer);
			for (int i = enemySide * Battle.SIDE_SIZE; i < (enemySide + 1) * Battle.SIDE_SIZE; i++) {
				if (!Battle.isAlive(battle.getPlayerByPos((byte) i))) {
					continue;
				}
				int[] xy = getPosXY(i);
				// A hit is a square about 2*BOX_SIZE+1 pixels wide around the fighter's centre,
				// and dead fighters are skipped.
				if (Math.abs(px - xy[0]) <= BOX_SIZE && Math.abs(py - xy[1]) <= BOX_SIZE) {
					targetPos = i;
					key = '5';
					break;
				}
			}
		}
		if (key == '2' || key == '4') {
			targetPos = nextAlive(enemySide, targetPos, -1);
		} else if (key == '8' || key == '6') {
			targetPos = nextAlive(enemySide, targetPos, 1);
		} else if (key == -7) {
			// Back returns to the skill list only when the target was entered from the skill menu.
			state = skillList != null && menuIndex == MENU_SKILL ? STATE_SKILL : STATE_PLAN;
		} else if ((key == '5' || key == -6) && targetPos >= 0) {
			if (menuIndex == MENU_SKILL && skillList != null && skillIndex < skillList.size()) {
				Skill skill = (Skill) skillList.elementAt(skillIndex);
				submitPlan(Control.ACTION_SKILL, targetPos, skill.id);
			} else {
				submitPlan(Control.ACTION_ATTACK, targetPos, 0);
			}
		}
	}

	private int nextAlive(int side, int from, int dir) {
		// Searches within one side, stepping dir and wrapping inside that side's SIDE_SIZE slots.
		// The double modulo keeps the index non-negative: stepping -1 from the side's first slot
		// gives i = -1, which wraps to SIDE_SIZE-1, the side's last slot. If no living fighter is
		// found, from is returned unchanged.
		int start = side * Battle.SIDE_SIZE;
		for (int k = 1; k <= Battle.SIDE_SIZE; k++) {
			int i = from - start + dir * k;
			i = ((i % Battle.SIDE_SIZE) + Battle.SIDE_SIZE) % Battle.SIDE_SIZE;
			if (Battle.isAlive(battle.getPlayerByPos((byte) (start + i)))) {
				return start + i;
			}
		}
		return from;
	}

	// ================= 绘制 =================

	/** 站位的屏幕中心: 己方在右下, 对方在左上; 每方按5行排列 */
	private int[] getPosXY(int pos) {
		int w = GameCanvas.SCREEN_WIDTH;
		int h = GameCanvas.SCREEN_HEIGHT;
		int mySide = battle.getMySide();
		if (mySide < 0) {
			mySide = 0;
		}
		int side = pos / Battle.SIDE_SIZE;
		int slot = pos % Battle.SIDE_SIZE;
		// Slots fill columns of five from top to bottom. For example, slot 7 is column 1, row 2.
		// With h=320, areaTop=40 and rowH=40, so y = 40+80+20 = 140; on the player's side x =
		// w-28-42 = w-70.
		int col = slot / 5;
		int row = slot % 5;
		int areaTop = h / 8;
		int rowH = (h * 5 / 8) / 5;
		int x;
		// The viewed side is mirrored to the right edge, and its columns grow leftward.
		if (side == mySide) {
			x = w - BOX_SIZE - col * (BOX_SIZE + 14);
		} else {
			x = BOX_SIZE + col * (BOX_SIZE + 14);
		}
		int y = areaTop + row * rowH + rowH / 2;
		return new int[] { x, y };
	}

	private int getMenuIndexAt(int px, int py) {
		int h = GameCanvas.SCREEN_HEIGHT;
		int itemW = GameCanvas.SCREEN_WIDTH / MENU.length;
		int barH = Utilities.FONT_HEIGHT + 8;
		// Only the bottom bar, of height FONT_HEIGHT+8, is clickable. With w=240 each item is 48
		// wide, so px=100 gives index 2. With w=242, px=241 gives 5, which is outside the menu and
		// returns -1.
		if (py < h - barH || itemW <= 0) {
			return -1;
		}
		int index = px / itemW;
		return index >= 0 && index < MENU.length ? index : -1;
	}

	public void paint(Graphics g) {
		int w = GameCanvas.SCREEN_WIDTH;
		int h = GameCanvas.SCREEN_HEIGHT;
		g.setClip(0, 0, w, h);
		Image back = map != null ? map.m_bbImage : null;
		if (back != null) {
			g.drawImage(back, 0, 0, Graphics.TOP | Graphics.LEFT);
		} else {
			g.setColor(0x203040);
			g.fillRect(0, 0, w, h);
		}
		if (battle == null) {
			return;
		}
		for (int i = 0; i < Battle.POS_NUM; i++) {
			paintPlayer(g, i);
		}
		if (curControl != null) {
			paintControl(g, curControl);
		}
		int fh = Utilities.FONT_HEIGHT;
		g.setColor(0xffffff);
		String title = "第" + battle.round + "回合";
		// The countdown is shown only while the player is choosing, and is clamped at 0 once the
		// deadline passes.
		if (state == STATE_PLAN || state == STATE_TARGET || state == STATE_SKILL) {
			long left = (battle.roundEndTime - System.currentTimeMillis()) / 1000;
			title += "  " + (left > 0 ? left : 0) + "秒";
		}
		g.drawString(title, w / 2, 2, Graphics.HCENTER | Graphics.TOP);
		switch (state) {
		case STATE_PLAN:
			paintMenu(g);
			if (isGuide) {
				g.setColor(0xffff00);
				g.drawString("请选择[攻击]", w / 2, h - fh * 2 - 12, Graphics.HCENTER | Graphics.TOP);
			}
			break;
		case STATE_SKILL:
			paintSkills(g);
			break;
		case STATE_TARGET:
			g.setColor(0xffff00);
			g.drawString("请选择目标", w / 2, h - fh - 4, Graphics.HCENTER | Graphics.TOP);
			break;
		case STATE_WAIT:
			g.setColor(0xffffff);
			g.drawString(isViewer ? "观战中..." : "等待其他玩家出招...", w / 2, h - fh - 4, Graphics.HCENTER | Graphics.TOP);
			break;
		case STATE_END:
			paintResult(g);
			break;
		}
	}

	private void paintPlayer(Graphics g, int pos) {
		Player p = battle.getPlayerByPos((byte) pos);
		if (p == null) {
			return;
		}
		int[] xy = getPosXY(pos);
		int half = BOX_SIZE / 2;
		boolean alive = Battle.isAlive(p);
		int side = pos / Battle.SIDE_SIZE;
		int mySide = battle.getMySide() < 0 ? 0 : battle.getMySide();
		int color = !alive ? 0x606060 : (side == mySide ? 0x3070e0 : 0xd04030);
		if (p == GameWorld.myPlayer && alive) {
			color = 0x30c060;
		}
		// The sprite is used only for living fighters with a non-empty sprite; dead fighters fall
		// back to a coloured box.
		if (p.battleSprite != null && p.battleSprite.getWidth() > 0 && alive) {
			// 精灵以脚底中点为参考点
			p.battleSprite.draw(g, xy[0], xy[1] + half);
		} else {
			g.setColor(color);
			g.fillRect(xy[0] - half, xy[1] - half, BOX_SIZE, BOX_SIZE);
		}
		// Highlights the chosen target while aiming and the acting fighter while an action plays.
		if ((state == STATE_TARGET && pos == targetPos)
				|| (curControl != null && curControl.actorPos == pos)) {
			g.setColor(0xffff00);
			g.drawRect(xy[0] - half - 2, xy[1] - half - 2, BOX_SIZE + 3, BOX_SIZE + 3);
		}
		// 名字
		g.setColor(0xffffff);
		String name = p.getName();
		if (name != null) {
			g.drawString(name, xy[0], xy[1] - half - 1, Graphics.HCENTER | Graphics.BOTTOM);
		}
		// 血条
		int hpMax = p.hpMax > 0 ? p.hpMax : (p.hp > 0 ? p.hp : 1);
		int barW = BOX_SIZE;
		int hpW = p.hp > 0 ? p.hp * barW / hpMax : 0;
		if (hpW > barW) {
			hpW = barW;
		}
		g.setColor(0x400000);
		g.fillRect(xy[0] - half, xy[1] + half + 2, barW, 3);
		g.setColor(0xff3030);
		g.fillRect(xy[0] - half, xy[1] + half + 2, hpW, 3);
	}

	private void paintControl(Graphics g, Control c) {
		int[] from = getPosXY(c.actorPos);
		// The texts rise two pixels per tick of the control's counter, so they float upward as it
		// plays.
		int rise = c.counter * 2;
		for (int i = 0; i < c.targetPos.length; i++) {
			int[] to = getPosXY(c.targetPos[i]);
			if (c.action == Control.ACTION_ATTACK || c.action == Control.ACTION_SKILL) {
				g.setColor(c.action == Control.ACTION_SKILL ? 0x40c0ff : 0xffffff);
				g.drawLine(from[0], from[1], to[0], to[1]);
			}
			String text;
			int color;
			if (c.action == Control.ACTION_ESCAPE) {
				// For an escape, a non-zero hpChange means success.
				text = c.hpChange[i] != 0 ? "逃跑成功" : "逃跑失败";
				color = 0xffffff;
			} else if ((c.effect[i] & Control.EFFECT_MISS) != 0) {
				text = "MISS";
				color = 0xc0c0c0;
			} else if (c.hpChange[i] > 0) {
				text = "+" + c.hpChange[i];
				color = 0x30ff30;
			} else {
				text = String.valueOf(c.hpChange[i]);
				if ((c.effect[i] & Control.EFFECT_CRITICAL) != 0) {
					text = "暴击" + text;
				}
				color = 0xff4040;
			}
			g.setColor(color);
			g.drawString(text, to[0], to[1] - BOX_SIZE / 2 - rise, Graphics.HCENTER | Graphics.BOTTOM);
		}
		if (c.action == Control.ACTION_DEFEND) {
			g.setColor(0x80c0ff);
			g.drawString("防御", from[0], from[1] - BOX_SIZE / 2 - rise, Graphics.HCENTER | Graphics.BOTTOM);
		}
	}

	private void paintMenu(Graphics g) {
		int w = GameCanvas.SCREEN_WIDTH;
		int h = GameCanvas.SCREEN_HEIGHT;
		int barH = Utilities.FONT_HEIGHT + 8;
		int itemW = w / MENU.length;
		g.setColor(0x102030);
		g.fillRect(0, h - barH, w, barH);
		for (int i = 0; i < MENU.length; i++) {
			if (i == menuIndex) {
				g.setColor(0x406080);
				g.fillRect(i * itemW, h - barH, itemW, barH);
			}
			g.setColor(i == menuIndex ? 0xffff00 : 0xffffff);
			g.drawString(MENU[i], i * itemW + itemW / 2, h - barH + 4, Graphics.HCENTER | Graphics.TOP);
		}
	}

	private void paintSkills(Graphics g) {
		int w = GameCanvas.SCREEN_WIDTH;
		int h = GameCanvas.SCREEN_HEIGHT;
		int fh = Utilities.FONT_HEIGHT + 4;
		int n = skillList == null ? 0 : skillList.size();
		// The box grows upward from the bottom edge: n entries of FONT_HEIGHT+4 each, plus 8
		// pixels of padding.
		int top = h - fh * n - 8;
		g.setColor(0x102030);
		g.fillRect(w / 4, top, w / 2, fh * n + 8);
		for (int i = 0; i < n; i++) {
			Skill s = (Skill) skillList.elementAt(i);
			g.setColor(i == skillIndex ? 0xffff00 : 0xffffff);
			g.drawString(s.getName() != null ? s.getName() : String.valueOf(s.id), w / 2, top + 4 + i * fh,
					Graphics.HCENTER | Graphics.TOP);
		}
	}

	private void paintResult(Graphics g) {
		String text;
		int result = battle.getBattleResult();
		int mySide = battle.getMySide();
		// Escape is reported to everyone; viewers and side-less players otherwise get only the
		// neutral text, never win or lose.
		if (result == Battle.RESULT_ESCAPE) {
			text = "逃跑成功";
		} else if (isViewer || mySide < 0) {
			text = "战斗结束";
		} else if (result == Battle.RESULT_WIN) {
			text = "战斗胜利";
		} else if (result == Battle.RESULT_LOSE) {
			text = "战斗失败";
		} else {
			text = "战斗结束";
		}
		g.setColor(0xffff00);
		g.drawString(text, GameCanvas.SCREEN_WIDTH / 2, GameCanvas.SCREEN_HEIGHT / 2,
				Graphics.HCENTER | Graphics.TOP);
	}
}
