/*
 * Stores the application context and binds framework defaults in the global AdFactory: one shared
 * TaskManagerImpl, plus the TimeoutTaskImpl class so each TimeoutTask request gets a new object.
 */
package obnerel.li;

import android.app.Application;
import android.content.Context;

import obnerel.li.framework.impl.TaskManagerImpl;
import obnerel.li.framework.intf.TaskManager;
import obnerel.li.task.impl.TimeoutTaskImpl;
import obnerel.li.task.intf.TimeoutTask;

/**
 * 库的核心模块：保存应用上下文，提供全局工厂。
 */
public class CoreModule {
    private static Context context;

    public static void init(Application app) {
        context = app.getApplicationContext();
        AdFactory factory = getFactory();
        factory.register(TaskManager.class, new TaskManagerImpl());
        factory.register(TimeoutTask.class, TimeoutTaskImpl.class);
    }

    public static AdFactory getFactory() {
        return AdFactory.getInstance();
    }

    public static Context getContext() {
        // Null until init has run.
        return context;
    }
}
