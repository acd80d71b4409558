/*
 * Shows the splash screen and asks for permissions; once they are granted it starts data loading,
 * a splash ad load and a 2500 ms timeout. pendingCount counts the ad load and the timeout only if
 * each actually started, and each finishing task calls launchMainIfReady, which opens MainActivity
 * and finishes this screen once the count is no longer positive. Denied permissions are resolved
 * and the whole request runs again until granted or the activity is gone.
 */
package com.elvalio.filemanager.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.core.splash.intf.SplashAdController;
import com.elvalio.filemanager.core.splash.intf.SplashAdListener;
import com.elvalio.filemanager.model.entry.AppDataService;
import com.elvalio.filemanager.utils.AdReporter;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

import obnerel.li.AdFactory;
import obnerel.li.ad.model.AdManager;
import obnerel.li.permission.PermissionHelper;
import obnerel.li.permission.PermissionRequest;
import obnerel.li.task.intf.TimeoutListener;
import obnerel.li.task.intf.TimeoutTask;
import obnerel.li.utils.EventLogger;

public class SplashActivity extends AppCompatActivity {
    private AppDataService dataService;
    private AdManager adManager;
    private final long splashDelayMillis = 2500L;
    private SplashAdController adLoader = null;
    private SplashAdListener adListener = null;
    // Number of started tasks that still have to finish before the main screen opens
    private int pendingCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.am);
        EventLogger.logEvent("splash", null, null);
        dataService = ServiceLocator.getInstance().getService(AppDataService.class);
        adManager = AdFactory.getInstance().create(AdManager.class);
        checkPermissionsAndStart();
    }

    /**
     * The guard keeps a re-entry after a denial or an activity result from acting on a finishing
     * or destroyed activity.
     */
    private void checkPermissionsAndStart() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        PermissionHelper.request(this, new PermissionHelper.Callback() {
            @Override
            public void onGranted(List<String> grantedPermissions) {
                // Data loading starts here, so it runs during the splash wait.
                dataService.startRefresh(3);
                dataService.startLoading();
                adLoader = ServiceLocator.getInstance().getService(SplashAdController.class);
                adListener = new SplashAdListener() {
                    @Override
                    public void onLoaded(boolean loaded) {

                    }

                    @Override
                    public void onComplete() {
                        preloadAds();
                        launchMainIfReady();
                    }
                };
                adLoader.addListener(adListener);
                adLoader.load();
                // Counted only if load left the loader busy; its onComplete then preloads
                // placements and decrements the count.
                if (adLoader.isLoading()) {
                    pendingCount++;
                }
                TimeoutTask timeout = AdFactory.getInstance().create(TimeoutTask.class);
                // start returns whether the timeout was scheduled, and only then is it counted.
                // Example: with the ad load and the timeout both counted, pendingCount is 2; the
                // first to finish drops it to 1 and returns, the second drops it to 0 and opens
                // the main screen.
                if (timeout.start(splashDelayMillis, new TimeoutListener() {
                    @Override
                    public void onComplete() {
                        if (!isDestroyed() && !isFinishing()) {
                            launchMainIfReady();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                })) {
                    pendingCount++;
                }
            }

            @Override
            public void onDenied(List<String> deniedPermissions, PermissionRequest request) {
                // Proceeding and cancelling both rerun the whole check, so the flow repeats until
                // permissions are granted or the activity is finishing.
                request.resolve(SplashActivity.this, deniedPermissions, new RequestExecutor() {
                    @Override
                    public void cancel() {
                        checkPermissionsAndStart();
                    }

                    @Override
                    public void execute() {
                        checkPermissionsAndStart();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == -1) {
            checkPermissionsAndStart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener so a late ad completion no longer reaches this destroyed activity.
        if(adLoader != null) {
            adLoader.removeListener(adListener);
        }
    }

    private void preloadAds() {
        AdReporter.load(adManager.findAd("android_kellman_linh_wjgl_si_banner_app_mgr"), "splash");
        AdReporter.load(adManager.findAd("android_kellman_linh_wjgl_si_banner_transfer"), "splash");
        AdReporter.load(adManager.findAd("android_demo_user_wjgl_si_native_classify_item"), "splash");
        AdReporter.load(adManager.findAd("android_kellman_linh_wjgl_si_native_clean"), "splash");
        AdReporter.load(adManager.findAd("android_demo_user_wjgl_si_interstitial_app_exit"), "splash");
    }

    /**
     * Decrements first, so each finished task is counted once; the main screen opens as soon as
     * the count is no longer positive.
     */
    private void launchMainIfReady() {
        pendingCount--;
        if (pendingCount > 0) {
            return;
        }
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }
}
