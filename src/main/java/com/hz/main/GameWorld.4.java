package com.hz.main;

import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.common.Utilities;
import com.hz.core.Item;
import com.hz.core.PlayerBag;
import com.hz.net.Message;
import com.hz.string.PowerString;
import com.hz.ui.UIHandler;

// This file shows part of the class GameWorld. This part handles identifying items
// and the world-level use of items, with overloads that forward to the full use action.
// Members used here, declared in other parts of the class:
//   public static boolean doWorldUseItemAction(Player player, Item item, boolean isSucessAlert, Item opeItem, MyPet opePet, int itemCount, boolean isUseByOneKey)
public class GameWorld {
  public static boolean doWorldIdentifyItemAction(UIHandler ui, final Player player,
      Item identify_item, UIHandler ui_update, final boolean isHighKey) {
    // The checks stop before any request is sent, so a refused item costs nothing and leaves the
    // bag untouched.
    if (!SafeLock.doSafeLockVerify())
      return false;
    if (player == null)
      return false;
    PlayerBag bag = player.bag;
    if (bag == null)
      return false;
    if (identify_item == null)
      return false;

    if (!identify_item.isIdentifyItem())
      return false;
    if (identify_item.isEquited()) {
      UIHandler.alertMessage("解除装备后才可进行鉴定!");
      return false;
    }
    if (identify_item.isNotOperate()) {
      UIHandler.alertMessage("摆摊中的物品不能使用!");
      return false;
    }
    final short slotPos = identify_item.slotPos;

    boolean isIdentifyUpgrade = false;
    // The status flag chooses upgrade identification. Without a UI, plain identification is used.
    if (ui != null)
      isIdentifyUpgrade = ui.isStatusFlag(524288);

    Message req = null;
    if (isHighKey) {
      req = new Message(12040);
    } else {
      req = MsgHandler.createPlayerBagMessage((byte)5, (byte)5, identify_item, (short)-1,
          isIdentifyUpgrade);
    }
    if (req == null)
      return false;

    if (!MsgHandler.waitForRequest(req))
      return false;

    Message msg = MsgHandler.getReceiveMsg();
    if (msg == null)
      return false;

    if (isHighKey) {
      // High-key replies start with an extra status byte; a negative value means the next field is
      // an error string to show instead of a result.
      byte code = msg.getByte();
      if (code < 0) {
        UIHandler.alertMessage(msg.getString());
        return false;
      }
    }

    int msgType = msg.getByte();
    String identifyLeftCountString = "";
    String identifyPowerString = "";
    int leftIdentifyNum = 0;
    int leftUpgradeIdentifyNum = 0;
    int leftHighIdentifyNum = 0;
    Item equip_clone = null;
    byte result = 0;
    // Fields must be read in exactly the order the reply writes them, since each read advances the
    // message. Any type other than 5 skips parsing, so result stays 0 and both strings stay empty.
    switch (msgType) {
      case 5:
        result = msg.getByte();
        byte del_item_num = msg.getByte();
        // A zero count means no scroll was used, and the slot and base id are then absent from the
        // reply.
        if (del_item_num != 0) {
          short scroll_slotpos = msg.getShort();
          int scroll_baseid = msg.getInt();
          // The bag is updated before the scroll counts are read, so the counts shown already
          // exclude this use.
          bag.removeBagItemByPos(scroll_slotpos, del_item_num);
        }
        leftIdentifyNum = bag.getIdentifyScrollNum();
        leftHighIdentifyNum = bag.getHighIdentifyScrollNum();
        leftUpgradeIdentifyNum = bag.getUpgradeIdentifyScrollNum();

        if (isIdentifyUpgrade) {
          identifyLeftCountString =
              Utilities.manageString(
                  "剩余进阶鉴定卷轴/cFFFF00%U个/p\n",
                  String.valueOf(leftUpgradeIdentifyNum));
        } else {
          identifyLeftCountString =
              Utilities.manageString(
                  "剩余普通卷轴/cFFFF00%U个/p\n剩余高级卷轴/cFFFF00%U个/p\n",
                  new String[] {
                      String.valueOf(leftIdentifyNum), String.valueOf(leftHighIdentifyNum)});
        }

        // For result 1, the clone built from the reply holds the candidate properties and the
        // shown item keeps its own until the player confirms.
        if (result == 1) {
          equip_clone = Item.fromBytes(msg);
          identifyPowerString =
              Utilities.manageString(
                  "%U/cFF0000确认要替换属性吗？/p(继续鉴定不会替换原有属性)",
                  equip_clone.getNameInfo(false) + "\n" + equip_clone.getDesc(player));
          if (isIdentifyUpgrade) {
            boolean isequip_clonepowerchange = msg.getBoolean();
            if (isequip_clonepowerchange)
              Item.oldFromIdentifyUpgradePowerBytes(equip_clone, msg);

            boolean isequipUpgradePowerChange = msg.getBoolean();
            if (isequipUpgradePowerChange)
              Item.fromIdentifyUpgradePowerBytes(identify_item, msg);
          } else {
            boolean ispowerchange = msg.getBoolean();
            if (ispowerchange) {
              Item.fromIdentify1PowerBytes(equip_clone, msg);

              Item.fromIdentify1PowerBytes(identify_item, msg);
            }
          }
        } else if (result == 2) {
          short diff_slot = msg.getShort();
          int success_rate = msg.getInt();
          // For results 2 and 3, the clone starts as a copy of the item and then receives the
          // reply's data before the comparison is built.
          equip_clone = identify_item.clone();

          byte equip_type = 1;
          if (isIdentifyUpgrade) {
            equip_type = 3;
            // In upgrade mode the variable data is copied before the reply is read. In normal mode
            // it is copied after, so the values from fromIdentify2PowerBytes1 are not overwritten.
            identify_item.setVarItemDataTo(equip_clone);

            boolean iscomparepowerchange = msg.getBoolean();
            if (iscomparepowerchange)
              Item.oldFromIdentifyUpgradePowerBytes(equip_clone, msg);

            boolean isequipPowerchange = msg.getBoolean();
            if (isequipPowerchange)
              Item.newFromIdentify2PowerBytes2(identify_item, msg);
          } else {
            boolean ishasaddpw = msg.getBoolean();
            Item.fromIdentify2PowerBytes1(equip_clone, msg, ishasaddpw);
            identify_item.setVarItemDataTo(equip_clone);

            boolean isequipPowerchange = msg.getBoolean();
            if (isequipPowerchange) {
              Item.fromIdentify2PowerBytes2(identify_item, msg);

              // The third power value is kept equal on both objects, so the comparison does not
              // list it as a difference.
              equip_clone.powerValue3 = identify_item.powerValue3;
              equip_clone.powerValue3add = identify_item.powerValue3add;
            }
          }

          identifyPowerString =
              PowerString.makeColorString("鉴定结果", 65280) + "\n" +
                  Item.getEquipCompareDesc(equip_clone, identify_item, equip_type);
          // Only result 2 copies the clone's power data back into the item, after the description
          // has been built from the earlier state. Result 3 leaves the item unchanged until
          // confirmation.
          equip_clone.setItemPowerDataTo(identify_item);
        } else {
          short diff_slot = msg.getShort();
          int success_rate = msg.getInt();
          equip_clone = identify_item.clone();

          byte equip_type = 1;
          if (isIdentifyUpgrade) {
            equip_type = 3;
            identify_item.setVarItemDataTo(equip_clone);

            boolean iscomparepowerchange = msg.getBoolean();
            if (iscomparepowerchange) {
              Item.oldFromIdentifyUpgradePowerBytes(identify_item, msg);
            }
            Item.newFromIdentifyUpgradePowerBytes(equip_clone, msg);
          } else {
            boolean ishasaddpw = msg.getBoolean();
            Item.fromIdentify3PowerBytes1(equip_clone, msg, ishasaddpw);
            identify_item.setVarItemDataTo(equip_clone);

            // Here the same flag controls both the clone's extra power read and the item's read.
            // The result-2 branch reads a separate flag instead.
            if (ishasaddpw) {
              Item.fromIdentify3PowerBytes2(identify_item, msg);

              equip_clone.powerValue3 = identify_item.powerValue3;
              equip_clone.powerValue3add = identify_item.powerValue3add;
            }
          }

          identifyPowerString =
              Utilities.manageString(
                  "%U/cFF0000确认要替换属性吗？/p(继续鉴定不会替换原有属性)",
                  Item.getEquipCompareDesc(equip_clone, identify_item, equip_type));
        }
    }
    UIHandler.updateWorldPlayerInfoUI();

    if (ui != null)
      ui.notifyLayerAction(50);
    UIHandler.updateIdentifyMessageUI(
        ui, identify_item, player, ui_update, equip_clone, result, identifyLeftCountString+ identifyPowerString);
    return true;
  }





  /**
   * Uses no scroll item and no pet.
   */
  public static boolean doWorldUseItemAction(final Player player, Item item, boolean isSucessAlert) {
    return doWorldUseItemAction(player, item, isSucessAlert, null, null);
  }

  public static boolean doWorldUseItemAction(final Player player, Item item, boolean isSucessAlert, Item useScrollItem,
      MyPet pet) {
    // Uses a count of 1, not by one key.
    return doWorldUseItemAction(player, item, isSucessAlert, useScrollItem, pet, 1, false);
  }
}
