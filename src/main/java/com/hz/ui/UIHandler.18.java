package com.hz.ui;

import com.hz.actor.Model;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Authentication;
import com.hz.core.Define;
import com.hz.core.LoginLotteryDraw;
import com.hz.gui.GContainer;
import com.hz.gui.GGameIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameStore;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class UIHandler {

	static final int[][] SETTING_1;
	static final String[] EXPLAIN_1;

	static final int[][] SETTING_2;
	static final String[] EXPLAIN_2;

	static int[][] SETTING_MENU;
	static String[] SETTING_EXPLAIN;
	
	
	private Hashtable vmGWidgets;
	
	
	/** ------------------------------ 显示界面部分 ------------------------------ */
	/**
	 * 更新附近角色UI
	 * @param uiHandler
	 * @param objList
	 * @param isInit
	 */
	public static void updateDataToNearPlayerUI(UIHandler uiHandler, Vector objList, boolean isInit) {
		try {
			if (uiHandler == null)				return;
			UIObject uiObj 	= (UIObject) uiHandler.getObj();
			if (uiObj == null)					return;
			Player player = GameWorld.myPlayer;
			if (player == null)			return;
			
			//获取滚动框
			GWindow listWindow = uiHandler.getGWindowByEventType(7302);
			if (listWindow == null)				return;
			if (listWindow.focusWidget == null)	listWindow.setFirstFocus();
			
			String tabStr = GameText.getText(40);
			
			//标签页
			GWindow tabWindow = uiHandler.getGWindowByEventType(240);
			if (tabWindow != null) {
				if (tabWindow.focusWidget == null)	tabWindow.setFirstFocus();
				// The focused tab's label text decides which list is built, so tab labels must
				// match GameText 40 or 105 exactly. With no tab window the 40 list is used.
				tabStr = ((GLabel) tabWindow.focusWidget).getText();
			}

			// On init the rows are rebuilt and the page is requested, and the method returns. Row
			// contents are only filled on a later call that carries objList.
			if (isInit) {
				int i;
				//清空列表
				for (i = listWindow.getChildNum() - 1; i >= 0; i--) {
					listWindow.remove(listWindow.getJavaChild(i), false);
				}
				Vector allList = new Vector();
				
				if (tabStr.equals(GameText.getText(40))) {
					int selectType = uiObj.intValue1;
					allList = GameWorld.getTypeModel(selectType);
					GLinePanel linePanel = (GLinePanel) uiHandler.getGWidgetByEventType(7306);
					// Tab 40 builds one row per displayed page item, while tab 105 always builds
					// exactly 4 rows.
					for (i = 0; i < uiObj.getPageDisplayerNum(); i++)
						listWindow.add(linePanel.getClone());
				} else if (tabStr.equals(GameText.getText(105))) {
					allList = GameWorld.getTypeModel(7);
					GLinePanel linePanel = (GLinePanel) uiHandler.getGWidgetByEventType(7307);
					for (i = 0; i < 4; i++)
						listWindow.add(linePanel.getClone());
				}

				uiHandler.show();
				uiObj.setPageObjList(allList);
				uiObj.getPageData();
				return;
			} else {
				//更新标题
				GLabel label = (GLabel) uiHandler.getGWidgetByEventType(7301);
				if (label != null) {
					if (tabStr.equals(GameText.getText(40))) {
						label.setShow(true);
						label.setText(Define.getNearStr(uiObj.intValue1));
					} else if (tabStr.equals(GameText.getText(105))) {
						if (player.isPlayerTeam()) {
							label.setShow(true);
							boolean isLeader =  player.isLeader(); 
							label.setText(GameText.getText(isLeader?19:17));
						} else {
							label.setShow(false);
						}
					}
				}
			}
			
			// Iterates over every visible row, not over objList. Rows past the end of objList get
			// a null model and are blanked.
			for (int index = 0; index < listWindow.getChildNum(); index++) {
				Model model = null;
				//更新数据
				if (!Tool.isArrayIndexOutOfBounds(index, objList)) {
					model = (Model) objList.elementAt(index);
				}
				//更新滚动框
				GContainer container = (GContainer) listWindow.getJavaChild(index);
				container.setObj(model);
				
				if (tabStr.equals(GameText.getText(40))) {
					GLabel label = (GLabel)container.getJavaChildByEvent(7303);
					if (label != null) {
						String nameText = "";
						// All three icon flags are cleared first, so recycled rows do not keep
						// icons from an earlier model.
						label.setSetting(8192, false);
						label.setSetting(16384, false);
						label.setSetting(32768, false);
						if (model != null) {
							// Only one status icon is shown. Bit 262144 takes precedence over
							// 65536, and the VIP icon appears only when neither bit is set.
							if (model.isStatusBit(262144)){
								label.setIconValue3((byte) 1, 32768);
							}else if (model.isStatusBit(65536)){
								label.setIconValue3((byte) 0, 32768);
							}else{
								if (model.getVipLevel() > 0) label.setIconValue(model.getVipLevel2(), 16384);
							}
							if (model.isHasPhoto())						label.setIconValue2((byte) 6, 8192);
							if (model.isShopMode())						nameText = model.shopName;
							else {
								String strname = model.getName();
								// A non-empty remark replaces the name, but the level and job
								// suffix is still appended.
								if (!Tool.isNullText(model.getRemark())) strname = model.getRemark(); 
								nameText = strname;
								nameText += "(" + Utilities.manageString(GameText.getText(177), model.getLevel() + "") + Define.getJobString(model.getJob()) + ")";
							}
						}
						label.setText(nameText);
					}
					GLabel label2 = (GLabel)container.getJavaChildByEvent(7305);
					label2.setText(model != null? model.getModelString(): "");
					label = (GLabel)container.getJavaChildByEvent(7304);
					if (label != null) {
						label.setShow(model != null);
					}
				} else if (tabStr.equals(GameText.getText(105))) {
					UIHandler.updateDataToModelInfo(container, model, 1);
				}
			}

			//更新精灵UI
			UIHandler.updateDataToNearPlayerSprite((Model) listWindow.focusWidget.getObj(), uiHandler);
		} catch (Exception e) {}
	}
	
	/**
	 * 是否显示精灵标签
	 * @return
	 */
	public static boolean isShowNearPlayerSprite(UIHandler uiHandler) {
		boolean isShow = false;
		//标签页
		GWindow tabWindow = uiHandler.getGWindowByEventType(240);
		// The sprite is shown only while tab 40 is focused. A missing tab window or one with no
		// focus counts as hidden.
		if (tabWindow != null && tabWindow.focusWidget != null) {
			String tabStr = ((GLabel) tabWindow.focusWidget).getText();
			if (tabStr.equals(GameText.getText(40))) {
				isShow = true;
			}
		}
		return isShow;
	}
	
	/**
	 * 更新精灵UI
	 * @param model
	 * @param uiHandler
	 */
	public static void updateDataToNearPlayerSprite(Model model, UIHandler uiHandler) {
		try {
			if (uiHandler == null)			return;
			boolean isShowSprite = isShowNearPlayerSprite(uiHandler);
			
			GGameIcon spriteIcon = (GGameIcon) uiHandler.getGWidgetByEventType
																(7313);
			if (spriteIcon != null) {
				if (model != null && isShowSprite) {
					spriteIcon.setSprite(model.createSprite(false));
					spriteIcon.setShow(true);
				} else spriteIcon.setShow(false);
			}
		} catch (Exception e) {}
	}
	
	
	/**
	 * 更新精灵钥匙UI
	 * @param uiHandler
	 */
	public static void updateDataToNearPlayerKeySprite(UIHandler uiHandler) {
		try {
			if (uiHandler == null)							return;
			UIHandler innerUI = uiHandler.getInnerUIHandler();
			if (innerUI == null)							return;
			GContainer playLib = (GContainer) innerUI.getGWidgetByEventType(6501);
			// The panel is detached before the null check and re-added at the end, so it is always
			// the last child of the frame container.
			innerUI.getFrameContainer().remove(playLib,false);
			if (playLib == null)							return;
			GWindow listWindow = uiHandler.getGWindowByEventType
															(7302);
			if (listWindow == null)							return;
			GWidget focusWidget = listWindow.focusWidget;
			// Throws when nothing in the list has focus. The surrounding catch then leaves the
			// panel detached.
			Model model = (Model) focusWidget.getObj();
			if (model == null)								return;
			
			//焦点在列表下半部，钥匙显示在焦点上方
			if (listWindow.focusIndex >= listWindow.getChildNum() / 2) {
				// Bottom-aligns the panel with the focused row and then lifts it 20 pixels. With
				// absY 200, panel height 80 and row height 30, y = 200 - 80 + 30 - 20 = 130.
				playLib.setPos(8, focusWidget.getAbsY() - playLib.getH() + focusWidget.getH() - 20);
			} else {	//焦点在列表上半部，钥匙显示在焦点下方
				playLib.setPos(8, focusWidget.getAbsY() + 20);
			}

			GGameIcon gameIcon = (GGameIcon) playLib.getJavaChildByEvent(30000);
			if (gameIcon != null) {
				if (model != null) gameIcon.setSprite(model.createSprite(false));
				gameIcon.setShow(model != null ? true : false);
			}
			innerUI.getFrameContainer().add(playLib);
			innerUI.getFrameContainer().show();
			
		} catch (Exception e) {}
	}
	
	/**
	 * 创建游戏设置UI
	 * @param player
	 */
	public static void createSettingUI(Player player) {
		int setting;
		if (player != null) setting = player.getSetting();
		else setting = GameStore.getGameSetting();
		UIHandler xmlUI = createUIFromXML(88);
		UIObject uiObj = UIObject.getUIObj(xmlUI);
		uiObj.setPlayer(player);
		uiObj.intValue1 = setting;
		UIHandler tabUI2 = createUIFromXML(108);
		// Copies every widget from layout 108 whose event key is not already present in layout 88,
		// so a key defined in both keeps the widget from 88.
		Enumeration _en = tabUI2.vmGWidgets.keys();
		while (_en.hasMoreElements()) {
			Integer key = (Integer) _en.nextElement();
			if (xmlUI.vmGWidgets.get(key) == null) {
				xmlUI.addEventGWidget((GWidget) tabUI2.vmGWidgets.get(key));
			}
		}	
		// With no player the settings come from the stored game setting, and the 8806 tab is
		// hidden.
		if (player == null) {
			GWidget tabGWidget = xmlUI.getGWidgetByEventType(8806);
			if (tabGWidget != null) tabGWidget.setShow(false);
		}
		// The UI is only shown and registered when the initial fill succeeds; otherwise an alert
		// is raised and the handler is dropped.
		boolean result = updateDataToSettingUI(xmlUI, true);
		if (!result) {
			alertMessage("创建游戏设定UI失败!");
		} else {
			xmlUI.setDefaultListener();
			xmlUI.show();
			addUI(xmlUI);
		}
	}
	
	/**
	 * 更新游戏设定界面
	 * @param uiHandler
	 * @param isInit
	 * @return
	 */
	public static boolean updateDataToSettingUI(UIHandler uiHandler, boolean isInit) {
		if (uiHandler == null)			return false;
		try {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)			return false;
			
			//标签页
			GWindow tabWindow = uiHandler.getGWindowByEventType(240); 
			if (tabWindow == null)		return false;
			tabWindow.setFocus(tabWindow.focusIndex);
			int tabEvent = tabWindow.focusWidget.getEventType();
			
			if (isInit) {
				// SETTING_MENU and SETTING_EXPLAIN are static, so the tab chosen here applies to
				// every settings UI until the next init. A tab other than 8806 or 8807 returns
				// false with SETTING_MENU left null.
				SETTING_MENU = null;
				if (tabEvent == 8806) {
					SETTING_MENU = SETTING_1;
					SETTING_EXPLAIN = EXPLAIN_1;
				} else if (tabEvent == 8807) {
					SETTING_MENU = SETTING_2;
					SETTING_EXPLAIN = EXPLAIN_2;
				} else {
					return false;
				}
				
				//切换容器
				GContainer frameContainer = uiHandler.getFrameContainer();
				if (frameContainer == null)		return false;
				
				GContainer lib1 = (GContainer) uiHandler.getGWidgetByEventType(8808);
				if (lib1 == null)				return false;
				GContainer lib2 = (GContainer) uiHandler.getGWidgetByEventType(8809);
				if (lib2 == null)				return false;
				
				// Both tab containers are removed first, so only the one for the focused tab stays
				// in the frame after it is added back.
				frameContainer.remove(lib1,false);
				frameContainer.remove(lib2,false);
				GContainer bigContainer = null;
				if (tabEvent == 8806) {
					bigContainer = lib1;
				} else if (tabEvent == 8807) {
					bigContainer = lib2;
				}
				
				if (bigContainer == null) return false;
				
				frameContainer.add(bigContainer);
				// Called after the add so that positions are computed with the newly attached
				// container.
				frameContainer.setAbs();
			}
			
			// The bit set comes from intValue1, which createSettingUI fills from the player or
			// from the stored setting.
			int setting = uiObj.intValue1;
			for (int i = 0; i < SETTING_MENU.length; i++) {
				for (int j = 0; j < SETTING_MENU[i].length; j++) {
					GWidget setGWidget = uiHandler.getGWidgetByEventType(SETTING_MENU[i][j]);
					if (setGWidget != null) {
						boolean flag = getSettingIndex(setting, SETTING_MENU[i][j]);
						setGWidget.setFocus(flag);
					}
					
					// For a row where isMultiple(i) is true, only its first event is applied, and
					// the loop stops after column 0.
					if (isMultiple(i)) {
						break;
					}
				}
			}
			
			GLabel label = (GLabel) uiHandler.getGWidgetByEventType(8810); 
			if (label != null) {
				label.setShow(false);
			}
			
			GLinePanel linepanel = (GLinePanel) uiHandler.getGWidgetByEventType(8811); 
			if (linepanel != null) {
				linepanel.setShow(false);
			}
			return true;
		} catch (Exception e) {}
		return false;
	}
	
	/**
	 * 创建系统设定UI
	 */
	public static void createSystemSetUI() {
		UIHandler xmlUI = createUIFromXML(87);
		xmlUI.setDefaultListener();
		xmlUI.show();
		
		boolean result = updateDataToSystemSetUI(xmlUI, true, true);
		if (result) 	addUI(xmlUI);
	}

	private static final void addSystemMenu(UIHandler uiHandler, Vector menuVector,Vector eventVector){
		GWidget gw=uiHandler.getGWidgetByEventType(11244);
		// The recharge entry is added only when the layout has no widget of its own for 11244.
		// Entries 11227 to 11287 follow the same rule and also need player value 106 to be at
		// least 10.
		if(gw==null){
			menuVector.addElement("充值");
			eventVector.addElement(new Integer(11244));
		}
		menuVector.addElement("游戏设置");
		eventVector.addElement(new Integer(11256));
		if(GameWorld.myPlayer!=null&&GameWorld.myPlayer.get(106)>=10){
			if (uiHandler.getGWidgetByEventType(11227) == null) {
				menuVector.addElement("游戏公告");
				eventVector.addElement(new Integer(11227));
			}
			if (uiHandler.getGWidgetByEventType(11216) == null) {
				menuVector.addElement("游戏活动");
				eventVector.addElement(new Integer(11216));
			}
			if (uiHandler.getGWidgetByEventType(11217) == null) {
				menuVector.addElement("游戏攻略");
				eventVector.addElement(new Integer(11217));
			}
			if (uiHandler.getGWidgetByEventType(11288) == null) {
				menuVector.addElement("安全锁");
				eventVector.addElement(new Integer(11288));
			}
			if (uiHandler.getGWidgetByEventType(11287) == null) {
				menuVector.addElement("排行榜");
				eventVector.addElement(new Integer(11287));
			}
		}
		menuVector.addElement("刷新");
		eventVector.addElement(new Integer(11232));
		menuVector.addElement("请求列表");
		eventVector.addElement(new Integer(11249));
		menuVector.addElement("绑定邮箱");
		eventVector.addElement(new Integer(11301));
		menuVector.addElement("绑定手机");
		eventVector.addElement(new Integer(11258));
		menuVector.addElement("绑定身份证");
		eventVector.addElement(new Integer(11337));
		menuVector.addElement("角色列表");
		eventVector.addElement(new Integer(11228));
		menuVector.addElement("脱离卡死");
		eventVector.addElement(new Integer(11230));
		
		// Bits 64 and 128 of loginSetting enable the trading platform and invitation code entries
		// respectively.
		if(Tool.isBit(64, GameWorld.loginSetting))
		{
			menuVector.addElement("交易平台");
			eventVector.addElement(new Integer(11339));
		}
		if(Tool.isBit(128, GameWorld.loginSetting))
		{
			menuVector.addElement("邀请码");
			eventVector.addElement(new Integer(11340));
		}
		boolean isDUIHUAN=false;
		if(isDUIHUAN){
			menuVector.addElement("激活码兑换");
			eventVector.addElement(new Integer(11341));
		}
		if(LoginLotteryDraw.showInMenu())
		{
			menuVector.addElement("登录抽奖");
			eventVector.addElement(new Integer(11344));
		}
		if(GameWorld.isShowisChargeActivity()){
			
			menuVector.addElement("充值活动");
			eventVector.addElement(new Integer(11353));
		}
		//显示实名认证入口
	     if(Authentication.isAuthenticationShow){
	    	 menuVector.addElement("身份验证");
				eventVector.addElement(new Integer(11362));   
	     }
		
		// The leave-game entry is always added last, so it is the final item in the list.
		String str = "离开游戏";
		menuVector.addElement(str);
		eventVector.addElement(new Integer(11231));
	}

	
	
	
	public static boolean updateDataToSystemSetUI(UIHandler uiHandler, boolean isInit, boolean isFirst) {
		if (uiHandler == null)			return false;
		try {
			String [] menuList;
			int [] eventList;
			if(isInit)
			{
				Vector menuVector = new Vector();
				Vector eventVector = new Vector();
				addSystemMenu(uiHandler, menuVector, eventVector);
				menuList = Tool.getStringArrayByVector(menuVector);
				// menuVector and eventVector are filled in lockstep, so index i of eventList is
				// the event for menu item i.
				eventList = Tool.getIntArrayByVector(eventVector);
				
				if (menuList == null || menuList.length <= 0) return false;
				
				GWidget libGWidget = uiHandler.getGWidgetByEventType(8703);
				if (libGWidget == null)							return false;
				GLinePanel systemPanel = (GLinePanel) uiHandler.getGWidgetByEventType(8701);
				if (systemPanel == null)						return false;
				// Labels are only added when isFirst is set; calling it again with isFirst set
				// would duplicate every entry.
				if (isFirst) {
					GWindow listWindow = uiHandler.getGWindowByEventType(8702);
					if (listWindow == null)							return false;
					for (int i = 0; i < menuList.length; i++) {
						GLabel label = (GLabel) libGWidget.getClone();
						label.setText(menuList[i]);
						label.setObj(menuList[i]);
						listWindow.add(label);
					}
					// The list stores the event array, and each label stores its own text.
					listWindow.setObj(eventList);	//存储每个菜单的事件
					listWindow.show();
					listWindow.setFirstFocus();
				}
			}
			return true;
		} catch (Exception e) {}
		return false;
	}
	
	/**
	 * 创建人气相册列表的UI
	 */
	public static void createPhotoAlbumsListUI() {
		UIHandler xmlUI = createUIFromXML(84);
		UIObject uiObj = UIObject.getUIObj(xmlUI);
		xmlUI.setDefaultListener();
		xmlUI.show();
		GWindow listWindow = xmlUI.getGWindowByEventType(8403);
		if (listWindow != null) {
			// Page size follows the number of rows defined in layout 84. intValue1 0 falls to the
			// default title, "人气排行".
			uiObj.setPageDisplayNum(listWindow.getChildNum());
			uiObj.intValue1 = 0;
			uiObj.intValue2 = -1;
			uiObj.object = "";
			updateDataToPhotoAlbumsListUI(xmlUI);
			addUI(xmlUI);
		}
	}
	
	
	/**
	 * 更新人气相册列表
	 * @param uiHandler
	 */
	public static void updateDataToPhotoAlbumsListUI(UIHandler uiHandler) {
		updateDataToPhotoAlbumsListUI(uiHandler, null, true);
	}
	
	/**
	 * 更新人气相册列表
	 * @param uiHandler
	 * @param objList
	 */
	public static void updateDataToPhotoAlbumsListUI(UIHandler uiHandler, Vector objList) {
		updateDataToPhotoAlbumsListUI(uiHandler, objList, false);
	}
	
	/**
	 * 更新人气相册列表
	 * @param uiHandler
	 * @param objList
	 * @param isInit
	 */
	private static void updateDataToPhotoAlbumsListUI(UIHandler uiHandler, Vector objList, boolean isInit) {
		try {
			if (uiHandler == null)				return;
			UIObject uiObj = (UIObject) uiHandler.getObj();
			if (uiObj == null)					return;

			if (isInit) {
				// Init only requests the first page. Rows are filled when the results arrive
				// through the objList overload.
				uiObj.getPageData();
			} else {
				GWindow tabWindow = uiHandler.getGWindowByEventType(
										8410);
				if (tabWindow != null && tabWindow.focusWidget == null) tabWindow.setFirstFocus();
				
				GLabel label = (GLabel) uiHandler.getGWidgetByEventType
										(8411);
				//更新标题
				if (label != null) {
					switch (uiObj.intValue1) {
						case 3:
							label.setText("本日人气");
							break;
						case 4:
							label.setText("最新上传");
							break;
						default:
							label.setText("人气排行");
							break;
					}
				}
				
				GWindow listWindow = uiHandler.getGWindowByEventType
											(8403);
				if (listWindow == null)				return;
				if (listWindow.focusWidget == null)	listWindow.setFirstFocus();

				for (int i = 0; i < listWindow.getChildNum(); i++) {
					Model model = null;
					//更新数据
					if (!Tool.isArrayIndexOutOfBounds(i, objList)) {
						model = (Model) objList.elementAt(i);
					}
					GContainer container = (GContainer) listWindow.getJavaChild(i);
					container.setObj(model);
					GLabel label1 = (GLabel) container.getJavaChildByEvent
												(8404);
					// label1 is used before its null check, so a row without 8404 throws and stops
					// the update of the remaining rows.
					label1.setSetting(16384, false);
					if (model != null && model.getVipLevel() > 0) label1.setIconValue(model.getVipLevel2(), 16384);
					if (label1 != null) label1.setText(model != null ? 
											uiObj.getIndex(i) + "、" + model.getName() : "");
					label = (GLabel) container.getJavaChildByEvent
												(8405);
					if (label != null) label.setShow(model != null);
				}
			}
		} catch (Exception e) {}
	}

	
	
	
}
