/*
 * Callback through which the app maps a page scene to native, banner and interstitial ad ids.
 */
package obnerel.li.xout.core;

/**
 * 应用提供给外部页面的广告位：按页面场景（scene，如 "clean"、"charge"）返回广告位 id，没有则返回 null。
 */
public interface XoutPlacementListener {
    String getNativeAdId(String scene);

    String getBannerAdId(String scene);

    String getInterstitialAdId(String scene);
}
