package com.elvalio.filemanager.main.classify.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b;

import com.freefilemanager.explorer.R;

public class ClassifyHolder_ViewBinding implements Unbinder {
  private ClassifyHolder target;

  public ClassifyHolder_ViewBinding(ClassifyHolder target, View source) {
    this.target = target;

    target.mTvTitle = b.a(source, R.id.m2, "field 'mTvTitle'", TextView.class);
    target.mTvSubTitle = b.a(source, R.id.m0, "field 'mTvSubTitle'", TextView.class);
    target.mIvArrow = b.a(source, R.id.fo, "field 'mIvArrow'", ImageView.class);
    target.mDivider = b.a(source, R.id.m_, "field 'mDivider'");
    target.mSubDivider = b.a(source, R.id.mf, "field 'mSubDivider'");
    target.mTitleDivider = b.a(source, R.id.mh, "field 'mTitleDivider'");
    target.mRecyclerView = b.a(source, R.id.io, "field 'mRecyclerView'", RecyclerView.class);
    target.mLvTitle = b.a(source, R.id.h9, "field 'mLvTitle'", LinearLayout.class);
    target.mLvContent = b.a(source, R.id.h8, "field 'mLvContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClassifyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvSubTitle = null;
    target.mIvArrow = null;
    target.mDivider = null;
    target.mSubDivider = null;
    target.mTitleDivider = null;
    target.mRecyclerView = null;
    target.mLvTitle = null;
    target.mLvContent = null;
  }
}
