package obnerel.li.ad.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.MobileAds;

public class AdMobInitializer {
    public static void initAdMob(Context context, String googlePlayServicesId) {
        // Returns without initializing when the context or the id is missing, and gives the caller
        // no error.
        if (context == null || TextUtils.isEmpty(googlePlayServicesId)) return;

        MobileAds.initialize(context, googlePlayServicesId);
    }
}
