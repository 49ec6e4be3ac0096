/*
 * Repeating ad task for the reading screen. It shows a pop-up ad through AppConnect, then reposts
 * itself on demo's handler to run again 200 seconds later.
 */
package com.torlaren.wchw;

import android.util.Log;

import com.rendador.AppConnect;

final class PopAdTask implements Runnable {
	final demo activity;
	PopAdTask(final demo activity){
		this.activity = activity;
	}

	public final void run() {
		AppConnect.getInstance(activity).showPopAd(activity);
		Log.i("aaaaaaa" , "show ad---------------------------");
		activity.handler.postDelayed(activity.delayedTask, 200000);
	}
	
}
