/*
 * Image view holding an int state from 0 to 2 that selects one of three drawable resources. Clicks
 * toggle the state and report it to the listener, while the setters only redraw.
 */
package obnerel.li.xui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 三态勾选框：0 未选、1 选中、2 部分选中，每态一张图。
 * 点击时在未选与选中之间切换（部分选中点击后变为选中），并通知监听者；代码设置状态不通知。
 */
public class XThreeStateCheckBox extends ImageView {
    public static final int STATE_UNCHECKED = 0;
    public static final int STATE_CHECKED = 1;
    public static final int STATE_PARTIAL = 2;

    public interface OnStateChangedListener {
        void onStateChanged(View view, int state);
    }

    /**
     * Indexed by state, so drawing with any state outside 0 to 2 throws.
     */
    private final int[] stateDrawables = new int[3];
    private int state = STATE_UNCHECKED;
    private OnStateChangedListener listener;

    public XThreeStateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /**
     * 设置三种状态的图：未选、选中、部分选中。
     */
    public void setStateDrawables(int uncheckedRes, int checkedRes, int partialRes) {
        stateDrawables[STATE_UNCHECKED] = uncheckedRes;
        stateDrawables[STATE_CHECKED] = checkedRes;
        stateDrawables[STATE_PARTIAL] = partialRes;
        // Redraws for the current state at once, so calling this after setting a state still shows
        // the right image.
        setImageResource(stateDrawables[state]);
    }

    public void setThreeStateCheckBoxType(int state) {
        this.state = state;
        setImageResource(stateDrawables[state]);
    }

    public void setListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // Partial counts as not checked, so 2 and 0 both become 1, and 1 becomes 0. The listener
        // hears the new state before super.performClick runs any click listener.
        setThreeStateCheckBoxType(state == STATE_CHECKED ? STATE_UNCHECKED : STATE_CHECKED);
        if (listener != null) {
            listener.onStateChanged(this, state);
        }
        return super.performClick();
    }
}
