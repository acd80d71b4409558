/*
 * Binds each CleanFragment view by id, failing with a message naming the field when a view is
 * missing or has the wrong type. Five of the views are also clickable. Each gets a debouncing
 * listener that forwards to onViewClicked, and is kept in a field so unbind can detach the
 * listener. unbind nulls every bound field and clears those five listeners. It works once; a
 * second call throws.
 */
package com.elvalio.filemanager.main.clean;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.main.classify.view.ArcProgress;
import com.elvalio.filemanager.view.ScanAnimationView;

public class CleanFragment_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind, which makes the binding single-use.
   */
  private CleanFragment target;

  /**
   * The five click sources are kept only so that unbind can remove their listeners.
   */
  private View cacheView;
  private View apkView;
  private View resView;
  private View moreView;
  private View scanView;

  public CleanFragment_ViewBinding(final CleanFragment target, View source) {
    this.target = target;

    target.mStorageProgress = Utils.findRequiredViewAsType(source, R.id.ih, "field \'mStorageProgress\'", ArcProgress.class);
    target.mTvAllSize = Utils.findRequiredViewAsType(source, R.id.kw, "field \'mTvAllSize\'", TextView.class);
    target.mTvCleanClassificationPhotoSize = Utils.findRequiredViewAsType(source, R.id.cu, "field \'mTvCleanClassificationPhotoSize\'", TextView.class);
    target.mTvCleanClassificationVideoSize = Utils.findRequiredViewAsType(source, R.id.cv, "field \'mTvCleanClassificationVideoSize\'", TextView.class);
    target.mTvCleanClassificationAppSize = Utils.findRequiredViewAsType(source, R.id.ck, "field \'mTvCleanClassificationAppSize\'", TextView.class);
    target.mTvCleanClassificationMusicSize = Utils.findRequiredViewAsType(source, R.id.cq, "field \'mTvCleanClassificationMusicSize\'", TextView.class);
    target.mTvCleanClassificationDownloadSize = Utils.findRequiredViewAsType(source, R.id.cn, "field \'mTvCleanClassificationDownloadSize\'", TextView.class);
    target.mTvCleanClassificationOtherSize = Utils.findRequiredViewAsType(source, R.id.ct, "field \'mTvCleanClassificationOtherSize\'", TextView.class);
    View view;
    // A single findRequiredView lookup serves both the field cast and the click listener. That is
    // why the error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.l4, "field \'mTvCache\' and method \'onViewClicked\'");
    target.mTvCache = Utils.castView(view, R.id.l4, "field \'mTvCache\'", TextView.class);
    cacheView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all debounced views
    // and re-enables it with a posted runnable. A quick second tap on any of these five views is
    // therefore dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ky, "field \'mTvApk\' and method \'onViewClicked\'");
    target.mTvApk = Utils.castView(view, R.id.ky, "field \'mTvApk\'", TextView.class);
    apkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv, "field \'mTvRes\' and method \'onViewClicked\'");
    target.mTvRes = Utils.castView(view, R.id.lv, "field \'mTvRes\'", TextView.class);
    resView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln, "field \'mTvMore\' and method \'onViewClicked\'");
    target.mTvMore = Utils.castView(view, R.id.ln, "field \'mTvMore\'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bv, "field \'mBtScan\' and method \'onViewClicked\'");
    target.mBtScan = Utils.castView(view, R.id.bv, "field \'mBtScan\'", Button.class);
    scanView = view;
    // The scan button forwards to the same onViewClicked. The branch on R.id.bv decides there
    // whether to start a scan or open the full list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mClBottomTypeLayout = Utils.findRequiredViewAsType(source, R.id.ew, "field \'mClBottomTypeLayout\'", ConstraintLayout.class);
    target.mScanView = Utils.findRequiredViewAsType(source, R.id.j1, "field \'mScanView\'", ScanAnimationView.class);
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.eb, "field \'flAdContainer\'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CleanFragment target = this.target;
    if (target == null) {
      // A second unbind fails loudly instead of nulling fields twice.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mStorageProgress = null;
    target.mTvAllSize = null;
    target.mTvCleanClassificationPhotoSize = null;
    target.mTvCleanClassificationVideoSize = null;
    target.mTvCleanClassificationAppSize = null;
    target.mTvCleanClassificationMusicSize = null;
    target.mTvCleanClassificationDownloadSize = null;
    target.mTvCleanClassificationOtherSize = null;
    target.mTvCache = null;
    target.mTvApk = null;
    target.mTvRes = null;
    target.mTvMore = null;
    target.mBtScan = null;
    target.mClBottomTypeLayout = null;
    target.mScanView = null;
    target.flAdContainer = null;

    // The listeners are detached so these views stop holding click handlers that point back at the
    // fragment.
    cacheView.setOnClickListener(null);
    cacheView = null;
    apkView.setOnClickListener(null);
    apkView = null;
    resView.setOnClickListener(null);
    resView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
