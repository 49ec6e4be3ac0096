/*
 * Dialog button listener that does nothing, so pressing the button only lets the dialog close as
 * it normally does.
 */
package com.app.common.util;

import android.content.DialogInterface;

final class NoopClickListener implements DialogInterface.OnClickListener {
	NoopClickListener(){
		// do nothing here;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// do nothing;
	}
	
}
