/*
 * Timer task fired by AppConnect.scheduleVersionCheck that runs the online version check unless
 * the activity is finishing.
 */
package com.rendador;

import android.app.Activity;
import android.content.Context;

import java.util.TimerTask;

final class DelayedUpdateTask extends TimerTask {

	final Context context;
	final String params;

	DelayedUpdateTask(Context context, String params) {
		this.context = context;
		this.params = params;
	}

	public final void run() {
		try {
				// A context that is not an Activity throws ClassCastException here, which is
				// caught, so no check runs.
				Activity activity = (Activity) context;
				if (!activity.isFinishing()) {// 判断用户是否主动离开APP，若是则无需执行后续版本检测程序。
					AppConnect.checkOnlineVersion(context, params);
				}
		} catch (Exception exce) {
			exce.printStackTrace();
		}
	}
}
