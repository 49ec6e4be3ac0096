/*
 * Carries one ad's data as plain mutable fields, each with a getter and a setter that store and
 * return the value unchanged; nothing here validates or derives anything, so every reference field
 * reads null and adPoints reads 0 until something sets it.
 */
package com.rendador;

import android.graphics.Bitmap;

/**
 * 一条广告的信息
 */
public class AdInfo {
	private String adId;
	private String adName;
	private String adText;
	private Bitmap adIcon;
	/**
	 * Points tied to the ad; an int, so when unset it reads 0 rather than null.
	 */
	private int adPoints;
	private String description;
	private String version;
	private String filesize;
	private String provider;
	/**
	 * The setter keeps the caller's array and the getter returns that same array, so element
	 * changes made through either side show in the other.
	 */
	private String[] imageUrls;
	private String adPackage;
	private String action;

	public String getAdId() { return adId; }
	public void setAdId(String adId) { this.adId = adId; }
	public String getAdName() { return adName; }
	public void setAdName(String adName) { this.adName = adName; }
	public String getAdText() { return adText; }
	public void setAdText(String adText) { this.adText = adText; }
	public Bitmap getAdIcon() { return adIcon; }
	public void setAdIcon(Bitmap adIcon) { this.adIcon = adIcon; }
	public int getAdPoints() { return adPoints; }
	public void setAdPoints(int adPoints) { this.adPoints = adPoints; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getVersion() { return version; }
	public void setVersion(String version) { this.version = version; }
	public String getFilesize() { return filesize; }
	public void setFilesize(String filesize) { this.filesize = filesize; }
	public String getProvider() { return provider; }
	public void setProvider(String provider) { this.provider = provider; }
	public String[] getImageUrls() { return imageUrls; }
	public void setImageUrls(String[] imageUrls) { this.imageUrls = imageUrls; }
	public String getAdPackage() { return adPackage; }
	public void setAdPackage(String adPackage) { this.adPackage = adPackage; }
	public String getAction() { return action; }
	public void setAction(String action) { this.action = action; }
}
