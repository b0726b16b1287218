/*
 * Drives the character-creation screen. Each selection window reports a chosen index.
 * doCreatePlayerAction applies that index to the ListPlayer being built and rebuilds its icon
 * data. updateDataToCreatePlayerUI then pushes every field back to the widgets and shows the UI.
 * Widgets and windows are looked up by event type, so the EVENT_* values must match the layout's
 * event numbers. Jobs are numbered per race, so a race change also resets the job.
 */
package com.hz.core;

import com.hz.actor.ListPlayer;
import com.hz.gui.GGameIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.ui.UIHandler;

/**
 * 创建角色界面(布局300): 性别(窗口1), 种族(窗口2), 职业(窗口3), 形象(窗口4)的选择,
 * 形象预览(5), 名字(6), 职业说明(7). 正在创建的角色放在界面框架的对象里.
 */
public class CreatPlayer {
	private static final int EVENT_SEX = 1;
	private static final int EVENT_RACE = 2;
	private static final int EVENT_JOB = 3;
	private static final int EVENT_STYLE = 4;
	private static final int EVENT_PREVIEW = 5;
	private static final int EVENT_NAME = 6;
	private static final int EVENT_DESC = 7;

	/** 每个种族的职业数 */
	private static final int JOB_PER_RACE = 3;
	private static final String[] SEX_TEXT = { "男", "女" };

	/** 某个选择窗口选中了index: 改变角色并刷新界面 */
	public static void doCreatePlayerAction(UIHandler uiHandler, ListPlayer player, int windowEvent, int index) {
		if (uiHandler == null || player == null || index < 0) {
			return;
		}
		// Index is cast to byte for sex, race and model, so values above 127 wrap.
		switch (windowEvent) {
		case EVENT_SEX:
			player.setSex((byte) index);
			player.setStyleDataToIcon();
			break;
		case EVENT_RACE:
			player.setRace((byte) index);
			// Resets the job to slot 0 of the new race so job and race stay consistent. For
			// example, race 1 gives job 1*3+0+1 = 4.
			player.setJob(Define.getJobByRace(index, 0));
			player.setStyleDataToIcon();
			break;
		case EVENT_JOB:
			// The modulo keeps the job inside the current race even when the focused index is 3 or
			// more. For example, index 4 in race 0 gives job 2.
			player.setJob(Define.getJobByRace(player.getRace(), index % JOB_PER_RACE));
			player.setStyleDataToIcon();
			break;
		case EVENT_STYLE:
			player.setModel((byte) index);
			player.setStyleDataToIcon();
			break;
		default:
			// Unknown windows return before the UI refresh.
			return;
		}
		updateDataToCreatePlayerUI(uiHandler, player);
	}

	/** 把角色的数据显示到创建界面 */
	public static void updateDataToCreatePlayerUI(UIHandler uiHandler, ListPlayer player) {
		if (uiHandler == null || player == null) {
			return;
		}
		try {
			// The frame container keeps the player object so later actions on this screen can
			// retrieve it.
			uiHandler.getFrameContainer().setObj(player);
			setWindowFocus(uiHandler, EVENT_SEX, player.getSex());
			setWindowFocus(uiHandler, EVENT_RACE, player.getRace());
			int job = player.getJob();
			// Reverses getJobByRace to find the slot to focus. Job 5 gives (5-1)%3 = 1, the second
			// slot; a job of 0 or below focuses slot 0.
			setWindowFocus(uiHandler, EVENT_JOB, job > 0 ? (job - 1) % JOB_PER_RACE : 0);
			setWindowFocus(uiHandler, EVENT_STYLE, player.getModel());

			GWidget w = uiHandler.getGWidgetByEventType(EVENT_NAME);
			if (w instanceof GLabel) {
				String name = player.getName();
				((GLabel) w).setText(name == null || name.length() == 0 ? "点击输入名字" : name);
			}
			w = uiHandler.getGWidgetByEventType(EVENT_PREVIEW);
			if (w instanceof GGameIcon) {
				((GGameIcon) w).setSprite(player.createSprite(false));
			}
			w = uiHandler.getGWidgetByEventType(EVENT_DESC);
			if (w instanceof GTextArea) {
				int sex = player.getSex();
				// A sex value outside the two-entry table shows no text instead of throwing.
				String sexText = sex >= 0 && sex < SEX_TEXT.length ? SEX_TEXT[sex] : "";
				((GTextArea) w).setText("性别：" + sexText + "\n职业：" + Define.getJobInfoString((byte) job));
			}
			// show is reached only when no step above threw. The catch discards any exception,
			// leaving the widgets as far as they were updated.
			uiHandler.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Focuses child index of the window bound to event only if that window exists and index is
	 * below its child count. Otherwise the current focus is kept.
	 */
	private static void setWindowFocus(UIHandler uiHandler, int event, int index) {
		GWindow w = uiHandler.getGWindowByEventType(event);
		if (w != null && index >= 0 && index < w.getChildNum()) {
			w.setFocus(index);
		}
	}
}
