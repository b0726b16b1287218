/*
 * Persists the login account, server list, connection mode, setting bit masks and a few flags as
 * one record in the device record store, and holds the game and guide masks in static fields
 * between saves. readSystem and saveSystem read and write the same fields in the same order, so a
 * field added to one must be added to the other at the same place. loadRecord opens the store with
 * creation allowed, but saveRecord does not. A save therefore only succeeds once the store exists,
 * which an earlier load brings about.
 */
package com.hz.main;

import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.net.HttpConnector;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class GameStore {

	private final static String RECORD_STORE = "sjol"; // RecordStore
	private final static byte REC_SYSTEM = 0;

	private static int gameSetting = 0;
	private static int guideSetting = 0;

	/**
	 * Guide flags are distinct powers of two, so several can be held at once in guideSetting.
	 */
	public final static int GUIDE_INTO_CITY = 1;
	public final static int GUIDE_PLAYER = 2;
	public final static int GUIDE_CARD_SCREENSHOT = 4;

	public static String newGameIP = "";

	public static boolean isFirstInstance = false;

	public static void setGuideSetting(boolean value, int flag) {
		guideSetting = Tool.setBit(value, flag, guideSetting);
	}

	public static boolean isGuideSetting(int flag) {
		return Tool.isBit(flag, guideSetting);
	}

	public static int getGameSetting() {
		return gameSetting;
	}

	public static void setGameSetting(int setting) {
		gameSetting = setting;
	}

	public static boolean isGameSetting(int flag) {
		return Tool.isBit(flag, gameSetting);
	}

	/**
	 * Copies the current player's setting mask into gameSetting before writing the record; with no
	 * player, nothing is changed or saved.
	 */
	public static void saveSetting() {
		Player myPlayer = GameWorld.myPlayer;
		if (myPlayer != null) {
			gameSetting = myPlayer.getSetting();
			saveSystem();
		}
	}

	/**
	 * 保存用户登录设置 包含注册登录相关信息的位掩码<br>
	 * 丢弃不需要保存的位信息
	 */
	public static int getLoginSetting() {
		int loginSetting = 0;
		// Keeps only bits 18 to 30; for example, a mask with bits 2 and 18 set yields 1 << 18,
		// that is 262144.
		for (int i = 18; i <= 30; i++) {
			int mask = 1 << i;
			boolean b = Tool.isBit(mask, gameSetting);
			if (b) {
				loginSetting |= mask;
			}
		}
		return loginSetting;
	}

	public static void readSystem() {
		DataInputStream dis = null;
		ByteArrayInputStream bais = null;
		try {
			// A missing store or record gives null, and the fields keep their current values. A
			// record cut short throws partway, so fields read before the failure keep their new
			// values and the rest keep the old ones.
			byte[] data = loadRecord(RECORD_STORE, REC_SYSTEM);
			if (data != null) {
				bais = new ByteArrayInputStream(data);
				dis = new DataInputStream(bais);
				GameWorld.username = dis.readUTF();
				GameWorld.isSave = dis.readBoolean();
				GameWorld.password = dis.readUTF();

				// The temp copies start out equal to the loaded credentials.
				GameWorld.tempUsername = GameWorld.username;
				GameWorld.tempPassword = GameWorld.password;

				ServerInfo.loadRMS(dis);

				HttpConnector.proxy = dis.readBoolean();
				GameWorld.lastPlayerID = dis.readInt();
				gameSetting = dis.readInt();
				guideSetting = dis.readInt();
				newGameIP = dis.readUTF();
				isFirstInstance = dis.readBoolean();
			}
		} catch (Exception e) {
		}
		Tool.safeCloseInputStream(dis);
		Tool.safeCloseInputStream(bais);
	}

	public static void saveSystem() {
		DataOutputStream dos = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			dos.writeUTF(GameWorld.username.trim());
			dos.writeBoolean(GameWorld.isSave);
			// The password is stored only when saving is enabled; otherwise an empty string holds
			// its place so the field order stays fixed for readSystem.
			if (GameWorld.isSave) {
				dos.writeUTF(GameWorld.password.trim());
			} else {
				dos.writeUTF("");
			}
			ServerInfo.saveRMS(dos);

			dos.writeBoolean(HttpConnector.proxy);
			dos.writeInt(GameWorld.lastPlayerID);
			dos.writeInt(gameSetting);
			dos.writeInt(guideSetting);
			dos.writeUTF(newGameIP);
			dos.writeBoolean(isFirstInstance);

			saveRecord(RECORD_STORE, REC_SYSTEM, baos.toByteArray());
		} catch (Exception e) {
		}
		Tool.safeCloseOutputStream(dos);
		Tool.safeCloseOutputStream(baos);
	}

	public static byte[] loadRecord(String sRms, int index) {
		RecordStore rs = null;
		byte[] data = null;
		try {
			rs = RecordStore.openRecordStore(sRms, true);
			int num = rs.getNumRecords();
			// Record ids start at 1, so index 0 maps to id 1; an index at or past the record count
			// returns null.
			if (num != 0 && index < num) {
				data = rs.getRecord(index + 1);
			}
		} catch (Exception e) {
		} finally {
			safeCloseRecord(rs);
		}
		return data;
	}

	public static void saveRecord(String sRms, int index, byte[] data) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(sRms, false);
			int num = rs.getNumRecords();
			// When the slot doesn't exist yet, empty records pad the store so the new record lands
			// at id index + 1 on a store whose ids run from 1 without gaps. For example, index 2
			// on an empty store adds two empty records and then the data.
			if (num <= index) {
				for (int i = num; i < index; i++) {
					rs.addRecord(null, 0, 0);
				}
				rs.addRecord(data, 0, data.length);
			} else {
				rs.setRecord(index + 1, data, 0, data.length);
			}
		} catch (Exception e) {
		}
		safeCloseRecord(rs);
	}

	private final static void safeCloseRecord(RecordStore rs) {
		if (rs != null) {
			try {
				rs.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}

}
