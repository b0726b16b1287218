package com.hz.ui;
import com.hz.actor.Mercenary;
import com.hz.actor.Model;
import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.core.ActivityData;
import com.hz.core.InfoData;
import com.hz.gui.GContainer;
import com.hz.gui.GIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.ChatMsg;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.belteria.common.YouMiManager;
import java.util.Vector;

/**
 * Builds and fills the game's UI screens (ranking, activity and help lists, chat, chat channel
 * settings, mercenary and pet lists). Every widget is found by its numeric event type from the
 * loaded layout.
 */
public class UIHandler {

	// 子类型(一般记录活动UI是在那种子类型的UI操作上)
	short subType = -1;

	/**
	 * Fills the ranking screen from the InfoData on the handler. Its rows are the fixed children
	 * of window 20209, so a ranking never shows more entries than the layout has rows.
	 */
	@SuppressWarnings("unchecked")
	public static void updateRankListUI(UIHandler uiHandler) {
		if (uiHandler != null) {
			try {
				UIObject object = uiHandler.getUIObject();

				if (object != null) {
					InfoData infoData = object.getInfoData();

					if (infoData != null) {
						// 第一层菜单UI ////////////////////////////////////////////////////////////////////////
						// 显示当前排行的名字
						GLabel label = (GLabel) uiHandler.getGWidgetByEventType(20203);

						if (label != null)
							label.setText(infoData.getRankTypeStr(infoData.typeIndex));

						// 显示当前排行类型名字
						label = (GLabel) uiHandler.getGWidgetByEventType(20205);

						if (label != null)
							label.setText(infoData.getRankSubTypeStr(infoData.subTypeIndex));

						// 更新标题固定信息
						label = (GLabel) uiHandler.getGWidgetByEventType(20207);

						if (label != null)
							label.setText(infoData.getSubTitle(0));

						label = (GLabel) uiHandler.getGWidgetByEventType(20208);

						if (label != null)
							label.setText(infoData.getSubTitle(1));

						// 更新排行菜单
						GWindow libWindow = (GWindow) uiHandler.getGWindowByEventType(20209);

						if (libWindow != null) {
							if (libWindow.focusWidget == null) {
								libWindow.setFirstFocus();
							}

							int size = libWindow.getChildNum();

							// The layout's row count sets the loop, not the data. A row with no
							// data gets empty text.
							for (int i = 0; i < size; i++) {
								InfoData rankListInfoData = infoData.getRankListInfoData(i);
								// 连接数据与UI
								GContainer libContainer = (GContainer) libWindow
										.getJavaChild(i);

								if (libContainer != null) {
									// 填充数据
									libContainer.setObj(rankListInfoData);
									// 名称
									GLabel rankLabel = (GLabel) libContainer
											.getJavaChildByEvent(20211);

									if (rankLabel != null) {
										// The VIP, photo and GM badges are cleared first, because
										// the rows are reused and must not keep badges from the
										// previous ranking.
										rankLabel.setSetting(16384, false);
										rankLabel.setSetting(8192, false);
										rankLabel.setSetting(32768, false);

										if (rankListInfoData != null) {
											// 如果是管理员或教员
											if (rankListInfoData.isTeacherGM == 1) {
												rankLabel.setIconValue3(
														(byte) 1,
														32768);
											} else if (rankListInfoData.isTeacherGM == 2) {
												rankLabel.setIconValue3(
														(byte) 0,
														32768);
											} else {
												// 显示vip等级LOGO
												rankLabel.setIconValue(rankListInfoData.vipLevel2,
														16384);

												if (rankListInfoData.isHasPhoto()) {
													rankLabel.setIconValue2((byte) 6,
															8192);
												}
											}
										}

										rankLabel.setText(rankListInfoData != null ? rankListInfoData
												.getRankStr(0) : "");
									}

									// 等级
									rankLabel = (GLabel) libContainer
											.getJavaChildByEvent(20212);

									if (rankLabel != null) {
										rankLabel.setText(rankListInfoData != null ? rankListInfoData
												.getRankStr(1)
												: "");
									}
								}
							}
						}
					}
				}
			} catch (Exception ex) {
			}
		}
	}

	// 创建活动列表UI
	public static void createActivityListUI(byte subType) {
		UIHandler uiHandler = createUIFromXML(81);
		UIObject object = new UIObject(uiHandler);
		uiHandler.setSubType(subType);
		// 初始化监听
		uiHandler.setDefaultListener();
		// 显示
		uiHandler.show();
		// 更新数据
		// 活动显示标题
		GLabel label = (GLabel) uiHandler
				.getGWidgetByEventType(8101);

		if (label != null) {
			// 时间标题
			GLabel timeLabel = (GLabel) uiHandler
					.getGWidgetByEventType(8106);
			// 关联标题
			GLabel menuLabel = (GLabel) uiHandler
					.getGWidgetByEventType(8107);

			if (timeLabel == null || menuLabel == null
					)
				return;

			Vector list = new Vector();

			if (subType == 0) {
				// 更新活动列表
				label.setText("\u6d3b\u52a8\u5217\u8868");
				timeLabel.setText("\u65e5\u671f");
				menuLabel.setText("\u6807\u9898");

				// 新的活动列表
				list = ActivityData.doBrowseActivityList();
			} else if (subType == 1) {
				// 更新帮助信息
				label.setText("\u653b\u7565\u6307\u5357");
				timeLabel.setText("\u6807\u9898");
				menuLabel.setText("");

				// 游戏帮助列表
				Object[] objList = InfoData.doBrowseGameHelpList(0);

				// The help browse call returns a pair: the list in slot 0, and in slot 1 the
				// Integer page value that the extra navigation row uses later.
				list = (Vector)objList[0];
				object.intValue1 = (Integer)objList[1];
			} else {
				return;
			}

			// 更新数据
			if (list != null && list.size() > 0) {
				updateDataToActivityListUI(uiHandler, list);
				// 当有数据的时候才会更新UI
				addUI(uiHandler);
			} else {
				if (subType == 0) {
					UIHandler.alertMessage("\u6682\u65f6\u6ca1\u6709\u6d3b\u52a8\u5217\u8868\uff01");
				} else if (subType == 1) {
					UIHandler.alertMessage("\u6682\u65f6\u6ca1\u6709\u653b\u7565\uff01");
				}
			}
		}
	}

	/**
	 * Rebuilds the scrolling list in window 8102 by cloning template panel 8103 once per element.
	 * Type 1 (help) also sets the header from object.object, falling back to the default name when
	 * that text is empty. Errors are swallowed.
	 */
	public static void updateDataToActivityListUI(UIHandler uiHandler, Vector list) {
		if (uiHandler != null) {
			try {
				UIObject object = (UIObject) uiHandler.getObj();

				if (object != null) {
					// 子类型
					int subType = uiHandler.getSubType();

					// 如果是游戏帮助显示类型
					if (subType == 1) {
						// 显示活动显示标题
						GLabel label = (GLabel) uiHandler
								.getGWidgetByEventType(8101);

						if (label != null) {
							String name = "\u653b\u7565\u6307\u5357";

							if (object.object != null && object.object instanceof String) {
								String text = (String) object.object;
								// 如果活动名称是空就使用默认名称
								if (!Tool.isNullText(text))
									name = text;
							}

							// 设置名称
							label.setText(name);
						}
					}
					// 滚动窗口
					GWindow listWindow = (GWindow) uiHandler
							.getGWindowByEventType(8102);

					if (listWindow != null) {
						GLinePanel libPanel = (GLinePanel) uiHandler
								.getGWidgetByEventType(8103);

						// 需要克隆的控件
						if (libPanel != null) {
							// 先清空已有数据
							listWindow.clear();

							// 更新数据
							if (list != null && list.size() > 0) {
								for (int i = 0; i < list.size(); i++) {
									Object obj = null;
									// 活动数据
									ActivityData activityData = null;
									// 活动介绍数据
									InfoData infoData = null;

									// The list can hold ActivityData or InfoData. Other element
									// types and null elements are skipped without a row.
									if (!Tool.isArrayIndexOutOfBounds(i, list)) {
										obj = list.elementAt(i);

										if (obj != null && obj instanceof ActivityData) {
											activityData = (ActivityData) obj;
										}

										if (obj != null && obj instanceof InfoData) {
											infoData = (InfoData) obj;
										}
									} else {
										continue;
									}

									if (obj != null) {
										// 克隆第二页面
										GLinePanel cloneLibPanel = (GLinePanel) libPanel
												.getClone();
										// 设置数据
										cloneLibPanel.setObj(obj);
										// 显示时间标题
										GLabel label = (GLabel) cloneLibPanel
												.getJavaChildByEvent(
														8104);

										if (label != null) {

											if (activityData != null) {
												label.setPowerText(activityData.dateInfo);
											} else if (infoData != null) {
												label.setShow(false);
											}
										}
										// 显示关联Label
										label = (GLabel) cloneLibPanel
												.getJavaChildByEvent(
														8105);

										if (label != null) {

											if (activityData != null) {

												// Activities with a map or a shop show the view
												// button (8110) in place of the title label, so each
												// row shows one of the two.
												if (activityData.isHasMap()
														|| activityData.isHasShop()
														) {
													label.setShow(false);
												} else {
													label.setShow(true);
													// 设置活动的标题
													label.setPowerText(activityData.title);
												}
											} else if (infoData != null) {
												label.setShow(false);
											}
										}
										// 显示关联层按钮
										label = (GLabel) cloneLibPanel
												.getJavaChildByEvent(
														8108);

										if (label != null) {

											if (activityData != null) {
												label.setShow(false);
											} else if (infoData != null) {
												label.setPowerText(infoData.menu);
											}
										}
										// 显示查看按钮
										label = (GLabel) cloneLibPanel
												.getJavaChildByEvent(
														8110);

										if (label != null) {

											if (activityData != null) {
												// 当有地图或商店时显示
												if (activityData.isHasMap() ||
														activityData.isHasShop()) {
													label.setShow(true);
												} else {
													label.setShow(false);
												}
											} else {
												label.setShow(false);
											}
										}
										// 添加
										listWindow.add(cloneLibPanel);
									}
								}

								// 帮助界面还有一个跳转界面
								if (subType == 1) {
									// 克隆第二页面
									GLinePanel cloneLibPanel = (GLinePanel) libPanel.getClone();
									// 设置数据
									cloneLibPanel.setObj(new Integer(object.intValue1));
									//去除时间和菜单
									GLabel timeLabel = (GLabel) cloneLibPanel
											.getJavaChildByEvent(
													8104);
									// This row is a clone of template 8103, so these labels are
									// assumed to exist. A null here is swallowed by the catch, and
									// the extra row is then not added.
									timeLabel.setShow(false);

									GLabel menuLabel = (GLabel) cloneLibPanel
											.getJavaChildByEvent(
													8105);
									menuLabel.setShow(false);

									// 显示关联层按钮
									GLabel label = (GLabel) cloneLibPanel
											.getJavaChildByEvent(
													8108);

									if (label != null) {
										label.setPowerText(object.intValue1 == -1 ? "\u79bb\u5f00" : "\u8fd4\u56de\u4e0a\u4e00\u9875");
									}
									// 显示查看按钮
									label = (GLabel) cloneLibPanel
											.getJavaChildByEvent(
													8110);

									if (label != null) {
										label.setShow(false);
									}
									// 添加
									listWindow.add(cloneLibPanel);
								}
							}

							uiHandler.show();

							if (listWindow.focusWidget == null) {
								listWindow.setFirstFocus();
							}
						}
					}
				}
			} catch (Exception ex) {

			}
		}
	}

	public static void createChatMsgChannelUI() {
		UIHandler uiHandler = createUIFromXML(66);
		// 初始化监听
		uiHandler.setDefaultListener();
		uiHandler.show();
		// 保存UI
		addUI(uiHandler);
		// 更新数据内容
		updateDataToChatMsgChannelUI(uiHandler, GameWorld.myPlayer);
	}

	/**
	 * Marks every channel row in window 1 with its name and whether the player has blocked it.
	 * Only child windows with event type 2 count as channel rows.
	 */
	public static void updateDataToChatMsgChannelUI(UIHandler uiHandler, Player player) {
		if (uiHandler != null && player != null) {
			try {
				// 第一个滚动窗口
				GWindow libWindow = (GWindow) uiHandler
						.getGWindowByEventType(1);

				if (libWindow != null) {
					// 子窗口数量
					int childNum = libWindow.getChildNum();
					// gameText中标注显示的项目列表
					for (int i = 0; i < childNum; i++) {
						// 子窗口
						GWindow childWin = (GWindow) libWindow.getJavaChild(i);

						if (childWin != null && childWin.getEventType() == 2) {
							// 频道名称-频道屏蔽
							GLabel label = (GLabel) childWin
									.getJavaChildByEvent(3);

							if (label != null) {
								label.setText(GameText.SELECT_CHANNEL[i]);
							}
							// 屏蔽标注
							label = (GLabel) childWin
									.getJavaChildByEvent(4);

							if (label != null) {
								// Each row index i is used for both SELECT_CHANNEL and
								// SELECT_CHANNEL2. Both arrays must follow the row order of the
								// window, and the catch hides any index that runs past them.
								boolean isShield = player.isSettingBit(GameText.SELECT_CHANNEL2[i]);
								// A channel that is blocked shows as unfocused, and one that is
								// not blocked shows as focused.
								if (isShield)
									label.setFocus(false);
								else
									label.setFocus(true);
							}
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

	// 创建聊天UI
	public static void createChatMsgUI(int showTab) {
		// A recording still running from an earlier chat screen is cancelled, so a new screen
		// never opens with a live recording.
		if(UIAction.isRecoeding){
			YouMiManager.YouMicancleAudioMessage();
			UIAction.isRecoeding = false;
		}
		
		//主角需要刷新一次
		GameWorld.setModelSetting(GameWorld.myPlayer, 32768, false);
		// 从XML中获取数据
		UIHandler uiHandler = createUIFromXML(64);
		// 游戏控制实体
		UIObject.getUIObj(uiHandler);
		// 初始化监听
		uiHandler.setDefaultListener();
		// 显示UI
		uiHandler.show();
		// 语音录制按钮
		GIcon recordBtn = (GIcon) uiHandler
				.getGWidgetByEventType(10);
		// 发送按钮
		GIcon sendBtn = (GIcon) uiHandler
				.getGWidgetByEventType(11);
		// 取消发送按钮
		GIcon nosendBtn = (GIcon) uiHandler
				.getGWidgetByEventType(12);
		// 虚假的发送按钮
		GIcon fakeSend = (GIcon) uiHandler
				.getGWidgetByEventType(14);
		// 虚假的取消发送按钮
		GIcon fakeNosend = (GIcon) uiHandler
				.getGWidgetByEventType(15);
		// 窗帘按钮
		GIcon curtainBtn = (GIcon) uiHandler
				.getGWidgetByEventType(13);
		// 正在录制窗口
		GLinePanel isVoice = (GLinePanel) uiHandler
				.getGWidgetByEventType(16);

		// 标签5时隐藏录音
		if (showTab == 5) {
			// 录音按钮隐藏
			recordBtn.setShow(false);
		}


		// 默认隐藏按钮
		sendBtn.setShow(false);
		fakeSend.setShow(false);
		nosendBtn.setShow(false);
		fakeNosend.setShow(false);
		curtainBtn.setShow(false);
		isVoice.setShow(false);

		// 获取LR窗口
		GWindow lriWindow = (GWindow) uiHandler
				.getGWindowByEventType(5);

		if (lriWindow != null) {
			// 设置为左右可移动
			lriWindow.setLRMove();
			// 填充UI
			updateDataToChatMsgUI(uiHandler, showTab);
			// 显示UI
			addUI(uiHandler);
		}
	}

	/**
	 * Full refresh: with no single message given, the list is rebuilt.
	 */
	public static void updateDataToChatMsgUI(UIHandler uiHandler, int showTab) {
		updateDataToChatMsgUI(uiHandler, null, showTab);
	}

	/**
	 * Given a lastChatMsg, this adds only that message at the top of the open tab and keeps the
	 * scroll position. Given null, it clears the list and rebuilds it from the whole stored
	 * history for the active tab. Tab 10 shows every channel, and tab 5 hides the record button.
	 */
	public static void updateDataToChatMsgUI(UIHandler uiHandler, ChatMsg lastChatMsg,
			int showTab) {
		if (uiHandler != null) {
			try {
				// 语音录制按钮
				GIcon recordBtn = (GIcon) uiHandler
						.getGWidgetByEventType(10);

				// 刷新标签UI
				Vector tabName = new Vector();
				Vector tabEvent = new Vector();

				ChatMsg.getChatStr(tabName, tabEvent);

				// Names and events are paired by index. If either is empty or their sizes differ,
				// the tabs are not rebuilt.
				if (tabName.size() > 0 && tabEvent.size() > 0 &&
						tabName.size() == tabEvent.size()) {
					// LR滚动窗口
					GWindow lriWindow = (GWindow) uiHandler
							.getGWindowByEventType(5);

					if (lriWindow != null) {
						// 更新LIR标签内容
						lriWindow.setLRContent(Tool.getStringArrayByVector(tabName),
								tabEvent, showTab);
						// 显示箭头
						lriWindow.setLRShowArrow(uiHandler);
						// 设置焦点
						if (lriWindow.focusWidget == null) {
							lriWindow.setFirstFocus();
						}
						// 获取当前焦点是否和要显示的窗口一致
						int tab = -1;
						// If setFirstFocus found nothing to focus, focusWidget is still null here.
						// The NullPointerException is then swallowed by the catch below and the
						// window is left unfilled.
						Object object = lriWindow.focusWidget.getObj();

						if (object != null && object instanceof Integer) {
							tab = ((Integer) object).intValue();
						}

						if (tab != -1) {
							// 根据标签类型还判断是否显示录音按钮
							if (tab == 5) {
								recordBtn.setShow(false);
							} else {
								recordBtn.setShow(true);
							}

							// 左右窗口保存当前激活的标签
							lriWindow.setObj(new Integer(tab));
							// 更新UI
							GWindow libWindow = (GWindow) uiHandler
									.getGWindowByEventType(1);

							if (libWindow != null) {
								GWidget uiOBject = (GWidget) uiHandler
										.getGWidgetByEventType(8);

								if (uiOBject != null) {
									if (uiOBject instanceof GLabel) {
										((GLabel) uiOBject).setNeedExecuteCycle(true);
										((GLabel) uiOBject).setFoucsScroll(true);
									}

									// 刷新UI
									if (lastChatMsg == null) {
										// 刷新数据
										// 先清空已有数据
										libWindow.clear();
										Vector tempList = ChatMsg.getChatMsgVector(tab);

										for (int i = 0; i < tempList.size(); i++) {
											ChatMsg chatMsg = (ChatMsg) tempList.elementAt(i);

											// 更新UI
											if (chatMsg != null) {
												// 标签10时全部显示
												if (tab == 10 ||
														chatMsg.channel == tab) {
													// 克隆模板
													GWidget cloneObj = (GWidget) uiOBject.getClone();
													// 设定数据
													cloneObj.setObj(chatMsg);
													// 填充数据
													if (cloneObj instanceof GLabel) {
														((GLabel) cloneObj).setPowerText(chatMsg
																.getChatMsgUIText());
													} else if (cloneObj instanceof GTextArea) {
														((GTextArea) cloneObj).setText(chatMsg
																.getChatMsgUIText());
													}
													// 添加为孩子
													libWindow.add(cloneObj);
												}
											}
										}

										libWindow.show();
										// 当正在发送语音时不显示
										if (tab != 5) {
											recordBtn.setShow(!UIAction.isRecoeding);
										}

										libWindow.setFirstFocus();
									} else {
										// 标签10或者频道匹配的时候，进行显示
										if (tab == 10 ||
												tab == lastChatMsg.channel) {

											// The scroll position is saved before the insert,
											// because the insert and show calls below reset the
											// list.
											int lastY = 0;

											if (libWindow.getScrollBar() != null) {
												lastY = libWindow.getScrollBar().getScrollPos();
											}

											// 插入数据
											// 克隆模板
											GWidget cloneObj = (GWidget) uiOBject.getClone();
											// 设定数据
											cloneObj.setObj(lastChatMsg);
											// 填充数据
											if (cloneObj instanceof GLabel) {
												((GLabel) cloneObj).setPowerText(lastChatMsg
														.getChatMsgUIText());
											} else if (cloneObj instanceof GTextArea) {
												((GTextArea) cloneObj).setText(lastChatMsg
														.getChatMsgUIText());
											}

											// 插入，使用insert
											libWindow.insert(cloneObj, 0);
											// The count is read after the insert. With 40 rows
											// already shown it becomes 41, so the oldest row at
											// index 40 is dropped and 40 remain.
											int childNum = libWindow.getChildNum();

											// 最多显示40条
											if (childNum > 40) {
												// 删除最后一个聊天信息
												GWidget lastWidget = (GWidget) libWindow
														.getJavaChild(childNum - 1);
												libWindow.remove(lastWidget, false);
											}

											// 刷新UI
											libWindow.getScrollBar().setScrollPos(0);
											// 显示
											libWindow.show();

											// 当正在发送语音时不显示
											recordBtn.setShow(!UIAction.isRecoeding);

											// 滚动条显示
											if (childNum > 1) {
												// 可能窗口的子控件已经达到滚动最大数量
												int focusIndex = libWindow.focusIndex;

												// The new message goes in at index 0, so the focused
												// message moves down by one. The index stays at 39
												// at most, matching the 40-row cap above.
												if (focusIndex < 39) {
													focusIndex++;
												} else {
													focusIndex = 39;
												}

												libWindow.setFocus(focusIndex);

												// 进行偏移处理
												int yOffset = -lastY;

												libWindow.setChildrenOffset(0, yOffset);
											} else {
												libWindow.setFirstFocus();
											}
										}
									}
								}
							}
						}
					}
				}
			} catch (Exception ex) {
			}
		}
	}

	public static void createMercenaryInfoUI(Mercenary mercenary, short subType, UIHandler parentUI) {
		if (mercenary != null) {
			// 创建UI
			UIHandler uiHandler = createUIFromXML(62);
			uiHandler.setListener(new PlayerInfoUIAction(mercenary));
			// 设置子类型
			uiHandler.setSubType(subType);
			// 设置父UI
			uiHandler.setParent(parentUI);
			// 设置数据
			uiHandler.setObj(mercenary);

			// 更新数据
			PlayerInfoUIAction.updateDataToPetMerInfoUI(uiHandler, mercenary, -1, true);
			// 更新操作菜单
			PlayerInfoUIAction.updateMerOpeMenu(uiHandler, mercenary);

			// 显示
			uiHandler.show();
			// 添加到列表
			addUI(uiHandler);
		}
	}

	// 雇佣兵列表
	public static void createMercenaryListUI(Player player, byte subType) {
		UIHandler uiHandler = createUIFromXML(61);

		UIObject uiObject = UIObject.getUIObj(uiHandler);
		uiObject.setPlayer(player);
		// 设置子类型
		uiHandler.setSubType(subType);
		// 设置监听
		uiHandler.setDefaultListener();
		// 标签
		GLabel label = (GLabel) uiHandler.getGWidgetByEventType(6104);

		if (label != null) {
			GWindow lriWindow = (GWindow) uiHandler.getGWindowByEventType(240);

			if (lriWindow != null) {
				// Types 2 and 4 are pet lists and type 1 is the player's own mercenaries. All
				// three load pages on the client, starting from the first page. Type 0 is the
				// shop, and its tab window is hidden.
				if (subType == 2 ||
						subType == 4 ) {
					label.setText("\u5ba0\u7269\u5217\u8868");
					// 关闭标题UI
					label.setShow(false);
					// 设置为获取页面客户端数据
					uiObject.setPageClientData(true);
					// 设置为请求第一页面数据更新
					uiObject.setPageRequestUpdate(true);
					// 删除所有服务器请求类型(打开UI时获取服务器请求类型的数据)
					Model.cleanDelType(player);

				} else if (subType == 1) {
					label.setText("\u4f63\u5175\u5217\u8868");
					// 关闭标题UI
					label.setShow(false);
					// 设置为获取页面客户端数据
					uiObject.setPageClientData(true);
					// 设置为请求第一页面数据更新
					uiObject.setPageRequestUpdate(true);
					// 删除所有服务器请求类型(打开UI时获取服务器请求类型的数据)
					Model.cleanDelType(player);

				} else if (subType == 0) {
					label.setText("\u4f63\u5175\u5546\u5e97");

					if (lriWindow != null) {
						lriWindow.setShow(false);
					}
				}

				GWindow libWindow = (GWindow) uiHandler.getGWindowByEventType(6101);

				if (libWindow != null) {
					// 界面列表显示数量定义
					uiObject.setPageDisplayNum(libWindow.getChildNum());
					
					Vector list = null;

					if (subType == 1) {
						// 只获取佣兵数据
						list = Mercenary.doMercenaryMyListMsg(player);

						if (list == null) {
							UIHandler.alertMessage("\u4f63\u5175\u5217\u8868", "\u60a8\u8fd8\u672a\u62e5\u6709\u5c5e\u4e8e\u81ea\u5df2\u7684\u4f63\u5175\uff01");
							return;
						} else {
							if (list.size() <= 0) {
							}
						}
						//不进行分类了
						uiObject.tempObjList = list;
					} else if (subType == 2) {
						// 宠物列表
						Vector tempList = MyPet.doGetBagPetItem(player);

						// Type 2 is stopped only when both the pet list and the mercenary list are
						// empty or null.
						uiObject.tempObjList = Mercenary.doMercenaryMyListMsg(player);

						// 没有宠物也没有佣兵时提示并退出
						if ((tempList == null || tempList.size() <= 0) &&
								(uiObject.tempObjList == null || uiObject.tempObjList.size() <= 0)) {
							UIHandler.alertMessage("\u5ba0\u7269\u548c\u4f63\u5175\u5217\u8868", "\u4f60\u8fd8\u672a\u62e5\u6709\u81ea\u5df2\u7684\u5ba0\u7269\u6216\u4f63\u5175\uff01");
							return;
						}
					} else if (subType == 4) {
						// 查询背包宠物
						MyPet.doGetBagPetItem(player);

						// 隐藏该标签控件
						GWidget delPetLabel = uiHandler
								.getGWidgetByEventType(11213);

						if (delPetLabel != null) {
							delPetLabel.setShow(false);
						}
					}

					// 第一次更新
					if (updateDataToMercenaryListUI(uiHandler)) {
						// 显示UI
						uiHandler.show();
						// 添加UI
						addUI(uiHandler);
					}
				}
			}
		}
	}

	public static boolean updateDataToMercenaryListUI(UIHandler uiHandler) {
		return updateDataToMercenaryListUI(uiHandler, null, true);
	}

	public static boolean updateDataToMercenaryListUI(UIHandler uiHandler, Vector tempList) {
		return updateDataToMercenaryListUI(uiHandler, tempList, false);
	}
}
