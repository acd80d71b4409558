/*
 * Service contract for the installed-apps list. init runs first, loadApps fills getApps, and
 * startWatching keeps the list current until stopWatching.
 */
package com.elvalio.filemanager.core.app.list;

import android.content.Context;

import java.util.List;

import obnerel.li.framework.base.Component;
import obnerel.li.framework.base.ListenerHolder;

/**
 * 应用管理的数据：用户安装的应用列表，并跟随应用的安装与卸载。
 */
public interface AppListPresenter extends Component, ListenerHolder<AppListListener> {
    void init();

    /**
     * 开始/停止接收应用安装、卸载的广播。
     */
    void startWatching();

    void stopWatching();

    /**
     * 在后台读取已安装的应用，完成后通知 onAllDataLoaded。
     */
    void loadApps(Context context);

    List<AppInfo> getApps();

    void release();
}
