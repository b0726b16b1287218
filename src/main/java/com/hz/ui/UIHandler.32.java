package com.hz.ui;
import com.hz.actor.Model;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Country;
import com.hz.core.CountryWar;
import com.hz.core.Define;
import com.hz.core.WarArmy;
import com.hz.core.WarBuild;
import com.hz.core.WarCommand;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.SafeLock;
import java.util.Vector;

public class UIHandler {
	
	/** 创建戍守 */
	public static void createWarBuildInfo(UIHandler parentUI, CountryWar warObj, int buildPos){
		//范围检测
		if(warObj==null) return;
		WarBuild warBuild = warObj.getBuildByPos(buildPos);
		if(warBuild==null) return;
		Vector menuV = new Vector();//类选择菜单
		Vector eventV = new Vector();//事件类型
		boolean isEnemy = warObj.isEnemyBuildPos(buildPos);
		// The first entry attacks when the position belongs to the enemy and garrisons otherwise;
		// both use event 30050.
		Tool.addChoiceMenu(menuV, (isEnemy ? "进攻" : "驻守")+CountryWar.getBuildName(buildPos, false), eventV, 30050);
		// Players allowed to operate the army get the manage entry, others only view; both use
		// event 30069.
		boolean isManager = CountryWar.isOpeArmy(GameWorld.myPlayer);
		Tool.addChoiceMenu(menuV, isManager ? "管理军队" : "查看军队", eventV, 30069);
		// The last entry closes the menu with event -1.
		Tool.addChoiceMenu(menuV, GameText.getText(4), eventV, -1);
		String showInfo = warBuild.getInfo();
		String[] strs = Tool.getStringArrayByVector(menuV);//缺省显示字符串
		createAreaMessageWin(showInfo, strs, eventV, UIAction.getUIActionInstance(), (byte) 19, parentUI);
	}
	
	/** 创建战场士兵菜单 */
	public static void createWarArmyPopupMenu(UIHandler parentUI, WarArmy selectTeam){
		//范围检测
		if(parentUI==null||selectTeam==null) return;
		Vector menuV = new Vector();//类选择菜单
		Vector eventV = new Vector();//事件类型
		int tabEventType = 13111;//页签
		GWindow tabWindow = parentUI.getGWindowByEventType(13110);
		// The menu depends on the focused tab, defaulting to 13111 when no tab window or focus
		// exists.
		if(tabWindow!=null&&tabWindow.focusWidget!=null) tabEventType = tabWindow.focusWidget.getEventType();
		WarArmy.getMenuAndEvent(selectTeam, menuV, eventV, tabEventType, true);
		Tool.addChoiceMenu(menuV, GameText.getText(4), eventV, -1);
		String[] strs = Tool.getStringArrayByVector(menuV);//缺省显示字符串
		createChoiceMenu(strs, eventV, -1, UIAction.getUIActionInstance(), (short) 27, parentUI);
	}
	
	/** 创建战场能力菜单 */
	public static void createWarPowerMenu(UIHandler parentUI){
		Vector menuV = new Vector();//类选择菜单
		Vector eventV = new Vector();//事件类型
		Tool.addChoiceMenu(menuV, "视察战况", eventV, 30059);
		Tool.addChoiceMenu(menuV, "战场军队", eventV, 30053);
		Tool.addChoiceMenu(menuV, "军事谋略", eventV, 30061);
		Tool.addChoiceMenu(menuV, "战场排行", eventV, 30054);
		Tool.addChoiceMenu(menuV, "国家信息", eventV, 30070);
		Tool.addChoiceMenu(menuV, GameText.getText(4), eventV, -1);
		String[] strs = Tool.getStringArrayByVector(menuV);//缺省显示字符串
		createChoiceMenu(strs, eventV, -1, UIAction.getUIActionInstance(), (short) 26, parentUI);
	}
	
	/**创建建筑选择菜单 */
	public static void createWarBuildSelectMenu(UIHandler parentUI){
		Vector menuV = new Vector();//类选择菜单
		Vector eventV = new Vector();//事件类型
		// The all entry carries -2 so it cannot clash with building positions 0 to 11.
		menuV.addElement("全部");eventV.addElement(new Integer(-2));
		for(int i=0; i<12; i++){
			menuV.addElement(CountryWar.getBuildName(i, true));
			eventV.addElement(new Integer(i));
		}
		menuV.addElement(GameText.getText(4));
		// A null event marks the closing entry in this menu.
		eventV.addElement(null);
		String[] strs = Tool.getStringArrayByVector(menuV);//缺省显示字符串
		createChoiceMenu(strs, eventV, -1, UIAction.getUIActionInstance(), (short) 28, parentUI);
	}
	
	//==========================================
	//========组队=============================
	//==========================================
	/** 组队信息UI */
	public static void createMyTeamUI(CountryWar warObj){
		// A player not in a team gets only a message, and no window is opened.
		if(!GameWorld.myPlayer.isPlayerTeam()){
			alertMessage("你还没有开始组队呢，军队中只有你一人！");
			return;
		}
		
		UIHandler ui = createUIFromXML(133);
		UIObject uiObj = UIObject.getUIObj(ui);//UIObject
		uiObj.setCountryWar(warObj);
		ui.setDefaultListener();
		ui.show();
		updateMyTeamUI(ui);
		addUI(ui);
	}

	public static void updateMyTeamUI(UIHandler ui){
		if(ui==null) return;
		try{
			GWindow window = ui.getGWindowByEventType(13301);
			if(window==null) return;
			if(window.focusWidget==null) window.setFirstFocus();
			Vector modelV = GameWorld.getTypeModel(7);
			// One row per child of the window; rows beyond the team size get a null model so their
			// contents are cleared.
			for(int i=0; i<window.getChildNum(); i++){
				Model model = null;
				if(!Tool.isArrayIndexOutOfBounds(i, modelV)) model = (Model)modelV.elementAt(i);
				GContainer container = (GContainer)window.getJavaChild(i);
				container.setObj(model);
				updateDataToModelInfo(container, model, 5);
			}
		}catch (Exception e) {
		}
	}
	
	//==========================================
	//========国家战场=========================
	//==========================================
	/** 行营 */
	public static void createCountryWarOpeBuild(CountryWar warObj, WarArmy warArmy, UIHandler parent){
		// The safe lock check comes first, so a failed check opens nothing.
		if (!SafeLock.doSafeLockVerify()) return;
		if(warObj==null||warArmy==null) return;
		UIHandler ui = createUIFromXML(132);
		ui.setParent(parent);
		UIObject uiObj = UIObject.getUIObj(ui);//UIObject
		uiObj.setCountryWar(warObj);
		uiObj.setWarArmy(warArmy);
		ui.setDefaultListener();
		ui.show();
		GWindow window = ui.getGWindowByEventType(13201);
		if(window!=null){
			window.setFirstFocus();
			window.setXYMove(true);
		}
		addUI(ui);
	}
	
	/** 战场计谋列表 */
	public static void createCountryWarCommandListUI(CountryWar warObj){
		if(warObj==null) return;
		// The command list is fetched before the window is created; on failure only an alert is
		// shown.
		boolean result = CountryWar.doCommandList(warObj);
		if(!result){
			alertMessage("获取战场计谋列表出错");
			return;
		}
		UIHandler ui = createUIFromXML(135);
		UIObject uiObj = UIObject.getUIObj(ui);//UIObject
		uiObj.setCountryWar(warObj);
		ui.setDefaultListener();
		ui.show();
		updateCountryWarCommandListUI(ui);
		addUI(ui);
	}
	
	public static void updateCountryWarCommandListUI(UIHandler ui){
		if(ui==null) return;
		try{
			UIObject uiObj = ui.getUIObject();//获取UIObject
			if(uiObj==null) return;
			CountryWar warObj = uiObj.getCountryWar();
			if(warObj==null) return;
			GWindow window = ui.getGWindowByEventType(13501);
			if(window==null) return;
			//清空
			window.takeAway();
			GContainer lib2Container = (GContainer)ui.getGWidgetByEventType(13502);
			if(lib2Container==null) return;
			GLabel lib2Title = (GLabel)ui.getGWidgetByEventType(13506);
			if(lib2Title==null) return;
			// List 1 is added before list 2, each under its own cloned title, so the order on
			// screen follows this call order.
			udpateCommandContainer(warObj.command1List, window, lib2Container, lib2Title, 
					Utilities.manageString("指令%U", "1"));
			udpateCommandContainer(warObj.command2List, window, lib2Container, lib2Title, 
					Utilities.manageString("指令%U", "2"));
			//定位显示
			if(window.focusWidget==null) window.setFirstFocus();
			window.show();//显示
		}catch (Exception e) {
		}
	}
	
	/** 计谋列表 */
	public static void udpateCommandContainer(Vector commandList, GWindow listWindow, GContainer lib2Container, GLabel lib2Title, String title){
		// An empty or null command list adds nothing, not even its title.
		if(commandList==null||commandList.size()<=0) return;
		//添加标题
		GLabel titleLabel = (GLabel)lib2Title.getClone();
		titleLabel.setText(title);
		listWindow.add(titleLabel);//添加标题
		//添加对象
		for(int i=0; i<commandList.size(); i++){
			WarCommand command = (WarCommand)commandList.elementAt(i);
			if(command==null) continue;
			GContainer container = (GContainer)lib2Container.getClone();//克隆容器
			container.setObj(command);
			GLabel dengjiLabel = (GLabel)container.getJavaChildByEvent(13503);
			if(dengjiLabel!=null) dengjiLabel.setPowerText(command.getNameInfo());
			listWindow.add(container);//添加容器
		}
	}
	
	/** 战场状况UI（阵营） */
	public static void createCountryWarStatusUI(CountryWar warObj){
		if(warObj==null) return;
		// Cached status parameters are cleared before the window is built so the first refresh
		// starts from fresh data.
		warObj.clearWarStatusParam();//清空缓存参数
		UIHandler ui = createUIFromXML(143);
		UIObject uiObj = UIObject.getUIObj(ui);//UIObject
		uiObj.setCountryWar(warObj);
		ui.setDefaultListener();
		ui.show();
		updateCountryWarStatusUI(ui);
		addUI(ui);
	}
	
	/** 更新战场状态信息UI */
	public static void updateCountryWarStatusUI(UIHandler ui){
		if(ui==null) return;
		try{
			UIObject uiObj = ui.getUIObject();//UIObject
			if(uiObj==null) return;
			CountryWar warObj = uiObj.getCountryWar();
			if(warObj==null) return;//国家战场
			//显示tab信息
			GWindow tabWindow = ui.getGWindowByEventType(14305);
			if(tabWindow==null) return;
			if(tabWindow.focusWidget==null) tabWindow.setFirstFocus();
			// setFirstFocus is called just above, so focusWidget is expected to be set here; if it
			// is still null the exception is swallowed and nothing is drawn.
			int eventType = tabWindow.focusWidget.getEventType();//初始化类型
			//显示内容
			GWindow window = ui.getGWindowByEventType(14304);
			if(window==null) return;
			// The content window is cleared on every refresh so rows from the previous tab or
			// refresh do not pile up.
			window.takeAway();//清空
			//获取显示标题
			GLabel title1Label = (GLabel)ui.getGWidgetByEventType(14301);
			GLabel title2Label = (GLabel)ui.getGWidgetByEventType(14302);
			GLabel title3Label = (GLabel)ui.getGWidgetByEventType(14303);
			if(eventType==14306){//战场建筑状态
				if(title1Label!=null) title1Label.setText("位置");
				if(title2Label!=null) title2Label.setText("耐久");
				if(title3Label!=null) title3Label.setText("军队/士兵");
				//模板对象
				GContainer buildContainer = (GContainer)ui.getGWidgetByEventType(14308);
				if(buildContainer==null) return;
				// One row is cloned from template 14308 per non-null building; empty slots of
				// buildList are skipped, so rows may be fewer than the array length.
				for(int i=0; i<warObj.buildList.length; i++){
					GContainer container = (GContainer)buildContainer.getClone();
					if(container==null) continue;
					WarBuild build = warObj.buildList[i];
					if(build==null) continue;
					GLabel buildNameLabel = (GLabel)container.getJavaChildByEvent(14309);
					if(buildNameLabel!=null) buildNameLabel.setText(build.buildName);
					GLabel buildHPLabel = (GLabel)container.getJavaChildByEvent(14310);
					if(buildHPLabel!=null) buildHPLabel.setText(build.getHPInfo());
					GLabel buildArmyNumLabel = (GLabel)container.getJavaChildByEvent(14311);
					if(buildArmyNumLabel!=null) buildArmyNumLabel.setText(build.getArmyNumInfo());
					//添加到window中
					window.add(container);
				}
			}else if(eventType==14316){//回合信息（武将战况信息）
				if(title1Label!=null) title1Label.setText("回合战况");
				if(title2Label!=null) title2Label.setText("");
				if(title3Label!=null) title3Label.setText("");
				//模板对象
				GTextArea bajiaoObj = (GTextArea)ui.getGWidgetByEventType(14317);
				if(bajiaoObj==null) return;
				if(warObj.reportList==null) return;
				// Blank report lines are skipped; each other line gets its own cloned text area.
				for(int i=0; i<warObj.reportList.size(); i++){
					String reportInfo = (String)warObj.reportList.elementAt(i);
					if(Tool.isNullText(reportInfo)) continue;
					GTextArea textArea = (GTextArea)bajiaoObj.getClone();
					if(textArea!=null) textArea.setText(reportInfo);
					window.add(textArea);
				}
			}else if(eventType==14307){//出战军
				if(title1Label!=null) title1Label.setText("位置");
				if(title2Label!=null) title2Label.setText("出战军");
				if(title3Label!=null) title3Label.setText("");
				//模板对象
				GContainer armyContainer = (GContainer)ui.getGWidgetByEventType(14312);
				if(armyContainer==null) return;
				if(warObj.viewArmyList==null) return;
				for(int i=0; i<warObj.viewArmyList.size(); i++){
					WarArmy warArmy = (WarArmy)warObj.viewArmyList.elementAt(i);
					if(warArmy==null) continue;
					GContainer container = (GContainer)armyContainer.getClone();//克隆容器
					if(container==null) continue;
					container.setObj(warArmy);
					GLabel armyLabel = (GLabel)container.getJavaChildByEvent(14313);
					if(armyLabel!=null) armyLabel.setText(warArmy.getArmyInfo2());
					//添加到window中
					window.add(container);
				}
			}
			//定位显示
			if(window.focusWidget==null) window.setFirstFocus();
			window.show();//显示
		}catch (Exception e) {
		}
	}
	
	//==========================================
	//========国家阵营==========================
	//==========================================
	/** 显示国家信息UI */
	public static void createCountryArmyUI(){
		Country country = Country.doGetCampInfo();//获取国家信息
		if(country==null) return;
		UIHandler ui = createUIFromXML(136);
		UIObject uiObj = UIObject.getUIObj(ui);//UIObject
		uiObj.setCountry(country);
		ui.setDefaultListener();
		ui.show();
		updateCountryArmyUI(ui, country, true);
		addUI(ui);
	}

	/** 更新国家信息 */
	public static void updateCountryArmyUI(UIHandler ui, Country country, boolean isInitAdd){
		if(ui==null) return;
		try{
			GContainer frameContainer = ui.getFrameContainer();
			GWidget widget;
			// On first build all three tab panels are detached from the frame, so only the panel
			// of the focused tab is attached below.
			if(isInitAdd){
				widget = ui.getGWidgetByEventType(13631);
				frameContainer.remove(widget, false);
				widget = ui.getGWidgetByEventType(13809);
				frameContainer.remove(widget, false);
				widget = ui.getGWidgetByEventType(13906);
				frameContainer.remove(widget, false);
			}
			// With no tab window or no focused tab, the official info tab 13623 is used.
			int eventType = 13623;
			GWindow tabWindow = ui.getGWindowByEventType(13630);
			if(tabWindow!=null&&tabWindow.focusWidget!=null) eventType = tabWindow.focusWidget.getEventType();
			if(tabWindow!=null){//定位 默认选择
				widget = tabWindow.getJavaChildByEvent(eventType);
				tabWindow.setFocus(widget);
			}
			if(isInitAdd){
				//加入容器
				switch (eventType) {
				case 13623:
					widget = ui.getGWidgetByEventType(13631);
					frameContainer.add(widget);
					break;
				case 13624:
					widget = ui.getGWidgetByEventType(13809);
					// The soldier panel is loaded from layout 138 only when first needed; after
					// addEventGWidget the lookup is repeated so the new widget is found.
					if(widget==null){
						UIHandler tempUI = UIHandler.createUIFromXML(138);
						ui.addEventGWidget(tempUI);
						widget = ui.getGWidgetByEventType(13809);
					}
					frameContainer.add(widget);
					break;
				case 13625:
					widget = ui.getGWidgetByEventType(13906);
					// Same lazy load for the build panel from layout 139.
					if(widget==null){
						UIHandler tempUI = UIHandler.createUIFromXML(139);
						ui.addEventGWidget(tempUI);
						widget = ui.getGWidgetByEventType(13906);
					}
					frameContainer.add(widget);
					break;
				default:
					break;
				}
			}
			switch (eventType) {
			case 13623://官方信息
				updateCountryArmyCampUI(ui, country, isInitAdd);
				break;
			case 13624://士兵
				updateCountryArmySoldierUI(ui, country, isInitAdd);
				break;
			case 13625://建筑
				updateCountryArmyBuildUI(ui, country, isInitAdd);
				break;
			default:
				break;
			}
			if(isInitAdd) ui.show();
		}catch (Exception e) {
		}
	}
	
	/** 描述：更新国家军队士兵 */
	public static void updateCountryArmySoldierUI(UIHandler ui, Country country, boolean isInitAdd){
		if(ui==null||country==null) return;
		try{
			UIObject uiObj = ui.getUIObject();//获取UIObject
			if(uiObj==null) return;
			// Any soldierType other than 1 is the apply view: container 13804 is shown and the
			// apply template 13808 fills the list, otherwise 13802 and template 13807.
			boolean isApply = (country.soldierType!=1 ? true : false);//是否为请求士兵
			//挂卸 请求士兵按钮
			GContainer container1 = (GContainer)ui.getGWidgetByEventType(13802);
			if(container1!=null) container1.setShow(!isApply);
			GContainer container3 = (GContainer)ui.getGWidgetByEventType(13804);
			if(container3!=null) container3.setShow(isApply);
			
			GWindow soldierTypeWindow = ui.getGWindowByEventType(13813);
			// Focus is by child index, so soldierType 1 selects the first child; soldierType is
			// assumed to start at 1.
			if(soldierTypeWindow!=null) soldierTypeWindow.setFocus(country.soldierType-1);//选择状态
			
			//更新军衔等级条件
			GLabel rankLabel = (GLabel)ui.getGWidgetByEventType(13803);
			if(rankLabel!=null){
				String text = "筛选";
				if(country.soldierRank>=0) text = Define.getRankString(country.soldierRank);
				rankLabel.setText(text);
			}
			
			//获取库对象
			GContainer soldierLib = null;
			if(isApply){//传递应征兵容器对象
				soldierLib = (GContainer)ui.getGWidgetByEventType(13808);
			}else{//传递士兵容器对象
				soldierLib = (GContainer)ui.getGWidgetByEventType(13807);
			}
			//更新士兵UI及其属性
			GWindow listWindow = ui.getGWindowByEventType(13801);
			if(listWindow==null) return;
			// The list is rebuilt from the chosen template before the loop, so getChildNum below
			// reflects the new rows and also sets the page display count.
			listWindow.updateJavaChild(soldierLib);//更新数据
			uiObj.setPageDisplayNum(listWindow.getChildNum());
			for(int i=0; i<listWindow.getChildNum(); i++){
				//获取对象
				Model model = country.getSoldier(i);
				
				// A soldier whose tab status includes 64 is treated as an empty slot, so its row
				// is cleared like a slot past the end of the list.
				if(model!=null)  if(model.isTabStatus(64)) model = null;

				GContainer container = (GContainer)listWindow.getJavaChild(i);
				if(container!=null) container.setObj(model);
				//更新ui信息
				UIHandler.updateDataToModelInfo(container, model);
			}
			if(listWindow.focusWidget==null) listWindow.setFirstFocus();//设置第一组件对象获得焦点
		}catch (Exception e) {
		}
	}
	
	/** 描述：更新国家军队建筑 */
	public static void updateCountryArmyBuildUI(UIHandler ui, Country country, boolean isInitAdd){
		if(ui==null) return;
		try{
			// The build tab also refreshes the camp part before filling its own list, so both stay
			// in step.
			updateCountryArmyCampUI(ui, country, isInitAdd);
			GWindow listWindow = ui.getGWindowByEventType(13901);
			if(listWindow==null) return;
			// Rows are matched to buildings by index; a row with no building keeps whatever object
			// and labels it had.
			for(int i=0; i<listWindow.getChildNum(); i++){
				WarBuild warBuild = country.getWarBuild(i);
				if(warBuild==null) continue;
				GContainer container = (GContainer)listWindow.getJavaChild(i);
				if(container==null) continue;
				container.setObj(warBuild);
				GLabel titleLabel = (GLabel)container.getJavaChildByEvent(13903);
				if(titleLabel!=null) titleLabel.setText((warBuild!=null ? warBuild.getBuildName() : ""));
				titleLabel = (GLabel)container.getJavaChildByEvent(13905);
				if(titleLabel!=null) titleLabel.setShow((warBuild!=null&&warBuild.isCanUpdate()));
				titleLabel = (GLabel)container.getJavaChildByEvent(13904);
				if(titleLabel!=null) titleLabel.setShow((warBuild!=null));
			}
			if(listWindow.focusWidget==null) listWindow.setFirstFocus();
		}catch (Exception e) {
		}
	}
	
	
}
