/*
 * Feeds a grid from the list it is given, position for position, with each item id equal to its
 * position. Each getView call inflates a cell and sets the name at once. The icon is set later,
 * when an IconLoader download finishes. A tap builds an AdLog, which both sends the click report
 * and opens the app's store page.
 */
package com.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bit.two.lib.R;

import com.norvefen.bit.admanager.AdData;
import com.norvefen.bit.admanager.AdLog;
import com.norvefen.bit.admanager.IconLoader;

import java.util.List;

/**
 * The back-press dialog's grid of promoted apps: each cell shows the app's icon and name, and a
 * tap logs the click and opens its store page.
 */
public class AdDialogAdapter extends BaseAdapter {

	private final Activity activity;
	private final List<AdData> data;

	public AdDialogAdapter(Activity activity, List<AdData> data) {
		this.activity = activity;
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final AdData app = data.get(position);
		// convertView is never reused, so every call inflates a new cell and starts a new icon
		// download.
		View cell = activity.getLayoutInflater().inflate(R.layout.ad_dialog_item, parent, false);
		((TextView) cell.findViewById(R.id.ad_name)).setText(app.name);
		final ImageView icon = cell.findViewById(R.id.ad_icon);
		new IconLoader(activity) {
			@Override
			public void onLoaded(Drawable drawable) {
				icon.setImageDrawable(drawable);
			}
		}.execute(app.icon);
		cell.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The AdLog constructor starts the report itself, here with click true and
				// impression false.
				new AdLog(activity, app.from_id, app.to_id, true, false, app.app_id);
			}
		});
		return cell;
	}
}
