/*
 * Client-side model of one country: its resources, buildings, members, missions, storage, alliance
 * and war data, plus the actions that change them over the network. Nearly all actions follow one
 * path: SafeLock.doSafeLockVerify, a rank check such as isKing, a confirmation from
 * UIHandler.waitForTwiceSureUI where a result of 20 stops the action, a request through
 * MsgHandler.waitForRequest, then MsgHandler.getReceiveMsg read field by field in the exact order
 * the server wrote it, and only then are local fields updated. Country info replies enter through
 * fromBytes, which branches on a leading type byte and shares the fromBytesReflash block with
 * several other replies. One private bit mask, loadStatus, records one-time loads and per-entry
 * flags such as alliance owner, and only isLoad and setLoadStatus touch it. Country objects with
 * id -1 serve as plain rows in lists.
 */
package com.hz.core;

import com.hz.actor.ListPlayer;
import com.hz.actor.Model;
import com.hz.actor.MyPet;
import com.hz.actor.NPC;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameForm;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.main.SafeLock;
import com.hz.net.Message;
import com.hz.string.PowerString;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

//国家处理操作
public class Country {

	/**
	 * Values of the status field: a new Country starts at STATUS_INACTIVE, fromBytes overwrites it
	 * from the INFO_NORMAL reply, and doCountryActive sets STATUS_NORMAL after the server answers
	 * an activation.
	 */
	public static final byte	STATUS_NORMAL					= 1;						//1. 正常
	public static final byte	STATUS_INACTIVE					= 2;						//2. 未激活
	public static final byte	STATUS_INVALID					= 3;						//3. 解散

	/**
	 * Cost of activation read by doCountryActive: element 1 is printed as the amount and element 0
	 * is handed to Model.getMoneyText as the money type; the whole array also goes to
	 * GameWorld.getMoneyArrayValue for the balance check.
	 */
	public static int[]			ACTIVATE_MONEY					= { 11, 200 };

	/**
	 * Static, so one value is shared by all Country objects; doCountryList sends it as the name
	 * filter of every country list request.
	 */
	public static String		SEARCH_COUNTRY_NAME				= "";

	/**
	 * Leading type byte of a country info reply, chosen by the caller of getCountryInfo and
	 * branched on in fromBytes. INFO_NORMAL reads its own header and then the same block as
	 * INFO_REFRESH; INFO_ENTER reads only the two entry taxes.
	 */
	public static final byte	INFO_NORMAL						= 0;
	public static final byte	INFO_BUILDING					= 1;
	public static final byte	INFO_COMMAND					= 2;
	public static final byte	INFO_MISSION					= 3;
	public static final byte	INFO_REFRESH					= 4;
	public static final byte	INFO_ENTER						= 5;

	public static final int		MAX_TAX_RATE					= 100;

	// 国家建筑属性索引
	public static final int		BUILDING_ID						= 0;						// 建筑ID
	/**
	 * Slot layout of each int[] in buildingList: id and level come from fromBytesBuildingList, the
	 * requirement slots from fromBytesBuildingAttr. A level of 0 or less means the building is not
	 * built yet. Arrays are BUILDING_ATTR_SIZE long, so slots after BUILDING_REQ_PROSPERITY are
	 * never filled and stay 0.
	 */
	public static final int		BUILDING_LEVEL					= 1;						// 建筑等级
	public static final int		BUILDING_REQ_MONEY1				= 2;						// 建造&升级
	public static final int		BUILDING_REQ_MONEY3				= 3;						// 建造&升级
	public static final int		BUILDING_REQ_WOOD				= 4;						// 建造&升级
	public static final int		BUILDING_REQ_STONE				= 5;						// 建造&升级
	public static final int		BUILDING_REQ_IRON				= 6;						// 建造&升级
	public static final int		BUILDING_REQ_LAND				= 7;						// 建造&升级
	public static final int		BUILDING_REQ_SCALE				= 8;						// 升级
	public static final int		BUILDING_REQ_PROSPERITY			= 9;						// 升级
	public static final int		BUILDING_ATTR_SIZE				= 13;						// 索引大小

	/**
	 * Defender answers kept in fightType; getWarTypeText turns 0, 1 and 2 into undecided, agreed
	 * and refused payment text, and any other value into GameText 70.
	 */
	public static final byte	WAR_TYEP_XXX					= 0;
	public static final byte	WAR_TYEP_MONEY					= 1;
	public static final byte	WAR_TYEP_BUILD					= 2;

	public static final byte	COUNTRY_MISSION_LEVEL_ALL		= 0;
	public static final byte	COUNTRY_MISSION_LEVEL_LOW		= 1;
	public static final byte	COUNTRY_MISSION_LEVEL_MID		= 2;
	public static final byte	COUNTRY_MISSION_LEVEL_HIGH		= 3;

	// 宣战对方处理类型
	public static final byte	WAR_DECLARE_ASK_AGREE			= 1;
	/**
	 * With WAR_DECLARE_ASK_AGREE, the two answers doWarDeclareAsk sends; only these two values
	 * produce a success alert, and any other type is still sent but shows nothing.
	 */
	public static final byte	WAR_DECLARE_ASK_REFUSE			= 2;

	// 资料更新标志
	public static final int		LOAD_BUILDING					= 0x0001;
	/**
	 * Bits of loadStatus, next to LOAD_BUILDING above, set and tested through setLoadStatus and
	 * isLoad. SET_STORAGE_SYSTEM, LOAD_MAIN_MENU and the WAR_* bits further down share the same
	 * int, so a new flag must use a bit none of them already takes.
	 */
	public static final int		LOAD_MEMBER_LIST				= 0x0002;
	public static final int		LOAD_POWER						= 0x0004;
	public static final int		LOAD_MISSION					= 0x0008;
	public static final int		LOAD_COUNTRY_LIST				= 0x0010;
	public static final int		LOAD_FIRST_ASSIGN				= 0x0400;
	public static final int		IS_OPERATE_MISSION				= 0x0800;
	public static final int		LOAD_DONATE_LIST				= 0x1000;

	/**
	 * Not a load marker: doCountryStorageList sets or clears this bit from its isSystem argument,
	 * and isSystemStore reads it back so doCountryStoreGet asks the same storage that was listed.
	 */
	public static final int		SET_STORAGE_SYSTEM				= 0x0020;
	public static final int		LOAD_MAIN_MENU					= 0x2000;

	//联盟状态
	public static final byte	UNION_STATUS_NORMAL				= 0;						//正常
	/**
	 * Alliance and war values also stored in the byte field status; they overlap the STATUS_*
	 * values (1 and 2 appear in both sets), so what status means depends on which loader filled
	 * the object.
	 */
	public static final byte	UNION_STATUS_PROTECT			= 1;						//保护
	public static final byte	UNION_STATUS_WAR				= 2;						//国战
	public static final byte	UNION_STATUS_TEST				= 3;						//演习
	public static final byte	UNION_STATUS_APPLY				= 4;						//申请中
	/**
	 * High loadStatus bits marking the role of an alliance member entry: doGetMyUnion marks the
	 * first member as owner and pending entries as applying, and getUnionStatus reads them back,
	 * checking apply before owner.
	 */
	public static final int		WAR_IS_UNION_OWNER				= 0x800000;					//是联盟首领
	public static final int		WAR_IS_APPLY_UNION				= 0x400000;					//申请加入联盟中
	/**
	 * One-time load markers; doGetBuildList and doLoadSoldierList set them before the work starts,
	 * so a failed load is not repeated while the bit stays set.
	 */
	public static final int		WAR_LOAD_BUILD_LIST				= 0x100000;					//读取建筑列表
	public static final int		WAR_LOAD_SOLDIER_LIST			= 0x200000;					//读取士兵列表

	/**
	 * Values of soldierType, sent with soldier list requests and with answers to soldier
	 * applications.
	 */
	public static final byte	SOLDIER_TYPE_WAR_MENBER			= 1;						//国战成员
	public static final byte	SOLDIER_TYPE_APPLY				= 2;						//国战成员申请
	public static final byte	SOLDIER_TYPE_HPLT_APPLY			= 3;
	//国家ID
	public int					id;
	// 国家ID
	public int					countryID1;
	/**
	 * Attacker and defender of a war entry built by doGetWarList; getWarFightInfo2 prints
	 * countryName1 as the attacking side and countryName2 as the defending side.
	 */
	public int					countryID2;
	public String				countryName1;
	public String				countryName2;
	/**
	 * War buildings, null until doGetBuildList fills them; each entry may carry a nextWarBuild
	 * preview of its next level.
	 */
	public WarBuild[]			buildList;																				//国战建筑
	public int					militaryStrength;																		//战力值
	public int					soldierNum;																				//士兵数
	public int					soldierMax;																				//士兵上限
	public int					helpNum;																				//援军数
	public int					helpMax;																				//援军上限
	public int					campLevel;																				//阵营等级
	public short				warCount;																				//国战次数
	public byte					warWinRate;																				//国战胜率
	/**
	 * Rows of the current soldier page, replaced on each doGetSoldierList reply and read by
	 * getSoldier.
	 */
	public Vector				soldierList;																			//列表

	/**
	 * Turns the given flag bits of loadStatus on or off through Tool.setBit; this method and
	 * isLoad are the only code in this class that touches loadStatus.
	 */
	public void setLoadStatus(boolean isLoad, int flag) {
		loadStatus = Tool.setBit(isLoad, flag, loadStatus);
	}

	public boolean isLoad(int flag) {
		return Tool.isBit(flag, loadStatus);
	}

	/**
	 * Drops the first-assign marker and the current selection, so the next doCountryAssignMemList
	 * sends its first-load flag again and rebuilds assignModelList. Until then isAssignMem and
	 * doCountryAssignMission see a null selection and return false.
	 */
	public void clearLoadAssign() {
		setLoadStatus(false, LOAD_FIRST_ASSIGN);
		assignModelList = null;
	}

	/**
	 * A numStore of -1 accepts every position, negatives included; otherwise pos must lie in
	 * 0..numStore-1. Example: numStore 3 accepts 0, 1 and 2 and rejects 3.
	 */
	public boolean isValidStoragePos(int pos) {
		boolean bRet = false;
		if (numStore == -1 || (pos >= 0 && pos <= numStore - 1)) {
			bRet = true;
		}
		return bRet;
	}

	/**
	 * Returns null when Tool.isArrayIndexOutOfBounds rejects pos for storeItemList, which
	 * doCountryStorageList fills.
	 */
	public Item getStoreItem(int pos) {
		Item item = null;
		if (!Tool.isArrayIndexOutOfBounds(pos, storeItemList)) {
			item = (Item) storeItemList.elementAt(pos);
		}
		return item;
	}

	/**
	 * Level shown on a country list row: with no building filter (id 0 or less) it is the country
	 * level scale + 1, otherwise searchBuildingLevel, which the list loaders fill instead of scale
	 * when a filter was sent. Example: scale 4 with no filter gives 5.
	 */
	public byte getStatusLevel(int bBuldid) {
		if (bBuldid <= 0) {
			return (byte) (scale + 1);
		}
		return searchBuildingLevel;
	}


	/**
	 * Removes through Vector.removeElement, which drops the first element equal to item; the
	 * result is true whenever the list exists, even if item was not in it.
	 */
	public boolean removeStoreItem(Item item) {
		boolean bRet = false;
		if (this.storeItemList != null) {
			this.storeItemList.removeElement(item);
			bRet = true;
		}
		return bRet;
	}

	//国家基础属性
	public byte				searchBuildingID				= 0;																					//要搜索的建筑编号
	/**
	 * Filled instead of scale on list rows when the list was requested with a building filter,
	 * that is with searchBuildingID above 0.
	 */
	public byte				searchBuildingLevel;
	/**
	 * Member filter for doCountryMemberList; the value 3 switches it to the join-application list,
	 * with a different request and a different row layout.
	 */
	public byte				searchMemberStatus				= 0;
	/**
	 * Rank filter sent with the ordinary member list request.
	 */
	public byte				searchRankID					= 0;

	/**
	 * One row per command type from getComandList, built by the INFO_COMMAND branch of fromBytes:
	 * column 0 a Boolean, column 1 an Integer count. Row i belongs to command type i + 1, and rows
	 * the reply leaves out stay null; the command actions update a row only when its count is
	 * non-null.
	 */
	public Object[][]		commandCoolList					= null;
	/**
	 * Normally int[] building arrays laid out by the BUILDING_* indexes; the temporary country
	 * built by doWinActionInfo stores byte[] {id, level} pairs here instead, which doWinActionDo
	 * reads back.
	 */
	public Vector			buildingList					= new Vector();
	/**
	 * Read first in the INFO_NORMAL reply, before the country id.
	 */
	public short			myBookNum						= 0;

	/**
	 * True when the last doCountryStorageList call listed the system storage.
	 */
	public boolean isSystemStore() {
		return isLoad(SET_STORAGE_SYSTEM);
	}

	/**
	 * War details filled by doGetMyUnion for members at war or in an exercise, by doGetWarList for
	 * war rows and by doGetCampInfo; getWarFightInfo and getWarFightInfo2 format them.
	 */
	public int					fightMoney1;
	public int					fightMoney3;
	public byte					fightType;																				//防守方应答
	public String				fightCountry;
	public int					fightID;
	public String				countryFightTime;
	public boolean				isAttack;																				//是否为攻防单攻方
	public int					costmoney;
	public String				warInfo;
	public String				name							= null;
	public int					kingId							= -1;
	public String				kingName						= "";
	public byte					createRace						= 0;
	/**
	 * Read from INFO_NORMAL; doWinActionInfo reuses it for a minute count that it passes to
	 * Utilities.getTimeStrByMin.
	 */
	public long					createTime;
	/**
	 * Absolute local time in milliseconds: doGetCampInfo adds the server's remaining time to
	 * System.currentTimeMillis, and getFightTime subtracts the current time again to get what
	 * remains.
	 */
	public long					fightTime;																				//开战时间
	/**
	 * Package-private; outside this package it is read through getStatus.
	 */
	byte						status							= STATUS_INACTIVE;
	/**
	 * Zero-based country level: getScale, getBuildingInfo, getStatusLevel and the book prompts all
	 * show scale + 1.
	 */
	public byte					scale							= 0;
	public int					prosperity						= 0;																					//当前国家繁荣值
	public int					prosperityMax					= 0;																					//最大上限

	public int					armyStrength					= 0;																					//军力值
	/**
	 * Starts at 500 and keeps that value until a refresh block is read.
	 */
	public int					populaceNum						= 500;
	public int					populaceMax						= 0;
	public int					maxPeopleNum					= 0;
	public int					allPeopleNum					= 1;
	public int					applyPeopleNum					= 0;
	public int					freeLand						= 0;
	public short				freeBuild						= 0;

	public short				bookNum							= 0;
	public long					lastKingLogin					= System.currentTimeMillis();
	public boolean				isOpenRecruit					= false;
	public boolean				onlineNotify					= false;
	/**
	 * Alliance id: doQuitUnion sets it to -1, doCreateUnion and doGetMyUnion store an id read as
	 * an int, and doGetCampInfo reads the union name and size only when it is above 0.
	 */
	public long					leagueid						= 0;
	public String				unionName						= "";
	public int					unionNum						= 0;
	/**
	 * Bit mask of the LOAD_*, WAR_* and SET_STORAGE_SYSTEM flags; see setLoadStatus.
	 */
	private int					loadStatus;
	//国家资源
	public int					money1							= 0;
	public int					money2							= 0;
	public int					money3							= 0;
	public int					wood							= 0;
	public int					stone							= 0;
	public int					iron							= 0;
	public Vector				warnInfoList;
	//国家设置数据
	public int					taxRate							= 0;
	public int					entryTaxMoney1					= 0;
	public int					entryTaxMoney3					= 0;
	/**
	 * Per-row flag read by doCountryList; the searching country's idefinecationInfo receives the
	 * one string sent after all rows.
	 */
	public boolean				idefinecation					= false;
	public String				idefinecationInfo				= "";
	public String				affiche							= "";
	/**
	 * Byte from INFO_NORMAL, replaced by the cooldown byte doCountryBecomeKing receives.
	 */
	public byte					coolKingChange;
	//国家列表与成员列表
	public Vector				memberList						= new Vector();
	/**
	 * Rows of the last country list or war declaration list; memberList above is replaced, not
	 * appended, by each doCountryMemberList reply and set to an empty Vector when that reply
	 * carries an error.
	 */
	public Vector				countryList						= new Vector();

	//国家任务相关属性
	public int					usePoint						= 0;																					//已经使用的积分
	/**
	 * Read as a byte from the refresh block, the main menu reply, the mission list reply and the
	 * building upgrade reply, whichever came last.
	 */
	public int					issuePoint						= 0;
	/**
	 * Set by getCountryValidMission from the last flag of its reply.
	 */
	public boolean				isMyMission						= true;

	/**
	 * Replaced by the INFO_MISSION branch of fromBytes, getCountryMissionInfo and
	 * getCountryValidMission; each uses its own ObjectData parser, and the counts are bytes in the
	 * first two and shorts in the last.
	 */
	public Vector				missionCommonList				= new Vector();
	public Vector				missionAppointList				= new Vector();

	/**
	 * Selected members for a mission assignment, keyed by Integer player id; replaced by
	 * doCountryAssignMemList on the first load and set to null by clearLoadAssign.
	 */
	public Hashtable			assignModelList					= new Hashtable();
	/**
	 * Entries are int[] {mainType, status} pairs read by getCountryMainMenu.
	 */
	public Vector				taskMainType					= new Vector();

	/**
	 * ObjectData rows of the mission publish screen; idPublicList is the snapshot of their
	 * selected ids taken by saveIdPublicList and compared in isSameIdPublicList.
	 */
	public Vector				missionPublicList				= new Vector();																			//公布Mission显示
	public Vector				idPublicList					= new Vector();

	/**
	 * donateText and donateObj are filled once by getLoadDonateData; resourseText and resourseObj
	 * get three groups per getLoadResourseData call. The getters further down index them by a type
	 * offset.
	 */
	Vector						donateText						= new Vector();
	Vector						donateObj						= new Vector();
	Vector						resourseText					= new Vector();
	Vector						resourseObj						= new Vector();

	/**
	 * Type and rank filter of the soldier list; soldierType is also sent when answering soldier
	 * applications.
	 */
	public byte					soldierType						= SOLDIER_TYPE_WAR_MENBER;													//国战成员类型
	public byte					soldierRank						= -1;																		//管理成员职位
	/**
	 * A negative id marks a temporary entry (isTemp); list rows are created with -1 and then given
	 * the id read from the reply.
	 */
	public Country(int id) {
		this.id = id;
	}

	/**
	 * Builds a fresh array of command types 1 to 10 on each call; position i holds type i + 1,
	 * which is why commandCoolList rows are indexed by type minus 1.
	 */
	public byte[] getComandList() {
		byte[] index = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
		return index;
	}

	/**
	 * Maps a menu position to its command type, or 0 when index is out of range. Example: index 4
	 * gives 5.
	 */
	public byte getCommandType(int index) {
		byte type = 0;
		byte[] commands = getComandList();
		if (!Tool.isArrayIndexOutOfBounds(index, commands)) {

			type = commands[index];
		}
		return type;
	}

	//国家详情
	private final static String getBuildingTitle(int buildingID, int buildingLevel) {
		// Heading of a build or upgrade prompt: GameText 142 as prefix for an unbuilt building
		// (level 0 or less), else GameText 140, then GameText 177 filled with the level after the
		// action, then the building name. Example: a building at level 2 is shown as 3.
		String nextText = GameText.getText(140);
		if (buildingLevel <= 0) {
			nextText = GameText.getText(142);
		}
		buildingLevel++;
		String buildingText = Define.getBuildingText(buildingID);
		return nextText + Utilities.manageString(GameText.getText(177), String.valueOf(buildingLevel)) + buildingText;
	}

	/**
	 * Name followed by a highlighted not-built mark for level 0 or less; otherwise GameText 177
	 * filled with the current level, with no + 1, unlike getBuildingTitle.
	 */
	public String getBuildingName(int buildingID, int buildingLevel) {
		String buildingName = Define.getBuildingText(buildingID);

		if (buildingLevel <= 0) {
			buildingName += PowerString.makeColorString("(未建)", 0xFF0000);
		} else {
			buildingName += "(" + Utilities.manageString(GameText.getText(177), String.valueOf(buildingLevel)) + ")";
		}
		return buildingName;
	}

	/**
	 * Requirement text for the building at list position index, or an empty string when index is
	 * outside buildingList. isBuild picks a confirmation question over a plain name line;
	 * doCountryBuildingUpgrade passes true. Each requirement line comes from
	 * getCompareBuildingReqText against this country's current stock.
	 */
	public String getBuildingInfo(int index, boolean isBuild) {
		StringBuffer sb = new StringBuffer();
		int[] buildingAttr = getBuildingAttr(index);

		if (buildingAttr != null) {
			int buildingID = buildingAttr[BUILDING_ID];
			int level = buildingAttr[BUILDING_LEVEL];
			int upLevel = level + 1;
			if (isBuild) {
				sb.append(Utilities.manageString("您确定要%U吗？", PowerString.makeColorString(getBuildingTitle(buildingID, level), 0x00FF00)));
				sb.append("\n");
			} else {
				sb.append(getBuildingName(buildingID, level) + "\n");
			}
			// A level of 0 or less heads the list as a build requirement; otherwise as the
			// requirement for reaching upLevel.
			if (level <= 0) {
				sb.append(PowerString.makeColorString("建造需求:", 0xFFFF00) + "\n");
			} else {
				sb.append(PowerString.makeColorString(Utilities.manageString("升至%U级需求:", String.valueOf(upLevel)), 0xFFFF00) + "\n");
			}
			// 需求判断
			sb.append(getCompareBuildingReqText("国库黄金: ", buildingAttr[BUILDING_REQ_MONEY1], money1, false));
			sb.append(getCompareBuildingReqText("国库铜币: ", buildingAttr[BUILDING_REQ_MONEY3], money3, false));
			sb.append(getCompareBuildingReqText("木材: ", buildingAttr[BUILDING_REQ_WOOD], wood, false));
			sb.append(getCompareBuildingReqText("石材: ", buildingAttr[BUILDING_REQ_STONE], stone, false));
			sb.append(getCompareBuildingReqText("铁矿: ", buildingAttr[BUILDING_REQ_IRON], iron, false));
			sb.append(getCompareBuildingReqText("空余土地: ", buildingAttr[BUILDING_REQ_LAND], freeLand, false));

			// The level line appears only when a scale is required, and both sides are shown
			// one-based. Example: required scale 3 with scale 2 prints 4 against the current level
			// 3, highlighted as short.
			if (buildingAttr[BUILDING_REQ_SCALE] > 0) {
				sb.append(getCompareBuildingReqText("国家等级: ", buildingAttr[BUILDING_REQ_SCALE] + 1, scale + 1, true));
			}
			sb.append(getCompareBuildingReqText("国家繁荣度: ", buildingAttr[BUILDING_REQ_PROSPERITY], prosperity, false));
		}
		return sb.toString();
	}

	/**
	 * One requirement line, or an empty string when need is 0 so absent requirements leave no
	 * line. The current value is highlighted when my is below need. Example: need 500 wood with
	 * 300 in stock prints the label, 500, and a highlighted "(现有300)".
	 */
	private final static String getCompareBuildingReqText(String otherText, int need, int my, boolean isLevel) {
		String text = "";
		if (need == 0) {
			return text;
		}

		String myText = Utilities.manageString("(现有%U)", String.valueOf(my));
		if (isLevel) {
			myText = Utilities.manageString("(当前%U级)", String.valueOf(my));
		}
		if (my < need) {
			myText = PowerString.makeColorString(myText, 0xFF0000);
		}
		text = otherText + need + " " + myText + "\n";
		return text;
	}

	/**
	 * Building ids 1 and 2 can never be removed, and neither can an unbuilt one (level 0 or less).
	 */
	public static boolean isBuildingCanDelete(int id, int level) {
		boolean isCanDelete = true;
		if ((id == 1 || id == 2)) {
			isCanDelete = false;
		} else if (level <= 0) { // 如果没建造
			isCanDelete = false;
		}
		return isCanDelete;
	}

	public int getBuildingListNum() {
		return buildingList.size();
	}

	/**
	 * Counts entries whose level is above 0, so unbuilt slots listed by the server are left out.
	 */
	public int getHaveBuildNum() {
		int num = 0;
		for (int i = 0; i < buildingList.size(); i++) {
			int level = getBuildingAttrByIndex(i, BUILDING_LEVEL);
			if (level > 0) {
				num++;
			}
		}
		return num;
	}

	/**
	 * Reads one slot of the building at list position index; returns 0 when
	 * Tool.isArrayIndexOutOfBounds rejects attrIndex for that array, which is null when index is
	 * outside buildingList.
	 */
	public int getBuildingAttrByIndex(int index, int attrIndex) {
		int[] buildingAttr = getBuildingAttr(index);
		if (!Tool.isArrayIndexOutOfBounds(attrIndex, buildingAttr)) {
			return buildingAttr[attrIndex];
		}
		return 0;
	}

	private final int[] getBuildingAttr(int index) {
		int[] buildingAttr = null;
		if (index >= 0 && index < buildingList.size()) {
			buildingAttr = (int[]) buildingList.elementAt(index);
		}
		return buildingAttr;
	}

	/**
	 * Looks a building up by its id rather than its list position and returns the requested slot
	 * of the first match, or 0 when no building has that id; doCountryBookUse reads the level of
	 * building id 3 this way.
	 */
	private int getBuildAttr(int attrGroupID, int attrID) {
		int result = 0;
		if (buildingList != null) {
			for (int j = 0; j < buildingList.size(); j++) {
				int[] attrGroup = getBuildingAttr(j);
				if (attrGroup != null) {
					int id = attrGroup[0];
					if (id == attrGroupID) {
						result = attrGroup[attrID];
						break;
					}
				}
			}
		}
		return result;
	}

	//国家基础信息
	public boolean isTemp() {
		// True for ids below 0, as used for list rows and unsaved entries.
		return id < 0;
	}

	public byte getStatus() {
		return status;
	}

	//国家操作
	public void saveIdPublicList() {
		// Stores the currently selected mission ids as the baseline for isSameIdPublicList.
		idPublicList = getIdPublicList();

	}

	/**
	 * Collects, in list order, the mission ids of rows in missionPublicList for which isStatus(1)
	 * is true, skipping null rows.
	 */
	public Vector getIdPublicList() {
		Vector list = new Vector();
		for (int i = 0; i < missionPublicList.size(); i++) {
			ObjectData od = (ObjectData) missionPublicList.elementAt(i);
			if (od != null) {
				boolean bStatus = od.isStatus(1);
				if (bStatus) {
					list.addElement(new Integer(od.getCountryMission().getId()));
				}
			}
		}
		return list;
	}

	/**
	 * Compares the current selection with the saved snapshot, ignoring order: the sizes must match
	 * and each saved id must be found in the new list. Example: saved [4, 7] against current [7,
	 * 4] gives true; against [4, 9] the id 7 misses at the last element, giving false.
	 */
	public boolean isSameIdPublicList() {
		boolean isSame = true;
		Vector ids = getIdPublicList();
		if (ids == null || this.idPublicList == null) {
			return isSame;
		}
		// 要发布的id个数与原任务不同
		if (ids.size() != this.idPublicList.size()) {
			isSame = false;
		} else {
			int newId = 0;
			int id = 0;
			for (int i = 0; i < this.idPublicList.size(); i++) {
				if (this.idPublicList.elementAt(i) != null) {
					id = ((Integer) this.idPublicList.elementAt(i)).intValue();
					for (int j = 0; j < ids.size(); j++) {
						if (ids.elementAt(j) != null) {
							newId = ((Integer) ids.elementAt(j)).intValue();
							if (newId == id) {
								break;
							}
							if (j == ids.size() - 1) {
								isSame = false;
								break;
							}
						}
					}
				}
			}
		}
		return isSame;
	}

	//国家数据读取
	public static void fromBytes(Country country, Message message) {
		// Parses one country info reply into country. Every read must follow the server's field
		// order exactly, so a field added here needs the same change on the server. An unknown
		// type byte reads nothing further.
		byte infoType = message.getByte();

		if (infoType == INFO_NORMAL) {
			country.myBookNum = message.getShort();																									//我拥有的指令书数量
			country.id = message.getInt();
			country.name = message.getString();
			country.createTime = message.getLong();

			country.status = message.getByte();
			country.taxRate = message.getInt();
			country.entryTaxMoney1 = message.getInt();
			country.entryTaxMoney3 = message.getInt();
			country.kingName = message.getString();
			country.affiche = message.getString();
			country.unionName = message.getString();
			country.warCount = message.getShort();																									//国战次数
			country.warWinRate = message.getByte();																									//国战胜率
			country.applyPeopleNum = message.getInt();																								//申请人数
			fromBytesReflash(country, message);
			country.coolKingChange = message.getByte();

			// A negative value leaves the player's country honor untouched; 0 or more replaces it.
			int gloryDegree = message.getInt();
			if (gloryDegree >= 0) {
				GameWorld.myPlayer.countryHonor = gloryDegree;
			}
		} else if (infoType == INFO_REFRESH) {
			fromBytesReflash(country, message);
		} else if (infoType == INFO_BUILDING) {
			fromBytesBuildingList(country, message);
		} else if (infoType == INFO_ENTER) {
			country.entryTaxMoney1 = message.getInt();
			country.entryTaxMoney3 = message.getInt();
		} else if (infoType == INFO_MISSION) {
			// Counts are single bytes, and each list is replaced, not appended.
			int size = message.getByte();
			country.missionCommonList = new Vector();
			for (int i = 0; i < size; i++) {
				country.missionCommonList.addElement(ObjectData.fromCountryValidListBytes(message));
			}
			size = message.getByte();
			country.missionAppointList = new Vector();
			for (int i = 0; i < size; i++) {
				country.missionAppointList.addElement(ObjectData.fromCountryValidListBytes(message));
			}
		} else if (infoType == INFO_COMMAND) {
			// Rows are sized by getComandList; each entry carries a one-based type, so type 1
			// lands in row 0. Entries whose type falls outside the table are still read to keep
			// the message aligned, then dropped.
			country.commandCoolList = new Object[country.getComandList().length][2];
			int num = message.getByte();
			for (int i = 0; i < num; i++) {
				int type = message.getByte() - 1;
				boolean isCool = message.getBoolean();
				int bookSee = message.getInt();
				if (type >= 0 && type < country.commandCoolList.length) {
					country.commandCoolList[type][0] = new Boolean(isCool);
					country.commandCoolList[type][1] = new Integer(bookSee);
				}
			}
			country.onlineNotify = message.getBoolean();
		}
	}

	/**
	 * Shared state block read by fromBytes and by the replies to resource change, book use, king
	 * command, resource exchange and forced war declaration; its order is fixed, and freeBuild and
	 * issuePoint arrive as single bytes.
	 */
	public static void fromBytesReflash(Country country, Message message) {
		country.scale = message.getByte();
		country.prosperity = message.getInt();
		country.armyStrength = message.getInt();
		country.populaceNum = message.getInt();
		country.maxPeopleNum = message.getInt();
		country.allPeopleNum = message.getInt();
		country.freeLand = message.getInt();
		country.leagueid = message.getLong();

		country.bookNum = message.getShort();
		country.isOpenRecruit = message.getBoolean();
		country.money1 = message.getInt();
		country.money2 = message.getInt();
		country.money3 = message.getInt();
		country.wood = message.getInt();
		country.stone = message.getInt();
		country.iron = message.getInt();
		country.freeBuild = message.getByte();
		country.issuePoint = message.getByte();
		country.prosperityMax = message.getInt();
		country.populaceMax = message.getInt();
	}

	/**
	 * Empties buildingList, then for each building reads id and level, appends a fresh array and
	 * lets fromBytesBuildingAttr fill its requirements from the same message. Because that lookup
	 * is by id, a repeated id sends its requirements into the first array with that id.
	 */
	public static void fromBytesBuildingList(Country country, Message message) {
		int buildingNum = message.getByte();
		country.buildingList.removeAllElements();
		for (int i = 0; i < buildingNum; i++) {
			int[] buildingAttr = new int[BUILDING_ATTR_SIZE]; // 建筑属性数据

			buildingAttr[BUILDING_ID] = message.getByte(); // 建筑ID
			buildingAttr[BUILDING_LEVEL] = message.getByte(); // 建筑等级

			country.buildingList.addElement(buildingAttr);
			// 读取建筑属性
			fromBytesBuildingAttr(country, buildingAttr[BUILDING_ID], buildingAttr[BUILDING_LEVEL], message);
		}

	}

	/**
	 * Fills the requirement slots of the first array whose id matches and sets its level to level.
	 * When no array matches, none of the eight values is consumed from the message.
	 */
	public static void fromBytesBuildingAttr(Country country, int id, int level, Message message) {
		if (country == null) {
			return;
		}
		int[] buildingAttr;
		for (int i = 0; i < country.buildingList.size(); i++) {
			buildingAttr = (int[]) country.buildingList.elementAt(i);
			if (buildingAttr != null && buildingAttr[BUILDING_ID] == id) {
				// 读取建筑属性
				buildingAttr[BUILDING_REQ_MONEY1] = message.getInt();
				buildingAttr[BUILDING_REQ_MONEY3] = message.getInt();
				buildingAttr[BUILDING_REQ_WOOD] = message.getInt();
				buildingAttr[BUILDING_REQ_STONE] = message.getInt();
				buildingAttr[BUILDING_REQ_IRON] = message.getInt();
				buildingAttr[BUILDING_REQ_LAND] = message.getInt();
				buildingAttr[BUILDING_REQ_SCALE] = message.getByte();
				buildingAttr[BUILDING_REQ_PROSPERITY] = message.getInt();
				buildingAttr[BUILDING_LEVEL] = level;
				break;
			}
		}
	}

	/**
	 * Reads a short count, then one ListPlayer per entry. Member rows carry rank, honor, book
	 * count and an online flag, with a time only for offline members; application rows skip those
	 * fields and always carry a time. In both layouts a VIP byte follows only when Tool.isBit
	 * finds flag 1 or 2 in the status byte.
	 */
	public static Vector fromBytesMemberList(Message message, boolean isApply) {
		Vector memberList = new Vector();
		short num = message.getShort();

		for (short i = 0; i < num; i++) {

			ListPlayer player = new ListPlayer();
			if (!isApply) {
				player.setVipLevel2(message.getByte());
				Tool.debug("VipLevel2=" + player.getVipLevel2());
				player.setId(message.getInt());
				Tool.debug("ID=" + player.getId());
				player.setName(message.getString());
				Tool.debug("name=" + player.getName());
				player.setLevel(message.getByte());
				player.setJob(message.getByte());
				player.setSex(message.getByte());

				player.setCountryRank(message.getByte());
				player.countryHonor = message.getInt();
				player.countryBookNum = message.getShort();

				boolean isOnline = message.getBoolean();
				if (isOnline) {
					player.setStatusBit(1);
				} else {
					player.times = message.getInt();
				}
				int stutas = message.getByte();
				Tool.debug("stutas=" + stutas);
				if (Tool.isBit(1, stutas) || Tool.isBit(2, stutas)) {
					int vipLevel2 = (short) message.getByte();
					Tool.debug("vipLevel=" + vipLevel2);
					// Member rows shift the stored VIP value: above 50 adds 1, otherwise adds 10.
					// Example: 51 becomes 52 and 3 becomes 13; application rows keep the value as
					// read.
					if (vipLevel2 > 50) {
						player.setVipLevel((byte) (vipLevel2 + 1));
					} else {
						player.setVipLevel((byte) (vipLevel2 + 10));
					}
				}
				int newstutas = message.getByte();
				Tool.debug("newstutas=" + newstutas);
				// Values 1 and 2 each set a different status bit on the row; any other value sets
				// none.
				if (newstutas == 1) {
					player.setStatusBit(262144);
				} else if (newstutas == 2) {
					player.setStatusBit(65536);
				}
			} else {
				player.setVipLevel2(message.getByte());
				player.setId(message.getInt());
				player.setName(message.getString());
				player.setLevel(message.getByte());
				player.setJob(message.getByte());
				player.setSex(message.getByte());
				player.times = message.getInt();
				int stutas = message.getByte();
				if (Tool.isBit(1, stutas) || Tool.isBit(2, stutas)) {
					int vipLevel2 = (short) message.getByte();
					player.setVipLevel((byte) vipLevel2);
				}
				int newstutas = message.getByte();
				if (newstutas == 1) {
					player.setStatusBit(262144);
				} else if (newstutas == 2) {
					player.setStatusBit(65536);
				}
			}
			memberList.addElement(player);
		}
		return memberList;
	}
	//国家操作

	public void updateBuildingUpgadeCost(int index) {
		// Subtracts the requirements of the building at index from the local stock so the display
		// matches the spend without a refresh. doCountryBuildingUpgrade calls it before
		// fromBytesBuildingAttr overwrites the same slots with the next level's requirements.
		// Nothing is floored at zero.
		int[] buildingAttr = getBuildingAttr(index);
		if (buildingAttr != null) {
			money1 = money1 - buildingAttr[BUILDING_REQ_MONEY1];
			money3 = money3 - buildingAttr[BUILDING_REQ_MONEY3];
			wood = wood - buildingAttr[BUILDING_REQ_WOOD];
			stone = stone - buildingAttr[BUILDING_REQ_STONE];
			iron = iron - buildingAttr[BUILDING_REQ_IRON];
			freeLand = freeLand - buildingAttr[BUILDING_REQ_LAND];
			prosperity = prosperity - buildingAttr[BUILDING_REQ_PROSPERITY];
		}
	}

	/**
	 * Sends a join request unless the player already belongs to this country; true only when the
	 * request round trip succeeds.
	 */
	public boolean doCountryApply() {
		boolean isSuccess = false;
		if (SafeLock.doSafeLockVerify()) {
			if (id == GameWorld.myPlayer.getCountryId()) {
				UIHandler.alertMessage("您已经是该国家的成员!");
			} else {
				Message sender = MsgHandler.createCountryApply(id);
				if (MsgHandler.waitForRequest(sender)) {
					UIHandler.alertMessage("申请入国发送成功，请等待国王确认！");
					isSuccess = true;
				}
			}
		}
		return isSuccess;
	}

	/**
	 * King only. The entered string goes to Tool.parseInt with the current rate as second argument
	 * and is narrowed to short; taxRate changes locally only after the server accepts it.
	 */
	public boolean doCountryTaxRateModify() {
		boolean isOk = false;
		if (SafeLock.doSafeLockVerify()) {
			if (!isKing(GameWorld.myPlayer)) {
				UIHandler.alertMessage("您不是国王没有权利操作!");
			} else {
				GameForm form = GameForm.createCountryTaxRate(taxRate);
				Message result = GameForm.waitForGameForm(form);
				if (result != null) {
					short newRate = (short) Tool.parseInt(result.getString(), taxRate);
					Message sender = MsgHandler.createCountryTaxRate(id, newRate);
					if (MsgHandler.waitForRequest(sender)) {
						taxRate = newRate;
						isOk = true;
					}
				}

			}
		}
		return isOk;
	}

	public boolean doCountryEnterRateModify() {
		boolean isOk = false;
		if (SafeLock.doSafeLockVerify()) {
			if (!isKing(GameWorld.myPlayer)) {
				UIHandler.alertMessage("您不是国王没有权利操作!");
			} else {
				GameForm form = GameForm.createCountryEnterRateModify(entryTaxMoney1, entryTaxMoney3);
				Message result = GameForm.waitForGameForm(form);
				if (result != null) {
					// The form reply holds two strings read in order: the gold entry tax first,
					// then the copper one.
					int newRatemoney1 = Tool.parseInt(result.getString(), entryTaxMoney1);
					int newRatemoney3 = Tool.parseInt(result.getString(), entryTaxMoney3);
					Message sender = MsgHandler.createCountryEnterRate(id, newRatemoney1, newRatemoney3);
					if (MsgHandler.waitForRequest(sender)) {
						entryTaxMoney1 = newRatemoney1;
						entryTaxMoney3 = newRatemoney3;
						isOk = true;
					}
				}

			}
		}
		return isOk;
	}

	/**
	 * King only. The form is labelled with Define.getCountryBookText(bookType) and prefilled with
	 * the current name; name changes locally only after the server accepts.
	 */
	public boolean doCountryChangeName(byte bookType) {
		boolean isOk = false;
		if (SafeLock.doSafeLockVerify()) {
			if (!isKing(GameWorld.myPlayer)) {
				UIHandler.alertMessage("您不是国王没有权利操作!");
			} else {
				GameForm form = GameForm.createCountryNameForm(Define.getCountryBookText(bookType), name);
				Message result = GameForm.waitForGameForm(form);
				if (result != null) {
					String newName = result.getString();
					Message sender = MsgHandler.createCountryChangeName(newName);
					if (MsgHandler.waitForRequest(sender)) {
						this.name = newName;
						isOk = true;
					}
				}

			}
		}
		return isOk;
	}

	/**
	 * King only; isOpenRecruit is stored only after the server accepts the new setting.
	 */
	public boolean doCountryRecruit(boolean isOpenRecruit) {
		boolean isOk = false;
		if (SafeLock.doSafeLockVerify()) {
			if (!isKing(GameWorld.myPlayer)) {
				UIHandler.alertMessage("您不是国王没有权利操作!");
			} else {
				Message sender = MsgHandler.createCountryRecruitMsg(id, isOpenRecruit);
				if (MsgHandler.waitForRequest(sender)) {
					this.isOpenRecruit = isOpenRecruit;
					isOk = true;
				}
			}
		}
		return isOk;
	}

	/**
	 * No rank check is made before sending; onlineNotify changes only after the server accepts.
	 */
	public boolean doCountrySetOnlineNotify(boolean online) {
		boolean isOk = false;
		if (SafeLock.doSafeLockVerify()) {
			Message sender = MsgHandler.createCountrySetOnlineNotify(id, online);
			if (MsgHandler.waitForRequest(sender)) {
				this.onlineNotify = online;
				isOk = true;
			}
		}
		return isOk;
	}

	/**
	 * Static so the caller may pass a null country. Any confirmation result other than 20 goes on
	 * to the money check; the reply then carries a money type byte and its new balance, applied to
	 * the player, and a non-null country is marked STATUS_NORMAL.
	 */
	public static boolean doCountryActive(int countryId, Country country) {
		boolean isOK = false;
		if (SafeLock.doSafeLockVerify()) {
			int index = UIHandler.waitForTwiceSureUI("国家激活", Utilities.manageString(
					"只有激活国家后，国家才能招募更多的同伴，并且让你的国家出现在国家列表之中。\n激活需求:%U", ACTIVATE_MONEY[1]
					+ Model.getMoneyText(ACTIVATE_MONEY[0])), 6);
			if (index != 20) {
				int[] moneyArray = GameWorld.getMoneyArrayValue(ACTIVATE_MONEY);
				if (Model.checkEnoughMoney(moneyArray[0], moneyArray[1], moneyArray[2])) {
					Message sender = MsgHandler.createCountryActiveMsg(countryId);
					if (MsgHandler.waitForRequest(sender)) {
						Message recivemsg = MsgHandler.getReceiveMsg();
						if (recivemsg != null) {
							// 激活国家成功
							if (country != null) {
								country.status = STATUS_NORMAL;
							}
							int type = recivemsg.getByte();
							int money = recivemsg.getInt();

							Player player = GameWorld.myPlayer;
							if (player != null) {
								player.setMoneyByType(type, money);
							}
							isOK = true;
						}
					}
				}
			}
		}
		return isOK;
	}

	/**
	 * Returns the new country id, or -1 when anything fails. On success the player becomes rank 1
	 * of the new country and the reply's money type, read as a short here, gets its new balance.
	 */
	public static int doCreateCountry(String name) {
		int newCountryId = -1;
		if (SafeLock.doSafeLockVerify()) {
			Message sender = MsgHandler.createCountryCreateMsg(name);
			if (MsgHandler.waitForRequest(sender)) {
				Message recivemsg = MsgHandler.getReceiveMsg();
				if (recivemsg != null) {
					Player player = GameWorld.myPlayer;
					if (player != null) {
						newCountryId = recivemsg.getInt();
						int type = recivemsg.getShort();
						int money = recivemsg.getInt();

						player.setCountryId(newCountryId);
						player.setCountryName(name);
						player.setCountryRank((byte) 1);

						player.setMoneyByType(type, money);
					}
				}
			}
		}
		return newCountryId;
	}

	/**
	 * Only ranks 1 to 3 pass isChangeNotice; affiche changes locally only after the server accepts
	 * the text.
	 */
	public boolean doCountryAfficheModify() {
		boolean isOk = false;
		if (SafeLock.doSafeLockVerify()) {
			if (!isChangeNotice(GameWorld.myPlayer)) {
				UIHandler.alertMessage("只有国王、宰相才能修改公告!");
			} else {
				GameForm form = GameForm.createInputForm(23, "修改国家公告", "公告内容", affiche, 100, 0);
				Message result = GameForm.waitForGameForm(form);
				if (result != null) {
					String newAffiche = result.getString();
					Message sender = MsgHandler.createCountryAfficheModifyMsg(newAffiche);
					if (MsgHandler.waitForRequest(sender)) {
						affiche = newAffiche;

						isOk = true;
					}
				}

			}
		}
		return isOk;
	}

	/**
	 * Always opens the status UI, even for a temporary id or when the info request fails, and
	 * returns the object shown.
	 */
	public static Country doViewCountryStatus(int countryId) {
		Country country = new Country(countryId);
		if (!country.isTemp()) {
			getCountryInfo(country);
		}
		UIHandler.createCountryStatusUI(country, (byte) 0);
		return country;
	}

	/**
	 * Returns null and opens nothing when the info request fails; otherwise opens the info UI in
	 * mode 0.
	 */
	public static Country doViewCountryInfo(int countryId) {
		Country country = new Country(countryId);
		boolean bRet = getCountryInfo(country);
		if (!bRet) {
			country = null;
		} else {
			UIHandler.createCountryInfo(country, null, (byte) 0);
		}
		return country;
	}

	/**
	 * Same as doViewCountryInfo but opens the info UI in mode 1.
	 */
	public static Country doViewWarCountryInfo(int countryId) {
		Country country = new Country(countryId);
		boolean bRet = getCountryInfo(country);
		if (!bRet) {
			country = null;
		} else {
			UIHandler.createCountryInfo(country, null, (byte) 1);
		}
		return country;
	}

	public static boolean getCountryInfo(Country country) {
		return getCountryInfo(country, Country.INFO_NORMAL);
	}

	/**
	 * The loaded bit is set whatever the request result, so a failed building load is not repeated
	 * until the bit is cleared.
	 */
	public static void getCountryBuildingInfo(Country country) {
		if (!country.isLoad(LOAD_BUILDING)) {
			Country.getCountryInfo(country, Country.INFO_BUILDING); // 读取所有建筑资料
			country.setLoadStatus(true, LOAD_BUILDING);

		}
	}

	/**
	 * Reads used and issued mission points as bytes, then a byte count of {mainType, status} pairs
	 * into a new taskMainType.
	 */
	public static void getCountryMainMenu(Country country, boolean refresh) {
		Message sender = MsgHandler.createCountryMainMenu();
		if (MsgHandler.waitForRequest(sender)) {
			Message recivemsg = MsgHandler.getReceiveMsg();
			if (recivemsg != null) {
				int usepoint = recivemsg.getByte();
				int issuePoint = recivemsg.getByte();
				country.usePoint = usepoint;
				country.issuePoint = issuePoint;
				int size = recivemsg.getByte();
				country.taskMainType = new Vector();
				for (int i = 0; i < size; i++) {
					int mainType = recivemsg.getByte();
					int status = recivemsg.getByte();
					country.taskMainType.addElement(new int[] { mainType, status });
				}
			}
		}

	}

	/**
	 * Replaces both mission lists using the full-mission row parser; counts are single bytes.
	 */
	public static void getCountryMissionInfo(Country country) {
		Message sender = MsgHandler.createCountryGetAllMission();
		if (MsgHandler.waitForRequest(sender)) {
			Message recivemsg = MsgHandler.getReceiveMsg();
			if (recivemsg != null) {
				int size = recivemsg.getByte();
				country.missionCommonList = new Vector();
				for (int i = 0; i < size; i++) {
					country.missionCommonList.addElement(ObjectData.fromCountryAllMissionBytes(recivemsg));
				}
				size = recivemsg.getByte();
				country.missionAppointList = new Vector();
				for (int i = 0; i < size; i++) {
					country.missionAppointList.addElement(ObjectData.fromCountryAllMissionBytes(recivemsg));
				}
			}
		}
	}

	/**
	 * Sends the country id and the wanted INFO_* type and hands the reply to fromBytes; true only
	 * when a reply message arrived. A null country returns false without sending.
	 */
	public static boolean getCountryInfo(Country country, byte type) {
		boolean isOk = false;
		if (country != null) {
			Message sender = MsgHandler.createBrowseCountryInfoMsg(country.id, type);
			if (MsgHandler.waitForRequest(sender)) {
				Message recivemsg = MsgHandler.getReceiveMsg();
				if (recivemsg != null) {
					Country.fromBytes(country, recivemsg);
					isOk = true;
				}
			}
		}

		return isOk;
	}

	/**
	 * Like the INFO_MISSION branch but with short counts, followed by a flag saved in isMyMission.
	 */
	public static boolean getCountryValidMission(Country country) {
		boolean isOk = false;
		if (country != null) {
			Message sender = MsgHandler.createCountryValidMission();
			if (MsgHandler.waitForRequest(sender)) {
				Message recivemsg = MsgHandler.getReceiveMsg();
				if (recivemsg != null) {
					short size = recivemsg.getShort();
					country.missionCommonList = new Vector();
					for (int i = 0; i < size; i++) {
						country.missionCommonList.addElement(ObjectData.fromCountryValidListBytes(recivemsg));
					}
					size = recivemsg.getShort();
					country.missionAppointList = new Vector();
					for (int i = 0; i < size; i++) {
						country.missionAppointList.addElement(ObjectData.fromCountryValidListBytes(recivemsg));
					}

					boolean isMyMission = recivemsg.getBoolean();
					country.isMyMission = isMyMission;
					isOk = true;
				}
			}
		}

		return isOk;
	}

	/**
	 * Ranks 1 and 2 of this country only. After confirmation the reply is read as freeBuild
	 * (short), the next level's requirements, then issuePoint (byte); local stock is lowered
	 * first, and the building's NPC, if present, has tab status 4096 cleared.
	 */
	public boolean doCountryBuildingUpgrade(int index) {
		boolean isOk = false;
		if (SafeLock.doSafeLockVerify()) {
			if (!isCreateBuild(GameWorld.myPlayer)) {
				UIHandler.alertMessage("您没有权限建造或升级建筑");
			} else {
				int buildingID = getBuildingAttrByIndex(index, BUILDING_ID);
				int buildingLevel = getBuildingAttrByIndex(index, BUILDING_LEVEL);

				String buildInfo = getBuildingInfo(index, true);
				int index2 = UIHandler.waitForTwiceSureUI(getBuildingTitle(buildingID, buildingLevel), buildInfo, 6);
				if (index2 != 20) {
					Message sender = MsgHandler.createCountryBuildingUpgradeMsg(buildingID);
					if (MsgHandler.waitForRequest(sender)) {
						Message reciveMsg = MsgHandler.getReceiveMsg();
						if (reciveMsg != null) {
							updateBuildingUpgadeCost(index);
							freeBuild = reciveMsg.getShort();
							// 读取建筑属性
							fromBytesBuildingAttr(this, buildingID, buildingLevel + 1, reciveMsg);
							issuePoint = reciveMsg.getByte();
							NPC npc = GameWorld.getNpcByID(buildingID);
							if (npc != null) {
								npc.setTabStatus(false, 4096);
							}
							isOk = true;
						}
					}
				}
			}
		}
		return isOk;
	}

	/**
	 * Rank 1 of this country only, and only for buildings isBuildingCanDelete allows. The reply
	 * gives freeLand, freeBuild and the requirements stored with level 0, so the building shows as
	 * unbuilt afterwards.
	 */
	public boolean doCountryBuildingRemove(int index) {
		boolean isOk = false;
		if (SafeLock.doSafeLockVerify()) {
			if (!isRemoveBuild(GameWorld.myPlayer)) {
				UIHandler.alertMessage("您没有权限拆除建筑");
			} else {
				int buildingID = getBuildingAttrByIndex(index, BUILDING_ID);
				int buildingLevel = getBuildingAttrByIndex(index, BUILDING_LEVEL);
				if (isBuildingCanDelete(buildingID, buildingLevel)) {
					int index2 = UIHandler.waitForTwiceSureUI("拆除建筑", Utilities.manageString("您确定要拆除%U吗？",
							PowerString.makeColorString(getBuildingName(buildingID, buildingLevel), 0xFF0000)), 6);
					if (index2 != 20) {
						Message sender = MsgHandler.createCountryBuildingRemoveMsg(buildingID);
						if (MsgHandler.waitForRequest(sender)) {
							Message reciveMsg = MsgHandler.getReceiveMsg();
							if (reciveMsg != null) {
								freeLand = reciveMsg.getInt();
								freeBuild = reciveMsg.getShort();
								// 读取建筑属性
								fromBytesBuildingAttr(this, buildingID, 0, reciveMsg);
								NPC npc = GameWorld.getNpcByID(buildingID);
								if (npc != null) {
									npc.setTabStatus(false, 4096);
								}
								isOk = true;
							}
						}
					}
				} else {
					UIHandler.alertMessage("该建筑不能拆除!");
				}
			}
		}
		return isOk;
	}

	/**
	 * No lock or rank check; a leading flag decides whether the refresh block follows. The result
	 * is true once a reply arrives, whether or not it carried new data.
	 */
	public boolean doCountryResourceChange(int type1, int type2, int level) {
		boolean isOk = false;
		Message sender = MsgHandler.createCountryChangeResource(type1, type2, level);
		if (MsgHandler.waitForRequest(sender)) {
			Message reciveMsg = MsgHandler.getReceiveMsg();
			if (reciveMsg != null) {
				boolean isUpdate = reciveMsg.getBoolean();
				if (isUpdate) {
					Country.fromBytesReflash(this, reciveMsg);
				}
				isOk = true;
			}
		}
		return isOk;
	}

	/**
	 * King only. The prompt depends on bookType: 2, 4 and 5 show figures from getProScale,
	 * getPopScale and getLandScale, and 7 also needs a typed ok. On success the refresh block
	 * replaces the counts, or bookNum drops by one locally when no block is sent. commandCoolList
	 * must already be loaded by INFO_COMMAND, since its row is updated afterwards.
	 */
	public boolean doCountryBookUse(byte bookType) {
		boolean isOk = false;
		if (!SafeLock.doSafeLockVerify()) {
			return isOk;
		}
		if (!isKing(GameWorld.myPlayer)) {
			UIHandler.alertMessage("您不是国王没有权利操作!");
		} else {
			String title = "使用指令书";
			String info = "使用该功能需要消耗1个指令书。是否确认？";

			if (bookType == 2) {
				title = "增加繁荣度";
				info = "目前国家为(%U)级,需要%U繁荣度来提升等级。使用该项特殊指令,可以获得增加%U繁荣度。该指令获取量随国家等级提升而减少。请注意：国家提升等级时会清零繁荣度。所以获取超等级需要上限的繁荣度会被浪费。使用该功能需要消耗1个指令书。是否确认？";// 好处说明
				// Example: scale 2 and prosperityMax 1000 show level 3, 1000, and 1000 *
				// getProScale(2) / 100 = 700.
				info = Utilities.manageString(info, new String[] { (scale + 1) + "", prosperityMax + "", prosperityMax * Country.getProScale(scale) / 100 + "" });

			} else if (bookType == 4) {
				int level = getBuildAttr(3, 1);
				title = "增加民众数";
				info = "目前民居为%U级，民众数上限为%U。目前使用该项指令可获取%U民众数。该指令获取量随国家等级提升而增加效果。请注意：民众总数不会超过上限。超上限的民众数会被浪费。使用该功能需要消耗1个指令书。是否确认？";
				// The level comes from building id 3, and getPopScale takes level - 1. Example:
				// level 3 shows 300 + 2 * 50 = 400.
				info = Utilities.manageString(info, new String[] { level + "", populaceMax + "", Country.getPopScale(level - 1) + "" });
			} else if (bookType == 5) {
				title = "增加空余土地";
				info = "目前国家为%U级，目前使用该项指令可获取%U空余土地。该指令获取量随国家等级提升而增加效果。使用该功能需要消耗1个指令书。是否确认？";
				// Example: scale 2 shows level 3 and getLandScale(2) = 400.
				info = Utilities.manageString(info, new String[] { (scale + 1) + "", Country.getLandScale(scale) + "" });
			} else if (bookType == 6) {
				title = "增加军力值";
				info = "使用指令书，增加当前军力值上限的5%。是否确认？";
			} else if (bookType == 7) {
				title = "增加军力（消耗土地）";
				info = "消耗50%土地数，增加等额军力值。超上限则浪费。";

			}
			int index = UIHandler.waitForTwiceSureUI(title, info, 3);
			if (index == 20) {
				return isOk;
			}
			// 如果是消耗土地
			if (bookType == 7 && !doSureCountryAddArmyUseLand()) {
				return isOk;
			}

			Message sender = MsgHandler.createCountryBookMsg(bookType);
			if (!MsgHandler.waitForRequest(sender)) {
				return isOk;
			}

			Message reciveMsg = MsgHandler.getReceiveMsg();
			if (reciveMsg == null) {
				return isOk;
			}

			boolean isUpdate = reciveMsg.getBoolean();
			if (isUpdate) {
				Country.fromBytesReflash(this, reciveMsg);
			} else {
				// 指令书减1
				bookNum--;
			}
			// Row of the command that was used; it is marked and its count lowered by one.
			// Example: bookType 2 updates row 1.
			int index2 = bookType - 1;
			if (commandCoolList[index2][1] != null) {
				commandCoolList[index2][0] = new Boolean(true);
				commandCoolList[index2][1] = new Integer(((Integer) commandCoolList[index2][1]).intValue() - 1);
			}

			UIHandler.alertMessage("使用指令书成功!");
			isOk = true;
		}
		return isOk;
	}

	/**
	 * Second confirmation for book type 7: true only when the input, trimmed and lower-cased,
	 * equals ok; a closed form gives false.
	 */
	public static boolean doSureCountryAddArmyUseLand() {

		boolean rst = false;
		GameForm form = GameForm.createInputForm(62, GameText.getText(15), "请输入ok确认:", "", 6, 0);
		GameForm.appendString(form, "正确输入后，消耗50%土地数，增加等额军力值。超上限则浪费。");

		Message msg = GameForm.waitForGameForm(form);
		if (msg != null) {
			String strInput = msg.getString();
			if (strInput.trim().toLowerCase().equals("ok")) {
				rst = true;
			}
		}
		return rst;
	}

	/**
	 * Moves the player and team into country. A fee prompt appears only when someone must pay and
	 * an entry tax is set; the request carries the taxes the player agreed to. The reply's first
	 * byte decides: negative is an error string, 1 means the tax changed, anything else carries
	 * the player's new gold and copper followed by a data block.
	 */
	public static boolean doEnterCountry(Country country, UIHandler handler) {
		if (country == null) {
			return false;
		}

		int num = doGetNeedPayMemberNum(country);
		if (num > 0 && (country.entryTaxMoney1 > 0 || country.entryTaxMoney3 > 0)) {
			if (false == SafeLock.doSafeLockVerify()) {
				return false;
			}
			String des = "";
			String info = "";
			// A single payer outside a team sees the one-person text; otherwise the leader pays
			// for everyone counted.
			if (num == 1 && !GameWorld.myPlayer.isInTeam()) {
				des = "进入该国家需要交纳费用\n";
			} else {
				des = "队伍进入国家，队长需要为/c00ff00所有队员/p交纳入境费用\n";
			}
			String yellowStr = "";
			String betStr = "";
			if (country.entryTaxMoney1 > 0) {
				// Amounts shown are the per-person tax times num. Example: a tax of 10 gold with
				// num 3 shows 30.
				yellowStr = "黄金" + (country.entryTaxMoney1 * num) + "\n";
			}
			if (country.entryTaxMoney3 > 0) {
				betStr = "铜币" + (country.entryTaxMoney3 * num) + "\n";
			}
			yellowStr = PowerString.makeColorString(yellowStr, 0xFFFF00);
			betStr = PowerString.makeColorString(betStr, 0xc45712);
			info = des + yellowStr + betStr;
			info = Utilities.manageString("%U是否确定？\n/cFFFF00(援军进入盟国不需要缴纳入境费)/p", info);
			int opr = UIHandler.waitForTwiceSureUI("入境费用", info, 3);
			if (opr == 20) {
				return false;
			}
		}
		Message sender = MsgHandler.createJumpCountryMessage(country.id, 64, country.entryTaxMoney1, country.entryTaxMoney3);
		if (!MsgHandler.waitForRequest(sender, 90, 180)) {
			return false;
		}

		Message recivemsg = MsgHandler.getReceiveMsg();
		if (recivemsg == null) {
			return false;
		}

		int infoType = recivemsg.getByte();
		// 错误信息
		if (infoType < 0) {
			String info = recivemsg.getString();
			UIHandler.errorMessage(info);
			return false;
		}
		if (infoType == 1) {
			// 入境费用改变
			country.entryTaxMoney1 = recivemsg.getInt();
			country.entryTaxMoney3 = recivemsg.getInt();
			String info = Utilities.manageString("该国家入境税已经改为<%U>请您再次确认!",
					Model.getMoneyText(11) + country.entryTaxMoney1 + "," + Model.getMoneyText(13) + country.entryTaxMoney3);
			UIHandler.alertMessage(info);
			if (handler != null) {
				handler.notifyLayerAction(118);
			}
			return false;
		}
		// 正确
		Player player = GameWorld.myPlayer;
		player.money1 = recivemsg.getInt();
		player.money3 = recivemsg.getInt();
		MsgHandler.processDataBlockFlagMsg(recivemsg);
		return true;
	}

	/**
	 * Counts who must pay entry tax: the player if not of this country, plus each non-null team
	 * member of another country, skipping members of type 5. Example: a foreign player with two
	 * team members, one of them local, gives 2.
	 */
	public static int doGetNeedPayMemberNum(Country country) {
		if (country == null) {
			return 0;
		}
		int num = 0;
		Player player = GameWorld.myPlayer;
		if (player == null) {
			return 0;
		}
		// 自己是否有国籍
		if (!country.isMyCountry(player)) {
			num += 1;
		}
		Vector memeberList = player.getMembers();
		if (memeberList != null && memeberList.size() > 0) {
			Model mem;
			for (int i = memeberList.size() - 1; i >= 0; i--) {
				mem = (Model) memeberList.elementAt(i);
				if (mem == null) {
					continue;
				}
				if (mem.getType() == 5) {
					continue;
				}
				if (!country.isMyCountry(mem)) {
					num += 1;
				}
			}
		}
		return num;
	}

	/**
	 * After confirmation and a successful request, the player's country data is cleared and all UI
	 * closed before the alert.
	 */
	public static boolean doLeaveCountry(Country country) {
		boolean bRet = false;
		if (SafeLock.doSafeLockVerify()) {
			Player player = GameWorld.myPlayer;
			if (player != null) {
				String info = Utilities.manageString("您确定要离开国家%U吗?\n", country.name);
				int opr = UIHandler.waitForTwiceSureUI("离开国家", info, 3);
				if (opr != 20) {
					Message sender = MsgHandler.createCountryLeaveMsg();
					if (MsgHandler.waitForRequest(sender)) {
						player.clearCountry();
						UIHandler.closeAllUI();
						info = Utilities.manageString("您成功离开了国家<%U>", PowerString.makeColorString(country.name, 0xFFFF00));
						UIHandler.alertMessage(info);
						bRet = true;
					}
				}
			}
		}
		return bRet;
	}

	/**
	 * Returns {member Vector, Integer total}, or null when no reply arrives. searchMemberStatus 3
	 * asks for the application list instead; a negative total is followed by an error string and
	 * gives an empty list with total 0. The empty-result alert is shown only for the member list.
	 */
	public static Object[] doCountryMemberList(Country country, int size, int page) {
		Object[] result = null;
		if (country == null) {
			return result;
		}
		boolean isApply = false;
		if (country.searchMemberStatus == 3) {
			isApply = true;
		}
		Message sender = null;
		if (!isApply) {
			sender = MsgHandler.createCountryMemberListMsg(country.id, country.searchRankID, (short) size, page, country.searchMemberStatus);
		} else {
			sender = MsgHandler.createCountryMemberAppleListMsg((short) size, page);
		}
		if (MsgHandler.waitForRequest(sender)) {
			Message reciveMsg = MsgHandler.getReceiveMsg();
			if (reciveMsg != null) {
				int allSize = reciveMsg.getInt();
				if (allSize < 0) {
					String message = reciveMsg.getString();
					UIHandler.errorMessage(message);
					country.memberList = new Vector();
					result = new Object[] { country.memberList, new Integer(0) };
				} else {
					country.memberList = fromBytesMemberList(reciveMsg, isApply);
					if (country.memberList == null || country.memberList.size() <= 0) {
						if (!isApply) {
							UIHandler.alertMessage("没有符合条件的成员!");
						}
					}
					result = new Object[] { country.memberList, new Integer(allSize) };
				}
			}
		}
		return result;
	}

	/**
	 * Ranks 1 to 4 only; rows already carrying tab status 64 are skipped, and a handled row gets
	 * that bit so it is not handled twice.
	 */
	public static boolean doCountryApplyDeal(UIHandler handler, Country country, ListPlayer listPlayer, boolean agree) {
		boolean bRet = false;
		if (SafeLock.doSafeLockVerify() && listPlayer != null && !listPlayer.isTabStatus(64)) {
			if (!country.isDealApply(GameWorld.myPlayer)) {
				UIHandler.alertMessage("只有将军或将军以上阶级才能处理申请功能");
				return bRet;
			}

			Message sendMsg = MsgHandler.createCountryApplyDealMsg(listPlayer.getId(), agree);
			if (MsgHandler.waitForRequest(sendMsg)) {
				Message receiveMsg = MsgHandler.getReceiveMsg();
				if (receiveMsg != null) {
					String agreeText = GameText.getText(66);
					if (agree) {
						agreeText = "同意";
					}
					UIHandler.alertMessage("申请处理", Utilities.manageString("您已经成功%U玩家%U的申请！",
							new String[] { agreeText, listPlayer.getName() }));

					listPlayer.setTabStatus(true, 64);
					handler.notifyLayerAction(50);
					bRet = true;
				}
			}
		}
		return bRet;
	}

	/**
	 * Sends -1 as the player id to answer every application at once, then reloads the current page
	 * through the handler's UI object.
	 */
	public static boolean doCountryApplyAllDeal(UIHandler handler, Country country, boolean agree) {
		boolean bRet = false;
		if (SafeLock.doSafeLockVerify()) {
			if (!country.isDealApply(GameWorld.myPlayer)) {
				UIHandler.alertMessage("只有将军或将军以上阶级才能处理申请功能");
				return bRet;
			}

			Message sendMsg = MsgHandler.createCountryApplyDealMsg(-1, agree);
			if (MsgHandler.waitForRequest(sendMsg)) {
				String agreeText = GameText.getText(66);
				if (agree) {
					agreeText = "同意";
				}
				UIHandler.alertMessage("申请全部处理", Utilities.manageString("您已经成功%U全部玩家的申请！", agreeText));
				UIObject ui = handler.getUIObject();
				ui.getPageData();
				bRet = true;
			}
		}
		return bRet;
	}

	/**
	 * After a successful kick the row gets tab status 64 and the page total shown by the handler's
	 * UI is lowered by one; handler may be null.
	 */
	public static boolean doCountryDelMem(UIHandler handler, Model listPlayer) {
		boolean bRet = false;
		if (SafeLock.doSafeLockVerify() && listPlayer != null && !listPlayer.isTabStatus(64)) {
			String info = Utilities.manageString("您确定要踢除成员%U吗?\n", listPlayer.getName());
			int result = UIHandler.waitForTwiceSureUI("踢除成员", info, 3);
			if (result != 20) {
				Message sendMsg = MsgHandler.createCountryDelMemMsg(listPlayer.getId());
				if (MsgHandler.waitForRequest(sendMsg)) {
					Message receiveMsg = MsgHandler.getReceiveMsg();
					if (receiveMsg != null) {

						UIHandler.alertMessage("踢除成员", Utilities.manageString("您已经成功把玩家%U踢出国家！", listPlayer.getName()));

						listPlayer.setTabStatus(true, 64);
						if (handler != null) {
							handler.notifyLayerAction(50);

							UIObject ui = handler.getUIObject();
							if (ui != null) {
								int totalData = ui.getTotalNum();
								ui.setTotalNum(totalData - 1);
							}
						}
						bRet = true;
					}
				}
			}
		}
		return bRet;
	}

	/**
	 * Returns {row Vector, Integer total}; the reply is reset before reading. Each row holds id,
	 * name, both entry taxes, then a level byte, which goes to scale without a building filter and
	 * to searchBuildingLevel with one, then the identification flag; one trailing string goes to
	 * idefinecationInfo.
	 */
	public static Object[] doCountryList(Country country, int size, int page) {
		Object[] result = null;
		if (country == null) {
			return result;
		}

		Message sender = MsgHandler.createCountryListMsg(country.searchBuildingID, (short) size, page, SEARCH_COUNTRY_NAME);
		if (MsgHandler.waitForRequest(sender)) {
			Message reciveMsg = MsgHandler.getReceiveMsg();
			if (reciveMsg != null) {
				reciveMsg.reset();
				int allSize = reciveMsg.getInt();
				short nums = reciveMsg.getShort();
				Vector list = new Vector();
				Country lib_country;
				for (int i = 0; i < nums; i++) {
					lib_country = new Country(-1);
					lib_country.id = reciveMsg.getInt();
					lib_country.name = reciveMsg.getString();
					lib_country.entryTaxMoney1 = reciveMsg.getInt();
					lib_country.entryTaxMoney3 = reciveMsg.getInt();
					if (country.searchBuildingID <= 0) {
						lib_country.scale = reciveMsg.getByte();
					} else {
						lib_country.searchBuildingLevel = reciveMsg.getByte();

					}
					lib_country.idefinecation = reciveMsg.getBoolean();
					list.addElement(lib_country);
				}
				country.idefinecationInfo = reciveMsg.getString();
				country.countryList = list;
				result = new Object[] { list, new Integer(allSize) };
			}
		}

		return result;
	}

	/**
	 * Records which storage was listed in SET_STORAGE_SYSTEM, then reads numStore as a byte and a
	 * short count of ShopItem rows into a new storeItemList.
	 */
	public boolean doCountryStorageList(boolean isSystem) {
		boolean bRet = false;
		Message sender = MsgHandler.createCountryStorageList(isSystem);
		if (MsgHandler.waitForRequest(sender)) {
			Message reciveMsg = MsgHandler.getReceiveMsg();
			if (reciveMsg != null) {
				setLoadStatus(isSystem, SET_STORAGE_SYSTEM);
				numStore = reciveMsg.getByte();
				storeItemList = new Vector();
				short size = reciveMsg.getShort();
				for (int i = 0; i < size; i++) {
					storeItemList.addElement(ShopItem.fromBytesCountryStoreItem(reciveMsg));
				}
				bRet = true;
			}
		}
		return bRet;
	}

	/**
	 * The form returns a quantity and an honor price, and a quantity above the stack is refused
	 * locally. On success the stack is reduced in the bag and a ShopItem copy is added to
	 * storeItemList with the server's uid, the price, and the server's name when non-empty.
	 * Example: name Sword with price 30 lists as Sword(贡献度30).
	 */
	public static boolean doCountryStoragePut(Country country, Player player, Item pitem) {
		boolean bRet = false;
		if (SafeLock.doSafeLockVerify() && country != null && player != null && player.bag != null && pitem != null) {
			GameForm form = GameForm.createCountryStorePut(pitem.quantity);
			Message result = GameForm.waitForGameForm(form);
			if (result != null) {
				int inputNum = result.getInt();
				int inputZhanGong = result.getInt();
				if (inputNum > pitem.quantity) {
					UIHandler.alertMessage("输入的数量大于物品的数量!");
				} else {
					Message sender = MsgHandler.createCountryStoragePut(pitem.slotPos, inputNum, pitem.id, inputZhanGong);
					if (MsgHandler.waitForRequest(sender)) {
						Message reciveMsg = MsgHandler.getReceiveMsg();
						if (reciveMsg != null) {
							long uid = reciveMsg.getLong();
							String strname = reciveMsg.getString();
							player.bag.removeBagItemByPos(pitem.slotPos, inputNum);

							ShopItem spitem = new ShopItem();
							pitem.setItemDataTo(spitem);
							spitem.status = pitem.status;
							spitem.quantity = (short) inputNum;
							spitem.uid = uid;
							spitem.honor = inputZhanGong;
							if (!Tool.isNullText(strname)) {
								spitem.name = strname;
							}
							String name = spitem.name;
							spitem.name = name + Utilities.manageString("(贡献度%U)", String.valueOf(inputZhanGong));
							country.storeItemList.addElement(spitem);
							bRet = true;
						}
					}
				}
			}
		}
		return bRet;
	}

	/**
	 * Only ShopItem entries can be taken. The price is compared with the player's honor after
	 * confirmation, so the prompt shows both values first. Items taken from the system storage
	 * stay listed; others are removed locally.
	 */
	public static boolean doCountryStoreGet(Country country, Item item) {
		boolean bRet = false;
		if (!SafeLock.doSafeLockVerify()) {
			return bRet;
		}
		if (country == null || item == null) {
			return bRet;
		}
		// 判断是否要扣除 zhangGong
		if (!(item instanceof ShopItem)) {
			return bRet;
		}
		Player player = GameWorld.myPlayer;
		if (player == null) {
			return bRet;
		}
		int costZhanGong = ((ShopItem) item).honor;
		int playerZhanGong = player.countryHonor;
		int opr = UIHandler.waitForTwiceSureUI("兑换物品", Utilities.manageString("该物品需要的贡献度为%U\n你当前拥有的贡献度为%U\n是否继续兑换？",
				new String[] { costZhanGong + "", playerZhanGong + "" }), 3);
		if (opr == 20) {
			return bRet;
		}
		if (playerZhanGong < costZhanGong) {
			String smsg = Utilities.manageString("你的贡献度不够,需要%U贡献度!", costZhanGong + "");
			UIHandler.alertMessage(smsg);
			return bRet;
		}
		boolean isSystemStore = country.isSystemStore();
		Message sender = MsgHandler.createCountryStorageGet(isSystemStore, ((ShopItem) item).uid);
		if (!MsgHandler.waitForRequest(sender)) {
			return bRet;
		}
		Message reciveMsg = MsgHandler.getReceiveMsg();
		if (reciveMsg == null) {
			return bRet;
		}
		// 成功后应当把item在列表中删去
		if (!isSystemStore) {
			country.removeStoreItem(item);
		}

		bRet = true;
		return bRet;
	}

	/**
	 * Asks the server to delete the ShopItem by uid and removes it locally on success; no
	 * confirmation is shown here.
	 */
	public static boolean doCountryStoreDel(Country country, Item item) {
		boolean bRet = false;
		if (!SafeLock.doSafeLockVerify()) {
			return bRet;
		}

		if (country == null || item == null) {
			return bRet;
		}
		if (!(item instanceof ShopItem)) {
			return bRet;
		}

		Message sender = MsgHandler.createCountryStorageDel(((ShopItem) item).uid);
		if (!MsgHandler.waitForRequest(sender)) {
			return bRet;
		}
		// 成功后应当把item在列表中删去
		country.removeStoreItem(item);
		bRet = true;
		return bRet;
	}

	/**
	 * Builds the appointment menu for dest: offered ranks run from the player's own rank + 1 up to
	 * 4, so rank 2 offers 3 and 4, and rank 4 or above offers none and stops with an alert. The
	 * dismiss entry (event 100) is left out when dest holds rank 5, 7, 10 or 11. dest is attached
	 * to the menu's UI object for the follow-up call.
	 */
	public static void doCountryAdjustJob(UIHandler parentHandler, Model dest) {
		if (!SafeLock.doSafeLockVerify() || dest == null) {
			return;
		}
		Vector eventList = new Vector();
		Vector strList = new Vector();
		byte myCountryRank = GameWorld.myPlayer.getCountryRank(); // 自己的国家职位
		for (int i = myCountryRank + 1; i <= 4; i++) {
			String info = Define.getRankString((byte) i);
			Tool.addChoiceMenu(strList, info, eventList, i);
		}
		if (strList.isEmpty()) {
			UIHandler.alertMessage("没有可任免的职位!");
			return;
		}
		if (dest.getCountryRank() != 5 && dest.getCountryRank() != 10
				&& dest.getCountryRank() != 11 && dest.getCountryRank() != 7) {
			Tool.addChoiceMenu(strList, "罢免", eventList, 100);
		}
		Tool.addChoiceMenu(strList, GameText.getText(4), eventList, -1);
		UIHandler h = UIHandler.createChoiceMenu(Tool.getStringArrayByVector(strList), eventList, -1, UIAction.getUIActionInstance(), (short) 23,
				parentHandler);
		UIObject ui = UIObject.getUIObj(h);
		ui.setModel(dest);
	}

	/**
	 * Follow-up of the menu: grade 100 becomes -1 with the dismissal text. After confirmation the
	 * rank the server returns is stored on dest.
	 */
	public static void doCountryAdjustJob(UIHandler parentHandler, Model dest, int grade) {
		if (dest == null) {
			return;
		}
		String nickName = dest.getName();
		String rankName = Define.getRankString((byte) grade);
		String info = Utilities.manageString("您确定将%U任职为%U吗?", new String[] { nickName, rankName });
		if (grade == 100) {
			grade = -1;
			info = Utilities.manageString("您确定罢免%U吗?", nickName);
		}
		int result = UIHandler.waitForTwiceSureUI(GameText.getText(198), info, 3);
		if (result != 20) {
			Message sendMsg = MsgHandler.createCountryAdjustJobMessage(dest.getId(), grade);
			if (MsgHandler.waitForRequest(sendMsg)) {
				Message reciveMsg = MsgHandler.getReceiveMsg();
				if (reciveMsg != null) {
					byte rank = reciveMsg.getByte();
					dest.setCountryRank(rank);
					if (parentHandler != null) {
						parentHandler.notifyLayerAction(50);
					}
				}

			}
		}
	}

	/**
	 * Two confirmations, the second a typed ok. On success selModel becomes rank 1, the player
	 * takes the rank the reply gives, and the parent UI's country gets the cooldown byte and new
	 * king name and is marked for reloading.
	 */
	public static void doCountryBecomeKing(UIHandler parentHandler, Model selModel) {
		if (!SafeLock.doSafeLockVerify()) {
			return;
		}
		if (selModel == null) {
			return;
		}
		String nickName = selModel.getName();
		String info = "你确定要让位给%U吗？";
		int index = UIHandler.waitForTwiceSureUI("国王让位", Utilities.manageString(info, nickName), 6);
		if (index == 20) {
			return;
		}
		if (!doSureCountryBecomeKing()) {
			return;
		}

		Message sendMsg = MsgHandler.createCountryBecomeKingMessage(selModel.getId());
		if (!MsgHandler.waitForRequest(sendMsg)) {
			return;
		}
		Message reciveMsg = MsgHandler.getReceiveMsg();
		if (reciveMsg == null) {
			return;
		}

		selModel.setCountryRank((byte) 1);

		Player player = GameWorld.myPlayer;
		byte rank = reciveMsg.getByte();
		//国家官衔改变
		if (player != null) {
			player.setCountryRank(rank);
		}
		byte coolTime = reciveMsg.getByte();
		if (parentHandler != null) {
			UIObject uiObj = parentHandler.getUIObject();
			if (uiObj != null) {
				Country country = uiObj.getCountry();
				if (country != null) {
					country.coolKingChange = coolTime;
					country.kingName = selModel.getName();
				}
				uiObj.setPageLoad(false);
			}
			parentHandler.notifyLayerAction(50);
		}

	}

	/**
	 * Same typed-ok check as doSureCountryAddArmyUseLand, with its own form id and text.
	 */
	public static boolean doSureCountryBecomeKing() {
		boolean rst = false;
		GameForm form = GameForm.createInputForm(61, GameText.getText(15), "请输入ok确认:", "", 6, 0);
		GameForm.appendString(form, "正确输入后，将转让国王。");

		Message msg = GameForm.waitForGameForm(form);
		if (msg != null) {
			String strInput = msg.getString();
			if (strInput.trim().toLowerCase().equals("ok")) {
				rst = true;
			}
		}
		return rst;
	}

	/**
	 * missionPublicList is replaced before the request, so a failed request leaves it empty. After
	 * reading rows and points the selection is saved, so isSameIdPublicList starts from what the
	 * server sent.
	 */
	public void doCountryMissionList(int type) {

		missionPublicList = new Vector();
		Message sender = MsgHandler.createCountryGetMission(type);
		if (MsgHandler.waitForRequest(sender)) {
			Message reciveMsg = MsgHandler.getReceiveMsg();
			if (reciveMsg != null) {
				byte size = reciveMsg.getByte();
				for (byte i = 0; i < size; i++) {
					missionPublicList.addElement(ObjectData.fromCountryNotValidListBytes(reciveMsg));
				}
				usePoint = reciveMsg.getByte();
				issuePoint = reciveMsg.getByte();
				saveIdPublicList();
			}
		}
	}

	/**
	 * Replaces missionPublicList only when a reply arrives; no snapshot is taken here.
	 */
	public void doCountryMissionAppointList() {

		Message sender = MsgHandler.createCountryAssingMission();
		if (MsgHandler.waitForRequest(sender)) {
			Message reciveMsg = MsgHandler.getReceiveMsg();
			if (reciveMsg != null) {
				Vector list = new Vector();
				byte size = reciveMsg.getByte();
				for (byte i = 0; i < size; i++) {
					list.addElement(ObjectData.fromCountryAppointListBytes(reciveMsg));
				}
				missionPublicList = list;
			}
		}
	}

	// 发布任务
	public static boolean doCountryPublishMission(int type, Country country) {
		// Ranks 1 and 2 of this country only. IS_OPERATE_MISSION is set before sending, whatever
		// the outcome; the snapshot is refreshed only after success, so the next
		// isSameIdPublicList compares against what was published.
		boolean result = false;
		if (!country.isPublishMission(GameWorld.myPlayer)) {
			UIHandler.alertMessage("您没有权限发布任务");
			return result;
		}
		Vector ids = country.getIdPublicList();
		country.setLoadStatus(true, IS_OPERATE_MISSION);
		Message sender = MsgHandler.createCountryPublishMission(type, ids);
		if (MsgHandler.waitForRequest(sender)) {
			country.saveIdPublicList();
			UIHandler.alertMessage("操作任务成功");
			result = true;
			return result;
		}
		return result;
	}

	// 获得指派成员列表
	public static Object[] doCountryAssignMemList(int size, int page, int missionId, Country country) {
		// Returns {member Vector, Integer total}. The first call after clearLoadAssign sets
		// LOAD_FIRST_ASSIGN and tells the server so; a true flag in the reply then rebuilds
		// assignModelList from the preselected members that follow.
		Object[] result = null;
		if (country == null) {
			return result;
		}
		boolean bSuccess = false;
		if (!country.isLoad(LOAD_FIRST_ASSIGN)) {
			country.setLoadStatus(true, LOAD_FIRST_ASSIGN);
			bSuccess = true;
		}
		Message sender = MsgHandler.createCountryAssignMem(size, page, missionId, bSuccess);
		if (MsgHandler.waitForRequest(sender)) {
			Message reciveMsg = MsgHandler.getReceiveMsg();
			if (reciveMsg != null) {
				int allSize = reciveMsg.getInt();
				if (allSize < 0) {
					String message = reciveMsg.getString();
					UIHandler.errorMessage(message);
				} else {
					short membersSize = reciveMsg.getShort();
					Vector memberList = new Vector();
					for (short i = 0; i < membersSize; i++) {
						ListPlayer player = ListPlayer.fromBytesToCountryAssingMem(reciveMsg);
						memberList.addElement(player);
					}
					// 设置已选中的成员
					boolean isFirst = reciveMsg.getBoolean();
					if (isFirst) {
						byte selectSize = reciveMsg.getByte();
						country.assignModelList = new Hashtable();
						for (int i = 0; i < selectSize; i++) {
							ListPlayer player = ListPlayer.fromBytesToCountryAssingMem(reciveMsg);
							if (player != null) {
								country.assignModelList.put(new Integer(player.getId()), player);
							}
						}

					}
					result = new Object[] { memberList, new Integer(allSize) };
				}
			}
		}
		return result;
	}

	/**
	 * Scans the values and compares ids, so it answers for any Model with a matching id, not only
	 * the stored object.
	 */
	public boolean isAssignMem(Model player) {
		boolean isAssign = false;
		if (player == null || assignModelList == null) {
			return isAssign;
		}

		for (Enumeration _en = assignModelList.keys(); _en.hasMoreElements();) {
			Integer key = (Integer) _en.nextElement();
			Model assingPlayer = (Model) assignModelList.get(key);
			if (assingPlayer != null && assingPlayer.getId() == player.getId()) {
				isAssign = true;
				break;
			}
		}
		return isAssign;
	}

	/**
	 * Ranks 1 to 4 of this country only. Sends the ids of all selected members in the Hashtable's
	 * enumeration order; nothing is sent when there is no selection.
	 */
	public static boolean doCountryAssignMission(int missionId, Country country) {
		boolean result = false;
		if (country == null) {
			return result;
		}
		if (!country.isAssignMission(GameWorld.myPlayer)) {
			UIHandler.alertMessage("您没有权限指派成员");
			return result;
		}
		if (country.assignModelList == null) {
			return result;
		}
		Vector ids = new Vector();
		for (Enumeration _en = country.assignModelList.keys(); _en.hasMoreElements();) {
			Integer key = (Integer) _en.nextElement();
			Model assingPlayer = (Model) country.assignModelList.get(key);
			if (assingPlayer != null) {
				ids.addElement(new Integer(assingPlayer.getId()));
			}
		}
		Message sender = MsgHandler.createCountryAssignMission(missionId, ids);
		if (MsgHandler.waitForRequest(sender)) {
			UIHandler.alertMessage("指派成员任务成功!");
			result = true;
			return result;
		}
		return result;

	}

	/**
	 * A null player is never counted as a member.
	 */
	public boolean isMyCountry(Model player) {
		return (player != null && this.id == player.getCountryId());
	}

	/**
	 * Ranks 1 to 3; unlike the building and mission checks, membership of this country is not
	 * tested.
	 */
	public boolean isChangeNotice(Player player) {
		boolean isChangeNotice = false;
		if (player != null) {
			byte rank = player.getCountryRank();
			if (rank == 1 || rank == 2 || rank == 3) {
				isChangeNotice = true;
			}
		}
		return isChangeNotice;
	}

	/**
	 * Ranks 1 to 4, again without a membership test.
	 */
	public boolean isDealApply(Player player) {
		boolean isDeal = false;
		if (player != null) {
			byte rank = player.getCountryRank();
			if (rank == 1 || rank == 2 || rank == 3 || rank == 4) {
				isDeal = true;
			}
		}
		return isDeal;
	}

	/**
	 * Rank 1 of this same country only.
	 */
	public boolean isRemoveBuild(Player player) {
		boolean isRemoveBuild = false;
		if (player != null && player.getCountryId() == this.id) {
			byte rank = player.getCountryRank();
			if (rank == 1) {
				isRemoveBuild = true;
			}
		}
		return isRemoveBuild;
	}

	/**
	 * Ranks 1 and 2 of this same country.
	 */
	public boolean isCreateBuild(Player player) {
		boolean isCreate = false;
		if (player != null && player.getCountryId() == this.id) {
			byte rank = player.getCountryRank();
			if (rank == 1 || rank == 2) {
				isCreate = true;
			}
		}
		return isCreate;
	}

	/**
	 * Same rule as isCreateBuild: ranks 1 and 2 of this country.
	 */
	public boolean isPublishMission(Player player) {
		boolean isPublish = false;
		if (player != null && player.getCountryId() == this.id) {
			byte rank = player.getCountryRank();
			if (rank == 1 || rank == 2) {
				isPublish = true;
			}
		}
		return isPublish;
	}

	/**
	 * Ranks 1 to 4 of this same country.
	 */
	public boolean isAssignMission(Player player) {
		boolean isAssign = false;
		if (player != null && player.getCountryId() == this.id) {
			byte rank = player.getCountryRank();
			if (rank == 1 || rank == 2 || rank == 3 || rank == 4) {
				isAssign = true;
			}
		}
		return isAssign;
	}

	// 是否是国王
	public boolean isKing(Model player) {
		// Needs both membership of this exact country and rank 1, so the king of another country
		// gets false.
		boolean isKing = false;
		if (player != null && player.getCountryId() == this.id && player.getCountryRank() == 1) {
			isKing = true;
		}
		return isKing;
	}

	/**
	 * Opens the mission view for a country mission with a blank NPC: an accepted mission opens tab
	 * 10 when complete or 8 otherwise; an unaccepted one opens tab 7, or 5 for a direct-submit
	 * mission, when the player can accept it. Otherwise an alert shows the mission's not-ready
	 * dialog, or a default text when that is empty.
	 */
	public static int handleCountryMissionAction(Mission mission, Vector npcList, UIHandler uiHandler) {
		// -1: 无效; 0: 提交; 1: 继续; 2: 可接; 3: 不可接
		int result = -1;
		Player player = GameWorld.myPlayer;
		if (player == null || mission == null) {
			return result;
		}
		// 已经接任务
		if (player.getMissionById(mission.getId()) != null) {
			if (mission.isComplete(player)) {
				// 提交任务
				NPC.doMissionInfoView(player, mission, new NPC(), (byte) 10, uiHandler);
				result = 0;
			} else {
				// 继续任务
				NPC.doMissionInfoView(player, mission, new NPC(), (byte) 8, uiHandler);
				result = 1;
			}
		} else {
			// 满足接任务要求
			boolean isAssignSelf = true;
			if (mission.isCanAccept(player) && isAssignSelf) {
				byte tabType = 7;
				if (mission.isDirectSubmit()) {
					tabType = 5;
				}
				NPC.doMissionInfoView(player, mission, new NPC(), tabType, uiHandler);
				result = 2;
			} else {
				String info = "";
				if (!isAssignSelf) {
					info = "该任务没有指派给您!";
				} else {
					info = Tool.isNullText(mission.dialogNotStartNotReady) ? "条件不足!" : mission.dialogNotStartNotReady;
				}
				UIHandler.alertMessage(info);
				result = 3;
			}
		}
		return result;
	}

	/**
	 * Donation of data {type, value}. Types 1 to 5 first check local holdings, types 1 and 2
	 * through player.get and 3 to 5 through bag item counts, and alert with the missing amount.
	 * The reply lists bag slots to reduce, then the new honor and two balances; the country's
	 * matching stock is then raised locally.
	 */
	public static boolean doCountryPeopleDonateAction(Country country, int[] data) {
		boolean bRet = false;
		Player player = GameWorld.myPlayer;
		if (player == null) {
			return bRet;
		}
		PlayerBag bag = player.bag;
		if (bag == null) {
			return bRet;
		}
		if (data == null || data.length != 2) {
			return bRet;
		}

		int type = data[0];
		int value = data[1];

		switch (type) {
		// 需要判断的
		case 1:
			// Example: 300 held and 500 donated gives -200, so the alert names 200 missing.
			int remain = player.get(13) - value;
			if (remain < 0) {
				String yellow = "" + (-remain);
				yellow = PowerString.makeColorString(yellow + "铜币", 0xFF0000);
				String info = Utilities.manageString("捐赠的数量不够，还差%U", yellow);
				UIHandler.alertMessage(info);
				return bRet;
			}
			break;
		case 2:
			remain = player.get(11) - value;
			if (remain < 0) {
				String yellow = "" + (-remain);
				yellow = PowerString.makeColorString(yellow + "黄金", 0xFF0000);
				String info = Utilities.manageString("捐赠的数量不够，还差%U", yellow);
				UIHandler.alertMessage(info);
				return bRet;
			}
			break;

		case 3: // 木材
			int wood = bag.getItemNumByID(1000) - value;
			if (wood < 0) {
				String woodstr = "" + (-wood);
				woodstr = PowerString.makeColorString(woodstr + "木材", 0xFF0000);
				String info = Utilities.manageString("捐赠的数量不够，还差%U", woodstr);
				UIHandler.alertMessage(info);
				return bRet;
			}
			break;
		case 4: // 石材
			int stone = bag.getItemNumByID(1001) - value;
			if (stone < 0) {
				String stonestr = "" + (-stone);
				stonestr = PowerString.makeColorString(stonestr + "石材", 0xFF0000);
				String info = Utilities.manageString("捐赠的数量不够，还差%U", stonestr);
				UIHandler.alertMessage(info);
				return bRet;
			}
			break;
		case 5: // 铁矿
			int iron = bag.getItemNumByID(1002) - value;
			if (iron < 0) {
				String ironstr = "" + (-iron);
				ironstr = PowerString.makeColorString(ironstr + "铁矿", 0xFF0000);
				String info = Utilities.manageString("捐赠的数量不够，还差%U", ironstr);
				UIHandler.alertMessage(info);
				return bRet;
			}
			break;
		default:
			UIHandler.alertMessage("捐赠数据出错");
			break;
		}

		Message sender = MsgHandler.createCountryPeopleDonate(type, value);
		if (!MsgHandler.waitForRequest(sender)) {
			return bRet;
		}
		Message reciveMsg = MsgHandler.getReceiveMsg();
		if (reciveMsg != null) {
			// 删除道具
			byte num = reciveMsg.getByte();
			byte countNum;
			int itemId;
			short slotPos;
			// Each entry gives slot, count and item id; the stack at that slot is reduced by
			// count.
			for (int j = 0; j < num; j++) {
				slotPos = reciveMsg.getShort();
				countNum = reciveMsg.getByte();
				itemId = reciveMsg.getInt();
				Item item = player.bag.getItem(slotPos);
				if (item != null) {
					itemId = item.id;
				}
				player.bag.removeBagItemByPos(slotPos, countNum);

			}
		} else {
			return bRet;
		}
		int honor = reciveMsg.getInt();
		// 更新贡献度与金钱
		player.countryHonor = honor;
		player.setMoneyByType(11, reciveMsg.getInt());
		player.setMoneyByType(13, reciveMsg.getInt());

		if (country != null) {
			switch (type) {
			case 1:
				// Adding a positive value to a positive total that wraps below zero sets
				// Integer.MAX_VALUE; otherwise a negative total is floored at 0. Example:
				// 2147483000 + 1000 wraps, so money3 becomes 2147483647.
				if (country.money3 > 0 && value > 0 && country.money3 + value < 0) {
					country.money3 = Integer.MAX_VALUE;
				} else {
					country.money3 += value;
					if (country.money3 < 0) {
						country.money3 = 0;
					}
				}

				break;
			case 2:
				country.money1 += value;
				break;
			case 3:
				country.wood += value;
				break;
			case 4:
				country.stone += value;
				break;
			case 5:
				country.iron += value;
				break;
			default:
				break;
			}
		}
		UIHandler.alertMessage(Utilities.manageString("恭喜您捐献成功!当前贡献度为%U", String.valueOf(honor)));
		bRet = true;
		return bRet;
	}

	/**
	 * Needs exactly five entries but sends only data[0], as book command type 3; a leading flag
	 * decides whether the refresh block follows.
	 */
	public static boolean doCountryResourseAction(Country country, int[] data) {
		boolean isOk = false;
		if (data == null || data.length != 5) {
			return isOk;
		}
		Message sender = MsgHandler.createCountryBookMsg((byte) 3, data[0]);
		if (MsgHandler.waitForRequest(sender)) {
			Message reciveMsg = MsgHandler.getReceiveMsg();
			if (reciveMsg != null) {
				boolean isUpdate = reciveMsg.getBoolean();
				if (isUpdate) {
					Country.fromBytesReflash(country, reciveMsg);
				}
				UIHandler.alertMessage("恭喜您兑换资源成功!");
				isOk = true;
			}
		}
		return isOk;
	}

	/**
	 * Runs once per country because of LOAD_DONATE_LIST; the five entries go in the order copper,
	 * gold, wood, stone, iron, so position 0 is copper.
	 */
	public void getLoadDonateData() {
		if (isLoad(Country.LOAD_DONATE_LIST)) {
			return;
		}

		setLoadStatus(true, Country.LOAD_DONATE_LIST);
		// 铜币
		donateText.addElement(Define.DONATE_MONEY3);
		// 黄金
		donateText.addElement(Define.DONATE_MONEY1);
		// 木材
		donateText.addElement(Define.DONATE_WOOD);
		// 石材
		donateText.addElement(Define.DONATE_STONE);
		// 铁矿
		donateText.addElement(Define.DONATE_IRON);

		donateObj.addElement(Define.DONATE_MONEY3_VALUE);
		donateObj.addElement(Define.DONATE_MONEY1_VALUE);
		donateObj.addElement(Define.DONATE_WOOD_VALUE);
		donateObj.addElement(Define.DONATE_STONE_VALUE);
		donateObj.addElement(Define.DONATE_IRON_VALUE);

	}

	/**
	 * Reads three groups, each a byte count of rows of five shorts; columns 1 and 2, and columns 3
	 * and 4, each become one text through Define.getResourseText. No load bit guards it, so each
	 * call appends three more groups while the getters keep reading the first ones.
	 */
	public void getLoadResourseData() {
		Message sender = MsgHandler.createCountryExchargeData();
		if (MsgHandler.waitForRequest(sender)) {
			Message reciveMsg = MsgHandler.getReceiveMsg();
			if (reciveMsg != null) {
				int size;
				for (int i = 0; i < 3; i++) {
					size = reciveMsg.getByte();
					String[][] text = new String[size][2];
					int[][] obj = new int[size][5];
					for (int j = 0; j < size; j++) {
						for (int k = 0; k < 5; k++) {
							obj[j][k] = reciveMsg.getShort();
						}
						text[j][0] = Define.getResourseText(obj[j][1], obj[j][2]);
						text[j][1] = Define.getResourseText(obj[j][3], obj[j][4]);
					}
					resourseText.addElement(text);
					resourseObj.addElement(obj);
				}

			}
		}
	}

	/**
	 * Type minus 10301 is the position in donateText; out of range gives null. Example: 10302
	 * selects position 1.
	 */
	public String[][] getCountryDonateText(int type) {
		int index = type - 10301;
		if (Tool.isArrayIndexOutOfBounds(index, donateText)) {
			return null;
		}
		return (String[][]) donateText.elementAt(index);
	}

	/**
	 * Same offset as getCountryDonateText, applied to donateObj.
	 */
	public int[][] getCountryDonateObj(int type) {
		int index = type - 10301;
		if (Tool.isArrayIndexOutOfBounds(index, donateObj)) {
			return null;
		}
		return (int[][]) donateObj.elementAt(index);
	}

	/**
	 * Type minus 10303 is the group position, so the three groups read by getLoadResourseData sit
	 * at 10303, 10304 and 10305.
	 */
	public String[][] getCountryResourseText(int type) {
		int index = type - 10303;
		if (Tool.isArrayIndexOutOfBounds(index, resourseText)) {
			return null;
		}
		return (String[][]) resourseText.elementAt(index);
	}

	public int[][] getCountryResourseObj(int type) {
		int index = type - 10303;
		if (Tool.isArrayIndexOutOfBounds(index, resourseObj)) {
			return null;
		}
		return (int[][]) resourseObj.elementAt(index);
	}

	/**
	 * Percentage of prosperityMax that the book type 2 prompt shows: 90 minus 10 per level, never
	 * below 10. Example: level 0 gives 90, 3 gives 60, 8 and above give 10.
	 */
	public static int getProScale(int level) {
		int diff = 90 - (level) * 10;
		if (diff <= 10) {
			diff = 10;
		}
		return diff;
	}

	/**
	 * 300 plus 50 per level. Example: level 2 gives 400; a building level of 0 in doCountryBookUse
	 * arrives here as -1 and gives 250.
	 */
	public static int getPopScale(int level) {
		return 300 + (level) * 50;
	}

	/**
	 * Same formula as getPopScale, used with scale directly.
	 */
	public static int getLandScale(int level) {
		return 300 + level * 50;
	}

	public static final String getWarTypeText(int type) {
		String text = GameText.getText(70);
		switch (type) {
		case 0:

			text = "未决定支付";
			break;
		case 1:

			text = "同意支付";
			break;
		case 2:

			text = "拒绝支付";
			break;
		}
		return text;
	}

	/**
	 * UNION_STATUS_APPLY and unknown values fall back to GameText 70.
	 */
	public static final String getUnionStatusText(int status) {
		String text = GameText.getText(70);
		switch (status) {
		case UNION_STATUS_NORMAL:
			text = "正常";
			break;
		case UNION_STATUS_PROTECT:
			text = "保护";
			break;
		case UNION_STATUS_WAR:
			text = "国战";
			break;
		case UNION_STATUS_TEST:
			text = "演习";
			break;
		}
		return text;
	}

	/**
	 * Chooses the ranking by the focused widget of window 14001: 14002, 14003 and 14004 call
	 * doGetWarTopPlayer, doGetWarTopCountryPlayer and doGetWarTopCountry; null when the window,
	 * focus or event type does not match.
	 */
	public static Object[] doUIGetWarTopList(UIHandler uiHandler, Country country, int size, int page) {
		Object[] result = null;
		if (uiHandler == null) {
			return result;
		}
		GWindow window = uiHandler.getGWindowByEventType(14001);
		if (window != null) {
			GWidget widget = window.focusWidget;
			if (widget == null) {
				return result;
			}
			switch (widget.getEventType()) {
			case 14002:
				result = doGetWarTopPlayer(country, size, page);
				break;
			case 14003:
				result = doGetWarTopCountryPlayer(country, size, page);
				break;
			case 14004:
				result = doGetWarTopCountry(country, size, page);
				break;
			}

		}
		return result;
	}

	/**
	 * Returns {row Vector, Integer total}. The list is reset before the total is checked, so an
	 * error reply leaves it empty and returns null. Kills and deaths are shorts shown deaths
	 * first. Example: 12 kills and 3 deaths give "3 / 12".
	 */
	public static Object[] doGetWarTopPlayer(Country country, int size, int page) {
		Object[] result = null;
		if (country == null) {
			return result;
		}

		Message sender = MsgHandler.createWarTopPlayer(size, page);
		if (MsgHandler.waitForRequest(sender)) {
			Message reciveMsg = MsgHandler.getReceiveMsg();
			if (reciveMsg != null) {
				country.topWarPlayerList = new Vector();
				int allSize = reciveMsg.getInt();
				if (allSize < 0) {
					String message = reciveMsg.getString();
					UIHandler.errorMessage(message);
				} else {
					byte tabSize = reciveMsg.getByte();
					ListPlayer listPlayer;
					short kill, die;
					for (int i = 0; i < tabSize; i++) {
						listPlayer = new ListPlayer();
						listPlayer.setId(reciveMsg.getInt());
						listPlayer.setName(reciveMsg.getString());
						listPlayer.setLevel(reciveMsg.getByte());
						listPlayer.setJob(reciveMsg.getByte());

						kill = reciveMsg.getShort();
						die = reciveMsg.getShort();
						listPlayer.killInfo = die + " / " + kill;

						country.topWarPlayerList.addElement(listPlayer);
					}
					result = new Object[] { country.topWarPlayerList, new Integer(allSize) };
				}
			}
		}
		return result;
	}

	/**
	 * Same layout as doGetWarTopPlayer, but kills and deaths are ints.
	 */
	public static Object[] doGetWarTopCountryPlayer(Country country, int size, int page) {
		Object[] result = null;
		if (country == null) {
			return result;
		}

		Message sender = MsgHandler.createWarTopCountryPlayer(size, page);
		if (MsgHandler.waitForRequest(sender)) {
			Message reciveMsg = MsgHandler.getReceiveMsg();
			if (reciveMsg != null) {
				country.topCountryPlayerList = new Vector();
				int allSize = reciveMsg.getInt();
				if (allSize < 0) {
					String message = reciveMsg.getString();
					UIHandler.errorMessage(message);
				} else {
					byte tabSize = reciveMsg.getByte();
					ListPlayer listPlayer;
					int kill, die;
					for (int i = 0; i < tabSize; i++) {
						listPlayer = new ListPlayer();
						listPlayer.setId(reciveMsg.getInt());
						listPlayer.setName(reciveMsg.getString());
						listPlayer.setLevel(reciveMsg.getByte());
						listPlayer.setJob(reciveMsg.getByte());

						kill = reciveMsg.getInt();
						die = reciveMsg.getInt();
						listPlayer.killInfo = die + " / " + kill;

						country.topCountryPlayerList.addElement(listPlayer);
					}
					result = new Object[] { country.topCountryPlayerList, new Integer(allSize) };
				}
			}
		}
		return result;
	}

	/**
	 * Rows are Country objects with their real ids, scale, and warInfo as wins over total.
	 * Example: 5 wins in 8 wars give "5 / 8".
	 */
	public static Object[] doGetWarTopCountry(Country country, int size, int page) {
		Object[] result = null;
		if (country == null) {
			return result;
		}

		Message sender = MsgHandler.createWarTopCountry(size, page);
		if (MsgHandler.waitForRequest(sender)) {
			Message reciveMsg = MsgHandler.getReceiveMsg();
			if (reciveMsg != null) {
				country.topCountryList = new Vector();
				int allSize = reciveMsg.getInt();
				if (allSize < 0) {
					String message = reciveMsg.getString();
					UIHandler.errorMessage(message);
				} else {
					byte tabSize = reciveMsg.getByte();
					Country tabCountry;
					int id;
					short win, count;
					for (int i = 0; i < tabSize; i++) {
						id = reciveMsg.getInt();
						tabCountry = new Country(id);
						tabCountry.name = reciveMsg.getString();
						tabCountry.scale = reciveMsg.getByte();

						win = reciveMsg.getShort();
						count = reciveMsg.getShort();
						tabCountry.warInfo = win + " / " + count;

						country.topCountryList.addElement(tabCountry);

					}
					result = new Object[] { country.topCountryList, new Integer(allSize) };
				}
			}
		}
		return result;
	}

	// ====国战联盟相关操作====================================
	public Vector			myUnionList;
	/**
	 * myUnionList holds Country entries of the own alliance with owner and applicant flags in
	 * loadStatus; myWarList and warList hold doGetWarList rows of types 1 and 2; unionList holds
	 * doGetUnionList rows, each with its members in its own myUnionList.
	 */
	public Vector			myWarList;
	public Vector			unionList;
	public Vector			warList;
	public Vector			topWarPlayerList;			//战神代言人排行
	public Vector			topCountryPlayerList;		//战神代言国家排行
	public Vector			topCountryList;				//战神之国排行

	/**
	 * Storage size byte from doCountryStorageList; -1 makes isValidStoragePos accept any position.
	 */
	public int				numStore;
	public Player			sellPlayer;
	public Vector			storeItemList;
	public String			createwarinfo;

	/**
	 * Member count in brackets before the name, 0 when myUnionList is null. Example: three members
	 * give 【3】 followed by the name.
	 */
	public String getUnionInfo2() {
		int num = 0;
		if (myUnionList != null) {
			num = myUnionList.size();
		}
		String info = "【" + num + "】" + name;
		return info;
	}

	/**
	 * Name with the one-based level filled into GameText 177.
	 */
	public String getUnionInfo1() {
		String info = name;
		info += "(" + Utilities.manageString(GameText.getText(177), String.valueOf(getScale())) + ")";
		return info;
	}

	/**
	 * Like getUnionInfo1, with getUnionStatus written inside the brackets.
	 */
	public String getUnionInfo3() {
		String info = name;
		info += "(" + Utilities.manageString(GameText.getText(177), String.valueOf(getScale()));
		info += getUnionStatus() + ")";
		return info;
	}

	public boolean isApplyUnion() {
		return isLoad(WAR_IS_APPLY_UNION);
	}

	public boolean isUnionOwner() {
		return isLoad(WAR_IS_UNION_OWNER);
	}

	/**
	 * Apply is checked first, so an applying entry never shows as owner; an entry with neither bit
	 * counts as an ally.
	 */
	public String getUnionStatus() {
		if (isApplyUnion()) {
			return "正在申请";
		} else if (isUnionOwner()) {
			return "盟主";
		} else {
			return "盟国";
		}
	}

	/**
	 * First entry of myUnionList flagged as owner, or null.
	 */
	public Country getUnionOwer() {
		if (myUnionList == null || myUnionList.isEmpty()) {
			return null;
		}
		for (int i = 0; i < myUnionList.size(); i++) {
			Country country = (Country) myUnionList.elementAt(i);
			if (country != null && country.isUnionOwner()) {
				return country;
			}
		}
		return null;

	}
	// ==============国战联盟操作部分==================================

	public static void doUnionApplyHelp(Country lib_c) {
		// Ids of 0 or below are ignored without a request.
		if (lib_c == null) {
			return;
		}
		int countryID = lib_c.id;
		if (countryID <= 0) {
			return;
		}
		Message sender = MsgHandler.createWarUnionApplyHelp(countryID);
		if (MsgHandler.waitForRequest(sender)) {
			UIHandler.alertMessage("申请援军成功，请耐心等候对方处理结果！");
		}
	}

	/**
	 * Transfers alliance leadership to lib_c: on success the owner bit moves locally from the
	 * current owner entry to lib_c and the handler refreshes.
	 */
	public static void doUnionChange(Country country, Country lib_c, UIHandler handler) {
		if (!SafeLock.doSafeLockVerify()) {
			return;
		}

		if (lib_c == null) {
			return;
		}
		Message sender = MsgHandler.createWarUnionChange(lib_c.id);
		if (MsgHandler.waitForRequest(sender)) {
			if (country != null) {
				Country union_owner = country.getUnionOwer();
				if (union_owner != null) {
					union_owner.setLoadStatus(false, WAR_IS_UNION_OWNER);
				}
			}
			lib_c.setLoadStatus(true, WAR_IS_UNION_OWNER);
			if (handler != null) {
				handler.notifyLayerAction(134);
			}
			UIHandler.alertMessage("成功转让势力！");
		}
	}

	/**
	 * Kicks lib_c from the alliance after confirmation and removes it from myUnionList by
	 * equality.
	 */
	public static void doUnionDelMember(Country country, Country lib_c, UIHandler handler) {
		if (!SafeLock.doSafeLockVerify()) {
			return;
		}

		if (lib_c == null) {
			return;
		}
		String info = Utilities.manageString("你确定要把【%U】踢出势力吗？", lib_c.name);
		int opr = UIHandler.waitForTwiceSureUI(GameText.getText(57), info, 3);
		if (opr == 20) {
			return;
		}
		Message sender = MsgHandler.createWarUnionDelMember(lib_c.id);
		if (MsgHandler.waitForRequest(sender)) {
			if (country != null && country.myUnionList != null) {
				country.myUnionList.removeElement(lib_c);
			}
			if (handler != null) {
				handler.notifyLayerAction(134);
			}
			UIHandler.alertMessage("踢出势力成功！");
		}

	}

	/**
	 * Accepting clears lib_c's apply bit so it shows as ally; refusing removes it from
	 * myUnionList.
	 */
	public static void doDealApplyUnion(Country country, Country lib_c, boolean isPass, UIHandler handler) {

		if (!SafeLock.doSafeLockVerify()) {
			return;
		}

		if (lib_c == null) {
			return;
		}
		Message sender = MsgHandler.createWarUnionDealApply(lib_c.id, isPass);
		if (MsgHandler.waitForRequest(sender)) {
			if (isPass) {
				lib_c.setLoadStatus(false, WAR_IS_APPLY_UNION);
			} else {
				if (country != null && country.myUnionList != null) {
					country.myUnionList.removeElement(lib_c);
				}
			}
			if (handler != null) {
				handler.notifyLayerAction(134);
			}
			String strOk = GameText.getText(66);
			if (isPass) {
				strOk = "同意";
			}
			UIHandler.alertMessage(Utilities.manageString("成功%U申请！", strOk));
		}

	}

	/**
	 * The amounts in the prompt are fixed in the text; the request carries lib_c.leagueid narrowed
	 * to int.
	 */
	public static void doAddUnion(Country lib_c, Country country) {

		if (!SafeLock.doSafeLockVerify()) {
			return;
		}

		if (lib_c == null) {
			return;
		}
		if (country == null) {
			return;
		}
		country.getScale();
		int money1 = 100;
		int money3 = 500000;
		int arg0 = UIHandler.waitForTwiceSureUI(GameText.getText(57), Utilities.manageString(
				"需求国家/cFFFF005级或以上/p\n消耗/cFFFF00指令书/p\n消耗/cFFFF00%U/p\n消耗/cFFFF00%U/p\n你确定要申请加入势力吗？",
				new String[] { "黄金" + money1, "铜币" + money3 }), 3);
		if (arg0 == 20) {
			return;
		}
		int unionID = (int) lib_c.leagueid;
		Message sender = MsgHandler.createWarUnionApply(unionID);
		if (MsgHandler.waitForRequest(sender)) {
			UIHandler.alertMessage("申请加入势力成功，请耐心等候对方处理申请！");
		}

	}

	/**
	 * Leaving resets leagueid to -1 and the union name to an empty string.
	 */
	public static void doQuitUnion(Country country, UIHandler handler) {

		if (!SafeLock.doSafeLockVerify()) {
			return;
		}

		if (country == null) {
			return;
		}
		int arg0 = UIHandler.waitForTwiceSureUI(GameText.getText(57), "你确定要退出势力同盟吗？", 3);
		if (arg0 == 20) {
			return;
		}
		Message sender = MsgHandler.createWarUnionQuit();
		if (MsgHandler.waitForRequest(sender)) {
			country.leagueid = -1;
			country.unionName = "";
			if (handler != null) {
				handler.notifyLayerAction(134);
			}
			UIHandler.alertMessage("成功退出势力");

		}

	}

	/**
	 * An empty name ends without a request. The new id is read as an int, and myUnionList is
	 * rebuilt with one entry for the player's country marked as owner.
	 */
	public static void doCreateUnion(Country country, UIHandler handler) {

		if (!SafeLock.doSafeLockVerify()) {
			return;
		}

		if (country == null) {
			return;
		}

		GameForm form = GameForm.createUnionCreate();
		Message result = GameForm.waitForGameForm(form);
		if (result != null) {
			String name = result.getString();
			if (Tool.isNullText(name)) {
				return;
			}
			Message sender = MsgHandler.createWarUnionCreate(name);
			if (MsgHandler.waitForRequest(sender)) {
				Message reciveMsg = MsgHandler.getReceiveMsg();
				if (reciveMsg != null) {
					long newleagueid = reciveMsg.getInt();
					country.leagueid = newleagueid;
					country.unionName = name;
					country.myUnionList = new Vector();
					Player myPlayer = GameWorld.myPlayer;
					if (myPlayer != null) {
						Country country_tab = new Country(myPlayer.getCountryId());
						country_tab.name = myPlayer.getCountryName();
						country_tab.scale = country.scale;
						country_tab.setLoadStatus(true, WAR_IS_UNION_OWNER);
						country.myUnionList.addElement(country_tab);
					}
					if (handler != null) {
						handler.notifyLayerAction(134);
					}
					UIHandler.alertMessage("创建势力成功！");
				}
			}
		}

	}

	/**
	 * A scale byte of -1 means an error string follows, and it is stored in scale before that
	 * check. Otherwise a flag tells whether an alliance exists: member entries come first, the
	 * first marked owner, each with war details only when its status is war or exercise, then
	 * applicant entries flagged as applying.
	 */
	public static void doGetMyUnion(Country country) {
		if (country == null) {
			return;
		}
		Message sender = MsgHandler.createWarUnionMy();
		if (MsgHandler.waitForRequest(sender)) {
			Message reciveMsg = MsgHandler.getReceiveMsg();
			if (reciveMsg != null) {
				country.scale = reciveMsg.getByte();
				if (country.scale == -1) {
					UIHandler.errorMessage(reciveMsg.getString());
				} else {

					boolean isHas = reciveMsg.getBoolean();
					Country c;
					if (isHas) {
						country.leagueid = reciveMsg.getInt();
						country.unionName = reciveMsg.getString();
						country.myUnionList = new Vector();
						int size = reciveMsg.getByte();
						for (int i = 0; i < size; i++) {
							c = new Country(reciveMsg.getInt());
							c.name = reciveMsg.getString();
							c.scale = reciveMsg.getByte();
							if (i == 0) {
								c.setLoadStatus(true, WAR_IS_UNION_OWNER);
							}
							c.status = reciveMsg.getByte();
							if (c.status == UNION_STATUS_WAR || c.status == UNION_STATUS_TEST) {
								c.fightCountry = reciveMsg.getString();
								c.fightID = reciveMsg.getInt();
								c.countryFightTime = reciveMsg.getString();
								c.isAttack = reciveMsg.getBoolean();
								c.fightMoney1 = reciveMsg.getInt();
								c.fightMoney3 = reciveMsg.getInt();
								c.fightType = reciveMsg.getByte();
							}
							country.myUnionList.addElement(c);
						}
						size = reciveMsg.getByte();
						for (int i = 0; i < size; i++) {
							c = new Country(reciveMsg.getInt());
							c.name = reciveMsg.getString();
							c.scale = reciveMsg.getByte();
							c.status = UNION_STATUS_APPLY;
							c.setLoadStatus(true, WAR_IS_APPLY_UNION);
							country.myUnionList.addElement(c);
						}
					}
				}
			}
		}
	}

	/**
	 * Chooses by the focused widget of window 14101: 14103 and 14104 load war lists of types 1 and
	 * 2, 14105 the alliance list; null otherwise.
	 */
	public static Object[] doUIGetUnionList(UIHandler handler, Country country, int size, int page) {
		Object[] result = null;
		if (handler == null) {
			return result;
		}
		GWindow window = handler.getGWindowByEventType(14101);
		if (window == null) {
			return result;
		}
		GWidget widget = window.focusWidget;
		if (widget == null) {
			return result;
		}
		switch (widget.getEventType()) {
		case 14103:
			result = doGetWarList(country, 1, size, page);
			break;
		case 14104:
			result = doGetWarList(country, 2, size, page);
			break;
		case 14105:
			result = doGetUnionList(country, size, page);
			break;
		}

		return result;
	}

	/**
	 * Returns {row Vector, Integer total}. The asking country's scale is read first; rows are
	 * Country entries with id -1 holding the alliance id in leagueid and its member countries in
	 * myUnionList.
	 */
	public static Object[] doGetUnionList(Country country, int size, int page) {
		Object[] result = null;
		if (country == null) {
			return result;
		}

		Message sender = MsgHandler.createWarUnionList(size, page);
		if (MsgHandler.waitForRequest(sender)) {
			Message reciveMsg = MsgHandler.getReceiveMsg();
			if (reciveMsg != null) {
				int allSize = reciveMsg.getInt();
				if (allSize < 0) {
					String info = reciveMsg.getString();
					UIHandler.errorMessage(info);
				} else {
					country.scale = reciveMsg.getByte();
					byte tabSize = reciveMsg.getByte();
					country.unionList = new Vector();
					Country lib_c, c;
					for (int i = 0; i < tabSize; i++) {
						lib_c = new Country(-1);
						lib_c.leagueid = reciveMsg.getInt();
						lib_c.name = reciveMsg.getString();
						lib_c.myUnionList = new Vector();
						byte size2 = reciveMsg.getByte();
						for (int j = 0; j < size2; j++) {
							c = new Country(reciveMsg.getInt());
							c.name = reciveMsg.getString();
							c.scale = reciveMsg.getByte();
							lib_c.myUnionList.addElement(c);
						}
						country.unionList.addElement(lib_c);
					}
					result = new Object[] { country.unionList, new Integer(allSize) };
				}

			}
		}

		return result;
	}

	/**
	 * Returns {row Vector, Integer total}; type 1 rows also go to myWarList and type 2 rows to
	 * warList. Each row's status becomes UNION_STATUS_TEST or UNION_STATUS_WAR from a trailing
	 * flag.
	 */
	public static Object[] doGetWarList(Country country, int type, int size, int page) {
		Object[] result = null;
		if (country == null) {
			return result;
		}

		Message sender = MsgHandler.createWarUnionWarList(type, size, page);
		if (MsgHandler.waitForRequest(sender)) {
			Message reciveMsg = MsgHandler.getReceiveMsg();
			if (reciveMsg != null) {
				int allSize = reciveMsg.getInt();
				if (allSize < 0) {
					String info = reciveMsg.getString();
					UIHandler.errorMessage(info);
				} else {
					byte tabSize = reciveMsg.getByte();
					Vector list = new Vector();
					Country lib_c;
					boolean isTest;
					for (int i = 0; i < tabSize; i++) {
						lib_c = new Country(-1);
						lib_c.countryFightTime = reciveMsg.getString();
						lib_c.countryID1 = reciveMsg.getInt();
						lib_c.countryName1 = reciveMsg.getString();
						lib_c.countryID2 = reciveMsg.getInt();
						lib_c.countryName2 = reciveMsg.getString();
						lib_c.fightID = reciveMsg.getInt();
						lib_c.fightMoney1 = reciveMsg.getInt();
						lib_c.fightMoney3 = reciveMsg.getInt();

						lib_c.fightType = reciveMsg.getByte();

						isTest = reciveMsg.getBoolean();
						if (isTest) {
							lib_c.status = UNION_STATUS_TEST;
						} else {
							lib_c.status = UNION_STATUS_WAR;
						}
						list.addElement(lib_c);
					}
					if (type == 1) {
						country.myWarList = list;
					} else if (type == 2) {
						country.warList = list;
					}
					result = new Object[] { list, new Integer(allSize) };
				}

			}
		}

		return result;
	}

	/**
	 * Null when the list is missing, empty or index is out of range.
	 */
	public Model getSoldier(int index) {
		Model player = null;
		if (soldierList != null && !soldierList.isEmpty() && !Tool.isArrayIndexOutOfBounds(index, soldierList)) {
			player = (Model) soldierList.elementAt(index);
		}
		return player;
	}

	public WarBuild getWarBuild(int index) {
		WarBuild warBuild = null;
		if (buildList != null && index >= 0 && index < buildList.length) {
			warBuild = buildList[index];
		}
		return warBuild;
	}

	/**
	 * Falls back to 无 when Tool.isNullText finds the name empty; getFightCountry below does the
	 * same for fightCountry.
	 */
	public String getUnionName() {
		String result = "无";
		if (!Tool.isNullText(unionName)) {
			result = unionName;
		}
		return result;
	}

	public String getFightCountry() {
		String result = "无";
		if (!Tool.isNullText(fightCountry)) {
			result = fightCountry;
		}
		return result;
	}

	/**
	 * Remaining minutes, rounded up. Example: 90001 ms is 1 full minute plus a remainder, giving
	 * 2. Once the time has passed, it reports the war as ongoing when fightCountry is set,
	 * otherwise 无.
	 */
	public String getFightTime() {
		String result;
		long time = fightTime - System.currentTimeMillis();
		if (time <= 0) {
			if (fightCountry != null) {
				result = "正在开战中";
			} else {
				result = "无";
			}

		} else {
			int value = (int) (time / (60 * 1000));
			if (time % (60 * 1000) > 0) {
				value += 1;
			}
			result = Utilities.manageString("剩余%U", Utilities.getTimeStrByMin(value, true));
		}
		return result;
	}

	/**
	 * Builds a new Country from the camp info reply, or returns null. The union name and size are
	 * present only when leagueid is above 0, and the fight details only when fightID is not -1.
	 */
	public static Country doGetCampInfo() {
		Country refreshCountry = null;
		Message sender = MsgHandler.createCampInfo();
		if (MsgHandler.waitForRequest(sender)) {
			Message reciveMsg = MsgHandler.getReceiveMsg();
			if (reciveMsg != null) {
				int id = reciveMsg.getInt();
				refreshCountry = new Country(id);
				refreshCountry.name = reciveMsg.getString();
				refreshCountry.kingId = reciveMsg.getInt();
				refreshCountry.kingName = reciveMsg.getString();
				refreshCountry.campLevel = reciveMsg.getByte();
				refreshCountry.leagueid = reciveMsg.getLong();
				if (refreshCountry.leagueid > 0) {
					refreshCountry.unionName = reciveMsg.getString();
					refreshCountry.unionNum = reciveMsg.getByte();
				}
				refreshCountry.armyStrength = reciveMsg.getInt();
				refreshCountry.militaryStrength = reciveMsg.getInt();
				refreshCountry.soldierNum = reciveMsg.getShort();
				refreshCountry.soldierMax = reciveMsg.getShort();
				refreshCountry.helpNum = reciveMsg.getShort();
				refreshCountry.helpMax = reciveMsg.getShort();
				refreshCountry.warCount = reciveMsg.getShort();

				refreshCountry.warWinRate = reciveMsg.getByte();
				refreshCountry.fightID = reciveMsg.getInt();
				if (refreshCountry.fightID != -1) {
					refreshCountry.fightCountry = reciveMsg.getString();
					refreshCountry.fightTime = reciveMsg.getLong() + System.currentTimeMillis();
					refreshCountry.fightMoney1 = reciveMsg.getInt();
					refreshCountry.fightMoney3 = reciveMsg.getInt();
				}

				refreshCountry.money1 = reciveMsg.getInt();
				refreshCountry.money2 = reciveMsg.getInt();
				refreshCountry.money3 = reciveMsg.getInt();
				refreshCountry.wood = reciveMsg.getInt();
				refreshCountry.stone = reciveMsg.getInt();
				refreshCountry.iron = reciveMsg.getInt();
				refreshCountry.bookNum = reciveMsg.getShort();
			}
		}
		return refreshCountry;
	}

	/**
	 * The loaded bit is set before UIHandler.updateCountryArmyUI runs, so repeated calls do
	 * nothing until it is cleared.
	 */
	public static void doLoadSoldierList(Country country, UIHandler handler) {
		if (country == null) {
			return;
		}
		if (country.isLoad(WAR_LOAD_SOLDIER_LIST)) {
			return;
		}
		country.setLoadStatus(true, WAR_LOAD_SOLDIER_LIST);
		UIHandler.updateCountryArmyUI(handler, country, true);
	}

	/**
	 * Returns {row Vector, Integer total}, the total read as a short. Each row starts with a byte
	 * that is skipped; offline rows carry a time.
	 */
	public static Object[] doGetSoldierList(Country country, int size, int page) {
		Object[] result = null;
		if (country == null || country == null) {
			return result;
		}

		Message sender = MsgHandler.createSoldierList(country.soldierType, country.soldierRank, size, page);
		if (MsgHandler.waitForRequest(sender)) {
			Message reciveMsg = MsgHandler.getReceiveMsg();
			if (reciveMsg != null) {
				short allSize = reciveMsg.getShort();
				byte tabSize = reciveMsg.getByte();
				country.soldierList = new Vector();
				ListPlayer listPlayer;
				boolean isOnline;
				for (int i = 0; i < tabSize; i++) {
					listPlayer = new ListPlayer();
					reciveMsg.getByte();
					listPlayer.setId(reciveMsg.getInt());
					listPlayer.setName(reciveMsg.getString());
					listPlayer.setLevel(reciveMsg.getByte());
					listPlayer.setJob(reciveMsg.getByte());
					listPlayer.setSex(reciveMsg.getByte());
					listPlayer.setCountryRank(reciveMsg.getByte());
					listPlayer.setCountryName(reciveMsg.getString());
					isOnline = reciveMsg.getBoolean();
					if (isOnline) {
						listPlayer.setStatusBit(1);
					} else {
						listPlayer.times = reciveMsg.getInt();
					}
					country.soldierList.addElement(listPlayer);

				}
				result = new Object[] { country.soldierList, new Integer(allSize) };
			}
		}

		return result;
	}

	/**
	 * Answers one soldier application; on success the row gets tab status 64 and handler action
	 * 132 refreshes the list.
	 */
	public static void doSoldierDealApply(Country country, Model listPlayer, boolean isYes, UIHandler handler) {

		if (!SafeLock.doSafeLockVerify()) {
			return;
		}

		if (listPlayer == null) {
			return;
		}
		Message sender = MsgHandler.createSoldierDealApply(listPlayer.getId(), isYes, country.soldierType);
		if (MsgHandler.waitForRequest(sender)) {
			listPlayer.setTabStatus(true, 64);
			if (handler != null) {
				handler.notifyLayerAction(132);
			}
			String strOk = GameText.getText(66);
			if (isYes) {
				strOk = "同意";
			}
			UIHandler.alertMessage(Utilities.manageString("成功%U申请！", strOk + listPlayer.getName()));
		}
	}

	/**
	 * Sends -1 as the player id to answer every pending application at once.
	 */
	public static void doSoldierDealApply(Country country, boolean isYes, UIHandler handler) {

		if (!SafeLock.doSafeLockVerify()) {
			return;
		}

		Message sender = MsgHandler.createSoldierDealApply(-1, isYes, country.soldierType);
		if (MsgHandler.waitForRequest(sender)) {

			if (handler != null) {
				handler.notifyLayerAction(133);
			}
			String strOk = GameText.getText(66);
			if (isYes) {
				strOk = "同意";
			}
			UIHandler.alertMessage(Utilities.manageString("全部成功%U申请！", strOk));
		}
	}

	/**
	 * After confirmation removes the player from the army and marks the row with tab status 64.
	 */
	public static void doSoldierDelete(Model listPlayer, UIHandler handler) {

		if (!SafeLock.doSafeLockVerify()) {
			return;
		}

		if (listPlayer == null) {
			return;
		}
		String info = Utilities.manageString("您确定把玩家%U踢出军队吗？", PowerString.makeColorString("【" + listPlayer.getName() + "】", 0x00FF00));
		int opr = UIHandler.waitForTwiceSureUI("踢出军队", info, 3);
		if (opr == 20) {
			return;
		}

		Message sender = MsgHandler.createDeleteSoldier(listPlayer.getId());
		if (MsgHandler.waitForRequest(sender)) {
			listPlayer.setTabStatus(true, 64);
			if (handler != null) {
				handler.notifyLayerAction(132);
			}
			UIHandler.alertMessage("成功把玩家踢出军队！");
		}
	}

	/**
	 * No lock check; the player applies to become a soldier.
	 */
	public static void doSoldierApply() {

		Message sender = MsgHandler.createSoldierApply();
		if (MsgHandler.waitForRequest(sender)) {
			UIHandler.alertMessage("申请成为士兵成功，请耐心等待处理结果！");
		}
	}

	/**
	 * Loads once, as the bit is set before the request. Each entry may be followed by a flag and a
	 * preview of its next level.
	 */
	public static void doGetBuildList(Country country) {

		if (country == null) {
			return;
		}
		if (country.isLoad(WAR_LOAD_BUILD_LIST)) {
			return;
		}
		country.setLoadStatus(true, WAR_LOAD_BUILD_LIST);
		Message sender = MsgHandler.createWarBuildList();
		if (MsgHandler.waitForRequest(sender)) {
			Message reciveMsg = MsgHandler.getReceiveMsg();
			if (reciveMsg != null) {
				byte length = reciveMsg.getByte();
				country.buildList = new WarBuild[length];
				for (int i = 0; i < length; i++) {
					country.buildList[i] = WarBuild.formBytesToList(reciveMsg, false);
					boolean isNext = reciveMsg.getBoolean();
					if (isNext) {
						country.buildList[i].nextWarBuild = WarBuild.formBytesToList(reciveMsg, true);
					}
				}

			}
		}

	}

	/**
	 * On success deducts the cost from country and raises the building locally before reading a
	 * new next-level preview; the previous preview stays when the reply has none.
	 */
	public static void doBuildUpdateLevel(Country country, WarBuild builds, UIHandler handler) {
		if (country == null || builds == null) {
			return;
		}
		Message sender = MsgHandler.createWarBuildLevel(builds.buildPos);
		if (MsgHandler.waitForRequest(sender)) {
			Message reciveMsg = MsgHandler.getReceiveMsg();
			if (reciveMsg != null) {
				builds.exeDeductUpdateLevel(country);
				builds.doUpdateLevel();
				boolean isNext = reciveMsg.getBoolean();
				if (isNext) {
					builds.nextWarBuild = WarBuild.formBytesToList(reciveMsg, true);
				}
				if (handler != null) {
					handler.notifyLayerAction(131);
				}
				UIHandler.alertMessage(Utilities.manageString("%U升级成功！", builds.buildName));
			}
		}

	}

	/**
	 * Returns {row Vector, Integer total}. After the total come the row count, then the army
	 * strength and book count needed for a declaration, copied into every row so doWarDeclare can
	 * show them for the chosen target.
	 */
	public static Object[] doWarDeclareList(Country country, int size, int page) {
		Object[] result = null;
		if (country == null) {
			return result;
		}

		Message sender = MsgHandler.createWarDeclareList(country.searchBuildingID, (short) size, page);
		if (MsgHandler.waitForRequest(sender)) {
			Message reciveMsg = MsgHandler.getReceiveMsg();
			if (reciveMsg != null) {
				int allSize = reciveMsg.getInt();
				if (allSize < 0) {
					String info = reciveMsg.getString();
					UIHandler.errorMessage(info);
				} else {
					byte nums = reciveMsg.getByte();

					int num = reciveMsg.getInt();
					int bookNum = reciveMsg.getByte();
					Country lib_country;
					Vector list = new Vector();
					for (int i = 0; i < nums; i++) {
						lib_country = new Country(-1);
						lib_country.id = reciveMsg.getInt();
						lib_country.name = reciveMsg.getString();
						if (country.searchBuildingID <= 0) {
							lib_country.scale = reciveMsg.getByte();
						} else {
							lib_country.searchBuildingLevel = reciveMsg.getByte();

						}
						lib_country.armyStrength = num;
						lib_country.bookNum = (short) bookNum;
						list.addElement(lib_country);
					}
					country.countryList = list;
					result = new Object[] { list, new Integer(allSize) };
				}

			}
		}

		return result;
	}

	/**
	 * Reads army strength, book count and treasury cost before the row count, copies them into
	 * each row, and reads createwarinfo after the rows.
	 */
	public static Object[] doCommandCreateWarDeclareList(Country country, int size, int page) {
		Object[] result = null;
		if (country == null) {
			return result;
		}

		Message sender = MsgHandler.createCommandCreateWarDeclareList(country.searchBuildingID, (short) size, page);
		if (MsgHandler.waitForRequest(sender)) {
			Message reciveMsg = MsgHandler.getReceiveMsg();
			if (reciveMsg != null) {
				int allSize = reciveMsg.getInt();
				if (allSize < 0) {
					String info = reciveMsg.getString();
					UIHandler.errorMessage(info);
				} else {

					int num = reciveMsg.getInt();
					int bookNum = reciveMsg.getByte();

					int money = reciveMsg.getInt();
					byte nums = reciveMsg.getByte();
					Country lib_country;
					Vector list = new Vector();
					for (int i = 0; i < nums; i++) {
						lib_country = new Country(-1);
						lib_country.id = reciveMsg.getInt();
						lib_country.name = reciveMsg.getString();
						if (country.searchBuildingID <= 0) {
							lib_country.scale = reciveMsg.getByte();
						} else {
							lib_country.searchBuildingLevel = reciveMsg.getByte();

						}
						lib_country.armyStrength = num;
						lib_country.bookNum = (short) bookNum;
						lib_country.costmoney = money;
						list.addElement(lib_country);
					}
					country.countryList = list;

					country.createwarinfo = reciveMsg.getString();

					result = new Object[] { list, new Integer(allSize) };
				}

			}
		}

		return result;
	}

	/**
	 * country is the target row carrying the costs. Exercises skip the stake form; a real
	 * declaration needs the form, and negative stakes stop it.
	 */
	public static boolean doWarDeclare(Country country, boolean isTest) {
		boolean bRet = false;
		if (country == null) {
			return bRet;
		}
		String strwar = "正式宣战";
		if (isTest) {
			strwar = "国战演习";
		}
		String info = Utilities.manageString("需要消耗/cFFFF00军力值%U/p\n 需要消耗/cFFFF00指令书%U/p\n您确定向/cFFFF00【%U】/p国家%U吗？",
				new String[] { country.armyStrength + "", country.bookNum + "", country.name, strwar });

		int opr = UIHandler.waitForTwiceSureUI("国家宣战", info, 3);
		if (opr == 20) {
			return bRet;
		}
		int money1 = 0;
		int money3 = 0;
		if (!isTest) {
			GameForm form = GameForm.createWarDeclare();
			Message msg = GameForm.waitForGameForm(form);
			if (msg != null) {
				money1 = msg.getInt();
				money3 = msg.getInt();
				if (money1 < 0 || money3 < 0) {
					UIHandler.alertMessage("国战资金不能小于0");
					return bRet;
				}
			} else {
				return bRet;
			}
		}
		Message sender = MsgHandler.createWarDeclare(country.id, money1, money3, isTest);
		if (!MsgHandler.waitForRequest(sender)) {
			return bRet;
		}
		String info2 = "正式宣战成功";
		if (isTest) {
			info2 = "演习宣战成功";
		}
		UIHandler.alertMessage(info2);
		bRet = true;
		return bRet;
	}

	/**
	 * Forced attack on country. After the request, the open UI of type 79 mode 0 supplies the
	 * country to refresh, its command row 9 (type 10) is marked, and the view is updated; the
	 * result is false when that UI or its country cannot be found.
	 */
	public boolean doCommandCreateWarDeclare(Country country) {
		boolean bRet = false;
		if (country == null) {
			return bRet;
		}
		String info = Utilities.manageString(
				"需要消耗：/cFFFF00军力值%U/p\n 需要消耗：/cFFFF00国库黄金%U/p\n 需要消耗：/cFFFF00指令书%U/p\n您确定向/cFFFF00【%U】/p国家发动强制攻击吗？",
				new String[] { country.armyStrength + "", country.costmoney + "", country.bookNum + "", country.name });

		int opr = UIHandler.waitForTwiceSureUI("国家宣战", info, 3);
		if (opr == 20) {
			return bRet;
		}
		GameForm form = GameForm.createWarDeclare();
		Message msg = GameForm.waitForGameForm(form);
		if (msg == null) {
			return bRet;
		}
		int money1 = msg.getInt();
		int money3 = msg.getInt();
		if (money1 < 0 || money3 < 0) {
			UIHandler.alertMessage("国战资金不能小于0");
			return bRet;
		}
		Message sender = MsgHandler.createCountryCreateWarCommand(country.id, money1, money3, false);
		if (!MsgHandler.waitForRequest(sender)) {
			return bRet;
		}

		Message reciveMsg = MsgHandler.getReceiveMsg();
		if (reciveMsg == null) {
			return bRet;
		}

		boolean isUpdate = reciveMsg.getBoolean();
		UIHandler lib_handle = UIHandler.getUIByType(79, 0);
		if (lib_handle == null) {
			return bRet;
		}
		UIObject ui = lib_handle.getUIObject();
		if (ui == null) {
			return bRet;
		}
		Country lib_country = ui.getCountry();
		if (lib_country == null) {
			return bRet;
		}

		if (isUpdate) {
			Country.fromBytesReflash(lib_country, reciveMsg);
		}
		ui.setCountry(lib_country);

		int index2 = 9;
		if (lib_country.commandCoolList[index2][1] != null) {
			lib_country.commandCoolList[index2][0] = new Boolean(true);
			lib_country.commandCoolList[index2][1] = new Integer(((Integer) lib_country.commandCoolList[index2][1]).intValue() - 1);
		}

		UIHandler.updateCountryInfoUI(lib_handle, lib_country, true);

		UIHandler.alertMessage("正式宣战成功");
		bRet = true;
		return bRet;
	}

	/**
	 * Shows an incoming declaration with its level (byte + 1), stakes and exercise flag, and a
	 * menu whose events 30100 to 30102 lead on; the attacker id is stored in the UI's intValue1.
	 */
	public static void doGetWarDeclareInfo() {

		if (!SafeLock.doSafeLockVerify()) {
			return;
		}

		Message sender = MsgHandler.createWarAnswerInfo();
		if (MsgHandler.waitForRequest(sender)) {
			Message reciveMsg = MsgHandler.getReceiveMsg();
			if (reciveMsg != null) {
				int id = reciveMsg.getInt();
				String countryname = reciveMsg.getString();
				int level = reciveMsg.getByte() + 1;
				int money1 = reciveMsg.getInt();
				int money3 = reciveMsg.getInt();
				boolean isTest = reciveMsg.getBoolean();
				String info = "";
				if (isTest) {
					info = Utilities.manageString("%U(%U级)邀请你的国家进行国战练习。\n国战练习仅为国家演练使用，不会损耗任何国家资源和建筑。",
							new String[] { countryname, level + "" });
				} else {
					String yellow = "黄金" + money1;
					String bet = "铜币" + money3;
					info = Utilities.manageString("%U(%U级)对你宣战：\n国战资金：/cFFFF00%U/p  /cc45712%U/p\n"
							+ "你可以选择支付与敌国相同的国战资金，国战胜利方将可以赢取所有国战资金。\n"
							+ "如果你拒绝支付，在国战胜利后仍可赢取对方的国战资金，战争资金由国库扣除。\n"
							+ "但如果国战失败，你的国家将受到以下惩罚：\n"
							+ "1. 任意建筑被降低一个等级\n"
							+ "2. 受到对手警告，持续48小时\n"
							+ "3. 现有军力值减少50%，繁荣度下降当前等级上限的30%\n"
							+ "4. 失去国库15%的资金和材料", new String[] { countryname, level + "", yellow, bet });
				}
				Vector strList = new Vector();
				Vector eventList = new Vector();
				Tool.addChoiceMenu(strList, GameText.getText(4), eventList, -1);
				Tool.addChoiceMenu(strList, GameText.getText(10), eventList, 30100);
				String agree = "同意支付资金";
				if (isTest) {
					agree = "同意邀请";
				}
				Tool.addChoiceMenu(strList, agree, eventList, 30101);
				String noAgree = "拒绝支付资金";
				if (isTest) {
					noAgree = "拒绝邀请";
				}
				Tool.addChoiceMenu(strList, noAgree, eventList, 30102);
				UIHandler lib_handle = UIHandler.createAreaMessageWin(info, Tool.getStringArrayByVector(strList), eventList, UIAction.getUIActionInstance(),
						(byte) 20, null);
				UIObject lib_ui = UIObject.getUIObj(lib_handle);
				lib_ui.intValue1 = id;
			}
		}
	}

	/**
	 * Only the AGREE and REFUSE types produce an alert after a successful send.
	 */
	public static void doWarDeclareAsk(int type) {

		if (!SafeLock.doSafeLockVerify()) {
			return;
		}

		Message sender = MsgHandler.createWarDeclareAsk(type);
		if (MsgHandler.waitForRequest(sender)) {
			if (type == WAR_DECLARE_ASK_AGREE) {
				UIHandler.alertMessage("成功同意支付国战资金");
			} else if (type == WAR_DECLARE_ASK_REFUSE) {
				UIHandler.alertMessage("成功拒绝支付国战资金");
			}
		}
	}

	/**
	 * Builds a temporary country for the punishment screen: createTime holds minutes left,
	 * buildingList holds byte[] {id, level} pairs, and warnInfoList holds {Byte type, text} pairs;
	 * the UI keeps it for doWinActionDo.
	 */
	public static void doWinActionInfo() {

		if (!SafeLock.doSafeLockVerify()) {
			return;
		}

		Message sender = MsgHandler.createWinActionInfo();
		if (MsgHandler.waitForRequest(sender)) {
			Message reciveMsg = MsgHandler.getReceiveMsg();
			if (reciveMsg != null) {
				int id = reciveMsg.getInt();
				Country lib_country = new Country(id);
				lib_country.name = reciveMsg.getString();
				lib_country.createTime = reciveMsg.getInt();
				byte size = reciveMsg.getByte();
				for (int i = 0; i < size; i++) {
					byte build_id = reciveMsg.getByte();
					byte build_level = reciveMsg.getByte();
					lib_country.buildingList.addElement(new byte[] { build_id, build_level });
				}

				lib_country.warnInfoList = new Vector();
				size = reciveMsg.getByte();
				for (int i = 0; i < size; i++) {
					byte warType = reciveMsg.getByte();
					String msg = reciveMsg.getString();
					lib_country.warnInfoList.addElement(new Object[] { new Byte(warType), msg });
				}
				Vector strList = new Vector();
				Vector eventList = new Vector();
				Tool.addChoiceMenu(strList, GameText.getText(4), eventList, -1);
				Tool.addChoiceMenu(strList, "执行惩罚", eventList, 30106);
				String info = Utilities.manageString("你可以对 【%U】国 执行以下所有惩罚：\n"
						+ "1.降低对方建筑一个等级\n"
						+ "2.发送警告信息给对方所有国民，信息持续保留48小时\n"
						+ "3.减少敌军军力值50%，降低对方繁荣度上限的30%繁荣值\n"
						+ "4.掠夺对方国库15%的资金和材料\n"
						+ "请在国战结束后2小时内选择惩罚，否则视为放弃。\n"
						+ "(有效剩余时间%U)", new String[] { lib_country.name,
						Utilities.getTimeStrByMin((int) lib_country.createTime, true) });
				UIHandler lib_handle = UIHandler.createAreaMessageWin(info, Tool.getStringArrayByVector(strList), eventList, UIAction.getUIActionInstance(),
						(byte) 22, null);
				UIObject lib_ui = UIObject.getUIObj(lib_handle);
				lib_ui.setCountry(lib_country);
			}
		}
	}

	/**
	 * The form returns a building index and a warning index; an index outside its list sends 0 for
	 * that choice.
	 */
	public static void doWinActionDo(Country country) {
		if (country == null) {
			return;
		}
		int buildIndex = 0;
		int warnIndex = 0;
		GameForm form = GameForm.createWinActionDo(country);
		Message msg = GameForm.waitForGameForm(form);
		if (msg != null) {
			buildIndex = msg.getInt();
			warnIndex = msg.getInt();
			int build_id = 0;
			if (!Tool.isArrayIndexOutOfBounds(buildIndex, country.buildingList)) {
				byte[] bs = (byte[]) country.buildingList.elementAt(buildIndex);
				build_id = bs[0];
			}
			int warType = 0;
			if (!Tool.isArrayIndexOutOfBounds(warnIndex, country.warnInfoList)) {
				Object[] warnObj = (Object[]) country.warnInfoList.elementAt(warnIndex);
				warType = ((Byte) warnObj[0]).byteValue();
			}
			Message sender = MsgHandler.createWinActionDo(country.id, build_id, warType);
			if (MsgHandler.waitForRequest(sender)) {
				UIHandler.alertMessage("执行惩罚成功！");
			}

		}
	}

	/**
	 * Reads status as an alliance status; isAttack decides which side is printed as attacker, and
	 * stakes appear only for real wars.
	 */
	public String getWarFightInfo() {
		String info = "";
		switch (status) {
		case UNION_STATUS_NORMAL:
			info = "并无参与任何国战";
			break;
		case UNION_STATUS_PROTECT:
			info = "在国家战争中被击败，处于系统保护状态中，暂时不会受到攻击。";
			break;
		case UNION_STATUS_WAR:
		case UNION_STATUS_TEST:
			if (status == UNION_STATUS_WAR) {
				info += "国战模式：正式\n";
			} else if (status == UNION_STATUS_TEST) {
				info += "国战模式：演习\n";
			}
			if (isAttack) {
				info += Utilities.manageString("%U(攻)\nvs\n%U(守)\n", new String[] { name, fightCountry });
			} else {
				info += Utilities.manageString("%U(攻)\nvs\n%U(守)\n", new String[] { fightCountry, name });
			}
			info += Utilities.manageString("时间：%U\n", countryFightTime);
			if (status == UNION_STATUS_WAR) {
				info += Utilities.manageString("对赌金：" + "/cFFFF00%U/p  /cc45712%U/p\n" + "防守方应答：%U", new String[] { "黄金" + fightMoney1,
						"铜币" + fightMoney3, getWarTypeText(fightType) });
			}
			break;
		case UNION_STATUS_APPLY:
			info = "该国家处于申请中状态";
			break;
		}

		return info;
	}

	/**
	 * King only. The book count must be 10 to 100 inclusive. The reply flag decides whether the
	 * refresh block and a short percentage follow, and the percentage stays 0 otherwise. The row
	 * for commandType - 1 is then marked and counted down.
	 */
	public boolean doCountryKingCommand(byte commandType) {
		boolean result = false;
		if (SafeLock.doSafeLockVerify()) {
			if (!isKing(GameWorld.myPlayer)) {
				UIHandler.alertMessage("您不是国王没有权利操作!");
				return result;
			}
			GameForm form = GameForm.createkingCommandForm();
			Message msg = GameForm.waitForGameForm(form);
			if (msg != null) {
				int booknum = msg.getInt();
				if ((booknum >= 10) && (booknum <= 100)) {
					Message sender = MsgHandler.createCountryKingCommand((byte) booknum);
					if (!MsgHandler.waitForRequest(sender)) {
						return result;
					}
					Message reciveMsg = MsgHandler.getReceiveMsg();
					if (reciveMsg == null) {
						return result;
					}
					boolean isUpdate = reciveMsg.getBoolean();
					short countrypower = 0;
					if (isUpdate) {
						Country.fromBytesReflash(this, reciveMsg);
						countrypower = reciveMsg.getShort();
					}
					int index2 = commandType - 1;
					if (commandCoolList[index2][1] != null) {
						commandCoolList[index2][0] = new Boolean(true);
						commandCoolList[index2][1] = new Integer(((Integer) commandCoolList[index2][1]).intValue() - 1);
					}
					UIHandler.alertMessage(Utilities.manageString(
							"您已成功使用“繁荣增幅”指令。您的国家通过任务可获得的繁荣度将提高/c00FF00%U%/p。效果维持24小时。", countrypower + ""));
					result = true;
				} else {
					UIHandler.alertMessage("请输入 10-100 之间的指令书数量。");
				}
			}
		}
		return result;
	}

	/**
	 * King only. Loads a fresh copy of this country, opens its status UI in mode 3, then alerts
	 * createwarinfo of the country held by that UI; returns true once the king check passes.
	 */
	public boolean doCountryCreateWarCommand(byte bookType) {
		boolean result = false;
		if (!SafeLock.doSafeLockVerify()) {
			return result;
		}
		if (!isKing(GameWorld.myPlayer)) {
			UIHandler.alertMessage("您不是国王没有权利操作!");
			return result;
		}
		Country tmpCountry = new Country(this.id);
		if (!tmpCountry.isTemp()) {
			Country.getCountryInfo(tmpCountry);
		}
		UIHandler.createCountryStatusUI(tmpCountry, (byte) 3);
		UIHandler lib_handle = UIHandler.getUIByType(79, 3);
		if (lib_handle != null) {
			UIObject lib_ui = lib_handle.getUIObject();
			if (lib_ui != null) {
				Country temc = lib_ui.getCountry();
				if (temc != null) {
					UIHandler.alertMessage(temc.createwarinfo);
				}
			}
		}
		return true;
	}

	/**
	 * Prints countryName1 as attacker and countryName2 as defender; stakes appear only for real
	 * wars.
	 */
	public String getWarFightInfo2() {
		String info = "";
		if (status == UNION_STATUS_WAR) {
			info += "国战模式：正式\n";
		} else if (status == UNION_STATUS_TEST) {
			info += "国战模式：演习\n";
		}

		info += Utilities.manageString("%U(攻)\nvs\n%U(守)\n", new String[] { countryName1, countryName2 });

		info += Utilities.manageString("时间：%U\n", countryFightTime);

		if (status == UNION_STATUS_WAR) {
			info += Utilities.manageString("国战资金：" + "/cFFFF00%U/p  /cc45712%U/p\n" + "防守方应答：%U", new String[] { "黄金" + fightMoney1, "铜币" + fightMoney3,
					getWarTypeText(fightType) });
		}
		return info;
	}

	/**
	 * Each formatter passes its amount to Tool.getMoneyText with 1 as second argument.
	 */
	public String getMoney1() {
		return Tool.getMoneyText(money1, 1);
	}

	public String getMoney2() {
		return Tool.getMoneyText(money2, 1);
	}

	public String getMoney3() {
		return Tool.getMoneyText(money3, 1);
	}

	public String getWood() {
		return Tool.getMoneyText(wood, 1);
	}

	public String getStone() {
		return Tool.getMoneyText(stone, 1);
	}

	public String getIron() {
		return Tool.getMoneyText(iron, 1);
	}

	public String getFightMoney1() {
		return Tool.getMoneyText(fightMoney1, 1);
	}

	public String getFightMoney3() {
		return Tool.getMoneyText(fightMoney3, 1);
	}

	/**
	 * One-based level shown to players.
	 */
	public int getScale() {
		return scale + 1;
	}

	/**
	 * Request 15074; a negative result byte carries an error text. Positive money1, money2 and
	 * money3 amounts are added to the player and listed, then the item block is processed and
	 * appended to the alert.
	 */
	public static void doCountryGetVipItem() {
		Player myplayer = GameWorld.myPlayer;
		if (myplayer == null) {
			return;
		}

		Message sendMsg = new Message(15074);
		if (MsgHandler.waitForRequest(sendMsg)) {
			Message receiveMsg = MsgHandler.getReceiveMsg();
			if (receiveMsg != null) {
				byte rs = receiveMsg.getByte();
				if (rs < 0) {
					UIHandler.alertMessage(receiveMsg.getString());
				} else {
					StringBuffer sb = new StringBuffer();
					int money1 = receiveMsg.getInt();
					int money2 = receiveMsg.getInt();
					int money3 = receiveMsg.getInt();
					if (money1 > 0) {
						myplayer.money1 += money1;
						sb.append(money1 + Model.getMoneyText(11));
					}
					if (money2 > 0) {
						myplayer.money2 += money2;
						sb.append(money2 + Model.getMoneyText(12));
					}
					if (money3 > 0) {
						myplayer.money3 += money3;
						sb.append(money3 + Model.getMoneyText(13));
					}
					String strItemInfo = MsgHandler.processAddItemMsg(receiveMsg, -1);
					sb.append(strItemInfo);
					UIHandler.alertMessage(sb.toString());
				}
			}
		}
	}

	/**
	 * Casts item to ShopItem and sends its uid in request 15075; on success builds a MyPet from
	 * the reply and opens its info UI in mode 6.
	 */
	public static void doSeeCountryStoragePet(Item item) {
		if (item == null) {
			return;
		}
		Message sendMsg = new Message(15075);
		sendMsg.putLong(((ShopItem) item).uid);
		if (MsgHandler.waitForRequest(sendMsg)) {
			Message receiveMsg = MsgHandler.getReceiveMsg();
			if (receiveMsg != null) {
				byte rs = receiveMsg.getByte();
				if (rs < 0) {
					UIHandler.alertMessage(receiveMsg.getString());
				} else {

					MyPet pet = new MyPet(null);
					MyPet.fromBytesDetail(receiveMsg, pet);
					pet.refreshWorldSprite();
					UIHandler.createPetInfoUI(pet, null, (byte) 6);
				}
			}
		}
	}

}
