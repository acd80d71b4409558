/*
 * Keeps listeners in a copy-on-write list; notifyListeners runs the action for each one on the
 * calling thread.
 */
package obnerel.li.framework.impl;

import java.util.concurrent.CopyOnWriteArrayList;

import obnerel.li.framework.base.ListenerHolder;

/**
 * 监听器管理：可在任意线程通知。
 */
public class ListenerManager<T> implements ListenerHolder<T> {
    private final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<>();

    public interface Action<T> {
        void run(T listener);
    }

    @Override
    public void addListener(T listener) {
        if (listener != null) {
            // Null is ignored, and addIfAbsent drops a listener already present by equals.
            listeners.addIfAbsent(listener);
        }
    }

    @Override
    public void removeListener(T listener) {
        listeners.remove(listener);
    }

    public void notifyListeners(Action<T> action) {
        // Iterates a snapshot, so adding or removing listeners during a pass only affects later
        // passes; an exception from one action stops the rest.
        for (T listener : listeners) {
            action.run(listener);
        }
    }
}
