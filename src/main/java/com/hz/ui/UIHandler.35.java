package com.hz.ui;
import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Achieve;
import com.hz.core.Advertisement;
import com.hz.core.Define;
import com.hz.core.Item;
import com.hz.core.OpenVip;
import com.hz.core.PetComposite;
import com.hz.core.Raiders;
import com.hz.core.SkyArena;
import com.hz.gui.GContainer;
import com.hz.gui.GGameBar;
import com.hz.gui.GGameIcon;
import com.hz.gui.GIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GPixelLabel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWindow;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.ServerInfo;
import com.hz.sprite.GameSprite;
import com.hz.string.PowerString;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public class UIHandler {

	/** UI的类型 */
	protected int type = 0;

	/**
	 * Fills every row of the pay achievement window from the UI object's achievement; any
	 * exception leaves the UI as it was partly filled.
	 */
	public static void updateDataToPayAchieveUI(UIHandler ui) {
		if (ui == null) {
			return;
		}
		try
		{
			UIObject tempUIObj = ui.getUIObject();
			if (tempUIObj == null) {
				return;
			}
			Achieve tempachieve = tempUIObj.getAchieve();
			if (tempachieve == null) {
				return;
			}
			GWindow tempwin = ui.getGWindowByEventType(11501);
			if (tempwin == null) {
				return;
			}
			if (tempwin.focusWidget == null) {
				tempwin.setFirstFocus();
			}
			for (int count = 0; count < tempwin.getChildNum(); count++) {
				GContainer tempcon = (GContainer) tempwin.getJavaChild(count);
				if (tempcon == null) {
					continue;
				}
				// The same slot index selects both the container and the pay achievement, so row N
				// always shows achievement N; a null achievement clears and hides the row's
				// widgets.
				final Achieve achieve = tempachieve.doGetPayAchieve(count);
				tempcon.setObj(achieve);
				GLabel templabel = null;
				templabel = (GLabel) tempcon.getJavaChildByEvent(11503);
				if (templabel != null) {
					if (achieve != null) {
						// Yellow when the achievement can be collected, a paler orange otherwise.
						int color = 0xffff00;
						boolean bGet = achieve.isCanGet;
						if (!bGet) {
							color = 0xffd07e;
						}
						templabel.setPowerText(PowerString.makeColorString((new StringBuilder()).append(achieve.getName()).append(
								achieve.strGet).toString(), color));
						templabel.setShow(true);
					} else {
						templabel.setText("");
						templabel.setShow(false);
					}
				}
				templabel = (GLabel) tempcon.getJavaChildByEvent(11504);
				if (templabel != null) {
					templabel.setText(achieve != null ? Utilities.manageString((new StringBuilder()).append("成就点:").append("%U")
							.toString(), (new StringBuilder()).append(achieve.getPoint()).toString()) : "");
				}

				// 有道具
				templabel = (GLabel) tempcon.getJavaChildByEvent(11505);
				if (templabel != null) {
					templabel.setShow(false);
					if (achieve != null) {
						if (achieve.power1 == 109 && achieve.isHasPaypet && achieve.payPet != null) {
							templabel.setPowerText(PowerString.makeColorString(achieve.payPet.getName(),
									Define.getGradeColor(achieve.payPet.grade)));
							templabel.setShow(true);
						} else if (achieve.getItem() != null) {
							templabel.setPowerText(PowerString.makeColorString(achieve.getItem().name,
									Define.getGradeColor(achieve.getItem().grade)));
							templabel.setShow(true);
						}
					}
				}

				templabel = (GLabel) tempcon.getJavaChildByEvent(11508);
				if (templabel != null) {
					templabel.setText(achieve != null ? Utilities.manageString((new StringBuilder()).append("经验:").append(
							"%U").toString(), (new StringBuilder()).append(achieve.getExp()).toString()) : "");
				}
				GIcon tempicon = (GIcon) tempcon.getJavaChildByEvent(11509);
				if (tempicon != null) {
					tempicon.setShow(false);
					if (achieve != null && achieve.getMoney2() > 0) {
						tempicon.setShow(true);
					}
				}
				templabel = (GLabel) tempcon.getJavaChildByEvent(11510);
				if (templabel != null) {
					templabel
							.setText(achieve != null && achieve.getMoney2() > 0 ? (new StringBuilder()).append(achieve.getMoney2())
									.toString() : "");
				}
				tempicon = (GIcon) tempcon.getJavaChildByEvent(11511);
				if (tempicon != null) {
					tempicon.setShow(false);
					if (achieve != null && achieve.getMoney3() > 0) {
						tempicon.setShow(true);
					}
				}
				templabel = (GLabel) tempcon.getJavaChildByEvent(11512);
				if (templabel != null) {
					templabel.setText(achieve != null && achieve.getMoney3() > 0 ? (new StringBuilder()).append(achieve.getMoney3())
							.toString() : "");
				}

				templabel = (GLabel) tempcon.getJavaChildByEvent(11514);
				if (templabel != null) {
					templabel.setShow(achieve != null);
				}

				// Label 11513 is hidden here and stays hidden unless the item-icon branch below
				// shows it; templabel keeps pointing at it for that branch.
				templabel = (GLabel) tempcon.getJavaChildByEvent(11513);
				if (templabel != null) {
					templabel.setShow(false);
				}

				// 道具图标
				tempicon = (GIcon) tempcon.getJavaChildByEvent(11507);
				if (tempicon != null) {
					tempicon.setShow(false);
					if (achieve != null) {
						// For power1 109 the reward is a pet or a plain item: the item icon is
						// shown only when no pay pet is attached, and the pet sprite is drawn in
						// the game icon instead.
						if (achieve.power1 == 109) {
							if (!achieve.isHasPaypet && achieve.getItem() != null) {
								if (achieve.isHasItem) {
									tempicon.setIconIndex(achieve.getItem().bagIcon, achieve.getItem().grade);
									// A quantity of 1 passes 0, so no count badge is drawn for
									// single items.
									tempicon.setNumber(achieve.getItem().quantity > 1 ? achieve.getItem().quantity : 0);
									tempicon.setShow(true);
									if (templabel != null) {
										templabel.setShow(true);
									}
								}
							}
						} else if (achieve.getItem() != null && achieve.isHasItem) {
							byte type = achieve.getItem().type;
							// Item types 11 and 12 are drawn as a sprite on the player in the game
							// icon below, so the flat bag icon is skipped for them.
							if (type != 11 && type != 12) {
								tempicon.setIconIndex(achieve.getItem().bagIcon, achieve.getItem().grade);
								tempicon.setNumber(achieve.getItem().quantity > 1 ? achieve.getItem().quantity : 0);
								tempicon.setShow(true);
								if (templabel != null) {
									templabel.setShow(true);
								}
							}
						}
					}
				}

				GGameIcon tempgameicon = (GGameIcon) tempcon.getJavaChildByEvent(11506);
				if (tempgameicon != null) {
					tempgameicon.setSprite(null);
					tempgameicon.setShow(false);
					if (achieve != null) {
						if (achieve.power1 == 109) {
							if (achieve.isHasPaypet && achieve.payPet != null) {
								GameSprite pelsprite = GameSprite.createPetSpriteByIcon(achieve.payPet.getIcon1(), false);
								tempgameicon.setSprite(pelsprite);
								tempgameicon.setShow(true);
							}
						} else if (achieve.getItem() != null && achieve.isHasItem) {
							if (achieve.getItem().type == 11 || achieve.getItem().type == 12) {

								tempgameicon.setSprite(Player.getCompareSprite(GameWorld.myPlayer, achieve.getItem()));
								tempgameicon.setShow(true);
							}
						}
					}
				}
			}

		} catch (Exception e) {
		}
	}

	/**
	 * isUpdateSprite is false for refreshes that only change text, so existing sprites are kept
	 * and not rebuilt.
	 */
	public static void updateDataToSkyArenaUI(UIHandler ui, boolean isUpdateSprite) {
		if (ui == null) {
			return;
		}
		try
		{
			UIObject tempUIObj = ui.getUIObject();
			if (tempUIObj == null) {
				return;
			}
			SkyArena skyarena = tempUIObj.getSkyarena();
			if (skyarena == null) {
				return;
			}
			Player player = GameWorld.myPlayer;
			if (player == null) {
				return;
			}
			GLabel templabel = null;
			GGameIcon tempgameicon = null;

			// 最新挑战者
			templabel = (GLabel) ui.getGWidgetByEventType(11701);
			if (templabel != null) {
				templabel.setText(skyarena.leadPlayer != null ? skyarena.leadPlayer.getName() : "");
			}
			templabel = (GLabel) ui.getGWidgetByEventType(11702);
			if (templabel != null) {
				templabel.setText(skyarena.leadPlayer != null ? Define.getJobString(skyarena.leadPlayer.getJob()) : "");
			}
			templabel = (GLabel) ui.getGWidgetByEventType(11703);
			if (templabel != null) {
				templabel.setText(skyarena.leadPlayer != null ? (new StringBuilder()).append(skyarena.leadPlayer.skyarenaPoint)
						.toString() : "");
			}
			tempgameicon = (GGameIcon) ui.getGWidgetByEventType(11704);
			if (tempgameicon != null) {
				if (isUpdateSprite) {
					// Members see the current leader's sprite; others see a copy of their own
					// player sprite in that slot.
					if (player.isMember()) {
						tempgameicon.setSprite(skyarena.leadPlayer != null ? GameSprite
								.cloneSprite(skyarena.leadPlayer.createSprite(false)) : null);
					} else {
						tempgameicon.setSprite(GameSprite.cloneSprite(player.getPlayerSprite()));
					}
				}
				// The icon is hidden whenever there is no leader, whether or not the sprite was
				// refreshed.
				tempgameicon.setShow(skyarena.leadPlayer != null);
			}

			// 上次战胜者
			templabel = (GLabel) ui.getGWidgetByEventType(11705);
			if (templabel != null) {
				templabel.setText(skyarena.name);
			}
			templabel = (GLabel) ui.getGWidgetByEventType(11706);
			if (templabel != null) {
				templabel.setText(Define.getJobString(skyarena.job));
			}
			templabel = (GLabel) ui.getGWidgetByEventType(11707);
			if (templabel != null) {
				templabel.setText((new StringBuilder()).append(skyarena.killNumber).toString());
			}
			tempgameicon = (GGameIcon) ui.getGWidgetByEventType(11708);
			if (tempgameicon != null) {
				if (isUpdateSprite) {
					// A throwaway Player carries the last winner's three icon parts only so
					// createSprite can build its look.
					Player templayer = new Player();
					templayer.setIcon1(skyarena.icon1);
					templayer.setIcon2(skyarena.icon2);
					templayer.setIcon3(skyarena.icon3);

					tempgameicon.setSprite(GameSprite.cloneSprite(templayer.createSprite(false)));
				}
			}

			templabel = (GLabel) ui.getGWidgetByEventType(11712);
			if (templabel != null) {
				templabel.setText(Utilities.manageString((new StringBuilder()).append("第").append("%U").append("层守护者")
						.toString(), (new StringBuilder()).append(skyarena.tier).toString()));

			}

		} catch (Exception ex) {
		}
	}

	/**
	 * The UI is shown before it is filled and registered after, so the data update runs against a
	 * live window.
	 */
	public static void createOpenVIPUI(OpenVip vip) {
		UIHandler ui = UIHandler.createUIFromXML(118);
		ui.setDefaultListener();
		ui.show();
		updateDataToOpenVIPUI(ui, vip);
		UIHandler.addUI(ui);
	}

	public static void updateDataToOpenVIPUI(UIHandler ui, OpenVip vip) {
		if (ui == null) {
			return;
		}
		try
		{
			GTextArea messageArea = (GTextArea) ui.getGWidgetByEventType(11806);
			if (messageArea != null) {
				messageArea.setText(vip != null ? vip.strInfo : "");
			}
			GLabel tempLabel = null;
			tempLabel = (GLabel) ui.getGWidgetByEventType(11807);
			if (tempLabel != null) {
				tempLabel.setText("开通VIP");
			}

			// VIP等级
			tempLabel = (GLabel) ui.getGWidgetByEventType(11805);
			tempLabel = (GLabel) ui.getGWidgetByEventType(11812);
			if (tempLabel != null) {
				// Reads GameWorld.myPlayer without a null check; a null player throws and the
				// catch below stops the rest of the update.
				byte viplevle = GameWorld.myPlayer.getVipLevel2();
				tempLabel.setText((new StringBuilder()).append("VIP").append(viplevle).toString());
			}

			// vip进度
			GGameBar tempGameBar = null;
			tempGameBar = (GGameBar) ui.getGWidgetByEventType(11814);
			if (tempGameBar != null) {
				// vip is used without a null check from here on, unlike the text area above; with
				// a null vip the catch ends the update after the level label.
				tempGameBar.setValue(vip.maxExp, vip.curExp);
			}

			// vip进度
			tempLabel = null;
			tempLabel = (GLabel) ui.getGWidgetByEventType(11813);
			if (tempLabel != null) {
				tempLabel.setText((new StringBuilder()).append(vip.curExp).append("/").append(vip.maxExp).toString());
			}

			GWindow tempwin = ui.getGWindowByEventType(11801);
			if (tempwin == null) {
				return;
			}
			if (tempwin.focusWidget == null) {
				tempwin.setFirstFocus();
			}

			// VIP信息
			GWindow infowin = ui.getGWindowByEventType(11817);
			// infowin is not null checked; if it is missing the catch skips the description and
			// item rows.
			infowin.setFirstFocus();
			GTextArea temptextarea = (GTextArea) ui.getGWidgetByEventType(11815);
			String desc = "本账号所有角色均拥有VIP特权:\n1."
					+ "拥有/c00ff00VIP精灵/p，专享守护精灵属性加成。\n" + "2.拥有/c00ff00VIP尊贵身份标识/p显示。\n3.拥有/c00ff00VIP商店/p购买权限。\n4.拥有/c00ff00VIP道具和装备/p使用特权。\n5.拥有/c00ff00VIP专享成就/p。\n"
					+ "6.进行/c00ff00VIP答题/p，每天获取丰富奖励。\n7.拥有/c00ff00VIP私人仓库/p。\n8.每天登录，均可获赠/c00ff00VIP专享礼物/p。\n9.使用熔炉商店时，拥有更多的熔炼次数。\n10.每日活跃度+100。\n";
			temptextarea.setText(desc);

			GPixelLabel pixellabel = null;
			pixellabel = (GPixelLabel) ui.getGWidgetByEventType(11816);

			for (int count = 0; count < tempwin.getChildNum(); count++) {
				GContainer tempcon = (GContainer) tempwin.getJavaChild(count);
				if (tempcon == null) {
					continue;
				}
				// elementAt throws once count reaches the vector's size, so the catch ends the
				// loop when there are fewer items than slots.
				Item item = (Item) vip.itemVector.elementAt(count);
				if (item != null) {
					tempcon.setObj(item);
				}

				GIcon tempicon = null;
				tempicon = (GIcon) tempcon.getJavaChildByEvent(11803);
				if (tempicon != null) {
					// With no item, -1 is passed for both icon index and grade.
					tempicon.setIconIndex(item != null ? item.bagIcon : -1, item != null ? item.grade : -1);
				}

				// 道具名称
				tempLabel = (GLabel) tempcon.getJavaChildByEvent(11804);
				if (tempLabel != null) {
					tempLabel.setText(item != null ? item.name : "");
				}

			}

		} catch (Exception e) {
		}
	}

	/**
	 * Builds the composite pet selection list; if no composite data or list is returned the UI is
	 * never shown or added.
	 */
	public static void createPetCompositeDataUI(MyPet myPet) {
		if (myPet == null) {
			return;
		}
		UIHandler ui = UIHandler.createUIFromXML(121);
		UIObject uiobj = UIObject.getUIObj(ui);
		uiobj.object = new Vector<PetComposite>();
		GWindow temp = ui.getGWindowByEventType(12101);
		if (temp != null) {
			// Page size equals the number of child slots in the list window, so one page fills the
			// window exactly.
			uiobj.setPageDisplayNum(temp.getChildNum());
			PetComposite pc = PetComposite.doPetCompositeSelectPetData(myPet);
			if (pc == null) {
				return;
			}
			Vector<?> v = pc.vcompositeList;
			if (v == null) {
				return;
			}
			uiobj.setPageObjList(v);
			uiobj.setPageClientData(true);
			uiobj.setPetcomposite(pc);
			// intValue1 holds the number of pets the composite needs.
			uiobj.intValue1 = pc.petneednum;
			uiobj.getPageData();
			ui.setDefaultListener();
			ui.show();

			UIHandler.addUI(ui);
		}
	}

	public static void updateDataToPetCompositeDataUI(UIHandler ui) {
		if (ui == null) {
			return;
		}
		try
		{
			UIObject tempUIObj = ui.getUIObject();
			if (tempUIObj == null) {
				return;
			}
			PetComposite pc = tempUIObj.getPetcomposite();

			@SuppressWarnings("unchecked")
			Vector<PetComposite> listdata = (Vector<PetComposite>) tempUIObj.object;

			GWindow tempwin = ui.getGWindowByEventType(12101);
			if (tempwin == null) {
				return;
			}

			if (tempwin.focusWidget == null) {
				tempwin.setFirstFocus();
			}

			GLabel templabel = null;
			// 选择宠物描述
			templabel = (GLabel) ui.getGWidgetByEventType(12107);
			if (templabel != null) {
				templabel.setPowerText(pc != null ? pc.getSelectInfo() : "");
			}

			// 是否完全适装
			templabel = (GLabel) ui.getGWidgetByEventType(12106);
			if (templabel != null) {
				templabel.setShow(pc != null ? pc.isFullFit() : false);
			}

			for (int count = 0; count < tempwin.getChildNum(); count++) {
				GContainer tempcon = (GContainer) tempwin.getJavaChild(count);
				if (tempcon == null) {
					continue;
				}
				PetComposite petc = null;
				// Slots past the end of the current page data get a null entry and have their
				// widgets hidden.
				if (!Tool.isArrayIndexOutOfBounds(count, listdata)) {
					petc = (PetComposite) listdata.elementAt(count);
				}
				tempcon.setObj(petc);

				// 选择
				GIcon tempicon = null;
				tempicon = (GIcon) tempcon.getJavaChildByEvent(12103);
				if (tempicon != null) {
					tempicon.setFocus(petc != null ? petc.ischoice : false);
					tempicon.setShow(petc != null);
				}

				// 宠物信息
				templabel = (GLabel) tempcon.getJavaChildByEvent(12104);
				if (templabel != null) {
					String petname = "";
					if (petc != null) {
						petname = (new StringBuilder()).append(
								Utilities.manageString(GameText.getText(177), (new StringBuilder())
										.append(petc.petlevel).toString())).append("  ").append(
								PowerString.makeColorString(petc.petname, Define.getGradeColor(petc.petgrade))).toString();
					}
					templabel.setPowerText(petname);
				}

				// 禁选
				templabel = (GLabel) tempcon.getJavaChildByEvent(12105);
				if (templabel != null) {
					templabel.setShow(petc != null);
				}

			}

		} catch (Exception e) {
		}
	}

	public static void createAdvertisementUI(Advertisement ad) {
		// Nothing is created unless there is at least one advertisement to show.
		if (ad == null || ad.vadList == null || ad.vadList.size() <= 0) {
			return;
		}
		UIHandler ui = UIHandler.createUIFromXML(122);
		UIObject.getUIObj(ui);
		ui.setDefaultListener();
		ui.show();
		// Here the UI is added before it is filled, unlike the VIP screen.
		UIHandler.addUI(ui);
		updateDataToAdvertisement(ui, ad);

	}

	public static void updateDataToAdvertisement(UIHandler ui, Advertisement ad) {
		if (ui == null) {
			return;
		}
		try
		{
			Image tempImage = null;
			GGameIcon tempicon = (GGameIcon) ui.getGWidgetByEventType(12203);
			if (tempicon != null) {
				tempImage = null;
				tempicon.setShow(false);
				if (ad != null && ad.adcurrentad != null) {
					tempImage = Utilities.loadColorImage(ad.adcurrentad.adImgData, null);
					tempicon.setShow(true);
				}
				// With no current ad the image stays null and the icon is already hidden before
				// the zoom call.
				tempicon.setImage(Utilities.zoomImage(tempImage, tempicon.getW(), tempicon.getH(), true));
			}

			GLabel templabel = (GLabel) ui.getGWidgetByEventType(12204);
			if (templabel != null) {
				String strtitle = "";
				if (ad != null && ad.adcurrentad != null) {
					strtitle = ad.adcurrentad.adDesc;
				}
				templabel.setText(strtitle);
			}

			templabel = (GLabel) ui.getGWidgetByEventType(12205);
			if (templabel != null) {
				templabel.setText(ServerInfo.getLastLoginName());
			}

		} catch (Exception e) {
		}
	}

	public static void createPetRaidersUI() {
		UIHandler ui = UIHandler.createUIFromXML(123);
		UIObject uiobj = UIObject.getUIObj(ui);
		GWindow temp = ui.getGWindowByEventType(12301);
		if (temp != null) {
			uiobj.setPageDisplayNum(temp.getChildNum());
			Raiders raiders = new Raiders();
			uiobj.setRaiders(raiders);
			ui.setDefaultListener();
			ui.show();
			// The raiders UI is registered only when the first page loads; otherwise it was shown
			// but never added.
			boolean bSucc = uiobj.getPageData();
			if (bSucc) {
				UIHandler.addUI(ui);
			}
		}
	}

}
