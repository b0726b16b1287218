package com.hz.main;
import com.hz.actor.Model;
import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Define;
import com.hz.core.Item;
import com.hz.core.PlayerBag;
import com.hz.core.Skill;
import com.hz.net.Message;
import com.hz.string.PowerString;
import com.hz.ui.PlayerInfoUIAction;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;
import java.util.Vector;

public class GameWorld {
    public static Player myPlayer = null;
    public static boolean doWorldUseItemAction(Player player, Item item, boolean isSucessAlert,
	    Item opeItem, MyPet opePet, int itemCount, boolean isUseByOneKey) {
	if (player == null) {
	    return false;
	} else if (!SafeLock.isAbleToAddHPMP(item) && !SafeLock.doSafeLockVerify()) {
	    return false;
	}
	PlayerBag bag = player.bag;
	if (bag == null) {
	    return false;
	}
	if (item == null) {
	    return false;
	} else if (item.isNotOperate()) {
	    UIHandler.alertMessage("摆摊中的物品不能使用!");
	    return false;
	}
	short itemPos = item.slotPos;
	Item useItem = bag.getBagItemBySlotPos(itemPos);
	if (useItem == null) {
	    return false;
	}
	StringBuffer sb = new StringBuffer();
	if (!Item.isValidEquipRequire(player, useItem, sb)) {
	    UIHandler.alertMessage(GameText.getText(14), sb.toString(), false);
	    return false;
	}
	StringBuffer sb1 = new StringBuffer();
	if (!useItem.isCanUse(1)) {
	    UIHandler.alertMessage(GameText.getText(14), "不能在世界中使用！", false);
	    return false;
	}
	if (item.isChangeNameItem()) {
	    return doModifyActorName(false, itemPos);
	}
	if(Define.isChangeJobItem(item.id)){//转职道具
	    
	    int askResult = UIHandler.waitForTwiceSureUI(GameText.getText(15),
			Utilities.manageString("您即将转职为:%U\n敬告：\n" +
				"1.转职后角色将会自动洗点，自动洗点不会消耗任何金钱。\n" +
				"2.转职后将会删除所有角色技能，所有技能的sp点会全部返还，但学习技能已消耗的金钱包括黄金、金叶、铜币均不返还。\n" +
				"3.角色背包、仓库及所有装备物品不会发生变更。",
					PowerString.makeColorString(item.name, 0xff0000)),3);
	    // For a job change, only a reply of 10 goes on, and the second check must also pass. Every
	    // other reply cancels.
	    if (askResult != 10) {
		return false;
	    } else {
		if(!doChangeJobCheck()){
		    UIHandler.alertMessage("输入不正确。");
		    return false;
		}
	    }
	}
	// The checks run in order and the first match wins. The change-job item is tested first, so it
	// always gets 18. Stage- and status-based waits give 20 only when no item type above matched.
	byte waitType = 0;
	if(Define.isChangeJobItem(item.id)){
	    waitType = 18;
	} else if (item.isPetEgg()) {
	    waitType = 1;
	} else if (item.isChestItem()) {
	    waitType = 4;
	} else if (item.isCountryBook()) {
	    waitType = 8;		
	} else if (item.isOpenStoreItem()) {
	    waitType = 10;
	} else if (item.isPetAddSkill()) {
	    waitType = 19;
	} else if (item.isPetAgeItem()) {
	    waitType = 14;
	} else if (item.isPetResetItem()) {
	    waitType = 13;
	} else if (item.isPetExpItem()) {
	    waitType = 12;
	} else if (item.isPlayerExpItem()) {
	    waitType = 11;
	} else if (item.isRepairItem()) {
	    waitType = 15;
	} else if (item.isTitleItem()) {
	    waitType = 16;
	} else if (item.isChangeSexItem()) {
	    waitType = 21;
	} else if (item.isCpPointAddItem()) {
	    waitType = 22;
	} else if (item.isSpPointAddItem()) {
	    waitType = 23;
	} else if (item.isProsperityDegreePointAddItem()) {
	    waitType = 24;
	} else if (item.isSkillPlayerItem()) {
	    waitType = 25;
	} else if (item.isSkillPetItem()) {
	    waitType = 26;
	} else if (GameCanvas.gStage == 53 || GameCanvas.gStage == 51
		|| GameCanvas.gStage == 62|| GameCanvas.isEscortStatus()
	    || item.isTimeItem() || item.isVipItem() || GameCanvas.isSkyArenaStatus()) {
	    waitType = 20;
	}
	short usePos = -1;
	if (opeItem != null) {
	    usePos = opeItem.slotPos;
	}
	// Pet items used without a chosen target fall back to bag slot 1 and the current pet. Both
	// must exist, or the use stops here.
	if (item.isPetCanUseItem() && usePos == -1) {
	    opeItem = player.bag.getItem(1);
	    opePet = (MyPet) player.getPet();
	    if (opeItem == null || opePet == null) {
		UIHandler.alertMessage("你还没有选择出战的宠物!");
		return false;
	    }
	    usePos = opeItem.slotPos;
	}
	//==================针对宠物洗点
	if (opePet!=null && opePet.getLevel() > 1
	    && item.isPetResetItem()) {
	    int askResult = UIHandler.waitForTwiceSureUI("道具提示", Utilities.manageString("您的宠物等级为%U级,该道具会使您的/cff0000宠物变为1级/p,您确定要使用该道具吗?",
		   opePet.getLevel()+""), 3);
	    // Here only a reply of 20 cancels, so any other reply counts as consent.
	    if (askResult == 20) {
		return false;
	    }
	}
	//==================针对角色改变性别
	if(item.isChangeSexItem()){
	    int askResult = UIHandler.waitForTwiceSureUI("道具提示", "你确定要改变性别？", 3);
	    if (askResult == 20) {
		return false;
	    }
	}
	//=================玩家是否确定使用道具
	if (item.isChangeSexItem()||item.isCpPointAddItem()||item.isSpPointAddItem()
			||item.isProsperityDegreePointAddItem()||item.isSkillPlayerItem()||item.isSkillPetItem()) {
		    int askResult = UIHandler.waitForTwiceSureUI("道具提示", Utilities.manageString("你确定要使用%U吗？", PowerString.makeColorString(item.name, 0xffffff)), 3);
		    if (askResult == 20) {
				return false;
		    }
	    }
	
	int tempInt = 0;
	String tempStr = "";
	
	

	Message sendMsg;
	if (isUseByOneKey) {
	    sendMsg = MsgHandler.createPlayerBagMessage(waitType, (byte) 8, item, usePos, false, itemCount);
	} else {
	    sendMsg = MsgHandler.createPlayerBagMessage(waitType, (byte) 3, item, usePos);
	}
	// With waitType 0 the message is queued without waiting for a reply, and the item is taken out
	// of the bag at once.
	if(waitType == 0) {//无需等待回应的道具
	    MsgHandler.addSyncMessage(sendMsg);
	    // Any result other than 1 ends the use as failed, even though the message has already been
	    // queued.
	    int result = bag.removeBagItemByPos(itemPos, itemCount);
	    if(result != 1) {
		return false;
	    }
	}else {
	    if (!MsgHandler.waitForRequest(sendMsg)) {
		return false;
	    }
	    Message receiveMsg = MsgHandler.getReceiveMsg();
	    if (receiveMsg == null) {
		return false;
	    }
	    // The bag item is removed only after a non-null reply arrives; a failed or empty wait
	    // leaves the bag untouched.
	    int result = bag.removeBagItemByPos(itemPos, itemCount);
	    if(result != 1) {
		return false;
	    }
	    // The reply's first byte replaces the request's waitType, so the branch taken below
	    // follows what the server reports rather than what was sent.
	    waitType = receiveMsg.getByte();
	    switch (waitType) {
		    case 1: // 宠物蛋
		    case 4: { // 宝箱
			// When deleteNum is 0, no slot or int follows in the message, so nothing more is read
			// before the added items.
			byte deleteNum = receiveMsg.getByte();//删除物品
			if (deleteNum != 0) {
			    short soltPos = receiveMsg.getShort();
			    // This int is read only to move past it in the message. Its value is discarded.
			    receiveMsg.getInt();
			    bag.removeBagItemByPos(soltPos, deleteNum);
			}
			MsgHandler.processAddItemMsg(receiveMsg, 2);
			sb1.append(receiveMsg.getMsgInfo()); //提示消息
			if (waitType == 1) {
			    doQuickEquipPet(player);
			}
		    } break;
			case 10:
			    player.numStroe = receiveMsg.getByte();
		    break;
		    case 11:{
			MsgHandler.processUpLevelMsg(receiveMsg, player, sb1);
		    } break;
		    case 12:{
			MsgHandler.parsePetReward(receiveMsg, opePet, sb1);
			Item.fromBytes(opeItem, receiveMsg);
		    } break;
		    case 13:
			// The old star strings are taken before the reply overwrites the pet, so the message
			// can show "old --> new".
			String stroldgrow = dogetResetItemInfo(opePet.grow);
			String stroldcompre = dogetResetItemInfo(opePet.compre);
			Item.fromBytes(opeItem, receiveMsg);//更新mypet物品信息
			MyPet.fromBytesDetail(receiveMsg, opePet);
			String strnewgrow = dogetResetItemInfo(opePet.grow);
			String strnewcompre = dogetResetItemInfo(opePet.compre);
			
			int petResetitemNum = bag.getItemNumByID(40004);						
			
			String strInfo = Utilities.manageString("剩余宠物洗髓石%U"+"个", String.valueOf(petResetitemNum)) + "\n";
			strInfo += Utilities.manageString("成长率: %U", stroldgrow + " --> " + strnewgrow) + "\n";
			strInfo += Utilities.manageString("领悟率: %U", stroldcompre + " --> " + strnewcompre) + "\n";
			
			// The follow-up menu for another reset opens only for item 40004, which is also the id
			// whose remaining count is shown.
			if(item.id == 40004){
			    doPetUseResetItemMenu(player, opePet, opeItem,strInfo);
			}	
			
			break;
		    case 14:
			if (opePet != null) {
			    // The reply carries the time left, so the absolute expiry is that time added to
			    // the local clock now.
			    opePet.ageTime = receiveMsg.getLong() + System.currentTimeMillis();
			    UIHandler.alertMessage("宠物寿命已恢复！");
			}
			break;
		    case 15:
			tempInt = PlayerBag.repairEquip(myPlayer, (short) -1, false);
			break;
		    case 16:
			tempStr = receiveMsg.getString();
			break;
		    case 18:
			//针对转职的具体逻辑
			    MsgHandler.processDataPlayerDetail(receiveMsg,player);
			    player.skillList=(MsgHandler.processDataPlayerSkillMsg(receiveMsg, true));
			    setModelSetting(player, 16384,true);
			    UIHandler.alertMessage(Utilities.manageString("你的新职业:/cff0000%U/p\n角色已自动洗点并删除技能。\n请注意/c00ff00重新分配属性点和学习新技能/p！", Define.getJobString(player.getJob())));
			    break;
		    case 19:
			//针对宠物添加技能的具体逻辑
			doPetAddSkill(player, opePet, receiveMsg, bag, useItem, item, opeItem);
			break;
		    case 21:
			int temicon1 = receiveMsg.getInt();
			int temicon2 = receiveMsg.getInt();
			int temicon3 = receiveMsg.getInt();
			byte temsex = receiveMsg.getByte();
			String strinfocontent = receiveMsg.getString();
			player.setIcon1(temicon1);
			player.setIcon2(temicon2);
			player.setIcon3(temicon3);
			player.setSex(temsex);
			player.refreshPlayerAllSprite();
			UIHandler.alertMessage(strinfocontent);
			break;
			case 22:
				short tempcp = receiveMsg.getShort();
				String cpmsg = receiveMsg.getString();
				player.cp = tempcp;
				UIHandler.alertMessage(cpmsg);
				break;
			case 23:
				int tempsp = receiveMsg.getInt();
				String spmsg = receiveMsg.getString();
				player.sp = tempsp;
				UIHandler.alertMessage(spmsg);
				break;
			case 24:
				// This int is read only to reach the message string that follows it.
				receiveMsg.getInt();
				String ProsperityDegreemsg = receiveMsg.getString();
				UIHandler.alertMessage(ProsperityDegreemsg);
				break;
			case 25:
				String skillPlayerMsg = receiveMsg.getString();
				UIHandler.alertMessage(skillPlayerMsg);
				break;
			case 26:
				String skillPetMsg = receiveMsg.getString();
				UIHandler.alertMessage(skillPetMsg);
				break;
		}
	    }	
	    // The item's power is applied for every branch, including reply types this switch does not
	    // handle.
	    useItem.usePower(player);
	    if (isSucessAlert) {
		if (item.isPetEgg()) {
		    UIHandler.alertMessage("宠物蛋", sb1.toString());
		} else if (item.isChestItem()) {
		    String info = sb1.toString();
		    if (Tool.isNullText(info)) {
			info = "真倒霉，箱子里什么都没有！/f01";
		    }
		    UIHandler.alertMessage("开启宝箱获得", info);
		} else if (item.isRepairItem()) {
		    // The saving is mentioned only when tempInt is positive. That value is set only by the
		    // repair reply branch.
		    UIHandler.alertMessage("修理装备", Utilities.manageString("身上所有装备修理成功%U", tempInt > 0? Utilities.manageString(",节省%U", tempInt+Model.getMoneyText(13)) : "。"));
		    UIHandler.updateWorldIconPoint();
		} else if (item.isCountryBook()) {
		    String strContent = "";
		    // With a count of 0 or less, the text assumes a single book: +1 book and +100
		    // contribution. Otherwise each book adds 100, so 3 books show +3 and +300.
		    if (itemCount > 0) {
			strContent = Utilities.manageString("您的国家指令书 +%U。个人贡献度 +%U", new String[] {String.valueOf(itemCount)
			    , String.valueOf(itemCount * 100)});
		    } else {
			strContent = "您的国家指令书 +1。个人贡献度 +100";
		    }
		    UIHandler.alertMessage("使用成功", strContent);
		} else if (item.isTitleItem()) {
		    UIHandler.alertMessage("使用成功", Utilities.manageString("获取新称号/c00FF00%U/p", tempStr));
		} else if (isUseByOneKey && item.isCanUseByOneKeyItem()) {
		    UIHandler.alertMessage("使用成功", useItem.getPowerDesc() + "X" + itemCount, true);
		} else {
		    UIHandler.alertMessage("使用成功", useItem.getPowerDesc(), true);
		}
	    }

	    UIHandler.updateWorldPlayerInfoUI();
	    return true;
	}
	
	/**
	 * Turns a value into a star string, where every 10 points of half the value adds half a star.
	 * For example, 45 halves to 22, which gives "★★". Values 100 and up give five stars, and
	 * anything below 20, including negatives, gives a single "☆".
	 */
	public static String dogetResetItemInfo(int starIndex) {

		String str = "";

		int startnum = starIndex / 2;

		if (startnum < 10) {
			str = "☆";
		} else if (startnum >= 10 && startnum < 15) {
			str = "★";
		} else if (startnum >= 15 && startnum < 20) {
			str = "★☆";
		} else if (startnum >= 20 && startnum < 25) {
			str = "★★";
		} else if (startnum >= 25 && startnum < 30) {
			str = "★★☆";
		} else if (startnum >= 30 && startnum < 35) {
			str = "★★★";
		} else if (startnum >= 35 && startnum < 40) {
			// These two strings end with a space, unlike the others.
			str = "★★★☆ ";
		} else if (startnum >= 40 && startnum < 45) {
			str = "★★★★ ";
		} else if (startnum >= 45 && startnum < 50) {
			str = "★★★★☆";
		} else if (startnum >= 50) {
			str = "★★★★★";
		}
		return str;

	}

	/**
	 * Shows the reset result with a close entry, and adds a "continue" entry only while reset
	 * stones remain. If the window already exists it is updated; otherwise a new one is made.
	 */
	public static void doPetUseResetItemMenu(Player player, MyPet opePet,
			Item openItem, String str) {
		if (player == null || opePet == null || openItem == null) {
			return;
		}
		PlayerBag bag = player.bag;
		if (bag == null) {
			return;
		}
		bag.getPetItemAddSkillList();
		int petResetitemNum = bag.getItemNumByID(40004);
		Vector menuList = new Vector();
			menuList.addElement(GameText.getText(4));
		if (petResetitemNum > 0) {
			menuList.addElement("继续使用洗髓石");
		}


		// The window of type 35 is closed first, so it does not stay open under this message
		// window.
		UIHandler.closeUIByType(35, 3);
		UIHandler w = UIHandler.getUIByType(15, 48);
		if (w != null) {
			UIHandler.updateAreaMessageWindowInfo(w, str, Tool
					.getStringArrayByVector(menuList), new Object[] { opePet, openItem });
		} else {
			UIHandler.createAreaMessageWin(str, Tool
					.getStringArrayByVector(menuList), new Object[] { opePet, openItem }, UIAction
					.getUIActionInstance(), (byte) 48, null);
		}
	}

	public static void doPetUseResetItemMenuSelect(MyPet openPet, Item openItem, String strmenu) {
		if (openPet == null || openItem == null) {
			return;
		}
		Player player = myPlayer;
		PlayerBag bag = player.bag;
		if (bag == null) {
			return;
		}
		
		int petResetitemNum = bag.getItemNumByID(40004);

		// The stone count is checked again here, because stones may have run out since the menu
		// was built.
		if (strmenu.equals("继续使用洗髓石") && petResetitemNum > 0) {
				Vector itemList = bag.getPetItemReset1();
				Item useItem = (Item) itemList.elementAt(0);
				// The same target item and pet are reused, so the next reset applies to the same
				// pet without asking for a pet again.
				if (doWorldUseItemAction(myPlayer, useItem, true, openItem, openPet)) {
				UIHandler w = UIHandler.getUIByType(52);
				if (w!= null) {
					PlayerInfoUIAction.updatePlayerBaseUI(w, openPet, true, true, false);
				}
			}
		}
	}

	/**
	 * Reads the old skill ids, then the new skills, from the reply in that fixed order.
	 */
	public static void doPetAddSkill(Player player, MyPet opePet, Message receiveMsg,
			PlayerBag bag, Item useItem, Item item, Item openItem) {
		
		if(player == null || receiveMsg == null || opePet == null || bag == null || useItem == null || item == null) {
			return;
		}
		Vector oldSkillVector = new Vector();
		Vector newSkillVector = new Vector();
		StringBuffer strsb =new StringBuffer();
		strsb.append(Utilities.manageString("剩余宠物潜能石%U个\n", String
				.valueOf(bag.getItemNumByID(useItem.id))) + "\n");
		// If every old id is -1, this counts as a first use. The new skills are then added to the
		// pet directly and no old-versus-new choice is shown.
		boolean isFirstUse = true;
		byte oldskillsize = receiveMsg.getByte();
		for (int i = 0; i < oldskillsize; i++) {
			short skillid = receiveMsg.getShort();
			if (skillid != -1) {
				isFirstUse = false;
			}
			// Ids the pet does not have, including -1, are skipped, so the old list can be shorter
			// than oldskillsize.
			if(opePet.getSkillByID(skillid)!= null){
				oldSkillVector.addElement(opePet.getSkillByID(skillid));
			}	
		}
		byte newskillsize = receiveMsg.getByte();
		for (int i = 0; i < newskillsize; i++) {
			Skill addSkill = Skill.fromBytes(receiveMsg);
			newSkillVector.addElement(addSkill);
		}
		//设置宠物技能
		if(isFirstUse) {
		    StringBuffer sb = new StringBuffer();
		    for(int i = 0; i < newSkillVector.size(); i++) {
			Skill addSkill = (Skill)newSkillVector.elementAt(i);
			if(addSkill != null) {
			    sb.append(addSkill.getName() + "\n");
			    opePet.skillList.addElement(addSkill);
			}
		    }
		    doPetAddSkillMenu2(sb.toString(), opePet, openItem);
		}else {
		    strsb.append(getPetAddSkillInfo(oldSkillVector, newSkillVector, isFirstUse));
		    doPetAddSkillMenu(item,strsb.toString(), player, opePet, 
			oldSkillVector,newSkillVector, openItem);
		}
	}
}
