/*
 * Shows a list of file items fetched from the app data service inside a file manager view, and
 * reloads them whenever the list view reports a change or a file is deleted, copied or renamed. A
 * load first goes through a permission request. A background task then fills the shared fileItems
 * field, and its completion callback hands the list to the view and hides the progress indicator.
 * setFileType first tries the items the service already holds and starts a load only when that
 * returns null. The sort choice lives in SortSettings, is read again on every load, and is written
 * back by the sort dialog.
 */
package com.elvalio.filemanager.view;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.util.PermissionChecker;
import com.elvalio.filemanager.main.storage.dialog.AlertDialog;
import com.elvalio.filemanager.main.storage.filemanager.FileManagerView;
import com.elvalio.filemanager.main.storage.filemanager.SortOptionsDialog;
import com.elvalio.filemanager.main.storage.util.SortSettings;
import com.elvalio.filemanager.main.storage.view.BaseStorageView;
import com.elvalio.filemanager.model.entry.AppDataService;
import com.elvalio.filemanager.model.entry.FileActionListener;
import com.elvalio.filemanager.model.entry.FileItem;

import java.util.List;

import obnerel.li.framework.intf.TaskCallback;
import obnerel.li.permission.PermissionHelper;
import obnerel.li.permission.PermissionRequest;

public class FileBrowserView extends BaseStorageView {

    /**
     * Written by the background task in loadFiles and read by showFiles on completion; null until
     * a load or a cached lookup fills it.
     */
    protected List<FileItem> fileItems;
    protected AppDataService fileProvider;
    protected FileManagerView fileManagerView = null;
    /**
     * Item category passed to the data service; replaced by setFileType, and each load uses
     * whatever value is set when the background task runs.
     */
    protected int fileType = 4099;
    private SortOptionsDialog sortDialog;

    public FileBrowserView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        fileProvider = ServiceLocator.getInstance().getService(AppDataService.class);
        // The layout must be inflated before the findViewById call below, or the file manager view
        // lookup finds nothing.
        LayoutInflater.from(context).inflate(R.layout.dw, this);
        initProgressBar();

        fileManagerView = (FileManagerView) findViewById(R.id.eu);
        fileManagerView.setListener(new FileManagerView.DirectoryListener() {

            @Override
            public void onDirectoryChanged(FileItem directory) {
            }


            @Override
            public void onFolderEntered(FileItem directory) {
            }


            @Override
            public void onChanged() {
                // A change reported by the list view reloads with the delay, the same way refresh
                // does.
                loadFiles( true );
            }
        });

        fileManagerView.setActionListener(new FileActionListener() {
            @Override
            public void onDeleted() {
                // Every file action ends in refresh, which reloads the list after the delay.
                refresh();
            }

            @Override
            public void onCopied() {
                FileBrowserView.this.refresh();
            }

            @Override
            public void onRenameFinished() {
                FileBrowserView.this.refresh();
            }

            @Override
            public void onRenamed(String nodePath) {
                FileBrowserView.this.refresh();
            }
        });

        fileManagerView.setType(4098);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach loads at once, without the delay.
        loadFiles( false );
    }


    public void setFileType(int fileType) {
        this.fileType = fileType;
        // A non-null list means the service already holds items for this type, so they are shown
        // at once with no background load.
        fileItems = fileProvider.getItems(fileType);
        if (fileItems != null) {
            showFiles();
        } else {
            loadFiles( false );
        }
    }


    @Override
    public String getTitle() {
        return context.getResources().getString(R.string.ea);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Unlike the attach-time load, a refresh waits before fetching.
        loadFiles( true );
    }

    public void loadFiles(final boolean withDelay) {
        // Nothing loads until permission is granted; on denial only the helper's default handling
        // runs.
        PermissionHelper.request(context, new PermissionHelper.Callback() {

            @Override
            public void onGranted(List<String> perms) {
                super.onGranted(perms);
                showLoading();

                taskManager.execute(new TaskCallback() {
                    @Override
                    public void doInBackground() {
                        if (withDelay){
                            try {
                                // Sleeps two seconds on the worker thread before fetching when
                                // withDelay is set; an interrupt only prints the trace and the
                                // fetch still goes ahead.
                                Thread.sleep( 2000 );
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // The sort type is read fresh here, so a choice saved by the sort dialog
                        // applies to every later load.
                        fileItems = fileProvider.loadItems(fileType, SortSettings.getSortType( ServiceLocator.getContext() ) );
                    }

                    @Override
                    public void onMessage(Message data) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs after doInBackground and hands the newly loaded list to the view.
                        showFiles();
                    }
                });
            }


            @Override
            public void onDenied(List<String> perms, PermissionRequest checker) {
                super.onDenied(perms, checker);
            }
        });
    }


    private void showFiles() {
        // Returns early when the view is detached, which skips both the list update and
        // hideLoading.
        if (isDetached()) return;

        fileManagerView.setListItem(fileItems);
        hideLoading();
    }


    @Override
    public boolean handleAction(int action) {
        // Only this action reaches the file manager view's back handling; every other value
        // returns false.
        if (4097 == action) {
            return fileManagerView.handleBack();
        } else if (4098 == action){
            return false;
        }
        return false;
    }


    public FileManagerView getFileManagerView() {
        return fileManagerView;
    }


    public void showSortDialog() {
        // A new dialog replaces the field on each call, so onDetachedFromWindow dismisses only the
        // most recent one.
        sortDialog = new SortOptionsDialog(context);
        sortDialog.setTitleText(getResources().getString(R.string.gb));
        sortDialog.setButtonTexts(getResources().getString(R.string.eu), getResources().getString(R.string.ax));
        sortDialog.setSortType(SortSettings.getSortType( ServiceLocator.getContext() ));
        sortDialog.setDialogListener(new AlertDialog.DialogListener() {
            @Override
            public void onPositive() {
                int type = sortDialog.getSortType();
                // The chosen type is saved before it is applied to the current list, so later
                // loads use it too.
                SortSettings.setSortType( ServiceLocator.getContext(), type );
                fileManagerView.setSortType( type );
                sortDialog.cancel();
            }


            @Override
            public void onNegative() {
                sortDialog.cancel();
            }
        });
        // The dialog is built either way but is shown only when the permission check passes.
        if (PermissionChecker.check( context )) {
            sortDialog.showDialog();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != sortDialog) {
            sortDialog.dismiss();
        }
    }
}
