package obnerel.li;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Message;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import obnerel.li.framework.intf.TaskCallback;
import obnerel.li.framework.intf.TaskManager;
import obnerel.li.task.intf.TimeoutListener;
import obnerel.li.task.intf.TimeoutTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TasksTest {
    @Before
    public void setUp() {
        // Runs before each test, so the factory used below is set up against this test's
        // application.
        CoreModule.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tasksRunInBackgroundAndCompleteOnMainLooper() throws Exception {
        TaskManager taskManager = AdFactory.getInstance().create(TaskManager.class);
        final List<Thread> workers = new ArrayList<>();
        final List<Thread> completions = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            taskManager.execute(new TaskCallback() {
                @Override
                public void doInBackground() {
                    // Background work may run on several threads at once, so this list is guarded.
                    // Completions are only added on the main thread.
                    synchronized (workers) {
                        workers.add(Thread.currentThread());
                    }
                }

                @Override
                public void onComplete() {
                    completions.add(Thread.currentThread());
                }

                @Override
                public void onMessage(Message msg) {
                }
            });
        }
        // Workers run on real threads, but completions reach the paused main looper only when it
        // is idled. Up to 100 rounds of 20 ms gives about two seconds.
        for (int i = 0; i < 100 && completions.size() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, completions.size());
        for (int i = 0; i < 3; i++) {
            // Every worker must run off the main thread, and every completion must run on it.
            assertNotSame(Looper.getMainLooper().getThread(), workers.get(i));
            assertSame(Looper.getMainLooper().getThread(), completions.get(i));
        }
    }

    @Test
    public void timeoutFiresAfterItsDelayOnly() {
        final int[] completed = {0};
        TimeoutTask task = AdFactory.getInstance().create(TimeoutTask.class);
        assertTrue(task.start(2500L, new TimeoutListener() {
            @Override
            public void onComplete() {
                completed[0]++;
            }
        }));
        // The timeout is due at exactly 2500 ms on the main looper, so nothing happens at 2499 and
        // one call happens at 2500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2499));
        assertEquals(0, completed[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, completed[0]);
    }
}
