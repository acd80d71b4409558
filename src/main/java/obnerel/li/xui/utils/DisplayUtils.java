/*
 * Reads screen width and converts dp to pixels using the context's current display metrics.
 */
package obnerel.li.xui.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 屏幕尺寸与单位换算。
 */
public class DisplayUtils {

    /**
     * 屏幕宽度，单位 px。
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp 转 px，保留小数（细分割线等不足 1px 的尺寸不被截断）。
     */
    public static float dp2px(Context context, float dp) {
        // For example, 0.5 dp at density 3.0 gives 1.5 px, returned unrounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
