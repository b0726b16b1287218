package com.hz.main;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.core.Authentication;
import com.hz.core.ChargeActivity;
import com.hz.core.CostReward;
import com.hz.core.Enchant;
import com.hz.core.Item;
import com.hz.core.LoginLotteryDraw;
import com.hz.core.OnLineReWard;
import com.hz.core.PayInfo;
import com.hz.core.PlayerBag;
import com.hz.core.Skill;
import com.hz.core.WoAdd;
import com.hz.net.Message;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;
import java.util.Vector;

public class GameWorld 
{
	public static int npcid;

	public static short CP_ID = 0;
	
	public static String strImgCheck="abc";
	public static String strImgCreate="abc";
	public static String strImgAutoCheck="abc";
	public static Player myPlayer = null;
	
	public static int toursex = -1;
	public static int tourstyle = -1;
	public static boolean OPEN_SKILLSHOP_ALERT_FIRST=true;
	/**
	 * When isOther is false the player's own level is used and temlevel is ignored; with no player
	 * yet the default set 1 is returned.
	 */
	public static int doGetLevelImageSetIndex(boolean isOther, byte temlevel)
	{
		int imgsetindex = 1;
		byte level = 0;
		if(!isOther)
		{
			if(myPlayer == null)
			{
				return imgsetindex;
			}
			
			level = myPlayer.getLevel2();
		}
		else
		{
			level = temlevel;
		}
		 
		// Levels of 0 or below map to set 0, 1 to 5 map to set 1, and anything above 5 maps to set
		// 2. A level of 7 or 42 both give 2.
		if(level <= 0)
		{
			imgsetindex = 0;
		}else if(level > 0 && level <= 5)
		{
			imgsetindex = 1;
		}
		else if(level > 5 && level <= 10)
		{
			imgsetindex = 2;
		}
		else
		{
			imgsetindex = 2;
		}
		
		
		
		
		return imgsetindex;
	}

	public static void doAutoEquipUpdatedata(Message msg)
	{
		if(msg==null)
			return;
		if(myPlayer==null)
			return;
		
		PlayerBag bag = myPlayer.bag;
		if(bag==null)
		{
			bag = new PlayerBag(myPlayer);
			myPlayer.setBag(bag);
		}
		else
		{
			// An existing bag is emptied rather than replaced, so the Player keeps the same
			// PlayerBag instance.
			bag.clearEquipAndBagItem();
		}
		
		Vector bagItemList=new Vector();
		
		// Replaces the empty Vector built on the line above; the reader fills the list from the
		// message.
		bagItemList = MsgHandler.processDataPlayerItemMsg(msg);
		bag.initBagItem(bagItemList);
		
		// The reads that follow consume one Message in a fixed order: items, skills, item set
		// data, auto-equip skill data, then three icon ints. Changing the order misaligns every
		// later read.
		myPlayer.skillList=MsgHandler.processDataPlayerSkillMsg(msg, true);
		
		myPlayer.fromItemSetData(msg);
		myPlayer.fromAutoEquipSkillData(msg);
		
		myPlayer.setIcon1(msg.getInt());
		myPlayer.setIcon2(msg.getInt());
		myPlayer.setIcon3(msg.getInt());
		
		myPlayer.refreshWorldSprite();
		
		UIHandler.updateWorldPlayerInfoUI();
	}
	
	

	
	public static boolean isHasVipItem()
	{
		boolean isHasVip=false;
		if(myPlayer!=null)
		{
			PlayerBag bag=myPlayer.bag;
			if(bag!=null)
			{
				Item item=bag.getItem(17);
				if(item!=null)
				{
					isHasVip=true;
				}
			}
		}
		return isHasVip;
	}


	public static void doImgCheckLogin(byte[] imgbyte, byte type)
	{
		GameForm form=GameForm.createImgCheckLoginForm(imgbyte, type);	
		
		Message inputMsg=GameForm.waitForGameForm(form);

		// A null result means no image text was entered, and the form status picks the path.
		// Status 2 and status 4 lead to different next steps for each type. Any other status
		// simply returns.
		if(inputMsg==null)
		{
			if(form.isStatus(2))
			{
				switch(type)
				{
				case 1:
					doLoginServer((byte)2);
					break;
				case 2:
					changeStage(5);
					break;
				case 3:
					UIHandler.createTouristUI();
					break;
				}
			}
			else
			if(form.isStatus(4))
			{
				switch(type)
				{
				case 1:
					changeStage(11);
					break;
				case 2:
					doLoginServer((byte)1);
					break;
				case 3:
					doTourist(toursex, tourstyle);
					break;
				}
			}
			
			return;
		}
		
		
		// Only a submitted form stores the entered text. Types 1, 2 and 3 fill strImgCheck,
		// strImgCreate and strImgAutoCheck, then continue the same way as status 4.
		String imgstr=inputMsg.getString();
		switch(type)
		{
		case 1:
			strImgCheck=imgstr;
			changeStage(11);
			break;
		case 2:
			strImgCreate=imgstr;
			doLoginServer((byte)1);;
			break;
		case 3:
			strImgAutoCheck=imgstr;
			doTourist(toursex, tourstyle);
			break;
		}
		
		
	}
	
	public static void doGetWardItem()
	{
		Message msg = new Message(12029);
		if (MsgHandler.waitForRequest(msg)) 
		{
			msg = MsgHandler.getReceiveMsg();
			if(msg!=null)
			{
				String strinfo=MsgHandler.processAddItemMsg(msg,2);
				UIHandler.alertMessage(strinfo);
			}
		}
	}
	
	/**
	 * Outside stage 20, or for anyone other than a level 5 tourist, the normal player info UI is
	 * shown. A level 5 tourist in stage 20 goes to doModifyTourist instead.
	 */
	public static void doWorldTouristFiveLevel()
	{
		if(GameCanvas.gStage!=20)
		{
			UIHandler.createWorldPlayerInfoUI(myPlayer, -1);
			return;
		}
		
		if(myPlayer!=null)
		{
			if(myPlayer.isTourist())
			{
				if(myPlayer.getLevel()==5)
				{
					doModifyTourist(true, false);
				}
				else
				{
					UIHandler.createWorldPlayerInfoUI(myPlayer, -1);
				}
			}
			else
		    {
			    UIHandler.createWorldPlayerInfoUI(myPlayer, -1);
		    }
		}
		else
		{
			UIHandler.createWorldPlayerInfoUI(myPlayer, -1);
		}
	}
	
	public static void doGetRandomNpcAward()
	{				
		Message msg = new Message(12030);
		msg.putInt(npcid);
		if (MsgHandler.waitForRequest(msg)) 
		{
			msg = MsgHandler.getReceiveMsg();
			if(msg!=null)
			{
				String strinfo=MsgHandler.processAddItemMsg(msg, 2); 
				UIHandler.alertMessage(strinfo);
			}
		}
	}
	public static void doRegisterFormControl(UIHandler uiHandler) 
	{
			if(	!MsgHandler.openLoginServer())
			{
				UIHandler.alertMessage("\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5\uff01");
				return;
			}
			Message msg = new Message(5015);
			msg.putInt(CP_ID);
			msg.putInt(340300);


			if (MsgHandler.waitForRequest(msg)) 
			{
				msg = MsgHandler.getReceiveMsg();
				if(msg!=null)
                {				
					// Each optional string is present only when the flag before it is true, so the
					// flags must be read before their strings and in this order.
					boolean isneedidcard=msg.getBoolean();
					String name="";
					String idcard="";
					if(isneedidcard)
					{
						name=msg.getString();
						idcard=msg.getString();

					}
					boolean isInvite=msg.getBoolean();
					String strInviteinfo="";
					if(isInvite)
					{
						strInviteinfo=msg.getString();
					}
					

					// The two flags select one of four register forms.
					if(isneedidcard)
					{
						if(isInvite)
						{
							GameForm.createRegisterInviteForm2(name, idcard, strInviteinfo).setUI(uiHandler);
						}else
						{
							GameForm.createRegisterForm2(name, idcard).setUI(uiHandler);
						}
					}else
					{
						if(isInvite)
						{
							GameForm.createRegisterInviteForm(strInviteinfo).setUI(uiHandler);
						}else
						{
							GameForm.createRegisterForm().setUI(uiHandler);
						}
					}
					
                }
			}
	}
	
	public static void doTradePlatSSOLink() 
	{
		Message msg = new Message(16017);
		if (MsgHandler.waitForRequest(msg)) 
		{
			msg = MsgHandler.getReceiveMsg();
			if(msg!=null)
			{
				byte rs=msg.getByte();
				String strUrl=msg.getString();
				// A negative result code means the string is a message to show, not a link to
				// open.
				if(rs<0)
				{
					UIHandler.alertMessage(strUrl);
				}
				else
				{
					Tool.platformRequest(strUrl);
				}
			}
		}
	}
	
	public static void doCmccBindAccount()
	{
	}
	
	public static void doCommunityLink()
	{
		Tool.platformRequest("http://forum.example/mobile/user.html");
	}
	
	public static void doTradePlatSSOReq() 
	{
		Message msg = new Message(16017);
		if (MsgHandler.waitForRequest(msg)) 
		{
		}
	}
	
	public static boolean doOpenSkillAlert()
	{
		// The alert applies only up to level 8, and only while OPEN_SKILLSHOP_ALERT_FIRST is still
		// true.
		return myPlayer!=null&&myPlayer.getLevel()<=8&&OPEN_SKILLSHOP_ALERT_FIRST;
	}
	
	public static void doTaskGetPet(short slotPos)
	{
		if(myPlayer==null)
			return;
		PlayerBag bag=myPlayer.bag;
		if(bag==null)
			return;
		
		Item item=bag.getItem(slotPos);
		if(item!=null)
		{
			// Only items whose power1 is 109 are used here. Other items in the slot are left
			// alone.
			if(item.power1==109)
			{
				doWorldUseItemAction(myPlayer, item, false, null, null);
				UIHandler.closeAllUI();
				UIAction.doMenuButton(11232);
			}
		}
	}
	
	public static void doGetInvite()
	{
		Message msg = new Message(16018);
		if (MsgHandler.waitForRequest(msg)) 
		{
			msg = MsgHandler.getReceiveMsg();
			if(msg!=null)
			{
				String strInviteCode=msg.getString();
				UIHandler.alertMessage(strInviteCode);
			}
		}
	}
	
	public static void updatePlayerMoney(Message msg)
	{
		// All three values are read even without a player, so the message is consumed the same way
		// either way.
		int money1=msg.getInt();
		int money2=msg.getInt();
		int money3=msg.getInt();
		
		if(myPlayer!=null)
		{
			myPlayer.money1=money1;
			myPlayer.money2=money2;
			myPlayer.money3=money3;
		}
	}
	public static void doAutoMove(Message msg)
	{
	  	Player myPlayer = GameWorld.myPlayer;
		
	  	if(myPlayer!=null) 
	  	{
	  		MsgHandler.processDataBlockFlagMsg(msg);
	  		
	  		// The block flag data is read before the result byte, and the order must match the
	  		// message layout.
	  		byte rs=msg.getByte();

					if(rs<0)
					{
						UIHandler.alertMessage(msg.getString());
					}else
					{
						myPlayer.fromBytesByAutoMove(msg);
						UIHandler.closeAllUI();
					}	  		
	  	}
	}
	public static void doGetIsOpen(Message msg)
	{
		// Type 7 carries an extra boolean after isOpen. Unknown types are not read further. The
		// whole message is ignored while there is no player.
		short type = msg.getShort();
		boolean isOpen = msg.getBoolean();
		if(myPlayer!=null)
		{
			switch(type)
			{
			case 1:
				OnLineReWard.isShowIcon=isOpen;
				if(!OnLineReWard.isShowIcon)
				{
					UIHandler xmlUI = UIHandler.getUIByType(162);
					if (xmlUI != null)
						xmlUI.close();
				}	
				UIHandler.updateWorldIconPoint(WorldPanel.gameworldPanelUI);
				break;
			case 2:
				LoginLotteryDraw.isOpen=isOpen;
				// Closing the lottery also drops the canvas lottery object and moves to stage 20,
				// so the lottery screen cannot stay active.
				if(!LoginLotteryDraw.isOpen)
				{
					UIHandler xmlUI = UIHandler.getUIByType(160);
					if (xmlUI != null)
						xmlUI.close();
					GameCanvas.loginLotteryDraw=null;
					GameWorld.changeStage(20);
				}	
				UIHandler.updateWorldIconPoint(WorldPanel.gameworldPanelUI);
				break;
			case 4:
				ChargeActivity.isChargeActivityOpen=isOpen;
				UIHandler.updateWorldIconPoint(WorldPanel.gameworldPanelUI);
				break;
			case 5:
				Enchant.isOpen=isOpen;
				break;
			case 6:
				Skill.isformationopen=isOpen;
				// With formations turned off, the player's formation data is cleared.
				if(!isOpen)
				{
					myPlayer.formationList=null;
					myPlayer.formationSkill=null;
				}
				UIHandler.updateWorldIconPoint(WorldPanel.gameworldPanelUI);
				break;
			case 7:
				WoAdd.woAddIsOpen=isOpen;		
				WoAdd.woAddIsChargeRewardShow=msg.getBoolean();
				UIHandler.updateWorldIconPoint(WorldPanel.gameworldPanelUI);
				break;
			case 8:
				PayInfo.isMo9AutoPayOpen=isOpen;
				break;
			case 9:
				Authentication.isAuthenticationShow = isOpen;
				break;
			case 10:
				Item.isUpgradeItemOpen = isOpen;
				break;
			case 12:
				CostReward.isCostRewardOPen=isOpen;
				break;
			}
		}
	}
	
	public static void doChestUseHighKey()
	{
		if(myPlayer==null)
			return;
		PlayerBag bag = myPlayer.bag;
		if(bag==null)
			return;
		// The popup of type 4 is closed before the request so it does not stay over the result.
		UIHandler xmlpop = UIHandler.getUIByType(4);
		if (xmlpop != null) {
			xmlpop.close();
		}
		
		
		Message msg = new Message(12039);
		if (MsgHandler.waitForRequest(msg))
		{
			msg = MsgHandler.getReceiveMsg();
			if(msg!=null)
			{
				byte rs=msg.getByte();
				if(rs<0)
				{
					UIHandler.alertMessage(msg.getString());
				}else
				{
					// The order of fields is fixed: removed slot, count, an int that is skipped,
					// the source slot, then the added items read by processAddItemMsg.
					short delItemSlotPos = msg.getShort();
					byte delItemCount=msg.getByte();
					msg.getInt();
					
					short delSourceItemSlotPos=msg.getShort();
					
					// The consumed item is removed with the given count and the source item by
					// one, before the added items are shown.
					bag.removeBagItemByPos(delItemSlotPos, delItemCount);
					bag.removeBagItemByPos(delSourceItemSlotPos, (byte)1);
					
					String strinfo=MsgHandler.processAddItemMsg(msg, 2);
					UIHandler.alertMessage(strinfo);
					
					UIHandler xmlUI = UIHandler.getUIByType(2);
					if (xmlUI != null) 
					{
						xmlUI.notifyLayerAction(150);
					}
					xmlUI = UIHandler.getUIByType(35);
					if (xmlUI != null) 
					{
						UIHandler.updateDataToWorldItemListUI(xmlUI, myPlayer);
					}
				}
				
			}
		}
	}
	
	public static void doIdentifyUseHighKey(short itemslotpos)
	{
		if(myPlayer==null)
			return;
		PlayerBag bag = myPlayer.bag;
		if(bag==null)
			return;
		
		Item item = bag.getItem(itemslotpos);
		if(item!=null)
		{
			UIHandler xmlUI = UIHandler.getUIByType(2);
			UIHandler xmlUIInfo=UIHandler.getUIByType(15,17);
			UIHandler xmlpop = UIHandler.getUIByType(4);
			if (xmlpop != null) {
				xmlpop.close();
			}
			doWorldIdentifyItemAction(xmlUI, myPlayer, item, xmlUIInfo,true);
		}
	}
	
	public static void doPushFirstInstance()
	{
		// An already open login connection is reused, and a new one is opened only if needed.
		if (!MsgHandler.isOpenLoginConn()) {
			if (!MsgHandler.openLoginServer()) {
				UIHandler.alertMessage("\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5\uff01");
				return;
			}
		}
		Message msg = new Message(5017);
		byte type = 2;
		String phoneStatus = com.belteria.common.Tool.getPhoneStatus();
		String deviceId = com.belteria.common.Tool.getgetDeviceId();

		msg.putInt(CP_ID);
		msg.putInt(type);
		msg.putString(phoneStatus);
		msg.putString(deviceId);

		MsgHandler.sendRequest(msg);
		
		// The first-install flag is saved after the request is sent, whatever the server replies.
		GameStore.isFirstInstance=true;
		GameStore.saveSystem();
	}
	
	public static void doMobileTrafficCard(Item item)
	{
		if(item!=null&&myPlayer!=null)
		{
			PlayerBag bag=myPlayer.bag;
			if(bag==null)
				return;
			
			GameForm gameForm=GameForm.createInputForm(73, "输入", "请输入手机号码:", "", 50, 0);
			Message formMsg=GameForm.waitForGameForm(gameForm);
			if(formMsg==null)
			{
				return;
			}
			String comment=formMsg.getString();
			// An empty entry sends nothing.
			if(Tool.isNullText(comment))
			{
				return;
			}
			
			Message msg=new Message(12044);
			msg.putInt(item.id);
			msg.putShort(item.slotPos);
			msg.putString(comment);
			
			if(MsgHandler.waitForRequest(msg))
			{
				msg=MsgHandler.getReceiveMsg();		
				if(msg!=null)
				{
					byte rs=msg.getByte();
					// The server text is shown for both success and failure. The item is removed
					// from the bag only when rs is not negative.
					UIHandler.alertMessage(msg.getString());
					if(rs<0)
					{
						return;
					}
					
					bag.removeBagItemByPos(item.slotPos, (byte)1);
				}
			}
		}
	}
}
