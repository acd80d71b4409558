package com.elvalio.filemanager.model.entry;

import android.graphics.drawable.Drawable;

import obnerel.li.base.adapter.ListItem;
import obnerel.li.framework.base.Adapter;

public interface FileItem extends ListItem, Adapter {
    boolean isDirectory();
    boolean isHidden();
    boolean isSelected();
    FileItem getParent();
    String getPath();
    String getName();
    long getSize();
    long getLastModified();
    FolderStats getFileStats();
    String getExtension();
    int[] getColorRange();
    Drawable getIcon();
    int compareByName(String otherPath);
    boolean hasTag(String tag);
    boolean removeTag(String tag);
    boolean addTag(String tag);
}
