package com.hz.ui;

import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Authentication;
import com.hz.core.City;
import com.hz.core.Define;
import com.hz.core.Item;
import com.hz.core.NewArenaReward;
import com.hz.core.ShopItem;
import com.hz.gui.GContainer;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameForm;
import com.hz.main.GameText;
import com.hz.main.GameWorld;

import java.util.Vector;

/**
 * Static builders for context menus. Each one fills parallel label and event or object lists and
 * opens a menu or message window handled by the shared UI action instance.
 */
public class KeyUIAction implements UIListener {

  /**
   * 选择等级
   * @param parentUI
   */
  public static void gotoGoodSelectGrade(UIHandler parentUI) {
    Vector<String> menuList = new Vector<String>();
    Vector<Byte> objList = new Vector<Byte>();
    // The menu labels and grade bytes are built in step, so the choice at position n yields
    // gradeGoods[n].
    for (int index = 0; index < Define.gradeGoods.length; index++) {
      byte grade = Define.gradeGoods[index];
      objList.addElement(new Byte(grade));
      menuList.addElement(Define.getGradeString(grade, false));
    }
    String[] menuStr = Tool.getStringArrayByVector(menuList);
    UIHandler.createChoiceMenu(menuStr, objList, Utilities.getMenuWidth(menuStr) + 40, UIAction.getUIActionInstance(), (short) 13, parentUI);
  }
  
  /**
   * 选择等级
   * @param parentUI
   */
  public static void gotoGoodSelectLevel(UIHandler parentUI) {
    Vector<Byte> objList = new Vector<Byte>();
    String[] menuStr = Define.goodsLevelText;
    // Each choice object is simply the position of its label in goodsLevelText.
    for (int level = 0; level < menuStr.length; level++) {
      objList.addElement(new Byte((byte) level));
    }
    UIHandler.createChoiceMenu(menuStr, objList, Utilities.getMenuWidth(menuStr) + 40, UIAction.getUIActionInstance(), (short) 14, parentUI);
  }
  
  /**
   * 选择类型
   * @param parentUI
   */
  public static void gotoGoodSelectType(UIHandler parentUI) {
    Vector<Byte> objList = new Vector<Byte>();
    String[] menuStr = Define.goodsTypeText;
    // Each choice object is the position of its label in goodsTypeText.
    for (int i = 0; i < menuStr.length; i++) {
      objList.addElement(new Byte((byte) i));
    } 
    UIHandler.createChoiceMenu(menuStr, objList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 56, parentUI);
  }
  
  /**
   * 选择物品名称
   * @param parentUI
   */
  public static void gotoGoodSelectName(UIHandler parentUI) {
    int opeEvent = -1;
    // Which widget event holds the current name depends on the parent UI type: 68 and 207 read
    // event 6802, and 150 reads 15006. Any other type passes -1.
    if (parentUI.getType() == 68 || parentUI.getType() == 207) {
      opeEvent = 6802;
    } else if (parentUI.getType() == 150) {
      opeEvent = 15006;
    }
    String name = UIHandler.getStringByGWidgetEvent(parentUI, opeEvent, false);
    (GameForm.createGoodsNameForm(name)).setUI(parentUI);
  }
  
  /**
   * 物品挂售操作菜单
   * @param parentUI
   * @param item 静态物品
   */
  public static void gotoGoodOpeSellMenu(UIHandler parentUI, Item item, boolean isBackSell) {
    Vector<String> menuList = new Vector<String>();
    Vector<Integer> eventList = new Vector<Integer>();
    if (isBackSell) {
      Tool.addChoiceMenu(menuList, "取消挂售", eventList, 11093);
    } else {
      Tool.addChoiceMenu(menuList, "挂售", eventList, 11092);
    }
    Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
    // 先创建一个临时窗口以取得可用的文本宽度
    UIHandler infoUI = UIHandler.createAreaMessageWin(null, Tool.getStringArrayByVector(menuList), eventList, getUIActionInstance(), (byte) 8, parentUI);
    // The measuring window is removed at once so only the second window stays open. Its frame
    // container is still read on the next line to get the width.
    UIHandler.deleteUI(infoUI);
    // The first window exists only to measure the frame width. The item text is wrapped to that
    // width minus 14, so a 200-pixel frame gives 186-pixel lines. This step must run before the
    // real window is built with that text.
    String strInfo = item.getItemInfo(infoUI.getFrameContainer().getW() - 14);
    (UIObject.getUIObj(UIHandler.createAreaMessageWin(strInfo, Tool.getStringArrayByVector(menuList), eventList, getUIActionInstance(), (byte) 8, parentUI))).setItem(item);
  }
  
  /**
   * 求购新建物品类型菜单
   * @param parentUI
   * @param subType 菜单界面类型
   * @param actionGWidget 菜单显示位置所依附的控件
   */
  public static void gotoGoodNewTypeMenu(UIHandler parentUI, byte subType, GWidget actionGWidget) {
    Vector<String> menuList = new Vector<String>();
    Vector<Integer> eventList = new Vector<Integer>();
    Vector<String> objNameList = new Vector<String>();
    Vector<Byte> objList = new Vector<Byte>();
    // The loop runs over indices 1 to 4 only, so index 0 of the purchase type tables is never
    // offered.
    for (int i = 1; i < 5; i++) {
      Tool.addChoiceMenu(menuList, Define.getPurchaseTypeText(i), eventList, Define.getPurchaseType(i));
      byte typeIndex = Define.purchaseType[i];
      objList.addElement(new Byte(typeIndex));
    }
    String menuStr[] = Tool.getStringArrayByVector(menuList);
    int getWidth = Utilities.getMenuWidth(menuStr) + 20;
    // The byte list is passed instead of the event list, so a choice maps to the
    // Define.purchaseType value at the same position.
    UIHandler ui = UIHandler.createChoiceMenu(menuStr, objList, getWidth, UIAction.getUIActionInstance(), subType, parentUI);
    if (ui != null) {
      GContainer frameContainer = ui.getFrameContainer();
      if(frameContainer!= null && actionGWidget != null) {
        // This places the menu just under the anchoring widget, overlapping its bottom edge by 5
        // pixels. If there is no widget or frame, the default position stays.
        frameContainer.setPos(actionGWidget.getXX(), actionGWidget.getYY() + actionGWidget.getH() - 5);
      }
    }
  }
  
  /**
   * 实体动作，创建新求购或新索要类型界面
   * @param parentUI
   * @param subType 菜单界面类型
   */
  public static void gotoGoodTypeMenu(UIHandler parentUI, byte subType) {
    Vector<String> menuList = new Vector<String>();
    Vector<Integer> eventList = new Vector<Integer>();
    for (int i = 1; i < 5; i++) {
      Tool.addChoiceMenu(menuList, Define.getPurchaseTypeText(i), eventList, Define.getPurchaseType(i));
    }
    Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
    String menuStr[] = Tool.getStringArrayByVector(menuList);
    UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 80, UIAction.getUIActionInstance(), subType, parentUI);
  }
  
  /**
   * 交易生意界面物品按订单菜单
   * @param parentUI
   * @param item
   */
  public static void gotoGoodOrderMenu(UIHandler parentUI, Item item) {
    Vector<String> menuList = new Vector<String>();
    Vector<Integer> eventList = new Vector<Integer>();

    UIHandler choiceUI;
    // With status flag 1024 set, the item description is shown in a message window with a shorter
    // menu. Without it, a plain choice menu is shown with extra entries 902 and 903.
    if (parentUI.isStatusFlag(1024)) {
      // A null item gets no order entry. The item is still attached to the menu, so handlers must
      // accept null.
      if (item != null) Tool.addChoiceMenu(menuList, "发布订单" , eventList, 11121);
      Tool.addChoiceMenu(menuList, GameText.getText(4) , eventList, -1);
      String info = "";
      if (item != null) {
        info = item.getDesc(GameWorld.myPlayer);
      }
      String[] menuStr = Tool.getStringArrayByVector(menuList);
      choiceUI = UIHandler.createAreaMessageWin(info, menuStr, eventList, getUIActionInstance(), (byte) 62, parentUI);
    } else {
      Tool.addChoiceMenu(menuList, GameText.getText(178) , eventList, 902);
      if (item != null) Tool.addChoiceMenu(menuList, "发布订单" , eventList, 11121);
      Tool.addChoiceMenu(menuList, GameText.getText(179) , eventList, 903);
      Tool.addChoiceMenu(menuList, GameText.getText(4) , eventList, -1);
      String[] menuStr = Tool.getStringArrayByVector(menuList);
      choiceUI = UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 62, parentUI);
    }
    (UIObject.getUIObj(choiceUI)).setItem(item);
  }
  
  /**
   * 交易生意界面物品供应列表菜单
   * @param parentUI
   * @param item
   */
  public static void gotoGoodSupplyMenu(UIHandler parentUI, Item item, int eventID) {
    Vector<String> menuList = new Vector<String>();
    Vector<Integer> eventList = new Vector<Integer>();
    int itemCount = 0;
    StringBuffer sb = new StringBuffer();
    if (item != null) {
      int id = item.id;
      if (GameWorld.myPlayer.bag != null) {
        itemCount = GameWorld.myPlayer.bag.getItemNumByID(id);
        // The held count is shown only when a bag exists. The description always follows on a new
        // line.
        sb.append("   " + Utilities.manageString("(现有%U个)", itemCount + ""));
      }
      sb.append("\n");
      sb.append(item.getDesc(GameWorld.myPlayer));
    }
    // Supply is offered only when the player's bag holds at least one of this item. A null bag
    // counts as zero.
    if (item != null && itemCount > 0) {
      Tool.addChoiceMenu(menuList, "供应", eventList, eventID);
    }
    Tool.addChoiceMenu(menuList, GameText.getText(4) , eventList, -1);
    String[] menuStr = Tool.getStringArrayByVector(menuList);
    (UIObject.getUIObj(UIHandler.createAreaMessageWin(sb.toString(), menuStr, eventList, getUIActionInstance(), (byte) 61, parentUI))).setItem(item);
  }
  
  /**
   * 交易生意界面我的订单菜单
   * @param parentUI
   * @param item
   */
  public static void gotoGoodMyMenu(UIHandler parentUI, Item item) {
    // A null item opens no menu at all.
    if (item != null) {
      Vector<String> menuList = new Vector<String>();
      Vector<Integer> eventList = new Vector<Integer>();
      Tool.addChoiceMenu(menuList, "提取订单", eventList, 11122);
      Tool.addChoiceMenu(menuList, "取消订单", eventList, 11123);
      Tool.addChoiceMenu(menuList, GameText.getText(4) , eventList, -1);
      String[] menuStr = Tool.getStringArrayByVector(menuList);
      UIHandler choiceUI = UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 63, parentUI);
      (UIObject.getUIObj(choiceUI)).setItem(item);
    }
  }
  
  /**
   * 处理物品菜单消息 ，主菜单
   * @param menuEvent 菜单事件
   */
  public static boolean doGoodMainMenu(int menuEvent) {
    // Unknown events fall through to default. The method returns true for every event, handled or
    // not.
    switch (menuEvent) {
    case 11026:
    case 11086:
      // 查询
      UIHandler.createKeyGoodSearchUI(menuEvent == 11026);
      break;
    case 11027:
      // 交易
      UIHandler.createKeyGoodTypeUI(106, (Vector)(ShopItem.doGoodsPurchaseTypeListMsg(1))[0], true);
      break;
    case 11028:
      // 列表
      UIHandler.createKeyGoodListUI((byte) 1, 1, null, null);
      break;
    case 11087:
      // 寄售
      UIHandler.createShopItemUI(ShopItem.doGoodsSellListMsg(), null, 2);
      break;
    case 11088:
      // 生意 
      gotoGoodTypeMenu(null, (byte) 61);
      break;
    case 11089:
      // 锦囊
      UIHandler.createBagOperateUI((byte) 1, null, null);
      break;
    case 11090:
      // 求购或索要
      gotoGoodTypeMenu(null, (byte) 60);
      break;
    case 11091:
      // 我的物品
      UIHandler.createKeyGoodMyUI();
      break;
    default:
      break;
    }
    return true;
  }
  
  /**
   * 城市信息菜单
   * @param city
   * @param parentUI
   */
  public static void gotoCityInfoMenu(City city, UIHandler parentUI) {
    // Without a city or parent there is nothing to attach to, so no menu is shown.
    if (city == null || parentUI == null) {
      return;
    }
    Vector<String> menuList = new Vector<String>();
    Vector<Integer> eventList = new Vector<Integer>();
    Tool.addChoiceMenu(menuList, "修改城市名称", eventList, 11140);
    Tool.addChoiceMenu(menuList, "修改城主签名", eventList, 11141);
    Tool.addChoiceMenu(menuList, "兑现金库", eventList, 11142);
    Tool.addChoiceMenu(menuList, "进入个人城市", eventList, 11143);
    // Cancel here sends 998 rather than the -1 used by most menus in this class.
    Tool.addChoiceMenu(menuList, GameText.getText(4) , eventList, 998);
    String[] menuStr = Tool.getStringArrayByVector(menuList);
    UIHandler choiceUI = UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 66, parentUI);
    (UIObject.getUIObj(choiceUI)).setCity(city);
  }

  /**
   * 充值界面描述界面菜单
   * @param parentUI
   */
  public static void gotoPayDescribe(UIHandler parentUI) {
    Vector<String> menuList = new Vector<String>();
    Vector<Integer> eventList = new Vector<Integer>();
    Tool.addChoiceMenu(menuList, "进行充值", eventList, 11610);
    Tool.addChoiceMenu(menuList, "宠物详细", eventList, 11603);
    Tool.addChoiceMenu(menuList, "坐骑详细", eventList, 11611);
    Tool.addChoiceMenu(menuList, "时装详细", eventList, 11612);
    Tool.addChoiceMenu(menuList, "查看", eventList, 11320);
    Tool.addChoiceMenu(menuList, "领奖", eventList, 11608);
    // Cancel sends 998 here as well.
    Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, 998);
    String[] KEY_MAIN_MENU = Tool.getStringArrayByVector(menuList);
    UIHandler.createChoiceMenu(KEY_MAIN_MENU, eventList, Utilities.getMenuWidth(KEY_MAIN_MENU) + 40, getUIActionInstance(), (short) 112, parentUI);
  }
  
  public static void gotoCopy(UIHandler uiHandler) {
    GWindow templistWindow = uiHandler.getGWindowByEventType(11901);
    // The focused widget's event type chooses which copy layer entry to process.
    if (templistWindow != null && templistWindow.focusWidget != null) {
      GWidget focusGWidget = templistWindow.focusWidget;
      if (focusGWidget != null) {
        int eventID = focusGWidget.getEventType();
        UIAction.processCopyLayer(uiHandler, eventID);
      }
    }
  }
  
  public static void gotoColorBox(UIHandler uiHandler) {
    GWindow templistWindow = uiHandler.getGWindowByEventType(17103);
    GWindow templistWindow2 = uiHandler.getGWindowByEventType(17107);
    if (templistWindow != null && templistWindow2 != null) {
      // When both windows exist, focus is taken from the first window that can catch keys. The
      // first window wins if both can.
      if (templistWindow.focusWidget != null || templistWindow2.focusWidget != null) {
        GWidget focusGWidget = null;
        if (templistWindow.canCatchKey()) {
          focusGWidget = templistWindow.focusWidget;
        } else if (templistWindow2.canCatchKey()) {
          focusGWidget = templistWindow2.focusWidget;
        }
        if (focusGWidget != null) {
          int eventID = focusGWidget.getEventType();
          UIAction.processColorBoxLayer(uiHandler, eventID);
        }
      }
    }
  }
  
  public static void gotoOnNewArenaMenu(UIHandler parentUI) {
    if (parentUI != null) {
      Vector<String> menuList = new Vector<String>();
      // Labels and event ids are added in pairs, so the order here is the on-screen order and each
      // label keeps its own event.
      Vector<Integer> eventList = new Vector<Integer>();
      Tool.addChoiceMenu(menuList, GameText.getText(178), eventList, 902);
      Tool.addChoiceMenu(menuList, "说明", eventList, 17323);
      Tool.addChoiceMenu(menuList, "挑战", eventList, 17314);
      Tool.addChoiceMenu(menuList, "我的信息", eventList, 17322);
      Tool.addChoiceMenu(menuList, "聊天室", eventList, 11205);
      Tool.addChoiceMenu(menuList, GameText.getText(34), eventList, 11206);
      Tool.addChoiceMenu(menuList, GameText.getText(0), eventList, 11208);
      Tool.addChoiceMenu(menuList, GameText.getText(77), eventList, 11203);
      Tool.addChoiceMenu(menuList, GameText.getText(6), eventList, 11209);
      Tool.addChoiceMenu(menuList, GameText.getText(86), eventList, 11204);
      Tool.addChoiceMenu(menuList, "调整", eventList, 17305);
      Tool.addChoiceMenu(menuList, "增加挑战次数", eventList, 17320);
      Tool.addChoiceMenu(menuList, "清除冷却时间", eventList, 17319);
      Tool.addChoiceMenu(menuList, "排行榜", eventList, 17306);
      Tool.addChoiceMenu(menuList, "刷新", eventList, 17315);
      Tool.addChoiceMenu(menuList, GameText.getText(179), eventList, 903);
      Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
      String menuStr[] = Tool.getStringArrayByVector(menuList);
      UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 133, parentUI);
    }
  }
  
  public static void gotoOnNewArenaRankMenu(UIHandler parentUI) {
    if (parentUI != null) {
      Vector<String> menuList = new Vector<String>();
      Vector<Integer> eventList = new Vector<Integer>();
      Tool.addChoiceMenu(menuList, GameText.getText(178), eventList, 902);
      Tool.addChoiceMenu(menuList, "排名筛选", eventList, 17510);
      Tool.addChoiceMenu(menuList, "我的排名", eventList, 17507);
      Tool.addChoiceMenu(menuList, "领取奖励", eventList, 17508);
      Tool.addChoiceMenu(menuList, GameText.getText(179), eventList, 903);
      Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
      String menuStr[] = Tool.getStringArrayByVector(menuList);
      UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 134, parentUI);
    }
  }
  
  public static void gotoOnNewArenaRewardMenu(UIHandler parentUI, NewArenaReward newArenaReward) {
    if (parentUI != null && newArenaReward != null) {
      Vector<String> menuList = new Vector<String>();
      Vector<Integer> eventList = new Vector<Integer>();
      // Claiming is offered only in reward state 3. Viewing items needs a non-empty item list.
      if (newArenaReward.rwState == 3) {
        Tool.addChoiceMenu(menuList, "领取奖励", eventList, 17606);
      }
      if (newArenaReward.rwItemList != null && newArenaReward.rwItemList.size() > 0) {
        Tool.addChoiceMenu(menuList, "查看物品", eventList, 17607);
      }
      // Cancel is always present, so the menu is never empty.
      Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
      String menuStr[] = Tool.getStringArrayByVector(menuList);
      UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 135, parentUI);
    }
  }
  
  public static void gotoOnIdentifyFocu(UIHandler uiHandler) {
    GWindow templistWindow = uiHandler.getGWindowByEventType(17408);
    if (templistWindow != null && templistWindow.focusWidget != null) {
      GWidget focusGWidget = null;
      // A focused widget is used only while the window can catch keys. Otherwise nothing is
      // processed.
      if (templistWindow.canCatchKey()) {
        focusGWidget = templistWindow.focusWidget;
      }
      if (focusGWidget != null) {
        int eventID = focusGWidget.getEventType();
        UIAction.processIdentifyLayer(uiHandler, eventID);
      }
    }
  }
  
  public static void gotoOnIdentifyMenu(UIHandler parentUI) {
    if (parentUI != null) {
      Vector<String> menuList = new Vector<String>();
      Vector<Integer> eventList = new Vector<Integer>();
      Tool.addChoiceMenu(menuList, "选择证件类型", eventList, 17407);
      Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
      String menuStr[] = Tool.getStringArrayByVector(menuList);
      UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 136, parentUI);
    }
  }
  
  public static void gotoOnConsumer(UIHandler parentUI) {
    if (parentUI != null) {
      Vector<String> menuList = new Vector<String>();
      Vector<Integer> eventList = new Vector<Integer>();
      Tool.addChoiceMenu(menuList, "领取奖励", eventList, 18410);
      Tool.addChoiceMenu(menuList, "物品信息", eventList, 18406);
      Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
      String menuStr[] = Tool.getStringArrayByVector(menuList);
      UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 137, parentUI);
    }
  }
  
  /**
   * 证件类型选择
   * @param parentUI
   * @param actionGWidget
   */
  public static void gotoIdentifySelectType(UIHandler parentUI, GWidget actionGWidget) {
    if (parentUI == null) {
      return;
    }
    Vector<Integer> eventList = new Vector<Integer>();
    Vector<Byte> objNameList = new Vector<Byte>();
    Vector<Byte> objList = new Vector<Byte>();
    String menuStr[] = Authentication.identifyCard;
    for (int index = 0; index < menuStr.length; index++) {
      // Event ids equal the list indices, passed through a byte cast, so an index above 127 would
      // turn negative.
      eventList.addElement(new Integer((byte) index));
      objList.addElement(new Byte((byte) index));
    } 
    int getWidth = Utilities.getMenuWidth(menuStr) + 20;
    // -1 is passed as the maximum window height.
    int maxWinHeight = -1;
    UIHandler ui = UIHandler.createChoiceMenu(menuStr, eventList, getWidth, UIAction.getUIActionInstance(), (short) 59, parentUI, maxWinHeight);
    if (ui != null) {
      GContainer frameContainer = ui.getFrameContainer();
      if(frameContainer!= null && actionGWidget != null) {
        // This places the menu under the anchoring widget with the same 5-pixel overlap as the
        // purchase type menu.
        frameContainer.setPos(actionGWidget.getXX(), actionGWidget.getYY() + actionGWidget.getH() - 5);
      }
    }
  }
  
}
