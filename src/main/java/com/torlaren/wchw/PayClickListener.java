/*
 * Starts a purchase from the pay screen. It builds an order id from the device id plus part of the
 * current time and stores both on the activity. It then hands the order, price and product texts
 * to PayConnect, with PayCallback receiving the result.
 */
package com.torlaren.wchw;

import android.util.Log;
import android.view.View;

import com.wanpu.pay.PayConnect;

final class PayClickListener implements View.OnClickListener {
	final getpubActivity activity;
	PayClickListener(final getpubActivity activity){
		this.activity = activity;
	}

	public final void onClick(View v) {
		// generate the orderId
		String timeText = "" + System.currentTimeMillis();
		activity.userId = PayConnect.getInstance(activity).getDeviceId(activity);
		// Appends four digits of the millisecond time, dropping the last two; for example, the
		// time 1700000123456 gives substring(7, 11), which is 1234.
		activity.orderId = activity.userId + timeText.substring(timeText.length() - 6, timeText.length() - 2);

		Log.i("PayConnect", "---------time--------" + timeText + "---- orderId---" + activity.orderId + "--userId-" + activity.userId);

		PayConnect.getInstance(activity).pay(activity, activity.orderId, activity.userId, activity.price, activity.productTitle,
				activity.productName, activity.extraInfo, new PayCallback(activity));
	}
	
}
