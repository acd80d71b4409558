package obnerel.core.ad.applovin;

import com.applovin.nativeAds.AppLovinNativeAd;

import org.json.JSONObject;

import obnerel.li.ad.model.AdStorageCallback;

/**
 * 已加载的 AppLovin 原生广告。
 */
public class AppLovinNativeAdEntry {
    /**
     * AdManagerImpl.getAdView copies these three fields into an AppLovinNativeAdHolder.
     */
    public AppLovinNativeAd nativeAd;
    public AdStorageCallback listener;
    public JSONObject json;
}
