package com.elvalio.filemanager.core.clean;

import obnerel.li.framework.base.Component;
import obnerel.li.framework.base.ListenerHolder;

/**
 * 垃圾清理服务：扫描应用缓存、残留文件夹和 APK 文件，结果交给 ScanListener。
 */
public interface CleanManager extends Component, ListenerHolder<ScanListener> {
    boolean isScanning();
    void startScan();
}
