/*
 * Connects the Android host to the libGDX loop. The constructor reads the default shared
 * preferences into public static fields. create builds the Update model and a Render view that
 * share its fish and bubble lists, and each render frame clears the screen, advances bubbles then
 * fish, and draws. touchDown stores the screen point and raises the static touch flag, which
 * Render reads and clears once per frame. The settings screen also rewrites the static settings
 * when preferences change, so Update and Render read current values.
 */
package com.draverel.fish.aquarium;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.InputProcessorLW;
import com.badlogic.gdx.graphics.GL10;

public class App implements ApplicationListener, InputProcessorLW {
    Update update;
    Render render;
    /**
     * Holds the fish ids 0 to 19, each equal to its index. When random fish is off, Update picks
     * from the first Max_Fish entries only, which gives ids 0 and 1 with Max_Fish at 2.
     */
    public static Integer fish[] = new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
    public static int Max_Fish = 2;
    public static int backgroundId;
    public static int fishDirection;
    public static float fishSpeed;
    public static int fishDensity;
    public static int bubbleType;
    public static int bubbleSpeed;
    public static int bubbleDensity;
    public static boolean randomBubbles, randomFish;
    public static float xOffset = 0.0f;
    public static boolean touch = false;
    private boolean justTouched = false;
    public static int touchX = 0;
    public static int touchY = 0;
    Context context;

    public App(Context context) {
        this.context = context;
        initPrefs();
    }

    private void initPrefs() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // List preferences store strings, so numbers are parsed here. A stored value that is not a
        // number makes parseInt throw out of the constructor. These defaults match the ones in
        // Settings.MyFragment.onSharedPreferenceChanged, so both paths start from the same values.
        backgroundId = Integer.parseInt(sharedPreferences.getString("background", "0"));
        fishDirection = Integer.parseInt(sharedPreferences.getString("fishDirection", "0"));
        fishSpeed = Float.parseFloat(sharedPreferences.getString("fishSpeed", "0.7"));
        fishDensity = Integer.parseInt(sharedPreferences.getString("fishDensity", "600"));

        bubbleType = Integer.parseInt(sharedPreferences.getString("bubbleType", "0"));
        randomBubbles = sharedPreferences.getBoolean("randomBubble", true);
        bubbleSpeed = Integer.parseInt(sharedPreferences.getString("bubbleSpeed", "3"));
        bubbleDensity = Integer.parseInt(sharedPreferences.getString("bubbleDensity", "100"));

        randomFish = sharedPreferences.getBoolean("randomFish", true);
    }

    @Override
    public void create() {
        // Registering this object sends touch events to touchDown and touchUp.
        Gdx.input.setInputProcessor(this);
        update = new Update();
        // Render gets the same list objects that Update fills, so drawing sees every spawn and
        // removal without copying.
        render = new Render(update.fishArrayList, update.bubblesArrayList);
    }

    @Override
    public void render() {
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        // Both updates run before drawing, so each frame shows the state computed in that same
        // frame.
        update.updateBubbles();
        update.updateFish();
        render.render();
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        justTouched = true;
        touchX = x;
        touchY = y;
        // The flag stays true until Render.processTouch handles it. Several touch-downs before one
        // frame therefore become a single reaction at the last point.
        touch = true;
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        justTouched = false;
        return false;
    }

    @Override
    public void dispose() {
        // Releases the sprite batch and the three atlases that Assets loaded. This needs create to
        // have run, because render is null before that.
        render.batcher.dispose();
        render.assets.atlas.dispose();
        render.assets.fishAtlas.dispose();
        render.assets.bubbleAtlas.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {

        return false;
    }


    @Override
    public void pause() {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void resume() {
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public void touchDrop(int x, int y) {

    }

}
