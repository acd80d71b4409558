package com.elvalio.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialActivity;
import com.elvalio.filemanager.base.AdPresenter;
import com.elvalio.filemanager.main.AppHost;
import com.elvalio.filemanager.main.MainActivity;
import com.elvalio.filemanager.main.clean.CleanCompleteActivity;
import com.freefilemanager.explorer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import obnerel.li.AdModule;
import obnerel.li.ad.bean.AppLovinNativeAdHolder;
import obnerel.li.ad.helper.AdViews;
import obnerel.li.ad.model.AdData;
import obnerel.li.ad.model.AdListener;
import obnerel.li.ad.model.AdManager;

/** The ads each screen asks for reach its container (or, for the exit interstitial, its page) through the AppLovin stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsOnScreensTest {

    @Test
    public void exitInterstitialIsRequestedAtMainStartAndShownWhenMainEnds() throws Exception {
        // These run before MainActivity is built, so it starts with storage already set up.
        AppHost.registerMediaStore();
        AppHost.grantStorage();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AdManager adManager = AdModule.getFactory().create(AdManager.class);
        // Waits until the interstitial is loaded, so the exit has an ad to show.
        AppHost.await(() -> AdViews.canShowAd(adManager.findAd("android_demo_user_wjgl_si_interstitial_app_exit")));
        // Ending main is what shows the ad, so its page is the next activity started.
        main.pause().stop().destroy();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppLovinInterstitialActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void appManagerShowsTheBannerMainPreloaded() throws Exception {
        assertBannerPreloadedFor(R.id.kz, "android_kellman_linh_wjgl_si_banner_app_mgr");
    }

    @Test
    public void transferToPcShowsTheBannerMainPreloaded() throws Exception {
        assertBannerPreloadedFor(R.id.m3, "android_kellman_linh_wjgl_si_banner_transfer");
    }

    @Test
    public void cleanTabShowsItsNativeAd() throws Exception {
        MainActivity main = AppHost.startMain();
        ((View) AppHost.findText(main, "Clean").getParent()).performClick();
        View tab = main.fragments.get(0).getView();
        AppHost.await(() -> isNativeAd(tab.findViewById(R.id.eb)));
    }

    @Test
    public void classifyListShowsItsNativeAd() throws Exception {
        MainActivity main = AppHost.startMain();
        View tab = main.fragments.get(1).getView();
        // the ad is the third section, below the categories and the storage cards
        ((RecyclerView) tab.findViewById(R.id.ip)).scrollToPosition(2);
        AppHost.await(() -> isNativeAd(tab));
    }

    @Test
    public void cleanCompletePageShowsItsNativeAd() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanCompleteActivity.class).putExtra("size", 4096L);
        Activity page = Robolectric.buildActivity(CleanCompleteActivity.class, intent).setup().get();
        AppHost.await(() -> isNativeAd(page.findViewById(android.R.id.content)));
    }

    @Test
    public void eachLoadedAdReachesItsOwnHook() throws Exception {
        // Records what each setter received, by kind, to check which ad reached which hook.
        Map<String, Object> hooks = new HashMap<>();
        FrameLayout banner = new FrameLayout(RuntimeEnvironment.getApplication());
        FrameLayout nativeBox = new FrameLayout(RuntimeEnvironment.getApplication());
        AdPresenter presenter = new AdPresenter() {
            public ViewGroup bannerContainer() { return banner; }
            public AdData bannerAdPlacement() { return getAdManager().findAd("android_kellman_linh_wjgl_si_banner_transfer"); }
            public ViewGroup nativeContainer() { return nativeBox; }
            public AdData nativeAdPlacement() { return getAdManager().findAd("android_kellman_linh_wjgl_si_native_clean"); }
            public void setBannerAd(Object ad) { hooks.put("banner", ad); }
            public void setNativeAd(Object ad) { hooks.put("native", ad); }
        };
        // Registered before either ad is asked for, so no load event is missed.
        presenter.registerAdListener();
        presenter.showBannerAd();
        presenter.placeBannerAd(false);
        presenter.showNativeAd();
        presenter.placeNativeAd(false);
        // Both containers must get a child before the hooks are checked.
        AppHost.await(() -> banner.getChildCount() > 0 && nativeBox.getChildCount() > 0);
        assertTrue(String.valueOf(hooks.get("banner")), hooks.get("banner") instanceof AppLovinAdView);
        assertTrue(String.valueOf(hooks.get("native")), hooks.get("native") instanceof AppLovinNativeAdHolder);
        // Released so this presenter does not stay registered for other tests.
        presenter.release();
    }

    /** Main preloads the placement the screen shows, so the screen puts that banner in its container as it opens, asking for no other. */
    private static void assertBannerPreloadedFor(int drawerItem, String placement) throws Exception {
        List<String> loaded = new ArrayList<>();
        // Added before main starts, so its preloads are recorded from the first one.
        AdModule.getFactory().create(AdManager.class).addListener(new AdListener() {
            @Override
            public void onAdLoaded(AdData adData) {
                loaded.add(adData.getKey());
            }
        });
        MainActivity main = AppHost.startMain();
        // The screen opens only after the preload, so it has to use that ad.
        AppHost.await(() -> loaded.contains(placement));
        main.findViewById(drawerItem).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The screen class comes from the intent, so the drawer item alone decides which screen is
        // tested.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ViewGroup container = Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.eb);
        // The container holds exactly one wrapper, and the wrapper's first child is the banner.
        assertTrue(container.getChildCount() == 1 && ((ViewGroup) container.getChildAt(0)).getChildAt(0) instanceof AppLovinAdView);
        // A count of 1 means the screen did not load this placement again.
        assertEquals(1, Collections.frequency(loaded, placement));
    }

    /** The stand-in's native ad view, titled "Sponsored", is under the view. */
    private static boolean isNativeAd(View view) {
        // isShown is false if any ancestor is hidden, so an ad in a hidden container fails.
        TextView title = view.findViewById(obnerel.li.res.R.id.native_ad_title);
        return title != null && title.isShown() && "Sponsored".equals(title.getText().toString());
    }
}
