package com.hz.main;

import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.ChargeActivity;
import com.hz.core.ChatUp;
import com.hz.core.Define;
import com.hz.core.Item;
import com.hz.core.LoginLotteryDraw;
import com.hz.core.OnLineReWard;
import com.hz.core.PlayerBag;
import com.hz.core.Skill;
import com.hz.core.SpriteGuide;
import com.hz.core.WoAdd;
import com.hz.net.Message;
import com.hz.string.PowerString;
import com.hz.ui.UIHandler;

public class GameWorld {

public static Player myPlayer		=null;		

	//getWay: 1 升星, 3 绑定
	public static String doGetNextStarInfo(Item item,Message msg,int itemNum,byte getWay,boolean tempAscensionStar){
		// An empty string is returned before msg is read, so the caller's message position is left
		// unchanged in that case.
		if(myPlayer==null || myPlayer.bag==null){
			return "";
		}
		PlayerBag	bag				=myPlayer.bag;
		short 		atkMin			=0;	
		short 		atkMax			=0;
		
		byte		nextstar,ascensionStarProbability;
		short		def_str,def_agi,def_mag,powerValue1,powerValue2,powerValue3;
		short 		bindPoweValue1,bindPoweValue2;	
		boolean		isweapon;	
		StringBuffer buff = new StringBuffer();
		item.getItemClass();
		//获得道具描述
		if(getWay == 3)	//绑定
		{
			buff.append("绑定后");
		}
		buff.append(item.getRewardDesc()+"\n");

		
		// Fields must be read in this exact order: star, success rate, three armour values, three
		// effect values, two bind-effect values.
		nextstar=msg.getByte();//升星后最终星数
		
		ascensionStarProbability=msg.getByte();// 成功率
		
		def_str=msg.getShort();	//后劈砍护甲
		def_agi=msg.getShort(); //后穿刺护甲
		def_mag=msg.getShort(); //后魔法护甲
		powerValue1=msg.getShort(); //后效果1的值
		powerValue2=msg.getShort();	//后效果2的值
		powerValue3=msg.getShort();	//后效果3的值
		bindPoweValue1=msg.getShort(); //后绑定效果1值
		bindPoweValue2=msg.getShort(); //后绑定效果2值

		
		//升星
		if(getWay==1)
		{
			buff.append(Utilities.manageString("升星：%U --> %U \n",new String[]{getStarInfo(item.star,item.ascensionStar), getStarInfo(nextstar,item.ascensionStar)}));
		}
		else if(getWay == 3)	//绑定
		{
			buff.append("性质变化如下:\n");
			buff.append(GameText.getText(212)+": "+ getStarInfo(nextstar,item.ascensionStar)+"\n");
		}
		
		
		if(def_str!=0){
			buff.append(Utilities.manageString("劈砍护甲: %U -> %U \n",new String[]{String.valueOf(item.def_str),PowerString.makeColorString(String.valueOf(def_str),getItemStarFontColor(item.def_str,def_str))}));
		}
		if(def_agi!=0){
			buff.append(Utilities.manageString("穿刺护甲: %U -> %U \n",new String[]{String.valueOf(item.def_agi),PowerString.makeColorString(String.valueOf(def_agi),getItemStarFontColor(item.def_agi,def_agi))}));
		}
		if(def_mag!=0){
			buff.append(Utilities.manageString("魔法护甲: %U -> %U \n",new String[]{String.valueOf(item.def_mag),PowerString.makeColorString(String.valueOf(def_mag),getItemStarFontColor(item.def_mag,def_mag))}));
		}
		// A line is shown only when both the new value and the item's effect id are nonzero and
		// the effect can ascend. The "now" value is recomputed from the base value, star and bind
		// state, not read directly.
		if (powerValue1 !=0 && item.power1!=0) {
			if(item.isAscension(item.power1))	{
				short nowValue1 = Item.getpowerValueAdd(item.powerValue1,item.ascensionStar,item.star,item.isBinded(),item.isAscension(item.power1));
				buff.append(Utilities.manageString("效果1: %U -> %U \n",new String[]{Define.getPowerDesc(item.power1,nowValue1),PowerString.makeColorString(Define.getPowerDesc(item.power1,powerValue1),getItemStarFontColor(nowValue1,powerValue1))}));
			}
		}
		if (powerValue2 !=0 && item.power2!=0) {
			if(item.isAscension(item.power2))
			{
				short nowValue2 = Item.getpowerValueAdd(item.powerValue2,item.ascensionStar,item.star,item.isBinded(),item.isAscension(item.power2));
				buff.append(Utilities.manageString("效果2: %U -> %U \n",new String[]{Define.getPowerDesc(item.power2,nowValue2),PowerString.makeColorString(Define.getPowerDesc(item.power2,powerValue2),getItemStarFontColor(nowValue2,powerValue2))}));
			}
		}
		if (powerValue3 !=0 && item.power3!=0) {
			if(item.isAscension(item.power3))
			{
				short nowValue3 = Item.getpowerValueAdd(item.powerValue3,item.ascensionStar,item.star,item.isBinded(),item.isAscension(item.power3));
				buff.append(Utilities.manageString("效果3: %U -> %U \n",new String[]{Define.getPowerDesc(item.power3,nowValue3),PowerString.makeColorString(Define.getPowerDesc(item.power3,powerValue3),getItemStarFontColor(nowValue3,powerValue3))}));
			}
		}
		if(bindPoweValue1 != 0 && item.bindPower1 != 0){
			if(item.isAscension(item.bindPower1))
			{
				short nowValue1 = Item.getpowerValueAdd(item.bindPowerValue1,item.ascensionStar,item.star,item.isBinded(),item.isAscension(item.bindPower1));
				buff.append(Utilities.manageString("绑定效果1: %U -> %U \n",new String[]{Define.getPowerDesc(item.bindPower1,nowValue1),PowerString.makeColorString(Define.getPowerDesc(item.bindPower1,bindPoweValue1),getItemStarFontColor(nowValue1,bindPoweValue1))}));
			}
		}
		
		if(bindPoweValue2 != 0 && item.bindPower2 != 0){
			if(item.isAscension(item.bindPower2))
			{
				short nowValue1 = Item.getpowerValueAdd(item.bindPowerValue2,item.ascensionStar,item.star,item.isBinded(),item.isAscension(item.bindPower2));
				buff.append(Utilities.manageString("绑定效果2: %U -> %U \n",new String[]{Define.getPowerDesc(item.bindPower2,nowValue1),PowerString.makeColorString(Define.getPowerDesc(item.bindPower2,bindPoweValue2),getItemStarFontColor(nowValue1,bindPoweValue2))}));
			}
		}
		
		
		// In bind mode the star and armour values are committed to the item. The effect values
		// shown above are not committed here.
		if(getWay==3)
		{	
			item.star = nextstar;
			item.def_str=def_str;	
			item.def_agi=def_agi;
			item.def_mag=def_mag;
		}
		

		// The weapon flag follows the armour and effect block. Attack min and max come after it
		// only when it is true, so they must be read here to keep the later fields aligned.
		isweapon=msg.getBoolean();
		
		if(isweapon){
			atkMin=msg.getShort();
			atkMax=msg.getShort();
			if(atkMax!=0){
				buff.append(Utilities.manageString("攻击: %U -> %U \n",new String[]{item.atkMin+"~"+item.atkMax,PowerString.makeColorString(atkMin+"~"+atkMax,getItemStarFontColor(item.atkMax,atkMax))}));
			}
			
			if(getWay==3)	//绑定
			{
				item.atkMin = atkMin;
				item.atkMax = atkMax;
				if(item!=null)
					bag.setItem(item,item.slotPos);
				UIHandler uiHandler = UIHandler.getUIByType(2);
				UIHandler.updateDataToPlayerEquipUI(uiHandler, myPlayer, false);
			}
		}
		//====进阶升星属性====
		
		short		power14,power15,power16,power17;
		// The four advanced-effect values are always present in the message, even when
		// tempAscensionStar is false. Reading them keeps the advanced star cap and star count that
		// follow aligned.
		power14=msg.getShort(); //后效果4值
		power15=msg.getShort(); //后效果5值
		power16=msg.getShort(); //后效果6值
		power17=msg.getShort(); //后效果7值

		//===============================//
		item.upgradeAscensionStar=msg.getByte();	//进阶升星上限
		item.upgradeStar=msg.getByte();	//进阶星数
	
		if(tempAscensionStar){
			int colorindex = 4177151;
			
			// The next advanced star is the current count plus one, cast back to byte. A count of
			// 127 wraps to -128, which getStarInfo renders as an empty string.
			byte upgradeNextStar = (byte)(item.upgradeStar+1); 
			if(getWay==1)
			{

				buff.append(Utilities.manageString("进阶升星：%U --> %U \n",
						new String[]{PowerString.makeColorString(getStarInfo(item.upgradeStar,item.upgradeAscensionStar),colorindex), 
						PowerString.makeColorString(getStarInfo(upgradeNextStar,item.upgradeAscensionStar),colorindex)}));
			}
			else if(getWay == 3)	//绑定
			{
				buff.append("性质变化如下:\n");
				buff.append(GameText.getText(212)+": "+ getStarInfo(item.upgradeStar,item.upgradeAscensionStar)+"\n");
			}
			if (power14 !=0 && item.power4!=0){
				if(item.isAscension(item.power4))	{
					short nowValue4 = Item.getpowerValueAdd(item.powerValue4,item.upgradeAscensionStar,item.upgradeStar,item.isBinded(),item.isAscension(item.power4));
					buff.append(Utilities.manageString("进阶效果1: %U -> %U \n",new String[]{
							PowerString.makeColorString(Define.getPowerDesc(item.power4,nowValue4),colorindex),
							PowerString.makeColorString(Define.getPowerDesc(item.power4,power14),getItemStarFontColor(nowValue4,power14))}));
				}
			}
			if (power15 !=0 && item.power5!=0){
				if(item.isAscension(item.power5))	{
					short nowValue5 = Item.getpowerValueAdd(item.powerValue5,item.upgradeAscensionStar,item.upgradeStar,item.isBinded(),item.isAscension(item.power5));
					buff.append(Utilities.manageString("进阶效果2: %U -> %U \n",new String[]{
							PowerString.makeColorString(Define.getPowerDesc(item.power5,nowValue5),colorindex),
							PowerString.makeColorString(Define.getPowerDesc(item.power5,power15),getItemStarFontColor(nowValue5,power15))}));
				}
			}
			if (power16 !=0 && item.power6!=0) {
				if(item.isAscension(item.power6))	{
					short nowValue6 = Item.getpowerValueAdd(item.powerValue6,item.upgradeAscensionStar,item.upgradeStar,item.isBinded(),item.isAscension(item.power6));
					buff.append(Utilities.manageString("进阶效果3: %U -> %U \n",new String[]{
							Define.getPowerDesc(item.power6,nowValue6),
							PowerString.makeColorString(Define.getPowerDesc(item.power6,power16),getItemStarFontColor(nowValue6,power16))}));
				}
			}
			if (power17 !=0 && item.power7!=0) {
				if(item.isAscension(item.power7))	{
					short nowValue7 = Item.getpowerValueAdd(item.powerValue7,item.upgradeAscensionStar,item.upgradeStar,item.isBinded(),item.isAscension(item.power7));
					buff.append(Utilities.manageString("进阶效果4: %U -> %U \n",new String[]{
							Define.getPowerDesc(item.power7,nowValue7),
							PowerString.makeColorString(Define.getPowerDesc(item.power7,power17),getItemStarFontColor(nowValue7,power17))}));
				}
			}
		}
		if(getWay==1)
		{
			// The scroll count and success rate are appended only for upgrades.
			// ascensionStarProbability is a byte, so values above 127 print as negative.
			buff.append(Utilities.manageString("\n剩余装备升星卷轴: /cFFFF00%U/p 个 \n",itemNum+""));
			buff.append(Utilities.manageString("成功率 /cFFFF00%U%/p,升星失败不影响现有属性。",ascensionStarProbability+""));
		}
		 
		 return  buff.toString();
	}
	
	/**
	 * Reads the same message layout as doGetNextStarInfo but shows only attack and advanced-star
	 * changes. The basic star, armour and effect fields are read and discarded only to advance the
	 * message.
	 */
	public static String doGetNextUpgradeStarInfo(Item item,Message msg,int itemNum,byte getWay){
		if(item==null || msg==null || myPlayer==null || myPlayer.bag==null){
			return "";
		}
		PlayerBag	bag				=myPlayer.bag;
		StringBuffer buff 			= new StringBuffer();
		item.getItemClass();
		//获得道具描述
		if(getWay == 3)	//绑定
		{
			buff.append("绑定后");
		}
		buff.append(item.getRewardDesc()+"\n");

		byte        ascensionStarProbability; 
		
		// These values are consumed only to keep later fields aligned; removing any read shifts
		// everything after it.
		msg.getByte();//升星后最终星数
		
		ascensionStarProbability=msg.getByte();// 成功率
		

		msg.getShort();                       //后劈砍护甲
		msg.getShort(); 						//后穿刺护甲
		msg.getShort();  						//后魔法护甲
		msg.getShort();       					//后效果1的值
		msg.getShort();	    					//后效果2的值
		msg.getShort();	    					//后效果3的值
		msg.getShort();    						//后绑定效果1值
		msg.getShort();    						//后绑定效果2值


		short  atkMin= 0;	
		short  atkMax= 0;
		boolean isWeapon=msg.getBoolean();
		
		if(isWeapon){
			atkMin = msg.getShort();
			atkMax = msg.getShort();
			if(atkMax!=0){
				buff.append(Utilities.manageString("攻击: %U -> %U \n",new String[]{item.atkMin+"~"+item.atkMax,PowerString.makeColorString(atkMin+"~"+atkMax,getItemStarFontColor(item.atkMax,atkMax))}));
			}
			
			if(getWay==3)	//绑定
			{
				
				item.atkMin = atkMin;
				item.atkMax = atkMax;
				if(item!=null)
					bag.setItem(item,item.slotPos);
				UIHandler uiHandler = UIHandler.getUIByType(2);
				UIHandler.updateDataToPlayerEquipUI(uiHandler, myPlayer, false);
			}
		}
		//====进阶升星属性====
		
		short		power14,power15,power16,power17;
		power14=msg.getShort(); //后效果4值
		power15=msg.getShort(); //后效果5值
		power16=msg.getShort(); //后效果6值
		power17=msg.getShort(); //后效果7值

		//===============================//
		item.upgradeAscensionStar=msg.getByte();	//进阶升星上限
		item.upgradeStar=msg.getByte();	//进阶星数
		
		Tool.debug("iiitem.powerValue4="+item.powerValue4+",item.powerValue5="+item.powerValue5+",item.powerValue6="+item.powerValue6+",item.powerValue7="+item.powerValue7);
		
		// The new advanced values are written into the item before the now values below are
		// computed. In bind mode each line therefore compares against the already-updated base.
		if(getWay==3)	//绑定
		{
			item.powerValue4 = power14;
			item.powerValue5 = power15;
			item.powerValue6 = power16;
			item.powerValue7 = power17;
		}
	
	
		byte upgradeNextStar = (byte)(item.upgradeStar+1);
		if(getWay==1)
		{
			int colorindex = 4177151;
			buff.append(Utilities.manageString("进阶升星：%U --> %U \n",
					new String[]{PowerString.makeColorString(getStarInfo(item.upgradeStar,item.upgradeAscensionStar)+"",colorindex), 
					PowerString.makeColorString(getStarInfo(upgradeNextStar,item.upgradeAscensionStar)+"",colorindex)}));
		}
		else if(getWay == 3)	//绑定
		{
			buff.append("性质变化如下:\n");
			buff.append(GameText.getText(212)+": "+ getStarInfo(item.upgradeStar,item.upgradeAscensionStar)+"\n");
		}
		
		if (power14 !=0 && item.power4!=0){
			if(item.isAscension(item.power4))	{
				short nowValue4 = Item.getpowerValueAdd(item.powerValue4,item.upgradeAscensionStar,item.upgradeStar,item.isBinded(),item.isAscension(item.power4));
				buff.append(Utilities.manageString("进阶效果1: %U -> %U \n",new String[]{
						Define.getPowerDesc(item.power4,nowValue4),
						PowerString.makeColorString(Define.getPowerDesc(item.power4,power14),getItemStarFontColor(nowValue4,power14))}));
			}
		}
		if (power15 !=0 && item.power5!=0){
			if(item.isAscension(item.power5))	{
				short nowValue5 = Item.getpowerValueAdd(item.powerValue5,item.upgradeAscensionStar,item.upgradeStar,item.isBinded(),item.isAscension(item.power5));
				buff.append(Utilities.manageString("进阶效果2: %U -> %U \n",new String[]{
						Define.getPowerDesc(item.power5,nowValue5),
						PowerString.makeColorString(Define.getPowerDesc(item.power5,power15),getItemStarFontColor(nowValue5,power15))}));
			}
		}
		if (power16 !=0 && item.power6!=0) {
			if(item.isAscension(item.power6))	{
				short nowValue6 = Item.getpowerValueAdd(item.powerValue6,item.upgradeAscensionStar,item.upgradeStar,item.isBinded(),item.isAscension(item.power6));
				buff.append(Utilities.manageString("进阶效果3: %U -> %U \n",new String[]{
						Define.getPowerDesc(item.power6,nowValue6),
						PowerString.makeColorString(Define.getPowerDesc(item.power6,power16),getItemStarFontColor(nowValue6,power16))}));
			}
		}
		if (power17 !=0 && item.power7!=0) {
			if(item.isAscension(item.power7))	{
				short nowValue7 = Item.getpowerValueAdd(item.powerValue7,item.upgradeAscensionStar,item.upgradeStar,item.isBinded(),item.isAscension(item.power7));
				buff.append(Utilities.manageString("进阶效果4: %U -> %U \n",new String[]{
						Define.getPowerDesc(item.power7,nowValue7),
						PowerString.makeColorString(Define.getPowerDesc(item.power7,power17),getItemStarFontColor(nowValue7,power17))}));
			}
		}
		
		if(getWay==1)
		{
			buff.append(Utilities.manageString("\n剩余进阶升星卷轴: /cFFFF00%U/p 个 \n",itemNum+""));
			buff.append(Utilities.manageString("成功率 /cFFFF00%U%/p,升星失败不影响现有属性。",ascensionStarProbability+""));
		}
		 
		 return  buff.toString();
	}
	//显示升星情况下的星级
	public static String getStarInfo(byte starNum,byte ascensionStar){
		String pingjiStrInfo="";
		if(ascensionStar <= 0)
		{
			pingjiStrInfo = "无";
			return pingjiStrInfo;
		}
		
		if(starNum<0)
		{
			//星级为负时不显示
		}
		else
		{
			switch (starNum) {
				case 0:
					pingjiStrInfo ="☆";
					break;
				case 1:
					pingjiStrInfo ="★";
					break;
				case 2:
					pingjiStrInfo ="★★";
					break;
				case 3:
					pingjiStrInfo ="★★★";
					break;
				case 4:
					pingjiStrInfo ="★★★★";
					break;
				case 5:
					pingjiStrInfo ="★★★★★";
					break;

				default:
					pingjiStrInfo ="★×"+starNum;
					break;
				}
		}
		return pingjiStrInfo;
	}
	
	//进阶升星的星级
	public static String getUpgradeStarInfo(byte upgradeStarNum,byte upgradeAscensionStar){
		String pingjiStrInfo="";
		if(upgradeAscensionStar <= 0)
			return pingjiStrInfo;
		if(upgradeStarNum<0)
		{
			//星级为负时不显示
		}
		else
		{
			switch (upgradeStarNum) {
			case 0:
				pingjiStrInfo ="☆";
				break;
			case 1:
				pingjiStrInfo ="★";
				break;
			case 2:
				pingjiStrInfo ="★★";
				break;
			case 3:
				pingjiStrInfo ="★★★";
				break;
			case 4:
				pingjiStrInfo ="★★★★";
				break;
			case 5:
				pingjiStrInfo ="★★★★★";
				break;

			default:
				pingjiStrInfo ="★x"+upgradeStarNum;
				break;
			}
			
			int colorindex = 4177151;
			pingjiStrInfo = PowerString.makeColorString(pingjiStrInfo,colorindex);
		}
		return pingjiStrInfo;
	}
	
	/**属性提升后文字进行颜色渲染时使用
	 * @param nowNum	当前值
	 * @param nextNum	提升后值
	 */
	public static int getItemStarFontColor(int nowNum,int nextNum){
		
		int colorIndex = 16439945;
		
		if(nowNum > nextNum){
			//减少
			colorIndex = 16711680;
		}
		else if(nowNum < nextNum){
			//增加
			colorIndex = 65280;
		}
		
		return colorIndex;
	}
	
	
	/**
	 * 登录领奖询问
	 */
	public static void doLoginRewardAsk(String strInfo)
	{
		// The dialog is tagged with subtype 7 so its confirm can be routed to the login-reward
		// handler. The final argument, 6, selects the dialog kind.
		UIHandler uiHandler = UIHandler.createTwiceSureUI(GameText.getText(15),strInfo, GameText.getText(23), GameText.getText(4), 6);
		uiHandler.setSubType((short) 7);
		uiHandler.setStatusFlag(false, 512);
	}
	
	/**
	 * 是否显示小精灵新手引导
	 */
	public static boolean isShowSrpiteGuide()
	{
		// The guide shows only when settings bit 32768 is not set on the player.
		return myPlayer != null && !myPlayer.isSettingBit(32768) && SpriteGuide.isSpriteGuideReach();
	}
	
	/**
	 * 是否显示小精灵引导光芒
	 */
	public static boolean isShowSrpiteGuideGlint()
	{
		return isShowSrpiteGuide() && ChatUp.isShowGlint;
	}
	
	/**
	 * 是否显示在线奖励图标
	 */
	public static boolean isShowOnLineReward()
	{
		return OnLineReWard.isShowIcon;
	}
	/**
	 * 是否显示在线奖励提示
	 */
	public static boolean isShowOnLineRewardPro()
	{
		return OnLineReWard.onLineReWardInit != null && OnLineReWard.onLineReWardInit.doShowPrompt();
	}
	/**
	 * 是否显示登录翻牌图标
	 */
	public static boolean isShowLoginLotteryDraw()
	{
		return LoginLotteryDraw.showInWorld();
	}
	
	
	/**
	 * 是否显示充值活动
	 */
	public static boolean isShowisChargeActivity()
	{
		return ChargeActivity.isChargeActivityOpen;
	}
	
	/**
	 * 是否显示WoAdd奖励
	 */
	public static boolean isShowisWoAddReward()
	{
		// The local flag is always false, so this method always returns false.
		// WoAdd.isShowChargeReward is still evaluated first.
		boolean isShowWoAddReward = false;
		return WoAdd.isShowChargeReward()&&isShowWoAddReward;
	}
	/**
	 * 是否显示WoAdd充值
	 */
	public static boolean isShowisWoAddActivity()
	{
		// The same applies here: the method always returns false, after calling
		// WoAdd.isShowChargeActivity.
		boolean isShowWoAddReward = false;
		return WoAdd.isShowChargeActivity()&&isShowWoAddReward;
	}
	
	/**
	 * 是否显示世界商城图标
	 */
	public static boolean isShowWorldShop()
	{
		// The shop icon appears from level 5 upward.
		return myPlayer != null && myPlayer.getLevel() >= 5;
	}
	
	/**
	 * 是否显示队形图标
	 */
	public static boolean isShowFormation()
	{
		// Requires formations to be globally enabled, the player to be in a team and a formation
		// skill to be assigned.
		return myPlayer != null && Skill.isformationopen && myPlayer.isPlayerTeam() && myPlayer.formationSkill != null;
	}
}
