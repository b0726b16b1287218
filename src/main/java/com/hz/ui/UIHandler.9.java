package com.hz.ui;
import com.hz.actor.Model;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Define;
import com.hz.core.Item;
import com.hz.core.MessageFrame;
import com.hz.core.PlayerBag;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import java.util.Hashtable;
import java.util.Vector;

public class UIHandler extends Object {
	private GContainer uiFrame;

	private Hashtable vmGWidgets;

	short subType = -1;

	public void addEventGWidget(GWidget _gwidget) {
		if (_gwidget != null) {
			if (_gwidget.getEventType() >= 0) {
				if (this.vmGWidgets == null) {
					this.vmGWidgets = new Hashtable();
				}

				// Widgets are keyed by event type, so a second widget with the same type replaces
				// the first. Widgets with a negative event type are never registered.
				this.vmGWidgets.put(new Integer(_gwidget.getEventType()),
						_gwidget);
			}
		}

	}

	/**
	 * Removal is by the widget's current event type. To re-key a widget, call this before
	 * changeEventGWidget, or the old entry stays.
	 */
	public void removeEventGWidget(GWidget _gwidget) {
		if (_gwidget != null) {
			if (this.vmGWidgets != null) {
				this.vmGWidgets
						.remove(new Integer(_gwidget.getEventType()));
			}
		}
	}

	public void changeEventGWidget(GWidget _gwidget, int _event) {
		if (_gwidget != null) {
			_gwidget.setEventType(_event);
			// The entry under the old event type is not removed here.
			addEventGWidget(_gwidget);
		}
	}

	public static UIHandler createUI(GContainer container) {
		UIHandler ui = new UIHandler(true);
		ui.uiFrame = container;
		ui.initEventTypeByContainer(container);
		ui.setDefaultListener();
		addUI(ui);
		return ui;
	}

	// 递归登记容器及其子控件的事件类型
	private void initEventTypeByContainer(GContainer _gwidget) {
		GWidget ui;
		if (_gwidget != null) {
			addEventGWidget(_gwidget);
			// Containers register themselves and then recurse into their children. The last widget
			// visited wins on duplicate event types.
			for (int i = 0; i < _gwidget.children.size(); i++) {
				ui = ((GWidget) _gwidget.children.elementAt(i));
				if (ui != null) {
					if (ui instanceof GContainer) {
						initEventTypeByContainer((GContainer) ui);
					} else {
						addEventGWidget(ui);
					}
				}
			}
		}
	}

	/*
	 * 创建标题列表菜单，首行显示名称
	 */
	public static UIHandler createTitleChoiceMenu(String[] menu,
			Object obj, UIHandler parentUI, Model model, String titleInfo) {
		UIHandler ui;
		// Returns null without a model. Any failure while building, such as a missing window 2,
		// also returns null.
		if (model == null) {
			ui = null;
		} else {
			try {
				ui = UIHandler.createUIFromXML(13);
				ui.setDefaultListener();
				ui.setParent(parentUI);

				UIObject.getUIObj(ui).setModel(model);
				if (model != null) {
					GLabel label = (GLabel) ui.getGWidgetByEventType(3);
					if (label != null) {
						// The local player is shown by name from GameWorld.myPlayer instead of
						// from the model.
						label
								.setPowerText(model.getId() == GameWorld
										.getPlayerID() ? GameWorld.myPlayer
										.getName() : model.getName());
					}

					GLabel idLabel = (GLabel) ui.getGWidgetByEventType(4);
					if (idLabel != null) {
						idLabel.setText(model.getClientUid(true));
					} else if (label != null) {
						label.setText(model.getName()
								+ model.getClientUid(true));
					}

					label = (GLabel) ui.getGWidgetByEventType(7);
					if (label != null) {
						String remark = model.getRemark();
						// The prefix is added only when a remark exists. Empty text is still
						// written, so the label is cleared.
						if (!Tool.isNullText(remark)) {
							remark = "备注: " + remark;
						}

						label.setText(remark);
					}
				}

				GTextArea area = (GTextArea) ui.getGWidgetByEventType(5);
				if (area != null) {
					// When there is no title info, the text area is removed from container 6
					// instead of being left blank.
					if (Tool.isNullText(titleInfo)) {
						GContainer con = (GContainer) ui
								.getGWidgetByEventType(6);
						if (con != null) {

							con.remove(area, false);
						}

					} else
						area.setText(titleInfo);
				}

				GWindow menuWindow = (GWindow) ui.getGWidgetByEventType(2);
				GLabel libLab = (GLabel) ui.getGWidgetByEventType(1);

				menuWindow.addChoiceMenu(libLab, menu, -1);
				menuWindow.setObj(obj);

				ui.show();
				addUI(ui);
			} catch (Exception e) {
				ui = null;
			}
		}

		return ui;
	}

	/**
	 * 显示快捷菜单
	 */
	public static UIHandler createHotChoiceMenu(String[] menu,
			int[] events, int[] hotKeys, int x, int y, byte subType) {
		return createHotChoiceMenu(menu, events, hotKeys, x, y, subType, null,
				KeyUIAction.getUIActionInstance(), null);
	}

	/**
	 * 显示快捷菜单
	 */
	public static UIHandler createHotChoiceMenu(String[] menu,
			int[] events, int[] hotKeys, int x, int y, byte subType,
			UIHandler parentUI, UIListener listener, Object listenerObj) {
		UIHandler ui;
		try {
			ui = UIHandler.createUIFromXML(16);

			ui.setParent(parentUI);
			ui.setSubType(subType);
			ui.setListener(listener);

			GWindow menuWindow = (GWindow) ui.getGWidgetByEventType(2);
			GLabel libLab = (GLabel) ui.getGWidgetByEventType(1);

			// 动态设置窗口宽度，根据最长文本来显示
			int w = Utilities.getMenuWidth(menu) + 30;

			menuWindow.addChoiceMenu(libLab, menu, events, hotKeys, w);
			menuWindow.setCatchHotKey(true);
			menuWindow.setObj(listenerObj);

			// 判断是否超出快捷按钮区域
			int mx = x;
			int my = y;
			int areaH = GameCanvas.SCREEN_HEIGHT;
			if (WorldPanel.gameworldPanelUI != null) {
				GWidget gw = WorldPanel.gameworldPanelUI
						.getGWidgetByEventType(50);
				if (gw != null) {
					areaH -= gw.getH();
				}
			}
			// The menu is clamped upward so its bottom stays above the shortcut bar (widget 50).
			// For example, with a screen height of 320, a bar height of 40, a menu height of 100
			// and y=250, the menu ends up at y=180.
			int mh = ui.getFrameContainer().getH();
			if (my + mh > areaH) { // 超出范围
				my = areaH - mh;
			}
			ui.getFrameContainer().setPos(mx, my);

			ui.getFrameContainer().show();
			addUI(ui);
		} catch (Exception ex) {
			ui = null;
		}

		return ui;
	}

	public static UIHandler createHotChoiceMenu(String[] menu,
			java.util.Vector events, int[] hotKey, byte subType,
			UIHandler parentUI) {
		UIHandler ui;
		try {
			ui = UIHandler.createUIFromXML(16);
			ui.setSubType(subType);
			ui.setParent(parentUI);
			ui.setListener(KeyUIAction.getUIActionInstance());
			GWindow menuWindow = (GWindow) ui.getGWidgetByEventType(2);
			GLabel libLab = (GLabel) ui.getGWidgetByEventType(1);

			// 动态设置窗口宽度，根据最长文本来显示
			int w = Utilities.getMenuWidth(menu) + 30;

			menuWindow.addChoiceMenu(libLab, menu, Tool
					.getIntArrayByVector(events), hotKey, w);
			menuWindow.setCatchHotKey(true);
			// The events vector is the menu object, so the listener can map the chosen index back
			// to its event.
			menuWindow.setObj(events);
			ui.show();
			addUI(ui);
		} catch (Exception ex) {
			ui = null;
		}

		return ui;
	}

	public static UIHandler createChoiceMenu(String[] menu, Object obj,
			int x, UIListener uiAction, short subType, UIHandler parentUI) {
		return createChoiceMenu(menu, obj, x, uiAction, subType, parentUI, -1);
	}

	public static UIHandler createChoiceMenu(String[] menu,
			Object listenerObj, int x, UIListener listener, short subType,
			UIHandler parent, int maxH) {
		UIHandler ui;
		try {
			ui = UIHandler.createUIFromXML(16);
			ui.setListener(listener);
			ui.setSubType(subType);
			ui.setParent(parent);
			GWindow menuWindow = (GWindow) ui.getGWidgetByEventType(2);
			// A maxH of 0 or less keeps the window's own maximum height.
			if (maxH > 0) {
				menuWindow.setMaxHeight(maxH);
			}
			GLabel libLab = (GLabel) ui.getGWidgetByEventType(1);
			menuWindow.addChoiceMenu(libLab, menu, x);
			menuWindow.setObj(listenerObj);
			ui.show();
			addUI(ui);
		} catch (Exception ex) {
			ui = null;
		}

		return ui;
	}

	public static UIHandler createAreaMessageWin2(String info,
			String[] menu, Object menuObj, UIListener listener, byte subType,
			UIHandler parentUI) {
		return createAreaMessageWin2(info, menu, menuObj, null, listener,
				subType, parentUI);
	}

	public static UIHandler createAreaMessageWin2(String info,
			String[] menu, Object menuObj, int[] hotKey, UIListener listener,
			byte subType, UIHandler parentUI) {
		UIHandler ui;
		try {
			ui = UIHandler.createUIFromXML(40);
			ui.setListener(listener);
			ui.setSubType(subType);
			ui.setParent(parentUI);
			updateAreaMessageUI(ui, info, menu, menuObj, hotKey, true);
			ui.show();
			addUI(ui);
		} catch (Exception ex) {
			ui = null;
		}

		return ui;
	}

	public static UIHandler createAreaMessageWin(String info,
			String[] menu, Object menuObj, UIListener listener, byte subType,
			UIHandler parentUI) {
		return createAreaMessageWin(info, menu, menuObj, null, listener,
				subType, parentUI);
	}

	public static UIHandler createAreaMessageWin(String info,
			String[] menu, Object menuObj, int[] hotKey, UIListener listener,
			byte subType, UIHandler parentUI) {
		UIHandler ui;
		try {
			ui = UIHandler.createUIFromXML(15);
			ui.setListener(listener);
			ui.setSubType(subType);
			ui.setParent(parentUI);
			updateAreaMessageUI(ui, info, menu, menuObj, hotKey, true);
			ui.show();
			addUI(ui);
		} catch (Exception ex) {
			ui = null;
		}

		return ui;
	}

	public static void updateAreaMessageWindowInfo(UIHandler ui,
			String info, String[] menu, Object menuObj) {
		GWindow menuWindow = (GWindow) ui.getGWidgetByEventType(2);
		GLabel libLab = (GLabel) ui.getGWidgetByEventType(3);
		// 需要保持焦点和滑动块位置
		int focusIndex = 0;
		int scrollPos = 0;
		if (menuWindow != null) {
			// 设置对象
			menuWindow.setObj(menuObj);
			// 获取焦点位置
			focusIndex = menuWindow.focusIndex;
			// 获取当前滑块位置
			if (menuWindow.getScrollBar() != null) {
				scrollPos = menuWindow.getScrollBar().getScrollPos();
			}
			// Focus and scroll position must be read before clear(), because clearing resets them.
			menuWindow.clear();
			menuWindow.setMinHeight(0);
			// 更新列表信息
			menuWindow.addChoiceMenu(libLab, menu, -1);
		}
		// 更新显示信息
		updateAreaMessageTextAreaInfo(ui, info);

		GContainer con = ui.getFrameContainer();
		if (con != null) {
			con.setMinHeight(0);
		}

		// show() lays out the rebuilt window. It must run before restoring focus and offset, or
		// the child count and positions would be stale.
		ui.show();

		// 重设滚动条并设置焦点位置
		if (menuWindow != null) {
			// After a rebuild the list may be shorter than before. If the old focus index no
			// longer exists, focus goes back to the first item and the scrollbar follows it.
			// Otherwise both focus and scroll offset are restored.
			if (focusIndex >= menuWindow.getChildNum()) {// 超出最大
				menuWindow.setFirstFocus();
				// 默认需要设置滚动条位置
				menuWindow.setScrollBar(menuWindow.focusWidget);
			} else {
				menuWindow.setFocus(focusIndex);
				menuWindow.setChildrenOffset(0, -scrollPos);
			}
		}
	}

	public static void updateAreaMessageTextAreaInfo(UIHandler ui,
			String info) {
		if (ui == null) {
			return;
		}

		GTextArea area = (GTextArea) ui.getGWidgetByEventType(1);
		if (area != null) {
			// Empty info keeps the existing text; it does not clear it.
			if (!Tool.isNullText(info)) {
				area.setText(info);
			}
		}
	}

	public static void updateAreaMessageUI(UIHandler ui, String info,
			String[] menu, Object menuObj, int[] hotKey, boolean force) {
		try {
			// Only a frame with event type 504 is updated. Any other frame, and any exception,
			// leaves the UI untouched.
			if (ui.getFrameContainer().getEventType() == 504) {
				GWindow menuWindow = (GWindow) ui.getGWidgetByEventType(2);
				GLabel libLab = (GLabel) ui.getGWidgetByEventType(3);
				if (force && menuWindow != null) {
					if (menu != null) {
						menuWindow.addChoiceMenu(libLab, menu, null, hotKey, -1);
					}
					menuWindow.setObj(menuObj);
				}

				GTextArea area = (GTextArea) ui.getGWidgetByEventType(1);
				if (area != null) {
					// With at most two menu rows the menu window has spare height. For example, a
					// max height of 120 with 2 rows of 30 gives a gap of 60, which is added to the
					// text area's max height.
					if (menu != null && menu.length <= 2 && libLab != null
							&& menuWindow != null) {
						//计算之后剩下多少空白没有被利用，把对话框进行扩充
						int gap = menuWindow.getMaxH()
								- menu.length * libLab.getMinH();
						if (gap > 0) {
							area.setMaxHeight(area.getMaxH() + gap);
							area.setH(area.getMaxH());
						}
					}
					updateAreaMessageTextAreaInfo(ui, info);
				}
				ui.show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 更新附宝界面的宝石列表和信息
	 */
	public static void updateAttachMessageUI(UIHandler ui,
			Player player, String attenative, boolean apprehensive) {
		if (player == null) {
			return;
		}

		try {
			// The UI object must be an Item. A wrong type or a null item throws, and the whole
			// update is then silently skipped by the catch.
			Item item = (Item) ui.getObj();
			PlayerBag bag = player.bag;
			if (bag != null) {
				Vector vtAttachList = bag.getAttachGemItemList(item);

				if (vtAttachList == null) {
					vtAttachList = new Vector();
				}

				// A null placeholder at index 0 shifts the real gem items down. The menu and the
				// list passed as the menu object stay index-aligned because both come from this
				// same vector.
				vtAttachList.insertElementAt(null, 0);
				// A second empty slot is inserted only when the attach value is at least 20 and
				// the gem can be replaced. This matches the threshold of 20 shown in the info text
				// below.
				if (item.attachValue >= (int) 20
						&& Item.isReplaceInlayGem(item.attachPower)) {
					vtAttachList.insertElementAt(null, 1);
				}
				String[] menu = GameWorld.getItemNameInfo(vtAttachList, false);

				String info = item.getAttackInfo(apprehensive);
				if (attenative != null) {
					info += "\n" + attenative;
				}
				if (!apprehensive) {
					info += item.getAttachRateDesc(apprehensive);
				}

				info += "\n\n/cffff00当装备宝石基础属性超过/c00ff0020/p时，可用其他宝石替换。/p";

				updateAreaMessageWindowInfo(ui, info, menu, vtAttachList);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Blocks the caller until the confirm window closes, with the default alignment 3. Returns 20
	 * when the dialog could not be built or was closed without changing subType.
	 */
	public static final short waitForTwiceSureUI(String caption, String info) {
		return waitForTwiceSureUI(caption, info, 3);
	}

	public static final short waitForTwiceSureUI(String caption, String info,
			int align) {
		return waitForTwiceSureUI(caption, info, GameText.getText(23), GameText
				.getText(4), align);
	}

	/**
	 * ui阻塞方式访问两次确定的ui
	 */
	public static final short waitForTwiceSureUI(String caption, String info,
			String leftText, String rightText, int align) {
		// 20 is the fallback result. It is returned when the dialog fails to build, or when the
		// window closes while subType is still the sentinel 1.
		short state = 20;
		UIHandler ui = createTwiceSureUI(caption, info, leftText, rightText,
				align);
		if (ui != null) {
			// subType 1 marks "no answer yet". Any other value seen after close is taken as the
			// chosen event, so listeners must set subType before closing.
			ui.setSubType((short) 1);

			// Pending key and pointer input is cleared so the press that opened this dialog cannot
			// immediately answer it.
			GameCanvas.cleanKey();
			GameCanvas.cleanPointerKey();
			// This is a nested game loop: it runs logic, repaints and sleeps for 50 ms per pass,
			// about 20 frames a second, until the window closes. It never returns if the window is
			// never closed.
			while (true) {
				GameCanvas.instance.logic();
				if (ui.isClosed()) {
					if (ui.subType != 1) {
						state = (short) ui.subType;
					}
					return state;
				}
				GameCanvas.instance.doRepaint();
				Tool.sleep(50L);
			}
		}
		return state;
	}

	public static final short waitForKeyTwiceSureUI(String caption, String info,
			String[] menu) {
		// The default events are 20 for the first menu entry and 10 for the second. The menu
		// should therefore have two entries.
		java.util.Vector events = new java.util.Vector();
		events.addElement(new Integer(20));
		events.addElement(new Integer(10));
		return waitForKeyTwiceSureUI(caption, info, menu, events);
	}

	/**
	 * 系统自定义按键弹出对话框，以快捷按键方式响应用户请求
	 * 
	 * @param caption
	 *            标题显示
	 * @param info
	 *            对话信息
	 * @param menu
	 *            对话菜单
	 * @param menuEvent
	 *            对话菜单对应的事件
	 * @return 返回对话框对应的事件
	 */
	public static final short waitForKeyTwiceSureUI(String caption, String info,
			String[] menu, java.util.Vector menuEvent) {
		// Same blocking contract as waitForTwiceSureUI. createKeyTwiceSureUI always returns null
		// here, so this method currently always returns 20 right away.
		short state = 20;
		UIHandler ui = createKeyTwiceSureUI(caption, info, menu, menuEvent);
		if (ui != null) {
			ui.setSubType((short) 1);

			GameCanvas.cleanKey();
			GameCanvas.cleanPointerKey();
			while (true) {
				GameCanvas.instance.logic();
				if (ui.isClosed()) {
					if (ui.subType != 1) {
						state = (short) ui.subType;
					}
					return state;
				}
				GameCanvas.instance.doRepaint();
				Tool.sleep(50L);
			}
		}
		return state;
	}

	public static UIHandler createKeyTwiceSureUI(String caption,
			String info, String[] menu) {
		java.util.Vector events = new java.util.Vector();
		events.addElement(new Integer(20));
		events.addElement(new Integer(10));
		return createKeyTwiceSureUI(caption, info, menu, events);
	}

	/**
	 * @param caption
	 *            标题显示
	 * @param info
	 *            对话信息
	 * @param menu
	 *            对话框菜单
	 * @param menuEvent
	 *            对话框菜单对应的事件
	 */
	public static UIHandler createKeyTwiceSureUI(String caption,
			String info, String[] menu, java.util.Vector menuEvent) {
		try {
			if (Tool.isNullText(info) || menu == null || menuEvent == null
					|| menu.length == menuEvent.size()) {
			}
		} catch (Exception ex2) {
		}
		// Always returns null whatever the arguments are, so callers must handle a null UI.
		return null;
	}

	public static final UIHandler createTwiceSureUI(String caption, String info) {
		return createTwiceSureUI(caption, info, 3, null, null,
				0L, null);
	}

	public static final UIHandler createTwiceSureUI(String caption,
			String info, int align) {
		return createTwiceSureUI(caption, info, align, null, null, 0L, null);
	}

	public static final UIHandler createTwiceSureUI(String caption,
			String info, String leftText, String rightText, int align) {
		return createTwiceSureUI(caption, info, align, leftText, rightText, 0L,
				null);
	}

	public static final UIHandler createTwiceSureUI(String caption,
			String info, String leftText, String rightText, long cdTime,
			Object obj) {
		return createTwiceSureUI(caption, info, 3, leftText,
				rightText, cdTime, obj);
	}

	/**
	 * 确认窗口
	 */
	public static final UIHandler createTwiceSureUI(String caption,
			String info, int align, String leftText, String rightText,
			long cdTime, Object obj) {
		UIHandler ui;
		try {
			ui = UIHandler.createUIFromXML(14);
			ui.setDefaultListener();

			GContainer gContainer = (GContainer) ui.getFrameContainer();

			gContainer.setObj(obj);

			GTextArea gTextArea = (GTextArea) ui
					.getGWidgetByEventType(1);
			// 设置信息
			if (gTextArea != null) {
				gTextArea.setText(info);
				gTextArea.setAnchor(align);
			}

			GLabel gLabel = (GLabel) ui
					.getGWidgetByEventType(2);
			if (gLabel != null) {
				if (!Tool.isNullText(leftText)) {
					gLabel.setText(leftText);
				}
			}

			gLabel = (GLabel) ui
					.getGWidgetByEventType(3);
			if (gLabel != null) {
				if (!Tool.isNullText(rightText)) {
					gLabel.setText(rightText);
				}
			}

			// 设置标题
			gLabel = (GLabel) ui
					.getGWidgetByEventType(4);
			if (gLabel != null) {
				if (!Tool.isNullText(caption)) {
					gLabel.setText(caption);
				}
			}

			ui.show();
			addUI(ui);
		} catch (Exception ex2) {
			ui = null;
		}
		return ui;
	}

	/**
	 * 提示网络错误
	 */
	public static void toNetWorkError(int timeInS) {
		String errorText = GameText.getText(24);
		GameCanvas.gString = errorText;
		GameWorld.changeStage(127);
	}

	/**
	 * 错误提示
	 */
	public static UIHandler errorMessage(String info) {
		return alertMessage(GameText.getText(14), info, true);
	}

	/**
	 * 提示警告信息
	 */
	public static UIHandler warnMessage(String info) {
		return alertMessage(GameText.getText(57), info, true);
	}

	public static UIHandler alertMessage(String info) {
		return alertMessage(GameText.getText(15), info, true);
	}

	public static UIHandler alertMessage(String caption, String info) {
		return alertMessage(caption, info, true);
	}

	public static UIHandler alertMessage(String caption, String info,
			boolean isLastLayer) {
		return alertMessage(caption, info, 3, (byte) 0,
				isLastLayer);
	}

	public static UIHandler alertMessage(String caption, String info,
			int anchor, boolean isLastLayer) {
		return alertMessage(caption, info, anchor, (byte) 0, isLastLayer);
	}

	public static UIHandler alertMessage(String caption, String info,
			byte subType, boolean isLast) {
		return alertMessage(caption, info, 3, subType, isLast);
	}

	/**
	 * Returns null for empty info, and no window is created.
	 */
	public static UIHandler alertMessage(String caption, String info,
			int align, byte subType, boolean isLast) {
		UIHandler ui;
		if (Tool.isNullText(info)) {
			return null;
		}
		try {
			ui = UIHandler.createUIFromXML(7);
			ui.setDefaultListener();
			ui.setSubType(subType);
			ui.setShowLastLayer(isLast);
			GContainer con = (GContainer) ui.getFrameContainer();
			GTextArea area = null;
			if (caption != null && caption.length() != 0) {
				GLabel gpl = (GLabel) ui
						.getGWidgetByEventType(1);
				if (gpl != null) {
					gpl.setText(caption);
				}
			}

			GLinePanel infoLP = (GLinePanel) ui
					.getGWidgetByEventType(2);
			area = (GTextArea) ui
					.getGWidgetByEventType(3);
			// Area 3 and panel 2 are required. If either is missing, an exception is thrown and
			// null is returned.
			area.setAnchor(align);
			area.setText(info);
			infoLP.add(area);

			// The page widget is added only when the text overflows.
			if (area.needScrollBar) {
				GWidget gwPage = ui
						.getGWidgetByEventType(4);
				infoLP.add(gwPage);
			}
			con.add(infoLP);

			updateDataToTipInfoUI(ui, 0, false);
			ui.show();
			addUI(ui);
		} catch (Exception ex) {
			ui = null;
		}
		return ui;
	}

	/**
	 * 创建技能商店的ui
	 * 
	 * @param skillShopID
	 */
	public static void createSkillShopUI(int skillShopID, Vector skillList,
			Hashtable skills) {

		// Unlike the other builders, this one has no try block, so a failure here propagates to
		// the caller.
		UIHandler ui = UIHandler.createUIFromXML(36);
		UIObject uiObj = new UIObject(ui);
		ui.setDefaultListener();
		byte typeWithId = Define.getTypeBySkillShopID(skillShopID);
		Player p = GameWorld.myPlayer;
		// Shop type 1 shows the pet's skills instead of the player's.
		if (typeWithId == 1) {
			p = (Player) p.getPet();
		}
		// A null skill list becomes an empty vector so that paging code never sees null.
		uiObj.setPageObjList(skillList == null ? new Vector() : skillList);
		uiObj.object = skills;
		uiObj.setPlayer(p);

		GContainer con = (GContainer) ui.getFrameContainer();

		// 在界面上方增加条形内容项内容提示的控件
		MessageFrame contentFrame = new MessageFrame(
				GameCanvas.SCREEN_WIDTH / 3 * 2 - 20, 2, true);
		con.addTopDraw(contentFrame);

		updateDataToSkillShopUI(ui, true);
		addUI(ui);
	}
}
