package obnerel.li.ad.model;

import android.view.View;

import org.json.JSONObject;

import obnerel.li.framework.base.Component;
import obnerel.li.framework.base.ListenerHolder;

public interface AdManager extends Component, ListenerHolder<AdListener> {
    /**
     * AdViews.isAdReady calls these once for each missing slot, each time with the same adData.
     */
    boolean isNativeReady(AdData adData);

    boolean isBannerReady(AdData adData);


    boolean isInterstitialReady(AdData adData);

    /**
     * 广告是否加载中。
     */
    boolean isLoading(AdData adData);

    /**
     * AdViews checks this before every call to show.
     */
    boolean canShow(AdData adData);

    /**
     * 广告展示。
     */
    void show(AdData adData);

    /**
     * AdViews uses this count for the interstitial type.
     */
    int getAdCount(AdData adData);

    /**
     * 获取存在的广告。
     */
    Object getAdView(AdData adData);

    View createView(AdData adData);

    /**
     * 解析广告。
     */
    boolean parseAds(JSONObject json);

    /**
     * 是否有广告。
     */
    boolean hasAds();

    int getNativeCount(AdData adData);

    AdData findAd(String key);

    int getBannerCount(AdData adData);

    /**
     * 广告是否过期。
     */
    boolean isExpired(AdData adData);
}
