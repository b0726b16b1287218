package com.hz.ui;
import com.hz.actor.Player;
import com.hz.common.Utilities;
import com.hz.core.ActivityData;
import com.hz.core.ActorLoginReward;
import com.hz.core.GameUpGrade;
import com.hz.core.Item;
import com.hz.core.MessageFrame;
import com.hz.core.Mission;
import com.hz.core.RandomMission;
import com.hz.gui.GIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameView;
import com.hz.main.GameWorld;
import com.hz.string.PowerString;
import java.util.Vector;

public class UIHandler {

    /**
     * Rebuilds the upgrade list in window 11901 from the UIObject's upgrade data, then fills the
     * detail area for the focused row. Any exception is swallowed, leaving the window partly
     * built.
     */
    public static void updateDataToGameUpGradeUI(UIHandler uiHandler) {
        if (uiHandler != null) {
            try {
                UIObject uiObj = uiHandler.getUIObject();
                if (uiObj != null) {
                    GWindow listWindow = uiHandler.getGWindowByEventType(11901);
                    if (listWindow != null) {
                        // Existing rows are removed first, so repeated calls do not duplicate
                        // entries.
                        listWindow.takeAway();
                        GLinePanel libPanel = (GLinePanel) uiHandler.getGWidgetByEventType(11902);
                        // The row template is looked up under 11902, with 11903 as a fallback.
                        // Without either, nothing is rebuilt and the window stays empty.
                        if (libPanel == null) {
                            libPanel = (GLinePanel) uiHandler.getGWidgetByEventType(11903);
                            if (libPanel == null) {
                                return;
                            }
                        }
                        GameUpGrade upGradeData = uiObj.getGameupgrade();
                        if (upGradeData != null) {
                            Vector objList = upGradeData.gameUpGradeList;
                            Object object = null;
                            GLabel label = null;
                            GIcon icon = null;
                            int i = 0;
                            while (i < objList.size()) {
                                object = objList.elementAt(i);
                                // Only GameUpGrade entries produce rows. Nulls and other types are
                                // skipped without leaving a gap.
                                if (object != null && object instanceof GameUpGrade) {
                                    GameUpGrade upGrade = (GameUpGrade) object;
                                    GLinePanel linePanel = (GLinePanel) libPanel.getClone();
                                    linePanel.setObj(upGrade);
                                    label = (GLabel) linePanel.getJavaChildByEvent(11905);
                                    if (label != null) {
                                        label.setText(upGrade != null ? upGrade.title : "");
                                    }
                                    label = (GLabel) linePanel.getJavaChildByEvent(11906);
                                    if (label != null) {
                                        label.setShow(upGrade != null);
                                        String statusText = "";
                                        if (upGrade != null) {
                                            statusText = "未完成";
                                            // Only status 2 counts as finished. Every other status
                                            // shows the unfinished text.
                                            if (upGrade.status == 2) {
                                                statusText = "已完成";
                                            }
                                        }
                                        label.setText(statusText);
                                    }
                                    icon = (GIcon) linePanel.getJavaChildByEvent(11904);
                                    if (icon != null) {
                                        icon.setShow(upGrade != null);
                                        if (upGrade != null) {
                                            icon.setIconData(GameView.gameUpGradeSet, upGrade.doGetIconIndex(), 0, 3);
                                        }
                                        icon.isClear = true;
                                    }
                                    icon = (GIcon) linePanel.getJavaChildByEvent(11907);
                                    if (icon != null) {
                                        icon.setShow(upGrade != null);
                                        // The second icon gets frame 0 only for status 2. For
                                        // other statuses, it keeps whatever icon data the cloned
                                        // template had.
                                        if (upGrade != null && upGrade.status == 2) {
                                            icon.setIconData(GameView.gameUpGradeSet, 0, 0, 3);
                                        }
                                        icon.isClear = true;
                                    }
                                    listWindow.add(linePanel);
                                }
                                i += 1;
                            }
                            listWindow.show();
                            if (listWindow.focusWidget == null) {
                                listWindow.setFirstFocus();
                            }
                            if (listWindow.focusWidget != null) {
                                // The focused row's object is cast to GameUpGrade, so every row
                                // added to this window must carry one.
                                updateDataToGameUpGradeUIInfo(uiHandler, (GameUpGrade) listWindow.focusWidget.getObj());
                                return;
                            }
                        }
                    }
                }
                return;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fills the detail widgets for one upgrade. A null argument blanks every text field. The
     * uiHandler must be non-null, because it is used without a check.
     */
    public static void updateDataToGameUpGradeUIInfo(UIHandler uiHandler, GameUpGrade gameUpGrade) {
        GLabel label = (GLabel) uiHandler.getGWidgetByEventType(11908);
        if (label != null) {
            label.setText(gameUpGrade != null ? new StringBuffer().append("【").append(gameUpGrade.title).append("】").toString() : "");
        }
        label = (GLabel) uiHandler.getGWidgetByEventType(11909);
        if (label != null) {
            String text = "";
            // Status 0 with a positive map id shows the title plus a "(click to teleport)" hint.
            // Status 1 shows the unlock level instead. For example, level 40 gives "解锁等级40级". Any
            // other case leaves the line empty.
            if (gameUpGrade != null && gameUpGrade.mapid > 0 && gameUpGrade.status == 0) {
                text = gameUpGrade.title;
            } else if (gameUpGrade != null && gameUpGrade.status == 1) {
                text = Utilities.manageString("解锁等级%U级", new StringBuffer().append(gameUpGrade.level).append("").toString());
            }
            label.setText(text);
        }
        label = (GLabel) uiHandler.getGWidgetByEventType(11911);
        if (label != null) {
            String text = "";
            // The teleport hint is visible under exactly the same condition that sets its text, so
            // it never shows empty.
            label.setShow(gameUpGrade != null && gameUpGrade.mapid > 0 && gameUpGrade.status == 0);
            if (gameUpGrade != null && gameUpGrade.mapid > 0 && gameUpGrade.status == 0) {
                text = "(点击传送)";
            }
            label.setText(text);
        }
        GTextArea textArea = (GTextArea) uiHandler.getGWidgetByEventType(11910);
        if (textArea != null) {
            textArea.setText(gameUpGrade != null ? gameUpGrade.desc : "");
        }
    }

    /**
     * Rebuilds the login reward list in window 11303 for the current player. Nothing happens
     * without a player, a row template at 11304, and reward data on the UIObject.
     */
    public static void updteDataToActorLoginReward(UIHandler uiHandler) {
        if (uiHandler != null) {
            try {
                Player player = GameWorld.myPlayer;
                if (player != null) {
                    UIObject uiObj = uiHandler.getUIObject();
                    if (uiObj != null) {
                        GWindow listWindow = uiHandler.getGWindowByEventType(11303);
                        if (listWindow != null) {
                            listWindow.takeAway();
                            GLinePanel libPanel = (GLinePanel) uiHandler.getGWidgetByEventType(11304);
                            // The login data is read here in the condition and again below. The
                            // loginReward == null branch that follows therefore never runs.
                            if (libPanel != null && uiObj.getActorloginreward() != null) {
                                ActorLoginReward loginReward = uiObj.getActorloginreward();
                                GLabel label = (GLabel) uiHandler.getGWidgetByEventType(11302);
                                if (label != null) {
                                    label.setPowerText(loginReward == null ? "" : Utilities.manageString("已连续登录/c00FF00%U/p天", new StringBuffer().append(loginReward.sumDay).append("").toString()));
                                }
                                Item item = null;
                                Vector objList = loginReward.actorLoginRewardList;
                                int i = 0;
                                while (i < objList.size()) {
                                    ActorLoginReward rewardData = null;
                                    if (objList.elementAt(i) instanceof ActorLoginReward) {
                                        rewardData = (ActorLoginReward) objList.elementAt(i);
                                        GLinePanel linePanel = (GLinePanel) libPanel.getClone();
                                        linePanel.setObj(rewardData);
                                        label = (GLabel) linePanel.getJavaChildByEvent(11305);
                                        if (label != null && rewardData != null) {
                                            item = null;
                                            // A reward with items shows only the first item's
                                            // description. The currency labels 11309 and 11310 are
                                            // shown only when the item count is 0 or less, so
                                            // items and currency never appear together.
                                            if (rewardData.rewItemSize > 0) {
                                                if (rewardData.itemList.size() > 0) {
                                                    item = (Item) rewardData.itemList.elementAt(0);
                                                }
                                                label.setPowerText(item != null ? item.getRewardDesc() : "");
                                                label.setShow(true);
                                            } else {
                                                label.setShow(false);
                                            }
                                        }
                                        label = (GLabel) linePanel.getJavaChildByEvent(11309);
                                        if (label != null && rewardData != null) {
                                            if (rewardData.rewItemSize <= 0 && rewardData.rewardmoney2 > 0) {
                                                label.setText(rewardData != null ? new StringBuffer().append(rewardData.rewardmoney2).append("").toString() : "");
                                                label.setShow(true);
                                            } else {
                                                label.setShow(false);
                                            }
                                        }
                                        label = (GLabel) linePanel.getJavaChildByEvent(11310);
                                        if (label != null && rewardData != null) {
                                            if (rewardData.rewItemSize <= 0 && rewardData.rewardmoney3 > 0) {
                                                label.setText(rewardData != null ? new StringBuffer().append(rewardData.rewardmoney3).append("").toString() : "");
                                                // When there is no first currency amount, the second
                                                // currency label moves to x = 6, y = 0 so it takes
                                                // the first one's place.
                                                if (rewardData.rewardmoney2 <= 0) {
                                                    label.setPos(6, 0);
                                                }
                                                label.setShow(true);
                                            } else {
                                                label.setShow(false);
                                            }
                                        }
                                        // 65280 is 0x00FF00, the same value as the colour code in
                                        // the streak text above. The other value, 16711680, marks
                                        // a requirement that is not yet met. levelColor is reset
                                        // on every row because it is declared inside the loop.
                                        int levelColor = 65280;
                                        label = (GLabel) linePanel.getJavaChildByEvent(11306);
                                        if (label != null) {
                                            if (rewardData != null) {
                                                int dayColor = 0;
                                                // The day requirement is compared with the streak.
                                                // For example, with reqDay 7 and sumDay 5 the day
                                                // number is drawn in the unmet colour.
                                                if (rewardData.reqDay > loginReward.sumDay)
                                                    dayColor = 16711680;
                                                else {
                                                    dayColor = 65280;
                                                }
                                                label.setPowerText(Utilities.manageString(GameText.getText(211), PowerString.makeColorString(new StringBuffer().append(rewardData.reqDay).append("").toString(), dayColor)));
                                                // Once a reward is claimed, both requirement labels
                                                // are hidden and only label 11313 is shown.
                                                if (rewardData.isGet) {
                                                    label.setShow(false);
                                                } else {
                                                    label.setShow(true);
                                                }
                                            } else {
                                                label.setText("");
                                            }
                                        }
                                        label = (GLabel) linePanel.getJavaChildByEvent(11308);
                                        if (label != null) {
                                            if (rewardData != null) {
                                                if (rewardData.reqLevel > player.getLevel()) {
                                                    levelColor = 16711680;
                                                }
                                                label.setPowerText(Utilities.manageString(GameText.getText(177), PowerString.makeColorString(new StringBuffer().append(rewardData.reqLevel).append("").toString(), levelColor)));
                                                if (rewardData.isGet) {
                                                    label.setShow(false);
                                                } else {
                                                    label.setShow(true);
                                                }
                                            } else {
                                                label.setText("");
                                            }
                                        }
                                        label = (GLabel) linePanel.getJavaChildByEvent(11313);
                                        if (label != null && rewardData != null) {
                                            if (rewardData.isGet) {
                                                label.setShow(true);
                                            } else {
                                                label.setShow(false);
                                            }
                                        }
                                        listWindow.add(linePanel);
                                    }
                                    i += 1;
                                }
                                listWindow.show();
                                if (listWindow.focusWidget == null) {
                                    listWindow.setFirstFocus();
                                }
                            }
                            return;
                        }
                    }
                }
                return;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rebuilds the activity list in window 8102. The UIObject's object must be a Vector of
     * ActivityData, and other entries are skipped. isInit is not read here.
     */
    public static void updateDataToPlayerActivityUI(UIHandler uiHandler, boolean isInit) {
        if (uiHandler != null) {
            try {
                UIObject uiObj = uiHandler.getUIObject();
                if (uiObj != null) {
                    GWindow listWindow = uiHandler.getGWindowByEventType(8102);
                    if (listWindow != null) {
                        listWindow.takeAway();
                        GLinePanel libPanel = (GLinePanel) uiHandler.getGWidgetByEventType(8103);
                        if (libPanel != null && uiObj.object != null && uiObj.object instanceof Vector) {
                            Vector objList = (Vector) uiObj.object;
                            Object object = null;
                            GLabel label = null;
                            int i = 0;
                            while (i < objList.size()) {
                                object = objList.elementAt(i);
                                if (object != null && object instanceof ActivityData) {
                                    ActivityData activity = (ActivityData) object;
                                    GLinePanel linePanel = (GLinePanel) libPanel.getClone();
                                    linePanel.setObj(activity);
                                    label = (GLabel) linePanel.getJavaChildByEvent(8104);
                                    if (label != null) {
                                        label.setPowerText(activity != null ? activity.dateInfo : "");
                                    }
                                    label = (GLabel) linePanel.getJavaChildByEvent(8105);
                                    if (label != null) {
                                        // Activities with a map or a shop hide the plain title
                                        // label and show label 8110 instead. The two labels are
                                        // never visible together. Label 8108 is always hidden.
                                        if (activity != null && (activity.isHasMap() || activity.isHasShop())) {
                                            label.setShow(false);
                                        } else {
                                            label.setShow(true);
                                            label.setPowerText(activity != null ? activity.title : "");
                                        }
                                    }
                                    label = (GLabel) linePanel.getJavaChildByEvent(8108);
                                    if (label != null) {
                                        label.setShow(false);
                                    }
                                    label = (GLabel) linePanel.getJavaChildByEvent(8110);
                                    if (label != null && activity != null) {
                                        if (activity.isHasMap() || activity.isHasShop()) {
                                            label.setShow(true);
                                        } else {
                                            label.setShow(false);
                                        }
                                    }
                                    listWindow.add(linePanel);
                                }
                                i += 1;
                            }
                            listWindow.show();
                            if (listWindow.focusWidget == null) {
                                listWindow.setFirstFocus();
                            }
                            return;
                        }
                    }
                }
                return;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rebuilds window 1 with an optional challenge-task section followed by the main missions. It
     * then refreshes the hint frame for the focused row. isInit is not read here.
     */
    public static void updateDataToPlayerMissionListUI(UIHandler uiHandler, boolean isInit) {
        if (uiHandler != null) {
            try {
                GLabel title = (GLabel) uiHandler.getGWidgetByEventType(15);
                GWindow listWindow = uiHandler.getGWindowByEventType(1);
                if (listWindow != null) {
                    // Focus and scroll position are captured before clear(), because clear()
                    // resets the window. They are restored after the rebuild, so refreshing the
                    // list does not jump back to the top.
                    int oldFocusIndex = listWindow.focusIndex;
                    int oldScrollPos = 0;
                    if (listWindow.getScrollBar() != null) {
                        oldScrollPos = listWindow.getScrollBar().getScrollPos();
                    }
                    listWindow.clear();
                    GLinePanel clonePanel = (GLinePanel) uiHandler.getGWidgetByEventType(6);
                    if (clonePanel != null) {
                        Player player = GameWorld.myPlayer;
                        if (player != null) {
                            boolean isShowRandomMission = false;
                            // The challenge-task section appears only from player level 30 up, and
                            // never when this handler's sub type is 1.
                            if (player.getLevel() >= 30 && uiHandler.getSubType() != 1) {
                                isShowRandomMission = true;
                            }
                            if (isShowRandomMission) {
                                RandomMission randomMission = RandomMission.doRandomMissionInfo();
                                StringBuffer sb = new StringBuffer();
                                if (randomMission != null) {
                                    if (title != null) {
                                        String randomCount = randomMission.getRandomMissionCount();
                                        // Section headers are clones of the title label added as
                                        // list rows. They carry no object, which
                                        // updateDataToPlayerMissionInfo relies on.
                                        GLabel label = (GLabel) title.getClone();
                                        label.setText(new StringBuffer().append("挑战任务").append(randomCount).toString());
                                        listWindow.add(label);
                                    }
                                    GLinePanel taskPanel = (GLinePanel) clonePanel.getClone();
                                    taskPanel.setObj(randomMission);
                                    GLabel statusLabel = (GLabel) taskPanel.getJavaChildByEvent(9);
                                    if (statusLabel != null) {
                                        byte missionStatus = randomMission.rmissionStatus;
                                        // Status codes 0 to 4 choose the row text and the status
                                        // label text. Codes 2, 3 and 4 also rewire the status
                                        // label's event type, so tapping it triggers a different
                                        // action. Any other value leaves the name empty and the
                                        // status label untouched.
                                        switch (missionStatus) {
                                            case 0:
                                                sb.append(randomMission.name);
                                                statusLabel.setText(GameText.getText(79));
                                                break;
                                            case 1:
                                                sb.append(Utilities.manageString("%U(完成)", randomMission.name));
                                                statusLabel.setText(GameText.getText(170));
                                                break;
                                            case 2:
                                                sb.append("挑战任务(冷却中)");
                                                statusLabel.setText(GameText.getText(10));
                                                statusLabel.setEventType(11029);
                                                break;
                                            case 3:
                                                sb.append("挑战任务(可接)");
                                                statusLabel.setText(GameText.getText(172));
                                                statusLabel.setEventType(11023);
                                                break;
                                            case 4:
                                                sb.append("全部完成");
                                                statusLabel.setText(GameText.getText(10));
                                                statusLabel.setEventType(11023);
                                        }
                                    }
                                    GLabel nameLabel = (GLabel) taskPanel.getJavaChildByEvent(7);
                                    if (nameLabel != null) {
                                        nameLabel.setText(sb.toString());
                                    }
                                    listWindow.add(taskPanel);
                                }
                            }
                            Mission[] missionList = player.missionList;
                            // The main-mission header is added even when the array is empty. Focus
                            // restore and the info refresh happen only when the array is non-null.
                            // With a null array, the window stays cleared and is not shown.
                            if (missionList != null && missionList.length >= 0) {
                                if (title != null) {
                                    GLabel label = (GLabel) title.getClone();
                                    label.setText(new StringBuffer().append("主线任务").toString());
                                    listWindow.add(label);
                                }
                                int i = 0;
                                while (i < missionList.length) {
                                    Mission mission = missionList[i];
                                    if (mission != null) {
                                        GLinePanel taskPanel = (GLinePanel) clonePanel.getClone();
                                        taskPanel.setObj(mission);
                                        GLabel nameLabel = (GLabel) taskPanel.getJavaChildByEvent(7);
                                        if (nameLabel != null) {
                                            nameLabel.setPowerText(mission.getNameInfo());
                                        }
                                        listWindow.add(taskPanel);
                                    }
                                    i += 1;
                                }
                                listWindow.show();
                                // A fresh list takes the first focus. Otherwise the old focus
                                // index and scroll offset are put back. The offset is negative
                                // because children move up as the scroll position grows.
                                if (listWindow.focusWidget == null) {
                                    listWindow.setFirstFocus();
                                } else {
                                    listWindow.setPrevFocus(oldFocusIndex);
                                    listWindow.setChildrenOffset(0, -oldScrollPos);
                                }
                                updateDataToPlayerMissionInfo(uiHandler, true);
                                return;
                            }
                        }
                    }
                    return;
                }
                return;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows or hides the hint frame for whichever mission row has focus. With no focused row, the
     * draw count is set to 0. With a focused row, the frame gets that mission's progress text and
     * a draw count of 120. Any exception is swallowed, so a bad cast leaves the frame as it was.
     */
    public static void updateDataToPlayerMissionInfo(UIHandler uiHandler, boolean isShow) {
        if (uiHandler != null) {
            try {
                GWindow listWindow = uiHandler.getGWindowByEventType(1);
                if (listWindow != null) {
                    MessageFrame msgFrame = (MessageFrame) uiHandler.getFrameContainer().getJavaTopDraw(0);
                    if (msgFrame != null) {
                        if (listWindow.focusWidget == null) {
                            msgFrame.setDrawCount(0);
                        } else {
                            // Every row in window 1 must carry a Mission (or subclass) as its
                            // object. The header labels added by the list builder hold no object,
                            // so a null here skips the update.
                            Mission mission = (Mission) listWindow.focusWidget.getObj();
                            if (mission != null) {
                                String message = null;
                                // Random missions are described through the RandomMission helper,
                                // so the object is cast down. Ordinary missions describe
                                // themselves.
                                if (mission.isRandomMission()) {
                                    message = RandomMission.getRandomMissionDoingDesc((RandomMission) mission);
                                } else {
                                    message = mission.getDoingDesc(true);
                                }
                                // With isShow false, the frame is still repositioned and its count
                                // restarted, but with a null message.
                                if (!isShow) {
                                    message = null;
                                }
                                // Rows in the lower half of the screen pass false and rows above
                                // the middle pass true. This tells doUpdate which side of the row
                                // to place the frame. For example, with SCREEN_HALF_HEIGHT 160, a
                                // row at absolute y 200 passes false.
                                msgFrame.doUpdate(message, listWindow.focusWidget, listWindow.focusWidget.getAbsY() >= GameCanvas.SCREEN_HALF_HEIGHT ? false : true, 2);
                                msgFrame.setDrawCount(120);
                            }
                        }
                    }
                }
                return;
            } catch (Exception e) {
            }
        }
    }

    public static void createKeyGoodMyUI() {
    }

    public static void createKeyGoodTypeUI(int subType, Vector pageAllObj, boolean isNew) {
    }

    public static void updateDataToGoodNewTypeUI(UIHandler parentUI, int subType, Vector pageAllObj) {
    }

    /**
     * With no list, this resets the page data on the UIObject. This is the initial call.
     */
    public static void updateDataToGoodTypeUI(UIHandler uiHandler) {
        updateDataToGoodTypeUI(uiHandler, null, true);
    }

    /**
     * With a list, this fills window 15301 and refreshes the player's money display.
     */
    public static void updateDataToGoodTypeUI(UIHandler uiHandler, Vector itemList) {
        updateDataToGoodTypeUI(uiHandler, itemList, false);
    }

    private static void updateDataToGoodTypeUI(UIHandler uiHandler, Vector itemList, boolean isInit) {
        if (uiHandler != null) {
            try {
                // This reads getObj() rather than getUIObject(), and the cast fails if the
                // handler's object is not a UIObject. The exception is swallowed, so the call then
                // does nothing.
                UIObject uiObj = (UIObject) uiHandler.getObj();
                if (uiObj != null) {
                    if (isInit) {
                        uiObj.doResetPageData();
                    } else {
                        GWindow listWindow = uiHandler.getGWindowByEventType(15301);
                        updateDataToItemWindow(listWindow, itemList);
                        updateDataToPlayerMoney(uiHandler, GameWorld.myPlayer);
                    }
                }
                return;
            } catch (Exception e) {
            }
        }
    }

    public static void createKeyGoodListUI(byte subType, int otherType, Object object, UIHandler parentUI) {
    }

    public static void updateDataToKeyNewGoodListUI(byte subType, int otherType, Object object, UIHandler parentUI) {
    }

    /**
     * Same split as the good type pair: no list resets the page data, and a list fills window
     * 15101 and refreshes money.
     */
    public static void updateDataToKeyGoodListUI(UIHandler uiHandler) {
        updateDataToKeyGoodListUI(uiHandler, null, true);
    }

    public static void updateDataToKeyGoodListUI(UIHandler uiHandler, Vector itemList) {
        updateDataToKeyGoodListUI(uiHandler, itemList, false);
    }

    private static void updateDataToKeyGoodListUI(UIHandler uiHandler, Vector itemList, boolean isInit) {
        if (uiHandler != null) {
            try {
                // Same cast rule as in updateDataToGoodTypeUI. A non-UIObject object makes this
                // call do nothing.
                UIObject uiObj = (UIObject) uiHandler.getObj();
                if (uiObj != null) {
                    if (isInit) {
                        uiObj.doResetPageData();
                    } else {
                        GWindow listWindow = uiHandler.getGWindowByEventType(15101);
                        updateDataToItemWindow(listWindow, itemList);
                        updateDataToPlayerMoney(uiHandler, GameWorld.myPlayer);
                    }
                }
                return;
            } catch (Exception e) {
            }
        }
    }

    public static void createKeyGoodSearchUI(boolean isNew) {
    }
}
