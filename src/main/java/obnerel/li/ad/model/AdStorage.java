package obnerel.li.ad.model;

import android.view.View;

import obnerel.li.framework.base.Component;

/**
 * Loads and holds ads by zone id. Each load method returns a boolean and also takes a callback.
 */
public interface AdStorage extends Component {
    /**
     * 加载横幅广告。
     */
    boolean loadBanner(String zoneId, Object adSize, AdStorageCallback listener);

    /**
     * 加载广告。
     */
    boolean loadInterstitial(String zoneId, AdStorageCallback listener);

    boolean loadNative(String zoneId, AdStorageCallback listener);

    /**
     * 存在广告ID
     */
    boolean hasAdId(String adId);

    /**
     * 展示插页广告
     */
    void showInterstitial(String zoneId);

    /**
     * 储存广告是否存在。
     */
    boolean isAdStored(String zoneId);

    /**
     * 是否过期了。
     */
    boolean isAdExpired(String zoneId);
    /**
     * 储存的数量。
     */
    int getStoredCount(String zoneId);

    /**
     * This count, getStoredCount and getLoadedCount are all separate counts per zone.
     */
    int getAdCount(String zoneId);

    Object getStoredAd(String zoneId);

    int getLoadedCount(String zoneId);

    /**
     * 获取广告
     */
    View getAdView(String key);
}
