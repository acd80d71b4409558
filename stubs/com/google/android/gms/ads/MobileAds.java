/*
 * Stand-in for Google Mobile Ads (play-services-ads), which is not served here: initialisation entry point.
 * It keeps nothing: initialize is a no-op.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
