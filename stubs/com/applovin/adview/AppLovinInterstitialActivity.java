/*
 * Stand-in for the AppLovin SDK (legacy API), which is not served in a usable form: the full-screen interstitial,
 * a plain clickable "Ad" text that reports displayed, clicked and hidden to the dialog's listeners.
 */
package com.applovin.adview;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;

public class AppLovinInterstitialActivity extends Activity {
    static AppLovinInterstitialAd.Dialog pendingDialog;
    static AppLovinAd pendingAd;

    private AppLovinInterstitialAd.Dialog dialog;
    private AppLovinAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = pendingDialog;
        ad = pendingAd;
        TextView view = new TextView(this);
        view.setText("Ad");
        view.setOnClickListener(v -> {
            if (dialog.clickListener != null) {
                dialog.clickListener.adClicked(ad);
            }
        });
        setContentView(view);
        if (dialog.displayListener != null) {
            dialog.displayListener.adDisplayed(ad);
        }
    }

    @Override
    protected void onDestroy() {
        if (dialog.displayListener != null) {
            dialog.displayListener.adHidden(ad);
        }
        super.onDestroy();
    }
}
