/*
 * Loads one interstitial placement for the splash screen. load registers a listener with AdManager
 * and stays in the loading state until a loaded or failed callback arrives for this placement.
 * finish then clears that state, unregisters the listener and tells listeners onLoaded, then
 * onComplete.
 */
package com.elvalio.filemanager.core.splash;

import com.elvalio.filemanager.core.splash.intf.SplashAdController;
import com.elvalio.filemanager.core.splash.intf.SplashAdListener;

import obnerel.li.AdModule;
import obnerel.li.ad.helper.AdViews;
import obnerel.li.ad.model.AdData;
import obnerel.li.ad.model.AdListener;
import obnerel.li.ad.model.AdManager;
import obnerel.li.framework.impl.ListenerManager;

/**
 * 启动时经 AdManager 加载应用的插屏广告，加载好或失败后结束。
 */
public class SplashAdControllerImpl extends ListenerManager<SplashAdListener> implements SplashAdController {
    private static final String PLACEMENT = "android_demo_user_wjgl_si_interstitial_app_exit";

    private final AdManager adManager = AdModule.getFactory().create(AdManager.class);
    private boolean loading = false;

    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded(AdData adData) {
            finish(adData, true);
        }

        @Override
        public void onAdFailed(AdData adData) {
            finish(adData, false);
        }
    };

    @Override
    public void load() {
        AdData adData = adManager.findAd(PLACEMENT);
        // Does nothing while a load is pending or when AdManager has no ad for the placement.
        if (loading || adData == null) {
            return;
        }
        adManager.addListener(adListener);
        // An ad that is already ready ends the load at once and no listener is called; callers see
        // this because isLoading returns false.
        loading = !AdViews.isAdReady(adData);
        if (!loading) {
            adManager.removeListener(adListener);
        }
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    private void finish(AdData adData, boolean loaded) {
        // Ignores callbacks for other placements and any that arrive after the load has ended.
        if (!loading || !PLACEMENT.equals(adData.getKey())) {
            return;
        }
        loading = false;
        adManager.removeListener(adListener);
        notifyListeners(listener -> listener.onLoaded(loaded));
        notifyListeners(SplashAdListener::onComplete);
    }
}
