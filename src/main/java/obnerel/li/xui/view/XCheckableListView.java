package obnerel.li.xui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自带适配器的 ListView，每项带勾选状态（XThreeStateCheckBox 的 0 未选、1 选中、2 部分选中）。
 * 子类通过 getView 提供每行的视图。
 */
public abstract class XCheckableListView<T> extends ListView {

    /**
     * 列表项：数据与它的勾选状态。
     */
    public static class CheckableItem<T> {
        public T data;
        public int state;

        public CheckableItem(T data) {
            this.data = data;
        }
    }

    /**
     * setItemList replaces the whole list rather than editing it.
     */
    protected List<CheckableItem<T>> itemList = new ArrayList<>();

    private final ItemAdapter adapter = new ItemAdapter();

    public XCheckableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    /**
     * Called by the adapter for each visible row; convertView is a recycled row or null.
     */
    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * 替换全部数据（勾选状态清零）并刷新。
     */
    public void setItemList(List<T> items) {
        // Builds its own list, so later changes to the caller's list do not show. Every state
        // starts at 0, the int default.
        List<CheckableItem<T>> list = new ArrayList<>();
        for (T item : items) {
            list.add(new CheckableItem<>(item));
        }
        itemList = list;
        refreshList();
    }

    /**
     * 设置一项的勾选状态，不刷新列表。
     */
    public void setItemChecked(int position, int state) {
        // Call refreshList afterwards to redraw. A position outside the list throws.
        itemList.get(position).state = state;
    }

    public int getItemCheckState(int position) {
        return itemList.get(position).state;
    }

    /**
     * 状态不为 0（选中或部分选中）的项数。
     */
    @Override
    public int getCheckedItemCount() {
        int count = 0;
        for (CheckableItem<T> item : itemList) {
            if (item.state != XThreeStateCheckBox.STATE_UNCHECKED) {
                count++;
            }
        }
        return count;
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position).data;
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so ids change when the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return XCheckableListView.this.getView(position, convertView, parent);
        }
    }
}
