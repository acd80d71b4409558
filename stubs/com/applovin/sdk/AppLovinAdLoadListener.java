/*
 * Stand-in for the AppLovin SDK (legacy API), which is not served in a usable form: told whether an ad request filled.
 */
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
