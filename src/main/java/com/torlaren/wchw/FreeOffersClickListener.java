/*
 * Free-points option of the trial-expired dialog. It closes the dialog first, then asks AppConnect
 * to show its offers list, where points toward the 130 threshold are earned.
 */
package com.torlaren.wchw;

import android.content.DialogInterface;

import com.rendador.AppConnect;

final class FreeOffersClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	FreeOffersClickListener(final MainActivity activity){
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppConnect.getInstance(activity).showOffers(activity);
	}
	
}
