package com.elvalio.filemanager.core.config.base;

import obnerel.li.framework.base.Component;

/**
 * 评价框的时机。
 */
public interface RateConfig extends Component {
    /**
     * 第几次打开时第一次弹出
     */
    int getRateOpenTimes();

    /**
     * 弹出过后，再次弹出前相隔的天数
     */
    int getRateIntervalDays();
}
