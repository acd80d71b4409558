/*
 * Resolves the five views of a CategoryHolder by id within the row view and assigns them to the
 * holder. unbind releases every one of them and allows only one clear per binding instance.
 */
package com.elvalio.filemanager.main.classify.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.freefilemanager.explorer.R;

public class CategoryHolder_ViewBinding implements Unbinder {
  private CategoryHolder target;

  public CategoryHolder_ViewBinding(CategoryHolder target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the id is missing or the view is not
    // of the requested class.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.m2, "field 'mTvTitle'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.ga, "field 'mImageView'", ImageView.class);
    target.mTvCover = Utils.findRequiredViewAsType(source, R.id.l_, "field 'mTvCover'", TextView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.g2, "field 'mIvCover'", ImageView.class);
    target.mLvCategory = Utils.findRequiredViewAsType(source, R.id.h7, "field 'mLvCategory'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CategoryHolder target = this.target;
    // A null target means unbind already ran, so the second call throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImageView = null;
    target.mTvCover = null;
    target.mIvCover = null;
    // Every field bound in the constructor is nulled here as well, so no view stays reachable
    // through the holder.
    target.mLvCategory = null;
  }
}
