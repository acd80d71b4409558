/*
 * Stand-in for Google Mobile Ads (play-services-ads), which is not served here: the native ad base type and its image.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
