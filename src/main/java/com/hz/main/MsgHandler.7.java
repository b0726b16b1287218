package com.hz.main;
import com.hz.actor.Mercenary;
import com.hz.actor.Model;
import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Define;
import com.hz.core.Item;
import com.hz.core.Mail;
import com.hz.core.ObjectData;
import com.hz.core.PlayerBag;
import com.hz.core.ShopItem;
import com.hz.net.Message;
import com.hz.string.PowerString;
import com.hz.ui.UIHandler;
import java.util.Vector;

public class MsgHandler {

    private static final void processChatMessageReceive(Message msg) {
        Tool.debug("接收聊天信息");
        // The count is read as an unsigned byte, so one batch holds 0 to 255 chat entries.
        int size = msg.getByte() & 0x0ff;
        ChatMsg chatMsg;
        for (int i = 0; i < size; i++) {
            int playerID = msg.getInt();

            String playerName = msg.getString();
            byte vipLevel = 0;

            short flag = msg.getShort();
            // The VIP level byte is on the wire only when bit 256 or bit 4096 of the flag is set.
            // Reading it unconditionally would shift every later field.
            if(Tool.isBit(256, flag) || Tool.isBit(4096, flag)){
                vipLevel = msg.getByte();
            }
            String message = msg.getString();

            // The fields are read strictly in wire order: id, name, flag, optional VIP level,
            // text, second VIP level, remark. Reordering these reads desynchronises the rest of
            // the batch.
            byte viplevel2 = msg.getByte();
            String remark  = msg.getString();

            int channel = 1;
            // The message type comes from the message itself, so every entry in one batch is
            // routed to the same channel.
            short msgType = msg.getType();
            Tool.debug("接收聊天信息 msgType=" + msgType);
            Model m;
            switch(msgType){
                case 13510:
                    // Under type 13510, flag bit 8192 moves the entry to channel 11 and blanks the
                    // sender name.
                    if(Tool.isBit(8192, flag)) {
                        channel = 11;
                        playerName = "";
                    }else{
                        channel = 1;
                    }
                    break;
                case 13511:
                    channel = 2;
                    // When the sender is a known model, its local name replaces the name sent on
                    // the wire.
                    m = GameWorld.getModel(playerID);
                    if(m != null){
                        playerName = m.getName();
                    }
                    break;
                case 13512:
                    channel = 3;
                    break;
                case 13513:
                    channel = 4;
                    m = GameWorld.getModel(playerID);
                    if(m != null){
                        playerName = m.getName();
                    }
                    break;
                case 13514:
                    channel = 5;
                    // Entries sent by the local player are not registered as temporary talk
                    // partners.
                    if(playerID != GameWorld.getPlayerID()){
                        Model modeltemp = new Model(playerID, playerName);
                        modeltemp.setVipLevel(vipLevel);
                        modeltemp.setVipLevel2(viplevel2);
                        modeltemp.setRemark(remark);
                        ChatMsg.addTempTalkModel(modeltemp);
                        // Setting 32768 on the local player is raised only when flag bit 2 is
                        // clear.
                        if(!Tool.isBit(2, flag)) {
                            GameWorld.setModelSetting(GameWorld.myPlayer, 32768, true);
                        }
                    }
                    break;
                case 13515:
                    channel = 6;
                    break;
                case 13550:
                    channel = 7;
                    break;
                case 13554:
                    channel = 8;
                    break;
            }
            // Any message type not listed in the switch keeps channel 1.
            Tool.debug("flag:" + flag);
            // A message starting with "http" is a voice recording link
            if(message.startsWith("http")){
                int AudioIcon=45;
                String Audiostr=PowerString.makeIconString(1, AudioIcon)+"语音";
                // A voice entry shows an icon plus a fixed label as its text. The link itself is
                // passed separately, and isRecord marks the entry as playable.
                chatMsg = new ChatMsg(channel, playerID, playerName, Audiostr, vipLevel, message);
                chatMsg.isRecord=1;
            }else{
                chatMsg = new ChatMsg(channel, playerID, playerName, message, vipLevel);
            }

            chatMsg.flag = flag;
            chatMsg.VIPLevel2 = viplevel2;
            chatMsg.setRemark(remark);

            // The optional trailing blocks follow in a fixed order: item ids (bit 4), then the
            // lucky money id (bit 32768), then mission ids (bit 8), then the country id (bit 128).
            // Changing this order or skipping a block breaks the parsing of the next entry.
            int id;
            if(Tool.isBit(4, flag)){
                // The list length is a single signed byte read from the stream.
                chatMsg.itemIDList = new short[msg.getByte()];
                for (id = 0; id < chatMsg.itemIDList.length; id++) {
                    // Each item id arrives as one byte and is widened through Tool.byte2short.
                    chatMsg.itemIDList[id] = Tool.byte2short(msg.getByte());
                }
            }

            if(Tool.isBit(32768, flag)){
                chatMsg.luckMoneyID = msg.getLong();
            }
            
            if(Tool.isBit(8, flag)){
                chatMsg.missionIDList = new short[msg.getByte()];
                for (id = 0; id < chatMsg.missionIDList.length; id++) {
                    chatMsg.missionIDList[id] = msg.getShort();
                }
            }

            if(Tool.isBit(128, flag)){
                chatMsg.countryID = msg.getInt();
            }

            // Bit 64 takes precedence over the message type. Notices, and types 13513 and 13514,
            // are also echoed to the world message area and added with the second argument false.
            // All other entries use the one-argument add.
            if(Tool.isBit(64, flag)){
                WorldMessage.addNoticeMsg(chatMsg.getFullText());
                ChatMsg.addChatMsg(chatMsg, false);
            }else if(msgType == 13513 || msgType == 13514){
                WorldMessage.addPromptMsg(chatMsg.getFullText());
                ChatMsg.addChatMsg(chatMsg, false);
            }else{
                ChatMsg.addChatMsg(chatMsg);
            }
        }

    }

    /**
     * This layout differs from local chat. The server name comes first, and the flag comes after
     * the text, second VIP level and remark. The channel is always 8, and no optional trailing
     * blocks are read.
     */
    private static final void processServerChatMessageReceive(Message msg) {
        Tool.debug("接收跨服聊天信息");
        // As in local chat, the count is an unsigned byte, 0 to 255.
        int size = msg.getByte() & 0x0ff;
        ChatMsg chatMsg;
        for (int i = 0; i < size; i++) {
            String serverName = msg.getString();
            int playerID = msg.getInt();

            String playerName = msg.getString();
            String message = msg.getString();

            byte viplevel2 = msg.getByte();
            String remark = msg.getString();

            short flag = msg.getShort();
            byte vipLevel = 0;
            if(Tool.isBit(256, flag) || Tool.isBit(4096, flag)){
                vipLevel = msg.getByte();
            }
            int channel = 8;

            if(message.startsWith("http")){
            	int AudioIcon=45;
                String Audiostr=PowerString.makeIconString(1, AudioIcon)+"语音";
            	chatMsg = new ChatMsg(channel, playerID, playerName, Audiostr, vipLevel, message);
                chatMsg.isRecord=1;
            }else{
                chatMsg = new ChatMsg(channel, playerID, playerName, message, vipLevel);
            }
            chatMsg.flag = flag;
            chatMsg.setRemark(remark);
            chatMsg.serverName = serverName;
            chatMsg.VIPLevel2 = viplevel2;
            ChatMsg.addChatMsg(chatMsg);
        }

    }

    public static final void processPetChangeNotifyMsg(Message msg) {
        int playerID = msg.getInt();
        Model model = GameWorld.getModel(playerID);
        // Updates about the local player's own pet are ignored here. In that case the rest of the
        // payload is left unread.
        if(model != null && model.getId() != GameWorld.getPlayerID()){
            Model pet = MyPet.fromBytesOtherPlayer(msg, model);
            if(pet != null){
                pet.refreshWorldSprite();
            }
            // setPet runs even when parsing returned null, so a null result clears the other
            // player's pet.
            model.setPet(pet);
        }
    }

    public static Message createMailListMsg(int listType, byte pageSize, short pageNum){
        Message msg = new Message(11007);
        msg.putByte((byte)listType);
        msg.putByte(pageSize);
        msg.putShort(pageNum);
        return msg;
    }

    public static final void processMailListMsg(Message msg){
        short result = msg.getShort();
        // The mail list reply starts with a short result. A negative result carries an error text.
        if(result < 0){
            UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
        }else{
            // The message is rewound so that whoever handles tag 11007 reads it from the start,
            // result included.
            msg.reset();
            setMsgTag(11007, msg);
        }
    }

    public static Message createMailDetailMsg(long id){
        Message msg = new Message(11008);
        msg.putLong(id);
        return msg;
    }

    public static final void processMailDetailMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
        }else{
            // No reset is done here, so the tag handler receives the message positioned just after
            // the result byte.
            setMsgTag(11008, msg);
        }
    }

    public static Message createMailSendByID(Mail mail, int toID) {
        return createMailSendMsg(mail, (byte) 1, toID, null, null);
    }

    public static Message createMailSendByName(Mail mail, String toName) {
        return createMailSendMsg(mail, (byte) 2, -1, toName, null);
    }

    public static Message createMailSendByUID(Mail mail, String toUID) {
        return createMailSendMsg(mail, (byte) 3, -1, null, toUID);
    }

    /**
     * Returns null when mail is null.
     */
    public static Message createMailSendMsg(Mail mail, byte sendType, int toID, String toName, String toUID){
        Message msg = null;
        if(mail == null){
        }else{
            msg = new Message(11009);
            msg.putString(mail.getContent());
            msg.putInt(mail.money1);
            msg.putInt(mail.money2);
            msg.putInt(mail.money3);
            msg.putInt(mail.reqMoney1);
            msg.putInt(mail.reqMoney2);
            msg.putInt(mail.reqMoney3);

            // Only non-null attachment slots are counted and written. The count is a byte and must
            // match the number of item records that follow.
            byte itemCount = 0;
            Item[] attachItem = mail.attachItem;
            if(attachItem != null && attachItem.length > 0){
                for (int i = 0; i < attachItem.length; i++) {
                    if(attachItem[i] != null) itemCount ++;
                }
            }

            msg.putByte(itemCount);
            if(itemCount > 0){
                for(int i = 0; i < attachItem.length; i ++){
                    Item item = attachItem[i];
                    if(item != null){
                        msg.putShort(item.slotPos);
                        msg.putInt(item.id);
                        // The quantity is truncated to one byte on the wire.
                        msg.putByte((byte)item.quantity);
                    }
                }
            }

            // A UID recipient is resolved to a player ID before sending
            if(sendType == 3){
                toID = Define.getIdByAreaID(toUID, GameWorld.getPlayerID());
                sendType = 1;
            }
            // Only types 1 and 2 carry a recipient field. After the UID conversion above, type 3
            // always goes out as type 1.
            msg.putByte(sendType);
            switch(sendType){
                case 1:
                    msg.putInt(toID);
                    break;
                case 2:
                    msg.putString(toName);
                    break;
            }
        }
        return msg;
    }

    public static final void processMailSendMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
        }else{
            setMsgTag(11009, msg);
        }
    }

    public static final void processMailNotifyMsg(Message msg){
        long mailId = msg.getLong();
        String mailName = msg.getString();

        GameWorld.setModelSetting(GameWorld.myPlayer, 8192, true);

        // The mail id is narrowed to int for the event id. The event expires 60 * 2000 = 120000
        // ms, two minutes, after arrival.
        ObjectData playerEvent = ObjectData.fromPlayerEventBytes((int)mailId, 0, (byte) 100, System.currentTimeMillis() + 60 * 2000, GameText.getText(86), mailName, "", "");
        GameWorld.addPlayerEvent(playerEvent);
    }

    public static Message createMailSendGMMsg(int tabMail, String content){
        Message msg = new Message(11010);
        msg.putByte((byte)tabMail);
        msg.putString(content);
        return msg;
    }

    public static final void processMailSendGMMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
        }else{
            setMsgTag(11010, msg);
        }
    }

    public static Message createMailAttachMsg(Mail mail, int selectItemID){
        Message msg = null;
        if(mail == null){
        }else{
            msg = new Message(11011);
            msg.putLong(mail.id);
            // The first flag is taken from type bit 64 of the mail. The second flag is always sent
            // as true.
            msg.putBoolean(mail.isTypeBit(64));
            msg.putBoolean(true);
            msg.putInt(selectItemID);
        }
        return msg;
    }

    public static final void processMailAttachMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
        }else{
            Player player = GameWorld.myPlayer;
            if(player != null){
                StringBuffer sb = new StringBuffer();
                // The three money values arrive in type order 11, 12, 13. The attached items
                // follow, read with mode 3. Only then is the tag set, so the tag handler sees the
                // message positioned past both.
                player.setMoneyByType(11, msg.getInt(), sb);
                player.setMoneyByType(12, msg.getInt(), sb);
                player.setMoneyByType(13, msg.getInt(), sb);

                msg.addTempSb(sb.toString());
                processAddItemMsg(msg, 3);
                setMsgTag(11011, msg);
            }
        }
    }

    public static Message createMailBackMsg(long mailID){
        Message msg = new Message(11012);
        msg.putLong(mailID);
        return msg;
    }

    public static final void processMailBackMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
        }else{
            setMsgTag(11012, msg);
        }
    }

    public static Message createMailDeleteMsg(long mailID){
        Message msg = new Message(11013);
        msg.putLong(mailID);
        return msg;
    }

    public static final void processMailDeleteMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
        }else{
            setMsgTag(11013, msg);
        }
    }

    public static Message createPetSeeMsg(short slotPos){
        Message msg = new Message(15502);
        msg.putShort(slotPos);
        return msg;
    }

    public static void processPetSeeMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
        }else{
            setMsgTag(15502, msg);
        }
    }


    public static Message createMercenaryListMsg(short shopID, byte pageNum, short page){
        Message msg = new Message(15503);
        msg.putShort(shopID);
        msg.putByte(pageNum);
        msg.putShort(page);
        return msg;
    }

    public static final void processMercenaryListMsg(Message msg){
        setMsgTag(15503, msg);
    }

    public static Message createMercenaryInfoMsg(short groupId){
        Message msg = new Message(15504);
        msg.putShort(groupId);
        return msg;
    }

    public static final void processMercenaryInfoMsg(Message msg){
        // This reply's result is an int, unlike the byte results elsewhere. The message is rewound
        // so the tag handler can reread it.
        int result = msg.getInt();
        if(result < 0){
            UIHandler.errorMessage(msg.getString());
        }else{
            msg.reset();
            setMsgTag(15504, msg);
        }
    }
    
    public static Message createMercenaryMyInfoMsg(int playerId, short groupId){
        Message msg = new Message(15507);
        msg.putInt(playerId);
        msg.putShort(groupId);
        return msg;
    }

    public static final void processMercenaryMyInfoMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.errorMessage(msg.getString());
        }else{
            setMsgTag(15507, msg);
        }
    }
    
    public static Message createMercenaryBuyMsg(short shopID, Mercenary mer, boolean isNeed){
        // Price fields are appended only for country soldier shops. The boolean written before
        // them tells the server whether they follow.
        boolean isCountryBuy = Define.isCountrySoldierShop(shopID);
        Message msg = new Message(15505);
        msg.putShort(shopID);

        msg.putShort(mer.groupId);
        msg.putBoolean(isNeed);
        msg.putBoolean(isCountryBuy);
        if(isCountryBuy){
            msg.putInt(mer.money1);
            msg.putInt(mer.money2);
            msg.putInt(mer.money3);
        }
        return msg;
    }

    public static final void processMercenaryNotifyMsg(Message msg){
        int playerId = msg.getInt();

        // Notifications about the local player's own mercenaries are skipped without reading the
        // rest.
        if(playerId != GameWorld.getPlayerID()){
            Model player = GameWorld.getModel(playerId);

            if(player != null){
                int groupId = msg.getInt();
                byte dataType = msg.getByte();
                // Data type 2 adds a mercenary built from the simple data that follows. Any other
                // value removes the mercenary with that group id.
                if(dataType == 2){
                    Mercenary model = new Mercenary();
                    model.groupId = (short)groupId;
                    Mercenary.fromBytesSimpleData(msg, model);
                    model.setPlayerSprite(model.createSprite(false));
                    player.addMercenary(model);
                }else{
                    Model model = player.getMercenaryById(groupId);
                    player.removeMercenary(model);
                }
            }
        }
    }

    public static Message createMercenaryMyListMsg(){
        Message msg = new Message(15506);
        return msg;
    }

    public static final void processMercenaryMyListMsg(Message msg){
        processMyMercenaryCheck(msg);
        setMsgTag(15506, msg);
    }

    public static final void processMyMercenaryCheck(Message msg){
        Player player = GameWorld.myPlayer;
        byte fightNum = msg.getByte();
        // Each record holds a boolean that is skipped, a group id and a name. All three are read
        // even when there is no player, so the stream stays aligned.
        for(int i=0; i<fightNum; i++) {
            msg.getBoolean();
            short groupId  = msg.getShort();
            String mainMerName = msg.getString();
            if(player != null){
                // A message is posted only when the mercenary was actually present and removed.
                Model model = player.getMercenaryById(groupId);
                if(model != null){
                    player.removeMercenary(model);
                    WorldMessage.addSystemChat(Utilities.manageString("您的佣兵<%U>雇佣时间已过！", mainMerName));
                }
            }
        }
    }
    
    public static Message createMercenarySetStatusMsg(short groupId, boolean isNeed, byte status){
        Message msg = new Message(15508);
        msg.putShort(groupId);

        msg.putBoolean(isNeed);
        msg.putByte(status);
        return msg;
    }

    public static final void processMercenarySetStatusMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.errorMessage(msg.getString());
        }else{
            setMsgTag(15508, msg);
        }
    }

    public static Message createMercenaryDelMsg(short groupId){
        Message msg = new Message(15510);
        msg.putShort(groupId);
    	return msg;
    }

    public static final void processMercenaryDelMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.errorMessage(msg.getString());
        }else{
            setMsgTag(15510, msg);
        }
    }

    public static final void processPlayerTrunMonsterNotifyMsg(Message msg){
        int tempid = msg.getInt();
        short tempicon = msg.getShort();

        Model model = GameWorld.getModel(tempid);
        if(model != null){
	        model.setIconpet1(tempicon);
	        model.refreshWorldSprite();
        }
    }

    public static Message createPlayerEnchantShopStartMsg(String shopName, Vector itemList){
        if(itemList == null || itemList.size() < 0){
            return null;
        }
        Player player = GameWorld.myPlayer;
        if(player == null){
            return null;
        }
        Message msg = null;
        int needenchantnum=0;
        // Every list element must be a ShopItem, otherwise no message is built. The enchant value
        // needed is the sum of powerValue1 * quantity. For example, items (5, 2) and (3, 1) need
        // 5*2 + 3*1 = 13.
        for(int j = 0; j < itemList.size(); j ++) {
            Item tempitem = (Item)itemList.elementAt(j);
            if(!(tempitem instanceof ShopItem)){
                return null;
            }
            ShopItem shopItem = (ShopItem)tempitem;
            if(shopItem != null ) {
                needenchantnum+=shopItem.powerValue1*shopItem.quantity;
            }
        }
        if(needenchantnum>player.getEnchantValue()){
        	UIHandler.alertMessage("摆摊失败！身上附魔值不够。");
        	return null;
        }
        msg = new Message(11522);
        msg.putString(shopName);
        // The server receives the enchant value that remains after listing, not the amount
        // consumed.
        msg.putInt(player.getEnchantValue()-needenchantnum);

        // The item count is cast to a byte, and the loop runs on that byte value.
        byte size = (byte)itemList.size();
        msg.putByte(size);
        for(int i = 0; i < size; i ++) {
            ShopItem shopItem = (ShopItem)itemList.elementAt(i);

            if(shopItem == null){
                return null;
            }

            msg.putInt(shopItem.id);
            // Each item record is written as id, quantity byte, slot, money1, money3. This order
            // must match the server's reader.
            msg.putByte((byte)shopItem.quantity);
            msg.putShort(shopItem.slotPos);
            msg.putInt(shopItem.money1);
            msg.putInt(shopItem.money3);
        }
        return msg;
    }


    public static Message createPlayerShopStartMsg(String shopName, Vector itemList){
        if(itemList == null || itemList.size() < 0){
            return null;
        }
        
        Message msg = new Message(12007);
        msg.putString(shopName);

        byte size = (byte)itemList.size();
        msg.putByte(size);
        for(int i = 0; i < size; i ++) {
            ShopItem shopItem = (ShopItem)itemList.elementAt(i);

            if(shopItem == null){
                return null;
            }

            msg.putInt(shopItem.id);
            msg.putByte((byte)shopItem.quantity);
            msg.putShort(shopItem.slotPos);
            msg.putInt(shopItem.money1);
            msg.putInt(shopItem.money3);
        }
        return msg;
    }

    public static final void processPlayerEnchantShopStartMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.errorMessage(msg.getString());
        }else{
            setMsgTag(11522, msg);
        }
    }

    public static Message createPlayerEnchantShopEndMsg(){
        Message msg = new Message(11523);
        return msg;
    }

    public static final void processPlayerEnchantShopEndMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.errorMessage(msg.getString());
        }else{
            Player player = GameWorld.myPlayer;
            if(player != null){
                // Money types 11 and 13 are read first, then the sales record, then the enchant
                // value consumed. These reads must stay in this order.
                player.setMoneyByType(11, msg.getInt());
                player.setMoneyByType(13, msg.getInt());

                StringBuffer sb = new StringBuffer();
                String record = showPlayerShopRecordMsg(msg);
                int tempEnchant = msg.getInt();

                if(Tool.isNullText(record)){
                    sb.append("摆摊期间没有卖出物品！");
                }else{
                    sb.append(record);
                }
                // The consumed enchant value is shown only when it is positive.
                if(tempEnchant>0){
                	  sb.append(Utilities.manageString("消耗附魔值: %U", tempEnchant+""));
                }
              

                // Leaving shop mode clears bag item statuses 2 and 0 and drops the local shop list
                // before the summary is shown.
                player.setShopMode(false);
                PlayerBag.clearBagAllItemStatus(player, 2);
                PlayerBag.clearBagAllItemStatus(player, 0);

                GameWorld.shopList = null;
                UIHandler.alertMessage("摆摊结束", sb.toString());

                UIHandler.updateWorldIconPoint();
                setMsgTag(11523, msg);
            }
        }
    }
    
    public static Message createPlayerEnchantShopRecordMsg(){
        Message msg = new Message(11526);
        return msg;
    }

    public static final void processPlayerEnchantShopRecordMsg(Message msg){
        setMsgTag(11526, msg);
    }

    public static final void processPlayerShopStartMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.errorMessage(msg.getString());
        }else{
            setMsgTag(12007, msg);
        }
    }

    public static Message createPlayerShopEndMsg(){
        Message msg = new Message(12008);
        return msg;
    }

    public static final void processPlayerShopEndMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.errorMessage(msg.getString());
        }else{
            Player player = GameWorld.myPlayer;
            if(player != null){
                // The layout is the same as the enchant shop end reply, but without the trailing
                // enchant value.
                player.setMoneyByType(11, msg.getInt());
                player.setMoneyByType(13, msg.getInt());
                
                StringBuffer sb = new StringBuffer();
                String record = showPlayerShopRecordMsg(msg);
                if(Tool.isNullText(record)){
                    sb.append("摆摊期间没有卖出物品！");
                }else{
                    sb.append(record);
                }

                player.setShopMode(false);
                PlayerBag.clearBagAllItemStatus(player, 2);
                PlayerBag.clearBagAllItemStatus(player, 0);

                GameWorld.shopList = null;
                UIHandler.alertMessage("摆摊结束", sb.toString());

                UIHandler.updateWorldIconPoint();
                setMsgTag(12008, msg);
            }
        }
    }
    /**
     * The request and the reply share type 11525. The reply is passed unparsed to the tag handler.
     */
    public static final void processPlayerEnchantShopItemListMsg(Message msg){
    	setMsgTag(11525, msg);
    }

	public static Message createPlayerEnchantShopItemListMsg(int playerId) {
		 Message msg = new Message(11525);
	     msg.putInt(playerId);
	     return msg;
	}

}
