/*
 * Collects static helpers used across the game: parallel menu and event vectors, bit flags,
 * rectangle tests, number and text checks, money formatting, random numbers, quiet stream closing,
 * and a blocking request that reports server errors. Each method is independent and keeps no state
 * apart from the shared Random instance.
 */
package com.hz.common;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;
import java.util.Vector;

import com.hz.GameMIDlet;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIHandler;

/**
 * 通用静态工具方法：菜单向量、位操作、矩形运算、数值与字符串检查、流关闭等。
 */
public class Tool {
	private static final Random random = new Random();
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/** 添加一个菜单项；label 为 null 时不添加 */
	public static void addChoiceMenu(Vector menuList, String label, Vector eventList, int event) {
		if (label == null || menuList == null || eventList == null) {
			return;
		}
		menuList.addElement(label);
		eventList.addElement(new Integer(event));
	}

	/** 添加一个带热键的菜单项；label 为 null 时不添加 */
	public static void addChoiceMenu(Vector menuList, String label, Vector eventList, int event, Vector keyList, int key) {
		// The checks are repeated so that keyList gets an entry only when the menu item is added,
		// which keeps all three vectors index-aligned.
		if (label == null || menuList == null || eventList == null) {
			return;
		}
		addChoiceMenu(menuList, label, eventList, event);
		if (keyList != null) {
			keyList.addElement(new Integer(key));
		}
	}

	/** 无符号byte转short：0..255 */
	public static short byte2short(byte b) {
		// Masking removes sign extension: byte -1 becomes 255.
		return (short) (b & 0xFF);
	}

	public static void debug(String info) {
		System.out.println("[debug] " + info);
	}

	/** 字节编码为小写十六进制（URL安全，服务器按十六进制解码） */
	public static String encode(byte[] data) {
		if (data == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer(data.length * 2);
		for (int i = 0; i < data.length; i++) {
			// The mask after the shift discards sign extension; byte -1 (0xFF) encodes as "ff",
			// and each byte always gives two characters.
			sb.append(HEX[(data[i] >> 4) & 0x0F]);
			sb.append(HEX[data[i] & 0x0F]);
		}
		return sb.toString();
	}

	/** Vector中的Integer(或其他Number)转为int数组 */
	public static int[] getIntArrayByVector(Vector v) {
		if (v == null) {
			return new int[0];
		}
		int[] result = new int[v.size()];
		for (int i = 0; i < result.length; i++) {
			Object o = v.elementAt(i);
			if (o instanceof Number) {
				// Non-Number elements leave 0 in their slot rather than shortening the array.
				result[i] = ((Number) o).intValue();
			}
		}
		return result;
	}

	/** Vector中的元素转为字符串数组 */
	public static String[] getStringArrayByVector(Vector v) {
		if (v == null) {
			return new String[0];
		}
		String[] result = new String[v.size()];
		for (int i = 0; i < result.length; i++) {
			Object o = v.elementAt(i);
			result[i] = o == null ? null : o.toString();
		}
		return result;
	}

	/**
	 * 货币数值文本。type 1: 十万以上以"万"为单位显示(如 123456 -> 12.3万)；其他类型直接显示数字。
	 */
	public static String getMoneyText(int value, int type) {
		// For 123456, wan = 12 and rest = 3456/1000 = 3, giving "12.3万". For -123456, Math.abs
		// keeps rest at 3, giving "-12.3万". For 100000 the result is "10万". Only one decimal digit
		// is kept, truncated.
		if (type == 1 && (value >= 100000 || value <= -100000)) {
			int wan = value / 10000;
			int rest = Math.abs(value % 10000) / 1000;
			return rest == 0 ? wan + "万" : wan + "." + rest + "万";
		}
		return String.valueOf(value);
	}

	/** 下标是否越界；array可为Vector或任意数组，null视为越界 */
	public static boolean isArrayIndexOutOfBounds(int index, Object array) {
		if (array == null || index < 0) {
			return true;
		}
		int length;
		if (array instanceof Vector) {
			length = ((Vector) array).size();
		} else if (array.getClass().isArray()) {
			length = java.lang.reflect.Array.getLength(array);
		} else {
			// Anything that is neither a Vector nor an array counts as out of bounds.
			return true;
		}
		return index >= length;
	}

	/** value中是否含有flag位 */
	public static boolean isBit(int flag, int value) {
		return (value & flag) != 0;
	}

	/** 设置或清除value中的flag位，返回新值 */
	public static int setBit(boolean isSet, int flag, int value) {
		return isSet ? (value | flag) : (value & ~flag);
	}

	/** 是否运行在模拟器上 */
	public static boolean isEmulator() {
		try {
			String fp = android.os.Build.FINGERPRINT;
			String model = android.os.Build.MODEL;
			String product = android.os.Build.PRODUCT;
			return (fp != null && (fp.startsWith("generic") || fp.indexOf("emulator") >= 0))
					|| (model != null && (model.indexOf("Emulator") >= 0 || model.indexOf("Android SDK") >= 0))
					|| (product != null && (product.startsWith("sdk") || product.indexOf("emulator") >= 0));
		} catch (Throwable e) {
			return false;
		}
	}

	/** 空串(null或只有空白)判断 */
	public static boolean isNullText(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 是否全是数字，空串不算 */
	public static boolean isNumberString(String str) {
		if (str == null || str.length() == 0) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}

	/** 是否为11位、以1开头的手机号；不是时把原因写入err */
	public static boolean isPhoneString(String phone, StringBuffer err) {
		String info = null;
		if (isNullText(phone)) {
			info = "请输入手机号码";
		} else {
			phone = phone.trim();
			// Leading and trailing blanks are trimmed before the length check, so " 13800000000 "
			// passes.
			if (phone.length() != 11 || !isNumberString(phone) || phone.charAt(0) != '1') {
				info = "请输入正确的11位手机号码";
			}
		}
		if (info != null) {
			if (err != null) {
				err.append(info);
			}
			return false;
		}
		return true;
	}

	/** 线性同余的下一个种子值(非负) */
	public static int nextSeed(int seed) {
		// The multiplication may overflow and wrap; the mask clears the sign bit, so the result is
		// always non-negative.
		return (seed * 1103515245 + 12345) & 0x7FFFFFFF;
	}

	public static int parseInt(String str) {
		return parseInt(str, 0);
	}

	/** 解析失败时返回默认值 */
	public static int parseInt(String str, int defaultValue) {
		// Surrounding blanks are trimmed, so " 42 " parses as 42.
		if (str == null) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/** 通过MIDlet打开url */
	public static void platformRequest(String url) {
		if (isNullText(url) || GameMIDlet.instance == null) {
			return;
		}
		try {
			GameMIDlet.instance.platformRequest(url);
		} catch (Exception e) {
			debug("platformRequest: " + e);
		}
	}

	/** min..max(含)之间的随机数 */
	public static int rand(int min, int max) {
		// Reversed bounds are swapped, so rand(5, 2) returns a value from 2 to 5.
		if (max < min) {
			int t = max;
			max = min;
			min = t;
		}
		return min + random.nextInt(max - min + 1);
	}

	/** 两个矩形的交集 {x, y, w, h}，不相交时宽高为0 */
	public static int[] rectGetIntersection(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		int left = Math.max(x1, x2);
		int top = Math.max(y1, y2);
		int right = Math.min(x1 + w1, x2 + w2);
		int bottom = Math.min(y1 + h1, y2 + h2);
		// (0,0,10,10) and (5,5,10,10) give {5,5,5,5}; for disjoint rectangles, width and height
		// are 0 while left and top may lie past either rectangle.
		return new int[] { left, top, Math.max(0, right - left), Math.max(0, bottom - top) };
	}

	/** 点(px,py)是否在矩形内 */
	public static boolean rectIn(int x, int y, int w, int h, int px, int py) {
		// The left and top edges are inside and the right and bottom edges are outside.
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	public static void safeCloseInputStream(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
	}

	public static void safeCloseOutputStream(OutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (Exception e) {
			}
		}
	}

	/** value加add后限制在[min,max] */
	public static int sumValue(int value, int add, int min, int max) {
		int sum = value + add;
		// min is applied before max, so if min exceeds max the result is max.
		if (sum < min) {
			sum = min;
		}
		if (sum > max) {
			sum = max;
		}
		return sum;
	}

	public static void sleep(long time) {
		if (time <= 0) {
			return;
		}
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * 发送请求并等待回复. 回复以结果字节开头, 负数时后跟错误文字, 提示给玩家.
	 * 返回已读过结果字节的回复; 没有回复或出错时返回null
	 */
	public static Message waitForReply(Message msg) {
		if (msg == null || !MsgHandler.waitForRequest(msg)) {
			return null;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return null;
		}
		// Reading the result byte advances the message, so callers read from the data that follows
		// it; a negative result also consumes the error text.
		if (rm.getByte() < 0) {
			UIHandler.errorMessage(rm.getString());
			return null;
		}
		return rm;
	}
}
