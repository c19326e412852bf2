package com.norvefen.bit.admanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.Preference;

/**
 * A preference row for a promoted app: its name, its description and its icon, loaded from the
 * icon's address.
 */
public class IconPreference extends Preference {

	public IconPreference(Context context) {
		super(context);
	}

	public void setAppTitle(String title) {
		setTitle(title);
	}

	public void setAppSummary(String summary) {
		setSummary(summary);
	}

	/**
	 * The row shows no icon until the load finishes. When this is called twice, whichever load
	 * finishes last sets the icon.
	 */
	public void setIconURL(String url) {
		new IconLoader(getContext()) {
			@Override
			public void onLoaded(Drawable icon) {
				setIcon(icon);
			}
		}.execute(url);
	}
}
