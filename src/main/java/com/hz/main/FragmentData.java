/*
 * Keeps sprite frame tables and fragment images in memory, fills them from the file cache or from
 * server replies, and drops the ones not used lately. Callers ask through getSpriteFrames or
 * needSprite, and a missing id goes into needList. A later doMapSpriteRequest or
 * doBattleSpriteRequest sends up to 127 of those ids, together with up to 127 fragment keys
 * already held. fromSimpleData or fromNormalData parse the reply, store images and frames through
 * putSimple, putFragment and putFrames, write each decoded item to the file cache, and then drop
 * the ids of the last request from needList. needList is read and written under its own monitor,
 * while sprites, fragments and useTime are shared static tables.
 */
package com.hz.main;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import com.hz.core.AniResourceSave;
import com.hz.net.Message;

/**
 * 精灵动画数据(消息10520)及其缓存。
 * 精灵 = 若干帧，每帧由若干碎片图(PNG)按偏移拼成；碎片可被多个精灵共用。
 * 帧表格式(文件与消息中相同)：b 帧数，每帧 {b 碎片数，每个 {s 碎片编号, s dx, s dy}}，偏移相对脚底中点。
 * 简单精灵只有一张PNG，以脚底中点对齐。
 * 文件缓存在 AniResourceSave.strAniFilePath 下："s编号"(b 类型 0帧表/1简单PNG，后接数据)，"f编号"(碎片PNG)。
 */
public class FragmentData {
	/** 精灵编号 -> int[][] 帧(每帧 {碎片键, dx, dy, ...}) */
	private static Hashtable sprites = new Hashtable();
	/** 碎片键 -> Image；简单精灵的图片用负键 -1-精灵编号 */
	private static Hashtable fragments = new Hashtable();
	/** 精灵编号 -> Long 最近使用时间 */
	private static Hashtable useTime = new Hashtable();
	/** 需要但还没有数据的精灵编号(Integer) */
	private static Vector needList = new Vector();
	/** 最近一次请求的精灵编号，收到回复后不再重复请求 */
	private static short[] lastRequest;
	/**
	 * Used only by getRandomSpriteID.
	 */
	private static final Random random = new Random();

	/** 超过这么久没用到的精灵在checkCache时释放(毫秒) */
	private static final long CACHE_KEEP_TIME = 10 * 60 * 1000L;
	/**
	 * Type byte written first in an "s" file; loadFromFiles parses any value other than
	 * FILE_TYPE_SIMPLE as a frame table.
	 */
	private static final byte FILE_TYPE_FRAMES = 0;
	private static final byte FILE_TYPE_SIMPLE = 1;

	/** 登记需要的精灵(已有数据时不登记) */
	public static void needSprite(int id) {
		Integer key = new Integer(id);
		// Negative ids are never registered, and a sprite already in memory is not queued again;
		// the contains check below keeps each id in needList once.
		if (id < 0 || sprites.containsKey(key)) {
			return;
		}
		synchronized (needList) {
			if (!needList.contains(key)) {
				needList.addElement(key);
			}
		}
	}

	/** 精灵的帧数据，没有时登记为需要并返回null */
	public static int[][] getSpriteFrames(int id) {
		Integer key = new Integer(id);
		int[][] frames = (int[][]) sprites.get(key);
		if (frames == null) {
			needSprite(id);
		} else {
			// Only hits refresh the time, so checkCache frees sprites nobody has drawn lately; a
			// missing sprite gets its first time in putSprite.
			useTime.put(key, new Long(System.currentTimeMillis()));
		}
		return frames;
	}

	public static Image getFragment(int key) {
		return (Image) fragments.get(new Integer(key));
	}

	/** 已加载精灵中随机一个的编号，没有时为-1 */
	public static int getRandomSpriteID() {
		// Keys are copied into a Vector because Hashtable has no indexed access; nextInt(size)
		// then picks each loaded sprite with equal chance.
		Vector ids = new Vector();
		Enumeration e = sprites.keys();
		while (e.hasMoreElements()) {
			ids.addElement(e.nextElement());
		}
		if (ids.isEmpty()) {
			return -1;
		}
		return ((Integer) ids.elementAt(random.nextInt(ids.size()))).intValue();
	}

	/** 释放长时间未使用的精灵及不再被引用的碎片 */
	public static void checkCache() {
		long now = System.currentTimeMillis();
		Enumeration e = sprites.keys();
		while (e.hasMoreElements()) {
			Integer key = (Integer) e.nextElement();
			Long t = (Long) useTime.get(key);
			// A sprite with no recorded time counts as expired; one last used at t is removed by a
			// check at t + 600001 ms, since that exceeds the 600000 ms limit.
			if (t == null || now - t.longValue() > CACHE_KEEP_TIME) {
				sprites.remove(key);
				useTime.remove(key);
			}
		}
		// Collects every fragment key still referenced, stepping by 3 because each part is {key,
		// dx, dy}; simple sprites contribute their negative image keys, so those images live as
		// long as their sprite.
		Hashtable used = new Hashtable();
		e = sprites.elements();
		while (e.hasMoreElements()) {
			int[][] frames = (int[][]) e.nextElement();
			for (int i = 0; i < frames.length; i++) {
				for (int j = 0; j + 2 < frames[i].length; j += 3) {
					Integer k = new Integer(frames[i][j]);
					used.put(k, k);
				}
			}
		}
		// A fragment shared by two sprites stays until neither remaining frame table refers to it.
		e = fragments.keys();
		while (e.hasMoreElements()) {
			Object k = e.nextElement();
			if (!used.containsKey(k)) {
				fragments.remove(k);
			}
		}
	}

	/** 战斗开始前请求战斗中需要的精灵(阻塞等待) */
	public static void doBattleSpriteRequest() {
		sendRequest(true);
	}

	/**
	 * 请求地图上需要的精灵。isNewMap为true时先从文件缓存读取，剩下没有的再向服务器请求。
	 */
	public static void doMapSpriteRequest(boolean isWait, boolean isNewMap) {
		if (isNewMap) {
			loadFromFiles();
		}
		sendRequest(isWait);
	}

	private static void sendRequest(boolean isWait) {
		short[] ids;
		synchronized (needList) {
			// Ids past the first 127 stay in needList and go out with a later call.
			int n = Math.min(needList.size(), 127);
			if (n == 0) {
				return;
			}
			ids = new short[n];
			for (int i = 0; i < n; i++) {
				ids[i] = (short) ((Integer) needList.elementAt(i)).intValue();
			}
		}
		// 已有的碎片告诉服务器不必再发
		Vector have = new Vector();
		Enumeration e = fragments.keys();
		// Negative keys are simple-sprite images and are not reported; at most 127 held fragment
		// keys are listed.
		while (e.hasMoreElements() && have.size() < 127) {
			Integer k = (Integer) e.nextElement();
			if (k.intValue() >= 0) {
				have.addElement(k);
			}
		}
		short[] skip = new short[have.size()];
		for (int i = 0; i < skip.length; i++) {
			skip[i] = (short) ((Integer) have.elementAt(i)).intValue();
		}
		// Remembered so that clearRequested removes exactly these ids when a reply arrives,
		// including ids the reply did not contain.
		lastRequest = ids;
		Message msg = MsgHandler.createGetSpriteMessage(ids, skip);
		// isWait blocks in waitForRequest until the request completes; otherwise the message is
		// only queued through addSyncMessage.
		if (isWait) {
			MsgHandler.waitForRequest(msg);
		} else {
			MsgHandler.addSyncMessage(msg);
		}
	}

	/** 收到回复后，本次请求过的编号不再自动重复请求 */
	private static void clearRequested() {
		// Null when no request is pending, so a second reply removes nothing.
		if (lastRequest == null) {
			return;
		}
		synchronized (needList) {
			for (int i = 0; i < lastRequest.length; i++) {
				// Ids missing from the reply are dropped too; they return only when needSprite or
				// getSpriteFrames registers them again.
				needList.removeElement(new Integer(lastRequest[i]));
			}
		}
		lastRequest = null;
	}

	/** 简单列表：b n, n×{s 精灵编号, B PNG} */
	public static void fromSimpleData(Message msg) {
		int n = msg.getByte() & 0xFF;
		for (int i = 0; i < n; i++) {
			// The sprite id is read signed, the same way it is used as a key; nothing is stored or
			// saved unless the PNG decodes.
			int id = msg.getShort();
			byte[] png = msg.getBytes();
			if (putSimple(id, png)) {
				saveFile("s" + id, FILE_TYPE_SIMPLE, png);
			}
		}
		clearRequested();
	}

	/** 普通列表：b 碎片数, 每个{s 碎片编号, B PNG}, b 精灵数, 每个{s 精灵编号, B 帧表} */
	public static void fromNormalData(Message msg) {
		int n = msg.getByte() & 0xFF;
		for (int i = 0; i < n; i++) {
			// Fragment ids are masked to 0..65535, so they never collide with simple-sprite keys,
			// which are -1 or below.
			int frId = msg.getShort() & 0xFFFF;
			byte[] png = msg.getBytes();
			if (putFragment(frId, png)) {
				// A negative type makes saveFile write the bare PNG, which is what loadFromFiles
				// hands to putFragment when it reads an "f" file.
				saveFile("f" + frId, (byte) -1, png);
			}
		}
		n = msg.getByte() & 0xFF;
		for (int i = 0; i < n; i++) {
			int id = msg.getShort();
			byte[] layout = msg.getBytes();
			if (putFrames(id, layout)) {
				saveFile("s" + id, FILE_TYPE_FRAMES, layout);
			}
		}
		clearRequested();
	}

	/**
	 * Returns null for empty or undecodable data, which makes the put methods return false so the
	 * caller skips the file write.
	 */
	private static Image decode(byte[] png) {
		if (png == null || png.length == 0) {
			return null;
		}
		try {
			return Image.createImage(png, 0, png.length);
		} catch (Exception e) {
			return null;
		}
	}

	private static boolean putFragment(int frId, byte[] png) {
		Image img = decode(png);
		if (img == null) {
			return false;
		}
		fragments.put(new Integer(frId), img);
		return true;
	}

	private static boolean putSimple(int id, byte[] png) {
		Image img = decode(png);
		if (img == null) {
			return false;
		}
		// Id 5 gives key -6; the key range -1..-65536 cannot overlap fragment ids.
		int key = -1 - (id & 0xFFFF);
		fragments.put(new Integer(key), img);
		// One frame with one part; the offset (-w/2, -h) puts the bottom centre of the image on
		// the sprite origin, e.g. a 40×60 image is drawn at (-20, -60).
		putSprite(id, new int[][] { { key, -img.getWidth() / 2, -img.getHeight() } });
		return true;
	}

	/** 解析帧表 */
	private static boolean putFrames(int id, byte[] layout) {
		if (layout == null || layout.length == 0) {
			return false;
		}
		try {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(layout));
			// Counts are unsigned bytes; each part is three shorts, with the key unsigned and dx,
			// dy signed. Truncated data throws, so the method returns false and stores nothing.
			int[][] frames = new int[dis.readUnsignedByte()][];
			for (int f = 0; f < frames.length; f++) {
				int parts = dis.readUnsignedByte();
				frames[f] = new int[parts * 3];
				for (int p = 0; p < parts; p++) {
					frames[f][p * 3] = dis.readShort() & 0xFFFF;
					frames[f][p * 3 + 1] = dis.readShort();
					frames[f][p * 3 + 2] = dis.readShort();
				}
			}
			putSprite(id, frames);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Every loading path ends here, so a sprite stops being requested as soon as it is stored by
	 * any route.
	 */
	private static void putSprite(int id, int[][] frames) {
		Integer key = new Integer(id);
		sprites.put(key, frames);
		useTime.put(key, new Long(System.currentTimeMillis()));
		synchronized (needList) {
			needList.removeElement(key);
		}
	}

	/** 写文件缓存：type小于0时只写数据 */
	private static void saveFile(String name, byte type, byte[] data) {
		String path = AniResourceSave.strAniFilePath;
		if (path == null || path.length() == 0 || data == null) {
			return;
		}
		byte[] out = data;
		// A 100-byte body becomes a 101-byte file with the type at index 0.
		if (type >= 0) {
			out = new byte[data.length + 1];
			out[0] = type;
			System.arraycopy(data, 0, out, 1, data.length);
		}
		com.belteria.common.Tool.doSavedataFile(path + name, out);
	}

	private static byte[] readFile(String name) {
		String path = AniResourceSave.strAniFilePath;
		if (path == null || path.length() == 0) {
			return null;
		}
		// A missing file gives null rather than reaching the file read.
		if (!new java.io.File(path, name).exists()) {
			return null;
		}
		return com.belteria.common.Tool.doGetDataFromFile(path, name);
	}

	/**
	 * 从文件缓存读取需要的精灵及其碎片；缺少碎片的精灵仍留在需要列表里，由服务器补发。
	 */
	public static void loadFromFiles() {
		// A copy is taken under the lock because putSprite removes ids from needList while this
		// method iterates.
		Vector ids;
		synchronized (needList) {
			ids = new Vector();
			for (int i = 0; i < needList.size(); i++) {
				ids.addElement(needList.elementAt(i));
			}
		}
		for (int i = 0; i < ids.size(); i++) {
			int id = ((Integer) ids.elementAt(i)).intValue();
			byte[] data = readFile("s" + id);
			// At least the type byte and one data byte are required.
			if (data == null || data.length < 2) {
				continue;
			}
			byte[] body = new byte[data.length - 1];
			System.arraycopy(data, 1, body, 0, body.length);
			if (data[0] == FILE_TYPE_SIMPLE) {
				putSimple(id, body);
			} else if (putFrames(id, body)) {
				boolean complete = true;
				int[][] frames = (int[][]) sprites.get(new Integer(id));
				// Each fragment not yet in memory is read from its "f" file; any that is missing
				// or fails to decode marks the sprite incomplete.
				for (int f = 0; f < frames.length; f++) {
					for (int p = 0; p + 2 < frames[f].length; p += 3) {
						int frId = frames[f][p];
						if (fragments.containsKey(new Integer(frId))) {
							continue;
						}
						if (!putFragment(frId, readFile("f" + frId))) {
							complete = false;
						}
					}
				}
				// putFrames has already removed the id from needList, so it is added back for the
				// next sendRequest to ask for again.
				if (!complete) {
					synchronized (needList) {
						Integer key = new Integer(id);
						if (!needList.contains(key)) {
							needList.addElement(key);
						}
					}
				}
			}
		}
	}
}
