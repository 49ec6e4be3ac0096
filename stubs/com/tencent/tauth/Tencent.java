// Stand-in for the QQ sign-in and share service (not the real SDK). Nobody is signed in here, so
// a share is cancelled unless a test's own call to setShareResult gives another outcome.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
	private static Object shareResponse = null;
	private static UiError shareError = null;

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** For tests: a response completes the next shares, an error fails them, neither cancels. */
	public static void setShareResult(Object response, UiError error) {
		shareResponse = response;
		shareError = error;
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		if (shareError != null) {
			listener.onError(shareError);
		} else if (shareResponse != null) {
			listener.onComplete(shareResponse);
		} else {
			listener.onCancel();
		}
	}

	public void releaseResource() {
	}
}
