/*
 * Dialog listener that only dismisses the dialog it is attached to, as used for the "later" button
 * on notices.
 */
package com.torlaren.wchw;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	DismissClickListener(final MainActivity activity){
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
