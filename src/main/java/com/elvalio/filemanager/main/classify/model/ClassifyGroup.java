/*
 * Holds one time group for a collapsible row: its recent download and image file lists, a title
 * that serves as the heading and the event key, and a type number.
 */
package com.elvalio.filemanager.main.classify.model;

import com.elvalio.filemanager.model.entry.FileItem;

import java.util.ArrayList;

public class ClassifyGroup {
    public ArrayList<FileItem> recentDownloads;
    public ArrayList<FileItem> recentImages;
    public String title;
    public int type;
    public ClassifyGroup(ArrayList<FileItem> recentDownloads,ArrayList<FileItem> recentImages,String title, int type){
        this.recentDownloads = recentDownloads;
        this.recentImages = recentImages;
        this.title = title;
        this.type = type;
    }
}
