/*
 * Stand-in for the Google Mobile Ads class of this name, which is not on Maven Central: only the
 * members that Admanager calls, and no network.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
