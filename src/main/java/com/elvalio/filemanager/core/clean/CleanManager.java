/*
 * Contract of the junk scanner: startScan reports progress to ScanListener, getJunkItems exposes
 * each finished category, and clean deletes the chosen items off the main thread.
 */
package com.elvalio.filemanager.core.clean;

import java.util.List;

import obnerel.li.framework.base.Component;
import obnerel.li.framework.base.ListenerHolder;

/**
 * 垃圾清理服务：扫描应用缓存、残留文件夹和 APK 文件，结果交给 ScanListener。
 */
public interface CleanManager extends Component, ListenerHolder<ScanListener> {
    boolean isScanning();
    void startScan();

    /**
     * 上次扫描找到的某类垃圾（101 应用缓存，102 残留文件夹，103 APK 文件）；这一类还没扫描完时为 null。
     */
    List<JunkItem> getJunkItems(int type);

    /**
     * 删除这些垃圾，返回清掉的字节数。在后台线程调用。
     */
    long clean(List<JunkItem> items);

    /**
     * 扫描到的一项垃圾：显示的名字、要删除的文件或文件夹和扫描时的大小。
     */
    class JunkItem {
        private final String name;
        private final String path;
        /**
         * Size measured at scan time; the file may have changed by the time clean runs.
         */
        private final long size;

        /**
         * Package-private, so only code in this package creates items.
         */
        JunkItem(String name, String path, long size) {
            this.name = name;
            this.path = path;
            this.size = size;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }

        public long getSize() {
            return size;
        }
    }
}
