package com.elvalio.filemanager.model.entry;

import java.util.List;

import obnerel.li.framework.base.Adapter;

/**
 * 磁盘文件夹
 */

public interface FolderItem extends FileItem,Adapter {

    /**
     * 列出指定目录下的所有文件和文件夹
     */
    List<FileItem> getChildren();
}
