/*
 * Locates the nine views of a ClassifyHolder, including the nested RecyclerView and three untyped
 * dividers, and assigns them to the holder. unbind nulls every one of them and throws if the
 * binding was already cleared.
 */
package com.elvalio.filemanager.main.classify.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.freefilemanager.explorer.R;

public class ClassifyHolder_ViewBinding implements Unbinder {
  private ClassifyHolder target;

  public ClassifyHolder_ViewBinding(ClassifyHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.m2, "field 'mTvTitle'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.m0, "field 'mTvSubTitle'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.fo, "field 'mIvArrow'", ImageView.class);
    // Dividers use findRequiredView, not the typed lookup, because their fields are plain View. A
    // missing id still throws with this field description.
    target.mDivider = Utils.findRequiredView(source, R.id.m_, "field 'mDivider'");
    target.mSubDivider = Utils.findRequiredView(source, R.id.mf, "field 'mSubDivider'");
    target.mTitleDivider = Utils.findRequiredView(source, R.id.mh, "field 'mTitleDivider'");
    // The typed lookup needs the view at this id to be a support RecyclerView; any other class
    // fails with an exception at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.io, "field 'mRecyclerView'", RecyclerView.class);
    target.mLvTitle = Utils.findRequiredViewAsType(source, R.id.h9, "field 'mLvTitle'", LinearLayout.class);
    target.mLvContent = Utils.findRequiredViewAsType(source, R.id.h8, "field 'mLvContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClassifyHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvSubTitle = null;
    target.mIvArrow = null;
    target.mDivider = null;
    target.mSubDivider = null;
    target.mTitleDivider = null;
    // Nulling the nested RecyclerView as well keeps the holder from retaining it once unbound.
    target.mRecyclerView = null;
    target.mLvTitle = null;
    target.mLvContent = null;
  }
}
