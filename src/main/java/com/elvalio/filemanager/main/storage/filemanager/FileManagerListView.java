/*
 * Adapts a list of FileItem rows with three-state check boxes on top of XCheckableListView, which
 * holds itemList and each row's check state. getView reuses rows through a ViewHolder whose
 * position is updated on every bind. This lets the click and check listeners, attached once when a
 * row is created, act on the row currently shown. Check changes go through setItemChecked, which
 * refreshes the list. type only controls check-box visibility. Clicks and check changes are
 * forwarded to one ItemListener.
 */
package com.elvalio.filemanager.main.storage.filemanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.model.entry.AppDataService;
import com.elvalio.filemanager.model.entry.FileItem;

import java.util.ArrayList;
import java.util.List;

import obnerel.li.xui.view.XCheckableListView;
import obnerel.li.xui.view.XThreeStateCheckBox;

public class FileManagerListView extends XCheckableListView<FileItem> {
    public interface ItemListener {
        void onItemClicked(int position, FileItem fileInfo);

        void onItemChecked(int position, FileItem fileInfo, boolean checked);
    }

    private ItemListener itemListener = null;

    private Context context = null;
    /**
     * 4098 makes rows hide their check boxes (INVISIBLE, keeping their space); any other value
     * shows them.
     */
    private int type;

    public FileManagerListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.type = 4097;

        this.context = context;
        init();
    }

    public void setListener(ItemListener listener) {
        itemListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Listeners are attached only when a row is first inflated, so they read the position from
        // the tag instead of capturing it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dl, null, false);
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHolder viewHolder = (ViewHolder) v.getTag();
                    FileItem fileInfo = itemList.get(viewHolder.position).data;
                    if (itemListener != null) {
                        itemListener.onItemClicked(viewHolder.position, fileInfo);
                    }
                }
            });

            viewHolder = new ViewHolder();
            viewHolder.badgeView = (ImageView) convertView.findViewById(R.id.g4);
            viewHolder.iconView = (FileManagerListViewItemIconView) convertView.findViewById(R.id.er);
            viewHolder.nameLabel = (TextView) convertView.findViewById(R.id.m2);
            viewHolder.infoLabel = (TextView) convertView.findViewById(R.id.la);
            viewHolder.checkBox = (XThreeStateCheckBox) convertView.findViewById(R.id.mq);
            viewHolder.checkBox.setStateDrawables(R.drawable.iy, R.drawable.iw, R.drawable.ix);
            viewHolder.checkBox.setListener(new XThreeStateCheckBox.OnStateChangedListener() {
                @Override
                public void onStateChanged(View v, int status) {
                    ViewHolder viewHolder = (ViewHolder) v.getTag();
                    FileItem fileInfo = itemList.get(viewHolder.position).data;
                    // The new state is stored before the listener runs, so getCheckedItemCount
                    // called from the listener already counts this row.
                    setItemChecked(viewHolder.position, status);
                    viewHolder.checkBox.setThreeStateCheckBoxType(status);
                    if (itemListener != null) {
                        // Any state other than STATE_UNCHECKED is reported as checked.
                        itemListener.onItemChecked(viewHolder.position, fileInfo, (status != XThreeStateCheckBox.STATE_UNCHECKED));
                    }
                }
            });
            // The check box carries the same holder as the row, so its listener sees the current
            // position too.
            viewHolder.checkBox.setTag(viewHolder);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AppDataService service = ServiceLocator.getInstance().getService(AppDataService.class);

        FileItem fileInfo = itemList.get(position).data;
        viewHolder.position = position;
        // The badge is shown when AppDataService has the item in category 8193, looked up again on
        // every bind.
        viewHolder.badgeView.setVisibility(service.containsInCategory(8193, fileInfo) ?
                VISIBLE : GONE);
        viewHolder.iconView.setIcon(fileInfo);
        viewHolder.nameLabel.setText(fileInfo.getName());
        viewHolder.infoLabel.setText(fileInfo.getInfo());
        // The stored state is reapplied on each bind because a recycled box may still show another
        // row's state.
        viewHolder.checkBox.setThreeStateCheckBoxType(getItemCheckState(position));
        viewHolder.checkBox.setVisibility(4098 == type ?
                View.INVISIBLE : View.VISIBLE);

        return convertView;
    }

    private class ViewHolder {
        public ImageView badgeView;
        public FileManagerListViewItemIconView iconView;
        public TextView nameLabel;
        public TextView infoLabel;
        public XThreeStateCheckBox checkBox;
        public int position;
    }

    public void setType(int t) {
        type = t;
        refreshList();
    }

    /**
     * Collects, in list order, every item whose state is not STATE_UNCHECKED; returns an empty
     * list rather than null when none are checked.
     */
    public List<FileItem> getListCheckedItem() {
        List<FileItem> list = new ArrayList<>();
        int count = itemList.size();
        for (int i = 0; i < count; i++) {
            if (getItemCheckState(i) != XThreeStateCheckBox.STATE_UNCHECKED) {
                list.add(itemList.get(i).data);
            }
        }
        return list;
    }

    /**
     * Only rows whose state differs are changed, but each goes through setItemChecked, so the list
     * refreshes once per changed row.
     */
    public void setAllListChecked(boolean checked) {
        int count = itemList.size();
        for (int i = 0; i < count; i++) {
            if ((checked ? XThreeStateCheckBox.STATE_CHECKED : XThreeStateCheckBox.STATE_UNCHECKED) != getItemCheckState(i)) {
                setItemChecked(i, checked ? XThreeStateCheckBox.STATE_CHECKED : XThreeStateCheckBox.STATE_UNCHECKED);
            }
        }
    }

    @Override
    public int getCheckedItemCount() {
        int checkedCount = 0;
        int count = itemList.size();
        for (int i = 0; i < count; i++) {
            if (getItemCheckState(i) != XThreeStateCheckBox.STATE_UNCHECKED) {
                checkedCount++;
            }
        }
        return checkedCount;
    }

    /**
     * Refreshes after every single change so the visible check boxes follow the stored state.
     */
    @Override
    public void setItemChecked(int index, int checked) {
        super.setItemChecked(index, checked);
        refreshList();
    }

    /**
     * Writes each state through super, skipping the per-row refresh, then refreshes once at the
     * end.
     */
    public void setAllItemCheckBoxType(int type) {
        int count = itemList.size();
        for (int i = 0; i < count; i++) {
            super.setItemChecked(i, type);
        }
        refreshList();
    }

    private void init() {
    }
}
