/*
 * Hosts the app's main screen: a three-page ViewPager (clean, classify and storage pages, in that
 * order) with tabs, a toolbar that can give way to a selection toolbar, and a start-side
 * navigation drawer. initViews builds the sort menu, the fragments and the pager, starts loading
 * ad placements and may show the rate dialog; onViewClicked then routes every bound click. The
 * pager listener, onResume and onPause share pageStartTime and lastPage so reportPageDuration can
 * log how long each page stayed visible. MainPagerAdapter records the storage fragment when page 2
 * becomes primary, and the sort menu, click, back-press and activity-result handlers reach the
 * storage file view through that reference.
 */
package com.elvalio.filemanager.main;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.base.AdActions;
import com.elvalio.filemanager.base.AdPresenter;
import com.elvalio.filemanager.base.BaseActivity;
import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.model.entry.AppDataService;
import com.elvalio.filemanager.rate.RatePolicy;
import com.elvalio.filemanager.ftp.TransferModel;
import com.elvalio.filemanager.ftp.FtpManagerImpl;
import com.elvalio.filemanager.dialog.CommonRateDialog;
import com.elvalio.filemanager.util.AppStoreUtils;
import com.elvalio.filemanager.utils.AdReporter;
import com.elvalio.filemanager.main.classify.ClassifyFragment;
import com.elvalio.filemanager.main.clean.CleanFragment;
import com.elvalio.filemanager.main.drawer.AboutActivity;
import com.elvalio.filemanager.main.drawer.AppManagerActivity;
import com.elvalio.filemanager.main.drawer.FileTransportActivity;
import com.elvalio.filemanager.main.search.SearchFileActivity;
import com.elvalio.filemanager.main.storage.StorageFragment;
import com.elvalio.filemanager.main.storage.filemanager.FileManagerView;
import com.elvalio.filemanager.main.storage.filemanager.PopupMenuWindow;
import com.elvalio.filemanager.main.storage.util.BackStackHelper;
import com.elvalio.filemanager.main.storage.util.SafUtils;
import com.elvalio.filemanager.view.MyToolbar;
import com.elvalio.filemanager.view.toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import obnerel.li.AdFactory;
import obnerel.li.ad.model.AdData;
import obnerel.li.ad.model.AdManager;
import obnerel.li.utils.AppUtils;
import obnerel.li.utils.EventLogger;
import obnerel.li.utils.JsonUtils;

public class MainActivity extends BaseActivity {
    /**
     * Static, so it outlives this activity instance; set by the first qualifying back press and
     * cleared by a timer two seconds later.
     */
    private static boolean backPressedOnce = false;
    @BindView(R.id.gn)
    ImageView iv_search;
    @BindView(R.id.go)
    ImageView iv_sort;
    @BindView(R.id.fg)
    ImageView image_close;
    @BindView(R.id.fh)
    ImageView ivSelectAll;
    @BindView(R.id.lc)
    TextView tvSelectedCount;
    private FileManagerView fileManagerView = null;
    private AppDataService dataService = null;
    /**
     * Whether the last select-all tap selected everything or cleared it; each select-all tap flips
     * it.
     */
    private boolean selectMode = false;
    /**
     * Popup behind the sort icon; position 0 opens the new-folder dialog and any other position
     * the sort dialog, both on the storage view.
     */
    private PopupMenuWindow sortMenu = null;
    private String[] tabTitles;
    private List<String> menuTitles = null;

    @BindView(R.id.mi)
    ViewPager viewpager;
    /**
     * Pages in pager order; index 2 has to stay the StorageFragment because the adapter and the
     * page listener test for position 2.
     */
    public List<Fragment> fragments;
    @BindView(R.id.m5)
    TextView tvVersion;

    /**
     * Page whose visible time is being measured; -1 until the first page selection, and
     * reportPageDuration logs nothing for -1.
     */
    private int lastPage = -1;
    private int currentPage = -1;
    /**
     * Time in milliseconds at which the current measurement began; reset on every page change and
     * in onResume.
     */
    private long pageStartTime = 0;
    /**
     * Pager position last made primary, written by MainPagerAdapter.setPrimaryItem and read in
     * onBackPressed.
     */
    private int currentPosition = 0;
    /**
     * Exit interstitial handler: supplies its placement key plus the tags used when it is shown
     * and hidden; registered and shown in initViews, then shown if ready and released in
     * onDestroy.
     */
    AdActions exitAd = new AdPresenter() {
        @Override
        public AdData interstitialAdPlacement() {
            return adManager.findAd("android_demo_user_wjgl_si_interstitial_app_exit");
        }

        @Override
        public String interstitialShowTag() {
            return "app_exit";
        }

        @Override
        public String interstitialHideTag() {
            return "main_create";
        }
    };
    @BindView(R.id.kl)
    MyToolbar toolBar;
    @BindView(R.id.km)
    Toolbar selectionToolbar;
    @BindView(R.id.k7)
    TabLayout tabLayout;
    @BindView(R.id.kz)
    TextView tvAppManager;
    @BindView(R.id.m3)
    TextView tvTransferToPc;
    @BindView(R.id.lt)
    TextView tvPrivacy;
    @BindView(R.id.du)
    DrawerLayout drawerLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.ac;
    }

    @Override
    protected void initViews() {
        //init sort menu
        sortMenu = new PopupMenuWindow(getBaseContext());
        // getPageTitle reads this array by index, so it needs at least as many entries as the
        // fragments list.
        tabTitles = getResources().getStringArray(R.array.b);
        toolBar.setOnClickCloseListener(v -> openDrawer(v));
        menuTitles = new ArrayList<>();
        // Item positions follow list order: this first title becomes position 0, which the
        // listener below maps to the new-folder dialog.
        menuTitles.add(getResources().getString(R.string.g_));
        menuTitles.add(getResources().getString(R.string.gb));
        sortMenu.clearItems();
        for (int i = 0; i < menuTitles.size(); i++) {
            String title = menuTitles.get(i);
            sortMenu.addItem(title, i);
        }
        sortMenu.setListener(new PopupMenuWindow.OnPopupItemClickListener() {
            @Override
            public void onItemSelected(int position, Object extra) {
                // Relies on setPrimaryItem having stored the storage fragment; the page listener
                // shows the sort icon that opens this menu only on page 2.
                StorageFragment storageFragment = ((MainPagerAdapter) viewpager.getAdapter()).storageFragment;
                if (position == 0) {
                    storageFragment.storageView.showNewFolderDialog();
                } else {
                    storageFragment.storageView.showSortDialog();
                }

            }
        });
        //init fragments
        fragments = new ArrayList<>();
        fragments.add(new CleanFragment());
        fragments.add(new ClassifyFragment());
        fragments.add(new StorageFragment());
        viewpager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        // A limit of 4 is larger than the three pages, so every page's fragment stays attached
        // while the user switches tabs.
        viewpager.setOffscreenPageLimit(4);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The storage page shows the sort and more controls; other pages hide them and
                // also bring back the normal toolbar, leaving selection-toolbar mode.
                if (position == 2) {
                    MainActivity.this.iv_sort.setVisibility(View.VISIBLE);
                    findViewById(R.id.more_text).setVisibility(View.VISIBLE);
                } else {
                    MainActivity.this.iv_sort.setVisibility(View.GONE);
                    findViewById(R.id.more_text).setVisibility(View.GONE);
                    toolBar.setVisibility(View.VISIBLE);
                    selectionToolbar.setVisibility(View.GONE);
                }
                // Order matters: the outgoing page's time is logged before currentPage,
                // pageStartTime and lastPage move to the new page. Example: leaving page 0 after
                // 5000 ms logs a clear duration of 5000, then timing restarts for the new
                // position.
                reportPageDuration();
                MainActivity.this.currentPage = position;
                pageStartTime = System.currentTimeMillis();
                lastPage = currentPage;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.setupWithViewPager(viewpager);
        // Moving from page 0 to page 1 fires onPageSelected while lastPage is still -1, so timing
        // starts without an event being logged.
        viewpager.setCurrentItem(1);
        tvVersion.setText(getString(R.string.ah) + " " + AppUtils.getVersionName(this, getPackageName()));
        dataService = ServiceLocator.getInstance().getService(AppDataService.class);
        exitAd.registerAdListener();
        exitAd.showInterstitialAd();
        // Starts loading four placements under the main_create tag; the exit interstitial is
        // handled separately through exitAd.
        AdManager adManager = AdFactory.getInstance().create(AdManager.class);
        AdReporter.load(adManager.findAd("android_kellman_linh_wjgl_si_banner_app_mgr"), "main_create");
        AdReporter.load(adManager.findAd("android_kellman_linh_wjgl_si_banner_transfer"), "main_create");
        AdReporter.load(adManager.findAd("android_demo_user_wjgl_si_native_classify_item"), "main_create");
        AdReporter.load(adManager.findAd("android_kellman_linh_wjgl_si_native_clean"), "main_create");
        RatePolicy policy = ServiceLocator.getInstance().getService(RatePolicy.class);
        if(policy.shouldShowRate()) {
            CommonRateDialog.showRateDialog(this);
        }
    }

    /**
     * One handler for every bound click. Drawer entries and the sort icon return right after
     * acting, while search, close-selection and select-all break instead; both paths end the same
     * way because nothing follows the switch.
     */
    @OnClick({R.id.kz, R.id.lt, R.id.gn, R.id.go, R.id.m3, R.id.kv, R.id.fg, R.id.fh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.kv:
                AboutActivity.start(this);
                return;
            case R.id.kz:
                openActivity(AppManagerActivity.class);
                EventLogger.logEvent("menu", "app_mgr", null);
                return;
            case R.id.m3:
                openActivity(FileTransportActivity.class);
                EventLogger.logEvent("menu", "transfer", null);
                return;
            case R.id.lt:
                AppStoreUtils.openUrl(this, "https://privacy-policy.example/home");
                EventLogger.logEvent("menu", "privacy_statement", null);
                return;
            case R.id.gn:
                openActivity(SearchFileActivity.class);
                EventLogger.logEvent("search", "search", null);
                break;
            case R.id.go:
                sortMenu.showBelow(iv_sort, 0, 0);
                return;
            case R.id.fg:
                // Close-selection: looks up the storage file view, restores the normal toolbar and
                // passes false to selectAll to clear the selection.
                fileManagerView = (FileManagerView) ((MainPagerAdapter) viewpager.getAdapter())
                        .storageFragment.getView().findViewById(R.id.eu);
                toolBar.setVisibility(View.VISIBLE);
                selectionToolbar.setVisibility(View.GONE);
                fileManagerView.selectAll(false);
                break;
            case R.id.fh:
                fileManagerView = (FileManagerView) ((MainPagerAdapter) viewpager.getAdapter())
                        .storageFragment.getView().findViewById(R.id.eu);
                // Toggle: when selectMode is false a tap sets it true, selects everything and
                // swaps the icon; the next tap sets it false, clears the selection and restores
                // the first icon.
                if (!selectMode) {
                    selectMode = true;
                    fileManagerView.selectAll(selectMode);
                    ivSelectAll.setImageResource(R.drawable.go);
                } else {
                    selectMode = false;
                    fileManagerView.selectAll(selectMode);
                    ivSelectAll.setImageResource(R.drawable.gs);
                }
                break;
            default:
                break;
        }
    }

    private void openDrawer(View v) {
        drawerLayout.openDrawer(Gravity.START);
        EventLogger.logEvent("menu", "menu", null);
    }

    /**
     * Logs the time elapsed since pageStartTime under a category chosen by lastPage (0 clear, 1
     * browse, 2 storage); any other value, such as the initial -1, logs nothing. Example:
     * pageStartTime 1000 and a current time of 4000 with lastPage 2 log a storage event of 3000
     * milliseconds.
     */
    private void reportPageDuration() {
        JSONObject data = new JSONObject();
        JsonUtils.put(data, "millisecond", System.currentTimeMillis() - pageStartTime);
        switch (lastPage) {
            case 0:
                EventLogger.logEvent("clear", "duration", data);
                break;
            case 1:
                EventLogger.logEvent("browse", "duration", data);
                break;
            case 2:
                EventLogger.logEvent("storage", "duration", data);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts timing so time spent paused is left out of the next duration.
        pageStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the current measurement when the screen leaves the foreground; onResume starts a
        // fresh one.
        reportPageDuration();
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }
        if (BackStackHelper.popActivityBackStack(this)) {
            // A second back press within two seconds leaves the app
            if (backPressedOnce) {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    // Stops the transfer model and cancels its notification before the activity
                    // finishes.
                    stopTransfer();
                    super.onBackPressed();
                }
            } else {
                // The first press shows a hint toast and sets the flag; the Timer thread clears
                // the flag after 2000 ms and cancels itself, so a second press has to come within
                // that window to leave.
                ToastHelper.show(context, context.getResources().getString(R.string.e9), Toast.LENGTH_SHORT);
                backPressedOnce = true;
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                        timer.cancel();
                    }
                }, 2000);
            }
        } else {
            // Null until page 2 has been primary at least once; in that case the press simply
            // moves to page 1.
            StorageFragment storageFragment = ((MainPagerAdapter) viewpager.getAdapter()).storageFragment;
            if (storageFragment != null) {
                // While items are checked, the press is consumed here and the page does not
                // change.
                if (storageFragment.hasCheckedItems) {
                    return;
                }
                if (storageFragment.isAtStorageRoot) {
                    viewpager.setCurrentItem(1);
                    return;
                }
                // From page 0 the press moves to page 1; on pages 1 or 2 away from the storage
                // root nothing changes here.
                if (currentPosition == 0) {
                    viewpager.setCurrentItem(1);
                }
            } else {
                viewpager.setCurrentItem(1);
            }
        }
    }

    /**
     * Gets or creates the TransferModel backed by FtpManagerImpl, stops it and cancels
     * notification id 1; any exception is printed and swallowed so exiting still goes on.
     */
    public void stopTransfer() {
        try {
            ServiceLocator.getInstance().getOrCreate(TransferModel.class, FtpManagerImpl.class).stop();
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    class MainPagerAdapter extends FragmentPagerAdapter {
        /**
         * Assigned only in setPrimaryItem for position 2 and never cleared, so it holds the
         * storage fragment last made primary.
         */
        public StorageFragment storageFragment;

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes tabTitles directly, so an array shorter than the fragments list would throw
            // for the missing positions.
            return tabTitles[position];
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this for the page becoming primary; it records the position and, for
            // page 2, the fragment instance before the default handling runs.
            MainActivity.this.currentPosition = position;
            if (position == 2) {
                storageFragment = (StorageFragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For this request code, a successful result stores the returned tree URI through SafUtils
        // and lets the storage file view run its pending action; a non-OK result shows a long
        // toast instead. Other request codes are ignored.
        if (24576 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                SafUtils.saveTreeUriIfMatching(this, data.getData());
                fileManagerView = (FileManagerView) ((MainPagerAdapter) viewpager
                        .getAdapter()).storageFragment.getView().findViewById(R.id.eu);
                fileManagerView.performPending();
            } else {
                ToastHelper.show(context, getResources().getString(R.string.fo), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown: resets the data-service groups, gives the exit interstitial one last chance to
        // show, releases it, then passes AdReporter.cache to releaseAds.
        super.onDestroy();
        if (dataService != null) {
            dataService.resetGroups();
        }
        if (exitAd != null) {
            exitAd.showInterstitialIfReady();
            exitAd.release();
        }
        AdReporter.releaseAds(AdReporter.cache);
    }
}
