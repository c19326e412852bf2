/*
 * Hands itself as listener to a Fetcher started in the constructor and caches the AdData list it
 * receives in onCompleted. What happens next depends on setRequestCode. RequestActivity forwards
 * the list to the listener from setListener, and RequestPreferenceActivity adds up to six random
 * promoted apps under the preference screen named in setPreferenceData. The cached list also feeds
 * the back-press dialog, which shows a grid of random apps, or a plain rate dialog when there is
 * no list. Banner and interstitial loading through Google Mobile Ads do not depend on the list.
 */
package com.norvefen.bit.admanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.Toast;

import bit.two.lib.R;

import com.dialog.AdDialogAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Admanager implements FetcherListener, View.OnClickListener {

	/**
	 * Snapshot of installed packages, passed to LoadData so that apps already present are not
	 * offered.
	 */
	private List<ApplicationInfo> installedApps = null;
	/**
	 * Null until the fetch completes; the display paths check for null and either skip or fall
	 * back.
	 */
	private List<AdData> output = null;
	private AdmanagerRequest requestCode = null;

	public static final String PUBLISHER_NAME = "TwoBit";
	public static final String PUBLISHER_MAIL = "support@publisher.example";

	private FetcherListener listener;

	private String prefKey;
	private Context context;
	Random random = new Random();

	private InterstitialAd interstitial;

	private PreferenceActivity prefActivity;
	private PreferenceFragment prefFragment;

	private AdView adView;

	public static enum AdmanagerRequest {
		RequestActivity, RequestPreferenceActivity
	}

	public Admanager(Context context) {
		this.context = context;
		installedApps = context.getPackageManager().getInstalledApplications(
				PackageManager.GET_META_DATA);
		new Fetcher(context, this).execute();
	}

	/**
	 * Returns early while no data has arrived; onCompleted calls it again once the list is in,
	 * provided the fragment is still added.
	 */
	private void inflateOnPrefs() {
		if (output == null)
			return;
		if (prefFragment == null) {
			Log.e("Error in Admanager", "use setPreferenceData()");
			return;
		}
		// The host activity must be a PreferenceActivity and prefKey must name a PreferenceScreen,
		// or these casts fail.
		PreferenceActivity ac = (PreferenceActivity) prefFragment.getActivity();
		PreferenceScreen prefScreen = (PreferenceScreen) prefFragment
				.getPreferenceScreen().findPreference(prefKey);

		PreferenceCategory catPref = new PreferenceCategory(ac);
		catPref.setTitle("You may like...");
		prefScreen.addPreference(catPref);

		// Caps the rows at six: a list of four gives four distinct random indices, and a list of
		// ten gives six.
		int maxIds = 6;
		if (output.size() < maxIds)
			maxIds = output.size();

		List<Integer> ids = getRandomId(maxIds, output.size());

		if (installedApps == null) {
			installedApps = context.getPackageManager().getInstalledApplications(
					PackageManager.GET_META_DATA);
			Log.e("Error", "installed apps was null");
		}

		// Each LoadData adds its own row and skips installed apps, so fewer rows than maxIds may
		// appear.
		for (int i = 0; i < maxIds; i++) {
			new LoadData(ac, catPref, output, installedApps, ids.get(i));
		}
	}

	public void setPreferenceData(PreferenceActivity prefActivity, String key) {
		this.prefActivity = prefActivity;
		this.prefKey = key;
		inflateOnPrefsActivity();
	}

	/**
	 * Same steps as inflateOnPrefs, but for a PreferenceActivity host and under the title Top
	 * Apps; it is only called once prefActivity is set.
	 */
	private void inflateOnPrefsActivity() {

		if (output == null)
			return;

		PreferenceScreen prefScreen = (PreferenceScreen) prefActivity
				.getPreferenceScreen().findPreference(prefKey);

		PreferenceCategory catPref = new PreferenceCategory(prefActivity);
		catPref.setTitle("Top Apps");
		prefScreen.addPreference(catPref);

		int maxIds = 6;
		if (output.size() < maxIds)
			maxIds = output.size();

		List<Integer> ids = getRandomId(maxIds, output.size());

		if (installedApps == null) {
			installedApps = context.getPackageManager().getInstalledApplications(
					PackageManager.GET_META_DATA);
			Log.e("Erorr", "installed apps was null");
		}

		for (int i = 0; i < maxIds; i++) {
			new LoadData(prefActivity, catPref, output, installedApps,
					ids.get(i));
		}
	}

	public void setPreferenceData(PreferenceFragment prefFragment, String key) {
		this.prefFragment = prefFragment;
		this.prefKey = key;
		inflateOnPrefs();
	}

	/**
	 * Replays the cached data through onCompleted, so the current request code decides again how
	 * it is used.
	 */
	public void onResume() {
		if (output != null) {
			onCompleted(output);
		}
	}

	public void setRequestCode(AdmanagerRequest code) {
		this.requestCode = code;
	}

	public void setListener(FetcherListener listener) {
		this.listener = listener;
	}

	/**
	 * Unlike setListener, also delivers the cached list to the new listener at once when it is
	 * present.
	 */
	public void updateListner(FetcherListener listener) {
		this.listener = listener;
		if (output != null) {
			listener.onCompleted(output);
		}
	}

	private AdRequest requestAd() {
		return new AdRequest.Builder().build();
	}

	/**
	 * A null bannerId adds nothing. The adBannerView container is looked up in view when given,
	 * else in activity, and must exist.
	 */
	public void loadBanner(Activity activity, View view, String bannerId) {
		if (bannerId != null) {
			AdView adView = new AdView(context);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(bannerId);
			ViewGroup layout;
			if (view != null) {
				layout = view.findViewById(R.id.adBannerView);
			} else {
				layout = activity.findViewById(R.id.adBannerView);
			}
			layout.addView(adView);
			adView.loadAd(requestAd());
		}
	}

	/**
	 * Does nothing until a load has succeeded. The ad is dropped after it is dismissed or fails to
	 * show, so each loaded ad is shown at most once.
	 */
	public void showInterstitial(Activity activity) {
		if (interstitial != null) {
			interstitial.show(activity);
		}
	}

	/**
	 * Loads only when no ad is held, for example after the previous one was shown and dismissed.
	 */
	public void reloadInterstitial(Activity activity, String interstitialId) {
		if (interstitial == null) {
			loadInterstitial(activity, interstitialId);
		}
	}

	public void loadInterstitial(Activity activity, String interstitialId) {
		InterstitialAd.load(
				activity, interstitialId, new AdRequest.Builder().build(),
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd ad) {
						interstitial = ad;
						ad.setFullScreenContentCallback(
								new FullScreenContentCallback() {
									@Override
									public void onAdDismissedFullScreenContent() {
										// Clearing the reference lets reloadInterstitial fetch a
										// fresh ad.
										interstitial = null;
										Log.d("Bravo", "The ad was dismissed.");
									}

									@Override
									public void onAdFailedToShowFullScreenContent(
											AdError adError) {
										interstitial = null;
										Log.d("Bravo", "The ad failed to show.");
									}

									@Override
									public void onAdShowedFullScreenContent() {
										Log.d("Bravo", "The ad was shown.");
									}
								});
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						Log.i(
								"Bravo",
								"Failed tload ad " + loadAdError.getMessage());
						// The failure details are shown to the user as a short toast as well as
						// being logged.
						interstitial = null;
						String error =
								String.format(
										"domain: %s, code: %d, message: %s",
										loadAdError.getDomain(),
										loadAdError.getCode(),
										loadAdError.getMessage());
						Toast.makeText(
								activity, "onAdFailedToLoad() with error: " + error,
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	public void onBackPressedAds(final Activity act) {
		onBackPressedAds(act, 4);
	}

	/**
	 * Falls back to the plain rate dialog when no list has arrived or when building the grid
	 * dialog throws.
	 */
	public void onBackPressedAds(final Activity act, int number) {
		try {
			if (output == null) {
				onBackPressed(act);
			} else {
				mAlert(act, output, number);
			}
		} catch (Exception e) {
			e.printStackTrace();
			onBackPressed(act);
		}
	}

	/**
	 * Only Exit finishes the activity; Rate and More call into Utils and leave the activity
	 * running.
	 */
	public void onBackPressed(final Activity act) {
		AlertDialog.Builder myAlert = new AlertDialog.Builder(act);
		myAlert.setTitle("Confirmation");
		myAlert.setMessage("Kindly Rate it with 5 star to support our hard work.");

		myAlert.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				act.finish();
			}
		});

		myAlert.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Utils.rateThisApp(act);
			}
		});
		myAlert.setNeutralButton("More", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Utils.moreapps(act, PUBLISHER_NAME);
			}
		});
		myAlert.show();
		return;
	}

	/**
	 * Picks min(number, size of adData) distinct random entries for the grid. The exit button
	 * closes both the dialog and the activity, and the rate button is handled by this class's
	 * onClick.
	 */
	public void mAlert(final Activity act, List<AdData> adData, int number) {
		List<AdData> data = new ArrayList<AdData>();
		int id;
		List<Integer> ids = getRandomId(number, adData.size());

		for (int i = 0; i < ids.size(); i++) {
			id = ids.get(i);
			data.add(adData.get(id));
		}

		final Dialog mDialog = new Dialog(act);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.ad_dialog_layout);

		mDialog.findViewById(R.id.d_exit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				act.finish();
			}
		});

		mDialog.findViewById(R.id.d_rate).setOnClickListener(this);

		GridView gridView = mDialog.findViewById(R.id.gridView);
		AdDialogAdapter adapter = new AdDialogAdapter(act, data);
		gridView.setAdapter(adapter);

		mDialog.show();
	}

	/**
	 * Draws until it has min(max, size) distinct values in [0, size), redrawing any repeats. The
	 * cap on count lets the loop end, and a size of 0 yields an empty list without calling
	 * nextInt. For example, max 6 and size 4 give all of 0 to 3 in random order, such as [2, 0, 3,
	 * 1].
	 */
	public List<Integer> getRandomId(int max, int size) {
		List<Integer> ids = new ArrayList<Integer>();

		int count;

		if (size < max)
			count = size;
		else
			count = max;

		int j = 0;
		Integer value;

		while (j < count) {
			do {
				value = random.nextInt(size);
			} while (ids.contains(value));

			ids.add(value);
			j++;
		}
		return ids;
	}

	public List<AdData> getOutput() {
		return output;
	}

	@Override
	public void onClick(View v) {
		// Only the rate button from mAlert is handled here.
		if (v.getId() == R.id.d_rate) {
			Utils.rateThisApp(v.getContext());
		}
	}

	@Override
	public void onCompleted(List<AdData> output) {
		// The list is kept before the checks, so a later onResume or updateListner can still
		// deliver it after a missing setup call.
		this.output = output;
		if (this.requestCode == null) {
			Log.e("Error in Admanager", "use setRequestCode()");
			return;
		}
		switch (requestCode) {
		case RequestActivity: {
			if (listener == null) {
				Log.e("Error in Admanager", "use setListener()");
				return;
			}
			listener.onCompleted(output);
			break;
		}
		// Fills the screen passed to setPreferenceData if the data came after it; a fragment that
		// was closed meanwhile is skipped.
		case RequestPreferenceActivity: {
			if (prefActivity != null) {
				inflateOnPrefsActivity();
			} else if (prefFragment != null && prefFragment.isAdded()) {
				inflateOnPrefs();
			}
			break;
		}
		}
	}

}
