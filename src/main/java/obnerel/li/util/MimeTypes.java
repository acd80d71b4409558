/*
 * Looks up a file name's MIME type from its extension through Android's MimeTypeMap, with a
 * generic binary fallback.
 */
package obnerel.li.util;

import android.webkit.MimeTypeMap;

import obnerel.li.utils.FileUtils;

public class MimeTypes {
    /**
     * 按扩展名取 MIME 类型，未知时为 application/octet-stream。
     */
    public static String getMimeType(String fileName) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getExtension(fileName));
        return type == null ? "application/octet-stream" : type;
    }
}
