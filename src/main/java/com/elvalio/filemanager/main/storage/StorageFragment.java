/*
 * Hosts the storage browser. On setup it collects storage paths, registers each with
 * `StorageFileView`, and places a single `StorageFileView` in the container. It also wires
 * file-action callbacks that bring back the custom toolbar. The back handler finds a
 * `FileManagerView` by id and either clears its selection or steps up one directory unless already
 * at a storage root. It records the outcome in the public flags `hasCheckedItems` and
 * `isAtStorageRoot` for the caller. A reflection helper returns the first removable volume path.
 */
package com.elvalio.filemanager.main.storage;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.base.BaseFragment;
import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.model.entry.FileActionListener;
import com.elvalio.filemanager.main.storage.filemanager.FileManagerView;
import com.elvalio.filemanager.main.storage.view.StorageFileView;
import com.elvalio.filemanager.view.MyToolbar;
import com.elvalio.filemanager.view.toast.ToastHelper;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import obnerel.li.utils.StorageUtils;

public class StorageFragment extends BaseFragment {

    private FrameLayout container = null;
    private ViewPager viewPager = null;
    private MyToolbar customToolbar = null;
    private Toolbar toolbar = null;
    private TextView countText = null;

    /**
     * Public so hosting code can reach the view directly.
     */
    public StorageFileView storageView = null;
    private FileManagerView fileManagerView = null;
    /**
     * Set by `onBackPressed`; since that method returns false in every branch, callers read these
     * flags to decide what to do next.
     */
    public boolean isAtStorageRoot = false;
    public boolean hasCheckedItems = false;

    @Override
    protected int getLayoutId() {
        return R.layout.bt;
    }

    @Override
    protected void initViews(View source) {
        // The container comes from the fragment's own view; the other views come from the hosting
        // activity, so the activity layout must contain those ids.
        container = (FrameLayout)getView().findViewById(R.id.em);
        countText = (TextView)getActivity().findViewById(R.id.lc);
        customToolbar = (MyToolbar)getActivity().findViewById(R.id.kl);
        toolbar = (Toolbar)getActivity().findViewById(R.id.km);
        viewPager = (ViewPager)getActivity().findViewById(R.id.mi);

        String[] paths = StorageUtils.getStoragePaths(ServiceLocator.getContext());
        // With no storage paths, no view is added and the mount check is skipped.
        if (paths == null) return;

        // Cleared first so the container ends up holding only the new `storageView`.
        container.removeAllViews();

        for (String path: paths) {
            StorageFileView.setOperationPath(path);
        }

        storageView = new StorageFileView(getContext(), countText, customToolbar, toolbar);
        container.addView(storageView);

        storageView.setActionListener(new FileActionListener() {
            @Override
            public void onRenamed(String path) {

            }

            @Override
            public void onCopied() {
                // After any copy, delete or rename finish, the custom toolbar is shown and the
                // standard toolbar hidden.
                customToolbar.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);
            }

            @Override
            public void onDeleted() {
                customToolbar.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);
            }

            @Override
            public void onRenameFinished() {
                customToolbar.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);
            }
        });

        // If primary storage is not mounted, a long toast is shown instead of the removable-volume
        // lookup.
        if (isStorageMounted()) {
            getRemovableStoragePath(context);
        }
        else
        {
            ToastHelper.show(context, context.getResources().getString(R.string.eq), Toast.LENGTH_LONG);
        }
    }

    /**
     * True only for exactly `MEDIA_MOUNTED`; read-only or absent media counts as not mounted.
     */
    private boolean isStorageMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Uses reflection to call `StorageManager.getVolumeList` and
     * `StorageVolume.getPath`/`isRemovable`. It returns the path of the first volume, in list
     * order, that reports removable. It returns null when none is removable or when any of the
     * four caught reflection exceptions occurs; those are printed.
     */
    public static String getRemovableStoragePath(Context mContext) {

        //获取StorageManager
        StorageManager sm = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
        //获得StorageVolume[]
        Class<?> volumeClass = null;
        try {
            volumeClass = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = sm.getClass().getMethod("getVolumeList");
            Method getPath = volumeClass.getMethod("getPath");
            Method isRemovable = volumeClass.getMethod("isRemovable");
            Object result = getVolumeList.invoke(sm);
            // The volume list is read as an array through `java.lang.reflect.Array`, so no
            // compile-time element type is needed.
            final int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String path = (String) getPath.invoke(storageVolumeElement);
                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                if (removable) {
                    return path;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public boolean onBackPressed() {
            // Looked up by id on every back press.
            fileManagerView = (FileManagerView)getView().findViewById(R.id.eu);

            // With items selected, the press only clears the selection and sets `hasCheckedItems`;
            // no navigation happens.
            if (fileManagerView.recycleView.getCheckItemList().size() > 0) {
                hasCheckedItems = true;
                fileManagerView.selectAll(false);
                return false;
            } else {
                hasCheckedItems = false;
                // handle back path
                String[] paths = StorageUtils.getStoragePaths(ServiceLocator.getContext());

                // A null `currentPath` counts as a root. Otherwise it must equal one storage path
                // exactly, and the loop stops at the first match so the flag stays true. For
                // example, with paths "/a" and "/b", the path "/a/Docs" matches neither, the flag
                // ends false, and `handleBack` runs.
                if (fileManagerView.currentPath == null) {
                    isAtStorageRoot = true;
                } else if (paths != null && paths.length > 0) {
                    for (String path : paths) {
                        if (fileManagerView.currentPath.equals(path)) {
                            isAtStorageRoot = true;
                            break;
                        } else {
                            isAtStorageRoot = false;
                        }
                    }
                } else {
                    isAtStorageRoot = false;
                }

                if (!isAtStorageRoot) fileManagerView.handleBack();
            }
        // Always false; the public flags carry the result.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
