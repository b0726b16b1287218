package com.belteria.app.ucweb;

import com.hz.actor.Player;
import com.hz.core.Item;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.ChatMsg;
import com.hz.main.GameCanvas;
import com.hz.main.GameWorld;
import com.hz.map.GameMap;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Form;

import org.robolectric.android.controller.ActivityController;

import standin.server.GameServer;

/**
 * Drives the game from its start as a player would, through the start command's actions, waiting
 * for what the screen shows rather than for fixed times.
 */
class Play {
	final Start start = new Start();
	ActivityController<PipActivity> app;

	/** The app started against the game server stand-in, at its main menu. */
	Play() throws Exception {
		this(true);
	}

	/** The app started at its main menu, with the game server stand-in running or not. */
	Play(boolean server) throws Exception {
		if (server) {
			GameServer.startIfNotRunning();
		}
		app = GameHost.start();
		start.activity = app.get();
		expect("the title", () -> GameCanvas.gStage == GameCanvas.STAGE_TITLE_MOVIE, 20000);
		start.pump(300);
		start.act("key", "5");
		expect("the main menu", () -> topType() == 213, 15000);
	}

	void stop() throws Exception {
		GameHost.stop(app);
	}

	/** Waits until done holds, failing after ms: Play's own waits allow 15 s, as a loaded machine may need, and end when it holds. */
	void expect(String what, Callable<Boolean> done, int ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (!holds(done)) {
			if (System.currentTimeMillis() > end) {
				start.shot("failed");
				throw new AssertionError("not seen: " + what);
			}
			start.pump(50);
		}
	}

	/** The game thread changes its windows while this thread looks: a look caught halfway is no. */
	private static boolean holds(Callable<Boolean> done) throws Exception {
		try {
			return done.call();
		} catch (java.util.NoSuchElementException | ArrayIndexOutOfBoundsException | NullPointerException e) {
			return false;
		}
	}

	/** The bag's first item of this name (slots 30-89), null when none. */
	static Item held(Player me, String name) {
		for (int slot = 30; slot < 90; slot++) {
			Item it = me.bag.getItem(slot);
			if (it != null && name.equals(it.name)) {
				return it;
			}
		}
		return null;
	}

	/** How many of this name the bag holds (slots 30-89). */
	static int count(Player me, String name) {
		int n = 0;
		for (int slot = 30; slot < 90; slot++) {
			Item it = me.bag.getItem(slot);
			if (it != null && name.equals(it.name)) {
				n += it.quantity;
			}
		}
		return n;
	}

	static int topType() {
		UIHandler top = UIHandler.getTopUI();
		return top == null ? -1 : top.getType();
	}

	/** The text of the alert on top (layout 7), or null when none is shown. */
	static String alertText() {
		UIHandler top = UIHandler.getTopUI();
		GTextArea text = top == null || top.getType() != 7 ? null : (GTextArea) top.getGWidgetByEventType(3);
		if (text == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < text.getChildNum(); i++) {
			if (text.getJavaChild(i) instanceof GLabel) {
				sb.append(((GLabel) text.getJavaChild(i)).getText());
			}
		}
		return sb.toString();
	}

	boolean formShown() {
		return start.activity.getMidpDisplay().getCurrent() instanceof Form;
	}

	/** Taps the middle of the widget with this event id in the top window. */
	void tap(int eventId) throws Exception {
		tap(UIHandler.getTopUI().getGWidgetByEventType(eventId));
	}

	void tap(GWidget w) throws Exception {
		// Windows are laid out on the game thread: read where only once it stays put between frames.
		String at = null;
		for (int i = 0; i < 20; i++) {
			start.pump(100);
			String now = (w.getAbsX() + w.getW() / 2) + " " + (w.getAbsY() + w.getH() / 2);
			if (now.equals(at)) {
				break;
			}
			at = now;
		}
		start.act("tap", at);
	}

	/** Taps the label with this text in the top window. */
	void tapText(String text) throws Exception {
		expect(text, () -> UIHandler.getTopUI() != null && find(UIHandler.getTopUI().getFrameContainer(), text) != null, 15000);
		tap(find(UIHandler.getTopUI().getFrameContainer(), text));
	}

	static GWidget find(GWidget w, String text) {
		if (w instanceof GLabel && text.equals(((GLabel) w).getText())) {
			return w;
		}
		if (w instanceof GContainer) {
			GContainer c = (GContainer) w;
			for (int i = 0; i < c.getChildNum(); i++) {
				GWidget found = find(c.getJavaChild(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Closes the alert on top with the back key. */
	void closeAlert() throws Exception {
		long end = System.currentTimeMillis() + 15000;
		UIHandler alert = UIHandler.getTopUI();
		String text = alertText();
		back(() -> shows(alert, text), end);
		expect("the alert closed", () -> alertText() == null, (int) Math.max(0, end - System.currentTimeMillis()));
	}

	/**
	 * The back key, while what it closes stays. The game clears its pending keys in some waits: a -7
	 * gone (read or cleared) while that stays on top four frames later is pressed again.
	 */
	void back(Callable<Boolean> stays, long end) throws Exception {
		for (int i = 0; i < 3 && (i == 0 || holds(stays)); i++) {
			start.act("key", "-7");
			int gone = -1;
			while (holds(stays) && System.currentTimeMillis() < end
					&& (gone < 0 || (GameCanvas.gCounter - gone + 10000) % 10000 < 4)) {
				if (gone < 0 && GameCanvas.gkey != -7) {
					gone = GameCanvas.gCounter;
				}
				start.pump(20);
			}
		}
	}

	/** This alert, with this text, still on top. */
	private static boolean shows(UIHandler alert, String text) {
		return text != null && UIHandler.getTopUI() == alert && text.equals(alertText());
	}

	/** Fills the form's text fields in order and fires a command. */
	void form(String command, String... texts) throws Exception {
		expect("a form", this::formShown, 15000);
		for (String t : texts) {
			start.act("text", t);
		}
		start.act("command", command);
	}

	/** Registers an account from the main menu; the game then logs in and shows the server list. */
	void register(String user, String password) throws Exception {
		tap(11239);
		form("确定", user, password);
		serverList();
	}

	/** The server list, with the server's notice in front of it: the notice is read and closed. */
	void serverList() throws Exception {
		expect("the server list and its notice", () -> UIHandler.getUIByType(214) != null && alertText() != null, 10000);
		if (!"欢迎来到测试区".equals(alertText())) {
			throw new AssertionError("notice: " + alertText());
		}
		closeAlert();
		expect("the server list", () -> topType() == 214, 15000);
	}

	/** Picks the first area of the server list: its line connects and the character list opens. */
	void pickFirstArea() throws Exception {
		GWindow areas = UIHandler.getTopUI().getGWindowByEventType(21402);
		tap(areas.getJavaChild(0));
	}

	/** Creates a character from the create window, which enters the world with it. */
	void create(String name) throws Exception {
		expect("the create window", () -> topType() == 300, 10000);
		tap(6);
		form("确定", name);
		inWorld();
	}

	/** A character created at this level (the stand-in's -Dstandin.level, read at each creation). */
	void create(String name, int level) throws Exception {
		System.setProperty("standin.level", String.valueOf(level));
		try {
			create(name);
		} finally {
			System.clearProperty("standin.level");
		}
	}

	/**
	 * A new player's first entry (a tourist's character, at level 1): the world, where the guide
	 * greets with its welcome and then its hint to talk to the NPC beside; both are read and closed.
	 */
	void inWorldPastTheGuide(int ms) throws Exception {
		expect("the guide's welcome", () -> GameCanvas.gStage == GameCanvas.STAGE_WORLD && alertText() != null
				&& alertText().contains("欢迎来到世界OL"), ms);
		start.act("key", "-7");
		expect("the guide's hint", () -> alertText() != null && alertText().contains("试下碰一下旁边的"), 15000);
		start.act("key", "-7");
		inWorld(15000);
	}

	void inWorld() throws Exception {
		inWorld(15000);
	}

	/** Back to the world: each window on top closed with the back key (at most five), then the world within ms. */
	void closeAll(int ms) throws Exception {
		for (int i = 0; i < 5 && UIHandler.hasUI(); i++) {
			back(UIHandler::hasUI, System.currentTimeMillis() + 3000);
		}
		inWorld(ms);
	}

	void inWorld(int ms) throws Exception {
		expect("the world", () -> GameCanvas.gStage == GameCanvas.STAGE_WORLD && GameWorld.myPlayer != null
				&& WorldPanel.gameworldPanelUI != null && !UIHandler.hasUI(), ms);
		start.pump(500);
	}

	/** Taps the middle of a map cell on the screen. */
	void tapCell(int gx, int gy) throws Exception {
		GameMap map = GameWorld.gameMap;
		start.pump(200);
		start.act("tap", (gx * map.tileWidth + map.tileWidth / 2 - map.cameraX) + " "
				+ (gy * map.tileHeight + map.tileHeight / 2 - map.cameraY));
	}

	/** Opens the system menu (right soft key) and taps its entry with this event id. */
	void systemMenu(int eventId) throws Exception {
		start.act("key", "-7");
		expect("the system menu", () -> menuEntry(eventId) != null, 15000);
		// The menu is laid out on the game thread: let it settle before tapping an entry.
		start.pump(300);
		tap(menuEntry(eventId));
	}

	/** 系统 → 刷新: the world data comes again, until this holds with no window open. */
	void refresh(Callable<Boolean> done) throws Exception {
		systemMenu(11202);
		expect("the system window", () -> topType() == 87, 3000);
		tapText("刷新");
		expect("refreshed", () -> done.call() && !UIHandler.hasUI(), 10000);
	}

	/** The entry of the choice menu on top (window 2 of layout 16) with this event id. */
	static GWidget menuEntry(int eventId) {
		UIHandler top = UIHandler.getTopUI();
		GWindow menu = top == null ? null : top.getGWindowByEventType(2);
		for (int i = 0; menu != null && i < menu.getChildNum(); i++) {
			if (menu.getJavaChild(i).getEventType() == eventId) {
				return menu.getJavaChild(i);
			}
		}
		return null;
	}

	/** Billing paid or not (the stand-in's Systems.paid): set by test code alone. */
	static void paid(boolean on) throws Exception {
		field(Class.forName("standin.server.Systems"), "paid").setBoolean(null, on);
	}

	/** On the channel list (layout 102): 充值卡 30元, paid by card. */
	void payCard30() throws Exception {
		expect("the channels", () -> Play.topType() == 102, 10000);
		tapText("充值卡");
		tapText("充值卡 30元");
		form("确定", "1234567890", "888888");
		expect("the card paid", () -> "充值卡1234567890已到账30元".equals(Play.alertText()), 15000);
		closeAlert();
	}

	/** Hot menu, 关系, 附近: the nearby players (layout 73), once a row shows this text. */
	void nearby(String row) throws Exception {
		start.act("key", "-6");
		expect("the hot menu", () -> Play.menuEntry(3) != null, 15000);
		start.pump(300);
		tap(Play.menuEntry(3));
		expect("the relations menu", () -> Play.menuEntry(11225) != null, 15000);
		start.pump(300);
		tap(Play.menuEntry(11225));
		expect("the nearby players", () -> Play.topType() == 73
				&& Play.find(UIHandler.getTopUI().getFrameContainer(), row) != null, 10000);
	}

	/** The chat window's row of this line, null when it is not listed. */
	static GWidget chatLine(ChatMsg m) {
		UIHandler ui = UIHandler.getUIByType(64);
		GWindow list = ui == null ? null : ui.getGWindowByEventType(1);
		for (int i = 0; list != null && i < list.getChildNum(); i++) {
			if (list.getJavaChild(i).getObj() == m) {
				return list.getJavaChild(i);
			}
		}
		return null;
	}

	/** The text of the area window (layout 15) on top. */
	static String areaText() {
		GTextArea area = (GTextArea) UIHandler.getTopUI().getGWidgetByEventType(1);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < area.getChildNum(); i++) {
			if (area.getJavaChild(i) instanceof GLabel) {
				sb.append(((GLabel) area.getJavaChild(i)).getText());
			}
		}
		return sb.toString();
	}

	/**
	 * Makes the stand-in's character of this id a VIP for a month (VIP level and tier 1, the badge's time), as
	 * buying it does: test code alone, for a job that is a VIP's own and not about buying it. The client learns
	 * it with the next world data it is sent.
	 */
	static void makeVip(int charId, int level) throws Exception {
		Object world = field(GameServer.class, "world").get(null);
		synchronized (world) {
			Object c = kept(world, charId);
			field(c.getClass(), "vip").setInt(c, level);
			field(c.getClass(), "vip2").setInt(c, level);
		}
		vipEnds(charId, System.currentTimeMillis() + 30 * 1440 * 60000L);
	}

	/** Sets when the VIP time the stand-in's kept character has ends (its badge's end): test code alone, as time passing. */
	static void vipEnds(int charId, long at) throws Exception {
		Object world = field(GameServer.class, "world").get(null);
		synchronized (world) {
			Object c = kept(world, charId);
			Object badge = ((Object[]) field(c.getClass(), "items").get(c))[17];
			field(badge.getClass(), "ends").setLong(badge, at);
		}
	}

	/** Time passing for the stand-in's kept character: the cooling of its challenge missions is over. */
	static void challengeCooled(int charId) throws Exception {
		Object world = field(GameServer.class, "world").get(null);
		synchronized (world) {
			Object c = kept(world, charId);
			field(c.getClass(), "challengeCool").setLong(c, 0);
		}
	}

	/** The stand-in's kept character of this id (looked at under the world's lock). */
	private static Object kept(Object world, int charId) throws Exception {
		return ((Map<?, ?>) field(world.getClass(), "chars").get(world)).get(charId);
	}

	/** Time passing for the commands of the stand-in's kept country: their kept times of use moved back by these minutes. */
	@SuppressWarnings("unchecked")
	static void pass(int countryId, int minutes) throws Exception {
		Object world = field(GameServer.class, "world").get(null);
		synchronized (world) {
			Object k = ((java.util.List<?>) field(world.getClass(), "countries").get(world)).get(countryId - 1);
			((Map<Integer, Long>) field(k.getClass(), "cooling").get(k)).replaceAll((t, used) -> used - minutes * 60000L);
		}
	}

	private static Field field(Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
