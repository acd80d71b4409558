package com.elvalio.filemanager.core.clean;

/**
 * 扫描进度回调，都在主线程。
 */
public interface ScanListener {
    void onScanStart();
    // 每类垃圾一次：type 101 应用缓存，102 残留文件夹，103 APK 文件
    void onScanFinish(long size, int type);
    void onScanProgress(int count, long size);
    void onScanCancel();
}
