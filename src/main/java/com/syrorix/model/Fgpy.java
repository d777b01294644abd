/*
 * Holds the order-creation reply that JSONParse.parseFusionpay fills from the server's JSON.
 * result must be present, while msg, payself, uid, orderid and purl read as empty strings when
 * absent.
 */
package com.syrorix.model;

/**
 * 下单结果
 */
public class Fgpy {
	private boolean result;
	private String msg;
	private String payself;
	private String uid;
	private String orderid;
	private String purl;

	public boolean isResult() {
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

	public String getPayself() {
		return payself;
	}

	public void setPayself(String payself) {
		this.payself = payself;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getPurl() {
		return purl;
	}

	public void setPurl(String purl) {
		this.purl = purl;
	}
}
