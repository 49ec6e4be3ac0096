/*
 * Start button handler. An offline user whose payValue is not 100 gets an alert. An unpaid user
 * past five launches with under 130 points gets the trial-expired dialog. Everyone else has the
 * JNI helper's handler and name set, then enters the reading screen.
 */
package com.torlaren.wchw;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.app.common.util.AppUtils;
import com.lldd.cwwang.JNIgetvaluehelper;

final class StartClickListener implements View.OnClickListener {
	final MainActivity activity;
	StartClickListener(final MainActivity activity){
		this.activity = activity;
	}

	public final void onClick(View view) {
		if(!AppUtils.isNetworkAvailable(activity) && activity.payValue != 100){
			// no network connection;
			AppUtils.showAlert(activity, "未连接网络", "请连接网络使用，\n正式版可享受离线使用！", "确定");
		}else{
			// For example, payValue 0, times 6 and points 120 give the dialog, while points 130 or
			// times 5 let the user in.
			if(activity.payValue != 100 && activity.times > 5 && activity.points<130){
				// trial expired;
				activity.noticeShown = true;
				activity.showTrialExpired();
			}else{
				// normal way;
				JNIgetvaluehelper.setHandler(activity.handler);
				JNIgetvaluehelper.setPackageName("lldd_ver10");
				Log.i("main" , " --yesyes----------------------lldd_ver10");
				
				Intent intent = new Intent(activity, demo.class);
				activity.startActivity(intent);
			}
		}
	}
	
}
