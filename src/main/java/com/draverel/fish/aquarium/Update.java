/*
 * Advances the scene model each frame. On a timer it adds one fish or bubble to lists that Render
 * also draws, then steps every object and removes those whose Life flag is false. Spawn intervals
 * come from App's fish and bubble settings and are recomputed only when the cached copies differ
 * from the static values. Bubble iteration is synchronized on its list object.
 */
package com.draverel.fish.aquarium;

import com.draverel.objects.Bubbles;
import com.draverel.objects.Fish;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class Update {
    Random random = new Random();
    ArrayList<Fish> fishArrayList = new ArrayList<Fish>();
    ArrayList<Bubbles> bubblesArrayList = new ArrayList<Bubbles>();
    long startTimeforFish;
    long startTimeforBubbles;
    int fishId;
    /**
     * Spawn intervals in milliseconds. They are static, and the constructor overwrites both before
     * first use.
     */
    static long elapsedTimeforFish = 800;
    static long elapsedTimeforBubbles = 300;
    int bubbleSpeed, bubbleDensity, fishDensity;
    float fishSpeed;
    Fish fishOb;
    Bubbles bubblesOb;

    public Update() {
        startTimeforFish = System.currentTimeMillis();
        startTimeforBubbles = System.currentTimeMillis();
        getElapsedTimeforFish();
        getElapsedTimeforBubbles();
    }

    void updateFish() {
        // Comparing with cached copies means the interval is recomputed only after a setting has
        // changed.
        if (fishSpeed != App.fishSpeed || fishDensity != App.fishDensity) {
            getElapsedTimeforFish();
        }
        // At most one fish spawns per frame, and the timer restarts from the current time rather
        // than from when the spawn was due.
        if ((System.currentTimeMillis() - startTimeforFish) > elapsedTimeforFish) {
            fishArrayList.add(new Fish(getFishId()));
            startTimeforFish = System.currentTimeMillis();
        }
        Iterator<Fish> iterator = fishArrayList.iterator();
        while (iterator.hasNext()) {
            fishOb = iterator.next();
            fishOb.updateFish();
            if (!fishOb.Life) {
                iterator.remove();
            }
        }
    }

    public void updateBubbles() {
        if (bubbleDensity != App.bubbleDensity || bubbleSpeed != App.bubbleSpeed) {
            getElapsedTimeforBubbles();
        }
        if ((System.currentTimeMillis() - startTimeforBubbles) > elapsedTimeforBubbles) {
            bubblesArrayList.add(new Bubbles());
            startTimeforBubbles = System.currentTimeMillis();
        }
        synchronized (bubblesArrayList) {
            Iterator<Bubbles> iterator = bubblesArrayList.iterator();
            while (iterator.hasNext()) {
                bubblesOb = iterator.next();
                bubblesOb.updateBubbles();
                if (!bubblesOb.Life) {
                    iterator.remove();
                }
            }
        }
    }

    void getElapsedTimeforFish() {
        fishSpeed = App.fishSpeed;
        fishDensity = App.fishDensity;
        // Base of 600 ms plus the density value. For example, the default density of 600 gives
        // 1200 ms, 1000 ms at speed 1.1 and 1400 ms at speed 0.3; other speeds keep 1200.
        elapsedTimeforFish = 600 + App.fishDensity;
        if (App.fishSpeed == 1.1f) {
            elapsedTimeforFish -= 200;
        } else if (App.fishSpeed == 0.3f) {
            elapsedTimeforFish += 200;
        }
    }

    void getElapsedTimeforBubbles() {
        bubbleSpeed = App.bubbleSpeed;
        bubbleDensity = App.bubbleDensity;
        // For example, the default density of 100 gives 300 ms, which becomes 200 ms at speed 5
        // and 400 ms at speed 1.
        elapsedTimeforBubbles = 200 + App.bubbleDensity;
        if (App.bubbleSpeed == 5) {
            elapsedTimeforBubbles -= 100;
        } else if (App.bubbleSpeed == 1) {
            elapsedTimeforBubbles += 100;
        }
    }

    private int getFishId() {
        // Random mode draws from nextInt(19), which gives ids 0 to 18. Otherwise the id is one of
        // the first Max_Fish entries of App.fish.
        if (App.randomFish)
            fishId = random.nextInt(19);
        else
            fishId = App.fish[random.nextInt(App.Max_Fish)];
        return fishId;
    }
}
