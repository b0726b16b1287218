/*
 * Handles UI actions for the equipment and bag views, the main entry menu and a country donation
 * layer. Tapping an item in the equipment view goes to createPlayerEquipPopMenu, which opens the
 * pet info screen, a color box lookup or a pop-up built from XML layout 4.
 * updatePlayerEquipPopMenu fills that pop-up's labels from two parallel lists, one of texts and
 * one of event ids, picked by tab text, item class and source window. Equipment-screen text
 * actions are matched against GameText entries. A MessageFrame on top of the frame container shows
 * or clears item descriptions. This instance is also the listener for the slot choice menu it
 * opens.
 */
package com.hz.ui;
import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.ColorBox;
import com.hz.core.Country;
import com.hz.core.Enchant;
import com.hz.core.GuideManager;
import com.hz.core.Item;
import com.hz.core.MessageFrame;
import com.hz.core.PlayerBag;
import com.hz.core.ShopItem;
import com.hz.core.SpriteGuide;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameForm;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.sdkInterface.YouMiSDKInterface;
import java.util.Vector;

public class UIAction implements YouMiSDKInterface, UIListener
{
    /**
     * Two-entry label array: a fixed literal, then GameText entry 4, resolved once when the class
     * initialises.
     */
    public static String menuStr[] =
    {
        "\u5206\u4eab\u5230\u5fae\u535a(\u5e26\u56fe)", GameText.getText(4),
    };

    /**
     * Shows or clears the MessageFrame held at top-draw index 0 of the handler's frame container;
     * a null handler or a non-MessageFrame top draw makes it do nothing. With isClear it only
     * clears. Otherwise it needs a window whose focusWidget is set, and anchors the description at
     * that widget.
     */
    private static final void processEquipMessageAction(UIHandler uiHandler, GWindow gwindow, Item item, boolean isClear)
    {
        boolean isDown = false;
        if (uiHandler != null)
        {
            Object object = uiHandler.getFrameContainer().getJavaTopDraw(0);
            if (object != null && object instanceof MessageFrame)
            {
                MessageFrame msgFrame = (MessageFrame)object;
                if (isClear)
                {
                    msgFrame.doClear();
                }
                else
                {
                    if (gwindow != null)
                    {
                        GWidget gwidget = gwindow.focusWidget;
                        if (gwidget != null)
                        {
                            if (item instanceof ShopItem)
                            {
                                item = (ShopItem)item;
                            }

                            // isDown is true for every window except event type 34, the type the
                            // bag window is fetched by elsewhere in this class.
                            if (gwindow.getEventType() != 34)
                            {
                                isDown = true;
                            }

                            // The description is requested for GameWorld.myPlayer with frame
                            // attribute 8, and a null item gives null text; the draw count is then
                            // derived from that same text by getTimeByStr.
                            String s = (item == null) ? null : item.getDesc(GameWorld.myPlayer, msgFrame.getAttribute(8), true);
                            msgFrame.doUpdate(s, gwidget, isDown, 2);
                            msgFrame.setDrawCount(MessageFrame.getTimeByStr(s));
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches an equipment-screen text action; the first matching branch wins and an unknown
     * text just reaches the final clear. It returns without clearing when the container holds no
     * player, when the text fails Tool.isNullText, or when a sell, cancel or provide action finds
     * nothing selected.
     */
    private static final void processEquipTextAction(UIHandler uiHandler, String actionText)
    {
        Player player = (Player)uiHandler.getFrameContainer().getObj();
        if (player == null || Tool.isNullText(actionText))
        {
            return;
        }

        // Most branches compare against GameText entries (82, 160, 98, 83, 84, 113, 118, 114), so
        // which text triggers what follows the loaded text table; one branch compares a literal
        // and calls doItemEnChant with byte 1.
        if (actionText.equals(GameText.getText(82)))
        {
            GameWorld.doRefurseBag(uiHandler);
        }
        else if (actionText.equals(GameText.getText(160)))
        {
            GameWorld.doItemIntegral_1(uiHandler);
        }
        else if (actionText.equals("\u5438\u6536\u88c5\u5907"))
        {
            Enchant.doItemEnChant(uiHandler, (byte)1);
        }
        else if (actionText.equals(GameText.getText(98)))
        {
            // These three map to events 11236, 11234 and 11235; only the first uses the
            // doMenuButton form without the handler.
            doMenuButton(11236);
        }
        else if (actionText.equals(GameText.getText(83)))
        {
            doMenuButton(uiHandler, 11234);
        }
        else if (actionText.equals(GameText.getText(84)))
        {
            doMenuButton(uiHandler, 11235);
        }
        else if (actionText.equals(GameText.getText(113)))
        {
            // Selling needs a focused object in the window of event type 34; the alert and early
            // return keep the sell form from being created without an item.
            GWindow bagWindow = uiHandler.getGWindowByEventType(34);
            if (bagWindow == null || bagWindow.focusWidget.getObj() == null)
            {
                UIHandler.alertMessage("\u6ca1\u6709\u9009\u4e2d\u6302\u552e\u7269\u54c1\uff01");
                return;
            }

            Item item = (Item)bagWindow.focusWidget.getObj();
            // The form gets the item's whole quantity, then is bound to this handler and the item.
            GameForm.createGoodsHandSellForm(item.quantity).setUI(uiHandler).setItem(item);
        }
        else if (actionText.equals(GameText.getText(118)))
        {
            // Cancelling looks in window 41 instead, whose focused objects are cast to ShopItem;
            // the player's equipment UI is refreshed only when doGoodsSellRetrieveMsg returns
            // true.
            GWindow otherWindow = uiHandler.getGWindowByEventType(41);
            if (otherWindow == null || otherWindow.focusWidget.getObj() == null)
            {
                UIHandler.alertMessage("\u6ca1\u6709\u9009\u4e2d\u53d6\u6d88\u6302\u552e\u7269\u54c1\uff01");
                return;
            }

            ShopItem shopItem = (ShopItem)otherWindow.focusWidget.getObj();
            if (ShopItem.doGoodsSellRetrieveMsg(shopItem))
            {
                UIHandler.updateDataToPlayerEquipUI(uiHandler, player, false);
            }
        }
        else if (actionText.equals(GameText.getText(114)))
        {
            // Same selection check as selling, but the item goes to getGoodsProvideInfo rather
            // than a form.
            GWindow bagWindow = uiHandler.getGWindowByEventType(34);
            if (bagWindow == null || bagWindow.focusWidget.getObj() == null)
            {
                UIHandler.alertMessage("\u6ca1\u6709\u9009\u4e2d\u4f9b\u5e94\u7269\u54c1\uff01");
                return;
            }

            Item item = (Item)bagWindow.focusWidget.getObj();
            ShopItem.getGoodsProvideInfo(uiHandler, item);
        }

        // Reached by every branch that didn't return early, including texts that matched nothing.
        processEquipMessageClear(uiHandler);
    }

    /**
     * Opens a choice menu of items that fit the slot given by the tapped widget's event type. When
     * a handler is given, its container must hold the own player or no player; viewing another
     * player's gear does nothing. The event type is narrowed to a byte, so 17 stays 17 but 300
     * becomes 44.
     */
    private void processEquipUISelectEquip(UIHandler uiHandler, GWidget actionGWidget)
    {
        if (uiHandler != null)
        {
            Player player = (Player)uiHandler.getFrameContainer().getObj();
            if (player != null && player != GameWorld.myPlayer)
            {
                return;
            }
        }

        byte equipPos = (byte)actionGWidget.getEventType();
        Vector equipList = GameWorld.getCanEquipListByPos(equipPos);
        if (equipList != null && equipList.size() != 0)
        {
            // A null is inserted at index 0 of the list from getCanEquipListByPos, so the first
            // menu row carries no item and every item row sits one index lower than in the raw
            // list.
            equipList.insertElementAt(null, 0);

            String[] menuList = GameWorld.getItemNameInfo(equipList, true);
            int menuWidth = Utilities.getMenuWidth(menuList);
            // The menu is at least half the screen wide: names measuring 90 on a half-width of 120
            // give a 120-wide menu.
            if (menuWidth < GameCanvas.SCREEN_HALF_WIDTH)
            {
                menuWidth = GameCanvas.SCREEN_HALF_WIDTH;
            }
            // This instance listens with type 3, and the slot is stored in intValue1 of the menu's
            // UIObject so it travels with the menu.
            UIHandler choiceUI = UIHandler.createChoiceMenu(menuList, equipList, menuWidth, this, (short)3, uiHandler);
            UIObject.getUIObj(choiceUI).intValue1 = equipPos;
        }
    }

    /**
     * Decides what tapping an item does; it returns when the item or the container's object is
     * null, and the object is then cast to Player.
     */
    public static void createPlayerEquipPopMenu(UIHandler uiHandler, Item item, int eventType, String tabStr)
    {
        Object object = uiHandler.getFrameContainer().getObj();
        if (item == null || object == null)
        {
            return;
        }
        Player player = (Player)object;
        // Pet equipment of the own player opens the pet info screen
        if (item.isPetType() && item.isPetEquip() && (player == GameWorld.myPlayer))
        {
            // The item is set on the pet only when one exists, but createPetInfoUI is called even
            // with a null pet.
            MyPet myPet = (MyPet)GameWorld.myPlayer.getPet();
            if (null != myPet)
            {
                myPet.petItem = item;
            }
            UIHandler.createPetInfoUI(myPet, uiHandler);
        }
        else if (item.isColorBox() && tabStr.equals(GameText.getText(0)))
        {
            // Color boxes open the lookup only on the GameText 0 tab; on any other tab they get
            // the generic pop-up.
            ColorBox.doColorBoxLookUp(item, player);
        }
        else
        {
            // Item pop-up menu
            UIHandler xmlUI = UIHandler.createUIFromXML(4);
            // The parent must be set before filling, because updatePlayerEquipPopMenu reads
            // getParent() for status flag 262144 when building the shelf entry.
            xmlUI.setParent(uiHandler);
            updatePlayerEquipPopMenu(xmlUI, object, item, tabStr, eventType);
            xmlUI.setDefaultListener();
            UIHandler.addUI(xmlUI);
            UIHandler.updateDataToEquipPopUI(xmlUI, object, item, false);

            // Login-setting bit 8192 is consumed once: it is cleared and guide 9 starts, so later
            // pop-ups skip this.
            if (GameWorld.isLoginSetting(8192))
            {
                GameWorld.setLoginSetting(false, 8192);
                GameWorld.setGuide(9);
            }

            // Guide hints pointing at menu entries
            GWindow menuWindow = (GWindow)xmlUI.getGWidgetByEventType(4);
            // On the GameText 0 tab, when the parent has status flag 16384, each entry with event
            // 11096 gets a guide frame at its horizontal centre, 5 below its top. Event 11096 is
            // what unequipped class 1, 2 and 3 items receive. Status flag 16384 is then also set
            // on the pop-up.
            if (null != menuWindow && uiHandler.isStatusFlag(16384) && tabStr.equals(GameText.getText(0)))
            {
                for (int i = 0; i < menuWindow.getChildNum(); i++)
                {
                    GWidget gw = menuWindow.getJavaChild(i);
                    if (null != gw && gw.getEventType() == 11096)
                    {
                        String message = "\u70b9\u51fb\u8fd9\u91cc" + GameText.getText(0);
                        MessageFrame guideFrame = new MessageFrame(1);
                        guideFrame.doUpdateGuide(message, gw.getXX() + (gw.getW() / 2), gw.getYY() + 5, 4);
                        xmlUI.getFrameContainer().addTopDraw(guideFrame);
                        xmlUI.setStatusFlag(true, 16384);
                    }
                }
            }

            // Java precedence groups this as (pet guide and power1 179) or (mount guide and power1
            // 180); either one places a guide frame on the entry with event 11104, added for
            // usable class 4 items.
            if (GuideManager.isPetGuide && (179 == item.power1)
                    || GuideManager.isMountGuide && (180 == item.power1))
            {
                for (int i = 0; i < menuWindow.getChildNum(); i++)
                {
                    GWidget gw = menuWindow.getJavaChild(i);
                    if (null != gw && gw.getEventType() == 11104)
                    {
                        String message = "\u70b9\u51fb\u8fd9\u91cc" + GameText.getText(8);
                        MessageFrame guideFrame = new MessageFrame(1);
                        guideFrame.doUpdateGuide(message, gw.getXX() + (gw.getW() / 2), gw.getYY() + 5, 4);
                        xmlUI.getFrameContainer().addTopDraw(guideFrame);
                    }
                }
            }

            // Sprite guides on the calling handler are cleared only on this generic path; the pet
            // and color box branches leave them.
            SpriteGuide.clearSriteGuide(uiHandler);
        }
    }

    /**
     * Builds the parallel lists menuList and eventList, then writes them into the labels of the
     * window with event type 4 in the given handler. Entries depend on the tab text, item class (1
     * and 2, 3, 4, other), the source eventType and the own player's VIP state. It returns on a
     * null handler or object; item must not be null.
     */
    private final static void updatePlayerEquipPopMenu(UIHandler uiHandler, Object object, Item item, String tabStr,
                                                       int eventType)
    {
        if (uiHandler == null || object == null)
        {
            return;
        }

        Player player = (Player)object;
        Vector eventList = new Vector();
        Vector menuList = new Vector();
        int itemClass = item.getItemClass();
        boolean isEquip = item.isEquited();

        // On the GameText 0 tab with an operable item, another player's item gets only the
        // GameText 4 entry with event -1.
        if (tabStr.equals(GameText.getText(0)) && !item.isNotOperate())
        {
            if (player != GameWorld.myPlayer)
            {
                Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
            }
            else
            {
                // VIP slot
                if (item.slotPos == 17)
                {
                    String strVipMenu = "VIP\u6fc0\u6d3b";
                    if (player.getVipLevel() > 0)
                    {
                        strVipMenu = "VIP\u7eed\u671f";
                    }
                    Tool.addChoiceMenu(menuList, strVipMenu, eventList, 11302);
                    Tool.addChoiceMenu(menuList, "VIP\u7279\u6743", eventList, 11303);

                    // Slot 17 always gets 11302 and 11303; 11515 is added for an active VIP whose
                    // second level is below 9, so level 8 shows it and 9 does not.
                    if (GameWorld.isVip(GameWorld.myPlayer) && GameWorld.myPlayer.getVipLevel2() < 9)
                    {
                        Tool.addChoiceMenu(menuList, "\u5347\u7ea7VIP", eventList, 11515);
                    }
                }
                else
                {
                    boolean isOk;
                    switch (itemClass)
                    {
                        case 1:
                        case 2:
                        {
                            // isOk is reused per entry; a failed condition passes a null label
                            // with event -1 rather than skipping the call.
                            isOk = isEquip;
                            String str = (isOk ? "\u89e3\u9664\u88c5\u5907" : "\u88c5\u5907");
                            Tool.addChoiceMenu(menuList, str, eventList, isOk ? 11103 : 11096);

                            isOk = item.isCanAttach();
                            str = (isOk ? "\u5b9d\u77f3" : null);
                            Tool.addChoiceMenu(menuList, str, eventList, isOk ? 11100 : -1);

                            // Unbound items can be bound, bound ones can be starred up
                            isOk = (item.isBinded()) ? false : true;
                            if (isOk)
                            {
                                str = (isOk ? "\u88c5\u5907\u7ed1\u5b9a" : null);
                                Tool.addChoiceMenu(menuList, str, eventList, isOk ? 11097 : -1);
                            }
                            else
                            {
                                isOk = item.ascensionStar > 0;
                                str = (isOk ? "\u5347\u661f" : null);
                                Tool.addChoiceMenu(menuList, str, eventList, isOk ? 11190 : -1);
                            }

                            // Comparison (11098) is offered only for an unequipped item when
                            // getCompareEquip finds a bag item for the same type.
                            Item compareItem = PlayerBag.getCompareEquip(player.bag, item.type);
                            isOk = ((compareItem != null) && (isEquip == false)) ? true : false;
                            str = (isOk ? "\u88c5\u5907\u6bd4\u8f83" : null);
                            Tool.addChoiceMenu(menuList, str, eventList, isOk ? 11098 : -1);

                            isOk = item.isIdentifyItem();
                            Tool.addChoiceMenu(menuList, isOk ? "\u88c5\u5907\u9274\u5b9a" : null, eventList, isOk ? 11099 : -1);

                            isOk = !isEquip;
                            byte vipLevel2 = GameWorld.myPlayer.getVipLevel2();
                            // Entry 11518 here needs second VIP level above 7, active VIP and
                            // quantity above 1: a level 8 VIP with 3 pieces gets it, one with 1
                            // piece or level 7 does not.
                            if (vipLevel2 > 7 && GameWorld.isVip(GameWorld.myPlayer) && (item.quantity > 1))
                            {
                                Tool.addChoiceMenu(menuList, "\u4efb\u610f\u51fa\u552e", eventList, 11518);
                            }
                            // Entry 11191 with GameText 99 appears only when the item isn't
                            // equipped.
                            Tool.addChoiceMenu(menuList, isOk ? GameText.getText(99) : null, eventList, isOk ? 11191 : -1);

                            break;
                        }

                        case 3:
                        {
                            // Class 3 toggles 11103 and 11096 on the equipped state like gear,
                            // always adds 11106, and adds 11102 only when not equipped.
                            isOk = isEquip;
                            String str = (isOk ? "\u4f11\u606f" : "\u51fa\u6218");
                            Tool.addChoiceMenu(menuList, str, eventList, isOk ? 11103 : 11096);

                            Tool.addChoiceMenu(menuList, "\u9053\u5177", eventList, 11106);

                            isOk = (isEquip) ? false : true;
                            str = (isOk ? "\u653e\u751f" : null);
                            Tool.addChoiceMenu(menuList, str, eventList, isOk ? 11102 : -1);
                            break;
                        }
                        case 4:
                        {
                            // Class 4 items usable with 1 that aren't pet items get 11104, plus
                            // 11516 for VIP level 8 or more when isCanUseByOneKeyItem holds;
                            // others get the inert GameText 4 entry.
                            if (item.isCanUse(1) && !item.isPetCanUseItem())
                            {
                                Tool.addChoiceMenu(menuList, "\u4f7f\u7528", eventList, 11104);
                                if (item.isCanUseByOneKeyItem())
                                {
                                    byte Viplevel = GameWorld.myPlayer.getVipLevel2();
                                    if (Viplevel > 7 && GameWorld.isVip(GameWorld.myPlayer))
                                    {
                                        Tool.addChoiceMenu(menuList, "\u4e00\u952e\u4f7f\u7528", eventList, 11516);
                                    }
                                }
                            }
                            else
                            {
                                Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
                            }

                            // Unlike gear, class 4 and other items need no quantity check for
                            // 11518 and always get 11191.
                            byte vipLevel2 = GameWorld.myPlayer.getVipLevel2();
                            if (vipLevel2 > 7 && GameWorld.isVip(GameWorld.myPlayer))
                            {
                                Tool.addChoiceMenu(menuList, "\u4efb\u610f\u51fa\u552e", eventList, 11518);
                            }

                            Tool.addChoiceMenu(menuList, GameText.getText(99), eventList, 11191);
                            break;
                        }
                        default:
                        {
                            Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);

                            byte vipLevel2 = GameWorld.myPlayer.getVipLevel2();
                            if (vipLevel2 > 7 && GameWorld.isVip(GameWorld.myPlayer))
                            {
                                Tool.addChoiceMenu(menuList, "\u4efb\u610f\u51fa\u552e", eventList, 11518);
                            }
                            Tool.addChoiceMenu(menuList, GameText.getText(99), eventList, 11191);
                            break;
                        }
                    }
                }
            }
        }
        else if (tabStr.equals(GameText.getText(116)))
        {
            // On the GameText 116 tab the caller's eventType selects modes 0 to 5. The slot
            // position, tested against storage, VIP storage or bag ranges, picks the move entry:
            // 11112 or 11111 in mode 0, 11193 or 11192 in mode 4.
            switch (eventType)
            {
                case 0:
                {
                    if (player.bag.isValidStoragePos(item.slotPos))
                    {
                        Tool.addChoiceMenu(menuList, "\u53d6\u51fa", eventList, 11112);
                    }
                    else if (player.bag.isValidBagPos(item.slotPos))
                    {
                        Tool.addChoiceMenu(menuList, "\u653e\u5165\u4ed3\u5e93", eventList, 11111);
                    }

                    Tool.addChoiceMenu(menuList, "\u4e22\u5f03", eventList, 11102);
                    break;
                }

                case 1:
                {
                    // Mode 1: bag items get 11113 and 11102; other items get 11114 and 11115,
                    // preceded by 11338 for class 3.
                    if (player.bag.isValidBagPos(item.slotPos))
                    {
                        Tool.addChoiceMenu(menuList, "\u653e\u5165\u56fd\u5e93", eventList, 11113);
                        Tool.addChoiceMenu(menuList, "\u4e22\u5f03", eventList, 11102);
                    }
                    else
                    {
                        if (itemClass == 3)
                        {
                            Tool.addChoiceMenu(menuList, "\u8be6\u7ec6", eventList, 11338);
                        }
                        Tool.addChoiceMenu(menuList, "\u5151\u6362", eventList, 11114);
                        Tool.addChoiceMenu(menuList, "\u5220\u9664", eventList, 11115);
                    }
                    break;
                }

                case 2:
                {
                    if (player.bag.isValidBagPos(item.slotPos))
                    {
                        Tool.addChoiceMenu(menuList, "\u4e22\u5f03", eventList, 11102);
                    }
                    else
                    {
                        Tool.addChoiceMenu(menuList, "\u5151\u6362", eventList, 11114);
                    }
                    break;
                }

                case 3:
                {
                    Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
                    break;
                }

                case 4:
                {
                    if (player.bag.isValidVipStoragePos(item.slotPos))
                    {
                        Tool.addChoiceMenu(menuList, "\u53d6\u51fa", eventList, 11193);
                    }
                    else if (player.bag.isValidBagPos(item.slotPos))
                    {
                        Tool.addChoiceMenu(menuList, "\u653e\u5165\u4ed3\u5e93", eventList, 11192);
                    }
                    Tool.addChoiceMenu(menuList, GameText.getText(2), eventList, 11102);
                    break;
                }

                case 5:
                {
                    Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
                    break;
                }
            }
        }
        else if (tabStr.equals(GameText.getText(117)) && !player.isShopMode())
        {
            // Skipped while the player is in shop mode. Window 41 gets 11108 and 11109; window 34
            // offers 11107 only for operable items that are neither integral nor enchant items.
            if (eventType == 41)
            {
                Tool.addChoiceMenu(menuList, "\u4e0b\u67b6", eventList, 11108);
                Tool.addChoiceMenu(menuList, "\u8c03\u6574\u5355\u4ef7", eventList, 11109);
            }
            else if (eventType == 34 && !item.isNotOperate() && !item.isIntegral() && !item.isEnchant())
            {
                // If the pop-up's parent has status flag 262144, only items with power1 181 get
                // 11107; without a parent or flag every qualifying item does.
                if (uiHandler.getParent() != null && uiHandler.getParent().isStatusFlag(262144))
                {
                    if (181 == item.power1)
                    {
                        Tool.addChoiceMenu(menuList, "\u4e0a\u67b6", eventList, 11107);
                    }
                }
                else
                {
                    Tool.addChoiceMenu(menuList, "\u4e0a\u67b6", eventList, 11107);
                }
            }
        }
        else if (tabStr.equals(GameText.getText(159)))
        {
            // GameText 159 tab: window 41 gets 11180; bag items need class 1 or 2, no shop mode
            // and not timed out to get 11181.
            if (eventType == 41)
            {
                Tool.addChoiceMenu(menuList, "\u53d6\u4e0b\u5206\u89e3", eventList, 11180);
            }
            else if (eventType == 34 && !item.isNotOperate() && !item.isIntegral() && !item.isEnchant()
                     && (itemClass == 1 || itemClass == 2)
                     && !player.isShopMode() && !item.isTimeItemTimeOut())
            {
                Tool.addChoiceMenu(menuList, "\u653e\u5165\u5206\u89e3", eventList, 11181);
            }
        }
        else if (tabStr.equals("\u9644\u9b54"))
        {
            // The literal-named tab mirrors this with 11197 and 11196, requiring isEquipClass
            // instead of class 1 or 2.
            if (eventType == 41)
            {
                Tool.addChoiceMenu(menuList, "\u53d6\u4e0b\u5438\u6536", eventList, 11197);
            }
            else if (eventType == 34 && !item.isNotOperate() && !item.isIntegral() && !item.isEnchant()
                     && item.isEquipClass())
            {
                Tool.addChoiceMenu(menuList, "\u653e\u5165\u5438\u6536", eventList, 11196);
            }
        }

        // Fill the menu labels; entries without text are hidden
        GWindow menuWindow = (GWindow)uiHandler.getGWidgetByEventType(4);
        // A focus is set before any label is hidden, so it is chosen from the full child list.
        if (menuWindow.focusWidget == null)
        {
            menuWindow.setFirstFocus();
        }
        int menuEvent = 0;
        // Label i gets menuList entry i; it is hidden when isArrayIndexOutOfBounds reports i
        // outside the list or the entry is null, so the child count caps how many entries can
        // show.
        for (int i = 0; i < menuWindow.getChildNum(); i++)
        {
            GLabel label = (GLabel)menuWindow.getJavaChild(i);

            // This local shadows the static menuStr field.
            String menuStr = null;
            if (!Tool.isArrayIndexOutOfBounds(i, menuList))
            {
                menuStr = (String)menuList.elementAt(i);
            }

            if (menuStr == null)
            {
                label.setShow(false);
            }
            else
            {
                label.setText(menuStr);

                // If an entry's event Integer is null, menuEvent keeps the previous shown label's
                // value (0 before any), and this label receives that.
                Integer eventInteger = (Integer)eventList.elementAt(i);
                if (eventInteger != null)
                {
                    menuEvent = (int)eventInteger;
                }
                label.setEventType(menuEvent);
            }
        }
    }

    /**
     * Action types 31 and 32 call doLoginServer with 0 and 1. Types 0 and 51 read the tapped
     * widget's event: 11238 opens the login form prefilled from GameWorld's temp username and
     * password, 11239 goes to doRegisterFormControl and 11240 to createTouristUI. Anything else is
     * ignored.
     */
    private final void processMainMenu(UIHandler uiHandler, int actionType)
    {
        if (uiHandler != null)
        {
            if (actionType == 31)
            {
                GameWorld.doLoginServer((byte)0);
            }
            else if (actionType == 32)
            {
                GameWorld.doLoginServer((byte)1);
            }
            else if (actionType == 0 || actionType == 51)
            {
                GWidget actionGWidget = uiHandler.getActionGWidget();
                if (actionGWidget != null)
                {
                    int eventType = actionGWidget.getEventType();
                    switch (eventType)
                    {
                        case 11238:
                        {
                            GameForm.createLoginForm(GameWorld.tempUsername, GameWorld.tempPassword).setUI(uiHandler);
                            break;
                        }
                        case 11239:
                        {
                            GameWorld.doRegisterFormControl(uiHandler);
                            break;
                        }
                        case 11240:
                        {
                            UIHandler.createTouristUI();
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Type 1 sends layer action 118 to the parent, if any, before closing this layer; type 0
     * passes the tapped widget's event to doCountryDonateEvent.
     */
    private void processCountryDonateLayer(UIHandler uiHandler, int actionType)
    {
        if (uiHandler != null)
        {
            if (actionType == 1)
            {
                UIHandler parentUI = uiHandler.getParent();
                if (parentUI != null)
                {
                    parentUI.notifyLayerAction(118);
                }
                uiHandler.close();
            }
            else if (actionType == 0)
            {
                GWidget actionGWidget = uiHandler.getActionGWidget();
                if (actionGWidget != null)
                {
                    int eventType = actionGWidget.getEventType();
                    doCountryDonateEvent(uiHandler, eventType);
                }
            }
        }
    }

    /**
     * Events 10301 to 10305 refresh the donate UI with true. Event 10306 submits the int[] held by
     * the focused entry of list window 10307. With subType 0 it goes to
     * doCountryPeopleDonateAction; with subType 1 it goes to doCountryResourseAction. The UI is
     * refreshed with false only when that call returns true.
     */
    public static void doCountryDonateEvent(UIHandler uiHandler, int eventType)
    {
        if (uiHandler != null)
        {
            short subType = uiHandler.getSubType();
            UIObject uiObj = uiHandler.getUIObject();
            if (uiObj != null)
            {
                Country country = uiObj.getCountry();
                switch (eventType)
                {
                    case 10301:
                    case 10302:
                    case 10303:
                    case 10304:
                    case 10305:
                    {
                        UIHandler.updateCountryDonateUI(uiHandler, true);
                        break;
                    }

                    case 10306:
                    {
                        // A missing list window, no focus, a non-int[] object or any other subType
                        // ends the event without an action or refresh.
                        GWindow listWindow = uiHandler.getGWindowByEventType(10307);
                        if (listWindow != null)
                        {
                            if (listWindow.focusWidget != null)
                            {
                                Object object = listWindow.focusWidget.getObj();
                                if (object != null)
                                {
                                    if (object instanceof int[])
                                    {
                                        if (subType == 0)
                                        {
                                            if (Country.doCountryPeopleDonateAction(country, (int[])object))
                                            {
                                                UIHandler.updateCountryDonateUI(uiHandler, false);
                                            }
                                        }
                                        else if (subType == 1)
                                        {
                                            if (Country.doCountryResourseAction(country, (int[])object))
                                            {
                                                UIHandler.updateCountryDonateUI(uiHandler, false);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }
}
