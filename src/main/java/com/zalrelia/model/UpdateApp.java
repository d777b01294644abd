/*
 * Version-check reply filled by JSONParse.parseUpdateApp. FgysdkTest shows the update dialog
 * offering a later button by default, and hiding it while making the dialog non-cancelable when
 * the server's updatetype is "1". versionurl is the address the update button opens with
 * ACTION_VIEW.
 */
package com.zalrelia.model;

/**
 * 版本更新信息
 */
public class UpdateApp {
	private boolean result;
	private String msg;
	/**
	 * Boxed Boolean, yet parseUpdateApp always sets it from optBoolean, so it is never null after
	 * parsing.
	 */
	private Boolean newversion;
	private String updatetype;
	private String versionurl;
	private String updatecontent;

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

	public Boolean getNewversion() {
		return newversion;
	}

	public void setNewversion(Boolean newversion) {
		this.newversion = newversion;
	}

	public String getUpdatetype() {
		return updatetype;
	}

	public void setUpdatetype(String updatetype) {
		this.updatetype = updatetype;
	}

	public String getVersionurl() {
		return versionurl;
	}

	public void setVersionurl(String versionurl) {
		this.versionurl = versionurl;
	}

	public String getUpdatecontent() {
		return updatecontent;
	}

	public void setUpdatecontent(String updatecontent) {
		this.updatecontent = updatecontent;
	}
}
