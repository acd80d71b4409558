/*
 * Hosts a file browser made of a breadcrumb navigation view, a list of entries and a bottom action
 * toolbar, and runs move, copy, delete, favorite, rename and detail actions on whichever list
 * entries are checked. The fields type and displayType decide what a list click does: in display
 * mode 4097 it opens a file or enters a folder, and in 4098 it toggles the entry's check. Checking
 * entries also swaps the host's default and selection toolbars and slides the action toolbar in.
 * When a destination or item needs document-tree access, an action saves itself with setPending
 * and opens the system tree picker. A later performPending call replays the saved request, and a
 * direct attempt that fails calls performPending at once. Directory changes and reload requests
 * reach the host through DirectoryListener, and finished actions reach it through
 * FileActionListener.
 */
package com.elvalio.filemanager.main.storage.filemanager;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.category.FileHandler;
import com.elvalio.filemanager.model.entry.AppDataService;
import com.elvalio.filemanager.model.entry.FileActionListener;
import com.elvalio.filemanager.model.entry.FileItem;
import com.elvalio.filemanager.model.entry.FolderStats;
import com.elvalio.filemanager.base.ConfirmDialog;
import com.elvalio.filemanager.util.AppStoreUtils;
import com.elvalio.filemanager.util.PermissionChecker;
import com.elvalio.filemanager.main.storage.animation.core.Animation;
import com.elvalio.filemanager.main.storage.animation.core.AnimationSet;
import com.elvalio.filemanager.main.storage.animation.core.ObjectAnimation;
import com.elvalio.filemanager.main.storage.dialog.AlertDialog;
import com.elvalio.filemanager.main.storage.util.SafUtils;
import com.elvalio.filemanager.view.MyToolbar;
import com.elvalio.filemanager.view.toast.ToastHelper;

import android.support.v4.provider.DocumentFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import obnerel.li.utils.EventLogger;
import obnerel.li.util.MimeTypes;
import obnerel.li.util.StreamConfig;
import obnerel.li.utils.FileUtils;
import obnerel.li.utils.StorageUtils;
import obnerel.li.utils.TimeUtils;

/**
 * Must be created from a layout, since the only constructor is the two-argument inflation
 * constructor. Its host has to call setToolbars before selectAll, because selectAll uses those
 * views without null checks.
 */
public class FileManagerView
        extends FrameLayout
{
    /**
     * Receives directory changes, folder clicks in type 4098 and reload requests. It may stay
     * null, and every call on it in this class is guarded.
     */
    private DirectoryListener listener = null;
    /**
     * Only notifyListener calls this listener, and only when type is 4099.
     */
    private DirectoryListener downloadListener = null;
    /**
     * Told after copy, delete and rename finish. It may be null, and every use is guarded.
     */
    private FileActionListener actionListener = null;

    private Context context = null;

    /**
     * Keeps the directory stack. Its getFileItem gives the directory that notifyListener and
     * navigateUp report.
     */
    private FileManagerNavigationView navigationView = null;
    /**
     * Public list view. Its getCheckItemList is the selection that every toolbar action and the
     * toolbar swapping read.
     */
    public FileManagerRecycleView recycleView = null;
    private FileManagerToolbarView toolbarView = null;

    /**
     * Browsing mode set by setType. In 4097 and 4099 folder clicks are pushed onto the navigation
     * view, while 4098 hides navigation and hands folder clicks to listener.onFolderEntered.
     */
    private int type = 4097;
    /**
     * Changed only through setDisplayType, which also animates the action toolbar. Move and copy
     * set 4099 while their chooser is open.
     */
    private int displayType = 4097;
    /**
     * Stored by setViewType and passed to renameItems when the rename toolbar id is clicked.
     */
    private int viewType;

    /**
     * These three views come from the host through setToolbars. The list listeners check them for
     * null before use; selectAll does not.
     */
    private TextView countText;
    private MyToolbar defaultToolbar;
    private Toolbar selectionToolbar;


    public FileManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Context is stored before initView, because initView inflates the layout with it.
        this.context = context;
        initView();
    }

    public void setListener(DirectoryListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(DirectoryListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setActionListener(FileActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Inflates the layout into this view, then wires the navigation view, the list and the action
     * toolbar to the handlers below. The action toolbar starts hidden.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.di, this);

        navigationView = (FileManagerNavigationView) findViewById(R.id.es);
        navigationView.setListener(new FileManagerNavigationView.OnItemSelectListener() {
            @Override
            public void onItemSelected(FileItem item) {
                // A null selection is ignored, so neither the navigation view nor the listener is
                // told anything.
                if (item == null) {
                    return;
                }
                // setDirectory reports the item to the listener before currentPath is updated on
                // the next line.
                setDirectory(item);
                currentPath = item.getPath();
            }
        });

        recycleView = (FileManagerRecycleView) findViewById(R.id.eq);
        recycleView.setListener(new FileManagerRecycleView.OnItemActionListener() {
            @Override
            public void onItemClick(int position, FileItem item) {
                // setCanClickItem(false) makes both list callbacks return at once, which blocks
                // opening, navigation and checking.
                if (item == null || !canClickItem)
                    return;

                if (4097 == displayType) {
                    // Types 4097 and 4099 push folders onto the local navigation stack. A file is
                    // opened with AppStoreUtils.openFile, and any exception from it turns into a
                    // short toast.
                    if (4097 == type ||
                            4099 == type) {
                        if (item.isDirectory()) {
                            // currentPath is updated before pushDirectory runs, so it already
                            // holds the new path when listener.onDirectoryChanged is called inside
                            // it.
                            currentPath = item.getPath();
                            pushDirectory(item);
                        } else {
                            try {
                                AppStoreUtils.openFile(context, item.getPath());
                            } catch (Exception ex) {
                                Toast.makeText(ServiceLocator.getContext(), context.getResources().getString(R.string.gf), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (4098 == type) {
                        // Type 4098 hides the navigation view, so a folder click is handed to the
                        // listener and not pushed locally.
                        if (item.isDirectory()) {
                            if (listener != null) {
                                listener.onFolderEntered(item);
                            }
                        } else {
                            try {
                                AppStoreUtils.openFile(context, item.getPath());
                            } catch (Exception ex) {
                                Toast.makeText(ServiceLocator.getContext(), context.getResources().getString(R.string.gf), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else if (4098 == displayType) {
                    // In display mode 4098 a click flips the entry's check. The checked count then
                    // decides which toolbar is visible and which actions it offers.
                    recycleView.setChecked(position,!recycleView.isChecked(position));
                    final int size = recycleView.getCheckItemList().size();
                    if (size > 0){
                        if (selectionToolbar !=null){
                            selectionToolbar.setVisibility(VISIBLE);
                        }
                        if (defaultToolbar !=null){
                            defaultToolbar.setVisibility(GONE);
                        }
                        if (countText!=null){
                            // The count text is the number joined to a string resource suffix, for
                            // example 3 checked items give "3" followed by the suffix.
                            countText.setText(recycleView.getCheckItemList().size() + getResources().getString(R.string.eg));
                        }
                        // Passing true only when exactly one item is checked adds the rename
                        // action. With two or more checked, rename is left out.
                        setToolbarItems(1 == size);
                    }
                    else{
                        if (defaultToolbar !=null){
                            defaultToolbar.setVisibility(VISIBLE);
                        }
                        if (selectionToolbar !=null){
                            selectionToolbar.setVisibility(GONE);
                        }
                        // Unchecking the last entry restores the default toolbar and leaves
                        // selection mode, which slides the action toolbar out.
                        setDisplayType(4097);
                    }
                }
            }

            @Override
            public void onItemCheckChanged(int position, FileItem fileItem, boolean isCheck) {
                if (!canClickItem){
                    return;
                }
                final int size = recycleView.getCheckItemList().size();
                if (size > 0){
                    if (defaultToolbar !=null){
                        defaultToolbar.setVisibility(GONE);
                    }
                    if (selectionToolbar !=null){
                        selectionToolbar.setVisibility(VISIBLE);
                    }
                    if (countText!=null){
                        countText.setText(recycleView.getCheckItemList().size() + getResources().getString(R.string.eg));
                    }
                    setToolbarItems(1 == size);
                    if (4097 == displayType) {
                        setDisplayType(4098);
                    }
                }
                else{
                    if (defaultToolbar !=null){
                        defaultToolbar.setVisibility(VISIBLE);
                    }
                    if (selectionToolbar !=null){
                        selectionToolbar.setVisibility(GONE);
                    }
                    if (4098 == displayType) {
                        setDisplayType(4097);
                    }
                }
            }
        });
        toolbarView = (FileManagerToolbarView) findViewById(R.id.et);
        // Each action id is logged with EventLogger before its operation runs. Ids without a case,
        // such as 4100, do nothing.
        toolbarView.setListener(new FileManagerToolbarView.OnToolbarItemClickListener() {
            @Override
            public void onItemClick(int id) {
                switch (id) {
                    case 4097:
                        EventLogger.logEvent("storage", "shera", null);
                        moveItems();
                        break;
                    case 4098:
                        EventLogger.logEvent("storage", "copy", null);
                        copyItems();
                        break;
                    case 4099:
                        EventLogger.logEvent("storage", "delete", null);
                        deleteItems();
                        break;
                    case 4101:
                        EventLogger.logEvent("storage", "like", null);
                        toggleFavorites();
                        break;
                    case 4102:
                        EventLogger.logEvent("storage", "rename", null);
                        renameItems(viewType);
                        break;
                    case 4103:
                        EventLogger.logEvent("storage", "detail", null);
                        showDetail();
                        break;
                }
            }
        });
        // Hidden until setDisplayType(4098) slides it in through animateToolbarIn.
        toolbarView.setVisibility(GONE);
    }

    /**
     * Handles a back press in priority order: it first clears any checked entries, then checks
     * type 4099, then the displayType branches, and the returned flag differs by branch. For
     * example, type 4097 at the navigation root returns false, while one level deeper it navigates
     * up and returns true. Type 4099 returns true at the second level without moving, and
     * otherwise navigates up and returns false.
     */
    public boolean handleBack() {
        if (recycleView.getCheckItemList().size() > 0) {
            // Only the check state is cleared here, and the method returns at once without
            // touching displayType or navigation.
            recycleView.setAllItemCheck(false);
            return false;
        }

        if (4099 == type) {
            // In type 4099 the navigation view's second level counts as the top, so that level
            // returns true without navigating.
            if (navigationView.isAtSecondLevel()) {
                return true;
            } else {
                navigateUp();
                return false;
            }
        }

        if (4097 == displayType) {
            if (4097 == type) {
                if (navigationView.isAtRoot()) {
                    return false;
                }
                navigateUp();
                return true;
            } else if (4098 == type) {
                if (recycleView.getCheckItemList().size() > 0) {
                    setDisplayType(4097);
                }
                navigateUp();
                return true;
            }
        } else if (4098 == displayType) {
            // Outside type 4099, a back press in selection mode only leaves that mode and keeps
            // the current directory.
            setDisplayType(4097);
            return false;
        } else if (4099 == displayType) {
            setDisplayType(4097);
            return true;
        }

        return false;
    }

    public FileItem getFileItem() {
        return navigationView.getFileItem();
    }

    /**
     * Only 4097, 4098 and 4099 change the navigation view's visibility. Any other value is stored
     * but leaves the visibility as it was.
     */
    public void setType(int type) {
        this.type = type;
        if (4097 == type || 4099 == type) {
            navigationView.setVisibility(View.VISIBLE);
        } else if (4098 == type) {
            navigationView.setVisibility(View.GONE);
        }
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setToolbars(TextView countText, MyToolbar defaultToolbar, Toolbar selectionToolbar){
        this.countText = countText;
        this.defaultToolbar = defaultToolbar;
        this.selectionToolbar = selectionToolbar;
    }

    /**
     * 4097 slides the action toolbar out and 4098 slides it in. 4099 only records the mode and
     * leaves the toolbar where it is.
     */
    private void setDisplayType(int mode) {
        this.displayType = mode;
        if (4097 == displayType) {
            animateToolbarOut();
        } else if (4098 == displayType) {
            animateToolbarIn();
        }
    }

    /**
     * The sort value is not stored in this class. The method only asks for a reload of the current
     * view through notifyListener.
     */
    public void setSortType(int type) {
        notifyListener();
    }

    /**
     * Hands the item to navigationView.setDirectory, unlike pushDirectory, which appends with
     * addDirectoryItem, and then reports it to the listener. A null item changes nothing.
     */
    public void setDirectory(FileItem item) {
        if (item == null)
            return;

        navigationView.setDirectory(item);
        if (null != listener) {
            listener.onDirectoryChanged(item);
        }
    }

    /**
     * Wraps each non-null item as a SelectableFileItem of kind 4096 and passes the list to the
     * recycler with that same kind. For example, [a, null, b] gives two rows, and a null list
     * leaves the current rows in place.
     */
    public void setListItem(List<FileItem> items) {
        if (items == null)
            return;

        List<SelectableFileItem> list = new ArrayList<SelectableFileItem>();
        for (FileItem item : items) {
            if (item == null) {
                continue;
            }

            SelectableFileItem selectable = new SelectableFileItem();
            selectable.type = 4096;
            selectable.file = item;
            list.add(selectable);
        }
        recycleView.setItems(list, 4096);
    }

    private void pushDirectory(FileItem item) {
        if (item == null) {
            return;
        }

        navigationView.addDirectoryItem(item);
        if (null != listener) {
            listener.onDirectoryChanged(item);
        }
    }

    /**
     * Steps the navigation view up one level and reads its new current item. If that item is null,
     * currentPath and the listener are left unchanged.
     */
    private void navigateUp() {
        navigationView.navigateUp();
        FileItem item = navigationView.getFileItem();
        if (item == null) {
            return;
        }

        currentPath = item.getPath();
        if (null != listener) {
            listener.onDirectoryChanged(item);
        }
    }

    /**
     * Routes a reload by type. Type 4097 sends the current navigation item to
     * listener.onDirectoryChanged. Type 4099 sends it to downloadListener and also calls
     * listener.onChanged, and type 4098 only calls onChanged because it has no navigation. In 4097
     * and 4099, a null current item means nothing is sent.
     */
    public void notifyListener() {
        if (4097 == type) {
            FileItem item = navigationView.getFileItem();
            if (item == null) {
                return;
            }

            if (null != listener) {
                listener.onDirectoryChanged(item);
            }
        } else if (4099 == type) {
            FileItem item = navigationView.getFileItem();
            if (item == null) {
                return;
            }

            if (null != downloadListener) {
                downloadListener.onDirectoryChanged(item);
            }
            if (null != listener) {
                listener.onChanged();
            }
        } else if (4098 == type) {
            if (null != listener) {
                listener.onChanged();
            }
        }
    }

    /**
     * Builds the action ids in display order: five ids for a multiple selection, and six for a
     * single one, with 4102 placed before 4103.
     */
    private void setToolbarItems(boolean isSingle) {
        List<Integer> items = new ArrayList<Integer>();
        {
            items.add(4097);
            items.add(4098);
            items.add(4099);
            items.add(4101);
            if (isSingle) {
                items.add(4102);
            }
            items.add(4103);
            toolbarView.setToolbarItem(items);
        }

    }

    /**
     * Slides the toolbar up from one toolbar height below its place to 0, slowing as it goes. A
     * visible toolbar is hidden first so the start callback shows it again as the slide begins.
     */
    private void animateToolbarIn() {
        if(null == toolbarView){
            return;
        }

        if (toolbarView.getVisibility() == View.VISIBLE) {
            toolbarView.setVisibility(View.GONE);
        }
        AnimationSet set = new AnimationSet();
        set.addListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                toolbarView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationCancel(Animation animation) {

            }
        });
        {
            ObjectAnimation animation = ObjectAnimation.ofFloat(toolbarView, "translationY",
                    new float[]{toolbarView.getHeight(), 0});
            animation.setInterpolator(new DecelerateInterpolator());
            set.playTogether(new Animation[]{animation});
        }
        set.start();
    }

    /**
     * Slides the toolbar from 0 down by its height. GONE is set only when the animation ends, so
     * the toolbar stays visible while it moves.
     */
    private void animateToolbarOut() {
        AnimationSet set = new AnimationSet();
        set.addListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                toolbarView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animation animation) {

            }
        });
        {
            ObjectAnimation animation = ObjectAnimation.ofFloat(toolbarView, "translationY",
                    new float[]{0f, toolbarView.getHeight()});
            animation.setInterpolator(new DecelerateInterpolator());
            set.playTogether(new Animation[]{animation});
        }
        set.start();
    }

    /**
     * Flips each checked item's membership in category 8193 on its own terms. For example, with
     * one favorite and two non-favorites checked, the first is removed and the other two are
     * added. Afterwards it reloads the view and leaves selection mode.
     */
    private void toggleFavorites(){
        List<FileItem> items = recycleView.getCheckItemList();
        if (items == null)
            return;
        AppDataService appDataService = ServiceLocator.getInstance().getService(AppDataService.class);

        final int size = items.size();
        for (int i = 0; i < size; i++) {
            FileItem item = items.get(i);
            if (item == null)
                continue;

            if (appDataService.containsInCategory(8193, item)) {
                appDataService.removeFromCategory(8193, item);
            } else {
                appDataService.addToCategory(8193, item);
            }
        }
        notifyListener();
        setDisplayType(4097);
    }

    private void moveItems() {
        // Display mode 4099 is set while the destination chooser is open. The chooser starts at
        // the storage root path from StorageUtils.
        setDisplayType(4099);

        final FileChooserDialog chooser = new FileChooserDialog(context);
        AppDataService appDataService = ServiceLocator.getInstance().getService(AppDataService.class);
        chooser.setInitialDirectory(appDataService.createFileItem(StorageUtils.getStoragePath()));
        chooser.setListener(new FileChooserDialog.OnConfirmListener() {

            // Moves each checked item into the chosen folder. If the destination needs
            // document-tree access, it shows one prompt; otherwise it renames the item directly.
            @Override
            public void onConfirm() {
                int count = 0;
                List<FileItem> items = recycleView.getCheckItemList();

                if (items != null) {
                    final FileItem current = chooser.getCurrentFile();
                    if (current != null) {
                        final int size = items.size();
                        boolean isDialog = false;
                        for (int i = 0; i < size; i++) {
                            final FileItem item = items.get(i);
                            if (item != null) {

                                AppDataService appDataService = ServiceLocator.getInstance().getService(AppDataService.class);
                                FileItem resolvedItem = appDataService.resolveItem(item);
                                // Document-tree access is tested against the destination folder's
                                // path, not against the item's own path.
                                if (StorageUtils.needsDocumentPermission(context, current.getPath())) {
                                    ConfirmDialog confirmDialog = new ConfirmDialog(context);
                                    confirmDialog.setMessage(context.getResources()
                                            .getString(R.string.dj, StorageUtils.getStorageName(context, item.getPath())));
                                    confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // After the user agrees, the whole selection is saved
                                            // as a pending move (4097) with the chosen folder as
                                            // destination, and the tree picker opens. The cast
                                            // means this view's context must be an Activity.
                                            clearPending();
                                            pendingItems = new ArrayList<FileItem>(items);
                                            setPending(4097, pendingItems,
                                                    null, current);
                                            SafUtils.openDocumentTree((Activity)context);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });

                                    // isDialog lets only one prompt be shown per confirm, even
                                    // when several items need access. The flag is set even if
                                    // PermissionChecker blocks the prompt.
                                    if (!isDialog) {
                                        if (PermissionChecker.check(context)) {
                                            try {
                                                confirmDialog.show(true, false);
                                            } catch (Exception ex) {
                                            }
                                        }
                                        isDialog = true;
                                    }
                                }
                                else {
                                    // The single item is saved as pending before the rename. That
                                    // way, if the rename fails, performPending replays it as a
                                    // copy followed by a delete through moveItem.
                                    clearPending();
                                    pendingItems = new ArrayList<FileItem>();
                                    pendingItems.add(item);
                                    setPending(4097, pendingItems, null, current);
                                    if (item.renameTo(FileUtils.join(current.getPath(), item.getName()))) {
                                        count++;
                                    } else {
                                        performPending();
                                    }
                                }

                            }
                        }
                    }
                }
                // count covers only direct renames. For example, with 3 checked and 2 renamed,
                // count is 2, so the view reloads and the success toast shows. Items replayed
                // through performPending reload on their own in moveItem.
                if (count != 0) {
                    notifyListener();
                    Toast.makeText(ServiceLocator.getContext(), getResources().getString(R.string.d8), Toast.LENGTH_SHORT).show();
                }

                // Runs on every confirm, whatever happened, so the display mode resets and the
                // chooser closes.
                setDisplayType(4097);
                chooser.cancel();
            }
        });
        // The chooser opens only when PermissionChecker.check passes.
        if (PermissionChecker.check(context)) {
            chooser.showBottomSheet();
        }
    }

    private void copyItems() {
        setDisplayType(4099);
        final FileChooserDialog chooser = new FileChooserDialog(context);
        AppDataService appDataService = ServiceLocator.getInstance().getService(AppDataService.class);
        chooser.setInitialDirectory(appDataService.createFileItem(StorageUtils.getStoragePath()));
        chooser.setListener(new FileChooserDialog.OnConfirmListener() {

            // Works like the move confirm, except that copyTo returns a status code. 200 counts as
            // success, and any other code replays the copy through performPending and copyItem.
            @Override
            public void onConfirm() {
                int count = 0;
                List<FileItem> items = recycleView.getCheckItemList();

                if (items != null) {
                    final FileItem current = chooser.getCurrentFile();
                    if (current != null) {
                        final int size = items.size();
                        boolean isDialog = false;
                        for (int i = 0; i < size; i++) {
                            final FileItem item = items.get(i);
                            current.getPath();

                            if (item != null) {
                                if (StorageUtils.needsDocumentPermission(getContext(), current.getPath())) {
                                    ConfirmDialog confirmDialog = new ConfirmDialog(context);
                                    confirmDialog.setMessage(context.getResources()
                                            .getString(R.string.dj, StorageUtils.getStorageName(context, item.getPath())));
                                    confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            clearPending();
                                            pendingItems = new ArrayList<FileItem>(items);
                                            // Saves the whole selection as a pending copy (4098)
                                            // into the chosen folder, then opens the tree picker
                                            // for access.
                                            setPending(4098, pendingItems,
                                                    null, current);
                                            SafUtils.openDocumentTree((Activity)context);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });

                                    if (!isDialog) {
                                        if (PermissionChecker.check(context)) {
                                            try {
                                                confirmDialog.show(true, false);
                                            } catch (Exception ex) {
                                            }
                                        }
                                        isDialog = true;
                                    }
                                }
                                else {
                                    clearPending();
                                    pendingItems = new ArrayList<FileItem>();
                                    pendingItems.add(item);
                                    setPending(4098, pendingItems, null, current);
                                    // A non-200 code first runs the pending replay, and only then
                                    // shows the toast chosen by the switch below.
                                    int code = item.copyTo(FileUtils.join(current.getPath(), item.getName()));
                                    if (code == 200) {
                                        count++;
                                    } else {
                                        performPending();
                                    }

                                    // Only codes 200, 201 and 202 produce a toast, each made from
                                    // the item's name plus a message; 202 uses a literal English
                                    // message. Other codes show no toast.
                                    switch (code) {
                                        case 200: {
                                            ToastHelper.show(ServiceLocator.getContext(), item.getName() + getResources().getString(R.string.d7), Toast.LENGTH_SHORT);
                                            break;
                                        }
                                        case 201: {
                                            ToastHelper.show(ServiceLocator.getContext(), item.getName() + getResources().getString(R.string.cv), Toast.LENGTH_SHORT);
                                            break;
                                        }
                                        case 202: {
                                            ToastHelper.show(ServiceLocator.getContext(), item.getName() + " file is exists", Toast.LENGTH_SHORT);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // onCopied fires on every confirm, even when nothing was copied, but the reload
                // happens only when at least one direct copy returned 200.
                if (null != actionListener) {
                    actionListener.onCopied();
                }

                if (count != 0) {
                    notifyListener();
                }

                setDisplayType(4097);

                chooser.cancel();
            }
        });
        if (PermissionChecker.check(context)) {
            chooser.showBottomSheet();
        }
    }

    /**
     * Asks for confirmation with the checked count in the message. On the positive button, it
     * resolves every checked item through AppDataService before deleting anything.
     */
    private void deleteItems() {
        final List<FileItem> copy = recycleView.getCheckItemList();

        final AlertDialog alert = new AlertDialog(context);
        alert.setTitleText(getResources().getString(R.string.ds));
        alert.setMessageText(getResources().getString(R.string.d9, recycleView.getCheckItemList().size()));
        alert.setButtonTexts(getResources().getString(R.string.eu),getResources().getString(R.string.ax));
        alert.setDialogListener(new AlertDialog.DialogListener() {

            @Override
            public void onPositive() {
                AppDataService appDataService = ServiceLocator.getInstance().getService(AppDataService.class);
                final List<FileItem> items = new ArrayList<FileItem>();
                boolean isNoItem = false;
                FileItem noItem = null;
                for (FileItem item : copy) {
                    if (item == null) {
                        continue;
                    }
                    FileItem resolvedItem = appDataService.resolveItem(item);
                    // The loop stops at the first item that cannot be resolved. For example, with
                    // [a, b, c] where b fails, nothing is deleted and the access prompt is shown
                    // instead.
                    if (null == resolvedItem) {
                        isNoItem = true;
                        noItem = item;
                        break;
                    }
                    items.add(resolvedItem);
                }

                if (noItem != null && isNoItem) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(context);
                    confirmDialog.setMessage(context.getResources()
                            .getString(R.string.dj, StorageUtils.getStorageName(context, noItem.getPath())));
                    confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The full original selection is saved as a pending delete (4099) with
                            // no name or destination. performPending resolves each item again
                            // later and skips any that still fail.
                            alert.cancel();
                            clearPending();
                            setPending(4099, copy, null, null);
                            SafUtils.openDocumentTree((Activity)context);
                        }

                        @Override
                        public void onCancel() {
                            alert.cancel();
                        }
                    });

                    if (PermissionChecker.check(context)) {
                        try {
                            confirmDialog.show(true, false);
                        } catch (Exception ex) {
                        }
                    }
                } else {
                    // isDeleted becomes true if at least one delete succeeds. For example, 1 of 3
                    // deleted still reloads the view and shows the success toast.
                    boolean isDeleted = false;
                    for (FileItem item : items) {
                        if (item == null) {
                            continue;
                        }

                        if (item.delete()) {
                            isDeleted = true;
                        }
                    }
                    if (isDeleted) {
                        notifyListener();
                        Toast.makeText(ServiceLocator.getContext(),
                                getResources().getString(R.string.d_), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ServiceLocator.getContext(),
                                getResources().getString(R.string.fo), Toast.LENGTH_LONG).show();
                    }

                    // onDeleted fires whether or not anything was deleted. In the prompt branch
                    // the alert is closed by the prompt's own buttons instead.
                    if (actionListener != null) {
                        actionListener.onDeleted();
                    }
                    setDisplayType(4097);
                    alert.cancel();
                }
            }

            @Override
            public void onNegative() {
                alert.cancel();
            }
        });
        if (PermissionChecker.check(context)) {
            alert.showDialog();
        }
    }

    /**
     * Builds an HTML summary of the checked items and shows it in a dialog with a single button.
     * An empty selection, a null single item, or a single folder with no FolderStats means no
     * dialog is shown.
     */
    private void showDetail() {
        Spanned info = null;

        List<FileItem> items = recycleView.getCheckItemList();
        if (items == null || items.size() == 0) {
            return;
        }

        if (1 == items.size()) {
            FileItem item = items.get(0);
            if (item == null) {
                return;
            }

            // A single plain file reports 0 folders and 1 file. A single folder takes both counts
            // from its FolderStats.
            long folderCount = 0;
            long fileCount = 1;
            if (item.isDirectory()) {
                FolderStats stats = item.getFolderStats();
                if (stats == null) {
                    return;
                }

                folderCount = stats.getFolderCount();
                fileCount = stats.getFileCount();
            }

            info = Html.fromHtml(getResources().getString(
                    R.string.dc,
                    item.getName(),
                    item.getParent().getPath(),
                    TimeUtils.formatTime(item.getLastModified()),
                    StorageUtils.formatSize(item.getSize(), true),
                    folderCount,
                    fileCount
            ));
        } else {
            // Sums sizes and counts over the selection. For example, a 10-byte file plus a folder
            // with getSize 100 and stats of 2 folders and 5 files gives 110 bytes, 2 folders and 6
            // files.
            FolderStats stats = null;
            long size = 0;
            long folderCount = 0;
            long fileCount = 0;
            for (int i = 0, n = items.size(); i < n; i++) {
                FileItem item = items.get(i);
                if (item == null) {
                    continue;
                }

                size += item.getSize();

                if (item.isDirectory()) {
                    // A folder with null stats is skipped only for the counts, because its size
                    // was already added above.
                    stats = item.getFolderStats();
                    if (stats == null) {
                        continue;
                    }

                    folderCount += stats.getFolderCount();
                    fileCount += stats.getFileCount();
                } else {
                    fileCount += 1;
                }
            }

            // The location line uses the parent path of the first checked item only.
            info = Html.fromHtml(getResources().getString(
                    R.string.db,
                    items.get(0).getParent().getPath(),
                    StorageUtils.formatSize(size, true),
                    folderCount,
                    fileCount
            ));
        }

        final AlertDialog alert = new AlertDialog(context);
        alert.setTitleText(getResources().getString(R.string.dt));
        alert.setSpannedMessage(info);
        // The negative text is null, so only the positive button is labeled, and it closes the
        // dialog.
        alert.setButtonTexts(getResources().getString(R.string.eu), null);

        alert.setDialogListener(new AlertDialog.DialogListener() {

            @Override
            public void onPositive() {
                alert.cancel();
            }

            @Override
            public void onNegative() {
            }
        });
        if (PermissionChecker.check(context)) {
            alert.showDialog();
        }
    }

    /**
     * Public path of the current folder. It is updated by navigation clicks, by navigation
     * selection and by navigateUp, but setDirectory and pushDirectory do not update it.
     */
    public String currentPath;
    /**
     * Renames only the first checked item, even if more are checked. The toolbar offers rename
     * only when exactly one item is checked.
     */
    private void renameItems(int viewType) {
        final List<FileItem> items = recycleView.getCheckItemList();
        if (items == null || items.size() == 0) {
            return;
        }

        final RenameFileDialog dialog = new RenameFileDialog(context);
        dialog.setTitleText(getResources().getString(R.string.dw));
        dialog.setButtonTexts(getResources().getString(R.string.eu), getResources().getString(R.string.ax));
        final String oldName = items.get(0).getName();

        dialog.setFileName(oldName, items.get(0).isDirectory());
        dialog.setDialogListener(new AlertDialog.DialogListener() {

            @Override
            public void onPositive() {
                final String name = dialog.getFileName(items.get(0).isDirectory());
                // The names are compared ignoring case. So changing only the case, for example
                // "a.txt" to "A.txt", renames nothing, yet the dialog still closes and
                // onRenameFinished still fires.
                if (!TextUtils.isEmpty(name) && !name.equalsIgnoreCase(oldName)) {
                    final FileItem item = items.get(0);
                    if (item != null) {
                        AppDataService appDataService = ServiceLocator.getInstance().getService(AppDataService.class);
                        FileItem resolvedItem = appDataService.resolveItem(item);
                        // If the item cannot be resolved, a prompt offers tree access. Agreeing
                        // saves a pending rename (4102) with the new name as its argument and
                        // opens the picker.
                        if (resolvedItem == null) {
                            ConfirmDialog confirmDialog = new ConfirmDialog(context);
                            confirmDialog.setMessage(context.getResources()
                                    .getString(R.string.dj, StorageUtils.getStorageName(context, item.getPath())));
                            confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    clearPending();
                                    pendingItems = new ArrayList<FileItem>();
                                    pendingItems.add(item);
                                    setPending(4102, pendingItems, name, null);
                                    SafUtils.openDocumentTree((Activity)context);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });

                            if (PermissionChecker.check(context)) {
                                try {
                                    confirmDialog.show(true, false);
                                } catch (Exception ex) {
                                }
                            }
                        }
                        else {
                            // The rename is saved as pending before it is tried, so a failed
                            // renameTo is replayed at once through performPending and renameFile.
                            clearPending();
                            pendingItems = new ArrayList<FileItem>();
                            pendingItems.add(item);
                            setPending(4102, pendingItems, name, null);
                            // A rename is tried only when the parent path is not empty. On success
                            // it shows a toast, refreshes the new path through
                            // AppStoreUtils.refreshPath and reports it through onRenamed.
                            if (recycleView.getCheckItemList() != null && !item.getParent().getPath().isEmpty()) {
                                String path = item.getParent().getPath();
                                String newPath = FileUtils.join(path, name);
                                if (item.renameTo(newPath)) {
                                    ServiceLocator.getInstance().getService(AppDataService.class);
                                    Toast.makeText(ServiceLocator.getContext(), getResources().getString(R.string.di), Toast.LENGTH_SHORT).show();
                                    AppStoreUtils.refreshPath(context, newPath);
                                    if (actionListener != null) {
                                        actionListener.onRenamed(newPath);
                                    }
                                } else {
                                    performPending();
                                }
                            }
                        }

                    }
                }

                // Runs after every positive press, whether or not a rename happened, so the host
                // is always told and selection mode ends.
                if (null != actionListener) {
                    actionListener.onRenameFinished();
                }
                setDisplayType(4097);
                dialog.cancel();
            }

            @Override
            public void onNegative() {
                dialog.cancel();
            }
        });
        if (PermissionChecker.check(context)) {
            dialog.showDialog();
        }
    }

    /**
     * Replays the request saved by setPending, branching on pendingType, and returns at once if
     * nothing is saved. Each branch clears the saved request only on its success path. When
     * resolution fails, an error toast shows and the request is kept for another call.
     */
    public void performPending() {
        if (pendingItems == null) {
            return;
        }

        AppDataService appDataService = ServiceLocator.getInstance().getService(AppDataService.class);
        // Pending delete: each item is resolved again and any that fail are skipped. For example,
        // with 3 saved and 1 unresolvable, 2 are deleted; if none resolve, only the error toast
        // shows.
        if (4099 == pendingType) {
            final List<FileItem> resolvedItems = new ArrayList<FileItem>();
            for (FileItem item : pendingItems) {
                if (item == null) {
                    continue;
                }

                FileItem resolvedItem = appDataService.resolveItem(item);
                if (resolvedItem == null) {
                    continue;
                }

                resolvedItems.add(resolvedItem);
            }

            if (resolvedItems.isEmpty()) {
                Toast.makeText(ServiceLocator.getContext(), getResources().getString(R.string.fo), Toast.LENGTH_LONG).show();
            } else {
                deleteAndReport(resolvedItems);

                clearPending();
            }
        } else if (4102 == pendingType) {
            // Pending rename: the first item is resolved, and pendingArg must be the new name as a
            // String.
            FileItem resolvedItem = appDataService.resolveItem(pendingItems.get(0));
            if (resolvedItem == null) {
                Toast.makeText(ServiceLocator.getContext(), getResources().getString(R.string.fo), Toast.LENGTH_LONG).show();
            } else {
                renameFile(resolvedItem, (String) pendingArg);

                clearPending();
            }
        } else if (4097 == pendingType) {
            // Pending move: the destination is resolved, so pendingDest must be a FileItem. Each
            // saved item is then moved using its own unresolved path and name.
            FileItem resolvedItem = appDataService.resolveItem((FileItem) pendingDest);
            if (resolvedItem == null) {
                Toast.makeText(ServiceLocator.getContext(), getResources().getString(R.string.fo), Toast.LENGTH_LONG).show();
            } else {
                for (FileItem item : pendingItems) {
                    moveItem(resolvedItem, item.getName(), item);
                }

                clearPending();
            }
        } else if (4098 == pendingType) {
            // Pending copy: resolving the first saved item decides whether anything runs. The
            // copies themselves use the saved items and pendingDest as they were stored.
            FileItem resolvedItem = appDataService.resolveItem(pendingItems.get(0));
            if (resolvedItem == null) {
                Toast.makeText(ServiceLocator.getContext(), getResources().getString(R.string.fo), Toast.LENGTH_LONG).show();
            } else {
                for (FileItem item : pendingItems) {
                    copyItem(item, item.getName(), (FileItem) pendingDest);
                }

                clearPending();
            }
        } else if (4608 == pendingType || 4609 == pendingType) {
            FileItem resolvedItem = appDataService.resolveItem(pendingItems.get(0));
            if (resolvedItem == null) {
                Toast.makeText(ServiceLocator.getContext(), getResources().getString(R.string.fo), Toast.LENGTH_LONG).show();
            } else {
                createItem((4608 == pendingType), resolvedItem, (String) pendingArg);

                clearPending();
            }
        }
    }

    /**
     * A null list is ignored, so any earlier pending request stays. obj carries a String name for
     * rename and create, and dest carries the FileItem folder for move and copy.
     */
    public void setPending(int type, List<FileItem> items, Object obj, Object dest) {
        if (items == null) {
            return;
        }

        pendingType = type;
        pendingItems = items;
        pendingArg = obj;
        pendingDest = dest;
    }
    /**
     * Only one pending request is kept at a time. clearPending resets the type to 0, which matches
     * no branch in performPending.
     */
    public List<FileItem> pendingItems = null;
    private int pendingType = 0;
    private Object pendingArg = null;
    private Object pendingDest = null;
    public void clearPending() {
        pendingType = 0;
        pendingItems = null;
        pendingArg = null;
        pendingDest = null;
    }

    /**
     * Deletes each non-null item and fires onDeleted whatever the result. On success it prefers
     * listener.onChanged and falls back to notifyListener only when no listener is set.
     */
    private void deleteAndReport(List<FileItem> items) {
        if (items == null) {
            return;
        }

        boolean isDeleted = false;
        for (FileItem item : items) {
            if (item == null) {
                continue;
            }

            if (item.delete()) {
                isDeleted = true;
            }
        }

        if (null != actionListener) {
            actionListener.onDeleted();
        }

        if (isDeleted) {
            if (null != listener) {
                listener.onChanged();
            } else {
                notifyListener();
            }

            Toast.makeText(ServiceLocator.getContext(), getResources().getString(R.string.d_), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(ServiceLocator.getContext(), getResources().getString(R.string.fo), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Moves by copying first, then deleting the source. The delete goes through a DocumentFile
     * when the source path needs document-tree access, and through FileItem.delete otherwise. The
     * view reloads after any successful copy, even if the delete then failed.
     */
    private void moveItem(FileItem dest, String name, FileItem src) {
        if (dest == null)
            return;

        if (TextUtils.isEmpty(name))
            return;
        boolean copyResult = copyRecursive(src.isDirectory(), src.getPath(), dest.getPath(), name);
        if (copyResult) {
            if (StorageUtils.needsDocumentPermission(context, src.getPath())) {
                DocumentFile file = SafUtils.getDocumentFileByPath(context, src.getPath());
                if (file != null) {
                    if (file.delete()) {
                        Toast.makeText(ServiceLocator.getContext(), getResources().getString(R.string.fn), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ServiceLocator.getContext(), getResources().getString(R.string.fo), Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(ServiceLocator.getContext(), getResources().getString(R.string.fo), Toast.LENGTH_LONG).show();
                }
            } else if (src.delete()) {
                Toast.makeText(ServiceLocator.getContext(), getResources().getString(R.string.fn), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(ServiceLocator.getContext(), getResources().getString(R.string.fo), Toast.LENGTH_LONG).show();
            }
            notifyListener();
        } else {
            Toast.makeText(ServiceLocator.getContext(), getResources().getString(R.string.fo), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies through copyRecursive, shows a success or failure toast, and always reloads
     * afterwards.
     */
    private void copyItem(FileItem src, String name, FileItem dest) {
        String[] paths1 = src.getPath().split("/");
        String[] paths2 = dest.getPath().split("/");

        String path1 = dest.getPath();
        FileHandler fileHandler = (FileHandler) ServiceLocator.getFactory().create(FileItem.class, FileHandler.class);
        boolean result = copyRecursive(src.isDirectory(), src.getPath(), dest.getPath(), name);
        if (result) {
            Toast.makeText(context, context.getResources().getString(R.string.d7), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.cv), Toast.LENGTH_SHORT).show();
        }
        notifyListener();
    }

    /**
     * When the destination needs no document-tree access, files and folders alike go through
     * FileUtils.copy to the joined path. Otherwise a file goes through copyFile, and a folder is
     * created with createDirectory and then filled child by child.
     */
    private boolean copyRecursive(boolean isFolder, String inputPath, String outputPath, String name) {
        boolean copyResult = false;
        File inputFile = new File(inputPath);

        // Destinations that need document access are written through document files
        if (StorageUtils.needsDocumentPermission(context, outputPath)) {
            DocumentFile file = SafUtils.getDocumentFileByPath(context, outputPath);
            if (file == null) {
                return false;
            } else if (!isFolder) {
                copyResult = copyFile(inputPath, outputPath, name);
            } else {
                DocumentFile pas = file.createDirectory(name);
                if (pas == null || !pas.exists()) {
                    return false;
                } else {
                    // The child destination is built by plain concatenation. For example, "/sd/x"
                    // and "photos" give "/sd/x/photos", which the recursive calls look up again as
                    // a document file.
                    String paths = outputPath + File.separator + name;
                    copyResult = true;

                    try {
                        for (File f : inputFile.listFiles()) {
                            boolean result = false;

                            if (f.isDirectory()) {
                                result = copyRecursive(isFolder, f.getAbsolutePath(), new File(paths).getAbsolutePath(), f.getName());
                            }
                            if (f.isFile()) {
                                result = copyFile(f.getAbsolutePath(), new File(paths).getAbsolutePath(), f.getName());
                            }
                            // One failed child makes the whole result false, but the loop keeps
                            // going, so the remaining children are still copied.
                            if (!result) {
                                copyResult = false;
                            }
                        }
                    } catch (Exception ex) {
                        // An exception, including one from listFiles returning null, marks the
                        // whole folder copy as failed.
                        copyResult = false;
                    }
                }
            }
        } else {
            String path = FileUtils.join(outputPath, name);
            copyResult = FileUtils.copy(inputPath, path);
        }
        return copyResult;
    }


    /**
     * Opens the source, returning false if it does not exist. For a destination that needs
     * document-tree access, it creates a file named name, with a MIME type taken from the name, in
     * that folder and writes to it through the content resolver.
     */
    private boolean copyFile(String src, String dest, String name) {
        FileInputStream in = null;
        OutputStream out = null;

        try {
            if (new File(src).exists()) {
                in = new FileInputStream(new File(src));
            } else {
                return false;
            }
            if (StorageUtils.needsDocumentPermission(context, dest)) {
                String path = dest;
                DocumentFile target = SafUtils.getDocumentFileByPath(context, path);

                if (target == null) {
                    return false;
                } else {
                    String mimetype = MimeTypes.getMimeType(name);
                    DocumentFile pas = target.createFile(mimetype, name);
                    if (pas == null) {
                        return false;
                    }
                    out = context.getContentResolver().openOutputStream(pas.getUri());
                }
            }
            if (out != null) {
                byte[] buf = new byte[StreamConfig.BUFFER_SIZE];
                int len;
                // Copies in chunks of StreamConfig.BUFFER_SIZE until read returns -1. Only len
                // bytes of each chunk are written, so a final 10-byte read writes just 10 bytes.
                while ((len = in.read(buf, 0, StreamConfig.BUFFER_SIZE)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
            }
        } catch (FileNotFoundException fnfe1) {
            fnfe1.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Errors while closing are only printed and do not change the returned result.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Builds the new path from the parent path, a separator and the new name. For example, if
     * getParent gives "/sd/a", the name "new.txt" gives "/sd/a/new.txt". The path refresh and the
     * reload happen whether or not the rename succeeded.
     */
    private void renameFile(FileItem item, String name) {
        if (item == null)
            return;
        if (TextUtils.isEmpty(name))
            return;
        String path = FileUtils.getParent(item.getPath());
        String newPath = path + File.separator + name;
        if (item.renameTo(newPath)) {
            Toast.makeText(context, context.getResources().getString(R.string.fn), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.fo), Toast.LENGTH_LONG).show();
        }
        AppStoreUtils.refreshPath(context, newPath);
        notifyListener();
    }

    /**
     * Creates a folder or a file called name inside item, depending on isFolder. It reports
     * success to the listener and shows a toast; an empty name or null item returns without doing
     * anything.
     */
    private void createItem(boolean isFolder, FileItem item, String name) {
        if (item == null)
            return;

        if (TextUtils.isEmpty(name))
            return;
        boolean result = false;
        if (isFolder) {
            result = item.createFolder(name);

            if (result) {
                if (null != listener) {
                    listener.onChanged();
                } else {
                    notifyListener();
                }
                notifyListener();
                Toast.makeText(context, context.getResources().getString(R.string.fn), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.fo), Toast.LENGTH_LONG).show();
            }
        } else {
            result = item.createFile(name);

            if (result) {
                if (null != listener) {
                    listener.onChanged();
                } else {
                    notifyListener();
                }
                notifyListener();
                Toast.makeText(context, context.getResources().getString(R.string.fn), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.fo), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Checks or unchecks every entry, then syncs the toolbars the same way onItemCheckChanged
     * does. With nothing checked it sets the count, for example "0" plus the suffix, and leaves
     * selection mode.
     */
    public void selectAll(boolean isCheck){
        setAllItemCheck(isCheck);
        final int size = recycleView.getCheckItemList().size();
        if (size > 0){
            defaultToolbar.setVisibility(GONE);
            selectionToolbar.setVisibility(VISIBLE);
            countText.setText(recycleView.getCheckItemList().size() + getResources().getString(R.string.eg));
            setToolbarItems(1 == size);
            if (4097 == displayType) {
                setDisplayType(4098);
            }
        }
        else{
            countText.setText(recycleView.getCheckItemList().size() + getResources().getString(R.string.eg));
            if (4098 == displayType) {
                setDisplayType(4097);
            }
        }
    }

    public void setAllItemCheck(boolean check) {
        recycleView.setAllItemCheck(check);
    }

    public boolean hasCheckedItems() {
        return recycleView.getCheckItemList().size() > 0;
    }

    /**
     * Defaults to true, so list clicks and checks work until setCanClickItem(false) is called.
     */
    private boolean canClickItem = true;
    public void setCanClickItem(boolean canClickItem){
        this.canClickItem = canClickItem;
    }

    /**
     * Callbacks to the host: onDirectoryChanged after navigation or a reload in types 4097 and
     * 4099, onFolderEntered for folder clicks in type 4098, and onChanged as a plain reload
     * request.
     */
    public interface DirectoryListener {

        void onDirectoryChanged(FileItem item);

        void onFolderEntered(FileItem folder);

        void onChanged();
    }

}
