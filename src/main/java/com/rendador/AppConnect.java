/*
 * Acts as a facade over an implementation class that is loaded at runtime: creating the singleton
 * starts a LibraryLoadTask, which stores the loaded Class and its instance in the static implClass
 * and implInstance fields. Most public calls are then forwarded by method name through reflection
 * via the invokeTarget overloads, which log and return null when nothing is loaded or the call
 * fails. Some calls must not be lost before loading finishes: ad init, banner, mini ad, pop ad,
 * crash report and getPoints. These record their arguments in pending fields, and LibraryLoadTask
 * replays them afterwards. Server settings come from the saved "AttrConfig" preference or, when it
 * is empty, from the implementation.
 */
package com.rendador;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * AppConnect类是用于加载平台接口对象的类
 */
public class AppConnect {
	/**
	 * Class of the runtime-loaded implementation, written by LibraryLoadTask and cleared by
	 * close(); being static, it outlives any one AppConnect until close() runs.
	 */
	protected static Class implClass = null;
	protected static Handler mainHandler = null;
	/**
	 * Built once as "app_id=...&cver=..." when empty and handed to every loader call; close() does
	 * not reset it, so it keeps the appId from the first construction.
	 */
	protected static String queryParams = "";
	protected static Object implInstance = null;
	/**
	 * Singleton created by the first getInstance call; later calls update appId and appKey but
	 * reuse this object, whose loader already used the first id and key.
	 */
	private static AppConnect instance = null;
	private static String appId = "";
	private static String appKey = "";
	private static String clientVersion = "2.0.1";
	public static final String LIBRARY_VERSION_NUMBER = "2.0.1";
	private static String serverVersion = "";
	/**
	 * Lets two failed loads in a row trigger just one update: the first failure clears it and runs
	 * the update task, and the next call sets it back to true whatever its result.
	 */
	private static boolean retryLoad = true;	
    /**
     * Each pending flag is set when its public method runs before implInstance exists and cleared
     * once the call reaches the implementation; LibraryLoadTask.onPostExecute checks them after
     * loading.
     */
    boolean  pendingAdInfoInit = false;
    boolean  pendingPopAdInit = false;
    boolean  pendingFunAdInit = false;
    boolean  pendingBannerAd = false;
    boolean  pendingMiniAd = false;
    boolean  pendingCrashReport = false;
    boolean  pendingGetPoints = false;
    boolean  pendingPopAd = false;
    boolean  pendingPopAdStyled = false;
    boolean  crashReportEnabled = false;
    /**
     * Arguments saved alongside the pending flags so the deferred calls can be replayed with them.
     */
    UpdatePointsNotifier  pointsNotifier;
    int  popAdStyle;
    Context  popAdContext;
    LinearLayout  bannerLayout;
    LinearLayout  miniAdLayout;
    /**
     * Overwritten by showMiniAd whenever pendingMiniAd is set, so the default 10 is never
     * replayed.
     */
    int  miniAdCount = 10;
	private Context appContext;
	/**
	 * AdInfo copies built by getAdInfoList and returned on later calls; close() drops them.
	 */
	List adInfoCache;
	
	/**
	 * Expects the static appId and appKey to be set already by getInstance. The asynchronous load
	 * starts only when no implementation is loaded yet.
	 */
	AppConnect(Context context, String id, String key) {
		appContext = context;		
		if(queryParams == null || "".equals(queryParams)){
			queryParams = buildQueryString();
		}
		if (implClass == null || implInstance == null) {
			LibraryLoadTask task = new LibraryLoadTask(this,context,id,key,queryParams,SdkConfig.getRemoteDir());	
			task.execute();
		}
	}
	
	/**
	 * Synchronous fallback used by LibraryLoadTask when the background load returned null. When
	 * that load fails and a retry is allowed, the update task runs but this call still returns
	 * null.
	 */
	protected static Class loadImplClass(Context context, String remoteDir, String params) {
		Class cl = null;
		try{
			cl = ImplLoader.loadClass(context, params,remoteDir,false,"");
			if (cl == null && retryLoad) {
            	retryLoad = false;
               	runUpdateTask(context, params, "");
            }else{
            	retryLoad =true;
            }
       		
       	}catch(Exception exce){
       		exce.printStackTrace();
       	}
		return cl;
		
	}
	
	/**
	 * Runs checkOnlineVersion on a new Timer thread 20000 ms (20 s) later; DelayedUpdateTask skips
	 * it if the activity is already finishing.
	 */
	protected static void scheduleVersionCheck(Context context, String params) {
		try{
			DelayedUpdateTask delayedUpdateTask = new DelayedUpdateTask(context,params);
			Timer checkOnlineVersionTimer = new Timer();
			checkOnlineVersionTimer.schedule(delayedUpdateTask, 20000L);
		}catch(Exception exce){
			exce.printStackTrace();
		}
				
	}
	
	/**
	 * Because a non-null default is passed, getConfig never asks the implementation here, so
	 * "SVersion" comes only from the saved AttrConfig. An empty value skips the update.
	 * getOnlineVersion gives "" when nothing is loaded, so then any saved version counts as
	 * different. Example: saved "2.0.2" and loaded "2.0.1" runs the update with "2.0.2".
	 */
	protected static void checkOnlineVersion(Context context, String params) {
		try{			
			serverVersion = getInstance(context).getConfig("SVersion","");
			String str = getInstance(context).getOnlineVersion();
			if (serverVersion != null && !"".equals(serverVersion) && !str.equals(serverVersion)) {
				runUpdateTask(context, params ,serverVersion);
			}
		}catch(Exception exce){
			exce.printStackTrace();			
		}
		
	}
	
	/**
	 * Receives "" as the version when called from loadImplClass, and the server version when
	 * called from checkOnlineVersion.
	 */
	protected static void runUpdateTask(Context context, String params, String version) {
		ImplLoader loader = new ImplLoader(context, params,version);
		loader.run();
	}
	
	public static void clearCache(Context context) { // 用于删除接口包缓存文件
		   ImplLoader.clearCache(context);
    }
	
	/**
	 * 获得AppConnect的接口实例.
	 * @param context 程序上下文对象
	 * @return 接口实例
	 */
	public static AppConnect getInstance(Context context) {
		// Reuses the id and key stored by the last call to another overload; both start as "".
		return getInstance(appId, appKey, context);
	}

    /**
     * Passing a null key makes LibraryLoadTask use the implementation's two-argument
     * getInstance(String, Context).
     */
    public static AppConnect getInstance(String id, Context context) {
    	AppConnect.appId = id;
		if(instance == null){
			instance = new AppConnect(context,id,null);
		}
		return instance;
    }

    public static AppConnect getInstance(String appId, String appKey, Context context) {
    	AppConnect.appId = appId;
    	AppConnect.appKey = appKey;
    	if(instance == null){
			instance = new AppConnect(context,appId, appKey);
		}
		return instance;
    }
    
	/**
	 * The method is looked up by exact public signature, so primitives must be given as int.class
	 * or boolean.class with boxed values. A missing method, an unloaded implementation and a void
	 * result all give null, so callers cannot tell them apart.
	 */
	protected Object invokeTarget(String methodName) {
		Object obj = null;
		try{
			if (implClass != null && implInstance != null) {
				Method method = implClass.getMethod(methodName);
				obj = method.invoke(implInstance);
			}
		}catch(Throwable th){
			// Exceptions thrown by the target arrive wrapped, so their cause is logged when
			// present to show the real error.
			String str = String.valueOf(th.getCause() != null ? th.getCause() : th);
			Log.e("error:","AppConnect.getObject : "+str);
		}
		return obj;
	}
	
	/**
	 * Three-argument form, used by getPopAdView with size and by showMiniAd.
	 */
	protected Object invokeTarget(String methodName,Class param1,Class param2,Class param3,Object obj1,Object obj2,Object obj3) {
		Object obj = null;
		try{
			if (implClass != null && implInstance != null) {
				Method method = implClass.getMethod(methodName,param1,param2,param3);
				obj = method.invoke(implInstance,obj1, obj2,obj3);
			}
		}catch(Throwable th){
			String str = String.valueOf(th.getCause() != null ? th.getCause() : th);
			Log.e("error:","AppConnect.getObject : "+str);
		}
		return obj;
	}
	
	/**
	 * Two-argument form, used by calls taking a Context and a String or LinearLayout.
	 */
	protected Object invokeTarget(String methodName,Class param1,Class param2,Object obj1,Object obj2) {
		Object obj = null;
		try{
			if (implClass != null && implInstance != null) {
				Method method = implClass.getMethod(methodName,param1, param2);
				obj = method.invoke(implInstance,obj1,obj2);
			}
		}catch(Throwable th){
			String str = String.valueOf(th.getCause() != null ? th.getCause() : th);
			Log.e("error:","AppConnect.getObject : "+str);
		}
		return obj;
	}
	
	/**
	 * One-argument form, the most common: Context, int or boolean parameters.
	 */
	protected Object invokeTarget(String methodName,Class param1,Object obj1) {
		Object obj = null;
		try{
			if (implClass != null && implInstance != null) {
				Method method = implClass.getMethod(methodName,param1);
				obj = method.invoke(implInstance,obj1);
			}
		}catch(Throwable th){
			String str = String.valueOf(th.getCause() != null ? th.getCause() : th);
			Log.e("error:","AppConnect.getObject : "+str);
		}
		return obj;
	}
	
	/**
	 * Example: appId "abc" gives "app_id=abc&cver=2.0.1"; an empty appId still gives
	 * "app_id=&cver=2.0.1".
	 */
	protected String buildQueryString() {
		//初始化参数
		String str = "app_id="+appId+"&";
		str += "cver="+clientVersion;
		return str;
	}
	/**
	 * 请求增加积分
	 * @param points 增加的积分数
	 * @param notifier	UpdatePointsNotifier传递进来的实例
	 */
	public void awardPoints(int points, UpdatePointsNotifier notifier) {
		// Forwards the increase, then starts PointsPollTask, which reports to the notifier; the
		// catch covers only starting the task, not the polling.
		try{
			//增加积分
			invokeTarget("awardPoints",int.class,Integer.valueOf(points));
			//回调轮询
			PointsPollTask p = new PointsPollTask(this,notifier);
			p.execute();
		}catch(Exception exce){
			exce.printStackTrace();
		}
	}
	
	/**
	 * Parses "key[=]value[;]key[=]value" into a map that is never null. Example:
	 * "a[=]1[;]b[=]2[;]" loses its trailing separator and yields {a=1, b=2}. Items with an empty
	 * key, no "[=]", an empty value or a second "[=]" split into other than two parts and are
	 * dropped.
	 */
	protected Map parseAttrConfig(String strConfig)//解析配置字符串,为空时读取本地保存的配置
	{
		Map configMap = null;
		try{
			
			configMap = new HashMap();
			if((strConfig == null) || ("".equals(strConfig))){
				SharedPreferences prefs = appContext.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);			
				strConfig = prefs.getString("AttrConfig", "");
			}
			
			// Computed before the check, but used only when the string ends with the separator.
			int p = strConfig.lastIndexOf("[;]");
			if(strConfig.endsWith("[;]")){//去除末尾的[;]
				strConfig = strConfig.substring(0,p);
			}
			if (strConfig.indexOf("[;]")>0){ //字符串中含有多个项目
				String[] configs = strConfig.split("\\[;\\]");
				for(int i=0;i<configs.length;i++){
					int pos = configs[i].trim().indexOf("[=]");
					if (pos>0){
						String[] vals = configs[i].trim().split("\\[=\\]");
						if (vals.length==2){
							configMap.put(vals[0],vals[1]);
						}
					}
				}
			}else{//字符串中只有一个项目。
				int pos = strConfig.trim().indexOf("[=]");
				if (pos>0){
					String[] vals = strConfig.trim().split("\\[=\\]");
					if (vals.length==2){
						configMap.put(vals[0],vals[1]);
					}
				}	
			}
		}catch(Exception exce){
			exce.printStackTrace();
		}
		return configMap;
	}
	
	
	/**
	 * PointsPollTask reads the points unit at index 0 and an Integer points count at index 1; null
	 * when nothing is loaded.
	 */
	protected Object[] getPointsData() { // 以下方法用于调用底层接口方法
		return (Object[])invokeTarget("getPointsData");
	}
	
	/**
	 * Null becomes "" so the poll loop can compare with equals.
	 */
	protected String getPointsFailedData() {
		String str = (String)invokeTarget("getPointsFailedData");	
		if(str==null){
			str = "";
		}
		return str;
	}
	
    public void checkUpdate(Context context) {
    	invokeTarget("checkUpdate",Context.class,context);
	}
    
    public void clickAd(Context context, String adId) {		
    	invokeTarget("clickAd",Context.class,String.class,context,adId);
    }
    
    /**
     * Resetting the static fields means the next getInstance builds a new AppConnect and loads the
     * implementation again.
     */
    public void close() {
    	try{
    		invokeTarget("close");
        	implClass = null;
        	implInstance = null;
        	instance = null;
        	adInfoCache = null;
    	}catch(Exception exce){
    		exce.printStackTrace();
    	}
    	
    	
    }
    
    protected void clearPendingPoints() {
    	invokeTarget("clearPoints");
    }
    
	public void downloadAd(Context context, String adId) {		
    	invokeTarget("downloadAd",Context.class,String.class,context,adId);
	}
	
	/**
	 * Copies each field by getter name, so the implementation's object only needs these public
	 * no-argument getters. Returns null when nothing is loaded or any getter is missing or returns
	 * an unexpected type.
	 */
	public AdInfo getAdInfo() {
		AdInfo pAdInfo = new AdInfo();
		try{
			Object obj = invokeTarget("getAdInfo");
			if(obj!=null){
				pAdInfo.setAdId((String)obj.getClass().getMethod("getAdId").invoke(obj));
				pAdInfo.setAdName((String)obj.getClass().getMethod("getAdName").invoke(obj));
				pAdInfo.setAdText((String)obj.getClass().getMethod("getAdText").invoke(obj));
				pAdInfo.setAdIcon((Bitmap)obj.getClass().getMethod("getAdIcon").invoke(obj));
				pAdInfo.setAdPoints((Integer)obj.getClass().getMethod("getAdPoints").invoke(obj));
				pAdInfo.setDescription((String)obj.getClass().getMethod("getDescription").invoke(obj));
				pAdInfo.setVersion((String)obj.getClass().getMethod("getVersion").invoke(obj));
				pAdInfo.setFilesize((String)obj.getClass().getMethod("getFilesize").invoke(obj));
				pAdInfo.setProvider((String)obj.getClass().getMethod("getProvider").invoke(obj));
				pAdInfo.setImageUrls((String[])obj.getClass().getMethod("getImageUrls").invoke(obj));
				pAdInfo.setAdPackage((String)obj.getClass().getMethod("getAdPackage").invoke(obj));
				pAdInfo.setAction((String)obj.getClass().getMethod("getAction").invoke(obj));
			}else{
				return null;
			}
		}catch(Exception exce){
			exce.printStackTrace();
			return null;
		}
		return pAdInfo;		
	}
	
	
	/**
	 * An empty list from the implementation leaves the cache empty, so the next call asks again.
	 * The returned list is the cache object itself.
	 */
	public List getAdInfoList() {
		List adList = null;
		try{
			if (adInfoCache == null || adInfoCache.isEmpty()) {// 缓存为空时才从接口取数
				adInfoCache = new ArrayList();	
				adList = (List)invokeTarget("getAdInfoList");
				if (adList != null){
					for (int i = 0; i < adList.size(); i++){
						AdInfo info = new AdInfo();
						Object object = adList.get(i);
						info.setAdId((String)object.getClass().getMethod("getAdId").invoke(object));
						info.setAdName((String)object.getClass().getMethod("getAdName").invoke(object));
						info.setAdText((String)object.getClass().getMethod("getAdText").invoke(object));
						info.setAdIcon((Bitmap)object.getClass().getMethod("getAdIcon").invoke(object));
						info.setAdPoints((Integer)object.getClass().getMethod("getAdPoints").invoke(object));
						info.setDescription((String)object.getClass().getMethod("getDescription").invoke(object));
						info.setVersion((String)object.getClass().getMethod("getVersion").invoke(object));
						info.setFilesize((String)object.getClass().getMethod("getFilesize").invoke(object));
						info.setProvider((String)object.getClass().getMethod("getProvider").invoke(object));
						info.setImageUrls((String[])object.getClass().getMethod("getImageUrls").invoke(object));
						info.setAdPackage((String)object.getClass().getMethod("getAdPackage").invoke(object));
						info.setAction((String)object.getClass().getMethod("getAction").invoke(object));
						adInfoCache.add(info);
					}
				} 
			}
		}catch(Exception exce){
			exce.printStackTrace();
			return null;
		}
		return adInfoCache;
	}
    
	
	
    /**
     * A null default lets getConfig fall back to the implementation when no config is saved.
     */
    public String getConfig(String key) {
		return getConfig(key,null);
	}
    
	//获取基本配置信息
	public String getConfig(String key,String value) {//获取服务器提供的参数
		// With no saved AttrConfig, a null default is replaced by getConfig_Sync, and a non-null
		// default is returned unchanged. With a saved config, a non-empty saved value wins;
		// otherwise the default is returned, or "" if it was null. Example: saved "a[=]1",
		// getConfig("b", null) gives "".
		if(appContext.getSharedPreferences("AppSettings", Context.MODE_PRIVATE).getString("AttrConfig","").equals("")){
			if (value == null){
				value = getConfig_Sync(key);
			}
		}else{
			Map attrConfigMap = parseAttrConfig("");
			if (attrConfigMap != null){
				try{
					if (attrConfigMap.size()>0){
						String configValue = (String)attrConfigMap.get(key);
						if ((key != null)&&(configValue != null)&&(!"".equals(configValue))){
							value = configValue;
						}else if(value == null){
							value = "";
						}
					}else if(value == null){
						value = "";
					}
				}catch(Exception exce){
					exce.printStackTrace();
					value = "";
				}	
			}else{
				value = "";
			}	
		}		
		return value;
	}
	
	
	
	/**
	 * Gives "" when the implementation is not loaded or returns null.
	 */
	public String getConfig_Sync(String key)//外部接口
	{
		String str = (String)invokeTarget("getConfig_Sync",String.class,key);
		if(str==null){
			str = "";
		}
		return str;
	}
	
	/**
	 * Reads the public static field of the loaded class; the argument to field.get is ignored for
	 * statics. Gives "" when nothing is loaded or the field is missing.
	 */
	public String getOnlineVersion() {
		String str = "";
		try{
			if(implClass != null){
				Field field = implClass.getField("LIBRARY_VERSION_NUMBER");
				str = (String)field.get(implClass);
			}
		}catch(Exception exce){
			exce.printStackTrace();
			return "";
		}
		return str;
	}
    
    /**
     * Before loading, only the latest notifier is kept for the replay. Afterwards it triggers the
     * request and polls for the result.
     */
    public void getPoints(UpdatePointsNotifier notifier) {
    	 try{
		 	if (implInstance == null){
				pointsNotifier = notifier;
				pendingGetPoints = true;
			}else{
				invokeTarget("getPoints");
				PointsPollTask p = new PointsPollTask(this,notifier);
				p.execute();
				pendingGetPoints = false;
			}
    	 }catch(Exception exce){
    		 exce.printStackTrace();
    	 }
    }
    
    public Dialog getPopAdDialog() {
		return (Dialog)invokeTarget("getPopAdDialog");
	}
    
    public LinearLayout getPopAdView(Context context) {
		return (LinearLayout)invokeTarget("getPopAdView",Context.class,context);
	}
    
    public LinearLayout getPopAdView(Context context, int width, int height) {
		return (LinearLayout)invokeTarget("getPopAdView",Context.class,int.class,int.class,context,Integer.valueOf(width),Integer.valueOf(height));
	}
    
    /**
     * A null result, from an unloaded implementation or a failed call, counts as no pop ad.
     */
    public boolean hasPopAd(Context context) {
    	Object object = invokeTarget("hasPopAd",Context.class,context);
    	if (object != null){
    		return (Boolean)object;
    	}else{
    		return false;
    	}
	}
    
    /**
     * Like the other deferrable calls, it records a flag while nothing is loaded and otherwise
     * forwards the call and clears the flag.
     */
    public void initAdInfo() {
		if (implInstance == null){
			pendingAdInfoInit =true;
		}else{
			invokeTarget("initAdInfo");
			pendingAdInfoInit =false;
		}
	}
    
	public void initFunAd(Context context)
	{
		if (implInstance == null){
			pendingFunAdInit =true;
		}else{
			invokeTarget("initFunAd",Context.class,context);
			pendingFunAdInit =false;
		}	
	}
	
    public void initPopAd(Context context) {
    	if (implInstance == null){
			pendingPopAdInit =true;
		}else{
			invokeTarget("initPopAd",Context.class,context);
			pendingPopAdInit =false;
		}
	}
    
    public void setAdBackColor(int color) {
    	invokeTarget("setAdBackColor",int.class,Integer.valueOf(color));
	}
    
    public void setAdForeColor(int color) {
    	invokeTarget("setAdForeColor",int.class,Integer.valueOf(color));
	}
    
    /**
     * The requested value is saved so the replay passes the same setting.
     */
    public void setCrashReport(boolean enabled) {
    	if (implInstance == null){
    		crashReportEnabled = enabled;
    		pendingCrashReport = true;
		}else{
			invokeTarget("setCrashReport",boolean.class,Boolean.valueOf(enabled));
			pendingCrashReport = false;
		}
	}
    
    public void setPointsCache(boolean enabled) {
    	invokeTarget("setPointsCache",boolean.class,Boolean.valueOf(enabled));
    }
    
    public void setUpdatePointsFlag(boolean flag) {
    	invokeTarget("setUpdatePointsFlag",boolean.class,Boolean.valueOf(flag));
    }
    public void showAppOffers(Context context){
    	invokeTarget("showAppOffers",Context.class,context);
	}
    public void showAppOffers(Context context, String userId){
    	invokeTarget("showAppOffers",Context.class,String.class,context,userId);
	}
    
    /**
     * Only the layout is saved; the replay uses the context the loader was built with, and is
     * skipped if the layout is null.
     */
    public void showBannerAd(Context context, LinearLayout layout){
    	if (implInstance == null){
    		bannerLayout = layout;
			pendingBannerAd =true;
		}else{
			invokeTarget("showBannerAd",Context.class,LinearLayout.class,context, layout);
			pendingBannerAd =false;
		}
	}
    
    /**
     * On any failure, including an unloaded implementation, it falls back to a plain ACTION_VIEW
     * intent. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it. Errors from
     * startActivity reach the caller.
     */
    public void showBrowser(Context context, String url) {
    	try{
    		if (implClass != null && implInstance!=null) {
        		Method method = implClass.getMethod("showBrowser",new Class[]{Context.class,String.class});
        		method.invoke(implInstance,context, url);
    		}else{
    			throw new IllegalStateException("implementation not loaded");
    		}
        	
    	}catch(Throwable th){
    		String str = th.getMessage();
    		if(str != null){
    			Log.e("error:","AppConnect.showBrowser : "+th.getMessage());
    		}
    		Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
    	}    	
	}
    
    /**
     * The flag only reaches the implementation; the intent fallback ignores it.
     */
    public void showBrowser(Context context, String url, boolean flag) {
		try{
    		if (implClass != null && implInstance!=null) {
        		Method method = implClass.getMethod("showBrowser",new Class[]{Context.class,String.class,boolean.class});
        		method.invoke(implInstance,context, url,flag);
    		}else{
    			throw new IllegalStateException("implementation not loaded");
    		}
        	
    	}catch(Throwable th){
    		String str = th.getMessage();
    		if(str != null){
    			Log.e("error:","AppConnect.showBrowser : "+th.getMessage());
    		}
    		Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
    	}    	
	}
    
    public void showFeedback(Context context) {
    	invokeTarget("showFeedback",Context.class,context);
	}
    
    public void showGameOffers(Context context) {
    	invokeTarget("showGameOffers",Context.class,context);

	}
    
    public void showGameOffers(Context context, String userId) {
    	invokeTarget("showGameOffers",Context.class,String.class,context,userId);
	}
    
    /**
     * Layout and count are saved together; the replay needs a non-null layout.
     */
    public void showMiniAd(Context context, LinearLayout layout, int count) {
    	if (implInstance == null){
    		miniAdLayout = layout;
			miniAdCount = count;
			pendingMiniAd =true;
		}else{
			invokeTarget("showMiniAd",Context.class,LinearLayout.class,int.class,context,layout,Integer.valueOf(count));
			pendingMiniAd =false;
		}
	}
    
    public void showMore(Context context) {
    	invokeTarget("showMore",Context.class,context);
	}
    
    public void showMore(Context context, String userId) {
    	invokeTarget("showMore",Context.class,String.class,context,userId);
	}
    
    public void showOffers(Context context) {
    	invokeTarget("showOffers",Context.class,context);
	}
    
    public void showOffers(Context context, String userId) {
    	invokeTarget("showOffers",Context.class,String.class,context,userId);
	}
    
    public void showPlayer(Context context, String url) {
    	try{
    		if (implClass != null && implInstance!=null) {
        		Method method = implClass.getMethod("showPlayer",new Class[]{Context.class,String.class});
        		method.invoke(implInstance,context, url);
    		}else{
    			throw new IllegalStateException("implementation not loaded");
    		}
        	
    	}catch(Throwable th){
    		String str = th.getMessage();
    		if(str != null){
    			Log.e("error:","AppConnect.showPlayer : "+th.getMessage());
    		}
    		Intent i = new Intent(Intent.ACTION_VIEW);
    		Uri mUri = Uri.parse(url); 
    		i.setDataAndType(mUri, "video/*");
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
    	}
	}
    
    public void showPlayer(Context context, String url, boolean flag) {
    	try{
    		if (implClass != null && implInstance!=null) {
        		Method method = implClass.getMethod("showPlayer",new Class[]{Context.class,String.class,boolean.class});
        		method.invoke(implInstance,context, url,flag);
    		}else{
    			throw new IllegalStateException("implementation not loaded");
    		}
        	
    	}catch(Throwable th){
    		String str = th.getMessage();
    		if(str != null){
    			Log.e("error:","AppConnect.showPlayer : "+th.getMessage());
    		}
    		Intent i = new Intent(Intent.ACTION_VIEW);
    		Uri mUri = Uri.parse(url); 
    		i.setDataAndType(mUri, "video/*");
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
    	}
	}
    
    /**
     * The plain and styled variants have separate flags, so both can be replayed. They share
     * popAdContext, so the later call's context is used for both.
     */
    public void showPopAd(Context context) {
    	if (implInstance == null){
    		popAdContext = context;
    		pendingPopAd = true;
		}else{
			invokeTarget("showPopAd",Context.class,context);
			pendingPopAd = false;
		}
	}
    
    public void showPopAd(Context context, int style) {
    	if (implInstance == null){
    		popAdStyle = style;
    		popAdContext = context;
    		pendingPopAdStyled = true;
		}else{
			invokeTarget("showPopAd",Context.class,int.class,context,Integer.valueOf(style));
			pendingPopAdStyled = false;
		}
	}
    
    public void showTuanOffers(Context context) {
    	invokeTarget("showTuanOffers",Context.class,context);
	}
    
    public void showTuanOffers(Context context, String userId) {
    	invokeTarget("showTuanOffers",Context.class,String.class,context,userId);
	}
    
       
    /**
     * Same flow as awardPoints: forward the decrease, then poll for the new total.
     */
    public void spendPoints(int points, UpdatePointsNotifier notifier) {
    	try{
			//减少积分
			invokeTarget("spendPoints",int.class,Integer.valueOf(points));
			//回调轮询
			PointsPollTask p = new PointsPollTask(this,notifier);
			p.execute();
		}catch(Exception exce){
			exce.printStackTrace();
		}
	}	

}
