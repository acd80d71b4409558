/*
 * Cell holder for the grid layout that finds its icon, check mark and badge image views once, at
 * construction; unlike the detailed row, it has no text views.
 */
package com.elvalio.filemanager.main.storage.filemanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.freefilemanager.explorer.R;

class GridViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconView = null;
    public ImageView badgeView = null;
    public ImageView checkView = null;

    /**
     * Starts at 0, and nothing here changes it.
     */
    public int position = 0;

    public GridViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.g_);
        checkView = itemView.findViewById(R.id.fu);
        badgeView = itemView.findViewById(R.id.g3);
    }

}
