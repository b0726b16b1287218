/*
 * Turns UI events on the war-related screens into game actions and screen refreshes. The screens
 * are the war ranking, the union, the country army, country war, war status, war commands, my
 * team, and the player sell list. Each instance process method takes an actionType from its
 * UIHandler. Some values trigger a refresh or paging on the handler's UIObject. The value 0 reads
 * the event type of the widget that fired and passes it to the matching static do…Event method.
 * That method checks the handler and its data, then switches on the event ID. The selected item is
 * always read from the focusWidget of a list window looked up by its event type.
 */
package com.hz.ui;

import com.hz.actor.ListPlayer;
import com.hz.actor.Model;
import com.hz.actor.Player;
import com.hz.core.Country;
import com.hz.core.CountryWar;
import com.hz.core.WarArmy;
import com.hz.core.WarBuild;
import com.hz.core.WarCommand;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.SafeLock;
import com.hz.sdkInterface.YouMiSDKInterface;

/**
 * The per-screen entry points are instance methods, while the do…Event dispatchers and item
 * getters are static, so they can also be called with just a handler and an event ID.
 */
public class UIAction implements YouMiSDKInterface, UIListener {
    /**
     * Holds two menu labels, the second taken from GameText entry 4; a local String in
     * processCountryWarArmyListLayer uses the same name and hides this field there.
     */
    public static String[] menuStr = {"分享到微博(带图)", GameText.getText(4)};

    /**
     * Does nothing unless the handler, its UIObject and that object's Country are all present.
     * Events 902 and 903 go to doMenuButton, and IDs this switch does not list are ignored.
     */
    public static void doWarTopEvent(UIHandler uiHandler, int eventID) {
        if (uiHandler == null) {
            return;
        }
        UIObject uiObj = uiHandler.getUIObject();
        if (uiObj == null) {
            return;
        }
        Country country = uiObj.getCountry();
        if (country == null) {
            return;
        }
        switch (eventID) {
            case 902:
            case 903:
                doMenuButton(uiHandler, eventID);
                return;
            case 14002:
            case 14003:
            case 14004:
                // For tab events 14002–14004, the screen is redrawn first and then data for the
                // chosen tab is requested by passing the same event ID to getMultipleData.
                UIHandler.updateWarTopUI(uiHandler, country, true);
                uiObj.getMultipleData(eventID);
                return;
            case 14008:
                // The kind of object in the 14007 list depends on which tab is focused in window
                // 14001. Tabs 14002 and 14003 hold ListPlayer entries, shown with player menu mode
                // 12, and tab 14004 holds Country entries. For example, with tab 14003 focused,
                // the focused list object is cast to ListPlayer. The cast must match the tab, or
                // it throws.
                GWindow tabWindow = uiHandler.getGWindowByEventType(14001);
                if (tabWindow != null && tabWindow.focusWidget != null) {
                    int tabEvent = tabWindow.focusWidget.getEventType();
                    if (tabEvent == 14002 || tabEvent == 14003) {
                        ListPlayer.doShowPlayerMenu(uiHandler, (ListPlayer) getWarTopObjectByWindow(uiHandler), 12);
                        return;
                    } else if (tabEvent == 14004) {
                        UIHandler.createWarTopCountryMenu(uiHandler, (Country) getWarTopObjectByWindow(uiHandler));
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 14090:
                // Casts the focused entry to Country, so it only works while the list shows
                // countries.
                Country c = (Country) getWarTopObjectByWindow(uiHandler);
                if (c != null) {
                    Country.doViewCountryInfo(c.id);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Returns the object behind the focused widget of list window 14007, or null if that window is
     * not open or nothing in it is focused. uiHandler must not be null, because it is dereferenced
     * without a check.
     */
    public static Object getWarTopObjectByWindow(UIHandler uiHandler) {
        GWindow listWindow = uiHandler.getGWindowByEventType(14007);
        if (listWindow == null || listWindow.focusWidget == null) {
            return null;
        }
        return listWindow.focusWidget.getObj();
    }

    /**
     * actionType 134 redraws the union screen with the flag false, and 0 dispatches the fired
     * widget's event. The country is not null-checked here, so the 134 path can pass null on to
     * updateWarUnionUI.
     */
    public void processWarUnionLayer(UIHandler uiHandler, int actionType) {
        if (uiHandler == null) {
            return;
        }
        UIObject uiObj = uiHandler.getUIObject();
        if (uiObj == null) {
            return;
        }
        Country country = uiObj.getCountry();
        if (actionType == 134) {
            UIHandler.updateWarUnionUI(uiHandler, country, false);
        } else if (actionType == 0) {
            GWidget actionGWidget = uiHandler.getActionGWidget();
            if (actionGWidget != null) {
                int eventType = actionGWidget.getEventType();
                doWarUnionEvent(uiHandler, eventType);
            }
        }
    }

    /**
     * Works like doWarTopEvent, but for the union screen. It needs a handler, a UIObject and a
     * Country before any event is handled.
     */
    public static void doWarUnionEvent(UIHandler uiHandler, int eventID) {
        if (uiHandler == null) {
            return;
        }
        UIObject uiObj = uiHandler.getUIObject();
        if (uiObj == null) {
            return;
        }
        Country country = uiObj.getCountry();
        if (country == null) {
            return;
        }
        switch (eventID) {
            case 902:
            case 903:
                doMenuButton(uiHandler, eventID);
                return;
            case 14102:
                // Fetches the player's own union for the country before the redraw, so the redraw
                // follows the request.
                Country.doGetMyUnion(country);
                UIHandler.updateWarUnionUI(uiHandler, country, true);
                return;
            case 14103:
            case 14104:
            case 14105:
                UIHandler.updateWarUnionUI(uiHandler, country, true);
                // Unlike the war-ranking tabs, this passes true as the second argument to
                // getMultipleData.
                uiObj.getMultipleData(eventID, true);
                return;
            case 14204:
                Country.doQuitUnion(country, uiHandler);
                return;
            case 14209:
                Country.doCreateUnion(country, uiHandler);
                return;
            case 14210:
                UIHandler.createUnionWarListMenu(getUnionWarListByUI(uiHandler), uiHandler);
                return;
            case 14215:
                UIHandler.createUnionMyUnionMenu(getMyUnionCountryByUI(uiHandler), uiHandler, country);
                return;
            case 14218:
                // 14218 and 14219 make the same doDealApplyUnion call on the focused member
                // country and differ only in the boolean flag.
                Country.doDealApplyUnion(country, getMyUnionCountryByUI(uiHandler), true, uiHandler);
                return;
            case 14219:
                Country.doDealApplyUnion(country, getMyUnionCountryByUI(uiHandler), false, uiHandler);
                return;
            case 14220:
                Country myUnionCountry = getMyUnionCountryByUI(uiHandler);
                if (myUnionCountry != null) {
                    Country.doViewCountryInfo(myUnionCountry.id);
                    return;
                }
                return;
            case 14223:
                UIHandler.createUnionListCountry(getUnionListByUI(uiHandler));
                return;
            case 14224:
                // Joining uses the country focused in union list 14206. Nothing happens if no
                // entry is focused.
                Country union = getUnionListByUI(uiHandler);
                if (union != null) {
                    Country.doAddUnion(union, country);
                    return;
                }
                return;
            case 14290:
                // 14290 opens the info of the focused member's fightID, while 14220 uses its id.
                Country myUnionCountry2 = getMyUnionCountryByUI(uiHandler);
                if (myUnionCountry2 != null) {
                    Country.doViewCountryInfo(myUnionCountry2.fightID);
                    return;
                }
                return;
            case 30107:
                Country.doUnionDelMember(country, getMyUnionCountryByUI(uiHandler), uiHandler);
                return;
            case 30108:
                Country.doUnionChange(country, getMyUnionCountryByUI(uiHandler), uiHandler);
                return;
            case 30110:
                Country.doUnionApplyHelp(getMyUnionCountryByUI(uiHandler));
                return;
            default:
                return;
        }
    }

    /**
     * Reads list window 14202. This getter and the next two differ only in the window's event type
     * (14202, 14206, 14205). Each returns null when the window or its focus is missing. Each
     * throws ClassCastException if the focused object is not a Country.
     */
    public static Country getMyUnionCountryByUI(UIHandler uiHandler) {
        GWindow listWindow = uiHandler.getGWindowByEventType(14202);
        if (listWindow == null || listWindow.focusWidget == null) {
            return null;
        }
        return (Country) listWindow.focusWidget.getObj();
    }

    public static Country getUnionListByUI(UIHandler uiHandler) {
        GWindow listWindow = uiHandler.getGWindowByEventType(14206);
        if (listWindow == null || listWindow.focusWidget == null) {
            return null;
        }
        return (Country) listWindow.focusWidget.getObj();
    }

    public static Country getUnionWarListByUI(UIHandler uiHandler) {
        GWindow listWindow = uiHandler.getGWindowByEventType(14205);
        if (listWindow == null || listWindow.focusWidget == null) {
            return null;
        }
        return (Country) listWindow.focusWidget.getObj();
    }

    /**
     * Needs a handler, a UIObject and a Country. actionType 131 redraws the army-build part and
     * 132 redraws the soldier part, both with the flag false. 133 loads page data, and 0
     * dispatches the fired widget's event.
     */
    public void processWarArmyLayer(UIHandler uiHandler, int actionType) {
        Country country;
        if (uiHandler == null) {
            return;
        }
        UIObject uiObj = uiHandler.getUIObject();
        if (uiObj == null || (country = uiObj.getCountry()) == null) {
            return;
        }
        if (actionType == 131) {
            UIHandler.updateCountryArmyBuildUI(uiHandler, country, false);
        } else if (actionType == 132) {
            UIHandler.updateCountryArmySoldierUI(uiHandler, country, false);
        } else if (actionType == 133) {
            uiObj.getPageData();
        } else if (actionType == 0) {
            GWidget actionGWidget = uiHandler.getActionGWidget();
            if (actionGWidget != null) {
                int eventType = actionGWidget.getEventType();
                doWarArmyEvent(uiHandler, eventType);
            }
        }
    }

    public static void doWarArmyEvent(UIHandler uiHandler, int eventID) {
        // Acts only for handlers of type 136, so a call from another screen is ignored even with a
        // valid event ID.
        if (uiHandler == null || uiHandler.getType() != 136) {
            return;
        }
        UIObject uiObj = uiHandler.getUIObject();
        if (uiObj == null) {
            return;
        }
        Country country = uiObj.getCountry();
        if (country == null) {
            return;
        }
        switch (eventID) {
            case 13623:
                UIHandler.updateCountryArmyUI(uiHandler, country, true);
                return;
            case 13624:
                // 13624 redraws the screen and then has the UIObject load page data, while 13623
                // only redraws.
                UIHandler.updateCountryArmyUI(uiHandler, country, true);
                uiObj.doLoadPageData();
                return;
            case 13625:
                // The build list for the country is requested before the army screen is redrawn.
                Country.doGetBuildList(country);
                UIHandler.updateCountryArmyUI(uiHandler, country, true);
                return;
            case 13626:
                UIHandler.createWarUnionUI();
                // After opening the union UI, the focus of tab window 13630 is set back to its
                // oldFocusIndex, if that window exists.
                GWindow tabWindow = uiHandler.getGWindowByEventType(13630);
                if (tabWindow != null) {
                    tabWindow.setFocus(tabWindow.oldFocusIndex);
                    return;
                }
                return;
            case 13628:
                Country.doSoldierApply();
                return;
            case 13629:
                UIHandler.createCountryStatusUI(country, (byte) 1);
                return;
            case 13803:
                UIHandler.createSoldierRankSelect(uiHandler);
                return;
            case 13805:
                Country.doSoldierDealApply(country, true, uiHandler);
                return;
            case 13806:
                Country.doSoldierDealApply(country, false, uiHandler);
                return;
            case 13807:
                ListPlayer.doShowPlayerMenu(uiHandler, getModelBySoldierWindow(uiHandler), 10);
                return;
            case 13808:
                ListPlayer.doShowPlayerMenu(uiHandler, getModelBySoldierWindow(uiHandler), 11);
                return;
            case 13810:
                // 13810–13812 store soldierType 1, 2 or 3 on the shared Country and then reset the
                // UIObject's page data. Each event maps to exactly one value, for example 13811 to
                // 2.
                country.soldierType = 1;
                uiObj.doResetPageData();
                return;
            case 13811:
                country.soldierType = 2;
                uiObj.doResetPageData();
                return;
            case 13812:
                country.soldierType = 3;
                uiObj.doResetPageData();
                return;
            case 13904:
                WarBuild warBuild = getWarBuildByListWindow(uiHandler);
                if (warBuild != null) {
                    // Shows the focused build's info from getArmyBuildInfo(false) in an alert
                    // titled with GameText entry 15. Nothing happens when no build is focused.
                    UIHandler.alertMessage(GameText.getText(15), warBuild.getArmyBuildInfo(false), 6, true);
                    return;
                }
                return;
            case 13905:
                UIHandler.createArmyBuildUpdateUI(uiHandler, getWarBuildByListWindow(uiHandler));
                return;
            case 30035:
                Country.doSoldierDealApply(country, getModelBySoldierWindow(uiHandler), true, uiHandler);
                return;
            case 30036:
                Country.doSoldierDealApply(country, getModelBySoldierWindow(uiHandler), false, uiHandler);
                return;
            case 30103:
                Country.doBuildUpdateLevel(country, getWarBuildByListWindow(uiHandler), uiHandler);
                return;
            case 30104:
                Country.doSoldierDelete(getModelBySoldierWindow(uiHandler), uiHandler);
                return;
            default:
                // Any event this switch does not list goes to doMenuButton together with the
                // focused soldier Model, which may be null.
                doMenuButton(uiHandler, eventID, getModelBySoldierWindow(uiHandler));
                return;
        }
    }

    /**
     * Returns the focused WarBuild of list window 13901, or null. The build actions above may pass
     * that null on unchecked.
     */
    private static WarBuild getWarBuildByListWindow(UIHandler uiHandler) {
        GWindow listWindow = uiHandler.getGWindowByEventType(13901);
        if (listWindow == null || listWindow.focusWidget == null) {
            return null;
        }
        return (WarBuild) listWindow.focusWidget.getObj();
    }

    /**
     * Returns the focused Model of soldier list 13801, or null if that window or its focus is
     * missing.
     */
    private static Model getModelBySoldierWindow(UIHandler uiHandler) {
        GWindow listWindow = uiHandler.getGWindowByEventType(13801);
        if (listWindow == null || listWindow.focusWidget == null) {
            return null;
        }
        return (Model) listWindow.focusWidget.getObj();
    }

    /**
     * Dispatches only for actionType 0. Every other value is ignored.
     */
    private void processCountryWarStatusLayer(UIHandler uiHandler, int actionType) {
        if (uiHandler != null && actionType == 0) {
            GWidget actionGWidget = uiHandler.getActionGWidget();
            if (actionGWidget != null) {
                int eventType = actionGWidget.getEventType();
                doCountryWarStatusEvent(uiHandler, eventType);
            }
        }
    }

    /**
     * Needs a CountryWar on the UIObject. 14307 and 14316 each request their list first and then
     * redraw. 14306 only redraws.
     */
    public static void doCountryWarStatusEvent(UIHandler uiHandler, int eventID) {
        if (uiHandler == null) {
            return;
        }
        UIObject uiObj = uiHandler.getUIObject();
        if (uiObj == null) {
            return;
        }
        CountryWar countryWar = uiObj.getCountryWar();
        if (countryWar == null) {
            return;
        }
        switch (eventID) {
            case 14306:
                UIHandler.updateCountryWarStatusUI(uiHandler);
                return;
            case 14307:
                CountryWar.doGetViewArmyList(countryWar);
                UIHandler.updateCountryWarStatusUI(uiHandler);
                return;
            case 14315:
                // Finds the army focused in list 14304 and watches the battle of its leader via
                // getLeaderID. It does nothing when nothing is focused.
                WarArmy warArmy = null;
                GWindow listWindow = uiHandler.getGWindowByEventType(14304);
                if (listWindow != null && listWindow.focusWidget != null) {
                    warArmy = (WarArmy) listWindow.focusWidget.getObj();
                }
                if (warArmy != null) {
                    GameWorld.doBattleSeeInter(warArmy.getLeaderID());
                    return;
                }
                return;
            case 14316:
                CountryWar.doGetReportList(countryWar);
                UIHandler.updateCountryWarStatusUI(uiHandler);
                return;
            default:
                return;
        }
    }

    public void processCountryWarCommandLayer(UIHandler uiHandler, int actionType) {
        if (uiHandler != null && actionType == 0) {
            GWidget actionGWidget = uiHandler.getActionGWidget();
            if (actionGWidget != null) {
                int eventType = actionGWidget.getEventType();
                doCountryWarCommandEvent(uiHandler, eventType);
            }
        }
    }

    public static void doCountryWarCommandEvent(UIHandler uiHandler, int eventID) {
        // Acts only for handlers of type 135. The focused WarCommand of list 13501 is read before
        // the switch and stays null if nothing is focused.
        if (uiHandler == null || uiHandler.getType() != 135) {
            return;
        }
        WarCommand warCommand = null;
        GWindow listWindow = uiHandler.getGWindowByEventType(13501);
        if (listWindow != null && listWindow.focusWidget != null) {
            warCommand = (WarCommand) listWindow.focusWidget.getObj();
        }
        switch (eventID) {
            case 30066:
                // The command goes to doUseCommand even when it is null. Only the info path
                // (30067) checks for null first.
                CountryWar.doUseCommand(warCommand);
                return;
            case 30067:
                if (warCommand != null) {
                    UIHandler.alertMessage(GameText.getText(15), warCommand.getInfo(), 20, true);
                }
                return;
            default:
                return;
        }
    }

    /**
     * For actionType 0, a missing action widget stops processing. Every other actionType goes
     * straight to the list check.
     */
    public void processCountryWarBuild(UIHandler uiHandler, int actionType) {
        if (uiHandler == null) {
            return;
        }
        UIObject uiObj = uiHandler.getUIObject();
        if (uiObj == null) {
            return;
        }
        UIHandler parentUI = uiHandler.getParent();
        if (actionType == 0) {
            GWidget actionGWidget = uiHandler.getActionGWidget();
            if (actionGWidget == null) {
                return;
            }
        }
        GWindow listWindow = uiHandler.getGWindowByEventType(13201);
        if (listWindow != null && listWindow.focusWidget != null) {
            // The focused row's index in list 13201 becomes the build position. The UIObject's
            // army is inserted there through the parent handler, and then this handler closes
            // itself. With no focused row, nothing is inserted and the handler stays open.
            int buildPos = listWindow.focusIndex;
            CountryWar.doInsertArmy(parentUI, buildPos, uiObj.getWarArmy());
            uiHandler.close();
        }
    }

    public void processMyTeamLayer(UIHandler uiHandler, int actionType) {
        if (uiHandler != null && actionType == 0) {
            GWidget actionGWidget = uiHandler.getActionGWidget();
            if (actionGWidget != null) {
                int eventType = actionGWidget.getEventType();
                doMyTeamEvent(uiHandler, eventType);
            }
        }
    }

    /**
     * 30057 leaves the country war only when SafeLock.doSafeLockVerify() returns true, unlike the
     * same event in doCountryWarEvent. Every other event goes to doMenuButton with the Model
     * focused in list 13301, or null.
     */
    public static void doMyTeamEvent(UIHandler uiHandler, int eventID) {
        if (uiHandler == null) {
            return;
        }
        UIObject uiObj = uiHandler.getUIObject();
        if (uiObj == null) {
            return;
        }
        switch (eventID) {
            case 30057:
                if (SafeLock.doSafeLockVerify()) {
                    CountryWar.doQuitCountryWar(uiObj.getCountryWar());
                    return;
                }
                return;
            default:
                GWindow listWindow = uiHandler.getGWindowByEventType(13301);
                // If team list 13301 is not open, the event is dropped without reaching
                // doMenuButton.
                if (listWindow != null) {
                    doMenuButton(uiHandler, eventID,
                            listWindow.focusWidget != null ? (Model) listWindow.focusWidget.getObj() : null);
                    return;
                }
                return;
        }
    }

    public void processCountryWarArmyListLayer(UIHandler uiHandler, int actionType) {
        if (uiHandler == null) {
            return;
        }
        UIObject uiObj = uiHandler.getUIObject();
        if (uiObj == null) {
            return;
        }
        // actionType 121 loads page data and 122 redraws the army list with the flag false. For 0,
        // paging events are consumed by doUpAndDownPageEvent first, and only events it rejects are
        // dispatched.
        if (actionType == 121) {
            uiObj.getPageData();
        } else if (actionType == 122) {
            UIHandler.updateCountryWarArmyListUI(uiHandler, false);
        } else if (actionType == 0) {
            GWidget actionGWidget = uiHandler.getActionGWidget();
            if (actionGWidget != null) {
                int eventType = actionGWidget.getEventType();
                if (!uiObj.doUpAndDownPageEvent(eventType)) {
                    // Popup menu entries are matched by their label text
                    if (actionGWidget instanceof GLabel) {
                        String menuStr = ((GLabel) actionGWidget).getText();
                        if (menuStr.equals(GameText.getText(79))) {
                            eventType = 30051;
                        } else if (menuStr.equals(GameText.getText(155))) {
                            eventType = 30063;
                        } else if (menuStr.equals(GameText.getText(156))) {
                            eventType = 30064;
                        } else if (menuStr.equals(GameText.getText(154))) {
                            eventType = 30062;
                        }
                    }
                    // This check runs after the label mapping, so a label whose text matched keeps
                    // its mapped ID. Otherwise event 13105 opens the army popup menu as 30068.
                    if (eventType == 13105) {
                        eventType = 30068;
                    }
                    doCountryWarArmyListEvent(uiHandler, eventType);
                }
            }
        }
    }

    public static void doCountryWarArmyListEvent(UIHandler uiHandler, int eventID) {
        // Acts only for handlers of type 131. The army focused in list 13104 is read before the
        // switch and may be null for every case.
        if (uiHandler == null || uiHandler.getType() != 131) {
            return;
        }
        // The subtype is set when the list UI is created. doCountryWarEvent creates it with 0 for
        // a chosen build, and doCountryWarOtherEvent creates it with 1.
        int subType = uiHandler.getSubType();
        UIObject uiObj = uiHandler.getUIObject();
        if (uiObj == null) {
            return;
        }
        CountryWar countryWar = uiObj.getCountryWar();
        WarArmy warArmy = null;
        GWindow listWindow = uiHandler.getGWindowByEventType(13104);
        if (listWindow != null && listWindow.focusWidget != null) {
            warArmy = (WarArmy) listWindow.focusWidget.getObj();
        }
        switch (eventID) {
            case 13111:
            case 13112:
                UIHandler.updateCountryWarArmyListUI(uiHandler, true);
                return;
            case 30050:
                // Adds the army at the position in uiObj.intValue1, while an insert for subtype 0
                // uses intValue2.
                CountryWar.doAddArmy(uiHandler, countryWar, uiObj.intValue1);
                return;
            case 30051:
                if (warArmy != null) {
                    // The sprite is refreshed before the model array is read for the escort team
                    // UI.
                    warArmy.refreshSprite();
                    UIHandler.createEscortTeamUI(warArmy.getModelArray(), (byte) 1);
                    return;
                }
                return;
            case 30058:
                UIHandler.createWarBuildSelectMenu(uiHandler);
                return;
            case 30062:
                CountryWar.doRemoveArmy(uiHandler, warArmy);
                return;
            case 30063:
                // With subtype 0, the army is inserted directly at intValue2. With subtype 1, a
                // build-selection UI opens instead, and processCountryWarBuild later performs the
                // insert. Any other subtype does nothing.
                if (subType == 0) {
                    CountryWar.doInsertArmy(uiHandler, uiObj.intValue2, warArmy);
                    return;
                } else if (subType == 1) {
                    UIHandler.createCountryWarOpeBuild(countryWar, warArmy, uiHandler);
                    return;
                } else {
                    return;
                }
            case 30064:
                CountryWar.doDeleteArmy(uiHandler, warArmy);
                return;
            case 30068:
                UIHandler.createWarArmyPopupMenu(uiHandler, warArmy);
                return;
            default:
                doMenuButton(uiHandler, eventID);
                return;
        }
    }

    public void processCountryWarLayer(UIHandler uiHandler, int actionType) {
        if (uiHandler != null && actionType == 0) {
            GWidget actionGWidget = uiHandler.getActionGWidget();
            if (actionGWidget != null) {
                int eventType = actionGWidget.getEventType();
                doCountryWarEvent(uiHandler, eventType);
            }
        }
    }

    /**
     * Needs a CountryWar. The build position comes from build window 13001 before the switch, so
     * every case sees the same position.
     */
    public static void doCountryWarEvent(UIHandler uiHandler, int eventID) {
        if (uiHandler == null) {
            return;
        }
        UIObject uiObj = uiHandler.getUIObject();
        if (uiObj == null) {
            return;
        }
        CountryWar countryWar = uiObj.getCountryWar();
        if (countryWar == null) {
            return;
        }
        GWindow buildWindow = uiHandler.getGWindowByEventType(13001);
        int buildPos = CountryWar.getWindowBuildPos(buildWindow);
        switch (eventID) {
            // Events 1–12, 13009 and 13010 all act on the touched build at buildPos. The event ID
            // itself does not pick the build.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13009:
            case 13010:
                CountryWar.doUIOpeTouchBuild(uiHandler, countryWar, buildPos);
                return;
            case 30050:
                CountryWar.doAddArmy(uiHandler, countryWar, buildPos);
                return;
            case 30055:
                UIHandler.createMyTeamUI(countryWar);
                return;
            case 30056:
                UIHandler.createWarPowerMenu(uiHandler);
                return;
            case 30057:
                CountryWar.doQuitCountryWar(countryWar);
                return;
            case 30069:
                // Opens the army list with subtype 0 at the current build position. It then breaks
                // instead of returning, so the event also reaches doMenuButton.
                UIHandler.createCountryWarArmyListUI(countryWar, (byte) 0, buildPos, -1);
                break;
        }
        // Reached by 30069 and by every ID the switch does not list. All other listed cases return
        // before this point.
        doMenuButton(uiHandler, eventID);
    }

    /**
     * Reads the current war from the static GameCanvas.countryWar instead of from the handler's
     * UIObject, and opens the matching screen for each ID.
     */
    public static void doCountryWarOtherEvent(UIHandler uiHandler, int eventID) {
        switch (eventID) {
            case 30052:
                UIHandler.createMyTeamUI(GameCanvas.countryWar);
                return;
            case 30053:
                // 30053 and 30060 open the same army list with subtype 1 and differ only in the
                // last argument, -1 or 13112.
                UIHandler.createCountryWarArmyListUI(GameCanvas.countryWar, (byte) 1, -1, -1);
                return;
            case 30054:
                UIHandler.createWarTopUI((byte) 1);
                return;
            case 30059:
                UIHandler.createCountryWarStatusUI(GameCanvas.countryWar);
                return;
            case 30060:
                UIHandler.createCountryWarArmyListUI(GameCanvas.countryWar, (byte) 1, -1, 13112);
                return;
            case 30061:
                UIHandler.createCountryWarCommandListUI(GameCanvas.countryWar);
                return;
            case 30070:
                // Shows the war info of the local player's country, and does nothing before
                // myPlayer is set.
                if (GameWorld.myPlayer != null) {
                    Country.doViewWarCountryInfo(GameWorld.myPlayer.getCountryId());
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Acts only when list window 20301 is open and has a focused entry, whose object is cast to
     * Player.
     */
    public void processActorSellMyList(UIHandler uiHandler, int actionType) {
        GWidget actionGWidget;
        if (uiHandler != null) {
            GWindow listWindow = uiHandler.getGWindowByEventType(20301);
            if (listWindow != null) {
                GWidget foucsLib = listWindow.focusWidget;
                if (foucsLib != null) {
                    Player focusPlayer = (Player) foucsLib.getObj();
                    // Only action events 11190 and 11191 reach doActorSellMyMenuAction, with the
                    // focused player. Other events and nonzero actionTypes are ignored.
                    if (actionType == 0 && (actionGWidget = uiHandler.getActionGWidget()) != null) {
                        int eventID = actionGWidget.getEventType();
                        switch (eventID) {
                            case 11190:
                            case 11191:
                                ListPlayer.doActorSellMyMenuAction(uiHandler, focusPlayer, eventID);
                                return;
                            default:
                                return;
                        }
                    }
                }
            }
        }
    }
}
