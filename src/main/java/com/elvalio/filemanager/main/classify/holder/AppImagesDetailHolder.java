/*
 * Holds a list row's image, its title text and the RelativeLayout around the title; the base
 * constructor fills all three through AppImagesDetailHolder_ViewBinding.
 */
package com.elvalio.filemanager.main.classify.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.freefilemanager.explorer.R;

public class AppImagesDetailHolder extends ButterKnifeHolder {

    @BindView(R.id.ga)
    public ImageView mImageView;

    @BindView(R.id.m2)
    public TextView mTvTitle;

    @BindView(R.id.iv)
    public RelativeLayout rvTitle;

    public AppImagesDetailHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
