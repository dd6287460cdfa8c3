/* Stand-in for Xiaomi's game center SDK, which can't be had here: each call answers at once with what its caller set. */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {

	private static MiCommplatform instance;

	/** What it was handed, and what the user does in MI's screens as the example or a test sets it. */
	public MiAppInfo appInfo;
	public MiBuyInfo lastBuyInfo;
	public int loginCode = -12;
	public MiAccountInfo account;
	public int payCode = -18004; // cancel: unpaid unless a test sets 0
	public int exitCode = 10001;

	public static void Init(Context context, MiAppInfo appInfo) {
		instance = new MiCommplatform();
		instance.appInfo = appInfo;
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		listener.finishLoginProcess(loginCode, account);
	}

	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
		lastBuyInfo = buyInfo;
		listener.finishPayProcess(payCode);
	}

	public void miAppExit(Activity activity, OnExitListner listener) {
		listener.onExit(exitCode);
	}
}
