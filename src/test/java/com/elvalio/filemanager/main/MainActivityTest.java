package com.elvalio.filemanager.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.dialog.CommonRateDialog;
import com.elvalio.filemanager.ftp.FtpManagerImpl;
import com.elvalio.filemanager.ftp.TransferModel;
import com.elvalio.filemanager.main.dialog.EvaluateDialog;
import com.elvalio.filemanager.main.drawer.AboutActivity;
import com.freefilemanager.explorer.R;

import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** The main screen's shell: tabs, drawer, back and exit, the rate dialog, About and the privacy page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String PRIVACY = "https://privacy-policy.example/home";

    @Test
    public void tabsDrawerAndTwoBacksLeave() throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance(); // "Transfer to PC" runs on the device's Wi-Fi address
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // The server is registered under TransferModel and started before the main screen opens,
        // so leaving can be seen to stop it.
        TransferModel ftp = ServiceLocator.getInstance().getOrCreate(TransferModel.class, FtpManagerImpl.class);
        ftp.setHomeDirectory(app.getCacheDir().getPath());
        ftp.start();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 1 is posted so the exit can be checked to cancel it.
        notifications.notify(1, new Notification());
        MainActivity main = AppHost.startMain();

        TabLayout tabs = (TabLayout) main.findViewById(R.id.k7);
        String[] titles = main.getResources().getStringArray(R.array.b);
        // Three tabs, titled in the order of the string array.
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // The main screen opens on the middle tab, index 1.
        assertEquals(1, main.viewpager.getCurrentItem());

        View menu = main.toolBar.findViewById(R.id.g0);
        assertTrue(menu.isShown() && menu.getWidth() > 0 && menu.getHeight() > 0);
        assertEquals("Menu", ((TextView) main.toolBar.findViewById(R.id.close_text)).getText().toString());
        main.viewpager.setCurrentItem(2); // the Storage tab's "More" icon comes with its word, and goes with it
        assertTrue(main.findViewById(R.id.go).isShown() && main.findViewById(R.id.more_text).isShown());
        main.viewpager.setCurrentItem(1);
        assertFalse(main.findViewById(R.id.more_text).isShown());
        menu.performClick();
        // The drawer animates; 600 ms of frames lets it finish opening before the check.
        AppHost.frames(main, 600);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals("Version 1.0", main.tvVersion.getText().toString());
        // With the drawer open, back only closes it.
        main.onBackPressed();
        AppHost.frames(main, 600);
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());

        // The first back with the drawer shut only warns with a toast; the activity stays and the
        // server keeps running.
        main.onBackPressed();
        assertEquals(main.getString(R.string.e9), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertTrue(ftp.isRunning());
        // The second back leaves: the activity finishes, the server stops and notification 1 is
        // gone.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertFalse(ftp.isRunning());
        assertNull(shadowOf(notifications).getNotification(1));
    }

    @Test
    public void rateDialogFromTheThirdOpenFiveStarsOpenTheStoreFewerThank() throws Exception {
        // The rate dialog counts opens: nothing on the first two starts, the dialog on the third.
        AppHost.startMain();
        AppHost.startMain();
        assertNull(ShadowDialog.getLatestDialog());
        MainActivity main = AppHost.startMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonRateDialog && dialog.isShowing());

        // Five stars open this package's store page and close the dialog.
        rate(dialog, 5);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        assertFalse(dialog.isShowing());

        CommonRateDialog.showRateDialog(main);
        // Fewer stars only thank with a toast and start nothing, yet "has_rate" is still set.
        rate(ShadowDialog.getLatestDialog(), 3);
        assertEquals(main.getString(R.string.fm), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("has_rate", false));

        EvaluateDialog evaluate = new EvaluateDialog(); // the older rate dialog: its close icon closes it
        evaluate.show(main.getSupportFragmentManager(), "evaluate");
        // The dialog fragment is attached only once the looper runs, so getDialog is read after
        // idling.
        AppHost.idle(100);
        evaluate.getDialog().findViewById(R.id.g0).performClick();
        AppHost.idle(100);
        assertFalse(evaluate.isAdded());
    }

    @Test
    public void aboutShowsNameAndVersionAndItAndTheDrawerOpenThePrivacyPage() throws Exception {
        MainActivity main = AppHost.startMain();
        // The tap starts About as its own activity, which is built here from the started intent.
        main.findViewById(R.id.kv).performClick();
        AppHost.idle(100);
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("File Manager", ((android.widget.TextView) page.findViewById(R.id.h)).getText().toString());
        assertEquals("Version 1.0", ((android.widget.TextView) page.findViewById(R.id.i)).getText().toString());
        page.findViewById(R.id.j).performClick();
        AppHost.idle(100);
        // The About page's link and the drawer's privacy entry open the same address.
        assertEquals(PRIVACY, shadowOf(page).getNextStartedActivity().getDataString());

        main.tvPrivacy.performClick();
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(PRIVACY, privacy.getDataString());
    }

    /** The user taps the n-th star, then Rate. */
    private static void rate(Dialog dialog, int stars) throws InterruptedException {
        ViewGroup row = (ViewGroup) dialog.findViewById(R.id.h3);
        // The stars are the row's children in order: star n is child n − 1, so n runs from 1 to
        // the child count.
        row.getChildAt(stars - 1).performClick();
        // 600 ms lets the star tap settle before Rate is pressed.
        AppHost.idle(600);
        dialog.findViewById(R.id.lu).performClick();
        AppHost.idle(100); // ButterKnife takes clicks again once the looper has run
    }
}
