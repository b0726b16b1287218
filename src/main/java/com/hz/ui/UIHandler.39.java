package com.hz.ui;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.core.Authentication;
import com.hz.core.Define;
import com.hz.core.Item;
import com.hz.core.NewArena;
import com.hz.core.NewArenaRank;
import com.hz.core.NewArenaReward;
import com.hz.gui.GContainer;
import com.hz.gui.GGameIcon;
import com.hz.gui.GImageNumer;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.main.SafeLock;
import com.hz.sprite.GameSprite;
import java.util.Vector;

public class UIHandler
{
	/**
	 * 更新竞技场界面
	 */
	public static void updateDatatoNewArena(UIHandler uiHandler, Vector vNewArenaList) {
		// Any exception silently abandons the refresh, leaving widgets partly updated.
		try {
			if (uiHandler == null)
				return;
			Player myPlayer = GameWorld.myPlayer;
			if (myPlayer == null)
				return;
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			NewArena newArena = uiObj.getNewArena();
			if (newArena == null)
				return;
			GLabel glabel = (GLabel) (uiHandler.getGWidgetByEventType(17302));
			if (glabel != null) {
				// Absolute screen positions are stored in drawXY for later drawing; if the label
				// is missing the previous values are kept.
				newArena.drawXY[0][0] = glabel.getAbsX();
				newArena.drawXY[0][1] = glabel.getAbsY();
			}
			// 自己的战斗力
			glabel = (GLabel) (uiHandler.getGWidgetByEventType(17303));
			if (glabel != null)
				glabel.setText("\u6218\u529b\u503c:" + newArena.fightValue);
			// 自己的排名
			glabel = (GLabel) (uiHandler.getGWidgetByEventType(17304));
			if (glabel != null)
				glabel.setText("\u6392\u540d:" + newArena.rank);
			// 积分
			glabel = (GLabel) (uiHandler.getGWidgetByEventType(17321));
			if (glabel != null)
				glabel.setText("\u79ef\u5206:" + newArena.score);
			glabel = (GLabel) (uiHandler.getGWidgetByEventType(17317));
			if (glabel != null) {
				newArena.drawXY[1][0] = glabel.getAbsX();
				newArena.drawXY[1][1] = glabel.getAbsY();
			}
			GWindow listWindow = uiHandler.getGWindowByEventType(17307);
			if (listWindow != null) {
				for (int i = 0; i < listWindow.getChildNum(); i++) {
					GContainer container = (GContainer) listWindow.getJavaChild(i);
					if (container != null) {
						NewArena newArenadata = null;
						// Containers past the end of the list get null data, which hides their
						// content and clears any object left from an earlier call.
						if (!Tool.isArrayIndexOutOfBounds(i, vNewArenaList))
							newArenadata = (NewArena) vNewArenaList.elementAt(i);
						container.setObj(newArenadata);

						GContainer containercon = (GContainer) container.getJavaChildByEvent(17308);
						// 挑战 或者 超前挑战 文字显示
						glabel = (GLabel) container.getJavaChildByEvent(17314);
						if (glabel != null) {
							String strChallenge = "";
							if (newArenadata != null) {
								if (newArenadata.isLead) {// 可以超前挑战
									strChallenge = "\u8d85\u524d\u6311\u6218";
								} else {
									strChallenge = "\u6311\u6218";
								}
							}
							glabel.setText(strChallenge);
							// The challenge text is hidden for empty rows, so an empty string is
							// never shown as a button.
							glabel.setShow(newArenadata != null);
						}
						if (containercon != null) {
							if (newArenadata == null) {
								containercon.setShow(false);
							} else {
								containercon.setShow(true);

								GGameIcon gameheadIcon = (GGameIcon) containercon.getJavaChildByEvent(17309);
								if (gameheadIcon != null) {
									GameSprite headSprite = GameSprite
											.createOtherHeadSpriteByIcon(newArenadata.icon1);
									// The head sprite is rotated before it is placed in the icon.
									headSprite.setRotate(true);
									gameheadIcon.setSprite(headSprite);// 人物头像
								}
								// 人的等级 显示
								GImageNumer imageNumber = (GImageNumer) containercon.getJavaChildByEvent(17310);
								if (imageNumber != null) {
									imageNumber.setNumerString(String.valueOf(newArenadata.level));
								}
								// 坐骑 等级 显示
								GImageNumer petLevel = (GImageNumer) containercon.getJavaChildByEvent(17311);
								if (petLevel != null) {
									petLevel.setNumerString(String.valueOf(newArenadata.leve2));
								}
								// 玩家的 排名 和 战斗力值
								glabel = (GLabel) containercon.getJavaChildByEvent(17312);
								if (glabel != null) {
									glabel.setText("\u6392\u540d:" + newArenadata.rank + " \u6218\u529b\u503c:" + newArenadata.fightValue);
								}
								// 玩家的职业和名称
								glabel = (GLabel) containercon.getJavaChildByEvent(17313);
								if (glabel != null)
								{
									// The job is cast to byte before lookup, so only the low 8
									// bits reach getJobString.
									glabel.setText(Define.getJobString((byte) newArenadata.job)
									                + "  " + newArenadata.name);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public static void createIdentifyUI(Authentication authentication) {
		if (authentication == null)
			return;
		UIHandler xmlUI = UIHandler.createUIFromXML(174);
		UIObject uiObj = UIObject.getUIObj(xmlUI);
		// The object must be assigned before the update call, which returns early when
		// uiObj.object is null.
		uiObj.object = authentication;
		xmlUI.setDefaultListener();
		xmlUI.show();
		updateDataToIdentifyUI(xmlUI);
		UIHandler.addUI(xmlUI);
	}

	public static void updateDataToIdentifyUI(UIHandler uiHandler) {
		try {
			if (uiHandler == null)
				return;
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			Authentication authentication = (Authentication) uiObj.object;
			if (authentication == null)
				return;
			// 标题
			GLabel glabel = (GLabel) (uiHandler.getGWidgetByEventType(17402));
			if (glabel != null) {
				String strname = "\u8eab\u4efd\u9a8c\u8bc1";
				if (authentication.isUpdate) {
					if (authentication.isModify) {
						strname = "\u4e0a\u4f20\u65b0\u7684\u8eab\u4efd\u9a8c\u8bc1";
					} else {
						strname = "\u4fee\u6539\u8eab\u4efd\u9a8c\u8bc1";
					}
				}
				glabel.setText(strname);
			}
			// 证件类型
			glabel = (GLabel) (uiHandler.getGWidgetByEventType(17406));
			if (glabel != null) {
				if (glabel.getObj() == null) {
					// On first display the label gets a default Byte 0 object; later calls keep
					// the object already set.
					glabel.setObj(new Byte((byte) 0));
				}
				glabel.setLabelColor(15066597);
				glabel.setText(Authentication.getIdentifyTypeByIndex(authentication.selectindex, true));
			}

			// 证件编号
			glabel = (GLabel) (uiHandler.getGWidgetByEventType(17403));
			if (glabel != null) {
				glabel.setLabelColor(15066597);
				glabel.setText(authentication.cardNum);
			}
			// 证件日期
			glabel = (GLabel) (uiHandler.getGWidgetByEventType(17404));
			if (glabel != null) {
				glabel.setLabelColor(15066597);
				glabel.setText(authentication.cardDate);
			}
			// 验证描述
			GTextArea gText = (GTextArea) uiHandler.getGWidgetByEventType(17405);
			if (gText != null) {
				String tempContent = Authentication.getIdentifyTypeByIndex(authentication.selectindex, false);
				if (authentication.isUpdate) {
					tempContent += "\n\u6ce8\u610f\uff1a\u4fee\u6539\u6d41\u7a0b\u662f\u5148\u586b\u5199\u5f53\u524d\u5df2\u901a\u8fc7\u5ba1\u6838\u7684\u4fe1\u606f\u5e76\u5c06\u7167\u7247\u4e0a\u4f20\uff0c\u6210\u529f\u540e\u518d\u8fdb\u884c\u4fee\u6539\u3002";
				}
				gText.setText(tempContent);
			}
		} catch (Exception e) {
		}
	}

	public static void createNewArenaRankUI(NewArenaRank newArenarank) {
		int tempValue = 0;
		if (newArenarank != null) {
			// ranktype of the first entry becomes intValue1; it stays 0 when the rank data or its
			// first entry is missing.
			NewArenaRank newArenarankdata = newArenarank.getNewArenaSearchByIndex(0);
			if (newArenarankdata != null)
				tempValue = newArenarankdata.ranktype;
		}
		UIHandler xmlUI = UIHandler.createUIFromXML(175);
		UIObject uiObj = UIObject.getUIObj(xmlUI);
		GWindow listWindow = xmlUI.getGWindowByEventType(17502);
		// Without the list window nothing is shown or registered.
		if (listWindow != null) {
			// Page size equals the number of row containers in the list template.
			uiObj.setPageDisplayNum(listWindow.getChildNum());
			uiObj.setNewArenaRank(newArenarank);
			uiObj.intValue1 = tempValue;
			xmlUI.setDefaultListener();
			// The UI is shown and registered only when the first page loads; otherwise it is
			// dropped.
			boolean isSuccess = uiObj.getPageData();
			if (isSuccess) {
				xmlUI.show();
				addUI(xmlUI);
			}
		}
	}

	public static void createNewArenaRewardUI(NewArenaReward newArenaReward) {
		if (newArenaReward == null)
			return;
		UIHandler xmlUI = UIHandler.createUIFromXML(176);
		UIObject uiObj = UIObject.getUIObj(xmlUI);
		// Set before updateNewArenaRewardUI, which reads uiObj.object and does nothing when it is
		// null.
		uiObj.object = newArenaReward;
		xmlUI.setDefaultListener();
		xmlUI.show();
		updateNewArenaRewardUI(xmlUI);
		addUI(xmlUI);
	}

	public static void updateNewArenaRankUI(UIHandler uiHandler) {
		try {
			if (uiHandler == null)
				return;
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			NewArenaRank newArenarank = uiObj.getNewArenaRank();
			if (newArenarank == null)
				return;
			GWindow listWindow = uiHandler.getGWindowByEventType(17502);
			if (listWindow != null) {
				// Focus is set only once, so refreshing a page keeps the user's selection.
				if (listWindow.focusWidget == null) {
					listWindow.setFirstFocus();
				}
				// 标题
				GLabel label = (GLabel) uiHandler.getGWidgetByEventType(17511);
				if (label != null) {
					label.setText("\u738b\u8005\u4e89\u9738\u7ade\u6280\u573a\u6392\u884c\u699c");
				}
				label = (GLabel) uiHandler.getGWidgetByEventType(17509);
				if (label != null) {
					label.setText(newArenarank.getSearchName());
				}
				// 名称
				label = (GLabel) uiHandler.getGWidgetByEventType(17512);
				if (label != null) {
					label.setText("\u540d\u79f0");
				}
				label = (GLabel) uiHandler.getGWidgetByEventType(17513);
				if (label != null) {
					label.setText(newArenarank.valueName);
				}
				for (int i = 0; i < listWindow.getChildNum(); i++) {
					GContainer container = (GContainer) listWindow.getJavaChild(i);
					if (container != null) {
						NewArenaRank newArenarankdata = newArenarank.getNewArenaActorByIndex(i);
						container.setObj(newArenarankdata);
						// 排名
						label = (GLabel) container.getJavaChildByEvent(17504);
						if (label != null) {
							label.setText(newArenarankdata != null ? (newArenarankdata.rank + "  "
									+ newArenarankdata.actorname) : "");
							// The icon flag is cleared on every row before being set, so empty
							// rows show no VIP icon left from earlier data.
							label.setSetting(16384, false);
							if (newArenarankdata != null) {
								label.setIconValue(newArenarankdata.vipLv, 16384);
							}
						}
						label = (GLabel) container.getJavaChildByEvent(17506);
						if (label != null) {
							label.setText(newArenarankdata != null ? "" + newArenarankdata.actorValue : "");
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public static void updateNewArenaRewardUI(UIHandler uiHandler) {
		try {
			if (uiHandler == null)
				return;
			Player player = GameWorld.myPlayer;
			if (player == null)
				return;
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			NewArenaReward newArenaReward = (NewArenaReward) uiObj.object;
			if (newArenaReward == null)
				return;
			GWindow listWindow = uiHandler.getGWindowByEventType(17602);
			if (listWindow != null) {
				// The list is emptied first so calling this again replaces the rows instead of
				// appending to them.
				listWindow.takeAway();
				listWindow.clear();
				// 标题
				GLabel glabel = (GLabel) uiHandler.getGWidgetByEventType(17611);
				if (glabel != null) {
					glabel.setText("\u79ef\u5206\u5956\u52b1");
				}
				GLinePanel linepanel = (GLinePanel) uiHandler.getGWidgetByEventType(17603);
				if (linepanel != null && newArenaReward.allList != null) {

					for (int i = 0; i < newArenaReward.allList.size(); i++) {
						// Every row is a clone of the template panel; the template itself is never
						// added to the list.
						GLinePanel panelcon = (GLinePanel) linepanel.getClone();
						// A null clone ends the rebuild early; rows added so far remain, but show
						// and first focus are skipped.
						if (panelcon == null)
							return;
						NewArenaReward tempNAP = (NewArenaReward) newArenaReward.allList.elementAt(i);
						if (tempNAP == null)
							continue;
						panelcon.setObj(tempNAP);
						// A row with any reward item shows only the first item and hides the three
						// money labels; a row with no items shows the three money values instead.
						boolean isHasItem = (tempNAP.rwItemList != null && tempNAP.rwItemList.size() > 0);
						// item
						GLabel glabel1 = (GLabel) panelcon.getJavaChildByEvent(17607);
						if (glabel1 != null) {
							Item item = null;
							if (isHasItem) {
								item = (Item) tempNAP.rwItemList.firstElement();
								if (item != null) {
									glabel1.setPowerText(item != null ? (item.getRewardDesc()) : "");
									glabel1.setShow(true);
								}
							} else {
								glabel1.setShow(false);
							}
							glabel1.setObj(item);
						}
						glabel1 = (GLabel) panelcon.getJavaChildByEvent(17613);
						if (glabel1 != null) {
							if (isHasItem) {
								glabel1.setShow(false);
							} else {
								glabel1.setText(tempNAP.rwMoney1 + "");
								glabel1.setShow(true);
							}
						}
						glabel1 = (GLabel) panelcon.getJavaChildByEvent(17609);
						if (glabel1 != null) {
							if (isHasItem) {
								glabel1.setShow(false);
							} else {
								glabel1.setText(tempNAP.rwMoney2 + "");
								glabel1.setShow(true);
							}
						}
						glabel1 = (GLabel) panelcon.getJavaChildByEvent(17610);
						if (glabel1 != null) {
							if (isHasItem) {
								glabel1.setShow(false);
							} else {
								glabel1.setText(tempNAP.rwMoney3 + "");
								glabel1.setShow(true);
							}
						}
						// 奖励状态
						glabel1 = (GLabel) panelcon.getJavaChildByEvent(17605);
						if (glabel1 != null) {
							// For rwState 1, 2 or 3 exactly one of the three state labels is
							// visible; any other value hides all three.
							if (tempNAP.rwState == 1) {
								glabel1.setShow(true);
							} else {
								glabel1.setShow(false);
							}
						}
						glabel1 = (GLabel) panelcon.getJavaChildByEvent(17612);
						if (glabel1 != null) {
							if (tempNAP.rwState == 2) {
								glabel1.setShow(true);
							} else {
								glabel1.setShow(false);
							}
						}
						glabel1 = (GLabel) panelcon.getJavaChildByEvent(17606);
						if (glabel1 != null) {
							if (tempNAP.rwState == 3) {
								glabel1.setShow(true);
							} else {
								glabel1.setShow(false);
							}
						}
						// 奖励积分
						glabel1 = (GLabel) panelcon.getJavaChildByEvent(17604);
						if (glabel1 != null) {
							glabel1.setText(tempNAP.rwTotalScore + "");
						}
						listWindow.add(panelcon);
					}
					listWindow.show();
					// First focus is set only when none exists, so rebuilding does not move the
					// selection.
					if (listWindow.focusWidget == null) {
						listWindow.setFirstFocus();
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Stays -1 until setSubType is called; the question UI treats any value other than 1 as the
	 * first title.
	 */
	short subType = -1;

	public static void createQQSaFeLoceQuestionUI(SafeLock safeLock, short subType) {
		if (safeLock == null)
			return;
		UIHandler xmlUI = UIHandler.createUIFromXML(177);
		UIObject uiObj = UIObject.getUIObj(xmlUI);
		// Set before the update call, which casts uiObj.object to SafeLock and returns when it is
		// null.
		uiObj.object = safeLock;
		xmlUI.setSubType(subType);
		xmlUI.setDefaultListener();
		xmlUI.show();
		updateQQSaFeLoceQuestionUI(xmlUI);
		addUI(xmlUI);
	}

	public static void updateQQSaFeLoceQuestionUI(UIHandler uiHandler) {
		try {
			if (uiHandler == null)
				return;
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			SafeLock safeLock = (SafeLock) uiObj.object;
			if (safeLock == null)
				return;
			short subType = uiHandler.getSubType();
			String strTitle = "\u5b89\u5168\u9501\u95ee\u9898\u8bbe\u7f6e";
			// Only subType 1 selects the second title; every other value, including -1, keeps the
			// first.
			if (1 == subType) {
				strTitle = "\u5b89\u5168\u9501\u95ee\u9898\u56de\u7b54";
			}
			GLabel glabel = (GLabel) uiHandler.getGWidgetByEventType(17703);
			if (glabel != null) {
				glabel.setText(strTitle);
			}
			// Both title labels get the same text.
			glabel = (GLabel) uiHandler.getGWidgetByEventType(17704);
			if (glabel != null) {
				glabel.setText(strTitle);
			}
			GWindow listWindow = uiHandler.getGWindowByEventType(17702);
			if (listWindow != null) {
				// takeAway and clear empty the list before rebuilding, so repeated calls do not
				// stack duplicate panels.
				listWindow.takeAway();
				listWindow.clear();
				GLinePanel questionlib = (GLinePanel) uiHandler.getGWidgetByEventType(17705);
				// Without either template panel the list stays empty and is not shown.
				if (questionlib == null)
					return;
				GLinePanel answerlib = (GLinePanel) uiHandler.getGWidgetByEventType(17709);
				if (answerlib == null)
					return;
				if (safeLock.vSafeLock != null) {
					for (int i = 0; i < safeLock.vSafeLock.size(); i++) {
						// Each entry adds two children, a question panel then an answer panel, so
						// the list alternates and holds twice as many children as entries.
						GLinePanel questionlibcon = (GLinePanel) questionlib.getClone();
						// A failed clone stops the rebuild; rows already added stay, but show and
						// focus are skipped.
						if (questionlibcon == null)
							return;
						GLinePanel answerlibcon = (GLinePanel) answerlib.getClone();
						if (answerlibcon == null)
							return;
						
						SafeLock tempSafeLock = (SafeLock) safeLock.vSafeLock.elementAt(i);
						if (tempSafeLock == null)
							continue;
						// 问题
						glabel = (GLabel) questionlibcon.getJavaChildByEvent(17706);
						if (glabel != null) {
							// Question numbers start at 1, so the first entry shows 1.
							glabel.setText("\u95ee\u9898" + (i + 1));
						}
						glabel = (GLabel) questionlibcon.getJavaChildByEvent(17708);
						if (glabel != null) {
							glabel.setText("");
							if (tempSafeLock.vSafeLock != null) {
								// elementAt throws when selectindex is outside the inner list; the
								// outer catch then ends the whole refresh, so later entries are
								// not added and the list is not shown.
								SafeLock tempSafeLockdata = (SafeLock) tempSafeLock.vSafeLock.elementAt(tempSafeLock.selectindex);
								if (tempSafeLockdata != null) {
									// Copies the chosen question text back into the entry so code
									// reading strquestion later sees the current selection, not a
									// stale one.
									tempSafeLock.strquestion = tempSafeLockdata.strquestion;
									glabel.setText(tempSafeLockdata.strquestion);
								}
							}
						}
						// 答案
						glabel = (GLabel) answerlibcon.getJavaChildByEvent(17710);
						if (glabel != null) {
							glabel.setText(tempSafeLock.stranswer);
						}
						questionlibcon.setObj(tempSafeLock);
						answerlibcon.setObj(tempSafeLock);
						listWindow.add(questionlibcon);
						listWindow.add(answerlibcon);
					}
					listWindow.show();
					// Focus is restored from focusindex only when nothing is focused yet, so a
					// refresh keeps the user's current position.
					if (listWindow.focusWidget == null) {
						listWindow.setFocus(safeLock.focusindex);
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
