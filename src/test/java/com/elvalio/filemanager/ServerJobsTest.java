package com.elvalio.filemanager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.elvalio.filemanager.main.AppHost;
import com.elvalio.filemanager.main.MainActivity;
import com.elvalio.filemanager.main.out.page.OutNotifyActivity;
import com.freefilemanager.explorer.R;

import java.io.File;
import java.util.Locale;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServerStub;
import obnerel.li.utils.AppInfoUtils;

/**
 * The app's talk with its server (appserver.example) through the stand-in on a free port of this machine:
 * the JVM's HTTP proxy setting points the host here, as /etc/hosts does for runs.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    private static AppServerStub server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back with getPort.
        server = new AppServerStub(0, File.createTempFile("appserver", ".log"));
        // http.proxyHost covers plain http only, which is the only scheme UrlUtils builds.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @AfterClass
    public static void stopServer() {
        // Cleared after the class, so other test classes connect directly.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /** The next start knows no country again, as a fresh process. */
    @After
    public void forgetCountry() {
        AppInfoUtils.setCountryCode(null);
    }

    @Test
    public void countryAskedAtStartIsStoredAndSentWithTheEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String country = Locale.getDefault().getCountry();
        // The event is sent only after the country is stored, so it has to carry that value.
        AppHost.await(() -> country.equals(PreferenceManager.getDefaultSharedPreferences(app).getString("country_code", "")));
        Robolectric.buildActivity(OutNotifyActivity.class).setup().get().findViewById(R.id.g0).performClick();
        JSONObject event = await(AppServerStub.STATISTICS_LOG, e -> "notify".equals(e.optString("category")));
        assertEquals(country, event.getJSONObject("common").getString("country_code"));
    }

    @Test
    public void eventsOfTheScreensReachTheStatisticsPath() throws Exception {
        MainActivity main = AppHost.startMain();
        main.findViewById(R.id.m3).performClick();
        await(AppServerStub.STATISTICS_LOG, e -> "menu".equals(e.optString("category")) && "transfer".equals(e.optString("action")));
    }

    @Test
    public void crashReachesTheCrashLogPath() throws Exception {
        // Thrown on a thread of its own and not caught there. join returns once that thread has
        // ended.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("crash in the worker");
        }, "worker");
        worker.start();
        worker.join();
        JSONObject crash = await(AppServerStub.CRASH_LOG, c -> "crash in the worker".equals(c.optString("message")));
        assertEquals(IllegalStateException.class.getName(), crash.getString("exception"));
        assertEquals("worker", crash.getString("thread"));
    }

    @Test
    public void installReferrerBroadcastReachesTheReferrerPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName()).putExtra("referrer", "utm_source=test"));
        await(AppServerStub.REFERRER, r -> "utm_source=test".equals(r.optString("referrer")));
    }

    /** The first body the server received on the path that matches. */
    private static JSONObject await(String path, Predicate<JSONObject> matches) throws Exception {
        // An array, so the lambda can set the result.
        JSONObject[] found = {null};
        AppHost.await(() -> {
            // Bodies are checked in the order they were received, so the first match wins.
            for (String body : server.received(path)) {
                try {
                    if (matches.test(new JSONObject(body))) {
                        found[0] = new JSONObject(body);
                        return true;
                    }
                } catch (Exception e) {
                    // A body that is not JSON fails at once, without waiting for the time limit.
                    throw new AssertionError(e);
                }
            }
            return false;
        });
        return found[0];
    }
}
