/*
 * Runs the outer list of the classify screen. Each row hosts a nested list or container, chosen by
 * the row's position, and that nested content is rebuilt on every bind. setSections replaces the
 * backing sections and refreshes every row. getItemCount and the time-group binding both read
 * section 3 as a list of ClassifyGroup, so that section must be present whenever more than three
 * sections are set. A tap on a whole row is reported to an optional listener as the position
 * stored in the row's tag.
 */
package com.elvalio.filemanager.main.classify.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.main.classify.decoration.DividerItemDecoration;
import com.elvalio.filemanager.main.classify.holder.ButterKnifeHolder;
import com.elvalio.filemanager.main.classify.holder.ClassifyHolder;
import com.elvalio.filemanager.main.classify.manager.WrapContentLinearLayoutManager;
import com.elvalio.filemanager.main.classify.model.ClassifyGroup;

import java.util.ArrayList;
import java.util.List;

import obnerel.li.utils.EventLogger;

public class ClassifyAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    /**
     * The element type of each raw list depends on its index: section 0 goes to CategoryAdapter, 1
     * holds StorageInfo, 2 holds Views and 3 holds ClassifyGroup. Reads cast by position.
     */
    private ArrayList<List> sections = new ArrayList<>();

    /**
     * The outer entries are copied into the adapter's own list, so later adds or removes on the
     * caller's list have no effect until the next call. The inner lists are still shared. The full
     * refresh rebinds every row.
     */
    public void setSections(ArrayList<List> mSections) {
        sections.clear();
        sections.addAll(mSections);
        notifyDataSetChanged();
    }

    public ClassifyAdapter(Context context, RecyclerView recyclerView, ViewPager viewPager) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.viewPager = viewPager;
    }

    private RecyclerView recyclerView;
    private ViewPager viewPager;

    public ButterKnifeHolder createHolder(ViewGroup viewGroup, int type) {
        // Every view type inflates the same row layout, and bindHolder shows or hides its parts
        // per type. The row itself is the click target.
        View view = LayoutInflater.from(context).inflate(R.layout.dt, viewGroup, false);
        view.setOnClickListener(this);
        return new ClassifyHolder(context, view);
    }

    public void bindHolder(ButterKnifeHolder holder, int position) {
        ClassifyHolder classifyHolder = (ClassifyHolder) holder;
        // onClick reads this tag back as the reported position.
        classifyHolder.itemView.setTag(position);
        if (getItemViewType(position) == 0) {
            classifyHolder.mLvTitle.setVisibility(View.GONE);
            // A new four-column grid manager and a new CategoryAdapter are created on each bind.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
            classifyHolder.mRecyclerView.setPadding(0,
                    (int)context.getResources().getDimension(R.dimen.ir),
                    0,
                    (int)context.getResources().getDimension(R.dimen.iq));
            classifyHolder.mRecyclerView.setLayoutManager(layoutManager);
            CategoryAdapter adapter =
                    new CategoryAdapter(context, sections.get(position));
            classifyHolder.mRecyclerView.setAdapter(adapter);
        }else if (getItemViewType(position) == 2) {
            try {
                classifyHolder.mLvTitle.setVisibility(View.GONE);
                classifyHolder.mDivider.setVisibility(View.GONE);
                // This raw cast expects Views. A wrong element type fails inside the try, at the
                // get below, and is logged instead of breaking the bind.
                ArrayList<View> viewList = (ArrayList)sections.get(position);
                // An empty list leaves whatever views the container already holds.
                if (viewList.size() > 0) {
                    classifyHolder.mLvContent.removeAllViews(); // 不要缓存
                    for (int i = 0; i < viewList.size(); ++i) {
                        View view = viewList.get(i);
                        if (view != null) {
                            ViewParent father = view.getParent();
                            // A View can have only one parent, and addView throws while it is
                            // still attached elsewhere, for example to the container of an earlier
                            // holder.
                            if (father != null) {
                                ((ViewGroup) father).removeView(view);
                            }
                            classifyHolder.mLvContent.addView(view);
                        }
                    }
                }
            }catch (Exception e) {
                EventLogger.logException(e);
            }
        } else if (getItemViewType(position) == 1) {
            // the holder's first bind (no layout manager yet) adds the divider, a rebind keeps it
            if (sections.get(position).size() > 1 && classifyHolder.mRecyclerView.getLayoutManager() == null) {
                DividerItemDecoration dividerItemDecoration =
                        new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
                // Only the first storage row gets a divider below it.
                dividerItemDecoration.setLeadingCount(1);
                 classifyHolder.mRecyclerView.addItemDecoration(dividerItemDecoration);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            classifyHolder.mRecyclerView.setLayoutManager(layoutManager);
            classifyHolder.mLvTitle.setVisibility(View.GONE);
            classifyHolder.mDivider.setVisibility(View.GONE);
            // The pager is passed down so that a tap on a storage entry can switch pages.
            StorageAdapter adapter = new StorageAdapter(context, sections.get(position),viewPager);
            classifyHolder.mRecyclerView.setAdapter(adapter);
        } else if (getItemViewType(position) == 3) {
            classifyHolder.mDivider.setVisibility(View.VISIBLE);
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            classifyHolder.mRecyclerView.setLayoutManager(layoutManager);
            // Every time-group row reads the whole group list from section 3 and picks its own
            // entry by offset. For example, position 5 shows groups.get(2).
            final List<ClassifyGroup> groups = sections.get(3);
            FileGroupAdapter tabAdapter;
            // Rows of type 3 always have a position of at least 3, so the title is hidden only
            // when section 3 is null.
            if (groups != null && position >= 3) {
                final int groupIndex = position - 3;
                // A missing index or a null group still shows an empty title bar rather than
                // failing the bind.
                try{
                    ClassifyGroup group = groups.get(groupIndex);
                    if (group != null) {
                        String timeText = group.title;
                        if(TextUtils.isEmpty(timeText)) {
                            showTitle(classifyHolder,"");
                        } else {
                            showTitle(classifyHolder,timeText);
                        }
                    } else {
                        showTitle(classifyHolder,"");
                    }
                }catch(Exception e){
                    showTitle(classifyHolder,"");
                }
            } else {
                hideTitle(classifyHolder);
            }
            // Only the first group row starts expanded with its files. Later rows start collapsed,
            // with a null group and the other arrow drawable.
            if (groups != null && position == 3) {
                classifyHolder.mIvArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.fm));
                tabAdapter = new FileGroupAdapter(context,groups.get(position - 3));
                classifyHolder.mTitleDivider.setVisibility(View.GONE);
            } else {
                classifyHolder.mIvArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.fn));
                tabAdapter = new FileGroupAdapter(context,null);
                classifyHolder.mTitleDivider.setVisibility(View.VISIBLE);
            }
            classifyHolder.mRecyclerView.setAdapter(tabAdapter);
            classifyHolder.mDivider.setVisibility(View.VISIBLE);
            classifyHolder.mSubDivider.setVisibility(View.GONE);
            // The listener captures this bind's position and tabAdapter, so each rebind installs a
            // new one for the new position.
            classifyHolder.mLvTitle.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if (groups == null) {
                        return;
                    }
                    // A title that matches none of the known labels gives an empty key, and then
                    // no event is logged.
                    String action = toTimeKey(groups.get(position - 3).title);

                    if (!TextUtils.isEmpty(action)) {
                        EventLogger.logEvent("browse", action, null);
                    }
                    // This is a toggle. A shown group collapses to null, a collapsed one gets its
                    // group back, and the arrow drawable follows the state.
                    if(tabAdapter.getGroup() != null){
                        classifyHolder.mIvArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.fn));
                        tabAdapter.setGroup(null);
                    }else{
                        classifyHolder.mIvArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.fm));
                        tabAdapter.setGroup(groups.get(position - 3));
                    }
                }
            });
        }
    }

    /**
     * Matches the title case-insensitively against localized strings, in order, and the first
     * match gives a fixed event key. Any other title, including null, gives an empty string.
     */
    private String toTimeKey(String title) {
        if (context.getResources().getString(R.string.ew).equalsIgnoreCase(title)) {
           return "one_minute";
        } else if (context.getResources().getString(R.string.e0).equalsIgnoreCase(title)) {
            return "five_minutes";
        } else if (context.getResources().getString(R.string.g6).equalsIgnoreCase(title)) {
            return "ten_minutes";
        } else if (context.getResources().getString(R.string.g7).equalsIgnoreCase(title)) {
            return "thirty_minutes";
        } else if (context.getResources().getString(R.string.gd).equalsIgnoreCase(title)) {
            return "twenty_four_hours";
        } else if (context.getResources().getString(R.string.ex).equalsIgnoreCase(title)) {
            return  "one_week";
        } else if (context.getResources().getString(R.string.cx).equalsIgnoreCase(title)) {
            return  "earlier";
        } else {
            return "";
        }
    }

    /**
     * The subtitle is made INVISIBLE rather than GONE, so it keeps its space in the layout.
     */
    private void showTitle(ClassifyHolder holder,String text){
        holder.mTvTitle.setText(text);
        holder.mLvTitle.setVisibility(View.VISIBLE);
        holder.mIvArrow.setVisibility(View.VISIBLE);
        holder.mTvSubTitle.setVisibility(View.INVISIBLE);
    }

    private void hideTitle(ClassifyHolder holder){
        holder.mLvTitle.setVisibility(View.GONE);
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
        // Section 3 contributes one row per group instead of one row for itself. With four
        // sections and five groups the count is 4 + 5 - 1 = 8, with group rows at positions 3 to
        // 7. An empty group list gives 3 rows.
        int oldCount = sections.size();
        if(sections.size() > 3){
            return oldCount + sections.get(3).size() - 1;
        }
        return oldCount ;
    }

    /**
     * 列表里对应的位置:
     * position 0: 分类网格
     * position 1: 存储统计列表
     * position 2: 外部传入的视图
     * position 3及之后: 按时间分组的文件列表
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        }else if(position == 2){
            return 2;
        }
        return 3;
    }

    @Override
    public void onClick(View v) {
        if(listener != null) {
            // The tag was set in bindHolder. Nothing happens while no listener is set.
            listener.onItemClick((int)v.getTag());
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    private OnItemClickListener listener;

}
