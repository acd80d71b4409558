/*
 * Each method builds an intent and launches it through start: a typed file view, a URL, the store
 * page for this package, or the app details settings screen. refreshPath instead asks the media
 * scanner to index a path.
 */
package com.elvalio.filemanager.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;

import obnerel.li.util.MimeTypes;

/**
 * 交给其他应用：打开文件、网页、商店评分页、应用详情；通知媒体库刷新路径。
 */
public class AppStoreUtils {
    /**
     * 没有能打开的应用时抛出 ActivityNotFoundException。
     */
    public static void openFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The MIME type is taken from the path so the system can pick a viewer for that file type.
        intent.setDataAndType(Uri.fromFile(new File(path)), MimeTypes.getMimeType(path));
        start(context, intent);
    }

    public static void openUrl(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void rateApp(Context context) {
        openUrl(context, "market://details?id=" + context.getPackageName());
    }

    public static void openAppDetails(Context context, String packageName) {
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName)));
    }

    public static void refreshPath(Context context, String path) {
        // Null MIME types let the scanner infer the type; the null callback means no completion is
        // reported.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    private static void start(Context context, Intent intent) {
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
