package com.hz.ui;
import com.hz.actor.Player;
import com.hz.common.Utilities;
import com.hz.core.CostReward;
import com.hz.core.GuessGame;
import com.hz.core.QQPayInfo;
import com.hz.core.WaterPipeGame;
import com.hz.gui.GIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWindow;
import com.hz.main.GameView;
import com.hz.main.GameWorld;

public class UIHandler {
	/**
	 * Fills the guess-game screen from the GuessGame held by the UI object; returns quietly if the
	 * UI, its object or the game is null. Only an init call copies label positions into drawXY.
	 */
	public static void updateDatatoGuessGame(UIHandler ui, boolean isInit) {
		if (ui == null)
			return;
		UIObject obj = ui.getUIObject();
		if (obj == null)
			return;
		GuessGame gg = obj.getGuessGame();
		if (gg == null)
			return;
		if (isInit) {
			GLabel timeLabel = (GLabel) ui
					.getGWidgetByEventType(18312);
			if (timeLabel != null) {
				// drawXY row 0 takes the time label's absolute position and row 1 the integral
				// label's, so the game draws those values over the labels.
				gg.drawXY[0][0] = timeLabel.getAbsX();
				gg.drawXY[0][1] = timeLabel.getAbsY();
			}
			GLabel integralLabel = (GLabel) ui
					.getGWidgetByEventType(18311);
			if (integralLabel != null) {
				gg.drawXY[1][0] = integralLabel.getAbsX();
				gg.drawXY[1][1] = integralLabel.getAbsY();
			}
		}
		// Each list is filled by cloning a template widget, so a missing template skips its list
		// and every list after it.
		GIcon giconcon = (GIcon) ui
				.getGWidgetByEventType(18305);
		if (giconcon != null) {
			GLabel lname = (GLabel) ui
					.getGWidgetByEventType(18309);
			if (lname != null) {
				lname.setText(gg.gamename);
			}
			GTextArea ctxt = (GTextArea) ui
					.getGWidgetByEventType(18314);
			if (ctxt != null) {
				ctxt.setText(gg.gameinfo);
			}
			GLabel footInfo = (GLabel) ui
					.getGWidgetByEventType(18308);
			if (footInfo != null) {
				int temindex = 0;
				if (gg.vGuessGameView != null) {
					temindex = gg.vGuessGameView.size();
				}
				footInfo.setText("决定");
				// last view: the button finishes the game
				if ((temindex - 1) == gg.nowindex) {
					footInfo.setText("完成");
				}
			}

			GWindow listWindow = ui
					.getGWindowByEventType(18302);

			if (listWindow != null) {
				// takeAway and clear run before the list is rebuilt, so repeated calls replace the
				// entries rather than add to them.
				listWindow.takeAway();
				listWindow.clear();
				if (gg.vGuessGameView != null) {
					GuessGame tempguess = gg.getGuessFromViewByIndex(gg.nowindex);
					if (tempguess != null && tempguess.vGuessGame != null
							&& tempguess.vGuessGame.size() > 0) {
						for (int i = 0; i < tempguess.vGuessGame.size(); i++) {
							GuessGame tempguessdata = (GuessGame) tempguess.vGuessGame
									.elementAt(i);
							if (tempguessdata != null) {
								GIcon gicon = (GIcon) giconcon.getClone();
								// A failed clone ends the loop, leaving the list with the icons
								// added so far.
								if (gicon == null)
									break;
								gicon.setObj(tempguessdata);
								// When isshowwindow is false every entry shows the same fixed icon
								// instead of its own.
								if (gg.isshowwindow) {
									gicon.setIconIndex(tempguessdata.iconindex,
											tempguessdata.iconcolorindex);
								} else {
									gicon.setIconIndex((byte) 35, (byte) -1);
								}
								listWindow.add(gicon);
							}
						}
					}
				}
				listWindow.show();
			}
			giconcon = (GIcon) ui
					.getGWidgetByEventType(18306);
			if (giconcon != null) {
				listWindow = ui
						.getGWindowByEventType(18303);
				if (listWindow != null) {
					listWindow.takeAway();
					listWindow.clear();
					if (gg.vGuessGameView != null) {
						GuessGame tempguess = gg
								.getGuessFromViewByIndex(gg.nowindex);
						if (tempguess != null && tempguess.vGuessGame != null
								&& tempguess.vGuessGame.size() > 0) {
							for (int i = 0; i < tempguess.vGuessGame.size(); i++) {
								GuessGame tempguessdata = (GuessGame) tempguess.vGuessGame
										.elementAt(i);
								if (tempguessdata != null) {
									GIcon gicon = (GIcon) giconcon.getClone();
									if (gicon == null)
										break;
									gicon.setObj(tempguessdata);
									// This second list shows the same entries as the first but
									// with their selected icon and colour.
									gicon.setIconIndex(
											tempguessdata.iconindexsel,
											tempguessdata.iconcolorindexsel);
									listWindow.add(gicon);
								}
							}
						}
					}
					listWindow.show();
				}
				giconcon = (GIcon) ui
						.getGWidgetByEventType(18307);
				if (giconcon != null) {
					listWindow = ui
							.getGWindowByEventType(18304);
					if (listWindow != null) {
						listWindow.takeAway();
						listWindow.clear();
						// The third list is built from the game's own choice vector, not from the
						// current view.
						if (gg.vGuessGameChoice != null
								&& gg.vGuessGameChoice.size() > 0) {
							for (int i = 0; i < gg.vGuessGameChoice.size(); i++) {
								GuessGame tempguessdata = (GuessGame) gg.vGuessGameChoice
										.elementAt(i);
								if (tempguessdata != null) {
									GIcon gicon = (GIcon) giconcon.getClone();
									if (gicon == null)
										break;
									gicon.setObj(tempguessdata);
									gicon.setIconIndex(
											tempguessdata.iconindex,
											tempguessdata.iconcolorindex);
									listWindow.add(gicon);
								}
							}
						}
						listWindow.show();
					}
				}
			}
		}
	}

	public static void createCostRewardUI(CostReward crlist) {
		if (crlist == null)
			return;
		UIHandler ui = UIHandler
				.createUIFromXML(184);
		UIObject obj = UIObject.getUIObj(ui);
		obj.setCostReward(crlist);
		ui.setDefaultListener();
		ui.show();
		updateDataToCostReward(ui);
		UIHandler.addUI(ui);
	}

	/**
	 * Any exception during the fill is swallowed, so a bad entry can leave the list half built.
	 */
	public static void updateDataToCostReward(UIHandler ui) {
		if (ui == null)
			return;
		try {
			UIObject obj = ui.getUIObject();
			if (obj == null)
				return;
			CostReward crlist = obj.getCostReward();
			if (crlist == null)
				return;
			String strmoney = "";
			// Example: totals of 5, 20 and 300 give "黄金5  金叶20  铜币300  ", each followed by two
			// spaces.
			strmoney += "黄金" + crlist.totalmoney1 + "  ";
			strmoney += "金叶" + crlist.totalmoney2 + "  ";
			strmoney += "铜币" + crlist.totalmoney3 + "  ";

			GTextArea content = (GTextArea) ui
					.getGWidgetByEventType(18403);
			if (content != null) {
				content.setText(Utilities
						.manageString(
								"活动时间：%U 到 %U \n 活动期间您在指定商店累计消费总金额：\n%U",
								new String[] { crlist.starttime, crlist.endtime,
										strmoney }));
			}

			GWindow listWindow = ui
					.getGWindowByEventType(18404);
			if (listWindow != null) {
				GLinePanel libPanel = (GLinePanel) ui
						.getGWidgetByEventType(18405);
				if (listWindow != null) {
					listWindow.takeAway();
					listWindow.clear();
					if (crlist.vCostReward != null
							&& crlist.vCostReward.size() > 0) {
						for (int i = 0; i < crlist.vCostReward.size(); i++) {
							// A null row template throws here, and the catch below then ends the
							// whole fill.
							GLinePanel libPanelcon = (GLinePanel) libPanel
									.getClone();
							if (libPanelcon != null) {
								CostReward crlistdata = (CostReward) crlist.vCostReward
										.elementAt(i);
								if (crlistdata != null) {
									libPanelcon.setObj(crlistdata);
									GIcon gicon = (GIcon) libPanelcon
											.getJavaChildByEvent(18406);
									if (gicon != null) {
										// A positive reward type with an item shows the item's
										// icon; a quantity of 1 or less shows no number.
										if (crlistdata.rewardtype > 0&&crlistdata.rewarItem!=null) {
											gicon.setIconIndex(
													crlistdata.rewarItem.bagIcon,
													crlistdata.rewarItem.grade);
											gicon
													.setNumber(crlistdata.rewarItem.quantity>1?(int) crlistdata.rewarItem.quantity:0);
										} else {
											// non-positive reward types stand for a currency icon
											gicon
													.setIconData(
															GameView.moneySet,
															-crlistdata.rewardtype
																	- 1, 0,
															3);
										}
									}
									GLabel info = (GLabel) libPanelcon
											.getJavaChildByEvent(18411);
									if (info != null) {
										// Rows are numbered from 1 in list order.
										info.setText(i + 1 + "");
									}
									gicon = (GIcon) libPanelcon
											.getJavaChildByEvent(18408);
									if (gicon != null) {
										gicon
												.setIconData(
														GameView.moneySet,
														-crlistdata.needmoneytype
																- 1, 0,
														3);
									}
									GLabel info11 = (GLabel) libPanelcon
											.getJavaChildByEvent(18407);
									if (info11 != null) {
										info11.setText("需求");
									}
									GLabel info1 = (GLabel) libPanelcon
											.getJavaChildByEvent(18409);
									if (info1 != null) {
										info1
												.setText(crlistdata.needmoney
														+ "");
									}
									GLabel info2 = (GLabel) libPanelcon
											.getJavaChildByEvent(18410);
									if (info2 != null) {
										String strstatus = "未达到";
										// The type-array check comes first, so it overrides any
										// status. With status 0 the text becomes "已领取" only when
										// the total for the needed currency (-1, -2 or -3 against
										// totalmoney1, 2 or 3) reaches needmoney; any other status
										// than 0 or 1 stays "未达到".
										if (crlist
												.getFromTypeArrayIsCanGet((byte) crlistdata.rewardtypeid)) {
											strstatus = "不可领";
										} else if (crlistdata.status == 0) {
											if (crlistdata.needmoneytype == -1
													&& crlistdata.needmoney <= crlistdata.totalmoney1) {
												strstatus = "已领取";
											}
											if (crlistdata.needmoneytype == -2
													&& crlistdata.needmoney <= crlistdata.totalmoney2) {
												strstatus = "已领取";
											}
											if (crlistdata.needmoneytype == -3
													&& crlistdata.needmoney <= crlistdata.totalmoney3) {
												strstatus = "已领取";
											}
										} else if (crlistdata.status == 1) {
											strstatus = "可领取";
										}
										info2.setText(strstatus);
									}
									listWindow.add(libPanelcon);
								}
							}
						}
					}
					listWindow.show();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Fills the water-pipe screen. Both templates 18505 and 18511 must be present, and any
	 * exception is swallowed.
	 */
	public static void updateDatatoWaterPipeGameUI(UIHandler ui, boolean isInit) {
		if (ui == null)
			return;
		try {
			UIObject obj = ui.getUIObject();
			if (obj != null) {
				WaterPipeGame wpgame = obj.getWaterPipeGame();
				if (wpgame != null) {
					GWindow listWindow = null;
					if (isInit) {
						GLabel timeLabel = (GLabel) ui
								.getGWidgetByEventType(18512);
						if (timeLabel != null) {
							wpgame.drawXY[0][0] = timeLabel.getAbsX();
							wpgame.drawXY[0][1] = timeLabel.getAbsY();
						}
						GLabel integralLabel = (GLabel) ui
								.getGWidgetByEventType(18506);
						if (integralLabel != null) {
							wpgame.drawXY[1][0] = integralLabel.getAbsX();
							wpgame.drawXY[1][1] = integralLabel.getAbsY();
						}
					}
					GIcon giconcon = (GIcon) ui
							.getGWidgetByEventType(18505);
					GIcon giconcon2 = (GIcon) ui
							.getGWidgetByEventType(18511);

					if (giconcon != null && giconcon2 != null) {
						GLabel lname = (GLabel) ui
								.getGWidgetByEventType(18501);
						if (lname != null) {
							lname.setText(wpgame.gamename);
						}
						GTextArea ctxt = (GTextArea) ui
								.getGWidgetByEventType(18507);
						if (ctxt != null) {
							ctxt.setText(wpgame.gameinfo);
						}
						// pick the board window matching the row count and hide the other one
						if (wpgame.rownum == 5) {
							listWindow = ui
									.getGWindowByEventType(18502);
							GWindow lw = ui
									.getGWindowByEventType(18503);
							if (lw != null) {
								lw.setShow(false);
							}
						} else if (wpgame.rownum == 7) {
							listWindow = ui
									.getGWindowByEventType(18503);
							GWindow lw = ui
									.getGWindowByEventType(18502);
							if (lw != null) {
								lw.setShow(false);
							}
						}
						if (listWindow != null) {
							// Board children are matched to game cells by child index, so the
							// window's child order must follow the cell array order.
							for (int i = 0; i < listWindow.getChildNum(); i++) {
								GIcon gic = (GIcon) listWindow
										.getJavaChild(i);
								if (gic != null) {
									WaterPipeGame data = wpgame
											.getVWaterPipeGameByArrayIndex(i);
									// setObj runs even when data is null, clearing the cell's old
									// object.
									gic.setObj(data);
									if (data != null) {
										// Passable cells take their frame from waterPipeGame2, the
										// others from waterPipeGame1; imgid counts from 1.
										if (data.iscanpass) {
											gic.setIconData(
													GameView.waterPipeGame2,
													data.imgid - 1, 0, 3);
										} else {
											gic.setIconData(
													GameView.waterPipeGame1,
													data.imgid - 1, 0, 3);
										}
									}
								}
							}
						}
						listWindow = ui
								.getGWindowByEventType(18504);
						if (listWindow != null) {
							giconcon = (GIcon) ui
									.getGWidgetByEventType(18505);
							if (listWindow != null) {
								listWindow.takeAway();
								listWindow.clear();
								if (wpgame.vWaterPipeGame != null
										&& wpgame.vWaterPipeGame.size() > 0) {
									int tempnum = 0;
									for (int i = 0; i < wpgame.vWaterPipeGame
											.size(); i++) {
										// Both templates are cloned before the null-data and count
										// checks, so a skipped entry still costs two clones.
										GIcon gicon = (GIcon) giconcon
												.getClone();
										GIcon gicon2 = (GIcon) giconcon2
												.getClone();
										if (gicon == null || gicon2 == null)
											break;
										WaterPipeGame data = (WaterPipeGame) wpgame.vWaterPipeGame
												.elementAt(i);
										if (data != null) {
											// at most four choices, with a separator between them
											if (tempnum >= 4)
												break;
											gicon.setObj(data);
											gicon.setIconData(
													GameView.waterPipeGame1,
													data.imgid - 1, 0, 3);
											listWindow.add(gicon);

											// Only the first three choices get a separator after
											// them, giving icon, separator, icon, separator, icon,
											// separator, icon.
											if (tempnum < 3) {
												listWindow.add(gicon2);
											}
											tempnum++;
										}
									}
								}
								listWindow.show();
								// Focus is set only when the window has none, so a refresh keeps
								// the current focus.
								if (listWindow.focusWidget == null) {
									listWindow.setFirstFocus();
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}
	public static void updateQQPayInfoUI(UIHandler ui){
		if(ui==null){
			return;
		}
		try {
			Player player = GameWorld.myPlayer;
			if(player!=null){
				UIObject uio = ui.getUIObject();
				if(uio!=null){
					QQPayInfo qqpayinfo = uio.getQqPayInfo();
					GTextArea label = (GTextArea)ui.
						getGWidgetByEventType(18701);
					if (label != null) {
						// A null QQPayInfo shows an empty text; nothing is shown unless
						// GameWorld.myPlayer is set.
						label.setText((qqpayinfo!=null?qqpayinfo.getTitle():""));
					}
				}
			}
		}catch(Exception e){
			
		}
	}
}
