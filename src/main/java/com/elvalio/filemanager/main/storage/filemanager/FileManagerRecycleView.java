/*
 * Displays a directory listing in one of three layouts picked by view type 4096, 4097 or 4098: a
 * vertical list with dividers, a two-column grid, or a three-column grid. setItems swaps the
 * layout manager and decoration only when the type changes, then hands the list to the base class,
 * whose itemList backs every later lookup. Holders are created with listeners that read the index
 * stored in the holder at bind time. Selection lives in each SelectableFileItem's selected flag,
 * toggled by long press or the check image, redrawn through updateItem and reported through
 * OnItemActionListener; the checked-item methods at the end read and write those same flags.
 */
package com.elvalio.filemanager.main.storage.filemanager;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.model.entry.AppDataService;
import com.elvalio.filemanager.model.entry.FileItem;
import com.elvalio.filemanager.model.entry.FolderItem;
import com.elvalio.filemanager.category.FileItemImpl;
import com.elvalio.filemanager.adapter.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import obnerel.li.utils.StorageUtils;
import obnerel.li.utils.TimeUtils;
import obnerel.li.xui.image.ImageLoaderHelper;
import obnerel.li.xui.view.BaseRecyclerView;

public class FileManagerRecycleView extends BaseRecyclerView<SelectableFileItem> {
    /**
     * onItemClick reports a tap on an entry; onItemCheckChanged reports the entry's new selected
     * state after each toggle made by touch.
     */
    public interface OnItemActionListener {
        public void onItemClick(int position, FileItem item);
        public void onItemCheckChanged(int position, FileItem item, boolean checked);
    }

    private OnItemActionListener listener = null;
    private Context context = null;
    /**
     * Kept so the previous decoration can be removed before a new one is added when the layout
     * changes.
     */
    private RecyclerView.ItemDecoration itemDecoration = null;
    /**
     * Starts at 0, which matches none of the three types, so the first setItems call with a known
     * type always installs a layout manager.
     */
    private int viewType = 0;

    public FileManagerRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a holder for the requested type and returns null for any other type. Listeners are
     * attached once here and read the position that onBindItemViewHolder saves in the holder, so
     * they act on whatever item the recycled view shows now.
     */
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (4096 == viewType) {
            final View itemView = LayoutInflater.from(context).inflate(R.layout.br, parent, false);
            final DetailedViewHolder holder = new DetailedViewHolder(itemView);

            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == FileManagerRecycleView.this.listener) {
                        return;
                    }

                    if (null == itemList || 0 == itemList.size()) {
                        return;
                    }

                    // The stored position can be stale after the list shrinks, so a tap past the
                    // end is dropped.
                    if (holder.position >= itemList.size()) {
                        return;
                    }

                    FileManagerRecycleView.this.listener.onItemClick(holder.position, itemList.get(holder.position).file);
                }
            });
            // Long press toggles selection and returns true to consume the event, so the plain
            // click handler does not also run; updateItem redraws the row with the new check
            // image.
            itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemList.get(holder.position).selected = !itemList.get(holder.position).selected;
                    updateItem(holder.position);
                    if (null != listener) {
                        listener.onItemCheckChanged(holder.position, itemList.get(holder.position).file, itemList.get(holder.position).selected);
                    }
                    return true;
                }
            });
            // Tapping the check image toggles the same flag as a long press, and because the child
            // handles the tap the row's click handler is not triggered.
            holder.checkView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemList.get(holder.position).selected = !itemList.get(holder.position).selected;
                    updateItem(holder.position);
                    if (null != listener) {
                        listener.onItemCheckChanged(holder.position, itemList.get(holder.position).file, itemList.get(holder.position).selected);
                    }
                }
            });

            return holder;
        } else if (4097 == viewType) {
            final View itemView = LayoutInflater.from(context).inflate(R.layout.bo, parent, false);
            final IconTextViewHolder holder = new IconTextViewHolder(itemView);

            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == FileManagerRecycleView.this.listener) {
                        return;
                    }

                    FileManagerRecycleView.this.listener.onItemClick(holder.index, itemList.get(holder.index).file);
                }
            });

            return holder;
        } else if (4098 == viewType) {
            final View itemView = LayoutInflater.from(context).inflate(R.layout.bq, parent, false);
            final GridViewHolder holder = new GridViewHolder(itemView);

            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == listener) {
                        return;
                    }

                    listener.onItemClick(holder.position, itemList.get(holder.position).file);
                }
            });
            itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemList.get(holder.position).selected = !itemList.get(holder.position).selected;
                    updateItem(holder.position);
                    if (null != listener) {
                        listener.onItemCheckChanged(holder.position, itemList.get(holder.position).file, itemList.get(holder.position).selected);
                    }
                    return true;
                }
            });

            holder.checkView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemList.get(holder.position).selected = !itemList.get(holder.position).selected;
                    updateItem(holder.position);
                    if (null != listener) {
                        listener.onItemCheckChanged(holder.position, itemList.get(holder.position).file, itemList.get(holder.position).selected);
                    }
                }
            });

            return holder;
        }

        return null;
    }

    /**
     * Picks the branch from the item's own getItemType and casts the holder to match, so an item's
     * type must be the one its holder was created for. Each branch first stores i in the holder
     * for the listeners.
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder w, int i) {
        AppDataService service = ServiceLocator.getInstance()
                .getService(AppDataService.class);

        if (4096 == itemList.get(i).getItemType()) {
            DetailedViewHolder holder = (DetailedViewHolder) w;
            holder.position = i;
            holder.iconView.setIcon(itemList.get(i).file);

            if (FolderItem.class.isAssignableFrom(itemList.get(i).file.getClass())) {      // 区分文件夹和文件来设置内容
                // Folder entries show their child count, 0 when children is null, and hide both
                // the check image and the badge.
                FolderItem folder = (FolderItem) itemList.get(i).file;
                List<FileItem> children = folder.getChildren();

                holder.nameView.setText(folder.getName());
                holder.detailView.setText(context.getResources().getString(R.string.d2,
                        null == children ? 0 : children.size()));

                holder.checkView.setVisibility(View.GONE);

                holder.badgeView.setVisibility(View.GONE);
            } else {
                FileItem file = itemList.get(i).file;
                holder.nameView.setText(file.getName());
                // Directories show the sum of the two counts from getCounts with the modified
                // time, so counts {3, 5} display 8.
                if (itemList.get(i).file.isDirectory()) {
                    int[] child = itemList.get(i).file.getCounts();
                    if (null != child) {
                        holder.detailView.setText(context.getResources().
                                getString(R.string.df,
                                        child[0] + child[1],
                                        TimeUtils.formatTime(itemList.get(i).file.getLastModified())));
                    }
                } else {
                    // Files show their size as formatted by StorageUtils.formatSize together with
                    // their modified time.
                    holder.detailView.setText(context.getResources().
                            getString(R.string.dg,
                                    StorageUtils.formatSize(itemList.get(i).file.getSize(), true),
                                    TimeUtils.formatTime(itemList.get(i).file.getLastModified())));
                }

                holder.checkView.setVisibility(View.VISIBLE);
                holder.checkView.setImageResource(itemList.get(i).selected ?
                        R.drawable.h0 : R.drawable.h1);
                // The badge is visible only when AppDataService reports the file in category 8193.
                holder.badgeView.setVisibility(service
                        .containsInCategory(8193, itemList.get(i).file) ?
                        View.VISIBLE : View.GONE);

                // 强制改变状态
                if (FileItemImpl.class.isAssignableFrom(itemList.get(i).file.getClass())) {
                    ((FileItemImpl)itemList.get(i).file).cachedChildCount = -1;
                }
            }
        } else if (4097 == itemList.get(i).getItemType()) {
            IconTextViewHolder holder = (IconTextViewHolder) w;
            holder.index = i;

            if (FolderItem.class.isAssignableFrom(itemList.get(i).file.getClass())) {
                FolderItem folder = (FolderItem) itemList.get(i).file;
                List<FileItem> children = folder.getChildren();
                if (null != children && !children.isEmpty()) {
                    FileItem child = children.get(0);
                    if (null != child) {
                        ImageLoaderHelper.getInstance().displayImage("file://" + child.getPath(), holder.icon);
                    }
                }
                holder.titleView.setText(folder.getName());
                holder.subtitleView.setText(null == children ? "0" : String.valueOf(children.size()));
            }
        } else if (4098 == itemList.get(i).getItemType()) {
            GridViewHolder holder = (GridViewHolder) w;
            holder.position = i;
            ImageLoaderHelper.getInstance().displayImage("file://" + itemList.get(i).file.getPath(), holder.iconView);
            holder.checkView.setImageResource(itemList.get(i).selected ?
                    R.drawable.h0 : R.drawable.h1);
            holder.badgeView.setVisibility(service
                    .containsInCategory(8193, itemList.get(i).file) ?
                    View.VISIBLE : View.GONE);
        }
    }

    /**
     * A null list is ignored and the current items stay. The layout is rebuilt only when the type
     * differs from the last one, and the old decoration is removed first so spacings do not stack;
     * an unknown type is stored but leaves the layout as it was. setItemList runs once the layout
     * is in place.
     */
    public void setItems(List<SelectableFileItem> items, int viewType) {
        if (null == items) {
            return;
        }

        if (this.viewType != viewType) {
            this.viewType = viewType;
            if (4096 == viewType) {
                if (null != itemDecoration) {
                    removeItemDecoration(itemDecoration);
                }
                itemDecoration = new DividerItemDecoration(
                        getResources().getDimension(R.dimen.ih),
                        getResources().getDimension(R.dimen.j_),
                        getResources().getDimension(R.dimen.jk),
                        ContextCompat.getColor(getContext(),
                                R.color.bd));
                addItemDecoration(itemDecoration);

                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                setLayoutManager(layoutManager);
            } else if (4097 == viewType) {
                if (null != itemDecoration) {
                    removeItemDecoration(itemDecoration);
                }
                itemDecoration = new GridSpacingDecoration(
                        context);
                addItemDecoration(itemDecoration);

                GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                setLayoutManager(layoutManager);
            } else if (4098 == viewType) {
                if (null != itemDecoration) {
                    removeItemDecoration(itemDecoration);
                }
                itemDecoration = new WideGridSpacingDecoration(
                        context);
                addItemDecoration(itemDecoration);

                GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
                setLayoutManager(layoutManager);
            }
        }

        super.setItemList(items);
    }

    /**
     * Returns the files of selected entries in list order, skipping null entries; the list is
     * empty when nothing is selected.
     */
    public List<FileItem> getCheckItemList() {
        List<FileItem> checks = new ArrayList<FileItem>();
        for (SelectableFileItem item : itemList) {
            if (null == item) continue;
            if (!item.selected) continue;
            checks.add(item.file);
        }
        return checks;
    }

    /**
     * position indexes itemList directly, so an out-of-range value makes List.get throw
     * IndexOutOfBoundsException.
     */
    public boolean isChecked(int position) {
        SelectableFileItem item = itemList.get(position);
        if (null == item) return false;
        return item.selected;
    }

    /**
     * Redraws through updateItem only when the flag actually changes, and unlike the touch
     * handlers it does not notify the listener.
     */
    public void setChecked(int position, boolean checked) {
        SelectableFileItem item = itemList.get(position);
        if (null == item) return;
        if (item.selected != checked) {
            item.selected = checked;
            updateItem(position);
        }
    }

    /**
     * Applies the same change-only update to every entry, so rows that already match are not
     * redrawn.
     */
    public void setAllItemCheck(boolean checked) {
        for (int i = 0; i < itemList.size(); ++i) {
            SelectableFileItem item = itemList.get(i);
            if (null == item) continue;
            if (item.selected != checked) {
                item.selected = checked;
                updateItem(i);
            }
        }
    }

    private void initView() {
    }
}
