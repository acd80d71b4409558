/*
 * Stand-in for the AppLovin SDK (legacy API), which is not served in a usable form: a local placeholder
 * ad server that fills every request with a placeholder ad while the device has a network, and posts callbacks on the main thread.
 */
package com.applovin.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.nativeAds.AppLovinNativeAdPrecacheListener;
import com.applovin.nativeAds.AppLovinNativeAdService;

import java.util.ArrayList;
import java.util.List;

public final class AppLovinSdk implements AppLovinAdService, AppLovinNativeAdService {
    private static final int NO_NETWORK = -103;
    private static AppLovinSdk instance;

    private final Context context;

    private AppLovinSdk(Context context) {
        this.context = context;
    }

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppLovinSdk(context.getApplicationContext());
        }
        return instance;
    }

    public static void initializeSdk(Context context) {
        getInstance(context);
    }

    public AppLovinAdService getAdService() {
        return this;
    }

    public AppLovinNativeAdService getNativeAdService() {
        return this;
    }

    @Override
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        if (fills()) {
            AppLovinAd ad = new PlaceholderAd();
            post(() -> listener.adReceived(ad));
        } else {
            post(() -> listener.failedToReceiveAd(NO_NETWORK));
        }
    }

    @Override
    public void loadNativeAds(int count, AppLovinNativeAdLoadListener listener) {
        if (fills()) {
            List<AppLovinNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new PlaceholderNativeAd());
            }
            post(() -> listener.onNativeAdsLoaded(ads));
        } else {
            post(() -> listener.onNativeAdsFailedToLoad(NO_NETWORK));
        }
    }

    @Override
    public void precacheResources(AppLovinNativeAd ad, AppLovinNativeAdPrecacheListener listener) {
        // Always reports success for images and video; the failure callbacks are never called.
        post(() -> {
            listener.onNativeAdImagesPrecached(ad);
            listener.onNativeAdVideoPreceached(ad);
        });
    }

    // The one fill rule: a request fills exactly when the device has a connected network.
    private boolean fills() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static final class PlaceholderAd implements AppLovinAd {
    }

    private static final class PlaceholderNativeAd implements AppLovinNativeAd {
        public String getTitle() {
            return "Sponsored";
        }

        public String getDescriptionText() {
            return "Placeholder ad from the AppLovin stand-in";
        }

        public String getIconUrl() {
            return "";
        }

        public String getImageUrl() {
            return "";
        }

        public String getCtaText() {
            return "Open";
        }

        public void launchClickTarget(Context context) {
            // A placeholder has no click target.
        }

        public void trackImpression(AppLovinPostbackListener listener) {
            // No postback is sent; success is reported with an empty URL.
            post(() -> listener.onPostbackSuccess(""));
        }
    }
}
