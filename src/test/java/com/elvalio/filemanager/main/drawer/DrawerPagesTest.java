package com.elvalio.filemanager.main.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvalio.filemanager.adapter.BaseRecyclerAdapter;
import com.elvalio.filemanager.adapter.HeaderViewHolder;
import com.elvalio.filemanager.main.AppHost;
import com.elvalio.filemanager.main.MainActivity;
import com.freefilemanager.explorer.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWifiInfo;

/** The drawer's App manager and Transfer to PC pages, opened from the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class DrawerPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appManagerListsAppsUninstallsAndOpensDetails() throws Exception {
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(packageInfo("com.example.zeta", "Zeta", 1500));
        packages.installPackage(packageInfo("com.example.alpha", "Alpha", 2500));
        AppManagerActivity page = (AppManagerActivity) open(R.id.kz, AppManagerActivity.class);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.ip);
        AppHost.await(() -> page.findViewById(R.id.ij).getVisibility() == View.GONE);
        List<String> rows = rows(list);
        assertTrue(rows.toString(), rows.contains("Alpha 2.50 kB") && rows.contains("Zeta 1.50 kB"));
        assertEquals(app.getString(R.string.ae, rows.size()), ((TextView) list.getChildAt(0)).getText().toString());
        assertTrue(((ViewGroup) page.findViewById(R.id.eb)).getChildCount() > 0);

        // Uninstall: the system's uninstall page for the app, and once it is removed the list loses it
        Dialog dialog = tapRow(list, rows.indexOf("Zeta 1.50 kB"));
        click(dialog.findViewById(R.id.c2));
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.zeta", uninstall.getDataString());
        assertFalse(dialog.isShowing());
        packages.removePackage("com.example.zeta");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.zeta")));
        AppHost.idle(100);
        List<String> left = rows(list);
        assertEquals(rows.size() - 1, left.size());
        assertFalse(left.contains("Zeta 1.50 kB"));
        assertEquals(app.getString(R.string.ae, left.size()), ((TextView) list.getChildAt(0)).getText().toString());

        // App details: the system's app-info page
        click(tapRow(list, left.indexOf("Alpha 2.50 kB")).findViewById(R.id.by));
        Intent details = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.alpha", details.getDataString());
    }

    @Test
    public void appActionsAreNotShownAsAnEmptyDialogWhenThePageIsRecreated() throws Exception {
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.example.alpha", "Alpha", 2500));
        ActivityController<AppManagerActivity> page = Robolectric.buildActivity(AppManagerActivity.class).setup();
        RecyclerView list = (RecyclerView) page.get().findViewById(R.id.ip);
        AppHost.await(() -> page.get().findViewById(R.id.ij).getVisibility() == View.GONE);
        Dialog actions = tapRow(list, rows(list).indexOf("Alpha 2.50 kB"));
        page.recreate();
        AppHost.idle(50);
        assertFalse(actions.isShowing());
        assertNull(page.get().getSupportFragmentManager().findFragmentByTag("AppManagerActivity"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The app list's adapter, used without a header: each row shows its own item. */
    @Test
    public void anAdapterWithoutHeaderBindsEachRowToItsItem() {
        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>() {
            protected int getItemLayoutRes(int viewType) { return android.R.layout.simple_list_item_1; }
            protected HeaderViewHolder createItemViewHolder(View itemView) { return new HeaderViewHolder(itemView); }
            protected void bindItemViewHolder(HeaderViewHolder holder, int position) { ((TextView) holder.itemView).setText(getItem(position)); }
        };
        adapter.setData(Arrays.asList("Alpha", "Zeta"));
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), adapter.getItemViewType(i));
            adapter.onBindViewHolder(row, i);
            assertEquals(adapter.getItem(i), ((TextView) row.itemView).getText().toString());
        }
    }

    @Test
    public void transferToPcServesTheStorageOverFtpUntilStopped() throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File shared = AppHost.write("Documents/report.txt", 0);
        Files.write(shared.toPath(), "made on the phone".getBytes());
        MainActivity main = AppHost.startMain();
        FileTransportActivity page = (FileTransportActivity) open(main, R.id.m3, FileTransportActivity.class);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TextView button = (TextView) page.findViewById(R.id.c1);
        assertEquals(app.getString(R.string.ey), button.getText().toString());
        assertTrue(((ViewGroup) page.findViewById(R.id.eb)).getChildCount() > 0);

        click(button);
        assertEquals(app.getString(R.string.bn), button.getText().toString());
        String address = ((TextView) page.findViewById(R.id.lk)).getText().toString();
        assertTrue(address, address.matches("ftp://\\w+:\\w+@127\\.0\\.0\\.1:2221"));
        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals("at " + address, shadowOf(shown).getContentText().toString());
        assertTrue((shown.flags & Notification.FLAG_NO_CLEAR) != 0);
        // a PC's FTP client at the shown address: the listing and the file, then an upload that lands on the storage
        assertTrue(read(new URL(address + "/Documents/").openStream()).contains("report.txt"));
        assertEquals("made on the phone", read(new URL(address + "/Documents/report.txt").openStream()));
        try (OutputStream out = new URL(address + "/Documents/from-pc.txt").openConnection().getOutputStream()) {
            out.write("sent from the PC".getBytes());
        }
        AppHost.await(() -> new File(shared.getParentFile(), "from-pc.txt").length() == 16);

        click(button);
        assertEquals(app.getString(R.string.ey), button.getText().toString());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertRefused();

        // started again, then the user leaves the app
        click(button);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        main.stopTransfer();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertRefused();
    }

    private static android.app.Activity open(MainActivity main, int item, Class<? extends android.app.Activity> page) {
        click(main.findViewById(item));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static android.app.Activity open(int item, Class<? extends android.app.Activity> page) throws Exception {
        return open(AppHost.startMain(), item, page);
    }

    /** A tap; the main looper then runs, as between a user's taps (ButterKnife lets the next click through only then). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertRefused() throws Exception {
        try (Socket socket = new Socket("127.0.0.1", 2221)) {
            fail("the FTP server still answers");
        } catch (java.net.ConnectException expected) {
            // stopped
        }
    }

    /** "name size" of each app row, laid out as on the screen (row 0 is the "N apps" header). */
    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(R.id.l0)).getText() + " " + ((TextView) row.findViewById(R.id.l1)).getText());
        }
        return rows;
    }

    private static Dialog tapRow(RecyclerView list, int index) throws Exception {
        list.findViewHolderForAdapterPosition(index + 1).itemView.performClick();
        AppHost.idle(50);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            stream.transferTo(bytes);
            return bytes.toString();
        }
    }

    private static PackageInfo packageInfo(String packageName, String label, int size) throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), packageName + ".apk");
        Files.write(apk.toPath(), new byte[size]);
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        return info;
    }
}
