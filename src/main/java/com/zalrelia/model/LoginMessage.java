/*
 * Holds the server's login reply as JSONParse.parseRegister fills it; string fields are "" when
 * absent. It differs from LoginMessageinfo, the result handed to the game, in having a boolean
 * result and userurl, orderurl and uname, while LoginMessageinfo adds sessid and carries result as
 * text.
 */
package com.zalrelia.model;

/**
 * 登录结果
 */
public class LoginMessage {
	private boolean result;
	private String msg;
	private String uid;
	private String time;
	private String gametoken;
	private String userurl;
	private String orderurl;
	private String uname;

	public boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getGametoken() {
		return gametoken;
	}

	public void setGametoken(String gametoken) {
		this.gametoken = gametoken;
	}

	public String getUserurl() {
		return userurl;
	}

	public void setUserurl(String userurl) {
		this.userurl = userurl;
	}

	public String getOrderurl() {
		return orderurl;
	}

	public void setOrderurl(String orderurl) {
		this.orderurl = orderurl;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}
}
