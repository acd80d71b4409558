/*
 * Base for pages opened with a scene string. onCreate runs the subclass hooks, then asks the app's
 * placement listener for the scene's native and banner ad ids, looks them up in an AdManager and
 * places each in its container. An ad with no view yet is placed later, when the manager reports
 * it loaded through the shared listener; onDestroy unregisters that listener.
 */
package obnerel.li.xout.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import obnerel.li.CoreModule;
import obnerel.li.ad.helper.AdViews;
import obnerel.li.ad.model.AdData;
import obnerel.li.ad.model.AdListener;
import obnerel.li.ad.model.AdManager;
import obnerel.li.xout.core.XoutModule;
import obnerel.li.xout.core.XoutPlacementListener;

/**
 * 外部页面的基类：以场景（scene）启动，onCreate 中依次设置布局、标题，再调用 initView、initData，
 * 然后按场景向应用要广告位，把原生广告放进顶部容器、banner 放进底部容器。
 */
public abstract class BaseOutActivity extends AppCompatActivity {
    private static final String EXTRA_SCENE = "scene";

    private String scene;
    private AdManager adManager;
    private AdData nativeAd;
    private AdData bannerAd;

    /** 广告加载好了再放进容器 */
    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded(AdData adData) {
            showAd(adData);
        }
    };

    /**
     * 启动页面 cls，scene 随 Intent 传入。
     */
    public static void start(Context context, String scene, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(EXTRA_SCENE, scene);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scene = getIntent().getStringExtra(EXTRA_SCENE);
        int layoutResId = getLayoutResId();
        if (layoutResId != 0) {
            // Content is set first so initView can find views and showAds can read the containers.
            setContentView(layoutResId);
        }
        String title = getPageTitle();
        if (title != null) {
            setTitle(title);
        }
        initView();
        initData();
        // Runs last so getTopContainer and getBottomContainer return views that already exist.
        showAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops later load callbacks from reaching this destroyed page.
        adManager.removeListener(adListener);
    }

    /**
     * 场景的广告位来自 XoutModule 的监听（应用的 AdPlacements）；场景没有广告位时什么也不放。
     */
    private void showAds() {
        // XoutModule.setListener must have been called before any page opens; an unset listener is
        // null here.
        XoutPlacementListener listener = XoutModule.getListener();
        adManager = CoreModule.getFactory().create(AdManager.class);
        nativeAd = adManager.findAd(listener.getNativeAdId(scene));
        bannerAd = adManager.findAd(listener.getBannerAdId(scene));
        adManager.addListener(adListener);
        showAd(nativeAd);
        showAd(bannerAd);
    }

    /**
     * 把该广告位已加载的广告放进它的容器；还没有广告时去加载，加载好后由 adListener 再放。
     */
    private void showAd(AdData adData) {
        ViewGroup container = null;
        // The container is chosen by equality with the two ads this page looked up. Null, or an ad
        // loaded for another placement, matches neither and is ignored. If both lookups give the
        // same ad, the top container wins.
        if (adData != null && adData.equals(nativeAd)) {
            container = getTopContainer();
        } else if (adData != null && adData.equals(bannerAd)) {
            container = getBottomContainer();
        }
        // Also returns when the subclass offers no container for that placement.
        if (container == null) {
            return;
        }
        View view = adManager.createView(adData);
        // A null view means the ad is not ready yet; adListener calls showAd again when it loads.
        if (view == null) {
            AdViews.isAdReady(adData);
            return;
        }
        AdViews.showAd(container, adData, view, 0, false);
    }

    /**
     * 页面布局；为 0 时子类自行 setContentView。
     */
    protected abstract int getLayoutResId();

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * 页面标题，非 null 时设为窗口标题。
     */
    protected String getPageTitle() {
        return null;
    }

    /**
     * 启动时传入的场景。
     */
    public String getScene() {
        return scene;
    }

    /**
     * 页面顶部可放内容（如广告）的容器，没有则为 null。
     */
    public ViewGroup getTopContainer() {
        return null;
    }

    /**
     * 页面底部可放内容（如广告）的容器，没有则为 null。
     */
    public ViewGroup getBottomContainer() {
        return null;
    }

    /**
     * 状态栏颜色（颜色资源），Android 5.0 及以上生效。
     */
    protected void setStatusBarColor(int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Clearing translucency and enabling bar backgrounds lets setStatusBarColor take
            // effect; colorRes is a resource id, resolved through ContextCompat.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }
}
