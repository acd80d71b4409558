package obnerel.li.ad.model;

import android.view.View;

import obnerel.li.framework.base.Component;

public interface AdStorage extends Component {
    /**
     * 储存广告。
     */
    boolean saveAd(String placeId, Object ad, AdStorageCallback store);

    /**
     * 加载广告。
     */
    boolean loadAd(String type, AdStorageCallback l);

    boolean removeAd(String type, AdStorageCallback relate);

    /**
     * 存在广告ID
     */
    boolean hasAdId(String adId);

    /**
     * 清空广告
     */
    void clearAd(String type);

    /**
     * 储存广告是否存在。
     */
    boolean isAdStored(String type);

    /**
     * 是否过期了。
     */
    boolean isAdExpired(String type);
    /**
     * 储存的数量。
     */
    int getStoredCount(String type);

    int getAdCount(String type);

    Object getStoredAd(String type);

    int getAdPriority(String placeId);

    /**
     * 获取广告
     */
    View getAdView(String key);
}
