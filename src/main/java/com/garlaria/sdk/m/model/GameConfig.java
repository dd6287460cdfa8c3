/*
 * Loads the game's gid, pid, mid, SDK version and debug flag from the garlariaGame.ini properties
 * read through CommonUtil. Each missing or outdated entry is reported with a short toast. The
 * values are then saved to GamePrefs and returned in an MAppBean.
 */
package com.garlaria.sdk.m.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.garlaria.sdk.framework.model.GamePrefs;
import com.garlaria.sdk.framework.utils.CommonUtil;
import com.garlaria.sdk.m.model.bean.MAppBean;

import java.util.Properties;

public class GameConfig {
	
	public static String CONFIG_FILE_NAME = "garlariaGame.ini";

	/**
	 * Returns null only when readPropertites yields null; otherwise a bean is returned even when
	 * checks fail, holding whatever values were read, null included.
	 */
	public static MAppBean readAppConfig(Context context) {
		
		MAppBean bean = new MAppBean();
		Properties properties =  CommonUtil.readPropertites(context, CONFIG_FILE_NAME);
		
		if (properties != null) {
			String gid = properties.getProperty("gid");
			String pid = properties.getProperty("pid");
			String mid = properties.getProperty("mid");
			String sdkVersion = properties.getProperty("sdkversion");
			String sdkDebug = properties.getProperty("sdk_debug");

			// The checks form one else-if chain, so at most one toast appears: with gid and pid
			// both missing, only the gid message shows. An empty sdk_debug is set to "0" and ends
			// the chain before the "2.0.0" comparison.
			if(TextUtils.isEmpty(gid)){
				showToast(context, "please cheak assets/garlariaGame.ini，gid is null!");
				
			} else if(TextUtils.isEmpty(pid)){
				showToast(context, "please cheak assets/garlariaGame.ini，pid  is null!");
			} else if(TextUtils.isEmpty(mid)){
				showToast(context, "please cheak assets/garlariaGame.ini，mid  is null!");
			} else if(TextUtils.isEmpty(sdkVersion)){
				showToast(context, "please cheak assets/garlariaGame.ini，sdkversion is null!");
			} else if(TextUtils.isEmpty(sdkDebug)){
				sdkDebug = "0";
			} else if(!"2.0.0".equals(sdkVersion)) {
				showToast(context, "please cheak assets/garlariaGame.ini，sdkversion is old!");
			}
			// Runs whether or not a check above failed, so empty values still reach GamePrefs and
			// the bean.
			GamePrefs.setGameId(context, gid);
			GamePrefs.setGamePid(context, pid);
			GamePrefs.setGameMid(context, mid);
			GamePrefs.setSdkVersion(context, sdkVersion);
			bean.setGid(gid);
			bean.setPid(pid);
			bean.setMid(mid);
			bean.setSdkVer(sdkVersion);
			// Debug is on only for the exact string "1"; "0", "true" or null all give false.
			bean.setDebug("1".equals(sdkDebug));
		} else {
			bean = null;
		}
		return bean;
	}
	
	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

}
