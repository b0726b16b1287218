/*
 * Holds game areas and their lines as parsed from server messages, and remembers the line last
 * logged into. An instance counts as an area when its lineList is non-null, and as a line
 * otherwise. fromLineBytes builds a line's http and socket addresses from one host and two ports,
 * and addLine links each line back to its area so that getAreaServer and getLastLoginName can
 * climb from a line to its area. The static lastLoginLine and lastLoginLineId change together
 * through setLastLogin, which also saves the system record, and through loadRMS. createConnectInfo
 * reuses the class as a carrier for a single connection attempt.
 */
package com.hz.main;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import com.hz.common.Utilities;
import com.hz.net.Message;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;

/**
 * 服务器信息: 大区(area)下挂若干线路(line). 线路带有http和socket地址, 连接时用.
 * 也用作一次连接尝试的结果载体(createConnectInfo, connResult, httpConnStartTime).
 * 上次登录的线路保存在GameStore的系统记录里(saveRMS/loadRMS).
 */
public class ServerInfo {
	/** 全部大区列表(元素为大区ServerInfo) */
	public static Vector gameAreaList = null;
	/** 上次登录线路的id */
	public static short lastLoginLineId = -1;
	/** 上次登录的线路(从记录读出或登录成功时设置) */
	private static ServerInfo lastLoginLine = null;

	/** 大区标记位: 新区 */
	private static final byte TAG_NEW = 1;
	/** 大区标记位: 推荐 */
	private static final byte TAG_RECOMMEND = 2;

	/** 大区或线路id */
	public short id = -1;
	/**
	 * Shown in menus and compared by equal; saveRMS writes an empty string when it is null.
	 */
	public String name = "";
	/** 状态: 2火爆 3爆满 4/6维护, 其它正常 */
	public int state = 0;
	/** 大区在线角色数 */
	public int actorCount = 0;
	/**
	 * For a line, set by fromLineBytes; saveRMS stores the last line only when both httpUrl and
	 * sockUrl are non-null.
	 */
	public String httpUrl = null;
	public String sockUrl = null;
	/** 进入该区需要验证码 */
	public boolean isNeedSpecialCode = false;
	/** 大区的线路列表; 线路为null */
	public Vector lineList = null;
	/** 连接结果: 0等待 1 http成功 2 http失败 */
	public volatile int connResult = 0;
	/** http方式开始尝试的时间 */
	public long httpConnStartTime = 0;

	/** 大区标记位(TAG_) */
	private byte tag = 0;
	/** 线路所属大区 */
	private ServerInfo areaServer = null;

	public ServerInfo() {
	}

	/** 一次连接尝试的信息 */
	public static ServerInfo createConnectInfo(String httpUrl, String sockUrl) {
		ServerInfo info = new ServerInfo();
		info.httpUrl = httpUrl;
		info.sockUrl = sockUrl;
		// connResult starts at 0 (waiting). Being volatile, a write made by one thread is seen by
		// another thread that reads it.
		info.connResult = 0;
		return info;
	}

	/**
	 * 大区: s id, u name, b state, i actorCount, z isNeedSpecialCode, b tag(1新区 2推荐)
	 */
	public static ServerInfo fromAreaBytes(Message msg) {
		ServerInfo area = new ServerInfo();
		area.id = msg.getShort();
		area.name = msg.getString();
		area.state = msg.getByte();
		area.actorCount = msg.getInt();
		area.isNeedSpecialCode = msg.getBoolean();
		area.tag = msg.getByte();
		// An empty, non-null list marks this instance as an area for equal and isSingleLineArea,
		// and lets addLine append to it.
		area.lineList = new Vector();
		return area;
	}

	/**
	 * 线路: s lineId, u name, b state, u host, i httpPort, i socketPort
	 * (http地址为 http://host:httpPort/A? , socket地址为 socket://host:socketPort)
	 */
	public static ServerInfo fromLineBytes(Message msg) {
		ServerInfo line = new ServerInfo();
		line.id = msg.getShort();
		line.name = msg.getString();
		line.state = msg.getByte();
		String host = msg.getString();
		int httpPort = msg.getInt();
		int sockPort = msg.getInt();
		line.httpUrl = "http://" + host + ":" + httpPort + "/A?";
		line.sockUrl = "socket://" + host + ":" + sockPort;
		return line;
	}

	/**
	 * 游客登录返回的大区, 与5007列表中的一项相同: 大区(fromAreaBytes), b nLine, nLine x 线路(fromLineBytes)
	 */
	public static ServerInfo fromTouristBytes(Message msg) {
		ServerInfo area = fromAreaBytes(msg);
		// The count is a signed byte, so a zero or negative count leaves the area with no lines,
		// and doSelectLineMenu then shows an alert instead of a menu.
		byte lineSize = msg.getByte();
		for (int i = 0; i < lineSize; i++) {
			area.addLine(fromLineBytes(msg));
		}
		return area;
	}

	/**
	 * Ignores null. Creates the list on demand, so adding a line turns any bare instance into an
	 * area, and sets the back-link that getAreaServer follows.
	 */
	public void addLine(ServerInfo line) {
		if (line == null) {
			return;
		}
		if (lineList == null) {
			lineList = new Vector();
		}
		line.areaServer = this;
		lineList.addElement(line);
	}

	public Vector getLineList() {
		return lineList;
	}

	/** 线路返回所属大区, 大区返回自己 */
	public ServerInfo getAreaServer() {
		if (areaServer != null) {
			return areaServer;
		}
		return this;
	}

	/** 只有一条线路的大区 */
	public boolean isSingleLineArea() {
		return lineList != null && lineList.size() == 1;
	}

	/** 同一个大区或同一条线路 */
	public boolean equal(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof ServerInfo)) {
			return false;
		}
		ServerInfo other = (ServerInfo) obj;
		// Because areas and lines differ in whether lineList is null, an area never equals a line,
		// even when their ids match.
		if (other.id != id || (other.lineList == null) != (lineList == null)) {
			return false;
		}
		if (other.name == null ? name != null : !other.name.equals(name)) {
			return false;
		}
		// 线路还要比较所属大区
		if (lineList == null && areaServer != null && other.areaServer != null) {
			return areaServer.id == other.areaServer.id;
		}
		return true;
	}

	/** 大区名后显示的标记 */
	public String getTag() {
		StringBuffer sb = new StringBuffer();
		// The bits combine: a tag of 3 gives "[新][荐]", and 0 gives an empty string.
		if ((tag & TAG_NEW) != 0) {
			sb.append("[新]");
		}
		if ((tag & TAG_RECOMMEND) != 0) {
			sb.append("[荐]");
		}
		return sb.toString();
	}

	/** 状态文字 */
	public String getStatus() {
		switch (state) {
		case 2:
			return "火爆";
		case 3:
			return "爆满";
		case 4:
		case 6:
			return "维护";
		default:
			return "正常";
		}
	}

	/** 多线路大区: 弹出线路选择菜单(选中后由UIAction子类型49处理) */
	public void doSelectLineMenu() {
		if (lineList == null || lineList.size() <= 0) {
			UIHandler.alertMessage("该区暂无可用线路！");
			return;
		}
		// Labels read "name(status)" and follow the order of lineList, which is passed to the menu
		// together with them.
		String[] menu = new String[lineList.size()];
		for (int i = 0; i < menu.length; i++) {
			ServerInfo line = (ServerInfo) lineList.elementAt(i);
			menu[i] = line.name + "(" + line.getStatus() + ")";
		}
		// The menu is 40 pixels wider than the widest label.
		UIHandler.createChoiceMenu(menu, lineList, Utilities.getMenuWidth(menu) + 40,
				UIAction.getUIActionInstance(), (short) 49, UIHandler.getUIByType(214));
	}

	/** 记录上次登录的线路并保存 */
	public static void setLastLogin(ServerInfo line) {
		// A null line keeps the previous record unchanged.
		if (line == null) {
			return;
		}
		lastLoginLine = line;
		lastLoginLineId = line.id;
		GameStore.saveSystem();
	}

	/**
	 * 上次登录的线路: 已有区列表时从列表中按id找(找不到为null), 否则用记录里的
	 */
	public static ServerInfo getLastServerInfo() {
		// With no remembered line, the result is null even when an area list is loaded.
		if (lastLoginLine == null) {
			return null;
		}
		// Once areas are loaded, the fresh line object with the same id is returned, searching all
		// areas and taking the first match. If no area holds that id, the result is null even
		// though a line is remembered.
		if (gameAreaList != null) {
			for (int i = 0; i < gameAreaList.size(); i++) {
				ServerInfo area = (ServerInfo) gameAreaList.elementAt(i);
				Vector lines = area.getLineList();
				if (lines == null) {
					continue;
				}
				for (int j = 0; j < lines.size(); j++) {
					ServerInfo line = (ServerInfo) lines.elementAt(j);
					if (line.id == lastLoginLineId) {
						return line;
					}
				}
			}
			return null;
		}
		return lastLoginLine;
	}

	/** 上次登录的服务器名, 没有时为"无" */
	public static String getLastLoginName() {
		if (lastLoginLine == null) {
			return "无";
		}
		ServerInfo area = lastLoginLine.getAreaServer();
		// A line with a named area shows as "area-line". A line without an area is its own
		// getAreaServer, so only its name is shown.
		if (area != lastLoginLine && area.name != null && area.name.length() > 0) {
			return area.name + "-" + lastLoginLine.name;
		}
		return lastLoginLine.name;
	}

	/**
	 * 记录块: z hasLast; hasLast时: s lineId, UTF areaName, UTF lineName, UTF httpUrl, UTF sockUrl,
	 * z isNeedSpecialCode(大区)
	 */
	public static void saveRMS(DataOutputStream dos) throws IOException {
		ServerInfo line = lastLoginLine;
		// A line that lacks either address is written as absent, so loadRMS will clear the record.
		if (line == null || line.httpUrl == null || line.sockUrl == null) {
			dos.writeBoolean(false);
			return;
		}
		ServerInfo area = line.getAreaServer();
		dos.writeBoolean(true);
		dos.writeShort(line.id);
		// An empty area name tells loadRMS not to rebuild an area.
		dos.writeUTF(area != line && area.name != null ? area.name : "");
		dos.writeUTF(line.name != null ? line.name : "");
		dos.writeUTF(line.httpUrl);
		dos.writeUTF(line.sockUrl);
		// For a line without an area, getAreaServer returns the line itself, so the line's own
		// flag is saved.
		dos.writeBoolean(area.isNeedSpecialCode);
	}

	/**
	 * Reads fields in exactly the order saveRMS writes them.
	 */
	public static void loadRMS(DataInputStream dis) throws IOException {
		boolean hasLast = dis.readBoolean();
		if (!hasLast) {
			lastLoginLine = null;
			lastLoginLineId = -1;
			return;
		}
		ServerInfo line = new ServerInfo();
		line.id = dis.readShort();
		String areaName = dis.readUTF();
		line.name = dis.readUTF();
		line.httpUrl = dis.readUTF();
		line.sockUrl = dis.readUTF();
		boolean needCode = dis.readBoolean();
		// The rebuilt area has id -1 and holds only this line. When areaName is empty, needCode is
		// read but not kept.
		if (areaName.length() > 0) {
			ServerInfo area = new ServerInfo();
			area.name = areaName;
			area.isNeedSpecialCode = needCode;
			area.lineList = new Vector();
			area.addLine(line);
		}
		lastLoginLine = line;
		lastLoginLineId = line.id;
	}
}
