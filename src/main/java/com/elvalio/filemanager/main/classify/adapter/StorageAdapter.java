/*
 * Binds each storage entry's title, used and free text, and percentage into a row. A tap on the
 * row's storage area switches the outer ViewPager and logs a browse event. The list and the pager
 * come from the caller, and the list is read in place, not copied.
 */
package com.elvalio.filemanager.main.classify.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.main.classify.holder.ButterKnifeHolder;
import com.elvalio.filemanager.main.classify.holder.StorageHolder;
import com.elvalio.filemanager.main.classify.model.StorageInfo;

import java.util.List;

import obnerel.li.utils.EventLogger;

public class StorageAdapter extends RecyclerView.Adapter {
    private List<StorageInfo> items;
    private Context context;
    private ViewPager viewPager;

    public StorageAdapter(Context context,List<StorageInfo> items,ViewPager viewPager){
        this.context = context;
        this.items = items;
        this.viewPager = viewPager;
    }

    public ButterKnifeHolder createHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.dv, viewGroup, false);
        return new StorageHolder(context, view);
    }

    public void bindHolder(ButterKnifeHolder holder, int position) {
        StorageHolder storageHolder = (StorageHolder) holder;
        StorageInfo info = items.get(position);
        // The lambda captures the position at bind time, which decides the event label.
        storageHolder.fmStorage.setOnClickListener(v -> {
            openStorage(position,v);
        });
        storageHolder.itemView.setTag(position);
        storageHolder.mTvNotUsedValue.setText(info.notUsedValue+"");
        storageHolder.mTvUsedValue.setText(info.usedValue+"");
        storageHolder.mTvTitle.setText(info.title);
        // A percent of 42 shows as "42%" and sets the bar's progress to 42.
        storageHolder.mTvPercent.setText(String.format("%d%%",info.percent));
        storageHolder.progress_storage.setProgress(info.percent);
    }

    private void openStorage(int position, View v){
        // Every storage entry opens the same pager page, index 2.
        viewPager.setCurrentItem(2);
        // Position 0 is logged as phone storage, and every other row as sdcard.
        if(position == 0){
            EventLogger.logEvent("browse", "phone", null);
        }else{
            EventLogger.logEvent("browse", "sdcard", null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((ButterKnifeHolder)viewHolder,position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
