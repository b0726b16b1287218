package com.belteria.common;

/** 登录广告: one row of the ad cache (sjad.db, table1) that Tool keeps. */
public class AndAdvertisement {
	/** 广告图片数据 */
	public byte[] adImgData;
	/** 广告描述 */
	public String adDesc;
	/** 广告链接 */
	public String adUrl;
	/** 广告类型 */
	public int adtype;
	/** 渠道号 */
	public int adcpid;
	/** 屏幕类型 */
	public int adscreen;
}
