/*
 * Keeps the list of non-system apps sorted by name, ignoring case. loadApps reads every installed
 * app on a TaskManager task created in init and swaps in the new list when the task completes. The
 * package receiver then inserts or removes single entries and reports each position to the
 * listeners. Every insert relies on the list already being sorted by BY_NAME.
 */
package com.elvalio.filemanager.core.app.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import com.elvalio.filemanager.core.ServiceLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import obnerel.li.CoreModule;
import obnerel.li.framework.impl.ListenerManager;
import obnerel.li.framework.intf.TaskCallback;
import obnerel.li.framework.intf.TaskManager;

/**
 * 用户安装的（非系统）应用，按名称排序；收到安装、卸载广播时增删一项并通知位置。
 */
public class AppListPresenterImpl extends ListenerManager<AppListListener> implements AppListPresenter {
    /**
     * Ordering used both for the full sort and for binarySearch on insert; the two must match, or
     * insert positions go wrong.
     */
    private static final Comparator<AppInfo> BY_NAME = (a, b) -> a.getName().compareToIgnoreCase(b.getName());

    private final Context context = ServiceLocator.getContext();
    private TaskManager taskManager;
    private List<AppInfo> apps = new ArrayList<>();

    private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The scheme-specific part of the package: URI is the package name.
            String packageName = intent.getData().getSchemeSpecificPart();
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                onPackageAdded(context.getPackageManager(), packageName);
            } else {
                onPackageRemoved(packageName);
            }
        }
    };

    @Override
    public void init() {
        taskManager = CoreModule.getFactory().create(TaskManager.class);
    }

    @Override
    public void startWatching() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter matches
        // none of them.
        filter.addDataScheme("package");
        context.registerReceiver(packageReceiver, filter);
    }

    @Override
    public void stopWatching() {
        context.unregisterReceiver(packageReceiver);
    }

    @Override
    public void loadApps(Context activity) {
        final PackageManager pm = activity.getPackageManager();
        taskManager.execute(new TaskCallback() {
            // Filled on the task and assigned to apps only in onComplete, so the list that readers
            // see is replaced whole rather than filled in place.
            private final List<AppInfo> loaded = new ArrayList<>();

            @Override
            public void doInBackground() {
                for (ApplicationInfo info : pm.getInstalledApplications(0)) {
                    // Skips apps flagged FLAG_SYSTEM, keeping only user-installed ones.
                    if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        loaded.add(toAppInfo(pm, info));
                    }
                }
                Collections.sort(loaded, BY_NAME);
            }

            @Override
            public void onComplete() {
                apps = loaded;
                notifyListeners(AppListListener::onAllDataLoaded);
            }

            @Override
            public void onMessage(Message msg) {
            }
        });
    }

    @Override
    public List<AppInfo> getApps() {
        return apps;
    }

    @Override
    public void release() {
        // With the task manager dropped, loadApps needs init to run again first.
        taskManager = null;
        apps = new ArrayList<>();
    }

    private void onPackageAdded(PackageManager pm, String packageName) {
        ApplicationInfo info;
        try {
            info = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return;
        }
        AppInfo app = toAppInfo(pm, info);
        // Insertion point from binarySearch: with names [Alpha, Chess], adding Beta returns -2, so
        // index = -(-2) - 1 = 1. An equal name returns its own index, and the new app goes before
        // it.
        int found = Collections.binarySearch(apps, app, BY_NAME);
        int index = found < 0 ? -found - 1 : found;
        apps.add(index, app);
        notifyListeners(listener -> listener.onItemAdded(apps, index));
    }

    private void onPackageRemoved(String packageName) {
        // Removes only the first entry with that package name; an unknown name changes nothing and
        // notifies no one.
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).getPackageName().equals(packageName)) {
                apps.remove(i);
                // Copied into a final local so the lambda can capture it.
                int index = i;
                notifyListeners(listener -> listener.onItemRemoved(apps, index));
                return;
            }
        }
    }

    private static AppInfo toAppInfo(PackageManager pm, ApplicationInfo info) {
        // File.length returns 0 if the APK path cannot be read.
        return new AppInfo(info.packageName, info.loadLabel(pm).toString(), info.loadIcon(pm),
            new File(info.sourceDir).length());
    }
}
