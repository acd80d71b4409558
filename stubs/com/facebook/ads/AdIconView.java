/*
 * Stand-in for the Facebook Audience Network SDK, which is not served here: the native ad icon slot, a plain frame.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;

public class AdIconView extends MediaView {
    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
