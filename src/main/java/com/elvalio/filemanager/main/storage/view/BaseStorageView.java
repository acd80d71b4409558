/*
 * Base for storage screens built as FrameLayouts inside an Activity. The constructor casts its
 * Context to Activity, marks the view as needing work and obtains a TaskManager from AdFactory.
 * Subclasses inflate their layout and then call initProgressBar, after which showLoading and
 * hideLoading toggle the bar; before that, both calls do nothing. A detached flag records removal
 * from the window.
 */
package com.elvalio.filemanager.main.storage.view;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.freefilemanager.explorer.R;

import obnerel.li.AdFactory;
import obnerel.li.framework.intf.TaskManager;

public abstract class BaseStorageView extends FrameLayout {
    protected Context context = null;
    protected Activity activity = null;
    protected boolean needWork = false;
    private boolean detached = false;
    protected TaskManager taskManager;

    private ProgressBar loadingBar;

    protected void initProgressBar() {
        loadingBar = (ProgressBar) findViewById(R.id.ij);
    }

    protected void showLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(VISIBLE);
        }
    }

    protected void hideLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(GONE);
        }
    }

    public abstract String getTitle();

    public boolean handleAction(int action) {
        return false;
    }

    public BaseStorageView(Context context) {
        super(context);
        this.context = context;
        // The Context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) this.context;
        setupWorkspace();
    }

    public void refresh() {

    }

    private void setupWorkspace() {
        setNeedWork(true);
        taskManager =
                AdFactory.getInstance().create(TaskManager.class);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Never reset in this class, so isDetached stays true after the first detach.
        detached = true;
    }

    protected boolean isDetached() {
        return detached;
    }

    public void setNeedWork(boolean enable) {
        needWork = enable;
    }
}
