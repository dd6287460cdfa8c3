/*
 * Connects the PlatformCore flow to MiCommplatform. Login, switch, pay and exit requests are
 * posted to the main thread, and MiCommplatform result codes are turned into platform callbacks. A
 * login result goes through miLoginHandler. On success, uid and session are sent to the server
 * with MReqPublic.mLogin, and mLoginSuccess parses the reply before the login or switch callback
 * fires. The isPlatformSwitch flag, set by mUserLogin or mUserSwitch, picks which callback family
 * gets the outcome. mInit must run first because it stores the Activity every MiCommplatform call
 * uses.
 */
package com.garlaria.sdk.m.platform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garlaria.sdk.framework.http.HttpCallBack;
import com.garlaria.sdk.m.controller.PlatformCore;
import com.garlaria.sdk.m.http.MReqPublic;
import com.garlaria.sdk.m.interfaces.MLoginCallback;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;

/**
 * @Description: 小米游戏SDK接入类
 */
public class MISDK extends PlatformCore {
	/**
	 * Read when a result arrives, not when the request is made, so it reflects the latest login or
	 * switch call.
	 */
	private boolean isPlatformSwitch = false;

	private Activity mActivity;
	@Override
	public void mInit(Context context) {
		super.mInit(context);
		// The context must be an Activity, or this cast throws ClassCastException.
		this.mActivity = (Activity) context;

		sendLog("MI --> mInit");
		// No MiCommplatform call happens here; MiCommplatform.Init runs in
		// MISDKApplication.onCreate, so init success is reported at once.
		sdkInit();
	}

	@Override
	public void mUserLogin(Context context) {
		super.mUserLogin(context);
		sendLog("MI --> mUserLogin");

		isPlatformSwitch = false;

		// Posting to mHandler makes sdkLogin run on the main thread whichever thread called
		// mUserLogin.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				sdkLogin();
			}
		});
	}

	@Override
	public void mUserSwitch(Context activity) {
		super.mUserSwitch(activity);
		sendLog("MI --> mUserSwitch");

		// The same sdkLogin serves both paths; only this flag sends the result to the switch
		// callbacks.
		isPlatformSwitch = true;
		
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				sdkLogin();
			}
		});
	}

	@Override
	public void mUserPay(Context context, final HashMap<String, String> payInfo) {
		super.mUserPay(context, payInfo);
		sendLog("MI --> mUserPay");

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				sdkPay(payInfo);
			}
		});
	}

	@Override
	public void mExitGame(Context context) {
		super.mExitGame(context);
		
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Only code 10001, the user confirming exit, reports success; any other code sends
				// no callback.
				MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
					@Override
					public void onExit(int code) {
						// 10001: 用户确认退出
						if (code == 10001) {
							getPlatformCallBack().onExitGameSuccess();
						}
					}
				});
			}
		});
	}

	/**
	 * 执行mi渠道初始化
	 */
	private void sdkInit() {
		sendLog("MI --> onInitSuccess.");
		getPlatformCallBack().onInitSuccess();
	}

	/**
	 * 执行mi渠道登录动作
	 */
	private void sdkLogin() {
		MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
				// The result code travels as msg.what and the account as msg.obj, handing handling
				// to miLoginHandler on the main looper.
				miLoginHandler.obtainMessage(code, miAccountInfo).sendToTarget();
			}
		});
	}

	/**
	 * mi渠道登录动作回调
	 */
	@SuppressLint("HandlerLeak")
	private Handler miLoginHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			final int resultCode = msg.what;
			MiAccountInfo result = (MiAccountInfo) msg.obj;

			// The account object is read only for code 0, where uid and session are packed into a
			// map for server verification.
			switch (resultCode) {
			case 0: // 登录成功
				String uid = result.getUid();
				String session = result.getSessionId();
				sendLog("MI --> login --> onSuccess\nuid --> " + uid);
				HashMap<String, String> mUserInfo = new HashMap<String, String>();
				mUserInfo.put("uid", uid);
				mUserInfo.put("session", session);
				mLogin2Server(mUserInfo);
				break;
				
			case -18006: // 操作正在执行
				sendLog("MI --> login --> login executed.");
				handleLoginAndSwitchCallbackFail(isPlatformSwitch, "mi login doing, please wait.");
				break;

			case -102: // 登录失败
				sendLog("MI --> login --> login fail");
				handleLoginAndSwitchCallbackFail(isPlatformSwitch, "mi login fail.");
				break;

			// Cancel (-12) is the only code reported as a cancel; -18006, -102 and every unlisted
			// code are reported as failures, each with its own message.
			case -12: // 登录取消
				sendLog("MI --> login --> login cancel.");
				handleLoginAndSwitchCallbackCancel(isPlatformSwitch);
				break;

			default:
				sendLog("MI --> login --> login fail, unknown reason.");
				handleLoginAndSwitchCallbackFail(isPlatformSwitch, "mi login fail. unknown reason.");
				break;
			}
		}
	};

	/**
	 * 将mi渠道登录数据提交到服务器验证
	 * 
	 * @param loginData
	 *            登录数据
	 */
	private void mLogin2Server(HashMap<String, String> loginData) {
		// The map is sent as JSON from PlatformCore.mapToJson. An HTTP failure or a reply that
		// mLoginSuccess rejects both end in the fail callback, and the onSwitch hook does nothing.
		MReqPublic.mLogin(mActivity, PlatformCore.mapToJson(loginData), new HttpCallBack() {
			@Override
			public void onSuccess(String content) {
				mLoginSuccess(content, new MLoginCallback() {
					@Override
					public void onSwitch() {
					}

					@Override
					public void onSuccess(Bundle bundle) {
						sendLog("\u767b\u5f55\u8fd4\u56de\u6570\u636e" + bundle.toString());
						handleLoginAndSwitchCallbackBundle(isPlatformSwitch, bundle);
					}

					@Override
					public void onFail(String msg) {
						handleLoginAndSwitchCallbackFail(isPlatformSwitch, msg);
					}
				});
			}

			@Override
			public void onFail(int code, String msg) {
				handleLoginAndSwitchCallbackFail(isPlatformSwitch, msg);
			}
		}, false);
	}

	/**
	 * 执行mi渠道支付动作
	 * 
	 * @param payInfo
	 *            支付数据
	 */
	@SuppressWarnings("deprecation")
	private void sdkPay(HashMap<String, String> payInfo) {
		MiBuyInfo mibuyInfo = new MiBuyInfo();
		// order_no_m fills both the order id and the user info, so the order number comes back
		// with the payment.
		mibuyInfo.setCpOrderId(payInfo.get("order_no_m"));
		mibuyInfo.setCpUserInfo(payInfo.get("order_no_m"));

		double money = 0;
		try {
			// A non-numeric money value reports onPayFail and stops before any MiCommplatform
			// call.
			money = Double.parseDouble(payInfo.get("money"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			getPlatformCallBack().onPayFail("money is not a number.");
			return;
		}
		
		// The int cast drops the fraction, so a money of "9.99" is sent as an amount of 9.
		mibuyInfo.setAmount((int) money);

		String balance = "0";
		String vip = "0";
		String partyName = "无";
		// The defaults apply only when getRoleInfos() is null; otherwise the three values are
		// taken as stored, even if null.
		if(getRoleInfos()!=null){
			balance = (String) getRoleInfos().get("role_balance");
			vip = (String) getRoleInfos().get("role_vip");
			partyName = (String) getRoleInfos().get("role_partyname");
		}
		
		Bundle mBundle = new Bundle();
		mBundle.putString("balance", balance);
		mBundle.putString("vip", vip);
		mBundle.putString("partyName", partyName);
		mBundle.putString("lv", payInfo.get("role_level"));
		mBundle.putString("roleName", payInfo.get("role_name"));
		mBundle.putString("roleId", payInfo.get("role_id"));
		mBundle.putString("serverName", payInfo.get("server_name"));
		mibuyInfo.setExtraInfo(mBundle);

		try {
			// An exception from miUniPay is only printed, so no pay callback is sent in that case.
			MiCommplatform.getInstance().miUniPay(mActivity, mibuyInfo,
					new OnPayProcessListener() {
						@Override
						public void finishPayProcess(int code) {
							sendLog("MI --> pay --> pay finish.");
							// Only the code matters to miPayHandler; the empty string object is
							// never read.
							miPayHandler.obtainMessage(code, "").sendToTarget();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * mi渠道支付动作回调
	 */
	@SuppressLint("HandlerLeak")
	private Handler miPayHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			final int resultCode = msg.what;

			// Only these four codes are handled, so any other code sends no pay callback. Cancel
			// and in-progress are reported through onPayFail, and success passes an empty Bundle.
			switch (resultCode) {
			case 0: // 支付成功
				sendLog("MI --> pay --> pay success.");
				getPlatformCallBack().onPaySuccess(new Bundle());
				break;
			case -18003: // 支付失败
				sendLog("MI --> pay --> pay error.");
				getPlatformCallBack().onPayFail("mi pay error.");
				break;
			case -18004: // 支付取消
				sendLog("MI --> pay --> pay cancel.");
				getPlatformCallBack().onPayFail("mi pay cancel.");
				break;
			case -18006: // 操作正在执行
				sendLog("MI --> pay --> pay execute.");
				getPlatformCallBack().onPayFail("mi pay execute.");
				break;
			}
		}
	};

	/**
	 * Used only to post Runnables onto the main thread; like every field, it is set at
	 * construction, before any method runs.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
}
