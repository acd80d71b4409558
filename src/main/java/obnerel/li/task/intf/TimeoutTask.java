/*
 * Contract for delayed one-shot callbacks on the main thread.
 */
package obnerel.li.task.intf;

public interface TimeoutTask {
    /**
     * 延时后在主线程回调 onComplete，已排定则返回 true。
     */
    boolean start(long delayMillis, TimeoutListener listener);
}
