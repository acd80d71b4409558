/*
 * Holds one AppLovin ad slot's settings, read from a JSON object by parse and exposed through the
 * AdMetrics getters. When a numeric key is absent, parse keeps that field's current value. The
 * banner size is turned into an AppLovinAdSize object and handed out through getExtra.
 */
package obnerel.core.ad.lifecycle;

import com.applovin.sdk.AppLovinAdSize;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import obnerel.li.ad.model.AdMetrics;
import obnerel.li.utils.JsonUtils;

/**
 * AppLovin 广告配置信息
 */
public class AppLovinAdConfig implements AdMetrics
{
    /** 广告ID */
    private String adId = null;
    /** 请求重試次數 */
    private int retryCount = 1;
    /** 請求失敗後重試延遲時間 */
    private long retryDelay = 0;
    /** 分數 */
    private int attempts = 0;
    /** Banner广告尺寸 */
    private Object bannerSize = null;
    /** 展示概率 */
    private double maskRate = 0;

    @Override
    public void parse(JSONObject json)
    {
        if (json == null) return;
        // Unlike the other fields, id gets "" as its fallback rather than its current value.
        adId = JsonUtils.getString(json, "id", "");
        retryCount = JsonUtils.getInt(json, "retry_count", retryCount);
        retryDelay = JsonUtils.getLong(json, "retry_delay_time", retryDelay);
        if (json.has("banner_size")) {
           String size = JsonUtils.getString(json, "banner_size", "");
           // Only the strings BANNER and MREC are mapped. Any other value, or a missing key,
           // leaves bannerSize as it was, which is null unless it was set before.
           switch (size) {
               case "BANNER":
                   bannerSize = AppLovinAdSize.BANNER;
                   break;
               case "MREC":
                   bannerSize = AppLovinAdSize.MREC;
                   break;
           }
        }
        maskRate = JsonUtils.getDouble(json, "mask_rate", maskRate);
    }

    @Override
    public String getName() {
        return adId;
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public long getRetryDelay() {
        return retryDelay;
    }

    @Override
    public int getAttempts() {
        return attempts;
    }

    /**
     * attempts is never read from JSON and changes only through this setter.
     */
    @Override
    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    @Override
    public List<Integer> getValues() {
        // Builds a new single-element list on every call, so each caller gets its own list.
        List<Integer> values = new ArrayList<>();
        values.add(2);
        return values;
    }

    /**
     * Return extra
     */
    @Override
    public Object getExtra() {
        return this.bannerSize;
    }

    @Override
    public JSONObject getExtras()
    {
        return null;
    }

    @Override
    public double getRatio() {
        return maskRate;
    }
}
