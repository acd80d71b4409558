/*
 * Decides whether the rate dialog should be shown to the user.
 */
package com.elvalio.filemanager.rate;

import obnerel.li.framework.base.Component;

public interface RatePolicy extends Component {

    /**
     * 是否弹出评价框
     */
    boolean shouldShowRate();
}
