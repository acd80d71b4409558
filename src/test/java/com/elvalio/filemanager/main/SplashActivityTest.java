package com.elvalio.filemanager.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.core.splash.intf.SplashAdController;
import com.elvalio.filemanager.core.splash.intf.SplashAdListener;
import com.elvalio.filemanager.model.entry.AppDataService;
import com.elvalio.filemanager.model.entry.FileItem;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher page: storage asked for, the data and the splash ad started, then the main screen once. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Activity splash;

    @Test
    public void allowedStartsTheDataAndTheAdThenOpensMainOnce() throws Exception {
        AppHost.write("Pictures/a.jpg", 10);
        AppHost.registerMediaStore();
        List<Boolean> adLoaded = new ArrayList<>();
        ServiceLocator.getInstance().getService(SplashAdController.class).addListener(new SplashAdListener() {
            @Override
            public void onLoaded(boolean loaded) {
                adLoaded.add(loaded);
            }

            @Override
            public void onComplete() {
            }
        });
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Storage is granted at the first ask, which starts both the loading and the ad.
        AppHost.answerPermissions(splash, true);

        AppDataService data = ServiceLocator.getInstance().getService(AppDataService.class);
        // Waits until the list holds the one picture written above; null means it is not loaded
        // yet.
        AppHost.await(() -> data.getItems(4096) != null && data.getItems(4096).size() == 1);
        assertEquals("a.jpg", ((FileItem) data.getItems(4096).get(0)).getName());
        assertFalse(data.startLoading()); // the splash started it
        assertMainOpenedOnce();
        // The ad reports loaded exactly once, and reports true.
        assertEquals("[true]", adLoaded.toString());
    }

    @Test
    public void deniedExplainsWhyAndAllowingThenGoesOnToMain() throws Exception {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The rationale flag is on for every storage permission, so a denial shows the explaining
        // dialog rather than stopping.
        for (String permission : Permission.Group.STORAGE) {
            shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        AppHost.answerPermissions(splash, false);
        AppHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The dialog's positive button asks for the permissions again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.answerPermissions(splash, true); // asked again: the user allows it now
        assertMainOpenedOnce();
    }

    private void assertMainOpenedOnce() throws Exception {
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so the lambda keeps it in the array for the
        // checks below.
        AppHost.await(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        AppHost.idle(3000); // the ad and the 2.5 s wait both ended: nothing opens a second main
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
