/*
 * Loads a Java properties file from the app's assets folder.
 */
package com.garlaria.sdk.framework.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class CommonUtil {

	public static Properties readPropertites(Context context, String fileName) {
		try (InputStream in = context.getAssets().open(fileName)) {
			Properties properties = new Properties();
			properties.load(in);
			return properties;
		} catch (IOException e) {
			// A missing or unreadable asset gives null, so callers must check before calling
			// getProperty.
			return null;
		}
	}
}
