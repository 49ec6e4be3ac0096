/*
 * Purchase screen. It exits under a foreign package name, sets up PayConnect and wires the pay and
 * return buttons. Its fields hold the order details that PayClickListener fills in and passes to
 * PayConnect. On each resume it checks payvalue and tells the user when the full version is
 * already owned. PayConnect is closed in onDestroy, before the activity itself is torn down.
 */
package com.torlaren.wchw;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.app.common.util.AppUtils;
import com.app.common.util.ConfigStore;
import com.torlaren.wchw.eng62.R;
import com.wanpu.pay.PayConnect;

public class getpubActivity extends Activity {
	String orderId = "";
	String userId = "";
	String productTitle = "朗朗点读正式版";
	/**
	 * Price passed to PayConnect as a float.
	 */
	float price = 6.9f;
	String productName = "购买朗朗点读正式版";
	String extraInfo = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
        	if(!this.getPackageName().equals("com.torlaren.wchw.eng62")){
        		System.exit(-1);
        	}
        }catch(Exception e){
        	// do nothing;
        }

		setContentView(R.layout.getpublish_act);
		// 初始化PayConnect
		PayConnect.getInstance("YOUR_WANPU_APP_ID", "mumayi", this);

		Button payButton = (Button) findViewById(R.id.gopayBn);
		payButton.setOnClickListener(new PayClickListener(this));
		
		Button returnButton = (Button) findViewById(R.id.returnButton);
		returnButton.setOnClickListener(new FinishClickListener(this));
	}

	@Override
	protected void onDestroy() {
		PayConnect.getInstance(this).close();
		super.onDestroy();
	}
	
	@Override
	protected void onResume(){
		// Checked on every resume, so coming back to this screen shows the owned notice whenever
		// payvalue is 100 by then.
		int test = new ConfigStore(this, "dawanconfig").getInt("payvalue");
		if(test == 100){
			AppUtils.showAlert(this, "您已购买", "当前应用已经是正式版！", "确定");
		}
		super.onResume();
	}
}
