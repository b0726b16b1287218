package com.hz.ui;
import com.hz.actor.Model;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Achieve;
import com.hz.core.Escort;
import com.hz.gui.GContainer;
import com.hz.gui.GIcon;
import com.hz.gui.GImageNumer;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameView;
import com.hz.main.SafeLock;
import com.hz.main.ServerInfo;
import java.util.Vector;

public class UIHandler {
	public static void createServerListUI() {
		// An empty or missing area list stops here, before any UI is built. The single-list layout
		// below reads elementAt(0) and relies on this check.
		if ((ServerInfo.gameAreaList == null) || (ServerInfo.gameAreaList.size() <= 0)) {
			alertMessage("没有服务器列表可以进入!");
			return;
		}
		
		UIHandler ui = createUIFromXML(214);
		ui.setDefaultListener();
		ui.show();

		GLabel gLabel = (GLabel)ui.getGWidgetByEventType(21401);
		if (gLabel != null) {
			gLabel.setText(ServerInfo.getLastLoginName());
		}
		
		if (updateDataToServerListUI(ui, true)) {
			addUI(ui);
		}
	}
	
	public static boolean updateDataToServerListUI(UIHandler uiHandler, boolean isInit) {
		if (uiHandler == null)
			return false;
		try {
			Vector areaList = ServerInfo.gameAreaList;
			GWindow gWindow = uiHandler.getGWindowByEventType(21411);
			GWindow gWindowAll = uiHandler.getGWindowByEventType(21412);
			// The layout decides the mode. Without either split window (21411 or 21412), the area
			// list is drawn as one tree window (21402), with the selected area's lines listed
			// beneath it.
			if (gWindow == null && gWindowAll == null) {
				boolean flag = false;
				
				gWindow = uiHandler.getGWindowByEventType(21402);
				if (gWindow == null)
					return flag;
				
				// On the first build with nothing chosen, the first area becomes the selection. On
				// later refreshes the previous selection in gWindow's object is kept.
				if (isInit && gWindow.getObj() == null) {
					gWindow.setObj(areaList.elementAt(0));
				}
				GContainer gContainerLib = (GContainer)uiHandler.getGWidgetByEventType(21403);
				if (gContainerLib == null)
					return flag;
				GContainer gGContainerLineLib = (GContainer)uiHandler.getGWidgetByEventType(21407);
				if (gGContainerLineLib == null)
					return flag;
				
				// The scroll position is read before clear() resets the window. It is only
				// reapplied, as a negative child offset, on refreshes and after show(), so the
				// list does not jump back to the top.
				int oldScrollPos = 0;
				if (gWindow.getScrollBar() != null) {
					oldScrollPos = gWindow.getScrollBar().getScrollPos();
				}
				
				gWindow.clear();
				
				for (int i = 0; i < areaList.size(); i++) {
					ServerInfo areaServer = (ServerInfo)areaList.elementAt(i);
					if (areaServer != null) {
						GContainer gContainer = (GContainer)gContainerLib.getClone();
						gContainer.setObj(areaServer);
						GLabel gLabel = (GLabel)gContainer.getJavaChildByEvent(21404);
						if (gLabel != null)
							gLabel.setText(areaServer.name + areaServer.getTag());
						gLabel = (GLabel)gContainer.getJavaChildByEvent(21405);
						if (gLabel != null)
							gLabel.setText(String.valueOf(areaServer.actorCount));
						gLabel = (GLabel)gContainer.getJavaChildByEvent(21406);
						if (gLabel != null)
							gLabel.setText(areaServer.getStatus());
						
						gWindow.add(gContainer);
						
						// Only the area matching the stored selection gets focus and has its line
						// servers inserted right after its own row. All other areas stay
						// collapsed.
						if (areaServer.equal(gWindow.getObj())) {
							gWindow.setFocus(gContainer);
							// Single-line areas never expand, even when selected.
							if (!areaServer.isSingleLineArea()) {
								Vector lineList = areaServer.getLineList();
								if (lineList != null && lineList.size() > 0) {
									for (int j = 0; j < lineList.size(); j++) {
										ServerInfo lineServer = (ServerInfo)lineList.elementAt(j);
										if (lineServer != null) {
											GContainer gGContainerLine = (GContainer)gGContainerLineLib.getClone();
											gGContainerLine.setObj(lineServer);
											gLabel = (GLabel)gGContainerLine.getJavaChildByEvent(21408);
											if (gLabel != null)
												gLabel.setText(lineServer.name);
											gLabel = (GLabel)gGContainerLine.getJavaChildByEvent(21409);
											if (gLabel != null)
												gLabel.setText(lineServer.getStatus());
											
											gWindow.add(gGContainerLine);
										}
									}
								}
							}
						}
					}
				}
				// If no row matched the selection, focus falls back to the window's current focus
				// index.
				if (gWindow.focusWidget == null)
					gWindow.setFocus(gWindow.focusIndex);

				uiHandler.show();
				
				// The initial build keeps the default top position. Only updates restore the old
				// scroll offset.
				if (!isInit)
					gWindow.setChildrenOffset(0, -oldScrollPos);
				
				flag = true;
				// True tells createServerListUI to register the UI. Every early return above gives
				// false, and then the UI is shown but never added.
				return flag;
			}
			else {
				// The four row templates are cloned per server by state. A missing template means
				// servers in that state get no row at all.
				GWidget gLabelMaintainLib = uiHandler.getGWidgetByEventType(21413);
				GWidget gLabelFullLib = uiHandler.getGWidgetByEventType(21414);
				GWidget gLabelExplodeLib = uiHandler.getGWidgetByEventType(21415);
				GWidget gLabelCommonLib = uiHandler.getGWidgetByEventType(21416);
				
				if (gWindow != null) {
					gWindow.clear();
					// Only the first two areas (indexes 0 and 1) go into gWindow. The rest go into
					// gWindowAll below, so the two windows never share an area.
					for (int i = 0; i < areaList.size() && i <= 1; i++) {
						ServerInfo areaServer = (ServerInfo)areaList.elementAt(i);
						if (areaServer != null) {
							GLabel gLabel = null;
							// State codes map to templates: 3 full, 2 busy, 4 or 6 maintenance,
							// and anything else normal.
							if (areaServer.state == 3) {	// 爆满
								if (gLabelFullLib != null) {
									gLabel = (GLabel)gLabelFullLib.getClone();
									gLabel.setObj(areaServer);
									gLabel.setText(areaServer.name);
									// Every clone in this window gets event type 21414, even when
									// cloned from another template. This lets a click be told
									// apart from the all-servers window, which uses 21415.
									gLabel.setEventType(21414);
									gWindow.add(gLabel);
								}
							}
							else if (areaServer.state == 2) { // 火爆
								if (gLabelExplodeLib != null) {
									gLabel = (GLabel)gLabelExplodeLib.getClone();
									gLabel.setObj(areaServer);
									gLabel.setText(areaServer.name);
									gLabel.setEventType(21414);
									gWindow.add(gLabel);
								}
							}
							else if (areaServer.state == 4 || areaServer.state == 6) { // 维护
								if (gLabelMaintainLib != null) {
									gLabel = (GLabel)gLabelMaintainLib.getClone();
									gLabel.setObj(areaServer);
									gLabel.setText(areaServer.name);
									gLabel.setEventType(21414);
									gWindow.add(gLabel);
								}
							}
							else { // 正常
								if (gLabelCommonLib != null) {
									gLabel = (GLabel)gLabelCommonLib.getClone();
									gLabel.setObj(areaServer);
									gLabel.setText(areaServer.name);
									gLabel.setEventType(21414);
									gWindow.add(gLabel);
								}
							}
						}
					}
					if (gWindow.focusWidget == null) {
						gWindow.setFocus(gWindow.focusIndex);
					}
				}
				
				if (gWindowAll != null) {
					int oldScrollPos = 0;
					if (gWindowAll.getScrollBar() != null) {
						oldScrollPos = gWindowAll.getScrollBar().getScrollPos();
					}
					gWindowAll.clear();
					for (int i = 0; i < areaList.size(); i++) {
						// Skips the two areas already placed in gWindow. With three areas, only
						// index 2 lands here.
						if (i > 1) {
							ServerInfo areaServer = (ServerInfo)areaList.elementAt(i);
							if (areaServer != null) {
								GLabel gLabel = null;
								if (areaServer.state == 3) { // 爆满
									if (gLabelFullLib != null) {
										gLabel = (GLabel)gLabelFullLib.getClone();
										gLabel.setObj(areaServer);
										gLabel.setText(areaServer.name);
										gLabel.setEventType(21415);	
										gWindowAll.add(gLabel);
									}
								}
								else if (areaServer.state == 2) { // 火爆
									if (gLabelExplodeLib != null) {
										gLabel = (GLabel)gLabelExplodeLib.getClone();
										gLabel.setObj(areaServer);
										gLabel.setText(areaServer.name);
										gLabel.setEventType(21415);	
										gWindowAll.add(gLabel);
									}
								}
								else if (areaServer.state == 4 || areaServer.state == 6) { // 维护
									if (gLabelMaintainLib != null) {
										gLabel = (GLabel)gLabelMaintainLib.getClone();
										gLabel.setObj(areaServer);
										gLabel.setText(areaServer.name);
										gLabel.setEventType(21415);	
										gWindowAll.add(gLabel);
									}	
								}
								else { // 正常
									if (gLabelCommonLib != null) {
										gLabel = (GLabel)gLabelCommonLib.getClone();
										gLabel.setObj(areaServer);
										gLabel.setText(areaServer.name);
										gLabel.setEventType(21415);	
										gWindowAll.add(gLabel);
									}
								}
							}
						}
					}
					if (gWindowAll.focusWidget == null)
						gWindowAll.setFocus(gWindowAll.focusIndex);
					
					// Same rule as the tree layout: the saved scroll offset is restored only on
					// refresh.
					if (!isInit) {
						gWindowAll.setChildrenOffset(0, -oldScrollPos);
					}
				}
				
				uiHandler.show();
				return true;
			}			
		}
		catch(Exception e) {
		}
		
		return false;
	}
	
	public static void createSeeAchieveUI(Model model, boolean isShopView) {
		if (model != null) {
			UIHandler ui = createUIFromXML(206);
			UIObject uiObject = UIObject.getUIObj(ui);
			GWindow gwindow = ui.getGWindowByEventType(20606);
			if (gwindow != null) {
				// The page size equals the number of prebuilt row slots in the list window. Each
				// page fills exactly those slots.
				uiObject.setPageDisplayNum(gwindow.getChildNum());
				Achieve achieve = new Achieve();
				achieve.setId(model.getId());
				// The play type is 2 when viewing from the shop and 1 otherwise. It is set before
				// getPageData so the fetch uses it.
				if (isShopView) {
					achieve.setPlayType((byte)2);
				}
				else {
					achieve.setPlayType((byte)1);
				}
				
				uiObject.setAchieve(achieve);
				uiObject.getPageData();
				ui.setDefaultListener();
				ui.show();
				GLabel gLabel = (GLabel)ui.getGWidgetByEventType(20601);
				if (gLabel != null)
					gLabel.setText(Utilities.manageString("%U的成就", model.getName()));
	
				// The first fill runs after show() and before the UI is registered.
				updatedataToSeeAchieveUI(ui);
				addUI(ui);
			}
		}
	}
	
	public static void updatedataToSeeAchieveUI(UIHandler uiHandler) {
		if (uiHandler == null)
			return;
		try {
			UIObject uiObject = uiHandler.getUIObject();
			if (uiObject != null) {
				Achieve achieve = uiObject.getAchieve();
				if (achieve != null) {
					GLabel gLabel = (GLabel)uiHandler.getGWidgetByEventType(20604);
					if (gLabel != null && achieve != null) {
						// checkType 1 shows the full achievement list title. Any other value is
						// treated as comparison mode.
						if (achieve.checkType == 1)
							gLabel.setText("所有成就");
						else 
							gLabel.setText("成就对比");
			
					}
					
					GWindow playGWindow = uiHandler.getGWindowByEventType(20610);
					if (playGWindow != null && playGWindow.focusWidget == null)
						playGWindow.setFirstFocus();
						
					GWindow listGWindow = uiHandler.getGWindowByEventType(20606);
					if (listGWindow != null) {
						if (listGWindow.focusWidget == null) 
							listGWindow.setFirstFocus();
						
						// Every slot is rewritten. Slots past the end of the page data get a null
						// object and empty texts, so stale rows from a previous page disappear.
						for (int i = 0; i < listGWindow.getChildNum(); i++) {
							GContainer gContainer = (GContainer)listGWindow.getJavaChild(i);
							if (gContainer != null) {
								// 对象
								Achieve achievedata = achieve.getSeeAchieveInfoData(i);
								gContainer.setObj(achievedata);
								// 成就名
								gLabel = (GLabel)gContainer.getJavaChildByEvent(20608);
								if (gLabel != null)
									gLabel.setText(achievedata != null ? achievedata.getName() : "");
								
								// 总点数
								gLabel = (GLabel)gContainer.getJavaChildByEvent(20609);
								if (gLabel != null)
									gLabel.setText(achievedata != null ? Utilities.manageString("%U点", String.valueOf(achievedata.getPoint())) : "");
							}
						}
					}
				}
			}
		}
		catch(Exception e) {
		}
	}
	
	public static void createAchieveManageUI() {
		Achieve achieve = Achieve.doAchieveManageMsg();
		// A null result from the manage request opens no UI, only an alert.
		if (achieve == null) {
			alertMessage("无法获取称号管理数据!");
		}
		else {
			UIHandler uiHandler = createUIFromXML(91);
			UIObject uiObject = UIObject.getUIObj(uiHandler);
			uiObject.setAchieve(achieve);
			uiHandler.setDefaultListener();
			uiHandler.show();
			
			updateDataToAchieveManageUI(uiHandler);
			addUI(uiHandler);
		}
	}
	
	public static void updateDataToAchieveManageUI(UIHandler uiHandler) {
		if (uiHandler == null)
			return;
		try {
			UIObject uiObject = uiHandler.getUIObject();
			if (uiObject != null) {
				Achieve achieve = uiObject.getAchieve();
				GWindow gWindow = uiHandler.getGWindowByEventType(240);
				if (gWindow != null && gWindow.focusWidget == null) 
					gWindow.setFirstFocus();
					
				GLabel gLabel = (GLabel)uiHandler.getGWidgetByEventType(9101);
				if (gLabel != null) {
					gLabel.setText(achieve.getNowTitle());
				}
				gLabel = (GLabel)uiHandler.getGWidgetByEventType(9104);
				if (gLabel != null) {
					gLabel.setText(String.valueOf(achieve.getNowPoint()));
				}
				gLabel = (GLabel)uiHandler.getGWidgetByEventType(9105);
				if (gLabel != null) {
					gLabel.setText(achieve.getNowRankStr());
				}
				gLabel = (GLabel)uiHandler.getGWidgetByEventType(9106);
				if (gLabel != null) {
					gLabel.setText(String.valueOf(achieve.getNowCount()));
				}

				gWindow = uiHandler.getGWindowByEventType(9103);
				if (gWindow != null) {
					if (gWindow.focusWidget == null) 
						gWindow.setFirstFocus();
					// Slot index i is also the achievement type index. Type, label, info and
					// new-count all come from the same i, so the slot order must match Achieve's
					// type order.
					for (int i = 0; i < gWindow.getChildNum(); i++) {
						GContainer gContainer = (GContainer)gWindow.getJavaChild(i);
						gContainer.setObj(new Integer(Achieve.getAchieveType(i)));
						gLabel = (GLabel)gContainer.getJavaChildByEvent(9108);
						if (gLabel != null)
							gLabel.setText(Achieve.getAchieveTypeText(i));
						
						gLabel = (GLabel)gContainer.getJavaChildByEvent(9109);
						if (gLabel != null)
							gLabel.setText(achieve.getTypeInfo(i));
						
						GIcon gIcon = (GIcon)gContainer.getJavaChildByEvent(9110);
						if (gIcon != null)
							gIcon.setNumber(achieve.getNewAchieveNum(i));

					}
				}
			}
		}
		catch(Exception e) {
		}
	}
	
	public static void createAchieveListUI(Achieve achieve, UIHandler parentUI) {
		if (achieve == null) {
			return;
		}
	
		UIHandler uiHandler = createUIFromXML(92);
		uiHandler.setParent(parentUI);
		UIObject uiObject = UIObject.getUIObj(uiHandler).setAchieve(achieve);
		// intValue1 holds the current tab type, set again in updateDataToAchieveListUI. intValue3
		// keeps the big type this list was opened for.
		uiObject.intValue1 = 0;
		uiObject.intValue2 = 0;
		uiObject.intValue3 = achieve.getBigType();
		uiHandler.setDefaultListener();
		uiHandler.show();
		
		GWindow gWindow = uiHandler.getGWindowByEventType(240);
		if (gWindow != null) {
			// getBigType() is one-based, but getNewAchieveNum takes a zero-based type index. For
			// example, big type 1 reads index 0.
			int newNum = achieve.getNewAchieveNum(achieve.getBigType() - 1);
			// With no new achievements, the first tab is removed. Tabs are then read back from the
			// window, so only the remaining ones get paging state.
			if (newNum <= 0) 
				gWindow.remove(gWindow.getJavaChild(0), false);
			
			GWindow listGWindow = uiHandler.getGWindowByEventType(9201);
			if (listGWindow != null) {
				int pageNum = listGWindow.getChildNum();
				// Each remaining tab gets its own paging state, sized to the number of list slots
				// and starting at page 0.
				for (int i = 0; i < gWindow.getChildNum(); i++) {
					int tabType = Achieve.getTabTypeByTabEvent(gWindow.getJavaChild(i).getEventType());
					uiObject.initMultiplePage(tabType, pageNum, 0, null);
				}
				
				updateDataToAchieveListUI(uiHandler, null, true);
				addUI(uiHandler);
			}
		}
	}
	
	// isInit参数是用来区分，刚刚创建时，和改变页面tab数据
	public static void updateDataToAchieveListUI(UIHandler uiHandler, Vector objList, boolean isInit) {
		if (uiHandler == null)
			return;
		
		try {
			UIObject uiObject = uiHandler.getUIObject();
			if (uiObject != null) {
				GWindow gWindow = uiHandler.getGWindowByEventType(240);
				if (gWindow != null) {
					if (gWindow.focusWidget == null)
						gWindow.setFirstFocus();
					// 得到当前tab索引
					int tabType = Achieve.getTabTypeByTabEvent(gWindow.focusWidget.getEventType());
					// 列表
					GWindow gWindowList = uiHandler.getGWindowByEventType(9201);
					if (gWindowList != null) {
						if (gWindowList.focusWidget == null)
							gWindowList.setFirstFocus();
						
						if (isInit) {
							GWidget gWidget = uiHandler.getGWidgetByEventType(9202);
							if (gWidget != null)
								gWidget.setShow(tabType == 1);
							
							uiObject.intValue1 = tabType;
							uiObject.getMultipleData(tabType);
						}
						else {
							for (int i = 0; i < gWindowList.getChildNum(); i++) {
								Achieve libAchieve = null;
								// Slots beyond objList (or all slots, when objList is null) get no
								// achievement and are blanked.
								if (!Tool.isArrayIndexOutOfBounds(i, objList)) 
									libAchieve = (Achieve)objList.elementAt(i);

								GContainer gContainer = (GContainer)gWindowList.getJavaChild(i);	
								gContainer.setObj(libAchieve);
								// 成就名
								GLabel gLabel = (GLabel)gContainer.getJavaChildByEvent(9204);
								if (gLabel != null)
									gLabel.setText(libAchieve != null ? libAchieve.getName() : "");
								
								// 描述
								gLabel = (GLabel)gContainer.getJavaChildByEvent(9205);
								if (gLabel != null)
									gLabel.setText(libAchieve != null ? libAchieve.getSimpleDesc() : "");
								
								// 成就点
								GIcon gIcon = (GIcon)gContainer.getJavaChildByEvent(9206);
								if (gIcon != null) {
									// The point icons and number are shown only for achievements
									// whose reward has not been taken. Empty slots hide them too.
									gIcon.setShow(libAchieve != null && (!libAchieve.isGetReward()));
									if (libAchieve != null)
										gIcon.setNumber(libAchieve.getPoint());
								}

								gIcon = (GIcon)gContainer.getJavaChildByEvent(9211);
								if (gIcon != null) {
									gIcon.setShow(libAchieve != null && (!libAchieve.isGetReward()));
								}

								GImageNumer gImageNumer = (GImageNumer)gContainer.getJavaChildByEvent(9210);
								if (gImageNumer != null) {
									gImageNumer.setShow(libAchieve != null && (!libAchieve.isGetReward()));
									if (libAchieve != null) {
										// The image set is reassigned before the digits are set,
										// so the number always draws with set 516.
										gImageNumer.setData(GameView.getImageSet(516), 0, 0);
										gImageNumer.setNumerString(String.valueOf(libAchieve.getPoint()));
									}
								}
							}
						}
					}
				}
			}
		}
		catch(Exception e) {
		}
	}
	
	public static void createNewEscortRobListUI() {
		// Nothing is created unless the safe lock check passes.
		if (SafeLock.doSafeLockVerify()) {
			UIHandler uiHandler = createUIFromXML(112);
			UIObject uiObject = UIObject.getUIObj(uiHandler);
			uiHandler.setDefaultListener();
			uiHandler.show();
			
			GWindow gWindowList = uiHandler.getGWindowByEventType(11201);
			if (gWindowList != null) {
				uiObject.setPageDisplayNum(gWindowList.getChildNum());
				// The UI is registered only when the first page request succeeds. On failure the
				// user just gets the alert, and the handler is never added.
				if (!uiObject.getPageData())
					alertMessage("没有队伍正在执行任务!");
				else
					addUI(uiHandler);
			}
		}
	}
	
	public static void updateDataToNewEscortRobListUI(UIHandler uiHandler, Vector objList) {
		if (uiHandler == null)
			return;
		
		try {
			GWindow gWindowList = uiHandler.getGWindowByEventType(11201);
			if (gWindowList != null) {
				if (gWindowList.focusWidget == null)
					gWindowList.setFirstFocus();
				
				for (int i = 0; i < gWindowList.getChildNum(); i++) {
					Escort escort = null;
					// Rows without an escort are cleared and their 11204 widget is hidden, so a
					// short page leaves no leftover entries.
					if (!Tool.isArrayIndexOutOfBounds(i, objList)) 
						escort = (Escort)objList.elementAt(i);
					
					GContainer gContainer = (GContainer) gWindowList.getJavaChild(i);
					gContainer.setObj(escort);
					
					GLabel gLabel = (GLabel)gContainer.getJavaChildByEvent(11203);
					if (gLabel != null)
						gLabel.setText(escort != null ? escort.getSimpleDesc() : "");
					
					gLabel = (GLabel)gContainer.getJavaChildByEvent(11204);
					if (gLabel != null) {
						gLabel.setShow(escort != null);
					}
				}
			}
		}
		catch (Exception e) {
		}
	}
	
	public static void createEscortRobListUI() {
		if (SafeLock.doSafeLockVerify()) {
			UIHandler uiHandler = createUIFromXML(89);
			UIObject uiObject = UIObject.getUIObj(uiHandler);
			uiHandler.setDefaultListener();
			uiHandler.show();
			
			GWindow gWindowList = uiHandler.getGWindowByEventType(8901);
			if (gWindowList != null) {
				uiObject.setPageDisplayNum(gWindowList.getChildNum());
				// Same rule as the new rob list: the UI is added only when page data exists.
				if (!uiObject.getPageData())
					alertMessage("没有队伍正在执行任务!");
				else 
					addUI(uiHandler);
			}
		}
	}
}
