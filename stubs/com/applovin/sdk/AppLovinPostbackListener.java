/*
 * Stand-in for the AppLovin SDK (legacy API), which is not served in a usable form: told whether a tracking postback went through.
 */
package com.applovin.sdk;

public interface AppLovinPostbackListener {
    void onPostbackSuccess(String url);

    void onPostbackFailure(String url, int errorCode);
}
