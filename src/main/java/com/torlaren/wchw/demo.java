/*
 * Cocos2d-x screen where the reading runs; the cocos2dcpp native library loads when the class
 * loads. It exits under a foreign package name. On each resume it increments the stored times
 * count that MainActivity uses for the trial and notices. For unpaid users after the promo time,
 * it starts a pop-up ad chain 12 seconds after resume, driven by PopAdTask on this handler.
 */
package com.torlaren.wchw;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.app.common.util.AppUtils;
import com.app.common.util.ConfigStore;
import com.rendador.AppConnect;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class demo extends Cocos2dxActivity{
	
	final Handler handler = new Handler();
	final Runnable delayedTask = new PopAdTask(this);

	@Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        try{
        	if(!this.getPackageName().equals("com.torlaren.wchw.eng62")){
        		System.exit(-1);
        	}
        }catch(Exception e){
        	// do nothing;
        }

        Log.i("aaaaaaa" , "in oncreate---------------------------");
    }
    
    static {
        // Loaded in a static block, so the native code is present before Cocos2dxActivity builds
        // its view.
        System.loadLibrary("cocos2dcpp");
    }

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests RGB 5-6-5 color with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	// Back or home ends the whole process rather than returning to the main screen.
    	if((keyCode==KeyEvent.KEYCODE_BACK || keyCode==KeyEvent.KEYCODE_HOME)
    			&& event.getAction()==KeyEvent.ACTION_DOWN){
    		// system finish;
    		Log.i("aaaaaaa" , "back-------------------------");
			System.exit(0);
    	}
    	return super.onKeyDown(keyCode, event);
    }
	
	@Override
	protected void onResume(){
		super.onResume();
		ConfigStore config = new ConfigStore(this, "dawanconfig");
		// A fresh install reads -1, so the first resume stores 0 and the second stores 1.
		int times = config.getInt("times");
		Log.i("aaaaaaa" , "in  times1111111111111 is---------------------------" + times);
		times++;
		config.putInt("times", times);

		int payValue = config.getInt("payvalue");
        // if not paid, show the ad here
        if(AppUtils.isPromoActive()){
        	// Ads start from the third resume on a fresh install, when the stored count reaches 2.
        	if(payValue != 100 && times > 1){
        		AppConnect.getInstance(this).initPopAd(this);
        		handler.postDelayed(delayedTask, 12000);
        		Log.i("aaaaaaa" , "in resume---------------------------");

        	}
        }
	}

	@Override
	protected void onPause(){
		super.onPause();
		// The ad chain starts again on the next resume.
		handler.removeCallbacks(delayedTask);
	}
}
