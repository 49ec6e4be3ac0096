/*
 * Wraps one named private SharedPreferences file with an int read and an int write. The editor is
 * created once in the constructor and reused for every put.
 */
package com.app.common.util;

import android.content.Context;
import android.content.SharedPreferences;


public final class ConfigStore {
	private Context context = null;
	private String prefsName = "";
	private SharedPreferences prefs = null;
	private SharedPreferences.Editor editor = null;
	
	public ConfigStore(Context con, String prefsname){
		context = con;
		prefsName = prefsname;
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}
	
	/**
	 * Returns -1 when the key is missing, and also when the stored value is not an int, since the
	 * exception is swallowed. Callers therefore read -1 as "unset".
	 */
	public final int getInt(String key){
		int value = -1;
		try{
			value = prefs.getInt(key, -1);
		}catch(Exception e){
			// do nothing;
		}
		return value;
	}
	
	public final void putInt(String key, int value){
		editor.putInt(key, value);
		// commit writes synchronously, so the value is on disk before putInt returns.
		editor.commit();
	}
}
