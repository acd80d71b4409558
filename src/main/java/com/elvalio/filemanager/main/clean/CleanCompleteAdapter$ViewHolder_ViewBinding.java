/*
 * Binds the three views of one adapter row, the icon and two text fields, to a ViewHolder and
 * nulls them on unbind. Each lookup fails with a message naming its field if the row layout lacks
 * that id or holds the wrong view type.
 */
package com.elvalio.filemanager.main.clean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.freefilemanager.explorer.R;

public class CleanCompleteAdapter$ViewHolder_ViewBinding implements Unbinder {

  private CleanCompleteAdapter.ViewHolder target;

  public CleanCompleteAdapter$ViewHolder_ViewBinding(CleanCompleteAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The holder is built once per inflated row, so these three lookups happen only when a new row
    // view is created, not when a row is recycled.
    target.mIvItemCleanComplateIcon = Utils.findRequiredViewAsType(source, R.id.gd, "field \'mIvItemCleanComplateIcon\'", ImageView.class);
    target.mTvItemCleanComplateName = Utils.findRequiredViewAsType(source, R.id.lj, "field \'mTvItemCleanComplateName\'", TextView.class);
    target.mTvItemCleanComplateCommend = Utils.findRequiredViewAsType(source, R.id.li, "field \'mTvItemCleanComplateCommend\'", TextView.class);
  }

  @Override
  public void unbind() {
    CleanCompleteAdapter.ViewHolder target = this.target;
    // target is nulled after the first unbind, so calling unbind twice throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIvItemCleanComplateIcon = null;
    target.mTvItemCleanComplateName = null;
    target.mTvItemCleanComplateCommend = null;
  }
}
