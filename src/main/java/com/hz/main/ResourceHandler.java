/*
 * Supplies map images by id from several sources and records the ids that none of them has.
 * getMapImage masks the id to 16 bits, then tries the decoded cache, mapImage, the loaded package
 * and the "m" file in that order. It decodes with Utilities.loadColorImage and caches the result,
 * and on failure it queues the id in requireList when allIDList permits.
 * getRequireMapImageAndPlList turns up to 120 queued ids into a request, and checkMapCache writes
 * newly arrived images to files and drops ids that have arrived. clearPageData and allClear
 * release memory at map-load end and at logout.
 */
package com.hz.main;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import com.hz.common.Utilities;
import com.hz.core.AniResourceSave;

/**
 * 地图图片资源：服务器下发的图片(mapImage，消息块8192)、包内资源包(/map/编号.pak)和文件缓存("m编号")。
 * 地图通过 getMapImage 取图；缺少的编号记下，进入地图时由 getRequireMapImageAndPlList 向服务器请求。
 * 资源包格式：short 数量，每个 {short 图片编号, int 长度, 数据}；全局编号表 /map/idlist：short 数量，每个 short 编号。
 */
public class ResourceHandler {
	/** 服务器下发的地图图片：Integer 编号 -> byte[] */
	public static Hashtable mapImage = new Hashtable();
	/** 当前载入的资源包：Integer 编号 -> byte[] */
	public static Hashtable packImgData;

	/** 已解码的图片：Integer 编号 -> Image */
	private static Hashtable imageCache = new Hashtable();
	/** 缺少、需要向服务器请求的编号 */
	private static Vector requireList = new Vector();
	/** 全局资源编号(服务器能提供的图片)，为null时不过滤 */
	private static Hashtable allIDList;
	/** 已写入文件缓存的编号 */
	private static Hashtable savedIDs = new Hashtable();
	/** 一次请求最多的图片数(数量按一个byte发送) */
	private static final int MAX_REQUIRE = 120;

	/** 读取包内资源包，没有时返回null */
	public static Hashtable loadPackageData(String path, int id) {
		byte[] data = Utilities.getFileByte(path + id + ".pak");
		if (data == null) {
			return null;
		}
		Hashtable table = new Hashtable();
		try {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
			// Entries are stored as they are read, so a package that breaks off keeps the images
			// before the break.
			int n = dis.readShort();
			for (int i = 0; i < n; i++) {
				int imgId = dis.readShort() & 0xFFFF;
				byte[] img = new byte[dis.readInt()];
				dis.readFully(img);
				table.put(new Integer(imgId), img);
			}
		} catch (Exception e) {
			// 读到的部分仍可用
		}
		return table;
	}

	/** 读取全局资源编号表 */
	public static void loadAllIDList() {
		// Without the file the filter stays off; with an unreadable tail the ids read so far are
		// still used.
		byte[] data = Utilities.getFileByte("/map/idlist");
		if (data == null) {
			allIDList = null;
			return;
		}
		Hashtable table = new Hashtable();
		try {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
			int n = dis.readShort();
			for (int i = 0; i < n; i++) {
				Integer key = new Integer(dis.readShort() & 0xFFFF);
				table.put(key, key);
			}
		} catch (Exception e) {
		}
		allIDList = table;
	}

	/**
	 * 地图图片：依次查已解码缓存、服务器下发、资源包、文件缓存；都没有时记为需要并返回null。
	 */
	public static Image getMapImage(int id) {
		// Masking makes -1 and 65535 the same key.
		Integer key = new Integer(id & 0xFFFF);
		Image img = (Image) imageCache.get(key);
		if (img != null) {
			return img;
		}
		byte[] data = (byte[]) mapImage.get(key);
		if (data == null && packImgData != null) {
			data = (byte[]) packImgData.get(key);
		}
		if (data == null) {
			data = readFile(key.intValue());
			if (data != null) {
				// Marked as saved, so checkMapCache does not write the file again if the same id
				// later arrives from the server.
				savedIDs.put(key, key);
			}
		}
		if (data != null) {
			img = Utilities.loadColorImage(data, null);
		}
		if (img == null) {
			// Ids outside the global list are never requested.
			if (allIDList == null || allIDList.containsKey(key)) {
				synchronized (requireList) {
					if (!requireList.contains(key)) {
						requireList.addElement(key);
					}
				}
			}
			return null;
		}
		imageCache.put(key, img);
		return img;
	}

	/** 需要向服务器请求的图片编号，没有时返回null；已下发的编号不再请求 */
	public static short[] getRequireMapImageAndPlList() {
		synchronized (requireList) {
			// Iterates backwards so removeElementAt does not skip the next element.
			for (int i = requireList.size() - 1; i >= 0; i--) {
				if (mapImage.containsKey(requireList.elementAt(i))) {
					requireList.removeElementAt(i);
				}
			}
			// Ids beyond the first 120 stay queued; the returned ids also stay until they show up
			// in mapImage.
			int n = Math.min(requireList.size(), MAX_REQUIRE);
			if (n == 0) {
				return null;
			}
			short[] ids = new short[n];
			for (int i = 0; i < n; i++) {
				// Ids above 32767 become negative shorts but keep the same 16 bits.
				ids[i] = (short) ((Integer) requireList.elementAt(i)).intValue();
			}
			return ids;
		}
	}

	/** 地图载入结束：释放资源包和已解码图片(地图已持有所需图片) */
	public static void clearPageData() {
		packImgData = null;
		imageCache.clear();
	}

	/** 把服务器新下发的图片写入文件缓存，并去掉已到的请求编号 */
	public static void checkMapCache() {
		Enumeration keys = mapImage.keys();
		while (keys.hasMoreElements()) {
			Integer key = (Integer) keys.nextElement();
			// Each id is written at most once until allClear empties savedIDs.
			if (!savedIDs.containsKey(key)) {
				String path = AniResourceSave.strAniFilePath;
				if (path != null && path.length() > 0) {
					com.belteria.common.Tool.doSavedataFile(path + "m" + key, (byte[]) mapImage.get(key));
				}
				savedIDs.put(key, key);
			}
		}
		synchronized (requireList) {
			for (int i = requireList.size() - 1; i >= 0; i--) {
				if (mapImage.containsKey(requireList.elementAt(i))) {
					requireList.removeElementAt(i);
				}
			}
		}
	}

	private static byte[] readFile(int id) {
		String path = AniResourceSave.strAniFilePath;
		// Returns null before any read when no cache directory is set or the file does not exist.
		if (path == null || path.length() == 0 || !new java.io.File(path, "m" + id).exists()) {
			return null;
		}
		return com.belteria.common.Tool.doGetDataFromFile(path, "m" + id);
	}

	/** 退出到登录时清除全部地图图片数据 */
	public static void allClear() {
		mapImage.clear();
		packImgData = null;
		imageCache.clear();
		// Clearing savedIDs lets files be written again in the next session.
		savedIDs.clear();
		synchronized (requireList) {
			requireList.removeAllElements();
		}
	}
}
