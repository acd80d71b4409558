package obnerel.li.ad.model;

import java.util.List;

import obnerel.li.common.data.DataItem;
import obnerel.li.framework.base.DataEntity;

public interface AdMetrics extends DataItem, DataEntity {
    /**
     * 维度
     */
    String getName();

    /**
     * 展示比例
     */
    double getRatio();


    int getImpressions();

    /**
     * 点击数量
     */
    int getClicks();


    /**
     * 展示时长
     */
    long getDuration();

    /**
     * 拓展信息
     */
    Object getExtra();

    /**
     * 值列表
     */
    List<Integer> getValues();

    /**
     * 记录分数
     */
    void setScore(int i);
}
