/*
 * Classifies a path into one of seven int codes by its extension. It tests the image, video,
 * audio, document and archive lists, then "apk", and falls back to the other code.
 */
package obnerel.li.utils;

import java.util.Arrays;
import java.util.List;

public class FileTypeUtils {
    /**
     * The codes run consecutively from 4096, with the fallback first.
     */
    private static final int TYPE_OTHER = 4096;
    private static final int TYPE_IMAGE = 4097;
    private static final int TYPE_VIDEO = 4098;
    private static final int TYPE_AUDIO = 4099;
    private static final int TYPE_DOCUMENT = 4100;
    private static final int TYPE_ARCHIVE = 4101;
    private static final int TYPE_APK = 4102;

    /**
     * Entries are lowercase and compared by exact equality, so the case getExtension returns
     * decides the match; no extension is in two lists.
     */
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "wmv", "flv", "webm", "ts");
    private static final List<String> AUDIOS = Arrays.asList("mp3", "wav", "ogg", "flac", "aac", "m4a", "amr", "wma", "mid");
    private static final List<String> DOCUMENTS = Arrays.asList("txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "rtf", "csv");
    private static final List<String> ARCHIVES = Arrays.asList("zip", "rar", "7z", "tar", "gz", "bz2");

    public static int getFileType(String path) {
        String ext = FileUtils.getExtension(path);
        if (IMAGES.contains(ext)) {
            return TYPE_IMAGE;
        } else if (VIDEOS.contains(ext)) {
            return TYPE_VIDEO;
        } else if (AUDIOS.contains(ext)) {
            return TYPE_AUDIO;
        } else if (DOCUMENTS.contains(ext)) {
            return TYPE_DOCUMENT;
        } else if (ARCHIVES.contains(ext)) {
            return TYPE_ARCHIVE;
        } else if ("apk".equals(ext)) {
            return TYPE_APK;
        }
        // For example, "notes.md" matches nothing and gives 4096; a null extension also ends here,
        // because contains and equals treat null as no match.
        return TYPE_OTHER;
    }
}
