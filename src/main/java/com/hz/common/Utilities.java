/*
 * Shared helpers for the game client: one font with metrics derived from it, Chinese-numeral and
 * duration text, "%U" placeholder filling, reading classpath resources and images, recoloring
 * pixels, and reading or annotating form items. Most methods are independent static functions.
 * splitString and getMenuWidth measure text with the shared FONT, readPNGFile builds on
 * getFileByte, and alertForm and getForm walk a GameForm's items in order. Null input usually
 * gives null, an empty result or no action rather than an exception.
 */
package com.hz.common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import com.hz.GameMIDlet;
import com.hz.main.GameForm;
import com.hz.string.PowerString;

/**
 * 字体常量、字符串处理、资源读取与表单辅助方法。
 */
public class Utilities {
	/** 游戏统一使用的字体 */
	public static Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	/**
	 * Computed once when the class loads, from the FONT value at that moment.
	 */
	public static int FONT_HEIGHT = FONT.getHeight();
	/**
	 * Integer division rounds down, e.g. a height of 15 gives 7.
	 */
	public static int FONT_HEIGHT_HALF = FONT_HEIGHT / 2;
	/** 一个汉字的宽度 */
	public static int FONT_WIDTH = Math.max(1, FONT.charWidth('\u56fd'));

	/** 表单提示信息所用的标签 */
	private static final String ALERT_LABEL = "提示:";
	/**
	 * The character at index i is the numeral for digit i, so digits can be looked up with
	 * charAt(digit).
	 */
	private static final String CHN_NUM = "零一二三四五六七八九";

	/**
	 * 在表单末尾显示提示文字（MIDP里没有Alert时的做法）：已有提示项则替换其文字，然后让表单成为当前界面。
	 */
	public static void alertForm(String info, GameForm form) {
		// A null form is ignored and the display is not changed.
		if (form == null) {
			return;
		}
		// An existing item with the alert label is reused, so repeated alerts replace one line
		// instead of stacking new ones.
		StringItem alertItem = null;
		for (int i = 0; i < form.size(); i++) {
			Item item = form.get(i);
			if (item instanceof StringItem && ALERT_LABEL.equals(item.getLabel())) {
				alertItem = (StringItem) item;
				break;
			}
		}
		if (alertItem == null) {
			form.append(new StringItem(ALERT_LABEL, info));
		} else {
			alertItem.setText(info);
		}
		// The screen is switched only when a display has been set.
		if (GameMIDlet.display != null) {
			GameMIDlet.display.setCurrent(form);
		}
	}

	/** 名字只能由字母、数字、下划线和汉字组成 */
	public static boolean checkName(String name) {
		// Names that Tool.isNullText flags are rejected before any characters are checked.
		if (Tool.isNullText(name)) {
			return false;
		}
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			boolean ok = (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '_'
					|| (c >= '\u4e00' && c <= '\u9fa5');
			if (!ok) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 把字符串列表拼成一段文字：每行perLine项，项之间两个空格；count为-1时取全部，否则只取前count项。
	 */
	public static String composeString(Vector strList, int count, int perLine) {
		if (strList == null) {
			return "";
		}
		int size = strList.size();
		// A negative count (such as -1) or a count of at least size keeps every element; a count
		// of 0 gives an empty string.
		if (count >= 0 && count < size) {
			size = count;
		}
		// perLine of zero or less is treated as 1, one item per line.
		if (perLine <= 0) {
			perLine = 1;
		}
		StringBuffer sb = new StringBuffer();
		int inLine = 0;
		for (int i = 0; i < size; i++) {
			Object o = strList.elementAt(i);
			// Null elements are skipped and take no slot in the line.
			if (o == null) {
				continue;
			}
			if (inLine > 0) {
				sb.append("  ");
			}
			sb.append(o.toString());
			inLine++;
			if (inLine >= perLine) {
				sb.append("\n");
				inLine = 0;
			}
		}
		// A partial last line still gets its newline, e.g. five items at two per line give "a
		// b\nc  d\ne\n".
		if (inLine > 0) {
			sb.append("\n");
		}
		return sb.toString();
	}

	/** 数字转中文数字，如 1->一，12->十二，25->二十五，105->一百零五 */
	public static String getChangeChnChar(int num) {
		if (num < 0) {
			return "负" + getChangeChnChar(-num);
		}
		if (num < 10) {
			return String.valueOf(CHN_NUM.charAt(num));
		}
		// From 10 to 19 the leading 一 is dropped: 10 gives 十 and 15 gives 十五.
		if (num < 20) {
			return "十" + (num % 10 == 0 ? "" : String.valueOf(CHN_NUM.charAt(num % 10)));
		}
		// 20 to 99 is tens digit plus 十 plus units: 25 gives 二十五 and 30 gives 三十.
		if (num < 100) {
			return CHN_NUM.charAt(num / 10) + "十" + (num % 10 == 0 ? "" : String.valueOf(CHN_NUM.charAt(num % 10)));
		}
		if (num < 1000) {
			int rest = num % 100;
			String s = CHN_NUM.charAt(num / 100) + "百";
			if (rest == 0) {
				return s;
			}
			// A remainder of 1 to 9 needs 零 to fill the empty tens place: 105 gives 一百零五.
			if (rest < 10) {
				return s + "零" + CHN_NUM.charAt(rest);
			}
			// The recursive call omits 一 for 10 to 19, so it is added back here: 115 gives 一百 + 一
			// + 十五.
			return s + (rest < 20 ? "一" : "") + getChangeChnChar(rest);
		}
		// 1000 and above are returned as plain Arabic digits.
		return String.valueOf(num);
	}

	/** 读取类路径资源的全部字节，没有时返回null */
	public static byte[] getFileByte(String path) {
		if (path == null) {
			return null;
		}
		// Class.getResourceAsStream resolves a path without a leading '/' relative to this class's
		// package.
		InputStream in = Utilities.class.getResourceAsStream(path);
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (Exception e) {
			return null;
		} finally {
			Tool.safeCloseInputStream(in);
		}
	}

	/**
	 * 读取表单中的输入：按顺序每个TextField给出其文字，每个ChoiceGroup给出选中项下标(字符串)，其他项跳过。
	 */
	public static String[] getForm(GameForm form) {
		if (form == null) {
			return null;
		}
		Vector v = new Vector();
		for (int i = 0; i < form.size(); i++) {
			Item item = form.get(i);
			// Values come out in form order and other item types are skipped, so callers read them
			// by position. getSelectedIndex gives -1 when no single item is selected.
			if (item instanceof TextField) {
				v.addElement(((TextField) item).getString());
			} else if (item instanceof ChoiceGroup) {
				v.addElement(String.valueOf(((ChoiceGroup) item).getSelectedIndex()));
			}
		}
		return Tool.getStringArrayByVector(v);
	}

	/** 菜单中最宽一项的宽度 */
	public static int getMenuWidth(String[] menu) {
		// A null or empty menu gives 0, and null entries are not measured.
		int max = 0;
		if (menu != null) {
			for (int i = 0; i < menu.length; i++) {
				if (menu[i] != null) {
					max = Math.max(max, FONT.stringWidth(menu[i]));
				}
			}
		}
		return max;
	}

	/**
	 * 分钟数转为时间文字，如 1505 -> 1天1小时5分钟。isSkipZero为true时省略为0的单位，否则天为0时也显示小时和分钟。
	 */
	public static String getTimeStrByMin(int min, boolean isSkipZero) {
		// Negative minutes are clamped to 0.
		if (min < 0) {
			min = 0;
		}
		// There are 1440 minutes in a day. For 1505: day 1, hour 65 / 60 = 1, minute 5.
		int day = min / 1440;
		int hour = (min % 1440) / 60;
		int minute = min % 60;
		StringBuffer sb = new StringBuffer();
		if (day > 0) {
			sb.append(day).append("天");
		}
		// With isSkipZero false and at least one day, a zero hour is still shown: 1440 gives
		// "1天0小时0分钟", but with true it gives "1天".
		if (hour > 0 || (!isSkipZero && day > 0)) {
			sb.append(hour).append("小时");
		}
		// The length check ensures an input of 0 still gives "0分钟" instead of an empty string.
		if (minute > 0 || !isSkipZero || sb.length() == 0) {
			sb.append(minute).append("分钟");
		}
		return sb.toString();
	}

	/**
	 * 从图片字节(PNG/JPEG)生成图片。colorMap不为null时按 {原色, 新色, 原色, 新色...} 替换像素颜色(RGB，不含透明度)。
	 */
	public static Image loadColorImage(byte[] data, int[] colorMap) {
		if (data == null || data.length == 0) {
			return null;
		}
		Image img;
		try {
			img = Image.createImage(data, 0, data.length);
		} catch (Exception e) {
			return null;
		}
		// With no map, or fewer than one from/to pair, the decoded image is returned unchanged.
		if (colorMap == null || colorMap.length < 2) {
			return img;
		}
		int w = img.getWidth();
		int h = img.getHeight();
		int[] rgb = new int[w * h];
		img.getRGB(rgb, 0, w, 0, 0, w, h);
		for (int i = 0; i < rgb.length; i++) {
			// Only the low 24 bits are compared, so pixels with different alpha still match. The
			// first matching pair wins, and a lone trailing entry is ignored.
			int c = rgb[i] & 0xFFFFFF;
			for (int j = 0; j + 1 < colorMap.length; j += 2) {
				if (c == (colorMap[j] & 0xFFFFFF)) {
					// The pixel's original alpha byte is kept and only the RGB part is replaced.
					rgb[i] = (rgb[i] & 0xFF000000) | (colorMap[j + 1] & 0xFFFFFF);
					break;
				}
			}
		}
		// processAlpha is true, so transparency carries over into the new image.
		return Image.createRGBImage(rgb, w, h, true);
	}

	/**
	 * 把格式串中的 %U 依次替换为参数：arg为String[]时逐个替换，否则全部用同一个参数(null为空串)。
	 */
	public static String manageString(String format, Object arg) {
		if (format == null) {
			return "";
		}
		String[] args;
		// Placeholders beyond the supplied strings reuse the last one: "%U得%U分" with {"甲"} gives
		// "甲得甲分". An empty array fills "".
		if (arg instanceof String[]) {
			args = (String[]) arg;
		} else {
			args = new String[] { arg == null ? "" : arg.toString() };
		}
		StringBuffer sb = new StringBuffer();
		int from = 0;
		int index = 0;
		int pos;
		// from moves past the two-character token, so inserted text is never scanned for "%U".
		while ((pos = format.indexOf("%U", from)) >= 0) {
			sb.append(format.substring(from, pos));
			String a = args.length == 0 ? "" : args[Math.min(index, args.length - 1)];
			sb.append(a == null ? "" : a);
			index++;
			from = pos + 2;
		}
		sb.append(format.substring(from));
		return sb.toString();
	}

	/** 读取类路径中的PNG图片，没有或无法解码时返回null */
	public static Image readPNGFile(String path) {
		// Missing resources and decode failures both give null.
		byte[] data = getFileByte(path);
		if (data == null) {
			return null;
		}
		try {
			return Image.createImage(data, 0, data.length);
		} catch (Exception e) {
			return null;
		}
	}

	/** 按字体把文字切成不超过width宽的行，遇到'\n'也换行 */
	public static String[] splitString(String str, Font font, int width) {
		if (str == null) {
			return null;
		}
		if (font == null) {
			font = FONT;
		}
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		int lineW = 0;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// '\r' is dropped, so "\r\n" makes a single line break.
			if (c == '\r') {
				continue;
			}
			// Each '\n' ends the current line even when it is empty: "a\n\nb" gives "a", "", "b".
			if (c == '\n') {
				lines.addElement(line.toString());
				line.setLength(0);
				lineW = 0;
				continue;
			}
			// 颜色标记(/cRRGGBB, /p)不占宽度, 图标(/iTTNNN, /fNN)占画出的宽度; 都不从中折断
			int code = c != '/' || i + 1 >= str.length() ? 0 : str.charAt(i + 1) == 'p' ? 2
					: str.charAt(i + 1) == 'c' && i + 8 <= str.length() ? 8
					: str.charAt(i + 1) == 'i' && i + 7 <= str.length() ? 7
					: str.charAt(i + 1) == 'f' && i + 4 <= str.length() ? 4 : 0;
			// A /c tag is taken only when eight characters remain, and /i or /f only when seven or
			// four remain; otherwise '/' is measured as an ordinary character. /p and /c tags are
			// copied whole and add no width.
			if (code == 2 || code == 8) {
				line.append(str.substring(i, i + code));
				i += code - 1;
				continue;
			}
			// Icon tokens are measured as a unit through PowerString, so an icon is never split
			// across lines.
			String part = code > 0 ? str.substring(i, i + code) : String.valueOf(c);
			int cw = code > 0 ? PowerString.createPowerString(part, font).getWidth() : font.charWidth(c);
			// The line breaks only if it already holds something, so a piece wider than width
			// still gets its own line.
			if (lineW + cw > width && line.length() > 0) {
				lines.addElement(line.toString());
				line.setLength(0);
				lineW = 0;
			}
			line.append(part);
			// Skips the rest of a multi-character token; for a single character this adds 0.
			i += part.length() - 1;
			lineW += cw;
		}
		// A non-empty tail is kept, and an empty input string still yields one empty line.
		if (line.length() > 0 || lines.size() == 0) {
			lines.addElement(line.toString());
		}
		return Tool.getStringArrayByVector(lines);
	}

	/** 缩放图片(keepRatio为true时等比缩放) */
	public static Image zoomImage(Image img, int w, int h, boolean keepRatio) {
		// A null image or a non-positive size returns the input image unchanged.
		if (img == null || w <= 0 || h <= 0) {
			return img;
		}
		return com.belteria.common.Tool.zoomImage(img, w, h, keepRatio);
	}
}
