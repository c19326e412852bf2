/*
 * One test sets up Settings and finds its fragment in the content view. It checks the banner ad
 * and that list and checkbox changes reach App's static fields. It checks that each random
 * checkbox greys out its type choice and that three rows start the expected intents. Finally it
 * checks that back press finishes the activity with an ad shown.
 */
package com.draverel.fish.aquarium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.ViewGroup;

import com.draverel.objects.FishType;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Calls the row's click listener directly instead of clicking a view, then takes the intent it
     * started off the queue.
     */
    private static Intent click(Settings settings, Preference preference) {
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void changedSettingsReachAppAndRandomGreysOutTheChoice() {
        Settings settings = Robolectric.setupActivity(Settings.class);
        Settings.MyFragment fragment = (Settings.MyFragment) settings.getFragmentManager()
                .findFragmentById(android.R.id.content);
        assertTrue(((ViewGroup) fragment.getView().findViewById(R.id.adBannerView)).getChildAt(0) instanceof AdView);

        ((ListPreference) fragment.findPreference("background")).setValue("2");
        ((ListPreference) fragment.findPreference("fishSpeed")).setValue("1.1");
        ((ListPreference) fragment.findPreference("bubbleDensity")).setValue("0");
        // List values are strings: "2" reaches App as 2 and "1.1" as 1.1f.
        assertEquals(2, App.backgroundId);
        assertEquals(1.1f, App.fishSpeed, 0f);
        assertEquals(0, App.bubbleDensity);

        Preference fishType = fragment.findPreference("fishType");
        // fishType starts disabled and is enabled only once randomFish is unchecked; bubbleType
        // behaves the same way with randomBubble.
        assertFalse(fishType.isEnabled());
        ((CheckBoxPreference) fragment.findPreference("randomFish")).setChecked(false);
        assertFalse(App.randomFish);
        assertTrue(fishType.isEnabled());
        assertFalse(fragment.findPreference("bubbleType").isEnabled());
        ((CheckBoxPreference) fragment.findPreference("randomBubble")).setChecked(false);
        assertTrue(fragment.findPreference("bubbleType").isEnabled());

        assertEquals(FishType.class.getName(), click(settings, fishType).getComponent().getClassName());
        // Share goes through a chooser, and rating through a plain view intent.
        assertEquals(Intent.ACTION_CHOOSER, click(settings, fragment.findPreference("share")).getAction());
        assertEquals(Intent.ACTION_VIEW, click(settings, fragment.findPreference("ratethisapp")).getAction());

        // Back press both finishes the activity and shows an ad.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("Bravo").stream().anyMatch(l -> l.msg.equals("The ad was shown.")));
    }
}
