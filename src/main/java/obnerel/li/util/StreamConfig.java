package obnerel.li.util;

/**
 * Shared by the HttpService and FileUtils copy loops.
 */
public class StreamConfig {
    /**
     * 读写流的缓冲大小。
     */
    public static final int BUFFER_SIZE = 8192;
}
