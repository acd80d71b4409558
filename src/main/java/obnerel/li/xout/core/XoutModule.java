/*
 * Static holder for this module's AdFactory and for the app-supplied placement listener that
 * BaseOutActivity queries by scene.
 */
package obnerel.li.xout.core;

import android.app.Application;

import obnerel.li.AdFactory;

/**
 * 外部页面（应用外弹出的结果页）模块：持有应用给出的广告位监听和本模块的工厂。
 */
public class XoutModule {
    private static AdFactory factory;
    private static XoutPlacementListener listener;

    /**
     * 建立本模块的工厂；在 CoreModule.init 之后调用。
     */
    public static void init(Application app) {
        // Each call replaces the factory with a new one; app is not used.
        factory = new AdFactory();
    }

    public static void setListener(XoutPlacementListener placementListener) {
        listener = placementListener;
    }

    /**
     * 页面用它按场景查广告位；未设置时为 null。
     */
    public static XoutPlacementListener getListener() {
        return listener;
    }

    /**
     * 本模块的工厂，由应用加入全局查找（init 之前为 null）。
     */
    public static AdFactory getFactory() {
        return factory;
    }
}
