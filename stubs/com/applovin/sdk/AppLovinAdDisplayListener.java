/*
 * Stand-in for the AppLovin SDK (legacy API), which is not served in a usable form: told when an ad is shown and hidden.
 */
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
