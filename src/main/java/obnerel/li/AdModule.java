/*
 * Initialises the ad SDK, builds an AdManager from the placement JSON in assets, and binds that
 * instance in a module-private factory kept separate from the global one.
 */
package obnerel.li;

import android.app.Application;

import org.json.JSONObject;

import java.io.InputStream;

import obnerel.li.ad.helper.AppLovinInitializer;
import obnerel.li.ad.impl.AdManagerImpl;
import obnerel.li.ad.model.AdManager;
import obnerel.li.utils.JsonUtils;

/**
 * 广告模块：初始化广告 SDK，从 assets 的广告位配置建立共享的 AdManager，放在本模块的工厂里。
 */
public class AdModule {
    /** 随应用发布的广告位配置 */
    private static final String PLACEMENTS = "ad_placements.json";

    private static final AdFactory factory = new AdFactory();

    /**
     * 在 CoreModule.init 之后调用。
     */
    public static void init(Application app) {
        AppLovinInitializer.initAppLovin(app);
        AdManager adManager = new AdManagerImpl();
        adManager.parseAds(readPlacements(app));
        factory.register(AdManager.class, adManager);
    }

    /**
     * 本模块的工厂，由应用加入全局查找；每次 init 换上新的 AdManager。
     */
    public static AdFactory getFactory() {
        return factory;
    }

    private static JSONObject readPlacements(Application app) {
        // try-with-resources closes the asset stream. Any failure to open or parse is printed and
        // null is returned, and init passes that null to parseAds.
        try (InputStream in = app.getAssets().open(PLACEMENTS)) {
            return JsonUtils.readJson(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
