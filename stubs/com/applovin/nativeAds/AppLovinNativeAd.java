/*
 * Stand-in for the AppLovin SDK (legacy API), which is not served in a usable form: a loaded native ad's texts, icon and image URLs, click and impression tracking.
 */
package com.applovin.nativeAds;

import android.content.Context;

import com.applovin.sdk.AppLovinPostbackListener;

public interface AppLovinNativeAd {
    String getTitle();

    String getDescriptionText();

    String getIconUrl();

    String getImageUrl();

    String getCtaText();

    void launchClickTarget(Context context);

    void trackImpression(AppLovinPostbackListener listener);
}
