/*
 * Sets up the Wallpaper service, creates an engine and gives it its surface. It then checks that
 * Gdx.app is a live-wallpaper application whose listener is App.
 */
package com.draverel.fish.aquarium;

import static org.junit.Assert.assertTrue;

import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaper;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    static {
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Test
    public void firstEngineSurfaceStartsLibgdxWithApp() {
        Wallpaper wallpaper = Robolectric.setupService(Wallpaper.class);
        WallpaperService.Engine engine = wallpaper.onCreateEngine();
        // The first engine's surface creation is the step that must start libGDX with App.
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        assertTrue(((AndroidLiveWallpaper) Gdx.app).getListener() instanceof App);
    }
}
