package com.hz.ui;

import com.hz.actor.ListPlayer;
import com.hz.actor.Mercenary;
import com.hz.actor.Model;
import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Define;
import com.hz.core.Escort;
import com.hz.core.Item;
import com.hz.core.ShopItem;
import com.hz.gui.GContainer;
import com.hz.gui.GGameBar;
import com.hz.gui.GGameIcon;
import com.hz.gui.GIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GWindow;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.sprite.GameSprite;
import com.hz.string.PowerString;
import java.util.Vector;

public class UIHandler
{	
	/*****************************************************
	 * 更新数据到镖车列表
	 *****************************************************/
	public static void updateDataToEscortRobListUI(UIHandler ui, Vector objList)
	{
		if(ui == null)
		{
			return;
		}	
		try
		{
			GWindow listWindow = ui.getGWindowByEventType(8901);
			if(listWindow == null)
			{
				return;
			}	
			if(listWindow.focusWidget == null)
			{
				listWindow.setFirstFocus();
			}
			// The loop runs over every child slot, not over the list. Slots past the end of the
			// list get a null object, which clears them.
			for(int i=0; i<listWindow.getChildNum(); i++)
			{
				Escort obj = null;
				if(!Tool.isArrayIndexOutOfBounds(i, objList))
				{
					obj = (Escort)objList.elementAt(i);
				}
				// This assumes every child of the list window is a GContainer. Any other child
				// makes the cast throw, and the catch below then ends the update without a
				// message.
				GContainer itemContainer = (GContainer)listWindow.getJavaChild(i);
				itemContainer.setObj(obj);
				GLabel lb = (GLabel)itemContainer.getJavaChildByEvent(8903);
				if(lb != null)
				{
					lb.setText(obj!=null?obj.getSimpleDesc():"");
				}
				lb = (GLabel)itemContainer.getJavaChildByEvent(8904);
				if(lb != null)
				{
					lb.setShow(obj!=null);
				}
			}
		}
		catch (Exception e){}
	}
	
	/********************************************************
	 * 创建镖车队伍UI
	 ********************************************************/
	public static void createEscortTeamUI(Model[] playerList, byte subType)
	{
		// There is no null check here, so the layout for id 93 must exist.
		final UIHandler ui = UIHandler.createUIFromXML(93);
		
		ui.setSubType(subType);
		
		GLabel titleLB = (GLabel)ui.getGWidgetByEventType(9303); 
		// Subtype 0 and subtype 1 each set their own title text. Any other subtype keeps the title
		// from the layout.
		if(subType == 0)
		{
			if(titleLB != null)
			{
				titleLB.setText("\u62bc\u9556\u961f\u4f0d");
			}	
		}
		else if(subType == 1)
		{
			if(titleLB != null)
			{
				titleLB.setText("\u519b\u961f\u961f\u4f0d");
			}	
		}
		
		ui.setDefaultListener();
		ui.show();
		
		// The list is filled after show(), so the first focus is set on a window that is already
		// shown.
		updateDataToEscortTeamUI(ui, playerList);
		
		UIHandler.addUI(ui);
	}
	public static void updateDataToEscortTeamUI(UIHandler ui, Model[] playerList)
	{
		try
		{
			// A null or empty player list leaves the old rows unchanged instead of clearing them.
			if(ui != null && playerList != null && playerList.length > 0)
			{
				GWindow listWindow = ui.getGWindowByEventType(9301); //镖车队伍列表窗口
				if(listWindow != null)
				{
					if(listWindow.focusWidget == null)
					{
						listWindow.setFirstFocus();
					}
					for(int i=0; i<listWindow.getChildNum(); i++)
					{
						Model player = null;
						// Rows past the end of playerList get null, which clears them.
						if(i >= 0 && i <= playerList.length-1)
						{
							player = playerList[i];
						}
						GContainer playerContainer = (GContainer)listWindow.getJavaChild(i);
						playerContainer.setObj(player);
						UIHandler.updateDataToModelInfo(playerContainer, player, 0);
					}
				}
			}
		}
		catch (Exception e){}
	}		
	
	/*****************************************************
	 * 更新数据到物品列表
	 *****************************************************/
	public static void updateDataToItemWindow(final GWindow listWindow, final Vector itemList)
	{
		if(listWindow == null)
		{
			return;
		}
		if(listWindow.focusWidget == null)
		{
			listWindow.setFirstFocus();
		}
		// Unlike the lists above, this loop has no try/catch, so a bad cast or an element that is
		// not an Item goes up to the caller.
		for(int i=0; i<listWindow.getChildNum(); i++)
		{
			Item item = null;
			if(!Tool.isArrayIndexOutOfBounds(i, itemList))
			{
				item = (Item)itemList.elementAt(i);
			}
			GContainer itemContainer = (GContainer)listWindow.getJavaChild(i);
			itemContainer.setObj(item);
			
			UIHandler.updateDataToItemInfo(itemContainer, item);
		}
	}
	
	public static void updateDataToItemInfo(final GContainer container, Item item)
	{
		if(container != null)
		{
			// An item with status bit 512 is treated like an empty slot, so every field below is
			// cleared for it.
			if(item != null && item.isStatusBit(512))
			{
				item = null;
			}
			
			//道具名字
			GLabel lb = (GLabel)container.getJavaChildByEvent(918);
			if(lb != null)
			{
				String stritemname = "";
				if(item != null)
				{
					stritemname = item.name;
					if(item.isUpgradeItem)
					{
						// The upgrade tag is appended as colored text, so the name has to be set
						// with setPowerText.
						stritemname = stritemname+PowerString.makeColorString("(\u8fdb\u9636)", 16776960);
					}
				}
				lb.setPowerText(stritemname);
			}		
			
			//道具图标
			GIcon icon = (GIcon)container.getJavaChildByEvent(917);
			if(icon != null)
			{
				icon.setShow(isShowItemIcon(item));
				icon.setIconIndex(item!=null?item.bagIcon:-1, item!=null?item.grade:-1);
				icon.setNumber(item!=null?item.quantity:-1);
				boolean ismask = false;
				if(item instanceof ShopItem)
				{
					// A shop item with an allCount of zero is drawn masked.
					if(((ShopItem)item).allCount == 0)
					{
						ismask = true;
					}
				}
				icon.setMask(ismask);
			}	
			
			// Only shop items or empty slots reach the cast below, so the cast cannot fail; the
			// price fields of a plain item are left as they were.
			if(item == null || item instanceof ShopItem)
			{
				final ShopItem shopItem = (ShopItem)item;
				
				//money 1
				lb = (GLabel)container.getJavaChildByEvent(911);
				if(lb != null)
				{
					lb.setText(shopItem!=null?shopItem.money1+"":"");
				}
				icon = (GIcon)container.getJavaChildByEvent(914);
				if(icon != null)
				{
					icon.setShow(isShowItemIcon(item));
				}
				
				//money 3
				lb = (GLabel)container.getJavaChildByEvent(913);
				if(lb != null)
				{
					lb.setText(shopItem!=null?shopItem.money3+"":"");
				}		
				icon = (GIcon)container.getJavaChildByEvent(916);
				if(icon != null)
				{
					icon.setShow(isShowItemIcon(item));
				}
				
				//购买价格
				lb = (GLabel)container.getJavaChildByEvent(961);
				if(lb != null)
				{
					lb.setText(shopItem!=null?shopItem.getPrice()+"":"");
				}
				icon = (GIcon)container.getJavaChildByEvent(962);
				if(icon != null)
				{
					icon.setIconIndex(shopItem!=null?shopItem.getMoneyIconIndex():-1);
				}
			}		
		}
	}
	
	/**
	 * Always returns true, so the item and currency icons are shown even for an empty slot.
	 */
	public static boolean isShowItemIcon(Item item)
	{
		return true;
	}
	
	/*****************************************************
	 * 更新数据到人物面板(UI)
	 *****************************************************/
	public static void updateDataToModelInfo(final GContainer container, final Model model)
	{
		updateDataToModelInfo(container, model, -1);
	}	
	/**
	 * subtype picks the list layout: 0 is the escort team, and 2 through 6 are the cases handled
	 * in the menu switch below. Any other value, such as the -1 from the short overload, sets no
	 * menu entries.
	 */
	public static void updateDataToModelInfo(final GContainer container, final Model model, int subtype)
	{
		if(container != null)
		{
			//模型
			GGameIcon gameIcon = (GGameIcon)container.getJavaChildByEvent(30000);
			if(gameIcon != null)
			{
				if(model != null)
				{
					gameIcon.setSprite(GameSprite.cloneSprite(model.getPlayerSprite()));
				}
				gameIcon.setShow(model!=null);
			}	
		
			//名字
			GLabel lb = (GLabel)container.getJavaChildByEvent(30001);
			if(lb != null)
			{
				// The VIP icon flag is cleared first, because containers are reused for different
				// models; the branches below then set an icon only for ListPlayer entries.
				lb.setSetting(16384, false); //不设置VIP图标
				if(model != null)
				{
					if(model instanceof ListPlayer) //如果是名字列表的玩家
					{
						// The checks run in priority order: status bit 262144 first, then 65536,
						// then the VIP level. Only one icon is set.
						if(model.isStatusBit(262144)) //月卡名字
						{
							lb.setIconValue3((byte)1, 32768);   
						}
						else if(model.isStatusBit(65536)) //至尊名字
						{
							lb.setIconValue3((byte)0, 32768);
						}
						else if(model.getVipLevel() > 0) //VIP
						{
							lb.setIconValue(model.getVipLevel2(), 16384);
						}		
					}
				}
				lb.setText(model!=null?model.getName():""); //名字
				if(model instanceof MyPet && subtype == 2) //宠物颜色跟品级走
				{
					lb.setLabelColor(Define.getGradeColor(((MyPet)model).grade));
				}
			}
			
			//等级+职业
			String levelString = "";
			String jobString = "";
			if(model != null)
			{
				levelString = Utilities.manageString(GameText.getText(177), model.getLevel()+"");
				jobString = Define.getJobString(model.getJob());
			}
			
			//等级
			lb = (GLabel)container.getJavaChildByEvent(30002);
			if(lb != null)
			{
				lb.setText(levelString); //等级
			}
			
			//职业
			lb = (GLabel)container.getJavaChildByEvent(30003);
			if(lb != null)
			{
				lb.setText(jobString); //职业
			}
			
			//其他信息
			lb = (GLabel)container.getJavaChildByEvent(30004);
			if(lb != null)
			{
				lb.setText(levelString+jobString);
			}
			
			//队伍身份
			lb = (GLabel)container.getJavaChildByEvent(30005);
			if(lb != null)
			{
				String str = "";
				if(model != null)
				{
					if(model.getType() == 5)
					{
						str = GameText.getText(88);
					}
					else if(model.getType() == 3)
					{
						if(model.isLeader())
						{
							str = "\u961f\u957f";
						}
						else if(model.isMember())
						{
							str = "\u961f\u5458";
						}
					}
				}
				lb.setText(str); //队员信息
			}
			
			//hp
			GGameBar gamebar = (GGameBar)container.getJavaChildByEvent(30006);
			if(gamebar != null)
			{
				if(model != null)
				{
					// Subtype 0 casts straight to Player, so every model in the escort team list
					// must be a Player or this throws a ClassCastException. The callers' catch
					// blocks hide that exception, so the rest of the list is left untouched.
					if(subtype == 0)
					{
						gamebar.setValue(((Player)model).hpMax, ((Player)model).hp);
					}
					else
					{
						gamebar.setValue(model.get(29), model.get(2));
					}	
				}
				gamebar.setShow(model!=null);
			}
			
			//hp文本
			lb = (GLabel)container.getJavaChildByEvent(30007);
			if(lb != null)
			{
				if(model != null)
				{
					if(subtype == 0)
					{
						lb.setText(((Player)model).hp+"/"+((Player)model).hpMax);
					}
					else
					{
						lb.setText(model.get(2)+"/"+model.get(29));
					}	
				}
				lb.setShow(model!=null);
			}
			
			//称号
			lb = (GLabel)container.getJavaChildByEvent(30027);
			if(lb != null)
			{
				// A null or empty title shows "--"; a missing model shows an empty string.
				lb.setText(model!=null?Tool.isNullText(model.getTitle())?"--":model.getTitle():"");
			}
			
			//id
			lb = (GLabel)container.getJavaChildByEvent(30028);
			if(lb != null)
			{
				lb.setText(model!=null?model.getClientUid(false)+"":"");
			}	
			
			//种族
			lb = (GLabel)container.getJavaChildByEvent(30029);
			if(lb != null)
			{
				lb.setText(model!=null?Define.getRaceString(model.getRace()):"");
			}	
			
			//所属国
			lb = (GLabel)container.getJavaChildByEvent(30030);
			if(lb != null)
			{
				lb.setText(model!=null?Tool.isNullText(model.getCountryName())?"--":model.getCountryName():"");
			}	
			
			//官衔
			lb = (GLabel)container.getJavaChildByEvent(30031);
			if(lb != null)
			{
				lb.setText(model!=null?Define.getRankString(model.getCountryRank()):"");
			}	
			
			//兵种
			lb = (GLabel)container.getJavaChildByEvent(30038);
			if(lb != null)
			{
				String forse = "";
				if(model != null)
				{
					// Only country ranks 8 and 9 have a troop type; every other rank shows empty
					// text.
					switch(model.getCountryRank())
					{
						case 8:
						{
							forse = "\u58eb\u5175";
							break;
						}
						case 9:
						{
							forse = "\u63f4\u519b";
							break;
						}
					}
				}
				lb.setText(forse);
			}		
			
			//拍卖
			lb = (GLabel)container.getJavaChildByEvent(11192);
			if(lb != null)
			{
				String text = "";
				if(model != null)
				{
					if(model.isStatusBit(16))
					{
						text = "\u6302\u552e\u4e2d";
					}
					else
					{
						text = "\u672a\u51fa\u552e";
					}
				}
				lb.setText(text);
			}	
			
			//战功
			lb = (GLabel)container.getJavaChildByEvent(30037);
			if(lb != null)
			{
				// The cast to ListPlayer throws for a Player that is not a ListPlayer. This method
				// has no catch, so the exception goes up to the caller.
				if(model instanceof Player || model instanceof ListPlayer)
				{
					lb.setText(((ListPlayer)model).killInfo+"");
				}
				else
				{
					lb.setText("");
				}
			}		
			
			//荣誉
			lb = (GLabel)container.getJavaChildByEvent(30032);
			if(lb != null)
			{
				// The cast to Player throws for a ListPlayer that is not a Player.
				if(model instanceof Player || model instanceof ListPlayer)
				{
					lb.setText(((Player)model).countryHonor+"");
				}
				else
				{
					lb.setText("");
				}
			}	
			
			//指令本数
			lb = (GLabel)container.getJavaChildByEvent(30033);
			if(lb != null)
			{
				if(model instanceof ListPlayer)
				{
					lb.setText(Utilities.manageString("\u6307\u4ee4\u4e66X%U", ((ListPlayer)model).countryBookNum+""));
				}
				else
				{
					lb.setText("");
				}
			}	
			
			//在线或下线
			lb = (GLabel)container.getJavaChildByEvent(30034);
			if(lb != null)
			{
				if(model instanceof ListPlayer)
				{
					lb.setText(((ListPlayer)model).getOnlineDesc());
				}
				else
				{
					lb.setText("");
				}
			}	
			
			//有模型时才显示
			lb = (GLabel)container.getJavaChildByEvent(30035);
			if(lb != null)
			{
				lb.setShow(model!=null);
			}
			lb = (GLabel)container.getJavaChildByEvent(30036);
			if(lb != null)
			{
				lb.setShow(model!=null);
			}
			
			//是否出战
			boolean isfight = false;
			// A mercenary counts as fighting when the player has one with the same groupId. A pet
			// counts as fighting only when it is the very same object as the player's current pet.
			if(model instanceof Mercenary)
			{
				Mercenary merce = GameWorld.myPlayer.getMercenaryById(((Mercenary)model).groupId);
				if(merce != null)
				{
					isfight = true;
				}
				else
				{
					isfight = false;
				}
			}
			else if(model instanceof MyPet)
			{
				if(GameWorld.myPlayer.getPet() == model)
				{
					isfight = true;
				}
				else
				{
					isfight = false;
				}
			}
			
			//出战状态图标
			GIcon yibingIcon = (GIcon)container.getJavaChildByEvent(30014);
			if(yibingIcon != null)
			{
				yibingIcon.setShow(isfight);
			}	
			
			//出战状态文本
			lb = (GLabel)container.getJavaChildByEvent(30025);
			if(lb != null)
			{
				lb.setText(isfight?"\u51fa\u6218\u4e2d":"\u4f11\u606f\u4e2d");
				// The visibility follows whether there is a model, and subtype 4 overrides it to
				// hidden.
				lb.setShow(model != null);
				if(subtype == 4)
				{
					lb.setShow(false);
				}
			}	
			
			//佣兵类型
			lb = (GLabel)container.getJavaChildByEvent(30023);
			if(lb != null)
			{
				if(model instanceof Mercenary)
				{
					lb.setText(Define.getMercenaryFightString(((Mercenary)model).monstertype));
				}
				else
				{
					lb.setText("");
				}	
			}	
			
			//佣兵冷却时间
			lb = (GLabel)container.getJavaChildByEvent(30022);
			if(lb != null)
			{
				if(model instanceof Mercenary)
				{
					// The flag passed here is true only in subtype 4.
					lb.setText(((Mercenary)model).getCoolDownTime(subtype==4));
				}
				else
				{
					lb.setText("");
				}
			}
			
			//体力栏
			gamebar = (GGameBar)container.getJavaChildByEvent(30024);
			if(gamebar != null)
			{
				// The bar is shown first and then hidden unless the model is a Mercenary. Subtype
				// 3 always hides it.
				gamebar.setShow(true);
				if(model instanceof Mercenary)
				{
					gamebar.setValue(100, ((Mercenary)model).strength);
				}
				else
				{
					gamebar.setShow(false);
				}
				if(subtype == 3)
				{
					gamebar.setShow(false);
				}
			}	

			
			//挂售,金额
			GContainer paimaiContainer = (GContainer)container.getJavaChildByEvent(30015);
			if(paimaiContainer != null)
			{
				paimaiContainer.setShow(true);
				// In subtype 6 the container shows the sale price only for models with status bit
				// 16. In the other subtypes it shows the mercenary's three amounts through
				// setMoneyChangeGWidget.
				if(subtype == 6) //挂售角色列表
				{
					if(model != null && model.isStatusBit(16))
					{
						GLabel priceText =  (GLabel)paimaiContainer.getJavaChildByEvent(11193);
						if(priceText != null)
						{
							if(model instanceof ListPlayer)
							{
								priceText.setText(((ListPlayer)model).sellPrice+"");
							}
							else
							{
								priceText.setText("");
							}
						}
					}
					else
					{
						paimaiContainer.setShow(false);
					}
				}
				else
				{
					if(model instanceof Mercenary)
					{
						int moneyArr[] = new int[]{((Mercenary)model).money1, ((Mercenary)model).money2, ((Mercenary)model).money3};
						setMoneyChangeGWidget(moneyArr, paimaiContainer, false);
					}
					else
					{
						paimaiContainer.setShow(false);
					}
				}
			}		
			
			//是否他人宠物
			boolean isOtherPet = false;
			if(model != null && model instanceof MyPet)
			{
				MyPet pet = (MyPet)model;
				// Any pet whose owner is not the local player, including one with no owner, counts
				// as someone else's, and the seal and rename entries are hidden for it.
				if(pet.owner == null || pet.owner != GameWorld.myPlayer) //不属于主角的宠物
				{
					isOtherPet = true;
				}
			}		

			GContainer bindContainer = (GContainer)container.getJavaChildByEvent(30026);
			if(bindContainer != null)
			{
				bindContainer.setShow(model!=null);
				// The menu entries are found by child position, so the order of the children in
				// the layout must stay fixed.
				GLabel menu = (GLabel)bindContainer.getJavaChild(1); //封印
				if(menu != null)
				{
					menu.setShow(true);
					if(!isOtherPet)
					{
						menu.setText("\u5c01\u5370");
						menu.setEventType(11365);
					}
					else
					{
						menu.setShow(false);
					}
				}	
				
				menu = (GLabel)bindContainer.getJavaChild(0); //改名
				if(menu != null)
				{
					menu.setShow(true);
					if(!isOtherPet)
					{
						menu.setText("\u6539\u540d");
						menu.setEventType(11130);
					}
					else
					{
						menu.setShow(false);
					}
				}	
			}		
		
			//菜单
			GContainer menuContainer = (GContainer)container.getJavaChildByEvent(30008);
			if(menuContainer != null)
			{
				menuContainer.setShow(model != null);
				if(model != null)
				{
					GLabel menu1 = (GLabel)menuContainer.getJavaChild(0);
					GLabel menu2 = (GLabel)menuContainer.getJavaChild(1);
					GLabel menu3 = (GLabel)menuContainer.getJavaChild(2);
					
					// The entries are shown or hidden only in some cases, so an entry hidden by
					// one subtype stays hidden when the container is reused with another subtype.
					switch(subtype)
					{
						case 0:
						{
							if(menu1 != null)
							{
								menu1.setText(GameText.getText(79));
								menu1.setEventType(11010);
							}	
							break;
						}
						case 1:
						{
							boolean isLeader = GameWorld.myPlayer.isLeader();
							
							if(menu1 != null)
							{
								menu1.setShow(isLeader);
								menu1.setText(GameText.getText(21));
								menu1.setEventType(11015);
							}	
							
							if(menu2 != null)
							{
								menu2.setShow(isLeader);
								menu2.setText(GameText.getText(20));
								menu2.setEventType(11014);
							}	
							
							if(menu3 != null)
							{
								menu3.setText(GameText.getText(79));
								menu3.setEventType(11010);
							}	
							break;
						}
						case 2:
						{
							if(menu1 != null)
							{
								menu1.setText(isfight?"\u4f11\u606f":"\u51fa\u6218");
								menu1.setEventType(isfight?11132:11131);
								menu1.setShow(!isOtherPet);
							}
							if(menu2 != null)
							{
								menu2.setText("\u8be6\u7ec6");
								menu2.setEventType(11133);
							}	
							if(menu3 != null)
							{
								menu3.setShow(!isOtherPet);
								menu3.setText("\u653e\u751f");
								menu3.setEventType(11134);
							}	
							break;
						}	
						case 3:
						{
							if(menu1 != null)
							{
								menu1.setText(isfight?"\u4f11\u606f":"\u51fa\u6218");
								menu1.setEventType(isfight?11132:11131);
							}
							if(menu2 != null)
							{
								menu2.setText("\u8be6\u7ec6");
								menu2.setEventType(11133);
							}	
							if(menu3 != null)
							{
								menu3.setText("\u89e3\u96c7");
								menu3.setEventType(11134);
							}	
							break;
						}
						case 4:
						{
							if(menu1 != null)
							{
								menu1.setShow(false);
							}
							if(menu2 != null)
							{
								menu2.setText("\u8be6\u7ec6");
								menu2.setEventType(11133);
							}	
							if(menu3 != null)
							{
								menu3.setText("\u96c7\u4f63");
								menu3.setEventType(11136);
							}	
							break;
						}
						case 5:
						{
							if(menu1 != null)
							{
								menu1.setText(GameText.getText(79));
								menu1.setEventType(11010);
							}	
							break;
						}
						case 6:
						{
							if(menu1 != null)
							{
								if(model.isStatusBit(16))
								{
									menu1.setText("\u89d2\u8272\u4e0b\u67b6");
									menu1.setEventType(11191);
								}
								else
								{
									menu1.setText("\u6302\u552e\u89d2\u8272");
									menu1.setEventType(11190);
								}
							}	
							break;
						}
					}
				}
			}
		}
	}
	
	
	/********************************************************
	 * 设置货币栏
	 ********************************************************/
	public static void setMoneyChangeGWidget(final int[] moneyArray, final GContainer moneyContainer, boolean isAlwaysShow)
	{
		// Shows at most two of the amounts, the first two positive ones, in the two label and icon
		// pairs. An empty array throws on the index below, because the null check does not cover
		// length 0.
		if(moneyArray == null || moneyContainer == null)
		{
			return;
		}

		final int MONEY_ICON = 0;
		int startindex = 0;
		int endindex = moneyArray.length-1;
		int i=0;
		// Finds the first positive amount. If none is positive, startindex stays 0 while endindex
		// is the last index, so the branch below still runs the second search.
		for(i=0; i<moneyArray.length; i++)
		{
			if(moneyArray[i] > 0)
			{
				startindex = i;
				break;
			}
		}
		// If no amount is positive, or only the last one is, start and end are both the last
		// index; the else branch then resets start to 0, so the first label shows slot 0 and the
		// second shows the last slot. Example: {0,0,7} gives start 0 and end 2.
		if(startindex != endindex)
		{
			// Finds the next positive amount after the first one. If there is none, endindex keeps
			// the last index, so the second label may show a zero there. Example: {5,0,0} gives
			// start 0 and end 2, and the second label shows 0 only when isAlwaysShow is set.
			for(i=startindex+1; i<moneyArray.length; i++)
			{
				if(moneyArray[i] > 0)
				{
					endindex = i;
					break;
				}
			}
		}
		else
		{
			startindex = 0;
		}
		
		final int money1 = moneyArray[startindex];
		// The icon index is the slot index in moneyArray, so the array order must match the icon
		// order. Example: {0,3,9} gives icon 1 for 3 and icon 2 for 9.
		final int moneyIcon1 = MONEY_ICON + startindex;
		final int money2 = moneyArray[endindex];
		final int moneyIcon2 = MONEY_ICON + endindex;
		
		//money-1
		GLabel lb = (GLabel)moneyContainer.getJavaChildByEvent(30016); 
		GIcon icon = (GIcon)moneyContainer.getJavaChildByEvent(30019);
		if(lb != null && icon != null)
		{
			// When the pair is hidden its old text and icon are left unchanged; they are rewritten
			// only when the pair is shown.
			boolean isshow = money1 > 0 || isAlwaysShow;
			
			lb.setShow(isshow);
			icon.setShow(isshow);
			
			if(isshow)
			{
				lb.setText(money1+"");
				icon.setIconIndex(moneyIcon1);
			}
		}
		
		//money-2
		lb = (GLabel)moneyContainer.getJavaChildByEvent(30017);
		icon = (GIcon)moneyContainer.getJavaChildByEvent(30020);
		if(lb != null && icon != null)
		{
			boolean isshow = money2 > 0 || isAlwaysShow;
			lb.setShow(isshow);
			icon.setShow(isshow);
			
			if(isshow)
			{
				lb.setText(money2+"");
				icon.setIconIndex(moneyIcon2);
			}	
		}
	}
	

}
