/*
 * Carries an array of icon ids alongside an array of labels, both stored as passed in.
 */
package com.elvalio.filemanager.main.classify.model;

public class ItemTitles {
    public int[] iconIds;
    public String[] labels;
    public ItemTitles(int[] iconIds,String[] labels){
        this.iconIds = iconIds;
        this.labels = labels;
    }
}
