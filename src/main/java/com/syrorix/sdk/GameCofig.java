package com.syrorix.sdk;

/**
 * @Class类说明: 
 *		游戏相关参数设置
 */
public class GameCofig {
	//更新地址
	public static String ExtURL = "";
	//支付地址
	public static String pay = "";
}
