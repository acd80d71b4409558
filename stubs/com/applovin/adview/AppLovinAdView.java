/*
 * Stand-in for the AppLovin SDK (legacy API), which is not served in a usable form: a plain banner frame that loads
 * a placeholder ad through the SDK stand-in and reports received, displayed, clicked and hidden.
 */
package com.applovin.adview;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends FrameLayout {
    private final AppLovinAdSize size;
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAd ad;
    private boolean displayed;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
        this.size = size;
        setOnClickListener(v -> {
            if (ad != null && clickListener != null) {
                clickListener.adClicked(ad);
            }
        });
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void loadNextAd() {
        AppLovinSdk.getInstance(getContext()).getAdService().loadNextAd(size, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd received) {
                ad = received;
                if (loadListener != null) {
                    loadListener.adReceived(received);
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (loadListener != null) {
                    loadListener.failedToReceiveAd(errorCode);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only an ad received before the view is attached is reported displayed; the SDK renders
        // and reports each ad as it arrives.
        if (ad != null && displayListener != null) {
            displayed = true;
            displayListener.adDisplayed(ad);
        }
    }

    public void destroy() {
        if (displayed) {
            displayed = false;
            displayListener.adHidden(ad);
        }
        removeAllViews();
    }
}
