/*
 * Callbacks the game implements to learn how init, login, account switch, pay and exit ended;
 * PlatformCore's handlers choose among the login and switch ones.
 */
package com.garlaria.sdk.m.interfaces;

import android.os.Bundle;

public interface PlatformCallBack {

	void onInitSuccess();

	void onLoginSuccess(Bundle bundle);

	void onLoginFail(String msg);

	void onLoginCancel();

	void onSwitchSuccess(Bundle bundle);

	void onSwitchFail(String msg);

	void onSwitchCancel();

	void onPaySuccess(Bundle bundle);

	void onPayFail(String msg);

	void onExitGameSuccess();
}
