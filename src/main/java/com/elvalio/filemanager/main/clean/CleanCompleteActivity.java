/*
 * Shows the result screen after a cleanup. The list header shows the freed size, read from the
 * "size" extra, and a check image that animates open. The list rows are three fixed suggestions,
 * and each one opens a category screen. A native ad is placed in the list footer. initViews
 * inflates the header and footer, attaches them, fills the item list, sets the adapter and only
 * then starts the ad. onDestroy releases the ad.
 */
package com.elvalio.filemanager.main.clean;

import android.animation.ObjectAnimator;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.base.AdActions;
import com.elvalio.filemanager.base.AdPresenter;
import com.elvalio.filemanager.base.BaseActivity;
import com.elvalio.filemanager.core.clean.CleanItem;
import com.elvalio.filemanager.main.classify.CategoryActivity;

import java.util.ArrayList;
import java.util.List;

import obnerel.li.ad.model.AdData;
import obnerel.li.utils.EventLogger;

public class CleanCompleteActivity extends BaseActivity {

    @BindView(R.id.ip)
    ListView mListView;

    ImageView checkIcon;
    TextView sizeText;
    /**
     * Serves both as the list footer and as the ad container that nativeContainer returns, so it
     * must be inflated before showNativeAd and placeNativeAd run.
     */
    private ViewGroup footerView;

    CleanCompleteAdapter adapter;
    List<CleanItem> items = new ArrayList<>();

    /**
     * Anonymous presenter that supplies the placement lookup, the container and a tag. The rest of
     * the ad flow comes from AdPresenter itself.
     */
    private AdActions adHelper = new AdPresenter() {
        @Override
        public AdData nativeAdPlacement() {
            return getAdManager().findAd("android_kellman_linh_wjgl_si_native_clean_complete");
        }

        @Override
        public ViewGroup nativeContainer() {
            return footerView;
        }

        @Override
        public String nativeAdTag() {
            return "clean_complete";
        }
    };

    @Override
    protected void initViews() {


        footerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.dg, null);
        View headerView = LayoutInflater.from(this).inflate(R.layout.bu, null);
        // Header and footer are attached before setAdapter is called below, which is the order
        // older Android ListView versions require.
        mListView.addHeaderView(headerView);
        mListView.addFooterView(footerView);
        ImageView checkImage = headerView.findViewById(R.id.g6);
        sizeText = headerView.findViewById(R.id.lg);
        checkIcon = headerView.findViewById(R.id.g9);


        // Falls back to 0 when the extra is missing, so the header then reads as zero bytes freed.
        long size = getIntent().getLongExtra("size", 0);
        sizeText.setText(getString(R.string.ba) + " " + Formatter.formatFileSize(this, size) + " " + getString(R.string.e1));

        EventLogger.logEvent("clear", "done", null);

        // scaleX runs from 0 to 1 over 400 ms, so the check image widens from nothing to full size
        // while its height stays fixed.
        ObjectAnimator animator = ObjectAnimator.ofFloat(checkImage, "scaleX", 0f, 1);
        animator.setDuration(400);
        animator.start();

        CleanItem item = new CleanItem();
        item.setIcon(getResources().getDrawable(R.drawable.kk));
        item.setName(getString(R.string.bb));
        item.setDescription(getString(R.string.bc));
        CleanItem item1 = new CleanItem();
        item1.setIcon(getResources().getDrawable(R.drawable.k3));
        item1.setName(getString(R.string.b7));
        item1.setDescription(getString(R.string.b8));
        CleanItem item2 = new CleanItem();
        item2.setIcon(getResources().getDrawable(R.drawable.fj));
        item2.setName(getString(R.string.b9));
        item2.setDescription(getString(R.string.b_));
        // The order of these adds fixes list positions 1, 2 and 3, which onItemClick maps to
        // video, music and photo.
        items.add(item);
        items.add(item1);
        items.add(item2);

        adapter = new CleanCompleteAdapter(this, items);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this::onItemClick);

        adHelper.registerAdListener();
        adHelper.showNativeAd();
        adHelper.placeNativeAd(false);
    }

    // position 0 is the list header, so the items start at 1
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer ad row sits at position 4 and falls to default, so tapping it does nothing
        // here.
        switch (position){
            case 1:
                CategoryActivity.start(this,0,"video");
                break;
            case 2:
                CategoryActivity.start(this,1,"music");
                break;
            case 3:
                CategoryActivity.start(this,2,"photo");
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a_;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees whatever the ad presenter still holds once the screen is gone.
        if (adHelper != null) {
            adHelper.release();
        }

    }
}
