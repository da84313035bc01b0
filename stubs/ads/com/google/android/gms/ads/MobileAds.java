/*
 * Stand-in for Google Mobile Ads, which Maven Central does not serve: just the members that the
 * app calls. It serves no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
