/*
 * Runs the local AdServer on loopback for the whole class, so the Admanager created with the
 * application fetches six apps at start, and fetched waits for that list. The tests check the
 * settings rows and the click report a row sends, and a list that arrives after Settings is open.
 * They also check the back-press grid and its buttons, and delivery of the list to listeners and
 * to any preference activity.
 */
package com.norvefen.bit.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.widget.GridView;

import com.draverel.fish.aquarium.R;
import com.draverel.fish.aquarium.Settings;
import com.norvefen.adserver.AdServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The library as the app and its callers use it, with the ad-server stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class PromotedAppsTest {
    /**
     * Static, so one server serves every test; it is started before the first test and stopped
     * after the last.
     */
    private static AdServer server;

    /**
     * An empty preference activity, so setPreferenceData is tried on a screen other than Settings.
     */
    public static class Prefs extends PreferenceActivity {
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AdServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times with 25 ms sleeps, about five seconds, and idles the main looper
        // each time so onPostExecute callbacks run. The last assert fails the test on timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static Admanager fetched() throws InterruptedException {
        Admanager admanager = ((AdApplication) RuntimeEnvironment.getApplication()).getAdmanager();
        waitFor(() -> admanager.getOutput() != null);
        return admanager;
    }

    private static PreferenceGroup rows(PreferenceGroup screen, String title) {
        // The rows sit in the first child of the mKey group, and its title tells which path filled
        // it.
        PreferenceGroup category = (PreferenceGroup) ((PreferenceGroup) screen.findPreference("mKey")).getPreference(0);
        assertEquals(title, category.getTitle());
        return category;
    }

    @Test
    public void settingsListsTheAppsNotInstalledAndATapIsReported() throws Exception {
        // Six apps are served, but the rows show five, none of them titled with this app's own
        // name.
        assertEquals(6, fetched().getOutput().size());
        Settings settings = Robolectric.setupActivity(Settings.class);
        PreferenceGroup rows = rows(((Settings.MyFragment) settings.getFragmentManager()
                .findFragmentById(android.R.id.content)).getPreferenceScreen(), "You may like...");
        assertEquals(5, rows.getPreferenceCount());
        for (int i = 0; i < 5; i++) {
            IconPreference row = (IconPreference) rows.getPreference(i);
            assertFalse(row.getTitle().equals("Fish Aquarium"));
            assertFalse(row.getSummary().toString().trim().isEmpty());
            // Icons load in the background, so each row's icon is awaited separately.
            waitFor(() -> row.getIcon() != null);
        }

        Preference row = rows.getPreference(0);
        AdData app = null;
        // The row's title finds its AdData, which gives the app_id and to_id that the report must
        // carry.
        for (AdData data : fetched().getOutput()) {
            if (data.name.equals(row.getTitle())) {
                app = data;
            }
        }
        row.getOnPreferenceClickListener().onPreferenceClick(row);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.app_id,
                shadowOf(settings).getNextStartedActivity().getDataString());
        // The report query must match exactly, with the parameters in the order AdLog builds them.
        String report = "from_id=21&to_id=" + app.to_id + "&click=true&impression=false&package=" + app.app_id;
        waitFor(() -> server.reports.contains(report));
    }

    @Test
    @LazyApplication(LazyLoad.ON)
    public void settingsOpenedBeforeTheListArrivesShowsItWhenItArrives() {
        // With lazy application loading and an executor that only queues tasks, the fetch is still
        // pending when Settings opens.
        List<Runnable> tasks = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        Settings settings = Robolectric.setupActivity(Settings.class);
        PreferenceGroup screen = ((Settings.MyFragment) settings.getFragmentManager()
                .findFragmentById(android.R.id.content)).getPreferenceScreen();
        assertEquals(0, ((PreferenceGroup) screen.findPreference("mKey")).getPreferenceCount());
        // Running the first queued task and then idling delivers the list to the open screen.
        tasks.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, rows(screen, "You may like...").getPreferenceCount());
    }

    @Test
    public void backPressShowsTheGridOfPromotedApps() throws Exception {
        Admanager admanager = fetched();
        Activity activity = Robolectric.setupActivity(Activity.class);
        admanager.onBackPressedAds(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) dialog.findViewById(R.id.gridView);
        // The dialog grid holds four of the promoted apps.
        assertEquals(4, grid.getAdapter().getCount());
        // Clicking the cell runs AdDialogAdapter's listener, which opens that app's store page.
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + ((AdData) grid.getAdapter().getItem(0)).app_id,
                shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.d_rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.draverel.fish.aquarium",
                shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.d_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fetchedListReachesListenersAndPreferenceActivities() throws Exception {
        Admanager admanager = fetched();
        List<List<AdData>> heard = new ArrayList<>();
        admanager.setRequestCode(Admanager.AdmanagerRequest.RequestActivity);
        admanager.setListener(heard::add);
        // With RequestActivity set, onResume hands the list to the listener set before it, and
        // updateListner hands the same list again.
        admanager.onResume();
        admanager.updateListner(heard::add);
        assertEquals(2, heard.size());
        assertEquals(admanager.getOutput(), heard.get(1));

        PreferenceActivity activity = Robolectric.setupActivity(Prefs.class);
        activity.addPreferencesFromResource(R.xml.setting);
        admanager.setPreferenceData(activity, "mKey");
        // setPreferenceData fills the same mKey group, titled "Top Apps" instead.
        assertEquals(5, rows(activity.getPreferenceScreen(), "Top Apps").getPreferenceCount());
    }
}
