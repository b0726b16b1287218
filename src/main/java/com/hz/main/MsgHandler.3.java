package com.hz.main;

import com.hz.actor.ListPlayer;
import com.hz.actor.Model;
import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.core.Country;
import com.hz.core.Define;
import com.hz.core.Escort;
import com.hz.core.GuideManager;
import com.hz.core.Item;
import com.hz.core.NewEscort;
import com.hz.core.ObjectData;
import com.hz.core.PlayerBag;
import com.hz.core.Skill;
import com.hz.net.Message;
import com.hz.string.PowerString;
import com.hz.ui.PlayerInfoUIAction;
import com.hz.ui.UIHandler;
import java.util.Vector;

public class MsgHandler {
    public static String PHOTO_IP;

    private static final void processPlayerEventMsg(Message msg) {
        int eventID = msg.getInt();
        byte type = msg.getByte();
        int sendId = msg.getInt();
        String info = msg.getString();
        String leftStr = msg.getString();
        String rightStr = msg.getString();
        // The server sends a relative offset in milliseconds, which is turned into an absolute
        // deadline. For example, 30000 means thirty seconds from now.
        long time = System.currentTimeMillis() + msg.getInt();
        String title = "标题";
        Model model = GameWorld.getModel(sendId);
        switch (type) {
            case 1:
                title = GameText.getText(18);
                // Types 1 to 3 are dropped entirely when the sender is not loaded locally, so no
                // event or dialog appears for them.
                if (model == null) {
                    return;
                }
                break;
            case 2:
                title = GameText.getText(16);
                if (model == null) {
                    return;
                }
                break;
            case 3:
                title = GameText.getText(22);
                if (model == null) {
                    return;
                }
                break;
            case 4:
                title = GameText.getText(134);
                break;
            case 5:
                title = "押镖任务";
                break;
            case 6:
                title = GameText.getText(207);
                break;
            case 7:
                title = "申请入国";
                break;
            case 8:
                title = "结婚";
                break;
        }
        // Type 5 opens a dialog but is never added to the event list.
        if (type != 5) {
            ObjectData playerEvent = ObjectData.fromPlayerEventBytes(eventID, sendId, type, time, title, info, leftStr, rightStr);
            GameWorld.addPlayerEvent(playerEvent);
        }
        // Type 7 is only queued in the event list and never opens a dialog straight away.
        if (type != 7) {
            // Any earlier dialog of this kind is closed first, so only the newest event prompt is
            // shown.
            UIHandler.closeUIByType(14, 2);
            // Dialog replies carry the event ID so the answer can be matched back to the event
            // sent by the server.
            UIHandler uiHandler = UIHandler.createTwiceSureUI(title, info, leftStr, rightStr, time, new Integer(eventID));
            if (uiHandler != null) {
                if (type == 5) {
                    uiHandler.setSubType((short) 3);
                    uiHandler.setStatusFlag(false, 16);
                } else if (type == 8) {
                    uiHandler.setSubType((short) 4);
                } else if (type == 6) {
                    uiHandler.setSubType((short) 5);
                } else {
                    uiHandler.setSubType((short) 2);
                }
                if (Define.isNeedLockVerify(type)) {
                    uiHandler.setStatusFlag(true, 512);
                }
            }
        }
    }

    private static final void processShowTextMsg(Message msg) {
        byte result = msg.getByte();
        String text = msg.getString();
        if (result == 3) {
            UIHandler.alertMessage(text);
        } else if (result == 4) {
            WorldMessage.addNoticeMsg(text);
        } else if (result == 5) {
            ChatMsg.addChatSystemMsg(text, true);
        } else {
            ChatMsg.addChatSystemMsg(text);
        }
    }

    private static final void processCheckEditionMsg(Message msg) {
        byte isPass = msg.getByte();
        if (isPass == 1) {
            String info = msg.getString();
            String url = msg.getString();
            if (UIHandler.waitForTwiceSureUI(GameText.getText(15), info, 3) == 10) {
                GameCanvas.quitGameAndGoUrl(url);
            }
            return;
        } else if (isPass == 2) {
            UIHandler.alertMessage(msg.getString());
            return;
        }
        // The update check is only reached when isPass is neither 1 nor 2, since both of those
        // return early.
        if (msg.getByte() == 1) {
            boolean isNeedUpdate = msg.getBoolean();
            if (isNeedUpdate) {
                String title = msg.getString();
                String content = msg.getString();
                String url = msg.getString();
                if (UIHandler.waitForTwiceSureUI(title, content, 3) == 10) {
                    GameCanvas.quitGameAndGoUrl(url);
                }
            } else {
                String info = msg.getString();
                UIHandler.alertMessage(info);
            }
        }
        byte size = msg.getByte();
        Vector noticeList = new Vector();
        for (int i = 0; i < size; i++) {
            String title = msg.getString();
            String content = msg.getString();
            String url = msg.getString();
            noticeList.addElement(new String[]{title, content, url});
        }
        String newGameIP = msg.getString();
        // A new game IP is only saved when one is supplied. An empty value keeps the stored IP.
        if (!Tool.isNullText(newGameIP)) {
            GameStore.newGameIP = newGameIP;
            GameStore.saveSystem();
        }
        // An empty notice list is stored as null rather than as an empty Vector.
        if (noticeList.size() > 0) {
            GameWorld.loginNoticeList = noticeList;
        } else {
            GameWorld.loginNoticeList = null;
        }
        setMsgTag(5000, msg);
    }

    private static final void processUserLoginMsg(Message msg) {
        byte result = msg.getByte();
        if (result != 0) {
            UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
            return;
        }
        GameWorld.ukey = msg.getLong();
        GameWorld.sessionID = msg.getInt();
        PHOTO_IP = msg.getString();
        // The login setting may be absent from older packets, and a failed read is ignored so the
        // login still completes.
        try {
            GameWorld.loginSetting = msg.getInt();
        } catch (Exception e) {
        }
        setMsgTag(5002, msg);
    }

    private static final void processUserRegisterMsg(Message msg) {
        byte result = msg.getByte();
        if (result != 0) {
            UIHandler alertUI = UIHandler.errorMessage(msg.getString());
            // Code -13 carries image-check bytes in place of linking the alert to the register UI.
            if (result == -13) {
                GameWorld.doImgCheckLogin(msg.getBytes(), (byte) 2);
            } else {
                if (result == -16) {
                    // Code -16 carries an extra string that is kept as temporary register info.
                    GameWorld.tempRegisterInfo = msg.getString();
                }
                if (alertUI != null) {
                    UIHandler parentUI = UIHandler.getUIByType(213);
                    alertUI.setParent(parentUI);
                }
            }
            return;
        }
        setMsgTag(5001, msg);
    }

    private static final void processAreaLineListMsg(Message msg) {
        byte areaSize = msg.getByte();
        ServerInfo.gameAreaList = new Vector();
        for (int i = 0; i < areaSize; i++) {
            ServerInfo areaServer = ServerInfo.fromAreaBytes(msg);
            byte lineSize = msg.getByte();
            for (int j = 0; j < lineSize; j++) {
                areaServer.addLine(ServerInfo.fromLineBytes(msg));
            }
            ServerInfo.gameAreaList.addElement(areaServer);
        }
        setMsgTag(5007, msg);
    }

    private static final void processGameJoinMsg(Message msg) {
        byte result = msg.getByte();
        if (result != 0) {
            UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
        } else {
            setMsgTag(5006, msg);
        }
    }

    private static final void processGameServerErrorNotify(Message msg) {
        msg.getByte();
        String error = msg.getString();
        UIHandler.alertMessage(GameText.getText(14), error, (byte) 5, true);
    }

    private static final void processFirstGameServerMsg(Message msg) {
        byte result = msg.getByte();
        if (result != 0) {
            UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
        } else {
            setMsgTag(1, msg);
        }
    }

    private static final void processListPlayerMsg(Message msg) {
        byte size = msg.getByte();
        GameCanvas.allPlayerList = new Vector();
        for (int i = 0; i < size; i++) {
            ListPlayer listPlayer = getMessagePlayer(msg);
            GameCanvas.allPlayerList.addElement(listPlayer);
        }
        setMsgTag(10001, msg);
    }

    private static final void processAddPlayerMsg(Message msg) {
        byte result = msg.getByte();
        if (result != 0) {
            UIHandler alertUI = UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
            UIHandler createPlayerUI = UIHandler.getUIByType(300);
            if (createPlayerUI != null) {
                alertUI.setParent(createPlayerUI);
            }
        } else if (GameCanvas.gAction < 0 || GameCanvas.gAction >= GameCanvas.playerlist.length) {
            UIHandler.alertMessage(GameText.getText(14), "创建失败,数组越界", true);
        } else {
            GameCanvas.playerlist[GameCanvas.gAction] = getMessagePlayer(msg);
            setMsgTag(10002, msg);
        }
    }

    private static final void processPlayerEnterMsg(Message msg) {
        byte result = msg.getByte();
        if (result != 0) {
            GameCanvas.gString = msg.getString();
            // Code -13 switches to the image-check stage and passes the bytes with mode 1. Any
            // other failure goes to stage 127.
            if (result == -13) {
                GameWorld.changeStage(65);
                GameWorld.doImgCheckLogin(msg.getBytes(), (byte) 1);
            } else {
                GameWorld.changeStage(127);
            }
            return;
        }
        // The five price blocks below must be read in exactly this order. The pet rename price is
        // a short, while the others are ints.
        GameWorld.loginSetting = msg.getInt();
        int moneyType = msg.getByte();
        int moneyValue = msg.getInt();
        Skill.DELETE_SKILL_MONEY = new int[]{moneyType, moneyValue};

        moneyType = msg.getByte();
        moneyValue = msg.getInt();
        int moneyMax = msg.getInt();
        PlayerInfoUIAction.DEL_ARRTIBUTE = new int[]{moneyType, moneyValue, moneyMax};

        moneyType = msg.getByte();
        moneyValue = msg.getInt();
        Country.ACTIVATE_MONEY = new int[]{moneyType, moneyValue};

        moneyType = msg.getByte();
        moneyValue = msg.getShort();
        MyPet.PET_CHANGE_NAME_MONEY = new int[]{moneyType, moneyValue};

        moneyType = msg.getByte();
        moneyValue = msg.getInt();
        GameWorld.PARTNER_ADD_MONEY = new int[]{moneyType, moneyValue};

        // Data block flags follow directly after the prices in the same packet.
        processDataBlockFlagMsg(msg);

        if (GameWorld.myPlayer != null && GameWorld.myPlayer.get(106) >= 10) {
            // The deadline is computed in long arithmetic. 24 * 3600 * 1000 is 86,400,000 ms, or
            // one day ahead.
            ObjectData playerEvent = ObjectData.fromPlayerEventBytes(-2, 0, (byte) 102, System.currentTimeMillis() + 24 * 3600 * 1000L, "日常", "活动列表", "", "");
            GameWorld.addPlayerEvent(playerEvent);
        }
        GuideManager.doClearGuideManager();
        setMsgTag(2, msg);
    }

    private static final void processPlayerLogoutMsg(Message msg) {
        byte logoutType = msg.getByte();
        byte result = msg.getByte();
        if (result != 0) {
            UIHandler.alertMessage(GameText.getText(14), msg.getString(), (byte) 5, true);
        } else {
            // The tag is set before logout handling runs.
            setMsgTag(3, msg);
            GameWorld.doLogOutMsg(logoutType, false);
        }
    }

    private static final void processModeChangeMessage(Message msg) {
        int id = msg.getInt();
        byte mode = msg.getByte();
        Model model = GameWorld.getModel(id);
        if (model != null) {
            model.setMode(mode);
        }
    }

    private static final void processSettingChangeMessage(Message msg) {
        msg.getByte();
        setMsgTag(msg.getType(), msg);
    }

    private static final void processVipChangeMessage(Message msg) {
        int id = msg.getInt();
        Model model = GameWorld.getModel(id);
        if (model != null) {
            byte vipLevel = msg.getByte();
            model.setVipLevel(vipLevel);
            model.refreshWorldSprite();
        }
    }

    private static final void processIconChangeMessage(Message msg) {
        int id = msg.getInt();
        Model model = GameWorld.getModel(id);
        if (model != null) {
            // The old two-person-house state is captured before the icons change, so a switch
            // either way clears the member hide status.
            boolean isOldTwoHouse = model.isTwoPeopleHouse();
            model.setIcon1(msg.getInt());
            model.setIcon2(msg.getInt());
            model.setIcon3(msg.getInt());
            if (isOldTwoHouse != model.isTwoPeopleHouse()) {
                model.clearMemberHideStatus();
            }
            model.refreshWorldSprite();
        }
    }

    private static final void processTaskGetPetMessage(Message msg) {
        short slotPos = msg.getShort();
        GameWorld.doTaskGetPet(slotPos);
    }

    private static final void processSendEnterMap(Message msg) {
        Model model = processDataPlayerListBase(msg, new Model((byte) 3));
        GameWorld.addModel(model);
        // Pet work is queued before the model's own work item.
        if (model.getPet() != null) {
            Worker.addWork(64, model);
        }
        Worker.addWork(32, model);
    }

    private static final void processSendLeaveMap(Message msg) {
        int playerID = msg.getInt();
        Model model = GameWorld.getModel(playerID);
        if (model != null) {
            GameWorld.removeModel(playerID);
        }
    }

    private static final void processOtherMoveTo(Message msg) {
        short size = msg.getShort();
        boolean isBattle;
        if (GameCanvas.gStage == 31) {
            isBattle = true;
        } else {
            isBattle = false;
        }
        int myPlayerID = GameWorld.getPlayerID();
        int count = 0;
        // Every entry's four fields are read before any skip, so the stream stays aligned for the
        // next entry.
        for (int i = 0; i < size; i++) {
            int playerID = msg.getInt();
            byte gx = msg.getByte();
            byte gy = msg.getByte();
            byte mode = msg.getByte();
            if (playerID == myPlayerID) {
                continue;
            }
            Model model = GameWorld.getModel(playerID);
            if (model == null) {
                continue;
            }
            // The mode is applied even to team members, whose positions are not driven by this
            // packet.
            model.setMode(mode);
            if (model.isMember()) {
                // 队员不受移动包控制
                continue;
            }
            // Only the first five models that get a walking control are animated. Later ones in
            // the same packet snap straight to their tile.
            if (count >= 5) {
                model.setPosition(gx, gy);
            } else {
                if (isBattle) { //战斗中直接到达
                    model.setPosition(gx, gy);
                } else {
                    // A non-teammate more than 6 tiles off on either axis is teleported and does
                    // not count toward the five. For example, moving from 10 to 17 on x snaps,
                    // while 10 to 16 walks.
                    if (!Model.isSameTeam(GameWorld.myPlayer, model)) {
                        if (Math.abs(model.getGx() - gx) > 6 || Math.abs(model.getGy() - gy) > 6) {
                            model.setPosition(gx, gy);
                            continue;
                        }
                    }
                    count++;
                    Control control = Control.createMoveTo(playerID, gx, gy);
                    model.addControl(control);
                }
            }
        }
    }

    private static final void processAttributeUpdateMsg2(Message msg) {
        byte size = msg.getByte();
        Player myPlayer = GameWorld.myPlayer;
        for (int i = 0; i < size; i++) {
            // Every pair is read even with no local player, to keep the stream position.
            short attType = msg.getShort();
            String attValue = msg.getString();
            if (myPlayer != null) {
                myPlayer.addValue(attType, attValue);
            }
        }
    }

    private static final void processAttributeUpdateMsg(Message msg) {
        byte size = msg.getByte();
        Player myPlayer = GameWorld.myPlayer;
        for (int i = 0; i < size; i++) {
            short attType = msg.getShort();
            int attValue = msg.getInt();
            if (myPlayer != null) {
                myPlayer.addValue(attType, attValue);
            }
        }
        // After the counted list, one more attribute pair always follows and is applied outside
        // the loop.
        myPlayer.addValue(msg.getShort(), msg.getInt());
        UIHandler.updateWorldPlayerInfoUI();
    }

    private static final void processCombatPointMsg(Message msg) {
        Player myPlayer = GameWorld.myPlayer;
        myPlayer.combatPoint = msg.getInt();
        Tool.debug("MsgHandler.processCombatPointMsg():" + myPlayer.combatPoint);
        UIHandler.updateWorldPlayerInfoUI();
    }

    private static final void processAttributeAddMsg(Message msg) {
        byte result = msg.getByte();
        if (result != 0) {
            UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
        } else {
            Player player = GameWorld.myPlayer;
            if (player != null) {
                player.cp = msg.getShort();
                player.hp = msg.getInt();
                player.mp = msg.getInt();
                player.str = msg.getShort();
                player.con = msg.getShort();
                player.agi = msg.getShort();
                player.ilt = msg.getShort();
                player.wis = msg.getShort();

                player.money1 = msg.getInt();
                player.money2 = msg.getInt();
                player.money3 = msg.getInt();
                player.combatPoint = msg.getInt();
                UIHandler.updateWorldPlayerInfoUI();
                setMsgTag(11003, msg);
            }
        }
    }

    private static final void processPlayerBagMsg(Message msg) {
        byte result = msg.getByte();
        if (result < 0) {
            GameWorld.doErrorJumpShop(msg, result);
        } else {
            // The stream is rewound so the tagged consumer reads from the start, including the
            // result byte.
            msg.reset();
            setMsgTag(msg.getType(), msg);
        }
    }

    public static void processAddItemMsg(Message msg) {
        processAddItemMsg(msg, -1);
    }

    public static String processAddItemMsg(Message msg, int type) {
        Player player = GameWorld.myPlayer;
        if (player == null) {
            return "";
        }
        PlayerBag bag = player.bag;
        if (bag == null) {
            return "";
        }
        byte gainItemNum = msg.getByte();
        Item item = null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < gainItemNum; i++) {
            // Flag 1 carries a full new item. Flag 2 adds quantity to an item already in the given
            // bag slot.
            byte flag = msg.getByte();
            byte gainNum = msg.getByte();

            if (flag == 1) {
                // The type byte is consumed to advance the stream, and the item data follows it.
                int itemTypeId = msg.getByte() & 0xff;
                item = Item.fromBytes(msg);
                player.bag.addItem(item, gainNum);
            } else if (flag == 2) {
                int tragetPlayerid = msg.getInt();
                int soltPos = msg.getByte() & 0xff;
                item = bag.getItem(soltPos);
                if (item != null) {
                    item.quantity += gainNum;
                }
            }

            // Entries with a non-positive count or no resolved item are not listed in the summary
            // text.
            if (gainNum <= 0 || item == null || sb == null) {
                continue;
            }
            boolean isHasIcon = true;
            // On screens of at most 320 by 320, item names are shown without an icon.
            if (GameCanvas.SCREEN_WIDTH <= 320 && GameCanvas.SCREEN_HEIGHT <= 320) {
                isHasIcon = false;
            }
            sb.append(item.getNameInfo(isHasIcon) + GameText.getText(64) + gainNum);

            if (type == 0) { //杀怪获得的东西才提示
                player.getMissionHaveItemDesc(item.id, sb);
            }

            if (type == 2 && item.isPetType()) {
                sb.append("\n恭喜你获得了新宠物");
            }

            sb.append("\n");
        }
        // The text is also stored on the message, so callers such as the battle reward can read it
        // back with getMsgInfo.
        msg.addMsgInfo(sb.toString());
        return sb.toString();
    }

    public static final void parsePetReward(Message msg, Player pet, StringBuffer sb) {
        int gainExp = msg.getInt();
        if (sb != null && gainExp > 0) {
            sb.append(PowerString.makeColorString("宠物经验+", 16776960) + gainExp + "\n");
        }
        if (pet != null) {
            pet.addValue(0, gainExp);
        }

        // When no level was gained the packet ends here, so none of the later fields are present.
        byte gainLevel = msg.getByte();
        if (gainLevel <= 0) {
            return;
        }
        short gainSP = msg.getShort();
        byte gainGrowLevel = msg.getByte();
        if (sb != null && gainGrowLevel > 0) {
            sb.append(PowerString.makeColorString("宠物成长等级+", 16776960) + gainGrowLevel + "\n");
        }

        short gainStr = 0;
        short gainCon = 0;
        short gainAgi = 0;
        short gainIlt = 0;
        short gainWis = 0;
        // The five stat gains are only present when the grow level increased. Otherwise they stay
        // 0.
        if (gainGrowLevel > 0) {
            gainStr = msg.getShort();
            gainCon = msg.getShort();
            gainAgi = msg.getShort();
            gainIlt = msg.getShort();
            gainWis = msg.getShort();
        }

        int newExp = msg.getInt();
        int expMax = msg.getInt();
        byte cp = msg.getByte();

        byte skillSize = msg.getByte();
        Vector skillList = new Vector();
        int i;
        for (i = 0; i < skillSize; i++) {
            skillList.addElement(Skill.fromBytes(msg));
        }
        // All fields, including the skills, are consumed before this return, so the caller can
        // keep reading after the pet block whether or not a pet exists.
        if (pet == null) {
            return;
        }

        pet.addValue(106, gainLevel);
        pet.addValue(5, gainSP);
        pet.addValue(83, gainGrowLevel);

        pet.addValue(6, gainStr);
        pet.addValue(7, gainCon);
        pet.addValue(8, gainAgi);
        pet.addValue(9, gainIlt);
        pet.addValue(10, gainWis);

        pet.addValue(5001, newExp);
        pet.addValue(5002, expMax);

        pet.cp = cp;

        for (i = 0; i < skillList.size(); i++) {
            Skill skill = (Skill) skillList.elementAt(i);
            if (skill == null) {
                continue;
            }
            pet.learnSkill(skill);
        }
        pet.resumeHPMP();
    }

    private static final void parseBattleNormalReward(Message msg) {
        Player player = GameWorld.myPlayer;
        if (player == null) {
            return;
        }
        StringBuffer sb = new StringBuffer();

        int gainMoney = msg.getInt();
        if (gainMoney > 0) {
            player.addValue(13, gainMoney);
            sb.append(PowerString.makeColorString("铜 ", 16776960) + gainMoney + "    ");
        }
        processUpLevelMsg(msg, player, sb);
        // The bag-full flag is read here but only used at the end, so the warning lines land after
        // the item list.
        boolean isBagFull = msg.getBoolean();

        boolean isHavePet = msg.getBoolean();
        if (isHavePet) {
            parsePetReward(msg, (Player) GameWorld.myPlayer.getPet(), sb);
        }

        byte killMosterIDs = msg.getByte();
        if (killMosterIDs > 0) {
            byte killMonsterNum = 0;
            int[] monsterIDs = new int[killMosterIDs];
            int[] monsterNums = new int[killMosterIDs];
            for (int i = 0; i < killMosterIDs; i++) {
                monsterIDs[i] = msg.getShort();
                monsterNums[i] = msg.getByte();
                killMonsterNum += monsterNums[i];
            }

            StringBuffer missionInfo = new StringBuffer();
            player.updateAllKillMission(monsterIDs, monsterNums, missionInfo);
            if (missionInfo.toString().trim().length() > 0) {
                sb.append(missionInfo.toString());
            }

            if (killMonsterNum > 0) {
                player.addValue(18, killMonsterNum);
            }
        }

        // The escort type selects which parser reads the position block. The event reward always
        // follows it.
        boolean isEscortReward = msg.getBoolean();
        if (isEscortReward) {
            Escort escort = GameCanvas.getEscort();
            byte escorttype = msg.getByte();
            if (escorttype == 1) {
                NewEscort.processEscrotRefreshPosMsg(msg, (NewEscort) escort);
            } else if (escorttype == 0) {
                Escort.processEscrotRefreshPosMsg(msg, escort);
            }
            processEscortEventReword(msg);
        }

        // Type 0 marks these items as kill rewards, so mission progress for them is appended.
        processAddItemMsg(msg, 0);
        sb.append(msg.getMsgInfo());

        processAfterBattlePoint(player, sb, isBagFull);
        GameCanvas.battleRewardMessage = sb.toString();
    }

    public static void processAfterBattlePoint(Player player, StringBuffer sb, boolean isBagFull) {
        if (player == null || sb == null) {
            return;
        }
        if (isBagFull) {
            sb.append(PowerString.makeColorString("背包已满", 16711680) + "\n");
        } else if (player.bag.countFreePos() < 6) {
            sb.append(PowerString.makeColorString("背包将满", 16711680) + "\n");
        }
        int curHP = player.get(2);
        // The check on curHP of 0 or less also guards the integer division. Integer division means
        // that with get(29) at 100, curHP 20 gives 5 and triggers, while 21 gives 4 and does not.
        if (curHP <= 0 || (player.get(29) / curHP) > 4) {
            sb.append(PowerString.makeColorString("HP低于25%", 16711680) + "\n");
        }
    }
}
