/*
 * Ad operations a screen exposes: listener registration, banner, native and interstitial display,
 * and release.
 */
package com.elvalio.filemanager.base;

import obnerel.li.ad.model.AdToggle;

public interface AdActions extends AdToggle {
    void registerAdListener();
    void showBannerAd();
    void showNativeAd();
    void showInterstitialAd();
    void showInterstitialIfReady();
    void release();
}
