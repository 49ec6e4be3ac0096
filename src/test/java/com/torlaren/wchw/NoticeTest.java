/*
 * Tests which startup notice the launcher shows and what its buttons do. Notices come from the
 * platform's online parameters, so launchWithNotices seeds them, lets one launch publish them,
 * resets, and launches again with the chosen launch count and qqzone value; one second of looper
 * time then lets the notice appear. shownDialog returns the latest dialog only while it is
 * showing, so a null means no notice is on screen.
 */
package com.torlaren.wchw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.app.common.util.AppUtils;
import com.app.common.util.ConfigStore;
import com.rendador.TestPlatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
	/**
	 * Puts the notices into the platform's online parameters, lets a first launch publish them,
	 * then launches with the given count and lets the first second pass.
	 */
	private MainActivity launchWithNotices(int times, int qqZone) throws Exception {
		// The first launch publishes these; the notice is judged on the second launch, after reset
		// has closed the first shell.
		RuntimeEnvironment.getApplication().getSharedPreferences("AdPlatformConfig", Context.MODE_PRIVATE).edit()
				.putString("qqZoneUrl", "http://127.0.0.1/share").putString("qqImageUrl", "http://127.0.0.1/share.png")
				.putString("allstr", "全体通知").putString("allurl", "http://127.0.0.1/all")
				.putString("partstr", "部分通知").putString("parturl", "http://127.0.0.1/part").commit();
		TestPlatform.loaded(Robolectric.buildActivity(MainActivity.class).setup().get());
		TestPlatform.reset();
		ConfigStore config = new ConfigStore(RuntimeEnvironment.getApplication(), "dawanconfig");
		config.putInt("times", times);
		config.putInt("qqzone", qqZone);
		MainActivity activity = TestPlatform.loaded(Robolectric.buildActivity(MainActivity.class).setup().get());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return activity;
	}

	private static AlertDialog shownDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A dismissed dialog stays the latest one, so isShowing separates it from a live notice.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	@After
	public void tearDown() throws Exception {
		TestPlatform.reset();
	}

	@Test
	public void sharePromptSharesAndEndsNotices() throws Exception {
		// At count 3 with no finished share the share prompt appears; after sharing, even one that
		// reports a cancel, showNotice shows nothing.
		MainActivity activity = launchWithNotices(3, -1);
		AlertDialog dialog = shownDialog();
		assertEquals("分享到qq空间", shadowOf(dialog).getTitle());
		assertEquals(AppUtils.qqShareTip, shadowOf(dialog).getMessage());
		assertEquals("以后再说", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		TestPlatform.click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("取消发送！", ShadowToast.getTextOfLatestToast());

		activity.showNotice();
		assertNull(shownDialog());
	}

	@Test
	public void allUsersNoticeOpensItsUrl() throws Exception {
		// At count 5 the all-users notice shows, and 去看看 opens its URL in a view intent.
		MainActivity activity = launchWithNotices(5, -1);
		AlertDialog dialog = shownDialog();
		assertEquals("友情通知", shadowOf(dialog).getTitle());
		assertEquals("全体通知", shadowOf(dialog).getMessage());
		assertEquals("去看看", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		TestPlatform.click(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://127.0.0.1/all", intent.getDataString());
	}

	@Test
	public void laterOnlyClosesTheNotice() throws Exception {
		// At count 1 the partial notice shows; the negative button only closes it, and a later
		// showNotice builds a new dialog.
		MainActivity activity = launchWithNotices(1, -1);
		AlertDialog dialog = shownDialog();
		assertEquals("部分通知", shadowOf(dialog).getMessage());
		TestPlatform.click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertNull(shownDialog());
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.showNotice();
		assertNotSame(dialog, shownDialog());
		assertEquals("部分通知", shadowOf(shownDialog()).getMessage());
	}

	@Test
	public void noticeIsChosenByLaunchCount() throws Exception {
		// A finished share hides the share prompt.
		MainActivity activity = launchWithNotices(3, 200);
		// Trace by count: 3 with qqzone 200 shows nothing, 7 nothing, 13 the partial notice, 11
		// the all-users notice.
		assertNull(shownDialog());

		activity.times = 7;
		activity.showNotice();
		assertNull(shownDialog());

		activity.times = 13;
		activity.showNotice();
		assertEquals("部分通知", shadowOf(shownDialog()).getMessage());
		shownDialog().dismiss();

		// Without a URL the all-users notice is a plain acknowledgement.
		AppUtils.allNoticeUrl = "";
		// With the URL cleared the all-users notice offers only 我知道了, which opens nothing and sets
		// AppUtils.shareDone.
		activity.times = 11;
		activity.showNotice();
		AlertDialog dialog = shownDialog();
		assertEquals("全体通知", shadowOf(dialog).getMessage());
		assertEquals("我知道了", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
		TestPlatform.click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(AppUtils.shareDone);
	}
}
