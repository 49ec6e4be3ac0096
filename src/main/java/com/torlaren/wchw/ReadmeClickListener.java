/*
 * Read-me button handler on the main screen; it opens readmeActivity on top of the main activity.
 */
package com.torlaren.wchw;

import android.content.Intent;
import android.view.View;

final class ReadmeClickListener implements View.OnClickListener {
	final MainActivity activity;
	ReadmeClickListener(final MainActivity activity){
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity, readmeActivity.class);
		activity.startActivity(intent);
	}
	
}
