/*
 * Saves game identifiers and the SDK version as strings in the app's private shared preferences,
 * each under a fixed key, through one shared put helper.
 */
package com.garlaria.sdk.framework.model;

import android.content.Context;

public class GamePrefs {

	public static final String PREFS_NAME = "garlaria_sdk";

	private static void put(Context context, String key, String value) {
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so a read right after sees the new value.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public static void setGameId(Context context, String gid) {
		put(context, "gid", gid);
	}

	public static void setGamePid(Context context, String pid) {
		put(context, "pid", pid);
	}

	public static void setGameMid(Context context, String mid) {
		put(context, "mid", mid);
	}

	public static void setSdkVersion(Context context, String sdkVersion) {
		put(context, "sdkversion", sdkVersion);
	}
}
