package com.lldd.cwwang;

import android.os.Handler;

/**
 * Hands the launcher's handler and the reader's package name to the native reader, which reads
 * these static fields.
 */
public final class JNIgetvaluehelper {
	public static Handler handler = null;
	/**
	 * Stays empty until setPackageName runs; the launcher tests expect "lldd_ver10" once the
	 * reader starts.
	 */
	public static String packageName = "";

	public static void setHandler(Handler h){
		handler = h;
	}

	public static void setPackageName(String name){
		packageName = name;
	}
}
