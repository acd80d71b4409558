/*
 * Holds a row's image, its title text and the LinearLayout around the title;
 * AppsItemHolder_ViewBinding assigns all three while the base constructor runs.
 */
package com.elvalio.filemanager.main.classify.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.freefilemanager.explorer.R;

public class AppsItemHolder extends ButterKnifeHolder {

    @BindView(R.id.ga)
    public ImageView mImageView;

    @BindView(R.id.m2)
    public TextView mTvTitle;

    @BindView(R.id.h9)
    public LinearLayout lvTitle;

    public AppsItemHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
