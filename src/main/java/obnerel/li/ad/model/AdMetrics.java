package obnerel.li.ad.model;

import java.util.List;

import obnerel.li.common.data.DataItem;
import obnerel.li.framework.base.DataEntity;

/**
 * Ratio and retry settings for one named dimension. The attempt count is its only writable field.
 */
public interface AdMetrics extends DataItem, DataEntity {
    /**
     * 维度
     */
    String getName();

    /**
     * 展示比例
     */
    double getRatio();


    int getRetryCount();

    /**
     * 已重试次数
     */
    int getAttempts();


    /**
     * 重试间隔
     */
    long getRetryDelay();

    /**
     * 拓展信息
     */
    Object getExtra();

    /**
     * 值列表
     */
    List<Integer> getValues();

    /**
     * 记录已重试次数
     */
    void setAttempts(int attempts);
}
