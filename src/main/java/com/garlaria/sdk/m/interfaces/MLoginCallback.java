/*
 * Receives a login result: a user Bundle, a failure message, or a switch.
 */
package com.garlaria.sdk.m.interfaces;

import android.os.Bundle;

public interface MLoginCallback {

	void onSwitch();

	void onSuccess(Bundle bundle);

	void onFail(String msg);
}
