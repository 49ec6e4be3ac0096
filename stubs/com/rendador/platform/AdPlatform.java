// Stand-in for the ad platform's implementation package (not the real platform): AppConnect
// reaches these members by reflection. Points are a local balance; the online parameters are
// whatever is kept in the preferences "AdPlatformConfig" (empty until a test or a run puts values
// there, as the platform's owner would); every ad, wall and dialog is a plain placeholder.
package com.rendador.platform;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendador.AdInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdPlatform {
	public static final String LIBRARY_VERSION_NUMBER = "2.0.1";
	static final String POINTS_UNIT = "积分";

	private final SharedPreferences pointsPrefs;
	private final SharedPreferences configPrefs;
	private volatile Object[] pointsData = null;
	private volatile String pointsFailedData = "";
	private boolean popAdReady = false;
	private Dialog popAdDialog = null;
	private int adBackColor = Color.DKGRAY;
	private int adForeColor = Color.WHITE;
	private List<AdInfo> adInfoList = null;
	boolean crashReport = false;
	boolean pointsCache = false;
	boolean updatePointsFlag = false;
	boolean funAd = false;

	private AdPlatform(Context context) {
		pointsPrefs = context.getSharedPreferences("AdPlatform", Context.MODE_PRIVATE);
		configPrefs = context.getSharedPreferences("AdPlatformConfig", Context.MODE_PRIVATE);
		StringBuilder config = new StringBuilder();
		for (Map.Entry<String, ?> item : configPrefs.getAll().entrySet()) {
			config.append(item.getKey()).append("[=]").append(item.getValue()).append("[;]");
		}
		context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE).edit().putString("AttrConfig", config.toString()).commit();
	}

	public static AdPlatform getInstance(String appId, String appKey, Context context) {
		return new AdPlatform(context);
	}

	public static AdPlatform getInstance(String appId, Context context) {
		return new AdPlatform(context);
	}

	// points
	private int balance() {
		return pointsPrefs.getInt("balance", 0);
	}

	public void getPoints() {
		pointsData = new Object[] { POINTS_UNIT, Integer.valueOf(balance()) };
	}

	public void awardPoints(int points) {
		pointsPrefs.edit().putInt("balance", balance() + points).commit();
		getPoints();
	}

	public void spendPoints(int points) {
		if (points > balance()) {
			pointsFailedData = "积分不足";
			pointsData = new Object[] { POINTS_UNIT, Integer.valueOf(-1) };
			return;
		}
		pointsPrefs.edit().putInt("balance", balance() - points).commit();
		getPoints();
	}

	public Object[] getPointsData() {
		return pointsData;
	}

	public String getPointsFailedData() {
		return pointsFailedData;
	}

	public void clearPoints() {
		pointsData = null;
		pointsFailedData = "";
	}

	// online parameters
	public String getConfig_Sync(String key) {
		return configPrefs.getString(key, "");
	}

	// pop-up ads
	public void initPopAd(Context context) {
		popAdReady = true;
	}

	public boolean hasPopAd(Context context) {
		return popAdReady;
	}

	public void showPopAd(Context context) {
		if (popAdReady) {
			popAdDialog = new Dialog(context);
			popAdDialog.setContentView(getPopAdView(context));
			popAdDialog.show();
		}
	}

	public void showPopAd(Context context, int style) {
		showPopAd(context);
	}

	public Dialog getPopAdDialog() {
		return popAdDialog;
	}

	public LinearLayout getPopAdView(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.addView(adView(context, "弹出广告"));
		return layout;
	}

	public LinearLayout getPopAdView(Context context, int width, int height) {
		LinearLayout layout = getPopAdView(context);
		layout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		return layout;
	}

	// banner and mini ads
	public void setAdBackColor(int color) {
		adBackColor = color;
	}

	public void setAdForeColor(int color) {
		adForeColor = color;
	}

	public void showBannerAd(Context context, LinearLayout layout) {
		layout.addView(adView(context, "横幅广告"));
	}

	public void showMiniAd(Context context, LinearLayout layout, int count) {
		layout.addView(adView(context, "迷你广告"));
	}

	private TextView adView(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setBackgroundColor(adBackColor);
		view.setTextColor(adForeColor);
		return view;
	}

	// offer walls and other pages
	private void placeholder(Context context, String name) {
		Toast.makeText(context, name, Toast.LENGTH_SHORT).show();
	}

	public void showOffers(Context context) {
		placeholder(context, "积分墙");
	}

	public void showOffers(Context context, String userId) {
		placeholder(context, "积分墙 " + userId);
	}

	public void showAppOffers(Context context) {
		placeholder(context, "应用推荐");
	}

	public void showAppOffers(Context context, String userId) {
		placeholder(context, "应用推荐 " + userId);
	}

	public void showGameOffers(Context context) {
		placeholder(context, "游戏推荐");
	}

	public void showGameOffers(Context context, String userId) {
		placeholder(context, "游戏推荐 " + userId);
	}

	public void showTuanOffers(Context context) {
		placeholder(context, "团购推荐");
	}

	public void showTuanOffers(Context context, String userId) {
		placeholder(context, "团购推荐 " + userId);
	}

	public void showMore(Context context) {
		placeholder(context, "更多应用");
	}

	public void showMore(Context context, String userId) {
		placeholder(context, "更多应用 " + userId);
	}

	public void showFeedback(Context context) {
		placeholder(context, "用户反馈");
	}

	public void checkUpdate(Context context) {
		placeholder(context, "检查更新");
	}

	// ad list
	public void initAdInfo() {
		adInfoList = new ArrayList<AdInfo>();
		for (int i = 1; i <= 2; i++) {
			AdInfo info = new AdInfo();
			info.setAdId("ad" + i);
			info.setAdName("示例广告" + i);
			info.setAdText("示例广告文字" + i);
			info.setAdPoints(10 * i);
			info.setDescription("示例广告说明" + i);
			info.setVersion("1.0");
			info.setFilesize("1M");
			info.setProvider("示例");
			info.setImageUrls(new String[0]);
			info.setAdPackage("com.example.ad" + i);
			info.setAction("");
			adInfoList.add(info);
		}
	}

	public AdInfo getAdInfo() {
		return (adInfoList == null || adInfoList.isEmpty()) ? null : adInfoList.get(0);
	}

	public List getAdInfoList() {
		return adInfoList;
	}

	private String adName(String adId) {
		if (adInfoList != null) {
			for (AdInfo info : adInfoList) {
				if (info.getAdId().equals(adId)) {
					return info.getAdName();
				}
			}
		}
		return adId;
	}

	public void clickAd(Context context, String adId) {
		placeholder(context, "打开广告 " + adName(adId));
	}

	public void downloadAd(Context context, String adId) {
		placeholder(context, "下载广告 " + adName(adId));
	}

	// flags
	public void setCrashReport(boolean enabled) {
		crashReport = enabled;
	}

	public void setPointsCache(boolean enabled) {
		pointsCache = enabled;
	}

	public void setUpdatePointsFlag(boolean flag) {
		updatePointsFlag = flag;
	}

	public void initFunAd(Context context) {
		funAd = true;
	}

	public void close() {
		if (popAdDialog != null) {
			popAdDialog.dismiss();
		}
	}
}
