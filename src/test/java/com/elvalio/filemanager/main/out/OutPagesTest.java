package com.elvalio.filemanager.main.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.applovin.adview.AppLovinAdView;
import com.elvalio.filemanager.adplacement.AdPlacements;
import com.elvalio.filemanager.main.AppHost;
import com.elvalio.filemanager.main.out.page.AntivirusActivity;
import com.elvalio.filemanager.main.out.page.BatteryActivity;
import com.elvalio.filemanager.main.out.page.BatteryEndActivity;
import com.elvalio.filemanager.main.out.page.BatteryOptimizeActivity;
import com.elvalio.filemanager.main.out.page.BoosterActivity;
import com.elvalio.filemanager.main.out.page.CleanerActivity;
import com.elvalio.filemanager.main.out.page.CoolActivity;
import com.elvalio.filemanager.main.out.page.NetworkActivity;
import com.elvalio.filemanager.main.out.page.OutNotifyActivity;
import com.elvalio.filemanager.main.out.page.OutResultActivity;
import com.elvalio.filemanager.main.out.page.TestActivity;
import com.freefilemanager.explorer.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import obnerel.li.AdModule;
import obnerel.li.ad.model.AdData;
import obnerel.li.ad.model.AdListener;
import obnerel.li.ad.model.AdManager;

/** The out pages: the test launcher's scene pages with their scene's ads, the notify page and the antivirus page. */
@RunWith(RobolectricTestRunner.class)
public class OutPagesTest {

    @Test
    public void launcherOpensEachScenePageWithTheScenesAds() throws Exception {
        List<String> loaded = new ArrayList<>();
        AdModule.getFactory().create(AdManager.class).addListener(new AdListener() {
            @Override
            public void onAdLoaded(AdData adData) {
                loaded.add(adData.getKey());
            }
        });
        // started as "adb shell am start" starts a declared activity
        Activity launcher = Robolectric.buildActivity(TestActivity.class).setup().get();
        int[] buttons = {R.id.bm, R.id.bn, R.id.bo, R.id.bp, R.id.br, R.id.bs, R.id.bu};
        String[] scenes = {"boost", "network", "cool", "clean", "charge", "charge_complete", "battery_optimize"};
        List<Class<? extends OutResultActivity>> pages = Arrays.asList(BoosterActivity.class, NetworkActivity.class, CoolActivity.class,
                CleanerActivity.class, BatteryActivity.class, BatteryEndActivity.class, BatteryOptimizeActivity.class);
        for (int i = 0; i < buttons.length; i++) {
            launcher.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(launcher).getNextStartedActivity();
            assertEquals(pages.get(i).getName(), intent.getComponent().getClassName());
            OutResultActivity page = Robolectric.buildActivity(pages.get(i), intent).setup().get();
            assertEquals(scenes[i], page.getScene());
            AppHost.await(() -> page.getTopContainer().findViewById(obnerel.li.res.R.id.native_ad_title) != null
                    && page.getBottomContainer().getChildCount() == 1);
            assertTrue(((ViewGroup) page.getBottomContainer().getChildAt(0)).getChildAt(0) instanceof AppLovinAdView);
            assertTrue(loaded.contains(AdPlacements.getNativeAdId(scenes[i])));
            assertTrue(loaded.contains(AdPlacements.getBannerAdId(scenes[i])));
            page.findViewById(R.id.g0).performClick();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void notifyPageShowsItsSixTilesAndEachButtonClosesIt() {
        int[] closers = {R.id.g0, R.id.lb};
        for (int closer : closers) {
            Activity page = Robolectric.buildActivity(OutNotifyActivity.class).setup().get();
            List<String> texts = new ArrayList<>();
            AppHost.texts(page.findViewById(R.id.iu), texts);
            assertEquals(Arrays.asList("Battery saver", "Phone boost", "Call assistant", "Charging", "Wi-Fi security", "CPU cooler"), texts);
            page.findViewById(closer).performClick();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void antivirusScanEndsWithTheTickAndNoThreats() {
        ActivityController<AntivirusActivity> controller = Robolectric.buildActivity(AntivirusActivity.class).create();
        Activity page = controller.get();
        TextView status = page.findViewById(R.id.lz);
        assertEquals("Scanning...", status.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.mg).getVisibility());
        // the shown window runs the 5 s scan
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, page.findViewById(R.id.mg).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.fw).getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ad), status.getText().toString());
    }
}
