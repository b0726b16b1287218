/*
 * Routes taps from several game panels to game actions: player guides and their comments, the
 * furnace and its item list, the login lottery, chat invitations, online rewards, pet and mount
 * guides, pet evolution, auto-sell and activity changes. Each processX(uiHandler, actionType)
 * checks for a handler and a UIObject, and sometimes for a list window looked up by event type. It
 * acts only when actionType is 0, then passes the action widget's event type to processXLayer.
 * Each layer method switches on that event id, and ids it does not handle go to doMenuButton. A
 * selected entry is always read from the focused widget of a list window and cast to the data type
 * that screen shows.
 */
package com.hz.ui;
import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.core.AutoSellItem;
import com.hz.core.ChatUp;
import com.hz.core.Craftsman;
import com.hz.core.Define;
import com.hz.core.Furnace;
import com.hz.core.Item;
import com.hz.core.LoginLotteryDraw;
import com.hz.core.MountGuide;
import com.hz.core.MountRaiders;
import com.hz.core.OnLineReWard;
import com.hz.core.PetEvolve;
import com.hz.core.PetGuide;
import com.hz.core.PlayerRaiders;
import com.hz.core.PlayerRaidersComment;
import com.hz.gui.GIcon;
import com.hz.gui.GLinePanel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameForm;
import com.hz.main.GameWorld;
import com.hz.sdkInterface.YouMiSDKInterface;
import com.hz.string.PowerString;

/**
 * The methods shown are static and keep no instance state; each call works only from the UIHandler
 * passed in and from static game fields.
 */
public class UIAction 
implements YouMiSDKInterface, 
UIListener
{
	/**
	 * Two data sources are in play: cases 12509 and 12510 read the entry focused in list window
	 * 12501, while 12523 and 12524 use the nested playerraiders of the guide held by the UIObject.
	 */
	public static void processPlayerRaidersLayer(UIHandler uiHandler, int eventID)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				PlayerRaiders playerraiders = uiObj.getPlayerraiders();
				
				switch (eventID)
				{
					case 12402: //查看坐骑攻略
						// The mount guide UI is refreshed first, and only then is its focused
						// entry read; when no entry is found, no alert is shown.
						UIHandler.updateDataToMountRaidersUI(uiHandler);
						MountRaiders mountpetraidersdata = getMountRaidersByWindow(uiHandler);
						if (mountpetraidersdata != null)
							UIHandler.alertMessage(mountpetraidersdata.strInfo);
						break;
					case 12509://评论坐骑攻略
						PlayerRaiders mountraiderslibcom = getPlayerRaidersByWindow(uiHandler);
						if (mountraiderslibcom != null)
						{
							UIHandler.createPlayerRaidersCommentUI(mountraiderslibcom, uiHandler);
						}
						break;
					case 12510:
						PlayerRaiders mountraiderslib = getPlayerRaidersByWindow(uiHandler);
						if (mountraiderslib != null)
						{
							// Opens the author's details using the job and id stored on the
							// focused entry.
							PlayerRaiders.doSeePlayerInfo(mountraiderslib.pjob, mountraiderslib.pid);
						}
						break;
					case 12523:
						if (playerraiders != null && playerraiders.playerraiders != null)
							UIHandler.createPlayerRaidersCommentUI(playerraiders.playerraiders, uiHandler);
						break;
					case 12524:
						if (playerraiders != null && playerraiders.playerraiders != null)
							PlayerRaiders.doSeePlayerInfo(playerraiders.playerraiders.pjob, playerraiders.playerraiders.pid);
						break;
					case 12525:
						// Unlike 12523 and 12524, playerraiders is passed on without a null check,
						// so doPlayerraidersSelectJob receives whatever the UIObject holds,
						// together with the widget that carries event 12525.
						GWidget actionGWidget = uiHandler.getGWidgetByEventType(12525);
						PlayerRaiders.doPlayerraidersSelectJob(uiHandler, playerraiders, actionGWidget);
						break;
					default:
						doMenuButton(uiHandler, eventID);
						break;
				}
			}
		}
	}
	
	/**
	 * Returns the object attached to the focused widget of list window 12501, or null when the
	 * handler, the window or the focus is missing; an attached object of another type makes the
	 * cast throw ClassCastException.
	 */
	public static PlayerRaiders getPlayerRaidersByWindow(UIHandler uiHandler)
	{
		PlayerRaiders mountraiderslib = null;
		
		if (uiHandler != null)
		{
			GWindow listWindow = uiHandler.getGWindowByEventType(12501);
			if (listWindow != null && listWindow.focusWidget != null)
			{
				mountraiderslib = (PlayerRaiders)listWindow.focusWidget.getObj();
			}
		}
		
		return mountraiderslib;
	}

	/**
	 * Only actionType 0 is handled; any other value does nothing, and so does a missing action
	 * widget.
	 */
	public static void processPlayerRaidersComment(UIHandler uiHandler, int actionType)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				if (actionType == 0)
				{
					GWidget actionGWidget = uiHandler.getActionGWidget();
					if (actionGWidget != null)
					{
						int eventID = actionGWidget.getEventType();
						processPlayerRaidersCommentLayer(uiHandler, eventID);
					}
				}	
			}
		}
	}
	
	public static void processPlayerRaidersCommentLayer(UIHandler uiHandler, int eventID)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				// The comment held by the UIObject is used by 12604 and 12605, while 12602 reads
				// the entry focused in list window 12601.
				PlayerRaidersComment playerraiderscomment = uiObj.getPlayerraidersComment();
				switch (eventID)
				{
					case 12602:
						PlayerRaidersComment playerraiderscommentdata = getPlayerRaidersCommentByWindow(uiHandler);
						if (playerraiderscommentdata != null)
						{
							// The alert reads "name : text"; String.valueOf turns a null
							// publishname into the text "null" rather than throwing.
							UIHandler.alertMessage(new StringBuilder(String.valueOf(playerraiderscommentdata.publishname)).append(" : ").append(playerraiderscommentdata.conent).toString());
						}
						break;
					case 12604:
						if (playerraiderscomment != null)
							UIHandler.alertMessage(playerraiderscomment.gmcomment);
						break;
					case 12605:
						if (playerraiderscomment != null)
							playerraiderscomment.doCommentPlayer(uiHandler);
						break;
					default:
						doMenuButton(uiHandler, eventID);
						break;
				}			
			}
		}
	}
		
	/**
	 * Same lookup pattern as getPlayerRaidersByWindow, but it reads window 12601 and casts to
	 * PlayerRaidersComment.
	 */
	public static PlayerRaidersComment getPlayerRaidersCommentByWindow(UIHandler uiHandler)
	{
		PlayerRaidersComment playerraiderscomment = null;
		
		if (uiHandler != null)
		{
			GWindow listWindow = uiHandler.getGWindowByEventType(12601);
			if (listWindow != null && listWindow.focusWidget != null)
			{
				playerraiderscomment = (PlayerRaidersComment)listWindow.focusWidget.getObj();
			}
		}
		
		return playerraiderscomment;
	}
	
	/**
	 * Dispatch needs list window 12812 to be present; without it every event, including menu
	 * buttons, is ignored.
	 */
	public static void processFurnace(UIHandler uiHandler, int actionType)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				GWindow listWindow = uiHandler.getGWindowByEventType(12812);
				if (listWindow != null)
				{
					if (actionType == 0)
					{
						GWidget actionGWidget = uiHandler.getActionGWidget();
						if (actionGWidget != null)
						{
							int eventID = actionGWidget.getEventType();
							processFurnaceLayer(uiHandler, eventID);
						}
					}
				}
			}
		}
	}
	
	public static void processFurnaceLayer(UIHandler uiHandler, int eventID)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				// When the UIObject holds no Furnace, the switch is skipped completely, so even
				// the doMenuButton fallback does not run.
				Furnace furance = uiObj.getFurnace();
				if (furance != null)
				{
					switch (eventID)
					{
						case 12807://开始锻造或者获得锻造物品
							// The recipe operated on comes from the focus of window 12811, while
							// 12814 reads the craftsman from window 12812.
							GWindow listWindow = uiHandler.getGWindowByEventType(12811);
							if (listWindow != null && listWindow.focusWidget != null)
							{
								Furnace.doOperateFurnace(uiHandler, (Furnace)listWindow.focusWidget.getObj());
							}
							break;
						case 12808://查看所需材料
							Furnace.doSeeFurnaceItemLists();
							break;
						case 12809://查看锻造物品
							if (furance.item != null)
								UIHandler.alertMessage(new StringBuilder(String.valueOf(furance.item.getRewardDesc())).append("\n").append(furance.item.getDesc(null)).toString());
							break;
						case 12814://查看铁匠详情
							Craftsman craftsman = getCraftsmanByWindow(uiHandler);
							if (craftsman != null)
							{
								Furnace.doOpenCraftsmanMenu(uiHandler, craftsman);
							}
							break;
						default:
							doMenuButton(uiHandler, eventID);
							break;
					}
				}
			}
		}
	}
	
	/**
	 * Returns the focused entry of window 12812 cast to Craftsman, or null when there is no
	 * handler, window or focus.
	 */
	public static Craftsman getCraftsmanByWindow(UIHandler uiHandler)
	{
		Craftsman craftsman = null;
		
		if (uiHandler != null)
		{
			GWindow listWindow = uiHandler.getGWindowByEventType(12812);
			if (listWindow != null && listWindow.focusWidget != null)
			{
				craftsman = (Craftsman)listWindow.focusWidget.getObj();
			}
		}
		
		return craftsman;
	}
	
	public static void processFurnaceItemList(UIHandler uiHandler, int actionType)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				if (actionType == 0)
				{
					GWidget actionGWidget = uiHandler.getActionGWidget();
					if (actionGWidget != null)
					{
						int eventID = actionGWidget.getEventType();
						processFurnaceItemListLayer(uiHandler, eventID);
					}
				}
			}
		}
	}
	
	/**
	 * Each of the four ids 12904 to 12907 finds the child of the focused row that carries that
	 * same event id, so each id stands for one icon slot in the row.
	 */
	public static void processFurnaceItemListLayer(UIHandler uiHandler, int eventID)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				GWindow listWindow = uiHandler.getGWindowByEventType(12901);
				if (listWindow != null)
				{
					switch (eventID)
					{
						case 12904:
						case 12905:
						case 12906:
						case 12907:
							// With no focus this yields null and the case does nothing; a focused
							// widget that is not a GLinePanel would make the cast throw.
							GLinePanel linepanel = (GLinePanel)listWindow.focusWidget;
							if (linepanel != null)
							{
								GWidget gicon = linepanel.getJavaChildByEvent(eventID);
								if (gicon != null)
								{
									Item gitem = (Item)gicon.getObj();
									if (gitem != null)
									{
										UIHandler.alertMessage(new StringBuilder(String.valueOf(gitem.getRewardDesc())).append("\n").append(gitem.getDesc(null)).toString());
									}
								}
							}
							break;
						default:
							doMenuButton(uiHandler, eventID);
							break;
					}
				}
			}
		}
	}
	
	/**
	 * Dispatch needs lottery window 16001 to be present, and only actionType 0 is forwarded.
	 */
	public static void processLoginLotteryDraw(UIHandler uiHandler, int actionType)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				GWindow listWindow = uiHandler.getGWindowByEventType(16001);
				if (listWindow != null)
				{
					if (actionType == 0)
					{
						GWidget actionGWidget = uiHandler.getActionGWidget();
						if (actionGWidget != null)
						{
							int eventID = actionGWidget.getEventType();
							processLoginLotteryDrawLayer(uiHandler, eventID);
						}
					}
				}
			}
		}
	}
	
	public static void processLoginLotteryDrawLayer(UIHandler uiHandler, int eventID)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				// Both the LoginLotteryDraw on the UIObject and window 16001 must exist before any
				// event is handled.
				LoginLotteryDraw loginLotteryDraw = uiObj.getLoginLotterDraw();
				if (loginLotteryDraw != null)
				{
					GWindow listWindow = uiHandler.getGWindowByEventType(16001);
					if (listWindow != null)
					{
						switch (eventID)
						{
							case 998:
								// 998 clears the static GameCanvas.loginLotteryDraw and then moves
								// the game to stage 20.
								GameCanvas.loginLotteryDraw = null;
								GameWorld.changeStage(20);
								break;
							case 11345:
								// The draw is started with the byte argument 0.
								LoginLotteryDraw.doPlay((byte) 0);
								break;
							case 16002:
							case 16003:
							case 16004:
							case 16005:
							case 16006:
							case 16007:
							case 16008:
							case 16009:
							case 16010:
							case 16011:
							case 16012:
							case 16013:
							case 16014:
							case 16015:
							case 16016:
							case 16017:
								// The sixteen ids 16002 to 16017 are the prize icons. Each is
								// found by its own event id, and its object is used only if it is
								// a LoginLotteryDraw. An item prize shows the item name coloured
								// by grade, a newline and the description, or an empty alert when
								// the item is null; any other prize shows desc2.
								GIcon gicon = (GIcon)uiHandler.getGWidgetByEventType(eventID);
								if (gicon != null)
								{
									Object tempObj = gicon.getObj();
									if (tempObj != null && tempObj instanceof LoginLotteryDraw)
									{
										LoginLotteryDraw loginLotteryDrawdata = (LoginLotteryDraw)gicon.getObj();
										if (loginLotteryDrawdata.isItem)
											UIHandler.alertMessage(loginLotteryDrawdata.item != null ?new StringBuilder(String.valueOf(PowerString.makeColorString(loginLotteryDrawdata.item.name, Define.getGradeColor(loginLotteryDrawdata.item.grade)))).append("\n").append(loginLotteryDrawdata.item.getDesc(null)).toString() : "");
										else 
											UIHandler.alertMessage(loginLotteryDrawdata.desc2);
									}
								}
								// After any alert, the static LoginLotteryDraw.index is set to the
								// window's focus index, even when the icon carried no lottery
								// data.
								if (listWindow.focusWidget != null)
								{
									LoginLotteryDraw.index = listWindow.focusIndex;
								}
								break;
							default:
								doMenuButton(uiHandler, eventID);
								break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Forwards the action widget's event type for actionType 0; the chat layer itself checks for
	 * list window 16101.
	 */
	public static void processChatUp(UIHandler uiHandler, int actionType)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				if (actionType == 0)
				{
					GWidget actionGWidget = uiHandler.getActionGWidget();
					if (actionGWidget != null)
					{
						int eventID = actionGWidget.getEventType();
						processChatUpLayer(uiHandler, eventID);
					}
				}
			}
		}
	}
	
	public static void processChatUpLayer(UIHandler uiHandler, int eventID)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				GWindow listWindow = uiHandler.getGWindowByEventType(16101);
				if (listWindow != null)
				{
					switch (eventID)
					{
						case 16105:
							if (listWindow.focusWidget != null)
							{
								// Opens a private chat form with the player of the focused entry,
								// passing false as the second argument; nothing happens without a
								// focus or a player.
								ChatUp chatup = (ChatUp)listWindow.focusWidget.getObj();
								if (chatup != null && chatup.player != null)
									GameForm.createPrivateChatForm(chatup.player, false);
							}
							break;
						default:
							doMenuButton(uiHandler, eventID);
							break;
					}
				}
			}
		}
	}
	
	public static void processOnLineReWard(UIHandler uiHandler, int actionType)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				if (actionType == 0)
				{
					GWidget actionGWidget = uiHandler.getActionGWidget();
					if (actionGWidget != null)
					{
						int eventID = actionGWidget.getEventType();
						processOnLineReWardLayer(uiHandler, eventID);
					}
				}
			}
		}
	}
	
	public static void processOnLineReWardLayer(UIHandler uiHandler, int eventID)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				// The generic uiObj.object is cast to OnLineReWard; a null object passes the cast,
				// and every case then checks it for null.
				OnLineReWard onlineReward = (OnLineReWard)uiObj.object;

				switch (eventID)
				{
					case 16201://查看要领取的物品信息
						if (onlineReward != null && onlineReward.item != null)
							UIHandler.alertMessage(new StringBuilder(String.valueOf(PowerString.makeColorString(onlineReward.item.name, Define.getGradeColor(onlineReward.item.grade)))).append("\n").append(onlineReward.item.getDesc(null)).toString());
						break;
					case 16205://领取奖励
						if (onlineReward != null)
							onlineReward.doGetReward();
						break;
					default:
						doMenuButton(uiHandler, eventID);
						break;
				}
			}
		}
	}
	
	/**
	 * Dispatch needs pet list window 16301 to be present.
	 */
	public static void processPetGuide(UIHandler uiHandler, int actionType)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				GWindow listWindow = uiHandler.getGWindowByEventType(16301);
				if (listWindow != null)
				{
					if (actionType == 0)
					{
						GWidget actionGWidget = uiHandler.getActionGWidget();
						if (actionGWidget != null)
						{
							int eventID = actionGWidget.getEventType();
							processPetGuideLayer(uiHandler, eventID);
						}
					}
				}
			}
		}
	}
	
	public static void processPetGuideLayer(UIHandler uiHandler, int eventID)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				// The guide data comes from uiObj.object; when it is null, all events are ignored.
				PetGuide petguide = (PetGuide)uiObj.object;
				if (petguide != null)
				{
					GWindow listWindow = uiHandler.getGWindowByEventType(16301);
					if (listWindow != null)
					{
						switch (eventID)
						{
							case 16302:
								if (listWindow.focusWidget != null)
								{
									MyPet pet = (MyPet)listWindow.focusWidget.getObj();
									// Sends the guide item's slot position, its item id and the
									// chosen pet's id. The window then closes even when no pet was
									// focused.
									if (pet != null)
										PetGuide.doPetGuideSelect(petguide.itemslotPos, petguide.itemid, pet.getId());
								}
								uiHandler.close();
								break;
							default:
								doMenuButton(uiHandler, eventID);
								// After any other event has gone through doMenuButton, the pet
								// guide UI is refreshed so the window shows the current data.
								UIHandler.updateDatatoPetGuideUI(uiHandler);
								break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Unlike processPetGuide, no window is checked before dispatch; the layer checks for window
	 * 16401 itself.
	 */
	public static void processMountGuide(UIHandler uiHandler, int actionType)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				if (actionType == 0)
				{
					GWidget actionGWidget = uiHandler.getActionGWidget();
					if (actionGWidget != null)
					{
						int eventID = actionGWidget.getEventType();
						processMountGuideLayer(uiHandler, eventID);
					}
				}
			}
		}
	}	
	
	public static void processMountGuideLayer(UIHandler uiHandler, int eventID)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				MountGuide mountguide = (MountGuide)uiObj.object;
				if (mountguide != null)
				{
					GWindow listWindow = uiHandler.getGWindowByEventType(16401);
					if (listWindow != null)
					{
						switch (eventID)
						{
							case 16402:
								if (listWindow.focusWidget != null)
								{
									Item item = (Item)listWindow.focusWidget.getObj();
									if (item != null)
										MountGuide.doMountGuideSelect(mountguide.itemslotPos, mountguide.itemid, item.id);
								}
								uiHandler.close();
								break;
							default:
								doMenuButton(uiHandler, eventID);
								// Any other event is handled as a menu button, and then the mount
								// guide UI is refreshed.
								UIHandler.updateDatatoMountGuideUI(uiHandler);
								break;
						}
					}
				}
			}
		}
	}
	
	public static void processPetEvolve(UIHandler uiHandler, int actionType)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				if (actionType == 0)
				{
					GWidget actionGWidget = uiHandler.getActionGWidget();
					if (actionGWidget != null)
					{
						int eventID = actionGWidget.getEventType();
						processPetEvolveLayer(uiHandler, eventID);
					}
				}
			}
		}
	}
	
	public static void processPetEvolveLayer(UIHandler uiHandler, int eventID)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				// The evolution data comes from uiObj.object, and window 16501 must exist before
				// any event is handled.
				PetEvolve petEvolve = (PetEvolve)uiObj.object;
				if (petEvolve != null)
				{
					GWindow listWindow = uiHandler.getGWindowByEventType(16501);
					if (listWindow != null)
					{
						switch (eventID)
						{
							case 16502://确认宠物进化
								// The handler, the pet slot position and the cost stored on the
								// PetEvolve are passed together to confirm the evolution.
								PetEvolve.doGetPetEvolveSure(uiHandler, petEvolve.petsoltpos, petEvolve.costmoney);
								break;
							default:
								doMenuButton(uiHandler, eventID);
								break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Dispatch needs auto-sell window 16601 to be present.
	 */
	public static void processAutoSell(UIHandler uiHandler, int actionType)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				GWindow listWindow = uiHandler.getGWindowByEventType(16601);
				if (listWindow != null)
				{
					if (actionType == 0)
					{
						GWidget actionGWidget = uiHandler.getActionGWidget();
						if (actionGWidget != null)
						{
							int eventID = actionGWidget.getEventType();
							processAutoSellLayer(uiHandler, eventID);
						}
					}
				}
			}
		}
	}
	
	public static void processAutoSellLayer(UIHandler uiHandler, int eventID)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				// The current player is needed because item descriptions here are built for that
				// player.
				Player player = GameWorld.myPlayer;
				if (player != null)
				{
					AutoSellItem autoSellItem = (AutoSellItem)uiObj.object;
					if (autoSellItem != null)
					{
						GWindow listWindow = uiHandler.getGWindowByEventType(16601);
						if (listWindow != null)
						{
							switch (eventID)
							{
								case 16603://查看详情
									if (listWindow.focusWidget != null)
									{
										Item item = (Item)listWindow.focusWidget.getObj();
										if (item != null)
											UIHandler.alertMessage(item.getDesc(player));
									}
									break;
								case 16604://取消一个出售
									Item tempItem;
									// The focused index must be inside vItemLists before anything
									// is removed. The price is subtracted only for a non-null
									// element, but the element is removed either way. Example:
									// items priced 100 and 50 with allpices 150 and focus 0 leave
									// allpices at 50 and one item. An invalid focus only refreshes
									// the UI.
									if (autoSellItem.vItemLists != null && listWindow.focusWidget != null && !Tool.isArrayIndexOutOfBounds(listWindow.focusIndex, autoSellItem.vItemLists))
									{
										tempItem = (Item)autoSellItem.vItemLists.elementAt(listWindow.focusIndex);
										if (tempItem != null) 
											autoSellItem.allpices -= tempItem.price;
										autoSellItem.vItemLists.removeElementAt(listWindow.focusIndex);
										if (autoSellItem.vItemLists.size() < 1)
										{
											uiHandler.close();
											// This break leaves the switch, so the refresh below
											// is skipped once the emptied list has closed the
											// window.
											break;
										}
									}
									UIHandler.updateDatatoAutoSellUI(uiHandler);
									break;
								case 16606://确定出售
									// The sale is sent first, then the window is closed.
									autoSellItem.doSellItem();
									uiHandler.close();
									break;
								default:
									doMenuButton(uiHandler, eventID);
									break;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Dispatch needs activity window 16701 to be present, and only actionType 0 is forwarded.
	 */
	public static void processChangeActivity(UIHandler uiHandler, int actionType)
	{
		if (uiHandler != null)
		{
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null)
			{
				GWindow listWindow = uiHandler.getGWindowByEventType(16701);
				if (listWindow != null)
				{
					if (actionType == 0)
					{
						GWidget actionGWidget = uiHandler.getActionGWidget();
						if (actionGWidget != null)
						{
							int eventID = actionGWidget.getEventType();
							processChangeActivityLayer(uiHandler, eventID);
						}
					}
				}
			}
		}
	}
	
}
