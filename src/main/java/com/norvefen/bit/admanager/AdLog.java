package com.norvefen.bit.admanager;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import bit.two.lib.R;

import java.net.URL;

/**
 * Reports a promoted app's click or impression to the ad server in the background; a click also
 * opens that app's store page.
 */
public class AdLog extends AsyncTask<Void, Void, Void> {

	private final String report;

	public AdLog(Activity activity, int from_id, int to_id, boolean click,
			boolean impression, String packageName) {
		// The path is appended to ad_server as plain text, so ad_server must end with a slash.
		// Only the package is encoded.
		report = activity.getString(R.string.ad_server) + "log?from_id=" + from_id
				+ "&to_id=" + to_id + "&click=" + click + "&impression=" + impression
				+ "&package=" + Uri.encode(packageName);
		// Sending starts as soon as the log is built, and the store page opens without waiting for
		// it.
		execute();
		if (click) {
			Utils.openStorePage(activity, packageName);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// Opening the stream sends the request, and the reply is never read. A failed report
			// is only logged, never retried.
			new URL(report).openStream().close();
		} catch (Exception e) {
			Log.e("AdLog", "report not sent: " + e);
		}
		return null;
	}
}
