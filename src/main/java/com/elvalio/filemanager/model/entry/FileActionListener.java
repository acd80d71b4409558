/*
 * Callbacks that report the outcome of rename, copy and delete actions on a file.
 */
package com.elvalio.filemanager.model.entry;

public interface FileActionListener {
    void onRenamed(String newPath);
    void onCopied();
    void onDeleted();
    void onRenameFinished();
}
