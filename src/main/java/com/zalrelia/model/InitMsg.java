/*
 * Carries the init reply as JSONParse.parseInitMsg fills it. FgysdkTest expects the session and
 * token kept in AppConfig to be 32 characters, and the qq and phone values to end up in
 * AppConfig.initMap.
 */
package com.zalrelia.model;

/**
 * 初始化结果
 */
public class InitMsg {
	private boolean result;
	private String sessid;
	private String token;
	private String qq;
	private String phone;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getSessid() {
		return sessid;
	}

	public void setSessid(String sessid) {
		this.sessid = sessid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
