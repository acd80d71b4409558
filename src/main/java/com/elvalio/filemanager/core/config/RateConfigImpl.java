/*
 * Fixed rating-prompt settings: the open count and the interval in days are both 3.
 */
package com.elvalio.filemanager.core.config;

import com.elvalio.filemanager.core.config.base.RateConfig;

public class RateConfigImpl implements RateConfig {
    @Override
    public int getRateOpenTimes() {
        return 3;
    }

    @Override
    public int getRateIntervalDays() {
        return 3;
    }
}
