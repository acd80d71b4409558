/*
 * A file on a volume reached through DocumentFile. Rename, delete and both create methods go
 * through the DocumentFile given to setDocumentFile, which must be set before any of them is
 * called.
 */
package com.elvalio.filemanager.category;

import android.support.v4.provider.DocumentFile;

import obnerel.li.util.MimeTypes;
import obnerel.li.utils.FileUtils;

/**
 * 需要文档授权的存储卷（SD 卡）上的文件：写操作经由 DocumentFile。
 */
public class FileHandler extends FileItemImpl {
    private DocumentFile documentFile;

    public void setDocumentFile(DocumentFile documentFile) {
        this.documentFile = documentFile;
    }

    @Override
    public boolean renameTo(String newPath) {
        String name = FileUtils.getFileName(newPath);
        // Only the name part of newPath is used, since DocumentFile renames in place; path is
        // rewritten only after the rename succeeds.
        if (!documentFile.renameTo(name)) {
            return false;
        }
        path = FileUtils.join(FileUtils.getParent(path), name);
        return true;
    }

    @Override
    public boolean delete() {
        return documentFile.delete();
    }

    @Override
    public boolean createFolder(String name) {
        return documentFile.createDirectory(name) != null;
    }

    @Override
    public boolean createFile(String name) {
        return documentFile.createFile(MimeTypes.getMimeType(name), name) != null;
    }
}
