package obnerel.li.ad.impl;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import obnerel.core.ad.applovin.AppLovinNativeAdEntry;
import obnerel.core.ad.lifecycle.AppLovinAdConfig;
import obnerel.core.ad.lifecycle.AppLovinAdProvider;
import obnerel.li.ad.bean.AppLovinNativeAdHolder;
import obnerel.li.ad.helper.AdViews;
import obnerel.li.ad.model.AdData;
import obnerel.li.ad.model.AdListener;
import obnerel.li.ad.model.AdStorageCallback;
import obnerel.li.ad.model.AdManager;
import obnerel.li.framework.impl.ListenerManager;

/**
 * 广告管理：按广告位配置通过 AppLovinAdProvider 加载、存放、展示广告，并通知 AdListener。
 * 查询某广告位是否就绪时，已存放加上加载中的广告不足 count 个就再加载一个。
 */
public class AdManagerImpl extends ListenerManager<AdListener> implements AdManager {
    private static final String SOURCE = "applovin";

    /**
     * Placement key to AdData. configs is keyed by the AdData object itself.
     */
    private final Map<String, AdData> ads = new HashMap<>();
    private final Map<AdData, AppLovinAdConfig> configs = new HashMap<>();
    /**
     * Loads in flight per placement. Raised when the provider accepts a load, lowered once at its
     * final success or failure.
     */
    private final Map<AdData, Integer> loading = new HashMap<>();
    private final AppLovinAdProvider provider = new AppLovinAdProvider();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public boolean parseAds(JSONObject json) {
        // A null JSON changes nothing and returns false.
        if (json == null) return false;
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            JSONObject placement = json.optJSONObject(key);
            // Values that are not JSON objects are skipped.
            if (placement == null) continue;
            AdDataImpl adData = new AdDataImpl(key);
            adData.parse(placement);
            AppLovinAdConfig config = new AppLovinAdConfig();
            // A placement without an "applovin" object passes null to parse.
            config.parse(placement.optJSONObject(SOURCE));
            ads.put(key, adData);
            configs.put(adData, config);
        }
        // The maps are never cleared, so placements from earlier calls also count here.
        return hasAds();
    }

    @Override
    public boolean hasAds() {
        return !ads.isEmpty();
    }

    @Override
    public AdData findAd(String key) {
        return ads.get(key);
    }

    @Override
    public boolean isNativeReady(AdData adData) {
        return isReady(adData);
    }

    @Override
    public boolean isBannerReady(AdData adData) {
        return isReady(adData);
    }

    @Override
    public boolean isInterstitialReady(AdData adData) {
        return isReady(adData);
    }

    private boolean isReady(AdData adData) {
        // At most one load per call. With count 2, 1 stored and 0 loading, one load starts. With 1
        // stored and 1 loading, none does.
        if (getAdCount(adData) + loadingCount(adData) < adData.getCount()) {
            load(adData);
        }
        // The answer comes from the provider alone, whether or not a load just started.
        return provider.hasAdId(zoneId(adData));
    }

    @Override
    public boolean isLoading(AdData adData) {
        return loadingCount(adData) > 0;
    }

    @Override
    public boolean canShow(AdData adData) {
        return provider.isAdStored(zoneId(adData));
    }

    @Override
    public void show(AdData adData) {
        provider.showInterstitial(zoneId(adData));
    }

    @Override
    public int getAdCount(AdData adData) {
        return provider.getAdCount(zoneId(adData));
    }

    @Override
    public int getNativeCount(AdData adData) {
        return provider.getStoredCount(zoneId(adData));
    }

    @Override
    public int getBannerCount(AdData adData) {
        return provider.getLoadedCount(zoneId(adData));
    }

    /**
     * 取出一个已加载的广告：Banner 为 View，原生广告为 AppLovinNativeAdHolder。
     */
    @Override
    public Object getAdView(AdData adData) {
        // Banners return the provider's view and native ads a new holder. Every other type gives
        // null.
        if ("banner".equals(adData.getType())) {
            return provider.getAdView(zoneId(adData));
        }
        if (!"native".equals(adData.getType())) return null;
        Object stored = provider.getStoredAd(zoneId(adData));
        // Anything stored that is not a native entry gives null.
        if (!(stored instanceof AppLovinNativeAdEntry)) return null;
        AppLovinNativeAdEntry entry = (AppLovinNativeAdEntry) stored;
        AppLovinNativeAdHolder holder = new AppLovinNativeAdHolder();
        holder.ad = entry.nativeAd;
        holder.eventData = entry.json;
        holder.listener = entry.listener;
        return holder;
    }

    @Override
    public View createView(AdData adData) {
        Object ad = getAdView(adData);
        return ad instanceof View ? (View) ad : AdViews.createAdView(ad);
    }

    /**
     * 有新的原生广告可换上时，正在展示的就算过期。
     */
    @Override
    public boolean isExpired(AdData adData) {
        return provider.isAdExpired(zoneId(adData));
    }

    private String zoneId(AdData adData) {
        // Needs an AdData that parseAds created. Any other AdData has no config here.
        return configs.get(adData).getName();
    }

    private int loadingCount(AdData adData) {
        Integer count = loading.get(adData);
        return count == null ? 0 : count;
    }

    private void load(AdData adData) {
        // Counted only when the provider accepted the request.
        if (start(adData, new SourceListener(adData, configs.get(adData)))) {
            loading.put(adData, loadingCount(adData) + 1);
        }
    }

    private boolean start(AdData adData, AdStorageCallback listener) {
        AppLovinAdConfig config = configs.get(adData);
        // String.valueOf turns a null type into "null", which goes to default instead of throwing
        // in the switch.
        switch (String.valueOf(adData.getType())) {
            case "native":
                return provider.loadNative(config.getName(), listener);
            case "interstitial":
                return provider.loadInterstitial(config.getName(), listener);
            case "banner":
                return provider.loadBanner(config.getName(), config.getExtra(), listener);
            default:
                return false;
        }
    }

    /**
     * 一次加载的广告源回调：转成该广告位的 AdListener 回调；失败时按 retry_count、retry_delay_time 重试。
     */
    private class SourceListener implements AdStorageCallback {
        private final AdData adData;
        private final AppLovinAdConfig config;

        SourceListener(AdData adData, AppLovinAdConfig config) {
            this.adData = adData;
            this.config = config;
        }

        @Override
        public void onAdLoaded() {
            // Only the final outcome lowers the count. Retries keep it raised.
            loading.put(adData, loadingCount(adData) - 1);
            // The attempts live on the placement's shared config, so concurrent loads of one
            // placement share one retry budget.
            config.setAttempts(0);
            notifyListeners(l -> l.onAdLoaded(adData));
        }

        @Override
        public void onAdFailed(int code) {
            // With a retry count of 2 there are three tries in all: the first failure retries, the
            // second retries, the third reports onAdFailed.
            if (config.getAttempts() < config.getRetryCount()) {
                config.setAttempts(config.getAttempts() + 1);
                handler.postDelayed(() -> {
                    // A retry the provider refuses counts as another failure at once, with no
                    // extra delay.
                    if (!start(adData, this)) onAdFailed(code);
                }, config.getRetryDelay());
                return;
            }
            loading.put(adData, loadingCount(adData) - 1);
            config.setAttempts(0);
            notifyListeners(l -> l.onAdFailed(adData));
        }

        @Override
        public void onAdImpression() {
            notifyListeners(l -> l.onAdShown(adData));
        }

        @Override
        public void onAdClicked() {
            notifyListeners(l -> l.onAdClicked(adData));
        }

        @Override
        public void onAdClosed() {
            notifyListeners(l -> l.onAdClosed(adData));
        }
    }
}
