/*
 * Handles the buy button of the trial-expired dialog. A user who is offline and whose payValue is
 * not 100 gets a connect-first alert; anyone else gets the purchase screen.
 */
package com.torlaren.wchw;

import android.content.DialogInterface;
import android.content.Intent;

import com.app.common.util.AppUtils;

final class BuyClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	BuyClickListener(final MainActivity activity){
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// buy, open buy activity;
		if(!AppUtils.isNetworkAvailable(activity) && activity.payValue != 100){
	    	// show alert tips;
	    	AppUtils.showAlert(activity, "未连接网络", "请先连接网络，谢谢！", "确定");
	    }else{
	    	Intent intent = new Intent(activity, getpubActivity.class);
			activity.startActivity(intent);
	    }
		// Runs on both branches, so the trial dialog never stays open after the button.
		dialog.dismiss();
	}
	
}
