package obnerel.li.ad.bean;

import com.applovin.nativeAds.AppLovinNativeAd;

import org.json.JSONObject;

import obnerel.li.ad.model.AdStorageCallback;
import obnerel.li.ad.view.applovin.InlineCarouselCardMediaView;

/**
 * 交给界面展示的 AppLovin 原生广告。
 */
public class AppLovinNativeAdHolder {
    public AppLovinNativeAd ad;
    /**
     * getAdView leaves mediaView and both tracking fields at their defaults.
     */
    public InlineCarouselCardMediaView mediaView;
    public JSONObject eventData;
    public AdStorageCallback listener;
    /** 展现是否已上报 */
    public boolean impressionTracked;
    /** 展现上报次数 */
    public int trackCount;
}
