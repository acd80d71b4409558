package com.elvalio.filemanager.main.classify;

import android.os.StatFs;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.base.AdActions;
import com.elvalio.filemanager.base.AdPresenter;
import com.elvalio.filemanager.base.BaseFragment;
import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.main.classify.adapter.ClassifyAdapter;
import com.elvalio.filemanager.main.classify.model.ClassifyGroup;
import com.elvalio.filemanager.main.classify.model.ItemTitles;
import com.elvalio.filemanager.main.classify.model.StorageInfo;
import com.elvalio.filemanager.main.storage.filemanager.FileManagerNavigationView;
import com.elvalio.filemanager.model.entry.AppDataService;
import com.elvalio.filemanager.model.entry.DirectoryListener;

import java.util.ArrayList;
import java.util.List;

import obnerel.li.ad.model.AdData;
import obnerel.li.utils.StorageUtils;

/**
 * The "Browse" tab: the category grid, the storage cards, the native ad and the recent
 * files by time group, as the four sections of {@link ClassifyAdapter}.
 */
public class ClassifyFragment extends BaseFragment {

    // no generated ViewBinding for this page: the view is looked up in initViews
    RecyclerView mRecyclerView;
    /**
     * The hosting activity's pager, found by id and handed to ClassifyAdapter.
     */
    private ViewPager viewPager;
    private FrameLayout adContainer;

    private ClassifyAdapter adapter;
    private AppDataService dataService;
    private DirectoryListener<ClassifyGroup> groupListener;
    private List<ClassifyGroup> groups = new ArrayList<>();

    private AdActions adHelper = new AdPresenter() {
        @Override
        public AdData nativeAdPlacement() {
            return getAdManager().findAd("android_demo_user_wjgl_si_native_classify_item");
        }

        @Override
        public ViewGroup nativeContainer() {
            return adContainer;
        }

        @Override
        public String nativeAdTag() {
            return "main_create";
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.bm;
    }

    @Override
    protected void initViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.ip);
        viewPager = (ViewPager) getActivity().findViewById(R.id.mi);
        dataService = ServiceLocator.getInstance().getService(AppDataService.class);
        // Created once and shared by the ad helper and the ad section. Every showSections call
        // reuses this same View.
        adContainer = new FrameLayout(getActivity());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ClassifyAdapter(getActivity(), mRecyclerView, viewPager);
        mRecyclerView.setAdapter(adapter);
        // The sections show at once with empty groups. Groups arrive later through showGroups.
        showSections();
    }

    @Override
    protected void loadData() {
        groupListener = new DirectoryListener<ClassifyGroup>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onLoaded(List<ClassifyGroup> result) {
                // may be delivered from the thread that asked for the groups
                mRecyclerView.post(() -> showGroups(result));
            }

            @Override
            public void onReady() {
                // Any change reported by the service triggers a fresh load.
                dataService.loadGroups();
            }
        };
        dataService.addListener(groupListener);

        // Cached groups show at once. The loadGroups call brings fresh ones back through
        // groupListener.
        showGroups(dataService.getGroups());
        dataService.loadGroups();

        adHelper.registerAdListener();
        adHelper.showNativeAd();
        adHelper.placeNativeAd(false);
    }

    /** The home tab: MainActivity runs its "press back again to exit" only when the shown page answers true. */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    private void showGroups(List<ClassifyGroup> result) {
        // Results that arrive after the fragment left its activity are dropped. A null result
        // keeps the old groups.
        if (getActivity() == null || result == null) {
            return;
        }
        // Copied so the adapter holds a list of its own.
        groups = new ArrayList<>(result);
        showSections();
    }

    private void showSections() {
        List<ItemTitles> categories = new ArrayList<>();
        String[] labels = new String[CategoryActivity.LABELS.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = getString(CategoryActivity.LABELS[i]);
        }
        categories.add(new ItemTitles(CategoryActivity.ICONS, labels));

        List<View> adViews = new ArrayList<>();
        adViews.add(adContainer);

        // The order must stay categories, storage, ad, groups, because ClassifyAdapter shows its
        // four sections in this order.
        ArrayList<List> sections = new ArrayList<>();
        sections.add(categories);
        sections.add(loadStorageInfos());
        sections.add(adViews);
        sections.add(groups);
        adapter.setSections(sections);
    }

    private List<StorageInfo> loadStorageInfos() {
        List<StorageInfo> infos = new ArrayList<>();
        String[] paths = StorageUtils.getStoragePaths(getActivity());
        for (String path : paths) {
            StatFs statFs = new StatFs(path);
            // StatFs.getTotalBytes and getAvailableBytes need API 18 or later.
            long total = statFs.getTotalBytes();
            long free = statFs.getAvailableBytes();
            StorageInfo info = new StorageInfo();
            info.title = FileManagerNavigationView.getDisplayName(getActivity(), path);
            info.usedValue = Formatter.formatFileSize(getActivity(), total - free);
            info.notUsedValue = Formatter.formatFileSize(getActivity(), free);
            // Multiply before dividing to keep integer precision. 64 GB total with 16 GB free
            // gives 75. A zero total gives 0 instead of dividing by zero.
            info.percent = total > 0 ? (int) ((total - free) * 100 / total) : 0;
            infos.add(info);
        }
        return infos;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the view is destroyed before loadData ran.
        if (groupListener != null) {
            dataService.removeListener(groupListener);
        }
        adHelper.release();
    }
}
