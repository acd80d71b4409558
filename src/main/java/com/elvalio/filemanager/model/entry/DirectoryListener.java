/*
 * Callbacks that report loading started, a typed result list, and readiness.
 */
package com.elvalio.filemanager.model.entry;

import java.util.List;

public interface DirectoryListener<T> {
    void onLoading();

    void onLoaded(List<T> result);

    void onReady();
}
