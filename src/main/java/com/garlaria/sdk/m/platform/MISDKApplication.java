package com.garlaria.sdk.m.platform;

import android.app.Application;
import android.content.Context;

import com.garlaria.sdk.m.model.bean.MsdkBean;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MISDKApplication extends Application {
  private Context mContext;

  @Override
  public void onCreate() {
    super.onCreate();

    this.mContext = this;
    this.miSdkInit();
  }

  /**
   * This runs in Application.onCreate, so MI is set up before any activity starts. The app id and
   * key come from garlariaMsdk.ini.
   */
  private void miSdkInit() {
	  
	  MsdkBean mBean = MacConfig.initConfig(getApplicationContext());
	  if(mBean != null){
		 String miAppId = mBean.getmAppId();
		 String miAppKey = mBean.getmAppKey();
		 
		 MiAppInfo appInfo = new MiAppInfo();
		    appInfo.setAppId(miAppId);
		    appInfo.setAppKey(miAppKey);
		    MiCommplatform.Init(this, appInfo);
	  }
  }
}
