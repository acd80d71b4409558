/*
 * Draws flat bars in one color between RecyclerView items, keyed on layout positions below
 * leadingCount. In a vertical list, each leading item reserves dividerSize below it and gets a
 * full-width bar there, while later items get neither. In a horizontal list, every visible item
 * gets a bar on its right: dividerSize wide for leading items and endDividerSize wide for the
 * rest, with matching right offsets. Orientation is checked in the constructor and can be changed
 * later. The setters take effect on the next layout and draw.
 */
package com.elvalio.filemanager.main.classify.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.freefilemanager.explorer.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    protected Context context;
    protected Paint paint;
    protected int orientation;
    protected int dividerSize;
    protected int endDividerSize;
    /**
     * Items whose layout position is below this count get the main divider. The default covers
     * positions 0 and 1.
     */
    protected int leadingCount = 2;
    protected int leftOffset;
    protected int rightOffset;
    /**
     * When set, vertical drawing stops at the first visible child whose position is 2. This is
     * only reachable when leadingCount is above 2.
     */
    public boolean skipThirdDivider;

    public DividerItemDecoration(Context context, int orientation){
        this.context = context;
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.bv));
        dividerSize = (int)context.getResources().getDimension(R.dimen.ix);
        endDividerSize = (int) context.getResources().getDimension(R.dimen.ip);
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager orientation constants are accepted.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        } else {
            this.orientation = orientation;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent){
        int left = 0;
        int right = parent.getWidth();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            if (child != null) {
                RecyclerView view = new RecyclerView(parent.getContext());
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The bar starts just below the child's bottom margin, inside the space that
                // getItemOffsets reserved.
                int top = child.getBottom() + params.bottomMargin;
                if(params.getViewLayoutPosition() < leadingCount) {
                    if(skipThirdDivider && params.getViewLayoutPosition() == 2){
                        // This is a break, not a continue, so any children after this one in the
                        // pass get no bar either.
                        break;
                    }
                    c.drawRect(left, top, right, top + dividerSize, paint);
                }
            }
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent){
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for(int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if(child != null) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
                // The bar starts right after the child's right margin. Its width depends on
                // whether the item is leading.
                int left = child.getRight() + params.rightMargin;
                int right = left;
                if(params.getViewLayoutPosition() < leadingCount) {
                    right +=  dividerSize;
                } else {
                    right += endDividerSize;
                }
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (itemPosition < leadingCount) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The left and right offsets apply only to vertical leading items.
                outRect.set(leftOffset, 0, rightOffset, dividerSize);
            }else{
                outRect.set(0, 0, dividerSize, 0);
            }
        }else{
            if (orientation != LinearLayoutManager.VERTICAL) {
                outRect.set(0, 0, endDividerSize, 0);
            }
        }
    }

    /**
     * Affects the horizontal bars of non-leading items and every vertical bar in
     * SkipLastDividerDecoration.
     */
    public void setEndDividerSize(int size) {
        endDividerSize = size;
    }

    public void setLeadingCount(int count) {
        leadingCount = count;
    }

    public void setLeftOffset(int leftOffset) {
        this.leftOffset = leftOffset;
    }
}
