/*
 * Work split into a background step and main-thread completion and message callbacks.
 */
package obnerel.li.framework.intf;

import android.os.Message;

public interface TaskCallback {
    /**
     * 在后台线程执行。
     */
    void doInBackground();

    /**
     * 完成后在主线程回调。
     */
    void onComplete();

    /**
     * 主线程收到的消息。
     */
    void onMessage(Message msg);
}
