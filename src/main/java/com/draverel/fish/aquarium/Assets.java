/*
 * Loads three texture atlases and copies named regions into fixed arrays that Render indexes
 * directly: five bubbles, twenty fish and three backgrounds. Each fish's second slot points to the
 * same region as its first, so either flip index draws the same image.
 */
package com.draverel.fish.aquarium;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Assets {
    TextureAtlas atlas, fishAtlas, bubbleAtlas;
    TextureAtlas.AtlasRegion fish[][] = new TextureAtlas.AtlasRegion[20][2];
    TextureAtlas.AtlasRegion bubble[] = new TextureAtlas.AtlasRegion[5];
    TextureAtlas.AtlasRegion background[] = new TextureAtlas.AtlasRegion[3];

    public Assets() {
        atlas = new TextureAtlas(Gdx.files.internal("data/pack"));
        fishAtlas = new TextureAtlas(Gdx.files.internal("data/fishPack"));
        bubbleAtlas = new TextureAtlas(Gdx.files.internal("data/bubblePack"));

        // Region names count from 1 and slots from 0, so slot i holds region "b" + (i + 1).
        for (int i = 0; i < bubble.length; i++) {
            bubble[i] = bubbleAtlas.findRegion("b" + (i + 1));
        }

        for (int i = 0; i < fish.length; i++) {
            fish[i][0] = fishAtlas.findRegion("f" + (i + 1));
            fish[i][1] = fish[i][0];
        }
        background[0] = atlas.findRegion("bg0");
        background[1] = atlas.findRegion("bg1");
        background[2] = atlas.findRegion("bg3");
    }
}
