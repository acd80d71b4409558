/*
 * Holds a row made of a title area and a content area holding a nested RecyclerView. It also holds
 * a subtitle, an arrow image and three divider views. ClassifyHolder_ViewBinding binds all nine
 * fields when the base constructor runs.
 */
package com.elvalio.filemanager.main.classify.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.freefilemanager.explorer.R;

public class ClassifyHolder extends ButterKnifeHolder {

    @BindView(R.id.m2)
    public TextView mTvTitle;

    @BindView(R.id.m0)
    public TextView mTvSubTitle;

    @BindView(R.id.fo)
    public ImageView mIvArrow;

    /**
     * The three dividers are typed as plain View, so their binding checks presence only and no
     * subclass.
     */
    @BindView(R.id.m_)
    public View mDivider;

    @BindView(R.id.mf)
    public View mSubDivider;

    @BindView(R.id.mh)
    public View mTitleDivider;

    @BindView(R.id.io)
    public RecyclerView mRecyclerView;

    @BindView(R.id.h9)
    public LinearLayout mLvTitle;

    @BindView(R.id.h8)
    public LinearLayout mLvContent;

    public ClassifyHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
