/*
 * Reports primary external storage state and size through Environment and StatFs, lists storage
 * volumes that are non-empty directories, and turns byte counts into base-1000 figures. The size
 * getters return 0 when primary storage is not mounted, and hasMultipleVolumes relies on
 * getMountedVolumePaths. formatSize and toScaledSize use the same unit selection, so a scaled
 * number and its unit agree.
 */
package com.elvalio.filemanager.main.storage.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils {
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static long getAvailableSize() {
        if (!isExternalStorageMounted()) {
            return 0;
        }

        StatFs statFs = new StatFs(getExternalStoragePath());
        // Block size times free block count for the primary volume; getAvailableBlocksLong counts
        // only blocks usable by apps.
        long available = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();

        return available;
    }

    public static long getTotalSize() {
        if (!isExternalStorageMounted()) {
            return 0;
        }

        StatFs statFs = new StatFs(getExternalStoragePath());
        long total = statFs.getBlockSizeLong() * statFs.getBlockCountLong();

        return total;
    }

    public static boolean hasMultipleVolumes(Context context) {
        if (context == null) {
            return false;
        }

        String[] volumes = getMountedVolumePaths(context);

        // True only when at least two volumes pass the filter in getMountedVolumePaths; a null
        // result counts as none.
        if (volumes != null && volumes.length > 1) {
            return true;
        }

        return false;
    }

    @SuppressLint("NewApi")
    public static String[] getMountedVolumePaths(Context context) {
        if (context == null) {
            return null;
        }

        String[] volumes = null;
        try {
            StorageManager storage = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            // getVolumePaths is hidden, so it is called through reflection
            Method getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
            getVolumePathsMethod.setAccessible(true);
            volumes = (String[]) getVolumePathsMethod.invoke(storage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<String> list = new ArrayList<>();

        // A volume is kept only when it is a directory whose listing is non-null and non-empty, so
        // unreadable or empty mount points are dropped.
        if (volumes != null && volumes.length > 0) {
            for (String volume : volumes) {
                if (!TextUtils.isEmpty(volume)) {
                    File file = new File(volume);
                    if (file.isDirectory()) {
                        String[] files = file.list();
                        if (files != null && files.length != 0) {
                            list.add(volume);
                        }
                    }
                }
            }
        }

        // Returns null rather than an empty array when reflection fails or no volume qualifies.
        if (list.isEmpty()) {
            return null;
        }

        return list.toArray(new String[list.size()]);
    }

    public static String formatSize(long size) {
        String[] units = new String[] { "B", "KB", "MB", "GB" };
        int digitGroups = 0;

        if (size > 0) {
            // digitGroups is the floor of log base 1000 of size, capped at 3. For example,
            // 1,500,000 gives 2, so the number is 1.5 with MB, while sizes of 0 or less stay at 0
            // and print in B.
            digitGroups = Math.max(0, Math.min((int) (Math.log(size) / Math.log(1000)), 3));
        }

        float format = (float) (size / Math.pow(1000, digitGroups));
        // Values over 100 drop their decimals: 250,000 bytes becomes 250KB, while 1,536 bytes
        // becomes 1.54KB.
        DecimalFormat formatter = new DecimalFormat(format > 100 ? "#" : "#.##");
        StringBuffer buffer = new StringBuffer();
        buffer.append(formatter.format(format));
        switch (digitGroups) {
            case 0:
                buffer.append(units[0]);
                break;
            case 1:
                buffer.append(units[1]);
                break;
            case 2:
                buffer.append(units[2]);
                break;
            default:
                // Terabyte-range sizes stay in GB, so 5,000,000,000,000 bytes prints as 5000GB.
                buffer.append(units[3]);
                break;
        }

        return buffer.toString();
    }

    public static float toScaledSize(long size) {
        float fmtSize = 0;
        int digitGroups = 0;

        if (size > 0) {
            digitGroups = Math.max(0, Math.min((int) (Math.log(size) / Math.log(1000)), 3));
        }

        // Same scaling as formatSize but without rounding or a unit, so 1,500,000 yields 1.5.
        fmtSize = (float) (size / Math.pow(1000, digitGroups));
        return fmtSize;
    }
}
