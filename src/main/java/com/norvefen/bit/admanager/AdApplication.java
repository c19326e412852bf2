package com.norvefen.bit.admanager;

import android.app.Application;

/**
 * Holds the one Admanager of the app, so the promoted-app list is fetched once at start.
 */
public class AdApplication extends Application {

	private Admanager admanager;

	@Override
	public void onCreate() {
		super.onCreate();
		// Built in onCreate, so getAdmanager returns null until the application has started.
		admanager = new Admanager(this);
	}

	public Admanager getAdmanager() {
		return admanager;
	}
}
