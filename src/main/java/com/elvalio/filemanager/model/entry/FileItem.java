/*
 * Common view of a file or folder as shown in lists: path, name, size, modification time, parent,
 * folder stats and icon. It also provides operations to copy, rename, delete, create a child
 * folder or file, and open. copyTo returns an int, while the other operations return a boolean.
 */
package com.elvalio.filemanager.model.entry;

import android.graphics.drawable.Drawable;

import obnerel.li.base.adapter.ListItem;
import obnerel.li.framework.base.Adapter;

public interface FileItem extends ListItem, Adapter {
    boolean isDirectory();
    FileItem getParent();
    String getPath();
    String getName();
    long getSize();
    long getLastModified();
    FolderStats getFolderStats();
    String getInfo();
    int[] getCounts();
    Drawable getIconDrawable();
    int copyTo(String destPath);
    boolean renameTo(String newPath);
    boolean delete();
    boolean createFolder(String name);
    boolean createFile(String name);
    void open();
}
