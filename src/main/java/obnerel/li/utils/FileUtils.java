package obnerel.li.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import obnerel.li.util.StreamConfig;

public class FileUtils {
    public static String getFileName(String path) {
        // Only '/' counts as a separator. "a/b/" gives "", and a name with no slash comes back
        // whole.
        int index = path.lastIndexOf('/');
        return index < 0 ? path : path.substring(index + 1);
    }

    /**
     * 小写扩展名，不含点；没有时为空串。
     */
    public static String getExtension(String name) {
        // Only the last segment is searched, so "a.b/file" gives "" and "x.tar.GZ" gives "gz".
        String fileName = getFileName(name);
        int index = fileName.lastIndexOf('.');
        return index < 0 ? "" : fileName.substring(index + 1).toLowerCase(Locale.US);
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /**
     * 名字或路径的最后一段以点开头。
     */
    public static boolean isHidden(String path) {
        return getFileName(path).startsWith(".");
    }

    /**
     * 在隐藏文件夹或应用私有数据文件夹里（缩略图、缓存等），列表里不显示。
     */
    public static boolean isExcluded(String path) {
        // Plain substring test: "/sd/.git/x" matches, but a relative ".git/x" with no leading
        // slash does not.
        return path.contains("/.") || path.contains("/Android/data/") || path.contains("/Android/obb/");
    }

    /**
     * 文件的大小，文件夹为其中所有文件之和。
     */
    public static long getSize(File file) {
        // listFiles returns null for a plain file, which then counts as its own length.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }

    public static String getParent(String path) {
        return new File(path).getParent();
    }

    public static String join(String parent, String name) {
        // Avoids a double slash: ("/a/", "b") and ("/a", "b") both give "/a/b".
        return parent.endsWith("/") ? parent + name : parent + "/" + name;
    }

    public static boolean createDirectory(String parent, String name) {
        // Makes one level only. It returns false if the folder exists or the parent is missing.
        return new File(parent, name).mkdir();
    }

    /**
     * 复制文件或整个文件夹；已存在的目标文件不覆盖。
     */
    public static boolean copy(String src, String dst) {
        File source = new File(src);
        // An existing target folder is merged into. Copying stops at the first child that fails,
        // and children copied before that stay.
        if (source.isDirectory()) {
            File target = new File(dst);
            if (!target.isDirectory() && !target.mkdirs()) {
                return false;
            }
            String[] names = source.list();
            for (int i = 0; names != null && i < names.length; i++) {
                if (!copy(join(src, names[i]), join(dst, names[i]))) {
                    return false;
                }
            }
            return true;
        }
        // A target file that already exists is left alone and counts as a failure, so a folder
        // copy onto one holding the same name fails.
        if (new File(dst).exists()) {
            return false;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[StreamConfig.BUFFER_SIZE];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return true;
        } catch (IOException e) {
            // Only removes a file this call created, because an existing target returned earlier.
            new File(dst).delete();
            return false;
        }
    }
}
