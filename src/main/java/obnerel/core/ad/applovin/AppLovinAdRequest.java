package obnerel.core.ad.applovin;

import com.applovin.sdk.AppLovinAdSize;

import obnerel.li.ad.model.AdStorageCallback;

/**
 * 排队等待加载的 Banner 广告请求。
 */
public class AppLovinAdRequest {
    /**
     * Zone and size of one banner request, with the callback for its result.
     */
    public String zoneId;
    public AppLovinAdSize adSize;
    public AdStorageCallback listener;
}
