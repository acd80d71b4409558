/*
 * Bottom toolbar that maps integer item codes to icons and titles in a fixed row of up to five
 * slots from its inflated layout. setToolbarItem decides which codes get a slot and which go into
 * a popup menu. Slot clicks and popup choices both reach the same listener with the item code.
 * Code 4096 marks the slot that opens the popup instead of reporting to the listener.
 */
package com.elvalio.filemanager.main.storage.filemanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freefilemanager.explorer.R;

import java.util.ArrayList;
import java.util.List;

public class FileManagerToolbarView extends FrameLayout {

    public interface OnToolbarItemClickListener {
        void onItemClick(int type);
    }

    private OnToolbarItemClickListener listener = null;

    private Context context = null;
    private LinearLayout itemContainer = null;
    /**
     * Shared popup for overflow items; its contents are rebuilt on each setToolbarItem call.
     */
    private PopupMenuWindow popupMenu = null;

    /**
     * Holds at most five codes, one per layout slot, in display order.
     */
    private List<Integer> visibleItems = null;
    private List<Integer> overflowItems = null;

    public FileManagerToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public void setListener(OnToolbarItemClickListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(
                R.layout.dp, this);
        itemContainer = findViewById(R.id.h5);
        popupMenu = new PopupMenuWindow(context);
        popupMenu.setListener(new PopupMenuWindow.OnPopupItemClickListener() {
            @Override
            public void onItemSelected(int menuIndex, Object tag) {
                // Tags come from addItem in setToolbarItem, where each one is an Integer item
                // code, so the unboxing cast holds.
                final int type = (int) tag;
                if (listener != null) {
                    listener.onItemClick(type);
                }
            }
        });
        visibleItems = new ArrayList<>();
        overflowItems = new ArrayList<>();
    }

    public void setToolbarItem(List<Integer> types) {
        if (types == null) {
            return;
        }
        // Both lists are rebuilt from scratch. With more than five codes, the first four take
        // slots, slot five becomes the overflow trigger and the rest go to the popup; for example,
        // seven codes give four buttons, the trigger and three popup entries. Exactly five codes
        // all fit, and the popup stays empty.
        visibleItems.clear();
        overflowItems.clear();
        // add items
        if (types.size() > 5) {
            for (int i = 0; i < 4; i++) {
                visibleItems.add(types.get(i));
            }
            // add the item that opens the overflow menu
            visibleItems.add(4096);
            for (int i = 4; i < types.size(); i++) {
                overflowItems.add(types.get(i));
            }
        } else {
            visibleItems.addAll(types);
        }
        // setup items
        for (int i = 0; i < visibleItems.size(); i++) {
            final int type = visibleItems.get(i);
            // The layout must have at least five child slots, each a LinearLayout holding an
            // ImageView and then a TextView.
            LinearLayout item = (LinearLayout) itemContainer.getChildAt(i);
            item.setVisibility(View.VISIBLE);
            item.setTag(type);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int type = (int) view.getTag();
                    // The popup opens at the bottom-end of the window, placed twice the fifth
                    // slot's measured height above the bottom edge.
                    if (4096 == type) {
                        ViewGroup moreItem =
                                (ViewGroup) itemContainer.getChildAt(4);
                        int height = moreItem.getMeasuredHeight();
                        popupMenu.showAtLocation(
                                moreItem, 0,
                                2 * height, Gravity.BOTTOM | Gravity.END);
                    } else {
                        if (listener != null) {
                            listener.onItemClick(type);
                        }
                    }
                }
            });
            ImageView iconView = (ImageView) item.getChildAt(0);
            iconView.setBackgroundResource(getItemIconRes(type));
            TextView titleView = (TextView) item.getChildAt(1);
            titleView.setText(getItemTitle(type));
        }
        // hide unused items
        for (int i = 4; i >= visibleItems.size(); i--) {
            // Walks down from the last slot to the first unused one; with three codes, the slots
            // at indices 4 and 3 are hidden, and with five codes none are.
            LinearLayout item = (LinearLayout) itemContainer.getChildAt(i);
            item.setVisibility(View.GONE);
        }
        // add items to popup menu
        popupMenu.clearItems();
        // The popup is emptied just above, so repeated calls do not pile up entries.
        for (int i = 0; i < overflowItems.size(); i++) {
            int type = overflowItems.get(i);
            String title = getItemTitle(type);
            popupMenu.addItem(title, type);
        }
    }

    /**
     * Unknown codes give 0, which setBackgroundResource treats as removing the background; 4102
     * has a title but no icon here.
     */
    private int getItemIconRes(int type) {
        switch (type) {
            case 8193: {
                return R.drawable.bu;
            }
            case 8194: {
                return R.drawable.bt;
            }
            case 8195: {
                return R.drawable.c1;
            }
            case 4097: {
                return R.drawable.bw;
            }
            case 4098: {
                return R.drawable.bv;
            }
            case 4103: {
                return R.drawable.by;
            }
            case 4101: {
                return R.drawable.bz;
            }
            case 12289: {
                return R.drawable.bz;
            }
            case 12290: {
                return R.drawable.c2;
            }
            case 4099: {
                return R.drawable.bx;
            }
            case 4096: {
                return R.drawable.c0;
            }
        }
        return 0;
    }

    private String getItemTitle(int type) {
        switch (type) {
            // 12289 has an empty block and falls through, so it shares the 12290 title.
            case 12289: {
            }
            case 12290: {
                return getResources().getString(R.string.dx);
            }
            case 8193: {
                return getResources().getString(R.string.dp);
            }
            case 8194: {
                return getResources().getString(2131558576);
            }
            case 4096: {
                return getResources().getString(R.string.bd);
            }
            case 4101: {
                return getResources().getString(R.string.du);
            }
            case 4103: {
                return getResources().getString(R.string.dt);
            }
            case 4099: {
                return getResources().getString(R.string.ds);
            }
            case 4097: {
                return getResources().getString(R.string.dr);
            }
            case 4098: {
                return getResources().getString(R.string.dq);
            }
            case 4102: {
                return getResources().getString(R.string.dw);
            }
            case 8195: {
                return getResources().getString(R.string.dv);
            }
        }
        // Unknown codes give null; PopupMenuWindow.addItem skips empty titles, so such codes never
        // reach the popup.
        return null;
    }

}
