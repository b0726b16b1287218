package com.hz.main;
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
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;
import java.util.Vector;

/**
 * 
 * 世界地图上的消息收发处理都放在这里
 */
public class GameWorld {

    public static Player myPlayer = null;
    /**
     * Builds the text listing each pet skill change as "old --> new", one line per slot. Both
     * vectors are read up to newSkillVector's size, so oldSkillVector must hold at least that many
     * elements when isFirstUse is false.
     */
    public static String getPetAddSkillInfo(Vector oldSkillVector, Vector newSkillVector, boolean isFirstUse) {
        Skill[] oldSkillarry = new Skill[newSkillVector.size()];
        Skill[] newSkillarry = new Skill[newSkillVector.size()];
        int[] colortab = new int[newSkillVector.size()];
        StringBuffer sb = new StringBuffer();
        // On first use there is nothing to compare, so each non-null new skill is listed after a
        // placeholder and the color table goes unused.
        if(isFirstUse){
            for(int i = 0;i < newSkillVector.size();i++){
                Skill skill = (Skill)newSkillVector.elementAt(i);
                if(skill != null){
                    sb.append(" -  -->" + skill.name + "\n");
                }
            }
            return sb.toString();
        }else{
            for(int i = 0;i < newSkillVector.size();i++){
                oldSkillarry[i] = (Skill)oldSkillVector.elementAt(i);
                newSkillarry[i] = (Skill)newSkillVector.elementAt(i);
                // Every slot starts out colored yellow. It keeps that color when no old skill
                // shares its id or when the levels are equal.
                colortab[i] = 0x00ffff00;
            }
            for(int i = 0;i < newSkillVector.size();i++){
                for(int j = 0;j < newSkillVector.size();j++){
                    // A slot is compared only by skill id. The old entry fixes the slot, and the
                    // matching new entry is moved into it.
                    if(oldSkillarry[i].id == newSkillarry[j].id){
                        // Red means the level went down and green means it went up; the color
                        // belongs to the old skill's slot i.
                        if(oldSkillarry[i].level > newSkillarry[j].level){
                            colortab[i] = 0x00ff0000; 
                        }else if(oldSkillarry[i].level < newSkillarry[j].level){
                            colortab[i] = 0x0000ff00; 
                        }
                        // Swapping puts the new skill with the same id at index i, so the output
                        // line pairs it with its old version. Later matches can move it again.
                        Skill extSkill = newSkillarry[i];//直接把排除重复的再排一次序
                        newSkillarry[i] = newSkillarry[j];
                        newSkillarry[j] = extSkill;                      
                    }
                }
            }
            String str1,s;
            for(int i = 0;i < newSkillVector.size();i++){ 
                // Null slots show a dash on the side that has no skill, so the arrow still lines
                // up.
                if(oldSkillarry[i] != null){
                   // Text 177 is a level template that manageString fills with the skill level.
                   str1 = oldSkillarry[i].name + "("+Utilities.manageString(GameText.getText(177), oldSkillarry[i].level + "") + ")"; 
                }else{
                    str1 = " - ";
                }
                if(newSkillarry[i] != null){
                    s = newSkillarry[i].name + "("+Utilities.manageString(GameText.getText(177), newSkillarry[i].level + "") + ")";
                }else{
                    s = "-";
                }
                sb.append(str1+" --> "+PowerString.makeColorString(s, colortab[i])+"\n");
            }
            return sb.toString();
        }   
    }
    
    /**
     * Shows the replace or keep prompt after a potential stone has rolled new pet skills. The menu
     * entry strings are compared in doSelectPetAddSkillMenu, so they must stay identical there.
     */
    public static void doPetAddSkillMenu(Item item,String str,Player myPlayer,Player pet,Vector oldSkill,Vector newSkill,Item openItem){
        if (myPlayer == null || pet == null || openItem == null) {
            return;
        }
        PlayerBag bag = myPlayer.bag;
        if (bag == null) {
            return;
        }       
        // Called for its effect on the bag before the count below is read; the list it returns is
        // not kept.
        bag.getPetItemAddSkillList();
        int petAddSkillitemNum = bag.getItemNumByID(40020);//potential_stones             
        Vector menuList = new Vector();//head
        menuList.addElement(GameText.getText(4));
        // "Continue" is offered only while the bag still holds potential stones.
        if(petAddSkillitemNum > 0){
            menuList.addElement("继续使用潜能石");
        }
        menuList.addElement("确认替换");
        // Both earlier pet windows are closed so the prompt does not sit on top of stale pet data.
        UIHandler.closeUIByType(35, 1);//关闭原宠物界面
        UIHandler.closeUIByType(35, 4);//关闭原宠物界面
        // If a type-45 window is already open it is reused and refilled, so repeated stone use
        // does not stack windows. The object array order is item, pet, oldSkill, newSkill,
        // openItem.
        UIHandler message = UIHandler.getUIByType(15, 45);
        String menuStr = str + "\n/cff0000确认要替换技能吗？/p\n(继续使用宠物潜能石不会替换原有技能。)";
        if (null != message) {
            UIHandler.updateAreaMessageWindowInfo(message, menuStr, Tool.getStringArrayByVector(menuList),new Object[]{item,pet,oldSkill,newSkill,openItem});
        } else {
             UIHandler.createAreaMessageWin(menuStr, Tool.getStringArrayByVector(menuList), new Object[]{item,pet,oldSkill,newSkill,openItem}, UIAction.getUIActionInstance(), (byte) 45, null);
        } 
    }
    
    /**
     * Handles the choice made in the type-45 prompt. Message 12022 carries the pet id and a true
     * flag meaning "replace".
     */
    public static void doSelectPetAddSkillMenu(Item item,String menuStr,UIHandler uiHandler,MyPet pet,Vector oldSkill,Vector newSkill,Item openItem) {
        Player myplayer = myPlayer;
        if (pet == null || myplayer == null) {
            return;
        }
        PlayerBag bag = myplayer.bag;
        if(bag == null){
            return;
        }
        int petAddSkillitemNum = bag.getItemNumByID(40020);//potential_stones
        Message msg = new Message(12022);
        // endsWith is used because the selected entry may carry a prefix before the label.
        if (menuStr.endsWith("确认替换")) {
                msg.putByte((byte) pet.getId());
                msg.putBoolean(true);
                // Local skill lists change only after the server has answered. The old skills are
                // removed first, so a new skill that shares an id is not removed along with them.
                if(MsgHandler.waitForRequest(msg)){//确认替换
                    // With no stones left the window closes here. It is closed again below in
                    // either case.
                    if(petAddSkillitemNum <= 0){
                        uiHandler.close();
                    }
                    StringBuffer sb = new StringBuffer();
                    int i;
                    for(i = 0;i < oldSkill.size();i++){
                        Skill delSkill = (Skill)oldSkill.elementAt(i);
                        if(delSkill != null){                        
                            pet.removeSkillSure(delSkill);
                        }                                             
                    }
                    for(i = 0;i < newSkill.size();i++){
                        Skill addSkill = (Skill)newSkill.elementAt(i);
                        if(addSkill != null){
                            sb.append(addSkill.getName()+"\n");
                            pet.skillList.addElement(addSkill);
                        }
                    }
                    uiHandler.close();
                    // The new skill names are passed on so the follow-up window can show what was
                    // gained.
                    doPetAddSkillMenu2(sb.toString(), pet, openItem);
                    return ;
                }
        } else if(menuStr.equals("继续使用潜能石")){
            if(petAddSkillitemNum > 0){
                Vector petAddSkillItemList = bag.getPetItemAddSkillList();
                // The first potential stone in the bag is used, and the prompt is reopened through
                // the normal item-use path.
                Item useItem = (Item)petAddSkillItemList.elementAt(0);
                GameWorld.doWorldUseItemAction(myPlayer, useItem, true, openItem, pet);
            }           
        } 
        else {
                uiHandler.close();
        }
    }
    
    /**
     * Follow-up window (type 46) after a replacement. A negative stone count stops it from being
     * shown; zero still shows it without the continue entry.
     */
    public static void doPetAddSkillMenu2(String strInfo,MyPet pet,Item opeanItem){
        int petAddSkillitemNum = PlayerBag.getMyBagPetItemAddSkillNum();//potential_stones
        if(petAddSkillitemNum < 0 ){
            return;         
        }             
        Vector menuList = new Vector();//head
        menuList.addElement(GameText.getText(4));
        if(petAddSkillitemNum > 0){
            menuList.addElement("继续使用潜能石");
        }
        // For example, with 3 stones left the first line reads "剩余宠物潜能石3个".
        String str = Utilities.manageString("剩余宠物潜能石%U个\n", petAddSkillitemNum + "");
        str += strInfo;
        str += "\n(继续使用宠物潜能石不会替换原有技能。)";       
        UIHandler.createAreaMessageWin(str, Tool.getStringArrayByVector(menuList), new Object[]{pet,opeanItem}, UIAction.getUIActionInstance(), (byte) 46, null);
    }
    
    /**
     * Handles the type-46 window. Only the continue entry does anything; any other choice just
     * lets the window close.
     */
    public static void doSelectPetAddSkillMenu2(String menuStr,MyPet openPet,Item openItem) {
        if(openPet == null){
            return;
        }
        Player myplayer = myPlayer;
        if(myplayer == null){
            return;
        }
        PlayerBag bag = myplayer.bag;
        if(bag == null){
            return;
        }
        int petAddSkillitemNum = bag.getItemNumByID(40020);//potential_stones
        if(menuStr.equals("继续使用潜能石")){
            if(petAddSkillitemNum > 0){
                Vector petAddSkillItemList = bag.getPetItemAddSkillList();
                Item useItem = (Item)petAddSkillItemList.elementAt(0);
                GameWorld.doWorldUseItemAction(myPlayer, useItem, true, openItem, openPet);
            }           
        }
        
    }

    /**
     * The safe lock must pass before the gem list opens. The window keeps attachItem as its object
     * so the chosen gem can be matched to it later.
     */
    public static void doWorldAttachItemMenu(Player myPlayer, Item attachItem, UIHandler parentOrNextUI) {
        if(!SafeLock.doSafeLockVerify()){
            return;
        }
        PlayerBag bag = myPlayer.bag;
        if (bag == null) {
            return;

        }
        Vector itemList = bag.getAttachGemItemList(attachItem);
        UIHandler uiHandler = UIHandler.createAreaMessageWin(null, 
                null, 
                itemList,
                UIAction.getUIActionInstance(), 
                (byte) 1, 
                parentOrNextUI);
                if (uiHandler != null) {
                    uiHandler.setObj(attachItem);
                }
        UIHandler.updateAttachMessageUI(uiHandler, myPlayer,null, true);
        
    }
    
    /**
     * Sends bag sub-request 6 to set a gem into the item. It returns false when the request cannot
     * be made, and true once any reply has been processed, even when the server reports a failed
     * attempt.
     */
    public static boolean doWorldAttachItemAction(Player myPlayer, Item item, Item attachGemItem, StringBuffer strInfo) {
        
        if (myPlayer == null) {
            return false;
        }
        PlayerBag bag = myPlayer.bag;
        if (bag == null) {
            return false;
        }
        if (item == null || attachGemItem == null) {
            return false;
        }
        if(!item.isCanAttach()){
            return false;
        }

        if(item.isNotOperate()){
            UIHandler.alertMessage("摆摊中的物品不能使用!");
            return false;
        }

        short desPos = item.slotPos;
        short sourcePos = attachGemItem.slotPos;
        boolean isSuc = false;
        // The gem is identified only by its slot position. The item's own position travels inside
        // the message.
        Message msg  = MsgHandler.createPlayerBagMessage((byte) 6, (byte) 6, item, sourcePos);
        if(!MsgHandler.waitForRequest(msg)){
            return false;
        }
        msg = MsgHandler.getReceiveMsg();
        if(msg == null){
            return false;
        }
        int subMsgId = msg.getByte();
        switch (subMsgId) {
        // Reply order is: success flag, attach count, power byte, value short, removed count, then
        // slot and id only when the removed count is non-zero. Reads must follow that order.
        case 6:{               
                isSuc = msg.getBoolean();
                // A failed attempt marks the item broken. The text below says the attached powers
                // are kept.
                item.setAttackBroken(!isSuc);
                item.attachDone = msg.getByte();
                // The power arrives as one byte and is widened with Tool.byte2short.
                item.attachPower = Tool.byte2short(msg.getByte());
                item.attachValue = msg.getShort();                                   
                byte delItemNum = msg.getByte();
                if(delItemNum != 0){                                      
                    short delItemSlotPos =  msg.getShort();
                    int delItemID = msg.getInt();
                    bag.removeBagItemByPos(delItemSlotPos,delItemNum);    
                }
            }
        default:
            break;
        }
        if (isSuc) {
            // The color tier comes from the attach count: 1-3 uses grade 2, 4-6 uses grade 4, and
            // 7 or more uses grade 3.
            int grade = Define.getGradeColor(2);
            if(item.attachDone > 6){
                grade = Define.getGradeColor(3);
            }else if(item.attachDone > 3){
                grade = Define.getGradeColor(4);
            }
            if (strInfo != null) {
                strInfo.append("恭喜，您成功镶嵌了" + PowerString.makeColorString(Utilities.manageString("第%U颗", item.attachDone+""), grade)+ "宝石！");
            }
        } else {
            if (strInfo != null) {    
                strInfo.append(PowerString.makeColorString("镶嵌失败,镶嵌属性保留，下次镶嵌将重新开始！", 0x00ff0000));
            }
        }
        // Icons are read before and after updateIcon, and the world sprite is rebuilt only when
        // one of them changed.
        int icon1 = myPlayer.getIcon1();
        int icon2 = myPlayer.getIcon2();
        int icon3 = myPlayer.getIcon3();
        myPlayer.updateIcon();
        if(myPlayer.getIcon1()!=icon1||myPlayer.getIcon2()!=icon2||myPlayer.getIcon3()!=icon3){
            myPlayer.refreshWorldSprite();
        }
        myPlayer.checkHPMP();
        UIHandler.updateWorldPlayerInfoUI();
        return true;
    }

    /**
     * Lists the gems that can replace this item's gem and states the cost: two gems for each one
     * already attached, so 3 attached costs 6.
     */
    public static void doWorldAttachChangeGemMenu(Item item, UIHandler uiHandler) {
        if(item == null){
            return;
        }
        if(!SafeLock.doSafeLockVerify()){
            return;
        }
        Player myplayer = myPlayer;
        if (myplayer == null) {
            return;
        }
        PlayerBag bag = myplayer.bag;
        if (bag == null) {
            return;
        }
        Vector itemList = bag.getCanChangeAttachGemItemList(item);
        if(itemList == null || itemList.size() <= 0){
            UIHandler.alertMessage("背包中没有可替换的宝石！");
            return;
        }
        // The leading null keeps slot 0 of itemList in step with the first menu entry of
        // strMenuList.
        itemList.insertElementAt(null, 0);
        String[] strMenuList = getItemNameInfo(itemList,false);
        
        String menuStr = item.getRewardDesc()+"\n";
        menuStr += Utilities.manageString("镶嵌宝石:%U\n", item.attachDone +"");
        menuStr += PowerString.makeColorString(Utilities.manageString("宝石属性:%U\n", Define.getPowerDesc(item.attachPower, item.attachValue)),0x0000ff00);
        menuStr += Utilities.manageString("请选择新宝石进行替换，替换需要消耗/cffff00%U颗/p宝石。\n", (2*item.attachDone)+ "");
        
        UIHandler uiWin = UIHandler.createAreaMessageWin(menuStr, strMenuList, itemList, UIAction.getUIActionInstance(),(byte) 50, uiHandler);
        if (uiWin != null) {
            uiWin.setObj(item);
        }
        
    }
    
    /**
     * This is a two-step exchange. Message 11507 asks what the swap would consume, and 11508
     * confirms it with the exact slots and counts the server returned.
     */
    public static void doWorldAttachChangeGemSelect(Item gemItem, Item attachItem, UIHandler uiHandler) {
        if (gemItem == null || uiHandler == null) {
            return;
        }
        Player myplayer = myPlayer;
        if (myplayer == null) {
            return;
        }
        PlayerBag bag = myplayer.bag;
        if (bag == null) {
            return;
        }
        Message msg = new Message(11507);
        msg.putShort(attachItem.slotPos);
        msg.putInt(attachItem.id);
        msg.putShort(gemItem.slotPos);
        if(MsgHandler.waitForRequest(msg)){
            msg = MsgHandler.getReceiveMsg();
            if (msg != null) {
                byte type = msg.getByte();
                StringBuffer sbf = new StringBuffer();
                sbf.append(attachItem.getRewardDesc()+"\n");//name
                sbf.append(Define.getPowerDesc(attachItem.attachPower, attachItem.attachValue));
                // The new power value previewed here is the attach count times the gem's first
                // power value.
                sbf.append(" -> "+PowerString.makeColorString(Define.getPowerDesc(gemItem.power1,(short)(attachItem.attachDone*gemItem.powerValue1)), 0x0000ff00)+"\n");//属性
                sbf.append(GameText.getText(213)+": ");//消耗
                // The first byte of the reply is the number of consumed stacks, and it sizes both
                // arrays.
                short []itemslotPosarr = new short [type];
                byte []itemitemcountarr = new byte [type];
                int comitemid = 0;
                String stritemname = "";
                int stritemnum = 0;
                String stritemnamebind = "";
                int stritemnumbind = 0;
                for(int i = 0;i < type;i++){
                    short itemslotPos = msg.getShort();
                    byte itemcount = msg.getByte();
                    Item needitem = bag.getItem(itemslotPos);
                    itemslotPosarr[i] = itemslotPos;
                    itemitemcountarr[i] = itemcount;
                    if(needitem != null){
                        // Stacks are summed under the first item's id. Any other id is summed
                        // separately as a second entry, which keeps at most two names in the cost
                        // line.
                        if(i == 0){
                            comitemid = needitem.id;
                            stritemname = needitem.name;
                            stritemnum += itemcount;
                        }else{
                            if(comitemid == needitem.id){
                                stritemnum += itemcount;
                            }else{
                                stritemnamebind = needitem.name;
                                stritemnumbind += itemcount;
                            }
                        }
                    }
                }
                if(!Tool.isNullText(stritemname) && stritemnum > 0){
                    sbf.append(stritemname+"x"+stritemnum+"\n");
                }
                if(!Tool.isNullText(stritemnamebind) && stritemnumbind > 0){
                    sbf.append(stritemnamebind+"x"+stritemnumbind+"\n");
                }
                
                sbf.append("是否确认替换为新宝石?");
                int rs = UIHandler.waitForTwiceSureUI(GameText.getText(15),sbf.toString(),6);
                // Result 10 means the player confirmed; any other result leaves without changes.
                if(rs == 10){
                    Message msgsure = new Message(11508);
                    msgsure.putShort(attachItem.slotPos);
                    msgsure.putInt(attachItem.id);
                    msgsure.putByte(type);
                    for(int i = 0;i < type;i++){
                        msgsure.putShort(itemslotPosarr[i]);
                        msgsure.putByte(itemitemcountarr[i]);
                    }
                    msgsure.putBoolean(true);
                    if(MsgHandler.waitForRequest(msgsure)){
                        msgsure = MsgHandler.getReceiveMsg();
                        if (msgsure != null) {
                            byte isAgree = msgsure.getByte();
                            // A negative answer carries a server message, and the bag stays
                            // untouched.
                            if(isAgree < 0){
                                UIHandler.alertMessage(msgsure.getString());
                                return;
                            }
                            // Bag stacks are removed only after the server has agreed, and then
                            // the item is reloaded from the reply.
                            for(int i = 0;i < type;i++){
                                bag.removeBagItemByPos(itemslotPosarr[i], itemitemcountarr[i]);
                            }
                            Item.fromBytes(attachItem, msgsure);
                            myplayer.bag.setItem(attachItem);
                            myplayer.updateIcon();
                            myplayer.refreshWorldSprite();
                            myplayer.checkHPMP();    
                            UIHandler.updateWorldPlayerInfoUI();
                            UIHandler equipPopUI = UIHandler.getUIByType(4);
                            UIHandler.updateDataToEquipPopUI(equipPopUI, myPlayer, attachItem, false);
                            UIHandler equipUI = UIHandler.getUIByType(2);
                            UIHandler.updateDataToPlayerEquipUI(equipUI, myPlayer, false);
                            UIHandler.alertMessage(Utilities.manageString("宝石替换成功!\n%U", attachItem.getNameInfo() + "\n"+PowerString.makeColorString(attachItem.getAttackPowerDesc(true), 0x0000ff00)));
                            uiHandler.close();
                            return ;
                            
                        }
                    }
                    
                }
            }
        }
        
    }
    
    /**
     * Binds an item after a confirmation. It returns true only when the bind request succeeds.
     */
    public static boolean doWorldItemBind(Player myplayer,Item item) {
        if(!SafeLock.doSafeLockVerify()){
            return false;
        }
        if (myplayer == null) {
            return false;
        }
        PlayerBag bag = myplayer.bag;
        if (bag == null) {
            return false;
        }
        if (item == null) {
            return false;
        }
        if(item.isNotOperate()){
            UIHandler.alertMessage("摆摊中的物品不能使用!");
            return false;
        }
        String strInfo = Utilities.manageString("是否绑定物品%U？", item.getNameInfo());
        // A copy is taken before the star menu text is built. If the player cancels, the copy's
        // data is written back so the item returns to its earlier state.
        Item olditem = item.clone();  
        item.setItemDataTo(olditem);
        item.setItemPowerDataTo(olditem);
        // Items with both ascension stars and stars show the star-specific prompt instead of the
        // plain question.
        if(item.ascensionStar > 0 && item.star > 0){
            if(item.isBinded()){
                strInfo = doItemStarMenu(null, item, (byte)3, false, true);
            }else{
                strInfo = doItemStarMenu(null, item, (byte)3, false, false);
            }
        }
        int opration = UIHandler
                .waitForTwiceSureUI(GameText.getText(15), strInfo, 3);
        // Result 20 means cancel.
        if (opration == 20) {
            if(olditem != null){
                olditem.setItemDataTo(item);
                olditem.setItemPowerDataTo(item);
                if (item != null) {
                    bag.setItem(item, item.slotPos);
                }
            }
            return false;
        } else {
            short desPos = item.slotPos;
            // The bind request uses sub-request 7 and -1 as the source position, since no second
            // item is involved.
            Message msg  = MsgHandler.createPlayerBagMessage((byte) 7, (byte) 7, item, (short)-1);
            if(MsgHandler.waitForRequest(msg)){       
                item.setBinded();
                StringBuffer sbf = new StringBuffer();
                sbf.append(Utilities.manageString("%U已成功绑定！\n获得绑定属性：\n", item.getNameInfo()));
                // Only the bind powers and powers 4 to 7 that are greater than zero are listed as
                // gained.
                if(item.bindPower1 > 0){
                    sbf.append(PowerString.makeColorString(Define.getPowerDesc(item.bindPower1, item.bindPowerValue1), 0x0000ff00)+"\n");
                }
                if(item.bindPower2 > 0){
                    sbf.append(PowerString.makeColorString(Define.getPowerDesc(item.bindPower2, item.bindPowerValue2), 0x0000ff00)+"\n");
                }
                if(item.power4 > 0){
                    sbf.append(PowerString.makeColorString(Define.getPowerDesc(item.power4, item.powerValue4), 0x0000ff00)+"\n");
                }
                if(item.power5 > 0){
                    sbf.append(PowerString.makeColorString(Define.getPowerDesc(item.power5, item.powerValue5), 0x0000ff00)+"\n");
                }
                if(item.power6 > 0){
                    sbf.append(PowerString.makeColorString(Define.getPowerDesc(item.power6, item.powerValue6), 0x0000ff00)+"\n");
                }
                if(item.power7 > 0){
                    sbf.append(PowerString.makeColorString(Define.getPowerDesc(item.power7, item.powerValue7), 0x0000ff00)+"\n");
                }
                UIHandler.alertMessage(GameText.getText(15), sbf.toString(), 6, (byte)-1, true);
                return true;
            }
        }
        return false;
    }

}
