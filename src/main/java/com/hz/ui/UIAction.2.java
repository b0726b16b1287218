/*
 * Routes UI layer actions from a UIHandler, where actionType 0 means a widget was activated and 1
 * means cancel. The confirm-layer handler closes the layer and then either moves the handler to
 * another sub-type or builds a player-event reply, which doTwiceSureSendMsg queues, removes from
 * GameWorld and reports to the parent handler. The world panel handlers swap a frame between a
 * window and its arrow label, and pass every other button's event type to doMenuButton. The title
 * choice menu turns the focused entry of a window's Vector into a doMenuButton call.
 */
package com.hz.ui;
import com.hz.actor.Model;
import com.hz.common.Tool;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.main.SafeLock;
import com.hz.net.Message;
import com.hz.sdkInterface.YouMiSDKInterface;
import java.util.Vector;

public class UIAction implements YouMiSDKInterface, UIListener {

    private final void processKeyTwiceSureLayer(UIHandler uiHandler, int actionType) {
    }

    private final void processTwiceSureLayer(UIHandler uiHandler, int actionType) {
        // Sub-type 1 never sends a reply: button event 2 moves to sub-type 10, while button event
        // 3 or a cancel moves to 20. Any other actionType falls through to the event-reply path
        // below.
        if (uiHandler.subType == 1) {
            if (actionType == 0) {
                GWidget actionGWidget = uiHandler.getActionGWidget();
                if (actionGWidget == null) {
                    return;
                }
                uiHandler.close();
                switch (actionGWidget.getEventType()) {
                    case 2:
                        uiHandler.setSubType((short) 10);
                        return;
                    case 3:
                        uiHandler.setSubType((short) 20);
                        return;
                    default:
                        return;
                }
            } else if (actionType == 1) {
                uiHandler.close();
                uiHandler.setSubType((short) 20);
                return;
            }
        }
        // Sub-type 7 follows the sub-type 1 rules, but confirming first opens the player mission
        // list.
        if (uiHandler.getSubType() == 7) {
            if (actionType == 0) {
                GWidget actionGWidget2 = uiHandler.getActionGWidget();
                if (actionGWidget2 != null) {
                    uiHandler.close();
                    switch (actionGWidget2.getEventType()) {
                        case 2:
                            UIHandler.createPlayerMissionListUI((byte) 0, 16);
                            uiHandler.setSubType((short) 10);
                            return;
                        case 3:
                            uiHandler.setSubType((short) 20);
                            return;
                        default:
                            return;
                    }
                }
                return;
            } else if (actionType == 1) {
                uiHandler.close();
                uiHandler.setSubType((short) 20);
                return;
            }
        }
        // The frame container's object must be the Integer event ID, because the cast below throws
        // for any other type.
        GWidget frameContainer = uiHandler.getFrameContainer();
        if (frameContainer == null || frameContainer.getObj() == null) {
            return;
        }
        int eventID = ((Integer) frameContainer.getObj()).intValue();
        Message sendMsg = null;
        if (actionType == 1) {
            uiHandler.close();
            // On cancel, only sub-type 3 answers with a refusal (code 2); other sub-types close
            // without sending anything, so the event stays registered.
            if (uiHandler.getSubType() == 3) {
                sendMsg = MsgHandler.createPlayerEvent(eventID, (byte) 2);
                uiHandler.setStatusFlag(false, 512);
                doTwiceSureSendMsg(sendMsg, uiHandler, eventID);
            }
            return;
        } else if (actionType == 0) {
            GWidget actionGWidget3 = uiHandler.getActionGWidget();
            if (actionGWidget3 == null) {
                return;
            }
            int eventType = actionGWidget3.getEventType();
            uiHandler.close();
            if (eventType == 2) {
                sendMsg = MsgHandler.createPlayerEvent(eventID, (byte) 1);
            } else if (eventType == 3) {
                // Refusing under sub-types 5 or 6 needs a passing safe lock check. If the check
                // fails, the method returns after the layer is already closed, with no message
                // sent.
                if ((uiHandler.getSubType() != 5 && uiHandler.getSubType() != 6) || SafeLock.doSafeLockVerify()) {
                    sendMsg = MsgHandler.createPlayerEvent(eventID, (byte) 2);
                    uiHandler.setStatusFlag(false, 512);
                } else {
                    return;
                }
            }
        }
        // A button event type other than 2 or 3 leaves sendMsg null, so nothing is sent and the
        // event is not removed.
        if (sendMsg != null) {
            doTwiceSureSendMsg(sendMsg, uiHandler, eventID);
        }
    }

    /**
     * Queues the reply as a sync message, sets MsgHandler.nextSyncTime to 0, drops the event from
     * GameWorld, and then notifies the parent handler with action 50.
     */
    private void doTwiceSureSendMsg(Message message, UIHandler uiHandler, int eventID) {
        // A refusal is sent instead when the safe lock check fails for a pending refusal
        if (uiHandler != null && (uiHandler.getSubType() == 3 || uiHandler.isStatusFlag(512)) && !SafeLock.doSafeLockVerify() && message != null) {
            message = MsgHandler.createPlayerEvent(eventID, (byte) 2);
        }
        MsgHandler.addSyncMessage(message);
        MsgHandler.nextSyncTime = 0L;
        GameWorld.removePlayerEvent(eventID);
        UIHandler parent = uiHandler.getParent();
        if (parent != null) {
            parent.notifyLayerAction(50);
        }
    }

    public void processWorldGridLayer(UIHandler uiHandler, int actionType) {
        // Only activation is handled. Every UI is closed before doMenuButton runs, and the
        // now-closed handler is passed to it.
        if (actionType == 0) {
            GWidget actionGWidget = uiHandler.getActionGWidget();
            if (actionGWidget != null) {
                int eventType = actionGWidget.getEventType();
                UIHandler.closeAllUI();
                doMenuButton(uiHandler, eventType, null);
            }
        }
    }

    public void processWorldPanelLayer(UIHandler uiHandler, int actionType) {
        if (uiHandler != null && actionType == 0) {
            GWidget actionGWidget = uiHandler.getActionGWidget();
            if (actionGWidget != null) {
                int eventType = actionGWidget.getEventType();
                // Events 8 and 18 collapse a panel and events 9 and 19 expand it; each pair names
                // the same frame window (3 or 10) and arrow label (9 or 19).
                switch (eventType) {
                    case 8:
                    case 9:
                        processWorldPanelShow(uiHandler, 3, 9, eventType);
                        return;
                    case 18:
                    case 19:
                        processWorldPanelShow(uiHandler, 10, 19, eventType);
                        return;
                    default:
                        doMenuButton(null, eventType, null);
                        return;
                }
            }
        }
    }

    /**
     * Swaps the window found by frameEvent with the label found by arrowEvent inside the frame
     * container. For example, eventType 8 removes window 3 and adds label 9, and eventType 9 does
     * the reverse.
     */
    public void processWorldPanelShow(UIHandler uiHandler, int frameEvent, int arrowEvent, int eventType) {
        GWindow gwindow = uiHandler.getGWindowByEventType(frameEvent);
        if (gwindow != null) {
            // The widget with arrowEvent must be a GLabel, or this cast throws.
            GLabel gLabel = (GLabel) uiHandler.getGWidgetByEventType(arrowEvent);
            if (gLabel != null) {
                GContainer frameContainer = uiHandler.getFrameContainer();
                if (frameContainer != null) {
                    if (eventType == 8 || eventType == 18) {
                        frameContainer.remove(gwindow, false);
                        frameContainer.add(gLabel);
                    } else if (eventType == 9 || eventType == 19) {
                        frameContainer.remove(gLabel, false);
                        frameContainer.add(gwindow);
                    }
                    // The container is shown again so that the swapped child is displayed.
                    frameContainer.show();
                }
            }
        }
    }

    public void processTitleChoiceMenu(UIHandler uiHandler, int actionType) {
        GWindow gwindow = uiHandler.getGWindowByEventType(2);
        if (gwindow != null) {
            Vector vector = (Vector) gwindow.getObj();
            // The window's object is the list of menu entries, and focusIndex must be a valid
            // index into it before elementAt is called.
            if (vector != null && vector.size() != 0 && !Tool.isArrayIndexOutOfBounds(gwindow.focusIndex, vector)) {
                Model model = null;
                // The model stays null when the handler has no UI object, and doMenuButton
                // receives it either way.
                if (uiHandler.getUIObject() != null) {
                    model = uiHandler.getUIObject().getModel();
                }
                Object elementAt = vector.elementAt(gwindow.focusIndex);
                // A null entry closes the menu for any actionType.
                if (elementAt == null) {
                    uiHandler.close();
                } else if (actionType == 0) {
                    uiHandler.close();
                    // On activation, only Integer entries trigger a menu action, dispatched with
                    // the parent handler; other entries just close the menu.
                    if (elementAt instanceof Integer) {
                        int intValue = ((Integer) elementAt).intValue();
                        doMenuButton(uiHandler.getParent(), intValue, model);
                    }
                }
            }
        }
    }
}
