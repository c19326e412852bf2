/*
 * Draws each frame through a camera 12 by 20 world units in size: first the background, then
 * bubbles, then fish, and finally any pending touch is applied to the fish. The fish and bubble
 * lists are shared with Update and read inside blocks synchronized on the list objects. Sprite
 * sizes come from region pixel sizes divided by 40, so 40 pixels equal one world unit.
 */
package com.draverel.fish.aquarium;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.draverel.objects.Bubbles;
import com.draverel.objects.Fish;

import java.util.ArrayList;

public class Render {
    /**
     * These are world units, not pixels; the camera stretches this area over the whole screen.
     */
    public static int WIDTH = 12;
    public static int HEIGHT = 20;
    OrthographicCamera camera;
    SpriteBatch batcher;
    Assets assets = new Assets();
    ArrayList<Fish> fishArrayList;
    Color color;
    ArrayList<Bubbles> bubbleArrayList;
    Vector3 touchVec3;

    public Render(ArrayList<Fish> fishArrayList, ArrayList<Bubbles> bubbleArrayList) {
        camera = new OrthographicCamera(WIDTH, HEIGHT);
        // Centres the camera so world x runs 0 to 12 and y runs 0 to 20. Integer division gives 6
        // and 10.
        camera.position.set(WIDTH / 2, HEIGHT / 2, 0);
        batcher = new SpriteBatch();
        this.fishArrayList = fishArrayList;
        this.bubbleArrayList = bubbleArrayList;
        color = new Color(Color.WHITE);
        touchVec3 = new Vector3();
    }

    public void render() {
        batcher.setProjectionMatrix(camera.combined);
        camera.update();
        batcher.enableBlending();
        renderBackground();
        renderBubbles();
        renderFish();
        processTouch();
    }

    private void renderBackground() {
        batcher.begin();
        batcher.setColor(Color.WHITE);
        // Screens taller than 854 px
        if (Gdx.graphics.getHeight() > 854) {
            // The image is drawn 40 by 32, larger than the 12 by 20 view, so only part of it
            // shows. xOffset shifts it sideways.
            batcher.draw(assets.background[App.backgroundId], App.xOffset, 0, 40, 32);
        } else {
            // Otherwise the image is drawn 24 by 20: twice the view's width and exactly its
            // height.
            batcher.draw(assets.background[App.backgroundId], App.xOffset, 0, WIDTH * 2, HEIGHT);
        }
        batcher.end();
    }

    void renderBubbles() {
        synchronized (bubbleArrayList) {
            for (Bubbles x : bubbleArrayList) {
                // One Color object is reused and only its alpha changes per bubble, so each bubble
                // gets its own transparency without a new allocation.
                color.a = x.alpha;
                batcher.setColor(color);
                batcher.begin();
                // The origin is half the drawn size (pixels/80 against pixels/40), so scaling by
                // size grows the bubble around its centre. For example, an 80-pixel region draws 2
                // units wide with its origin at 1.
                batcher.draw(assets.bubble[x.bubbleId],
                        x.position.x, x.position.y,
                        assets.bubble[x.bubbleId].getRegionWidth() / 80f,
                        assets.bubble[x.bubbleId].getRegionHeight() / 80f,
                        assets.bubble[x.bubbleId].getRegionWidth() / 40f,
                        assets.bubble[x.bubbleId].getRegionHeight() / 40f, x.size, x.size, 0);
                batcher.end();
            }
        }
    }

    void renderFish() {
        synchronized (fishArrayList) {
            for (Fish x : fishArrayList) {
                batcher.setColor(Color.WHITE);
                batcher.begin();
                // The width is multiplied by -direction, so a positive direction gives a negative
                // width and mirrors the sprite. For example, a 120-pixel fish with direction 1
                // draws -3 units wide. The rotation turns the sprite about its centre.
                batcher.draw(assets.fish[x.fishId][x.flipId],
                        x.position.x, x.position.y,
                        assets.fish[x.fishId][x.flipId].getRegionWidth() / 80f,
                        assets.fish[x.fishId][x.flipId].getRegionHeight() / 80f,
                        -1f * (assets.fish[x.fishId][x.flipId].getRegionWidth() / 40f * x.direction),
                        assets.fish[x.fishId][x.flipId].getRegionHeight() / 40f,
                        1f, 1f, x.rotation);
                batcher.end();
            }
        }
    }

    void processTouch() {
        if (App.touch) {
            touchVec3.set(App.touchX, App.touchY, 0);
            // unproject turns screen pixels, where y grows downward, into world units, so the
            // point can be compared with fish positions.
            camera.unproject(touchVec3);
            synchronized (fishArrayList) {
                for (Fish x : fishArrayList) {
                    x.touchAnimate(touchVec3);
                }
            }
            // Clearing the flag makes each touch-down affect the fish only once.
            App.touch = false;
        }
    }
}
