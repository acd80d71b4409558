/*
 * Holds a row's container, ArcProgress gauge, percent text, title and two value texts.
 * StorageHolder_ViewBinding binds all six during construction.
 */
package com.elvalio.filemanager.main.classify.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.main.classify.view.ArcProgress;

public class StorageHolder extends ButterKnifeHolder {

    @BindView(R.id.en)
    public LinearLayout fmStorage;

    @BindView(R.id.lr)
    public TextView mTvPercent;

    @BindView(R.id.m2)
    public TextView mTvTitle;

    @BindView(R.id.m4)
    public TextView mTvUsedValue;

    /**
     * The layout must use the ArcProgress class at this id, because the binding casts it to that
     * type.
     */
    @BindView(R.id.im)
    public ArcProgress progress_storage;

    @BindView(R.id.lp)
    public TextView mTvNotUsedValue;

    public StorageHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
