package obnerel.li.ad.model;

import java.io.Serializable;
import java.util.List;

import obnerel.li.common.data.DataItem;
import obnerel.li.framework.base.DataEntity;

/**
 * A placement's settings, read by key. The per-network queries take the source from getAdSource,
 * such as "admob" or "facebook". isAdReady treats getCount as the target number of ads.
 */
public interface AdData extends Serializable, DataItem, DataEntity {
    /**
     * 是否加载好。
     */
    boolean isLoaded();

    /**
     * 根据Key 获取对应的值
     */
    String getString(String key);

    /**
     * 根据Key 获取对应的值。
     */
    long getLong(String key);

    /**
     * 根据Key 获取对应的值。
     */
    Object getObject(String key);

    /**
     * 根据Key 获取对应的值。
     */
    int getInt(String key);

    /**
     * 添加一个新的 int 类型的值
     */
    void putInt(String key, int integer);

    /**
     * 判断是否包含对应的Key
     */
    boolean containsKey(String key);

    /**
     * 获取 Key 列表
     */
    List<String> getKeys();

    /**
     * 广告展示的个数。
     */
    int getCount();

    /**
     * 根据Key 获取 int 数组
     */
    List<Integer> getIntList(String key);

    /**
     * 广告key。
     */
    String getKey();

    /**
     * 广告的请求类型。
     */
    String getType();

    /**
     * 是否可以点击。
     */
    boolean isClickable(String source);

    /**
     * 广告是否可见。
     */
    boolean isVisible(String source);

    /**
     * 是遮罩层
     */
    boolean isMasked(String source);

    /**
     * 根据Key 获取对应的值。
     */
    int getIntValue(String key);
}
