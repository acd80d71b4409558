/*
 * Stand-in for the AppLovin SDK (legacy API), which is not served in a usable form: loads native ads and precaches their resources.
 */
package com.applovin.nativeAds;

public interface AppLovinNativeAdService {
    void loadNativeAds(int count, AppLovinNativeAdLoadListener listener);

    void precacheResources(AppLovinNativeAd ad, AppLovinNativeAdPrecacheListener listener);
}
