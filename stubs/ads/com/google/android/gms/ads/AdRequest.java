/*
 * Stand-in for Google Mobile Ads, which Maven Central does not serve: just the members that the
 * app calls. It serves no ad.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
