/*
 * Holds process-wide app facts in static volatile fields. Init sets the application context and
 * channel together, and setCountryCode sets the country code separately.
 */
package obnerel.li.utils;

import android.app.Application;
import android.content.Context;

/**
 * 应用信息：上下文、渠道和国家代码。
 */
public class AppInfoUtils {
    private static volatile Context context;
    private static volatile String channel;
    private static volatile String countryCode;

    /**
     * @param channel 产品/渠道标记，例如 "out4"
     */
    public static void init(Application app, String channel) {
        AppInfoUtils.context = app.getApplicationContext();
        AppInfoUtils.channel = channel;
    }

    /**
     * 两位国家代码，设置之前为 null。
     */
    public static String getCountryCode() {
        return countryCode;
    }

    /**
     * Overwrites any earlier value; passing null makes getCountryCode report the unset state
     * again.
     */
    public static void setCountryCode(String countryCode) {
        AppInfoUtils.countryCode = countryCode;
    }
}
