package com.hz.ui;

import com.hz.actor.Player;
import com.hz.common.Utilities;
import com.hz.core.Define;
import com.hz.core.MessageFrame;
import com.hz.core.Milestone;
import com.hz.core.Skill;
import com.hz.core.Vitality;
import com.hz.gui.GContainer;
import com.hz.gui.GIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.string.PowerString;
import java.util.Vector;

/**
 * Static builders and refreshers for skill-shop, mission-list, vitality and milestone screens.
 * Widgets are looked up by integer event type, and a missing widget is generally skipped rather
 * than treated as an error.
 */
public class UIHandler {

	/**
	 * Rebuilds the skill list from scratch. When isInit is false, the earlier focus index and
	 * scroll position are restored, so a refresh after buying a skill keeps the player's place.
	 * Any exception is swallowed, leaving the window as far as it got.
	 */
	public static void updateDataToSkillShopUI(UIHandler uiHandler, boolean isInit) {
		if (uiHandler == null) {
			return;
		}
		try {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null) {
				return;
			}
			Player player = uiObj.getPlayer();
			if (player == null) {
				return;
			}
			GWindow listWindow = (GWindow) uiHandler.getGWidgetByEventType(3601);
			if (listWindow == null) {
				return;
			}
			GLabel label = (GLabel) uiHandler.getGWidgetByEventType(3602);
			if (label != null) {
				label.setText(new StringBuilder(String.valueOf(player.get(5))).append("点").toString());
			}
			updateDataToPlayerMoney(uiHandler, GameWorld.myPlayer);
			
			// Focus and scroll must be read before takeAway, which empties the list and would lose
			// them.
			int oldFocusIndex = listWindow.focusIndex ;
			int oldScrollPos = 0 ;
			if(listWindow.getScrollBar() != null){
				oldScrollPos = listWindow.getScrollBar().getScrollPos() ;
			}
			
			listWindow.takeAway();
			GLinePanel titleLib = (GLinePanel) uiHandler.getGWidgetByEventType(3603);
			GLinePanel skillLib = (GLinePanel) uiHandler.getGWidgetByEventType(3605);
			GLinePanel skillOkLib = (GLinePanel) uiHandler.getGWidgetByEventType(3615);
			// This check comes after takeAway, so a missing template leaves the list empty rather
			// than stale.
			if(titleLib == null || skillLib == null || skillOkLib == null){
				return ;
			}
			// Call order sets the section order on screen: type 3, then 1, then 2, then 4. A type
			// with no entries adds no title row.
			updateDataToSkillList(uiObj, listWindow, titleLib, skillLib, skillOkLib, player, (byte)3, "主动技能");
			updateDataToSkillList(uiObj, listWindow, titleLib, skillLib, skillOkLib, player, (byte)1, "被动技能");
			updateDataToSkillList(uiObj, listWindow, titleLib, skillLib, skillOkLib, player, (byte)2, "自动技能");
			updateDataToSkillList(uiObj, listWindow, titleLib, skillLib, skillOkLib, player, (byte)4, "遗忘");
			// show runs before focus is restored, because the restore needs the freshly added
			// children to be in place.
			uiHandler.show();
			if(isInit){
				listWindow.setFirstFocus() ;
			}else{
				listWindow.setPrevFocus(oldFocusIndex);
				// The offset is the negated scroll position, so a list scrolled down by 40 has its
				// children moved up by 40.
				listWindow.setChildrenOffset(0, -oldScrollPos);
			}
			
			// The counter leaves out entries where isAddSkill is true and pet talent skills, so it
			// can be lower than skillList.size(). It is shown as count/GameCanvas.gAction, for
			// example "5/8".
			GLabel label1 = (GLabel) uiHandler.getGWidgetByEventType(3614);
			if (label1 != null) {
				int skillSize = 0;
				if (player.skillList != null && player.skillList.size() > 0) {
					for (int i = 0; i < player.skillList.size(); i++) {
						Skill playerSkill = (Skill) player.skillList.elementAt(i);
						if (playerSkill != null && !playerSkill.isAddSkill() && !Define.isPetTalentSkill((short)playerSkill.id)) {
							skillSize++;
						}
					}
				}
				label1.setText(new StringBuilder(String.valueOf(skillSize)).append("/").append(GameCanvas.gAction).toString());
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Appends one title row plus one row per skill of the given type, taken from the UI object's
	 * page list rather than from the player. Returns without adding anything, including the title,
	 * when that type has no skills.
	 */
	private static void updateDataToSkillList(UIObject uiObj, GWindow listWindow, GLinePanel titleLib, GLinePanel skillLib, GLinePanel skillOkLib, Player player, byte skillType, String skillName) {
		Vector skillList = Player.getSkillListByType(uiObj.getPageObjList(), skillType);
		if (skillList == null || skillList.size() <= 0) {
			return;
		}
		GLinePanel titlePanel = (GLinePanel) titleLib.getClone();
		GLabel label = (GLabel) titlePanel.getJavaChildByEvent(3604);
		if (label != null) {
			label.setText(skillName);
		}
		listWindow.add(titlePanel);
		int leftWeapon = player.get(71);
		int rightWeapon = player.get(72);
		for (int i = 0; i < skillList.size(); i++) {
			Skill skill = (Skill) skillList.elementAt(i);
			if (skill == null) {
				continue;
			}
			int playerSkillLevel = player.getSkillLevelByID(skill.id);
			boolean isLearn;
			// A skill counts as learned once the player's level for that id reaches the row's
			// level. The learned template skillOkLib is then cloned in place of skillLib.
			if (playerSkillLevel >= skill.level) {
				isLearn = true;
			} else {
				isLearn = false;
			}
			GLinePanel skillPanel;
			if (isLearn) {
				skillPanel = (GLinePanel) skillOkLib.getClone();
			} else {
				skillPanel = (GLinePanel) skillLib.getClone();
			}
			skillPanel.setObj(skill);

			GLabel label1 = (GLabel) skillPanel.getJavaChildByEvent(3606);
			if (label1 != null) {
				// The cross-job suffix is added whenever the player's job differs from reqJob. The
				// name turns red when the equipped left and right weapons, attributes 71 and 72,
				// do not satisfy the skill.
				label1.setText(new StringBuilder(String.valueOf(skill.name)).append(player.getJob() != skill.reqJob ? "(跨职)" : "").toString());
				if (!Skill.isValidSkillWeapon(leftWeapon, rightWeapon, skill)) {
					label1.setLabelColor(0xff0000);
				}
			}
			
			GLabel label2 = (GLabel) skillPanel.getJavaChildByEvent(3612);
			if (label2 != null) {
				label2.setText(Utilities.manageString(GameText.getText(177), new StringBuilder(String.valueOf(skill.level)).toString()));
			}
			
			GLabel label3 = (GLabel) skillPanel.getJavaChildByEvent(3607);
			if (label3 != null) {
				label3.setText(new StringBuilder().append(skill.sp).toString());
				if (player.sp < skill.sp) {
					label3.setLabelColor(0xff0000);
				}
			}
			
			GLabel label4 = (GLabel) skillPanel.getJavaChildByEvent(3608);
			if (label4 != null) {
				label4.setText(new StringBuilder(String.valueOf(skill.getMoney())).toString());
				// Money is compared against the attribute chosen by the skill's money type, so
				// different currencies are checked against different player values. Red marks the
				// cost as unaffordable.
				int playerMoney = GameWorld.myPlayer.get(skill.getMoneyType());
				if (playerMoney < skill.getMoney()) {
					label4.setLabelColor(0xff0000);
				}
			}
			
			GIcon icon = (GIcon) skillPanel.getJavaChildByEvent(3609);
			if (icon != null) {
				icon.setIconIndex(skill.getMoneyIcon());
			}
			
			GLabel label5 = (GLabel) skillPanel.getJavaChildByEvent(3610);
			if (label5 != null) {
				// Shows the player's current level over the value stored for this id in the UI
				// object's hashtable, for example "2/5".
				label5.setText(new StringBuilder(String.valueOf(playerSkillLevel)).append("/").append(uiObj.getHashtableValue(skill.id)).toString());
			}
			listWindow.add(skillPanel);
		}
	}
	
	/**
	 * Opens UI 37 on the tab given by tabEvent, or on tab 12 when tabEvent is 0 or less. Only
	 * subType 0 gets the top message frame.
	 */
	public static UIHandler createPlayerMissionListUI(byte subType, final int tabEvent) {
		UIHandler xmlUI = UIHandler.createUIFromXML(37);
        UIObject uiObj = UIObject.getUIObj(xmlUI);
        uiObj.object = null;
        xmlUI.setDefaultListener();
        xmlUI.setSubType(subType);
		if(subType == 0){
			xmlUI.getFrameContainer().addTopDraw(new MessageFrame(MessageFrame.WIDTH_MAX, 2, true));
		}
		int eventID = 12;
		if (tabEvent > 0) {
			eventID = tabEvent;
			GWindow tabWindow = (GWindow) xmlUI.getGWindowByEventType(11);
			if (tabWindow != null) {
				tabWindow.setFocus(tabWindow.getJavaChildByEvent(tabEvent));
			}
		}

		UIAction.doPlayerMissionListEvent(xmlUI, eventID, null);
		xmlUI.show();
		// Once the UI is registered, a pending login flag 2048 is cleared and guide step 4 starts.
		// The flag is cleared first so the guide fires only once.
		UIHandler.addUI(xmlUI);
		/**新手引导*/
		if(GameWorld.isLoginSetting(2048)){
			GameWorld.setLoginSetting(false, 2048) ;
			GameWorld.setGuide(4) ;
		}
		return xmlUI;
	}
	
	/**
	 * On init, every tab body is detached first, and then only the focused tab's body is attached.
	 * Later calls just refresh the data of the focused tab.
	 */
	public static void updatePlayerMissionListUI(final UIHandler uiHandler, boolean isInit) {
		if (uiHandler == null) {
			return;
		}
		try {
			UIHandler xmlUI;
			GContainer frameContainer = uiHandler.getFrameContainer();
			GWidget gw;
			
			if (isInit) {
				gw = uiHandler.getGWidgetByEventType(14);
				frameContainer.remove(gw, false);				
				gw = uiHandler.getGWidgetByEventType(8109);
				frameContainer.remove(gw, false);
				gw = uiHandler.getGWidgetByEventType(16901);
				frameContainer.remove(gw, false);
				gw = uiHandler.getGWidgetByEventType(11913);
				frameContainer.remove(gw, false);
				gw = uiHandler.getGWidgetByEventType(17001);
				frameContainer.remove(gw, false);
			}

			int tabEvent = 12;
			GWindow tabWindow = (GWindow) uiHandler.getGWindowByEventType(11);
			// Falls back to tab 12 when no tab has focus. Focus is then set again on that tab.
			if (tabWindow != null && tabWindow.focusWidget != null) {
				tabEvent = tabWindow.focusWidget.getEventType();
			}
			if (tabWindow != null) {
				gw = tabWindow.getJavaChildByEvent(tabEvent);
				tabWindow.setFocus(gw);
			}

			if (isInit) {
				switch(tabEvent) {
				case 12:
					gw = uiHandler.getGWidgetByEventType(14);
					frameContainer.add(gw);
					break;
				case 13:
					gw = uiHandler.getGWidgetByEventType(8109);
					// Tab bodies other than 12 are loaded from their own XML on first use and
					// merged into this handler. After that, the lookup by event type finds them.
					if (gw == null) {
						xmlUI = UIHandler.createUIFromXML(81);
						uiHandler.addEventGWidget(xmlUI);
						gw = uiHandler.getGWidgetByEventType(8109);
					}
					frameContainer.add(gw);
					break;
				case 16:
					gw = uiHandler.getGWidgetByEventType(16901);
					if (gw == null) {
						xmlUI = UIHandler.createUIFromXML(169);
						uiHandler.addEventGWidget(xmlUI);
						gw = uiHandler.getGWidgetByEventType(16901);
					}
					frameContainer.add(gw);
					break;
				// Tabs 17 and 18 share one body, 11913, and one refresh routine.
				case 17:
				case 18:
					gw = uiHandler.getGWidgetByEventType(11913);
					if (gw == null) {
						xmlUI = UIHandler.createUIFromXML(119);
						uiHandler.addEventGWidget(xmlUI);
						gw = uiHandler.getGWidgetByEventType(11913);
					}
					frameContainer.add(gw);
					break;
				case 19:
					gw = uiHandler.getGWidgetByEventType(17001);
					if (gw == null) {
						xmlUI = UIHandler.createUIFromXML(170);
						uiHandler.addEventGWidget(xmlUI);
						gw = uiHandler.getGWidgetByEventType(17001);
					}
					frameContainer.add(gw);
					break;
				default:
					break;
				}
				frameContainer.show();
			}
			switch(tabEvent) {
			case 12:
				updateDataToPlayerMissionListUI(uiHandler, isInit);
				break;
			case 13:
				updateDataToPlayerActivityUI(uiHandler, isInit);
				break;
			case 16:
				updteDataToVitality(uiHandler);
				break;
			case 17:
			case 18:
				updateDataToGameUpGradeUI(uiHandler);
				break;
			case 19:
				updteDataToMilestone(uiHandler);
				break;
			default:
				break;
			}
			if (isInit) {
				uiHandler.show() ;
			}
		} catch (Exception e) {}
	}
	
	
	/**
	 * Lists every chapter, but expands sections only for defaultchapterId. Returns early when no
	 * milestone is set.
	 */
	public static void updteDataToMilestone(final UIHandler uiHandler)
	{
		if (uiHandler == null) {
			return;
		}
		
		try {
			final Player player = GameWorld.myPlayer;
			if (player == null) {
				return;
			}
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null) {
				return;
			}
			
			final Milestone milestone = uiObj.getMilestone() ;
			if(milestone == null){
				return ;
			}
			GWindow listWindow = uiHandler.getGWindowByEventType(17002);
			GLabel liblabel = (GLabel) uiHandler.getGWidgetByEventType(17003);
			GLinePanel libPanel = (GLinePanel) uiHandler.getGWidgetByEventType(17004);
			if (listWindow != null) {
				listWindow.takeAway();
				if( milestone != null)
				{
					if(milestone.vChapterMilestone != null)
					{
						for( int i = 0 ; i< milestone.vChapterMilestone.size() ; i++)
						{
							Milestone chaptervty = (Milestone)milestone.vChapterMilestone.elementAt(i) ;
							if(chaptervty != null)
							{
								GLabel liblabelclone = (GLabel) liblabel.getClone();
								if (liblabelclone == null) {
									break;
								}

								liblabelclone.setObj(chaptervty);
								String strchapter = Utilities.manageString("第%U章",Utilities.getChangeChnChar(chaptervty.chapterId)) ;
								
								liblabelclone.setText(new StringBuilder(String.valueOf(strchapter)).append(".").append(chaptervty.chapterCon).toString());
								listWindow.add(liblabelclone);
								
								if(milestone.defaultchapterId == chaptervty.chapterId)
								{
									if(chaptervty.vPart != null)
									{
										for( int j = 0; j< chaptervty.vPart.size() ; j++)
										{
											Milestone temppart = (Milestone)chaptervty.vPart.elementAt(j) ;
											if(temppart != null)
											{
												GLinePanel libPanelclone = (GLinePanel) libPanel.getClone();
												if (libPanelclone == null) {
													break;
												}
												String titlename = Utilities.manageString("第%U节",Utilities.getChangeChnChar(temppart.partId)) ;
												
												String strstate = "" ;
												// Only states 0 and 2 get a suffix. Any other state
												// shows the section name with nothing appended.
												switch(temppart.misState)
												{
												case 0:
													strstate = PowerString.makeColorString("(未开启)", 0xb0a67a);
													break ;
												case 2:
													strstate = PowerString.makeColorString("(已完成)", 0x00ff00);
													break ;
												}
												
												boolean isbreak = false ;
												
												// In an open chapter with an unclaimed reward (rTime
												// > 0), a single "claim reward" row replaces all the
												// section rows. In a closed chapter, a single
												// level-requirement row does the same.
												if(chaptervty.chapterOpen)
												{
													if(chaptervty.rTime > 0 && !chaptervty.hasgetreward)
													{
														titlename = "/c00FF00已开启，请领取奖励/p" ;
														isbreak = true ;
													}else
													{
														titlename = new StringBuilder(String.valueOf(titlename)).append(".").append(temppart.partName).append(strstate).toString();
													}
													
													temppart.isCanGetdate = true ;
												}else
												{
													titlename = Utilities.manageString(" /cFF0000%U级/p开启第%U章", new String[]{
															new StringBuilder(String.valueOf(chaptervty.level)).toString() ,
															Utilities.getChangeChnChar(chaptervty.chapterId)});
													isbreak = true ;
													
													temppart.isCanGetdate = false ;
												}
												
												GLabel label = (GLabel) libPanelclone.getJavaChildByEvent(17005);
												if (label != null) {
													label.setPowerText(titlename);
												}
												
												// A stop row carries the chapter rather than the
												// section, so a tap on it acts on the whole chapter.
												// The reward label is shown only when rTime > 0.
												if(isbreak){
													GLabel label1 = (GLabel) libPanelclone.getJavaChildByEvent(17006);
													if (label1 != null) {
														label1.setText("奖励") ;
														
														label1.setShow(chaptervty.rTime > 0);
													}
													
													chaptervty.isCanGetdate = true ;
													libPanelclone.setObj(chaptervty);
												}else
												{
													libPanelclone.setObj(temppart);
												}
												
												listWindow.add(libPanelclone);
												
												// Ends the section loop after a stop row, so each
												// chapter shows at most one such row.
												if(isbreak){
													break ;
												}
											}
										}
									}
								}
							}
						}
					}
				}
				listWindow.show() ;
			}
		}catch (Exception e) {

		}

		
		return ;
	}
	
	/**
	 * Fills the item list (16902) and the achievement list (16910), then the summary labels. The
	 * summary labels are updated even when vitality is null, and are then blanked or hidden.
	 */
	public static void updteDataToVitality(final UIHandler uiHandler)
	{
		if (uiHandler == null) {
			return;
		}
		
		try {
			final Player player = GameWorld.myPlayer;
			if (player == null) {
				return;
			}
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null) {
				return;
			}
			
			int tempcangetcount = 0 ;
			
			final Vitality vitality = uiObj.getVitality() ;
			GWindow listWindow = uiHandler.getGWindowByEventType(16902);
			GLinePanel libPanel = (GLinePanel) uiHandler.getGWidgetByEventType(16903);
			if (listWindow != null) {
				listWindow.takeAway();
				if(vitality != null)
				{
					if(vitality.vItemVitality != null)
					{
						for( int i = 0 ; i< vitality.vItemVitality.size() ; i++)
						{
							Vitality itemvty = (Vitality)vitality.vItemVitality.elementAt(i) ;
							if(itemvty != null)
							{
								GLinePanel linePanel = (GLinePanel) libPanel.getClone();
								if (linePanel == null) {
									break;
								}

								linePanel.setObj(itemvty);
								GIcon gicon = (GIcon) linePanel.getJavaChildByEvent(16904);
								if (gicon != null) {
									gicon.setMask(true);
									// All three states use icon 28. Only status 1, claimable,
									// removes the mask and adds to the count that later focuses
									// label 16909.
									if(itemvty.status == 0)
									{
										gicon.setIconIndex(28);
									}else if(1 == itemvty.status)
									{
										gicon.setIconIndex(28);
										gicon.setMask(false);
										
										tempcangetcount ++ ;
									}else if(2 == itemvty.status)
									{
										gicon.setIconIndex(28);
									}
									
									gicon.setObj(itemvty);
								}
								GLabel label = (GLabel) linePanel.getJavaChildByEvent(16905);
								if(label != null){
									// Status 0 shows the reward id in red. Statuses other than 0,
									// 1 and 2 leave the label text unchanged.
									if(itemvty.status == 0)
									{
										label.setPowerText(PowerString.makeColorString(new StringBuilder(String.valueOf(itemvty.rewardid)).toString(), 0xff0000)) ;
									}else if(1 == itemvty.status)
									{
										label.setPowerText(PowerString.makeColorString("可领取", 0x00ff00)) ;
									}else if(2 == itemvty.status)
									{
										label.setPowerText(PowerString.makeColorString("已领取", 0xb0a67a)) ;
									}
								}
								listWindow.add(linePanel);
							}
						}
					}
				}
				listWindow.show() ;
			}
			
			// 成就
			listWindow = uiHandler.getGWindowByEventType(16910);
			if (listWindow != null) {
				libPanel = (GLinePanel) uiHandler.getGWidgetByEventType(16911);
				listWindow.takeAway();
				if(vitality != null)
				{
					if(vitality.vConVitality != null)
					{
						for( int j = 0 ; j< vitality.vConVitality.size() ; j++)
						{
							Vitality comvty = (Vitality)vitality.vConVitality.elementAt(j) ;
							if(comvty != null)
							{
								GLinePanel linePanel = (GLinePanel) libPanel.getClone();
								if (linePanel == null) {
									break;
								}
								
								linePanel.setObj(comvty);
								boolean isHasReach = false ;
								// An achievement counts as reached only when progress equals
								// activeCount exactly. Progress above the target does not count as
								// reached.
								if(comvty.progress == comvty.activeCount)
								{
									isHasReach = true ;
								}
								
								int colorvalue = 0xFADA89 ;
								if(isHasReach)
								{
									colorvalue = 0x00FF00 ;
								}
								
								GLabel label = (GLabel) linePanel.getJavaChildByEvent(16912);
								if(label != null){
									label.setPowerText(PowerString.makeColorString(comvty.content, colorvalue)) ;
								}
								
								label = (GLabel) linePanel.getJavaChildByEvent(16913);
								if(label != null){
									label.setPowerText(PowerString.makeColorString(new StringBuilder(String.valueOf(comvty.progress))
									.append("/")
									.append(comvty.activeCount)
									.toString(),colorvalue)) ;
								}
								
								label = (GLabel) linePanel.getJavaChildByEvent(16914);
								if(label != null){
									label.setPowerText(PowerString.makeColorString(new StringBuilder(String.valueOf(comvty.activeValue)).toString(), colorvalue)) ;
								}
								
								label = (GLabel) linePanel.getJavaChildByEvent(16915);
								if(label != null){
									label.setPowerText(PowerString.makeColorString((isHasReach == true)?"√":"", colorvalue)) ;
								}
								
								listWindow.add(linePanel);
							}
						}
					}
				}
				listWindow.show() ;
			}
			
			// 活跃度
			GLabel label = (GLabel) uiHandler.getGWidgetByEventType(16906);
			if(label != null){
				label.setText((vitality != null)?Utilities.manageString("活跃度：%U", new StringBuilder(String.valueOf(vitality.allvalue)).toString()):"") ;
			}
			
			label = (GLabel) uiHandler.getGWidgetByEventType(16909);
			if(label != null){
				// Focus is set only while at least one item is claimable. This draws attention to
				// the claim entry.
				label.setFocus((tempcangetcount > 0)) ;
			}
			
			// vip
			label = (GLabel) uiHandler.getGWidgetByEventType(16907);
			if(label != null){
				String strvip = "VIP";
				label.setText((vitality != null)?Utilities.manageString("%U+100", strvip):"") ;
			}
			
			label = (GLabel) uiHandler.getGWidgetByEventType(16908);
			if(label != null){
				label.setShow((vitality != null)) ;
			}
		}catch (Exception e) {

		}

		return ;
	}
}
