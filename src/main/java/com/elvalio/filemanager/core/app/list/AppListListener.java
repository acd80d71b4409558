/*
 * The add and remove callbacks pass the whole list with the changed position, so a view can update
 * just that row.
 */
package com.elvalio.filemanager.core.app.list;

import java.util.List;

/**
 * 应用列表的变化，在主线程通知。
 */
public interface AppListListener {
    void onAllDataLoaded();

    void onDataRefreshed();

    void onItemAdded(List<AppInfo> all, int index);

    void onItemRemoved(List<AppInfo> all, int index);
}
