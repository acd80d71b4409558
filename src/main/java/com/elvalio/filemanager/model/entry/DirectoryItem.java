/*
 * A file item that also holds its own child items, with add, remove and membership checks on them.
 */
package com.elvalio.filemanager.model.entry;

import java.util.List;

import obnerel.li.base.adapter.ListItem;
import obnerel.li.framework.base.Adapter;

public interface DirectoryItem extends FileItem, ListItem, Adapter {
    void add(FileItem item);
    void remove(FileItem item);
    boolean contains(FileItem item);
    List<FileItem> getChildren();
}
