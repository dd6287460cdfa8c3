/*
 * Keeps the state a platform integration shares (the game's callback, role info and app config
 * read at init) and sends login and switch results to the matching callback. mInit must run first
 * so sendLog knows whether debug is on; the user, pay and exit methods have empty bodies here.
 * mLoginSuccess turns a login server's JSON reply into a Bundle for an MLoginCallback.
 */
package com.garlaria.sdk.m.controller;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.garlaria.sdk.m.interfaces.MLoginCallback;
import com.garlaria.sdk.m.interfaces.PlatformCallBack;
import com.garlaria.sdk.m.model.GameConfig;
import com.garlaria.sdk.m.model.bean.MAppBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class PlatformCore {

	private PlatformCallBack mPlatformCallBack;
	/**
	 * Extra role data set by the game; stays null until setRoleInfos is called.
	 */
	private HashMap<String, Object> mRoleInfos;
	private MAppBean mAppBean;

	public void setPlatformCallBack(PlatformCallBack callBack) {
		this.mPlatformCallBack = callBack;
	}

	public PlatformCallBack getPlatformCallBack() {
		return mPlatformCallBack;
	}

	public void setRoleInfos(HashMap<String, Object> roleInfos) {
		this.mRoleInfos = roleInfos;
	}

	public HashMap<String, Object> getRoleInfos() {
		return mRoleInfos;
	}

	public void mInit(Context context) {
		mAppBean = GameConfig.readAppConfig(context);
	}

	public void mUserLogin(Context context) {
	}

	public void mUserSwitch(Context context) {
	}

	public void mUserPay(Context context, HashMap<String, String> payInfo) {
	}

	public void mExitGame(Context context) {
	}

	public void sendLog(String msg) {
		// Before mInit, or when readAppConfig gave null, mAppBean is null and nothing is logged.
		if (mAppBean != null && mAppBean.isDebug()) {
			Log.d("garlaria", msg);
		}
	}

	public static String mapToJson(HashMap<String, String> map) {
		return new JSONObject(map).toString();
	}

	// The login server's reply: code 0 with the user data, else a refusal with msg.
	public void mLoginSuccess(String content, MLoginCallback callback) {
		try {
			JSONObject reply = new JSONObject(content);
			// A missing or non-numeric code reads as -1 and counts as a refusal; for example
			// {"code":1,"msg":"uid or session is empty"} calls onFail with that msg.
			if (reply.optInt("code", -1) != 0) {
				callback.onFail(reply.optString("msg"));
				return;
			}
			// getJSONObject throws when data is absent, which lands in the catch and fails the
			// login with the exception text.
			JSONObject data = reply.getJSONObject("data");
			Bundle bundle = new Bundle();
			for (Iterator<String> keys = data.keys(); keys.hasNext();) {
				String key = keys.next();
				// Each field of data is copied as a string; getString turns non-string values into
				// their text.
				bundle.putString(key, data.getString(key));
			}
			callback.onSuccess(bundle);
		} catch (JSONException e) {
			callback.onFail(e.getMessage());
		}
	}

	/**
	 * mPlatformCallBack must be set before any of these handlers run; isSwitch picks the switch
	 * callbacks over the login ones.
	 */
	public void handleLoginAndSwitchCallbackBundle(boolean isSwitch, Bundle bundle) {
		if (isSwitch) {
			mPlatformCallBack.onSwitchSuccess(bundle);
		} else {
			mPlatformCallBack.onLoginSuccess(bundle);
		}
	}

	public void handleLoginAndSwitchCallbackFail(boolean isSwitch, String msg) {
		if (isSwitch) {
			mPlatformCallBack.onSwitchFail(msg);
		} else {
			mPlatformCallBack.onLoginFail(msg);
		}
	}

	public void handleLoginAndSwitchCallbackCancel(boolean isSwitch) {
		if (isSwitch) {
			mPlatformCallBack.onSwitchCancel();
		} else {
			mPlatformCallBack.onLoginCancel();
		}
	}
}
