/*
 * Formats the Wi-Fi connection's IPv4 address as dotted text.
 */
package com.elvalio.filemanager.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.elvalio.filemanager.core.ServiceLocator;

/**
 * 本机在 Wi-Fi 上的 IPv4 地址，电脑用它连 FTP。
 */
public class NetworkUtils {
    public static String getIpAddress() {
        WifiManager wifi = (WifiManager) ServiceLocator.getContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi.getConnectionInfo().getIpAddress();
        // The int holds the address lowest byte first, so 0x0100A8C0 gives 192.168.0.1. The & 0xff
        // after each shift also clears sign bits carried down from the top byte.
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }
}
