/*
 * Gives a directory's contents as two string arrays, one for directories and one for files.
 */
package com.elvalio.filemanager.model.entry;

import obnerel.li.framework.base.Adapter;

public interface DirectoryListing extends Adapter {
    String[] getDirectories();
    String[] getFiles();
}
