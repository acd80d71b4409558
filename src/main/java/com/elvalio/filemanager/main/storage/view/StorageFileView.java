/*
 * Shows one storage location in a FileManagerView and handles its toolbar actions. The static
 * operationPath must be set before construction, because initViews reads it to build the starting
 * directory. A directory change locks the list and asks AppDataService to load the items, and
 * listCallback then fills and unlocks the list. The view also builds the new-folder and sort
 * dialogs, forwards copy, delete and rename events to the listener from setActionListener, and
 * dismisses open dialogs when detached.
 */
package com.elvalio.filemanager.main.storage.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.model.entry.AppDataService;
import com.elvalio.filemanager.model.entry.FileActionListener;
import com.elvalio.filemanager.model.entry.FileItem;
import com.elvalio.filemanager.model.entry.DirectoryListener;
import com.elvalio.filemanager.main.storage.dialog.AlertDialog;
import com.elvalio.filemanager.main.storage.filemanager.CreateFolderDialog;
import com.elvalio.filemanager.main.storage.filemanager.FileManagerView;
import com.elvalio.filemanager.main.storage.filemanager.SortOptionsDialog;
import com.elvalio.filemanager.main.storage.util.SafUtils;
import com.elvalio.filemanager.main.storage.util.SortSettings;
import com.elvalio.filemanager.base.ConfirmDialog;
import com.elvalio.filemanager.util.AppStoreUtils;
import com.elvalio.filemanager.util.PermissionChecker;
import com.elvalio.filemanager.view.MyToolbar;
import com.elvalio.filemanager.view.toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import obnerel.li.utils.EventLogger;
import obnerel.li.utils.FileUtils;
import obnerel.li.utils.StorageUtils;

public class StorageFileView extends BaseStorageView {

    /**
     * Static, so one value is shared by all instances and getOperationPath returns whatever was
     * set last.
     */
    private static String operationPath;
    private FileManagerView fileManagerView = null;
    private CreateFolderDialog newFolderDialog;
    private TextView countText;
    private MyToolbar customToolbar;
    private Toolbar toolbar;
    private ProgressBar progressBar;
    private AppDataService directoryLoader;
    private FileActionListener actionListener;
    private SortOptionsDialog sortDialog;
    /**
     * Holds the same Context as the inherited context field; the dialog listener uses it for
     * refreshPath calls.
     */
    private Context context2;

    public static String getOperationPath() {
        return operationPath;
    }

    public static void setOperationPath(String operationPath) {
        StorageFileView.operationPath = operationPath;
    }

    public void setActionListener(FileActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public StorageFileView(Context context, TextView countText, MyToolbar myToolbar, Toolbar toolbar) {
        super(context);

        this.countText = countText;
        customToolbar = myToolbar;
        this.toolbar = toolbar;
        this.context2 = context;

        // initViews runs after the toolbar fields are assigned, because it hands them to the
        // FileManagerView.
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.e3, this);

        fileManagerView = (FileManagerView) findViewById(R.id.eu);
        progressBar = (ProgressBar) findViewById(R.id.ij);

        fileManagerView.setListener(new FileManagerView.DirectoryListener() {

            @Override
            public void onChanged() {
                fileManagerView.notifyListener();
            }

            @Override
            public void onDirectoryChanged(FileItem dir) {
                // Items are locked and the progress bar shown before the asynchronous load starts;
                // onLoaded later unlocks them.
                lockItems();
                loadDirectory(dir);
            }

            @Override
            public void onFolderEntered(FileItem dir) {

            }
        });
        fileManagerView.setType(4097);
        fileManagerView.setToolbars(countText, customToolbar, toolbar);

        final AppDataService dataService = ServiceLocator.getInstance().getService(AppDataService.class);
        FileItem path = dataService.createFileItem(operationPath);
        fileManagerView.setDirectory(path);

        // currentPath is set directly to the same static path used for the starting FileItem.
        fileManagerView.currentPath = operationPath;

        // The forwarding calls use actionListener without a null check, so setActionListener must
        // be called before any copy, delete or rename event arrives.
        fileManagerView.setActionListener(new FileActionListener() {

            @Override
            public void onCopied() {
                actionListener.onCopied();
            }

            @Override
            public void onDeleted() {
                actionListener.onDeleted();
            }

            @Override
            public void onRenameFinished() {
                actionListener.onRenameFinished();
            }

            @Override
            public void onRenamed(String path) {
                // A rename reloads the parent directory of the reported path instead of being
                // forwarded, so the list is rebuilt from disk.
                FileItem fileItem = dataService.createFileItem(path);
                loadDirectory(fileItem.getParent());
            }
        });
    }

    @Override
    public String getTitle() {
        return context.getResources().getString(R.string.g4);
    }

    @Override
    public boolean handleAction(int action) {
        // 4097 passes the back action to the file manager view, whose result tells the caller
        // whether it was consumed; 4098 and any other action return false.
        if (4097 == action) {
            return fileManagerView.handleBack();
        }
        else if (4098 == action) {
            return false;
        }

        return false;
    }

    public void showNewFolderDialog() {
        EventLogger.logEvent("storage", "new_folder", null);

        // A dialog for an Activity that is finishing or destroyed could not attach its window, so
        // nothing is shown then.
        if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
            return;
        }

        newFolderDialog = new CreateFolderDialog(context);
        newFolderDialog.setTitleText(getResources().getString(R.string.g_));
        newFolderDialog.setButtonTexts(getResources().getString(R.string.eu), getResources().getString(R.string.ax));
        newFolderDialog.setDialogListener(new AlertDialog.DialogListener() {

            @Override
            public void onPositive() {
                String input = newFolderDialog.getInputText();
                // Empty input does nothing and leaves the dialog open.
                if (!TextUtils.isEmpty(input)) {

                    FileItem fileItem = fileManagerView.getFileItem();
                    if (fileItem == null) {
                        return;
                    }

                    // The first attempt creates the folder directly under the current item's path
                    // with FileUtils. On success, the path is refreshed through AppStoreUtils, the
                    // list notified, a short toast shown and the dialog closed.
                    if (FileUtils.createDirectory(fileItem.getPath(), input)) {
                        AppStoreUtils.refreshPath(context2, fileItem.getPath());
                        fileManagerView.notifyListener();
                        ToastHelper.show(ServiceLocator.getContext(), getResources().getString(R.string.d6), Toast.LENGTH_SHORT);
                        newFolderDialog.cancel();
                    }
                    else {
                        AppDataService dataService =
                                ServiceLocator.getInstance().getService(AppDataService.class);
                        // When direct creation fails, the current item is resolved through
                        // AppDataService. A null result leads to the access request below; any
                        // other result creates the folder through that resolved item.
                        FileItem exits = dataService.resolveItem(fileItem);

                        if (exits == null) {
                            // No write access yet: ask the user to grant the volume through the document tree picker
                            final ConfirmDialog confirmDialog = new ConfirmDialog(context);
                            confirmDialog.setMessage(context.getResources().getString(R.string.dj,
                                    StorageUtils.getStorageName(context, fileItem.getPath())));
                            confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {

                                @Override
                                public void onConfirm() {
                                    // Clears any earlier pending operation and stores a new one
                                    // holding the parent item and the typed name under code 4608.
                                    // It then opens the document tree picker and closes the
                                    // new-folder dialog.
                                    fileManagerView.clearPending();
                                    fileManagerView.pendingItems = new ArrayList<>();
                                    fileManagerView.pendingItems.add(fileItem);
                                    fileManagerView.setPending(4608, fileManagerView.pendingItems, input, null);
                                    SafUtils.openDocumentTree((Activity) context);
                                    newFolderDialog.cancel();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                            // The confirm dialog is shown only when PermissionChecker passes, and
                            // any exception from show is ignored, so the request may silently not
                            // appear.
                            if (PermissionChecker.check(context)) {
                                try {
                                    confirmDialog.show(true, false);
                                } catch (Exception e) {
                                }
                            }
                        }
                        else {
                            // Either outcome shows a long toast and closes the dialog.
                            if (exits.createFolder(input)) {
                                AppStoreUtils.refreshPath(context2, exits.getPath());
                                fileManagerView.notifyListener();
                                ToastHelper.show(ServiceLocator.getContext(), getResources().getString(R.string.d6), Toast.LENGTH_LONG);
                            }
                            else {
                                ToastHelper.show(ServiceLocator.getContext(), getResources().getString(R.string.fo), Toast.LENGTH_LONG);
                            }

                            newFolderDialog.cancel();
                        }
                    }

                }
            }

            @Override
            public void onNegative() {
                newFolderDialog.cancel();
            }
        });

        // When PermissionChecker fails, the dialog is built with its listener but never shown.
        if (PermissionChecker.check(context)) {
            newFolderDialog.showDialog();
        }
    }

    public void showSortDialog() {
        EventLogger.logEvent("storage", "sort", null);

        if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
            return;
        }

        sortDialog = new SortOptionsDialog(context);
        sortDialog.setTitleText(getResources().getString(R.string.gb));
        sortDialog.setButtonTexts(getResources().getString(R.string.eu), getResources().getString(R.string.ax));
        // The dialog starts on the saved sort type, which is 1 if nothing was stored.
        sortDialog.setSortType(SortSettings.getSortType(ServiceLocator.getContext()));
        sortDialog.setDialogListener(new AlertDialog.DialogListener() {

            @Override
            public void onPositive() {
                // Locks the list before saving the chosen type to SortSettings and applying it to
                // the file manager view.
                lockItems();
                int type = sortDialog.getSortType();
                SortSettings.setSortType(ServiceLocator.getContext(), type);
                fileManagerView.setSortType(type);
                sortDialog.cancel();
            }

            @Override
            public void onNegative() {
                sortDialog.cancel();
            }
        });

        if (PermissionChecker.check(context)) {
            sortDialog.showDialog();
        }
    }

    private void loadDirectory(final FileItem file) {
        if (file == null) {
            return;
        }

        // The service is looked up again on each load and kept in directoryLoader; results arrive
        // through listCallback.
        directoryLoader = ServiceLocator.getInstance().getService(AppDataService.class);
        directoryLoader.loadDirectoryItems(file, listCallback);
    }

    /**
     * Shared by every load this view starts: onReady locks the list and onLoaded unlocks it,
     * whether or not items arrived.
     */
    DirectoryListener<FileItem> listCallback = new DirectoryListener<FileItem>() {

        @Override
        public void onLoading() {

        }

        @Override
        public void onReady() {
            lockItems();
        }

        @Override
        public void onLoaded(List<FileItem> items) {
            // A null result still unlocks, so a failed load leaves the current items shown and the
            // list clickable.
            if (items == null) {
                unlockItems();
                return;
            }

            // The cast expects the loader to return an ArrayList; any other List type throws
            // ClassCastException here.
            fileManagerView.setListItem((ArrayList<FileItem>) items);
            unlockItems();
        }
    };

    /**
     * lockItems and unlockItems always change click handling and progress bar visibility together.
     */
    private void lockItems() {
        fileManagerView.setCanClickItem(false);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void unlockItems() {
        fileManagerView.setCanClickItem(true);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Dismissing on detach keeps either dialog from outliving the view's window.
        if (sortDialog != null) {
            sortDialog.dismiss();
        }

        if (newFolderDialog != null) {
            newFolderDialog.dismiss();
        }
    }
}
