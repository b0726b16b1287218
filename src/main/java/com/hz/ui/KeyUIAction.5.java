package com.hz.ui;
import com.hz.actor.Mercenary;
import com.hz.actor.Model;
import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Define;
import com.hz.core.Item;
import com.hz.core.PetComposite;
import com.hz.core.Photo;
import com.hz.core.Skill;
import com.hz.gui.GTextArea;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.string.PowerString;

import java.util.Vector;

public class KeyUIAction implements UIListener {

    public static void gotoPhotoCommentMenu(Model model, Photo photo, UIHandler parent) {
        // The menu is only built for another player's model. A model whose id equals the current
        // player id gets nothing, and so does a null model or photo.
        if (model != null && photo != null && model != null && model.getId() != GameWorld.getPlayerID()) {
            // menuList and eventList are parallel. The label at index i fires the event at index
            // i, so every add must go to both lists in the same order.
            Vector menuList = new Vector();
            Vector eventList = new Vector();
            menuList.addElement("顶");
            eventList.addElement(new Integer(11031));
            menuList.addElement("踩");
            eventList.addElement(new Integer(11032));
            menuList.addElement("暗恋");
            eventList.addElement(new Integer(11033));
            menuList.addElement("评论");
            eventList.addElement(new Integer(11034));
            menuList.addElement(GameText.getText(4));
            eventList.addElement(new Integer(-1));
            UIHandler choiceUI = UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList), eventList, -1, getUIActionInstance(), (short) 88, null);
            choiceUI.setParent(parent);
            // Wrapping the choice UI in a UIObject attaches the photo and model to it, so the
            // event handlers for 11031–11034 can read back which photo was rated.
            UIObject uiObj = new UIObject(choiceUI);
            uiObj.setPhoto(photo);
            uiObj.setModel(model);
        }
    }

    public static void gotoDeletePhotoSay(UIHandler uiHandler, Model model) {
        Vector menuList = new Vector();
        Vector eventList = new Vector();
        UIObject uiObj = (UIObject) uiHandler.getObj();
        if (uiObj != null) {
            Model photomodel = uiObj.getModel();
            if (photomodel != null) {
                StringBuffer sb = new StringBuffer();
                if (!(model == null)) {
                    sb.append(Utilities.manageString("%U的评论", new StringBuilder(String.valueOf(model.getName())).append(" ").toString()));
                    sb.append("\n");
                    sb.append(model.getInfo());
                    // "更多操作" is offered only when the photo's owner is the current player, so only
                    // the owner gets extra actions on a comment.
                    if (photomodel.getId() == GameWorld.getPlayerID() && model != null) {
                        Tool.addChoiceMenu(menuList, "更多操作", eventList, 11300);
                    }
                    Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
                    String[] menuStr = Tool.getStringArrayByVector(menuList);
                    // The commenter's model is stored on the new window so event 11300 can tell
                    // whose comment was selected.
                    UIObject.getUIObj(UIHandler.createAreaMessageWin(sb.toString(), menuStr, eventList, getUIActionInstance(), (byte) 108, uiHandler)).setModel(model);
                }
            }
        }
    }

    public static void gotoSkillShopMenu(UIHandler uiHandler, Player neededLvPlayer, Skill skill, boolean isInit) {
        UIHandler areaUI;
        if (uiHandler != null && neededLvPlayer != null && skill != null) {
            boolean isLearn;
            int level = neededLvPlayer.getSkillLevelByID(skill.id);
            // The skill counts as learned once the player's level for this id reaches skill.level.
            // In that case the learn entry is left out and only the close item remains.
            if (level >= skill.level) {
                isLearn = true;
            } else {
                isLearn = false;
            }
            Vector menuList = new Vector();
            Vector eventList = new Vector();
            if (!isLearn) {
                int level1 = skill.level;
                // For a target level above 1, the label shows the level, for example "学习3级". Level
                // 1 shows "开始学习".
                menuList.addElement(level1 > 1 ? Utilities.manageString("学习%U级", new StringBuilder(String.valueOf(level1)).toString()) : "开始学习");
                eventList.addElement(new Integer(11021));
            }
            menuList.addElement(GameText.getText(4));
            eventList.addElement(new Integer(-1));
            if (isInit) {
                // This first window is built only to measure its frame width. It is deleted
                // straight away, and the description is wrapped to that width minus 14 before the
                // real window is built with the same menus.
                areaUI = UIHandler.createAreaMessageWin("", Tool.getStringArrayByVector(menuList), eventList, getUIActionInstance(), (byte) 5, uiHandler);
                String strInfo = skill.getDesc(true, areaUI.getFrameContainer().getW() - 14);
                UIHandler.deleteUI(areaUI);
                areaUI = UIHandler.createAreaMessageWin(strInfo, Tool.getStringArrayByVector(menuList), eventList, getUIActionInstance(), (byte) 5, uiHandler);
                UIObject uiObj = new UIObject(areaUI);
                uiObj.setPlayer(neededLvPlayer);
                uiObj.setSkill(skill);
                // The new window takes its page object list from the calling window's UIObject, so
                // uiHandler must already carry one.
                uiObj.setPageObjList(uiHandler.getUIObject().getPageObjList());
                return;
            }
            // The refresh path reuses the existing window's width with the same 14 margin instead
            // of building a new window.
            String info = skill.getDesc(true, uiHandler.getFrameContainer().getW() - 14);
            UIHandler.updateAreaMessageWindowInfo(uiHandler, info, Tool.getStringArrayByVector(menuList), eventList);
            UIObject uiObj2 = uiHandler.getUIObject();
            uiObj2.setPlayer(neededLvPlayer);
            uiObj2.setSkill(skill);
            GTextArea area = (GTextArea) uiHandler.getGWidgetByEventType(1);
            if (area != null) {
                // The grade colour index is (level - 1) / 4, so levels 1–4 map to 0, 5–8 to 1, and
                // level 9 to 2.
                area.setAlertText(new StringBuilder(String.valueOf(PowerString.makeColorString(Utilities.manageString("恭喜您成功学习%U级", new StringBuilder(String.valueOf(level)).toString()), Define.getGradeColor((level - 1) / 4)))).append("\n").append(info).toString());
                // The alert text stays visible for 30 counts before the plain description shows
                // again.
                area.setAlertCount(30);
            }
        }
    }

    public static void gotoPetCompositeDataMenu(UIHandler parent, PetComposite petcompositedata, boolean ismydata) {
        if (parent != null && petcompositedata != null) {
            UIObject uiObj = parent.getUIObject();
            if (uiObj != null) {
                PetComposite petcomposite = uiObj.getPetcomposite();
                if (petcomposite != null) {
                    Vector menuList = new Vector();
                    Vector eventList = new Vector();
                    // The close entry uses event 998 and always comes first in this menu.
                    Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, 998);
                    String strselect = "设置选择";
                    if (petcompositedata.ischoice) {
                        strselect = "取消选择";
                    }
                    if (!ismydata) {
                        Tool.addChoiceMenu(menuList, strselect, eventList, 12103);
                    } else {
                        // Confirming the composite is offered only when the composite reports it
                        // is full.
                        if (petcomposite.isFullFit()) {
                            Tool.addChoiceMenu(menuList, "确认合成", eventList, 12106);
                        }
                        Tool.addChoiceMenu(menuList, "详细", eventList, 12105);
                    }
                    UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList), eventList, -1, getUIActionInstance(), (short) 121, parent);
                }
            }
        }
    }

    public static void gotoMercenaryListMenu(UIHandler parent, Object obj, short mode) {
        if (parent != null && obj != null) {
            Mercenary mercenary = null;
            if (obj instanceof Mercenary) {
                mercenary = (Mercenary) obj;
            }
            MyPet myPet = null;
            Vector menuList = new Vector();
            Vector eventList = new Vector();
            if (obj instanceof MyPet) {
                myPet = (MyPet) obj;
                // For a pet in a type 52 window that the current player does not own, only subtype
                // 4 shows a menu, and it has just three entries. Every other case returns with no
                // menu.
                if (parent.getType() == 52 && GameWorld.myPlayer != myPet.owner) {
                    if (parent.getType() == 52 && parent.getSubType() == 4) {
                        Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, 998);
                        Tool.addChoiceMenu(menuList, "立即合成", eventList, 11327);
                        Tool.addChoiceMenu(menuList, "选择材料", eventList, 11328);
                        UIHandler choiceUI = UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList), eventList, -1, getUIActionInstance(), (short) 120, parent);
                        UIObject.getUIObj(choiceUI).setModel(((Model) obj));
                    }
                    return;
                }
            }
            Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, 998);
            if (parent.getType() == 52 && GameWorld.myPlayer == myPet.owner && parent.getSubType() == 4) {
                UIHandler choiceUI2 = UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList), eventList, -1, getUIActionInstance(), (short) 120, parent);
                UIObject.getUIObj(choiceUI2).setModel(((Model) obj));
                return;
            }
            // Modes 0 and 4 get no 出战/休息 toggle.
            if (mode != 0 && mode != 4) {
                boolean isupchuzhan = false;
                if (mercenary != null) {
                    // A mercenary counts as already fighting if the player can find one with the
                    // same groupId.
                    Mercenary mcnry = GameWorld.myPlayer.getMercenaryById(mercenary.groupId);
                    if (mcnry != null) {
                        isupchuzhan = true;
                    } else {
                        isupchuzhan = false;
                    }
                } else if (myPet != null) {
                    if (GameWorld.myPlayer.getPet() == myPet) {
                        isupchuzhan = true;
                    } else {
                        isupchuzhan = false;
                    }
                }
                // The label and the event flip together. 休息 sends 11132 and 出战 sends 11131.
                Tool.addChoiceMenu(menuList, isupchuzhan ? "休息" : "出战", eventList, isupchuzhan ? 11132 : 11131);
            }
            if (parent.getType() == 61) {
                Tool.addChoiceMenu(menuList, "详细", eventList, 11133);
            } else if (parent.getType() == 52) {
                Tool.addChoiceMenu(menuList, "道具", eventList, 11135);
                Tool.addChoiceMenu(menuList, "洗髓石", eventList, 11138);
                Tool.addChoiceMenu(menuList, "重生石", eventList, 11137);
                Tool.addChoiceMenu(menuList, "潜能石", eventList, 11139);
                Tool.addChoiceMenu(menuList, "说明", eventList, 11263);
            }
            if (mode == 0) {
                Tool.addChoiceMenu(menuList, "雇佣", eventList, 11136);
            } else if (mode == 1) {
                // Dismissing a mercenary and releasing a pet share event 11134. The mode picks
                // only the label.
                Tool.addChoiceMenu(menuList, "解雇", eventList, 11134);
            } else if (mode == 2) {
                Tool.addChoiceMenu(menuList, "放生", eventList, 11134);
            }
            if (mode == 2) {
                Tool.addChoiceMenu(menuList, "改名", eventList, 11130);
            }
            if (parent.getType() == 61) {
                Tool.addChoiceMenu(menuList, "封印", eventList, 11365);
            }
            UIHandler choiceUI3 = UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList), eventList, -1, getUIActionInstance(), (short) 51, parent);
            // The model is stored on the menu so the handlers can act on the chosen mercenary or
            // pet.
            UIObject.getUIObj(choiceUI3).setModel(((Model) obj));
        }
    }

    public static void gotoStallBuyMenu(UIHandler parent, Item item) {
        if (item != null) {
            Vector menuList = new Vector();
            Vector eventList = new Vector();
            Tool.addChoiceMenu(menuList, "购买", eventList, 11117);
            // The detail entry appears only for pet-type items.
            if (item.isPetType()) {
                Tool.addChoiceMenu(menuList, "详细", eventList, 11118);
            }
            Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, 998);
            UIObject.getUIObj(UIHandler.createAreaMessageWin(item.getDesc(GameWorld.myPlayer), Tool.getStringArrayByVector(menuList), eventList, getUIActionInstance(), (byte) 11, parent)).setItem(item);
        }
    }

    public static void gotoShopMenu(UIHandler parent, Item item, boolean buy) {
        Vector menuList = new Vector();
        menuList.addElement(GameText.getText(4));
        // When buying a stackable item (stackNum above 1), three quantity choices are offered
        // instead of the single buy entry.
        if (buy && item.stackNum > 1) {
            menuList.addElement(GameText.getText(61));
            menuList.addElement(GameText.getText(60));
            menuList.addElement(GameText.getText(59));
        } else if (buy) {
            menuList.addElement(GameText.getText(62));
        } else if (!buy && item.quantity > 1) {
            menuList.addElement(GameText.getText(36));
            menuList.addElement(GameText.getText(38));
            menuList.addElement("智能出售");
        } else if (!buy) {
            menuList.addElement(GameText.getText(63));
            menuList.addElement("智能出售");
        }
        // As with the skill window, this window is built only to read its width and is then
        // deleted. The item info is wrapped to the full width, with no margin, before the final
        // window is built.
        UIHandler menu = UIHandler.createAreaMessageWin((String) null, Tool.getStringArrayByVector(menuList), (Object) item, UIAction.getUIActionInstance(), (byte) 4, parent);
        String strInfo = item.getItemInfo(menu.getFrameContainer().getW());
        UIHandler.deleteUI(menu);
        UIHandler.createAreaMessageWin(strInfo, Tool.getStringArrayByVector(menuList), (Object) item, UIAction.getUIActionInstance(), (byte) 4, parent);
    }

}
