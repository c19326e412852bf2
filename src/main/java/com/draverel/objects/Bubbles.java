/*
 * Creates a bubble just below the bottom edge with random opacity, size and sprite; updateBubbles
 * moves it up by its velocity on each call and clears Life once it passes the top.
 */
package com.draverel.objects;

import com.badlogic.gdx.Gdx;
import com.draverel.fish.aquarium.App;
import com.draverel.fish.aquarium.Render;

import java.util.Random;

public class Bubbles extends Properties {
	Random random = new Random();

	public Bubbles() {
		alpha = getRandom(4, 10) / 10.0f;

		size = getRandom(8, 32) / 40.0f;

		if (App.randomBubbles) {
			bubbleId = random.nextInt(4);
		} else {
			bubbleId = App.bubbleType;
		}
		Life = true;
		position.set(getRandom(Gdx.graphics.getWidth() / 40
				/ 3, Gdx.graphics.getWidth() / 40 * 2 / 3)
				+ App.xOffset, -2);
		velocity.set(0, getRandom(App.bubbleSpeed, App.bubbleSpeed + 1)
				/ 40.0f);
	}

	public void updateBubbles() {
		position.add(velocity);

		if (position.y > Render.HEIGHT + 2) {
			Life = false;
		}
	}

	/**
	 * The result lies in [num1, num2 + 1), so getRandom(4, 10) gives 4.0 up to just under 11.0.
	 */
	public float getRandom(float num1, float num2) {
		return num1 + (float) (Math.random() * (num2 - num1 + 1));

	}

}
