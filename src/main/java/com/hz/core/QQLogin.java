/*
 * Shows a confirm dialog for QQ login and, when the QQ option is chosen, starts the login through
 * TxNetGameManager on the Android UI thread. The stage always returns to the main menu at once,
 * because the login result comes back through the host activity under QQ_LOGIN_RESULT.
 */
package com.hz.core;

import android.app.Activity;
import android.widget.Toast;

import com.belteria.app.ucweb.PipActivity;
import com.belteria.common.TxNetGameManager;
import com.hz.main.GameCanvas;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

/**
 * QQ登录菜单（STAGE_QQ_LOGIN）：选择QQ账号登录时打开腾讯网游管家的登录界面，
 * 登录结果由宿主Activity按请求码 QQ_LOGIN_RESULT 回传
 */
public class QQLogin {
	/** 腾讯网游管家里的游戏编号，与HTTP请求里的G=1000一致 */
	private static final String GAME_ID = "1000";

	/**
	 * 阶段逻辑在没有界面时调用：弹出选择框，QQ登录则启动管家登录，返回则回到主菜单
	 */
	public static void doQQLoginMenu() {
		short rs = UIHandler.waitForTwiceSureUI("QQ登录", "使用QQ号码登录游戏，需要安装腾讯网游管家。", "QQ登录", "返回", 3);
		if (rs == 10) {
			// Without a host activity the login cannot be started, so the stage is left unchanged.
			final Activity activity = PipActivity.DEFAULT_ACTIVITY;
			if (activity == null) {
				UIHandler.alertMessage("QQ登录暂不可用");
				return;
			}
			// 管家会弹出安卓对话框，要在界面线程里创建
			activity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						TxNetGameManager manager = new TxNetGameManager(activity);
						manager.Login(String.valueOf(GameWorld.CP_ID), GAME_ID, com.belteria.common.Tool.QQ_LOGIN_RESULT);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(activity, "QQ登录暂不可用", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		// 登录结果由宿主回调处理，这里回到主菜单
		GameWorld.changeStage(GameCanvas.STAGE_MAIN_MENU);
	}
}
