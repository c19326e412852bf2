/*
 * Resolves apps.json against the ad_server address and parses its JSON array into AdData objects
 * off the main thread. The finished list goes to the listener in onPostExecute. Any failure yields
 * null, so the listener hears nothing rather than a partial list.
 */
package com.norvefen.bit.admanager;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import bit.two.lib.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Reads the promoted-app list from the ad server in the background and hands it to the listener;
 * nothing is handed on when the server can't be read.
 */
public class Fetcher extends AsyncTask<Void, Void, List<AdData>> {

	private final FetcherListener listener;
	private final String server;

	public Fetcher(Context context, FetcherListener listener) {
		this.listener = listener;
		this.server = context.getString(R.string.ad_server);
	}

	@Override
	protected List<AdData> doInBackground(Void... params) {
		try {
			URL base = new URL(server);
			// Relative resolution keeps the last path segment of ad_server only when that address
			// ends with a slash.
			JSONArray apps = new JSONArray(read(new URL(base, "apps.json")));
			List<AdData> output = new ArrayList<AdData>();
			for (int i = 0; i < apps.length(); i++) {
				JSONObject app = apps.getJSONObject(i);
				AdData data = new AdData();
				data.app_id = app.getString("app_id");
				data.name = app.getString("name");
				// Icon paths are resolved against the same base, so AdData.icon holds a full
				// address.
				data.icon = new URL(base, app.getString("icon")).toString();
				// Missing optional fields become an empty string or 0, but a missing app_id or
				// name throws and drops the whole list.
				data.shortDesc = app.optString("shortDesc");
				data.from_id = app.optInt("from_id");
				data.to_id = app.optInt("to_id");
				output.add(data);
			}
			return output;
		} catch (Exception e) {
			Log.e("Fetcher", "no promoted apps: " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<AdData> output) {
		if (output != null) {
			listener.onCompleted(output);
		}
	}

	private static String read(URL url) throws IOException {
		// The \A delimiter makes next() return the whole body as one token; an empty body makes it
		// throw, and doInBackground catches that.
		Scanner scanner = new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A");
		try {
			return scanner.next();
		} finally {
			scanner.close();
		}
	}
}
