/*
 * Shows a three-column grid of six icon-and-label tiles and closes the page when either of two
 * buttons is tapped. onCreate sets the layout, finds the list and the two buttons, then attaches
 * the adapter. The adapter reads two parallel resource arrays by position. Both close paths finish
 * the activity and log the same "notify"/"close" event, differing only in the close_button value.
 */
package com.elvalio.filemanager.main.out.page;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.freefilemanager.explorer.R;

import org.json.JSONObject;

import obnerel.li.utils.EventLogger;
import obnerel.li.utils.JsonUtils;
import obnerel.li.xout.base.activity.BaseOutActivity;
import obnerel.li.xui.utils.DisplayUtils;

@Deprecated
public class OutNotifyActivity extends BaseOutActivity implements View.OnClickListener {


    private RecyclerView recyclerView;
    /**
     * The two arrays are parallel: item i shows iconIds[i] with labelIds[i]. getItemCount uses
     * only iconIds.length, so labelIds must be at least as long or binding throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] iconIds = { R.drawable.gw, R.drawable.gx, R.drawable.j_
            , R.drawable.h5, R.drawable.jy, R.drawable.h7};
    private int[] labelIds = { R.string.ak, R.string.ar, R.string.av
            , R.string.az, R.string.gg, R.string.cs};



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.ai);


        initViews();

        // Must follow initViews, which assigns recyclerView; called earlier, the field is still
        // null and setLayoutManager throws a NullPointerException.
        setupRecyclerView();

    }


    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.iu);

        findViewById(R.id.lb).setOnClickListener(this);
        findViewById(R.id.g0).setOnClickListener(this);
    }

    private void setupRecyclerView() {
        // The span count of 3 matches the screen-width-over-3 tile width set in
        // onCreateViewHolder, so the six items fill two full rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(new IconAdapter());
    }


    // Closes the page and records which button closed it
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.g0) {
            // finish only asks the activity to close and returns, so the logging below still runs.
            finish();
            JSONObject logObj = new JSONObject();
            JsonUtils.put(logObj, "close_button", "iv_close");
            EventLogger.logEvent("notify", "close", logObj);
        } else if (id == R.id.lb) {
            finish();
            JSONObject logObj = new JSONObject();
            JsonUtils.put(logObj, "close_button", "bt_enable");
            EventLogger.logEvent("notify", "close", logObj);
        }
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initData() {

    }


    class IconAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.aj, parent, false);
            ViewGroup.LayoutParams lp = convertView.getLayoutParams();
            // The width comes from the whole screen rather than the parent, and integer division
            // drops the remainder, so a 1080 px screen gives 360 px tiles and a 1081 px screen
            // also gives 360.
            lp.width = DisplayUtils.getScreenWidth(parent.getContext()) / 3;
            convertView.setLayoutParams(lp);
            return new ItemViewHolder(convertView);
        }


        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            holder.iconView.setImageResource(iconIds[position]);
            // getText is the enclosing activity's method, which is why the adapter is an inner
            // class rather than a static one.
            holder.titleView.setText(getText(labelIds[position]));
        }


        @Override
        public int getItemCount() {
            return iconIds.length;
        }
    }


    class ItemViewHolder extends RecyclerView.ViewHolder{
        ImageView iconView;
        TextView titleView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The child views are looked up once per holder, so onBindViewHolder only sets their
            // content.
            iconView = itemView.findViewById(R.id.g_);
            titleView = itemView.findViewById(R.id.lo);
        }
    }



    @Override
    protected String getPageTitle() {
        return null;
    }



}
