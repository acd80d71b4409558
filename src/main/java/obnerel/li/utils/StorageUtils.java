/*
 * Finds storage volume roots and answers questions about them. The primary external root comes
 * first, followed by each other volume root derived from the app's per-volume files directories.
 * Path queries match a path to the first root it lies under. Size queries read StatFs of the
 * primary root only.
 */
package obnerel.li.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import obnerel.li.CoreModule;

public class StorageUtils {
    /**
     * 主外部存储的根目录。
     */
    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 所有已挂载存储卷的根目录，主存储在前。
     */
    public static String[] getStoragePaths(Context context) {
        List<String> paths = new ArrayList<>();
        paths.add(getStoragePath());
        // Entries can be null for a volume that is unavailable; those are skipped.
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir == null) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int index = path.indexOf("/Android/data/");
            // Cuts the app-specific tail, so "/storage/sdcard1/Android/data/p/files" gives
            // "/storage/sdcard1"; without that marker the whole path is kept. The primary volume's
            // directory reduces to the root already added and is rejected as a duplicate.
            String root = index > 0 ? path.substring(0, index) : path;
            if (!paths.contains(root)) {
                paths.add(root);
            }
        }
        return paths.toArray(new String[0]);
    }

    public static boolean hasMultipleStorages(Context context) {
        return getStoragePaths(context).length > 1;
    }

    public static boolean isStorageRoot(Context context, String path) {
        for (String root : getStoragePaths(context)) {
            // Compares exact strings, so a trailing slash or another spelling of a root does not
            // match.
            if (root.equals(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 路径所在的存储卷只能通过文档授权（SAF）写入：5.0 起的非主存储卷。
     */
    public static boolean needsDocumentPermission(Context context, String path) {
        String root = getVolumePath(context, path);
        // A path under no known root gives null, and so false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && root != null && !root.equals(getStoragePath());
    }

    /**
     * 路径所在存储卷的显示名。
     */
    public static String getStorageName(Context context, String path) {
        String root = getVolumePath(context, path);
        // A path on no known volume falls back to its own last name.
        return FileUtils.getFileName(root == null ? path : root);
    }

    private static String getVolumePath(Context context, String path) {
        for (String root : getStoragePaths(context)) {
            // The added slash stops "/storage/sdcard10" from matching the root "/storage/sdcard1".
            if (path.equals(root) || path.startsWith(root + "/")) {
                return root;
            }
        }
        return null;
    }

    public static String formatSize(long size, boolean shortFormat) {
        Context context = CoreModule.getContext();
        return shortFormat ? Formatter.formatShortFileSize(context, size) : Formatter.formatFileSize(context, size);
    }

    public static long getTotalSize() {
        return new StatFs(getStoragePath()).getTotalBytes();
    }

    public static long getAvailableSize() {
        return new StatFs(getStoragePath()).getAvailableBytes();
    }
}
