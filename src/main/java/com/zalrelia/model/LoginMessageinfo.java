/*
 * Login result handed to the game through ApiListenerInfo. On success FgysdkTest sees the uid, a
 * 32-character gametoken, a ten-digit time in epoch seconds and the session id from
 * AppConfig.Sessid. On failure, msg carries the server's reason, such as the message for an empty
 * appid.
 */
package com.zalrelia.model;

/**
 * 交给游戏的登录结果：result 为 "success" 或 "fail"
 */
public class LoginMessageinfo {
	private String result;
	private String msg;
	private String uid;
	private String time;
	private String gametoken;
	private String sessid;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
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

	public String getSessid() {
		return sessid;
	}

	public void setSessid(String sessid) {
		this.sessid = sessid;
	}
}
