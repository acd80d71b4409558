/*
 * Stand-in for the Facebook Audience Network SDK, which is not served here: a plain banner frame.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void destroy() {
        removeAllViews();
    }
}
