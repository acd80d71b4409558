/*
 * Immutable record of one installed app for the app-manager list. AppListPresenterImpl builds it
 * from PackageManager data, and the package-private constructor keeps creation inside this
 * package.
 */
package com.elvalio.filemanager.core.app.list;

import android.graphics.drawable.Drawable;

/**
 * 应用管理列表里的一个已安装应用：包名、名称、图标、安装包大小。
 */
public class AppInfo {
    private final String packageName;
    private final String name;
    private final Drawable icon;
    /**
     * Length in bytes of the app's APK at sourceDir, as read in toAppInfo.
     */
    private final long size;

    AppInfo(String packageName, String name, Drawable icon, long size) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
        this.size = size;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getSize() {
        return size;
    }
}
