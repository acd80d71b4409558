/*
 * Reuses the parent's paint and sizes to draw a bar of endDividerSize under every visible child
 * except the last, ignoring leadingCount. Every item reserves that bottom space, so the last item
 * keeps a gap without a bar.
 */
package com.elvalio.filemanager.main.classify.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SkipLastDividerDecoration extends DividerItemDecoration {
    public SkipLastDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    public void drawVertical(Canvas c, RecyclerView parent){
        // Bars are inset by the list's padding and leftOffset, unlike the parent's bars, which
        // span the full width.
        int left = parent.getPaddingLeft() + leftOffset;
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            if (child != null) {
                RecyclerView view = new RecyclerView(parent.getContext());
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + endDividerSize;
                // i is the index among attached children, not the adapter position, so the bar
                // that is skipped is the one under the last child currently laid out.
                if(i != childCount - 1){
                    c.drawRect(left, top, right, bottom, paint);
                }
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Only vertical lists get offsets here.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(leftOffset, 0, rightOffset, endDividerSize);
        }
    }
}
