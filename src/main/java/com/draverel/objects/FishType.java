/*
 * Shows the twenty fish images in a grid with a checkbox each, pre-ticked from the first
 * App.Max_Fish entries of App.fish. The select button accepts between one and eight ticks. It
 * writes the ticked indices in ascending order to the front of App.fish and their count to
 * App.Max_Fish, then closes; otherwise it shows a toast and stays open.
 */
package com.draverel.objects;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.draverel.fish.aquarium.App;
import com.draverel.fish.aquarium.R;

public class FishType extends Activity {

	public class ImageAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ImageAdapter() {
			mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public int getCount() {
			return Fish.length;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			View mView = convertView;

			// Inflates a cell only when there is no view to reuse, and stores its holder as the
			// tag so a recycled cell skips the lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				mView = mInflater.inflate(R.layout.galleryitem, null);
				holder.imageview = mView
						.findViewById(R.id.thumbImage);
				holder.checkbox = mView
						.findViewById(R.id.itemCheckBox);
				mView.setTag(holder);
			} else {
				holder = (ViewHolder) mView.getTag();
			}

			// The view id carries the position to the click listener below and is reset on every
			// bind, because a recycled cell may have shown another fish.
			holder.checkbox.setId(position);
			holder.imageview.setId(position);
			holder.checkbox.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					CheckBox cb = (CheckBox) v;
					int id = cb.getId();
					// thumbnailsselection is the source of truth, so the box is set from the
					// flipped entry rather than from the click's own toggle.
					if (thumbnailsselection[id]) {
						cb.setChecked(false);
						thumbnailsselection[id] = false;
					} else {
						cb.setChecked(true);
						thumbnailsselection[id] = true;
					}

				}
			});
			holder.imageview.setImageResource(Fish[position]);
			// Restores the tick from the array, because a recycled cell still holds the previous
			// row's state.
			holder.checkbox.setChecked(thumbnailsselection[position]);
			holder.id = position;
			return mView;
		}

	}

	class ViewHolder {
		ImageView imageview;
		CheckBox checkbox;
		int id;
	}

	Integer[] Fish = { R.drawable.f1, R.drawable.f2, R.drawable.f3,
			R.drawable.f4, R.drawable.f5, R.drawable.f6, R.drawable.f7,
			R.drawable.f8, R.drawable.f9, R.drawable.f10, R.drawable.f11,
			R.drawable.f12, R.drawable.f13, R.drawable.f14, R.drawable.f15,
			R.drawable.f16, R.drawable.f17, R.drawable.f18, R.drawable.f19,
			R.drawable.f20 };

	/**
	 * One tick per image in Fish, indexed by the same position.
	 */
	private boolean thumbnailsselection[] = new boolean[Fish.length];

	/**
	 * Counts every tick at the last press, including any beyond eight.
	 */
	public static int cnt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		GridView imagegrid = findViewById(R.id.PhoneImageGrid);
		imagegrid.setAdapter(new ImageAdapter());
		Button selectBtn = findViewById(R.id.selectBtn);
		for (int i = 0; i < App.Max_Fish; i++) {
			// Each App.fish entry read here must be an index below Fish.length.
			thumbnailsselection[App.fish[i]] = true;
		}
		selectBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Integer[] chosen = new Integer[8];
				cnt = 0;

				for (int i = 0; i < thumbnailsselection.length; i++) {
					if (thumbnailsselection[i]) {
						cnt++;
						// Only the first 8 ticked indices are kept, and they reach App.fish only
						// when the selection is taken.
						if (cnt <= 8) {
							chosen[cnt - 1] = i;
						}
					}
				}

				if (cnt == 0) {
					Toast.makeText(getApplicationContext(),
							"Please select at least one fish",
							Toast.LENGTH_LONG).show();
				} else if (cnt > 8) {
					Toast.makeText(getApplicationContext(),
							"Please select maximum 8 fish", Toast.LENGTH_LONG)
							.show();
				} else {
					// Only the first cnt slots are overwritten: ticks at 2, 5 and 9 make App.fish
					// start 2, 5, 9 and set App.Max_Fish to 3, while later slots keep their old
					// values.
					System.arraycopy(chosen, 0, App.fish, 0, cnt);
					App.Max_Fish = cnt;
					Toast.makeText(getApplicationContext(),
							"You've selected Total " + cnt + " fish.",
							Toast.LENGTH_LONG).show();
					finish();
				}

			}
		});
	}

	@Override
	public void finish() {
		// Every call to finish returns RESULT_OK with the same two fixed extras.
		Intent data = new Intent();
		data.putExtra("returnKey1", "Swinging on a star. ");
		data.putExtra("returnKey2", "You could be better then you are. ");

		setResult(RESULT_OK, data);

		super.finish();
	}

}
