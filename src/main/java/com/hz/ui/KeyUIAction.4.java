package com.hz.ui;

import com.hz.actor.ListPlayer;
import com.hz.actor.Model;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Achieve;
import com.hz.core.Escort;
import com.hz.core.Item;
import com.hz.core.Mail;
import com.hz.core.Photo;
import com.hz.core.SpriteGuide;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameWorld;

import java.util.Vector;

/**
 * Builds the hot-key choice menus for the main left-soft-key menu and its submenus, plus the
 * context menus for achievements, listings, escorts, the trading house, mail, settings and photos.
 * In every menu an event of -1 closes the menu without performing an action.
 */
public class KeyUIAction implements UIListener {
    private static final String[] KEY_PLAYER_MENU =
	{"属性", "成就", "怪物图鉴", "照片", "名片", "人气相册", "进入拍照"};
    /**
     * Each event code lines up by position with the label in KEY_PLAYER_MENU, so both arrays must
     * be edited together and kept the same length.
     */
    private static final int[] KEY_PLAYER_EVENT =
	{11209, 11220, 11218, 11222, 11223, 11221, 11245};
    private static final int[] KEY_PLAYER_HOT;

    // 关系
    private static final String[] KEY_RELATION_MENU;
    private static final int[] KEY_RELATION_EVENT;
    private static final int[] KEY_RELATION_HOT;

    // 宠物
    private static final String[] KEY_PET_MENU;
    private static final int[] KEY_PET_EVENT;
    private static final int[] KEY_PET_HOT;

    // 国家
	private static final String[] KEY_COUNTRY_MENU;
	private static final int[] KEY_COUNTRY_EVENT;
	private static final int[] KEY_COUNTRY_HOT;

    // 公告
    private static final String[] KEY_NOTICE_MENU;
    private static final int[] KEY_NOTICE_EVENT;
    private static final int[] KEY_NOTICE_HOT;

    // 商城
    private static final String[] KEY_SHOP_MENU;
    private static final int[] KEY_SHOP_EVENT;
    private static final int[] KEY_SHOP_HOT;

    /** 系统菜单（角色列表、系统、游戏设置、脱离卡死、安全锁、排行榜、离开游戏） */
    private static final Object[] getSystemMenu()
    {
	Vector menuList       = new Vector();
	Vector eventList      = new Vector();
	Vector keyList        = new Vector();
	int id = 0;
	Tool.addChoiceMenu(menuList, "角色列表", eventList, 11228, keyList, id++);
	Tool.addChoiceMenu(menuList, "系统", eventList, 11202, keyList, id++);
	Tool.addChoiceMenu(menuList, "游戏设置", eventList, 11256, keyList, id++);
	Tool.addChoiceMenu(menuList, "脱离卡死", eventList, 11230, keyList, id++);
	// The safety lock and ranking entries get hot key -1 and do not advance id, so "离开游戏" keeps
	// hot key 4 whether or not they are shown.
	if(GameWorld.myPlayer != null && GameWorld.myPlayer.get(106) >= 10)
	{
	    Tool.addChoiceMenu(menuList, "安全锁", eventList, 11288, keyList, -1);
	    Tool.addChoiceMenu(menuList, "排行榜", eventList, 11287, keyList, -1);
	}
	Tool.addChoiceMenu(menuList, "离开游戏", eventList, 11231, keyList, id++);
	String[] KEY_MAIN_MENU = Tool.getStringArrayByVector(menuList);
	int[] KEY_MAIN_EVENT   = Tool.getIntArrayByVector(eventList);
	int[] KEY_MAIN_HOT     = Tool.getIntArrayByVector(keyList);
	// Returns {labels, events, hot keys} in that order; doHotKeyMainMenu casts the elements by
	// that position.
	return new Object[]{KEY_MAIN_MENU, KEY_MAIN_EVENT, KEY_MAIN_HOT};
    }

    /** 快捷键实现 */
    public static void createKeyLeftMenu()
    {
	// 快捷键索引
	int id = 0;
	Vector menuList       = new Vector();
	Vector eventList      = new Vector();
	Vector keyList        = new Vector();
	Player myPlayer		  = GameWorld.myPlayer;
	// 充值活动
	if(GameWorld.isShowisChargeActivity())
	{
	    Tool.addChoiceMenu(menuList, "充值活动", eventList, 11353, keyList, -1);
	}
	// 在线奖励
	if(GameWorld.isShowOnLineReward())
	{
	    Tool.addChoiceMenu(menuList, "在线奖励", eventList, 11348, keyList, -1);
	}
	// 新消息
	if(GameWorld.isNewPlayerEvent())
	{
	    Tool.addChoiceMenu(menuList, "新消息", eventList, 11249, keyList, -1);
	}
	// 消费累积
	if(GameWorld.isConsumerAccumulated())
	{
	    Tool.addChoiceMenu(menuList, "消费累积", eventList, 184, keyList, -1);
	}
	
	if(myPlayer != null && myPlayer.isShopMode())
	{
	    Tool.addChoiceMenu(menuList, GameText.getText(117), eventList, 8, keyList, -1);
	}
	// 人物
	Tool.addChoiceMenu(menuList, GameText.getText(6), eventList, 1, keyList, id++);
	// 背包
	Tool.addChoiceMenu(menuList, "背包", eventList, 2, keyList, id++);
	// 关系
	Tool.addChoiceMenu(menuList, GameText.getText(87), eventList, 3, keyList, id++);
	Tool.addChoiceMenu(menuList, GameText.getText(39), eventList, 11207, keyList, id++);
	// 宠物
	Tool.addChoiceMenu(menuList, GameText.getText(77), eventList, 4, keyList, id++);
	// 领地
	if(myPlayer.get(106) >= 10)
	{
	    Tool.addChoiceMenu(menuList, "领地", eventList, 5, keyList, id++);
	}
	
	if(myPlayer.get(106) >= 10)
	{
	    Tool.addChoiceMenu(menuList, "公告", eventList, 6, keyList, id++);
	}

	
	// 地图
	Tool.addChoiceMenu(menuList, "地图", eventList, 11281, keyList, -1);
	// 助手
	if(SpriteGuide.isSpriteGuideReach())
	{
	    Tool.addChoiceMenu(menuList, "助手", eventList, 11318, keyList, -1);
	}
	// 系统
	Tool.addChoiceMenu(menuList, "系统", eventList, 7, keyList, -1);
	// 状态
	if(myPlayer != null)
	{
	    if(myPlayer.isPower() || myPlayer.playerTurnMonster != null)
	    {
		Tool.addChoiceMenu(menuList, "状态", eventList, 11284, keyList, -1);
	    }	    
	}
      
	String[] KEY_MAIN_MENU = Tool.getStringArrayByVector(menuList);
	int[] KEY_MAIN_EVENT   = Tool.getIntArrayByVector(eventList);
	int[] KEY_MAIN_HOT     = Tool.getIntArrayByVector(keyList);
	// The menu opens at x 0 and at the bottom edge of the screen.
	UIHandler.createHotChoiceMenu(KEY_MAIN_MENU, KEY_MAIN_EVENT, KEY_MAIN_HOT, 0, GameCanvas.SCREEN_HEIGHT, (byte) 1);
    }
	
    /**
     * Events 1 to 8 open a submenu at (startX, startY) and return while the current UI stays open.
     * Any other event closes all UI first and is then passed to UIAction.doMenuButton.
     */
    public static void doHotKeyMainMenu(int menuEvent, int startX, int startY)
    {
	Object[] objMenu = null;
	switch(menuEvent)
	{
	// 人物属性
	case 1:
	    UIHandler.createHotChoiceMenu(KEY_PLAYER_MENU, KEY_PLAYER_EVENT, KEY_PLAYER_HOT, startX, startY, (byte) 1);
	    return;
	    // 背包
	case 2:
        // The bag menu is rebuilt on each open instead of being read from a static table.
        objMenu = getKeyBagMenu();
        UIHandler.createHotChoiceMenu((String[])objMenu[0], (int[])objMenu[1], (int[])objMenu[2], startX, startY, (byte) 1);
        return;
    // 关系
    case 3:
        UIHandler.createHotChoiceMenu(KEY_RELATION_MENU, KEY_RELATION_EVENT, KEY_RELATION_HOT, startX, startY, (byte) 1);
        return;
    // 宠物
    case 4:
        UIHandler.createHotChoiceMenu(KEY_PET_MENU, KEY_PET_EVENT, KEY_PET_HOT, startX, startY, (byte) 1);
        return;
    // 领地
    case 5:
        UIHandler.createHotChoiceMenu(KEY_COUNTRY_MENU, KEY_COUNTRY_EVENT, KEY_COUNTRY_HOT, startX, startY, (byte) 1);
        return;
    // 公告
    case 6:
        UIHandler.createHotChoiceMenu(KEY_NOTICE_MENU, KEY_NOTICE_EVENT, KEY_NOTICE_HOT, startX, startY, (byte) 1);
        return;
    // "系统"菜单
    case 7:
        // Rebuilt here so the level-gated entries reflect the player's state at the moment of
        // opening.
        objMenu = getSystemMenu();
		UIHandler.createHotChoiceMenu((String[])objMenu[0], (int[])objMenu[1], (int[])objMenu[2], startX, startY, (byte) 1);
        return;
	// 商城
    case 8:
            UIHandler.createHotChoiceMenu(KEY_SHOP_MENU, KEY_SHOP_EVENT, KEY_SHOP_HOT, startX, startY, (byte) 1);
            return;
	}
	UIHandler.closeAllUI();
	UIAction.doMenuButton(menuEvent);
    }
	
    /** 成就列表操作菜单 **/
    public static void gotoAchieveListMenu(int tabType, Achieve libAchieve, UIHandler parentUI)
    {
        Vector menuList = new Vector();
        Vector eventList = new Vector();
        // 选择
        Tool.addChoiceMenu(menuList, GameText.getText(178), eventList, 902);
		// "查看" needs an achievement to show, so it appears only when libAchieve is given.
		if(libAchieve != null)
		{
			// 查看
			Tool.addChoiceMenu(menuList, GameText.getText(79), eventList, 9203);
		}
		// Publishing an achievement and claiming all rewards are offered only on tab 1.
		if(tabType == 1)
		{
			if(libAchieve != null)
			{
				// 公开
				Tool.addChoiceMenu(menuList, GameText.getText(67), eventList, 9206);
			}
			// 一键领取
			Tool.addChoiceMenu(menuList, "领取全部奖励", eventList, 9202);
		}
		// 关闭
		Tool.addChoiceMenu(menuList, GameText.getText(179), eventList, 903);
        String[] menuStr = Tool.getStringArrayByVector(menuList);
        // The width is the widest label plus 40. The parent is passed as null here and set on the
        // next line instead.
        UIHandler choiceUI = UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 59, null);
        choiceUI.setParent(parentUI);
        UIObject.getUIObj(choiceUI).setAchieve(libAchieve);
    }
	
    /** 角色挂售列表菜单 **/
    public static void gotoAcotrSellListMenu(ListPlayer player, UIHandler parentUI)
    {
        if(player != null)
        {
            Vector menuList = new Vector();
            Vector eventList = new Vector();
            // 关闭
            Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
            // When status bit 16 is set the entry offered is delisting; otherwise it is listing
            // for sale.
            if(player.isStatusBit(16))
            {
                Tool.addChoiceMenu(menuList, "角色下架", eventList, 11191);
            }
            else
            {
                Tool.addChoiceMenu(menuList, "角色挂售", eventList, 11190);
            }
            String[] menuStr = Tool.getStringArrayByVector(menuList);
            UIHandler choiceUI = UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 100, parentUI);
            UIObject.getUIObj(choiceUI).setListPlayer(player);
        }
    }

    /** 劫镖列表菜单 **/
    public static void gotoEscortRobListMenu(Escort escort)
    {
        if(escort != null)
        {
            Vector menuList = new Vector();
            Vector eventList = new Vector();
            Tool.addChoiceMenu(menuList, "任务队伍", eventList, 8902);
            Tool.addChoiceMenu(menuList, "进入攻击", eventList, 8904);
            String[] menuStr = Tool.getStringArrayByVector(menuList);
            UIHandler choiceUI = UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 58, null);
            UIObject.getUIObj(choiceUI).setEscort(escort);
        }
    }

    /** 押镖快捷菜单 **/
    public static void gotoEscortMenu(Escort escort)
    {
        Vector menuList  = new Vector();
        Vector eventList = new Vector();
        Vector keyList   = new Vector();
        // 人物
        Tool.addChoiceMenu(menuList, "人物", eventList, 11209, keyList, 0);
        // 装备
        Tool.addChoiceMenu(menuList, "装备", eventList, 11208, keyList, 1);
        // 邮件
        Tool.addChoiceMenu(menuList, "邮件", eventList, 11204, keyList, 2);
        // 宠物
        Tool.addChoiceMenu(menuList, "宠物", eventList, 11203, keyList, 3);
        // 视察
        Tool.addChoiceMenu(menuList, "视察", eventList, 9005, keyList, 5);
        // 聊天室
        Tool.addChoiceMenu(menuList, "聊天室", eventList, 11205, keyList, 4);
        // 聊天输入
        Tool.addChoiceMenu(menuList, "聊天输入", eventList, 11206, keyList, -1);
        // 退出押镖
        Tool.addChoiceMenu(menuList, "退出押镖", eventList, 9003, keyList, 6);
        UIHandler choiceUI = UIHandler.createHotChoiceMenu(Tool.getStringArrayByVector(menuList), eventList, Tool.getIntArrayByVector(keyList), (byte) 57, null);
        UIObject.getUIObj(choiceUI).setEscort(escort);
    }

    /** 交易行主菜单 **/
    public static void gotoGoodMainMenu(boolean isNew)
    {
        Vector menuList = new Vector();
        Vector eventList = new Vector();
        // isNew changes only the event codes of buying, the supply list and order posting. The
        // labels and the other entries stay the same for both modes.
        if(isNew)
        {
            Tool.addChoiceMenu(menuList, "购买操作", eventList, 11026);
        }
        else
        {
            Tool.addChoiceMenu(menuList, "购买操作", eventList, 11086);
        }
        Tool.addChoiceMenu(menuList, "挂售操作", eventList, 11087);
        if(isNew)
        {
            Tool.addChoiceMenu(menuList, "供应列表", eventList, 11028);
        }
        else
        {
            Tool.addChoiceMenu(menuList, "供应列表", eventList, 11088);
        }
        Tool.addChoiceMenu(menuList, "我要供应", eventList, 11089);
        if(isNew)
        {
            Tool.addChoiceMenu(menuList, "发布订单", eventList, 11027);
        }
        else
        {
            Tool.addChoiceMenu(menuList, "发布订单", eventList, 11090);    
        }
        Tool.addChoiceMenu(menuList, "我的订单", eventList, 11091);
        // 离开
        Tool.addChoiceMenu(menuList, "离开", eventList, -1);
        String[] menuStr = Tool.getStringArrayByVector(menuList);
        UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 55, null);
    }

    /** 客服邮件操作键菜单 **/
    public static void gotoServiceMailReceKeyMenu(UIHandler parentUI)
    {
        Vector menuList = new Vector();
        Vector eventList = new Vector();
        Tool.addChoiceMenu(menuList, GameText.getText(56), eventList, 16);
        Tool.addChoiceMenu(menuList, GameText.getText(216), eventList, 10);
        // 关闭
        Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
        String[] menuStr = Tool.getStringArrayByVector(menuList);
        UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 115, parentUI);
    }

    /** 客服邮件菜单 **/
    public static void gotoServiceMailReceMenu(UIHandler parentUI, Mail mail)
    {
        Vector menuList = new Vector();
        Vector eventList = new Vector();
        // These two entries are added directly to the vectors; the resulting labels and events
        // match what Tool.addChoiceMenu produces elsewhere.
        menuList.addElement(GameText.getText(217));
        eventList.addElement(new Integer(11403));
        menuList.addElement(GameText.getText(52));
        eventList.addElement(new Integer(11084));
        // 关闭
        Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
        // A width of -1 is passed here instead of a width computed from the labels.
        UIHandler choiceUI = UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList), eventList, -1, getUIActionInstance(), (short) 111, parentUI);
        UIObject uiObj = new UIObject(choiceUI);
        uiObj.setMail(mail);
    }
	
    // 邮件操作菜单
    public static void gotoMailReceMenu(UIHandler parentUI, Mail mail)
    {
        if(mail != null)
        {
            // 邮件列表窗体
            GWindow listWindow = parentUI.getGWindowByEventType(5501);
            if(listWindow != null)
            {
                Vector menuList = new Vector();
                Vector eventList = new Vector();
                Item item = null;
                // "查看" is offered only when the focused widget in the mail list window holds an
                // object. That object is cast to Item, so the focused widget must hold an Item.
                // Otherwise item stays null and null is what gets stored on the UIObject.
                if(listWindow.focusWidget.getObj() != null)
                {
                    // 查看
                    Tool.addChoiceMenu(menuList, "查看", eventList, 910);
                    item = (Item)listWindow.focusWidget.getObj();
                }
                // The mail-specific operations come from Mail and sit between "查看" and the close
                // entry.
                Mail.getMailOperateMenu(mail, menuList, eventList);
                Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
                UIHandler choiceUI = UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList), eventList, -1, getUIActionInstance(), (short) 54, parentUI);
                UIObject uiObj = new UIObject(choiceUI);
                uiObj.setMail(mail);
                uiObj.setItem(item);
            }
        }
    }

    /** 游戏设置项操作键菜单 **/
    public static void gotoSettingMenu(UIHandler parentUI, int setting, int index)
    {
        int[][] SETTING_MENU = UIHandler.SETTING_MENU;
        String[] SETTING_EXPLAIN = UIHandler.SETTING_EXPLAIN;
        // Returns without showing anything when index is outside either table, so SETTING_MENU and
        // SETTING_EXPLAIN must be indexed the same way.
        if(index < 0 || index >= SETTING_MENU.length || index < 0 || index >= SETTING_EXPLAIN.length)
        {
            return;
        }
        Vector menuList = new Vector();
        Vector eventList = new Vector();
        int eventType = 0;
        for(int i = 0; i < SETTING_MENU[index].length; i++)
        {
            eventType = SETTING_MENU[index][i];
            String info = UIHandler.getSettingText(eventType, 0);
            // 多选
            if(UIHandler.isMultiple(index))
            {
                boolean flag = UIHandler.getSettingIndex(setting, eventType);
                menuList.addElement(info + "-" + "开");
                eventList.addElement(new Integer(flag ? -1 : eventType));
                menuList.addElement(info + "-" + "关");
                eventList.addElement(new Integer(flag ? eventType : -1));
                break;
            }
            else
            {
                // A single-choice setting lists one row per event type, using text 0 as the name
                // and text 1 as the value.
                menuList.addElement(info + "-" + UIHandler.getSettingText(eventType, 1));
                eventList.addElement(new Integer(eventType));
            }
        }
        // 关闭
        menuList.addElement(GameText.getText(4));
        eventList.addElement(new Integer(-1));
        String[] menuStr = Tool.getStringArrayByVector(menuList);
        UIHandler choiceUI = UIHandler.createAreaMessageWin(SETTING_EXPLAIN[index], menuStr, eventList, getUIActionInstance(), (byte) 18, parentUI);
        // The setting value is stored on the window so the chosen event can later be applied to
        // it.
        UIObject.getUIObj(choiceUI).intValue1 = setting;
    }

    public static void gotoPhotoListMenu(Photo photo, Model model, UIHandler parentUI)
    {
        if(photo != null && model != null)
        {
            Vector menuList = new Vector();
            Vector eventList = new Vector();
            // Deleting is offered only when the photo's model is the local player.
            if(model.getId() == GameWorld.getPlayerID())
            {
                menuList.addElement("删除照片");
                eventList.addElement(new Integer(11029));	
            }
            menuList.addElement("顶");
            eventList.addElement(new Integer(11031));
            menuList.addElement("踩");
            eventList.addElement(new Integer(11032));
            menuList.addElement("暗恋");
            eventList.addElement(new Integer(11033));
            menuList.addElement("评论");
            eventList.addElement(new Integer(11034));
            menuList.addElement("更多评论");
            eventList.addElement(new Integer(11035));
            menuList.addElement(GameText.getText(4));
            eventList.addElement(new Integer(-1));
            UIHandler choiceUI = UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList), eventList, -1, getUIActionInstance(), (short) 52, null);
            choiceUI.setParent(parentUI);
            UIObject uiObj = new UIObject(choiceUI);
            uiObj.setPhoto(photo);
            uiObj.setModel(model);
        }
    }
}
