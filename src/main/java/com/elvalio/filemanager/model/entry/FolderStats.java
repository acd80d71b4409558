/*
 * Reports how many folders and files a folder holds, as long counts.
 */
package com.elvalio.filemanager.model.entry;

import obnerel.li.framework.base.Adapter;

public interface FolderStats extends Adapter {
    long getFolderCount();
    long getFileCount();
}
