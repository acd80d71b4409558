/*
 * Registration contract for listeners of type T: add and remove.
 */
package obnerel.li.framework.base;

public interface ListenerHolder<T> {
    void addListener(T listener);

    void removeListener(T listener);
}
