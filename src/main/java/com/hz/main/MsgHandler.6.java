package com.hz.main;
import com.hz.actor.Model;
import com.hz.actor.NPC;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Define;
import com.hz.core.Item;
import com.hz.core.Mission;
import com.hz.core.PlayerBag;
import com.hz.core.ShopItem;
import com.hz.core.Skill;
import com.hz.net.Message;
import com.hz.string.PowerString;
import com.hz.ui.UIHandler;
import java.util.Enumeration;

public class MsgHandler {

	public static byte WORLD_REFLASH_BASE = 2;
	public static byte worldReflashType = WORLD_REFLASH_NONE;

	/**
	 * Types 2 and 4 carry an int, type 1 a single byte, and any other type sends only the type
	 * byte.
	 */
	public static Message createSetTeamMsg(byte sendType, int data) {
		Message message = new Message(13506);
		message.putByte(sendType);
		switch (sendType) {
		case 1:
			message.putByte((byte) data);
			break;
		case 2:
			message.putInt(data);
			break;
		case 4:
			message.putInt(data);
			break;
		default:
			break;
		}
		return message;
	}

	public static Message createPlayerEvent(int eventID, byte choose) {
		Message message = new Message(10508);
		message.putInt(eventID);
		message.putByte(choose);
		return message;
	}

	public static Message createChangeSettingMessgae(int setting) {
		Message message = new Message(11006);
		message.putInt(setting);
		return message;
	}

	public static Message createBrowseSkillShop(short skillShopID) {
		Message message = new Message(14001);
		message.putShort(skillShopID);
		return message;
	}

	public static Message createDropSkill(int skillID, byte skillType) {
		Message message = new Message(14003);
		message.putInt(skillID);
		message.putByte(skillType);
		return message;
	}

	public static Message createDropSkillOneLevel(int skillID,
			byte skillType) {
		Message message = new Message(14006);
		message.putInt(skillID);
		message.putByte(skillType);
		return message;
	}

	private static final void processDropSkill(Message message) {
		byte state = message.getByte();
		if (state < 0) {
			UIHandler.alertMessage(GameText.getText(14),
					message.getString(), true);
		} else {
			setMsgTag(message.getType(), message);
		}
	}

	public static Message createAutoSkillMsg(Player player, int skillID,
			boolean isActive) {
		Message message = new Message(14004);

		// Deactivation reuses the same body under message type 14005.
		if (!isActive) {
			message.setType((short) 14005);
		}

		// Skill type 1 is sent only for a non-null player of type 4; in every other case 0 is
		// sent.
		byte skillType = 0;
		if ((player != null) && (player.getType() == 4)) {
			skillType = 1;
		}
		message.putByte(skillType);
		message.putInt(skillID);
		return message;
	}

	private static final void processAutoSkill(Message message) {
		byte state = message.getByte();
		if (state < 0) {
			UIHandler.alertMessage(GameText.getText(14),
					message.getString(), true);
		} else {
			setMsgTag(message.getType(), message);
		} 
	} 

	public static Message createLearnSkill(short shopID, Skill learnSkill) {
		Message message = null;

		// Returns null when there is no skill, so callers must check before sending.
		if (learnSkill == null) {
			return message;
		}
		boolean isCountryLearn = Define.isCountrySkillShop(shopID);
		message = new Message(14002);
		message.putShort(shopID);
		message.putInt(learnSkill.id);
		message.putByte(learnSkill.level);

		// The country flag comes before the prices, and the three prices are written only when the
		// flag is true, which keeps the body length in step with the flag.
		message.putBoolean(isCountryLearn);
		if (isCountryLearn) {
			message.putInt(learnSkill.money1);
			message.putInt(learnSkill.money2);
			message.putInt(learnSkill.money3);
		} 

		return message;
	} 

	public static Message createGetMissionDataMsg(short npcID) {
		Message message = new Message(14501);
		message.putShort(npcID);

		// Monster group and monster ids are sent with a byte count and narrowed to short, so more
		// than 127 keys give a negative count and ids above the short range wrap.
		short[] groupList = new short[GameWorld.monsterGroupList.size()];
		int k = 0;
		for (Enumeration e = GameWorld.monsterGroupList.keys(); e
				.hasMoreElements();) {
			groupList[k] = ((Integer) e.nextElement()).shortValue();
			k++;
		}
		message.putByte((byte) groupList.length);
		for (int i = 0; i < groupList.length; i++) {
			message.putShort(groupList[i]);
		}
		short[] monsterList = new short[GameWorld.monsterList.size()];
		k = 0;
		for (Enumeration e = GameWorld.monsterList.keys(); e.hasMoreElements();) {
			monsterList[k] = ((Integer) e.nextElement()).shortValue();
			k++;
		}
		message.putByte((byte) monsterList.length);
		for (int i = 0; i < monsterList.length; i++)

		{
			message.putShort(monsterList[i]);
		}
		return message;
	}

	private static final void processGetMissionDataMsg(Message message) {
		byte state = message.getByte();
		if (state < 0) {
			UIHandler.alertMessage(GameText.getText(14),
					message.getString(), true);
		} else {
			// The reply is rewound so that whoever handles the tag can parse it from the start,
			// including the state byte.
			message.reset();
			setMsgTag(message.getType(), message);
		} 
	}

	public static Message createTastAcceptMsg(short npcID, short missionID) {
		Message message = new Message(14502);
		message.putShort(npcID);
		message.putShort(missionID);
		return message;
	}

	private static final void processTastAcceptMsg(Message message) {
		byte state = message.getByte();
		if (state != 0) {
			UIHandler.alertMessage(GameText.getText(14),
					message.getString(), true);
		} else { // 成功
			processMissionNPCStatus(message);
			setMsgTag(14502, message);
		} 

	}

	public static Message createTaskDeliverMsg(short npcID,
			short missionID, int selectItemID) {
		Message message = new Message(14503);
		message.putShort(npcID);
		message.putShort(missionID);
		message.putInt(selectItemID);
		return message;
	}

	private static final void processTaskDeliverMsg(Message message) {
		byte state = message.getByte();
		if (state != 0) {
			UIHandler.alertMessage(GameText.getText(14),
					message.getString(), true);
		} else {
			processMissionNPCStatus(message);
			processMissionReward(GameWorld.myPlayer, Mission.doingMissionID,
					message);
			setMsgTag(14503, message);
		} 

	} 

	private static final void processMissionTeamDeliver(Message message) {
		Player player = GameWorld.myPlayer;
		if (player == null) {
			return;
		}

		short missionId = message.getShort();
		// A negative mission id marks a reply with nothing more to parse, so the method returns
		// before reading the rest.
		if (missionId < 0) {
			return;
		}
		processMissionNPCStatus(message);
		processMissionReward(player, missionId, message);
		Mission mission = player.getMissionById(missionId);
		if (mission != null) {

			// fontLength is the number of characters that fit on one screen line, so the system
			// chat gets at most two lines plus an ellipsis; for example a width of 240 and a font
			// width of 12 give 20 characters per line and a 40-character cut.
			int fontLength = GameCanvas.SCREEN_WIDTH / Utilities.FONT_WIDTH;
			String msgString = Utilities.manageString("【完成任务/c00ff00%U/p】%U",
					new String[] { mission.name, mission.dialogStartFinish });

			// The shortened text goes to the system chat only when it is too long; the full text
			// still goes to the chat log below.
			if (msgString.length() > fontLength * 2) {
				WorldMessage.addSystemChat(msgString.substring(0, fontLength * 2) + "...");
			}
			ChatMsg.addChatMsg(new ChatMsg(6, -1, "",
					msgString, (byte) 0), false);

			// The mission is deleted after the reward is parsed and the notice shown, because both
			// read its name and text.
			player.deleteMission(mission);
		}
		GameWorld.checkNPCRelaMissions(false);
		if (player.isMember()) {
			UIHandler.alertMessage("更多的奖励已发到您的任务邮箱，请及时领取！");
		}

	}

	private static final void processMissionTeamMemberAccept(Message message) {
		Player player = GameWorld.myPlayer;
		if (player == null) {
			return;
		}
		processMissionNPCStatus(message);

		boolean isAcceptDone = message.getBoolean();
		if (isAcceptDone) {
			// missionId is read as a short and widened, so negative values from the wire stay
			// negative and hit the check below.
			int missionId = message.getShort();
			if (missionId < 0) {
				return;
			}
			processMissionReward(player, missionId, message);
		} else {
			// When the accept is not done, the reply carries the full mission as a byte block,
			// which is added to the player.
			byte[] datas = message.getBytes();
			Mission mission = Mission.fromBytes(datas);
			player.addMission(mission);

			int fontLength = GameCanvas.SCREEN_WIDTH / Utilities.FONT_WIDTH;
			String msgString = Utilities.manageString("【接取任务/c00ff00%U/p】%U",
					new String[] { mission.name, mission.desc });

			if (msgString.length() > fontLength * 2) {
				WorldMessage.addSystemChat(msgString.substring(0, fontLength * 2) + "...");
			}
			ChatMsg.addChatMsg(new ChatMsg(6, -1, "",
					msgString, (byte) 0), false);
		}
		GameWorld.checkNPCRelaMissions(false);
	}

	/**
	 * Each NPC status entry is a byte id and a byte sign; unknown NPCs are skipped but their bytes
	 * are still consumed.
	 */
	private static final void processMissionNPCStatus(Message message) {
		byte size = message.getByte();
		byte npcId;
		byte sign;
		for (int i = 0; i < size; i++) {
			npcId = message.getByte();
			sign = message.getByte();
			NPC npc = GameWorld.getNpcByID(npcId, false);
			if (npc != null) {
				npc.setSign(sign);
			} 
		} 
	}

	public static void processUpLevelMsg(Message message, Player player,
			StringBuffer sbLevelup) {
		if (message == null || player == null) {
			return;
		}

		// The field layout is exp, level gain, then legend exp and legend level gain; curExp and
		// expMax pairs are present only when the matching gain is positive.
		int exp = message.getInt();
		// sbLevelup is used here without a null check, so a null buffer throws whenever exp,
		// allExp2 or a level gain is positive, despite the later checks.
		if (exp > 0) {
			player.addValue(0, exp);
			sbLevelup.append(Utilities.manageString("/cFFFF00经验%U/p\n", exp + ""));
		}

		int gainLevel = message.getByte();
		if (gainLevel > 0) {
			sbLevelup.append(Utilities.manageString("/c00FF00恭喜你升了%U级/p",
					gainLevel + ""));
			player.addValue(106, gainLevel);

			int curExp = message.getInt();
			int expMax = message.getInt();
			player.addValue(5001, curExp);
			player.addValue(5002, expMax);

			short gainSP = message.getShort();
			if (gainSP > 0) {
				player.addValue(5, gainSP);
				if (sbLevelup != null) {
					sbLevelup.append(PowerString
							.makeColorString("技能点", 16776960)
							+ gainSP + "\n");
				} 
			} 

			byte gainCP = message.getByte();
			if (gainCP > 0) {
				player.addValue(4, gainCP);
				if (sbLevelup != null) {
					sbLevelup.append(PowerString
							.makeColorString("属性点", 16776960)
							+ gainCP + "\n");
				} 
				player.setTabStatus(true, 16384);

			} 
		} 

		int allExp2 = message.getInt();
		if (allExp2 > 0) {
			player.addValue(119, allExp2);
			sbLevelup.append(Utilities.manageString("/cFFFF00传奇经验%U/p\n",
					allExp2 + ""));
		}

		byte gainlevel2 = message.getByte();
		if (gainlevel2 > 0) {
			sbLevelup.append(Utilities.manageString("/c00FF00恭喜你升了传奇等级%U级/p",
					gainlevel2 + ""));
			player.addValue(118, gainlevel2);

			int curExp = message.getInt();
			int expMax = message.getInt();
			player.addValue(5003, curExp);
			player.addValue(5004, expMax);
		}

		if (gainLevel > 0 || gainlevel2 > 0) {
			GameView.setLevelUPEffect();
			player.resumeHPMP();

			UIHandler.updateWorldPlayerInfoUI();
			UIHandler.updateWorldIconPoint();

			// A type 3 player reaching level 2 may trigger guide 20 instead of the usual world
			// event flag and icon refresh.
			if (player.getType() == 3 && player.get(106) == 2) {
				if (GameWorld.isLoginSetting(65536)
						&& !GameWorld.isLoginSetting(32)) {
					GameWorld.setGuide(20);
				} 
			} else {
				GameCanvas.setWorldEventFlag(1, true);

				if (player.getLevel() == 3 || player.getLevel() == 5) {
					UIHandler
							.updateWorldIconPoint(WorldPanel.gameworldPanelUI);
				} 
			} 

		}
	} 

	public static final String processMissionReward(Player player,
			int missionId, Message message) {
		return processMissionReward(player, missionId, message, true);
	}

	public static final String processMissionReward(Player player,
			int missionId, Message message, boolean isShowMessage) {
		if (player == null) {
			return "";
		}

		// The read order from here on must match the server's layout field for field; skipping any
		// read, even of a value that is not used, shifts every later field.
		boolean isSetMissionState = message.getBoolean();
		if (isSetMissionState) {
			Mission.finishMission(player, (short) missionId);
		}

		PlayerBag bag = player.bag;
		if (bag == null) {
			return "";
		}

		StringBuffer sb = new StringBuffer();

		// Costs arrive as positive amounts and are subtracted; a zero or negative cost leaves that
		// money type unchanged.
		short costMoney1 = message.getShort();
		int costMoney2 = message.getInt();
		int costMoney3 = message.getInt();
		if (costMoney1 > 0) {
			player.addValue(11, -costMoney1);
		}
		if (costMoney2 > 0) {
			player.addValue(12, -costMoney2);
		}
		if (costMoney3 > 0) {
			player.addValue(13, -costMoney3);
		}

		int money2 = message.getInt();
		if (money2 > 0) {
			player.addValue(12, money2);
			sb.append(PowerString.makeColorString(
					Model.getMoneyText(12) + money2 + " ",
					16776960));
		}
		int money3 = message.getInt();
		if (money3 > 0) {
			player.addValue(13, money3);
			sb.append(PowerString.makeColorString(
					Model.getMoneyText(13) + money3 + " ",
					16776960));
		}

		processUpLevelMsg(message, player, sb);

		boolean isHavePet = message.getBoolean();
		if (isHavePet) {
			// The pet reward is parsed against GameWorld.myPlayer's pet rather than the player
			// argument, so for another player the pet part still lands on the local player's pet.
			parsePetReward(message, (Player) GameWorld.myPlayer.getPet(), sb);
		}

		byte size = message.getByte();
		for (int i = 0; i < size; i++) {
			// item id, not needed here
			message.getInt();
			int soltPos = Tool.byte2short(message.getByte());
			int removeNum = message.getByte();
			bag.removeBagItemByPos((short) soltPos, removeNum);
		}

		processAddItemMsg(message, 1);
		sb.append(message.getMsgInfo());

		// A city upgrade only schedules a base world refresh when this player is the city master;
		// otherwise the flag is read and dropped.
		boolean isCityUpgrade = message.getBoolean();
		if (isCityUpgrade) {

			if (player.getId() == GameWorld.cityMasterId) {
				worldReflashType = WORLD_REFLASH_BASE;

			} 
		} 

		boolean isCountryReward = message.getBoolean();
		if (isCountryReward) {
			int honor = message.getInt();
			if (honor > 0) {
				sb.append(Utilities.manageString("贡献度%U\n", honor + ""));
			} 

			short cityProsperity = message.getShort();
			if (cityProsperity > 0) {
				sb.append(Utilities.manageString("城市繁荣度%U\n",
						cityProsperity + ""));
			} 

			short cityArmy = message.getShort();
			if (cityArmy > 0) {
				sb.append(Utilities.manageString("城市军力%U\n",
						cityArmy + ""));
			} 

			short countryLand = message.getShort();
			if (countryLand > 0) {
				sb.append(Utilities.manageString("国家土地%U\n",
						countryLand + ""));
			} 

			// Both prosperity shorts are always read, even when countryProsperity is not positive,
			// so the stream stays aligned.
			short countryProsperity = message.getShort();
			short promoteProsperity = message.getShort();
			if (countryProsperity > 0) {
				String strpromote = "";
				if (promoteProsperity > 0) {
					strpromote = PowerString.makeColorString("+"
							+ promoteProsperity, 65280);
				} 
				sb.append(Utilities.manageString("国家繁荣度%U\n",
						countryProsperity + strpromote));

			} 

			short countryPeople = message.getShort();
			if (countryPeople > 0) {
				sb.append(Utilities.manageString("国家民众数%U\n",
						countryPeople + ""));
			} 

			short countryWood = message.getShort();
			if (countryWood > 0) {
				sb.append(Utilities.manageString("国家木材%U\n",
						countryWood + ""));
			} 

			short countryStone = message.getShort();
			if (countryStone > 0) {
				sb.append(Utilities.manageString("国家石材%U\n",
						countryStone + ""));
			} 

			short countryIron = message.getShort();
			if (countryIron > 0) {
				sb.append(Utilities.manageString("国家铁矿%U\n",
						countryIron + ""));
			} 

			short countryArmy = message.getShort();
			if (countryArmy > 0) {
				sb.append(Utilities.manageString("国家军力%U\n",
						countryArmy + ""));
			} 
		} 
		String result = sb.toString();

		if (isShowMessage) {
			WorldMessage.addPointMsg(result, 0);
		}
		UIHandler.updateWorldPlayerInfoUI();

		return result;
	}

	public static Message createTaskAbandonMsg(short missionID) {
		Message message = new Message(14504);
		message.putShort(missionID);
		return message;
	}

	private static final void processTaskAbandonMsg(Message message) {
		byte state = message.getByte();
		if (state != 0) {
			UIHandler.alertMessage(GameText.getText(14),
					message.getString(), true);
		} else {
			processMissionNPCStatus(message);
			setMsgTag(14504, message);
		} 
	}

	public static Message createBagRefreshMsg() {
		Message message = new Message(12003);
		message.putInt(16);
		return message;
	}

	public static final void processBagRefreshMsg(Message message) {
		byte state = message.getByte();
		if (state != 0) {
			UIHandler.alertMessage(GameText.getText(14),
					message.getString(), true);
		} else {
			processDataBlockFlagMsg(message);
			setMsgTag(12003, message);
		} 
	}

	public static Message createItemShopListMsg(short shopID) {
		Message message = new Message(12004);
		message.putShort(shopID);
		return message;
	}

	public static final void processItemShopListMsg(Message message) {
		byte state = message.getByte();
		if (state != 0) {
			UIHandler.alertMessage(GameText.getText(14),
					message.getString(), true);
		} else {
			setMsgTag(12004, message);
		} 
	}

	public static Message createItemShopBuy(short shopID,
			ShopItem shopItem, int count) {
		boolean isCountryBuy = Define.isCountryShop(shopID);

		Message message = new Message(12005);
		message.putShort(shopID);
		message.putInt(shopItem.id);
		// count is narrowed to a byte, so values above 127 wrap.
		message.putByte((byte) count);

		// As with skill learning, the prices follow only when the country flag is set.
		message.putBoolean(isCountryBuy);
		if (isCountryBuy) {
			message.putInt(shopItem.money1);
			message.putInt(shopItem.money2);
			message.putInt(shopItem.money3);
		} 

		return message;
	}

	public static Message createItemShopSell(short shopID, int itemID,
			short slotPos, byte count) {
		Message message = new Message(12006);
		message.putShort(shopID);
		message.putInt(itemID);
		message.putShort(slotPos);
		message.putByte(count);
		return message;
	}

	public static final void processItemShopSell(Message message) {
		byte state = message.getByte();
		if (state < 0) {
			UIHandler.alertMessage(GameText.getText(14),
					message.getString(), true);
		} else {
			// The money returned on a sale sets money type 13 outright rather than adding to it.
			int money3 = message.getInt();
			Player player = GameWorld.myPlayer;
			if (player != null) {
				player.setMoneyByType(13, money3);
				setMsgTag(12006, message);
			} 
		} 
	}

	public static Message createChatMsg(int channel, String str, int targetID) {
		return createChatMsg(channel, str, targetID, 0);
	}

	public static Message createChatMsg(int channel, String str, int targetID,
			int type) {
		Message message = new Message(13509);
		message.putByte((byte) channel);
		message.putString(str);
		message.putByte((byte) type);
		// Only channel 5 carries a target id after the type byte.
		if (channel == 5) {
			message.putInt(targetID);
		} 
		return message;
	}

	private static final void processChatSubmit(Message message) {
		short pos = message.getShort();

		if (GameWorld.myPlayer == null) {
			return;
		}
		PlayerBag bag = GameWorld.myPlayer.bag;
		if (bag == null) {
			return;
		}
		if (bag.isValidBagPos(pos)) {
			Item item = bag.getItem(pos);
			if (item != null) {
				// Only these two item ids use up one item from the given bag slot; chat replies
				// for other items change nothing.
				if ((item.id == 40017)
						|| (item.id == 42016)) {
					bag.removeBagItemByPos(pos, 1);
				} 
			} 
		} 
	}

}
