package com.torlaren.wchw;

import android.widget.Toast;

import com.app.common.util.ConfigStore;
import com.wanpu.pay.PayResultListener;

/**
 * Handles the pay result. Only success stores payvalue=100, which marks the paid version.
 */
final class PayCallback implements PayResultListener {
	final getpubActivity activity;
	PayCallback(final getpubActivity activity){
		this.activity = activity;
	}

	public final void onPayFinish(String orderId, int resultCode, String resultString) {
		// resultCode 0 means the payment went through.
		if(resultCode == 0){
			// Store name, key and value must match what the launcher reads; payvalue 100 lets the
			// reader start past the trial limit.
			new ConfigStore(activity, "dawanconfig").putInt("payvalue", 100);
			Toast.makeText(activity, "购买成功，已升级为正式版！", Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(activity, "购买失败：" + resultString, Toast.LENGTH_LONG).show();
		}
	}
	
}
