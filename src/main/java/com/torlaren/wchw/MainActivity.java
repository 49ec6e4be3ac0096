/*
 * Launch screen that loads saved state, pulls remote notice and share settings, and gates entry to
 * the reading screen behind payment, a launch count and a points total. onCreate reads payvalue,
 * qqzone and times from the dawanconfig preferences. After the promo time it also fills the
 * AppUtils statics from AppConnect config and schedules one notice check a second later. onResume
 * reloads payvalue and times, which the reading screen increments, and requests points, which
 * arrive through getUpdatePoints. The listener classes read the package-private fields points,
 * times, payValue, noticeShown and noticeType directly.
 */
package com.torlaren.wchw;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.app.common.util.AppUtils;
import com.app.common.util.ConfigStore;
import com.torlaren.wchw.eng62.R;
import com.tencent.tauth.Tencent;
import com.rendador.AppConnect;
import com.rendador.UpdatePointsNotifier;

import java.util.ArrayList;

public class MainActivity extends Activity implements UpdatePointsNotifier {

	int points = 0;
	int times = 0;
	/**
	 * Compared with 100 throughout these files: 100 skips the network and trial gates, and any
	 * other value, including -1 for unset, does not.
	 */
	int payValue = 0;
	private Tencent tencent;
	/**
	 * Becomes 200 after ShareListener records a successful QZone share, and 200 suppresses the
	 * share prompt. It is read only in onCreate, so a share takes effect on the next creation.
	 */
	private int qqZoneFlag = 0;
	/**
	 * Time of the last back press that showed the exit toast; a second press soon after ends the
	 * process.
	 */
	private long lastBackPressTime = 0;
	private Button payButton;
	
	/**
	 * Set by the start button just before the trial-expired dialog, so the delayed notice cannot
	 * open on top of it.
	 */
	boolean noticeShown = false;
	int noticeType = -1;	// 0: qq zone share, 1: notice for all, 2: notice for part
	
	/**
	 * Runs ShowNoticeTask on the main thread; onCreate posts it only once, and only after the
	 * promo time.
	 */
	final Handler handler = new Handler();
	final Runnable delayedTask = new ShowNoticeTask(this);
	
	/**
	 * Builds the QZone request from the AppUtils share statics, with the image URL sent as a
	 * one-item list. The outcome comes back through ShareListener. tencent must already exist,
	 * which onCreate ensures.
	 */
	public final void shareToQZone(){
		Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);
		bundle.putString("title", AppUtils.shareTitle);
		bundle.putString("summary", AppUtils.shareSummary);
		bundle.putString("targetUrl", AppUtils.shareTargetUrl);
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(AppUtils.shareImageUrl);
		bundle.putStringArrayList("imageUrl", imageUrls);
		tencent.shareToQzone(this, bundle, new ShareListener(this));
	}
	
	/**
	 * Runs at most one notice per call, chosen by the launch count: times%6==3 gives the share
	 * prompt, times%6==5 the all-users notice, and otherwise times%4==1 the partial notice. For
	 * example, times 3 gives share, 5 gives all, 13 gives partial, and 7 gives nothing.
	 */
	protected final void showNotice(){
		// Nothing is shown when times is 0 or the unset -1, after the trial dialog was shown, or
		// once any notice button has been pressed.
		if(times > 0 && !noticeShown && !AppUtils.shareDone){
			String str = "";
			String title = "";
			String buttontext = "";
			if(times%6 == 3){
				noticeType = 0;
				str = AppUtils.qqShareTip;
				title = "分享到qq空间";
				buttontext = "去分享";
				// Drops the share prompt if a share already succeeded (flag 200) or if either
				// share URL is blank or "null".
				if(qqZoneFlag == 200 || AppUtils.shareTargetUrl.equals("") || AppUtils.shareImageUrl.equals("") || 
						AppUtils.shareTargetUrl.equals("null") || AppUtils.shareImageUrl.equals("null")){
					return;
				}
			}else if(times%6 == 5){
				noticeType = 1;
				str = AppUtils.allNoticeText;
				title = "友情通知";
				buttontext = "去看看";
				// Without a link there is nowhere to go, so the button becomes a plain
				// acknowledgement.
				if(AppUtils.allNoticeUrl.equals("") || AppUtils.allNoticeUrl.equals("null")){
					buttontext = "我知道了";
				}
			}else if(times%4 == 1){
				noticeType = 2;
				str = AppUtils.partNoticeText;
				title = "友情通知";
				buttontext = "去看看";
				if(AppUtils.partNoticeUrl.equals("") || AppUtils.partNoticeUrl.equals("null")){
					buttontext = "我知道了";
				}
			}else{
				return;
			}
			
			// A blank or "null" text from remote config cancels the dialog, even though noticeType
			// was already set above.
			if(str.equals("") || str.equals("null")){
				return;
			}
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(str);
			builder.setTitle(title);
			builder.setPositiveButton(buttontext, new NoticeClickListener(this));
			// Adds a "later" button only when the positive button leads somewhere: the share
			// prompt, or a notice that has a link.
			if(noticeType == 0 || 
				(noticeType == 1 && !AppUtils.allNoticeUrl.equals("")&&!AppUtils.allNoticeUrl.equals("null")) ||
				(noticeType == 2 && !AppUtils.partNoticeUrl.equals("")&&!AppUtils.partNoticeUrl.equals("null"))){
				builder.setNegativeButton("以后再说", new DismissClickListener(this));
			}
			builder.create().show();
		}
	}
	
	/**
	 * Offers two ways to continue, buying or earning points. The message shows the points value
	 * known at the moment of the call.
	 */
	protected final void showTrialExpired(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("亲，试用已过！\n请选择以下方式之一继续使用：\n\n1、购买正式版   或\n"+
				"2、免费下应用赚积分(积分大于130)，您当前积分为："+points+
				"\n\n亲，去选择你喜欢的方式吧！");
		builder.setTitle("使用须知");
		builder.setPositiveButton("购买正式版", new BuyClickListener(this));
		builder.setNegativeButton("免费赚积分", new FreeOffersClickListener(this));
		builder.create().show();
	}
	
	/**
	 * AppConnect callback carrying the total. Negative totals are ignored; any other total
	 * replaces points and is saved under the point key, so onResume can restore it later.
	 */
	public void getUpdatePoints(String currency, final int pointsTotal) {
		if(pointsTotal>=0){
			points = pointsTotal;
			new ConfigStore(this, "dawanconfig").putInt(AppUtils.pointKey, points);
		}
	}
	
	public void getUpdatePointsFailed(String error) {
		// do nothing;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.login_act);
        
        tencent = Tencent.createInstance(AppUtils.qqAppId, this); 
        ConfigStore config = new ConfigStore(this, "dawanconfig");
        // Keys absent from the file come back as -1, so a fresh install starts with payValue,
        // qqZoneFlag and times all at -1.
        payValue = config.getInt("payvalue");
        qqZoneFlag = config.getInt("qqzone");
        times = config.getInt("times");
        Log.i("aaaaaaa" , "pay value  is --------------------------"+payValue);
        
        // Before the promo time no remote settings are loaded and no notice is scheduled, so the
        // AppUtils texts stay empty.
        if(AppUtils.isPromoActive()){
        	// is in promo activity;
        	AppConnect.getInstance("YOUR_WANPU_APP_ID", "waps", this);
        	AppConnect.getInstance(this).initPopAd(this);
        	
        	AppUtils.shareTargetUrl = AppConnect.getInstance(this).getConfig("qqZoneUrl", "");
        	AppUtils.shareImageUrl = AppConnect.getInstance(this).getConfig("qqImageUrl", "");
        	AppUtils.allNoticeText = AppConnect.getInstance(this).getConfig("allstr", "");
        	AppUtils.partNoticeText = AppConnect.getInstance(this).getConfig("partstr", "");
        	AppUtils.allNoticeUrl = AppConnect.getInstance(this).getConfig("allurl", "");
        	AppUtils.partNoticeUrl = AppConnect.getInstance(this).getConfig("parturl", "");
        	// The notice check runs once per creation, one second later, on the main thread.
        	handler.postDelayed(delayedTask, 1000);

        }
        
        try{
        	// Ends the process if the app runs under any other package name.
        	if(!this.getPackageName().equals("com.torlaren.wchw.eng62")){
        		System.exit(-1);
        	}
        }catch(Exception e){
        	// do nothing;
        }
        
        Button startButton = (Button)findViewById(R.id.startBn);
        startButton.setOnClickListener(new StartClickListener(this));
        
        Button readmeButton = (Button)findViewById(R.id.readmeBn);
        readmeButton.setOnClickListener(new ReadmeClickListener(this));
        
        payButton = (Button)findViewById(R.id.getpubBn);
        payButton.setOnClickListener(new GetPubClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	return true;
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	tencent.releaseResource();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean handled = false;
    	// The first back press shows a toast and records the time, and a second press within 2500
    	// ms exits. For example, presses at 0 and 1800 ms exit, while presses at 0 and 3000 ms
    	// only show the toast again.
    	if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN){
    		// system finish;
    		if(System.currentTimeMillis()-lastBackPressTime > 2500){
    			Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
    			lastBackPressTime = System.currentTimeMillis();
    		}else{
    			System.exit(0);
    		}
    	}else{
    		// Keys other than back get the default handling and its return value.
    		handled = super.onKeyDown(keyCode, event);
    	}
    	return handled;
    }
    
    @Override
    protected void onResume(){
    	// The points answer arrives asynchronously in getUpdatePoints, so the stored value read
    	// below may be older than it.
    	AppConnect.getInstance(this).getPoints(this);
    	ConfigStore config = new ConfigStore(this, "dawanconfig");
    	payValue = config.getInt("payvalue");
    	times = config.getInt("times");
    	int pointsTemp = config.getInt(AppUtils.pointKey);
    	// Keeps the larger of the in-memory count and the stored count, so a stale stored value
    	// cannot lower points already received.
    	if(pointsTemp >= points) points = pointsTemp;
    	
    	// Shows the pay button only once the promo time has passed.
    	if(!AppUtils.isPromoActive()){
			payButton.setVisibility(View.GONE);
		}else{
			payButton.setVisibility(View.VISIBLE);
		}
    	
    	super.onResume();
    }
}
