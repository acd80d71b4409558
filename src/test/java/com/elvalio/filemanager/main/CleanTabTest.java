package com.elvalio.filemanager.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.core.clean.CleanManager;
import com.elvalio.filemanager.core.clean.ScanListener;
import com.elvalio.filemanager.main.classify.CategoryActivity;
import com.elvalio.filemanager.main.clean.CleanCompleteActivity;
import com.elvalio.filemanager.main.clean.CleanFragment;
import com.elvalio.filemanager.main.clean.CleanSelectActivity;
import com.elvalio.filemanager.model.entry.AppDataService;
import com.elvalio.filemanager.view.ScanAnimationView;
import com.freefilemanager.explorer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import obnerel.li.utils.StorageUtils;

/** The Clean tab: storage use, a scan from the Scan button, the junk rows, cleaning the chosen items and the result page. */
@RunWith(RobolectricTestRunner.class)
public class CleanTabTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void scanListsTheJunkAndCleaningDeletesTheChosenItems() throws Exception {
        // ShadowStatFs counts in 4096-byte blocks: 1000 blocks make 4,096,000 bytes, and 1000 −
        // 250 free leaves 750 used, or 3,072,000 bytes.
        ShadowStatFs.registerStats(StorageUtils.getStoragePath(), 1000, 250, 250); // 4.10 MB, 3.07 MB used
        AppHost.write("DCIM/p.jpg", 5000);
        File cache = AppHost.write("Android/data/" + app.getPackageName() + "/cache/c.tmp", 2000);
        File leftover = new File(StorageUtils.getStoragePath(), "Android/data/com.gone.app");
        assertTrue(leftover.mkdirs());
        File apk = AppHost.write("Download/old.apk", 3000);
        // the splash has started the media lists
        AppHost.registerMediaStore();
        AppDataService data = ServiceLocator.getInstance().getService(AppDataService.class);
        data.startRefresh(3);
        data.startLoading();
        MainActivity main = AppHost.startMain();
        main.viewpager.setCurrentItem(0);
        View page = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Keeps the view of the last CleanFragment found; page stays null if the manager holds
            // none, and every lookup below then throws.
            page = fragment instanceof CleanFragment ? fragment.getView() : page;
        }
        View tab = page;
        assertEquals(app.getString(R.string.aa) + "\n3.07 MB/4.10 MB", text(tab, R.id.kw));
        // The sizes are filled in asynchronously, so the first one is awaited before the others
        // are read.
        AppHost.await(() -> text(tab, R.id.cu).equals("5.00 kB"));
        assertEquals("3.00 kB", text(tab, R.id.ck));
        // 3,072,000 used bytes less 5000, 3000 and 3000 leaves 3,061,000, formatted the way the
        // app formats sizes.
        assertEquals(Formatter.formatFileSize(app, 3072000 - 5000 - 3000 - 3000), text(tab, R.id.ct));
        // the native ad cell
        assertTrue(((ViewGroup) tab.findViewById(R.id.eb)).getChildCount() > 0);

        // what the tab shows when the scan starts and when it ends
        ScanAnimationView scanView = tab.findViewById(R.id.j1);
        List<String> seen = new ArrayList<>();
        ServiceLocator.getInstance().getService(CleanManager.class).addListener(new ScanListener() {
            // Each callback records the tab's state at that moment: the button's text, whether the
            // animation runs, and whether the other view is shown.
            public void onScanStart() { seen.add(text(tab, R.id.bv) + " " + scanView.isScanning() + " " + tab.findViewById(R.id.ew).isShown()); }
            public void onScanFinish(long size, int type) { seen.add(text(tab, R.id.bv) + " " + scanView.isScanning() + " " + tab.findViewById(R.id.ew).isShown()); }
            public void onScanProgress(int count, long size) { }
            public void onScanCancel() { }
        });
        tab.findViewById(R.id.bv).performClick();
        // Four start or finish callbacks are expected; only the last one finds the tab back at
        // rest.
        AppHost.await(() -> seen.size() == 4);
        String scanning = app.getString(R.string.fy) + " true false", idle = app.getString(R.string.fx) + " false true";
        assertEquals(java.util.Arrays.asList(scanning, scanning, scanning, idle), seen);

        // Each row starts the select page with its own "type" extra, and the list shows what the
        // scan found for that row.
        assertEquals("[" + app.getPackageName() + "]", names(openRow(main, tab, R.id.l4, 101)).toString());
        assertEquals("[com.gone.app]", names(openRow(main, tab, R.id.lv, 102)).toString());
        assertEquals("[old.apk]", names(openRow(main, tab, R.id.ky, 103)).toString());
        assertEquals(3, openRow(main, tab, R.id.ln, 104).getAdapter().getItemCount());

        // after the scan the button opens all the junk; the APK is unticked, the rest cleaned
        RecyclerView all = openRow(main, tab, R.id.bv, -1);
        Activity select = (Activity) all.getContext();
        // Tapping the APK's row unticks it, so the clean below leaves that file alone.
        all.findViewHolderForAdapterPosition(names(all).indexOf("old.apk")).itemView.performClick();
        select.findViewById(R.id.bv).performClick();
        // Cleaning runs after the click returns; the start of the result page marks its end.
        AppHost.await(() -> shadowOf(select).peekNextStartedActivity() != null);
        Intent done = shadowOf(select).getNextStartedActivity();
        // The whole cache folder goes, not only its file.
        assertFalse(cache.getParentFile().exists());
        assertFalse(leftover.exists());
        assertTrue(apk.exists());
        assertTrue(select.isFinishing());

        CleanCompleteActivity complete = Robolectric.buildActivity(CleanCompleteActivity.class, done).setup().get();
        // 2.00 kB is the 2000-byte cache file; the leftover folder is empty and adds nothing.
        assertNotNull(AppHost.findText(complete, app.getString(R.string.ba) + " 2.00 kB " + app.getString(R.string.e1)));
        ListView list = (ListView) complete.findViewById(R.id.ip);
        String[] tags = {"video", "music", "photo"};
        for (int i = 0; i < 3; i++) {
            // Position 0 is not a category: row i + 1 opens the category with index i.
            list.performItemClick(null, i + 1, i + 1);
            Intent category = shadowOf(complete).getNextStartedActivity();
            assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
            assertEquals(i, category.getIntExtra("index", -1));
            assertEquals(tags[i], category.getStringExtra("tag"));
        }
    }

    /** Taps a row of the tab and opens the junk list it starts; returns the list once laid out. */
    private RecyclerView openRow(MainActivity main, View tab, int row, int type) throws Exception {
        tab.findViewById(row).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type, intent.getIntExtra("type", 0));
        CleanSelectActivity select = Robolectric.buildActivity(CleanSelectActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) select.findViewById(R.id.ip);
        // Without a measure and layout the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition returns null; every item must fit in 800 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.m2));
        }
        return names;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
