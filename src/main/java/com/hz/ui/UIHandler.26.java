package com.hz.ui;

import com.hz.actor.ListPlayer;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.City;
import com.hz.core.Country;
import com.hz.core.Define;
import com.hz.core.Item;
import com.hz.core.Mail;
import com.hz.core.ObjectData;
import com.hz.gui.GContainer;
import com.hz.gui.GIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameText;
import com.hz.main.SafeLock;
import com.hz.string.PowerString;
import java.util.Vector;

public class UIHandler {
	short subType = -1;

	/**
	 * Clones the template row, so the template itself stays out of the window and can be cloned
	 * again for the next entry.
	 */
	public static void addMailUIMenu(GWindow windowGWidget, GLinePanel clonePanel, int newMailNum, int TI_TITLE, String info, int eventType) throws Exception {
		GLinePanel mailPanel = (GLinePanel)clonePanel.getClone();
		GLabel mailLabe = (GLabel)mailPanel.getJavaChildByEvent(4);
		mailLabe.setText(GameText.getText(TI_TITLE));
		GLabel mailLabe1 = (GLabel)mailPanel.getJavaChildByEvent(5);
		// The count suffix is drawn in colour only when newMailNum is positive; for zero or a
		// negative count the label shows info alone.
		mailLabe1.setPowerText(newMailNum > 0?(new StringBuilder(String.valueOf(info))).append(" ").append(PowerString.makeColorString("(" + newMailNum + ")", 16776960)).toString():info);
		mailPanel.setEventType(eventType);
		windowGWidget.add(mailPanel);
	}

	/**
	 * Builds the mail list screen for the given subType. Only subType 0 picks a row template, and
	 * without one the list is never filled or pushed, so any other subType shows nothing.
	 */
	public static void createMailListUI(byte subType, int opeType, String title, UIHandler parentUI) {
		UIHandler xmlUI = createUIFromXML(44);
		xmlUI.setSubType(subType);
		xmlUI.setParent(parentUI);
		UIObject uiObj = new UIObject(xmlUI);
		// The new screen shares the parent's Mail object rather than creating its own, so parentUI
		// must already hold a UIObject.
		uiObj.setMail(parentUI.getUIObject().getMail());
		uiObj.intValue1 = opeType;
		xmlUI.setDefaultListener();
		xmlUI.show();
		GLabel titleLabel = (GLabel)xmlUI.getGWidgetByEventType(1);
		if(titleLabel != null) {
			titleLabel.setText(title);
		}

		GLinePanel libPanel = null;
		GLabel titleLabel1 = (GLabel)xmlUI.getGWidgetByEventType(8);
		if(subType == 0) {
			libPanel = (GLinePanel)xmlUI.getGWidgetByEventType(10);
			if(titleLabel1 != null) {
				titleLabel1.setText("邮件标题");
			}

			GWidget gwidget1 = xmlUI.getGWidgetByEventType(9);
			GWidget gwidget2 = xmlUI.getGWidgetByEventType(15);
			GWidget gwidget3 = xmlUI.getGWidgetByEventType(16);
			// Widgets 9, 15 and 16 are alternative controls. For an all-attach mailbox, 9 and 16
			// are hidden. Otherwise 15 is hidden, and 9 or 16 is hidden depending on whether
			// opeType is a service mailbox.
			if(Mail.isAllAttach(opeType)) {
				if(gwidget1 != null) {
					gwidget1.setShow(false);
				}

				if(gwidget3 != null) {
					gwidget3.setShow(false);
				}
			} else {
				if(gwidget2 != null) {
					gwidget2.setShow(false);
				}

				if(Mail.isServiceEmail(opeType)) {
					if(gwidget1 != null) {
						gwidget1.setShow(false);
					}
				} else if(gwidget3 != null) {
					gwidget3.setShow(false);
				}
			}
		}

		if(libPanel != null) {
			GWindow listWindow = xmlUI.getGWindowByEventType(2);
			if(listWindow != null) {
				// The row template has to fill the window before the child count is read, because
				// that count becomes the page size used to request data.
				listWindow.updateJavaChild(libPanel);
				uiObj.setPageDisplayNum(listWindow.getChildNum());
				// If getPageData reports no data, an alert is shown and the screen is never added,
				// so the user never sees an empty list.
				if(!uiObj.getPageData()) {
					alertMessage(title, "信箱中没有邮件！", true);
				} else {
					addUI(xmlUI);
				}
			}
		}

	}

	/**
	 * Fills a fixed set of list rows from objList. Rows past the end of the list get a null Mail
	 * and blank labels, so a short final page clears any stale entries.
	 */
	public static void updateDataToMailListUI(UIHandler uiHandler, Vector objList) {
		GWindow listWindow = uiHandler.getGWindowByEventType(2);
		if(listWindow != null) {
			if(listWindow.focusWidget == null) {
				listWindow.setFirstFocus();
			}

			for(int i = 0; i < listWindow.getChildNum(); ++i) {
				Mail mail = null;
				if(!Tool.isArrayIndexOutOfBounds(i, objList)) {
					mail = (Mail)objList.elementAt(i);
				}

				GLinePanel libPanel = (GLinePanel)listWindow.getJavaChild(i);
				if(libPanel != null) {
					libPanel.setObj(mail);
					GLabel label = (GLabel)libPanel.getJavaChildByEvent(6);
					if(label != null) {
						label.setText(mail != null?mail.title:"");
					}

					GLabel label1 = (GLabel)libPanel.getJavaChildByEvent(7);
					if(label1 != null) {
						label1.setText(mail != null?mail.getStatusDesc():"");
					}
				}
			}
		}

	}

	public static void createMailSendUI(String toName, byte type) {
		UIHandler xmlUI = createUIFromXML(54);
		xmlUI.setDefaultListener();
		xmlUI.show();
		Mail mail = new Mail();
		mail.sendType = type;
		mail.setToName(toName);
		UIObject.getUIObj(xmlUI).setMail(mail);
		updateDataToMailSendUI(xmlUI);
		addUI(xmlUI);
	}

	/**
	 * Redraws the send form from the Mail held by the screen. Any exception abandons the rest of
	 * the redraw without notice, so a failure can leave some fields updated and others not.
	 */
	public static void updateDataToMailSendUI(UIHandler uiHandler) {
		if(uiHandler != null) {
			try {
				UIObject uiObj = uiHandler.getUIObject();
				if(uiObj != null) {
					Mail mail = uiObj.getMail();
					if(mail != null) {
						GLabel label = (GLabel)uiHandler.getGWidgetByEventType(5);
						if(label != null) {
							label.setText(mail.getToName(true));
						}

						GLabel label1 = (GLabel)uiHandler.getGWidgetByEventType(7);
						if(label1 != null) {
							label1.setText((new StringBuilder(String.valueOf(mail.money1))).toString());
						}

						GLabel label2 = (GLabel)uiHandler.getGWidgetByEventType(8);
						if(label2 != null) {
							label2.setText((new StringBuilder(String.valueOf(mail.money3))).toString());
						}

						label = (GLabel)uiHandler.getGWidgetByEventType(2);
						if(label != null) {
							label.setText((new StringBuilder(String.valueOf(mail.reqMoney1))).toString());
						}

						label = (GLabel)uiHandler.getGWidgetByEventType(3);
						if(label != null) {
							label.setText((new StringBuilder(String.valueOf(mail.reqMoney3))).toString());
						}

						GTextArea textArea = (GTextArea)uiHandler.getGWidgetByEventType(9);
						if(textArea != null) {
							textArea.setText(mail.getContent(true));
						}

						GWindow listWindow = uiHandler.getGWindowByEventType(1);
						if(listWindow != null) {
							if(listWindow.focusWidget == null) {
								listWindow.setFirstFocus();
							}

							int index = 0;

							// Only containers with event types 11 or 16 to 18 count as attachment
							// slots. Attachments are handed out to these slots in the order they
							// appear in the window.
							for(int i = 0; i < listWindow.getChildNum(); ++i) {
								GWidget childGWidget = listWindow.getJavaChild(i);
								if(childGWidget != null && childGWidget instanceof GContainer && (childGWidget.getEventType() == 11 || childGWidget.getEventType() == 16 || childGWidget.getEventType() == 17 || childGWidget.getEventType() == 18)) {
									Item item = null;
									// index moves forward only when an item is assigned. Once
									// attachItem runs out, every remaining slot gets a null item
									// and shows the add-item placeholder.
									if(mail.attachItem != null && index >= 0 && index < mail.attachItem.length) {
										item = mail.attachItem[index];
										++index;
									}

									childGWidget.setObj(item);
									GContainer container = (GContainer)childGWidget;
									GIcon icon = (GIcon)container.getJavaChildByEvent(12);
									if(icon != null) {
										icon.setIconIndex(item != null?item.bagIcon:-1, item != null?item.grade:-1);
										// A stack count is drawn only for quantities above 1.
										// Passing 0 hides the number, so a single item shows no
										// count.
										icon.setNumber(item != null && item.quantity > 1?item.quantity:0);
									}

									GLabel label5 = (GLabel)container.getJavaChildByEvent(13);
									if(label5 != null) {
										String stritemname = "<添加道具>";
										if(item != null) {
											stritemname = item.name;
											if(item.isUpgradeItem) {
												stritemname = (new StringBuilder(String.valueOf(stritemname))).append(PowerString.makeColorString("(进阶)", 16776960)).toString();
											}
										}

										label5.setPowerText(stritemname);
									}

									GLabel label6 = (GLabel)container.getJavaChildByEvent(14);
									if(label6 != null) {
										label6.setShow(item != null);
									}
								}
							}
						}
					}
				}

			} catch (Exception e) {
				return;
			}
		}
	}

	public static void createCityInfoUI(City city) {
		if(city != null) {
			UIHandler xmlUI = createUIFromXML(63);
			UIObject uiObj = UIObject.getUIObj(xmlUI);
			uiObj.setCity(city);
			xmlUI.setDefaultListener();
			xmlUI.show();
			addUI(xmlUI);
			// The screen is added before the city info is refreshed, so the refresh runs against a
			// screen already on the stack.
			updateCityInfoUI(xmlUI, city, true);
		}

	}

	public static void createCountryDonateUI(UIHandler parentUI, Country country, byte subType) {
		if(SafeLock.doSafeLockVerify() && country != null) {
			UIHandler xmlUI = createUIFromXML(103);
			UIObject.getUIObj(xmlUI).setCountry(country);
			xmlUI.setSubType(subType);
			xmlUI.setParent(parentUI);
			xmlUI.setDefaultListener();
			xmlUI.show();
			// Donation data is loaded for subType 0 and resource data for subType 1. Any other
			// subType loads nothing, and the later update finds no text and stops.
			if(subType == 0) {
				country.getLoadDonateData();
			} else if(subType == 1) {
				country.getLoadResourseData();
			}

			updateCountryDonateUI(xmlUI, true);
			addUI(xmlUI);
		}
	}

	public static void updateCountryDonateUI(UIHandler uiHandler, boolean isInit) {
		if(uiHandler != null) {
			try {
				short subType = uiHandler.getSubType();
				Country country = uiHandler.getUIObject().getCountry();
				if(country != null) {
					// The tab and list widgets are rebuilt only on init. Later calls only refresh
					// the five resource balances below.
					if(isInit) {
						GWindow tabWindow = uiHandler.getGWindowByEventType(240);
						if(tabWindow == null) {
							return;
						}

						if(subType == 1) {
							// These tab children are looked up without a null check. If one is
							// missing, the resulting exception is swallowed by the catch and the
							// update stops.
							tabWindow.getJavaChildByEvent(10301).setShow(false);
							tabWindow.getJavaChildByEvent(10302).setShow(false);
						}

						if(tabWindow.focusWidget == null) {
							tabWindow.setFirstFocus();
						}

						GLabel buttonGWidget = (GLabel)uiHandler.getGWidgetByEventType(10306);
						// The focused tab's event type decides which donation or resource table is
						// shown, so a focus must be set before this line.
						int tabEvent = tabWindow.focusWidget.getEventType();
						String[][] donateText = (String[][])null;
						int[][] donateObj = (int[][])null;
						if(subType == 0) {
							donateText = country.getCountryDonateText(tabEvent);
							donateObj = country.getCountryDonateObj(tabEvent);
						} else if(subType == 1) {
							donateText = country.getCountryResourseText(tabEvent);
							donateObj = country.getCountryResourseObj(tabEvent);
							if(buttonGWidget != null) {
								buttonGWidget.setText("兑换");
							}
						}

						if(donateText == null || donateObj == null) {
							return;
						}

						GWindow listWindow = uiHandler.getGWindowByEventType(10307);
						if(listWindow == null) {
							return;
						}

						// The list is emptied before the rows are rebuilt, so calling this again
						// does not add duplicate rows.
						listWindow.takeAway();
						GContainer containerLib = (GContainer)uiHandler.getGWidgetByEventType(10308);
						if(containerLib == null) {
							return;
						}

						// donateObj is indexed in step with donateText, so it must have at least
						// as many rows as donateText. Otherwise the exception is swallowed and the
						// list stays partly built.
						for(int i = 0; i < donateText.length; ++i) {
							GContainer container = (GContainer)containerLib.getClone();
							container.setObj(donateObj[i]);
							GLabel label = (GLabel)container.getJavaChildByEvent(10309);
							if(label != null) {
								label.setText(donateText[i][0]);
							}

							GLabel label1 = (GLabel)container.getJavaChildByEvent(10310);
							if(label1 != null) {
								label1.setText(donateText[i][1]);
							}

							listWindow.add(container);
						}

						if(listWindow.focusWidget == null) {
							listWindow.setFirstFocus();
						}

						listWindow.show();
					}

					GLabel buttonGWidget1 = (GLabel)uiHandler.getGWidgetByEventType(10311);
					if(buttonGWidget1 != null) {
						buttonGWidget1.setText(Tool.getMoneyText(country.money1, 1));
					}

					buttonGWidget1 = (GLabel)uiHandler.getGWidgetByEventType(10312);
					if(buttonGWidget1 != null) {
						buttonGWidget1.setText(Tool.getMoneyText(country.money3, 1));
					}

					buttonGWidget1 = (GLabel)uiHandler.getGWidgetByEventType(10313);
					if(buttonGWidget1 != null) {
						buttonGWidget1.setText(Tool.getMoneyText(country.wood, 1));
					}

					buttonGWidget1 = (GLabel)uiHandler.getGWidgetByEventType(10314);
					if(buttonGWidget1 != null) {
						buttonGWidget1.setText(Tool.getMoneyText(country.stone, 1));
					}

					buttonGWidget1 = (GLabel)uiHandler.getGWidgetByEventType(10315);
					if(buttonGWidget1 != null) {
						buttonGWidget1.setText(Tool.getMoneyText(country.iron, 1));
					}
				}

			} catch (Exception e) {
				return;
			}
		}
	}

	public static void createCountryMemberMission(Country country, byte subType) {
		if(country == null) {
			alertMessage("国家对象不存在!");
		} else {
			UIHandler xmlUI = createUIFromXML(76);
			UIObject.getUIObj(xmlUI).setCountry(country);
			xmlUI.setSubType(subType);
			xmlUI.setDefaultListener();
			xmlUI.show();
			GLabel label = (GLabel)xmlUI.getGWidgetByEventType(7609);
			// subTypes 0 and 2 both show today's tasks but fetch them through different requests.
			// subType 1 shows tomorrow's tasks.
			if(subType == 0) {
				Country.getCountryInfo(country, (byte)3);
				if(label != null) {
					label.setText("今日任务");
				}
			} else if(subType == 2) {
				Country.getCountryValidMission(country);
				if(label != null) {
					label.setText("今日任务");
				}
			} else if(subType == 1) {
				Country.getCountryMissionInfo(country);
				if(label != null) {
					label.setText("明日任务");
				}
			}

			updateCountryInfoTaskUI(xmlUI, country);
			addUI(xmlUI);
		}
	}

	public static void createCountryAssignMember(Country country, UIHandler parentUI, int missionID, int rightValue) {
		if(SafeLock.doSafeLockVerify() && country != null) {
			// Clears any earlier assignment selection before a new assignment screen starts.
			country.clearLoadAssign();
			UIHandler xmlUI = createUIFromXML(98);
			xmlUI.setParent(parentUI);
			GWindow listWindow = xmlUI.getGWindowByEventType(9805);
			if(listWindow != null) {
				UIObject uiObj = UIObject.getUIObj(xmlUI);
				uiObj.setCountry(country);
				uiObj.intValue1 = missionID;
				uiObj.intValue2 = rightValue;
				// Page requests are turned off before the page size is set, so getPageData here
				// works from data already loaded.
				uiObj.setPageRequestUpdate(false);
				uiObj.setPageDisplayNum(listWindow.getChildNum());
				if(!uiObj.getPageData()) {
					alertMessage("服务器指派成员数据出异常!");
				} else {
					xmlUI.setDefaultListener();
					xmlUI.show();
					addUI(xmlUI);
				}
			}
		}
	}

	public static void updateCountryAssignMember(UIHandler uiHandler, Vector objList) {
		if(uiHandler != null) {
			try {
				UIObject uiObj = uiHandler.getUIObject();
				if(uiObj != null) {
					Country country = uiObj.getCountry();
					if(country != null) {
						GWindow listWindow = uiHandler.getGWindowByEventType(9805);
						if(listWindow != null) {
							if(listWindow.focusWidget == null) {
								listWindow.setFirstFocus();
							}

							for(int i = 0; i < listWindow.getChildNum(); ++i) {
								ListPlayer listPlayer = null;
								if(!Tool.isArrayIndexOutOfBounds(i, objList)) {
									listPlayer = (ListPlayer)objList.elementAt(i);
								}

								GContainer container = (GContainer)listWindow.getJavaChild(i);
								// There is no null check on the container, so a window child that
								// is not a container throws, and the update silently stops.
								container.setObj(listPlayer);
								updateDataToModelInfo(container, listPlayer);
								GLabel label = (GLabel)container.getJavaChildByEvent(9807);
								if(label != null) {
									label.setShow(listPlayer != null);
									label.setFocus(country.isAssignMem(listPlayer));
								}
							}

							GLabel label = (GLabel)uiHandler.getGWidgetByEventType(9801);
							if(label != null) {
								// Shows the selected count against the limit stored in intValue2.
								// For example, 2 selected with a limit of 5 reads as 2/5.
								label.setText(Utilities.manageString("已选%U", (new StringBuilder(String.valueOf(country.assignModelList.size()))).append("/").append(uiObj.intValue2).toString()));
							}

							return;
						}
					}
				}

			} catch (Exception e) {
				return;
			}
		}
	}

	/**
	 * subType 0 needs safe-lock verification and loads missions for missionType. subType 1 loads
	 * appointable missions. Any other subType returns without building a screen.
	 */
	public static void createCountryMission(Country country, UIHandler parentUI, byte subType, int missionType) {
		if(country != null) {
			if(subType == 0) {
				if(!SafeLock.doSafeLockVerify()) {
					return;
				}

				country.doCountryMissionList(missionType);
			} else {
				if(subType != 1) {
					return;
				}

				country.doCountryMissionAppointList();
			}

			UIHandler xmlUI = createUIFromXML(97);
			xmlUI.setParent(parentUI);
			xmlUI.setSubType(subType);
			UIObject uiObj = UIObject.getUIObj(xmlUI);
			uiObj.setCountry(country);
			// Captures usePoint when the screen opens. The header label later reads
			// country.usePoint directly, not this value.
			uiObj.intValue1 = country.usePoint;
			uiObj.intValue2 = missionType;
			// The list is filled before the screen is shown and added.
			updateCountryMission(xmlUI);
			xmlUI.setDefaultListener();
			xmlUI.show();
			addUI(xmlUI);
		}
	}

	public static void updateCountryMission(UIHandler uiHandler) {
		if(uiHandler != null) {
			try {
				short subType = uiHandler.getSubType();
				UIObject uiObj = uiHandler.getUIObject();
				if(uiObj != null) {
					Country country = uiObj.getCountry();
					if(country != null) {
						GContainer commonLib = (GContainer)uiHandler.getGWidgetByEventType(9710);
						if(commonLib != null) {
							GContainer appointLib = (GContainer)uiHandler.getGWidgetByEventType(9711);
							if(appointLib != null) {
								GContainer container = null;
								GLabel label = (GLabel)uiHandler.getGWidgetByEventType(9706);
								GLabel label1 = (GLabel)uiHandler.getGWidgetByEventType(9718);
								GLabel label2 = (GLabel)uiHandler.getGWidgetByEventType(9709);
								// Any subType other than 0 or 1 leaves container null, and the
								// first clone then throws into the catch. This is also how a null
								// row template is handled.
								if(subType == 0) {
									if(label != null) {
										label.setText(Utilities.manageString("任务点:%U", (new StringBuilder(String.valueOf(country.usePoint))).append("/").append(country.issuePoint).toString()));
									}

									if(label1 != null) {
										label1.setText(Define.getBuildingText2(uiObj.intValue2));
									}

									if(label2 != null) {
										label2.setShow(true);
									}

									container = commonLib;
								} else if(subType == 1) {
									if(label != null) {
										label.setText("指派任务");
									}

									if(label1 != null) {
										label1.setText("指派任务");
									}

									if(label2 != null) {
										label2.setShow(false);
									}

									container = appointLib;
								}

								GWindow listWindow = uiHandler.getGWindowByEventType(9701);
								if(listWindow != null) {
									// The scroll position is saved before takeAway clears the rows
									// and restored through the children offset afterwards, so a
									// rebuild does not jump the list back to the top.
									int oldScrollPos = 0;
									if(listWindow.getScrollBar() != null) {
										oldScrollPos = listWindow.getScrollBar().getScrollPos();
									}

									listWindow.takeAway();
									Vector objList = country.missionPublicList;

									for(int i = 0; objList != null && i < objList.size(); ++i) {
										ObjectData objectData = (ObjectData)objList.elementAt(i);
										if(objectData != null) {
											GContainer cloneLib = (GContainer)container.getClone();
											cloneLib.setObj(objectData);
											GLabel label3 = (GLabel)cloneLib.getJavaChildByEvent(9712);
											if(label3 != null) {
												label3.setText((new StringBuilder(String.valueOf(objectData.getCountryMission().name))).append("(").append(objectData.byte0).append(")").toString());
											}

											label3 = (GLabel)cloneLib.getJavaChildByEvent(9713);
											if(label3 != null) {
												int num = objectData.getCountryRightNum();
												// A count of -1 means there is no upper limit, and
												// the unlimited text is shown instead of a number.
												label3.setText(num == -1?"无上限":Utilities.manageString("%U次", (new StringBuilder(String.valueOf(num))).toString()));
											}

											label3 = (GLabel)cloneLib.getJavaChildByEvent(9717);
											if(label3 != null) {
												label3.setText(objectData.getUpperBoundDesc());
											}

											GIcon icon = (GIcon)cloneLib.getJavaChildByEvent(9715);
											if(icon != null) {
												icon.setFocus(objectData.isStatus(1));
											}

											listWindow.add(cloneLib);
										}
									}

									listWindow.show();
									// Focus is set again at the old index once the rows are
									// rebuilt. If that index no longer matches a row, focus falls
									// back to the first child.
									listWindow.setFocus(listWindow.focusIndex);
									if(listWindow.focusWidget == null) {
										listWindow.setFirstFocus();
									}

									listWindow.setChildrenOffset(0, -oldScrollPos);
								}
							}
						}
					}
				}

			} catch (Exception e) {
				return;
			}
		}
	}
}
