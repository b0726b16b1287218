package com.hz.ui;

import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Country;
import com.hz.core.Define;
import com.hz.core.WarBuild;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.SafeLock;
import com.hz.string.PowerString;
import java.util.Vector;

/**
 * Static builders and refreshers for the country army-camp and war-union screens. Widgets are
 * located by numeric event type, and each lookup is null-checked, so a layout that lacks a widget
 * just leaves that field untouched.
 */
public class UIHandler{

  public static void updateCountryArmyCampUI(UIHandler ui, Country current, boolean updateall){
      if(ui == null || current == null)
      {
          return;
      }
      try{
          //国家名
          GLabel data = (GLabel)ui.getGWidgetByEventType(13601);
          if(data != null)
              data.setText(current.name);
          //帝王
          data = (GLabel)ui.getGWidgetByEventType(13602);
          if(data != null)
              data.setText(current.kingName);
          //军营等级
          data = (GLabel)ui.getGWidgetByEventType(13603);
          // Text 177 is a template whose %U receives the camp level.
          if(data != null)
              data.setText(Utilities.manageString(GameText.getText(177), String.valueOf(current.campLevel)));
          //加入势力
          data = (GLabel)ui.getGWidgetByEventType(13604);
          if(data != null)
              data.setText(current.getUnionName());
          data = (GLabel)ui.getGWidgetByEventType(13605);
          if(data != null)
              data.setText(String.valueOf(current.unionNum));
          //总兵力
          data = (GLabel)ui.getGWidgetByEventType(13606);
          if(data != null)
              data.setText(String.valueOf(current.armyStrength));
          data = (GLabel)ui.getGWidgetByEventType(13607);
          if(data != null)
              data.setText(String.valueOf(current.militaryStrength));
          //兵力 / 上限
          data = (GLabel)ui.getGWidgetByEventType(13608);
          if(data != null)
              data.setText(
                  new StringBuilder().append(current.soldierNum)
                  .append(" / ").append(current.soldierMax).toString());
          //盟军 / 上限
          data = (GLabel)ui.getGWidgetByEventType(13609);
          if(data != null)
              data.setText(
                  new StringBuilder().append(current.helpNum)
                  .append(" / ").append(current.helpMax).toString());
          //战绩
          data = (GLabel)ui.getGWidgetByEventType(13610);
          if(data != null)
              data.setText(String.valueOf(current.warCount));
          //胜利比例
          data = (GLabel)ui.getGWidgetByEventType(13611);
          if(data != null)
              data.setText(
                  new StringBuilder().append(current.warWinRate)
                  .append("%").toString());
          //交战国
          data = (GLabel)ui.getGWidgetByEventType(13612);
          if(data != null)
              data.setText(current.getFightCountry());
          //交战时间
          data = (GLabel)ui.getGWidgetByEventType(13613);
          if(data != null)
              data.setText(current.getFightTime());
          //出动花费
          data = (GLabel)ui.getGWidgetByEventType(13614);
          if(data != null)
              data.setText(current.getFightMoney1());
          //出动花费
          data = (GLabel)ui.getGWidgetByEventType(13615);
          if(data != null)
              data.setText(current.getFightMoney3());

          //征收资金
          data = (GLabel)ui.getGWidgetByEventType(13617);
          if(data != null)
              data.setText(current.getMoney1());
          //征收资金
          data = (GLabel)ui.getGWidgetByEventType(13618);
          if(data != null)
              data.setText(current.getMoney2());
          //征收资金
          data = (GLabel)ui.getGWidgetByEventType(13619);
          if(data != null)
              data.setText(current.getMoney3());
          //征收木材
          data = (GLabel)ui.getGWidgetByEventType(13620);
          if(data != null)
              data.setText(current.getWood());
          //征收岩石
          data = (GLabel)ui.getGWidgetByEventType(13621);
          if(data != null)
              data.setText(current.getStone());
          //征收铁石
          data = (GLabel)ui.getGWidgetByEventType(13622);
          if(data != null)
              data.setText(current.getIron());

          //藏书数
          data = (GLabel)ui.getGWidgetByEventType(13632);
          if(data != null)
              data.setText(String.valueOf(current.bookNum));
      }catch(Exception ex){}
  }

  public static void createArmyBuildUpdateUI(UIHandler ui, WarBuild build){
    // Nothing is opened unless the safe-lock check passes. The dialog also needs a next building
    // level to describe.
    if(SafeLock.doSafeLockVerify() == false){return;}

    if(build == null || build.nextWarBuild == null)
      return;
    
    Vector menuV = new Vector();
    Vector menuEvent = new Vector();
    // Event 30103 confirms the upgrade. Event -1 is the cancel entry, with the same convention
    // used by every menu here.
    Tool.addChoiceMenu(menuV, GameText.getText(140), menuEvent, 30103);
    Tool.addChoiceMenu(menuV, GameText.getText(4), menuEvent, -1);
    createAreaMessageWin(build.nextWarBuild.getArmyBuildInfo(true)
                         , Tool.getStringArrayByVector(menuV)
                         , menuEvent, UIAction.getUIActionInstance(), (byte)21, ui);
  }

  //兵种等级选择
  public static void createSoldierRankSelect(UIHandler ui){
    Vector menuV = new Vector();
    Vector menuEvent = new Vector();
    // The first entry ("全部", all) and the last entry (cancel) both carry -1. The handler cannot
    // tell them apart by event value alone.
    menuV.addElement("全部");
    menuEvent.addElement(new Integer(-1));
    Tool.addChoiceMenu(menuV, Define.getRankString((byte)10), menuEvent, 10);
    Tool.addChoiceMenu(menuV, Define.getRankString((byte)11), menuEvent, 11);
    Tool.addChoiceMenu(menuV, Define.getRankString((byte)5), menuEvent, 5);
    Tool.addChoiceMenu(menuV, Define.getRankString((byte)6), menuEvent, 6);
    Tool.addChoiceMenu(menuV, Define.getRankString((byte)7), menuEvent, 7);
    Tool.addChoiceMenu(menuV, Define.getRankString((byte)9), menuEvent, 9);
    Tool.addChoiceMenu(menuV, GameText.getText(4), menuEvent, -1);
    createChoiceMenu(Tool.getStringArrayByVector(menuV), menuEvent, -1,
     UIAction.getUIActionInstance(), (short)0x1D,ui);
  }

  public static void createWarUnionUI(){
    Player player = GameWorld.myPlayer;
    if(player == null){return;}

    // Layout 0x8D is the outer frame. Layout 142 is then merged into it as a child container
    // holding the tab pages.
    UIHandler ui = createUIFromXML(0x8D);
    UIObject uiObj = UIObject.getUIObj(ui);
    // A fresh Country is built from the player's country id and attached to the UI object, so
    // later refreshes read this instance rather than the player.
    Country country = new Country(player.getCountryId());
    uiObj.setCountry(country);
    ui.setDefaultListener();
    ui.show();

    //加入子容器
    UIHandler subUI = createUIFromXML(142);
    ui.addEventGWidget(subUI);
    GWindow win = ui.getGWindowByEventType(14101);
    if(win != null){
      win.setFirstFocus();
      // Paging and the first page fill happen only when the tab bar has a focused tab. The UI is
      // registered by addUI only in that case.
      if(win.focusWidget != null){
        GWindow list = ui.getGWindowByEventType(14205);
        GWidget page = ui.getGWidgetByEventType(14103);
        // Tabs 14103 and 14104 both page over the children of list 14205. Tab 14105 pages over
        // list 14206.
        if(page != null && list != null)
          uiObj.initMultiplePage(page.getEventType(), list.getChildNum(), 0, null);

        page = ui.getGWidgetByEventType(14104);
        if(page != null && list != null)
          uiObj.initMultiplePage(page.getEventType(), list.getChildNum(), 0, null);

        page = ui.getGWidgetByEventType(14105);
        if(page != null){
          list = ui.getGWindowByEventType(14206);
          if(list != null)
            uiObj.initMultiplePage(page.getEventType(), list.getChildNum(), 0, null);
        }

        UIAction.doWarUnionEvent(ui, win.focusWidget.getEventType());
        addUI(ui);
      }
    }
  }

  public static void updateWarUnionUI(UIHandler ui,
                        Country current, boolean updateall){
    if(ui == null)
      return;

    int tlbIndexEvent = 14102; //标签名默认
    GWidget tlbW = null;

    // Any runtime failure partway through is swallowed, so the screen can be left with a page
    // removed but not re-added. A null current only fails on the branches that dereference it.
    try{
    GContainer cont = ui.getFrameContainer();
    //先移除各标签对应的页面
    if(updateall){
      tlbW = ui.getGWidgetByEventType(14201);
      cont.remove(tlbW, false);
      tlbW = ui.getGWidgetByEventType(14207);
      cont.remove(tlbW, false);

      tlbW = ui.getGWidgetByEventType(14205);
      cont.remove(tlbW, false);
      tlbW = ui.getGWidgetByEventType(14206);
      cont.remove(tlbW, false);
    }

    //哪个标签被选中
    GWindow tlbWin = ui.getGWindowByEventType(14101);
    // When nothing in the tab bar has focus, the first tab (14102) is used, and focus is then
    // forced onto that tab.
    if(tlbWin != null &&
       tlbWin.focusWidget != null){
      tlbIndexEvent = tlbWin.focusWidget.getEventType();
    }
    if(tlbWin != null){
      tlbW = tlbWin.getJavaChildByEvent(tlbIndexEvent);
      tlbWin.setFocus(tlbW);
    }

    //按选中标签加入对应页面
    if(updateall){
        // Tabs 14103 and 14104 share page 14205 and differ only in which list fills it further
        // down.
        switch(tlbIndexEvent){
        case 14102:
          tlbW = ui.getGWidgetByEventType(14201);
          cont.add(tlbW);
          tlbW = ui.getGWidgetByEventType(14207);
          cont.add(tlbW);
          break;
        case 14103:
        case 14104:
          tlbW = ui.getGWidgetByEventType(14205);
          cont.add(tlbW);
          break;
        case 14105:
          tlbW = ui.getGWidgetByEventType(14206);
          cont.add(tlbW);
          break;
        }
    }

    switch(tlbIndexEvent){
    case 14102:
      updateWarUnionMyUnion(ui, current, updateall);
      break;
    case 14103:
      updateWarUnionWarList(ui, current, current.myWarList, updateall);
      break;
    case 14104:
      updateWarUnionWarList(ui, current, current.warList, updateall);
      break;
    case 14105:
      updateWarUnionUnionList(ui, current, updateall);
      break;
    }

    // The frame is shown again only after a full rebuild. Partial updates rely on the widgets
    // already on screen.
    if(updateall){
      ui.show();
    }
    }catch(Exception e){}
  }

  public static void updateWarUnionMyUnion(UIHandler ui,
                      Country current, boolean updateall){

    if(ui == null)
      return;

    try{
      GContainer page = (GContainer)ui.getGWidgetByEventType(14106);
      if(page != null){
        page.setShow(false);
      }

      // A leagueid of 0 or below is treated as belonging to no union. In that case only the hint
      // panel 14207 is visible.
      boolean hasUnion = current.leagueid > 0;
      //我的势力
      GContainer cont = (GContainer)ui.getGWidgetByEventType(14201);
      if(cont != null){
        cont.setShow(hasUnion);
      }

      //无势力时的提示
      cont = (GContainer)ui.getGWidgetByEventType(14207);
      if(cont != null){
        cont.setShow(!hasUnion);
      }

      //本国无势力时显示创建提示
      if(!hasUnion) {
        GTextArea textarea = (GTextArea)ui.getGWidgetByEventType(14208);
        if(textarea != null){
          // These costs are fixed here for display only. The first %U receives the coloured gold
          // and copper amounts, and the second receives cost5 as a plain number.
          int cost1 = 100;
          int cost3 = 1000000;
          int cost5 = 5;

          textarea.setText(Utilities.manageString(
"您的国家并不属于任何势力。您可以创建自己的势力，或者通过“其它势力”选择一个适合自己的势力加入。（加入势力需要国家等级达到5级或以上）\n\n创建势力需国家国库支付：（国家等级8级或以上）\n%U指令书%U", new String[]{
            new StringBuilder().append(PowerString.makeColorString("黄金" + cost1, 16776960)).append("  ").append(PowerString.makeColorString("铜币" + cost3, 12867346)).append("  ").toString(),
            String.valueOf(cost5)}));
        }
        // Without a union there is no member list to build, so the method stops after writing the
        // hint.
        return;
      }

      GLabel label = (GLabel)ui.getGWidgetByEventType(14203);
      //势力名
      if(label != null){
        label.setText(current.unionName);
      }

      cont = (GContainer)ui.getGWidgetByEventType(14215);
      GWindow win = ui.getGWindowByEventType(14202);
      if(win != null &&
         cont != null){
        // The member window is emptied first, then refilled with one clone of template row 14215
        // per member. Skipping takeAway would stack duplicate rows on every refresh.
        win.takeAway();
      }else{
        return;
      }
      for(int i=0; current.myUnionList != null && i<current.myUnionList.size(); i++){
        if(Tool.isArrayIndexOutOfBounds(i, current.myUnionList))
            continue;

        Country c = (Country)current.myUnionList.elementAt(i);
        if(c == null)
          continue;

        GContainer content = (GContainer)cont.getClone();
        content.setObj(c);
        GLabel data = (GLabel)content.getJavaChildByEvent(14216);
        if(data != null){
          data.setText(c.getUnionInfo3());
        }
        //审核态度
        data = (GLabel)content.getJavaChildByEvent(14217);
        if(data != null){
          // For members with a pending application, the status label is hidden and the agree and
          // refuse labels (14218 and 14219) are shown instead. The two sets are mutually
          // exclusive.
          data.setShow(!c.isApplyUnion());
          data.setText(Country.getUnionStatusText(c.getStatus()));
        }
        //同意
        data = (GLabel)content.getJavaChildByEvent(14218);
        if(data != null){
          data.setShow(c.isApplyUnion());
        }
        //拒绝
        data = (GLabel)content.getJavaChildByEvent(14219);
        if(data != null){
          data.setShow(c.isApplyUnion());
        }

        win.add(content);
      }
        win.show();
        // The window is shown before focus is set. If the window ended up empty, setFirstFocus is
        // still called.
        if(win.focusWidget == null)
          win.setFirstFocus();
    }catch(Exception ex){}
  }

  public static void updateWarUnionWarList(UIHandler ui,
                      Country current, Vector list, boolean updateall){

    if(ui == null)
      return;

    try{
      GContainer page = (GContainer)ui.getGWidgetByEventType(14106);
      if(page != null){
        page.setShow(true);
      }

      GWindow win = ui.getGWindowByEventType(14205);
      if(win != null){
        if(win.focusWidget == null)
          win.setFirstFocus();

        Country c = null;
        GContainer cont = null;
        // The number of rows comes from the window's existing children, not from the list. Rows
        // beyond the list's end get a null object and have all their children hidden, so a list
        // longer than the window is cut off.
        for(int i=0; i<win.getChildNum(); i++){
          cont = (GContainer)win.getJavaChild(i);
          if(cont != null){
            c = null;
            // A null list or an index past its end leaves c null rather than failing.
            if(Tool.isArrayIndexOutOfBounds(i, list) == false){
              c = (Country)list.elementAt(i);
            }
            cont.setObj(c);
            for(int j=0; j<cont.getChildNum(); j++){
              cont.getJavaChild(j).setShow(c != null);
            }
            if(c != null){
              GLabel label = (GLabel)cont.getJavaChildByEvent(14211);
              if(label != null){
                label.setText(c.countryName1);
              }
              label = (GLabel)cont.getJavaChildByEvent(14213);
              if(label != null){
                label.setText(c.countryName2);
              }
              label = (GLabel)cont.getJavaChildByEvent(14214);
              if(label != null){
                label.setText(c.countryFightTime);
              }
            }
          }
        }
      }
    }catch(Exception ex){}
  }

  public static void updateWarUnionUnionList(UIHandler ui,
                      Country current, boolean updateall){

    if(ui == null)
      return;

    try{
      GContainer page = (GContainer)ui.getGWidgetByEventType(14106);
      if(page != null){
        page.setShow(true);
      }

      //势力列表
      GWindow win = ui.getGWindowByEventType(14206);
      if(win != null){
        if(win.focusWidget == null)
          win.setFirstFocus();

        Country c = null;
        GContainer cont = null;
        for(int i=0; i<win.getChildNum(); i++){
          cont = (GContainer)win.getJavaChild(i);
          if(cont == null)
            continue;

           c = null;
           // Here rows are never hidden as a whole. Only the text is blanked and labels 14223 and
           // 14224 are hidden for empty rows.
           if(Tool.isArrayIndexOutOfBounds(i, current.unionList) == false)
            c = (Country)current.unionList.elementAt(i);
           cont.setObj(c);

           GLabel data = (GLabel)cont.getJavaChildByEvent(14222);
           if(data != null)
             data.setText(c != null?c.getUnionInfo2() : "");

           data = (GLabel)cont.getJavaChildByEvent(14223);
           if(data != null)
             data.setShow(c != null);

           data = (GLabel)cont.getJavaChildByEvent(14224);
           if(data != null)
             data.setShow(c != null);
        }
      }
    }catch(Exception ex){}
  }

  public static void createUnionMyUnionMenu(Country c, UIHandler fatherUI, Country current){
    String str = "";
    Vector vec = new Vector();
    Vector eve = new Vector();
    if(c != null){
      byte status = c.getStatus();
      str = c.getWarFightInfo();
      Tool.addChoiceMenu(vec, c.name, eve, 14220);
      // Status 2 and 3 add an enemy entry showing the opposing country. Only status 2 also offers
      // requesting reinforcements.
      if(status == 2 ||
         status == 3){
        Tool.addChoiceMenu(vec, Utilities.manageString("%U(敌)", c.fightCountry)
                                          , eve, 14290);
        if(status == 2)
          Tool.addChoiceMenu(vec, "申请援军", eve, 30110);
      }

      // When flag 4194304 is set, the entry offers agree and refuse. Otherwise it offers kick and
      // leader transfer, and only when the player's rank check for 1 passes.
      if(c.isLoad(4194304)){
        Tool.addChoiceMenu(vec, "同意申请", eve, 14218);
        Tool.addChoiceMenu(vec, "拒绝申请", eve, 14219);
      }else{
        if(GameWorld.isMyPlayerRank((byte)1)){
          Tool.addChoiceMenu(vec, "踢出势力", eve, 30107);
          Tool.addChoiceMenu(vec, "转让盟主", eve, 30108);
        }
      }
    }
    // The cancel entry is always last with event -1. When c is null the menu holds only that entry
    // and the text is empty.
    Tool.addChoiceMenu(vec, GameText.getText(4), eve, -1);
    createAreaMessageWin(str, Tool.getStringArrayByVector(vec)
                          , eve, UIAction.getUIActionInstance(), (byte)23, fatherUI);
  }

  public static void createUnionListCountry(Country c){
    if(c == null || c.myUnionList == null || c.myUnionList.isEmpty()){
      return;
    }
    Vector vec = new Vector();
    Vector eve = new Vector();
    for(int j=0; j<c.myUnionList.size(); j++){
      Country cp = (Country)c.myUnionList.elementAt(j);
      if(cp == null)
        continue;
      // Each entry's event value is the member's country id, not a fixed event code.
      Tool.addChoiceMenu(vec, cp.getUnionInfo1(), eve, cp.id);
    }
    createChoiceMenu(Tool.getStringArrayByVector(vec), eve, -1
      , UIAction.getUIActionInstance(), (short)0x1f, null);
  }

  public static void createUnionWarListMenu(Country c, UIHandler fatherUI){
    if(c == null || fatherUI == null)
      return;

    UIObject object = fatherUI.getUIObject();
    if(object == null)
      return;

    String str = c.getWarFightInfo2();
    Vector vec = new Vector();
    Vector eve = new Vector();
    // Attacker and defender entries carry their country ids as event values, in the order attacker
    // first.
    String fmt = Utilities.manageString("%U (攻)", c.countryName1);
    Tool.addChoiceMenu(vec, fmt
                      , eve, c.countryID1);
    fmt = Utilities.manageString("%U (守)", c.countryName2);
    Tool.addChoiceMenu(vec, fmt
                      , eve, c.countryID2);
    // The reinforcement entry is added only when fightID is positive, using event -10 directly
    // rather than through addChoiceMenu.
    if(c.fightID > 0){
      vec.addElement("申请援军");
      eve.addElement(new Integer(-10));
    }
    Tool.addChoiceMenu(vec, GameText.getText(4), eve, -1);
    createAreaMessageWin(str, Tool.getStringArrayByVector(vec)
                          , eve, UIAction.getUIActionInstance(), (byte)24, fatherUI);
  }

  public static void createWarDeclare(UIHandler fatherUI, Country c){
    Vector vec = new Vector();
    Vector eve = new Vector();
    Tool.addChoiceMenu(vec, "正式宣战", eve, 30111);
    Tool.addChoiceMenu(vec, "国战演习", eve, 30112);
    Tool.addChoiceMenu(vec, GameText.getText(4), eve, -1);
    UIHandler ui = createChoiceMenu(Tool.getStringArrayByVector(vec)
                                    , eve, -1, UIAction.getUIActionInstance(), (short)0x21, fatherUI);
    UIObject uiObj = UIObject.getUIObj(ui);
    // The target country is stored on the menu's UI object so the war-declare events 30111 and
    // 30112 can read it later.
    uiObj.setCountry(c);
  }
}
