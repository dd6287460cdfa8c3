/*
 * Drives MISDK as a game would through init, login, account switch, pay and exit, printing each
 * platform callback to standard output. It starts the local login server first, then sets
 * MiCommplatform's login code and account so the login succeeds. After each step, settle pumps the
 * main looper so replies posted from background threads are delivered before the next step starts.
 */
package com.garlaria.sdk.m;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.garlaria.sdk.m.interfaces.PlatformCallBack;
import com.garlaria.sdk.m.platform.MISDK;
import com.garlaria.sdk.server.LoginServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** The game's side, run by the README's start command; not a test. */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() throws Exception {
		LoginServer.start(8765); // the port of garlariaGame.ini's login_url
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MISDK sdk = new MISDK();
		// A dynamic proxy implements every PlatformCallBack method by printing its name and first
		// argument, such as onLoginSuccess Bundle[...].
		sdk.setPlatformCallBack((PlatformCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {PlatformCallBack.class}, (proxy, method, args) -> {
					System.out.println(method.getName() + (args == null ? "" : " " + args[0]));
					return null;
				}));
		sdk.setRoleInfos(new HashMap<>(Map.of("role_balance", "50", "role_vip", "3", "role_partyname", "guild")));
		MiCommplatform mi = MiCommplatform.getInstance();
		// Code 0 with a non-empty uid and session lets the login reach the server and succeed.
		mi.loginCode = 0;
		mi.account = new MiAccountInfo("player1", "session1");
		sdk.mInit(activity);
		sdk.mUserLogin(activity);
		// The login reply comes back on a worker thread and is posted to the main looper, so it
		// must settle before the next step.
		settle();
		// The switch logs in again, now as player2.
		mi.account = new MiAccountInfo("player2", "session2");
		sdk.mUserSwitch(activity);
		settle();
		// payCode is left at MiCommplatform's default, so this pay ends as a cancel.
		sdk.mUserPay(activity, new HashMap<>(Map.of("order_no_m", "order-1", "money", "6", "role_level", "10",
				"role_name", "hero", "role_id", "r-1", "server_name", "s1")));
		settle();
		sdk.mExitGame(activity);
		settle();
	}

	private static void settle() throws InterruptedException {
		// Gives background work about half a second: 25 rounds of a 20 ms sleep, each followed by
		// running the queued main-looper tasks.
		for (int i = 0; i < 25; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
