package com.elvalio.filemanager.ftp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.elvalio.filemanager.core.ServiceLocator;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import obnerel.li.utils.StorageUtils;

/** "Transfer to PC": the FTP server the screen starts through TransferModel serves the storage root at the device's Wi-Fi address. */
@RunWith(RobolectricTestRunner.class)
public class TransferModelTest {
    @Test
    public void anFtpClientListsTheStorageRootUntilTheServerStops() throws Exception {
        // the device's Wi-Fi address is this machine's loopback
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setConnectionInfo(wifi);
        new File(StorageUtils.getStoragePath(), "Pictures").mkdirs();

        TransferModel model = ServiceLocator.getInstance().getService(TransferModel.class);
        model.setHomeDirectory(StorageUtils.getStoragePath());
        model.start();
        assertTrue(model.isRunning());
        // the address the screen shows carries the login
        Matcher login = Pattern.compile("ftp://(\\w+):(\\w+)@127\\.0\\.0\\.1:2221").matcher(model.getUrl());
        assertTrue(model.getUrl(), login.matches());

        try (Socket control = new Socket("127.0.0.1", 2221)) {
            BufferedReader in = new BufferedReader(new InputStreamReader(control.getInputStream()));
            PrintWriter out = new PrintWriter(control.getOutputStream(), true);
            assertTrue(in.readLine().startsWith("220"));
            // no anonymous login, nor a wrong password
            for (String[] wrong : new String[][]{{"anonymous", "pc@example"}, {login.group(1), login.group(2) + "x"}}) {
                out.print("USER " + wrong[0] + "\r\nPASS " + wrong[1] + "\r\n");
                out.flush();
                assertTrue(in.readLine().startsWith("331"));
                assertTrue(in.readLine().startsWith("530"));
            }
            out.print("USER " + login.group(1) + "\r\n");
            out.flush();
            assertTrue(in.readLine().startsWith("331"));
            out.print("PASS " + login.group(2) + "\r\n");
            out.flush();
            assertTrue(in.readLine().startsWith("230"));
            out.print("PASV\r\n");
            out.flush();
            Matcher m = Pattern.compile("(\\d+),(\\d+)\\)").matcher(in.readLine());
            assertTrue(m.find());
            try (Socket data = new Socket("127.0.0.1", Integer.parseInt(m.group(1)) * 256 + Integer.parseInt(m.group(2)))) {
                out.print("LIST\r\n");
                out.flush();
                assertTrue(in.readLine().startsWith("150"));
                BufferedReader listing = new BufferedReader(new InputStreamReader(data.getInputStream()));
                StringBuilder names = new StringBuilder();
                for (String line; (line = listing.readLine()) != null; ) {
                    names.append(line).append('\n');
                }
                assertTrue(names.toString(), names.toString().contains(" Pictures\n"));
            }
            assertTrue(in.readLine().startsWith("226"));
        }

        model.stop();
        assertFalse(model.isRunning());
        // MainActivity stops it on exit through the same instance
        assertSame(model, ServiceLocator.getInstance().getOrCreate(TransferModel.class, FtpManagerImpl.class));
    }
}
