package com.elvalio.filemanager.model.entry;

public interface FileActionListener {
    void navigateTo(String path);
    void refresh();
    void reset();
    void release();
}
