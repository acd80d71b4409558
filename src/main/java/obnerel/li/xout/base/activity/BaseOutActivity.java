package obnerel.li.xout.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 外部页面的基类：以场景（scene）启动，onCreate 中依次设置布局、标题，再调用 initView、initData。
 */
public abstract class BaseOutActivity extends AppCompatActivity {
    private static final String EXTRA_SCENE = "scene";

    private String scene;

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
            setContentView(layoutResId);
        }
        String title = getPageTitle();
        if (title != null) {
            setTitle(title);
        }
        initView();
        initData();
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
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }
}
