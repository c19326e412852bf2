/*
 * Models one fish that enters at a random height just off the left or right edge and swims across.
 * Each call to updateFish may pick a new vertical drift and tilt target when its random timer runs
 * out, eases rotation toward that target, moves the fish and clears Life once it leaves a margin
 * of four units around the screen. touchAnimate speeds up a fish near a touch.
 */
package com.draverel.objects;

import com.badlogic.gdx.math.Vector3;
import com.draverel.fish.aquarium.App;
import com.draverel.fish.aquarium.Render;

import java.util.Random;

public class Fish extends Properties {
	public int fishId;

	Random random = new Random();
	Boolean changeDirection;
	Boolean rotationChange;
	Boolean fishFlip;
	Boolean fishDirection;
	public float rotation;
	public float fishRandomDirection;
	long elapsedTime, startTime;

	public static boolean touch;

	public Fish(int id) {
		rotationChange = true;
		touch = false;
		changeDirection = false;
		fishFlip = false;
		Life = true;
		fishId = id;
		rotation = 0;
		// Must run before velocity is set below, because it fixes direction, whose sign gives the
		// horizontal velocity.
		getPosition();
		fishRandomDirection = 0;
		elapsedTime = (long) getRandom(1000, 10000);
		startTime = System.currentTimeMillis();
		velocity.set(getRandom(App.fishSpeed, App.fishSpeed + .1f)
				/ 40.0f * direction, 0);

	}

	private void getPosition() {
		position.y = getRandom(0, Render.HEIGHT);

		// A value of 1 forces a start on the left; any value other than 0 or 1 leaves fishFlip
		// false, so the fish starts on the right.
		if (App.fishDirection == 1) {
			fishFlip = true;
		} else if (App.fishDirection == 0) {
			fishFlip = random.nextBoolean();
		}

		if (fishFlip) {
			flipId = 1;
			position.x = -4;
			direction = 1;
		} else {
			flipId = 0;
			position.x = Render.WIDTH + 4;
			direction = -1;
		}
	}

	public void updateFish() {
		if (System.currentTimeMillis() - startTime > elapsedTime) {
			fishDirection = random.nextBoolean();

			rotationValue = (int) getRandom(10, 30);
			// Drift is the tilt divided by 1000, so a tilt of 20 gives 0.02 per frame. The
			// branches below make the tilt's sign equal the drift's sign times direction, so a
			// right-to-left fish with positive drift tilts negative.
			fishRandomDirection = rotationValue / 25.0f / 40.0f;
			if (fishFlip) {
				if (!fishDirection) {
					rotationValue *= -1;
					fishRandomDirection *= -1;
				}
			} else {
				if (fishDirection) {
					fishRandomDirection *= -1;
				} else {
					rotationValue *= -1;
				}
			}
			velocity.y = fishRandomDirection;

			changeDirection = true;
			rotationChange = true;
			elapsedTime = (long) getRandom(1000, 10000);
			startTime = System.currentTimeMillis();
		}
		if (changeDirection) {
			getRotation();
		}

		position.add(velocity);

		checkBorder();

	}

	void checkBorder() {
		// The margin matches the spawn x of -4 or WIDTH + 4, and the comparisons are strict, so a
		// new fish is not killed on its first frame.
		if (position.x < -4 || position.x > Render.WIDTH + 4
				|| position.y < -4 || position.y > Render.HEIGHT + 4) {
			Life = false;
		}
	}

	public float getRandom(float num1, float num2) {
		return num1 + (float) (Math.random() * (num2 - num1 + 1));
	}

	void getRotation() {
		if (rotationChange) {
			// Rotation moves in steps of 0.25 and stops on reaching the integer target or after
			// passing 30 in either direction, which also bounds targets beyond 30 set by
			// touchAnimate.
			if (rotationValue < 0) {
				rotation = rotation - 0.25f;
			} else if (rotationValue > 0) {
				rotation = rotation + 0.25f;
			}
		}
		if (rotation == rotationValue || rotation > 30 || rotation < -30) {
			rotationChange = false;
		}
	}

	/**
	 * A touch near the fish speeds it up along its current direction on both axes, and the tilt
	 * target follows the new vertical speed, taking the facing side into account.
	 */
	public void touchAnimate(Vector3 touchPoint) {
		if (position.x >= touchPoint.x - Render.WIDTH / 4
				&& position.x <= touchPoint.x + Render.WIDTH / 4
				&& position.y >= touchPoint.y - Render.HEIGHT / 8
				&& position.y <= touchPoint.y + Render.HEIGHT / 8) {

			if (velocity.x < 0) {
				velocity.x = velocity.x
						- (getRandom(1, 2) / 40.0f);
			} else {
				velocity.x = velocity.x
						+ (getRandom(1, 2) / 40.0f);
			}

			if (velocity.y < 0) {
				velocity.y = velocity.y
						- (getRandom(0, 1) / 40.0f);
			} else {
				velocity.y = velocity.y
						+ (getRandom(0, 1) / 40.0f);
			}

			rotationValue = (int) (velocity.y * 40.0f * 25 * direction);
			rotationChange = true;

		}

	}

}
