package com.torlaren.wchw;

import android.app.Activity;
import android.os.Bundle;

import com.torlaren.wchw.eng62.R;

/**
 * Readme screen; it only shows the usage text.
 */
public class readmeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No handlers; the layout's text is the whole screen.
		setContentView(R.layout.readme_act);
	}
}
