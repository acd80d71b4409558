/*
 * Stand-in for the AppLovin SDK (legacy API), which is not served in a usable form: told whether a native ad request filled.
 */
package com.applovin.nativeAds;

import java.util.List;

public interface AppLovinNativeAdLoadListener {
    void onNativeAdsLoaded(List<AppLovinNativeAd> ads);

    void onNativeAdsFailedToLoad(int errorCode);
}
