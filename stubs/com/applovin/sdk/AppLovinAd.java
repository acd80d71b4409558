/*
 * Stand-in for the AppLovin SDK (legacy API), which is not served in a usable form: a loaded ad.
 */
package com.applovin.sdk;

public interface AppLovinAd {
}
