/*
 * Row holder for the detailed list layout that looks up its icon, name, detail text, check mark
 * and badge views once, at construction, so binding code can reach them without repeated searches.
 */
package com.elvalio.filemanager.main.storage.filemanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.freefilemanager.explorer.R;

class DetailedViewHolder extends RecyclerView.ViewHolder {

    public FileManagerIconView iconView = null;
    public TextView nameView = null;
    public TextView detailView = null;
    public ImageView checkView = null;
    public ImageView badgeView = null;

    /**
     * Starts at 0, and nothing in this class updates it.
     */
    public int position = 0;

    public DetailedViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.ep);
        nameView = itemView.findViewById(R.id.m2);
        detailView = itemView.findViewById(R.id.la);
        checkView = itemView.findViewById(R.id.fu);
        badgeView = itemView.findViewById(R.id.g3);
    }

}
