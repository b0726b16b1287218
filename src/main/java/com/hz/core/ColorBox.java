package com.hz.core;

import java.util.Vector;

import com.hz.actor.Player;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIHandler;

/**
 * 随身宝盒(界面171): 累计登录天数达到后开启宝盒领取对应天数的奖励.
 * 容器对象持有宝盒物品和各天的奖励列表 vColorBox, 列表中每项是一天的奖励.
 */
public class ColorBox {

	// 查看宝盒 (协议自定)
	public static final int	MSG_LOOK_UP	= 11065;

	// 容器
	public Item				item;					// 宝盒物品
	public Player			player;					// 宝盒所有者
	public int				thatDay;				// 已累计登录天数
	public int				maxDay;
	public Vector			vColorBox;

	// 一天的奖励
	public int				days;
	public boolean			isCanGet;
	public Vector			vItemsData;

	/** 一天的奖励: b days, z isCanGet, b n, n×Item.fromBytes */
	public static ColorBox fromBytes(Message msg) {
		ColorBox c = new ColorBox();
		c.days = msg.getByte();
		c.isCanGet = msg.getBoolean();
		int n = msg.getByte();
		c.vItemsData = new Vector();
		for (int i = 0; i < n; i++) {
			c.vItemsData.addElement(Item.fromBytes(msg));
		}
		return c;
	}

	/**
	 * 查看宝盒(11065). 发: s slotPos, i itemId.
	 * 回: b r(<0: u err), b thatDay, b maxDay, b n, n×一天的奖励
	 */
	public static void doColorBoxLookUp(Item item, Player player) {
		if (item == null) {
			return;
		}
		Message sender = new Message(MSG_LOOK_UP);
		sender.putShort(item.slotPos);
		sender.putInt(item.id);
		if (MsgHandler.waitForRequest(sender)) {
			Message msg = MsgHandler.getReceiveMsg();
			if (msg != null) {
				byte r = msg.getByte();
				if (r < 0) {
					UIHandler.alertMessage(msg.getString());
					return;
				}
				ColorBox box = new ColorBox();
				box.item = item;
				box.player = player;
				box.thatDay = msg.getByte();
				box.maxDay = msg.getByte();
				box.vColorBox = new Vector();
				int n = msg.getByte();
				for (int i = 0; i < n; i++) {
					ColorBox day = fromBytes(msg);
					if (day.vItemsData.size() > 0) {
						box.vColorBox.addElement(day);
					}
				}
				if (box.vColorBox.size() == 0) {
					box.vColorBox = null;
				}
				UIHandler.createColorBox(box);
			}
		}
	}
}
