/*
 * Holds the mutable state shared by fish and bubbles: position, per-frame velocity, drawing
 * attributes and the Life flag.
 */
package com.draverel.objects;

import com.badlogic.gdx.math.Vector2;

public class Properties {	
	public Vector2 position = new Vector2();
	public Vector2 velocity = new Vector2();
	public int flipId;
	public int rotationValue;
	public int bubbleId;	
	public float size;
	public float alpha; 
	public int direction;
	public Boolean Life;

}
