/*
 * Base holder whose constructor has ButterKnife fill the subclass's annotated view fields from the
 * row view, through that subclass's matching _ViewBinding class.
 */
package com.elvalio.filemanager.main.classify.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class ButterKnifeHolder extends RecyclerView.ViewHolder {

    public ButterKnifeHolder(Context context, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
