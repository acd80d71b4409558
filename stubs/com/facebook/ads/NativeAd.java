/*
 * Stand-in for the Facebook Audience Network SDK, which is not served here: a native ad holding its texts
 * in plain fields; nothing in the app loads one.
 */
package com.facebook.ads;

import android.view.View;

import java.util.List;

public class NativeAd {
    private String advertiserName;
    private String bodyText;
    private String callToAction;

    public void destroy() {
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdBodyText() {
        return bodyText;
    }

    public boolean hasCallToAction() {
        return callToAction != null;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
    }
}
