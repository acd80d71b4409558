package com.elvalio.filemanager.main.classify;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.base.BaseActivity;
import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.main.storage.filemanager.FileManagerDIYView;
import com.elvalio.filemanager.model.entry.AppDataService;
import com.elvalio.filemanager.model.entry.DirectoryItem;
import com.elvalio.filemanager.model.entry.DirectoryListener;
import com.elvalio.filemanager.model.entry.FileItem;
import com.elvalio.filemanager.view.FileBrowserView;
import com.elvalio.filemanager.view.MyToolbar;

import java.util.ArrayList;
import java.util.List;

import obnerel.li.utils.EventLogger;

/**
 * The files of one category, one tab per category. {@link #start} opens it on the tab
 * {@code index} (the order of {@link #TAGS}: 0 video, 1 music, 2 photo, ...); {@code tag}
 * is that category's key, logged as the "browse" event.
 * Media categories are listed by {@link FileBrowserView}, favourites and private folders
 * by {@link FileManagerDIYView}.
 */
public class CategoryActivity extends BaseActivity {

    /** keys of the tabs, in tab order */
    public static final String[] TAGS = {"video", "music", "photo", "doc", "apk", "download", "zip", "favorite", "private"};
    /** data-service kind of each tab: media lists 4096-4102, favourites 8193, private 8194 */
    public static final int[] TYPES = {4098, 4097, 4096, 4099, 4100, 4101, 4102, 8193, 8194};
    /**
     * LABELS and ICONS must match TAGS and TYPES in length and order. Page positions index them
     * directly.
     */
    public static final int[] LABELS = {R.string.ef, R.string.eb, R.string.ee, R.string.ec, R.string.ea,
            R.string.category_download, R.string.category_archive, R.string.du, R.string.cz};
    public static final int[] ICONS = {R.drawable.i3, R.drawable.hz, R.drawable.i1, R.drawable.i0, R.drawable.hx,
            R.drawable.hp, R.drawable.j0, R.drawable.bz, R.drawable.jc};

    MyToolbar toolBar;
    TabLayout tabLayout;
    ViewPager viewPager;

    private AppDataService dataService;
    private final List<View> pages = new ArrayList<>();

    public static void start(Context context, int index, String tag) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a5;
    }

    @Override
    protected void initViews() {
        // no generated ViewBinding for this page: the views are looked up here
        toolBar = (MyToolbar) findViewById(R.id.kl);
        tabLayout = (TabLayout) findViewById(R.id.k7);
        viewPager = (ViewPager) findViewById(R.id.mi);

        dataService = ServiceLocator.getInstance().getService(AppDataService.class);

        // Pages are built in TYPES order, so page i matches LABELS[i] and the "index" extra.
        for (int type : TYPES) {
            // Only these two kinds get a FileManagerDIYView. Every other kind gets a
            // FileBrowserView.
            if (8193 == type || 8194 == type) {
                pages.add(createDIYView(type));
            } else {
                FileBrowserView browserView = new FileBrowserView(this);
                browserView.setFileType(type);
                pages.add(browserView);
            }
        }

        viewPager.setAdapter(new CategoryPagerAdapter());
        // Keeps every page attached. instantiateItem hands back the same View each time, so a page
        // must never be added while still attached.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes and tab taps both land here to keep the toolbar title in step.
                showPage(position);
            }
        });
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);

        // sorting applies to the media lists only
        toolBar.setRightText(getString(R.string.gb));
        toolBar.setOnRightClickListener(v -> {
            View page = pages.get(viewPager.getCurrentItem());
            // On favourite and private pages the click does nothing.
            if (page instanceof FileBrowserView) {
                ((FileBrowserView) page).showSortDialog();
            }
        });

        int index = getIntent().getIntExtra("index", 0);
        // An out-of-range "index" extra opens the first tab.
        if (index < 0 || index >= pages.size()) {
            index = 0;
        }
        viewPager.setCurrentItem(index);
        // Set here as well because selecting page 0, which is already current, fires no page
        // change.
        showPage(index);

        String tag = getIntent().getStringExtra("tag");
        if (tag != null) {
            EventLogger.logEvent("browse", tag, null);
        }
    }

    private void showPage(int position) {
        toolBar.setTitle(getString(LABELS[position]));
    }

    private FileManagerDIYView createDIYView(final int kind) {
        final FileManagerDIYView diyView = new FileManagerDIYView(this, null);
        // 8193 maps to DIY type 4097 and 8194 to 4098. showFolders relies on 4098 from this
        // mapping.
        diyView.setDIYType(8193 == kind ? 4097 : 4098);
        diyView.setListener(new FileManagerDIYView.NavigationListener() {
            @Override
            public void onRefresh() {
                showFolders(diyView, kind);
            }

            @Override
            public void onItemChosen(FileItem fileItem) {
                // The loaded children replace the whole list. onLoading and onReady change
                // nothing.
                dataService.loadDirectoryItems(fileItem, new DirectoryListener<FileItem>() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onLoaded(List<FileItem> result) {
                        diyView.setListItem(result);
                    }

                    @Override
                    public void onReady() {
                    }
                });
            }

            @Override
            public void onDirectoryChosen(DirectoryItem directoryItem) {
                diyView.setListItem(directoryItem.getChildren());
            }
        });
        showFolders(diyView, kind);
        return diyView;
    }

    // the five folders at the top, or the items of the folder that is open
    private void showFolders(FileManagerDIYView diyView, int kind) {
        DirectoryItem directory = diyView.getDirectory();
        List<DirectoryItem> folders = dataService.getCategories(kind);
        // With a folder open on a 4098 page, only that folder's current children are shown,
        // matched by name. With no match the list stays as it was.
        if (4098 == diyView.getType() && directory != null) {
            // the open folder as saved now, without the items just removed
            for (DirectoryItem folder : folders) {
                if (folder.getName().equals(directory.getName())) {
                    diyView.setListItem(folder.getChildren());
                }
            }
            return;
        }
        // A null category list leaves the shown items unchanged.
        if (folders != null) {
            diyView.setListItem(new ArrayList<FileItem>(folders));
        }
    }

    @Override
    public void onBackPressed() {
        // each page answers true when it has nothing left to go back from
        View page = pages.get(viewPager.getCurrentItem());
        boolean leave;
        if (page instanceof FileManagerDIYView) {
            leave = ((FileManagerDIYView) page).handleBack();
        } else {
            // Media pages get action 4097. A true answer leaves the activity.
            leave = ((FileBrowserView) page).handleAction(4097);
        }
        if (leave) {
            super.onBackPressed();
        }
    }

    class CategoryPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            // Adds the prebuilt page instead of creating one. destroyItem only detaches it, so its
            // state survives.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(LABELS[position]);
        }
    }
}
