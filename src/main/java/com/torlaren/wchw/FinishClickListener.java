/*
 * View listener that finishes the purchase screen, returning to whatever screen lies beneath it.
 */
package com.torlaren.wchw;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final getpubActivity activity;
	FinishClickListener(final getpubActivity activity){
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
	
}
