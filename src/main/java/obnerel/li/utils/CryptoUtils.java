/*
 * Keeps one process-wide key; it is volatile, so all threads see the latest setKey.
 */
package obnerel.li.utils;

/**
 * 库的密钥。调用方只设置它，看不出哪些请求使用它。
 */
public class CryptoUtils {
    private static volatile String key;

    public static void setKey(String key) {
        CryptoUtils.key = key;
    }
}
