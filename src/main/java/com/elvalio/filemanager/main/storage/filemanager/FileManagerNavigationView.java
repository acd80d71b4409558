/*
 * Shows a breadcrumb strip for a directory: a storage entry followed by one clickable view per
 * directory level, inside a horizontal scroll container. setDirectory rebuilds the whole path by
 * walking parent links up to a storage root, addDirectoryItem appends one level, and trimToItem or
 * navigateUp cut the strip back. currentFile holds the deepest level shown, and each method that
 * changes the strip updates it. Taps on a crumb, on the storage entry, or on a storage chosen from
 * the popup menu are reported through OnItemSelectListener; with more than one storage, tapping
 * the storage entry opens that menu instead.
 */
package com.elvalio.filemanager.main.storage.filemanager;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.model.entry.AppDataService;
import com.elvalio.filemanager.model.entry.FileItem;

import java.util.ArrayList;
import java.util.List;

import obnerel.li.AdFactory;
import obnerel.li.task.intf.TimeoutListener;
import obnerel.li.task.intf.TimeoutTask;
import obnerel.li.utils.FileUtils;
import obnerel.li.utils.StorageUtils;

public class FileManagerNavigationView extends FrameLayout {
    public interface OnItemSelectListener {
        public void onItemSelected(FileItem item);
    }

    private OnItemSelectListener listener = null;
    private Context context = null;
    private HorizontalScrollView scrollView = null;
    private LinearLayout itemContainer = null;
    private LinearLayout storageView = null;
    private PopupMenuWindow storageMenu = null;
    private FileItem currentFile = null;

    public FileManagerNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.dm, this);
        scrollView = (HorizontalScrollView) findViewById(R.id.k5);
        itemContainer = (LinearLayout) findViewById(R.id.h2);
        storageView = (LinearLayout) findViewById(R.id.h4);
        storageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FileItem item = (FileItem) v.getTag();
                if (null == item) return;
                // Checked at tap time: when several storages exist the popup is shown, otherwise
                // the tap reports the storage item that setStorage stored as the tag.
                if (StorageUtils.hasMultipleStorages(ServiceLocator.getContext())) {
                    storageMenu.showBelow(storageView, 0, 0);
                } else {
                    if (null != listener) {
                        listener.onItemSelected(item);
                    }
                }
            }
        });

        storageMenu = new PopupMenuWindow(context);
        storageMenu.setListener(new PopupMenuWindow.OnPopupItemClickListener() {
            @Override
            public void onItemSelected(int position, Object tag) {
                // Each popup entry carries its storage path string as the tag, and that path is
                // turned into a FileItem through AppDataService before the listener is called.
                if (null == tag) return;

                String rootPath = (String) tag;
                if (TextUtils.isEmpty(rootPath)) return;
                FileItem item = ServiceLocator.getInstance()
                        .getService(AppDataService.class).createFileItem(rootPath);

                if (null != listener) {
                    listener.onItemSelected(item);
                }
            }
        });

        // The popup entries are filled only here, once per view; null or empty paths are skipped
        // and each label comes from getDisplayName.
        String[] stores = StorageUtils.getStoragePaths(ServiceLocator.getContext());
        if (null == stores) return;
        for (String store : stores) {
            if (!TextUtils.isEmpty(store)) {
                storageMenu.addItem(getDisplayName(context, store), store);
            }
        }
    }

    public FileItem getFileItem() {
        return this.currentFile;
    }

    /**
     * setStorage keeps only the first child of itemContainer, so one child means no directory
     * crumb follows it and two children mean exactly one level below it.
     */
    public boolean isAtRoot() {
        if (1 == itemContainer.getChildCount()) {
            return true;
        }
        return false;
    }

    public boolean isAtSecondLevel() {
        if (2 == itemContainer.getChildCount()) {
            return true;
        }
        return false;
    }

    /**
     * Ancestors are prepended while walking up, so the list ends ordered from top to bottom. For
     * /storage/emulated/0/Download/a with root /storage/emulated/0 it becomes [root, Download, a]:
     * root goes to setStorage, which clears old crumbs, then Download and a are appended and
     * currentFile ends at a. If no ancestor is a storage root, the topmost one reached before a
     * null parent becomes the storage entry.
     */
    public void setDirectory(FileItem item) {
        if (null == item || !item.isDirectory()) {
            return;
        }

        List<FileItem> items = new ArrayList<FileItem>();

        while (null != item) {
            items.add(0, item);
            if (StorageUtils.isStorageRoot(context, item.getPath())) {
                break;
            }
            item = item.getParent();
        }
        for (int i = 0; i < items.size(); ++i) {
            FileItem curitem = items.get(i);
            if (null == curitem) continue;
            if (0 == i) {
                setStorage(curitem);
            } else {
                addDirectoryItem(curitem);
            }
        }
    }

    /**
     * Makes the item the start of the path and drops every crumb after the first child; the icon
     * depends on whether the path equals the primary storage path, and the gc image shows only
     * with several storages.
     */
    private void setStorage(FileItem item) {
        if (null == item) {
            return;
        }
        currentFile = item;

        ((ImageView)storageView.findViewById(R.id.g_)).setBackgroundResource(
                item.getPath().equals(StorageUtils.getStoragePath()) ? R.drawable.hu : R.drawable.hv);
        ((TextView)storageView.findViewById(R.id.m2)).setText(getDisplayName(context, item.getPath()));
        ((ImageView)storageView.findViewById(R.id.gc)).setVisibility(StorageUtils.hasMultipleStorages(ServiceLocator.getContext()) ? View.VISIBLE : View.GONE);

        storageView.setTag(item);
        itemContainer.removeViews(1, itemContainer.getChildCount() - 1);
    }

    public void addDirectoryItem(FileItem item) {
        if (null == item) {
            return;
        }

        currentFile = item;

        // Each crumb is tagged with its FileItem; its click handler trims all later crumbs before
        // reporting it, so the strip ends at the tapped level.
        View itemView = LayoutInflater.from(context).inflate(R.layout.dn, null, false);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FileItem item = (FileItem) v.getTag();
                if (null == item) return;
                trimToItem(item);
                if (null != listener) {
                    listener.onItemSelected(item);
                }
            }
        });
        ((TextView)itemView.findViewById(R.id.m2)).setText(item.getName());
        itemView.setTag(item);
        itemContainer.addView(itemView);
        // The scroll to the right end runs from the task's onComplete rather than directly after
        // addView, since the new crumb has not been laid out yet and an immediate scroll could
        // stop short of it.
        TimeoutTask runner = AdFactory.getInstance().create(TimeoutTask.class);
        TimeoutListener task = new TimeoutListener() {
            @Override
            public void onComplete() {
                scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }

            @Override
            public void onRepeat() {

            }
        };

        runner.start(100, task);
    }

    /**
     * Moves back one crumb from the one tagged with currentFile and removes what follows; it does
     * nothing with no current file or a single child, and it does not call the listener.
     */
    public void navigateUp() {
        if (null == currentFile) return;
        if (1 == itemContainer.getChildCount()) return;
        View curItem = itemContainer.findViewWithTag(currentFile);
        if (null == curItem) return;
        int index = itemContainer.indexOfChild(curItem);
        View parentItem = itemContainer.getChildAt(index - 1);
        FileItem item = (FileItem) parentItem.getTag();
        if (null == item) return;
        trimToItem(item);
    }

    /**
     * Keeps the crumb whose tag equals item and removes all later siblings: with children
     * [storage, A, B, C], trimming to A gives index 1 and removeViews(2, 4 - 1 - 1 = 2) drops B
     * and C. currentFile is set first even when no matching view exists.
     */
    private void trimToItem(FileItem item) {
        if (null == item) {
            return;
        }

        currentFile = item;
        View curItem = itemContainer.findViewWithTag(item);
        if (null == curItem) return;
        int index = itemContainer.indexOfChild(curItem);
        if (index == itemContainer.getChildCount() - 1) return;
        itemContainer.removeViews(index + 1, itemContainer.getChildCount() - index - 1);
    }

    /**
     * Returns null for an empty path, the e_ string for the primary storage path, and otherwise
     * the name FileUtils.getFileName extracts.
     */
    public static String getDisplayName(Context context, String file) {
        if (TextUtils.isEmpty(file)) {
            return null;
        }

        if (file.equals(StorageUtils.getStoragePath())) {
            return context.getResources().getString(R.string.e_);
        }

        return FileUtils.getFileName(file);
    }
}
