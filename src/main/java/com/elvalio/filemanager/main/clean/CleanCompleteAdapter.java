/*
 * Feeds CleanItem objects into a ListView. Each row shows the item's icon, name and description.
 * getView inflates a row only when there is no recycled view and stores a ViewHolder in the view's
 * tag. Later rows reuse that holder instead of looking the views up again. The adapter keeps the
 * list it is given and reads it on every call, so changes made to that list show up after the list
 * view redraws.
 */
package com.elvalio.filemanager.main.clean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.core.clean.CleanItem;

import java.util.List;

public class CleanCompleteAdapter extends BaseAdapter {
    Context context;
    List<CleanItem> items;

    public CleanCompleteAdapter(Context context, List<CleanItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, because the items carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A null convertView means nothing can be recycled: a new row is inflated without being
        // attached to parent, and the holder is stored in its tag. Otherwise the holder set up
        // earlier is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.by, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CleanItem item = items.get(position);
        // The icon is set as the background rather than the image, so it stretches to the
        // ImageView's bounds.
        holder.mIvItemCleanComplateIcon.setBackground(item.getIcon());
        holder.mTvItemCleanComplateName.setText(item.getName());
        holder.mTvItemCleanComplateCommend.setText(item.getDescription());

        return convertView;
    }

    /**
     * Holds the three row views. Its constructor binds them through the generated binding class.
     */
    class ViewHolder {
        @BindView(R.id.gd)
        ImageView mIvItemCleanComplateIcon;
        @BindView(R.id.lj)
        TextView mTvItemCleanComplateName;
        @BindView(R.id.li)
        TextView mTvItemCleanComplateCommend;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
