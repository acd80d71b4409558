package obnerel.li.ad.model;

/**
 * 广告源回调：广告源（如 AppLovinAdProvider）加载、展示一个广告时通知。
 */
public interface AdStorageCallback {
    void onAdLoaded();

    /**
     * The code comes from the ad source and is passed on without being checked or mapped.
     */
    void onAdFailed(int code);

    void onAdImpression();

    void onAdClicked();

    void onAdClosed();
}
