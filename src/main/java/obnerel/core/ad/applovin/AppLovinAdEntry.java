package obnerel.core.ad.applovin;

import com.applovin.sdk.AppLovinAd;

import org.json.JSONObject;

import obnerel.li.ad.model.AdStorageCallback;

/**
 * 已加载的 AppLovin 插页广告。
 */
public class AppLovinAdEntry {
    /**
     * Keeps the loaded ad with its load callback and event data until shown.
     */
    public AppLovinAd ad;
    public AdStorageCallback listener;
    public JSONObject json;
}
