/*
 * Contract for the service that loads and organises file items. It lists a directory's children
 * for a listener, searches by name, and loads or returns items of a given kind using an int sort
 * type. It also keeps category and group collections, with membership checks and additions, and
 * supports refresh and reload. DirectoryListener callbacks are registered through ListenerHolder.
 */
package com.elvalio.filemanager.model.entry;

import com.elvalio.filemanager.main.classify.model.ClassifyGroup;

import java.util.List;

import obnerel.li.framework.base.Component;
import obnerel.li.framework.base.ListenerHolder;

public interface AppDataService extends Component, ListenerHolder<DirectoryListener> {
    void loadDirectoryItems(FileItem parent, DirectoryListener listener);
    List<FileItem> searchByName(String word, int sortType);
    List<FileItem> loadChildren(FileItem parent, int sortType);
    List<FileItem> loadItems(int kind, int sortType);
    List<FileItem> getItems(int kind);
    List<DirectoryItem> getCategories(int kind);
    List<ClassifyGroup> getGroups();
    FileItem resolveItem(FileItem file);
    FileItem createFileItem(String path);
    boolean startRefresh(int sortType);
    void reload(int sortType);
    boolean containsInCategory(int typeId, FileItem item);
    boolean containsInPrivacy(int typeId, FileItem item);
    void addToCategory(int typeId, FileItem item);
    void removeFromCategory(int typeId, FileItem item);
    void loadGroups();
    boolean startLoading();
    void resetGroups();
}
