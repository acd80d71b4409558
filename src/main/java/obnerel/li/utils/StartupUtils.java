package obnerel.li.utils;

import android.app.Application;

/**
 * SDK 初始化之后的启动工作。
 */
public class StartupUtils {
    /**
     * 记录一次应用启动事件（"app", "start"），经 StatisticsUtils 上报。
     */
    public static void init(Application app) {
        EventLogger.logEvent("app", "start", null);
    }
}
