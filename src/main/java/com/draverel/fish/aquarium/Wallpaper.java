/*
 * Runs the same App scene as a system live wallpaper, with this service as the context for reading
 * preferences.
 */
package com.draverel.fish.aquarium;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public class Wallpaper extends AndroidLiveWallpaperService {
    @Override
    public void onCreateApplication() {
        initialize(new App(this), false);
        super.onCreateApplication();
    }
}
