/*
 * Schedules a one-shot onComplete call on the main thread after a delay; postDelayed returns false
 * when the message cannot be queued, such as while the looper is quitting.
 */
package obnerel.li.task.impl;

import android.os.Handler;
import android.os.Looper;

import obnerel.li.task.intf.TimeoutListener;
import obnerel.li.task.intf.TimeoutTask;

public class TimeoutTaskImpl implements TimeoutTask {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public boolean start(long delayMillis, final TimeoutListener listener) {
        return handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onComplete();
            }
        }, delayMillis);
    }
}
