/*
 * Callback for one HTTP request: reply body, or failure code and message.
 */
package com.garlaria.sdk.framework.http;

public interface HttpCallBack {

	void onSuccess(String content);

	void onFail(int code, String msg);
}
