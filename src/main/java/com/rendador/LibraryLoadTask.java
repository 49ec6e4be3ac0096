/*
 * Loads the implementation class off the main thread, then on the main thread stores it in
 * AppConnect's static fields. It then creates the implementation instance through its static
 * getInstance and schedules the version check. Finally, in a fixed order, it replays the calls
 * recorded in the pending fields.
 */
package com.rendador;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.reflect.Method;

final class LibraryLoadTask extends AsyncTask {
	final AppConnect connect;
	Context context;
	String queryParams = "";
	String remoteDir = "";
	String appId= "";
	String appKey= "";
	LibraryLoadTask(AppConnect connect,Context context,String appId,String appKey,String queryParams, String remoteDir) {
		this.connect = connect;
		this.context = context;
		this.queryParams = queryParams;
		this.remoteDir = remoteDir;
		this.appId = appId;
		this.appKey = appKey;
	}
	
	/**
	 * Yields the loaded Class, or null, which onPostExecute then handles.
	 */
	protected final Object doInBackground(Object[] params) {
		return ImplLoader.loadClass(this.context, this.queryParams, this.remoteDir,false,"");
		
	}
	
	protected final void onPostExecute(Object implClz){
		
		try{
			connect.implClass = (Class)implClz;
			if (connect.implClass == null){
				// Falls back to the synchronous load, which may run an update task once.
				connect.implClass = AppConnect.loadImplClass(context,SdkConfig.getRemoteDir(),queryParams);
			}
			
			if (connect.implInstance == null){
				try{
				
					// A non-empty key selects getInstance(String, String, Context); otherwise
					// getInstance(String, Context) is used. A null class ends in an exception
					// caught below, leaving the instance null.
					if (appKey != null && !"".equals(appKey)){
						Method getInstance =connect.implClass.getMethod("getInstance",new Class[]{String.class,String.class,Context.class});
						connect.implInstance = getInstance.invoke(connect.implClass, this.appId,this.appKey,context);
					}else{
						Method getInstance =connect.implClass.getMethod("getInstance",new Class[]{String.class,Context.class});
						connect.implInstance = getInstance.invoke(connect.implClass,this.appId,context);
					}
				}catch(Exception exce){
					exce.printStackTrace();
				}
				
				// Scheduled whenever the instance was null on entry, even if creating it just
				// failed.
				connect.scheduleVersionCheck(context, queryParams);
			}

			// 执行接口加载完成前被延后的调用
			if (connect.pendingAdInfoInit == true) {
				// Each replayed method checks implInstance itself: once loaded, it forwards the
				// call and clears its flag; if creation failed, it just sets its pending flag
				// again.
				connect.initAdInfo();
			}

			if (connect.pendingPopAdInit == true) {
				connect.initPopAd(context);
			}
			if (connect.pendingFunAdInit == true){
				connect.initFunAd(context);
			}
			if((connect.pendingBannerAd == true) && (connect.bannerLayout != null)){
				connect.showBannerAd(context, connect.bannerLayout);
			}
			if((connect.pendingMiniAd == true) && (connect.miniAdLayout != null)){
				connect.showMiniAd(context, connect.miniAdLayout,connect.miniAdCount);
			}
			if (connect.pendingCrashReport == true ){
				connect.setCrashReport(connect.crashReportEnabled);
			}
			
			if(connect.pendingGetPoints == true ){
				connect.getPoints(connect.pointsNotifier);
			}
			
			if(connect.pendingPopAd == true ){
				connect.showPopAd(connect.popAdContext);
			}
			
			if(connect.pendingPopAdStyled == true ){
				connect.showPopAd(connect.popAdContext,connect.popAdStyle);
			}
			
		 }catch(Exception exce){
			 exce.printStackTrace();
		 }
	}
}
