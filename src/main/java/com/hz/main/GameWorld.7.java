package com.hz.main;

import com.hz.actor.ListPlayer;
import com.hz.actor.Mercenary;
import com.hz.actor.Model;
import com.hz.actor.NPC;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Arena;
import com.hz.core.Country;
import com.hz.core.CountryWar;
import com.hz.core.Define;
import com.hz.core.Furnace;
import com.hz.core.GuessGame;
import com.hz.core.Item;
import com.hz.core.MarryWish;
import com.hz.core.Mission;
import com.hz.core.PlayerBag;
import com.hz.core.ShopItem;
import com.hz.core.Skill;
import com.hz.core.TeamBoss;
import com.hz.net.Message;
import com.hz.string.PowerString;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class GameWorld {

    public static short shopID = -1;//当前商店ID

    public static Player myPlayer = null;//主角

    public static Hashtable otherModels = new Hashtable();//其他模型的信息

    public static boolean OPEN_SKILLSHOP_ALERT_FIRST = true;//首次打开技能商店时提示

    /**
     * Reloads the normal storage from the server. The local storage is cleared before the request,
     * so if the request fails or gets no reply the storage stays empty and false is returned.
     */
    public static boolean doStorageListAction(Player player) {

        //先清空仓库物品
        if (player != null && player.bag != null) {

            player.bag.clearStorageItem();

            Message msg = MsgHandler.createStorageListMsg();
            if (MsgHandler.waitForRequest(msg)) {
                msg = MsgHandler.getReceiveMsg();

                if (msg != null) {
                    // The item count is a signed byte, so at most 127 items are read. A negative
                    // value reads none.
                    byte amount = msg.getByte();
                    Vector itemList = new Vector();
                    Item item = null;
                    for (int i = 0; i < amount; i++) {
                        item = Item.fromBytes(msg);
                        itemList.addElement(item);
                    }

                    player.bag.initBagItem(itemList);
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean doVIPStorageListAction(Player player) {

        //先清空仓库物品
        if (player != null && player.bag != null) {

            String vip = "VIP";
            //先清空仓库物品
            player.bag.clearVipStorageItem();

            Message msg = MsgHandler.createVIPStorageListMsg();
            if (MsgHandler.waitForRequest(msg)) {
                msg = MsgHandler.getReceiveMsg();

                if (msg != null) {
                    byte amount = msg.getByte();
                    // An empty VIP storage from a non-VIP player is treated as "not a VIP". The
                    // player is offered to open or renew VIP and the method returns false whatever
                    // they answer, so the storage UI is not shown.
                    if (amount == 0 && !isVip(player)) {
                        String strContent = Utilities.manageString("\u60a8\u8fd8\u4e0d\u662f%U\uff0c\u65e0\u6cd5\u6253\u5f00%U\u4ed3\u5e93\u3002\u662f\u5426\u9700\u8981\u5f00\u901a%U\u5c0a\u8d35\u7279\u6743\uff1f", new String[]{vip, vip, vip});
                        // The renewal text replaces the default one only for players who had a VIP
                        // level before but whose VIP has expired.
                        if (player.getVipLevel() > 0 && isVipOverDue(player)) {
                            strContent = Utilities.manageString("\u60a8\u7684%U\u7279\u6743\u5df2\u8fc7\u671f\uff0c\u7eed\u671f\u540e\u53ef\u7ee7\u7eed\u4eab\u53d7%U\u5c0a\u8d35\u7279\u6743\uff01\u662f\u5426\u8fdb\u884c%U\u7eed\u671f\uff1f", new String[]{vip, vip, vip});
                        }
                        int id = UIHandler.waitForTwiceSureUI(GameText.getText(15), strContent, 3);
                        // 20 is the value waitForTwiceSureUI returns for the cancel choice. Any
                        // other answer continues to opening VIP with item 17 from the bag, and
                        // only if that item is present.
                        if (id != 20) {
                            UIHandler.closeAllUI();
                            Item vipItem = player.bag.getItem(17);
                            if (vipItem != null) {
                                ListPlayer.doOpenVIP(vipItem, null);
                            }
                        }
                        return false;
                    }

                    Vector itemList = new Vector();
                    Item item = null;
                    for (int i = 0; i < amount; i++) {
                        item = Item.fromBytes(msg);
                        itemList.addElement(item);
                    }

                    player.bag.initBagItem(itemList);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * actionType 0 takes an item out of storage into the bag, and 1 puts it into storage. Any
     * other value sends nothing and returns false. Items on a stall are refused before any
     * request.
     */
    public static boolean doStorageOpeAction(Player player, Item storageItem, int actionType) {
        if (player != null && player.bag != null && storageItem != null) {

            if (storageItem.isNotOperate()) {
                UIHandler.alertMessage("\u6446\u644a\u4e2d\u7684\u7269\u54c1\u4e0d\u80fd\u4f7f\u7528!");
                return false;
            }

            boolean operateSucc = false;

            if (actionType == 0 || actionType == 1)//0取出到背包，1存入仓库
            {
                Message msg = MsgHandler.createStorageOperateMsg(actionType, storageItem.slotPos);
                if (MsgHandler.waitForRequest(msg)) {
                    msg = MsgHandler.getReceiveMsg();
                    if (msg != null) {

                        // The local bag changes only after the server has replied, so the client
                        // view never moves an item the server rejected.
                        switch (actionType) {
                            case 0:
                                player.bag.getItemByStorage(storageItem);
                                break;
                            case 1:
                                player.bag.putItemByStorage(storageItem);
                                break;
                        }
                        operateSucc = true;
                    }
                }
            }

            return operateSucc;
        }

        return false;
    }

    public static boolean doVIPStorageOpeAction(Player player, Item storageItem, int actionType) {
        if (player != null && player.bag != null && storageItem != null) {

            if (storageItem.isNotOperate()) {
                UIHandler.alertMessage("\u6446\u644a\u4e2d\u7684\u7269\u54c1\u4e0d\u80fd\u4f7f\u7528!");
                return false;
            }

            boolean operateSucc = false;

            if (actionType == 0 || actionType == 1)//0取出到背包，1存入仓库
            {
                Message msg = MsgHandler.createVIPStorageOperateMsg(actionType, storageItem.slotPos);
                if (MsgHandler.waitForRequest(msg)) {
                    msg = MsgHandler.getReceiveMsg();
                    if (msg != null) {

                        switch (actionType) {
                            case 0:
                                player.bag.getItemByVIPStorage(storageItem);
                                break;
                            case 1:
                                player.bag.putItemByVIPStorage(storageItem);
                                break;
                        }
                        operateSucc = true;
                    }
                }
            }

            return operateSucc;
        }

        return false;
    }

    /**
     * Revives a dead actor. If attribute 106 is below 10 it gets full hp from attribute 29,
     * otherwise 1 hp. During a running battle animation its sprite is shown again unless it is
     * still dead or in battle status 1.
     */
    private static void hpRecover(Player player) {
        if (player != null) {
            if (player.get(106) < 10) {
                player.hp = player.get(29);
            } else {
                player.hp = 1;
            }

            if (GameCanvas.battleAni != null && !GameCanvas.battleAni.isEndCounter() && player.battleSprite != null) {
                boolean visible = true;
                if (player.isBattleStatus(1) || player.isDead()) {
                    visible = false;
                }
                player.battleSprite.setSpriteVisible(visible);
            }
        }
    }

    /**
     * After a win, bag equipment with power 98 restores that amount into values 2 and 3 (capped by
     * 29 and 30). Then every dead actor, including the pet, each mercenary and each mercenary's
     * pet, is revived through hpRecover.
     */
    public static void handeBattleEndHp(boolean plyDied) {
        Player myPlayer = GameWorld.myPlayer;
        if (myPlayer != null) {

            if (!plyDied) {
                int powerValue = myPlayer.getBagEquipPowerValue(98);
                if (powerValue > 0) {
                    Define.addValuePlayer(myPlayer, 2, powerValue, true, 29);
                    Define.addValuePlayer(myPlayer, 3, powerValue, true, 30);
                }
            }

            if (myPlayer.isDead()) {
                hpRecover(myPlayer);
            }
            Player pet = (Player) myPlayer.getPet();
            if (pet != null && pet.isDead()) {
                hpRecover(pet);
            }
            Model[] merList = myPlayer.getMerList();
            if (merList != null) {
                for (int j = 0; j < merList.length; j++) {
                    Mercenary mer = (Mercenary) merList[j];
                    if (mer != null) {
                        if (mer.isDead()) {
                            hpRecover(mer);
                        }
                        Mercenary merPet = (Mercenary) mer.getPet();
                        if (merPet != null && merPet.isDead()) {
                            hpRecover(merPet);
                        }
                    }
                }
            }
        }
    }

    public static void handleMyPlayerDurability(boolean win, boolean arenaNpcFight) {
        Player myPlayer = GameWorld.myPlayer;
        if (myPlayer != null) {
            // arenaNpcFight is passed as plyDied, so an arena NPC fight skips the post-win
            // restore.
            handeBattleEndHp(arenaNpcFight);

            PlayerBag bag = myPlayer.bag;
            if (bag != null) {
                // Timed equipment is checked before durability is applied, and hp/mp are rechecked
                // last, after equipment may have changed the limits.
                bag.checkEquipTimeItem();

                bag.handlePlayerDurability(win);
                myPlayer.checkHPMP();
            }
        }
    }

    /**
     * Returns true when shopID is a fixed-function entry and has been handled here. False lets
     * doBrowseShop treat it as a regular shop. Creating a country counts as not handled when the
     * form is cancelled.
     */
    private static boolean doSpecialShop(short shopID, NPC npc) {
        boolean isSpecialShop = true;

        if (shopID == 10033) {
            Arena.doEnterArena((byte) 1, true);
        } else if (shopID == 10034) {
            Arena.doEnterArena((byte) 2, true);
        } else if (shopID == 10002) {
            GameForm GameForm = com.hz.main.GameForm.createCountryNameForm("\u521b\u5efa\u56fd\u5bb6", "");
            Message msg = GameForm.waitForGameForm(GameForm);
            if (msg != null) {
                String countryName = msg.getString();
                Country.doCreateCountry(countryName);
            } else {
                isSpecialShop = false;
            }
        } else if (shopID == 10001) {
            GameWorld.doRepairEquip();
        } else if (shopID == 10007) {
            if (SafeLock.doSafeLockVerify()) {
                GameForm.createSpecialCodeForm("\u9886\u53d6\u7801");
            }
        } else if (shopID == 10004) {
            Message msg = MsgHandler.createSetRebornMapMsg(GameWorld.getCurMapID());
            MsgHandler.waitForRequest(msg);
        } else if (shopID == 10005) {
            UIHandler.createEscortRobListUI();
        } else if (shopID == 10006) {
            Mission.doOffLineList(npc);
        } else if (shopID == 10037) {
            UIHandler.createStorageUI((byte) 4, GameWorld.myPlayer);
        } else if (shopID == 10008) {
            UIHandler.createStorageUI((byte) 0, GameWorld.myPlayer);
        } else if (shopID == 10009) {
            UIHandler.createStorageUI((byte) 1, GameWorld.myPlayer);
        } else if (shopID == 10010) {
            UIHandler.createStorageUI((byte) 2, GameWorld.myPlayer);
        } else if (shopID == 10011) {//攻打国家
            CountryWar.doEnterWar(true);
        } else if (shopID == 10012) {//国家宣战
            Country.doGetWarDeclareInfo();
        } else if (shopID == 10013) {//守护国家
            CountryWar.doEnterWar(false);
        } else if (shopID == 10014) {//军团雇佣
            UIHandler.createCountryArmyUI();
        } else if (shopID == 10015) {
            UIHandler.createWarUnionUI();
        } else if (shopID == 10016) {
            Country.doWinActionInfo();
        } else if (shopID == 10003) {
            UIHandler.createCountryMemberMission(new Country(-1), (byte) 2);
        } else if (shopID == 10017) {//伴侣申请
            GameWorld.doPartnerApply();
        } else if (shopID == 10018) {//伴侣解除
            GameWorld.doPartnerDel();
        } else if (shopID == 12000) {
            MarryWish.createWishListUI();
        } else if (shopID == 10019) {
            TeamBoss.doEnterTeamBoss();
        } else if (shopID == 10031) {//「上架出售」功能
            ListPlayer.doActorSellList();
        } else if (shopID == 10032) {
            UIHandler.createActorBuyListUI();
        } else if (shopID == 10035) {//问卷投票
            ListPlayer.doOpenQuestion(false, false);
        } else if (shopID == 10036) {
            ListPlayer.doOpenQuestion(true, false);
        } else if (shopID == 10038) {
            ListPlayer.doOpenQuestion(false, true);
        } else if (shopID == 10039) {//国家VIP道具
            Country.doCountryGetVipItem();
        } else if (shopID == 13000) {
            // Login setting 131072 is set only around the menu action and cleared right after it.
            setLoginSetting(true, 131072);
            UIAction.doMenuButton(null, shopID, null);
            setLoginSetting(false, 131072);
        } else if (shopID > 10039 && shopID < 10040) {
            UIHandler.alertMessage("\u60a8\u76ee\u524d\u7684\u7248\u672c\u4e0d\u652f\u6301\u8be5\u529f\u80fd\uff0c\u8bf7\u5728\u6807\u9898\u753b\u9762\u9009\u62e9/c00ff00'\u7248\u672c\u66f4\u65b0'/p\u66f4\u65b0\u7248\u672c\uff01");
        } else if (shopID >= 11201 && shopID <= 11500) {
            setLoginSetting(true, 131072);
            UIAction.doMenuButton(null, shopID, null);
            setLoginSetting(false, 131072);
        } else {
            isSpecialShop = false;
        }

        return isSpecialShop;
    }

    /**
     * GameWorld.shopID is recorded only for shops opened here. Plain item shops leave it as it
     * was.
     */
    public static void doBrowseShop(short shopID, NPC npc) {
        boolean isSpecialShop = GameWorld.doSpecialShop(shopID, npc);
        if (!isSpecialShop) {
            if (Define.isSoldierShop(shopID)) {
                GameWorld.shopID = shopID;
                UIHandler.createMercenaryListUI(GameWorld.myPlayer, (byte) 0);
            } else if (Define.isComposeShop(shopID)) {
                GameWorld.shopID = shopID;
                UIHandler.createShopUI((byte) 0);
            } else if (Define.isIntegralShop(shopID)) {
                GameWorld.shopID = shopID;
                UIHandler.createShopUI((byte) 1);
            } else if (Define.isArenaShop(shopID)) {
                GameWorld.shopID = shopID;
                UIHandler.createShopUI((byte) 2);
            } else if (Define.isSkyArenaShop(shopID)) {
                GameWorld.shopID = shopID;
                UIHandler.createShopUI((byte) 3);
            } else if (Define.isPetShop(shopID)) {
                GameWorld.shopID = shopID;
                UIHandler.createShopUI((byte) 4);
            } else if (Define.isFurnaceShop(shopID)) {
                GameWorld.shopID = shopID;
                Furnace.doOpenFurnaceShop(shopID);
            } else if (Define.isEnchantShop(shopID) || Define.isEnchantCountryShop(shopID)) {
                GameWorld.shopID = shopID;
                UIHandler.createShopUI((byte) 5);
            } else if (Define.isAdvancedShop(shopID)) {
                GameWorld.shopID = shopID;
                UIHandler.createShopUI((byte) 6);
            } else if (Define.isGuessGameShop(shopID)) {
                GameWorld.shopID = shopID;
                GuessGame.doGetSimpleGameInfo(shopID);
            } else {
                ShopItem.openItemShop(shopID);
            }
        }
    }

    /**
     * Pet skill shops (mode 1) require an equipped pet. The first-time hint is shown once, and
     * only for mode 0 shops.
     */
    public static final void openShopSkill(short sshopID) {
        byte skillMode = Define.getTypeBySkillShopID(sshopID);

        if (skillMode == 1 && GameWorld.myPlayer.getPet() == null) {
            UIHandler.alertMessage("\u8bf7\u88c5\u5907\u4e0a\u5ba0\u7269\u518d\u8fdb\u5ba0\u7269\u6280\u80fd\u5546\u5e97!");
        } else {
            Object[] skillList = getShopSkillList(sshopID);
            if (skillList != null) {
                Vector skillVector = (Vector) skillList[0];
                Hashtable levelHash = (Hashtable) skillList[1];

                GameWorld.shopID = sshopID;
                UIHandler.createSkillShopUI(sshopID, skillVector, levelHash);
                if (skillMode == 0 && GameWorld.doOpenSkillAlert()) {
                    UIHandler.alertMessage("\u4f60\u53ef\u4ee5\u901a\u8fc7\u5b66\u4e60\u6280\u80fd\uff0c\u63d0\u9ad8\u89d2\u8272\u7684\u6218\u6597\u529b\uff01");
                    OPEN_SKILLSHOP_ALERT_FIRST = false;
                }
            }
        }

    }

    /**
     * Returns {Vector of Skill, Hashtable of skill id to learnable level}, or null on failure, on
     * a shop id mismatch, or when the shop is empty. A negative count means the server sent an
     * error text instead of skills.
     */
    public static Object[] getShopSkillList(int sshopID) {
        Object[] skillList = null;
        Message msg = MsgHandler.createBrowseSkillShop((short) sshopID);
        if (MsgHandler.waitForRequest(msg)) {
            msg = MsgHandler.getReceiveMsg();
            if (msg != null) {
                short shopID = msg.getShort();
                if (shopID != sshopID) {
                    UIHandler.alertMessage("\u6280\u80fd\u5546\u5e97ID\u4e0d\u5339\u914d");
                } else {
                    byte amount = msg.getByte();
                    if (amount < 0) {
                        UIHandler.errorMessage(msg.getString());
                    } else if (amount == 0) {
                        UIHandler.alertMessage("\u6280\u80fd\u6240\u6ca1\u6709\u6280\u80fd\u53ef\u4ee5\u5b66\u4e60");
                    } else {
                        // A byte that precedes the skill records is stored into
                        // GameCanvas.gAction.
                        GameCanvas.gAction = msg.getByte();
                        Vector skillVector = new Vector();
                        Hashtable levelHash = new Hashtable();
                        for (int i = 0; i < amount; i++) {
                            Skill skill = Skill.fromShopBytes(msg);
                            skillVector.addElement(skill);
                            int learlLevel = msg.getByte();
                            levelHash.put(new Integer(skill.id), new Integer(learlLevel));
                        }
                        skillList = new Object[]{skillVector, levelHash};
                    }
                }
            }
        }
        return skillList;
    }

    /**
     * Collects models from otherModels by filter type. 1 and 2 are shop-mode models of shop type 0
     * and 1; 3 are team players; 4 are models in battle; 5 are models with a photo; 6 are models
     * that are none of team, shop or battle; 7 are models sharing myPlayer's team leader; any
     * other type matches every model. Requires myPlayer to be non-null when type is 7.
     */
    public static Vector getTypeModel(int type) {
        Vector modelList = new Vector();
        Model model = null;
        Enumeration eModel = GameWorld.otherModels.elements();
        while (eModel.hasMoreElements()) {
            model = (Model) eModel.nextElement();
            if (model != null) {
                // For type 7 nothing is added unless myPlayer is itself in a team, so a solo
                // player gets an empty list.
                if (type == 7) {
                    if (GameWorld.myPlayer.isPlayerTeam()) {
                        if (GameWorld.myPlayer.getLeaderID() == model.getLeaderID()) {
                            modelList.addElement(model);
                        }
                    }
                } else {
                    boolean add = false;
                    switch (type) {
                        case 1:
                            add = (model.isShopMode() && model.getShoptype() == 0);
                            break;
                        case 2:
                            add = (model.isShopMode() && 1 == model.getShoptype());
                            break;
                        case 3:
                            add = model.isPlayerTeam();
                            break;
                        case 4:
                            add = model.isBattleMode();
                            break;
                        case 5:
                            add = model.isHasPhoto();
                            break;
                        case 6:
                            add = (!model.isPlayerTeam() && !model.isShopMode() && !model.isBattleMode());
                            break;
                        default:
                            add = true;
                            break;
                    }

                    if (add) {
                        modelList.addElement(model);
                    }
                }
            }
        }

        // Team members (type 7) skip the shuffle and sorts and keep the Hashtable enumeration
        // order.
        if (type != 7) {
            Vector sortList = new Vector();
            int mIndex = -1;
            // Shuffles the filtered list by repeatedly drawing a random index from what remains
            // and moving that element to sortList. With 3 models it draws from 0..2, then 0..1,
            // then 0..0, so every model moves exactly once and the loop counter only bounds the
            // number of draws.
            for (int i = modelList.size() - 1; i >= 0; i--) {
                mIndex = modelList.size() - 1;
                if (mIndex < 0) {
                    break;
                }
                int rand = Tool.rand(0, mIndex);
                if (!Tool.isArrayIndexOutOfBounds(rand, modelList)) {
                    sortList.addElement(modelList.elementAt(rand));
                    modelList.removeElementAt(rand);
                }
            }

            modelList = sortList;
            // Order of the final list: the random shuffle comes first, then a stable sort by VIP
            // level (highest first), then non-robots are placed ahead of robots. Models with equal
            // VIP level keep their shuffled order, so they rotate between calls.
            modelList = robotModelList(sortVipModelList(modelList));
        }

        return modelList;
    }

    /**
     * Insertion sort by VIP level, descending. A model is inserted only before the first entry
     * with a strictly lower level, so ties keep their input order. For example, levels 2,5,2 give
     * 5,2,2, with the first 2 still ahead of the second.
     */
    private static final Vector sortVipModelList(Vector modelList) {
        Vector resultList = new Vector(modelList.size());//按VIP等级从高到低排序
        for (int k1 = 0; k1 < modelList.size(); k1++) {
            Model h1 = (Model) (modelList.elementAt(k1));
            int j2 = 0;
            while (j2 < resultList.size()) {
                Model h3 = (Model) (resultList.elementAt(j2));
                if (h1.getVipLevel() > h3.getVipLevel()) {
                    resultList.insertElementAt(h1, j2);
                    break;
                }
                j2++;
            }
            if (j2 == resultList.size()) {
                resultList.addElement(h1);
            }
        }

        return resultList;
    }

    /**
     * Stable partition: non-robot models keep their relative order and come before all robots.
     * Null entries are dropped. A null or empty input is returned as is.
     */
    private static final Vector robotModelList(Vector modelList) {
        Vector list = modelList;
        if (list != null && list.size() > 0) {
            Vector resultList = new Vector();
            Vector tempList = new Vector();
            Vector robotList = new Vector();
            for (int i = 0; i < list.size(); i++) {
                Model m = (Model) (list.elementAt(i));
                if (m != null) {
                    if (!m.isRobot()) {
                        tempList.addElement(m);
                    } else {
                        robotList.addElement(m);
                    }
                }
            }

            for (int j = 0; j < tempList.size(); j++) {
                Model m = (Model) (tempList.elementAt(j));
                if (m != null) {
                    resultList.addElement(m);
                }
            }

            for (int k = 0; k < robotList.size(); k++) {
                Model m = (Model) (robotList.elementAt(k));
                if (m != null) {
                    resultList.addElement(m);
                }
            }
            list = resultList;
        }
        return list;
    }

    /**
     * Queues one async request for every set id with no cached suit info. The Hashtable removes
     * duplicates, so a set worn twice is asked for once. Setting nextSyncTime to 0 makes the
     * queued message go out at the next sync.
     */
    public static void doGetItemSuit(Vector itemList) {
        if (itemList != null && itemList.size() > 0) {
            Hashtable reqSetHash = new Hashtable();
            for (int i = 0; i < itemList.size(); i++) {
                Item item = (Item) itemList.elementAt(i);
                if (item != null) {
                    int setID = item.getItemSetID();
                    if (setID > 0) {
                        short[] setInfo = GameWorld.getSuit(setID);
                        if (setInfo == null) {//没有装备套装信息，需要请求
                            Integer value = new Integer(setID);
                            reqSetHash.put(value, value);
                        }
                    }
                }
            }

            if (reqSetHash.size() > 0) {
                byte[] reqIDList = new byte[reqSetHash.size()];
                int index = 0;
                for (Enumeration _en = reqSetHash.elements(); _en.hasMoreElements();) {
                    reqIDList[index++] = ((Integer) _en.nextElement()).byteValue();
                }

                Message msg = MsgHandler.createGetSuitInfoMsg(reqIDList);
                MsgHandler.addSyncMessage(msg);
                MsgHandler.nextSyncTime = 0L;
            }
        }
    }

    /**
     * Type 1 waits for the server and then returns without running the stage switch, even if
     * needSend is false. Types 3 and 5 close the UI and the socket and move to stage 5. Type 4
     * returns to the player list.
     */
    public static void doLogOutMsg(byte logOutType, boolean needSend) {
        if (needSend) {
            Message msg = MsgHandler.createPlayerLoginOutMsg(logOutType);
            switch (logOutType) {
                case 1:
                    MsgHandler.waitForRequest(msg);
                    return;
                case 3:
                    MsgHandler.waitForRequest(msg);
                    break;
            }
        }

        switch (logOutType) {
            case 5:
                UIHandler.closeAllUI();
                MsgHandler.closeSocketConnection();
                changeStage(5);
                break;
            case 1:
                UIAction.doPlayerListUIMsg();
                break;
            case 3:
                UIHandler.closeAllUI();
                MsgHandler.closeSocketConnection();
                changeStage(5);
                break;
            case 4:
                UIAction.doPlayerListUIMsg();
                break;
        }
    }

    /**
     * Returns true for any server reply. The mail hint is shown only when the reply says a reward
     * was mailed.
     */
    public static boolean doSpecialCode(String text) {
        String toText = text;
        boolean suc = false;
        Message msg = MsgHandler.createSpecialCodeMsg(toText);
        if (MsgHandler.waitForRequest(msg)) {
            msg = MsgHandler.getReceiveMsg();
            if (msg != null) {
                boolean hasMail = msg.getBoolean();
                if (hasMail) {
                    UIHandler.alertMessage("\u64cd\u4f5c\u6210\u529f\uff0c\u8bf7\u5230\u90ae\u7bb1\u9886\u53d6\u5956\u52b1\uff01");
                }
                suc = true;
            }
        }
        return suc;
    }

    /**
     * 修理装备
     */
    public static void doRepairEquip() {
        if (GameWorld.myPlayer != null) {
            // -1 means every worn item. The first call only computes the cost. The second call,
            // after the server confirms, applies the repair locally using the money value returned
            // by the server.
            short repairPos = -1;
            int rePoint = PlayerBag.repairEquip(GameWorld.myPlayer, repairPos, true);
            int res = UIHandler.waitForTwiceSureUI("\u4fee\u7406\u88c5\u5907",
                    Utilities.manageString("\u4fee\u7406\u6240\u6709\u8eab\u4e0a\u88c5\u5907\u9700\u8981%U,\u786e\u8ba4\u8981\u4fee\u7406\u5417\uff1f",
                            PowerString.makeColorString("" + rePoint + Model.getMoneyText(13), 0xFF0000)));
            if (res != 20) {
                Message msg = new Message(12019);
                msg.putShort(repairPos);
                if (MsgHandler.waitForRequest(msg)) {
                    msg = MsgHandler.getReceiveMsg();
                    if (msg != null) {
                        int money = msg.getInt();
                        GameWorld.myPlayer.setMoneyByType(13, money);
                        PlayerBag.repairEquip(GameWorld.myPlayer, repairPos, false);
                        UIHandler.updateWorldIconPoint();
                        UIHandler.alertMessage("\u8eab\u4e0a\u88c5\u5907\u5168\u90e8\u4fee\u7406\u6210\u529f!");
                    }
                }
            }
        }
    }

    /**
     * 对包裹进行整理
     */
    public static boolean doRefurseBag(UIHandler uiHandler) {
        boolean isSendBag = true;
        if (GameWorld.myPlayer == null) {
            isSendBag = false;
        } else if (GameWorld.myPlayer.isShopMode()) {
            UIHandler.alertMessage("\u6446\u644a\u4e2d\u4e0d\u80fd\u6574\u7406\u80cc\u5305");
        } else {
            Message msg = MsgHandler.createBagRefreshMsg();
            if (MsgHandler.waitForRequest(msg)) {
                UIHandler.updateDataToMyPlayerBag(uiHandler, GameWorld.myPlayer);
            }
        }

        return isSendBag;
    }
}
