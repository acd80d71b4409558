/*
 * RecyclerView that installs its own adapter. The adapter reads item counts and view types from
 * itemList and forwards view holder creation and binding to the subclass's two abstract methods.
 */
package obnerel.li.xui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import obnerel.li.xui.adapter.TypedItem;

/**
 * 自带适配器的 RecyclerView：列表为 itemList，view type 为每项的 getItemType()。
 */
public abstract class BaseRecyclerView<T extends TypedItem> extends RecyclerView {
    /**
     * Protected so subclasses can read items while binding; changing it directly needs a matching
     * adapter notification before it shows.
     */
    protected List<T> itemList = new ArrayList<>();

    private final ItemAdapter adapter = new ItemAdapter();

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This attribute constructor is the only one, so instances come from layout inflation or
        // explicit attrs.
        setAdapter(adapter);
    }

    public abstract ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(ViewHolder holder, int position);

    /**
     * 替换全部列表项并刷新。
     */
    public void setItemList(List<T> items) {
        // Copies the given list, so later changes to the caller's list do not reach the view; a
        // null list throws.
        itemList = new ArrayList<>(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * 刷新一项。
     */
    public void updateItem(int position) {
        adapter.notifyItemChanged(position);
    }

    private class ItemAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return onCreateItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            onBindItemViewHolder(holder, position);
        }

        @Override
        public int getItemViewType(int position) {
            return itemList.get(position).getItemType();
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }
    }
}
