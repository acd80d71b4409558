package com.elvalio.filemanager.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yanzhenjie.permission.runtime.Permission;

import butterknife.internal.DebouncingOnClickListener;

import mediastore.MediaStoreProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import obnerel.li.utils.StorageUtils;

/** What the host and the user do around the app in the tests and the launcher: the MediaStore, "Allow", files, waiting. */
public final class AppHost {
    private AppHost() {
    }

    /** The host as a phone without SD card: storage mounted, its app folders on that one volume, a 32 GiB disk with 12 GiB free. */
    public static void phone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ShadowStatFs.registerStats(StorageUtils.getStoragePath(), 8 << 20, 3 << 20, 3 << 20); // blocks of 4 KB
    }

    /** Registers the MediaStore stand-in, as the device has its provider. */
    public static void registerMediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** The user has tapped "Allow" for the storage permissions before. */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
    }

    /** The user answers the system's dialog that AndPermission's page, started by the asking page, puts up. */
    public static void answerPermissions(Activity asker, boolean allow) throws InterruptedException {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(asker).getNextStartedActivity()) != null);
        assertEquals(BridgeActivity.class.getName(), started[0].getComponent().getClassName());
        Activity bridge = Robolectric.buildActivity(BridgeActivity.class, started[0]).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(bridge).getLastRequestedPermission();
        shadowOf(bridge).getNextStartedActivity(); // the system's dialog
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        bridge.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /** The main screen as it opens after the splash, with the storage allowed. */
    public static MainActivity startMain() throws InterruptedException {
        registerMediaStore();
        grantStorage();
        // ButterKnife takes clicks again from a post on the looper; an earlier test's looper may have ended before it ran
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        return main;
    }

    /** A file of the given size on the emulated storage, path relative to its root. */
    public static File write(String path, int size) throws Exception {
        File file = new File(StorageUtils.getStoragePath(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Runs the main looper while the app's background tasks work, until done holds (at most 10 s). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < 500 && !reached; i++) {
            idle(20);
            reached = done.getAsBoolean();
        }
        assertTrue(reached);
    }

    /** Runs the main looper for the given time, its clock (delayed posts) going on as the real one does. */
    public static void idle(long millis) throws InterruptedException {
        long start = System.currentTimeMillis();
        long done = 0;
        do {
            Thread.sleep(10);
            long now = System.currentTimeMillis() - start;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - done));
            done = now;
        } while (done < millis);
    }

    /** Runs the looper for the given time while the screen draws the activity's window (animations settle as it draws). */
    public static void frames(Activity activity, long millis) throws InterruptedException {
        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (long shown = 0; shown < millis; shown += 16) {
            window.draw(new Canvas(screen));
            idle(16);
        }
    }

    /** Every shown text under the view, in drawing order. */
    public static void texts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first shown view under the activity's window whose text is the given one. */
    public static View findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    public static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
