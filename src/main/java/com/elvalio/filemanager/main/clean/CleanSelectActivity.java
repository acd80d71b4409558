/*
 * Shows the junk selected by the "type" extra and deletes whatever the user leaves checked.
 * initViews subscribes a ScanListener on the shared CleanManager, then either shows results that
 * already exist or starts a scan and waits for it to end; every item starts checked. The clean
 * button copies the checked set, deletes it on a TaskManager thread, and opens
 * CleanCompleteActivity with the freed byte count as "size". The listener is removed in onDestroy.
 */
package com.elvalio.filemanager.main.clean;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.base.BaseActivity;
import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.core.clean.CleanManager;
import com.elvalio.filemanager.core.clean.CleanManager.JunkItem;
import com.elvalio.filemanager.core.clean.ScanListener;
import com.elvalio.filemanager.main.storage.filemanager.FileManagerListViewItemIconView;
import com.elvalio.filemanager.model.entry.AppDataService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import obnerel.li.CoreModule;
import obnerel.li.framework.intf.TaskCallback;
import obnerel.li.framework.intf.TaskManager;
import obnerel.li.xui.view.XThreeStateCheckBox;

/**
 * 扫描到的垃圾列表（extra "type"：101 缓存，102 残留，103 APK，104 更多和 -1 扫描后为全部），
 * 勾选后删除，再打开清理完成页。
 */
public class CleanSelectActivity extends BaseActivity {

    // 这个页面没有生成的 ViewBinding，视图在 initViews 里查找
    RecyclerView mRecyclerView;
    ProgressBar mProgressBar;
    Button mBtClean;

    private CleanManager cleanManager;
    private AppDataService dataService;
    private ScanListener scanListener;
    /**
     * Category from the intent extra; -1 when the extra is absent.
     */
    private int type;
    /**
     * Rows in display order; the adapter reads this list.
     */
    private final List<JunkItem> junkItems = new ArrayList<>();
    /**
     * Checked items. JunkItem defines no equals, so membership is by object identity, and items
     * from a new scan never match old ones.
     */
    private final Set<JunkItem> chosen = new HashSet<>();
    private JunkAdapter adapter;

    @Override
    protected void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.ip);
        mProgressBar = (ProgressBar) findViewById(R.id.ij);
        mBtClean = (Button) findViewById(R.id.bv);

        type = getIntent().getIntExtra("type", -1);
        cleanManager = ServiceLocator.getInstance().getService(CleanManager.class);
        dataService = ServiceLocator.getInstance().getService(AppDataService.class);

        adapter = new JunkAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mBtClean.setOnClickListener(this::onCleanClicked);

        scanListener = new ScanListener() {
            @Override
            public void onScanStart() {
            }

            @Override
            public void onScanFinish(long size, int type) {
                // 最后一类报告时扫描已结束
                if (!cleanManager.isScanning()) {
                    showJunk(findJunk());
                }
            }

            @Override
            public void onScanProgress(int count, long size) {
            }

            @Override
            public void onScanCancel() {
            }
        };
        // Registered before the checks below, so a scan that ends after them is still caught.
        cleanManager.addListener(scanListener);

        // Results from an earlier scan show at once; if a scan is already running, onScanFinish
        // shows the list when it ends.
        List<JunkItem> junk = findJunk();
        if (junk != null) {
            showJunk(junk);
        } else if (!cleanManager.isScanning()) {
            // 还没扫描过（从清理页的某一类直接进入）
            cleanManager.startScan();
        }
    }

    /**
     * 这一页的垃圾；扫描还没给出时为 null。
     */
    private List<JunkItem> findJunk() {
        // Each of the three single categories comes straight from the manager and may be null.
        if (type == 101 || type == 102 || type == 103) {
            return cleanManager.getJunkItems(type);
        }
        // 104 更多和 -1：扫描找到的全部
        List<JunkItem> all = new ArrayList<>();
        for (int t = 101; t <= 103; t++) {
            List<JunkItem> items = cleanManager.getJunkItems(t);
            // One unscanned category makes the whole answer null: with 101 and 102 done but 103
            // not yet, the page keeps waiting.
            if (items == null) {
                return null;
            }
            all.addAll(items);
        }
        return all;
    }

    private void showJunk(List<JunkItem> junk) {
        mProgressBar.setVisibility(View.GONE);
        junkItems.clear();
        junkItems.addAll(junk);
        chosen.clear();
        // Every found item starts checked, and any earlier choices are dropped.
        chosen.addAll(junk);
        adapter.notifyDataSetChanged();
    }

    private void onCleanClicked(View view) {
        if (chosen.isEmpty()) {
            return;
        }
        // Copied so that later checkbox changes cannot alter the list being deleted in the
        // background.
        final List<JunkItem> items = new ArrayList<>(chosen);
        // Disabling the button keeps a second click from starting another clean.
        mBtClean.setEnabled(false);
        mProgressBar.setVisibility(View.VISIBLE);
        CoreModule.getFactory().create(TaskManager.class).execute(new TaskCallback() {
            long cleaned = 0;

            @Override
            public void doInBackground() {
                cleaned = cleanManager.clean(items);
            }

            @Override
            public void onComplete() {
                // The page may be gone by the time deletion ends; in that case the complete page
                // is not opened from it.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                Intent intent = new Intent(CleanSelectActivity.this, CleanCompleteActivity.class);
                intent.putExtra("size", cleaned);
                startActivity(intent);
                // finish keeps this page out of the back stack once the complete page opens.
                finish();
            }

            @Override
            public void onMessage(Message msg) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aa;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cleanManager is set only in initViews, so it can still be null here.
        if (cleanManager != null) {
            cleanManager.removeListener(scanListener);
        }
    }

    class JunkAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dl, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final JunkItem item = junkItems.get(position);
            // The icon comes from a FileItem built for the junk path, the same way a normal file
            // row gets its icon.
            holder.iconView.setIcon(dataService.createFileItem(item.getPath()));
            holder.nameLabel.setText(item.getName());
            holder.sizeLabel.setText(Formatter.formatFileSize(CleanSelectActivity.this, item.getSize()));
            holder.checkBox.setThreeStateCheckBoxType(chosen.contains(item) ?
                    XThreeStateCheckBox.STATE_CHECKED : XThreeStateCheckBox.STATE_UNCHECKED);
            // Listeners are set on every bind because holders are recycled across items.
            holder.checkBox.setListener((v, state) -> onItemChecked(item, state));
            // Tapping anywhere on the row toggles the checkbox.
            holder.itemView.setOnClickListener(v -> holder.checkBox.performClick());
        }

        private void onItemChecked(JunkItem item, int state) {
            // Any state other than checked removes the item.
            if (state == XThreeStateCheckBox.STATE_CHECKED) {
                chosen.add(item);
            } else {
                chosen.remove(item);
            }
        }

        @Override
        public int getItemCount() {
            return junkItems.size();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        FileManagerListViewItemIconView iconView;
        TextView nameLabel;
        TextView sizeLabel;
        XThreeStateCheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.er);
            nameLabel = itemView.findViewById(R.id.m2);
            sizeLabel = itemView.findViewById(R.id.la);
            checkBox = itemView.findViewById(R.id.mq);
            checkBox.setStateDrawables(R.drawable.iy, R.drawable.iw, R.drawable.ix);
            // 行布局与文件列表共用，垃圾项没有收藏标记
            itemView.findViewById(R.id.g4).setVisibility(View.GONE);
        }
    }
}
