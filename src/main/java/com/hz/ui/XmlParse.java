/*
 * Builds a widget tree from one UI file's bytes by reading them as UTF-8 text, parsing that into a
 * tree of Node elements with a small XML reader, and turning each element into a widget. Attribute
 * strings become ints, flags, fonts and number tables, which are packed into the int array that
 * each widget is constructed from. Containers build their children recursively and add them in
 * document order. The two public entry points share one parsed document through two static fields,
 * so parseGWidgetLib should run before parseUI on the same stream.
 */
package com.hz.ui;

import com.hz.gui.GContainer;
import com.hz.gui.GGameBar;
import com.hz.gui.GGameIcon;
import com.hz.gui.GIcon;
import com.hz.gui.GImageNumer;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GPixelLabel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameView;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * 界面文件 /ui/编号.ui 的读取. 文件是 UTF-8 的 XML 文本, 一个文件一个界面:
 *
 * <pre>
 * &lt;ui&gt;
 *   &lt;lib&gt; 模板控件 ... &lt;/lib&gt;               可选, 按出现顺序成为 uiHandler.gwidetLib
 *   &lt;GContainer sys="2" ...&gt; 子控件 ... &lt;/GContainer&gt;   界面根(任一容器元素)
 * &lt;/ui&gt;
 * </pre>
 *
 * 元素名即控件类: GContainer(frame 同义) GWindow GLinePanel GTextArea GLabel GPixelLabel GIcon
 * GGameIcon GGameBar GImageNumer GWidget(空白占位). 容器元素的子元素是它的子控件; 容器里的
 * UISelectRect 不是控件, 是顶层选择框. 文字内容忽略, 一切写在属性里; 注释与 &lt;?xml ?&gt; 可用,
 * 属性值中可用 &amp;amp; &amp;lt; &amp;gt; &amp;quot; &amp;apos; &amp;#10; 等.
 *
 * 通用属性(括号内为缺省): ev 事件号(-1), x y 相对父控件的位置(0), w h 宽高(0 即按内容),
 * maxw maxh 最大宽高(给了 w/h 时等于它, 否则 4096), ins 内边距 "l,t,r,b" 或一个数(0), show(1),
 * focus 可获得焦点即可被按键选中和点中(ev&gt;=0 时 1), repeat 按住连发(0), fill 在纵向/横向排列中
 * 铺满父容器的宽/高(0), hot 热键码(0), font "small|medium|large" 加 ",bold", colors shade frag
 * 底框的色表(GameView.drawFrameBox: colors 第一个是底色, 其后由外向内是边框色; shade 竖直色带;
 * frag 圆角缩进), fcolors fshade ffrag 有焦点时的三张表. 表都是逗号分隔的数.
 * 容器: layout "abs|v|h|grid"(GContainer abs, GWindow v, GLinePanel h), gap 间距(0), align 交叉
 * 方向 0 起始 1 居中 2 末端(0), sys 界面类型(0; 1 全屏, 3 遮住下层, 其他叠加), sb 滚动条宽
 * (GWindow/GTextArea 6, 其他 0), sbcolor(#d0b060) sbbg(#404040), catch 接收方向键(GWindow 1),
 * keys 方向位 256 上 512 下 1024 左 2048 右(GWindow 768), hotkeys 接收热键(0), xy 网格移动(0),
 * lr 左右标签页(0), first 建好后焦点给第一项(0).
 * GLabel/GPixelLabel: text(空串: GLabel 只在文字不为 null 时画, 代码给的富文本也是), ptext 富文本,
 * color(#ffffff), scolor 焦点色(-1 同 color), anchor 锚点位
 * (3 居中; 6 靠左竖直居中), border sborder 描边色, simple 简单描边, underline 下划线, lines 框线色表
 * 与 under, cycle 超长文字滚动, fscroll 仅焦点时滚动, single 单向滚动, speed speeddis, lrbg="0"
 * 去掉左右底色, corner "图片集,帧[,底帧]", bg "图片集,帧[,焦点帧[,锚点]]".
 * GTextArea: text, color(#ffffff), anchor(20 左上; 1 水平居中, 2 一页时竖直居中), linegap 行距(2).
 * GIcon: res 图片集号, idx 帧(-1), grade 品质(0), anchor(3), color 数字色(#ffffff).
 * GGameIcon: offx offy 图片偏移(0), rotate(0), action 播放动作(0).
 * GGameBar: max value(0), color 填充色(#20c020), bgcolor(#404040), tcolor 数字色(-1 不写).
 * GImageNumer: res, first 起始帧(0), gap 间距(0), dw 数字宽(10), anchor(3), text 数字串.
 * GLinePanel: batch 可批量使用(0). UISelectRect: color(#ffff00).
 * 颜色写 #RRGGBB, 0x.. 或十进制; 图片集号经 GameView.getImageSet 取得.
 * 所有 ev&gt;=0 的控件(模板与模板的子控件也算)都登记到 uiHandler.addEventGWidget, 后登记的同号控件
 * 覆盖先登记的, 所以界面树中的控件优先于模板.
 *
 * 两次调用读同一个流: parseGWidgetLib 读完整个文件并留下文档, parseUI 接着用它建界面根.
 */
public class XmlParse {
	/**
	 * Handoff from parseGWidgetLib to parseUI: the stream has already been read to its end, so
	 * parseUI must reuse this document rather than read the stream again. Being static, it holds
	 * one pending document at a time.
	 */
	private static DataInputStream pendingStream;
	private static Node pendingDoc;

	/** 解析后的元素 */
	static class Node {
		String name;
		/**
		 * Attribute name mapped to its unescaped value; a name repeated in one tag keeps its last
		 * value.
		 */
		Hashtable attrs = new Hashtable();
		Vector children = new Vector();
	}

	/**
	 * Reads and parses the whole stream. Then it builds every child of every lib element under a
	 * ui root, in order, and joins them into one list. Any other root yields an empty list, but
	 * the document is still kept for parseUI.
	 */
	public static Vector parseGWidgetLib(UIHandler uiHandler, DataInputStream dis) throws IOException {
		Node doc = parseDocument(readAll(dis));
		pendingStream = dis;
		pendingDoc = doc;
		Vector lib = new Vector();
		if ("ui".equals(doc.name)) {
			for (int i = 0; i < doc.children.size(); i++) {
				Node n = (Node) doc.children.elementAt(i);
				if ("lib".equals(n.name)) {
					for (int j = 0; j < n.children.size(); j++) {
						lib.addElement(build(uiHandler, (Node) n.children.elementAt(j)));
					}
				}
			}
		}
		return lib;
	}

	/**
	 * 根元素不是 ui 时, 它本身就是界面根. 建好后先排一次, 尺寸在 show 之前就可用.
	 */
	public static GWidget parseUI(UIHandler uiHandler, DataInputStream dis) throws IOException {
		// The match is by identity, so only the same stream object reuses the stored document; any
		// other stream is read and parsed from scratch.
		Node doc = dis == pendingStream && pendingDoc != null ? pendingDoc : parseDocument(readAll(dis));
		// Cleared so that a stored document is used once at most.
		pendingStream = null;
		pendingDoc = null;
		Node frame = null;
		if (!"ui".equals(doc.name)) {
			frame = doc;
		} else {
			// Takes the first child that is not lib as the root; any later siblings are ignored.
			// If the file holds only lib elements, null is returned.
			for (int i = 0; i < doc.children.size() && frame == null; i++) {
				Node n = (Node) doc.children.elementAt(i);
				if (!"lib".equals(n.name)) {
					frame = n;
				}
			}
		}
		if (frame == null) {
			return null;
		}
		GWidget root = build(uiHandler, frame);
		// Laying out here gives every widget its size before the UI is shown.
		if (root instanceof GContainer) {
			((GContainer) root).layout();
		}
		return root;
	}

	// ---------------------------------------------------------------- 建控件

	static GWidget build(UIHandler ui, Node e) throws IOException {
		// Builds one widget from element e. It fills the value array from attributes, picks the
		// class by element name, applies fonts and colour tables, and sets type-specific data. A
		// container also builds its children here. Any widget with an event number is registered
		// on ui last, after all of its children.
		String n = e.name;
		boolean isWindow = n.equals("GWindow");
		boolean isArea = n.equals("GTextArea");
		boolean isContainer = isWindow || isArea || n.equals("GContainer") || n.equals("frame")
				|| n.equals("GLinePanel");
		int[] v = new int[GWidget.VM_SIZE];
		int w = num(e, "w", 0);
		int h = num(e, "h", 0);
		v[GWidget.X] = num(e, "x", 0);
		v[GWidget.Y] = num(e, "y", 0);
		v[GWidget.MIN_W] = w;
		v[GWidget.MIN_H] = h;
		v[GWidget.W] = w;
		v[GWidget.H] = h;
		// A fixed width also caps the maximum, so w="80" gives maxw 80 unless maxw is given; w
		// absent or 0 leaves it at GWidget.UNBOUNDED.
		v[GWidget.MAX_W] = num(e, "maxw", w > 0 ? w : GWidget.UNBOUNDED);
		v[GWidget.MAX_H] = num(e, "maxh", h > 0 ? h : GWidget.UNBOUNDED);
		int[] ins = nums(e, "ins");
		if (ins != null) {
			for (int i = 0; i < 4; i++) {
				// Only four or more numbers set each side; any shorter list uses its first number
				// everywhere, so ins="2,3" gives 2 on all four sides.
				v[GWidget.INS_L + i] = ins.length >= 4 ? ins[i] : ins[0];
			}
		}
		int ev = num(e, "ev", -1);
		v[GWidget.EVENT] = ev;
		int set = 0;
		if (flag(e, "show", true)) {
			set |= GWidget.SHOW;
		}
		// Widgets with an event number can take focus by default; focus="0" turns this off.
		if (flag(e, "focus", ev >= 0)) {
			set |= GWidget.ENABLE_FOCUS;
		}
		if (flag(e, "repeat", false)) {
			set |= GWidget.REPEAT;
		}
		if (flag(e, "fill", false)) {
			set |= GWidget.FILL;
		}
		v[GWidget.HOT_KEY] = num(e, "hot", 0);
		if (isContainer) {
			if (flag(e, "catch", isWindow)) {
				set |= GWidget.CATCH_KEY;
			}
			// Bits outside the four direction keys are masked off, so keys="4095" sets only the
			// up, down, left and right bits.
			set |= num(e, "keys", isWindow ? GWidget.KEY_UP | GWidget.KEY_DOWN : 0)
					& (GWidget.KEY_UP | GWidget.KEY_DOWN | GWidget.KEY_LEFT | GWidget.KEY_RIGHT);
			if (flag(e, "hotkeys", false)) {
				set |= GWidget.CATCH_HOT_KEY;
			}
			if (flag(e, "xy", false)) {
				// Grid movement and tab movement both need left and right keys, so those bits are
				// forced on here.
				set |= GWidget.XY_MOVE | GWidget.KEY_LEFT | GWidget.KEY_RIGHT;
			}
			if (flag(e, "lr", false)) {
				set |= GWidget.LR_MOVE | GWidget.KEY_LEFT | GWidget.KEY_RIGHT;
			}
			// The scrollbar width and colors are set only for containers; other elements use these
			// slots for their own values below.
			v[GWidget.SB_W] = num(e, "sb", isWindow || isArea ? 6 : 0);
			v[GWidget.COLOR_A] = num(e, "sbcolor", 0xd0b060);
			v[GWidget.COLOR_B] = num(e, "sbbg", 0x404040);
		}
		v[GWidget.SETTING] = set;
		if (isArea) {
			v[GWidget.COLOR_C] = num(e, "color", 0xffffff);
			v[GWidget.VALUE_A] = num(e, "anchor", 20);
			v[GWidget.VALUE_B] = num(e, "linegap", 2);
		} else if (n.equals("GIcon")) {
			v[GWidget.COLOR_C] = num(e, "color", 0xffffff);
			v[GWidget.VALUE_A] = num(e, "anchor", 3);
		} else if (n.equals("GGameBar")) {
			v[GWidget.COLOR_A] = num(e, "color", 0x20c020);
			v[GWidget.COLOR_B] = num(e, "bgcolor", 0x404040);
			v[GWidget.COLOR_C] = num(e, "tcolor", -1);
		} else if (n.equals("GImageNumer")) {
			v[GWidget.VALUE_A] = num(e, "anchor", 3);
			v[GWidget.VALUE_B] = num(e, "dw", 10);
		}

		GWidget gw;
		if (n.equals("GLabel")) {
			gw = new GLabel(v);
		} else if (n.equals("GPixelLabel")) {
			gw = new GPixelLabel(v);
		} else if (n.equals("GContainer") || n.equals("frame")) {
			gw = new GContainer(v);
		} else if (isWindow) {
			gw = new GWindow(v);
		} else if (n.equals("GLinePanel")) {
			gw = new GLinePanel(v);
		} else if (isArea) {
			gw = new GTextArea(v);
		} else if (n.equals("GIcon")) {
			gw = new GIcon(v);
		} else if (n.equals("GGameIcon")) {
			gw = new GGameIcon(v);
		} else if (n.equals("GGameBar")) {
			gw = new GGameBar(v);
		} else if (n.equals("GImageNumer")) {
			gw = new GImageNumer(v);
		} else if (n.equals("GWidget")) {
			gw = new GWidget(v);
		} else {
			// An unknown element name aborts the whole parse, including any widgets already built
			// for this file.
			throw new IOException("unknown element <" + n + ">");
		}

		Font ft = font(str(e, "font", null));
		if (ft != null) {
			gw.setFont(ft);
		}
		// An absent table attribute passes null, so the back tables are only as complete as the
		// attributes given.
		gw.colorTable = nums(e, "colors");
		gw.setBackTables(nums(e, "shade"), nums(e, "frag"), nums(e, "fcolors"), nums(e, "fshade"), nums(e, "ffrag"));

		if (gw instanceof GLabel) {
			buildLabel((GLabel) gw, e);
		} else if (gw instanceof GContainer) {
			GContainer con = (GContainer) gw;
			String lay = str(e, "layout", isWindow || isArea ? "v" : (n.equals("GLinePanel") ? "h" : "abs"));
			con.layoutData[0] = "v".equals(lay) ? GContainer.LAYOUT_V : "h".equals(lay) ? GContainer.LAYOUT_H
					: "grid".equals(lay) ? GContainer.LAYOUT_GRID : GContainer.LAYOUT_ABS;
			con.layoutData[1] = num(e, "gap", 0);
			con.layoutData[2] = num(e, "align", 0);
			con.setSystemType(num(e, "sys", 0));
			for (int i = 0; i < e.children.size(); i++) {
				Node c = (Node) e.children.elementAt(i);
				if ("UISelectRect".equals(c.name)) {
					// A UISelectRect child becomes a drawing on top of the container, not a child
					// widget; only its color attribute is read.
					con.addTopDraw(new UISelectRect(num(c, "color", 0xffff00)));
				} else {
					con.add(build(ui, c));
				}
			}
			// first is applied after all children are added, so the first focusable child exists
			// by then.
			if (isWindow && flag(e, "first", false)) {
				((GWindow) con).setFirstFocus();
			}
			if (isArea) {
				((GTextArea) con).setText(str(e, "text", null));
			} else if (con instanceof GLinePanel) {
				((GLinePanel) con).setIsCanBatchUse(num(e, "batch", 0));
			}
		} else if (gw instanceof GIcon) {
			GIcon icon = (GIcon) gw;
			int res = num(e, "res", -1);
			if (res >= 0) {
				// With res given, the image set is looked up and the anchor comes from the value
				// array. Without it, only the frame index and grade are set.
				icon.setIconData(GameView.getImageSet(res), num(e, "idx", -1), num(e, "grade", 0), v[GWidget.VALUE_A]);
			} else {
				icon.setIconIndex(num(e, "idx", -1), num(e, "grade", 0));
			}
		} else if (gw instanceof GGameIcon) {
			GGameIcon icon = (GGameIcon) gw;
			icon.setOffsetXY(num(e, "offx", 0), num(e, "offy", 0));
			icon.setRotate(flag(e, "rotate", false));
			icon.setAction(flag(e, "action", false));
		} else if (gw instanceof GGameBar) {
			((GGameBar) gw).setValue(num(e, "max", 0), num(e, "value", 0));
		} else if (gw instanceof GImageNumer) {
			GImageNumer numer = (GImageNumer) gw;
			int res = num(e, "res", -1);
			// A missing res passes a null image set; first and gap here are the number's start
			// frame and spacing, not the container attributes of the same names.
			numer.setData(res >= 0 ? GameView.getImageSet(res) : null, num(e, "first", 0), num(e, "gap", 0));
			numer.setNumerString(str(e, "text", null));
		}

		// Children were built and registered inside the loop above, so a container is registered
		// after all of its descendants. A null ui skips registration.
		if (ui != null && gw.getEventType() >= 0) {
			ui.addEventGWidget(gw);
		}
		return gw;
	}

	static void buildLabel(GLabel lab, Node e) {
		// An absent text becomes the empty string rather than null, and scolor -1 is passed
		// through unchanged.
		lab.setData(str(e, "text", ""), num(e, "color", 0xffffff), num(e, "scolor", -1), num(e, "anchor", 3));
		String ptext = str(e, "ptext", null);
		if (ptext != null) {
			lab.setPowerText(ptext);
		}
		// Border colors are set only when the attribute is present, since num would give 0 and 0
		// is a real color.
		if (e.attrs.get("border") != null) {
			lab.setBorderColor(num(e, "border", 0));
		}
		if (e.attrs.get("sborder") != null) {
			lab.setSelectBorderColor(num(e, "sborder", 0));
		}
		// 128 即 GLabel.IS_SIMPLE_BORDER
		lab.setSetting(128, flag(e, "simple", false));
		lab.setSetting(GLabel.IS_HAS_UNDER_LINE, flag(e, "underline", false));
		int[] lines = nums(e, "lines");
		if (lines != null) {
			lab.setLineColorTable(lines, flag(e, "under", false));
		}
		if (flag(e, "cycle", false)) {
			lab.setNeedExecuteCycle(true);
		}
		if (flag(e, "fscroll", false)) {
			lab.setFoucsScroll(true);
		}
		if (flag(e, "single", false)) {
			lab.setSingleDirScroll(true);
		}
		// Speed values are always set, with defaults of 6 and 3 when absent.
		lab.setSpeed(num(e, "speed", 6));
		lab.setSpeedDis(num(e, "speeddis", 3));
		if (!flag(e, "lrbg", true)) {
			lab.setLeftRightBgColorDisable(true);
		}
		int[] corner = nums(e, "corner");
		// The corner reuses the colorTable already set in build. With two numbers the base frame
		// equals the frame, so "4,7" passes frames 7 and 7.
		if (corner != null && corner.length >= 2) {
			lab.setBack(lab.colorTable, GameView.getImageSet(corner[0]), corner[1],
					corner.length > 2 ? corner[2] : corner[1]);
		}
		int[] bg = nums(e, "bg");
		if (bg != null && bg.length >= 2) {
			// With two numbers, bg uses the frame for the focused frame too and anchor 3; e.g.
			// "4,7,8" gives 7, 8 and anchor 3.
			lab.setBackground(GameView.getImageSet(bg[0]), bg[1], bg.length > 2 ? bg[2] : bg[1],
					bg.length > 3 ? bg[3] : 3);
		}
	}

	// ---------------------------------------------------------------- 属性

	static String str(Node e, String key, String def) {
		String s = (String) e.attrs.get(key);
		return s == null ? def : s;
	}

	static int num(Node e, String key, int def) {
		String s = (String) e.attrs.get(key);
		// A present value that is not a number throws NumberFormatException, which is not an
		// IOException.
		return s == null ? def : parseNum(s);
	}

	/** #RRGGBB, 0x.. 或十进制(可为负) */
	static int parseNum(String s) {
		s = s.trim();
		if (s.startsWith("#")) {
			// Hex goes through Long so that eight digits fit before the cast; "#ff000000" becomes
			// a negative int, and "#ffffff" becomes 16777215.
			return (int) Long.parseLong(s.substring(1), 16);
		}
		if (s.startsWith("0x") || s.startsWith("0X")) {
			return (int) Long.parseLong(s.substring(2), 16);
		}
		// Plain decimal, which may be negative; surrounding spaces were trimmed above.
		return Integer.parseInt(s);
	}

	/** 逗号分隔的数, 没有该属性时为 null */
	static int[] nums(Node e, String key) {
		String s = (String) e.attrs.get(key);
		// A blank value counts as absent. Otherwise the value is split on every comma, so "1,2,"
		// yields an empty last part, which parseNum rejects.
		if (s == null || s.trim().length() == 0) {
			return null;
		}
		Vector parts = new Vector();
		int start = 0;
		while (true) {
			int comma = s.indexOf(',', start);
			parts.addElement(s.substring(start, comma < 0 ? s.length() : comma));
			if (comma < 0) {
				break;
			}
			start = comma + 1;
		}
		int[] r = new int[parts.size()];
		for (int i = 0; i < r.length; i++) {
			r[i] = parseNum((String) parts.elementAt(i));
		}
		return r;
	}

	/** 1/true 为真, 0/false 为假 */
	static boolean flag(Node e, String key, boolean def) {
		String s = (String) e.attrs.get(key);
		if (s == null) {
			return def;
		}
		s = s.trim();
		// Any other present value counts as false, so "yes" gives false even when the default is
		// true.
		return s.equals("1") || s.equalsIgnoreCase("true");
	}

	/** "small|medium|large" 可加 ",bold"; null 时返回 null */
	static Font font(String s) {
		if (s == null) {
			return null;
		}
		int size = Font.SIZE_MEDIUM;
		// Matched as substrings, with small tested first. "large,bold" gives large bold, an empty
		// string gives medium plain, and only null gives null.
		if (s.indexOf("small") >= 0) {
			size = Font.SIZE_SMALL;
		} else if (s.indexOf("large") >= 0) {
			size = Font.SIZE_LARGE;
		}
		int style = s.indexOf("bold") >= 0 ? Font.STYLE_BOLD : Font.STYLE_PLAIN;
		return Font.getFont(Font.FACE_SYSTEM, style, size);
	}

	// ---------------------------------------------------------------- XML

	static String readAll(DataInputStream dis) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int n;
		// Reads until read returns 0 or -1. The bytes are decoded as UTF-8 once at the end, so
		// multi-byte characters split across buffer reads stay intact.
		while ((n = dis.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		String s = new String(bos.toByteArray(), "UTF-8");
		// A leading byte-order mark is dropped so that it does not become text before the first
		// tag.
		if (s.length() > 0 && s.charAt(0) == '\uFEFF') {
			s = s.substring(1);
		}
		return s;
	}

	private static boolean isSpace(char c) {
		return c == ' ' || c == '\t' || c == '\r' || c == '\n';
	}

	/**
	 * 只认元素与属性的简单 XML 解析: 跳过声明, 注释与文字, 检查开闭标签配对.
	 */
	static Node parseDocument(String s) throws IOException {
		Node root = null;
		Vector stack = new Vector();
		int len = s.length();
		int p = 0;
		while (true) {
			// Everything between tags is skipped by jumping straight to the next '<', so text
			// content never reaches the tree.
			int lt = s.indexOf('<', p);
			if (lt < 0) {
				break;
			}
			// Comments are checked before the general "<!" case because a comment may contain '>',
			// which would end the skip too early.
			if (s.startsWith("<!--", lt)) {
				int end = s.indexOf("-->", lt + 4);
				if (end < 0) {
					throw new IOException("unterminated comment");
				}
				p = end + 3;
				continue;
			}
			if (s.startsWith("<?", lt) || s.startsWith("<!", lt)) {
				int end = s.indexOf('>', lt);
				if (end < 0) {
					throw new IOException("unterminated declaration");
				}
				p = end + 1;
				continue;
			}
			if (s.startsWith("</", lt)) {
				int end = s.indexOf('>', lt);
				if (end < 0) {
					throw new IOException("unterminated end tag");
				}
				String name = s.substring(lt + 2, end).trim();
				// Each end tag must close the innermost open element, so a </b> inside <a><c>
				// throws here.
				if (stack.isEmpty() || !((Node) stack.lastElement()).name.equals(name)) {
					throw new IOException("unexpected </" + name + ">");
				}
				stack.removeElementAt(stack.size() - 1);
				p = end + 1;
				continue;
			}
			int q = lt + 1;
			// The tag name runs up to a space, '>' or '/', so <GLabel/> gives the name GLabel.
			while (q < len && !isSpace(s.charAt(q)) && s.charAt(q) != '>' && s.charAt(q) != '/') {
				q++;
			}
			Node node = new Node();
			node.name = s.substring(lt + 1, q);
			boolean closed = false;
			while (true) {
				while (q < len && isSpace(s.charAt(q))) {
					q++;
				}
				if (q >= len) {
					throw new IOException("unterminated <" + node.name + ">");
				}
				char c = s.charAt(q);
				if (c == '>') {
					q++;
					break;
				}
				if (c == '/') {
					// A '/' is accepted only directly before '>'; a self-closed element gets no
					// end tag and is never pushed.
					if (q + 1 < len && s.charAt(q + 1) == '>') {
						closed = true;
						q += 2;
						break;
					}
					throw new IOException("bad / in <" + node.name + ">");
				}
				int as = q;
				// The attribute name stops at '=', a space or '>', so spaces around '=' are
				// allowed.
				while (q < len && s.charAt(q) != '=' && !isSpace(s.charAt(q)) && s.charAt(q) != '>') {
					q++;
				}
				String an = s.substring(as, q);
				while (q < len && isSpace(s.charAt(q))) {
					q++;
				}
				if (q >= len || s.charAt(q) != '=') {
					throw new IOException("attribute " + an + " without value in <" + node.name + ">");
				}
				q++;
				while (q < len && isSpace(s.charAt(q))) {
					q++;
				}
				char quote = q < len ? s.charAt(q) : 0;
				if (quote != '"' && quote != '\'') {
					throw new IOException("unquoted attribute " + an + " in <" + node.name + ">");
				}
				// The value ends at the next matching quote, so a single-quoted value may contain
				// '"', and '>' inside any value is harmless.
				int ve = s.indexOf(quote, q + 1);
				if (ve < 0) {
					throw new IOException("unterminated attribute " + an);
				}
				node.attrs.put(an, unescape(s.substring(q + 1, ve)));
				q = ve + 1;
			}
			// Only one top-level element is allowed; the first one becomes the root, and later
			// ones attach to the innermost open element.
			if (stack.isEmpty()) {
				if (root != null) {
					throw new IOException("second root <" + node.name + ">");
				}
				root = node;
			} else {
				((Node) stack.lastElement()).children.addElement(node);
			}
			if (!closed) {
				stack.addElement(node);
			}
			p = q;
		}
		// Fails on an empty document or on elements left unclosed at the end of the text.
		if (root == null || !stack.isEmpty()) {
			throw new IOException("incomplete document");
		}
		return root;
	}

	static String unescape(String s) {
		if (s.indexOf('&') < 0) {
			return s;
		}
		StringBuffer sb = new StringBuffer();
		int i = 0;
		while (i < s.length()) {
			char c = s.charAt(i);
			// An '&' with no later ';' is copied as is. Otherwise the entity runs to the first
			// ';', so "&#10;" becomes a newline.
			int semi = c == '&' ? s.indexOf(';', i) : -1;
			if (semi < 0) {
				sb.append(c);
				i++;
				continue;
			}
			String ent = s.substring(i + 1, semi);
			if (ent.equals("amp")) {
				sb.append('&');
			} else if (ent.equals("lt")) {
				sb.append('<');
			} else if (ent.equals("gt")) {
				sb.append('>');
			} else if (ent.equals("quot")) {
				sb.append('"');
			} else if (ent.equals("apos")) {
				sb.append('\'');
			} else if (ent.startsWith("#x") || ent.startsWith("#X")) {
				sb.append((char) Integer.parseInt(ent.substring(2), 16));
			} else if (ent.startsWith("#")) {
				sb.append((char) Integer.parseInt(ent.substring(1)));
			} else {
				// Unknown entity names are kept literally, including the '&' and ';'.
				sb.append(s.substring(i, semi + 1));
			}
			i = semi + 1;
		}
		return sb.toString();
	}
}
