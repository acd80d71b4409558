/*
 * Display values for one StorageAdapter row: percent, title, and free and used text.
 */
package com.elvalio.filemanager.main.classify.model;

public class StorageInfo {
    public int percent;
    public String title;
    public String notUsedValue; //剩余空间
    public String usedValue; //使用的空间
}
