/*
 * Binds CommonRateDialog's three views from the dialog's root view and routes clicks on the rate
 * view to onViewClicked. The constructor fills the fields and unbind clears them, so each binding
 * can be unbound only once.
 */
package com.elvalio.filemanager.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.freefilemanager.explorer.R;

import pl.droidsonroids.gif.GifImageView;

public class CommonRateDialog_ViewBinding implements Unbinder {
  private CommonRateDialog target;

  private View rateView;

  public CommonRateDialog_ViewBinding(final CommonRateDialog target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.mLlStar = Utils.findRequiredViewAsType(source, R.id.h3, "field 'mLlStar'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lu, "field 'mTvRate' and method 'onViewClicked'");
    target.mTvRate = Utils.castView(view, R.id.lu, "field 'mTvRate'", TextView.class);
    // The rate view is kept so unbind can remove its listener.
    rateView = view;
    // The debouncing listener filters rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.ey, "field 'mGifImageView'", GifImageView.class);
  }

  @Override
  public void unbind() {
    CommonRateDialog target = this.target;
    // A second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlStar = null;
    target.mTvRate = null;
    target.mGifImageView = null;

    rateView.setOnClickListener(null);
    rateView = null;
  }
}
