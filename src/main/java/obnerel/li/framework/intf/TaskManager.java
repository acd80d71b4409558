/*
 * Contract for running TaskCallback work off the main thread.
 */
package obnerel.li.framework.intf;

public interface TaskManager {
    /**
     * 在后台执行任务，可同时执行多个。
     */
    void execute(TaskCallback callback);
}
