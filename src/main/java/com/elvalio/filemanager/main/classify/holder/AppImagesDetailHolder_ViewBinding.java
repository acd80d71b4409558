/*
 * Finds each view of an AppImagesDetailHolder by id in the row view and stores it on the holder.
 * unbind later clears those fields, so the holder stops referencing the views.
 */
package com.elvalio.filemanager.main.classify.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.freefilemanager.explorer.R;

public class AppImagesDetailHolder_ViewBinding implements Unbinder {
  private AppImagesDetailHolder target;

  public AppImagesDetailHolder_ViewBinding(AppImagesDetailHolder target, View source) {
    this.target = target;

    // The quoted field name appears in the exception that is thrown if the id is missing or the
    // view there has a different class.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.m2, "field 'mTvTitle'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.ga, "field 'mImageView'", ImageView.class);
    target.rvTitle = Utils.findRequiredViewAsType(source, R.id.iv, "field 'rvTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AppImagesDetailHolder target = this.target;
    // A binding can be cleared only once: the first call drops the target, so a repeated call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImageView = null;
    target.rvTitle = null;
  }
}
