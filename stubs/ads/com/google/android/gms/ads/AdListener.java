/*
 * Stand-in for Google Mobile Ads, which Maven Central does not serve: just the members that the
 * app calls. It serves no ad.
 */
package com.google.android.gms.ads;

/** No ad is served, so none of these is ever called. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
