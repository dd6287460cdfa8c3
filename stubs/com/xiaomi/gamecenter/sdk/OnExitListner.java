/* Stand-in for Xiaomi's game center SDK: its exit listener. */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {

	void onExit(int code);
}
