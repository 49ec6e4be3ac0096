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
		String diyihaoma = "" + System.currentTimeMillis();
		activity.userId = PayConnect.getInstance(activity).getDeviceId(activity);
		// The order id is the device id plus four digits of the time, skipping the last two. For
		// example, ...1234567890 gives "4567".
		activity.orderId = activity.userId + diyihaoma.substring(diyihaoma.length() - 6, diyihaoma.length() - 2);

		Log.i("PayConnect", "---------time--------" + diyihaoma + "---- orderId---" + activity.orderId + "--userId-" + activity.userId);

		PayConnect.getInstance(activity).pay(activity, activity.orderId, activity.userId, activity.price, activity.productTitle,
				activity.productName, activity.extraInfo, new PayCallback(activity));
	}
	
}
