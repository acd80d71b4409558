/*
 * Looks up AppManagerActivity's list, progress bar and ad container by id and assigns them to its
 * fields; unbind sets them back to null.
 */
package com.elvalio.filemanager.main.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.freefilemanager.explorer.R;

public class AppManagerActivity_ViewBinding implements Unbinder {
  private AppManagerActivity target;

  public AppManagerActivity_ViewBinding(AppManagerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ip, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ij, "field 'progressBar'", ProgressBar.class);
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.eb, "field 'flAdContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AppManagerActivity target = this.target;
    // target is nulled before the fields, so a repeat unbind throws here instead of clearing an
    // already released activity.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.flAdContainer = null;
  }
}
