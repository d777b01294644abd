/*
 * Wraps the single msg string that JSONParse.parseMsg reads from a reply.
 */
package com.zalrelia.model;

/**
 * 只带提示信息的结果
 */
public class Msg {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
