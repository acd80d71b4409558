/*
 * Connects AboutActivity to its layout: four views are looked up and cast into the activity's
 * fields, and the protocol text view also gets a debounced click listener that calls
 * onViewClicked. unbind clears those fields and the listener, and throws if called a second time.
 */
package com.elvalio.filemanager.main.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.view.MyToolbar;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View clickView;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so a layout change shows up here rather than as a later null.
    target.mAboutPageToolbar = Utils.findRequiredViewAsType(source, R.id.k, "field 'mAboutPageToolbar'", MyToolbar.class);
    target.mAboutAppLogoIv = Utils.findRequiredViewAsType(source, R.id.g, "field 'mAboutAppLogoIv'", ImageView.class);
    target.mAboutAppName = Utils.findRequiredViewAsType(source, R.id.h, "field 'mAboutAppName'", TextView.class);
    target.mAboutAppVersion = Utils.findRequiredViewAsType(source, R.id.i, "field 'mAboutAppVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.j, "field 'mAboutPageProtocolTv' and method 'onViewClicked'");
    target.mAboutPageProtocolTv = Utils.castView(view, R.id.j, "field 'mAboutPageProtocolTv'", TextView.class);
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
    AboutActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mAboutPageToolbar = null;
    target.mAboutAppLogoIv = null;
    target.mAboutAppName = null;
    target.mAboutAppVersion = null;
    target.mAboutPageProtocolTv = null;

    // Dropping the listener stops the view from holding on to the activity after unbind.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
