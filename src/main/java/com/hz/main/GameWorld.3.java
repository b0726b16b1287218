package com.hz.main;
import com.hz.actor.Model;
import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Item;
import com.hz.core.PlayerBag;
import com.hz.map.GameMap;
import com.hz.net.Message;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class GameWorld {

    public static int head; // 寻路队列头
    public static int tail; // 寻路队列尾
    public static Player myPlayer = null;
    public static GameMap gameMap = null; // 当前地图
    public static Hashtable otherModels = new Hashtable(); // 场景中的其他模型

    /**
     * 从起点到终点寻找路径，找不到时返回空列表
     *
     * @param startX 起点格子坐标X
     * @param startY 起点格子坐标Y
     * @param endX   终点格子坐标X
     * @param endY   终点格子坐标Y
     */
    public static Vector searchPath(int startX, int startY, int endX, int endY,
                                     boolean isCheckNpc) {
        Vector moveVector = new Vector();

        if (null == GameWorld.gameMap) {
            return moveVector;
        }

        // Only the start is range-checked; an end outside the map is never matched, so the search
        // runs until the queue empties and an empty list comes back.
        if (startX < 0
                || startY < 0
                || startX >= GameWorld.gameMap.mapColumns
                || startY >= GameWorld.gameMap
                .mapRows) {
            return moveVector;
        }

        gameMap.clearSearchTable();
        int nextX = 0, nextY = 0, x = 0, y = 0;
        tail = 0;
        head = 0;
        byte step = 0;
        // Breadth-first search from the start cell: searchStep holds each reached cell's distance
        // from the start and -1 for unvisited cells, so the first time the end cell is reached its
        // step is a shortest distance.
        gameMap.searchStep[startY][startX] = step;
        // nextSearchPosX/Y form one FIFO queue; entries are read at tail and written at head, and
        // the search stops when the two indices meet.
        gameMap.nextSearchPosX[head] = (byte) startX;
        // Coordinates are stored as bytes, so each cell is queued at most once and the queue never
        // holds more than one entry per cell.
        gameMap.nextSearchPosY[head++] = (byte) startY;
        while (true) {
            // An empty queue means every reachable cell has been visited without meeting the end
            // cell; the empty moveVector is returned.
            if (head <= tail) {
                break;
            } else {
                nextX = gameMap.nextSearchPosX[tail];
                nextY = gameMap.nextSearchPosY[tail++];

                // Every neighbour of the dequeued cell is one step further away; a cell at
                // distance 3 gives neighbours step 4.
                step = (byte) (gameMap.searchStep[nextY][nextX] + 1);
                x = nextX - 1;
                y = nextY;

                // left
                if (x >= 0) {
                    // The end cell is passed in so canSearchCross can use it when deciding whether
                    // a cell may be crossed.
                    if (canSearchCross(x, y, endX, endY, isCheckNpc)) {
                        // A cell that already has a step was reached by a path no longer than this
                        // one, so it is skipped.
                        if (-1 == gameMap.searchStep[y][x]) { // 未搜索过的格子为-1
                            gameMap.nextSearchPosX[head] = (byte) x;
                            gameMap.nextSearchPosY[head++] = (byte) y;
                            // 标记已经能到达这里了
                            gameMap.searchStep[y][x] = step;

                            // The end cell is tested only when it is first enqueued, so its
                            // recorded step is the shortest distance to it.
                            if (x == endX && y == endY) { // find
                                // it.
                                findPath(startX, startY, endX, endY, gameMap.searchStep[endY][endX], moveVector);
                                return moveVector;
                            }
                        }
                    }
                }
                // down
                x = nextX;
                y = nextY + 1;

                // The neighbours are tried in the order left, down, right, up; on equal-length
                // routes this order decides which route is found.
                if (y < gameMap.mapRows) {
                    if (canSearchCross(x, y, endX, endY, isCheckNpc)) {
                        if (-1 == gameMap.searchStep[y][x]) {
                            gameMap.nextSearchPosX[head] = (byte) x;
                            gameMap.nextSearchPosY[head++] = (byte) y;
                            gameMap.searchStep[y][x] = step;

                            if (x == endX && y == endY) { // find
                                // it.
                                findPath(startX, startY, endX, endY, gameMap.searchStep[endY][endX], moveVector);
                                return moveVector;
                            }
                        }
                    }
                }
                // right
                x = nextX + 1;
                y = nextY;
                if (x < gameMap.mapColumns) {
                    if (canSearchCross(x, y, endX, endY, isCheckNpc)) {
                        if (-1 == gameMap.searchStep[y][x]) {
                            gameMap.nextSearchPosX[head] = (byte) x;
                            gameMap.nextSearchPosY[head++] = (byte) y;
                            gameMap.searchStep[y][x] = step;

                            if (x == endX && y == endY) { // find
                                // it.
                                findPath(startX, startY, endX, endY, gameMap.searchStep[endY][endX], moveVector);
                                return moveVector;
                            }
                        }
                    }
                }

                // up

                x = nextX;
                y = nextY - 1;

                if (y >= 0) {
                    if (canSearchCross(x, y, endX, endY, isCheckNpc)) {
                        if (-1 == gameMap.searchStep[y][x]) {
                            gameMap.nextSearchPosX[head] = (byte) x;
                            gameMap.nextSearchPosY[head++] = (byte) y;
                            gameMap.searchStep[y][x] = step;

                            if (x == endX && y == endY) {
                                // find
                                // it.
                                findPath(startX, startY, endX, endY, gameMap.searchStep[endY][endX], moveVector);
                                return moveVector;
                            }
                        }
                    }
                }
            }
        }

        return moveVector;
    }

    public static String[] getItemNameInfo(
            Vector itemList, boolean isEquip) {

        String[] itemInfo = new String[itemList.size()];
        for (int i = 0; i < itemInfo.length; i++) {
            Item item = (Item) itemList.elementAt(i);
            if (item == null) {
                // An empty entry at index 1 gets its own label, while empty entries at other
                // indexes get text 4.
                if (i == 1) {
                    itemInfo[i] = "宝石替换";
                } else {
                    itemInfo[i] = GameText.getText(4);
                }
            } else {
                if (isEquip) {
                    itemInfo[i] = item.name + "("
                            + Utilities.manageString(GameText
                            .getText(177),
                            String.valueOf(item.reqLv)) + ")";
                    // 装备则显示使用等级
                } else {
                    itemInfo[i] = item.name
                            + GameText.getText(64) + item.quantity;
                }
            }
        }
        return itemInfo;
    }

    /**
     * 通过装备位置取得可装备的物品列表
     */
    public static Vector getCanEquipListByPos(byte equipPos) {
        // Null is returned when there is no player or bag, or when the equip position has no
        // types; an empty Vector means there are types but no item in the bag matches.
        Vector equitItem = null;
        if (null == myPlayer) {
            return null;
        }
        PlayerBag pBag = myPlayer.bag;
        if (pBag == null) {
            return null;
        }

        // 获取装备位置可对应的装备类型
        Vector allType = PlayerBag.getTypeByEquipPos(equipPos);

        if (allType != null && allType.size() > 0) {
            //如果是武器，则需要按主手/副手的类型筛选，其它装备直接使用全部类型
            Vector typeList = new Vector();
            if (PlayerBag.isValidWeaponPos(equipPos)) {
                Byte b;
                for (int i = 0; i < allType.size(); i++) {
                    b = (Byte) allType.elementAt(i);
                    if (b != null) {
                        // Any result of 0 or more from isSameWeaponType keeps the type.
                        if (pBag.isSameWeaponType(b.byteValue()) >= 0) {

                            typeList.addElement(b);
                        }
                    }

                }
            } else {
                typeList = allType;
            }
            equitItem = new Vector();
            // Slots before 30 are skipped; the scan runs from 30 up to bagEnd inclusive.
            for (int i = 30; i <= pBag.bagEnd; i++) {
                Item item = pBag.store[i];
                // Items marked isNotOperate are never offered for equipping.
                if (item != null && !item.isNotOperate()) {
                    // An item is added once for each matching type entry, so a type listed twice
                    // in typeList adds the item twice.
                    for (int j = 0; j < typeList.size(); j++) {
                        Byte itemtype = (Byte) typeList.elementAt(j);
                        if (item.type == itemtype.byteValue()
                                && Item.isValidEquipRequire(myPlayer, item, null)) {

                            equitItem.addElement(item);
                        }
                    }
                }
            }

        }
        return equitItem;
    }

    /**
     * 解散队伍，区分是自己还是别的队伍解散
     *
     * @param leaderID 队长ID
     */
    public static final void dismissTeam(int leaderID) {
        if (otherModels == null || myPlayer == null) {
            return;
        }
        Model model;
        Enumeration en = otherModels.elements();
        while (en.hasMoreElements()) {
            model = (Model) en.nextElement();
            // Every model on the scene whose leader is leaderID loses its members, not just the
            // leader itself.
            if (model != null && model.getLeaderID() == leaderID) {
                model.clearMember();
                // 双人房屋需要刷新形象
                if (model.isTwoPeopleHouse()) {
                    if (model.getPlayerSprite() != null) {
                        // Among two-person-house models, only sprites with name ID 790 are
                        // refreshed.
                        if (model.getPlayerSprite().getnameID() == 790) {
                            model.refreshWorldSprite();
                        }
                    }

                }
            }
        }

        // The local player is checked on its own because it is not held in otherModels.
        if (leaderID == myPlayer.getLeaderID()) {
            // 如果解散的是自己需要更新头像
            myPlayer.clearMember();

            // 双人房屋需要刷新形象
            if (myPlayer.isTwoPeopleHouse()) {
                myPlayer.refreshWorldSprite();
            }

            UIHandler.updateWorldIconPoint();

        }
    }

    /**
     * 装备物品
     *
     * @param item 要装备的物品
     */
    public static boolean doEquipAction(Player player, Item item) {
        return doEquipAction(player, item, -1, null, null);
    }

    public static boolean doEquipAction(Player player, Item item, int newSlotPos) {
        return doEquipAction(player, item, newSlotPos, null, null);
    }

    //更新角色装备
    public static boolean doEquipAction(Player player, Item item, int newSlotPos, MyPet myPet, UIHandler ui) {
        boolean equit = false;
        if (player == null) {
            return false;
        }
        PlayerBag pBag = player.bag;
        if (pBag == null) {
            return false;
        }
        if (item == null) {
            return false;
        }
        boolean iseqpet = false;
        StringBuffer sb = new StringBuffer();
        if (Item.isValidEquipRequire(player, item, sb)) {

            // opType 0 sends without waiting for a reply; 2, 9 and 20 block until the server
            // replies, and the reply's first byte replaces opType.
            byte opType = 0;
            if (item.isPetType()) {
                //宠物需等待服务器返回宠物数据
                opType = 2;
            } else if (item.getItemSetID() != 0 || item.isNeedWaitForSkill()) {
                //有套装效果的，或其他有附属属性加成技能的
                opType = 9;
            } else if (item.isTimeItem() || item.isVipItem()) {
                //限时或VIP物品
                opType = 20;
            }

            Message sendMsg = MsgHandler.createPlayerBagMessage(opType,
                    (byte) 1,
                    item, (byte) newSlotPos);

            // With opType 0 the bag is updated locally without waiting for confirmation.
            if (opType == 0) {
                MsgHandler.addSyncMessage(sendMsg);
            } else {
                if (!MsgHandler.waitForRequest(sendMsg)) {
                    return false;
                }

                Message receiveMsg = MsgHandler.getReceiveMsg();

                if (receiveMsg == null) {
                    return false;
                }

                // 处理对背包物品影响
                opType = receiveMsg.getByte();
                // A reply of 20, or any byte other than 9 or 2, changes no player data here, but
                // the local equip still goes ahead.
                switch (opType) {
                    case 9:
                        player.fromItemSetData(receiveMsg);//套装

                        player.fromSkillData(receiveMsg);//技能
                        break;
                    case 2:
                        MyPet pet = (MyPet) player.getPet();
                        // Slot 1 is where the pet item sits; it is also where the UI pet is placed
                        // further down.
                        Item petitem = player.bag.getItem(1);
                        //更新宠物物品的等级要求为宠物当前等级
                        if (pet != null && petitem != null) {
                            petitem.reqLv = pet.getLevel();
                        }
                        // A pet passed in by the caller is filled in place, so the UI object stays
                        // the same instance; otherwise a new pet is built for the player.
                        if (myPet != null) {
                            MyPet.fromBytesDetail(receiveMsg, myPet);
                            pet = myPet;
                        } else {
                            pet = MyPet.fromBytesMyPlayer(receiveMsg, player);
                        }
                        if (pet != null) {
                            pet.refreshWorldSprite();
                        }
                        player.setPet(pet);
                        iseqpet = true;
                        break;
                }

            }


            // -1 lets the bag pick the slot; any other value equips into that exact slot.
            int pos = newSlotPos;
            if (pos != -1) {
                pos = player.bag.equipItem(item.slotPos, new byte[]{(byte) newSlotPos});
            } else {
                pos = player.bag.equipItem(item.slotPos);

            }
            // The server has already been told at this point, so a local failure only shows an
            // alert and does not undo the request.
            if (pos < 0) {
                String s = "无法装备该物品!!!";
                // Type 24 gets an extra hint about needing a one-handed weapon first.
                if (item.type == 24) {
                    s += "\n(请先装备1把单手武器，再装备副手)";
                }
                UIHandler.alertMessage(GameText.getText(15),
                        s, true);
                return false;
            }
            // opType holds the server's reply byte here, so a pet reply skips the icon refresh.
            if (opType != 2) {
                player.updateAndRefreshIcon();
            }
            if (ui != null && iseqpet) {
                // 更新界面中显示的宠物
                Object obj = ui.getObj();
                if (obj != null && obj instanceof MyPet) {
                    // The caller has to pass myPet along with ui when a pet is equipped, because
                    // it is read here.
                    if (myPet.petItem != null) {
                        myPet.petItem.slotPos = 1;
                        ui.setObj(myPet);
                    }
                }
            }
            player.checkHPMP();
            UIHandler.updateWorldPlayerInfoUI();
            UIHandler.updateWorldIconPoint();
            GameWorld.updateMyMoveSpeed();
            equit = true;
        } else {

            UIHandler.alertMessage(sb.toString());
            return false;
        }
        return equit;
    }

    /**
     * 丢弃或放生包包中的物品
     *
     * @param item 只能丢弃未装备的物品
     */
    public static final boolean doDelEquipAction(Player player, Item item) {
        if (!SafeLock.doSafeLockVerify()) {
            return false;
        }
        boolean del = false;
        if (item == null) {
            return false;
        } else {
            if (item.isNotOperate()) {
                UIHandler.alertMessage("摊位物品不能丢弃");
                return false;
            } else {
                // The slot is saved before the server round trip because it is removed from the
                // bag afterwards.
                short equip = item.slotPos;
                if (PlayerBag.isValidEquipPos(equip)) {
                    // 装备操作
                    if (item.isPetType()) {
                        UIHandler.alertMessage("放生宠物",
                                "出战宠物不能放生！");
                    } else {
                        UIHandler.alertMessage("丢弃装备",
                                "已装备物品不能丢弃,请先卸下装备！");
                    }
                    return false;

                }

                int nButtonValue;
                if (item.isPetType()) {
                    nButtonValue = UIHandler.waitForTwiceSureUI(
                            GameText.getText(15),
                            Utilities.manageString("您确定要放生%U吗?",
                                    item.getNameInfo()),
                            3);
                    // A button value of 20 is a cancel and stops before anything is sent.
                    if (nButtonValue == 20) {
                        return false;
                    }
                } else {
                    nButtonValue = UIHandler.waitForTwiceSureUI(
                            GameText.getText(15),
                            Utilities.manageString("您确定要丢弃%U吗?",
                                    item.getNameInfo()),
                            3);
                    if (nButtonValue == 20) {
                        return false;
                    }
                }
                // waitType is always 20, so deleting always waits for the server and the
                // addSyncMessage branch is never taken.
                byte waitType = 20;
                Message sendMsg = MsgHandler.createPlayerBagMessage(waitType, (byte) 4, item, (short) -1);

                if (waitType == 0) {
                    MsgHandler.addSyncMessage(sendMsg);
                } else if (!MsgHandler.waitForRequest(sendMsg)) {
                    return false;
                }
                // Local removal happens only after the server has accepted.
                player.bag.removeItem(equip);
                player.checkHPMP();
                del = true;
            }
        }
        return del;
    }

    public final static boolean doVIPSellEquipAction(Player player, Item item) {
        // The default sells the whole stack.
        return doVIPSellEquipAction(player, item, item.quantity);
    }

    public final static boolean doVIPSellEquipAction(Player player, Item item, short nCount) {
        if (!SafeLock.doSafeLockVerify()) {
            return false;
        }
        PlayerBag pb = player.bag;
        if (pb == null || item == null) {
            return false;
        }
        if (item.isNotOperate()) {
            UIHandler.alertMessage("摊位物品不能丢弃");
            return false;
        } else {
            short equip = item.slotPos;
            if (PlayerBag.isValidEquipPos(equip)) {
                // 装备操作
                UIHandler.alertMessage("出售装备",
                        "已装备物品不能出售,请先卸下装备！");
                return false;

            }
            int nButtonValue = UIHandler.waitForTwiceSureUI(
                    GameText.getText(15),
                    Utilities.manageString("您确定要出售%U吗?",
                            item.getNameInfo()),
                    3);
            if (nButtonValue == 20) {
                return false;
            }
            // The count is narrowed to a byte for the message, while the full short is used
            // locally for removal and the price shown; for example, 300 goes out as 44 but 300 is
            // still removed.
            byte buyCount = (byte) nCount;
            Message sendMsg = MsgHandler.createItemShopSell((short) 3, item.id, item.slotPos, buyCount);

            if (MsgHandler.waitForRequest(sendMsg)) {
                //更新包包中道具的数量或者个数
                pb.removeBagItemByPos(item.slotPos, nCount);
                UIHandler.alertMessage("成功卖出" + item.getNameInfo()
                        + GameText.getText(64) + nCount + Utilities.manageString("\n获得%U铜币", String.valueOf(item.price * nCount)));

                player.checkHPMP();
                return true;
            }
        }
        return false;
    }

    /**
     * 卸下装备
     *
     * @param item 要卸下的装备
     */
    public static boolean doUnEquipAction(Player player, Item item) {
        return doUnEquipAction(player, item, null, null);
    }

    public static boolean doUnEquipAction(Player player, Item item, MyPet myPet, UIHandler ui) {
        boolean unequit = false;
        if (player == null) {
            return false;
        }
        PlayerBag pBag = player.bag;
        if (pBag == null) {
            return false;
        }
        if (item == null) {
            return false;
        } else {
            if (item.isNotOperate()) {
                return false;
            }
            // unEquipPos is set only from a pet reply (op 3) and is used only when isunpet is
            // true.
            short unEquipPos = 0;
            boolean isunpet = false;//是否是宠物卸下装备
            //封包
            byte opType = 0;
            if (item.isPetType()) {
                opType = 3;
            } else if (item.isNeedWaitForSkill()) {
                opType = 17;
            }
            Message sendMsg = MsgHandler.createPlayerBagMessage(opType,
                    (byte) 2,
                    item, (short) -1);

            // opType 0 sends without waiting; 3 and 17 wait for the server and read its reply.
            if (opType == 0) {
                //不用管返回
                MsgHandler.addSyncMessage(sendMsg);
            } else {

                if (!MsgHandler.waitForRequest(sendMsg)) {
                    return false;
                }

                Message receiveMsg = MsgHandler.getReceiveMsg();

                if (receiveMsg == null) {
                    return false;
                }

                // 处理对背包物品影响
                opType = receiveMsg.getByte();
                switch (opType) {
                    case 17:
                        player.fromSkillData(receiveMsg);

                        break;
                    case 3:
                        isunpet = true;
                        //卸下后宠物所在的格子，后面更新界面用到
                        unEquipPos = receiveMsg.getShort();

                        // The pet is detached before the local unequip, so it stays detached even
                        // if unequipItem fails because the bag is full.
                        player.setPet(null);
                        //更新宠物物品的等级要求
                        if (myPet != null) {
                            item.reqLv = myPet.getLevel();
                        }
                        break;
                }
            }


            if (pBag.unequipItem(item) < 0) {
                String s = "无法卸下该装备，请检查背包空间是否足够!";
                UIHandler.alertMessage(GameText.getText(14),
                        s, true);

                return false;
            }

            // After a pet reply opType is 3, and the icon refresh is skipped.
            if (opType != 3) {
                player.updateAndRefreshIcon();
            }
            if (ui != null && isunpet) {
                // 更新界面中显示的宠物
                Object obj = ui.getObj();
                if (obj != null && obj instanceof MyPet) {
                    // The caller has to pass myPet when ui is given and a pet is unequipped,
                    // because it is read here.
                    myPet.petItem.slotPos = unEquipPos;
                    ui.setObj(myPet);
                }
            }
            player.checkHPMP();
            UIHandler.updateWorldPlayerInfoUI();
            UIHandler.updateWorldIconPoint();
            GameWorld.updateMyMoveSpeed();
            unequit = true;
        }
        return unequit;
    }

    /**
     * 打开鉴定物品的选项窗口
     */
    public static boolean doWorldIdentifyItemSelect(UIHandler parentUiHandler,Player player, Item item) {
        // The safe-lock check comes first, so the prompt can appear even when the item is later
        // rejected.
        if (!SafeLock.doSafeLockVerify()) {
            return false;
        }
        if (player == null) {
            return false;
        }
        PlayerBag pb = player.bag;
        if (pb == null) {
            return false;
        }
        if (item == null) {
            return false;
        } else {
            if (!item.isIdentifyItem()) {
                return false;
            }
            //提示玩家无法进行操作
            if (item.isEquited()) {
                UIHandler.alertMessage("解除装备后才可进行鉴定!");
                return false;
            }
            if (item.isNotOperate()) {
                //摆摊
                UIHandler.alertMessage("摆摊中的物品不能使用!");
                return false;
            }
            //显示鉴定选项

            UIHandler uiHandler1 = UIHandler.createAreaMessageWin(null, null, null,
                    UIAction.getUIActionInstance(), (byte) 72, parentUiHandler);
            UIObject uiO1 = UIObject.getUIObj(uiHandler1);
            uiO1.setItem(item);
            uiO1.setPlayer(player);
            Vector selv = new Vector();
            // Option 0 is text 4, followed by the normal identify; the advanced identify is added
            // only for items with isUpgradeItem.
            selv.addElement(GameText.getText(4));
            selv.addElement("传统鉴定");
            if(item.isUpgradeItem){

                selv.addElement("进阶鉴定");
            }
            UIHandler.updateAreaMessageWindowInfo(uiHandler1,item.getDesc(player),
                    Tool.getStringArrayByVector(selv), item);
            // true means only that the options window was opened; identifying happens later
            // through action 72.
            return true;
        }
    }

}
