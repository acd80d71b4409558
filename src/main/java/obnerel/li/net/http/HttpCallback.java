package obnerel.li.net.http;

import java.util.Map;

/**
 * HttpService 请求的回调，在主线程执行。
 */
public interface HttpCallback {
    /**
     * @param url            请求的地址
     * @param requestHeader  请求时传入的头（可为 null）
     * @param requestParams  请求时传入的参数（可为 null）
     * @param response       服务器的响应；网络或 I/O 失败时为 null
     */
    void onResponse(String url, Map<String, String> requestHeader, Object requestParams, HttpResponse response);
}
