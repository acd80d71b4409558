/*
 * Connects `SearchFileActivity`'s four `@BindView` fields to views in a layout and releases them
 * again. The constructor looks up each id in `source` through ButterKnife's `Utils`, which throws
 * if a view is missing or of the wrong type. `unbind` nulls those fields and the stored target, so
 * a second `unbind` throws `IllegalStateException`.
 */
package com.elvalio.filemanager.main.search;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.main.storage.filemanager.FileManagerView;
import com.elvalio.filemanager.view.SearchBar;

public class SearchFileActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first `unbind`; null marks the bindings as cleared.
     */
    private SearchFileActivity target;

    public SearchFileActivity_ViewBinding(SearchFileActivity target, View source) {
        this.target = target;

        target.searchBar = Utils.findRequiredViewAsType(source, R.id.j9, "field 'searchBar'", SearchBar.class);
        target.fileView = Utils.findRequiredViewAsType(source, R.id.e7, "field 'fileView'", FileManagerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.ij, "field 'progressBar'", ProgressBar.class);
        target.tvMessageNoData = Utils.findRequiredViewAsType(source, R.id.ll, "field 'tvMessageNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchFileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchBar = null;
        target.fileView = null;
        target.progressBar = null;
        target.tvMessageNoData = null;
    }
}
