package com.elvalio.filemanager.main.search;

import static com.elvalio.filemanager.main.AppHost.await;
import static com.elvalio.filemanager.main.AppHost.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.elvalio.filemanager.main.AppHost;
import com.elvalio.filemanager.main.MainActivity;
import com.freefilemanager.explorer.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Search from the main toolbar's icon, on files planted on the emulated storage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SearchFileActivityTest {

    @Test
    public void aKeywordListsMatchesWhoseFolderIsBrowsedAndWhoseFilesAreDeleted() throws Exception {
        AppHost.write("Trips/holiday/beach.jpg", 10);
        File sea = AppHost.write("Trips/holiday/sea.jpg", 10);
        File notes = AppHost.write("Docs/holiday.txt", 10);
        AppHost.write("Docs/work.txt", 10);
        MainActivity main = AppHost.startMain();
        View open = main.findViewById(R.id.gn);
        // performClick runs even on a hidden or zero-sized view, so the test also checks that the
        // view is laid out and visible.
        assertTrue(open.isShown() && open.getWidth() > 0 && open.getHeight() > 0);
        open.performClick();
        // The click only records the intent, because Robolectric starts no activity, so the search
        // activity is built from that intent here.
        SearchFileActivity search = Robolectric.buildActivity(SearchFileActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        EditText box = (EditText) search.findViewById(R.id.dx);
        View go = search.findViewById(R.id.j9).findViewById(R.id.gn);

        // With an empty box the search must not run; only the toast appears.
        go.performClick();
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());

        box.setText("holiday");
        go.performClick();
        await(() -> findText(search, "holiday.txt") != null);
        // The keyword matches both the folder and the file named holiday, and work.txt must stay
        // out.
        assertNotNull(row(search, "holiday"));
        assertNull(findText(search, "work.txt"));

        // into the folder of the results, and back to the results
        row(search, "holiday").performClick();
        await(() -> findText(search, "beach.jpg") != null);
        // a file deleted there: the folder stays listed
        row(search, "sea.jpg").performLongClick();
        search.findViewById(R.id.e7).findViewWithTag(4099).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.el).performClick();
        await(() -> !sea.exists() && search.findViewById(R.id.ij).getVisibility() == View.GONE);
        await(() -> findText(search, "sea.jpg") == null);
        // Idling once more lets any late refresh run, so the checks below see the settled folder
        // listing rather than the results.
        AppHost.idle(200);
        assertNotNull(findText(search, "beach.jpg"));
        assertNull(findText(search, "holiday.txt"));
        // Back from the results' folder returns to the results and must not finish the activity.
        search.onBackPressed();
        AppHost.idle(100);
        assertFalse(search.isFinishing());
        assertNull(findText(search, "beach.jpg"));

        // the results' selection actions: delete one, and the results are read again
        row(search, "holiday.txt").performLongClick();
        search.findViewById(R.id.e7).findViewWithTag(4099).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.el).performClick();
        await(() -> !notes.exists() && findText(search, "holiday.txt") == null);

        box.setText("nothing");
        go.performClick();
        await(() -> search.findViewById(R.id.ll).getVisibility() == View.VISIBLE);
    }

    /** The row of the list that shows the text, where a tap lands. */
    private static View row(Activity activity, String text) {
        View view = findText(activity.findViewById(R.id.e7), text);
        // Climbs from the text to its first clickable ancestor. A text that is not listed gives
        // null from findText and fails here with a NullPointerException.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
