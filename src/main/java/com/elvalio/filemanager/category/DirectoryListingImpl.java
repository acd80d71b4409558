/*
 * Holds the subfolder and file names of one folder. setEntries sets both arrays together, the
 * getters return those same arrays, and both are null until setEntries is called.
 */
package com.elvalio.filemanager.category;

import com.elvalio.filemanager.model.entry.DirectoryListing;

/**
 * 一个文件夹下的子文件夹名和文件名。
 */
public class DirectoryListingImpl implements DirectoryListing {
    private String[] directories;
    private String[] files;

    public void setEntries(String[] directories, String[] files) {
        this.directories = directories;
        this.files = files;
    }

    @Override
    public String[] getDirectories() {
        return directories;
    }

    @Override
    public String[] getFiles() {
        return files;
    }
}
