package com.elvalio.filemanager.core.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.elvalio.filemanager.core.ServiceLocator;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import obnerel.li.utils.StorageUtils;

/** A scan of the external storage reports app caches, residual folders of removed apps and APK files. */
@RunWith(RobolectricTestRunner.class)
public class CleanManagerTest {

    @Test
    public void scanReportsEachJunkType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File root = new File(StorageUtils.getStoragePath());
        assertEquals(Environment.getExternalStorageDirectory(), root);
        long apk = write(new File(root, "Download/x.apk"), 300);
        long cache = write(new File(root, "Android/data/" + app.getPackageName() + "/cache/c.tmp"), 200);
        long residual = write(new File(root, "Android/data/com.gone.app/files/f.dat"), 100);

        CleanManager manager = ServiceLocator.getInstance().getService(CleanManager.class);
        Map<Integer, Long> finished = new HashMap<>();
        long[] started = {0}, progress = {0};
        manager.addListener(new ScanListener() {
            public void onScanStart() { started[0]++; }
            public void onScanFinish(long size, int type) { finished.put(type, size); }
            public void onScanProgress(int count, long size) { progress[0] = size; }
            public void onScanCancel() { }
        });
        manager.startScan();
        assertTrue(manager.isScanning());
        for (int i = 0; i < 500 && manager.isScanning(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(manager.isScanning());
        assertEquals(1, started[0]);
        assertTrue(finished.get(101) >= cache);
        assertEquals(residual, (long) finished.get(102));
        assertTrue(finished.get(103) >= apk);
        assertEquals(finished.get(101) + finished.get(102) + finished.get(103), progress[0]);
    }

    @Test
    public void cleaningAnAppCacheReportsWhatItsFolderHeld() throws Exception {
        File cache = new File(StorageUtils.getStoragePath(), "Android/data/com.example.app/cache");
        write(new File(cache, "c.tmp"), 200);
        // on a device the scan's size adds the app's internal cache, which the package manager reports and clean leaves
        CleanManager.JunkItem item = new CleanManager.JunkItem("com.example.app", cache.getPath(), 200 + 16384);
        assertEquals(200, ServiceLocator.getInstance().getService(CleanManager.class).clean(Arrays.asList(item)));
        assertFalse(cache.exists());
    }

    private static long write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return size;
    }
}
