/*
 * Assigns the six views of a StorageHolder from the row view by id, including the custom
 * ArcProgress. unbind nulls each of them and permits a single clear per binding.
 */
package com.elvalio.filemanager.main.classify.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.main.classify.view.ArcProgress;

public class StorageHolder_ViewBinding implements Unbinder {
  private StorageHolder target;

  public StorageHolder_ViewBinding(StorageHolder target, View source) {
    this.target = target;

    target.fmStorage = Utils.findRequiredViewAsType(source, R.id.en, "field 'fmStorage'", LinearLayout.class);
    // The typed lookup throws if the view at this id is not an ArcProgress, naming
    // progress_storage in the message.
    target.progress_storage = Utils.findRequiredViewAsType(source, R.id.im, "field 'progress_storage'", ArcProgress.class);
    target.mTvPercent = Utils.findRequiredViewAsType(source, R.id.lr, "field 'mTvPercent'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.m2, "field 'mTvTitle'", TextView.class);
    target.mTvUsedValue = Utils.findRequiredViewAsType(source, R.id.m4, "field 'mTvUsedValue'", TextView.class);
    target.mTvNotUsedValue = Utils.findRequiredViewAsType(source, R.id.lp, "field 'mTvNotUsedValue'", TextView.class);
  }

  @Override
  public void unbind() {
    StorageHolder target = this.target;
    // After the first unbind the target is null, so any repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fmStorage = null;
    target.progress_storage = null;
    target.mTvPercent = null;
    target.mTvTitle = null;
    target.mTvUsedValue = null;
    target.mTvNotUsedValue = null;
  }
}
