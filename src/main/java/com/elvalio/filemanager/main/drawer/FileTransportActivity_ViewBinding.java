/*
 * Attaches FileTransportActivity's message text, toggle button, wave view, toolbar and ad
 * container to its fields, and routes toggle taps through a debounced listener to onViewClicked.
 * unbind clears the fields and the listener and can run only once.
 */
package com.elvalio.filemanager.main.drawer;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.view.MyToolbar;
import com.elvalio.filemanager.view.WaveView;

public class FileTransportActivity_ViewBinding implements Unbinder {
  private FileTransportActivity target;

  private View clickView;

  public FileTransportActivity_ViewBinding(final FileTransportActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is missing or the view has
    // another type.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.lk, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.c1, "field 'btnToggle' and method 'onViewClicked'");
    target.btnToggle = Utils.castView(view, R.id.c1, "field 'btnToggle'", Button.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked takes no view here, so the tapped view is not passed on; this is the only
        // view given a click listener.
        target.onViewClicked();
      }
    });
    target.waveView = Utils.findRequiredViewAsType(source, R.id.mk, "field 'waveView'", WaveView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.kl, "field 'toolBar'", MyToolbar.class);
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.eb, "field 'flAdContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FileTransportActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvMessage = null;
    target.btnToggle = null;
    target.waveView = null;
    target.toolBar = null;
    target.flAdContainer = null;

    // The listener is removed through the saved reference, because the activity's button field has
    // already been nulled above.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
