/*
 * Static handlers that turn a widget's event type into game actions for several screens: a
 * safe-lock question list, an icon guessing game, a spending-reward list, a pipe-laying puzzle, a
 * pay screen, an item offer screen and voice recording for chat. Each process* entry takes the
 * UIHandler and its UIObject, and for actionType 0 reads the acting widget's event type and hands
 * it to the matching *Layer method, which switches on it; most unknown types fall to doMenuButton.
 * The get*ByWindow helpers return the model object attached to the focused child of a list window
 * found by event type. Game models live both on the UIObject and on GameCanvas statics, so
 * handlers write changes to both before refreshing the view. The instance methods run recording:
 * processRecord toggles the icons, starts or stops speech and stores the chat channel that
 * onResult later uses to send the clip.
 */
package com.hz.ui;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.core.CostReward;
import com.hz.core.Define;
import com.hz.core.GuessGame;
import com.hz.core.Item;
import com.hz.core.MarryWish;
import com.hz.core.OpenVip;
import com.hz.core.QQPayInfo;
import com.hz.core.WaterPipeGame;
import com.hz.gui.GContainer;
import com.hz.gui.GIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameForm;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.main.SafeLock;
import com.hz.net.Message;
import com.hz.sdkInterface.YouMiSDKInterface;
import com.hz.string.PowerString;
import com.belteria.common.YouMiManager;

public class UIAction implements YouMiSDKInterface, UIListener {

	/**
	 * Static flag, set true by the start action (10) in processRecord and false by stop (11) or
	 * cancel (12); it is shared by every instance.
	 */
	public static boolean isRecoeding = false;
	/**
	 * Chat channel taken from the focused tab label when recording stops; onResult reads it when
	 * the clip arrives, so it keeps its old value (0 at first) if the tab window had no object at
	 * stop time.
	 */
	int chatChannelType;
	
	/**
	 * Handles the safe-lock question screen; uiObj.object is cast to SafeLock, and a null object
	 * passes the cast, which is why later branches check safeLock.
	 */
	public static void processQQSaFeLoceQuestionLayer(UIHandler uiHandler, int eventType)
	{
		if(uiHandler == null) return;
		UIObject uiObj = uiHandler.getUIObject();
		if(uiObj == null) return;
		

		SafeLock safeLock = (SafeLock)uiObj.object;

		GWindow listWindow = (GWindow)uiHandler.getGWindowByEventType(17702);
		short subType = uiHandler.getSubType();
		switch(eventType)
        {
		case 17707:
			switch(subType)
            {
	            case 0:
					if((safeLock!=null)&&(listWindow!=null)&&(listWindow.focusWidget != null))
					{
						// Each entry takes two rows in list window 17702, so the focus index is
						// halved: focusIndex 5 gives selectindex 2.
						safeLock.selectindex=(byte)(listWindow.focusIndex/2);
						safeLock.focusindex=listWindow.focusIndex;
						uiObj.object=safeLock;
					}
	            	// The menu is built from the SafeLock on the focused row, not from the
	            	// screen-wide safeLock.
	            	SafeLock.doCreateQQSafeLockQuestionMenu(getQQSafeLockByWindow(uiHandler),uiHandler);
	            	break;
            }
		break;
		case 17710:
			{
				SafeLock tempSafeLock = getQQSafeLockByWindow(uiHandler);
				
				if(tempSafeLock!=null)
				{
					// The form is prefilled with the question and current answer; a null reply
					// from waitForGameForm ends this branch without changing anything.
					GameForm gameForm = GameForm.createQQSafeLockQuestionAnswer(tempSafeLock.strquestion,tempSafeLock.stranswer);
					if(gameForm != null)
					{
						Message formMsg = GameForm.waitForGameForm(gameForm);
						if(formMsg!=null)
						{
							String stranswer =formMsg.getString();
							tempSafeLock.stranswer=stranswer;
							// The halved focus index is checked against safeLock.vSafeLock before
							// elementAt reads it.
							if((listWindow!=null)&&(listWindow.focusWidget != null)&&(!Tool.isArrayIndexOutOfBounds(listWindow.focusIndex/2, safeLock.vSafeLock)))
							{
								SafeLock tempSafeLockdata = (SafeLock)safeLock.vSafeLock.elementAt(listWindow.focusIndex/2);
								
								if(tempSafeLockdata!=null)
								{
									// Copies the new answer into every child of the focused entry,
									// then writes the entry back at the same halved index, so all
									// its children share one answer.
									for (int i = 0; i < tempSafeLockdata.vSafeLock.size(); i++) {
										SafeLock tempSafeLockdatachild = (SafeLock)tempSafeLockdata.vSafeLock.elementAt(i);
										if (tempSafeLockdata != null)
										{
											tempSafeLockdatachild.stranswer=stranswer;
											tempSafeLockdata.vSafeLock.setElementAt(tempSafeLockdatachild, i);
										}
									}
									safeLock.vSafeLock.setElementAt(tempSafeLockdata, listWindow.focusIndex/2);
									safeLock.focusindex=listWindow.focusIndex;
									uiObj.object=safeLock;

									// The view is refreshed only after the edited entry has been
									// stored back into uiObj.object.
									UIHandler.updateQQSaFeLoceQuestionUI(uiHandler);
								}
							}
						}
					}
				}

			}
			break;
        case 17711:
			if(safeLock!=null)
			{
				switch(subType)
	            {
	            case 0:
	            	// Subtype 0 submits the answers; subtype 1 resets them.
	            	SafeLock.doQQSafeLockQuestionAnswer(safeLock,uiHandler);
	                break;
	            case 1:
	            	//reSet Again.
	            	SafeLock.doQQSafeLockResetQuestionAnswer(safeLock,uiHandler);
	            	break;
	            }
			}
			break;
			default:
				// Unmatched events go to the generic menu handler with no handler or object
				// passed.
				doMenuButton(null, eventType, null);
		 break;
        }
	}

	/**
	 * Returns the SafeLock attached to the focused widget of list window 17702, or null when the
	 * window, the focus or a SafeLock object is missing.
	 */
	public static SafeLock getQQSafeLockByWindow(UIHandler uiHandler) {
		GWindow listWindow = (GWindow)uiHandler.getGWindowByEventType(17702);

		if ((listWindow != null) && (listWindow.focusWidget != null))
		{
			Object object = listWindow.focusWidget.getObj();
			if (object instanceof SafeLock)
			{
				return (SafeLock)object;
			}
		}
		return null;
	}

	/**
	 * Only actionType 0 dispatches; other action types are ignored.
	 */
	public static void processGuessGame(UIHandler uiHandler,int actionType)
	{
		if(uiHandler == null) return;
		UIObject uiObj = uiHandler.getUIObject();
		if(uiObj == null) return;
		if(actionType == 0)
		{
			GWidget actionGWidget = uiHandler.getActionGWidget();
			if(actionGWidget != null)
			{
				int eventType = actionGWidget.getEventType();
				{
					processGuessGameLayer(uiHandler,eventType);// Handle the first layer of Windows
				}
			}
		}
	}
	public static void processGuessGameLayer(UIHandler uiHandler,int eventType)
	{
		if(uiHandler == null) return;
		UIObject uiObj = uiHandler.getUIObject();
		if(uiObj == null) return;
		Player player = GameWorld.myPlayer;
		if(player == null) return;
		GuessGame guessGame = uiObj.getGuessGame();
		GWindow listWindow = (GWindow)uiHandler.getGWindowByEventType(18302);
		if(listWindow == null) return;
		switch(eventType)
        {
            case 18305:
			   break;
			case 18306:
				{
					if(GameCanvas.guessGame!=null)
					{
						// Slot edits are accepted only while the game is not over and no result
						// window is shown.
						if (!GameCanvas.guessGame.isGameOver&& !GameCanvas.guessGame.isshowwindow) {
							GWindow listWindow2 = (GWindow) uiHandler.getGWindowByEventType(18303);
							if (listWindow2 != null) {
								// Finds the current round by nowindex, then the slot at the focus
								// index of window 18303; setting both selections to -1 empties
								// that slot.
								GuessGame tempGuessGame = guessGame.getGuessFromViewByIndex(guessGame.nowindex);
								if (tempGuessGame == null)	return;
								int index = listWindow2.focusIndex;
								GuessGame tempGuessGamedata = tempGuessGame.getGuessFromVByIndex(index);

								if (tempGuessGamedata != null) {
									tempGuessGamedata.iconindexsel = -1;
									tempGuessGamedata.iconcolorindexsel = -1;
									// The model is stored on GameCanvas and the UIObject before
									// the redraw so both hold the same object.
									GameCanvas.guessGame=guessGame;
									uiObj.setGuessGame(guessGame);
									UIHandler.updateDatatoGuessGame(uiHandler, false);
								}
							}
						}
					}

	            	break;
				}
			case 18307:
				if(GameCanvas.guessGame!=null)
				{
					if (!GameCanvas.guessGame.isGameOver&& !GameCanvas.guessGame.isshowwindow) {
						GWindow listWindow2 = (GWindow) uiHandler.getGWindowByEventType(18304);
						if (listWindow2 != null) {
							// The picked icon comes from the focused widget of palette window
							// 18304 (type 3); the loop fills the first empty slot and then breaks,
							// so one press fills exactly one slot.
							GuessGame tempGuessGame = getGuessGameByWindow(uiHandler,3);
							if (tempGuessGame != null) {
								GuessGame tempGuessGamedata = guessGame.getGuessFromViewByIndex(guessGame.nowindex);
								if (tempGuessGamedata != null) {

									int i = 0;
									if(tempGuessGamedata.vGuessGame.size()>0)
									{
											for (i = 0; i < tempGuessGamedata.vGuessGame.size(); i++)
											{
												GuessGame tempGuessGamedata2 = (GuessGame) tempGuessGamedata.vGuessGame.elementAt(i);
												if(tempGuessGamedata2!=null)
												{
													if(tempGuessGamedata2.isSelectNull())
													{
														tempGuessGamedata2.iconindexsel=tempGuessGame.iconindex;
														tempGuessGamedata2.iconcolorindexsel=tempGuessGame.iconcolorindex;
														GameCanvas.guessGame=guessGame;
														uiObj.setGuessGame(guessGame);
														UIHandler.updateDatatoGuessGame(uiHandler, false);
														break;
													}
												}
											}
									}
								}
							}
						}
					}
				}
				break;
			case 18308:
				{
							// isNext stays true unless some slot lacks an icon or a color; with
							// four slots where slot 2 has color -1, the loop stops there and the
							// alert fires. If window 18303 is absent the check is skipped and the
							// result is shown.
							boolean isNext = true;
							int index = 0;
							GWindow listWindow2 = (GWindow)uiHandler.getGWindowByEventType(18303);
							if(listWindow2!=null)
							{
								GuessGame tempGuessGame = guessGame.getGuessFromViewByIndex(guessGame.nowindex);
									for(index=0;index<listWindow2.getChildNum();index++)
									{
										
										GuessGame tempGuessGamedata = tempGuessGame.getGuessFromVByIndex(index);
										if(tempGuessGamedata!=null&&(tempGuessGamedata.iconindexsel==-1||tempGuessGamedata.iconcolorindexsel==-1))
										{
											isNext =false;
											break;
										}
									}
							}

				if (isNext == true) {
					// The result is shown on the GameCanvas copy rather than the UIObject's model.
					GameCanvas.guessGame.doShowResult(true);
				} else {
					UIHandler.alertMessage("你还没选择足够的图标!");
					return;
				}
				break;
			}

			case 18310:
				guessGame.doGuessGameFinish(false,true);
				break;
			default:
				doMenuButton(uiHandler,eventType);
			break;
        }
	}
	/**
	 * Maps type to a list window: 2 gives 18303, 3 gives 18304, anything else 18302.
	 */
	public static GuessGame getGuessGameByWindow(UIHandler uiHandler,int type) {
		GWindow listTowerWindow = null;
		int tempeventType=18302;

		if(2==type)
			tempeventType=18303;
		else
			if(3==type)
				tempeventType=18304;

		listTowerWindow= (GWindow)uiHandler.getGWindowByEventType(tempeventType);
		if ((listTowerWindow != null) && (listTowerWindow.focusWidget != null))
		{
			Object object = listTowerWindow.focusWidget.getObj();
			if (object instanceof GuessGame)
			{
				return (GuessGame)object;
			}
		}
		return null;
	}
	
	public static void processCostReward(UIHandler uiHandler,int actionType)
	{
		if(uiHandler == null) return;
		UIObject uiObj = uiHandler.getUIObject();
		if(uiObj == null) return;
		if(actionType == 0)
		{
			GWidget actionGWidget = uiHandler.getActionGWidget();
			if(actionGWidget != null)
			{
				int eventType = actionGWidget.getEventType();
				{
					processCostRewardLayer(uiHandler,eventType);// Handle the first layer of Windows
				}
			}
		}
	}
	public static void processCostRewardLayer(UIHandler uiHandler,int eventType)
	{
		if(uiHandler == null) return;
		UIObject uiObj = uiHandler.getUIObject();
		if(uiObj == null) return;
		Player player = GameWorld.myPlayer;
		if(player == null) return;
		CostReward costReward = uiObj.getCostReward();
		GWindow listWindow = (GWindow)uiHandler.getGWindowByEventType(18404);
		// Every event on this screen, including the default menu path, requires list window 18404.
		if(listWindow == null) return;
		switch(eventType)
        {
            case 18406:
	            {
	            	CostReward costRewarddata = getCostRewardByWindow(uiHandler);
	            	if(costRewarddata!=null)
	            	{
	            		// rewardtype above zero is an item reward shown with its grade-coloured
	            		// name and description; zero or below is currency, where -1, -2 and -3
	            		// pick a name and any other value leaves an empty prefix before the count.
	            		if(costRewarddata.rewardtype>0)
	            		{
	            			if(costRewarddata.rewarItem!=null)
	            				UIHandler.alertMessage(PowerString.makeColorString(costRewarddata.rewarItem.name, Define.getGradeColor(costRewarddata.rewarItem.grade)) +"\n" +costRewarddata.rewarItem.getDesc(null));
	            		}
	            		else
						{
							String strmoney="";
							if(costRewarddata.rewardtype==-1)
								strmoney="黄金";
							if(costRewarddata.rewardtype==-2)
								strmoney="金叶";
							if(costRewarddata.rewardtype==-3)
								strmoney="铜币";
							UIHandler.alertMessage(strmoney+costRewarddata.count);
						}
	            	}

	            }
	            break;
	        case 18410:
				if(listWindow.focusWidget != null)
				{
					int index = listWindow.focusIndex;
					CostReward costRewarddata = (CostReward)costReward.getVCostRewardByIndex(index);
					if(costRewarddata!=null)
					{
						// Status 0 only alerts when the same type id was already claimed; status 1
						// claims through doGetReward and reloads the list on success; other
						// statuses do nothing.
						if(costRewarddata.status==0)
						{
							if(costReward.getFromTypeArrayIsCanGet((byte)costRewarddata.rewardtypeid))
							{
								UIHandler.alertMessage("你已领取过同类型的奖励，不能重复领取。");
							}
						}
						
						if(costRewarddata.status==1)
						{	
							if(costReward.doGetReward(costRewarddata))
								CostReward.getCostRewardLists();
						}
							
					}
					
				}
				
	            break;
			default:
				doMenuButton(uiHandler,eventType);
			break;
        }
	}
	public static CostReward getCostRewardByWindow(UIHandler uiHandler) {
		GWindow listTowerWindow = (GWindow)uiHandler.getGWindowByEventType(18404);
		if ((listTowerWindow != null) && (listTowerWindow.focusWidget != null))
		{
			Object object = listTowerWindow.focusWidget.getObj();
			if (object instanceof CostReward)
			{
				return (CostReward)object;
			}
		}
		return null;
	}
	
	public static void processwaterPipeGame(UIHandler uiHandler,int actionType)
	{
		if(uiHandler == null) return;
		UIObject uiObj = uiHandler.getUIObject();
		if(uiObj == null) return;
		if(actionType == 0)
		{
			GWidget actionGWidget = uiHandler.getActionGWidget();
			if(actionGWidget != null)
			{
				int eventType = actionGWidget.getEventType();
				{
					processwaterPipeGameLayer(uiHandler,eventType);// Handle the first layer of Windows
				}
			}
		}
	}
	public static void processwaterPipeGameLayer(UIHandler uiHandler,int eventType)
	{
		if(uiHandler == null) return;
		UIObject uiObj = uiHandler.getUIObject();
		if(uiObj == null) return;
		Player player = GameWorld.myPlayer;
		if(player == null) return;
		WaterPipeGame waterPipeGame = uiObj.getWaterPipeGame();
		
		// rownum 5 or 7 picks the grid window; any other size leaves listWindow null, so the place
		// event does nothing.
		int type=0;
		if(waterPipeGame!=null)
			type=waterPipeGame.rownum;

		GWindow listWindow =null;
		if(type==5)
			listWindow = (GWindow)uiHandler.getGWindowByEventType(18502);
		else
		if(type==7)
			listWindow = (GWindow)uiHandler.getGWindowByEventType(18503);
		
		switch(eventType)
        {
	        case 18505:
				if(listWindow != null && listWindow.focusWidget != null)
				{
					int selectindex = listWindow.focusIndex;
					// Only an empty cell takes a piece: the head of the vWaterPipeGame queue is
					// placed there and removed. The refresh runs even when the queue was empty.
					WaterPipeGame waterPipeGamdedata = waterPipeGame.getVWaterPipeGameByArrayIndex(selectindex);
					if (waterPipeGamdedata == null)
					{
						if (waterPipeGame.vWaterPipeGame != null && waterPipeGame.vWaterPipeGame.size() > 0)
						{
							WaterPipeGame tempwaterPipeGamde = (WaterPipeGame)waterPipeGame.vWaterPipeGame.elementAt(0);

							if (tempwaterPipeGamde != null)
							{
								waterPipeGame.setVWaterPipeGameByArrayIndex(selectindex, tempwaterPipeGamde);
								waterPipeGame.vWaterPipeGame.removeElementAt(0);
							}
						}

						if(GameCanvas.waterPipeGame!=null)
						{
							// Copies the grid and pass number into the GameCanvas instance so it
							// matches the UIObject's model.
							GameCanvas.waterPipeGame.waterArray=waterPipeGame.waterArray;
							GameCanvas.waterPipeGame.nowpassnum=waterPipeGame.nowpassnum;
						}
						uiObj.setWaterPipeGame(waterPipeGame);
						UIHandler.updateDatatoWaterPipeGameUI(uiHandler,false);
					}
				}
				break;
			case 18508:
				if(waterPipeGame!=null)
					waterPipeGame.doWaterPipeGameExit(true);
		    break;
			default:
				doMenuButton(uiHandler,eventType);
			break;
        }
	}
	public static WaterPipeGame getWaterPipeGameByWindow(UIHandler uiHandler,int type) {
		GWindow listWindow =null;
		if(type==5)
			listWindow = (GWindow)uiHandler.getGWindowByEventType(18502);
		else
		if(type==7)
			listWindow = (GWindow)uiHandler.getGWindowByEventType(18503);

		if ((listWindow != null) && (listWindow.focusWidget != null))
		{
			Object object = listWindow.focusWidget.getObj();
			if (object instanceof WaterPipeGame)
			{
				return (WaterPipeGame)object;
			}
		}
		return null;
	}

	public static void processQQPayInfo(UIHandler uiHandler,int actionType)
	{
		if(uiHandler == null) return;
		UIObject uiObj = uiHandler.getUIObject();
		if(uiObj == null) return;
		if(actionType == 0)
		{
			GWidget actionGWidget = uiHandler.getActionGWidget();
			if(actionGWidget != null)
			{
				int eventType = actionGWidget.getEventType();
				{
					processwaterQQPayInfoLayer(uiHandler,eventType);// Handle the first layer of Windows
				}
			}
		}
	}
	
	/**
	 * Only event 18702 acts; unlike the other screens, unknown events are ignored rather than
	 * passed to doMenuButton.
	 */
	public static void processwaterQQPayInfoLayer(UIHandler uiHandler,int eventType)
	{
		if(uiHandler == null) return;
		UIObject uiObj = uiHandler.getUIObject();
		if(uiObj == null) return;
		Player player = GameWorld.myPlayer;
		if(player == null) return;
		QQPayInfo qqPayInfo= uiObj.getQqPayInfo();
		
		switch(eventType)
        {
	        case 18702:
	        	QQPayInfo.doPay(qqPayInfo,uiHandler);
	            break;
			default:
			break;
        }
	}

	//==================================================================== 开通蓝钻
	public static void createOpenQQGameUI(OpenVip openvip) {
		
		// Builds the screen from layout 222, shows it, fills it, then registers it with UIHandler.
		UIHandler xmlUI = UIHandler.createUIFromXML(222);
		xmlUI.setDefaultListener();
		xmlUI.show();
		updateDataToOpenQQGameUI(xmlUI,openvip);
		UIHandler.addUI(xmlUI);
	}
	public static void updateDataToOpenQQGameUI(UIHandler uiHandler,OpenVip openvip) {
		if (uiHandler == null) return;
		
		// Any exception while filling is swallowed, leaving the rows filled so far.
		try
		{
			GTextArea gtextarea = (GTextArea) uiHandler.getGWidgetByEventType(22206);
			if(gtextarea!=null)
				gtextarea.setText((openvip!=null?openvip.strInfo:""));

			GLabel label = (GLabel) uiHandler.getGWidgetByEventType(22207);
			if(label!=null)
				label.setText("开通蓝钻");

			label = (GLabel) uiHandler.getGWidgetByEventType(22205);
			if(label!=null)
				label.setText("开通蓝钻");
		
			GWindow listWindow = (GWindow) uiHandler.getGWindowByEventType(22201);
			if (listWindow != null)
			{
				// Gives the list a focus if none is set, so later reads of focusWidget find a row.
				if (listWindow.focusWidget == null) listWindow.setFirstFocus();

				for (int i = 0; i < listWindow.getChildNum(); i++)
				{
					GContainer container = (GContainer) listWindow.getJavaChild(i);
					if (container != null)
					{
						// Row i shows element i of itemVector; the container's object is set only
						// for a non-null item, and a null item shows icon -1 and an empty name.
						Item item = (Item)openvip.itemVector.elementAt(i);
						if(item!=null)
							container.setObj(item);

						GIcon gicon = (GIcon) container.getJavaChildByEvent(22203);
						if(gicon!=null)
							gicon.setIconIndex(item!=null?item.bagIcon:-1, item!=null?item.grade:-1);

						label = (GLabel) container.getJavaChildByEvent(22204);
						if(label!=null)
							label.setText(item!=null?item.name:"");
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Reads the UIObject through getObj; page up and down events are consumed by
	 * doUpAndDownPageEvent, and any other event goes to MarryWish with the focused wish.
	 */
	private void processMarryWishLayer(UIHandler uiHandler, int actionType) {
		if(uiHandler == null) return;
		UIObject uiObj = (UIObject)uiHandler.getObj();
		if(uiObj == null) return;
		GWindow listWindow = (GWindow)uiHandler.getGWindowByEventType(22301);
		if((listWindow == null) || listWindow.focusWidget == null)
			return;
		MarryWish marryWish = (MarryWish)listWindow.focusWidget.getObj();

		if(actionType == 0)
		{
			GWidget actionGWidget = uiHandler.getActionGWidget();
			if(actionGWidget != null)
			{
				int eventType = actionGWidget.getEventType();
				if(!uiObj.doUpAndDownPageEvent(eventType))
				{
					MarryWish.doEventMarrayWishList(eventType,marryWish);
				}
			}
		}
	}

	/**
	 * Action 10 starts recording, 11 stops it and 12 cancels it; the widgets are found by event
	 * types 10 to 16, with the "Fake" icons toggled alongside their real counterparts.
	 */
	private void processRecord(UIHandler uiHandler, int actionType) {

		GIcon startRecordIcon = (GIcon) uiHandler.getGWidgetByEventType(10);
		GIcon stopRecordIcon = (GIcon) uiHandler.getGWidgetByEventType(11);
		GIcon cancelRecordIcon = (GIcon) uiHandler.getGWidgetByEventType(12);
		GIcon stopRecordIconFake = (GIcon) uiHandler.getGWidgetByEventType(14);
		GIcon cancelRecordIconFake = (GIcon) uiHandler.getGWidgetByEventType(15);
		GLinePanel isRecording = (GLinePanel)uiHandler.getGWidgetByEventType(16);
		
		if(actionType==10)
		{
			// Start hides the start icon and shows stop, cancel and the recording panel; stop and
			// cancel reverse this.
			isRecoeding=true;
			startRecordIcon.setShow(false);
			stopRecordIcon.setShow(true);
			stopRecordIconFake.setShow(true);
			cancelRecordIcon.setShow(true);
			cancelRecordIconFake.setShow(true);
			isRecording.setShow(true);
			
			YouMiManager.YouMiStartAudioSpeech();
		}
		else if(actionType==11)
		{
			isRecoeding=false;
			startRecordIcon.setShow(true);
			stopRecordIcon.setShow(false);
			stopRecordIconFake.setShow(false);
			cancelRecordIcon.setShow(false);
			cancelRecordIconFake.setShow(false);
			isRecording.setShow(false);
			
			GWindow tabWindow = (GWindow) uiHandler.getGWindowByEventType(5);
			if (tabWindow != null)
			{
				if (tabWindow.getObj() != null)
				{
					// The channel is read from the focused tab label's text before speech is
					// stopped, so it is ready when onResult fires; stop is only called when the
					// tab window has an object.
					GLabel selectIndex = (GLabel) tabWindow.focusWidget;
					chatChannelType=GameForm.getChatChannel(selectIndex.getText());
					YouMiManager.YouMiStopAudioSpeech();
				}
			}
			
		}
		else if(actionType==12)
		{
			isRecoeding=false;
			startRecordIcon.setShow(true);
			stopRecordIcon.setShow(false);
			stopRecordIconFake.setShow(false);
			cancelRecordIcon.setShow(false);
			cancelRecordIconFake.setShow(false);
			isRecording.setShow(false);
			// Cancel discards the clip instead of stopping it, so no result is expected.
			YouMiManager.YouMicancleAudioMessage();
		}
	}
	@Override
	public void onResult(String url, int time,String id) {
		
		// Clips longer than 60 are rejected with an alert instead of being sent.
		if(time>60)
		{
			UIHandler.alertMessage("语音消息过长，请确保录音时间在1分钟内");
		}
		else
		{
			// The payload is pipe-joined with a trailing pipe: url "a", time 12, id "x" gives
			// "a|12|x|".
			String str = url + "|" + time + "|" + id + "|";
			int targetID = -1;			
			// Sent on the channel stored at stop time with target -1, then queued through
			// addSyncMessage.
			Message msg = MsgHandler.createChatMsg(chatChannelType, str, targetID, 1);
			MsgHandler.addSyncMessage(msg);
		}
	}

}
