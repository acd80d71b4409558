package com.elvalio.filemanager.rate;

import obnerel.li.framework.base.Manager;

public interface RatePolicy extends Manager {

    /**
     * 是否弹出评价框
     */
    boolean shouldShowRate();
}
