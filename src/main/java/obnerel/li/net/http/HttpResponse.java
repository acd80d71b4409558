/*
 * Status code and body of one response; only its own package can construct it.
 */
package obnerel.li.net.http;

/**
 * 一次 HTTP 请求的响应：状态码和原始内容。
 */
public class HttpResponse {
    private final int code;
    private final byte[] body;

    HttpResponse(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }

    /**
     * 状态码为 2xx。
     */
    public boolean isSuccess() {
        // 200 to 299 inclusive, so 204 succeeds and 304 does not.
        return code >= 200 && code < 300;
    }

    /**
     * 响应的原始内容，没有内容时为空数组。
     */
    public byte[] getBody() {
        return body;
    }
}
