/*
 * Mutable holder for one row of the clean-complete page; its fields stay null until set, and
 * nothing here checks them.
 */
package com.elvalio.filemanager.core.clean;

import android.graphics.drawable.Drawable;

/**
 * 清理完成页的一行：图标、名称和说明。
 */
public class CleanItem {
    private Drawable icon;
    private String name;
    private String description;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
