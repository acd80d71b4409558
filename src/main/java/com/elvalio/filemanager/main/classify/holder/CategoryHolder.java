/*
 * Holds the views of a row: a main image and title, a second text and image pair named as a cover,
 * and the enclosing LinearLayout. CategoryHolder_ViewBinding binds all five during construction.
 */
package com.elvalio.filemanager.main.classify.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.freefilemanager.explorer.R;

public class CategoryHolder extends ButterKnifeHolder {

    @BindView(R.id.ga)
    public ImageView mImageView;

    @BindView(R.id.m2)
    public TextView mTvTitle;

    @BindView(R.id.l_)
    public TextView mTvCover;

    @BindView(R.id.g2)
    public ImageView mIvCover;

    @BindView(R.id.h7)
    public LinearLayout mLvCategory;

    public CategoryHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
