/*
 * Runs the mount guide flow in two blocking requests. doGetMountGuideItemList sends the book's bag
 * slot and id, parses the claimable mount items into a new MountGuide and opens its UI.
 * doMountGuideSelect later sends the same slot and id plus the chosen mount id. On success it
 * removes one book from the bag, applies the added items and clears GuideManager.isMountGuide. A
 * failed request returns silently, and a negative result code shows the server's error text.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.actor.Player;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIHandler;

/**
 * 坐骑图鉴(UI 164)：使用坐骑图鉴书(power1 180)后列出可领取的坐骑道具，选中一个领取。
 */
public class MountGuide {

	private static final int MSG_MOUNT_GUIDE_LIST = 11162;
	private static final int MSG_MOUNT_GUIDE_SELECT = 11099;

	public short itemslotPos;	// 图鉴书所在背包格
	public int itemid;			// 图鉴书道具ID
	private Vector mountList = new Vector();	// 可选坐骑(Item)

	/** 第 index 个可选坐骑道具 */
	public Item getPetByIndex(int index) {
		// Out-of-range indices return null instead of throwing.
		if (index < 0 || index >= mountList.size()) {
			return null;
		}
		return (Item) mountList.elementAt(index);
	}

	/**
	 * 取坐骑图鉴可领取的坐骑并打开界面。C→ s slotPos, i itemId；
	 * S← (RAW) b r; r<0: u err; 否则 b n, n×<Item.fromBytes>
	 */
	public static void doGetMountGuideItemList(Item item) {
		if (item == null || GameWorld.myPlayer == null) {
			return;
		}
		Message msg = new Message(MSG_MOUNT_GUIDE_LIST);
		msg.putShort(item.slotPos);
		msg.putInt(item.id);
		if (!MsgHandler.waitForRequest(msg)) {
			return;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return;
		}
		byte r = rm.getByte();
		if (r < 0) {
			UIHandler.alertMessage(GameText.getText(14), rm.getString(), true);
			return;
		}
		MountGuide guide = new MountGuide();
		guide.itemslotPos = item.slotPos;
		guide.itemid = item.id;
		int n = rm.getByte();
		for (int i = 0; i < n; i++) {
			Item mount = Item.fromBytes(rm);
			// Null items are dropped, so list indices can be fewer than the count the server sent.
			if (mount != null) {
				guide.mountList.addElement(mount);
			}
		}
		// With nothing to claim, an alert is shown and no UI is created.
		if (guide.mountList.isEmpty()) {
			UIHandler.alertMessage("没有可以领取的坐骑!");
			return;
		}
		UIHandler.createMountGuideUI(guide);
	}

	/**
	 * 领取选中的坐骑。C→ s slotPos, i itemId, i mountItemId；
	 * S← (RAW) b r; r<0: u err; 否则 ADDITEMS(得到的坐骑)，图鉴书扣 1 个
	 */
	public static void doMountGuideSelect(short itemslotPos, int itemid, int mountItemId) {
		Player player = GameWorld.myPlayer;
		if (player == null) {
			return;
		}
		Message msg = new Message(MSG_MOUNT_GUIDE_SELECT);
		msg.putShort(itemslotPos);
		msg.putInt(itemid);
		msg.putInt(mountItemId);
		if (!MsgHandler.waitForRequest(msg)) {
			return;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return;
		}
		byte r = rm.getByte();
		if (r < 0) {
			UIHandler.alertMessage(GameText.getText(14), rm.getString(), true);
			return;
		}
		// One book is removed from the local bag before the added items are parsed; with no bag
		// this step is skipped.
		if (player.bag != null) {
			player.bag.removeBagItemByPos(itemslotPos, 1);
		}
		String info = MsgHandler.processAddItemMsg(rm, -1);
		GuideManager.isMountGuide = false;
		// The generic success text is used when processing the added items gives no text.
		UIHandler.alertMessage(info != null && info.length() > 0 ? info : "领取成功!");
	}
}
