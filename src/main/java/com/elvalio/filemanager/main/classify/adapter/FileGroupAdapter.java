package com.elvalio.filemanager.main.classify.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.main.classify.holder.AppImagesDetailHolder;
import com.elvalio.filemanager.main.classify.holder.AppsItemHolder;
import com.elvalio.filemanager.main.classify.holder.ButterKnifeHolder;
import com.elvalio.filemanager.main.classify.model.ClassifyGroup;
import com.elvalio.filemanager.model.entry.FileItem;

import obnerel.li.utils.FileTypeUtils;
import obnerel.li.xui.image.ImageLoaderHelper;

/**
 * The files of one time group: its {@code recentDownloads} first, then its {@code recentImages}.
 * A null group is a collapsed group and shows nothing.
 */
public class FileGroupAdapter extends RecyclerView.Adapter {
    /**
     * Downloads use TYPE_FILE rows and images use TYPE_IMAGE rows. getItemViewType decides by
     * position.
     */
    private static final int TYPE_FILE = 0;
    private static final int TYPE_IMAGE = 1;

    private Context context;
    private ClassifyGroup group;

    public FileGroupAdapter(Context context, ClassifyGroup group) {
        this.context = context;
        this.group = group;
    }

    public ClassifyGroup getGroup() {
        return group;
    }

    public void setGroup(ClassifyGroup group) {
        this.group = group;
        // Redraws everything. A null group empties the list.
        notifyDataSetChanged();
    }

    public ButterKnifeHolder createHolder(ViewGroup viewGroup, int type) {
        if (TYPE_IMAGE == type) {
            View view = LayoutInflater.from(context).inflate(R.layout.dq, viewGroup, false);
            return new AppImagesDetailHolder(context, view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dr, viewGroup, false);
        return new AppsItemHolder(context, view);
    }

    public void bindHolder(ButterKnifeHolder holder, int position) {
        FileItem item = getItem(position);
        if (holder instanceof AppImagesDetailHolder) {
            AppImagesDetailHolder imageHolder = (AppImagesDetailHolder) holder;
            imageHolder.mTvTitle.setText(item.getName());
            ImageLoaderHelper.getInstance().displayImage("file://" + item.getPath(), imageHolder.mImageView);
            // The listener captures the item bound now. A rebind replaces it.
            imageHolder.rvTitle.setOnClickListener(v -> item.open());
        } else {
            AppsItemHolder fileHolder = (AppsItemHolder) holder;
            fileHolder.mTvTitle.setText(item.getName());
            showIcon(fileHolder.mImageView, item);
            fileHolder.lvTitle.setOnClickListener(v -> item.open());
        }
    }

    private void showIcon(ImageView imageView, FileItem item) {
        if (item.isDirectory()) {
            imageView.setImageResource(R.drawable.hp);
            return;
        }
        switch (FileTypeUtils.getFileType(item.getPath())) {
            case 4097:
                ImageLoaderHelper.getInstance().displayImage("file://" + item.getPath(), imageView);
                break;
            case 4098:
                imageView.setImageResource(R.drawable.j4);
                break;
            case 4099:
                imageView.setImageResource(R.drawable.j1);
                break;
            case 4101:
                imageView.setImageResource(R.drawable.j0);
                break;
            case 4102:
                ImageLoaderHelper.getInstance().displayImage("apk://" + item.getPath(), imageView);
                break;
            default:
                imageView.setImageResource(R.drawable.j3);
                break;
        }
    }

    private FileItem getItem(int position) {
        // Downloads come first, then images. With 3 downloads and 2 images, position 4 is
        // recentImages.get(1).
        int fileCount = group.recentDownloads.size();
        if (position < fileCount) {
            return group.recentDownloads.get(position);
        }
        return group.recentImages.get(position - fileCount);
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
    public int getItemViewType(int position) {
        // Only reached when getItemCount is above 0, which needs a non-null group.
        return position < group.recentDownloads.size() ? TYPE_FILE : TYPE_IMAGE;
    }

    @Override
    public int getItemCount() {
        // A collapsed group, null, shows no rows.
        if (group == null) {
            return 0;
        }
        return group.recentDownloads.size() + group.recentImages.size();
    }
}
