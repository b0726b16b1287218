package com.hz.main;
import com.hz.actor.Mercenary;
import com.hz.actor.Model;
import com.hz.actor.Monster;
import com.hz.actor.MyPet;
import com.hz.actor.NPC;
import com.hz.actor.Player;
import com.hz.battle.Battle;
import com.hz.battle.BattleAniEngine;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Arena;
import com.hz.core.Define;
import com.hz.core.PlayerBag;
import com.hz.core.PlayerTurnMonster;
import com.hz.core.Skill;
import com.hz.map.GameMap;
import com.hz.net.GZIP;
import com.hz.net.Message;
import com.hz.string.PowerString;
import com.hz.ui.UIHandler;
import java.util.Vector;

public class MsgHandler {
   public static byte WORLD_REFLASH_ALL = 1;
   public static byte WORLD_REFLASH_BASE = 2;
   public static byte worldReflashType = MsgHandler.WORLD_REFLASH_NONE;

   public static final void processEscortEventReword(Message msg) {
      Player myPlayer = GameWorld.myPlayer;
      if(myPlayer != null) {
         PlayerBag bag = myPlayer.bag;
         if(bag != null) {
            byte result = msg.getByte();
            if(result >= 0) {
               StringBuffer sb = new StringBuffer();
               String msgStr = msg.getString();
               if(!Tool.isNullText(msgStr)) {
                  sb.append(msgStr + "\n");
               }
               // A negative slot means no item is consumed and no item ID or count follows.
               int soltPos = msg.getShort();
               if(soltPos >= 0) {
                  // The item ID is read only to advance the stream.
                  msg.getInt();
                  int removeNum = msg.getByte();
                  bag.removeBagItemByPos((short)soltPos, removeNum);
               }
               short powerID = msg.getShort();
               if(powerID > 0) {
                  short powerValue = msg.getShort();
                  boolean isHpOrMp = Define.processWorldPower(myPlayer, powerID, powerValue);
                  // HP and MP effects are applied directly and described as such; other powers
                  // become fight buffs.
                  if(isHpOrMp) {
                     sb.append(Define.getPowerDesc(powerID, powerValue) + "\n");
                  }
                  else {
                     myPlayer.addFightPower(powerID, powerValue);
                     sb.append(Utilities.manageString("获得BUFF%U\n", Define.getPowerDesc(powerID, powerValue)));
                  }
               }
               // The HP and MP sent by the server overwrite whatever checkHPMP produced.
               myPlayer.checkHPMP();
               int newHP = msg.getInt();
               int newMP = msg.getInt();
               myPlayer.hp = newHP;
               myPlayer.mp = newMP;
               // Money types 11, 12 and 13 arrive in that fixed order.
               myPlayer.setMoneyByType(11, msg.getInt());
               myPlayer.setMoneyByType(12, msg.getInt());
               myPlayer.setMoneyByType(13, msg.getInt());
               boolean isHasItem = msg.getBoolean();
               if(isHasItem) {
                  processAddItemMsg(msg, 0);
                  // The item description is appended only after processAddItemMsg has filled the
                  // message info.
                  sb.append(msg.getMsgInfo());
               }
               if(!Tool.isNullText(sb.toString()) && GameCanvas.getEscort() != null) {
                  GameCanvas.getEscort().setBattleMsg(sb.toString());
               }
            }
         }
      }
   }
   
   private static final void processLocalBattleReward(Message msg) {
      byte result = msg.getByte();
      if(result < 0) {
         String error = msg.getString();
         WorldMessage.addSystemChat(Utilities.manageString("%U,错误码%U", new String[] {error, result + ""}));
         // After an error the whole world is marked for a full refresh.
         worldReflashType = MsgHandler.WORLD_REFLASH_ALL;
      }
      else {
         // Only result 2 carries reward and mission data; the buff, mercenary and map-change
         // fields follow for every non-negative result.
         if(result == 2) {
            parseBattleNormalReward(msg);
            processMissionNPCStatus(msg);
         }
         boolean isHaveBuffState = msg.getBoolean();
         if(isHaveBuffState == false) {
            Player player = GameWorld.myPlayer;
            if(player != null) {
               player.power = -1;
            }
         }  
         processMyMercenaryCheck(msg);       
         boolean isChangeMap = msg.getBoolean();
         if(isChangeMap) {
            worldReflashType = MsgHandler.WORLD_REFLASH_BASE;
         }
         boolean isCountryBuffState = msg.getBoolean();
         if(isCountryBuffState == false) {
            Player player = GameWorld.myPlayer;
            if(player != null) {
               player.countrypowerValue = 0;
            }
         }
         
         GameWorld.handleMyPlayerDurability(false, false);
         UIHandler.updateWorldIconPoint();
         UIHandler.updateWorldPlayerInfoUI();
      }
   }
   
   private static final void processEnterRemoteBattle(Message msg) {
      byte result = msg.getByte();
      if(result < 0) {
         UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
         // In stage 55 a rejected remote battle refreshes the nearby arena list.
         if (GameCanvas.gStage == 55) {
        	 Arena.doUpdateArenaNearActorList();
         }
      }
      else {
         processRemoteBattleNotify(msg);
      }
   }
   
   public static final Player parseBattleModel(Message msg) {
      int id = msg.getInt();
      byte type = msg.getByte();
      String name = msg.getString();
      byte position = msg.getByte();
      int hp = msg.getInt();
      int hpMax = msg.getInt();
      int mp = msg.getInt();
      int mpMax = msg.getInt();
      int bStatus = msg.getInt();
      int icon1 = 0;
      int icon2 = 0;
      int icon3 = 0;
      // Types 1, 2 and 4 carry one icon int; all other types carry three, and only type 5 then
      // carries the group ID and main flag.
      switch(type) {
         case 1: 
         case 2: 
         case 4: {// 宠物
            icon1 = msg.getInt();
            break;
         }
         default: {
            icon1 = msg.getInt();
            icon2 = msg.getInt();
            icon3 = msg.getInt();
            break;
         }
      }
      int groudID = -1;
      boolean isMain = false;
      if(type == 5) {// 佣兵
         groudID = msg.getShort();
         isMain = msg.getBoolean();
      }
      int status = msg.getInt();
      int keep_atk_time = msg.getInt();
      Skill tempformationSkill = null;
      boolean ishasformation = msg.getBoolean();
      if(ishasformation){
    	  tempformationSkill = Skill.fromByteFormationSkill(msg);
      }
      short tempiconpet1 = msg.getShort();//宠物皮肤
      
      Player myPlayer = GameWorld.myPlayer;
      Player retP = null;
      // A model whose ID is the local player's is matched to an existing object rather than a new
      // Monster, so battle stats update the world actor in place.
      if(myPlayer != null && myPlayer.getId() == id) {
         if(type == 4) {
            myPlayer = (Player)myPlayer.getPet();
            if(myPlayer == null) {
               retP = null;
            }
            else {
               myPlayer.position = position;
               myPlayer.bStatus = bStatus;
               myPlayer.hp = hp;
               myPlayer.mp = mp;
               retP = myPlayer; 
            }
         }
         else if(type == 5) {
            Mercenary merPlayer = (Mercenary)myPlayer.getMercenaryById(groudID);  
            if(merPlayer == null) {
               retP = null;
            }
            else {
               if(isMain == false) {
                  merPlayer = (Mercenary) merPlayer.getPet();
                  if(merPlayer == null) {
                     // Returns here before the remaining fields are used, which is safe only
                     // because all of this model's bytes were already read above.
                     return null;
                  }
               }
               // Mercenaries fight as clones that keep a link to the world mercenary, so battle HP
               // changes do not touch the world copy directly.
               Mercenary addMerPlayer = (Mercenary)merPlayer.getClone();
               addMerPlayer.worldMer = merPlayer;
               addMerPlayer.position = position;
               addMerPlayer.bStatus = bStatus;
               addMerPlayer.hp = hp;
               addMerPlayer.mp = mp;
               retP = addMerPlayer;
            }
         }
         else {
            myPlayer.position = position;
            myPlayer.bStatus = bStatus;
            myPlayer.hp = hp;
            myPlayer.mp = mp;
            retP = myPlayer;
         }
      }
      else {
         Monster p = new Monster();
         p.setType(type);
         p.setId(id);
         p.setName(name);
         
         p.position = position;
         p.hp = hp;
         p.hpMax = hpMax;
         p.mp = mp;
         p.mpMax = mpMax;
         p.bStatus = bStatus;
         p.setIcon1(icon1);
         p.setIcon2(icon2);
         p.setIcon3(icon3);
         p.bornStatus = status;
         p.keepout_atk_time = keep_atk_time;
         p.formationSkill = tempformationSkill;
         
         p.setIconpet1(tempiconpet1);
         retP = p;
      }
      return retP;
   }
   
   /**
    * 异地战斗通知包
    */
   public static final void processRemoteBattleNotify(Message msg) {
      msg.getInt();
      byte type = msg.getByte();
      byte result = msg.getByte();
      byte round = msg.getByte();
      int planTime = msg.getInt();
      int waitStatus = msg.getInt();
      int nextBattleGroupID = msg.getInt();
      // Positions index this array directly, so every position sent must be in 0 to 33.
      Player[] playerList = new Player[34];
      byte num = msg.getByte();
      for(int i = 0; i < num; i++) {
         Player p = parseBattleModel(msg);           
         if(p != null) {
            // A null model is skipped, leaving that slot empty; its bytes have already been
            // consumed by parseBattleModel.
            playerList[p.position] = p;
         }
      }
      Battle battle = Battle.createRemoteBattle(0L, playerList, null);
      battle.setType(type);
      battle.setBattleResult(result);
      battle.round = round;
      // The round deadline is local time plus the server's remaining milliseconds.
      battle.roundEndTime = System.currentTimeMillis() + planTime;
      battle.waitStatus = waitStatus;
      battle.nextBattleGroupID = nextBattleGroupID;
      battle.setRemoteWaiting(false);
      GameCanvas.battle = battle;
      GameWorld.changeStage(30);
   }
   
   private static final void processBattleUpdate(Message msg) {
      byte result = msg.getByte();
      Battle battle = GameCanvas.battle;
      if(battle != null) {
         BattleAniEngine battleAni = GameCanvas.battleAni;
         if(battleAni != null) {
            // Clearing tag 64 happens before any result check, so even an error reply releases the
            // animation engine.
            battleAni.setTag(64, false);
            if(result < 0) {
               UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
            }
            else {
               // A result of 0 with a round state other than 4 is only a wait-status update and
               // carries no further fields.
               if(result == 0) {
                  byte roundState = msg.getByte();
                  if(roundState != 4) {
                     int waitStatus = msg.getInt();
                     battle.waitStatus = waitStatus;    
                     return;
                  }
               }
               byte battleResult = msg.getByte();
               byte round = msg.getByte();
               int planTime = msg.getInt();
               int waitStatus = msg.getInt();
               battle.setBattleResult(battleResult);
               battle.round = round;
               battle.roundEndTime = System.currentTimeMillis() + planTime;
               battle.waitStatus = waitStatus;
               battle.setRemoteWaiting(false); 
               
               byte num = msg.getByte();
               int i = 0;               
               for(i = 0; i < num; i++) {
                  byte pos = msg.getByte();
                  int hp = msg.getInt();
                  int mp = msg.getInt();
                  int bstatus = msg.getInt();
                  int intvalue1 = msg.getInt();
                  int keepout_atk_time = msg.getInt();
                  
                  Player p = battle.getPlayerByPos(pos);
                  if(p != null) {
                     p.hp = hp;
                     p.mp = mp;
                     p.bStatus = bstatus;
                     p.setBattleIntValue(intvalue1);
                     p.keepout_atk_time = keepout_atk_time;
                  }
               }
               
               byte controlNum = msg.getByte();               
               for(i = 0; i < controlNum; i++) {
                  byte[] ctrB = msg.getBytes();
                  Control c = Control.fromBytes(ctrB);
                  battle.addAniControl(c);
               }
               
               // Animations are built after all controls are queued, and mercenary HP and MP are
               // copied back only when the battle has ended.
               battleAni.makeBattleAni();
               if(battleResult != 0) {
                  battleAni.updateMercenaryHpMP();
                  boolean isHaveReward = msg.getBoolean();
                  if(isHaveReward) {
                     byte rewardType = msg.getByte();
                     // Reward type 4 carries only the PK win and loss counts; every other type
                     // carries the normal reward and mission NPC status.
                     if(rewardType == 4) {
                        int win = msg.getInt();
                        int lost = msg.getInt();
                        Player player = GameWorld.myPlayer;
                        if(player != null) {
                           player.Pkwincount = win;
                           player.Pklosecount = lost;
                        }
                     }
                     else {
                        parseBattleNormalReward(msg);
                        processMissionNPCStatus(msg);
                     }
                  }           

                  // A false flag means the server no longer holds a buff, so the local power is
                  // reset to -1; the country buff works the same way with 0.
                  boolean isHaveBuffState = msg.getBoolean();
                  if(isHaveBuffState == false) {
                     Player player = GameWorld.myPlayer;
                     if(player != null) {
                        player.power = -1;
                     }
                  }  
                  
                  boolean isCountryBuffState = msg.getBoolean();
                  if(isCountryBuffState == false) {
                     Player player = GameWorld.myPlayer;
                     if(player != null) {
                        player.countrypowerValue = 0;
                     }
                  }
                  processMyMercenaryCheck(msg);  
                  GameWorld.handleMyPlayerDurability(false, true);
                  UIHandler.updateWorldIconPoint();
                  UIHandler.updateWorldPlayerInfoUI();
               }
            }
         }
      }  
   }
   
   
   private static final void processReqAskMsg(Message msg) {
      byte result = msg.getByte();
      if(result != 0) {
         ChatMsg.addChatSystemMsg(msg.getString(), true);
      }
   }
   
   private static final void processJoinTeamMsg(Message msg) {
      int memberID = msg.getInt();
      int leaderID = msg.getInt();
      Model leader = GameWorld.getModel(leaderID);
      if(leader != null) {
         Model member = GameWorld.getModel(memberID);
         // The join message is shown only when the leader accepts the member and the local player
         // is in the same team.
         boolean isSuccess = leader.addMember(member);        
         if(isSuccess && Model.isSameTeam(GameWorld.myPlayer, leader)) {
            int myPlayerID = GameWorld.getPlayerID();
            UIHandler.updateWorldIconPoint();
            String memberName;
            if(member != null) {
               if(memberID == myPlayerID) {
                  memberName = GameText.getText(214);
               }
               else {
                  memberName = PowerString.makeColorString(member.getName(), 0x00ff00);
               }
            }
            else {
               // When a model is not loaded locally, a generic member or leader label stands in
               // for its name.
               memberName = "队员";
            }
            
            ChatMsg.addChatSystemMsg(Utilities.manageString("%U已经加入%U的队伍", new String[] {
                  memberName,
                  (leader != null) ? ((leaderID == myPlayerID) ? GameText.getText(214) : PowerString.makeColorString(leader.getName(), 0x00ff00)) : "队长"}), true);
         }
      }
   }
   
   private static final void processLeaveTeamMsg(Message msg) {
      int leaderID = msg.getInt();
      int memberID = msg.getInt();
      byte posX = msg.getByte();
      byte posY = msg.getByte();
      Model leader = GameWorld.getModel(leaderID);
      Model member = GameWorld.getModel(memberID);
      // Team membership is checked before the member is removed, so the local player still sees
      // the message when they themselves leave.
      boolean isSameTeam = Model.isSameTeam(GameWorld.myPlayer, leader);
      if(leader != null) {
         leader.removeMember(memberID);         
      }
      if(member != null) {
         member.setPosition(posX, posY);
      }
      if(isSameTeam) {
         int myPlayerID = GameWorld.getPlayerID();
         UIHandler.updateWorldIconPoint();
         String memberName;
         if(member != null) {
            if(memberID == myPlayerID) {
               memberName = GameText.getText(214);
            }
            else {
               memberName = PowerString.makeColorString(member.getName(), 0x00ff00);
            }
         }
         else {
            memberName = "队员";
         }
         
         ChatMsg.addChatSystemMsg(Utilities.manageString("%U已经离开%U的队伍", new String[] {
               memberName,
               (leader != null) ? ((leaderID == myPlayerID) ? GameText.getText(214) : PowerString.makeColorString(leader.getName(), 0x00ff00)) : "队长"}), true);
      }
      
   }
   
   private static final void processSelfLeaveTeamMsg(Message msg) {
      byte result = msg.getByte();
      if(result != 0) {      
         UIHandler.alertMessage(msg.getString());
      }
      else {
         setMsgTag(13507, msg);
      }
   }
   
   private static final void processChangeLeaderMsg(Message msg) {
      int oldLeaderID = msg.getInt();
      // The old team is dismissed first so the new team data builds on an empty team.
      GameWorld.dismissTeam(oldLeaderID);
      processDataTeamMsg(msg);
   }
   
   private static final void processDismissTeamMsg(Message msg) {
      int leaderID = msg.getInt();
      GameWorld.dismissTeam(leaderID);
   }
   
   private static final void processTeamSetMsg(Message msg) {
      byte result = msg.getByte();
      if(result != 0) {
         UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
      }
      else {
         setMsgTag(13506, msg);
      }
   }
   
   private static final void processWorldDataMsg(Message msg) {
      byte result = msg.getByte();
      if(result < 0) {
         ChatMsg.addChatSystemMsg(msg.getString());
      }
      else {
         if(result == 0) {
            // Only result 0 carries the data block flags; any non-negative result still sets the
            // message tag.
            processDataBlockFlagMsg(msg);
         }
         setMsgTag(msg.getType(), msg);
      }
   }
   
   
   private static final void processJumpMapMsg(Message msg) {
      byte result = msg.getByte();
      if(result != 0) {
         ChatMsg.addChatSystemMsg(msg.getString());
         Player player = GameWorld.myPlayer;
         if(player != null) {
            // A failed jump cancels any queued auto-move so the player does not keep walking
            // toward the rejected target.
            player.clearAutoMoveList();
         }
      }
      else {
         processDataBlockFlagMsg(msg);   
         setMsgTag(msg.getType(), msg);
      }
   }
   
   private static final void processJumpCityMsg(Message msg) {
      byte result = msg.getByte();
      if(result != 0) {
         UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
      }
      else {
         processDataBlockFlagMsg(msg);
         setMsgTag(msg.getType(), msg);
      }
   }
   
   public static void processDataBlockFlagMsg(Message msg) {
      Player player = GameWorld.myPlayer;
      if(player != null) {
         int newMapID = msg.getInt();
         int orgMapID = newMapID;
         // Mirror maps carry an extra short with the underlying map ID; for other maps the
         // original ID equals the new ID.
         if(Define.isAllocateMirrorMap(newMapID)) {
            orgMapID = msg.getShort();
         }
         GameWorld.orgMapID = (short)orgMapID;
         byte newGx = msg.getByte();
         byte newGy = msg.getByte();
         player.setPosition(newGx, newGy);
         int blockFlag = msg.getInt();
         // Bit 2 both selects the player-detail block and marks that a battle check is needed
         // after the map loads, which is why stage 16 rather than 15 is chosen below.
         boolean isCheckBattle = ((blockFlag & 2) != 0) ? true : false;
         // 按位依次解析各数据块
         for(int i = 0 ;i < 32; i++) {
            int blockID = blockFlag & (1 << i);
            if(blockID != 0) {
               switch(blockID) {
                  case 2: { // 玩家重要属性
                     processDataPlayerDetail(msg, player);
                     break;
                  }
                  case 4: { // 玩家任务星标列表
                     player.missionStatus = msg.getBytes();
                     break;
                  }
                  case 8: {// 玩家任务数据
                     processDataPlayerMission(msg, player);
                     
                     break;
                  }
                  case 16: { // 玩家物品
                     Vector itemList = processDataPlayerItemMsg(msg);
                     PlayerBag bag = player.bag;
                     if(bag == null) {
                        bag = new PlayerBag(player);
                        player.setBag(bag);
                     }
                     else {
                        bag.clearEquipAndBagItem();
                     }
                     bag.initBagItem(itemList);
                     GameWorld.updateMyMoveSpeed();
                     break;
                  }
                  case 32: { // 玩家技能
                     Vector skillList = processDataPlayerSkillMsg(msg, true);
                     player.skillList = skillList;
                     break;
                  }
                  case 64: { // 地图所有玩家
                     // The world is cleared only when the map actually changes, so a refresh of
                     // the same map keeps existing models until the list below replaces them.
                     if(GameWorld.getCurMapID() != newMapID) {
                        GameWorld.allClear();
                     }
                     short size = msg.getShort();
                     Model[] modelList = new Model[size];
                     for(int n = 0; n < size; n++) {
                        modelList[n] = processDataPlayerListBase(msg, new Model((byte)3));
                     }
                     handlePlayerListBase(modelList);
                     // Team membership is cleared before the team block is read, so members from
                     // the previous map never survive into the new team data.
                     player.clearMember();
                     processDataTeamMsg(msg);
                     int myLeaderID = player.getLeaderID();
                     // When the player is in a team, the leader's sprite is refreshed instead of
                     // the player's own; the player's leader refreshes at once, another leader is
                     // queued on the worker.
                     if(myLeaderID > 0) {
                    	 Model myLeader = GameWorld.getModel(myLeaderID);
                    	 if (myLeader != null && myLeader.isTwoPeopleHouse()) {
                    		 if (myLeader.getId() == GameWorld.getPlayerID()) {
                    			 myLeader.refreshWorldSprite();
                    		 } else {
                    			 Worker.addWork(32, myLeader);
                    		 }
                    	 }
                     } else if (player.isTwoPeopleHouse()) {
                    	 player.refreshWorldSprite();
                     }
                     break;
                  }
                  case 1024: {
                     byte[] npcData = msg.getBytes();
                     if(npcData != null) {
                        // A failed inflate leaves npcData null, so parseNPCData always receives
                        // either inflated bytes, an empty array, or null.
                        try {
                           if(npcData.length > 0) {
                              int length = npcData.length;
                              npcData = GZIP.inflate(npcData);
                           }
                        } catch (Exception e) {
                           npcData = null;
                        } 
                     }
                     NPC[] npcList = NPC.parseNPCData(npcData);
                     GameWorld.setNPCList(npcList);
                     GameWorld.hideMonsterNearMyPlayer();//隐藏离玩家太近的怪物
                     FragmentData.doMapSpriteRequest(false, true);
                     break;
                  }
                  case 256:
                  case 512: { // 地图基础信息
                     // Arguments are evaluated left to right, so the map bytes are read before the
                     // two strings; the weather byte follows them in the stream.
                     GameMap newMap = parseMapData(msg.getBytes(), msg.getString(), msg.getString(), newMapID);
                     byte weather = msg.getByte();
                     Weather.update(weather);
                     if(newMap != null) {
                        // Images from the outgoing map are copied before it is replaced so shared
                        // tiles need not be reloaded.
                        newMap.copyOldImage(GameWorld.gameMap);
                     }
                     GameWorld.gameMap = newMap;
                     
                     if(isCheckBattle) {
                        GameWorld.changeStage(16);
                     }
                     else {
                        GameWorld.changeStage(15);
                     }
                     break;
                  }
                  case 2048: { // 怪物集合
                     processDataMonsterGroupMsg(msg);
                     break;
                  }    
                  case 4096: {
                     // The AI block is present in the stream only when the monster block reports
                     // success; reading it otherwise would misalign every later block.
                     boolean flag = processDataMonsterMsg(msg);
                     if(flag) {
                        processDataMonsterAIMsg(msg);
                     }
                     break;
                  }
                  case 8192: {
                     processDataMapImageMsg(msg);
                     break;
                  }
                  case 16384: {
                     String countryName = msg.getString();
                     GameMap map = GameWorld.gameMap;
                     if(map != null && countryName != null) {
                        map.name = countryName;
                     }
                     GameWorld.cityDegree = msg.getInt();
                     GameWorld.cityArmy = msg.getInt();
                     break;
                  }
                  case 65536: {
                     GameCanvas.gameNotice = msg.getString();
                     GameCanvas.setWorldShowMsg("游戏公告", GameCanvas.gameNotice);
                     break;
                  }
                  case 32768: {
                     GameWorld.cityMasterId = msg.getInt();
                     String cityName = msg.getString();
                     GameWorld.cityDegree = msg.getInt();
                     GameWorld.cityArmy = msg.getInt();
                     GameWorld.cityScale = msg.getByte();
                     GameWorld.cityLevel = msg.getByte();
                     GameMap map = GameWorld.gameMap;
                     if(map != null && cityName != null) {
                        map.name = cityName;
                     }
                     break;
                  }
                  case 1048576: {// 玩家队形信息刷新
                	  Vector vFormation = Skill.doGetFormation(msg);
                	  boolean isHasformationSkill = msg.getBoolean();
                	  // The pet mirrors the player's formation skill, both set together or both
                	  // cleared together.
                	  MyPet pet = (MyPet) player.getPet();
                	  if(isHasformationSkill){                		  
                		  player.formationSkill = Skill.fromByteFormationSkill(msg);
                		  if (pet != null) {
                			  pet.formationSkill = player.formationSkill;
                		  }
                	  }else{
                		  player.formationSkill = null;
                		  if (pet != null) {
                			  pet.formationSkill = null;
                		  }
                	  }
                      player.formationList = vFormation;
                      break;
                  }
                  case 4194304: {// 玩家变身
                	  boolean isHasData = msg.getBoolean();
                	  if (isHasData) {
                		  PlayerTurnMonster.doChangeTurnMonsterPush(msg);
                	  }
                	  break;
                  }
                  default: {
                     break;
                  }
               }
            }
         }
      }
   }
}
