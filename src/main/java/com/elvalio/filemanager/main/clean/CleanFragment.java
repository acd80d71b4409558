/*
 * Main cleaning tab. It shows used and total storage on an arc and per-category sizes. It also has
 * four entry rows that open CleanSelectActivity with a type code, and a scan button. loadData
 * wires two listeners. The data-service listener recomputes the sizes while loading and asks for
 * permission when the service is ready. The scan listener switches between the category layout and
 * the scan animation. stateSaved is set in onSaveInstanceState and cleared in onResume, and
 * permission requests are skipped while it is set. onDestroyView removes both listeners and
 * releases the ad.
 */
package com.elvalio.filemanager.main.clean;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.freefilemanager.explorer.R;
import com.elvalio.filemanager.base.AdActions;
import com.elvalio.filemanager.base.AdPresenter;
import com.elvalio.filemanager.base.BaseFragment;
import com.elvalio.filemanager.core.ServiceLocator;
import com.elvalio.filemanager.core.clean.CleanManager;
import com.elvalio.filemanager.core.clean.ScanListener;
import com.elvalio.filemanager.model.entry.AppDataService;
import com.elvalio.filemanager.model.entry.DirectoryListener;
import com.elvalio.filemanager.model.entry.FileItem;
import com.elvalio.filemanager.main.classify.model.ClassifyGroup;
import com.elvalio.filemanager.main.classify.view.ArcProgress;
import com.elvalio.filemanager.view.ScanAnimationView;

import java.util.List;

import obnerel.li.AdFactory;
import obnerel.li.ad.model.AdData;
import obnerel.li.permission.PermissionHelper;
import obnerel.li.framework.intf.TaskCallback;
import obnerel.li.framework.intf.TaskManager;
import obnerel.li.permission.PermissionRequest;
import obnerel.li.utils.EventLogger;
import obnerel.li.utils.StorageUtils;

public class CleanFragment extends BaseFragment {


    @BindView(R.id.ih)
    ArcProgress mStorageProgress;
    @BindView(R.id.kw)
    TextView mTvAllSize;
    @BindView(R.id.cu)
    TextView mTvCleanClassificationPhotoSize;
    @BindView(R.id.cv)
    TextView mTvCleanClassificationVideoSize;
    @BindView(R.id.ck)
    TextView mTvCleanClassificationAppSize;
    @BindView(R.id.cq)
    TextView mTvCleanClassificationMusicSize;
    @BindView(R.id.cn)
    TextView mTvCleanClassificationDownloadSize;
    @BindView(R.id.ct)
    TextView mTvCleanClassificationOtherSize;
    @BindView(R.id.l4)
    TextView mTvCache;
    @BindView(R.id.ky)
    TextView mTvApk;
    @BindView(R.id.lv)
    TextView mTvRes;
    @BindView(R.id.ln)
    TextView mTvMore;
    @BindView(R.id.bv)
    Button mBtScan;
    @BindView(R.id.ew)
    ConstraintLayout mClBottomTypeLayout;
    @BindView(R.id.j1)
    ScanAnimationView mScanView;
    @BindView(R.id.eb)
    FrameLayout flAdContainer;
    private ViewPager viewPager;

    CleanManager cleanManager;
    ScanListener scanListener;
    AppDataService dataService;
    DirectoryListener dataListener;
    TaskManager taskManager;
    /**
     * Total minus available bytes, set in loadData. The background size task reads it to derive
     * the "other" size.
     */
    long usedSize;
    /**
     * Set only by onScanFinish and never reset here. Once it is true, the scan button opens the
     * full list instead of starting a new scan.
     */
    boolean scanFinished = false;
    /**
     * True between onSaveInstanceState and the next onResume. Both permission requests are skipped
     * while it is true.
     */
    private boolean stateSaved = false;

    private AdActions adHelper = new AdPresenter() {
        @Override
        public AdData nativeAdPlacement() {
            return getAdManager().findAd("android_kellman_linh_wjgl_si_native_clean");
        }

        @Override
        public ViewGroup nativeContainer() {
            return flAdContainer;
        }

        @Override
        public String nativeAdTag() {
            return "main_create";
        }
    };

    @Override
    protected void initViews(View v) {
        cleanManager = ServiceLocator.getInstance().getService(CleanManager.class);
        dataService = ServiceLocator.getInstance().getService(AppDataService.class);
        taskManager = AdFactory.getInstance().create(TaskManager.class);
        viewPager = (ViewPager) getActivity().findViewById(R.id.mi);
    }

    @Override
    protected void loadData() {
        // onLoaded does nothing. Each onLoading call starts a fresh size computation, and onReady
        // asks for permission before reloading.
        dataListener = new DirectoryListener<ClassifyGroup>() {
            @Override
            public void onLoaded(List<ClassifyGroup> groups) {

            }

            @Override
            public void onReady() {
                // Nothing is requested when the fragment is detached or its activity is finishing
                // or destroyed.
                if (getActivity() != null) {
                    if (getActivity().isDestroyed() || getActivity().isFinishing()) {
                        return;
                    }
                    if (!stateSaved) {
                        PermissionHelper.request(getActivity(), new PermissionHelper.Callback() {
                            @Override
                            public void onGranted(List<String> granted) {
                                // Only a granted request reloads. A denial leaves the current data
                                // untouched.
                                dataService.reload(1);
                            }

                            @Override
                            public void onDenied(List<String> denied, PermissionRequest permanentDenied) {
                            }
                        });
                    }
                }

            }

            @Override
            public void onLoading() {
                loadCategorySizes();
            }
        };
        dataService.addListener(dataListener);
        float total = (float) StorageUtils.getTotalSize();
        float free = (float) StorageUtils.getAvailableSize();
        // For example, 64 GB total with 40 GB free gives a usedSize of 24 GB.
        usedSize = (long) (total - free);

        // results already loaded: show the sizes right away
        if (dataService.getItems(4096) != null) {
            loadCategorySizes();
        } else {
            // With no photo list yet, loading is started. The sizes then arrive through onLoading.
            dataService.startLoading();
        }


        String totalText = Formatter.formatFileSize(getActivity(), (long) total);
        String usedText = Formatter.formatFileSize(getActivity(), usedSize);
        // The division is done in float. For 24 GB used of 64 GB, 0.375 × 100 = 37.5, truncated to
        // 37. If total is 0 the result is NaN, which the int cast turns into 0.
        int progress = (int) ((usedSize / total) * 100);
        mStorageProgress.setProgress(progress);
        mStorageProgress.invalidate();
        // The label shows one string, a line break, then "used/total", for example "24 GB/64 GB".
        mTvAllSize.setText(getString(R.string.aa)+"\n"+usedText+"/"+totalText);
        scanListener = new ScanListener() {
            @Override
            public void onScanStart() {
                // The animation is stopped first, so showScanState finds it idle and restarts it
                // from the beginning for the new scan.
                mScanView.stopScan();
                showScanState();
            }

            @Override
            public void onScanFinish(long data, int type) {
                // The size and type arguments are ignored; only the flag and the view state
                // change.
                scanFinished = true;
                showScanState();
            }

            @Override
            public void onScanProgress(int size, long data) {

            }

            @Override
            public void onScanCancel() {

            }
        };
        // Removed again in onDestroyView, so callbacks stop once the views are gone.
        cleanManager.addListener(scanListener);

        adHelper.registerAdListener();
        adHelper.showNativeAd();
        adHelper.placeNativeAd(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bs;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared here so permission requests are allowed again once the fragment is back in the
        // foreground.
        stateSaved = false;
    }

    @OnClick({R.id.l4, R.id.ky, R.id.lv, R.id.ln, R.id.bv})
    public void onViewClicked(View view) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), CleanSelectActivity.class);
        // Type codes sent to CleanSelectActivity are 101, 103, 102 and 104 for the four rows, and
        // -1 when the scan button opens the full list.
        switch (view.getId()) {
            case R.id.l4:
                // 点击进入缓存页面
                intent.putExtra("type", 101);
                break;
            case R.id.ky:
                // 点击进入apk页面
                intent.putExtra("type", 103);
                break;
            case R.id.lv:
                // 点击进入残留垃圾页面
                intent.putExtra("type", 102);
                break;
            case R.id.ln:
                // 点击进入更多页面
                intent.putExtra("type", 104);
                break;
            case R.id.bv:
                // Taps are ignored while a scan is running.
                if (cleanManager.isScanning()) {
                    return;
                }
                // not scanned yet: ask for permission and start the scan instead of opening the list
                if (!cleanManager.isScanning() && !scanFinished) {
                    if (getActivity() != null) {
                        if (getActivity().isDestroyed() || getActivity().isFinishing()) {
                            return;
                        }
                        if (!stateSaved) {
                            PermissionHelper.request(getActivity(), new PermissionHelper.Callback() {
                                @Override
                                public void onGranted(List<String> granted) {
                                    // Checked again because a scan may have started while the
                                    // permission prompt was showing.
                                    if (cleanManager.isScanning()) {

                                    } else {
                                        cleanManager.startScan();
                                    }
                                }

                                @Override
                                public void onDenied(List<String> denied, PermissionRequest permanentDenied) {
                                }
                            });
                        }
                    }
                    // Returns before startActivity, so a tap that starts a scan never also opens
                    // the list.
                    return;
                }

                // Reached only when no scan is running and a scan has already finished.
                EventLogger.logEvent("clear", "to_clean", null);
                intent.putExtra("type", -1);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    /**
     * Switches the screen between two states that follow cleanManager: the scan animation with the
     * scanning label, or the category layout with the idle label.
     */
    private void showScanState() {
        if (cleanManager.isScanning()) {
            mClBottomTypeLayout.setVisibility(View.GONE);
            mScanView.setVisibility(View.VISIBLE);
            mBtScan.setText(getString(R.string.fy));
            // The move height is set before startScan, so the sweep uses this dimension from its
            // first frame.
            mScanView.setMoveHeight(getResources().getDimension(R.dimen.mg));
            // These guards keep a running animation from being restarted, and keep stopScan from
            // being called on an idle one.
            if (!mScanView.isScanning()) {
                mScanView.startScan();
            }
        } else {
            if (mScanView.isScanning()) {
                mScanView.stopScan();
            }
            mClBottomTypeLayout.setVisibility(View.VISIBLE);
            mScanView.setVisibility(View.GONE);
            mBtScan.setText(getString(R.string.fx));
        }
    }

    /**
     * Each call builds a new callback. Its fields carry the totals from doInBackground to
     * onComplete, so two overlapping runs never share sums.
     */
    private void loadCategorySizes() {
        TaskCallback loadCallback = new TaskCallback() {
            long photoSize = 0;
            long videoSize = 0;
            long appSize = 0;
            long musicSize = 0;
            long downloadSize = 0;
            long otherSize = 0;

            @Override
            public void doInBackground() {
                // Each numeric code selects one category list from the data service. The names of
                // the receiving variables show which category each one is.
                List<FileItem> photos = dataService.getItems(4096);
                List<FileItem> videos = dataService.getItems(4098);
                List<FileItem> apps = dataService.getItems(4100);
                List<FileItem> musics = dataService.getItems(4097);
                List<FileItem> downloads = dataService.getItems(4101);
                dataService.getItems(4099);
                photoSize = sumSizes(photos);
                videoSize = sumSizes(videos);
                appSize = sumSizes(apps);
                musicSize = sumSizes(musics);
                downloadSize = sumSizes(downloads);
                // everything used that the known categories do not account for
                otherSize = usedSize - photoSize - videoSize - appSize - musicSize - downloadSize;
            }

            @Override
            public void onComplete() {
                // The fragment may have been detached by the time the task completes, and then the
                // labels are left alone.
                if (getActivity() == null) {
                    return;
                }
                mTvCleanClassificationPhotoSize.setText(Formatter.formatFileSize(getActivity(), photoSize));
                mTvCleanClassificationVideoSize.setText(Formatter.formatFileSize(getActivity(), videoSize));
                mTvCleanClassificationAppSize.setText(Formatter.formatFileSize(getActivity(), appSize));
                mTvCleanClassificationMusicSize.setText(Formatter.formatFileSize(getActivity(), musicSize));
                mTvCleanClassificationDownloadSize.setText(Formatter.formatFileSize(getActivity(), downloadSize));
                mTvCleanClassificationOtherSize.setText(Formatter.formatFileSize(getActivity(), otherSize));
            }

            @Override
            public void onMessage(Message msg) {

            }
        };
        taskManager.execute(loadCallback);
    }

    private long sumSizes(List<FileItem> items) {
        // A list that is not loaded counts as 0 bytes rather than failing.
        if (items == null) return 0;
        long size = 0;
        for (FileItem item : items) size += item.getSize();
        return size;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both listeners are removed and the ad released here, so late callbacks cannot reach
        // views that are being unbound.
        cleanManager.removeListener(scanListener);
        dataService.removeListener(dataListener);
        adHelper.release();
    }
}
