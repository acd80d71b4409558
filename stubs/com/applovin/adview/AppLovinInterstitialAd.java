/*
 * Stand-in for the AppLovin SDK (legacy API), which is not served in a usable form: makes the dialog that shows
 * a placeholder interstitial in AppLovinInterstitialActivity.
 */
package com.applovin.adview;

import android.content.Context;
import android.content.Intent;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new Dialog(context);
    }

    static final class Dialog implements AppLovinInterstitialAdDialog {
        private final Context context;
        AppLovinAdDisplayListener displayListener;
        AppLovinAdClickListener clickListener;
        AppLovinAdVideoPlaybackListener videoListener;

        Dialog(Context context) {
            this.context = context;
        }

        public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
            displayListener = listener;
        }

        public void setAdClickListener(AppLovinAdClickListener listener) {
            clickListener = listener;
        }

        /**
         * The video listener is stored but never called here; the SDK calls it for video ads.
         */
        public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
            videoListener = listener;
        }

        public void showAndRender(AppLovinAd ad) {
            AppLovinInterstitialActivity.pendingDialog = this;
            AppLovinInterstitialActivity.pendingAd = ad;
            context.startActivity(new Intent(context, AppLovinInterstitialActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
