/*
 * Dialog for picking a folder. A navigation view holds the current path, a list view shows the
 * current folder's entries, and a toolbar offers cancel, up and confirm. Opening a folder from the
 * list extends the navigation path and reloads the list. Going up moves the path back and reloads
 * from the navigation view's current item. Confirm only notifies the listener, which can read the
 * chosen folder through getCurrentFile.
 */
package com.elvalio.filemanager.main.storage.filemanager;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.model.entry.AppDataService;
import com.elvalio.filemanager.model.entry.FileItem;

import java.util.ArrayList;
import java.util.List;

public class FileChooserDialog extends Dialog {

    /**
     * Called when the confirm toolbar item is tapped; the dialog itself does not dismiss on
     * confirm.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    private Context context = null;

    private FileManagerNavigationView navigationView = null;
    private FileManagerRecycleView recycleView = null;
    private FileManagerToolbarView toolbarView = null;

    private OnConfirmListener listener = null;

    /**
     * Read only once, at the end of onCreate, so setInitialDirectory must run before the dialog is
     * first shown for it to take effect.
     */
    private FileItem initialDirectory = null;

    public FileChooserDialog(Context context) {
        super(context, R.style.dt);
        this.context = context;
        onSetup();
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bk);
        setCanceledOnTouchOutside(true);
        navigationView = findViewById(R.id.es);
        navigationView.setListener(new FileManagerNavigationView.OnItemSelectListener() {
            @Override
            public void onItemSelected(FileItem fileItem) {
                if (fileItem == null) {
                    return;
                }
                navigateTo(fileItem);
            }
        });
        recycleView = findViewById(R.id.eq);
        recycleView.setListener(new FileManagerRecycleView.OnItemActionListener() {
            @Override
            public void onItemClick(int position, FileItem fileItem) {
                // Taps on files do nothing; only folders are opened.
                if (fileItem == null || !fileItem.isDirectory()) {
                    return;
                }
                openDirectory(fileItem);
            }

            @Override
            public void onItemCheckChanged(int position, FileItem fileItem, boolean checked) {
                // do nothing
            }
        });
        toolbarView = findViewById(R.id.et);
        toolbarView.setListener(new FileManagerToolbarView.OnToolbarItemClickListener() {
            @Override
            public void onItemClick(int type) {
                // The codes match the three items registered below: 8193 cancels, 8194 goes up and
                // 8195 confirms.
                switch (type) {
                    case 8193: {
                        cancel();
                        break;
                    }
                    case 8195: {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                        break;
                    }
                    case 8194: {
                        goUp();
                        break;
                    }
                }
            }
        });
        List<Integer> toolbarItems = new ArrayList<>();
        toolbarItems.add(8193);
        toolbarItems.add(8194);
        toolbarItems.add(8195);
        toolbarView.setToolbarItem(toolbarItems);
        // Does nothing while initialDirectory is null, so no folder is loaded.
        navigateTo(initialDirectory);
    }

    public void showBottomSheet() {
        try {
            super.show();
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            final Resources resources = ServiceLocator.getContext().getResources();
            final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            final int height = displayMetrics.heightPixels;
            final int width = displayMetrics.widthPixels;
            attrs.width = width;
            // The dialog fills the screen width and five sixths of its height, anchored to the
            // bottom; on a 1920-pixel-tall display that gives 1920 * 5 / 6 = 1600 pixels.
            attrs.height = height * 5 / 6;
            getWindow().setAttributes(attrs);
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.ds);
        } catch (Exception e) {
        }
    }

    public FileItem getCurrentFile() {
        return navigationView.getFileItem();
    }

    public void setInitialDirectory(FileItem location) {
        this.initialDirectory = location;
    }

    /**
     * Sets the navigation view's directory and reloads the list for it; a null folder is ignored.
     */
    public void navigateTo(FileItem fileItem) {
        if (fileItem == null) {
            return;
        }
        navigationView.setDirectory(fileItem);
        loadDirectory(fileItem);
    }

    private void loadDirectory(FileItem fileItem) {
        if (fileItem == null) {
            return;
        }
        AppDataService dataService = ServiceLocator.getFactory().create(AppDataService.class);
        // The data service is looked up on every load; a null result leaves the current list
        // untouched.
        final List<FileItem> fileList = dataService.loadChildren(fileItem, 1);
        showFileList(fileList);
    }

    private void showFileList(List<FileItem> fileList) {
        if (fileList == null) {
            return;
        }
        List<SelectableFileItem> items = new ArrayList<>();
        for (FileItem fileItem : fileList) {
            if (fileItem == null) {
                continue;
            }
            SelectableFileItem item = new SelectableFileItem();
            // Each entry is wrapped with view type 4096, and the list is told to use the same
            // type; null entries are skipped.
            item.type = 4096;
            item.file = fileItem;
            items.add(item);
        }
        recycleView.setItems(items, 4096);
    }

    private void openDirectory(FileItem fileItem) {
        if (fileItem == null) {
            return;
        }
        // Extends the navigation path with the folder before loading it, so the path and the list
        // stay in step.
        navigationView.addDirectoryItem(fileItem);
        loadDirectory(fileItem);
    }

    private void goUp() {
        navigationView.navigateUp();
        // The list reloads from whatever item the navigation view reports after moving up; if it
        // reports none, the list keeps its old contents.
        final FileItem fileItem = navigationView.getFileItem();
        if (fileItem == null) {
            return;
        }
        loadDirectory(fileItem);
    }

    private void onSetup() {

    }

}
