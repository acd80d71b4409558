/*
 * In SplashAdControllerImpl, onLoaded always comes immediately before onComplete.
 */
package com.elvalio.filemanager.core.splash.intf;

public interface SplashAdListener {
    void onLoaded(boolean loaded);

    /**
     * 启动页广告结束（加载好或失败），可以进入主页。
     */
    void onComplete();
}
