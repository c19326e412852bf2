/*
 * Runs with no ad server, so the application's Admanager has no list. A back press then shows a
 * confirmation dialog whose neutral, positive and negative buttons open the publisher's page, open
 * this app's store page and finish the activity. getRandomId is checked to give distinct ids, no
 * more than the list size allows.
 */
package com.norvefen.bit.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashSet;
import java.util.List;

/** The library with no ad server to fetch from. */
@RunWith(RobolectricTestRunner.class)
public class AdmanagerTest {

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs whatever the button's handler posted before the test looks
        // for the started intent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backPressWithoutDataAsksToRateExitOrSeeMore() {
        Admanager admanager = ((AdApplication) RuntimeEnvironment.getApplication()).getAdmanager();
        Activity activity = Robolectric.setupActivity(Activity.class);
        admanager.onBackPressedAds(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Confirmation", shadowOf(dialog).getTitle());
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("https://play.google.com/store/apps/developer?id=TwoBit",
                shadowOf(activity).getNextStartedActivity().getDataString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.draverel.fish.aquarium",
                shadowOf(activity).getNextStartedActivity().getDataString());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void randomIdsAreDistinctAndNoMoreThanTheListHolds() {
        Admanager admanager = ((AdApplication) RuntimeEnvironment.getApplication()).getAdmanager();
        // Asking four from a list of two gives both ids, 0 and 1, once each; asking three from ten
        // gives three distinct ids.
        List<Integer> ids = admanager.getRandomId(4, 2);
        assertEquals(new HashSet<>(List.of(0, 1)), new HashSet<>(ids));
        assertEquals(2, ids.size());
        assertEquals(3, new HashSet<>(admanager.getRandomId(3, 10)).size());
    }
}
