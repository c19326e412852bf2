/*
 * Stand-in for the Google Mobile Ads class of this name, which is not on Maven Central: only the
 * members that Admanager calls, and no network.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
