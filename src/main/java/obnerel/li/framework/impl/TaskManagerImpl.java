/*
 * Runs each callback's doInBackground on a cached thread pool, which reuses idle threads and
 * creates new ones as needed, then posts onComplete to the main thread.
 */
package obnerel.li.framework.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import obnerel.li.framework.intf.TaskCallback;
import obnerel.li.framework.intf.TaskManager;

public class TaskManagerImpl implements TaskManager {
    private final ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public void execute(final TaskCallback callback) {
        // A main-looper Handler per call forwards its messages to this callback's onMessage.
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                callback.onMessage(msg);
            }
        };
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.doInBackground();
                } finally {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete();
                        }
                    });
                }
            }
        });
    }
}
