/*
 * Stand-in for the AppLovin SDK (legacy API), which is not served in a usable form: told about video playback (never called by the stand-in).
 */
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
    void videoPlaybackBegan(AppLovinAd ad);

    void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
