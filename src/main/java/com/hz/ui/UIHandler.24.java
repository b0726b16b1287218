package com.hz.ui;
import com.hz.common.Tool;
import com.hz.core.Item;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GScrollBar;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameView;
import com.hz.main.GameWorld;
import com.hz.string.PixelFont;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class UIHandler {

	private UIHandler innerUIHandler;

	private UIHandler parent;

	protected int type = 0;



	private GContainer uiFrame;

	private static Vector uiList;     // <UIHandler>

	/**
	 * Lays out the frame with absolute positions and centers it. An axis where the frame is as big
	 * as the screen or bigger gets position 0.
	 */
	public void show() {
		if(uiFrame != null) {
			uiFrame.setAbs();
			uiFrame.layout();
			GWidget con = (GWidget)uiFrame;
			int uiWidth = con.getW();
			int uiHeight = con.getH();
			int uiX = 0,uiY = 0;
			if(GameCanvas.SCREEN_WIDTH > uiWidth) {
				uiX = (GameCanvas.SCREEN_WIDTH - uiWidth)/2;
			}
			if(GameCanvas.SCREEN_HEIGHT > uiHeight) {
				uiY = (GameCanvas.SCREEN_HEIGHT - uiHeight)/2;
			}
			con.setPos(uiX, uiY);
		}
	}
	
	/**
	 * The world is painted under the UIs only while no open UI has frame system type 1. One such
	 * UI anywhere in the list turns painting off.
	 */
	private static void updateWorldPaint()
	{
		GameView.forcePaintWorld = true;
		for (int i = 0;i < uiList.size();i++)
		{
			UIHandler UI = (UIHandler)uiList.elementAt(i);
			if(UI != null
					&& UI.getFrameSystemType() == 1)
			{
				GameView.forcePaintWorld = false;
				break;
			}
		}
	}

	public static void addUI(UIHandler _ui) {
		if(_ui != null) {
			uiList.addElement(_ui);
			updateWorldPaint();
		}
	}

	/**
	 * Removing the last UI frees all images, UI data and pixel fonts through clear(). A UI opened
	 * afterwards has to load them again.
	 */
	public static void deleteUI(UIHandler _ui) {
		if( _ui != null )
		{
			uiList.removeElement(_ui);
			if( uiList.isEmpty() )
			{
				clear();
			}
			updateWorldPaint();
		}
	}

	/**
	 * The last element is the top UI. Returns null when none is open.
	 */
	public static UIHandler getTopUI() {
		return uiList.isEmpty() ? null : (UIHandler)uiList.lastElement();
	}



	public static UIHandler getUIByType( int type ) {
		return getUIByType(type, -1);
	}


	/**
	 * A subType of -1 matches any sub type. The search runs from the bottom of the list, so the
	 * oldest matching UI is returned.
	 */
	public static UIHandler getUIByType(int type, int subType) {
		if( !uiList.isEmpty() )
		{
			for( int i=0; i<uiList.size(); i++ )
			{
				UIHandler uiHandler = (UIHandler)uiList.elementAt(i);
				if( uiHandler != null && uiHandler.getType() == type ) {
					if(subType == -1 || subType == uiHandler.getSubType()) {
						return uiHandler;
					}
				}
			}
			return null;
		}
		else
		{
			return null;
		}
	}

	public static void notifyUIAction(int uiType, int action) {
		UIHandler updateUI = getUIByType(uiType);
		if( updateUI!= null ) {
			updateUI.notifyLayerAction(action);
		}
	}

	public static boolean hasUI() {
		return getTopUI() != null;
	}

	public static void closeUIByType( int type ) {
		closeUIByType(type, -1);
	}



	/**
	 * 根据类型关闭UI
	 * @param type
	 */
	public static void closeUIByType( int type, int subType ) {
		if( !uiList.isEmpty() )
		{
			// Walks backward because deleteUI removes elements as it goes. Walking forward would
			// skip the element after each one removed.
			for( int i=uiList.size()-1; i>=0; i-- )
			{
				UIHandler uiHandler = (UIHandler)uiList.elementAt(i);
				if( uiHandler!=null && uiHandler.getType() == type) {
					if(subType == -1 || subType == uiHandler.getSubType()) {
						deleteUI(uiHandler);
					}
				}
			}
		}
	}

	public static void closeTopUI() {
		if( !uiList.isEmpty() )
		{
			UIHandler topUI = (UIHandler)uiList.lastElement();
			deleteUI(topUI);
		}
	}

	/**
	 * Closes from the top down. cleanDataUI runs before removal so that each UI can still react
	 * while it is in the list.
	 */
	public static void closeAllUI() {
		while( !uiList.isEmpty() )
		{
			UIHandler topUI = (UIHandler)uiList.lastElement();
			cleanDataUI(topUI);
			deleteUI(topUI);
		}
	}

	public static void cleanDataUI( UIHandler _ui )
	{
		if( _ui != null )
		{
			switch( _ui.getType() )
			{
			case 2:
			case 3:
			case 54:
			case 67:
			{
				_ui.notifyLayerAction(14);
			}
			break;

			case 14:
			case 15:
			case 21:
			{
				_ui.close();
			}
			break;
			}
		}
	}

	private static void	clear()
	{
		// 释放所有图片资源
		GameView.clearAllImage();
		// 清除所有UI相关数据
		GameWorld.clearUIData();
		// 清除像素字体
		PixelFont.clear();
		// 需要重新绘制场景
		GameView.forcePaintWorld = true;
	}

	/**
	 * A handler without a frame closes itself on its first cycle.
	 */
	public void cycle() {
		if (uiFrame == null) {
			close();
		} else if (uiFrame.isShow()) {
			uiFrame.cycleContainer();
		}
	}

	/**
	 * The inner UI is drawn over this frame only when flag 64 is set. Both are skipped while the
	 * frame is hidden.
	 */
	public void draw(Graphics g) {
		if(uiFrame != null && uiFrame.isShow()) {
			uiFrame.paintContainer();
			if(isStatusFlag(64) && innerUIHandler != null) {
				innerUIHandler.draw(g);
			}
		}
	}

	GContainer dragGContainer;
	private static GWidget repeatedGWidget;
	private static short mouseDragDistance;
	int dragDistance, pressX, pressY;

	void logicReleaseDragContainer() {
		if (isStatusFlag(8)) {
			if (dragGContainer == null) {
				setStatusFlag(false, 8); // keep force false
			} else {
				setStatusFlag(false, 8); // force release
				dragGContainer = null;
			}
		}
	}
	
	private void handlerMouseRepeated()
	{
		 if(GameCanvas.isPointerRepeatePress()) {
				int releaseX = GameCanvas.getXFromPointer(GameCanvas.pointRepeatedFlag);
				int releaseY = GameCanvas.getYFromPointer(GameCanvas.pointRepeatedFlag);
				if(releaseX==-1 || releaseY==-1) {
					return;
				}
				// Flag 32 makes the search for the repeat target run once per press. The found
				// widget is then fired on every repeat tick, even after the pointer leaves it. A
				// new press clears the flag.
				if (!isStatusFlag(32)) {
					repeatedGWidget = uiFrame.searchRepeatedGWidget(releaseX, releaseY);
					setStatusFlag(true, 32);
				}
				if (repeatedGWidget != null) {
					setActionGWidget(repeatedGWidget);
					setWindowFoucsGWidget(repeatedGWidget);
					notifyLayerAction(0);
				}
			}
	}

	private void handlerMousePressed() {
		if(uiFrame != null) {
			int pointerX = GameCanvas.getXFromPointer(GameCanvas.pointPressedFlag);
			int pointerY = GameCanvas.getYFromPointer(GameCanvas.pointPressedFlag);
			if(pointerX==-1 || pointerY==-1) {
				return;
			}
			// 处理拖动
			dragGContainer = null;
			setStatusFlag(false, 4);
			GWidget gwidget = uiFrame.searchDragGWidget(pointerX, pointerY);
			if(gwidget != null) {
				if(gwidget instanceof GContainer) {
					dragGContainer = (GContainer)gwidget;
				} else if(gwidget instanceof GScrollBar) {
					dragGContainer = ((GScrollBar)gwidget).getParent();
					setStatusFlag(true, 4);
				}
			}
			pressX = pointerX;
			pressY = pointerY;
			dragDistance = 0;
			mouseDragDistance = 0;
			setStatusFlag(false, 32);
			repeatedGWidget = null;
			GameCanvas.pointPressedFlag = Integer.MIN_VALUE;
		}
	}

	// 处理拖动
	private void handlerMouseDragged() {
		if(uiFrame != null) {
			// 处理拖动
			int pointerX = GameCanvas.getXFromPointer(GameCanvas.pointDraggedFlag);
			int pointerY = GameCanvas.getYFromPointer(GameCanvas.pointDraggedFlag);
			if(pointerX==-1 || pointerY==-1) {
				return;
			}
			int moveX = 0, moveY = pointerY - pressY;
			// The drag distance is measured Manhattan-style (|dx|+|dy|) between events and adds up
			// over the whole gesture. It starts at 0 in handlerMousePressed. mouseDragDistance is
			// a short, so a very long drag can wrap.
			int distance = Math.abs(moveY) + Math.abs(pointerX - pressX); // 横竖方向的拖动距离之和
			if (dragGContainer != null) {
				dragDistance += distance; // 滚动条区域的距离
			}
			mouseDragDistance += distance; // 全屏幕的距离
			if(mouseDragDistance >= 30) { // 防止在按钮上点击稍微动一下，就进入按键重复的情况
				GameCanvas.clearRepeatedPress();
			}
			pressX = pointerX;
			pressY = pointerY;
			if (dragGContainer != null) {
				GScrollBar gsb = dragGContainer.getScrollBar();
				if(gsb != null) {
					// Converts finger movement on the bar into content movement. The bar height
					// minus 30 is the track length. With getTotalDis 300, bar height 130 and moveY
					// 10, the content moves 300*10/100 = 30. When the track length is 0 or less,
					// moveY stays raw and no division by zero happens.
					int gsbHeight = gsb.getH() - 30;
					if(gsbHeight > 0) {
						moveY = gsb.getTotalDis() * moveY / gsbHeight;
					}
				}
				// Flag 4 means the drag began on a scroll bar and not on the content. Dragging the
				// thumb down has to scroll the content the other way from dragging the content, so
				// the sign flips.
				if(isStatusFlag(4)) {
					moveY = -moveY;
				}
				dragGContainer.pointerDrag(moveX, moveY);
			}
			// Each pointer flag is set to Integer.MIN_VALUE once it has been read, so the same
			// event is not handled again on the next cycle.
			GameCanvas.pointDraggedFlag = Integer.MIN_VALUE;
		}
	}

	private GWidget handlerInnerUIMouseReleased(int releaseX, int releaseY) {
		GWidget gwidget;
		if(innerUIHandler == null) {
			gwidget = null;
		} else {
			GContainer frame = innerUIHandler.getFrameContainer();
			if(frame == null) {
				gwidget = null;
			} else {
				gwidget = frame.searchPressGWidget(releaseX, releaseY);
				if (gwidget == null)
				{
					gwidget = null;
				} else
				{
					innerUIHandler.setActionGWidget(gwidget);
					innerUIHandler.notifyLayerAction(0);
				}
			}
		}
		return gwidget;
	}

	/*
	 * 处理鼠标释放，包括点击按钮，点击滚动条，点击空白关闭UI
	 */
	private void handlerMouseReleased() {
		if(uiFrame != null) {
			int releaseX = GameCanvas.getXFromPointer(GameCanvas.pointReleasedFlag);
			int releaseY = GameCanvas.getYFromPointer(GameCanvas.pointReleasedFlag);
			if(releaseX==-1 || releaseY==-1) {
				return;
			}
			// Flag 8 is set on every release. logicReleaseDragContainer later clears it and drops
			// dragGContainer, which ends the drag.
			GameView.setPointer(releaseX, releaseY, 1);
			setStatusFlag(true, 8); // 屏幕有触摸事件释放，即可以停止拖动
			GWidget gwidget = uiFrame.searchPressGWidget(releaseX, releaseY);
			// 点中的控件与指定控件重叠时，优先响应指定控件
			if(getType() == 64 && gwidget != null && gwidget.getEventType() == 8) 
			{
				GWidget inputChatGWidget = getGWidgetByEventType(4);
				if(inputChatGWidget != null) 
				{
					if (Tool.rectIn(inputChatGWidget.getXX(), inputChatGWidget.getYY(), 
							inputChatGWidget.getW(), inputChatGWidget.getH(), releaseX, releaseY))
					{
						gwidget = inputChatGWidget;
					}
				}
			}
			
			if((getType() == 37 || getType() == 119) && gwidget != null && gwidget.getEventType() == 11902) 
			{
				GWidget inputChatGWidget = getGWidgetByEventType(11912);
				if(inputChatGWidget != null) 
				{
					if (Tool.rectIn(inputChatGWidget.getXX(), inputChatGWidget.getYY(), 
							inputChatGWidget.getW(), inputChatGWidget.getH(), releaseX, releaseY))
					{
						gwidget = inputChatGWidget;
					}
				}
			}

			if(getType() == 171 && gwidget != null && gwidget.getEventType() == 17104) 
			{
				GWidget inputChatGWidget = getGWidgetByEventType(17109);
				if(inputChatGWidget != null) 
				{
					if (Tool.rectIn(inputChatGWidget.getXX(), inputChatGWidget.getYY(), 
							inputChatGWidget.getW(), inputChatGWidget.getH(), releaseX, releaseY))
					{
						gwidget = inputChatGWidget;
					}
				}
			}
			
			setActionGWidget(gwidget);
			if (gwidget == null) {
				if(handlerInnerUIMouseReleased(releaseX, releaseY) == null) {
					// A release after 30 or more pixels of dragging is not a tap, so a finished
					// scroll never closes the UI. The outside-tap close needs flag 16 and a frame
					// system type other than 1.
					if(dragDistance < 30) {
						if (isStatusFlag(16)) {
							if (!Tool.rectIn(uiFrame.getXX(), uiFrame.getYY(), uiFrame.getW(), uiFrame.getH(), releaseX, releaseY)) {
								if (getFrameSystemType() != 1) {
									handleKey(-7);
								}
							}
						}
					}
				}
			} else {
				if (gwidget instanceof GScrollBar) {
					// Scroll-bar taps use a tighter limit (10) than buttons (30). The bar moves
					// its parent up or down by one step depending on which half was hit.
					if(dragDistance <= 10) { // 在滚动条上的点击或拖动距离不大于10的时候，识别为点击
						GScrollBar gsb = (GScrollBar) gwidget;
						GContainer parentContainer = gsb.getParent();
						if (parentContainer != null) {
							if (gsb.isRectInTop(releaseX, releaseY)) {
								parentContainer.moveDown();
							} else {
								parentContainer.moveUp();
							}
						}
					}
				} else {
					if(dragDistance < 30) { // 视为有效的点击，拖动后不视为点击
						setWindowFoucsGWidget(gwidget);
						boolean isSpecificHandle = handleSpecificPressed(gwidget);
						if (!isSpecificHandle) {
							// 事件998按关闭键处理，其余按确认键处理
							if(gwidget.getEventType() == 998)
							{
								handleKey(-7);
							}else
							{
								handleKey(53);
							}
						}
					}
				}
			}
		}
	}
	private void handlerMouse()
	{
		// The order matches the order of a gesture in one frame. Press resets the drag state
		// before drag adds to it. Release reads dragDistance that already includes this frame's
		// drag.
		handlerMousePressed();	
		handlerMouseDragged();
		handlerMouseReleased();
		handlerMouseRepeated();
	}
	

	/**
	 * Gives focus up the whole chain of parents, so that every enclosing GWindow points at the
	 * branch that holds the widget. It stops at the first parent that cannot take focus.
	 */
	public static final void setWindowFoucsGWidget(GWidget gwidget) {
		if(gwidget != null && gwidget.isEnableFocus()) {
			GContainer parent = gwidget.getParent();
			if(parent != null) {
				if(parent instanceof GWindow) {
					((GWindow)parent).setFocus(gwidget);
				}
				setWindowFoucsGWidget(parent); // 递归找上层，直到最顶层
			}
		}
	}
	// 特定UI的点击处理，目前没有需要特殊处理的UI
	private boolean handleSpecificPressed(GWidget gwidget) {
		boolean isSpec = false;
		switch (getType()) {
			default:
			{
			}
		}
		return isSpec;
	}
    /**
	 * 处理关闭键，不同的UI需要做不同的处理
	 * @param key
	 * @return
	 */
	private boolean handleSpecificUIKey(int key) {
		boolean isSpec = true;
		switch( getType() ) 
		{
			case 2:
			case 3:
			case 7:
			case 14:
			case 21:
			case 37:
			case 44:
			case 52:
			case 54:
			case 62:
			case 63:
			case 66:
			case 67:
			case 74:
			case 79:
			case 88:
			case 92:
			case 94:
			case 95:
			case 96:
			case 97:
			case 98:
			case 101:
			case 103:
			case 104:
			case 106:
			case 117:
			case 130:
			case 151:
			case 160:
			case 173:
			case 205:
			case 213:
			case 214:
			case 215:
			case 216:
			case 217:
				if( -7 == key )
				{
					notifyLayerAction(1);
				}
				else
				{
					isSpec = false;
				}
				break;
			default:
				isSpec = false;
				break;
		}
		return isSpec;
	}
	
	public int handleKeyRepeat() {
		int pressingkey = 0;
		if(GameCanvas.isKeyRepeatePress()) {
			switch(type) {
			case 3:
				pressingkey = GameCanvas.pressingkey;
				break;
			}
		}
		return pressingkey;
	}

	/**
	 * Key 0 means "no new key". In that case only a held key repeat is used, and only type 3
	 * returns one.
	 */
	public void handleKey(int key) {
		if (uiFrame != null) {
			if(key == 0) {
				key = handleKeyRepeat();
				if(key == 0) {
					return;
				}
			}
			boolean isSpecificHandle = handleSpecificUIKey(key);
			if (!isSpecificHandle) {
				GContainer focusContainer = null;
				switch (key) {
					case 35:
					case 42:
					case 48:
					case 49:
					case 51:
					case 55:
					case 57:
					{
						focusContainer = uiFrame.getCatchKeyContainer(true, 0);
						if (focusContainer != null)
						{
							focusContainer.hotKeyPress(key);
							notifyLayerAction(0);
						}
					}
					break;
					case -7: {
						notifyLayerClose();
					}
					break;
					case -6:
					case 53: {
						notifyLayerAction(0);
					}
					break;
					case 50: {
						focusContainer = uiFrame.getCatchKeyContainer(false, 256);
						if (focusContainer != null) {
							focusContainer.keyPressUp();
						}
					}
					break;
					case 52: {
						focusContainer = uiFrame.getCatchKeyContainer(false, 1024);
						if (focusContainer != null) {
							focusContainer.keyPressLeft();
						}
					}
					break;
					case 54: {
						focusContainer = uiFrame.getCatchKeyContainer(false, 2048);
						if (focusContainer != null) {
							focusContainer.keyPressRight();
						}
					}
					break;
					case 56: {
						focusContainer = uiFrame.getCatchKeyContainer(false, 512);
						if (focusContainer != null) {
							focusContainer.keyPressDown();
						}
					}
					break;
				}
				// After navigation, the focused widget of the window that caught the key becomes
				// the action widget, so a following confirm acts on it.
				if(focusContainer != null && focusContainer instanceof GWindow) {
					setActionGWidget(((GWindow)focusContainer).focusWidget);
				}
				updateUI(key, focusContainer);
			}
		}
	}

	private final void updateUI(int key, GContainer focusContainer) {
		// Exceptions from the per-screen handlers are swallowed, so a key press never ends the
		// cycle.
		try {
			switch (uiFrame.getEventType()) {
				// 装备类UI
				case 500:
				case 509:
				case 512:
				case 513:
				case 514:
				case 515:
					updateEquipUI(key, focusContainer);
					break;
				case 502:
					updatePlayerPetMerInfoUI(key, focusContainer, false);
					break;
				case 504:
				case 508:
					updateVitalityKey(key, focusContainer);
					updateKeyUpDown(key);
					break;
				case 505:
					updateTipsInfoUI(key);
					break;
				case 507:
					updatePlayerPetMerInfoUI(key, focusContainer, true);
					break;
				case 511:
					if(key == 52) {
						notifyLayerAction(2);
					} else if (key == 54) {
						notifyLayerAction(3);
					}
					break;
				case 516:
					{
						updateLoginUI(key, focusContainer);
					}break;
				case 12709:
					updatePlayerRaidersPlayerInfo(key, focusContainer);
					break;
				// 熔炉
				case 12817:
					updateFurnaceKey(key, focusContainer);
					break;
				default:
					break;
			}
		} catch (Exception e) {
		}
	}
	
	// 登录界面的按键处理
	private void updateLoginUI(int key, GContainer focusContainer)
	{
		
		
	}

	/*
	 * 处理装备类UI的方向键切换GWindow
	 */
	private void equipUIKeyWindowChange(int fromEvent, int toEvent) {
		GWidget focusGWidget = null;
		GWindow fromWindow = getGWindowByEventType(fromEvent);
		if(fromWindow != null) {
			fromWindow.setFocus(fromWindow.oldFocusIndex);
			fromWindow.setCatchKey(false);
		}
		GWindow toWindow = getGWindowByEventType(toEvent);
		if(toWindow != null) {
			toWindow.setCatchKey(true);
			toWindow.setKeyValue(true);
			if (toEvent == 30) {
				toWindow.setXYMove(true);
			}
			if(toWindow.focusWidget == null) {
				toWindow.setFirstFocus();
			}
			focusGWidget = toWindow.focusWidget;
		}
		// For type 41, focusGWidget can be null when no target window was found, and the getObj
		// call would then throw.
		updateItemNameToBagUI(this, focusGWidget);
		if(type == 41) {
			UIHandler.updateDataToItemMoney(this, (Item)focusGWidget.getObj());
		}
	}

	/*
	 * 处理装备类UI中角色装备界面和背包界面之间的切换
	 */
	private void equipUIWindowChange(boolean isEquipPanel) {
		GWindow bagWindow = (GWindow)getGWidgetByEventType(34);
		GWindow equipWindow = (GWindow)getGWidgetByEventType(30);
		GWidget focusGWidget;
		if(isEquipPanel) {
			if(bagWindow != null) {
				bagWindow.setFocus(null);
			}
			// Exactly one of the two panels keeps focus. The other panel's focus is cleared.
			focusGWidget = equipWindow.focusWidget;
		} else {
			if(equipWindow != null) {
				equipWindow.setFocus(null);
			}
			focusGWidget = bagWindow.focusWidget;
		}
		updateItemNameToBagUI(this, focusGWidget);
	}

	/*
	 * 在标签窗口和属性窗口之间切换焦点
	 */
	private void raidersPlayerInfoKeyWindowChange(GWindow tabWindow, GWidget tabFocusGWidget, GWindow attrWindow, boolean attrLastFocus, boolean isTabFocus) {
		if(isTabFocus) {
			if(attrWindow != null) {
				attrWindow.setKeyValue(false);
				attrWindow.setFocus(null);
			}
			tabWindow.setCatchKey(true);
			tabFocusGWidget.setFocus(true);
		} else {
			if(attrWindow != null) {
				attrWindow.setKeyValue(true);
				if(attrLastFocus) {
					// attrLastFocus puts focus on the last child, used when entering from below.
					// Otherwise focus goes to the first child.
					attrWindow.setFocus(attrWindow.getJavaChild(attrWindow.getChildNum() - 1));
				} else {
					attrWindow.setFirstFocus();
				}
			}
			tabWindow.setCatchKey(false);
			tabFocusGWidget.setFocus(false);
		}
	}

	private void updatePlayerRaidersPlayerInfo(int key, GContainer focusContainer) {
		
	}

	private void updateFurnaceKey(int key, GContainer focusContainer) {

	}
	private void furnaceKeysetFocusWindow(GWindow gw1, GWindow gw2) {
		gw1.setCatchKey(true);
		gw1.setXYMove(true);
		gw1.setKeyValue(true);
		gw2.setCatchKey(false);
		gw2.setXYMove(false);
		gw2.setKeyValue(false);
	}

	private void vitalityKeySetFocusWindow(GWindow gw1, GWindow gw2){
		gw1.setFirstFocus();
		gw1.setCatchKey(true);
		gw1.setKeyValue(true);
		gw2.setFirstFocus();
		gw2.setCatchKey(false);
		gw2.setKeyValue(false);
	}

	private void colorBoxKeySetFocusWindow(GWindow gw1, GWindow gw2) {
		gw1.setFirstFocus();
		gw1.setCatchKey(true);
		gw1.setKeyValue(true);
		gw2.setCatchKey(false);
		gw2.setKeyValue(false);
		// The type of the children depends on the window: labels under 17107, line panels under
		// 17103. Each child is unfocused so that no highlight is left in the inactive window.
		if( gw2==getGWindowByEventType(17107))
		{
			for (int i = 0; i < gw2.getChildNum(); i++) 
			{
				GLabel gpl = (GLabel)gw2.getJavaChild(i);
				if(gpl != null) 
				{
					gpl.setFocus(false);
				}
			}	
		}
		else if( gw2==getGWindowByEventType(17103) )
		{
			for (int i = 0; i < gw2.getChildNum(); i++) 
			{
				GLinePanel glp = (GLinePanel)gw2.getJavaChild(i);
				if(glp != null) 
				{
					glp.setFocus(false);
				}
			}
		}
	}
	
	private void updateVitalityKey(int key, GContainer focusContainer) {
		
		if(focusContainer != null) {
			GWindow foucsWindow = (GWindow)focusContainer;
			if (foucsWindow != null) {
	
				foucsWindow.getEventType();
				
				Object drawRect = getFrameContainer().getJavaTopDraw(0);
				if(drawRect != null && drawRect instanceof UISelectRect) {
					GWindow topWindow = getGWindowByEventType(11);
					if(topWindow != null && topWindow.focusWidget != null) {
						int tabEvent = topWindow.focusWidget.getEventType();
						// The selection rectangle is hidden whenever the selected tab is not event
						// 16.
						if (16 != tabEvent) 
						{							
							((UISelectRect)drawRect).setShow(false);	
						}
					}
				}
			}
		}
	}

	private void updateColorBoxKey(int key, GContainer focusContainer) {
		
		if(focusContainer != null) {
			GWindow foucsWindow = (GWindow)focusContainer;
			if (foucsWindow != null) {
	
				foucsWindow.getEventType();

			}
		}
	}
}
