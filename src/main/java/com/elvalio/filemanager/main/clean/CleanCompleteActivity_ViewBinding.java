/*
 * Binds the activity's ListView by id and clears it again on unbind. The lookup fails with a
 * message naming mListView if the view is missing or is not a ListView.
 */
package com.elvalio.filemanager.main.clean;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.freefilemanager.explorer.R;

public class CleanCompleteActivity_ViewBinding implements Unbinder {

  private CleanCompleteActivity target;

  public CleanCompleteActivity_ViewBinding(CleanCompleteActivity target, View source) {
    this.target = target;

    // Fills the same field that @BindView marks in the activity. initViews depends on this having
    // already run.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.ip, "field \'mListView\'", ListView.class);
  }

  @Override
  public void unbind() {
    CleanCompleteActivity target = this.target;
    // target doubles as a once-only flag: a second unbind throws instead of silently passing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mListView = null;
  }
}
