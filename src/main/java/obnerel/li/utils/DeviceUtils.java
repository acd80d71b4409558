/*
 * Reads the SDK level and the ANDROID_ID secure setting.
 */
package obnerel.li.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceUtils {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ID becomes an empty string, so callers never receive null.
        return id == null ? "" : id;
    }
}
