/*
 * Turns widget events from several game screens into game actions: a charge activity, enchanting,
 * GameUpGrade entries, an accumulated-login reward box, the arena with its rank and reward lists,
 * identity verification and a security-question screen. Each screen has an entry method taking the
 * handler and an action type. For action type 0 the entry method reads the event type of the
 * widget that fired and passes it to the screen's layer method. The layer method switches on that
 * event ID and works on the row focused in the screen's list window. Every path first needs the
 * handler's UIObject, and most also need GameWorld.myPlayer; IDs a screen does not handle go to
 * doMenuButton.
 */
package com.hz.ui;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Authentication;
import com.hz.core.ChargeActivity;
import com.hz.core.ColorBox;
import com.hz.core.Define;
import com.hz.core.Enchant;
import com.hz.core.GameUpGrade;
import com.hz.core.Item;
import com.hz.core.NewArena;
import com.hz.core.NewArenaRank;
import com.hz.core.NewArenaReward;
import com.hz.core.Photo;
import com.hz.gui.GIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameForm;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.net.Message;
import com.hz.sdkInterface.YouMiSDKInterface;
import com.hz.string.PowerString;
import java.util.Vector;

/**
 * The listener interfaces let an instance, from getUIActionInstance, be handed to dialogs such as
 * the area message window, while all screen handling stays in static methods.
 */
public class UIAction implements YouMiSDKInterface, UIListener {

	/**
	 * 充值活动层操作
	 * 
	 * @param uiHandler
	 * @param eventID
	 */
	public static void processChangeActivityLayer(UIHandler uiHandler, int eventID) {
		// The nested checks turn the call into a no-op when the handler, its UIObject, the player,
		// the screen's ChargeActivity or the list window 16701 is missing.
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				Player player = GameWorld.myPlayer;
				if (player != null) {
					// The screen's own ChargeActivity sends the claim request, while each list row
					// carries its own ChargeActivity entry whose item and status describe that
					// row.
					ChargeActivity chargeActivity = (ChargeActivity) uiObj.object;
					if (chargeActivity != null) {
						GWindow listWindow = uiHandler.getGWindowByEventType(16701);
						if (listWindow != null)
						{
							switch (eventID) {
								// Both IDs only show a tooltip for the focused row: the item name
								// coloured by its grade, a newline, then the item's description.
								case 16702:
								case 16703: {
									if (listWindow.focusWidget != null) {
										ChargeActivity tempchargeActivitydata = (ChargeActivity) listWindow.focusWidget.getObj();
										// 显示Tips
										if (tempchargeActivitydata != null && tempchargeActivitydata.item != null) {
											UIHandler.alertMessage(PowerString.makeColorString(tempchargeActivitydata.item.name, Define.getGradeColor(tempchargeActivitydata.item.grade)) + "\n"
													+ tempchargeActivitydata.item.getDesc(null));
										}
									}
								}
									break;
								case 16704: {
									if (listWindow.focusWidget != null) {
										ChargeActivity tempchargeActivitydata = (ChargeActivity) listWindow.focusWidget.getObj();
										// A claim is sent only when the focused row has an item
										// and status is 1; any other status does nothing.
										// focusIndex is narrowed to a byte, so rows 0 to 127 keep
										// their value, e.g. row 3 is sent as 3, while 128 would
										// wrap to -128.
										if (tempchargeActivitydata != null && tempchargeActivitydata.item != null&& tempchargeActivitydata.status == 1) {
											chargeActivity.doGetChargeActivityItem(uiHandler, tempchargeActivitydata.item.id, (byte) (listWindow.focusIndex));
										}
									}
								}
									break;
								case 16708: {
									// Event 16708 runs menu button 11244 first and only then
									// closes this handler, so the new action starts while this
									// screen is still open.
									doMenuButton(11244);
									uiHandler.close();
								}
									break;
								default: {
									// IDs not handled here go to the shared menu-button handling
									// together with this handler.
									doMenuButton(uiHandler, eventID);
								}
									break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 物品强化
	 * 
	 * @param uiHandler
	 * @param actionType
	 */
	public static void processEnchant(UIHandler uiHandler, int actionType) {
		// Only action type 0 is acted on, and only while list window 20102 exists; the layer
		// method fetches that window again itself.
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				GWindow listWindow = uiHandler.getGWindowByEventType(20102);
				if (listWindow != null) {
					if (actionType == 0) {
						GWidget actionGWidget = uiHandler.getActionGWidget();
						if (actionGWidget != null) {
							int eventID = actionGWidget.getEventType();
							processEnchantLayer(uiHandler, eventID);
						}
					}
				}
			}
		}
	}

	/**
	 * 物品强化
	 * 
	 * @param uiHandler
	 * @param eventID
	 */
	public static void processEnchantLayer(UIHandler uiHandler, int eventID) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				Player player = GameWorld.myPlayer;
				if (player != null) {
					// The screen's Enchant holds the item being worked on. The focused row
					// supplies the second item, and doEnchantItemUse gets them in that order along
					// with the handler.
					Enchant enchant = uiObj.getEnchant();
					if (enchant != null) {
						GWindow listWindow = uiHandler.getGWindowByEventType(20102);
						if (listWindow != null) {
							switch (eventID) {
								case 20105: {
									// Both the focused widget and its object are checked before
									// the cast, so an empty list or an unfocused window skips the
									// call.
									if (listWindow.focusWidget != null && listWindow.focusWidget.getObj() != null) {
										Item item = (Item) listWindow.focusWidget.getObj();
										if (item != null && enchant.item != null) {
											Enchant.doEnchantItemUse(enchant.item, item, uiHandler);
										}
									}
								}
									break;
								case 20108: {
									// Event 20108 only refreshes the placeholder display and sends
									// no enchant request.
									UIHandler.updatedatatoEnchantUIPlaceholder(uiHandler);
								}
									break;
								default: {
									doMenuButton(uiHandler, eventID);
								}
									break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 副本
	 * 
	 * @param uiHandler
	 * @param actionType
	 */
	public static void processCopy(UIHandler uiHandler, int actionType) {
		// Same gate as the other entry methods: action type 0 and list window 11901 present, then
		// the fired widget's event type is forwarded.
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				GWindow listWindow = uiHandler.getGWindowByEventType(11901);
				if (listWindow != null) {
					if (actionType == 0) {
						GWidget actionGWidget = uiHandler.getActionGWidget();
						if (actionGWidget != null) {
							int eventID = actionGWidget.getEventType();
							processCopyLayer(uiHandler, eventID);
						}
					}
				}
			}
		}
	}

	/**
	 * 副本
	 * 
	 * @param uiHandler
	 * @param eventID
	 */
	public static void processCopyLayer(UIHandler uiHandler, int eventID) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				Player player = GameWorld.myPlayer;
				if (player != null) {
					// No window check is made here; each case reads the selected GameUpGrade
					// through getGameUpGradeByWindow.
					switch (eventID) {
						case 11902: {
							// The info panel is refreshed with the current selection even when
							// that selection is null.
							UIHandler.updateDataToGameUpGradeUIInfo(uiHandler, getGameUpGradeByWindow(uiHandler));
						}
							break;
						case 11903: {
							GameUpGrade gameupgrademin = getGameUpGradeByWindow(uiHandler);
							if (gameupgrademin != null) {
								Vector menuList = new Vector();
								// The menu is built per entry: an entry with mapid above 0 gets
								// text 157 first and text 4 second. An entry with mapid 0 gets
								// only text 4, so the dialog shows one choice or two.
								if (gameupgrademin.mapid > 0) {
									menuList.addElement(GameText.getText(157));
								}
								menuList.addElement(GameText.getText(4));
								// The entry's description becomes the message, the entry is the
								// payload, and type 52 with this class's listener instance decides
								// how the chosen option is handled.
								UIHandler.createAreaMessageWin(gameupgrademin.desc, Tool.getStringArrayByVector(menuList), gameupgrademin, getUIActionInstance(), (byte) 52, uiHandler);
							}
						}
							break;
						case 11912: {
							GameUpGrade gameupgrade = getGameUpGradeByWindow(uiHandler);
							if (gameupgrade != null) {
								// A map jump is requested only when the entry has a map (mapid
								// above 0) and status is 0. The entry id and its stonenum are
								// passed on.
								if (gameupgrade.mapid > 0 && gameupgrade.status == 0) {
									GameUpGrade.doGameUpgradeJumpMap(gameupgrade.id, (gameupgrade.stonenum));
								}
							}
						}
							break;
						default:
							break;
					}
				}
			}
		}
	}

	/**
	 * 累计登录礼盒
	 * 
	 * @param uiHandler
	 * @param actionType
	 */
	public static void processColorBox(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				GWindow listWindow = uiHandler.getGWindowByEventType(17103);
				if (listWindow != null) {
					if (actionType == 0) {
						GWidget actionGWidget = uiHandler.getActionGWidget();
						if (actionGWidget != null) {
							int eventID = actionGWidget.getEventType();
							processColorBoxLayer(uiHandler, eventID);
						}
					}
				}
			}
		}
	}

	/**
	 * 累计登录礼盒
	 * 
	 * @param uiHandler
	 * @param eventID
	 */
	public static void processColorBoxLayer(UIHandler uiHandler, int eventID) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				Player player = GameWorld.myPlayer;
				if (player != null) {
					// The cast ColorBox may be null; only the use and sell cases check it, and the
					// tooltip case reads rows instead.
					ColorBox colorBox = (ColorBox) uiObj.object;
					GWindow listWindow = uiHandler.getGWindowByEventType(17103);
					if (listWindow != null) {
						// The equipment UI of type 2 is looked up in advance so a successful use
						// or sale can refresh it; it may be null when that UI is not open.
						UIHandler xmlEquip = UIHandler.getUIByType(2);
						switch (eventID) {
							case 17104:
							case 17105: {
								if (listWindow.focusWidget != null) {
									// The focused row is taken as a GLinePanel, and only the first
									// item in its vItemsData is shown, with its quantity, e.g.
									// "Name X 5".
									GLinePanel linePanel = (GLinePanel) listWindow.focusWidget;
									if (linePanel != null) {
										ColorBox tempcolorBox = (ColorBox) linePanel.getObj();
										if (tempcolorBox != null && tempcolorBox.vItemsData != null) {
											Item tempitem = (Item) tempcolorBox.vItemsData.elementAt(0);
											if (tempitem != null) {
												String stritemname = PowerString.makeColorString(tempitem.name + " X " + tempitem.quantity, Define.getGradeColor(tempitem.grade))
														+ "\n";
												UIHandler.alertMessage(stritemname + tempitem.getDesc(null));
											}
										}
									}
									// 只让选中行的图标获得焦点
									for (int i = 0; i < listWindow.getChildNum(); i++) {
										GLinePanel rowPanel = (GLinePanel) listWindow.getJavaChild(i);
										if (rowPanel != null) {
											GIcon gicon = (GIcon) rowPanel.getJavaChildByEvent(17105);
											if (gicon != null) {
												gicon.setFocus(i == listWindow.focusIndex);
											}
										}
									}
								}
							}
								break;
							case 17109: {
								if (colorBox != null && colorBox.item != null) {
									// Before day maxDay the player must confirm. Once thatDay has
									// reached maxDay the box item is used directly without a
									// prompt.
									if (colorBox.thatDay < colorBox.maxDay) {
										String stritem = "";
										String strnowitem = "";
										boolean ishasitem = false;
										if (colorBox.vColorBox != null) {
											// The last entry of vColorBox names the final reward
											// that the prompt promises for reaching maxDay.
											ColorBox tempcolorBox = (ColorBox) colorBox.vColorBox.lastElement();
											if (tempcolorBox != null && tempcolorBox.vItemsData != null) {
												Item tempitem = (Item) tempcolorBox.vItemsData.firstElement();
												if (tempitem != null) {
													stritem = PowerString.makeColorString(tempitem.name, Define.getGradeColor(tempitem.grade));
												}
											}
											// The scan stops at the first entry flagged isCanGet.
											// That entry's item is named in the prompt, and
											// ishasitem switches the message from the default text
											// to the confirm question.
											for (int i = 0; i < colorBox.vColorBox.size(); i++) {
												ColorBox tempnowcolorBox = (ColorBox) colorBox.vColorBox.elementAt(i);
												if (tempnowcolorBox != null && tempnowcolorBox.isCanGet) {
													Item tempnowitem = (Item) tempnowcolorBox.vItemsData.firstElement();
													if (tempnowitem != null) {
														strnowitem = PowerString.makeColorString(tempnowitem.name, Define.getGradeColor(tempnowitem.grade));
													}
													ishasitem = true;
													break;
												}
											}
										}
										String strinfo = "当前天数不符合领奖要求。";
										if (ishasitem) {
											strinfo = Utilities.manageString("您确定要开启累计%U天的奖励：%U吗？\n ", new String[] { String.valueOf(colorBox.thatDay), strnowitem });
										}
										// Example: thatDay 3 and maxDay 7 give a prompt with 3 and
										// the claimable item, followed by 7 and the final item.
										// Any result other than 10 cancels.
										int askResult = UIHandler.waitForTwiceSureUI(GameText.getText(15), Utilities.manageString("%U累计登录/cFF0000 %U 天/p即可获得“%U”哦！", new String[] { strinfo, String.valueOf(colorBox.maxDay), stritem }), 3);
										if (askResult != 10) {
											// This break leaves the whole switch, so the item is
											// not used when the player declines.
											break;
										}
									}
									// The equipment UI is refreshed and this screen closed only
									// when the use succeeds; on failure the screen stays open.
									if (GameWorld.doWorldUseItemAction(player, colorBox.item, true)) {
										if (xmlEquip != null) {
											UIHandler.updateDataToPlayerEquipUI(xmlEquip, player, false);
										}
										uiHandler.close();
									}
								}
							}
								break;
							case 17110:// 出售
							{
								if (colorBox != null && colorBox.item != null) {
									// A sale that succeeds notifies the equipment UI with layer
									// action 50 before closing this screen; on failure nothing
									// changes.
									if (GameWorld.doVIPSellEquipAction(player, colorBox.item)) {
										if (xmlEquip != null) {
											xmlEquip.notifyLayerAction(50);
										}
										uiHandler.close();
									}
								}
							}
								break;
							default:
								break;
						}
					}
				}
			}
		}
	}

	/**
	 * 竞技场
	 * 
	 * @param uiHandler
	 * @param actionType
	 */
	public static void processNewArena(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				GWindow listWindow = uiHandler.getGWindowByEventType(17307);
				if (listWindow != null) {
					if (actionType == 0) {
						GWidget actionGWidget = uiHandler.getActionGWidget();
						if (actionGWidget != null) {
							int eventID = actionGWidget.getEventType();
							processNewArenaLayer(uiHandler, eventID);
						}
					}
				}
			}
		}
	}

	/**
	 * 竞技场
	 * 
	 * @param uiHandler
	 * @param eventID
	 */
	public static void processNewArenaLayer(UIHandler uiHandler, int eventID) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				Player player = GameWorld.myPlayer;
				if (player != null) {
					// The UIObject's NewArena holds the player's own values (costs, cooldown,
					// rank). The focused list row of window 17307 supplies a separate NewArena for
					// the challenge.
					NewArena newArena = uiObj.getNewArena();
					GWindow listWindow = uiHandler.getGWindowByEventType(17307);
					if (listWindow != null) {
						switch (eventID) {
							case 17302:// 清除冷却时间
							{
								NewArena.doClearInterval(uiHandler);
							}
								break;
							case 17305:// 保存调整
							{
								NewArena.doSaveAdjust();
							}
								break;
							case 17306:// 查看排行信息
							{
								NewArenaRank.doGetRankSearchType();
							}
								break;
							case 17314: {
								if (newArena != null) {
									// The cost is read from the player's own data and the focused
									// row is passed unchanged, so a null selection still reaches
									// doChallenge. While isInCool is true only the alert is shown.
									int tempValue = newArena.firstCost;
									if (!newArena.isInCool()) {
										NewArena.doChallenge(getNewArenaByWindow(uiHandler), tempValue);
									} else {
										UIHandler.alertMessage("冷却中,无法进行挑战操作!");
									}
								}
							}
								break;
							case 17315:// 刷新列表
							{
								NewArena.doRefresh(uiHandler);
							}
								break;
							case 17316:// 退出
							{
								NewArena.doExit();
							}
								break;
							case 17317:// 购买挑战次数
							{
								NewArena.doAddSurplus(uiHandler);
							}
								break;
							case 17319:// 清除冷却时间
							{
								// Event 17319 leads to the same clear-interval request as 17302,
								// just as 17320 and 17317 both buy challenge counts.
								NewArena.doClearInterval(uiHandler);
							}
								break;
							case 17320:// 购买挑战次数
							{
								NewArena.doAddSurplus(uiHandler);
							}
								break;
							case 17322:// 查看自己信息
							{
								if (newArena != null) {
									// Only values already held on the client are shown: fight
									// value, rank and score, one per line.
									UIHandler.alertMessage("战力值:" + newArena.fightValue + "\n排名:" + newArena.rank + "\n积分:" + newArena.score);
								}
							}
								break;
							case 17323:// 查看状态
							{
								NewArena.doSeeState();
							}
								break;
							default: {
								doMenuButton(uiHandler, eventID);
							}
								break;
						}
					}
				}
			}
		}
	}

	/**
	 * 通过指定窗口获得竞技场选中的对象
	 * 
	 * @param uiHandler
	 * @return
	 */
	public static NewArena getNewArenaByWindow(UIHandler uiHandler) {
		// Null is returned when the window is missing, nothing is focused, or the focused object
		// is not a NewArena; instanceof also rejects a null object.
		NewArena newArena = null;
		GWindow listWindow = uiHandler.getGWindowByEventType(17307);
		if (listWindow != null && listWindow.focusWidget != null) {
			Object object = listWindow.focusWidget.getObj();
			if (object instanceof NewArena) {
				newArena = (NewArena) object;
			}
		}
		return newArena;
	}

	/**
	 * 竞技场排行榜层操作
	 * 
	 * @param uiHandler
	 * @param actionType
	 */
	public static void processNewArenaRank(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				GWindow listWindow = uiHandler.getGWindowByEventType(17502);
				if (listWindow != null) {
					if (actionType == 0) {
						GWidget actionGWidget = uiHandler.getActionGWidget();
						if (actionGWidget != null) {
							int eventID = actionGWidget.getEventType();
							processNewArenaRankLayer(uiHandler, eventID);
						}
					}
				}
			}
		}
	}

	/**
	 * 竞技场排行榜层操作
	 * 
	 * @param uiHandler
	 * @param eventID
	 */
	public static void processNewArenaRankLayer(UIHandler uiHandler, int eventID) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				Player player = GameWorld.myPlayer;
				if (player != null) {
					// The rank data may be null and is passed unchanged to doNewArenaSelectType
					// together with the 17510 widget, whose state decides the selection.
					NewArenaRank newArenaRank = uiObj.getNewArenaRank();
					GWindow listWindow = uiHandler.getGWindowByEventType(17502);
					if (listWindow != null) {
						switch (eventID) {
							case 17507:// 查看自己排名
							{
								NewArenaRank.doSeeMyRank();
							}
								break;
							case 17508: {
								// The rank screen's 17508 button opens the score-reward check
								// through NewArenaReward rather than NewArenaRank.
								NewArenaReward.checkScoreReward(uiHandler);
							}
								break;
							case 17510: {
								GWidget actionGWidget = uiHandler.getGWidgetByEventType(17510);
								NewArenaRank.doNewArenaSelectType(uiHandler, newArenaRank, actionGWidget);
							}
								break;
							default: {
								doMenuButton(uiHandler, eventID);
							}
								break;
						}
					}
				}
			}
		}
	}

	/**
	 * 竞技场领取层操作
	 * 
	 * @param uiHandler
	 * @param actionType
	 */
	public static void processNewArenaReward(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				GWindow listWindow = uiHandler.getGWindowByEventType(17602);
				if (listWindow != null) {
					if (actionType == 0) {
						GWidget actionGWidget = uiHandler.getActionGWidget();
						if (actionGWidget != null) {
							int eventID = actionGWidget.getEventType();
							processNewArenaRewardLayer(uiHandler, eventID);
						}
					}
				}
			}
		}
	}

	/**
	 * 竞技场领取层操作
	 * 
	 * @param uiHandler
	 * @param eventID
	 */
	public static void processNewArenaRewardLayer(UIHandler uiHandler, int eventID) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				Player player = GameWorld.myPlayer;
				if (player != null) {
					NewArenaReward object = (NewArenaReward) uiObj.object;
					GWindow listWindow = uiHandler.getGWindowByEventType(17602);
					if (listWindow != null) {
						switch (eventID) {
							case 17606: // 积分领取
							{
								// The focused row's own NewArenaReward makes the claim and also
								// receives the focused widget.
								NewArenaReward tempNAP = getNewArenaRewardByWindow(uiHandler);
								if (tempNAP != null) {
									tempNAP.doGetScoreReward(uiHandler, listWindow.focusWidget);
								}
							}
								break;
							case 17607: {
								// The focused row is taken as a GLinePanel, and its label child
								// with event 17607 carries the Item whose tooltip is shown.
								GLinePanel linepanel = (GLinePanel) listWindow.focusWidget;
								if (linepanel != null) {
									GLabel glabel = (GLabel) linepanel.getJavaChildByEvent(17607);
									if (glabel != null) {
										Item item = (Item) glabel.getObj();
										if (item != null) {
											UIHandler.alertMessage(PowerString.makeColorString(item.name, Define.getGradeColor(item.grade)) + "\n" + item.getDesc(null));
										}
									}
								}
							}
								break;
							default: {
								doMenuButton(uiHandler, eventID);
							}
								break;
						}
					}
				}
			}
		}
	}

	/**
	 * 通过指定窗口获得竞技场领取积分奖励的对象
	 * 
	 * @param uiHandler
	 * @return
	 */
	public static NewArenaReward getNewArenaRewardByWindow(UIHandler uiHandler) {
		// Same lookup as getNewArenaByWindow but on window 17602 and for NewArenaReward rows; it
		// returns null under the same conditions.
		NewArenaReward newArenaReward = null;
		GWindow listWindow = uiHandler.getGWindowByEventType(17602);
		if (listWindow != null && listWindow.focusWidget != null) {
			Object object = listWindow.focusWidget.getObj();
			if (object instanceof NewArenaReward) {
				newArenaReward = (NewArenaReward) object;
			}
		}
		return newArenaReward;
	}

	/**
	 * 身份认证
	 * 
	 * @param uiHandler
	 * @param actionType
	 */
	public static void processIdentify(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			// Action type 36 refreshes the identify screen without needing a UIObject; otherwise
			// only action type 0 is forwarded by event ID.
			if (actionType == 36) {
				UIHandler.updateDataToIdentifyUI(uiHandler);
			} else {
				UIObject uiObj = uiHandler.getUIObject();
				if (uiObj != null) {
					if (actionType == 0) {
						GWidget actionGWidget = uiHandler.getActionGWidget();
						if (actionGWidget != null) {
							int eventID = actionGWidget.getEventType();
							processIdentifyLayer(uiHandler, eventID);
						}
					}
				}
			} 
		}
	}

	/**
	 * 身份认证
	 * 
	 * @param uiHandler
	 * @param eventID
	 */
	public static void processIdentifyLayer(UIHandler uiHandler, int eventID) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				Authentication authentication = (Authentication) uiObj.object;
				switch (eventID) {
					case 3304: {
						// Event 3304 enters the camera with mode 1 and does not touch the
						// Authentication data.
						Photo.enterCamera((byte) 1);
					}
						break;
					case 17404:
					// Both IDs open the same form built from the Authentication. When a message
					// comes back, two strings are read in order, first the card number and then
					// the card date, so the order must match the form's reply; a null reply
					// changes nothing.
					case 17403: {
						if (authentication != null) {
							GameForm gameForm = GameForm.createIdentifyForm(authentication);
							Message formMsg = GameForm.waitForGameForm(gameForm);
							if (formMsg != null) {
								authentication.cardNum = formMsg.getString();
								authentication.cardDate = formMsg.getString();
								UIHandler.updateDataToIdentifyUI(uiHandler);
							}
						}
					}
						break;
					case 17407: {
						GWidget actionGWidget = uiHandler.getGWidgetByEventType(17407);
						// The 17407 widget itself is handed to KeyUIAction, which works out the
						// selection from it.
						KeyUIAction.gotoIdentifySelectType(uiHandler, actionGWidget);
					}
						break;
					default: {
						// Unlike the other screens, unhandled IDs here reach the three-argument
						// doMenuButton with null for both the handler and the last argument.
						doMenuButton(null, eventID, null);
					}
						break;
				}
			}
		}
	}

	/**
	 * QQ安全锁问题操作
	 * 
	 * @param uiHandler
	 * @param actionType
	 */
	public static void processQQSaFeLoceQuestion(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				uiHandler.getGWindowByEventType(17702);
				// As with the other screens, only action type 0 is forwarded, carrying the event
				// type of the widget that fired.
				if (actionType == 0) {
					GWidget actionGWidget = uiHandler.getActionGWidget();
					if (actionGWidget != null) {
						int eventID = actionGWidget.getEventType();
						processQQSaFeLoceQuestionLayer(uiHandler, eventID);
					}
				}
			}
		}
	}

}
