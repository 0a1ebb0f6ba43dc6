/*
 * Application subclass that records itself in a static field when created. It also sets up the
 * shared image loader with default settings and keeps the Facebook and Twitter addresses that web
 * screens read.
 */
package com.dev.xiang_gang.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {

	private static MyApplication myApplication;
	private String facebookUrl = "https://m.facebook.com/";
	private String twitterUrl = "https://mobile.twitter.com";

	@Override
	public void onCreate() {
		super.onCreate();
		// Until this runs, getMyApplication returns null.
		myApplication = this;
		// Must run before anything displays an image through getImageLoader.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static MyApplication getMyApplication() {
		return myApplication;
	}

	public ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}

	public String getFacebookUrl() {
		return facebookUrl;
	}

	public void setFacebookUrl(String facebookUrl) {
		this.facebookUrl = facebookUrl;
	}

	public String getTwitterUrl() {
		return twitterUrl;
	}

	public void setTwitterUrl(String twitterUrl) {
		this.twitterUrl = twitterUrl;
	}
}
