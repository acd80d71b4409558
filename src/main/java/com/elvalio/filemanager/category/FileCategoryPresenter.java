/*
 * Serves the file manager's category screens. It queries the Android MediaStore for images, audio,
 * video, documents, APKs and archives, lists the Download folder, and caches one list per kind;
 * getItems returns these lists after loadItems or reload has filled them. Favorite and privacy
 * collections hold five DirectoryItem entries each, read from JSON files through JsonUtils and
 * written back after each change. Recent-file groups come from one GroupTask per time-window code,
 * and all tasks of a load append to one shared list under a lock. Slow work is wrapped in
 * TaskCallback objects handed to the TaskManager, and listeners registered through ListenerManager
 * hear when loading starts and finishes.
 */
package com.elvalio.filemanager.category;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.provider.DocumentFile;
import android.text.TextUtils;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.model.entry.AppDataService;
import com.elvalio.filemanager.model.entry.DirectoryItem;
import com.elvalio.filemanager.model.entry.DirectoryListener;
import com.elvalio.filemanager.model.entry.DirectoryListing;
import com.elvalio.filemanager.model.entry.FileItem;
import com.elvalio.filemanager.main.classify.model.ClassifyGroup;
import com.elvalio.filemanager.main.storage.util.SafUtils;
import com.elvalio.filemanager.main.storage.util.SortSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

import obnerel.li.CoreModule;
import obnerel.li.framework.impl.ListenerManager;
import obnerel.li.framework.intf.TaskCallback;
import obnerel.li.framework.intf.TaskManager;
import obnerel.li.utils.FileTypeUtils;
import obnerel.li.utils.FileUtils;
import obnerel.li.utils.JsonUtils;
import obnerel.li.utils.StorageUtils;

public class FileCategoryPresenter extends ListenerManager<DirectoryListener> implements AppDataService {
    /**
     * Recent-file groups last published by a GroupTask. Each task replaces the whole list when it
     * completes, and resetGroups empties it in place.
     */
    List<ClassifyGroup> groups = new ArrayList<>();
    /**
     * Serializes each GroupTask's query-and-append step and its copy of the shared list, so group
     * tasks of one load never touch that list at the same moment.
     */
    private Lock lock = new ReentrantLock();
    private Context context = null;
    /**
     * Set by the first startLoading call and never reset, so only that first call schedules a
     * LoadTask.
     */
    private boolean loadingStarted = false;
    private TaskManager taskManager = null;
    /**
     * The seven per-kind caches start as empty lists from initLists and are replaced by loadItems.
     * A failed cursor query replaces a cache with null, and getItems then returns that null.
     */
    private List<FileItem> imageItems = null;
    private List<FileItem> audioItems = null;
    private List<FileItem> videoItems = null;
    private List<FileItem> documentItems = null;
    private List<FileItem> apkItems = null;
    private List<FileItem> downloadItems = null;
    private List<FileItem> archiveItems = null;
    /**
     * Both collections hold entries in the order image, audio, video, doc, other once
     * getCategories has built them; saveCategories and addToCategory index into that order.
     */
    private List<DirectoryItem> favoriteCategories = null;
    private List<DirectoryItem> privacyCategories = null;
    /**
     * Blocks overlapping refreshes. startRefresh sets it and only RefreshTask.onComplete clears
     * it.
     */
    private boolean refreshing = false;
    /**
     * Time-window codes. Each one gets its own GroupTask, buildDateFilter maps it to a date_added
     * range, and groupTitle maps it to a string resource.
     */
    private int[] groupTypes = {8193, 8194, 8195, 8196, 8197, 8198, 8199, 8200};
    /**
     * Set by loadGroups and cleared only by resetGroups. While it is set, loadGroups re-sends the
     * current groups instead of running new queries.
     */
    private boolean groupsLoading = false;

    /**
     * Does no background work. Its only effect is to tell the registered listeners onReady when
     * the task manager completes it.
     */
    class LoadTask implements TaskCallback {
        LoadTask() {
        }

        @Override
        public void doInBackground() {
        }

        @Override
        public void onComplete() {
            FileCategoryPresenter.this.notifyListeners(DirectoryListener::onReady);
        }

        @Override
        public void onMessage(Message msg) {
        }
    }

    /**
     * Rebuilds every cached item list and both category collections with the given sort code. When
     * it completes, it notifies listeners and reopens startRefresh.
     */
    class RefreshTask implements TaskCallback {
        final int sortType;

        RefreshTask(int sortType) {
            this.sortType = sortType;
        }

        @Override
        public void doInBackground() {
            FileCategoryPresenter.this.reload(this.sortType);
        }

        @Override
        public void onComplete() {
            FileCategoryPresenter.this.notifyListeners(DirectoryListener::onLoading);
            // Clearing the flag only here, after the reload has run, is what lets the next
            // startRefresh call schedule a new task.
            FileCategoryPresenter.this.refreshing = false;
        }

        @Override
        public void onMessage(Message msg) {
        }
    }

    /**
     * Builds the group for one time window, then publishes a sorted snapshot of every group that
     * has been appended to the shared list so far.
     */
    class GroupTask implements TaskCallback {
        /**
         * Private snapshot that receives the shared list's contents under the lock and later
         * becomes the presenter's groups.
         */
        private List<ClassifyGroup> taskGroups = new ArrayList<>();
        final int groupType;
        /**
         * The list created by one loadGroups call and passed to every GroupTask of that call.
         * Every append to it and every copy of it happens while the presenter's lock is held.
         */
        final List<ClassifyGroup> sharedGroups;

        GroupTask(int groupType, List<ClassifyGroup> sharedGroups) {
            this.groupType = groupType;
            this.sharedGroups = sharedGroups;
        }

        @Override
        public void doInBackground() {
            // Listeners hear onLoading once per group task, before that task's queries run.
            FileCategoryPresenter.this.notifyListeners(DirectoryListener::onLoading);
            // The lock covers both the append and the copy, so no other task can add between them.
            // This task's snapshot therefore holds its own group and every group appended earlier.
            FileCategoryPresenter.this.lock.lock();
            try {
                addGroup(this.groupType, groupTitle(this.groupType));
                this.taskGroups.addAll(this.sharedGroups);
            } finally {
                FileCategoryPresenter.this.lock.unlock();
            }
            // Sorting works on the private copy outside the lock, so it does not hold up the other
            // group tasks.
            this.taskGroups = sortGroups(this.taskGroups);
        }

        @Override
        public void onComplete() {
            // Each completing task overwrites groups with its own snapshot, so the task that
            // completes last decides what groups finally holds. Listeners receive onLoaded once
            // per completed task.
            FileCategoryPresenter.this.groups = this.taskGroups;
            FileCategoryPresenter.this.notifyListeners(listener -> deliver(listener));
        }

        private void deliver(DirectoryListener listener) {
            listener.onLoaded(FileCategoryPresenter.this.groups);
        }

        /**
         * Returns a new list ordered by ascending group type code and leaves the input unchanged.
         * Null entries count as type -1, so they sort first.
         */
        private List<ClassifyGroup> sortGroups(List<ClassifyGroup> list) {
            List<ClassifyGroup> copy = new ArrayList<>(list);
            if (list != null && list.size() > 0) {
                Collections.sort(copy, (g1, g2) -> compareGroups(g1, g2));
            }
            return copy;
        }

        /**
         * Plain subtraction of type codes. For example, types 8195 and 8193 give 2, which puts
         * 8193 first. With the codes used here, the difference stays far inside int range.
         */
        private int compareGroups(ClassifyGroup g1, ClassifyGroup g2) {
            int t1 = -1;
            if (g1 != null) {
                t1 = g1.type;
            }
            return t1 - (g2 != null ? g2.type : -1);
        }

        @Override
        public void onMessage(Message msg) {
        }

        // Adds a group to the list shared by all group tasks of one load
        private void addGroup(int typeId, String title) {
            // Runs two queries for the window: files under the Download folder, and images in the
            // MediaStore image table. A group is appended only when at least one of them found
            // something, so an empty window adds no group. Both casts rely on the helpers building
            // ArrayList instances.
            ArrayList<FileItem> recentFiles = (ArrayList<FileItem>) FileCategoryPresenter.this.queryRecentDownloads(typeId);
            ArrayList<FileItem> recentImages = (ArrayList<FileItem>) FileCategoryPresenter.this.queryRecentImages(typeId);
            if (recentFiles.size() > 0 || recentImages.size() > 0) {
                this.sharedGroups.add(new ClassifyGroup(recentFiles, recentImages, title, typeId));
            }
        }

        /**
         * Maps a window code to its localized title through the context's resources. Any other
         * code gets an empty title.
         */
        private String groupTitle(int typeId) {
            switch (typeId) {
                case 8193:
                    return FileCategoryPresenter.this.context.getResources().getString(R.string.ew);
                case 8194:
                    return FileCategoryPresenter.this.context.getResources().getString(R.string.e0);
                case 8195:
                    return FileCategoryPresenter.this.context.getResources().getString(R.string.g6);
                case 8196:
                    return FileCategoryPresenter.this.context.getResources().getString(R.string.g7);
                case 8197:
                    return FileCategoryPresenter.this.context.getResources().getString(R.string.ev);
                case 8198:
                    return FileCategoryPresenter.this.context.getResources().getString(R.string.gd);
                case 8199:
                    return FileCategoryPresenter.this.context.getResources().getString(R.string.ex);
                case 8200:
                    return FileCategoryPresenter.this.context.getResources().getString(R.string.cx);
                default:
                    return "";
            }
        }
    }

    /**
     * Loads one folder's children for the single listener passed in, not for the registered
     * listeners.
     */
    class DirectoryTask implements TaskCallback {
        final DirectoryListener listener;
        final FileItem item;
        private List<FileItem> items;

        DirectoryTask(FileItem fileItem, DirectoryListener directoryListener) {
            this.item = fileItem;
            this.listener = directoryListener;
        }

        @Override
        public void doInBackground() {
            // The listener may be null. In that case the children are still loaded, but nobody is
            // told.
            if (this.listener != null) {
                this.listener.onLoading();
            }
            // Gets an AppDataService from the service factory and calls its loadChildren. The sort
            // code is read from SortSettings when this runs, not when the task was created.
            // Whatever comes back, null included, is what onLoaded receives.
            this.items = ServiceLocator.getFactory().create(AppDataService.class).loadChildren(this.item, SortSettings.getSortType(ServiceLocator.getContext()));
        }

        @Override
        public void onComplete() {
            if (this.listener != null) {
                this.listener.onLoaded(this.items);
            }
        }

        @Override
        public void onMessage(Message msg) {
        }
    }

    /**
     * Puts directories before files, then orders by name ignoring case. A pair with a null item or
     * an empty name compares as equal.
     */
    class NameComparator implements Comparator {
        NameComparator() {
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareItems((FileItem) lhs, (FileItem) rhs);
        }

        public int compareItems(FileItem first, FileItem second) {
            if (first == null || second == null) {
                return 0;
            }
            String title1 = first.getName();
            String title2 = second.getName();
            if (TextUtils.isEmpty(title1) || TextUtils.isEmpty(title2)) {
                return 0;
            }
            if (first.isDirectory() != second.isDirectory()) {
                // Example: a folder named zeta against a file named alpha returns -1, so the
                // folder comes first whatever the names.
                return first.isDirectory() ? -1 : 1;
            } else {
                if (first.isDirectory() != second.isDirectory()) {
                    if (!first.isDirectory() != !second.isDirectory()) {
                        return 0;
                    }
                }
                // Reached when both items are folders or both are files. For example, Notes.txt
                // against apple.txt compares notes with apple, gives a positive value, and so
                // places apple.txt first.
                return title1.compareToIgnoreCase(title2);
            }
        }
    }

    /**
     * Orders items largest first and puts null items last.
     */
    class SizeComparator implements Comparator {
        SizeComparator() {
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareItems((FileItem) lhs, (FileItem) rhs);
        }

        public int compareItems(FileItem first, FileItem second) {
            if (first == null && second == null) {
                return 0;
            }
            if (first == null) {
                // A null item sorts after any non-null one.
                return 1;
            }
            if (second == null) {
                return -1;
            }
            long size1 = first.getSize();
            long size2 = second.getSize();
            // directories get a high flag so they sort ahead of files
            if (first.isDirectory()) {
                size1 |= 1080863910568919040L;
            }
            if (second.isDirectory()) {
                size2 |= 1080863910568919040L;
            }
            // Descending order. A 5000-byte file against a 200-byte file returns -1, so the larger
            // file comes first. Equal values, including two flagged directories whose combined
            // values match, return 0.
            if (size1 != size2) {
                return size1 < size2 ? 1 : -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Orders items newest first by last-modified time and puts null items last. Every directory
     * gets the same fixed value instead of its own timestamp, so any two directories compare
     * equal.
     */
    class DateComparator implements Comparator {
        DateComparator() {
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareItems((FileItem) lhs, (FileItem) rhs);
        }

        public int compareItems(FileItem first, FileItem second) {
            long time2 = 1080863910568919040L;
            if (first == null && second == null) {
                return 0;
            }
            if (first == null) {
                return 1;
            }
            if (second == null) {
                return -1;
            }
            long time1 = first.isDirectory() ? 1080863910568919040L : first.getLastModified();
            if (!second.isDirectory()) {
                time2 = second.getLastModified();
            }
            if (time1 != time2) {
                // Example: files modified at 2000 and 1000 return -1 in that order, so the newer
                // file comes first.
                return time1 < time2 ? 1 : -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Splits a folder's direct entries into directory names and file names, leaving out hidden
     * entries when excludeHiddenFiles is set. It stores bare names, not full paths. An empty path,
     * or a path that is not an existing directory, gives null.
     */
    public static DirectoryListing listDirectory(String path, boolean excludeHiddenFiles) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists() || !file.isDirectory()) {
            return null;
        }
        List<String> dirList = new ArrayList<>();
        List<String> fileList = new ArrayList<>();
        try {
            // If listFiles returns null, the for-each loop throws. The exception is printed and
            // the empty lists are still wrapped and returned, so callers get an empty listing
            // rather than null.
            for (File item : file.listFiles()) {
                if (!excludeHiddenFiles || !item.isHidden()) {
                    if (item.isDirectory()) {
                        dirList.add(item.getName());
                    } else {
                        fileList.add(item.getName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast to DirectoryListingImpl reaches setEntries. It requires the factory to return
        // that implementation for DirectoryListing.
        DirectoryListingImpl fl = (DirectoryListingImpl) ServiceLocator.getFactory().create(DirectoryListing.class);
        fl.setEntries(dirList.toArray(new String[dirList.size()]), fileList.toArray(new String[fileList.size()]));
        return fl;
    }

    public FileCategoryPresenter() {
        // The context comes from ServiceLocator, so ServiceLocator must be set up before a
        // presenter is constructed.
        this.context = ServiceLocator.getContext();
        initLists();
    }

    /**
     * Gives every cache and collection an empty list, so getItems and the contains checks do not
     * meet null before the first reload.
     */
    private void initLists() {
        this.taskManager = CoreModule.getFactory().create(TaskManager.class);
        this.imageItems = new ArrayList<>();
        this.audioItems = new ArrayList<>();
        this.videoItems = new ArrayList<>();
        this.documentItems = new ArrayList<>();
        this.apkItems = new ArrayList<>();
        this.downloadItems = new ArrayList<>();
        this.archiveItems = new ArrayList<>();
        this.favoriteCategories = new ArrayList<>();
        this.privacyCategories = new ArrayList<>();
    }

    @Override
    public boolean containsInCategory(int typeId, FileItem item) {
        if (item == null) {
            return false;
        }
        switch (typeId) {
            case 8193:
                for (DirectoryItem category : this.favoriteCategories) {
                    if (category != null) {
                        if (category.contains(item)) {
                            return true;
                        }
                    }
                }
                // falls through: the privacy categories are checked as well
            case 8194:
                for (DirectoryItem category2 : this.privacyCategories) {
                    if (category2 != null) {
                        if (category2.contains(item)) {
                            return true;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean startLoading() {
        if (this.loadingStarted) {
            return false;
        }
        this.loadingStarted = true;
        this.taskManager.execute(new LoadTask());
        return true;
    }

    @Override
    public boolean startRefresh(int sortType) {
        if (this.refreshing) {
            return false;
        }
        this.refreshing = true;
        this.taskManager.execute(new RefreshTask(sortType));
        return true;
    }

    /**
     * Runs every query on the calling thread. RefreshTask calls it from its doInBackground step.
     */
    public void reload(int sortType) {
        loadAllLists(sortType);
    }

    /**
     * Each loadItems call already stores its result in the matching field, so these assignments
     * write the same list a second time. Both category collections are rebuilt from their JSON
     * files.
     */
    private void loadAllLists(int sortType) {
        this.imageItems = loadItems(4096, sortType);
        this.audioItems = loadItems(4097, sortType);
        this.videoItems = loadItems(4098, sortType);
        this.documentItems = loadItems(4099, sortType);
        this.apkItems = loadItems(4100, sortType);
        this.archiveItems = loadItems(4102, sortType);
        this.downloadItems = loadItems(4101, sortType);
        this.favoriteCategories = getCategories(8193);
        this.privacyCategories = getCategories(8194);
    }

    @Override
    public List<FileItem> getItems(int kind) {
        switch (kind) {
            case 4096:
                return this.imageItems;
            case 4097:
                return this.audioItems;
            case 4098:
                return this.videoItems;
            case 4099:
                return this.documentItems;
            case 4100:
                return this.apkItems;
            case 4101:
                return this.downloadItems;
            case 4102:
                return this.archiveItems;
            default:
                return null;
        }
    }

    @Override
    public List<FileItem> loadItems(int kind, int sortType) {
        List<FileItem> items = null;
        switch (kind) {
            case 4096:
                this.imageItems = queryImages(sortType);
                items = this.imageItems;
                break;
            case 4097:
                this.audioItems = queryAudio(sortType);
                items = this.audioItems;
                break;
            case 4098:
                this.videoItems = queryVideo(sortType);
                items = this.videoItems;
                break;
            case 4099:
                this.documentItems = queryDocuments(sortType);
                items = this.documentItems;
                break;
            case 4100:
                this.apkItems = queryApks(sortType);
                items = this.apkItems;
                break;
            case 4101:
                this.downloadItems = queryDownloads(sortType);
                items = this.downloadItems;
                break;
            case 4102:
                this.archiveItems = queryArchives(sortType);
                items = this.archiveItems;
                break;
        }
        return items;
    }

    /**
     * Reads MediaStore Files rows whose path ends in .zip or .rar and keeps only paths that still
     * exist on disk. A null cursor gives null rather than an empty list.
     */
    private List<FileItem> queryArchives(int sortType) {
        List<FileItem> items = new ArrayList<>();
        Cursor query = queryMedia(4102, sortType);
        if (query == null) {
            return null;
        }
        while (query.moveToNext()) {
            // The projection always requests _data, so getColumnIndexOrThrow finds the column.
            String path = query.getString(query.getColumnIndexOrThrow("_data"));
            if (!TextUtils.isEmpty(path)) {
                if (FileUtils.exists(path)) {
                    FileItemImpl fii = (FileItemImpl) ServiceLocator.getFactory().create(FileItem.class);
                    fii.setPath(path);
                    items.add(fii);
                }
            }
        }
        query.close();
        // The cursor is already ordered by buildSortOrder, but this in-memory sort decides the
        // final order.
        sortItems(items, sortType);
        return items;
    }

    /**
     * Same steps as the archive query, but against the image table with no selection, so every
     * image row is read.
     */
    private List<FileItem> queryImages(int sortType) {
        List<FileItem> items = new ArrayList<>();
        Cursor query = queryMedia(4096, sortType);
        if (query == null) {
            return null;
        }
        while (query.moveToNext()) {
            String path = query.getString(query.getColumnIndexOrThrow("_data"));
            if (!TextUtils.isEmpty(path)) {
                if (FileUtils.exists(path)) {
                    FileItemImpl fii = (FileItemImpl) ServiceLocator.getFactory().create(FileItem.class);
                    fii.setPath(path);
                    items.add(fii);
                }
            }
        }
        query.close();
        sortItems(items, sortType);
        return items;
    }

    /**
     * Same steps over the audio table. Only existence on disk is checked, not hidden or excluded
     * status.
     */
    private List<FileItem> queryAudio(int sortType) {
        List<FileItem> items = new ArrayList<>();
        Cursor query = queryMedia(4097, sortType);
        if (query == null) {
            return null;
        }
        while (query.moveToNext()) {
            String path = query.getString(query.getColumnIndexOrThrow("_data"));
            if (!TextUtils.isEmpty(path)) {
                if (FileUtils.exists(path)) {
                    FileItemImpl fii = (FileItemImpl) ServiceLocator.getFactory().create(FileItem.class);
                    fii.setPath(path);
                    items.add(fii);
                }
            }
        }
        query.close();
        sortItems(items, sortType);
        return items;
    }

    /**
     * Same steps over the video table, with the same existence-only filtering.
     */
    private List<FileItem> queryVideo(int sortType) {
        List<FileItem> items = new ArrayList<>();
        Cursor query = queryMedia(4098, sortType);
        if (query == null) {
            return null;
        }
        while (query.moveToNext()) {
            String path = query.getString(query.getColumnIndexOrThrow("_data"));
            if (!TextUtils.isEmpty(path)) {
                if (FileUtils.exists(path)) {
                    FileItemImpl fii = (FileItemImpl) ServiceLocator.getFactory().create(FileItem.class);
                    fii.setPath(path);
                    items.add(fii);
                }
            }
        }
        query.close();
        sortItems(items, sortType);
        return items;
    }

    /**
     * Uses the document extension filter. Unlike the image, audio, video and archive queries, it
     * also drops hidden and excluded paths.
     */
    private List<FileItem> queryDocuments(int sortType) {
        List<FileItem> items = new ArrayList<>();
        Cursor query = queryMedia(4099, sortType);
        if (query == null) {
            return null;
        }
        while (query.moveToNext()) {
            String path = query.getString(query.getColumnIndex("_data"));
            if (!TextUtils.isEmpty(path)) {
                if (FileUtils.exists(path)) {
                    if (!FileUtils.isHidden(path)) {
                        if (!FileUtils.isExcluded(path)) {
                            FileItemImpl fii = (FileItemImpl) ServiceLocator.getFactory().create(FileItem.class);
                            fii.setPath(path);
                            items.add(fii);
                        }
                    }
                }
            }
        }
        query.close();
        sortItems(items, sortType);
        return items;
    }

    /**
     * Matches paths ending in .apk, with the same hidden and excluded checks as the document
     * query.
     */
    private List<FileItem> queryApks(int sortType) {
        List<FileItem> items = new ArrayList<>();
        Cursor query = queryMedia(4100, sortType);
        if (query == null) {
            return null;
        }
        while (query.moveToNext()) {
            String path = query.getString(query.getColumnIndex("_data"));
            if (!TextUtils.isEmpty(path)) {
                if (FileUtils.exists(path)) {
                    if (!FileUtils.isHidden(path)) {
                        if (!FileUtils.isExcluded(path)) {
                            FileItemImpl fii = (FileItemImpl) ServiceLocator.getFactory().create(FileItem.class);
                            fii.setPath(path);
                            items.add(fii);
                        }
                    }
                }
            }
        }
        query.close();
        sortItems(items, sortType);
        return items;
    }

    /**
     * Lists the Download folder under the storage root through loadChildren rather than
     * MediaStore, so it returns every non-hidden entry, subfolders included. It gives null when
     * the storage path is empty or the folder is not a directory.
     */
    private List<FileItem> queryDownloads(int sortType) {
        String storagePath = StorageUtils.getStoragePath();
        if (TextUtils.isEmpty(storagePath)) {
            return null;
        }
        FileItemImpl fii = (FileItemImpl) ServiceLocator.getFactory().create(FileItem.class);
        fii.setPath(FileUtils.join(storagePath, "Download"));
        return loadChildren(fii, sortType);
    }

    @Override
    public List<DirectoryItem> getCategories(int kind) {
        switch (kind) {
            case 8193:
                return buildFavoriteCategories();
            case 8194:
                return buildPrivacyCategories();
            default:
                return null;
        }
    }

    /**
     * Reads favorites.dat and fills one DirectoryItem for each of the keys image, audio, video,
     * doc and other, in that order. saveCategories writes the keys back from the same indexes.
     * Each entry is validated and then given a title, a summary carrying its file count, and an
     * icon.
     */
    private List<DirectoryItem> buildFavoriteCategories() {
        List<DirectoryItem> items = new ArrayList<>();
        JSONObject obj = JsonUtils.readJson(this.context, "favorites.dat");
        FileCategoryImpl dcimFolder = (FileCategoryImpl) ServiceLocator.getFactory().create(DirectoryItem.class);
        JsonUtils.readObject(obj, "image", dcimFolder);
        // validate runs before getFileCount, so the count shown in the summary is read after
        // validation.
        dcimFolder.validate();
        dcimFolder.setTitle(this.context.getResources().getString(R.string.ee));
        // The file count is boxed as a Long and passed as the format argument of R.string.d2.
        dcimFolder.setSummary(this.context.getResources().getString(R.string.d2, new Object[]{Long.valueOf(dcimFolder.getFileCount())}));
        Drawable icon = this.context.getResources().getDrawable(R.drawable.hf);
        dcimFolder.setIcon(icon);
        items.add(dcimFolder);
        FileCategoryImpl musicFolder = (FileCategoryImpl) ServiceLocator.getFactory().create(DirectoryItem.class);
        JsonUtils.readObject(obj, "audio", musicFolder);
        musicFolder.validate();
        musicFolder.setTitle(this.context.getResources().getString(R.string.eb));
        musicFolder.setSummary(this.context.getResources().getString(R.string.d2, new Object[]{Long.valueOf(musicFolder.getFileCount())}));
        icon = this.context.getResources().getDrawable(R.drawable.hd);
        musicFolder.setIcon(icon);
        items.add(musicFolder);
        FileCategoryImpl vidFolder = (FileCategoryImpl) ServiceLocator.getFactory().create(DirectoryItem.class);
        JsonUtils.readObject(obj, "video", vidFolder);
        vidFolder.validate();
        vidFolder.setTitle(this.context.getResources().getString(R.string.ef));
        vidFolder.setSummary(this.context.getResources().getString(R.string.d2, new Object[]{Long.valueOf(vidFolder.getFileCount())}));
        icon = this.context.getResources().getDrawable(R.drawable.hh);
        vidFolder.setIcon(icon);
        items.add(vidFolder);
        FileCategoryImpl docFolder = (FileCategoryImpl) ServiceLocator.getFactory().create(DirectoryItem.class);
        JsonUtils.readObject(obj, "doc", docFolder);
        docFolder.validate();
        docFolder.setTitle(this.context.getResources().getString(R.string.ec));
        docFolder.setSummary(this.context.getResources().getString(R.string.d2, new Object[]{Long.valueOf(docFolder.getFileCount())}));
        icon = this.context.getResources().getDrawable(R.drawable.he);
        docFolder.setIcon(icon);
        items.add(docFolder);
        FileCategoryImpl otherFolder = (FileCategoryImpl) ServiceLocator.getFactory().create(DirectoryItem.class);
        JsonUtils.readObject(obj, "other", otherFolder);
        otherFolder.validate();
        otherFolder.setTitle(this.context.getResources().getString(R.string.ez));
        otherFolder.setSummary(this.context.getResources().getString(R.string.d2, new Object[]{Long.valueOf(otherFolder.getFileCount())}));
        icon = this.context.getResources().getDrawable(R.drawable.hg);
        otherFolder.setIcon(icon);
        items.add(otherFolder);
        return items;
    }

    /**
     * Same layout and titles as the favorites, read from privacy.dat, with a different set of
     * icons.
     */
    private List<DirectoryItem> buildPrivacyCategories() {
        List<DirectoryItem> items = new ArrayList<>();
        JSONObject obj = JsonUtils.readJson(this.context, "privacy.dat");
        FileCategoryImpl dcimFolder = (FileCategoryImpl) ServiceLocator.getFactory().create(DirectoryItem.class);
        JsonUtils.readObject(obj, "image", dcimFolder);
        dcimFolder.validate();
        dcimFolder.setTitle(this.context.getResources().getString(R.string.ee));
        dcimFolder.setSummary(this.context.getResources().getString(R.string.d2, new Object[]{Long.valueOf(dcimFolder.getFileCount())}));
        Drawable icon = this.context.getResources().getDrawable(R.drawable.jc);
        dcimFolder.setIcon(icon);
        items.add(dcimFolder);
        FileCategoryImpl musicFolder = (FileCategoryImpl) ServiceLocator.getFactory().create(DirectoryItem.class);
        JsonUtils.readObject(obj, "audio", musicFolder);
        musicFolder.validate();
        musicFolder.setTitle(this.context.getResources().getString(R.string.eb));
        musicFolder.setSummary(this.context.getResources().getString(R.string.d2, new Object[]{Long.valueOf(musicFolder.getFileCount())}));
        icon = this.context.getResources().getDrawable(R.drawable.ja);
        musicFolder.setIcon(icon);
        items.add(musicFolder);
        FileCategoryImpl vidFolder = (FileCategoryImpl) ServiceLocator.getFactory().create(DirectoryItem.class);
        JsonUtils.readObject(obj, "video", vidFolder);
        vidFolder.validate();
        vidFolder.setTitle(this.context.getResources().getString(R.string.ef));
        vidFolder.setSummary(this.context.getResources().getString(R.string.d2, new Object[]{Long.valueOf(vidFolder.getFileCount())}));
        icon = this.context.getResources().getDrawable(R.drawable.je);
        vidFolder.setIcon(icon);
        items.add(vidFolder);
        FileCategoryImpl docFolder = (FileCategoryImpl) ServiceLocator.getFactory().create(DirectoryItem.class);
        JsonUtils.readObject(obj, "doc", docFolder);
        docFolder.validate();
        docFolder.setTitle(this.context.getResources().getString(R.string.ec));
        docFolder.setSummary(this.context.getResources().getString(R.string.d2, new Object[]{Long.valueOf(docFolder.getFileCount())}));
        icon = this.context.getResources().getDrawable(R.drawable.jb);
        docFolder.setIcon(icon);
        items.add(docFolder);
        FileCategoryImpl otherFolder = (FileCategoryImpl) ServiceLocator.getFactory().create(DirectoryItem.class);
        JsonUtils.readObject(obj, "other", otherFolder);
        otherFolder.validate();
        otherFolder.setTitle(this.context.getResources().getString(R.string.ez));
        otherFolder.setSummary(this.context.getResources().getString(R.string.d2, new Object[]{Long.valueOf(otherFolder.getFileCount())}));
        icon = this.context.getResources().getDrawable(R.drawable.jd);
        otherFolder.setIcon(icon);
        items.add(otherFolder);
        return items;
    }

    @Override
    public boolean containsInPrivacy(int typeId, FileItem item) {
        if (item == null) {
            return false;
        }
        switch (typeId) {
            case 8193:
                for (DirectoryItem category : this.favoriteCategories) {
                    if (category != null) {
                        if (category.contains(item)) {
                            return true;
                        }
                    }
                }
                // falls through: the privacy categories are checked as well
            case 8194:
                for (DirectoryItem category2 : this.privacyCategories) {
                    if (category2 != null) {
                        if (category2.contains(item)) {
                            return true;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void addToCategory(int typeId, FileItem item) {
        if (item == null) {
            return;
        }
        // The type code is looked up from the item's path alone.
        int fileType = FileTypeUtils.getFileType(item.getPath());
        switch (typeId) {
            case 8193:
                if (4097 == fileType) {
                    if (this.favoriteCategories != null && this.favoriteCategories.size() > 1) {
                        this.favoriteCategories.get(0).add(item);
                        break;
                    }
                } else if (4099 == fileType) {
                    if (this.favoriteCategories != null && this.favoriteCategories.size() > 2) {
                        this.favoriteCategories.get(1).add(item);
                        break;
                    }
                } else if (4098 == fileType) {
                    if (this.favoriteCategories != null && this.favoriteCategories.size() > 3) {
                        this.favoriteCategories.get(2).add(item);
                        break;
                    }
                } else if (4100 == fileType) {
                    if (this.favoriteCategories != null && this.favoriteCategories.size() > 4) {
                        this.favoriteCategories.get(3).add(item);
                        break;
                    }
                } else if (4096 == fileType || 4101 == fileType || 4102 == fileType) {
                    if (this.favoriteCategories != null && this.favoriteCategories.size() > 4) {
                        this.favoriteCategories.get(4).add(item);
                        break;
                    }
                }
                break;
            case 8194:
                if (4097 == fileType) {
                    if (this.privacyCategories != null && this.privacyCategories.size() > 1) {
                        this.privacyCategories.get(0).add(item);
                        break;
                    }
                } else if (4099 == fileType) {
                    if (this.privacyCategories != null && this.privacyCategories.size() > 2) {
                        this.privacyCategories.get(1).add(item);
                        break;
                    }
                } else if (4098 == fileType) {
                    if (this.privacyCategories != null && this.privacyCategories.size() > 3) {
                        this.privacyCategories.get(2).add(item);
                        break;
                    }
                } else if (4100 == fileType) {
                    if (this.privacyCategories != null && this.privacyCategories.size() > 4) {
                        this.privacyCategories.get(3).add(item);
                        break;
                    }
                } else if ((4096 == fileType || 4101 == fileType || 4102 == fileType) && this.privacyCategories != null && this.privacyCategories.size() > 4) {
                    this.privacyCategories.get(4).add(item);
                    break;
                }
                break;
            default:
                break;
        }
        // Saves on every call with a non-null item, even when nothing was added. saveCategories
        // reads indexes 0 to 4, so the collection must already hold five entries, as getCategories
        // builds it.
        saveCategories(typeId);
    }

    @Override
    public void removeFromCategory(int typeId, FileItem item) {
        if (item == null) {
            return;
        }
        switch (typeId) {
            case 8193:
                for (DirectoryItem category : this.favoriteCategories) {
                    if (category != null) {
                        if (category.contains(item)) {
                            category.remove(item);
                            saveCategories(typeId);
                            return;
                        }
                    }
                }
                return;
            case 8194:
                for (DirectoryItem category2 : this.privacyCategories) {
                    if (category2 != null) {
                        if (category2.contains(item)) {
                            category2.remove(item);
                            saveCategories(typeId);
                            return;
                        }
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Rewrites the whole JSON file from the five entries in index order, using the same keys the
     * build methods read. A save followed by getCategories therefore restores the same layout. The
     * list must hold at least five entries, or get throws.
     */
    private void saveCategories(int typeId) {
        JSONObject root = new JSONObject();
        switch (typeId) {
            case 8193:
                JsonUtils.putObject(root, "image", this.favoriteCategories.get(0));
                JsonUtils.putObject(root, "audio", this.favoriteCategories.get(1));
                JsonUtils.putObject(root, "video", this.favoriteCategories.get(2));
                JsonUtils.putObject(root, "doc", this.favoriteCategories.get(3));
                JsonUtils.putObject(root, "other", this.favoriteCategories.get(4));
                JsonUtils.writeJson(this.context, "favorites.dat", root);
                return;
            case 8194:
                JsonUtils.putObject(root, "image", this.privacyCategories.get(0));
                JsonUtils.putObject(root, "audio", this.privacyCategories.get(1));
                JsonUtils.putObject(root, "video", this.privacyCategories.get(2));
                JsonUtils.putObject(root, "doc", this.privacyCategories.get(3));
                JsonUtils.putObject(root, "other", this.privacyCategories.get(4));
                JsonUtils.writeJson(this.context, "privacy.dat", root);
                return;
            default:
                return;
        }
    }

    @Override
    public List<FileItem> loadChildren(FileItem di, int sortType) {
        if (di == null) {
            return null;
        }
        if (TextUtils.isEmpty(di.getPath()) || !di.isDirectory()) {
            return null;
        }
        List<FileItem> items = new ArrayList<>();
        DirectoryListing dl = listDirectory(di.getPath(), true);
        if (dl == null) {
            return null;
        }
        FileItemImpl fii;
        for (String dir : dl.getDirectories()) {
            if (!TextUtils.isEmpty(dir)) {
                // This check runs on the bare entry name, on top of the File.isHidden filter that
                // listDirectory already applied.
                if (!FileUtils.isHidden(dir)) {
                    fii = (FileItemImpl) ServiceLocator.getFactory().create(FileItem.class);
                    fii.setPath(FileUtils.join(di.getPath(), dir));
                    items.add(fii);
                }
            }
        }
        for (String file : dl.getFiles()) {
            if (!TextUtils.isEmpty(file)) {
                if (!FileUtils.isHidden(file)) {
                    fii = (FileItemImpl) ServiceLocator.getFactory().create(FileItem.class);
                    fii.setPath(FileUtils.join(di.getPath(), file));
                    items.add(fii);
                }
            }
        }
        sortItems(items, sortType);
        return items;
    }

    @Override
    public void loadGroups() {
        // Every call makes a new shared list, so tasks from different loads never append to the
        // same list.
        List<ClassifyGroup> newGroups = new ArrayList<>();
        // While a load is marked as running, calls only re-send the current groups, and send
        // nothing if none exist yet. resetGroups must run before the groups can be queried again.
        if (this.groupsLoading) {
            if (this.groups != null && !this.groups.isEmpty()) {
                notifyListeners(listener -> deliverGroups(listener));
            }
            return;
        }
        this.groupsLoading = true;
        for (int groupType : this.groupTypes) {
            // One task per window code, all sharing newGroups. The order in which the groups
            // finally appear comes from sortGroups, not from the order tasks are scheduled.
            this.taskManager.execute(new GroupTask(groupType, newGroups));
        }
    }

    /**
     * Sends the current groups list to a non-null listener.
     */
    private void deliverGroups(DirectoryListener listener) {
        if (listener != null) {
            listener.onLoaded(this.groups);
        }
    }

    @Override
    public void loadDirectoryItems(FileItem fi, DirectoryListener dl) {
        this.taskManager.execute(new DirectoryTask(fi, dl));
    }

    @Override
    public List<ClassifyGroup> getGroups() {
        return this.groups;
    }

    @Override
    public void resetGroups() {
        this.groupsLoading = false;
        this.groups.clear();
    }

    /**
     * Images, audio and video use their own MediaStore tables. Documents, APKs and archives share
     * the external Files table and are told apart by buildSelection. Downloads (4101) and unknown
     * codes give null, which makes queryMedia return null.
     */
    private Uri getUriForType(int kind) {
        Uri uri;
        switch (kind) {
            case 4096:
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
            case 4097:
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;
            case 4098:
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
            case 4099:
            case 4100:
            case 4102:
                uri = MediaStore.Files.getContentUri("external");
                break;
            default:
                uri = null;
                break;
        }
        return uri;
    }

    /**
     * Requests only the _data column, which holds each row's file path. The selection has no
     * arguments because the filters are literal SQL text.
     */
    private Cursor queryMedia(int kind, int sortType) {
        Uri mediaUri = getUriForType(kind);
        if (mediaUri == null) {
            return null;
        }
        return this.context.getContentResolver().query(mediaUri, new String[]{"_data"}, buildSelection(kind), null, buildSortOrder(sortType));
    }

    /**
     * Maps the same codes sortItems uses to an ORDER BY clause: 1 title, 2 newest date_modified, 3
     * largest size, 4 MIME type. Other codes give null, which leaves the provider's default order.
     */
    private String buildSortOrder(int sortMode) {
        String sortOrder = null;
        switch (sortMode) {
            case 1:
                sortOrder = "title asc";
                break;
            case 2:
                sortOrder = "date_modified desc";
                break;
            case 3:
                sortOrder = "_size desc";
                break;
            case 4:
                sortOrder = "mime_type asc";
                break;
        }
        return sortOrder;
    }

    /**
     * Only documents, APKs and archives get a selection. Images, audio and video read their whole
     * tables.
     */
    private String buildSelection(int kind) {
        String selection;
        switch (kind) {
            case 4099:
                selection = buildDocumentFilter();
                break;
            case 4100:
                selection = "_data LIKE '%.apk'";
                break;
            case 4102:
                selection = buildArchiveFilter();
                break;
            default:
                selection = null;
                break;
        }
        return selection;
    }

    /**
     * Joins one LIKE test per extension with OR, then cuts the text after the last closing
     * parenthesis to drop the trailing OR.
     */
    private String buildDocumentFilter() {
        String[] exts = new String[]{"txt", "log", "xml", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx"};
        StringBuilder subsel = new StringBuilder();
        int i = 0;
        int length = exts.length;
        while (i < length) {
            subsel.append("(_data LIKE '%." + exts[i] + "') OR ");
            i++;
        }
        // Example with two extensions: the builder holds (_data LIKE '%.zip') OR (_data LIKE
        // '%.rar') OR followed by a space, and cutting after the last parenthesis leaves both
        // tests joined by one OR.
        return subsel.substring(0, subsel.lastIndexOf(")") + 1);
    }

    /**
     * Builds the archive filter with the same join-and-trim steps, for zip and rar.
     */
    private String buildArchiveFilter() {
        String[] exts = new String[]{"zip", "rar"};
        StringBuilder subsel = new StringBuilder();
        int i = 0;
        int length = exts.length;
        while (i < length) {
            subsel.append("(_data LIKE '%." + exts[i] + "') OR ");
            i++;
        }
        return subsel.substring(0, subsel.lastIndexOf(")") + 1);
    }

    @Override
    public List<FileItem> searchByName(String word, int sortType) {
        List<FileItem> result = new ArrayList<>();
        if (TextUtils.isEmpty(word)) {
            return result;
        }
        // The word is passed as a selection argument inside % wildcards rather than spliced into
        // the SQL text.
        Cursor query = this.context.getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{"_data"}, "_data LIKE?", new String[]{"%" + word + "%"}, buildSortOrder(sortType));
        if (query == null) {
            return result;
        }
        while (query.moveToNext()) {
            String path = query.getString(query.getColumnIndex("_data"));
            if (!TextUtils.isEmpty(path)) {
                if (FileUtils.exists(path) && !FileUtils.isHidden(path)) {
                    String title = FileUtils.getFileName(path);
                    // Example: the word log matches the path /x/logs/a.txt in SQL, but the file
                    // name a.txt does not contain log, so that path is dropped.
                    if (!(TextUtils.isEmpty(title) || !title.contains(word))) {
                        FileItemImpl fii = (FileItemImpl) ServiceLocator.getFactory().create(FileItem.class);
                        fii.setPath(path);
                        result.add(fii);
                    }
                }
            }
        }
        query.close();
        sortItems(result, sortType);
        return result;
    }

    /**
     * Sorts in place. A null list is left alone, and codes other than 1 to 4 keep the list's
     * existing order.
     */
    private void sortItems(List<FileItem> items, int sortType) {
        if (items == null) {
            return;
        }
        // Writes a process-wide system property on every call, before a comparator is chosen.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        if (1 == sortType) {
            Collections.sort(items, new NameComparator());
        } else if (3 == sortType) {
            Collections.sort(items, new SizeComparator());
        } else if (2 == sortType) {
            Collections.sort(items, new DateComparator());
        } else if (4 == sortType) {
            // Orders by file extension and puts directories ahead of files. Among items without an
            // extension, directories come first and files tie. An item without an extension goes
            // after a file that has one.
            Collections.sort(items, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareItems((FileItem) lhs, (FileItem) rhs);
                }

                public int compareItems(FileItem first, FileItem second) {
                    if (first == null && second == null) {
                        return 0;
                    }
                    if (first == null) {
                        return 1;
                    }
                    if (second == null) {
                        return -1;
                    }
                    String sn1 = FileUtils.getExtension(first.getPath());
                    String sn2 = FileUtils.getExtension(second.getPath());
                    if (TextUtils.isEmpty(sn1) && TextUtils.isEmpty(sn2)) {
                        if (first.isDirectory() && second.isDirectory()) {
                            return 0;
                        }
                        if (first.isDirectory()) {
                            return -1;
                        }
                        if (second.isDirectory()) {
                            return 1;
                        }
                        return 0;
                    } else if (TextUtils.isEmpty(sn1)) {
                        if (second.isDirectory()) {
                            return 1;
                        }
                        if (first.isDirectory()) {
                            return -1;
                        }
                        return 1;
                    } else if (TextUtils.isEmpty(sn2)) {
                        if (first.isDirectory()) {
                            return -1;
                        }
                        if (second.isDirectory()) {
                            return 1;
                        }
                        return -1;
                    } else if (first.isDirectory() && second.isDirectory()) {
                        return sn1.compareTo(sn2);
                    } else {
                        if (first.isDirectory()) {
                            return -1;
                        }
                        if (second.isDirectory()) {
                            return 1;
                        }
                        // Extensions that match ignoring case compare equal. Otherwise the
                        // case-sensitive compareTo decides: Zip against pdf gives a negative
                        // value, because Z (90) precedes p (112).
                        if (sn1.equalsIgnoreCase(sn2)) {
                            return 0;
                        }
                        return sn1.compareTo(sn2);
                    }
                }
            });
        }
    }

    @Override
    public FileItem createFileItem(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        FileItemImpl fii = (FileItemImpl) ServiceLocator.getFactory().create(FileItem.class);
        fii.setPath(path);
        return fii;
    }

    @Override
    public FileItem resolveItem(FileItem fileItem) {
        if (fileItem == null) {
            return null;
        }
        if (!StorageUtils.needsDocumentPermission(this.context, fileItem.getPath())) {
            return fileItem;
        }
        if (FileHandler.class.isAssignableFrom(fileItem.getClass())) {
            return null;
        }
        DocumentFile df = SafUtils.getDocumentFileByPath(this.context, fileItem.getPath());
        if (df == null) {
            return null;
        }
        // The two-argument create must return a FileHandler, or the cast throws.
        FileHandler fh = (FileHandler) ServiceLocator.getFactory().create(FileItem.class, FileHandler.class);
        fh.setPath(fileItem.getPath());
        fh.setDocumentFile(df);
        return fh;
    }

    /**
     * Finds MediaStore Files rows whose path contains the Download folder path and whose
     * date_added falls in the window, then drops excluded paths. A null cursor gives an empty
     * list, which addGroup counts as nothing found.
     */
    private List<FileItem> queryRecentDownloads(int typeId) {
        List<FileItem> items = new ArrayList<>();
        // The path pattern is bound as an argument. The date condition is spliced in as text built
        // only from numbers.
        String selection = "_data LIKE ? AND " + buildDateFilter(typeId);
        String[] selectionArgs = new String[]{"%" + FileUtils.join(StorageUtils.getStoragePath(), "Download") + "%"};
        Cursor cursor = this.context.getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{"_data"}, selection, selectionArgs, null);
        if (cursor == null) {
            return items;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            if (!TextUtils.isEmpty(path)) {
                if (FileUtils.exists(path)) {
                    if (!FileUtils.isExcluded(path)) {
                        FileItemImpl fii = (FileItemImpl) ServiceLocator.getFactory().create(FileItem.class);
                        fii.setPath(path);
                        items.add(fii);
                    }
                }
            }
        }
        cursor.close();
        return items;
    }

    /**
     * Applies the same window to the image table, with no Download restriction and no exclusion
     * check.
     */
    private List<FileItem> queryRecentImages(int typeId) {
        List<FileItem> items = new ArrayList<>();
        Cursor cursor = this.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, buildDateFilter(typeId), null, null);
        if (cursor == null) {
            return items;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            if (!TextUtils.isEmpty(path)) {
                if (FileUtils.exists(path)) {
                    FileItemImpl fii = (FileItemImpl) ServiceLocator.getFactory().create(FileItem.class);
                    fii.setPath(path);
                    items.add(fii);
                }
            }
        }
        cursor.close();
        return items;
    }

    /**
     * Turns a window code into a date_added condition in seconds, dividing milliseconds by 1000.
     * The windows follow one another: 8193 is the last minute, 8194 one to five minutes ago, then
     * 5 to 10 minutes, 10 to 30 minutes, 30 to 60 minutes, 1 to 24 hours, and 1 to 7 days; 8200
     * covers everything older than seven days.
     */
    private String buildDateFilter(int typeId) {
        long thatMoment;
        String query = "";
        long currMoment = System.currentTimeMillis();
        switch (typeId) {
            case 8193:
                thatMoment = currMoment - 60000;
                query = "date_added > " + (thatMoment / 1000);
                break;
            case 8194:
                thatMoment = currMoment - 60000;
                query = "date_added < " + (thatMoment / 1000);
                thatMoment = currMoment - 300000;
                // Example: with now at 1,000,000,000 ms, code 8194 gives date_added < 999940 AND
                // date_added > 999700. Both bounds are strict, so a row added exactly on a
                // boundary second falls into neither neighbouring window.
                query = query + " AND " + "date_added > " + (thatMoment / 1000);
                break;
            case 8195:
                thatMoment = currMoment - 300000;
                query = "date_added < " + (thatMoment / 1000);
                thatMoment = currMoment - 600000;
                query = query + " AND " + "date_added > " + (thatMoment / 1000);
                break;
            case 8196:
                thatMoment = currMoment - 600000;
                query = "date_added < " + (thatMoment / 1000);
                thatMoment = currMoment - 1800000;
                query = query + " AND " + "date_added > " + (thatMoment / 1000);
                break;
            case 8197:
                thatMoment = currMoment - 1800000;
                query = "date_added < " + (thatMoment / 1000);
                thatMoment = currMoment - 3600000;
                query = query + " AND " + "date_added > " + (thatMoment / 1000);
                break;
            case 8198:
                thatMoment = currMoment - 3600000;
                query = "date_added < " + (thatMoment / 1000);
                thatMoment = currMoment - 86400000L;
                query = query + " AND " + "date_added > " + (thatMoment / 1000);
                break;
            case 8199:
                thatMoment = currMoment - 86400000L;
                query = "date_added < " + (thatMoment / 1000);
                thatMoment = currMoment - 604800000L;
                query = query + " AND " + "date_added > " + (thatMoment / 1000);
                break;
            case 8200:
                thatMoment = currMoment - 604800000L;
                query = "date_added < " + (thatMoment / 1000);
                break;
        }
        return query;
    }
}
