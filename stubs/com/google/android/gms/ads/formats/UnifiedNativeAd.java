/*
 * Stand-in for Google Mobile Ads (play-services-ads), which is not served here: a loaded unified native ad.
 */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract void destroy();
}
