package obnerel.li.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialActivity;
import com.applovin.nativeAds.AppLovinNativeAd;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import obnerel.li.AdModule;
import obnerel.li.CoreModule;
import obnerel.li.ad.helper.AdViews;
import obnerel.li.ad.impl.AdDataImpl;
import obnerel.li.ad.model.AdData;
import obnerel.li.ad.model.AdListener;
import obnerel.li.ad.model.AdManager;
import obnerel.li.ad.view.applovin.InlineCarouselCardMediaView;
import obnerel.li.res.R;
import obnerel.li.utils.CommonUtils;

/** Placements from the shipped config load through the AppLovin stand-in and reach AdListener as the screens get them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdManagerTest {
    /**
     * Placement keys as named in the shipped config. Any other key gives null from findAd.
     */
    private static final String BANNER = "android_kellman_linh_wjgl_si_banner_app_mgr";
    private static final String NATIVE = "android_kellman_linh_wjgl_si_native_clean";
    private static final String INTERSTITIAL = "android_demo_user_wjgl_si_interstitial_app_exit";

    private Application app;
    private AdManager adManager;
    /**
     * Each listener callback appends "<action> <key>", so tests compare the whole ordered
     * sequence.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CoreModule.init(app);
        AdModule.init(app);
        CommonUtils.addFactory(AdModule.getFactory());
        adManager = CoreModule.getFactory().create(AdManager.class);
        adManager.addListener(new AdListener() {
            @Override
            public void onAdLoaded(AdData adData) {
                events.add("loaded " + adData.getKey());
            }

            @Override
            public void onAdShown(AdData adData) {
                events.add("shown " + adData.getKey());
            }

            @Override
            public void onAdClicked(AdData adData) {
                events.add("clicked " + adData.getKey());
            }

            @Override
            public void onAdClosed(AdData adData) {
                events.add("closed " + adData.getKey());
            }

            @Override
            public void onAdFailed(AdData adData) {
                events.add("failed " + adData.getKey());
            }
        });
    }

    private AdData load(String key) {
        AdData adData = adManager.findAd(key);
        // findAd starts the load, but the result is only posted. Until the main looper is idled,
        // the ad is not ready and no event has arrived.
        assertFalse(AdViews.isAdReady(adData));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded " + key), events);
        assertTrue(AdViews.isAdReady(adData));
        return adData;
    }

    private FrameLayout container() {
        FrameLayout container = new FrameLayout(app);
        // Setting the container as a started activity's content attaches it to a window, so views
        // shown in it behave as on screen.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(container);
        return container;
    }

    private List<String> expected(String key, String... actions) {
        List<String> list = new ArrayList<>();
        for (String action : actions) {
            list.add(action + " " + key);
        }
        return list;
    }

    @Test
    public void bannerIsShownClickedAndClosed() {
        AdData adData = load(BANNER);
        View view = adManager.createView(adData);
        assertTrue(view instanceof AppLovinAdView);
        AdViews.showAd(container(), adData, view, 0, false);
        // The shown event only arrives once the main looper runs after showAd.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        // Destroying the banner view reports closed, and afterwards the banner is no longer ready.
        AdViews.destroyAd(view);
        assertEquals(expected(BANNER, "loaded", "shown", "clicked", "closed"), events);
        assertFalse(adManager.isBannerReady(adData));
    }

    @Test
    public void nativeViewCarriesItsTitleAndReportsImpressionAndClick() {
        AdData adData = load(NATIVE);
        // A loaded native ad counts as expired until a view is made from it, and createView clears
        // that.
        assertTrue(adManager.isExpired(adData));
        View view = adManager.createView(adData);
        assertFalse(adManager.isExpired(adData));
        assertEquals("applovin", AdViews.getAdSource(view));
        assertEquals("Sponsored", ((TextView) view.findViewById(R.id.native_ad_title)).getText().toString());
        AdViews.showAd(container(), adData, view, 0, false);
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        assertEquals(expected(NATIVE, "loaded", "shown", "clicked"), events);
    }

    @Test
    public void nativeMediaAreaLoadsTheAdsImageNotItsIcon() {
        List<String> asked = new ArrayList<>();
        // The proxy records every method the view calls on the ad and answers "" to each. A call
        // to a method with a non-String result would fail with ClassCastException.
        AppLovinNativeAd ad = (AppLovinNativeAd) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {AppLovinNativeAd.class},
                (proxy, method, args) -> { asked.add(method.getName()); return ""; });
        InlineCarouselCardMediaView media = new InlineCarouselCardMediaView(app);
        media.setAd(ad);
        media.setUiHandler(new Handler(Looper.getMainLooper()));
        media.init();
        media.start();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the image URL may be asked for. A call for the icon would also appear in this list.
        assertEquals(Arrays.asList("getImageUrl"), asked);
    }

    @Test
    public void interstitialOpensItsPageAndClosesWithIt() {
        AdData adData = load(INTERSTITIAL);
        assertTrue(AdViews.showAdIfReady(adData));
        // showAdIfReady starts the interstitial page from the application, so the intent is taken
        // from the application's shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AppLovinInterstitialActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AppLovinInterstitialActivity> page = Robolectric.buildActivity(AppLovinInterstitialActivity.class, intent).setup();
        ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Closed is reported when the page is destroyed, and afterwards the ad cannot be shown
        // again.
        page.pause().stop().destroy();
        assertEquals(expected(INTERSTITIAL, "loaded", "shown", "clicked", "closed"), events);
        assertFalse(AdViews.canShowAd(adData));
    }

    @Test
    public void unknownPlacementGivesNoAd() {
        assertNull(adManager.findAd("android_no_such_placement"));
        // A null ad is accepted and only gives false.
        assertFalse(AdViews.showAdIfReady(null));
        assertTrue(events.isEmpty());
    }

    @Test
    public void failedLoadIsRetriedOnceAfterTheDelayThenReported() {
        // With no active network the load fails. It is retried after 3000 ms and reported only
        // when that retry fails, so at 2999 ms it is still loading and nothing has been reported.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AdData adData = adManager.findAd(BANNER);
        AdViews.isAdReady(adData);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertTrue(events.isEmpty());
        assertTrue(adManager.isLoading(adData));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(expected(BANNER, "failed"), events);
        assertFalse(adManager.isLoading(adData));
    }

    @Test
    public void bannerLoadThatThrowsIsReportedAndTheQueueGoesOn() {
        // without a connectivity service the stand-in's loadNextAd throws; the retry must still run
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).removeSystemService(Context.CONNECTIVITY_SERVICE);
        AdData adData = adManager.findAd(BANNER);
        AdViews.isAdReady(adData);
        // Three seconds cover the retry delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(expected(BANNER, "failed"), events);
        assertFalse(adManager.isLoading(adData));
    }

    @Test
    public void maskRateDecidesWhetherTheAdTakesTouches() throws Exception {
        for (int rate = 0; rate <= 1; rate++) {
            AdDataImpl adData = new AdDataImpl("masked");
            // mask_rate is 0 or 1 here. With 1 the wrapper intercepts every down event, and with 0
            // it intercepts none.
            adData.parse(new JSONObject("{\"applovin\":{\"mask_rate\":" + rate + "}}"));
            View view = new View(app);
            // The view carries the same source name as the JSON section parsed above.
            view.setTag("applovin");
            FrameLayout container = container();
            AdViews.showAd(container, adData, view, 0, false);
            MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0);
            // showAd wraps the view in a FrameLayout as the container's first child, and that
            // wrapper decides whether touches get through.
            assertEquals(rate == 1, ((FrameLayout) container.getChildAt(0)).onInterceptTouchEvent(down));
        }
    }
}
