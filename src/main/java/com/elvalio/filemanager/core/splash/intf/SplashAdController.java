/*
 * load starts fetching the splash ad; isLoading tells the caller whether a completion callback is
 * still to come.
 */
package com.elvalio.filemanager.core.splash.intf;

import obnerel.li.framework.base.Component;
import obnerel.li.framework.base.ListenerHolder;

/**
 * 启动页广告：加载中时启动页等它结束。
 */
public interface SplashAdController extends Component, ListenerHolder<SplashAdListener> {
    void load();

    boolean isLoading();
}
