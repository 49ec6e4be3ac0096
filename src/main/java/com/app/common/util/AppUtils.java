/*
 * Shared static helpers and app-wide mutable settings: share and notice texts and URLs, a
 * share-done flag, a plain alert dialog, a time gate and a connectivity check. Other classes read
 * and overwrite these statics directly. Their values therefore depend on what the main screen
 * loaded before they are used.
 */
package com.app.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public final class AppUtils {
	public static String pointKey = "point";
	
	public static String shareTitle = "朗朗点读机；小伙伴们，快点击链接下载使用吧！";
	public static String shareSummary = "我正在用朗朗点读机，在手机和平板也可以点读的安卓点读机；哪里不会点哪里！爸爸再也不用担心俺的学习\u55bd！";
	/**
	 * Stays empty until the main screen fills it from AppConnect config. The notice logic treats
	 * both "" and "null" as missing.
	 */
	public static String shareTargetUrl = "";
	public static String shareImageUrl = "";
	public static String qqAppId = "YOUR_QQ_APP_ID";
	
	/**
	 * Set by the notice dialog's positive button. Once true, showNotice returns at once for the
	 * rest of the process.
	 */
	public static boolean shareDone = false;

	public static String qqShareTip = "成功分享到qq空间，就能升级为高品质点读；和你的小伙伴一起分享吧！(分享成功后请返回本应用才能升级成功)";
	
	public static String allNoticeText = "";
	public static String partNoticeText = "";
	
	public static String allNoticeUrl = "";
	public static String partNoticeUrl = "";
	
	public static final void showAlert(Context con, String title, String content, String buttontext){
		new AlertDialog.Builder(con)
		.setTitle(title)
		.setMessage(content)
		.setPositiveButton(buttontext, new NoopClickListener())
		.show();
	}
	
	/**
	 * Returns true once the current wall-clock milliseconds reach a fixed threshold. Before that,
	 * remote settings, notices, pop-up ads and the pay button all stay off.
	 */
	public final static boolean isPromoActive(){
		boolean isTime1 = false;
		
		long nowtime = System.currentTimeMillis();
		Log.i("canshowdawanvie", "nowTime is -----------------------------------------------" + nowtime);
		
		long temptime = Long.parseLong("1424339370331");
		if(nowtime >= temptime)isTime1 = true;
		
		return isTime1;
	}
	
	/**
	 * Walks every network the ConnectivityManager reports and returns true on the first one in the
	 * CONNECTED state. It returns false if the service or the array is null, or if none is
	 * connected.
	 */
	public final static boolean isNetworkAvailable(Context con){
		boolean availableFlag = false;
		
		ConnectivityManager manager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(manager != null){
			NetworkInfo[] info = manager.getAllNetworkInfo();
			if(info != null){
				for(int i=0; i < info.length; i++){
					if(info[i].getState() == NetworkInfo.State.CONNECTED){
						availableFlag = true;
						break;
					}
				}
			}
		}
		return availableFlag;
	}
}
