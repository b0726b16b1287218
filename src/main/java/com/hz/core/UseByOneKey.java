/*
 * Blocks on the one-key quantity form and returns the number entered, or 0 when the form is
 * cancelled, empty or not positive.
 */
package com.hz.core;

import com.hz.common.Tool;
import com.hz.main.GameForm;
import com.hz.net.Message;

/**
 * 一键使用/出售/合成：弹出数量输入框并等待玩家输入
 */
public class UseByOneKey {

	/**
	 * 阻塞等待数量输入框，返回输入的数量；取消、输入为空或不是正数时返回0
	 */
	public static int creatInputNumUI() {
		GameForm form = GameForm.createUseByOneKayForm();
		// 输入框关闭前一直等待，返回的消息里是第一个输入框的文字
		Message msg = GameForm.waitForGameForm(form);
		if (msg == null) {
			return 0;
		}
		// Text that does not parse falls back to 0, and negatives are clamped to 0, so "-5" and
		// "abc" both return 0.
		int num = Tool.parseInt(msg.getString(), 0);
		if (num < 0) {
			num = 0;
		}
		return num;
	}
}
