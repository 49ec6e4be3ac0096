/*
 * Delayed runnable that runs MainActivity's notice check on the main thread; onCreate posts it a
 * single time.
 */
package com.torlaren.wchw;

import android.util.Log;

final class ShowNoticeTask implements Runnable {
	final MainActivity activity;
	ShowNoticeTask(final MainActivity activity){
		this.activity = activity;
	}

	public final void run() {
		activity.showNotice();
		Log.i("aaaaaaa" , "show dialoag--------------------------");
	}
	
}
