/*
 * One test sets up Launcher and checks its layout, then clicks each button in turn and reads the
 * intent it started. The four intents are the live-wallpaper picker preset to Wallpaper, Settings,
 * this app's store page and a share chooser.
 */
package com.draverel.fish.aquarium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.google.android.gms.ads.AdView;
import com.norvefen.bit.admanager.AdApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    static {
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Test
    public void launcherShowsPreviewBannerAndDoesEachButtonsJob() {
        Launcher launcher = Robolectric.setupActivity(Launcher.class);
        // The application class comes from the manifest, so this confirms the app runs with the ad
        // library's application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AdApplication);
        // The preview area holds one child, and the banner area holds an AdView as its first
        // child.
        assertEquals(1, ((ViewGroup) launcher.findViewById(R.id.previewLayout)).getChildCount());
        assertTrue(((ViewGroup) launcher.findViewById(R.id.adBannerView)).getChildAt(0) instanceof AdView);

        launcher.findViewById(R.id.setwallpaper).performClick();
        // getNextStartedActivity takes the oldest intent off the queue, so each click's intent is
        // read right after that click.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", intent.getAction());
        assertEquals(new ComponentName(launcher, Wallpaper.class), intent.getParcelableExtra(
                "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        // Setting the wallpaper also leads to an ad being shown, which is visible here only
        // through its log line.
        assertTrue(ShadowLog.getLogsForTag("Bravo").stream().anyMatch(l -> l.msg.equals("The ad was shown.")));

        launcher.findViewById(R.id.settings).performClick();
        assertEquals(Settings.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        launcher.findViewById(R.id.rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.draverel.fish.aquarium",
                shadowOf(launcher).getNextStartedActivity().getDataString());

        launcher.findViewById(R.id.share).performClick();
        // The chooser carries the send intent as EXTRA_INTENT, and that intent's text starts with
        // the app name and a space.
        Intent share = shadowOf(launcher).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Fish Aquarium "));
    }
}
