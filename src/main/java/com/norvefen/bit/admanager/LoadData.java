/*
 * Adds one promoted-app row, for the AdData at index id, to a preference category. The constructor
 * does all the work: it reads the entry and, unless the entry's package is installed, adds an
 * IconPreference with its name, icon and description. A click on that row is logged through AdLog
 * with the entry's ids.
 */
package com.norvefen.bit.admanager;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import java.util.List;

public class LoadData implements Preference.OnPreferenceClickListener {

	Activity activity;

	IconPreference prefIcon;

	PreferenceCategory catPref;

	private int from_id, to_id;
	private String packageName;

	List<AdData> output;

	private List<ApplicationInfo> installedApps;
	int id;

	public LoadData(Activity activity, PreferenceCategory catPref,
			List<AdData> output, List<ApplicationInfo> listApps, int id) {
		this.output = output;
		this.catPref = catPref;
		this.activity = activity;
		this.id = id;
		this.installedApps = listApps;
		inflateData();
	}

	public void inflateData() {
		AdData data = output.get(id);

		packageName = data.app_id;
		to_id = data.to_id;
		from_id = data.from_id;

		if (!checkInstalledApps())
			return;

		prefIcon = new IconPreference(activity);
		prefIcon.setAppTitle(data.name);
		prefIcon.setIconURL(data.icon);
		prefIcon.setAppSummary("     " + data.shortDesc);
		prefIcon.setOnPreferenceClickListener(this);
		catPref.addPreference(prefIcon);
	}

	/**
	 * Returns false on the first installed package equal to the entry's app_id and true otherwise,
	 * so true means the row is shown.
	 */
	public boolean checkInstalledApps() {
		for (ApplicationInfo app : installedApps) {
			if (app.packageName.equals(packageName)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {

		// Returning false leaves the click unhandled, so the preference's default handling still
		// runs.
		new AdLog(activity, from_id, to_id, true, false, packageName);
		return false;
	}
}
