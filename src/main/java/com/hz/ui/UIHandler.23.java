package com.hz.ui;
import com.hz.actor.MyPet;
import com.hz.actor.NPC;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Enchant;
import com.hz.core.Item;
import com.hz.core.PlayerBag;
import com.hz.core.SpriteGuide;
import com.hz.gui.GContainer;
import com.hz.gui.GGameIcon;
import com.hz.gui.GIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.sprite.GameSprite;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

public class UIHandler {
    /** UI文件数据缓存 */
    private static final Hashtable uiHash;
    /** UI界面里顶层容器 */
    private GContainer uiFrame;
    
    /** 子类型 */
    short subType = -1;

    public Vector gwidetLib = new Vector();
    
    private Object obj;

    
    //--------------------------------------------------------------------
    /** 更新数据到世界物品列表界面 */
    public static void updateDataToWorldItemListUI(UIHandler uiHandler, Player player) {
        if (uiHandler == null) {
            return;
        }
        try {
            // 获取UI子类型
            short subType = uiHandler.getSubType();
            if (player == null) {
                return;
            }
            PlayerBag bag = player.bag;
            if (bag == null) {
                return;
            }
            
            // Both flags are always false here, so the world-shop and sprite-guide shortcut
            // entries are never added; only the quick-HP entry is put at the head, and only when
            // the list is not empty.
            boolean isaddspriteguide = false;
            boolean isaddworldshop = false;
            
            Vector itemList = null; 
            if (subType == 0) { // 使用物品
                itemList = bag.getCanUseItemList(1);
                if (itemList != null && itemList.size() > 0) {
                    // 把一键快捷操作的物品加入列表头
                    if (isaddworldshop) {
                        itemList.insertElementAt(Item.getOneKeyWorldShop(), 0);
                    }
                    if (isaddspriteguide) {
                        itemList.insertElementAt(Item.getOneKeySpriteGuide(), 0);
                    }
                    Item oneKeyItem = Item.getOneKeyQuickHP();
                    // Inserting at index 0 after the other shortcuts leaves quick-HP first, then
                    // sprite guide, then world shop, then the bag items.
                    itemList.insertElementAt(oneKeyItem, 0);
                } else if (isaddspriteguide || isaddworldshop) {
                    itemList = new Vector();
                    if (isaddworldshop) {
                        itemList.addElement(Item.getOneKeyWorldShop());
                    }
                    if (isaddspriteguide) {
                        itemList.addElement(Item.getOneKeySpriteGuide());
                    }
                }
            } else if (subType == 1) { // 宠物物品
            	itemList = bag.getCanUsePetItemList2();
            } else if (subType == 2) { // 人宠洗点物品
                itemList = bag.getPetItemReset2();
            } else if (subType == 3) { // 人宠洗点物品
                itemList = bag.getPetItemReset1();
            } else if (subType == 4) { // 宠物添加技能技能
                itemList = bag.getPetItemAddSkillList();
            } else if (subType == 5) { // 宠物打坐物品
                itemList = bag.getPetAgeItem();
            }
            
            // Any other subType, or an empty result, gives an empty list, so the window is cleared
            // and redrawn with no rows.
            if (itemList == null || itemList.size() <= 0) {
                itemList = new Vector();
            }
            
            GWindow listWindow = uiHandler.getGWindowByEventType(5);
            if (listWindow == null) {
                return;
            }
            if (listWindow.focusWidget == null) {
                listWindow.setFirstFocus();
            }
            // Focus and scroll are saved before clear() so the same spot can be restored after the
            // rows are rebuilt.
            int oldFocusIndex = listWindow.focusIndex;
            int oldScrollPos = 0;
            if (listWindow.getScrollBar() != null)
                oldScrollPos = listWindow.getScrollBar().getScrollPos();
            listWindow.clear();
            GLinePanel linePanel = (GLinePanel) uiHandler.getGWidgetByEventType(4);
            if (linePanel == null) {
                return;
            }
            // 公共逻辑：更新数据
            int i;
            
            // VIP>7而且未过期，支持批量使用宠物经验书的界面显示
            byte vipLevel2 = GameWorld.myPlayer.getVipLevel2();
            		
            
            // Two passes put all batch-use rows at the top of the list, ahead of the ordinary
            // rows, whatever their order in itemList.
            for (i = 0; i < itemList.size(); i++) {
                Item item = (Item) itemList.elementAt(i);
                if (item == null) {
                    continue;
                }
              
                
                // This condition must match the one in the second loop exactly; a pet experience
                // book with quantity above 1 goes only into this first pass as a batch-use row,
                // and the second loop skips it, so each item appears once.
                if (vipLevel2 > 7 && !GameWorld.isVipOverDue(GameWorld.myPlayer) && item.isPetExpBook() && item.quantity > 1) {
                	GLinePanel choicePanel = (GLinePanel) linePanel.getClone();
                	choicePanel.setIsCanBatchUse(1); // 支持批量操作
                	// 设置选中物品
                	 choicePanel.setObj(item);
                     GLabel choiceLabel = (GLabel) choicePanel.getJavaChildByEvent(6);
                     if (choiceLabel != null) {
                         String tempValue = item.name;
                         if (item.quantity > 0) {
                             // Example: a book named X with quantity 3 shows as X, then "(一键)",
                             // then text 64, then 3.
                             tempValue = tempValue + "(一键)" + GameText.getText(64) + item.quantity;
                         }
                         choiceLabel.setText(tempValue);
                     }
                     listWindow.add(choicePanel);
                }
            }
            
            for (i = 0; i < itemList.size(); i++) {
                Item item = (Item) itemList.elementAt(i);
                if (item == null) {
                    continue;
                }

               if (vipLevel2 > 7 && !GameWorld.isVipOverDue(GameWorld.myPlayer) && item.isPetExpBook() && item.quantity > 1) {
                	
                } else {
                	GLinePanel choicePanel = (GLinePanel) linePanel.getClone();
                	
                	 // 设置选中物品
                	 choicePanel.setObj(item);
                     GLabel choiceLabel = (GLabel) choicePanel.getJavaChildByEvent(6);
                     if (choiceLabel != null) {
                         String tempValue = item.name;
                         if (item.quantity > 0) {
                             tempValue = tempValue + GameText.getText(64) + item.quantity;
                         }
                         choiceLabel.setText(tempValue);
                     }
                     listWindow.add(choicePanel);
                }
            }
            uiHandler.show();
            // If the list got shorter and the old focus index is now past the end, focus moves
            // back with setPrevFocus instead of pointing at a row that no longer exists.
            if (oldFocusIndex >= listWindow.getChildNum()) {
                listWindow.setPrevFocus(oldFocusIndex);
                listWindow.setChildrenOffset(0, -oldScrollPos);
            } else {
                listWindow.setFocus(oldFocusIndex);
                listWindow.setChildrenOffset(0, -oldScrollPos);
            }
            GLinePanel selectPanel = (GLinePanel) listWindow.focusWidget;
            Item selectItem = null;
            if (selectPanel != null) {
                selectItem = (Item) selectPanel.getObj();
            }
            // The detail pane always follows the focused row; with no rows it gets a null item and
            // is blanked.
            updateDataToWorldItemInfo(uiHandler, selectItem, null);
        } catch (Exception e) {
        }
    }
    
    /** 更新数据到世界物品详细介绍界面 */
    public static void updateDataToWorldItemInfo(UIHandler uiHandler, Item item, String alertText) {
        if (uiHandler == null) {
            return;
        }
        GTextArea textArea = (GTextArea) uiHandler.getGWidgetByEventType(2);
        if (textArea != null) {
            if (item != null) {
                String itemInfo = item.getPowerDesc();
                // Falls back to the plain info when the power description is empty.
                if (Tool.isNullText(itemInfo)) {
                    itemInfo = item.getInfo();
                }
                // With an alert, the text goes into the alert area and the method returns before
                // the icon is updated, so the icon keeps its previous image.
                if (alertText != null) {
                    textArea.setAlertText(alertText + "\n" + itemInfo);
                    return;
                } else {
                    textArea.setText(itemInfo);
                }
            } else {
                textArea.setText("");
            }
        }
        GIcon icon = (GIcon) uiHandler.getGWidgetByEventType(1);
        if (icon != null) {
            if (item != null) {
                icon.setIconIndex(item.bagIcon, item.grade);
            } else {
                icon.setIconIndex( -1);
            }
        }
    }
    
    /** 创建世界玩家信息界面 */
	public static UIHandler createWorldPlayerInfoUI(Player player,int tabIndex) {
        if (player == null) {
            return null;
        }
        UIHandler worldPlayerInfoUI = createUIFromXML(3);
        // The player must be set on the UI object before the listener and the first data update,
        // because the update reads the player from it.
        UIObject.getUIObj(worldPlayerInfoUI).setPlayer(player);
        worldPlayerInfoUI.setListener(new PlayerInfoUIAction(player));
        worldPlayerInfoUI.show();
        // 更新玩家私有数据
        PlayerInfoUIAction.updateDataToPlayerInfoUI(worldPlayerInfoUI, player, tabIndex, true);
        UIHandler.addUI(worldPlayerInfoUI);
        
        GameWorld.setModelSetting(player, 16384, false);
        // The login flag is cleared before the guide is shown, so this guide step runs only once
        // per login setting.
        if (GameWorld.isLoginSetting(32768)) {
            // 只需要设置一次
            GameWorld.setLoginSetting(false, 32768);
            GameWorld.setGuide(21);
            worldPlayerInfoUI.setStatusFlag(true, 128);
        }
        return worldPlayerInfoUI;
    }
    
	//--------------------------------------------------------------------
	/** 创建宠物信息界面 */
	public static void createPetInfoUI(MyPet pet, UIHandler parentUI) {
	    createPetInfoUI(pet, parentUI, (byte)0);
	}
	    
	public static void createPetInfoUI(MyPet pet, UIHandler parentUI, byte subType) {
        if (pet == null) {
            return;
        }
        UIHandler petInfoUI = createUIFromXML(52);
        petInfoUI.setListener(new PlayerInfoUIAction(pet));
        petInfoUI.setParent(parentUI);
        petInfoUI.setObj(pet);
        petInfoUI.setSubType(subType);
        // 子类型1时隐藏宠物技能页
        if(subType == 1)
        {
         	GWidget petskill = petInfoUI.getGWidgetByEventType(31);
			if(petskill != null) petskill.setShow(false);           
        }
        PlayerInfoUIAction.updatePetOpeMenuNew(petInfoUI, pet);
        PlayerInfoUIAction.updateDataToPetMerInfoUI(petInfoUI, pet, -1, true);
        petInfoUI.show();
        UIHandler.addUI(petInfoUI);
    }
    
    //--------------------------------------------------------------------
    /** 更新数据到摆摊界面 */
    public static void updateDataToKeyStallUI(UIHandler uiHandler, boolean isInit) {
        if (uiHandler == null) {
            return;
        }
        try {
            int subType = uiHandler.getSubType();
            UIObject uiObj = uiHandler.getUIObject();
            if (uiObj == null) {
            	return;
            }
            Player player = uiObj.getPlayer();
            if (player == null) { // 已经离开视野
            	return;
            }
            GWindow shopWindow = uiHandler.getGWindowByEventType(41);
            if (shopWindow == null) {
                return;
            }
            Vector itemList = null;
            if (subType == 1) { // 摆摊
                itemList = GameWorld.shopList;
            } else if (subType == 2) { // 装备分解
                itemList = GameWorld.tempList;
            } else if (subType == 3) { // 附魔
                itemList = GameWorld.tempEnChantList;
            } else if (subType == 4) {  //附魔摆摊
            	itemList = GameWorld.shopList;
            }
            for (int i = 0; i < shopWindow.getChildNum(); i++) {
                GIcon icon = (GIcon)shopWindow.getJavaChild(i);
                if (icon != null) {
                	Item item = null;
                	// The window has a fixed number of icon slots; a slot past the end of the
                	// list, or any slot when the list is null, is given a null item and shown
                	// empty.
                	if (!Tool.isArrayIndexOutOfBounds(i, itemList)) {
                        item = (Item) itemList.elementAt(i);
                    }
                	updateItemToGIcon(item,icon,false);
                }
            }
            GLabel label = (GLabel)uiHandler.getGWidgetByEventType(6701);
            if(label != null)
            {
	            // Subtypes 1 and 4 share the stall list, and the button reads "菜单" while the
	            // player is already in shop mode, otherwise "摆摊".
	            if (subType == 1||subType==4) {
	            	if(player.isShopMode()) {
	            		label.setText("菜单");
	            	}
	            	else {
	            		label.setText("摆摊");
	            	}
	            } else if (subType == 2) {
	                label.setText(GameText.getText(159));
	            } else if (subType == 3) {
	                label.setText("吸收");
	            }
            }
            // Focus, key capture and the title are set only on the first build, so refreshes keep
            // the current focus.
            if (isInit) {
                shopWindow.setFirstFocus();
                shopWindow.setCatchKey(true);
                shopWindow.setKeyValue(true);
                updateItemNameToBagUI(uiHandler,shopWindow.focusWidget);
                GLabel titleLabel = (GLabel)uiHandler.getGWidgetByEventType(6702);
                if(titleLabel != null)
                {
	                if (subType == 1) {
	                	titleLabel.setText("摆摊");
	                } else if (subType == 2) {
	                	titleLabel.setText("装备分解");
	                } else if (subType == 3) {
	                	titleLabel.setText("附魔");
	                }else if (subType == 4) {
	                	titleLabel.setText("附魔摆摊");
	                }
                }
            }
            UIHandler.updateDataToMyPlayerBag(uiHandler, uiObj.getPlayer());
        } catch (Exception e) {
        }
    }
    
    
	public static void createKeyStallUI(Player player, byte subType) {
    }
    

	//--------------------------------------------------------------------------------------------------------------------------------------------------
	public static void createWorldEquipUI(Player player, int tabIndex) {
        if (player == null) {
            return;
        }
        
        if (player.bag == null) {
            errorMessage("背包为空");
            return;
        }

        boolean	isOtherPlayer = true;
        
        // Any player other than the local player is treated as another player's equipment; the
        // resolve and enchant tabs are then hidden.
        if(player != GameWorld.myPlayer ) // 查看的是其他玩家
        	isOtherPlayer = true;
        else
        	isOtherPlayer = false;
        
        GameWorld.doGetItemSuit(player.getBagAllEquip());
        UIHandler worldEquipUI = createUIFromXML(2);
        worldEquipUI.setDefaultListener();
        worldEquipUI.show();
        UIHandler.addUI(worldEquipUI);
        worldEquipUI.setStatusFlag(false, 1024);
        GWindow tabWindow = (GWindow) worldEquipUI.getGWidgetByEventType(240);
        if (tabWindow != null) {
            tabWindow.setFocus(tabIndex);
            if (!GameWorld.isShowResolveMenu()||isOtherPlayer) {
                for (int i = 0; i < tabWindow.getChildNum(); i++) {
                    GLabel glabel = (GLabel) tabWindow.getJavaChild(i);
                    if (glabel != null) {
                        // Tabs are found by their label text, so the tab text must stay equal to
                        // text 159 and "附魔" for hiding to work.
                        if (glabel.getText().equals(GameText.getText(159))) {
                            glabel.setShow(false);
                            break;
                        }
                    }
                }
            }
            if (!Enchant.isOepn()||isOtherPlayer) {
                for (int i = 0; i < tabWindow.getChildNum(); i++) {
                    GLabel glabel = (GLabel) tabWindow.getJavaChild(i);
                    if (glabel != null) {
                        if (glabel.getText().equals("附魔")) {
                            glabel.setShow(false);
                            break;
                        }
                    }
                }
            }
            if (isOtherPlayer) {
                // For another player the tab at index 1 is also hidden, whatever its text.
                GWidget resolveGWidget = tabWindow.getJavaChild(1);
                if (resolveGWidget != null) {
                    resolveGWidget.setShow(false);
                }
            }
        }
        
        // The stall list is kept only while the viewed player is in shop mode; the resolve and
        // enchant lists are always cleared before the equipment view loads.
        if (!player.isShopMode()) {
            GameWorld.shopList = null;
        }
        
        GameWorld.tempList = null;
        GameWorld.tempEnChantList = null;
        updateDataToPlayerEquipUI(worldEquipUI, player, true);
        
        if (GameWorld.isLoginSetting(4096)) {
            // 只需要设置一次
            GameWorld.setLoginSetting(false, 4096);
            GameWorld.setGuide(8);
        }
    }
	
	/**
     * 创建已领任务未完成界面
     * @param title 界面的标题
     * @param textInfo 任务的具体描述信息
     * @param choiceMenuList 显示的任务菜单列表
     * @param uiObj 相关联的对象
     * @return 创建界面成功则返回对应的UIHander，失败则返回null
     */
    public static UIHandler createMissionUI(String title, String textInfo, Vector choiceMenuList,Vector choiceObjList,Item[] selectList, byte subType, UIObject uiObj) {
        return createMissionUI(title, textInfo, choiceMenuList,choiceObjList,selectList, subType, uiObj, null);
    }
    
    /**
     * 创建已领任务未完成界面
     * @param title 界面的标题
     * @param textInfo 任务的具体描述信息
     * @param choiceMenuList 显示的任务菜单列表
     * @param uiObj 相关联的对象
     * @param parent 父ui
     * @return 创建界面成功则返回对应的UIHander，失败则返回null
     */
    public static UIHandler createMissionUI(String title, String textInfo, Vector choiceMenuList,Vector choiceObjList,Item[] selectList, byte subType, UIObject uiObj, UIHandler parent) {
        // A dialog is created only if it has a menu entry or non-empty text; otherwise null is
        // returned and nothing is shown.
        if ((choiceMenuList == null || choiceMenuList.size() <= 0) && Tool.isNullText(textInfo)) {
            return null;
        }
        UIHandler missionUI = createUIFromXML(46);
        missionUI.setParent(parent);
        missionUI.setDefaultListener();
        missionUI.setSubType(subType);
        missionUI.setObj(uiObj);
        updateDataToMissionUI(missionUI, title, textInfo, choiceMenuList, choiceObjList, selectList);
        missionUI.show();
        UIHandler.addUI(missionUI);
        GameWorld.setGuide(2);
        return missionUI;
    }
    
    /**
     * 清空菜单后更新已领任务未完成界面的任务选择显示部分
     * @param missionUI 任务对话框
     * @param choiceMenuList 选择菜单列表，存储格式是OBJECT数组：string（菜单名）|Integer（菜单状态）
     */
    public static final void updateDataToMissionUI(UIHandler missionUI, String title, String textInfo, Vector choiceMenuList,Vector choiceObjList) {
        GWindow menuWindow = (GWindow) missionUI.getGWidgetByEventType(6);
        if (menuWindow != null) {
            menuWindow.clear();
        }
        updateDataToMissionUI(missionUI, title, textInfo, choiceMenuList, choiceObjList, null);

    }
    
    /**
     * 更新已领任务未完成界面的显示内容
     * @param missionUI 任务对话框
     * @param choiceMenuList 选择菜单列表，存储格式是OBJECT数组：string（菜单名）|Integer（菜单状态）
     */
    private static final void updateDataToMissionUI(UIHandler missionUI, String title, String textInfo, Vector choiceMenuList,Vector choiceObjList,Item[] itemList) {
        try {
            GContainer framePanel = (GContainer) missionUI.getGWidgetByEventType(3);
            if (framePanel == null) {
                return;
            }
            boolean isSpriteGuide = false;
            if (missionUI.getSubType() == 15) {// 精灵引导
                isSpriteGuide = true;
            }
            GWindow menuWindow = (GWindow) missionUI.getGWidgetByEventType(6);
            GLabel menuLib = (GLabel) missionUI.getGWidgetByEventType(8);
            // 标题
            GLabel titleLabel = (GLabel) missionUI.getGWidgetByEventType(1);
            if (titleLabel != null) {
                titleLabel.setText(title);
            }
            GGameIcon npcIcon = (GGameIcon) missionUI.getGWidgetByEventType(2);
            if (npcIcon != null) {
                NPC npc = null;
                UIObject uiObj = (UIObject) missionUI.getObj();
                if (uiObj != null) {
                    npc = uiObj.getNpc();
                }
                if (npc != null) {
                    GameSprite playerSprite = npc.getPlayerSprite();
                    npcIcon.setSprite(GameSprite.cloneSprite(playerSprite));
                }
                if (isSpriteGuide) {
                    int offsetimgW=0;
                    if (SpriteGuide.srpiteGuide != null) {
                        // The guide image is centred over the icon and shifted left by 10 more
                        // pixels, never below 0. Example: image 100 wide, icon 60 wide gives 10.
                        offsetimgW = (SpriteGuide.srpiteGuide.getWidth() - npcIcon.getW()) / 2 - 10;
                        if (offsetimgW < 0) {
                            offsetimgW = 0;
                        }
                        
                    }
                        GameSprite createPlayerImgSprite = GameSprite.createSimplePngSprite(SpriteGuide.srpiteGuide);
                        npcIcon.setData(createPlayerImgSprite, true);
                        npcIcon.setOffsetXY(offsetimgW, 0);
                        npcIcon.setRotate(false);
               
                }
            }
            GContainer titlePanel = (GContainer) missionUI.getGWidgetByEventType(4);
            // 信息内容
            GTextArea area = (GTextArea) missionUI.getGWidgetByEventType(5);
            if (area != null) {
                // With no reward items and at most two menu rows, the text area grows into the
                // unused menu height. Example: menu max height 120, two rows of 30 each, so the
                // area gains 60.
                if ((itemList == null || itemList.length <= 0) && choiceMenuList.size() <= 2 && menuLib != null && menuWindow != null) {
                    int addHeight = menuWindow.getMaxH() - (choiceMenuList.size() * menuLib.getMinH());
                    if (addHeight > 0) {
                        area.setMaxHeight(area.getMaxH() + addHeight);
                        area.setH(area.getMaxH());
                    }
                }
                area.setText(textInfo);
            }
            // Empty text removes the text area from the frame and sets its height to 0, so it adds
            // nothing to the size total below.
            if (Tool.isNullText(textInfo)) {
                area.setMaxHeight(0);
                area.setH(0);
                framePanel.remove(area, false);
            }
            // 道具信息
            GWindow choiceItemWindow = (GWindow) missionUI.getGWidgetByEventType(7);
            // Reward labels with event type 9 beyond the length of itemList are blanked and made
            // unfocusable; with no items the whole item window is removed.
            if (itemList != null && itemList.length > 0) {
                for (int i = 0; i < choiceItemWindow.getChildNum(); i++) {
                    GLabel label = (GLabel) choiceItemWindow.getJavaChild(i);
                    if (label != null && label.getEventType() == 9) {
                        if (i >= itemList.length) {
                            label.setEnableFocus(0);
                            label.setText("");
                        } else {
                            Item item = itemList[i];
                            if (item != null) {
                                label.setPowerText(item.getRewardDesc());
                                label.setObj(item);
                            }
                        }
                    }
                }
                choiceItemWindow.setFirstFocus();
            } else {
                choiceItemWindow.setMaxHeight(0);
                choiceItemWindow.setH(0);
                framePanel.remove(choiceItemWindow, false);
            }
            // 标题 + 信息内容 + 道具内容
            int delheight = 0;
            if (titlePanel != null) delheight += titlePanel.getMaxH();
            if (area != null) delheight += area.getH();
            if (choiceItemWindow != null) delheight += choiceItemWindow.getMaxH();
            // 控制界面尺寸
            if (choiceMenuList.size() > 2 && menuLib != null && menuWindow != null) {
                menuWindow.setMaxHeight(GameCanvas.SCREEN_HEIGHT - delheight - 30);
            }
            // 菜单列表
            for (int i = 0; i < choiceMenuList.size(); i++) {
                Object[] menuObj = (Object[]) choiceMenuList.elementAt(i);
                if (menuObj != null) {
                    GLabel choiceLabel = (GLabel) menuLib.getClone();
                    String chocieText = (String) menuObj[0];
                    // In sprite-guide mode the second value is a count appended to the text, such
                    // as "Mail(3)", and no status icon is set; otherwise it is the mission status
                    // icon.
                    if (isSpriteGuide) {// 修改成邮件分类
                        if (menuObj.length > 1) {
                            int emailnum = (Integer) menuObj[1];
                            if (emailnum > 0) {
                                chocieText = chocieText + "(" + emailnum + ")";
                            }
                        }
                    }
                    choiceLabel.setText(chocieText);
                    if (menuObj.length > 1 && !isSpriteGuide) {
                        byte missionStatus = ((Integer) menuObj[1]).byteValue();
                        choiceLabel.setIconValue(missionStatus, 1024);
                    }
                    Object obj = null;
                    // choiceObjList is read by the same index as the menu, so when it is not empty
                    // it must be at least as long as choiceMenuList.
                    if (choiceObjList != null && choiceObjList.size() > 0) {
                        obj = choiceObjList.elementAt(i);
                    }
                    choiceLabel.setObj(obj);
                    menuWindow.add(choiceLabel);
                }
            }
            menuWindow.setFirstFocus();
        } catch (Exception e) {
        }
    }
    
    
    /**
     * 创建界面句柄并将UI中所有的功能组件显示出来
     */
    public static UIHandler createUIFromXML(int fileIndex) {
        UIHandler uiHandler = new UIHandler(true);
        uiHandler.setType(fileIndex);
        // A load failure yields a null container, but the handler is still returned, so callers
        // get a handler whose uiFrame may be null.
        GContainer container = loadUIFromXML(uiHandler, fileIndex);
        uiHandler.uiFrame = container;
        return uiHandler;
    }
    
    private static final DataInputStream getUIInputStream(int fileIndex) {
        // The cache holds at most 10 UI files; reaching 10 drops every entry at once rather than
        // evicting one, so the next load of any file reads it from disk again.
        if (uiHash.size() >= 10) { // 缓存达到10个时清空
            uiHash.clear();
        }
        Integer key = new Integer(fileIndex);
        byte[] data = (byte[])uiHash.get(key);
        if (data == null) {
            // A file that could not be read may leave data null, and Hashtable rejects a null
            // value, so put throws here; loadUIFromXML swallows that and returns a null container.
            data = Utilities.getFileByte("/ui/" + fileIndex + ".ui");
            uiHash.put(key, data);
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        return new DataInputStream(bais);
    }
    
    /**
     * 将 UI 文件中的数据取出并转换成 GWidget 对象
     */
    private final static GContainer loadUIFromXML(UIHandler uiHandler, int fileIndex) {
        GContainer container = null;
        try {
            DataInputStream dis =  getUIInputStream(fileIndex);
            // The widget library and the UI tree come from the same stream, so the library must be
            // parsed first; parseUI reads on from where parseGWidgetLib stopped.
            uiHandler.gwidetLib = XmlParse.parseGWidgetLib(uiHandler, dis);
            GWidget gwidget = XmlParse.parseUI(uiHandler, dis);
            container = (GContainer) gwidget;
        } catch (Exception e) {
        }
        return container;
    }
    
}
