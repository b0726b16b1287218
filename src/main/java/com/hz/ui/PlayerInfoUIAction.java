/*
 * Fills and handles the information screens for the own character, pets, mercenaries and players
 * viewed from guides. processLayerAction handles close (action 1), a refresh (action 50 on layout
 * 3), the skill choice menu (layout 16), and widget events on action 0. A tab switch repaints the
 * screen through the update method that matches the shown character's kind. The add and subtract
 * buttons change the pending points in addPoint, and confirm sends them with
 * MsgHandler.waitForRequest. The static update methods find widgets by event type, so a layout
 * without a given widget skips that part.
 */
package com.hz.ui;

import java.util.Vector;

import com.hz.actor.Mercenary;
import com.hz.actor.Model;
import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Define;
import com.hz.core.Item;
import com.hz.core.Skill;
import com.hz.gui.GGameIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.sprite.GameSprite;

/**
 * 人物, 宠物, 佣兵, 攻略人物的信息界面(布局3, 52, 62, 127, 155)的数据和操作.
 * 各布局共用的组件事件: 1名字 2页签窗口(页签201属性 202资料 203装备) 3职业 4生命 5法力 6形象(GGameIcon)
 * 7详细文字(GTextArea) 8可分配属性点 9属性窗口(行91~95: 力量 体质 敏捷 智力 精神)
 * 10加点 11减点 12确认加点 14操作菜单窗口 15操作菜单项模板 16等级.
 * 操作菜单项的事件: 宠物1401查看 1402改名 1403封印详情; 佣兵1411出战 1412休息 1413解雇.
 */
public class PlayerInfoUIAction implements UIListener {
	/** 洗点费用: {货币类型, 费用, 上限} */
	public static int[] DEL_ARRTIBUTE = null;

	private static final int EVENT_NAME = 1;
	private static final int EVENT_TAB = 2;
	private static final int EVENT_JOB = 3;
	private static final int EVENT_HP = 4;
	private static final int EVENT_MP = 5;
	private static final int EVENT_SPRITE = 6;
	private static final int EVENT_INFO = 7;
	private static final int EVENT_FREE_POINT = 8;
	private static final int EVENT_ATTR_WINDOW = 9;
	private static final int EVENT_ATTR_ADD = 10;
	private static final int EVENT_ATTR_SUB = 11;
	private static final int EVENT_ATTR_SURE = 12;
	private static final int EVENT_OPE_WINDOW = 14;
	private static final int EVENT_OPE_LIB = 15;
	private static final int EVENT_LEVEL = 16;

	private static final int TAB_ATTR = 201;
	private static final int TAB_INFO = 202;
	private static final int TAB_EQUIP = 203;
	/**
	 * 技能页: 窗口38放入模板37的行(每行一个技能), 代替属性窗口和加点按钮. 点一行打开技能菜单:
	 * 自动设置(14004), 取消自动(14005), 丢弃技能(技能洗点窗口: 布局15子类型44, UIAction).
	 */
	private static final int TAB_SKILL = 204;
	private static final int EVENT_SKILL_WINDOW = 38;
	private static final int EVENT_SKILL_ROW = 37;

	private static final int OPE_PET_SEE = 1401;
	private static final int OPE_PET_NAME = 1402;
	private static final int OPE_PET_SEAL = 1403;
	private static final int OPE_MER_FIGHT = 1411;
	private static final int OPE_MER_REST = 1412;
	private static final int OPE_MER_DEL = 1413;

	/** 属性行对应的属性编号: 力量6 体质7 敏捷8 智力9 精神10 */
	private static final short[] ATTR_ID = { 6, 7, 8, 9, 10 };
	/**
	 * Same order as ATTR_ID and as the rows 91 to 95; getFocusAttrIndex and updateAttrUI rely on
	 * these indexes matching.
	 */
	private static final String[] ATTR_NAME = { "力量", "体质", "敏捷", "智力", "精神" };

	/** 界面所显示的角色 */
	private Player player;
	/** 待确认的加点 */
	private int[] addPoint = new int[ATTR_ID.length];

	public PlayerInfoUIAction(Player _player) {
		player = _player;
	}

	public void processLayerAction(UIHandler uiHandler, int actionType) {
		if (uiHandler == null) {
			return;
		}
		if (actionType == 1) {
			uiHandler.close();
			return;
		}
		// Action 50 repaints layout 3 from the stored player on the current tab.
		if (actionType == 50 && uiHandler.getType() == 3) {
			updateDataToPlayerInfoUI(uiHandler, player, -1, false);
			return;
		}
		if (actionType != 0) {
			return;
		}
		// Layout 16 is the choice menu opened from a skill row with this object as its listener;
		// its choice is handled before any widget lookup.
		if (uiHandler.getType() == 16) {
			doSkillMenu(uiHandler);
			return;
		}
		GWidget w = uiHandler.getActionGWidget();
		if (w == null) {
			return;
		}
		int event = w.getEventType();
		switch (event) {
		case TAB_ATTR:
		case TAB_INFO:
		case TAB_EQUIP:
		case TAB_SKILL:
			// Pets and mercenaries are checked first, whatever the layout. For layout 127 the tab
			// becomes a show-equipment flag, which that method uses only when isInit is true; here
			// it reads the tab from the tab window's focus.
			if (player instanceof MyPet || player instanceof Mercenary) {
				updateDataToPetMerInfoUI(uiHandler, player, event, false);
			} else if (uiHandler.getType() == 127) {
				updateDataToRadiersPlayerInfoUI(uiHandler, player, event == TAB_EQUIP ? 1 : 0, false);
			} else {
				updateDataToPlayerInfoUI(uiHandler, player, event, false);
			}
			break;
		case EVENT_ATTR_ADD:
		case EVENT_ATTR_SUB:
			doChangePoint(uiHandler, event == EVENT_ATTR_ADD ? 1 : -1);
			break;
		case EVENT_ATTR_SURE:
			doAddPointSure(uiHandler);
			break;
		case EVENT_SKILL_ROW:
			if (w.getObj() instanceof Skill) {
				// The skill is attached to the menu's UIObject so that doSkillMenu can read it
				// back after the choice.
				UIHandler menu = UIHandler.createChoiceMenu(new String[] { "自动设置", "取消自动", "丢弃技能" },
						null, -1, this, (short) 0, uiHandler);
				UIObject.getUIObj(menu).setSkill((Skill) w.getObj());
			}
			break;
		case OPE_PET_SEE:
			if (player instanceof MyPet) {
				MyPet.doPetSeeMsg((MyPet) player);
				updateDataToPetMerInfoUI(uiHandler, player, -1, false);
			}
			break;
		case OPE_PET_NAME:
			if (player instanceof MyPet && MyPet.doPetChangeNameMsg((MyPet) player, uiHandler)) {
				updatePlayerBaseUI(uiHandler, (MyPet) player, true, false, false);
			}
			break;
		case OPE_PET_SEAL:
			if (player instanceof MyPet) {
				MyPet.doGetPetSealDetails((MyPet) player, uiHandler);
			}
			break;
		case OPE_MER_FIGHT:
		case OPE_MER_REST:
			if (player instanceof Mercenary
					&& Mercenary.doMercenarySetStatus((Mercenary) player, (byte) (event == OPE_MER_FIGHT ? 2 : 1))) {
				updateDataToPetMerInfoUI(uiHandler, player, -1, false);
			}
			break;
		case OPE_MER_DEL:
			if (player instanceof Mercenary && Mercenary.doMercenaryDelMsg((Mercenary) player)) {
				// The parent is read before closing; after a successful dismissal this screen
				// closes and the parent gets refresh action 50.
				UIHandler parent = uiHandler.getParent();
				uiHandler.close();
				if (parent != null) {
					parent.notifyLayerAction(50);
				}
			}
			break;
		default:
			// Any other event goes to the shared menu-button handling in UIAction.
			UIAction.doMenuButton(uiHandler, event);
			break;
		}
	}

	public void processLayerClose(UIHandler uiHandler) {
		if (uiHandler != null) {
			uiHandler.close();
		}
	}

	// ================= 技能 =================

	/** 技能菜单的选择(0 自动设置, 1 取消自动, 2 丢弃技能) */
	private void doSkillMenu(UIHandler menu) {
		// The menu's window with event type 2 holds the options; its focus index is the choice.
		GWindow menuWindow = menu.getGWindowByEventType(2);
		Skill skill = UIObject.getUIObj(menu).getSkill();
		UIHandler parent = menu.getParent();
		int index = menuWindow == null ? -1 : menuWindow.focusIndex;
		// The menu closes first, so the forget-skill window opens over the parent screen.
		menu.close();
		if (skill == null || index < 0 || index > 2) {
			return;
		}
		if (index == 2) {
			// Choice 2 opens message window subtype 44, handled by UIAction, with the player and
			// skill as its data. Choices 0 and 1 send an auto-skill request, with true for choice
			// 0.
			UIHandler.createAreaMessageWin(skill.getDesc(false, 0), new String[] { "降低一级", "遗忘技能", GameText.getText(4) },
					new Object[] { player, skill }, UIAction.getUIActionInstance(), (byte) 44, parent);
		} else if (MsgHandler.waitForRequest(MsgHandler.createAutoSkillMsg(player, skill.id, index == 0))) {
			UIHandler.alertMessage(Utilities.manageString(index == 0 ? "%U已设为自动技能" : "%U不再是自动技能",
					skill.getName()));
		}
	}

	/** 技能页显示技能窗口, 其他页显示属性窗口和加点按钮 */
	private static void updateSkillTab(UIHandler ui, Player p, int tab) {
		GWindow skillWindow = ui.getGWindowByEventType(EVENT_SKILL_WINDOW);
		GWidget lib = ui.getGWidgetByEventType(EVENT_SKILL_ROW);
		// Layouts without the skill window or a GLabel row template are left unchanged.
		if (skillWindow == null || !(lib instanceof GLabel)) {
			return;
		}
		int[] others = { EVENT_ATTR_WINDOW, EVENT_ATTR_ADD, EVENT_ATTR_SUB, EVENT_ATTR_SURE };
		for (int i = 0; i < others.length; i++) {
			GWidget w = ui.getGWidgetByEventType(others[i]);
			if (w != null) {
				w.setShow(tab != TAB_SKILL);
			}
		}
		skillWindow.setShow(tab == TAB_SKILL);
		// Rows are rebuilt on every call; clearing first stops rows from an earlier repaint from
		// piling up.
		skillWindow.clear();
		// The tab check is part of the loop condition, so on other tabs the window stays empty.
		for (int i = 0; tab == TAB_SKILL && p.skillList != null && i < p.skillList.size(); i++) {
			Skill skill = (Skill) p.skillList.elementAt(i);
			GLabel row = (GLabel) lib.getClone();
			row.setText(skill.getName());
			// processLayerAction opens the skill menu only when the clicked row carries a Skill
			// here.
			row.setObj(skill);
			row.setShow(true);
			skillWindow.add(row);
			ui.addEventGWidget(row);
		}
		skillWindow.setFirstFocus();
	}

	// ================= 加点 =================

	private int getFocusAttrIndex(UIHandler uiHandler) {
		GWindow attrWindow = uiHandler.getGWindowByEventType(EVENT_ATTR_WINDOW);
		if (attrWindow == null || attrWindow.focusWidget == null) {
			return 0;
		}
		// Rows with events 91 to 95 map to indexes 0 to 4; any other focus falls back to 0, which
		// is strength.
		int index = attrWindow.focusWidget.getEventType() - 91;
		return index >= 0 && index < ATTR_ID.length ? index : 0;
	}

	private int getFreePoint() {
		int sum = 0;
		for (int i = 0; i < addPoint.length; i++) {
			sum += addPoint[i];
		}
		// For example, cp 5 with 2 points pending gives 3.
		return player.cp - sum;
	}

	private void doChangePoint(UIHandler uiHandler, int delta) {
		if (player != GameWorld.myPlayer) {
			return;
		}
		int index = getFocusAttrIndex(uiHandler);
		// Adding is refused when no points are free, and subtracting is refused when this
		// attribute has none pending, so each pending count stays at 0 or above.
		if (delta > 0 && getFreePoint() <= 0) {
			UIHandler.alertMessage("没有可分配的属性点！");
			return;
		}
		if (delta < 0 && addPoint[index] <= 0) {
			return;
		}
		addPoint[index] += delta;
		updateAttrUI(uiHandler, player);
	}

	private void doAddPointSure(UIHandler uiHandler) {
		if (player != GameWorld.myPlayer) {
			return;
		}
		Vector data = new Vector();
		for (int i = 0; i < addPoint.length; i++) {
			if (addPoint[i] > 0) {
				// Each pair is {attribute id, amount}; for example, 3 points on agility gives {8,
				// 3}.
				data.addElement(new short[] { ATTR_ID[i], (short) addPoint[i] });
			}
		}
		if (data.size() == 0) {
			UIHandler.alertMessage("请先分配属性点！");
			return;
		}
		if (MsgHandler.waitForRequest(MsgHandler.createAttrAddMessage(data))) {
			// Pending points are cleared only on success; after a failed request they stay for
			// another try.
			addPoint = new int[ATTR_ID.length];
			updateDataToPlayerInfoUI(uiHandler, player, -1, false);
			UIHandler.alertMessage("加点成功！");
		}
	}

	// ================= 界面数据 =================

	private static void setText(UIHandler ui, int event, String text) {
		GWidget w = ui.getGWidgetByEventType(event);
		if (w instanceof GLabel) {
			((GLabel) w).setText(text == null ? "" : text);
		} else if (w instanceof GTextArea) {
			((GTextArea) w).setText(text == null ? "" : text);
		}
	}

	/** 当前页签: tab为-1时取页签窗口的焦点, 没有页签窗口时为属性页 */
	private static int getTab(UIHandler ui, int tab) {
		GWindow tabWindow = ui.getGWindowByEventType(EVENT_TAB);
		// An explicit tab moves focus to the tab child with that event type, and is returned even
		// when no child matches.
		if (tab > 0) {
			if (tabWindow != null) {
				for (int i = 0; i < tabWindow.getChildNum(); i++) {
					if (tabWindow.getJavaChild(i).getEventType() == tab) {
						tabWindow.setFocus(i);
					}
				}
			}
			return tab;
		}
		if (tabWindow != null) {
			if (tabWindow.focusWidget == null) {
				tabWindow.setFirstFocus();
			}
			if (tabWindow.focusWidget != null) {
				return tabWindow.focusWidget.getEventType();
			}
		}
		// Used when there is no tab window, or when it has no child to focus.
		return TAB_ATTR;
	}

	/** 名字, 等级, 职业, 生命, 法力, 形象 */
	private static void updateBase(UIHandler ui, Player p) {
		setText(ui, EVENT_NAME, p.getName());
		setText(ui, EVENT_LEVEL, Utilities.manageString("等级%U", String.valueOf(p.getLevel())));
		// The job is left blank for pets and mercenaries.
		setText(ui, EVENT_JOB, p instanceof MyPet || p instanceof Mercenary ? "" : Define.getJobString(p.getJob()));
		setText(ui, EVENT_HP, p.hp + "/" + p.hpMax);
		// p.get(30) serves as the maximum mana here and in getInfoText.
		setText(ui, EVENT_MP, p.mp + "/" + p.get(30));
		GWidget w = ui.getGWidgetByEventType(EVENT_SPRITE);
		if (w instanceof GGameIcon) {
			GameSprite s = p.getPlayerSprite();
			if (s == null) {
				s = p.createSprite(false);
			}
			((GGameIcon) w).setSprite(s);
		}
	}

	/** 属性行和可分配点数 */
	private void updateAttrUI(UIHandler ui, Player p) {
		short[] values = { p.str, p.con, p.agi, p.ilt, p.wis };
		GWindow attrWindow = ui.getGWindowByEventType(EVENT_ATTR_WINDOW);
		if (attrWindow != null) {
			if (attrWindow.focusWidget == null) {
				attrWindow.setFirstFocus();
			}
			for (int i = 0; i < ATTR_ID.length; i++) {
				GWidget row = attrWindow.getJavaChildByEvent(91 + i);
				if (row instanceof GLabel) {
					String s = ATTR_NAME[i] + ": " + values[i];
					// The green pending amount is shown only for the character this action belongs
					// to.
					if (p == player && addPoint[i] > 0) {
						s += colorGreen("+" + addPoint[i]);
					}
					((GLabel) row).setPowerText(s);
				}
			}
		}
		// For that character, the count shown already subtracts the pending points.
		setText(ui, EVENT_FREE_POINT, "属性点: " + (p == player ? getFreePoint() : p.cp));
	}

	private static String colorGreen(String s) {
		return com.hz.string.PowerString.makeColorString(s, 0x00ff00);
	}

	/** 各页签的详细文字 */
	private static String getInfoText(Player p, int tab) {
		StringBuffer sb = new StringBuffer();
		if (tab == TAB_SKILL) {
			sb.append("技能点: ").append(p.sp).append("\n");
			for (int i = 0; p.formationList != null && i < p.formationList.size(); i++) {
				// Formation names stay on one line after the label, separated by two spaces.
				sb.append(i == 0 ? "阵法: " : "  ").append(((Skill) p.formationList.elementAt(i)).getName());
			}
		} else if (tab == TAB_EQUIP) {
			Vector equips = p.getBagAllEquip();
			if (equips == null || equips.size() == 0) {
				sb.append("没有装备");
			} else {
				for (int i = 0; i < equips.size(); i++) {
					Item item = (Item) equips.elementAt(i);
					if (item != null) {
						// Each equipment name is wrapped in a PowerString colour tag for its
						// grade.
						sb.append(com.hz.string.PowerString.makeColorString(item.name, Define.getGradeColor(item.grade)))
								.append("\n");
					}
				}
			}
		} else if (tab == TAB_INFO) {
			sb.append("等级: ").append(p.getLevel()).append("\n");
			if (!(p instanceof MyPet) && !(p instanceof Mercenary)) {
				sb.append("职业: ").append(Define.getJobString(p.getJob())).append("\n");
				sb.append("国家: ").append(Tool.isNullText(p.getCountryName()) ? "无" : p.getCountryName()).append("\n");
			}
			sb.append("战斗力: ").append(p.combatPoint).append("\n");
			if (p instanceof MyPet) {
				MyPet pet = (MyPet) p;
				sb.append("成长: ").append(pet.grow).append("\n");
				sb.append("悟性: ").append(pet.compre).append("\n");
			}
			// The cost is shown only for the own character, and only when at least the money type
			// and the fee are known.
			if (p == GameWorld.myPlayer && DEL_ARRTIBUTE != null && DEL_ARRTIBUTE.length >= 2) {
				sb.append("洗点费用: ").append(Model.getMoneyText(DEL_ARRTIBUTE[0])).append(DEL_ARRTIBUTE[1]);
			}
		} else {
			sb.append("生命: ").append(p.hp).append("/").append(p.hpMax).append("\n");
			sb.append("法力: ").append(p.mp).append("/").append(p.get(30)).append("\n");
			sb.append("力量: ").append(p.str).append("  体质: ").append(p.con).append("\n");
			sb.append("敏捷: ").append(p.agi).append("  智力: ").append(p.ilt).append("\n");
			sb.append("精神: ").append(p.wis);
		}
		return sb.toString();
	}

	/** 人物信息界面(布局3) */
	public static void updateDataToPlayerInfoUI(UIHandler uiHandler, Object obj, int tabIndex, boolean isInit) {
		if (uiHandler == null) {
			return;
		}
		// When obj is not a Player, for example on a refresh, the player stored in the screen's
		// UIObject is used.
		if (!(obj instanceof Player) && uiHandler.getUIObject() != null) {
			obj = uiHandler.getUIObject().getPlayer();
		}
		if (!(obj instanceof Player)) {
			return;
		}
		try {
			Player p = (Player) obj;
			uiHandler.getFrameContainer().setObj(p);
			// Attribute rows need the action instance for its pending points; under another
			// listener they are not filled.
			PlayerInfoUIAction action = uiHandler.getListener() instanceof PlayerInfoUIAction
					? (PlayerInfoUIAction) uiHandler.getListener() : null;
			int tab = getTab(uiHandler, tabIndex);
			updateBase(uiHandler, p);
			if (action != null) {
				action.updateAttrUI(uiHandler, p);
			}
			updateSkillTab(uiHandler, p, tab);
			setText(uiHandler, EVENT_INFO, getInfoText(p, tab));
			uiHandler.show();
		} catch (Exception e) {
		}
	}

	/** 宠物(布局52)或佣兵(布局62)信息界面 */
	public static void updateDataToPetMerInfoUI(UIHandler uiHandler, Object obj, int tabIndex, boolean isInit) {
		if (uiHandler == null || !(obj instanceof Player)) {
			return;
		}
		try {
			Player p = (Player) obj;
			uiHandler.getFrameContainer().setObj(p);
			int tab = getTab(uiHandler, tabIndex);
			updateBase(uiHandler, p);
			GWidget w = uiHandler.getGWidgetByEventType(EVENT_JOB);
			// For mercenaries the job label shows the cooldown text instead.
			if (w instanceof GLabel && p instanceof Mercenary) {
				((GLabel) w).setText(((Mercenary) p).getCoolDownTime(false));
			}
			setText(uiHandler, EVENT_FREE_POINT, "属性点: " + p.cp);
			setText(uiHandler, EVENT_INFO, getInfoText(p, tab));
			uiHandler.show();
		} catch (Exception e) {
		}
	}

	/** 攻略中查看的人物(布局127): showEquip为1时显示装备页 */
	public static void updateDataToRadiersPlayerInfoUI(UIHandler uiHandler, Player p, int showEquip, boolean isInit) {
		if (uiHandler == null || p == null) {
			return;
		}
		try {
			uiHandler.getFrameContainer().setObj(p);
			// On first open the tab comes from showEquip; after that it comes from the current tab
			// focus.
			int tab = getTab(uiHandler, isInit ? (showEquip == 1 ? TAB_EQUIP : TAB_ATTR) : -1);
			updateBase(uiHandler, p);
			setText(uiHandler, EVENT_INFO, getInfoText(p, tab));
			uiHandler.show();
		} catch (Exception e) {
		}
	}

	/** 操作菜单: 用模板15复制出菜单项放进窗口14 */
	private static void fillOpeMenu(UIHandler uiHandler, String[] names, int[] events) {
		GWindow opeWindow = uiHandler.getGWindowByEventType(EVENT_OPE_WINDOW);
		GWidget lib = uiHandler.getGWidgetByEventType(EVENT_OPE_LIB);
		if (opeWindow == null || !(lib instanceof GLabel)) {
			return;
		}
		opeWindow.clear();
		for (int i = 0; i < names.length; i++) {
			GLabel label = (GLabel) lib.getClone();
			label.setText(names[i]);
			// Each clone's event type is replaced, so clicks reach the matching OPE_* case in
			// processLayerAction.
			label.setEventType(events[i]);
			label.setShow(true);
			opeWindow.add(label);
			uiHandler.addEventGWidget(label);
		}
		opeWindow.setFirstFocus();
	}

	/** 佣兵操作菜单 */
	public static void updateMerOpeMenu(UIHandler uiHandler, Mercenary mer) {
		if (uiHandler == null || mer == null) {
			return;
		}
		fillOpeMenu(uiHandler, new String[] { "出战", "休息", "解雇" },
				new int[] { OPE_MER_FIGHT, OPE_MER_REST, OPE_MER_DEL });
	}

	/** 宠物操作菜单(只看别人的宠物时只能查看) */
	public static void updatePetOpeMenuNew(UIHandler uiHandler, MyPet pet) {
		if (uiHandler == null || pet == null) {
			return;
		}
		// The full menu appears only for a pet owned by the own character, and only when the
		// layout's sub type is not 1.
		if (pet.owner != null && pet.owner == GameWorld.myPlayer && uiHandler.getSubType() != 1) {
			fillOpeMenu(uiHandler, new String[] { "查看", "改名", "封印详情" },
					new int[] { OPE_PET_SEE, OPE_PET_NAME, OPE_PET_SEAL });
		} else {
			fillOpeMenu(uiHandler, new String[] { "查看" }, new int[] { OPE_PET_SEE });
		}
	}

	/** 刷新宠物界面的部分内容: 基本信息, 属性, 详细文字 */
	public static void updatePlayerBaseUI(UIHandler uiHandler, MyPet pet, boolean isBase, boolean isAttr, boolean isInfo) {
		if (uiHandler == null || pet == null) {
			return;
		}
		try {
			if (isBase) {
				updateBase(uiHandler, pet);
			}
			// isAttr also refreshes the detail text, so isInfo matters only when isAttr is false.
			if (isAttr) {
				setText(uiHandler, EVENT_FREE_POINT, "属性点: " + pet.cp);
				setText(uiHandler, EVENT_INFO, getInfoText(pet, getTab(uiHandler, -1)));
			} else if (isInfo) {
				setText(uiHandler, EVENT_INFO, getInfoText(pet, getTab(uiHandler, -1)));
			}
			uiHandler.show();
		} catch (Exception e) {
		}
	}

	/** 名片界面(布局155)的人物形象和名字 */
	public static void updatePlayerPhotoUI(UIHandler uiHandler, Player p, boolean isInit) {
		if (uiHandler == null || p == null) {
			return;
		}
		try {
			setText(uiHandler, EVENT_NAME, p.getName());
			setText(uiHandler, EVENT_LEVEL, Utilities.manageString("等级%U", String.valueOf(p.getLevel())));
			setText(uiHandler, EVENT_JOB, Define.getJobString(p.getJob()));
			GWidget w = uiHandler.getGWidgetByEventType(EVENT_SPRITE);
			if (w instanceof GGameIcon) {
				GameSprite s = p.getPlayerSprite();
				((GGameIcon) w).setSprite(s != null ? s : p.createSprite(false));
			}
			uiHandler.show();
		} catch (Exception e) {
		}
	}
}
