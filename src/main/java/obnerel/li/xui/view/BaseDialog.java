/*
 * Dialog bound to an AppCompatActivity, with a show variant that sets both dismissal options
 * before displaying.
 */
package obnerel.li.xui.view;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;

/**
 * 依附于一个 AppCompatActivity 的对话框；子类在 onCreate 中设置内容。
 */
public class BaseDialog extends Dialog {
    /**
     * themeRes is passed to Dialog as its theme; the other constructor uses the default.
     */
    public BaseDialog(AppCompatActivity activity, int themeRes) {
        super(activity, themeRes);
    }

    public BaseDialog(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * 显示对话框：cancelable 为返回键能否关闭，canceledOnTouchOutside 为点击外部能否关闭。
     * 子类在 onCreate 中的设置在首次显示时覆盖这两个值。
     */
    public void show(boolean cancelable, boolean canceledOnTouchOutside) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        show();
    }
}
