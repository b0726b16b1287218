package com.hz.ui;
import com.hz.actor.Model;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.CostReward;
import com.hz.core.Country;
import com.hz.core.Define;
import com.hz.core.Item;
import com.hz.gui.GContainer;
import com.hz.gui.GGameBar;
import com.hz.gui.GGameIcon;
import com.hz.gui.GIcon;
import com.hz.gui.GImageNumer;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameView;
import com.hz.main.GameWorld;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public class UIHandler {

    //更新国家状态列表UI
    public static void updateCountryStatusListUI(UIHandler uiHandler, Country country, boolean isInit) {
        final int subType = uiHandler.getSubType();
        if (country == null) {
            return;
        }
        GWindow win = (GWindow) uiHandler.getGWidgetByEventType(8009);
        GLinePanel lib = (GLinePanel) uiHandler.getGWidgetByEventType(8008);
        if (win == null) {
            return;
        }
        // The panel has to be attached before the child count is read, because both the page size
        // and the row loop depend on it.
        win.updateJavaChild(lib);

        //设置页数
        UIObject uiobj = uiHandler.getUIObject();
        if (uiobj != null) {
            // The page size equals the number of row containers in the window.
            uiobj.setPageDisplayNum(win.getChildNum());
        }

        Vector cl = country.countryList;

        if (cl == null) {
            return;
        }

        GLabel label = (GLabel) uiHandler.getGWidgetByEventType(8003);
        if (label != null) {
            label.setText(Define.getBuildingText(country.searchBuildingID));
        }

        // Rows are driven by the window's child count, not by the list size; rows past the end of
        // the list get a null country and are hidden, and list entries beyond the visible rows are
        // not drawn.
        for (int i = 0; i < win.getChildNum(); i++) {
            GContainer container = (GContainer) win.getJavaChild(i);
            if (container == null) {
                continue;
            }
            Country subCtr = null;
            if (!Tool.isArrayIndexOutOfBounds(i, cl)) {
                subCtr = (Country) cl.elementAt(i);
            }
            GLabel label0 = (GLabel) container.getJavaChildByEvent(8006);
            if (label0 != null) {
                label0.setShow(subCtr != null);
            }
            //宣战
            label0 = (GLabel) container.getJavaChildByEvent(8007);
            if (label0 != null) {
                label0.setShow(subCtr != null);
                if (subType == 1 || subType == 3) {
                    // The text is set only for sub-types 1 and 3; for any other sub-type the label
                    // keeps whatever text and event type it already had, so a reused row can carry
                    // over the previous mode's label.
                    label0.setText("\u5ba3\u6218");
                    // Changing the event type also changes how this label is looked up afterwards,
                    // so later calls searching the container by 8007 will no longer find it.
                    label0.setEventType(8010);
                }
            }

            GIcon gIcon = null;
            gIcon = (GIcon) container.getJavaChildByEvent(8011);
            if (gIcon != null) {
                // The icon is hidden first so that an empty row never keeps the flag from the
                // country that filled it earlier.
                gIcon.setShow(false);
                if(subCtr != null) {
                	gIcon.setShow(subCtr.idefinecation);
                }
            }
            // Everything below needs a country, so empty rows stop here after their visibility has
            // been cleared.
            if (subCtr == null) {
                continue;
            }
            label0 = (GLabel) container.getJavaChildByEvent(8004);
            if (label0 != null) {
                label0.setText(subCtr.name);
            }
            //等级
            label0 = (GLabel) container.getJavaChildByEvent(8005);
            if (label0 != null) {
                label0.setText(Utilities.manageString(GameText.getText(177), String.valueOf(subCtr.getStatusLevel(country.searchBuildingID))));
            }

        }


        // Focus is set only when nothing holds it yet, so a refresh keeps the user's current
        // selection.
        if (win.focusWidget == null) {
            win.setFirstFocus();
        }

    }

    //更新国家状态标签页信息
    public static void updateCountryStatusBaseUI(UIHandler uiHandler, Country country, boolean isInit) {
        if (country == null) {
            return;
        }

        GWidget glParent = uiHandler.getGWidgetByEventType(7438);
        if (glParent != null) {
            GContainer jc = (GContainer) uiHandler.getGWidgetByEventType(7445);
            if (jc != null) {
                // The temporary panel is added to its container only once; without this check
                // every refresh would add it again.
                if (jc.getJavaChildByEvent(7438) == null) {
                    jc.add(glParent);
                    jc.show();
                }
            }

            // Temporary countries show only this panel, and regular countries show only the two
            // panels below, so exactly one layout is visible.
            glParent.setShow(country.isTemp());
        }

        glParent = uiHandler.getGWidgetByEventType(7436);
        if (glParent != null) {
            glParent.setShow(!country.isTemp());
        }
        glParent = uiHandler.getGWidgetByEventType(7437);
        if (glParent != null) {
            glParent.setShow(!country.isTemp());
        }

        if (country.isTemp()) {
            //虚拟帮派
            GLabel label = (GLabel) uiHandler.getGWidgetByEventType(7446);
            if (label != null && country.name != null) {
                label.setText(country.name);
            }
        } else {
            GWidget gwidget = uiHandler.getGWidgetByEventType(7432);
            if (gwidget != null) {
                gwidget.setShow(country.getStatus() == 2);
            }
            //名字
            GLabel label = (GLabel) uiHandler.getGWidgetByEventType(7408);
            if (label != null) {
                // The scale is stored from zero and shown from one, so a scale of 0 appears as
                // level 1.
                label.setText(country.name + "(" + Utilities.manageString(GameText.getText(177), String.valueOf(country.scale + 1)) + ")");
            }
            // 国榜
            Player player = GameWorld.myPlayer;
            // When the country carries its own player, rank and honor are taken from that player
            // instead of the local one.
            if(country.sellPlayer != null) {
            	player = country.sellPlayer;
            }
            label = (GLabel) uiHandler.getGWidgetByEventType(7434);
            if (label != null) {
                // This assumes the local player is set whenever the country has no player of its
                // own; otherwise this call fails with a null pointer.
                label.setText(player.getCountryRankStr());
            }
            label = (GLabel) uiHandler.getGWidgetByEventType(7433);
            if (label != null) {
                label.setText(player.countryHonor + "");
            }
            //国书
            label = (GLabel) uiHandler.getGWidgetByEventType(7435);
            if (label != null) {
                // The book count is cut to an int before display, so any fraction is dropped.
                label.setText((int) country.myBookNum + "");
            }

            //关税
            label = (GLabel) uiHandler.getGWidgetByEventType(7420);
            if (label != null) {
                label.setText(country.taxRate + "%");
            }
            GTextArea t = (GTextArea) uiHandler.getGWidgetByEventType(7428);
            if(t != null) {
            	 t.setText(country.affiche);
            }
        }

    }

    public static UIHandler createFaceUI() {
        // The window is looked up after creation; if it is missing, null is returned and the UI is
        // neither shown nor registered.
        UIHandler ui = createUIFromXML(106);
        try {
            GWindow gWin = (GWindow) ui.getGWidgetByEventType(10601);
            if (gWin == null) {
                return null;
            }
            gWin.setXYMove(true);
            for (int i = 0; i < gWin.getChildNum(); i++) {
                // Each icon's index is its position in the window, so the icon order in the layout
                // decides which face each slot shows.
                GIcon gIcon = (GIcon) gWin.getJavaChild(i);
                if (gIcon != null) {
                    gIcon.setIconIndex(i);
                }
            }
            if (gWin.focusWidget == null) {
                gWin.setFirstFocus();
            }
        } catch (Exception e) {
        }
        ui.show();
        addUI(ui);
        return ui;

    }

    /**
     * This only raises a flag; the overload with arguments does the actual redraw when the flag is
     * handled.
     */
    public static void updateWorldPlayerInfoUI() {
        GameCanvas.setWorldEventFlag(4, true);
    }

    public static void updateWorldPlayerInfoUI(final UIHandler uiHandler, final byte type, boolean isDrawPet) {
        if (uiHandler == null) {
            return;
        }
        Player player = GameWorld.myPlayer;

        if (player == null) {
            return;
        }

        // A type of 0 refreshes the full bars and the current hit and magic points; a type of 2
        // skips the portrait and level number; any other type uses the alternate point values.
        final boolean UPDATE_HP_MP = type == 0;
        final boolean UPDATE_HP = type == 2;

        GImageNumer imgNum = (GImageNumer) uiHandler.getGWidgetByEventType(967);
        if (imgNum != null) {
            imgNum.setNumerString(player.combatPoint + "");
            imgNum.setData(GameView.getImageSet(238), 0, 0);
        }


        Model pet = player.getPet();

        try {

            // With type 2 only the bars and numbers that change often are refreshed.
            if (!UPDATE_HP) {
                //设置头像
                GGameIcon gIcon = (GGameIcon) uiHandler.getGWidgetByEventType(922);
                if (gIcon != null) {
                    gIcon.setSprite(Model.myHeadSprite);
                }
                imgNum = (GImageNumer) uiHandler.getGWidgetByEventType(923);
                if (imgNum != null) {
                    imgNum.setNumerString(player.get(106) + "");
                }
            }
            imgNum = (GImageNumer) uiHandler.getGWidgetByEventType(966);
            if (imgNum != null) {
                imgNum.setNumerString(player.get(118) + "");
            }
            GIcon l = (GIcon) uiHandler.getGWidgetByEventType(11323);
            if (l != null) {
            	 l.setIconData(GameView.levelSet, GameWorld.doGetLevelImageSetIndex(false,(byte)0), 0, 3);
            }

            // The hit and magic point sources are chosen once for the player and chosen again for
            // the pet, so the two may come from the same kind of field.
            int hp, mp;
            if (UPDATE_HP_MP) {
                GGameBar bar = (GGameBar) uiHandler.getGWidgetByEventType(957);
                if (bar != null) {
                    bar.setValue(player.get(1), player.get(0));
                }

                hp = player.get(2);
                mp = player.get(3);
            } else {
                hp = player.get(91);
                mp = player.get(92);

            }
            GGameBar bar = (GGameBar) uiHandler.getGWidgetByEventType(924);
            if (bar != null) {
                bar.setValue(player.get(29), hp);
            }
            bar = (GGameBar) uiHandler.getGWidgetByEventType(925);
            if (bar != null) {
                bar.setValue(player.get(30), mp);
            }
            GWidget gw = uiHandler.getGWidgetByEventType(931);
            if (gw != null) {
                // The pet block is shown only when a pet exists and drawing was asked for; in
                // every other case it is hidden.
                if (pet != null && isDrawPet) {
                    gw.setShow(isDrawPet);

                    if (!UPDATE_HP) {

                        imgNum = (GImageNumer) uiHandler.getGWidgetByEventType(927);
                        if (imgNum != null) {
                            imgNum.setNumerString(pet.get(106) + "");
                        }

                    }

                    if (UPDATE_HP_MP) {
                        bar = (GGameBar) uiHandler.getGWidgetByEventType(958);
                        if (bar != null) {
                            bar.setValue(pet.get(1), pet.get(0));
                        }
                        hp = pet.get(2);
                        mp = pet.get(3);
                    } else {
                        hp = pet.get(91);
                        mp = pet.get(92);

                    }

                    bar = (GGameBar) uiHandler.getGWidgetByEventType(928);
                    if (bar != null) {
                        bar.setValue(pet.get(29), hp);
                    }
                    bar = (GGameBar) uiHandler.getGWidgetByEventType(929);
                    if (bar != null) {
                        bar.setValue(pet.get(30), mp);
                    }

                } else {
                    gw.setShow(false);
                }

            }
        } catch (Exception ex) {
        }
    }

    /**
     * This only raises a flag, the same way the player info update does.
     */
    public static void updateWorldIconPoint() {
        GameCanvas.setWorldEventFlag(2, true);
    }

    /**
     * 更新图标提示
     */
    public static void updateWorldIconPoint(final UIHandler uiHandler) {

        if (uiHandler == null) {
            return;
        }
        try {
            Player player = GameWorld.myPlayer;
            if (player == null) {
                return;
            }
            boolean isInTeam = player.isPlayerTeam();
            boolean isWeaponBad = player.bag.isDestroyEquip(false);
            boolean isNewMail = player.isTabStatus(8192);
            boolean isNewAttr = player.isTabStatus(16384);
            boolean isNewChat = player.isTabStatus(32768);
            // The bag marker shows when the player has power, country power or a monster transform
            // active.
            boolean isbag = player.isPower() || player.isHasCountrypower() || player.playerTurnMonster!=null;
            boolean isPlayerEvent = GameWorld.isShowPlayerEvent();
            boolean isShop = player.isShopMode();
            boolean isSpriteGuide = GameWorld.isShowSrpiteGuide();
            boolean isSpriteGuideGlint = GameWorld.isShowSrpiteGuideGlint();
            boolean isOnLineReward = GameWorld.isShowOnLineReward();
            boolean isOnLineRewardPro = GameWorld.isShowOnLineRewardPro();
            boolean isShowLoginLotteryDraw = GameWorld.isShowLoginLotteryDraw();
            boolean isShowisChargeActivity = GameWorld.isShowisChargeActivity();
            boolean isShowFormation = GameWorld.isShowFormation();
            boolean isShowWoAddReward = GameWorld.isShowisWoAddReward();
            boolean isShowWoAddActivity = GameWorld.isShowisWoAddActivity();
            boolean isShowWorldShop = GameWorld.isShowWorldShop();
            GWidget gw = uiHandler.getGWidgetByEventType(11284);
            if (gw != null) {
                gw.setShow(isbag);
            }

            gw = uiHandler.getGWidgetByEventType(938);
            if (gw != null) {
                gw.setShow(isInTeam);
            }

            gw = uiHandler.getGWidgetByEventType(937);
            if (gw != null) {
                gw.setShow(isWeaponBad);
            }

            gw = uiHandler.getGWidgetByEventType(936);
            if (gw != null) {
                gw.setShow(isNewMail);
            }

            gw = uiHandler.getGWidgetByEventType(935);
            if (gw != null) {
                gw.setShow(isNewAttr);
            }

            gw = uiHandler.getGWidgetByEventType(941);
            if (gw != null) {
                gw.setShow(isPlayerEvent);
            }

            gw = uiHandler.getGWidgetByEventType(942);
            if (gw != null) {
                gw.setShow(isNewChat);
            }

            // These three widgets all follow shop mode.
            gw = uiHandler.getGWidgetByEventType(11224);
            if (gw != null) {
                gw.setShow(isShop);
            }

            gw = uiHandler.getGWidgetByEventType(11236);
            if (gw != null) {
                gw.setShow(isShop);
            }

            gw = uiHandler.getGWidgetByEventType(11235);
            if (gw != null) {
                gw.setShow(isShop);
            }
            
            gw = uiHandler.getGWidgetByEventType(11319);
            if (gw != null) {
                gw.setShow(GameWorld.TAG_IS_AUTO_FIGHT_FLAG);
            }
            
            gw = uiHandler.getGWidgetByEventType(11318);
            if (gw != null) {
                gw.setShow(isSpriteGuide);
            }
            
            gw = uiHandler.getGWidgetByEventType(11347);
            if (gw != null) {
                gw.setShow(isSpriteGuideGlint);
            }
            
            gw = uiHandler.getGWidgetByEventType(11344);
            if (gw != null) {
                gw.setShow(isShowLoginLotteryDraw);
            }
            
            gw = uiHandler.getGWidgetByEventType(11348);
            if (gw != null) {
                gw.setShow(isOnLineReward);
            }
                        
            gw = uiHandler.getGWidgetByEventType(11349);
            if (gw != null) {
                gw.setShow(isOnLineRewardPro);
            }
            
            gw = uiHandler.getGWidgetByEventType(11321);
            if (gw != null) {
                gw.setShow(isShowWorldShop);
            }

            //更新角色等级
            GIcon l = (GIcon) uiHandler.getGWidgetByEventType(11323);
            if (l != null) {
            	 l.setIconData(GameView.levelSet, GameWorld.doGetLevelImageSetIndex(false,(byte)0), 0, 3);
            }
            
            // These markers are always hidden here, whatever state the player is in.
            gw = uiHandler.getGWidgetByEventType(11325);
            if (gw != null) {
                gw.setShow(false);
            }
            
            gw = uiHandler.getGWidgetByEventType(51);
            if (gw != null) {
                gw.setShow(GameCanvas.isshowgamead);
            }
            
            gw = uiHandler.getGWidgetByEventType(11353);
            if (gw != null) {
                gw.setShow(isShowisChargeActivity);
            }
            
           
            gw = uiHandler.getGWidgetByEventType(11355);
            
            if (gw != null) {
                gw.setShow(isShowFormation);
            }
            
            gw = uiHandler.getGWidgetByEventType(11358);
                        
            if (gw != null) {
                gw.setShow(isShowWoAddReward);
            }
            
            gw = uiHandler.getGWidgetByEventType(11359);
            
            if (gw != null) {
                gw.setShow(isShowWoAddActivity);
            }
            
            gw = uiHandler.getGWidgetByEventType(54);
            if (gw != null) {
                gw.setShow(false);
            }
            
            gw = uiHandler.getGWidgetByEventType(11366);
            if (gw != null) {
                gw.setShow(false);
            }
            
            gw = uiHandler.getGWidgetByEventType(11367);
            if (gw != null) {
                gw.setShow(CostReward.isCostRewardOPen);
            }
            
            
            
        } catch (Exception ex) {
        }

    }

    /**
     * Returns 0 when the handler or the widget is missing, so callers can use the height without
     * checking.
     */
    public static int getWorldPlayerInfoHeight(UIHandler uiHandler) {
        int h = 0;
        if (uiHandler != null) {
            GWidget gw = uiHandler.getGWidgetByEventType(921);
            if (gw != null) {
                h = gw.getH();
            }
        }
        return h;
    }
    public static void upateDataToGameAdvertisement(UIHandler uiHandler){
    	try {
    		// Nothing is drawn unless the advertisement flag is on.
    		if (uiHandler == null || !GameCanvas.isshowgamead) {
    			return;
    		} else {
    			GContainer gb = (GContainer)uiHandler.getGWidgetByEventType(51);
    			GGameIcon gfi = (GGameIcon) uiHandler.getGWidgetByEventType(52);
    			if (gfi != null) {
    				Image img = null;
    				// Without advertisement data the image stays null and is still passed on to be
    				// zoomed.
    				if (GameCanvas.advertisementgame != null) {
    					img = Utilities.loadColorImage(GameCanvas.advertisementgame.adImgData, null);
    				}
    				// The image is scaled to the icon's current size, so the icon must be laid out
    				// before this call.
    				gfi.setImage(Utilities.zoomImage(img, gfi.getW(), gfi.getH(),
							true));
    			}
    		}

    	} catch (Exception e) {
		}
    }
    

    public static void updateIdentifyMessageUI(UIHandler gameUI, Item item, Player player, UIHandler updateUIHandler, Item uiitem, int checkRs, String info) {
        UIHandler scrollUI = updateUIHandler;
        // A new scroll window is made only when none is given; otherwise the one given is reused
        // and refilled.
        if (updateUIHandler == null) {
            scrollUI = UIHandler.createAreaMessageWin(null, null, null, UIAction.getUIActionInstance(), (byte) 17, gameUI);
        }
        UIObject uiObject = UIObject.getUIObj(scrollUI);
        uiObject.setItem(uiitem);        
        uiObject.setPlayer(player);
        // The check result is kept on the UI object so the menu handlers can read it later.
        uiObject.intValue1 = checkRs;
        Vector vMenu = new Vector();
        vMenu.addElement(GameText.getText(4));
        vMenu.addElement(GameText.getText(152));
        // A check result of 2 drops the third menu entry, so only two choices are shown.
        if (checkRs != 2) {
            vMenu.addElement(GameText.getText(153));
        }

        UIHandler.updateAreaMessageWindowInfo(scrollUI, info, Tool.getStringArrayByVector(vMenu), item);
    }

}
