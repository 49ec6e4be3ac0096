/*
 * Supplies the remote package directory, reading the system property anew on every call.
 */
package com.rendador;

/**
 * 平台接口包所在的目录地址；系统属性 rendador.remote.dir 可改变它。
 */
final class SdkConfig {
	static String getRemoteDir() {
		return System.getProperty("rendador.remote.dir", "http://127.0.0.1:8080/rendador/");
	}
}
