package com.elvalio.filemanager.utils;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import obnerel.li.AdModule;
import obnerel.li.ad.helper.AdViews;
import obnerel.li.ad.model.AdData;
import obnerel.li.ad.model.AdManager;
import obnerel.li.utils.EventLogger;
import obnerel.li.utils.JsonUtils;

/**
 * 按广告位加载、展示、收起广告，并记下发起的场景。
 */
public class AdReporter {
    /** 页面间共用的已展示广告 */
    public static Map<AdData, Object> cache = new HashMap<>();

    /**
     * 预加载：不足广告位的数量时补足。
     */
    public static boolean load(AdData adData, String scene) {
        // A null placement logs nothing and returns false.
        if (adData == null) {
            return false;
        }
        // Logged before the check, so every non-null call logs one "load" event.
        log("load", scene);
        return AdViews.isAdReady(adData);
    }

    /**
     * 把已加载的广告放进容器，返回广告对象，没有时为 null；这时 reload 就去加载一个。
     */
    public static Object showAd(ViewGroup container, AdData adData, boolean reload) {
        AdManager adManager = AdModule.getFactory().create(AdManager.class);
        Object ad = adManager.getAdView(adData);
        if (ad != null) {
            // Ads that are not Views, such as native holders, are wrapped into a View first.
            View view = ad instanceof View ? (View) ad : AdViews.createAdView(ad);
            AdViews.showAd(container, adData, view, 0, false);
        }
        // A reload is asked for only when no ad could be shown.
        if (ad == null && reload) {
            AdViews.isAdReady(adData);
        }
        return ad;
    }

    /**
     * 离开页面时展示插屏。
     */
    public static boolean showInterstitial(AdData adData, String scene) {
        // Logged whether or not an ad is shown.
        log("interstitial", scene);
        return AdViews.showAdIfReady(adData);
    }

    public static void releaseAds(Map<AdData, Object> ads) {
        AdViews.destroyAds(ads);
    }

    private static void log(String action, String scene) {
        JSONObject params = new JSONObject();
        JsonUtils.put(params, "scene", scene);
        EventLogger.logEvent("ad", action, params);
    }
}
