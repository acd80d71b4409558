/*
 * Ad controller that a screen subclasses by overriding the placement, container and tag hooks, all
 * of which return null here. Once registerAdListener adds it to the AdManager, onAdLoaded for the
 * native or banner placement calls placeNativeAd or placeBannerAd. These destroy any ad previously
 * shown for that placement, ask AdReporter to show a new one in the container, and keep it in
 * loadedAds. The show methods only pass a placement and tag to AdReporter, and release detaches
 * the listener and hands loadedAds to AdReporter.
 */
package com.elvalio.filemanager.base;

import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.elvalio.filemanager.utils.AdReporter;

import java.util.HashMap;
import java.util.Map;

import obnerel.li.AdModule;
import obnerel.li.ad.model.AdData;
import obnerel.li.ad.model.AdListener;
import obnerel.li.ad.model.AdManager;

public class AdPresenter extends AdListener implements AdActions {

    protected AdManager adManager = AdModule.getFactory().create(AdManager.class);
    protected ViewGroup nativeAdContainer;
    protected ViewGroup bannerAdContainer;

    /**
     * Keyed by placement. Each value is the ad object last shown there, or null once that ad has
     * been destroyed.
     */
    protected Map<AdData, Object> loadedAds = new HashMap<>();

    @Override
    public void registerAdListener() {
        adManager.addListener(this);
    }

    @Override
    public void showBannerAd() {
        AdReporter.load(bannerAdPlacement(), bannerAdTag());
    }

    @Override
    public void showNativeAd() {
        AdReporter.load(nativeAdPlacement(), nativeAdTag());
    }

    @Override
    public void showInterstitialAd() {
        AdReporter.load(interstitialAdPlacement(), interstitialShowTag());
    }

    @Override
    public void showInterstitialIfReady() {
        AdReporter.showInterstitial(interstitialAdPlacement(), interstitialHideTag());
    }

    @Override
    public boolean placeNativeAd(boolean reload) {
        nativeAdContainer = nativeContainer();
        // Without a container, nothing is shown and false is returned, so a subclass that keeps
        // the null nativeContainer never shows native ads.
        if (nativeAdContainer == null) {
            return false;
        }

        // The native ad is swapped only when adManager.isExpired is true for the placement;
        // otherwise the current ad stays and false is returned.
        if (adManager.isExpired(nativeAdPlacement())) {
            Object nativeAd = loadedAds.get(nativeAdPlacement());
            if (nativeAd != null) {
                // Only a NativeAd is destroyed and cleared here; any other object stays in the map
                // until a new ad replaces it.
                if (nativeAd instanceof NativeAd) {
                    NativeAd ad = (NativeAd) nativeAd;
                    ad.destroy();
                    loadedAds.put(nativeAdPlacement(), null);
                }
            }
            // A null result leaves the map entry as it is and returns false.
            nativeAd = AdReporter.showAd(nativeAdContainer, nativeAdPlacement(), reload);
            if (nativeAd != null) {
                setNativeAd(nativeAd);
                loadedAds.put(nativeAdPlacement(), nativeAd);
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean placeBannerAd(boolean reload) {
        bannerAdContainer = bannerContainer();

        if (bannerAdContainer == null) {
            return false;
        }

        if (adManager.isBannerReady(bannerAdPlacement())) {
            Object bannerAd = loadedAds.get(bannerAdPlacement());
            if (bannerAd != null) {
                // Both AdView types are destroyed before replacement; any other object is only
                // dropped from the map.
                if (bannerAd instanceof AdView) {
                    AdView ad = (AdView) bannerAd;
                    ad.destroy();
                } else if (bannerAd instanceof com.google.android.gms.ads.AdView) {
                    com.google.android.gms.ads.AdView ad = (com.google.android.gms.ads.AdView) bannerAd;
                    ad.destroy();
                }
                loadedAds.put(bannerAdPlacement(), null);
            }

            // bannerContainer() is called again here rather than reusing bannerAdContainer.
            bannerAd = AdReporter.showAd(bannerContainer(), bannerAdPlacement(), reload);
            if (bannerAd != null) {
                setBannerAd(bannerAd);
                loadedAds.put(bannerAdPlacement(), bannerAd);
                return true;
            }
        }

        return false;
    }

    @Override
    public void onAdLoaded(AdData adData) {
        // The null checks skip placements a subclass does not use, and an ad loaded for neither
        // placement is ignored. reload true is passed on to AdReporter.showAd.
        if (nativeAdPlacement() != null && adData.equals(nativeAdPlacement())) {
            placeNativeAd(true);
        } else if (bannerAdPlacement() != null && adData.equals(bannerAdPlacement())) {
            placeBannerAd(true);
        }
    }

    public AdManager getAdManager() {
        return adManager;
    }

    @Override
    public void release() {
        // Checks guard both fields before the listener is removed and the kept ads are handed
        // back.
        if (adManager != null) {
            adManager.removeListener(this);
        }

        if (loadedAds != null) {
            AdReporter.releaseAds(loadedAds);
        }
    }

    /**
     * Hook called with the ad object just placed; it is empty here.
     */
    public void setNativeAd(Object nativeAd) {

    }

    public void setBannerAd(Object bannerAd) {

    }

    /**
     * Subclasses override these getters to name their placements, containers and tags. onAdLoaded
     * ignores a placement that stays null.
     */
    public AdData nativeAdPlacement() {
        return null;
    }

    public ViewGroup nativeContainer() {
        return null;
    }

    public String nativeAdTag() {
        return null;
    }

    public AdData bannerAdPlacement() {
        return null;
    }

    public ViewGroup bannerContainer() {
        return null;
    }

    public String bannerAdTag() {
        return null;
    }

    public AdData interstitialAdPlacement() {
        return null;
    }

    public String interstitialHideTag() {
        return null;
    }

    public String interstitialShowTag() {
        return null;
    }
}
