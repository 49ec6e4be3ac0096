// Stand-in for the billing service (not the real SDK). No payment can be made here: pay answers
// unpaid unless a test's own call to setPaySucceeds says otherwise.
package com.wanpu.pay;

import android.content.Context;
import android.provider.Settings;

public class PayConnect {
	private static PayConnect instance = null;
	private static boolean paySucceeds = false;

	private PayConnect() {
	}

	public static PayConnect getInstance(String appId, String channel, Context context) {
		return getInstance(context);
	}

	public static PayConnect getInstance(Context context) {
		if (instance == null) {
			instance = new PayConnect();
		}
		return instance;
	}

	/** For tests only. */
	public static void setPaySucceeds(boolean succeeds) {
		paySucceeds = succeeds;
	}

	public String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public void pay(Context context, String orderId, String userId, float price, String title, String name,
			String extra, PayResultListener listener) {
		if (paySucceeds) {
			listener.onPayFinish(orderId, 0, "支付成功");
		} else {
			listener.onPayFinish(orderId, -1, "未支付");
		}
	}

	public void close() {
		instance = null;
	}
}
