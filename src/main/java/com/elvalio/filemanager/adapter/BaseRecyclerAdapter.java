/*
 * Base for list adapters that hold a list of items and may show one header view at adapter
 * position 0. With a header, every position shifts by one. getItemCount adds one, getItemViewType
 * gives the header its own type, createHolder wraps the header view directly, and bindViewHolder
 * subtracts one before handing the data index to the subclass. Subclasses supply the layout per
 * view type, the holder for item views and the binding of each item.
 */
package com.elvalio.filemanager.adapter;

import android.database.Observable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    private DataObserver dataObserver = new DataObserver();

    private View headerView = null;

    private int headerViewType = 0;
    private boolean headerEnabled = false;

    private List<T> dataList = null;

    public BaseRecyclerAdapter() {
        dataList = new ArrayList<>();
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    public boolean hasHeaderView() {
        return headerView != null;
    }

    /**
     * A header shifts every item position by one, hence the full refresh; passing null removes the
     * header.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents but keeps the same list object; data must not be null, since
     * ArrayList.addAll throws on null.
     */
    public void setData(Collection<T> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    protected abstract int getItemLayoutRes(int viewType);

    public HeaderViewHolder createHolder(ViewGroup parent, int viewType) {
        if (hasHeaderView() && viewType == headerViewType) {
            // The same header View instance is wrapped each time a holder of the header type is
            // created.
            return new HeaderViewHolder(headerView);
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(getItemLayoutRes(viewType), parent, false);
            return createItemViewHolder(view);
        }
    }

    protected abstract HeaderViewHolder createItemViewHolder(View itemView);


    public void bindViewHolder(HeaderViewHolder holder, int position) {
        // With a header, position 0 is the header and needs no binding.
        if (!hasHeaderView() || position != 0) {
            bindItemViewHolder(holder, hasHeaderView() ? position - 1 : position);
        }
    }

    protected abstract void bindItemViewHolder(HeaderViewHolder holder, int position);

    @Override
    public int getItemViewType(int position) {
        if (hasHeaderView()) {
            if (position == 0) {
                return headerViewType;
            } else {
                // Adding 1 keeps item types apart from headerViewType 0, because the default super
                // result is 0. Example: with a header, position 3 gets type 1 and is bound as data
                // index 2.
                return super.getItemViewType(position) + 1;
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        int itemCount = dataList.size();

        if (hasHeaderView()) {
            itemCount++;
        }

        return itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((HeaderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    /**
     * This leaves dataList null, so getItemCount, getItem and setData must not be called
     * afterwards; a second clearData does nothing because of the null check.
     */
    public void clearData(){
        if (dataList != null){
            dataList.clear();
            dataList = null;
        }
    }

    private class DataObserver extends Observable<Object> {

    }
}
