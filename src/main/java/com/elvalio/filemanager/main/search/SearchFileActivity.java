/*
 * Lets the user search files by name and browse folders found among the results. Submitting a
 * keyword runs `searchByName` on a background task through `asyncRunner`. The completion callback
 * then fills `fileView` or shows the no-data message, and logs an outcome event. Opening a
 * directory result switches `fileView` from result-list mode to folder mode and records
 * `rootPath`. Back presses walk up the folders until `rootPath` is reached, then restore the
 * cached results. Each copy, delete or rename finish reruns the last keyword search.
 */
package com.elvalio.filemanager.main.search;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.base.BaseActivity;
import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.model.entry.AppDataService;
import com.elvalio.filemanager.model.entry.DirectoryListener;
import com.elvalio.filemanager.model.entry.FileActionListener;
import com.elvalio.filemanager.model.entry.FileItem;
import com.elvalio.filemanager.main.storage.filemanager.FileManagerView;
import com.elvalio.filemanager.view.SearchBar;
import com.elvalio.filemanager.view.toast.ToastHelper;

import java.util.List;

import org.json.JSONObject;

import obnerel.li.AdFactory;
import obnerel.li.framework.intf.TaskCallback;
import obnerel.li.framework.intf.TaskManager;
import obnerel.li.utils.EventLogger;
import obnerel.li.utils.JsonUtils;

public class SearchFileActivity extends BaseActivity {

    /**
     * Fetched from `ServiceLocator` in `initViews` and used both for name searches and for listing
     * a folder's contents, so `initViews` must run before `search` or `loadDirectory`.
     */
    private AppDataService fileSearcher;
    /**
     * Receives folder contents requested by `loadDirectory`; only `onLoaded` acts, passing the
     * items to `fileView`.
     */
    private DirectoryListener listCallback;
    /**
     * Written on the background thread in `doInBackground`, then read in `onComplete` and when
     * back returns to the list. It may hold null if the search returns null.
     */
    private List<FileItem> searchResults;
    private TaskManager asyncRunner;

    /**
     * Path of the first folder opened from the result list; a back press at this path leaves
     * folder browsing.
     */
    private String rootPath;
    private String currentPath;
    /**
     * Last submitted query, reused by the copy, delete and rename callbacks to repeat the search.
     */
    private String keyword;
    /**
     * True while `fileView` shows a folder instead of the result list; it decides what back
     * presses and search completion do.
     */
    private boolean browsingFolder = false;

    /**
     * Values sent as the "result" parameter by `logResult`.
     */
    private final int RESULT_FOUND = 0;
    private final int RESULT_EMPTY_KEYWORD = 1;
    private final int RESULT_OTHER = 2;
    private final int RESULT_NO_DATA = 3;

    /**
     * Assigned by `SearchFileActivity_ViewBinding` from the layout.
     */
    @BindView(R.id.j9) SearchBar searchBar;
    @BindView(R.id.e7) FileManagerView fileView;
    @BindView(R.id.ij) ProgressBar progressBar;
    @BindView(R.id.ll) TextView tvMessageNoData;

    @Override
    protected int getLayoutId() {
        return R.layout.al;
    }

    @Override
    protected void initViews() {
        fileSearcher = ServiceLocator.getInstance().getService(AppDataService.class);

        searchBar.requestSearchFocus();
        searchBar.setListener(new SearchBar.SearchListener() {
            @Override
            public void onSearch() {
                // An empty keyword never starts a search; it shows a toast and logs
                // `RESULT_EMPTY_KEYWORD`.
                keyword = searchBar.getText();
                if (!TextUtils.isEmpty(keyword)) {
                    // the results show as a result list, also when typed while browsing a folder of them
                    fileView.setType(4098);
                    browsingFolder = false;
                    showProgress();
                    search(keyword);
                } else {
                    ToastHelper.show(getApplicationContext(), getResources().getString(R.string.d5), Toast.LENGTH_LONG);
                    logResult(RESULT_EMPTY_KEYWORD);
                }
            }

            @Override
            public void onClose() {
                finish();
            }
        });

        listCallback = new DirectoryListener() {
            @Override
            public void onLoading() {}

            @Override
            public void onReady() {}

            @Override
            public void onLoaded(List matchedItems) {
                fileView.setListItem(matchedItems);
            }
        };

        fileView.setListener(new FileManagerView.DirectoryListener() {
            @Override
            public void onChanged() {

            }

            @Override
            public void onFolderEntered(FileItem fileRecord) {
                // Null items and non-directory items are ignored here.
                if (fileRecord == null) return;
                if (fileRecord.isDirectory())
                {
                    // Only the first folder entered from the result list becomes `rootPath`;
                    // deeper folders only update `currentPath`.
                    if (!browsingFolder)
                    {
                        rootPath = fileRecord.getPath();
                        // leave the result list and browse the folder
                        fileView.setType(4097);
                        browsingFolder = true;
                    }

                    currentPath = fileRecord.getPath();

                    fileView.setDirectory(fileRecord);
                }
            }

            @Override
            public void onDirectoryChanged(FileItem o) {
                // Each directory change reloads that folder asynchronously; the items arrive
                // through `listCallback`.
                currentPath = o.getPath();

                loadDirectory(o);
            }
        });

        fileView.setActionListener(new FileActionListener() {
            @Override
            public void onRenamed(String path) {

            }

            @Override
            public void onCopied() {
                // The last search is repeated so the list reflects the changed files; the progress
                // bar stays up until `onComplete`.
                showProgress();
                search(keyword);
            }

            @Override
            public void onDeleted() {
                showProgress();
                search(keyword);
            }

            @Override
            public void onRenameFinished() {
                showProgress();
                search(keyword);
            }
        });

        // show the view as a search result list
        fileView.setType(4098);

        // Created last in `initViews`, before the user can submit a search that needs it.
        asyncRunner = AdFactory.getInstance().create(TaskManager.class);
    }

    /**
     * Builds {"result": code} and logs it under category "search", event "search_result".
     */
    private void logResult(int result)
    {
        JSONObject params = new JSONObject();
        JsonUtils.put(params, "result", result);
        EventLogger.logEvent("search", "search_result", params);
    }

    private void showProgress()
    {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress()
    {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The query is captured as final, so the background thread uses the text from submission time
     * even if `keyword` changes meanwhile.
     */
    private void search(final String query) {
        asyncRunner.execute(new TaskCallback() {
            @Override
            public void doInBackground() {
                searchResults = fileSearcher.searchByName(query, 1);
            }

            @Override
            public void onComplete() {
                // The view fields are nulled by `unbind`; a task finishing after that returns here
                // without touching views or logging.
                if (tvMessageNoData == null) return;
                hideProgress();
                // browsing a folder of the results (a file changed there): the folder is read again
                if (browsingFolder) fileView.notifyListener();
                else fileView.setListItem(searchResults);
                // Null and empty both count as no results. For example, zero matches on the result
                // list shows the message; in folder mode the message stays hidden, but
                // `RESULT_NO_DATA` is still logged.
                boolean isEmpty = searchResults == null || searchResults.size() == 0;
                tvMessageNoData.setVisibility(isEmpty && !browsingFolder?View.VISIBLE:View.GONE);

                if (isEmpty) {
                    logResult(RESULT_NO_DATA);
                }
                else
                {
                    logResult(RESULT_FOUND);
                }
            }

            @Override
            public void onMessage(Message msg) {

            }
        });
    }

    private void loadDirectory(FileItem dir) {
        if (dir == null) return;
        fileSearcher.loadDirectoryItems(dir, listCallback);
    }

    @Override
    public void onBackPressed() {
        // Inside a browsed folder, back at `rootPath` restores the cached results without
        // searching again. Deeper down, it first clears any selection and then moves up one level
        // in the same press. Outside folder mode, the default handling finishes the activity.
        if (browsingFolder)
        {
            if (rootPath.equals(currentPath))
            {
                fileView.setType(4098);
                fileView.setListItem(searchResults);
                browsingFolder = false;
            }
            else {
                if (fileView.hasCheckedItems()) fileView.setAllItemCheck(false);
                fileView.handleBack();
            }
        }
        else super.onBackPressed();
    }
}
