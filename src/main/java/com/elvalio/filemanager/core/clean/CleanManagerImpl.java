package com.elvalio.filemanager.core.clean;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.model.entry.AppDataService;
import com.elvalio.filemanager.packages.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import obnerel.li.CoreModule;
import obnerel.li.framework.impl.ListenerManager;
import obnerel.li.framework.intf.TaskCallback;
import obnerel.li.framework.intf.TaskManager;
import obnerel.li.utils.FileUtils;
import obnerel.li.utils.StorageUtils;

/**
 * 垃圾扫描：在后台统计已安装应用的缓存（101）、已卸载应用留在 Android/data 下的文件夹（102）
 * 和外部存储上的 APK 文件（103），在主线程通知进度和每类的大小；每类找到的各项留到下次扫描，可以删除。
 */
public class CleanManagerImpl extends ListenerManager<ScanListener> implements CleanManager {
    private final Context context = ServiceLocator.getContext();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A plain flag read from caller threads. Only onComplete sets it back to false.
     */
    private boolean scanning = false;
    // 类型 -> 上次扫描找到的各项
    private final Map<Integer, List<JunkItem>> junk = new ConcurrentHashMap<>();

    @Override
    public boolean isScanning() {
        return scanning;
    }

    @Override
    public void startScan() {
        // A start while a scan runs is ignored, and no second onScanStart is sent.
        if (scanning) {
            return;
        }
        scanning = true;
        // Old results are dropped here, so getJunkItems gives null until this scan completes.
        junk.clear();
        notifyListeners(ScanListener::onScanStart);
        CoreModule.getFactory().create(TaskManager.class).execute(new ScanTask());
    }

    @Override
    public List<JunkItem> getJunkItems(int type) {
        // Null for a type that no finished scan has filled.
        return junk.get(type);
    }

    @Override
    public long clean(List<JunkItem> items) {
        AppDataService dataService = ServiceLocator.getInstance().getService(AppDataService.class);
        long cleaned = 0;
        for (JunkItem item : items) {
            // count what the delete frees: an app cache's scanned size also holds its internal cache, which stays
            long size = FileUtils.getSize(new File(item.getPath()));
            // Only a successful delete counts its size and removes the item from every type's
            // list. A failed item stays listed.
            if (dataService.createFileItem(item.getPath()).delete()) {
                cleaned += size;
                for (List<JunkItem> list : junk.values()) {
                    list.remove(item);
                }
            }
        }
        return cleaned;
    }

    class ScanTask implements TaskCallback {
        // 下标 0、1、2 对应类型 101、102、103
        private final long[] sizes = new long[3];
        private final List<List<JunkItem>> items = Arrays.asList(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        private int count = 0;
        private long total = 0;

        @Override
        public void doInBackground() {
            File dataDir = new File(StorageUtils.getStoragePath(), "Android/data");
            List<String> installed = PackageUtils.getInstalledPackageNames(context);
            for (String pkg : installed) {
                File cache = new File(dataDir, pkg + "/cache");
                // The size is the internal cache reported by PackageUtils plus the external cache
                // folder.
                found(0, pkg, cache, PackageUtils.getCacheSize(context, pkg, false) + FileUtils.getSize(cache));
            }
            File[] dirs = dataDir.listFiles();
            if (dirs != null) {
                for (File dir : dirs) {
                    // Any folder whose name is not an installed package counts as leftover data.
                    if (dir.isDirectory() && !installed.contains(dir.getName())) {
                        found(1, dir.getName(), dir, FileUtils.getSize(dir));
                    }
                }
            }
            // Walks the whole storage, so APKs under Android/data are found as well.
            scanApks(new File(StorageUtils.getStoragePath()));
        }

        private void scanApks(File dir) {
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    scanApks(file);
                } else if (file.getName().toLowerCase().endsWith(".apk")) {
                    found(2, file.getName(), file, file.length());
                }
            }
        }

        private void found(int index, String name, File file, long size) {
            // Only zero-size app caches are skipped. An empty leftover folder or a zero-byte APK
            // is still listed.
            if (size <= 0 && index == 0) {
                return;
            }
            sizes[index] += size;
            items.get(index).add(new JunkItem(name, file.getPath(), size));
            // The running values are copied into finals because the post runs later. A third item
            // of 2 MB after 5 MB reports (3, 7 MB).
            final int c = ++count;
            final long s = total += size;
            handler.post(() -> notifyListeners(listener -> listener.onScanProgress(c, s)));
        }

        @Override
        public void onComplete() {
            for (int i = 0; i < sizes.length; i++) {
                final long size = sizes[i];
                final int type = 101 + i;
                // A CopyOnWriteArrayList lets clean remove items while other code iterates the
                // same list.
                junk.put(type, new CopyOnWriteArrayList<>(items.get(i)));
                // 最后一类报告前结束扫描状态
                scanning = i < sizes.length - 1;
                notifyListeners(listener -> listener.onScanFinish(size, type));
            }
        }

        @Override
        public void onMessage(Message msg) {
        }
    }
}
