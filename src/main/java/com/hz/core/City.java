/*
 * Reads a city's details from the 10511 reply and routes the UI's button events to four actions.
 * Rename, new signature and fund collection are allowed only for the city master, and on success
 * they update both the City object and the open UI. Collecting funds adds each positive amount
 * from the reply to the player and zeroes the three stored amounts. Entering the city closes all
 * UIs once the jump request succeeds.
 */
package com.hz.core;

import javax.microedition.lcdui.TextField;

import com.hz.actor.Model;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.main.GameForm;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.sprite.GameSprite;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 城市(界面63): 查看城市(10511), 改名(10513), 改签名(10514), 领取城市资金(10512), 进入城市(10510).
 */
public class City {

	public static final int	EVENT_NAME		= 11140;
	public static final int	EVENT_SIGN		= 11141;
	public static final int	EVENT_MONEY		= 11142;
	public static final int	EVENT_ENTER		= 11143;

	private int				masterId;
	private int				masterIcon;
	public String			cityName		= "";
	public String			cityScaleName	= "";
	public String			cityStatusName	= "";
	public int				prosperityDegree;
	public int				armyStrength;
	public String			masterName		= "";
	public byte				masterLevel;
	public String			citySign		= "";
	public String			masterCountryName;
	public String			masterUnionName;
	public int				money1;
	public int				money2;
	public int				money3;
	/**
	 * True when the viewed city belongs to someone else; fromBytes sets it by comparing the master
	 * id with this player's id.
	 */
	public boolean			isOtherPlayer;

	public int getMasterId() {
		return masterId;
	}

	public GameSprite getMasterSprite() {
		return GameSprite.createOtherHeadSpriteByIcon(masterIcon);
	}

	/**
	 * 城市信息(10511回复, 结果字节之后): i masterId, u cityName, u scaleName, u statusName, i prosperity, i army,
	 * u masterName, b masterLevel, i masterIcon1, u sign, u countryName, u unionName, i money1, i money2, i money3
	 */
	public static City fromBytes(Message msg) {
		City city = new City();
		city.masterId = msg.getInt();
		city.cityName = msg.getString();
		city.cityScaleName = msg.getString();
		city.cityStatusName = msg.getString();
		city.prosperityDegree = msg.getInt();
		city.armyStrength = msg.getInt();
		city.masterName = msg.getString();
		city.masterLevel = msg.getByte();
		city.masterIcon = msg.getInt();
		city.citySign = msg.getString();
		city.masterCountryName = msg.getString();
		city.masterUnionName = msg.getString();
		city.money1 = msg.getInt();
		city.money2 = msg.getInt();
		city.money3 = msg.getInt();
		city.isOtherPlayer = city.masterId != GameWorld.getPlayerID();
		return city;
	}

	/** 查看城市(10511, 发: i targetId), 失败返回null */
	public static City doViewCityInfo(int targetId) {
		Message sender = MsgHandler.createBrowseCityInfoMsg(targetId);
		if (MsgHandler.waitForRequest(sender)) {
			Message msg = MsgHandler.getReceiveMsg();
			if (msg != null) {
				return fromBytes(msg);
			}
		}
		return null;
	}

	public static void doCityMenuButton(Integer event, City city, UIHandler ui) {
		// A null event is ignored.
		if (event != null) {
			doCityMenuButton(event.intValue(), city, ui);
		}
	}

	public static void doCityMenuButton(int event, City city, UIHandler ui) {
		if (city == null) {
			return;
		}
		switch (event) {
		case EVENT_NAME:
			doModifyName(city, ui);
			break;
		case EVENT_SIGN:
			doModifySign(city, ui);
			break;
		case EVENT_MONEY:
			doGetMoney(city, ui);
			break;
		case EVENT_ENTER:
			doEnterCity(city, ui);
			break;
		}
	}

	private static boolean isMaster(City city) {
		// Also shows the refusal alert, so callers only need to return on false.
		if (city.getMasterId() != GameWorld.getPlayerID()) {
			UIHandler.alertMessage("只有城主才能进行此操作!");
			return false;
		}
		return true;
	}

	private static void updateUI(City city, UIHandler ui) {
		if (ui != null) {
			UIHandler.updateCityInfoUI(ui, city, false);
		}
	}

	/** 改名(10513, 发: i masterId, u name) */
	private static void doModifyName(City city, UIHandler ui) {
		if (!isMaster(city)) {
			return;
		}
		// The form is pre-filled with the current name and limited to 8 characters. A null result
		// ends the action without a request.
		GameForm form = GameForm.createInputForm(GameForm.TYPE_CITY_NAME, "修改城市名称", "请输入新的城市名称", city.cityName, 8, TextField.ANY);
		Message result = GameForm.waitForGameForm(form);
		if (result == null) {
			return;
		}
		String name = result.getString();
		// An empty name is refused before sending, whereas the signature below has no such check
		// and may be empty.
		if (Tool.isNullText(name)) {
			UIHandler.alertMessage("城市名称不能为空!");
			return;
		}
		if (MsgHandler.waitForRequest(MsgHandler.createModifyCityNameMsg(city.getMasterId(), name))) {
			city.cityName = name;
			updateUI(city, ui);
		}
	}

	/** 改签名(10514, 发: i masterId, u sign) */
	private static void doModifySign(City city, UIHandler ui) {
		if (!isMaster(city)) {
			return;
		}
		GameForm form = GameForm.createInputForm(GameForm.TYPE_CITY_SIGN, "修改城市签名", "请输入城市签名", city.citySign, 50, TextField.ANY);
		Message result = GameForm.waitForGameForm(form);
		if (result == null) {
			return;
		}
		String sign = result.getString();
		if (MsgHandler.waitForRequest(MsgHandler.createModifyCitySignMsg(city.getMasterId(), sign))) {
			// A null signature is stored as an empty string.
			city.citySign = sign == null ? "" : sign;
			updateUI(city, ui);
		}
	}

	/** 领取城市资金(10512, 发: i masterId. 回: 结果字节之后 i money1, i money2, i money3 为领到的数额) */
	private static void doGetMoney(City city, UIHandler ui) {
		if (!isMaster(city)) {
			return;
		}
		// Skipped without a request when none of the three stored amounts is positive.
		if (city.money1 <= 0 && city.money2 <= 0 && city.money3 <= 0) {
			UIHandler.alertMessage("城市资金为空, 没有可以领取的资金");
			return;
		}
		if (MsgHandler.waitForRequest(MsgHandler.createGetCityMoneyMsg(city.getMasterId()))) {
			Message msg = MsgHandler.getReceiveMsg();
			if (msg == null) {
				return;
			}
			// The amounts added to the player come from the reply, not from the stored money
			// fields.
			int m1 = msg.getInt();
			int m2 = msg.getInt();
			int m3 = msg.getInt();
			Player player = GameWorld.myPlayer;
			StringBuffer sb = new StringBuffer("领取了城市资金:\n");
			if (m1 > 0) {
				if (player != null) {
					// Each positive amount is added with the same type code that is used for its
					// label text.
					player.addValue(11, m1);
				}
				sb.append(m1).append(Model.getMoneyText(11)).append("\n");
			}
			if (m2 > 0) {
				if (player != null) {
					player.addValue(12, m2);
				}
				sb.append(m2).append(Model.getMoneyText(12)).append("\n");
			}
			if (m3 > 0) {
				if (player != null) {
					player.addValue(13, m3);
				}
				sb.append(m3).append(Model.getMoneyText(13)).append("\n");
			}
			// All three stored amounts are zeroed after collection, including any that the reply
			// reported as zero.
			city.money1 = 0;
			city.money2 = 0;
			city.money3 = 0;
			UIHandler.alertMessage(sb.toString());
			UIHandler.updateWorldPlayerInfoUI();
			updateUI(city, ui);
		}
	}

	/** 进入城市(10510, 发: i masterId, i blockFlag 64; 回: BLOCKS) */
	private static void doEnterCity(City city, UIHandler ui) {
		if (GameWorld.myPlayer == null) {
			return;
		}
		// Checked before sending, so a refused player makes no request.
		if (GameWorld.myPlayer.isMember()) {
			UIHandler.alertMessage("组队中只有队长才能进入城市!");
			return;
		}
		if (MsgHandler.waitForRequest(MsgHandler.createJumpCityMessage(city.getMasterId(), 64))) {
			if (ui != null) {
				UIObject uiObj = ui.getUIObject();
				if (uiObj != null) {
					// Status bit 16 of the UI object is cleared before all UIs are closed.
					uiObj.setStatusBit(false, 16);
				}
			}
			UIHandler.closeAllUI();
		}
	}
}
