package com.rendador;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;

import com.app.common.util.AppUtils;
import com.tencent.tauth.Tencent;
import com.wanpu.pay.PayConnect;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test helper: waits for the ad platform to load and resets the state that outlives a test.
 */
public final class TestPlatform {
	/**
	 * Activities loaded in the current test; reset finishes them and empties the list.
	 */
	private static final List<Activity> started = new ArrayList<Activity>();

	private TestPlatform() {
	}

	/** Waits (running the main looper) until the condition holds, at most 5 s. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 250 tries of 20 ms give the 5 s limit. The looper is idled on each try so main-thread
		// posts can run.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/** Waits until AppConnect has loaded the platform for this activity. */
	public static <T extends Activity> T loaded(T activity) throws InterruptedException {
		started.add(activity);
		waitFor(() -> AppConnect.implInstance != null);
		return activity;
	}

	/** Takes every network away, as a device without a connection has none. */
	public static void goOffline() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setDefaultNetworkActive(false);
	}

	/** Clicks a dialog button; the dialog hands the click on through the main looper. */
	public static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the AsyncTasks queued so far (platform load, points polls) have run. */
	public static void drain() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs tasks in submit order, so the latch opens only after everything
		// queued before it.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await(15, TimeUnit.SECONDS);
	}

	/** Closes the shell, finishes the activities (so no delayed version check runs) and resets statics. */
	public static void reset() throws InterruptedException {
		// Drained first so no queued task runs after the statics below are reset.
		drain();
		if (!started.isEmpty()) {
			// All activities share the single AppConnect, so one close is enough.
			AppConnect.getInstance(started.get(0)).close();
		}
		for (Activity activity : started) {
			activity.finish();
		}
		started.clear();
		// These statics outlive a test and would leak into the next one.
		AppUtils.shareDone = false;
		Tencent.setShareResult(null, null);
		PayConnect.setPaySucceeds(false);
	}
}
