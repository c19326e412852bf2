/*
 * Tests run under Robolectric with libGDX natives off. Before each one, startPreview stores
 * settings and sets up Launcher, and the tests then read or set App's static fields directly. They
 * check the region names each atlas holds, and that Update's spawn intervals and spawned fish
 * follow those fields. They also check that fish enter from the chosen side and that fish and
 * bubbles leave their lists once off screen. The last test checks that a touch near a fish speeds
 * it up.
 */
package com.draverel.fish.aquarium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.draverel.objects.Bubbles;
import com.draverel.objects.Fish;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The aquarium's logic with the settings that the launcher's App reads; no GL surface comes here. */
@RunWith(RobolectricTestRunner.class)
public class AquariumTest {
    static {
        // Runs before any test, so libGDX classes load on the plain JVM without their native
        // libraries.
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Before
    public void startPreview() {
        // commit writes synchronously, so the values are stored before Launcher is set up below.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("fishSpeed", "1.1").putString("fishDensity", "200")
                .putString("bubbleSpeed", "5").putString("bubbleDensity", "0")
                .putBoolean("randomFish", false).commit();
        Robolectric.setupActivity(Launcher.class);
    }

    @Test
    public void theAtlasesHoldEveryRegionThatAssetsDraws() {
        Set<String> fish = new HashSet<>();
        for (int i = 1; i <= 20; i++) {
            fish.add("f" + i);
        }
        // Set equality for each atlas requires that no expected region is missing and no extra one
        // is present.
        Map<String, Set<String>> packs = Map.of("data/pack", Set.of("bg0", "bg1", "bg3"), "data/fishPack", fish,
                "data/bubblePack", Set.of("b1", "b2", "b3", "b4", "b5"));
        for (Map.Entry<String, Set<String>> pack : packs.entrySet()) {
            TextureAtlas.TextureAtlasData atlas = new TextureAtlas.TextureAtlasData(
                    Gdx.files.internal(pack.getKey()), Gdx.files.internal("data"), false);
            // The first page's texture file is looked up in the data folder given above.
            assertTrue(atlas.getPages().first().textureFile.exists());
            Set<String> names = new HashSet<>();
            for (TextureAtlas.TextureAtlasData.Region region : atlas.getRegions()) {
                names.add(region.name);
            }
            assertEquals(pack.getValue(), names);
        }
    }

    @Test
    public void spawnIntervalsFollowTheSettingsAndOnlyChosenFishSpawn() {
        Update update = new Update();
        // These are the values expected with the settings stored in startPreview.
        assertEquals(600, Update.elapsedTimeforFish);
        assertEquals(100, Update.elapsedTimeforBubbles);

        App.fishSpeed = 0.3f;
        // With Max_Fish 2, only the first two entries of App.fish count, so every spawned fish
        // must be 5 or 7.
        App.fish[0] = 5;
        App.fish[1] = 7;
        App.Max_Fish = 2;
        for (int i = 0; i < 30; i++) {
            // Resetting the start time makes the fish interval count as elapsed on every call, so
            // each of the 30 calls spawns one fish.
            update.startTimeforFish = 0;
            update.updateFish();
        }
        assertEquals(1000, Update.elapsedTimeforFish);
        assertEquals(30, update.fishArrayList.size());
        for (Fish fish : update.fishArrayList) {
            assertTrue(fish.fishId == 5 || fish.fishId == 7);
        }
    }

    @Test
    public void fishEnterFromTheChosenSideAndWhatLeavesIsDropped() {
        App.fishDirection = 1;
        Fish fromLeft = new Fish(0);
        assertEquals(-4f, fromLeft.position.x, 0f);
        assertTrue(fromLeft.velocity.x > 0);
        App.fishDirection = 2;
        assertEquals(Render.WIDTH + 4f, new Fish(0).position.x, 0f);

        Update update = new Update();
        // Start times of now keep both intervals from elapsing, so nothing spawns and the empty
        // lists can only come from removal.
        update.startTimeforFish = update.startTimeforBubbles = System.currentTimeMillis();
        fromLeft.position.x = Render.WIDTH + 4;
        update.fishArrayList.add(fromLeft);
        Bubbles bubble = new Bubbles();
        bubble.position.y = Render.HEIGHT + 2;
        update.bubblesArrayList.add(bubble);
        update.updateFish();
        update.updateBubbles();
        assertTrue(update.fishArrayList.isEmpty());
        assertTrue(update.bubblesArrayList.isEmpty());
    }

    @Test
    public void aTouchNearAFishSpeedsItUp() {
        Fish fish = new Fish(0);
        fish.position.set(6, 10);
        float speed = Math.abs(fish.velocity.x);
        // A touch at the origin is far from the fish at (6, 10) and leaves its speed alone; a
        // touch at (7, 11) is near it.
        fish.touchAnimate(new Vector3(0, 0, 0));
        assertEquals(speed, Math.abs(fish.velocity.x), 0f);
        fish.touchAnimate(new Vector3(7, 11, 0));
        assertTrue(Math.abs(fish.velocity.x) > speed);
    }
}
