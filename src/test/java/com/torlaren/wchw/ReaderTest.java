/*
 * Robolectric tests of the reader activity demo. They advance the paused main looper by whole
 * seconds and check three things: the engine view, the launch count kept as times in
 * "dawanconfig", and when pop-up ad dialogs show, which depends on times, payvalue, pause and
 * resume.
 */
package com.torlaren.wchw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.app.common.util.ConfigStore;
import com.rendador.AppConnect;
import com.rendador.TestPlatform;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
	private final ConfigStore config = new ConfigStore(RuntimeEnvironment.getApplication(), "dawanconfig");

	/**
	 * Gives the latest dialog only while it is still showing, so a dismissed ad reads as null.
	 */
	private static Dialog shownDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private static void idleSeconds(int seconds) {
		// Runs every main-looper task due within the given seconds, which moves the ad timers
		// forward without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@After
	public void tearDown() throws Exception {
		TestPlatform.reset();
	}

	@Test
	public void readerShowsEngineViewAndCountsEachResume() {
		ActivityController<demo> controller = Robolectric.buildActivity(demo.class).setup();
		ViewGroup content = (ViewGroup) controller.get().findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals(0, config.getInt("times"));
		// setup has already resumed the activity once and left times at 0; this extra resume
		// raises it to 1.
		controller.pause().resume();
		assertEquals(1, config.getInt("times"));
		// The second launch shows no ad yet.
		idleSeconds(13);
		assertNull(shownDialog());
	}

	@Test
	public void unpaidReaderShowsPopAdAfter12sThenEvery200s() throws Exception {
		config.putInt("times", 1);
		demo activity = TestPlatform.loaded(Robolectric.buildActivity(demo.class).setup().get());
		idleSeconds(11);
		assertNull(shownDialog());
		idleSeconds(1);
		Dialog ad = shownDialog();
		assertSame(AppConnect.getInstance(activity).getPopAdDialog(), ad);
		ad.dismiss();
		idleSeconds(200);
		// The stub builds a new Dialog on each showPopAd, so the second showing ad is a different
		// object from the dismissed one.
		assertTrue(shownDialog() != null && shownDialog() != ad);
	}

	@Test
	public void pausedReaderShowsNoAdAndEachResumeRunsOneChain() throws Exception {
		config.putInt("times", 1);
		ActivityController<demo> controller = Robolectric.buildActivity(demo.class).setup();
		TestPlatform.loaded(controller.get());
		controller.pause();
		idleSeconds(13);
		// getShownDialogs counts every dialog shown during the test, dismissed or not. Pausing
		// before the 12 s mark keeps the first chain from showing anything. After resume, pause
		// and resume, only one ad shows, so the middle chain is stopped as well.
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		controller.resume().pause().resume();
		idleSeconds(13);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void paidReaderShowsNoAd() {
		config.putInt("times", 5);
		config.putInt("payvalue", 100);
		Robolectric.buildActivity(demo.class).setup();
		idleSeconds(13);
		assertNull(shownDialog());
	}
}
