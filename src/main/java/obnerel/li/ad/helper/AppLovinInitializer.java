package obnerel.li.ad.helper;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInitializer {
    public static void initAppLovin (Context context) {
        if (context == null) {
            return;
        }
        // Any exception from SDK setup is printed and swallowed, so the caller never sees it.
        try {
            AppLovinSdk.initializeSdk(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
