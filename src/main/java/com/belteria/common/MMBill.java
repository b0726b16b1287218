package com.belteria.common;

/** 移动MM未完成的支付订单: read back by Tool.doGetMMPayInfo. */
public class MMBill {
	/** 计费点, -1 表示没有订单 */
	public int defineid;
	/** 订单号 */
	public String orderid;
}
