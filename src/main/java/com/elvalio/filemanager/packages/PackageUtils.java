/*
 * Static helpers around the Android PackageManager. Hidden methods found by reflection read one
 * package's cache size and ask the system to free cache storage. Other helpers read the icon,
 * label and install status of an APK file that need not be installed, and list installed package
 * names. The two reflective calls deliver results to binder observer callbacks, so those methods
 * block the caller's thread on a CountDownLatch until the callback counts it down.
 */
package com.elvalio.filemanager.packages;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import obnerel.li.utils.DeviceUtils;
import obnerel.li.utils.StorageUtils;

public class PackageUtils {
    /**
     * Returns cacheSize in bytes, plus externalCacheSize when useSumExternal is true, or 0 for a
     * null context, an empty package name, failed stats or any reflection error. Example: 4096
     * internal plus 4096 external with useSumExternal gives 8192, which becomes 0 on API 17 and
     * above.
     */
    public static long getCacheSize(Context context,final String pkgName, boolean useSumExternal) {
        if(context==null || TextUtils.isEmpty(pkgName)){
            return 0;
        }
        PackageManager pm = context.getPackageManager();

        final CountDownLatch latch = new CountDownLatch(1);
        // A one-element array lets the anonymous observer write the result back to this method.
        final long[] cacheSize = {0};
        try {
            // Above API 16 the hidden overload taking a user id is used; older releases have only
            // the two-argument form.
            if (DeviceUtils.getSdkVersion() > Build.VERSION_CODES.JELLY_BEAN) {
                // myUserId is static, so the pm receiver passed to invoke is ignored.
                int myUserId = (int) UserHandle.class.getDeclaredMethod("myUserId").invoke(pm);
                Method mPackageSize = pm.getClass().getDeclaredMethod("getPackageSizeInfo", String.class, int.class, IPackageStatsObserver.class);
                mPackageSize.invoke(pm, pkgName, myUserId, new IPackageStatsObserver.Stub() {
                    @Override
                    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
                        if (succeeded && stats != null) {
                            cacheSize[0] = stats.cacheSize;
                            if (DeviceUtils.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB && useSumExternal) {
                                cacheSize[0] += stats.externalCacheSize;
                            }
                            if (DeviceUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                // a cache of only one to three 4 KB blocks counts as empty
                                if (cacheSize[0] == 12288L || cacheSize[0] == 4096L || cacheSize[0] == 8192L) {
                                    cacheSize[0] = 0L;
                                }
                            }
                        }
                        // Counted down whether or not stats arrived, so the waiting thread is also
                        // released on failure.
                        latch.countDown();
                    }
                });

            } else {
                Method mPackageSize = pm.getClass().getDeclaredMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                mPackageSize.invoke(pm, pkgName, new IPackageStatsObserver.Stub() {
                    @Override
                    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
                        if (succeeded && stats != null) {
                            cacheSize[0] = stats.cacheSize;
                            if (DeviceUtils.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB && useSumExternal) {
                                cacheSize[0] += stats.externalCacheSize;
                            }
                            if (DeviceUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                // a cache of only one to three 4 KB blocks counts as empty
                                if (cacheSize[0] == 12288L || cacheSize[0] == 4096L || cacheSize[0] == 8192L) {
                                    cacheSize[0] = 0L;
                                }
                            }
                        }
                        latch.countDown();
                    }
                });

            }
            try {
                // If invoke throws, control jumps to the outer catch without waiting; on interrupt
                // the method returns whatever has been written so far, possibly 0.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cacheSize[0];
    }

    /**
     * Asks the system through the hidden freeStorageAndNotify to free storage up to
     * StorageUtils.getTotalSize() minus one byte, then blocks until the observer reports; the
     * succeeded flag is ignored and errors are only printed.
     */
    public static void clearCache(Context context) {
        if(context==null){
            return ;
        }
        PackageManager pm = context.getPackageManager();
        long desiredFreeStorage = StorageUtils.getTotalSize() - 1;
        final CountDownLatch latch = new CountDownLatch(1);
        try {
            Method mFreeStorage = pm.getClass().getDeclaredMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
            mFreeStorage.invoke(pm, desiredFreeStorage, new IPackageDataObserver.Stub() {
                @Override
                public void onRemoveCompleted(String packageName, boolean succeeded) {
                    latch.countDown();
                }
            });
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Parses the archive without installing it; sourceDir and publicSourceDir must point at the
     * file so loadIcon reads resources from that path. Returns null when the file cannot be parsed
     * or loading the icon runs out of memory.
     */
    static public Drawable loadApkIcon(Context context, String apkPath){
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if(packageInfo != null){
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            try{
                return appInfo.loadIcon(pm);
            } catch(OutOfMemoryError e){
                Log.e("ApkIconLoader", e.toString());
            }
        }
        return null;
    }

    /**
     * Returns true when the package name declared in the archive is known to the PackageManager,
     * whatever its version; GET_UNINSTALLED_PACKAGES also counts packages removed with their data
     * kept. An unparseable archive gives false.
     */
    public static boolean isApkInstalled(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if(packageInfo != null){
            packageInfo.applicationInfo.sourceDir = apkPath;
            try{
                pm.getPackageInfo(packageInfo.packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch(PackageManager.NameNotFoundException e){
               return false;
            }
        }
        return false;
    }

    /**
     * Parses the archive the same way as loadApkIcon and returns its label as a string, or null if
     * the archive cannot be parsed.
     */
    public static String getApkLabel(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if(packageInfo != null){
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
                return appInfo.loadLabel(pm).toString();
        }
        return null;
    }

    /**
     * Returns null for a null context, otherwise package names in the order
     * getInstalledApplications gives them, with no extra flags requested.
     */
    public static List<String> getInstalledPackageNames(Context context){
        if(context==null){
            return null;
        }
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> applicationInfos = pm.getInstalledApplications(0);
        List<String> list = new ArrayList<>();
        for (int i=0;i<applicationInfos.size();i++){
            list.add(applicationInfos.get(i).packageName);
        }
        return list;
    }
}
