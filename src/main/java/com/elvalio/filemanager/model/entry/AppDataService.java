package com.elvalio.filemanager.model.entry;

import com.elvalio.filemanager.main.classify.model.ClassifyGroup;

import java.util.List;

import obnerel.li.framework.base.Component;
import obnerel.li.framework.base.ListenerHolder;

public interface AppDataService extends Component, ListenerHolder<DirectoryListener> {
    void loadChildren(FileItem parent, DirectoryListener listener);
    List<FileItem> listByPath(String path, int filter);
    List<FileItem> listChildren(FileItem parent, int filter);
    List<FileItem> queryRange(int start, int end);
    List<FileItem> getChildrenAt(int position);
    List<DirectoryItem> listFoldersAt(int index);
    List<ClassifyGroup> getCategories();
    FileItem resolve(FileItem file);
    FileItem resolveByPath(String path);
    boolean isSelectedAt(int index);
    boolean insertAt(int position, FileItem item);
    boolean replaceAt(int position, FileItem item);
    void setItemAt(int position, FileItem item);
    void removeItemAt(int position, FileItem item);
    void invalidate();
    boolean onLoadStart();
    void onError();
}
