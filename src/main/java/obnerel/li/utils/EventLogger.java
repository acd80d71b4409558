package obnerel.li.utils;

import android.util.Log;

import org.json.JSONObject;

/**
 * 打点：记录一条统计事件或一个捕获到的异常，交给 StatisticsUtils 上报。
 */
public class EventLogger {
    private static final String TAG = "EventLogger";

    /**
     * 记录一条事件。
     *
     * @param category 事件类别，例如 "menu"
     * @param action   动作，可为 null
     * @param params   附加参数，可为 null
     */
    public static void logEvent(String category, String action, JSONObject params) {
        JSONObject event = new JSONObject();
        JsonUtils.put(event, "category", category);
        JsonUtils.put(event, "action", action);
        JsonUtils.put(event, "params", params);
        StatisticsUtils.sendEvent(event);
    }

    /**
     * 记录一个捕获到的异常：写入日志，并发到崩溃日志路径。
     */
    public static void logException(Exception e) {
        Log.w(TAG, e);
        StatisticsUtils.sendCrash(Thread.currentThread(), e, false);
    }
}
