/*
 * Draws a horizontal divider under each visible child of a RecyclerView and reserves room for it.
 * getItemOffsets adds dividerHeight pixels below every item, and onDraw paints into that gap. It
 * paints a white strip across the child's width, then the divider color inset by startInset and
 * endInset.
 */
package com.elvalio.filemanager.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Sizes are in pixels; the defaults give a 2-pixel light grey line with no insets.
     */
    private float dividerHeight = 2;
    private float startInset = 0;
    private float endInset = 0;
    private int dividerColor = 0xFFDFDFDF;
    private boolean skipFirst = false;

    private Paint paint = null;

    public DividerItemDecoration() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public DividerItemDecoration(float dividerHeight,
                                 float startInset,
                                 float endInset,
                                 int dividerColor) {
        this.dividerHeight = dividerHeight;
        this.startInset = startInset;
        this.endInset = endInset;
        this.dividerColor = dividerColor;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setSkipFirst(boolean skipFirst) {
        this.skipFirst = skipFirst;
    }

    /**
     * 画出ItemView的分割线
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            //如果第一个item不需要画
            if (skipFirst && parent.getChildAdapterPosition(parent.getChildAt(i)) == 0) {
                continue;
            }


            View itemView = parent.getChildAt(i);
            float top = itemView.getBottom();
            float bottom = top + dividerHeight;
            // The last attached child, meaning the lowest view on screen rather than necessarily
            // the adapter's last item, gets a full-width line. Example: insets 16 and 8 on a
            // 1080-wide child draw from 16 to 1072, while the last child draws from 0 to 1080.
            float left = i == count - 1 ? 0 : startInset;
            float right = i == count - 1 ? itemView.getRight() : itemView.getRight() - endInset;

            // White is painted first so that the inset margins beside the divider show white
            // rather than whatever lies behind.
            paint.setColor(Color.WHITE);
            c.drawRect(0, top, itemView.getRight(), bottom, paint);

            paint.setColor(dividerColor);
            c.drawRect(new RectF(left, top, right, bottom), paint);
        }

    }

    /**
     * 给item设置偏移
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The height is truncated to int, so a height of 2.5 reserves 2 pixels while onDraw still
        // paints 2.5.
        outRect.set(0, 0, 0, (int) dividerHeight);
    }
}
