/*
 * Timeout callback; only onComplete is required, the others default to doing nothing.
 */
package obnerel.li.task.intf;

public interface TimeoutListener {
    void onComplete();

    default void onCancel() {
    }

    default void onRepeat() {
    }
}
