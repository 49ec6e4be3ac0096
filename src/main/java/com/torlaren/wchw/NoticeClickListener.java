/*
 * Positive button of the notice dialog. An offline user whose payValue is not 100 gets a connect
 * alert instead. Otherwise noticeType picks the action: 0 starts the QZone share, and 1 or 2 opens
 * the matching notice URL in a viewer if one is set. Either way the dialog then closes.
 */
package com.torlaren.wchw;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.app.common.util.AppUtils;

final class NoticeClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	NoticeClickListener(final MainActivity activity){
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if(!AppUtils.isNetworkAvailable(activity) && activity.payValue != 100){
	    	// show alert tips;
	    	AppUtils.showAlert(activity, "未连接网络", "请先连接网络，谢谢！", "确定");
	    }else{
	    	if(activity.noticeType == 0){
	    		activity.shareToQZone();
	    	}else if(activity.noticeType == 1){
	    		if(!AppUtils.allNoticeUrl.equals("") && !AppUtils.allNoticeUrl.equals("null")){
	    			Uri uri = Uri.parse(AppUtils.allNoticeUrl);
	    			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	    			activity.startActivity(intent);
	    		}
	    	}else if(activity.noticeType == 2){
	    		if(!AppUtils.partNoticeUrl.equals("") && !AppUtils.partNoticeUrl.equals("null")){
	    			Uri uri = Uri.parse(AppUtils.partNoticeUrl);
	    			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	    			activity.startActivity(intent);
	    		}
	    	}
	    }
		// Set on every branch, including the offline alert, so one press ends notices for this
		// process.
		AppUtils.shareDone = true;
		dialog.dismiss();
	}
	
}
