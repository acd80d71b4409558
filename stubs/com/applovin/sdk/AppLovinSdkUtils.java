/*
 * Stand-in for the AppLovin SDK (legacy API), which is not served in a usable form: small view helpers.
 */
package com.applovin.sdk;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public class AppLovinSdkUtils {
    /**
     * This stub ignores maxSizeDp.
     */
    public static void safePopulateImageView(ImageView imageView, Uri uri, int maxSizeDp) {
        if (!uri.toString().isEmpty()) {
            imageView.setImageURI(uri);
        }
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
