package com.hz.uc;

public class UCConfig {
	
	/**
	 * Must be false in a release build.
	 */
	public static final boolean isDebug = false;	//正式版改为false
	public static final String	UC_LOGIN_IP		= "sdk.g.uc.cn";
	public static final int CP_ID = 0;						//联运CpID 固定
	public static final int GAME_ID = 0;						//Game ID 只在 "我的游戏" 和登陆界面出现
	public static final int CHANNEL_ID = 2; 					//应用接入渠道  默认填写2
	/**
	 * Must be replaced with the value from the game's GameID information before use.
	 */
	public static final String SECRET_KEY = "YOUR_SECRET_KEY";	//SECRET_KEY 从GameID信息中获取
	public static final int APP_ID = 0;						//APP_ID 从GameID信息中获取
	
	public static final String FORMAT_JSON = "json";
	public static final int	LOGIN_MANTO			= 0;	//手动登录
	public static final int LOGIN_AUTO 			= 1;	//延迟登录( CP对初始界面有要求时使用 )
	
	public static final int SERVER_ID = 1302;				//CP服务器分配的ID，数字
	
	public static final int PAY_U_POINT 			= 1000;	//U点支付
	public static final int PAY_U_SHENZHOU 			= 1001;	//神州行支付
	public static final int PAY_U_LIANTONG 			= 1002;	//联通卡支付	 
	public static final int PAY_U_DIANXIN 			= 1003;	//电信卡支付

	//支付成功标识
	public static final int DO_PAY_SUCUESS = 20100100;		//支付成功后 返回码： 20100100
	public static final int DO_REGISTER_SUCUESS = 20101400;//注册成功后 返回码： 20101400
}
