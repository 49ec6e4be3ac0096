// Stand-in for the billing service's result listener (not the real SDK).
package com.wanpu.pay;

public interface PayResultListener {
	/** resultCode 0 means paid; any other code is a failure told by resultString. */
	void onPayFinish(String orderId, int resultCode, String resultString);
}
