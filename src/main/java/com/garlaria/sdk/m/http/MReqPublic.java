/*
 * Sends a request body to a URL from the asset config and hands the outcome back on the activity's
 * UI thread, so callers may touch views in the callback.
 */
package com.garlaria.sdk.m.http;

import android.app.Activity;

import com.garlaria.sdk.framework.http.HttpCallBack;
import com.garlaria.sdk.framework.utils.CommonUtil;
import com.garlaria.sdk.m.model.GameConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class MReqPublic {

	/**
	 * Posts the JSON to garlariaGame.ini's login_url off the main thread; the result comes back on it.
	 */
	public static void mLogin(final Activity activity, final String json, final HttpCallBack callBack,
			boolean showLoading) {
		final String url = CommonUtil.readPropertites(activity, GameConfig.CONFIG_FILE_NAME).getProperty("login_url");
		new Thread() {
			// Written by the worker thread, then read by the runnable it posts with runOnUiThread.
			private int code;
			private String content;

			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// With output enabled, HttpURLConnection sends the body as a POST.
					conn.setDoOutput(true);
					conn.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
					code = conn.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {
						Scanner body = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
						content = body.hasNext() ? body.next() : ""; // an empty body is a reply too
					} else {
						// A non-200 status passes that status code and its reason phrase to
						// onFail.
						content = conn.getResponseMessage();
					}
				} catch (IOException e) {
					// -1 marks a connection or I/O failure; a refused connection gives onFail(-1,
					// "java.net.ConnectException: ...").
					code = -1;
					content = e.toString();
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (code == HttpURLConnection.HTTP_OK) {
							callBack.onSuccess(content);
						} else {
							callBack.onFail(code, content);
						}
					}
				});
			}
		}.start();
	}
}
