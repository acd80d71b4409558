package com.elvalio.filemanager.category;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.model.entry.AppDataService;
import com.elvalio.filemanager.model.entry.DirectoryListener;
import com.elvalio.filemanager.model.entry.FileItem;
import com.elvalio.filemanager.model.entry.FolderStats;

import mediastore.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import obnerel.li.utils.StorageUtils;

/** The file data the screens get from AppDataService, on files on the emulated storage; XApplication starts as the host starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppDataServiceTest {
    private AppDataService service;
    private String root;

    @Before
    public void setUp() throws Exception {
        service = ServiceLocator.getInstance().getService(AppDataService.class);
        // Sizes differ so sums show which files were counted: A holds 5 + 7 = 12 bytes.
        root = StorageUtils.getStoragePath() + "/Docs";
        write(root + "/b.txt", 3);
        write(root + "/A/c.jpg", 5);
        write(root + "/A/B/d.pdf", 7);
        write(root + "/.hidden", 1);
    }

    static void write(String path, int size) throws Exception {
        // Parent folders are made first so nested paths can be written.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[size]);
        }
    }

    @Test
    public void listsAFolderInTheBackgroundAndItsSubfolder() throws Exception {
        List<String> seen = new ArrayList<>();
        service.loadDirectoryItems(service.createFileItem(root), new DirectoryListener<FileItem>() {
            @Override
            public void onLoading() {
                seen.add("loading");
            }

            @Override
            public void onLoaded(List<FileItem> items) {
                for (FileItem item : items) {
                    seen.add(item.getName() + (item.isDirectory() ? "/" : ""));
                }
            }

            @Override
            public void onReady() {
            }
        });
        // Polls for up to 250 × 20 ms = 5 s. The main looper is idled each time, since the
        // listener calls arrive there.
        for (int i = 0; i < 250 && seen.size() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // folders first, hidden entries left out
        assertEquals("[loading, A/, b.txt]", seen.toString());

        // Index 0 is A, because folders come first.
        FileItem folder = service.loadChildren(service.createFileItem(root), 1).get(0);
        List<FileItem> children = service.loadChildren(folder, 1);
        assertEquals("B", children.get(0).getName());
        assertEquals("c.jpg", children.get(1).getName());
        assertEquals(root + "/A", children.get(1).getParent().getPath());
        // A holds one folder (B) and one file (c.jpg) directly.
        assertArrayEquals(new int[]{1, 1}, folder.getCounts());
        FolderStats stats = folder.getFolderStats();
        // The stats cover the whole tree: folder B and the files c.jpg and d.pdf.
        assertEquals(1, stats.getFolderCount());
        assertEquals(2, stats.getFileCount());
        assertEquals(12, folder.getSize());
        // A plain file has no children and gives null, not an empty list.
        assertNull(service.loadChildren(service.createFileItem(root + "/b.txt"), 1));
    }

    @Test
    public void twoFoldersOpenedInQuickSuccessionEachGetTheirOwnItems() throws Exception {
        List<String> seen = new ArrayList<>();
        // Both loads start before either result is delivered.
        for (String folder : new String[]{root, root + "/A"}) {
            service.loadDirectoryItems(service.createFileItem(folder), new DirectoryListener<FileItem>() {
                public void onLoading() { }
                public void onLoaded(List<FileItem> items) { seen.add(new File(folder).getName() + ":" + names(items)); }
                public void onReady() { }
            });
        }
        // both lists are read before the main thread hands them over
        Thread.sleep(300);
        for (int i = 0; i < 250 && seen.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Sorted because the two results can arrive in either order.
        seen.sort(null);
        assertEquals("[A:[B, c.jpg], Docs:[A, b.txt]]", seen.toString());
    }

    @Test
    public void categoriesAreCountedFromTheFilesOnStorageThroughMediaStore() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        write(root + "/e.mp3", 1);
        write(root + "/f.mp4", 1);
        write(root + "/A/g.apk", 1);
        write(root + "/h.zip", 1);
        // The path contains "/.", so this file is left out of every category.
        write(root + "/.cache/i.pdf", 1);
        List<String> seen = new ArrayList<>();
        service.addListener(new DirectoryListener<FileItem>() {
            @Override
            public void onLoading() {
                seen.add("refreshed");
            }

            @Override
            public void onLoaded(List<FileItem> items) {
            }

            @Override
            public void onReady() {
            }
        });
        assertTrue(service.startRefresh(1));
        // A refresh already running is not started again.
        assertFalse(service.startRefresh(1));
        for (int i = 0; i < 250 && seen.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[refreshed]", seen.toString());
        assertEquals(1, service.getItems(4096).size());
        assertEquals(1, service.getItems(4097).size());
        assertEquals(1, service.getItems(4098).size());
        // documents: b.txt and d.pdf, the zip only among archives; the hidden folder's file is left out
        assertEquals("[b.txt, d.pdf]", names(service.getItems(4099)));
        assertEquals("[g.apk]", names(service.getItems(4100)));
        assertEquals("[h.zip]", names(service.getItems(4102)));
        // Part of a name is enough to match.
        assertEquals("[c.jpg]", names(service.searchByName("c.j", 1)));
    }

    private static String names(List<FileItem> items) {
        List<String> names = new ArrayList<>();
        for (FileItem item : items) {
            names.add(item.getName());
        }
        return names.toString();
    }

    @Test
    public void copyRenameMoveAndDeleteOnDisk() throws Exception {
        FileItem file = service.createFileItem(root + "/b.txt");
        // The second copy finds the target already there, so the code differs and nothing is
        // overwritten.
        assertEquals(200, file.copyTo(root + "/A/b.txt"));
        assertEquals(202, file.copyTo(root + "/A/b.txt"));
        assertTrue(new File(root + "/b.txt").exists());
        // 3 bytes, the size of b.txt.
        assertEquals(3, new File(root + "/A/b.txt").length());
        // A folder copy takes nested folders too.
        assertEquals(200, service.createFileItem(root + "/A").copyTo(root + "/A2"));
        assertTrue(new File(root + "/A2/B/d.pdf").exists());
        // A missing source gives the same code as a read that fails.
        assertEquals(201, service.createFileItem(root + "/none").copyTo(root + "/none2"));
        // a read that fails after the target is opened (I/O error) leaves no target behind
        assertEquals(201, service.createFileItem("/proc/self/mem").copyTo(root + "/mem"));
        assertFalse(new File(root + "/mem").exists());

        // a bare name renames in place, a full path moves
        assertTrue(file.renameTo("e.txt"));
        assertEquals(root + "/e.txt", file.getPath());
        assertFalse(new File(root + "/b.txt").exists());
        assertTrue(file.renameTo(root + "/A/B/e.txt"));
        assertTrue(new File(root + "/A/B/e.txt").exists());

        FileItem dir = service.createFileItem(root);
        assertTrue(dir.createFolder("New"));
        // The folder already exists, so the second call fails.
        assertFalse(dir.createFolder("New"));
        assertTrue(dir.createFile("n.txt"));
        assertTrue(new File(root + "/New").isDirectory() && new File(root + "/n.txt").isFile());

        // Deletes a folder that is not empty, with everything in it.
        assertTrue(service.createFileItem(root + "/A").delete());
        assertFalse(new File(root + "/A").exists());
    }

    @Test
    public void aFavouriteIsSavedAndReadBackByANewPresenter() throws Exception {
        // Reloaded before the category is first read.
        service.reload(1);
        FileItem image = service.createFileItem(root + "/A/c.jpg");
        assertFalse(service.containsInCategory(8193, image));
        service.addToCategory(8193, image);
        assertTrue(service.containsInCategory(8193, image));

        FileCategoryPresenter fresh = new FileCategoryPresenter();
        fresh.reload(1);
        // A different FileItem for the same path is found, so the saved favourite was read back
        // from storage.
        assertTrue(fresh.containsInCategory(8193, service.createFileItem(root + "/A/c.jpg")));
        assertFalse(fresh.containsInCategory(8194, image));
        FileItem images = fresh.getCategories(8193).get(0);
        assertEquals("Images", images.getName());
        // The text is fixed: "1 items", with no singular form.
        assertEquals("1 items", images.getInfo());
        // the fifth category takes the other kinds
        write(root + "/h.zip", 1);
        FileItem zip = fresh.createFileItem(root + "/h.zip");
        fresh.addToCategory(8193, zip);
        assertTrue(fresh.getCategories(8193).get(4).getChildren().contains(zip));
        fresh.addToCategory(8194, zip);
        assertTrue(fresh.getCategories(8194).get(4).getChildren().contains(zip));

        fresh.removeFromCategory(8193, image);
        FileCategoryPresenter third = new FileCategoryPresenter();
        third.reload(1);
        // A third presenter also misses the image, so the removal was saved too.
        assertFalse(third.containsInCategory(8193, image));
    }
}
