/*
 * Wraps a PopupWindow as a simple vertical menu. addItem inflates one row per entry into a
 * container, and tapping a row closes the menu and reports the row's index and tag to the
 * listener. A showing flag, cleared by the dismiss callback, stops the popup from being opened
 * twice.
 */
package com.elvalio.filemanager.main.storage.filemanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.freefilemanager.explorer.R;

public class PopupMenuWindow {

    public interface OnPopupItemClickListener {
        void onItemSelected(int index, Object tag);
    }

    private OnPopupItemClickListener listener = null;

    private Context context = null;
    private PopupWindow popupWindow = null;
    private View contentView = null;
    private LinearLayout itemContainer = null;

    /**
     * Set when a show method opens the popup and cleared only in onDismiss, so it follows the
     * popup even when the user closes it.
     */
    private boolean showing = false;

    public PopupMenuWindow(Context context) {
        this.context = context;
        setup();
    }

    public void setListener(OnPopupItemClickListener listener) {
        this.listener = listener;
    }

    private void setup() {
        popupWindow = new PopupWindow(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(
                R.layout.co, null, false);
        itemContainer = contentView.findViewById(R.id.h1);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(
                context.getResources().getDrawable(R.drawable.j5));
        // Focusable and outside-touchable with a background set, the popup closes on a tap outside
        // it or on the back key, and either way onDismiss fires.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showing = false;
            }
        });
    }

    @SuppressLint("ResourceAsColor")
    public void addItem(String text, Object tag) {
        // Empty or null titles add no row, so the menu can end up shorter than the number of
        // addItem calls.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View menuItem = inflater.inflate(
                R.layout.cp, null, false);
        menuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == null) {
                    return;
                }
                // The menu closes first. The index is the row's position among the rows added
                // since the last clearItems.
                dismissMenu();
                final int index = itemContainer.indexOfChild(view);
                final Object tag = view.getTag();
                if (listener != null) {
                    listener.onItemSelected(index, tag);
                }
            }
        });
        TextView titleView = menuItem.findViewById(R.id.m2);
        titleView.setText(text);
        titleView.setTextColor(context.getResources().getColor(R.color.a2));
        menuItem.setTag(tag);
        itemContainer.addView(menuItem);
    }

    public void clearItems() {
        itemContainer.removeAllViews();
    }

    public void showBelow(View anchor, int xOffset, int yOffset) {
        // Returns without effect if the popup is already open.
        if (showing || popupWindow.isShowing()) {
            return;
        }
        showing = true;
        popupWindow.showAsDropDown(anchor, xOffset, yOffset);
    }

    public void showAtLocation(
            View anchor, int xOffset, int yOffset, int gravity) {
        if (showing || popupWindow.isShowing()) {
            return;
        }
        showing = true;
        // PopupWindow takes the gravity before the offsets, so the arguments are reordered here.
        popupWindow.showAtLocation(anchor, gravity, xOffset, yOffset);
    }

    public void dismissMenu() {
        // Dismisses only when both the flag and the window agree that the popup is open.
        if (!showing || !popupWindow.isShowing()) {
            return;
        }
        popupWindow.dismiss();
    }

}
