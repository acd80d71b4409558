/*
 * Frame layout whose flag makes onInterceptTouchEvent claim every touch, so child views such as
 * the ad never receive it.
 */
package obnerel.li.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 广告容器：作为遮罩层时拦截触摸，广告收不到点击。
 */
public class InterceptFrameLayout extends FrameLayout {
    private boolean intercept;

    public InterceptFrameLayout(Context context) {
        super(context);
    }

    public void setInterceptTouchEvent(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the flag is false, the FrameLayout default decides.
        return intercept || super.onInterceptTouchEvent(ev);
    }
}
