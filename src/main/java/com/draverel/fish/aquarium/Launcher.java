/*
 * Runs the launcher screen. It embeds a live preview of the App scene, wires four buttons to
 * onClick, and shows banners and interstitials through the application's ad manager. Set-wallpaper
 * opens the system live-wallpaper picker, aimed straight at the Wallpaper service where the
 * platform allows it. Settings opens the Settings activity.
 */
package com.draverel.fish.aquarium;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.norvefen.bit.admanager.AdApplication;
import com.norvefen.bit.admanager.Admanager;
import com.norvefen.bit.admanager.Utils;

public class Launcher extends AndroidApplication implements View.OnClickListener {
    View gameView;
    Button setWallpaper, rateApp, settings, share;
    Admanager admanager;
    Button featured , moreFree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_launcher);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        RelativeLayout previewLayout = findViewById(R.id.previewLayout);
        // initializeForView returns a libGDX view that runs a new App, which reads the preferences
        // when it is built. That view becomes the preview inside previewLayout.
        gameView = initializeForView(new App(this), config);
        previewLayout.addView(gameView);
        setWallpaper = initButton(R.id.setwallpaper);
        rateApp = initButton(R.id.rate);
        settings = initButton(R.id.settings);
        share = initButton(R.id.share);

        // The cast requires the application class to be an AdApplication; any other class throws
        // ClassCastException here.
        admanager = ((AdApplication) getApplication()).getAdmanager();
        String banner_id = getResources().getString(R.string.banner_id);
        admanager.loadBanner(this, null, banner_id);

    }

    private Button initButton(int id) {
        Button btn = findViewById(id);
        btn.setOnClickListener(this);
        return btn;
    }


    @Override
    public void onClick(View v) {

        // Only the buttons registered through initButton reach this method, and each id maps to
        // one action.
        switch (v.getId()) {
            case R.id.setwallpaper:
                setWallpaper(this);
                // The interstitial is requested in the same click, right after the picker intent
                // starts.
                admanager.showInterstitial(this);
                break;

            case R.id.settings:
                startActivity(new Intent(Launcher.this, Settings.class));
                admanager.showInterstitial(this);
                break;

            case R.id.rate:

                Utils.rateThisApp(this);
                break;

            case R.id.share:
                Utils.share(this, getResources().getString(R.string.app_name));
                break;

        }
    }

    public void setWallpaper(Activity activity) {
        Intent intent = new Intent();

        // From Jelly Bean on, the change intent can name a component, so the picker opens directly
        // on this app's Wallpaper service. Older versions get the general chooser plus a toast
        // telling the user which wallpaper to pick.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            // The component name is built from the service class's package and canonical name, so
            // it stays correct if the class moves.
            String packageName = Wallpaper.class.getPackage().getName();
            String className = Wallpaper.class.getCanonicalName();
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(packageName, className));

        } else {
            intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            Toast.makeText(activity, "Set " + activity.getResources().getString(R.string.app_name) + " Wallpaper", Toast.LENGTH_LONG).show();
        }
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the interstitial on every resume, so one is ready for the next set-wallpaper or
        // settings click.
        admanager.reloadInterstitial(Launcher.this, getString(R.string.fullpage_id));
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
