package com.hz.ui;

import com.hz.actor.ListPlayer;
import com.hz.actor.Model;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Define;
import com.hz.core.InfoData;
import com.hz.core.MessageFrame;
import com.hz.core.Photo;
import com.hz.gui.GContainer;
import com.hz.gui.GGameIcon;
import com.hz.gui.GIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import java.util.Vector;
import javax.microedition.lcdui.Image;

@SuppressWarnings("unchecked")
public class UIHandler {

	public static void createPhotoCommentListUI(Model model, UIHandler ui) {
		if (model == null || ui == null) {
			return;
		}

		UIHandler newUI = createUIFromXML(83);
		UIObject uiObject = UIObject.getUIObj(newUI);
		newUI.setParent(ui);
		newUI.setDefaultListener();
		newUI.show();

		newUI.setStatusFlag(true, 1024 * 2);

		GLabel label = (GLabel) newUI.getGWidgetByEventType(8301);
		if (label != null) {
			String name = Utilities.manageString("%U的评论", model.getName());
			if (model.getId() == GameWorld.getPlayerID()) {
				name = "我的评论";
			}
			label.setText(name);
		}

		GWindow window = newUI.getGWindowByEventType(8303);
		if (window != null) {
			uiObject.setPageDisplayNum(window.getChildNum());
			uiObject.setPageRequestUpdate(true);
			uiObject.setModel(model);
			// The photo is taken from the parent screen's object, so the parent must carry one
			// before this is called.
			uiObject.setPhoto(ui.getUIObject().getPhoto());

			// A false result means the first page could not be fetched, so the empty-comments
			// alert is shown and the screen is never added.
			if (!updateDataToPhotoCommentListUI(newUI, null, true)) {
				alertMessage("暂时还没有该玩家相册的评论！");
			} else {
				addUI(newUI);
			}
		}
	}

	public static boolean updateDataToPhotoCommentListUI(UIHandler ui,
			Vector infoData, boolean isLoadPage) {
		if (ui == null) {
			return false;
		}

		try {
			UIObject uiObject = (UIObject) ui.getObj();
			if (uiObject == null) {
				return false;
			}

			// On a page load this only asks for the page data and returns whether it could be
			// fetched; the slots are filled on a later call that carries the data.
			if (isLoadPage) {
				return uiObject.getPageData();
			}

			Model model = uiObject.getModel();
			if (model == null) {
				return false;
			}

			GWindow window = (GWindow) ui.getGWindowByEventType(8303);
			if (window != null) {
				if (window.focusWidget == null) {
					window.setFirstFocus();
				}

				for (int i = 0; i < window.getChildNum(); i++) {
					Model data = null;
					// Slots past the end of the data get a null object and an empty text, so
					// leftovers from an earlier page are cleared.
					if (!Tool.isArrayIndexOutOfBounds(i, infoData)) {
						data = (Model) infoData.elementAt(i);
					}

					GContainer ctn = (GContainer) window.getJavaChild(i);
					ctn.setObj(data);
					if (data != null) {
						// Comments carrying this status flag have their text replaced by a
						// hidden-content notice.
						if (data.isTabStatus(1048576)) {
							((GTextArea) ctn).setText("该评论内容已被隐藏。");
						} else {
							((GTextArea) ctn).setText(Utilities.manageString(
									"%U楼、%U：%U",
									new String[] { new StringBuilder(String.valueOf(uiObject.getIndex(i))).toString(),
											data.getName(), data.getInfo() }));
						}
					} else {
						((GTextArea) ctn).setText("");
					}

					GIcon icon = (GIcon) ctn.getJavaChildByEvent(11300);
					if (icon != null) {
						// The per-comment icon is shown only on the player's own album and only on
						// slots that hold a comment.
						if (model.getId() == GameWorld.getPlayerID() && data != null) {
							icon.setShow(true);
						} else {
							icon.setShow(false);
						}
					}
				}

				updatePhotoAlbumsUI(ui);
				return true;
			}
		} catch (Exception e) {
			return false;
		}

		return false;
	}

	public static void createPhotoListUI(Model model) {
		if (model == null) {
			return;
		}

		UIObject uiObject = Photo.doViewPhotoAlbums(model);
		if (uiObject != null) {
			UIHandler ui = UIHandler.createUIFromXML(86);
			ui.setObj(uiObject);
			ui.setDefaultListener();
			ui.show();

			updateDataToPhotoListUI(ui, true);

			addUI(ui);
		}
	}

	public static void updateDataToPhotoListUI(UIHandler ui,
			boolean isLoadPage) {
		if (ui == null) {
			return;
		}

		try {
			UIObject uiObject = (UIObject) ui.getUIObject();
			if (uiObject == null) {
				return;
			}

			Vector photoList = (Vector) uiObject.object;

			GWindow window = (GWindow) ui.getGWindowByEventType(8602);
			if (window != null) {
				if (isLoadPage) {
					Model model = uiObject.getModel();
					GLabel label = (GLabel) ui.getGWidgetByEventType(8601);
					if (label != null) {
						// The owner model is read without a null check; a null model throws and
						// the catch below leaves the screen unfilled.
						String name = Utilities.manageString("%U的照片", model.getName());
						if (model.getId() == GameWorld.getPlayerID()) {
							name = "我的相册";
						}
						label.setText(name);
					}

					for (int i = 0; i < window.getChildNum(); i++) {
						GWidget widget = window.getJavaChild(i);
						// Slots beyond the end of the photo list are hidden here so the next loop
						// can remove them; slots with a photo keep it as their object.
						if (Tool.isArrayIndexOutOfBounds(i, photoList)) {
							widget.setShow(false);
						} else {

							widget.setObj(photoList.elementAt(i));
						}
					}

					// drop the slots that have no photo
					for (int i = window.getChildNum() - 1; i >= 0; i--) {
						GWidget widget = window.getJavaChild(i);
						if (!widget.isShow()) {
							window.remove(widget, false);
						}
					}
				}

				if (window.focusWidget == null) {
					window.setFirstFocus();
				}

				Image image = null;
				if (window.focusWidget != null) {
					// The focused slot's object is cast to Photo, so every visible slot must hold
					// a Photo; with no focus the preview gets a null image.
					image = ((Photo) window.focusWidget.getObj()).viewImage;
				}

				GGameIcon GIcon = (GGameIcon) ui.getGWidgetByEventType(8608);
				if (GIcon != null) {
					GIcon.setImage(Utilities.zoomImage(image, GIcon.getW(),
							GIcon.getH(), true));
				}

				UIHandler.updatePhotoAlbumsUI(ui);
			}

		} catch (Exception e) {

		}
	}

	public static void updatePhotoAlbumsUI(UIHandler ui) {
		if (ui == null) {
			return;
		}

		UIObject uiObj = (UIObject) ui.getObj();
		if (uiObj == null) {
			return;
		}

		Photo photo = uiObj.getPhoto();
		if (photo == null) {
			return;
		}

		int top = photo.getCountTop();
		int down = photo.getCountDown();
		int love = photo.getCountLove();
		int comment = photo.getCountComment();

		GIcon icon = (GIcon) ui.getGWidgetByEventType(11031);
		if (icon != null) {
			icon.setNumber(top);
		}

		icon = (GIcon) ui.getGWidgetByEventType(11032);
		if (icon != null) {
			icon.setNumber(down);
		}

		icon = (GIcon) ui.getGWidgetByEventType(11033);
		if (icon != null) {
			icon.setNumber(love);
		}

		icon = (GIcon) ui.getGWidgetByEventType(11035);
		if (icon != null) {
			icon.setNumber(comment);
		}
	}

	public static void createPhotoViewUI(Model model, Photo photo,
			UIHandler listPhotoUI) {
		if (photo == null) {
			return;
		}

		// The photo view request goes out before the screen is built, whatever the parent screen
		// is.
		Photo.doViewPhoto(photo);

		UIHandler newUI = createUIFromXML(85);
		UIObject uiObject = new UIObject(newUI);
		uiObject.setPhoto(photo);
		uiObject.setModel(model);

		newUI.setParent(listPhotoUI);
		newUI.setDefaultListener();
		newUI.show();

		updateDataToPhotoViewUI(newUI);

		addUI(newUI);
	}

	public static void updateDataToPhotoViewUI(UIHandler ui) {
		if (ui == null) {
			return;
		}

		try {
			UIObject uiObject = (UIObject) ui.getObj();
			if (uiObject == null) {
				return;
			}

			Photo photo = uiObject.getPhoto();
			if (photo == null) {
				return;
			}

			GGameIcon icon = (GGameIcon) ui.getGWidgetByEventType(8501);
			if (icon != null) {
				icon.setImage(Utilities.zoomImage(photo.viewImage, icon.getW(), icon.getH(),
						true));
			}

			GLabel label = (GLabel) ui.getGWidgetByEventType(8503);
			if (label != null) {
				label.setText(photo.getInfo());
			}

		} catch (Exception e) {

		}
	}

	public static void createMonsterListUI() {
		UIHandler ui = UIHandler.createUIFromXML(82);
		UIObject uiObject = new UIObject(ui);
		ui.setDefaultListener();
		ui.show();
		MessageFrame msgFrame = new MessageFrame(MessageFrame.WIDTH_MAX, 2, true);
		ui.getFrameContainer().addTopDraw(msgFrame);
		// Starts at 1, which makes the title read as not yet completed until another value is
		// stored.
		uiObject.intValue1 = 1;

		GWindow window = ui.getGWindowByEventType(8201);
		if (window != null) {
			uiObject.setPageDisplayNum(window.getChildNum());
			// The result is ignored, so the screen is added even when no page comes back.
			uiObject.getPageData();
			addUI(ui);
			return;
		}
	}

	public static void updateDataToMonsterListUI(UIHandler ui) {
		updateDataToMonsterListUI(ui, null, false);
	}

	public static void updateDataToMonsterListUI(UIHandler ui,
			Vector infoData) {
		updateDataToMonsterListUI(ui, infoData, true);
	}

	private static void updateDataToMonsterListUI(UIHandler ui,
			Vector infoData, boolean isLoadPage) {
		if (ui == null) {
			return;
		}

		try {
			UIObject uiObject = (UIObject) ui.getObj();
			if (uiObject == null) {
				return;
			}

			GWindow window = (GWindow) ui.getGWindowByEventType(8201);
			if (window != null) {

				if (window.focusWidget == null) {
					window.setFirstFocus();
				}

				if (isLoadPage) {
					for (int i = 0; i < window.getChildNum(); i++) {
						ListPlayer listPlayer = null;
						if (!Tool.isArrayIndexOutOfBounds(i, infoData)) {
							listPlayer = (ListPlayer) infoData.elementAt(i);
						}

						GLinePanel line = (GLinePanel) window.getJavaChild(i);
						if (line != null) {
							line.setObj(listPlayer);
							GLabel label = (GLabel) line.getJavaChildByEvent(8203);
							if (label != null) {
								label.setText(listPlayer != null ? (new StringBuilder(String.valueOf(listPlayer.partnerId)))
										.append(".   ")
										.append(listPlayer.getId() > 0 ? listPlayer.getName() : "？？？").toString() : "");
							}

							label = (GLabel) line.getJavaChildByEvent(8204);
							if (label != null) {
								label.setText(listPlayer != null ? listPlayer
										.getId() > 0 ? listPlayer.mapName : "？？？" : "");
							}
						}
					}

					GLabel label = (GLabel) ui.getGWidgetByEventType(8206);
					if (label != null) {
						int rate = 0;
						if (uiObject.intValue2 != 0) {
							// Completion percentage with integer division, guarded against a zero
							// total; for example 37 found out of 120 gives 3700 / 120 = 30.
							rate = (uiObject.intValue3 * 100) / uiObject.intValue2;
						}

						label.setText((new StringBuilder(String.valueOf(rate))).append("%").toString());
					}

					label = (GLabel) ui.getGWidgetByEventType(8207);
					if (label != null) {
						label.setText(uiObject.intValue1 == 1 ? "怪物图鉴" : "怪物图鉴(已完成)");
					}
				}

				if (!isLoadPage) {
					MessageFrame msgFrame = (MessageFrame) ui.getFrameContainer()
							.getJavaTopDraw(0);
					if (msgFrame != null) {
						// This path assumes a focused line; with no focus the call throws and the
						// catch below swallows it, leaving the popup as it was.
						ListPlayer monsterBook = (ListPlayer) window.focusWidget
								.getObj();
						if (monsterBook != null && monsterBook.isHasMonsterBook()) {
							String msg = Utilities.manageString("%U\n技能描述:%U",
									new String[] { monsterBook.getInfo(), monsterBook.getTitle() });

							boolean isUp = false;
							// Slots in the upper half of the window get a popup flagged as up, the
							// lower half as down; with 8 slots, indices 0 to 3 count as upper.
							if (window.focusIndex < window.getChildNum() / 2) {
								isUp = true;
							}

							msgFrame.doUpdate(msg.toString(), window.focusWidget,
									isUp, 2);
							msgFrame.setImageSprite(monsterBook.tempObj, isUp ? 0 : 1);

							// The frame width is only adjusted when there is an image, and the
							// cast assumes the object is an Image.
							if (monsterBook.tempObj != null) {
								msgFrame.updateFrc(1,
										((Image)monsterBook.tempObj).getWidth());
							}

							msgFrame.setDrawCount(60);
						} else {
							msgFrame.doClear();
						}
					}
				}
			}
		} catch (Exception e) {

		}
	}

	public static void createActorSellListUI(Vector infoData,
			int minPrice, int MaxPrice) {
		UIHandler ui = createUIFromXML(203);
		UIObject uiObject = UIObject.getUIObj(ui);
		uiObject.object = infoData;
		uiObject.intValue1 = minPrice;
		uiObject.intValue2 = MaxPrice;

		ui.setDefaultListener();
		ui.show();

		updateDataToActorSellList(ui);

		addUI(ui);
	}

	public static void updateDataToActorSellList(UIHandler ui) {
		if (ui == null) {
			return;
		}

		try {
			UIObject uiObject = ui.getUIObject();
			if (uiObject == null) {
				return;
			}

			Vector infoData = (Vector) uiObject.object;

			GWindow window = (GWindow) ui
					.getGWindowByEventType(20301);
			if (window == null) {
				return;
			}

			// template row that is cloned for every entry
			GWindow clonelibWindow = (GWindow) ui
					.getGWindowByEventType(20302);

			if (clonelibWindow == null) {
				return;
			}

			// Focus index and scroll offset are saved before clear() so the rebuilt list can
			// return to the same entry and scroll position.
			int oldFocusIndex = window.focusIndex;
			int oldScrollPos = 0;
			if (window.getScrollBar() != null) {
				oldScrollPos = window.getScrollBar().getScrollPos();
			}

			window.clear();

			for (int i = 0; i < infoData.size(); i++) {
				Model data = null;
				if (!Tool.isArrayIndexOutOfBounds(i, infoData)) {
					data = (Model) infoData.elementAt(i);
				}

				// Each entry gets a fresh copy of the template row; if the copy fails that entry
				// is skipped and the list ends up shorter than the data.
				GContainer ctn = (GContainer) clonelibWindow.getClone();
				if (ctn == null) {
					continue;
				}

				window.add(ctn);
				ctn.setObj(data);
				GGameIcon gameIcon = (GGameIcon) ctn
						.getJavaChildByEvent(30000);
				if (gameIcon != null) {
					// Cloned icons keep their content rather than being cleared, so the sprite set
					// by updateDataToModelInfo stays drawn.
					gameIcon.isClear = false;
				}

				UIHandler.updateDataToModelInfo(ctn, data, 6);
			}

			window.show();

			if (window.focusWidget == null) {
				window.setFirstFocus();
			} else {
				window.setPrevFocus(oldFocusIndex);
				// The scroll position is applied negated as a child offset, so the rows move up by
				// the distance already scrolled.
				window.setChildrenOffset(0, -oldScrollPos);
			}

		} catch (Exception e) {

		}
	}

	public static void createActorBuyListUI() {
		UIHandler ui = createUIFromXML(204);
		UIObject uiObject = UIObject.getUIObj(ui);

		GWindow window = (GWindow) ui.getGWindowByEventType(20408);
		if (window != null) {
			uiObject.setPageDisplayNum(window.getChildNum());

			ListPlayer listPlayer = new ListPlayer();
			uiObject.setListPlayer(listPlayer);

			// If no page can be fetched, only the alert is shown and the screen is neither shown
			// nor added.
			boolean isSuccess = uiObject.getPageData();
			if (!isSuccess) {
				alertMessage("暂无角色挂售");
				return;
			}

			ui.show();

			ui.setDefaultListener();

			updateActorBuyListUI(ui, true);

			addUI(ui);
		}
	}

	public static void updateActorBuyListUI(UIHandler ui,
			boolean isLoadPage) {
		if (ui == null) {
			return;
		}

		try {
			UIObject uiObject = ui.getUIObject();
			if (uiObject == null) {
				return;
			}

			ListPlayer listPlayer = uiObject.getListPlayer();
			if (listPlayer == null) {
				return;
			}

			GLabel label = (GLabel) ui.getGWidgetByEventType(20403);
			if (label != null) {
				// On a page load the filters show their headings; otherwise they show the current
				// job, sex and sort choice.
				label.setText(isLoadPage ? "职业" : listPlayer.getJobStr());
			}

			label = (GLabel) ui.getGWidgetByEventType(20405);
			if (label != null) {
				label.setText(isLoadPage ? "性别" : listPlayer.getSexStr());
			}

			label = (GLabel) ui.getGWidgetByEventType(20407);
			if (label != null) {
				label.setText(isLoadPage ? "排序" : ListPlayer
						.getSortString(listPlayer.actorBuySortIndex));
			}

			GWindow window = (GWindow) ui
					.getGWindowByEventType(20408);
			if (window != null) {
				if (window.focusWidget == null) {
					window.setFirstFocus();
				}

				if (!isLoadPage) {
					for (int i = 0; i < window.getChildNum(); i++) {
						GContainer ctn = (GContainer) window.getJavaChild(i);
						if (ctn != null) {
							ListPlayer lpData = listPlayer
									.getListPlayerInfoData(i);
							ctn.setObj(lpData);

							String levelStr = "";
							String jobStr = "";
							if (lpData != null) {
								levelStr = Utilities.manageString(GameText.getText(177),
										new StringBuilder(String.valueOf(
												lpData.getLevel())).toString());
								jobStr = Define.getJobString(lpData.getJob());
							}

							label = (GLabel) ctn
									.getJavaChildByEvent(20410);
							if (label != null) {
								label.setText(lpData != null ? new StringBuilder(
										String.valueOf(lpData.getName()))
										.append("(")
										.append(levelStr)
										.append(jobStr)
										.append(")")
										.toString() : "");
							}

							label = (GLabel) ctn
									.getJavaChildByEvent(20411);
							if (label != null) {
								label.setText(lpData != null ? (new StringBuilder(
										String.valueOf(lpData.sellPrice))).toString() : "");
							}

							GIcon icon = (GIcon) ctn
									.getJavaChildByEvent(20412);
							if (icon != null) {
								icon.setShow(true);
								// The buy icon is turned on first and then hidden again for empty
								// slots, so only slots with an entry show it.
								if (lpData == null) {
									icon.setShow(false);
								}
							}
						}
					}
					updateDataToPlayerMoney(ui, GameWorld.myPlayer);
					// Assumes a focused row; setFirstFocus above usually provides one, and any
					// exception is swallowed by the catch.
					updateDataToActorSellBuySprite(ui,
							(ListPlayer) window.focusWidget.getObj());
				}
			}

		} catch (Exception e) {
			return;
		}
	}

	public static void updateDataToActorSellBuySprite(UIHandler ui,
			ListPlayer lpData) {
		if (ui == null) {
			return;
		}

		GGameIcon Icon = (GGameIcon) ui
				.getGWidgetByEventType(30000);
		if (Icon != null) {
			if (lpData != null) {
				Icon.setSprite(lpData.sellSprite);
			}

			// The sprite is kept when no entry is focused; the icon is only hidden.
			Icon.setShow(lpData != null);
		}
	}

	public static void updateDataToActorSellBuyKeySprite(UIHandler ui) {

	}

	public static void createRankListUI() {
		UIHandler ui = createUIFromXML(202);
		UIObject uiObject = UIObject.getUIObj(ui);

		GWindow window = (GWindow) ui.getGWindowByEventType(20209);
		if (window != null) {
			uiObject.setPageDisplayNum(window.getChildNum());

			InfoData infoData = InfoData.doGetRankList();
			// With no rank list the screen is built but never shown or added.
			if (infoData != null) {
				uiObject.setInfoData(infoData);
				uiObject.getPageData();
				ui.show();
				ui.setDefaultListener();

				addUI(ui);
			}
		}
	}

}
