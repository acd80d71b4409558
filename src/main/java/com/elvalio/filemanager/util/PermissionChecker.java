/*
 * Returns true only for an Activity that is neither finishing nor destroyed; an application or
 * service context gives false.
 */
package com.elvalio.filemanager.util;

import android.app.Activity;
import android.content.Context;

/**
 * 弹窗或开始文件操作之前的检查：页面还在。
 */
public class PermissionChecker {
    public static boolean check(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
    }
}
