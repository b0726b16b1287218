package com.hz.ui;
import com.hz.actor.Player;
import com.hz.common.Utilities;
import com.hz.core.Define;
import com.hz.core.Furnace;
import com.hz.core.MessageFrame;
import com.hz.core.MountRaiders;
import com.hz.core.PlayerRaiders;
import com.hz.core.PlayerRaidersComment;
import com.hz.core.Raiders;
import com.hz.gui.GContainer;
import com.hz.gui.GGameIcon;
import com.hz.gui.GIcon;
import com.hz.gui.GImageNumer;
import com.hz.gui.GLabel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameView;
import com.hz.main.GameWorld;
import com.hz.sprite.GameSprite;
import java.util.Vector;

/**
 * Static builders and refreshers for the raiders screens; each create method loads a layout by
 * numeric id, binds its model to the UIObject, then adds the handler only if the setup rules below
 * allow it.
 */
public class UIHandler {

	/**
	 * Refreshes the pet raiders screen from the Raiders model on the UIObject; any exception is
	 * swallowed, so a failure leaves the screen partly updated with no error shown.
	 */
	public static void updateDataToPetRaidersUI(UIHandler ui){
		try {
			if(ui!=null){
				UIObject uiobj = ui.getUIObject();
				if(uiobj!=null){
					Raiders raiders = uiobj.getRaiders();
					if(raiders!=null){
						GWindow windowRaidersPet = ui.getGWindowByEventType(12301);
						if(windowRaidersPet!=null){
							// Focus must be set before the list is filled, because the preview
							// icon below reads its data from the focused row.
							if(windowRaidersPet.focusWidget==null)windowRaidersPet.setFirstFocus();

							// Every row slot is rewritten, so slots past the end of the data get a
							// null object and empty labels instead of keeping old values.
							for (int i = 0; i < windowRaidersPet.getChildNum(); i++) {
								GContainer raidersItem=(GContainer)windowRaidersPet.getJavaChild(i);
								if(raidersItem!=null){
									Raiders raidersdata=raiders.doGetRaidersfromV(i);
									// The row keeps its Raiders entry, which the focus lookup
									// below reads back through getObj.
									raidersItem.setObj(raidersdata);

									GLabel labName = (GLabel)raidersItem.getJavaChildByEvent(12303);
									if(labName!=null){
										String strname="";
										if(raidersdata!=null&&raidersdata.pet!=null)strname=raidersdata.pet.getName();
										labName.setText(strname);
									}

									GLabel labType = (GLabel)raidersItem.getJavaChildByEvent(12304);
									if(labType!=null){
										String strtype="";
										if(raidersdata!=null&&raidersdata.pet!=null)strtype=Define.getJobString(raidersdata.pet.getJob());
										labType.setText(strtype);
									}
								}
							}

							GGameIcon iconPetSprite = (GGameIcon)ui.getGWidgetByEventType(12305);
							if(iconPetSprite!=null){
								// With no focused row the icon is hidden; a focused row with no
								// pet still shows the icon, holding whatever sprite it last had.
								Raiders focusraiders=null;
								if(windowRaidersPet.focusWidget!=null){
									focusraiders = (Raiders) windowRaidersPet.focusWidget.getObj();
									if(focusraiders!=null&&focusraiders.pet!=null){
										GameSprite spr=GameSprite.createPetSpriteByIcon(focusraiders.pet.getIcon1(), false);
										iconPetSprite.setSprite(spr);
									}
								}

								iconPetSprite.setShow(focusraiders!=null);
							}

							GLabel labPetevent = (GLabel)ui.getGWidgetByEventType(12308);
							if(labPetevent!=null){
								labPetevent.setText(raiders!=null?raiders.getpetJobEvent():"");
							}
						}
					}
				}
			}

		} catch (Exception e) {

		}
	}

	/**
	 * The layout's row count sets the page size, so the page request has to come after that count
	 * is known.
	 */
	public static void createMountRaidersUI(){
		UIHandler ui=createUIFromXML(124);
		UIObject uiobj=UIObject.getUIObj(ui);

		GWindow windowRaidersPet = ui.getGWindowByEventType(12401);
		if(windowRaidersPet!=null){

			uiobj.setPageDisplayNum(windowRaidersPet.getChildNum());

			MountRaiders mountraiders=new MountRaiders();
			uiobj.setMountraiders(mountraiders);

			ui.setDefaultListener();

			ui.show();

			// The handler is added only when the first page request reports success; otherwise it
			// has been shown but is never added.
			boolean b=uiobj.getPageData();
			if(b)
			addUI(ui);
		}
	}

	/**
	 * Refreshes the mount raiders screen like the pet version, with rows built from mount items;
	 * exceptions are swallowed.
	 */
	public static void updateDataToMountRaidersUI(UIHandler ui){
		try {
			if(ui!=null){
				UIObject uiobj = ui.getUIObject();
				if(uiobj!=null){
					MountRaiders mountraiders = uiobj.getMountraiders();
					if(mountraiders!=null){
						GWindow windowMountRaiders = ui.getGWindowByEventType(12401);
						if(windowMountRaiders!=null){
							if(windowMountRaiders.focusWidget==null)windowMountRaiders.setFirstFocus();

							for (int i = 0; i < windowMountRaiders.getChildNum(); i++) {
								GContainer raidersItem=(GContainer)windowMountRaiders.getJavaChild(i);
								if(raidersItem!=null){
									MountRaiders mountraidersdata = mountraiders.doGetMountRaidersfromV(i);
									raidersItem.setObj(mountraidersdata);

									GLabel labName = (GLabel)raidersItem.getJavaChildByEvent(12403);
									if(labName!=null){
										String strname="";
										if(mountraidersdata!=null&&mountraidersdata.item!=null)strname=mountraidersdata.item.name;
										labName.setText(strname);
									}

									GLabel labLev = (GLabel)raidersItem.getJavaChildByEvent(12404);
									if(labLev!=null){
										String strLev="";
										if(mountraidersdata!=null&&mountraidersdata.item!=null)
											strLev=Utilities.manageString(GameText.getText(177), mountraidersdata.item.reqLv+"");
										labLev.setText(strLev);
									}
								}
							}

							GGameIcon iconPetSprite = (GGameIcon)ui.getGWidgetByEventType(12405);
							if(iconPetSprite!=null){

								// The preview is hidden first and shown again only when the
								// focused row has an item, so an empty focus leaves no stale
								// sprite.
								iconPetSprite.setShow(false);
								MountRaiders focusmountraiders=null;
								if(windowMountRaiders.focusWidget!=null){
									focusmountraiders = (MountRaiders) windowMountRaiders.focusWidget.getObj();
									if(focusmountraiders!=null&&focusmountraiders.item!=null){
										iconPetSprite.setSprite(Player.getCompareSprite(GameWorld.myPlayer, focusmountraiders.item));
										iconPetSprite.setShow(true);
									}
								}
							}

							GLabel labPetevent = (GLabel)ui.getGWidgetByEventType(12408);
							if(labPetevent!=null){
								labPetevent.setText(mountraiders!=null?mountraiders.getpetLevelEvent():"");
							}
						}
					}
				}
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Needs the local player, because the list starts from that player's job; with no player,
	 * nothing is created.
	 */
	public static void createPlayerRaidersUI(){
		Player play=GameWorld.myPlayer;
		if(play!=null){
			UIHandler ui=createUIFromXML(125);
			UIObject uiobj=UIObject.getUIObj(ui);
			// The object list starts empty and is filled as pages load.
			uiobj.object=new Vector<>();

			GWindow windowPlayerRaiders = ui.getGWindowByEventType(12501);
			if(windowPlayerRaiders!=null){

				uiobj.setPageDisplayNum(windowPlayerRaiders.getChildNum());

				PlayerRaiders playerraiders=new PlayerRaiders();
				playerraiders.pjobindex=play.getJob();
				uiobj.setPlayerraiders(playerraiders);

				ui.setDefaultListener();

				ui.show();

				boolean b=uiobj.getPageData();
				// Unlike the mount screen, the handler is also added when the page request fails
				// but a featured entry already exists.
				if(b||playerraiders.playerraiders!=null)
					addUI(ui);
			}
		}
	}

	/**
	 * Refreshes the player raiders screen: first the featured entry, which is the nested
	 * playerraiders field, and then the list rows. Exceptions are swallowed.
	 */
	public static void updateDataToPlayerRaidersUI(UIHandler ui){
		try {
			if(ui!=null){
				UIObject uiobj = ui.getUIObject();
				if(uiobj!=null){
					PlayerRaiders playerraiders=uiobj.getPlayerraiders();
					if(playerraiders!=null){

						GLabel labSName = (GLabel)ui.getGWidgetByEventType(12514);
						if(labSName!=null){
							String strSpriteName="";
							if(playerraiders!=null&&playerraiders.playerraiders!=null)
								strSpriteName=playerraiders.playerraiders.pname;
							labSName.setText(strSpriteName);
						}
						
						GIcon iconUpdown = (GIcon)ui.getGWidgetByEventType(12521);
						if(iconUpdown!=null&&playerraiders!=null&&playerraiders.playerraiders!=null)
							iconUpdown.setIconData(GameView.levelSet, GameWorld.doGetLevelImageSetIndex(true, playerraiders.playerraiders.plevel2),0,3);

						GGameIcon spriteIcon = (GGameIcon)ui.getGWidgetByEventType(12515);
						if(spriteIcon!=null){
							GameSprite sprite=null;
							if(playerraiders!=null&&playerraiders.playerraiders!=null){
								// The head sprite is used without a null check; if it is null, the
								// exception ends the whole refresh early.
								sprite=GameSprite.createOtherHeadSpriteByIcon(playerraiders.playerraiders.picon1);
								sprite.setRotate(true);									
								spriteIcon.setSprite(sprite);
							}
							spriteIcon.setShow(sprite!=null);
						}
						
						GLabel labstyle = (GLabel)ui.getGWidgetByEventType(12517);
						if(labstyle!=null){
							String strjob="";
							if(playerraiders!=null&&playerraiders.playerraiders!=null)
								strjob=Define.getJobString(playerraiders.playerraiders.pjob);
							labstyle.setText(strjob);
						}
						
						GLabel labDesc = (GLabel)ui.getGWidgetByEventType(12518);
						if(labDesc!=null){
							String strdesc="";
							if(playerraiders!=null&&playerraiders.playerraiders!=null)
								strdesc=playerraiders.playerraiders.pdesc;
							labDesc.setText(strdesc);
						}
						
						GLabel labCommentCount = (GLabel)ui.getGWidgetByEventType(12519);
						if(labCommentCount!=null){
							String strcount="";
							if(playerraiders!=null&&playerraiders.playerraiders!=null)
								strcount=playerraiders.playerraiders.pcommentcount+"";
							labCommentCount.setText(strcount);
						}
						
						GImageNumer labSLev = (GImageNumer)ui.getGWidgetByEventType(12516);
						if(labSLev!=null){
							labSLev.setShow(false);
							if(playerraiders!=null&&playerraiders.playerraiders!=null){
								labSLev.setNumerString(playerraiders.playerraiders.plevel+"");
								labSLev.setShow(true);
							}
						}
						
						GImageNumer labSLev2 = (GImageNumer)ui.getGWidgetByEventType(12520);
						if(labSLev2!=null){
							labSLev2.setShow(false);
							if(playerraiders!=null&&playerraiders.playerraiders!=null){
								labSLev2.setNumerString(playerraiders.playerraiders.plevel2+"");
								labSLev2.setShow(true);
							}
						}
						
						GIcon iconAXinxin = (GIcon)ui.getGWidgetByEventType(12523);
						if(iconAXinxin!=null){
							iconAXinxin.setShow(playerraiders!=null&&playerraiders.playerraiders!=null);
							if(playerraiders!=null&&playerraiders.playerraiders!=null)
								iconAXinxin.setNumber(playerraiders.playerraiders.pcommentcount);
						}
						
						GLabel labPing = (GLabel)ui.getGWidgetByEventType(12524);
						if(labPing!=null){
							labPing.setShow(playerraiders!=null&&playerraiders.playerraiders!=null);
						}
						
						GContainer cCommentTip = (GContainer)ui.getGWidgetByEventType(12522);
						if(cCommentTip!=null){
							// Shown whenever the model exists, even if there is no featured entry.
							cCommentTip.setShow(playerraiders!=null);
						}

						GLabel labTitle = (GLabel)ui.getGWidgetByEventType(12526);
						if(labTitle!=null){
							String strcount="";
							if(playerraiders!=null)
								strcount=playerraiders.getJobStr();
							labTitle.setText(strcount);
						}
						
						GWindow windowPlayerRaiders = ui.getGWindowByEventType(12501);
						if(windowPlayerRaiders!=null){
							if(windowPlayerRaiders.focusWidget==null)windowPlayerRaiders.setFirstFocus();

							for (int i = 0; i < windowPlayerRaiders.getChildNum(); i++) {
								GContainer raidersItem=(GContainer)windowPlayerRaiders.getJavaChild(i);
								if(raidersItem!=null){
									// The row data comes from a method named for mount raiders,
									// but it returns PlayerRaiders entries.
									PlayerRaiders playerraidersdata = playerraiders.doGetMountRaidersfromV(i);
									raidersItem.setObj(playerraidersdata);

									GIcon labAxinxin = (GIcon)raidersItem.getJavaChildByEvent(12509);
									if(labAxinxin!=null){
										labAxinxin.setShow(playerraidersdata!=null);
										if(playerraidersdata!=null)
											labAxinxin.setNumber(playerraidersdata.pcommentcount);
									}

									GLabel labPingTip = (GLabel)raidersItem.getJavaChildByEvent(12510);
									if(labPingTip!=null){
										labPingTip.setShow(playerraidersdata!=null);
									}
									
									GContainer cSprite = (GContainer)raidersItem.getJavaChildByEvent(12513);
									if(cSprite!=null){
										cSprite.setShow(playerraidersdata!=null);

										GLabel labSpriteName = (GLabel)cSprite.getJavaChildByEvent(12503);
										if(labSpriteName!=null){
											String strname="";
											if(playerraidersdata!=null)strname=playerraidersdata.pname;
											labSpriteName.setText(strname);
										}
										
										GLabel labSpriteStyle = (GLabel)cSprite.getJavaChildByEvent(12506);
										if(labSpriteStyle!=null){
											String strstyle="";
											if(playerraidersdata!=null)strstyle=Define.getJobString(playerraidersdata.pjob);
											labSpriteStyle.setText(strstyle);
										}
										
										GLabel labSpriteDesc = (GLabel)cSprite.getJavaChildByEvent(12507);
										if(labSpriteDesc!=null){
											String strdesc="";
											if(playerraidersdata!=null)strdesc=playerraidersdata.pdesc;
											labSpriteDesc.setText(strdesc);
										}
										
										GImageNumer labSpriteLev = (GImageNumer)cSprite.getJavaChildByEvent(12505);
										if(labSpriteLev!=null){
											// "0" is written so an empty row never keeps an old
											// number; the widget is hidden anyway.
											labSpriteLev.setNumerString(playerraidersdata!=null?(playerraidersdata.plevel+""):"0");
											labSpriteLev.setShow(playerraidersdata!=null);
										}
										
										GImageNumer labSpriteLev2 = (GImageNumer)cSprite.getJavaChildByEvent(12511);
										if(labSpriteLev2!=null){
											labSpriteLev2.setNumerString(playerraidersdata!=null?(playerraidersdata.plevel2+""):"0");
											labSpriteLev2.setShow(playerraidersdata!=null);
										}
										
										GGameIcon spriteIcon = (GGameIcon)cSprite.getJavaChildByEvent(12504);
										if(spriteIcon!=null){
											GameSprite sprite=null;
											if(playerraidersdata!=null){
												sprite=GameSprite.createOtherHeadSpriteByIcon(playerraidersdata.picon1);
												sprite.setRotate(true);												
												spriteIcon.setSprite(sprite);
											}
											spriteIcon.setShow(sprite!=null);
										}
										
										GIcon iconAXinxin = (GIcon)cSprite.getJavaChildByEvent(12512);
										// For an empty row the icon is not reset, so its last
										// frame stays inside the hidden container.
										if(iconAXinxin!=null&&playerraidersdata!=null){
											iconAXinxin.setIconData(GameView.levelSet, GameWorld.doGetLevelImageSetIndex(true, playerraidersdata.plevel2),0,3);
										}
									}
								}
							}
						}
					}
				}
			}
		}catch (Exception e) {
		}
	}

	/**
	 * Opens the comment screen for one listed player and links it to the calling screen as its
	 * parent; it does nothing if either argument is null.
	 */
	public static void createPlayerRaidersCommentUI(PlayerRaiders playerraiders,UIHandler parent){
		if(playerraiders!=null&&parent!=null){
			UIHandler ui=createUIFromXML(126);

			UIObject uiobj=UIObject.getUIObj(ui);
			uiobj.object=new Vector<>();

			GWindow windowPlayerCommentRaiders = ui.getGWindowByEventType(12601);
			if(windowPlayerCommentRaiders!=null){

				uiobj.setPageDisplayNum(windowPlayerCommentRaiders.getChildNum());

				PlayerRaidersComment playerraiderscom=new PlayerRaidersComment();
				// The comment model takes the player's id, job and name, and later page requests
				// read them from it.
				playerraiderscom.actorid=playerraiders.pid;
				playerraiderscom.actorjob=playerraiders.pjob;
				playerraiderscom.actorname=playerraiders.pname;
				uiobj.setPlayerraidersComment(playerraiderscom);
				ui.setParent(parent);

				ui.setDefaultListener();

				ui.show();

				// The result is ignored, so this screen is added even when the first page request
				// fails.
				uiobj.getPageData();
				addUI(ui);
			}
		}
	}

	/**
	 * Refreshes the comment screen; each row is a text area showing floor number, publisher and
	 * content. Exceptions are swallowed.
	 */
	public static void updateDataToPlayerRaidersCommentUI(UIHandler ui){
		try {
			if(ui!=null){
				UIObject uiobj = ui.getUIObject();
				if(uiobj!=null){
					PlayerRaidersComment playerraiderscomment=uiobj.getPlayerraidersComment();
					if(playerraiderscomment!=null){
						GLabel labActorName = (GLabel)ui.getGWidgetByEventType(12603);
						if(labActorName!=null){
							String strname="";
							if(playerraiderscomment!=null)
								strname=playerraiderscomment.actorname;
							labActorName.setText(strname);
						}
						
						GTextArea labDesc = (GTextArea)ui.getGWidgetByEventType(12604);
						if(labDesc!=null){
							String strgm="";
							if(playerraiderscomment!=null)
								strgm=playerraiderscomment.gmcomment;
							labDesc.setText(strgm);
						}
						
						GWindow windowPlayerCommentRaiders = ui.getGWindowByEventType(12601);
						if(windowPlayerCommentRaiders!=null){
							if(windowPlayerCommentRaiders.focusWidget==null)windowPlayerCommentRaiders.setFirstFocus();

							for (int i = 0; i < windowPlayerCommentRaiders.getChildNum(); i++) {
								GContainer raidersItem=(GContainer)windowPlayerCommentRaiders.getJavaChild(i);
								if(raidersItem!=null){
									PlayerRaidersComment playerraiderscommentdata = playerraiderscomment.doGetRaidersCommentfromV(i);
									raidersItem.setObj(playerraiderscommentdata);
									
									if(playerraiderscommentdata!=null)
										((GTextArea)raidersItem).setText(Utilities.manageString("%U楼、%U：%U", new String[] {uiobj.getIndex(i)+"",playerraiderscommentdata.publishname,playerraiderscommentdata.conent}));
									else
										((GTextArea)raidersItem).setText("");
								}
							}
						}
					}
				}
			}
		}catch (Exception e) {
		}
	}

	/**
	 * Opens the info screen for the given player and returns it, or returns null when the player
	 * is null.
	 */
	public static UIHandler createRaidersPlayerInfoUI(Player play,int defaultShowEquip){
		if(play==null)return null;
		UIHandler ui=createUIFromXML(127);

		UIObject uiobj=UIObject.getUIObj(ui);
		uiobj.setPlayer(play);

		ui.setListener(new PlayerInfoUIAction(play));

		ui.show();
		MessageFrame msg = null;	
		// The message frame is two thirds of the screen wide; for example, a 240 pixel screen
		// gives 240/3*2 = 160, with the division done first.
		msg = new MessageFrame(GameCanvas.SCREEN_WIDTH/3*2, 2, true);
		ui.getFrameContainer().addTopDraw(msg);
		// Filled before addUI, so the screen already holds data when it is added.
		PlayerInfoUIAction.updateDataToRadiersPlayerInfoUI(ui, play,defaultShowEquip,true);
		addUI(ui);

		// Model flag 16384 is cleared for this player only after the screen has been added.
		GameWorld.setModelSetting(play, 16384, false);

		return ui;
	}
	
	/**
	 * Opens the furnace screen for a non-null furnace and fills it once before it is added.
	 */
	public static void createFurNaceUI(Furnace fur){
		if(fur!=null){
			UIHandler ui = createUIFromXML(128);				
			UIObject uiobj = UIObject.getUIObj(ui);
			uiobj.setFurnace(fur);			
			ui.setDefaultListener();
			ui.show();
			updateDatatoFurNaceUI(ui, true);
			addUI(ui);
		}
	}
}
