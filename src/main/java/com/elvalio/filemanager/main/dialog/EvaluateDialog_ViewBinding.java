/*
 * Binds EvaluateDialog's close icon and rate button from the inflated view into its fields and
 * sends taps on both to its onViewClicked; unbind undoes all of this and may run only once.
 */
package com.elvalio.filemanager.main.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.freefilemanager.explorer.R;

public class EvaluateDialog_ViewBinding implements Unbinder {
  private EvaluateDialog target;

  /**
   * Kept apart from the dialog's fields so unbind can still detach the listeners after it has
   * nulled those fields.
   */
  private View clickView;

  private View closeView;

  public EvaluateDialog_ViewBinding(final EvaluateDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.g0, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.g0, "field 'ivClose'", ImageView.class);
    closeView = view;
    // Both listeners pass the tapped view on, so onViewClicked tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bz, "field 'btnEvaluate' and method 'onViewClicked'");
    target.btnEvaluate = Utils.castView(view, R.id.bz, "field 'btnEvaluate'", Button.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EvaluateDialog target = this.target;
    // A second unbind fails here, since target is nulled on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivClose = null;
    target.btnEvaluate = null;

    clickView.setOnClickListener(null);
    clickView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
