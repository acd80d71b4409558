package obnerel.li.net.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * HTTP 客户端（HttpURLConnection）。params 为 null 时发 GET，否则发 POST：
 * JSONObject 作为 JSON 内容，Map 作为表单内容。
 */
public class HttpService {
    private static final String TAG = "HttpService";
    private static final int DEFAULT_TIMEOUT_MILLIS = 15000;

    /** 所有实例共用的后台线程池。 */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "http-service");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * 异步请求，结果在主线程交给 callback（可为 null）。
     *
     * @param timeoutMillis 连接和读取的超时，null 时为 15 秒
     */
    public void request(final String url, final Map<String, String> headers, final Object params,
                        final Integer timeoutMillis, final HttpCallback callback) {
        checkParams(params);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = null;
                try {
                    response = execute(url, headers, params, timeoutMillis);
                } catch (IOException e) {
                    Log.w(TAG, "request failed: " + url, e);
                }
                if (callback == null) {
                    return;
                }
                final HttpResponse result = response;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(url, headers, params, result);
                    }
                });
            }
        });
    }

    /**
     * 同步请求，在调用线程上执行（不能是主线程）。
     */
    public HttpResponse execute(String url, Map<String, String> headers, Object params, Integer timeoutMillis)
            throws IOException {
        checkParams(params);
        int timeout = timeoutMillis != null ? timeoutMillis : DEFAULT_TIMEOUT_MILLIS;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (params != null) {
                byte[] body;
                if (params instanceof JSONObject) {
                    body = params.toString().getBytes("UTF-8");
                    setDefaultHeader(connection, headers, "Content-Type", "application/json; charset=utf-8");
                } else {
                    body = formBody((Map<?, ?>) params).getBytes("UTF-8");
                    setDefaultHeader(connection, headers, "Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                }
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            } else {
                connection.setRequestMethod("GET");
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResponse(code, readAll(in));
        } finally {
            connection.disconnect();
        }
    }

    private static void checkParams(Object params) {
        if (params != null && !(params instanceof JSONObject) && !(params instanceof Map)) {
            throw new IllegalArgumentException("params must be a JSONObject or a Map: " + params.getClass().getName());
        }
    }

    private static void setDefaultHeader(HttpURLConnection connection, Map<String, String> headers,
                                         String name, String value) {
        if (headers == null || !headers.containsKey(name)) {
            connection.setRequestProperty(name, value);
        }
    }

    private static String formBody(Map<?, ?> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
