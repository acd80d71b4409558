package com.elvalio.filemanager.main.classify.model;

import com.elvalio.filemanager.model.entry.FileItem;

import java.util.ArrayList;

public class ClassifyGroup {
    public ArrayList<FileItem> usedFiles;
    public ArrayList<FileItem> unusedFiles;
    public String title;
    public int type;
    public ClassifyGroup(ArrayList<FileItem> usedFiles,ArrayList<FileItem> unusedFiles,String title, int type){
        this.usedFiles = usedFiles;
        this.unusedFiles = unusedFiles;
        this.title = title;
        this.type = type;
    }
}
