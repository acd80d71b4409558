package com.elvalio.filemanager.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.main.storage.filemanager.FileManagerToolbarView;
import com.elvalio.filemanager.main.storage.filemanager.FileManagerView;
import com.elvalio.filemanager.model.entry.AppDataService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Storage tab of the main screen, driven by taps on its views, on files of the emulated storage. */
@RunWith(RobolectricTestRunner.class)
public class StorageTabTest {
    private MainActivity main;
    private FileManagerView fm;

    @Before
    public void phoneStorage() {
        // Every test runs on the phone storage that AppHost.phone() sets up.
        AppHost.phone();
    }

    @Test
    public void browseEntersFoldersGoesUpAndOpensFiles() throws Exception {
        AppHost.write("Docs/Sub/deep.txt", 5);
        File a = AppHost.write("Docs/a.txt", 10);
        AppHost.write("Docs/b.zzq", 10);
        open();
        // The first crumb is the volume, not a folder.
        assertEquals("[Internal storage]", crumbs());
        tap(row("Docs"));
        tap(row("Sub"));
        row("deep.txt");
        assertEquals("[Internal storage, Docs, Sub]", crumbs());
        // Tapping a crumb jumps straight to that folder and drops the crumbs after it.
        tap(find(fm.findViewById(R.id.h2), "Docs"));
        row("a.txt");
        assertEquals("[Internal storage, Docs]", crumbs());
        tap(row("Sub"));
        row("deep.txt");
        // Back goes up one folder instead of leaving the screen.
        main.onBackPressed();
        row("a.txt");
        assertEquals("[Internal storage, Docs]", crumbs());

        ComponentName viewer = new ComponentName("com.viewer", "com.viewer.Text");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Only text/plain has a viewer, so a.txt resolves and b.zzq does not.
        filter.addDataType("text/plain");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        // With checkActivities on, Robolectric throws for an intent no activity handles, so the
        // unmatched file ends in the "No app found" toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(row("a.txt"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(a, new File(opened.getData().getPath()));
        tap(row("b.zzq"));
        assertEquals("No app found to open this file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectionCountsSelectsAllAndCloses() throws Exception {
        AppHost.write("Sel/a.txt", 1);
        AppHost.write("Sel/b.txt", 1);
        AppHost.write("Sel/c.txt", 1);
        open();
        tap(row("Sel"));
        // A long press starts selection and swaps the toolbars.
        assertTrue(row("a.txt").performLongClick());
        AppHost.idle(50);
        assertEquals("1 selected", count());
        assertTrue(main.selectionToolbar.isShown());
        assertFalse(main.toolBar.isShown());
        // While selecting, tapping a row's check adds that row.
        tap(row("b.txt").findViewById(R.id.fu));
        assertEquals("2 selected", count());
        assertTrue(fm.findViewById(R.id.et).isShown());
        tap(main.ivSelectAll);
        assertEquals("3 selected", count());
        tap(main.image_close);
        // Closing clears the checked list as well as the bar.
        assertEquals(0, fm.recycleView.getCheckItemList().size());
        assertTrue(main.toolBar.isShown());
        assertFalse(main.selectionToolbar.isShown());
    }

    @Test
    public void copyAndMoveThroughTheChooser() throws Exception {
        File x = AppHost.write("A/x.txt", 10);
        File y = AppHost.write("A/y.txt", 20);
        AppHost.write("B/keep.txt", 1);
        open();
        tap(row("A"));
        chooseInto("x.txt", "Copy", "B");
        assertEquals("x.txt copied", ShadowToast.getTextOfLatestToast());
        File copied = new File(x.getParentFile().getParentFile(), "B/x.txt");
        assertEquals(10, copied.length());
        assertTrue(x.exists());
        // A 30-byte B/x.txt now exists, so the second copy is refused and neither file changes
        // size.
        AppHost.write("B/x.txt", 30);
        chooseInto("x.txt", "Copy", "B");
        assertEquals("x.txt file is exists", ShadowToast.getTextOfLatestToast());
        assertEquals(10, x.length());
        assertEquals(30, copied.length());

        // A move removes the source and keeps its 20 bytes at the target.
        chooseInto("y.txt", "Move", "B");
        assertEquals("Moved successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(y.exists());
        assertEquals(20, new File(copied.getParentFile(), "y.txt").length());
    }

    @Test
    public void deleteAsksThenDeletes() throws Exception {
        File gone = AppHost.write("Del/gone.txt", 5);
        AppHost.write("Del/stay.txt", 5);
        open();
        tap(row("Del"));
        select("gone.txt");
        tap(find(fm, "Delete"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, "Delete 1 selected item(s)?"));
        tap(find(dialog, "OK"));
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(gone.exists());
        row("stay.txt");
        // The row goes only once the list reloads, so its absence is awaited.
        AppHost.await(() -> findNow(fm.recycleView, "gone.txt") == null);
    }

    @Test
    public void renameRefusesBadNamesAndKeepsTheExtension() throws Exception {
        File note = AppHost.write("Ren/note.txt", 5);
        open();
        tap(row("Ren"));
        select("note.txt");
        tap(find(fm, "More"));
        tap(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Rename"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText input = (EditText) dialog.findViewById(R.id.e3);
        // The field starts with the name minus its extension, and the extension is added back to
        // what is typed.
        assertEquals("note", input.getText().toString());
        input.setText("");
        tap(find(dialog, "OK"));
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        // A name with a slash is refused and the file stays as it was.
        input.setText("a/b");
        tap(find(dialog, "OK"));
        assertEquals("Name cannot contain \"/\"", ShadowToast.getTextOfLatestToast());
        assertTrue(note.exists());
        input.setText("memo");
        tap(find(dialog, "OK"));
        assertEquals("Renamed successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(note.exists());
        assertTrue(new File(note.getParentFile(), "memo.txt").exists());
        row("memo.txt");
    }

    @Test
    public void detailsOfOneItemAndOfSeveral() throws Exception {
        AppHost.write("Det/Pack/x.bin", 100);
        AppHost.write("Det/Pack/In/y.bin", 200);
        File loose = AppHost.write("Det/loose.bin", 300);
        open();
        tap(row("Det"));
        select("Pack");
        tap(find(fm, "More"));
        tap(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Details"));
        String one = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.la)).getText().toString();
        assertTrue(one, one.startsWith("Name: Pack\nLocation: " + loose.getParent() + "\n"));
        // A folder's size is what it holds: 100 + 200 = 300 B, in one subfolder and two files.
        assertTrue(one, one.endsWith("\nSize: 300 B\nFolders: 1\nFiles: 2"));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK"));
        select("loose.bin");
        tap(find(fm, "Details"));
        String several = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.la)).getText().toString();
        // Pack and loose.bin are both checked here: 300 B in Pack plus the 300-byte loose.bin make
        // 600 B over three files.
        assertEquals("Location: " + loose.getParent() + "\nSize: 600 B\nFolders: 1\nFiles: 3", several);
    }

    @Test
    public void favouriteGetsItsBadgeAndItsCategory() throws Exception {
        File song = AppHost.write("Fav/song.mp3", 5);
        AppHost.write("Fav/other.txt", 5);
        AppDataService service = ServiceLocator.getInstance().getService(AppDataService.class);
        service.reload(3); // what the splash's refresh loads before the main screen
        open();
        tap(row("Fav"));
        assertFalse(row("song.mp3").findViewById(R.id.g3).isShown());
        select("song.mp3");
        tap(find(fm, "Favorites"));
        // The badge shows only after the favourite is saved and the list rebinds, so the row is
        // found again on each try.
        AppHost.await(() -> {
            View title = findNow(fm.recycleView, "song.mp3");
            return title != null && ((View) title.getParent().getParent()).findViewById(R.id.g3).isShown();
        });
        assertFalse(row("other.txt").findViewById(R.id.g3).isShown());
        // createFileItem has to build an item equal to the one in the category, or contains finds
        // nothing.
        assertTrue(service.getCategories(8193).get(1).contains(service.createFileItem(song.getPath())));
    }

    @Test
    public void newFolderAndSortFromTheMainPopupSortPersists() throws Exception {
        File small = AppHost.write("Srt/a.txt", 10);
        AppHost.write("Srt/b.txt", 3000);
        AppHost.write("Srt/c.txt", 500);
        open();
        tap(row("Srt"));
        row("c.txt");
        // By default the folder lists by name.
        assertEquals("[a.txt, b.txt, c.txt]", names());
        assertTrue(main.iv_sort.isShown() && main.iv_sort.getWidth() > 0 && main.iv_sort.getHeight() > 0);
        tap(main.iv_sort);
        tap(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "New folder"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.e3)).setText("Made");
        tap(find(dialog, "OK"));
        assertEquals("Folder created", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(small.getParentFile(), "Made").isDirectory());
        row("Made");

        tap(main.iv_sort);
        tap(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Sort by"));
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(dialog.findViewById(R.id.mr));
        tap(find(dialog, "OK"));
        // After the sort choice, folders come first, then files by size, largest first: 3000, 500,
        // then 10 bytes.
        AppHost.await(() -> "[Made, b.txt, c.txt, a.txt]".equals(names()));

        // Finishing and starting the main screen again shows that the sort choice is kept.
        main.finish();
        open();
        tap(row("Srt"));
        AppHost.await(() -> "[Made, b.txt, c.txt, a.txt]".equals(names()));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aDeleteCopyOrMoveOnTheSdCardAsksForItsTreeAndReplaysOnTheResult() throws Exception {
        // The SD card is a folder named after its volume, next to the emulated storage.
        File sd = new File(Environment.getExternalStorageDirectory().getParentFile(), SdCardDocuments.VOLUME);
        ShadowEnvironment.setExternalStoragePublicDirectory(sd.toPath());
        // SdCardDocuments resolves every document id against this root.
        SdCardDocuments.root = sd;
        File old = new File(sd, "old.txt");
        new File(sd, "In").mkdirs();
        Files.write(old.toPath(), new byte[5]);
        for (String name : new String[] {"a.txt", "b.txt", "c.txt", "d.txt"}) {
            Files.write(new File(sd, name).toPath(), new byte[3]);
        }
        // Registered under the system's authority, so the app's document calls reach it.
        Robolectric.setupContentProvider(SdCardDocuments.class, SdCardDocuments.AUTHORITY);
        open(); // the tab opens on the last volume, the SD card
        select("old.txt");
        tap(find(fm, "Delete"));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK"));
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Deleting on the SD card first asks for access with this text.
        find(confirm, "To change files on 1234-5678, allow access: select the root of this storage on the next screen.");
        tap(find(confirm, "OK"));
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.getAction());
        // The same request code has to come back through onActivityResult for the held action to
        // replay.
        assertEquals(24576, pick.requestCode);
        // Nothing is deleted before the tree is granted.
        assertTrue(old.exists());

        // The tree of the volume root: its document id is the volume and a colon with nothing
        // after it.
        Uri tree = DocumentsContract.buildTreeDocumentUri(SdCardDocuments.AUTHORITY, SdCardDocuments.VOLUME + ":");
        // The granted result replays the delete held back above.
        main.onActivityResult(24576, Activity.RESULT_OK, new Intent().setData(tree));
        AppHost.idle(100);
        assertFalse(old.exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());

        // every checked item is copied, or moved, once the tree is allowed
        for (String action : new String[] {"Copy", "Move"}) {
            // Copy uses a and b, and Move uses c and d, so each pass starts from untouched files.
            String[] names = "Copy".equals(action) ? new String[] {"a.txt", "b.txt"} : new String[] {"c.txt", "d.txt"};
            select(names[0]);
            select(names[1]);
            tap(find(fm, action));
            View chooser = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            tap(chooser.findViewById(R.id.h4));
            tap(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), SdCardDocuments.VOLUME));
            tap(find(chooser.findViewById(R.id.eq), "In"));
            tap(find(chooser, "Paste here"));
            tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK"));
            // Each pass asks again and is granted again, so each action replays on its own result.
            main.onActivityResult(24576, Activity.RESULT_OK, new Intent().setData(tree));
            AppHost.idle(200);
            for (String name : names) {
                assertEquals(name, 3, new File(sd, "In/" + name).length());
                // After a copy the source stays; after a move it is gone.
                assertEquals("Copy".equals(action), new File(sd, name).exists());
            }
        }
    }

    @Test
    public void selectionBarKeepsItsItemsWhenGivenTheSameListAgain() {
        FileManagerToolbarView bar = new FileManagerToolbarView(RuntimeEnvironment.getApplication(), null);
        List<Integer> types = new ArrayList<>(Arrays.asList(4097, 4099));
        bar.setToolbarItem(types);
        // The same list is passed twice; it must still hold both types, and the second item stays
        // visible.
        bar.setToolbarItem(types);
        assertEquals(2, types.size());
        assertEquals(View.VISIBLE, ((ViewGroup) bar.findViewById(R.id.h5)).getChildAt(1).getVisibility());
    }

    /** Stands in for the system's external storage documents provider: the SD card's documents are its files. */
    public static class SdCardDocuments extends ContentProvider {
        static final String AUTHORITY = "com.android.externalstorage.documents";
        static final String VOLUME = "1234-5678";
        static File root;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            File file = file(DocumentsContract.getDocumentId(uri));
            // A "/children" query lists the folder's files and has to name a folder, since
            // listFiles gives null otherwise; any other query returns the document itself.
            return rows(projection, uri.getPath().endsWith("/children") ? file.listFiles() : new File[] {file});
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Uri uri = extras.getParcelable("uri");
            if ("android:deleteDocument".equals(method)) {
                file(DocumentsContract.getDocumentId(uri)).delete();
            } else if ("android:createDocument".equals(method)) {
                // The child id is the parent id, a slash and the display name; at the root
                // "1234-5678:/x.txt" becomes "1234-5678:x.txt".
                String id = (DocumentsContract.getDocumentId(uri) + "/" + extras.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME)).replace(":/", ":");
                Bundle out = new Bundle();
                out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(uri, id));
                try { // what the app writes to the new document goes to its file
                    shadowOf(getContext().getContentResolver()).registerOutputStream(out.getParcelable("uri"), new FileOutputStream(file(id)));
                } catch (FileNotFoundException e) {
                    throw new AssertionError(e);
                }
                return out;
            }
            // Any other method is ignored and returns null.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        private static File file(String id) {
            // The id after the first colon is the path below root; an empty rest means root
            // itself.
            String relative = id.substring(id.indexOf(':') + 1);
            return relative.isEmpty() ? root : new File(root, relative);
        }

        private static Cursor rows(String[] projection, File[] files) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File f : files) {
                // The reverse of file(): root gives "1234-5678:", and root/In/a.txt gives
                // "1234-5678:In/a.txt".
                String id = VOLUME + ":" + (f.equals(root) ? "" : f.getPath().substring(root.getPath().length() + 1));
                cursor.newRow().add(DocumentsContract.Document.COLUMN_DOCUMENT_ID, id)
                        .add(DocumentsContract.Document.COLUMN_DISPLAY_NAME, f.getName())
                        .add(DocumentsContract.Document.COLUMN_MIME_TYPE, f.isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : "text/plain")
                        .add(DocumentsContract.Document.COLUMN_FLAGS, DocumentsContract.Document.FLAG_SUPPORTS_DELETE);
            }
            return cursor;
        }
    }

    private void open() throws Exception {
        main = AppHost.startMain();
        // The Storage tab is page 2.
        main.viewpager.setCurrentItem(2);
        AppHost.idle(100);
        fm = (FileManagerView) main.findViewById(R.id.eu);
    }

    /** Long-presses the row: the selection starts, or grows by it. */
    private void select(String name) throws Exception {
        assertTrue(row(name).performLongClick());
        AppHost.idle(50);
    }

    /** Selects the row, taps the action, then in the chooser enters the folder and pastes there. */
    private void chooseInto(String name, String action, String folder) throws Exception {
        select(name);
        tap(find(fm, action));
        View chooser = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(find(chooser.findViewById(R.id.eq), folder));
        find(chooser.findViewById(R.id.h2), folder);
        tap(find(chooser, "Paste here"));
        AppHost.idle(200);
    }

    private String names() {
        List<String> out = new ArrayList<>();
        // Only laid-out rows are children, in screen order, so the whole list has to fit on
        // screen.
        for (int i = 0; i < fm.recycleView.getChildCount(); i++) {
            out.add(((TextView) fm.recycleView.getChildAt(i).findViewById(R.id.m2)).getText().toString());
        }
        return out.toString();
    }

    private String count() {
        return main.tvSelectedCount.getText().toString();
    }

    /** The row of the storage list that shows the name, once it shows it. */
    private View row(String name) throws Exception {
        return find(fm.recycleView, name);
    }

    /** The clickable view under root that shows the text, once it shows it. */
    private static View find(View root, String text) throws Exception {
        View[] found = {null};
        // The text may appear only after a reload, so the search is retried through AppHost.await.
        AppHost.await(() -> (found[0] = findNow(root, text)) != null);
        View view = found[0];
        // Climbs from the label to the first clickable ancestor, so the tap reaches the row's
        // handler.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View findNow(View view, String text) {
        // Only shown TextViews with exactly this text match; the search is depth-first and the
        // first match wins.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findNow(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private String crumbs() {
        List<String> out = new ArrayList<>();
        AppHost.texts(fm.findViewById(R.id.h2), out);
        // List.remove returns true while it removed a ">", so the loop drops every separator.
        while (out.remove(">")) {
        }
        return out.toString();
    }

    private static void tap(View view) throws Exception {
        assertNotNull(view);
        view.performClick();
        // Each tap is followed by a short idle so posted work runs before the next check.
        AppHost.idle(50);
    }
}
