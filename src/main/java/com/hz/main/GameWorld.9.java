package com.hz.main;

import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Item;
import com.hz.core.PlayerBag;
import com.hz.net.Message;
import com.hz.string.PowerString;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;
import java.util.Vector;

public class GameWorld {
	public static String username = "";
	public static String password = "";
	public static String phoneNumber = "";
	
	public static String tempUsername = "";
	public static String tempPassword = "";
	public static String tempPhoneNumber = "";
	
	public static String tempChangeNameInfo = "";
	
	public static Player myPlayer = null;
	
	public static boolean isTouristActorName(final String strName) {
		if (Tool.isNullText(strName))
			return false;
		
		if (strName.startsWith("游客"))
			return true;
		
		return false;
	}

	public static boolean isTouristPlayerName(final String strName) {
		boolean result = false;
		try {
			if (Tool.isNullText(strName))
				return false;
			
			// Case-insensitive: "GD123" and "gd123" both match, while "gd" alone depends on how
			// Tool.isNumberString treats an empty string.
			String tempStr = strName.toLowerCase();
			if (tempStr.startsWith("gd")) {
				tempStr = tempStr.substring("gd".length());
				if (Tool.isNumberString(tempStr)) {
					result = true;
				}
			}
		} catch (Exception e) {
		}
		
		return result;
	}
	
	public static boolean checkTourist() {
		boolean result = false;
		
		// Returns true only for tourist accounts; non-tourists pass straight through with false.
		if (GameWorld.doModifyTourist(false, false)) {
			final short RET_SURE = 20;
			int nSelector = UIHandler.waitForTwiceSureUI("游客注册", "游客账号不能操作该功能,需要先注册才能执行,是否注册?", (short) 3);
			if (nSelector == RET_SURE) { // 去注册
				result = true;
			} else {
				// Declining registration still shows the modify prompt and still returns true, so
				// callers block the feature either way.
				GameWorld.doModifyTourist(true, false);
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Checks the actor name first (prefix "游客"), then the login username ("gd" followed by
	 * digits). Returns true when either needs changing, and builds the prompt only if isCreateUI.
	 * With isLimitLevel, a player below level 1 returns false early.
	 */
	public static boolean doModifyTourist(boolean isCreateUI, boolean isLimitLevel) {
		boolean result = false;
		
		String playerName = "";
		Player myPlayer = GameWorld.myPlayer;
		if (myPlayer != null) {
			playerName = myPlayer.getName();
			if (isLimitLevel) {
				if (myPlayer.getLevel() < 1) {
					return result;
				}
			}
		}
		
		if (GameWorld.isTouristActorName(playerName)) {
			if (isCreateUI) {
				UIHandler.closeAllUI();
				String info = Utilities.manageString("%U您好,请/c00ff00修改角色信息并注册账号/p，将可获得丰厚奖品哦。注意：如果您的角色到达5级，请必须修改账号信息，否则将无法获得经验。", myPlayer.getName());
				Vector menuList = new Vector();
				Vector eventList = new Vector();
				Tool.addChoiceMenu(menuList, "修改角色信息", eventList, 11254);
				Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
				final byte EVENT_MODIFY_ACTOR_NAME = 15;
				UIHandler.createAreaMessageWin(info, Tool.getStringArrayByVector(menuList), eventList, 
						UIAction.getUIActionInstance(), (byte) EVENT_MODIFY_ACTOR_NAME, null);
			}

			result = true;
		} else {
			String oldUserName = GameWorld.username;
			if (GameWorld.isTouristPlayerName(oldUserName)) {
				// If the account-modify window (type 15, subtype 16) is already open, report true
				// without opening another.
				if (UIHandler.getUIByType((byte) 15, (byte) 16) != null) {
					result = true;
				} else {
					if (isCreateUI) {
						// Other UI is closed only in stage 20; in other stages the prompt opens
						// above what is showing.
						if (GameCanvas.gStage == 20) {
							UIHandler.closeAllUI();
						}
						String info = Utilities.manageString("你好,账号%U,请修改你的账户信息!", oldUserName);
						Vector menuList = new Vector();
						Vector eventList = new Vector();
						Tool.addChoiceMenu(menuList, "修改账号信息", eventList, 11255);
						Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
						final byte EVENT_MODIFY_ACTOR_NAME = 16;
						UIHandler.createAreaMessageWin(info, Tool.getStringArrayByVector(menuList), eventList, 
								UIAction.getUIActionInstance(), (byte) EVENT_MODIFY_ACTOR_NAME, null);
					}
					
					result = true;
				}
			}
		}
		
		return result;
	}

	public static boolean doModifyActorName() {
		return doModifyActorName(true, -1);
	}

	/**
	 * isTourist renames a tourist actor for free; otherwise the rename is paid by the item in bag
	 * slot soltPos, which is removed on success. A negative server code shows the server's error
	 * text; the name is only set locally after a non-negative code.
	 */
	public static boolean doModifyActorName(boolean isTourist, int soltPos) {
		boolean result = false;

		Player myPlayer = GameWorld.myPlayer;
		if (myPlayer == null) {
			UIHandler.alertMessage("请先登录到游戏中!");
		} else {
			String oldName = myPlayer.getName();
			// The tourist path runs only for actors still carrying the tourist prefix; the item
			// path allows any name.
			if (!isTourist || GameWorld.isTouristActorName(oldName)) {
				GameForm gameForm = GameForm.createModifyActorName("");
				Message formMsg = GameForm.waitForGameForm(gameForm);
				if (formMsg != null){
					String newName = formMsg.getString();
					if (!Tool.isNullText(newName)) {
						Message msg = null;
						if (isTourist) {
							msg = MsgHandler.createModifyActorName(newName);
						} else {
							msg = MsgHandler.createModifyActorNameByItem(newName, soltPos);
						}
						if (MsgHandler.waitForRequest(msg)) {
							msg = MsgHandler.getReceiveMsg();
							if (msg != null) {
								byte resultCode = msg.getByte();
								if (resultCode < 0) {
									UIHandler ui = UIHandler.errorMessage(msg.getString());
									if (isTourist) {
										ui.setSubType((short) 101);
									}
								} else {
									myPlayer.setName(newName);
									if (isTourist) {
										StringBuffer sb = new StringBuffer();
										// Code 1 means the reply also carries level-up data, read
										// from the same message before the prompt is refreshed.
										if (resultCode == 1) {
											MsgHandler.processUpLevelMsg(msg, myPlayer, sb);
										}
										String info = "修改角色信息成功!\n" + sb.toString();
										// Re-run the check so a remaining tourist username prompts
										// next.
										doModifyTourist(true, false);
										UIHandler.alertMessage(info);
									} else {
										if (myPlayer.bag != null) {
											myPlayer.bag.removeBagItemByPos((short) soltPos, 1);
										}
										UIHandler.alertMessage("修改角色信息成功!");
									}
									result = true;
								}
							}
						}
					}
				}
			}
		}
		
		return result;
	}

	public static void doModifyPlayerName() {
		String oldUserName = GameWorld.username;
		String oldPasswork = GameWorld.password;

		if (GameWorld.isTouristPlayerName(oldUserName)) {
			GameForm gameForm = GameForm.createModifyPlayerName("", "");
			Message formMsg = GameForm.waitForGameForm(gameForm);
			if (formMsg != null){
				String newUserName = formMsg.getString();
				String newPasswork = formMsg.getString();
				if (Tool.isNullText(newUserName) || Tool.isNullText(newPasswork))
					return;
					
				Message msg = MsgHandler.createModifyPlayerName(oldUserName, oldPasswork, newUserName, newPasswork);
				if (MsgHandler.waitForRequest(msg)) {
					msg = MsgHandler.getReceiveMsg();
					if (msg != null) {
						byte resultCode = msg.getByte();
						if (resultCode < 0) {
							UIHandler ui = UIHandler.errorMessage(msg.getString());
							ui.setSubType((short) 102);
							
							// Code -4 carries an extra string after the error text, kept for later
							// use.
							if(resultCode==-4){
								tempChangeNameInfo = msg.getString();
							}
						} else {
							GameWorld.username = newUserName;
							GameWorld.password = newPasswork;
							
							// The temp copies are what GameStore.saveSystem persists, so they are
							// updated before saving.
							GameWorld.tempUsername = username;
							GameWorld.tempPassword = password;
							GameStore.saveSystem();
							
							UIHandler.alertMessage("修改账号信息成功!");
						}
					}
				}
			}
		}
	}

	//返回值：绑定是否完成
	public static boolean doBindTelephone(boolean isTelePhoto) {
		
		// For phone binding, type 4 asks the server whether binding is already done; reply type 2
		// means it is, and its text is shown instead of the form.
		if(isTelePhoto){
			Message msgsure = new Message(10011);
			msgsure.putByte((byte) 4);//检查是否已经完成绑定手机
			if (!MsgHandler.waitForRequest(msgsure))
				return false;
			
			msgsure = MsgHandler.getReceiveMsg();
			if (msgsure == null) 
				return false;
			
			byte gettype = msgsure.getByte();
			
			if (gettype == 2) 
			{
				UIHandler.alertMessage(msgsure.getString());
				return true;
			}
		}
		
		String oldUsername = GameWorld.username;
		String oldPasswork = GameWorld.password;
		String oldTelephone = GameWorld.phoneNumber;
		
		GameForm gameForm = GameForm.createBindPhone(oldTelephone, isTelePhoto);
		Message formMsg = GameForm.waitForGameForm(gameForm);
		if(formMsg == null)
			return false;
		
		String newTelephone = formMsg.getString();
		Message msg = MsgHandler.createBindPhone(oldUsername, oldPasswork, newTelephone, isTelePhoto);
		
		if (!MsgHandler.waitForRequest(msg))
			return false;

		// Any completed request is treated as success; the reply content is not read. The same
		// field holds the phone number or, when isTelePhoto is false, the email.
		GameWorld.phoneNumber = newTelephone;
		GameWorld.tempPhoneNumber = GameWorld.phoneNumber;
		GameStore.saveSystem();
		
		String str = "您绑定的手机号码是";
		
		if(!isTelePhoto)
			str = "您绑定的邮箱是";
		
		UIHandler.alertMessage(Utilities.manageString("%U请谨记!", 
				isTelePhoto ? 
				"您的申请已提交，请耐心等待系统的短信通知。"+"\n"+ PowerString.makeColorString(str + GameWorld.phoneNumber + "!", 0x00ff00 ) 
				+"\n"		
				: "您的申请已提交，请在30分钟内登录邮箱进行下一步操作。"+ "\n"+PowerString.makeColorString(str + GameWorld.phoneNumber + "!", 0x00ff00 ) 
				+"\n"));
		
		return true;
	}
	
	public static void doBindIDCard() {
		
		if (SafeLock.doSafeLockVerify()) {
			GameForm gameForm = GameForm.createBindIDCard();
			Message formMsg = GameForm.waitForGameForm(gameForm);
			if (formMsg != null){
				String name = formMsg.getString();
				String idcard = formMsg.getString();
				// The confirm dialog returns 10 for confirm; binding cannot be undone, hence the
				// second confirmation.
				final byte RET_SURE = 10;
				if (UIHandler.waitForTwiceSureUI(GameText.getText(15), Utilities.manageString("真实名称：/c00FF00%U/p\n身份证号："
						+ "/c00FF00%U/p\n请仔细确认，一旦绑定身份证号，无法解绑。", new String[] { name, idcard }), (short) 6) == RET_SURE) {
					Message msg = new Message(10014);
					msg.putString(name);
					msg.putString(idcard);
					if (MsgHandler.waitForRequest(msg)) {
						msg = MsgHandler.getReceiveMsg();
						if (msg != null) {
							UIHandler.alertMessage(Utilities.manageString("绑定成功！您绑定的身份证：%U。", idcard));
						}
					}
				}
			}
		}
	}
	
	public static void doPlayerManage() {
		Vector menuList = new Vector();
		Vector eventList = new Vector();

		// 返回,重置密码,寻回账号,修改密码,解除绑定
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		Tool.addChoiceMenu(menuList, "重置密码", eventList, 11264);		
		Tool.addChoiceMenu(menuList, "寻回账号", eventList, 11265);
		Tool.addChoiceMenu(menuList, "修改密码", eventList, 11270);
		Tool.addChoiceMenu(menuList, "解除绑定", eventList, 11266);
		
		UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList), 
				eventList, 
				-1, 
				UIAction.getUIActionInstance(), 
				(short) 25, 
				null);
	}
	
	public static boolean doResetPassword() {
		boolean result = false;
		
		// Reuse an open login connection or try to open one; only fail when both are unavailable.
		if (!MsgHandler.isOpenLoginConn() && !MsgHandler.openLoginServer()) {
			UIHandler.alertMessage("连接失败，请稍候重试！");
		} else {
			Message msgsure = new Message(10011);
			// Type 1 asks which recovery channel applies; reply type 2 adds a string passed to the
			// form. Types 2 and 3 serve the find and cancel-bind flows.
			msgsure.putByte((byte) 1);
			if (MsgHandler.waitForRequest(msgsure)) {
				msgsure = MsgHandler.getReceiveMsg();
				if (msgsure == null)
					return result;
				
				byte gettype = msgsure.getByte();
				String strinfo = "";
				if (gettype == 2) {
					strinfo = msgsure.getString();
				}
				
				GameForm gameForm = GameForm.createResetPassword(gettype, strinfo);
				Message formMsg = GameForm.waitForGameForm(gameForm);
				if (formMsg != null) {
					String username = formMsg.getString();
					String bindPhone = formMsg.getString();
					Message msg = MsgHandler.createResetPassword(username, bindPhone);
					if (MsgHandler.waitForRequest(msg)) {
						final int RESULT_SMS_OK = 1;
						final int RESULT_MAIL_OK = 2;
						// The reply is dereferenced without a null check, unlike the other flows.
						// Codes other than 1 or 2 show nothing but still return true.
						byte resultCode = MsgHandler.getReceiveMsg().getByte();
						if (resultCode == RESULT_SMS_OK) {
							UIHandler.alertMessage("您的申请已提交，请耐心等待系统的短信通知。");
						} else if (resultCode == RESULT_MAIL_OK) {
							UIHandler.alertMessage("您的申请已提交，请登录邮箱查看信息。");
						}
						
						result = true;
					}
				}
			}
		}
		
		return result;
	}
	
	public static boolean doFindPassword() {
		boolean result = false;
		
		if (!MsgHandler.isOpenLoginConn() && !MsgHandler.openLoginServer()) {
			UIHandler.alertMessage("连接失败，请稍候重试！");
		} else {
			Message msgsure = new Message(10011);
			msgsure.putByte((byte) 2);
			if (MsgHandler.waitForRequest(msgsure)) {
				msgsure = MsgHandler.getReceiveMsg();
				if (msgsure == null)
					return result;
				
				byte gettype = msgsure.getByte();
				String strinfo = "";
				if (gettype == 2) {
					strinfo = msgsure.getString();
				}
				
				GameForm gameForm = GameForm.createFindPassword(gettype, strinfo);
				Message formMsg = GameForm.waitForGameForm(gameForm);
				if (formMsg != null) {
					String bindPhone = formMsg.getString();
					Message msg = MsgHandler.createFindPassword(bindPhone);
					if (MsgHandler.waitForRequest(msg)) {
						byte resultCode = MsgHandler.getReceiveMsg().getByte();
						if (resultCode == 1) {
							UIHandler.alertMessage("您的申请已提交，请耐心等待系统的短信通知。");
						} else if (resultCode == 2) {
							UIHandler.alertMessage("您的申请已提交，请登录邮箱查看信息。");
						}
						
						result = true;
					}
				}
			}
		}

		return result;
	}
	
	public static boolean doChangePassword() {
		boolean result = false;
		
		GameForm gameForm = GameForm.createChangePassword();
		Message formMsg = GameForm.waitForGameForm(gameForm);
		if (formMsg != null) {
			String username = formMsg.getString();
			String password = formMsg.getString();
			String newPassword = formMsg.getString();
			
			// The connection is checked after the form, so the user fills the form even if it then
			// fails.
			if (!MsgHandler.isOpenLoginConn() && !MsgHandler.openLoginServer()) {
				UIHandler.alertMessage("连接失败，请稍候重试！");
			} else {
				// An empty new username together with a new password makes this the password-only
				// form of the modify-account request.
				Message msg = MsgHandler.createModifyPlayerName(username, password, "", newPassword);
				if (MsgHandler.waitForRequest(msg)) {
					msg = MsgHandler.getReceiveMsg();
					if (msg != null) {
						byte resultCode = msg.getByte();
						if (resultCode < 0) {
							UIHandler.errorMessage(msg.getString());
							
							if(resultCode==-4){
								tempChangeNameInfo = msg.getString();
							}
						} else {
							boolean ischangestatus = msg.getBoolean();
							Player player = GameWorld.myPlayer;
							if (player != null) {
								if(ischangestatus){
									// The server's flag decides whether bit 1048576 is set or
									// cleared; the local player is only updated when a player
									// exists, and the success message and true result also depend
									// on that.
									player.setStatusBit(1048576);
								} else {
									player.clearStatusBit(1048576);
								}
								
								if (GameWorld.username != null && GameWorld.username.equals(username)) {
									GameWorld.password = newPassword;
									
									GameWorld.tempPassword = newPassword;
									GameStore.saveSystem();
								}
								
								UIHandler.alertMessage("密码修改成功！");
								result = true;
							}
						}
					}
				}
			}
		}
		
		return result;
	}
		
	public static boolean doCancelBind() {
		boolean result = false;
		
		if (!MsgHandler.isOpenLoginConn() && !MsgHandler.openLoginServer()) {
			UIHandler.alertMessage("连接失败，请稍候重试！");
		} else {
			Message msgsure = new Message(10011);
			msgsure.putByte((byte) 3);
			if (MsgHandler.waitForRequest(msgsure)) {
				msgsure = MsgHandler.getReceiveMsg();
				if (msgsure == null)
					return result;
				
				byte gettype = msgsure.getByte();
				String strinfo = "";
				if (gettype == 2) {
					strinfo = msgsure.getString();
				}
				
				GameForm gameForm = GameForm.createCancelBind(gettype, strinfo);
				Message formMsg = GameForm.waitForGameForm(gameForm);
				if (formMsg != null) {
					String username = formMsg.getString();
					String password = formMsg.getString();
					Message msg = MsgHandler.createCancelBind(username, password);
					if (MsgHandler.waitForRequest(msg)) {
						final int RESULT_SMS_OK = 1;
						final int RESULT_MAIL_OK = 2;
						byte resultCode = MsgHandler.getReceiveMsg().getByte();
						if (resultCode == RESULT_SMS_OK) {
							UIHandler.alertMessage("您的申请已提交，请耐心等待系统的短信通知。");
						} else if (resultCode == RESULT_MAIL_OK) {
							UIHandler.alertMessage("您的申请已提交，请在30分钟内登录邮箱进行下一步操作。");
						}
						
						result = true;
					}
				}
			}
		}
		
		return result;
	}
	
	public static boolean doLockUser(boolean isLock) {
		boolean result = false;
		
		GameForm gameForm = GameForm.createLockUser();
		Message formMsg = GameForm.waitForGameForm(gameForm);
		if (formMsg != null) {
			String username = formMsg.getString();
			String bindPhone = formMsg.getString();
			
			if (!MsgHandler.isOpenLoginConn() && !MsgHandler.openLoginServer()) {
				UIHandler.alertMessage("连接失败，请稍候重试！");
			} else {
				Message msg = MsgHandler.createLockPlayer(isLock, username, bindPhone);
				if (MsgHandler.waitForRequest(msg)) {
					// Success is assumed once the request completes; the reply is not read.
					UIHandler.alertMessage("您的申请已提交，请耐心等待系统的短信通知。");
					result = true;
				}
			}
		}
		
		return result;
	}
	
	public static void doQuickAddHP(Player player) {
		if (player != null) {
			try {
				// Index 2 is read as current HP and 29 as the maximum; at or above the maximum
				// nothing is used.
				int hp = player.get(2);
				int hpMax = player.get(29);
				if (hp >= hpMax) {
					WorldMessage.addSystemChat("生命值满,不需要使用恢复物品");
					return;
				}
				
				Vector itemList = PlayerBag.getQuickHPItemVector(myPlayer);
				if (itemList == null || itemList.size() <= 0) {
					WorldMessage.addSystemChat("没有回血的物品");
					return;
				}

				boolean isQuit = false;
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < itemList.size(); i++) {
					Item item = (Item) itemList.elementAt(i);
					if (item != null) {
						int num = 0;
						int maxNum = item.quantity;
						for (int j = 0; j < maxNum; j++) {
							// Each call uses one unit; the loop stops as soon as HP reaches the
							// maximum read before the loop or a use fails, so no unit is spent
							// past full HP.
							boolean isSuccess = doWorldUseItemAction(myPlayer, item,false);
							if (isSuccess) {
								int hp1 = player.get(2);
								num++;
								if (hp1 >= hpMax) {
									isQuit = true;
									break;
								}
							} else {
								isQuit = true;
								break;
							}
						}

						// One line per item tried, with the count of units actually used, which
						// can be 0 if the first use failed.
						sb.append(Utilities.manageString("使用%U", item.getNameInfo() + GameText.getText(64) + num + "\n"));
						// Once HP is full or a use fails, later items in the list are not tried.
						if (isQuit) {
							break;
						}
					}
				}
				
				WorldMessage.addPointMsg(sb.toString(), 0);
			} catch (Exception e) {
			}
		}
	}
	
}
