/*
 * Robolectric tests of the purchase flow. They click buttons on the purchase screen and the main
 * screen with the billing stub set to fail or to succeed. Each test then checks the toast, the
 * payvalue stored in the "dawanconfig" preferences, the dialog a later visit shows, or which
 * activity starts.
 */
package com.torlaren.wchw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.app.common.util.ConfigStore;
import com.rendador.TestPlatform;
import com.torlaren.wchw.eng62.R;
import com.wanpu.pay.PayConnect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	/**
	 * Reads the same preferences the app writes. JUnit builds a new test instance for each test,
	 * and Robolectric a new application, so no stored value carries from one test to the next.
	 */
	private final ConfigStore config = new ConfigStore(RuntimeEnvironment.getApplication(), "dawanconfig");

	@After
	public void tearDown() throws Exception {
		TestPlatform.reset();
	}

	@Test
	public void unpaidPaymentIsToldAndStoresNothing() {
		getpubActivity activity = Robolectric.buildActivity(getpubActivity.class).setup().get();
		activity.findViewById(R.id.gopayBn).performClick();
		assertEquals("购买失败：未支付", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, config.getInt("payvalue"));
		// The order id is four characters longer than the user id. For example, a 16-character
		// user id gives a 20-character order id.
		assertEquals(activity.userId.length() + 4, activity.orderId.length());
	}

	@Test
	public void paymentUnlocksTheOfflineReader() throws Exception {
		// Makes the billing stub report result code 0, so the click below stores payvalue 100.
		PayConnect.setPaySucceeds(true);
		Robolectric.buildActivity(getpubActivity.class).setup().get().findViewById(R.id.gopayBn).performClick();
		assertEquals(100, config.getInt("payvalue"));

		Robolectric.buildActivity(getpubActivity.class).setup();
		assertEquals("您已购买", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		TestPlatform.goOffline();
		MainActivity main = TestPlatform.loaded(Robolectric.buildActivity(MainActivity.class).setup().get());
		main.findViewById(R.id.startBn).performClick();
		assertEquals(demo.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void returnClosesThePurchaseScreen() {
		getpubActivity activity = Robolectric.buildActivity(getpubActivity.class).setup().get();
		activity.findViewById(R.id.returnButton).performClick();
		assertTrue(activity.isFinishing());
	}
}
