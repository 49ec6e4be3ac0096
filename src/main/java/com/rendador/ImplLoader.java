/*
 * Downloads the platform package into the app's files directory and loads its implementation class
 * from that file with a DexClassLoader. fetch writes the file and loadClass reads it, fetching
 * first when asked; run only fetches, and clearCache deletes the file.
 */
package com.rendador;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import dalvik.system.DexClassLoader;

/**
 * 下载并加载平台的接口包
 */
final class ImplLoader {
	static final String IMPL_CLASS = "com.rendador.platform.AdPlatform";
	static final String PACKAGE_FILE = "rendador_impl.jar";

	final Context context;
	final String params;
	final String version;

	ImplLoader(Context context, String params, String version) {
		this.context = context;
		this.params = params;
		this.version = version;
	}

	public final void run() {
		fetch(context, SdkConfig.getRemoteDir(), params, version);
	}

	static File packageFile(Context context) {
		return new File(context.getFilesDir(), PACKAGE_FILE);
	}

	static Class loadClass(Context context, String params, String remoteDir, boolean update, String version) {
		// With update set, the download finishes before the loader opens the file; a failed fetch
		// is only logged, so loading goes on with whatever file is there.
		if (update) {
			fetch(context, remoteDir, params, version);
		}
		try {
			DexClassLoader loader = new DexClassLoader(packageFile(context).getAbsolutePath(),
					context.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath(), null, context.getClassLoader());
			return loader.loadClass(IMPL_CLASS);
		} catch (Throwable th) {
			Log.e("ImplLoader", "loadClass : " + th);
			return null;
		}
	}

	// 从remoteDir下载接口包（带上参数与版本号）到私有目录
	static void fetch(Context context, String remoteDir, String params, String version) {
		// Example: params app_id=app&cver=X with version 2.0.2 gives
		// remoteDir?app_id=app&cver=X&ver=2.0.2; a null or empty version adds no ver part.
		String address = remoteDir + "?" + params;
		if (version != null && !"".equals(version)) {
			address += "&ver=" + version;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			// The file is opened, and so truncated, only after the response stream is obtained; a
			// failure mid-copy leaves it holding just the bytes written so far.
			OutputStream out = new FileOutputStream(packageFile(context));
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
				conn.disconnect();
			}
		} catch (Exception exce) {
			Log.e("ImplLoader", "fetch " + address + " : " + exce);
		}
	}

	static void clearCache(Context context) {
		packageFile(context).delete();
	}
}
