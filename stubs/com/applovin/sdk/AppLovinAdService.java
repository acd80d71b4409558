/*
 * Stand-in for the AppLovin SDK (legacy API), which is not served in a usable form: requests full-screen and banner ads.
 */
package com.applovin.sdk;

public interface AppLovinAdService {
    void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener);
}
