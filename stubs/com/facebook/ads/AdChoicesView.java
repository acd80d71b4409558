/*
 * Stand-in for the Facebook Audience Network SDK, which is not served here: the AdChoices badge, an empty frame.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
    }
}
