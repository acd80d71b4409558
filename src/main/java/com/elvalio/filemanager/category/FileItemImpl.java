package com.elvalio.filemanager.category;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.model.entry.AppDataService;
import com.elvalio.filemanager.model.entry.FileItem;
import com.elvalio.filemanager.model.entry.FolderStats;
import com.elvalio.filemanager.util.AppStoreUtils;

import java.io.File;
import java.io.IOException;

import obnerel.li.utils.FileUtils;
import obnerel.li.utils.StorageUtils;
import obnerel.li.utils.TimeUtils;

/**
 * 磁盘上的一个文件或文件夹。
 */
public class FileItemImpl implements FileItem {
    /** 子项数的缓存，-1 表示下次重新统计 */
    public int cachedChildCount = -1;
    /**
     * Every file call reads the disk through this path. equals and hashCode use it too, so setPath
     * or a successful renameTo changes the hash of an item that may sit in a hash set.
     */
    protected String path;
    private int[] counts;

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public boolean isDirectory() {
        // Reads the disk on each call. A path that no longer exists gives false.
        return new File(path).isDirectory();
    }

    @Override
    public FileItem getParent() {
        String parent = FileUtils.getParent(path);
        // An empty or null parent from FileUtils.getParent means there is no parent, and this
        // returns null.
        return TextUtils.isEmpty(parent) ? null : ServiceLocator.getInstance().getService(AppDataService.class).createFileItem(parent);
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getName() {
        return FileUtils.getFileName(path);
    }

    @Override
    public long getSize() {
        return FileUtils.getSize(new File(path));
    }

    @Override
    public long getLastModified() {
        return new File(path).lastModified();
    }

    @Override
    public FolderStats getFolderStats() {
        // stats[0] counts folders and stats[1] counts files over the whole tree, not only direct
        // children. The returned object keeps these numbers and never recounts.
        final long[] stats = new long[2];
        count(new File(path), stats);
        return new FolderStats() {
            @Override
            public long getFolderCount() {
                return stats[0];
            }

            @Override
            public long getFileCount() {
                return stats[1];
            }
        };
    }

    @Override
    public String getInfo() {
        String time = TimeUtils.formatTime(getLastModified());
        if (isDirectory()) {
            int[] child = getCounts();
            // An unreadable folder, where listFiles gives null, shows 0 items.
            return ServiceLocator.getContext().getString(R.string.df, child == null ? 0 : child[0] + child[1], time);
        }
        return ServiceLocator.getContext().getString(R.string.dg, StorageUtils.formatSize(getSize(), true), time);
    }

    /**
     * 文件夹的 {子文件夹数, 文件数}，文件为 null。
     */
    @Override
    public int[] getCounts() {
        // Lists the folder on every call, even when counts are cached. A file or an unreadable
        // folder gives null here, whatever the cache holds.
        File[] children = new File(path).listFiles();
        if (children == null) {
            return null;
        }
        // Cached counts are reused until cachedChildCount is set back to -1. For example, 3
        // folders and 5 files give {3, 5} and cachedChildCount 8.
        if (cachedChildCount == -1 || counts == null) {
            counts = new int[2];
            for (File child : children) {
                counts[child.isDirectory() ? 0 : 1]++;
            }
            cachedChildCount = counts[0] + counts[1];
        }
        return counts;
    }

    @Override
    public Drawable getIconDrawable() {
        return null;
    }

    /**
     * 复制到 destPath：200 成功，201 失败，202 目标已存在。
     */
    @Override
    public int copyTo(String destPath) {
        // Any existing target, file or folder, returns 202 without copying.
        if (FileUtils.exists(destPath)) {
            return 202;
        }
        return FileUtils.copy(path, destPath) ? 200 : 201;
    }

    /**
     * 改名或移动：完整路径，或父文件夹里的新名字。
     */
    @Override
    public boolean renameTo(String newPath) {
        // A leading slash means a full path. Otherwise the name stays in the current parent, so
        // "b.txt" on /sdcard/a.txt targets b.txt in /sdcard.
        String target = newPath.startsWith("/") ? newPath : FileUtils.join(FileUtils.getParent(path), newPath);
        if (!new File(path).renameTo(new File(target))) {
            return false;
        }
        // The path changes only after the rename succeeded on disk.
        path = target;
        return true;
    }

    @Override
    public boolean delete() {
        return delete(new File(path));
    }

    @Override
    public boolean createFolder(String name) {
        return new File(path, name).mkdir();
    }

    @Override
    public boolean createFile(String name) {
        try {
            return new File(path, name).createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void open() {
        AppStoreUtils.openFile(ServiceLocator.getContext(), path);
    }

    @Override
    public boolean equals(Object o) {
        // Any FileItem with the same path string is equal, whatever its class. Paths are not
        // normalised, so "/a/" and "/a" differ.
        return o instanceof FileItem && TextUtils.equals(path, ((FileItem) o).getPath());
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    private static void count(File dir, long[] stats) {
        // Recurses into every child. For a file, listFiles gives null, which ends that branch.
        File[] children = dir.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            stats[children[i].isDirectory() ? 0 : 1]++;
            count(children[i], stats);
        }
    }

    /**
     * Children go first because File.delete fails on a non-empty folder. Child results are
     * ignored, so any leftover makes the final delete return false.
     */
    private static boolean delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        return file.delete();
    }
}
