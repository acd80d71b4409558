package obnerel.li.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import appserver.AppServerStub;
import obnerel.li.net.http.HttpCallback;
import obnerel.li.net.http.HttpResponse;
import obnerel.li.net.http.HttpService;
import obnerel.li.utils.EventLogger;
import obnerel.li.utils.StatisticsUtils;
import obnerel.li.utils.UrlUtils;

/** HttpService, EventLogger and StatisticsUtils against the stand-in for the maker's server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppServerRoundTripTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppServerStub server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take a free port, so runs never clash. The host must point at it
        // before any request is made.
        server = new AppServerStub(0, folder.newFile("appserver.log"));
        UrlUtils.setHost("127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void countryAnswerReachesTheCallbackOnTheMainLooper() throws Exception {
        final AtomicReference<HttpResponse> response = new AtomicReference<>();
        final AtomicReference<Thread> callbackThread = new AtomicReference<>();
        new HttpService().request(UrlUtils.getUrl("/api/v3/country/test_app"), null, null, null, new HttpCallback() {
            @Override
            public void onResponse(String url, Map<String, String> requestHeader, Object requestParams, HttpResponse r) {
                callbackThread.set(Thread.currentThread());
                response.set(r);
            }
        });
        // The reply arrives on a network thread, but the callback is posted to the main looper,
        // which runs only when idled here. The wait gives up after ten seconds.
        long deadline = System.currentTimeMillis() + 10000;
        while (callbackThread.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A timeout leaves callbackThread null, so this fails before the response is read.
        assertEquals(Looper.getMainLooper().getThread(), callbackThread.get());
        assertTrue(response.get().isSuccess());
        JSONObject body = new JSONObject(new String(response.get().getBody(), "UTF-8"));
        String country = Locale.getDefault().getCountry();
        // The server answers code 0 and no country when the locale has none, so the expectation
        // follows the same locale.
        assertEquals(country.isEmpty() ? 0 : 1, body.getInt("code"));
        assertEquals(country, body.optString("country_code"));
    }

    @Test
    public void loggedEventIsPostedToTheStatisticsPath() throws Exception {
        // The statistics path must start with STATISTICS_LOG, or received() below would not find
        // the posted body.
        StatisticsUtils.init(true, false, "/api/v3/statistics_log/test_app", "/api/v3/crash_log/test_app", null, null, null);
        // Common params travel in every event under "common", as checked at the end.
        StatisticsUtils.setCommonParam("country_code", "XX");
        EventLogger.logEvent("menu", "transfer", new JSONObject().put("millisecond", 42));
        List<String> bodies = server.received(AppServerStub.STATISTICS_LOG);
        long deadline = System.currentTimeMillis() + 10000;
        while (bodies.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            bodies = server.received(AppServerStub.STATISTICS_LOG);
        }
        // Exactly one body is expected: one logged event must be posted only once.
        assertEquals(1, bodies.size());
        JSONObject event = new JSONObject(bodies.get(0));
        assertEquals("menu", event.getString("category"));
        assertEquals("transfer", event.getString("action"));
        assertEquals(42, event.getJSONObject("params").getInt("millisecond"));
        assertEquals("XX", event.getJSONObject("common").getString("country_code"));
    }
}
