/*
 * Same equal-padding grid decoration as GridSpacingDecoration, but it takes its per-side offset
 * from a different dimension resource.
 */
package com.elvalio.filemanager.main.storage.filemanager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.freefilemanager.explorer.R;

class WideGridSpacingDecoration extends RecyclerView.ItemDecoration {

    private Context context = null;

    public WideGridSpacingDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(
            Rect outRect, View view,
            RecyclerView parent, RecyclerView.State state) {
        // As in the other decoration, this cast needs a GridLayoutManager on the RecyclerView.
        GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
        int itemCount = lm.getItemCount();
        int spanCount = lm.getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Each cell adds this offset on all four sides, so neighbouring cells end up twice the
        // offset apart, and the list edges get it once.
        outRect.left = context.getResources().getDimensionPixelOffset(
                R.dimen.jh);
        outRect.top = context.getResources().getDimensionPixelOffset(
                R.dimen.jh);
        outRect.right = context.getResources().getDimensionPixelOffset(
                R.dimen.jh);
        outRect.bottom = context.getResources().getDimensionPixelOffset(
                R.dimen.jh);
    }

}
