/*
 * Forwards a module's factory to the shared AdFactory instance so later lookups include it.
 */
package obnerel.li.utils;

import obnerel.li.AdFactory;

public class CommonUtils {
    /**
     * 把模块工厂加入全局查找。
     */
    public static void addFactory(AdFactory factory) {
        AdFactory.getInstance().addFactory(factory);
    }
}
