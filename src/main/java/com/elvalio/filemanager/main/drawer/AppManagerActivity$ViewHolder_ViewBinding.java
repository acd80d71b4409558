/*
 * Fills one AppManagerActivity list row's holder with its icon, name and size views, found by id
 * in the row view; unbind nulls them again and rejects a repeat call.
 */
package com.elvalio.filemanager.main.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.freefilemanager.explorer.R;

public class AppManagerActivity$ViewHolder_ViewBinding implements Unbinder {
  private AppManagerActivity.ViewHolder target;

  public AppManagerActivity$ViewHolder_ViewBinding(AppManagerActivity.ViewHolder target,
      View source) {
    this.target = target;

    // All three ids must exist in the row layout with matching view types, or the lookup throws
    // while the holder is being constructed.
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.fn, "field 'ivAppIcon'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.l0, "field 'tvAppName'", TextView.class);
    target.tvAppSize = Utils.findRequiredViewAsType(source, R.id.l1, "field 'tvAppSize'", TextView.class);
  }

  @Override
  public void unbind() {
    AppManagerActivity.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivAppIcon = null;
    target.tvAppName = null;
    target.tvAppSize = null;
  }
}
