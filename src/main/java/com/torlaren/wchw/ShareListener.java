/*
 * Receives the QZone share result and shows a toast for cancel, success or error. Only success
 * stores qqzone = 200 in dawanconfig, which MainActivity reads in onCreate to stop offering the
 * share prompt.
 */
package com.torlaren.wchw;

import android.widget.Toast;

import com.app.common.util.ConfigStore;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class ShareListener implements IUiListener {
	final MainActivity activity;
	ShareListener(final MainActivity activity){
		this.activity = activity;
	}

	public final void onCancel() {
		Toast.makeText(activity, "取消发送！", Toast.LENGTH_LONG).show();
	}

	public final void onComplete(Object response) {
		Toast.makeText(activity, "恭喜你，发送成功；您的点读已切换到高品质点读！", Toast.LENGTH_LONG).show();
		new ConfigStore(activity, "dawanconfig").putInt("qqzone", 200);
	}

	public final void onError(UiError errorinfo) {
		Toast.makeText(activity, "发送失败！"+errorinfo.errorMessage, Toast.LENGTH_LONG).show();
	}
	
}
