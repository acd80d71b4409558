/*
 * Holds one placement's JSON object under a fixed key and answers typed reads with defaults when a
 * value is missing: null for strings, 0 for numbers, 1 for count. Each source is a nested object
 * whose mask_rate decides, display by display, whether the ad is covered. Equality and hashing use
 * only the key, so two instances with the same key are equal whatever JSON they hold.
 */
package obnerel.li.ad.impl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import obnerel.li.ad.model.AdData;
import obnerel.li.utils.JsonUtils;

/**
 * 一个广告位的配置：type（native/interstitial/banner）、count，以及每个广告源（如 "applovin"）的参数。
 */
public class AdDataImpl implements AdData {
    private final String key;
    private JSONObject json;

    public AdDataImpl(String key) {
        this.key = key;
    }

    @Override
    public void parse(JSONObject json) {
        this.json = json;
    }

    @Override
    public JSONObject getExtras() {
        return json;
    }

    @Override
    public boolean isLoaded() {
        // True once parse has received a non-null object.
        return json != null;
    }

    @Override
    public String getString(String key) {
        return JsonUtils.getString(json, key, null);
    }

    @Override
    public long getLong(String key) {
        return JsonUtils.getLong(json, key, 0);
    }

    @Override
    public Object getObject(String key) {
        return json.opt(key);
    }

    @Override
    public int getInt(String key) {
        return JsonUtils.getInt(json, key, 0);
    }

    @Override
    public int getIntValue(String key) {
        return getInt(key);
    }

    @Override
    public void putInt(String key, int integer) {
        JsonUtils.put(json, key, integer);
    }

    @Override
    public boolean containsKey(String key) {
        return json.has(key);
    }

    @Override
    public List<String> getKeys() {
        List<String> keys = new ArrayList<>();
        // Lists every top-level key, so type and count appear alongside the source names.
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        return keys;
    }

    @Override
    public int getCount() {
        return JsonUtils.getInt(json, "count", 1);
    }

    @Override
    public List<Integer> getIntList(String key) {
        List<Integer> values = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        // A missing or non-array value gives an empty list; entries that are not numbers read as
        // 0.
        for (int i = 0; array != null && i < array.length(); i++) {
            values.add(array.optInt(i));
        }
        return values;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getType() {
        return getString("type");
    }

    /**
     * 广告源的遮罩概率 mask_rate 不到 1 时，总有可点击的展示。
     */
    @Override
    public boolean isClickable(String source) {
        // A rate of 1 or more masks every display, so such a source is not clickable.
        return isVisible(source) && maskRate(source) < 1;
    }

    /**
     * 配置了该广告源才展示它的广告。
     */
    @Override
    public boolean isVisible(String source) {
        return json.optJSONObject(source) != null;
    }

    /**
     * 按广告源的 mask_rate 概率决定这次展示是否加遮罩层。
     */
    @Override
    public boolean isMasked(String source) {
        // Math.random is in [0,1), so rate 0 never masks, 1 or more always masks, and 0.25 masks
        // about one display in four.
        return Math.random() < maskRate(source);
    }

    private double maskRate(String source) {
        JSONObject config = json.optJSONObject(source);
        // An unconfigured source or a missing mask_rate counts as 0.
        return config == null ? 0 : JsonUtils.getDouble(config, "mask_rate", 0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdDataImpl && key.equals(((AdDataImpl) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
