package com.hz.ui;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.AutoSellItem;
import com.hz.core.ChargeActivity;
import com.hz.core.ColorBox;
import com.hz.core.Define;
import com.hz.core.Enchant;
import com.hz.core.GameUpGrade;
import com.hz.core.Item;
import com.hz.core.MessageFrame;
import com.hz.core.MountGuide;
import com.hz.core.PetEvolve;
import com.hz.gui.GContainer;
import com.hz.gui.GGameBar;
import com.hz.gui.GGameIcon;
import com.hz.gui.GIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.sprite.GameSprite;
import com.hz.string.PowerString;
import java.util.Vector;

public class UIHandler {

	// 创建坐骑UI
	public static void createMountGuideUI(MountGuide mountguide) {
		// A null mount guide opens no window at all.
		if (mountguide == null)
			return;
		UIHandler uiHandler = createUIFromXML(164);
		UIObject uiObj = UIObject.getUIObj(uiHandler);
		uiObj.object = mountguide;
		uiHandler.setDefaultListener();
		uiHandler.show();
		updateDatatoMountGuideUI(uiHandler);
		UIHandler.addUI(uiHandler);
	}

	// 更新数据到坐骑UI
	public static void updateDatatoMountGuideUI(UIHandler uiHandler) {
		if (uiHandler == null)
			return;
		// Any exception during the refresh is swallowed, so a partly updated window can remain on
		// screen. The same pattern is used in every update method here.
		try {
			Player player = GameWorld.myPlayer;
			if (player == null)
				return;
			UIObject uiObj = (UIObject) uiHandler.getUIObject();
			if (uiObj == null)
				return;
			MountGuide mountguide = (MountGuide) uiObj.object;
			if (mountguide == null) {
				return;
			}
			GWindow listWindow = (GWindow) uiHandler
					.getGWindowByEventType(16401);
			if (listWindow == null)
				return;
			for (int i = 0; i < listWindow.getChildNum(); i++) {
				GGameIcon gameIcon = (GGameIcon) listWindow.getJavaChild(i);
				if (gameIcon != null) {
					// The sprite is cleared before lookup so a slot with no mount appears empty.
					gameIcon.setSprite(null);
					Item mountitem = mountguide.getPetByIndex(i);
					if (mountitem != null) {
						GameSprite tempspr = Player.getCompareSprite(player,
								mountitem);
						gameIcon.setSprite(tempspr);
					}
					// The item is stored even when null, so a focused empty slot yields no name
					// and an empty description.
					gameIcon.setObj(mountitem);
				}
			}
			// Focus goes to the first slot when none is set, so the name label and description
			// follow a real slot.
			if (listWindow.focusWidget == null)
				listWindow.setFirstFocus();
			Item item = null;
			if (listWindow.focusWidget != null)
				item = (Item) listWindow.focusWidget.getObj();
			GLabel glabel = (GLabel) uiHandler
					.getGWidgetByEventType(16404);
			if (glabel != null && item != null)
				glabel.setPowerText(PowerString.makeColorString(item.name,
						Define.getGradeColor(item.grade)));
			GTextArea textArea = (GTextArea) uiHandler
					.getGWidgetByEventType(16405);
			if (textArea != null)
				textArea.setText(item != null ? item.getDesc(null) : "");
		} catch (Exception e) {
		}
	}

	// 创建宝宝进阶UI
	public static void createPetEvolveUI(PetEvolve petEvolve) {
		if (petEvolve == null)
			return;
		UIHandler uiHandler = createUIFromXML(165);
		UIObject uiObj = UIObject.getUIObj(uiHandler);
		uiObj.object = petEvolve;
		uiHandler.setDefaultListener();
		uiHandler.show();
		updateDatatoPetEvolveUI(uiHandler);
		UIHandler.addUI(uiHandler);
	}

	// 更新数据到宝宝进阶UI
	public static void updateDatatoPetEvolveUI(UIHandler uiHandler) {
		if (uiHandler == null)
			return;
		try {
			Player player = GameWorld.myPlayer;
			if (player == null)
				return;
			UIObject uiObj = (UIObject) uiHandler.getUIObject();
			if (uiObj == null)
				return;
			PetEvolve petEvolve = (PetEvolve) uiObj.object;
			if (petEvolve == null) {
				return;
			}
			GWindow listWindow = (GWindow) uiHandler
					.getGWindowByEventType(16501);
			if (listWindow == null)
				return;
			for (int i = 0; i < listWindow.getChildNum(); i++) {
				GGameIcon gameIcon = (GGameIcon) listWindow.getJavaChild(i);
				if (gameIcon != null) {
					// Each icon is cleared first, so a null from createPetSpriteByIcon leaves it
					// blank rather than showing an earlier sprite.
					gameIcon.setSprite(null);
					GameSprite spr;
					if (i == 0) {
						GameSprite tempspr = GameSprite
								.createPetSpriteByIcon(petEvolve.nowPeticon1,
										false);
						if (tempspr != null)
							gameIcon.setSprite(tempspr);
					} else if (1 == i) {
						spr = GameSprite.createPetSpriteByIcon(petEvolve.peticon1,
								false);
						if (spr != null)
							gameIcon.setSprite(spr);
						// Only the first two icons are filled: index 0 gets the current pet and
						// index 1 the evolved pet. The loop stops here, so icons after the second
						// keep whatever sprite they already had.
						break;
					}
				}
			}
			GLabel glabel = (GLabel) uiHandler
					.getGWidgetByEventType(16504);
			if (glabel != null)
				glabel.setText((new StringBuilder(String
						.valueOf(petEvolve.costmoney))).append("铜币")
						.toString());
			glabel = (GLabel) uiHandler
					.getGWidgetByEventType(16505);
			if (glabel != null)
				glabel.setPowerText(PowerString.makeColorString(
						petEvolve.nowName,
						Define.getGradeColor(petEvolve.nowGrade)));
			glabel = (GLabel) uiHandler
					.getGWidgetByEventType(16506);
			if (glabel != null)
				glabel.setPowerText(PowerString.makeColorString(
						petEvolve.petname,
						Define.getGradeColor(petEvolve.grade)));
		} catch (Exception e) {
		}
	}

	// 创建自动售出UI
	public static void createAutoSellUI(AutoSellItem autoSellItem) {
		if (autoSellItem == null)
			return;
		UIHandler uiHandler = createUIFromXML(166);
		UIObject uiObj = UIObject.getUIObj(uiHandler);
		uiObj.object = autoSellItem;
		uiHandler.setDefaultListener();
		// Here the data is filled before show(), while the other create methods fill after
		// showing.
		updateDatatoAutoSellUI(uiHandler);
		uiHandler.show();
		UIHandler.addUI(uiHandler);
	}

	// 更新数据到自动售出UI
	public static void updateDatatoAutoSellUI(UIHandler uiHandler) {
		if (uiHandler == null)
			return;
		try {
			Player player = GameWorld.myPlayer;
			if (player == null)
				return;
			UIObject uiObj = (UIObject) uiHandler.getUIObject();
			if (uiObj == null)
				return;
			AutoSellItem autoSellItem = (AutoSellItem) uiObj.object;
			if (autoSellItem == null) {
				return;
			}
			GWindow listWindow = (GWindow) uiHandler
					.getGWindowByEventType(16601);
			if (listWindow == null)
				return;
			// The list is emptied before the total is written. With no items, the early return
			// below leaves an empty list that still shows the total, for example "总价：0铜币".
			listWindow.takeAway();
			listWindow.clear();
			GLabel glabel = (GLabel) uiHandler
					.getGWidgetByEventType(16605);
			if (glabel != null) {
				glabel.setText(Utilities.manageString("总价：%U铜币", (new StringBuilder(
						String.valueOf(autoSellItem.allpices))).toString()));
			}
			if (autoSellItem.vItemLists == null
					|| autoSellItem.vItemLists.size() < 1)
				return;
			GLinePanel linepanel = (GLinePanel) uiHandler
					.getGWidgetByEventType(16602);
			if (linepanel != null) {
				for (int i = 0; i < autoSellItem.vItemLists.size(); i++) {
					// A fresh clone of the 16602 template is used per item. A null clone stops the
					// build, and the rows already added stay.
					GLinePanel panelcon = (GLinePanel) linepanel
							.getClone();
					if (panelcon == null)
						break;
					Item i_item = (Item) autoSellItem.vItemLists.elementAt(i);
					// Null entries are skipped without a row, so row order matches only the
					// non-null items.
					if (i_item == null)
						continue;
					glabel = (GLabel) panelcon
							.getJavaChildByEvent(16603);
					if (glabel != null)
						glabel.setPowerText((new StringBuilder(String
								.valueOf(i_item.getNameInfo()))).append("X")
								.append(i_item.quantity).toString());
					GIcon gicon = (GIcon) panelcon
							.getJavaChildByEvent(16604);
					if (gicon != null)
						gicon.isClear = true;
					panelcon.setObj(i_item);
					listWindow.add(panelcon);
				}
				listWindow.show();
				if (listWindow.focusWidget == null)
					listWindow.setFirstFocus();
			}
		} catch (Exception e) {
		}
	}

	// 创建充值活动UI
	public static void createChargeActivityUI(ChargeActivity chargeActivity) {
		if (chargeActivity == null)
			return;
		UIHandler uiHandler = createUIFromXML(167);
		UIObject uiObj = UIObject.getUIObj(uiHandler);
		uiObj.object = chargeActivity;
		uiHandler.setDefaultListener();
		uiHandler.show();
		UIHandler.addUI(uiHandler);
		// Unlike the other create methods, the data is filled only after the UI has been
		// registered with addUI.
		updateDatatoChargeActivityUI(uiHandler);
	}

	// 更新数据到充值活动UI
	public static void updateDatatoChargeActivityUI(UIHandler uiHandler) {
		if (uiHandler == null)
			return;
		try {
			Player player = GameWorld.myPlayer;
			if (player == null)
				return;
			UIObject uiObj = (UIObject) uiHandler.getUIObject();
			if (uiObj == null)
				return;
			ChargeActivity chargeActivity = (ChargeActivity) uiObj.object;
			if (chargeActivity == null) {
				return;
			}
			GWindow listWindow = (GWindow) uiHandler
					.getGWindowByEventType(16701);
			if (listWindow == null)
				return;
			for (int i = 0; i < listWindow.getChildNum(); i++) {
				GLinePanel tempLinePanel = (GLinePanel) listWindow
						.getJavaChild(i);
				if (tempLinePanel == null)
					continue;
				ChargeActivity chargeActivitydata = chargeActivity
						.getChargeActivity(i);
				GIcon icon = (GIcon) tempLinePanel
						.getJavaChildByEvent(16703);
				if (icon != null) {
					if (chargeActivitydata == null
							|| chargeActivitydata.item == null) {
						// An index of -1, -1 with number 0 and a mask draws an empty, greyed slot
						// for tiers that have no reward item.
						icon.setIconIndex(-1, -1);
						icon.setNumber(0);
						icon.setMask(true);
					} else {
						icon.setIconIndex(chargeActivitydata.item.bagIcon,
								chargeActivitydata.item.grade);
						icon.setNumber(chargeActivitydata.item.quantity);
						// The reward icon is masked for every status except 1.
						icon
								.setMask(chargeActivitydata.status != 1);
					}
				}
				GLabel label = (GLabel) tempLinePanel
						.getJavaChildByEvent(16704);
				if (label != null) {
					if (chargeActivitydata == null)
						label.setText("");
					else
						label.setText(chargeActivitydata.getStatusText());
				}
				label = (GLabel) tempLinePanel
						.getJavaChildByEvent(16705);
				if (label != null) {
					if (chargeActivitydata == null)
						label.setText("");
					else
						label.setText((new StringBuilder(String
								.valueOf(chargeActivitydata.demand)))
								.append("元").toString());
				}
				// The row keeps its tier data, null included, so focus handling reads the tier
				// directly from the panel.
				tempLinePanel.setObj(chargeActivitydata);
			}
			if (listWindow.focusWidget == null)
				listWindow.setFirstFocus();
			GGameBar progress = (GGameBar) uiHandler
					.getGWidgetByEventType(16709);
			if (progress != null)
				progress.setValue(chargeActivity.maxChargeTotal,
						chargeActivity.chargeTotal);
			GTextArea descinf = (GTextArea) uiHandler
					.getGWidgetByEventType(16707);
			if (descinf != null) {
				descinf.setText(Utilities.manageString("累计充值%U元",
						(new StringBuilder(String
								.valueOf(chargeActivity.chargeTotal)))
								.toString()));
			}
			descinf = (GTextArea) uiHandler
					.getGWidgetByEventType(16710);
			if (descinf != null) {
				descinf.setText(chargeActivity.desc);
			}
		} catch (Exception e) {
		}
	}

	// 创建附魔UI
	public static void createEnchantUI(Enchant enchant) {
		// The window is built only when both the item list and the target item are present.
		if ((enchant == null) || (enchant.vItemList == null)
				|| (enchant.item == null))
			return;
		UIHandler uiHandler = createUIFromXML(168);
		UIObject uiObj = UIObject.getUIObj(uiHandler);
		// The list read by updateDatatoEnchantUI is this Vector held in uiObj.object. The paging
		// calls below work with it and enchant.vItemList.
		uiObj.object = new Vector();
		uiObj.setEnchant(enchant);

		GWindow listWindow = (GWindow) uiHandler
				.getGWindowByEventType(20102);
		if (listWindow != null) {
			// Page size equals the number of slot containers in window 20102, so one page fills
			// every slot.
			uiObj.setPageDisplayNum(listWindow.getChildNum());
			uiObj.setPageObjList(enchant.vItemList);
			uiObj.setPageClientData(true);
			
			// The message frame sits at two thirds of the screen width. For example, a 240 px
			// screen places it at x = 160.
			uiHandler.getFrameContainer().addTopDraw(
					new MessageFrame(
							(int) (GameCanvas.SCREEN_WIDTH / 3) * 2, 2, true));
			
			// Slots are filled before getPageData() and before show(), so the first frame already
			// has slot data.
			updateDatatoEnchantUI(uiHandler);
			uiObj.getPageData();
			uiHandler.setDefaultListener();
			uiHandler.show();
			UIHandler.addUI(uiHandler);
		}
	}

	// 更新数据到附魔UI
	public static void updateDatatoEnchantUI(UIHandler uiHandler) {
		if (uiHandler == null)
			return;
		try {

			uiHandler.getSubType();
			UIObject uiObj = (UIObject) uiHandler.getUIObject();
			if (uiObj == null) {
				return;
			}
			Vector vItemList = (Vector) uiObj.object;
			GWindow listWindow = (GWindow) uiHandler
					.getGWindowByEventType(20102);
			if (listWindow == null)
				return;
			for (int i = 0; i < listWindow.getChildNum(); i++) {
				GContainer container = (GContainer) listWindow.getJavaChild(i);
				if (container == null)
					continue;
				Item item = null;
				// Slots past the end of the list get a null item, which clears any leftover
				// display in that slot.
				if (!Tool.isArrayIndexOutOfBounds(i, vItemList))
					item = (Item) vItemList.elementAt(i);
				container.setObj(item);
				UIHandler.updateDataToItemInfo(container, item);
			}
			if (listWindow.focusWidget == null)
				listWindow.setFirstFocus();
			// When the window has no focusable child, focusWidget stays null here. The exception
			// is caught below and the rest of the update is skipped.
			Item item = (Item) listWindow.focusWidget.getObj();
			GContainer newconain = (GContainer) uiHandler
					.getGWidgetByEventType(20107);
			UIHandler.updateDataToItemInfo(newconain, item);
			// 更新数据到消息框中
			updateDataToMsgFrame(uiHandler, listWindow);
			GGameIcon gameIcon = null;
			boolean isOpensprite = false;
			// The preview sprite appears only for equippable items. For anything else the icon is
			// hidden, and its old sprite is left in place.
			if ((item != null) && item.isCanEquip())
				isOpensprite = true;

			gameIcon = (GGameIcon) uiHandler
					.getGWidgetByEventType(20111);
			if (gameIcon != null) {
				if (isOpensprite) {
					GameSprite tempspr = Player.getCompareSprite(
							GameWorld.myPlayer, item);
					gameIcon.setSprite(tempspr);
				}

				gameIcon.setShow(isOpensprite);
			}

			updateDataToPlayerMoney(uiHandler, GameWorld.myPlayer);
		} catch (Exception e) {
		}
	}

	// 创建复制UI
	public static void createCopyUI() {
		GameUpGrade gameUpGrade = GameUpGrade.doGameUpgradeGetData((byte)1);
		if (gameUpGrade == null) 
			return;
		UIHandler uiHandler = createUIFromXML(119);
		UIObject uiObj = UIObject.getUIObj(uiHandler);
		uiObj.setGameupgrade(gameUpGrade);
		updateDataToGameUpGradeUI(uiHandler);
		uiHandler.setDefaultListener();
		uiHandler.show();
		addUI(uiHandler);
	}
	
	// 创建随身宝盒UI
	public static void createColorBox(ColorBox colorBox) {
		if (colorBox == null)
			return;
			// The box is attached to the UI before show(), so the update can read it from
			// uiObj.object.
			UIHandler uiHandler = createUIFromXML(171);
			UIObject uiObj = UIObject.getUIObj(uiHandler);
			uiObj.object = colorBox;
			uiHandler.setDefaultListener();
			uiHandler.show();
			UIHandler.updateDatatoColorBox(uiHandler);
			UIHandler.addUI(uiHandler);
	}
	
	// 更新数据到随身宝盒UI
	public static void updateDatatoColorBox(UIHandler uiHandler) {
		if (uiHandler == null)
			return;
		try {
			Player player = GameWorld.myPlayer;
			if (player == null)
				return;
			UIObject uiObj = (UIObject) uiHandler.getUIObject();
			if (uiObj == null) {
				return;
			}
			ColorBox colorBox = (ColorBox) uiObj.object;
			if (colorBox == null) {
				return;
			}
			GWindow listWindow = (GWindow) uiHandler
					.getGWindowByEventType(17103);
			GLinePanel libPanel = (GLinePanel) uiHandler
					.getGWidgetByEventType(17104);
			GTextArea gtext = (GTextArea) uiHandler
					.getGWidgetByEventType(17102);
			if (gtext != null) {
				String stritem = "";
				Item item;
				if (colorBox.vColorBox != null) {
					// The reward named in the text is the first item of the last box in vColorBox,
					// which is the box for the longest streak.
					ColorBox tempcolorBox = (ColorBox) colorBox.vColorBox
							.lastElement();
					if (tempcolorBox != null
							&& tempcolorBox.vItemsData != null) {
						item = (Item) tempcolorBox.vItemsData.elementAt(0);
						if (item != null) {
							stritem = PowerString.makeColorString(item.name,
									Define.getGradeColor(item.grade));
						}
					}
				}
				String desc = null;
				if (colorBox.item != null) {
					String info = colorBox.item.getNameInfo();
					// Items with slotPos 17 show no quantity or price line, only their name and
					// description.
					if ((colorBox.item.slotPos != 17)){
							info += (new StringBuilder(
									String.valueOf(GameText.getText(64))))
									.append(colorBox.item.quantity).append("  ")
									.append(
											PowerString.makeIconString(
													2,
													2))
									.append(colorBox.item.price).toString();
					}
					desc = (new StringBuilder(String.valueOf(info)))
							.append("\n").append(
									colorBox.item.getDesc(colorBox.player,
											gtext.getW() - 14)).toString();
				}
				gtext.setText(Utilities
						.manageString(
								"%U\n登录天数%U\n登录天数不同获得的奖励也不同，累积/cFFFF00%U天/p更能获得%U哦！",
								new String[] {
										(new StringBuilder(String
												.valueOf(desc))).toString(),
										PowerString
												.makeColorString(
														(new StringBuilder(
																String
																		.valueOf(colorBox.thatDay)))
																.append("/")
																.append(
																		colorBox.maxDay)
																.toString(),
														colorBox.thatDay >= colorBox.maxDay ? 0xff00
																: 0xff0000),
										(new StringBuilder(String
												.valueOf(colorBox.maxDay)))
												.toString(), stritem }));
			}
			if (listWindow != null) {
				// Old rows are taken away before rebuilding, so repeated updates don't pile up
				// duplicates.
				listWindow.takeAway();
				if (colorBox != null && colorBox.vColorBox != null) {
					for (int i = 0; i < colorBox.vColorBox.size(); i++) {
						// Each row is cloned from the 17104 template panel. If cloning fails, the
						// remaining boxes are skipped.
						GLinePanel libPaneclone = (GLinePanel) libPanel
								.getClone();
						if (libPaneclone == null)
							break;
						ColorBox tempcolorBox = (ColorBox) colorBox.vColorBox
								.elementAt(i);
						if (tempcolorBox != null) {
							Item item = null;
							if (tempcolorBox.vItemsData != null) {
								item = (Item) tempcolorBox.vItemsData
										.elementAt(0);
							}
							GIcon gicon = (GIcon) libPaneclone
									.getJavaChildByEvent(17105);
							if (gicon != null) {
								gicon.isClear = true;
								if (item != null) {
									gicon.setIconIndex(item.bagIcon,
											item.grade);
								} else {
									gicon.setIconIndex(-1, -1);
								}
								// Claimable boxes are unmasked, and all others are masked.
								if (tempcolorBox.isCanGet == true)
									gicon.setMask(false);
								else
									gicon.setMask(true);
							}
							GLabel glabel = (GLabel) libPaneclone
									.getJavaChildByEvent(17106);
							if (glabel != null) {
								// Day label colour rule: a claimable day uses one colour. A day
								// before thatDay that can't be claimed uses another. Any later day
								// keeps the default set here.
								int colorindex = 0xffff00;
								if (tempcolorBox.isCanGet == true) {
									colorindex = 0xff00;
								} else if (tempcolorBox.days < colorBox.thatDay) {
									colorindex = 0xb0a67a;
								}
								glabel
										.setPowerText(PowerString
												.makeColorString(
														Utilities
																.manageString(
																		"第%U天",
																		(new StringBuilder(
																				String
																						.valueOf(tempcolorBox.days)))
																				.toString()),
														colorindex));
							}
							libPaneclone.setObj(tempcolorBox);
							listWindow.add(libPaneclone);
						}
					}
				}
				listWindow.show();
			}
			listWindow = (GWindow) uiHandler
					.getGWindowByEventType(17107);
			GLabel libglabel = (GLabel) uiHandler
					.getGWidgetByEventType(17108);
			if (listWindow != null && libglabel != null) {
				listWindow.takeAway();
				// Two passes at most, but only the owner's first pass or the non-owner label ever
				// adds a widget.
				for (int i = 0; i < 2; i++) {
					GLabel glabel = (GLabel) libglabel.getClone();
					if (glabel == null)
						break;
					// If the box has no owner or belongs to another player, a single label with
					// GameText 4 and event 998 is added, and the loop ends. The owner instead gets
					// only the "开启宝箱" label with event 17109. The second pass of the loop adds
					// nothing in that case.
					if (colorBox.player == null || player != colorBox.player) {
						glabel.setText(GameText.getText(4));
						glabel.setEventType(998);
						listWindow.add(glabel);
						break;
					} else {
						if (i == 0) {
							glabel.setText("开启宝箱");
							glabel
									.setEventType(17109);
							listWindow.add(glabel);
						}
					}
				}
				listWindow.show();
			}
		} catch (Exception e) {
		}
	}	
	
}
