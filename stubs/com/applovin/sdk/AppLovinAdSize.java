/*
 * Stand-in for the AppLovin SDK (legacy API), which is not served in a usable form: the ad sizes the app asks for.
 */
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize("BANNER");
    public static final AppLovinAdSize MREC = new AppLovinAdSize("MREC");
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize("INTER");

    private final String label;

    private AppLovinAdSize(String label) {
        this.label = label;
    }
}
