/*
 * Creates the ImageLoaderHelper singleton at startup so Universal Image Loader is configured
 * early; app and iconRes are unused.
 */
package obnerel.li.xui.common;

import android.app.Application;

import obnerel.li.xui.image.ImageLoaderHelper;

/**
 * 界面库的启动配置。
 */
public class UiConfig {

    /**
     * 在应用启动时（CoreModule.init 之后）准备界面库：配置图片加载器，避免首屏列表时才初始化。
     * iconRes 为应用图标，供库的界面与通知使用；目前库中尚无使用它的界面，因此不保存。
     */
    public static void init(Application app, int iconRes) {
        ImageLoaderHelper.getInstance();
    }
}
