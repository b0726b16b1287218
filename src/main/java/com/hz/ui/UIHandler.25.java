package com.hz.ui;

import com.hz.actor.ListPlayer;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Define;
import com.hz.core.Item;
import com.hz.core.Mail;
import com.hz.core.PlayerBag;
import com.hz.gui.GContainer;
import com.hz.gui.GGameIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameView;
import com.hz.main.GameWorld;
import com.hz.main.ServerInfo;
import com.hz.sprite.GameSprite;
import com.hz.string.PowerString;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class UIHandler
{
	private static Vector uiList;
	private GContainer uiFrame;
	
	short subType=-1;
	
	protected int type=0;
	
	/**
	 * 装备UI焦点窗口改变action
	 */
	private void updateEquipUI(int key,GContainer focusContainer)
	{
		GWidget actionGWidget=getActionGWidget();
		if (actionGWidget != null && getOldActionGWidget() != actionGWidget)
		{
			GWindow actionWindow=actionGWidget.getParentWindow();
			if(actionWindow!=null)
			{
				int windowEvent=actionWindow.getEventType();
				switch(windowEvent){
				case 30:
					equipUIWindowChange(true);
					break;
				case 32:
				{
					updateDataToMyPlayerBag(this, (Player) uiFrame.getObj());
					GWindow bagWindow=(GWindow) getGWidgetByEventType(34);
					bagWindow.setFirstFocus();
					equipUIWindowChange(false);
					break;
				}
				case 34:
					equipUIWindowChange(false);
					break;
				case 240:
					if(uiFrame.getEventType()==500)
					{
						GWindow tabWindow=getGWindowByEventType(32);
						if(tabWindow!=null)
							updateDataToPlayerEquipUI(this, uiFrame.getObj(), false);
					}
					break;
				default:
					break;
				}
			}
		}
	}
	private void playerInfoKeyWindowChange(GWindow tabWindow,GWidget tabFocusGWidget,GWindow attrWindow,boolean attrLastFocus,boolean isTabFocus)
	{
		if(isTabFocus){
			if(attrWindow!=null){
				attrWindow.setKeyValue(false);
				attrWindow.setFocus(null);
			}
			tabWindow.setCatchKey(true);
			tabFocusGWidget.setFocus(true);
		}
		else{
			if(attrWindow!=null){
				
				attrWindow.setGWidgetSetting(256, true);
				attrWindow.setGWidgetSetting(512, true);
				if(attrLastFocus)
					attrWindow.setFocus(attrWindow.getJavaChild(attrWindow.getChildNum()-1));
				else
					attrWindow.setFirstFocus();
			}
			tabWindow.setCatchKey(false);
			tabFocusGWidget.setFocus(false);
		}
	}
	/**
	 * 自己或宠物信息UI焦点改变action
	 */
	private void updatePlayerPetMerInfoUI(int key,GContainer focusContainer,boolean isPetMer)
	{
		GWidget actionGWidget=getActionGWidget();	//当前处理widget
		if (actionGWidget != null && getOldActionGWidget() != actionGWidget)
		{
			GWindow actionWindow=actionGWidget.getParentWindow();
			if(actionWindow!=null)
			{
				int windowEvent=actionWindow.getEventType();
				switch(windowEvent){
				case 2:
					if(isPetMer)
						PlayerInfoUIAction.updateDataToPetMerInfoUI(this, uiFrame.getObj(), actionGWidget.getEventType(), true);
					else
						PlayerInfoUIAction.updateDataToPlayerInfoUI(this, uiFrame.getObj(), actionGWidget.getEventType(), true);
					break;
			}
		}
	}
	}
	/**
	 * 攻略／联盟交流信息ui当前焦点项action，内容和描述更新
	 */
	private void updateTipsInfoUI(int key)
	{
		GWidget actionGWidget = getActionGWidget();
		if (actionGWidget != null)
		{
			switch (actionGWidget.getEventType())
			{
			case 3:
				updateDataToTipInfoUI(this, 1, true);
				break;
			case 5:
				updateDataToTipInfoUI(this, -1, false);
				break;
			case 6:
				updateDataToTipInfoUI(this, 1, false);
				break;
			case 8:
				notifyLayerAction(1);
				break;
			}
		}
	}
	/**
	 * 上下切换焦点
	 */
	private void updateKeyUpDown(int key)
	{
		if (key == 50)
		{
			notifyLayerAction(4);
		}
		else if (key == 56)
		{
			notifyLayerAction(5);
		}
	}
	public static void logic()
	{
		UIHandler ui=getTopUI();
		if(ui!=null)
		{
			ui.cycle();
			if(!ui.isClosed())
			{
				if(ui.isCatchInput()){
					ui.handlerMouse();
					
					// The key is consumed after one dispatch; clearing gkey stops the same press
					// from reaching another UI next frame.
					ui.handleKey(GameCanvas.gkey);
					GameCanvas.gkey=0;
					if (GameCanvas.pointReleasedFlag != Integer.MIN_VALUE)
					{
						GameCanvas.cleanPointerKey();
					}
				}
			}

			//关闭的ui在处理完本帧输入后再删除
			if(ui.isClosed())
			{
				UIHandler.deleteUI(ui);
			}
		}
	}
	
	public static void drawAll(Graphics g)
	{
		UIHandler UI;
		int size=uiList.size();
		boolean isDraw;
		int systemType;
		int topId;
		UIHandler topUI;

		// Each UI is drawn only when no UI above it in the list has frame system type 1 (full
		// screen) or 3 (non-full screen); only UIs of other types let lower layers show through.
		for (int i = 0; i < size;i++ ){
			UI=(UIHandler)uiList.elementAt(i);
			if (UI != null){
				isDraw=true;
				
				topId=i+1;
				for (int j = topId; j < size; j++ ){
					topUI=(UIHandler)uiList.elementAt(j);
					/**
					 * 全屏:1 ; 非全屏:3
					 */
					systemType=topUI.getFrameSystemType();
					if(systemType==1||systemType==3)
					{
						isDraw=false;
						break;
					}
				}
				
				if(isDraw)
				{
					//绘制底图
					if (i == 0 && UI.getFrameSystemType() == 1){
						GameView.clearScreen(g);
						// On screens taller than 480 the background frames are drawn 240 pixels
						// above and below the centre, covering the area outside a centred
						// 480-pixel-high layout; type 218 skips them.
						if(GameCanvas.SCREEN_HEIGHT>480&&GameView.uiBackgroundSet!=null)
						{int type = UI.getType();
						switch(type)
{
						case 218:
	break;
							default:
							GameView.uiBackgroundSet.drawFrame(g,0,GameCanvas.SCREEN_HALF_WIDTH,GameCanvas.SCREEN_HALF_HEIGHT-240, 0, 40);
							GameView.uiBackgroundSet.drawFrame(g,0,GameCanvas.SCREEN_HALF_WIDTH, GameCanvas.SCREEN_HALF_HEIGHT-240, 0, 36);
							GameView.uiBackgroundSet.drawFrame(g,0,GameCanvas.SCREEN_HALF_WIDTH,GameCanvas.SCREEN_HALF_HEIGHT+240, 0, 24);
							GameView.uiBackgroundSet.drawFrame(g,0,GameCanvas.SCREEN_HALF_WIDTH,GameCanvas.SCREEN_HALF_HEIGHT+240, 0, 20);
break;
}
						}
					}
					UI.draw(g);
				}
			}
		}
	}
	
	public static void updateDataToLoginUI(UIHandler uiHandler)
	{
		if (uiHandler == null)
			return;
		try
		{
			GLabel gLabel;
			
			/**
			 * 用户名
			 */
			gLabel = (GLabel) uiHandler.getGWidgetByEventType(1);
			if (gLabel != null)
			{
				gLabel.setText(GameWorld.tempUsername);
			}
			/**
			 * 密码
			 */
			gLabel = (GLabel) uiHandler.getGWidgetByEventType(3);
			if (gLabel != null)
			{
				// A stored password is never shown; any non-empty value is masked as a fixed run
				// of asterisks.
				String pas=GameWorld.tempPassword;
				if(!Tool.isNullText(pas))
				{
					pas="******";
				}
				gLabel.setText(pas);
			}
			/**
			 * 记忆复选框
			 */
			gLabel = (GLabel) uiHandler.getGWidgetByEventType(2);
			if (gLabel != null)
			{
				// A checkbox with focus fragments shows its state through focus; otherwise a tick
				// character stands in.
				if(gLabel.getFocusFragmentTable()!=null)
					gLabel.setFocus(GameWorld.isSave);
				else
					gLabel.setText(GameWorld.isSave?"√":"");
			}
			/**
			 * 上次登录的服务器名
			 */
			gLabel = (GLabel) uiHandler.getGWidgetByEventType(6);
			if (gLabel != null)
			{
				gLabel.setText(ServerInfo.getLastLoginName());
			}
		}
		catch (Exception e)
		{
		}
	}
	
	public static void updateDataToPlayerListUI(UIHandler uiHandler)
	{
		if (uiHandler == null)
			return;
		try
		{
			GWidget gWidget;
			gWidget = uiHandler.getGWidgetByEventType(2);
			if (gWidget != null)
			{
				if (GameCanvas.gMaxPage < 2)
				{
					gWidget.setShow(false);
				}
				else
				{
					gWidget.setShow(true);
				}
			}
			
			GWindow listWindow = uiHandler.getGWindowByEventType(1);
			
			if (listWindow != null)
			{
				if (listWindow.focusWidget == null)
				{
					listWindow.setFirstFocus();
				}
				// The array has four rows, so the list window must not have more than four
				// children or the indexing below throws and the catch leaves the update
				// unfinished.
				int[][] position=new int[4][2];
				GGameIcon gGameIcon;
				ListPlayer listPlayer;
				GameSprite createPlayerImgSprite;
				Image img;
					// The icon coordinates recorded here are the slot positions that
					// changePlayerListPosition later rotates icons through.
					for (int i = 0; i < listWindow.getChildNum(); i++ ){
						gGameIcon = (GGameIcon) listWindow.getJavaChild(i);
						if (gGameIcon != null){
							position[i][0] = gGameIcon.getX();
							position[i][1] = gGameIcon.getY();
							
							listPlayer = GameCanvas.getCharListPlayer(i);
							// An empty character slot shows a fixed placeholder sprite and is not
							// made actionable.
							if (listPlayer == null){
								gGameIcon.setSprite(null);
								img=Utilities.readPNGFile("/common/300.png");
					    		createPlayerImgSprite=GameSprite.createSimplePngSprite(img);
								gGameIcon.setSprite(createPlayerImgSprite);
							}
							else{
								gGameIcon.setSprite(listPlayer.createSprite(false));
								gGameIcon.setAction(true);
							}
						}
					}
					listWindow.setObj(position);
					updatePlayerListInfo(uiHandler, GameCanvas.getCharListPlayer(listWindow.focusIndex));
			}
		}
		catch (Exception e)
		{
		}
	}
	public static final void changePlayerListPosition(UIHandler uiHandler, int downPos)
	{
		try
		{
			GWidget javaChild;
			GGameIcon gGameIcon;
			GWindow gWindow = (GWindow) uiHandler.getGWidgetByEventType(1);
			if (gWindow != null)
			{
				int[][] postion = (int[][]) gWindow.getObj();
				if (postion == null)
					return;
				int index;
					// Icons rotate through the recorded slots: with 4 children and downPos 1,
					// child 1 moves to slot 0, child 2 to slot 1, child 3 to slot 2 and child 0 to
					// slot 3.
					for (int i = 0; i < gWindow.getChildNum(); i++ ){
						index = (downPos + i) % gWindow.getChildNum();
						javaChild = gWindow.getJavaChild(index);
						if (javaChild != null){
							gGameIcon = (GGameIcon) javaChild;
							gGameIcon.setPos(postion[i][0], postion[i][1]);
							// Slot 0 is the selected position, so its player fills the info panel.
							if (i == 0){
								updatePlayerListInfo(uiHandler, (ListPlayer) gGameIcon.getObj());
							}
						}
					}
			}
		}
		catch (Exception e)
		{
		}
	}
	/**
	 * Returns the child now sitting at slot 0, the inverse of the rotation in
	 * changePlayerListPosition, or -1 when there are no recorded positions or no match.
	 */
	public static final int findPlayerListDownPos(GWindow gWindow)
	{
		if (gWindow == null)
			return -1;
		try
		{
			int[][] postion = (int[][]) gWindow.getObj();
			if (postion == null)
				return -1;
			GGameIcon gGameIcon;
			for (int i = 0; i < gWindow.getChildNum(); i++ )
			{
				gGameIcon = (GGameIcon) gWindow.getJavaChild(i);
				if (gGameIcon != null)
				{
					if (gGameIcon.getX() == postion[0][0] && gGameIcon.getY() == postion[0][1])
					{
						return i;
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		return -1;
	}
	public static final void updatePlayerListInfo(UIHandler uiHandler, ListPlayer listPlayer)
	{
		try
		{
			GTextArea textArea = (GTextArea) uiHandler.getGWidgetByEventType(5);
			if (textArea != null)
			{
				// A null player clears the text but leaves the delete button label as it was.
				if (listPlayer == null)
					textArea.setText("");
				else
				{
					textArea.setText(ListPlayer.getPlayerListInfo(listPlayer));
					GLabel gLabel = (GLabel) uiHandler.getGWidgetByEventType(4);
					if (gLabel != null)
					{
						// Status bit 4 marks a character already flagged for deletion, so the
						// button offers to restore it instead.
						if (listPlayer.isStatusBit(4))
						{
							gLabel.setText("恢复删除");
						}
						else
						{
							gLabel.setText("删除角色");
						}
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}
	public static void updateDataToCreatePlayerUI(UIHandler uiHandler, ListPlayer listPlayer)
	{
		if (uiHandler == null)
			return;
		if (listPlayer == null)
			return;
		try
		{
			GGameIcon dataIcon;
			GWindow dataWindow;
			GTextArea textArea;
			
			uiHandler.getFrameContainer().setObj(listPlayer);

			dataWindow = (GWindow) uiHandler.getGWidgetByEventType(2);
			if (dataWindow != null)
			{
				dataWindow.setFocus(listPlayer.getSex());
			}
			dataWindow = (GWindow) uiHandler.getGWidgetByEventType(3);
			if (dataWindow != null)
			{
				dataWindow.setFocus(listPlayer.getRace());
			}
			// Race focus must be set before the job list is rebuilt, since job labels depend on
			// the race.
			updateCreatePlayerRace(uiHandler, listPlayer);
			
			dataWindow = (GWindow) uiHandler.getGWidgetByEventType(5);
			if (dataWindow != null)
			{
				dataWindow.setFocus(listPlayer.getModel());
			}
			
			textArea = (GTextArea) uiHandler.getGWidgetByEventType(7);
			if (textArea != null)
			{
				textArea.setText(Define.getJobInfoString(listPlayer.getJob()));
			}
			
			// Style data is applied and the world sprite refreshed before cloning it, so the
			// preview icon shows the current choices.
			listPlayer.setStyleDataToIcon();
			listPlayer.refreshWorldSprite();
			
			dataIcon = (GGameIcon) uiHandler.getGWidgetByEventType(1);
			if (dataIcon != null)
			{
				dataIcon.setSprite(GameSprite.cloneSprite(listPlayer.getPlayerSprite()));
			}
			/**
			 * 尚无焦点时设置首个焦点
			 */
			dataWindow=(GWindow)uiHandler.getGWidgetByEventType(8);
			if(dataWindow!=null&&dataWindow.focusWidget==null)
			{
				dataWindow.setFirstFocus();
			}
		}
		catch (Exception e)
		{
		}
	}
	public static final void updateDataToLoginWaitUI(UIHandler uiHandler, String hint, boolean isInit)
	{
		if (uiHandler == null)
			return;
		try
		{
			if (isInit)
			{
				GTextArea textArea = (GTextArea) uiHandler.getGWidgetByEventType(1);
				if (textArea != null)
				{
					textArea.setText(GameText.getTips());
				}
				GGameIcon gGameIcon = (GGameIcon) uiHandler.getGWidgetByEventType(2);
				if (gGameIcon != null)
				{
					GameSprite s = GameSprite.createRandomSprite();
					gGameIcon.setSprite(s);
				}
			}
			GLabel gLabel = (GLabel) uiHandler.getGWidgetByEventType(3);
			if (gLabel != null)
			{
				gLabel.setText(hint);
			}
		}
		catch(Exception e)
		{
		}
	}
	private static final void updateCreatePlayerRace (UIHandler uiHandler, ListPlayer listPlayer)
	{
		GWindow gWindow = (GWindow) uiHandler.getGWidgetByEventType(4);
		byte job;
		if (gWindow != null)
		{
			GLabel gLabel;
			int race = listPlayer.getRace();
			// Each job label maps to the job at that index for the race; focus goes to the label
			// matching the player's current job.
			for (int i = 0; i < gWindow.getChildNum(); i ++)
			{
				gLabel = (GLabel) gWindow.getJavaChild(i);
				job = Define.getJobByRace(race, i);
				gLabel.setText(Define.getJobString(job));
				if (job == listPlayer.getJob())
				{
					gWindow.setFocus(gLabel);
				}
			}
		}
	}
	public static void updateDataToEquipPopUI(UIHandler uiHandler, Object objPlayer, Object objItem, boolean isEquipCompare)
	{
		if (uiHandler == null)
			return;
		if (objPlayer == null)
			return;
		if (objItem == null)
			return;
		try
		{
			GContainer frame = (GContainer) uiHandler.getGWidgetByEventType(501);
			frame.setMinHeight(0);
			GWidget gWidget;
			
			GWindow menuWindow = (GWindow) uiHandler.getGWidgetByEventType(4);
			if (menuWindow != null)
			{
				menuWindow.setObj(objItem);
			}
			
			gWidget = uiHandler.getGWidgetByEventType(7);
			int compareHeight = 0;
			if (gWidget != null)
			{
				compareHeight = gWidget.getMinH();
			}
			// The compare panel is always detached first so repeated calls never insert it twice;
			// it is put back at the top only for comparisons.
			frame.remove(gWidget, false);
			if (isEquipCompare)
				frame.insert(gWidget, 0);
			else
				frame.remove(gWidget, false);
			
			/**
			 * 悬浮按钮
			 */
			GWidget backGWidget=uiHandler.getGWidgetByEventType(998);
			// The floating back button is taken out before layout and re-added after show, so it
			// overlays the frame instead of taking a layout row.
			frame.remove(backGWidget, false);
			
			Item itemOrig = null;
			Player player = null;
			
			if (objItem instanceof Item)
				itemOrig = (Item) objItem;
			if (objPlayer instanceof Player)
				player = (Player) objPlayer;
			
			GTextArea textArea2 = (GTextArea) uiHandler.getGWidgetByEventType(2);
			if (textArea2 != null)
			{
				if (menuWindow != null)
				{
					// With layout mode 2 the description area takes over the compare panel's
					// height when no comparison is shown.
					if (menuWindow.layoutData[0] == 2)
					{
						if (isEquipCompare)
							textArea2.setMaxHeight(textArea2.getMinH());
						else
							textArea2.setMaxHeight(textArea2.getMinH()+compareHeight);
					}
				}
				textArea2.setH(textArea2.getMaxH());
				
				String desc = null;
				if (isEquipCompare)
				{
					if(player.bag!=null)
					{
						desc = Item.getEquipCompareDesc(itemOrig, PlayerBag.getCompareEquip(player.bag, itemOrig.type), (byte) 0);
						gWidget = uiHandler.getGWidgetByEventType(9);
						if (gWidget != null)
						{
							/**
							 * 装备显示
							 */
							((GGameIcon) gWidget).setSprite(Player.getCompareSprite(player, itemOrig));
						}
					}
				}
				else
				{
					String itemInfo = itemOrig.getNameInfo();
					// Slot position 17 items omit the quantity and price line.
					if (itemOrig.slotPos != 17)
						itemInfo += (GameText.getText(64) + itemOrig.quantity + "  " + PowerString.makeIconString(2, 2) + itemOrig.price);
					// Fourteen pixels are taken from the width given to the description.
					desc = itemInfo + "\n" + itemOrig.getDesc(player, textArea2.getW() - 14);
				}
				textArea2.setText(desc);
				
				textArea2.updatePageGWidgetY();
			}
			
			uiHandler.show();
			/**
			 * 悬浮按钮
			 */
			if(backGWidget!=null)
			{
				frame.add(backGWidget);
				// The back button sits at the frame's top right, shifted left past the scroll bar
				// when the plain description needs one.
				int backX=frame.getW()-backGWidget.getW();
				if(!isEquipCompare&&textArea2!=null){
					if(textArea2.needScrollBar)
					{
						if(textArea2.getScrollBar()!=null){
							backX-=textArea2.getScrollBar().getW();
						}
					}
				}
				backGWidget.setPos(backX, 0);
			}
			
		}
		catch (Exception e)
		{
		}
	}
	public static void createMailUI(byte subType)
	{
		// Data must be filled in before the default listener, show and addUI, so the first drawn
		// frame already holds the mail tabs.
		UIHandler xmlUI=UIHandler.createUIFromXML(43);
		Mail mail=new Mail();
		mail.newMailNoticeAction();
		UIObject.getUIObj(xmlUI).setMail(mail);
		xmlUI.setSubType(subType);
		UIHandler.updateDataToMailUI(xmlUI);
		
		xmlUI.setDefaultListener();
		xmlUI.show();
		UIHandler.addUI(xmlUI);
		/**
		 * 设置玩家状态
		 */
		GameWorld.setModelSetting(GameWorld.myPlayer, 8192, false);
	}
	public static void updateDataToMailUI(UIHandler uiHandler)
	{
		try
		{
			Mail mail=uiHandler.getUIObject().getMail();
			int subType=uiHandler.getSubType();
			GLabel titleLabel = (GLabel) uiHandler.getGWidgetByEventType(6);
			if(titleLabel!=null&&subType==0)
			{
				titleLabel.setText("邮件系统");
			}
			GWindow windowGWidget=uiHandler.getGWindowByEventType(1);
			if (windowGWidget != null)
			{
				// Existing rows are taken away first so rebuilding the mail menu does not
				// duplicate tabs and entries.
				windowGWidget.takeAway();
				GLabel cloneLabel=(GLabel) uiHandler.getGWidgetByEventType(2);
				if(cloneLabel!=null)
				{
					GLinePanel clonePanel=(GLinePanel) uiHandler.getGWidgetByEventType(3);
					if(clonePanel!=null)
					{
						// Only sub type 0 builds the tabs and menus; other sub types show an empty
						// window.
						if(subType==0)
						{
							addMailUITab(windowGWidget, cloneLabel, 55);
							addMailUIMenu(windowGWidget, clonePanel, -1, 68, "写信", 11271);
							addMailUIMenu(windowGWidget, clonePanel, -1, 56, "写信", 11272);

							addMailUITab(windowGWidget, cloneLabel, 43);
							// The count -1 marks entries with no new-mail number; the others show
							// the matching new-mail count.
							addMailUIMenu(windowGWidget, clonePanel, mail.newMailNum[0], 48, "查看", 11273);
							addMailUIMenu(windowGWidget, clonePanel, mail.newMailNum[1], 46, "查看", 11274);
							addMailUIMenu(windowGWidget, clonePanel, mail.newMailNum[2], 45, "查看", 11275);
							addMailUIMenu(windowGWidget, clonePanel, mail.newMailNum[3], 47, "查看", 11276);
							
							addMailUITab(windowGWidget, cloneLabel, 70);
							addMailUIMenu(windowGWidget, clonePanel, -1, 53, "查看", 11277);
							addMailUIMenu(windowGWidget, clonePanel, mail.newMailNum[4], 49, "查看", 11278);
						}
						windowGWidget.show();
					}
				}
			}
		} catch (Exception e) {
		}
	}
	public static void addMailUITab(GWindow windowGWidget,GLabel cloneLabel,int TI_TAB) throws Exception
	{
		// Tabs are clones of a template label, so the template keeps its own text and layout.
		GLabel tabLabel=(GLabel)cloneLabel.getClone();
		tabLabel.setText(GameText.getText(TI_TAB));
		windowGWidget.add(tabLabel);
	}
}
