package com.elvalio.filemanager.core.app.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.elvalio.filemanager.core.ServiceLocator;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;


/** The app list holds the user-installed apps by name and follows installs and removals. */
@RunWith(RobolectricTestRunner.class)
public class AppListPresenterTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void listsUserAppsAndFollowsInstallsAndRemovals() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(packageInfo("com.example.zeta", "Zeta", 0));
        packages.installPackage(packageInfo("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM));
        AppListPresenter presenter = ServiceLocator.getInstance().getService(AppListPresenter.class);
        presenter.init();
        presenter.startWatching();
        presenter.addListener(new AppListListener() {
            @Override public void onAllDataLoaded() { events.add("loaded"); }
            @Override public void onDataRefreshed() { events.add("refreshed"); }
            @Override public void onItemAdded(List<AppInfo> all, int index) { events.add("added " + all.get(index).getName() + " at " + index); }
            @Override public void onItemRemoved(List<AppInfo> all, int index) { events.add("removed " + index); }
        });
        presenter.loadApps(app);
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("loaded"), events);
        assertTrue(packageNames(presenter).contains("com.example.zeta"));
        assertFalse(packageNames(presenter).contains("com.example.system"));
        assertEquals(4, presenter.getApps().get(packageNames(presenter).indexOf("com.example.zeta")).getSize());

        packages.installPackage(packageInfo("com.example.alpha", "Alpha", 0));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.alpha")));
        shadowOf(Looper.getMainLooper()).idle();
        int zeta = packageNames(presenter).indexOf("com.example.zeta");
        packages.removePackage("com.example.zeta");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.zeta")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "added Alpha at 0", "removed " + zeta), events);
        assertTrue(packageNames(presenter).contains("com.example.alpha"));
        assertFalse(packageNames(presenter).contains("com.example.zeta"));
        presenter.stopWatching();
        presenter.release();
        assertTrue(presenter.getApps().isEmpty());
    }

    private static PackageInfo packageInfo(String packageName, String label, int flags) throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), packageName + ".apk");
        Files.write(apk.toPath(), label.getBytes());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = apk.getPath();
        return info;
    }

    private static List<String> packageNames(AppListPresenter presenter) {
        List<String> names = new ArrayList<>();
        for (AppInfo info : presenter.getApps()) {
            names.add(info.getPackageName());
        }
        return names;
    }
}
