package com.elvalio.filemanager.main;

import static com.elvalio.filemanager.main.AppHost.await;
import static com.elvalio.filemanager.main.AppHost.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;

import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.main.classify.CategoryActivity;
import com.elvalio.filemanager.main.classify.holder.ClassifyHolder;
import com.elvalio.filemanager.main.clean.CleanCompleteActivity;
import com.elvalio.filemanager.model.entry.AppDataService;
import com.elvalio.filemanager.model.entry.DirectoryListener;
import com.elvalio.filemanager.model.entry.FileItem;
import com.freefilemanager.explorer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import obnerel.li.utils.StorageUtils;

/** The Classify tab and the screens it opens, on files planted on the emulated storage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ClassifyTabTest {

    @Test
    public void classifyTabShowsCategoriesStorageCardsAdAndRecentGroups() throws Exception {
        AppHost.write("Download/report.pdf", 10);
        File old = AppHost.write("DCIM/old.jpg", 10);
        old.setLastModified(System.currentTimeMillis() - 2 * 3600_000L);
        // 1000 blocks of 4 KB, 250 free: 75% used
        ShadowStatFs.registerStats(StorageUtils.getStoragePath(), 1000, 250, 250);
        MainActivity main = AppHost.startMain();
        await(() -> findText(main, "Within 24 hours") != null);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.ip);
        List<String> texts = new ArrayList<>();
        AppHost.texts(list, texts);
        String used = Formatter.formatFileSize(main, 750 * 4096L);
        String free = Formatter.formatFileSize(main, 250 * 4096L);
        assertEquals("[Videos, Music, Images, Documents, APK, Downloads, Archives, Favorites, Private, 75%, Internal storage, "
                + used + ", " + free + "]", texts.subList(0, 13).toString());
        // the native ad cell, then the newest group open with the download and the older one closed
        List<String> rest = texts.subList(13, texts.size());
        int groups = rest.indexOf("Within 1 minute");
        assertTrue(rest.toString(), rest.subList(0, groups).contains("Placeholder ad from the AppLovin stand-in"));
        assertEquals("[Within 1 minute, Download, report.pdf, Within 24 hours]", rest.subList(groups, rest.size()).toString());
        assertNull(findText(main, "old.jpg"));
        tap(main, "Within 24 hours");
        assertNotNull(findText(main, "old.jpg"));
        tap(main, "Within 1 minute");
        assertNull(findText(main, "report.pdf"));
        // the gap between the storage cards stays one divider however often the list is bound again
        RecyclerView cards = ((ClassifyHolder) list.findViewHolderForAdapterPosition(1)).mRecyclerView;
        int gap = cards.getChildAt(1).getTop() - cards.getChildAt(0).getBottom();
        list.getAdapter().notifyDataSetChanged();
        AppHost.idle(100);
        cards = ((ClassifyHolder) list.findViewHolderForAdapterPosition(1)).mRecyclerView;
        assertEquals(gap, cards.getChildAt(1).getTop() - cards.getChildAt(0).getBottom());

        tap(main, "Internal storage");
        assertEquals(2, main.viewpager.getCurrentItem());
    }

    @Test
    public void aCategoryCellOpensItsSortableListWhoseFilesOpen() throws Exception {
        AppHost.write("Music/b.mp3", 30);
        AppHost.write("Music/a.mp3", 10);
        MainActivity main = AppHost.startMain();
        tap(main, "Music");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), opened.getComponent().getClassName());
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, opened).setup().get();
        ViewPager pages = (ViewPager) category.findViewById(R.id.mi);
        assertEquals(1, pages.getCurrentItem());
        await(() -> findText(category, "a.mp3") != null);
        assertTrue(order(category).toString(), order(category).indexOf("a.mp3") < order(category).indexOf("b.mp3"));

        // sort by size: the larger file comes first
        tap(category, "Sort by");
        Dialog sort = ShadowDialog.getLatestDialog();
        sort.findViewById(R.id.mr).performClick();
        sort.findViewById(R.id.el).performClick();
        await(() -> order(category).indexOf("b.mp3") < order(category).indexOf("a.mp3"));

        tap(category, "a.mp3");
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().getPath().endsWith("/Music/a.mp3"));

        // the clean result's three suggestions open the video, music and photo lists
        CleanCompleteActivity done = Robolectric.buildActivity(CleanCompleteActivity.class).setup().get();
        for (String[] suggestion : new String[][]{{"Videos", "0"}, {"Music", "1"}, {"Photos", "2"}}) {
            View row = findText(done, suggestion[0]);
            while (!(row.getParent() instanceof ListView)) {
                row = (View) row.getParent();
            }
            ListView list = (ListView) row.getParent();
            list.performItemClick(row, list.getPositionForView(row), 0);
            Intent intent = shadowOf(done).getNextStartedActivity();
            assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(Integer.parseInt(suggestion[1]), intent.getIntExtra("index", -1));
        }
    }

    @Test
    public void aFavouriteAppearsInItsFolderOpensAndIsRemoved() throws Exception {
        AppHost.write("DCIM/cat.jpg", 10);
        MainActivity main = AppHost.startMain();
        // the splash starts the data refresh that reads the favourites
        AppDataService data = ServiceLocator.getInstance().getService(AppDataService.class);
        boolean[] refreshed = {false};
        data.addListener(new DirectoryListener<FileItem>() {
            public void onLoading() {
                refreshed[0] = true;
            }

            public void onLoaded(List<FileItem> items) {
            }

            public void onReady() {
            }
        });
        data.startRefresh(3);
        await(() -> refreshed[0]);
        tap(main, "Images");
        CategoryActivity images = Robolectric.buildActivity(CategoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        await(() -> findText(images, "cat.jpg") != null);
        View row = findText(images, "cat.jpg");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        // back from a selection clears it and leaves the list open
        row.performLongClick();
        images.onBackPressed();
        images.onBackPressed();
        assertFalse(images.isFinishing());
        row.performLongClick();
        currentPage(images).findViewWithTag(4101).performClick();

        tap(main, "Favorites");
        CategoryActivity favourites = Robolectric.buildActivity(CategoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View page = currentPage(favourites);
        assertNotNull(AppHost.findText(page, "1 items"));
        ((View) AppHost.findText(page, "Images").getParent().getParent()).performClick();
        AppHost.idle(100);
        View file = AppHost.findText(page, "cat.jpg");
        while (!file.isClickable()) {
            file = (View) file.getParent();
        }
        file.performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(view.getData().getPath().endsWith("/DCIM/cat.jpg"));

        file.findViewById(R.id.mq).performClick();
        ((View) AppHost.findText(page, "Remove").getParent()).performClick();
        AppHost.idle(100);
        assertNull(AppHost.findText(page, "cat.jpg"));
        assertFalse(data.containsInCategory(8193, data.createFileItem(StorageUtils.getStoragePath() + "/DCIM/cat.jpg")));
    }

    @Test
    public void theCategoryListsStopAskingForStorageWhenTheUserDenies() throws Exception {
        AppHost.registerMediaStore();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("index", 1);
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        // each list asks as it opens; the user denies every request, and no list asks again
        int asked = 0;
        for (; asked < 20; asked++) {
            AppHost.idle(500);
            if (shadowOf(category).peekNextStartedActivity() == null) {
                break;
            }
            AppHost.answerPermissions(category, false);
        }
        assertTrue("asked " + asked + " times", asked < 20);
    }

    /** The page of the category screen that is in view. */
    private static View currentPage(Activity activity) {
        ViewPager pages = (ViewPager) activity.findViewById(R.id.mi);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                return pages.getChildAt(i);
            }
        }
        return null;
    }

    private static List<String> order(Activity activity) {
        List<String> texts = new ArrayList<>();
        AppHost.texts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** A tap on the text: the first clickable view under the finger takes it. */
    static void tap(Activity activity, String text) throws InterruptedException {
        View view = findText(activity, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppHost.idle(100);
    }
}
