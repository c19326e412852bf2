/*
 * Shows the preference screen by replacing the activity's content with MyFragment, the only
 * fragment name isValidFragment accepts. The fragment loads the settings XML and attaches share,
 * rate and fish-type click actions. On any preference change it re-reads every setting into App's
 * static fields, so the running scene picks them up. It also enables or disables the bubble-type
 * and fish-type entries according to the random switches. Banners and interstitials go through an
 * ad manager kept in a static field that the fragment assigns.
 */
package com.draverel.fish.aquarium;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draverel.objects.FishType;
import com.norvefen.bit.admanager.AdApplication;
import com.norvefen.bit.admanager.Admanager;
import com.norvefen.bit.admanager.Utils;

@SuppressWarnings("deprecation")
public class Settings extends PreferenceActivity {
    private PreferenceActivity context;
    /**
     * Static so the static nested fragment can assign it in its onCreate; the activity reads it in
     * onResume and onBackPressed.
     */
    private static Admanager admanager;

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Limits the fragments this activity will create from an intent to MyFragment and rejects
        // every other name.
        if (MyFragment.class.getName().equals(fragmentName))
            return true;
        return false;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // The interstitial is requested after super.onBackPressed has begun finishing the
        // activity.
        admanager.showInterstitial(Settings.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        admanager.reloadInterstitial(Settings.this, getString(R.string.fullpage_id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // android.R.id.content is the activity's root content view, so the fragment fills the
        // screen.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new MyFragment()).commit();

    }

    public static class MyFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
        ListPreference bubbleType;
        Preference fishType;
        PreferenceCategory catPref;
        SharedPreferences preferences;
        PreferenceFragment preferenceFragment;
        private PreferenceScreen prefScreen;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The XML must be loaded first, because the findPreference calls below look entries up
            // by key.
            addPreferencesFromResource(R.xml.setting);
            // Unregistered in onDestroy.
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
            // This is the default store, the same one App reads at startup.
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

            preferenceFragment = this;

            // findPreference returns null for a key that is not in the settings XML. Each key used
            // here must exist there, or the setOnPreferenceClickListener call throws.
            Preference preference = findPreference("share");
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Utils.share(getActivity(), getResources().getString(R.string.app_name));
                    return true;
                }
            });
            preference = findPreference("ratethisapp");
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Utils.rateThisApp(getActivity());
                    return true;
                }
            });
            
            preference = findPreference("fishType");
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // The fish choice is made in a separate FishType activity, not in a list
                    // preference.
                    startActivity(new Intent(getActivity(), FishType.class));
                    return true;
                }
            });

            admanager = ((AdApplication) getActivity().getApplication()).getAdmanager();
            // Passes the fragment and the key "mKey" to the ad library, which fills it now or when
            // the data arrives.
            admanager.setRequestCode(Admanager.AdmanagerRequest.RequestPreferenceActivity);
            admanager.setPreferenceData(this, "mKey");
        }

        @Override
        public void onDestroy() {
            // Unregistering before super.onDestroy stops change callbacks from reaching a fragment
            // that is being torn down.
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroy();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

            // Both entries are looked up again on every change, because the code below toggles
            // their enabled state.
            bubbleType = (ListPreference) findPreference("bubbleType");
            fishType = findPreference("fishType");

            // Every setting is re-read whichever key changed, so the static fields mirror the
            // whole store. The defaults match App.initPrefs.
            App.backgroundId = Integer.parseInt(sharedPreferences.getString("background", "0"));
            App.fishDirection = Integer.parseInt(sharedPreferences.getString("fishDirection", "0"));
            App.fishSpeed = Float.parseFloat(sharedPreferences.getString("fishSpeed", "0.7"));
            App.fishDensity = Integer.parseInt(sharedPreferences.getString("fishDensity", "600"));
            App.bubbleType = Integer.parseInt(sharedPreferences.getString("bubbleType", "0"));
            App.bubbleSpeed = Integer.parseInt(sharedPreferences.getString("bubbleSpeed", "3"));
            App.bubbleDensity = Integer.parseInt(sharedPreferences.getString("bubbleDensity", "100"));
            App.randomBubbles = sharedPreferences.getBoolean("randomBubble", true);
            App.randomFish = sharedPreferences.getBoolean("randomFish", true);

            // Random mode greys out the matching manual choice: bubble type is enabled only while
            // random bubbles is off, and fish type only while random fish is off.
            if (App.randomBubbles) {
                bubbleType.setEnabled(false);
            } else {
                bubbleType.setEnabled(true);
            }
            if (App.randomFish) {
                fishType.setEnabled(false);
            } else {
                fishType.setEnabled(true);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // A custom layout gives the ad manager a view to hold a banner. PreferenceFragment
            // requires this layout to contain a list with id android.R.id.list.
            View view = inflater.inflate(R.layout.settings_layout, container, false);
            String banner_id = getResources().getString(R.string.banner_id);
            // admanager is already set here, because onCreate assigns it and runs before
            // onCreateView.
            admanager.loadBanner(getActivity(), view, banner_id);
            return view;
        }
    }
}
