/*
 * Pay button handler on the main screen, with the same network gate as the buy dialog. An offline
 * user whose payValue is not 100 gets an alert; everyone else opens the purchase screen.
 */
package com.torlaren.wchw;

import android.content.Intent;
import android.view.View;

import com.app.common.util.AppUtils;

final class GetPubClickListener implements View.OnClickListener {
	final MainActivity activity;
	GetPubClickListener(final MainActivity activity){
		this.activity = activity;
	}

	public final void onClick(View v) {
		if(!AppUtils.isNetworkAvailable(activity) && activity.payValue != 100){
	    	// show alert tips;
	    	AppUtils.showAlert(activity, "未连接网络", "请先连接网络，谢谢！", "确定");
	    }else{
			Intent intent = new Intent(activity, getpubActivity.class);
			activity.startActivity(intent);
	    }
	}
	
}
