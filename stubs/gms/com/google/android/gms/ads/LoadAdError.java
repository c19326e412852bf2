/*
 * Stand-in for the Google Mobile Ads class of this name, which is not on Maven Central: only the
 * members that Admanager calls, and no network.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
