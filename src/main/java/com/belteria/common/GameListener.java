package com.belteria.common;

/**
 * The game's side of the Android host: GameCanvas implements it, Tool.gameListener holds it, and
 * the Android side (PipActivity, the pay and login SDKs) calls it.
 */
public interface GameListener {
	/** 切换账号后返回游戏 */
	void switchAccountBack();

	/** 支付 */
	void doPay(int defineId, String orderId);

	/** 腾讯支付成功后领取元宝 */
	void MSDKgetGold(String orderId);

	/** 第三方账号登录 */
	void doLogin(String userName, String password);

	/** 安卓返回键 */
	void setAndroidBackListener();

	/** 游戏当前是否有界面可以接收返回键 */
	boolean isHasUI();

	/** 新浪支付 */
	void doSinaPay(int defineId, String order_id, String sessionkey);

	/** 天翼支付 */
	void doEsrfingPay(String ordersn, String msi, String mobile, int payID, int opeType);
}
