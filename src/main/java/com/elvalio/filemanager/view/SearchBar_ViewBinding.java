/*
 * Binds the search bar's annotated fields to views found in a source view. Clicks on the close and
 * search icons go to onViewClicked through debouncing listeners. The clickable views are kept so
 * unbind can detach their listeners and clear the target's fields.
 */
package com.elvalio.filemanager.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.freefilemanager.explorer.R;

public class SearchBar_ViewBinding implements Unbinder {
  private SearchBar target;

  private View closeView;

  private View searchView;

  public SearchBar_ViewBinding(final SearchBar target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing, so binding stops
    // at once on a layout without these views.
    view = Utils.findRequiredView(source, R.id.g0, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.g0, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.dx, "field 'editSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.gn, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.gn, "field 'ivSearch'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SearchBar target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.editSearch = null;
    target.ivSearch = null;

    // Removing the listeners from the kept views drops their references to the target.
    closeView.setOnClickListener(null);
    closeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
