/*
 * Builds MI SDK settings from loaded properties: app id and key, plus integer sdk, splash and exit
 * values that have defaults when their keys are absent.
 */
package com.garlaria.sdk.m.model.bean;

import android.content.Context;

import java.util.Properties;

public class MsdkBean {

	private String mAppId;
	private String mAppKey;
	private int sdk;
	private int showSplash;
	private int showExit;

	public static MsdkBean inflactBean(Context context, Properties properties) {
		if (properties == null) {
			// A null from readPropertites passes straight through as a null bean.
			return null;
		}
		MsdkBean bean = new MsdkBean();
		bean.mAppId = properties.getProperty("mi_appid");
		bean.mAppKey = properties.getProperty("mi_appkey");
		// Absent keys fall back to 101, 1 and 1; a present but non-numeric value makes parseInt
		// throw NumberFormatException.
		bean.setSdk(Integer.parseInt(properties.getProperty("sdk", "101")));
		bean.setShowSplash(Integer.parseInt(properties.getProperty("show_splash", "1")));
		bean.setShowExit(Integer.parseInt(properties.getProperty("show_exit", "1")));
		return bean;
	}

	public String getmAppId() {
		return mAppId;
	}

	public String getmAppKey() {
		return mAppKey;
	}

	public void setSdk(int sdk) {
		this.sdk = sdk;
	}

	public void setShowSplash(int showSplash) {
		this.showSplash = showSplash;
	}

	public void setShowExit(int showExit) {
		this.showExit = showExit;
	}
}
