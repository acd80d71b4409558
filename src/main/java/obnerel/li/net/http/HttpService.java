package obnerel.li.net.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import obnerel.li.util.StreamConfig;

/**
 * HTTP 客户端（HttpURLConnection）。params 为 null 时发 GET，否则把它作为 JSON 内容 POST。
 */
public class HttpService {
    private static final String TAG = "HttpService";
    private static final int DEFAULT_TIMEOUT_MILLIS = 15000;

    /** 所有实例共用的后台线程池。 */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * 异步请求，结果在主线程交给 callback（可为 null）。
     *
     * @param timeoutMillis 连接和读取的超时，null 时为 15 秒
     */
    public void request(final String url, final Map<String, String> headers, final Object params,
                        final Integer timeoutMillis, final HttpCallback callback) {
        // Built on the main looper, so the callback runs on the main thread whichever thread
        // called request.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = null;
                // MalformedURLException is an IOException, so a bad URL also ends as a null
                // response rather than an exception.
                try {
                    response = execute(url, headers, params, timeoutMillis);
                } catch (IOException e) {
                    Log.w(TAG, "request failed: " + url, e);
                }
                // Without a callback the request is still sent, and its result is dropped.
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
        // Connect and read timeouts each apply separately, so one request can take longer than
        // this value in total.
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
                // The body is whatever params.toString() returns, so params must print as JSON, as
                // a JSONObject does. The length is in bytes: "é" is 2 bytes in UTF-8.
                byte[] body = params.toString().getBytes("UTF-8");
                // Set after the caller's headers, so a caller's Content-Type is replaced on POST.
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // Must equal the number of bytes written below and be set before getOutputStream.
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
            // Sends the request if it has not gone out yet, and waits for the status line.
            int code = connection.getResponseCode();
            // 4xx and 5xx bodies come from the error stream, which can be null; readAll then
            // returns an empty body.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResponse(code, readAll(in));
        } finally {
            // Runs even when reading fails, so the connection is never left open.
            connection.disconnect();
        }
    }

    /**
     * Returns an empty array for a null stream, and always closes a stream it was given.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[StreamConfig.BUFFER_SIZE];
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
