/* Stand-in for Xiaomi's game center SDK: its pay listener. */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {

	void finishPayProcess(int code);
}
