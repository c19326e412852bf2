/*
 * Builds store addresses from a package or publisher name and starts a view intent for each. For
 * sharing, it starts a chooser around a text share that carries the app's own store address.
 */
package com.norvefen.bit.admanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Utils {

	private static final String STORE = "https://play.google.com/store/apps/";

	public static void rateThisApp(Context context) {
		openStorePage(context, context.getPackageName());
	}

	public static void openStorePage(Context context, String packageName) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storePage(packageName))));
	}

	private static String storePage(String packageName) {
		return STORE + "details?id=" + packageName;
	}

	public static void share(Context context, String appName) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, appName);
		intent.putExtra(Intent.EXTRA_TEXT, appName + " " + storePage(context.getPackageName()));
		// The send intent travels inside the chooser as its EXTRA_INTENT; the shared text is the
		// name, a space and the store address.
		context.startActivity(Intent.createChooser(intent, "Share " + appName));
	}

	public static void moreapps(Context context, String publisher) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE
				+ "developer?id=" + Uri.encode(publisher))));
	}
}
