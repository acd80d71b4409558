/*
 * Shows the first ItemTitles of the given list as a grid. An empty list gives zero cells, so
 * bindHolder is never reached with null titles.
 */
package com.elvalio.filemanager.main.classify.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.main.classify.CategoryActivity;
import com.elvalio.filemanager.main.classify.holder.ButterKnifeHolder;
import com.elvalio.filemanager.main.classify.holder.CategoryHolder;
import com.elvalio.filemanager.main.classify.model.ItemTitles;

import java.util.List;

/**
 * The category grid at the top of the classify list. The section holds one
 * {@link ItemTitles}: cell i shows its icon and label i and opens tab i of
 * {@link CategoryActivity}.
 */
public class CategoryAdapter extends RecyclerView.Adapter {
    private Context context;
    private ItemTitles titles;

    public CategoryAdapter(Context context, List<ItemTitles> items) {
        this.context = context;
        // Only the first element is used; any later ItemTitles are ignored.
        this.titles = items.isEmpty() ? null : items.get(0);
    }

    public ButterKnifeHolder createHolder(ViewGroup viewGroup, int type) {
        // Every cell uses the same layout, so the view type is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.ds, viewGroup, false);
        return new CategoryHolder(context, view);
    }

    public void bindHolder(ButterKnifeHolder holder, int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        // position indexes iconIds, labels and CategoryActivity.TAGS together, so the other two
        // arrays must be at least as long as labels.
        categoryHolder.mImageView.setImageResource(titles.iconIds[position]);
        categoryHolder.mTvTitle.setText(titles.labels[position]);
        // Both cover views are hidden on each bind; this grid shows plain cells only.
        categoryHolder.mTvCover.setVisibility(View.GONE);
        categoryHolder.mIvCover.setVisibility(View.GONE);
        categoryHolder.mLvCategory.setOnClickListener(v -> {
            // The clicked position doubles as the tab index passed to CategoryActivity.
            CategoryActivity.start(context, position, CategoryActivity.TAGS[position]);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((ButterKnifeHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return titles == null ? 0 : titles.labels.length;
    }
}
