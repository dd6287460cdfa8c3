/*
 * Checks MISDK against MiCommplatform and a local login server: each test records PlatformCallBack
 * calls as strings in events and compares them with the expected text. setUp installs the
 * recording proxy and runs mInit, which makes onInitSuccess the first event, then starts the login
 * server on the port the ini names. tearDown stops the server and restores the config file name.
 * await waits for replies by pumping the main looper, so a count passed to it includes the init
 * event.
 */
package com.garlaria.sdk.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.garlaria.sdk.framework.model.GamePrefs;
import com.garlaria.sdk.m.interfaces.PlatformCallBack;
import com.garlaria.sdk.m.model.GameConfig;
import com.garlaria.sdk.m.platform.MISDK;
import com.garlaria.sdk.m.platform.MISDKApplication;
import com.garlaria.sdk.server.LoginServer;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class MISDKTest {

	private final List<String> events = new ArrayList<>();
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Shared MI instance; its fields set what login, pay and exit report.
	 */
	private final MiCommplatform mi = MiCommplatform.getInstance();
	private final MISDK sdk = new MISDK();
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		sdk.setPlatformCallBack((PlatformCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {PlatformCallBack.class},
				(proxy, method, args) -> events.add(method.getName() + (args == null ? "" : " " + args[0]))));
		sdk.mInit(activity);
		server = LoginServer.start(8765); // garlariaGame.ini's login_url
	}

	@After
	public void tearDown() {
		server.stop(0);
		// CONFIG_FILE_NAME is static, so the change made in gameConfig would otherwise carry into
		// later tests.
		GameConfig.CONFIG_FILE_NAME = "garlariaGame.ini";
	}

	/** Runs the main looper until count callbacks or two seconds; gives the last. */
	private String await(int count) throws InterruptedException {
		// With count 0 the loop is skipped and this single idle runs queued tasks; events always
		// holds onInitSuccess, so a last element exists.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 100 && events.size() < count; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return events.get(events.size() - 1);
	}

	@Test
	public void appStartInitsMiWithTheIniAppIdAndKey() {
		assertTrue(activity.getApplication() instanceof MISDKApplication);
		// The app id and key come from the ini read at application start.
		assertEquals("2882303761500000000 5880000000000", mi.appInfo.appId + " " + mi.appInfo.appKey);
	}

	@Test
	public void gameConfig() {
		assertTrue(GameConfig.readAppConfig(activity).isDebug());
		// mInit's config read stored these four keys; the TreeMap sorts them so the text is
		// stable.
		assertEquals("{gid=1001, mid=20, pid=1, sdkversion=2.0.0}",
				new TreeMap<>(activity.getSharedPreferences(GamePrefs.PREFS_NAME, 0).getAll()).toString());

		GameConfig.CONFIG_FILE_NAME = "garlariaMsdk.ini"; // readable, but holds no gid
		GameConfig.readAppConfig(activity);
		// A readable file without a gid shows this toast.
		assertEquals("please cheak assets/garlariaGame.ini，gid is null!", ShadowToast.getTextOfLatestToast());
		GameConfig.CONFIG_FILE_NAME = "missing.ini";
		// An unreadable file makes readAppConfig return null.
		assertNull(GameConfig.readAppConfig(activity));
	}

	@Test
	public void init() {
		assertEquals(List.of("onInitSuccess"), events);
		// The first garlaria log line shows mInit logged, so debug is on.
		assertEquals("MI --> mInit", ShadowLog.getLogsForTag("garlaria").get(0).msg);
	}

	@Test
	public void pay() throws Exception {
		HashMap<String, String> payInfo = new HashMap<>(Map.of("order_no_m", "o-1", "money", "12.9",
				"role_level", "7", "role_name", "hero", "role_id", "r-1", "server_name", "s1"));
		sdk.mUserPay(activity, payInfo);
		// The default payCode cancels, giving the second event after onInitSuccess.
		assertEquals("onPayFail mi pay cancel.", await(2));
		// Money 12.9 reaches MI as amount 12, and with no role infos set the extras use fixed
		// values such as balance 0 and vip 0.
		assertEquals("o-1 12 Bundle[{serverName=s1, partyName=无, roleId=r-1, balance=0, roleName=hero, lv=7, vip=0}]",
				mi.lastBuyInfo.cpOrderId + " " + mi.lastBuyInfo.amount + " " + mi.lastBuyInfo.extraInfo);

		sdk.setRoleInfos(new HashMap<>(Map.of("role_balance", "50", "role_vip", "3", "role_partyname", "guild")));
		// Expected last event after each pay code: 0 succeeds with an empty Bundle, -18003 errors
		// and -18006 gives execute.
		String[][] codes = {{"0", "onPaySuccess Bundle[{}]"}, {"-18003", "onPayFail mi pay error."},
				{"-18006", "onPayFail mi pay execute."}, {"1", "onPayFail mi pay execute."}};
		for (String[] code : codes) {
			mi.payCode = Integer.parseInt(code[0]);
			sdk.mUserPay(activity, payInfo);
			assertEquals(code[1], await(events.size() + 1));
		}
		// With role infos set, partyName comes from role_partyname.
		assertEquals("guild", mi.lastBuyInfo.extraInfo.getString("partyName"));
		// Init, cancel and three of the four codes make 5; code 1 adds no event, so its await
		// returned the -18006 event again.
		assertEquals(5, events.size());

		payInfo.put("money", "twelve");
		payInfo.put("order_no_m", "o-2");
		sdk.mUserPay(activity, payInfo);
		await(0);
		// Non-numeric money stops the pay before miUniPay, so lastBuyInfo still holds o-1.
		assertEquals("o-1", mi.lastBuyInfo.cpOrderId);
	}

	@Test
	public void exit() throws Exception {
		mi.exitCode = 0;
		sdk.mExitGame(activity);
		await(0);
		mi.exitCode = 10001;
		sdk.mExitGame(activity);
		await(0);
		// Of the two exits, only one reports onExitGameSuccess.
		assertEquals(List.of("onInitSuccess", "onExitGameSuccess"), events);
	}

	@Test
	public void login() throws Exception {
		mi.loginCode = 0;
		mi.account = new MiAccountInfo("u42", "sess");
		sdk.mUserLogin(activity);
		// The token is LoginServer's hex hash of uid and session.
		assertEquals("onLoginSuccess Bundle[{user_id=mi_u42, token=9166fd99}]", await(2));
	}

	@Test
	public void loginErrors() throws Exception {
		// Each MI login code maps to one callback; with code 0 the empty session reaches the
		// server, which refuses it.
		Object[][] cases = {{-12, "onLoginCancel"}, {-102, "onLoginFail mi login fail."},
				{-18006, "onLoginFail mi login doing, please wait."}, {7, "onLoginFail mi login fail. unknown reason."},
				{0, "onLoginFail uid or session is empty"}};
		mi.account = new MiAccountInfo("u42", "");
		for (Object[] c : cases) {
			mi.loginCode = (Integer) c[0];
			sdk.mUserLogin(activity);
			assertEquals(c[1], await(events.size() + 1));
		}
		// With the server stopped the POST fails, and the exception text reaches onLoginFail.
		server.stop(0);
		mi.account = new MiAccountInfo("u42", "sess");
		sdk.mUserLogin(activity);
		assertTrue(await(events.size() + 1).startsWith("onLoginFail java.net.ConnectException"));
	}

	@Test
	public void switchAccount() throws Exception {
		mi.loginCode = 0;
		mi.account = new MiAccountInfo("u7", "s7");
		sdk.mUserSwitch(activity);
		// The expected token is computed the same way LoginServer builds it.
		assertEquals("onSwitchSuccess Bundle[{user_id=mi_u7, token=" + Integer.toHexString("u7:s7".hashCode()) + "}]", await(2));
		mi.loginCode = -12;
		sdk.mUserSwitch(activity);
		// Switch outcomes go to the switch callbacks, not the login ones.
		assertEquals("onSwitchCancel", await(3));
		mi.loginCode = -102;
		sdk.mUserSwitch(activity);
		assertEquals("onSwitchFail mi login fail.", await(4));
	}
}
