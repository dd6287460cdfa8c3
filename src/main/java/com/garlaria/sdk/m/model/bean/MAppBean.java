/*
 * Holds the configured game id, pid, mid, SDK version and debug flag; only the debug flag can be
 * read back.
 */
package com.garlaria.sdk.m.model.bean;

public class MAppBean {

	private String gid;
	private String pid;
	private String mid;
	private String sdkVer;
	/**
	 * Controls whether PlatformCore.sendLog writes to the log.
	 */
	private boolean debug;

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setSdkVer(String sdkVer) {
		this.sdkVer = sdkVer;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}
}
