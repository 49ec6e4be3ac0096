/*
 * Drives the launcher screen under Robolectric: button texts, the start button's checks on
 * network, launch count, payment and points, the trial dialog, the readme button, QQ zone share
 * results and the back key. Launch count and pay value live in the dawanconfig ConfigStore, which
 * launch seeds before the activity is built; points come from the loaded ad platform and are
 * awarded or spent through AppConnect with the activity as the listener. Each test waits for the
 * platform load, and tearDown resets shared state so dialogs, share results and the singleton do
 * not leak.
 */
package com.torlaren.wchw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.app.common.util.ConfigStore;
import com.lldd.cwwang.JNIgetvaluehelper;
import com.rendador.AppConnect;
import com.rendador.TestPlatform;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.torlaren.wchw.eng62.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	/**
	 * Kept so a test can pause and resume the same activity after changing the stored values.
	 */
	private ActivityController<MainActivity> controller;

	/** Stores the launch count and pay value (-1 leaves them unset), then starts the launcher. */
	private MainActivity launch(int times, int payValue) throws InterruptedException {
		ConfigStore config = new ConfigStore(RuntimeEnvironment.getApplication(), "dawanconfig");
		if (times >= 0) config.putInt("times", times);
		if (payValue >= 0) config.putInt("payvalue", payValue);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return TestPlatform.loaded(controller.get());
	}

	private static void awardAndWait(final MainActivity activity, int award, final int total) throws Exception {
		// Draining first lets the launch's own points query finish, so its answer cannot overwrite
		// the awarded total the wait looks for.
		TestPlatform.drain();
		AppConnect.getInstance(activity).awardPoints(award, activity);
		TestPlatform.waitFor(() -> activity.points == total);
	}

	private static String startedActivity(MainActivity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// null when no activity was started, which tests use to show a start was refused.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	private static AlertDialog latestDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@After
	public void tearDown() throws Exception {
		TestPlatform.reset();
	}

	@Test
	public void launchShowsButtonsAndReplaysPlatformCalls() throws Exception {
		final MainActivity activity = launch(-1, -1);
		int[] ids = { R.id.startBn, R.id.readmeBn, R.id.getpubBn };
		String[] texts = { "开始点读", "使用说明", "购买正式版" };
		for (int i = 0; i < ids.length; i++) {
			Button button = (Button) activity.findViewById(ids[i]);
			assertEquals(texts[i], button.getText().toString());
			assertEquals(View.VISIBLE, button.getVisibility());
		}
		// initPopAd and getPoints were asked before the platform loaded and are replayed.
		assertTrue(AppConnect.getInstance(activity).hasPopAd(activity));
		// The replayed points query stores the balance, 0 on a fresh platform, under point.
		TestPlatform.waitFor(() -> new ConfigStore(activity, "dawanconfig").getInt("point") == 0);
	}

	@Test
	public void startOpensReaderAndHandsValuesToNativeReader() throws Exception {
		MainActivity activity = launch(-1, -1);
		activity.findViewById(R.id.startBn).performClick();
		assertEquals(demo.class.getName(), startedActivity(activity));
		// Starting the reader also hands the activity's handler and the reader's package name to
		// JNIgetvaluehelper.
		assertSame(activity.handler, JNIgetvaluehelper.handler);
		assertEquals("lldd_ver10", JNIgetvaluehelper.packageName);
	}

	@Test
	public void unpaidStartNeedsNetwork() throws Exception {
		MainActivity activity = launch(-1, -1);
		// Without a network an unpaid start shows the 未连接网络 dialog and opens nothing.
		TestPlatform.goOffline();
		activity.findViewById(R.id.startBn).performClick();
		assertEquals("未连接网络", shadowOf(latestDialog()).getTitle());
		assertNull(startedActivity(activity));
	}

	@Test
	public void trialEndsAfterFiveLaunchesUnlessPaidOr130Points() throws Exception {
		// Trace: 5 launches still open the reader; at 6 the trial dialog shows the 129-point
		// balance and blocks, 130 points open the reader again, and with points back at 0 payvalue
		// 100 alone opens it.
		MainActivity activity = launch(5, -1);
		activity.findViewById(R.id.startBn).performClick();
		assertEquals(demo.class.getName(), startedActivity(activity));

		ConfigStore config = new ConfigStore(activity, "dawanconfig");
		config.putInt("times", 6);
		controller.pause().resume();
		// 129 is one short of the 130 that unlocks the start.
		awardAndWait(activity, 129, 129);
		activity.findViewById(R.id.startBn).performClick();
		assertEquals("使用须知", shadowOf(latestDialog()).getTitle());
		assertTrue(shadowOf(latestDialog()).getMessage().toString().contains("129"));
		assertNull(startedActivity(activity));

		awardAndWait(activity, 1, 130);
		activity.findViewById(R.id.startBn).performClick();
		assertEquals(demo.class.getName(), startedActivity(activity));

		TestPlatform.drain();
		AppConnect.getInstance(activity).spendPoints(130, activity);
		TestPlatform.waitFor(() -> activity.points == 0);
		config.putInt("payvalue", 100);
		controller.pause().resume();
		activity.findViewById(R.id.startBn).performClick();
		assertEquals(demo.class.getName(), startedActivity(activity));
	}

	@Test
	public void trialDialogBuysOrOpensOfferWall() throws Exception {
		MainActivity activity = launch(6, -1);
		activity.findViewById(R.id.startBn).performClick();
		// In the trial dialog the positive button opens the purchase screen and the negative one
		// the offer wall; offline, buying is refused with the network dialog.
		TestPlatform.click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(getpubActivity.class.getName(), startedActivity(activity));

		activity.findViewById(R.id.startBn).performClick();
		TestPlatform.click(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("积分墙", ShadowToast.getTextOfLatestToast());

		TestPlatform.goOffline();
		activity.findViewById(R.id.startBn).performClick();
		TestPlatform.click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("未连接网络", shadowOf(latestDialog()).getTitle());
		assertNull(startedActivity(activity));
	}

	@Test
	public void readmeButtonOpensReadme() throws Exception {
		MainActivity activity = launch(-1, -1);
		activity.findViewById(R.id.readmeBn).performClick();
		assertEquals(readmeActivity.class.getName(), startedActivity(activity));
	}

	@Test
	public void shareResultsAreToldAndOnlyCompleteIsStored() throws Exception {
		MainActivity activity = launch(-1, -1);
		ConfigStore config = new ConfigStore(activity, "dawanconfig");
		// With no share result set, as after reset, sharing reports a cancel; an error stores -1
		// under qqzone, and success stores 200.
		activity.shareToQZone();
		assertEquals("取消发送！", ShadowToast.getTextOfLatestToast());

		Tencent.setShareResult(null, new UiError(-6, "网络错误", ""));
		activity.shareToQZone();
		assertEquals("发送失败！网络错误", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, config.getInt("qqzone"));

		Tencent.setShareResult("ok", null);
		activity.shareToQZone();
		assertEquals(200, config.getInt("qqzone"));
	}

	@Test
	public void firstBackPressIsTold() throws Exception {
		MainActivity activity = launch(-1, -1);
		// The first back press shows a warning toast.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次后退键退出程序", ShadowToast.getTextOfLatestToast());
	}
}
