/*
 * Looks up the three views of an AppsItemHolder by id and assigns them to the holder. unbind nulls
 * them again and marks the binding as cleared.
 */
package com.elvalio.filemanager.main.classify.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.freefilemanager.explorer.R;

public class AppsItemHolder_ViewBinding implements Unbinder {
  private AppsItemHolder target;

  public AppsItemHolder_ViewBinding(AppsItemHolder target, View source) {
    this.target = target;

    // Each typed lookup fails with an exception naming the field if the id is absent or holds
    // another view class.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.m2, "field 'mTvTitle'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.ga, "field 'mImageView'", ImageView.class);
    target.lvTitle = Utils.findRequiredViewAsType(source, R.id.h9, "field 'lvTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AppsItemHolder target = this.target;
    // The first unbind sets the target to null, so a second call on the same binding throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImageView = null;
    target.lvTitle = null;
  }
}
