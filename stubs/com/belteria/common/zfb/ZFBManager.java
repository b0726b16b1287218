/*
 * Stand-in for the Alipay SDK's pay entry (the SDK is not served): no payment is made. doPay keeps
 * the order string, answers with the "unpaid" status (the SDK's user-cancelled code 6001) and tells
 * the user on the UI thread that the order was not paid.
 */
package com.belteria.common.zfb;

import com.belteria.app.ucweb.PipActivity;
import com.belteria.common.Tool;

public class ZFBManager {
	/** 支付宝"用户中途取消"的结果码: 未支付 */
	private static final String RESULT_UNPAID = "6001";

	/** 最近一次支付的订单串和结果 */
	private static String lastOrderInfo = null;
	private static String lastResultStatus = null;

	public static void doPay(String sigData) {
		lastOrderInfo = sigData;
		lastResultStatus = RESULT_UNPAID;
		final PipActivity activity = (PipActivity.DEFAULT_ACTIVITY instanceof PipActivity)
				? (PipActivity) PipActivity.DEFAULT_ACTIVITY : null;
		if (activity != null && activity.getHandler() != null) {
			activity.getHandler().post(new Runnable() {
				public void run() {
					Tool.doShowDialog("支付宝支付不可用, 订单未支付");
				}
			});
		}
	}
}
