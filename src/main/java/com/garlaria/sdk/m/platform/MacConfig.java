/*
 * Builds the MsdkBean, with MiCommplatform app id and key, from garlariaMsdk.ini.
 */
package com.garlaria.sdk.m.platform;

import android.content.Context;

import com.garlaria.sdk.framework.utils.CommonUtil;
import com.garlaria.sdk.m.model.bean.MsdkBean;

import java.util.Properties;

public class MacConfig {
	
	public static String CONFIG_FILE_NAME = "garlariaMsdk.ini";
	
	public static MsdkBean initConfig(Context context){
		Properties mProperties =  CommonUtil.readPropertites(context, CONFIG_FILE_NAME);
		MsdkBean mBean = MsdkBean.inflactBean(context, mProperties);
		// When inflactBean gives null, a bean with sdk 101 and splash and exit set to 1 is
		// returned, so callers never get null.
		if(mBean == null){
			mBean = new MsdkBean();
			mBean.setSdk(101);
			mBean.setShowSplash(1);
			mBean.setShowExit(1);
		}
		
		return mBean;
	}
}
