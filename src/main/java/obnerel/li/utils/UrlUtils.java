package obnerel.li.utils;

/**
 * 服务器地址：由主机名和接口路径拼出完整 URL。
 */
public class UrlUtils {
    /**
     * volatile, so a host set on one thread is seen by the threads that build URLs.
     */
    private static volatile String host;

    /**
     * 服务器主机，可带端口，例如 "appserver.example" 或 "127.0.0.1:8080"。
     */
    public static void setHost(String host) {
        UrlUtils.host = host;
    }

    /**
     * "http://" + 主机 + path，path 以 "/" 开头。
     */
    public static String getUrl(String path) {
        return "http://" + host + path;
    }
}
