/*
 * Tests the AppConnect shell under Robolectric together with the platform class it loads: points
 * bookkeeping, replay of calls made before loading, online parameters, package download and the
 * Base64 helper. Each test takes the shared instance from AppConnect.getInstance and blocks in
 * TestPlatform.loaded until AppConnect.implInstance is set, and tearDown resets that static state
 * so neither the singleton nor the started activities carry over. Online parameters are seeded
 * into the AdPlatformConfig preferences before a load, and a later load leaves them in AppSettings
 * under AttrConfig, where getConfig with a default reads them.
 */
package com.rendador;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppConnectTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** Stores the platform's online parameters; they are published when the platform loads. */
	private void setOnlineParameters(String... keyValues) {
		// Arguments alternate key, value; an odd count throws on the last key. commit writes
		// synchronously, so the values are stored before the platform loads.
		android.content.SharedPreferences.Editor editor = activity.getSharedPreferences("AdPlatformConfig", Context.MODE_PRIVATE).edit();
		for (int i = 0; i < keyValues.length; i += 2) {
			editor.putString(keyValues[i], keyValues[i + 1]);
		}
		editor.commit();
	}

	private AppConnect loadPlatform() throws Exception {
		AppConnect connect = AppConnect.getInstance("app", "key", activity);
		// getInstance starts the load; loaded registers the activity for reset and waits until the
		// platform is in place.
		TestPlatform.loaded(activity);
		return connect;
	}

	@After
	public void tearDown() throws Exception {
		TestPlatform.reset();
	}

	@Test
	public void pointsAreAwardedSpentAndRefused() throws Exception {
		AppConnect connect = loadPlatform();
		final List<String> answers = new ArrayList<String>();
		UpdatePointsNotifier notifier = new UpdatePointsNotifier() {
			public void getUpdatePoints(String pointsUnit, int points) {
				answers.add(pointsUnit + points);
			}

			public void getUpdatePointsFailed(String error) {
				answers.add("failed: " + error);
			}
		};
		// drain waits until the tasks queued so far have run, so each answer is in before the next
		// call: award 30 gives 30, spend 10 leaves 20, spend 50 is refused with 积分不足 and leaves
		// 20, which getPoints then reports.
		connect.awardPoints(30, notifier);
		TestPlatform.drain();
		connect.spendPoints(10, notifier);
		TestPlatform.drain();
		connect.spendPoints(50, notifier);
		TestPlatform.drain();
		connect.getPoints(notifier);
		TestPlatform.drain();
		assertEquals(List.of("积分30", "积分20", "failed: 积分不足", "积分20"), answers);
	}

	@Test
	public void callsBeforeLoadingAreReplayed() throws Exception {
		LinearLayout banner = new LinearLayout(activity);
		LinearLayout mini = new LinearLayout(activity);
		AppConnect connect = AppConnect.getInstance("app", "key", activity);
		// None of these calls can reach the platform yet; the shell keeps them and plays them back
		// once it loads, which the assertions after loaded check.
		connect.setCrashReport(true);
		connect.initAdInfo();
		connect.initPopAd(activity);
		connect.showBannerAd(activity, banner);
		connect.showMiniAd(activity, mini, 5);
		connect.showPopAd(activity, 1);
		assertTrue(connect.pendingCrashReport);
		TestPlatform.loaded(activity);
		assertFalse(connect.pendingCrashReport);
		assertEquals("横幅广告", ((TextView) banner.getChildAt(0)).getText());
		assertEquals("迷你广告", ((TextView) mini.getChildAt(0)).getText());
		assertEquals(2, connect.getAdInfoList().size());
		assertTrue(connect.getPopAdDialog().isShowing());
	}

	@Test
	public void aFailedBackgroundLoadFallsBackAndReplaysPendingCalls() throws Exception {
		AppConnect connect = AppConnect.getInstance("app", "key", activity);
		connect.initPopAd(activity);
		// onPostExecute with null acts as a background load that yielded no class; the pending
		// initPopAd must still take effect, and loaded then waits for the real load to finish
		// before tearDown.
		new LibraryLoadTask(connect, activity, "app", "key", AppConnect.queryParams, SdkConfig.getRemoteDir()).onPostExecute(null);
		assertTrue(connect.hasPopAd(activity));
		TestPlatform.loaded(activity);
	}

	@Test
	public void anInstanceMadeWithOnlyAnAppIdSendsThatId() throws Exception {
		// queryParams is static and survives earlier tests, so it is cleared to see only what this
		// instance builds.
		AppConnect.queryParams = "";
		AppConnect.getInstance("app2", activity);
		TestPlatform.loaded(activity);
		assertEquals("app_id=app2&cver=" + AppConnect.LIBRARY_VERSION_NUMBER, AppConnect.queryParams);
	}

	@Test
	public void publicCallsReachThePlatform() throws Exception {
		AppConnect connect = loadPlatform();
		// Once created, the same instance is returned for any app id.
		assertSame(connect, AppConnect.getInstance(activity));
		assertSame(connect, AppConnect.getInstance("other", activity));

		connect.showOffers(activity);
		connect.showOffers(activity, "u1");
		connect.showAppOffers(activity);
		connect.showAppOffers(activity, "u1");
		connect.showGameOffers(activity);
		connect.showGameOffers(activity, "u1");
		connect.showTuanOffers(activity);
		connect.showTuanOffers(activity, "u1");
		connect.showMore(activity);
		connect.showMore(activity, "u1");
		connect.showFeedback(activity);
		connect.checkUpdate(activity);
		connect.initAdInfo();
		AdInfo ad = connect.getAdInfo();
		assertEquals("示例广告1", ad.getAdName());
		assertEquals(10, ad.getAdPoints());
		assertEquals("ad2", ((AdInfo) connect.getAdInfoList().get(1)).getAdId());
		connect.clickAd(activity, "ad2");
		connect.downloadAd(activity, "ad1");
		// Each page shows a toast with its name; the ad pages add the ad's name, so clickAd on ad2
		// yields 示例广告2.
		for (String page : new String[] { "积分墙", "积分墙 u1", "应用推荐", "应用推荐 u1", "游戏推荐", "游戏推荐 u1",
				"团购推荐", "团购推荐 u1", "更多应用", "更多应用 u1", "用户反馈", "检查更新", "打开广告 示例广告2",
				"下载广告 示例广告1" }) {
			assertTrue(page, org.robolectric.shadows.ShadowToast.showedToast(page));
		}

		connect.setAdBackColor(Color.RED);
		connect.setAdForeColor(Color.YELLOW);
		LinearLayout banner = new LinearLayout(activity);
		connect.showBannerAd(activity, banner);
		TextView bannerText = (TextView) banner.getChildAt(0);
		assertEquals(Color.RED, ((ColorDrawable) bannerText.getBackground()).getColor());
		assertEquals(Color.YELLOW, bannerText.getCurrentTextColor());

		// No pop ad exists until initPopAd runs on the loaded platform.
		assertFalse(connect.hasPopAd(activity));
		connect.initPopAd(activity);
		assertTrue(connect.hasPopAd(activity));
		assertEquals(1, connect.getPopAdView(activity).getChildCount());
		assertEquals(120, connect.getPopAdView(activity, 120, 80).getLayoutParams().width);
		connect.showPopAd(activity);
		assertTrue(connect.getPopAdDialog().isShowing());

		connect.setPointsCache(true);
		connect.setUpdatePointsFlag(true);
		connect.initFunAd(activity);
		// With the platform loaded, initFunAd runs at once and leaves nothing pending.
		assertFalse(connect.pendingFunAdInit);

		connect.showBrowser(activity, "http://127.0.0.1/page");
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://127.0.0.1/page", page.getDataString());
		connect.showPlayer(activity, "http://127.0.0.1/video.mp4", true);
		assertEquals("video/*", shadowOf(activity).getNextStartedActivity().getType());

		// close drops the singleton, so the next getInstance builds a new shell that loads again;
		// waiting for it keeps that load from running into tearDown.
		connect.close();
		AppConnect next = AppConnect.getInstance(activity);
		assertNotSame(connect, next);
		TestPlatform.loaded(activity);
	}

	@Test
	public void onlineParametersArePublishedAndRead() throws Exception {
		AppConnect connect = loadPlatform();
		setOnlineParameters("allstr", "通知");
		// Nothing published yet: a null default asks the platform, any other default is kept.
		assertEquals("通知", connect.getConfig("allstr"));
		assertEquals("默认", connect.getConfig("allstr", "默认"));

		// After closing and loading again, AppSettings holds the seeded parameter as
		// key[=]value[;], and getConfig then prefers it over the default and falls back to the
		// default only for unknown keys.
		connect.close();
		connect = loadPlatform();
		assertEquals("allstr[=]通知[;]", activity.getSharedPreferences("AppSettings", Context.MODE_PRIVATE).getString("AttrConfig", ""));
		assertEquals("通知", connect.getConfig("allstr", "默认"));
		assertEquals("默认", connect.getConfig("missing", "默认"));
	}

	@Test
	public void parseAttrConfigKeepsWellFormedItems() throws Exception {
		AppConnect connect = loadPlatform();
		// Items are split on [;] and each on [=]; a leading space is trimmed, the trailing [;] is
		// optional, and an item without exactly one [=] or with an empty key is dropped, as bad
		// and x[=]1[=]2 are.
		assertEquals(Map.of("a", "1"), connect.parseAttrConfig("a[=]1"));
		assertEquals(Map.of("a", "1", "b", "2"), connect.parseAttrConfig("a[=]1[;] b[=]2[;]"));
		assertEquals(Map.of("c", "3"), connect.parseAttrConfig("bad[;]x[=]1[=]2[;]c[=]3"));
		assertTrue(connect.parseAttrConfig("[=]1").isEmpty());
	}

	@Test
	public void newServerVersionFetchesThePackageAndClearCacheDeletesIt() throws Exception {
		final List<String> queries = new ArrayList<String>();
		// Port 0 lets the system choose a free port; the handler records each query and answers
		// with a fixed body, which the test later finds in the package file.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/pkg", exchange -> {
			queries.add(exchange.getRequestURI().getQuery());
			byte[] body = "PACKAGE".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("rendador.remote.dir", "http://127.0.0.1:" + server.getAddress().getPort() + "/pkg");
		try {
			File pkg = new File(activity.getFilesDir(), ImplLoader.PACKAGE_FILE);
			// A server version equal to the library's own means no download, so the update task
			// sends no request.
			setOnlineParameters("SVersion", AppConnect.LIBRARY_VERSION_NUMBER);
			loadPlatform();
			new DelayedUpdateTask(activity, AppConnect.queryParams).run();
			assertTrue(queries.isEmpty());

			TestPlatform.reset();
			// A newer server version triggers exactly one request ending in &ver=2.0.2; a fresh
			// activity is needed because reset finished the earlier ones.
			setOnlineParameters("SVersion", "2.0.2");
			Activity next = Robolectric.buildActivity(Activity.class).setup().get();
			AppConnect.getInstance("app", "key", next);
			TestPlatform.loaded(next);
			new DelayedUpdateTask(next, AppConnect.queryParams).run();
			assertEquals(1, queries.size());
			assertTrue(queries.get(0), queries.get(0).contains("app_id=") && queries.get(0).endsWith("&ver=2.0.2"));
			assertEquals("PACKAGE", new String(Files.readAllBytes(pkg.toPath()), StandardCharsets.UTF_8));
			// update false loads from the file just written without fetching again.
			assertNotNull(ImplLoader.loadClass(activity, AppConnect.queryParams, SdkConfig.getRemoteDir(), false, ""));

			AppConnect.clearCache(activity);
			assertFalse(pkg.exists());
		} finally {
			// Clearing the property sends later tests back to the default directory.
			System.clearProperty("rendador.remote.dir");
			server.stop(0);
		}
	}

	@Test
	public void base64DecodesPlainAndUrlSafeInput() {
		// Flag 0 selects the standard alphabet and 8 the URL-safe one; the four-argument form
		// decodes len bytes starting at offset, here 4 from index 1.
		assertEquals("Hello", new String(Base64.decode("SGVsbG8=", 0), StandardCharsets.US_ASCII));
		assertArrayEquals(new byte[] { -5, -1 }, Base64.decode("-_8", 8));
		assertEquals("Hel", new String(Base64.decode("xSGVsx".getBytes(), 1, 4, 0), StandardCharsets.US_ASCII));
		try {
			Base64.decode("-_8", 0);
			throw new AssertionError("bad input was accepted");
		} catch (IllegalArgumentException expected) {
			// the standard alphabet has no '-' or '_'
		}
	}
}
