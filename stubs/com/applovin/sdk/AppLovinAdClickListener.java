/*
 * Stand-in for the AppLovin SDK (legacy API), which is not served in a usable form: told when an ad is clicked.
 */
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
