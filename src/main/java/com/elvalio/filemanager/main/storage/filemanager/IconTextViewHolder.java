/*
 * Holder for a row with an icon, a title and a subtitle, looking up the three views once when the
 * holder is built.
 */
package com.elvalio.filemanager.main.storage.filemanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.freefilemanager.explorer.R;

class IconTextViewHolder extends RecyclerView.ViewHolder {

    public ImageView icon = null;
    public TextView titleView = null;
    public TextView subtitleView = null;

    /**
     * Starts at 0, and this class never updates it.
     */
    public int index = 0;

    public IconTextViewHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.g_);
        titleView = (TextView) itemView.findViewById(R.id.m2);
        subtitleView = (TextView) itemView.findViewById(R.id.la);
    }

}
