/*
 * Starts MainActivity under Robolectric as the system would, lets one second of main-looper time
 * pass so delayed startup work runs, then prints every button in the window with its visibility
 * and the title and message of any dialog still showing. It asserts nothing and resets the shared
 * platform state at the end.
 */
package com.torlaren.wchw;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.rendador.TestPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * Starts the app under Robolectric as Android would and prints what the launcher shows:
 * mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	@Test
	public void launch() throws Exception {
		MainActivity activity = TestPlatform.loaded(Robolectric.buildActivity(MainActivity.class).setup().get());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		print(activity.getWindow().getDecorView());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
		}
		TestPlatform.reset();
	}

	/**
	 * Walks the view tree depth first, printing Buttons and descending into other ViewGroups; any
	 * other view prints nothing.
	 */
	private static void print(View view) {
		if (view instanceof Button) {
			System.out.println("button: " + ((Button) view).getText()
					+ (view.getVisibility() == View.VISIBLE ? " (visible)" : " (hidden)"));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
