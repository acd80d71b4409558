/*
 * Binds types to a shared instance or an implementation class. create looks in this factory's own
 * bindings first, then in each added factory in the order they were added, recursively. Without
 * any binding, it instantiates the requested type itself.
 */
package obnerel.li;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实例工厂：按接口返回库里的实现。全局实例还会查询加入的模块工厂。
 */
public class AdFactory {
    private static final AdFactory INSTANCE = new AdFactory();

    private final Map<Class<?>, Object> bindings = new HashMap<>();
    private final List<AdFactory> factories = new ArrayList<>();

    public static AdFactory getInstance() {
        return INSTANCE;
    }

    /**
     * 注册实现：实例为共享单例，类则每次新建。
     */
    public synchronized void register(Class<?> type, Object implementation) {
        bindings.put(type, implementation);
    }

    public synchronized void addFactory(AdFactory factory) {
        // Null, this factory and factories already in the list are ignored.
        if (factory != null && factory != this && !factories.contains(factory)) {
            factories.add(factory);
        }
    }

    public <T> T create(Class<T> type) {
        Object implementation = find(type);
        if (implementation == null) {
            // This fails for an interface or abstract type, which gives IllegalArgumentException.
            return newInstance(type);
        }
        // A bound class gives a new object per call, e.g. TimeoutTask gets a new TimeoutTaskImpl
        // each time; a bound instance such as the TaskManager is returned as is.
        if (implementation instanceof Class) {
            return type.cast(newInstance((Class<?>) implementation));
        }
        return type.cast(implementation);
    }

    public <T> T create(Class<T> type, Class<? extends T> implementation) {
        // Ignores all bindings and builds a new implementation each call.
        return newInstance(implementation);
    }

    private synchronized Object find(Class<?> type) {
        Object implementation = bindings.get(type);
        for (int i = 0; implementation == null && i < factories.size(); i++) {
            implementation = factories.get(i).find(type);
        }
        return implementation;
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            // Needs an accessible no-argument constructor; any failure, including one thrown by
            // the constructor, becomes IllegalArgumentException.
            return type.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("no implementation for " + type.getName(), e);
        }
    }
}
