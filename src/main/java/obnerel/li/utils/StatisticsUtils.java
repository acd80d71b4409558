/*
 * Sends statistics and crash records through HttpService once init enables it and the paths are
 * non-null. Events and caught exceptions post asynchronously. The default uncaught-exception
 * handler installed here sends the crash from a helper thread, waits a bounded time, then passes
 * control to the earlier handler. Every record carries a snapshot of the shared common parameters
 * under a "common" key.
 */
package obnerel.li.utils;

import android.util.Log;

import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

import obnerel.li.CoreModule;
import obnerel.li.net.http.HttpService;

/**
 * 统计上报：把事件 POST 到统计路径，把异常 POST 到崩溃路径（相对 UrlUtils 的主机）。
 * 每条记录都带上公共参数。
 */
public class StatisticsUtils {
    private static final String TAG = "StatisticsUtils";
    /** 未捕获异常时等待上报完成的最长时间。 */
    private static final int CRASH_TIMEOUT_MILLIS = 3000;

    /**
     * Insertion-ordered and guarded by its own monitor, because setters and record builders may
     * run on different threads.
     */
    private static final Map<String, Object> commonParams = new LinkedHashMap<>();
    private static volatile boolean enabled;
    private static volatile String statsPath;
    private static volatile String crashPath;

    /**
     * 配置上报。enabled 为 false 时什么也不发送；debug 和后三个参数的作用从调用方看不出来，不使用。
     * enabled 时安装默认的未捕获异常处理器：先把崩溃发到 crashPath，再交给原来的处理器。
     */
    public static void init(boolean enabled, boolean debug, String statsPath, String crashPath,
                            Object extra1, Object extra2, Object extra3) {
        StatisticsUtils.enabled = enabled;
        StatisticsUtils.statsPath = statsPath;
        StatisticsUtils.crashPath = crashPath;
        if (enabled) {
            installCrashHandler();
        }
    }

    /**
     * 每条事件和崩溃都带上的参数。
     */
    public static void setCommonParam(String key, Object value) {
        synchronized (commonParams) {
            commonParams.put(key, value);
        }
    }

    /**
     * 异步上报一条事件（EventLogger 生成的记录）。
     */
    static void sendEvent(JSONObject event) {
        // Reads the volatile once, so the null check and the post use the same path.
        String path = statsPath;
        if (!enabled || path == null) {
            return;
        }
        post(path, withCommonParams(event));
    }

    /**
     * 上报一个异常。fatal 为 true 时（未捕获）在独立线程上同步发送并最多等待 3 秒，
     * 因为进程随后会结束，主线程的回调也等不到了。
     */
    static void sendCrash(Thread thread, Throwable throwable, boolean fatal) {
        final String path = crashPath;
        if (!enabled || path == null) {
            return;
        }
        JSONObject crash = new JSONObject();
        StringWriter stackTrace = new StringWriter();
        // The full stack trace text goes into the record; a null message simply omits that key.
        throwable.printStackTrace(new PrintWriter(stackTrace));
        JsonUtils.put(crash, "exception", throwable.getClass().getName());
        JsonUtils.put(crash, "message", throwable.getMessage());
        JsonUtils.put(crash, "stack_trace", stackTrace.toString());
        JsonUtils.put(crash, "thread", thread.getName());
        JsonUtils.put(crash, "fatal", fatal);
        final JSONObject body = withCommonParams(crash);
        if (!fatal) {
            post(path, body);
            return;
        }
        // On the fatal path a separate thread sends with CRASH_TIMEOUT_MILLIS. The caller joins it
        // for at most the same 3000 ms, so the handler continues even if the send is still
        // running.
        Thread sender = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    http().execute(UrlUtils.getUrl(path), null, body, CRASH_TIMEOUT_MILLIS);
                } catch (Exception e) {
                    Log.w(TAG, "crash report failed", e);
                }
            }
        }, "crash-report");
        sender.start();
        try {
            sender.join(CRASH_TIMEOUT_MILLIS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
    }

    private static void installCrashHandler() {
        // The previous handler is captured once and called after reporting, so whatever handled
        // uncaught exceptions before still runs.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                sendCrash(thread, throwable, true);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    private static JSONObject withCommonParams(JSONObject record) {
        synchronized (commonParams) {
            // new JSONObject(map) copies the entries now, so later setCommonParam calls do not
            // change a record already built; the record itself is modified and returned.
            JsonUtils.put(record, "common", new JSONObject(commonParams));
        }
        return record;
    }

    private static void post(String path, JSONObject body) {
        http().request(UrlUtils.getUrl(path), null, body, null, null);
    }

    private static HttpService http() {
        // Gets a service from CoreModule's factory on each call, so CoreModule must be set up
        // before anything is sent.
        return CoreModule.getFactory().create(HttpService.class);
    }
}
