/*
 * Order request the game fills before FgPay. FgysdkTest shows an amount of "6" reaching YSDK as
 * recharge value "600", so the amount is scaled by 100 on the way. It also shows an empty billno
 * refused with a toast. No checks happen in this class itself: every field is a plain String that
 * may be null or empty.
 */
package com.zalrelia.model;

/**
 * 游戏填写的支付信息，amount 为整元金额
 */
public class PaymentInfo {
	private String billno;
	private String amount;
	private String extrainfo;
	private String serverid;
	private String istest;
	private String rolename;
	private String rolelevel;
	private String roleid;
	private String agent;
	private String subject;

	public String getBillno() {
		return billno;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getExtrainfo() {
		return extrainfo;
	}

	public void setExtrainfo(String extrainfo) {
		this.extrainfo = extrainfo;
	}

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public String getIstest() {
		return istest;
	}

	public void setIstest(String istest) {
		this.istest = istest;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getRolelevel() {
		return rolelevel;
	}

	public void setRolelevel(String rolelevel) {
		this.rolelevel = rolelevel;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
