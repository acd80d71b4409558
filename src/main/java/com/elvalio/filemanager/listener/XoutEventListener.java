/*
 * Answers XoutModule's ad-unit requests by passing each scene straight to AdPlacements, with one
 * method per ad format: native, banner and interstitial. Nothing is cached or changed here.
 */
package com.elvalio.filemanager.listener;

import com.elvalio.filemanager.adplacement.AdPlacements;

import obnerel.li.xout.core.XoutPlacementListener;

/**
 * 把应用的外部页面广告位交给 XoutModule。
 */
public class XoutEventListener implements XoutPlacementListener {
    @Override
    public String getNativeAdId(String scene) {
        return AdPlacements.getNativeAdId(scene);
    }

    @Override
    public String getBannerAdId(String scene) {
        return AdPlacements.getBannerAdId(scene);
    }

    @Override
    public String getInterstitialAdId(String scene) {
        return AdPlacements.getInterstitialAdId(scene);
    }
}
