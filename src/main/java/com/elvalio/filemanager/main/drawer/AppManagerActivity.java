/*
 * Lists installed apps with a summary header, a banner ad and a bottom action sheet per app.
 * initViews gets the shared AppListPresenter, starts it watching and registers this activity, then
 * asks it to load; every callback rebuilds the whole list from presenter.getApps() and refreshes
 * the header count, and the first full load also hides the spinner. Tapping a row opens a dialog
 * to uninstall the app or view its details. onDestroy reverses the setup by stopping and releasing
 * the presenter, the ad and the adapter.
 */
package com.elvalio.filemanager.main.drawer;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.adapter.BaseRecyclerAdapter;
import com.elvalio.filemanager.adapter.DividerItemDecoration;
import com.elvalio.filemanager.adapter.HeaderViewHolder;
import com.elvalio.filemanager.base.AdActions;
import com.elvalio.filemanager.base.AdPresenter;
import com.elvalio.filemanager.base.BaseActivity;
import com.elvalio.filemanager.base.CustomDialogFragment;
import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.core.app.list.AppInfo;
import com.elvalio.filemanager.core.app.list.AppListListener;
import com.elvalio.filemanager.core.app.list.AppListPresenter;
import com.elvalio.filemanager.util.AppStoreUtils;

import java.util.List;

import org.json.JSONObject;

import obnerel.li.ad.model.AdData;
import obnerel.li.utils.AppUtils;
import obnerel.li.utils.EventLogger;
import obnerel.li.utils.JsonUtils;
import obnerel.li.xui.utils.DisplayUtils;

public class AppManagerActivity extends BaseActivity implements AppListListener {

    @BindView(R.id.ip)
    RecyclerView recyclerView;
    private AppAdapter adapter;
    private AppListPresenter presenter;
    private TextView summaryView;
    @BindView(R.id.ij)
    ProgressBar progressBar;
    @BindView(R.id.eb)
    FrameLayout flAdContainer;
    /**
     * Wraps the most recent action dialog so onDestroy can tear it down; each new dialog replaces
     * it.
     */
    private CustomDialogFragment dialogHelper;

    /**
     * Supplies the banner's container, tag and placement; the placement is looked up by name in
     * the ad manager each time it is asked for.
     */
    private AdActions adBanner = new AdPresenter() {
        @Override
        public ViewGroup bannerContainer() {
            return flAdContainer;
        }

        @Override
        public String bannerAdTag() {
            return "app_mgr";
        }

        @Override
        public AdData bannerAdPlacement() {
            return getAdManager()
                .findAd("android_kellman_linh_wjgl_si_banner_app_mgr");
        }
    };

    @Override
    protected void initViews() {
        presenter = ServiceLocator.getInstance().getService(AppListPresenter.class);
        // The presenter is set up and this activity registered before loadApps, so load callbacks
        // have a listener to reach.
        presenter.init();
        presenter.startWatching();
        presenter.addListener(this);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(DisplayUtils.dp2px(this, 0.5f),
            DisplayUtils.dp2px(this, 75.0f), 0.0f, ContextCompat.getColor(this, R.color.bd));
        // setSkipFirst(true) pairs with the header view set below, which occupies the first
        // adapter position.
        itemDecoration.setSkipFirst(true);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppAdapter();
        // Inflated with the RecyclerView as parent but not attached, so the adapter can place it
        // as its header row.
        summaryView = (TextView) LayoutInflater.from(this).inflate(R.layout.bw, recyclerView, false);
        adapter.setHeaderView(summaryView);
        recyclerView.setAdapter(adapter);
        presenter.loadApps(this);
        adBanner.registerAdListener();
        adBanner.showBannerAd();
        adBanner.placeBannerAd(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a4;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialogHelper != null) {
            dialogHelper.onDestroyView();
        }

        // stopWatching and removeListener come before release, so the presenter no longer calls
        // back into this activity while it is being released.
        if (presenter != null) {
            presenter.stopWatching();
            presenter.removeListener(this);
            presenter.release();
        }

        if (adBanner != null) {
            adBanner.release();
        }

        // The adapter is emptied and dropped last, once the presenter no longer has this activity
        // as a listener.
        if (adapter != null) {
            adapter.clearData();
            adapter = null;
        }
    }

    @Override
    public void onAllDataLoaded() {
        refreshList();
        hideProgress();
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void refreshList() {
        adapter.setData(presenter.getApps());
        // A null list counts as 0; with 42 apps the header shows R.string.ae formatted with 42.
        int count = presenter.getApps() == null ? 0 : presenter.getApps().size();
        summaryView.setText(getString(R.string.ae, count));
    }

    @Override
    public void onDataRefreshed() {
        refreshList();
    }

    @Override
    public void onItemAdded(List<AppInfo> allApps, int index) {
        refreshList();
    }

    @Override
    public void onItemRemoved(List<AppInfo> allApps, int index) {
        refreshList();
    }

    private void showActionDialog(final AppInfo appInfo) {
        // No dialog is shown for an activity that is finishing or already destroyed.
        if (isDestroyed()
            || isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(this) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                Window window = getWindow();
                assert window != null;
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setWindowAnimations(R.style.d);
                WindowManager.LayoutParams params = window.getAttributes();
                // Together with the zero padding and bottom gravity, this docks the dialog full
                // width against the bottom edge with no gap.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setGravity(Gravity.BOTTOM);

                // Both buttons capture appInfo, so each dialog acts on the app whose row was
                // tapped.
                findViewById(R.id.c2).setOnClickListener(v -> onUninstallClicked(appInfo, v));

                findViewById(R.id.by).setOnClickListener(v -> onDetailsClicked(appInfo, v));
            }

            private void onUninstallClicked(AppInfo info, View v) {
                AppUtils.uninstallApp(AppManagerActivity.this.context, info.getPackageName());
                dismiss();
            }

            private void onDetailsClicked(AppInfo info, View v) {
                AppStoreUtils.openAppDetails(AppManagerActivity.this, info.getPackageName());
                dismiss();

                // The details event is logged after dismiss, with the package name as its only
                // parameter.
                JSONObject paramsJson = new JSONObject();
                JsonUtils.put(paramsJson, "package_name", info.getPackageName());
                EventLogger.logEvent("app_mgr", "details", paramsJson);
            }
        };
        dialogHelper = new CustomDialogFragment();
        dialogHelper.setCustomDialog(dialog);
        dialogHelper.show(getSupportFragmentManager(), getClass().getSimpleName());
        // The layout must be in place before the dialog's onCreate runs, because onCreate looks up
        // R.id.c2 and R.id.by in it.
        dialog.setContentView(R.layout.be);
    }

    @Override
    protected void onPageStayed(long duration) {
        super.onPageStayed(duration);

        // Reports how long the page stayed open, in milliseconds, under the app_mgr event.
        JSONObject paramsJson = new JSONObject();
        JsonUtils.put(paramsJson, "millisecond", duration);
        EventLogger.logEvent("app_mgr", "duration", paramsJson);
    }

    class AppAdapter extends BaseRecyclerAdapter<AppInfo> {

        @Override
        protected HeaderViewHolder createItemViewHolder(View itemView) {
            // Hands back the concrete ViewHolder, which bindItemViewHolder casts back to reach its
            // views.
            return createViewHolder(itemView);
        }

        protected ViewHolder createViewHolder(View itemView) {
            return new ViewHolder(itemView);
        }

        @Override
        protected void bindItemViewHolder(HeaderViewHolder holder, int position) {
            ViewHolder vh = (ViewHolder) holder;
            final AppInfo item = getItem(position);

            Glide.with(AppManagerActivity.this)
                .load(item.getIcon())
                .into(vh.ivAppIcon);
            vh.tvAppName.setText(item.getName());
            long fileSize = item.getSize();
            // formatFileSize turns the raw byte count into a localized size string.
            vh.tvAppSize.setText(Formatter.formatFileSize(AppManagerActivity.this, fileSize));

            // The listener is set on every bind, so a recycled row opens the dialog for the app it
            // now shows, not the one it showed before.
            vh.itemView.setOnClickListener(v -> onItemClicked(item, v));
        }

        private void onItemClicked(AppInfo item, View v) {
            showActionDialog(item);
        }

        @Override
        protected int getItemLayoutRes(int viewType) {
            return R.layout.bx;
        }
    }

    /**
     * Row holder whose three views ButterKnife fills in the constructor, so they are ready before
     * the first bind.
     */
    static class ViewHolder extends HeaderViewHolder {
        @BindView(R.id.fn)
        ImageView ivAppIcon;
        @BindView(R.id.l0)
        TextView tvAppName;
        @BindView(R.id.l1)
        TextView tvAppSize;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
